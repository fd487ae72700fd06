/*
 * Holds process-wide state: a static reference to the application, set in onCreate, one otto event
 * bus, and configuration strings that other code sets and reads back through the getters. The
 * static accessors return null until onCreate has run.
 */
package com.ellaren.v3;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Bus;

/**
 * The application class. It keeps the configuration that DBAdapter.DataBindToApplication reads
 * from the GlobalURL table, and the event bus the location service posts to.
 */
public class MyApplication extends Application {

    /**
     * Set once per process; getInstance and getContext both return it.
     */
    private static MyApplication instance;

    /**
     * Built with otto's default constructor, which requires register, unregister and post to be
     * called on the main thread.
     */
    private final Bus bus = new Bus();

    /**
     * Plain fields with no synchronization; they live only as long as the process and are empty
     * again after a restart until set again.
     */
    private String ServiceURL;
    private String VersionName;
    private String ReleaseName;
    private String DatabaseVerion;
    private String PlayStoreVersion;
    private String LoginImage;
    private String SplashImageTop;
    private String SplashImageBottom;
    private String TakenPicture;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns the application itself as a Context, which outlives every activity.
     */
    public static Context getContext() {
        return instance;
    }

    public Bus getBus() {
        return bus;
    }

    public String getServiceURL() {
        return ServiceURL;
    }

    public void setServiceURL(String serviceURL) {
        ServiceURL = serviceURL;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public void setReleaseName(String releaseName) {
        ReleaseName = releaseName;
    }

    public void setDatabaseVerion(String databaseVerion) {
        DatabaseVerion = databaseVerion;
    }

    public void setPlayStoreVersion(String playStoreVersion) {
        PlayStoreVersion = playStoreVersion;
    }

    public String getLoginImage() {
        return LoginImage;
    }

    public void setLoginImage(String loginImage) {
        LoginImage = loginImage;
    }

    public String getSplashImageTop() {
        return SplashImageTop;
    }

    public void setSplashImageTop(String splashImageTop) {
        SplashImageTop = splashImageTop;
    }

    public String getSplashImageBottom() {
        return SplashImageBottom;
    }

    public void setSplashImageBottom(String splashImageBottom) {
        SplashImageBottom = splashImageBottom;
    }

    public void setTakenPicture(String takenPicture) {
        TakenPicture = takenPicture;
    }
}
