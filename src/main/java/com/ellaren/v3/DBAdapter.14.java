package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DBAdapter {
    SQLiteDatabase db;
    DatabaseHelper DBHelper;

    public Cursor rmbdmsecondarystatusfalse(String currentuserid, String id, String workordertype, String edit, String panel, String contractid, String localityid) {
        String employeename = "";
        db = DBHelper.getReadableDatabase();
        final String selectuserSQL = "select * from rmbdmsecondaryemp where StaffID='" + currentuserid + "' and ID='" + id + "'";
        Cursor selectuser = db.rawQuery(selectuserSQL, null);
        int usercount = selectuser.getCount();
        selectuser.close();
        if (usercount == 0) {
            final String selectemployeenameSQL = "select username from login where userid='" + currentuserid + "' and contractid = '" + contractid + "' and localityid = '" + localityid + "'  ";
            Cursor selectemployeenamecursor = db.rawQuery(selectemployeenameSQL, null);
            if (selectemployeenamecursor.moveToFirst()) {
                do {
                    employeename = selectemployeenamecursor.getString(selectemployeenamecursor.getColumnIndex("username"));
                } while (selectemployeenamecursor.moveToNext());
                selectemployeenamecursor.close();
            }
            final String insertSQL = "insert into rmbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values ('" + currentuserid + "','" + employeename + "','" + id + "','False',0)";
            db.execSQL(insertSQL);
        } else {
            final String updateSQL = "update rmbdmsecondaryemp set IsBDM = 'False'  where StaffID = '" + currentuserid + "' and ID = '" + id + "'";
            db = DBHelper.getWritableDatabase();
            db.execSQL(updateSQL);
        }


        final String originalpanel = panel;
        panel = panel + ",";
        final String selectwrmaterialSQL = "select StaffID from rmbdmsecondaryemp where ID = '" + id + "'";
        db = DBHelper.getWritableDatabase();
        Cursor cursor1 = db.rawQuery(selectwrmaterialSQL, null);
        int i = 0;
        if (cursor1.moveToFirst()) {
            do {
                i = i + 1;
                if (String.valueOf(cursor1.getCount()).equalsIgnoreCase("1")) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else if (String.valueOf(cursor1.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID")) + ",";

            } while (cursor1.moveToNext());
            cursor1.close();
        } else {
            panel = originalpanel;
        }
        String query = "";
        String[] args = null;
        if (workordertype.equalsIgnoreCase("Type-I")) {

            query = " select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where   contractid = " + contractid + " and localityid = " + localityid + " and  userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = '" + id + "' order by IsBDM desc,username asc";
        } else {
            query = "select * from ( select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where    contractid = " + contractid + " and localityid = " + localityid + " and userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = '" + id + "')  where username like '%' || ? || '%' order by IsBDM desc,username asc";
            args = new String[]{String.valueOf(edit)};
        }
        return db.rawQuery(query, args);
    }

    public Cursor hdbdmsecondarystatustrue(String currentuserid, String id, String workordertype, String edit, String panel, String contractid, String localityid) {

        String employeename = "";
        db = DBHelper.getReadableDatabase();
        final String selectuserSQL = "select * from hdbdmsecondaryemp where StaffID='" + currentuserid + "' and ID='" + id + "'";
        Cursor selectuser = db.rawQuery(selectuserSQL, null);
        int usercount = selectuser.getCount();
        selectuser.close();
        if (usercount == 0) {
            final String selectemployeenameSQL = "select username from login where userid='" + currentuserid + "' and contractid = '" + contractid + "' and localityid = '" + localityid + "'  ";
            Cursor selectemployeenamecursor = db.rawQuery(selectemployeenameSQL, null);
            if (selectemployeenamecursor.moveToFirst()) {
                do {
                    employeename = selectemployeenamecursor.getString(selectemployeenamecursor.getColumnIndex("username"));
                } while (selectemployeenamecursor.moveToNext());
                selectemployeenamecursor.close();
            }
            final String insertSQL = "insert into hdbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values ('" + currentuserid + "','" + employeename + "','" + id + "','True',0)";
            db.execSQL(insertSQL);
        } else {
            final String updateSQL = "update hdbdmsecondaryemp set IsBDM = 'True'  where StaffID = '" + currentuserid + "' and ID = '" + id + "'";
            db = DBHelper.getWritableDatabase();
            db.execSQL(updateSQL);
        }

        final String originalpanel = panel;
        panel = panel + ",";
        final String selectwrmaterialSQL = "select StaffID from hdbdmsecondaryemp where ID = '" + id + "'";
        db = DBHelper.getWritableDatabase();
        Cursor cursor1 = db.rawQuery(selectwrmaterialSQL, null);
        int i = 0;
        if (cursor1.moveToFirst()) {
            do {
                i = i + 1;
                if (String.valueOf(cursor1.getCount()).equalsIgnoreCase("1")) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else if (String.valueOf(cursor1.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID")) + ",";

            } while (cursor1.moveToNext());
            cursor1.close();
        } else {
            panel = originalpanel;
        }
        String query = "";
        String[] args = null;
        if (workordertype.equalsIgnoreCase("Type-I")) {
            query = " select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login   where contractid = " + contractid + " and localityid = " + localityid + " and  userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '" + id + "'  order by IsBDM desc,username asc";
        } else {
            query = "select * from ( select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where contractid = " + contractid + " and localityid = " + localityid + " and   userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '" + id + "') where username like '%' || ? || '%'  order by IsBDM desc,username asc";
            args = new String[]{String.valueOf(edit)};
        }

        return db.rawQuery(query, args);

    }

    public Cursor hdbdmsecondarystatusfalse(String currentuserid, String id, String workordertype, String edit, String panel, String contractid, String localityid) {
        String employeename = "";
        db = DBHelper.getReadableDatabase();
        final String selectuserSQL = "select * from hdbdmsecondaryemp where StaffID='" + currentuserid + "' and ID='" + id + "'";
        Cursor selectuser = db.rawQuery(selectuserSQL, null);
        int usercount = selectuser.getCount();
        selectuser.close();
        if (usercount == 0) {
            final String selectemployeenameSQL = "select username from login where userid='" + currentuserid + "' and contractid = '" + contractid + "' and localityid = '" + localityid + "'  ";
            Cursor selectemployeenamecursor = db.rawQuery(selectemployeenameSQL, null);
            if (selectemployeenamecursor.moveToFirst()) {
                do {
                    employeename = selectemployeenamecursor.getString(selectemployeenamecursor.getColumnIndex("username"));
                } while (selectemployeenamecursor.moveToNext());
                selectemployeenamecursor.close();
            }
            final String insertSQL = "insert into hdbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values ('" + currentuserid + "','" + employeename + "','" + id + "','False',0)";
            db.execSQL(insertSQL);
        } else {
            final String updateSQL = "update hdbdmsecondaryemp set IsBDM = 'False'  where StaffID = '" + currentuserid + "' and ID = '" + id + "'";
            db = DBHelper.getWritableDatabase();
            db.execSQL(updateSQL);
        }
        final String originalpanel = panel;
        panel = panel + ",";
        final String selectwrmaterialSQL = "select StaffID from hdbdmsecondaryemp where ID = '" + id + "'";
        db = DBHelper.getWritableDatabase();
        Cursor cursor1 = db.rawQuery(selectwrmaterialSQL, null);
        int i = 0;
        if (cursor1.moveToFirst()) {
            do {
                i = i + 1;
                if (String.valueOf(cursor1.getCount()).equalsIgnoreCase("1")) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else if (String.valueOf(cursor1.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID")) + ",";

            } while (cursor1.moveToNext());
            cursor1.close();
        } else {
            panel = originalpanel;
        }
        String query = "";
        String[] args = null;
        if (workordertype.equalsIgnoreCase("Type-I")) {
            query = " select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where   contractid = " + contractid + " and localityid = " + localityid + " and userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp  where ID = '" + id + "' order by IsBDM desc,username asc";
        } else {
            query = "select * from ( select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where  contractid = " + contractid + " and localityid = " + localityid + " and  userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '" + id + "')  where username like '%' || ? || '%' order by IsBDM desc,username asc";
            args = new String[]{String.valueOf(edit)};
        }

        return db.rawQuery(query, args);
    }


    public Cursor getMaterialid(String materialname) {
        String query = "select MaterialID from material where MaterialName='" + materialname + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getMaterial(String ccmid) {
        String query = "select material._id,MaterialName,MaterialCode,MaterialID from material where MaterialID not in (select MaterialID from materialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getrmccmMaterial(String ccmid) {
        String query = "select material._id,MaterialName,MaterialCode,MaterialID from material where MaterialID not in (select MaterialID from rmmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor gethdccmMaterial(String ccmid) {
        String query = "select * from material where MaterialID not in (select MaterialID from hdmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * This Function is for get Material With Stock
     */
    public Cursor gethdccmMaterial_withstock(String ccmid){
        String query = "select * from material where Stock <>'00' and Stock <>'.00' and MaterialID not in (select MaterialID from hdmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * This Function is for get Material without Stock
     */
    public Cursor gethdccmMaterial_withoutstock(String ccmid){
        String query = "select * from material where (Stock ='00' or Stock ='.00') and MaterialID not in (select MaterialID from hdmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }



    public Cursor gethdccmMaterialFilter(String edit, String ccmid) {
        String query = "select material._id,MaterialName,MaterialCode,MaterialID from material where (MaterialName like '%' || ? || '%' or MaterialCode like '%' || ? || '%') and MaterialID not in (select MaterialID from hdmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(edit), String.valueOf(edit)});
    }

    public Cursor getanalysismaterial() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select _id,MaterialCode,MaterialName from material", null);
    }

    public Cursor getccmmaterialview(String bdmwokno) {
        String query = "select rmccmmaterialrequestedforviewinbdm._id,Qty,material.MaterialName,MaterialCode  from rmccmmaterialrequestedforviewinbdm inner join material on rmccmmaterialrequestedforviewinbdm.MaterialID = material.MaterialID where BDMWorkOrderID='" + bdmwokno + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor gethdccmmaterialview(String bdmwokno) {
        String query = "select hdccmmaterialrequestedforviewinbdm._id,Qty,material.MaterialName,MaterialCode  from hdccmmaterialrequestedforviewinbdm inner join material on hdccmmaterialrequestedforviewinbdm.MaterialID = material.MaterialID where BDMWorkOrderID='" + bdmwokno + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /*Returns the open, closed and total work order counts per locality for the given work order type*/
    public Cursor getLocalityWise_Workorder_Count(String table) {
        String query = "";
        if (table.equalsIgnoreCase("PPMTODAY")) {

            Log.i("CheckType", "Today_Query");
            final Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c);

            query = "SELECT count(case status when  ''  then 1 ELSE case status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END End End ) as OpenCount," +
                    "count(case status when 'completed' then 1 ELSE  case status when 'defect'    then 1 END End ) as CloseCount," +
                    " count(case status when  ''  then 1 ELSE case status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END End End ) +" +
                    "  count (case status when 'completed' then 1 ELSE  case status when 'defect'    then 1 END End )" +
                    "   AS TotalCount ,_id,localityname,contractname,localityid,contractid from ppm where status in ('', 'completed','Standby','defect','InProgress') " +
                    "and date = '" + formattedDate + "' group by localityname,contractname,localityid,contractid order by OpenCount";


        } else if (table.equalsIgnoreCase("PPMPENDING")) {
            Log.i("CheckType", table);
            Log.i("CheckType", "Today_Pending");
            final Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c);
            query = "SELECT count(case status when  ''  then 1 ELSE case status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END End End ) as OpenCount," +
                    "count(case status when 'completed' then 1 ELSE  case status when 'defect'    then 1 END End ) as CloseCount," +
                    " count(case status when  ''  then 1 ELSE case status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END End End ) +" +
                    "  count (case status when 'completed' then 1 ELSE  case status when 'defect'    then 1 END End )" +
                    "   AS TotalCount ,_id,localityname,contractname,localityid,contractid from ppm where status in ('', 'completed','Standby','defect','InProgress') " +
                    "and date NOT IN  ( '" + formattedDate + "' )" +
                    "  group by localityname,contractname,localityid,contractid order by OpenCount";

        } else if (table.equalsIgnoreCase("ccm")) {
            query = "SELECT L._id,L.LocalityName,L.ContractName,L.LocalityID,L.ContractID," +
                    "COUNT(*) AS WorkOrderCount " +
                    "from ccm L " +
                    " Where L.Status <>'Completed' " +
                    "Group by L.LocalityName,l.ContractName,L.LocalityID,L.ContractID";
        } else if (table.equalsIgnoreCase("bdm")) {
            query = "SELECT L._id,L.LocalityName,L.ContractName,L.LocalityID,L.ContractID," +
                    "COUNT(*) AS WorkOrderCount " +
                    "from bdm L " +
                    " Where L.Status <>'Completed' " +
                    "Group by L.LocalityName,l.ContractName,L.LocalityID,L.ContractID";

        } else if (table.equalsIgnoreCase("DES_LS")) {
            query = "SELECT count(case WoStatus when ''   then 1 end) as OpenCount," +
                    "count(case WoStatus when 'Completed' then 1 end) as CloseCount," +
                    "count(CASE WoStatus when '' THEN  1 ELSE 1 END) as TotalCount," +
                    "_id,LocalityName,ContractName,LocalityID,ContractID from DSMCreationAsset where WoStatus in ('', 'Completed')and DSMTypeID=3 " +
                    "group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";
        } else if (table.equalsIgnoreCase("DES_OS")) {
            query = "SELECT count(case WoStatus when ''   then 1 end) as OpenCount," +
                    "count(case WoStatus when 'Completed' then 1 end) as CloseCount," +
                    "count(CASE WoStatus when '' THEN  1 ELSE 1 END) as TotalCount," +
                    "_id,LocalityName,ContractName,LocalityID,ContractID from DSMCreationAsset where WoStatus in ('', 'Completed')and DSMTypeID=2 " +
                    "group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";
        } else if (table.equalsIgnoreCase("RM_ANALYSIS")) {
            query = "SELECT count(case Status when ''   then 1 end) as OpenCount," +
                    "count(case Status when 'Completed' then 1 end) as CloseCount," +
                    "count(CASE Status when '' THEN  1 ELSE 1 END) as TotalCount," +
                    "_id,LocalityName,ContractName,LocalityID,ContractID from rmccm where Status in ('', 'Completed') " +
                    "group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";
        } else if (table.equalsIgnoreCase("RM_EXECUTION")) {
            query = "SELECT count(case Status when  ''  then 1 ELSE case Status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END END End ) as OpenCount," +
                    "count(case Status when 'completed' then 1 end) as CloseCount," +
                    "count(CASE Status when '' THEN  1 ELSE 1 END) as TotalCount," +
                    "_id,LocalityName,ContractName,LocalityID,ContractID from rmbdm where Status in ('', 'completed','Standby','InProgress') " +
                    "group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";

        } else if (table.equalsIgnoreCase("HD_ANALYSIS")) {
            query = "SELECT count(case status when  ''  then 1                ELSE case status when 'Standby' then 1                    ELSE case Status when 'InProgress' then 1 END                    End                    End ) as OpenCount,                   count(case Status when 'Completed' then 1                    ELSE  case Status when 'defect'    then 1 END                    End ) as CloseCount,                    count(case Status when  ''  then 1                    ELSE case Status when 'Standby' then 1                    ELSE case Status when 'InProgress' then 1 END                    End                    End ) +                    count (case Status when 'Completed' then 1                    ELSE  case Status when 'defect'    then 1 END                    End )   AS TotalCount ,                   _id,LocalityName,ContractName,LocalityID,ContractID                    from hdccm                   where Status in ('', 'Completed','Standby','defect','InProgress')                     group by LocalityName,ContractName,LocalityID,ContractID                   order by OpenCount";
        } else if (table.equalsIgnoreCase("HD_EXECUTION")) {
            query = "SELECT count(case status when  ''  then 1  ELSE case status when 'Standby' then 1  ELSE case status when 'InProgress' then 1 END END  End ) as OpenCount," +
                    "count(case status when 'completed' then 1 end) as CloseCount," +
                    " count (case Status when  ''  then 1 ELSE case status when 'InProgress' then 1  ELSE case status when 'Standby' then 1 END END  End ) +" +
                    "  count(case status when 'completed' then 1 end)" +
                    "   AS TotalCount ,_id,LocalityName,ContractName,LocalityID,ContractID from hdbdm where Status in ('', 'completed','Standby','InProgress') group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";

        }
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getccmhistory(String bdmwokno) {
        String query = "select _id,EmployeeName,WorkOrderDate,StartTime,EndTime,Observation,RootCause,OccupantName,OccupantMobileNo  from rmccmdetailsforviewinbdm where BDMWorkOrderID='" + bdmwokno + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor gethdccmhistory(String bdmwokno) {
        String query = "select _id,EmployeeName,WorkOrderDate,StartTime,EndTime,Observation,RootCause,OccupantName,OccupantMobileNo  from hdccmdetailsforviewinbdm where BDMWorkOrderID='" + bdmwokno + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getPPMIncident() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select _id,ppmid,workorderno,building from ppm", null);
    }

    public Cursor getBDMIncident() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select _id,bdmid,workorderno,complainnature from bdm", null);
    }

    public Cursor getASSET() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select _id,assetid,assettagno,assetname from smiasset", null);
    }



    public Cursor deletematerialitem(String id, String bdmid) {
        final String deleteSQL = "delete from materialrequest where _id ='" + id + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(deleteSQL);
        String selectitemQuery = "select materialrequest._id,material.materialname," +
                "quantity from materialrequest inner join material on materialrequest.materialid = material.materialid" +
                " where bdmid='" + bdmid + "'";
        return db.rawQuery(selectitemQuery, null);

    }

    public Cursor updatematerialqty(String qty, String id, String bdmid) {
        final String updateSQL = "UPDATE materialrequest SET quantity ='" + qty + "' WHERE _id ='" + id + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(updateSQL);
        String selectitemQuery = "select materialrequest._id,material.materialname," +
                "quantity from materialrequest inner join material on materialrequest.materialid = material.materialid" +
                " where bdmid='" + bdmid + "'";
        return db.rawQuery(selectitemQuery, null);

    }


    public Cursor BDMItemFilter(String edit, String ccmid) {
        String query = "Select _id, MaterialName,MaterialID,MaterialCode from material where " +
                "MaterialName like '%' || ? || '%'" +
                " and MaterialID not in (select materialid from materialrequest where ccmid = '" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(edit)});
    }

    public Cursor RMCCMItemFilter(String edit, String ccmid) {
        String query = "Select _id, MaterialName,MaterialID,MaterialCode from material where " +
                "MaterialName like '%' || ? || '%'" +
                " and MaterialID not in (select materialid from rmmaterialrequest where ccmid = '" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(edit)});
    }

    public Cursor HDCCMItemFilter(String edit, String ccmid) {
        String query = "Select * from material where " +
                "(MaterialName like '%' || ? || '%' or MaterialCode like '%' || ? || '%')"+
                " and MaterialID not in (select materialid from hdmaterialrequest where ccmid = '" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(edit), String.valueOf(edit)});
    }

}
