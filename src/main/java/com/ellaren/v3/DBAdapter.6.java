package com.ellaren.v3;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import java.util.ArrayList;

/**
 * Local SQLite store for config images, work orders, checkpoint details, materials, incidents and
 * login rows. Each Insert method copies its String arguments into ContentValues under fixed column
 * names and adds one row. Arguments are positional and many share the type String, so a caller
 * that swaps two of them stores each value in the wrong column with no error.
 */
public class DBAdapter {
    /**
     * Must be set before any method runs, since every read calls getReadableDatabase on it. The db
     * field is the handle the insert methods write through.
     */
    DatabaseHelper DBHelper;
    SQLiteDatabase db;


    /**
     * Returns one ServerConfigInfo per GlobalURL row, with only the top and bottom splash images
     * filled in. The list order is the order the query returns the rows.
     */
    public ArrayList<ServerConfigInfo> BaseToImageView() {
        String selectQuery = "SELECT  SplashImageTopPNG , SplashImageBottomPNG "
                + " FROM " + "GlobalURL";
        // The insert methods below use this db handle as they find it. In this class it is
        // assigned only here and in the other two read methods, so one of them, or outside code,
        // must have set db to a writable database before any Insert call.
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<ServerConfigInfo> listServerConfigTable = new ArrayList<ServerConfigInfo>();
        // An empty table skips the loop and returns an empty list, never null. getCount is read
        // again on each pass, which is fine because the cursor's row set does not change while it
        // is open.
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                // A fresh cursor sits before the first row. This moveToNext must come before
                // getString, and the first call lands on row 0. For 3 rows, passes 0..2 read rows
                // 0..2.
                cursor.moveToNext();
                ServerConfigInfo server = new ServerConfigInfo();
                server.setSplashImageTopPNG(cursor.getString(0));
                server.setSplashImageBottomPNG(cursor.getString(1));
                listServerConfigTable.add(server);
            }
        }
        cursor.close();
        return listServerConfigTable;
    }

    /**
     * Returns one ServerConfigInfo per GlobalURL row, carrying only LoginImagePNG. The result is
     * empty when the table has no rows.
     */
    public ArrayList<ServerConfigInfo> GetLoginBase64Img() {
        String selectQuery = "SELECT " + "LoginImagePNG"
                + " FROM " + "GlobalURL";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<ServerConfigInfo> listServerConfigTable = new ArrayList<ServerConfigInfo>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                ServerConfigInfo server = new ServerConfigInfo();
                server.setLoginImagePNG(cursor.getString(0));
                listServerConfigTable.add(server);
            }
        }
        cursor.close();
        return listServerConfigTable;
    }

    public String goGetReleaseInfo() {
        // Returns the release name of the last stored row, or "" if there is none

        String strRINFO = "";
        String selectQuery = "SELECT " + "ReleaseName"
                + " FROM " + "GlobalURL";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            // Unlike the two methods above, this moves to the first row before reading and
            // advances after. The loop therefore reads rows 0..n-1 and leaves the value from the
            // final row.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                strRINFO = cursor.getString(0);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return strRINFO;
    }

    //Insert PPM Details

    public void InsertPPMDetails(String wono, String chkPointName,
                                 String checkStatus, String pointno, String remarks,
                                 String Value, String ppmid, String detailsid,
                                 String detailstatus, String supervisorstatus, String supervisorremar,
                                 String localityId, String chkStatusId, String orderkey, String updation) {
        // Column keys are written in lowercase for ppmdetails. SQLite matches column names without
        // regard to case, so "localityid" and "localityID" name the same column.
        ContentValues values = new ContentValues();
        // These checks match the four-letter text "null", not a null reference. A null reference
        // throws NullPointerException at the equals call, so every checked argument must be
        // non-null.
        if (remarks.equals("null")) {
            remarks = "";
        }
        if (Value.equals("null")) {
            Value = "";
        }
        if (detailstatus.equals("null")) {
            detailstatus = "";
        }
        if (supervisorstatus.equals("null")) {
            supervisorstatus = "";
        }
        if (supervisorremar.equals("null")) {
            supervisorremar = "";
        }
        // Unlike the text fields above, a "null" point number becomes "0", not "", so the column
        // always holds a number-like value.
        if (pointno.equals("null")) {
            pointno = "0";
        }

        values.put("workorderno", wono);
        values.put("checkpoint", chkPointName);
        values.put("checkstatus", checkStatus);
        values.put("pointno", pointno);
        values.put("remarks", remarks);
        values.put("value", Value);
        values.put("ppmid", ppmid);
        values.put("detailsid", detailsid);
        values.put("detailstatus", detailstatus);
        values.put("supervisorstatus", supervisorstatus);
        values.put("supervisorremarks", supervisorremar);
        values.put("localityid", localityId);
        values.put("checkstatusid", chkStatusId);
        values.put("orderkey", orderkey);
        values.put("updation", updation);
        // insert reports a rejected row by returning -1 rather than throwing. The result is not
        // checked here or in the other Insert methods, so callers get no sign that a row was not
        // stored.
        db.insert("ppmdetails", null, values);
    }


    /*Insert BDM*/

    public void InsertBDM(String ComplainNO, String ComplaintNature, String Building, String Priority, String
            Spot, String WorkOrderDate, String ComplainerName, String MobileNo, String BdmID,
            String Rootcause, String Correctiveaction, String Carriedout_Status, String Start_time, String End_Time, String
                                  Observation, String AssetID, String Status, String Technician_Id, String
                                  Sgn, String occupant_Remark, String occupant_Sign, String Isalerted, String Localityid, String
                                  Contractid, String OccupantName, String Description, String IsDefective, String Label,
                          String OverAllReceivedAmt, String TotalInvoiceAmt, String latitude, String longitude) {
        // Stores a BDM work order row. Every argument is stored as passed, with no "null"
        // cleaning, and latitude and longitude go in as text.
        ContentValues values = new ContentValues();
        values.put("workorderno", ComplainNO);
        values.put("complainnature", ComplaintNature);
        values.put("building", Building);
        values.put("periority", Priority);
        values.put("spot", Spot);
        values.put("workorderdate", WorkOrderDate);
        values.put("complainername", ComplainerName);
        values.put("contactnumber", MobileNo);
        values.put("bdmid", BdmID);
        values.put("routecause", Rootcause);
        values.put("currectiveaction", Correctiveaction);
        values.put("carriedout", Carriedout_Status);
        values.put("starttime", Start_time);
        values.put("endtime", End_Time);
        values.put("observation", Observation);
        values.put("assetid", AssetID);
        values.put("status", Status);
        values.put("TechnicianID", Technician_Id);

        values.put("Sgn", Sgn);
        values.put("OccupantRemark", occupant_Remark);
        values.put("OccupantSign", occupant_Sign);
        values.put("IsAlerted", Isalerted);
        values.put("LocalityID", Localityid);
        values.put("ContractID", Contractid);
        values.put("OccupantName", OccupantName);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        // Label is stored as IsInvoiced and OverAllReceivedAmt as ReceivedAmount. Callers pass the
        // invoice flag through the Label argument.
        values.put("IsInvoiced", Label);
        values.put("ReceivedAmount", OverAllReceivedAmt);
        values.put("TotalInvoiceAmt", TotalInvoiceAmt);
        values.put("latitude", latitude);
        values.put("longitude", longitude);

        db.insert("bdm", null, values);
    }

    /*Insert RM-BDM*/

    public void InsertRMBDM(String ComplainNO, String ComplaintNature, String Building,
                            String Priority, String
                                    Spot, String WorkOrderDate, String ComplainerName, String MobileNo, String BdmID,
                            String Rootcause, String Correctiveaction, String Carriedout_Status, String
                                    Start_time, String End_Time, String
                                    Observation, String AssetID, String Status, String Technician_Id, String
                                    Sgn, String OccupantName, String OccupantMobileNo, String OccupantEmaiID,
                            String occupant_Remark, String occupant_Sign, String Isalerted, String
                                    Localityid, String
                                    Contractid, String Description, String IsDefective, String Label,
                            String OverAllReceivedAmt, String TotalInvoiceAmt, String latitude, String longitude,
                            String Cname, String Spname, String SlaTime, String SLADateTime, String PriorityIDPK, String Division_Name) {
        // Stores an RM work order row. It has the same base columns as bdm plus locality and
        // contract names, SLA fields, PriorityIDPK and DivisionName.
        ContentValues values = new ContentValues();
        values.put("workorderno", ComplainNO);
        values.put("complainnature", ComplaintNature);
        values.put("building", Building);
        values.put("periority", Priority);
        values.put("spot", Spot);
        values.put("workorderdate", WorkOrderDate);
        values.put("complainername", ComplainerName);
        values.put("contactnumber", MobileNo);
        values.put("bdmid", BdmID);
        values.put("routecause", Rootcause);
        values.put("currectiveaction", Correctiveaction);
        values.put("carriedout", Carriedout_Status);
        values.put("starttime", Start_time);
        values.put("endtime", End_Time);
        values.put("observation", Observation);
        values.put("assetid", AssetID);
        values.put("status", Status);
        values.put("TechnicianID", Technician_Id);

        values.put("Sgn", Sgn);

        // Occupant details are stored as "0" for RM work orders
        values.put("OccupantName", "0");
        values.put("OccupantMobileNo", "0");
        values.put("OccupantEmailID", "0");
        values.put("OccupantRemark", "0");
        values.put("OccupantSign", occupant_Sign);
        values.put("IsAlerted", Isalerted);
        values.put("LocalityID", Localityid);
        values.put("ContractID", Contractid);
        // Spname fills LocalityName and Cname fills ContractName, the reverse of their order in
        // the argument list. The same holds in InsertHDBDM and the CCM inserts.
        values.put("LocalityName", Spname);
        values.put("ContractName", Cname);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        // A second put with the same key replaces the first, so IsDefective is stored once.
        values.put("IsDefective", IsDefective);
        values.put("IsInvoiced", Label);
        values.put("ReceivedAmount", OverAllReceivedAmt);
        values.put("TotalInvoiceAmt", TotalInvoiceAmt);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("SLATime", SlaTime);
        values.put("SLADateTime", SLADateTime);
        values.put("PriorityIDPK", PriorityIDPK);
        values.put("DivisionName", Division_Name);

        db.insert("rmbdm", null, values);
    }

    /*Insert HD-BDM*/

    public void InsertHDBDM(String ComplainNO, String ComplaintNature, String Building, String DivisionN, String Priority, String
            Spot, String WorkOrderDate, String ComplainerName, String MobileNo, String BdmID,
                            String Rootcause, String Correctiveaction, String Carriedout_Status, String Start_time, String End_Time, String
                                    Observation, String AssetID, String Status, String Technician_Id, String
                                    Sgn, String OccupantName, String OccupantMobileNo, String OccupantEmaiID, String occupant_Remark, String occupant_Sign, String Isalerted, String Localityid, String
                                    Contractid, String Description, String IsDefective, String Label,
                            String OverAllReceivedAmt, String TotalInvoiceAmt, String latitude, String longitude,
                            String Cname, String Spname, String SlaTime, String SLADateTime, String Floor, String PriorityIDPK, String occupantRating) {
        // Stores an HD work order row. Unlike the RM version, the occupant fields are kept as
        // passed, and FloorName and OccRating are added.
        ContentValues values = new ContentValues();
        values.put("workorderno", ComplainNO);
        values.put("complainnature", ComplaintNature);
        values.put("building", Building);
        values.put("DivisionName", DivisionN);
        values.put("periority", Priority);
        values.put("spot", Spot);
        values.put("workorderdate", WorkOrderDate);
        values.put("complainername", ComplainerName);
        values.put("contactnumber", MobileNo);
        values.put("bdmid", BdmID);
        values.put("routecause", Rootcause);
        values.put("currectiveaction", Correctiveaction);
        values.put("carriedout", Carriedout_Status);
        values.put("starttime", Start_time);
        values.put("endtime", End_Time);
        values.put("observation", Observation);
        values.put("assetid", AssetID);
        values.put("status", Status);
        values.put("TechnicianID", Technician_Id);

        values.put("Sgn", Sgn);

        values.put("OccupantName", OccupantName);
        values.put("OccupantMobileNo", OccupantMobileNo);
        values.put("OccupantEmailID", OccupantEmaiID);
        values.put("OccupantRemark", occupant_Remark);
        values.put("OccupantSign", occupant_Sign);
        values.put("IsAlerted", Isalerted);
        values.put("LocalityID", Localityid);
        values.put("ContractID", Contractid);
        values.put("LocalityName", Spname);
        values.put("ContractName", Cname);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        values.put("IsInvoiced", Label);
        values.put("ReceivedAmount", OverAllReceivedAmt);
        values.put("TotalInvoiceAmt", TotalInvoiceAmt);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("SLATime", SlaTime);
        values.put("SLADateTime", SLADateTime);
        values.put("FloorName", Floor);
        values.put("PriorityIDPK", PriorityIDPK);
        values.put("OccRating", occupantRating);

        db.insert("hdbdm", null, values);
    }

    /*Insert BDM Details*/

    public void InsertBDMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                 String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                 String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        // The argument named OrderKey is stored in the Updation column. The same mapping is used
        // by all the checkpoint detail inserts below.
        values.put("Updation", OrderKey);
        db.insert("bdmcheckpointdetails", null, values);
    }

    /*Insert RM-CCM Details*/

    public void InsertRMCCMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                   String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                   String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        // This RM variant also clears CheckStatus and CheckStatusID when they are "null". The HD
        // and BDM detail variants leave those two as passed, so the same input gives different
        // rows per table.
        if (ChkpStatus.equals("null")) {
            ChkpStatus = "";
        }
        if (Remarks.equals("null")) {
            Remarks = "";
        }
        if (Value.equals("null")) {
            Value = "";
        }
        if (DetailsStatus.equals("null")) {
            DetailsStatus = "";
        }
        if (SupervisorStatus.equals("null")) {
            SupervisorStatus = "";
        }
        if (SupervisorRemarks.equals("null")) {
            SupervisorRemarks = "";
        }
        if (ChkStatusID.equals("null")) {
            ChkStatusID = "";
        }
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("rmccmcheckpointdetails", null, values);
    }

    /*Insert HD-CCM Details*/

    public void InserthdCCMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                   String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                   String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        // The HD-CCM and HD-BDM detail inserts clean five fields. CheckStatus and CheckStatusID
        // pass through unchanged, even when they are "null".
        if (Remarks.equals("null")) {
            Remarks = "";
        }
        if (Value.equals("null")) {
            Value = "";
        }
        if (DetailsStatus.equals("null")) {
            DetailsStatus = "";
        }
        if (SupervisorStatus.equals("null")) {
            SupervisorStatus = "";
        }
        if (SupervisorRemarks.equals("null")) {
            SupervisorRemarks = "";
        }
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("hdccmcheckpointdetails", null, values);
    }

    /*Insert RMBDMDetails*/

    public void InsertRMBDMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                   String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                   String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        // No "null" cleaning here or in InsertBDMDetails, so the text "null" is stored as given.
        // Rows in these tables can differ from the RM-CCM and HD rows for the same input.
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("rmbdmcheckpointdetails", null, values);
    }

    /*Insert HDBDMDetails*/

    public void InsertHDBDMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                   String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                   String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        if (Remarks.equals("null")) {
            Remarks = "";
        }
        if (Value.equals("null")) {
            Value = "";
        }
        if (DetailsStatus.equals("null")) {
            DetailsStatus = "";
        }
        if (SupervisorStatus.equals("null")) {
            SupervisorStatus = "";
        }
        if (SupervisorRemarks.equals("null")) {
            SupervisorRemarks = "";
        }
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("hdbdmcheckpointdetails", null, values);
    }

    /*Insert RMBDM Details*/

    public void InsertRMBDMDetails_for_View(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                            String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                            String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("rmbdmcheckpointdetailsforview", null, values);
    }

    /*Insert CCM Values*/

    public void InsertCCM(String BDMWoID, String WONo, String AssetID, String Complaint_nature, String TechnicianID, String WOdate,
                          String ComplainerName, String PriorityName, String RootCause, String Status, String
                                  SpotName, String BuildingName, String Division_Name, String MobileNo, String StartTime, String
                                  EndTime, String Observation, String IsAlerted, String LocalityId, String Sign, String ContractId
            , String Updation, String Description, String IsDefective, String latitude, String longitude) {
        // Stores a CCM row keyed by BDMWorkOrderID and WorkOrderNo. Updation here is a real
        // argument, not an order key.
        ContentValues values = new ContentValues();
        values.put("BDMWorkOrderID", BDMWoID);
        values.put("WorkOrderNo", WONo);
        values.put("AssetID", AssetID);

        values.put("ComplaintNature", Complaint_nature);
        values.put("TechnicianID", TechnicianID);
        values.put("WorkOrderDate", WOdate);

        values.put("ComplainerName", ComplainerName);
        values.put("PriorityName", PriorityName);
        values.put("RootCause", RootCause);
        values.put("Status", Status);
        values.put("SpotName", SpotName);

        values.put("BuildingName", BuildingName);
        values.put("DivisionName", Division_Name);
        values.put("MobileNo", MobileNo);
        values.put("StartTime", StartTime);
        values.put("EndTime", EndTime);

        values.put("Observation", Observation);
        values.put("IsAlerted", IsAlerted);
        values.put("LocalityID", LocalityId);
        values.put("Sign", Sign);
        values.put("ContractID", ContractId);

        values.put("Updation", Updation);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        values.put("latitude", latitude);
        values.put("longitude", longitude);


        db.insert("ccm", null, values);
    }

    /*Insert RM-CCM Values*/

    public void Insert_RMCCM(String BDMWoID, String WONo, String AssetID, String Complaint_nature, String TechnicianID, String WOdate,
                             String ComplainerName, String PriorityName,
                             String RootCause, String Status, String
                                     SpotName, String BuildingName, String Division_Name, String MobileNo, String StartTime, String
                                     EndTime, String Observation, String IsAlerted, String LocalityId, String Sign, String ContractId
            , String Updation, String Description, String IsDefective, String latitude, String longitude,
                             String Cname, String Spname, String PriorityIDPK) {
        ContentValues values = new ContentValues();
        values.put("BDMWorkOrderID", BDMWoID);
        values.put("WorkOrderNo", WONo);
        values.put("AssetID", AssetID);

        values.put("ComplaintNature", Complaint_nature);
        values.put("TechnicianID", TechnicianID);
        values.put("WorkOrderDate", WOdate);

        values.put("ComplainerName", ComplainerName);
        values.put("PriorityName", PriorityName);
        // Each replacement happens before the matching put. ContentValues keeps the value given at
        // put time, so reassigning the local afterwards would leave "null" stored.
        if (RootCause.equals("null")) {
            RootCause = "";
        }
        if (Status.equals("null")) {
            Status = "";
        }
        values.put("RootCause", RootCause);
        values.put("Status", Status);
        values.put("SpotName", SpotName);

        values.put("BuildingName", BuildingName);
        values.put("DivisionName", Division_Name);
        values.put("MobileNo", MobileNo);
        // Only RootCause, Status, StartTime, EndTime and Observation are cleaned in RM-CCM.
        // Insert_HDCCM and InsertCCM store every argument exactly as passed, including the text
        // "null".
        if (StartTime.equals("null")) {
            StartTime = "";
        }
        values.put("StartTime", StartTime);

        if (EndTime.equals("null")) {
            EndTime = "";
        }
        values.put("EndTime", EndTime);

        if (Observation.equals("null")) {
            Observation = "";
        }
        values.put("Observation", Observation);

        values.put("IsAlerted", IsAlerted);
        values.put("LocalityID", LocalityId);
        values.put("Sign", Sign);
        values.put("ContractID", ContractId);

        values.put("Updation", Updation);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        values.put("ContractName", Cname);
        values.put("LocalityName", Spname);

        values.put("latitude", latitude);
        values.put("longitude", longitude);

        values.put("PriorityIDPK", PriorityIDPK);

        db.insert("rmccm", null, values);


    }

    /*Insert HD-CCM Values*/

    public void Insert_HDCCM(String BDMWoID, String WONo, String AssetID, String Complaint_nature, String TechnicianID, String WOdate,
                             String ComplainerName, String PriorityName,
                             String RootCause, String Status, String
                                     SpotName, String BuildingName, String Division_Name, String MobileNo, String StartTime, String
                                     EndTime, String Observation, String IsAlerted, String LocalityId, String Sign, String ContractId
            , String Updation, String Description, String IsDefective, String latitude, String longitude,
                             String Cname, String Spname, String OccupantName, String OccupantMobileNo, String OccupantEmaiID, String SLATime,
                             String SLADateTime, String Floor, String PriorityIDPK, String CategoryName, String AttendBy, String ContinuBy, String Fixby
            , String PreferredTime, String occupantRating) {
        // Stores an HD-CCM row. This is the widest insert, and it adds occupant, SLA, floor,
        // category, attend, contain and fix fields, preferred time and rating.
        ContentValues values = new ContentValues();
        values.put("BDMWorkOrderID", BDMWoID);
        values.put("WorkOrderNo", WONo);
        values.put("AssetID", AssetID);

        values.put("ComplaintNature", Complaint_nature);
        values.put("TechnicianID", TechnicianID);
        values.put("WorkOrderDate", WOdate);

        values.put("ComplainerName", ComplainerName);
        values.put("PriorityName", PriorityName);
        values.put("RootCause", RootCause);
        values.put("Status", Status);
        values.put("SpotName", SpotName);

        values.put("BuildingName", BuildingName);
        values.put("DivisionName", Division_Name);
        values.put("MobileNo", MobileNo);
        values.put("StartTime", StartTime);
        values.put("EndTime", EndTime);

        values.put("Observation", Observation);
        values.put("IsAlerted", IsAlerted);
        values.put("LocalityID", LocalityId);
        values.put("Sign", Sign);
        values.put("ContractID", ContractId);

        values.put("Updation", Updation);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("ContractName", Cname);
        values.put("LocalityName", Spname);

        values.put("OccupantName", OccupantName);
        values.put("OccupantMobileNo", OccupantMobileNo);
        values.put("OccupantEmailID", OccupantEmaiID);
        // SLADateTime and SLATime arrive in the opposite order to how they are put here. Only the
        // column keys matter for the row, so the put order is free.
        values.put("SLADateTime", SLADateTime);
        values.put("SLATime", SLATime);
        values.put("FloorName", Floor);

        values.put("PriorityIDPK", PriorityIDPK);
        values.put("CategoryName", CategoryName);

        values.put("AttendBy", AttendBy);
        // ContinuBy is written to the column ContainBy. The key must match the hdccm schema as
        // spelled, not the argument name.
        values.put("ContainBy", ContinuBy);
        values.put("FixBy", Fixby);
        values.put("PreferredTime", PreferredTime);
        values.put("OccupantRating", occupantRating);

        db.insert("hdccm", null, values);
    }

    /*Insert Material Details*/

    public void InsertMaterial(String MaterialID, String MaterialCode, String MaterialName, String IsBOQ, String Stock) {
        // Material rows keep Stock and IsBOQ as the text passed in. Any numeric meaning depends on
        // how readers convert them.
        ContentValues values = new ContentValues();
        values.put("MaterialID", MaterialID);
        values.put("MaterialCode", MaterialCode);
        values.put("MaterialName", MaterialName);
        values.put("IsBOQ", IsBOQ);
        values.put("Stock", Stock);
        db.insert("material", null, values);
    }

    /*Insert PPM Material*/

    public void InsertPPMMaterial(String CreationAssetID, String MaterialID, String Qty) {
        // Links a quantity of one material to a creation asset. Qty is stored as the text passed
        // in.
        ContentValues values = new ContentValues();
        values.put("CreationAssetID", CreationAssetID);
        values.put("MaterialID", MaterialID);
        values.put("Qty", Qty);
        db.insert("ppmmaterial", null, values);
    }

    /*Insert Subcomponent*/

    public void InsertSubcomponents(String SubComponentID, String SubComponentName, String AssetID,
                                    String TagNo, String Building, String Floor, String Technicalspecification) {
        // One subcomponent row per call. The column technicialspecification is spelled as the
        // subcomponent table defines it.
        ContentValues values = new ContentValues();
        values.put("subcomponentid", SubComponentID);
        values.put("subcomponentname", SubComponentName);
        values.put("assetid", AssetID);
        values.put("tagno", TagNo);
        values.put("building", Building);
        values.put("floor", Floor);
        values.put("technicialspecification", Technicalspecification);
        db.insert("subcomponent", null, values);
    }

    /*Insert Incident*/

    public void InsertIncident(String Incidentid, String IncidentNo, String Incident_,
                               String TypeofIncident, String Reasonofincident, String Actiontaken, String
                                       Recommendation,
                               String Incidentdate, String Incidenttime, String Other_details, String
                                       Assetid, String Bdmid, String Ppmid) {
        // Stores an incident with optional links to an asset, a BDM and a PPM record. The links
        // are stored as passed, with no check that the records exist.
        ContentValues values = new ContentValues();
        values.put("Incidentid", Incidentid);
        values.put("IncidentNo", IncidentNo);
        values.put("Incident", Incident_);
        values.put("TypeOfIncident", TypeofIncident);
        values.put("ReasonOfIncident", Reasonofincident);

        values.put("ActionTaken", Actiontaken);
        values.put("Recommendation", Recommendation);
        values.put("IncidentDate", Incidentdate);
        values.put("IncidentTime", Incidenttime);
        values.put("otherdetails", Other_details);

        values.put("assetid", Assetid);
        values.put("bdmid", Bdmid);
        values.put("ppmid", Ppmid);

        db.insert("incident", null, values);
    }

    /*Insert Material Requested*/

    public void InsertMaterialRequested(String ccmid, String materialID, String Quantity) {
        // Links a material and quantity to a CCM record through ccmid. The quantity is stored as
        // text.
        ContentValues values = new ContentValues();
        values.put("ccmid", ccmid);
        values.put("materialid", materialID);
        values.put("quantity", Quantity);
        db.insert("materialrequested", null, values);
    }

    /*Insert Staff Credential*/

    public void InsertStaff(String StaffID, String UserName, String Password, String IsSupervisor
            , String Isprimarylocality, String ContractID, String LocalityID) {
        // StaffID is stored in the userid column. ContractID comes before LocalityID in the
        // arguments but is put after it, and only the keys decide the columns.
        ContentValues values = new ContentValues();
        values.put("userid", StaffID);
        values.put("username", UserName);
        values.put("password", Password);

        values.put("issupervisor", IsSupervisor);
        values.put("isprimary", Isprimarylocality);
        values.put("localityid", LocalityID);
        values.put("contractid", ContractID);

        db.insert("login", null, values);
    }

    /*Insert PPM Supervisor Details*/

    public void InsertSupervisorDetail(String WO_No, String CheckPointName, String TechnicianStatus, String PointNo, String TechnicianRemarks,
                                       String Value, String PPM_ID, String DetailsID, String DetailsStatus, String SupervisorStatus, String Supervisorremarks, String
                                               Locality_ID, String CheckStatusID, String OrderKey) {
        // The technician status and remarks go to techstatus and techremark. This differs from
        // ppmdetails, which uses checkstatus and remarks for the same fields.
        ContentValues values = new ContentValues();
        values.put("workorderno", WO_No);
        values.put("checkpoint", CheckPointName);
        values.put("techstatus", TechnicianStatus);
        values.put("pointno", PointNo);
        values.put("techremark", TechnicianRemarks);

        values.put("value", Value);
        values.put("ppmid", PPM_ID);
        values.put("detailsid", DetailsID);
        values.put("detailstatus", DetailsStatus);
        values.put("supervisorstatus", SupervisorStatus);

        values.put("supervisorremarks", Supervisorremarks);
        // Mixed case in "localityID" still names the same column, because SQLite ignores case in
        // column names.
        values.put("localityID", Locality_ID);
        values.put("checkstatusid", CheckStatusID);
        values.put("updation", OrderKey);
        db.insert("ppmsupervisordetails", null, values);
    }

}
