package com.ellaren.v3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Query and update helpers over the app's SQLite tables. Lookup methods return open cursors that
 * the caller must close, while list methods copy every row into an array and close their own
 * cursor.
 */
public class DBAdapter {

	//Declare Database Object
	SQLiteDatabase db;
	/**
	 * Must be set before any query method runs. The Insert methods use db instead, which only a
	 * query method assigns here.
	 */
	DatabaseHelper DBHelper;

	public void InsertIntoServiceType(String ServiceName, String ServiceID){

		ContentValues values = new ContentValues();
		values.put("ServiceTypeName", ServiceName);
		values.put("ServiceTypeIDPK", ServiceID );
		db.insert("ServiceTypeList", null, values);

	}

	public void InsertIntoPriorityType(String PriorityIDPK , String PriorityName){

		ContentValues values = new ContentValues();
		values.put("PriorityIDPK", PriorityIDPK);
		values.put("PriorityName", PriorityName);
		db.insert("PriorityTypeList", null, values);

	}

	public void InsertIntoSpinerComplaintNature(String Id , String AttribValue){

		ContentValues values = new ContentValues();
		values.put("ComplaintNatureID", Id);
		values.put("ComplaintNatureName", AttribValue);

		db.insert("NatureOfComplaint", null, values);

	}



	public  String[] getSpinnerNatureOfComplaint() {

		Cursor cursor = null;

		// This local db shadows the field, so the lookup leaves the field the Insert methods use
		// unchanged.
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "Select Distinct ComplaintNatureName from NatureOfComplaint ";
		cursor = db.rawQuery(selectQuery, null);
		// On an empty table moveToFirst fails and isAfterLast is already true, so an empty array
		// is returned. DISTINCT drops repeated names.
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("ComplaintNatureName")));
			cursor.moveToNext();
		}
		cursor.close();

		return stringList.toArray(new String[stringList.size()]);
	}



	public Cursor getSpinnerComplaintNatureID(String value){

		String SQ1 = "Select Distinct ComplaintNatureID from NatureOfComplaint where ComplaintNatureName=?";

		db = DBHelper.getReadableDatabase();
		// String.valueOf turns a null value into the text "null", so it is matched as that text,
		// never as SQL NULL. The caller must close the returned cursor.
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}



	public String[] getSpinnerServiceTypeAsStringArray()
	{

		Cursor cursor = null;
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT Distinct ServiceTypeName FROM ServiceTypeList";
		cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("ServiceTypeName")));
			cursor.moveToNext();
		}
		cursor.close();
		return stringList.toArray(new String[stringList.size()]);
	}

	// Get The Service
	public Cursor getServiceType(String value){

		String SQ1 = "Select  ServiceTypeIDPK from ServiceTypeList where ServiceTypeName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	public String[] getPriorotyTypeAsStringArray()
	{

		Cursor cursor = null;
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT Distinct PriorityName FROM PriorityTypeList";
		cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("PriorityName")));
			cursor.moveToNext();
		}
		cursor.close();
		return stringList.toArray(new String[stringList.size()]);
	}

	// Get The Priority ID
	public Cursor getPriorityIDPK(String value){

		String SQ1 = "Select  PriorityIDPK from PriorityTypeList where PriorityName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	public void InsertIntoDivisionDetails(String DivID, String DivName){

		ContentValues values = new ContentValues();
		values.put("DivisionIDPK", DivID);
		values.put("DivisionName", DivName);
		db.insert("DivisionDetail", null, values);

	}


	public void InsertIntoDisciplineDetail(String DiscplID, String DisciplineName){

		ContentValues values = new ContentValues();
		values.put("DisciplineIDPK", DiscplID);
		values.put("DisciplineName", DisciplineName);
		db.insert("DisciplineDetail", null, values);

	}

	public String[] getSpinnerDivisionDetAsStringArray()
	{

		Cursor cursor = null;
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT Distinct DivisionName FROM DivisionDetail";
		cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("DivisionName")));
			cursor.moveToNext();
		}
		cursor.close();
		return stringList.toArray(new String[stringList.size()]);
	}


	public String[] getSpinnerDciplineDetAsStringArray()
	{

		Cursor cursor = null;
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT Distinct DisciplineName FROM DisciplineDetail";
		cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("DisciplineName")));
			cursor.moveToNext();
		}
		cursor.close();
		return stringList.toArray(new String[stringList.size()]);
	}

	public Cursor getDivisionID(String value){

		String SQ1 = "Select  DivisionIDPK from DivisionDetail where DivisionName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	// Disicpline id
	public Cursor getDisciplineID(String value){

		String SQ1 = "Select  DisciplineIDPK from DisciplineDetail where DisciplineName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	// Get Frequency Id
	public Cursor getFrequencyID(String value){

		String SQ1 = "Select  FrequencyIDPK from PPMWoFrequencyList where FrequencyName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	public Cursor UpadtePreviousRange(String value,String InspectionId,String ID){
		// Select Query
		String SB = "";
		String[] SBArgs = null;
		Cursor cursor = null;

		String SQ1 = "SELECT  *   FROM DSMCreationMeterDetail  where  MeterFormatDetailIDPK =?"
				;

		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(ID)});

		// The update runs only when a row with this MeterFormatDetailIDPK exists. Otherwise only
		// the log line is written.
		if (cursor.getCount() > 0) {

			SB = "Update DSMCreationMeterDetail set PreviousValue = ? where MeterFormatDetailIDPK = ?";
			SBArgs = new String[]{String.valueOf(value), String.valueOf(ID)};
			db = DBHelper.getWritableDatabase();
			db.execSQL(SB, SBArgs);
			Log.i("DSMPreviousReading", "Setting  update----------" + ID);
		}
		else {
			Log.i("DSMPreviousReading", "Setting No update----------" + ID);
		}
		// runs the same statement again (empty when nothing was updated)
		Cursor cc1 = db.rawQuery(SB, SBArgs);

		return cc1;

	}

	/**
	 * Turns a comma-separated list into "?,?,..." and appends each value to argList in the same
	 * order. Arguments for placeholders before the list must therefore be added before this call,
	 * and later ones after it. Example: "'A1', 'B''2',,C" gives "?,?,?" with args A1, B'2 and C.
	 * Empty parts are skipped, and a null list becomes the single value "null".
	 */
	private static String inListPlaceholders(String list, List<String> argList) {
		StringBuilder sb = new StringBuilder();
		for (String part : String.valueOf(list).split(",")) {
			String v = part.trim();
			if (v.isEmpty()) {
				continue;
			}
			// A single-quoted value loses its quotes and doubled '' becomes one quote. A comma
			// inside quotes still splits the value, because the split happens first.
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1).replace("''", "'");
			} else if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
				v = v.substring(1, v.length() - 1);
			}
			// Input with no non-empty parts yields an empty string, so the caller's IN list gets
			// no placeholders and no arguments.
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append('?');
			argList.add(v);
		}
		return sb.toString();
	}

	// ppm-secondary-emp true
	public Cursor ppmsecondarystatustrue(String staffid, String ppmid,String ids, String mynetwork){
		Cursor cursor = null;

		// Claims unassigned rows (ID '0') for this staff member: they are bound to ppmid with
		// IsPPM 'True' and updation '2'. Rows already bound to a work order are not touched.
		String SB = "update secondaryemps set IsPPM = 'True', ID = ? , updation='2'  where StaffID = ?  and ID = '0'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(ppmid), String.valueOf(staffid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		// ppmid goes in before the staff list because the "ID IN (?,'0')" placeholder comes first
		// in both queries.
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(ids, argList);

		// mynetwork must be non-null. Any value other than "normal" (case ignored) also lists rows
		// with updation '1' for this ppmid.
		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			// UNION drops rows that both halves return, and the ORDER BY applies to the whole
			// result. IsPPM sorts as text, so DESC puts 'True' before 'False'.
			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			// Only this branch has the third placeholder, in the union, so ppmid is added a second
			// time after the staff values. The "normal" branch must not add it.
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}
	/**
	 * Unlike ppmsecondarystatustrue, this only flips IsPPM on rows already bound to ppmid. ID and
	 * updation stay as they are.
	 */
	public Cursor secondarystatustrue(String staffid, String ppmid,String ids, String mynetwork){
		Cursor cursor = null;

		String SB = "update secondaryemps set IsPPM = 'True'  where StaffID = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(staffid), String.valueOf(ppmid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(ids, argList);

		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}
	// ppm-secondary-emp false
	public Cursor ppmsecondarystatusfalse(String staffid, String ppmid,String idss, String mynetwork){
		Cursor cursor = null;

		// Same claim as ppmsecondarystatustrue but with IsPPM 'False'. The row is bound to ppmid
		// and marked updation '2' while not selected.
		String SB = "update secondaryemps set IsPPM = 'False', ID = ?, Updation = '2' where StaffID = ? and ID = '0'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(ppmid), String.valueOf(staffid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(idss, argList);

		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}
	// ppm-secondary-emp false
	public Cursor ppmsecondarystatusfalseforupdation(String staffid, String ppmid,String idss, String mynetwork){
		Cursor cursor = null;

		// Returns a staff row from ppmid to the unassigned state, ID '0' and updation '0',
		// whatever its updation was.
		String SB = "update secondaryemps set IsPPM = 'False' , ID = '0' , updation='0'  where StaffID = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(staffid), String.valueOf(ppmid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(idss, argList);

		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}
	public Cursor secondarystatus(String staffid, String ppmid,String idss, String mynetwork){
		Cursor cursor = null;

		String SB = "update secondaryemps set IsPPM = 'False'  where StaffID = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(staffid), String.valueOf(ppmid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(idss, argList);

		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}

	public Cursor secondaryempupdate(String ppmid){
		Cursor cursor = null;
		// Releases every row claimed for ppmid (updation '2'). Rows added with updation '1' stay
		// bound.
		String SB = "update secondaryemps set IsPPM = 'False' , ID = '0' , updation='0'  where  ID = ? and updation='2'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(ppmid)});
		cursor = db.rawQuery(SB, new String[]{String.valueOf(ppmid)});
		return cursor;
	}

	public  int checktechppm_secondarywithupdationtwo(String id) {
		String countQuery = " select count(*) as recordcount from secondaryemps where Updation = '2'"
				+ " and ID = ?";
		// Uses the db field as left by an earlier call. Unlike the updationone variant, it does
		// not open the database itself. count(*) always returns one row, so getInt(0) is 0 when
		// nothing matches.
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	public Cursor selecttechppm_secondarywithupdationtwo(String id){
		Cursor cursor = null;
		String SB = "select StaffID,username,ID,IsPPM,updation from secondaryemps where Updation = '2'"
				+ " and ID = ?";
		db = DBHelper.getWritableDatabase();
		cursor = db.rawQuery(SB, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor selecttechppm_secondarywithupdationone(String ppmid,String staffid){
		Cursor cursor = null;
		String SB = "select StaffID,username,ID,IsPPM,updation from secondaryemps where Updation = '1'"
				+ " and StaffID = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		cursor = db.rawQuery(SB, new String[]{String.valueOf(staffid), String.valueOf(ppmid)});
		return cursor;
	}

	public String inserttechpmwo_newsecondaryemployee(String staffid,String username,String ppmid,String IsPPM){

		db = DBHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("StaffID", staffid);
		values.put("username", username);
		values.put("ID", ppmid);
		values.put("IsPPM", IsPPM);
		// Rows added here carry updation '1', which the non-"normal" list queries and the
		// updationone checks select on.
		values.put("updation", "1");

		// insert returns -1 on any insert error, so "fail" covers constraint violations too.
		if(db.insert("secondaryemps", null, values) != -1){
			return "success";
		}else{
			return "fail";
		}


	}

	public void update_tech_ppm_secondary_for_new_wo(String staffid, String ppmid){

		// Same release as secondaryempupdate, limited to one staff member.
		String SB = "update secondaryemps set IsPPM = 'False' , ID = '0' , updation='0'  where StaffID = ? and Updation = '2' and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(staffid), String.valueOf(ppmid)});

	}

	public  int checktechppm_secondarywithupdationone(String id) {
		String countQuery = " select count(*) as recordcount from secondaryemps where Updation = '1'"
				+ " and ID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();

		return count;
	}

	public Cursor selectall_techppm_secondarystaffid(String id){
		Cursor cursor = null;
		// SecStaffID is renamed StaffID so callers read the same column name as in the other
		// secondaryemps queries.
		String SB = "select SecStaffID as StaffID from secondaryemps"
				+ " where ID = ?";
		db = DBHelper.getWritableDatabase();
		cursor = db.rawQuery(SB, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor select_techncianpm_secondaryemp(String id,String staffid,String ContractId,String LocalityId){
		Cursor cursor = null;

		db = DBHelper.getReadableDatabase();

		// Arguments must follow placeholder order: id for the constant "? as ID", contract,
		// locality, the excluded staff IDs, then id again for the second half.
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(id));
		argList.add(String.valueOf(ContractId));
		argList.add(String.valueOf(LocalityId));
		String staffList = inListPlaceholders(staffid, argList);
		argList.add(String.valueOf(id));

		// The login half yields each user of the contract and locality not in the staff list as an
		// unselected row. UNION ALL keeps duplicates, and the column names of the result come from
		// this first select.
		String SQ1 = " select _id,? as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation"
				+ " from login  where contractid = ? and localityid = ? and  userid not in ("+staffList+") "
				+ " union all "
				+ " select _id,ID, SecStaffID as StaffID,username,IsPPM,updation"
				+ " from secondaryemps where ID = ?"
				+ " order by IsPPM desc,username asc";

		cursor = db.rawQuery(SQ1, argList.toArray(new String[argList.size()]));
		return cursor;
	}

	public Cursor collect_techpm_secondaryemps(String Ppmid,String ids){
		Cursor cursor = null;

		String SQ1;

		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(Ppmid));
		String idList = inListPlaceholders(ids, argList);
		argList.add(String.valueOf(Ppmid));

		SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
				+ "AND StaffID not in ("+idList+") "
				+ "\n union\n "
				+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
				+ "\n\n order by IsPPM DESC,username ASC  ";

		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, argList.toArray(new String[argList.size()]));
		return cursor;
	}

	public Cursor insertconfigtable(){


		db = DBHelper.getWritableDatabase();
		// Seeds 15 config rows. The count column holds text: 'false', 'true', or a number such as
		// '2' for 'updation'.
		db.execSQL("insert into config(category,status,count,isupdate) values "
				+ "('bdm','false','false','false'),"
				+ "('bdmanalysis','false','false','false'),"
				+ "('division','true','false','false'),"
				+ "('nondivision','false','false','false'),"
				+ "('server1','true','false','false'),"
				+ "('server2','false','true','false'),"
				+ "('singleuser','true','false','false'),"
				+ "('multiuser','false','false','false'),"
				+ "('supervisor','true','false','false'),"
				+ "('nonsupervisor','false','false','false'),"
				+ "('ppmpicturecount','false','0','false'),"
				+ "('asset','false','1','true'),"
				+ "('subcomponent','false','1','true'),"
				+ "('staff','false','1','true'),"
				+ "('updation','false','2','false')");
		Cursor cc1 = db.rawQuery("insert into config(category,status,count,isupdate) values "
				+ "('bdm','false','false','false'),"
				+ "('bdmanalysis','false','false','false'),"
				+ "('division','true','false','false'),"
				+ "('nondivision','false','false','false'),"
				+ "('server1','true','false','false'),"
				+ "('server2','false','true','false'),"
				+ "('singleuser','true','false','false'),"
				+ "('multiuser','false','false','false'),"
				+ "('supervisor','true','false','false'),"
				+ "('nonsupervisor','false','false','false'),"
				+ "('ppmpicturecount','false','0','false'),"
				+ "('asset','false','1','true'),"
				+ "('subcomponent','false','1','true'),"
				+ "('staff','false','1','true'),"
				+ "('updation','false','2','false')", null);

		return cc1;
	}

	public Cursor configexample(){
		Cursor cursor = null;
		// SQLite allows the bare columns here, so ContractID and LocalityID come from one row of
		// each ContractName group.
		String SQ1  = "select _id, ContractName,ContractID,LocalityID from localityregistry group by ContractName";

		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, null);
		return cursor;
	}

	public Cursor getContracts(){
		db = DBHelper.getReadableDatabase();
		// A contract name stored with two IDs appears twice.
		String query = "select Distinct ContractName,ContractID from localityregistry";
		Cursor cursor = db.rawQuery(query, null);
		return cursor;
	}

	public Cursor configexample1(String value){
		Cursor cursor = null;

		String SQ1 = "select _id,LocalityName,LocalityID from localityregistry where ContractID  =?";
		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;
	}

	public Cursor getContractName_by_ContractID(String value){
		Cursor cursor = null;

		String SQ1 = "select _id,ContractName from localityregistry where ContractID  =?";
		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;
	}

	public Cursor getLocalityName_by_LocalityID(String LocalityID){
		Cursor cursor = null;

		String SQ1 = "select _id,LocalityName from localityregistry where LocalityID  =?";
		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(LocalityID)});
		return cursor;
	}

	public Cursor Localityid(String value,String id){
		Cursor cursor = null;

		// Both name and contract must match, so the same locality name under another contract is
		// not returned.
		String SQ1 = "select _id,LocalityID from localityregistry where LocalityName = ? and ContractID = ?";
		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value), String.valueOf(id)});
		return cursor;
	}

	public Cursor insertlocalityid(){
		db = DBHelper.getWritableDatabase();
		// Seeds temp with the '0','0' pair that getlocalityid and localityid read back.
		db.execSQL("insert into temp(localityid,contractid) values ('0','0')");
		Cursor cc1 = db.rawQuery("insert into temp(localityid,contractid) values ('0','0')", null);

		return cc1;
	}

	public Cursor getlocalityid(){

		String SQ1 = "select localityid,contractid from temp";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, null);
		return cursor;
	}

	public Cursor get_ppm_wo_contractlocalityid(String id){

		String SQ1 = "select localityid,contractid,ppmid from ppm where ppmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor get_hdccm_wo_contractlocalityid(String id){

		String SQ1 = "select LocalityID,ContractID from hdccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor get_hdbdm_wo_contractlocalityid(String id){

		String SQ1 = "select LocalityID,ContractID from hdbdm where bdmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor get_rmbdm_wo_contractlocalityid(String id){

		String SQ1 = "select LocalityID,ContractID from rmbdm where bdmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor get_rmccm_wo_contractlocalityid(String id){

		String SQ1 = "select LocalityID,ContractID from rmccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor localityid(){

		String SQ1 = "select localityid from temp";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, null);
		return cursor;
	}

	public Cursor Commonlocalityid(){

		// 'LocalityID' is not among the categories seeded by insertconfigtable, so this is empty
		// unless such a row was added another way.
		String SQ1 = "select count from config where category ='LocalityID'";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, null);
		return cursor;
	}

	public Cursor getcategorycount(){


		// The 'updation' row is seeded with count '2' and changed by updatecount.
		String SQ1 = "select count from config where category='updation'";
		db = DBHelper.getReadableDatabase();
		Cursor cc1 = db.rawQuery(SQ1, null);

		return cc1;
	}

	public Cursor updatecount(String count){


		String SQ1 = "update config set count = ? where category='updation'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SQ1, new Object[]{String.valueOf(count)});
		Cursor cc1 = db.rawQuery(SQ1, new String[]{String.valueOf(count)});

		return cc1;
	}

	//updateconfig
	public void updateconfig(String bdm,String bdmanalysis,String division,String nondivision,
							 String server1,String server2,String singleuser,String multiuser,String supervisor,String nonsupervisor,String ppmpic){

		db = DBHelper.getWritableDatabase();

		// Each category is updated by its own statement. ppmpic goes to count, the others to
		// status.
		String SQ1 = "UPDATE config SET status=? WHERE category='bdm'";
		db.execSQL(SQ1, new Object[]{String.valueOf(bdm)});

		SQ1 = "UPDATE config SET status=? WHERE category='bdmanalysis'";
		db.execSQL(SQ1, new Object[]{String.valueOf(bdmanalysis)});

		SQ1 = "UPDATE config SET status =? WHERE category='division'";
		db.execSQL(SQ1, new Object[]{String.valueOf(division)});

		SQ1 = "UPDATE config SET status =? WHERE category='nondivision'";
		db.execSQL(SQ1, new Object[]{String.valueOf(nondivision)});

		SQ1 = "UPDATE config SET status=? WHERE category='server1'";
		db.execSQL(SQ1, new Object[]{String.valueOf(server1)});

		SQ1 = "UPDATE config SET status=? WHERE category='server2'";
		db.execSQL(SQ1, new Object[]{String.valueOf(server2)});

		SQ1 = "UPDATE config SET status=? WHERE category='singleuser'";
		db.execSQL(SQ1, new Object[]{String.valueOf(singleuser)});

		SQ1 = "UPDATE config SET status=? WHERE category='multiuser'";
		db.execSQL(SQ1, new Object[]{String.valueOf(multiuser)});

		SQ1 = "UPDATE config SET  status=? WHERE category='supervisor'";
		db.execSQL(SQ1, new Object[]{String.valueOf(supervisor)});

		SQ1 = "UPDATE config SET status=? WHERE category='nonsupervisor'";
		db.execSQL(SQ1, new Object[]{String.valueOf(nonsupervisor)});

		SQ1 = "UPDATE config SET count=? WHERE category='ppmpicturecount'";
		db.execSQL(SQ1, new Object[]{String.valueOf(ppmpic)});

	}

	public Cursor Numberworkorderpic(String count){


		// Inserts a row with only count set. Category and the other columns take their defaults,
		// so queries by category will not see it.
		String SQ1 = "insert into config(count) values (?)";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SQ1, new Object[]{String.valueOf(count)});
		Cursor cc1 = db.rawQuery(SQ1, new String[]{String.valueOf(count)});

		return cc1;
	}

	public void update_config_count(String count){

		// Matches on the current count value, not on category. With the seed rows this hits
		// 'asset', 'subcomponent' and 'staff', and once changed they no longer match '1'.
		String SQ1 = "update config set count = ? where count='1'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SQ1, new Object[]{String.valueOf(count)});
	}

	public Cursor getcountfromserver(String count){

		String SQ1 = "insert into config(count) values (?)";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SQ1, new Object[]{String.valueOf(count)});
		Cursor cc1 = db.rawQuery(SQ1, new String[]{String.valueOf(count)});

		return cc1;
	}

	public Cursor getcountfromlocal(){

		// There is no category filter, so this returns count from every config row, seeded ones
		// included, in no set order.
		String SQ1 = "select count from config";
		db = DBHelper.getReadableDatabase();
		Cursor cc1 = db.rawQuery(SQ1, null);

		return cc1;
	}
}
