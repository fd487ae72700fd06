package com.ellaren.v3.locationupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.ellaren.v3.MyApplication;
import com.ellaren.v3.locationupdate.events.ServiceRunningEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Live location tracking tick: once started it posts a ServiceRunningEvent on the application bus
 * at once and then every minute; the main menu answers each one by sending the position to the
 * server. The bus is used from the main thread.
 */
public class SensorService extends Service {

    private static final long INTERVAL = 1000 * 60;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            Log.i("SensorService", "tick " + time);
            MyApplication.getInstance().getBus().post(new ServiceRunningEvent(time));
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SensorService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handler.removeCallbacks(tick);
        handler.post(tick);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
