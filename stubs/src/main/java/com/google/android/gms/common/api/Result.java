// Stand-in for Google Play services' Result (com.google.android.gms.common.api), a host service not available here: anything a PendingResult delivers.
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
