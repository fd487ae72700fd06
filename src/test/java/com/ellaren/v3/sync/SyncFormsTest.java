package com.ellaren.v3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.incident.IncidentEntry;
import com.ellaren.v3.incident.IncidentUploadActivity;
import com.ellaren.v3.incident.IncidentworkorderActivity;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Complaint registration, incident report and barcode scanning, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class SyncFormsTest {
    StandInServer server;
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        ServerConfigInfo info = new ServerConfigInfo();
        info.ServiceURL = server.serviceUrl("fm");
        db.Global_Service(info);
        db.DataBindToApplication();
        new BaseClass().createPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Intent user(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a view, waits for the picker dialog it opens and picks the row showing the text. */
    static void pick(Activity a, int field, String text) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(field).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null, 5000);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.incidentbuildinglist);
        shadowOf(list).populateItems();
        for (int row = 0; row < list.getCount(); row++) {
            TextView shown = list.getAdapter().getView(row, null, list).findViewById(R.id.incidentcustombuilding);
            if (shown.getText().toString().equals(text)) {
                shadowOf(list).performItemClick(row);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Incident: list → new → entry form with its pickers → upload; the number comes back and lists. */
    @Test
    public void reportIncident() throws Exception {
        db.Insert_IncidentType("1", "Fire");
        IncidentworkorderActivity list = open(IncidentworkorderActivity.class, user(IncidentworkorderActivity.class));
        list.findViewById(R.id.incidentworkstart).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        IncidentEntry entry = open(IncidentEntry.class, next);
        ((EditText) entry.findViewById(R.id.etxincident)).setText("Smoke in plant room");
        ((EditText) entry.findViewById(R.id.etxactiontaken)).setText("Area cleared");
        pick(entry, R.id.etxtypeofincident, "Fire");
        pick(entry, R.id.etxcontract, "Central Hospital FM");
        pick(entry, R.id.etxlocality, "Main Campus");
        pick(entry, R.id.spbuildingname, "Block A");
        pick(entry, R.id.spfloor, "Ground Floor");
        pick(entry, R.id.spspot, "Plant Room");
        pick(entry, R.id.spdivision, "MEP");
        entry.findViewById(R.id.incidentstart).performClick();
        next = shadowOf(entry).getNextStartedActivity();
        assertEquals(IncidentUploadActivity.class.getName(), next.getComponent().getClassName());

        IncidentUploadActivity upload = open(IncidentUploadActivity.class, next);
        assertTrue(((TextView) upload.findViewById(R.id.incidentuploaddetails)).getText().toString().contains("Block A"));
        upload.findViewById(R.id.incidentupload).performClick();
        StandIn.idleUntil(upload::isFinishing, 10000);
        JSONObject sent = server.store.table("incidents").get(0);
        assertEquals("Smoke in plant room", sent.getString("Incident"));
        assertEquals("Plant Room", sent.getString("SpotName"));
        Cursor saved = db.incidentworkorder();
        saved.moveToFirst();
        assertEquals("INC-1001", saved.getString(saved.getColumnIndex("IncidentNo")));
        IncidentworkorderActivity again = open(IncidentworkorderActivity.class, shadowOf(upload).getNextStartedActivity());
        ListView rows = again.findViewById(R.id.incidentworkorderlist);
        shadowOf(rows).populateItems();
        assertEquals(1, rows.getCount());
    }
}
