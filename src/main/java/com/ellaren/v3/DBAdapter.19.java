package com.ellaren.v3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;

/**
 * Every method gets the database from DBHelper before use, so DBHelper must be set before any
 * call. Methods that return a Cursor leave it open, and the caller must close it.
 */
public class DBAdapter {


	
	// Variable to hold the database instance
	SQLiteDatabase db; 

	// Database open/upgrade helper
	DatabaseHelper DBHelper;
 
 /**
  * Precondition: a row with this id must exist. With no match the cursor stays before the first
  * row and getString throws. A NULL column returns null.
  */
 public String doGetRMCCMCompleintDateAndTime(String bdmid){
	 String completitiondate = null;
	 String query = "SELECT  WorkOrderDate  from rmccm where BDMWorkOrderID =?";
	 db = DBHelper.getReadableDatabase();
	 Cursor cursor = db.rawQuery(query, new String[] { bdmid });
	 cursor.moveToFirst();
	 completitiondate = cursor.getString(0);
	 cursor.close();
	 return completitiondate;
	 
 }
 
 public String doGetPPMCompleintStartDateAndTime(String id) {
	 String completitiondate = null;
	 String query = "SELECT  starttime  from ppm where ppmid =?";
	 db = DBHelper.getReadableDatabase();
	 Cursor cursor = db.rawQuery(query, new String[] { id });
	 cursor.moveToFirst();
	 completitiondate = cursor.getString(0);
	 cursor.close();
	 return completitiondate;
}
 
public String doGetHDCCMCompleintStartTime(String bdmid) {
	 String completitiondate = null;
	 String query = "SELECT  StartTime  from hdccm where BDMWorkOrderID =?";
	 db = DBHelper.getReadableDatabase();
	 Cursor cursor = db.rawQuery(query, new String[] { bdmid });
	 cursor.moveToFirst();
	 completitiondate = cursor.getString(0);
	 cursor.close();
	 return completitiondate;
}
 
public String doGetHDBDMCompleintStartTime(String bdmid) {
	 String completitiondate = null;
	 String query = "SELECT  StartTime  from hdbdm where bdmid =?";
	 db = DBHelper.getReadableDatabase();
	 Cursor cursor = db.rawQuery(query, new String[] { bdmid });
	 cursor.moveToFirst();
	 completitiondate = cursor.getString(0);
	 cursor.close();
	 return completitiondate;
} 
 public String doGetRMCCMCompleintStartTime(String bdmid){
	 String completitiondate = null;
	 String query = "SELECT  StartTime  from rmccm where BDMWorkOrderID =?";
	 db = DBHelper.getReadableDatabase();
	 Cursor cursor = db.rawQuery(query, new String[] { bdmid });
	 cursor.moveToFirst();
	 completitiondate = cursor.getString(0);
	 cursor.close();
	 return completitiondate;
	 
 }

 
 public String doGetRMBDMCompleintStartTime(String bdmid){
	 String starttime = null;
	 String query = "SELECT  starttime  from rmbdm where bdmid =?";
	 db = DBHelper.getReadableDatabase();
	 Cursor cursor = db.rawQuery(query, new String[] { bdmid });
	 cursor.moveToFirst();
	 starttime = cursor.getString(0);
	 cursor.close();
	 return starttime;
	 
 }


    
    
    /**
     * Returns how many assets match both barcode and tag number; 0 means none.
     */
    public int ccmcheckisdefective(String assetguid,String checkdata) {
		    
		    db = DBHelper.getReadableDatabase();
		    Cursor cursor = db.rawQuery("Select * From smiasset where barcode=? and assettagno=?",new String[] { assetguid, checkdata });
		    int totalRowsCount = cursor.getCount();
		    cursor.close();
		    return totalRowsCount;
	     
			
         }
    public Cursor ccmassettagno(String checkcondata) // Select asset tag number of an asset
    {

     db = DBHelper.getReadableDatabase();
     Cursor cursor = db.rawQuery( "Select assettagno from smiasset where assetid =?",new String[] { checkcondata });
     return cursor;
}

  
    public Cursor subcomponent(String checkcon) // Select subcompoment table
    {

     db = DBHelper.getReadableDatabase();
     Cursor cursor = db.rawQuery( "select _id,subcomponentname, tagno,building from subcomponent where assetid = ?",new String[] { checkcon });
     return cursor;
}

  

    
    public void insert_tech_ppm_asset_subcomponent(asset_subcomponet_structure tc) // Table insert_tech_ppm_asset_subcomponet
	 {
		 
		
		 db = DBHelper.getWritableDatabase();
		  ContentValues cv = new ContentValues();
		  cv.put("subcomponentid", tc.SubComponentID);
		  cv.put("subcomponentname", tc.SubComponentName);
		  cv.put("building", tc.BuildingName);
		  cv.put("floor", tc.FloorName);
		  cv.put("technicialspecification", tc.TechSpechName);
		  cv.put("assetid", tc.AssetID);
		  cv.put("tagno", tc.SubTagNo);
		 db.insert("subcomponent", null, cv);
		 // Closes the shared connection; later calls get the database from DBHelper again.
		 db.close(); // Closing database connection
	 }
    
 public void delete_subcomponentDet_usingAssetid(String assetid)
	{
	 // Removes every subcomponent of the asset; no match is not an error.
	 String query = "delete from subcomponent where assetid = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { assetid });
	}  
 

    public Cursor subcomassetid() // Select subcompoment table
    {

     String query = "select * from subcomponent";
     db = DBHelper.getReadableDatabase();
     Cursor cursor = db.rawQuery( query,null );     
     return cursor;

}


	 
	 public int incident(String inci, String type, String reason, String action, String recommendation,String date,String time,String others_text,String editContractid,String editLocationid,String editBuildingid,String editFloorid,String editSpotid,String editDisciplineid , String status) // Table incident
	 {
          int incidentresult = 0;
          
          // Sign is always stored as '0'; the 15 args fill the other 15 placeholders in column
          // order.
          String query = "insert into incident(Incident,TypeOfIncident,ReasonOfIncident,ActionTaken,Recommendation,IncidentDate,IncidentTime,otherdetails,Sign,ContractName,LocalityName, BuildingName,FloorName,SpotName,DivisionName,Status) values (?,?,?,?,?,?,?,?,'0',?,?,?,?,?,?,?)" ;
          String[] args = new String[] { inci, type, reason, action, recommendation, date, time, others_text, editContractid, editLocationid, editBuildingid, editFloorid, editSpotid, editDisciplineid, status };
          
		 db = DBHelper.getWritableDatabase();
		 db.execSQL(query, args);
		 db.rawQuery( query,args );
		 
		 // The new row's _id is found again by matching three of its fields. The loop keeps the
		 // last match, so when earlier rows hold the same three values the result depends on
		 // cursor order, which has no ORDER BY. Returns 0 when nothing matches.
		 String query1 = "select _id from incident where Incident  =? and TypeOfIncident  =? and ActionTaken =?";
			  db = DBHelper.getReadableDatabase();
		      Cursor cursor1 = db.rawQuery( query1,new String[] { inci, type, action } );	
		      if (cursor1.moveToFirst())  
	            {

	                do 
	                {
	                
	                 
	                	incidentresult = cursor1.getInt(cursor1.getColumnIndex("_id"));
	                }
		              while (cursor1.moveToNext());
	            }
		  cursor1.close();
		   
		 return incidentresult;

	 }
	 
	 public void updateincident(String inci, String type, String reason, String action, String recommendation,String date,String time,String others_text,String editContractid,String editLocationid,String editBuildingid,String editFloorid,String editSpotid,String editDisciplineid,int incidentid,String status) // Method to update an existing record in the database
	 {
		 
		
		    // incidentid is an int, so joining it into the text cannot change the statement's
		    // shape. Sign and TempID are left as they are.
		    String query = "UPDATE incident SET Incident =?,TypeOfIncident=? ,ReasonOfIncident =?,ActionTaken=?,Recommendation =?,IncidentDate=?,IncidentTime =?,otherdetails=?,ContractName =?,LocalityName=?,BuildingName =?,FloorName=?,SpotName =?,DivisionName=?,Status=?"+" WHERE _id =" + incidentid;
		
		    db = DBHelper.getWritableDatabase();
		    db.execSQL(query, new Object[] { inci, type, reason, action, recommendation, date, time, others_text, editContractid, editLocationid, editBuildingid, editFloorid, editSpotid, editDisciplineid, status });
		 
	 }
	 
    
	public Cursor incidentworkorders(String listid) // Table incident row select
    
    {

        String query = "select IncidentNo,Incident,TypeOfIncident,ReasonOfIncident,ActionTaken,Recommendation,IncidentDate,IncidentTime from incident where IncidentNo = ?";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,new String[] { listid } );
	     return cursor;

	 }

public Cursor incidentworkorder() // Table incident row select
  
  {

      // Status is compared as the text '2'; the newest rows by _id come first.
      String query = " select * from incident where Status = '2' order by _id desc";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,null );
	     return cursor;

		
	
}
	public Cursor incidentworkorderdate() // Table incident select, first row only
	{
	      // With no ORDER BY, which row is returned is not fixed.
	      String query = "select * from incident Limit 1";
		   	    db = DBHelper.getReadableDatabase();
		   	 Cursor cursor = db.rawQuery( query,null );
		     return cursor;
	}

	 
	public Cursor incidentupdatetempid(String tempid) 
    
    {

        // Stamps tempid on every row that has none yet, not just the newest one.
        String query = "UPDATE incident SET TempID =? where TempID is NULL";
	   	    db = DBHelper.getWritableDatabase();
	   	    db.execSQL(query, new Object[] { tempid });
	   	 Cursor cursor = db.rawQuery( query,new String[] { tempid } );
	     return cursor;

	 }

	
	public Cursor userids(String username, String password) // Select user id for the given credentials
    
    {

        String query = "select userid from login where username  =? and password =?";
        
	   	    db = DBHelper.getReadableDatabase();
	   	 // String.valueOf turns a null name or password into the text "null". It is bound as that
	   	 // text, never as SQL NULL.
	   	 Cursor cursor = db.rawQuery( query,new String[] { String.valueOf(username), String.valueOf(password) } );
	     return cursor;

	 }
	
	public Cursor superuserids(String username, String password) 
    
    {

        String query = "select userid,username from login where username  =? and password =?";
        
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,new String[] { String.valueOf(username), String.valueOf(password) } );
	     return cursor;

	 }
	
	public Cursor superuseridinsert(String userid, String username) 
    
    {

        String query = "insert into tempsuper(supervisorid,supervisorname) values (?,?)";
        String[] args = new String[] { userid, username };
	   	db = DBHelper.getWritableDatabase();
	   	db.execSQL(query, args);
	   	 Cursor cursor = db.rawQuery( query,args );
	     return cursor;

	 }
	
	public Cursor getSupervisorname() 
    
    {

        
        String query = "select supervisorname from tempsuper";
	   	   db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,null );
	     return cursor;

	 }
	
	public Cursor getsupervisorid() 
    
    {
        String query = "select supervisorid from tempsuper";
	   	   db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,null );
	     return cursor;

	 }
	
	

	 
	 
	 /**
	  * Returns the number of matching login rows; 0 means no match.
	  */
	 public int checkLogin(String username,String password)
	 {
		 int result;
		 db = DBHelper.getReadableDatabase();
	     Cursor cursor = db.rawQuery( "Select * From login where username=? and password=?" ,new String[] { String.valueOf(username), String.valueOf(password) });
		 int totalRowsCount = cursor.getCount();
	     cursor.close();
	     result=totalRowsCount;
	    
	    return result;
		 
	 }
	 
	 public int checkSupervisor(String username,String password)
	 {
		 int result;
		 db = DBHelper.getReadableDatabase();
	     // The supervisor flag is accepted as either 'True' or '1'.
	     Cursor cursor = db.rawQuery( "Select * From login where username=? and password=? and (IsSupervisor='True' or IsSupervisor= '1')" ,new String[] { String.valueOf(username), String.valueOf(password) });
		 int totalRowsCount = cursor.getCount();
	     cursor.close();
	     result=totalRowsCount;
	    
	    return result;
		 
	 }
	 
	 public Cursor attendancetimein(String userid,double Longitude,double Latitude,String timein) // Insert attendance time-in record
	    
	    {

	        // A timeout of '1' marks the record as still open; attendacevalidate and
	        // attendancetimeout look for that marker.
	        String query = "insert into attendance(userid,longitude,latitude,timein,timeout) values (?,?,?,?,'1')" ;
	        // Coordinates are stored as Java decimal text, so 12.5 becomes "12.5".
	        String[] args = new String[] { userid, String.valueOf(Longitude), String.valueOf(Latitude), timein };
		   	db = DBHelper.getWritableDatabase();
		   	db.execSQL(query, args);
		   	 Cursor cursor2 = db.rawQuery( query,args );
		     return cursor2;

		 }
		public Cursor select_attendance_records() // Select all attendance records
	    
	    {

	        String query = "SELECT  * from attendance";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,null );
	     return cursor;

	 }
	 public Cursor attendancetimeout(String userid,double Longitude,double Latitude,String timeout) // Set time-out on the open attendance record
	    
	    {

	        // Every open row gets this timeout, whichever userid it belongs to.
	        String query = "update attendance set timeout=? Where timeout ='1' ";
		   	db = DBHelper.getWritableDatabase();
		   	db.execSQL(query, new Object[] { timeout });
		   	 Cursor cursor = db.rawQuery( query,new String[] { timeout } );
		     return cursor;

		 }
	 
	 /**
	  * Counts open records for this user; 0 means no open time-in.
	  */
	 public int attendacevalidate(String userid)
	 {
		 int result;
		 db = DBHelper.getReadableDatabase();
	     Cursor cursor = db.rawQuery( "select * from attendance where userid=? and timeout='1'",new String[] { userid } );
		 int totalRowsCount = cursor.getCount();
	     cursor.close();
	     result=totalRowsCount;
	    
	    return result;
		 
	 }
	 
	 public Cursor ppmtable(String ppmid) // Table ppm row select
	    
	    {

	        String query = "select ppmid, workorderno,status,Number,staff,building,starttime,endtime,date,assetid from ppm where ppmid =?";
		   	    db = DBHelper.getReadableDatabase();
		   	 Cursor cursor = db.rawQuery( query,new String[] { ppmid } );
		     return cursor;

		   
	 }
	 public Cursor ccmupload(String id) // Select ccm row
	    {

	     db = DBHelper.getReadableDatabase();
	     Cursor cursor = db.rawQuery( "select * from ccm where BDMWorkOrderID = ?",new String[] { id });
	     return cursor;
	}

	 public Cursor rmccmupload(String id) // Select rmccm row
	    {

	     db = DBHelper.getReadableDatabase();
	     Cursor cursor = db.rawQuery( "select * from rmccm where BDMWorkOrderID = ?",new String[] { id });
	     return cursor;
	}
	 
	 public Cursor hdccmupload(String id) // Select hdccm row
	    {

	     db = DBHelper.getReadableDatabase();
	     Cursor cursor = db.rawQuery( "select * from hdccm where BDMWorkOrderID = ?",new String[] { id });
	     return cursor;
	}
	 
	 public Cursor bdmupload(String id)
	    
	    {

	        String query = "select * from bdm where bdmid =?";
		   	   db = DBHelper.getReadableDatabase();
		   	Cursor cursor1 = db.rawQuery(query, new String[] { id });
		   
		 return cursor1;
	 }

	 public Cursor rmbdmupload(String id)
	    
	    {

	        String query = "select * from rmbdm where bdmid =?";
	        
		   	    db = DBHelper.getReadableDatabase();
		   	 Cursor cursor = db.rawQuery( query,new String[] { id } );
		     return cursor;

		   
	 }
	 
	 public Cursor hdbdmupload(String id)
	    
	    {

	        String query = "select * from hdbdm where bdmid =?";
	        
		   	    db = DBHelper.getReadableDatabase();
		   	 Cursor cursor = db.rawQuery( query,new String[] { id } );
		     return cursor;

		   
	 }
public Cursor statused() // Select _id,status details in status table
    
    {

        // OK and NOT OK are left out of this list; the rest come sorted by checkstatusid.
        String query = "select _id,checkstatusid,checkstatusname from status where checkstatusname not in ('OK','NOT OK') order by checkstatusid ASC  ";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,null );
	     return cursor;

	 }

public Cursor rmstatused() // Select _id,status details in status table
{

    String query = "select _id,checkstatusid,checkstatusname from rmstatus";
   	    db = DBHelper.getReadableDatabase();
   	 Cursor cursor = db.rawQuery( query,null );
     return cursor;

 }

public Cursor hdstatused() // Select _id,status details in status table
{

    String query = "select _id,checkstatusid,checkstatusname from hdstatus";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,null );
	     return cursor;

	 }

public Cursor checkstatusid(String status_txt) // Select status id
{

    String query = "select _id,checkstatusid from status where checkstatusname = ?";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,new String[] { status_txt } );
	     return cursor;

	 }

public Cursor rmcheckstatusid(String status_txt) // Select status id
{

    String query = "select _id,checkstatusid from rmstatus where checkstatusname = ?";
   	    db = DBHelper.getReadableDatabase();
   	 Cursor cursor = db.rawQuery( query,new String[] { status_txt } );
     return cursor;

 }

public Cursor hdcheckstatusid(String status_txt) // Select status id
{

    String query = "select _id,checkstatusid from hdstatus where checkstatusname = ?";

	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,new String[] { status_txt } );
	     return cursor;

 }

public Cursor updatefeedback(String super_rating_str,String feedbacktxt_str,String bdmid_str) // Update supervisor rating and feedback
  
{

    String query = "update supervisorbdm set rating=?,feedback=? where bdmid=?";
    String[] args = new String[] { super_rating_str, feedbacktxt_str, bdmid_str };
   	    db = DBHelper.getWritableDatabase();
   	    db.execSQL(query, args);
   	 Cursor cursor = db.rawQuery( query,args );
     return cursor;

}
public Cursor updatermfeedback(String super_rating_str,String feedbacktxt_str,String bdmid_str) // Update supervisor rating and feedback
{

 String query = "update rmsupervisorbdm set rating=?,feedback=? where bdmid=?";
 String[] args = new String[] { super_rating_str, feedbacktxt_str, bdmid_str };
	    db = DBHelper.getWritableDatabase();
	    db.execSQL(query, args);
		Cursor cursor = db.rawQuery( query,args );
   return cursor;

}
public Cursor updatehdfeedback(String super_rating_str,String feedbacktxt_str,String bdmid_str) // Update supervisor rating and feedback
{

 String query = "update hdsupervisorbdm set rating=?,feedback=? where bdmid=?";
 String[] args = new String[] { super_rating_str, feedbacktxt_str, bdmid_str };
	    db = DBHelper.getWritableDatabase();
	    db.execSQL(query, args);
		Cursor cursor = db.rawQuery( query,args );
 return cursor;

}

public Cursor selectfeedback(String bdmid_str) // Table selectfeedback  rating and supervisor feedback description
{

    String query = "select * from supervisorbdm where bdmid=?";
	   	    db = DBHelper.getReadableDatabase();
    Cursor cursor = db.rawQuery( query,new String[] { bdmid_str } );
	 return cursor;

}

public Cursor selectrmfeedback(String bdmid_str) // Table selectfeedback  rating and supervisor feedback description
{

 String query = "select * from rmsupervisorbdm where bdmid=?";
	    db = DBHelper.getReadableDatabase();
 Cursor cursor = db.rawQuery( query,new String[] { bdmid_str } );
	return cursor;

}

public Cursor selecthdfeedback(String bdmid_str) // Table selectfeedback  rating and supervisor feedback description
{

 String query = "select * from hdsupervisorbdm where bdmid=?";
	    db = DBHelper.getReadableDatabase();
 Cursor cursor = db.rawQuery( query,new String[] { bdmid_str } );
	return cursor;

}

public Cursor disciplineremarks(String ppmid) // Select discipline remarks for the asset of a ppm

{

    // The chain runs from ppm to its asset to that asset's discipline. No rows come back if the
    // asset or discipline has no match.
    String query = "select DisciplineRemarks._id, DisciplineRemarks.Remarks from DisciplineRemarks join smiasset on DisciplineRemarks.DisciplineName = smiasset.discipline join ppm on smiasset.assetid = ppm.assetid where ppmid=?";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,new String[] { ppmid } );
	     return cursor;

	 }

/**
 * Same precondition: an empty table makes getString throw. Without ORDER BY, which row comes first
 * is not fixed.
 */
public String getDatefromEmpstatus() // Select status date of the first employee status row
    
{

    String itemList = null;
    String query = "SELECT  StatusDate FROM  EmployeeTodayStatus limit 1";
    
   db = DBHelper.getReadableDatabase();
   Cursor cursor = db.rawQuery(query, null);
   cursor.moveToFirst();
   
   itemList = cursor.getString(0);
   
   cursor.close();
           
   return itemList;

 }

public Cursor StatusofEmp(String employeeId) // Select today's status rows of an employee

{

 String query = "Select * from EmployeeTodayStatus where EmployeeID=?";
    db = DBHelper.getReadableDatabase();
 Cursor cursor3 = db.rawQuery( query,new String[] { employeeId } );
 return cursor3;

}
public Cursor starttimeofreport(String LocalityID) // Select start time of an employee status row

{

 String query = "select StartTime from EmployeeTodayStatus where LocalityID=?";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor3 = db.rawQuery( query,new String[] { LocalityID } );
	     return cursor3;

	 }

/**
 * Sums seconds over all rows. A time-only value gets the same default date on both sides of the
 * subtraction, so '01:30:00' gives 5400. Rows whose TotalTime is NULL or not parsable by strftime
 * add nothing, and an empty table yields NULL.
 */
public Cursor sumtotalhour()
{
	
    // Sum of TotalTime values in seconds
    String query = "SELECT sum(strftime('%s', TotalTime) - strftime('%s', '00:00:00')) FROM EmployeeTodayStatus";
    db = DBHelper.getReadableDatabase();
	Cursor cursor2 = db.rawQuery( query,null );
    return cursor2;
         }

public Cursor EmployeeTodayStatusStartTime(String EmployeeID, String StatusType, String StartTime,String LocalityID,String datetime)
{
	
	String query = "insert into  EmployeeTodayStatus  (EmployeeID,StatusType,StartTime,LocalityID,StatusDate)values(? ,?,?,  ?,?)";
	String[] args = new String[] { EmployeeID, StatusType, StartTime, LocalityID, datetime };
   
	db = DBHelper.getWritableDatabase();
   db.execSQL(query, args);
   Cursor cursor3 = db.rawQuery( query,args );

   return cursor3;
}

public Cursor EmployeeTodayStartTimeStandby(String EmployeeID, String StatusType, String StartTime,String LocalityID)
{
	
	// Overwrites employee, type and start time on every row with this LocalityID.
	String query = "update  EmployeeTodayStatus set EmployeeID=? ,StatusType=?,StartTime=? where LocalityID= ?";
	String[] args = new String[] { EmployeeID, StatusType, StartTime, LocalityID };
   
	db = DBHelper.getWritableDatabase();
   db.execSQL(query, args);
   Cursor cursor3 = db.rawQuery( query,args );

   return cursor3;
}

public Cursor EmployeeTodayStatusEndTime(String EndTime,String LocalityID)
{
	
	// Sets EndTime on every row with this LocalityID.
	String query = "Update EmployeeTodayStatus set EndTime=? where LocalityID=?";
	String[] args = new String[] { EndTime, LocalityID };
   
	db = DBHelper.getWritableDatabase();
   db.execSQL(query, args);
   Cursor cursor3 = db.rawQuery( query,args );

   return cursor3;
}

public Cursor EmployeeStatusEndTime(String EndTime,String TotalTime,String LocalityID)
{
	
	String query = "Update EmployeeTodayStatus set EndTime = ?, TotalTime =? where LocalityID =?";
	String[] args = new String[] { EndTime, TotalTime, LocalityID };
	db = DBHelper.getWritableDatabase();
    db.execSQL(query, args);
    Cursor cursor3 = db.rawQuery( query,args );
    return cursor3;
}

public Cursor EmployeeTodayStatusEndTime(String EndTime, String EmployeeID, String StatusType, String StartTime,String LocalityID)
{
	
	// Matches on all four keys, so only the row with this exact StartTime gets an EndTime, unlike
	// the two-argument overload.
	String query = "Update EmployeeTodayStatus set EndTime=? where LocalityID=? and EmployeeID=? and StatusType=? and StartTime=?";
	// args follow placeholder order, not parameter order: LocalityID is bound before EmployeeID.
	String[] args = new String[] { EndTime, LocalityID, EmployeeID, StatusType, StartTime };
   
	db = DBHelper.getWritableDatabase();
   db.execSQL(query, args);
   Cursor cursor3 = db.rawQuery( query,args );

   return cursor3;
}
public Cursor EmployeeTodayEndTime(String EndTime, String EmployeeID, String StatusType, String StartTime,String LocalityID,String TotalTime)
{
	
	String query = "Update EmployeeTodayStatus set EndTime=?,TotalTime=? where LocalityID=? and EmployeeID=? and StatusType=? and StartTime=?";
	// EndTime and TotalTime come first, then LocalityID, EmployeeID, StatusType and StartTime in
	// where-clause order.
	String[] args = new String[] { EndTime, TotalTime, LocalityID, EmployeeID, StatusType, StartTime };
   
	db = DBHelper.getWritableDatabase();
   db.execSQL(query, args);
   Cursor cursor3 = db.rawQuery( query,args );

   return cursor3;
}

public Cursor employeestatus(String employeeid, String activitytype,
        String begincurrentdate,String localityid) // Insert employee status row

{

 String query = "insert into  employeestatus  (employeeid,statustype,starttime,localityid)values(? ,?,?,  ?)";
 String[] args = new String[] { employeeid, activitytype, begincurrentdate, localityid };
	db = DBHelper.getWritableDatabase();
	   db.execSQL(query, args);
	   Cursor cursor3 = db.rawQuery( query,args );

	   return cursor3;
}

public Cursor Breakendtime(String endtime,String localityid,String emp_id,String activity_type_edit,String start_time_edit)
{
	
	String query = "UPDATE employeestatus SET endtime =? where localityid = ? and employeeid = ? and statustype = ? and starttime = ?";
	String[] args = new String[] { endtime, localityid, emp_id, activity_type_edit, start_time_edit };
  
		   	db = DBHelper.getWritableDatabase();
		   	db.execSQL(query, args);
		   	 Cursor cursor2 = db.rawQuery( query,args );
		     return cursor2;
 }
public Cursor secondaryemp(String ppmid) // Select allocated and available secondary employees of a ppm

{
    
       // ppmid is bound twice, once per "?". The first half lists staff already allocated to this
       // ppm as 'True'. The second lists logins that are neither primary nor supervisor and not
       // yet allocated, as 'False'. The inner join drops any allocated id that has no login row.
       String query = "select login._id,login.username,IsAllocated as IsPPM,A.userid as SecStaffID  from (select SecStaffID as userid,'True' as IsAllocated from secondaryemp where IsPPM = 'True' and ID =? union select userid,'False' as IsAllocated from login where isprimary = 'False' and issupervisor = 'False' and userid not in (select SecStaffID from secondaryemp where ID=? and IsPPM = 'True'))A Inner Join login on A.userid = login.userid";
	   	    db = DBHelper.getReadableDatabase();
	   	 Cursor cursor = db.rawQuery( query,new String[] { ppmid, ppmid } );
	     return cursor;

	 }


public Cursor secondaryemp1(String ppmid) // Select secondary employees of a ppm

{
	// IsPPM is sorted as text, so 'True' rows come before 'False'.
	String query = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = ? order by IsPPM DESC,username ASC" ;   

    db = DBHelper.getReadableDatabase();
	Cursor cursor = db.rawQuery( query,new String[] { ppmid } );
     return cursor;
	 }

public Cursor secondaryemp(String ppmid,String primempID) // Select secondary employees of a ppm except the primary one

{
    
 
	// Rows whose ID is '0' are listed along with this ppm's rows. primempID is compared as one
	// whole value, so it excludes a single StaffID.
	String query = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') AND StaffID not in (?) order by IsPPM " + "DESC,username ASC";

    db = DBHelper.getReadableDatabase();
	Cursor cursor = db.rawQuery( query,new String[] { ppmid, primempID } );
     return cursor;

	 }


public Cursor select_ppm_secondaryemp_from_searchkey(String ppmid,String searchkey,String exceptemp_id)

{
	
	String temp = exceptemp_id+",";

	String query = "select StaffID from secondaryemps where ID = ?";
	db = DBHelper.getWritableDatabase();
	Cursor cursor = db.rawQuery( query,new String[] { ppmid } );
	
	 // Build a comma separated list of staff ids to exclude
	 if (cursor.moveToFirst())  
     {
          
         int index=0;
         do 
         {
           
        	 // Every StaffID but the last is followed by a comma, so the list never ends in one.
        	 // With exceptemp_id "7" and StaffIDs 3 and 5 the result is "7,3,5"; a single row
        	 // takes the first branch and gives "7,3".
        	 index++;
        	 if(String.valueOf(cursor.getCount()).equalsIgnoreCase("1"))
        	 {
        		 temp = temp + cursor.getString(cursor.getColumnIndex("StaffID"));
        	 }else if(String.valueOf(cursor.getCount()).equalsIgnoreCase(String.valueOf(index))){
            	
            	   temp = temp + cursor.getString(cursor.getColumnIndex("StaffID"));
            }else{
            	temp = temp + cursor.getString(cursor.getColumnIndex("StaffID")) + ",";
            }
            
         }
       while (cursor.moveToNext());
		
        cursor.close();

		// When the ppm has no secondaryemps rows this assignment is skipped, and exceptemp_id is
		// split as it came in.
		exceptemp_id = temp;
		
		
	}
	
	// Each id becomes its own bound value, so NOT IN gets one "?" per id. For "7,3,5" the list is
	// "?,?,?" and args receive "7", "3" and "5", trimmed of spaces.
	String[] exceptIds = exceptemp_id.split(",");
	StringBuilder placeholders = new StringBuilder();
	List<String> args = new ArrayList<String>();
	args.add(ppmid);
	for (int i = 0; i < exceptIds.length; i++) {
		placeholders.append(i == 0 ? "?" : ",?");
		args.add(exceptIds[i].trim());
	}
	args.add(ppmid);
	// The search key is wrapped for a substring match; any % or _ inside it also acts as a
	// wildcard.
	args.add("%" + searchkey + "%");
	// The placeholders are bound strictly left to right: ppmid as the ID of the login rows, then
	// one value per excluded id, then ppmid again for secondaryemps, then the like pattern. args
	// is filled in that same order, so any change to this query must reorder args to match.
	String query1 = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  where  userid not in (" + placeholders + ") " + "union all select _id,ID,StaffID,username,IsPPM,updation from secondaryemps where ID = ?)where username like ? order by IsPPM desc,username asc";
	// Rows taken from login carry IsPPM 'False' and updation '0', and union all keeps duplicates.
	// Sorting IsPPM as text puts 'True' before 'False'.
	Cursor cursor1 = db.rawQuery( query1,args.toArray(new String[args.size()]) );
     return cursor1;

	 }


}
