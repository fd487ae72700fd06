package com.ellaren.v3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps the app's SQLite tables. Every query binds its values through ? placeholders, and returned
 * cursors are left open for the caller to close. Most methods reassign db, so the field holds the
 * last database handed out by DBHelper.
 */
public class DBAdapter {

	/**
	 * Methods that do not open a database themselves, such as the inserts and supervisor lists,
	 * run on whatever this field was last set to.
	 */
	SQLiteDatabase db;
	DatabaseHelper DBHelper;

	public Cursor rm_bdmworkorder_With_Param(String pTechnician_Id,String pContract_Id,String pLocality_Id){
		// Rows whose status is empty or 'InProgress' pass, and all three IDs must match.
		String sql = "SELECT * from rmbdm where (status = '' OR status= 'InProgress') and TechnicianID=? and ContractID =? and LocalityID =? ";
		db = DBHelper.getReadableDatabase();
		// String.valueOf turns a null argument into the text "null", which is then bound as a
		// literal and matches only rows holding that text.
		return db.rawQuery(sql,new String[]{String.valueOf(pTechnician_Id), String.valueOf(pContract_Id), String.valueOf(pLocality_Id)});
	}

	public Cursor rm_bdmworkorder_With_Param_filter(String pTechnician_Id,String pContract_Id,String pLocality_Id,String strSearch){

		// The same search term fills all six placeholders, wrapped as '%' || ? || '%', so "WO12"
		// matches any of the six columns containing it, such as "WO1234". SQLite LIKE ignores case
		// only for ASCII letters, and a % or _ in the term acts as a wildcard. Rows with a NULL
		// status fail both <> tests and are left out.
		String sql  = "SELECT * from rmbdm where (status <> 'Standby' and status <> 'completed') and (workorderno like '%' || ? || '%'"
				+ " or complainnature like '%' || ? || '%' or complainername like '%' || ? || '%' "
				+ "or  building like '%' || ? || '%' or workorderdate like '%' || ? || '%'"
				+ " or LocalityName like '%' || ? || '%')";
		String search = String.valueOf(strSearch);
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{search, search, search, search, search, search});
	}

	public Cursor hd_bdmworkorder_With_Param(String pTechnician_Id,String pContract_Id,String pLocality_Id){
		// Only rows whose status is empty or 'InProgress' pass.
		String sql = " SELECT * from hdbdm where status in "
				+ " ('','InProgress') and "
				+ " (status <> 'Standby' and status <> 'completed') "
				+ " and TechnicianID =? and ContractID = ? and LocalityID = ? ";

		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(pTechnician_Id), String.valueOf(pContract_Id), String.valueOf(pLocality_Id)});
	}

	public Cursor bdmmaterialview(String ccmid)
	{
		// The inner join drops bdmmaterial rows whose MaterialID has no row in material. ccmid is
		// unqualified, so it must exist in only one of the two tables or SQLite rejects the query
		// as ambiguous.
		String sql = "select bdmmaterial._id, bdmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from bdmmaterial inner join material on material.MaterialID=bdmmaterial.MaterialID where ccmid=?";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(ccmid)});
	}

	public Cursor TAGNO_FROM_ASSET_USING_ASSETID(String pAssetID)
	{
		String sql = "select assettagno from smiasset where assetid=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(pAssetID)});
	}

	public Cursor bdmupdatematerialqty(String materialusedqty,String objecttype,String ccmid)
	{
		
			String sql = "UPDATE materialrequested SET usedqty =? WHERE MaterialID =? and ccmid=?";
		String query = "select materialrequested._id,material.materialname,materialrequested.quantity,materialrequested.usedqty,materialrequested.materialid from materialrequested inner join material on materialrequested.materialid  = material.materialid where ccmid=?";
			db = DBHelper.getWritableDatabase();
			// The update runs before the select, so the returned cursor already shows the new
			// usedqty. objecttype is bound to MaterialID, and the three values must stay in
			// placeholder order.
			db.execSQL(sql, new Object[]{String.valueOf(materialusedqty), String.valueOf(objecttype), String.valueOf(ccmid)});
			return db.rawQuery(query,new String[]{String.valueOf(ccmid)});	
		}

	
	public Cursor getBDMWODetails(String bdmid)
	{	
	// Each call resets OccRating to '0.0' for this bdmid before anything is read, so this getter
	// changes the row.
	String setrating = "update bdm set OccRating='0.0' where bdmid=?";
		 
		 db = DBHelper.getWritableDatabase();	
		 db.execSQL(setrating, new Object[]{String.valueOf(bdmid)});
		 db.close();
		  String sql = "SELECT _id,currectiveaction,carriedout from bdm where bdmid = ?";
		  // The database is fetched again after close, so the returned cursor sits on an open
		  // connection.
		  db = DBHelper.getReadableDatabase();
		  return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	}

	public Cursor getRMBDMWODetails(String bdmid)
	{		
		  String sql = "SELECT _id,currectiveaction,carriedout from rmbdm where bdmid = ?";
		  db = DBHelper.getReadableDatabase();
		  return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	}

	public Cursor getHDBDMWODetails(String bdmid)
	{		
		  String sql = "SELECT _id,currectiveaction,carriedout from hdbdm where bdmid = ?";
		  db = DBHelper.getReadableDatabase();
		  return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	} 
   
	public Cursor  getRMBDMWO_correct_carriedout(String bdmid)
	{		
		String sql = "SELECT _id,currectiveaction,carriedout from rmbdm where bdmid = ?";		
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});

	}	

	public Cursor getHDBDMWO_correct_carriedout(String bdmid)
   	{		
   		String sql = "SELECT _id,currectiveaction,carriedout from hdbdm where bdmid = ?";		
   		db = DBHelper.getReadableDatabase();
   		return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
   	}

    public void setRMBDMWOlatitudeLongitude(String bdmid)
    {
        // Coordinates are stored as the text '0.0', not as NULL.
        String sql = "update rmbdm set latitude='0.0',longitude='0.0' where bdmid=?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(bdmid)});
    }

	public void setHDBDMWOlatitudeLongitude(String bdmid)
	{
		String sql = "update hdbdm set latitude='0.0',longitude='0.0' where bdmid=?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new Object[]{String.valueOf(bdmid)});
	}

    public void setBDMWOlatitudeLongitude(String bdmid)
    {
        String sql = "update bdm set latitude='0.0',longitude='0.0' where bdmid=?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(bdmid)});
    }

    public void setRMCCMWOlatitudeLongitude(String pBDMWorkOrderID)
    {
        // CCM rows are keyed by BDMWorkOrderID, not by bdmid.
        String sql = "update rmccm set latitude='0.0',longitude='0.0' where BDMWorkOrderID=?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(pBDMWorkOrderID)});
    }

    public void setHDCCMWOlatitudeLongitude(String pBDMWorkOrderID)
    {
        String sql = "update hdccm set latitude='0.0',longitude='0.0' where BDMWorkOrderID=?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(pBDMWorkOrderID)});
    }

    public void setCCMWOlatitudeLongitude(String pBDMWorkOrderID)
    {
        String sql = "update ccm set latitude='0.0',longitude='0.0' where BDMWorkOrderID=?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(pBDMWorkOrderID)});
    }
	
    public Cursor BDMStatus(String bdmid)
    {		
    String sql = "SELECT _id,AssetCondition,AssetStatus from bdm where bdmid = ?";		
    db = DBHelper.getReadableDatabase();
    return db.rawQuery(sql, new String[]{String.valueOf(bdmid)}); 
    }

  public Cursor getRMBDMStatus(String bdmid){	
	String sql = "SELECT _id,AssetCondition,AssetStatus from rmbdm where bdmid = ?";		
	db = DBHelper.getReadableDatabase();
	return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});  
  }

  public Cursor getHDBDMStatus(String bdmid){  
  String sql = "SELECT _id,AssetCondition,AssetStatus from hdbdm where bdmid = ?";	
  db = DBHelper.getReadableDatabase(); 
  return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
  }

  public Cursor bdmoccupantremark(String bdmid){ 
 String sql = "SELECT _id,OccupantRemark,OccupantName,OccRating from bdm where bdmid = ?";		
 db = DBHelper.getReadableDatabase();
 return db.rawQuery(sql, new String[]{String.valueOf(bdmid)}); 
 }

    public Cursor rmccmoccupantremark(String pBDMWorkOrderID){
        String sql = "SELECT _id,OccupantRemark,OccupantName,OccupantMobileNo,OccupantEmailID from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(pBDMWorkOrderID)});
    }

	public Cursor hdccmoccupantremark(String pBDMWorkOrderID){
		String sql = "SELECT * from hdccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(pBDMWorkOrderID)});
	}

	public Cursor rmbdmoccupantremark(String bdmid)
	{		
		String sql = "SELECT _id,OccupantRemark,OccupantName,OccRating,OccupantMobileNo,OccupantEmailID from rmbdm where bdmid = ?";		
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	}

	public Cursor hdbdmoccupantremark(String bdmid)
	{		
		String sql = "SELECT _id,OccupantRemark,OccupantName,OccRating,OccupantMobileNo,OccupantEmailID from hdbdm where bdmid = ?";		
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	}  	 	
   	
	// uses the database opened by an earlier call
	public void InsertBDMMaterial(String ccmid,String materialid,String quantity,String usedqty)
    {
	    ContentValues values = new ContentValues();
	    values.put("ccmid", ccmid);
	    values.put("materialid", materialid);
	    values.put("quantity", quantity);
	    values.put("usedqty", usedqty);
	    
	    // insert returns -1 on failure instead of throwing, and that result is not passed back to
	    // the caller.
	    db.insert("materialrequested", null, values);
        
    }

	public Cursor hdccm_floorname(String pBDMWorkOrderID)
	{
		String sql = "SELECT * from hdccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(pBDMWorkOrderID)});
	}

	public Cursor hdbdm_floorname(String bdmid)
	{
		String sql = "SELECT * from hdbdm where bdmid = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	}

	/**
	 * Like InsertBDMMaterial, this relies on db being set by an earlier call; only the target
	 * table differs.
	 */
	public void InsertRMBDMMaterial(String ccmid,String materialid,String quantity,String usedqty)
    {
	    ContentValues values = new ContentValues();
	    values.put("ccmid", ccmid);
	    values.put("materialid", materialid);
	    values.put("quantity", quantity);
	    values.put("usedqty", usedqty);	    
	    db.insert("rmmaterialrequested", null, values) ;
    }

	/**
	 * Relies on db being set by an earlier call; writes to hdmaterialrequested.
	 */
	public void InsertHDBDMMaterial(String ccmid,String materialid,String quantity,String usedqty)
	{
		ContentValues values = new ContentValues();
		values.put("ccmid", ccmid);
		values.put("materialid", materialid);
		values.put("quantity", quantity);
		values.put("usedqty", usedqty);
		db.insert("hdmaterialrequested", null, values) ;
	}

    /**
     * Relies on db being set by an earlier call; writes to rmmaterialrequestedforview.
     */
    public void InsertRMBDMMaterialView(String ccmId, String materialId, String quantity, String usedqty)
    {
        ContentValues values = new ContentValues();
        values.put("ccmid", ccmId);
        values.put("materialid", materialId);
        values.put("quantity", quantity);
        values.put("usedqty", usedqty);
        db.insert("rmmaterialrequestedforview", null, values) ;
    }
   
   public Cursor bdmcloseworkorder(String Technician_id)
   {
	  // 'completed' must match exactly, in lowercase.
	  String sql = "SELECT * from bdm where status = 'completed' and TechnicianID=?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(Technician_id)});
   }
   public Cursor rm_bdmcloseworkorder(String Technician_id)
   {
	  String sql = "SELECT * from rmbdm where status = 'completed' and TechnicianID=?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(Technician_id)});
   }

   public Cursor rm_bdmcloseworkorder_With_Param(String pTechnician_id,String pContract_Id,String pLocality_Id)
   {
	  String sql = "SELECT * from rmbdm where status = 'completed' and TechnicianID=? and ContractID =? and LocalityID =?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(pTechnician_id), String.valueOf(pContract_Id), String.valueOf(pLocality_Id)});
   }

   public Cursor hd_bdmcloseworkorder_With_Param(String pTechnician_id,String pContract_Id,String pLocality_Id)
   {
	  String sql = "SELECT * from hdbdm where status = 'completed' and TechnicianID=? and ContractID =? and LocalityID =?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(pTechnician_id), String.valueOf(pContract_Id), String.valueOf(pLocality_Id)});
   }

  public Cursor bdmmaterialused(String ccmid)
  {
	  // updation is a constant column added by the query, "0" on every row, not read from
	  // materialrequested.
	  String sql = "SELECT materialid,quantity,ccmid,usedqty,'0' as updation from materialrequested where ccmid = ?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(ccmid)});
  }

	public Cursor rmbdmmaterialused(String ccmid)
	{
		String sql = "SELECT materialid,quantity,ccmid,usedqty,'0' as updation from rmmaterialrequested where ccmid = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(ccmid)});
	}

	public Cursor hdbdmmaterialused(String ccmid)
	{
		String sql = "SELECT materialid,quantity,ccmid,usedqty,'0' as updation from hdmaterialrequested where ccmid = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(ccmid)});
	}
 
 public Cursor bdmcheckpoint(String complaintid)
 {
 	String sql = "SELECT * from bdmcheckpointdetails where ComplaintID = ?";
	db = DBHelper.getReadableDatabase();
	return db.rawQuery(sql, new String[]{String.valueOf(complaintid)}); 
 }	

	public Cursor rmbdmcheckpoint(String complaintid)
	{
		String sql = "SELECT * from rmbdmcheckpointdetails where ComplaintID = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	}

	public Cursor hdbdmcheckpoint(String complaintid)
	{
		String sql = "SELECT * from hdbdmcheckpointdetails where ComplaintID = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	}

	public Cursor rmCCMcheckpoint(String pBDMWorkOrderID)
	{
		// The work order ID is compared with the ComplaintID column.
		String sql = "SELECT * from rmccmcheckpointdetails where ComplaintID = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(pBDMWorkOrderID)});
	}

	public Cursor hdCCMcheckpoint(String pBDMWorkOrderID)
	{
		// The work order ID is compared with the ComplaintID column.
		String sql = "SELECT * from hdccmcheckpointdetails where ComplaintID = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(pBDMWorkOrderID)});
	}

	public Cursor insertbdmsecondary(String StaffID,String username,String ID)
	{
		// Builds "insert into bdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values (? , ?
		// ,?,'True','0')". Only the first three values come from the caller.
		String sql  = "insert into bdmsecondaryemp" + " ("
				+ "StaffID," + "username," + "ID," + "IsBDM," + "updation" + ")"+ " values ("
				+ "? , "
				+ "? ,"
				+ "?," + "'True'" +","+ "'0'" + ")";
		String[] args = new String[]{String.valueOf(StaffID), String.valueOf(username), String.valueOf(ID)};

		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}

	public Cursor inserthdbdmsecondary(String StaffID,String username,String ID)
	{
		String sql  = "insert into hdbdmsecondaryemp" + " ("
				+ "StaffID," + "username," + "ID," + "IsBDM," + "updation" + ")"+ " values ("
				+ "? , "
				+ "? ,"
				+ "?," + "'True'" + ","+ "'0'" + ")";
		String[] args = new String[]{String.valueOf(StaffID), String.valueOf(username), String.valueOf(ID)};

		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}

	public Cursor insertrmbdmsecondary(String StaffID,String username,String ID)
	{
		String sql  = "insert into rmbdmsecondaryemp" + " ("
				+ "StaffID," + "username," + "ID," + "IsBDM," + "updation" + ")"+ " values ("
				+ "? , "
				+ "? ,"
				+ "?," + "'True'" +","+ "'0'" + ")";
		String[] args = new String[]{String.valueOf(StaffID), String.valueOf(username), String.valueOf(ID)};

		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}

	public Cursor deleteprimaryuserintobdmsecondary(String StaffID, String username, String ID) {
		// All three values must match and IsBDM must be 'True', so only rows added by
		// insertbdmsecondary are removed.
		String sql = "delete from bdmsecondaryemp" + " where StaffID =?"
				+ " and username= ?" + " and ID=?" + " and IsBDM='True'";
		String[] args = new String[]{String.valueOf(StaffID), String.valueOf(username), String.valueOf(ID)};

		db = DBHelper.getWritableDatabase();

		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}

	public Cursor deleteprimaryuserintormbdmsecondary(String StaffID, String username, String ID) {
		String sql = "delete from rmbdmsecondaryemp" + " where StaffID =?"
				+ " and username= ?" + " and ID=?" + " and IsBDM='True'";
		String[] args = new String[]{String.valueOf(StaffID), String.valueOf(username), String.valueOf(ID)};

		db = DBHelper.getWritableDatabase();

		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}

	public Cursor deleteprimaryuserintohdbdmsecondary(String StaffID, String username, String ID) {
		String sql = "delete from hdbdmsecondaryemp" + " where StaffID =?"
				+ " and username= ?" + " and ID=?" + " and IsBDM='True'";
		String[] args = new String[]{String.valueOf(StaffID), String.valueOf(username), String.valueOf(ID)};

		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}

 public Cursor bdmstandbyworkorder(String Technician_id)
 {
	// SQLite = compares text case-sensitively, so this matches only the lowercase 'standby'. The
	// _With_Param methods compare against 'Standby'.
	String sql = "SELECT * from bdm where status = 'standby' and TechnicianID=?";
	db = DBHelper.getReadableDatabase();
	return db.rawQuery(sql, new String[]{String.valueOf(Technician_id)});
 }

   	public Cursor rm_bdmstandbyworkorder(String Technician_id)
   	{
   		String sql = "SELECT * from rmbdm where status = 'standby' and TechnicianID=?";
   		db = DBHelper.getReadableDatabase(); 
   		return db.rawQuery(sql, new String[]{String.valueOf(Technician_id)});
   	}

	   public Cursor rm_bdmstandbyworkorder_With_Param(String Technician_id, String ContractID, String Localityid)
	   {
		   // Matches only 'Standby' with a capital S.
		   String sql = "SELECT * from rmbdm where status = 'Standby' and TechnicianID=? and ContractID =? and LocalityID =?";
		   db = DBHelper.getReadableDatabase();
		   return db.rawQuery(sql, new String[]{String.valueOf(Technician_id), String.valueOf(ContractID), String.valueOf(Localityid)});
	   }

	public Cursor rm_bdmstandbyworkorder_With_Param_filter(String Technician_id, String ContractID, String Localityid,String strSearch)
	{

		// Status and status name the same column, since SQLite column names ignore case. The same
		// term fills all six placeholders, as in rm_bdmworkorder_With_Param_filter.
		String sql  = "SELECT * from rmbdm where (Status ='Standby') and (workorderno like '%' || ? || '%' or complainnature like " +
				"'%' || ? || '%' or complainername like '%' || ? || '%' "
				+ "or  building like '%' || ? || '%' or workorderdate like '%' || ? || '%'"
				+ " or LocalityName like '%' || ? || '%')";
		String search = String.valueOf(strSearch);
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{search, search, search, search, search, search});
	}

   	
   	public Cursor hd_bdmstandbyworkorder_With_Param(String pTechnician_id, String pContract_Id, String pLocality_Id)
   	{
   		String sql = "SELECT * from hdbdm where status = 'Standby' and TechnicianID=? and ContractID =? and LocalityID =?";
   		db = DBHelper.getReadableDatabase(); 
   		return db.rawQuery(sql, new String[]{String.valueOf(pTechnician_id), String.valueOf(pContract_Id), String.valueOf(pLocality_Id)});
   	}
   	
     
   
  //--------------------------------SUPERVISOR---------------------------------------------------------------- 
  
  // to display BDM details
  public Cursor getbdmSupervisor()
  {
  // Opens nothing itself. db must have been set by an earlier call on this instance, or this
  // throws NullPointerException. assetid is unqualified and resolves to the only table in FROM.
  return db.rawQuery("select supervisorbdm._id,supervisorbdm.bdmid,supervisorbdm.workorderno,supervisorbdm.building," +
  		"supervisorbdm.complainnature,assetid,supervisorbdm.workorderdate,supervisorbdm.supervisorstatus from supervisorbdm", null);

  
  }  
  
  /**
   * Same precondition as getbdmSupervisor: db must already be set by an earlier call.
   */
  public Cursor getrmbdmSupervisor()
  {
  return db.rawQuery("select rmsupervisorbdm._id,rmsupervisorbdm.bdmid,rmsupervisorbdm.workorderno,rmsupervisorbdm.building," +
  		"rmsupervisorbdm.complainnature,assetid,rmsupervisorbdm.workorderdate,rmsupervisorbdm.supervisorstatus from rmsupervisorbdm", null);

  
  }
  	
  
  /**
   * Same precondition as getbdmSupervisor: db must already be set by an earlier call.
   */
  public Cursor gethdbdmSupervisor()
  {
  return db.rawQuery("select hdsupervisorbdm._id,hdsupervisorbdm.bdmid,hdsupervisorbdm.workorderno,hdsupervisorbdm.building," +
          "hdsupervisorbdm.complainnature,assetid,hdsupervisorbdm.workorderdate,hdsupervisorbdm.supervisorstatus from hdsupervisorbdm", null);

  
  } 
  
   
  public Cursor BDMsupervisorvalidate(String bdmid)
  {
	  String sql = "SELECT supervisorstatus from supervisorbdm where bdmid=?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});  
  }
  
  public Cursor rmBDMsupervisorvalidate(String bdmid)
  {
	  String sql = "SELECT supervisorstatus from rmsupervisorbdm where bdmid=?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});  
  }
  
  
  public Cursor hdBDMsupervisorvalidate(String bdmid)
  {
	  String sql = "SELECT supervisorstatus from hdsupervisorbdm where bdmid=?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});  
  }

  
  public Cursor BDMsuperstarttime(String superstarttime,String bdmid)
  {
   // Array order matches the placeholders: start time first, then bdmid.
   String sql = "update supervisorbdm SET superstarttime =? where bdmid = ?";
   String[] args = new String[]{String.valueOf(superstarttime), String.valueOf(bdmid)};
   db = DBHelper.getWritableDatabase();    
   db.execSQL(sql, args);
   return db.rawQuery(sql, args);
		  
  }
  public Cursor rmBDMsuperstarttime(String superstarttime,String bdmid)
  {
   String sql = "update rmsupervisorbdm SET superstarttime =? where bdmid = ?";
   String[] args = new String[]{String.valueOf(superstarttime), String.valueOf(bdmid)};
   db = DBHelper.getWritableDatabase();    
   db.execSQL(sql, args);
   return db.rawQuery(sql, args);
		  
  }
  public Cursor hdBDMsuperstarttime(String superstarttime,String bdmid)
  {
   String sql = "update hdsupervisorbdm SET superstarttime =? where bdmid = ?";
   String[] args = new String[]{String.valueOf(superstarttime), String.valueOf(bdmid)};
   db = DBHelper.getWritableDatabase();    
   db.execSQL(sql, args);
   return db.rawQuery(sql, args);
		  
  }
  
  public Cursor BDMsuperendtime(String superendtime,String bdmid,String supervisorstatus)
  {
   String sql = "update supervisorbdm SET superendtime =?,supervisorstatus=? where bdmid = ?";
   // Array order follows the placeholders (end time, status, bdmid), not the order of the method's
   // parameters.
   String[] args = new String[]{String.valueOf(superendtime), String.valueOf(supervisorstatus), String.valueOf(bdmid)};
   db = DBHelper.getWritableDatabase();    
   db.execSQL(sql, args);
   return db.rawQuery(sql, args);
		  
  }
  
  public Cursor rmBDMsuperendtime(String superendtime,String bdmid,String supervisorstatus)
  {
   // Array order follows the placeholders (end time, status, bdmid), not the order of the method's
   // parameters.
   String sql = "update rmsupervisorbdm SET superendtime =?,supervisorstatus=? where bdmid = ?";
   String[] args = new String[]{String.valueOf(superendtime), String.valueOf(supervisorstatus), String.valueOf(bdmid)};
   db = DBHelper.getWritableDatabase();    
   db.execSQL(sql, args);
   return db.rawQuery(sql, args);
		  
  }
  
  public Cursor hdBDMsuperendtime(String superendtime,String bdmid,String supervisorstatus)
  {
   // Array order follows the placeholders (end time, status, bdmid), not the order of the method's
   // parameters.
   String sql = "update hdsupervisorbdm SET superendtime =?,supervisorstatus=? where bdmid = ?";
   String[] args = new String[]{String.valueOf(superendtime), String.valueOf(supervisorstatus), String.valueOf(bdmid)};
   db = DBHelper.getWritableDatabase();    
   db.execSQL(sql, args);
   return db.rawQuery(sql, args);
		  
  }
  
  public Cursor BDMSupervisordetails(String bdmid)
  {
	  String sql ="select * from supervisorbdm where bdmid = ?";
	  db = DBHelper.getReadableDatabase();
	  return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	  
  }

	public Cursor rmBDMSupervisordetails(String bdmid)
	{
		String sql ="select * from rmsupervisorbdm where bdmid = ?";
		db = DBHelper.getReadableDatabase();
			return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	}

	public Cursor hdBDMSupervisordetails(String bdmid)
	{
		String sql ="select * from hdsupervisorbdm where bdmid = ?";
		db = DBHelper.getReadableDatabase();
			return db.rawQuery(sql, new String[]{String.valueOf(bdmid)});
	}
  
  public Cursor updateBDMsupervisorremark(String bdmid,String supervisorremark,String supervisorid)
  {
   // The row is read again after the update, so the cursor carries the new remark and
   // supervisorid. Array order is remark, supervisorid, bdmid.
   String sql = "update supervisorbdm set supervisorremark=?,supervisorid=? where " +
   		"bdmid=?";
 			db = DBHelper.getWritableDatabase();
 			db.execSQL(sql, new Object[]{String.valueOf(supervisorremark), String.valueOf(supervisorid), String.valueOf(bdmid)});
 				
 			String query = "select * from supervisorbdm where bdmid=?";
			return db.rawQuery(query,new String[]{String.valueOf(bdmid)});
  }
																		
  
  public Cursor updatermBDMsupervisorremark(String bdmid,String supervisorremark,String supervisorid)
  {
   // The row is read again after the update, so the cursor carries the new remark and
   // supervisorid. Array order is remark, supervisorid, bdmid.
   String sql = "update rmsupervisorbdm set supervisorremark=?,supervisorid=? where " +
   		"bdmid=?";
 			db = DBHelper.getWritableDatabase();
 			db.execSQL(sql, new Object[]{String.valueOf(supervisorremark), String.valueOf(supervisorid), String.valueOf(bdmid)});
 				
 			String query = "select * from rmsupervisorbdm where bdmid=?";
			return db.rawQuery(query,new String[]{String.valueOf(bdmid)});
  }

  }
