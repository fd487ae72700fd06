package com.ellaren.v3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.incident.IncidentEntry;
import com.ellaren.v3.incident.IncidentUploadActivity;
import com.ellaren.v3.incident.IncidentworkorderActivity;
import com.ellaren.v3.registercomplaint.ComplaintRegister;
import com.ellaren.v3.registercomplaint.ManualComplaintRegister;
import com.ellaren.v3.registercomplaint.ScanBarcodeActivity;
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
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.incidentbuildinglist) != null, 5000);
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

    /** Picks the spinner row showing the text (the screen reacts as to a user's pick). */
    static void choose(Activity a, int spinner, String text) throws Exception {
        Spinner s = a.findViewById(spinner);
        StandIn.idleUntil(() -> s.getAdapter() != null && position(s, text) >= 0, 5000);
        s.setSelection(position(s, text));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int position(Spinner s, String text) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(s.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The question of the latest dialog ("" for one without). */
    static String title() {
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.prayertitle);
        return t == null ? "" : t.getText().toString();
    }

    /** Answers the latest dialog with its yes button. */
    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.mainmenuprayer_yes).performClick();
    }

    /** Complaint by scanned asset: barcode checked, masters loaded, registered, then self-assigned. */
    @Test
    public void registerComplaintByAsset() throws Exception {
        ScanBarcodeActivity scan = open(ScanBarcodeActivity.class, user(ScanBarcodeActivity.class).putExtra("BarcodeNo", "BC5001"));
        scan.findViewById(R.id.bt_next).performClick();
        StandIn.idleUntil(scan::isFinishing, 5000);
        ComplaintRegister form = open(ComplaintRegister.class, shadowOf(scan).getNextStartedActivity());
        StandIn.idleUntil(() -> ((TextView) form.findViewById(R.id.tv_assettagno_newsubmit)).getText().toString().contains("TAG-5001"), 5000);
        choose(form, R.id.sp_worktype_newsubmit, "Complaint");
        choose(form, R.id.sp_nature_of_complaint_newsubmit, "No cooling");
        choose(form, R.id.sp_servicetype_newsubmit, "Corrective");
        choose(form, R.id.sp_priority_type_newsubmit, "High");
        TextView response = form.findViewById(R.id.tv_responcetime_newsubmit);
        StandIn.idleUntil(() -> response.length() > 0, 5000);
        ((EditText) form.findViewById(R.id.et_description_detail_newsubmit)).setText("Ward 4 is warm");
        form.findViewById(R.id.bt_uploadall).performClick();
        StandIn.idleUntil(() -> server.store.table("complaints").size() == 1
                && title().contains("CMP-1001"), 5000);
        JSONObject sent = server.store.table("complaints").get(0);
        assertEquals("5001", sent.getString("AssetID"));
        assertEquals("1", sent.getString("ComplaintNatureID"));
        assertEquals("1", sent.getString("PriorityID"));
        yes();
        yes();
        StandIn.idleUntil(() -> server.store.where("hdccm_wo", "WorkOrderNo", "CMP-1001").size() == 1, 5000);
        assertEquals("101", server.store.first("hdccm_wo", "WorkOrderNo", "CMP-1001").getString("TechnicianID"));
        StandIn.idleUntil(() -> title().contains("assigned to you"), 5000);
        yes();
        assertEquals(MainMenuActivity_II.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Complaint by hand: place picked level by level, division and discipline, a photo; mailed instead of self-assigned. */
    @Test
    public void registerComplaintByHand() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanBarcodeActivity scan = open(ScanBarcodeActivity.class, user(ScanBarcodeActivity.class).putExtra("BarcodeNo", ""));
        scan.findViewById(R.id.bt_skip).performClick();
        ManualComplaintRegister form = open(ManualComplaintRegister.class, shadowOf(scan).getNextStartedActivity());
        pick(form, R.id.et_contract_complaint, "Central Hospital FM");
        pick(form, R.id.et_location_complaint, "Main Campus");
        pick(form, R.id.et_building_complaint, "Block A");
        pick(form, R.id.et_floor_complaint, "Ground Floor");
        pick(form, R.id.et_spot_complaint, "Plant Room");
        choose(form, R.id.sp_division_mcrestery, "MEP");
        choose(form, R.id.sp_discipline_mcrestery, "HVAC");
        choose(form, R.id.sp_worktype_type_mcrestery, "Complaint");
        choose(form, R.id.sp_nature_of_complaint_newsubmit, "Power failure");
        choose(form, R.id.sp_servicetype_mcrestery, "Reactive");
        choose(form, R.id.sp_priority_type_mcrestery, "Medium");
        TextView response = form.findViewById(R.id.tv_responcetime_mcrestery);
        StandIn.idleUntil(() -> response.length() > 0, 5000);

        form.findViewById(R.id.tv_manual_reg_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));

        form.findViewById(R.id.bt_upload_mcrestery).performClick();
        StandIn.idleUntil(() -> title().contains("CMP-1001"), 5000);
        JSONObject sent = server.store.table("complaints").get(0);
        assertEquals("11111", sent.getString("SpotID"));
        assertEquals("2", sent.getString("ComplaintNatureID"));
        assertEquals("2", sent.getString("DisciplineID"));
        assertTrue(sent.getString("Complaint_ImageBase64").length() > 0);
        yes();
        ShadowDialog.getLatestDialog().findViewById(R.id.mainmenuprayer_no).performClick();
        StandIn.idleUntil(form::isFinishing, 5000);
        assertEquals("CMP-1001", server.store.table("mails").get(0).getString("ComplaintNo"));
        assertTrue(server.store.where("hdccm_wo", "WorkOrderNo", "CMP-1001").isEmpty());
    }
}
