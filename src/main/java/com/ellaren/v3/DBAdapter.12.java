package com.ellaren.v3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ellaren.v3.commonfiles.HDCCM_Target_Type;
import com.ellaren.v3.commonfiles.Incident_input_master;
import com.ellaren.v3.commonfiles.RM_supplementary_cost;

/**
 * Thin wrapper over the SQLite database that DBHelper supplies. Every method fetches the database
 * again before using it, so no call depends on the handle left in db by an earlier call. Each
 * returned Cursor belongs to the caller, who must close it.
 */
public class DBAdapter {

    SQLiteDatabase db;
    DatabaseHelper DBHelper;

    public Cursor updatehdBDMsupervisorremark(String bdm,String sup,String supid)
    {
        // Bound values follow placeholder order: sup goes to supervisorremark, supid to
        // supervisorid, and bdm to bdmid.
        String sql="update hdsupervisorbdm set supervisorremark=?,supervisorid=? where bdmid=?";
        db = DBHelper.getWritableDatabase();
        // String.valueOf on a null String yields the text "null". A null argument is therefore
        // stored or matched as that word, not as SQL NULL.
        db.execSQL(sql, new Object[]{String.valueOf(sup), String.valueOf(supid), String.valueOf(bdm)});
        // Runs after the update, so the returned cursor shows the remark just written. It holds
        // every hdsupervisorbdm row for that bdmid, or none if the id is absent.
        String sql1="select * from hdsupervisorbdm where bdmid=?";
        return db.rawQuery(sql1, new String[]{String.valueOf(bdm)});
    }


    public Cursor BDMSupervisor(String BDMId)
    {
        String sql="select * from supervisorbdm where bdmid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(BDMId)});
    }
    public Cursor rmBDMSupervisor(String rmBDMId) {
        String sql="select * from rmsupervisorbdm where bdmid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(rmBDMId)});
    }

    public Cursor hdBDMSupervisor(String hdBDMId) {
        String sql="select * from hdsupervisorbdm where bdmid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(hdBDMId)});
    }

    public void updateSuperBDMOffline(String BDMId, String UserId) {


        // Queues a pending supervisor entry tagged BDMSUPERVISOR for later upload. The statement
        // itself checks for no earlier row, so two calls for the same BDM queue two rows.
        String sql="insert into Offline (WorkType,WorkID,UserID) values ('BDMSUPERVISOR',?,?)";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(BDMId), String.valueOf(UserId)});

    }
    public void updateSuperrmBDMOffline(String rmBDMId, String UserId) {


        // Same queue table, tagged RMBDMSUPERVISOR. Readers must filter on this exact tag.
        String sql="insert into Offline (WorkType,WorkID,UserID) values ('RMBDMSUPERVISOR',?,?)";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(rmBDMId), String.valueOf(UserId)});

    }
    public void updateSuperhdBDMOffline(String hdBDMId, String UserId) {


        // Same queue table, tagged HDBDMSUPERVISOR. Readers must filter on this exact tag.
        String sql="insert into Offline (WorkType,WorkID,UserID) values ('HDBDMSUPERVISOR',?,?)";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(hdBDMId), String.valueOf(UserId)});

    }

    public Cursor BDMsuperofflineupload()
    {
        db = DBHelper.getReadableDatabase();
        // The WorkType literal must match the one written by updateSuperBDMOffline exactly. Rows
        // queued as RMBDMSUPERVISOR or HDBDMSUPERVISOR are not returned by this query.
        String sql="select WorkID,UserID from Offline where WorkType='BDMSUPERVISOR'";
        return db.rawQuery(sql, null);
    }

    public Cursor bdmsecemployeeupload(String supervisorbdmId)
    {
      // Only rows whose IsBDM holds the text 'True' match. ID is compared with the supervisor BDM
      // id passed in.
      String sql = "select StaffID,username,ID,IsBDM,updation from bdmsecondaryemp where ID = ? and IsBDM = 'True'";
      db = DBHelper.getReadableDatabase();
      return db.rawQuery(sql, new String[]{String.valueOf(supervisorbdmId)});
    }

    public Cursor rmbdmsecemployeeupload(String rmsupervisorbdmId) {
        String sql = "select StaffID,username,ID,IsBDM,updation from rmbdmsecondaryemp where ID = ? and IsBDM = 'True'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(rmsupervisorbdmId)});
    }

    public Cursor hdbdmsecemployeeupload(String hdsupervisorbdmId) {
        String sql = "select StaffID,username,ID,IsBDM,updation from hdbdmsecondaryemp where ID = ? and IsBDM = 'True'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(hdsupervisorbdmId)});
    }

    public Cursor bdmstatuscomplted(String clicked_bdmId)
    {
      // An update whose bdmid matches no row changes nothing and raises no error.
      String sql = "UPDATE bdm SET status ='completed' WHERE bdmid =?";
      String[] args = new String[]{String.valueOf(clicked_bdmId)};
      db = DBHelper.getWritableDatabase();
      db.execSQL(sql, args);
      return db.rawQuery(sql, args);
    }

    public Cursor rmbdmstatuscomplted(String clicked_rmbdmId) {
        String sql = "UPDATE rmbdm SET status ='completed' WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor hdbdmstatuscomplted(String clicked_hdbdmId) {
        String sql = "UPDATE hdbdm SET status ='completed' WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor bdmstatusstanby(String clicked_bdmId)
    {
      // bdm stores this status in lower case as 'standby'. The rmbdm and hdbdm tables store
      // 'Standby'.
      String sql = "UPDATE bdm SET status ='standby' WHERE bdmid =?";
      String[] args = new String[]{String.valueOf(clicked_bdmId)};
      db = DBHelper.getWritableDatabase();
      db.execSQL(sql, args);
       return db.rawQuery(sql, args);
    }

    public Cursor rmbdmstatusstanby(String clicked_rmbdmId) {
        // rmbdm stores the status with a capital S, as 'Standby'. Any comparison against this
        // column must use that case.
        String sql = "UPDATE rmbdm SET status ='Standby' WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor hdbdmstatusstanby(String clicked_hdbdmId) {
        // hdbdm also stores 'Standby' with a capital S.
        String sql = "UPDATE hdbdm SET status = 'Standby' WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor bdmoccupsign(String clicked_bdmId,String sign,String name,Float rating)
    {
      String sql = "UPDATE bdm SET occupantremark =?,OccupantName =?,OccRating=? WHERE bdmid =?";
      // rating is bound as text through String.valueOf. 3.5f becomes "3.5", and a null Float
      // becomes "null".
      String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(rating), String.valueOf(clicked_bdmId)};
      db = DBHelper.getWritableDatabase();
      db.execSQL(sql, args);
      return db.rawQuery(sql, args);
    }

    /*Only updating occupant details like name,remark,signature,rating*/

    public Cursor rmbdmoccupsign(String clicked_rmbdmId,String sign,String name,Float rating) {
        String sql = "UPDATE rmbdm SET occupantremark =?,OccupantName =?,OccRating=? WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(rating), String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor rmccmoccupmobnomailidupdate(String Clicked_BDMworkorderId,String sign,String name,String occupant_mobno,String occupant_mailId) {
        String sql = "UPDATE rmccm SET OccupantRemark =?,OccupantName =?,OccupantMobileNo =?,OccupantEmailID =? WHERE BDMWorkOrderID =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(occupant_mobno), String.valueOf(occupant_mailId), String.valueOf(Clicked_BDMworkorderId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    /**
     * rating comes last in the signature but is bound fifth, before the work order id. A Float of
     * 4.5f binds the text "4.5".
     */
    public Cursor hdccmoccupmobnomailidupdate(String Clicked_BDMworkorderId,String sign,String name,String occupant_mobno,String occupant_mailId,Float rating) {
        String sql = "UPDATE hdccm SET OccupantRemark =?,OccupantName =?,OccupantMobileNo =?,OccupantEmailID =?,OccupantRating=? WHERE BDMWorkOrderID =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(occupant_mobno), String.valueOf(occupant_mailId), String.valueOf(rating), String.valueOf(Clicked_BDMworkorderId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    /**
     * The signature and the binding order differ. rating is the fourth parameter but is bound
     * fifth, to OccRating, after the mobile number and email. Keep args in placeholder order, not
     * signature order.
     */
    public Cursor rmbdmoccupmobnomailidupdate(String clicked_rmbdmId,String sign,String name,Float rating,String occupant_mobno,String occupant_mailId) {
        String sql = "UPDATE rmbdm SET OccupantRemark =?,OccupantName =?,OccupantMobileNo =?,OccupantEmailID =?,OccRating=? WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(occupant_mobno), String.valueOf(occupant_mailId), String.valueOf(rating), String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    /**
     * As in the rmbdm variant, rating is the fourth parameter but is bound fifth, after the mobile
     * number and email.
     */
    public Cursor hdbdmoccupmobnomailidupdate(String clicked_hdbdmId,String sign,String name,Float rating,String occupant_mobno,String occupant_mailId) {
        String sql = "UPDATE hdbdm SET OccupantRemark =?,OccupantName =?,OccupantMobileNo =?,OccupantEmailID =?,OccRating=? WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(occupant_mobno), String.valueOf(occupant_mailId), String.valueOf(rating), String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor bdmdetails(String clicked_bdmId)

    {
      // Callers reading by index depend on this column order, from workorderno at 0 to Description
      // at 8.
      String sql = "SELECT  workorderno,complainnature,periority,spot,building,workorderdate,complainername,contactnumber,Description from bdm where bdmid = ?";
      db = DBHelper.getReadableDatabase();
      return db.rawQuery(sql, new String[]{String.valueOf(clicked_bdmId)});
    }

    public Cursor rmbdmdetails(String clicked_rmbdmId) {
        // SELECT * returns columns in the order of the rmbdm table definition, not a fixed list.
        String sql = "SELECT * from rmbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor hdbdmdetails(String clicked_hdbdmId) {
        // Column order is fixed by this list: workorderno is 0, ContractID is 7, contactnumber is
        // 11, Description is 12 and FloorName is 14.
        String sql = "SELECT  workorderno,complainnature,periority,spot,building,workorderdate,complainername,ContractID,LocalityID,ContractName,LocalityName,contactnumber,Description,DivisionName,FloorName from hdbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor getbdm_wo_no(String clicked_bdmId) {
        String sql = "SELECT  workorderno from bdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_bdmId)});
    }

    public Cursor getrmbdm_wo_no(String clicked_rmbdmId) {
        String sql = "SELECT  workorderno from rmbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor gethdbdm_wo_no(String clicked_hdbdmId) {
        String sql = "SELECT  workorderno from hdbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor getrmbdm_wo_starttime(String clicked_rmbdmId) {
        String sql = "SELECT  starttime from rmbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor gethdbdm_wo_starttime(String clicked_hdbdmId) {
        String sql = "SELECT  starttime from hdbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor getrmccm_wo_starttime(String clicked_rmbdmId) {
        // Returns every column of the matching rmccm rows, not only a start time.
        String sql = "SELECT  * from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor gethdccm_wo_starttime(String clicked_hdbdmId) {
        // Returns every column of the matching hdccm rows, not only a start time.
        String sql = "SELECT  * from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor getbdmassetid(String clicked_bdmId)
    {
        String sql = "SELECT assetid from bdm where bdmid= ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_bdmId)});
    }

    public Cursor getrmbdmassetid(String clicked_rmbdmId) {
        String sql = "SELECT assetid from rmbdm where bdmid= ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor gethdbdmassetid(String clicked_hdbdmId) {
        String sql = "SELECT assetid from hdbdm where bdmid= ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor updateobservation(String currectiveaction,String carriedout,String clicked_bdmId,String s_condition,String s_status)
    {
        String sql = "UPDATE bdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_bdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updatermobservation(String currectiveaction,String carriedout,String clicked_rmbdmId,String s_condition,String s_status) {
        String sql = "UPDATE rmbdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updatehdobservation(String currectiveaction,String carriedout,String clicked_hdbdmId,String s_condition,String s_status) {
        String sql = "UPDATE hdbdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updateobservationstatus(String currectiveaction,String carriedout,String clicked_bdmId,String s_condition,String s_status)
    {
        // Writes the same four columns with the same bindings as updateobservation.
        String sql = "UPDATE bdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_bdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updatermobservationstatus(String currectiveaction,String carriedout,String clicked_rmbdmId,String s_condition,String s_status) {
        String sql = "UPDATE rmbdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updatehdobservationstatus(String currectiveaction,String carriedout,String clicked_hdbdmId,String s_condition,String s_status) {
        String sql = "UPDATE hdbdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor getbdmisinvoicedata(String clicked_bdmId)
    {
        String sql = "SELECT IsInvoiced from bdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_bdmId)});
    }

    public Cursor getrmccm_IntimateData_for_checking(String Clicked_BDMworkorderId)
    {
        // ITCFlag holds '1' or '0' as written by rmccm_intimate_to_close_updation.
        String sql = "SELECT ITCFlag from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public Cursor gethdccm_IntimateData_for_checking(String Clicked_BDMworkorderId) {
        // ITCFlag holds '1' or '0' as written by hdccm_intimate_to_close_updation.
        String sql = "SELECT ITCFlag from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public Cursor gethdccm_ccmtarget_type_id(String Clicked_BDMworkorderId)
    {
        String sql = "SELECT CCMTargetTypeID from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public Cursor gethdccm_correction_carriedout(String Clicked_BDMworkorderId) {
        String sql = "SELECT correctiveaction,carriedout from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public Cursor getrmccm_ccmtarget_type_id(String Clicked_BDMworkorderId) {
        String sql = "SELECT CCMTargetTypeID from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public void rmccm_intimate_to_close_updation(String intimate_to_close_flag,String Clicked_BDMworkorderId)
    {
        // Only the exact text "YES" sets ITCFlag to '1'. Null, "yes" or any other value sets '0'.
        // The constant sits on the left, so a null flag does not throw.
        if("YES".equals(intimate_to_close_flag))
        {
           String sql = "update rmccm set ITCFlag = '1'  where BDMWorkOrderID = ?";
           db = DBHelper.getWritableDatabase();
           db.execSQL(sql, new Object[]{String.valueOf(Clicked_BDMworkorderId)});
        }

        else {

            String sql = "update rmccm set ITCFlag = '0'  where BDMWorkOrderID = ?";
            db = DBHelper.getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(Clicked_BDMworkorderId)});

        }
    }

    public void hdccm_intimate_to_close_updation(String intimate_to_close_flag,String Clicked_BDMworkorderId) {
        // Same rule as the rmccm variant: only "YES" gives '1', and everything else, null
        // included, gives '0'.
        if("YES".equals(intimate_to_close_flag))
        {
           String sql = "update hdccm set ITCFlag = '1'  where BDMWorkOrderID = ?";
           db = DBHelper.getWritableDatabase();
           db.execSQL(sql, new Object[]{String.valueOf(Clicked_BDMworkorderId)});
        }

        else {

            String sql = "update hdccm set ITCFlag = '0'  where BDMWorkOrderID = ?";
            db = DBHelper.getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(Clicked_BDMworkorderId)});

        }
    }

    public void insert_hdccm_target_type_with_mainteance_duration(HDCCM_Target_Type type) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Field names cross over here. CCMTargetTypeID takes CCMTargetTypeIDPK,
        // MaintenanceDuration takes MaintenanceDuration1, and CCMTargetTypeMaintenanceDuration
        // takes MaintenanceDuration.
        initialValues.put("CCMID", type.ComplaintID);
        initialValues.put("CCMTargetTypeID", type.CCMTargetTypeIDPK);
        initialValues.put("CCMTargetTypeName", type.CCMTargetTypName);
        initialValues.put("MaintenanceDuration", type.MaintenanceDuration1);
        initialValues.put("CCMTargetTypeMaintenanceDuration", type.MaintenanceDuration);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing. The result is dropped,
        // so a rejected row goes unreported to the caller.
        db.insert("hdccmtargettype", null, initialValues);
        // The close does not strand later calls, because every method obtains the database from
        // DBHelper again before touching db.
        db.close();
    }

    public void insert_rmccm_target_type_with_mainteance_duration(HDCCM_Target_Type type) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Same column mapping as the hdccm variant, written to rmccmtargettype.
        initialValues.put("CCMID", type.ComplaintID);
        initialValues.put("CCMTargetTypeID", type.CCMTargetTypeIDPK);
        initialValues.put("CCMTargetTypeName", type.CCMTargetTypName);
        initialValues.put("MaintenanceDuration", type.MaintenanceDuration1);
        initialValues.put("CCMTargetTypeMaintenanceDuration", type.MaintenanceDuration);
        db.insert("rmccmtargettype", null, initialValues);
        db.close();
    }

    public void insert_rm_sup_cost(RM_supplementary_cost supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // CCMSupID, SupplimentryCode and SupplimentryName map one to one onto columns of the same
        // names.
        initialValues.put("CCMSupID", supplementary_cost.CCMSupID);
        initialValues.put("SupplimentryCode", supplementary_cost.SupplimentryCode);
        initialValues.put("SupplimentryName", supplementary_cost.SupplimentryName);
        db.insert("rmSupplementaryMaster", null, initialValues);
        db.close();
    }
    public void insert_hd_sup_cost(RM_supplementary_cost supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("CCMSupID", supplementary_cost.CCMSupID);
        initialValues.put("SupplimentryCode", supplementary_cost.SupplimentryCode);
        initialValues.put("SupplimentryName", supplementary_cost.SupplimentryName);
         db.insert("hdSupplementaryMaster", null, initialValues);
        db.close();
    }
    public void insert_incidententry_input_divisionMaster_insertion(RM_supplementary_cost supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // The division master reuses RM_supplementary_cost. CCMSupID carries the division id,
        // SupplimentryCode the code and SupplimentryName the name.
        initialValues.put("DivisionID", supplementary_cost.CCMSupID);
        initialValues.put("DivisionCode", supplementary_cost.SupplimentryCode);
        initialValues.put("DivisionName", supplementary_cost.SupplimentryName);
        db.insert("incidentDivision", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_locality_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // In Incident_input_master, Mid holds the parent key and ID the row's own key. A
        // locality's Mid is its ContractID, a building's is its LocalityID, a floor's is its
        // BuildingID, and a spot's is its FloorID.
        initialValues.put("ContractID", supplementary_cost.Mid);
        initialValues.put("LocalityID", supplementary_cost.ID);
        initialValues.put("LocalityCode", supplementary_cost.Code);
        initialValues.put("LocalityName", supplementary_cost.Name);
        db.insert("incidentLocality", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_building_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Mid is the parent locality, which links this building under a row written by the
        // locality insertion.
        initialValues.put("LocalityID", supplementary_cost.Mid);
        initialValues.put("BuildingID", supplementary_cost.ID);
        initialValues.put("BuildingCode", supplementary_cost.Code);
        initialValues.put("BuildingName", supplementary_cost.Name);
        db.insert("incidentBuilding", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_floor_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Mid is the parent building.
        initialValues.put("BuildingID", supplementary_cost.Mid);
        initialValues.put("FloorID", supplementary_cost.ID);
        initialValues.put("FloorCode", supplementary_cost.Code);
        initialValues.put("FloorName", supplementary_cost.Name);
        db.insert("incidentFloor", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_spot_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Mid is the parent floor.
        initialValues.put("FloorID", supplementary_cost.Mid);
        initialValues.put("SpotID", supplementary_cost.ID);
        initialValues.put("SpotCode", supplementary_cost.Code);
        initialValues.put("SpotName", supplementary_cost.Name);
        db.insert("incidentSpot", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_wing_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("SpotID", supplementary_cost.Mid);
        initialValues.put("AssWingIDPK", supplementary_cost.ID);
        initialValues.put("AssWingCode", supplementary_cost.Code);
        initialValues.put("AssWingIDPK", supplementary_cost.Name);
        db.insert("incidentWing", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_contractMaster_insertion(RM_supplementary_cost supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // The contract master also reuses RM_supplementary_cost. CCMSupID carries the contract id.
        initialValues.put("ContractID", supplementary_cost.CCMSupID);
        initialValues.put("ContractCode", supplementary_cost.SupplimentryCode);
        initialValues.put("ContractName", supplementary_cost.SupplimentryName);
        db.insert("incidentContract", null, initialValues);
        db.close();
    }

    public Cursor get_hdccm_target_type_for_listmaintain(String complaintid)
    {
        // CCMID holds the value put from ComplaintID by
        // insert_hdccm_target_type_with_mainteance_duration. One complaint can return several
        // target types.
        String sql = "SELECT * from hdccmtargettype where CCMID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
    }
    public Cursor get_rmccm_target_type_for_listmaintain(String complaintid)
    {
        // CCMID holds the value put from ComplaintID by
        // insert_rmccm_target_type_with_mainteance_duration.
        String sql = "SELECT * from rmccmtargettype where CCMID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
    }

}
