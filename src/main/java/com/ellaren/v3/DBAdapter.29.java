package com.ellaren.v3;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;

/**
 * Methods that return a Cursor leave it open, so the caller must close it. Most methods fetch the
 * database from DBHelper and store it in db before running their statement.
 */
public class DBAdapter {
	SQLiteDatabase db;

	DatabaseHelper DBHelper;

	/**
	 * Deletes every sign row matching both Ids and Type. A non-matching pair deletes nothing.
	 */
	public void Delete_Sign(String Ids, String Type) {
		String query = "delete from ppmtechsign where Ids  = ? and Type = ? ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { Ids, Type });
	}

	/**
	 * Distinct collapses repeated start times. The caller owns and must close the returned cursor.
	 */
	public Cursor getRMBDM_StartTime(String BDMID) {
		String selectQuery = "Select Distinct starttime from rmbdm where bdmid=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(BDMID) });
	}

	public Cursor getRMCCM_StartTime(String BDMWorkOrderID) {
		String selectQuery = "Select Distinct StartTime from rmccm where BDMWorkOrderID=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(BDMWorkOrderID) });
	}

	public Cursor getHDCCM_StartTime(String BDMWorkOrderID) {
		String selectQuery = "Select Distinct StartTime from hdccm where BDMWorkOrderID=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(BDMWorkOrderID) });
	}

	public Cursor getHDBDM_StartTime(String BDMID) {
		String selectQuery = "Select Distinct starttime from hdbdm where bdmid=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(BDMID) });
	}

	/**
	 * Limit 1 gives at most one row. The cursor is empty when the PPM has no detail rows.
	 */
	public Cursor doGetPPMDataforNavigate(String PPMID) {
		String selectQuery;

		selectQuery = "SELECT  detailsid , checkpoint" + "  FROM ppmdetails where ppmid  = ?  Limit 1";

		db = DBHelper.getWritableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(PPMID) });
	}

	/**
	 * Returns "" when no row matches. If Remarks is NULL in the row, the result is null. With
	 * several matches, the first row's remark wins.
	 */
	public String CheckDSM_Remarks_Enter(String DSMCreationAssetIDPK) {
		String selectQuery;
		String user = "";
		selectQuery = "select Remarks" + " from DSMCreationAsset" + " where DSMCreationAssetIDPK = ? ";

		db = DBHelper.getReadableDatabase();
		Cursor CompleteOrder = db.rawQuery(selectQuery, new String[] { String.valueOf(DSMCreationAssetIDPK) });
		if (CompleteOrder.getCount() > 0) {
			CompleteOrder.moveToFirst();
			user = CompleteOrder.getString(0);
			CompleteOrder.close();
		}
		return user;

	}

	public Cursor updateDSMLSFinalremark(String DSMCreationAssetIDPK, String Finalremark) {
		// remark text is free input, so it is bound rather than concatenated
		String selectQuery = "update DSMCreationAsset " + "set Remarks = ? "
				+ " where DSMCreationAssetIDPK = ?";
		String[] args = { String.valueOf(Finalremark), String.valueOf(DSMCreationAssetIDPK) };

		db = DBHelper.getWritableDatabase();
		db.execSQL(selectQuery, args);
		return db.rawQuery(selectQuery, args);

	}

	/**
	 * At most one meter reading row. The cursor is empty when none exist.
	 */
	public Cursor doGetDSMLSDataforNavigate(String DSMCreationID) {
		String selectQuery;
		selectQuery = "Select " + " MeterReadingID" + " from DSMCreationMeterDetail"
				+ " where DSMCreationID=?" + "  Limit 1";

		db = DBHelper.getWritableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(DSMCreationID) });
	}

	public void UpdateDSMOS_Remark(String DSMWoID, String RemarksOS) {
		// remark text is free input, so it is bound rather than concatenated
		String query = "update DSMCreationAsset set Remarks=? where DSMWoID=? ";
		db = DBHelper.getWritableDatabase();
		// Every asset row carrying this DSMWoID receives the same remark.
		db.execSQL(query, new Object[] { RemarksOS, DSMWoID });

	}

	/**
	 * Only Status '2' rows are returned. The request refresh below reads Status '5' rows of the
	 * same table.
	 */
	public Cursor Select_ps_all_materialid_using_ccm_for_refresh(String HDCCMID) {
		String query = " select * from hdccmpsmaterialrequestandissue where HDCCMID =  ? "
				+ "   and Status = '2'  ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[] { String.valueOf(HDCCMID) });
	}

	public Cursor Select_ps_all_materialid_request_refresh(String HDCCMID) {
		String query = " select * from hdccmpsmaterialrequestandissue where HDCCMID =  ? "
				+ "   and Status = '5'  ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[] { String.valueOf(HDCCMID) });
	}

	/**
	 * Reads pending selections with Status '0' or '1' for all HDCCMIDs at once. There is no
	 * placeholder, so the selection args are null.
	 */
	public Cursor PS_material_transfer() {
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(
				" select  HDCCMID ,MaterialID ,UserID  " + ",FromStoreID ,FromWareHouseID  "
						+ ",ToStoreID ,ToWareHouseID ,Qty,WBS from hdccmpsmaterialselectedstorestock   where Status  in  ('0' , '1')",
				null);
	}

	/**
	 * Removes the material from the request table only. The selected store stock entry is removed
	 * by the next method.
	 */
	public void Delete_Material_From_Table_PS(String material_id, String HDCCMID) {
		String query = "delete from  hdccmpsmaterialrequestandissue where HDCCMID = ? "
				+ "and MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		db.execSQL(query, new Object[] { HDCCMID, material_id });
	}

	/**
	 * Counterpart of the delete above, for the selected store stock rows of the same HDCCMID and
	 * MaterialID.
	 */
	public void Delete_Material_From_Selected_Store_Stock_PS(String material_id, String HDCCMID) {
		String query = "delete from  hdccmpsmaterialselectedstorestock where HDCCMID = ? "
				+ "and MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		db.execSQL(query, new Object[] { HDCCMID, material_id });
	}

	public Cursor HDCCM_PS_MATERIAL_SHOW(String HDCCMID) {
		String selectQuery = null;
		try {

			selectQuery = "select " + "  *" + "   from  hdccmpsmaterialrequestandissue where HDCCMID = ?"
					+ " ";

			db = DBHelper.getReadableDatabase();
		} catch (SQLException e) {
			Log.i(Build.TAGS, e.toString());
		}
		return db.rawQuery(selectQuery, new String[] { String.valueOf(HDCCMID) });
	}

	// PS
	public void Insert_PS_Material_Request_And_Issue(String hdccmid, String materialid, String materialcode,
			String materialname, String requestqty, String availableqty, String selectedstoreid,
			String storename, String warehouseid, String warehousename, String status,
			String mattransferstatus, String matrequeststatus, String matissuestatus, String stockstatus,
			String temp1, String reservationno, String reservationitem, String requestedtype) {

		// A failed insert does not reach the caller. insert returns -1 instead of throwing, and
		// that value is dropped. Any other exception is only logged.
		try {
			ContentValues messageValues = new ContentValues();
			messageValues.put("HDCCMID", hdccmid);
			messageValues.put("MaterialID", materialid);
			messageValues.put("MaterialCode", materialcode);
			messageValues.put("MaterialName", materialname);
			messageValues.put("RequestedQty", requestqty);
			messageValues.put("AvailableQty", availableqty);
			messageValues.put("StoreID", selectedstoreid);
			messageValues.put("StoreName", storename);
			messageValues.put("WarehouseID", warehouseid);
			messageValues.put("WarehouseName", warehousename);
			messageValues.put("Status", status);
			messageValues.put("MatTransferStatus", mattransferstatus);
			messageValues.put("MatRequestStatus", matrequeststatus);
			messageValues.put("MatIssueStatus", matissuestatus);
			messageValues.put("StockStatus", stockstatus);
			messageValues.put("Temp1", temp1);
			messageValues.put("ReservationNo", reservationno);
			messageValues.put("ReservationItem", reservationitem);
			messageValues.put("RequestType", requestedtype);

			db = DBHelper.getWritableDatabase();
			db.insert("hdccmpsmaterialrequestandissue", null, messageValues);
			Log.i("ok", materialname);

		} catch (Exception e) {
			Log.i("Error", e.toString());
		}

	}

	public void Insert_PS_Material_ALLStoreStock(String MaterialCode, String MaterialName, String MaterialID,
			String WareHouseID, String WareHouseName, String StoreID, String StoreName, String Stock, String WBS) {
		// A failed insert is not reported to the caller. The -1 from insert is dropped, and
		// exceptions are only logged.
		try {
			ContentValues messageValues = new ContentValues();
			messageValues.put("MaterialCode", MaterialCode);
			messageValues.put("MaterialName", MaterialName);
			messageValues.put("MaterialID", MaterialID);
			messageValues.put("WareHouseID", WareHouseID);
			messageValues.put("WareHouseName", WareHouseName);
			messageValues.put("StoreID", StoreID);
			messageValues.put("StoreName", StoreName);
			messageValues.put("Stock", Stock);
			messageValues.put("WBS", WBS);

			db = DBHelper.getWritableDatabase();
			db.insert("hdccmpsmaterialallstorestock", null, messageValues);
			Log.i("ok", MaterialName);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}

	}

	/**
	 * Every material row of this HDCCMID is marked issued and its request flag cleared, whatever
	 * its StockStatus.
	 */
	public void Update_MatIssueStatusPS(String HDCCMID) {
		String query = "update  hdccmpsmaterialrequestandissue "
				+ "set MatIssueStatus = '1' ,  MatRequestStatus = '0'  " + "where HDCCMID = ?    ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { HDCCMID });
	}

	public Cursor Get_Material_RequestStatus_PS(String HDCCMID) {
		String q = " select  *  from hdccmpsmaterialrequestandissue where HDCCMID =  ? ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(q, new String[] { String.valueOf(HDCCMID) });
	}

	/**
	 * WorkFlowType must not be null, since equalsIgnoreCase is called on it. "Request" selects
	 * StockStatus '1' rows and "Issue" selects StockStatus '2' rows, in any letter case.
	 */
	public Cursor selected_all_material_from_temp_ps(String HDCCMID, String WorkFlowType) {
		String query = "";
		String[] args = null;

		if (WorkFlowType.equalsIgnoreCase("Request")) {

			query = "select MaterialID , RequestedQty , ReservationNo , ReservationItem " + " , RequestType"
					+ " from hdccmpsmaterialrequestandissue  "
					+ "where StockStatus = '1' and  HDCCMID = ? ";
			args = new String[] { String.valueOf(HDCCMID) };

		} else if (WorkFlowType.equalsIgnoreCase("Issue")) {

			query = "select MaterialID , RequestedQty , ReservationNo , ReservationItem" + " , RequestType"
					+ "  from hdccmpsmaterialrequestandissue  "
					+ "where StockStatus = '2' and  HDCCMID = ? ";
			args = new String[] { String.valueOf(HDCCMID) };

		}

		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, args);
	}

	/**
	 * Only rows with StockStatus '2' change. Their Status takes the given value, and the
	 * issue/request flags become '1'/'0'.
	 */
	public void updateStatus_materialRequest_PS(String status, String HDCCMID) {
		String query = "update  hdccmpsmaterialrequestandissue set Status = ? "
				+ "  , MatIssueStatus = '1' ,   MatRequestStatus = '0'  "
				+ " where HDCCMID = ? and StockStatus = '2'  ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { status, HDCCMID });
	}

	/**
	 * Same rows and flags as updateStatus_materialRequest_PS: StockStatus '2' rows only, issue
	 * flag '1', request flag '0'.
	 */
	public void updateStatus_materialRequest_PS_RS(String status, String HDCCMID) {
		String query = "update  hdccmpsmaterialrequestandissue set Status = ? "
				+ "  , MatIssueStatus = '1' ,   MatRequestStatus = '0'  "
				+ " where HDCCMID = ? and StockStatus = '2'  ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new Object[] { status, HDCCMID });
	}

	public void InsertIntoServiceOrder(String ServiceOrderName, String ServiceOrderCode) {
		ContentValues messageValues = new ContentValues();
		messageValues.put("ServiceOrderName", ServiceOrderName);
		messageValues.put("ServiceOrderCode", ServiceOrderCode);
		db.insert("spinner_serviceorder", null, messageValues);

	}

	/**
	 * Index 0 is always the "Choose service order number" prompt, so a picked position p maps to
	 * the (p-1)th distinct name. An empty table yields only the prompt.
	 */
	public String[] getSpinnerServiceOrders() {
		String selectQuery = "Select Distinct ServiceOrderName from spinner_serviceorder";
		Cursor c = DBHelper.getReadableDatabase().rawQuery(selectQuery, null);
		c.moveToFirst();
		ArrayList<String> labels = new ArrayList<String>();
		labels.add("Choose service order number");
		// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
		// runs.
		while (!c.isAfterLast()) {
			labels.add(c.getString(c.getColumnIndex("ServiceOrderName")));
			c.moveToNext();
		}
		c.close();
		return labels.toArray(new String[labels.size()]);
	}

	public Cursor getSpinnerServiceCode(String ServiceOrderName) {
		String selectQuery = "Select Distinct ServiceOrderCode from spinner_serviceorder where ServiceOrderName=?";

		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(ServiceOrderName) });

	}

	/**
	 * SUM over an empty table still yields one row, holding NULL. The result is then null rather
	 * than "0", and "0" comes back only if no row is returned. Every store row is summed
	 * regardless of material.
	 */
	public String TotalPSStockAvalilable() {
		String totalstock = "0";
		db = DBHelper.getReadableDatabase();
		Cursor totalStock = db.rawQuery("select sum(Stock) AS Stock from hdccmpsmaterialallstorestock", null);

		// An aggregate without GROUP BY returns a single row, so this loop runs once.
		if (totalStock.moveToFirst()) {
			do {
				totalstock = totalStock.getString(totalStock.getColumnIndex("Stock"));
			} while (totalStock.moveToNext());
			totalStock.close();
		}
		return totalstock;
	}

	/**
	 * The _id column is selected because Android's CursorAdapter requires a column with exactly
	 * that name.
	 */
	public Cursor SHOW_PS_ALL_STORE_MATERIAL_STOCK(String MaterialID) {
		String selectQuery = null;
		try {

			selectQuery = "select " + "_id" + " ,  StoreName" + " , StoreID" + " , WareHouseID" + " , WareHouseName"
					+ " ,Stock" + "  ,  MaterialID" + ",WBS" + "  from  hdccmpsmaterialallstorestock where MaterialID = ?";

			db = DBHelper.getReadableDatabase();
		} catch (SQLException e) {
			Log.i(Build.TAGS, e.toString());
		}
		return db.rawQuery(selectQuery, new String[] { String.valueOf(MaterialID) });
	}

	/**
	 * Values bind in the column-list order, not the parameter order: UserID goes third and status
	 * ninth. Keep the two lists aligned when adding a column.
	 */
	public void Insert_PS_Selected_Material_For_Warehouse(String HDCCMID, String MaterialID, String FromWareHouseID,
			String ToWareHouseID, String FromStoreID, String ToStoreID, String Qty, String UserID, String status,
			String wbs) {

		String query = "insert into hdccmpsmaterialselectedstorestock ("
				+ "HDCCMID, MaterialID, UserID, FromStoreID, FromWareHouseID, ToStoreID, ToWareHouseID, Qty, Status,WBS) values ("
				+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
		db.execSQL(query, new Object[] { HDCCMID, MaterialID, UserID, FromStoreID, FromWareHouseID, ToStoreID,
				ToWareHouseID, Qty, status, wbs });
		db = DBHelper.getWritableDatabase();
	}

	/**
	 * Flags the transfer for one material of one HDCCMID and leaves Status unchanged.
	 */
	public void PS_Mat_Requested_status_cahnged(String HDCCMID, String MaterialID) {
		String query = "update hdccmpsmaterialrequestandissue " + " set  MatTransferStatus = '1' "
				+ " where HDCCMID = ? and MaterialID = ? ";
		db.execSQL(query, new Object[] { HDCCMID, MaterialID });
		db = DBHelper.getWritableDatabase();
	}

	/**
	 * Only selections still at Status '0' move to '1'. This applies to every HDCCMID that uses
	 * this source store, and rows already at '1' are left as they are.
	 */
	public void Update_PS_Selected_Material_Status_Changed(String FromStoreID) {
		String query = "update hdccmpsmaterialselectedstorestock" + " set  Status = '1' " + " where FromStoreID = ?"
				+ " and Status = '0'  ";
		db.execSQL(query, new Object[] { FromStoreID });
		db = DBHelper.getWritableDatabase();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// The database file is "FMMS". Raising the version above 3 makes SQLiteOpenHelper run
			// onUpgrade on installed databases.
			super(context, "FMMS", null, 3);

		}
	}

	public Cursor GetPPMSatus(String PPMID) {
		String selectQuery = "SELECT * from ppm where ppmid=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(PPMID) });
	}

	public Cursor GetHDBDMSatus(String HDBDMID) {
		String selectQuery = "SELECT * from hdbdm where bdmid=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(HDBDMID) });
	}

	public Cursor GetHDCCMSatus(String HDBDMID) {
		String selectQuery = "SELECT * from hdccm where BDMWorkOrderID=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(HDBDMID) });
	}

	/**
	 * Expects at least one hdccm row for the id. On an empty cursor getString throws
	 * CursorIndexOutOfBoundsException. Only the first row's Status is read.
	 */
	public String do_GetHDCCMSatus(String HDBDMID) {

		String selectQuery = "SELECT Status from hdccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor SStatus = db.rawQuery(selectQuery, new String[] { String.valueOf(HDBDMID) });
		SStatus.moveToFirst();
		String Status = SStatus.getString(0);
		SStatus.close();
		return Status;

	}

	/**
	 * Expects at least one hdbdm row for the id, otherwise getString throws. Only the first row's
	 * status is returned.
	 */
	public String do_GetHDBDMSatus(String HDBDMID) {

		String selectQuery = "SELECT status from hdbdm where bdmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor SStatus = db.rawQuery(selectQuery, new String[] { String.valueOf(HDBDMID) });
		SStatus.moveToFirst();
		String Status = SStatus.getString(0);
		SStatus.close();
		return Status;

	}

	public Cursor getAllMaterialsAdded() {

		String selectQuery = "Select * from hdccmmaterialrequestandissue where Status='4'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	public Cursor getAllMaterialsAddedTransfer() {

		String selectQuery = "Select * from hdccmmaterialrequestandissue where Status='8'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	public Cursor getAllMaterialsAddedTransferPPM() {

		String selectQuery = "Select * from ppmmaterialrequestandissue where Status='8'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	/**
	 * Combines the Status '4' and Status '8' rows that the two listing methods above return
	 * separately, narrowed to one HDCCMID.
	 */
	public Cursor getAllMaterialsAddedIssue(String HDCCMID) {

		String query = "select MaterialID,RequestedQty,BatchID,BinID,WarehouseID,StoreID,IssueRequestID "
				+ "from hdccmmaterialrequestandissue  where Status in  ('4','8') and  HDCCMID = ? ";

		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[] { String.valueOf(HDCCMID) });
	}

	/**
	 * Status '4' and '8' rows of one PPMID, with the same columns as the HDCCM variant.
	 */
	public Cursor getAllMaterialsAddedPPM(String PPMID) {

		String query = "select MaterialID,RequestedQty,BatchID,BinID,WarehouseID,StoreID,IssueRequestID "
				+ "from ppmmaterialrequestandissue  where Status in  ('4','8') and  PPMID = ? ";

		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[] { String.valueOf(PPMID) });
	}

	public Cursor CheckaddedMaterialPPM() {

		String selectQuery = "Select * from ppmmaterialrequestandissue ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	public Cursor CheckaddedMaterial() {

		String selectQuery = "Select * from hdccmmaterialrequestandissue ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, null);
	}

	/**
	 * All rows of the HDCCMID receive the same IssueRequestID, whatever their Status.
	 */
	public void Update_MaterialRequestID(String HDCCMID, String IssueRequestID) {
		String query = "update hdccmmaterialrequestandissue " + " set  IssueRequestID = ?"
				+ "  where HDCCMID = ?  ";
		db.execSQL(query, new Object[] { IssueRequestID, HDCCMID });
		db = DBHelper.getWritableDatabase();
	}

	/**
	 * Only Status '6' rows are returned.
	 */
	public Cursor getIssueRequestID(String HDCCMID) {

		String selectQuery = "Select * from hdccmmaterialrequestandissue where HDCCMID=?"
				+ " and Status in  ('6')";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(HDCCMID) });

	}

	public Cursor getIssueRequestIDPPM(String PPMID) {

		String selectQuery = "Select * from ppmmaterialrequestandissue where PPMID=? and Status in  ('6')";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(selectQuery, new String[] { String.valueOf(PPMID) });

	}

	public void Update_MaterialRefreshDetails(String HDCCMID, String MaterialCode, String MaterialName,
			String MaterialID, String WarehouseID, String WarehouseName, String StoreID, String StoreName,
			String RequestedQty, String Status) {
		// MaterialID is bound twice, once as the new value and once in the where clause. The
		// matched row therefore keeps its MaterialID, and the other fields are overwritten.
		String query = "update hdccmmaterialrequestandissue " + " set MaterialCode=?" + ",MaterialName=?"
				+ ",MaterialID=?" + ",WarehouseID=?" + ",WarehouseName=?" + ",StoreID=?" + ",StoreName=?"
				+ ",RequestedQty=?" + ",Status=?" + " where HDCCMID = ? and MaterialID= ?  ";
		db.execSQL(query, new Object[] { MaterialCode, MaterialName, MaterialID, WarehouseID, WarehouseName, StoreID,
				StoreName, RequestedQty, Status, HDCCMID, MaterialID });
		db = DBHelper.getWritableDatabase();
	}

	public void Update_MaterialRefreshDetailsPPM(String PPMID, String MaterialCode, String MaterialName,
			String MaterialID, String WarehouseID, String WarehouseName, String StoreID, String StoreName,
			String RequestedQty, String Status) {
		// MaterialID is bound twice, as the new value and as the key, so the matched row keeps its
		// MaterialID.
		String query = "update ppmmaterialrequestandissue " + " set MaterialCode=?" + ",MaterialName=?"
				+ ",MaterialID=?" + ",WarehouseID=?" + ",WarehouseName=?" + ",StoreID=?" + ",StoreName=?"
				+ ",RequestedQty=?" + ",Status=?" + " where PPMID = ? and MaterialID= ?  ";
		db.execSQL(query, new Object[] { MaterialCode, MaterialName, MaterialID, WarehouseID, WarehouseName, StoreID,
				StoreName, RequestedQty, Status, PPMID, MaterialID });
		db = DBHelper.getWritableDatabase();
	}

}
