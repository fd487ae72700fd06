package com.ellaren.v3;

/**
 * Every member is a compile-time constant, so other classes copy the value in when they are
 * compiled. After changing a value, recompile every class that uses it, or the old string stays in
 * use. Many constants share one value, so renaming one stored column means finding each alias.
 * Members without public can be reached only from inside com.ellaren.v3.
 */
public class DBAdapter {

	// Common String
	public static final String KEY_DIVISIONID = "DivisionID";
	/**
	 * The same "DivisionName" value is also held by KEY_CCMDIVISIONNAME, KEY_HDBDM_DIVISIONANME,
	 * KEY_DIVISIONNAMENEW and KEY_DSMDIVISIONNAME. Changing only one of them splits reads and
	 * writes across two names.
	 */
	public static final String KEY_DIVISIONNAME = "DivisionName";
	public static final String KEY_CategoryName="CategoryName";

	/** M Columns **/
	static final String KEY_CCMLOCALITYID = "LocalityID";
	/**
	 * "ContractID" is repeated in KEY_BDMCONTRACTID, DATABASE_ContractID, KEY_CONTRACTID and
	 * KEY_DSMCONTRACTID. It differs only in case from the lowercase "contractid" in
	 * KEY_ASSETCONTRACTID and KEY_BDMSUPERCONTRACT.
	 */
	static final String KEY_CCMCONTRACTID = "ContractID";
	static final String KEY_CCMDESCRIPTION = "Description";
	static final String KEY_CCMOBSERVATION = "Observation";
	public static final String KEY_CCMCOMPLAINTNATURE = "ComplaintNature" ;
	/**
	 * "BuildingName" is also the value of KEY_ASSETBUILDINGNAME, DATABASE_BuildingName and
	 * KEY_DSMBUILDINGNAME.
	 */
	public static final String KEY_CCMBUILDINGNAME = "BuildingName";
	static final String KEY_CCMSPOTNAME = "SpotName" ;
	static final String KEY_CCMDIVISIONNAME = "DivisionName";
	public static final String KEY_CCMPRIORITYNAME = "PriorityName" ;
	/**
	 * "AssetID" differs only in case from the "assetid" in KEY_ASSETID. A case-sensitive
	 * comparison such as String.equals treats the two as different keys.
	 */
	public static final String KEY_CCMASSETID = "AssetID" ;
	public static final String KEY_CCMWORKORDERNO = "WorkOrderNo" ;
	public static final String KEY_CCMWORKORDERDATE = "WorkOrderDate";
	/**
	 * The stored name is "BDMWorkOrderID", not the name this constant suggests; always go through
	 * the constant.
	 */
	public static final String KEY_CCMWORKORDERID = "BDMWorkOrderID";
	static final String KEY_CCMCOMPLAINERNAME = "ComplainerName" ;
	static final String KEY_CCMMOBILENO = "MobileNo";
	static final String KEY_CCMSTARTTIME = "StartTime";
	static final String KEY_CCMENDTIME = "EndTime";
	static final String KEY_CCMTECHNICIANID = "TechnicianID";
	static final String KEY_CCMROOTCAUSE = "RootCause";
	static final String KEY_CCMSTATUS = "Status";
	static final String KEY_CCMSIGN = "Sign";
	static final String KEY_CCMISALERTED = "IsAlerted";
	static final String KEY_CCMISDEFECTIVE = "IsDefective";
	static final String KEY_CCMUPDATION = "Updation";
	/**
	 * "bdmid" matches KEY_BDMSUPERBDMID. KEY_BDMINVOICE_ID uses "Bdmid", which differs only in
	 * case.
	 */
	public static final String KEY_BDMID = "bdmid";
	// H Coloumns
	public static final String KEY_ASSETTAGNO = "assettagno";
	static final String KEY_ASSETRFID_TAGID = "RFID_TAGID";
	/**
	 * This has the same value as KEY_CCMBUILDINGNAME above, under a second name.
	 */
	public static final String KEY_ASSETBUILDINGNAME = "BuildingName" ;
	static final String KEY_ASS_LOCALITYNAME = "LocalityName" ;
	static final String KEY_FLOOR = "floor";
	static final String KEY_ASSETCONTRACTNAME = "ContractName" ;
	static final String KEY_ASSETEquipmentRefNo = "EquipmentRefNo";


	/** H Columns **/
	public static final String KEY_ASSETNAME = "assetname";

	/**
	 * "assetid" is shared with KEY_BDMASSETID and KEY_BDMSUPERASSETID.
	 */
	public static final String KEY_ASSETID = "assetid";
	static final String KEY_ASSETCONTRACTID = "contractid";
	static final String KEY_ASSETLATITUDE = "Latitude";
	static final String KEY_ASSETLONGITUDE = "Longitude";
	static final String KEY_ASSETISBDM = "IsBDM";

	static final String KEY_BDMASSETID = "assetid";
	static final String KEY_BDMTECHID  = "TechnicianID";
	static final String KEY_BDMCONTRACTID = "ContractID";
	static final String KEY_BDMFEEDBACK = "feedback";
	static final String KEY_BDMLOCALITYID = "LocalityID";
	static final String KEY_BDMOCCUPANTNAME = "OccupantName";
	static final String KEY_BDMOCCUPANTSIGN = "OccupantSign";
	static final String KEY_BDMDESCRIPTION = "Description";
	static final String KEY_BDMOCCUPANTREMARK = "OccupantRemark";
	/**
	 * This value, "Sgn", is not the "Sign" held by KEY_CCMSIGN; the two name different columns.
	 */
	static final String KEY_BDMSIGN = "Sgn";
	static final String KEY_BDMISINVOICE = "IsInvoiced";
	static final String KEY_BDMISALERTED= "IsAlerted";
	static final String KEY_BDMISDEFECTIVE= "IsDefective";
	static final String KEY_BDMRATING = "rating";
	static final String KEY_BDMSTARTTIME = "starttime";
	/**
	 * KEY_ENDTIME holds the same "endtime" value.
	 */
	static final String KEY_BDMENDTIME = "endtime";
	static final String KEY_BDMSECONDARYUSERNAME = "username";
	public static final String KEY_DATE = "date";
	/**
	 * "status" is also KEY_BDMSUPERTECHSTATUS, KEY_CONFIGSTATUS and the table name
	 * DATABASE_STATUS. Only context tells a table reference from a column reference.
	 */
	public static final String KEY_BDMSTATUS = "status";
	/**
	 * "building" is shared with KEY_BDMSUPERBUILDING and KEY_ASSETBUILDING.
	 */
	public static final String KEY_BUILDING = "building";
	static final String  KEY_BARCODE = "barcode";

    public static final String KEY_BARCODESTAT_ID="BarcodeStatID";
    public static final String KEY_BARCODESTATNAME="BarcodeStatName";

    public static final String KEY_ARRIVALSTAT_ID="ArrivalStatID";
    public static final String KEY_ARRIVALSTATNAME="ArrivalStatName";

	/** inside status **/
	static final String KEY_BDMSUPERSUPERVISORID = "supervisorid";
	public static final String KEY_BDMSUPERASSETID = "assetid";
	public static final String KEY_BDMSUPERBDMID = "bdmid";
	public static final String KEY_BDMSUPERBUILDING = "building";
	static final String KEY_BDMSUPERSPOT = "spot";
	/**
	 * This is the mixed-case "LocalityID", the same as KEY_BDMLOCALITYID, DATABASE_LocalityID and
	 * KEY_DSMLOCALITYID.
	 */
	static final String KEY_BDMSUPERLOCALITY = "LocalityID";
	public static final String KEY_BDMSUPERWORKORDERNO = "workorderno";
	public static final String KEY_BDMSUPERWORKDATE = "workorderdate";
	static final String KEY_BDMSUPERCONTRACT = "contractid";
	public static final String KEY_BDMSUPERCOMPLAINNATURE = "complainnature";
	static final String KEY_BDMSUPERDESCRIPTION = "description";
	public static final String KEY_BDMSUPERSTATUS = "supervisorstatus";
	static final String KEY_BDMSUPERPERIORITY = "periority";
	static final String KEY_BDMSUPERCORRECTIVE = "currectiveaction";
	static final String KEY_BDMSUPERCARRIED = "carriedout";
	static final String KEY_BDMSUPERTECHREMARK = "techremark";
	static final String KEY_BDMSUPERTECHSTART = "techstarttime";
	static final String KEY_BDMSUPERTECHEND = "techendtime";
	static final String KEY_BDMSUPERTECHSTATUS = "status";
	static final String KEY_BDMSUPERTECHID = "technicianid";
	static final String KEY_BDMSUPERREMARK = "supervisorremark";
	static final String KEY_BDMSUPERSTART = "superstarttime";
	static final String KEY_BDMSUPEREND = "superendtime";
	static final String KEY_BDMSUPERSIGN = "supersign";
	static final String KEY_BDMSUPERROUTECAUSE = "routecause";
	static final String KEY_BDMSUPEROFFLINE = "offline";
	static final String KEY_BDMSUPERCOMPLAINER = "complainername";
	static final String KEY_BDMSUPERCONTACTNO = "contactnumber";

	/**
	 * This is the only constant holding "detailstatus".
	 */
	static final String KEY_DETAILSTATUS = "detailstatus";


	/**** Global URL *****/
	static final String GLOBALURL_COLUMN_DATABASEVERSION = "DatabaseVersion";
	/**
	 * The names from here through GLOBALURL_COLUMN_VERSIONNAME share the GLOBALURL_COLUMN_ prefix
	 * with the table name DATABASE_TABLE_GLOBAL_URL.
	 */
	static final String GLOBALURL_COLUMN_LOGINIMAGE = "LoginImage";
	static final String GLOBALURL_COLUMN_LOGINIMAGEPNG = "LoginImagePNG";
	static final String GLOBALURL_COLUMN_PLAYSTOREVERSION = "PlaystoreVersion";
	static final String GLOBALURL_COLUMN_PROJECTKEY = "ProjectKey";
	static final String GLOBALURL_COLUMN_RELEASENAME = "ReleaseName";
	static final String GLOBALURL_COLUMN_SERVICEURL = "ServiceURL";
	static final String GLOBALURL_COLUMN_SPLASHIMAGEBOTTOM = "SplashImageBottom";
	static final String GLOBALURL_COLUMN_SPLASHIMAGEBOTTOMPNG = "SplashImageBottomPNG";
	static final String GLOBALURL_COLUMN_SPLASHIMAGETOP = "SplashImageTop";
	static final String GLOBALURL_COLUMN_SPLASHIMAGETOPPNG = "SplashImageTopPNG";
	static final String GLOBALURL_COLUMN_TAKENPICTURE = "TakenPicture";
	static final String GLOBALURL_COLUMN_VERSIONNAME = "VersionName";
	static final String DATABASE_SERVICEORDERNAME = "ServiceOrderName";
	static final String DATABASE_SERVICEORDRCODE = "ServiceOrderCode";
	public static final String KEY_CHECKPOINT = "checkpoint";

	static final String KEY_HDCCM_ID = "HDCCMID";
	static final String KEY_HDCCM_MATERIALCODE = "MaterialCode";
	/**
	 * The _ALL constants carry the same value as their base constant. Code that picks one of the
	 * pair ends up reading or writing the same name either way.
	 */
	static final String KEY_HDCCM_MATERIALCODE_ALL = "MaterialCode";

    static final String KEY_HDCCM_MATERIALNAME = "MaterialName";
     static final String KEY_HDCCM_MATERIALNAME_ALL = "MaterialName";

     static final String KEY_HDCCM_AVAILABLEQTY = "AvailableQty";
	static final String KEY_HDCCM_ISSUEDQTY = "IssuedQty";

    static final String KEY_HDCCM_BinId = "BinID";
    static final String KEY_HDCCM_BatchID = "BatchID";

    static final String KEY_HDCCM_MATERIALID="MaterialID";
    static final String KEY_HDCCM_IssueRequestID="IssueRequestID";
    /**
     * This has the same "MaterialID" value as KEY_HDCCM_MATERIALID.
     */
    static final String KEY_HDCCM_MATERIALID_ALL="MaterialID";

    public static final String KEY_HDCCM_FIXBY = "FixBy";
    public static final String KEY_HDCCM_CONTAINBY = "ContainBy";
    public static final String KEY_HDCCM_ATTENDBY = "AttendBy";
    /**
     * Constants starting with DATABASE_ are usually table names. From DATABASE_AssetIDPK on,
     * though, the same prefix also marks column names.
     */
    public static final String DATABASE_HD_CCM_TABLE = "hdccm";

	/** HD Columns **/
	public static final String KEY_HDBDM_DIVISIONANME = "DivisionName";


    /**
     * This is the only numeric member; everything else is a string name.
     */
    static final int DATABASE_VERSION = 3;

	static final String DATABASE_HD_CCM_TARGET_TYPE_TABLE = "hdccmtargettype";
	public static final String DATABASE_HD_CCMSECONDARYEMP = "hdccmsecondaryemp";
	public static final String DATABASE_HD_CCMSELECTEDSECONDARYEMP = "hdccmselectedsecondaryemp";
	static final String DATABASE_RM_CCM_TABLE = "rmccm";
	static final String DATABASE_CCMSECONDARYEMP = "ccmsecondaryemp";

	/**
	 * This is one more alias of "DivisionName".
	 */
	public static final String KEY_DIVISIONNAMENEW = "DivisionName";

	/**
	 * The capital B makes this value differ from KEY_BDMID and KEY_BDMSUPERBDMID under any
	 * case-sensitive lookup.
	 */
	public static final String KEY_BDMINVOICE_ID = "Bdmid";
	public static final String KEY_BDMINVOICENARRATION_AMOUNT = "Amount";
	public static final String KEY_BDMINVOICE_NARRATION = "Narration";
	static final String KEY_BDMINVOICE_RECEIVED_AMOUNT = "ReceivedAmount";
	static final String KEY_BDMINVOICE_TOTALINVOICE_AMOUNT = "TotalInvoiceAmt";
	public static final String DATABASE_HD_BDM_INVOICE = "hdBdminvoicedet";
	static final String DATABASE_BDM_INVOICE = "Bdminvoicedet";
	static final String DATABASE_RM_BDM_INVOICE = "rmBdminvoicedet";
	public static final String DATABASE_USER_TOKEN = "userToken";
	static final String DATABASE_HD_SUP_COST_TABLE = "hdSupplementaryMaster";
	static final String DATABASE_RM_SUP_COST_TABLE = "rmSupplementaryMaster";
	static final String DATABASE_HD_SUP_Cost_NARRATION_LIST = "hdSupplimentaryCostNarrationList";
	public static final String DATABASE_RM_SUP_Cost_NARRATION_LIST = "rmSupplimentaryCostNarrationList";

	static final String KEY_ACTIONTAKEN = "ActionTaken";

	public static final String KEY_DETAILSID = "detailsid";
	public static final String KEY_CHECKSTATUSID = "checkstatusid";
	public static final String KEY_CHECKSTATUSNAME = "checkstatusname";
	public static final String KEY_CHECKSTATUS = "checkstatus";

	public static final String KEY_DISCIPLINE = "discipline";
	public static final String KEY_DISCIPLINEID = "DisciplineID";
	static final String KEY_DISCIPLINENAME = "DisciplineName";
	public static final String KEY_ASSDISCIPLINENAME = "DisciplineName";
	public static final String KEY_DISCIPLINEREMARKS = "Remarks";
	/**
	 * Despite the KEY_ prefix, the value here is the table-like name "DisciplineRemarks", not the
	 * column "Remarks" held by KEY_DISCIPLINEREMARKS.
	 */
	static final String KEY_DATABASE_DISCIPLINEREMARKS = "DisciplineRemarks";
	public static final String DATABASE_HD_BDMSECONDARYEMP = "hdbdmsecondaryemp";
	public static final String DATABASE_HD_BDMSUPERVISORTABLE = "hdsupervisorbdm";
	public static final String DATABASE_HD_MATERIALREQUESTEDTABLE = "hdmaterialrequested";
	public static final String DATABASE_HD_BDM = "hdbdm";
	public static final String DATABASE_HD_MATERIALREQUESTED_FOR_VIEW_TABLE = "hdmaterialrequestedforview";
	static final String DATABASE_HDSTATUS = "hdstatus";
	static final String DATABASE_HDCCM_MATERIAL_REQUEST_AND_ISSUE = "hdccmmaterialrequestandissue";
	static final String DATABASE_HDCCM_ALLSTORESTOCK = "hdccmmaterialallstorestock";

	public static final String KEY_DIVISION = "division";

	static final String KEY_FREQUENCY = "frequency";

	static final String DATABASE_PPM_MATERIAL_REQUEST_AND_ISSUE = "ppmmaterialrequestandissue";

	/**
	 * "RFID" is separate from the "RFID_TAGID" value in KEY_ASSETRFID_TAGID.
	 */
	public static final String DATABASE_RFID = "RFID";

	public static final String DATABASE_Barcode = "Barcode";


	/**
	 * This is the name of the database itself, not of any table.
	 */
	static final String DATABASE_NAME = "FMMS";
	static final String DATABASE_ASSET = "smiasset";
	static final String DATABASE_MATERIALREQUESTEDTABLE = "materialrequested";
	static final String DATABASE_MATERIALTABLE = "material";
	static final String DATABASE_CONFIGTABLE = "config";
	static final String DATABASE_CCM_TABLE = "ccm";

	/**
	 * KEY_CCMUPDATION holds the similar but distinct column name "Updation".
	 */
	static final String DATABASE_UPDATIONTABLE = "TableUpdation";
	static final String DATABASE_BDMSUPERVISORTABLE = "supervisorbdm";
	static final String DATABASE_BDMSECONDARYEMP = "bdmsecondaryemp";
	static final String DATABASE_BDM = "bdm";

	public static final String DATABASE_MappedStatus="MappedStatus";
	public static final String DATABASE_MatchedAsset="MatchedAsset";
	public static final String DATABASE_MisplacedAsset="MisplacedAsset";
	public static final String DATABASE_MissingAsset="MissingAsset";

	static final String DATABASE_LOGINTABLE = "login";
	static final String DATABASE_LOCALITYREGISTRY = "localityregistry";
	static final String DATABASE_TABLE_GLOBAL_URL = "GlobalURL";
	static final String DATABASE_STATUS = "status";
	static final String DATABASE_RMSTATUS = "rmstatus";
	static final String DATABASE_PPM = "ppm";
	static final String DATABASE_PPMTOOLS = "ppmtools";
	static final String DATABASE_SUPERVISORTABLE = "ppmsupervisor";
	static final String DATABASE_SECONDARYEMP = "secondaryemp";
	static final String DATABASE_SECONDARYEMPS = "secondaryemps";
	static final String DATABASE_PPMDETAILS = "ppmdetails";
	static final String DATABASE_SUPERVISORDETAILTABLE = "ppmsupervisordetails";
	static final String DATABASE_PPMMATERIALTABLE = "ppmmaterial";
	static final String DATABASE_RM_MATERIALREQUESTEDTABLE = "rmmaterialrequested";
	static final String DATABASE_INCIDENTTABLE = "incident";
	static final String DATABASE_ATTENDANCETABLE = "attendance";
	/**
	 * The constants from here through DATABASE_FloorCode are column names, despite the DATABASE_
	 * prefix.
	 */
	public static final String DATABASE_AssetIDPK = "AssetIDPK";
	public static final String DATABASE_AssetTagNo = "AssetTagNo";
	public static final String DATABASE_EquipmentName = "EquipmentName";
	public static final String DATABASE_BuildingIDPK = "BuildingIDPK";
	/**
	 * "BuildingID" is also KEY_ASSETBUILDINGID.
	 */
	public static final String DATABASE_BuildingID = "BuildingID";
	public static final String DATABASE_BuildingName = "BuildingName";
	public static final String DATABASE_BuildingCode = "BuildingCode";
	public static final String DATABASE_FloorIDPK = "FloorIDPK";
	public static final String DATABASE_FloorName = "FloorName";
	public static final String DATABASE_ContractIDPK = "ContractIDPK";
	public static final String DATABASE_ContractID = "ContractID";
	public static final String DATABASE_ContractCode = "ContractCode";
	public static final String DATABASE_ContractName = "ContractName";
	public static final String DATABASE_LocalityIDPK = "LocalityIDPK";
	public static final String DATABASE_LocalityID = "LocalityID";
	public static final String DATABASE_LocalityCode = "LocalityCode";
	public static final String DATABASE_LocalityName = "LocalityName";
	public static final String DATABASE_UserID = "UserID";
	public static final String DATABASE_SpotIDPK = "SpotIDPK";
	public static final String DATABASE_SpotID = "SpotID";
	public static final String DATABASE_SpotCode = "SpotCode";
	public static final String DATABASE_SpotName = "SpotName";
	/**
	 * "FloorID" is also KEY_FLOORID, and "FloorName" is also KEY_FLOORNAME.
	 */
	public static final String DATABASE_FloorID = "FloorID";
	public static final String DATABASE_FloorCode = "FloorCode";

	public static final String KEY_FLOORID = "FloorID";
	public static final String KEY_FLOORNAME = "FloorName";

	// RM tables
	static final String DATABASE_RM_BDMSUPERVISORTABLE = "rmsupervisorbdm";
	static final String DATABASE_RM_BDMSECONDARYEMP = "rmbdmsecondaryemp";
	static final String DATABASE_RM_CCMSECONDARYEMP = "rmccmsecondaryemp";
	static final String DATABASE_RM_BDM = "rmbdm";

    static final String DATABASE_DSMCREATIONASSETTABLE = "DSMCreationAsset";
	static final String DATABASE_DSMMETERDETAILTABLE = "DSMCreationMeterDetail";
	static final String DATABASE_SUBCOMPONENTSTABLE = "subcomponent";
	static final String DATABASE_DSMMETERREGISTRYTABLE = "DSMMeterRegistry";
	static final String DATABASE_INCIDENTTYPE = "IncidentType";

	static final String DATABASE_RM_CCM_TARGET_TYPE_TABLE = "rmccmtargettype";
	static final String DATABASE_MATERIAL_MASTER = "materialmaster";
	static final String DATABASE_RM_MATERIALREQUESTED_FOR_VIEW_TABLE = "rmmaterialrequestedforview";
	static final String KEY_CONTRACTID = "ContractID";
	static final String KEY_CONTRACTNAME = "ContractName";

	/**
	 * This is the lowercase "building"; KEY_ASSETBUILDINGID uses "BuildingID".
	 */
	public static final String KEY_ASSETBUILDING = "building";
	public static final String KEY_ASSETBUILDINGID = "BuildingID";
	public static final String DATABASE_INCIDENT_WING = "incidentWing";
	public static final String DATABASE_INCIDENT_LOCALITY = "incidentLocality";
	public static final String DATABASE_INCIDENT_CONTRACT = "incidentContract";
	public static final String DATABASE_INCIDENT_BUILDING = "incidentBuilding";
	public static final String DATABASE_INCIDENT_FLOOR = "incidentFloor";
	public static final String DATABASE_INCIDENT_SPOT = "incidentSpot";
	public static final String DATABASE_INCIDENT_DIVISION = "incidentDivision";
	public static final String KEY_COMPLAINNATURE = "complainnature";
	static final String KEY_COMPLAINERNAME = "complainername";
	static final String KEY_CONTACTNUMBER = "contactnumber";
	static final String KEY_CARRIEDOUT = "carriedout";
	static final String KEY_CURRECTIVEACTION = "currectiveaction";
	/**
	 * KEY_CONFIGSTATUS, KEY_CONFIGCATEGORY and KEY_CONFIGCOUNT have no CONFIG in their values;
	 * only the constant names group them.
	 */
	static final String KEY_CONFIGSTATUS = "status";
	static final String KEY_CONFIGCATEGORY = "category";
	static final String KEY_CONFIGCOUNT = "count";
	static final String KEY_DSMOSACTIONTAKEN = "ActionTaken";

	public static final String KEY_DSMASSETID  = "AssetID";
	public static final String KEY_DSMBUILDINGNAME  = "BuildingName";
	public static final String KEY_DSMFREQCOUNT = "FreqCount";
	static final String KEY_DSMFREQUENCYID = "FrequencyID";
	public static final String KEY_DSMFREQUENCYNAME = "FrequencyName";
	static final String KEY_DSMWODATE = "WoDate";
	static final String KEY_DSMWONO = "DSMWoNo";
	static final String KEY_DSMENDTIME = "EndTime";
	static final String KEY_DSMSTARTTIME = "StartTime";
	/**
	 * "Remarks" is shared with KEY_DISCIPLINEREMARKS, KEY_DSMOSREMARKS and KEY_DSMMETERREMARKS.
	 */
	static final String KEY_DSMREMARKS = "Remarks";
	static final String KEY_DSMWOSTATUS = "WoStatus";
	static final String KEY_DSMTYPEID = "DSMTypeID";
	static final String KEY_DSMWOID = "DSMWoID";
	static final String KEY_DSMLOCALITYNAME = "LocalityName";
	static final String KEY_DSMLOCALITYID = "LocalityID";
	/**
	 * This is another alias of "DivisionName", and KEY_DSMCONTRACTNAME repeats "ContractName".
	 */
	static final String KEY_DSMDIVISIONNAME = "DivisionName";
	static final String KEY_DSMCONTRACTNAME = "ContractName";
	static final String KEY_DSMCONTRACTID = "ContractID";
	static final String KEY_DSMCREATIONID = "DSMCreationID";
	static final String KEY_DSMCREATIONWONO = "DSMCreationWoNo";
	public static final String KEY_DSMCREATIONASSETIDPK = "DSMCreationAssetIDPK";
	/**
	 * This is another KEY_DATABASE_ constant whose value reads like a table name rather than a
	 * column.
	 */
	static final String KEY_DATABASE_DSMOSDETAIL = "DSMOperationStatusDetail";
	static final String KEY_DSMOSENDVALUE = "EndValue";
	static final String KEY_DSMOSVALUES = "Value";
	static final String KEY_DSMOSREMARKS = "Remarks";
	static final String KEY_DSMALLOCATEDEMPLOYEEID = "AllocatedEmployeeID";
	static final String KEY_DSMOFFLINE = "Offline";
	static final String KEY_DSMORDERNO = "OrderNo";
	static final String KEY_DSMMETERFORMATCODE = "MeterFormatCode";
	static final String KEY_DSMMETERFORMATNAME = "MeterFormatName";
	/**
	 * The five meter level IDs run from 1 to 5 in both name and value.
	 */
	public static final String KEY_DSMMETERMETERLEVELID1 = "MeterLevelID1";
	public static final String KEY_DSMMETERMETERLEVELID2 = "MeterLevelID2";
	public static final String KEY_DSMMETERMETERLEVELID3 = "MeterLevelID3";
	public static final String KEY_DSMMETERMETERLEVELID4 = "MeterLevelID4";
	public static final String KEY_DSMMETERMETERLEVELID5 = "MeterLevelID5";
	static final String KEY_DSMMETERRANGEFROM="RangeFrom";
	static final String KEY_DSMMETERRANGETO="RangeTo";
	static final String KEY_DSMMETERDEFAULTVALUE="DefaultValue";
	static final String KEY_DSMMETERREMARKS ="Remarks";
	static final String KEY_DSMMETERMANDATORY ="Mandatory";
	/**
	 * This holds the same "DSMCreationID" as KEY_DSMCREATIONID.
	 */
	static final String KEY_DSMMETERDSMCREATIONID ="DSMCreationID";
	static final String KEY_DSMMETERVALUE ="Value";
	static final String KEY_ENDTIME = "endtime";
	public static final String KEY_DSMMETERMETERREADINGID ="MeterReadingID";
	static final String KEY_DSMMETERVALUESTRING="ValueString";
    public static final String KEY_DSMDAILYSUBMITTALID = "DailySubmittalID";
	static final String KEY_DSMMETERFORMATIDPK="MeterFormatIDPK";
	/**
	 * The stored name is "MeterFormatDetailIDPK", which does not match this constant's name; use
	 * the constant, not a retyped string.
	 */
	static final String KEY_DSMMETERDETAILIDPK="MeterFormatDetailIDPK";

	static final String KEY_CREATIONASSETID  = "CreationAssetID";



}
