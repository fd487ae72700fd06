package com.ellaren.v3.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Downloadxml_II;
import com.ellaren.v3.LocalityWithCount;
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
}
