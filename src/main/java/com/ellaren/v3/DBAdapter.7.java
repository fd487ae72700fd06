package com.ellaren.v3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;

/**
 * Wrapper over the app's SQLite tables. Most query methods reassign db through DBHelper before
 * use. The insert methods and getUpdation use db as it stands, so an opening method must run first
 * or they throw a NullPointerException. Cursors returned here stay open, and the caller must close
 * them.
 */
public class DBAdapter {

    SQLiteDatabase db;
    DatabaseHelper DBHelper;

    /**
     * This stores one ppmsupervisor row, with each argument in its own column. A null argument is
     * stored as SQL NULL, and all values are stored as given, with no "null"-text handling.
     */
    public void InsertSupervisor(String PPMID,String WorkOrderNo,String Status
            ,String SupervisorStatus,String Number,String Staff,String Building,String StartTime
            ,String EndTime,String Date,String AssetID,String LocalityID,String Remark,String Updation,
                                 String PPMStageID,String Frequency,String ContractID)
    {
        ContentValues cv = new ContentValues();
        cv.put("ppmid",PPMID);
        cv.put("workorderno",WorkOrderNo);
        cv.put("status",Status);

        cv.put("supervisorstatus",SupervisorStatus);
        cv.put("Number", Number);
        cv.put("staff", Staff);
        cv.put("building", Building);
        cv.put("starttime", StartTime);
        cv.put("endtime", EndTime);
        cv.put("date",Date);
        cv.put("assetid",AssetID );
        cv.put("LocalityID",LocalityID);

        cv.put("remark",Remark);
        cv.put("updation", Updation);
        cv.put("PPMStageID", PPMStageID);
        cv.put("Frequency", Frequency);
        cv.put("ContractID", ContractID);

        // SQLiteDatabase.insert returns the new row id, or -1 without throwing when the row is
        // rejected. Since this method returns void, the caller learns nothing about a rejected
        // row. The other insert methods here behave the same way.
        db.insert("ppmsupervisor", null, cv);

    }

    /**
     * This stores one supervisorbdm row, with the arguments mapped one to one onto columns. A null
     * argument becomes SQL NULL.
     */
    public void InsertSupervisorBDM(String BDMID,String WorkOrderNo, String Status,
                                    String SupervisorStatus,String SupervisorRemark,String TechnicianID,String Building,String TechStartTime,
                                    String TechEndTime,String WorkOrderDate,String AssetID,String LocalityID,String TechRemark,
                                    String SupervisorID,String SuperSign,String SuperStartTime,String SuperEndTime,
                                    String contractid,String currectiveaction,String routecause,String carriedout,
                                    String spot, String periority,String complainername, String complainnature, String contactnumber,
                                    String offline, String description)
    {
        ContentValues cv = new ContentValues();
        cv.put("bdmid",BDMID);
        cv.put("workorderno",WorkOrderNo);
        cv.put("status",Status);

        cv.put("supervisorstatus",SupervisorStatus);
        cv.put("supervisorremark", SupervisorRemark);
        cv.put("technicianid", TechnicianID);
        cv.put("building", Building);
        cv.put("techstarttime",TechStartTime);
        cv.put("techendtime", TechEndTime);
        cv.put("workorderdate", WorkOrderDate);

        cv.put("assetid",AssetID);
        cv.put("LocalityID",LocalityID );
        cv.put("techremark", TechRemark);

        cv.put("supervisorid",SupervisorID);
        cv.put("supersign", SuperSign);
        cv.put("superstarttime", SuperStartTime);
        cv.put("superendtime", SuperEndTime);
        cv.put("contractid", contractid);
        cv.put("currectiveaction", currectiveaction);
        cv.put("routecause", routecause);
        cv.put("carriedout", carriedout);
        cv.put("spot", spot);
        cv.put("periority", periority);
        cv.put("complainername", complainername);
        cv.put("complainnature", complainnature);
        cv.put("contactnumber", contactnumber);
        cv.put("offline", offline);
        cv.put("description", description);
        db.insert("supervisorbdm", null, cv);
    }

    public void InsertRMSupervisorBDM(String BDMID,String WorkOrderNo, String Status,
                                      String SuperStartTime, String SupervisorRemark,String TechnicianID,String Building,String TechStartTime,
                                      String TechEndTime,String WorkOrderDate,String AssetID,String LocalityID,String TechRemark,
                                      String SupervisorID,String SuperSign,String SuperStartTime_,String SuperEndTime,
                                      String contractid,String currectiveaction,String routecause,String carriedout,
                                      String spot, String periority,String complainername, String complainnature, String contactnumber,
                                      String offline, String description)
    {
        ContentValues cv = new ContentValues();
        cv.put("bdmid",BDMID);
        cv.put("workorderno",WorkOrderNo);
        cv.put("status",Status);

        cv.put("superstarttime",SuperStartTime);
        cv.put("supervisorremark", SupervisorRemark);
        cv.put("technicianid", TechnicianID);
        cv.put("building", Building);
        cv.put("techstarttime",TechStartTime);
        cv.put("techendtime", TechEndTime);
        cv.put("workorderdate", WorkOrderDate);

        cv.put("assetid",AssetID);
        cv.put("LocalityID",LocalityID );
        cv.put("techremark", TechRemark);

        cv.put("supervisorid",SupervisorID);
        cv.put("supersign", SuperSign);
        cv.put("superstarttime", SuperStartTime_);
        cv.put("superendtime", SuperEndTime);
        cv.put("contractid", contractid);
        cv.put("currectiveaction", currectiveaction);
        cv.put("routecause", routecause);
        cv.put("carriedout", carriedout);
        cv.put("spot", spot);
        cv.put("periority", periority);
        cv.put("complainername", complainername);
        cv.put("complainnature", complainnature);
        cv.put("contactnumber", contactnumber);
        cv.put("offline", offline);
        cv.put("description", description);
        db.insert("rmsupervisorbdm", null, cv);

    }

    public void InsertHDSupervisorBDM(String BDMID,String WorkOrderNo, String Status,
                                      String SuperStartTime, String SupervisorRemark,String TechnicianID,String Building,String TechStartTime,
                                      String TechEndTime,String WorkOrderDate,String AssetID,String LocalityID,String TechRemark,
                                      String SupervisorID,String SuperSign,String SuperStartTime_,String SuperEndTime,
                                      String contractid,String currectiveaction,String routecause,String carriedout,
                                      String spot, String periority,String complainername, String complainnature, String contactnumber,
                                      String offline, String description)
    {
        ContentValues cv = new ContentValues();
        cv.put("bdmid",BDMID);
        cv.put("workorderno",WorkOrderNo);
        cv.put("status",Status);

        cv.put("superstarttime",SuperStartTime);
        cv.put("supervisorremark", SupervisorRemark);
        cv.put("technicianid", TechnicianID);
        cv.put("building", Building);
        cv.put("techstarttime",TechStartTime);
        cv.put("techendtime", TechEndTime);
        cv.put("workorderdate", WorkOrderDate);

        cv.put("assetid",AssetID);
        cv.put("LocalityID",LocalityID );
        cv.put("techremark", TechRemark);

        cv.put("supervisorid",SupervisorID);
        cv.put("supersign", SuperSign);
        cv.put("superstarttime", SuperStartTime_);
        cv.put("superendtime", SuperEndTime);
        cv.put("contractid", contractid);
        cv.put("currectiveaction", currectiveaction);
        cv.put("routecause", routecause);
        cv.put("carriedout", carriedout);
        cv.put("spot", spot);
        cv.put("periority", periority);
        cv.put("complainername", complainername);
        cv.put("complainnature", complainnature);
        cv.put("contactnumber", contactnumber);
        cv.put("offline", offline);
        cv.put("description", description);
        db.insert("hdsupervisorbdm", null, cv);

    }


    /**
     * This stores one DSMCreationAsset row. Latitude and Longitude go into the lowercase latitude
     * and longitude columns, which SQLite matches without regard to case.
     */
    public void InsertDSMCreationAsset(
            String DSMCreationAssetIDPK, String DSMWoID , String DSMWoNo , String DailySubmittalID ,
            String BuildingName , String DSMCreationWoNo , String WoStatus , String WoDate ,
            String AllocatedEmployeeID , String AssetID , String OrderNo , String FrequencyName ,
            String StartTime , String EndTime , String Remarks , String DSMTypeID , String DivisionName ,
            String LocalityID , String ContractID , String LocalityName , String ContractName ,
            String Offline, String FrequencyID, String Latitude, String Longitude){
        ContentValues cv = new ContentValues();

        cv.put("DSMCreationAssetIDPK",DSMCreationAssetIDPK);
        cv.put("DSMWoID",DSMWoID);
        cv.put("DSMWoNo",DSMWoNo);
        cv.put("DailySubmittalID",DailySubmittalID);
        cv.put("BuildingName", BuildingName);
        cv.put("DSMCreationWoNo", DSMCreationWoNo);
        cv.put("WoStatus", WoStatus);
        cv.put("WoDate", WoDate);
        cv.put("AllocatedEmployeeID",AllocatedEmployeeID);
        cv.put("AssetID", AssetID);
        cv.put("OrderNo", OrderNo);
        cv.put("FrequencyName", FrequencyName);
        cv.put("StartTime",StartTime);
        cv.put("EndTime", EndTime);
        cv.put("Remarks", Remarks);
        cv.put("DSMTypeID", DSMTypeID);
        cv.put("DivisionName",DivisionName);
        cv.put("LocalityID",LocalityID);
        cv.put("ContractID", ContractID);
        cv.put("LocalityName", LocalityName);
        cv.put("ContractName", ContractName);
        cv.put("Offline", Offline);
        cv.put("FrequencyID", FrequencyID);
        cv.put("latitude", Latitude);
        cv.put("longitude", Longitude);

        db.insert("DSMCreationAsset", null, cv);
    }

    public void InsertDSMeterDetail(String MeterReadingID,String DSMCreationID,
                                    String MeterLevelID1,String MeterLevelID2,
                                    String MeterLevelID3,String MeterLevelID4,
                                    String MeterLevelID5,String RangeFrom,
                                    String RangeTo,String DefaultValue,
                                    String Remarks,String Value,
                                    String ValueString,String Mandatory,
                                    String MeterFormatDetailIDPK)
    {
        ContentValues cv = new ContentValues();

        cv.put("MeterReadingID",MeterReadingID);
        cv.put("DSMCreationID",DSMCreationID);
        cv.put("MeterLevelID1",MeterLevelID1);
        cv.put("MeterLevelID2",MeterLevelID2);
        cv.put("MeterLevelID3", MeterLevelID3);
        cv.put("MeterLevelID4", MeterLevelID4);
        cv.put("MeterLevelID5", MeterLevelID5);

        String RangeFrom_str=RangeFrom;
        // Only the literal four-letter text "null" becomes an empty string, so "null" is stored as
        // "" while "12" is kept. A Java null reference throws on equals, so these six arguments
        // must not be null.
        if(RangeFrom_str.equals("null"))
            RangeFrom_str="";

        String RangeTo_str=RangeTo;
        if(RangeTo_str.equals("null"))
            RangeTo_str="";

        String DefaultValue_str=DefaultValue;
        if(DefaultValue_str.equals("null"))
            DefaultValue_str="";

        String Remarks_str= Remarks;
        if(Remarks_str.equals("null"))
            Remarks_str="";

        String Value_str=Value;
        if(Value_str.equals("null"))
            Value_str="";

        String ValueString_str=ValueString;
        if(ValueString_str.equals("null"))
            ValueString_str="";

        cv.put("RangeFrom",RangeFrom_str);
        cv.put("RangeTo",RangeTo_str);
        cv.put("DefaultValue",DefaultValue_str);
        cv.put("Remarks",Remarks_str);
        cv.put("Value",Value_str);
        cv.put("ValueString",ValueString_str);
        // Mandatory and MeterFormatDetailIDPK skip the "null" check, so the text "null" is stored
        // as it is.
        cv.put("Mandatory",Mandatory);
        cv.put("MeterFormatDetailIDPK",MeterFormatDetailIDPK);

        db.insert("DSMCreationMeterDetail", null, cv);
    }

    public void InsertDSMeterRegistry(String MeterFormatIDPK,String MeterFormatCode,String MeterFormatName){
        ContentValues cv = new ContentValues();

        cv.put("MeterFormatIDPK",MeterFormatIDPK);
        cv.put("MeterFormatCode",MeterFormatCode);
        cv.put("MeterFormatName",MeterFormatName);

        db.insert("DSMMeterRegistry", null, cv);
    }

    public void InsertDSMeterRegistKEY_DSMMETERDETAILIDPKry(String key_DSMMeterDetailIDPK,
                                                            String _DSMMeterDetailId,String DSMMeterDetailName){
        ContentValues cv = new ContentValues();

        cv.put("MeterFormatIDPK",key_DSMMeterDetailIDPK);
        cv.put("MeterFormatCode",_DSMMeterDetailId);
        cv.put("MeterFormatName",DSMMeterDetailName);

        db.insert("DSMMeterRegistry", null, cv);
    }

    public void InsertDisciplineRemarks(String DisciplineName, String Remarks){

        ContentValues cv = new ContentValues();

        cv.put("DisciplineName",DisciplineName);
        cv.put("Remarks",Remarks);

        db.insert("DisciplineRemarks", null, cv);
    }

    /**
     * Unlike the other secondary-employee inserts, this one also records SecStaffID and
     * LocalityID.
     */
    public void secondaryemp(String staffid,String secstaffid,String username,String ID,
                             String isPPM,String localityId,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("SecStaffID", secstaffid);
        cv.put("LocalityID", localityId);
        cv.put("ID",ID );
        cv.put("IsPPM", isPPM);
        cv.put("updation",updation);
        db.insert("secondaryemps", null, cv);
    }
    /**
     * ccmsecondaryemp, rmccmsecondaryemp and hdccmsecondaryemp write the same five columns and
     * differ only in the target table. The three bdm variants below do the same with IsBDM in
     * place of IsCCM.
     */
    public void ccmsecondaryemp(String staffid,String username,String ID,
                                String isCCM,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsCCM", isCCM);
        cv.put("updation",updation);
        db.insert("ccmsecondaryemp", null, cv);
    }

    public void rmccmsecondaryemp(String staffid,String username,String ID,
                                  String isCCM,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsCCM", isCCM);
        cv.put("updation",updation);
        db.insert("rmccmsecondaryemp", null, cv);
    }

    public void hdccmsecondaryemp(String staffid,String username,String ID,
                                  String isCCM,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsCCM", isCCM);
        cv.put("updation",updation);
        db.insert("hdccmsecondaryemp", null, cv);
    }

    public void bdmsecondaryemp(String staffid,String username,String ID,
                                String isBdm,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsBDM", isBdm);
        cv.put("updation",updation);
        db.insert("bdmsecondaryemp", null, cv);
    }

    public void rmbdmsecondaryemp(String staffid,String username,String ID,
                                  String isBdm,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsBDM", isBdm);
        cv.put("updation",updation);
        db.insert("rmbdmsecondaryemp", null, cv);
    }

    public void hdbdmsecondaryemp(String staffid,String username,String ID,
                                  String isBdm,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsBDM", isBdm);
        cv.put("updation",updation);
        db.insert("hdbdmsecondaryemp", null, cv);
    }

    public void Insert_localityregistry(String LocalityID,String LocalityName,String ContractID,String ContractName) {
        ContentValues cv = new ContentValues();
        cv.put("LocalityID",LocalityID);
        cv.put("LocalityName", LocalityName);
        cv.put("ContractID",ContractID);
        cv.put("ContractName", ContractName);
        db.insert("localityregistry", null, cv);
    }

    public void Insert_status(String CheckstatusID,String CheckstatusName,String Isrunningstat) {
        ContentValues cv = new ContentValues();
        cv.put("checkstatusid", CheckstatusID);
        cv.put("checkstatusname", CheckstatusName);
        cv.put("isrunningstat", Isrunningstat);
        db.insert("status", null, cv);
    }

    public void Insert_rmstatus(String CheckstatusID,String CheckstatusName,String Isrunningstat) {
        ContentValues cv = new ContentValues();
        cv.put("checkstatusid", CheckstatusID);
        cv.put("checkstatusname", CheckstatusName);
        cv.put("isrunningstat", Isrunningstat);
        db.insert("rmstatus", null, cv);
    }

    public void Insert_hdstatus(String CheckstatusID,String CheckstatusName,String Isrunningstat) {
        ContentValues cv = new ContentValues();
        cv.put("checkstatusid", CheckstatusID);
        cv.put("checkstatusname", CheckstatusName);
        cv.put("isrunningstat", Isrunningstat);
        db.insert("hdstatus", null, cv);
    }

    public void Insert_IncidentType(String IncidentTypeID,String IncidentTypeName) {
        ContentValues cv = new ContentValues();
        cv.put("IncidentTypeID", IncidentTypeID);
        cv.put("IncidentTypeName", IncidentTypeName);
        db.insert("IncidentType", null, cv);
    }

    public void Insert_DSMOS(String RunningStatusDetailID,String DSMCreationID,
                             String RunningCheckStatusID,String OperationStatus,
                             String Remarks,String Value,String EndValue,String ActionTaken)
    {
        ContentValues cv = new ContentValues();
        cv.put("RunningStatusDetailID",RunningStatusDetailID);
        cv.put("DSMCreationID",DSMCreationID);

        // The same rule applies as in InsertDSMeterDetail: the text "null" is stored as "" and a
        // null reference throws. RunningStatusDetailID and DSMCreationID are stored unchanged.
        String RunningCheckStatusID_str=RunningCheckStatusID;
        if(RunningCheckStatusID_str.equals("null"))
            RunningCheckStatusID_str="";

        String OperationStatus_str=OperationStatus;
        if(OperationStatus_str.equals("null"))
            OperationStatus_str="";


        String Remarks_str=Remarks;
        if(Remarks_str.equals("null"))
            Remarks_str="";

        String Value_str=Value;
        if(Value_str.equals("null"))
            Value_str="";

        String EndValue_str=EndValue;
        if(EndValue_str.equals("null"))
            EndValue_str="";

        String ActionTaken_str=ActionTaken;
        if(ActionTaken_str.equals("null"))
            ActionTaken_str="";


        cv.put("RunningCheckStatusID",RunningCheckStatusID_str);
        cv.put("OperationStatus",OperationStatus_str);
        cv.put("Remarks",Remarks_str);
        cv.put("Value",Value_str);
        cv.put("EndValue",EndValue_str);
        cv.put("ActionTaken",ActionTaken_str);


        db.insert("DSMOperationStatusDetail", null, cv);

    }

    public void createTables(String createSQL)
    {
        // This opens the writable database, creating it if needed, then runs createSQL. execSQL
        // runs a single statement, so several CREATE statements need separate calls.
        db=DBHelper.getWritableDatabase();
        db.execSQL(createSQL);
    }

    public int getCount(String table)
    {
        db=DBHelper.getReadableDatabase();
        // The table name is joined into the SQL text unquoted, so it must be a valid table name.
        // The count comes from a cursor over every row of the table.
        Cursor mCount= db.rawQuery("Select * From "+table,null);
        int x = mCount.getCount();
        mCount.close();
        return x;
    }

    public int commonCount(String sql)
    {
        db=DBHelper.getReadableDatabase();
        // The whole query runs and the result is the number of rows it yields, so the statement
        // must be a SELECT.
        Cursor mCount= db.rawQuery(sql,null);
        int x = mCount.getCount();
        mCount.close();
        return x;
    }

    public void commondelete(String TableName)
    {
        db=DBHelper.getWritableDatabase();

        // The argument runs as one complete SQL statement, not as a table name. This differs from
        // commonDelete, which builds a delete from a bare table name.
        db.execSQL(TableName);
    }

    public int ppmcount(){
        db=DBHelper.getReadableDatabase();
        Cursor mCount= db.rawQuery("SELECT  * FROM  ppm",null);
        int ppmcount=mCount.getCount();
        mCount.close();
        return ppmcount;
    }

    public String getDate(){
        db=DBHelper.getReadableDatabase();
        // Without ORDER BY, the row picked by limit 1 is not fixed, so the result is only stable
        // when every ppm row holds the same date. An empty ppm table makes getString throw.
        String query="SELECT  date FROM  ppm limit 1";
        Cursor mCount= db.rawQuery(query,null);
        mCount.moveToFirst();
        String date = mCount.getString(0);
        mCount.close();
        return date;
    }



    public void InsertUpdation(){
        db=DBHelper.getWritableDatabase();

        // The three rows are seeded only when the table is empty. Once any row exists, even one
        // outside these three, repeated calls add nothing.
        Cursor c=db.rawQuery("select count(*) from TableUpdation",null);
        c.moveToFirst();
        int count=c.getInt(0);
        c.close();
        if(count ==0){
            db.execSQL("Insert into TableUpdation (TableName,TableUpdation) values ('Staff','0')");
            db.execSQL("Insert into TableUpdation (TableName,TableUpdation) values ('Asset','0')");
            db.execSQL("Insert into TableUpdation (TableName,TableUpdation) values ('Subcomponent','0')");
        }
    }

    public String getUpdation(){
        ArrayList<String> myarray = new ArrayList<String>();
        String date="SELECT  TableUpdation FROM  TableUpdation";
        // This uses db without opening it, so another method must already have assigned db. Only
        // the first row's TableUpdation is read, and with no rows the column read throws.
        Cursor mCount= db.rawQuery(date,null);
        mCount.moveToFirst();
        String updation=mCount.getString(mCount.getColumnIndexOrThrow("TableUpdation"));
        mCount.close();
        myarray.add(updation);
        String id = "";

        for(int i = 0; i < myarray.size(); i++)
        {
            id += ","+myarray.get(i);
        }
        // The value gets a comma in front and is split again, so index 1 is the text before any
        // comma in the stored value. For example, "5" becomes ",5", splits to ["", "5"] and
        // returns "5", while "3,4" becomes ",3,4" and returns "3".
        String [] separated = id.split(",",0);
        updation = separated[1];
        return updation;
    }

    public void insertlocation(String AssetID, double latitude, double longitude) {
        String linsert="insert into AssetLocation(AssetID,Latitude,Longitude) values (?,?,?)";
        db=DBHelper.getWritableDatabase();
        // String.valueOf turns a null AssetID into the text "null", so the row gets that literal
        // string rather than SQL NULL. The doubles are stored as their decimal text, e.g. 12.5
        // becomes "12.5".
        db.execSQL(linsert, new Object[]{String.valueOf(AssetID), String.valueOf(latitude), String.valueOf(longitude)});
    }

    public Cursor GetAssetlocation() {
        db=DBHelper.getReadableDatabase();
        String sql = "select * from AssetLocation";
        // Every AssetLocation row is returned, and the caller must close the cursor.
        return db.rawQuery(sql,null);
    }

    public void smiassetlocation(String AssetID, double latitude, double longitude) {
        String linsert="update smiasset SET Latitude=?,Longitude=? where assetid=?";
        db=DBHelper.getWritableDatabase();
        // AssetID is bound as text, so a null id matches only rows whose assetid is the text
        // "null". When no row matches, nothing changes and no error is raised.
        db.execSQL(linsert, new Object[]{String.valueOf(latitude), String.valueOf(longitude), String.valueOf(AssetID)});
    }

    public Cursor getUpdate_AssetMapping(String Value, String AssetTagNo,String RFID,String MappedStatus) {
        String assetmapped="update asset_taglist SET RFID=?,MappedStatus=? where EquipmentName=?  and AssetTagNo =?";
        db=DBHelper.getWritableDatabase();
        db.execSQL(assetmapped, new Object[]{String.valueOf(RFID), String.valueOf(MappedStatus), String.valueOf(Value), String.valueOf(AssetTagNo)});
        // This always returns null; the update is the method's only effect. When no row has both
        // the given EquipmentName and AssetTagNo, nothing changes and no error is raised.
        return null;
    }

    public Cursor selectuserid(){
        db=DBHelper.getReadableDatabase();
        String sql = "select Sessionid from Session";
        return db.rawQuery(sql,null);
    }

    public Cursor serviceuserid(String username){
        String sql = "select userid from login where username=?";
        db=DBHelper.getReadableDatabase();
        // A null username is bound as the text "null", so it matches only a row holding exactly
        // that text.
        return db.rawQuery(sql,new String[]{String.valueOf(username)});
    }

    public void insertuserid(String sessionid) {
        String linsert="insert into Session (Sessionid) values (?)";
        db=DBHelper.getWritableDatabase();
        // Each call appends another Session row without replacing an earlier Sessionid, so
        // selectuserid can return several rows.
        db.execSQL(linsert, new Object[]{String.valueOf(sessionid)});
    }

    public void insert_contractid_localiyid_for_locationWise_WO_Count(String ContractID, String LocalityID) {
        String linsert="insert into MaintaincontractlocalityID (ContractID,LocalityID) values (?,?)";
        db=DBHelper.getWritableDatabase();
        // Each call appends a row, so repeating a ContractID and LocalityID pair produces
        // duplicates unless the table itself forbids them.
        db.execSQL(linsert, new Object[]{String.valueOf(ContractID), String.valueOf(LocalityID)});
    }

    public Cursor get_contractid_localiyid_for_locationWise_WO_Count() {
        db=DBHelper.getReadableDatabase();
        String sql = "SELECT * FROM MaintaincontractlocalityID";
        return db.rawQuery(sql,null);
    }

    //BARCODE STATUS for PPM WO

    public Cursor PPM_BarcodeStatus(String WorkOrderID, String stage) {
        // stage is bound to Type and WorkOrderID to WOID, while the step name is fixed to
        // BARCODE_STATUS.
        String sql = "select * from WorkorderStat where StepName = 'BARCODE_STATUS' and Type = ? and WOID =?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(stage), String.valueOf(WorkOrderID)});
    }

    //GetPPMDetail for PPM WO

    public Cursor GetPPMDetail(String WOID) {
        String sql = "select * from ppm where ppmid=?";
        db=DBHelper.getReadableDatabase();
        // A null WOID is bound as the text "null", so the cursor is then empty unless a ppmid
        // holds that exact text.
        return db.rawQuery(sql,new String[]{String.valueOf(WOID)});
    }

    public Cursor GetHDCCMDetail(String WOID) {
        String sql = "select * from hdccm where BDMWorkOrderID=?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WOID)});
    }

    public Cursor GetppmSupervisorDetail(String WorkOrderID) {
        String sql = "select * from ppmsupervisor where ppmid=?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    public Cursor GetHDBDMDetail(String WorkOrderID) {
        String sql = "select * from hdbdm where bdmid=?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    public Cursor GetRMBDMDetail(String WorkOrderID) {
        String sql = "select * from rmbdm where bdmid=?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    //BARCODE STATUS for HDCCM WO

    public Cursor HDCCM_BarcodeStatus(String WorkOrderID, String stage) {
        String sql = "select * from WorkorderStat where StepName = 'BARCODE_STATUS' and Type = ? and WOID =?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(stage), String.valueOf(WorkOrderID)});
    }

    public Cursor HDCCM_FinalStatus(String WorkOrderID, String stage, String StepName) {
        // All three filters are bound parameters, so StepName is matched as exact text and never
        // parsed as SQL.
        String sql = "select * from WorkorderStat where StepName = ? and Type = ? and WOID =?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(StepName), String.valueOf(stage), String.valueOf(WorkOrderID)});
    }

    public Cursor HDCCM_FinalStatus_New(String WorkOrderID) {
        String sql = "select * from hdccmmaterialrequestandissue where HDCCMID = ? ";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    //PPM_Material_FinalStatus for PPM WO

    public Cursor PPM_FinalStatus_Material(String WorkOrderID) {
        String sql = "select * from ppmmaterialrequestandissue where PPMID = ? ";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    public Cursor getHomeIP_VersionDetails(){
        String sql = "SELECT * FROM GlobalURL";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public Cursor Get_InProgress_PPM_WO(){
        // A LIKE with wildcards on both sides matches any status that contains InProgress.
        // SQLite's LIKE ignores ASCII case, so "inprogress" matches as well.
        String sql = "SELECT workorderno FROM ppm where status like '%"+"InProgress"+"%'";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public Cursor Get_InProgress_HDCCM_WO(){
        String sql = "SELECT * FROM hdccm where Status like '%"+"InProgress"+"%'";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public Cursor Get_InProgress_HDBDM_WO(){
        String sql = "SELECT workorderno FROM hdbdm where status like '%"+"InProgress"+"%'";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public Cursor Get_InProgress_RMBDM_WO(){
        String sql = "SELECT * FROM rmbdm where status like '%"+"InProgress"+"%'";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public int dsmcount(){
        db=DBHelper.getReadableDatabase();
        // SQLite table names are not case-sensitive, so this counts the same table that
        // InsertDSMCreationAsset fills.
        Cursor mCount= db.rawQuery("SELECT * FROM dsmcreationasset",null);
        int dsmcount=mCount.getCount();
        mCount.close();
        return dsmcount;
    }

    public void commonDelete(String TableName){

        // The table name is joined into the SQL text, so it must be a plain table name. Every row
        // is removed while the table itself stays.
        String deletquery="Delete From "+TableName;
        db=DBHelper.getWritableDatabase();
        db.execSQL(deletquery);

    }

    public void deleteassettable() {
        db=DBHelper.getWritableDatabase();
        String linsert="delete from smiasset";
        db.execSQL(linsert);
    }

    public void deletestafftable() {
        db=DBHelper.getWritableDatabase();
        String linsert="delete from login";
        db.execSQL(linsert);
    }


    public Cursor configtablediv(){
        db= DBHelper.getReadableDatabase();
        // Only rows whose status is exactly the text 'true' are returned. SQLite compares text
        // case-sensitively by default, so 'True' does not match.
        String query = "select category from config where category in ('division','nondivision') and status ='true'";
        Cursor cursor = db.rawQuery(query,null);

        return cursor;
    }

    public void configtablenondiv(){
        db= DBHelper.getReadableDatabase();
    }

    public void singleuser(){
        db= DBHelper.getReadableDatabase();
    }

    public void multiuser(){
        db= DBHelper.getReadableDatabase();
    }


}
