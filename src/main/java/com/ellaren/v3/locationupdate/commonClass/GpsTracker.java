/*
 * Reads and follows the device position. The constructor calls getLocation. getLocation checks
 * both providers and the location permissions, registers this object for updates on the main
 * looper for each enabled provider, and seeds the fields from each provider's last fix.
 * onLocationChanged then feeds later fixes through the same setLocation, until stopUsingGPS
 * unregisters the listener. The class also checks network state and builds dialogs that send the
 * user to the location or wireless settings.
 */
package com.ellaren.v3.locationupdate.commonClass;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * Reads the device position once, when it is built: the last known fix of the network provider,
 * then of the GPS provider (the GPS fix wins when both exist). It keeps listening afterwards, so
 * each new fix updates getLatitude/getLongitude until stopUsingGPS.
 */
public class GpsTracker implements LocationListener {

    /**
     * Hints passed to every requestLocationUpdates call: updates at least one minute apart and
     * after at least 10 meters of movement.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60; // 1 minute

    private final Context mContext;
    protected LocationManager locationManager;

    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Becomes true only when a location permission is granted and at least one provider is on;
     * nothing in this class sets it back to false.
     */
    boolean canGetLocation = false;

    Location location;
    /**
     * These stay 0.0 and location stays null until the first fix, so a caller cannot tell "no fix
     * yet" from a real 0,0 position by these getters alone.
     */
    double latitude;
    double longitude;

    public GpsTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * Returns null when neither location permission is granted. Otherwise it returns the latest
     * stored fix, which is still null when the providers are off or have no last fix. Exceptions
     * are printed, and the current location is returned.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Either fine or coarse permission is enough; only when both are missing does the
            // method return early, before canGetLocation is set.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            if (isGPSEnabled || isNetworkEnabled) {
                this.canGetLocation = true;
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    // getLastKnownLocation may give null; setLocation ignores it, so an earlier
                    // value is kept.
                    setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                }
                if (isGPSEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    // Runs after the network step, so a non-null GPS fix overwrites the network
                    // one.
                    setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * The field, latitude and longitude change together, and only for a non-null fix.
     */
    private void setLocation(Location fix) {
        if (fix != null) {
            location = fix;
            latitude = fix.getLatitude();
            longitude = fix.getLongitude();
        }
    }

    /**
     * After this no more fixes arrive, but the last latitude and longitude stay readable.
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(GpsTracker.this);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** True when the GPS or the network location provider is on. */
    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    /** True when a network connection is up (or coming up). */
    public boolean canGetNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnectedOrConnecting();
    }

    /** Asks the user to turn location on; "Settings" opens the location settings. */
    public void showSettingsAlert() {
        showAlert("GPS is settings", "GPS is not enabled. Do you want to go to settings menu?",
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /** Asks the user to turn the network on; "Settings" opens the wireless settings. */
    public void showSettingsAlertNetwork() {
        showAlert("Network settings", "Internet is not enabled. Do you want to go to settings menu?",
                Settings.ACTION_WIRELESS_SETTINGS);
    }

    /**
     * Both settings dialogs use this builder. Settings starts the given action from mContext, and
     * Cancel only closes the dialog. Showing an AlertDialog needs a context that can display
     * windows, such as an Activity.
     */
    private void showAlert(String title, String message, final String action) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(action));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes arrive on the main looper that getLocation registered them with.
        setLocation(location);
    }

    /**
     * Provider changes do not update canGetLocation; it keeps the value set in getLocation.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
