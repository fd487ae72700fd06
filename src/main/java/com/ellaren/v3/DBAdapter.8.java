package com.ellaren.v3;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every method builds SQL by concatenating values passed through DatabaseUtils.sqlEscapeString. It
 * wraps the value in single quotes and doubles any quote inside, so "a'b" arrives as the single
 * text literal 'a''b'. The field db is whatever connection the last call assigned, so methods that
 * do not assign it themselves rely on an earlier call having opened it.
 */
public class DBAdapter {

    SQLiteDatabase db;
    DatabaseHelper DBHelper;

    public Cursor getOpenWorkorder(String status) {

        // A row whose status is NULL fails both <> tests, because comparing NULL yields NULL, so
        // it never appears here. The inner join also drops work orders whose assetid has no
        // smiasset row.
        String query = "" + "SELECT ppm._id,ppm.status,ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                + "smiasset.assettagno,smiasset.division" + " from ppm inner join smiasset "
                + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' and status <> 'defect'";
        return db.rawQuery(query, null);
    }

    public Cursor getOpenWorkorder_With_ContractID_LocalityID(String Type, String status, String ContractID,
                                                              String LocalityID) {

        String query = "";

        // This is the device's current day in the default time zone, as two-digit day, two-digit
        // month and four-digit year joined by hyphens. A row counts as today only if its date
        // column holds exactly this text.
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);
        // values are escaped as quoted SQL literals
        String contract = DatabaseUtils.sqlEscapeString(String.valueOf(ContractID));
        String locality = DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID));
        // Type must be non-null because equals is called on it. Any value other than "TODAY" or
        // "PENDING" leaves query as an empty string.
        if (Type.equals("TODAY")) {

            // TODAY and PENDING split the same open set on the date text: equal to today, or
            // anything else. nextdayppm rows are left out here and show up in the closed queries
            // instead.
            query = ""
                    + "SELECT ppm._id,ppm.status, ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,smiasset.assettagno,"
                    + "smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo" + " from ppm inner join smiasset "
                    + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' " + "and ppm.contractid = "
                    + contract + " and ppm.localityid = " + locality + " and status <> 'defect' "
                    + "and status <> 'nextdayppm' " + "and date = '" + formattedDate + "'";
        } else if (Type.equals("PENDING")) {
            // NOT IN with a single value behaves like <>, so a row whose date is NULL falls into
            // neither TODAY nor PENDING.
            query = ""
                    + "SELECT ppm._id,ppm.status, ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,smiasset.assettagno,"
                    + "smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo" + " from ppm inner join smiasset "
                    + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' " + "and ppm.contractid = "
                    + contract + " and ppm.localityid = " + locality + " and status <> 'defect' "
                    + "and status <> 'nextdayppm' " + "and date NOT IN  ( '" + formattedDate + "' ) ";
        }

        return db.rawQuery(query, null);
    }

    public Cursor getExsistingWorkOrders() {

        String query = "";

        // The readable database is opened first, so this method does not depend on db having been
        // set by an earlier call.
        db = DBHelper.getReadableDatabase();
        query = "Select * from ExistingPPMWo";

        return db.rawQuery(query, null);
    }

    public Cursor getExsistingWorkOrdersFilter(String param) {

        String query = "";
        // The search text gets % on both sides before escaping, so it matches anywhere in each
        // column. A % or _ typed by the user still acts as a wildcard. An empty search becomes %%,
        // which matches every non-NULL value. SQLite's LIKE ignores case only for ASCII letters by
        // default.
        String like = DatabaseUtils.sqlEscapeString("%" + param + "%");

        query = "SELECT * from ExistingPPMWo where (WorkOrder like " + like
                + " or WoDate like " + like + " or WoStatus like " + like
                + " or ContractName like " + like + " or LocalityName like " + like
                + " or BuildingName like " + like + "or FloorName like " + like
                + " or SpotName like " + like + ")";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);

    }

    public Cursor getOpenWorkordersall_ContractID_LocalityID(String Type, String ContractID, String LocalityID) {
        String query = "";

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);
        String contract = DatabaseUtils.sqlEscapeString(String.valueOf(ContractID));
        String locality = DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID));
        if (Type.equals("TODAY")) {
            query = "" + "SELECT ppm._id,ppm.status , ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo "
                    + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' "
                    + "and ppm.contractid = " + contract + " " + "and ppm.localityid = " + locality
                    + " and status <> 'defect' " + "and status <> 'nextdayppm' " + "and date = '" + formattedDate + "'";
        } else if (Type.equals("PENDING")) {
            query = "" + "SELECT ppm._id,ppm.status , ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo "
                    + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' "
                    + "and ppm.contractid = " + contract + " " + "and ppm.localityid = " + locality
                    + " and status <> 'defect' " + "and status <> 'nextdayppm' "
                    + "and date NOT IN  ( '" + formattedDate + "' ) ";
        }

        return db.rawQuery(query, null);
    }

    public Cursor getOpenWorkordersall_ContractID_LocalityID_filter(String Type, String filter, String ContractID,
                                                                    String LocalityID) {
        String query = "";

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);
        String contract = DatabaseUtils.sqlEscapeString(String.valueOf(ContractID));
        String locality = DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID));
        // The filter follows the same pattern rule as the other searches: its own wildcards stay
        // active, and an empty filter matches every non-NULL value.
        String like = DatabaseUtils.sqlEscapeString("%" + filter + "%");
        if (Type.equals("TODAY")) {
            query = "" + "SELECT ppm._id,ppm.status , ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo "
                    + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' "
                    + "and ppm.contractid = " + contract + " " + "and ppm.localityid = " + locality
                    + "and (ppm.workorderno like " + like + "  " + "or ppm.date like " + like + " "
                    + "or smiasset.assettagno like " + like + "or smiasset.DivisionName like " + like
                    + " " + "or  ppm.status like " + like + ")"
                    + " and status <> 'defect' " + "and status <> 'nextdayppm' " + "and date = '" + formattedDate + "'";
        } else if (Type.equals("PENDING")) {
            query = "" + "SELECT ppm._id,ppm.status , ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo "
                    + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' "
                    + "and ppm.contractid = " + contract + " " + "and ppm.localityid = " + locality
                    + "and (ppm.workorderno like " + like + "  " + "or ppm.date like " + like + " "
                    + "or smiasset.assettagno like " + like + "or smiasset.DivisionName like " + like
                    + " " + "or  ppm.status like " + like + ")"
                    + " and status <> 'defect' " + "and status <> 'nextdayppm' "
                    + "and date NOT IN  ( '" + formattedDate + "' ) ";
        }

        return db.rawQuery(query, null);
    }

    public Cursor getOpenHDCCM_WODetail_filter(String query, String status, String creationDate) {

        String strQuery = "";
        String like = DatabaseUtils.sqlEscapeString("%" + query + "%");

        // In SQLite, = and <> compare text case-sensitively, so only the exact spellings Standby
        // and Completed are left out.
        strQuery = "SELECT * from hdccm where " +
                "(Status <> 'Standby' and Status <> 'Completed') and " +
                "(WorkOrderNo like " + like + " " + "or ComplaintNature like " + like + " "
                + "or ComplainerName like " + like + " " + "or MobileNo like " + like + " "
                + "or BuildingName like " + like + " " + "or WorkOrderDate like " + like + " "
                + "or BDMWorkOrderID like " + like + " " + "or DivisionName like " + like + " "
                + "or LocalityName like " + like + ")";

        return db.rawQuery(strQuery, null);
    }

    public Cursor getStandbyHDCCM_WODetail_filter(String query, String status, String creationDate) {

        String strQuery = "";
        String like = DatabaseUtils.sqlEscapeString("%" + query + "%");

        // Only rows whose Status is exactly Standby are returned. The open query above excludes
        // that value, so a row lands in at most one of the two lists.
        strQuery = "SELECT * from hdccm where " +
                "Status = 'Standby' and " +
                "(WorkOrderNo like " + like + " " + "or ComplaintNature like " + like + " "
                + "or ComplainerName like " + like + " " + "or MobileNo like " + like + " "
                + "or BuildingName like " + like + " " + "or WorkOrderDate like " + like + " "
                + "or BDMWorkOrderID like " + like + " " + "or DivisionName like " + like + " "
                + "or LocalityName like " + like + ")";

        return db.rawQuery(strQuery, null);
    }


    public Cursor hd_bdmworkorder_With_Param_filter(String filter, String ContractID, String LocalityID) {

        String like = DatabaseUtils.sqlEscapeString("%" + filter + "%");
        // Here the excluded statuses are Standby and lowercase completed, compared
        // case-sensitively against the hdbdm status column.
        String getrecords = " SELECT * from hdbdm where " + "ContractID = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(ContractID)) + " and LocalityID = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID)) + " " + " and (status <> 'Standby' and status <> 'completed')"
                + "and (workorderno like " + like + " or " + "complainnature like " + like + " or "
                + "complainername like " + like + " or " + "contactnumber like " + like + " or "
                + "workorderdate like " + like + " or " + "building like " + like + " or "
                + "bdmid like " + like + " or " + "assetid like " + like + ")";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);
    }

    public Cursor getOpenWorkorderFilter(String Filtername) {
        String query =

                "SELECT ppm._id,ppm.status,ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno," + "smiasset.assettagno,"
                        + "smiasset.division" + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid "
                        + "where status <> 'completed' " + "and ppm.workorderno like "
                        + DatabaseUtils.sqlEscapeString("%" + Filtername + "%");

        return db.rawQuery(query, null);

    }

    public Cursor getOpenWorkorderFilter_With_ContractID_LocalityID(String Filtername, String ContractID,
                                                                    String LocalityID) {
        String like = DatabaseUtils.sqlEscapeString("%" + Filtername + "%");
        String query =

                "SELECT ppm._id,ppm.status,ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                        + " smiasset.assettagno,smiasset.DivisionName" + " from ppm inner join smiasset "
                        + "on ppm.assetid = smiasset.assetid " + "where status <> 'completed' " + "and ppm.contractid = "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(ContractID)) + " " + "and ppm.localityid = "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID)) + " " +
                        "or ppm.workorderno like " + like + "  " + "or ppm.date like " + like + " "
                        + "or smiasset.assettagno like " + like + "or smiasset.DivisionName like "
                        + like + " ";

        return db.rawQuery(query, null);

    }

    public Cursor ppmbarcode(String did) {

        String getrecords = "select barcode,RFID_TAGID from smiasset where assetid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(did));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor ccmtagno(String did) {

        String getrecords = "select assettagno from smiasset where assetid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(did));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor getClosedWorkorder() {
        // Unlike the contract-scoped version, nextdayppm rows are not included here, and no split
        // by date is made.
        String query =
                "SELECT ppm._id,ppm.ppmid,ppm.assetid,ppm.workorderno," + "smiasset.assettagno,"
                        + "smiasset.division,ppm.date,ppm.status" + " FROM ppm " + "inner join smiasset "
                        + "on ppm.assetid = smiasset.assetid " + "where ppm.status='completed' "
                        + "or ppm.status='defect'";
        return db.rawQuery(query, null);

    }

    public Cursor getClosedWorkorder_With_ContractID_LocalityID(String Type, String ContractID,
                                                                String LocalityID) {
        String query = "";
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);
        String contract = DatabaseUtils.sqlEscapeString(String.valueOf(ContractID));
        String locality = DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID));
        if (Type.equals("TODAY")) {
            // Closed means completed, defect or nextdayppm, the three statuses the open contract
            // queries exclude. isUpload is returned with each row.
            query = "SELECT ppm._id,ppm.ppmid,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,ppm.date,ppm.status,isUpload,EquipmentRefNo"
                    + " from ppm " + "inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.contractid = "
                    + contract + " " + "and ppm.localityid = " + locality + " "
                    + "and " + " ppm.status in  ('completed','defect' ,'nextdayppm') and date = '"
                    + formattedDate + "' ";
        } else if (Type.equals("PENDING")) {
            query = "SELECT ppm._id,ppm.ppmid,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,ppm.date,ppm.status,isUpload,EquipmentRefNo"
                    + " from ppm " + "inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.contractid = "
                    + contract + " " + "and ppm.localityid = " + locality + " "
                    + "and " + " ppm.status in  ('completed','defect' ,'nextdayppm') and date NOT IN  ( '"
                    + formattedDate + "' ) ";
        }

        return db.rawQuery(query, null);

    }

    public Cursor getstarttime(String id) {

        String getrecords = "SELECT starttime , endtime from ppm where ppmid="
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor ppmassetdetails(String AssetID) {
        String Assetdetails = "select assettagno,assetname,SpotName,DivisionName,BuildingName, FloorName , "
                + "DisciplineName , EquipmentRefNo from smiasset where assetid="
                + DatabaseUtils.sqlEscapeString(String.valueOf(AssetID));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(Assetdetails, null);
    }

    public Cursor checkpointmandatary(String id) {
        String checkpointcheck = "select pointno from ppmdetails where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(checkpointcheck, null);
    }

    /**
     * The cursor holds one row per detail whose pointno is the text '1', so its row count is the
     * number of such points for this ppmid.
     */
    public Cursor GetPPMmandatorypointCount(String id) {
        String checkcountpoint = "select * from ppmdetails where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id)) + " and pointno='1'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(checkcountpoint, null);
    }

    /**
     * There is no where clause, so every ppmdetails row, for every work order, gets pointno '0'.
     */
    public void Dononmandatory() {
        db = DBHelper.getWritableDatabase();
        // The value is written as the text '0', the same quoted form that
        // GetPPMmandatorypointCount compares against for '1'.
        String updaterecord = "update  ppmdetails  SET pointno  = '0'";
        db.execSQL(updaterecord);
    }

    public void updatemandatory(String id) {
        // Every row with this detailsid gets pointno '2', whatever its ppmid.
        String updaterecord = "update  ppmdetails  SET pointno  = '2' where detailsid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
    }

    public void update_sup_ppm_mandatory(String ppmid, String detailsid) {
        // Unlike updatemandatory, both detailsid and ppmid must match before pointno becomes '2'.
        String updaterecord = "update  ppmsupervisordetails  SET pointno  = '2' "
                + "where detailsid = " + DatabaseUtils.sqlEscapeString(String.valueOf(detailsid)) + " and ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(ppmid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
    }

    public Cursor insertstarttime(String starttime, String updateid) {

        // The start time is set and the work order moves to InProgress in one statement.
        // InProgress is the status that bulkinsertcopy copies.
        String updaterecord = "update ppm SET starttime =" + DatabaseUtils.sqlEscapeString(String.valueOf(starttime))
                + ",status='InProgress' where ppmid = " + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    /**
     * Only the status changes; starttime is left as it was.
     */
    public Cursor Insert_InProgress(String starttime, String updateid) {

        String updaterecord = "update ppm SET status='InProgress' where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor insertppmstarttime(String latitude, String updateid) {

        // The value passed as latitude is what gets written to starttime. The status is left
        // unchanged.
        String updaterecord = "update ppm SET starttime =" + DatabaseUtils.sqlEscapeString(String.valueOf(latitude))
                + " where ppmid = " + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor backupstarttime(String Id, String latitude, String longitude) {
        // latitude is stored as StartTime and longitude as EndTime. Id is the key that
        // backupendtime later matches on.
        String updaterecord = "insert into BackupRegistry (ID,StartTime,EndTime) values ("
                + DatabaseUtils.sqlEscapeString(String.valueOf(Id)) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(latitude)) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(longitude)) + ")";
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor backupendtime(String latitude, String logitude) {

        // latitude becomes the new EndTime, and logitude is the ID being matched.
        String updaterecord = "update BackupRegistry SET EndTime =" + DatabaseUtils.sqlEscapeString(String.valueOf(latitude))
                + " where ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(logitude));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor empolyeestatus() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select * from employeestatus", null);
    }

    public Cursor empolyeesTodaytatus() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select * from EmployeeTodayStatus", null);
    }

    public Cursor insertendtime(String longitude, String updateid) {
        // The value passed as longitude is written to endtime for the matching ppmid.
        String updaterecord = "update ppm SET endtime =" + DatabaseUtils.sqlEscapeString(String.valueOf(longitude))
                + " where ppmid = " + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor Completedstatus(String id) {

        String updaterecord = "update ppm SET status='completed' where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor defectstatus(String id) {

        String updaterecord = "update ppm SET status='defect' where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor Standbystatus(String id) {

        String updaterecord = "update ppm SET status='Standby' where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor Staffnameinserted(String start, String updateid) {

        String updaterecord = "UPDATE ppm SET staff =" + DatabaseUtils.sqlEscapeString(String.valueOf(start))
                + " WHERE ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

    public Cursor Staffidinserted(String start, String updateid) {

        String updaterecord = "UPDATE ppm SET Number =" + DatabaseUtils.sqlEscapeString(String.valueOf(start))
                + " WHERE ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

    public Cursor UpdateSLADateTimePPM(String SLATime, String WoNo, String SLADateTime) {
        // WoNo is matched against ppmid, and only SLADateTime is written.
        String updaterecord = "UPDATE ppm SET SLADateTime =" + DatabaseUtils.sqlEscapeString(String.valueOf(SLADateTime))
                + " WHERE ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(WoNo));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

    public Cursor setPPMWOLatitLong(String WoNo) {
        // Both coordinates of this work order get the quoted literal '0.0'.
        String updaterecord = "UPDATE ppm SET latitude='0.0',longitude='0.0' WHERE ppmid ="
                + DatabaseUtils.sqlEscapeString(String.valueOf(WoNo));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

    public void deleteppmtabledata() {
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from ppm");
    }

    public void deleteppmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from ppm ");
    }

    public void deletehdccmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from hdccm");
    }

    public void deletehdbdmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from hdbdm ");
    }

    public void deletermccmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from rmccm ");
    }

    public void deletermbdmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from rmbdm ");
    }

    public void delete_dsmlsos_tabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from DSMCreationAsset");
    }

    public void bulkinsertcopy() {
        db = DBHelper.getWritableDatabase();

        // Every ppm row whose status is InProgress is copied. Each call appends another copy of
        // the same rows, and nothing here clears PPMInProgress first.
        String bulktransfer = " insert into  PPMInProgress (ppmid,workorderno,status,Number,staff,building,starttime,"
                + "endtime,date,assetid,localityid,frequency,remarks,contractid,updation,offline)" + " select "
                + "ppmid,workorderno,status,Number," + "staff,building,starttime,endtime," + "date,assetid,localityid,"
                + "frequency,remarks,contractid,updation, offline " + "from ppm where status='InProgress' ";

        db.execSQL(bulktransfer);
    }

    public Cursor selectppminprogress() {

        db = DBHelper.getReadableDatabase();
        // Rows come back with the highest _id first. The inner join drops copied rows whose asset
        // is missing from smiasset.
        String query = "" + "SELECT PPMInProgress._id,PPMInProgress.status,"
                + "PPMInProgress.ppmid,PPMInProgress.date,PPMInProgress.assetid,"
                + "PPMInProgress.workorderno,smiasset.assettagno," + "smiasset.division"
                + " from PPMInProgress inner join smiasset " + "on PPMInProgress.assetid = smiasset.assetid "
                + "where PPMInProgress.status='InProgress' " + "ORDER BY PPMInProgress._id DESC";
        return db.rawQuery(query, null);

    }

    public void deleteppmdetailstabledata() {
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from ppmdetails");

    }

    public Cursor staffname(String WONumber) {

        // The cursor has one row for each ppm row sharing this ppmid. An unknown id gives an empty
        // cursor.
        String getrecords = "select staff from ppm where ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(WONumber));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor get_ppm_Wo_Contract_Location_Names(String WONumber) {

        String getrecords = "select contractname,localityname , workorderno  from ppm where ppmid ="
                + DatabaseUtils.sqlEscapeString(String.valueOf(WONumber));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor frequecy(String id) {

        String frequecy = "select frequency from ppm where ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(frequecy, null);

    }

    public Cursor ppmremarks(String remarks, String id) {

        String remarksquery = "UPDATE ppm SET remarks =" + DatabaseUtils.sqlEscapeString(String.valueOf(remarks))
                + " where ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(remarksquery);
        return db.rawQuery(remarksquery, null);
    }

    public Cursor offlineupdate(String WOID, String userID) {

        // WorkType is always the literal 'PPM'. WOID is stored as WorkID and userID as UserID.
        String updaterecord = "insert into Offline (WorkType,WorkID,UserID) values ('PPM',"
                + DatabaseUtils.sqlEscapeString(String.valueOf(WOID)) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(userID)) + ")";
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

}
