package com.ellaren.v3;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

/**
 * Shown when the registration service answers that this device is not registered: it gives the
 * device id (ANDROID_ID, what the check sends) for the administrator to register.
 */
public class RegisterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        String devicesid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ((TextView) findViewById(R.id.txtDeviceId)).setText("This device is not registered.\nDevice ID: "
                + devicesid + "\nContact Admin to register it.");
    }
}
