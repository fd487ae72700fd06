/*
 * Drives the supervisor screens end to end under Robolectric against a local HTTP server started
 * for each test, and checks both what the screens show and what lands in the local DBAdapter
 * database and in the server's store. setUp opens the database, passes it and the server to
 * StandIn.configure, and writes the login preferences of a supervisor session before any activity
 * is built; tearDown stops the server. Most tests start with download, which taps Download on the
 * home menu and waits for it to finish, then walk from screen to screen with next, which builds
 * whatever activity the previous one started. The helpers click, pick, badge, rows, tapRow and
 * moves find rows by their text and wait on background work with StandIn.idleUntil.
 */
package com.ellaren.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.ppm.PPMSupervisorMainmeun;
import com.ellaren.v3.ppm.PPMSupervisorworkorder;
import com.ellaren.v3.ppmStaffAssign.PPMAssign_AssetDetails;
import com.ellaren.v3.ppmGenration.PPMGen_Frequency;
import com.ellaren.v3.ppmGenration.PPMGenration_ScanAset;

import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The PPM supervisor: home and download, verification, staff assignment, PPM generation. */
@RunWith(RobolectricTestRunner.class)
public class PpmSupervisorTest {
    /**
     * Created in setUp and stopped in tearDown; tests read uploaded records back through
     * server.store and build request URLs with serviceUrl.
     */
    StandInServer server;
    /**
     * Opened on the Robolectric application, so the counts asserted here only hold if the screens
     * write to this same database.
     */
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // The server must exist before configure, which receives it.
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        StandIn.configure(db, server);
        // What the login stores for the supervisor super1 (EmployeeType 3).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsUserLogin", true).putString("EmployeeType", "3")
                .putString("sessionUserid", "103").putString("sessionUsername", "super1").commit();
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, and this releases it.
        server.stop();
    }

    /** The home downloads the finished work orders to verify; open and closed lists show them. */
    @Test
    public void homeDownloadsWorkOrdersIntoOpenAndClosedLists() throws Exception {
        // Waits until the PPM Verification badge reads "1", meaning one order is left to verify.
        PPMSupervisorMainmeun home = download("1");
        final ListView menu = home.findViewById(R.id.lv_supervisormenu);
        // Two orders arrive in total; 9101 has two checkpoint detail rows, which the verification
        // tests later step through.
        assertEquals(2, db.commonCount("select * from ppmsupervisor"));
        assertEquals(2, db.commonCount("select * from ppmsupervisordetails where ppmid='9101'"));

        click(menu, "PPM Verification");
        // getNextStartedActivity removes the intent, so the list is built from this exact intent
        // with its extras.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PPMSupervisorworkorder.class.getName(), next.getComponent().getClassName());
        PPMSupervisorworkorder list = Robolectric.buildActivity(PPMSupervisorworkorder.class, next).setup().get();
        ViewPager pager = list.findViewById(R.id.container);
        // Runs pending main-thread work so the pager's pages are attached before child 0 is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Page 0 is the open list and holds only PPM-9101; row text carries the ": " prefix the
        // screen shows.
        assertEquals("[: PPM-9101]", rows(pager.getChildAt(0)));
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // rows reads every page under the pager, so only containment is asserted for the closed
        // order PPM-9102.
        assertTrue(rows(pager).contains(": PPM-9102"));
    }

    /** Scan the asset, review a checkpoint, approve with a remark and a signature, upload. */
    @Test
    public void verdictIsUploadedAndComesBackClosed() throws Exception {
        // Seeds status rows 2 and 3 ahead of the download; the test later opens the status screen
        // of a checkpoint.
        db.Insert_status("2", "Not OK", "0");
        db.Insert_status("3", "Not Applicable", "0");
        download("1");
        Activity barcode = openToVerify();
        ((android.widget.EditText) barcode.findViewById(R.id.superppmbarcode)).setText("BC5002");
        // BC5002 is the barcode of the asset on order 9101, whose tag the next screen shows as
        // TAG-5002.
        barcode.findViewById(R.id.b1t_nxt).performClick();
        Activity check = next(barcode);
        assertEquals("TAG-5002", ((TextView) check.findViewById(R.id.supertagnamechk)).getText().toString());

        RecyclerView checkpoints = check.findViewById(R.id.rc_checkpoints);
        // Called only to lay out the RecyclerView so its rows exist as children; the returned text
        // is ignored.
        rows(checkpoints);
        // One row for each of the two detail rows of 9101.
        assertEquals(2, checkpoints.getChildCount());
        // Child 1 is the second checkpoint, detail 91012, whose remark is checked on the server
        // below.
        checkpoints.getChildAt(1).performClick();
        Activity status = next(check);
        assertEquals("Measure the earth resistance", ((TextView) status.findViewById(R.id.checkpoint)).getText().toString());
        // The technician's recorded value for that checkpoint, shown read-only to the supervisor.
        assertEquals("0.8", ((TextView) status.findViewById(R.id.viewtechnicianvalues)).getText().toString());
        ((android.widget.EditText) status.findViewById(R.id.viewsupervisorremarks)).setText("Reading too high");
        status.findViewById(R.id.supervisorsave).performClick();
        // Save starts the checkpoint list again, so the test continues on a newly built instance.
        check = next(status);

        check.findViewById(R.id.bt_next).performClick();
        // OK in the confirmation dialog is the approval path; the rejection test presses Cancel
        // instead and gets "reject".
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        Activity sign = next(check);
        ((TextView) sign.findViewById(R.id.et_sign_remark)).setText("Checked on site");
        // StandIn.sign completes the signature step, after which the upload screen has been
        // started.
        StandIn.sign(sign);
        final Activity upload = next(sign);
        upload.findViewById(R.id.btnUpload).performClick();
        // The upload screen starting another activity marks the upload as finished; the wait gives
        // up after ten seconds.
        StandIn.idleUntil(() -> shadowOf(upload).getNextStartedActivity() != null, 10000);

        // store.first returns the first record of a table whose field has the given value.
        org.json.JSONObject wo = server.store.first("ppm_wo", "ppmid", "9101");
        assertEquals("closed", wo.getString("supervisorstatus"));
        assertEquals("Checked on site", wo.getString("supervisorremark"));
        // The checkpoint remark is kept per detail row, so it is looked up by 91012, not by the
        // order.
        assertEquals("Reading too high", server.store.first("ppm_checkpoints", "detailsid", "91012").getString("supervisorremarks"));
        assertEquals(1, server.store.table("ppm_supervisor_signs").size());
        // "0" means the badge is expected hidden, as nothing is left to verify; the order must
        // come back marked closed.
        download("0");
        assertEquals(1, db.commonCount("select * from ppmsupervisor where ppmid='9101' and supervisorstatus='closed'"));
    }

    /** The arrows show each checkpoint's own remark, so a remark typed on one is not saved onto the next. */
    @Test
    public void statusArrowsKeepEachCheckpointsRemark() throws Exception {
        download("1");
        Activity barcode = openToVerify();
        ((android.widget.EditText) barcode.findViewById(R.id.superppmbarcode)).setText("BC5002");
        barcode.findViewById(R.id.b1t_nxt).performClick();
        Activity check = next(barcode);
        RecyclerView checkpoints = check.findViewById(R.id.rc_checkpoints);
        rows(checkpoints);
        // Child 0 is the first checkpoint, detail 91011.
        checkpoints.getChildAt(0).performClick();
        Activity status = next(check);
        ((android.widget.EditText) status.findViewById(R.id.viewsupervisorremarks)).setText("Loose terminal");
        // The right arrow moves the same screen to the next checkpoint without starting a new
        // activity.
        status.findViewById(R.id.bt_chpright).performClick();
        assertEquals("Measure the earth resistance", ((TextView) status.findViewById(R.id.checkpoint)).getText().toString());
        // The remark box must be empty for the second checkpoint rather than still holding the
        // text typed for the first.
        assertEquals("", ((TextView) status.findViewById(R.id.viewsupervisorremarks)).getText().toString());
        status.findViewById(R.id.supervisorsave).performClick();
        // After the arrow and a save, the typed remark must be found on 91011 and, by the next
        // line, not on 91012.
        assertEquals(1, db.commonCount("select * from ppmsupervisordetails where detailsid='91011' and supervisorremarks='Loose terminal'"));
        assertEquals(0, db.commonCount("select * from ppmsupervisordetails where detailsid='91012' and supervisorremarks='Loose terminal'"));
    }

    /** Under select-all, a checkpoint the supervisor unticks stays unticked when its row is shown again. */
    @Test
    public void selectAllKeepsACheckpointUntickedByHand() throws Exception {
        download("1");
        Activity barcode = openToVerify();
        ((android.widget.EditText) barcode.findViewById(R.id.superppmbarcode)).setText("BC5002");
        barcode.findViewById(R.id.b1t_nxt).performClick();
        Activity check = next(barcode);
        ((android.widget.CheckBox) check.findViewById(R.id.cb_selectall)).setChecked(true);
        RecyclerView checkpoints = check.findViewById(R.id.rc_checkpoints);
        rows(checkpoints);
        // Unticks the first row, detail 91011, by hand.
        checkpoints.getChildAt(0).findViewById(R.id.cb_itemcheck).performClick();
        // Forces the adapter to rebind every row; the following layout performs that rebind, which
        // must not tick the row again.
        checkpoints.getAdapter().notifyDataSetChanged();
        rows(checkpoints);
        assertEquals(1, db.commonCount("select * from ppmsupervisordetails where detailsid='91011' and ischeckedstatus='0'"));
    }

    /** Opening an order again keeps the start time recorded when it was first opened. */
    @Test
    public void reopeningAnOrderKeepsItsStartTime() throws Exception {
        download("1");
        // Writes a known start time straight into the table so it can be told apart from one set
        // on opening.
        db.CommonUpdate("update ppmsupervisor set starttime='2024-06-05 08:00:00', starttimewo='2024-06-05 08:00:00' where ppmid='9101'");
        openToVerify();
        // The row must still carry that value after the order has been opened to verify.
        assertEquals(1, db.commonCount("select * from ppmsupervisor where ppmid='9101' and starttime='2024-06-05 08:00:00'"));
    }

    /** A search that matches no order empties the open list. */
    @Test
    public void searchWithNoMatchEmptiesTheOpenList() throws Exception {
        download("1");
        // Built with no intent, as the home would open it without extras.
        PPMSupervisorworkorder list = Robolectric.buildActivity(PPMSupervisorworkorder.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View open = ((ViewPager) list.findViewById(R.id.container)).getChildAt(0);
        assertEquals("[: PPM-9101]", rows(open));
        ((android.support.v7.widget.SearchView) open.findViewById(R.id.sv_wrkorder)).setQuery("PPM-0000", false);
        // setQuery with submit false only changes the query text, and that alone must empty the
        // list.
        assertEquals("[]", rows(open));
    }

    /** Pick the place and date, tick an order, choose primary and secondary staff, assign. */
    @Test
    public void staffAssignmentGivesTheOrderToTheChosenStaff() throws Exception {
        // What the main menu's drawer "Supervisor" / "Staff Assignment" sends.
        Intent drawer = new Intent(RuntimeEnvironment.getApplication(), PPMAssign_AssetDetails.class)
                .putExtra("WORKORDER_TYPE", "PPMASSIGNMENT").putExtra("USERID", "103").putExtra("USERNAME", "super1")
                .putExtra("DIVISION", "MEP").putExtra("ContractName", "").putExtra("LocalityName", "")
                .putExtra("BuildingName", "").putExtra("FloorName", "").putExtra("SpotName", "");
        // Built from the drawer intent with an empty place, so every location level is picked
        // below.
        Activity where = Robolectric.buildActivity(PPMAssign_AssetDetails.class, drawer).setup().get();
        // Picked from contract down to spot; each pick waits up to ten seconds for its dialog to
        // list the name, so a level whose list depends on the one above has time to load.
        pick(where, R.id.et_contract_complaint, "Central Hospital FM");
        pick(where, R.id.et_location_complaint, "Main Campus");
        pick(where, R.id.et_building_complaint, "Block A");
        pick(where, R.id.et_floor_complaint, "Ground Floor");
        pick(where, R.id.et_spot_complaint, "Plant Room");
        where.findViewById(R.id.bt_next).performClick();
        // peek leaves the intent in place for next to consume.
        StandIn.idleUntil(() -> shadowOf(where).peekNextStartedActivity() != null, 10000);

        Activity orders = next(where);
        RecyclerView list = orders.findViewById(R.id.rc_assignwolist);
        assertTrue(rows(list).contains(": PPM-9201"));
        // Row positions are not fixed, so each visible row is checked for order PPM-9201 before
        // its box is ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.workorderno)).getText().toString().equals(": PPM-9201")) {
                list.getChildAt(i).findViewById(R.id.cb_itemcheck).performClick();
            }
        }
        orders.findViewById(R.id.bt_next).performClick();
        final Activity staff = next(orders);
        final android.widget.Spinner primary = staff.findViewById(R.id.sp_employee_name);
        // Waits for the employee spinner to load its two entries; index 1 is expected to be TECH2.
        StandIn.idleUntil(() -> primary.getAdapter() != null && primary.getAdapter().getCount() == 2, 10000);
        primary.setSelection(1);
        // The total count filling in shows that the load following the selection has finished.
        StandIn.idleUntil(() -> ((TextView) staff.findViewById(R.id.et_totalcount)).getText().length() > 0, 10000);
        assertEquals("TECH2", primary.getSelectedItem());
        staff.findViewById(R.id.et_secondaryemployee).performClick();
        // The secondary staff picker is a dialog, so its list is taken from the latest dialog
        // rather than the activity.
        RecyclerView others = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist);
        rows(others);
        // Exactly one candidate is listed; ticking it must write tech1 into the secondary field.
        assertEquals(1, others.getChildCount());
        others.getChildAt(0).findViewById(R.id.cb_itemcheck).performClick();
        assertEquals("tech1", ((TextView) staff.findViewById(R.id.et_secondaryemployee)).getText().toString());
        staff.findViewById(R.id.bt_next).performClick();
        StandIn.idleUntil(() -> shadowOf(staff).peekNextStartedActivity() != null, 10000);

        // The ticked order goes to staff 102, the secondary staff 101 is stored in ppm_secemp
        // under the order id, and order 9001, not ticked, keeps staff 101.
        assertEquals("102", server.store.first("ppm_wo", "ppmid", "9201").getString("StaffID"));
        assertEquals("101", server.store.first("ppm_secemp", "ID", "9201").getString("SecStaffID"));
        assertEquals("101", server.store.first("ppm_wo", "ppmid", "9001").getString("StaffID"));
        // The technician's next download brings it.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.serviceUrl("fm") + "/PPMWoDynamic/Det/102/").openConnection();
        assertTrue(new java.util.Scanner(c.getInputStream()).useDelimiter("\\A").next().contains("PPM-9201"));
    }

    /** Find the asset by barcode, see its orders, choose a frequency and a date. */
    @Test
    public void generationFindsTheAssetItsOrdersAndTheFrequencies() throws Exception {
        // A home built without downloading first; PPM Generation looks the asset up on the server.
        PPMSupervisorMainmeun home = Robolectric.buildActivity(PPMSupervisorMainmeun.class).setup().get();
        click((ListView) home.findViewById(R.id.lv_supervisormenu), "PPM Generation");
        final Activity scan = next(home);
        ((android.widget.EditText) scan.findViewById(R.id.et_barcodeno)).setText("BC5001");
        scan.findViewById(R.id.bt_next).performClick();
        // peek keeps the intent for next.
        StandIn.idleUntil(() -> shadowOf(scan).peekNextStartedActivity() != null, 10000);
        Activity existing = next(scan);
        final RecyclerView orders = existing.findViewById(R.id.rc_matchedasset_taglist);
        // Waits until PPM-9102 is listed, then PPM-9201 must be listed too, while PPM-9101 must
        // have no row in ExistingPPMWo.
        StandIn.idleUntil(() -> rows(orders).contains(": PPM-9102"), 10000);
        assertTrue(rows(orders).contains(": PPM-9201"));
        assertEquals(0, db.commonCount("select * from ExistingPPMWo where WorkOrder='PPM-9101'"));

        existing.findViewById(R.id.bt_next).performClick();
        final Activity frequency = next(existing);
        final android.widget.Spinner spinner = frequency.findViewById(R.id.sp_frequency);
        // Waits for the three frequency entries; index 1 is expected to be Monthly.
        StandIn.idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3, 10000);
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Monthly", spinner.getSelectedItem());
        // Next has no submit (there is no endpoint for it): the screen stays.
        frequency.findViewById(R.id.bt_next).performClick();
        // No activity is started, so the frequency screen remains.
        assertEquals(null, shadowOf(frequency).getNextStartedActivity());
    }

    /** By location: contract to spot, the spot's assets, tick one, on to the frequency. */
    @Test
    public void generationFindsTheAssetByLocation() throws Exception {
        // An empty BarcodeNo, so Skip leads to picking the asset by location.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPMGenration_ScanAset.class)
                .putExtra("USERID", "103").putExtra("USERNAME", "super1").putExtra("DIVISION", "MEP").putExtra("BarcodeNo", "");
        Activity scan = Robolectric.buildActivity(PPMGenration_ScanAset.class, intent).setup().get();
        scan.findViewById(R.id.bt_skip).performClick();
        final Activity manual = next(scan);
        pick(manual, R.id.et_contract_complaint, "Central Hospital FM");
        pick(manual, R.id.et_location_complaint, "Main Campus");
        pick(manual, R.id.et_building_complaint, "Block A");
        pick(manual, R.id.et_floor_complaint, "First Floor");
        pick(manual, R.id.et_spot_complaint, "Corridor 1");
        manual.findViewById(R.id.et_asset_details).performClick();
        // The asset list is a dialog that fills asynchronously, so the wait ends once the dialog
        // holds that list.
        StandIn.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist) != null, 10000);
        RecyclerView assets = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist);
        rows(assets);
        // Corridor 1 on the first floor has one asset, TAG-5002.
        assertEquals(1, assets.getChildCount());
        assertEquals("TAG-5002", ((TextView) assets.getChildAt(0).findViewById(R.id.tv_EquipmentName)).getText().toString());
        assets.getChildAt(0).findViewById(R.id.cb_itemcheck).performClick();
        manual.findViewById(R.id.bt_next).performClick();
        Intent frequency = shadowOf(manual).getNextStartedActivity();
        assertEquals(PPMGen_Frequency.class.getName(), frequency.getComponent().getClassName());
        // The chosen spot travels on to the frequency screen as the SpotName extra.
        assertEquals("Corridor 1", frequency.getStringExtra("SpotName"));
    }

    /** The scanner is asked for PPM generation and its reply fills the field; an unknown barcode stays. */
    @Test
    public void generationScannerAndUnknownBarcode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPMGenration_ScanAset.class)
                .putExtra("USERID", "103").putExtra("USERNAME", "super1").putExtra("DIVISION", "MEP").putExtra("BarcodeNo", "");
        Activity scan = Robolectric.buildActivity(PPMGenration_ScanAset.class, intent).setup().get();
        // The scan button starts the scanner screen.
        scan.findViewById(R.id.bt_scanbarcode).performClick();
        Activity scanner = next(scan);
        // What a scan shows; OK hands it back to the screen that asked.
        ((TextView) scanner.findViewById(R.id.tv_scannedno)).setText("BC9999");
        // OK starts the barcode screen again with the scanned value, which must appear in the
        // barcode field.
        scanner.findViewById(R.id.bt_Ok).performClick();
        final Activity again = next(scanner);
        assertEquals(PPMGenration_ScanAset.class, again.getClass());
        assertEquals("BC9999", ((TextView) again.findViewById(R.id.et_barcodeno)).getText().toString());
        again.findViewById(R.id.bt_next).performClick();
        // Nothing may start within two seconds for a barcode the server does not know.
        assertFalse("an unknown barcode goes no further", moves(again));
    }

    /** After a barcode the server does not know, Next is there again for the right one. */
    @Test
    public void generationTakesAnotherBarcodeAfterAnUnknownOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPMGenration_ScanAset.class)
                .putExtra("USERID", "103").putExtra("USERNAME", "super1").putExtra("DIVISION", "MEP").putExtra("BarcodeNo", "BC9999");
        final Activity scan = Robolectric.buildActivity(PPMGenration_ScanAset.class, intent).setup().get();
        final View next = scan.findViewById(R.id.bt_next);
        next.performClick();
        // After the failed lookup, Next must be visible again within ten seconds so another
        // barcode can be tried.
        StandIn.idleUntil(() -> next.getVisibility() == View.VISIBLE, 10000);
        ((TextView) scan.findViewById(R.id.et_barcodeno)).setText("BC5001");
        next.performClick();
        // BC5001 is known, so this time a new screen must start.
        assertTrue(moves(scan));
    }

    /** An asset with no orders shows none, not those of the asset looked up before. */
    @Test
    public void generationShowsNoOrdersOfTheAssetLookedUpBefore() throws Exception {
        // Seeds a row of a previous lookup, so the search below would find PPM-9102 if old rows
        // were still shown.
        db.InsertIntoExistingPPMWo("PPM-9102", "2026-01-05", "Completed", "Central Hospital FM", "Main Campus", "Block A", "Ground Floor", "Plant Room");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.ellaren.v3.ppmGenration.PPMGen_ExsistingWO.class)
                .putExtra("USERID", "103").putExtra("USERNAME", "super1").putExtra("DIVISION", "MEP")
                .putExtra("BarcodeNo", "BC5005").putExtra("AssetIDPK", "5005");
        Activity existing = Robolectric.buildActivity(com.ellaren.v3.ppmGenration.PPMGen_ExsistingWO.class, intent).setup().get();
        // The empty lookup is reported by this toast, which marks the load as done.
        StandIn.idleUntil(() -> "No record found...".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((android.support.v7.widget.SearchView) existing.findViewById(R.id.sv_wrkorder)).setQuery("PPM", false);
        assertEquals("[]", rows(existing.findViewById(R.id.rc_matchedasset_taglist)));
    }

    /** A search that matches nothing empties the list of orders shown. */
    @Test
    public void generationSearchMatchingNothingEmptiesTheOrders() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.ellaren.v3.ppmGenration.PPMGen_ExsistingWO.class)
                .putExtra("USERID", "103").putExtra("USERNAME", "super1").putExtra("DIVISION", "MEP")
                .putExtra("BarcodeNo", "BC5001").putExtra("AssetIDPK", "5001");
        Activity existing = Robolectric.buildActivity(com.ellaren.v3.ppmGenration.PPMGen_ExsistingWO.class, intent).setup().get();
        final RecyclerView orders = existing.findViewById(R.id.rc_matchedasset_taglist);
        StandIn.idleUntil(() -> rows(orders).contains(": PPM-9102"), 10000);
        ((android.support.v7.widget.SearchView) existing.findViewById(R.id.sv_wrkorder)).setQuery("XYZ", false);
        // The wait itself is the assertion: it fails if rows remain after three seconds.
        StandIn.idleUntil(() -> orders.getChildCount() == 0, 3000);
    }

    /** A wrong barcode is refused; a rejection is uploaded and comes back among the closed ones. */
    @Test
    public void verificationRefusesAWrongBarcodeAndRecordsARejection() throws Exception {
        download("1");
        Activity barcode = openToVerify();
        ((android.widget.EditText) barcode.findViewById(R.id.superppmbarcode)).setText("BC5001");
        barcode.findViewById(R.id.b1t_nxt).performClick();
        assertEquals("Barcode not Matches", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(barcode).getNextStartedActivity());
        ((android.widget.EditText) barcode.findViewById(R.id.superppmbarcode)).setText("bc5002");
        barcode.findViewById(R.id.b1t_nxt).performClick();
        Activity check = next(barcode);

        check.findViewById(R.id.bt_next).performClick();
        // Cancel in the confirmation dialog is the rejection path.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        Activity sign = next(check);
        // Signed without a remark; the upload still goes through.
        StandIn.sign(sign);
        final Activity upload = next(sign);
        upload.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> shadowOf(upload).getNextStartedActivity() != null, 10000);
        assertEquals("reject", server.store.first("ppm_wo", "ppmid", "9101").getString("supervisorstatus"));
        download("0");
        // Both orders now carry a non-'0' status: 9102 came closed and 9101 rejected.
        assertEquals(2, db.commonCount("select * from ppmsupervisor where supervisorstatus!='0'"));
    }

    /** A spot with no order due that day gives nothing to assign. */
    @Test
    public void staffAssignmentNeedsAnOrderAtTheSpot() throws Exception {
        Intent drawer = new Intent(RuntimeEnvironment.getApplication(), PPMAssign_AssetDetails.class)
                .putExtra("WORKORDER_TYPE", "PPMASSIGNMENT").putExtra("USERID", "103").putExtra("USERNAME", "super1")
                .putExtra("DIVISION", "MEP").putExtra("ContractName", "").putExtra("LocalityName", "")
                .putExtra("BuildingName", "").putExtra("FloorName", "").putExtra("SpotName", "");
        Activity where = Robolectric.buildActivity(PPMAssign_AssetDetails.class, drawer).setup().get();
        where.findViewById(R.id.bt_next).performClick();
        assertFalse("a place must be chosen", moves(where));
        pick(where, R.id.et_contract_complaint, "Central Hospital FM");
        pick(where, R.id.et_location_complaint, "Main Campus");
        // Block B, Lobby has no order due, so Next again goes nowhere and nothing is stored for
        // assignment.
        pick(where, R.id.et_building_complaint, "Block B");
        pick(where, R.id.et_floor_complaint, "Ground Floor");
        pick(where, R.id.et_spot_complaint, "Lobby");
        where.findViewById(R.id.bt_next).performClick();
        assertFalse("no order at the Lobby", moves(where));
        assertEquals(0, db.commonCount("select * from PPMWoListForAssign"));
    }

    /** The scan step of the first order in the open list. */
    static Activity openToVerify() throws Exception {
        // A fresh list each call, because starting an activity consumes the home's intent.
        PPMSupervisorworkorder list = Robolectric.buildActivity(PPMSupervisorworkorder.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // findViewById returns the first match in the tree, which is taken to be the open page's
        // list.
        RecyclerView open = list.findViewById(R.id.rc_matchedasset_taglist);
        rows(open);
        // Tapping the first open order starts its scan step, which next builds.
        open.getChildAt(0).performClick();
        return next(list);
    }

    /** Whether the screen starts another within two seconds. */
    static boolean moves(final Activity a) throws Exception {
        try {
            // idleUntil throws AssertionError when the wait runs out, which is read as no move;
            // peek leaves the intent for a later next.
            StandIn.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 2000);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Opens a location picker and picks the row of that name. */
    static void pick(Activity a, int field, final String name) throws Exception {
        // Clicking the field opens the picker dialog.
        a.findViewById(field).performClick();
        StandIn.idleUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The dialog may not be showing or filled yet, so position tolerates a missing list or
            // adapter.
            return d != null && d.isShowing() && position((ListView) d.findViewById(R.id.incidentbuildinglist), name) >= 0;
        }, 10000);
        ListView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.incidentbuildinglist);
        int i = position(list, name);
        // A row view is built from the adapter and the position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The field must show the chosen name once the dialog has handled the click.
        assertEquals(name, ((TextView) a.findViewById(field)).getText().toString());
    }

    /**
     * Returns the first position whose row text equals the name, or -1 when the list or adapter is
     * null or no row matches; each getView call with a null view builds a fresh row.
     */
    static int position(ListView list, String name) {
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.incidentcustombuilding);
            if (t.getText().toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The home opens the verification lists of the other modules, and logs out. */
    @Test
    public void homeOpensTheModuleListsAndLogsOut() throws Exception {
        // Each pair is a menu label and the class name of the activity it must start.
        String[][] rows = {{"BDM Verification", "com.ellaren.v3.bdm.BDMSupervisorWorkorder"},
                {"Help Desk Verification", "com.ellaren.v3.hd.HD_BDMSupervisorWorkorder"},
                {"R&M Verification", "com.ellaren.v3.rm.RM_BDMSupervisorWorkorder"}, {"Logout", LoginActivity_II.class.getName()}};
        for (String[] row : rows) {
            // A new home for each row, since each click's intent is consumed when read.
            PPMSupervisorMainmeun home = Robolectric.buildActivity(PPMSupervisorMainmeun.class).setup().get();
            click((ListView) home.findViewById(R.id.lv_supervisormenu), row[0]);
            assertEquals(row[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The default true makes a missing key fail; only a Logout that wrote false passes.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("IsUserLogin", true));
    }

    /**
     * The help desk and R&M executions tech1 finished (posted as the app's final upload posts
     * them) are listed for review after Download; a review runs to the signature and back to its list,
     * and its verdict and remark stay on the phone through the next Download.
     */
    @Test
    public void downloadListsFinishedExecutionsForReview() throws Exception {
        // Runs before anything is posted or downloaded in this test.
        new BaseClass().createPath();
        ServiceURL urls = new ServiceURL(RuntimeEnvironment.getApplication());
        // Posts completed help desk and R&M executions as technician 101 so the download has them
        // to list.
        uploaded(urls.PostHDBDMWoDetail_ServiceURL(), ServiceURL.JSON_UPLOAD_HDBDMWO_HEADERTAG, "7001", "Door closer replaced");
        uploaded(urls.PostRMBDMWoDetail_ServiceURL(), ServiceURL.JSON_UPLOAD_RMBDMWO_HEADERTAG, "8001", "Fan belt replaced");
        PPMSupervisorMainmeun home = download("1");
        ListView menu = home.findViewById(R.id.lv_supervisormenu);
        // 7001 and BDM-7004, finished before; the older breakdown list has the older screens' own BDM-6001
        assertEquals("2", badge(menu, "Help Desk Verification"));
        assertEquals("1", badge(menu, "R&M Verification"));
        assertEquals("1", badge(menu, "BDM Verification"));
        assertEquals(1, db.commonCount("select * from supervisorbdm where bdmid='6001'"));

        click(menu, "R&M Verification");
        // R&M Verification opens its list, and the row for RME-8001 opens its review.
        Activity rm = tapRow(next(home), "RME-8001");
        assertEquals("Fan belt replaced", ((TextView) rm.findViewById(R.id.bdmsuperobser)).getText().toString());
        // signed with no remark, the review still keeps who signed it
        rm.findViewById(R.id.bdmsuperapprove).performClick();
        Activity rmSign = next(rm);
        StandIn.sign(rmSign);
        // 103 is the session user id written in setUp.
        assertEquals(1, db.commonCount("select * from rmsupervisorbdm where bdmid='8001' and supervisorid='103'"));

        click(menu, "Help Desk Verification");
        Activity review = tapRow(next(home), "BDM-7001");
        assertEquals("Door closer replaced", ((TextView) review.findViewById(R.id.bdmsuperobser)).getText().toString());
        assertEquals("Checked after the fix", ((TextView) review.findViewById(R.id.bdmtechremark)).getText().toString());
        review.findViewById(R.id.bdmsuperapprove).performClick();
        Activity sign = next(review);
        ((TextView) sign.findViewById(R.id.et_sign_remark)).setText("Closer works");
        StandIn.sign(sign);
        // The signature is stored against order 7001 with its help desk supervisor type.
        assertEquals(1, db.commonCount("select * from ppmtechsign where Ids='7001' and Type='HD_BDM_SUPERVISOR'"));
        // back to the list for the next order
        assertEquals(com.ellaren.v3.hd.HD_BDMSupervisorWorkorder.class, next(sign).getClass());

        // A second download must not overwrite the verdict, and the help desk badge drops from 2
        // to 1.
        home = download("1");
        assertEquals(1, db.commonCount("select * from hdsupervisorbdm where bdmid='7001' and supervisorstatus='Approved'"
                + " and supervisorremark='Closer works' and supervisorid='103'"));
        assertEquals("1", badge((ListView) home.findViewById(R.id.lv_supervisormenu), "Help Desk Verification"));
    }

    /** A technician's finished execution work order, posted to the service as the app's upload posts it. */
    static void uploaded(String url, String header, String bdmid, String action) throws Exception {
        // One work order under fixed keys, technician 101, status completed, with start and end
        // times.
        JSONObject wo = new JSONObject().put(ServiceURL.JSONHDCCM_BDMWORKORDERID, bdmid).put(ServiceURL.JSONHDCCM_TECHNICIANID, "101")
                .put(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN, action).put(ServiceURL.JSONHDCCM_ROOTCAUSE, "Wear")
                .put(ServiceURL.JSONHDCCM_OBSERVATION, "Checked after the fix").put(ServiceURL.JSONHDCCM_STATUS, "completed")
                .put(ServiceURL.JSONHDCCM_STARTTIME, "2024-06-05 10:00:00").put(ServiceURL.JSONHDBDM_ENDTIME, "2024-06-05 11:00:00");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        // The body is an object holding the single work order in an array under the given header
        // key.
        c.getOutputStream().write(new JSONObject().put(header, new JSONArray().put(wo)).toString().getBytes("UTF-8"));
        // getResponseCode sends the request and waits for the reply; anything but 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }

    /** Taps the row of a work order in a verification list; returns the review it opens. */
    static Activity tapRow(Activity list, String workorder) throws Exception {
        ListView rows = list.findViewById(R.id.bdmsupervisorlist);
        // populateItems binds the rows as children so their text can be read.
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.workorderbdm)).getText().toString().equals(workorder)) {
                // The click starts the review, which next builds.
                shadowOf(rows).performItemClick(i);
                return next(list);
            }
        }
        // Fails loudly when no row carries that order number.
        throw new AssertionError("no row " + workorder);
    }

    /** The home with the work orders downloaded; the badge counts those still to verify. */
    PPMSupervisorMainmeun download(String toVerify) throws Exception {
        // Built fresh so its menu badges reflect the database at this moment.
        PPMSupervisorMainmeun home = Robolectric.buildActivity(PPMSupervisorMainmeun.class).setup().get();
        final ListView menu = home.findViewById(R.id.lv_supervisormenu);
        // Clearing smiasset first lets a non-empty count prove that this download refilled it.
        db.commondelete("delete from smiasset");
        // The toast count before the click, so only a toast shown after it counts.
        int toasts = ShadowToast.shownToastCount();
        click(menu, "Download");
        // Done once a new toast has shown, assets exist and the PPM badge matches; for "0" the
        // badge is hidden and badge returns "".
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > toasts && db.commonCount("select * from smiasset") > 0
                && badge(menu, "PPM Verification").equals(toVerify.equals("0") ? "" : toVerify), 10000);
        // Guards against the new toast being an error message.
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        return home;
    }

    /** The screen the activity started, created. */
    static Activity next(Activity from) throws Exception {
        // Consumes the started intent; if nothing was started, i is null and the call fails.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The class is resolved by name from the intent, so any target activity can be built.
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i)
                .setup().get();
        // Lets work posted during setup run before the caller reads the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    static void click(ListView list, String text) {
        // populateItems makes sure the adapter has been bound before it is searched.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals, so labels must match exactly, case included.
            if (text.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // An AssertionError names the missing label.
        throw new AssertionError("no row " + text);
    }

    /**
     * Returns the count shown beside the row with that label, "" when the count view is hidden or
     * no row matches.
     */
    static String badge(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                // Each row view is built fresh from the adapter, so it reflects the adapter's
                // current data.
                TextView count = list.getAdapter().getView(i, null, list).findViewById(R.id.superppmcount);
                return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
            }
        }
        return "";
    }

    /** The work order numbers shown by the lists under a view. */
    static String rows(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out.toString();
    }

    /**
     * Lays out each RecyclerView it meets so its rows exist as children, then walks the tree depth
     * first.
     */
    private static void collect(View v, java.util.List<String> out) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            // measure(0, 0) passes unspecified specs, then a 1000 by 5000 frame is laid out so the
            // rows get created.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 5000);
        }
        // Only TextViews with the workorderno id count, wherever in the tree they sit.
        if (v instanceof TextView && v.getId() == R.id.workorderno) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
