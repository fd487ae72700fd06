/*
 * Started service that only logs its start and destruction, and stops itself when the app's task
 * is removed from recents.
 */
package com.ellaren.v3.commonfiles;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ClosingService extends Service
{


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ClearFromRecentService", "Service Started");
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until it
        // is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i("ClearFromRecentService", "END");
        // Without this the service would keep running after the user swipes the task away.
        stopSelf();
    }
}
