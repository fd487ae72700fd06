/*
 * Robolectric tests that drive the app from its configuration screen through the splash, the first
 * base download and login into the main menu, against the server that StandIn.start() brings up
 * for each test. setUp starts that server and opens the app's local database and default
 * preferences, which the tests read to check what each flow stored; tearDown stops the server. The
 * helpers chain in a fixed order: configure feeds splashRoute, installed runs the download and
 * returns the login intent, and typeLogin plus next reach the main menu, all bundled by mainMenu.
 * Waits go through StandIn.idleUntil with a timeout, polling for a started screen, a toast, a
 * dialog or a server row.
 */
package com.ellaren.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ellaren.v3.StandIn.open;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ellaren.v3.asset.AssertMappingAct;
import com.ellaren.v3.asset.AssetBarcodeScanOnline;
import com.ellaren.v3.asset.AuditTagMapAct;
import com.ellaren.v3.asset.AssetHomeAct;
import com.ellaren.v3.attendance.AttendanceMainmenuII;
import com.ellaren.v3.dsm.DSMMainmenu;
import com.ellaren.v3.hd.HD_Tem_MainmenuII;
import com.ellaren.v3.incident.IncidentworkorderActivity;
import com.ellaren.v3.locationupdate.service.SensorService;
import com.ellaren.v3.ppm.PPMSupervisorMainmeun;
import com.ellaren.v3.ppm.PPM_HomeAct;
import com.ellaren.v3.ppmStaffAssign.PPMAssign_AssetDetails;
import com.ellaren.v3.registercomplaint.ScanBarcodeActivity;
import com.ellaren.v3.rm.R_Tem_Mainmenu_II;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The start of the app, driven from its launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * A new server for each test; its store is read to check what the app sent, and its route
     * method swaps the reply of one endpoint.
     */
    private StandInServer server;
    /**
     * Opened on the application context, so commonCount sees the same tables the screens write to.
     */
    private DBAdapter db;
    /**
     * Default preferences, where the app keeps login state such as IsUserLogin, EmployeeType,
     * SessionID and generated_token.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next test's setUp starts from a fresh server and store.
        server.stop();
    }

    /** The next screen the activity started (permission requests go to the host, not counted). */
    static Intent started(Activity from) {
        // Takes intents off the shadow's started-activity queue one at a time, so each call
        // consumes what it returns; null means no screen is left, which is what
        // assertNull(started(x)) checks.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Polls started(from) for up to 60000 ms; the one-element array carries the found intent out
     * of the lambda, which can only capture effectively final locals.
     */
    static Intent next(Activity from) throws Exception {
        final Intent[] found = new Intent[1];
        StandIn.idleUntil(() -> (found[0] = started(from)) != null, 60000);
        return found[0];
    }

    /** The intent opens that screen, and the manifest registers it. */
    static void assertOpens(Class<?> screen, Intent intent) {
        // Class names are compared because intents hold a ComponentName, not a Class;
        // resolveActivity returns null for an activity the manifest does not declare.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
    }

    /** Sets the server on the configuration screen and returns the splash it forwards to. */
    private Intent configure() throws Exception {
        // setup() runs create, start and resume, so the views exist before text is typed into
        // them.
        ReachConfigurationScreen config = Robolectric.buildActivity(ReachConfigurationScreen.class).setup().get();
        ((EditText) config.findViewById(R.id.txtRegister)).setText(server.address());
        ((EditText) config.findViewById(R.id.et_sourcename)).setText("fm");
        // Register with the server's address and the source name "fm"; the first test checks that
        // DBAdapter.serverurl then equals server.serviceUrl("fm").
        config.findViewById(R.id.btnRegister).performClick();
        Intent splash = next(config);
        assertOpens(Splash_screen_With_GCM_Registration.class, splash);
        return splash;
    }

    /** Configure, first base download from the splash; returns the login screen it leads to. */
    private Intent installed() throws Exception {
        // The splash of a freshly configured app must route to the download screen, not to login,
        // because nothing has been downloaded yet.
        Intent download = splashRoute(configure());
        assertOpens(Downloadxml_II.class, download);
        Downloadxml_II downloadScreen = open(Downloadxml_II.class, download);
        // The download only starts on the startBtn click; next then waits up to 60 s for the login
        // screen it opens when done.
        downloadScreen.findViewById(R.id.startBtn).performClick();
        Intent login = next(downloadScreen);
        assertOpens(LoginActivity_II.class, login);
        return login;
    }

    /**
     * Does not wait for the result: callers pass the returned screen to next, or poll for a toast
     * when the login should fail.
     */
    private LoginActivity_II typeLogin(Intent loginIntent, String user, String password) {
        LoginActivity_II login = open(LoginActivity_II.class, loginIntent);
        ((EditText) login.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** A downloaded PPM work order of tech1 in the local store. */
    private void addWorkOrder(String id, String status) {
        // Writes straight into the FMMS database file, bypassing DBAdapter, so the rows exist
        // before any screen reads them; each call also adds another smiasset row for asset 5001.
        ContentValues row = new ContentValues();
        row.put("ppmid", id);
        row.put("status", status);
        row.put("staff", "tech1");
        row.put("assetid", "5001");
        SQLiteDatabase local = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("FMMS").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        local.insert("ppm", null, row);
        ContentValues asset = new ContentValues();
        asset.put("assetid", "5001");
        asset.put("Latitude", "25.2049");
        asset.put("Longitude", "55.2709");
        local.insert("smiasset", null, asset);
    }

    private MainMenuActivity_II mainMenu() throws Exception {
        // The whole chain in one call: configure, splash, download, login as tech1, then the menu
        // screen opened with the intent the login started.
        return open(MainMenuActivity_II.class, next(typeLogin(installed(), "tech1", "tech123")));
    }

    private static void drawer(MainMenuActivity_II main, int group, int child) {
        ExpandableListView list = main.findViewById(R.id.navigationmenu);
        // Rows of a group appear only after it is expanded and the looper has run;
        // getFlatListPosition then turns the packed (group, child) pair into the row index that
        // performItemClick needs.
        list.expandGroup(group);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, list.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, child)), child);
    }

    /** The one screen the splash (opened with the intent, or plainly if null) goes on to; the host runs the push service it starts. */
    private Intent splashRoute(Intent intent) throws Exception {
        // Opened plainly when intent is null, which is how the tests simulate a fresh start of the
        // app.
        Splash_screen_With_GCM_Registration splash = open(Splash_screen_With_GCM_Registration.class, intent);
        final Intent[] route = new Intent[1];
        StandIn.idleUntil(() -> {
            // Each poll first runs the push registration the splash starts, so the splash can go
            // on, then checks whether a screen has been started.
            StandIn.runPushRegistration();
            return (route[0] = started(splash)) != null;
        }, 60000);
        // After the first screen appears the looper is drained, and no second screen may follow,
        // so the splash routes to exactly one place.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(splash));
        return route[0];
    }

    @Test
    public void configureDownloadLoginReachesTheMainMenu() throws Exception {
        Intent loginIntent = installed();
        assertEquals(server.serviceUrl("fm"), DBAdapter.serverurl);
        // the base download filled the staff list (primary users' names decoded) and the lists
        assertEquals(4, db.commonCount("select * from login"));
        assertEquals(1, db.commonCount("select * from login where username='TECH2' and password='TECH234'"));
        assertEquals(3, db.commonCount("select * from material"));
        assertEquals(5, db.commonCount("select * from status"));
        assertEquals(2, db.commonCount("select * from hdstatus"));
        assertEquals(2, db.commonCount("select * from rmstatus"));
        assertEquals(2, db.commonCount("select * from DSMMeterRegistry"));
        assertEquals(3, db.commonCount("select * from IncidentType"));

        // A wrong password only shows the toast: no screen is started and IsUserLogin stays false.
        LoginActivity_II refused = typeLogin(loginIntent, "tech1", "wrong");
        StandIn.idleUntil(() -> "Invalid Username or Password".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(started(refused));
        assertTrue(!prefs.getBoolean("IsUserLogin", false));

        // The right password opens the main menu with USERID "101", stores EmployeeType "1", and
        // writes one Session row and one sharedpreferences_details row for that user.
        Intent menu = next(typeLogin(loginIntent, "tech1", "tech123"));
        assertOpens(MainMenuActivity_II.class, menu);
        assertEquals("101", menu.getStringExtra("USERID"));
        assertTrue(prefs.getBoolean("IsUserLogin", false));
        assertEquals("1", prefs.getString("EmployeeType", ""));
        assertEquals(1, db.commonCount("select * from Session"));
        assertEquals(1, db.commonCount("select * from sharedpreferences_details where IsLogin='true' and UserID='101'"));

        MainMenuActivity_II main = open(MainMenuActivity_II.class, menu);
        assertEquals("tech1", ((TextView) main.findViewById(R.id.txtUsername)).getText().toString());
    }

    /** The server set stays in use; the splash routes by login state and EmployeeType. */
    @Test
    public void splashKeepsTheSetServerAndRoutesByLoginStateAndEmployeeType() throws Exception {
        Intent loginIntent = installed();
        // Installing stored exactly one server URL; a later plain start must not add a second one.
        assertEquals(1, db.commonCount("select * from GlobalURL"));

        assertOpens(LoginActivity_II.class, splashRoute(null));
        assertEquals(server.serviceUrl("fm"), DBAdapter.serverurl);
        assertEquals(1, db.commonCount("select * from GlobalURL"));

        // After TECH2 logs in, a restart skips login and the intent carries the user's name.
        assertOpens(MainMenuActivity_II.class, next(typeLogin(loginIntent, "TECH2", "TECH234")));
        Intent again = splashRoute(null);
        assertOpens(MainMenuActivity_II.class, again);
        assertEquals("TECH2", again.getStringExtra("USERNAME"));

        // super1 goes to the supervisor menu, both right after login and on the next start, so the
        // route depends on the stored employee type.
        assertOpens(PPMSupervisorMainmeun.class, next(typeLogin(loginIntent, "super1", "super123")));
        assertOpens(PPMSupervisorMainmeun.class, splashRoute(null));

        // An extra sharedpreferences_details row inserted directly sends the next start back to
        // login.
        db.Insert_Sharedpreferences_Details("9", "x", "true", "1", "", "", "7", "", "true", "");
        assertOpens(LoginActivity_II.class, splashRoute(null));
    }

    /** Started offline, the splash routes at once and shows no dialog on the finishing screen. */
    @Test
    public void splashOfflineRoutesWithoutShowingADialog() throws Exception {
        // configure prepares the database for the server without running the download; a null
        // active network makes the shadow connectivity manager report no network.
        StandIn.configure(db, server);
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splash_screen_With_GCM_Registration splash = open(Splash_screen_With_GCM_Registration.class, null);
        // Already finishing when open returns, so the route is taken during creation, before any
        // dialog could be shown.
        assertTrue(splash.isFinishing());
        assertOpens(Downloadxml_II.class, started(splash));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutEndsTheSessionWipesLocalDataAndReturnsToLogin() throws Exception {
        Intent menu = next(typeLogin(installed(), "tech1", "tech123"));
        String session = prefs.getString("SessionID", "");
        addWorkOrder("1", "");
        MainMenuActivity_II main = open(MainMenuActivity_II.class, menu);

        ExpandableListView drawer = main.findViewById(R.id.navigationmenu);
        // Clicked before any group is expanded; this row of the drawer shows the logout
        // confirmation, confirmed by its checkyes button.
        drawer.performItemClick(null, 3, 3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.checkyes).performClick();
        assertOpens(LoginActivity_II.class, next(main));

        // Logout marks the server's session inactive, empties the local Session and ppm tables and
        // clears IsUserLogin.
        assertEquals("0", server.store.first("sessions", "SessionID", session).getString("Active"));
        assertEquals(0, db.commonCount("select * from Session"));
        assertEquals(0, db.commonCount("select * from ppm"));
        assertTrue(!prefs.getBoolean("IsUserLogin", false));
        // and the next start asks for a login again
        assertOpens(LoginActivity_II.class, splashRoute(null));
    }

    /** Another device logging in as the same user. */
    private void loginElsewhere() throws Exception {
        // Logs in as tech1 directly over HTTP; writing to the output stream with setDoOutput(true)
        // makes HttpURLConnection send a POST, and getResponseCode sends the request and waits for
        // the answer.
        HttpURLConnection c = (HttpURLConnection) new URL(
                server.serviceUrl("fm") + "/UserLoginChecking/").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("{\"UserName\":\"tech1\",\"Password\":\"tech123\"}".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    /** Logging in elsewhere takes the session: at the next start, or the next download, the data is wiped and login asked. */
    @Test
    public void sessionTakenOnAnotherDeviceWipesAndReturnsToLogin() throws Exception {
        Intent loginIntent = installed();
        next(typeLogin(loginIntent, "tech1", "tech123"));
        addWorkOrder("1", "");
        loginElsewhere();
        // After the session was taken, the launcher goes straight to login, shows the toast and
        // wipes the work orders added before.
        ReachConfigurationScreen launcher = Robolectric.buildActivity(ReachConfigurationScreen.class).setup().get();
        assertOpens(LoginActivity_II.class, next(launcher));
        assertEquals("Your session has been taken  in another deivce.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.commonCount("select * from ppm"));
        assertOpens(LoginActivity_II.class, splashRoute(null));

        // The second half: a new login and work order, then a session taken while the main menu is
        // open.
        MainMenuActivity_II main = open(MainMenuActivity_II.class, next(typeLogin(loginIntent, "tech1", "tech123")));
        addWorkOrder("2", "");
        loginElsewhere();
        // The download card asks the server, which no longer knows this session, so the menu wipes
        // the data and returns to login.
        main.findViewById(R.id.cv_download).performClick();
        assertOpens(LoginActivity_II.class, next(main));
        // Draining the looper shows no second screen is started after the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(main));
        assertEquals(0, db.commonCount("select * from ppm"));
        assertTrue(!prefs.getBoolean("IsUserLogin", false));
        assertOpens(LoginActivity_II.class, splashRoute(null));
    }

    @Test
    public void everyEntryOfTheMainMenuOpensItsModule() throws Exception {
        addWorkOrder("1", "");
        MainMenuActivity_II main = mainMenu();
        // Each card's view id paired with the screen it must open; every click is checked before
        // the next, so started returns that click's intent.
        Object[][] cards = {{R.id.cv_preventive_maintenance, PPM_HomeAct.class}, {R.id.cv_breakdown_maintenance, HD_Tem_MainmenuII.class},
                {R.id.cv_rm, LocalityWithCount.class}, {R.id.cv_inspection, DSMMainmenu.class},
                {R.id.cv_incident, IncidentworkorderActivity.class}, {R.id.cv_asset, AssetHomeAct.class},
                {R.id.cv_arrived_at_site, AttendanceMainmenuII.class}, {R.id.cv_register_complaint, ScanBarcodeActivity.class},
                {R.id.cv_asset_mapping, AssertMappingAct.class}, {R.id.cv_asset_audit, AuditTagMapAct.class}};
        for (Object[] card : cards) {
            main.findViewById((Integer) card[0]).performClick();
            assertOpens((Class<?>) card[1], started(main));
        }
        // The screens that rows 0 to 6 of the menu list must open, in order.
        Class<?>[] rows = {LocalityWithCount.class, HD_Tem_MainmenuII.class, R_Tem_Mainmenu_II.class, DSMMainmenu.class,
                IncidentworkorderActivity.class, AssetBarcodeScanOnline.class, AttendanceMainmenuII.class};
        ListView list = main.findViewById(R.id.listMenu);
        for (int i = 0; i < rows.length; i++) {
            list.performItemClick(null, i, i);
            assertOpens(rows[i], started(main));
        }
        // Each of the first five entries of drawer group 0 asks for confirmation, and yes opens
        // the break screen.
        for (int child = 0; child < 5; child++) {
            drawer(main, 0, child);
            ShadowDialog.getLatestDialog().findViewById(R.id.mainmenuprayer_yes).performClick();
            assertOpens(BreakTimeActivity.class, started(main));
        }
        drawer(main, 2, 0);
        assertOpens(PPMAssign_AssetDetails.class, started(main));
        drawer(main, 2, 1);
        assertOpens(GetWoLocationDetails.class, started(main));
    }

    @Test
    public void dashboardCountsProfileImageAndClearCache() throws Exception {
        addWorkOrder("1", "");
        // Three of tech1's work orders with statuses "", "InProgress" and "completed", written
        // before the menu opens so its counts include them.
        addWorkOrder("2", "InProgress");
        addWorkOrder("3", "completed");
        MainMenuActivity_II main = mainMenu();
        assertEquals("1/2", ((TextView) main.findViewById(R.id.tv_preventive_maintenance)).getText().toString());
        ListView list = main.findViewById(R.id.listMenu);
        assertEquals("2", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtcount)).getText().toString());
        ImageView profile = main.findViewById(R.id.iv_profile);
        // The profile image loads in the background, so the test polls up to 30 s for a bitmap of
        // the expected width.
        StandIn.idleUntil(() -> profile.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((BitmapDrawable) profile.getDrawable()).getBitmap().getWidth() == 8, 30000);

        // Clear cache empties the MyPrefs file, checked with a key written just before, but leaves
        // IsUserLogin, so the user stays logged in.
        SharedPreferences cache = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        cache.edit().putString("kept", "x").commit();
        main.findViewById(R.id.cv_clear_log).performClick();
        assertTrue(cache.getAll().isEmpty());
        assertTrue(prefs.getBoolean("IsUserLogin", false));
    }

    /** "Download System Config" answered without all nine lists: the stored staff stay, so offline login still works. */
    @Test
    public void systemConfigMissingAListKeepsTheStaff() throws Exception {
        MainMenuActivity_II main = mainMenu();
        // The system config reply is cut down to an empty Staff list; the app must report an
        // "Error_" toast and keep the four stored staff rows.
        server.route("/basedet/", req -> standin.Reply.json(new org.json.JSONObject().put("Staff", new org.json.JSONArray())));
        main.findViewById(R.id.cv_settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogyes).performClick();
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error_"), 30000);
        assertEquals(4, db.commonCount("select * from login"));
    }

    /** Settings: "Download System Config" again, and "Change Password". */
    @Test
    public void settingsDownloadSystemConfigAndChangePassword() throws Exception {
        MainMenuActivity_II main = mainMenu();
        // Emptied first, so the three material rows found afterwards prove the settings download
        // refilled the table.
        db.commondelete("delete from material");
        main.findViewById(R.id.cv_settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogyes).performClick();
        StandIn.idleUntil(() -> "Downloaded Completed ..".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(3, db.commonCount("select * from material"));
        assertEquals(4, db.commonCount("select * from login"));

        // Entry 2 of drawer group 1 opens the change password dialog; with a wrong old password
        // the server's password stays "tech123".
        drawer(main, 1, 2);
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText("nope");
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("fresh1");
        ((EditText) change.findViewById(R.id.et_confirm_pwd)).setText("fresh1");
        change.findViewById(R.id.mainmenuprayer_yes).performClick();
        // Waits for any dialog other than the change dialog, the answer to the refused change.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != change && ShadowDialog.getLatestDialog() != null, 30000);
        assertEquals("tech123", server.store.first("users", "UserName", "tech1").getString("Password"));

        // Same dialog with the right old password: the server stores the new one and the app shows
        // the success toast.
        drawer(main, 1, 2);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_old_pwd)).setText("tech123");
        ((EditText) again.findViewById(R.id.et_new_pwd)).setText("fresh1");
        ((EditText) again.findViewById(R.id.et_confirm_pwd)).setText("fresh1");
        again.findViewById(R.id.mainmenuprayer_yes).performClick();
        StandIn.idleUntil(() -> "Updated Successfully... ".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("fresh1", server.store.first("users", "UserName", "tech1").getString("Password"));
    }

    /** Live location: the service's ticks make the main menu send the position. */
    @Test
    public void locationSentInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission, an enabled GPS provider and a fix are all set before the main menu opens, so
        // the location is already available when it starts the service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.2049);
        fix.setLongitude(55.2709);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        mainMenu();
        // Takes started services off the queue until SensorService, skipping any other services
        // the chain started.
        Intent service = shadowOf(app).getNextStartedService();
        while (!SensorService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // The menu sends a first position; clearing the table and then starting the service
        // directly shows that the service's own tick sends another one.
        StandIn.idleUntil(() -> !server.store.table("gps").isEmpty(), 30000);
        server.store.table("gps").clear();
        Robolectric.buildService(SensorService.class, service).create().startCommand(0, 1);
        StandIn.idleUntil(() -> !server.store.table("gps").isEmpty(), 30000);
        JSONObject row = server.store.table("gps").get(0);
        assertEquals("101", row.getString("EmployeeID"));
        assertEquals("25.2049", row.getString("Latitude"));
        assertEquals("Online", row.getString("Remarks"));
    }

    /**
     * The store sells the app's own version: the splash has the push token made and goes on, and
     * the main menu's "notification registration" registers it for the user. Another version on
     * sale: the splash asks for the update and goes nowhere.
     */
    @Test
    public void splashOnlineMakesThePushTokenOrAsksForTheUpdate() throws Exception {
        // The push token was made by the splash during mainMenu's chain; the popup item is fired
        // through the shadow's listener, so no menu has to be drawn.
        MainMenuActivity_II main = mainMenu();
        String token = prefs.getString("generated_token", "");
        assertTrue(!token.isEmpty());
        main.findViewById(R.id.mainmenupopup).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.notificationregistration));
        StandIn.idleUntil(() -> "Registered".equals(ShadowToast.getTextOfLatestToast()), 30000);
        JSONObject row = server.store.first("tokens", "GcmRegisterKey", token);
        assertEquals("101", row.getString("UserID"));
        assertEquals("1", row.getString("TokenStatus"));

        // The store's version now differs from the app's, which should make the splash ask for an
        // update.
        server.store.table("server").get(0).put("PlaystoreVersion", "3.1");
        // as on a phone, the company's server answers before the far store page is read
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are held in a list instead of run; the server's answer fills
        // HomeIPReturnVersion first, and only then are the held tasks run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Splash_screen_With_GCM_Registration splash = open(Splash_screen_With_GCM_Registration.class, null);
        StandIn.idleUntil(() -> !splash.HomeIPReturnVersion.isEmpty(), 30000);
        tasks.forEach(Runnable::run);
        // Polled, because the update dialog appears only once the held tasks have run.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prayertitle) != null, 30000);
        assertEquals("Kindly update latest Version available in Play Store", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prayertitle)).getText().toString());
        assertNull(started(splash));
    }

    /** The company's server has not (yet) answered its release name: a store listing of another version still asks for the update. */
    @Test
    public void splashAsksForTheUpdateBeforeTheServerAnswers() throws Exception {
        // The executor drops every AsyncTask, so nothing reaches the server; HomeIPReturnVersion
        // is set empty and onPostExecute is called with "3.1" as if only the store page had
        // answered.
        StandIn.configure(db, server);
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Splash_screen_With_GCM_Registration splash = open(Splash_screen_With_GCM_Registration.class, null);
        splash.HomeIPReturnVersion = "";
        splash.new GetVersionCode().onPostExecute("3.1");
        assertEquals("Kindly update latest Version available in Play Store", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prayertitle)).getText().toString());
        assertNull(started(splash));
    }
}
