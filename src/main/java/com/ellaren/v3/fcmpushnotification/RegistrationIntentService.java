// Stand-in for the push registration of Google's push service (a host service not available here): it hands back a device token.
package com.ellaren.v3.fcmpushnotification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import java.util.UUID;

/**
 * Gets this install's push token (kept once made), stores it under generated_token with
 * sentTokenToServer, and broadcasts registrationComplete. The screens then register the token
 * with the server for the logged-in user.
 */
public class RegistrationIntentService extends IntentService {

    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    private static final String REGISTRATION_COMPLETE = "registrationComplete";
    private static final String GENERATED_TOKEN = "generated_token";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String token = sharedPreferences.getString(GENERATED_TOKEN, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        sharedPreferences.edit().putString(GENERATED_TOKEN, token)
                .putBoolean(SENT_TOKEN_TO_SERVER, true).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(REGISTRATION_COMPLETE));
    }
}
