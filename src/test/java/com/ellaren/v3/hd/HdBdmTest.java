package com.ellaren.v3.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.ellaren.v3.DBAdapter;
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

@RunWith(RobolectricTestRunner.class)
public class HdBdmTest {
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

    static Intent user(Intent i) {
        return i.putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP");
    }

    static Intent intent(Class<?> c) {
        return user(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Module menu → Download, as the technician does it. */
    HD_Tem_MainmenuII download() throws Exception {
        HD_Tem_MainmenuII menu = Robolectric.buildActivity(HD_Tem_MainmenuII.class, intent(HD_Tem_MainmenuII.class)).setup().get();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        StandIn.idleUntil(() -> menu.isFinishing(), 10000);
        return menu;
    }

    /** Module menu → "BDM Execution" → locality 11: the execution lists. */
    HD_BDMSwipeTabAct lists() throws Exception {
        download();
        HD_Tem_MainmenuII menu = Robolectric.buildActivity(HD_Tem_MainmenuII.class, intent(HD_Tem_MainmenuII.class)).setup().get();
        menu.findViewById(R.id.cv_execution_bdm).performClick();
        Intent pickIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals("HD_EXECUTION", pickIntent.getStringExtra("WORKORDER_TYPE"));
        LocalityWithCount pick = Robolectric.buildActivity(LocalityWithCount.class, pickIntent).setup().get();
        android.widget.ListView list = pick.findViewById(R.id.listview_localitywisecountmain);
        shadowOf(list).populateItems();
        for (int row = 0; row < list.getCount(); row++) {
            Cursor c = (Cursor) list.getItemAtPosition(row);
            if (c.getString(c.getColumnIndex("LocalityID")).equals("11")) {
                shadowOf(list).performItemClick(row);
            }
        }
        Intent tabs = shadowOf(pick).getNextStartedActivity();
        assertEquals(HD_BDMSwipeTabAct.class.getName(), tabs.getComponent().getClassName());
        return Robolectric.buildActivity(HD_BDMSwipeTabAct.class, tabs).setup().get();
    }

    static RecyclerView rows(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    @Test
    public void downloadAndLists() throws Exception {
        HD_BDMSwipeTabAct tabs = lists();
        assertEquals(5, db.commonCount("select * from hdbdm"));
        RecyclerView open = rows(tabs, R.id.rc_openwrk_hdbdm);
        assertEquals(2, open.getAdapter().getItemCount());
    }
}
