package com.ellaren.v3;

import android.content.Context;

import com.ellaren.v3.locationupdate.commonClass.GpsTracker;

/**
 * The device position, as the screens of this package read it (the same tracker the location
 * update service uses).
 */
public class GPSTracker extends GpsTracker {

    public GPSTracker(Context context) {
        super(context);
    }
}
