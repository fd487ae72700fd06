package com.ellaren.v3;

/**
 * Column-name keys and CREATE TABLE statements for the local SQLite store. A key reaches a column
 * only if it matches the name in the DDL below letter for letter. SQLite ignores case in column
 * names, so "LocalityID" and "localityid" address the same column, but "correctiveaction" and
 * "currectiveaction" are different columns.
 */
public class DBAdapter {
	
	/**
	 * Every table here except asset_taglist declares _id as INTEGER PRIMARY KEY AUTOINCREMENT.
	 * That makes it an alias of rowid, and SQLite does not reuse ids of deleted rows.
	 */
	static final String KEY_ROWID = "_id";
	
	
	static final String KEY_USERNAME = "username";
	
	
	static final String KEY_TABLEUPDATION = "tableupdation";
	/**
	 * Matches the updation column of ccmsecondaryemp and bdmsecondaryemp. Case-insensitively it
	 * also matches the Updation column of ccm and the checkpoint tables.
	 */
	static final String KEY_SECONDARYUPDATION = "updation";
	
	
	/**
	 * Must stay equal to the table name in TABLE_CREATE_BARCODESTAT; queries use this constant
	 * while the table is created from that string.
	 */
	public static final String TABLE_BARCODESTAT = "BarcodeStat";
	
	/**
	 * Must stay equal to the table name in TABLE_CREATE_ARRIVALSTAT.
	 */
	public static final String TABLE_ARRIVALSTAT = "ArrivalStat";
	
	private static final String MODE_PRIVATE = null;
	
	
	/**
	 * Matches the RunningStatusDetailID column of DSMOperationStatusDetail.
	 */
	static final String KEY_RUNNINGSTATUSDETAILID =  "RunningStatusDetailID";
	/**
	 * Matches the RunningCheckStatusID column of DSMOperationStatusDetail.
	 */
	static final String KEY_RUNNINGCHECKSTATUSID =  "RunningCheckStatusID";
	
	static final String KEY_TABLENAME =  "tablename";
	
	
	/**
	 * "if not exists" lets this run on every open without an error when the table is already
	 * there.
	 */
	static final String TABLE_CREATE_HDSTATUS =
			"create table if not exists hdstatus(_id integer PRIMARY KEY AUTOINCREMENT,checkstatusid text,checkstatusname text,isrunningstat text);";
	
	public static final String KEY__HD_MSRWORKORDERNO = "workorderno";
	public static final String KEY__HD_COMPLAINNATURE = "complainnature";
	public static final String KEY__HD_CCM_CORRECTIVEACTION="correctiveaction";
	public static final String KEY__HD_CCM_CARRIEDOUT="carriedout";
	
	static final String KEY_SUBCOMPONENTID =  "subcomponentid";
	

	static final String KEY_SUBCOMPONENTNAME =  "subcomponentname";
	public static final String KEY_STATUS = "status";
	
	
	static final String KEY_SCFLOOR = "floor";
	static final String KEY_SCBUILDING = "building";
	static final String KEY_SCTAGNO = "tagno";
	static final String KEY_SCASSETID = "assetid";

	// =====================Create Table Name ============================//

	static final String KEY_USERID = "userid";
	static final String KEY_TIMEIN = "timein";
	static final String KEY_TIMEOUT = "timeout";
	
	/**
	 * timein and timeout are declared DATE, so they have NUMERIC affinity. longitude and latitude
	 * are text.
	 */
	static final String TABLE_CREATE_ATTENDANCE =
			"create table if not exists attendance("
					+ "_id integer PRIMARY KEY AUTOINCREMENT,"
					+"userid text,"
					+"longitude text,"
					+"latitude text,"
					+"timein DATE,"
					+"timeout DATE"
					+");";
	/**
	 * count is text, so sorting by it is string order: "10" sorts before "9".
	 */
	static final String TABLE_CREATE_CONFIG =	
	        "create table if not exists config(" 
					+"_id integer PRIMARY KEY AUTOINCREMENT," 
					+"category text," 
					+"status text," 
					+"count text," 
					+"isupdate text," 
					+"localityid text"
					+");";

	// ================================================ SMI ===============================================//
	
	
	public static final String KEY_SECUSERNAME = "username";
	public static final String KEY_SECEMP_SECSTAFFID = "SecStaffID";
	public static final String KEY_SECEMP_LOCALITYID = "LocalityID";
	/**
	 * NVARCHAR(6000) gets TEXT affinity, and SQLite does not enforce the 6000 length. The spaces
	 * before some column names are ignored by the parser.
	 */
	static final String TABLE_CREATE_ASSET =
			"create table if not exists smiasset("
					+"_id integer PRIMARY KEY AUTOINCREMENT,"
					+" assetid text,"
					+"assettagno text,"
					+" SpotID text,"
					+"SpotName text,"
					+"FloorID text,"
					+"FloorName text,"
					+"DivisionID text,"
					+"DivisionName text,"

					+"assetname text,"
					+" BuildingID text,"
					+"BuildingName text,"
					+"DisciplineID text,"
					+"DisciplineName text,"
					+"barcode text ,"
					+"localityid text,"
					+"LocalityName text,"
					+"contractid text,"
					+"ContractName text,"
					+"IsBDM text,"
					+"RFID_TAGID text,"
					+"EquipmentRefNo text,"
					+"Latitude NVARCHAR(6000),"
					+"Longitude NVARCHAR(6000)"
					+");";


	/**
	 * This table has no _id column, only SQLite's hidden rowid. A CursorAdapter needs a column
	 * named _id, so a query feeding one must select "rowid AS _id". The missing trailing semicolon
	 * does not matter for a single statement.
	 */
	static final String TABLE_CREATE_ASSET_TAGLIST = "create table if not exists asset_taglist("
			+"AssetIDPK text,"
			+"AssetTagNo text ,"
			+"EquipmentName text,"
			+"Barcode text,"
			+"RFID text,"
			+"MappedStatus text,"
			+"MatchedAsset text,"
			+"MisplacedAsset text,"
			+"MissingAsset text"
			+")";

	/**
	 * Columns declared "Date" get NUMERIC affinity, because SQLite has no date type. Text that
	 * looks like a number, e.g. "15", is stored as the integer 15, while other text stays text.
	 * currectiveaction, routecause and periority are spelled this way in the schema, and the keys
	 * that address them must keep that spelling.
	 */
	static final String TABLE_CREATE_BDM =
			"create table if not exists bdm(_id integer PRIMARY KEY AUTOINCREMENT,workorderno text,complainnature text,building text,periority text,spot text,complainername text,contactnumber text,bdmid text,workorderdate Date,currectiveaction text ,routecause text,carriedout text,starttime Date,endtime Date,observation text,assetid text,status text,TechnicianID text,Sgn text,OccupantRemark text,OccupantSign text,IsAlerted text,LocalityID text,ContractID text,OccupantName text,Description text,IsDefective text,AssetCondition text,AssetStatus text,OccRating text,IsInvoiced text,ReceivedAmount text,TotalInvoiceAmt text,latitude text,longitude text);";
	/**
	 * RootCause is declared Date, so it has NUMERIC affinity like the time columns, even though it
	 * holds a cause. Updation here is the same column as the lowercase key "updation".
	 */
	static final String TABLE_CREATE_CCM="create table if not exists ccm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,WorkOrderDate Date,ComplainerName text,PriorityName text,RootCause Date,Status text ,SpotName text,BuildingName text,DivisionName text,MobileNo text,StartTime Date,EndTime Date,Observation text,IsAlerted text,LocalityID text,Sign text,ContractID text,Updation text,Description text,IsDefective text,latitude text,longitude text);";
	
/**
 * Unlike the other statements here, this one has no "if not exists". It must run only while
 * supervisorbdm does not exist yet; a second run makes SQLite raise a "table already exists"
 * error. The "ntext" type contains "TEXT", so these columns get TEXT affinity.
 */
static final String TABLE_CREATE_BDMSUPER =
			"create table supervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, bdmid ntext ,"
					+ "workorderno ntext ,status ntext, supervisorstatus ntext,supervisorremark ntext, technicianid ntext ,"
					+ "building ntext, techstarttime ntext, techendtime ntext, workorderdate ntext, assetid ntext, "
					+"LocalityID ntext, techremark ntext, supervisorid ntext, supersign ntext, superstarttime ntext,"
					+" superendtime ntext, contractid ntext, currectiveaction ntext, routecause ntext, carriedout ntext,"
					+" spot ntext, periority ntext, complainername ntext, complainnature ntext, contactnumber ntext,"
					+"offline ntext,description ntext,rating text,feedback text); ";

	
	/**
	 * Same column list as hdccmcheckpointdetails below; the two differ only in table name.
	 * SupervisorRemarks matches KEY_SUPERVISORREMARKS, not the singular "supervisorremark" used by
	 * supervisorbdm.
	 */
	static final String TABLE_CREATE_BDMCHECKPOINTDETAILS = "create table if not exists bdmcheckpointdetails (_id integer primary key autoincrement,"
			+ "ComplaintNo text ,"
			+ "CheckPointName text, "
			+ "CheckStatus text , "
			+ "Remarks text , "
			+ "Value text ,"
			+ "ComplaintID text , "
			+ "DetailsID text , "
			+ "DetailStatus text ,"
			+ "SupervisorStatus text,"
			+ "SupervisorRemarks text ,"
			+ "LocalityID text,"
			+ "CheckStatusID text,Updation text);"; 
	
	/**
	 * Column list identical to bdmcheckpointdetails.
	 */
	static final String TABLE_CREATE_HDCCM_CHECKPOINTDETAILS = "create table if not exists hdccmcheckpointdetails (_id integer primary key autoincrement,"
			+ "ComplaintNo text ,"
			+ "CheckPointName text, "
			+ "CheckStatus text , "
			+ "Remarks text , "
			+ "Value text ,"
			+ "ComplaintID text , "
			+ "DetailsID text , "
			+ "DetailStatus text ,"
			+ "SupervisorStatus text,"
			+ "SupervisorRemarks text ,"
			+ "LocalityID text,"
			+ "CheckStatusID text,Updation text);";
	
public static final String KEY__HD_BDMSUPERBDMID = "bdmid";
	
	public static final String KEY__HD_BDMSUPERWORKORDERNO = "workorderno";
	public static final String KEY__HD_BDMSUPERTECHSTATUS = "status";
	public static final String KEY__HD_BDMSUPERSTATUS = "supervisorstatus";
	public static final String KEY__HD_BDMSUPERREMARK = "supervisorremark";
	public static final String KEY__HD_BDMSUPERTECHID = "technicianid";
	public static final String KEY__HD_BDMSUPERBUILDING = "building";
	public static final String KEY__HD_BDMSUPERTECHSTART = "techstarttime";
	public static final String KEY__HD_BDMSUPERTECHEND = "techendtime";
	public static final String KEY__HD_BDMSUPERWORKDATE = "workorderdate";
	public static final String KEY__HD_BDMSUPERASSETID = "assetid";
	public static final String KEY__HD_BDMSUPERLOCALITY = "LocalityID";
	public static final String KEY__HD_BDMSUPERTECHREMARK = "techremark";
	public static final String KEY__HD_BDMSUPERSUPERVISORID = "supervisorid";
	public static final String KEY__HD_BDMSUPERSIGN = "supersign";
	public static final String KEY__HD_BDMSUPERSTART = "superstarttime";
	public static final String KEY__HD_BDMSUPEREND = "superendtime";
	public static final String KEY__HD_BDMSUPERCONTRACT = "contractid";
	public static final String KEY__HD_BDMSUPERCORRECTIVE = "currectiveaction";
	public static final String KEY__HD_BDMSUPERROUTECAUSE = "routecause";
	public static final String KEY__HD_BDMSUPERCARRIED = "carriedout";
	public static final String KEY__HD_BDMSUPERSPOT = "spot";
	public static final String KEY__HD_BDMSUPERPERIORITY = "periority";
	public static final String KEY__HD_BDMSUPERDESCRIPTION = "description";
	public static final String KEY__HD_BDMSUPERCOMPLAINER = "complainername";
	public static final String KEY__HD_BDMSUPERCOMPLAINNATURE = "complainnature";
	public static final String KEY__HD_BDMSUPERCONTACTNO = "contactnumber";
	public static final String KEY__HD_BDMSUPEROFFLINE = "offline";
	public static final String KEY__HD_BDMRATING = "rating";
	public static final String KEY__HD_BDMFEEDBACK = "feedback";
	
	// ================================ v3 =============================//
	
	public static final String KEY_WORKORDERNO = "workorderno";
	/**
	 * Several keys in this class share the value "workorderno". Changing one of them alone splits
	 * callers that expect the same column.
	 */
	static final String KEY_SUEPERWORKORDERNO = "workorderno";
	static final String KEY_SUPERASSETID = "assetid";
	public static final String KEY_SUPERSTATUS = "status";
	static final String KEY_SUPERSTAFF = "staff";
	static final String KEY_SUPERLOCALITYID = "LocalityID";
	static final String KEY_SUPERDATE = "date";
	static final String KEY_SUPERBUILDING = "building";
	public static final String KEY_SUPERCHECKPOINT = "checkpoint";
	static final String KEY_SUPERNUMBER = "Number";
	static final String KEY_SUPERPPMID = "ppmid";
	static final String KEY_SUPERSTARTTIME = "starttime";
	static final String KEY_SUPERVISORPOINTNO = "pointno";
	static final String KEY_SUPREMARK = "remark";
	static final String KEY_TECHREMARKS = "techremark";
	static final String KEY_TECHSTATUS = "techstatus";
	static final String KEY_VALUE = "value";
	static final String KEY_SPOT = "spot";
	static final String KEY_STAFF = "staff";
	static final String KEY_STAFFCONTRACTID = "contractid";
	static final String KEY_STAFFLOCALITYID = "localityid";
	static final String KEY_WOLATITUDE = "latitude";
	static final String KEY_WOLONGITUDE = "longitude";
	static final String KEY_SUPERCHECKSTATUSID = "checkstatusid";
	public static final String KEY_SUPERDETAILSID = "detailsid";
	static final String KEY_SUPERVISORSTATUSS = "supervisorstatus";
	/**
	 * Same value as KEY_SUPERVISORSTATUSS; both address the supervisorstatus column.
	 */
	public static final String KEY_SUPERVISORSTATUS = "supervisorstatus";
	static final String KEY_SUPERVISORREMARKS = "supervisorremarks";
	/**
	 * Same value as KEY_SUPERVISORREMARKS. Either name addresses SupervisorRemarks in the
	 * checkpoint tables. Neither matches supervisorbdm, whose column is "supervisorremark".
	 */
	static final String KEY_SUPERVISORREMAKS = "supervisorremarks";
	static final String KEY_SLATime = "SLATime";
	static final String KEY_SLADateTime = "SLADateTime";
	static final String KEY_TYPEOFINCIDENT = "TypeOfIncident";
	
	static final String TABLE_CREATE_HDCCM_MATERIAL_DEPARTMENT = "create table if not exists hdccmmaterialdepartment("
			+"_id integer PRIMARY KEY AUTOINCREMENT,"
			+"DepartmentID text,"
			+"DepartmentCode text,"
			+"DepartmentName text"
			+");";
	
	
	public static final String KEY__RM_BDMSUPERBDMID = "bdmid";
	static final String KEY__RM_BDMSUPERTECHSTATUS = "status";
	public static final String KEY__RM_BDMSUPERSTATUS = "supervisorstatus";
	static final String KEY__RM_BDMSUPERTECHID = "technicianid";
	public static final String KEY__RM_BDMSUPERBUILDING = "building";
	static final String KEY__RM_BDMSUPERTECHSTART = "techstarttime";
	static final String KEY__RM_BDMSUPERTECHEND = "techendtime";
	public static final String KEY__RM_BDMSUPERWORKORDERNO = "workorderno";
	public static final String KEY__RM_BDMSUPERWORKDATE = "workorderdate";
	static final String KEY__RM_BDMSUPERASSETID = "assetid";
	static final String KEY__RM_BDMSUPERTECHREMARK = "techremark";
	public static final String KEY__RM_MSRWORKORDERNO = "workorderno";
	static final String KEY__RM_BDMSUPERLOCALITY = "LocalityID";
	static final String KEY__RM_BDMSUPERREMARK = "supervisorremark";
	static final String KEY__RM_BDMSUPERSUPERVISORID = "supervisorid";
	static final String KEY__RM_BDMSUPERSIGN = "supersign";
	static final String KEY__RM_BDMSUPERSTART = "superstarttime";
	static final String KEY__RM_BDMSUPEREND = "superendtime";
	static final String KEY__RM_BDMSUPERCONTRACT = "contractid";
	static final String KEY__RM_BDMSUPERCORRECTIVE = "currectiveaction";
	static final String KEY__RM_BDMSUPERROUTECAUSE = "routecause";
	static final String KEY__RM_BDMSUPERCARRIED = "carriedout";
	static final String KEY__RM_BDMSUPERSPOT = "spot";
	static final String KEY__RM_BDMSUPERPERIORITY = "periority";
	static final String KEY__RM_BDMSUPERDESCRIPTION = "description";
	public static final String KEY__RM_COMPLAINNATURE = "complainnature";
	static final String KEY__RM_BDMSUPERCONTACTNO = "contactnumber";
	public static final String KEY__RM_BDMSUPERCOMPLAINNATURE = "complainnature";
	static final String KEY__RM_BDMSUPERCOMPLAINER = "complainername";
	static final String KEY__RM_BDMSUPEROFFLINE = "offline";
	static final String KEY__RM_BDMRATING = "rating";
	static final String KEY__RM_BDMFEEDBACK = "feedback";
	
	
	static final String TABLE_CREATE_BACKUPREGISTRY =
			"create table if not exists BackupRegistry(_id integer PRIMARY KEY AUTOINCREMENT,ID text,StartTime Date,EndTime Date);";
	
	
	public static final String KEY_RM_WO_ID = "rmwoid";
	static final String KEY_RM_SUP_COST_SUPPLIMENTRYCODE = "SupplimentryCode";
	static final String KEY_RM_SUP_COST_SUPPLIMENTRYNAME = "SupplimentryName";
	static final String KEY_RM_USEDQTY = "usedqty";
	/**
	 * Same value as KEY_RM_USEDQTY.
	 */
	public static final String KEY_USEDQTY = "usedqty";
	
	
	public static final String KEY_SPOTID = "SpotID";
	public static final String KEY_SPOTNAME = "SpotName";
	static final String KEY_SUPERENDTIME = "endtime";
	
	public static final String KEY_ROOTCAUSE_ID = "RootCauseID";
	public static final String KEY_ROOTCAUSE_NAME = "RootCauseName";
	
	
	static final String KEY_STARTTIME = "starttime";
	
	
	//..Table creation...PPM WorkOrder Existing..
	static final String TABLE_CREATE_EXISTING_PPMWO =
			"create table if not exists ExistingPPMWo(_id integer PRIMARY KEY AUTOINCREMENT," +
					"WorkOrder text," +
					"WoDate text ,WoStatus text," +
					"ContractName text," +
					"LocalityName text," +
					"BuildingName text," +
					"FloorName text," +
					"SpotName text)";
	
	
	static final String TABLE_CREATE_DIVISION_DETAILS = "create table if not exists DivisionDetail(_id integer PRIMARY KEY AUTOINCREMENT,DivisionName text,DivisionIDPK text);";
	
	
	/**
	 * The nvarchar columns get TEXT affinity, the same as the text columns.
	 */
	static final String TABLE_CREATE_GLOBAL_URL = "create table if not exists GlobalURL("
			+"_id integer PRIMARY KEY AUTOINCREMENT, "
			+"ServiceURL  text,"
			+"VersionName  text , "
			+"ReleaseName  text ,"
			+"DatabaseVersion  text, "
			+"PlaystoreVersion  text,"
			+"ProjectKey  text,"
			+"LoginImage text,"
			+"SplashImageTop text,"
			+"SplashImageBottom text,"
			+"TakenPicture text,"
			+"LoginImagePNG nvarchar,"
			+"SplashImageTopPNG nvarchar,"
			+"SplashImageBottomPNG nvarchar"
			+");";
	
	
	//..Table creation DSM Creation Asset..
	static final String TABLE_CREATE_DSMCREATIONASSET = "create table if not exists DSMCreationAsset("
			+"_id integer PRIMARY KEY AUTOINCREMENT,"
			+"DSMCreationAssetIDPK text,"
			+"DSMWoID text,"
			+"DSMWoNo text,"
			+"DailySubmittalID text,"
			+"BuildingName text,"
			+"DSMCreationWoNo text,"
			+"WoStatus text,"
			+"WoDate text,"
			+"AllocatedEmployeeID text,"
			+"AssetID text,"
			+"OrderNo text,"
			+"FrequencyName text,"
			+"StartTime text,"
			+"EndTime text,"
			+"Remarks text,"
			+"DSMTypeID text,"
			+"DivisionName text,"
			+"LocalityID text,"
			+"ContractID text,"
			+"LocalityName text,"
			+"ContractName text,"
			+"Offline text,"
			+"isOnlineUpload text DEFAULT '0',"
			+"isOfflineUpload text DEFAULT '0',"
			+"isUpload text DEFAULT '0',"
			+"FrequencyID text,latitude text,longitude text);";
	
	/**
	 * All columns are text, including the IDPK column.
	 */
	static final String TABLE_CREATE_DSMCREATIONMETERREGISTRY = "create table if not exists DSMMeterRegistry("
			+"_id integer PRIMARY KEY AUTOINCREMENT,"
			+"MeterFormatIDPK text,"
			+"MeterFormatCode text,"
			+"MeterFormatName text"
			+");";
	
	
	/**
	 * Every column is text, including RangeFrom, RangeTo and Value. Comparing them in SQL without
	 * a CAST compares strings, so "9" > "10" is true.
	 */
	static final String TABLE_CREATE_DSMCREATIONMETERDETAIL = "create table if not exists DSMCreationMeterDetail("
			+"_id integer PRIMARY KEY AUTOINCREMENT,"
			+"MeterReadingID text,"
			+"DSMCreationID text,"
			+"MeterLevelID1 text,"
			+"MeterLevelID2 text,"
			+"MeterLevelID3 text,"
			+"MeterLevelID4 text,"
			+"MeterLevelID5 text,"
			+"RangeFrom text,"
			+"RangeTo text,"
			+"DefaultValue text,"
			+"Remarks text,"
			+"Value text,"
			+"ValueString text,"
			+"Mandatory text,"
			+"TypeChar1 text,"
			+"TypeChar2 text,"
			+"TypeChar3 text,"
			+"MeterFormatDetailIDPK text,"
			+"PreviousValue text"
			+");";
	
	
	/**
	 * Value and EndValue are text, so numeric comparison needs a CAST.
	 */
	static final String TABLE_CREATE_DSMOPERATIONSTATUSDETAILS = "create table if not exists DSMOperationStatusDetail("
			+"_id integer PRIMARY KEY AUTOINCREMENT,"
			+"RunningStatusDetailID text,"
			+"DSMCreationID text,"
			+"RunningCheckStatusID text,"
			+"OperationStatus text,"
			+"Remarks text,"
			+"Value text,"
			+"EndValue text,ActionTaken text"
			+");";
	
	
	/**
	 * quantity is text. SUM() still converts numeric-looking text, but ORDER BY quantity sorts it
	 * as a string.
	 */
	static final String TABLE_CREATE_BDMMATERIALREQUEST =
			"create table if not exists materialrequest(_id integer PRIMARY KEY"
					+" AUTOINCREMENT,materialrequestid text,materialid text,quantity text,bdmid text,ccmid text,materialname text);";
	
	/**
	 * Stock is text, so ordering by it follows string order.
	 */
	static final String TABLE_CREATE_ALL_STORE_STOCK = 
			"create table if not exists hdccmmaterialallstorestock("
					+ "_id integer PRIMARY KEY AUTOINCREMENT,"
					+"MaterialID text,"
					+"MaterialCode text,"
					+"MaterialName text,"
					+"StoreID text,"
					+"StoreName text,"
					+"WareHouseID text,"
					+"WareHouseName text,"
					+"Stock text,"
					+"WBS text"
					+");";
	
	static final String TABLE_CREATE_HDCCM_ROOTCAUSE =
			"create table if not exists hdccmrootcause(_id integer PRIMARY KEY AUTOINCREMENT,RootCauseID text,"
					+ "RootCauseName text);"; 
	
	
	
	// ===================================== HDCCM TARGET Type =========================================//
		
		static final String TABLE_CREATE_HDCCM_TARGET_TYPE =
				"create table if not exists hdccmtargettype(_id integer PRIMARY KEY AUTOINCREMENT,CCMID text,CCMTargetTypeID text,"
						+ "CCMTargetTypeName text,MaintenanceDuration text,CCMTargetTypeMaintenanceDuration text);"; 
	
		// ===================================== JOB PS =========================================//
		
		static final String TABLE_CREATE_HDCCM_PS_RESERVATION =
				"create table if not exists hdccmreservation(_id integer PRIMARY KEY AUTOINCREMENT,ReservationNo text);";
		
		
		static final String TABLE_CREATE_HDCCM_MATERIAL_GATEGORY = "create table if not exists hdccmmaterialcategory("
				+"_id integer PRIMARY KEY AUTOINCREMENT,"
				+"JobGOID text,"
				+"JobGOName text,"
				+"JobGOCode text"
				+");";
		
		
		// ===================================== WBS PS =========================================//
		
		static final String TABLE_CREATE_HDCCM_PS_WBN =
				"create table if not exists hdccmwbs(_id integer PRIMARY KEY AUTOINCREMENT,DepartmentID text,WBS text);";
		
		// =====================================PS MATERIAL MASTER PS =========================================//
		
		static final String TABLE_CREATE_HDCCM_PS_MATERIAL_MASTER =
				"create table if not exists psmaterialmaster(_id integer PRIMARY KEY AUTOINCREMENT,WBS text,ReservationNo text,ReservationItem text,"
						+ "MatCode text,WareHouse  text,Store text,DepartmentID text,MaterialID text,WareHouseID  text,"
						+ "StoreID text,Quantity text,MatName text,Stock text,Temp text,Temp2 text);";
		
		/**
		 * Amount is text, so ordering by it follows string order.
		 */
		static final String TABLE_CREATE_BDM_INVOICE =
				"create table if not exists Bdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT," +
						"Bdmid text," +
						"Narration text," +
						"Amount text);";
		
		
		static final String TABLE_CREATE_HDCCM_MATERIAL_COSTACCOUNT = "create table if not exists hdccmmaterialcostaccount("
				+"_id integer PRIMARY KEY AUTOINCREMENT,"
				+"LedgerIDPK text,"
				+"LedgerName text"
				+");";
		
		static final String TABLE_CREATE_HDCCM_MATERIAL_CHARGEACCOUNT = "create table if not exists hdccmmaterialchargeaccount("
				+"_id integer PRIMARY KEY AUTOINCREMENT,"
				+"LedgerIDPK text,"
				+"LedgerName text"
				+");";
		
		
		/**
		 * TotalTime and StatusDate are declared Date and get NUMERIC affinity.
		 */
		static final String TABLE_CREATE_EMPLOYEETODAYSTATUS =
				"create table if not exists EmployeeTodayStatus(_id integer PRIMARY KEY AUTOINCREMENT," +
						"EmployeeID text," +
						"StatusType text," +
						"StartTime Date," +
						"EndTime Date," +
						"LocalityID text," +
						"TotalTime Date,StatusDate Date);";
		
		
		static final String TABLE_CREATE_ASSETLOCATION =
				"create table if not exists AssetLocation("
						+ "_id integer PRIMARY KEY AUTOINCREMENT,"
						+"AssetID text,"
						+"Latitude text,"
						+"Longitude text"
						+");";
		
		
		/**
		 * username matches KEY_USERNAME and updation matches KEY_SECONDARYUPDATION.
		 */
		static final String TABLE_CREATE_CCMSECONDARYEMP =
				"create table if not exists ccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsCCM text,updation text);";
		/**
		 * Same layout as ccmsecondaryemp, with IsBDM in place of IsCCM.
		 */
		static final String TABLE_CREATE_BDMSECONDARYEMP =
				"create table if not exists bdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsBDM text,updation text);";
		/**
		 * Same value as KEY_USERID; both address the userid column of attendance.
		 */
		static final String KEY_USERIDS = "userid";
		
		
		static final String KEY_ROUTECAUSE="routecause";
		/**
		 * The space before ArrivalStatID is ignored, so the column name has no leading blank.
		 */
		static final String TABLE_CREATE_ARRIVALSTAT =
				"create table if not exists ArrivalStat(_id integer PRIMARY KEY AUTOINCREMENT, ArrivalStatID text,ArrivalStatName text);";
		
		
		/**
		 * The space before BarcodeStatID is ignored, so the column name has no leading blank.
		 */
		static final String TABLE_CREATE_BARCODESTAT =
				"create table if not exists BarcodeStat(_id integer PRIMARY KEY AUTOINCREMENT, BarcodeStatID text,BarcodeStatName text);";
		
		static final String KEY_TECHNICIALSPECIFICATION = "technicialspecification";
		
		static final String TABLE_CREATE_DISCIPLINEREMARKS =
				"create table if not exists DisciplineRemarks(_id integer PRIMARY KEY AUTOINCREMENT,DisciplineName text,Remarks text);";
		
		
		/**
		 * statustype is declared with no type, so it has BLOB (none) affinity and stores each
		 * value exactly as bound. The typed columns around it convert values.
		 */
		static final String TABLE_CREATE_EMPLOYEESTATUS =
								"create table if not exists employeestatus (_id integer PRIMARY KEY AUTOINCREMENT,employeeid text,statustype," +
									"starttime text," +
									"endtime text," +
									"localityid text);";
		
		
		public static final String KEY_USER_TOKEN_UserID = "UserID";
		public static final String KEY_USER_TOKEN_Username = "Username";
		public static final String KEY_USER_TOKEN_CreationDateTime = "CreationDateTime";
		public static final String KEY_USER_TOKEN_DeleteStat = "DeleteStat";
		public static final String KEY_USER_TOKEN_UserToken = "UserToken";
}
