package com.ellaren.v3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
	    DatabaseHelper DBHelper;
		
		SQLiteDatabase db;

		final Context context;

		static final String TAG = "DBAdapter";

		public static String localurl = "fm-server.example:8000/Smfv2DemoAndroidTest";
		public static String serverurl = "fm-server.example:8000/Smfv2DemoAndroidTest";

		String upload_url = "/Smfv2DemoAndroidTest/uploadzip/";
		String ftp_host = "fm-server.example";
		String ftp_username = "administrator";
		String ftp_password = "FTP_PASSWORD_PLACEHOLDER";
		int ftp_port = 21;

		String LoginImage = "";
		String SplashTopImage = "";
		String SplashBottomImage = "";

		public static final String TABLE_HDCCM_ROOTCAUSE = "hdccmrootcause";

		/**
		 * Every statement uses "if not exists", so running the whole set again on an existing
		 * database leaves tables and data intact.
		 */
		static final String TABLE_CREATE_RM_BDMSECONDARYEMP = "create table if not exists rmbdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsBDM text,updation text);";
		/**
		 * SQLite gives the ntext type TEXT affinity because the name contains "TEXT", so these
		 * columns behave as plain text.
		 */
		static final String TABLE_CREATE_RM_BDMSUPER = "create table if not exists rmsupervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, bdmid ntext ,workorderno ntext ,status ntext, supervisorstatus ntext,supervisorremark ntext, technicianid ntext ,building ntext, techstarttime ntext, techendtime ntext, workorderdate ntext, assetid ntext, LocalityID ntext, techremark ntext, supervisorid ntext, supersign ntext, superstarttime ntext, superendtime ntext, contractid ntext, currectiveaction ntext, routecause ntext, carriedout ntext, spot ntext, periority ntext, complainername ntext, complainnature ntext, contactnumber ntext,offline ntext,description ntext,rating text,feedback text); ";
		static final String TABLE_CREATE_RM_BDM_INVOICE = "create table if not exists rmBdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT,Bdmid text,Narration text,Amount text);";
		/**
		 * SQLite gives the Date columns NUMERIC affinity. Date strings that are not numbers stay
		 * stored as text, but purely numeric values are converted. The upload and location columns
		 * default to '0' when an insert leaves them out.
		 */
		static final String TABLE_CREATE_RM_CCM = "create table if not exists rmccm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,WorkOrderDate Date,ComplainerName text,PriorityName text,RootCause Date,Status text ,SpotName text,BuildingName text,DivisionName text,MobileNo text,StartTime Date,EndTime Date,Observation text,IsAlerted text,LocalityID text,LocalityName text,PriorityIDPK text,Sign text,ITCFlag text DEFAULT '0',CCMTargetTypeID,MaintenanceDuration text,OccupantSign text,ContractID text,ContractName text,Updation text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',Description text,IsDefective text,latitude text DEFAULT '0',longitude text DEFAULT '0',OccupantRemark text DEFAULT '0',OccupantName text DEFAULT '0',OccupantMobileNo text DEFAULT '0',OccupantEmailID text DEFAULT '0');";
		static final String TABLE_CREATE_RM_CCMSECONDARYEMP = "create table if not exists rmccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsCCM text,updation text);";
		static final String TABLE_CREATE_RM_MATERIALREQUESTED = "create table if not exists rmmaterialrequested(_id integer PRIMARY KEY AUTOINCREMENT,ccmid text,materialid text,quantity text,usedqty text);";
		static final String TABLE_CREATE_RM_MATERIALREQUESTED_FOR_VIEW = "create table if not exists rmccmmaterialrequestedforviewinbdm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,MaterialID text,Qty text,UsedQty text);";
		static final String TABLE_CREATE_RM_SUP_COST_NARRATION_LIST_TABLE = "create table if not exists rmSupplimentaryCostNarrationList(_id integer PRIMARY KEY AUTOINCREMENT,rmwoid text,CCMSupID text,Narration text,Amount text);";
		static final String TABLE_CREATE_RM_SUP_COST_TABLE = "create table if not exists rmSupplementaryMaster(_id integer PRIMARY KEY AUTOINCREMENT,CCMSupID text,SupplimentryCode text,SupplimentryName text);";
		static final String TABLE_CREATE_SECONDARYEMP = "create table if not exists secondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsPPM text);";
		static final String TABLE_CREATE_SECONDARYEMPS = "create table if not exists secondaryemps(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,SecStaffID text,username text,ID text,IsPPM text,LocalityID text,updation text);";
		static final String TABLE_CREATE_SERVICETYPE = "create table if not exists ServiceTypeList(_id integer PRIMARY KEY AUTOINCREMENT,ServiceTypeName text,ServiceTypeIDPK text);";
		static final String TABLE_CREATE_SESSION = "create table if not exists Session(_id integer PRIMARY KEY AUTOINCREMENT,Sessionid text);";
		static final String TABLE_CREATE_SHAREDPREFERENCES_DETAIL = "create table if not exists sharedpreferences_details(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,UserName text,IsLogin text,TokenStatus text,TokenToServer text,TokenGenerated text,EmployeeType text,Division text,DeviceSuppoert text,SessionID text);";
		static final String TABLE_CREATE_SPINNER_LOCATIONDETAIL = "create table if not exists spinner_location(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,LocalityCode text ,LocalityName text,LocalityIDPK text)";
		/**
		 * This table and spinner_item declare no _id column, unlike the rest. SQLite still keeps
		 * its hidden rowid.
		 */
		static final String TABLE_CREATE_SPINNER_SERVICEORDER = "create table if not exists spinner_serviceorder(ServiceOrderName text,ServiceOrderCode text)";
		static final String TABLE_CREATE_SPINNER_SPOTDETAIL = "create table if not exists spinner_spot(_id integer PRIMARY KEY AUTOINCREMENT,SpotCode text ,SpotName text,SpotIDPK text ,FloorCode text ,FloorName text,FloorIDPK text ,BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)";
		static final String TABLE_CREATE_STAFF = "create table if not exists login(_id integer PRIMARY KEY AUTOINCREMENT,userid text,username text,password text,issupervisor text,isprimary text,contractid text,localityid text);";
		static final String TABLE_CREATE_STANDBYSTATUS = "create table if not exists standbystatus(_id integer PRIMARY KEY AUTOINCREMENT,ppmid text,timefrom text,timeto text,status text,orderno text,worktype text,updation text);";
		static final String TABLE_CREATE_STATUS = "create table if not exists status(_id integer PRIMARY KEY AUTOINCREMENT,checkstatusid text,checkstatusname text,isrunningstat text);";
		static final String TABLE_CREATE_SUBCOMPONENTS = "create table if not exists subcomponent(_id integer PRIMARY KEY AUTOINCREMENT,subcomponentid text,subcomponentname text,assetid text,tagno text,building text,floor text,technicialspecification text);";
		static final String TABLE_CREATE_TABLEUPDATION = "create table if not exists TableUpdation(_id integer PRIMARY KEY AUTOINCREMENT,TableName text,TableUpdation text,TableID text);";
		static final String TABLE_CREATE_TEMP = "create table if not exists temp(_id integer PRIMARY KEY AUTOINCREMENT,localityid text,contractid text);";
		static final String TABLE_CREATE_TEMPSUPER = "create table if not exists tempsuper(_id integer PRIMARY KEY AUTOINCREMENT,supervisorid text,supervisorname text);";
		static final String TABLE_CREATE_USER_NOTIFICATION_TOKEN = "create table if not exists userToken(_id integer PRIMARY KEY AUTOINCREMENT, UserID text,Username text , UserToken text ,CreationDateTime text, DeleteStat text);";
		static final String TABLE_CREATE_WORKORDERSTATUS = "create table if not exists WorkorderStat(_id integer PRIMARY KEY AUTOINCREMENT, WOID text,StepNumber text,StepName text,ActivityName text,ActivityDetName text,Status text,Type text,TempChar1 text,TempChar2 text,TempChar3 text);";
		static final String TABLE_CREATE_WORKORDER_NAVIGATE = "create table if not exists WorkorderNavigate(_id integer PRIMARY KEY AUTOINCREMENT, WOID text,Type text,IsFinal text,IsNextDayPPM text,IsDefect text,TempChar1 text,TempChar2 text,TempChar3 text);";
		static final String TABLE_CREAT_COMPLAINT_NATURE = "create table if not exists NatureOfComplaint(_id integer PRIMARY KEY AUTOINCREMENT,ComplaintNatureName text,ComplaintNatureID text);";
		static final String TABLE_CREAT_DISCIPLINEDETAILS = "create table if not exists DisciplineDetail(_id integer PRIMARY KEY AUTOINCREMENT,DisciplineName text,DisciplineIDPK text);";
		static final String TABLE_CREAT_PRIORITY = "create table if not exists PriorityTypeList(_id integer PRIMARY KEY AUTOINCREMENT,PriorityIDPK text,PriorityName text);";

		/**
		 * Opening the helper does not open a database. db stays null until a query or update
		 * method fetches a handle.
		 */
		public DBAdapter(Context context) {
			this.context = context;
			DBHelper = new DatabaseHelper(this.context);
		}

		static final String TABLE_CREATE_STORE_TAGNO = "create table if not exists store_tagno"
		+ "(_id integer PRIMARY KEY AUTOINCREMENT, ScannedTag text,"+ "MatchedTag text , MissingTag text ,MisplacedTag text, Status text);";
		
		/**
		 * Writes through the db field, which only the query and update methods in this class
		 * assign, so one of them must have run first. Every flag column starts at "0" for a
		 * freshly scanned tag.
		 */
		public void InsertIntoTagno(String ScannedTag ){
			ContentValues insertValues1 = new ContentValues();
			insertValues1.put("ScannedTag", ScannedTag);
			insertValues1.put("MatchedTag", "0");
			insertValues1.put("MissingTag", "0");
			insertValues1.put("MisplacedTag", "0");
			insertValues1.put("Status", "0");
			db.insert("store_tagno", null, insertValues1);
		}

		/**
		 * Each row denormalises one contract, locality, building, floor and spot path, so one row
		 * stands for one selectable spot.
		 */
		static final String TABLE_CREATE_SPINNER_ITEM = "create table if not exists spinner_item" + "(UserID text,ContractCode text ,ContractName text,LocalityCode text,LocalityName text," +
				  "ContractID text,LocalityID text," +
				  "BuildingID text,BuildingName text," +
				  "FloorID text,FloorName text," +
				  "SpotID text,SpotName text)";
		/**
		 * One call stores one full location path. Parameters map one-to-one to the spinner_item
		 * columns.
		 */
		public void InsertIntoSpinerItem(String UserID ,String ContractCode,String ContractName,String LocalityCode,String LocalityName,String ContractID,String LocalityID,String BuildingID,String BuildingName,String FloorID,String FloorName,String SpotID,String SpotName){
			ContentValues insertValues = new ContentValues();
			insertValues.put("UserID", UserID);
			insertValues.put("ContractCode", ContractCode);
			insertValues.put("ContractName", ContractName);
			insertValues.put("LocalityCode", LocalityCode);
			insertValues.put("LocalityName", LocalityName);
			insertValues.put("ContractID", ContractID);
			insertValues.put("LocalityID", LocalityID);
			insertValues.put("BuildingID", BuildingID);
			insertValues.put("BuildingName", BuildingName);
			insertValues.put("FloorID", FloorID);
			insertValues.put("FloorName", FloorName);
			insertValues.put("SpotID", SpotID);
			insertValues.put("SpotName", SpotName);
			db.insert("spinner_item", null, insertValues);
		}

		static final String TABLE_CREATE_SPINNER_CONTRACTDETAIL = "create table if not exists spinner_contract" + "(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,ContractCode text ,ContractName text,ContractIDPK text)";

		public void InsertIntoSpinerContractDetail(String UserID ,String ContractCode,String ContractName,String ContractIDPK){
			ContentValues insertValues = new ContentValues();
			Log.i("insert_locality", ""+ContractName +"result"+ContractCode);
			insertValues.put("UserID", UserID);
			insertValues.put("ContractCode", ContractCode);
			insertValues.put("ContractName", ContractName);
			insertValues.put("ContractIDPK", ContractIDPK);
			db.insert("spinner_contract", null, insertValues);
		}

		public void InsertIntoExistingPPMWo(String WorkOrder ,String WoDate,String WoStatus,String ContractName,String LocalityName,String BuildingName,String FloorName,String SpotName){
			ContentValues insertValues = new ContentValues();
			insertValues.put("WorkOrder", WorkOrder);
			insertValues.put("WoDate", WoDate);
			insertValues.put("WoStatus", WoStatus);
			insertValues.put("ContractName", ContractName);
			insertValues.put("LocalityName", LocalityName);
			insertValues.put("BuildingName", BuildingName);
			insertValues.put("FloorName", FloorName);
			insertValues.put("SpotName", SpotName);
			Log.i("return_exwo", "Insert"+ WorkOrder);
			db.insert("ExistingPPMWo", null, insertValues);

		}

		public void InsertIntoPPMWoAssetList(String AssetIDPK ,String AssetTagNo,String EquipmentName,String Barcode){
			ContentValues insertValues = new ContentValues();
			insertValues.put("AssetIDPK", AssetIDPK);
			insertValues.put("AssetTagNo", AssetTagNo);
			insertValues.put("EquipmentName", EquipmentName);
			insertValues.put("Barcode", Barcode);
			// New assets start unselected ("0"). The UpdatePPMWoAssetStatus method changes the
			// flag.
			insertValues.put("CheckStatus", "0");

			db.insert("PPMWoAssetList", null, insertValues);

		}

		public void InsertIntoPPMWoFrequencyList(String FrequencyIDPK ,String FrequencyCode,String FrequencyName){
			ContentValues insertValues = new ContentValues();
			insertValues.put("FrequencyIDPK", FrequencyIDPK);
			insertValues.put("FrequencyCode", FrequencyCode);
			insertValues.put("FrequencyName", FrequencyName);
			insertValues.put("CheckStatus", "0");

			db.insert("PPMWoFrequencyList", null, insertValues);

		}

		public void InsertIntoPPMWoListForAssign(String WorkOrder ,String WoDate,String WoStatus,String CreationAssetIDPK){
			ContentValues insertValues = new ContentValues();
			insertValues.put("WorkOrder", WorkOrder);
			insertValues.put("WoDate", WoDate);
			insertValues.put("WoStatus", WoStatus);
			// Starts unselected, so a fresh work order never shows in getPPMWoListForAssign until
			// its flag is set to "1".
			insertValues.put("CheckStatus", "0");
			insertValues.put("CreationAssetIDPK", CreationAssetIDPK);

			db.insert("PPMWoListForAssign", null, insertValues);

		}

		public void InsertIntoPPMEmployeeList(String EmployeeIDPK ,String EmployeeName){
			ContentValues insertValues = new ContentValues();
			insertValues.put("EmployeeIDPK", EmployeeIDPK);
			insertValues.put("EmployeeName", EmployeeName);
			// Starts unselected, so a new employee is absent from getPPMEmployeeListForAssign
			// until flagged "1".
			insertValues.put("CheckStatus", "0");
			db.insert("PPMEmployeeList", null, insertValues);

		}

		public Cursor getPPMWoListForAssign()
		{
			db = DBHelper.getReadableDatabase();

			// Rows are inserted with CheckStatus "0". Only those flipped to "1" by
			// UpdatePPMWoListForAssignStatus are returned.
			String query = "Select * from PPMWoListForAssign where CheckStatus ='1'";
			Cursor cursor = db.rawQuery(query,null);
			return cursor;
		}

		public Cursor getPPMEmployeeListForAssign()
		{
			db = DBHelper.getReadableDatabase();
			// Distinct collapses employees inserted more than once with the same id, name and
			// flag.
			String query = "Select Distinct EmployeeIDPK,EmployeeName,CheckStatus from PPMEmployeeList where CheckStatus ='1'";

			Cursor cursor = db.rawQuery(query, null);
			return cursor;
		}

		public Cursor getSecondaryEmpDetails(String EmployeeIDPK)
		{
			// Returns every other employee whatever their CheckStatus. The id is compared as text,
			// so "7" and "07" differ.
			String query = "Select Distinct EmployeeIDPK,EmployeeName,CheckStatus from PPMEmployeeList where EmployeeIDPK<>?";
			db = DBHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(EmployeeIDPK)});
			return cursor;

		}

		public Cursor getPPMAssetDetails()
		{
			db = DBHelper.getReadableDatabase();

			// CheckStatus is part of the Distinct, so one asset with mixed flags across duplicate
			// rows appears once per flag value.
			String query = "Select Distinct AssetIDPK,AssetTagNo,EquipmentName,Barcode,CheckStatus from PPMWoAssetList";
			Cursor cursor = db.rawQuery(query,null);
			return cursor;
		}

		public Cursor getPPMAssetWoList()
		{
			db = DBHelper.getReadableDatabase();

			String query = "Select Distinct WorkOrder,WoDate,WoStatus,CheckStatus,CreationAssetIDPK from PPMWoListForAssign";


			Cursor cursor = db.rawQuery(query,null);
			return cursor;
		}

		/**
		 * Case rules follow SQLite LIKE, which ignores case only for ASCII letters.
		 */
		public Cursor getPPMAssetWoListFilter(String searchString)
		{
			// The value is bound as a parameter and wrapped in wildcards by SQL concatenation, so
			// a search for "12" matches WorkOrder "WO-1234" or a WoDate holding "12". The same
			// value fills all three placeholders.
			String query = "SELECT Distinct WorkOrder,WoDate,WoStatus,CheckStatus,CreationAssetIDPK from PPMWoListForAssign where" +
					" (WorkOrder like '%' || ? || '%' or WoDate like '%' || ? || '%' or WoStatus like '%' || ? || '%')";

			db = DBHelper.getReadableDatabase();
			// String.valueOf on a null String yields the text "null", so a null search looks for
			// that literal word rather than matching everything.
			String search = String.valueOf(searchString);
			Cursor cursor = db.rawQuery(query, new String[]{search, search, search});
			return cursor;

		}

		public Cursor getPPMWODetails()
		{
			db = DBHelper.getReadableDatabase();

			// Inner join: a ppm row whose assetid has no smiasset row is left out, and an assetid
			// repeated in smiasset yields one row per match.
			String query = "select smiasset.Latitude,smiasset.Longitude,ppm.workorderno,ppm.status,ppm.contractname,ppm.localityname,ppm.building from smiasset inner join ppm " +
					"on ppm.assetid=smiasset.assetid";
			Cursor cursor = db.rawQuery(query,null);
			return cursor;
		}

		public String[] getSpinnerPPMEmployeeList(){
			// This local handle shadows the field, so this method leaves the field db unchanged
			// for the insert methods.
			SQLiteDatabase db = DBHelper.getReadableDatabase();
			Cursor cur = db.rawQuery("SELECT EmployeeName FROM PPMEmployeeList", null);
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty array is returned.
			cur.moveToFirst();
			List<String> spinnerPPMWoList = new ArrayList<String>();

			while (!cur.isAfterLast()) {
				spinnerPPMWoList.add(cur.getString(cur.getColumnIndex("EmployeeName")));
				cur.moveToNext();
			}

			cur.close();
			// Names come back in cursor order and may repeat, since this query has no Distinct.
			return spinnerPPMWoList.toArray(new String[spinnerPPMWoList.size()]);

		}

		/**
		 * Names are not unique in PPMEmployeeList, so this can return several ids. The caller sees
		 * them in cursor order.
		 */
		public Cursor getEmployeeID(String EmployeeName)
		{
			String query = "Select  EmployeeIDPK from PPMEmployeeList where EmployeeName=?";
			db = DBHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(EmployeeName)});
			return cursor;
		}


		public Cursor getHDCCMDetails()
		{
			db = DBHelper.getReadableDatabase();

			String query = "Select * from hdccm";
			Cursor cursor = db.rawQuery(query,null);
			return cursor;
		}

		public Cursor getHDBDMDetails()
		{
			db = DBHelper.getReadableDatabase();

			String query = "Select * from hdbdm";
			Cursor cursor = db.rawQuery(query,null);
			return cursor;
		}

		/**
		 * The flag is compared as text, so pass "0" or "1" as stored by the insert and update
		 * methods.
		 */
		public Cursor getPPMAssetStatus(String CheckStatus)
		{
			String query = "Select * from PPMWoAssetList where CheckStatus =? ";

			db = DBHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(CheckStatus)});
			return cursor;
		}

		public void UpdatePPMWoAssetStatus(String AssetIDPK,String CheckStatus ){



			// Every row carrying this AssetIDPK is updated, because the insert methods do not stop
			// the same asset from being added twice.
			String UPDATE_STATUS="update PPMWoAssetList SET CheckStatus =? where AssetIDPK = ?";

			db = DBHelper.getWritableDatabase();
			db.execSQL(UPDATE_STATUS, new Object[]{String.valueOf(CheckStatus), String.valueOf(AssetIDPK)});


		}

		public Cursor getCheckStatus(String AssetIDPK)
		{
			// Distinct reduces duplicate rows for the asset to one flag when they all agree. If
			// they disagree, several rows come back.
			String query = "Select Distinct CheckStatus from PPMWoAssetList where AssetIDPK=?";
			db = DBHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(AssetIDPK)});
			return cursor;

		}

		public void UpdatePPMWoListForAssignStatus(String WorkOrder,String CheckStatus ){

			// Updates all rows with this WorkOrder, matching the selection read back by
			// getPPMWoListForAssign.
			String UPDATE_STATUS="update PPMWoListForAssign SET CheckStatus =? where WorkOrder = ?";

			db = DBHelper.getWritableDatabase();
			db.execSQL(UPDATE_STATUS, new Object[]{String.valueOf(CheckStatus), String.valueOf(WorkOrder)});
		}


		public Cursor getCheckStatusPPMWoAssetList(String WorkOrder)
		{

			String query = "Select Distinct CheckStatus from PPMWoListForAssign where WorkOrder=?";
			db = DBHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(WorkOrder)});
			return cursor;
		}

		public Cursor getCheckStatusSecondaryEmp(String EmployeeIDPK)
		{
			String query = "Select Distinct CheckStatus from PPMEmployeeList where EmployeeIDPK=?";
			db = DBHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(EmployeeIDPK)});
			return cursor;

		}

		public void UpdatePPMEmployeeListStatus(String EmployeeIDPK,String CheckStatus ){

			// Updates all duplicate rows of the employee together, so the Distinct reads stay one
			// row per employee.
			String UPDATE_STATUS="update PPMEmployeeList SET CheckStatus =? where EmployeeIDPK = ?";

			db = DBHelper.getWritableDatabase();
			db.execSQL(UPDATE_STATUS, new Object[]{String.valueOf(CheckStatus), String.valueOf(EmployeeIDPK)});


		}

		public String[] getSpinnerPPMWoFrequencyListStringArray(){
			SQLiteDatabase db = DBHelper.getReadableDatabase();
			Cursor cur = db.rawQuery("SELECT Distinct FrequencyName FROM PPMWoFrequencyList", null);
			cur.moveToFirst();
			List<String> spinnerPPMWoList = new ArrayList<String>();

			while (!cur.isAfterLast()) {
				// Distinct keeps each frequency name once even when several ids share it.
				spinnerPPMWoList.add(cur.getString(cur.getColumnIndex("FrequencyName")));
				cur.moveToNext();
			}

			cur.close();
			return spinnerPPMWoList.toArray(new String[spinnerPPMWoList.size()]);
		}

		public String[] getSpinnerEmployeeListStringArray(){
			SQLiteDatabase db = DBHelper.getReadableDatabase();
			Cursor cur = db.rawQuery("SELECT username FROM secondaryemps", null);
			cur.moveToFirst();
			List<String> spinnerPPMWoList = new ArrayList<String>();

			while (!cur.isAfterLast()) {
				spinnerPPMWoList.add(cur.getString(cur.getColumnIndex("username")));
				cur.moveToNext();
			}

			cur.close();
			return spinnerPPMWoList.toArray(new String[spinnerPPMWoList.size()]);
		}


		// Table for Selected Store Stock
		static final String TABLE_CREATE_SELECTED_STORE_STOCK = "create table if not exists hdccmmaterialselectedstorestock" + "(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,UserID text,FromStoreID text,FromWareHouseID text,ToStoreID text,ToWareHouseID text,Qty text,Status text);";



		public void InsertIntoIncidentContract(String UserID ,String ContractCode,String ContractName,String ContractID){
			ContentValues insertValues = new ContentValues();
			insertValues.put("ContractCode", ContractCode);
			insertValues.put("ContractName", ContractName);
			insertValues.put("ContractID", ContractID);
			Log.i("serviceURL_CA", "Insert data"+ ContractCode);
			db.insert("incidentContract", null, insertValues);

		}

		public void InsertIntoSpinerLocationDetail(String UserID ,String LocalityCode,String LocalityName,String LocalityIDPK){
			ContentValues insertValues = new ContentValues();
			insertValues.put("UserID", UserID);
			insertValues.put("LocalityCode", LocalityCode);
			insertValues.put("LocalityName", LocalityName);
			insertValues.put("LocalityIDPK", LocalityIDPK);

			db.insert("spinner_location", null, insertValues);

		}

		static final String TABLE_CREATE_SPINNER_BUILDINGDETAIL = "create table if not exists spinner_building" + "(_id integer PRIMARY KEY AUTOINCREMENT,BuildingCode text ,BuildingName text,BuildingIDPK text ," +
				"LocalityCode text ,LocalityName text,LocalityIDPK text)";
		/**
		 * Locality fields are repeated on each building row, so buildings can be filtered by
		 * locality without a join.
		 */
		public void InsertIntoSpinerBuildingDetail(String BuildingCode ,String BuildingName,String BuildingIDPK,String LocalityCode,String LocalityName,String LocalityIDPK){
			ContentValues insertValues = new ContentValues();
			insertValues.put("BuildingCode", BuildingCode);
			insertValues.put("BuildingName", BuildingName);
			insertValues.put("BuildingIDPK", BuildingIDPK);

			insertValues.put("LocalityCode", LocalityCode);
			insertValues.put("LocalityName", LocalityName);
			insertValues.put("LocalityIDPK", LocalityIDPK);
			db.insert("spinner_building", null, insertValues);

		}

		static final String TABLE_CREATE_SPINNER_FLOORDETAIL = "create table if not exists spinner_floor" + "(_id integer PRIMARY KEY AUTOINCREMENT,FloorCode text ,FloorName text,FloorIDPK text ,BuildingCode text ," +
				"BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)";

		/**
		 * Each floor row carries its building and locality, so a floor list can be filtered at
		 * either level directly.
		 */
		public void InsertIntoSpinerFloorDetail(String FloorCode ,String FloorName,String FloorIDPK,String BuildingCode,String BuildingName,String BuildingIDPK,String LocalityCode,String LocalityName,String LocalityIDPK){
			ContentValues insertValues = new ContentValues();
			insertValues.put("FloorCode", FloorCode);
			insertValues.put("FloorName", FloorName);
			insertValues.put("FloorIDPK", FloorIDPK);

			insertValues.put("BuildingCode", BuildingCode);
			insertValues.put("BuildingName", BuildingName);
			insertValues.put("BuildingIDPK", BuildingIDPK);
			insertValues.put("LocalityCode", LocalityCode);
			insertValues.put("LocalityName", LocalityName);
			insertValues.put("LocalityIDPK", LocalityIDPK);
			db.insert("spinner_floor", null, insertValues);

		}
	}
