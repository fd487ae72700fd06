/*
 * Drives a technician's PPM work orders through the app's screens under Robolectric, with a local
 * test server standing in for the backend. Every test starts a server, stores its address,
 * downloads user 101's data and prepares the device; afterwards it stops the server. Each test
 * moves screen to screen with a shared pattern: click a view, pop the started intent with next,
 * and build that screen from it. await is used where the move waits on a network reply. Assertions
 * read both the server's store tables and the device database, so an order can be checked on
 * either side.
 */
package com.ellaren.v3.ppm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity_II;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.uploadofflineImplementation.UploadService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.StandInServer;

/** A technician works PPM orders: start, arrive, verify, steps, upload; standby, defect, next day. */
@RunWith(RobolectricTestRunner.class)
public class PpmWorkOrderTest {
    /**
     * A new server is started for each test; its store holds what the app uploads, and the
     * assertions read it.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The order matters: the server must run before pointAt stores its address and before
        // download fetches from it.
        server = StandIn.start();
        PpmTestSupport.pointAt(server);
        PpmTestSupport.download("101");
        PpmTestSupport.device();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void technicianWorksAnOrderAndUploadsIt() throws Exception {
        // Starting and verifying the asset already reach the server, giving an InProgress status
        // and one arrival row before any checkpoint work.
        PPMAttendPicture attend = throughBarcode(arrive("PPM-9001"));
        assertEquals("InProgress", server.store.first("ppm_wo", "ppmid", "9001").getString("status"));
        assertEquals(1, server.store.table("arrivals").size());

        photo(attend, R.id.btn_ppm_attend_picture);
        PPM_CheckpointActivity checkpoints = next(attend, R.id.btn_ppm_attend_next, PPM_CheckpointActivity.class);
        checkpoints = checkpoint(checkpoints, 0, "Clean", "Filter replaced");
        menu(checkpoints, R.id.ppmmaterialcode);
        PPMMaterialActivity materials = next(checkpoints, PPMMaterialActivity.class);
        ListView used = materials.findViewById(R.id.ppmlist);
        ShadowLooper.idleMainLooper();
        // The list is idled first so its rows exist; tapping the first material opens the quantity
        // dialog, where 1 is entered and saved.
        used.performItemClick(used.getChildAt(0), 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.bdmeditqty)).setText("1");
        ShadowDialog.getLatestDialog().findViewById(R.id.bdmqtysave).performClick();
        checkpoints = next(materials, R.id.ppmmatdone, PPM_CheckpointActivity.class);
        SecondaryEmployeeActivity helpers = next(checkpoints, R.id.ppm_checkpointdone, SecondaryEmployeeActivity.class);

        ListView staff = helpers.findViewById(R.id.secondlist);
        ShadowLooper.idleMainLooper();
        // The first staff row is chosen as a helper and confirmed; the upload later carries it as
        // StaffID 102.
        staff.performItemClick(staff.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        PPMContainPicture contain = next(helpers, R.id.SecondaryDone, PPMContainPicture.class);
        photo(contain, R.id.btn_ppm_contain_picture);
        FinaluploadActivity_II summary = sign(next(contain, R.id.btn_ppm_contain_next, SignatureActivity_II.class));

        summary.findViewById(R.id.btnUpload).performClick();
        // Upload waits on the server, so await polls until the tabs screen is started.
        await(summary, TesttabActivity.class);
        assertEquals("completed", server.store.first("ppm_wo", "ppmid", "9001").getString("status"));
        assertEquals("Filter replaced", server.store.first("ppm_checkpoints", "detailsid", "90011").getString("remarks"));
        // Three images come from the three photo calls: the arrival picture in throughBarcode, the
        // attend picture and the contain picture.
        assertEquals(3, server.store.table("ppm_finished_ppmimage").size());
        assertEquals(1, server.store.table("ppm_finished_ppmsign").size());
        assertEquals("102", server.store.table("ppm_finished_ppmattemp").get(0).getString("StaffID"));
        assertEquals("1", server.store.table("ppm_finished_ppmmatusedfinished").get(0).getString("Qty"));
        // A completed order is no longer in the technician's next download.
        assertFalse(downloaded("9001"));
    }

    /** The camera refused once and allowed when asked again: the arrival step asks again for camera and storage and offers the picture. */
    @Test
    public void arrivalPictureWhenTheCameraIsAllowedOnTheSecondAsk() throws Exception {
        PPMArrivedOnSite arrived = arrive("PPM-9001");
        // Only the camera is denied; storage stays granted from device.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        arrived.findViewById(R.id.btn_ppm_arrived_take_picture).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(arrived).getLastRequestedPermission();
        shadowOf(arrived.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The three results answer the request in its order: camera denied, the two storage
        // permissions granted. Rationale is set to true first, so the app shows its reminder
        // instead of giving up.
        arrived.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access to all the permissions",
                ((TextView) reminder.findViewById(android.R.id.message)).getText().toString());
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button makes the app ask again; device re-grants camera before the new
        // answer arrives.
        asked = shadowOf(arrived).getLastRequestedPermission();
        PpmTestSupport.device();
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so every permission in the
        // second request reads as granted.
        arrived.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
    }

    /** With no network the order is completed on the device; the main menu's upload sends it later. */
    @Test
    public void orderCompletedOfflineIsUploadedLater() throws Exception {
        online(false);
        PPMArrivedOnSite arrived = arrive("PPM-9002");
        // Offline, starting the order reaches the server not at all, so the server's status stays
        // the empty string it was downloaded with.
        assertEquals("", server.store.first("ppm_wo", "ppmid", "9002").getString("status"));
        PPM_CheckpointActivity checkpoints = next(throughBarcode(arrived), R.id.btn_ppm_attend_next, PPM_CheckpointActivity.class);
        checkpoints = checkpoint(checkpoints, 0, "Tight", "Terminals tightened");
        SecondaryEmployeeActivity helpers = next(checkpoints, R.id.ppm_checkpointdone, SecondaryEmployeeActivity.class);
        PPMContainPicture contain = next(helpers, R.id.SecondaryDone, PPMContainPicture.class);
        FinaluploadActivity_II summary = sign(next(contain, R.id.btn_ppm_contain_next, SignatureActivity_II.class));
        summary.findViewById(R.id.btnUpload).performClick();
        // next, not await, since with no network the move back to the tabs does not wait on a
        // reply.
        next(summary, TesttabActivity.class);
        assertEquals("completed", PpmTestSupport.status("9002"));
        assertEquals("", server.store.first("ppm_wo", "ppmid", "9002").getString("status"));

        online(true);
        // A one-element array lets the anonymous receiver hand its bundle back to the test.
        final Bundle[] result = new Bundle[1];
        Intent upload = new Intent(Intent.ACTION_SYNC, null, RuntimeEnvironment.getApplication(), UploadService.class)
                .putExtra("WO_TYPE", "PPM").putExtra("USERID", "101")
                .putExtra("receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle data) {
                        // Only the finished code is recorded, so other result codes leave the wait
                        // running.
                        if (resultCode == UploadService.STATUS_FINISHED) {
                            result[0] = data;
                        }
                    }
                });
        // The intent service is created and its intent handled directly, the way the main menu's
        // upload would start it.
        Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();
        StandIn.idleUntil(() -> result[0] != null, 10000);
        assertEquals("9002", result[0].getString("Uploaded_PPMID"));
        assertEquals("completed", server.store.first("ppm_wo", "ppmid", "9002").getString("status"));
        assertEquals("Terminals tightened", server.store.first("ppm_checkpoints", "detailsid", "90021").getString("remarks"));
        // Once uploaded, no order is left in the device's list of orders completed offline.
        assertEquals(0, PpmTestSupport.db().getAllPPMWoCompletedOffline_ppmIds().getCount());
    }

    /** Start is refused while the device's date is before the order's date. */
    @Test
    public void startIsRefusedBeforeTheOrdersDate() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The order's date is moved to tomorrow in the app's dd-MM-yyyy form, so the start check
        // sees a work-order date after the device's date.
        PpmTestSupport.db().commondelete("update ppm set date = '"
                + new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()) + "' where ppmid = '9001'");
        // The pending tab is opened here instead of the today tab that tabs() uses.
        TesttabActivity pending = Robolectric.buildActivity(TesttabActivity.class, PpmTestSupport.tabs("PENDING", "1", "11")).setup().get();
        ShadowLooper.idleMainLooper();
        PPMAssetDetails details = open(pending, "PPM-9001");
        details.findViewById(R.id.bdmstart).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("The current time must not below the work order time"));
        // Nothing was started and the status stays empty, so the refusal left the order untouched.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        assertEquals("", PpmTestSupport.status("9001"));
    }

    /** While one order is in progress, no other order of the list opens. */
    @Test
    public void onlyTheOrderInProgressOpens() throws Exception {
        // Verifying the asset puts PPM-9001 in progress before the list is opened.
        throughBarcode(arrive("PPM-9001"));
        TesttabActivity tabs = tabs();
        row(tabs, "PPM-9002").performClick();
        assertEquals(null, shadowOf(tabs).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("The Work order (PPM-9001) is still InProgress state"));

        row(tabs, "PPM-9001").performClick();
        // The order in progress opens straight on the arrival screen, not on the asset details.
        next(tabs, PPMArrivedOnSite.class);
    }

    /** Standby holds the order on the server and the device; reopening it and verifying the asset resumes it. */
    @Test
    public void standbyAndResume() throws Exception {
        PPMArrivedOnSite arrived = arrive("PPM-9001");
        // The back button on the arrival screen returns to the asset details, where the standby
        // button lives.
        PPMAssetDetails details = next(arrived, R.id.bt_ppm_arrived_at_site_back, PPMAssetDetails.class);
        details.findViewById(R.id.bt_standby_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        TesttabActivity tabs = await(details, TesttabActivity.class);
        assertEquals("Standby", server.store.first("ppm_wo", "ppmid", "9001").getString("status"));
        assertEquals("Standby", PpmTestSupport.status("9001"));
        assertEquals(1, server.store.table("ppm_standby").size());

        ShadowLooper.idleMainLooper();
        row(tabs, "PPM-9001").performClick();
        // Reopening a standby order goes to the arrival screen, and verifying the asset again sets
        // InProgress on both sides.
        throughBarcode(next(tabs, PPMArrivedOnSite.class));
        assertEquals("InProgress", server.store.first("ppm_wo", "ppmid", "9001").getString("status"));
        assertEquals("InProgress", PpmTestSupport.status("9001"));
    }

    /** Standby from a step while online: held on the server and the device, the list shows it and another order starts. */
    @Test
    public void standbyOnlineFromAStep() throws Exception {
        PPMArrivedOnSite arrived = arrive("PPM-9001");
        arrived.findViewById(R.id.bt_popupppm).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the standby item, since Robolectric does
        // not show the popup to be tapped.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_standby));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        TesttabActivity tabs = await(arrived, TesttabActivity.class);
        assertEquals("Standby", server.store.first("ppm_wo", "ppmid", "9001").getString("status"));
        assertEquals(1, server.store.table("ppm_standby").size());
        assertEquals("Standby", PpmTestSupport.status("9001"));
        // Standby also stores one time record for the order on the device.
        assertEquals(1, PpmTestSupport.db().getPPM_StandbtTime_Deatils("9001").getCount());
        ShadowLooper.idleMainLooper();
        assertEquals(": STANDBY", ((TextView) row(tabs, "PPM-9001").findViewById(R.id.priority)).getText().toString());
        // With PPM-9001 on standby, another order can be started.
        arrive("PPM-9002");
        assertEquals("InProgress", PpmTestSupport.status("9002"));
    }

    /** With its mandatory checkpoint done and two pictures taken, the menu's Done goes on to the helpers. */
    @Test
    public void doneFromTheMenuAfterTheMandatoryCheckpoint() throws Exception {
        new com.ellaren.v3.BaseClass().createPath();
        PPM_CheckpointActivity checkpoints = next(throughBarcode(arrive("PPM-9001")), R.id.btn_ppm_attend_next, PPM_CheckpointActivity.class);
        checkpoints = checkpoint(checkpoints, 0, "Clean", "Filter replaced");
        for (int i = 0; i < 2; i++) {
            menu(checkpoints, R.id.pictureMenuup);
            // Popping the same launch from the plain started-activity queue keeps it from being
            // what a later next() reads.
            Intent camera = shadowOf(checkpoints).getNextStartedActivityForResult().intent;
            shadowOf(checkpoints).getNextStartedActivity();
            // Each camera result carries a 16 by 16 bitmap in the data extra; two rounds give the
            // two pictures Done expects.
            shadowOf(checkpoints).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        }
        menu(checkpoints, R.id.doneMenuup);
        next(checkpoints, SecondaryEmployeeActivity.class);
    }

    /** Closed as defect from the checkpoints: signed and uploaded with the defect status. */
    @Test
    public void closeAsDefect() throws Exception {
        PPM_CheckpointActivity checkpoints = next(throughBarcode(arrive("PPM-9001")), R.id.btn_ppm_attend_next, PPM_CheckpointActivity.class);
        menu(checkpoints, R.id.defect);
        // Confirming the defect dialog leads straight to the signature screen; no further
        // checkpoint is worked.
        ShadowDialog.getLatestDialog().findViewById(R.id.defectdialogButtonOK).performClick();
        FinaluploadActivity_II summary = sign(next(checkpoints, SignatureActivity_II.class));
        summary.findViewById(R.id.btnUpload).performClick();
        await(summary, TesttabActivity.class);
        assertEquals("defect", server.store.first("ppm_wo", "ppmid", "9001").getString("status"));
        // A defect order also leaves the next download.
        assertFalse(downloaded("9001"));
    }

    /** A refusal whose text holds a 1 is no success: the order stays on the summary with its signature. */
    @Test
    public void refusedUploadKeepsTheOrder() throws Exception {
        PPM_CheckpointActivity checkpoints = next(throughBarcode(arrive("PPM-9001")), R.id.btn_ppm_attend_next, PPM_CheckpointActivity.class);
        menu(checkpoints, R.id.defect);
        ShadowDialog.getLatestDialog().findViewById(R.id.defectdialogButtonOK).performClick();
        FinaluploadActivity_II summary = sign(next(checkpoints, SignatureActivity_II.class));
        // The save route is replaced only now, after the earlier steps have reached the server;
        // its reply is the text -1.
        server.route("/PPMWoDynamic/PPMFinishedSave/", req -> standin.Reply.text("-1"));
        summary.findViewById(R.id.btnUpload).performClick();
        // Waits for whichever comes first, the failure toast or a started screen, so the next
        // assertion can tell which one happened.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Upload Failed")
                || shadowOf(summary).peekNextStartedActivity() != null, 10000);
        assertEquals(null, shadowOf(summary).peekNextStartedActivity());
        // The signature row for order 9001 is still on the device after the refusal.
        assertEquals(1, PpmTestSupport.db().commonCount("select * from ppmtechsign where Type='PPM' and Ids='9001'"));
    }

    /** The arrow from a checkpoint given a status to one still NOT ATTENDED (not a choice): it shows and saves the first status, not the one before. */
    @Test
    public void nextCheckpointWithNoChosenStatusStartsAtTheFirstStatus() throws Exception {
        // An extra check status is inserted before the screens open, so the status spinner offers
        // one more choice.
        PpmTestSupport.db().Insert_status("4", "DONE", "0");
        PPM_CheckpointActivity checkpoints = next(throughBarcode(arrive("PPM-9001")), R.id.btn_ppm_attend_next, PPM_CheckpointActivity.class);
        ((RecyclerView) checkpoints.findViewById(R.id.rc_checkpoints)).findViewHolderForAdapterPosition(0).itemView.performClick();
        PPM_CPointDetailview point = next(checkpoints, PPM_CPointDetailview.class);
        Spinner status = point.findViewById(R.id.spn);
        // The first point is given the second status before the arrow moves on to the next point.
        status.setSelection(1);
        ShadowLooper.idleMainLooper();
        point.findViewById(R.id.bt_chpright).performClick();
        ShadowLooper.idleMainLooper();
        // On the next point the spinner is back at the first position.
        assertEquals(0, status.getSelectedItemPosition());
        point.findViewById(R.id.ppm_checksave).performClick();
        // Detail 90011 keeps the status it was given before the arrow. Detail 90012, saved after
        // it, holds Not Applicable.
        assertEquals(1, PpmTestSupport.db().commonCount("select * from ppmdetails where detailsid='90011' and checkstatus='DONE'"));
        assertEquals(1, PpmTestSupport.db().commonCount("select * from ppmdetails where detailsid='90012' and checkstatus='Not Applicable'"));
    }

    /** Yes on the quantity dialog with the box left empty asks for a quantity and keeps the line as it was. */
    @Test
    public void emptyQuantityEditIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPMMaterialActivity.class).putExtra("ID", "9001")
                .putExtra("TAGNO", "TAG-5001").putExtra("DIVISION", "ALL").putExtra("USERID", "101")
                .putExtra("USERNAME", "tech1").putExtra("ASSETID", "5001");
        // The material screen is built directly from its extras for order 9001 and asset 5001,
        // with no steps before it.
        PPMMaterialActivity materials = Robolectric.buildActivity(PPMMaterialActivity.class, intent).setup().get();
        ListView used = materials.findViewById(R.id.ppmlist);
        ShadowLooper.idleMainLooper();
        used.performItemClick(used.getChildAt(0), 0, 0);
        // Save is pressed with the quantity box left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.bdmqtysave).performClick();
        assertEquals("Enter Valid Quantity ", ShadowToast.getTextOfLatestToast());
        // The line keeps the quantity 2 it was downloaded with.
        assertEquals(1, PpmTestSupport.db().commonCount("select * from ppmmaterial where CreationAssetID = '9001' and Qty = '2'"));
    }

    /** Deferred with a remark: the order leaves today's list and comes back as tomorrow's. */
    @Test
    public void deferToTheNextDay() throws Exception {
        PPM_CheckpointActivity checkpoints = next(throughBarcode(arrive("PPM-9001")), R.id.btn_ppm_attend_next, PPM_CheckpointActivity.class);
        menu(checkpoints, R.id.nextdayppm);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ppmeditremark)).setText("Spare part awaited");
        // Saving the remark leads on to the summary through a network step, hence await.
        ShadowDialog.getLatestDialog().findViewById(R.id.ccmqtysave).performClick();
        FinaluploadActivity_II summary = await(checkpoints, FinaluploadActivity_II.class);
        // The second child of step three holds the tag text in its second child.
        android.view.ViewGroup tagStep = (android.view.ViewGroup) ((android.view.ViewGroup) summary.findViewById(R.id.squence_stepthree)).getChildAt(1);
        assertEquals("(Tag No. :TAG-5001)", ((TextView) tagStep.getChildAt(1)).getText().toString().trim());
        summary.findViewById(R.id.btnUpload).performClick();
        await(summary, TesttabActivity.class);
        assertEquals("Spare part awaited", server.store.first("ppm_wo", "ppmid", "9001").getString("Remarks"));
        assertFalse(downloaded("9001"));
        // The upcoming list for user 101 shows the deferred order first.
        JSONArray upcoming = PpmTestSupport.get("/PPMUpcomingWorkorder/101/0/").getJSONArray("UpComingPPMWorkorders");
        assertEquals("PPM-9001", upcoming.getJSONObject(0).getString("WorkOrder"));
    }

    static TesttabActivity tabs() {
        // Opens today's tab for contract 1 and locality 11 and idles the main looper so the list
        // is filled.
        TesttabActivity tabs = Robolectric.buildActivity(TesttabActivity.class, PpmTestSupport.tabs("TODAY", "1", "11")).setup().get();
        ShadowLooper.idleMainLooper();
        return tabs;
    }

    /** The open tab's row of a work order. */
    static View row(TesttabActivity tabs, String workorder) {
        RecyclerView list = tabs.findViewById(R.id.rc_matchedasset_taglist);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to, measured and laid out, so its view holder exists
            // before it is read; an unlaid row would give a null holder.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows show the number with a leading colon and space, for example ": PPM-9001".
            if (((TextView) row.findViewById(R.id.workorderno)).getText().toString().equals(": " + workorder)) {
                return row;
            }
        }
        // Failing with an AssertionError makes a missing order a test failure naming that order.
        throw new AssertionError("no row " + workorder);
    }

    static PPMAssetDetails open(TesttabActivity tabs, String workorder) {
        row(tabs, workorder).performClick();
        return next(tabs, PPMAssetDetails.class);
    }

    /** Opens the order from today's open tab and starts it. */
    PPMArrivedOnSite arrive(String workorder) throws Exception {
        PPMAssetDetails details = open(tabs(), workorder);
        details.findViewById(R.id.bdmstart).performClick();
        return await(details, PPMArrivedOnSite.class);
    }

    /** Punches in, takes the arrival picture and verifies the asset by its barcode. */
    static PPMAttendPicture throughBarcode(PPMArrivedOnSite arrived) throws Exception {
        // Punching in is idled before the picture, so its work on the main looper finishes first.
        arrived.findViewById(R.id.btn_ppm_arrived_at_site).performClick();
        ShadowLooper.idleMainLooper();
        photo(arrived, R.id.btn_ppm_arrived_take_picture);
        PPMBarcodeActivity barcode = next(arrived, R.id.btn_ppm_arrivd_at_site_next, PPMBarcodeActivity.class);
        String asset = barcode.getIntent().getStringExtra("ASSETID");
        ((EditText) barcode.findViewById(R.id.ppmbarcode)).setText("BC" + asset);
        barcode.findViewById(R.id.bt_next).performClick();
        return await(barcode, PPMAttendPicture.class);
    }

    /** Sets a checkpoint's status, value and remark on its detail screen; back on the list. */
    static PPM_CheckpointActivity checkpoint(PPM_CheckpointActivity checkpoints, int position, String value, String remark) {
        RecyclerView points = checkpoints.findViewById(R.id.rc_checkpoints);
        points.findViewHolderForAdapterPosition(position).itemView.performClick();
        PPM_CPointDetailview point = next(checkpoints, PPM_CPointDetailview.class);
        ((Spinner) point.findViewById(R.id.spn)).setSelection(0);
        ((EditText) point.findViewById(R.id.val)).setText(value);
        ((EditText) point.findViewById(R.id.disremarks)).setText(remark);
        // Idling lets the spinner selection reach its listener before the save reads it.
        ShadowLooper.idleMainLooper();
        return next(point, R.id.ppm_checksave, PPM_CheckpointActivity.class);
    }

    static FinaluploadActivity_II sign(SignatureActivity_II sign) {
        // The signature must be drawn before save, which then opens the summary.
        StandIn.drawSignature(sign);
        return next(sign, R.id.bt_sign_save, FinaluploadActivity_II.class);
    }

    /** Takes a picture with the camera from the step's picture button. */
    static void photo(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // The dialog's checkno button is clicked before the camera launch is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Removes the same launch from the plain started queue, so the next screen read by next()
        // is the real following step.
        shadowOf(screen).getNextStartedActivity();
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    /** Picks an item of the checkpoint screen's menu. */
    static void menu(PPM_CheckpointActivity checkpoints, int item) {
        // bt_next opens the checkpoint menu, and the chosen item's listener is then called
        // directly.
        checkpoints.findViewById(R.id.bt_next).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /**
     * Static, so it keeps the saved network between online calls.
     */
    static NetworkInfo network;

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Turning off saves the current network so turning on can restore it. Calling online(true)
        // first restores null, which leaves the device offline.
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** Whether the next download of the technician's orders holds the order. */
    static boolean downloaded(String ppmid) throws Exception {
        // Always reads user 101's orders, the user setUp downloads.
        JSONArray ppm = PpmTestSupport.get("/PPMWoDynamic/Det/101/").getJSONArray("ppm");
        for (int i = 0; i < ppm.length(); i++) {
            if (ppm.getJSONObject(i).getString("ppmid").equals(ppmid)) {
                return true;
            }
        }
        return false;
    }

    static <T extends Activity> T next(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return next(from, screen);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Pops the next started intent; if nothing was started it is null, and reading its
        // component throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The latest toast is the failure message, so a wrong screen shows what the app said.
        assertEquals(ShadowToast.getTextOfLatestToast(), screen.getName(), intent.getComponent().getClassName());
        // The target is built from the started intent itself, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T await(Activity from, Class<T> screen) throws Exception {
        try {
            // peek leaves the intent in place for next to pop; waiting stops at the 10000 limit.
            StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        } catch (AssertionError e) {
            // A timeout is rethrown with the latest toast as its message, so a failed upload or
            // network step shows the app's text.
            throw new AssertionError(ShadowToast.getTextOfLatestToast(), e);
        }
        return next(from, screen);
    }
}
