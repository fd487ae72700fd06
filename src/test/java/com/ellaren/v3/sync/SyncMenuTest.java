/*
 * Runs MainMenuActivity_II and the screens it opens under Robolectric against a StandInServer and
 * the app's DBAdapter database, then checks the local tables and the server's store after each
 * action. Before each test, setUp starts the server, opens the database and passes both to
 * StandIn.configure; tearDown stops the server and clears the one system property a test sets.
 * Most tests first call download() to fill the local tables with technician 101's work orders,
 * then mark some of them completed offline with SQL updates. Robolectric only records started
 * services, so each upload test pulls the next started service intent and runs that IntentService
 * itself, which is how the chaining from one upload service to the next is observed.
 */
package com.ellaren.v3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.BreakTimeActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GetWoLocationDetails;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.OffLineUpload_II;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.attendance.AttendanceMainmenuII;
import com.ellaren.v3.uploadofflineImplementation.HDCCMUploadService;
import com.ellaren.v3.uploadofflineImplementation.RMCCMUploadService;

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

/** The main menu's own jobs: download, upload, arrived at site and breaks. */
@RunWith(RobolectricTestRunner.class)
public class SyncMenuTest {
    /**
     * A new server is started for every test and stopped in tearDown; tests read server.store to
     * see what the app sent.
     */
    StandInServer server;
    /**
     * Opened on the Robolectric application context; the assertions read the rows that the
     * activities under test wrote.
     */
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // configure takes both the opened database and the running server, so it has to come after
        // start() and open().
        StandIn.configure(db, server);
        new BaseClass().createPath();
    }

    @After
    public void tearDown() {
        server.stop();
        // Only workOrderLocationsMap sets this property, and system properties outlive a single
        // test in the same JVM, so it is cleared here.
        System.clearProperty("googledirection.url");
    }

    /**
     * Each call builds a new, resumed main menu for user 101, tech1, division MEP; the same user
     * id appears again in the arrival records checked in arrivedAtSite.
     */
    MainMenuActivity_II menu() {
        return Robolectric.buildActivity(MainMenuActivity_II.class, new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity_II.class)
                .putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP")).setup().get();
    }

    /** Download: every module's work orders of the technician arrive, and the server marks them downloaded. */
    MainMenuActivity_II download() throws Exception {
        // A new menu is built for every download because this one finishes itself once the
        // download is done.
        MainMenuActivity_II menu = menu();
        menu.findViewById(R.id.cv_download).performClick();
        // The menu finishing is the only completion signal used; 20000 is the limit passed to
        // idleUntil.
        StandIn.idleUntil(menu::isFinishing, 20000);
        return menu;
    }

    @Test
    public void downloadMyWorkOrders() throws Exception {
        download();
        // The local help desk table holds exactly 4 orders after the download, while the other
        // module tables need only be non-empty.
        assertEquals(4, db.commonCount("select * from hdccm"));
        assertTrue(db.commonCount("select * from ppm") > 0);
        assertTrue(db.commonCount("select * from hdbdm") > 0);
        assertTrue(db.commonCount("select * from rmccm") > 0);
        assertTrue(db.commonCount("select * from rmbdm") > 0);
        // DownloadStatus "1" on the server's row for 9001 shows that the app reported the order as
        // downloaded.
        assertEquals("1", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").optString("DownloadStatus"));
        // the assets keep their RFID tags, which the barcode steps match a read tag against
        assertEquals(1, db.commonCount("select * from smiasset where assetid='5001' and RFID_TAGID='E2005001'"));

        // a work order completed offline and not yet uploaded: the next download is refused
        db.commondelete("update hdccm set Status='Completed', isOfflineUpload=1 where BDMWorkOrderID='9001'");
        // With 9002 gone from the server, the final check still expects the 4 local rows, so it
        // would fail if the refused download had gone ahead.
        server.store.table("hdccm_wo").remove(server.store.first("hdccm_wo", "BDMWorkOrderID", "9002"));
        menu().findViewById(R.id.cv_download).performClick();
        assertEquals("Upload Offline Completed WO(S)", ShadowToast.getTextOfLatestToast());
        // Runs any queued main-thread work, so a download posted in spite of the toast would have
        // run before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, db.commonCount("select * from hdccm"));
    }

    /** Upload: the work orders completed offline go up type by type, each upload service after the one before. */
    @Test
    public void uploadCompletedOffline() throws Exception {
        download();
        db.commondelete("update hdccm set Status='Completed', isOfflineUpload=1 where BDMWorkOrderID='9001'");
        db.commondelete("update rmccm set Status='Completed', isOfflineUpload=1 where BDMWorkOrderID='7002'");
        MainMenuActivity_II menu = menu();
        // Services started while the app downloaded or built the menu are dropped, so the next
        // started service can only come from the upload click.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        menu.findViewById(R.id.cv_upload).performClick();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HDCCMUploadService.class.getName(), first.getComponent().getClassName());
        // Runs the service's intent handling on the test thread; without this the upload would
        // never happen, because Robolectric does not run started services.
        Robolectric.buildIntentService(HDCCMUploadService.class, first).create().handleIntent();
        StandIn.idleUntil(() -> db.commonCount("select * from hdccm where BDMWorkOrderID='9001' and isUpload=1") == 1, 10000);
        // The RM CCM service is started only after the help desk upload ends; peek leaves the
        // intent in place for getNextStartedService below.
        StandIn.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 10000);
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RMCCMUploadService.class.getName(), second.getComponent().getClassName());
        Robolectric.buildIntentService(RMCCMUploadService.class, second).create().handleIntent();
        StandIn.idleUntil(() -> db.commonCount("select * from rmccm where BDMWorkOrderID='7002' and isUpload=1") == 1, 10000);
        // The latest dialog is the menu's progress dialog, kept so that its last message can be
        // read once it closes.
        android.app.ProgressDialog progress = (android.app.ProgressDialog) ShadowDialog.getLatestDialog();
        StandIn.idleUntil(() -> !progress.isShowing(), 10000);
        // Two orders were marked, one help desk and one RM CCM, so the final progress message
        // counts 2 of 2.
        assertEquals("Uploading 2 / 2", shadowOf(progress).getMessage().toString());
        assertEquals("Completed", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").getString("Status"));
        assertEquals("Completed", server.store.first("rmccm_wo", "BDMWorkOrderID", "7002").getString("Status"));
    }

    /** The offline queue lists each upload's result; a refused upload stops the chain before the next type. */
    @Test
    public void offlineQueueStopsAtARefusedUpload() throws Exception {
        download();
        db.commondelete("update hdccm set Status='Completed', isOfflineUpload=1 where BDMWorkOrderID='9001'");
        db.commondelete("update rmccm set Status='Completed', isOfflineUpload=1 where BDMWorkOrderID='7002'");
        // the help desk order was given to another technician meanwhile: the server refuses it
        server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").put("TechnicianID", "102");
        OffLineUpload_II queue = Robolectric.buildActivity(OffLineUpload_II.class, new Intent(RuntimeEnvironment.getApplication(), OffLineUpload_II.class)
                .putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP")).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        queue.findViewById(R.id.offupload).performClick();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Only the help desk service is run; the refusal of 9001 decides whether any further
        // service gets started.
        Robolectric.buildIntentService(HDCCMUploadService.class, first).create().handleIntent();
        ListView results = queue.findViewById(R.id.listView);
        StandIn.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1, 10000);
        // The row view is built straight from the adapter, because the list is not laid out in the
        // test.
        android.view.View row = results.getAdapter().getView(0, null, results);
        // A row shows its position, then the HD- prefix and the work order id; the status column
        // reads Failed and the type column Help Desk.
        assertEquals("1.  HD-9001", ((TextView) row.findViewById(R.id.line1)).getText().toString());
        assertEquals("Failed", ((TextView) row.findViewById(R.id.uploadstatus)).getText().toString());
        assertEquals("Help Desk", ((TextView) row.findViewById(R.id.target_type_duration)).getText().toString());
        // No further service was started, so the RM CCM upload never began and 7002 keeps
        // isUpload=0.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(1, db.commonCount("select * from rmccm where BDMWorkOrderID='7002' and isUpload=0"));
    }

    /** Leaving the offline queue while it uploads: the result still comes in and is listed. */
    @Test
    public void offlineQueueLeftWhileUploading() throws Exception {
        download();
        db.commondelete("update hdccm set Status='Completed', isOfflineUpload=1 where BDMWorkOrderID='9001'");
        org.robolectric.android.controller.ActivityController<OffLineUpload_II> screen = Robolectric.buildActivity(OffLineUpload_II.class,
                new Intent(RuntimeEnvironment.getApplication(), OffLineUpload_II.class)
                        .putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP")).setup();
        OffLineUpload_II queue = screen.get();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        queue.findViewById(R.id.offupload).performClick();
        // The queue is paused after the click and before the service runs, as if the user had
        // left; the list on the paused screen must still fill in.
        screen.pause();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(HDCCMUploadService.class, first).create().handleIntent();
        ListView results = queue.findViewById(R.id.listView);
        StandIn.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1, 10000);
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID='9001' and isUpload=1"));
    }

    /** Leaving the main menu while its upload runs: the upload goes on and ends without the menu's dialog. */
    @Test
    public void mainMenuLeftWhileUploading() throws Exception {
        download();
        db.commondelete("update hdccm set Status='Completed', isOfflineUpload=1 where BDMWorkOrderID='9001'");
        org.robolectric.android.controller.ActivityController<MainMenuActivity_II> screen = Robolectric.buildActivity(MainMenuActivity_II.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity_II.class)
                        .putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP")).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        screen.get().findViewById(R.id.cv_upload).performClick();
        // The menu is paused while its upload is pending, and the service then completes without a
        // resumed activity.
        screen.pause();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HDCCMUploadService.class.getName(), first.getComponent().getClassName());
        Robolectric.buildIntentService(HDCCMUploadService.class, first).create().handleIntent();
        StandIn.idleUntil(() -> db.commonCount("select * from hdccm where BDMWorkOrderID='9001' and isUpload=1") == 1, 10000);
        // Lets the completion work posted to the paused menu run before the server's status is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Completed", server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").getString("Status"));
    }

    /**
     * Grants fine location, turns on the GPS provider and sets its last known fix to the given
     * point, stamped with the current time.
     */
    static void gpsAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    /** Supervisor map: the drawer's WO Locations shows the downloaded orders and the way to the nearest. */
    @Test
    public void workOrderLocationsMap() throws Exception {
        gpsAt(25.2000, 55.2700);
        // The googledirection.url property points to the server's /directions/json path; tearDown
        // clears it.
        System.setProperty("googledirection.url", "http://" + server.address() + "/directions/json");
        download();
        MainMenuActivity_II menu = menu();
        android.widget.ExpandableListView drawer = menu.findViewById(R.id.navigationmenu);
        // The group is expanded first because its children have no flat list position while it is
        // collapsed.
        drawer.expandGroup(2);
        // Group 2, child 1 is converted to a flat row index, which performItemClick and the
        // adapter need.
        int row = drawer.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(2, 1));
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, drawer.getAdapter().getItemId(row));
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(GetWoLocationDetails.class.getName(), open.getComponent().getClassName());
        GetWoLocationDetails map = Robolectric.buildActivity(GetWoLocationDetails.class, open).setup().get();
        // The activity's private markers list is read by reflection and polled until the markers
        // have been added.
        java.util.List<com.google.android.gms.maps.model.Marker> markers = org.robolectric.util.ReflectionHelpers.getField(map, "markers");
        StandIn.idleUntil(() -> !markers.isEmpty(), 5000);
        // The last marker, titled You, is the device's position; more than one marker means at
        // least one work order was placed on the map.
        assertEquals("You", markers.get(markers.size() - 1).getTitle());
        assertTrue(markers.size() > 1);
        com.google.android.gms.maps.GoogleMap google = org.robolectric.util.ReflectionHelpers.getField(map, "map");
        java.util.List<?> lines = org.robolectric.util.ReflectionHelpers.getField(google, "polylines");
        // The route to the nearest order counts as drawn once the map's polylines list is no
        // longer empty.
        StandIn.idleUntil(() -> !lines.isEmpty(), 10000);
        map.findViewById(R.id.bt_back).performClick();
        // Back starts the main menu again.
        assertEquals(MainMenuActivity_II.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // the older route screen draws its route with both ends marked
        com.ellaren.v3.commonfiles.MapViewActivityWO route = Robolectric.buildActivity(com.ellaren.v3.commonfiles.MapViewActivityWO.class).setup().get();
        com.google.android.gms.maps.GoogleMap routeMap = org.robolectric.util.ReflectionHelpers.getField(route, "googleMap");
        java.util.List<?> routeLines = org.robolectric.util.ReflectionHelpers.getField(routeMap, "polylines");
        StandIn.idleUntil(() -> !routeLines.isEmpty(), 10000);
        // Exactly two markers, one at each end of the route.
        assertEquals(2, ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(routeMap, "markers")).size());
    }

    /** Arrived at site: time in and time out with the GPS position, the screen offering the other button each time. */
    @Test
    public void arrivedAtSite() throws Exception {
        // These are the same steps as gpsAt, done inline with the point 25.2048, 55.2708, whose
        // latitude is checked in what the server receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.2048);
        fix.setLongitude(55.2708);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);

        MainMenuActivity_II menu = menu();
        menu.findViewById(R.id.cv_arrived_at_site).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        // The main menu opens the attendance screen with TYPE MAIN.
        assertEquals("MAIN", open.getStringExtra("TYPE"));
        AttendanceMainmenuII punch = Robolectric.buildActivity(AttendanceMainmenuII.class, open).setup().get();
        // Before any time in, only the time in button is enabled.
        assertFalse(punch.findViewById(R.id.btntimeout).isEnabled());
        punch.findViewById(R.id.btntimein).performClick();
        // A time in sends one record to the server's arrivals table: type I, user 101 and the
        // fix's latitude.
        StandIn.idleUntil(() -> server.store.table("arrivals").size() == 1, 10000);
        JSONObject in = server.store.table("arrivals").get(0);
        assertEquals("I", in.getString("type"));
        assertEquals("101", in.getString("userid"));
        assertEquals(25.2048, in.getDouble("latitude"), 1e-9);
        // A local attendance row with timeout='1' marks the technician as in; after time out no
        // such row is left.
        assertEquals(1, db.commonCount("select * from attendance where timeout='1'"));

        // opened again while in: only time out is offered
        AttendanceMainmenuII again = Robolectric.buildActivity(AttendanceMainmenuII.class, open).setup().get();
        // A second screen built from the same intent reads that state, so only time out is
        // enabled.
        assertFalse(again.findViewById(R.id.btntimein).isEnabled());
        again.findViewById(R.id.btntimeout).performClick();
        StandIn.idleUntil(() -> server.store.table("arrivals").size() == 2, 10000);
        // Time out adds a second arrival, of type O.
        assertEquals("O", server.store.table("arrivals").get(1).getString("type"));
        assertEquals(0, db.commonCount("select * from attendance where timeout='1'"));
        // Back returns to the main menu.
        again.findViewById(R.id.bt_back_arriveatsite).performClick();
        assertEquals(MainMenuActivity_II.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Breaks: a tea break chosen from the menu starts, and its release records the end and the time taken. */
    @Test
    public void teaBreak() throws Exception {
        db.insertlocalityid(); // as the master data download leaves it
        MainMenuActivity_II menu = menu();
        // Opens the main menu's popup; its item listener is then called directly with the teatime
        // item.
        menu.findViewById(R.id.mainmenupopup).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.teatime));
        // The break only starts after the confirm dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.mainmenuprayer_yes).performClick();
        Intent start = shadowOf(menu).getNextStartedActivity();
        // The break screen is opened with STATUS Tea.
        assertEquals("Tea", start.getStringExtra("STATUS"));
        // Both status tables get an open Tea row, one with no end time yet.
        assertEquals(1, db.commonCount("select * from employeestatus where statustype='Tea' and endtime is null"));
        assertEquals(1, db.commonCount("select * from EmployeeTodayStatus where StatusType='Tea' and EndTime is null"));
        BreakTimeActivity onBreak = Robolectric.buildActivity(BreakTimeActivity.class, start).setup().get();
        // Release finishes the break screen, fills in the end time in employeestatus and the total
        // time in EmployeeTodayStatus.
        onBreak.findViewById(R.id.relese).performClick();
        assertTrue(onBreak.isFinishing());
        assertEquals(1, db.commonCount("select * from employeestatus where statustype='Tea' and endtime is not null"));
        assertEquals(1, db.commonCount("select * from EmployeeTodayStatus where StatusType='Tea' and TotalTime is not null"));
    }
}
