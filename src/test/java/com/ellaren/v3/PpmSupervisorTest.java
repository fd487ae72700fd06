package com.ellaren.v3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.ppm.PPMSupervisorMainmeun;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The PPM supervisor: home and download, verification, staff assignment, PPM generation. */
@RunWith(RobolectricTestRunner.class)
public class PpmSupervisorTest {
    StandInServer server;
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        ServerConfigInfo info = new ServerConfigInfo();
        info.setServiceURL(server.serviceUrl("fm"));
        db.Global_Service(info);
        db.DataBindToApplication();
        // What the login stores for the supervisor super1 (EmployeeType 3).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsUserLogin", true).putString("EmployeeType", "3")
                .putString("sessionUserid", "103").putString("sessionUsername", "super1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 1: the home downloads the finished work orders to verify and opens the verification list. */
    @Test
    public void homeDownloadsWorkOrdersToVerify() throws Exception {
        PPMSupervisorMainmeun home = download("1");
        assertEquals(2, db.commonCount("select * from ppmsupervisor"));
        assertEquals(2, db.commonCount("select * from ppmsupervisordetails where ppmid='9101'"));
        click((ListView) home.findViewById(R.id.lv_supervisormenu), "PPM Verification");
        assertEquals("com.ellaren.v3.ppm.PPMSupervisorworkorder", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logout leaves the home for the login and forgets the user. */
    @Test
    public void homeLogsOut() throws Exception {
        PPMSupervisorMainmeun home = Robolectric.buildActivity(PPMSupervisorMainmeun.class).setup().get();
        click((ListView) home.findViewById(R.id.lv_supervisormenu), "Logout");
        assertEquals(LoginActivity_II.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(home).getBoolean("IsUserLogin", true));
    }

    /** The home with the work orders downloaded; the badge counts those still to verify. */
    PPMSupervisorMainmeun download(String toVerify) throws Exception {
        PPMSupervisorMainmeun home = Robolectric.buildActivity(PPMSupervisorMainmeun.class).setup().get();
        final ListView menu = home.findViewById(R.id.lv_supervisormenu);
        db.commondelete("delete from smiasset");
        click(menu, "Download");
        StandIn.idleUntil(() -> db.commonCount("select * from smiasset") > 0
                && badge(menu, "PPM Verification").equals(toVerify.equals("0") ? "" : toVerify), 10000);
        return home;
    }

    static void click(ListView list, String text) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String badge(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                TextView count = list.getAdapter().getView(i, null, list).findViewById(R.id.superppmcount);
                return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
            }
        }
        return "";
    }

}
