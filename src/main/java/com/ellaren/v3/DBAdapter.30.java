package com.ellaren.v3;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds the SQLiteOpenHelper that builds this app's local SQLite schema. All tables are declared
 * in DatabaseHelper.onCreate, and GlobalURL is created again in onUpgrade.
 */
public class DBAdapter {

    /**
     * SQLiteOpenHelper calls onCreate once, when the file has no schema version yet. It calls
     * onUpgrade when the stored version is lower than the one passed in. Both run inside a
     * transaction the helper opens. The new version is stored when either method returns normally.
     * Both methods here catch their own exceptions, so a failing statement never stops the
     * database from opening, and the version still advances.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * The version must be 1 or more, or SQLiteOpenHelper throws IllegalArgumentException.
         * Raising it above the stored value makes the next open run onUpgrade. A null name gives
         * an in-memory database that is lost when it closes. No file is opened here; that waits
         * for the first getWritableDatabase or getReadableDatabase call.
         */
        DatabaseHelper(Context context, String name, int version) {
            // A null CursorFactory makes queries return the default SQLiteCursor.
            super(context, name, null, version);
        }

        /**
         * Builds every table on a fresh file. There are no foreign keys, so statement order
         * matters only because all statements share one try block.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The first statement that throws skips every statement after it. The SQLException is
            // only printed and onCreate still returns normally. The helper then records the
            // version and never calls onCreate for this file again, so the skipped tables stay
            // absent unless an upgrade step creates them.
            try {
                // NVARCHAR(6000) gets TEXT affinity and SQLite does not enforce the length, so
                // longer strings are stored whole. AUTOINCREMENT keeps _id rising and never reuses
                // an id freed by a delete. Its counter lives in sqlite_sequence.
                db.execSQL("create table if not exists smiasset(_id integer PRIMARY KEY AUTOINCREMENT, assetid text,assettagno text, SpotID text,SpotName text,FloorID text,FloorName text,DivisionID text,DivisionName text,assetname text, BuildingID text,BuildingName text,DisciplineID text,DisciplineName text,barcode text ,localityid text,LocalityName text,contractid text,ContractName text,IsBDM text,RFID_TAGID text,EquipmentRefNo text,Latitude NVARCHAR(6000),Longitude NVARCHAR(6000));");

                // DATE gives NUMERIC affinity. Inserting the text "1700" stores the integer 1700,
                // while text such as "10:30 AM" stays text. Reads of these columns can therefore
                // return either type.
                db.execSQL("create table if not exists attendance(_id integer PRIMARY KEY AUTOINCREMENT,userid text,longitude text,latitude text,timein DATE,timeout DATE);");

                // Ids, counts and amounts here are TEXT, so ORDER BY on them is textual: "10"
                // sorts before "9". Cast them in SQL when numeric order is needed.
                db.execSQL("create table if not exists bdm(_id integer PRIMARY KEY AUTOINCREMENT,workorderno text,complainnature text,building text,periority text,spot text,complainername text,contactnumber text,bdmid text,workorderdate Date,currectiveaction text ,routecause text,carriedout text,starttime Date,endtime Date,observation text,assetid text,status text,TechnicianID text,Sgn text,OccupantRemark text,OccupantSign text,IsAlerted text,LocalityID text,ContractID text,OccupantName text,Description text,IsDefective text,AssetCondition text,AssetStatus text,OccRating text,IsInvoiced text,ReceivedAmount text,TotalInvoiceAmt text,latitude text,longitude text);");

                // Amount is TEXT, so ordering by it is textual ("100" before "20"). Each row links
                // to a bdm row only through the Bdmid string; no constraint enforces that link.
                db.execSQL("create table if not exists Bdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT,Bdmid text,Narration text,Amount text);");

                // Stock is TEXT, so comparing it with a number in SQL is textual unless it is cast
                // first.
                db.execSQL("create table if not exists material(_id integer PRIMARY KEY AUTOINCREMENT,MaterialID text,MaterialCode text,MaterialName text,IsBOQ text,Stock text);");

                // Qty is TEXT; the same textual ordering applies as for the other quantity
                // columns.
                db.execSQL("create table if not exists ppmmaterial(_id integer PRIMARY KEY AUTOINCREMENT,CreationAssetID text,MaterialID text,Qty text);");

                db.execSQL("create table if not exists materialrequest(_id integer PRIMARY KEY AUTOINCREMENT,materialrequestid text,materialid text,quantity text,bdmid text,ccmid text,materialname text);");

                // RootCause, WorkOrderDate, StartTime and EndTime are declared Date and get
                // NUMERIC affinity. Any of them given numeric-looking text is stored as a number.
                db.execSQL("create table if not exists ccm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,WorkOrderDate Date,ComplainerName text,PriorityName text,RootCause Date,Status text ,SpotName text,BuildingName text,DivisionName text,MobileNo text,StartTime Date,EndTime Date,Observation text,IsAlerted text,LocalityID text,Sign text,ContractID text,Updation text,Description text,IsDefective text,latitude text,longitude text);");

                db.execSQL("create table if not exists config(_id integer PRIMARY KEY AUTOINCREMENT,category text,status text,count text,isupdate text,localityid text);");

                db.execSQL("create table if not exists DSMCreationAsset(_id integer PRIMARY KEY AUTOINCREMENT,DSMCreationAssetIDPK text,DSMWoID text,DSMWoNo text,DailySubmittalID text,BuildingName text,DSMCreationWoNo text,WoStatus text,WoDate text,AllocatedEmployeeID text,AssetID text,OrderNo text,FrequencyName text,StartTime text,EndTime text,Remarks text,DSMTypeID text,DivisionName text,LocalityID text,ContractID text,LocalityName text,ContractName text,Offline text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',FrequencyID text,latitude text,longitude text);");

                //DSM Creation Meter Detail
                db.execSQL("create table if not exists DSMCreationMeterDetail(_id integer PRIMARY KEY AUTOINCREMENT,MeterReadingID text,DSMCreationID text,MeterLevelID1 text,MeterLevelID2 text,MeterLevelID3 text,MeterLevelID4 text,MeterLevelID5 text,RangeFrom text,RangeTo text,DefaultValue text,Remarks text,Value text,ValueString text,Mandatory text,TypeChar1 text,TypeChar2 text,TypeChar3 text,MeterFormatDetailIDPK text,PreviousValue text);");

                // Holds the meter format list; its rows have no link column to
                // DSMCreationMeterDetail.
                db.execSQL("create table if not exists DSMMeterRegistry(_id integer PRIMARY KEY AUTOINCREMENT,MeterFormatIDPK text,MeterFormatCode text,MeterFormatName text);");

                // IncidentDate (DATE) and IncidentTime (DATETIME) both get NUMERIC affinity, so
                // numeric-looking text becomes a number on insert.
                db.execSQL("create table if not exists incident(_id integer PRIMARY KEY AUTOINCREMENT,Incidentid text,IncidentNo text,Incident text,TypeOfIncident text,ReasonOfIncident text,ActionTaken text,Recommendation text,IncidentDate DATE,IncidentTime DATETIME,assetid text,bdmid text,ppmid text,otherdetails text,Sign text,TempID text,ContractName text,LocalityName text,BuildingName text,FloorName text,SpotName text,DivisionName text,Status text);");

                db.execSQL("create table if not exists materialrequested(_id integer PRIMARY KEY AUTOINCREMENT,ccmid text,materialid text,quantity text,usedqty text);");

                // This statement has no "if not exists", so it throws if the table is already
                // present. That can happen only when onCreate meets a file that already holds the
                // table, and it would then skip every statement below. ntext gets TEXT affinity.
                db.execSQL("create table supervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, bdmid ntext ,workorderno ntext ,status ntext, supervisorstatus ntext,supervisorremark ntext, technicianid ntext ,building ntext, techstarttime ntext, techendtime ntext, workorderdate ntext, assetid ntext, LocalityID ntext, techremark ntext, supervisorid ntext, supersign ntext, superstarttime ntext, superendtime ntext, contractid ntext, currectiveaction ntext, routecause ntext, carriedout ntext, spot ntext, periority ntext, complainername ntext, complainnature ntext, contactnumber ntext,offline ntext,description ntext,rating text,feedback text); ");

                // isOnlineUpload, isOfflineUpload and isUpload default to the text '0' when an
                // insert omits them, never NULL. remarks has no enforced length.
                db.execSQL("create table if not exists ppm(_id integer PRIMARY KEY AUTOINCREMENT, ppmid text,workorderno text , status text ,Number text, staff text, building text, starttime text, endtime text, date Date, assetid text,localityid text,frequency text,remarks NVARCHAR(6000),contractid text,contractname text,localityname text,updation text,SLATime text,SLADateTime text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',offline text,latitude text,longitude text);");

                // The lowercase "primary key autoincrement" behaves the same as the uppercase form
                // in the other tables.
                db.execSQL("create table if not exists ppmdetails (_id integer primary key autoincrement,workorderno text ,checkpoint text, checkstatus text , pointno text ,remarks text , value text ,ppmid text , detailsid text , detailstatus text ,supervisorremarks text ,supervisorstatus text,localityid text,checkstatusid text,orderkey text,updation text,ischeckedstatus text);");

                // No "if not exists" here either, so an existing table of this name makes the
                // statement throw and ends table creation at this point.
                db.execSQL("create table ppmsupervisordetails (_id integer primary key autoincrement,ppmid text , detailsid text , supervisorremarks text,supervisorstatus text,techremark text,pointno text DEFAULT '',techstatus text,checkpoint text,checkstatusid text,updation text,workorderno text,value text,detailstatus text,localityID text,ischeckedstatus text);");

                // No "if not exists"; a failure here skips everything below, starting with
                // ppmtools. starttime, endtime and date are NUMERIC affinity, while starttimewo
                // and endtimewo are TEXT.
                db.execSQL("create table ppmsupervisor(_id integer PRIMARY KEY AUTOINCREMENT, ppmid text , workorderno text , status text,supervisorstatus text,Number text,Staff text,building text,starttime Date,endtime Date,date Date,assetid text,LocalityID text,remark NVARCHAR(6000),updation text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',offline text,PPMStageID text,Frequency text,ContractID text,starttimewo text,endtimewo text);");

                db.execSQL("create table if not exists ppmtools(_id integer primary key autoincrement,ToolsID text,ToolsName text,ToolsQty text,PPMID text);");

                // Every column is TEXT, so issupervisor and isprimary are matched as strings, not
                // booleans.
                db.execSQL("create table if not exists login(_id integer PRIMARY KEY AUTOINCREMENT,userid text,username text,password text,issupervisor text,isprimary text,contractid text,localityid text);");

                db.execSQL("create table if not exists subcomponent(_id integer PRIMARY KEY AUTOINCREMENT,subcomponentid text,subcomponentname text,assetid text,tagno text,building text,floor text,technicialspecification text);");

                db.execSQL("create table if not exists TableUpdation(_id integer PRIMARY KEY AUTOINCREMENT,TableName text,TableUpdation text,TableID text);");

                db.execSQL("create table if not exists localityregistry(_id integer PRIMARY KEY AUTOINCREMENT,LocalityID text ,LocalityName text,ContractID text,ContractName text);");

                // statustype has no declared type, so it has no affinity and keeps values exactly
                // as inserted. The text "5" and the integer 5 are then different and do not
                // compare equal.
                db.execSQL("create table if not exists employeestatus (_id integer PRIMARY KEY AUTOINCREMENT,employeeid text,statustype,starttime text,endtime text,localityid text);");

                db.execSQL("create table if not exists tempsuper(_id integer PRIMARY KEY AUTOINCREMENT,supervisorid text,supervisorname text);");

                db.execSQL("create table if not exists secondaryemps(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,SecStaffID text,username text,ID text,IsPPM text,LocalityID text,updation text);");

                db.execSQL("create table if not exists ccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsCCM text,updation text);");

                db.execSQL("create table if not exists bdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsBDM text,updation text);");

                db.execSQL("create table if not exists temp(_id integer PRIMARY KEY AUTOINCREMENT,localityid text,contractid text);");

                db.execSQL("create table if not exists status(_id integer PRIMARY KEY AUTOINCREMENT,checkstatusid text,checkstatusname text,isrunningstat text);");

                db.execSQL("create table if not exists standbystatus(_id integer PRIMARY KEY AUTOINCREMENT,ppmid text,timefrom text,timeto text,status text,orderno text,worktype text,updation text);");

                db.execSQL("create table if not exists DSMOperationStatusDetail(_id integer PRIMARY KEY AUTOINCREMENT,RunningStatusDetailID text,DSMCreationID text,RunningCheckStatusID text,OperationStatus text,Remarks text,Value text,EndValue text,ActionTaken text);");

                // Every id here is TEXT, so lookups must pass the same string form that was
                // stored.
                db.execSQL("create table if not exists Offline(_id integer PRIMARY KEY AUTOINCREMENT,WorkType text,WorkID text,UserID text,FrequencyID text);");

                db.execSQL("create table if not exists Session(_id integer PRIMARY KEY AUTOINCREMENT,Sessionid text);");

                db.execSQL("create table if not exists DisciplineRemarks(_id integer PRIMARY KEY AUTOINCREMENT,DisciplineName text,Remarks text);");

                db.execSQL("create table if not exists BackupRegistry(_id integer PRIMARY KEY AUTOINCREMENT,ID text,StartTime Date,EndTime Date);");

                db.execSQL("create table if not exists IncidentType(_id integer PRIMARY KEY AUTOINCREMENT,IncidentTypeID text,IncidentTypeName text);");

                db.execSQL("create table if not exists EmployeeTodayStatus(_id integer PRIMARY KEY AUTOINCREMENT,EmployeeID text,StatusType text,StartTime Date,EndTime Date,LocalityID text,TotalTime Date,StatusDate Date);");

                db.execSQL("create table if not exists AssetLocation(_id integer PRIMARY KEY AUTOINCREMENT,AssetID text,Latitude text,Longitude text);");

                // Imagebasesixtyfour gets TEXT affinity and holds the whole string with no length
                // limit. A row must still fit in one CursorWindow to be read back through a
                // cursor. Piccount gets INTEGER affinity, so numeric text becomes an integer.
                db.execSQL("create table if not exists PictureCount(_id integer PRIMARY KEY AUTOINCREMENT,Ids text,Type text,Filename text,Imagebasesixtyfour NVARCHAR ,Filesize text,Piccount integer);");

                // Same layout as ppm minus the upload flags and name columns, so a row copied from
                // ppm must leave those columns out.
                db.execSQL("create table if not exists PPMInProgress(_id integer PRIMARY KEY AUTOINCREMENT, ppmid text,workorderno text , status text ,Number text, staff text, building text, starttime text, endtime text, date Date, assetid text,localityid text,frequency text,remarks NVARCHAR(6000),contractid text,updation text,offline text);");

                db.execSQL("create table if not exists bdmcheckpointdetails (_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                // OccRating defaults to the text '0.0', not a number, when an insert omits it. The
                // three upload flags default to the text '0'.
                db.execSQL("create table if not exists rmbdm(_id integer PRIMARY KEY AUTOINCREMENT,workorderno text,complainnature text,building text,periority text,spot text,complainername text,contactnumber text,bdmid text,workorderdate Date,currectiveaction text ,routecause text,carriedout text,starttime Date,endtime Date,observation text,assetid text,status text,TechnicianID text,Sgn text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',OccupantMobileNo text,OccupantEmailID text,OccupantRemark text,OccupantSign text,IsAlerted text,LocalityID text,ContractID text,LocalityName text,DivisionName text,ContractName text,OccupantName text,Description text,IsDefective text,AssetCondition text,AssetStatus text,OccRating text DEFAULT '0.0',IsInvoiced text,SLATime text,SLADateTime text,PriorityIDPK text,ReceivedAmount text,TotalInvoiceAmt text,latitude text,longitude text);");

                // CCMTargetTypeID has no declared type and so no affinity, unlike the same column
                // in hdccm. latitude, longitude and the occupant columns default to the text '0'
                // when omitted.
                db.execSQL("create table if not exists rmccm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,WorkOrderDate Date,ComplainerName text,PriorityName text,RootCause Date,Status text ,SpotName text,BuildingName text,DivisionName text,MobileNo text,StartTime Date,EndTime Date,Observation text,IsAlerted text,LocalityID text,LocalityName text,PriorityIDPK text,Sign text,ITCFlag text DEFAULT '0',CCMTargetTypeID,MaintenanceDuration text,OccupantSign text,ContractID text,ContractName text,Updation text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',Description text,IsDefective text,latitude text DEFAULT '0',longitude text DEFAULT '0',OccupantRemark text DEFAULT '0',OccupantName text DEFAULT '0',OccupantMobileNo text DEFAULT '0',OccupantEmailID text DEFAULT '0');");

                db.execSQL("create table if not exists rmbdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsBDM text,updation text);");

                db.execSQL("create table if not exists rmccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsCCM text,updation text);");

                db.execSQL("create table if not exists rmbdmcheckpointdetails(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text,ischeckedstatus text);");

                db.execSQL("create table if not exists rmmaterialrequest(_id integer PRIMARY KEY AUTOINCREMENT,materialrequestid text,materialid text,quantity text,bdmid text,ccmid text,materialname text);");

                db.execSQL("create table if not exists rmmaterialrequested(_id integer PRIMARY KEY AUTOINCREMENT,ccmid text,materialid text,quantity text,usedqty text);");

                db.execSQL("create table if not exists rmBdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT,Bdmid text,Narration text,Amount text);");

                db.execSQL("create table if not exists rmccmcheckpointdetails (_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                // Unlike rmccm, the time columns here are TEXT, so stored values come back exactly
                // as written, with no numeric conversion.
                db.execSQL("create table if not exists rmccmdetailsforviewinbdm(_id integer primary key autoincrement,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,EmployeeName text,WorkOrderDate text,ComplainerName text,PriorityName text,RootCause text,SpotName text,BuildingName text,DivisionName text,MobileNo  text,StartTime text,EndTime text,Observation text,OccupantName text,OccupantMobileNo text,OccupEmail text,IsAlerted text,LocalityID text,Sign text,ContractID text,Updation text);");

                db.execSQL("create table if not exists rmccmcheckpointdetailsforviewinbdm(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , CheckPointID text ,SupervisorStatus text,SupervisorValue text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists rmccmmaterialrequestedforviewinbdm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,MaterialID text,Qty text,UsedQty text);");

                db.execSQL("create table if not exists rmsupervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, bdmid ntext ,workorderno ntext ,status ntext, supervisorstatus ntext,supervisorremark ntext, technicianid ntext ,building ntext, techstarttime ntext, techendtime ntext, workorderdate ntext, assetid ntext, LocalityID ntext, techremark ntext, supervisorid ntext, supersign ntext, superstarttime ntext, superendtime ntext, contractid ntext, currectiveaction ntext, routecause ntext, carriedout ntext, spot ntext, periority ntext, complainername ntext, complainnature ntext, contactnumber ntext,offline ntext,description ntext,rating text,feedback text); ");

                db.execSQL("create table if not exists rmstatus(_id integer PRIMARY KEY AUTOINCREMENT,checkstatusid text,checkstatusname text,isrunningstat text);");

                db.execSQL("create table if not exists MaintaincontractlocalityID(_id integer PRIMARY KEY AUTOINCREMENT,ContractID text,LocalityID text);");

                //Supplementary Master
                db.execSQL("create table if not exists rmSupplementaryMaster(_id integer PRIMARY KEY AUTOINCREMENT,CCMSupID text,SupplimentryCode text,SupplimentryName text);");

                //Sumplymentry Cost
                db.execSQL("create table if not exists rmSupplimentaryCostNarrationList(_id integer PRIMARY KEY AUTOINCREMENT,rmwoid text,CCMSupID text,Narration text,Amount text);");

                //CCM Target Type
                db.execSQL("create table if not exists rmccmtargettype(_id integer PRIMARY KEY AUTOINCREMENT,CCMID text,CCMTargetTypeID text,CCMTargetTypeName text,MaintenanceDuration text,CCMTargetTypeMaintenanceDuration text);");

                // Carries the bdm columns plus upload flags and SLA fields. The upload flags
                // default to the text '0' and OccRating to '0.0' when an insert omits them.
                db.execSQL("create table if not exists hdbdm(_id integer PRIMARY KEY AUTOINCREMENT,workorderno text,complainnature text,building text,DivisionName text,periority text,spot text,complainername text,contactnumber text,bdmid text,workorderdate Date,currectiveaction text ,routecause text,carriedout text,starttime Date,endtime Date,observation text,assetid text,status text,TechnicianID text,Sgn text,OccupantRemark text,OccupantSign text,OccupantMobileNo text,IsAlerted text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',LocalityID text,ContractID text,ContractName text,LocalityName text,OccupantName text,OccupantEmailID text,Description text,IsDefective text,SLATime  text,SLADateTime  text,FloorName  text,PriorityIDPK  text,IsInvoiced text,ReceivedAmount text,TotalInvoiceAmt text,OccRating text DEFAULT '0.0',AssetCondition text,AssetStatus text,latitude text,longitude text);");

                // RootCause is declared Date (NUMERIC affinity) while RootCauseID is TEXT. The
                // status columns such as ArrivalStat and BarcodeStat default to the text '0', and
                // OccupantRating to '0.0'.
                db.execSQL("create table if not exists hdccm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,WorkOrderDate Date,ComplainerName text,PriorityName text,RootCause Date,RootCauseID text,Status text ,SpotName text,BuildingName text,DivisionName text,MobileNo text,StartTime Date,EndTime Date,AttendBy text DEFAULT '0',ContainBy text DEFAULT '0',BDMStartTime text,FixBy text DEFAULT '0',ArrivalStat text DEFAULT '0',BarcodeStat text DEFAULT '0',IsArrivedAtSite text DEFAULT '0',Observation text,IsAlerted text,LocalityID text,LocalityName text,Sign text,ITCFlag text DEFAULT '0',CCMTargetTypeID text DEFAULT '',MaintenanceDuration text,correctiveaction text DEFAULT '',carriedout text DEFAULT '',OccupantSign text,ContractID text,ContractName text,Updation text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',Description text,IsDefective text,SLATime  text,SLADateTime  text,FloorName  text,PriorityIDPK  text,latitude text DEFAULT '0',longitude text DEFAULT '0',OccupantRemark text DEFAULT '',OccupantName text ,OccupantMobileNo text ,OccupantEmailID text ,OccupantRating text DEFAULT '0.0',CategoryName text ,PreferredTime text );");

                db.execSQL("create table if not exists hdbdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsBDM text,updation text);");

                db.execSQL("create table if not exists hdccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsCCM text,updation text);");

                db.execSQL("create table if not exists hdbdmcheckpointdetails(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists hdmaterialrequest(_id integer PRIMARY KEY AUTOINCREMENT,materialrequestid text,materialid text,quantity text,bdmid text,ccmid text,materialname text);");

                db.execSQL("create table if not exists hdmaterialrequested(_id integer PRIMARY KEY AUTOINCREMENT,ccmid text,materialid text,quantity text,usedqty text);");

                db.execSQL("create table if not exists hdBdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT,Bdmid text,Narration text,Amount text);");

                db.execSQL("create table if not exists hdccmcheckpointdetails (_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists hdccmdetailsforviewinbdm(_id integer primary key autoincrement,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,EmployeeName text,WorkOrderDate text,ComplainerName text,PriorityName text,RootCause text,SpotName text,BuildingName text,DivisionName text,MobileNo  text,StartTime text,EndTime text,Observation text,OccupantName text,OccupantMobileNo text,OccupEmail text,IsAlerted text,LocalityID text,Sign text,ContractID text,Updation text);");

                db.execSQL("create table if not exists hdccmcheckpointdetailsforviewinbdm(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , CheckPointID text ,SupervisorStatus text,SupervisorValue text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists hdccmmaterialrequestedforviewinbdm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,MaterialID text,Qty text,UsedQty text);");

                db.execSQL("create table if not exists hdsupervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, bdmid ntext ,workorderno ntext ,status ntext, supervisorstatus ntext,supervisorremark ntext, technicianid ntext ,building ntext, techstarttime ntext, techendtime ntext, workorderdate ntext, assetid ntext, LocalityID ntext, techremark ntext, supervisorid ntext, supersign ntext, superstarttime ntext, superendtime ntext, contractid ntext, currectiveaction ntext, routecause ntext, carriedout ntext, spot ntext, periority ntext, complainername ntext, complainnature ntext, contactnumber ntext,offline ntext,description ntext,rating text,feedback text); ");

                db.execSQL("create table if not exists hdstatus(_id integer PRIMARY KEY AUTOINCREMENT,checkstatusid text,checkstatusname text,isrunningstat text);");

                //CCM Target Type
                db.execSQL("create table if not exists hdccmtargettype(_id integer PRIMARY KEY AUTOINCREMENT,CCMID text,CCMTargetTypeID text,CCMTargetTypeName text,MaintenanceDuration text,CCMTargetTypeMaintenanceDuration text);");

                //Supplementary Master
                db.execSQL("create table if not exists hdSupplementaryMaster(_id integer PRIMARY KEY AUTOINCREMENT,CCMSupID text,SupplimentryCode text,SupplimentryName text);");

                //Sumplymentry Cost
                db.execSQL("create table if not exists hdSupplimentaryCostNarrationList(_id integer PRIMARY KEY AUTOINCREMENT,hdwoid text,CCMSupID text,Narration text,Amount text);");

                //INCIDENT CONTRACT REGISTRY
                db.execSQL("create table if not exists incidentContract(_id integer PRIMARY KEY AUTOINCREMENT, ContractID text,ContractCode text , ContractName text);");

                //INCIDENT LOCALITY REGISTRY
                db.execSQL("create table if not exists incidentLocality(_id integer PRIMARY KEY AUTOINCREMENT, ContractID text,LocalityID text,LocalityCode text , LocalityName text);");

                //INCIDENT BUILDING REGISTRY
                db.execSQL("create table if not exists incidentBuilding(_id integer PRIMARY KEY AUTOINCREMENT, LocalityID text,BuildingID text,BuildingCode text , BuildingName text);");

                //INCIDENT FLOOR REGISTRY
                db.execSQL("create table if not exists incidentFloor(_id integer PRIMARY KEY AUTOINCREMENT, BuildingID text,FloorID text,FloorCode text , FloorName text);");

                //INCIDENT SPOT REGISTRY
                db.execSQL("create table if not exists incidentSpot(_id integer PRIMARY KEY AUTOINCREMENT, FloorID text,SpotID text,SpotCode text , SpotName text);");

                //INCIDENT WING REGISTRY
                db.execSQL("create table if not exists incidentWing(_id integer PRIMARY KEY AUTOINCREMENT, SpotID text,AssWingIDPK text,AssWingCode text , AssWingName text);");

                //INCIDENT DIVISION REGISTRY
                db.execSQL("create table if not exists incidentDivision(_id integer PRIMARY KEY AUTOINCREMENT, DivisionID text,DivisionCode text,DivisionName text);");

                //Maintain User Token  Table
                db.execSQL("create table if not exists userToken(_id integer PRIMARY KEY AUTOINCREMENT, UserID text,Username text , UserToken text ,CreationDateTime text, DeleteStat text);");

                // Signbase has TEXT affinity with no enforced length; like the picture data, a row
                // must fit in one CursorWindow to be read.
                db.execSQL("create table if not exists ppmtechsign(_id integer PRIMARY KEY AUTOINCREMENT,Ids text,Type text,Filename text,Signbase NVARCHAR );");

                // GlobalURL
                db.execSQL("create table if not exists GlobalURL(_id integer PRIMARY KEY AUTOINCREMENT, ServiceURL  text,VersionName  text , ReleaseName  text ,DatabaseVersion  text, PlaystoreVersion  text,ProjectKey  text,LoginImage text,SplashImageTop text,SplashImageBottom text,TakenPicture text,LoginImagePNG nvarchar,SplashImageTopPNG nvarchar,SplashImageBottomPNG nvarchar);");

                //Maintain for Spinner
                //FACILITY SPINNER DATA
                db.execSQL("create table if not exists spinner_item(UserID text,ContractCode text ,ContractName text,LocalityCode text,LocalityName text,ContractID text,LocalityID text,BuildingID text,BuildingName text,FloorID text,FloorName text,SpotID text,SpotName text)");

                //AssetTracking Table
                db.execSQL("create table if not exists store_tagno(_id integer PRIMARY KEY AUTOINCREMENT, ScannedTag text,MatchedTag text , MissingTag text ,MisplacedTag text, Status text);");

                // No _id or primary key is declared, so rows are identified only by SQLite's
                // implicit rowid and exact duplicates are allowed. A cursor over this table needs
                // an _id alias before use with CursorAdapter.
                db.execSQL("create table if not exists asset_taglist(AssetIDPK text,AssetTagNo text ,EquipmentName text,Barcode text,RFID text,MappedStatus text,MatchedAsset text,MisplacedAsset text,MissingAsset text)");

                db.execSQL("create table if not exists materialmaster(_id integer PRIMARY KEY AUTOINCREMENT,MaterialID text,MaterialCode text,MaterialName text);");

                db.execSQL("create table if not exists ArrivalStat(_id integer PRIMARY KEY AUTOINCREMENT, ArrivalStatID text,ArrivalStatName text);");

                db.execSQL("create table if not exists BarcodeStat(_id integer PRIMARY KEY AUTOINCREMENT, BarcodeStatID text,BarcodeStatName text);");

                // All quantities, RequestedQty, AvailableQty and IssuedQty, are TEXT. Comparing
                // them in SQL without a cast is textual: "9" > "10".
                db.execSQL("create table if not exists hdccmmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,MaterialCode text,MaterialName text,RequestedQty text,AvailableQty text,IssuedQty text,StoreID text,StoreName text,WarehouseID text,WarehouseName text,Status text,MatTransferStatus  text,MatRequestStatus text,MatIssueStatus text,StockStatus text,Temp1 text,Temp2 text,IssueRequestID text,BatchID text,BinID text);");

                // Stock is TEXT. One material can appear once per store and warehouse pair, and
                // nothing here enforces uniqueness.
                db.execSQL("create table if not exists hdccmmaterialallstorestock(_id integer PRIMARY KEY AUTOINCREMENT,MaterialID text,MaterialCode text,MaterialName text,StoreID text,StoreName text,WareHouseID text,WareHouseName text,Stock text,WBS text);");

                // Qty is TEXT. From and to store and warehouse ids are independent columns with no
                // constraint linking them.
                db.execSQL("create table if not exists hdccmmaterialselectedstorestock(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,UserID text,FromStoreID text,FromWareHouseID text,ToStoreID text,ToWareHouseID text,Qty text,Status text);");

                db.execSQL("create table if not exists hdccmmaterialdepartment(_id integer PRIMARY KEY AUTOINCREMENT,DepartmentID text,DepartmentCode text,DepartmentName text);");

                db.execSQL("create table if not exists hdccmmaterialchargeaccount(_id integer PRIMARY KEY AUTOINCREMENT,LedgerIDPK text,LedgerName text);");

                db.execSQL("create table if not exists hdccmmaterialcostaccount(_id integer PRIMARY KEY AUTOINCREMENT,LedgerIDPK text,LedgerName text);");

                db.execSQL("create table if not exists hdccmmaterialcategory(_id integer PRIMARY KEY AUTOINCREMENT,JobGOID text,JobGOName text,JobGOCode text);");

                db.execSQL("create table if not exists hdccmrootcause(_id integer PRIMARY KEY AUTOINCREMENT,RootCauseID text,RootCauseName text);");

                // StepNumber is TEXT, so ordering by it puts "10" before "2" unless it is cast to
                // integer.
                db.execSQL("create table if not exists WorkorderStat(_id integer PRIMARY KEY AUTOINCREMENT, WOID text,StepNumber text,StepName text,ActivityName text,ActivityDetName text,Status text,Type text,TempChar1 text,TempChar2 text,TempChar3 text);");

                db.execSQL("create table if not exists WorkorderNavigate(_id integer PRIMARY KEY AUTOINCREMENT, WOID text,Type text,IsFinal text,IsNextDayPPM text,IsDefect text,TempChar1 text,TempChar2 text,TempChar3 text);");

                //PPM Standby
                db.execSQL("create table if not exists PPMStandbyCount(_id integer PRIMARY KEY AUTOINCREMENT,EmployeeID text,WoType text,PpmID text,StartDTime text,EndDTime text);");

                //HD CCM seconadry Employee
                db.execSQL("create table if not exists hdccmselectedsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,employeename text,startdate date,enddate date,totalminutes text,targetduration text,ID text,employeeid text,OverallMin text);");

                //HD CCM Standby Table
                db.execSQL("create table if not exists HelpDeskStandbyCount(_id integer PRIMARY KEY AUTOINCREMENT,EmployeeID text,WoType text,WoID text,StartDTime text,EndDTime text);");

                // The id column (ServiceTypeIDPK) comes after the name; rows read by index must
                // follow this column order.
                db.execSQL("create table if not exists ServiceTypeList(_id integer PRIMARY KEY AUTOINCREMENT,ServiceTypeName text,ServiceTypeIDPK text);");

                db.execSQL("create table if not exists DivisionDetail(_id integer PRIMARY KEY AUTOINCREMENT,DivisionName text,DivisionIDPK text);");

                db.execSQL("create table if not exists DisciplineDetail(_id integer PRIMARY KEY AUTOINCREMENT,DisciplineName text,DisciplineIDPK text);");

                db.execSQL("create table if not exists NatureOfComplaint(_id integer PRIMARY KEY AUTOINCREMENT,ComplaintNatureName text,ComplaintNatureID text);");

                // PriorityIDPK is TEXT; rows that reference it (such as rmbdm and hdccm) hold the
                // same string.
                db.execSQL("create table if not exists PriorityTypeList(_id integer PRIMARY KEY AUTOINCREMENT,PriorityIDPK text,PriorityName text);");

                // All flag columns are TEXT, so IsLogin and TokenStatus compare as strings.
                db.execSQL("create table if not exists sharedpreferences_details(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,UserName text,IsLogin text,TokenStatus text,TokenToServer text,TokenGenerated text,EmployeeType text,Division text,DeviceSuppoert text,SessionID text);");

                // Shares its leading columns with hdccmmaterialrequestandissue but adds UserID,
                // DepartmentID and reservation fields instead of the issue, batch and bin ids.
                db.execSQL("create table if not exists hdccmpcmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,MaterialCode text,MaterialName text,RequestedQty text,AvailableQty text,IssuedQty text,StoreID text,StoreName text,WarehouseID text,WarehouseName text,Status text,MatTransferStatus  text,MatRequestStatus text,MatIssueStatus text,StockStatus text,Temp1 text,Temp2 text,UserID text,DepartmentID  text,ReservationNo  text,MaterialRequestNo text,ReservationITEM text);");

                db.execSQL("create table if not exists hdccmpsmaterialallstorestock(_id integer PRIMARY KEY AUTOINCREMENT,MaterialID text,MaterialCode text,MaterialName text,StoreID text,StoreName text,WareHouseID text,WareHouseName text,Stock text,WBS text);");

                db.execSQL("create table if not exists hdccmpsmaterialselectedstorestock(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,UserID text,FromStoreID text,FromWareHouseID text,ToStoreID text,ToWareHouseID text,Qty text,Status text,WBS text);");

                //PS Material Issue Module
                db.execSQL("create table if not exists hdccmpsmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,MaterialCode text,MaterialName text,RequestedQty text,AvailableQty text,IssuedQty text,StoreID text,StoreName text,WarehouseID text,WarehouseName text,Status text,MatTransferStatus  text,MatRequestStatus text,MatIssueStatus text,StockStatus text,ReservationNo text,ReservationItem text,RequestType text,Temp1 text,Temp2 text);");

                // One DepartmentID can map to several WBS rows; nothing here enforces uniqueness.
                db.execSQL("create table if not exists hdccmwbs(_id integer PRIMARY KEY AUTOINCREMENT,DepartmentID text,WBS text);");

                db.execSQL("create table if not exists hdccmreservation(_id integer PRIMARY KEY AUTOINCREMENT,ReservationNo text);");

                // Quantity and Stock are TEXT; numeric checks against them need a cast.
                db.execSQL("create table if not exists psmaterialmaster(_id integer PRIMARY KEY AUTOINCREMENT,WBS text,ReservationNo text,ReservationItem text,MatCode text,WareHouse  text,Store text,DepartmentID text,MaterialID text,WareHouseID  text,StoreID text,Quantity text,MatName text,Stock text,Temp text,Temp2 text);");

                //Maintain for Service Order Table
                db.execSQL("create table if not exists spinner_serviceorder(ServiceOrderName text,ServiceOrderCode text)");

                //Maintain for Contract Registry Spinner Table
                db.execSQL("create table if not exists spinner_contract(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,ContractCode text ,ContractName text,ContractIDPK text)");

                // Each row repeats UserID, so filtering by user needs no join.
                db.execSQL("create table if not exists spinner_location(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,LocalityCode text ,LocalityName text,LocalityIDPK text)");

                // Each building row repeats its locality code, name and id, so filtering by
                // LocalityIDPK needs no join.
                db.execSQL("create table if not exists spinner_building(_id integer PRIMARY KEY AUTOINCREMENT,BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

                // Repeats building and locality columns, so each floor row can be filtered by
                // either parent directly.
                db.execSQL("create table if not exists spinner_floor(_id integer PRIMARY KEY AUTOINCREMENT,FloorCode text ,FloorName text,FloorIDPK text ,BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

                // Repeats floor, building and locality columns, so each spot row can be filtered
                // by any parent level directly.
                db.execSQL("create table if not exists spinner_spot(_id integer PRIMARY KEY AUTOINCREMENT,SpotCode text ,SpotName text,SpotIDPK text ,FloorCode text ,FloorName text,FloorIDPK text ,BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

                //PPM Material Issue Module
                db.execSQL("create table if not exists ppmmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT,PPMID text,MaterialID text,MaterialCode text,MaterialName text,RequestedQty text,AvailableQty text,IssuedQty text,StoreID text,StoreName text,WarehouseID text,WarehouseName text,Status text,MatTransferStatus  text,MatRequestStatus text,MatIssueStatus text,StockStatus text,Temp1 text,Temp2 text,IssueRequestID text,BatchID text,BinID text);");

                //PPM-INSTALLATION
                db.execSQL("create table if not exists ExistingPPMWo(_id integer PRIMARY KEY AUTOINCREMENT,WorkOrder text,WoDate text ,WoStatus text,ContractName text,LocalityName text,BuildingName text,FloorName text,SpotName text)");

                // CheckStatus is TEXT and holds the selection state for each listed asset.
                db.execSQL("create table if not exists PPMWoAssetList(_id integer PRIMARY KEY AUTOINCREMENT,AssetIDPK text,AssetTagNo text ,EquipmentName text,Barcode text,CheckStatus text)");

                // CheckStatus marks which frequencies are selected; it stores whatever string is
                // written.
                db.execSQL("create table if not exists PPMWoFrequencyList(_id integer PRIMARY KEY AUTOINCREMENT,FrequencyIDPK text,FrequencyCode text ,FrequencyName text,CheckStatus text)");

                // CheckStatus marks which work orders are picked for assignment.
                db.execSQL("create table if not exists PPMWoListForAssign(_id integer PRIMARY KEY AUTOINCREMENT,CreationAssetIDPK text,WorkOrder text,WoDate text ,WoStatus text,CheckStatus text)");

                // CheckStatus marks which employees are picked.
                db.execSQL("create table if not exists PPMEmployeeList(_id integer PRIMARY KEY AUTOINCREMENT,EmployeeIDPK text,EmployeeName text ,CheckStatus text)");

                // GlobalURL
                db.execSQL("create table if not exists GlobalURL(_id integer PRIMARY KEY AUTOINCREMENT, ServiceURL  text,VersionName  text , ReleaseName  text ,DatabaseVersion  text, PlaystoreVersion  text,ProjectKey  text,LoginImage text,SplashImageTop text,SplashImageBottom text,TakenPicture text,LoginImagePNG nvarchar,SplashImageTopPNG nvarchar,SplashImageBottomPNG nvarchar);");
            } catch (SQLException e) {
                // The exception is only printed, not rethrown, so onCreate returns normally and
                // the helper commits whatever was created before the failure.
                e.printStackTrace();
            }
        }

        /**
         * Runs once, going straight from any older version to the newest, so its steps must handle
         * every possible oldVersion. onCreate is not called on this path.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This catches Exception, wider than onCreate's SQLException, so runtime errors from
            // the upgrade steps are caught as well.
            try {
                // Runs before the GlobalURL statement; if it throws, that statement is skipped for
                // this upgrade.
                onCustomizeDBTable(db, oldVersion, newVersion);

                // Makes sure GlobalURL exists on upgraded files too. "if not exists" turns this
                // into a no-op when the table is already there.
                db.execSQL("create table if not exists GlobalURL(_id integer PRIMARY KEY AUTOINCREMENT, ServiceURL  text,VersionName  text , ReleaseName  text ,DatabaseVersion  text, PlaystoreVersion  text,ProjectKey  text,LoginImage text,SplashImageTop text,SplashImageBottom text,TakenPicture text,LoginImagePNG nvarchar,SplashImageTopPNG nvarchar,SplashImageBottomPNG nvarchar);");
            } catch (Exception e) {
                // Logged at info level and swallowed, so onUpgrade returns normally. The helper
                // then stores newVersion, and a failed upgrade is not retried on the next open.
                Log.i("OnUpgrade", e.toString());
            }

        }
    }


}
