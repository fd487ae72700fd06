/*
 * Runs the help desk work order flow end to end under Robolectric, against the local server
 * returned by StandIn.start() and the app's SQLite database reached through DBAdapter. Tests build
 * screens in the order the technician meets them: module menu download, locality list,
 * open/closed/standby tabs, details, arrive on site, asset identification, attend and observation
 * pictures, assistants and their time, intimate to close, contain pictures, signatures and the
 * final upload. Helpers chain into one another, so signedOff() runs the download, the locality
 * pick, the start and every step before it returns the review screen. Each screen is built from
 * the intent the previous one started, read back with shadowOf(...).getNextStartedActivity().
 * Results are checked in local tables through db.commonCount and in the server's store tables.
 */
package com.ellaren.v3.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ellaren.v3.StandIn.drawSignature;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.user;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.OffLineUpload_II;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.asset.AssetTabActivity;
import com.ellaren.v3.attendance.AttendanceMainmenuII;
import com.ellaren.v3.commonfiles.Search_spinner_hd;
import com.ellaren.v3.ppm.PPMMapNavgation;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.uploadofflineImplementation.HDCCMUploadService;
import com.zebra.rfid.api3.Readers;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HdCcmTest {
    /**
     * Both fields are rebuilt in setUp for every test. Tests read and edit server.store tables
     * directly, either to shape what the server answers before a screen calls it or to check what
     * a screen sent.
     */
    StandInServer server;
    DBAdapter db;

    /**
     * StandIn.configure needs both the running server and an open database, so the server start
     * and db.open come before it. createPath runs before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        // a day is 1440 minutes whatever the date
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The default zone is set before the server starts and before any screen formats a date,
        // so the Calendar and SimpleDateFormat calls in these tests and in the app all work in
        // UTC.
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        StandIn.configure(db, server);
        new BaseClass().createPath();
    }

    @After
    public void tearDown() {
        // Stopping the server lets the next test's setUp start a new one. setDefault(null) makes
        // the next TimeZone.getDefault() fall back to the system zone, so the UTC setting does not
        // carry over to other test classes.
        server.stop();
        TimeZone.setDefault(null);
    }

    /**
     * Builds a new module menu through create, start and resume. Its intent goes through
     * StandIn.user first, as the intent of every screen this class starts from scratch does.
     */
    HD_Tem_MainmenuII menu() {
        return Robolectric.buildActivity(HD_Tem_MainmenuII.class,
                user(new Intent(RuntimeEnvironment.getApplication(), HD_Tem_MainmenuII.class))).setup().get();
    }

    /** Download from the module menu: the technician's work orders arrive, the menu shows the counts. */
    void download() throws Exception {
        HD_Tem_MainmenuII menu = menu();
        // The download card starts the whole download; the menu finishes itself when the download
        // is done.
        menu.findViewById(R.id.cv_download_bdm).performClick();
        // Waits up to 10000 ms for the menu to finish, running the looper meanwhile, so the
        // download's background work completes before any table is read.
        StandIn.idleUntil(() -> menu.isFinishing(), 10000);
        // Drops the intents the download left queued, so a later getNextStartedActivity sees only
        // what the calling test itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void menuCountsAndLocalityPick() throws Exception {
        download();
        // Four work orders reach the local hdccm table after one download.
        assertEquals(4, db.commonCount("select * from hdccm"));
        HD_Tem_MainmenuII menu = menu();
        // The help desk card's label reads "0/4" right after the download; the 4 matches the four
        // downloaded rows.
        assertEquals("0/4", ((TextView) menu.findViewById(R.id.tv_helpdesk_bdm)).getText().toString());
        menu.findViewById(R.id.cv_helpdesk_bdm).performClick();
        // Tapping the card starts the locality list with WORKORDER_TYPE "HD_ANALYSIS"; the test
        // does not build that intent's screen but builds its own in pickLocality, with the same
        // extra.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("HD_ANALYSIS", next.getStringExtra("WORKORDER_TYPE"));
        Intent tabs = pickLocality("11");
        // Picking the row stores the choice, which this query returns as the first row's
        // LocalityID.
        Cursor picked = db.get_contractid_localiyid_for_locationWise_WO_Count();
        picked.moveToFirst();
        assertEquals("11", picked.getString(picked.getColumnIndex("LocalityID")));
        // The locality pick leads to the tab screen, not straight to a work order.
        assertEquals(HD_CCMSwipeTabAct.class.getName(), tabs.getComponent().getClassName());
    }

    /** A session the server no longer holds: the download wipes the work orders and opens one login screen. */
    @Test
    public void staleSessionWipesAndOpensOneLogin() throws Exception {
        download();
        // After a successful first download, the stored session id is replaced with one the server
        // does not hold, so only the second download meets the stale session.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("SessionID", "ended-session").commit();
        HD_Tem_MainmenuII menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        // The toast text is matched exactly, with the double space and the spelling the app shows.
        StandIn.idleUntil(() -> "Your session has been taken  in another deivce.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The stale session empties hdccm entirely, not only the rows of one locality.
        assertEquals(0, db.commonCount("select * from hdccm"));
        // The first queued intent is the login screen and the queue is empty after it, which shows
        // that exactly one login screen was started.
        assertEquals(com.ellaren.v3.LoginActivity_II.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    /**
     * Taps the row of a locality on the help desk analysis list as the technician does: the row
     * the screen drew, with a height and on the screen. Returns the started intent.
     */
    Intent pickLocality(String locality) {
        // Starts the list the same way the help desk card does, with WORKORDER_TYPE "HD_ANALYSIS".
        Intent i = user(new Intent(RuntimeEnvironment.getApplication(), LocalityWithCount.class))
                .putExtra("WORKORDER_TYPE", "HD_ANALYSIS");
        LocalityWithCount pick = Robolectric.buildActivity(LocalityWithCount.class, i).setup().get();
        // Runs the main looper so the list's adapter binds and lays out its rows; only rows that
        // are laid out are children of the ListView and can be searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = pick.findViewById(R.id.listview_localitywisecountmain);
        for (int n = 0; n < list.getChildCount(); n++) {
            View row = list.getChildAt(n);
            // Children count from the first visible row, so the adapter position is the first
            // visible position plus n: the third child (n = 2) of a list scrolled to position 4 is
            // position 6.
            int position = list.getFirstVisiblePosition() + n;
            if (((TextView) row.findViewById(R.id.locality_wise_workorder_localityid)).getText().toString().equals(locality)) {
                int[] at = new int[2];
                row.getLocationOnScreen(at);
                // The row must have a height and lie wholly between the top and the bottom of the
                // window's decor view, so a row the technician could not see or reach fails the
                // test here.
                assertTrue(row.getHeight() > 0 && at[1] >= 0 && at[1] + row.getHeight() <= pick.getWindow().getDecorView().getHeight());
                // Passes the row, its position and its item id, as the ListView's own click
                // handling would for a real tap.
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return shadowOf(pick).getNextStartedActivity();
            }
        }
        // Reached only when no drawn row shows the locality, including when the list is empty.
        throw new AssertionError("no row of locality " + locality + " on the screen");
    }

    /** Downloads and picks the first locality (contract 1 / locality 11); returns the list screen. */
    HD_CCMSwipeTabAct openList() throws Exception {
        download();
        // Downloads, picks locality 11 and builds the tab screen from the intent the locality list
        // started.
        return Robolectric.buildActivity(HD_CCMSwipeTabAct.class, pickLocality("11")).setup().get();
    }

    static RecyclerView openRows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rc_openwrk_hdccm);
        // measure(0, 0) uses an unspecified measure spec, and the layout gives 1000 by 5000
        // pixels; with that room the RecyclerView binds a view holder for every row, so
        // findViewHolderForAdapterPosition finds one for each. Without a layout pass it finds
        // none.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        // Callers lay out again after each search or filter change, because a changed adapter has
        // no holders for its new rows until the next layout.
        return rv;
    }

    @Test
    public void openListSearchAndOnlyOneInProgress() throws Exception {
        HD_CCMSwipeTabAct tabs = openList();
        RecyclerView rows = openRows(tabs);
        // Three of the four downloaded work orders show on the open tab.
        assertEquals(3, rows.getAdapter().getItemCount());
        ((SearchView) tabs.findViewById(R.id.sv_wrkorder_hdccm)).setQuery("9002", false);
        // The search for "9002" leaves one row; the list is laid out again so that row has a
        // holder to tap.
        rows = openRows(tabs);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(HD_CCMDetails.class.getName(), details.getComponent().getClassName());
        // The details intent carries the bare id "9002" under RMCCMID, while the search and the
        // list show the number as "HD-9002".
        assertEquals("9002", details.getStringExtra("RMCCMID"));

        // with HD-9001 in progress, another work order does not open; HD-9001 itself does
        details(tabs, "HD-9001").findViewById(R.id.bdmstart).performClick();
        // Clears the arrive-on-site intent the start queued, so the checks that follow see only
        // intents started from the new tab screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        HD_CCMSwipeTabAct again = Robolectric.buildActivity(HD_CCMSwipeTabAct.class, pickLocality("11")).setup().get();
        ((SearchView) again.findViewById(R.id.sv_wrkorder_hdccm)).setQuery("HD-9002", false);
        openRows(again).findViewHolderForAdapterPosition(0).itemView.performClick();
        // No screen starts for HD-9002 while HD-9001 is InProgress; a dialog naming HD-9001 is
        // shown instead.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        Dialog blocked = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) blocked.findViewById(android.R.id.message)).getText().toString()
                .startsWith("The Work order (HD-9001) is still InProgress"));
        ((SearchView) again.findViewById(R.id.sv_wrkorder_hdccm)).setQuery("HD-9001", false);
        openRows(again).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The InProgress work order opens straight to arrive on site, not to its details.
        assertEquals(HD_CCM_Arrive_on_site.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A work order of an earlier day whose SLA time is still ahead shows the time left, not "SLA overdue". */
    @Test
    public void openListShowsTheSlaTimeLeftOfAnEarlierDaysOrder() throws Exception {
        Calendar sla = Calendar.getInstance();
        // Now plus 2 * 1440 + 30 = 2910 minutes, that is 2 days and 30 minutes ahead. Under UTC a
        // day is exactly 1440 minutes, so the row should read 2 days and 0 hours.
        sla.add(Calendar.MINUTE, 2 * 1440 + 30);
        // The SLA time is written into the server row in day/month/year form before openList
        // downloads it, so the downloaded order carries it.
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").put("SLADateTime", new java.text.SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(sla.getTime()));
        View row = openRows(openList()).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(": HD-9001", ((TextView) row.findViewById(R.id.tv_wrkno_hdccm)).getText().toString());
        // Only the "2d,0hr," prefix is checked; the minutes and seconds shown depend on how much
        // time passes before the row is drawn.
        assertTrue(((TextView) row.findViewById(R.id.tv_slatimer_hdccm)).getText().toString().startsWith(": 2d,0hr,"));
    }

    /** Text in the list's filter box leaves the matching row on screen: tapped, it opens its own work order. */
    @Test
    public void filterBoxThenTapOpensTheTappedWorkOrder() throws Exception {
        HD_CCMSwipeTabAct tabs = openList();
        ((EditText) tabs.findViewById(R.id.et_openwrk_hdccm)).setText("9002");
        // The filter here is the EditText on the open tab, not the SearchView; the list is laid
        // out again after the text change so the remaining row has a holder.
        RecyclerView rows = openRows(tabs);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // List rows show the number with a leading ": ", which is matched as it stands.
        assertEquals(": HD-9002", ((TextView) row.findViewById(R.id.tv_wrkno_hdccm)).getText().toString());
        row.performClick();
        // The tap opens the filtered row's own work order, id "9002", not whatever held position 0
        // before filtering.
        assertEquals("9002", shadowOf(tabs).getNextStartedActivity().getStringExtra("RMCCMID"));
    }

    /** The same on the standby list: the filter box leaves the matching row, and its tap opens that work order. */
    @Test
    public void standbyFilterBoxThenTapOpensTheTappedWorkOrder() throws Exception {
        // Both orders are set to Standby on the server before openList downloads them, so they
        // arrive on the standby tab.
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").put("Status", "Standby");
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9002").put("Status", "Standby");
        HD_CCMSwipeTabAct tabs = openList();
        ((ViewPager) tabs.findViewById(R.id.hdanalysisViewpager)).setCurrentItem(2);
        // Page 2 of the view pager is the standby tab; idling lets the pager build that page
        // before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) tabs.findViewById(R.id.et_standby_hdccm)).setText("9002");
        RecyclerView standby = tabs.findViewById(R.id.rc_standby_hdccm);
        // The same measure and layout as openRows, applied to the standby list so its filtered row
        // gets a holder.
        standby.measure(0, 0);
        standby.layout(0, 0, 1000, 5000);
        assertEquals(1, standby.getAdapter().getItemCount());
        standby.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap opens work order 9002, the one the filter left.
        assertEquals("9002", shadowOf(tabs).getNextStartedActivity().getStringExtra("RMCCMID"));
    }

    /** A search that matches nothing leaves no earlier rows on the list to tap. */
    @Test
    public void searchWithoutMatchEmptiesTheOpenList() throws Exception {
        HD_CCMSwipeTabAct tabs = openList();
        RecyclerView rows = openRows(tabs);
        // getChildCount counts laid-out row views, not adapter items, so this checks what is
        // drawn: three rows before the search.
        assertEquals(3, rows.getChildCount());
        ((SearchView) tabs.findViewById(R.id.sv_wrkorder_hdccm)).setQuery("HD-0000", false);
        shadowOf(Looper.getMainLooper()).idle();
        // After a search with no match no row views remain, so no earlier row can be tapped. No
        // explicit layout is done here; the idle alone must apply the update.
        assertEquals(0, rows.getChildCount());
    }

    /** A GPS fix at the given place, as the device's location provider reports it. */
    static void gpsAt(double lat, double lng) {
        // Fine location permission is granted before any screen asks for the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled, and the position below becomes its last known location.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The position carries the current time rather than zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Opens the details of a work order from the open list. */
    HD_CCMDetails details(HD_CCMSwipeTabAct tabs, String woNo) {
        ((SearchView) tabs.findViewById(R.id.sv_wrkorder_hdccm)).setQuery(woNo, false);
        // The search narrows the open list to one row, which is tapped at position 0; the number
        // must match exactly one work order.
        openRows(tabs).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Builds the details screen from the intent the tap started.
        return Robolectric.buildActivity(HD_CCMDetails.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    @Test
    public void detailsSafetyNavigateAndStart() throws Exception {
        // The device position 25.2000 differs from the expected end latitude 25.2049, so the map
        // intent's EndLatitude cannot come from the device and must come from the work order.
        gpsAt(25.2000, 55.2700);
        HD_CCMDetails details = details(openList(), "HD-9001");
        // The details header shows the number without the ": " prefix the list uses.
        assertEquals("HD-9001", ((TextView) details.findViewById(R.id.CCMBreakdown)).getText().toString());

        details.findViewById(R.id.tv_safetymeasure).performClick();
        // The safety list is loaded after the tap, so this waits up to 10000 ms for a dialog that
        // holds the list.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist) != null, 10000);
        RecyclerView safety = ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist);
        // Two safety instructions are listed for HD-9001.
        assertEquals(2, safety.getAdapter().getItemCount());

        details.findViewById(R.id.btn_hdccm_map_navigation_loc).performClick();
        // The map screen is started only after background work, so the test waits until an intent
        // is queued and then takes it.
        StandIn.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 10000);
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(PPMMapNavgation.class.getName(), map.getComponent().getClassName());
        assertEquals("25.2049", map.getStringExtra("EndLatitude"));

        // openList downloads and picks the locality again, so the start below runs on freshly
        // downloaded rows.
        HD_CCMDetails again = details(openList(), "HD-9001");
        again.findViewById(R.id.bdmstart).performClick();
        Intent arrive = shadowOf(again).getNextStartedActivity();
        assertEquals(HD_CCM_Arrive_on_site.class.getName(), arrive.getComponent().getClassName());
        // The start saves InProgress and a non-empty StartTime on the 9001 row alone.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'InProgress' and StartTime <> ''"));
    }

    /** Start is refused while the device clock is before the work order's time. */
    @Test
    public void startRefusedBeforeTheWorkOrderTime() throws Exception {
        // HD-9003's work order time is later than the device clock, so its start must be refused.
        HD_CCMDetails details = details(openList(), "HD-9003");
        details.findViewById(R.id.bdmstart).performClick();
        // A refused start opens no screen; only a dialog explains why.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(android.R.id.message)).getText().toString()
                .startsWith("The current time must not below the work order time"));
        // The refusal leaves 9003 with empty StartTime and Status, as it arrived.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9003' and StartTime = '' and Status = ''"));
    }

    /** Starts a work order from the open list; returns the arrive-on-site screen. */
    HD_CCM_Arrive_on_site start(String woNo) throws Exception {
        // The steps from download to start all run here, so each caller gets a fresh
        // arrive-on-site screen.
        HD_CCMDetails details = details(openList(), woNo);
        details.findViewById(R.id.bdmstart).performClick();
        // Builds arrive on site from the intent the start queued.
        return Robolectric.buildActivity(HD_CCM_Arrive_on_site.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /** Takes a picture through the screen's capture dialog: the camera answers with a small image. */
    static void takePicture(Activity screen, int button) {
        // Camera permission is granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(button).performClick();
        // The capture dialog's checkno button is the choice that leads to the camera on these
        // screens.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The screen must ask for ACTION_IMAGE_CAPTURE, which returns its small picture as a
        // Bitmap under the "data" extra.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The 8 by 8 bitmap is placed under "data", the extra that ACTION_IMAGE_CAPTURE results
        // use for the thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        // Clears the camera intent and anything else queued, so a caller's next
        // getNextStartedActivity sees only its own step.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void arriveOnSiteStatusPunchAndPictures() throws Exception {
        // The device stands at 25.2049, 55.2709 for this whole flow, so both the punches and the
        // arrival carry this position.
        gpsAt(25.2049, 55.2709);
        HD_CCM_Arrive_on_site arrive = start("HD-9001");
        // arrived at site: punch in and out with the position, then back to the step
        arrive.findViewById(R.id.btn_arrived_at_site).performClick();
        // Arriving at site opens the attendance screen, built here from the intent it queued.
        AttendanceMainmenuII punch = Robolectric.buildActivity(
                AttendanceMainmenuII.class, shadowOf(arrive).getNextStartedActivity()).setup().get();
        punch.findViewById(R.id.btntimein).performClick();
        // Each punch is posted to the server's arrivals table; the waits for 1 and then 2 rows
        // keep punch in and punch out in order.
        StandIn.idleUntil(() -> server.store.table("arrivals").size() == 1, 10000);
        punch.findViewById(R.id.btntimeout).performClick();
        StandIn.idleUntil(() -> server.store.table("arrivals").size() == 2, 10000);
        // The first arrival carries the device latitude.
        assertEquals("25.2049", server.store.table("arrivals").get(0).getString("latitude"));
        // Punch in and punch out share one local attendance row.
        assertEquals(1, db.commonCount("select * from attendance"));
        punch.findViewById(R.id.bt_back_arriveatsite).performClick();
        // The back button starts arrive on site again; a new instance is built from that intent
        // and used from here on.
        arrive = Robolectric.buildActivity(HD_CCM_Arrive_on_site.class, shadowOf(punch).getNextStartedActivity()).setup().get();
        // A second local is needed because arrive is reassigned and a lambda may capture only an
        // effectively final variable.
        HD_CCM_Arrive_on_site step = arrive;
        step.findViewById(R.id.tv_safety).performClick();
        // The safety label becomes "2" once the instructions are loaded after the tap.
        StandIn.idleUntil(() -> "2".equals(((TextView) step.findViewById(R.id.tv_safety)).getText().toString()), 10000);
        Spinner status = arrive.findViewById(R.id.arrived_spinner);
        // Position 1 of the arrival status spinner; it later reads "Waiting for permission", and
        // the row keeps ArrivalStat '2'.
        status.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        takePicture(arrive, R.id.btn_arrived_take_picture);
        // The picture count label reads "1/5" after one picture.
        assertEquals("1/5", ((TextView) arrive.findViewById(R.id.tv_hdccm_arrived_onsite_count)).getText().toString());
        // a thumbnail takes its own width in the strip, so the next pictures stand beside it
        RecyclerView strip = arrive.findViewById(R.id.rc_hdccm_arrived_onsite);
        shadowOf(Looper.getMainLooper()).idle();
        // With the strip laid out, the first thumbnail is narrower than half the strip, which
        // leaves room for the next picture beside it.
        assertTrue(strip.getChildAt(0).getWidth() < strip.getWidth() / 2);
        // The picture is stored in PictureCount under type HD_CCM_ARRIVE for 9001.
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM_ARRIVE' and Ids = '9001'"));
        arrive.findViewById(R.id.btn_next).performClick();
        Intent barcode = shadowOf(arrive).getNextStartedActivity();
        assertEquals(HD_CCMBarcodeActivity.class.getName(), barcode.getComponent().getClassName());
        // The asset step receives the work order asset's tag, TAG-5001.
        assertEquals("TAG-5001", barcode.getStringExtra("TAGNO"));
        assertEquals("Waiting for permission", status.getSelectedItem().toString());
        // Next saves the chosen arrival status as ArrivalStat '2' on the 9001 row.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and ArrivalStat = '2'"));
    }

    /** Safety instructions asked for twice on arrive-on-site list each instruction once. */
    @Test
    public void safetyAskedTwiceListsEachInstructionOnce() throws Exception {
        HD_CCM_Arrive_on_site arrive = start("HD-9001");
        for (int i = 0; i < 2; i++) {
            // Holds the dialog shown before each tap, so each wait ends only when a new dialog
            // with the safety list appears.
            Dialog before = ShadowDialog.getLatestDialog();
            arrive.findViewById(R.id.tv_safety).performClick();
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist) != null, 10000);
        }
        RecyclerView safety = ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist);
        // After two requests the list still has two items, not four.
        assertEquals(2, safety.getAdapter().getItemCount());
    }

    /** Goes from arrive-on-site to the asset step. */
    HD_CCMBarcodeActivity barcodeStep(String woNo) throws Exception {
        HD_CCM_Arrive_on_site arrive = start(woNo);
        arrive.findViewById(R.id.btn_next).performClick();
        // HD-9001 goes straight to the asset step; when nothing is queued, the ticket type dialog
        // is up and checkyes picks asset. HD-9002, the general complaint, takes this branch.
        if (shadowOf(arrive).peekNextStartedActivity() == null) {
            // a general complaint asks for the ticket type: asset
            ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        }
        // Builds the asset step from the intent queued by either path.
        return Robolectric.buildActivity(HD_CCMBarcodeActivity.class, shadowOf(arrive).getNextStartedActivity()).setup().get();
    }

    @Test
    public void assetByBarcodeWithInfoAndSubComponents() throws Exception {
        HD_CCMBarcodeActivity step = barcodeStep("HD-9001");
        step.findViewById(R.id.iv_assetview).performClick();
        // The asset view is a dialog fragment tagged "dialog", added after the asset is loaded;
        // the wait is for it to exist.
        StandIn.idleUntil(() -> step.getSupportFragmentManager().findFragmentByTag("dialog") != null, 10000);
        // An extra idle lets the fragment's view pager set up its pages before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = step.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ViewPager pages = dialog.findViewById(R.id.masterViewPager);
        // Two pages, the second titled "SubComponent"; two subcomponent rows for asset 5001 are
        // stored locally by the time the dialog opens.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("SubComponent", pages.getAdapter().getPageTitle(1));
        assertEquals(2, db.commonCount("select * from subcomponent where assetid = '5001'"));
        dialog.findViewById(R.id.btn_asset_history).performClick();
        Intent history = shadowOf(step).getNextStartedActivity();
        // Asset history opens the asset's tab screen with ASSETID 5001.
        assertEquals(AssetTabActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("5001", history.getStringExtra("ASSETID"));

        ((EditText) step.findViewById(R.id.ccmbarcode)).setText("BC5002");
        // BC5002 is not the barcode of the work order's asset, so Next starts nothing.
        step.findViewById(R.id.ccmbarcodenext).performClick();
        assertEquals(null, shadowOf(step).getNextStartedActivity());
        ((EditText) step.findViewById(R.id.ccmbarcode)).setText("BC5001");
        step.findViewById(R.id.ccmbarcodenext).performClick();
        // BC5001 matches, and the attend-picture step gets the asset's tag TAG-5001.
        Intent attend = shadowOf(step).getNextStartedActivity();
        assertEquals(HD_CCM_AttendPicture.class.getName(), attend.getComponent().getClassName());
        assertEquals("TAG-5001", attend.getStringExtra("TAGNO"));
    }

    /** An RFID that is not the work order's asset's says so and the step stays. */
    @Test
    public void rfidOfAnotherAssetIsRefused() throws Exception {
        HD_CCMBarcodeActivity step = barcodeStep("HD-9001");
        // Switches the entry to RFID before the value is typed, so Next checks it as an RFID
        // rather than as a barcode.
        step.findViewById(R.id.bt_rfid_type_HDCCM).performClick();
        ((EditText) step.findViewById(R.id.ccmbarcode)).setText("E2005002");
        step.findViewById(R.id.ccmbarcodenext).performClick();
        assertEquals(null, shadowOf(step).getNextStartedActivity());
        // The step shows "RFID Does Not Match" and stays.
        assertEquals("RFID Does Not Match", ShadowToast.getTextOfLatestToast());
    }

    /** A general complaint is linked to the asset whose RFID tag the reader reads; the server records it. */
    @Test
    public void generalComplaintLinkedToTheAssetReadByRfid() throws Exception {
        // Reader state is static and outlives a test, so simulated readers and the Application's
        // connected device and reader are cleared first; then one simulated reader is added with
        // the tag the later checks expect.
        Readers.removeSimulatedReaders();
        Application.mConnectedDevice = null;
        Application.mConnectedReader = null;
        Readers.addSimulatedReader("RFD8500-1", "E2005002");
        HD_CCMBarcodeActivity step = barcodeStep("HD-9002");
        // The reader button starts the RFID screen, built from the queued intent.
        step.findViewById(R.id.bt_rfid_reader_HDCCM).performClick();
        Intent open = shadowOf(step).getNextStartedActivity();
        MainActivity_RFID rfid = Robolectric.buildActivity(
                MainActivity_RFID.class, open).setup().get();
        // The RFID screen opens a list of readers; the first row is the one added above.
        ListView readers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        readers.performItemClick(readers.getAdapter().getView(0, null, readers), 0, 0);
        // Waits up to 10000 ms for the connection toast that names the reader.
        StandIn.idleUntil(() -> ShadowToast.showedToast("Connected to RFD8500-1"), 10000);
        // A new inventory is set up, then the inventory is started; the wait is for one tag in the
        // list.
        rfid.findViewById(R.id.btn_inv_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rfid.findViewById(R.id.bt_inventory).performClick();
        ListView tags = rfid.findViewById(R.id.lv_inventory);
        StandIn.idleUntil(() -> tags.getAdapter().getCount() == 1, 10000);
        // Tapping the tag returns to the asset step with the tag's value.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        // The simulated reader is removed as soon as it is no longer needed, so none is left for
        // other tests.
        Readers.removeSimulatedReaders();

        HD_CCMBarcodeActivity back = Robolectric.buildActivity(HD_CCMBarcodeActivity.class, shadowOf(rfid).getNextStartedActivity()).setup().get();
        // The returned asset step shows the read tag in the code box.
        assertEquals("E2005002", ((EditText) back.findViewById(R.id.ccmbarcode)).getText().toString());
        // The new screen instance starts in barcode mode again, so RFID mode is chosen before
        // Next.
        back.findViewById(R.id.bt_rfid_type_HDCCM).performClick();
        back.findViewById(R.id.ccmbarcodenext).performClick();
        // Linking the complaint to the asset goes through the server first, so the test waits for
        // the next screen.
        StandIn.idleUntil(() -> shadowOf(back).peekNextStartedActivity() != null, 10000);
        Intent attend = shadowOf(back).getNextStartedActivity();
        assertEquals(HD_CCM_AttendPicture.class.getName(), attend.getComponent().getClassName());
        // Both the local row and the server row now hold asset 5002 for work order 9002.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9002' and AssetID = '5002'"));
        assertEquals("5002", server.store.first("hdccm_wo", "BDMWorkOrderID", "9002").getString("AssetID"));
    }

    /** Identifies the asset of HD-9001 by its barcode; returns the attend-picture step. */
    HD_CCM_AttendPicture attendStep() throws Exception {
        // HD-9001 goes straight to the asset step, and BC5001 is its asset's barcode, so Next
        // always leads to the attend-picture step.
        HD_CCMBarcodeActivity step = barcodeStep("HD-9001");
        ((EditText) step.findViewById(R.id.ccmbarcode)).setText("BC5001");
        step.findViewById(R.id.ccmbarcodenext).performClick();
        return Robolectric.buildActivity(HD_CCM_AttendPicture.class, shadowOf(step).getNextStartedActivity()).setup().get();
    }

    /** Picks an item of the screen's popup menu, as a tap on it does. */
    static void popupItem(Activity screen, int button, int item) {
        screen.findViewById(button).performClick();
        // The popup opened by the tap is fetched, and the listener the screen set is called with
        // the chosen MenuItem, as a tap on that item would do.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void attendPicturesAndChangePicture() throws Exception {
        HD_CCM_AttendPicture attend = attendStep();
        // One attend picture is stored under type HD_CCM_ATTEND.
        takePicture(attend, R.id.btn_attend_picture);
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM_ATTEND' and Ids = '9001'"));
        attend.findViewById(R.id.btn_attend_next).performClick();
        // Next from the attend step leads to the observation screen.
        HD_CCMObservation observation = Robolectric.buildActivity(HD_CCMObservation.class, shadowOf(attend).getNextStartedActivity()).setup().get();

        popupItem(observation, R.id.ccmpopupmenu, R.id.ccmpopuptakepicture);
        ShadowActivity.IntentForResult camera = shadowOf(observation).getNextStartedActivityForResult();
        // The observation camera result is an 8 by 8 bitmap; it is stored under type HD_CCM.
        shadowOf(observation).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM' and Ids = '9001'"));
        // Keeps the stored encoding of the first picture so the change can be seen.
        String before = pictureBase64("9001");

        popupItem(observation, R.id.ccmpopupmenu, R.id.ccmpopupchangepicture);
        Intent toChange = shadowOf(observation).getNextStartedActivity();
        // Change picture starts the change screen with the work order id under RMCCMID.
        assertEquals("9001", toChange.getStringExtra("RMCCMID"));
        HD_CCM_ChangePicture change = Robolectric.buildActivity(HD_CCM_ChangePicture.class, toChange).setup().get();
        change.findViewById(R.id.btnchangephoto).performClick();
        camera = shadowOf(change).getNextStartedActivityForResult();
        // The retaken picture is 16 by 16 and blue, so its encoding cannot equal that of the 8 by
        // 8 picture.
        Bitmap retaken = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        retaken.eraseColor(Color.BLUE);
        shadowOf(change).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", retaken));
        // The count stays at 1: the change replaces the stored picture rather than adding one.
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM' and Ids = '9001'"));
        assertTrue(!before.equals(pictureBase64("9001")));
    }

    /** A picture taken through "Take Compressed Picture" is kept. */
    @Test
    public void compressedPictureIsStored() throws Exception {
        HD_CCMObservation observation = observationStep();
        // The compressed-picture menu item starts its own camera request.
        popupItem(observation, R.id.ccmpopupmenu, R.id.popuptakephotowithcompression);
        ShadowActivity.IntentForResult camera = shadowOf(observation).getNextStartedActivityForResult();
        shadowOf(observation).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The compressed result is stored as one HD_CCM picture for 9001, like the plain one.
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM' and Ids = '9001'"));
    }

    /** The second of two pictures changed twice: the pager stays on it, and each change replaces it, not the first. */
    @Test
    public void changePictureTwiceReplacesThePictureShown() throws Exception {
        HD_CCMObservation observation = observationStep();
        // Two observation pictures are taken, so the pager has pages 0 and 1.
        for (int i = 0; i < 2; i++) {
            popupItem(observation, R.id.ccmpopupmenu, R.id.ccmpopuptakepicture);
            shadowOf(observation).receiveResult(shadowOf(observation).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        // Clears the camera intents left by the two pictures.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        popupItem(observation, R.id.ccmpopupmenu, R.id.ccmpopupchangepicture);
        HD_CCM_ChangePicture change = Robolectric.buildActivity(HD_CCM_ChangePicture.class, shadowOf(observation).getNextStartedActivity()).setup().get();
        // Runs main-looper tasks posted up to two seconds ahead before the pager's page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager pager = change.findViewById(R.id.viewpager);
        // The change screen opens on page 1, the second picture.
        assertEquals(1, pager.getCurrentItem());
        String first = pictureBase64("9001", 0);
        // Sizes 16 and 24 differ from each other and from 8, so each change yields a new encoding.
        for (int size : new int[] {16, 24}) {
            // Read again before each change, so the check compares with the picture the change
            // replaced.
            String second = pictureBase64("9001", 1);
            change.findViewById(R.id.btnchangephoto).performClick();
            shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
            assertEquals(1, pager.getCurrentItem());
            // The first picture stays as it was after each change.
            assertEquals(first, pictureBase64("9001", 0));
            assertTrue(!second.equals(pictureBase64("9001", 1)));
        }
    }

    /** An attend picture the phone cannot read is removed with a message; the step opens and stays usable. */
    @Test
    public void attendStepOpensWithAPictureItCannotRead() throws Exception {
        // commondelete runs the given SQL text; here it inserts an attend picture whose stored
        // base64 text cannot decode to an image.
        db.commondelete("insert into PictureCount(Ids,Type,Filename,Imagebasesixtyfour,Filesize,Piccount)"
                + " values('9001','HD_CCM_ATTEND','05-01-26I9001IAttend_1.jpg','=not a picture','14',1)");
        // The stored file name and WOID point at that picture.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IMAGEFILENAME", "05-01-26I9001IAttend_1.jpg").putString("WOID", "9001").commit();
        HD_CCM_AttendPicture attend = attendStep();
        // Opening the step removes the unreadable picture row.
        assertEquals(0, db.commonCount("select * from PictureCount where Type = 'HD_CCM_ATTEND' and Ids = '9001'"));
        // The message about it is closed with its positive button before the step is used.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        takePicture(attend, R.id.btn_attend_picture);
        // A new picture after that is counted from one.
        assertEquals("1/5", ((TextView) attend.findViewById(R.id.tv_hdccm_attend_picture)).getText().toString());
    }

    /**
     * Reads the first picture row of the work order; the caller relies on at least one row
     * existing.
     */
    String pictureBase64(String woid) {
        Cursor c = db.getpicturename_hdccmwo(woid);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("Imagebasesixtyfour"));
    }

    /**
     * Reads picture row n, counted from 0; with fewer rows moveToPosition moves past the end and
     * getString fails.
     */
    String pictureBase64(String woid, int n) {
        Cursor c = db.getpicturename_hdccmwo(woid);
        c.moveToPosition(n);
        return c.getString(c.getColumnIndex("Imagebasesixtyfour"));
    }

    /** Goes from the attend step (no pictures) to the observation step. */
    HD_CCMObservation observationStep() throws Exception {
        // No picture is taken before Next, so callers start with no observation pictures.
        HD_CCM_AttendPicture attend = attendStep();
        attend.findViewById(R.id.btn_attend_next).performClick();
        return Robolectric.buildActivity(HD_CCMObservation.class, shadowOf(attend).getNextStartedActivity()).setup().get();
    }

    @Test
    public void observationWithRootCauseFromTheServerAndLocation() throws Exception {
        gpsAt(25.2049, 55.2709);
        HD_CCMObservation observation = observationStep();
        // The refresh downloads root causes from the server; the wait is for three rows in
        // hdccmrootcause.
        observation.findViewById(R.id.bt_refresh_rootcause).performClick();
        StandIn.idleUntil(() -> db.commonCount("select * from hdccmrootcause") == 3, 10000);
        ((EditText) observation.findViewById(R.id.ccmcurrect)).setText("Compressor trips on overload");
        ((TextView) observation.findViewById(R.id.autocmp_rootcause_hdccm)).setText("Power failure");
        // Done saves the observation and root cause and starts the assisting-employees step.
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        Intent next = shadowOf(observation).getNextStartedActivity();
        assertEquals(HD_CCMSecondaryEmp.class.getName(), next.getComponent().getClassName());
        // The saved row holds RootCauseID '2', matched from the name "Power failure" among the
        // downloaded root causes, and the device latitude.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Observation = 'Compressor trips on overload'"
                + " and RootCause = 'Power failure' and RootCauseID = '2' and latitude = '25.2049'"));
    }

    /** Without a root cause the observation is not saved and the step stays. */
    @Test
    public void observationNeedsARootCause() throws Exception {
        HD_CCMObservation observation = observationStep();
        ((EditText) observation.findViewById(R.id.ccmcurrect)).setText("Compressor trips on overload");
        // Only the observation is filled; the root cause is left empty.
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        assertEquals(null, shadowOf(observation).getNextStartedActivity());
        // The step stays and shows "Please enter rootcause".
        assertEquals("Please enter rootcause", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supplementaryCost() throws Exception {
        HD_CCMObservation observation = observationStep();
        // The general invoice item opens the supplementary cost screen, built from the queued
        // intent.
        popupItem(observation, R.id.ccmpopupmenu, R.id.rmccmpopup_generalinvoice);
        Search_spinner_hd cost = Robolectric.buildActivity(
                Search_spinner_hd.class, shadowOf(observation).getNextStartedActivity()).setup().get();
        // The download fills the narration spinner; the wait is for three entries.
        cost.findViewById(R.id.btn_rm_sup_narration_type_download).performClick();
        Spinner names = cost.findViewById(R.id.spinner_rm_sup_narration_type);
        StandIn.idleUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() == 3, 10000);
        // Picks the third entry, then saves an amount of 250.
        names.setSelection(2);
        ((EditText) cost.findViewById(R.id.editText_sup_narration_amount)).setText("250");
        cost.findViewById(R.id.button_sup_narration_amt_save).performClick();
        // One narration row with amount '250' is saved.
        assertEquals(1, db.commonCount("select * from hdSupplimentaryCostNarrationList where Amount = '250'"));
    }

    /** Online standby: held on the server and on the device, the list opens and another work order starts. */
    @Test
    public void standbyOnline() throws Exception {
        HD_CCMObservation observation = observationStep();
        // The standby item asks for confirmation; checkyes confirms it.
        popupItem(observation, R.id.bt_popupbdm, R.id.menu_standby);
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        // Online, the observation screen finishes only after the server has answered.
        StandIn.idleUntil(() -> observation.isFinishing(), 10000);
        // The server row, the local row and HelpDeskStandbyCount all show 9001 on standby.
        assertEquals("Standby", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").optString("Status"));
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Standby'"));
        assertEquals(1, db.commonCount("select * from HelpDeskStandbyCount where WoID = '9001'"));
        // The observation screen starts the tab screen; HD-9002 starts there, since 9001 is no
        // longer InProgress.
        HD_CCMSwipeTabAct tabs = Robolectric.buildActivity(HD_CCMSwipeTabAct.class, shadowOf(observation).getNextStartedActivity()).setup().get();
        HD_CCMDetails other = details(tabs, "HD-9002");
        other.findViewById(R.id.bdmstart).performClick();
        assertEquals(HD_CCM_Arrive_on_site.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /** A standby the server refuses (it no longer holds the work order) changes nothing here. */
    @Test
    public void standbyRefused() throws Exception {
        HD_CCMObservation observation = observationStep();
        // Removes 9001 from the server store, so the server refuses the standby.
        server.store.table("hdccm_wo").remove(server.store.first("hdccm_wo", "BDMWorkOrderID", "9001"));
        popupItem(observation, R.id.bt_popupbdm, R.id.menu_standby);
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        // String.valueOf turns a missing toast into "null", so the wait does not fail before a
        // toast appears.
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Standby not saved"), 10000);
        // A refused standby starts no screen, keeps 9001 InProgress and adds no standby count row.
        assertEquals(null, shadowOf(observation).getNextStartedActivity());
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'InProgress'"));
        assertEquals(0, db.commonCount("select * from HelpDeskStandbyCount"));
    }

    @Test
    public void standbyOffline() throws Exception {
        HD_CCMObservation observation = observationStep();
        // without a network the work order is put on standby here and the interval kept for later
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline for the screens that check connectivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        popupItem(observation, R.id.bt_popupbdm, R.id.menu_standby);
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        // Offline, the standby is saved at once, with no server call to wait for.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Standby'"));
        assertEquals(1, db.commonCount("select * from HelpDeskStandbyCount where WoID = '9001'"));
        // The observation screen starts the tab screen; page 2 is the standby tab.
        Intent list = shadowOf(observation).getNextStartedActivity();
        HD_CCMSwipeTabAct tabs = Robolectric.buildActivity(HD_CCMSwipeTabAct.class, list).setup().get();
        ((ViewPager) tabs.findViewById(R.id.hdanalysisViewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView standby = tabs.findViewById(R.id.rc_standby_hdccm);
        // One row on the standby tab, and two left on the open tab out of the earlier three.
        assertEquals(1, standby.getAdapter().getItemCount());
        assertEquals(2, openRows(tabs).getAdapter().getItemCount());
        // taken up again from the standby list, where it was left
        standby.measure(0, 0);
        // The standby list gets the same measure and layout as openRows so its row has a holder.
        standby.layout(0, 0, 1000, 5000);
        standby.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Resuming from standby opens arrive on site for 9001, not its details.
        Intent resume = shadowOf(tabs).getNextStartedActivity();
        assertEquals(HD_CCM_Arrive_on_site.class.getName(), resume.getComponent().getClassName());
        assertEquals("9001", resume.getStringExtra("RMCCMID"));
    }

    /** Saves an observation and root cause; returns the assisting-employees step. */
    HD_CCMSecondaryEmp assistantsStep() throws Exception {
        // Fills the observation and root cause so Done passes its checks.
        HD_CCMObservation observation = observationStep();
        ((EditText) observation.findViewById(R.id.ccmcurrect)).setText("Compressor trips on overload");
        ((TextView) observation.findViewById(R.id.autocmp_rootcause_hdccm)).setText("Power failure");
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        // Builds the assisting-employees screen from the intent Done queued.
        return Robolectric.buildActivity(HD_CCMSecondaryEmp.class, shadowOf(observation).getNextStartedActivity()).setup().get();
    }

    /** Sets a date picker's day as the user does: tap the card, pick, OK. */
    static void pickDate(Activity screen, int card, Calendar day) {
        // The card's tap opens a date picker, and the latest dialog is assumed to be that picker.
        screen.findViewById(card).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months from Calendar are 0-based, as DatePickerDialog.updateDate expects, so the day
        // passes through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK sets the date; the idle lets the screen apply it before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 360 by 640 dp screen at xhdpi gives the window size that the row-visibility checks below
     * measure against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void assistingEmployeesTheirTimeAndIntimateToClose() throws Exception {
        // the staff of the locality, from the base data download
        db.InsertStaff("102", "TECH2", "", "0", "1", "1", "11");
        // Two staff of locality 11 are inserted directly, as the base data download would store
        // them.
        db.InsertStaff("103", "super1", "", "1", "0", "1", "11");
        HD_CCMSecondaryEmp assistants = assistantsStep();
        ListView staff = assistants.findViewById(R.id.ccmsecondarylist);
        // Both inserted staff are listed.
        assertEquals(2, staff.getCount());
        Cursor first = (Cursor) staff.getItemAtPosition(0);
        // The list's order is not set by this test, so the position of staff 102 is read from the
        // first row: 0 if that row is 102, else 1.
        int tech2 = first.getString(first.getColumnIndex("StaffID")).equals("102") ? 0 : 1;
        // the row the screen drew: with a height and whole within the list on the screen
        View row = staff.getChildAt(tech2 - staff.getFirstVisiblePosition());
        int[] at = new int[2], list = new int[2];
        row.getLocationOnScreen(at);
        staff.getLocationOnScreen(list);
        // The row must have a height and lie wholly within the list's bounds on screen.
        assertTrue(row.getHeight() > 0 && at[1] >= list[1] && at[1] + row.getHeight() <= list[1] + staff.getHeight());
        // Picking TECH2 asks for confirmation; checkyes saves the pick with IsCCM 'True'.
        staff.performItemClick(row, tech2, staff.getItemIdAtPosition(tech2));
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        assertEquals(1, db.commonCount("select * from hdccmsecondaryemp where ID = '9001' and StaffID = '102' and IsCCM = 'True'"));
        // Done leads to the time screen for the picked assistant.
        assistants.findViewById(R.id.ccmSecondaryDone).performClick();

        HD_CCMSecEmpAddTime time = Robolectric.buildActivity(HD_CCMSecEmpAddTime.class, shadowOf(assistants).getNextStartedActivity()).setup().get();
        // Idles so the time screen finishes loading before the date is picked.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only the end date is moved a day on; the start keeps the screen's default.
        pickDate(time, R.id.cv_Enddate, tomorrow);
        time.findViewById(R.id.bt_submit).performClick();
        // The entry saves 1440 minutes, one day under UTC, with targetduration '1:0:0'; OverallMin
        // is also 1440 since it is the only entry.
        assertEquals(1, db.commonCount("select * from hdccmselectedsecondaryemp where ID = '9001' and employeeid = '102'"
                + " and totalminutes = '1440' and targetduration = '1:0:0' and OverallMin = '1440'"));
        // the added helper's row shows whole in the list
        RecyclerView added = time.findViewById(R.id.re_secondaryEmp);
        shadowOf(Looper.getMainLooper()).idle();
        // The row of the added assistant ends within the list's height.
        assertTrue(added.getChildAt(0).getBottom() <= added.getHeight());
        // This button leads from the time screen to intimate to close.
        time.findViewById(R.id.bdmstart).performClick();

        HD_CCM_IntimatetoClose close = Robolectric.buildActivity(HD_CCM_IntimatetoClose.class, shadowOf(time).getNextStartedActivity()).setup().get();
        // Yes, a corrective action and the work carried out are entered; Done starts the
        // contain-picture step and sets ITCFlag '1'.
        close.findViewById(R.id.intimate_to_close_checkbox_yes).performClick();
        ((EditText) close.findViewById(R.id.dlg_edittext_CAT)).setText("Reset the overload relay");
        ((EditText) close.findViewById(R.id.dlg_edittext_WCO)).setText("Tested for an hour");
        close.findViewById(R.id.dlg_ccmSecondaryDone).performClick();
        assertEquals(HD_CCM_ContainPicture.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and ITCFlag = '1'"
                + " and correctiveaction = 'Reset the overload relay' and carriedout = 'Tested for an hour'"));
    }

    /** Deleting one of a helper's time entries leaves his total at the entries that remain. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deletedTimeEntryLeavesTheTotal() throws Exception {
        db.InsertStaff("102", "TECH2", "", "0", "1", "1", "11");
        HD_CCMSecondaryEmp assistants = assistantsStep();
        ListView staff = assistants.findViewById(R.id.ccmsecondarylist);
        // Picks the only staff row, confirms it and goes to the time screen.
        staff.performItemClick(staff.getChildAt(0), 0, staff.getItemIdAtPosition(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        assistants.findViewById(R.id.ccmSecondaryDone).performClick();
        HD_CCMSecEmpAddTime time = Robolectric.buildActivity(HD_CCMSecEmpAddTime.class, shadowOf(assistants).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(time, R.id.cv_Enddate, day);
        // First entry: the default start with the end a day later, 1440 minutes.
        time.findViewById(R.id.bt_submit).performClick();
        // Second entry: start on that next day and end a day after it, another 1440 minutes.
        pickDate(time, R.id.cv_Startdate, day);
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(time, R.id.cv_Enddate, day);
        time.findViewById(R.id.bt_submit).performClick();
        // OverallMin holds the helper's total across entries and is written on each of his rows:
        // 1440 + 1440 = 2880.
        assertEquals(2, db.commonCount("select * from hdccmselectedsecondaryemp where ID = '9001' and OverallMin = '2880'"));
        RecyclerView added = time.findViewById(R.id.re_secondaryEmp);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first added row deletes that entry.
        added.getChildAt(0).performClick();
        // The remaining row's total drops back to 1440, the minutes of the entry left.
        assertEquals(1, db.commonCount("select * from hdccmselectedsecondaryemp where ID = '9001' and OverallMin = '1440'"));
    }

    /** Goes on without assistants through intimate-to-close (yes); returns the contain-picture step. */
    HD_CCM_ContainPicture containStep() throws Exception {
        HD_CCMSecondaryEmp assistants = assistantsStep();
        // No assistant is picked before Done.
        assistants.findViewById(R.id.ccmSecondaryDone).performClick();
        HD_CCM_IntimatetoClose close = Robolectric.buildActivity(HD_CCM_IntimatetoClose.class, shadowOf(assistants).getNextStartedActivity()).setup().get();
        close.findViewById(R.id.intimate_to_close_checkbox_yes).performClick();
        ((EditText) close.findViewById(R.id.dlg_edittext_CAT)).setText("Reset the overload relay");
        ((EditText) close.findViewById(R.id.dlg_edittext_WCO)).setText("Tested for an hour");
        // Yes with both texts filled leads to the contain-picture step.
        close.findViewById(R.id.dlg_ccmSecondaryDone).performClick();
        return Robolectric.buildActivity(HD_CCM_ContainPicture.class, shadowOf(close).getNextStartedActivity()).setup().get();
    }

    /** Contain pictures, the occupant's sign-off and the technician's signature; returns the final review. */
    HDCCMFinaluploadActivity signedOff() throws Exception {
        HD_CCM_ContainPicture contain = containStep();
        // One contain picture is taken before Next.
        takePicture(contain, R.id.bt_hdccm_contain_picture);
        contain.findViewById(R.id.bt_next_contain_picture).performClick();
        HD_CCMOccupantSign occupant = Robolectric.buildActivity(HD_CCMOccupantSign.class, shadowOf(contain).getNextStartedActivity()).setup().get();
        // The occupant signs and gives a name, a mobile number and a rating of 4 before saving.
        drawSignature(occupant);
        ((EditText) occupant.findViewById(R.id.et_occupant_name)).setText("Ravi");
        ((EditText) occupant.findViewById(R.id.et_occupant_mobno)).setText("9876543210");
        ((android.widget.RatingBar) occupant.findViewById(R.id.rb_occupant_rating)).setRating(4);
        occupant.findViewById(R.id.bt_sign_save).performClick();
        HDCCMSignatureActivity tech = Robolectric.buildActivity(HDCCMSignatureActivity.class, shadowOf(occupant).getNextStartedActivity()).setup().get();
        // StandIn.sign signs on the technician's screen, which then starts the final review.
        StandIn.sign(tech);
        return Robolectric.buildActivity(HDCCMFinaluploadActivity.class, shadowOf(tech).getNextStartedActivity()).setup().get();
    }

    @Test
    public void containPicturesAndSignOff() throws Exception {
        signedOff();
        // One contain picture is stored under type HD_CCM_CONTAIN.
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM_CONTAIN' and Ids = '9001'"));
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and OccupantName = 'Ravi'"));
        // Two signatures are stored for 9001: the occupant's and the technician's.
        assertEquals(2, db.getBase64Sign_HDCCM_Sign("9001").getCount());
        // The navigation check returns "1" for 9001 once both signatures are saved.
        assertEquals("1", db.DoCheckWorkorderNavigate_HDCCM("9001", "HDCCM"));
    }

    /** Online upload: the server's "1" completes the work order, and the next download shows it done. */
    @Test
    public void uploadOnline() throws Exception {
        HDCCMFinaluploadActivity review = signedOff();
        review.findViewById(R.id.btnUpload).performClick();
        // The upload goes through the server, so the test waits for the tab screen to be started.
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null, 10000);
        assertEquals(HD_CCMSwipeTabAct.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Upload Successfully", ShadowToast.getTextOfLatestToast());
        // Locally 9001 is Completed with isUpload 1, and its observation pictures are removed.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Completed' and isUpload = 1"));
        assertEquals(0, db.commonCount("select * from PictureCount where Type = 'HD_CCM' and Ids = '9001'"));
        // The server row holds the Completed status and the observation that was sent.
        org.json.JSONObject onServer = server.store.first("hdccm_wo", "BDMWorkOrderID", "9001");
        assertEquals("Completed", onServer.getString("Status"));
        assertEquals("Compressor trips on overload", onServer.getString("Observation"));

        // The next download keeps 9001 Completed with its root cause.
        download();
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Completed' and RootCause = 'Power failure'"));
        HD_CCMSwipeTabAct tabs = Robolectric.buildActivity(HD_CCMSwipeTabAct.class, pickLocality("11")).setup().get();
        // The open tab now lists two rows, and page 1, the closed tab, lists one.
        assertEquals(2, openRows(tabs).getAdapter().getItemCount());
        ((ViewPager) tabs.findViewById(R.id.hdanalysisViewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) tabs.findViewById(R.id.rc_closewrk_hdccm)).getAdapter().getItemCount());
    }

    /** An assisting employee's time row without an end date does not stop the online upload. */
    @Test
    public void uploadWithAnAssistantTimeRowWithoutEndDate() throws Exception {
        HDCCMFinaluploadActivity review = signedOff();
        // Adds a time row for staff 102 with no end date after sign-off, so the upload meets it.
        db.commondelete("insert into hdccmselectedsecondaryemp(employeename,startdate,totalminutes,targetduration,ID,employeeid)"
                + " values('tech2','2024-01-01 10:00:00','30','0:0:30','9001','102')");
        review.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null, 10000);
        // The upload still completes on the server despite that row.
        assertEquals("Completed", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").getString("Status"));
    }

    /** Work of an hour and a half logs the technician's 90 minutes, not the 30 past the hour. */
    @Test
    public void uploadLogsTheWholeMinutesWorked() throws Exception {
        HDCCMFinaluploadActivity review = signedOff();
        // Start 90 minutes and 30 seconds ago: the whole minutes worked are 90, while the minutes
        // past the hour would be 30.
        String started = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 90 * 60000 - 30000));
        // Rewrites StartTime in the database's own date format.
        db.commondelete("update hdccm set StartTime='" + started + "' where BDMWorkOrderID='9001'");
        // The review is built again from its own intent after the update.
        review = Robolectric.buildActivity(HDCCMFinaluploadActivity.class, review.getIntent()).setup().get();
        // Offline, the upload completes on the device with no server call, so the check can follow
        // at once.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        review.findViewById(R.id.btnUpload).performClick();
        // The technician, staff 101, gets a time row of 90 minutes.
        assertEquals(1, db.commonCount("select * from hdccmselectedsecondaryemp where ID = '9001' and employeeid = '101' and totalminutes = '90'"));
    }

    /** With a live session but no observation and root cause, the server's session "1" does not complete the work order. */
    @Test
    public void uploadWithALiveSessionNeedsTheObservation() throws Exception {
        HDCCMFinaluploadActivity review = signedOff();
        // Clears the observation and root cause after sign-off.
        db.commondelete("update hdccm set Observation='', RootCause='' where BDMWorkOrderID='9001'");
        // Adds an active session for user 101 on the server and stores its id on the device, so
        // the session check passes.
        server.store.table("sessions").add(new org.json.JSONObject().put("SessionID", "s-101").put("UserID", "101").put("Active", "1"));
        PreferenceManager.getDefaultSharedPreferences(review).edit().putString("SessionID", "s-101").commit();
        review.findViewById(R.id.btnUpload).performClick();
        // Waits for whichever comes first, the toast or a started screen, so the wait ends either
        // way.
        StandIn.idleUntil(() -> "Please enter observation and rootcause".equals(ShadowToast.getTextOfLatestToast())
                || shadowOf(review).peekNextStartedActivity() != null, 10000);
        assertEquals("Please enter observation and rootcause", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(review).getNextStartedActivity());
        assertEquals(0, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Completed'"));
        // The server status stays empty: nothing was sent.
        assertEquals("", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").getString("Status"));
    }

    /** The status tab draws the open/closed counts of the picked locality as a pie from the chart service. */
    @Test
    public void statusChart() throws Exception {
        // openList stores the picked locality that the status screen reads.
        openList();
        HD_CCMStatus_Activity status = Robolectric.buildActivity(HD_CCMStatus_Activity.class,
                user(new Intent(RuntimeEnvironment.getApplication(), HD_CCMStatus_Activity.class))).setup().get();
        ImageView chart = status.findViewById(R.id.imgChart);
        // The chart image arrives from the chart service after the screen opens, so the test waits
        // for a drawable.
        StandIn.idleUntil(() -> chart.getDrawable() != null, 10000);
        // The chart bitmap is 500 pixels wide.
        assertEquals(500, ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth());
    }

    /**
     * A reply without "1" (the work order is no longer the technician's) leaves the work order
     * completed but not uploaded, and the next download is held until it is uploaded.
     */
    @Test
    public void uploadRefusedThenDownloadWaitsForIt() throws Exception {
        HDCCMFinaluploadActivity review = signedOff();
        // The server row is given another technician, so the upload reply is not "1".
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").put("TechnicianID", "104");
        review.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Upload Failed"), 10000);
        assertEquals(null, shadowOf(review).getNextStartedActivity());
        // The refused upload leaves 9001 with isUpload 0 and isOnlineUpload 1.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and isUpload = 0 and isOnlineUpload = 1"));

        HD_Tem_MainmenuII menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        // With a completed work order not uploaded, the download is not run; the menu sends the
        // technician to the offline upload queue.
        assertEquals("Upload Offline Completed WO(S)", ShadowToast.getTextOfLatestToast());
        assertEquals(OffLineUpload_II.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The held download leaves the four local rows as they were.
        assertEquals(4, db.commonCount("select * from hdccm"));
    }

    /**
     * Without a network the work order is completed on the device; back online, the download sends
     * the technician to the offline queue, which uploads it.
     */
    @Test
    public void completeOfflineThenUploadFromTheQueue() throws Exception {
        HDCCMFinaluploadActivity review = signedOff();
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        review.findViewById(R.id.btnUpload).performClick();
        // Offline, the upload completes on the device with the ticket number in the toast.
        assertEquals("Ticket no HD-9001 have completed offline successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(HD_CCMSwipeTabAct.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        // 9001 is Completed with isOfflineUpload 1 and isUpload 0, and the server row is
        // untouched.
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Completed' and isOfflineUpload = 1 and isUpload = 0"));
        assertEquals("", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").getString("Status"));

        // Back online, the download sends the technician to the offline queue.
        shadowOf(cm).setActiveNetworkInfo(online);
        HD_Tem_MainmenuII menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        OffLineUpload_II queue = Robolectric.buildActivity(OffLineUpload_II.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        queue.findViewById(R.id.offupload).performClick();
        // The queue's upload button starts HDCCMUploadService instead of uploading on the screen.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HDCCMUploadService.class.getName(), upload.getComponent().getClassName());
        // Runs the service's intent handling in the test, since a started service is only queued.
        Robolectric.buildIntentService(HDCCMUploadService.class, upload).create().handleIntent();
        StandIn.idleUntil(() -> db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and isUpload = 1") == 1, 10000);
        assertEquals("Completed", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").getString("Status"));
        // The occupant rating of 4 set on the RatingBar reaches the server as "4.0".
        assertEquals("4.0", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").getString("OccupantRating"));
    }

    /** An assisting employee's time row without an end date: the offline upload reports an error and sends nothing. */
    @Test
    public void offlineUploadWithAnAssistantTimeRowItCannotReadIsNotSent() throws Exception {
        download();
        // Marks 9001 as completed offline directly in the table.
        db.commondelete("update hdccm set Status='Completed', isOfflineUpload=1 where BDMWorkOrderID='9001'");
        // Adds a time row for staff 102 with no end date, which the upload cannot send.
        db.commondelete("insert into hdccmselectedsecondaryemp(employeename,startdate,totalminutes,targetduration,ID,employeeid)"
                + " values('tech2','2024-01-01 10:00:00','30','0:0:30','9001','102')");
        // A one-element array lets the anonymous receiver store the result in a variable the
        // lambda can read; -1 means no final result yet.
        final int[] result = {-1};
        Intent upload = user(new Intent(RuntimeEnvironment.getApplication(), HDCCMUploadService.class)).putExtra("WO_TYPE", "HD_CCM")
                .putExtra("receiver", new android.os.ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, android.os.Bundle data) {
                        // STATUS_RUNNING is skipped so that only the final status is kept.
                        if (resultCode != HDCCMUploadService.STATUS_RUNNING) {
                            result[0] = resultCode;
                        }
                    }
                });
        Robolectric.buildIntentService(HDCCMUploadService.class, upload).create().handleIntent();
        StandIn.idleUntil(() -> result[0] != -1, 10000);
        // The service reports STATUS_ERROR, and 9001 stays not uploaded on both sides.
        assertEquals(HDCCMUploadService.STATUS_ERROR, result[0]);
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and isUpload = 0"));
        assertEquals("", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").getString("Status"));
    }
}
