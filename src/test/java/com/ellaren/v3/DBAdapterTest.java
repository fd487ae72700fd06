/*
 * Robolectric tests of DBAdapter against its real SQLite file. The first test parses onCreate in
 * DBAdapter.java for every create table statement and checks that each table exists after open.
 * The others put rows in through the adapter's insert methods or raw SQL, then check what its
 * query and count methods return, often beside a near-miss row that must be left out.
 */
package com.ellaren.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellaren.v3.commonfiles.Incident_input_master;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    /** Every table that DatabaseHelper.onCreate declares exists once the adapter is opened. */
    @Test
    public void openCreatesEveryTableOfTheSchema() throws Exception {
        // The path is relative to the working directory, which must be the module folder holding
        // src/main.
        String source = new String(Files.readAllBytes(
                Paths.get("src/main/java/com/ellaren/v3/DBAdapter.java")), StandardCharsets.UTF_8);
        // Keeps only the text between the onCreate and onUpgrade signatures, so create statements
        // elsewhere are not counted. If either signature text changes, indexOf gives -1 and
        // substring throws.
        String onCreate = source.substring(source.indexOf("public void onCreate(SQLiteDatabase db)"),
                source.indexOf("public void onUpgrade(SQLiteDatabase db"));
        List<String> tables = new ArrayList<>();
        // Captures the name after create table, with or without if not exists, in any letter case;
        // CREATE TABLE IF NOT EXISTS rmbdm ( gives rmbdm.
        Matcher m = Pattern.compile("create table (?:if not exists )?(\\w+)", Pattern.CASE_INSENSITIVE).matcher(onCreate);
        while (m.find()) {
            tables.add(m.group(1));
        }
        // Stops a pattern that finds nothing from letting the existence check pass on an empty
        // list.
        assertTrue(tables.size() > 100);

        new DBAdapter(RuntimeEnvironment.getApplication()).open();
        // Opens the FMMS database file read only, to see what open left on disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("FMMS").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> missing = new ArrayList<>();
        for (String table : tables) {
            // Uses collate nocase because the pattern matched names in any case, while
            // sqlite_master keeps them as written.
            Cursor c = db.rawQuery("select 1 from sqlite_master where type='table' and name=? collate nocase",
                    new String[] {table});
            if (!c.moveToFirst()) {
                missing.add(table);
            }
            c.close();
        }
        db.close();
        assertEquals("tables missing after open", new ArrayList<String>(), missing);
    }

    /** A server setting written through Global_Service is what DataBindToApplication puts in use, each image from its own column. */
    @Test
    public void storedServiceUrlIsReadBackIntoUse() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        ServerConfigInfo info = new ServerConfigInfo();
        info.setServiceURL("http://127.0.0.1:8099/fm/Reach");
        info.setReleaseName("V 3.0");
        info.setProjectKey("PK-1");
        info.setLoginImage("login.png");
        info.setSplashImageTop("top.png");
        info.setSplashImageBottom("bottom.png");
        // The asserts below read back the URL and the three images, each of which must come from
        // its own column.
        adapter.Global_Service(info);

        assertTrue(adapter.checkGlobalURL_has_entries());
        // The URL must then be in both the static DBAdapter.serverurl and the MyApplication
        // instance.
        adapter.DataBindToApplication();
        assertEquals("http://127.0.0.1:8099/fm/Reach", DBAdapter.serverurl);
        assertEquals("http://127.0.0.1:8099/fm/Reach", ((MyApplication) MyApplication.getContext()).getServiceURL());
        assertEquals("login.png", ((MyApplication) MyApplication.getContext()).getLoginImage());
        assertEquals("top.png", ((MyApplication) MyApplication.getContext()).getSplashImageTop());
        assertEquals("bottom.png", ((MyApplication) MyApplication.getContext()).getSplashImageBottom());
    }

    /** A wing of the incident master is stored with both its id and its name. */
    @Test
    public void incidentWingKeepsIdAndName() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        Incident_input_master wing = new Incident_input_master();
        wing.ID = "31";
        wing.Code = "W-E";
        wing.Name = "East Wing";
        adapter.insert_incidententry_input_wing_Master_insertion(wing);
        // Matching on both AssWingIDPK and AssWingName checks that id 31 and name East Wing land
        // in their own columns. Code is not checked.
        assertEquals(1, adapter.commonCount("select * from incidentWing where AssWingIDPK='31' and AssWingName='East Wing'"));
    }

    /** The transferred materials of one work order are listed, and not those of another. */
    @Test
    public void transferMaterialDetailListsTheWorkOrdersTransferredRows() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        // Two work orders, each with one row of status 2; asking for 7001 must give M1 alone, not
        // M2 from 7002.
        adapter.commondelete("insert into hdccmmaterialrequestandissue (HDCCMID, MaterialID, Status) values ('7001', 'M1', '2')");
        adapter.commondelete("insert into hdccmmaterialrequestandissue (HDCCMID, MaterialID, Status) values ('7002', 'M2', '2')");
        Cursor c = adapter.SelectTransfer_MaterialDetail("7001");
        assertTrue(c.moveToFirst());
        assertEquals("M1", c.getString(c.getColumnIndex("MaterialID")));
        assertEquals(1, c.getCount());
        c.close();
    }

    /** Pictures selected by type are those of that type only. */
    @Test
    public void selectPictureReturnsOnlyThatTypesPictures() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        // Both rows share Ids 5, so only Type tells them apart. The first result column must be
        // the file name.
        adapter.commondelete("insert into PictureCount (Ids, Type, Filename) values ('5', 'RM_BDM_ATTEND', 'attend.jpg')");
        adapter.commondelete("insert into PictureCount (Ids, Type, Filename) values ('5', 'RM_BDM_CONTAIN', 'contain.jpg')");
        Cursor c = adapter.SelectPicture("RM_BDM_CONTAIN");
        assertTrue(c.moveToFirst());
        assertEquals("contain.jpg", c.getString(0));
        assertEquals(1, c.getCount());
        c.close();
    }

    /** A technician's search of their open or standby RM orders lists only their own, in the chosen contract and locality. */
    @Test
    public void rmOrderSearchKeepsToTheTechniciansContractAndLocality() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        // Columns are work order, status, technician and contract, all in locality L1. For T1 in
        // C1, RM-2 has another technician, RM-3 another contract and RM-5 another technician. That
        // leaves RM-1 as the only open match and RM-4 as the only standby match.
        String[][] rows = {{"RM-1", "", "T1", "C1"}, {"RM-2", "", "T2", "C1"}, {"RM-3", "", "T1", "C2"},
                {"RM-4", "Standby", "T1", "C1"}, {"RM-5", "Standby", "T2", "C1"}};
        for (String[] r : rows) {
            adapter.commondelete("insert into rmbdm (workorderno, status, TechnicianID, ContractID, LocalityID) values ('"
                    + r[0] + "', '" + r[1] + "', '" + r[2] + "', '" + r[3] + "', 'L1')");
        }
        // Arguments are technician, contract, locality and then the search text RM-, which all
        // five rows start with.
        Cursor open = adapter.rm_bdmworkorder_With_Param_filter("T1", "C1", "L1", "RM-");
        assertTrue(open.moveToFirst());
        assertEquals("RM-1", open.getString(open.getColumnIndex("workorderno")));
        assertEquals(1, open.getCount());
        open.close();
        Cursor standby = adapter.rm_bdmstandbyworkorder_With_Param_filter("T1", "C1", "L1", "RM-");
        assertTrue(standby.moveToFirst());
        assertEquals("RM-4", standby.getString(standby.getColumnIndex("workorderno")));
        assertEquals(1, standby.getCount());
        standby.close();
    }

    /** A search that matches several open RM CCM orders of one contract lists each of them. */
    @Test
    public void rmCcmSearchListsEveryMatchOfTheContract() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        adapter.commondelete("insert into rmccm (WorkOrderNo, Status, TechnicianID, ContractID, LocalityID) values ('CC-1', '', 'T1', 'C1', 'L1')");
        adapter.commondelete("insert into rmccm (WorkOrderNo, Status, TechnicianID, ContractID, LocalityID) values ('CC-2', '', 'T1', 'C1', 'L1')");
        // Here the search text comes first, then technician, contract, locality and a last WO_NO.
        // Both CC rows match and must both be listed.
        Cursor c = adapter.rm_ccmworkorderFilter_With_ContractID_LocalityID("CC-", "T1", "C1", "L1", "WO_NO");
        assertEquals(2, c.getCount());
        c.close();
    }

    /** The division ID of a help desk work order is that of its asset. */
    @Test
    public void hdCcmDivisionIdIsItsAssetsDivision() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        adapter.commondelete("insert into smiasset (assetid, DivisionID, DivisionName) values ('A9', 'D4', 'Electrical')");
        // The work order row holds only an asset and a division name. D4 exists only on the asset
        // row, so it must be reached through AssetID.
        adapter.commondelete("insert into hdccm (BDMWorkOrderID, AssetID, DivisionName) values ('9001', 'A9', 'Electrical')");
        assertEquals("D4", adapter.Get_DivisionID_FROM_HDCCMID("9001"));
    }

    /** An asset stored through the short insert keeps its place names. */
    @Test
    public void shortAssetRowKeepsItsPlaceNames() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        // Only assetid and the five place names in the assertion below are checked.
        adapter.InsertToAsset("7001", "TAG-7001", "Room 12", "Floor 2", "Electrical", "Chiller", "Block A", "HVAC",
                "BC7001", "11", "1", "0", "0", "0");
        assertEquals(1, adapter.commonCount("select * from smiasset where assetid = '7001' and SpotName = 'Room 12'"
                + " and FloorName = 'Floor 2' and DivisionName = 'Electrical' and BuildingName = 'Block A' and DisciplineName = 'HVAC'"));
    }

    /** The R&M view rows of a work order's materials and checkpoints are stored. */
    @Test
    public void rmViewRowsAreStored() {
        DBAdapter adapter = new DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        // One material row and one checkpoint row for work order 9001. Each assertion finds its
        // row by values given here, such as used quantity 2 from the fourth argument.
        adapter.InsertRMBDMMaterialView("9001", "302", "5", "2");
        adapter.InsertRMBDMDetails_for_View("RM-9001", "Belt tension", "1", "", "", "9001", "41", "1", "", "", "11", "1", "K1");
        assertEquals(1, adapter.commonCount("select * from rmmaterialrequestedforview where ccmid = '9001' and materialid = '302' and usedqty = '2'"));
        assertEquals(1, adapter.commonCount("select * from rmbdmcheckpointdetailsforview where ComplaintNo = 'RM-9001' and DetailsID = '41'"));
    }
}
