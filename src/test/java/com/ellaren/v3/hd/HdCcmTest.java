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
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        ServerConfigInfo info = new ServerConfigInfo();
        info.ServiceURL = server.serviceUrl("fm");
        db.Global_Service(info);
        db.DataBindToApplication();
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
}
