package com.ellaren.v3.hd;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void download() throws Exception {
        HD_Tem_MainmenuII menu = Robolectric.buildActivity(HD_Tem_MainmenuII.class,
                user(new Intent(RuntimeEnvironment.getApplication(), HD_Tem_MainmenuII.class))).setup().get();
        menu.findViewById(R.id.cv_download_bdm).performClick();
        StandIn.idleUntil(() -> db.commonCount("select * from hdccm") == 4, 10000);
        StandIn.idleUntil(() -> menu.isFinishing(), 10000);
    }
}
