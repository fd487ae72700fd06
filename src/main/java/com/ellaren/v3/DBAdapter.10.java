package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.util.Log;

/*
 * Query and update helpers for the sub-component, PPM, supervisor, checkpoint and work-order tables.
 * Values are passed as bound arguments; String.valueOf keeps a null value as the text "null".
 */
public class DBAdapter {
	
	/**
	 * Every method below except getSupervisor, getSupervisorDetails, getSupervisorDetailsFilter,
	 * getSupervisorDetailsClosed, getppmandppmdetails, getcheckpoint, getSupervisorcheckpoint and
	 * getCheckpointSupervisor reassigns this from DBHelper. Those eight use whatever database an
	 * earlier call left here.
	 */
	SQLiteDatabase db;
	/**
	 * Must be assigned before any method runs, because every method that opens the database reads
	 * it.
	 */
	DatabaseHelper DBHelper;
	/**
	 * Matches tagno anywhere in the text: input "AB" becomes the pattern "%AB%". Empty input gives
	 * "%%", which matches every non-null tagno. A % or _ typed by the user acts as a wildcard.
	 * SQLite LIKE ignores ASCII case.
	 */
	public Cursor subcomtagno(Editable startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where tagno like ?  AND assetid =?";
		db=DBHelper.getReadableDatabase();
		// Concatenating the Editable uses its current text. A null Editable yields "%null%".
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	public Cursor subcomtagno(String startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where tagno like ?  AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	/**
	 * Same tag search as subcomtagno, but across all assets with no assetid filter.
	 */
	public Cursor subtagno(Editable startsWith)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where tagno like ?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%"});
		return c;
	
	}
	public Cursor subcomname(Editable startsWith,String assetid)
	{
		
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where subcomponentname like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	public Cursor subcomname(String startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where subcomponentname like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	public Cursor subcombuilding(Editable startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where building like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	public Cursor subcombuilding(String startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where building like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	/**
	 * Runs the same query as subcomtagno(Editable, String).
	 */
	public Cursor assetequipment(Editable startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where tagno like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	/**
	 * Inner join, so a supervisor row whose assetid has no smiasset row is left out.
	 */
	public Cursor getSupervisor()
	{
		String sql = "select ppmsupervisor._id,ppmsupervisor.ppmid,ppmsupervisor.workorderno,ppmsupervisor.building,smiasset.assetid,smiasset.DivisionName,ppmsupervisor.date,smiasset.assettagno,ppmsupervisor.supervisorstatus from ppmsupervisor join smiasset on ppmsupervisor.assetid = smiasset.assetid";
		return db.rawQuery(sql, null);
	}
	public Cursor getSupervisorDetails()
	{
		// Only rows whose supervisorstatus is exactly the text '0'. A row with a NULL status
		// appears here and in getSupervisorDetailsClosed in neither list.
		String sql = "select ppmsupervisor._id,ppmsupervisor.ppmid,ppmsupervisor.workorderno,ppmsupervisor.date,ppmsupervisor.building,smiasset.assetid,smiasset.DivisionName,smiasset.assettagno,ppmsupervisor.supervisorstatus,ppmsupervisor.status from ppmsupervisor join smiasset on ppmsupervisor.assetid = smiasset.assetid and ppmsupervisor.supervisorstatus='0'";
		return db.rawQuery(sql, null);
	}
	/**
	 * The filter text is bound as a value, not spliced into the SQL, so the caller must not add
	 * its own quotes.
	 */
	public Cursor getSupervisorDetailsFilter(String quotedCurrentFilter)
	{  String sql="select ppmsupervisor._id,ppmsupervisor.ppmid,ppmsupervisor.workorderno,ppmsupervisor.date,ppmsupervisor.building,smiasset.assetid,smiasset.DivisionName,smiasset.assettagno,ppmsupervisor.supervisorstatus,ppmsupervisor.status from ppmsupervisor join smiasset on ppmsupervisor.assetid = smiasset.assetid and ppmsupervisor.supervisorstatus='0'"+ " and (ppmsupervisor.workorderno like ? or ppmsupervisor.date like ?"
		            + " or smiasset.assettagno like ?"
		            + " or ppmsupervisor.building like ?"
		            + " or smiasset.DivisionName like ? or "
					+ " ppmsupervisor.status like ?)";
		String pattern = "%" + quotedCurrentFilter + "%";
		// The same pattern is bound six times, once per ?. If a column is added to the OR list,
		// add one more entry here too.
		return db.rawQuery(sql, new String[]{pattern, pattern, pattern, pattern, pattern, pattern});
	}
	public Cursor getSupervisorDetailsClosed()
	{
		// != '0' is not true for NULL, so rows with no supervisorstatus are excluded here as well.
		String sql = "select ppmsupervisor._id,ppmsupervisor.ppmid,ppmsupervisor.workorderno,ppmsupervisor.date,ppmsupervisor.building,smiasset.assetid,smiasset.DivisionName,smiasset.assettagno,ppmsupervisor.supervisorstatus,ppmsupervisor.status from ppmsupervisor join smiasset on ppmsupervisor.assetid = smiasset.assetid and ppmsupervisor.supervisorstatus!='0'";
		return db.rawQuery(sql, null);
	}
	public Cursor getppmandppmdetails()
	{
		String sql="SELECT * FROM ppm inner join ppmdetails on ppm.ppmid = ppmdetails.ppmid";
		return db.rawQuery(sql, null);
	}
	public Cursor getppmid()
	{
		db = DBHelper.getReadableDatabase();
		String sql=   "SELECT ppmid from ppm";
		return db.rawQuery(sql, null);
	}
	public Cursor getcheckpoint(String Number)
	{
		String sql= "SELECT * from ppmdetails  where ppmid = ?";
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	public Cursor getSupervisorcheckpoint(String Number)
	{
		String sql= "SELECT * from ppmsupervisordetails  where ppmid = ?";
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getcheckointMandatary()
	{
		db = DBHelper.getReadableDatabase();
		// pointno is compared as the text '10'.
		String query="select checkpoint,pointno from ppmdetails where pointno ='10'";
		return db.rawQuery(query, null)	;
	}
	
	public Cursor getCheckpointSupervisor(String ppmid)
	{
		// The column order here is what callers read by index.
		String q1="Select _id,detailsid,checkpoint,supervisorstatus,pointno from ppmsupervisordetails where ppmsupervisordetails.ppmid=?";
		return db.rawQuery(q1, new String[]{String.valueOf(ppmid)});
	}
	
	
	/**
	 * Despite the name, this writes: it sets the ppm row's status to 'completed'.
	 */
	public Cursor getworkordersave(String Number)
	{
		String sql= "UPDATE ppm SET status ='completed' WHERE ppmid =?";
		String[] args = {String.valueOf(Number)};
		  db = DBHelper.getWritableDatabase();
		 db.execSQL(sql, args);
		 // The UPDATE already ran in execSQL. The returned cursor has no rows, and stepping it
		 // runs the same UPDATE again with the same arguments. The same holds for every update
		 // method below that returns rawQuery on its own SQL.
		 return db.rawQuery(sql, args);
	}
	
	public Cursor getSupDetailsid(String Number)
	{
		String sql= "select detailsid from ppmsupervisordetails where ppmid =?";
	    db = DBHelper.getWritableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getDetailsid(String Number)
	{
		String sql= "select detailsid from ppmdetails where ppmid =?";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	/**
	 * Copies the ppm row for this ppmid into ppmsupervisor and then marks it 'open'. The insert
	 * must come first so the update sees the new row. The two statements are separate, not one
	 * transaction.
	 */
	public void insertSupervisor(String Number)
	{
		String sql="insert into ppmsupervisor (workorderno,status,Number,ppmid,staff) select workorderno,status,Number,ppmid,staff from ppm where ppmid=?";		
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new String[]{String.valueOf(Number)});
		// This touches every ppmsupervisor row with this ppmid, including rows from earlier calls.
		// Calling the method twice leaves two rows, both 'open'.
		String sup = "update ppmsupervisor set supervisorstatus='open' where ppmid=?";
		db.execSQL(sup, new String[]{String.valueOf(Number)});
	}
	
	public void insertSupervisordetail(String Number)
	{
		// Adds one supervisor detail row per ppmdetails row of this ppmid. Only the two ids are
		// copied; all other columns start empty.
		String sql="insert into ppmsupervisordetails (ppmid,detailsid) select ppmid,detailsid from ppmdetails where ppmid = ?";
		
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new String[]{String.valueOf(Number)});
		
	}
	
	public Cursor supervisorvalidate(String Number)
	
	{
		String sql ="SELECT supervisorstatus from ppmsupervisor where ppmid=?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(Number)});
	}
	
	/**
	 * Writes despite the name: sets the ppm status to 'Standby'.
	 */
	public Cursor getstatus(String Number)
	{
		String sql= "UPDATE ppm SET status ='Standby' WHERE ppmid =?";
		String[] args = {String.valueOf(Number)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor getstatus_new(String Number)
	{
		// Same as getstatus, and also sets IsUpload to '0' and isOfflineUpload to '1'.
		// getstatus_Online below leaves isOfflineUpload unchanged.
		String sql= "UPDATE ppm SET status ='Standby' , IsUpload = '0' , isOfflineUpload = '1' WHERE ppmid =? ";
		String[] args = {String.valueOf(Number)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor getstatus_Online(String Number)
	{
		String sql= "UPDATE ppm SET status ='Standby' , IsUpload = '0'  WHERE ppmid =? ";
		String[] args = {String.valueOf(Number)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	
	public Cursor getdetailsstatus(String Number)
	{
		String sql= "SELECT detailstatus from ppmdetails WHERE detailsid =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getPPMDetails(String Number)
	{
	
		String sql= "SELECT techremark,techstatus,checkpoint,updation from ppmsupervisordetails WHERE detailsid =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	/**
	 * The columns receive these values: remarks, spinner into value, technote into checkstatus,
	 * and checkStatusID.
	 */
	public Cursor updateselectcheckpoint(String Number,String remarks,String spinner,String technote,String checkStatusID )
	{
		// Number is a comma-separated list of detail ids; each id is bound to its own placeholder in the IN clause
		String[] ids = String.valueOf(Number).split(",");
		// Example: Number "12, 15" splits to "12" and " 15", which are trimmed. That gives "?,?"
		// and an args array of 4 + 2 = 6. A trailing comma adds nothing, because split drops
		// trailing empty strings. A leading or doubled comma binds an empty id, and an empty
		// Number binds a single "".
		StringBuilder placeholders = new StringBuilder();
		// The first four slots follow the four SET placeholders in order. The ids fill slots from
		// index 4 on.
		String[] args = new String[4 + ids.length];
		args[0] = String.valueOf(remarks);
		args[1] = String.valueOf(spinner);
		args[2] = String.valueOf(technote);
		args[3] = String.valueOf(checkStatusID);
		for (int i = 0; i < ids.length; i++) {
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
			args[4 + i] = ids[i].trim();
		}
		String sql="UPDATE ppmdetails SET remarks=? , value=?,checkstatus=?,CheckStatusID=? WHERE detailsid IN  ("+placeholders+")";
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor getPPM(String Number)
	{
		String query= "SELECT remarks,value,checkpoint,checkstatus from ppmdetails WHERE detailsid =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getBDM(String Number)
	{
		String query= "SELECT Remarks,Value,CheckPointName,CheckStatus from bdmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});	
	}
	public Cursor getRMCCMCheckpointdetail(String Number)
	{
		String query= "SELECT Remarks,Value,CheckPointName,CheckStatus from rmccmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});	
	}
	
	public Cursor getHDCCMCheckpointdetail(String Number)
	{
		String query= "SELECT Remarks,Value,CheckPointName,CheckStatus from hdccmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});	
	}
	public Cursor getrmBDM(String  Number)
	{
		String query = "SELECT Remarks,Value,CheckPointName,CheckStatus from rmbdmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});
	}
	
	public Cursor gethdBDM(String  Number)
	{
		String query = "SELECT Remarks,Value,CheckPointName,CheckStatus from hdbdmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});
	}
	
	
	public Cursor updaterating(String Number)
	{
		    // OccRating is stored as the text '0.0'.
		    String sql = "UPDATE bdm SET OccRating ='0.0' where bdmid =?";
		    String[] args = {String.valueOf(Number)};
			db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	public Cursor updatermbdmrating(String Number)
	{
		 String sql = "UPDATE rmbdm SET OccRating ='0.0' where bdmid =?";
		 String[] args = {String.valueOf(Number)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor bdmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE bdmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 // The array order follows the SET clause, with the DetailsID key last.
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	public Cursor rmccmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE rmccmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	/**
	 * Updates the status of every checkpoint row under this ComplaintID. Remarks and Value are
	 * left as they are.
	 */
	public Cursor rmccmupdate_checkpointstatus_apply_to_all_using_rmccmid(String complaint_id, String technote ,String checkStatusID)
	{
		 String sql="UPDATE rmccmcheckpointdetails SET CheckStatus=?,CheckStatusID=? WHERE ComplaintID =?";
		 String[] args = {String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(complaint_id)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	/**
	 * The rmbdmid argument is matched against ComplaintID.
	 */
	public Cursor rmbdmupdate_checkpointstatus_apply_to_all_using_rmbdmid(String rmbdmid, String technote , String checkStatusID)
	{
		 String sql="UPDATE rmbdmcheckpointdetails SET CheckStatus=?,CheckStatusID=? WHERE ComplaintID =?";
		 String[] args = {String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(rmbdmid)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	public Cursor CPStatusUpdate_RMBDM(String String_ComplaintID, String String_CheckStatus, String String_CheckStatusID,String String_DetailsID, String String_Remarks , String String_Value)
	{
		 String sql="UPDATE rmbdmcheckpointdetails SET Value=?,Remarks=?,CheckStatus=?,CheckStatusID=?"
		 		+ " WHERE ComplaintID =? and DetailsID=?";
		 // The array follows the SQL placeholder order (Value, Remarks, CheckStatus,
		 // CheckStatusID, ComplaintID, DetailsID), not the parameter order of the method.
		 String[] args = {String.valueOf(String_Value), String.valueOf(String_Remarks), String.valueOf(String_CheckStatus), String.valueOf(String_CheckStatusID), String.valueOf(String_ComplaintID), String.valueOf(String_DetailsID)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
    public Cursor CPStatusUpdate_HDBDM(String String_ComplaintID, String String_CheckStatus, String String_CheckStatusID,String String_DetailsID, String String_Remarks , String String_Value)
	{
		 String sql="UPDATE hdbdmcheckpointdetails SET Value=?,Remarks=?,CheckStatus=?,CheckStatusID=?"
		 		+ " WHERE ComplaintID =? and DetailsID=?";
		 String[] args = {String.valueOf(String_Value), String.valueOf(String_Remarks), String.valueOf(String_CheckStatus), String.valueOf(String_CheckStatusID), String.valueOf(String_ComplaintID), String.valueOf(String_DetailsID)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	
	public Cursor hdccmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE hdccmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	public Cursor rmbdmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE rmbdmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	public Cursor hdbdmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE hdbdmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	
	public Cursor updatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE ppmdetails SET remarks=? , value=?,checkstatus=?,checkstatusid=? WHERE detailsid =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	/**
	 * Writes ppmdetails with the same statement as updatecheckpoint.
	 */
	public Cursor updatecheckpoint_superrvisor(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE ppmdetails SET remarks=? , value=?,checkstatus=?,checkstatusid=? WHERE detailsid =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	/**
	 * Returns the row only when all five columns equal the given text. A column holding NULL never
	 * matches, and a null argument is bound as "null".
	 */
	public Cursor getcheckstatusspinner(String Number,String remarks,String value,String checkstatus, String checkStatusID  )
	{
		String sql = "select _id,checkstatus from ppmdetails where  detailsid =? and remarks=? and value=? and checkstatus=? and CheckStatusID=?";
		
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(Number), String.valueOf(remarks), String.valueOf(value), String.valueOf(checkstatus), String.valueOf(checkStatusID)});
	}
	
	
	
	public Cursor getsupervisorremark(String Number)
	{
		String sql = "SELECT supervisorremarks from ppmsupervisordetails WHERE detailsid =?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getsupervisorstatus(String Number)
	{
		String sql = "SELECT supervisorstatus from ppmsupervisordetails WHERE detailsid =?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getsuperstatusremarks(String Number)
	{
		String sql = "SELECT supervisorstatus,supervisorremarks from ppmsupervisordetails WHERE detailsid =?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor supervisorupdate(String remark, String status, String detailid,String checkStatusID)
	{
		
		// Keyed by detailsid alone, so every supervisor detail row with this id is updated.
		String sql="UPDATE  ppmsupervisordetails SET supervisorremarks=?, supervisorstatus=?,checkstatusid=? WHERE detailsid =?";
		String[] args = {String.valueOf(remark), String.valueOf(status), String.valueOf(checkStatusID), String.valueOf(detailid)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	/**
	 * The workorderno argument is matched against ppmid.
	 */
	public Cursor supervisorstatusupdate(String workorderno)
	{
		String sql="UPDATE ppmsupervisor SET supervisorstatus='closed' WHERE ppmid=?";
		String[] args = {String.valueOf(workorderno)};
		db=DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor supervisorstatusreject(String workorderno)
	{ 
		 String sql="UPDATE ppmsupervisor SET supervisorstatus='reject' WHERE ppmid=?";
		 String[] args = {String.valueOf(workorderno)};
		 db=DBHelper.getWritableDatabase();
		 db.execSQL(sql, args);
		 return db.rawQuery(sql, args);
	}
	
	public Cursor ppmsupervisorstatus(String workorderno)
	{
		String sql="select supervisorstatus  from ppmsupervisordetails where ppmid=?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(workorderno)});
	}
	
	public Cursor status()
	{ 
		String query="SELECT status from ppm ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, null);
	}
	public Cursor ppmsupervisorbarcode(String assetid)
	{ 
		String query="select assettagno from smiasset where assetid = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(assetid)});
	}

	public Cursor ccmbarcode(String barcodeassetid)
	{ 
		String query="select assettagno from smiasset where barcode = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(barcodeassetid)});
	}

	/**
	 * The same start time is written to both starttime and starttimewo.
	 */
	public Cursor superstarttime( String starttime,String workorderno)
	{
		String starttime1="update ppmsupervisor SET starttime=? , starttimewo =? where ppmid = ?";
		String[] args = {String.valueOf(starttime), String.valueOf(starttime), String.valueOf(workorderno)};
		// Logs the SQL with its ? placeholders, not the bound values.
		Log.i("Start", starttime1);
		db = DBHelper.getWritableDatabase();
		db.execSQL(starttime1, args);
		return db.rawQuery(starttime1, args);
	}
	
	
	public Cursor superendtime(String endtime,String workorderno)
	{
		String endtime1= "update ppmsupervisor SET endtime =? where ppmid = ?";
		String[] args = {String.valueOf(endtime), String.valueOf(workorderno)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(endtime1, args);
		return db.rawQuery(endtime1,args);
	}
	
	
	/**
	 * Deletes every row with no condition. The same applies to the two delete methods below.
	 */
	public void deletesupertabledata()
	{
		db = DBHelper.getWritableDatabase();
		db.execSQL("delete from ppmsupervisor");
	}
	public void deletesuperdetailstabledata()
	{
		db = DBHelper.getWritableDatabase();
		db.execSQL("delete from ppmsupervisordetails");
	}
	public void deletetempsuper()
	{
		db = DBHelper.getWritableDatabase();
		db.execSQL("delete from tempsuper");
	}
	
	public Cursor userid(String workorderno)
	{ 
		String query="select Number from ppmsupervisor where ppmid = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(workorderno)});
	}
	
	
	public Cursor supremark(String super_remark,String workorderno)
	{
		String super1="UPDATE ppmsupervisor SET remark =? where ppmid =?";
		String[] args = {String.valueOf(super_remark), String.valueOf(workorderno)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(super1, args);
		return db.rawQuery(super1, args);
	}
	
	public Cursor superofflineupdate(String id,String userid)
	{
		// WorkType is fixed to 'PPMSUPERVISOR', the value superofflineupload reads back. Each call
		// adds a new row, even for an id that is already queued.
		String sql="insert into Offline (WorkType,WorkID,UserID) values ('PPMSUPERVISOR',?,?)";
		String[] args = {String.valueOf(id), String.valueOf(userid)};
		
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor superofflineupload()
	{
		db = DBHelper.getReadableDatabase();
		String dbstring = "select WorkID,UserID from Offline where WorkType='PPMSUPERVISOR'";
		return db.rawQuery(dbstring, null);
	}
	public Cursor bdmworkorder(String technicianid)
	{
		// status = '' matches only an empty string, not NULL.
		String query="SELECT * from bdm where status = '' and TechnicianID=?";
		db = DBHelper.getReadableDatabase();
		
		return db.rawQuery(query, new String[]{String.valueOf(technicianid)});
	}
	
	
	public Cursor rm_bdmworkorder(String technicianid)
	{
		String query="SELECT * from rmbdm where status = '' and TechnicianID=?";
		db = DBHelper.getReadableDatabase();
		
		return db.rawQuery(query, new String[]{String.valueOf(technicianid)});
	}

}
