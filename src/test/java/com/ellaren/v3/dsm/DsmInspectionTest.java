/*
 * Drives the inspection screens end to end under Robolectric, against the local HTTP service that
 * StandIn.start() brings up for each test. Each test starts from the same phone data: setUp runs
 * the app's base download, copies the server's assets into the phone's tables and stores user
 * 101's work orders, meters and operation statuses the same way the main menu's download does. The
 * helpers chain screens by taking each Activity's next started Intent and building that Activity
 * from it, so every step must leave exactly the launch the test expects next. Assertions then read
 * both the phone database ("FMMS") and the service's in-memory store.
 */
package com.ellaren.v3.dsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ellaren.v3.StandIn.sign;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Downloadxml_II;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.LoginActivity_II;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.OffLineUpload_II;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.uploadofflineImplementation.DSMUploadService;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Reply;
import standin.StandInServer;

/** The inspection jobs from the inspection menu, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class DsmInspectionTest {
    /**
     * Fresh per test; tearDown stops it, so routes overridden with route() in one test never reach
     * another.
     */
    StandInServer server;
    /**
     * Opened in setUp and shared with download() and the tests that seed or change rows with raw
     * SQL.
     */
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // The server must be running before configure() is called and before the download, which
        // fetches its data over HTTP.
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Points the app and the database at this server; the download and every later service URL
        // depend on it.
        StandIn.configure(db, server);
        download();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * What the downloads leave on the phone: the first download's base data (meter formats,
     * statuses), the assets, and the inspections of user 101 as the main menu's download stores them.
     */
    private void download() throws Exception {
        // Runs the app's first download through its own start button, which fills base tables such
        // as meter formats and statuses.
        Downloadxml_II base = Robolectric.buildActivity(Downloadxml_II.class).setup().get();
        base.findViewById(R.id.startBtn).performClick();
        // The download finishes asynchronously; the DSMMeterRegistry row count serves as the sign
        // that it is done, giving up after 10 seconds.
        StandIn.idleUntil(() -> db.commonCount("select * from DSMMeterRegistry") > 0, 10000);
        // Copies each asset from the server store into the phone's asset table, with the name
        // columns left blank; the barcode and RFID checks in later steps look assets up here.
        for (JSONObject a : server.store.table("assets")) {
            db.InsertToAssets(a.getString("AssetIDPK"), a.getString("AssetTagNo"), a.getString("EquipmentName"), a.getString("Barcode"),
                    a.getString("IsBDM"), a.getString("Latitude"), a.getString("Longitude"), a.getString("ContractIDPK"), "",
                    a.getString("LocalityIDPK"), "", a.getString("BuildingIDPK"), "", a.getString("FloorIDPK"), "",
                    a.getString("SpotIDPK"), "", a.getString("DivisionIDPK"), "", a.getString("DisciplineIDPK"), "", "", a.optString("RFID"));
        }
        // Fetches the same work order payload the main menu's download receives for user 101,
        // parsed as one JSON object holding three arrays.
        JSONObject det = new JSONObject(get(new ServiceURL(RuntimeEnvironment.getApplication()).GetDSMWorkOrderDynamic_Service_URL("101")));
        // The three tables are cleared first, so every test starts with exactly the rows in this
        // payload and nothing left from the base download.
        db.delete_dsmlsos_tabledata_I();
        db.commondelete("delete from DSMCreationMeterdetail");
        db.commondelete("delete from DSMOperationStatusDetail");
        JSONArray wos = det.getJSONArray("DSMCreationAsset");
        for (int i = 0; i < wos.length(); i++) {
            JSONObject w = wos.getJSONObject(i);
            // Argument order follows the InsertDSMCreationAsset signature, not the JSON key order;
            // the last two values are passed as fixed "0.0" strings rather than read from the
            // payload.
            db.InsertDSMCreationAsset(w.getString("DSMCreationAssetIDPK"), w.getString("DSMWoID"), w.getString("DSMWoNo"),
                    w.getString("DailySubmittalID"), w.getString("BuildingName"), w.getString("DSMCreationWoNo"), w.getString("WoStatus"),
                    w.getString("WoDate"), w.getString("AllocatedEmployeeID"), w.getString("AssetID"), w.getString("OrderNo"),
                    w.getString("FrequencyName"), w.getString("StartTime"), w.getString("EndTime"), w.getString("Remarks"),
                    w.getString("DSMTypeID"), w.getString("DivisionName"), w.getString("LocalityID"), w.getString("ContractID"),
                    w.getString("LocalityName"), w.getString("ContractName"), w.getString("Offline"), w.getString("FrequencyID"), "0.0", "0.0");
        }
        JSONArray meters = det.getJSONArray("DSMMeterDetails");
        for (int i = 0; i < meters.length(); i++) {
            JSONObject m = meters.getJSONObject(i);
            // One row per meter reading; these rows receive PreviousValue later, when a log sheet
            // is opened.
            db.InsertDSMeterDetail(m.getString("MeterReadingID"), m.getString("DSMCreationID"), m.getString("MeterLevelID1"),
                    m.getString("MeterLevelID2"), m.getString("MeterLevelID3"), m.getString("MeterLevelID4"), m.getString("MeterLevelID5"),
                    m.getString("RangeFrom"), m.getString("RangeTo"), m.getString("DefaultValue"), m.getString("Remarks"),
                    m.getString("Value"), m.getString("ValueString"), m.getString("Mandatory"), m.getString("MeterFormatDetailIDPK"));
        }
        JSONArray ops = det.getJSONArray("DSMOperationStatusDetail");
        for (int i = 0; i < ops.length(); i++) {
            JSONObject o = ops.getJSONObject(i);
            // One row per running-status line of an operation-status order, keyed by
            // RunningStatusDetailID.
            db.Insert_DSMOS(o.getString("RunningStatusDetailID"), o.getString("DSMCreationID"), o.getString("RunningCheckStatusID"),
                    o.getString("OperationStatus"), o.getString("Remarks"), o.getString("Value"), o.getString("EndValue"), o.getString("ActionTaken"));
        }
    }

    /**
     * Blocking HTTP GET that returns the whole body as a string.
     */
    private static String get(String url) throws Exception {
        // The "\\A" delimiter makes the entire stream a single token; an empty body has no token,
        // so the method returns "" instead of throwing.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Reads the first column of the first row from the app's "FMMS" database, opened directly
     * rather than through DBAdapter, so the assertions see what the app committed.
     */
    private String local(String sql) {
        Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("FMMS", Context.MODE_PRIVATE, null).rawQuery(sql, null);
        // Returns null when the query yields no rows; the logout test depends on that to show the
        // table was emptied.
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    /**
     * Consumes the next Intent the Activity started and builds that component's class from the
     * same Intent, so its extras arrive just as the app sent them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        // Robolectric returns null when nothing was started, which makes the next line throw; a
        // test fails this way when a step did not navigate.
        Intent in = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(in.getComponent().getClassName()), in).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded fails the test instead of surfacing as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen a tapped row opens (a log sheet's opens once its previous readings are in). */
    private static void opened(Activity tabs) throws Exception {
        // Peeks without consuming, so a following next(tabs) still receives the Intent; waits up
        // to 5 seconds.
        StandIn.idleUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null, 5000);
    }

    /**
     * Simulates a tap on a list row by building the row view from the adapter and passing it to
     * the list's item-click listener.
     */
    private static void tapRow(ListView list, int position) {
        // getView with a null convertView creates a fresh row, so the tap does not depend on what
        // the list has laid out on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * Renders the row through the adapter and reads one TextView in it, for example the tag number
     * or the count.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Returns the first ListView with the given id found in any fragment of the tab host; tab only
     * feeds the failure message.
     */
    private static ListView tabList(AppCompatActivity host, int tab, int id) {
        // Draining the main looper lets the fragment transactions finish, so the fragments have
        // views before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Fragments that have no view yet are skipped, not dereferenced.
            View list = f.getView() == null ? null : f.getView().findViewById(id);
            if (list != null) {
                return (ListView) list;
            }
        }
        throw new AssertionError("no tab list " + tab);
    }

    /** The step's picture button → "capture" in the dialog → the camera answers with a picture. */
    private static void takePicture(Activity step, int button) {
        // The CAMERA grant means the step goes straight to the camera instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        step.findViewById(button).performClick();
        // In this dialog the capture choice is the view with id checkno.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        // The camera launch is a for-result start; its Intent is kept so receiveResult can answer
        // that exact request.
        Intent camera = shadowOf(step).getNextStartedActivityForResult().intent;
        // Removes the same launch from the plain started-activity queue, so the next next() call
        // sees the step's own navigation rather than the camera.
        shadowOf(step).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Answers with RESULT_OK and an 8×8 bitmap under "data", which is how ACTION_IMAGE_CAPTURE
        // returns a thumbnail when no output file is given.
        shadowOf(step).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Sets the text directly; no key events are sent, so only listeners on text changes react.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks a button in the most recently shown dialog: "OK" picks checkyes, and any other
     * argument picks checkno.
     */
    private static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById("OK".equals(button) ? R.id.checkyes : R.id.checkno).performClick();
    }

    /** Upload on the final screen, and wait for the screen it goes back to. */
    private static Intent upload(Activity last) throws Exception {
        // The upload runs off the main thread; waiting up to 10 seconds for the next screen is
        // what shows the service's reply was handled.
        last.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> shadowOf(last).peekNextStartedActivity() != null, 10000);
        // Consumes the launch, so the caller can assert where the app went back to.
        return shadowOf(last).getNextStartedActivity();
    }

    /**
     * First record of a server store table whose field equals the value, used to check what the
     * service saved.
     */
    private JSONObject row(String table, String key, String value) {
        return server.store.first(table, key, value);
    }

    /**
     * Open the daily log sheet of TAG-5001: arrive with a picture, verify the asset by its
     * barcode, read both meters against the previous inspection's readings, a contain picture,
     * asset status, signature, upload: the service completes it, and its readings are the
     * previous readings of the asset's next inspection.
     */
    @Test
    public void logSheetInspectionIsUploadedAndBecomesThePreviousReading() throws Exception {
        // The asset row's count of "3" covers the two open and one closed log-sheet orders of
        // TAG-5001.
        AppCompatActivity tabs = openTabs(R.id.inspection_dsm, R.id.DSMLS_WorkOrder_Count_ListView, "TAG-5001", "3");
        // Row 0 of the open tab is order 7301.
        tapRow(tabList(tabs, 0, R.id.dsmworkorderlist), 0);
        opened(tabs);
        DSMLSArrivedOnSite arrive = next(tabs);
        // Meter 73011 gets PreviousValue 120 from the previous inspection; the later reading
        // screen shows that value.
        StandIn.idleUntil(() -> "120".equals(local("select PreviousValue from DSMCreationMeterDetail where MeterReadingID='73011'")), 5000);
        takePicture(arrive, R.id.btn_dsmls_arrived_take_picture);
        // One picture taken out of a limit of five.
        assertEquals("1/5", ((TextView) arrive.findViewById(R.id.tv_dsmls_arrived_on_site_picture_count)).getText().toString());
        // The arrive step moves on to barcode verification.
        arrive.findViewById(R.id.btn_dsmls_arrivd_at_site_next).performClick();

        // BC5001 is TAG-5001's own barcode, so the step accepts it and opens the attend step.
        DSMLSBarcode barcode = next(arrive);
        type(barcode, R.id.dsmbarcode, "BC5001");
        barcode.findViewById(R.id.dsmbarcodenext).performClick();
        DSMLSAttendPicture attend = next(barcode);
        attend.findViewById(R.id.btn_dsmls_attend_next).performClick();

        DSMLSStatus readings = next(attend);
        ListView meters = readings.findViewById(R.id.dsmworkorderliststatus);
        // The order has two meters, 73011 and 73012, and both are read on one screen.
        assertEquals(2, meters.getAdapter().getCount());
        tapRow(meters, 0);
        DSMLSStatusUpdation reading = next(readings);
        assertEquals("120", ((TextView) reading.findViewById(R.id.tv_previousrange)).getText().toString());
        type(reading, R.id.dsmlsvalue, "130");
        type(reading, R.id.dsmlsremarks, "normal");
        // Next saves this reading and shows the second meter on the same Activity, so the previous
        // value shown changes from 120 to 35.5.
        reading.findViewById(R.id.dsmlsbtnNext).performClick();
        assertEquals("35.5", ((TextView) reading.findViewById(R.id.tv_previousrange)).getText().toString());
        type(reading, R.id.dsmlsvalue, "41");
        // After the last meter, Next leaves for the contain step.
        reading.findViewById(R.id.dsmlsbtnNext).performClick();

        DSMLS_ContainPicture contain = next(reading);
        takePicture(contain, R.id.btn_dsmls_contain_picture);
        contain.findViewById(R.id.btn_dsmls_contain_next).performClick();
        // Contain's Next asks for confirmation first; the signature screen opens only after OK.
        confirm("OK");
        DSMLSSignatureActivity signature = next(contain);
        sign(signature);
        DSMLSFinaluploadActivity last = next(signature);

        // Upload returns to the log-sheet tabs once the service accepts.
        Intent back = upload(last);
        assertEquals(DSMLSTabMainActivity.class.getName(), back.getComponent().getClassName());
        // The service stores the signature under the order id followed by "_dsmlssign.png".
        assertEquals("7301_dsmlssign.png", row("dsm_wo", "DSMCreationAssetIDPK", "7301").getString("TechSign"));
        assertEquals("130", row("dsm_meter", "MeterReadingID", "73011").getString("Value"));
        assertEquals("41", row("dsm_meter", "MeterReadingID", "73012").getString("Value"));
        // Two images are stored: the arrival picture and the contain picture.
        assertEquals(2, server.store.where("dsm_images", "dsmcreationid", "7301").size());
        // isUpload set to "1" marks the order as sent on the phone.
        assertEquals("1", local("select isUpload from DSMCreationAsset where DSMCreationAssetIDPK='7301'"));

        // the next download has it completed, and the asset's next inspection reads against these readings
        JSONArray downloaded = new JSONObject(get(new ServiceURL(last).GetDSMWorkOrderDynamic_Service_URL("101"))).getJSONArray("DSMCreationAsset");
        // In the new download, 7301 is the second order, and its status is now Completed.
        assertEquals("7301", downloaded.getJSONObject(1).getString("DSMCreationAssetIDPK"));
        assertEquals("Completed", downloaded.getJSONObject(1).getString("WoStatus"));
        // 7302 is the asset's next inspection; its previous readings are the 130 and 41 just
        // uploaded, in meter order.
        JSONArray previous = new JSONObject(get(new ServiceURL(last).Get_DSMLS_PreviousRange("7302"))).getJSONArray("DSMPreviousReading");
        assertEquals("130", previous.getJSONObject(0).getString("ValueString"));
        assertEquals("41", previous.getJSONObject(1).getString("ValueString"));
    }

    /** Inspection menu → log sheet or operation status → the location's row → the asset's row: its tabs. */
    private AppCompatActivity openTabs(int card, int assetListId, String tag, String count) {
        // user() fills the Intent with the logged-in user; every entry point in these tests is
        // built this way.
        DSMMainmenu menu = Robolectric.buildActivity(DSMMainmenu.class, user(new Intent())).setup().get();
        // The card picks the inspection type: inspection_dsm for log sheets, operation_dsm for
        // operation status.
        menu.findViewById(card).performClick();
        LocalityWithCount locality = next(menu);
        ListView localities = locality.findViewById(R.id.listview_localitywisecountmain);
        // The downloaded data has a single locality, so row 0 is the one to open.
        assertEquals(1, localities.getAdapter().getCount());
        tapRow(localities, 0);
        Activity assets = next(locality);
        ListView assetList = assets.findViewById(assetListId);
        // The tag and count texts include a label, so only their endings are compared.
        assertTrue(rowText(assetList, 0, R.id.dsmostagno).endsWith(tag));
        assertTrue(rowText(assetList, 0, R.id.dsmos_wo_count).endsWith(count));
        tapRow(assetList, 0);
        // Opening the asset row leads to the tab Activity for that asset's orders.
        return next(assets);
    }

    /** Inspection menu → log sheet → location → asset → open and closed tabs; opening an order stamps its start. */
    @Test
    public void browseLogSheetWorkOrdersDownToTheOpenAndClosedTabs() throws Exception {
        // The main menu is opened so that its inspection tile and permission request are part of
        // the flow.
        MainMenuActivity_II main = Robolectric.buildActivity(MainMenuActivity_II.class, user(new Intent())).setup().get();
        // the main menu's permission request is taken first, so that waiting for the log sheet's screen can't end on it
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.cv_inspection).performClick();
        DSMMainmenu menu = next(main);
        // The log-sheet counter reads "1/2" before any work is done.
        assertEquals("1/2", ((TextView) menu.findViewById(R.id.tv_inspection_dsmls)).getText().toString());
        AppCompatActivity tabs = openTabs(R.id.inspection_dsm, R.id.DSMLS_WorkOrder_Count_ListView, "TAG-5001", "3");
        assertTrue(tabs instanceof DSMLSTabMainActivity);

        ListView open = tabList(tabs, 0, R.id.dsmworkorderlist);
        ListView closed = tabList(tabs, 1, R.id.dsmworkorderlistclosed);
        // Two open and one closed order match the asset row's count of 3.
        assertEquals(2, open.getAdapter().getCount());
        assertEquals(1, closed.getAdapter().getCount());
        // The closed order's number is shown with a ": " prefix.
        assertEquals(": DSM-LS-30", rowText(closed, 0, R.id.txt_dsmwono));
        assertEquals("Daily", rowText(open, 0, R.id.dsmfrequecyname));

        tapRow(open, 0);
        opened(tabs);
        // Consumed here with getNextStartedActivity, so its extras can be checked without building
        // the screen.
        Intent arrive = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DSMLSArrivedOnSite.class.getName(), arrive.getComponent().getClassName());
        assertEquals("7301", arrive.getStringExtra("DSMCREATIONID"));
        assertEquals("TAG-5001", arrive.getStringExtra("TAGNO"));
        // Tapping the order writes a StartTime, which the operation-status reopen test relies on
        // for its own order.
        assertTrue(local("select StartTime from DSMCreationAsset where DSMCreationAssetIDPK='7301'").length() > 0);
        // the previous inspection's readings come in for the meters of this one
        StandIn.idleUntil(() -> "120".equals(local("select PreviousValue from DSMCreationMeterDetail where MeterReadingID='73011'")), 5000);
    }

    /** A log sheet's screen opens only once the previous inspection's readings are stored on the phone. */
    @Test
    public void logSheetOpensWithThePreviousReadingsStored() throws Exception {
        AppCompatActivity tabs = openTabs(R.id.inspection_dsm, R.id.DSMLS_WorkOrder_Count_ListView, "TAG-5001", "3");
        tapRow(tabList(tabs, 0, R.id.dsmworkorderlist), 0);
        // Straight after the tap nothing has started yet: the screen waits for the previous
        // readings.
        assertNull(shadowOf(tabs).peekNextStartedActivity());
        opened(tabs);
        // By the time the screen has started, the previous reading is stored.
        assertEquals("120", local("select PreviousValue from DSMCreationMeterDetail where MeterReadingID='73011'"));
    }

    /**
     * The operation-status inspection of TAG-5002 on its own screens: arrive, barcode, attend,
     * status of the asset, contain, signature, upload: the service completes it with the status.
     */
    @Test
    public void operationStatusInspectionIsUploaded() throws Exception {
        DSMMainmenu menu = Robolectric.buildActivity(DSMMainmenu.class, user(new Intent())).setup().get();
        // No operation-status order done yet, out of one.
        assertEquals("0/1", ((TextView) menu.findViewById(R.id.tv_inspection_dsmos)).getText().toString());
        AppCompatActivity tabs = openTabs(R.id.operation_dsm, R.id.DSMOS_WorkOrder_Count_ListView, "TAG-5002", "1");
        assertTrue(tabs instanceof DSMOSTabMainActivity);
        // Order 7201 is the single open operation-status order of TAG-5002.
        tapRow(tabList(tabs, 0, R.id.dsmosworkorderlist), 0);
        DSMOSArrivedOnSite arrive = next(tabs);
        takePicture(arrive, R.id.btn_dsmos_arrived_take_picture);
        arrive.findViewById(R.id.btn_dsmos_arrivd_at_site_next).performClick();

        DSMOSBarcode barcode = next(arrive);
        type(barcode, R.id.dsmosbarcode, "BC5002");
        barcode.findViewById(R.id.btn_dsmos_barcode_next).performClick();
        DSMOSAttendPicture attend = next(barcode);
        attend.findViewById(R.id.btn_dsmos_attend_next).performClick();

        DSMOSStatus status = next(attend);
        // The spinner is backed by a Cursor; column 2 holds the status text, and "OK" is the
        // default selection.
        assertEquals("OK", ((Cursor) ((Spinner) status.findViewById(R.id.dsmosspinner)).getSelectedItem()).getString(2));
        type(status, R.id.dsmosvalue, "Running");
        type(status, R.id.dsmosremarks, "no noise");
        status.findViewById(R.id.btn_dsmos_Status_next).performClick();

        DSMOSContainPicture contain = next(status);
        takePicture(contain, R.id.btn_dsmos_contain_picture);
        contain.findViewById(R.id.btn_dsmos_contain_next).performClick();
        DSMOSSignatureActivity signature = next(contain);
        sign(signature);
        DSMOSFinaluploadActivity last = next(signature);

        Intent back = upload(last);
        assertEquals(DSMOSTabMainActivity.class.getName(), back.getComponent().getClassName());
        // The service marks the order Completed and stamps its EndTime.
        assertEquals("Completed", row("dsm_wo", "DSMCreationAssetIDPK", "7201").getString("WoStatus"));
        assertTrue(row("dsm_wo", "DSMCreationAssetIDPK", "7201").getString("EndTime").length() > 0);
        JSONObject line = row("dsm_opstatus", "RunningStatusDetailID", "72011");
        assertEquals("OK", line.getString("OperationStatus"));
        // RunningCheckStatusID "1" is stored for the OK choice.
        assertEquals("1", line.getString("RunningCheckStatusID"));
        assertEquals("Running", line.getString("Value"));
        assertEquals("no noise", line.getString("Remarks"));
        // Two images again: the arrival and the contain picture.
        assertEquals(2, server.store.where("dsm_images", "dsmcreationid", "7201").size());

        // the main menu counts it with the inspection finished before: the inspection tile and the ring
        MainMenuActivity_II main = Robolectric.buildActivity(MainMenuActivity_II.class, user(new Intent())).setup().get();
        // With 7201 done, the main menu's inspection tile counts both finished inspections of the
        // two.
        assertEquals("2/2", ((TextView) main.findViewById(R.id.tv_inspection)).getText().toString());
        // The ring's value is compared with a tolerance of 0.1.
        assertEquals(50f, StandIn.ring(main), 0.1f);
    }

    /** An order whose start is already stamped reopens at its contain pictures; the summary's contain step opens them too. */
    @Test
    public void operationStatusOrderReopensAtItsOwnContainPictures() throws Exception {
        AppCompatActivity tabs = openTabs(R.id.operation_dsm, R.id.DSMOS_WorkOrder_Count_ListView, "TAG-5002", "1");
        tapRow(tabList(tabs, 0, R.id.dsmosworkorderlist), 0);
        DSMOSArrivedOnSite arrive = next(tabs);
        // Going back from the arrive step returns to the tabs; StartTime was stamped when the
        // order was opened.
        arrive.findViewById(R.id.bt_dsmos_arrived_at_site_back).performClick();
        DSMOSTabMainActivity again = next(arrive);
        tapRow(tabList(again, 0, R.id.dsmosworkorderlist), 0);
        // The second tap on the stamped order skips arrive, barcode, attend and status, and opens
        // the contain step directly.
        DSMOSContainPicture contain = next(again);
        contain.findViewById(R.id.btn_dsmos_contain_next).performClick();
        DSMOSSignatureActivity signature = next(contain);
        sign(signature);
        DSMOSFinaluploadActivity summary = next(signature);
        // On the summary screen, step five is the contain step.
        summary.findViewById(R.id.squence_stepfive).performClick();
        assertEquals(DSMOSContainPicture.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }

    /** The status chosen for the asset shows again when the technician comes back to the step, and stays stored. */
    @Test
    public void operationStatusKeepsTheChosenStatusWhenTheStepIsOpenedAgain() throws Exception {
        AppCompatActivity tabs = openTabs(R.id.operation_dsm, R.id.DSMOS_WorkOrder_Count_ListView, "TAG-5002", "1");
        tapRow(tabList(tabs, 0, R.id.dsmosworkorderlist), 0);
        DSMOSArrivedOnSite arrive = next(tabs);
        arrive.findViewById(R.id.btn_dsmos_arrivd_at_site_next).performClick();
        DSMOSBarcode barcode = next(arrive);
        type(barcode, R.id.dsmosbarcode, "BC5002");
        barcode.findViewById(R.id.btn_dsmos_barcode_next).performClick();
        DSMOSAttendPicture attend = next(barcode);
        attend.findViewById(R.id.btn_dsmos_attend_next).performClick();

        DSMOSStatus status = next(attend);
        ((Spinner) status.findViewById(R.id.dsmosspinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The action-taken field, typed after NOT OK is selected, is saved alongside it.
        type(status, R.id.dsmosactiontaken, "breaker reset");
        status.findViewById(R.id.btn_dsmos_Status_next).performClick();
        // The status is written to the phone database when the step's Next is pressed.
        assertEquals("NOT OK", local("select OperationStatus from DSMOperationStatusDetail where DSMCreationID='7201'"));

        DSMOSContainPicture contain = next(status);
        // Back from contain reopens the status step, which must reload the stored choice.
        contain.findViewById(R.id.bt_dsmos_contain_back).performClick();
        DSMOSStatus again = next(contain);
        // The reopened spinner selects NOT OK again, read from Cursor column 2.
        assertEquals("NOT OK", ((Cursor) ((Spinner) again.findViewById(R.id.dsmosspinner)).getSelectedItem()).getString(2));
        again.findViewById(R.id.btn_dsmos_Status_next).performClick();
        // Saving a second time keeps both the status and the action taken.
        assertEquals("NOT OK", local("select OperationStatus from DSMOperationStatusDetail where DSMCreationID='7201'"));
        assertEquals("breaker reset", local("select ActionTaken from DSMOperationStatusDetail where DSMCreationID='7201'"));
    }

    /** An attend picture the phone cannot read is removed with a message; the step opens and stays usable. */
    @Test
    public void operationStatusAttendStepOpensWithAPictureItCannotRead() throws Exception {
        // commondelete runs any SQL statement, used here for an insert; the Imagebasesixtyfour
        // value cannot be decoded as a picture.
        db.commondelete("insert into PictureCount(Ids,Type,Filename,Imagebasesixtyfour,Filesize,Piccount)"
                + " values('7201','DSMOS_ATTEND','03-18-24I57IA-Attend_1.jpg','=not a picture','14',1)");
        // The attend step reads the image file name and the order id from these preferences as
        // well as from the table.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IMAGEFILENAME", "03-18-24I57IA-Attend_1.jpg").putString("WOID", "7201").commit();
        // DSMCREATIONIDINDEX lists order ids, each followed by a comma.
        Intent in = user(new Intent()).putExtra("DSMCREATIONID", "7201").putExtra("ASSETID", "5002").putExtra("TAGNO", "TAG-5002")
                .putExtra("DSMCREATIONIDINDEX", "7201,");
        DSMOSAttendPicture attend = StandIn.open(DSMOSAttendPicture.class, in);
        // Opening the step removes the unreadable picture row.
        assertEquals("0", local("select count(*) from PictureCount where Ids='7201' and Type='DSMOS_ATTEND'"));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        // The message has to be dismissed before the step is used.
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the removal the count is back at zero of five, and a new picture still counts.
        assertEquals("0/5", StandIn.text(attend, R.id.tv_dsmos_attended_picture_count));
        takePicture(attend, R.id.btn_dsmos_attend_picture);
        assertEquals("1/5", StandIn.text(attend, R.id.tv_dsmos_attended_picture_count));
    }

    /** An operation-status upload the service answers with an error code (-1) is not taken for a success: it stays on the phone. */
    @Test
    public void operationStatusUploadAnsweredWithAnErrorCodeStaysOnThePhone() throws Exception {
        // The finished-save endpoint answers with the plain text -1, which the app must treat as a
        // failure.
        server.route("/DSMWorkorderDynamic/DSMOSFinishedSave/", req -> Reply.text("-1"));
        // These extras are what the final upload screen normally receives from the signature step.
        Intent in = user(new Intent()).putExtra("DSMCREATIONID", "7201").putExtra("ASSETID", "5002").putExtra("TAGNO", "TAG-5002")
                .putExtra("FREQUENCYNAME", "Daily").putExtra("UPLOAD", "DSMOS").putExtra("StaffType", "DSMOS");
        DSMOSFinaluploadActivity summary = StandIn.open(DSMOSFinaluploadActivity.class, in);
        summary.findViewById(R.id.btnUpload).performClick();
        // The failure shows as a toast; the wait ends when that exact text appears, within 10
        // seconds.
        StandIn.idleUntil(() -> "Upload Failed!!!  Check Server Log File ".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // isUpload stays "0", so the order can be sent again.
        assertEquals("0", local("select isUpload from DSMCreationAsset where DSMCreationAssetIDPK='7201'"));
        // On failure the screen does not navigate.
        assertNull(shadowOf(summary).peekNextStartedActivity());
    }

    /** A wrong barcode keeps the technician on the step (the RFID reader is offered); the right one is recorded; an empty mandatory reading holds back the signature. */
    @Test
    public void logSheetStepsHoldBackAWrongBarcodeAndAnEmptyMandatoryReading() throws Exception {
        AppCompatActivity tabs = openTabs(R.id.inspection_dsm, R.id.DSMLS_WorkOrder_Count_ListView, "TAG-5001", "3");
        tapRow(tabList(tabs, 0, R.id.dsmworkorderlist), 0);
        opened(tabs);
        DSMLSArrivedOnSite arrive = next(tabs);
        arrive.findViewById(R.id.btn_dsmls_arrivd_at_site_next).performClick();
        DSMLSBarcode barcode = next(arrive);
        // BC5002 belongs to TAG-5002, so it does not match this asset.
        type(barcode, R.id.dsmbarcode, "BC5002");
        barcode.findViewById(R.id.dsmbarcodenext).performClick();
        assertEquals("Scanned  Barcode or RFID is invalid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(barcode).peekNextStartedActivity());
        // This button opens the RFID reader and tells it which inspection type called it.
        barcode.findViewById(R.id.dsmis_barcode_rfid).performClick();
        Intent reader = shadowOf(barcode).getNextStartedActivity();
        assertEquals(MainActivity_RFID.class.getName(), reader.getComponent().getClassName());
        assertEquals("DSMLS", reader.getStringExtra("selected_Type"));
        // Lower case is accepted, so the barcode comparison ignores case.
        type(barcode, R.id.dsmbarcode, "bc5001");
        barcode.findViewById(R.id.dsmbarcodenext).performClick();
        // A typed barcode records "2" for BARCODE_STATUS; an RFID match records "3", as the RFID
        // test shows.
        assertEquals("2", local("select Status from WorkorderStat where WOID='7301' and Type='DSMLS' and StepName='BARCODE_STATUS'"));
        DSMLSAttendPicture attend = next(barcode);
        attend.findViewById(R.id.btn_dsmls_attend_next).performClick();
        DSMLSStatus readings = next(attend);
        // Next is pressed with no readings entered, and the mandatory meter holds the step back.
        readings.findViewById(R.id.dsmlsNext).performClick();
        assertEquals("please fill the mandatory reading ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(readings).peekNextStartedActivity());
    }

    /** Picking the arrival status on the arrive step records that step for this inspection. */
    @Test
    public void logSheetArrivalStatusIsRecordedForItsWorkOrder() throws Exception {
        AppCompatActivity tabs = openTabs(R.id.inspection_dsm, R.id.DSMLS_WorkOrder_Count_ListView, "TAG-5001", "3");
        tapRow(tabList(tabs, 0, R.id.dsmworkorderlist), 0);
        opened(tabs);
        DSMLSArrivedOnSite arrive = next(tabs);
        // Draining the looper lets the arrive step record its SELECT_ARRIVED status, which is
        // stored as "1".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", local("select Status from WorkorderStat where WOID='7301' and Type='DSMLS' and StepName='SELECT_ARRIVED'"));
    }

    /** An asset the phone holds no barcode row for: a typed barcode is refused on the step, without a crash. */
    @Test
    public void logSheetBarcodeOfAnAssetNotOnThePhoneIsRefused() throws Exception {
        // Removes the asset's barcode row, so the lookup has nothing to compare with.
        db.commondelete("delete from smiasset where assetid = '5001'");
        Intent in = user(new Intent()).putExtra("DSMCREATIONID", "7301").putExtra("ASSETID", "5001").putExtra("TAGNO", "TAG-5001");
        // Built straight from an Intent, without going through the tabs.
        DSMLSBarcode barcode = Robolectric.buildActivity(DSMLSBarcode.class, in).setup().get();
        type(barcode, R.id.dsmbarcode, "BC5001");
        barcode.findViewById(R.id.dsmbarcodenext).performClick();
        assertEquals("Scanned  Barcode or RFID is invalid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(barcode).peekNextStartedActivity());
    }

    /** The tag the RFID reader hands back to the log-sheet step verifies the asset. */
    @Test
    public void logSheetAssetVerifiedByItsRfidTag() throws Exception {
        AppCompatActivity tabs = openTabs(R.id.inspection_dsm, R.id.DSMLS_WorkOrder_Count_ListView, "TAG-5001", "3");
        tapRow(tabList(tabs, 0, R.id.dsmworkorderlist), 0);
        opened(tabs);
        DSMLSArrivedOnSite arrive = next(tabs);
        arrive.findViewById(R.id.btn_dsmls_arrivd_at_site_next).performClick();
        DSMLSBarcode barcode = next(arrive);
        barcode.findViewById(R.id.dsmis_barcode_rfid).performClick();
        // Copies the reader launch's extras and sends them back to the barcode step together with
        // BARCODENO, as the reader's reply would.
        Intent read = new Intent(shadowOf(barcode).getNextStartedActivity())
                .setClass(RuntimeEnvironment.getApplication(), DSMLSBarcode.class).putExtra("BARCODENO", "E2005001");
        DSMLSBarcode back = Robolectric.buildActivity(DSMLSBarcode.class, read).setup().get();
        // Next checks the tag carried in BARCODENO; no typed barcode is needed.
        back.findViewById(R.id.dsmbarcodenext).performClick();
        // An RFID match records BARCODE_STATUS as "3".
        assertEquals("3", local("select Status from WorkorderStat where WOID='7301' and Type='DSMLS' and StepName='BARCODE_STATUS'"));
        assertEquals(DSMLSAttendPicture.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the log-sheet summary for order 7301 directly, with the extras the signature step
     * passes on.
     */
    private DSMLSFinaluploadActivity logSheetSummary() {
        Intent in = user(new Intent()).putExtra("DSMCREATIONID", "7301").putExtra("ASSETID", "5001").putExtra("TAGNO", "TAG-5001")
                .putExtra("FREQUENCYNAME", "Daily").putExtra("UPLOAD", "DSMLS").putExtra("StaffType", "DSMLS");
        return Robolectric.buildActivity(DSMLSFinaluploadActivity.class, in).setup().get();
    }

    /** Without a network the order is completed on the phone; the main menu's offline upload sends it later. */
    @Test
    public void logSheetCompletedOfflineIsSentByTheOfflineUpload() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app treat the phone as offline; the original is kept so
        // it can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        DSMLSFinaluploadActivity summary = logSheetSummary();
        summary.findViewById(R.id.btnUpload).performClick();
        // Offline, the upload is saved on the phone and not sent; the toast text is compared
        // exactly.
        assertEquals("Log Sheet work order saved in offline successfullly", ShadowToast.getTextOfLatestToast());
        assertEquals("Completed", local("select WoStatus from DSMCreationAsset where DSMCreationAssetIDPK='7301'"));
        // The server's record still has an empty status, which shows nothing was sent.
        assertEquals("", row("dsm_wo", "DSMCreationAssetIDPK", "7301").getString("WoStatus"));
        // isOfflineUpload "1" with isOnlineUpload "0" is what queues the order for the offline
        // upload.
        assertEquals("1", local("select isOfflineUpload from DSMCreationAsset where DSMCreationAssetIDPK='7301'"));
        assertEquals("0", local("select isOnlineUpload from DSMCreationAsset where DSMCreationAssetIDPK='7301'"));

        shadowOf(cm).setActiveNetworkInfo(network);
        OffLineUpload_II offline = Robolectric.buildActivity(OffLineUpload_II.class, user(new Intent())).setup().get();
        offline.findViewById(R.id.offupload).performClick();
        // The offline screen starts DSMUploadService with the work order type; the Intent is taken
        // and run by hand.
        Intent send = shadowOf(offline).getNextStartedService();
        assertEquals("DSMLS", send.getStringExtra("WO_TYPE"));
        // handleIntent runs onHandleIntent on the test thread; replies from the service may still
        // be pending, which the wait below covers.
        Robolectric.buildIntentService(DSMUploadService.class, send).handleIntent();
        StandIn.idleUntil(() -> "1".equals(local("select isUpload from DSMCreationAsset where DSMCreationAssetIDPK='7301'")), 10000);
        assertEquals("Completed", row("dsm_wo", "DSMCreationAssetIDPK", "7301").getString("WoStatus"));
    }

    /** A log sheet and an operation status upload handled before the first reply: each reply marks its own inspection uploaded. */
    @Test
    public void offlineUploadsHandledBeforeTheFirstReplyMarkTheirOwnInspections() throws Exception {
        // Marks both orders completed and queued offline without going through the screens.
        db.commondelete("update DSMCreationAsset set WoStatus='Completed', isOfflineUpload=1 where DSMCreationAssetIDPK in ('7301','7201')");
        final java.util.List<String> uploaded = new java.util.ArrayList<>();
        Intent send = user(new Intent(RuntimeEnvironment.getApplication(), DSMUploadService.class)).putExtra("WO_TYPE", "DSMLS")
                .putExtra("receiver", new android.os.ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, android.os.Bundle data) {
                        // Only finished results are collected, as the work order type and the
                        // uploaded order id.
                        if (resultCode == DSMUploadService.STATUS_FINISHED) {
                            uploaded.add(data.getString("WOTYPE") + " " + data.getString("Uploaded_DSMCREATIONID"));
                        }
                    }
                });
        org.robolectric.android.controller.IntentServiceController<DSMUploadService> service = Robolectric.buildIntentService(DSMUploadService.class, send);
        service.handleIntent();
        // The same Intent object is reused, so the second run sees only the changed type.
        send.putExtra("WO_TYPE", "DSMOS");
        service.handleIntent();
        // Both runs are handled before either reply arrives; the wait needs both finished results.
        StandIn.idleUntil(() -> uploaded.size() == 2, 10000);
        assertTrue(uploaded.contains("DSMLS 7301"));
        // Each reply marks its own order as uploaded.
        assertEquals("1", local("select isUpload from DSMCreationAsset where DSMCreationAssetIDPK='7301'"));
        assertEquals("1", local("select isUpload from DSMCreationAsset where DSMCreationAssetIDPK='7201'"));
    }

    /** An upload the service answers with an error code (-1) is not taken for a success: it stays on the phone. */
    @Test
    public void finalUploadAnsweredWithAnErrorCodeStaysOnThePhone() throws Exception {
        server.route("/DSMWorkorderDynamic/DSMLSFinishedSave/", req -> Reply.text("-1"));
        DSMLSFinaluploadActivity summary = logSheetSummary();
        summary.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> "Upload Failed!!!  Check Server Log File ".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("0", local("select isUpload from DSMCreationAsset where DSMCreationAssetIDPK='7301'"));
    }

    /** An upload the service refuses stays on the phone to send again; an ended session logs the technician out. */
    @Test
    public void finalUploadRefusedOrSessionEnded() throws Exception {
        // Deleting order 7301 from the server store makes the service refuse the upload.
        server.store.table("dsm_wo").remove(row("dsm_wo", "DSMCreationAssetIDPK", "7301"));
        DSMLSFinaluploadActivity summary = logSheetSummary();
        summary.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> "Upload Failed!!!  Check Server Log File ".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("0", local("select isUpload from DSMCreationAsset where DSMCreationAssetIDPK='7301'"));

        // An ended session ID makes the service report that the session was taken on another
        // device.
        PreferenceManager.getDefaultSharedPreferences(summary).edit().putString("SessionID", "ended").commit();
        summary = logSheetSummary();
        summary.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> "Your session has been taken  in another deivce.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // An ended session sends the app to the login screen.
        assertEquals(LoginActivity_II.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        // local() returns null when no row exists, so logging out leaves DSMCreationAsset with no
        // rows.
        assertEquals(null, local("select WoStatus from DSMCreationAsset"));
    }
}
