/*
 * Robolectric tests drive the PPM screens against a local server: each test gets a fresh server
 * from StandIn.start, points the support helpers at it and downloads user 101's orders, and the
 * server is stopped afterward. Tests build activities directly, click views, and follow started
 * intents with PpmWorkOrderTest helpers. Where screens load asynchronously, they idle the main
 * looper or poll StandIn.idleUntil for up to 10000 ms. Database state is seeded through
 * PpmTestSupport.db() before a screen is built, so seeding must come first.
 */
package com.ellaren.v3.ppm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.ppm.dialogfragment.TabbedDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The PPM home, the tabs of a locality, and what a work order shows: map, safety, asset. */
@RunWith(RobolectricTestRunner.class)
public class PpmBrowseTest {
    /**
     * Recreated for each test in setUp and stopped in tearDown; a test may add routes to it.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The helpers must point at the server before the download, which fills the local database
        // every test reads.
        PpmTestSupport.pointAt(server);
        PpmTestSupport.download("101");
        PpmTestSupport.device();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so the server started in setUp is always
        // stopped.
        server.stop();
    }

    /** Today's and pending orders are the PPM type the locality list reads; upcoming come from the server. */
    @Test
    public void homeOpensTodaysPendingAndUpcomingOrders() throws Exception {
        // Both home screens below are built from copies of these extras, so each starts with the
        // same user and division.
        Intent extras = new Intent().putExtra("WORKORDER_TYPE", "PPM").putExtra("USERID", "101")
                .putExtra("USERNAME", "tech1").putExtra("DIVISION", "ALL");
        PPM_HomeAct home = Robolectric.buildActivity(PPM_HomeAct.class, new Intent(extras).setClass(RuntimeEnvironment.getApplication(), PPM_HomeAct.class)).setup().get();
        home.findViewById(R.id.cv_ppm_pending).performClick();
        Intent localities = shadowOf(home).getNextStartedActivity();
        assertEquals("com.ellaren.v3.LocalityWithCount", localities.getComponent().getClassName());
        assertEquals("PPM", localities.getStringExtra("WORKORDER_TYPE"));
        // Besides starting the locality list, the pending click records its choice under PPMTYPE
        // in the PPM preferences file.
        assertEquals("PENDING", home.getSharedPreferences("PPM", Context.MODE_PRIVATE).getString("PPMTYPE", ""));

        // A second home activity tests the upcoming path on its own.
        home = Robolectric.buildActivity(PPM_HomeAct.class, new Intent(extras).setClass(RuntimeEnvironment.getApplication(), PPM_HomeAct.class)).setup().get();
        home.findViewById(R.id.cv_ppm_upcoming).performClick();
        PPMUpcomingWorkorder upcoming = PpmWorkOrderTest.next(home, PPMUpcomingWorkorder.class);
        RecyclerView list = upcoming.findViewById(R.id.recycler_upcome_wodetail);
        // The upcoming list fills from a server reply, so the test polls until the adapter exists
        // and holds exactly one order.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        PpmWorkOrderTest.next(upcoming, R.id.bt_back_ppm_upcoming, PPM_HomeAct.class);
    }

    /** Open orders of the locality with search, closed ones with their times, and the status chart. */
    @Test
    public void tabsShowOpenClosedAndProgress() throws Exception {
        // Marking 9002 started, ended and completed moves it to the closed tab, leaving 9001 as
        // the only open order.
        PpmTestSupport.db().insertstarttime("2024-03-18 09:00:00", "9002");
        PpmTestSupport.db().insertendtime("2024-03-18 10:30:00", "9002");
        PpmTestSupport.db().Completedstatus("9002");
        TesttabActivity tabs = PpmWorkOrderTest.tabs();

        RecyclerView open = tabs.findViewById(R.id.rc_matchedasset_taglist);
        assertEquals(1, open.getAdapter().getItemCount());
        PpmWorkOrderTest.row(tabs, "PPM-9001");
        ((SearchView) tabs.findViewById(R.id.sv_wrkorder)).setQuery("TAG-5002", false);
        assertEquals(0, open.getAdapter().getItemCount());

        ViewPager pager = tabs.findViewById(R.id.ppmViewpager);
        // The label is matched with its surrounding spaces, exactly as the tab shows it.
        assertEquals(" Closed ", ((TabLayout) tabs.findViewById(R.id.ppmtab)).getTabAt(1).getText().toString());
        pager.setCurrentItem(1);
        // Idling lets the pager create the closed page so its list view can be found.
        ShadowLooper.idleMainLooper();
        ListView closed = tabs.findViewById(R.id.ppmlistclosed);
        assertEquals(1, closed.getCount());
        // Clicking the only closed row opens a dialog showing the start and end times seeded
        // above.
        closed.performItemClick(closed.getChildAt(0), 0, 0);
        Dialog times = ShadowDialog.getLatestDialog();
        assertEquals("2024-03-18 09:00:00", ((TextView) times.findViewById(R.id.starttimetxt)).getText().toString());
        assertEquals("2024-03-18 10:30:00", ((TextView) times.findViewById(R.id.endtimetxt)).getText().toString());

        pager.setCurrentItem(2);
        ImageView chart = tabs.findViewById(R.id.imgChart);
        // The chart is set later, so the test polls until a bitmap drawable appears before
        // checking its 500-pixel width.
        StandIn.idleUntil(() -> chart.getDrawable() instanceof BitmapDrawable, 10000);
        assertEquals(500, ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth());
    }

    /** Directions from here to the order's locality, its safety instructions, its asset and sub-components. */
    @Test
    public void orderShowsRouteSafetyAndAsset() throws Exception {

        PPMAssetDetails details = PpmWorkOrderTest.open(PpmWorkOrderTest.tabs(), "PPM-9001");
        details.findViewById(R.id.tv_safetymeasure).performClick();
        // The safety list appears in a dialog after the click, so the test waits for a dialog
        // holding rc_safetylist.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist) != null, 10000);
        RecyclerView safety = ShadowDialog.getLatestDialog().findViewById(R.id.rc_safetylist);
        assertEquals(2, safety.getAdapter().getItemCount());

        details.findViewById(R.id.btn_hdccm_map_navigation_loc_ppm).performClick();
        PPMMapNavgation map = PpmWorkOrderTest.await(details, PPMMapNavgation.class);
        // The map receives the destination coordinates as string extras.
        assertEquals("25.2048", map.getIntent().getStringExtra("EndLatitude"));
        // Waits for the map to hide its direction-request button.
        StandIn.idleUntil(() -> map.findViewById(R.id.btn_request_direction).getVisibility() == View.GONE, 10000);

        PPMAssetDetails again = PpmWorkOrderTest.open(PpmWorkOrderTest.tabs(), "PPM-9001");
        again.findViewById(R.id.bdmstart).performClick();
        // Start leads to the arrival screen; throughBarcode returns the attend-picture screen
        // reached from it.
        PPMAttendPicture attend = PpmWorkOrderTest.throughBarcode(PpmWorkOrderTest.await(again, PPMArrivedOnSite.class));
        // Back from the attend screen lands on the barcode screen, whose asset view opens the
        // tabbed asset dialog.
        PPMBarcodeActivity barcode = PpmWorkOrderTest.next(attend, R.id.bt_ppm_attend_back, PPMBarcodeActivity.class);
        barcode.findViewById(R.id.imageview_assetview).performClick();
        // The dialog is added under the tag "dialog" only after the click is handled, so the test
        // polls for it.
        StandIn.idleUntil(() -> barcode.getSupportFragmentManager().findFragmentByTag("dialog") != null, 10000);
        TabbedDialog asset = (TabbedDialog) barcode.getSupportFragmentManager().findFragmentByTag("dialog");
        // Idling lets the dialog's pager create its child fragments before they are read.
        ShadowLooper.idleMainLooper();
        ViewPager pages = asset.getView().findViewById(R.id.masterViewPager);
        pages.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The child fragment at index 1 is taken as the sub-component page, which lists two
        // entries.
        Fragment sub = asset.getChildFragmentManager().getFragments().get(1);
        assertEquals(2, ((ListView) sub.getView().findViewById(R.id.subcomlist)).getCount());
    }

    /** An order downloaded with no SLA time opens from the open tab, with no SLA deadline. */
    @Test
    public void orderWithoutSlaTimeOpens() {
        // An empty SLATime must not stop the order opening; the ID extra shows which order opened.
        PpmTestSupport.db().CommonUpdate("update ppm set SLATime='' where ppmid='9001'");
        PPMAssetDetails details = PpmWorkOrderTest.open(PpmWorkOrderTest.tabs(), "PPM-9001");
        assertEquals("9001", details.getIntent().getStringExtra("ID"));
    }

    /** The older open tab (ppmtab1open) of locality 11, hosted as the locality's tabs host it. */
    private static FragmentActivity openTab() {
        // Hosts the fragment in a plain FragmentActivity given the same TODAY and locality-11
        // extras the tabs screen would receive.
        Intent extras = new Intent(PpmTestSupport.tabs("TODAY", "1", "11")).setClass(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, extras).setup().get();
        // commitNow attaches the fragment synchronously, so callers can find its views as soon as
        // this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ppmtab1open()).commitNow();
        return host;
    }

    /** The older open tab opens with today's open orders of the locality. */
    @Test
    public void olderOpenTabListsTodaysOpenOrders() {
        ListView list = openTab().findViewById(R.id.ppmlist);
        // Both downloaded orders count as open today at this locality.
        assertEquals(2, list.getAdapter().getCount());
    }

    /** A search on the older open tab leaves out a completed order of the locality. */
    @Test
    public void searchOnTheOlderOpenTabLeavesOutACompletedOrder() {
        // 9002 is completed before the tab is built, so the list starts from that state.
        PpmTestSupport.db().Completedstatus("9002");
        FragmentActivity host = openTab();
        ((TextView) host.findViewById(R.id.txtSearch)).setText("PPM-9002");
        assertEquals(0, ((ListView) host.findViewById(R.id.ppmlist)).getAdapter().getCount());
    }

    /** A sub-component reply whose element lacks fields leaves the asset's sub-components on the phone as they were. */
    @Test
    public void incompleteSubComponentReplyKeepsTheStoredOnes() throws Exception {
        // Opens the barcode screen directly for asset 5001, skipping the order flow.
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), PPMBarcodeActivity.class).putExtra("ID", "9001")
                .putExtra("ASSETID", "5001").putExtra("TAGNO", "TAG-5001").putExtra("DIVISION", "ALL")
                .putExtra("USERID", "101").putExtra("USERNAME", "tech1");
        PPMBarcodeActivity barcode = Robolectric.buildActivity(PPMBarcodeActivity.class, extras).setup().get();
        barcode.findViewById(R.id.imageview_assetview).performClick();
        StandIn.idleUntil(() -> barcode.getSupportFragmentManager().findFragmentByTag("dialog") != null, 10000);
        // The first asset dialog leaves two sub-components of the asset in the local database.
        assertEquals(2, PpmTestSupport.db().subcomponent("5001").getCount());

        // Kept so the wait below can tell when a new dialog fragment replaces it.
        Fragment first = barcode.getSupportFragmentManager().findFragmentByTag("dialog");
        // The route now answers with a single element holding only an ID and a name.
        server.route("/SubComponentDetails/5001/", req -> standin.Reply.json(new JSONObject().put("AssetSubComponentDet",
                new JSONArray().put(new JSONObject().put("SubComponentID", "9").put("SubComponentName", "Belt")))));
        barcode.findViewById(R.id.imageview_assetview).performClick();
        // Waiting for a different dialog fragment means the second reply has been handled before
        // the rows are counted.
        StandIn.idleUntil(() -> barcode.getSupportFragmentManager().findFragmentByTag("dialog") != first, 10000);
        // Still two rows: the incomplete element did not replace the stored sub-components.
        assertEquals(2, PpmTestSupport.db().subcomponent("5001").getCount());
    }

    /** A destination written with a decimal comma cannot be read: the map goes back to the order instead of routing elsewhere. */
    @Test
    public void unreadableDestinationReturnsToTheOrder() {
        // The end coordinates use a comma as the decimal separator, so they don't parse as decimal
        // numbers.
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), PPMMapNavgation.class).putExtra("Type", "PPM")
                .putExtra("ID", "9001").putExtra("ASSETID", "5001").putExtra("TAGNO", "TAG-5001").putExtra("WNO", "PPM-9001")
                .putExtra("DIVISION", "ALL").putExtra("USERID", "101").putExtra("USERNAME", "tech1")
                .putExtra("StartLatitude", "25.1972").putExtra("StartLongitude", "55.2744")
                .putExtra("EndLatitude", "25,2048").putExtra("EndLongitude", "55,2708");
        PPMMapNavgation map = Robolectric.buildActivity(PPMMapNavgation.class, extras).setup().get();
        // The map starts the details activity during setup, so the started intent is already
        // recorded.
        Intent back = shadowOf(map).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(PPMAssetDetails.class.getName(), back.getComponent().getClassName());
        // The order ID is carried back, so details reopen the same order.
        assertEquals("9001", back.getStringExtra("ID"));
    }
}
