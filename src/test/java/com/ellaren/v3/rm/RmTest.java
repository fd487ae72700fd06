package com.ellaren.v3.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Downloadxml_II;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The R&M module against the stand-in server, from its menu as technician 101 works it. */
@RunWith(RobolectricTestRunner.class)
public class RmTest {
    StandInServer server;
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        ServerConfigInfo info = new ServerConfigInfo();
        info.ServiceURL = server.serviceUrl("fm");
        db.Global_Service(info);
        db.DataBindToApplication();
        // the base data (staff, materials, checkpoint statuses) of the first download
        Downloadxml_II base = Robolectric.buildActivity(Downloadxml_II.class).setup().get();
        base.findViewById(R.id.startBtn).performClick();
        StandIn.idleUntil(() -> db.commonCount("select * from rmstatus") > 0, 10000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Intent user(Intent i) {
        return i.putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    R_Tem_Mainmenu_II menu() {
        return start(R_Tem_Mainmenu_II.class, user(new Intent(RuntimeEnvironment.getApplication(), R_Tem_Mainmenu_II.class)));
    }

    /** Download from the R&M menu; returns the menu once the chain has ended. */
    R_Tem_Mainmenu_II download() throws Exception {
        R_Tem_Mainmenu_II menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        StandIn.idleUntil(() -> menu.pDialog != null && !menu.pDialog.isShowing(), 10000);
        return menu;
    }

    /** Picks a locality row of the list the menu opened; returns the screen it starts. */
    static Intent pickLocality(Intent localityList, String locality) {
        LocalityWithCount pick = start(LocalityWithCount.class, localityList);
        ListView list = pick.findViewById(R.id.listview_localitywisecountmain);
        shadowOf(list).populateItems();
        for (int row = 0; row < list.getCount(); row++) {
            Cursor c = (Cursor) list.getItemAtPosition(row);
            if (c.getString(c.getColumnIndex("LocalityID")).equals(locality)) {
                shadowOf(list).performItemClick(row);
            }
        }
        return shadowOf(pick).getNextStartedActivity();
    }


    /** The screen the given one started last, built and shown. */
    static Activity next(Activity from) throws Exception {
        final Intent[] found = new Intent[1];
        StandIn.idleUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        if (found[0].getComponent() == null) throw new AssertionError("started " + found[0]);
        Class<? extends Activity> screen = Class.forName(found[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** The open execution list of contract 1 / locality 11 after a download. */
    RM_BDMSwipeTabAct executionList() throws Exception {
        R_Tem_Mainmenu_II menu = download();
        shadowOf((ListView) menu.findViewById(R.id.bdmlist)).performItemClick(1);
        return start(RM_BDMSwipeTabAct.class, pickLocality(shadowOf(menu).getNextStartedActivity(), "11"));
    }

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
            if (((TextView) row.findViewById(R.id.bdmid)).getText().toString().equals(": " + bdmid)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + bdmid);
    }

    /** A picture taken with the camera the screen opened. */
    static void takePhoto(Activity screen, int takeView) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.findViewById(takeView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);
    }

    /** Signs on the pad of a signature screen and saves. */
    static void sign(Activity screen) {
        View pad = ((FrameLayout) screen.findViewById(R.id.sign_pad)).getChildAt(0);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
        screen.findViewById(R.id.bt_sign_save).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void menuCountsDownloadAndLocalityPick() throws Exception {
        R_Tem_Mainmenu_II menu = download();
        // the technician's own work orders: two open analyses and a finished one, two executions
        assertEquals(3, db.commonCount("select * from rmccm"));
        assertEquals(2, db.commonCount("select * from rmbdm"));
        assertEquals(2, db.commonCount("select * from rmbdmcheckpointdetails where ComplaintID='8001'"));
        assertEquals(1, db.commonCount("select * from rmccmdetailsforviewinbdm where BDMWorkOrderID='8001'"));
        assertEquals("1/2", text(menu, R.id.tv_helpdesk_bdm));
        assertEquals("0/2", text(menu, R.id.tv_execution_bdm));

        ListView rows = menu.findViewById(R.id.bdmlist);
        shadowOf(rows).performItemClick(1);
        Intent execution = shadowOf(menu).getNextStartedActivity();
        assertEquals("RM_EXECUTION", execution.getStringExtra("WORKORDER_TYPE"));
        Intent tabs = pickLocality(execution, "11");
        assertEquals(RM_BDMSwipeTabAct.class.getName(), tabs.getComponent().getClassName());
        Cursor picked = db.get_contractid_localiyid_for_locationWise_WO_Count();
        assertTrue(picked.moveToFirst());
        assertEquals("1", picked.getString(picked.getColumnIndex("ContractID")));

        R_Tem_Mainmenu_II again = menu();
        shadowOf((ListView) again.findViewById(R.id.bdmlist)).performItemClick(0);
        Intent analysis = shadowOf(again).getNextStartedActivity();
        assertEquals("RM_ANALYSIS", analysis.getStringExtra("WORKORDER_TYPE"));
        assertEquals(RM_CCMTabActivity.class.getName(), pickLocality(analysis, "11").getComponent().getClassName());
    }

    /** An execution work order from the open list to its online upload. */
    @Test
    public void executionStartToOnlineUpload() throws Exception {
        RM_BDMSwipeTabAct list = executionList();
        assertEquals(2, rows(list, R.id.rc_openwrk_rmbdm).getAdapter().getItemCount());
        tapWorkOrder(list, "8001");
        Activity details = next(list);
        assertEquals("RME-8001", text(details, R.id.Breakdown));

        // Start: the work in progress reaches the server, the screen moves on to the arrival photos
        details.findViewById(R.id.bdmstart).performClick();
        Activity arrived = next(details);
        assertEquals("InProgress", server.store.first("rmbdm_wo", "BDMWorkOrderID", "8001").getString("Status"));
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8001' and status='InProgress' and starttime <> ''"));
        takePhoto(arrived, R.id.tv_take_arrived_picture);
        assertEquals("1/5", text(arrived, R.id.tv_rmbdm_arrived_picture));
        arrived.findViewById(R.id.bt_next_arrived_picture).performClick();

        // the building's code scanned at the work order's building
        Activity barcode = next(arrived);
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
        observation.findViewById(R.id.bdmobserdone).performClick();

        // checkpoints: the first one's status, value and remark
        Activity checkpoints = next(observation);
        ListView cps = checkpoints.findViewById(R.id.bdmcheckpointlist);
        shadowOf(cps).performItemClick(0);
        Activity detail = next(checkpoints);
        ((Spinner) detail.findViewById(R.id.BDMspn)).setSelection(0);
        type(detail, R.id.BDMval, "12");
        type(detail, R.id.BDMdisremarks, "Aligned");
        detail.findViewById(R.id.BDMchecksave).performClick();
        assertEquals(1, db.commonCount("select * from rmbdmcheckpointdetails where DetailsID='80011' and CheckStatus='Satisfactory' and Value='12'"));
        detail.findViewById(R.id.bt_back_cplist).performClick();
        checkpoints = next(detail);
        checkpoints.findViewById(R.id.bdmcheckpointdone).performClick();

        // assisting employees: with invoice, one line and the amount received
        Activity assist = next(checkpoints);
        assist.findViewById(R.id.check_withinvoice).performClick();
        Activity invoice = next(assist);
        type(invoice, R.id.et_invoice_narration, "Fan belt");
        type(invoice, R.id.et_invoice_amount, "150");
        invoice.findViewById(R.id.bt_invoice_add).performClick();
        type(invoice, R.id.et_invoice_received_amount, "100");
        invoice.findViewById(R.id.bt_invoice_done).performClick();
        assist = next(invoice);
        assist.findViewById(R.id.bdmSecondaryDone).performClick();

        Activity contain = next(assist);
        contain.findViewById(R.id.bt_next_contain_picture).performClick();
        Activity occupant = next(contain);
        type(occupant, R.id.et_occupant_name, "Ward Nurse");
        type(occupant, R.id.et_occupant_mobno, "0507654321");
        sign(occupant);
        Activity technician = next(occupant);
        sign(technician);
        Activity upload = next(technician);
        upload.findViewById(R.id.btnUpload).performClick();
        Activity back = next(upload);
        assertEquals(RM_BDMSwipeTabAct.class, back.getClass());

        JSONObject done = server.store.first("rmbdm_wo", "BDMWorkOrderID", "8001");
        assertEquals("completed", done.getString("Status"));
        assertEquals("Belt replaced", done.getString("CorrectiveActionTaken"));
        assertEquals("150.0", done.getString("TotalInvoiceAmt"));
        assertEquals("Ward Nurse", done.getString("OccupantName"));
        assertEquals(2, server.store.where("rmbdm_image", "BDMWorkOrderID", "8001").size());
        assertEquals(1, server.store.where("rmbdm_invoice", "Bdmid", "8001").size());
        assertEquals("Satisfactory", server.store.first("rmbdm_chkpnt", "DetailsID", "80011").getString("CheckStatus"));
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8001' and isUpload='1'"));

        // the next download brings it back closed
        download();
        assertEquals(1, db.commonCount("select * from rmbdm where bdmid='8001' and status='completed'"));
    }
}
