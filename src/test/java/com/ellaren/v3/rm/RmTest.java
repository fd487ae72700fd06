/*
 * Drives the R&M screens end to end under Robolectric: the main and R&M menus, locality picks,
 * execution and analysis work orders, the supervisor screens, offline queue uploads and an ended
 * session. Each test checks both the local database and the records the server kept. setUp starts
 * the server, opens the DBAdapter, joins the two with StandIn.configure and runs the base
 * download, so every test starts from the same staff, materials and checkpoint statuses. Helpers
 * chain screens: a click records a started intent, next builds the screen that intent names, and
 * the test goes on from that instance. Calls must therefore follow the app's own order of screens,
 * and each screen's queue of started intents is used up as it is read.
 */
package com.ellaren.v3.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ellaren.v3.StandIn.sign;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.open;
import static com.ellaren.v3.StandIn.text;
import static com.ellaren.v3.StandIn.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Downloadxml_II;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.LoginActivity_II;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.OffLineUpload_II;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.uploadofflineImplementation.RMBDMUploadService;
import com.ellaren.v3.uploadofflineImplementation.RMCCMUploadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The R&M module against the stand-in server, from its menu as technician 101 works it. */
@RunWith(RobolectricTestRunner.class)
public class RmTest {
    /**
     * Started fresh in setUp and stopped in tearDown. Tests read what it stored through
     * server.store and change its answers with route and routePrefix to force failures.
     */
    StandInServer server;
    /**
     * Opened on the Robolectric application in setUp. Tests count rows with commonCount and edit
     * rows directly with commondelete and CommonUpdate to set up edge cases that the screens alone
     * would not reach.
     */
    DBAdapter db;

    /**
     * Runs before each test. configure needs both the running server and the open adapter, so it
     * comes after both. The base download comes last, once the two are joined.
     */
    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        StandIn.configure(db, server);
        // the splash's folders for pictures and upload backups
        new BaseClass().createPath();
        // the base data (staff, materials, checkpoint statuses) of the first download
        Downloadxml_II base = Robolectric.buildActivity(Downloadxml_II.class).setup().get();
        base.findViewById(R.id.startBtn).performClick();
        // The base download finishes off the main thread, so the test waits up to 10000 ms for
        // rmstatus to hold at least one row. That row is taken as the sign the base data has
        // landed; without the wait, a test could start before it.
        StandIn.idleUntil(() -> db.commonCount("select * from rmstatus") > 0, 10000);
    }

    @After
    public void tearDown() {
        // Stops the server the test started, so none outlives its test.
        server.stop();
    }

    /**
     * Each call builds a new menu instance from an intent passed through user, so counts are read
     * afresh and its started-intent queue starts empty.
     */
    R_Tem_Mainmenu_II menu() {
        return open(R_Tem_Mainmenu_II.class, user(new Intent(RuntimeEnvironment.getApplication(), R_Tem_Mainmenu_II.class)));
    }

    /** Download from the R&M menu; returns the menu once the chain has ended. */
    R_Tem_Mainmenu_II download() throws Exception {
        R_Tem_Mainmenu_II menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        // pDialog is the menu's progress dialog. The wait ends once it exists and is no longer
        // showing, which happens whether the chain succeeded or not, so callers assert the results
        // themselves.
        StandIn.idleUntil(() -> menu.pDialog != null && !menu.pDialog.isShowing(), 10000);
        return menu;
    }

    /** Picks a locality row of the list the menu opened; returns the screen it starts. */
    static Intent pickLocality(Intent localityList, String locality) {
        LocalityWithCount pick = open(LocalityWithCount.class, localityList);
        ListView list = pick.findViewById(R.id.listview_localitywisecountmain);
        // populateItems lays out the ListView's rows so its adapter items can be read and clicked.
        shadowOf(list).populateItems();
        for (int row = 0; row < list.getCount(); row++) {
            // Each item is a Cursor row. LocalityID is compared as text, so "11" matches only that
            // id.
            Cursor c = (Cursor) list.getItemAtPosition(row);
            if (c.getString(c.getColumnIndex("LocalityID")).equals(locality)) {
                // Clicks every matching row. With the single match these tests have, the click
                // starts one screen.
                shadowOf(list).performItemClick(row);
            }
        }
        // Returns the recorded intent without building its screen, so the caller chooses how to
        // open it. Robolectric gives null here if nothing was started.
        return shadowOf(pick).getNextStartedActivity();
    }

    /** The screen the given one started last, built and shown. */
    static Activity next(Activity from) throws Exception {
        // A one-slot array lets the lambda keep the intent it polls for, since a captured local
        // must be effectively final.
        final Intent[] found = new Intent[1];
        // Each poll takes at most one intent off the screen's queue. The first non-null one is
        // kept and ends the wait, so a screen that started several gives the earliest one not yet
        // taken.
        StandIn.idleUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        // An implicit intent, such as the camera's, names no component and cannot be built, so the
        // test fails here and names the intent.
        if (found[0].getComponent() == null) throw new AssertionError("started " + found[0]);
        // The component's class is loaded and checked to be an Activity so buildActivity can take
        // it. setup then runs the full lifecycle through resume and makes the screen visible.
        Class<? extends Activity> screen = Class.forName(found[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** The open execution list of contract 1 / locality 11 after a download. */
    RM_BDMSwipeTabAct executionList() throws Exception {
        R_Tem_Mainmenu_II menu = download();
        // Row 1 of the menu's list is the execution entry and row 0 the analysis entry, as
        // menuCountsDownloadAndLocalityPick shows through the WORKORDER_TYPE extra.
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(1);
        // The locality list's intent is taken from the menu and opened, locality 11 is picked, and
        // the tab screen that pick started is opened in its turn.
        return open(RM_BDMSwipeTabAct.class, pickLocality(shadowOf(menu).getNextStartedActivity(), "11"));
    }

    /** Starts an execution from the open list, as its details screen's Start does; returns the arrival screen. */
    Activity startExecution(String bdmid) throws Exception {
        RM_BDMSwipeTabAct list = executionList();
        tapWorkOrder(list, bdmid);
        Activity details = next(list);
        // Start on the details screen marks the order started and starts the next step. Online,
        // that step is the arrival-photo screen, as executionStartToOnlineUpload checks.
        details.findViewById(R.id.bdmstart).performClick();
        return next(details);
    }

    /**
     * A RecyclerView under Robolectric has no view holders until it is measured and laid out. The
     * 1000 by 5000 box is large enough for the few rows these tests have; a row outside it would
     * have no holder and findViewHolderForAdapterPosition would give null.
     */
    static RecyclerView rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    /** Taps the row of a work order in the open execution list. */
    static void tapWorkOrder(Activity list, String bdmid) {
        RecyclerView rv = rows(list, R.id.rc_openwrk_rmbdm);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Rows show the id with a ": " prefix, so "8001" is matched as ": 8001". Only the
            // first match is tapped.
            if (((TextView) row.findViewById(R.id.bdmid)).getText().toString().equals(": " + bdmid)) {
                row.performClick();
                return;
            }
        }
        // Reached only when no row matched, so a missing work order fails here and not in a later
        // next call.
        throw new AssertionError("no row for " + bdmid);
    }

    /** A picture taken with the camera the screen opened. */
    static void takePhoto(Activity screen, int takeView) {
        // Granted before the tap so the screen's permission check lets the camera path go on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.findViewById(takeView).performClick();
        // The tap opens a confirm dialog. In these screens its checkno button is the one that
        // leads on to the camera intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        // The camera request is taken from the for-result queue. The following line also takes one
        // entry from the plain started queue, keeping the camera request out of a later next call.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A small bitmap in the "data" extra has the shape of a thumbnail result from
        // ACTION_IMAGE_CAPTURE when no output URI is given.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Delivered as RESULT_OK so the screen stores the picture. On the arrival screen the
        // counter then reads 1/5.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);
    }

    /** A GPS fix at the given place, as the device's location provider reports it. */
    static void gpsAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known position, so a screen that reads
        // getLastKnownLocation gets this point at once without waiting for updates.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time rather than left at zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Sets the text directly, which fires the field's text watchers but sends no key events or IME
     * action. Screens that filter as text changes, such as the closed analysis search, react;
     * those that wait for a submit key would not.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks an item of the popup menu the given button opens. */
    static void menuItem(Activity a, int button, int item) {
        // The click opens the popup and Robolectric keeps the latest one shown. Its click listener
        // is then called with the item directly, since the popup's own views are never tapped.
        a.findViewById(button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** The open analysis list (the Open tab of the analysis tabs) of contract 1 / locality 11. */
    Activity analysisList() throws Exception {
        R_Tem_Mainmenu_II menu = download();
        // Row 0 of the menu list is the analysis entry.
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(0);
        RM_CCMTabActivity tabs = open(RM_CCMTabActivity.class, pickLocality(shadowOf(menu).getNextStartedActivity(), "11"));
        // The Open tab's content intent is read from its spec and opened on its own as
        // RM_CCMWorkorders, so the test works on that list screen and not through the tab host.
        Intent open = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("Open")).getContentAsIntent();
        return open(RM_CCMWorkorders.class, open);
    }

    /** Analysis 7002 worked through to its upload screen: observation, checkpoints, intimate to close, technician's signature. */
    Activity signedOffAnalysis() throws Exception {
        Activity list = analysisList();
        tapRow((ListView) list.findViewById(R.id.ccmworkorderlist), "7002");
        Activity details = next(list);
        // For 7002, Start leads straight to the observation screen. 7001 passes through a barcode
        // step first, as analysisAssetByBarcode shows.
        details.findViewById(R.id.bdmstart).performClick();
        Activity observation = next(details);
        type(observation, R.id.ccmcurrect, "Water through the roof joint");
        type(observation, R.id.ccmcarried, "Cracked sealant");
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        Activity checkpoints = next(observation);
        // Done is pressed on the checkpoints without setting any status; the assist screen
        // follows.
        checkpoints.findViewById(R.id.bdmcheckpointdone).performClick();
        Activity assist = next(checkpoints);
        // Intimate to close is answered yes, so Done goes on without a target type.
        // analysisToOnlineUpload takes the other path and downloads one.
        assist.findViewById(R.id.intimate_to_close_checkbox_yes).performClick();
        assist.findViewById(R.id.ccmSecondaryDone).performClick();
        Activity technician = next(assist);
        sign(technician);
        // The upload screen is returned without a tap, so each caller can set the network state or
        // the server's answer before Upload.
        Activity upload = next(technician);
        return upload;
    }

    /** Taps the row of a work order in a list whose rows bind the work order id to R.id.ccmid. */
    static void tapRow(ListView list, String id) {
        shadowOf(list).populateItems();
        // Only laid-out child rows are searched, and the text of R.id.ccmid must equal the id
        // exactly, with no ": " prefix as tapWorkOrder needs.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.ccmid)).getText().toString().equals(id)) {
                // The child index is used as the item position, which holds while the list is not
                // scrolled.
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row for " + id);
    }

    @Test
    public void menuCountsDownloadAndLocalityPick() throws Exception {
        // the main menu's R&M row opens the R&M menu; its R&M card goes straight to the execution localities
        MainMenuActivity_II main = open(MainMenuActivity_II.class, user(new Intent()));
        // Row 2 of the main menu list is the R&M entry, which must start the R&M menu.
        shadowOf((ListView) main.findViewById(R.id.listMenu)).performItemClick(2);
        assertEquals(R_Tem_Mainmenu_II.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A fresh main menu is opened so the card's intent is the only one this instance has
        // recorded.
        main = open(MainMenuActivity_II.class, user(new Intent()));
        main.findViewById(R.id.cv_rm).performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalityWithCount.class.getName(), card.getComponent().getClassName());
        assertEquals("RM_EXECUTION", card.getStringExtra("WORKORDER_TYPE"));

        R_Tem_Mainmenu_II menu = download();
        // the technician's own work orders: two open analyses and a finished one, two executions
        assertEquals(3, db.commonCount("select * from rmccm"));
        assertEquals(2, db.commonCount("select * from rmbdm"));
        assertEquals(2, db.commonCount("select * from rmbdmcheckpointdetails where ComplaintID='8001'"));
        assertEquals(1, db.commonCount("select * from rmccmdetailsforviewinbdm where BDMWorkOrderID='8001'"));
        // The two counters are compared as text. No execution is finished yet, so the execution
        // counter's first number is 0.
        assertEquals("1/2", text(menu, R.id.tv_helpdesk_bdm));
        assertEquals("0/2", text(menu, R.id.tv_execution_bdm));

        ListView rows = menu.findViewById(R.id.bdmlist);
        shadowOf(rows).performItemClick(1);
        Intent execution = shadowOf(menu).getNextStartedActivity();
        assertEquals("RM_EXECUTION", execution.getStringExtra("WORKORDER_TYPE"));
        Intent tabs = pickLocality(execution, "11");
        assertEquals(RM_BDMSwipeTabAct.class.getName(), tabs.getComponent().getClassName());
        // Reads back the pick made above; its first row must carry contract 1.
        Cursor picked = db.get_contractid_localiyid_for_locationWise_WO_Count();
        assertTrue(picked.moveToFirst());
        assertEquals("1", picked.getString(picked.getColumnIndex("ContractID")));

        // A new menu instance, because the first one's started intents were used up.
        R_Tem_Mainmenu_II again = menu();
        shadowOf((ListView) again.findViewById(R.id.bdmlist)).performItemClick(0);
        Intent analysis = shadowOf(again).getNextStartedActivity();
        assertEquals("RM_ANALYSIS", analysis.getStringExtra("WORKORDER_TYPE"));
        assertEquals(RM_CCMTabActivity.class.getName(), pickLocality(analysis, "11").getComponent().getClassName());
    }

    /** A menu opened before any work order was downloaded shows the counts the download brings. */
    @Test
    public void menuCountsShownAfterTheFirstDownload() throws Exception {
        R_Tem_Mainmenu_II menu = download();
        // A menu built before any work order existed must show both counters once its own download
        // has run.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_helpdesk_bdm).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_execution_bdm).getVisibility());
    }

    /** An execution work order from the open list to its online upload. */
    @Test
    public void executionStartToOnlineUpload() throws Exception {
        RM_BDMSwipeTabAct list = executionList();
        // Two open executions, 8001 and 8002.
        assertEquals(2, rows(list, R.id.rc_openwrk_rmbdm).getAdapter().getItemCount());
        tapWorkOrder(list, "8001");
        Activity details = next(list);
        // The details screen shows the order number, RME- followed by the id.
        assertEquals("RME-8001", text(details, R.id.Breakdown));

        // Start: the work in progress reaches the server, the screen moves on to the arrival photos
        details.findViewById(R.id.bdmstart).performClick();
        Activity arrived = next(details);
        // The server's record for 8001 already reads InProgress when the arrival screen opens, so
        // the start went out online.
        assertEquals("InProgress", server.store.first("rmbdm_wo", "BDMWorkOrderID", "8001").getString("Status"));
        // starttime <> '' checks only that a start time was written, since its value follows the
        // clock.
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8001' and status='InProgress' and starttime <> ''"));
        takePhoto(arrived, R.id.tv_take_arrived_picture);
        // One photo is now counted on the arrival screen.
        assertEquals("1/5", text(arrived, R.id.tv_rmbdm_arrived_picture));
        arrived.findViewById(R.id.bt_next_arrived_picture).performClick();

        // the building's code scanned at the work order's building
        Activity barcode = next(arrived);
        // B111 is the code of 8001's building in the downloaded data.
        // barcodeOfABuildingWithoutAName covers a building stored as the code alone.
        type(barcode, R.id.bdmbarcode, "B111");
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        Activity attend = next(barcode);
        takePhoto(attend, R.id.tv_take_attend_picture);
        attend.findViewById(R.id.bt_next_attend_picture).performClick();

        Activity observation = next(attend);
        type(observation, R.id.bdmobser, "Belt replaced");
        type(observation, R.id.bdmcause, "Fan belt changed and tensioned");
        observation.findViewById(R.id.good).performClick();
        observation.findViewById(R.id.online).performClick();
        // A photo taken from the observation's popup goes through the same camera round trip as
        // takePhoto, but without its confirm dialog.
        menuItem(observation, R.id.popupbdm, R.id.popupbdmtakepicture);
        Intent camera = shadowOf(observation).getNextStartedActivityForResult().intent;
        shadowOf(observation).getNextStartedActivity();
        shadowOf(observation).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // PictureCount keys pictures by order id and type: RM_BDM for executions and RM_CCM for
        // analyses.
        assertEquals(1, db.commonCount("select * from PictureCount where Ids='8001' and Type='RM_BDM'"));
        observation.findViewById(R.id.bdmobserdone).performClick();

        // checkpoints: the first one's status, value and remark
        Activity checkpoints = next(observation);
        // The whole first row is tapped to open its detail screen.
        // statusAppliedToCheckedCheckpointsOnly taps only the row's checkbox instead.
        rows(checkpoints, R.id.rc_checkpoints).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(checkpoints);
        ((Spinner) detail.findViewById(R.id.BDMspn)).setSelection(0);
        type(detail, R.id.BDMval, "12");
        type(detail, R.id.BDMdisremarks, "Aligned");
        detail.findViewById(R.id.BDMchecksave).performClick();
        // Saving writes the status and value into the local checkpoint row at once, before the
        // flow moves on.
        assertEquals(1, db.commonCount("select * from rmbdmcheckpointdetails where DetailsID='80011' and CheckStatus='Satisfactory' and Value='12'"));
        // Back starts the checkpoints screen anew, so the fresh instance is taken with next.
        detail.findViewById(R.id.bt_back_cplist).performClick();
        checkpoints = next(detail);
        checkpoints.findViewById(R.id.bdmcheckpointdone).performClick();

        // assisting employees: the one the download named is added; with invoice, one line and the amount received
        Activity assist = next(checkpoints);
        ListView staff = assist.findViewById(R.id.bdmsecondarylist);
        shadowOf(staff).populateItems();
        // Staff 102 is found by the id shown in its row. The tap asks for confirmation in a
        // dialog, and its checkyes button adds the helper.
        for (int i = 0; i < staff.getChildCount(); i++) {
            if (((TextView) staff.getChildAt(i).findViewById(R.id.bdmsecondarystaffids)).getText().toString().equals("102")) {
                shadowOf(staff).performItemClick(i);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        // IsBDM is stored as the string True, and the server keeps the same text below.
        assertEquals(1, db.commonCount("select * from rmbdmsecondaryemp where ID='8001' and StaffID='102' and IsBDM='True'"));
        // The with-invoice choice opens an invoice screen. Its Done returns to a new assist
        // screen, taken with next.
        assist.findViewById(R.id.check_withinvoice).performClick();
        Activity invoice = next(assist);
        type(invoice, R.id.et_invoice_narration, "Fan belt");
        type(invoice, R.id.et_invoice_amount, "150");
        invoice.findViewById(R.id.bt_invoice_add).performClick();
        // One line of 150 is added and 100 of it received. TotalInvoiceAmt on the server reads
        // 150.0 below: the line total in its decimal string form, not the received amount.
        type(invoice, R.id.et_invoice_received_amount, "100");
        invoice.findViewById(R.id.bt_invoice_done).performClick();
        assist = next(invoice);
        assist.findViewById(R.id.bdmSecondaryDone).performClick();

        Activity contain = next(assist);
        // The contain step is passed with no photo.
        contain.findViewById(R.id.bt_next_contain_picture).performClick();
        Activity occupant = next(contain);
        type(occupant, R.id.et_occupant_name, "Ward Nurse");
        type(occupant, R.id.et_occupant_mobno, "0507654321");
        sign(occupant);
        Activity technician = next(occupant);
        sign(technician);
        Activity upload = next(technician);
        upload.findViewById(R.id.btnUpload).performClick();
        // After the upload the app goes back to the execution tab screen.
        Activity back = next(upload);
        assertEquals(RM_BDMSwipeTabAct.class, back.getClass());

        JSONObject done = server.store.first("rmbdm_wo", "BDMWorkOrderID", "8001");
        assertEquals("completed", done.getString("Status"));
        assertEquals("Belt replaced", done.getString("CorrectiveActionTaken"));
        assertEquals("150.0", done.getString("TotalInvoiceAmt"));
        assertEquals("Ward Nurse", done.getString("OccupantName"));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, since the stamp follows the clock.
        assertTrue(done.getString("EndTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Three images reach the server: the arrival photo, the attend photo and the observation's
        // popup photo.
        assertEquals(3, server.store.where("rmbdm_image", "BDMWorkOrderID", "8001").size());
        assertEquals(1, server.store.where("rmbdm_invoice", "Bdmid", "8001").size());
        assertEquals("True", server.store.first("rmbdm_emp", "SecStaffID", "102").getString("IsBDM"));
        assertEquals("Satisfactory", server.store.first("rmbdm_chkpnt", "DetailsID", "80011").getString("CheckStatus"));
        // isUpload='1' marks the local row as sent.
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8001' and isUpload='1'"));

        // the next download brings it back closed
        download();
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8001' and status='completed'"));
        RM_BDMSwipeTabAct tabs = open(RM_BDMSwipeTabAct.class, user(new Intent()));
        assertEquals(1, rows(tabs, R.id.rc_openwrk_rmbdm).getAdapter().getItemCount());
        assertEquals(1, rows(tabs, R.id.rc_closewrk_rmbdm).getAdapter().getItemCount());
    }

    /** An analysis work order from the open list to its online upload. */
    @Test
    public void analysisToOnlineUpload() throws Exception {
        Activity list = analysisList();
        ListView open = list.findViewById(R.id.ccmworkorderlist);
        shadowOf(open).populateItems();
        // Two open analyses, 7001 and 7002. The third downloaded analysis is already finished.
        assertEquals(2, open.getCount());
        // The first row's priority view reads HIGH.
        assertEquals("HIGH", ((TextView) open.getChildAt(0).findViewById(R.id.priority_rmccm)).getText().toString());
        tapRow(open, "7002");
        Activity details = next(list);
        assertEquals("RMA-7002", text(details, R.id.CCMBreakdown));
        details.findViewById(R.id.bdmstart).performClick();
        Activity observation = next(details);
        // Start writes a local start time before the observation screen shows.
        assertEquals(1, db.commonCount("select * from rmccm where BDMWorkOrderID='7002' and StartTime <> ''"));
        type(observation, R.id.ccmcurrect, "Breaker trips under load");
        type(observation, R.id.ccmcarried, "Undersized breaker");

        // a photo, a material and a supplementary cost from the observation's menu
        menuItem(observation, R.id.ccmpopupmenu, R.id.ccmpopuptakepicture);
        Intent camera = shadowOf(observation).getNextStartedActivityForResult().intent;
        shadowOf(observation).getNextStartedActivity();
        shadowOf(observation).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(1, db.commonCount("select * from PictureCount where Ids='7002' and Type='RM_CCM'"));

        menuItem(observation, R.id.ccmpopupmenu, R.id.ccmpopupmaterialrequest);
        Activity material = next(observation);
        material.findViewById(R.id.ccmmatadd).performClick();
        Activity search = next(material);
        type(search, R.id.ccmitemsearch, "Cable");
        ListView items = search.findViewById(R.id.ccmitemlist);
        shadowOf(items).populateItems();
        // The search for Cable leaves a single item, which is saved below as material 301.
        assertEquals(1, items.getCount());
        shadowOf(items).performItemClick(0);
        material = next(search);
        type(material, R.id.ccmquantity, "3");
        material.findViewById(R.id.ccmmatgridadd).performClick();
        // The request is saved at once into rmmaterialrequest, with the quantity stored as text.
        assertEquals(1, db.commonCount("select * from rmmaterialrequest where ccmid='7002' and materialid='301' and quantity='3'"));

        menuItem(observation, R.id.ccmpopupmenu, R.id.rmccmpopup_generalinvoice);
        Activity cost = next(observation);
        cost.findViewById(R.id.btn_rm_sup_narration_type_download).performClick();
        Spinner kinds = cost.findViewById(R.id.spinner_rm_sup_narration_type);
        // The cost kinds come from the server on request, so the spinner is polled until it holds
        // three entries. Position 2 is then picked and saved as CCMSupID 2.
        StandIn.idleUntil(() -> kinds.getCount() == 3, 10000);
        kinds.setSelection(2);
        type(cost, R.id.editText_sup_narration_amount, "250");
        cost.findViewById(R.id.button_sup_narration_amt_save).performClick();
        assertEquals(1, db.commonCount("select * from rmSupplimentaryCostNarrationList where rmwoid='7002' and CCMSupID='2' and Amount='250'"));

        // checkpoints: one status for all, then one checkpoint's details
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        Activity checkpoints = next(observation);
        menuItem(checkpoints, R.id.popup_rm_ccm_apply_to_all_check_status, R.id.popup_down_apply_to_all_check_status);
        Dialog all = ShadowDialog.getLatestDialog();
        ((Spinner) all.findViewById(R.id.spin_check_status_apply_to_all)).setSelection(0);
        // Spinner selection is delivered through a posted message, so the main looper is idled
        // before the button reads the chosen status.
        shadowOf(Looper.getMainLooper()).idle();
        all.findViewById(R.id.btn_check_status_apply_to_all).performClick();
        // Apply to all sets the chosen status on both of 7002's checkpoints.
        assertEquals(2, db.commonCount("select * from rmccmcheckpointdetails where ComplaintID='7002' and CheckStatus='Satisfactory'"));
        // Row 1 is the second checkpoint, detail 70022.
        shadowOf((ListView) checkpoints.findViewById(R.id.bdmcheckpointlist)).performItemClick(1);
        Activity detail = next(checkpoints);
        type(detail, R.id.BDMval, "16A");
        detail.findViewById(R.id.BDMchecksave).performClick();
        assertEquals(1, db.commonCount("select * from rmccmcheckpointdetails where DetailsID='70022' and Value='16A'"));
        // In the analysis flow, saving returns to the checkpoints screen by itself, whereas the
        // execution flow needs its back button.
        checkpoints = next(detail);
        checkpoints.findViewById(R.id.bdmcheckpointdone).performClick();

        // an assisting employee, not intimated to close: a target type from the server
        Activity assist = next(checkpoints);
        ListView staff = assist.findViewById(R.id.ccmsecondarylist);
        shadowOf(staff).populateItems();
        // The first listed staff is taken; the server record below shows it is 102. ccmsecempok
        // confirms the choice.
        shadowOf(staff).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ccmsecempok).performClick();
        assist.findViewById(R.id.btn_target_type_download).performClick();
        Spinner types = assist.findViewById(R.id.spinner_target_type);
        StandIn.idleUntil(() -> types.getCount() == 2, 10000);
        // Two target types come back. Position 1 is sent as CCMTargetTypeID 2.
        types.setSelection(1);
        assist.findViewById(R.id.ccmSecondaryDone).performClick();

        Activity technician = next(assist);
        // The sign remark reaches the server in the IsAlerted field, as checked below.
        type(technician, R.id.et_sign_remark, "Panel to be rewired");
        sign(technician);
        Activity upload = next(technician);
        upload.findViewById(R.id.btnUpload).performClick();
        assertEquals(RM_CCMTabActivity.class, next(upload).getClass());

        JSONObject done = server.store.first("rmccm_wo", "BDMWorkOrderID", "7002");
        assertEquals("Completed", done.getString("Status"));
        assertEquals("Undersized breaker", done.getString("RootCause"));
        assertEquals("Panel to be rewired", done.getString("IsAlerted"));
        assertEquals("2", done.getString("CCMTargetTypeID"));
        assertEquals("1 Day", done.getString("MaintenanceDuration"));
        assertTrue(done.getString("EndTIme").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(1, server.store.where("rmccm_image", "BDMWorkOrderID", "7002").size());
        assertEquals("3", server.store.first("rmccm_mat", "BDMWorkOrderID", "7002").getString("Qty"));
        assertEquals("250", server.store.first("rmccm_invoice", "hdwoid", "7002").getString("Amount"));
        JSONObject helper = server.store.first("rmccm_emp", "ID", "7002");
        assertEquals("102", helper.getString("SecStaffID"));
        assertEquals("True", helper.getString("IsCCM"));
        // Both checkpoints were sent with the status applied to all.
        assertEquals(2, server.store.where("rmccm_chkpnt", "CheckStatus", "Satisfactory").size());
        assertEquals(1, db.commonCount("select * from rmccm where BDMWorkOrderID='7002' and Status='Completed' and isUpload='1'"));

        // the main menu counts it with the analysis finished before: the R&M tile and the ring
        MainMenuActivity_II main = open(MainMenuActivity_II.class, user(new Intent()));
        // With two of the three analyses now finished the main tile reads 2/3, and the ring's
        // value is compared within 0.1.
        assertEquals("2/3", text(main, R.id.tv_rm));
        assertEquals(40f, StandIn.ring(main), 0.1f);

        // the next download lists it among the closed analyses
        download();
        RM_CCMTabActivity tabs = open(RM_CCMTabActivity.class, user(new Intent()));
        Activity closed = open(RM_CCMClosedActivity.class, shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("Closed")).getContentAsIntent());
        ListView done7002 = closed.findViewById(R.id.ccmlistclosed);
        shadowOf(done7002).populateItems();
        // After the next download the closed tab lists two analyses: the one finished before and
        // 7002.
        assertEquals(2, done7002.getCount());
    }

    /** A search of the closed analyses shows the rows' priority flag as the first list does. */
    @Test
    public void closedAnalysisSearchKeepsThePriorityFlag() throws Exception {
        R_Tem_Mainmenu_II menu = download();
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(0);
        RM_CCMTabActivity tabs = open(RM_CCMTabActivity.class, pickLocality(shadowOf(menu).getNextStartedActivity(), "11"));
        Activity closed = open(RM_CCMClosedActivity.class, shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("Closed")).getContentAsIntent());
        // Typing filters through the search field's text watcher and leaves one closed row.
        type(closed, R.id.ccmtxtSearchclosed, "7000");
        ListView rows = closed.findViewById(R.id.ccmlistclosed);
        shadowOf(rows).populateItems();
        assertEquals(1, rows.getCount());
        Drawable flag = ((ImageView) rows.getChildAt(0).findViewById(R.id.ccmflage)).getDrawable();
        assertNotNull(flag);
        // getCreatedFromResId names the drawable resource the row's image was loaded from, here
        // the high-priority background.
        assertEquals(R.drawable.button_back_high, shadowOf(flag).getCreatedFromResId());
    }

    /** Start is refused while the device clock is before the work order's day; only one order may be in progress. */
    @Test
    public void startClockCheckAndOneOrderInProgress() throws Exception {
        RM_BDMSwipeTabAct list = executionList();
        // the search narrows the open list
        ((SearchView) list.findViewById(R.id.sv_wrkorder_rmbdm)).setQuery("8002", false);
        assertEquals(1, rows(list, R.id.rc_openwrk_rmbdm).getAdapter().getItemCount());
        ((SearchView) list.findViewById(R.id.sv_wrkorder_rmbdm)).setQuery("", false);
        // commondelete runs the SQL it is given, here an update that moves 8002's date later than
        // the device clock.
        db.commondelete("update rmbdm set workorderdate='01/01/2099 09:00:00' where bdmid='8002'");
        tapWorkOrder(list, "8002");
        Activity later = next(list);
        later.findViewById(R.id.bdmstart).performClick();
        // The refusal comes as a dialog, and only the start of its message is matched.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith("The current time must not below the work order time"));
        // Nothing was started and the server's status for 8002 is still empty, so Start was
        // refused before anything went out.
        assertEquals(null, shadowOf(later).getNextStartedActivity());
        assertEquals("", server.store.first("rmbdm_wo", "BDMWorkOrderID", "8002").getString("Status"));

        tapWorkOrder(list, "8001");
        Activity details = next(list);
        details.findViewById(R.id.bdmstart).performClick();
        next(details);

        // another order is refused while 8001 is in progress; 8001 itself goes on where it was
        RM_BDMSwipeTabAct again = open(RM_BDMSwipeTabAct.class, user(new Intent(RuntimeEnvironment.getApplication(), RM_BDMSwipeTabAct.class)));
        tapWorkOrder(again, "8002");
        // Tapping 8002 is refused with a message naming the order that is in progress.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .contains("(RME-8001) is still InProgress"));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        tapWorkOrder(again, "8001");
        // Tapping the order in progress resumes at its arrival picture screen, the step Start left
        // it on.
        assertEquals(RM_BDM_ArrivedPicture.class, next(again).getClass());
    }

    /** From the observation of a started order: its prior analysis, its materials, and standby. */
    @Test
    public void analysisViewMaterialsAndStandby() throws Exception {
        RM_BDMSwipeTabAct list = executionList();
        tapWorkOrder(list, "8001");
        Activity details = next(list);
        details.findViewById(R.id.bdmstart).performClick();
        Activity arrived = next(details);
        // Next passes without a photo here.
        arrived.findViewById(R.id.bt_next_arrived_picture).performClick();
        Activity barcode = next(arrived);
        type(barcode, R.id.bdmbarcode, "B111");
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        Activity attend = next(barcode);
        attend.findViewById(R.id.bt_next_attend_picture).performClick();
        Activity observation = next(attend);

        menuItem(observation, R.id.popupbdm, R.id.popupanalysisdetail);
        Activity analysis = next(observation);
        // The analysis detail shows the observation and cause of the analysis the download linked
        // to 8001.
        assertEquals("Loose fan belt", text(analysis, R.id.bdmobser));
        assertEquals("Belt wear", text(analysis, R.id.bdmobr));
        menuItem(observation, R.id.popupbdm, R.id.popupbdmmaterialrequest);
        ListView materials = next(observation).findViewById(R.id.materialrequestedlist);
        shadowOf(materials).populateItems();
        // The first requested material listed for 8001 comes from the download.
        assertEquals("Air Filter 24x24", ((TextView) materials.getChildAt(0).findViewById(R.id.bdmrequestedname)).getText().toString());

        // Text typed before standby is saved with it, as the currectiveaction column shows below.
        type(observation, R.id.bdmobser, "Waiting for a belt");
        menuItem(observation, R.id.popupbdm, R.id.popupbdmstandby);
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        // Standby completes in the background. The test polls with peek so the intent stays queued
        // for the next line to read.
        StandIn.idleUntil(() -> shadowOf(observation).peekNextStartedActivity() != null, 10000);
        assertEquals(RM_BDMTabActivity.class.getName(), shadowOf(observation).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Standby", server.store.first("rmbdm_wo", "BDMWorkOrderID", "8001").getString("Status"));
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8001' and status='Standby' and currectiveaction='Waiting for a belt'"));

        // the tab screen's open list searches the others; its standby tab lists this one, and
        // resuming opens its details
        Activity others = open(RM_BDM_OpenWorkorders.class, user(new Intent()).putExtra("CONTRACTID", "1").putExtra("LOCALITYID", "11"));
        SearchView search = others.findViewById(R.id.sv_wrkorder_rmbdm);
        search.setQuery("belt", false);
        assertEquals(0, rows(others, R.id.rc_openwrk_rmbdm).getAdapter().getItemCount());
        search.setQuery("wall", false);
        assertEquals(1, rows(others, R.id.rc_openwrk_rmbdm).getAdapter().getItemCount());
        Activity standby = open(RM_BDMStandByWorkorders.class, user(new Intent()).putExtra("CONTRACTID", "1").putExtra("LOCALITYID", "11"));
        ListView rows = standby.findViewById(R.id.bdmliststandby);
        shadowOf(rows).populateItems();
        assertEquals(1, rows.getCount());
        shadowOf(rows).performItemClick(0);
        // The standby tab lists 8001 alone, and tapping it opens a screen carrying RMBDMID 8001.
        assertEquals("8001", next(standby).getIntent().getStringExtra("RMBDMID"));
    }

    /** Without a network the analysis is completed offline; the offline queue uploads it before the next download. */
    @Test
    public void analysisCompletedOfflineThenUploadedFromTheQueue() throws Exception {
        Activity upload = signedOffAnalysis();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later, then cleared so the upload runs
        // as offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        upload.findViewById(R.id.btnUpload).performClick();
        assertEquals(RM_CCMTabActivity.class, next(upload).getClass());
        // Completed offline: isOfflineUpload='1' queues the order, isUpload='0' marks it unsent,
        // and the server's status is still empty.
        assertEquals(1, db.commonCount("select * from rmccm where BDMWorkOrderID='7002' and Status='Completed' and isOfflineUpload='1' and isUpload='0'"));
        assertEquals("", server.store.first("rmccm_wo", "BDMWorkOrderID", "7002").getString("Status"));

        // back online: the menu's download sends it to the offline queue first
        shadowOf(cm).setActiveNetworkInfo(network);
        R_Tem_Mainmenu_II menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        // With an order queued, the download opens the offline queue screen before anything else.
        Activity queue = next(menu);
        assertEquals(OffLineUpload_II.class, queue.getClass());
        queue.findViewById(R.id.offupload).performClick();
        // The queue starts RMCCMUploadService. Robolectric only records the start, so the service
        // is built and its intent handled here.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RMCCMUploadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RMCCMUploadService.class, service).create().handleIntent();
        // The answer arrives later; the local row turns isUpload='1' once it is accepted.
        StandIn.idleUntil(() -> db.commonCount("select * from rmccm where BDMWorkOrderID='7002' and isUpload='1'") == 1, 10000);
        JSONObject done = server.store.first("rmccm_wo", "BDMWorkOrderID", "7002");
        assertEquals("Completed", done.getString("Status"));
        // ITCFlag reads 1 on the record sent from the queue.
        assertEquals("1", done.getString("ITCFlag"));
    }

    /** An analysis upload the service does not accept: the uploading dialog goes and the order stays on the phone to send again. */
    @Test
    public void analysisUploadNotAcceptedClosesTheDialog() throws Exception {
        Activity upload = signedOffAnalysis();

        // The finish endpoint is made to answer 0, which the screen takes as a refusal.
        server.route("/RMCCMWoDynamic/RMCCMFinishedSave/", req -> standin.Reply.text("0"));
        upload.findViewById(R.id.btnUpload).performClick();
        // The wait matches the failure toast's exact text, spaces included.
        StandIn.idleUntil(() -> "Upload Failed!!!  Check Server Log File ".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The order stays unsent on the phone, so it can be sent again.
        assertEquals(1, db.commonCount("select * from rmccm where BDMWorkOrderID='7002' and isUpload='0'"));
    }

    /** A supervisor reviews an executed R&M work order: its details, checkpoints, rating, approval and signature. */
    @Test
    public void supervisorReviewOfAnExecution() throws Exception {
        download();
        // the work order as the supervisor's download keeps it, not yet reviewed
        db.InsertRMSupervisorBDM("8001", "RME-8001", "completed", "", "", "101", "B111 - Block A", "2024-06-05 10:00:00",
                "2024-06-05 11:00:00", "04/06/2024 10:00:00", "5001", "11", "Belt replaced", "103", "", "", "", "1",
                "Belt replaced", "Belt wear", "Fan belt changed", "Plant Room", "Medium", "Facility Desk",
                "Replace AHU fan belt", "0501234567", "0", "");
        // The supervisor list is opened with a bare intent, not passed through user.
        Activity list = open(RM_BDMSupervisorWorkorder.class, new Intent());
        ListView rows = list.findViewById(R.id.bdmsupervisorlist);
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(0);
        Activity review = next(list);
        assertEquals("Fan belt changed", text(review, R.id.bdmsupercarried));
        assertEquals("Belt wear", text(review, R.id.bdmsupercause));

        review.findViewById(R.id.bdmsuperfeedback).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.dialogratingbar)).setRating(4);
        ((EditText) rate.findViewById(R.id.dialograteetx)).setText("Neat job");
        rate.findViewById(R.id.dialogratebutton).performClick();
        // A rating of 4 is stored as the text 4.0, the float's string form.
        assertEquals(1, db.commonCount("select * from rmsupervisorbdm where bdmid='8001' and rating='4.0' and feedback='Neat job'"));

        // the work order's checkpoints, then back to the review
        menuItem(review, R.id.popupbdmsuper, R.id.popupbdmsupercheckpoint);
        Activity checkpoints = next(review);
        ListView cps = checkpoints.findViewById(R.id.bdmsupercheckpointlist);
        shadowOf(cps).populateItems();
        assertEquals(2, cps.getCount());
        checkpoints.findViewById(R.id.bdmsupercheckpointdone).performClick();
        // Done on the checkpoints starts a new supervisor screen for the same order, so its
        // carried work is shown again.
        review = next(checkpoints);
        assertEquals("Fan belt changed", text(review, R.id.bdmsupercarried));

        review.findViewById(R.id.bdmsuperapprove).performClick();
        Activity signature = next(review);
        sign(signature);
        // Approve leads to a signature. Signing marks the row Approved with an end time and stores
        // the signature in ppmtechsign under type RM_BDM_SUPERVISOR.
        assertEquals(1, db.commonCount("select * from rmsupervisorbdm where bdmid='8001' and supervisorstatus='Approved' and superendtime <> ''"));
        assertEquals(1, db.commonCount("select * from ppmtechsign where Ids='8001' and Type='RM_BDM_SUPERVISOR'"));
    }

    /** Navigate from the details of an execution: the device's position and the work order's, to the map. */
    @Test
    public void navigateToTheWorkOrder() throws Exception {
        RM_BDMSwipeTabAct list = executionList();
        tapWorkOrder(list, "8002");
        Activity navigate = next(list);
        // navigate: from the device's position to the work order's
        gpsAt(25.2000, 55.2700);
        navigate.findViewById(R.id.btn_hdbdm_map_navigation_loc).performClick();
        // The map intent is started after a background step, so the test polls with peek and reads
        // it on the next line.
        StandIn.idleUntil(() -> shadowOf(navigate).peekNextStartedActivity() != null, 10000);
        Intent map = shadowOf(navigate).getNextStartedActivity();
        // The map screen lies in another package, so it is named by string.
        assertEquals("com.ellaren.v3.ppm.PPMMapNavgation", map.getComponent().getClassName());
        assertEquals("RMBDM", map.getStringExtra("Type"));
        // EndLatitude carries the work order's own latitude as text.
        assertEquals("25.2049", map.getStringExtra("EndLatitude"));
    }

    /** Back from the final upload to an execution's observation: Next returns there with the asset's tag number, not its id. */
    @Test
    public void observationReachedFromTheFinalUploadPassesTheTagNumber() throws Exception {
        // Starts 8001 so the screens that follow act on an order in progress.
        startExecution("8001");
        // the final upload screen as the attend step opens it once the asset is identified
        Activity upload = uploadScreen("8001", "5001");
        // squence_stepfive on the upload screen leads back to the observation step.
        upload.findViewById(R.id.squence_stepfive).performClick();
        Activity observation = next(upload);
        type(observation, R.id.bdmobser, "Belt replaced");
        type(observation, R.id.bdmcause, "Fan belt changed");
        observation.findViewById(R.id.bdmobserdone).performClick();
        // Done on the observation returns to the final upload screen with TAGNO and ASSETID as two
        // separate extras, so the tag number is not replaced by the id.
        Intent back = shadowOf(observation).getNextStartedActivity();
        assertEquals(RMBDMFinaluploadActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("TAG-5001", back.getStringExtra("TAGNO"));
        assertEquals("5001", back.getStringExtra("ASSETID"));
    }

    /** The asset of an analysis is found by its barcode among the work order assets; another code is refused. */
    @Test
    public void analysisAssetByBarcode() throws Exception {
        Activity list = analysisList();
        tapRow((ListView) list.findViewById(R.id.ccmworkorderlist), "7001");
        Activity details = next(list);
        details.findViewById(R.id.bdmstart).performClick();
        Activity barcode = next(details);
        type(barcode, R.id.ccmbarcode, "BC5001");
        barcode.findViewById(R.id.ccmbarcodenext).performClick();
        // The first code is refused with a toast and the screen stays put.
        assertEquals("Barcode Does Not Match", ShadowToast.getTextOfLatestToast());
        type(barcode, R.id.ccmbarcode, "BC5002");
        barcode.findViewById(R.id.ccmbarcodenext).performClick();
        Activity observation = next(barcode);
        // The second code matches asset 5002, which Next passes on and also stores on the order.
        assertEquals("5002", observation.getIntent().getStringExtra("ASSETID"));
        assertEquals(1, db.commonCount("select * from rmccm where BDMWorkOrderID='7001' and AssetID='5002' and StartTime <> ''"));
    }

    /** A session the server no longer holds: the download wipes the local work orders and returns to login. */
    @Test
    public void staleSessionWipesAndReturnsToLogin() throws Exception {
        download();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The session id is replaced with one the server does not hold. commit writes it before
        // the download reads it.
        prefs.edit().putString("SessionID", "ended-session").commit();
        R_Tem_Mainmenu_II menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        // The download returns to the login screen.
        assertEquals(LoginActivity_II.class, next(menu).getClass());
        // The local wipe ends after login has started, so the test waits for rmbdm to be empty.
        StandIn.idleUntil(() -> db.commonCount("select * from rmbdm") == 0, 10000);
        assertEquals(0, db.commonCount("select * from rmccm"));
        // SessionID is set to an empty string rather than removed, so getString gives empty
        // instead of its null default.
        assertEquals("", prefs.getString("SessionID", null));
    }

    /** The upload screen of a started execution, as its last step opens it with the order's extras. */
    Activity uploadScreen(String bdmid, String assetid) {
        // The order number gets a "No.RME-" prefix and the tag is TAG- followed by the asset id;
        // the tag-number tests expect that tag back.
        return open(RMBDMFinaluploadActivity.class, user(new Intent(RuntimeEnvironment.getApplication(), RMBDMFinaluploadActivity.class))
                .putExtra("RMBDMID", bdmid).putExtra("RMBDMNO", "No.RME-" + bdmid).putExtra("UPLOAD", "RM_BDM")
                .putExtra("StaffType", "RM_BDM").putExtra("ASSETID", assetid).putExtra("TAGNO", "TAG-" + assetid));
    }

    /** A started execution that reached its upload screen reopens there from the open list, with its asset's tag. */
    @Test
    public void startedExecutionReopensAtItsUploadWithItsTag() throws Exception {
        startExecution("8001");
        // Opening the upload screen once records that 8001 reached it, so the next tap on the
        // order in the list goes straight there.
        uploadScreen("8001", "5001");

        RM_BDMSwipeTabAct again = open(RM_BDMSwipeTabAct.class, user(new Intent()));
        tapWorkOrder(again, "8001");
        Intent reopened = shadowOf(again).getNextStartedActivity();
        assertEquals(RMBDMFinaluploadActivity.class.getName(), reopened.getComponent().getClassName());
        // The reopened screen carries the asset's tag, not its id.
        assertEquals("TAG-5001", reopened.getStringExtra("TAGNO"));
    }

    /** An execution started late in the day and completed after midnight counts the hours across midnight. */
    @Test
    public void executionPastMidnightCountsItsTime() throws Exception {
        startExecution("8001");
        // its status row started a minute later in the day than now, that is on the day before
        String later = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 60000));
        // EmployeeTodayStatus holds this order's row under LocalityID 8001.
        db.commondelete("update EmployeeTodayStatus set StartTime='" + later + "' where LocalityID='8001'");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, so Upload completes the order on the phone.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity upload = uploadScreen("8001", "5001");
        upload.findViewById(R.id.btnUpload).performClick();
        assertEquals(1, db.commonCount("select * from EmployeeTodayStatus where LocalityID='8001' and TotalTime like '23:5%'"));
    }

    /** An execution whose status row is gone is still completed offline with its end time, for the queue to send. */
    @Test
    public void executionWithoutItsStatusStartCompletesOffline() throws Exception {
        startExecution("8001");
        // Removes the status row Start wrote, so the completion has no start to measure from.
        db.commondelete("delete from EmployeeTodayStatus where LocalityID='8001'");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity upload = uploadScreen("8001", "5001");
        upload.findViewById(R.id.btnUpload).performClick();
        // The order still completes with an end time and is queued for the offline upload.
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8001' and status='completed' and isOfflineUpload='1' and endtime <> ''"));
    }

    /** An execution done without a network: completed offline, then sent by the offline queue. */
    @Test
    public void executionCompletedOfflineThenUploadedFromTheQueue() throws Exception {
        RM_BDMSwipeTabAct list = executionList();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is off before Start, yet the status still turns InProgress locally.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapWorkOrder(list, "8002");
        Activity details = next(list);
        details.findViewById(R.id.bdmstart).performClick();
        Activity arrived = next(details);
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8002' and status='InProgress'"));
        arrived.findViewById(R.id.bt_next_arrived_picture).performClick();
        Activity barcode = next(arrived);
        type(barcode, R.id.bdmbarcode, "B111");
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        Activity attend = next(barcode);
        attend.findViewById(R.id.bt_next_attend_picture).performClick();
        Activity observation = next(attend);
        type(observation, R.id.bdmobser, "Wall repainted");
        type(observation, R.id.bdmcause, "Two coats");
        observation.findViewById(R.id.bdmobserdone).performClick();
        // For 8002, Done on the observation leads straight to the assist screen, with no
        // checkpoints step.
        Activity assist = next(observation);
        assist.findViewById(R.id.bdmSecondaryDone).performClick();
        Activity contain = next(assist);
        contain.findViewById(R.id.bt_next_contain_picture).performClick();
        Activity occupant = next(contain);
        // Only the occupant's name is given, with no mobile number.
        type(occupant, R.id.et_occupant_name, "Duty Manager");
        sign(occupant);
        Activity technician = next(occupant);
        sign(technician);
        Activity upload = next(technician);
        upload.findViewById(R.id.btnUpload).performClick();
        assertEquals(RM_BDMSwipeTabAct.class, next(upload).getClass());
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8002' and status='completed' and isOfflineUpload='1' and isUpload='0'"));
        assertEquals("", server.store.first("rmbdm_wo", "BDMWorkOrderID", "8002").getString("Status"));

        shadowOf(cm).setActiveNetworkInfo(network);
        R_Tem_Mainmenu_II menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        Activity queue = next(menu);
        queue.findViewById(R.id.offupload).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RMBDMUploadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RMBDMUploadService.class, service).create().handleIntent();
        StandIn.idleUntil(() -> db.commonCount("select * from rmbdm where bdmid='8002' and isUpload='1'") == 1, 10000);
        JSONObject done = server.store.first("rmbdm_wo", "BDMWorkOrderID", "8002");
        assertEquals("completed", done.getString("Status"));
        assertEquals("Wall repainted", done.getString("CorrectiveActionTaken"));
        assertEquals("Duty Manager", done.getString("OccupantName"));
    }

    /** The queue's upload of R&M executions; each status the service reports is added to results. */
    static Intent queuedExecutionUpload(final List<Integer> results) {
        // WO_TYPE RM_BDM picks execution uploads. The service reports its progress to the receiver
        // passed in the extras.
        return user(new Intent(RuntimeEnvironment.getApplication(), RMBDMUploadService.class)).putExtra("WO_TYPE", "RM_BDM")
                .putExtra("receiver", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        results.add(resultCode);
                    }
                });
    }

    /** The queue's upload of an execution whose backup can't be written: the error is reported and nothing is sent. */
    @Test
    public void queuedExecutionWithUnwritableBackupIsNotSent() throws Exception {
        download();
        // Marks 8002 as completed offline so the queue has an execution to send.
        db.commondelete("update rmbdm set status='completed', isOfflineUpload='1' where bdmid='8002'");
        // a plain file where the backup folder should be
        File backups = new File(Environment.getExternalStorageDirectory() + "/SMARTFM/BACKUP/OFFLINEZIP");
        backups.getParentFile().mkdirs();
        assertTrue(backups.createNewFile());
        final List<Integer> results = new ArrayList<>();
        Intent service = queuedExecutionUpload(results);
        Robolectric.buildIntentService(RMBDMUploadService.class, service).create().handleIntent();
        try {
            // a request that went out is answered well within this time
            StandIn.idleUntil(() -> results.contains(RMBDMUploadService.STATUS_FINISHED), 3000);
        } catch (AssertionError noAnswer) {
        }
        // Only running, then error, are reported in that order, with no finished status.
        assertEquals(Arrays.asList(RMBDMUploadService.STATUS_RUNNING, RMBDMUploadService.STATUS_ERROR), results);
        // The order stays unsent locally.
        assertEquals(0, db.commonCount("select * from rmbdm where bdmid='8002' and isUpload='1'"));
    }

    /** Two queue uploads handled before the first answer comes: each answer removes its own backup. */
    @Test
    public void twoQueuedUploadsEachRemoveTheirBackup() throws Exception {
        download();
        // Marks 8002 as queued so each handled intent has an execution to back up and send.
        db.commondelete("update rmbdm set status='completed', isOfflineUpload='1' where bdmid='8002'");
        final List<Integer> results = new ArrayList<>();
        Intent service = queuedExecutionUpload(results);
        org.robolectric.android.controller.IntentServiceController<RMBDMUploadService> upload =
                Robolectric.buildIntentService(RMBDMUploadService.class, service).create();
        upload.handleIntent();
        // the second backup is stamped a second later
        Thread.sleep(1100);
        upload.handleIntent();
        // Both finished codes must arrive before the folder is checked.
        StandIn.idleUntil(() -> Collections.frequency(results, RMBDMUploadService.STATUS_FINISHED) == 2, 10000);
        // An empty folder shows that each answer removed its own backup and left the other's
        // alone.
        assertEquals(0, new File(Environment.getExternalStorageDirectory() + "/SMARTFM/BACKUP/OFFLINEZIP").list().length);
    }

    /** A building named by its code alone, with no " - name" part: scanning that code still leads on. */
    @Test
    public void barcodeOfABuildingWithoutAName() throws Exception {
        download();
        // The building is stored as the code alone, and a scan of B111 must still match it.
        db.commondelete("update rmbdm set building='B111' where bdmid='8002'");
        Activity barcode = open(RM_BDMBarcodeActivity.class, user(new Intent())
                .putExtra("RMBDMID", "8002").putExtra("RMBDMNO", "RME-8002").putExtra("ASSETID", "0"));
        type(barcode, R.id.bdmbarcode, "B111");
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        assertEquals(RM_BDM_AttendPicture.class, next(barcode).getClass());
    }

    /** Checks one checkpoint, applies a status to it, then another: the second apply leaves the first as it was. */
    @Test
    public void statusAppliedToCheckedCheckpointsOnly() throws Exception {
        download();
        Activity checkpoints = open(RM_BDMCheckPoints.class, user(new Intent())
                .putExtra("RMBDMID", "8001").putExtra("RMBDMNO", "RME-8001").putExtra("ASSETID", "5001"));
        String[][] applies = {{"Satisfactory", "Aligned", "12"}, {"Unsatisfactory", "Worn", "3"}};
        // Each pass checks one more row's box and applies a status. Pass 0 checks row 0 and picks
        // spinner position 0, Satisfactory, with Aligned and 12. Pass 1 checks row 1 and picks
        // position 1, Unsatisfactory, with Worn and 3. Row 0's box is not touched again.
        for (int row = 0; row < 2; row++) {
            rows(checkpoints, R.id.rc_checkpoints).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_itemcheck).performClick();
            menuItem(checkpoints, R.id.popupanalysis, R.id.popup_down_rmbdm_apply_to_all_check_status);
            Dialog apply = ShadowDialog.getLatestDialog();
            Spinner status = apply.findViewById(R.id.sp_applyall_status);
            status.setSelection(row);
            // Idled so the spinner's posted selection is delivered before save reads it.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) apply.findViewById(R.id.et_remark)).setText(applies[row][1]);
            ((EditText) apply.findViewById(R.id.et_value)).setText(applies[row][2]);
            apply.findViewById(R.id.bt_savestatus).performClick();
        }
        // Row 0 must still hold its first values after the second apply, and row 1 only the
        // second.
        assertEquals(1, db.commonCount("select * from rmbdmcheckpointdetails where DetailsID='80011' and CheckStatus='Satisfactory' and Remarks='Aligned' and Value='12'"));
        assertEquals(1, db.commonCount("select * from rmbdmcheckpointdetails where DetailsID='80012' and CheckStatus='Unsatisfactory' and Remarks='Worn' and Value='3'"));
    }

    /** A target type reply that fails to parse leaves no stale choice: Done asks for another download, which can be started. */
    @Test
    public void analysisTargetTypesThatFailToParseAskForAnotherDownload() throws Exception {
        download();
        // Fills the observation and cause as the observation step would, since the assist screen
        // is opened directly. The returned object is closed at once.
        db.CommonUpdate("update rmccm set Observation='Breaker trips', RootCause='Undersized breaker' where BDMWorkOrderID='7002'").close();
        Activity assist = open(RM_CCMSecondaryEmp.class, user(new Intent()).putExtra("RMCCMID", "7002").putExtra("TAGNO", "TAG-5001").putExtra("ASSETID", "5001"));
        Spinner types = assist.findViewById(R.id.spinner_target_type);
        assist.findViewById(R.id.btn_target_type_download).performClick();
        StandIn.idleUntil(() -> types.getCount() == 2, 10000);
        // A first download works and position 1 is chosen, so a stale choice exists before the
        // failure.
        types.setSelection(1);

        // Every path under /RMTargetTypeDetail/ now answers with a TypeRM list whose single item
        // has only a ComplaintID, so parsing fails.
        server.routePrefix("/RMTargetTypeDetail/", req -> standin.Reply.json(new JSONObject()
                .put("TypeRM", new org.json.JSONArray().put(new JSONObject().put("ComplaintID", "7002")))));
        assist.findViewById(R.id.btn_target_type_download).performClick();
        // String.valueOf turns a missing toast into "null", so the wait can poll safely for a
        // message that starts with Error_.
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error_"), 10000);
        // The download button is enabled again after the failure, so another download can be
        // started.
        assertTrue(assist.findViewById(R.id.btn_target_type_download).isEnabled());

        assist.findViewById(R.id.ccmSecondaryDone).performClick();
        // Done now refuses with a toast, so the choice made before the failed download is not
        // kept.
        assertEquals("Please Download & Choose Resolution Type \n ", ShadowToast.getTextOfLatestToast());
        // No target type was stored for 7002.
        assertEquals(0, db.commonCount("select * from rmccm where BDMWorkOrderID='7002' and CCMTargetTypeID='2'"));
    }
}
