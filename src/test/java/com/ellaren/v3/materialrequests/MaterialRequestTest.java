package com.ellaren.v3.materialrequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Common_Materialrequest;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Common_WBS_StockList;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Material_ItemSearch;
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
public class MaterialRequestTest {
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

    /** The extras the help desk observation passes to the material screen of its work order. */
    static Intent workOrder(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("RMCCMID", "9001").putExtra("DIVISION", "MEP")
                .putExtra("USERID", "101").putExtra("TAGNO", "TAG-5001").putExtra("ASSETID", "5001")
                .putExtra("USERNAME", "tech1").putExtra("RequestingType", "CS");
    }

    static <T extends Activity> T open(Class<T> screen, Intent i) {
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Waits for the screen to start the next one, and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return open(screen, i);
    }

    static RecyclerView rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    static void tapRow(ListView list, String text, int textView) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(textView)).getText().toString().equals(text)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Material search from the work order's material screen, the stores holding it, and the line added. */
    @Test
    public void searchItemsAndAddFromAStore() throws Exception {
        Common_Materialrequest screen = open(Common_Materialrequest.class, workOrder(Common_Materialrequest.class));
        screen.findViewById(R.id.ccmmatadd).performClick();
        Material_ItemSearch search = next(screen, Material_ItemSearch.class);
        assertEquals(3, db.commonCount("select * from material"));
        tapRow(search.findViewById(R.id.ccmitemlist), "Cable 2.5mm", R.id.ccmdialogname);

        Common_WBS_StockList stores = next(search, Common_WBS_StockList.class);
        StandIn.idleUntil(() -> rows(stores, R.id.rc_cs_wbs_stocklist).getAdapter() != null, 10000);
        RecyclerView list = rows(stores, R.id.rc_cs_wbs_stocklist);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_stocklistview).performClick();

        Common_Materialrequest line = next(stores, Common_Materialrequest.class);
        ((TextView) line.findViewById(R.id.ccmquantity)).setText("10");
        line.findViewById(R.id.ccmmatgridadd).performClick();
        assertEquals(1, db.commonCount("select * from hdccmmaterialrequestandissue where HDCCMID = '9001' and MaterialID = '301'"
                + " and StoreID = '221' and RequestedQty = '10' and AvailableQty = '4' and Status = '4'"));
        ListView grid = line.findViewById(R.id.ccmgridlist);
        shadowOf(grid).populateItems();
        assertEquals("Yet To Request", ((TextView) grid.getChildAt(0).findViewById(R.id.hdccm_material_status)).getText().toString());
    }
}
