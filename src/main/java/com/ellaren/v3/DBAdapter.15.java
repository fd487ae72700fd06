package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {

	/**
	 * DBHelper must be assigned before any method here runs. Otherwise the first
	 * getReadableDatabase call throws NullPointerException. db is overwritten on every call, so it
	 * only holds the handle from the most recent one.
	 */
	DatabaseHelper DBHelper;
	SQLiteDatabase db;
	
	// ============================================== Material
	
	public Cursor HDCCMItemFilter_WithStock(String searchItem,String CCMid)
	{
		String query = "";
		
		// Stock is compared with the exact literal '.00': equal rows go to the without-stock
		// filter below and all others come here. A NULL Stock fails both tests, so that material
		// shows in neither list. The NOT IN drops materials already requested under this ccmid in
		// hdmaterialrequest. If that subquery returns any NULL materialid, NOT IN is never true
		// and the result is empty.
		query = "Select * from material where (MaterialName like ?" +
				" or MaterialCode like ?) and Stock <>'.00' and MaterialID not in (select materialid from hdmaterialrequest where ccmid = ?)";
		// The pattern is a substring match: "pump" becomes "%pump%", and SQLite LIKE ignores case
		// for ASCII letters. An empty searchItem gives "%%", which matches every non-NULL name or
		// code. A % or _ typed into the search acts as a wildcard. A null searchItem becomes
		// "%null%", and a null CCMid is bound as the text "null".
		String[] args = {"%"+searchItem+"%", "%"+searchItem+"%", String.valueOf(CCMid)};
		
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor HDCCMItemFilter_WithOutStock(String searchItem,String CCMid)
	{
		String query = "";
		// This is the counterpart of the filter above: only Stock equal to '.00', with the same
		// exclusion of materials already requested.
		query = "Select * from material where (MaterialName like ?" +
				" or MaterialCode like ?) and Stock='.00' and MaterialID not in (select materialid from hdmaterialrequest where ccmid = ?)";
		String[] args = {"%"+searchItem+"%", "%"+searchItem+"%", String.valueOf(CCMid)};
		
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	// ============================================== Service Orders
	public Cursor bdmworkorderFilter(String searchItem,String techid)
	{
		// An open order is one whose status is exactly the empty string; a NULL status does not
		// match. The bdm queries return nine columns without complainername and contactnumber, so
		// column positions differ from the rmbdm and hdbdm cursors.
		String query="Select _id, workorderno,complainnature,building,periority,bdmid,workorderdate,assetid,status from bdm where status='' and TechnicianID=? and workorderno like ?";
		// String.valueOf turns a null techid into the text "null", which is then matched
		// literally.
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor rm_bdmworkorderFilter(String searchItem,String techid)
	{
		String query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm where status='' and TechnicianID=? and workorderno like ?";
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor rm_bdmworkorderFilter_With_ContractID_LocalityID(String searchItem,String techid,String ContractID,String LocalityID,String Search_ITEM)
	{
		String query="";
		
		// Search_ITEM must not be null, or equalsIgnoreCase throws. The match ignores case, so
		// "wo_no" also works. WO_NO searches workorderno, Building searches building, NatureofWork
		// searches complainnature, MaintenanceType searches complainername, and Frequency searches
		// contactnumber.
		if(Search_ITEM.equalsIgnoreCase("WO_NO")){
			// Unlike the plain filter, this one also returns orders whose status is 'InProgress'.
			// The args array must follow the placeholder order: technician, contract, locality,
			// then the pattern.
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm where "
					+ "  (status = '' OR status= 'InProgress') and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and workorderno like ? ";
		}
		else if(Search_ITEM.equalsIgnoreCase("Building")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm "
					+ "where (status = '' OR status= 'InProgress') and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and building like ? ";
		}
		else if(Search_ITEM.equalsIgnoreCase("NatureofWork")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where (status = '' OR status= 'InProgress') and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and complainnature like ? ";
		}
		else if(Search_ITEM.equalsIgnoreCase("MaintenanceType")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where (status = '' OR status= 'InProgress') and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and complainername like ? ";
		}
		else if(Search_ITEM.equalsIgnoreCase("Frequency")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where (status = '' OR status= 'InProgress') and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and contactnumber like ? ";
		}
		
		// an unknown search field leaves the query empty and unbound
		String[] args = query.isEmpty() ? null : new String[]{String.valueOf(techid), String.valueOf(ContractID), String.valueOf(LocalityID), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor hd_bdmworkorderFilter(String searchItem,String techid)
	{
		String query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm where status='' and TechnicianID=? and workorderno like ?";
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor hd_bdmworkorderFilter_With_ContractID_LocalityID(String searchItem,String techid,String ContractID,String LocalityID,String Search_ITEM)
	{
		String query="";
		
		// Same search-field mapping and argument order as the rmbdm variant, run against hdbdm.
		if(Search_ITEM.equalsIgnoreCase("WO_NO")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm where "
					+ "( status = '' OR status= 'InProgress' ) and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and workorderno like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Building")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm "
					+ "where ( status = '' OR status= 'InProgress' ) and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and building like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("NatureofWork")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where ( status = '' OR status= 'InProgress' ) and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and complainnature like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("MaintenanceType")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where ( status = '' OR status= 'InProgress' ) and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and complainername like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Frequency")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where ( status = '' OR status= 'InProgress' ) and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and contactnumber like ?";
		}
		
		// an unknown search field leaves the query empty and unbound
		String[] args = query.isEmpty() ? null : new String[]{String.valueOf(techid), String.valueOf(ContractID), String.valueOf(LocalityID), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	
	public Cursor bdmclosedworkorderFilter(String searchItem,String techid)
	{
		// The = comparison is case-sensitive, so only the lowercase 'completed' status is
		// returned.
		String query="Select _id, workorderno,complainnature,building,periority,bdmid,workorderdate,assetid,status from bdm where status = 'completed' and TechnicianID=? and workorderno like ?";
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor rm_bdmclosedworkorderFilter(String searchItem,String techid)
	{
		String query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm where status = 'completed' and TechnicianID=? and workorderno like ?";
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor rm_bdmclosedworkorderFilter_With_ContratID_LocalityID(String searchItem,String techid,String ContractID,String LocalityID,String Search_ITEM)
	{
		String query="";
		
		// Same search-field mapping as the open-order filter, but limited to status 'completed'
		// with no 'InProgress' rows.
		if(Search_ITEM.equalsIgnoreCase("WO_NO")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm where "
					+ "status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and workorderno like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Building")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm "
					+ "where status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and building like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("NatureofWork")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and complainnature like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("MaintenanceType")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and complainername like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Frequency")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and contactnumber like ?";
		}
		
		// an unknown search field leaves the query empty and unbound
		String[] args = query.isEmpty() ? null : new String[]{String.valueOf(techid), String.valueOf(ContractID), String.valueOf(LocalityID), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor hd_bdmclosedworkorderFilter(String searchItem,String techid)
	{
		String query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm where status = 'completed' and TechnicianID=? and workorderno like ?";
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor hd_bdmclosedworkorderFilter_With_ContratID_LocalityID(String searchItem,String techid,String ContractID,String LocalityID,String Search_ITEM)
	{
		String query="";
		
		if(Search_ITEM.equalsIgnoreCase("WO_NO")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm where "
					+ "status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and workorderno like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Building")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm "
					+ "where status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and building like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("NatureofWork")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and complainnature like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("MaintenanceType")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and complainername like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Frequency")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where status = 'completed' and TechnicianID=? and ContractID=? and LocalityID=? "
							+ "and contactnumber like ?";
		}
		
		// an unknown search field leaves the query empty and unbound
		String[] args = query.isEmpty() ? null : new String[]{String.valueOf(techid), String.valueOf(ContractID), String.valueOf(LocalityID), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	
	public Cursor bdmstandbyworkorderFilter(String searchItem,String techid)
	{
		// Only rows whose status is exactly 'standby' are returned, with the nine bdm columns.
		String query="Select _id, workorderno,complainnature,building,periority,bdmid,workorderdate,assetid,status from bdm where status = 'standby' and TechnicianID=? and workorderno like ?";
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	public Cursor rm_bdmstandbyworkorderFilter(String searchItem,String techid)
	{
		String query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm where status = 'standby' and TechnicianID=? and workorderno like ?";
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor rm_bdmstandbyworkorderFilter_With_ContractID_LocalityID(String searchItem,String techid,String ContractID,String LocalityID,String Search_ITEM)
	{
		String query="";
		
		// Same search-field mapping, limited to status 'standby'.
		if(Search_ITEM.equalsIgnoreCase("WO_NO")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm where "
					+ "status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and workorderno like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Building")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm "
					+ "where status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and building like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("NatureofWork")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and complainnature like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("MaintenanceType")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and complainername like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Frequency")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from rmbdm"
					+ " where status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and contactnumber like ?";
		}
		
		// an unknown search field leaves the query empty and unbound
		String[] args = query.isEmpty() ? null : new String[]{String.valueOf(techid), String.valueOf(ContractID), String.valueOf(LocalityID), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor hd_bdmstandbyworkorderFilter(String searchItem,String techid)
	{
		String query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm where status = 'standby' and TechnicianID=? and workorderno like ?";
		String[] args = {String.valueOf(techid), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor hd_bdmstandbyworkorderFilter_With_ContractID_LocalityID(String searchItem,String techid,String ContractID,String LocalityID,String Search_ITEM)
	{
		String query="";
		// Same search-field mapping against hdbdm, limited to status 'standby'.
		if(Search_ITEM.equalsIgnoreCase("WO_NO")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm where "
					+ "status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and workorderno like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Building")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm "
					+ "where status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and building like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("NatureofWork")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and complainnature like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("MaintenanceType")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and complainername like ?";
		}
		else if(Search_ITEM.equalsIgnoreCase("Frequency")){
			query="Select _id, workorderno,complainnature,complainername,contactnumber,building,periority,bdmid,workorderdate,assetid,status from hdbdm"
					+ " where status = 'standby' and TechnicianID=? and ContractID=? and LocalityID=? and contactnumber like ?";
		}
		// an unknown search field leaves the query empty and unbound
		String[] args = query.isEmpty() ? null : new String[]{String.valueOf(techid), String.valueOf(ContractID), String.valueOf(LocalityID), "%"+searchItem+"%"};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	// ============================================== Service Order Material
	
	public Cursor bdmmaterialrequested(String ccmID)
	
	{
		// The inner join drops any requested row whose materialid has no entry in material. Those
		// requests never appear in this list.
		String query="select materialrequested._id,material.materialname,materialrequested.quantity,materialrequested.usedqty,materialrequested.materialid from materialrequested inner join material on materialrequested.materialid  = material.materialid where ccmid=?";
		String[] args = {String.valueOf(ccmID)};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor rmbdmmaterialrequested(String ccmID)
	
	{
		// Same join as the bdm version, run against rmmaterialrequested. A missing material row
		// hides the request.
		String query="select rmmaterialrequested._id,material.materialname,rmmaterialrequested.quantity,rmmaterialrequested.usedqty,rmmaterialrequested.materialid from rmmaterialrequested inner join material on rmmaterialrequested.materialid  = material.materialid where ccmid=?";
		String[] args = {String.valueOf(ccmID)};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	public Cursor hdbdmmaterialrequested(String ccmID)
	
	{
		// Same join as the bdm version, run against hdmaterialrequested. A missing material row
		// hides the request.
		String query="select hdmaterialrequested._id,material.materialname,hdmaterialrequested.quantity,hdmaterialrequested.usedqty,hdmaterialrequested.materialid from hdmaterialrequested inner join material on hdmaterialrequested.materialid  = material.materialid where ccmid=?";
		String[] args = {String.valueOf(ccmID)};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	// ============================================== Service Order setting start time
	
	public Cursor bdminsertstarttime(String startTime, String bdmID)
	{
		String query = "UPDATE bdm SET starttime = ? where bdmid = ?";
		String[] args = {String.valueOf(startTime), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// execSQL above has already changed the row. An UPDATE yields no result rows, so the
		// cursor returned here is empty and the caller must close it. Stepping it runs the same
		// UPDATE again with the same values, which leaves the row unchanged.
		return db.rawQuery(query, args);
	}
	
	public Cursor rmbdminsertstarttime(String startTime, String bdmID)
	{
		String query = "UPDATE rmbdm SET starttime = ? where bdmid = ?";
		String[] args = {String.valueOf(startTime), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// As in the bdm version, the row is updated once by execSQL. The returned cursor carries
		// no rows and must be closed by the caller.
		return db.rawQuery(query, args);
	}
	
	
	public Cursor rm_bdmbarcode(String searchItem,String bdmID)
	{
		// Both conditions must hold: building must contain the search text and bdmid must match
		// exactly. An empty searchItem therefore returns the order only if its building is not
		// NULL.
		String query="select * from rmbdm where building like ? AND bdmid = ?";
		String[] args = {"%"+searchItem+"%", String.valueOf(bdmID)};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
	
	
	
	public Cursor hdbdminsertstarttime(String startTime, String bdmID)
	{
		String query = "UPDATE hdbdm SET starttime = ? where bdmid = ?";
		String[] args = {String.valueOf(startTime), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// As in the bdm version, the row is updated once by execSQL. The returned cursor carries
		// no rows and must be closed by the caller.
		return db.rawQuery(query, args);
	}
	
	// Updating End_time in Database Table
	
	public Cursor bdminsertendtime(String endTime, String bdmID)
	{
		String query = "UPDATE bdm SET endtime = ? where bdmid = ?";
		String[] args = {String.valueOf(endTime), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// The end time is written by execSQL. The cursor from the same UPDATE has no rows, and
		// stepping it rewrites the same value.
		return db.rawQuery(query, args);
	}
	
	public Cursor rmbdminsertendtime(String endTime, String bdmID)
	{
		String query = "UPDATE rmbdm SET endtime = ? where bdmid = ?";
		String[] args = {String.valueOf(endTime), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// The end time is written by execSQL. The cursor from the same UPDATE has no rows, and
		// stepping it rewrites the same value.
		return db.rawQuery(query, args);
	}
	public Cursor hdbdminsertendtime(String endTime, String bdmID)
	{
		String query = "UPDATE hdbdm SET endtime = ? where bdmid = ?";
		String[] args = {String.valueOf(endTime), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// The end time is written by execSQL. The cursor from the same UPDATE has no rows, and
		// stepping it rewrites the same value.
		return db.rawQuery(query, args);
	}
	
	// ============================================== Service Orders update remarks
	public Cursor bdmremark(String remark,String bdmID)
	{
		// The remark text is stored in the IsAlerted column of the matching row.
		String query = "UPDATE bdm SET IsAlerted =? where bdmid =?";
		String[] args = {String.valueOf(remark), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// The write happens in execSQL. The returned cursor has no rows, and stepping it stores
		// the same remark again.
		return db.rawQuery(query, args);
	}
	
	public Cursor rmbdmremark(String remark,String bdmID)
	{
		String query = "UPDATE rmbdm SET IsAlerted =? where bdmid =?";
		String[] args = {String.valueOf(remark), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// The write happens in execSQL. The returned cursor has no rows, and stepping it stores
		// the same remark again.
		return db.rawQuery(query, args);
	}
	public Cursor hdbdmremark(String remark,String bdmID)
	{
		String query = "UPDATE hdbdm SET IsAlerted =? where bdmid =?";
		String[] args = {String.valueOf(remark), String.valueOf(bdmID)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		// The write happens in execSQL. The returned cursor has no rows, and stepping it stores
		// the same remark again.
		return db.rawQuery(query, args);
	}

	public Cursor bdmisdefective(String bdmID) 
	{
		// An unknown bdmid gives an empty cursor, so callers must check moveToFirst before reading
		// IsDefective or assetid.
		String query="Select IsDefective,assetid from bdm where bdmid =?";
		String[] args = {String.valueOf(bdmID)};
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}
}
