/*
 * Reports whether the device has an active network that is connected, using the context given to
 * the constructor; it checks the link only, not whether a server can be reached.
 */
package com.ellaren.v3.locationupdate.commonClass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a network connection. */
public class ConnectionDetector {

    private final Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * Returns false when there is no connectivity service, no active network, or a network that
     * exists but is not yet connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }
}
