package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method fetches the database from DBHelper and stores it in db, so DBHelper must be set
 * before any call. Every method that returns a Cursor leaves closing it to the caller. Arguments
 * pass through String.valueOf, so a null argument is bound as the text "null" and matches no real
 * value instead of failing at bind time.
 */
public class DBAdapter {
    DatabaseHelper DBHelper;
    SQLiteDatabase db;

    public Cursor getSpinnerSpotIDDetail(String SpotName) {
        String query = "Select Distinct SpotIDPK from spinner_spot where SpotName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(SpotName)});
    }

    public Cursor getSPRootCauseID(String RootCauseName) {
        String query = "Select Distinct RootCauseID from hdccmrootcause where RootCauseName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(RootCauseName)});
    }

    public String[] getSPRootCauseName() {
        String query = "Select Distinct RootCauseName from hdccmrootcause ";
        Cursor cursor = DBHelper.getReadableDatabase().rawQuery(query, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty array is returned. A NULL name is added as null.
        cursor.moveToFirst();
        List<String> listdata = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            int col = cursor.getColumnIndex("RootCauseName");
            listdata.add(cursor.getString(col));
            cursor.moveToNext();

        }
        cursor.close();

        String[] array = new String[listdata.size()];
        listdata.toArray(array);
        return array;
    }

    public Cursor getTaglistData() {
        // A NULL RFID makes the != test not true, so rows with NULL RFID are left out as well as
        // empty ones.
        String query = "Select * from asset_taglist where RFID!=''";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }


    public Cursor getHDCCMSelectedsecondaryemp(String EmpId, String ID) {
        // EmpId is compared with the employeename column.
        String query = "Select * from hdccmselectedsecondaryemp  where employeename =? and ID =?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(EmpId), String.valueOf(ID)});
    }

    public Cursor getTaglistDataMapping() {
        // Matches only an empty RFID. Rows whose RFID is NULL are not returned, because = with
        // NULL is never true.
        String query = "Select * from asset_taglist where RFID ='" + "" + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getMappedTagCount() {
        // The caller reads the count with getCount. The query returns the same rows as
        // getTaglistData.
        String query = "Select * from asset_taglist where RFID !='" + "" + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getOverallTagCount() {
        String query = "Select * from asset_taglist ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }


    public Cursor getMappedTagDetails() {
        String query = "Select * from asset_taglist  where MappedStatus='1'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getReplaceTagDetails() {
        String query = "Select * from asset_taglist  where RFID !='" + "" + "' and RFID IS NOT NULL";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getCheckTagAvilalble(String rfidtag) {
        String query = "Select * from asset_taglist  where RFID=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(rfidtag)});
    }

    public Cursor UpdateMatched(String RFTag) {
        String query = "UPDATE asset_taglist SET MatchedAsset='1' where RFID=?";
        String[] args = {String.valueOf(RFTag)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        // The UPDATE is applied by execSQL. The returned cursor wraps the same UPDATE, has no
        // result columns, and SQLite runs the statement again when the cursor is first read
        // (getCount, moveToFirst). Because it sets a fixed value, a second run leaves the same
        // state. Callers should close the cursor.
        return db.rawQuery(query, args);
    }

    public Cursor UpdateMisplacedAsset(String RFTag) {
        String query = "UPDATE asset_taglist SET MisplacedAsset='1' where RFID=?";
        String[] args = {String.valueOf(RFTag)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor Update_MisplacedTag(String servertag) {
        String query = "UPDATE store_tagno SET MatchedTag='1' where ScannedTag=?";
        String[] args = {String.valueOf(servertag)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor getMatchedTagDetails() {
        String query = "Select * from asset_taglist  where MatchedAsset='1'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getMisPlacedTagDetails() {
        String query = "Select * from store_tagno where MatchedTag='0'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getMissedTagDetails() {
        String query = "Select * from asset_taglist  where MatchedAsset='0'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }


    public Cursor getCheckpoin_RMExecutionData(String ID) {
        String query = "select * from rmbdmcheckpointdetails where ComplaintID =?";
        // A writable handle also serves reads here.
        db = DBHelper.getWritableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(ID)});
    }

    // DSMOS Flow
    public Cursor getDSMOSFrequency(String Employee_ID) {

        // CursorAdapter needs a column named _id. With GROUP BY FrequencyName, SQLite takes _id
        // from one row of each group, so it is not a stable key for the frequency. Rows with
        // WoStatus='' are the open ones; the update methods below set them to 'Completed'.
        String sqlQuery = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount "
                + "from DSMCreationAsset where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=? "
                + "group by FrequencyName";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(Employee_ID)});
    }

    public Cursor getDSMOSFrequency_With_ContractID_LocalityID(String Employee_ID, String ContractID, String locality_ID, String AssetID) {

        String sqlQuery = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount "
                + "  ,DSMWoNo " + "  from DSMCreationAsset where WoStatus='' and DSMTypeID=2 and ContractID =? and LocalityID =? " + " and " +
                "AllocatedEmployeeID=? and AssetID = ? " + "group by FrequencyName  ";
        // Only the query text is logged; the bound argument values do not appear in it.
        Log.i("Query", sqlQuery);
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(Employee_ID), String.valueOf(AssetID)});
    }

    public Cursor getDSMOSID(String Employee_ID, String ContractID, String locality_ID, String AssetID, String FrequencyName) {

        String sqlQuery = "Select _id,DSMCreationAssetIDPK  , DailySubmittalID , BuildingName "
                + " from DSMCreationAsset where WoStatus='' and DSMTypeID=2 and ContractID =? and LocalityID =? " + " and " +
                "AllocatedEmployeeID=? and AssetID = ? "
                + " and FrequencyName = ? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(Employee_ID), String.valueOf(AssetID), String.valueOf(FrequencyName)});
    }

    public Cursor getDSMOSID_LS(String Employee_ID, String ContractID, String locality_ID, String AssetID, String FrequencyName) {

        // Same as getDSMOSID except DSMTypeID is 3 instead of 2.
        String sqlQuery = "Select _id,DSMCreationAssetIDPK  , DailySubmittalID , BuildingName "
                + " from DSMCreationAsset where WoStatus='' and DSMTypeID=3 and ContractID =? " +
                "and LocalityID =? " + " and " +
                "AllocatedEmployeeID=? and AssetID = ? "
                + " and FrequencyName = ? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(Employee_ID), String.valueOf(AssetID), String.valueOf(FrequencyName)});
    }

    public Cursor getDSMOSFrequencyCompleted(String Employee_ID) {

        String sqlQuery = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount from DSMCreationAsset where WoStatus='Completed' and DSMTypeID=2 and AllocatedEmployeeID=?"
                + " group by FrequencyName";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(Employee_ID)});

    }

    public Cursor getDSMOSFrequencyCompleted_with_ContractID_LocalityID(String Employee_ID, String ContractID, String locality_ID, String AssetID) {

        String sqlQuery = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount  " + " ,DSMWoNo" +
                " from DSMCreationAsset where WoStatus='Completed' and ContractID =? and LocalityID " +
                "=? and DSMTypeID=2 and AllocatedEmployeeID=? and AssetID = ? "
                + "group by FrequencyName";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(Employee_ID), String.valueOf(AssetID)});

    }

    public Cursor frequencyid(String FrequencyName) {

        // LIMIT 1 without ORDER BY returns the FrequencyID of an arbitrary matching row. It is
        // only meaningful if all rows with one FrequencyName share a FrequencyID.
        String sqlQuery = "Select _id,FrequencyID from DSMCreationAsset where FrequencyName=? Limit 1";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(FrequencyName)});
    }

    public Cursor getDSMOSBuilding(String freque_name, String employeeID) {

        // BuildingName is aliased to _id for CursorAdapter. DISTINCT applies to the whole selected
        // row, so one building with two DailySubmittalID values gives two rows with the same _id.
        String sqlQuery = "Select Distinct BuildingName as _id,DailySubmittalID,BuildingName,FrequencyName from "
                + "DSMCreationAsset where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=? and FrequencyName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(freque_name)});

    }


    public Cursor getDSMOSBuilding_With_ContractID_LocalityID(String freque_name, String employeeID, String ContractID, String locality_ID) {

        String sqlQuery = "Select Distinct BuildingName as _id,DailySubmittalID,BuildingName,FrequencyName from "
                + "DSMCreationAsset where WoStatus='' and DSMTypeID=2 and ContractID =? " +
                "and LocalityID =? and AllocatedEmployeeID=? and " +
                "FrequencyName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(employeeID), String.valueOf(freque_name)});

    }

    public Cursor getDSMOSAsset(String submittalID, String employeeID, String freque_name, String BuildingName) {

        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName "
                + "from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=?"
                + " and FrequencyName=?"
                + " and DailySubmittalID=? and BuildingName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(freque_name),
                String.valueOf(submittalID), String.valueOf(BuildingName)});
    }

    public Cursor getDSMOSAsset_with_ContractID_LocalityID(String submittalID, String employeeID, String freque_name, String BuildingName,
                                                           String contractID, String localityID) {

        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName "
                + "from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=?"
                + " and FrequencyName=?"
                + " and DailySubmittalID=? " + " and " + " DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? " + " and"
                + "  DSMCreationAsset.BuildingName =?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(freque_name),
                String.valueOf(submittalID), String.valueOf(contractID), String.valueOf(localityID),
                String.valueOf(BuildingName)});
    }

    public Cursor DSMOSWoAssetCount(String employeeID, String ContractID, String locality_ID) {
        // There is no WoStatus filter, so WoCount counts open and completed work orders together.
        // Columns outside the GROUP BY list (_id, DSMCreationAssetIDPK) come from one row of each
        // group.
        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName  ,  count(DSMCreationAssetIDPK) as WoCount "
                + " from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where  "
                + "DSMTypeID=2 and AllocatedEmployeeID=? " +
                " and " +
                " DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? " +
                "group by DSMCreationAsset.AssetID ,   assettagno , assetname , DSMCreationAsset.BuildingName";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(ContractID),
                String.valueOf(locality_ID)});
    }

    public Cursor DSMLSWoAssetCount(String employeeID, String ContractID, String locality_ID) {
        // Same query as DSMOSWoAssetCount, but with DSMTypeID 3 instead of 2.
        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName  ,  count(DSMCreationAssetIDPK) as WoCount "
                + " from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where  "
                + "DSMTypeID=" + 3 +
                " and AllocatedEmployeeID=? " +
                " and " +
                " DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? " +
                "group by DSMCreationAsset.AssetID ,   assettagno , assetname , DSMCreationAsset.BuildingName";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(ContractID),
                String.valueOf(locality_ID)});
    }

    public Cursor getDSMOSAsset_from_assettagno_with_ContractID_LocalityID(String tagno, String submittalID, String employeeID, String freque_name, String BuildingName,
                                                                           String ContractID, String locality_ID) {

        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName "
                + "from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=?"
                + " and smiasset.assettagno like ?"
                + " and "
                + " FrequencyName=?"
                + " and DailySubmittalID=? " + " and " + " DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? " + " and"
                + "  DSMCreationAsset.BuildingName =?";
        db = DBHelper.getReadableDatabase();
        // The tag text is wrapped in % on both sides, so any assettagno containing it matches. A %
        // or _ typed by the user acts as a wildcard, and SQLite LIKE ignores case for ASCII
        // letters. A null tagno becomes "%null%".
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), "%" + tagno + "%",
                String.valueOf(freque_name), String.valueOf(submittalID), String.valueOf(ContractID),
                String.valueOf(locality_ID), String.valueOf(BuildingName)});
    }

    public Cursor getDSMOSAssetID(String submittalID, String employeeID, String freque_name, String BuildingName) {

        // Ordering by DSMCreationAssetIDPK makes LIMIT 1 pick the open row with the lowest primary
        // key.
        String sqlQuery = "Select DSMCreationAsset.AssetID from DSMCreationAsset where WoStatus='' and  DSMTypeID=2 and  "
                + "AllocatedEmployeeID=?"
                + " and FrequencyName=?"
                + " and BuildingName=? and DailySubmittalID=?"
                + " order by DSMCreationAssetIDPK Limit 1";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(freque_name),
                String.valueOf(BuildingName), String.valueOf(submittalID)});
    }

    public Cursor getDSMOSAssetTagno(String AssetID) {

        String sqlQuery = "Select assettagno from smiasset where assetid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(AssetID)});
    }

    public Cursor dsmosstatus(String _id) {
        String sqlQuery = "Select _id,Remarks,Value,OperationStatus,EndValue,ActionTaken from DSMOperationStatusDetail where  DSMCreationID=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(_id)});
    }

    public Cursor dsmosdailysubmiitalindexof(String id, String FrequencyName, String AllocatedEmployeeID, String BuildingName) {

        String sqlQuery = "Select DSMCreationAsset._id,DSMCreationAssetIDPK from DSMCreationAsset where BuildingName=? and DailySubmittalID=? and FrequencyName=? and AllocatedEmployeeID=? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(BuildingName), String.valueOf(id),
                String.valueOf(FrequencyName), String.valueOf(AllocatedEmployeeID)});
    }

    public Cursor dsmosstatusupdate(String _id, String remarks, String EndValue, String ActionTaken,
                                    String Value, String OperationStatus, String RCID) {
        // The table name differs only in case from DSMOperationStatusDetail, which SQLite treats
        // as the same table. Every detail row for the DSMCreationID is overwritten.
        String sqlQuery = "UPDATE DSMoperationStatusDetail SET Remarks=?,EndValue=?"
                + ",ActionTaken=?,Value=?,OperationStatus=?,RunningCheckStatusID=?"
                + " where DSMCreationID=?";
        String[] args = {String.valueOf(remarks), String.valueOf(EndValue), String.valueOf(ActionTaken),
                String.valueOf(Value), String.valueOf(OperationStatus), String.valueOf(RCID), String.valueOf(_id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sqlQuery, args);
        return db.rawQuery(sqlQuery, args);
    }

    public Cursor dsmosstatusupdateinasset(String id) {

        // This marks a single asset row by primary key. updateDSMOSremark instead completes every
        // row of one work order and frequency.
        String sqlQuery = "UPDATE DSMCreationAsset SET WoStatus='Completed'where DSMCreationAssetIDPK=?";
        String[] args = {String.valueOf(id)};

        db = DBHelper.getWritableDatabase();
        db.execSQL(sqlQuery, args);
        return db.rawQuery(sqlQuery, args);
    }

    public Cursor dsmosstatusused() {

        // Text comparison in SQLite is case-sensitive by default, so only status names spelled
        // exactly 'OK' or 'NOT OK' are returned.
        String Query = "select _id,checkstatusid,checkstatusname from status where checkstatusname in ('OK','NOT OK')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(Query, null);
    }

    public Cursor dsmosgetassetid(String _id) {

        String Query = "select _id,AssetID from DSMCreationAsset where  DSMCreationAssetIDPK=? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(Query, new String[]{String.valueOf(_id)});
    }

    public Cursor dsmosgettagno(String _id) {
        String Query = "select _id,assettagno from smiasset where assetid=? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(Query, new String[]{String.valueOf(_id)});
    }

    /**
     * Counts rows of the work order and frequency that are still open; 0 means every row is
     * completed. freqid is compared against FrequencyName, so it must hold the name, not an id.
     */
    public int dsmosstatusCheck(String id, String freqid) {

        int value = 0;
        String query = "select * from DSMCreationAsset where DSMWoID=?"
                + " and FrequencyName=? and WoStatus=''";
        db = DBHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id), String.valueOf(freqid)});

        value = cursor.getCount();

        cursor.close();
        return value;

    }

    /**
     * Completes every row of the work order with this frequency in one statement. Wostatus names
     * the same column as WoStatus because SQLite identifiers are case-insensitive.
     */
    public Cursor updateDSMOSremark(String id, String remark, String stime,
                                    String freqid) {

        String Query = "update DSMCreationAsset set Remarks=?"
                + ",EndTime=?,Wostatus='Completed' where DSMWoID=?"
                + " and FrequencyName=?";
        String[] args = {String.valueOf(remark), String.valueOf(stime), String.valueOf(id), String.valueOf(freqid)};
        db = DBHelper.getWritableDatabase();

        db.execSQL(Query, args);

        return db.rawQuery(Query, args);
    }

    /**
     * Same as the four-argument overload, but Remarks is left unchanged.
     */
    public Cursor updateDSMOSremark(String id, String stime, String freqid) {

        String Query = "update DSMCreationAsset set EndTime=?"
                + ",Wostatus='Completed' where DSMWoID=?"
                + " and FrequencyName=?";
        String[] args = {String.valueOf(stime), String.valueOf(id), String.valueOf(freqid)};
        db = DBHelper.getWritableDatabase();

        db.execSQL(Query, args);

        return db.rawQuery(Query, args);
    }

    public Cursor DSMOSstarttime(String starttime, String WoID) {
        // Sets StartTime on every row of the work order, whatever its frequency or status.
        String Query = "UPDATE DSMCreationAsset SET StartTime = ? where DSMWoID=?";
        String[] args = {String.valueOf(starttime), String.valueOf(WoID)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(Query, args);
        return db.rawQuery(Query, args);
    }


    public Cursor getDSMOS_DSMWoIDFrequencyName(String id) {

        String query = "select DSMWoID,FrequencyName from DSMCreationAsset where DSMCreationAssetIDPK = ? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(id)});

    }

    public Cursor DSMOS(String Woid, String freqname) {

        // Every returned row gets an extra sign column holding '0'.
        String Query = "select *,'0' as sign from DSMCreationAsset where DSMWoID=? and FrequencyName=?";
        db = DBHelper.getReadableDatabase();

        return db.rawQuery(Query, new String[]{String.valueOf(Woid), String.valueOf(freqname)});
    }

    public Cursor getDSMOSWoID(String dailysubmittalid) {

        String query = "select DSMWoID from DSMCreationAsset where DailySubmittalID=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(dailysubmittalid)});

    }

    // DSMCreationAssetIDPK is a comma-separated id list placed inside IN (...)
    public Cursor DSMOSDetail(String DSMCreationAssetIDPK, String freqName) {

        // Only freqName is bound as a parameter. The id list is pasted as SQL text into both IN
        // lists, so it must hold only ids separated by commas. A row is returned only when its
        // DSMCreationID is in the list and the matching DSMCreationAsset row has the given
        // FrequencyName.
        String Query = "select * from DSMOperationStatusDetail where DSMCreationID in ("
                + DSMCreationAssetIDPK
                + ") and DSMCreationID in (select DSMCreationAssetIDPK from DSMCreationAsset where DSMCreationAssetIDPK in ("
                + DSMCreationAssetIDPK + ") and FrequencyName=?)";
        db = DBHelper.getReadableDatabase();

        return db.rawQuery(Query, new String[]{String.valueOf(freqName)});
    }

    public void updateDSMOSOffline(String DSMCreationAssetIDPK, String CompanyID, String Frequency_name) {

        // WorkType is always 'DSMOS'. CompanyID is stored in UserID and Frequency_name in
        // FrequencyID. Repeated calls insert repeated rows.
        String Query = "insert into Offline (WorkType,WorkID,UserID,FrequencyID)"
                + " values ('DSMOS',?,?,?)";

        db = DBHelper.getWritableDatabase();
        db.execSQL(Query, new String[]{String.valueOf(DSMCreationAssetIDPK), String.valueOf(CompanyID),
                String.valueOf(Frequency_name)});
    }

    public Cursor dsmosorderok(String id) {
        String Query = "UPDATE DSMCreationAsset SET OrderNo = 'OK' where DSMCreationAssetIDPK = ?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(Query, args);
        return db.rawQuery(Query, args);
    }

    public Cursor dsmosordernotok(String id) {
        String Query = "UPDATE DSMCreationAsset SET OrderNo = 'NOTOK' where DSMCreationAssetIDPK = ?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(Query, args);
        return db.rawQuery(Query, args);
    }


    public Cursor ppmworkorder_id() {
        String query = "";
        // If opening the database throws, the exception is only logged and rawQuery runs on
        // whatever db held before, which is null on the first call.
        try {
            query = "SELECT  ppmid  FROM  ppm";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor hdccmworkorder_id() {
        String query = "";
        try {
            query = "SELECT  BDMWorkOrderID   FROM  hdccm";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor hdbdmworkorder_id() {
        String query = "";
        try {
            query = "SELECT  bdmid    FROM  hdbdm";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor dsmworkorder_id() {
        String query = "";
        try {
            query = "SELECT  DSMCreationAssetIDPK    FROM  DSMCreationAsset";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor rmccmworkorder_id() {
        String query = "";
        try {
            query = "SELECT  BDMWorkOrderID    FROM  rmccm";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor rmbdmworkorder_id() {
        String query = "";
        try {
            query = "SELECT   bdmid   FROM  rmbdm ";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public String Get_Picture_Name(String type, String ID) {

        String Query = "SELECT  Imagebasesixtyfour  FROM PictureCount  where  Type =?  and Ids = ? ";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(type), String.valueOf(ID)});
        // The string "0" is returned when no picture row exists, so callers must test for "0"
        // rather than null. A matching row with a NULL column yields null.
        String picname = "0";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            picname = cursor.getString(0);
            cursor.close();
        } else {
            picname = "0";
        }
        return picname;
    }

    public Cursor deleteofflinedata() {

        // Clears queued rows of every WorkType, not only DSMOS.
        String Query = "delete from Offline";
        db = DBHelper.getWritableDatabase();
        db.execSQL(Query);
        // Rerunning the DELETE when the cursor is read changes nothing on an already empty table.
        return db.rawQuery(Query, null);

    }
}
