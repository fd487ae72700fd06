/*
 * Drives the app end to end under Robolectric, starting at the server configuration screen and
 * following each activity the previous one started. For each screen it prints the visible texts,
 * saves a PNG and fills fields from system properties before clicking the button that moves on.
 * The loop in run feeds itself the intent that waitForNext returns, and stops after eight screens
 * or when a screen starts nothing within fifteen seconds. While it waits, waitForNext also runs
 * any registration service the app has started.
 */
package com.ellaren.v3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app (the host's part): opens the launcher, then each screen the app starts, printing
 * its texts and saving it to target/screens/N-Screen.png. Where a screen waits for the user, it
 * types what the system properties give: server (host:port of the stand-in server), path, user,
 * password; on the main menu it picks "notification registration". The Play Store and the chart
 * service are routed to the stand-in server, and the push registration the app starts is run.
 * Run: mvn -q test -Dtest=RunApp -Dserver=127.0.0.1:8080 -Dpath=fm -Duser=tech1 -Dpassword=tech123
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // Routing is set before the first screen is built, so calls made while a screen sets up
        // already reach the server address.
        StandIn.route(System.getProperty("server"));
        // The component is set explicitly because the loop reads the class name back from
        // getComponent().
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.ellaren.v3", ReachConfigurationScreen.class.getName());
        // n numbers the printed headers and the PNG names. The cap of eight ends the run even if
        // screens keep starting one another, and a null from waitForNext ends it sooner.
        for (int n = 1; intent != null && n <= 8; n++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume and makes the window visible, so show() has a
            // laid-out view tree to print and draw.
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // Drains work the screen posted to the main thread during resume, so the texts and
            // picture reflect it.
            shadowOf(Looper.getMainLooper()).idle();
            show(n, screen);
            if (screen instanceof ReachConfigurationScreen) {
                // The server property goes into txtRegister and the path property into
                // et_sourcename.
                type(screen, R.id.txtRegister, "server");
                type(screen, R.id.et_sourcename, "path");
                screen.findViewById(R.id.btnRegister).performClick();
            } else if (screen instanceof Downloadxml_II) {
                screen.findViewById(R.id.startBtn).performClick();
            } else if (screen instanceof LoginActivity_II) {
                type(screen, R.id.txtUsername, "user");
                type(screen, R.id.txtPassword, "password");
                screen.findViewById(R.id.btnLogin).performClick();
            } else if (screen instanceof MainMenuActivity_II) {
                // The toast count is taken before the click, so the wait below reacts only to a
                // toast shown after it.
                int toasts = ShadowToast.shownToastCount();
                screen.findViewById(R.id.mainmenupopup).performClick();
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                // The popup is not rendered, so the item's click is delivered by calling its
                // listener directly with the notificationregistration item.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.notificationregistration));
                // idleUntil throws AssertionError after 30 seconds without a new toast, which ends
                // the run.
                StandIn.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 30000);
                System.out.println("   notification registration: " + ShadowToast.getTextOfLatestToast());
            }
            intent = waitForNext(screen);
        }
    }

    /**
     * A missing property yields an empty field rather than null.
     */
    private static void type(Activity screen, int id, String property) {
        ((EditText) screen.findViewById(id)).setText(System.getProperty(property, ""));
    }

    /**
     * Polls for up to 15 seconds. Each pass runs pending registration services, drains the main
     * looper, then takes the next started activity; intents without a component are consumed and
     * skipped.
     */
    private static Intent waitForNext(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            StandIn.runPushRegistration();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // The pause gives background threads time to deliver replies before the next poll.
            Thread.sleep(50);
        }
        System.out.println("(stays on this screen)");
        return null;
    }

    private static void show(int n, Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + n + " " + name);
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // Uses the decor view's current size; createBitmap rejects a zero width or height, so the
        // screen must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens", n + "-" + name + ".png");
        // Creates target/screens on the first screen; on later calls it finds the folder and does
        // nothing.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("   saved " + out);
    }

    /**
     * Walks the tree depth-first and skips a whole subtree when its root is invisible or gone.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field with hint User shows as [User]; an empty field with no hint yields ""
            // and is not printed.
            String text = t.getText().length() > 0 ? t.getText().toString() : (t.getHint() == null ? "" : "[" + t.getHint() + "]");
            if (!text.isEmpty()) {
                System.out.println("   " + text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
