package com.ellaren.v3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellaren.v3.BarcodeScannerActivity;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.Barcode.BarcodeScannerActivityNew;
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
    /**
     * The server started for the current test; its store holds, table by table, the JSON records
     * the screens sent, which the assertions read.
     */
    StandInServer server;
    /**
     * The app's database on the Robolectric application, opened in setUp; tests seed it before
     * opening screens and read it after uploads.
     */
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before configure, which receives both the open adapter and
        // the server.
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        StandIn.configure(db, server);
        // Runs on every setUp, after configure and before any screen opens.
        new BaseClass().createPath();
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next test's setUp starts a fresh one with an empty
        // store.
        server.stop();
    }

    static Intent user(Class<?> screen) {
        // Returns the Intent that StandIn.user gives back, so callers chain putExtra onto it;
        // every screen a test opens directly goes through this.
        return StandIn.user(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Clicks a view, waits for a picker dialog it opens that shows the text and picks that row (the
     * floor picker is downloaded twice at once, and the first reply may open an empty picker).
     */
    static void pick(Activity a, int field, String text) throws Exception {
        // Taken before the click so that a dialog already showing, such as one left by an earlier
        // pick, is not mistaken for the new picker.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(field).performClick();
        // A one-element array because the lambda below can only capture effectively final locals,
        // yet it must report the matched row.
        final int[] found = {-1};
        StandIn.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a dialog newer than before, and one that holds the picker list, counts;
            // anything else gives null and the wait goes on.
            ListView list = d == null || d == before ? null : (ListView) d.findViewById(R.id.incidentbuildinglist);
            if (list == null) {
                return false;
            }
            // Makes Robolectric build the list's rows so getCount and the adapter views reflect
            // the current data.
            shadowOf(list).populateItems();
            for (int row = 0; row < list.getCount(); row++) {
                // Each row's view comes from the adapter, and its label is read by id. An empty
                // picker has no rows, so the loop finds nothing and the wait continues until a
                // later reply fills it.
                TextView shown = list.getAdapter().getView(row, null, list).findViewById(R.id.incidentcustombuilding);
                // The match is exact and on the whole label; the first equal row wins.
                if (shown.getText().toString().equals(text)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        }, 10000);
        // The latest dialog is looked up again and clicked at the matched row, which makes the
        // screen react as to a tap.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.incidentbuildinglist)).performItemClick(found[0]);
    }

    /** Incident: list → new → entry form with its pickers → upload; the number comes back and lists. */
    @Test
    public void reportIncident() throws Exception {
        // Only the incident type is inserted locally by this test; the other values picked below
        // are not inserted here.
        db.Insert_IncidentType("1", "Fire");
        // the main menu's list row Incident
        MainMenuActivity_II menu = open(MainMenuActivity_II.class, user(MainMenuActivity_II.class));
        ListView rows = menu.findViewById(R.id.listMenu);
        // Rows must be populated before performItemClick can reach position 4.
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(4);
        IncidentworkorderActivity list = open(IncidentworkorderActivity.class, shadowOf(menu).getNextStartedActivity());
        // The start button of the incident list opens the entry form.
        list.findViewById(R.id.incidentworkstart).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        IncidentEntry entry = open(IncidentEntry.class, next);
        ((EditText) entry.findViewById(R.id.etxincident)).setText("Smoke in plant room");
        ((EditText) entry.findViewById(R.id.etxactiontaken)).setText("Area cleared");
        // Each pick waits until its picker shows the wanted row before the next field is touched,
        // so the picks run strictly one after another.
        pick(entry, R.id.etxtypeofincident, "Fire");
        pick(entry, R.id.etxcontract, "Central Hospital FM");
        pick(entry, R.id.etxlocality, "Main Campus");
        pick(entry, R.id.spbuildingname, "Block A");
        pick(entry, R.id.spfloor, "Ground Floor");
        pick(entry, R.id.spspot, "Plant Room");
        pick(entry, R.id.spdivision, "MEP");
        // After all fields are set, start leads to the upload screen, as the next assertion
        // checks.
        entry.findViewById(R.id.incidentstart).performClick();
        next = shadowOf(entry).getNextStartedActivity();
        assertEquals(IncidentUploadActivity.class.getName(), next.getComponent().getClassName());

        IncidentUploadActivity upload = open(IncidentUploadActivity.class, next);
        // The upload screen's summary carries the building picked above.
        assertTrue(((TextView) upload.findViewById(R.id.incidentuploaddetails)).getText().toString().contains("Block A"));
        upload.findViewById(R.id.incidentupload).performClick();
        // Upload is treated as done once the upload screen is finishing.
        StandIn.idleUntil(upload::isFinishing, 10000);
        // The first record the server received in its incidents table; its fields mirror the
        // form's text and the spot picked.
        JSONObject sent = server.store.table("incidents").get(0);
        assertEquals("Smoke in plant room", sent.getString("Incident"));
        assertEquals("Plant Room", sent.getString("SpotName"));
        Cursor saved = db.incidentworkorder();
        saved.moveToFirst();
        // The number the server returned, INC-1001, is stored back in the local incidentworkorder
        // table.
        assertEquals("INC-1001", saved.getString(saved.getColumnIndex("IncidentNo")));
        // The upload screen starts the incident list again, and that list now shows the one saved
        // incident.
        IncidentworkorderActivity again = open(IncidentworkorderActivity.class, shadowOf(upload).getNextStartedActivity());
        ListView incidents = again.findViewById(R.id.incidentworkorderlist);
        shadowOf(incidents).populateItems();
        assertEquals(1, incidents.getCount());
    }

    /**
     * Picks the spinner row showing the text (the screen reacts as to a user's pick), picking it
     * again, as a user would, when a list still loading replaces it.
     */
    static void choose(Activity a, int spinner, String text) throws Exception {
        Spinner s = a.findViewById(spinner);
        long end = System.currentTimeMillis() + 10000;
        int kept = 0;
        // The loop ends only after the wanted row has stayed selected for 10 passes in a row. Each
        // pass idles the main looper and sleeps 30 ms, so a steady spinner takes about 10 passes.
        while (kept < 10) {
            // Each pass waits until the spinner has an adapter that lists the text, because a list
            // still loading can swap the adapter for a new one.
            StandIn.idleUntil(() -> s.getAdapter() != null && position(s, text) >= 0, 10000);
            // String.valueOf turns a null selection into "null", so an empty spinner never
            // matches. If a late list resets the choice at, say, pass 4, the row is set again and
            // the count restarts from 0, so 10 more steady passes are needed.
            if (!text.equals(String.valueOf(s.getSelectedItem()))) {
                s.setSelection(position(s, text));
                kept = 0;
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            kept++;
            Thread.sleep(30);
            // A hard 10-second wall-clock limit covers the case where the spinner never holds the
            // choice.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("spinner keeps no " + text);
            }
        }
    }

    static int position(Spinner s, String text) {
        // A linear scan that compares each item's string form with the text. It returns the first
        // matching index, or -1 when there is none. It expects a non-null adapter, which the wait
        // in choose ensures before calling it.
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
        // A dialog without the title view gives "" rather than null, so contains checks on it are
        // simply false.
        return t == null ? "" : t.getText().toString();
    }

    /** Answers the latest dialog with its yes button. */
    static void yes() {
        // Clicks the yes view by its id in whatever dialog is newest.
        ShadowDialog.getLatestDialog().findViewById(R.id.mainmenuprayer_yes).performClick();
    }

    /** Complaint by scanned asset: barcode checked, masters loaded, registered, then self-assigned. */
    @Test
    public void registerComplaintByAsset() throws Exception {
        MainMenuActivity_II menu = open(MainMenuActivity_II.class, user(MainMenuActivity_II.class));
        // The register-complaint card opens the barcode entry screen.
        menu.findViewById(R.id.cv_register_complaint).performClick();
        ScanBarcodeActivity scan = open(ScanBarcodeActivity.class, shadowOf(menu).getNextStartedActivity());
        ((EditText) scan.findViewById(R.id.et_barcodeno)).setText("BC5001");
        // Next checks the typed barcode; the scan screen finishing marks the check as done.
        scan.findViewById(R.id.bt_next).performClick();
        StandIn.idleUntil(scan::isFinishing, 10000);
        ComplaintRegister form = open(ComplaintRegister.class, shadowOf(scan).getNextStartedActivity());
        // The asset tag appearing shows that the asset lookup for BC5001 has answered.
        StandIn.idleUntil(() -> ((TextView) form.findViewById(R.id.tv_assettagno_newsubmit)).getText().toString().contains("TAG-5001"), 10000);
        choose(form, R.id.sp_worktype_newsubmit, "Complaint");
        choose(form, R.id.sp_nature_of_complaint_newsubmit, "No cooling");
        choose(form, R.id.sp_servicetype_newsubmit, "Corrective");
        choose(form, R.id.sp_priority_type_newsubmit, "High");
        TextView response = form.findViewById(R.id.tv_responcetime_newsubmit);
        // The response time is waited for after priority is chosen, and upload is pressed only
        // once it is filled.
        StandIn.idleUntil(() -> response.length() > 0, 10000);
        ((EditText) form.findViewById(R.id.et_description_detail_newsubmit)).setText("Ward 4 is warm");
        form.findViewById(R.id.bt_uploadall).performClick();
        // Both conditions are needed: the server has exactly one complaint, and the newest dialog
        // shows the number the server assigned.
        StandIn.idleUntil(() -> server.store.table("complaints").size() == 1
                && title().contains("CMP-1001"), 10000);
        JSONObject sent = server.store.table("complaints").get(0);
        // The asset id 5001 comes from the lookup of barcode BC5001; nature and priority are sent
        // as ids, not as the labels chosen.
        assertEquals("5001", sent.getString("AssetID"));
        assertEquals("1", sent.getString("ComplaintNatureID"));
        assertEquals("1", sent.getString("PriorityID"));
        // The two yes answers follow the number dialog; after them a work order record for
        // CMP-1001 is expected on the server.
        yes();
        yes();
        StandIn.idleUntil(() -> server.store.where("hdccm_wo", "WorkOrderNo", "CMP-1001").size() == 1, 10000);
        // The work order is assigned to technician 101.
        assertEquals("101", server.store.first("hdccm_wo", "WorkOrderNo", "CMP-1001").getString("TechnicianID"));
        StandIn.idleUntil(() -> title().contains("assigned to you"), 10000);
        yes();
        // The last yes returns the form to the main menu.
        assertEquals(MainMenuActivity_II.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Service request by scanned asset over a slow network: the natures listed are those of the work type shown, and both go out together. */
    @Test
    public void serviceRequestByAssetSendsItsOwnNature() throws Exception {
        String path = "/GetAssetDetails/";
        // The handler already routed for this prefix is read through reflection from the server's
        // prefixes map, so it can be wrapped below.
        StandInServer.Handler asset = ((java.util.Map<String, StandInServer.Handler>) org.robolectric.util.ReflectionHelpers.getField(server, "prefixes")).get(path);
        // The replacement sleeps one second and then answers exactly as the original did, so asset
        // details arrive late while the form is already showing.
        server.routePrefix(path, req -> {
            Thread.sleep(1000);
            return asset.handle(req);
        });
        // The form is opened directly with the barcode extra, skipping the scan screen.
        ComplaintRegister form = open(ComplaintRegister.class, user(ComplaintRegister.class).putExtra("BarcodeNo", "BC5001"));
        StandIn.idleUntil(() -> ((TextView) form.findViewById(R.id.tv_assettagno_newsubmit)).getText().toString().contains("TAG-5001"), 10000);
        // The work type is not chosen here; the form shows Service Request on its own.
        assertEquals("Service Request", String.valueOf(((Spinner) form.findViewById(R.id.sp_worktype_newsubmit)).getSelectedItem()));
        choose(form, R.id.sp_nature_of_complaint_newsubmit, "Filter change");
        choose(form, R.id.sp_servicetype_newsubmit, "Corrective");
        choose(form, R.id.sp_priority_type_newsubmit, "High");
        TextView response = form.findViewById(R.id.tv_responcetime_newsubmit);
        StandIn.idleUntil(() -> response.length() > 0, 10000);
        form.findViewById(R.id.bt_uploadall).performClick();
        StandIn.idleUntil(() -> server.store.table("complaints").size() == 1, 10000);
        JSONObject sent = server.store.table("complaints").get(0);
        // Work type 2 and nature 3 go out in the same record, so the nature sent belongs to the
        // work type shown.
        assertEquals("2", sent.getString("WorkTypeID"));
        assertEquals("3", sent.getString("ComplaintNatureID"));
    }

    /** Complaint by hand: place picked level by level, division and discipline, a photo; mailed instead of self-assigned. */
    @Test
    public void registerComplaintByHand() throws Exception {
        // Camera permission is granted up front so the photo step goes on to start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanBarcodeActivity scan = open(ScanBarcodeActivity.class, user(ScanBarcodeActivity.class).putExtra("BarcodeNo", ""));
        // Skip, used with an empty barcode, leads to the manual form.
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
        StandIn.idleUntil(() -> response.length() > 0, 10000);

        form.findViewById(R.id.tv_manual_reg_picture).performClick();
        // The checkno choice in the photo dialog leads to a camera request, read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // A 40 by 30 bitmap under the "data" extra stands as the camera's answer to that request.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));

        form.findViewById(R.id.bt_upload_mcrestery).performClick();
        // Upload is done once the dialog title carries CMP-1001.
        StandIn.idleUntil(() -> title().contains("CMP-1001"), 10000);
        JSONObject sent = server.store.table("complaints").get(0);
        // The spot id, the nature and discipline ids, and a non-empty Base64 image are all checked
        // in the one record.
        assertEquals("11111", sent.getString("SpotID"));
        assertEquals("2", sent.getString("ComplaintNatureID"));
        assertEquals("2", sent.getString("DisciplineID"));
        assertTrue(sent.getString("Complaint_ImageBase64").length() > 0);
        yes();
        // No is answered after yes; as a result the server gets a mail record for the complaint
        // and no work order.
        ShadowDialog.getLatestDialog().findViewById(R.id.mainmenuprayer_no).performClick();
        StandIn.idleUntil(form::isFinishing, 10000);
        assertEquals("CMP-1001", server.store.table("mails").get(0).getString("ComplaintNo"));
        assertTrue(server.store.where("hdccm_wo", "WorkOrderNo", "CMP-1001").isEmpty());
    }

    /** A camera frame (its grey plane) showing the code as a CODE 128 barcode. */
    static byte[] frame(String code, int width, int height) throws Exception {
        // The bars are encoded 80 pixels narrower than the frame and half its height.
        com.google.zxing.common.BitMatrix bars = new com.google.zxing.MultiFormatWriter()
                .encode(code, com.google.zxing.BarcodeFormat.CODE_128, width - 80, height / 2);
        // The array is sized as a YUV 4:2:0 frame: a full grey plane of width times height bytes
        // followed by half as many colour bytes; only the grey plane is drawn on.
        byte[] grey = new byte[width * height * 3 / 2];
        // All bytes start at 255, so the grey plane is white outside the bars.
        java.util.Arrays.fill(grey, (byte) 255);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    // Bars are offset by height/4 rows and 40 columns. For a 640 by 480 frame, the
                    // 560 by 240 bars cover rows 120 to 359 and columns 40 to 599, which leaves
                    // white margins on every side.
                    grey[(y + height / 4) * width + x + 40] = 0;
                }
            }
        }
        return grey;
    }

    /** Barcode scanning: the camera router decodes a frame, the intent scanner takes the scanner app's answer; both hand the code on. */
    @Test
    public void scanBarcode() throws Exception {
        BarcodeScannerActivity camera = open(BarcodeScannerActivity.class, user(BarcodeScannerActivity.class)
                .putExtra("BARCODE", "ComplaintRegister").putExtra("BarcodeNo", "ComplaintRegister"));
        // Robolectric's preview surface never comes up, so the camera's frame goes straight to the scanner callback.
        android.hardware.Camera device = org.robolectric.util.ReflectionHelpers.getField(camera, "mCamera");
        // The preview callback is read by reflection and called by hand.
        android.hardware.Camera.PreviewCallback scanner = org.robolectric.util.ReflectionHelpers.getField(camera, "previewCb");
        // The frame is built at the camera's own preview size, so its layout matches what the
        // callback expects.
        android.hardware.Camera.Size size = device.getParameters().getPreviewSize();
        scanner.onPreviewFrame(frame("BC5001", size.width, size.height), device);
        // A decoded frame writes its text to scanText; Ok then starts the scan screen with the
        // code as BarcodeNo.
        assertEquals("barcode result BC5001", ((TextView) camera.findViewById(R.id.scanText)).getText().toString());
        camera.findViewById(R.id.Ok).performClick();
        Intent back = shadowOf(camera).getNextStartedActivity();
        assertEquals(ScanBarcodeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("BC5001", back.getStringExtra("BarcodeNo"));

        // the scanner app, as a device with it installed lists it
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        // The resolve info makes the SCAN intent resolve on the Robolectric package manager, so
        // the screen finds a scanner app to start.
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "com.google.zxing.client.android";
        app.activityInfo.name = "CaptureActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), app);
        BarcodeScannerActivityNew zxing = open(BarcodeScannerActivityNew.class, user(BarcodeScannerActivityNew.class)
                .putExtra("BARCODE", "ppm").putExtra("ID", "7001").putExtra("ASSETID", "5001").putExtra("TAGNO", "TAG-5001"));
        // Activities started so far are cleared, so the next read returns only what the scan
        // button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        zxing.findViewById(R.id.bt_ScanButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(zxing).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // The scanner app's reply is fed back as an activity result with SCAN_RESULT and its
        // format.
        shadowOf(zxing).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "BC5001").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        zxing.findViewById(R.id.bt_Ok).performClick();
        back = shadowOf(zxing).getNextStartedActivity();
        // Ok passes the scanned code on as BARCODENO, together with the ID extra 7001 the screen
        // was opened with, to the PPM barcode screen.
        assertEquals(com.ellaren.v3.ppm.PPMBarcodeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("BC5001", back.getStringExtra("BARCODENO"));
        assertEquals("7001", back.getStringExtra("ID"));
    }

    /** The older incident form: its work order picker lists the downloaded PPM orders and fills the one chosen. */
    @Test
    public void olderIncidentFormPicksAWorkOrder() throws Exception {
        MainMenuActivity_II menu = open(MainMenuActivity_II.class, user(MainMenuActivity_II.class));
        menu.findViewById(R.id.cv_download).performClick();
        // The download from the main menu is awaited with a longer limit of 20000, until the menu
        // is finishing.
        StandIn.idleUntil(menu::isFinishing, 20000);
        com.ellaren.v3.incident.IncidentEntryActivity form = open(com.ellaren.v3.incident.IncidentEntryActivity.class,
                user(com.ellaren.v3.incident.IncidentEntryActivity.class).putExtra("INCIDENTNO", ""));
        ((android.widget.RadioButton) form.findViewById(R.id.radioPPM)).setChecked(true);
        // Clearing here keeps the picker request from being mixed up with earlier started
        // activities.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        form.findViewById(R.id.btnSelectwork).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult select = shadowOf(form).getNextStartedActivityForResult();
        com.ellaren.v3.incident.IncidentSelectActivity picker = open(com.ellaren.v3.incident.IncidentSelectActivity.class, select.intent);
        ListView orders = picker.findViewById(R.id.incidentitemlist);
        shadowOf(orders).populateItems();
        // The picker lists as many rows as the local ppm table holds after the download.
        assertEquals(db.commonCount("select * from ppm"), orders.getCount());
        // The first row's label is read before the click, to compare with what the form receives.
        String workOrder = ((TextView) orders.getChildAt(0).findViewById(R.id.selectone)).getText().toString();
        shadowOf(orders).performItemClick(0);
        // The picker's result code and intent are handed to the form by hand, since the two
        // screens were opened separately.
        shadowOf(form).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(workOrder, ((EditText) form.findViewById(R.id.edtRelate)).getText().toString());
        form.findViewById(R.id.incidentRegister).performClick();
        // Registering returns to the main menu.
        assertEquals(MainMenuActivity_II.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** The older incident form: a PPM category keeps the work order picker on PPM orders after the Asset type is chosen. */
    @Test
    public void olderIncidentFormPicksPpmAfterAssetType() throws Exception {
        com.ellaren.v3.incident.IncidentEntryActivity form = open(com.ellaren.v3.incident.IncidentEntryActivity.class,
                user(com.ellaren.v3.incident.IncidentEntryActivity.class).putExtra("INCIDENTNO", ""));
        ((android.widget.RadioButton) form.findViewById(R.id.radioPPM)).setChecked(true);
        ((android.widget.RadioButton) form.findViewById(R.id.radioAsset)).setChecked(true);
        // The radio choices are set before the click, PPM first and then Asset, and the picker
        // request still carries Type PPM.
        form.findViewById(R.id.btnSelectwork).performClick();
        assertEquals("PPM", shadowOf(form).getNextStartedActivityForResult().intent.getStringExtra("Type"));
    }

    /** The camera scanner after the screen went to the background and came back: it scans again and Scan restarts it. */
    @Test
    public void cameraScannerScansAfterReturning() throws Exception {
        org.robolectric.android.controller.ActivityController<BarcodeScannerActivity> shown = Robolectric.buildActivity(BarcodeScannerActivity.class,
                user(BarcodeScannerActivity.class).putExtra("BARCODE", "ComplaintRegister").putExtra("BarcodeNo", "ComplaintRegister")).setup();
        // A full background-and-return lifecycle runs on the already set-up screen before any
        // scan.
        shown.pause().stop().restart().start().resume();
        BarcodeScannerActivity camera = shown.get();
        // Camera and callback are read only after the return, so they are the ones in place once
        // the screen is back.
        android.hardware.Camera device = org.robolectric.util.ReflectionHelpers.getField(camera, "mCamera");
        android.hardware.Camera.PreviewCallback scanner = org.robolectric.util.ReflectionHelpers.getField(camera, "previewCb");
        android.hardware.Camera.Size size = device.getParameters().getPreviewSize();
        // A different code from the earlier test, BC5002, shows that the result comes from this
        // new scan.
        scanner.onPreviewFrame(frame("BC5002", size.width, size.height), device);
        assertEquals("barcode result BC5002", ((TextView) camera.findViewById(R.id.scanText)).getText().toString());
        // Scan replaces the result text with "Scanning...", which shows that scanning has
        // restarted.
        camera.findViewById(R.id.ScanButton).performClick();
        assertEquals("Scanning...", ((TextView) camera.findViewById(R.id.scanText)).getText().toString());
    }
}
