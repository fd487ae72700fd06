package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;

/**
 * Every returned Cursor must be closed by the caller. Most methods reassign db from DBHelper
 * before each query.
 */
public class DBAdapter {
    SQLiteDatabase db;
    /**
     * Must be set before any method runs, since almost every method opens its database through it.
     */
    DatabaseHelper DBHelper;

    /**
     * filtertype picks the column that gets the substring match: WO_NO matches WorkOrderNo,
     * Building matches BuildingName, Natureofwork matches ComplaintNature, MaintenanceType matches
     * ComplainerName and Frequency matches MobileNo. The match is case-insensitive and filtertype
     * must not be null.
     */
    public Cursor rm_ccmwclosedorkorderFilter_with_ContractID_LocalityID(String ccm_wo_id, String technicianID,String contract_id,String locality_id,String filtertype) {
        String query = "";


        if (filtertype.equalsIgnoreCase("WO_NO")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm " +
                    "where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and " +
                    "WorkOrderNo like ?";

        } else if (filtertype.equalsIgnoreCase("Building")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and BuildingName like ?";

        } else if (filtertype.equalsIgnoreCase("Natureofwork")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and ComplaintNature like ?";
        } else if (filtertype.equalsIgnoreCase("MaintenanceType")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and ComplainerName like ?";
        } else if (filtertype.equalsIgnoreCase("Frequency")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and MobileNo like ?";
        }
        db = DBHelper.getReadableDatabase();
        // unknown filter type: the empty query has nothing to bind
        if (query.isEmpty()) {
            return db.rawQuery(query,null);
        }
        // Bind order must follow the placeholders: technician, contract, locality, then the search
        // term. String.valueOf turns a null argument into the text "null", so a null technician
        // matches only rows holding that text. A term of "12" becomes "%12%" and matches anywhere
        // in the column.
        return db.rawQuery(query,new String[]{String.valueOf(technicianID), String.valueOf(contract_id), String.valueOf(locality_id), "%" + ccm_wo_id + "%"});

    }
    /**
     * Matches on technician and work order number only, with no contract or locality limit.
     */
    public Cursor hd_ccmwclosedorkorderFilter(String wo_no, String technicianID){
        String query="Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                " from hdccm " +
                "where Status = 'Completed' and TechnicianID=? and " +
                "WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query,new String[]{String.valueOf(technicianID), "%" + wo_no + "%"});
    }

    public Cursor hd_ccmwclosedorkorderFilter_with_ContractID_LocalityID(String ccm_wo_id, String technicianID,String contract_id,String locality_id,String filtertype) {
        String query = "";


        if (filtertype.equalsIgnoreCase("WO_NO")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm " +
                    "where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and " +
                    "WorkOrderNo like ?";

        } else if (filtertype.equalsIgnoreCase("Building")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and BuildingName like ?";

        } else if (filtertype.equalsIgnoreCase("Natureofwork")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and ComplaintNature like ?";
        } else if (filtertype.equalsIgnoreCase("MaintenanceType")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and ComplainerName like ?";
        } else if (filtertype.equalsIgnoreCase("Frequency")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and MobileNo like ?";
        }
        db = DBHelper.getReadableDatabase();
        // unknown filter type: the empty query has nothing to bind
        if (query.isEmpty()) {
            return db.rawQuery(query,null);
        }
        return db.rawQuery(query,new String[]{String.valueOf(technicianID), String.valueOf(contract_id), String.valueOf(locality_id), "%" + ccm_wo_id + "%"});

    }


    /**
     * Callers reading by column index depend on this exact column order. rmccmdetails and
     * hdccmdetails each return a longer list with different positions.
     */
    public Cursor ccmdetails(String bdmworkorderid) {
        String query = "SELECT  _id,WorkOrderNo,ComplaintNature,PriorityName,SpotName,BuildingName,WorkOrderDate," +
                "ComplainerName,MobileNo,Description from ccm where BDMWorkOrderID = ?";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(bdmworkorderid)});
    }

    public Cursor rmccmdetails(String bdmworkorderid) {
        String query = "SELECT  _id,WorkOrderNo,ComplaintNature,PriorityName,SpotName,BuildingName,WorkOrderDate," +
                "ComplainerName,ContractID,LocalityID,ContractName,LocalityName,MobileNo,Description from rmccm where BDMWorkOrderID = ?";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(bdmworkorderid)});
    }

    public Cursor hdccmdetails(String bdmworkorderid) {
        String query = "SELECT  _id,WorkOrderNo,ComplaintNature,PriorityName,SpotName,BuildingName,WorkOrderDate," +
                "ComplainerName,ContractID,LocalityID,ContractName,LocalityName,MobileNo,Description , " +
                " DivisionName , AttendBy , ContainBy , FixBy " +
                " from hdccm where BDMWorkOrderID = ?";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(bdmworkorderid)});
    }

    public Cursor updatecorrectaction(String Observation, String CorrectiveAction, String bdmworkorderid,String TechnicianID) {

        String query = "UPDATE ccm SET Observation=?,RootCause=?,TechnicianID=? WHERE BDMWorkOrderID=?";
        // Order follows the placeholders, so the CorrectiveAction argument is stored in the
        // RootCause column and the work order id goes last.
        String[] args = {String.valueOf(Observation), String.valueOf(CorrectiveAction), String.valueOf(TechnicianID), String.valueOf(bdmworkorderid)};
        db = DBHelper.getReadableDatabase();
        // The row is changed here by execSQL; the returned cursor is built from the same UPDATE
        // text and holds no ccm rows.
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor rmupdatecorrectaction(String Observation, String CorrectiveAction, String bdmworkorderid,String TechnicianID) {

        String query = "UPDATE rmccm SET Observation=?,RootCause=?,TechnicianID=? WHERE BDMWorkOrderID=?";
        String[] args = {String.valueOf(Observation), String.valueOf(CorrectiveAction), String.valueOf(TechnicianID), String.valueOf(bdmworkorderid)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor hdupdatecorrectaction(String Observation, String CorrectiveAction, String bdmworkorderid,String TechnicianID,String RootCauseID) {

        String query = "UPDATE hdccm SET Observation=?,RootCause=?,TechnicianID=?,RootCauseID=? WHERE BDMWorkOrderID=?";
        // RootCauseID sits before the work order id because the WHERE placeholder is last.
        String[] args = {String.valueOf(Observation), String.valueOf(CorrectiveAction), String.valueOf(TechnicianID), String.valueOf(RootCauseID), String.valueOf(bdmworkorderid)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor ccminsertMaterialRequest(String Materialid, String Quantity, String WorkOrderID,String Materialname) {
        String query = "insert into materialrequest(materialid,quantity,ccmid,materialname) values (?,?,?,?)";
        db = DBHelper.getWritableDatabase();
        // The ccmid column receives WorkOrderID, which is the key used to list the request below.
        db.execSQL(query, new String[]{String.valueOf(Materialid), String.valueOf(Quantity), String.valueOf(WorkOrderID), String.valueOf(Materialname)});

        // Returns the whole current list for the work order. The inner join drops any request
        // whose materialid has no row in material, so such a row is stored but never shown.
        query = "select materialrequest._id,material.MaterialName,quantity from materialrequest inner join material on materialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(WorkOrderID)});
    }

    /**
     * Counts rows for the work order whose four occupant fields all still hold the text '0', the
     * value rmccmoccupantupdate writes. A count above zero means nothing was entered, and 0 means
     * entered or no such row.
     */
    public int check_rm_ccm_occupant_details_entered_or_not(String bdmWID) {
        String query = "select * from rmccm where BDMWorkOrderID =? and OccupantName='0' and  OccupantRemark='0' and OccupantMobileNo='0' and  OccupantEmailID='0'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdmWID)});
        int cr = cursor.getCount();
        return cr;
    }
    /**
     * For hdccm only OccupantRemark is checked, so the other occupant fields do not affect the
     * count.
     */
    public int check_hd_ccm_occupant_details_entered_or_not(String bdmWID) {
        String query = "select * from hdccm where BDMWorkOrderID =? and  OccupantRemark='0'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdmWID)});
        int cr = cursor.getCount();
        return cr;
    }
    public int check_rm_bdm_occupant_details_entered_or_not(String bdm_id) {
        String query = "select * from rmbdm where bdmid =? and OccupantName='0' and  OccupantRemark='0' and OccupantMobileNo='0' and  OccupantEmailID='0'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_id)});
        int cr = cursor.getCount();
        return cr;
    }
    public int check_hd_bdm_occupant_details_entered_or_not(String bdm_id) {
        String query = "select * from hdbdm where bdmid =? and OccupantName='0' and  OccupantRemark='0' and OccupantMobileNo='0' and  OccupantEmailID='0'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_id)});
        int cr = cursor.getCount();
        return cr;
    }


    public Cursor rmccminsertMaterialRequest(String Materialid, String Quantity, String WorkOrderID,String Materialname) {
        String query = "insert into rmmaterialrequest(materialid,quantity,ccmid,materialname) values (?,?,?,?)";

        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(Materialid), String.valueOf(Quantity), String.valueOf(WorkOrderID), String.valueOf(Materialname)});

        query = "select rmmaterialrequest._id,material.MaterialName,quantity from rmmaterialrequest inner join material on rmmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(WorkOrderID)});
    }

    public Cursor hdccminsertMaterialRequest(String Materialid, String Quantity, String WorkOrderID,String Materialname) {
        String query = "insert into hdmaterialrequest(materialid,quantity,ccmid,materialname) values (?,?,?,?)";

        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(Materialid), String.valueOf(Quantity), String.valueOf(WorkOrderID), String.valueOf(Materialname)});

        query = "select hdmaterialrequest._id,material.MaterialName,quantity from hdmaterialrequest inner join material on hdmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(WorkOrderID)});
    }

    /**
     * Only id decides which row is deleted; ccm_ID only selects the list returned afterwards, so a
     * mismatched ccm_ID still deletes the row.
     */
    public Cursor ccmdeletematerialitem(String id,String ccm_ID) {
        String query = "delete from materialrequest where _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(id)});

        query = "select materialrequest._id,material.MaterialName,quantity from materialrequest inner join material on materialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    public Cursor rmccmdeletematerialitem(String id,String ccm_ID) {
        String query = "delete from rmmaterialrequest where _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(id)});

        query = "select rmmaterialrequest._id,material.MaterialName,quantity from rmmaterialrequest inner join material on rmmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    public Cursor hdccmdeletematerialitem(String id,String ccm_ID) {
        String query = "delete from hdmaterialrequest where _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(id)});

        query = "select hdmaterialrequest._id,material.MaterialName,quantity from hdmaterialrequest inner join material on hdmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }

    /**
     * The quantity is changed by _id alone; ccm_ID only selects which list is returned.
     */
    public Cursor ccmupdatematerialqty(String qty, String itemid,String ccm_ID) {
        String query = "UPDATE materialrequest SET quantity =? WHERE _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(qty), String.valueOf(itemid)});

        query = "select materialrequest._id,material.MaterialName,quantity from materialrequest inner join material on materialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    public Cursor rmccmupdatematerialqty(String qty, String itemid,String ccm_ID) {
        String query = "UPDATE rmmaterialrequest SET quantity =? WHERE _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(qty), String.valueOf(itemid)});

        query = "select rmmaterialrequest._id,material.MaterialName,quantity from rmmaterialrequest inner join material on rmmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    public Cursor hdccmupdatematerialqty(String qty, String itemid,String ccm_ID) {
        String query = "UPDATE hdmaterialrequest SET quantity =? WHERE _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(qty), String.valueOf(itemid)});

        query = "select hdmaterialrequest._id,material.MaterialName,quantity from hdmaterialrequest inner join material on hdmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    /**
     * Parameters are (id, ccm_ID) but are bound in the order ccm_ID, id to match the placeholders.
     * Both must match, so an item from another work order yields an empty cursor.
     */
    public Cursor rmccm_take_material_qty_for_edit(String id,String ccm_ID) {
        db = DBHelper.getReadableDatabase();
        String query = "select quantity from rmmaterialrequest where ccmid =? and _id=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID), String.valueOf(id)});
    }
    public Cursor hdccm_take_material_qty_for_edit(String id,String ccm_ID) {
        db = DBHelper.getReadableDatabase();
        String query = "select quantity from hdmaterialrequest where ccmid =? and _id=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID), String.valueOf(id)});
    }

    public Cursor ccminsertstarttime(String starttime, String ccmid) {
        String query = "UPDATE ccm SET StartTime = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(starttime), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor rmccminsertstarttime(String starttime, String ccmid) {
        String query = "UPDATE rmccm SET StartTime = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(starttime), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor hdccminsertstarttime(String starttime,String ccmid){
        String query = "UPDATE hdccm SET StartTime = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(starttime), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    public Cursor ccminsertendtime(String endtime,String ccmid,String isalerted){
        String query = "UPDATE ccm SET EndTime = ?,IsAlerted = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(isalerted), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }

    public Cursor rmccminsertendtime(String endtime,String ccmid,String isalerted){
        // Besides EndTime and IsAlerted this sets OccupantSign to '1' and both coordinates to '0'
        // as text. Callers see these fixed values whatever was stored before.
        String query = "UPDATE rmccm SET EndTime = ?,IsAlerted = ?,OccupantSign='1',latitude='0',longitude='0' where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(isalerted), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }


    /**
     * Sets the same fixed OccupantSign and coordinate values as hdccminsertendtime but leaves
     * EndTime alone; HDCCMInsertEndTime sets only EndTime.
     */
    public Cursor HDCCMInsertRemark(String ccmid,String isalerted){
        String query = "UPDATE hdccm SET IsAlerted = ?,OccupantSign='1',latitude='0',longitude='0' where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(isalerted), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    public Cursor HDCCMInsertEndTime(String ccmid,String endtime){
        String query = "UPDATE hdccm SET EndTime = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    public Cursor hdccminsertendtime(String endtime,String ccmid,String isalerted){
        String query = "UPDATE hdccm SET EndTime = ?,IsAlerted = ?,OccupantSign='1',latitude='0',longitude='0' where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(isalerted), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    public Cursor ppmsupervisorinsertendtime(String endtime,String ppmid,String remark){
        String query = "UPDATE ppmsupervisor SET endtime = ?,remark = ? where ppmid = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(remark), String.valueOf(ppmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    /**
     * Writes the '0' markers that the check_rm_ccm_occupant_details_entered_or_not query looks
     * for.
     */
    public Cursor rmccmoccupantupdate(String ccmid){
        String query = "UPDATE rmccm SET OccupantRemark = '0',OccupantName = '0',OccupantMobileNo='0',OccupantEmailID='0' where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    /**
     * Concatenation calls toString on the Editable, so the current text is matched as a substring
     * of barcode.
     */
    public Cursor ccmtagnofilter(Editable cs) {
        String query = "Select _id,assettagno,assetid from smiasset where barcode like ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{"%" + cs + "%"});
    }
    public Cursor ccmCheckBarcode(Editable cs,String BDMWorkOrderID) {
        // Limits matches to IsBDM=1 assets whose building name equals the BuildingName of the
        // given ccm work order.
        String query = "Select smiasset._id,smiasset.assettagno,smiasset.assetid from smiasset  inner join ccm on smiasset.building = ccm.BuildingName where BDMWorkOrderID=? and IsBDM=1 and barcode like ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(BDMWorkOrderID), "%" + cs + "%"});
    }
    public Cursor ccmgetassetid(String barcode) {
        String query = "select assetid,assettagno from smiasset where barcode=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(barcode)});
    }

    public Cursor ccmgetassetid_rfid(String RFID_TAGID) {
        String query = "select assetid,assettagno from smiasset where RFID_TAGID=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(RFID_TAGID)});
    }

    /**
     * Exact match on both barcode and assetid, limited to IsBDM=1 rows. Returns the row count, so
     * 0 means no match.
     */
    public int checkbarcode(String barcode,String assetid) {
        int cr;
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select barcode From smiasset where barcode=? and assetid=? and IsBDM=1", new String[]{String.valueOf(barcode), String.valueOf(assetid)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    public int checkRFID(String RFID_TAGID,String assetid) {
        int cr;
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select RFID_TAGID From smiasset where RFID_TAGID=? and assetid=? and IsBDM=1", new String[]{String.valueOf(RFID_TAGID), String.valueOf(assetid)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    public int bdmCheckBarcode(String barcode,String assetid) {
        int cr;
        // Uses the db handle left by an earlier call on this adapter and never fetches one itself,
        // so some other method must have run first or this throws a NullPointerException.
        Cursor cursor = db.rawQuery("Select barcode From smiasset where barcode=? and assetid=? and IsBDM=1", new String[]{String.valueOf(barcode), String.valueOf(assetid)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    /**
     * Same as bdmCheckBarcode: relies on db already having been assigned by an earlier call on
     * this adapter.
     */
    public int bdmCheckRFID(String RFID_TAGID,String assetid) {
        int cr;
        Cursor cursor = db.rawQuery("Select RFID_TAGID From smiasset where RFID_TAGID=? and assetid=? and IsBDM=1", new String[]{String.valueOf(RFID_TAGID), String.valueOf(assetid)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    /**
     * The tagno argument is compared with the barcode column. Unlike checkccmbuilding, this does
     * not check IsBDM.
     */
    public int checkccm(String assettagno, String tagno) {
        int cr;
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * From smiasset where assettagno=? and barcode=?", new String[]{String.valueOf(assettagno), String.valueOf(tagno)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    public Cursor getassetdetailsfrombarcode(String barcode) {
        String query = "select * From smiasset where barcode=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(barcode)});
    }
    public Cursor getassetdetailsfromassetid(String assetid) {
        String query = "select * From smiasset where assetid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(assetid)});
    }
    /**
     * True when at least one smiasset row has this assetid.
     */
    public boolean check_assetrecord_available_in_smiasset(String assetID) {
        db = DBHelper.getReadableDatabase();
        String query="select * From smiasset where assetid=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(assetID)});
        boolean exists = (c.getCount() > 0);
        c.close();
        return exists;
    }
    /**
     * Like checkccm, but only counts IsBDM=1 assets in the building of the given ccm work order.
     */
    public int checkccmbuilding(String assettagno, String tagno,String bdmID) {
        int cr;
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * From smiasset inner join ccm on smiasset.building=ccm.BuildingName where BDMWorkOrderID=? and assettagno=? and barcode=? and IsBDM=1", new String[]{String.valueOf(bdmID), String.valueOf(assettagno), String.valueOf(tagno)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }

}
