/*
 * Registers a ScreenOnOffReceiver for screen-on and screen-off broadcasts when the service is
 * created and unregisters it when the service is destroyed, so the receiver lives exactly as long
 * as the service; the service cannot be bound.
 */
package com.ellaren.v3.commonfiles;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/** Listens for the screen going on and off while the app runs in the background. */
public class ScreenOnOffBackgroundService extends Service {

    private ScreenOnOffReceiver screenOnOffReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenOnOffReceiver = new ScreenOnOffReceiver();
        // Registered in code because screen-on and screen-off broadcasts reach only receivers
        // registered at run time, not ones declared in the manifest.
        registerReceiver(screenOnOffReceiver, screenStateFilter);
    }

    @Override
    public void onDestroy() {
        if (screenOnOffReceiver != null) {
            unregisterReceiver(screenOnOffReceiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
