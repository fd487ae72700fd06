package com.ellaren.v3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Test support: the stand-in web service, and waiting for the app's background calls. */
public final class StandIn {
    private StandIn() {
    }

    /** A fresh stand-in server on a free port of 127.0.0.1, with the seed data. */
    public static StandInServer start() throws Exception {
        return StandInServer.start(0);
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
}
