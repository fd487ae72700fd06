package com.ellaren.v3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Local SQLite access for material requests, issues and transfers, plus builders for the server
 * URLs. Each method fetches the database from DBHelper again and stores it in the shared db field.
 */
public class DBAdapter {
	public static String serverurl = "app.example:8000/service";

	SQLiteDatabase db;
	DatabaseHelper DBHelper;
	
	/**
	 * Queries returning a Cursor hand an open cursor to the caller, who must close it.
	 * String.valueOf on a null String gives the text "null", so a null id matches no real row
	 * instead of throwing.
	 */
	public Cursor Select_data_for_Material_Request(String BDMWorkOrderId) {
		String contractid = "select ContractName , LocalityName , DivisionName from hdccm where BDMWorkOrderID = ?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(contractid, new String[] { String.valueOf(BDMWorkOrderId) });

		return cursor;
	}
	
	public Cursor Select_data_for_Material_RequestPPM(String PPMId) {
		String contractid = "select contractname,localityname from ppm where workorderno = ?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(contractid, new String[] { String.valueOf(PPMId) });

		return cursor;
	}
	public Cursor Select_Division_for_Material_RequestPPM(String PPMId) {
		String contractid = "select assettagno,assetname,SpotName,DivisionName,BuildingName, FloorName , DisciplineName , EquipmentRefNo from smiasset where assetid=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(contractid, new String[] { String.valueOf(PPMId) });

		return cursor;
	}

	/**
	 * Each lookup selects _id first, the column name Android's CursorAdapter requires, so these
	 * cursors can back such an adapter.
	 */
	public Cursor select_department() {
		db = DBHelper.getReadableDatabase();
		String selectgo = "select  _id ,  DepartmentName ,DepartmentID from hdccmmaterialdepartment";
		Cursor cursor = db.rawQuery(selectgo, null);
		return cursor;
	}

	public Cursor select_cost() {
		db = DBHelper.getReadableDatabase();
		String selectgo = "select  _id ,  LedgerName ,LedgerIDPK from hdccmmaterialcostaccount";
		Cursor cursor = db.rawQuery(selectgo, null);
		return cursor;
	}

	public Cursor Select_charge() {
		db = DBHelper.getReadableDatabase();
		String selectgo = "select  _id ,  LedgerName ,LedgerIDPK from hdccmmaterialchargeaccount";
		Cursor cursor = db.rawQuery(selectgo, null);
		return cursor;
	}

	public Cursor Select_category() {
		db = DBHelper.getReadableDatabase();
		String selectgo = "select  _id ,  JobGOName ,JobGOID from hdccmmaterialcategory";
		Cursor cursor = db.rawQuery(selectgo, null);
		return cursor;
	}

	/**
	 * No work-order filter, so rows from every HDCCMID come back.
	 */
	public Cursor select_all_temp() {

		db = DBHelper.getReadableDatabase();
		String select_all = "select MaterialID , AvailableQty from hdccmmaterialrequestandissue";
		Cursor cursor = db.rawQuery(select_all, null);
		return cursor;
	}

	/**
	 * Only "Issue" (any case) filters on StockStatus '2'. "Request" and every other value use
	 * Status 4 or 8. A null Type throws NullPointerException before any query runs.
	 */
	public Cursor selected_all_material_from_temp(String HDCCMID, String Type) {

		String selectall = null;
		if (Type.equalsIgnoreCase("Request")) {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from hdccmmaterialrequestandissue  where  Status in  ('4','8') and  HDCCMID = ? ";
		} else if (Type.equalsIgnoreCase("Issue")) {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from hdccmmaterialrequestandissue  where StockStatus = '2' and  HDCCMID = ? ";
		} else {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from hdccmmaterialrequestandissue  where Status in  ('4','8') and  HDCCMID = ? ";
		}

		db = DBHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectall, new String[] { String.valueOf(HDCCMID) });
		return cursor;
	}


	/**
	 * The HDCCMID argument is matched against the PPMID column of the PPM table.
	 */
	public Cursor selected_all_material_from_tempppm(String HDCCMID, String Type) {

		String selectall = null;
		if (Type.equalsIgnoreCase("Request")) {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from ppmmaterialrequestandissue  where  Status in  ('4','8') and PPMID = ? ";
		} else if (Type.equalsIgnoreCase("Issue")) {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from ppmmaterialrequestandissue  where StockStatus = '2' and  PPMID = ? ";
		} else {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from ppmmaterialrequestandissue  where  Status in  ('4','8') and  PPMID = ? ";
		}

		db = DBHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectall, new String[] { String.valueOf(HDCCMID) });
		return cursor;
	}

	// Executes the statement, then runs it again as a query and returns that cursor.
	public Cursor CommonUpdate(String Query) {
		db = DBHelper.getWritableDatabase();
		db.execSQL(Query);
		return db.rawQuery(Query, null);

	}

	/**
	 * Touches every row of the work order, whatever its Status.
	 */
	public void Update_MatIssueStatus(String HDCCMID) {

		String materialsp = "update  hdccmmaterialrequestandissue set MatIssueStatus = '1' ,  MatRequestStatus = '0'  where HDCCMID = ?    ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { HDCCMID });

	}

	public String material_transfer_new() {
		String materialrequesturl = "https://" + serverurl + "/SubmitTransfer.php";
		return materialrequesturl;
	}

	/**
	 * Arguments are inserted as given, not URL-encoded, so callers must pass values that are
	 * already valid inside a query string.
	 */
	public String material_refresh(String userId, String materialno, String localityid, String storeid) {
		String materialrequesturl = "https://" + serverurl + "/MaterialListWithRefreshStore.php?userid=" + userId + "&materialid="
				+ materialno + "&warehouseid=" + localityid + "&storeid=" + storeid;

		return materialrequesturl;
	}

	public String material_request() {
		String materialrequesturl = "https://" + serverurl + "/MaterialRequestMastersList.php";
		return materialrequesturl;
	}

	public String send_request() {
		String materialrequesturl = "https://" + serverurl + "/SubmitMaterialRequest.php";
		return materialrequesturl;
	}

	public String submit_new_material() {
		String materialrequesturl = "https://" + serverurl + "/SubmitNewMaterial.php";
		return materialrequesturl;
	}

	public String send_issue() {
		String materialrequesturl = "https://" + serverurl + "/SubmitMaterialIssue.php";
		return materialrequesturl;
	}

	public String RootCauseRegistry(String divisionID) {

		String ccmurl = "https://" + serverurl + "/CCMRootCauseRegistry.php?DivisionID=" + divisionID;
		return ccmurl;
	}

	public String MaterialListWithSingleStore(String userid, String MaterialID) {

		String MaterialStock = "https://" + serverurl + "/MaterialListWithSingleStore.php?userid=" + userid + "&materialid=" + MaterialID;
		return MaterialStock;
	}

	public String Download_All_Store_Stock(String UserId, String MaterialId, String WareHouseId, String StoreId) {

		String MaterialStock = "https://" + serverurl + "/MaterialListWithallStore.php?userid=" + UserId + "&materialid=" + MaterialId + "&warehouseid=" + WareHouseId + "&storeid=" + StoreId;
		return MaterialStock;
	}

	public String UpcommingPPMWorkorder(String userId, String localityId) {

		String MaterialStock = "https://" + serverurl + "/UpcomingPPMDetails.php?userid=" + userId + "&LocalityID=" + localityId;
		return MaterialStock;
	}

	/**
	 * Only rows with StockStatus '3' and Temp1 '0' change. Others keep their Status and flags.
	 */
	public void updateStatus_material_Issue(String Status, String HDCCMID) {

		String querying = "update  hdccmmaterialrequestandissue set Status = ?  , MatIssueStatus = '0' ,   MatRequestStatus = '0'    where HDCCMID = ? and StockStatus = '3' and Temp1 = '0' ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(querying, new Object[] { Status, HDCCMID });

	}

	public void updateStatus_material_Issueppm(String Status, String HDCCMID) {

		String querying = "update  ppmmaterialrequestandissue set Status = ?  , MatIssueStatus = '0' ,   MatRequestStatus = '0'    where PPMID = ? and StockStatus = '3' and Temp1 = '0' ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(querying, new Object[] { Status, HDCCMID });

	}

	/**
	 * Only rows still at Status 4 or 8 are changed. Once Status moves out of that set, the rows
	 * drop out of the "Request" selection in selected_all_material_from_temp.
	 */
	public void updateStatus_materialRequest(String Status, String HDCCMID) {


		String materialsp = "update  hdccmmaterialrequestandissue set Status = ?  , MatIssueStatus = '1' ,   MatRequestStatus = '0'   where HDCCMID = ? and Status in  ('4','8') ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { Status, HDCCMID });

	}
	/**
	 * This one filters PPM rows on the HDCCMID column, while updateStatus_materialRequestppm
	 * filters on PPMID.
	 */
	public void updateStatus_materialRequestPPM(String Status, String HDCCMID) {


		String materialsp = "update  ppmmaterialrequestandissue set Status = ?  , MatIssueStatus = '1' ,   MatRequestStatus = '0'   where HDCCMID = ? and Status in  ('4','8') ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { Status, HDCCMID });

	}

	/**
	 * Same row set as updateStatus_materialRequest, but MatIssueStatus is set to '0' instead of
	 * '1'.
	 */
	public void updateStatus_materialRequestApproval(String Status, String HDCCMID) {


		String materialsp = "update  hdccmmaterialrequestandissue set Status = ?  , MatIssueStatus = '0' ,   MatRequestStatus = '0'   where HDCCMID = ? and Status in  ('4','8') ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { Status, HDCCMID });

	}

	public void updateStatus_materialRequestApprovalPPM(String Status, String PPMID) {

		String materialsp = "update  ppmmaterialrequestandissue set Status = ?  , MatIssueStatus = '0' ,   MatRequestStatus = '0'   where PPMID = ? and Status in  ('4','8') ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { Status, PPMID });

	}

	/**
	 * This logs the statement with its ? placeholders, not the bound values.
	 */
	public void updateStatus_materialRequestppm(String Status, String HDCCMID) {

		String materialsp = "update  ppmmaterialrequestandissue set Status = ? , MatIssueStatus = '1' , MatRequestStatus = '0'  where PPMID = ? and Status in  ('4','8') ";
		Log.i("requestbody", materialsp);

		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { Status, HDCCMID });

	}

	/**
	 * Stamps the request id on every row of the PPM, whatever its Status.
	 */
	public void Update_MaterialRequestIDPPM(String HDCCMID, String MaterialRequestID) {

		String Select_all_row = "update ppmmaterialrequestandissue  set  IssueRequestID = ?  where PPMID = ?  ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(Select_all_row, new Object[] { MaterialRequestID, HDCCMID });
	}

	/**
	 * Reads column 0 of the first row, so the table is expected to hold at least one row. With
	 * several rows, LIMIT without ORDER BY leaves the choice to SQLite.
	 */
	public String GetLocalityID() {
		String LocalityID = null;
		String Select_last_line = "SELECT  LocalityID  FROM  MaintaincontractlocalityID LIMIT 1";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(Select_last_line, null);
		cursor.moveToFirst();
		LocalityID = cursor.getString(0);
		cursor.close();
		return LocalityID;
	}

	public Cursor HDCCM_MATERIAL_SHOW(String HDCCMID) {

		String Mkey = null;
		try {
			Mkey = "select _id,  MaterialID ,   MaterialCode , MaterialName,RequestedQty , AvailableQty ,StoreName , StoreID , WarehouseID ,Status from  hdccmmaterialrequestandissue where HDCCMID =? ";

			db = DBHelper.getReadableDatabase();

		} catch (SQLException e) {

		}
		// Returns every row of the work order, whatever its Status.
		Cursor cursor = db.rawQuery(Mkey, new String[] { String.valueOf(HDCCMID) });
		return cursor;
	}

	public Cursor HDCCM_MATERIAL_SHOWPPM(String HDCCMID) {

		String Mkey = null;
		try {
			Mkey = "select _id,  MaterialID ,   MaterialCode , MaterialName,RequestedQty , AvailableQty ,StoreName , StoreID , WarehouseID ,Status from  ppmmaterialrequestandissue where PPMID =? ";

			db = DBHelper.getReadableDatabase();

		} catch (SQLException e) {

		}
		Cursor cursor = db.rawQuery(Mkey, new String[] { String.valueOf(HDCCMID) });
		return cursor;
	}

	public Cursor getRequestedQuatity_ALL(String HDCCMID) {
		db = DBHelper.getReadableDatabase();

		String Request_Quantity = "Select * from hdccmmaterialrequestandissue where HDCCMID=?";
		Cursor cursor = db.rawQuery(Request_Quantity, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}
	public Cursor getRequestedQuatity_ALL_PPM(String PPMID) {
		db = DBHelper.getReadableDatabase();

		String Request_Quantity = "Select * from ppmmaterialrequestandissue where PPMID=?";
		Cursor cursor = db.rawQuery(Request_Quantity, new String[] { String.valueOf(PPMID) });

		return cursor;
	}
	/**
	 * Same query as getRequestedQuatity_ALL.
	 */
	public Cursor getIssueQuantityID(String HDCCMID) {
		db = DBHelper.getReadableDatabase();

		String Request_Quantity = "Select * from hdccmmaterialrequestandissue where HDCCMID=?";
		Cursor cursor = db.rawQuery(Request_Quantity, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}

	public Cursor HDCCM_MATERIAL_SHOW_PS(String HDCCMID) {

		String Mkey = null;
		try {
			Mkey = "select _id,  MaterialID ,   MaterialCode , MaterialName,RequestedQty , AvailableQty ,StoreName , StoreID , WarehouseID ,Status from  hdccmmaterialrequestandissue where HDCCMID =? ";

			db = DBHelper.getReadableDatabase();

		} catch (SQLException e) {

		}
		Cursor cursor = db.rawQuery(Mkey, new String[] { String.valueOf(HDCCMID) });
		return cursor;
	}

	/**
	 * Removes only request/issue rows. Matching rows in hdccmmaterialselectedstorestock are
	 * removed separately by Delete_Material_From_Selected_Store_Stock.
	 */
	public void Delete_Material_From_Table(String MaterialID, String HDCCMID) {

		String Delete_MRAI_TABLE = "delete from  hdccmmaterialrequestandissue where HDCCMID =? and MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		db.execSQL(Delete_MRAI_TABLE, new Object[] { HDCCMID, MaterialID });
	}

	public void Delete_Material_From_Table_PPM(String MaterialID, String ppmID) {

		String Delete_MRAI_TABLE = "delete from  ppmmaterialrequestandissue where PPMID =? and MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		db.execSQL(Delete_MRAI_TABLE, new Object[] { ppmID, MaterialID });
	}
	public void Delete_unsupport_image(String Filename, String Ids) {

		String Delete_MRAI_TABLE = "delete from  PictureCount where Ids =? and Filename = ?";
		db = DBHelper.getReadableDatabase();
		db.execSQL(Delete_MRAI_TABLE, new Object[] { Ids, Filename });
	}

	public void Delete_Material_From_Selected_Store_Stock(String MaterialID,
														  String HDCCMID) {

		String Delete_HMMS_TABLE = "delete from  hdccmmaterialselectedstorestock where HDCCMID =? and MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		db.execSQL(Delete_HMMS_TABLE, new Object[] { HDCCMID, MaterialID });
	}

	/**
	 * Not filtered by work order: every pending row (Status '1' or '0') in the store-stock table
	 * comes back. material_transferppm runs the identical query.
	 */
	public Cursor material_transfer() {
		db = DBHelper.getReadableDatabase();
		String select_all = " select  HDCCMID ,MaterialID ,UserID  ,FromStoreID ,FromWareHouseID  ,ToStoreID ,ToWareHouseID ,Qty from hdccmmaterialselectedstorestock   where Status in  ('1' , '0')";
		Cursor cursor = db.rawQuery(select_all, null);
		return cursor;
	}
	public Cursor material_transferppm() {
		db = DBHelper.getReadableDatabase();
		String select_all = " select  HDCCMID ,MaterialID ,UserID  ,FromStoreID ,FromWareHouseID  ,ToStoreID ,ToWareHouseID ,Qty from hdccmmaterialselectedstorestock   where Status in  ('1' , '0')";
		Cursor cursor = db.rawQuery(select_all, null);
		return cursor;
	}

	/**
	 * No Status filter: every row of the work order gets the new Status, and both flags are
	 * cleared.
	 */
	public void updateStatus_request_and_issue(String Status, String HDCCMID) {

		String materialsp = "update  hdccmmaterialrequestandissue set Status = ?"
				+ "  , MatIssueStatus = '0' ,   MatRequestStatus = '0'   where HDCCMID = ?  ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { Status, HDCCMID });

	}

	/**
	 * The argument is matched against BDMWorkOrderID in hdccm.
	 */
	public void change_standby_status(String HDCCMID) {

		String change_standby = "UPDATE hdccm SET Status = 'standby' WHERE BDMWorkOrderID =?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(change_standby, new Object[] { HDCCMID });

	}

	/**
	 * Picks rows at Status '2' or '7'. The _PPM variant does the same keyed on PPMID.
	 */
	public Cursor Select_all_materialid_using_ccm_for_refresh(String HDCCMID) {

		String select_avilable = " select  *  from hdccmmaterialrequestandissue where HDCCMID =  ?   and Status in  ('2','7') ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}
	public Cursor Select_all_materialid_using_ccm_for_refreshPPM(String Ppm) {

		String select_avilable = " select  *  from ppmmaterialrequestandissue where PPMID =  ?   and Status in  ('2','7') ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(Ppm) });

		return cursor;
	}
	public Cursor Select_all_materialid_pending_refresh(String HDCCMID) {

		String select_avilable = " select  *  from hdccmmaterialrequestandissue where HDCCMID =  ?   and Status in  ('6') ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}
	public Cursor Select_all_materialid_pending_refreshPPM(String PPMID) {

		String select_avilable = " select  *  from ppmmaterialrequestandissue where PPMID =  ?   and Status in  ('6') ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(PPMID) });

		return cursor;
	}

	public Cursor SelectTransfer_MaterialDetail(String HDCCMID) {

		String select_avilable = " select  *  from hdccmmaterialrequestandissue where HDCCMID =  ?   and Status = '2' Status in  ('','InProgress') ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}

	public Cursor Select_all_materialid_ccm_request_refresh(String HDCCMID) {

		String select_avilable = "select  *  from hdccmmaterialrequestandissue where HDCCMID =  ?   and Status = '5'  ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}
	public Cursor Select_all_materialid_ccm_request_refreshPPM(String PPMID) {

		String select_avilable = "select  *  from ppmmaterialrequestandissue where PPMID =  ?   and Status = '5'  ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(PPMID) });

		return cursor;
	}

	public Cursor Select_all_materialid_ccm_request_refresh_check(String HDCCMID) {

		String select_avilable = "select  *  from hdccmmaterialrequestandissue where HDCCMID =  ?   and Status = '1'  ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}
	public Cursor Select_all_materialid_ccm_request_refresh_checkPPM(String PPMID) {

		String select_avilable = "select  *  from ppmmaterialrequestandissue where PPMID =  ?   and Status = '1'  ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(PPMID) });

		return cursor;
	}

	public Cursor Select_all_materialid_ps_request_refresh_check(
			String HDCCMID) {

		String select_avilable = "select  *  from hdccmpsmaterialrequestandissue where HDCCMID =  ?   and Status = '6'  ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(select_avilable, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}

	public Cursor Get_Material_RequestStatus_CS(String HDCCMID) {

		String Get_Material_RequestStatus_CS = " select  *  from hdccmmaterialrequestandissue where HDCCMID =  ? ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(Get_Material_RequestStatus_CS, new String[] { String.valueOf(HDCCMID) });

		return cursor;
	}

	public Cursor Get_Material_RequestStatusPPM(String hdccmid) {

		String Get_Material_RequestStatus_CS = " select  *  from ppmmaterialrequestandissue where PPMID =  ? ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(Get_Material_RequestStatus_CS, new String[] { String.valueOf(hdccmid) });

		return cursor;
	}

	public void Update_MatIssueStatusPPM(String HDCCMID) {

		String materialsp = "update  ppmmaterialrequestandissue set MatIssueStatus = '1' ,  MatRequestStatus = '0'  where PPMID = ?    ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { HDCCMID });

	}

	/**
	 * Not filtered by work order. If the material appears in several rows, the loop keeps
	 * overwriting, so the last row read wins. With no rows the result is "0".
	 */
	public String RequestQty_based_Material_id(String materialid) {

		String requestedqty = "0";
		String requesttedid = "select RequestedQty from hdccmmaterialrequestandissue where MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(requesttedid, new String[] { String.valueOf(materialid) });
		if (cursor.moveToFirst()) {
			do {
				requestedqty = cursor.getString(cursor
						.getColumnIndex("RequestedQty"));
			} while (cursor.moveToNext());
			cursor.close();
		}

		return requestedqty;
	}
	public String RequestQty_based_Material_id_ppm(String materialid) {

		String requestedqty = "0";
		String requesttedid = "select RequestedQty from ppmmaterialrequestandissue where MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(requesttedid, new String[] { String.valueOf(materialid) });
		if (cursor.moveToFirst()) {
			do {
				requestedqty = cursor.getString(cursor
						.getColumnIndex("RequestedQty"));
			} while (cursor.moveToNext());
			cursor.close();
		}

		return requestedqty;
	}

	/**
	 * Despite the PS in its name, this reads AvailableQty from hdccmmaterialrequestandissue. The
	 * last row read wins, and "0" is returned when none match.
	 */
	public String Avilable_based_PS_Material_id(String materialid) {

		String requestedqty = "0";
		String requesttedid = "select AvailableQty from hdccmmaterialrequestandissue where MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(requesttedid, new String[] { String.valueOf(materialid) });
		if (cursor.moveToFirst()) {
			do {
				requestedqty = cursor.getString(cursor
						.getColumnIndex("AvailableQty"));
			} while (cursor.moveToNext());
			cursor.close();
		}

		return requestedqty;
	}

	public String RequestQty_based_PS_Material_id(String materialid) {

		String requestedqty = "0";
		String requesttedid = "select RequestedQty from hdccmpsmaterialrequestandissue where MaterialID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(requesttedid, new String[] { String.valueOf(materialid) });
		if (cursor.moveToFirst()) {
			do {
				requestedqty = cursor.getString(cursor
						.getColumnIndex("RequestedQty"));
			} while (cursor.moveToNext());
			cursor.close();
		}

		return requestedqty;
	}

	/**
	 * "0" stands for no picture recorded. Callers cannot tell it apart from a file actually named
	 * "0". With several matches, the first row's filename is returned.
	 */
	public String HDCCM_picture_name(String Type, String Ids) {

		String selectpicture = "SELECT  Filename  FROM PictureCount  where  Type =?  and Ids = ? ";
		db = DBHelper.getReadableDatabase();
		String Filename;
		Cursor cursor = db.rawQuery(selectpicture, new String[] { String.valueOf(Type), String.valueOf(Ids) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			Filename = cursor.getString(0);
			cursor.close();
		} else {
			Filename = "0";
		}
		return Filename;
	}

	public Cursor HDCCM_Picture_Name_Cursor(String Type, String Ids) {

		String selectpicture = "SELECT  Filename  FROM PictureCount  where  Type =?  and Ids = ? ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectpicture, new String[] { String.valueOf(Type), String.valueOf(Ids) });

		return cursor;
	}

	/**
	 * Only rows with MatTransferStatus '1' change, and that flag is reset to '0', so a second call
	 * with the same id updates nothing.
	 */
	public void Status_Change_After_Transfer_Button_click(String Status,
														  String HDCCMID) {

		String Status_Change_After_Transfer_Button_click = "update  hdccmmaterialrequestandissue set Status = ?"
				+ "  , MatIssueStatus = '0' ,   MatRequestStatus = '0' , MatTransferStatus  = '0'  where HDCCMID = ?"
				+ "   and MatTransferStatus  = '1' ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(Status_Change_After_Transfer_Button_click, new Object[] { Status, HDCCMID });

	}
	public void Status_Change_After_Transfer_Button_PPM(String Status,
														  String PPMID) {

		String Status_Change_After_Transfer_Button_click = "update  ppmmaterialrequestandissue set Status = ?"
				+ "  , MatIssueStatus = '0' ,   MatRequestStatus = '0' , MatTransferStatus  = '0'  where PPMID = ?"
				+ "   and MatTransferStatus  = '1' ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(Status_Change_After_Transfer_Button_click, new Object[] { Status, PPMID });

	}

	public void Status_Change_After_Transfer_Button_click_ps(String Status,
															 String HDCCMID) {

		String Status_Change_After_Transfer_Button_click = "update  hdccmpsmaterialrequestandissue set Status = ?"
				+ "  , MatIssueStatus = '0' ,   MatRequestStatus = '0' , MatTransferStatus  = '0'  where HDCCMID = ?"
				+ "   and MatTransferStatus  = '1' ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(Status_Change_After_Transfer_Button_click, new Object[] { Status, HDCCMID });

	}

	/**
	 * Exceptions are logged and swallowed, and the row id from insert is not returned, so a failed
	 * insert shows up only in the log.
	 */
	public void Insert_Material_ALLStoreStock(String MaterialCode,
											  String MaterialName, String MaterialId, String WarehouseID,
											  String WarehouseName, String StoreID, String StoreName,
											  String Stock, String WBS) {

		try {

			ContentValues values = new ContentValues();

			values.put("MaterialCode", MaterialCode);

			values.put("MaterialName", MaterialName);
			values.put("MaterialID", MaterialId);
			values.put("WareHouseID", WarehouseID);
			values.put("WareHouseName", WarehouseName);
			values.put("StoreID", StoreID);
			values.put("StoreName", StoreName);
			values.put("Stock", Stock);
			values.put("WBS", WBS);

			db = DBHelper.getWritableDatabase();
			db.insert("hdccmmaterialallstorestock", null, values);
			Log.i("ok", MaterialName);

		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}
}
