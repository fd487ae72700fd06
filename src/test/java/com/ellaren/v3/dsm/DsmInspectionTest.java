package com.ellaren.v3.dsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.R;
import com.ellaren.v3.StandIn;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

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

import standin.StandInServer;

/** The inspection jobs from the inspection menu, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class DsmInspectionTest {
    StandInServer server;
    DBAdapter db;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        ServerConfigInfo info = new ServerConfigInfo();
        info.setServiceURL(server.serviceUrl("fm"));
        db.Global_Service(info);
        db.DataBindToApplication();
        download();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the main menu's download leaves on the phone: base data, assets and the inspections of user 101. */
    private void download() throws Exception {
        for (JSONObject a : server.store.table("assets")) {
            db.InsertToAssets(a.getString("AssetIDPK"), a.getString("AssetTagNo"), a.getString("EquipmentName"), a.getString("Barcode"),
                    a.getString("IsBDM"), a.getString("Latitude"), a.getString("Longitude"), a.getString("ContractIDPK"), "",
                    a.getString("LocalityIDPK"), "", a.getString("BuildingIDPK"), "", a.getString("FloorIDPK"), "",
                    a.getString("SpotIDPK"), "", a.getString("DivisionIDPK"), "", a.getString("DisciplineIDPK"), "", "");
        }
        for (JSONObject m : server.store.table("DSMMeterReg")) {
            db.InsertDSMeterRegistry(m.getString("MeterFormatIDPK"), m.getString("MeterFormatCode"), m.getString("MeterFormatName"));
        }
        for (JSONObject st : server.store.table("Status")) {
            db.Insert_status(st.getString("CheckStatusID"), st.getString("CheckStatusName"), st.getString("IsRunningStat"));
        }
        JSONObject det = new JSONObject(get(new ServiceURL(RuntimeEnvironment.getApplication()).GetDSMWorkOrderDynamic_Service_URL("101")));
        db.delete_dsmlsos_tabledata_I();
        db.commondelete("delete from DSMCreationMeterdetail");
        db.commondelete("delete from DSMOperationStatusDetail");
        JSONArray wos = det.getJSONArray("DSMCreationAsset");
        for (int i = 0; i < wos.length(); i++) {
            JSONObject w = wos.getJSONObject(i);
            db.InsertDSMCreationAsset(w.getString("DSMCreationAssetIDPK"), w.getString("DSMWoID"), w.getString("DSMWoNo"),
                    w.getString("DailySubmittalID"), w.getString("BuildingName"), w.getString("DSMCreationWoNo"), w.getString("WoStatus"),
                    w.getString("WoDate"), w.getString("AllocatedEmployeeID"), w.getString("AssetID"), w.getString("OrderNo"),
                    w.getString("FrequencyName"), w.getString("StartTime"), w.getString("EndTime"), w.getString("Remarks"),
                    w.getString("DSMTypeID"), w.getString("DivisionName"), w.getString("LocalityID"), w.getString("ContractID"),
                    w.getString("LocalityName"), w.getString("ContractName"), w.getString("Offline"), w.getString("FrequencyID"), "0.0", "0.0");
        }
        JSONArray meters = det.getJSONArray("DSMMeterDetails");
        for (int i = 0; i < meters.length(); i++) {
            JSONObject m = meters.getJSONObject(i);
            db.InsertDSMeterDetail(m.getString("MeterReadingID"), m.getString("DSMCreationID"), m.getString("MeterLevelID1"),
                    m.getString("MeterLevelID2"), m.getString("MeterLevelID3"), m.getString("MeterLevelID4"), m.getString("MeterLevelID5"),
                    m.getString("RangeFrom"), m.getString("RangeTo"), m.getString("DefaultValue"), m.getString("Remarks"),
                    m.getString("Value"), m.getString("ValueString"), m.getString("Mandatory"), m.getString("MeterFormatDetailIDPK"));
        }
        JSONArray ops = det.getJSONArray("DSMOperationStatusDetail");
        for (int i = 0; i < ops.length(); i++) {
            JSONObject o = ops.getJSONObject(i);
            db.Insert_DSMOS(o.getString("RunningStatusDetailID"), o.getString("DSMCreationID"), o.getString("RunningCheckStatusID"),
                    o.getString("OperationStatus"), o.getString("Remarks"), o.getString("Value"), o.getString("EndValue"), o.getString("ActionTaken"));
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    private String local(String sql) {
        Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("FMMS", 0, null).rawQuery(sql, null);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    private static Intent user(Intent in) {
        return in.putExtra("USERID", "101").putExtra("USERNAME", "tech1").putExtra("DIVISION", "MEP");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        Intent in = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(in.getComponent().getClassName()), in).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static ListView tabList(AppCompatActivity host, int tab, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            View list = f.getView() == null ? null : f.getView().findViewById(id);
            if (list != null) {
                return (ListView) list;
            }
        }
        throw new AssertionError("no tab list " + tab);
    }

    /** Inspection menu → log sheet → location → asset → open and closed tabs; opening an order stamps its start. */
    @Test
    public void browseLogSheetWorkOrdersDownToTheOpenAndClosedTabs() throws Exception {
        DSMMainmenu menu = Robolectric.buildActivity(DSMMainmenu.class, user(new Intent())).setup().get();
        assertEquals("1/2", ((TextView) menu.findViewById(R.id.tv_inspection_dsmls)).getText().toString());
        menu.findViewById(R.id.inspection_dsm).performClick();
        Intent toLocality = shadowOf(menu).getNextStartedActivity();
        assertEquals("DES_LS", toLocality.getStringExtra("WORKORDER_TYPE"));
        LocalityWithCount locality = Robolectric.buildActivity(LocalityWithCount.class, toLocality).setup().get();

        ListView localities = locality.findViewById(R.id.listview_localitywisecountmain);
        assertEquals(1, localities.getAdapter().getCount());
        tapRow(localities, 0);
        DSMLSAssetWoCount assets = next(locality);

        ListView assetList = assets.findViewById(R.id.DSMLS_WorkOrder_Count_ListView);
        assertEquals(": TAG-5001", rowText(assetList, 0, R.id.dsmostagno));
        assertEquals(": 3", rowText(assetList, 0, R.id.dsmos_wo_count));
        tapRow(assetList, 0);
        DSMLSTabMainActivity tabs = next(assets);

        ListView open = tabList(tabs, 0, R.id.dsmworkorderlist);
        ListView closed = tabList(tabs, 1, R.id.dsmworkorderlistclosed);
        assertEquals(2, open.getAdapter().getCount());
        assertEquals(1, closed.getAdapter().getCount());
        assertEquals(": DSM-LS-30", rowText(closed, 0, R.id.txt_dsmwono));
        assertEquals("Daily", rowText(open, 0, R.id.dsmfrequecyname));

        tapRow(open, 0);
        Intent arrive = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DSMLSArrivedOnSite.class.getName(), arrive.getComponent().getClassName());
        assertEquals("7301", arrive.getStringExtra("DSMCREATIONID"));
        assertEquals("TAG-5001", arrive.getStringExtra("TAGNO"));
        assertTrue(local("select StartTime from DSMCreationAsset where DSMCreationAssetIDPK='7301'").length() > 0);
        // the previous inspection's readings come in for the meters of this one
        StandIn.idleUntil(() -> "120".equals(local("select PreviousValue from DSMCreationMeterDetail where MeterReadingID='73011'")), 5000);
    }
}
