package com.ellaren.v3.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HdCcmTest {
    StandInServer server;
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // a day is 1440 minutes whatever the date
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        ServerConfigInfo info = new ServerConfigInfo();
        info.ServiceURL = server.serviceUrl("fm");
        db.Global_Service(info);
        db.DataBindToApplication();
        new com.ellaren.v3.BaseClass().createPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    Intent user(Intent i) {
        return i.putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP");
    }

    HD_Tem_MainmenuII menu() {
        return Robolectric.buildActivity(HD_Tem_MainmenuII.class,
                user(new Intent(RuntimeEnvironment.getApplication(), HD_Tem_MainmenuII.class))).setup().get();
    }

    /** Download from the module menu: the technician's work orders arrive, the menu shows the counts. */
    void download() throws Exception {
        HD_Tem_MainmenuII menu = menu();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        StandIn.idleUntil(() -> menu.isFinishing(), 10000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void menuCountsAndLocalityPick() throws Exception {
        download();
        assertEquals(4, db.commonCount("select * from hdccm"));
        HD_Tem_MainmenuII menu = menu();
        assertEquals("0/4", ((android.widget.TextView) menu.findViewById(R.id.tv_helpdesk_bdm)).getText().toString());
        menu.findViewById(R.id.cv_helpdesk_bdm).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("HD_ANALYSIS", next.getStringExtra("WORKORDER_TYPE"));
        Intent tabs = pickLocality("11");
        Cursor picked = db.get_contractid_localiyid_for_locationWise_WO_Count();
        picked.moveToFirst();
        assertEquals("11", picked.getString(picked.getColumnIndex("LocalityID")));
        assertEquals(HD_CCMSwipeTabAct.class.getName(), tabs.getComponent().getClassName());
    }

    /** Picks a locality row of the help desk analysis list as the technician does; returns the started intent. */
    Intent pickLocality(String locality) {
        Intent i = user(new Intent(RuntimeEnvironment.getApplication(), com.ellaren.v3.LocalityWithCount.class))
                .putExtra("WORKORDER_TYPE", "HD_ANALYSIS");
        com.ellaren.v3.LocalityWithCount pick = Robolectric.buildActivity(com.ellaren.v3.LocalityWithCount.class, i).setup().get();
        android.widget.ListView list = pick.findViewById(R.id.listview_localitywisecountmain);
        shadowOf(list).populateItems();
        for (int row = 0; row < list.getCount(); row++) {
            Cursor c = (Cursor) list.getItemAtPosition(row);
            if (c.getString(c.getColumnIndex("LocalityID")).equals(locality)) {
                shadowOf(list).performItemClick(row);
            }
        }
        return shadowOf(pick).getNextStartedActivity();
    }

    /** Downloads and picks the first locality (contract 1 / locality 11); returns the list screen. */
    HD_CCMSwipeTabAct openList() throws Exception {
        download();
        return Robolectric.buildActivity(HD_CCMSwipeTabAct.class, pickLocality("11")).setup().get();
    }

    static android.support.v7.widget.RecyclerView openRows(android.app.Activity a) {
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.rc_openwrk_hdccm);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    @Test
    public void openListSearchAndOnlyOneInProgress() throws Exception {
        HD_CCMSwipeTabAct tabs = openList();
        android.support.v7.widget.RecyclerView rows = openRows(tabs);
        assertEquals(3, rows.getAdapter().getItemCount());
        ((android.support.v7.widget.SearchView) tabs.findViewById(R.id.sv_wrkorder_hdccm)).setQuery("9002", false);
        rows = openRows(tabs);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(HD_CCMDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("9002", details.getStringExtra("RMCCMID"));
    }

    /** A GPS fix at the given place, as the device's location provider reports it. */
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

    /** Opens the details of a work order from the open list. */
    HD_CCMDetails details(HD_CCMSwipeTabAct tabs, String woNo) {
        ((android.support.v7.widget.SearchView) tabs.findViewById(R.id.sv_wrkorder_hdccm)).setQuery(woNo, false);
        openRows(tabs).findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(HD_CCMDetails.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    @Test
    public void detailsSafetyNavigateAndStart() throws Exception {
        gpsAt(25.2000, 55.2700);
        HD_CCMDetails details = details(openList(), "HD-9001");
        assertEquals("HD-9001", ((android.widget.TextView) details.findViewById(R.id.CCMBreakdown)).getText().toString());

        details.findViewById(R.id.tv_safetymeasure).performClick();
        StandIn.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist) != null, 10000);
        android.support.v7.widget.RecyclerView safety = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist);
        assertEquals(2, safety.getAdapter().getItemCount());

        details.findViewById(R.id.btn_hdccm_map_navigation_loc).performClick();
        StandIn.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 10000);
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals("com.ellaren.v3.ppm.PPMMapNavgation", map.getComponent().getClassName());
        assertEquals("25.2049", map.getStringExtra("EndLatitude"));

        HD_CCMDetails again = details(openList(), "HD-9001");
        again.findViewById(R.id.bdmstart).performClick();
        Intent arrive = shadowOf(again).getNextStartedActivity();
        assertEquals(HD_CCM_Arrive_on_site.class.getName(), arrive.getComponent().getClassName());
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'InProgress' and StartTime <> ''"));
    }

    /** Start is refused while the device clock is before the work order's time. */
    @Test
    public void startRefusedBeforeTheWorkOrderTime() throws Exception {
        HD_CCMDetails details = details(openList(), "HD-9003");
        details.findViewById(R.id.bdmstart).performClick();
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) refused.findViewById(android.R.id.message)).getText().toString()
                .startsWith("The current time must not below the work order time"));
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9003' and StartTime = ''"));
    }

    /** Starts a work order from the open list; returns the arrive-on-site screen. */
    HD_CCM_Arrive_on_site start(String woNo) throws Exception {
        HD_CCMDetails details = details(openList(), woNo);
        details.findViewById(R.id.bdmstart).performClick();
        return Robolectric.buildActivity(HD_CCM_Arrive_on_site.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /** Takes a picture through the screen's capture dialog: the camera answers with a small image. */
    static void takePicture(android.app.Activity screen, int button) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.findViewById(button).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.checkno).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent photo = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera.intent, android.app.Activity.RESULT_OK, photo);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void arriveOnSiteStatusAndPictures() throws Exception {
        HD_CCM_Arrive_on_site arrive = start("HD-9001");
        android.widget.Spinner status = arrive.findViewById(R.id.arrived_spinner);
        status.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        takePicture(arrive, R.id.btn_arrived_take_picture);
        assertEquals("1/5", ((android.widget.TextView) arrive.findViewById(R.id.tv_hdccm_arrived_onsite_count)).getText().toString());
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM_ARRIVE' and Ids = '9001'"));
        arrive.findViewById(R.id.btn_next).performClick();
        Intent barcode = shadowOf(arrive).getNextStartedActivity();
        assertEquals(HD_CCMBarcodeActivity.class.getName(), barcode.getComponent().getClassName());
        assertEquals("TAG-5001", barcode.getStringExtra("TAGNO"));
        assertEquals("Waiting for permission", status.getSelectedItem().toString());
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and ArrivalStat = '2'"));
    }

    /** Goes from arrive-on-site to the asset step. */
    HD_CCMBarcodeActivity barcodeStep(String woNo) throws Exception {
        HD_CCM_Arrive_on_site arrive = start(woNo);
        arrive.findViewById(R.id.btn_next).performClick();
        if (shadowOf(arrive).peekNextStartedActivity() == null) {
            // a general complaint asks for the ticket type: asset
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        }
        return Robolectric.buildActivity(HD_CCMBarcodeActivity.class, shadowOf(arrive).getNextStartedActivity()).setup().get();
    }

    @Test
    public void assetByBarcodeWithInfoAndSubComponents() throws Exception {
        HD_CCMBarcodeActivity step = barcodeStep("HD-9001");
        step.findViewById(R.id.iv_assetview).performClick();
        StandIn.idleUntil(() -> step.getSupportFragmentManager().findFragmentByTag("dialog") != null, 10000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View dialog = step.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        android.support.v4.view.ViewPager pages = dialog.findViewById(R.id.masterViewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("SubComponent", pages.getAdapter().getPageTitle(1));
        assertEquals(2, db.commonCount("select * from subcomponent where assetid = '5001'"));

        ((android.widget.EditText) step.findViewById(R.id.ccmbarcode)).setText("BC5002");
        step.findViewById(R.id.ccmbarcodenext).performClick();
        assertEquals(null, shadowOf(step).getNextStartedActivity());
        ((android.widget.EditText) step.findViewById(R.id.ccmbarcode)).setText("BC5001");
        step.findViewById(R.id.ccmbarcodenext).performClick();
        Intent attend = shadowOf(step).getNextStartedActivity();
        assertEquals(HD_CCM_AttendPicture.class.getName(), attend.getComponent().getClassName());
        assertEquals("TAG-5001", attend.getStringExtra("TAGNO"));
    }

    /** A general complaint is linked to the asset whose RFID tag the reader reads; the server records it. */
    @Test
    public void generalComplaintLinkedToTheAssetReadByRfid() throws Exception {
        com.zebra.rfid.api3.Readers.removeSimulatedReaders();
        com.ellaren.v3.rfidreader.application.Application.mConnectedDevice = null;
        com.ellaren.v3.rfidreader.application.Application.mConnectedReader = null;
        com.zebra.rfid.api3.Readers.addSimulatedReader("RFD8500-1", "E2005002");
        HD_CCMBarcodeActivity step = barcodeStep("HD-9002");
        step.findViewById(R.id.bt_rfid_reader_HDCCM).performClick();
        Intent open = shadowOf(step).getNextStartedActivity();
        com.ellaren.v3.rfidreader.home.MainActivity_RFID rfid = Robolectric.buildActivity(
                com.ellaren.v3.rfidreader.home.MainActivity_RFID.class, open).setup().get();
        android.widget.ListView readers = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        readers.performItemClick(readers.getAdapter().getView(0, null, readers), 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rfid.findViewById(R.id.btn_inv_new).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rfid.findViewById(R.id.bt_inventory).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView tags = rfid.findViewById(R.id.lv_inventory);
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        com.zebra.rfid.api3.Readers.removeSimulatedReaders();

        HD_CCMBarcodeActivity back = Robolectric.buildActivity(HD_CCMBarcodeActivity.class, shadowOf(rfid).getNextStartedActivity()).setup().get();
        assertEquals("E2005002", ((android.widget.EditText) back.findViewById(R.id.ccmbarcode)).getText().toString());
        back.findViewById(R.id.bt_rfid_type_HDCCM).performClick();
        back.findViewById(R.id.ccmbarcodenext).performClick();
        StandIn.idleUntil(() -> shadowOf(back).peekNextStartedActivity() != null, 10000);
        Intent attend = shadowOf(back).getNextStartedActivity();
        assertEquals(HD_CCM_AttendPicture.class.getName(), attend.getComponent().getClassName());
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9002' and AssetID = '5002'"));
        assertEquals("5002", server.store.first("hdccm_wo", "BDMWorkOrderID", "9002").getString("AssetID"));
    }

    /** Identifies the asset of HD-9001 by its barcode; returns the attend-picture step. */
    HD_CCM_AttendPicture attendStep() throws Exception {
        HD_CCMBarcodeActivity step = barcodeStep("HD-9001");
        ((android.widget.EditText) step.findViewById(R.id.ccmbarcode)).setText("BC5001");
        step.findViewById(R.id.ccmbarcodenext).performClick();
        return Robolectric.buildActivity(HD_CCM_AttendPicture.class, shadowOf(step).getNextStartedActivity()).setup().get();
    }

    /** Picks an item of the screen's popup menu, as a tap on it does. */
    static void popupItem(android.app.Activity screen, int button, int item) {
        screen.findViewById(button).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void attendPicturesAndChangePicture() throws Exception {
        HD_CCM_AttendPicture attend = attendStep();
        takePicture(attend, R.id.btn_attend_picture);
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM_ATTEND' and Ids = '9001'"));
        attend.findViewById(R.id.btn_attend_next).performClick();
        HD_CCMObservation observation = Robolectric.buildActivity(HD_CCMObservation.class, shadowOf(attend).getNextStartedActivity()).setup().get();

        popupItem(observation, R.id.ccmpopupmenu, R.id.ccmpopuptakepicture);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(observation).getNextStartedActivityForResult();
        shadowOf(observation).receiveResult(camera.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM' and Ids = '9001'"));
        String before = pictureBase64("9001");

        popupItem(observation, R.id.ccmpopupmenu, R.id.ccmpopupchangepicture);
        Intent toChange = shadowOf(observation).getNextStartedActivity();
        assertEquals("9001", toChange.getStringExtra("RMCCMID"));
        HD_CCM_ChangePicture change = Robolectric.buildActivity(HD_CCM_ChangePicture.class, toChange).setup().get();
        change.findViewById(R.id.btnchangephoto).performClick();
        camera = shadowOf(change).getNextStartedActivityForResult();
        android.graphics.Bitmap retaken = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        retaken.eraseColor(android.graphics.Color.BLUE);
        shadowOf(change).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("data", retaken));
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM' and Ids = '9001'"));
        assertTrue(!before.equals(pictureBase64("9001")));
    }

    String pictureBase64(String woid) {
        Cursor c = db.getpicturename_hdccmwo(woid);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("Imagebasesixtyfour"));
    }

    /** Goes from the attend step (no pictures) to the observation step. */
    HD_CCMObservation observationStep() throws Exception {
        HD_CCM_AttendPicture attend = attendStep();
        attend.findViewById(R.id.btn_attend_next).performClick();
        return Robolectric.buildActivity(HD_CCMObservation.class, shadowOf(attend).getNextStartedActivity()).setup().get();
    }

    @Test
    public void observationWithRootCauseFromTheServerAndLocation() throws Exception {
        gpsAt(25.2049, 55.2709);
        HD_CCMObservation observation = observationStep();
        observation.findViewById(R.id.bt_refresh_rootcause).performClick();
        StandIn.idleUntil(() -> db.commonCount("select * from hdccmrootcause") == 3, 10000);
        ((android.widget.EditText) observation.findViewById(R.id.ccmcurrect)).setText("Compressor trips on overload");
        ((android.widget.TextView) observation.findViewById(R.id.autocmp_rootcause_hdccm)).setText("Power failure");
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        Intent next = shadowOf(observation).getNextStartedActivity();
        assertEquals(HD_CCMSecondaryEmp.class.getName(), next.getComponent().getClassName());
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Observation = 'Compressor trips on overload'"
                + " and RootCause = 'Power failure' and RootCauseID = '2' and latitude = '25.2049'"));
    }

    /** Without a root cause the observation is not saved and the step stays. */
    @Test
    public void observationNeedsARootCause() throws Exception {
        HD_CCMObservation observation = observationStep();
        ((android.widget.EditText) observation.findViewById(R.id.ccmcurrect)).setText("Compressor trips on overload");
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        assertEquals(null, shadowOf(observation).getNextStartedActivity());
        assertEquals("Please enter rootcause", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supplementaryCost() throws Exception {
        HD_CCMObservation observation = observationStep();
        popupItem(observation, R.id.ccmpopupmenu, R.id.rmccmpopup_generalinvoice);
        com.ellaren.v3.commonfiles.Search_spinner_hd cost = Robolectric.buildActivity(
                com.ellaren.v3.commonfiles.Search_spinner_hd.class, shadowOf(observation).getNextStartedActivity()).setup().get();
        cost.findViewById(R.id.btn_rm_sup_narration_type_download).performClick();
        android.widget.Spinner names = cost.findViewById(R.id.spinner_rm_sup_narration_type);
        StandIn.idleUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() == 3, 10000);
        names.setSelection(2);
        ((android.widget.EditText) cost.findViewById(R.id.editText_sup_narration_amount)).setText("250");
        cost.findViewById(R.id.button_sup_narration_amt_save).performClick();
        assertEquals(1, db.commonCount("select * from hdSupplimentaryCostNarrationList where Amount = '250'"));
    }

    @Test
    public void standbyOnlineAndOffline() throws Exception {
        HD_CCMObservation observation = observationStep();
        popupItem(observation, R.id.bt_popupbdm, R.id.menu_standby);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        StandIn.idleUntil(() -> "Standby".equals(server.store.first("hdccm_wo", "BDMWorkOrderID", "9001").optString("Status")), 10000);

        // without a network the work order is put on standby here and the interval kept for later
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        popupItem(observation, R.id.bt_popupbdm, R.id.menu_standby);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Standby'"));
        assertEquals(1, db.commonCount("select * from HelpDeskStandbyCount where WoID = '9001'"));
        Intent list = shadowOf(observation).getNextStartedActivity();
        HD_CCMSwipeTabAct tabs = Robolectric.buildActivity(HD_CCMSwipeTabAct.class, list).setup().get();
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.hdanalysisViewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView standby = tabs.findViewById(R.id.rc_standby_hdccm);
        assertEquals(1, standby.getAdapter().getItemCount());
        assertEquals(2, openRows(tabs).getAdapter().getItemCount());
    }

    /** Saves an observation and root cause; returns the assisting-employees step. */
    HD_CCMSecondaryEmp assistantsStep() throws Exception {
        HD_CCMObservation observation = observationStep();
        ((android.widget.EditText) observation.findViewById(R.id.ccmcurrect)).setText("Compressor trips on overload");
        ((android.widget.TextView) observation.findViewById(R.id.autocmp_rootcause_hdccm)).setText("Power failure");
        observation.findViewById(R.id.ccmcurrectdone).performClick();
        return Robolectric.buildActivity(HD_CCMSecondaryEmp.class, shadowOf(observation).getNextStartedActivity()).setup().get();
    }

    /** Sets a date picker's day as the user does: tap the card, pick, OK. */
    static void pickDate(android.app.Activity screen, int card, java.util.Calendar day) {
        screen.findViewById(card).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void assistingEmployeesTheirTimeAndIntimateToClose() throws Exception {
        // the staff of the locality, from the base data download
        db.InsertStaff("102", "TECH2", "", "0", "1", "1", "11");
        db.InsertStaff("103", "super1", "", "1", "0", "1", "11");
        HD_CCMSecondaryEmp assistants = assistantsStep();
        android.widget.ListView staff = assistants.findViewById(R.id.ccmsecondarylist);
        shadowOf(staff).populateItems();
        assertEquals(2, staff.getCount());
        Cursor first = (Cursor) staff.getItemAtPosition(0);
        int tech2 = first.getString(first.getColumnIndex("StaffID")).equals("102") ? 0 : 1;
        shadowOf(staff).performItemClick(tech2);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.checkyes).performClick();
        assertEquals(1, db.commonCount("select * from hdccmsecondaryemp where ID = '9001' and StaffID = '102' and IsCCM = 'True'"));
        assistants.findViewById(R.id.ccmSecondaryDone).performClick();

        HD_CCMSecEmpAddTime time = Robolectric.buildActivity(HD_CCMSecEmpAddTime.class, shadowOf(assistants).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        pickDate(time, R.id.cv_Enddate, tomorrow);
        time.findViewById(R.id.bt_submit).performClick();
        assertEquals(1, db.commonCount("select * from hdccmselectedsecondaryemp where ID = '9001' and employeeid = '102'"
                + " and totalminutes = '1440' and targetduration = '1:0:0' and OverallMin = '1440'"));
        time.findViewById(R.id.bdmstart).performClick();

        HD_CCM_IntimatetoClose close = Robolectric.buildActivity(HD_CCM_IntimatetoClose.class, shadowOf(time).getNextStartedActivity()).setup().get();
        close.findViewById(R.id.intimate_to_close_checkbox_yes).performClick();
        ((android.widget.EditText) close.findViewById(R.id.dlg_edittext_CAT)).setText("Reset the overload relay");
        ((android.widget.EditText) close.findViewById(R.id.dlg_edittext_WCO)).setText("Tested for an hour");
        close.findViewById(R.id.dlg_ccmSecondaryDone).performClick();
        assertEquals(HD_CCM_ContainPicture.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and ITCFlag = '1'"
                + " and correctiveaction = 'Reset the overload relay' and carriedout = 'Tested for an hour'"));
    }

    /** Goes on without assistants through intimate-to-close (yes); returns the contain-picture step. */
    HD_CCM_ContainPicture containStep() throws Exception {
        HD_CCMSecondaryEmp assistants = assistantsStep();
        assistants.findViewById(R.id.ccmSecondaryDone).performClick();
        HD_CCM_IntimatetoClose close = Robolectric.buildActivity(HD_CCM_IntimatetoClose.class, shadowOf(assistants).getNextStartedActivity()).setup().get();
        close.findViewById(R.id.intimate_to_close_checkbox_yes).performClick();
        ((android.widget.EditText) close.findViewById(R.id.dlg_edittext_CAT)).setText("Reset the overload relay");
        ((android.widget.EditText) close.findViewById(R.id.dlg_edittext_WCO)).setText("Tested for an hour");
        close.findViewById(R.id.dlg_ccmSecondaryDone).performClick();
        return Robolectric.buildActivity(HD_CCM_ContainPicture.class, shadowOf(close).getNextStartedActivity()).setup().get();
    }

    static void sign(android.app.Activity screen) {
        android.view.View pad = ((android.widget.FrameLayout) screen.findViewById(R.id.sign_pad)).getChildAt(0);
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 90, 20, 0));
    }

    /** Contain pictures, the occupant's sign-off and the technician's signature; returns the final review. */
    HDCCMFinaluploadActivity signedOff() throws Exception {
        HD_CCM_ContainPicture contain = containStep();
        takePicture(contain, R.id.bt_hdccm_contain_picture);
        contain.findViewById(R.id.bt_next_contain_picture).performClick();
        HD_CCMOccupantSign occupant = Robolectric.buildActivity(HD_CCMOccupantSign.class, shadowOf(contain).getNextStartedActivity()).setup().get();
        sign(occupant);
        ((android.widget.EditText) occupant.findViewById(R.id.et_occupant_name)).setText("Ravi");
        ((android.widget.EditText) occupant.findViewById(R.id.et_occupant_mobno)).setText("9876543210");
        occupant.findViewById(R.id.bt_sign_save).performClick();
        HDCCMSignatureActivity tech = Robolectric.buildActivity(HDCCMSignatureActivity.class, shadowOf(occupant).getNextStartedActivity()).setup().get();
        sign(tech);
        tech.findViewById(R.id.bt_sign_save).performClick();
        return Robolectric.buildActivity(HDCCMFinaluploadActivity.class, shadowOf(tech).getNextStartedActivity()).setup().get();
    }

    @Test
    public void containPicturesAndSignOff() throws Exception {
        signedOff();
        assertEquals(1, db.commonCount("select * from PictureCount where Type = 'HD_CCM_CONTAIN' and Ids = '9001'"));
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and OccupantName = 'Ravi'"));
        assertEquals(2, db.getBase64Sign_HDCCM_Sign("9001").getCount());
        assertEquals("1", db.DoCheckWorkorderNavigate_HDCCM("9001", "HDCCM"));
    }

    /** Online upload: the server's "1" completes the work order, and the next download shows it done. */
    @Test
    public void uploadOnline() throws Exception {
        HDCCMFinaluploadActivity review = signedOff();
        review.findViewById(R.id.btnUpload).performClick();
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null, 10000);
        assertEquals(HD_CCMSwipeTabAct.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Upload Successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Completed' and isUpload = 1"));
        assertEquals(0, db.commonCount("select * from PictureCount where Type = 'HD_CCM' and Ids = '9001'"));
        org.json.JSONObject onServer = server.store.first("hdccm_wo", "BDMWorkOrderID", "9001");
        assertEquals("Completed", onServer.getString("Status"));
        assertEquals("Compressor trips on overload", onServer.getString("Observation"));

        download();
        assertEquals(1, db.commonCount("select * from hdccm where BDMWorkOrderID = '9001' and Status = 'Completed' and RootCause = 'Power failure'"));
    }

    /** The status tab draws the open/closed counts of the picked locality as a pie from the chart service. */
    @Test
    public void statusChart() throws Exception {
        openList();
        String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
        // the chart service is reached through the device's proxy, here the stand-in server
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            HD_CCMStatus_Activity status = Robolectric.buildActivity(HD_CCMStatus_Activity.class,
                    user(new Intent(RuntimeEnvironment.getApplication(), HD_CCMStatus_Activity.class))).setup().get();
            android.widget.ImageView chart = status.findViewById(R.id.imgChart);
            StandIn.idleUntil(() -> chart.getDrawable() != null, 10000);
            assertEquals(500, ((android.graphics.drawable.BitmapDrawable) chart.getDrawable()).getBitmap().getWidth());
        } finally {
            System.setProperty("http.proxyHost", host == null ? "" : host);
            System.setProperty("http.proxyPort", port == null ? "" : port);
        }
    }
}
