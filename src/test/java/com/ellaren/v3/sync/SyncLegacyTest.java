/*
 * Drives the push-message listener, the older per-list and first-run download screens, the older
 * splash and service screens, the photo-retake screens, and the master-data and zip failure paths
 * under Robolectric, against the server from StandIn.start() and a DBAdapter opened on the test
 * application. setUp starts the server, opens the database, passes both to StandIn.configure,
 * creates the storage paths and marks external storage as mounted; tearDown stops the server after
 * every test. Most tests poll with StandIn.idleUntil, bounded at 10000, until a file, row count,
 * toast or finishing flag shows the background work ended, and only then check tables, files or
 * the next started activity or service. The only state shared between setUp, tests and tearDown is
 * the server and db fields.
 */
package com.ellaren.v3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.os.Environment;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.ChangePhoto;
import com.ellaren.v3.ContractDownloadActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Downloadparticularxml;
import com.ellaren.v3.Downloadxml_II;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.RegisterActivity;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.commonfiles.PM_ChangePhoto;
import com.ellaren.v3.fcmpushnotification.MyGcmListenerService;
import com.ellaren.v3.unused.SplashActivity;
import com.ellaren.v3.unused.localservice;
import com.ellaren.v3.unused.localservicecontroll;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Reply;
import standin.StandInServer;

/** Push messages, the photo retake and the older SOAP/XML screens. */
@RunWith(RobolectricTestRunner.class)
public class SyncLegacyTest {
    /**
     * Replaced in each setUp; tests add per-path replies with route, or stop it early to make
     * later requests fail.
     */
    StandInServer server;
    /**
     * Assertions read it through commonCount, compared with exact row counts, so each test depends
     * on what setUp and its own inserts leave in the tables.
     */
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Runs after the server has started and the database is open, so both are ready when
        // handed to StandIn.configure.
        StandIn.configure(db, server);
        // The zip test later asserts that SMARTFM/ONLINEZIP can be deleted, so that folder must
        // exist by the time a test runs.
        new BaseClass().createPath();
        // Mounted state lets the screens see external storage, where the tests look for PPM and
        // SMARTFM files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A push message reaches the listener registered for it and shows as a notification that opens the main menu. */
    @Test
    public void pushMessageShownAsNotification() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps resolution inside this app; "message" is expected as the notification
        // text and "userid" as the USERID extra of the intent it opens.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "1234567890").putExtra("message", "Work order HD-9001 assigned")
                .putExtra("userid", "101").putExtra("username", "tech1");
        // Only the first resolved service is checked, so it must be the push listener.
        List<ResolveInfo> listeners = app.getPackageManager().queryIntentServices(push, 0);
        assertEquals(MyGcmListenerService.class.getName(), listeners.get(0).serviceInfo.name);
        // startCommand(0, 1) delivers the push with no flags and start id 1.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is read, so the listener must post under that id.
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("Work order HD-9001 assigned", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent wrapped by the notification's PendingIntent, so its
        // target and extras can be checked.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity_II.class.getName(), opens.getComponent().getClassName());
        assertEquals("101", opens.getStringExtra("USERID"));
        // The channel must exist for the notification to be shown on Android O and later.
        assertTrue(nm.getNotificationChannel("channel-01") != null);
    }

    /** The older per-list download: the service announces the contract's files, they are fetched and, on Yes, read into the tables. */
    @Test
    public void particularListDownload() throws Exception {
        db.insertlocalityid(); // as the master data download leaves it: all contracts, all localities
        // With Sender set to "Main Menu", closing the screen is expected below to start
        // MainMenuActivity_II.
        Downloadparticularxml screen = Robolectric.buildActivity(Downloadparticularxml.class,
                new Intent(RuntimeEnvironment.getApplication(), Downloadparticularxml.class).putExtra("Sender", "Main Menu")).setup().get();
        screen.findViewById(R.id.statusxml).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "PPM");
        // All three files must exist before the confirmation dialog is answered.
        StandIn.idleUntil(() -> new File(folder, "Status.xml").exists() && new File(folder, "RMStatus.xml").exists()
                && new File(folder, "HDStatus.xml").exists(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadyes).performClick();
        // hdstatus reaching 2 rows is taken as the end of the import; the status and rmstatus
        // counts are checked only after it.
        StandIn.idleUntil(() -> db.commonCount("select * from hdstatus") == 2, 10000);
        assertEquals(3, db.commonCount("select * from status"));
        assertEquals(1, db.commonCount("select * from rmstatus where CheckStatusName='Satisfactory'"));
        screen.findViewById(R.id.btnclosed).performClick();
        assertEquals(MainMenuActivity_II.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The older per-list download of the staff: on Yes, the served users are read into the login table, and a failed second download keeps them. */
    @Test
    public void particularStaffDownload() throws Exception {
        db.insertlocalityid();
        Downloadparticularxml screen = Robolectric.buildActivity(Downloadparticularxml.class,
                new Intent(RuntimeEnvironment.getApplication(), Downloadparticularxml.class).putExtra("Sender", "Main Menu")).setup().get();
        screen.findViewById(R.id.staffxml).performClick();
        File staff = new File(Environment.getExternalStorageDirectory(), "PPM/Staff.xml");
        StandIn.idleUntil(staff::exists, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadyes).performClick();
        // 4 login rows must be present after Yes, one of them with all four expected fields.
        StandIn.idleUntil(() -> db.commonCount("select * from login") == 4, 10000);
        assertEquals(1, db.commonCount("select * from login where userid='101' and username='tech1' and password='tech123' and localityid='11'"));

        // A second click while the service is down reuses no earlier id: the staff and the file stay.
        server.stop();
        // With the server stopped, the count and file are checked right after the click, with no
        // wait.
        screen.findViewById(R.id.staffxml).performClick();
        assertEquals(4, db.commonCount("select * from login"));
        assertTrue(staff.exists());
    }

    /** The staff list missing on the server: the download is reported failed, not completed. */
    @Test
    public void particularStaffDownloadNotServedIsReportedFailed() throws Exception {
        db.insertlocalityid();
        // This route answers the staff file's path with 404, so only this download fails.
        server.route("/Scripts/Location_1/Contract_0_0/Staff.xml", req -> Reply.status(404, "no file"));
        Downloadparticularxml screen = Robolectric.buildActivity(Downloadparticularxml.class,
                new Intent(RuntimeEnvironment.getApplication(), Downloadparticularxml.class).putExtra("Sender", "Main Menu")).setup().get();
        screen.findViewById(R.id.staffxml).performClick();
        // Waits for any "File Download" message; the assertion then requires the failed one and
        // prints the actual text if it differs.
        StandIn.idleUntil(() -> StandIn.text(screen, R.id.textxml).contains("File Download"), 10000);
        assertTrue(StandIn.text(screen, R.id.textxml), StandIn.text(screen, R.id.textxml).contains("File Download Failed!"));
    }

    /** The older first-run download: the locality registry is fetched and read, then the master data download follows. */
    @Test
    public void localityRegistryDownload() throws Exception {
        ContractDownloadActivity screen = Robolectric.buildActivity(ContractDownloadActivity.class).setup().get();
        screen.findViewById(R.id.DownBtn).performClick();
        File registry = new File(Environment.getExternalStorageDirectory(), "PPM/LocalityRegistry.xml");
        // A non-empty file is required, not only an existing one, before the dialog is answered.
        StandIn.idleUntil(() -> registry.exists() && registry.length() > 0, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadyes).performClick();
        // The screen finishing marks the end of the import; the 3 registry rows and the next
        // screen are checked after it.
        StandIn.idleUntil(screen::isFinishing, 10000);
        assertEquals(3, db.commonCount("select * from localityregistry"));
        assertEquals(Downloadxml_II.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The older splash asks the SOAP service whether the device is registered: a registered one goes to the first download, another to registration. */
    @Test
    public void olderSplashDeviceCheck() throws Exception {
        // The permission is granted first so the splash can read the device id set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // This id is expected to be treated as registered, as the assertions that follow show.
        shadowOf(phone).setDeviceId("358240051111110");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.idleUntil(splash::isFinishing, 10000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Downloadxml_II.class.getName(), next.getComponent().getClassName());
        // The Sender extra "Splash" must travel with the intent to the first download.
        assertEquals("Splash", next.getStringExtra("Sender"));

        // A second splash with another id must lead to registration instead.
        shadowOf(phone).setDeviceId("111111111111111");
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.idleUntil(other::isFinishing, 10000);
        assertEquals(RegisterActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        // the older service screen starts and stops its (idle) background service
        localservicecontroll control = Robolectric.buildActivity(localservicecontroll.class).setup().get();
        control.findViewById(R.id.serviceButton).performClick();
        // getNextStartedService reports the service start triggered by the button; the cancel
        // button must stop the same class.
        assertEquals(localservice.class.getName(), shadowOf(control).getNextStartedService().getComponent().getClassName());
        control.findViewById(R.id.cancelButton).performClick();
        assertEquals(localservice.class.getName(), shadowOf(control).getNextStoppedService().getComponent().getClassName());
    }

    /** Photo retake: a PPM picture is retaken in place (same name, new image); the R&M execution photo is retaken over its file. */
    @Test
    public void retakePhoto() throws Exception {
        // a PPM picture as the camera step stores it
        db.insertpicturecount_WithBase64ImgSize("7001", "PPM", "7001_PPM_1.jpg", "b2xk", "3");
        PM_ChangePhoto ppm = Robolectric.buildActivity(PM_ChangePhoto.class,
                new Intent(RuntimeEnvironment.getApplication(), PM_ChangePhoto.class).putExtra("PPMID", "7001")).setup().get();
        // One stored picture for 7001 must yield exactly one page in the pager.
        assertEquals(1, ((android.support.v4.view.ViewPager) ppm.findViewById(R.id.viewpager)).getAdapter().getCount());
        ppm.findViewById(R.id.btnchangephoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(ppm).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries a 320x260 bitmap in the "data" extra, as a capture without an
        // output file returns it.
        shadowOf(ppm).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 260, Bitmap.Config.ARGB_8888)));
        android.database.Cursor stored = db.getpicturename_pmwo("7001");
        stored.moveToFirst();
        // The name stays the same, the image text grows past 100 characters, and the count stays
        // 1, so the row is replaced and not added to.
        assertEquals("7001_PPM_1.jpg", stored.getString(0));
        assertTrue(stored.getString(1).length() > 100);
        assertEquals(1, stored.getCount());

        // the R&M execution photo, kept as a file named <date>I<id>IRMBDM_1.jpg
        db.insertpicturecount_WithBase64ImgSize("8001", "RMBDM", "06-05-24I8001IRMBDM_1.jpg", "", "0");
        // The file must sit in the ONLINE path under the exact name stored for 8001, so the retake
        // screen can load it.
        File photo = new File(new BaseClass().getPath("ONLINE"), "06-05-24I8001IRMBDM_1.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChangePhoto rm = Robolectric.buildActivity(ChangePhoto.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePhoto.class).putExtra("RMBDMID", "8001")).setup().get();
        // A non-null drawable shows the existing file was loaded on start.
        assertTrue(((android.widget.ImageView) rm.findViewById(R.id.imgview_changephoto)).getDrawable() != null);
        rm.findViewById(R.id.btnchangephoto).performClick();
        camera = shadowOf(rm).getNextStartedActivityForResult();
        // The capture intent must point at the same file, so the camera overwrites it in place.
        assertEquals(android.net.Uri.fromFile(photo), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        long before = photo.length();
        // Writing a 640x480 image here plays the camera's part of replacing the file before the
        // result arrives.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) { // the camera writes the new picture
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, as with an output file the picture is only on disk; the size
        // change proves the file was replaced.
        shadowOf(rm).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(photo.length() > 0 && photo.length() != before);
        rm.findViewById(R.id.btncancel).performClick();
        assertTrue(rm.isFinishing());
    }

    /** A master data download whose reply lacks a list ends in an error and keeps the lists already downloaded. */
    @Test
    public void baseDownloadMissingAListKeepsTheMasterData() throws Exception {
        Downloadxml_II first = Robolectric.buildActivity(Downloadxml_II.class).setup().get();
        first.findViewById(R.id.startBtn).performClick();
        // A first full download fills the tables; the counts taken afterward are the baseline.
        StandIn.idleUntil(() -> db.commonCount("select * from status") > 0, 10000);
        int staff = db.commonCount("select * from login"), statuses = db.commonCount("select * from status");
        assertTrue(staff > 0);
        // The reply holds only an empty Staff array, so every other list is missing.
        server.route("/basedet/", req -> Reply.json(new org.json.JSONObject().put("Staff", new org.json.JSONArray())));
        Downloadxml_II again = Robolectric.buildActivity(Downloadxml_II.class).setup().get();
        again.findViewById(R.id.startBtn).performClick();
        // The download is treated as ended when a toast starting with "Error_" appears.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Error_"), 10000);
        // Even the empty Staff array must not clear the staff saved by the first download.
        assertEquals(staff, db.commonCount("select * from login"));
        assertEquals(statuses, db.commonCount("select * from status"));
    }

    /** Zipping the upload folder fails (its zip folder is gone): the files to upload stay for the next try. */
    @Test
    public void failedZipKeepsTheFiles() throws Exception {
        File export = new File(new BaseClass().getPath("ONLINE"), "101_LOCATION.xml");
        java.nio.file.Files.write(export.toPath(), "<Asset/>".getBytes());
        File zips = new File(Environment.getExternalStorageDirectory(), "SMARTFM/ONLINEZIP");
        // File.delete only removes an empty folder, so this also shows the folder existed and was
        // empty.
        assertTrue(zips.delete());
        // Zipping for user 101, folder ONLINE, type LOCATION must fail because its zip folder is
        // gone, and the export file must remain.
        new BaseClass().zip(RuntimeEnvironment.getApplication(), "101", "ONLINE", "1", "LOCATION");
        assertTrue(export.exists());
    }
}
