/*
 * Robolectric tests that walk the BDM work order flow screen by screen: module download, execution
 * lists, start, asset check, observation, checkpoints, assisting staff, costs and invoice,
 * sign-off, upload and supervisor approval. After each step they check both the local DBAdapter
 * tables and the StandInServer's store. setUp starts the server, opens the database, links the two
 * with StandIn.configure and runs the base download, so every test begins from the same data. The
 * helpers build on each other: lists on download, start on tapOpen, and attendStep,
 * observationStep, assistStep and signOff each return the screen the step before leads to. A test
 * can therefore join the flow at any step. Each click is followed by reading the intent it started
 * and building that activity with next. That is why drain comes before most clicks: it empties the
 * queue of started intents, so the intent read afterwards belongs to that click.
 */
package com.ellaren.v3.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ellaren.v3.StandIn.drawSignature;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.user;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The Robolectric runner gives each test a fresh application, so the database, preferences and
 * started-intent queue do not carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class HdBdmTest {
    /**
     * Shared with the test bodies, which read and change server.store tables such as hdbdm_wo and
     * sessions directly.
     */
    StandInServer server;
    /**
     * Opened in setUp and used both by the app's screens (through StandIn.configure) and by the
     * assertions that count rows with commonCount.
     */
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // The server must be running before configure hands it to the app and before any download
        // is triggered.
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Done after db.open so the configured adapter is already usable when the base download
        // screen writes through it.
        StandIn.configure(db, server);
        // what the splash and the first download leave: the picture folders, the base data
        new com.ellaren.v3.BaseClass().createPath();
        // Running the base download activity for real fills the base tables, as the first download
        // does for the app.
        com.ellaren.v3.Downloadxml_II base = Robolectric.buildActivity(com.ellaren.v3.Downloadxml_II.class).setup().get();
        base.findViewById(R.id.startBtn).performClick();
        // The start button's download runs off the main thread, so the test polls for up to 10
        // seconds until hdstatus has at least one row; any test after this can rely on that table
        // being filled.
        StandIn.idleUntil(() -> db.commonCount("select * from hdstatus") > 0, 10000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds an explicit intent for the given screen and passes it through StandIn.user, which the
     * module screens below are all started with.
     */
    static Intent intent(Class<?> c) {
        return user(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Module menu → Download, as the technician does it. */
    HD_Tem_MainmenuII download() throws Exception {
        // A new menu activity for each call, so repeated downloads in one test, as in
        // finalUploadOnline, do not share a finishing menu.
        HD_Tem_MainmenuII menu = Robolectric.buildActivity(HD_Tem_MainmenuII.class, intent(HD_Tem_MainmenuII.class)).setup().get();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        // The menu finishes itself once the download is done, so isFinishing is the sign the tests
        // wait for, up to 10 seconds.
        StandIn.idleUntil(() -> menu.isFinishing(), 10000);
        return menu;
    }

    /** Module menu → "BDM Execution" → locality 11: the execution lists. */
    HD_BDMSwipeTabAct lists() throws Exception {
        // Locality 11 is where the open, closed and standby work orders used by most tests live;
        // startRules uses 12 for the one dated in the future.
        return lists("11");
    }

    /**
     * Runs a fresh download, then drives the menu, the locality picker and the tab screen exactly
     * as a user would, returning the tab screen built from the intent the picker started.
     */
    HD_BDMSwipeTabAct lists(String locality) throws Exception {
        download();
        HD_Tem_MainmenuII menu = Robolectric.buildActivity(HD_Tem_MainmenuII.class, intent(HD_Tem_MainmenuII.class)).setup().get();
        // Clears whatever the download and the new menu started, so the intent read after the
        // execution card click is the picker's.
        drain();
        menu.findViewById(R.id.cv_execution_bdm).performClick();
        Intent pickIntent = shadowOf(menu).getNextStartedActivity();
        // The picker is told by this extra which kind of count to list; the assertion fails fast
        // if the execution card started it for another work order type.
        assertEquals("HD_EXECUTION", pickIntent.getStringExtra("WORKORDER_TYPE"));
        LocalityWithCount pick = Robolectric.buildActivity(LocalityWithCount.class, pickIntent).setup().get();
        android.widget.ListView list = pick.findViewById(R.id.listview_localitywisecountmain);
        // A ListView in Robolectric has no rows until populateItems lays them out, and
        // getItemAtPosition needs them.
        shadowOf(list).populateItems();
        for (int row = 0; row < list.getCount(); row++) {
            Cursor c = (Cursor) list.getItemAtPosition(row);
            // Each row is a Cursor positioned on one locality; the row whose LocalityID equals the
            // wanted one gets the click. With "11", only that locality's row starts the tab
            // screen.
            if (c.getString(c.getColumnIndex("LocalityID")).equals(locality)) {
                shadowOf(list).performItemClick(row);
            }
        }
        // The picker, not the menu, started the tab screen, so the intent is read from the
        // picker's shadow.
        Intent tabs = shadowOf(pick).getNextStartedActivity();
        assertEquals(HD_BDMSwipeTabAct.class.getName(), tabs.getComponent().getClassName());
        return Robolectric.buildActivity(HD_BDMSwipeTabAct.class, tabs).setup().get();
    }

    /**
     * Measures and lays out a RecyclerView inside a 1000 by 5000 box so that its rows exist as
     * children. Without a layout pass, getChildCount is 0 and findViewHolderForAdapterPosition
     * returns null even when the adapter has items.
     */
    static RecyclerView rows(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A zero MeasureSpec is UNSPECIFIED, so the list measures to whatever its content needs
        // before layout gives it the fixed box.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    /** Taps the open-list row of a work order; returns the screen it opens. */
    android.app.Activity tapOpen(HD_BDMSwipeTabAct tabs, String workorderNo) throws Exception {
        // Laid out before the loop, because the rows' views are read through their view holders.
        RecyclerView open = rows(tabs, R.id.rc_openwrk_hdbdm);
        drain();
        for (int i = 0; i < open.getAdapter().getItemCount(); i++) {
            android.view.View row = open.findViewHolderForAdapterPosition(i).itemView;
            // The row text holds a prefix before the number, as downloadAndLists shows with ": ",
            // so the match uses contains rather than equals.
            if (((android.widget.TextView) row.findViewById(R.id.workorderbdm)).getText().toString().contains(workorderNo)) {
                row.performClick();
            }
        }
        // Returns null when the tap started nothing, as when another order is still in progress
        // (startRules); otherwise the started screen is built and returned.
        return shadowOf(tabs).peekNextStartedActivity() == null ? null : next(tabs);
    }

    /** Forgets the screens started so far. */
    static void drain() {
        // Each call pops one started intent until the queue is empty; the loop body is left empty
        // because the popping is all that is needed.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The screen the activity started last, created and shown. */
    static android.app.Activity next(android.app.Activity from) throws Exception {
        // Precondition: a screen has been started since the last drain, otherwise there is no
        // intent to read.
        Intent i = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<android.app.Activity> c = (Class<android.app.Activity>) Class.forName(i.getComponent().getClassName());
        // The class is loaded by the component name, so a test gets the real screen type and can
        // cast it, e.g. to HD_BDMObservation.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * True when the latest dialog is still showing and has a checkyes button, which is how start
     * tells the question about a work order without asset apart from an immediate move to the next
     * screen.
     */
    static boolean askedForType() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.checkyes) != null;
    }

    /** List → details → Start; returns the next screen once the start is posted. */
    android.app.Activity start(String workorderNo) throws Exception {
        // Opens the order from the locality 11 open list, so the work order number must be on that
        // list.
        HD_BDMDetails details = (HD_BDMDetails) tapOpen(lists(), workorderNo);
        drain();
        details.findViewById(R.id.bdmstart).performClick();
        // Starting posts to the server, so the test waits up to 10 seconds for either outcome: the
        // next screen is started, or the type question is asked.
        StandIn.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null || askedForType(), 10000);
        // No started screen at this point means the question was asked; answering it lets the
        // start go on to the next screen.
        if (shadowOf(details).peekNextStartedActivity() == null) {
            // A work order without asset: the technician answers "Asset".
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        }
        return next(details);
    }

    /**
     * Covers the details screen: its text, the map button's intent, and a start that marks the
     * order InProgress both on the server and locally.
     */
    @Test
    public void detailsNavigateAndStart() throws Exception {
        // Places the device at a fixed position before the details screen is built, so the map
        // button has a current location to send along.
        HdCcmTest.gpsAt(25.2000, 55.2700);
        HD_BDMDetails details = (HD_BDMDetails) tapOpen(lists(), "BDM-7002");
        assertEquals("Replace corridor light", ((android.widget.TextView) details.findViewById(R.id.Nature)).getText().toString());
        drain();
        details.findViewById(R.id.btn_hdbdm_map_navigation_loc).performClick();
        StandIn.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 10000);
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals("com.ellaren.v3.ppm.PPMMapNavgation", map.getComponent().getClassName());
        // The map intent carries the work order's end point as text with four decimals; 25.2050 is
        // that point's latitude here.
        assertEquals("25.2050", map.getStringExtra("EndLatitude"));

        android.app.Activity barcode = start("BDM-7001");
        assertEquals(HD_BDMBarcodeActivity.class, barcode.getClass());
        // The server store's row for the work order was changed by the start post, before the
        // barcode screen was opened.
        assertEquals("InProgress", server.store.first("hdbdm_wo", "BDMWorkOrderID", "7001").getString("Status"));
        // The local row must have both the new status and a non-empty start time, since the final
        // upload later derives worked minutes from starttime.
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid='7001' and status='InProgress' and starttime<>''"));
    }

    /**
     * Checks the counts the download leaves in each list and that search narrows the open list.
     */
    @Test
    public void downloadAndLists() throws Exception {
        HD_BDMSwipeTabAct tabs = lists();
        // All five downloaded orders are counted, across every locality and status, while the open
        // list below shows only locality 11's two open ones.
        assertEquals(5, db.commonCount("select * from hdbdm"));
        assertEquals(2, rows(tabs, R.id.rc_openwrk_hdbdm).getAdapter().getItemCount());
        ((android.support.v7.widget.SearchView) tabs.findViewById(R.id.sv_wrkorder_hdbdm)).setQuery("7002", false);
        RecyclerView open = rows(tabs, R.id.rc_openwrk_hdbdm);
        // Searching "7002" keeps only rows whose number contains it, so the count drops from 2 to
        // 1.
        assertEquals(1, open.getAdapter().getItemCount());
        assertEquals("BDM-7002", ((android.widget.TextView) open.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.workorderbdm)).getText().toString().replace(": ", ""));
        android.support.v4.view.ViewPager pager = tabs.findViewById(R.id.hdexecutionViewpager);
        pager.setCurrentItem(1);
        // Switching pages builds the page's views through posted work; idling the main looper runs
        // it before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows(tabs, R.id.rc_closewrk_hdbdm).getAdapter().getItemCount());
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows(tabs, R.id.rc_standbywrk_hdbdm).getAdapter().getItemCount());

        // the status tab's pie of the counts, from the chart service (the stand-in server here)
        HD_BDMStatusActivity status = Robolectric.buildActivity(HD_BDMStatusActivity.class,
                user(new Intent(RuntimeEnvironment.getApplication(), HD_BDMStatusActivity.class))).setup().get();
        android.widget.ImageView chart = status.findViewById(R.id.imgChart);
        // The status screen loads its chart image asynchronously; the test only needs the image to
        // arrive within 10 seconds.
        StandIn.idleUntil(() -> chart.getDrawable() != null, 10000);
    }

    /** A search that matches nothing leaves no earlier rows on the open list to tap. */
    @Test
    public void searchWithoutMatchEmptiesTheOpenList() throws Exception {
        // Uses the child count rather than the adapter count, because the point is that no stale
        // row views remain that could be tapped.
        HD_BDMSwipeTabAct tabs = lists();
        RecyclerView open = rows(tabs, R.id.rc_openwrk_hdbdm);
        assertEquals(2, open.getChildCount());
        ((android.support.v7.widget.SearchView) tabs.findViewById(R.id.sv_wrkorder_hdbdm)).setQuery("BDM-0000", false);
        // Lets the search's list update finish before the children are counted again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, open.getChildCount());
    }

    /** The tab screen's open list shows its rows, and a tap after a search opens the order shown, after the filter box too. */
    @Test
    public void tabOpenListTapAfterSearchOpensTheOrderShown() throws Exception {
        // Builds the open-orders screen directly with contract 1 and locality 11, without going
        // through the tab screen.
        download();
        android.app.Activity list = Robolectric.buildActivity(HD_BDM_OpenWorkorders.class,
                intent(HD_BDM_OpenWorkorders.class).putExtra("CONTRACTID", "1").putExtra("LOCALITYID", "11")).setup().get();
        assertEquals(2, rows(list, R.id.rc_openwrk_hdbdm).getChildCount());
        // a search first made while the filter box shortens the list still covers every order
        android.widget.EditText box = list.findViewById(R.id.et_openwrk_hdbdm);
        android.support.v7.widget.SearchView search = list.findViewById(R.id.sv_wrkorder_hdbdm);
        // Sequence: filter box and search both on "7001", then the box is cleared and the search
        // changed to "7002". The tap on the first row must then carry RMBDMID 7002, not the order
        // that was first in the list while the box shortened it.
        box.setText("7001");
        search.setQuery("7001", false);
        box.setText("");
        search.setQuery("7002", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drain();
        // Position 0 is the only row left after the search; its click is expected to start the
        // details for the order it shows.
        rows(list, R.id.rc_openwrk_hdbdm).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("7002", shadowOf(list).getNextStartedActivity().getStringExtra("RMBDMID"));
    }

    /** Types a code on the barcode step and taps Next. */
    static void scan(android.app.Activity barcode, String code) {
        // Clears started intents first, so a later check that nothing was started sees only what
        // Next did.
        drain();
        ((android.widget.EditText) barcode.findViewById(R.id.bdmbarcode)).setText(code);
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
    }

    @Test
    public void assetByBarcodeOrRfid() throws Exception {
        // BDM-7002 is started without prior scan, so both the barcode and the RFID path below run
        // on the same order.
        android.app.Activity barcode = start("BDM-7002");
        scan(barcode, "BC9999");
        // BC9999 matches no asset, so the screen must show the mismatch toast and start nothing;
        // the toast is awaited because the check may finish off the main thread.
        StandIn.idleUntil(() -> "Barcode Does Not Match".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(null, shadowOf(barcode).getNextStartedActivity());

        // The RFID reader hands the tag back to the step as BARCODENO; the technician picks RFID.
        barcode.findViewById(R.id.bt_rfid_reader_HDBDM).performClick();
        Intent reader = shadowOf(barcode).getNextStartedActivity();
        assertEquals("HDBDM_RFID", reader.getStringExtra("selected_Type"));
        // The reader's result is simulated by copying the intent it was started with, pointing it
        // back at the barcode screen and adding the read tag as BARCODENO, then building a new
        // barcode screen from it.
        Intent read = new Intent(reader).setClass(barcode, HD_BDMBarcodeActivity.class).putExtra("BARCODENO", "E2005002");
        HD_BDMBarcodeActivity back = Robolectric.buildActivity(HD_BDMBarcodeActivity.class, read).setup().get();
        // The RFID type must be chosen before Next, so the value is checked as a tag rather than
        // as a barcode.
        back.findViewById(R.id.bt_rfid_type_HDBDM).performClick();
        drain();
        back.findViewById(R.id.bdmbarcodenext).performClick();
        StandIn.idleUntil(() -> shadowOf(back).peekNextStartedActivity() != null, 10000);
        android.app.Activity attend = next(back);
        assertEquals(HD_BDM_AttendPicture.class, attend.getClass());
        // The attend screen receives the matched asset's tag number, and both the server row and
        // the local row of 7002 now carry asset 5002.
        assertEquals("TAG-5002", attend.getIntent().getStringExtra("TAGNO"));
        assertEquals("5002", server.store.first("hdbdm_wo", "BDMWorkOrderID", "7002").getString("AssetID"));
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid = '7002' and assetid = '5002'"));
    }

    /** Starts BDM-7001 and identifies its asset; returns the attend picture step. */
    HD_BDM_AttendPicture attendStep() throws Exception {
        // BC5001 is the barcode of 7001's own asset, so the scan is accepted and the next screen
        // can be read at once.
        android.app.Activity barcode = start("BDM-7001");
        scan(barcode, "BC5001");
        return (HD_BDM_AttendPicture) next(barcode);
    }

    /** Goes on from the attend step to the observation step. */
    HD_BDMObservation observationStep() throws Exception {
        HD_BDM_AttendPicture attend = attendStep();
        drain();
        // Drained first so that next returns the observation screen and not the attend step
        // itself.
        attend.findViewById(R.id.bt_next_attend_picture).performClick();
        return (HD_BDMObservation) next(attend);
    }

    /**
     * Checks the attend photo counter and that changing an observation picture replaces the stored
     * picture instead of adding one.
     */
    @Test
    public void attendPhotosAndChangePicture() throws Exception {
        HD_BDM_AttendPicture attend = attendStep();
        HdCcmTest.takePicture(attend, R.id.bt_hdbdm_attend_picture);
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_BDM_ATTEND' and Ids = '7001'"));
        // One picture taken out of a limit of five shows as 1/5.
        assertEquals("1/5", ((android.widget.TextView) attend.findViewById(R.id.tv_hdbdm_attend_picture)).getText().toString());
        drain();
        attend.findViewById(R.id.bt_next_attend_picture).performClick();
        HD_BDMObservation observation = (HD_BDMObservation) next(attend);

        HdCcmTest.popupItem(observation, R.id.popupbdm, R.id.popupbdmtakepicture);
        // The camera is simulated by answering the started request with an 8 by 8 bitmap in the
        // "data" extra, which is what the observation screen reads back.
        shadowOf(observation).receiveResult(shadowOf(observation).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_BDM' and Ids = '7001'"));
        // Kept to compare with the stored picture after the change.
        String before = picture("7001");
        drain();
        HdCcmTest.popupItem(observation, R.id.popupbdm, R.id.popupbdmchagepicture);
        android.app.Activity change = next(observation);
        assertEquals(HD_ChangePhoto.class, change.getClass());
        change.findViewById(R.id.btnchangephoto).performClick();
        // A different size and a blue fill make the new bitmap encode differently from the first
        // one, so the stored text must change.
        android.graphics.Bitmap retaken = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        retaken.eraseColor(android.graphics.Color.BLUE);
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", retaken));
        // Still one PictureCount row for 7001: the change replaces the picture rather than
        // counting a second one.
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_BDM' and Ids = '7001'"));
        org.junit.Assert.assertNotEquals(before, picture("7001"));
    }

    /**
     * Reads the stored picture text of the work order's first picture row; a row must exist,
     * otherwise moveToFirst fails and the read throws.
     */
    String picture(String woid) {
        Cursor c = db.getpicturename_hdbdmwo(woid);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("Imagebasesixtyfour"));
    }

    /**
     * Covers the location recorded on reaching the observation, the history and materials screens,
     * and saving the observation fields.
     */
    @Test
    public void observationHistoryAndMaterials() throws Exception {
        // The position is set before the flow, and its latitude, 25.2049, must then appear on the
        // local row of 7001.
        HdCcmTest.gpsAt(25.2049, 55.2709);
        HD_BDMObservation observation = observationStep();
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid = '7001' and latitude = '25.2049'"));

        drain();
        HdCcmTest.popupItem(observation, R.id.popupbdm, R.id.popupanalysisdetail);
        android.app.Activity history = next(observation);
        assertEquals("tech1", ((android.widget.TextView) history.findViewById(R.id.CCMBreakdown)).getText().toString());
        history.findViewById(R.id.btn_checkpointview).performClick();
        android.widget.ListView checks = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.analysis_view_common_list);
        // The checkpoint view dialog lists the order's two checkpoints, the same two
        // checkpointsAllAtOnceAndEach works on.
        assertEquals(2, checks.getAdapter().getCount());

        drain();
        HdCcmTest.popupItem(observation, R.id.popupbdm, R.id.popupbdmmaterialrequest);
        android.app.Activity materials = next(observation);
        android.widget.ListView list = materials.findViewById(R.id.materialrequestedlist);
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        // A second materials screen is built, set up and destroyed, to check that destroying it
        // closes its database helper's SQLiteDatabase, read from the helper's db field by
        // reflection.
        HD_BDMMaterialrequested left = Robolectric.buildActivity(HD_BDMMaterialrequested.class, materials.getIntent()).setup().destroy().get();
        assertEquals(false, ((android.database.sqlite.SQLiteDatabase) org.robolectric.util.ReflectionHelpers.getField(left.myDbHelper, "db")).isOpen());

        // A fresh observation screen from the same intent, so the fields are filled on a screen
        // that has not yet opened popups.
        observation = Robolectric.buildActivity(HD_BDMObservation.class, observation.getIntent()).setup().get();
        ((android.widget.EditText) observation.findViewById(R.id.bdmobser)).setText("Belt replaced");
        ((android.widget.EditText) observation.findViewById(R.id.bdmcause)).setText("Replaced and tensioned");
        // The condition block must be shown, since the good and online choices below live in it
        // and are saved as AssetCondition and AssetStatus.
        assertEquals(android.view.View.VISIBLE, observation.findViewById(R.id.lytBDMCondition).getVisibility());
        observation.findViewById(R.id.good).performClick();
        observation.findViewById(R.id.online).performClick();
        drain();
        observation.findViewById(R.id.bdmobserdone).performClick();
        // Saving leads to the checkpoints step, and the local row now holds the texts and the
        // chosen condition and status.
        assertEquals(HD_BDMCheckPoints.class, next(observation).getClass());
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid = '7001' and currectiveaction = 'Belt replaced'"
                + " and carriedout = 'Replaced and tensioned' and AssetCondition = 'Good' and AssetStatus = 'Online'"));
    }

    /** Writes the corrective action and saves the observation; returns the next step. */
    android.app.Activity observe(HD_BDMObservation observation) throws Exception {
        ((android.widget.EditText) observation.findViewById(R.id.bdmobser)).setText("Belt replaced");
        ((android.widget.EditText) observation.findViewById(R.id.bdmcause)).setText("Replaced and tensioned");
        observation.findViewById(R.id.good).performClick();
        observation.findViewById(R.id.online).performClick();
        drain();
        observation.findViewById(R.id.bdmobserdone).performClick();
        // Returns whatever the save started; callers cast it to HD_BDMCheckPoints.
        return next(observation);
    }

    /**
     * Returns the checkpoint row of a detail id moved to its first row; the caller reads columns
     * from it directly.
     */
    Cursor checkpoint(String detailsId) {
        Cursor c = db.gethdBDM(detailsId);
        c.moveToFirst();
        return c;
    }

    /**
     * Covers the apply-to-all status dialog and the per-checkpoint detail screen.
     */
    @Test
    public void checkpointsAllAtOnceAndEach() throws Exception {
        HD_BDMCheckPoints checkpoints = (HD_BDMCheckPoints) observe(observationStep());
        RecyclerView list = rows(checkpoints, R.id.rc_checkpoints);
        // Order 7001 has two checkpoints, with detail ids 70011 and 70012 used below.
        assertEquals(2, list.getAdapter().getItemCount());

        // One status for all: select all, pick the status, give a remark and value.
        ((android.widget.CheckBox) checkpoints.findViewById(R.id.cb_selectall)).performClick();
        rows(checkpoints, R.id.rc_checkpoints);
        // The apply-to-all choice in the popup acts on the rows marked by select all.
        HdCcmTest.popupItem(checkpoints, R.id.popupanalysis, R.id.popup_down_rmbdm_apply_to_all_check_status);
        android.app.Dialog all = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) all.findViewById(R.id.sp_applyall_status)).setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.EditText) all.findViewById(R.id.et_remark)).setText("Checked");
        ((android.widget.EditText) all.findViewById(R.id.et_value)).setText("OK");
        all.findViewById(R.id.bt_savestatus).performClick();
        for (String id : new String[]{"70011", "70012"}) {
            Cursor c = checkpoint(id);
            assertEquals("Working", c.getString(c.getColumnIndex("CheckStatus")));
            assertEquals("Checked", c.getString(c.getColumnIndex("Remarks")));
        }

        // Each checkpoint's detail: the second one gets its own status, value and remark.
        drain();
        // Position 1 is the second checkpoint, 70012, shown on its detail screen as "Motor
        // current".
        rows(checkpoints, R.id.rc_checkpoints).findViewHolderForAdapterPosition(1).itemView.performClick();
        HD_BDMCheckPointDetails detail = (HD_BDMCheckPointDetails) next(checkpoints);
        assertEquals("Motor current", ((android.widget.TextView) detail.findViewById(R.id.BDMcheckpointstatus)).getText().toString());
        ((android.widget.Spinner) detail.findViewById(R.id.BDMspn)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.EditText) detail.findViewById(R.id.BDMval)).setText("12 A");
        ((android.widget.EditText) detail.findViewById(R.id.BDMdisremarks)).setText("High current");
        detail.findViewById(R.id.BDMchecksave).performClick();
        // Only 70012 is checked here; the detail save must overwrite the status and value that the
        // apply-to-all dialog gave it.
        Cursor c = checkpoint("70012");
        assertEquals("Not Working", c.getString(c.getColumnIndex("CheckStatus")));
        assertEquals("12 A", c.getString(c.getColumnIndex("Value")));
        assertEquals(1, db.commonCount("select * from hdbdmcheckpointdetails where DetailsID = '70012' and CheckStatusID = '2'"));
    }

    /** Goes from the observation through the checkpoints to the assisting employees step. */
    HD_BDMSecondaryEmp assistStep() throws Exception {
        // Reuses observe, so the observation fields are filled before the checkpoints' Done.
        HD_BDMCheckPoints checkpoints = (HD_BDMCheckPoints) observe(observationStep());
        drain();
        checkpoints.findViewById(R.id.bdmcheckpointdone).performClick();
        return (HD_BDMSecondaryEmp) next(checkpoints);
    }

    /** Taps the employee row and answers Add. */
    static void addAssistant(HD_BDMSecondaryEmp assist, String name) {
        android.widget.ListView staff = assist.findViewById(R.id.bdmsecondarylist);
        shadowOf(staff).populateItems();
        for (int row = 0; row < staff.getCount(); row++) {
            Cursor c = (Cursor) staff.getItemAtPosition(row);
            if (c.getString(c.getColumnIndex("username")).equals(name)) {
                shadowOf(staff).performItemClick(row);
            }
        }
        // The row click opens a confirmation dialog, and only its yes button adds the employee.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
    }

    /** Picks a date or time in the dialog the tapped view opens. */
    static void pick(android.app.Activity screen, int view, java.util.Calendar when) {
        screen.findViewById(view).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, like the month DatePickerDialog.updateDate takes, so it is
        // passed on unchanged.
        if (d instanceof android.app.DatePickerDialog) {
            ((android.app.DatePickerDialog) d).updateDate(when.get(java.util.Calendar.YEAR), when.get(java.util.Calendar.MONTH),
                    when.get(java.util.Calendar.DAY_OF_MONTH));
        } else {
            ((android.app.TimePickerDialog) d).updateTime(when.get(java.util.Calendar.HOUR_OF_DAY), when.get(java.util.Calendar.MINUTE));
        }
        ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's listener posts, so the screen shows the picked value before
        // the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Covers adding an assisting employee and logging that employee's time up to an end date and
     * time.
     */
    @Test
    public void assistingEmployeesAndTheirTime() throws Exception {
        HD_BDMSecondaryEmp assist = assistStep();
        addAssistant(assist, "TECH2");
        // TECH2 is stored as staff 102 against work order 7001, flagged as a BDM assistant.
        assertEquals(1, db.commonCount("select * from hdbdmsecondaryemp where ID = '7001' and StaffID = '102' and IsBDM = 'True'"));
        drain();
        assist.findViewById(R.id.bdmSecondaryDone).performClick();
        HD_BDMSecEmpAddTime time = (HD_BDMSecEmpAddTime) next(assist);

        android.widget.Spinner names = time.findViewById(R.id.sp_employeename);
        // Picks TECH2 by its spinner text, since the spinner's position depends on how many
        // employees were added.
        for (int i = 0; i < names.getCount(); i++) {
            if (names.getItemAtPosition(i).toString().equals("TECH2")) {
                names.setSelection(i);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // from now until tomorrow at the same minute
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // The end date and end time both come from the same Calendar, one day ahead at the current
        // minute, so the log spans about 24 hours from now.
        pick(time, R.id.cv_Enddate, tomorrow);
        pick(time, R.id.cv_EndTime, tomorrow);
        time.findViewById(R.id.bt_submit).performClick();
        assertEquals(1, db.commonCount("select * from hdccmselectedsecondaryemp where ID = '7001' and employeeid = '102'"));
        drain();
        time.findViewById(R.id.bdmstart).performClick();
        // The start button on the time screen moves on to the contain picture step.
        assertEquals(HD_BDM_ContainPicture.class, next(time).getClass());
    }

    /** The assisting employee's start date can be moved to a later day. */
    @Test
    public void assistantStartDateCanBePicked() throws Exception {
        // Sets an EndTIme on the server's hdccm_wo row 9001 before the flow starts, so the
        // screen's later download sees it.
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").put("EndTIme", "2024-06-04 10:00:00");
        HD_BDMSecondaryEmp assist = assistStep();
        addAssistant(assist, "TECH2");
        drain();
        assist.findViewById(R.id.bdmSecondaryDone).performClick();
        HD_BDMSecEmpAddTime time = (HD_BDMSecEmpAddTime) next(assist);
        // The start date picker is only opened once the screen's Ansdatevalues field has been
        // filled, waiting up to 10 seconds.
        StandIn.idleUntil(() -> time.Ansdatevalues != null, 10000);
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        pick(time, R.id.cv_Startdate, tomorrow);
        // The shown date has no leading zeros, as the d-M-yyyy pattern gives; the test formats
        // tomorrow with it and compares the texts.
        assertEquals(new java.text.SimpleDateFormat("d-M-yyyy").format(tomorrow.getTime()),
                ((android.widget.TextView) time.findViewById(R.id.tv_startdate)).getText().toString());
    }

    /**
     * Covers the manpower and vendor cost screens and an invoiced completion with narration lines.
     */
    @Test
    public void invoiceAndCosts() throws Exception {
        HD_BDMObservation observation = observationStep();
        drain();
        HdCcmTest.popupItem(observation, R.id.popupbdm, R.id.popupmanpower);
        android.app.Activity manpower = next(observation);
        ((android.widget.EditText) manpower.findViewById(R.id.et_cost_description)).setText("Technician");
        ((android.widget.EditText) manpower.findViewById(R.id.et_cost_quantity)).setText("3");
        ((android.widget.EditText) manpower.findViewById(R.id.et_cost_rate)).setText("40");
        manpower.findViewById(R.id.bt_cost_add).performClick();
        ((android.widget.EditText) manpower.findViewById(R.id.et_cost_description)).setText("Helper");
        ((android.widget.EditText) manpower.findViewById(R.id.et_cost_quantity)).setText("2");
        ((android.widget.EditText) manpower.findViewById(R.id.et_cost_rate)).setText("15.5");
        manpower.findViewById(R.id.bt_cost_add).performClick();
        // Worked total: 3 × 40 = 120 plus 2 × 15.5 = 31 gives 151.0.
        assertEquals("Total : 151.0", ((android.widget.TextView) manpower.findViewById(R.id.tv_cost_total)).getText().toString());
        // A third add, with nothing new typed after the second, must be refused with the toast
        // asking for description, hours and rate.
        manpower.findViewById(R.id.bt_cost_add).performClick();
        assertEquals("Enter description, Hours and Rate per Hour", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        drain();
        HdCcmTest.popupItem(observation, R.id.popupbdm, R.id.popupventore);
        android.app.Activity vendor = next(observation);
        assertEquals("Vendor Invoice Cost", ((android.widget.TextView) vendor.findViewById(R.id.tv_cost_heading)).getText().toString());

        // With invoice, from the assisting employees step: narration lines and the amount received.
        HD_BDMCheckPoints checkpoints = (HD_BDMCheckPoints) observe(observation);
        drain();
        checkpoints.findViewById(R.id.bdmcheckpointdone).performClick();
        HD_BDMSecondaryEmp assist = (HD_BDMSecondaryEmp) next(checkpoints);
        drain();
        // The with-invoice choice leads from the assisting employees step to the invoice screen
        // instead of the next picture step.
        assist.findViewById(R.id.check_withinvoice).performClick();
        HD_Bdm_workorder_Invoice invoice = (HD_Bdm_workorder_Invoice) next(assist);
        // Two lines, 120 and 80.5, add up to 200.5, the received amount typed next, so the totals
        // saved for 7001 all read 200.5.
        for (String[] line : new String[][]{{"Fan belt", "120"}, {"Labour", "80.5"}}) {
            ((android.widget.EditText) invoice.findViewById(R.id.et_invoice_narration)).setText(line[0]);
            ((android.widget.EditText) invoice.findViewById(R.id.et_invoice_amount)).setText(line[1]);
            invoice.findViewById(R.id.bt_invoice_add).performClick();
        }
        ((android.widget.EditText) invoice.findViewById(R.id.et_invoice_received_amount)).setText("200.5");
        drain();
        invoice.findViewById(R.id.bt_invoice_done).performClick();
        // Done on the invoice screen returns to the checkpoints step.
        assertEquals(HD_BDMCheckPoints.class, next(invoice).getClass());
        assertEquals(2, db.commonCount("select * from hdBdminvoicedet where Bdmid = '7001'"));
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid = '7001' and IsInvoiced = '1'"
                + " and TotalInvoiceAmt = '200.5' and ReceivedAmount = '200.5'"));
    }

    /** From the contain step with a picture: occupant sign-off, technician signature; returns the final step. */
    HDBDMFinaluploadActivity signOff() throws Exception {
        // Runs the whole flow up to the assisting employees step for 7001 before going on to the
        // contain picture.
        HD_BDMSecondaryEmp assist = assistStep();
        drain();
        assist.findViewById(R.id.bdmSecondaryDone).performClick();
        HD_BDM_ContainPicture contain = (HD_BDM_ContainPicture) next(assist);
        HdCcmTest.takePicture(contain, R.id.bt_hdbdm_contain_picture);
        // The contain photo is counted under its own picture type, apart from the attend and
        // observation photos.
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_BDM_CONTAIN' and Ids = '7001'"));
        drain();
        contain.findViewById(R.id.bt_next_contain_picture).performClick();
        android.app.Activity occupant = next(contain);
        assertEquals(HD_BDMOccupantSignWithMobno.class, occupant.getClass());
        ((android.widget.EditText) occupant.findViewById(R.id.et_occupant_name)).setText("Ward Nurse");
        ((android.widget.EditText) occupant.findViewById(R.id.et_occupant_mobno)).setText("0509998887");
        ((android.widget.RatingBar) occupant.findViewById(R.id.rb_occupant_rating)).setRating(4);
        // A drawn signature is needed before bt_sign_save moves on; the same is done for the
        // technician below.
        drawSignature(occupant);
        drain();
        occupant.findViewById(R.id.bt_sign_save).performClick();
        android.app.Activity tech = next(occupant);
        assertEquals(HDBDMSignatureActivity.class, tech.getClass());
        drawSignature(tech);
        drain();
        tech.findViewById(R.id.bt_sign_save).performClick();
        // Both signature screens are followed, so the returned final step can be uploaded by the
        // tests.
        return (HDBDMFinaluploadActivity) next(tech);
    }

    /**
     * Checks what signOff leaves: the occupant's details on the local row and the two signatures.
     */
    @Test
    public void containPhotosAndSignOff() throws Exception {
        HDBDMFinaluploadActivity finalStep = signOff();
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid = '7001' and OccupantName = 'Ward Nurse'"
                + " and OccupantMobileNo = '0509998887'"));
        // Two ppmtechsign rows for 7001: the technician's under HD_BDM and the occupant's under
        // HD_BDM_OC.
        assertEquals(2, db.commonCount("select * from ppmtechsign where Ids = '7001' and Type in ('HD_BDM', 'HD_BDM_OC')"));
        // The final step is told, through the UPLOAD extra, which kind of upload it performs.
        assertEquals("HELPDESK_EXECUTION", finalStep.getIntent().getStringExtra("UPLOAD"));
    }

    /**
     * Covers an online upload that completes 7001 on the server and a later download that no
     * longer lists it as open.
     */
    @Test
    public void finalUploadOnline() throws Exception {
        HDBDMFinaluploadActivity finalStep = signOff();
        // the technician's live session, as the login leaves it: the upload checks it first
        server.store.table("sessions").add(new org.json.JSONObject().put("SessionID", "s-101").put("UserID", "101").put("Active", "1"));
        android.preference.PreferenceManager.getDefaultSharedPreferences(finalStep).edit().putString("SessionID", "s-101").commit();
        drain();
        finalStep.findViewById(R.id.btnUpload).performClick();
        // The upload runs off the main thread; up to 15 seconds are allowed for it to start the
        // tab screen.
        StandIn.idleUntil(() -> shadowOf(finalStep).peekNextStartedActivity() != null, 15000);
        assertEquals(HD_BDMSwipeTabAct.class.getName(), shadowOf(finalStep).getNextStartedActivity().getComponent().getClassName());
        org.json.JSONObject wo = server.store.first("hdbdm_wo", "BDMWorkOrderID", "7001");
        assertEquals("completed", wo.getString("Status"));
        assertEquals("Belt replaced", wo.getString("CorrectiveActionTaken"));
        assertEquals("Ward Nurse", wo.getString("OccupantName"));
        // The server's EndTime must have the yyyy-MM-dd HH:mm:ss form; only the shape is checked,
        // since the value is the current time.
        assertTrue(wo.getString("EndTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // the next download shows it closed
        HD_BDMSwipeTabAct tabs = lists();
        // After the new download, 7001 has left the open list, leaving one open order in locality
        // 11 where there were two.
        assertEquals(1, rows(tabs, R.id.rc_openwrk_hdbdm).getAdapter().getItemCount());
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid = '7001' and status = 'completed'"));
    }

    /** A time-log row without an end date does not stop the online upload. */
    @Test
    public void finalUploadWithATimeRowWithoutEndDate() throws Exception {
        HDBDMFinaluploadActivity finalStep = signOff();
        // commondelete runs the given SQL, which here inserts the row rather than deleting one.
        db.commondelete("insert into hdccmselectedsecondaryemp(employeename,startdate,totalminutes,targetduration,ID,employeeid)"
                + " values('TECH2','2024-01-01 10:00:00','30','0:0:30','7001','102')");
        drain();
        finalStep.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> shadowOf(finalStep).peekNextStartedActivity() != null, 15000);
        // The upload still reaches the server and marks 7001 completed despite that row.
        assertEquals("completed", server.store.first("hdbdm_wo", "BDMWorkOrderID", "7001").getString("Status"));
    }

    /** Work of an hour and a half logs the technician's 90 minutes, not the 30 past the hour. */
    @Test
    public void finalUploadLogsTheWholeMinutesWorked() throws Exception {
        // Moves the local start time back, rebuilds the final step and uploads offline, then
        // checks the minutes logged for the technician, user 101.
        HDBDMFinaluploadActivity finalStep = signOff();
        // Start time set 90 minutes and 30 seconds before now, so the worked time is 90.5 minutes:
        // the logged value must be the whole 90, not the 30 left over past the full hour.
        String started = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 90 * 60000 - 30000));
        db.commondelete("update hdbdm set starttime='" + started + "' where bdmid='7001'");
        // Rebuilt after the update, so the new screen reads the changed start time instead of one
        // loaded before it.
        finalStep = Robolectric.buildActivity(HDBDMFinaluploadActivity.class, finalStep.getIntent()).setup().get();
        network(false);
        finalStep.findViewById(R.id.btnUpload).performClick();
        assertEquals(1, db.commonCount("select * from hdccmselectedsecondaryemp where ID = '7001' and employeeid = '101' and totalminutes = '90'"));
    }

    /**
     * Sets the active network seen through ConnectivityManager: connected Wi-Fi when on is true,
     * no active network when it is false.
     */
    static void network(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (on) {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /**
     * Covers completing offline, which keeps the order queued locally, and the later upload
     * through the offline upload service.
     */
    @Test
    public void completeOfflineUploadLater() throws Exception {
        HDBDMFinaluploadActivity finalStep = signOff();
        network(false);
        drain();
        finalStep.findViewById(R.id.btnUpload).performClick();
        // Offline, the upload returns to the tab screen at once, without waiting for any server
        // reply.
        assertEquals(HD_BDMSwipeTabAct.class.getName(), shadowOf(finalStep).getNextStartedActivity().getComponent().getClassName());
        // One order sits in the offline completed queue while the server still shows InProgress.
        assertEquals(1, db.getAllHDBDMWoCompleted_BDMWOIds().getCount());
        assertEquals("InProgress", server.store.first("hdbdm_wo", "BDMWorkOrderID", "7001").getString("Status"));

        // Back online, the menu's download asks for the offline upload first; that runs the upload service.
        network(true);
        HD_Tem_MainmenuII menu = Robolectric.buildActivity(HD_Tem_MainmenuII.class, intent(HD_Tem_MainmenuII.class)).setup().get();
        drain();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        // With an offline order queued, the menu's download first asks for the offline upload,
        // shown by this toast.
        assertEquals("Upload Offline Completed WO(S)", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The test builds the service intent itself, with the work order type, the user and a
        // result receiver, and runs it with handleIntent.
        Intent service = new Intent(Intent.ACTION_SYNC, null, menu, com.ellaren.v3.uploadofflineImplementation.HDBDMUploadService.class)
                .putExtra("WO_TYPE", "HD_BDM").putExtra("USERID", "101").putExtra("receiver", new android.os.ResultReceiver(null));
        Robolectric.buildIntentService(com.ellaren.v3.uploadofflineImplementation.HDBDMUploadService.class, service).handleIntent();
        // The service works asynchronously, so the test waits up to 15 seconds for the queue to
        // empty before checking the server.
        StandIn.idleUntil(() -> db.getAllHDBDMWoCompleted_BDMWOIds().getCount() == 0, 15000);
        assertEquals("completed", server.store.first("hdbdm_wo", "BDMWorkOrderID", "7001").getString("Status"));
    }

    /**
     * Covers putting an order on standby from the observation and later starting it again from the
     * standby list.
     */
    @Test
    public void standbyOnlineAndResume() throws Exception {
        HD_BDMObservation observation = observationStep();
        ((android.widget.EditText) observation.findViewById(R.id.bdmobser)).setText("Waiting for the belt");
        drain();
        HdCcmTest.popupItem(observation, R.id.popupbdm, R.id.popupbdmstandby);
        // Standby asks for confirmation; the yes answer posts the new status, and then the tab
        // screen is started.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        StandIn.idleUntil(() -> shadowOf(observation).peekNextStartedActivity() != null, 10000);
        assertEquals(HD_BDMTabActivity.class.getName(), shadowOf(observation).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Standby", server.store.first("hdbdm_wo", "BDMWorkOrderID", "7001").getString("Status"));
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid = '7001' and status = 'Standby'"
                + " and currectiveaction = 'Waiting for the belt'"));

        // Resume: the standby list, details, Start again.
        HD_BDMSwipeTabAct tabs = lists();
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.hdexecutionViewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView standby = rows(tabs, R.id.rc_standbywrk_hdbdm);
        // The standby list now has two orders: the one that was already on standby and 7001.
        assertEquals(2, standby.getAdapter().getItemCount());
        drain();
        // Position 0 is tapped without checking its number; the final query then uses whatever
        // RMBDMID the details screen was given.
        standby.findViewHolderForAdapterPosition(0).itemView.performClick();
        HD_BDMDetails details = (HD_BDMDetails) next(tabs);
        drain();
        details.findViewById(R.id.bdmstart).performClick();
        StandIn.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 10000);
        assertEquals(HD_BDMBarcodeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The id is put into the SQL without quotes, so it is compared as a number against bdmid.
        assertEquals(1, db.commonCount("select * from hdbdm where bdmid = " + details.getIntent().getStringExtra("RMBDMID")
                + " and status = 'InProgress'"));
    }

    /** The messages of the alerts shown so far. */
    static String alert() {
        StringBuilder all = new StringBuilder();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.view.View message = d.findViewById(android.R.id.message);
            // Dialogs without a TextView in android.R.id.message, such as custom layouts, add
            // nothing.
            if (message instanceof android.widget.TextView) {
                all.append(((android.widget.TextView) message).getText()).append('\n');
            }
        }
        return all.toString();
    }

    /**
     * Checks three start rules in turn: no start before the order's date, only the order's own
     * asset, and one order in progress at a time.
     */
    @Test
    public void startRules() throws Exception {
        // The device clock may not be before the work order's date.
        HD_BDMDetails future = (HD_BDMDetails) tapOpen(lists("12"), "BDM-7005");
        drain();
        future.findViewById(R.id.bdmstart).performClick();
        assertEquals(true, alert().contains("The current time must not below"));
        assertEquals(null, shadowOf(future).getNextStartedActivity());
        assertEquals(0, db.commonCount("select * from hdbdm where bdmid = '7005' and status = 'InProgress'"));
        // Only the work order's own asset is accepted.
        android.app.Activity barcode = start("BDM-7001");
        // BC5002 is not 7001's own barcode, BC5001, so the asset check must refuse it with a
        // toast.
        scan(barcode, "BC5002");
        assertEquals("Enter the valid Barcode or RFID", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(barcode).getNextStartedActivity());
        // A barcode that cannot be read: the technician says so and goes on.
        ((android.widget.Spinner) barcode.findViewById(R.id.sp_hdbdm_barcode_status)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        barcode.findViewById(R.id.bdmbarcodenext).performClick();
        assertEquals(HD_BDM_AttendPicture.class, next(barcode).getClass());

        // One work order in progress at a time.
        assertEquals(null, tapOpen(lists(), "BDM-7002"));
        assertEquals(true, alert().contains("(BDM-7001) is still InProgress"));

    }

    /**
     * Covers the supervisor's review of a completed order: the list, observation, checkpoints,
     * approval with a signature, and the back key.
     */
    @Test
    public void supervisorReview() throws Exception {
        download();
        // The completed work order waiting for the supervisor's verdict, as the supervisor's Download keeps it.
        db.InsertHDSupervisorBDM("7004", "BDM-7004", "completed", "", "", "101", "Block B", "2024-06-02 08:30:00",
                "2024-06-02 09:10:00", "02/06/2024 08:00:00", "0", "11", "Tested", "", "", "", "", "1", "Door closer adjusted",
                "", "Adjusted and tested", "Lobby", "High", "Facility Desk", "Door closer fixed", "0501234567", "0", "");
        com.ellaren.v3.ppm.PPMSupervisorMainmeun home = Robolectric.buildActivity(com.ellaren.v3.ppm.PPMSupervisorMainmeun.class).setup().get();
        android.widget.ListView menu = home.findViewById(R.id.lv_supervisormenu);
        shadowOf(menu).populateItems();
        drain();
        // Item 2 of the supervisor menu opens the BDM supervisor work order list.
        shadowOf(menu).performItemClick(2);
        HD_BDMSupervisorWorkorder list = (HD_BDMSupervisorWorkorder) next(home);
        android.widget.ListView orders = list.findViewById(R.id.bdmsupervisorlist);
        shadowOf(orders).populateItems();
        assertEquals(1, orders.getCount());
        drain();
        shadowOf(orders).performItemClick(0);
        HD_BDMSupervisorObservation review = (HD_BDMSupervisorObservation) next(list);
        assertEquals("Door closer adjusted", ((android.widget.EditText) review.findViewById(R.id.bdmsuperobser)).getText().toString());

        drain();
        HdCcmTest.popupItem(review, R.id.popupbdmsuper, R.id.popupbdmsupercheckpoint);
        HD_BDMSupervisorCheckpoint checkpoints = (HD_BDMSupervisorCheckpoint) next(review);
        android.widget.ListView points = checkpoints.findViewById(R.id.bdmsupercheckpointlist);
        shadowOf(points).populateItems();
        assertEquals(1, points.getCount());
        drain();
        checkpoints.findViewById(R.id.bdmsupercheckpointdone).performClick();
        // Done on the checkpoints leads back to a new observation screen, where the approval is
        // given.
        review = (HD_BDMSupervisorObservation) next(checkpoints);

        drain();
        review.findViewById(R.id.bdmsuperapprove).performClick();
        android.app.Activity signature = next(review);
        // The approval is saved once the signature screen is signed: status Approved for 7004 and
        // a signature stored under HD_BDM_SUPERVISOR.
        StandIn.sign(signature);
        assertEquals(1, db.commonCount("select * from hdsupervisorbdm where bdmid = '7004' and supervisorstatus = 'Approved'"));
        assertEquals(1, db.commonCount("select * from ppmtechsign where Ids = '7004' and Type = 'HD_BDM_SUPERVISOR'"));

        // Back from the list is the supervisor home.
        list = Robolectric.buildActivity(HD_BDMSupervisorWorkorder.class).setup().get();
        drain();
        // The back key is sent through onKeyDown on a freshly built list, which must start the
        // supervisor home screen.
        list.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(com.ellaren.v3.ppm.PPMSupervisorMainmeun.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
