// Stand-in for Google Play services' GoogleApiAvailability (com.google.android.gms.common), a host service not available here: the stand-in services are always there.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** The stand-ins in this build are part of the app, so they are always available. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No check here ever fails, so there is no error for the user to resolve. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
