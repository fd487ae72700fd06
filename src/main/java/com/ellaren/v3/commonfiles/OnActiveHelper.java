/*
 * Service that, when the app's task is removed from recents, sets a one-shot alarm that starts
 * this same service again about one second later, and then stops itself. The alarm fires only once
 * per task removal.
 */
package com.ellaren.v3.commonfiles;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

public class OnActiveHelper extends Service {
    /**
     * Returns null, so clients cannot bind to this service; it only runs when started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        // The log line runs after the base class has handled the task removal.
        super.onTaskRemoved(rootIntent);
        Log.i("MyApplicationTest","Final Application Destroy");

        fireClosingNotification();
        stopSelf();
    }

    private void fireClosingNotification() {

        // Explicit intent for this service's own class, limited to this app's package, so the
        // alarm can only start this service.
        Intent intent = new Intent(getApplicationContext(), getClass());
        intent.setPackage(getPackageName());


        // Request code 1 with FLAG_ONE_SHOT: the PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getService(
                getApplicationContext(),
                1,
                intent,
                PendingIntent.FLAG_ONE_SHOT);


        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device; if it is asleep, the start is sent when it
        // next wakes.
        alarmManager.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                pendingIntent);

        Log.i("MyApplicationTest", "Final Application Destroy");
    }
}
