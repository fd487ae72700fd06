package com.ellaren.v3.locationupdate.commonClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps small session values (last latitude/longitude, asset mapping type...) in the default
 * preferences.
 */
public class SessionManager {

    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setPreferences(Context context, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
