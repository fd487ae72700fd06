package com.ellaren.v3;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import java.util.ArrayList;

public class DBAdapter {
	public static String localurl = "fmserver.example:8000/DemoAppService";
	public static String serverurl = "fmserver.example:8000/DemoAppService";
	String LoginImage = "", SplashTopImage = "", SplashBottomImage = "";
	final Context context;

	DatabaseHelper DBHelper;
	SQLiteDatabase db;

	/**
	 * "if not exists" makes every statement a no-op for a table that already exists. Running this
	 * again keeps existing rows, but it never adds columns to an older table. The version
	 * arguments are not read.
	 */
	public static void onCustomizeDBTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("create table if not exists sharedpreferences_details(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,UserName text," +
				"IsLogin text,TokenStatus text,TokenToServer text,TokenGenerated text,EmployeeType text,Division text,DeviceSuppoert text,SessionID text);");

		db.execSQL("create table if not exists spinner_contract(_id integer PRIMARY KEY AUTOINCREMENT,UserID text," +
				"ContractCode text ,ContractName text,ContractIDPK text)");

		db.execSQL("create table if not exists spinner_location(_id integer PRIMARY KEY AUTOINCREMENT,UserID text," +
				"LocalityCode text ,LocalityName text,LocalityIDPK text)");

		db.execSQL("create table if not exists spinner_building(_id integer PRIMARY KEY AUTOINCREMENT,BuildingCode text ,BuildingName text," +
				"BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

		db.execSQL("create table if not exists spinner_floor(_id integer PRIMARY KEY AUTOINCREMENT,FloorCode text ,FloorName text,FloorIDPK text " +
				",BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

		db.execSQL("create table if not exists spinner_spot(_id integer PRIMARY KEY AUTOINCREMENT,SpotCode text ,SpotName text,SpotIDPK text " +
				",FloorCode text ,FloorName text,FloorIDPK text ," +
				"BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

	}

	/**
	 * The insert methods use the db field as it stands and do not fetch a database themselves.
	 * Call open(), or any query method that reassigns db, before inserting.
	 */
	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// The db field still refers to the closed database afterwards. Inserts will fail until
		// open() or a query method reassigns it.
		DBHelper.close();
	}

	public void InsertIntoSpinerSpotDetail(String spotCode, String spotName, String spotIDPK,
			String floorCode, String floorName, String floorIDPK,
			String buildingCode, String buildingName, String buildingIDPK,
			String localityCode, String localityName, String localityIDPK) {
		ContentValues content = new ContentValues();
		content.put("SpotCode", spotCode);
		content.put("SpotName", spotName);
		content.put("SpotIDPK", spotIDPK);
		content.put("FloorCode", floorCode);
		content.put("FloorName", floorName);
		content.put("FloorIDPK", floorIDPK);
		content.put("BuildingCode", buildingCode);
		content.put("BuildingName", buildingName);
		content.put("BuildingIDPK", buildingIDPK);
		content.put("LocalityCode", localityCode);
		content.put("LocalityName", localityName);
		content.put("LocalityIDPK", localityIDPK);
		// insert() reports failure by returning -1, and that value is dropped here. A failed row
		// leaves no trace for the caller, and the same holds for every insert below.
		db.insert("spinner_spot", null, content);
	}



	public void InsertIntoAssetTag(String assetIDPK, String assetTagNo, String equipmentName,
								   String barcode, String rFID, String mappedStatus,
								   String matchedAsset, String misplacedAsset, String missingAsset) {
		ContentValues content = new ContentValues();
		content.put("AssetIDPK", assetIDPK);
		content.put("AssetTagNo", assetTagNo);
		content.put("EquipmentName", equipmentName);
		content.put("Barcode", barcode);
		content.put("RFID", rFID);
		content.put("MappedStatus", mappedStatus);
		content.put("MatchedAsset", matchedAsset);
		content.put("MisplacedAsset", misplacedAsset);
		content.put("MissingAsset", missingAsset);
		db.insert("asset_taglist", null, content);
	}


	public Cursor getDeleteAssetTag(){
		db = DBHelper.getWritableDatabase();
		String QRY = "Delete from asset_taglist ";
		return db.rawQuery(QRY, null);
	}

	// Gets the Base-64 image stored for the given picture row
	public ArrayList<ServerConfigInfo> BaseToImageView_ArriveOnSite_New(String Ids, String Type, String _id) {
		// Each argument goes through String.valueOf, so a null binds as the text "null" and
		// matches no row instead of failing at bind time. If nothing matches, the result is an
		// empty list.
		String BDMArriveOnSite = "SELECT   Imagebasesixtyfour FROM PictureCount  " +
				"where Ids =  ? and  Type = ? and _id = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(BDMArriveOnSite,
				new String[]{String.valueOf(Ids), String.valueOf(Type), String.valueOf(_id)});
		ArrayList<ServerConfigInfo> serverConfigInfoArrayList = new ArrayList<ServerConfigInfo>();
		if (cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToNext();
				ServerConfigInfo serverConfigInfo = new ServerConfigInfo();
				serverConfigInfo.setHDCCMArriveOnSite(cursor.getString(0));
				serverConfigInfoArrayList.add(serverConfigInfo);
			}
		}
		cursor.close();
		return serverConfigInfoArrayList;
	}



	/**
	 * The caller owns the returned cursor and must close it. Every column of each matching picture
	 * row is included.
	 */
	public Cursor getComplaintPicture(String ids, String complaintType) {
		String getComplaintImage = "SELECT  * FROM " + "PictureCount" + " where Ids =  ? and  Type = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(getComplaintImage, new String[]{String.valueOf(ids), String.valueOf(complaintType)});
	}

	public Cursor Take_Barcode_Data() {
		db = DBHelper.getReadableDatabase();
		// _id is kept in the projection for the same CursorAdapter requirement. The caller owns
		// and closes the cursor.
		return db.rawQuery("select "
				+ "_id"
				+ " , "
				+ "BarcodeStatID"
				+ " , "
				+ "BarcodeStatName"
				+ "  from  BarcodeStat ", null);
	}

	public Cursor getLoginTopImage() {
		db = DBHelper.getReadableDatabase();
		return db.rawQuery("Select * from GlobalURL", null);
	}

	public String[] getSpinnerSelect_UserName(String id) {
		Cursor cursor = DBHelper.getReadableDatabase()
				.rawQuery("select * from hdccmsecondaryemp where ID = ? and IsCCM = 'True'",
						new String[]{String.valueOf(id)});
		// On an empty result isAfterLast() is already true, so the loop is skipped and an empty
		// array is returned.
		cursor.moveToFirst();
		ArrayList list = new ArrayList<>();
		while (!cursor.isAfterLast()) {
			list.add(cursor.getString(cursor.getColumnIndex("username")));
			cursor.moveToNext();
		}
		cursor.close();
		return (String[]) list.toArray(new String[list.size()]);
	}

	public Cursor hdccmsecemplDateGreater(String employeeId, String id) {
		// LIMIT 1 keeps only the row with the greatest enddate for this employee and ID. If
		// several rows tie, any one of them may be returned.
		String sql = "select * from hdccmselectedsecondaryemp where employeeid =? and ID=?"
				+ " ORDER BY enddate DESC LIMIT 1 ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(employeeId), String.valueOf(id)});
	}

	public Cursor hdccmsecemployeeselect(String employeeId, String id) {
		String sql = "select * from hdccmselectedsecondaryemp where employeeid =? and ID=? ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(employeeId), String.valueOf(id)});
	}

	public void hdccmselectedsecondaryemp(String EmployeeName, String StartDate, String EndDate,
			String TotalMinutes, String TargetDuration, String EmployeeID, String ID) {
		ContentValues values = new ContentValues();
		values.put("employeename", EmployeeName);
		values.put("startdate", StartDate);
		values.put("enddate", EndDate);
		values.put("totalminutes", TotalMinutes);
		values.put("targetduration", TargetDuration);
		values.put("ID", ID);
		values.put("employeeid", EmployeeID);
		db.insert("hdccmselectedsecondaryemp", null, values);
	}

	public void Update_HDCCM_SelectedSecondaryEmp(String EmployeeName, String StartDate, String EndDate,
			String OverallMin, String TargetDuration, String EmployeeID, String ID) {
		// Rows are matched on employeename and ID, not on employeeid as OverallMintime does.
		// totalminutes is left unchanged.
		String sql = "update hdccmselectedsecondaryemp SET OverallMin =?,targetduration=?"
				+ ",startdate=?,enddate=? where employeename = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new Object[]{String.valueOf(OverallMin), String.valueOf(TargetDuration),
				String.valueOf(StartDate), String.valueOf(EndDate), String.valueOf(EmployeeName), String.valueOf(ID)});
	}

	public Cursor TotalMinutesSum(String employeeId, String id) {
		// SUM over no matching rows still returns one row, with NULL in both columns. For two rows
		// with totalminutes "30" and "45", TotalMinutes is 75.
		String sql = "select sum(totalminutes) as TotalMinutes ,sum(targetduration) as TotalTarget from hdccmselectedsecondaryemp where employeeid =?"
				+ " and ID=? ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(employeeId), String.valueOf(id)});
	}

	public void OverallMintime(String employeeId, String id, String overallMin) {
		// This sets OverallMin on every row for the employee and ID, not only one row.
		String sql = "update hdccmselectedsecondaryemp SET OverallMin =? where employeeid = ?"
				+ " and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new Object[]{String.valueOf(overallMin), String.valueOf(employeeId), String.valueOf(id)});
	}

	public Cursor hdccmsecemployeeID(String userName) {
		// IsCCM is compared with the exact text 'True', so rows stored with another spelling or as
		// 1 are not returned.
		String sql = "select StaffID,username,ID,IsCCM,updation from hdccmsecondaryemp where username = ?"
				+ " and IsCCM = 'True'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(userName)});
	}

	public Cursor hdccmsecempleastDate(String id) {
		String sql = "select * from hdccmselectedsecondaryemp where ID=? ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(id)});
	}

	public Cursor hdccmsecemployeefinalupload(String id, String employeeId) {
		String sql = "select * from hdccmselectedsecondaryemp where ID=?  AND employeeid = ? ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(id), String.valueOf(employeeId)});
	}

	public Cursor hdccmsecemployeefinalupload_new(String id) {
		String sql = "select * from hdccmselectedsecondaryemp where ID=? ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(id)});
	}

	public Cursor hdccmsecemplStartFInalupload(String id) {
		String sql = "select * from hdccmselectedsecondaryemp where ID=? ORDER BY startdate ASC LIMIT 1 ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(id)});
	}

	public Cursor hdccmsecemplEndFInalupload(String id) {
		String sql = "select * from hdccmselectedsecondaryemp where ID=? ORDER BY enddate DESC LIMIT 1 ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(id)});
	}

	public Cursor Totalsum(String id) {
		// Same NULL-on-no-rows rule as TotalMinutesSum, but summed across all employees under this
		// ID.
		String sql = "select sum(totalminutes) as Total from hdccmselectedsecondaryemp where ID=? ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(id)});
	}

	public String[] getSpinnerHDBDMSelect_UserName(String id) {
		// This follows the same rules as getSpinnerSelect_UserName, but for rows whose IsBDM is
		// the text 'True'.
		Cursor cursor = DBHelper.getReadableDatabase()
				.rawQuery("select * from hdbdmsecondaryemp where ID = ? and IsBDM = 'True'",
						new String[]{String.valueOf(id)});
		cursor.moveToFirst();
		ArrayList list = new ArrayList<>();
		while (!cursor.isAfterLast()) {
			list.add(cursor.getString(cursor.getColumnIndex("username")));
			cursor.moveToNext();
		}
		cursor.close();
		return (String[]) list.toArray(new String[list.size()]);
	}

	public Cursor hdbdmsecemployeeID(String userName) {
		String sql = "select StaffID,username,ID,IsBDM,updation from hdbdmsecondaryemp where username = ?"
				+ " and IsBDM = 'True'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(userName)});
	}

	public void InsertPPM(String PPMID, String WorkOrderNo, String Status,
	                      String Number, String Staff, String Building,
	                      String StartTime, String EndTime, String Date,
	                      String AssetID, String LocalityID, String Frequency,
	                      String Remarks, String ContractID, String ContractName,
	                      String LocalityName,String Updation ,String Latitude , String Longitude,
	String SLATime ,String SLADateTime) {
		ContentValues content = new ContentValues();
		content.put("ppmid", PPMID);
		content.put("workorderno", WorkOrderNo);
		content.put("status", Status);
		content.put("number", Number);
		content.put("staff", Staff);
		content.put("building", Building);
		content.put("starttime", StartTime);
		content.put("endtime", EndTime);
		content.put("date", Date);
		content.put("assetid", AssetID);
		content.put("localityid", LocalityID);
		content.put("frequency", Frequency);
		content.put("remarks", Remarks);
		content.put("contractid", ContractID);
		content.put("contractname", ContractName);
		content.put("localityname", LocalityName);
		content.put("updation", Updation);
		content.put("latitude" , Latitude);
		content.put("longitude" , Longitude);
		content.put("SLATime" , SLATime);
		content.put("SLADateTime" , SLADateTime);
		db.insert("ppm", null, content);
	}

	public void PPM_TOOLS(String Toolsid, String ToolsName, String ToolsQty,String PPMID) {

		ContentValues content = new ContentValues();
		content.put("ToolsID", Toolsid);
		content.put("ToolsName", ToolsName);
		content.put("ToolsQty", ToolsQty);
		content.put("PPMID", PPMID);
		db.insert("ppmtools", null, content);

	}
	
	public Cursor PPMTools_data_bind_into_Listview(String PPMID) {
		  // Selecting _id first lets this cursor back a CursorAdapter, which requires a column
		  // with that name. The caller must close the returned cursor.
		  String sql = "select "
			         + "_id"
			         + " , "
			         + "ToolsName"
			         + " , "
			         + "ToolsQty"
				     + "  from  " + "" + "ppmtools" + ""
					 + " where PPMID "
		             + " =?"; 
		  db = DBHelper.getReadableDatabase();
		  return db.rawQuery(sql, new String[]{String.valueOf(PPMID)});
	}

	public void InsertToRMCCMHistory(String BDMWorkOrderID, String WorkOrderNo,
                                     String AssetID, String ComplaintNature, String TechnicianID,
                                      String EmployeeName, String WorkOrderDate, String ComplainerName,
                                      String PriorityName, String RootCause, String SpotName,
                                      String BuildingName, String DivisionName, String MobileNo,
                                      String StartTime, String EndTime, String Observation,
                                      String OccupantName, String OccupantMobileNo, String OccupEmail,
                                      String IsAlerted, String LocalityID, String Sign,
                                      String ContractID , String Updation) {

		ContentValues values = new ContentValues();
		values.put("BDMWorkOrderID", BDMWorkOrderID);
		values.put("WorkOrderNo", WorkOrderNo);
		values.put("AssetID", AssetID);
		values.put("ComplaintNature", ComplaintNature);
		values.put("TechnicianID", TechnicianID);
		values.put("EmployeeName", EmployeeName);
		values.put("WorkOrderDate", WorkOrderDate);
		values.put("ComplainerName", ComplainerName);
		values.put("PriorityName", PriorityName);
		values.put("RootCause", RootCause);
		values.put("SpotName", SpotName);
		values.put("BuildingName", BuildingName);
		values.put("DivisionName", DivisionName);
		values.put("MobileNo", MobileNo);
		values.put("StartTime", StartTime);
		values.put("EndTime", EndTime);
		values.put("Observation", Observation);
		values.put("OccupantName", OccupantName);
		values.put("OccupantMobileNo", OccupantMobileNo);
		values.put("OccupEmail", OccupEmail);
		values.put("IsAlerted", IsAlerted);
		values.put("LocalityID", LocalityID);
		values.put("Sign", Sign);
		values.put("ContractID", ContractID);
		values.put("Updation", Updation);

		db.insert("rmccmdetailsforviewinbdm", null, values);
	}

	/**
	 * It has the same columns as InsertToRMCCMHistory but writes to the hdccm table, so a change
	 * to one column list should be made in both.
	 */
	public void InsertToHDCCMHistory(String BDMWorkOrderID, String WorkOrderNo,
			String AssetID, String ComplaintNature, String TechnicianID,
			String EmployeeName, String WorkOrderDate, String ComplainerName,
			String PriorityName, String RootCause, String SpotName,
			String BuildingName, String DivisionName, String MobileNo,
			String StartTime, String EndTime, String Observation,
			String OccupantName, String OccupantMobileNo, String OccupEmail,
			String IsAlerted, String LocalityID, String Sign,String ContractID , String Updation) {

		ContentValues values = new ContentValues();
		values.put("BDMWorkOrderID", BDMWorkOrderID);
		values.put("WorkOrderNo", WorkOrderNo);
		values.put("AssetID", AssetID);
		values.put("ComplaintNature", ComplaintNature);
		values.put("TechnicianID", TechnicianID);
		values.put("EmployeeName", EmployeeName);
		values.put("WorkOrderDate", WorkOrderDate);
		values.put("ComplainerName", ComplainerName);
		values.put("PriorityName", PriorityName);
		values.put("RootCause", RootCause);
		values.put("SpotName", SpotName);
		values.put("BuildingName", BuildingName);
		values.put("DivisionName", DivisionName);
		values.put("MobileNo", MobileNo);
		values.put("StartTime", StartTime);
		values.put("EndTime", EndTime);
		values.put("Observation", Observation);
		values.put("OccupantName", OccupantName);
		values.put("OccupantMobileNo", OccupantMobileNo);
		values.put("OccupEmail", OccupEmail);
		values.put("IsAlerted", IsAlerted);
		values.put("LocalityID", LocalityID);
		values.put("Sign", Sign);
		values.put("ContractID", ContractID);
		values.put("Updation", Updation);

		db.insert("hdccmdetailsforviewinbdm", null, values);
	}


	public void InsertToRMCCMCheckpointHistory(String ComplaintNo,
			String CheckPointName, String CheckStatus, String Remarks,
			String Value, String ComplaintID, String DetailsID,
			String CheckPointID, String SupervisorStatus,
			String SupervisorValue, String SupervisorRemarks,String LocalityID ,
											   String CheckStatusID, String Updation) {

		ContentValues values = new ContentValues();
		values.put("ComplaintNo", ComplaintNo);
		values.put("CheckPointName", CheckPointName);
		values.put("CheckStatus", CheckStatus);
		values.put("Remarks", Remarks);
		values.put("Value", Value);
		values.put("ComplaintID", ComplaintID);
		values.put("DetailsID", DetailsID);
		values.put("CheckPointID", CheckPointID);
		values.put("SupervisorStatus", SupervisorStatus);
		values.put("SupervisorValue", SupervisorValue);
		values.put("SupervisorRemarks", SupervisorRemarks);
		values.put("LocalityID", LocalityID);
		values.put("CheckStatusID", CheckStatusID);
		values.put("Updation", Updation);

		db.insert("rmccmcheckpointdetailsforviewinbdm", null, values);
	}

	/**
	 * This mirrors InsertToRMCCMCheckpointHistory, differing only in the target table.
	 */
	public void InsertToHDCCMCheckpointHistory(String ComplaintNo,
			String CheckPointName, String CheckStatus, String Remarks,
			String Value, String ComplaintID, String DetailsID,
			String CheckPointID, String SupervisorStatus,
			String SupervisorValue, String SupervisorRemarks,String LocalityID ,
											   String CheckStatusID, String Updation) {
		ContentValues values = new ContentValues();
		values.put("ComplaintNo", ComplaintNo);
		values.put("CheckPointName", CheckPointName);
		values.put("CheckStatus", CheckStatus);
		values.put("Remarks", Remarks);
		values.put("Value", Value);
		values.put("ComplaintID", ComplaintID);
		values.put("DetailsID", DetailsID);
		values.put("CheckPointID", CheckPointID);
		values.put("SupervisorStatus", SupervisorStatus);
		values.put("SupervisorValue", SupervisorValue);
		values.put("SupervisorRemarks", SupervisorRemarks);
		values.put("LocalityID", LocalityID);
		values.put("CheckStatusID", CheckStatusID);
		values.put("Updation", Updation);

		db.insert("hdccmcheckpointdetailsforviewinbdm", null, values);
	}



	public void InsertToRMCCMMatrialHistory(String BDMWorkOrderID, String MaterialID,
                                            String Qty, String UsedQty) {

		ContentValues values = new ContentValues();
		values.put("BDMWorkOrderID", BDMWorkOrderID);
		values.put("MaterialID", MaterialID);
		values.put("Qty", Qty);
		values.put("UsedQty", UsedQty);

		db.insert("rmccmmaterialrequestedforviewinbdm", null, values);
	}

	public void InsertToHDCCMMatrialHistory(String BDMWorkOrderID, String MaterialID,
			String Qty, String UsedQty) {

		ContentValues values = new ContentValues();
		values.put("BDMWorkOrderID", BDMWorkOrderID);
		values.put("MaterialID", MaterialID);
		values.put("Qty", Qty);
		values.put("UsedQty", UsedQty);

		db.insert("hdccmmaterialrequestedforviewinbdm", null, values);
	}


	
	/**
	 * This writes the mixed-case column set (SpotID, FloorName, DivisionName and so on) into
	 * smiasset. InsertToAsset writes lowercase spot, floor and division into the same table, so a
	 * row filled by one method leaves the other's columns empty.
	 */
	public void InsertToAssets(String AssetID, String AssetTagNo,
			String AssetName, String Barcode, String IsBDM,
			String Latitude, String Longitude,
			String ContractID, String ContractName, String LocalityID,
			String LocalityName, String BuildingID, String BuildingName,
			String FloorID, String FloorName, String SpotID, String SpotName,
			String DivisionID, String DivisionName, String DisciplineID,
			String EquipmentRefNo,
			String DisciplineName) {
		ContentValues content = new ContentValues();

		content.put("assetid", AssetID);

		content.put("assettagno", AssetTagNo);

		content.put("SpotID", SpotID);
		content.put("SpotName", SpotName);
		content.put("FloorID", FloorID);
		content.put("FloorName", FloorName);
		content.put("DivisionID", DivisionID);
		content.put("DivisionName", DivisionName);

		content.put("assetname", AssetName);

		content.put("BuildingID", BuildingID);
		content.put("BuildingName", BuildingName);

		content.put("DisciplineID", DisciplineID);
		content.put("DisciplineName", DisciplineName);

		content.put("barcode", Barcode);

		content.put("localityid", LocalityID);
		content.put("LocalityName", LocalityName);

		content.put("contractid", ContractID);
		content.put("ContractName", ContractName);

		content.put("IsBDM", IsBDM);

		content.put("Latitude", Latitude);
		content.put("Longitude", Longitude);
		content.put("Longitude", Longitude);
		content.put("EquipmentRefNo", EquipmentRefNo);
		db.insert("smiasset", null, content);
	}


	/**
	 * This is the shorter smiasset row. It has no names, IDs or EquipmentRefNo for spot, floor,
	 * building and locality, only the single text values.
	 */
	public void InsertToAsset(String AssetID, String AssetTagNo, String Spot,
			String Floor, String Division, String AssetName, String Building,
			String Discipline, String Barcode, String LocalityID,
			String ContractID, String IsBDM, 
			String Latitude, String Longitude) {
		ContentValues content = new ContentValues();

		content.put("assetid", AssetID);

		content.put("assettagno", AssetTagNo);
		content.put("spot", Spot);
		content.put("floor", Floor);
		content.put("division", Division);

		content.put("assetname", AssetName);

		content.put("building", Building);

		content.put("discipline", Discipline);
		content.put("barcode", Barcode);

		content.put("localityid", LocalityID);

		content.put("contractid", ContractID);

		content.put("IsBDM", IsBDM);

		content.put("Latitude", Latitude);
		content.put("Longitude", Longitude);
		db.insert("smiasset", null, content);
	}

	/**
	 * This always adds a new row and never replaces an existing one. It reassigns db itself, so it
	 * works without a prior open().
	 */
	public void Global_Service(ServerConfigInfo serverConfigInfo) {
		db = DBHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ServiceURL", serverConfigInfo.ServiceURL);
		values.put("VersionName", serverConfigInfo.VersionName);
		values.put("ReleaseName", serverConfigInfo.ReleaseName);
		values.put("DatabaseVersion", serverConfigInfo.DatabaseVersion);
		values.put("PlaystoreVersion", serverConfigInfo.PlaystoreVersion);
		values.put("ProjectKey", serverConfigInfo.ProjectKey);
		values.put("LoginImage", serverConfigInfo.LoginImage);
		values.put("SplashImageTop", serverConfigInfo.SplashImageTop);
		values.put("SplashImageBottom", serverConfigInfo.SplashImageBottom);
		values.put("TakenPicture", serverConfigInfo.TakenPicture);
		values.put("LoginImagePNG", serverConfigInfo.LoginImagePNG);
		values.put("SplashImageTopPNG", serverConfigInfo.SplashImageTopPNG);
		values.put("SplashImageBottomPNG", serverConfigInfo.SplashImageBottomPNG);
		db.insert("GlobalURL", null, values);
	}

	/******* Bind To Application *************/
	public void DataBindToApplication() {

		String selectQuery = "SELECT  * FROM " + "" + "GlobalURL" + "";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				// Each row overwrites the same application settings and static URLs, so when
				// GlobalURL holds several rows the last one read wins. Global_Service only ever
				// inserts, so rows pile up unless something else clears the table.
				do {
					final MyApplication app = (MyApplication) (MyApplication.getContext());
					// Columns are read by position. Index 0 is skipped and indexes 1 to 9 are
					// taken in the order ServiceURL, VersionName, ReleaseName, DatabaseVersion,
					// PlaystoreVersion, LoginImage, SplashImageTop, SplashImageBottom,
					// TakenPicture. This mapping holds only while GlobalURL keeps that column
					// order.
					app.setServiceURL(cursor.getString(1));
					app.setVersionName(cursor.getString(2));
					app.setReleaseName(cursor.getString(3));
					app.setDatabaseVerion(cursor.getString(4));
					app.setPlayStoreVersion(cursor.getString(5));
					app.setLoginImage(cursor.getString(6));
					app.setSplashImageTop(cursor.getString(7));
					app.setSplashImageBottom(cursor.getString(8));
					app.setTakenPicture(cursor.getString(9));
					// Both static URLs are replaced by the same stored service URL. Until this
					// method runs, they keep their initial values.
					serverurl = app.getServiceURL();
					localurl = app.getServiceURL();
					LoginImage = app.getLoginImage();
					SplashTopImage = app.getSplashImageTop();
					SplashBottomImage = app.getSplashImageBottom();
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
	}

	public boolean checkGlobalURL_has_entries() {
		// All rows are fetched only to be counted. The method returns true when at least one row
		// exists.
		String countQuery = "SELECT  * FROM " + "" + "GlobalURL" + "";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int cnt = cursor.getCount();
		cursor.close();
		if (cnt > 0)
			return true;
		else
			return false;

	}

	public String doGetCurrentReleaseInfo( ) {

		String selectQuery = "SELECT  "+"ReleaseName" +" FROM " + "" + "GlobalURL" + "";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				// This reads the first row, whereas DataBindToApplication keeps the last one, so
				// the two can disagree when GlobalURL has several rows. A NULL ReleaseName comes
				// back as null, not as "".
				return cursor.getString(0);
			}
		}
		return "";
	}

	public String doGetProjectKeyInfo( ) {

		// This returns the ProjectKey from the first row, or "" when GlobalURL is empty. A NULL
		// value comes back as null.
		String selectQuery = "SELECT  "+"ProjectKey" +" FROM " + "" + "GlobalURL" + "";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		}
		return "";
	}

}
