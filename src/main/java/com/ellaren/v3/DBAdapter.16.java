package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Query and update helpers over the local SQLite tables. Most methods fetch db through DBHelper
 * and store it in the field before use. Every returned Cursor belongs to the caller, who must
 * close it.
 */
public class DBAdapter {
    SQLiteDatabase db;
    DatabaseHelper DBHelper;

    /**
     * Arguments are bound with String.valueOf, so a null id is sent as the text "null", not as SQL
     * NULL, and matches only a row holding that text. An unknown bdmid gives zero rows.
     */
    public Cursor rmbdmisdefective(String bdmid) {
        String query1 = "Select IsDefective,assetid from rmbdm where bdmid =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(bdmid)});
        return cursor;
    }

    public Cursor hdbdmisdefective(String bdmid) {
        String query1 = "Select IsDefective,assetid from hdbdm where bdmid =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(bdmid)});
        return cursor;
    }

    /**
     * Updates every bdm row with that bdmid. An unknown id changes nothing and raises no error.
     */
    public Cursor bdmupdateassetid(String assetid, String id) {
        String query1 = "UPDATE bdm SET assetid = ? where bdmid = ?";
        String[] args = {String.valueOf(assetid), String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query1, args);
        Cursor cur = db.rawQuery(query1, args);
        return cur;
    }

    public Cursor rmbdmupdateassetid(String assetid, String id) {
        String query1 = "UPDATE rmbdm SET assetid = ? where bdmid = ?";
        String[] args = {String.valueOf(assetid), String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query1, args);
        Cursor cur = db.rawQuery(query1, args);
        return cur;
    }

    public Cursor hdbdmupdateassetid(String assetid, String id) {
        String query1 = "UPDATE hdbdm SET assetid = ? where bdmid = ?";
        String[] args = {String.valueOf(assetid), String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query1, args);
        Cursor cur = db.rawQuery(query1, args);
        return cur;
    }

    public Cursor dbmqty(String CCMID, String MaterialID) {
        // Returns zero rows when no request exists for this ccmid and materialid pair, and one row
        // per matching request otherwise.
        String query1 = "Select quantity from materialrequested where ccmid =? and materialid=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(CCMID), String.valueOf(MaterialID)});
        return cursor;
    }

    /**
     * Uses the db field as an earlier call on this adapter left it and never opens it itself, so
     * another method must have run first. The same holds for the checkpoint queries down to
     * gethdccmcheckpoint.
     */
    public Cursor getbdmcheckpoint(String id) {
        String query1 = "SELECT * from bdmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor getrmbdmcheckpoint(String id) {
        String query1 = "SELECT * from rmbdmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor gethdbdmcheckpoint(String id) {
        String query1 = "SELECT * from hdbdmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor getrmbdmcheckpointview(String id) {
        // Keyed by ComplaintNo, unlike the other checkpoint tables, which use ComplaintID.
        String query1 = "SELECT * from rmccmcheckpointdetailsforviewinbdm where ComplaintNo = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor gethdbdmcheckpointview(String id) {
        String query1 = "SELECT * from hdccmcheckpointdetailsforviewinbdm where ComplaintNo = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor getrmccmcheckpoint(String id) {
        String query1 = "SELECT * from rmccmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor gethdccmcheckpoint(String id) {
        String query1 = "SELECT * from hdccmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }


    public Cursor getBDMDetailsid(String complaintid) {
        String query = "select DetailsID from bdmcheckpointdetails where ComplaintID =?";
        // Opening the database here also leaves db set for the checkpoint queries above, which
        // read the field directly.
        db = DBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(complaintid)});
        return cursor;
    }
    public Cursor getRMCCMDetailsid(String complaintid) {
        String query = "select DetailsID from rmccmcheckpointdetails where ComplaintID =?";
        db = DBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(complaintid)});
        return cursor;
    }
    public Cursor getHDCCMDetailsid(String complaintid) {
        String query = "select DetailsID from hdccmcheckpointdetails where ComplaintID =?";
        db = DBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(complaintid)});
        return cursor;
    }
    public Cursor getrmBDMDetailsid(String complaintid) {
        String query = "select DetailsID from rmbdmcheckpointdetails where ComplaintID =?";
        db = DBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(complaintid)});
        return cursor;
    }

    public Cursor ccmworkorder(String value) {
        // Status = '' keeps only rows whose status is the empty string. Rows with a NULL status
        // never match, because NULL = '' is not true in SQL.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from ccm where Status = '' and TechnicianID=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor rm_ccmworkorder(String value) {
        // Callers that read by column index depend on this column order. The rm lists add
        // ComplainerName and MobileNo after ComplaintNature, which shifts the later columns
        // compared with the ccm queries.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from rmccm where Status = '' and TechnicianID=? ";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor rm_ccmworkorder_WithParam(String techincianid, String contractid, String localityid) {
        // ContractID is already fixed by the WHERE clause, so grouping by it returns at most one
        // row, with column values taken from one of the matching rows.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from rmccm where Status = '' and TechnicianID=? and ContractID =? and LocalityID =?  Group by ContractID";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }
    public Cursor hd_ccmworkorder_WithParam(String techincianid, String contractid, String localityid) {
        // Rows with a NULL Status are dropped as well, because a <> comparison with NULL is never
        // true. Empty and InProgress rows remain.
        String query1 = "SELECT * from hdccm where (Status <> 'Standby' and Status <> 'Completed') and TechnicianID=? and ContractID =? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }
    public Cursor hd_ccmworkorder_Standby(String techincianid, String contractid, String localityid) {
        String query1 = "SELECT * from hdccm where Status = 'Standby' and TechnicianID=? and ContractID =? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }
    public Cursor ccmworkordermain() {
        // Returns every ccm row regardless of technician or status.
        String query1 = "SELECT * from ccm";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, null);
        return cursor;
    }

    public Cursor getCCMWODetails(String bdm_WorkOrder_ID) {
        String query = "SELECT _id,Observation,RootCause from ccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_WorkOrder_ID)});
        return cursor;
    }

    public Cursor getRMCCMWODetails(String bdm_WorkOrder_ID) {
        String query = "SELECT _id,Observation,RootCause from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_WorkOrder_ID)});
        return cursor;
    }
    public Cursor getHDCCMWODetails(String bdm_WorkOrder_ID) {
        String query = "SELECT * from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_WorkOrder_ID)});
        return cursor;
    }

    public Cursor getHDCCM_Remark(String BDM_WorkOrder_ID) {
        // Returns one row per hdccm row with this work order id, or zero rows if there is none.
        String query = "SELECT IsAlerted from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(BDM_WorkOrder_ID)});
        return cursor;
    }
    public Cursor getHDBDM_Remark(String BDM_ID) {
        String query = "SELECT IsAlerted from hdbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(BDM_ID)});
        return cursor;
    }
    public Cursor getRMBDM_Remark(String BDM_ID) {
        String query = "SELECT IsAlerted from rmbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(BDM_ID)});
        return cursor;
    }

    public Cursor ccmworkorderclosed(String value) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from ccm where Status = 'Completed' and TechnicianID=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor rm_ccmworkorderclosed(String value) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from rmccm where Status = 'Completed' and TechnicianID=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor rm_ccmworkorderclosed_WithParam(String techincianid, String contractid, String localityid) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from rmccm where Status = 'Completed' and TechnicianID=? and ContractID = ? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }

    public Cursor hd_ccmworkorderclosed_WithParam(String techincianid, String contractid, String localityid) {
        // Adds isUpload, DivisionName, LocalityName and PriorityIDPK after AssetID. The standby
        // query below stops before PriorityIDPK.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID,isUpload,DivisionName,LocalityName,PriorityIDPK from hdccm where Status = 'Completed' and TechnicianID=? and ContractID = ? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }

    public Cursor hd_ccmworkorderstandby_WithParam(String techincianid, String contractid, String localityid) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID,isUpload,DivisionName,LocalityName from hdccm where Status = 'Standby' and TechnicianID=? and ContractID = ? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }

    public Cursor ccmworkorderstandby(String value) {
        // This matches only the exact lowercase 'standby' written by ccmstatusstanby. The =
        // comparison is case-sensitive, so 'Standby' would not match.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from ccm where status = 'standby' and TechnicianID=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor ccmstatuscomplted(String id) {
        // Marks every ccm row sharing this BDMWorkOrderID as Completed. This removes those rows
        // from the Status = '' lists and makes them appear in ccmworkorderclosed.
        String query = "UPDATE ccm SET Status ='Completed' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    public Cursor rmccmstatuscomplted(String id) {
        String query = "UPDATE rmccm SET Status ='Completed' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    public Cursor hdccmstatuscomplted(String id) {
        String query = "UPDATE hdccm SET Status ='Completed' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }
    public Cursor hdccmstatusStandby(String id) {
        // hdccm uses capitalised 'Standby', and hd_ccmworkorder_Standby and the standby and
        // WithParam queries compare against that spelling.
        String query = "UPDATE hdccm SET Status ='Standby' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }
    public Cursor hdccmstatusInprogress(String id) {
        String query = "UPDATE hdccm SET Status ='InProgress' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }
    public Cursor rmbdmmstatusInprogress(String id) {
        // Sets every rmbdm row with this bdmid to InProgress. An unknown id changes nothing.
        String query = "UPDATE rmbdm SET status ='InProgress' WHERE bdmid =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }
    public Cursor hdbdmtatusInprogress(String id) {
        String query = "UPDATE hdbdm SET status ='InProgress' WHERE bdmid =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    //supervisor
    public Cursor ppmsupevisorstatuscomplted(String sciptem, String id, String value) {
        // Bind order differs from parameter order: sciptem goes to supervisorstatus, value to
        // status and id to ppmid.
        String query = "UPDATE ppmsupervisor SET supervisorstatus =? , status = ?  WHERE ppmid =?";
        String[] args = {String.valueOf(sciptem), String.valueOf(value), String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    public Cursor ccmstatusstanby(String id) {
        // Writes lowercase 'standby', which is the only spelling ccmworkorderstandby selects.
        String query = "UPDATE ccm SET Status ='standby' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    public Cursor ccmworkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from ccm where Status = '' and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        // The search text is wrapped for a substring match: value "45" gives the pattern "%45%",
        // which matches both "45" and "WO-1450". An empty value gives "%%", which matches every
        // non-null WorkOrderNo. SQLite LIKE ignores case for ASCII letters.
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

    public Cursor rm_ccmworkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

    public Cursor rm_ccmworkorderFilter_With_ContractID_LocalityID(String value, String value1, String contractid, String localityid,
                                                                   String searchval) {
        String query1 = "";
        // Arguments follow placeholder order, not parameter order. value1 binds TechnicianID and
        // value is the search text, so passing them the other way round searches for the
        // technician id.
        String[] args = {String.valueOf(value1), String.valueOf(contractid), String.valueOf(localityid), "%" + value + "%"};
        // The search key is compared case-insensitively and picks the searched column: WO_NO
        // searches WorkOrderNo, Building searches BuildingName, Natureofwork searches
        // ComplaintNature, MaintenanceType searches ComplainerName and Frequency searches
        // MobileNo. A null key throws NullPointerException here.
        if (searchval.equalsIgnoreCase("WO_NO")) {
            // Group by ContractID with ContractID fixed in the WHERE clause collapses all matches
            // into at most one row, as in rm_ccmworkorder_WithParam.
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and WorkOrderNo like ? Group by ContractID";
        } else if (searchval.equalsIgnoreCase("Building")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and BuildingName like ? Group by ContractID";
        } else if (searchval.equalsIgnoreCase("Natureofwork")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and ComplaintNature like ? Group by ContractID";
        } else if (searchval.equalsIgnoreCase("MaintenanceType")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and ComplainerName like ? Group by ContractID";
        } else if (searchval.equalsIgnoreCase("Frequency")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and MobileNo like ? Group by ContractID";
        }
        db = DBHelper.getReadableDatabase();
        // an unknown search field leaves the query empty, which takes no arguments
        Cursor cursor = db.rawQuery(query1, query1.isEmpty() ? null : args);
        return cursor;
    }
    public Cursor hd_ccmworkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

    public Cursor hd_ccmworkorderFilter_With_ContractID_LocalityID(String value, String value1, String contractid, String localityid,
                                                                   String searchval) {
        String query1 = "";
        String[] args = {String.valueOf(value1), String.valueOf(contractid), String.valueOf(localityid), "%" + value + "%"};
        // Uses the same key-to-column mapping as the rm variant. Because equalsIgnoreCase is used,
        // NatureofWork and Natureofwork select the same branch.
        if (searchval.equalsIgnoreCase("WO_NO")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and WorkOrderNo like ?";
        } else if (searchval.equalsIgnoreCase("Building")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and BuildingName like ?";
        } else if (searchval.equalsIgnoreCase("NatureofWork")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and ComplaintNature like ?";
        } else if (searchval.equalsIgnoreCase("MaintenanceType")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and ComplainerName like ?";
        } else if (searchval.equalsIgnoreCase("Frequency")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and MobileNo like ?";
        }
        db = DBHelper.getReadableDatabase();
        // an unknown search field leaves the query empty, which takes no arguments
        Cursor cursor = db.rawQuery(query1, query1.isEmpty() ? null : args);
        return cursor;
    }



    public Cursor ccmwclosedorkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from ccm where Status = 'Completed' and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

    public Cursor rm_ccmwclosedorkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = 'Completed' and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

}
