/*
 * Drives the breakdown screens end to end under Robolectric. setUp starts a StandInServer, opens
 * the app's database, runs the base download and the help desk menu's breakdown download, and
 * waits for each to finish. Each test then walks screens by clicking views, following started
 * intents with next, reading list rows with rows and tapping them with tap. Assertions check three
 * things: the texts and toasts the screens show, rows in the local tables counted with
 * DBAdapter.commonCount, and records in the server's store after its SOAP calls. The download
 * helper goes through BDMMainmenunew's Download row and its Yes dialog, and returns only once the
 * dialog has closed.
 */
package com.ellaren.v3.bdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ellaren.v3.StandIn.sign;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.open;
import static com.ellaren.v3.StandIn.text;
import static com.ellaren.v3.StandIn.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Downloadxml_II;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.hd.HD_Tem_MainmenuII;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The older breakdown screens (bdm/), from their home BDMMainmenunew, against the stand-in's SOAP side. */
@RunWith(RobolectricTestRunner.class)
public class BdmTest {
    /**
     * A new one comes from StandIn.start for every test and is stopped in tearDown.
     */
    StandInServer server;
    /**
     * Opened on the application context in setUp. Tests query it with commonCount and seed it with
     * its insert and update methods before opening screens directly.
     */
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // The database is opened before it is handed, with the server, to StandIn.configure.
        StandIn.configure(db, server);
        // what the splash and the first downloads leave: the folders, the base data, the assets
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new BaseClass().createPath();
        // Clicking startBtn begins the base download. A row appearing in the status table is taken
        // as the sign that this data is in.
        Downloadxml_II base = Robolectric.buildActivity(Downloadxml_II.class).setup().get();
        base.findViewById(R.id.startBtn).performClick();
        StandIn.idleUntil(() -> db.commonCount("select * from status") > 0, 10000);
        // The help desk menu's BDM download card is clicked, and the wait lasts until that menu is
        // finishing.
        HD_Tem_MainmenuII hd = open(HD_Tem_MainmenuII.class, user(new Intent()));
        hd.findViewById(R.id.cv_download_bdm).performClick();
        StandIn.idleUntil(() -> hd.isFinishing(), 10000);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passes or fails, so no server is left
        // running.
        server.stop();
    }

    /** The screen the given one started last, built and shown. */
    static Activity next(Activity from) throws Exception {
        // A one-element array lets the lambda store the intent it finds, since a captured local
        // must be effectively final.
        final Intent[] found = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so this polls and
        // consumes at once. Calling next twice on one screen yields its second started screen.
        StandIn.idleUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        // The class is loaded from the intent's component name, so an intent without an explicit
        // component throws a NullPointerException here.
        Class<? extends Activity> screen = Class.forName(found[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the returned screen has
        // already run its onCreate with the found intent.
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** The screen of a tab of a tab host. */
    static Activity tab(TabActivity tabs, String tag) throws Exception {
        // The tab host's spec for the tag holds the intent given to setContent. Its component
        // names the tab's activity, which open then builds on its own, outside the host.
        Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        Class<? extends Activity> screen = Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class);
        return open(screen, content);
    }

    /**
     * Sets text without focus or key events, so only text watchers react, such as the filter of
     * the open analyses list.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The texts of a view in the rows of a list. */
    static String rows(ListView list, int id) {
        // populateItems lays out the list's rows from its adapter; without it getChildCount stays
        // zero and the result would be empty.
        shadowOf(list).populateItems();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Rows lacking the view are skipped. For example, three rows showing HD-9001, HD-9002
            // and HD-9003 give "HD-9001,HD-9002,HD-9003", with a comma only before the second and
            // later texts.
            if (t != null) {
                out.append(out.length() == 0 ? "" : ",").append(t.getText());
            }
        }
        return out.toString();
    }

    /** Taps the row of a list whose view shows the text; returns the screen it opens. */
    static Activity tap(Activity a, int list, int id, String value) throws Exception {
        ListView lv = a.findViewById(list);
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Unlike rows, a row lacking the view throws a NullPointerException here, and the
            // first exact match wins.
            if (((TextView) lv.getChildAt(i).findViewById(id)).getText().toString().equals(value)) {
                // performItemClick runs the list's item listener at that position; next then picks
                // up the screen it starts.
                shadowOf(lv).performItemClick(i);
                return next(a);
            }
        }
        // Reached only when no laid-out row shows exactly that text.
        throw new AssertionError("no row " + value);
    }

    static void menuItem(Activity a, int button, int item) {
        // The button is expected to show a PopupMenu, and getLatestPopupMenu returns the most
        // recently shown one.
        a.findViewById(button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item listener is called directly with the item found by id, not through a click on a
        // shown view.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    BDMMainmenunew menu() {
        // Each call opens a new BDMMainmenunew.
        return open(BDMMainmenunew.class, user(new Intent()));
    }

    /** The menu's Download, answered Yes; returns the menu once the lists are loaded. */
    BDMMainmenunew download() throws Exception {
        BDMMainmenunew menu = menu();
        // Position 2 is the Download row. It opens the Yes/No dialog only when a network is
        // active, as the first test checks.
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(2);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.downloadyes1).performClick();
        // The dialog closing is taken as the download having finished. This wait is 20000, twice
        // the others, and the slow download test adds a 5000 ms delay inside it.
        StandIn.idleUntil(() -> !ask.isShowing(), 20000);
        return menu;
    }

    /** The menu's count beside a row. */
    static String count(BDMMainmenunew menu, int row) {
        ListView list = menu.findViewById(R.id.bdmlist);
        shadowOf(list).populateItems();
        // Position 0 is the analyses row and 1 the executions row; the tests open CCMTabActivity
        // and BDMTabActivity from them.
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtcount)).getText().toString();
    }

    @Test
    public void menuDownloadsTheAnalysisAndExecutionWorkOrders() throws Exception {
        BDMMainmenunew before = menu();
        // No download has been made from this menu yet, so both counts show 0.
        assertEquals("0", count(before, 0));
        assertEquals("0", count(before, 1));
        // without a network the download does not start
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the real download.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With a null active network, the menu's connectivity check fails, so tapping Download
        // only toasts.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf((ListView) before.findViewById(R.id.bdmlist)).performItemClick(2);
        // The expected toast must match the app's text character for character.
        assertEquals("No Internet Connection Avalilable", ShadowToast.getTextOfLatestToast());
        // The network is restored here; otherwise the download below would stop at the same toast.
        shadowOf(cm).setActiveNetworkInfo(network);

        BDMMainmenunew menu = download();
        // open analyses of tech1 (9001-9004); open and standby executions (7001, 7002, 7005 and 7003)
        assertEquals("4", count(menu, 0));
        assertEquals("4", count(menu, 1));
        // Standby and completed executions are stored with their status. 7006 is absent from the
        // local table. Requested materials arrive with execution 7001.
        assertEquals(1, db.commonCount("select * from bdm where bdmid='7003' and status='standby'"));
        assertEquals(1, db.commonCount("select * from bdm where bdmid='7004' and status='completed'"));
        assertEquals(0, db.commonCount("select * from bdm where bdmid='7006'"));
        assertEquals(1, db.commonCount("select * from materialrequested where ccmid='7001' and materialid='302'"));
        // Kept for comparison after the second download.
        int checkpoints = db.commonCount("select * from bdmcheckpointdetails");
        assertTrue(checkpoints > 0);

        // the next download brings what the server holds now, once
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9003").put("Status", "Completed");
        BDMMainmenunew again = download();
        assertEquals("3", count(again, 0));
        assertEquals(checkpoints, db.commonCount("select * from bdmcheckpointdetails"));
        // the plain menu opens the same lists
        BDMMainmenu plain = open(BDMMainmenu.class, user(new Intent()));
        // BDMMainmenu's ccm button starts CCMTabActivity, the screen the new menu's first row
        // opens.
        plain.findViewById(R.id.ccm).performClick();
        assertEquals(CCMTabActivity.class, next(plain).getClass());
    }

    @Test
    public void analysisFromTheListToTheSignature() throws Exception {
        // an analysis the help desk side has completed
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9004").put("Status", "Completed");
        BDMMainmenunew menu = download();
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(0);
        CCMTabActivity tabs = (CCMTabActivity) next(menu);
        Activity closed = tab(tabs, "Closed");
        assertEquals("HD-9004", rows(closed.findViewById(R.id.ccmlistclosed), R.id.ccmworkorder));
        Activity open = tab(tabs, "Open");
        ListView list = open.findViewById(R.id.ccmworkorderlist);
        assertEquals("HD-9001,HD-9002,HD-9003", rows(list, R.id.ccmworkorder));
        // Typing an id narrows the open list to that order. Clearing the field restores all three
        // rows before the tap.
        type(open, R.id.ccmworkorder, "9002");
        assertEquals("HD-9002", rows(list, R.id.ccmworkorder));
        type(open, R.id.ccmworkorder, "");

        // the details of a defective asset's analysis; Start asks for its barcode
        Activity details = tap(open, R.id.ccmworkorderlist, R.id.ccmworkorder, "HD-9001");
        assertEquals("AHU not cooling", text(details, R.id.CCMNature));
        details.findViewById(R.id.bdmstart).performClick();
        // Start stamps StartTime on the local ccm row for 9001 before the barcode screen opens.
        assertEquals(1, db.commonCount("select * from ccm where BDMWorkOrderID='9001' and StartTime <> ''"));
        Activity barcode = next(details);
        // BC5002 belongs to another asset, so it is refused with a toast and no screen starts.
        // BC5001 opens the observation, which gets the asset's tag as the TAGNO extra.
        type(barcode, R.id.ccmbarcode, "BC5002");
        barcode.findViewById(R.id.ccmbarcodenext).performClick();
        assertEquals("Barcode Does Not Match", ShadowToast.getTextOfLatestToast());
        type(barcode, R.id.ccmbarcode, "BC5001");
        barcode.findViewById(R.id.ccmbarcodenext).performClick();
        Activity observation = next(barcode);
        assertEquals("TAG-5001", observation.getIntent().getStringExtra("TAGNO"));

        // material request: search the item, add a quantity
        menuItem(observation, R.id.ccmpopupmenu, R.id.ccmpopupmaterialrequest);
        Activity request = next(observation);
        // ccmmatadd opens an item search. Tapping a found item starts a new request screen
        // carrying the pick, so request is replaced by the screen tap returns.
        request.findViewById(R.id.ccmmatadd).performClick();
        Activity search = next(request);
        type(search, R.id.ccmitemsearch, "Filter");
        request = tap(search, R.id.ccmitemlist, R.id.ccmdialogname, "Air Filter 24x24");
        assertEquals("MAT-302", text(request, R.id.ccmmaterialcode));
        type(request, R.id.ccmquantity, "2");
        // Adding shows the line in the grid and writes it to materialrequest, with the quantity
        // kept as the text '2'.
        request.findViewById(R.id.ccmmatgridadd).performClick();
        assertEquals("Air Filter 24x24", rows(request.findViewById(R.id.ccmgridlist), R.id.ccmmatgridname));
        assertEquals(1, db.commonCount("select * from materialrequest where ccmid='9001' and materialid='302' and quantity='2'"));

        type(observation, R.id.ccmcurrect, "Filter clogged");
        type(observation, R.id.ccmcarried, "No cleaning");
        // Done stores the two fields as Observation and RootCause, then starts the assisting staff
        // screen.
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        assertEquals(1, db.commonCount("select * from ccm where BDMWorkOrderID='9001' and Observation='Filter clogged' and RootCause='No cleaning'"));

        // an assisting technician, then the signature
        Activity assistants = next(observation);
        ListView staff = assistants.findViewById(R.id.ccmsecondarylist);
        // Staff 102 is the only assistant listed.
        assertEquals("102", rows(staff, R.id.ccmsecondarystaffids));
        // Tapping the row opens a confirm dialog; its OK stores the assistant with IsCCM 'True'.
        shadowOf(staff).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ccmsecempok).performClick();
        assertEquals(1, db.commonCount("select * from ccmsecondaryemp where ID='9001' and StaffID='102' and IsCCM='True'"));
        assistants.findViewById(R.id.ccmSecondaryDone).performClick();
        Activity signature = next(assistants);
        // Signing finishes the signature screen and records a CCM technician signature for 9001.
        sign(signature);
        assertTrue(signature.isFinishing());
        assertEquals(1, db.commonCount("select * from ppmtechsign where Ids='9001' and Type='CCM'"));
    }

    @Test
    public void executionFromTheListToTheSignature() throws Exception {
        BDMMainmenunew menu = download();
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(1);
        BDMTabActivity tabs = (BDMTabActivity) next(menu);
        // The expected string also fixes the row order: 7004 before 6001.
        assertEquals("BDM-7004,BDM-6001", rows(tab(tabs, "Closed").findViewById(R.id.bdmlistclosed), R.id.workorderbdm));
        Activity standby = tab(tabs, "Standby");
        assertEquals("BDM-7003", rows(standby.findViewById(R.id.bdmliststandby), R.id.workorderbdm));
        // Tapping a standby row starts a screen whose BDMNO extra is the number with a "No."
        // prefix.
        assertEquals("No.BDM-7003", tap(standby, R.id.bdmliststandby, R.id.workorderbdm, "BDM-7003").getIntent().getStringExtra("BDMNO"));
        Activity open = tab(tabs, "Open");
        assertEquals("BDM-7001,BDM-7002,BDM-7005", rows(open.findViewById(R.id.bdmworkorderlist), R.id.workorderbdm));

        Activity details = tap(open, R.id.bdmworkorderlist, R.id.workorderbdm, "BDM-7001");
        assertEquals("AHU fan belt broken", text(details, R.id.Nature));
        // 7001 has an asset, so Start goes straight to the barcode screen, without the
        // asset-or-general dialog that 7002 gets.
        details.findViewById(R.id.bdmstart).performClick();
        Activity barcode = next(details);
        type(barcode, R.id.bdmbarcode, "BC5001");
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        // the observation tells the server the work has started (SOAP StartBDM)
        Activity observation = next(barcode);
        // The server's hdbdm_wo record for 7001 has a StartTime by the time the observation is
        // open.
        assertFalse(server.store.first("hdbdm_wo", "BDMWorkOrderID", "7001").getString("StartTime").isEmpty());
        assertEquals("No.BDM-7001", text(observation, R.id.txtbdmworkorderno));

        // The three popup items are chosen on the same observation, and each next returns the
        // screen that item started. The material list shows the Air Filter that came with 7001 in
        // the download.
        menuItem(observation, R.id.popupbdm, R.id.popupbdmmaterialrequest);
        Activity materials = next(observation);
        assertEquals("Air Filter 24x24", rows(materials.findViewById(R.id.materialrequestedlist), R.id.bdmrequestedname));
        menuItem(observation, R.id.popupbdm, R.id.popupventore);
        assertEquals("Vendor Invoice Cost", text(next(observation), R.id.tv_cost_heading));
        menuItem(observation, R.id.popupbdm, R.id.popupbdmoccupantsign);
        Activity occupant = next(observation);
        // The occupant's name and signature record a BDM_OC signature for 7001.
        type(occupant, R.id.et_occupant_name, "Ward Nurse");
        sign(occupant);
        assertEquals(1, db.commonCount("select * from ppmtechsign where Ids='7001' and Type='BDM_OC'"));

        type(observation, R.id.bdmobser, "Belt replaced");
        type(observation, R.id.bdmcause, "New belt fitted");
        // good and online set the condition and status. Without them Done only toasts, as
        // workOrdersWithoutAnAsset shows.
        observation.findViewById(R.id.good).performClick();
        observation.findViewById(R.id.online).performClick();
        observation.findViewById(R.id.bdmobserdone).performClick();
        assertEquals(1, db.commonCount("select * from bdm where bdmid='7001' and currectiveaction='Belt replaced' and AssetCondition='Good'"));

        // checkpoints: one filled in its details
        Activity checkpoints = next(observation);
        ListView cps = checkpoints.findViewById(R.id.bdmcheckpointlist);
        // The checkpoint rows show their name in a view with the list's own id, so
        // R.id.bdmcheckpointlist is passed both as the list and as the row view.
        assertEquals("Belt tension,Motor current", rows(cps, R.id.bdmcheckpointlist));
        Activity cp = tap(checkpoints, R.id.bdmcheckpointlist, R.id.bdmcheckpointlist, "Motor current");
        Spinner status = cp.findViewById(R.id.BDMspn);
        // The spinner's items are cursor rows. The loop selects the one whose checkstatusname is
        // Not Applicable and leaves the selection as it was if none matches.
        for (int i = 0; i < status.getCount(); i++) {
            Cursor c = (Cursor) status.getItemAtPosition(i);
            if (c.getString(c.getColumnIndex("checkstatusname")).equals("Not Applicable")) {
                status.setSelection(i);
            }
        }
        // Idling the main looper runs what the selection posted, so the save sees the chosen
        // status.
        shadowOf(Looper.getMainLooper()).idle();
        type(cp, R.id.BDMval, "12A");
        cp.findViewById(R.id.BDMchecksave).performClick();
        // DetailsID 70012 is the Motor current checkpoint of 7001, the second id of the IDS list
        // used in checkpointKeepsItsStoredStatus.
        assertEquals(1, db.commonCount("select * from bdmcheckpointdetails where DetailsID='70012' and Value='12A' and CheckStatus='Not Applicable'"));
        // Saving starts a new checkpoint list, whose Done leads to the assistants.
        checkpoints = next(cp);
        checkpoints.findViewById(R.id.bdmcheckpointdone).performClick();

        // with invoice: its lines, then back through the checkpoints to the assisting staff
        Activity assistants = next(checkpoints);
        // Checking with-invoice opens the invoice screen at once.
        assistants.findViewById(R.id.check_withinvoice).performClick();
        Activity invoice = next(assistants);
        type(invoice, R.id.et_invoice_narration, "Fan belt");
        type(invoice, R.id.et_invoice_amount, "150");
        invoice.findViewById(R.id.bt_invoice_add).performClick();
        type(invoice, R.id.et_invoice_received_amount, "150");
        invoice.findViewById(R.id.bt_invoice_done).performClick();
        // One line of 150 makes TotalInvoiceAmt '150.0', a double's text, while ReceivedAmount
        // keeps the typed '150'.
        assertEquals(1, db.commonCount("select * from bdm where bdmid='7001' and IsInvoiced='1' and TotalInvoiceAmt='150.0' and ReceivedAmount='150'"));
        // Done on the invoice returns to the checkpoints, not the assistants, so the list's Done
        // is pressed again.
        checkpoints = next(invoice);
        checkpoints.findViewById(R.id.bdmcheckpointdone).performClick();
        assistants = next(checkpoints);
        ListView staff = assistants.findViewById(R.id.bdmsecondarylist);
        assertEquals("102", rows(staff, R.id.bdmsecondarystaffids));
        shadowOf(staff).performItemClick(0);
        // The confirm dialog's OK has the id ccmsecempok on the execution side as well.
        ShadowDialog.getLatestDialog().findViewById(R.id.ccmsecempok).performClick();
        assertEquals(1, db.commonCount("select * from bdmsecondaryemp where ID='7001' and StaffID='102' and IsBDM='True'"));
        assistants.findViewById(R.id.bdmSecondaryDone).performClick();
        sign(next(assistants));
        // The technician's signature for an execution is stored with Type 'BDM'.
        assertEquals(1, db.commonCount("select * from ppmtechsign where Ids='7001' and Type='BDM'"));
    }

    /** A zip download slower than a few seconds still fills the lists the download emptied. */
    @Test
    public void slowDownloadStillFillsTheLists() throws Exception {
        String path = "/Scripts/Location_1/ZipFolder/BDM.zip";
        // The handler already registered for the zip path is read from the server's private exact
        // map through ReflectionHelpers, so the delayed route can still answer with it.
        StandInServer.Handler zip = ((java.util.Map<String, StandInServer.Handler>) org.robolectric.util.ReflectionHelpers.getField(server, "exact")).get(path);
        // The new handler for the same path sleeps 5000 ms on the thread that serves the request,
        // then answers as the old one did.
        server.route(path, req -> {
            Thread.sleep(5000);
            return zip.handle(req);
        });
        BDMMainmenunew menu = download();
        // Both counts reach 4 and the checkpoints are filled despite the delay, within the
        // helper's 20000 wait.
        assertEquals("4", count(menu, 0));
        assertEquals("4", count(menu, 1));
        assertTrue(db.commonCount("select * from bdmcheckpointdetails") > 0);
    }

    /** A checkpoint whose status was saved before keeps it when it is opened again and saved unchanged. */
    @Test
    public void checkpointKeepsItsStoredStatus() throws Exception {
        download();
        // Adds a status with id 4 named Replaced, so the checkpoint's stored status is among the
        // spinner's choices.
        db.Insert_status("4", "Replaced", "0");
        // commondelete is used here with an update statement, storing that status on checkpoint
        // 70012.
        db.commondelete("update bdmcheckpointdetails set CheckStatus='Replaced', CheckStatusID='4' where DetailsID='70012'");
        // Opened directly with the extras the checkpoint list passes: the work order, the
        // checkpoint's DetailsID, the IDS list, its name and the number.
        Activity cp = open(BDMCheckpointDetails.class, user(new Intent()).putExtra("BDMID", "7001").putExtra("DETAILSID", "70012")
                .putExtra("IDS", "70011,70012,").putExtra("CHECKPOINT", "Motor current").putExtra("BDMNO", "No.BDM-7001"));
        // Idling runs the spinner's posted selection first, so the save sees whatever the screen
        // selected on opening.
        shadowOf(Looper.getMainLooper()).idle();
        cp.findViewById(R.id.BDMchecksave).performClick();
        assertEquals(1, db.commonCount("select * from bdmcheckpointdetails where DetailsID='70012' and CheckStatus='Replaced' and CheckStatusID='4'"));
    }

    @Test
    public void supervisorReviewOfAnExecution() throws Exception {
        download();
        // the executed work order as the supervisor's download keeps it
        db.InsertSupervisorBDM("7001", "BDM-7001", "completed", "", "", "101", "Block A", "2024-06-05 10:00:00",
                "2024-06-05 11:00:00", "05/06/2024 09:00:00", "5001", "11", "Belt changed", "103", "", "", "", "1",
                "Belt replaced", "Wear and tear", "New belt fitted", "Plant Room", "High", "Facility Desk",
                "AHU fan belt broken", "0501234567", "0", "Replace the fan belt");
        // the scanned asset's barcode leads to the review
        Intent scanned = new Intent().putExtra("BDMID", "7001").putExtra("ASSETID", "5001").putExtra("BARCODENO", "BC5001");
        // Opened with the scanned intent alone, without user().
        BDMSuperbarcode barcode = open(BDMSuperbarcode.class, scanned);
        assertEquals("TAG-5001", text(barcode, R.id.bdmsuperbarcodetagno));
        // The match ignores case. BC5002 is refused with a toast, while the lower-case bc5001 is
        // accepted for BC5001.
        type(barcode, R.id.bdmsuperbarcode, "BC5002");
        barcode.findViewById(R.id.bdmsuperbarcodenext).performClick();
        assertEquals("Barcode not Matches", ShadowToast.getTextOfLatestToast());
        type(barcode, R.id.bdmsuperbarcode, "bc5001");
        barcode.findViewById(R.id.bdmsuperbarcodenext).performClick();
        // The next screen shows the carried-out text of the inserted supervisor row.
        assertEquals("New belt fitted", text(next(barcode), R.id.bdmsupercarried));

        // from the supervisor home: BDM Verification, the work order
        Activity home = open(com.ellaren.v3.ppm.PPMSupervisorMainmeun.class, new Intent());
        // Position 1 of the supervisor menu is BDM Verification.
        shadowOf((ListView) home.findViewById(R.id.lv_supervisormenu)).performItemClick(1);
        Activity list = next(home);
        Activity review = tap(list, R.id.bdmsupervisorlist, R.id.workorderbdm, "BDM-7001");
        assertEquals("Wear and tear", text(review, R.id.bdmsupercause));
        // Feedback opens a rating dialog. A rating of 4 is stored as '4.0', the float's text,
        // together with the feedback.
        review.findViewById(R.id.bdmsuperfeedback).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) rate.findViewById(R.id.dialogratingbar)).setRating(4);
        type(rate.findViewById(R.id.dialograteetx), "Neat job");
        rate.findViewById(R.id.dialogratebutton).performClick();
        assertEquals(1, db.commonCount("select * from supervisorbdm where bdmid='7001' and rating='4.0' and feedback='Neat job'"));

        // a checkpoint's details, saved, back through the checkpoints to the review
        menuItem(review, R.id.popupbdmsuper, R.id.popupbdmsupercheckpoint);
        Activity checkpoints = next(review);
        // The supervisor checkpoint rows also show their name in the bdmcheckpointlist view.
        Activity cp = tap(checkpoints, R.id.bdmsupercheckpointlist, R.id.bdmcheckpointlist, "Belt tension");
        assertEquals("Belt tension", text(cp, R.id.supercheckpointname));
        type(cp, R.id.superdisremarks, "Checked");
        cp.findViewById(R.id.superchecksave).performClick();
        // Belt tension is DetailsID 70011, the first of the pair.
        assertEquals(1, db.commonCount("select * from bdmcheckpointdetails where DetailsID='70011' and Remarks='Checked'"));
        // Save starts a checkpoint list, and its Done starts the review again; each comes back as
        // a new screen from next.
        checkpoints = next(cp);
        checkpoints.findViewById(R.id.bdmsupercheckpointdone).performClick();
        review = next(checkpoints);
        // Approve leads to a signature. Signing sets supervisorstatus to Approved with an end time
        // and stores a BDM_SUPERVISOR signature.
        review.findViewById(R.id.bdmsuperapprove).performClick();
        sign(next(review));
        assertEquals(1, db.commonCount("select * from supervisorbdm where bdmid='7001' and supervisorstatus='Approved' and superendtime <> ''"));
        assertEquals(1, db.commonCount("select * from ppmtechsign where Ids='7001' and Type='BDM_SUPERVISOR'"));
    }

    /** The open executions' details screen of a work order. */
    Activity executionDetails(String workorder) throws Exception {
        BDMMainmenunew menu = download();
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(1);
        // Row 1 opens BDMTabActivity; its Open tab is opened and the work order's row tapped.
        return tap(tab((BDMTabActivity) next(menu), "Open"), R.id.bdmworkorderlist, R.id.workorderbdm, workorder);
    }

    @Test
    public void workOrdersWithoutAnAsset() throws Exception {
        // an execution without asset: Start asks asset or general; the asset's barcode is linked
        // on the server, which answers the asset and its tag
        Activity details = executionDetails("BDM-7002");
        details.findViewById(R.id.bdmstart).performClick();
        // checkyes picks the asset path, which leads to the barcode screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        Activity barcode = next(details);
        // BC9999 matches no asset and is refused with the same toast as a wrong asset's barcode.
        type(barcode, R.id.bdmbarcode, "BC9999");
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        assertEquals("Barcode Does Not Match", ShadowToast.getTextOfLatestToast());
        // BC5003 links asset 5003 both on the server's 7002 record and in the local bdm row.
        type(barcode, R.id.bdmbarcode, "BC5003");
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        Activity observation = next(barcode);
        assertEquals("TAG-5003", observation.getIntent().getStringExtra("TAGNO"));
        assertEquals("5003", server.store.first("hdbdm_wo", "BDMWorkOrderID", "7002").getString("AssetID"));
        assertEquals(1, db.commonCount("select * from bdm where bdmid='7002' and assetid='5003'"));
        // an asset's work order needs its condition and status
        observation.findViewById(R.id.bdmobserdone).performClick();
        assertEquals("Please enter currective action and Carriedout", ShadowToast.getTextOfLatestToast());
        type(observation, R.id.bdmobser, "Valve reseated");
        type(observation, R.id.bdmcause, "Leak stopped");
        observation.findViewById(R.id.bdmobserdone).performClick();
        assertEquals("Select condition and status", ShadowToast.getTextOfLatestToast());

        // a general analysis: no barcode, straight to the observation, asset "0"
        BDMMainmenunew menu = menu();
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(0);
        Activity open = tab((CCMTabActivity) next(menu), "Open");
        Activity ccm = tap(open, R.id.ccmworkorderlist, R.id.ccmworkorder, "HD-9002");
        ccm.findViewById(R.id.bdmstart).performClick();
        // checkno takes the general path: no barcode screen, CCMObservation starts at once, and
        // the ccm row gets AssetID '0' with a start time.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        assertEquals(CCMObservation.class, next(ccm).getClass());
        assertEquals(1, db.commonCount("select * from ccm where BDMWorkOrderID='9002' and AssetID='0' and StartTime <> ''"));
    }

    @Test
    public void standbyFromTheObservation() throws Exception {
        // 7005 has an asset, so Start goes straight to its barcode screen.
        Activity details = executionDetails("BDM-7005");
        details.findViewById(R.id.bdmstart).performClick();
        Activity barcode = next(details);
        type(barcode, R.id.bdmbarcode, "BC5003");
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        Activity observation = next(barcode);
        menuItem(observation, R.id.popupbdm, R.id.popupbdmstandby);
        // Standby is a popup item that takes effect only once the dialog's OK is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.bdmdialogOK).performClick();
        // kept here, sent to the server (SOAP UpdateBDM), and listed as standby
        assertEquals(1, db.commonCount("select * from bdm where bdmid='7005' and status='standby'"));
        assertEquals("Standby", server.store.first("hdbdm_wo", "BDMWorkOrderID", "7005").getString("Status"));
        // Confirming starts BDMTabActivity, whose Standby tab now lists 7005 after 7003.
        Activity standby = tab((BDMTabActivity) next(observation), "Standby");
        assertEquals("BDM-7003,BDM-7005", rows(standby.findViewById(R.id.bdmliststandby), R.id.workorderbdm));
    }

    @Test
    public void executionWithNoInvoiceFlagOffersTheInvoice() throws Exception {
        download();
        // a work order whose IsInvoiced the download left empty
        db.commondelete("update bdm set IsInvoiced = NULL where bdmid = '7001'");
        Activity assistants = open(BDMSecondaryEmp.class, user(new Intent()).putExtra("BDMID", "7001")
                .putExtra("ASSETID", "5001").putExtra("TAGNO", "TAG-5001").putExtra("BDMNO", "No.BDM-7001"));
        // With a NULL flag, the screen opens with without-invoice checked.
        assertTrue(((android.widget.CheckBox) assistants.findViewById(R.id.check_withoutinvoice)).isChecked());
        // Checking with-invoice opens the invoice screen and stores IsInvoiced as '1'.
        assistants.findViewById(R.id.check_withinvoice).performClick();
        assertEquals(Bdm_workorder_InvoiceWorkout.class, next(assistants).getClass());
        assertEquals(1, db.commonCount("select * from bdm where bdmid='7001' and IsInvoiced='1'"));
    }

    @Test
    public void materialPickedThenAnotherLineEdited() throws Exception {
        download();
        // a line already requested, then another material picked in the search
        db.ccminsertMaterialRequest("302", "2", "9001", "Air Filter 24x24").close();
        // The extras are those the item search passes back: the picked material 303 with its name
        // and code.
        Activity request = open(CCMMaterialrequest.class, user(new Intent()).putExtra("CCMID", "9001")
                .putExtra("CCMSEARCHID", "303").putExtra("CCMMATERIALNAME", "Ball Valve 1in").putExtra("CCMMATERIALCODE", "MAT-303"));
        // the earlier line's quantity is changed before the pick is added
        ListView lines = request.findViewById(R.id.ccmgridlist);
        shadowOf(lines).populateItems();
        shadowOf(lines).performItemClick(0);
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.findViewById(R.id.ccmeditqty), "5");
        edit.findViewById(R.id.ccmqtysave).performClick();
        // Adding the pick afterwards must keep the edited 5 for 302 and write 303 with quantity 1,
        // one row each.
        type(request, R.id.ccmquantity, "1");
        request.findViewById(R.id.ccmmatgridadd).performClick();
        assertEquals(1, db.commonCount("select * from materialrequest where ccmid='9001' and materialid='302' and quantity='5'"));
        assertEquals(1, db.commonCount("select * from materialrequest where ccmid='9001' and materialid='303' and quantity='1'"));
    }

    /**
     * Overload for fields inside dialogs, which are not searched by activity id. The view must be
     * an EditText, or the cast throws a ClassCastException.
     */
    static void type(View v, String text) {
        ((EditText) v).setText(text);
    }
}
