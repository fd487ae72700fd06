package com.ellaren.v3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaren.v3.fcmpushnotification.RegistrationIntentService;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Test support: the stand-in web service, waiting for the app's background calls, and its screens. */
public final class StandIn {
    private StandIn() {
    }

    /** A fresh stand-in server on a free port of 127.0.0.1, with the seed data. */
    public static StandInServer start() throws Exception {
        // Each test is a fresh app process: drop the request queue (and its threads, still busy
        // with an earlier test's calls) that an earlier test's app left in the static singleton.
        Field single = MyVolleySingleton.class.getDeclaredField("myVolleySingleton");
        single.setAccessible(true);
        MyVolleySingleton old = (MyVolleySingleton) single.get(null);
        if (old != null) {
            old.getrequestQueue().stop();
            single.set(null, null);
        }
        // and the local broadcast hub, which keeps an earlier test's app and main thread
        Field hub = LocalBroadcastManager.class.getDeclaredField("mInstance");
        hub.setAccessible(true);
        hub.set(null, null);
        StandInServer server = StandInServer.start(0);
        route(server.address());
        return server;
    }

    /**
     * Sends the outside hosts the app names to the stand-in server at host:port, as the device's
     * network would: the Play Store's app page (https://play.google.com/store/apps/details) and
     * Google's chart service (http://chart.apis.google.com/chart). Other addresses go as before.
     */
    public static void route(String address) throws Exception {
        // jsoup fetches through HttpURLConnection on Android (which has no java.net.http): here too
        System.setProperty("jsoup.useHttpClient", "false");
        if (System.getProperty("standin.route") == null) {
            // URLs made with these as context keep the JDK's own handlers
            URL http = new URL("http://localhost/"), https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
                private URL target(URL u) throws IOException {
                    if (u.getHost().equals("play.google.com") || u.getHost().equals("chart.apis.google.com")) {
                        return new URL(http, "http://" + System.getProperty("standin.route") + u.getFile());
                    }
                    return new URL(protocol.equals("http") ? http : https, u.toString());
                }

                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return target(u).openConnection();
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                    return target(u).openConnection(p);
                }

                @Override
                protected int getDefaultPort() {
                    return protocol.equals("http") ? 80 : 443;
                }
            });
        }
        System.setProperty("standin.route", address);
    }

    /** The host's part for the push stand-in: runs the registration service the app has started, if it has. */
    public static void runPushRegistration() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (RegistrationIntentService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(RegistrationIntentService.class, service).create().startCommand(0, 1);
            }
        }
    }

    /** Points the app at the server as its server setting does: a GlobalURL row, put in use. */
    public static void configure(DBAdapter db, StandInServer server) {
        ServerConfigInfo info = new ServerConfigInfo();
        info.setServiceURL(server.serviceUrl("fm"));
        db.Global_Service(info);
        db.DataBindToApplication();
    }

    /** Runs the main looper until the condition holds (background replies are posted to it). */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }

    /** A screen built and shown with the given intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Draws a stroke on the screen's signature pad. */
    public static void drawSignature(Activity screen) {
        View pad = ((ViewGroup) screen.findViewById(R.id.sign_pad)).getChildAt(0);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    /** Signs on the screen's pad and saves. */
    public static void sign(Activity screen) {
        drawSignature(screen);
        screen.findViewById(R.id.bt_sign_save).performClick();
    }

    /** The text a screen's view shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The share of work orders completed that the main menu's ring shows, once its animation has run. */
    public static float ring(Activity main) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Field percentage = com.ramijemli.percentagechartview.PercentageChartView.class.getDeclaredField("percentage");
        percentage.setAccessible(true);
        return percentage.getFloat(main.findViewById(R.id.main_chart));
    }

    /** The intent with the session extras of technician 101 (tech1, division MEP). */
    public static Intent user(Intent intent) {
        return intent.putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP");
    }
}
