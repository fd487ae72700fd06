// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), a host service not available here: the result code of an availability check.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
