package com.ellaren.v3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import java.util.ArrayList;

/**
 * Every method fetches its database from DBHelper and stores it in db, so DBHelper must be set
 * before any call.
 */
public class DBAdapter {
	SQLiteDatabase db;
	DatabaseHelper DBHelper;

	/**
	 * Failures are not reported to the caller. insert returns -1 on a constraint error, and any
	 * thrown exception is only logged. The _ALL variants also store IssueRequestID, BatchID and
	 * BinID.
	 */
	public void Insert_Material_Request_And_Issue_ALL(String HDCCMID, String MaterialID, String MaterialCode, String MaterialName, String RequestedQty, String AvailableQty, String StoreID, String StoreName, String WarehouseID, String WarehouseName, String Status, String MatTransferStatus, String MatRequestStatus, String MatIssueStatus, String StockStatus, String Temp1, String IssueRequestID, String BatchID, String BinID) {
		try {
			ContentValues values = new ContentValues();
			values.put("HDCCMID", HDCCMID);
			values.put("MaterialID", MaterialID);
			values.put("MaterialCode", MaterialCode);
			values.put("MaterialName", MaterialName);
			values.put("RequestedQty", RequestedQty);
			values.put("AvailableQty", AvailableQty);
			values.put("StoreID", StoreID);
			values.put("StoreName", StoreName);
			values.put("WarehouseID", WarehouseID);
			values.put("WarehouseName", WarehouseName);
			values.put("Status", Status);
			values.put("MatTransferStatus", MatTransferStatus);
			values.put("MatRequestStatus", MatRequestStatus);
			values.put("MatIssueStatus", MatIssueStatus);
			values.put("StockStatus", StockStatus);
			values.put("Temp1", Temp1);
			values.put("IssueRequestID", IssueRequestID);
			values.put("BatchID", BatchID);
			values.put("BinID", BinID);
			db = DBHelper.getWritableDatabase();
			db.insert("hdccmmaterialrequestandissue", null, values);
			Log.i("ok", MaterialName);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}

	/**
	 * Same columns as the HDCCM version, but keyed by PPMID and written to the PPM table.
	 */
	public void Insert_Material_Request_And_Issue_ALL_PPM(String PPMID, String MaterialID, String MaterialCode, String MaterialName, String RequestedQty, String AvailableQty, String StoreID, String StoreName, String WarehouseID, String WarehouseName, String Status, String MatTransferStatus, String MatRequestStatus, String MatIssueStatus, String StockStatus, String Temp1, String IssueRequestID, String BatchID, String BinID) {
		try {
			ContentValues values = new ContentValues();
			values.put("PPMID", PPMID);
			values.put("MaterialID", MaterialID);
			values.put("MaterialCode", MaterialCode);
			values.put("MaterialName", MaterialName);
			values.put("RequestedQty", RequestedQty);
			values.put("AvailableQty", AvailableQty);
			values.put("StoreID", StoreID);
			values.put("StoreName", StoreName);
			values.put("WarehouseID", WarehouseID);
			values.put("WarehouseName", WarehouseName);
			values.put("Status", Status);
			values.put("MatTransferStatus", MatTransferStatus);
			values.put("MatRequestStatus", MatRequestStatus);
			values.put("MatIssueStatus", MatIssueStatus);
			values.put("StockStatus", StockStatus);
			values.put("Temp1", Temp1);
			values.put("IssueRequestID", IssueRequestID);
			values.put("BatchID", BatchID);
			values.put("BinID", BinID);
			db = DBHelper.getWritableDatabase();
			db.insert("ppmmaterialrequestandissue", null, values);
			Log.i("ok", MaterialName);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}

	/**
	 * IssueRequestID, BatchID and BinID are not put, so the new row gets the column defaults for
	 * them.
	 */
	public void Insert_Material_Request_And_Issue(String HDCCMID, String MaterialID, String MaterialCode, String MaterialName, String RequestedQty, String AvailableQty, String StoreID, String StoreName, String WarehouseID, String WarehouseName, String Status, String MatTransferStatus, String MatRequestStatus, String MatIssueStatus, String StockStatus, String Temp1) {
		try {
			ContentValues values = new ContentValues();
			values.put("HDCCMID", HDCCMID);
			values.put("MaterialID", MaterialID);
			values.put("MaterialCode", MaterialCode);
			values.put("MaterialName", MaterialName);
			values.put("RequestedQty", RequestedQty);
			values.put("AvailableQty", AvailableQty);
			values.put("StoreID", StoreID);
			values.put("StoreName", StoreName);
			values.put("WarehouseID", WarehouseID);
			values.put("WarehouseName", WarehouseName);
			values.put("Status", Status);
			values.put("MatTransferStatus", MatTransferStatus);
			values.put("MatRequestStatus", MatRequestStatus);
			values.put("MatIssueStatus", MatIssueStatus);
			values.put("StockStatus", StockStatus);
			values.put("Temp1", Temp1);
			db = DBHelper.getWritableDatabase();
			db.insert("hdccmmaterialrequestandissue", null, values);
			Log.i("ok", MaterialName);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}

	public void Insert_Material_Request_And_IssuePPM(String PPMID, String MaterialID, String MaterialCode, String MaterialName, String RequestedQty, String AvailableQty, String StoreID, String StoreName, String WarehouseID, String WarehouseName, String Status, String MatTransferStatus, String MatRequestStatus, String MatIssueStatus, String StockStatus, String Temp1) {
		try {
			ContentValues values = new ContentValues();
			values.put("PPMID", PPMID);
			values.put("MaterialID", MaterialID);
			values.put("MaterialCode", MaterialCode);
			values.put("MaterialName", MaterialName);
			values.put("RequestedQty", RequestedQty);
			values.put("AvailableQty", AvailableQty);
			values.put("StoreID", StoreID);
			values.put("StoreName", StoreName);
			values.put("WarehouseID", WarehouseID);
			values.put("WarehouseName", WarehouseName);
			values.put("Status", Status);
			values.put("MatTransferStatus", MatTransferStatus);
			values.put("MatRequestStatus", MatRequestStatus);
			values.put("MatIssueStatus", MatIssueStatus);
			values.put("StockStatus", StockStatus);
			values.put("Temp1", Temp1);
			db = DBHelper.getWritableDatabase();
			db.insert("ppmmaterialrequestandissue", null, values);
			Log.i("ok", MaterialName);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}

	/**
	 * Each call adds a row. Nothing here checks for an existing RootCauseID, and unlike the
	 * material inserts an error propagates to the caller.
	 */
	public void Insert_HDCCM_RootCause(String RootCauseID, String RootCauseName) {
		ContentValues values = new ContentValues();
		values.put("RootCauseID", RootCauseID);
		values.put("RootCauseName", RootCauseName);
		db = DBHelper.getWritableDatabase();
		db.insert("hdccmrootcause", null, values);
	}

	/**
	 * The table is treated as holding one settings row. The existing row count decides between a
	 * first insert and an update of what is already there.
	 */
	public void Insert_Sharedpreferences_Details(String UserID, String UserName, String IsLogin, String TokenStatus, String TokenToServer, String TokenGenerated, String EmployeeType, String Division, String DeviceSuppoert, String SessionID) {
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from sharedpreferences_details", null);
		int cnt = cursor.getCount();
		cursor.close();
		if (cnt == 0) {
			ContentValues values = new ContentValues();
			values.put("UserID", UserID);
			values.put("UserName", UserName);
			values.put("IsLogin", IsLogin);
			values.put("TokenStatus", TokenStatus);
			values.put("TokenToServer", TokenToServer);
			values.put("TokenGenerated", TokenGenerated);
			values.put("EmployeeType", EmployeeType);
			values.put("Division", Division);
			values.put("DeviceSuppoert", DeviceSuppoert);
			values.put("SessionID", SessionID);
			db = DBHelper.getWritableDatabase();
			db.insert("sharedpreferences_details", null, values);
		} else {
			// This UPDATE has no WHERE clause, so every row is rewritten. TokenStatus,
			// TokenToServer and TokenGenerated are set only by the first insert and keep their
			// values on later calls.
			String gg = "update  sharedpreferences_details set UserID = ?,UserName = ?,IsLogin = ?,EmployeeType = ?,Division = ?,DeviceSuppoert = ?,SessionID = ?";
			db = DBHelper.getWritableDatabase();
			db.execSQL(gg, new Object[] { UserID, UserName, IsLogin, EmployeeType, Division, DeviceSuppoert, SessionID });
		}
	}

	/**
	 * Returns an open cursor; the caller must close it.
	 */
	public Cursor GetSharedpreferences_Details() {
		db = DBHelper.getReadableDatabase();
		Cursor cur = db.rawQuery("select * from sharedpreferences_details", null);
		return cur;
	}

	public void Insert_HDCCM_Material_Department(String DepartmentID, String DepartmentCode, String DepartmentName) {
		ContentValues values = new ContentValues();
		values.put("DepartmentID", DepartmentID);
		values.put("DepartmentCode", DepartmentCode);
		values.put("DepartmentName", DepartmentName);
		db = DBHelper.getWritableDatabase();
		db.insert("hdccmmaterialdepartment", null, values);
	}

	public void Insert_HDCCM_Material_ChargeAccount(String LedgerIDPK, String LedgerName) {
		ContentValues values = new ContentValues();
		values.put("LedgerIDPK", LedgerIDPK);
		values.put("LedgerName", LedgerName);
		db = DBHelper.getWritableDatabase();
		db.insert("hdccmmaterialchargeaccount", null, values);
	}

	public void Insert_HDCCM_Material_CostAccount(String LedgerIDPK, String LedgerName) {
		ContentValues values = new ContentValues();
		values.put("LedgerIDPK", LedgerIDPK);
		values.put("LedgerName", LedgerName);
		db = DBHelper.getWritableDatabase();
		db.insert("hdccmmaterialcostaccount", null, values);
	}

	public void Insert_HDCCM_Material_Category(String JobGOID, String JobGOCode, String JobGOName) {
		ContentValues values = new ContentValues();
		values.put("JobGOID", JobGOID);
		values.put("JobGOCode", JobGOCode);
		values.put("JobGOName", JobGOName);
		db = DBHelper.getWritableDatabase();
		db.insert("hdccmmaterialcategory", null, values);
	}

	/**
	 * The _id column is included, which Android's CursorAdapter requires if this cursor is bound
	 * to one.
	 */
	public Cursor RootCause() {
		db= DBHelper.getReadableDatabase();
		Cursor cur= db.rawQuery("select _id, RootCauseName,RootCauseID from hdccmrootcause ", null);
		return cur;
	}

	/**
	 * The argument is matched against BDMWorkOrderID, whatever its name says. The method expects
	 * exactly one hit and returns its DivisionID.
	 */
	public String Get_DivisionID_FROM_HDCCMID(String HDCCMAssetItem) {
		String val = "";
		String query = "SELECT  DivisionID FROM  hdccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		// String.valueOf on a null String yields the text "null", so a null id is bound as that
		// word and matches no row instead of throwing.
		Cursor cur = db.rawQuery(query, new String[] { String.valueOf(HDCCMAssetItem) });
		// The result of moveToFirst is not checked. If no hdccm row has this BDMWorkOrderID,
		// getString(0) throws and the value is never returned.
		cur.moveToFirst();
		val = cur.getString(0);
		cur.close();
		return val;
	}

	public String Get_RootCause_FROM_HDCCMID(String HDCCMAssetItemID) {
		String val = "";
		String query = "SELECT  RootCause FROM  hdccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cur = db.rawQuery(query, new String[] { String.valueOf(HDCCMAssetItemID) });
		cur.moveToFirst();
		val = cur.getString(0);
		cur.close();
		return val;
	}

	public Cursor getBase64Img_from_piccount_table_analysis(String Ids, String type) {
		// type is a ready-made list of quoted values for the IN clause
		String query = "select Imagebasesixtyfour,Filename from PictureCount where Ids=? and Type  in  (" + type + ") ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(Ids) });
		return cursor;
	}

	public ArrayList<ServerConfigInfo> BaseToImageView_ArriveOnSite(String AssetID, String Type) {
		db = DBHelper.getReadableDatabase();
		String query = "SELECT   Imagebasesixtyfour FROM PictureCount  where Ids =  ? and  Type = ?";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(AssetID), String.valueOf(Type) });
		ArrayList<ServerConfigInfo> ARY = new ArrayList<ServerConfigInfo>();
		if (cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				// A new cursor sits before the first row, so moveToNext must run before each read.
				// The loop runs getCount() times, and an empty result gives an empty list.
				cursor.moveToNext();
				final ServerConfigInfo JIB = new ServerConfigInfo();
				JIB.setHDCCMArriveOnSite(cursor.getString(0));
				ARY.add(JIB);
			}
		}
		cursor.close();
		return ARY;
	}

	public Cursor getGalleryImage(String Ids, String type) {
		String query = "SELECT   Imagebasesixtyfour FROM PictureCount  where Ids =  ? and  Type = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(Ids), String.valueOf(type) });
		return cursor;
	}

	public ArrayList<Recycler_image_model> Recycle_Image_Adapter(String AssetID, String Type) {
		db = DBHelper.getReadableDatabase();
		String query = "SELECT   Imagebasesixtyfour,_id FROM PictureCount  where Ids =  ? and  Type = ?";
		Cursor Img = db.rawQuery(query, new String[] { String.valueOf(AssetID), String.valueOf(Type) });
		ArrayList<Recycler_image_model> ARY = new ArrayList<Recycler_image_model>();
		if (Img.getCount() > 0) {
			for (int j = 0; j < Img.getCount(); j++) {
				Img.moveToNext();
				Recycler_image_model model1 = new Recycler_image_model();
				// Base64.decode throws IllegalArgumentException on malformed text. decodeByteArray
				// returns null when the bytes are not an image, so a model can hold a null bitmap.
				byte[] data = Base64.decode(Img.getString(0), Base64.DEFAULT);
				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
				model1.setImageName(bmp);
				// The row's _id is kept alongside the bitmap so each picture can be told apart
				// from the others.
				model1.setAutoIncrementid(Img.getString(1));
				ARY.add(model1);
			}
		}
		Img.close();
		return ARY;
	}

	public Cursor getImageB64(String AssetID) {
		// DISTINCT collapses identical images stored more than once for the same Ids.
		String query = "Select Distinct Imagebasesixtyfour" + " from PictureCount where Ids=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(AssetID) });
		return cursor;
	}

	/**
	 * A row is added only when none exists for this (WOID, Type) pair, so repeated calls leave
	 * IsFinal as it is. Only the six listed Type values insert anything; any other Type returns
	 * without writing.
	 */
	public void INSERT_WORKORDER_NAVIGATE(String WorkOrderID, String Type) {
		db = DBHelper.getWritableDatabase();
		String query = "select count(*) from WorkorderNavigate where  WOID = ? and Type  = ?";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(WorkOrderID), String.valueOf(Type) });
		cursor.moveToFirst();
		int i = cursor.getInt(0);
		cursor.close();
		if (i == 0) {
			if (Type.equals("PPM")) {
				// Every branch runs the same statement. The chain only limits which Type values
				// may be inserted, and each new row starts with all three flags as the text '0'.
				db.execSQL("Insert into WorkorderNavigate (WOID , Type , IsFinal,  IsNextDayPPM  ,IsDefect)" + " values ( ?,? , '0'  , '0' , '0')", new Object[] { WorkOrderID, Type });
			} else if (Type.equals("HDCCM")) {
				db.execSQL("Insert into WorkorderNavigate (WOID , Type , IsFinal,  IsNextDayPPM  ,IsDefect)" + " values ( ?,? , '0'  , '0' , '0')", new Object[] { WorkOrderID, Type });
			} else if (Type.equals("HDBDM")) {
				db.execSQL("Insert into WorkorderNavigate (WOID , Type , IsFinal,  IsNextDayPPM  ,IsDefect)" + " values ( ?,? , '0'  , '0' , '0')", new Object[] { WorkOrderID, Type });
			} else if (Type.equals("RMBDM")) {
				db.execSQL("Insert into WorkorderNavigate (WOID , Type , IsFinal,  IsNextDayPPM  ,IsDefect)" + " values ( ?,? , '0'  , '0' , '0')", new Object[] { WorkOrderID, Type });
			} else if (Type.equals("DSMLS")) {
				db.execSQL("Insert into WorkorderNavigate (WOID , Type , IsFinal,  IsNextDayPPM  ,IsDefect)" + " values ( ?,? , '0'  , '0' , '0')", new Object[] { WorkOrderID, Type });
			} else if (Type.equals("DSMOS")) {
				db.execSQL("Insert into WorkorderNavigate (WOID , Type , IsFinal,  IsNextDayPPM  ,IsDefect)" + " values ( ?,? , '0'  , '0' , '0')", new Object[] { WorkOrderID, Type });
			}
		}
	}

	/**
	 * Returns the IsFinal text of the first matching row, or "" when the pair has no navigation
	 * row. IsFinal is stored as '0' or '1', so compare it as a string.
	 */
	public String DoCheckWorkorderNavigateChecking(String WoId, String Type) {
		String val = "";
		String query = "SELECT IsFinal from  WorkorderNavigate where WOID = ? and Type = ? ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(WoId), String.valueOf(Type) });
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				val = cursor.getString(0);
			}
		}
		return val;
	}

	public String DoCheckWorkorderNavigate_HDCCM(String WoId, String Type) {
		String val = "";
		String query = "SELECT IsFinal from  WorkorderNavigate where WOID = ? and Type = ? ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(WoId), String.valueOf(Type) });
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				val = cursor.getString(0);
			}
		}
		return val;
	}

	/**
	 * IDS is not used here. Every ppmdetails row with this ppmid gets the new status, unlike the
	 * _Induguval variants, which also match detailsid.
	 */
	public void UPDATE_CheckedStatus(String values, String IDS, String Checkstatus) {
		String query = "update ppmdetails SET  ischeckedstatus = ?  where ppmid = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Checkstatus, values });
	}

	/**
	 * As above, IDS is unused. All checkpoint rows of the ComplaintID are updated.
	 */
	public void UPDATE_CheckedStatus_RMBDM(String values, String IDS, String Checkstatus) {
		String query = "update rmbdmcheckpointdetails SET  ischeckedstatus = ?  where ComplaintID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Checkstatus, values });
	}

	public void UPDATE_CheckedStatus_Supervisor(String values, String IDS, String Checkstatus) {
		String query = "update ppmsupervisordetails SET  ischeckedstatus = ?  where ppmid = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Checkstatus, values });
	}

	public void UPDATE_CheckedStatus_Induguval(String values, String IDS, String Checkstatus) {
		// Narrows the update to one checkpoint row by also matching detailsid.
		String query = "update ppmdetails SET  ischeckedstatus = ?  where ppmid = ? and detailsid= ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Checkstatus, values, IDS });
	}

	public void UPDATE_CheckedStatusSupervisor_Induguval(String values, String IDS, String Checkstatus) {
		String query = "update ppmsupervisordetails SET  ischeckedstatus = ?  where ppmid = ? and detailsid= ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Checkstatus, values, IDS });
	}

	public void UPDATE_CheckedStatus_InduguvalRmbdm(String IDS, String Checkstatus) {
		// Matches only detailsid, so the same detailsid under another ComplaintID would also be
		// updated.
		String query = "update rmbdmcheckpointdetails SET  ischeckedstatus = ?  where  detailsid= ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Checkstatus, IDS });
	}

	/**
	 * Returns the matching rows, not a number; the count is the cursor's getCount(). The first
	 * parameter is the ppmid and the second the status, bound in the reverse order of the SQL
	 * text.
	 */
	public Cursor Get_CheckedCount(String values, String IsCheckedStatus) {
		String query = "Select * from ppmdetails where  ischeckedstatus = ?  and ppmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(IsCheckedStatus), String.valueOf(values) });
		return cursor;
	}

	public Cursor Get_CheckedCountSupervisor(String values, String IsCheckedStatus) {
		String query = "Select * from ppmsupervisordetails where  ischeckedstatus = ?  and ppmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(IsCheckedStatus), String.valueOf(values) });
		return cursor;
	}

	public Cursor Get_CheckedCount_RMBDM(String values, String IsCheckedStatus) {
		String query = "Select * from rmbdmcheckpointdetails where  ischeckedstatus = ?  and ComplaintID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(IsCheckedStatus), String.valueOf(values) });
		return cursor;
	}

	public void doUpdateWorkOrderNavigation(String WoId, String Type) {
		// Marks the work order final. doUpdateWorkOrderNavigation_Status writes '0' to undo this,
		// and when no row exists for the pair, nothing changes.
		String query = "update WorkorderNavigate SET IsFinal='1' where WOID = ? and Type = ? ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { WoId, Type });
	}

	public void doUpdateWorkOrderNavigation_HDCCM(String WoId, String Type) {
		String query = "update WorkorderNavigate SET IsFinal='1' where WOID = ? and Type = ? ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { WoId, Type });
	}

	public void doUpdateWorkOrderNavigation_Status(String WorkOrderId, String Type) {
		String query = "update WorkorderNavigate SET IsFinal='0' where WOID = ? and Type = ? ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { WorkOrderId, Type });
	}

	public void UPDATE_WORKORDER_STAT_NOCHECKPOINT(String WorkOrderID, String Type, String StepName, String StepNumber) {
		// Status '2' marks a step completed without checkpoints, and UPDATE_WORKORDER_STAT writes
		// '1' instead. All four keys must match; a missing row is not created.
		String query = "update WorkorderStat SET  Status = '2'  where WOID = ? and Type  = ? and StepName = ? and StepNumber = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { WorkOrderID, Type, StepName, StepNumber });
	}

	public void UPDATE_WORKORDER_STAT(String WorkOrderID, String Type, String StepName, String StepNumber) {
		String query = "update WorkorderStat SET  Status = '1'  where WOID = ? and Type  = ? and StepName = ? and StepNumber = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { WorkOrderID, Type, StepName, StepNumber });
	}

	public void UPDATE_WORKORDER_BARCODETYPE(String WorkOrderID, String Type, String StepName, String StepNumber, String Status) {
		// The caller supplies the status. This statement is identical to UPDATE_FINALPAGE_STATUS.
		String query = "update WorkorderStat SET  Status = ?  where WOID = ? and Type  = ? and StepName = ? and StepNumber = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Status, WorkOrderID, Type, StepName, StepNumber });
	}

	public void UPDATE_FINALPAGE_STATUS(String WorkOrderID, String Type, String StepName, String StepNumber, String Status) {
		String query = "update WorkorderStat SET  Status = ?  where WOID = ? and Type  = ? and StepName = ? and StepNumber = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Status, WorkOrderID, Type, StepName, StepNumber });
	}

}
