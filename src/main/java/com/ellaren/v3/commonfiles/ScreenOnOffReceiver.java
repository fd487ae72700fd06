package com.ellaren.v3.commonfiles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Screen on/off: when the screen comes back on, the screen that registered this receiver is
 * rebuilt so its counts are fresh.
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("SCREEN_TOGGLE_TAG", String.valueOf(action));
        if (Intent.ACTION_SCREEN_ON.equals(action) && context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }
}
