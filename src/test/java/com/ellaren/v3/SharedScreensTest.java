/*
 * Robolectric tests checking that screens shared by the work order kinds write to the app database
 * what the following step reads. They cover pictures taken through Common_Class, the PPM, help
 * desk and R&M CCM signature screens, and the standby post to a StandInServer. setUp opens a
 * DBAdapter on the test application, and each test uses it both to seed the rows a screen expects
 * and to query what the screen stored. Screens are driven with extras, drawn strokes and clicks.
 * The intent a screen starts is read from its shadow, and in the help desk test it is used to
 * build the next screen.
 */
package com.ellaren.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ellaren.v3.StandIn.drawSignature;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.HD_CCMOccupantSign;
import com.ellaren.v3.rm.RMCCMSignatureActivity;
import com.ellaren.v3.rm.RM_CCMOccupantSign;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    /**
     * Used to seed rows, with raw SQL through db.db, and to check what the screens stored.
     */
    DBAdapter db;

    @Before
    public void setUp() {
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        // Must be open before the tests run raw SQL through db.db.
        db.open();
    }

    /**
     * A step screen takes a picture through Common_Class (camera, then gallery): each one becomes
     * a PictureCount row of its work order and type, the row the screen counts and lists. A
     * cancelled or foreign result stores nothing; a result without an image throws and stores nothing.
     */
    @Test
    public void pictureTakenThroughCommonClassIsCountedForItsWorkOrder() throws Exception {
        // A bare Activity hosts Common_Class, and the intents it starts for a result are recorded
        // by its shadow instead of being run.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Common_Class common_class = new Common_Class(screen);
        // Counts the PictureCount rows of type HD_CCM_ATTEND for work order 57. Each step below
        // compares this count before and after a result.
        String countQuery = "SELECT * from PictureCount where Type='HD_CCM_ATTEND' and  Ids='57'";

        common_class.TakePicture();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 40 by 30 solid bitmap is returned in the data extra, the form a camera capture result
        // takes.
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(0xFF3366CC);
        // Returning the request code that TakePicture used marks this as the camera result. The
        // last three arguments are the type, the work order id and a label that appears in the
        // stored file name.
        Common_Class.OnActivityResult(camera.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("data", thumbnail), "HD_CCM_ATTEND", "57", "A-Attend");
        assertEquals(1, db.commonCount(countQuery));
        assertEquals(1, db.Recycle_Image_Adapter("57", "HD_CCM_ATTEND").size());
        assertNotNull(db.Recycle_Image_Adapter("57", "HD_CCM_ATTEND").get(0).getImageName());
        assertFalse(db.check_takenpicture_sizeIsZero("57", "HD_CCM_ATTEND"));
        // The same type with work order 58 has no rows, which shows that rows are keyed by Ids.
        assertEquals(0, db.commonCount("SELECT * from PictureCount where Type='HD_CCM_ATTEND' and  Ids='58'"));

        // A cancelled result with null data, and then an OK result under the unknown request code
        // 0x1, must both leave the count at 1.
        Common_Class.OnActivityResult(camera.requestCode, Activity.RESULT_CANCELED, null, "HD_CCM_ATTEND", "57", "A-Attend");
        Common_Class.OnActivityResult(0x1, Activity.RESULT_OK, new Intent(), "HD_CCM_ATTEND", "57", "A-Attend");
        assertEquals(1, db.commonCount(countQuery));

        common_class.ImportPictureGallery();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The shadow content resolver serves the PNG bytes registered for this URI when the picked
        // image is opened.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // At 2500 pixels wide the source is far wider than 1024, so the width check below shows
        // the stored JPEG was scaled down.
        Bitmap.createBitmap(2500, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        Common_Class.OnActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().setData(picked),
                "HD_CCM_ATTEND", "57", "A-Attend");
        assertEquals(2, db.commonCount(countQuery));
        String stored = PreferenceManager.getDefaultSharedPreferences(screen).getString("IMAGEFILENAME", "");
        // The name ends with the work order id, the label and _2, because the gallery picture is
        // the second one for this order and type.
        assertTrue(stored, stored.endsWith("I57IA-Attend_2.jpg"));
        Cursor row = db.getBase64Img_from_piccount_table("57", "HD_CCM_ATTEND");
        // The last row is the gallery picture just stored.
        row.moveToLast();
        byte[] jpeg = Base64.decode(row.getString(0), Base64.DEFAULT);
        // The Base64 text decodes back to a JPEG whose width is at most 1024, although the picked
        // image was 2500 wide.
        assertTrue(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth() <= 1024);

        try {
            // A gallery result with no data URI must throw IllegalArgumentException, and the count
            // staying at 2 shows nothing was half-stored.
            Common_Class.OnActivityResult(Common_Class.GalleryCode, Activity.RESULT_OK, new Intent(),
                    "HD_CCM_ATTEND", "57", "A-Attend");
            throw new AssertionError("an unreadable image must throw");
        } catch (IllegalArgumentException expected) {
            assertEquals(2, db.commonCount(countQuery));
        }
    }

    /**
     * The PPM technician signs on SignatureActivity_II (extras as PPMContainPicture passes them):
     * the next step, FinaluploadActivity_II, opens with UPLOAD "1" and finds the signature, the
     * remark and the TECH_SIGN/TECH_REMARK steps where it reads them. Saving unsigned is refused.
     */
    @Test
    public void signatureSavedBySignatureActivity_IIIsReadByTheStepAfterIt() {
        // Seeds the WorkorderStat, navigation and ppm rows for order 345 that the signature screen
        // updates and the assertions read.
        db.INSERT_WORKORDER_STAT("345", "PPM");
        db.INSERT_WORKORDER_NAVIGATE("345", "PPM");
        db.db.execSQL("insert into ppm(ppmid) values('345')");
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity_II.class)
                .putExtra("ID", "345").putExtra("StaffType", "1").putExtra("TAGNO", "T-1").putExtra("DIVISION", "MEP")
                .putExtra("USERID", "9").putExtra("USERNAME", "tech").putExtra("SIGNSAVE", "ppm")
                .putExtra("ASSETID", "A1").putExtra("OFFLINE", "ONLINE");
        SignatureActivity_II screen = Robolectric.buildActivity(SignatureActivity_II.class, extras).setup().get();

        // Saving before drawing shows the toast, starts nothing and writes no ppmtechsign row.
        screen.findViewById(R.id.bt_sign_save).performClick();
        assertEquals("Please sign before saving", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, db.commonCount("select * from ppmtechsign where Ids = '345'"));

        // One stroke on the pad is enough to count as signed.
        drawSignature(screen);
        ((EditText) screen.findViewById(R.id.et_sign_remark)).setText("Filter replaced");
        screen.findViewById(R.id.bt_sign_save).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ellaren.v3.FinaluploadActivity_II", next.getComponent().getClassName());
        assertEquals("345", next.getStringExtra("ID"));
        assertEquals("1", next.getStringExtra("UPLOAD"));
        assertEquals("ONLINE", next.getStringExtra("OFFLINE"));
        // After starting the upload step, the signature screen finishes itself.
        assertTrue(screen.isFinishing());
        Cursor sign = db.getBase64Sign_from_ppmtechsign_table("345");
        assertEquals(1, sign.getCount());
        sign.moveToFirst();
        // The Signbase column holds Base64 that must decode to an image.
        byte[] png = Base64.decode(sign.getString(sign.getColumnIndex("Signbase")), Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        // Saving marks both the TECH_SIGN and TECH_REMARK steps with status 1 for this PPM order.
        assertEquals(1, db.commonCount("select * from WorkorderStat where StepName = 'TECH_SIGN' and Status ='1'  and Type = 'PPM' and WOID ='345'"));
        assertEquals(1, db.commonCount("select * from WorkorderStat where StepName = 'TECH_REMARK' and Status ='1'  and Type = 'PPM' and WOID ='345'"));
        assertEquals("Filter replaced", db.CheckPPM_Remarks_Enter("345"));
        // The navigation check for 345 now returns "1".
        assertEquals("1", db.DoCheckWorkorderNavigateChecking("345", "PPM"));

        // Signing again (back from the final page) replaces the signature.
        SignatureActivity_II again = Robolectric.buildActivity(SignatureActivity_II.class, extras).setup().get();
        // A second save for the same order still leaves one row, so the new signature replaces the
        // old one.
        StandIn.sign(again);
        assertEquals(1, db.commonCount("select * from ppmtechsign where Ids = '345'"));
    }

    /**
     * The help desk occupant signs off (extras as HD_CCM_ContainPicture passes them): the occupant
     * details go on the work order and the signature under HD_CCM_OC, then the technician
     * signature screen follows and leads to the final upload, which tells the two signatures
     * apart by file name. Opened from the observation menu the screen just returns.
     */
    @Test
    public void occupantSignOffThenTechnicianSignatureReachTheHelpDeskUpload() {
        db.INSERT_WORKORDER_STAT("57", "HDCCM");
        db.INSERT_WORKORDER_NAVIGATE("57", "HDCCM");
        // The hdccm row starts with OccupantRemark '0' before the occupant details are saved.
        db.db.execSQL("insert into hdccm(BDMWorkOrderID, OccupantRemark) values('57', '0')");
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), HD_CCMOccupantSign.class)
                .putExtra("RMCCMID", "57").putExtra("StaffType", "HELPDESK_ANALYSIS").putExtra("TAGNO", "T-2")
                .putExtra("DIVISION", "MEP").putExtra("USERID", "9").putExtra("USERNAME", "tech")
                .putExtra("SIGNSAVE", "ONLINEHDCCMSIGN").putExtra("ASSETID", "A2").putExtra("OFFLINE", "HDCCMONLINE");
        HD_CCMOccupantSign occupant = Robolectric.buildActivity(HD_CCMOccupantSign.class, extras).setup().get();
        // A drawn signature without an occupant name is refused with a toast.
        StandIn.sign(occupant);
        assertEquals("Please enter the occupant name", ShadowToast.getTextOfLatestToast());
        ((EditText) occupant.findViewById(R.id.et_occupant_name)).setText("Ravi");
        ((EditText) occupant.findViewById(R.id.et_occupant_mobno)).setText("9876543210");
        ((EditText) occupant.findViewById(R.id.et_occupant_mailid)).setText("ravi@example.com");
        ((RatingBar) occupant.findViewById(R.id.rb_occupant_rating)).setRating(4.5f);
        ((EditText) occupant.findViewById(R.id.et_sign_remark)).setText("Quick fix");
        occupant.findViewById(R.id.bt_sign_save).performClick();

        // Returns 0 once the occupant details are stored for order 57.
        assertEquals(0, db.check_hd_ccm_occupant_details_entered_or_not("57"));
        Cursor wo = db.hdccmoccupantremark("57");
        wo.moveToFirst();
        assertEquals("Ravi", wo.getString(wo.getColumnIndex("OccupantName")));
        assertEquals("9876543210", wo.getString(wo.getColumnIndex("OccupantMobileNo")));
        // The 4.5 rating is stored as the text "4.5".
        assertEquals("4.5", wo.getString(wo.getColumnIndex("OccupantRating")));
        assertEquals(1, db.commonCount("select * from WorkorderStat where StepName = 'SAVE_BTN_CLICK' and Status ='1' and Type = 'HDCCM' and WOID ='57'"));

        Intent techIntent = shadowOf(occupant).getNextStartedActivity();
        assertEquals("com.ellaren.v3.hd.HDCCMSignatureActivity", techIntent.getComponent().getClassName());
        // The technician screen is built from the intent the occupant screen started, so it gets
        // exactly the extras passed on.
        Activity tech = Robolectric.buildActivity(com.ellaren.v3.hd.HDCCMSignatureActivity.class, techIntent).setup().get();
        drawSignature(tech);
        ((EditText) tech.findViewById(R.id.et_sign_remark)).setText("Pump reset");
        tech.findViewById(R.id.bt_sign_save).performClick();
        Intent upload = shadowOf(tech).getNextStartedActivity();
        assertEquals("com.ellaren.v3.hd.HDCCMFinaluploadActivity", upload.getComponent().getClassName());
        assertEquals("HELPDESK_ANALYSIS", upload.getStringExtra("UPLOAD"));
        Cursor signs = db.getBase64Sign_HDCCM_Sign("57");
        // Both signatures for 57 come back together, and they are told apart only by file name.
        assertEquals(2, signs.getCount());
        int tech_signs = 0, occupant_signs = 0;
        while (signs.moveToNext()) {
            String file = signs.getString(signs.getColumnIndex("Filename"));
            // hdcsign.png is not a substring of _hdccmosign.png, so each file adds to exactly one
            // of the two counts.
            tech_signs += file.contains("hdcsign.png") ? 1 : 0;
            occupant_signs += file.contains("_hdccmosign.png") ? 1 : 0;
        }
        assertEquals(1, tech_signs);
        assertEquals(1, occupant_signs);
        Cursor remark = db.getHDCCM_Remark("57");
        remark.moveToFirst();
        assertEquals("Pump reset", remark.getString(0));
        // The help desk navigation check returns "1" after the technician saves.
        assertEquals("1", db.DoCheckWorkorderNavigate_HDCCM("57", "HDCCM"));

        // Opened with only RMCCMID and USERID, as from the observation menu. Saving then finishes
        // the screen and starts nothing.
        HD_CCMOccupantSign fromMenu = Robolectric.buildActivity(HD_CCMOccupantSign.class, new Intent(
                RuntimeEnvironment.getApplication(), HD_CCMOccupantSign.class).putExtra("RMCCMID", "57").putExtra("USERID", "9"))
                .setup().get();
        drawSignature(fromMenu);
        ((EditText) fromMenu.findViewById(R.id.et_occupant_name)).setText("Ravi K");
        fromMenu.findViewById(R.id.bt_sign_save).performClick();
        assertTrue(fromMenu.isFinishing());
        assertNull(shadowOf(fromMenu).getNextStartedActivity());
    }

    /** R&M CCM keeps both signatures under one Type; neither replaces the other. */
    @Test
    public void rmCcmOccupantAndTechnicianSignaturesAreBothKept() {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), RM_CCMOccupantSign.class)
                .putExtra("RMCCMID", "81").putExtra("USERID", "9");
        RM_CCMOccupantSign occupant = Robolectric.buildActivity(RM_CCMOccupantSign.class, menu).setup().get();
        // Without the help desk StaffType extra, the rating bar is hidden.
        assertEquals(View.GONE, occupant.findViewById(R.id.rb_occupant_rating).getVisibility());
        drawSignature(occupant);
        ((EditText) occupant.findViewById(R.id.et_occupant_name)).setText("Meena");
        occupant.findViewById(R.id.bt_sign_save).performClick();

        Intent extras = new Intent(RuntimeEnvironment.getApplication(), RMCCMSignatureActivity.class)
                .putExtra("RMCCMID", "81").putExtra("StaffType", "RM_CCM").putExtra("USERID", "9");
        RMCCMSignatureActivity tech = Robolectric.buildActivity(RMCCMSignatureActivity.class, extras).setup().get();
        StandIn.sign(tech);
        assertEquals("com.ellaren.v3.rm.RMCCMFinaluploadActivity",
                shadowOf(tech).getNextStartedActivity().getComponent().getClassName());
        // Both the occupant and technician signatures for 81 are kept under type RM_CCM, so there
        // are two rows.
        assertEquals(2, db.getBase64Sign_from_ppmtechsign_table("81", "RM_CCM").getCount());
    }

    /**
     * A PPM step screen puts its work order on standby online (arguments as PPMArrivedOnSite
     * passes them): the post reaches the stand-in server, which now holds the order on standby,
     * and the user is told. A work order the server does not know is reported as not saved.
     */
    @Test
    public void standbyPostPutsTheWorkOrderOnStandbyAtTheServer() throws Exception {
        // StandIn.start clears leftover static singletons and routes the app to the new server,
        // and the finally block stops the server even if an assertion fails.
        StandInServer server = StandIn.start();
        try {
            // Writes a GlobalURL row pointing at the server's fm service and puts it in use.
            StandIn.configure(db, server);
            JSONObject wo = new JSONObject().put("ppmid", "345").put("status", "InProgress");
            // Seeds order 345 as InProgress, and the standby post is expected to change it to
            // Standby.
            server.store.table("ppm_wo").add(wo);
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            Common_Class common_class = new Common_Class(screen);

            // The arguments are the type, the order, the start and end of the standby interval,
            // the user id, the user name and the division.
            common_class.UploadStandbyStatus_PPM("PPM", "345", "2024-03-18 10:00:00", "2024-03-18 10:20:00", "9", "tech", "MEP");
            // The post runs off the main thread and its reply is posted to the main looper, so the
            // test idles until the toast appears.
            StandIn.idleUntil(() -> "Work order put on standby".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals("Standby", wo.getString("status"));
            // The stored interval holds the start and end times exactly as they were sent.
            JSONObject interval = server.store.table("ppm_standby").get(0);
            assertEquals("2024-03-18 10:00:00", interval.getString("WoStartTime"));
            assertEquals("2024-03-18 10:20:00", interval.getString("WoTime"));

            // Order 999 is not in ppm_wo, so the server rejects it.
            common_class.UploadStandbyStatus_PPM("PPM", "999", "2024-03-18 10:00:00", "2024-03-18 10:20:00", "9", "tech", "MEP");
            StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Standby not saved"), 10000);
            // The rejected post added no second standby row.
            assertEquals(1, server.store.table("ppm_standby").size());
        } finally {
            server.stop();
        }
    }
}
