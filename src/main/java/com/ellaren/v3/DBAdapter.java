package com.ellaren.v3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import android.database.SQLException;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import android.database.DatabaseUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.text.Editable;
import com.ellaren.v3.commonfiles.HDCCM_Target_Type;
import com.ellaren.v3.commonfiles.Incident_input_master;
import com.ellaren.v3.commonfiles.RM_supplementary_cost;
import com.ellaren.v3.bdm.BdmInvoiceDetails;
import com.ellaren.v3.commonfiles.RM_Supplementary_Cost_Narration_List;
import android.annotation.SuppressLint;
import com.ellaren.v3.commonfiles.asset_subcomponet_structure;
import android.os.Build;
import android.os.StrictMode;
import java.io.IOException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import android.database.sqlite.SQLiteOpenHelper;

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

	/*
	 * Column-name keys and CREATE TABLE statements for the local SQLite store. A key reaches a column
	 * only if it matches the name in the DDL below letter for letter. SQLite ignores case in column
	 * names, so "LocalityID" and "localityid" address the same column, but "correctiveaction" and
	 * "currectiveaction" are different columns.
	 */
	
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
	/**
	 * Help desk BDM work order table. The Date columns get NUMERIC affinity in SQLite, not a date
	 * type, so values are kept as given unless they look like numbers. Rows inserted without
	 * isOnlineUpload, isOfflineUpload or isUpload start as the text '0', and OccRating starts as
	 * the text '0.0', never NULL. ReceivedAmount and TotalInvoiceAmt are text, so ordering
	 * compares strings ('9' sorts after '10') unless the query casts them.
	 */
	static final String TABLE_CREATE_HD_BDM =
			"create table if not exists hdbdm(_id integer PRIMARY KEY AUTOINCREMENT," +
			"workorderno text," +
			"complainnature text," +
			"building text," +
			"DivisionName text," +
			"periority text," +
			"spot text," +
			"complainername text," +
			"contactnumber text," +
			"bdmid text," +
			"workorderdate Date," +
			"currectiveaction text ," +
			"routecause text," +
			"carriedout text," +
			"starttime Date," +
			"endtime Date," +
			"observation text," +
			"assetid text," +
			"status text," +
			"TechnicianID text," +
			"Sgn text," +
			"OccupantRemark text," +
			"OccupantSign text," +
			"OccupantMobileNo text," +
			"IsAlerted text," +
			"isOnlineUpload text DEFAULT '0'," +
			"isOfflineUpload text DEFAULT '0'," +
			"isUpload text DEFAULT '0',"+
			"LocalityID text,"+
			"ContractID text,"+
			"ContractName text,"+
			"LocalityName text,"+
			"OccupantName text," +
			"OccupantEmailID text," +
			"Description text," +
			"IsDefective text," +
			"SLATime  text," +
			"SLADateTime  text,"+
			"FloorName  text,"+
			"PriorityIDPK  text,"+
			"IsInvoiced text,"+
			"ReceivedAmount text,"+
			"TotalInvoiceAmt text," +
			"OccRating text DEFAULT '0.0'," +
			"AssetCondition text," +
			"AssetStatus text," +
			"latitude text," +
			"longitude text);";

	/**
	 * Same columns as rmccmcheckpointdetails, with a different table name. SQLite column names are
	 * case-insensitive, so queries may spell them in any case.
	 */
	static final String TABLE_CREATE_HD_BDMCHECKPOINTDETAILS =
			"create table if not exists hdbdmcheckpointdetails" +
					"(_id integer primary key autoincrement," +
					"ComplaintNo text ," +
					"CheckPointName text, " +
					"CheckStatus text , " +
					"Remarks text , " +
					"Value text ," +
					"ComplaintID text , " +
					"DetailsID text , " +
					"DetailStatus text ," +
					"SupervisorStatus text," +
					"SupervisorRemarks text ," +
					"LocalityID text," +
					"CheckStatusID text," +
					"Updation text);";

	/**
	 * Same columns as rmccmcheckpointdetailsforviewinbdm. Unlike hdbdmcheckpointdetails, it has
	 * CheckPointID and SupervisorValue in place of DetailStatus.
	 */
	static final String TABLE_CREATE_HD_BDMCHECKPOINTDETAILS_FOR_VIEW =
			"create table if not exists hdccmcheckpointdetailsforviewinbdm" +
					"(_id integer primary key autoincrement," +
					"ComplaintNo text ," +
					"CheckPointName text, " +
					"CheckStatus text , " +
					"Remarks text , " +
					"Value text ," +
					"ComplaintID text , " +
					"DetailsID text , " +
					"CheckPointID text ," +
					"SupervisorStatus text," +
					"SupervisorValue text," +
					"SupervisorRemarks text ," +
					"LocalityID text," +
					"CheckStatusID text," +
					"Updation text);";

	/**
	 * Same columns as rmccmdetailsforviewinbdm. All date and time columns here are plain text, so
	 * no numeric conversion is applied to them.
	 */
	static final String TABLE_CREATE_HD_BDMDETAILS_FOR_VIEW =
			"create table if not exists hdccmdetailsforviewinbdm(_id integer primary key autoincrement," +
					"BDMWorkOrderID text," +
					"WorkOrderNo text," +
					"AssetID text," +
					"ComplaintNature text," +
					"TechnicianID text," +
					"EmployeeName text," +
					"WorkOrderDate text," +
					"ComplainerName text," +
					"PriorityName text," +
					"RootCause text," +
					"SpotName text," +
					"BuildingName text," +
					"DivisionName text," +
					"MobileNo  text," +
					"StartTime text," +
					"EndTime text," +
					"Observation text," +
					"OccupantName text," +
					"OccupantMobileNo text," +
					"OccupEmail text," +
					"IsAlerted text," +
					"LocalityID text," +
					"Sign text," +
					"ContractID text," +
					"Updation text);";

//BDM Material Requsted Table
	static final String TABLE_CREATE_HD_BDMMATERIALREQUEST =
			"create table if not exists hdmaterialrequest(_id integer PRIMARY KEY AUTOINCREMENT," +
					"materialrequestid text," +
					"materialid text," +
					"quantity text," +
					"bdmid text," +
					"ccmid text,"+
					"materialname text);";

	/**
	 * IsBDM is text. Any flag test must match the stored string form.
	 */
	static final String TABLE_CREATE_HD_BDMSECONDARYEMP =
			"create table if not exists hdbdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT," +
					"StaffID text," +
					"username text," +
					"ID text," +
					"IsBDM text," +
					"updation text);";

	/**
	 * Help desk CCM work order table. Several columns have defaults so that an insert that omits
	 * them still gets a value. AttendBy, ContainBy, FixBy, ArrivalStat, BarcodeStat,
	 * IsArrivedAtSite, ITCFlag, latitude, longitude and the three upload flags default to '0'.
	 * CCMTargetTypeID, correctiveaction, carriedout and OccupantRemark default to the empty
	 * string, and OccupantRating defaults to '0.0'. RootCause is declared Date, which gives it
	 * NUMERIC affinity in SQLite.
	 */
	static final String TABLE_CREATE_HD_CCM =
			"create table if not exists hdccm(_id integer PRIMARY KEY AUTOINCREMENT," +
					"BDMWorkOrderID text," +
					"WorkOrderNo text," +
					"AssetID text," +
					"ComplaintNature text," +
					"TechnicianID text," +
					"WorkOrderDate Date," +
					"ComplainerName text," +
					"PriorityName text," +
					"RootCause Date," +
					"RootCauseID text," +
					"Status text ," +
					"SpotName text," +
					"BuildingName text," +
					"DivisionName text," +
					"MobileNo text," +
					"StartTime Date," +
					"EndTime Date," +
					"AttendBy text DEFAULT '0'," +
					"ContainBy text DEFAULT '0'," +
					"BDMStartTime text," +
					"FixBy text DEFAULT '0'," +
					"ArrivalStat text DEFAULT '0'," +
					"BarcodeStat text DEFAULT '0'," +
					"IsArrivedAtSite text DEFAULT '0'," +
					"Observation text," +
					"IsAlerted text," +
					"LocalityID text," +
					"LocalityName text," +
					"Sign text," +
					"ITCFlag text DEFAULT '0'," +
					"CCMTargetTypeID text DEFAULT ''," +
					"MaintenanceDuration text," +
					"correctiveaction text DEFAULT ''," +
					"carriedout text DEFAULT ''," +
					"OccupantSign text," +
					"ContractID text," +
					"ContractName text," +
					"Updation text," +
					"isOnlineUpload text DEFAULT '0'," +
					"isOfflineUpload text DEFAULT '0'," +
					"isUpload text DEFAULT '0'," +
					"Description text," +
					"IsDefective text," +
					"SLATime  text," +
					"SLADateTime  text,"+
					"FloorName  text,"+
					"PriorityIDPK  text," +
					"latitude text DEFAULT '0'," +
					"longitude text DEFAULT '0'," +
					"OccupantRemark text DEFAULT ''," +
					"OccupantName text ," +
					"OccupantMobileNo text ,"+
					"OccupantEmailID text ," +
					"OccupantRating text DEFAULT '0.0'," +
					"CategoryName text ," +
					"PreferredTime text " +
					");";

	/**
	 * Mirrors hdbdmsecondaryemp, with IsCCM in place of IsBDM.
	 */
	static final String TABLE_CREATE_HD_CCMSECONDARYEMP =
			"create table if not exists hdccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT," +
					"StaffID text," +
					"username text," +
					"ID text," +
					"IsCCM text," +
					"updation text);";

//CCM Selected Employee Table
	static final String TABLE_CREATE_HD_CCMSELECTEDSECONDARYEMP =
			"create table if not exists hdccmselectedsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT," +
					"employeename text," +
					"startdate date," +
					"enddate date," +
					"totalminutes text," +
					"targetduration text," +
					"ID text," +
					"employeeid text," +
					"OverallMin text);";

	//CCM Material Requsted Table
	static final String TABLE_CREATE_HD_MATERIALREQUESTED =
			"create table if not exists hdmaterialrequested(_id integer PRIMARY KEY AUTOINCREMENT," +
					"ccmid text," +
					"materialid text," +
					"quantity text," +
					"usedqty text);";

	//CCM Material Requested for view in BDM Table
	static final String TABLE_CREATE_HD_MATERIALREQUESTED_FOR_VIEW =
			"create table if not exists hdccmmaterialrequestedforviewinbdm(_id integer PRIMARY KEY AUTOINCREMENT," +
					"BDMWorkOrderID text," +
					"MaterialID text," +
					"Qty text," +
					"UsedQty text);";

	//BDM Supervisor List Table
	static final String TABLE_CREATE_HD_BDMSUPER =
			"create table if not exists hdsupervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, "+
			"bdmid ntext ," +
			"workorderno ntext ," +
			"status ntext, "+
			"supervisorstatus ntext,"+
			"supervisorremark ntext, "+
			"technicianid ntext ," +
			"building ntext, " +
			"techstarttime ntext, "+
			"techendtime ntext, "+
			"workorderdate ntext, "+
			"assetid ntext, "+
			"LocalityID ntext, "+
			"techremark ntext, "+
			"supervisorid ntext, "+
			"supersign ntext, "+
			"superstarttime ntext, "+
			"superendtime ntext, "+
			"contractid ntext, "+
			"currectiveaction ntext, "+
			"routecause ntext, "+
			"carriedout ntext, " +
			"spot ntext, " +
			"periority ntext, " +
			"complainername ntext, " +
			"complainnature ntext, " +
			"contactnumber ntext," +
			"offline ntext," +
			"description ntext," +
			"rating text," +
			"feedback text); ";

	/**
	 * Amount is text, so SUM or ORDER BY on it relies on SQLite's conversion of text to numbers. A
	 * value that does not look like a number counts as 0 in SUM.
	 */
	static final String TABLE_CREATE_HD_BDM_INVOICE =
			"create table if not exists hdBdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"Bdmid text,"+
					"Narration text,"+
					"Amount text);";

	/**
	 * Lookup of supplementary cost entries, linked to hdSupplimentaryCostNarrationList through
	 * CCMSupID.
	 */
	static final String TABLE_CREATE_HD_SUP_COST_TABLE =
			"create table if not exists hdSupplementaryMaster(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"CCMSupID text,"+
					"SupplimentryCode text,"+
					"SupplimentryName text);";

	/**
	 * Narration and Amount rows per hdwoid and CCMSupID. Amount is text, like in hdBdminvoicedet.
	 */
	static final String TABLE_CREATE_HD_SUP_COST_NARRATION_LIST_TABLE =
			"create table if not exists hdSupplimentaryCostNarrationList(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"hdwoid text," +
					"CCMSupID text," +
					"Narration text," +
					"Amount text);";

	/**
	 * Same layout as hdccmmaterialrequestandissue up to Temp2. After that it adds UserID,
	 * DepartmentID, ReservationNo, MaterialRequestNo and ReservationITEM instead of
	 * IssueRequestID, BatchID and BinID.
	 */
	static final String TABLE_CREATE_MATERIAL_PC_REQUESTED_AND_ISSUE =
			"create table if not exists hdccmpcmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT," +
					"HDCCMID text," +
					"MaterialID text," +
					"MaterialCode text," +
					"MaterialName text," +
					"RequestedQty text," +
					"AvailableQty text," +
					"IssuedQty text," +
					"StoreID text," +
					"StoreName text," +
					"WarehouseID text," +
					"WarehouseName text," +
					"Status text," +
					"MatTransferStatus  text," +
					"MatRequestStatus text," +
					"MatIssueStatus text," +
					"StockStatus text," +
					"Temp1 text," +
					"Temp2 text," +
					"UserID text," +
					"DepartmentID  text," +
					"ReservationNo  text," +
					"MaterialRequestNo text," +
					"ReservationITEM text);";

	/**
	 * Quantities are text. For example, comparing RequestedQty '10' with IssuedQty '9' as strings
	 * finds '10' smaller unless both are cast.
	 */
	static final String TABLE_CREATE_MATERIAL_REQUESTED_AND_ISSUE =
			"create table if not exists hdccmmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT," +
					"HDCCMID text," +
					"MaterialID text," +
					"MaterialCode text," +
					"MaterialName text," +
					"RequestedQty text," +
					"AvailableQty text," +
					"IssuedQty text," +
					"StoreID text," +
					"StoreName text," +
					"WarehouseID text," +
					"WarehouseName text," +
					"Status text," +
					"MatTransferStatus  text," +
					"MatRequestStatus text," +
					"MatIssueStatus text," +
					"StockStatus text," +
					"Temp1 text," +
					"Temp2 text," +
					"IssueRequestID text," +
					"BatchID text," +
					"BinID text);";

	/**
	 * Same columns as hdccmmaterialrequestandissue, except that rows are keyed by PPMID instead of
	 * HDCCMID.
	 */
	static final String TABLE_CREATE_MATERIAL_REQUESTED_AND_ISSUEPPM =
			"create table if not exists ppmmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT," +
					"PPMID text," +
					"MaterialID text," +
					"MaterialCode text," +
					"MaterialName text," +
					"RequestedQty text," +
					"AvailableQty text," +
					"IssuedQty text," +
					"StoreID text," +
					"StoreName text," +
					"WarehouseID text," +
					"WarehouseName text," +
					"Status text," +
					"MatTransferStatus  text," +
					"MatRequestStatus text," +
					"MatIssueStatus text," +
					"StockStatus text," +
					"Temp1 text," +
					"Temp2 text," +
					"IssueRequestID text," +
					"BatchID text," +
					"BinID text);";

	/**
	 * IncidentDate (DATE) and IncidentTime (DATETIME) both get NUMERIC affinity in SQLite, so
	 * numeric-looking strings are stored as numbers.
	 */
	static final String TABLE_CREATE_INCIDENT =
			"create table if not exists incident(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"Incidentid text,"+
					"IncidentNo text,"+
					"Incident text,"+
					"TypeOfIncident text,"+
					"ReasonOfIncident text,"+
					"ActionTaken text,"+
					"Recommendation text,"+
					"IncidentDate DATE,"+
					"IncidentTime DATETIME,"+
					"assetid text,"+
					"bdmid text,"+
					"ppmid text,"+
					"otherdetails text,"+
					"Sign text,"+
					"TempID text,"+
					"ContractName text,"+
					"LocalityName text,"+
					"BuildingName text,"+
					"FloorName text,"+
					"SpotName text,"+
					"DivisionName text,"+
					"Status text);";
	/**
	 * Only _id is generated. IncidentTypeID is stored as given and has no uniqueness rule, so a
	 * repeated insert keeps both rows.
	 */
	static final String TABLE_CREATE_INCIDENTTYPE =
			"create table if not exists IncidentType(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"IncidentTypeID text,"+
					"IncidentTypeName text);";

	/**
	 * Rows are tied to a locality by LocalityID. Nothing here enforces that the locality exists in
	 * incidentLocality.
	 */
	static final String TABLE_CREATE_INCIDENT_BUILDING =
			"create table if not exists incidentBuilding(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"LocalityID text,"+
					"BuildingID text,"+
					"BuildingCode text , "+
					"BuildingName text);";

	//Incideint Contract Table
	static final String TABLE_CREATE_INCIDENT_CONTRACT =
			"create table if not exists incidentContract(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"ContractID text,"+
					"ContractCode text , "+
					"ContractName text);";

	//Incident Division Table
	static final String TABLE_CREATE_INCIDENT_DIVISION =
			"create table if not exists incidentDivision(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"DivisionID text,"+
					"DivisionCode text,"+
					"DivisionName text);";

	//Incideint Floor Table
	static final String TABLE_CREATE_INCIDENT_FLOOR =
			"create table if not exists incidentFloor(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"BuildingID text,"+
					"FloorID text,"+
					"FloorCode text , "+
					"FloorName text);";

	//Incideint Locality Table
	static final String TABLE_CREATE_INCIDENT_LOCALITY =
			"create table if not exists incidentLocality(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"ContractID text,"+
					"LocalityID text,"+
					"LocalityCode text , "+
					"LocalityName text);";

	//Incideint Spot Table
	static final String TABLE_CREATE_INCIDENT_SPOT =
			"create table if not exists incidentSpot(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"FloorID text,"+
					"SpotID text,"+
					"SpotCode text , "+
					"SpotName text);";

	//Incident Wing Table
	static final String TABLE_CREATE_INCIDENT_WING =
			"create table if not exists incidentWing(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"SpotID text,"+
					"AssWingIDPK text,"+
					"AssWingCode text , "+
					"AssWingName text);";


	// Start ----------------- Material Master ----------
	static final String TABLE_CREATE_MATERIAL_MASTER =
			"create table if not exists materialmaster(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"MaterialID text,"+
					"MaterialCode text,"+
					"MaterialName text);";
	// end ----------------- Material Master ----------



	// Start ----------------- HelpDesk Stand by Time Calculation ----------
	static final String TABLE_CREATE_HELPDESK_STANDBY_TIMECALC =
			"create table if not exists HelpDeskStandbyCount(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"EmployeeID text,"+
					"WoType text,"+
					"WoID text,"+
					"StartDTime text,"+
					"EndDTime text"+
					");";

	// END----------------- HelpDesk Stand by Time Calculation ----------


	static final String TABLE_CREATE_RMSTATUS=
			"create table if not exists rmstatus(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"checkstatusid text,"+
					"checkstatusname text,"+
					"isrunningstat text);";


	/**
	 * Same column set as hdbdmcheckpointdetails.
	 */
	static final String TABLE_CREATE_RMCCM_CHECKPOINTDETAILS =
			"create table if not exists rmccmcheckpointdetails (_id integer primary key autoincrement," +
					"ComplaintNo text ,"+
					"CheckPointName text, "+
					"CheckStatus text , "+
					"Remarks text , "+
					"Value text ,"+
					"ComplaintID text , "+
					"DetailsID text , "+
					"DetailStatus text ,"+
					"SupervisorStatus text," +
					"SupervisorRemarks text ,"+
					"LocalityID text," +
					"CheckStatusID text," +
					"Updation text);";


	// RM Material Requsted Table
	static final String TABLE_CREATE_RM_BDMMATERIALREQUEST =
			"create table if not exists rmmaterialrequest(_id integer PRIMARY KEY AUTOINCREMENT," +
					"materialrequestid text," +
					"materialid text," +
					"quantity text," +
					"bdmid text," +
					"ccmid text,"+
					"materialname text);";

	// Start ----------------- PPM ----------
	static final String TABLE_CREATE_PPM =
			"create table if not exists ppm(_id integer PRIMARY KEY AUTOINCREMENT, " +
					"ppmid text,"+
					"workorderno text , "+
					"status text ,"+
					"Number text, "+
					"staff text, "+
					"building text, "+
					"starttime text, "+
					"endtime text, "+
					"date Date, "+
					"assetid text,"+
					"localityid text,"+
					"frequency text,"+
					"remarks NVARCHAR(6000),"+
					"contractid text,"+
					"contractname text,"+
					"localityname text,"+
					"updation text,"+
					"SLATime text,"+
					"SLADateTime text,"+
					"isOnlineUpload text DEFAULT '0'," +
					"isOfflineUpload text DEFAULT '0'," +
					"isUpload text DEFAULT '0',"+
					"offline text," +
					"latitude text," +
					"longitude text);";

	/**
	 * WorkType and WorkID are free text, and FrequencyID is stored per row with no constraint
	 * against duplicates.
	 */
	static final String TABLE_CREATE_OFFLINE =
			"create table if not exists Offline(_id integer PRIMARY KEY AUTOINCREMENT," +
					"WorkType text," +
					"WorkID text," +
					"UserID text," +
					"FrequencyID text);";

	/**
	 * Holds a subset of the ppm columns. It has no SLA, upload-flag, location or name columns, so
	 * those values are not kept here.
	 */
	static final String TABLE_CREATE_PPMINPROGRESS =
			"create table if not exists PPMInProgress(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"ppmid text,"+
					"workorderno text , "+
					"status text ,"+
					"Number text, "+
					"staff text, "+
					"building text, "+
					"starttime text, "+
					"endtime text, "+
					"date Date, "+
					"assetid text,"+
					"localityid text,"+
					"frequency text,"+
					"remarks NVARCHAR(6000),"+
					"contractid text,"+
					"updation text,"+
					"offline text);";

	/**
	 * remarks and value are plain text, while orderkey is also text, so sorting on it compares
	 * strings ('10' before '2') unless cast.
	 */
	static final String TABLE_CREATE_PPMDETAILS =
			"create table if not exists ppmdetails (_id integer primary key autoincrement," +
					"workorderno text ,"+
					"checkpoint text, "+
					"checkstatus text , "+
					"pointno text ,"+
					"remarks text , "+
					"value text ,"+
					"ppmid text , "+
					"detailsid text , "+
					"detailstatus text ,"+
					"supervisorremarks text ," +
					"supervisorstatus text," +
					"localityid text," +
					"checkstatusid text," +
					"orderkey text," +
					"updation text," +
					"ischeckedstatus text);";

	/**
	 * Unlike most statements here, this one has no "if not exists", so running it against a
	 * database that already holds ppmsupervisordetails raises an error; run it only when the table
	 * is absent.
	 */
	static final String TABLE_CREATE_PPMSUPDETAILS =
			"create table ppmsupervisordetails (_id integer primary key autoincrement," +
					"ppmid text , "+
					"detailsid text , "+
					"supervisorremarks text,"+
					"supervisorstatus text,"+
					"techremark text,"+
					"pointno text DEFAULT '',"+
					"techstatus text,"+
					"checkpoint text,"+
					"checkstatusid text," +
					"updation text," +
					"workorderno text," +
					"value text," +
					"detailstatus text," +
					"localityID text," +
					"ischeckedstatus text);";

	/**
	 * Also lacks "if not exists", so it fails if ppmsupervisor already exists. Its starttime,
	 * endtime and date columns are declared Date, which SQLite gives NUMERIC affinity, so a purely
	 * numeric string such as '20' is stored as an integer, while a value like '2020-01-01 10:00'
	 * stays text.
	 */
	static final String TABLE_CREATE_PPMSUPER =
			"create table ppmsupervisor(_id integer PRIMARY KEY AUTOINCREMENT, "+
					"ppmid text , "+
					"workorderno text , "+
					"status text,"+
					"supervisorstatus text,"+
					"Number text,"+
					"Staff text,"+
					"building text,"+
					"starttime Date,"+
					"endtime Date,"+
					"date Date,"+
					"assetid text,"+
					"LocalityID text,"+
					"remark NVARCHAR(6000),"+
					"updation text,"+
					"isOnlineUpload text DEFAULT '0'," +
					"isOfflineUpload text DEFAULT '0'," +
					"isUpload text DEFAULT '0',"+
					"offline text," +
					"PPMStageID text," +
					"Frequency text," +
					"ContractID text," +
					"starttimewo text," +
					"endtimewo text);";

	/**
	 * Qty is text. The link to an asset is through CreationAssetID, with no foreign key.
	 */
	static final String TABLE_CREATE_PPMMATERIAL =
			"create table if not exists ppmmaterial(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"CreationAssetID text,"+
					"MaterialID text,"+
					"Qty text);";

	/**
	 * Signbase is declared NVARCHAR with no length, which SQLite treats as text with no size
	 * limit.
	 */
	static final String TABLE_CREATE_PPMTECHSIGN =
			"create table if not exists ppmtechsign(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"Ids text,"+
					"Type text,"+
					"Filename text,"+
					"Signbase NVARCHAR );";

	/**
	 * Piccount is the only integer-affinity column here besides _id, so numeric comparisons on it
	 * need no cast. Filesize is text. The declared NVARCHAR types set no length limit in SQLite.
	 */
	static final String TABLE_CREATE_PICTURECOUNT =
			"create table if not exists PictureCount(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"Ids text,"+
					"Type text,"+
					"Filename text,"+
					"Imagebasesixtyfour NVARCHAR ,"+
					"Filesize text,"+
					"Piccount integer);";

	// End ----------------- PPM ----------

	static final String TABLE_CREATE_MATERIAL =
			"create table if not exists material(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"MaterialID text,"+
					"MaterialCode text,"+
					"MaterialName text,"+
					"IsBOQ text,"+
					"Stock text);";

	/**
	 * Same columns as hdmaterialrequested, under a different table name.
	 */
	static final String TABLE_CREATE_MATERIALREQUESTED =
			"create table if not exists materialrequested(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"ccmid text,"+
					"materialid text,"+
					"quantity text,"+
					"usedqty text);";

	/**
	 * ToolsQty is text, and rows are tied to a PPM work order only through PPMID.
	 */
	static final String TABLE_CREATE_PPMTOOLS =
			"create table if not exists ppmtools(_id integer primary key autoincrement,"+
					"ToolsID text,"+
					"ToolsName text,"+
					"ToolsQty text,"+
					"PPMID text);";

	/**
	 * Has the same columns as hdbdm except FloorName, so a row shape shared between the two must
	 * leave that column out. It uses the same '0' upload-flag defaults and '0.0' rating default.
	 */
	static final String TABLE_CREATE_RM_BDM =
			"create table if not exists rmbdm(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"workorderno text,"+
					"complainnature text,"+
					"building text,"+
					"periority text,"+
					"spot text,"+
					"complainername text,"+
					"contactnumber text,"+
					"bdmid text,"+
					"workorderdate Date,"+
					"currectiveaction text ,"+
					"routecause text,"+
					"carriedout text,"+
					"starttime Date,"+
					"endtime Date,"+
					"observation text,"+
					"assetid text,"+
					"status text,"+
					"TechnicianID text,"+
					"Sgn text,"+
					"isOnlineUpload text DEFAULT '0',"+
					"isOfflineUpload text DEFAULT '0',"+
					"isUpload text DEFAULT '0',"+
					"OccupantMobileNo text,"+
					"OccupantEmailID text,"+
					"OccupantRemark text,"+
					"OccupantSign text,"+
					"IsAlerted text,"+
					"LocalityID text,"+
					"ContractID text,"+
					"LocalityName text,"+
					"DivisionName text,"+
					"ContractName text,"+
					"OccupantName text," +
					"Description text," +
					"IsDefective text," +
					"AssetCondition text," +
					"AssetStatus text," +
					"OccRating text DEFAULT '0.0'," +
					"IsInvoiced text,"+
					"SLATime text,"+
					"SLADateTime text,"+
					"PriorityIDPK text,"+
					"ReceivedAmount text,"+
					"TotalInvoiceAmt text,"+
					"latitude text,"+
					"longitude text);";

	/**
	 * Same column set as hdccmdetailsforviewinbdm.
	 */
	static final String TABLE_CREATE_RM_BDMDETAILS_FOR_VIEW =
			"create table if not exists rmccmdetailsforviewinbdm(_id integer primary key autoincrement," +
					"BDMWorkOrderID text," +
					"WorkOrderNo text," +
					"AssetID text," +
					"ComplaintNature text," +
					"TechnicianID text," +
					"EmployeeName text," +
					"WorkOrderDate text," +
					"ComplainerName text," +
					"PriorityName text," +
					"RootCause text," +
					"SpotName text," +
					"BuildingName text," +
					"DivisionName text," +
					"MobileNo  text," +
					"StartTime text," +
					"EndTime text," +
					"Observation text," +
					"OccupantName text," +
					"OccupantMobileNo text," +
					"OccupEmail text," +
					"IsAlerted text," +
					"LocalityID text," +
					"Sign text," +
					"ContractID text," +
					"Updation text);";

	//Table to Store RM Checpoint
	static final String TABLE_CREATE_RM_BDMCHECKPOINTDETAILS =
			"create table if not exists rmbdmcheckpointdetails" +
					"(_id integer primary key autoincrement," +
					"ComplaintNo text ," +
					"CheckPointName text, " +
					"CheckStatus text , " +
					"Remarks text , " +
					"Value text ," +
					"ComplaintID text , " +
					"DetailsID text , " +
					"DetailStatus text ," +
					"SupervisorStatus text," +
					"SupervisorRemarks text ," +
					"LocalityID text," +
					"CheckStatusID text," +
					"Updation text," +
					"ischeckedstatus text);";

	/**
	 * Same column set as hdccmcheckpointdetailsforviewinbdm.
	 */
	static final String TABLE_CREATE_RM_BDMCHECKPOINTDETAILS_FOR_VIEW =
			"create table if not exists rmccmcheckpointdetailsforviewinbdm" +
					"(_id integer primary key autoincrement," +
					"ComplaintNo text ," +
					"CheckPointName text, " +
					"CheckStatus text , " +
					"Remarks text , " +
					"Value text ," +
					"ComplaintID text , " +
					"DetailsID text , " +
					"CheckPointID text ," +
					"SupervisorStatus text," +
					"SupervisorValue text," +
					"SupervisorRemarks text ," +
					"LocalityID text," +
					"CheckStatusID text," +
					"Updation text);";

	/**
	 * Both MaintenanceDuration and CCMTargetTypeMaintenanceDuration are text, so any duration
	 * arithmetic needs a cast.
	 */
	static final String TABLE_CREATE_RMCCM_TARGET_TYPE =
			"create table if not exists rmccmtargettype(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"CCMID text,"+
					"CCMTargetTypeID text,"+
					"CCMTargetTypeName text,"+
					"MaintenanceDuration text,"+
					"CCMTargetTypeMaintenanceDuration text);";

	/**
	 * This statement has no closing semicolon, which SQLite accepts for a single statement.
	 * CheckStatus is text, so a selection test must compare against its stored string form.
	 */
	static final String TABLE_CREATE_PPMWO_LISTFORASSIGN =
			"create table if not exists PPMWoListForAssign(_id integer PRIMARY KEY AUTOINCREMENT," +
					"CreationAssetIDPK text," +
					"WorkOrder text," +
					"WoDate text ," +
					"WoStatus text," +
					"CheckStatus text)";

	/**
	 * Same pattern as PPMWoListForAssign, with a text CheckStatus per asset row.
	 */
	static final String TABLE_CREATE_PPMWO_ASSETLIST =
			"create table if not exists PPMWoAssetList(_id integer PRIMARY KEY AUTOINCREMENT," +
					"AssetIDPK text," +
					"AssetTagNo text ," +
					"EquipmentName text," +
					"Barcode text," +
					"CheckStatus text)";


	/**
	 * Same pattern, with one row per frequency and a text CheckStatus.
	 */
	static final String TABLE_CREATE_PPMWO_FREQUENCYLIST =
			"create table if not exists PPMWoFrequencyList(_id integer PRIMARY KEY AUTOINCREMENT," +
					"FrequencyIDPK text," +
					"FrequencyCode text ," +
					"FrequencyName text," +
					"CheckStatus text)";


	/**
	 * Same pattern, with one row per employee and a text CheckStatus.
	 */
	static final String TABLE_CREATE_PPMWO_EMPLOYEELIST =
			"create table if not exists PPMEmployeeList(_id integer PRIMARY KEY AUTOINCREMENT," +
					"EmployeeIDPK text," +
					"EmployeeName text ," +
					"CheckStatus text)";

	/**
	 * Stock is text, and the same MaterialID can appear once per store and warehouse pair.
	 */
	static final String TABLE_CREATE_PS_ALL_STORE_STOCK =
			"create table if not exists hdccmpsmaterialallstorestock(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"MaterialID text,"+
					"MaterialCode text,"+
					"MaterialName text,"+
					"StoreID text,"+
					"StoreName text,"+
					"WareHouseID text,"+
					"WareHouseName text,"+
					"Stock text,"+
					"WBS text);";

	/**
	 * Holds a transfer per row, from FromStoreID/FromWareHouseID to ToStoreID/ToWareHouseID. Qty
	 * is text.
	 */
	static final String TABLE_CREATE_PS_SELECTED_STORE_STOCK =
			"create table if not exists hdccmpsmaterialselectedstorestock(_id integer PRIMARY KEY AUTOINCREMENT," +
					"HDCCMID text," +
					"MaterialID text," +
					"UserID text," +
					"FromStoreID text," +
					"FromWareHouseID text," +
					"ToStoreID text," +
					"ToWareHouseID text," +
					"Qty text," +
					"Status text," +
					"WBS text);";

	/**
	 * Unlike the other request-and-issue tables, it has ReservationNo, ReservationItem and
	 * RequestType, and it has no IssueRequestID, BatchID or BinID.
	 */
	static final String TABLE_CREATE_PS_MATERIAL_REQUESTED_AND_ISSUE =
			"create table if not exists hdccmpsmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT," +
					"HDCCMID text," +
					"MaterialID text," +
					"MaterialCode text," +
					"MaterialName text," +
					"RequestedQty text," +
					"AvailableQty text," +
					"IssuedQty text," +
					"StoreID text," +
					"StoreName text," +
					"WarehouseID text," +
					"WarehouseName text," +
					"Status text," +
					"MatTransferStatus  text," +
					"MatRequestStatus text," +
					"MatIssueStatus text," +
					"StockStatus text," +
					"ReservationNo text," +
					"ReservationItem text," +
					"RequestType text," +
					"Temp1 text," +
					"Temp2 text);";

	/**
	 * Mirrors HelpDeskStandbyCount, with PpmID in place of WoID. The start and end times are text,
	 * so any duration has to be computed after parsing them.
	 */
	static final String TABLE_CREATE_PPM_STANDBY_TIMECALC =
			"create table if not exists PPMStandbyCount(_id integer PRIMARY KEY AUTOINCREMENT,"+
					"EmployeeID text,"+
					"WoType text,"+
					"PpmID text,"+
					"StartDTime text,"+
					"EndDTime text);";

	/**
	 * LocalityID is not unique here, so inserting the same locality twice yields two rows.
	 */
	static final String TABLE_CREATE_LOCALITYREGISTRY =
			"create table if not exists localityregistry(_id integer PRIMARY KEY AUTOINCREMENT," +
					"LocalityID text ," +
					"LocalityName text," +
					"ContractID text," +
					"ContractName text);";
	/**
	 * Only the ContractID and LocalityID pairs are stored. Nothing stops duplicate pairs.
	 */
	static final String TABLE_CREATE_MAINTAIN_CONTRACT_LOCALITY_IDS =
			"create table if not exists MaintaincontractlocalityID(_id integer PRIMARY KEY AUTOINCREMENT," +
					"ContractID text," +
					"LocalityID text);";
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
	 * smiasset. InsertToAsset writes only the names, so its rows leave the ID columns empty.
	 */
	public void InsertToAssets(String AssetID, String AssetTagNo,
			String AssetName, String Barcode, String IsBDM,
			String Latitude, String Longitude,
			String ContractID, String ContractName, String LocalityID,
			String LocalityName, String BuildingID, String BuildingName,
			String FloorID, String FloorName, String SpotID, String SpotName,
			String DivisionID, String DivisionName, String DisciplineID,
			String EquipmentRefNo,
			String DisciplineName, String RFID_TAGID) {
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
		content.put("RFID_TAGID", RFID_TAGID);
		db.insert("smiasset", null, content);
	}


	/**
	 * This is the shorter smiasset row. It has no IDs or EquipmentRefNo for spot, floor, building
	 * and locality, only the single text values, stored as their names.
	 */
	public void InsertToAsset(String AssetID, String AssetTagNo, String Spot,
			String Floor, String Division, String AssetName, String Building,
			String Discipline, String Barcode, String LocalityID,
			String ContractID, String IsBDM, 
			String Latitude, String Longitude) {
		ContentValues content = new ContentValues();

		content.put("assetid", AssetID);

		content.put("assettagno", AssetTagNo);
		content.put("SpotName", Spot);
		content.put("FloorName", Floor);
		content.put("DivisionName", Division);

		content.put("assetname", AssetName);

		content.put("BuildingName", Building);

		content.put("DisciplineName", Discipline);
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
					// Columns are read by position. Index 0 and index 6 (ProjectKey) are skipped;
					// indexes 1 to 5 are ServiceURL, VersionName, ReleaseName, DatabaseVersion,
					// PlaystoreVersion, and 7 to 10 are LoginImage, SplashImageTop,
					// SplashImageBottom, TakenPicture. This mapping holds only while GlobalURL
					// keeps that column order.
					app.setServiceURL(cursor.getString(1));
					app.setVersionName(cursor.getString(2));
					app.setReleaseName(cursor.getString(3));
					app.setDatabaseVerion(cursor.getString(4));
					app.setPlayStoreVersion(cursor.getString(5));
					app.setLoginImage(cursor.getString(7));
					app.setSplashImageTop(cursor.getString(8));
					app.setSplashImageBottom(cursor.getString(9));
					app.setTakenPicture(cursor.getString(10));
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

	/*
	 * Local SQLite store for config images, work orders, checkpoint details, materials, incidents and
	 * login rows. Each Insert method copies its String arguments into ContentValues under fixed column
	 * names and adds one row. Arguments are positional and many share the type String, so a caller
	 * that swaps two of them stores each value in the wrong column with no error.
	 */


    /**
     * Returns one ServerConfigInfo per GlobalURL row, with only the top and bottom splash images
     * filled in. The list order is the order the query returns the rows.
     */
    public ArrayList<ServerConfigInfo> BaseToImageView() {
        String selectQuery = "SELECT  SplashImageTopPNG , SplashImageBottomPNG "
                + " FROM " + "GlobalURL";
        // The insert methods below use this db handle as they find it. In this class it is
        // assigned only here and in the other two read methods, so one of them, or outside code,
        // must have set db to a writable database before any Insert call.
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<ServerConfigInfo> listServerConfigTable = new ArrayList<ServerConfigInfo>();
        // An empty table skips the loop and returns an empty list, never null. getCount is read
        // again on each pass, which is fine because the cursor's row set does not change while it
        // is open.
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                // A fresh cursor sits before the first row. This moveToNext must come before
                // getString, and the first call lands on row 0. For 3 rows, passes 0..2 read rows
                // 0..2.
                cursor.moveToNext();
                ServerConfigInfo server = new ServerConfigInfo();
                server.setSplashImageTopPNG(cursor.getString(0));
                server.setSplashImageBottomPNG(cursor.getString(1));
                listServerConfigTable.add(server);
            }
        }
        cursor.close();
        return listServerConfigTable;
    }

    /**
     * Returns one ServerConfigInfo per GlobalURL row, carrying only LoginImagePNG. The result is
     * empty when the table has no rows.
     */
    public ArrayList<ServerConfigInfo> GetLoginBase64Img() {
        String selectQuery = "SELECT " + "LoginImagePNG"
                + " FROM " + "GlobalURL";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<ServerConfigInfo> listServerConfigTable = new ArrayList<ServerConfigInfo>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                ServerConfigInfo server = new ServerConfigInfo();
                server.setLoginImagePNG(cursor.getString(0));
                listServerConfigTable.add(server);
            }
        }
        cursor.close();
        return listServerConfigTable;
    }

    public String goGetReleaseInfo() {
        // Returns the release name of the last stored row, or "" if there is none

        String strRINFO = "";
        String selectQuery = "SELECT " + "ReleaseName"
                + " FROM " + "GlobalURL";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            // Unlike the two methods above, this moves to the first row before reading and
            // advances after. The loop therefore reads rows 0..n-1 and leaves the value from the
            // final row.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                strRINFO = cursor.getString(0);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return strRINFO;
    }

    //Insert PPM Details

    public void InsertPPMDetails(String wono, String chkPointName,
                                 String checkStatus, String pointno, String remarks,
                                 String Value, String ppmid, String detailsid,
                                 String detailstatus, String supervisorstatus, String supervisorremar,
                                 String localityId, String chkStatusId, String orderkey, String updation) {
        // Column keys are written in lowercase for ppmdetails. SQLite matches column names without
        // regard to case, so "localityid" and "localityID" name the same column.
        ContentValues values = new ContentValues();
        // These checks match the four-letter text "null", not a null reference. A null reference
        // throws NullPointerException at the equals call, so every checked argument must be
        // non-null.
        if (remarks.equals("null")) {
            remarks = "";
        }
        if (Value.equals("null")) {
            Value = "";
        }
        if (detailstatus.equals("null")) {
            detailstatus = "";
        }
        if (supervisorstatus.equals("null")) {
            supervisorstatus = "";
        }
        if (supervisorremar.equals("null")) {
            supervisorremar = "";
        }
        // Unlike the text fields above, a "null" point number becomes "0", not "", so the column
        // always holds a number-like value.
        if (pointno.equals("null")) {
            pointno = "0";
        }

        values.put("workorderno", wono);
        values.put("checkpoint", chkPointName);
        values.put("checkstatus", checkStatus);
        values.put("pointno", pointno);
        values.put("remarks", remarks);
        values.put("value", Value);
        values.put("ppmid", ppmid);
        values.put("detailsid", detailsid);
        values.put("detailstatus", detailstatus);
        values.put("supervisorstatus", supervisorstatus);
        values.put("supervisorremarks", supervisorremar);
        values.put("localityid", localityId);
        values.put("checkstatusid", chkStatusId);
        values.put("orderkey", orderkey);
        values.put("updation", updation);
        // insert reports a rejected row by returning -1 rather than throwing. The result is not
        // checked here or in the other Insert methods, so callers get no sign that a row was not
        // stored.
        db.insert("ppmdetails", null, values);
    }


    /*Insert BDM*/

    public void InsertBDM(String ComplainNO, String ComplaintNature, String Building, String Priority, String
            Spot, String WorkOrderDate, String ComplainerName, String MobileNo, String BdmID,
            String Rootcause, String Correctiveaction, String Carriedout_Status, String Start_time, String End_Time, String
                                  Observation, String AssetID, String Status, String Technician_Id, String
                                  Sgn, String occupant_Remark, String occupant_Sign, String Isalerted, String Localityid, String
                                  Contractid, String OccupantName, String Description, String IsDefective, String Label,
                          String OverAllReceivedAmt, String TotalInvoiceAmt, String latitude, String longitude) {
        // Stores a BDM work order row. Every argument is stored as passed, with no "null"
        // cleaning, and latitude and longitude go in as text.
        ContentValues values = new ContentValues();
        values.put("workorderno", ComplainNO);
        values.put("complainnature", ComplaintNature);
        values.put("building", Building);
        values.put("periority", Priority);
        values.put("spot", Spot);
        values.put("workorderdate", WorkOrderDate);
        values.put("complainername", ComplainerName);
        values.put("contactnumber", MobileNo);
        values.put("bdmid", BdmID);
        values.put("routecause", Rootcause);
        values.put("currectiveaction", Correctiveaction);
        values.put("carriedout", Carriedout_Status);
        values.put("starttime", Start_time);
        values.put("endtime", End_Time);
        values.put("observation", Observation);
        values.put("assetid", AssetID);
        values.put("status", Status);
        values.put("TechnicianID", Technician_Id);

        values.put("Sgn", Sgn);
        values.put("OccupantRemark", occupant_Remark);
        values.put("OccupantSign", occupant_Sign);
        values.put("IsAlerted", Isalerted);
        values.put("LocalityID", Localityid);
        values.put("ContractID", Contractid);
        values.put("OccupantName", OccupantName);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        // Label is stored as IsInvoiced and OverAllReceivedAmt as ReceivedAmount. Callers pass the
        // invoice flag through the Label argument.
        values.put("IsInvoiced", Label);
        values.put("ReceivedAmount", OverAllReceivedAmt);
        values.put("TotalInvoiceAmt", TotalInvoiceAmt);
        values.put("latitude", latitude);
        values.put("longitude", longitude);

        db.insert("bdm", null, values);
    }

    /*Insert RM-BDM*/

    public void InsertRMBDM(String ComplainNO, String ComplaintNature, String Building,
                            String Priority, String
                                    Spot, String WorkOrderDate, String ComplainerName, String MobileNo, String BdmID,
                            String Rootcause, String Correctiveaction, String Carriedout_Status, String
                                    Start_time, String End_Time, String
                                    Observation, String AssetID, String Status, String Technician_Id, String
                                    Sgn, String OccupantName, String OccupantMobileNo, String OccupantEmaiID,
                            String occupant_Remark, String occupant_Sign, String Isalerted, String
                                    Localityid, String
                                    Contractid, String Description, String IsDefective, String Label,
                            String OverAllReceivedAmt, String TotalInvoiceAmt, String latitude, String longitude,
                            String Cname, String Spname, String SlaTime, String SLADateTime, String PriorityIDPK, String Division_Name) {
        // Stores an RM work order row. It has the same base columns as bdm plus locality and
        // contract names, SLA fields, PriorityIDPK and DivisionName.
        ContentValues values = new ContentValues();
        values.put("workorderno", ComplainNO);
        values.put("complainnature", ComplaintNature);
        values.put("building", Building);
        values.put("periority", Priority);
        values.put("spot", Spot);
        values.put("workorderdate", WorkOrderDate);
        values.put("complainername", ComplainerName);
        values.put("contactnumber", MobileNo);
        values.put("bdmid", BdmID);
        values.put("routecause", Rootcause);
        values.put("currectiveaction", Correctiveaction);
        values.put("carriedout", Carriedout_Status);
        values.put("starttime", Start_time);
        values.put("endtime", End_Time);
        values.put("observation", Observation);
        values.put("assetid", AssetID);
        values.put("status", Status);
        values.put("TechnicianID", Technician_Id);

        values.put("Sgn", Sgn);

        // Occupant details are stored as "0" for RM work orders
        values.put("OccupantName", "0");
        values.put("OccupantMobileNo", "0");
        values.put("OccupantEmailID", "0");
        values.put("OccupantRemark", "0");
        values.put("OccupantSign", occupant_Sign);
        values.put("IsAlerted", Isalerted);
        values.put("LocalityID", Localityid);
        values.put("ContractID", Contractid);
        // Spname fills LocalityName and Cname fills ContractName, the reverse of their order in
        // the argument list. The same holds in InsertHDBDM and the CCM inserts.
        values.put("LocalityName", Spname);
        values.put("ContractName", Cname);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        // A second put with the same key replaces the first, so IsDefective is stored once.
        values.put("IsDefective", IsDefective);
        values.put("IsInvoiced", Label);
        values.put("ReceivedAmount", OverAllReceivedAmt);
        values.put("TotalInvoiceAmt", TotalInvoiceAmt);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("SLATime", SlaTime);
        values.put("SLADateTime", SLADateTime);
        values.put("PriorityIDPK", PriorityIDPK);
        values.put("DivisionName", Division_Name);

        db.insert("rmbdm", null, values);
    }

    /*Insert HD-BDM*/

    public void InsertHDBDM(String ComplainNO, String ComplaintNature, String Building, String DivisionN, String Priority, String
            Spot, String WorkOrderDate, String ComplainerName, String MobileNo, String BdmID,
                            String Rootcause, String Correctiveaction, String Carriedout_Status, String Start_time, String End_Time, String
                                    Observation, String AssetID, String Status, String Technician_Id, String
                                    Sgn, String OccupantName, String OccupantMobileNo, String OccupantEmaiID, String occupant_Remark, String occupant_Sign, String Isalerted, String Localityid, String
                                    Contractid, String Description, String IsDefective, String Label,
                            String OverAllReceivedAmt, String TotalInvoiceAmt, String latitude, String longitude,
                            String Cname, String Spname, String SlaTime, String SLADateTime, String Floor, String PriorityIDPK, String occupantRating) {
        // Stores an HD work order row. Unlike the RM version, the occupant fields are kept as
        // passed, and FloorName and OccRating are added.
        ContentValues values = new ContentValues();
        values.put("workorderno", ComplainNO);
        values.put("complainnature", ComplaintNature);
        values.put("building", Building);
        values.put("DivisionName", DivisionN);
        values.put("periority", Priority);
        values.put("spot", Spot);
        values.put("workorderdate", WorkOrderDate);
        values.put("complainername", ComplainerName);
        values.put("contactnumber", MobileNo);
        values.put("bdmid", BdmID);
        values.put("routecause", Rootcause);
        values.put("currectiveaction", Correctiveaction);
        values.put("carriedout", Carriedout_Status);
        values.put("starttime", Start_time);
        values.put("endtime", End_Time);
        values.put("observation", Observation);
        values.put("assetid", AssetID);
        values.put("status", Status);
        values.put("TechnicianID", Technician_Id);

        values.put("Sgn", Sgn);

        values.put("OccupantName", OccupantName);
        values.put("OccupantMobileNo", OccupantMobileNo);
        values.put("OccupantEmailID", OccupantEmaiID);
        values.put("OccupantRemark", occupant_Remark);
        values.put("OccupantSign", occupant_Sign);
        values.put("IsAlerted", Isalerted);
        values.put("LocalityID", Localityid);
        values.put("ContractID", Contractid);
        values.put("LocalityName", Spname);
        values.put("ContractName", Cname);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        values.put("IsInvoiced", Label);
        values.put("ReceivedAmount", OverAllReceivedAmt);
        values.put("TotalInvoiceAmt", TotalInvoiceAmt);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("SLATime", SlaTime);
        values.put("SLADateTime", SLADateTime);
        values.put("FloorName", Floor);
        values.put("PriorityIDPK", PriorityIDPK);
        values.put("OccRating", occupantRating);

        db.insert("hdbdm", null, values);
    }

    /*Insert BDM Details*/

    public void InsertBDMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                 String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                 String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        // The argument named OrderKey is stored in the Updation column. The same mapping is used
        // by all the checkpoint detail inserts below.
        values.put("Updation", OrderKey);
        db.insert("bdmcheckpointdetails", null, values);
    }

    /*Insert RM-CCM Details*/

    public void InsertRMCCMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                   String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                   String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        // This RM variant also clears CheckStatus and CheckStatusID when they are "null". The HD
        // and BDM detail variants leave those two as passed, so the same input gives different
        // rows per table.
        if (ChkpStatus.equals("null")) {
            ChkpStatus = "";
        }
        if (Remarks.equals("null")) {
            Remarks = "";
        }
        if (Value.equals("null")) {
            Value = "";
        }
        if (DetailsStatus.equals("null")) {
            DetailsStatus = "";
        }
        if (SupervisorStatus.equals("null")) {
            SupervisorStatus = "";
        }
        if (SupervisorRemarks.equals("null")) {
            SupervisorRemarks = "";
        }
        if (ChkStatusID.equals("null")) {
            ChkStatusID = "";
        }
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("rmccmcheckpointdetails", null, values);
    }

    /*Insert HD-CCM Details*/

    public void InserthdCCMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                   String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                   String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        // The HD-CCM and HD-BDM detail inserts clean five fields. CheckStatus and CheckStatusID
        // pass through unchanged, even when they are "null".
        if (Remarks.equals("null")) {
            Remarks = "";
        }
        if (Value.equals("null")) {
            Value = "";
        }
        if (DetailsStatus.equals("null")) {
            DetailsStatus = "";
        }
        if (SupervisorStatus.equals("null")) {
            SupervisorStatus = "";
        }
        if (SupervisorRemarks.equals("null")) {
            SupervisorRemarks = "";
        }
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("hdccmcheckpointdetails", null, values);
    }

    /*Insert RMBDMDetails*/

    public void InsertRMBDMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                   String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                   String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        // No "null" cleaning here or in InsertBDMDetails, so the text "null" is stored as given.
        // Rows in these tables can differ from the RM-CCM and HD rows for the same input.
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("rmbdmcheckpointdetails", null, values);
    }

    /*Insert HDBDMDetails*/

    public void InsertHDBDMDetails(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                   String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                   String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        if (Remarks.equals("null")) {
            Remarks = "";
        }
        if (Value.equals("null")) {
            Value = "";
        }
        if (DetailsStatus.equals("null")) {
            DetailsStatus = "";
        }
        if (SupervisorStatus.equals("null")) {
            SupervisorStatus = "";
        }
        if (SupervisorRemarks.equals("null")) {
            SupervisorRemarks = "";
        }
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("hdbdmcheckpointdetails", null, values);
    }

    /*Insert RMBDM Details*/

    public void InsertRMBDMDetails_for_View(String ComplainNO, String ChkpName, String ChkpStatus, String Remarks,
                                            String Value, String ComplaintID, String DetailsID, String DetailsStatus, String SupervisorStatus,
                                            String SupervisorRemarks, String LocalityID, String ChkStatusID, String OrderKey) {
        ContentValues values = new ContentValues();
        values.put("ComplaintNo", ComplainNO);
        values.put("CheckPointName", ChkpName);
        values.put("CheckStatus", ChkpStatus);
        values.put("Remarks", Remarks);
        values.put("Value", Value);
        values.put("ComplaintID", ComplaintID);
        values.put("DetailsID", DetailsID);
        values.put("DetailStatus", DetailsStatus);
        values.put("SupervisorStatus", SupervisorStatus);
        values.put("SupervisorRemarks", SupervisorRemarks);
        values.put("LocalityID", LocalityID);
        values.put("CheckStatusID", ChkStatusID);
        values.put("Updation", OrderKey);
        db.insert("rmbdmcheckpointdetailsforview", null, values);
    }

    /*Insert CCM Values*/

    public void InsertCCM(String BDMWoID, String WONo, String AssetID, String Complaint_nature, String TechnicianID, String WOdate,
                          String ComplainerName, String PriorityName, String RootCause, String Status, String
                                  SpotName, String BuildingName, String Division_Name, String MobileNo, String StartTime, String
                                  EndTime, String Observation, String IsAlerted, String LocalityId, String Sign, String ContractId
            , String Updation, String Description, String IsDefective, String latitude, String longitude) {
        // Stores a CCM row keyed by BDMWorkOrderID and WorkOrderNo. Updation here is a real
        // argument, not an order key.
        ContentValues values = new ContentValues();
        values.put("BDMWorkOrderID", BDMWoID);
        values.put("WorkOrderNo", WONo);
        values.put("AssetID", AssetID);

        values.put("ComplaintNature", Complaint_nature);
        values.put("TechnicianID", TechnicianID);
        values.put("WorkOrderDate", WOdate);

        values.put("ComplainerName", ComplainerName);
        values.put("PriorityName", PriorityName);
        values.put("RootCause", RootCause);
        values.put("Status", Status);
        values.put("SpotName", SpotName);

        values.put("BuildingName", BuildingName);
        values.put("DivisionName", Division_Name);
        values.put("MobileNo", MobileNo);
        values.put("StartTime", StartTime);
        values.put("EndTime", EndTime);

        values.put("Observation", Observation);
        values.put("IsAlerted", IsAlerted);
        values.put("LocalityID", LocalityId);
        values.put("Sign", Sign);
        values.put("ContractID", ContractId);

        values.put("Updation", Updation);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        values.put("latitude", latitude);
        values.put("longitude", longitude);


        db.insert("ccm", null, values);
    }

    /*Insert RM-CCM Values*/

    public void Insert_RMCCM(String BDMWoID, String WONo, String AssetID, String Complaint_nature, String TechnicianID, String WOdate,
                             String ComplainerName, String PriorityName,
                             String RootCause, String Status, String
                                     SpotName, String BuildingName, String Division_Name, String MobileNo, String StartTime, String
                                     EndTime, String Observation, String IsAlerted, String LocalityId, String Sign, String ContractId
            , String Updation, String Description, String IsDefective, String latitude, String longitude,
                             String Cname, String Spname, String PriorityIDPK) {
        ContentValues values = new ContentValues();
        values.put("BDMWorkOrderID", BDMWoID);
        values.put("WorkOrderNo", WONo);
        values.put("AssetID", AssetID);

        values.put("ComplaintNature", Complaint_nature);
        values.put("TechnicianID", TechnicianID);
        values.put("WorkOrderDate", WOdate);

        values.put("ComplainerName", ComplainerName);
        values.put("PriorityName", PriorityName);
        // Each replacement happens before the matching put. ContentValues keeps the value given at
        // put time, so reassigning the local afterwards would leave "null" stored.
        if (RootCause.equals("null")) {
            RootCause = "";
        }
        if (Status.equals("null")) {
            Status = "";
        }
        values.put("RootCause", RootCause);
        values.put("Status", Status);
        values.put("SpotName", SpotName);

        values.put("BuildingName", BuildingName);
        values.put("DivisionName", Division_Name);
        values.put("MobileNo", MobileNo);
        // Only RootCause, Status, StartTime, EndTime and Observation are cleaned in RM-CCM.
        // Insert_HDCCM and InsertCCM store every argument exactly as passed, including the text
        // "null".
        if (StartTime.equals("null")) {
            StartTime = "";
        }
        values.put("StartTime", StartTime);

        if (EndTime.equals("null")) {
            EndTime = "";
        }
        values.put("EndTime", EndTime);

        if (Observation.equals("null")) {
            Observation = "";
        }
        values.put("Observation", Observation);

        values.put("IsAlerted", IsAlerted);
        values.put("LocalityID", LocalityId);
        values.put("Sign", Sign);
        values.put("ContractID", ContractId);

        values.put("Updation", Updation);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        values.put("ContractName", Cname);
        values.put("LocalityName", Spname);

        values.put("latitude", latitude);
        values.put("longitude", longitude);

        values.put("PriorityIDPK", PriorityIDPK);

        db.insert("rmccm", null, values);


    }

    /*Insert HD-CCM Values*/

    public void Insert_HDCCM(String BDMWoID, String WONo, String AssetID, String Complaint_nature, String TechnicianID, String WOdate,
                             String ComplainerName, String PriorityName,
                             String RootCause, String Status, String
                                     SpotName, String BuildingName, String Division_Name, String MobileNo, String StartTime, String
                                     EndTime, String Observation, String IsAlerted, String LocalityId, String Sign, String ContractId
            , String Updation, String Description, String IsDefective, String latitude, String longitude,
                             String Cname, String Spname, String OccupantName, String OccupantMobileNo, String OccupantEmaiID, String SLATime,
                             String SLADateTime, String Floor, String PriorityIDPK, String CategoryName, String AttendBy, String ContinuBy, String Fixby
            , String PreferredTime, String occupantRating) {
        // Stores an HD-CCM row. This is the widest insert, and it adds occupant, SLA, floor,
        // category, attend, contain and fix fields, preferred time and rating.
        ContentValues values = new ContentValues();
        values.put("BDMWorkOrderID", BDMWoID);
        values.put("WorkOrderNo", WONo);
        values.put("AssetID", AssetID);

        values.put("ComplaintNature", Complaint_nature);
        values.put("TechnicianID", TechnicianID);
        values.put("WorkOrderDate", WOdate);

        values.put("ComplainerName", ComplainerName);
        values.put("PriorityName", PriorityName);
        values.put("RootCause", RootCause);
        values.put("Status", Status);
        values.put("SpotName", SpotName);

        values.put("BuildingName", BuildingName);
        values.put("DivisionName", Division_Name);
        values.put("MobileNo", MobileNo);
        values.put("StartTime", StartTime);
        values.put("EndTime", EndTime);

        values.put("Observation", Observation);
        values.put("IsAlerted", IsAlerted);
        values.put("LocalityID", LocalityId);
        values.put("Sign", Sign);
        values.put("ContractID", ContractId);

        values.put("Updation", Updation);
        values.put("Description", Description);
        values.put("IsDefective", IsDefective);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("ContractName", Cname);
        values.put("LocalityName", Spname);

        values.put("OccupantName", OccupantName);
        values.put("OccupantMobileNo", OccupantMobileNo);
        values.put("OccupantEmailID", OccupantEmaiID);
        // SLADateTime and SLATime arrive in the opposite order to how they are put here. Only the
        // column keys matter for the row, so the put order is free.
        values.put("SLADateTime", SLADateTime);
        values.put("SLATime", SLATime);
        values.put("FloorName", Floor);

        values.put("PriorityIDPK", PriorityIDPK);
        values.put("CategoryName", CategoryName);

        values.put("AttendBy", AttendBy);
        // ContinuBy is written to the column ContainBy. The key must match the hdccm schema as
        // spelled, not the argument name.
        values.put("ContainBy", ContinuBy);
        values.put("FixBy", Fixby);
        values.put("PreferredTime", PreferredTime);
        values.put("OccupantRating", occupantRating);

        db.insert("hdccm", null, values);
    }

    /*Insert Material Details*/

    public void InsertMaterial(String MaterialID, String MaterialCode, String MaterialName, String IsBOQ, String Stock) {
        // Material rows keep Stock and IsBOQ as the text passed in. Any numeric meaning depends on
        // how readers convert them.
        ContentValues values = new ContentValues();
        values.put("MaterialID", MaterialID);
        values.put("MaterialCode", MaterialCode);
        values.put("MaterialName", MaterialName);
        values.put("IsBOQ", IsBOQ);
        values.put("Stock", Stock);
        db.insert("material", null, values);
    }

    /*Insert PPM Material*/

    public void InsertPPMMaterial(String CreationAssetID, String MaterialID, String Qty) {
        // Links a quantity of one material to a creation asset. Qty is stored as the text passed
        // in.
        ContentValues values = new ContentValues();
        values.put("CreationAssetID", CreationAssetID);
        values.put("MaterialID", MaterialID);
        values.put("Qty", Qty);
        db.insert("ppmmaterial", null, values);
    }

    /*Insert Subcomponent*/

    public void InsertSubcomponents(String SubComponentID, String SubComponentName, String AssetID,
                                    String TagNo, String Building, String Floor, String Technicalspecification) {
        // One subcomponent row per call. The column technicialspecification is spelled as the
        // subcomponent table defines it.
        ContentValues values = new ContentValues();
        values.put("subcomponentid", SubComponentID);
        values.put("subcomponentname", SubComponentName);
        values.put("assetid", AssetID);
        values.put("tagno", TagNo);
        values.put("building", Building);
        values.put("floor", Floor);
        values.put("technicialspecification", Technicalspecification);
        db.insert("subcomponent", null, values);
    }

    /*Insert Incident*/

    public void InsertIncident(String Incidentid, String IncidentNo, String Incident_,
                               String TypeofIncident, String Reasonofincident, String Actiontaken, String
                                       Recommendation,
                               String Incidentdate, String Incidenttime, String Other_details, String
                                       Assetid, String Bdmid, String Ppmid) {
        // Stores an incident with optional links to an asset, a BDM and a PPM record. The links
        // are stored as passed, with no check that the records exist.
        ContentValues values = new ContentValues();
        values.put("Incidentid", Incidentid);
        values.put("IncidentNo", IncidentNo);
        values.put("Incident", Incident_);
        values.put("TypeOfIncident", TypeofIncident);
        values.put("ReasonOfIncident", Reasonofincident);

        values.put("ActionTaken", Actiontaken);
        values.put("Recommendation", Recommendation);
        values.put("IncidentDate", Incidentdate);
        values.put("IncidentTime", Incidenttime);
        values.put("otherdetails", Other_details);

        values.put("assetid", Assetid);
        values.put("bdmid", Bdmid);
        values.put("ppmid", Ppmid);

        db.insert("incident", null, values);
    }

    /*Insert Material Requested*/

    public void InsertMaterialRequested(String ccmid, String materialID, String Quantity) {
        // Links a material and quantity to a CCM record through ccmid. The quantity is stored as
        // text.
        ContentValues values = new ContentValues();
        values.put("ccmid", ccmid);
        values.put("materialid", materialID);
        values.put("quantity", Quantity);
        db.insert("materialrequested", null, values);
    }

    /*Insert Staff Credential*/

    public void InsertStaff(String StaffID, String UserName, String Password, String IsSupervisor
            , String Isprimarylocality, String ContractID, String LocalityID) {
        // StaffID is stored in the userid column. ContractID comes before LocalityID in the
        // arguments but is put after it, and only the keys decide the columns.
        ContentValues values = new ContentValues();
        values.put("userid", StaffID);
        values.put("username", UserName);
        values.put("password", Password);

        values.put("issupervisor", IsSupervisor);
        values.put("isprimary", Isprimarylocality);
        values.put("localityid", LocalityID);
        values.put("contractid", ContractID);

        db.insert("login", null, values);
    }

    /*Insert PPM Supervisor Details*/

    public void InsertSupervisorDetail(String WO_No, String CheckPointName, String TechnicianStatus, String PointNo, String TechnicianRemarks,
                                       String Value, String PPM_ID, String DetailsID, String DetailsStatus, String SupervisorStatus, String Supervisorremarks, String
                                               Locality_ID, String CheckStatusID, String OrderKey) {
        // The technician status and remarks go to techstatus and techremark. This differs from
        // ppmdetails, which uses checkstatus and remarks for the same fields.
        ContentValues values = new ContentValues();
        values.put("workorderno", WO_No);
        values.put("checkpoint", CheckPointName);
        values.put("techstatus", TechnicianStatus);
        values.put("pointno", PointNo);
        values.put("techremark", TechnicianRemarks);

        values.put("value", Value);
        values.put("ppmid", PPM_ID);
        values.put("detailsid", DetailsID);
        values.put("detailstatus", DetailsStatus);
        values.put("supervisorstatus", SupervisorStatus);

        values.put("supervisorremarks", Supervisorremarks);
        // Mixed case in "localityID" still names the same column, because SQLite ignores case in
        // column names.
        values.put("localityID", Locality_ID);
        values.put("checkstatusid", CheckStatusID);
        values.put("updation", OrderKey);
        db.insert("ppmsupervisordetails", null, values);
    }

	/*
	 * Wrapper over the app's SQLite tables. Most query methods reassign db through DBHelper before
	 * use. The insert methods and getUpdation use db as it stands, so an opening method must run first
	 * or they throw a NullPointerException. Cursors returned here stay open, and the caller must close
	 * them.
	 */

    /**
     * This stores one ppmsupervisor row, with each argument in its own column. A null argument is
     * stored as SQL NULL, and all values are stored as given, with no "null"-text handling.
     */
    public void InsertSupervisor(String PPMID,String WorkOrderNo,String Status
            ,String SupervisorStatus,String Number,String Staff,String Building,String StartTime
            ,String EndTime,String Date,String AssetID,String LocalityID,String Remark,String Updation,
                                 String PPMStageID,String Frequency,String ContractID)
    {
        ContentValues cv = new ContentValues();
        cv.put("ppmid",PPMID);
        cv.put("workorderno",WorkOrderNo);
        cv.put("status",Status);

        cv.put("supervisorstatus",SupervisorStatus);
        cv.put("Number", Number);
        cv.put("staff", Staff);
        cv.put("building", Building);
        cv.put("starttime", StartTime);
        cv.put("endtime", EndTime);
        cv.put("date",Date);
        cv.put("assetid",AssetID );
        cv.put("LocalityID",LocalityID);

        cv.put("remark",Remark);
        cv.put("updation", Updation);
        cv.put("PPMStageID", PPMStageID);
        cv.put("Frequency", Frequency);
        cv.put("ContractID", ContractID);

        // SQLiteDatabase.insert returns the new row id, or -1 without throwing when the row is
        // rejected. Since this method returns void, the caller learns nothing about a rejected
        // row. The other insert methods here behave the same way.
        db.insert("ppmsupervisor", null, cv);

    }

    /**
     * This stores one supervisorbdm row, with the arguments mapped one to one onto columns. A null
     * argument becomes SQL NULL.
     */
    public void InsertSupervisorBDM(String BDMID,String WorkOrderNo, String Status,
                                    String SupervisorStatus,String SupervisorRemark,String TechnicianID,String Building,String TechStartTime,
                                    String TechEndTime,String WorkOrderDate,String AssetID,String LocalityID,String TechRemark,
                                    String SupervisorID,String SuperSign,String SuperStartTime,String SuperEndTime,
                                    String contractid,String currectiveaction,String routecause,String carriedout,
                                    String spot, String periority,String complainername, String complainnature, String contactnumber,
                                    String offline, String description)
    {
        ContentValues cv = new ContentValues();
        cv.put("bdmid",BDMID);
        cv.put("workorderno",WorkOrderNo);
        cv.put("status",Status);

        cv.put("supervisorstatus",SupervisorStatus);
        cv.put("supervisorremark", SupervisorRemark);
        cv.put("technicianid", TechnicianID);
        cv.put("building", Building);
        cv.put("techstarttime",TechStartTime);
        cv.put("techendtime", TechEndTime);
        cv.put("workorderdate", WorkOrderDate);

        cv.put("assetid",AssetID);
        cv.put("LocalityID",LocalityID );
        cv.put("techremark", TechRemark);

        cv.put("supervisorid",SupervisorID);
        cv.put("supersign", SuperSign);
        cv.put("superstarttime", SuperStartTime);
        cv.put("superendtime", SuperEndTime);
        cv.put("contractid", contractid);
        cv.put("currectiveaction", currectiveaction);
        cv.put("routecause", routecause);
        cv.put("carriedout", carriedout);
        cv.put("spot", spot);
        cv.put("periority", periority);
        cv.put("complainername", complainername);
        cv.put("complainnature", complainnature);
        cv.put("contactnumber", contactnumber);
        cv.put("offline", offline);
        cv.put("description", description);
        db.insert("supervisorbdm", null, cv);
    }

    public void InsertRMSupervisorBDM(String BDMID,String WorkOrderNo, String Status,
                                      String SupervisorStatus, String SupervisorRemark,String TechnicianID,String Building,String TechStartTime,
                                      String TechEndTime,String WorkOrderDate,String AssetID,String LocalityID,String TechRemark,
                                      String SupervisorID,String SuperSign,String SuperStartTime_,String SuperEndTime,
                                      String contractid,String currectiveaction,String routecause,String carriedout,
                                      String spot, String periority,String complainername, String complainnature, String contactnumber,
                                      String offline, String description)
    {
        ContentValues cv = new ContentValues();
        cv.put("bdmid",BDMID);
        cv.put("workorderno",WorkOrderNo);
        cv.put("status",Status);

        cv.put("supervisorstatus",SupervisorStatus);
        cv.put("supervisorremark", SupervisorRemark);
        cv.put("technicianid", TechnicianID);
        cv.put("building", Building);
        cv.put("techstarttime",TechStartTime);
        cv.put("techendtime", TechEndTime);
        cv.put("workorderdate", WorkOrderDate);

        cv.put("assetid",AssetID);
        cv.put("LocalityID",LocalityID );
        cv.put("techremark", TechRemark);

        cv.put("supervisorid",SupervisorID);
        cv.put("supersign", SuperSign);
        cv.put("superstarttime", SuperStartTime_);
        cv.put("superendtime", SuperEndTime);
        cv.put("contractid", contractid);
        cv.put("currectiveaction", currectiveaction);
        cv.put("routecause", routecause);
        cv.put("carriedout", carriedout);
        cv.put("spot", spot);
        cv.put("periority", periority);
        cv.put("complainername", complainername);
        cv.put("complainnature", complainnature);
        cv.put("contactnumber", contactnumber);
        cv.put("offline", offline);
        cv.put("description", description);
        db.insert("rmsupervisorbdm", null, cv);

    }

    public void InsertHDSupervisorBDM(String BDMID,String WorkOrderNo, String Status,
                                      String SupervisorStatus, String SupervisorRemark,String TechnicianID,String Building,String TechStartTime,
                                      String TechEndTime,String WorkOrderDate,String AssetID,String LocalityID,String TechRemark,
                                      String SupervisorID,String SuperSign,String SuperStartTime_,String SuperEndTime,
                                      String contractid,String currectiveaction,String routecause,String carriedout,
                                      String spot, String periority,String complainername, String complainnature, String contactnumber,
                                      String offline, String description)
    {
        ContentValues cv = new ContentValues();
        cv.put("bdmid",BDMID);
        cv.put("workorderno",WorkOrderNo);
        cv.put("status",Status);

        cv.put("supervisorstatus",SupervisorStatus);
        cv.put("supervisorremark", SupervisorRemark);
        cv.put("technicianid", TechnicianID);
        cv.put("building", Building);
        cv.put("techstarttime",TechStartTime);
        cv.put("techendtime", TechEndTime);
        cv.put("workorderdate", WorkOrderDate);

        cv.put("assetid",AssetID);
        cv.put("LocalityID",LocalityID );
        cv.put("techremark", TechRemark);

        cv.put("supervisorid",SupervisorID);
        cv.put("supersign", SuperSign);
        cv.put("superstarttime", SuperStartTime_);
        cv.put("superendtime", SuperEndTime);
        cv.put("contractid", contractid);
        cv.put("currectiveaction", currectiveaction);
        cv.put("routecause", routecause);
        cv.put("carriedout", carriedout);
        cv.put("spot", spot);
        cv.put("periority", periority);
        cv.put("complainername", complainername);
        cv.put("complainnature", complainnature);
        cv.put("contactnumber", contactnumber);
        cv.put("offline", offline);
        cv.put("description", description);
        db.insert("hdsupervisorbdm", null, cv);

    }


    /**
     * This stores one DSMCreationAsset row. Latitude and Longitude go into the lowercase latitude
     * and longitude columns, which SQLite matches without regard to case.
     */
    public void InsertDSMCreationAsset(
            String DSMCreationAssetIDPK, String DSMWoID , String DSMWoNo , String DailySubmittalID ,
            String BuildingName , String DSMCreationWoNo , String WoStatus , String WoDate ,
            String AllocatedEmployeeID , String AssetID , String OrderNo , String FrequencyName ,
            String StartTime , String EndTime , String Remarks , String DSMTypeID , String DivisionName ,
            String LocalityID , String ContractID , String LocalityName , String ContractName ,
            String Offline, String FrequencyID, String Latitude, String Longitude){
        ContentValues cv = new ContentValues();

        cv.put("DSMCreationAssetIDPK",DSMCreationAssetIDPK);
        cv.put("DSMWoID",DSMWoID);
        cv.put("DSMWoNo",DSMWoNo);
        cv.put("DailySubmittalID",DailySubmittalID);
        cv.put("BuildingName", BuildingName);
        cv.put("DSMCreationWoNo", DSMCreationWoNo);
        cv.put("WoStatus", WoStatus);
        cv.put("WoDate", WoDate);
        cv.put("AllocatedEmployeeID",AllocatedEmployeeID);
        cv.put("AssetID", AssetID);
        cv.put("OrderNo", OrderNo);
        cv.put("FrequencyName", FrequencyName);
        cv.put("StartTime",StartTime);
        cv.put("EndTime", EndTime);
        cv.put("Remarks", Remarks);
        cv.put("DSMTypeID", DSMTypeID);
        cv.put("DivisionName",DivisionName);
        cv.put("LocalityID",LocalityID);
        cv.put("ContractID", ContractID);
        cv.put("LocalityName", LocalityName);
        cv.put("ContractName", ContractName);
        cv.put("Offline", Offline);
        cv.put("FrequencyID", FrequencyID);
        cv.put("latitude", Latitude);
        cv.put("longitude", Longitude);

        db.insert("DSMCreationAsset", null, cv);
    }

    public void InsertDSMeterDetail(String MeterReadingID,String DSMCreationID,
                                    String MeterLevelID1,String MeterLevelID2,
                                    String MeterLevelID3,String MeterLevelID4,
                                    String MeterLevelID5,String RangeFrom,
                                    String RangeTo,String DefaultValue,
                                    String Remarks,String Value,
                                    String ValueString,String Mandatory,
                                    String MeterFormatDetailIDPK)
    {
        ContentValues cv = new ContentValues();

        cv.put("MeterReadingID",MeterReadingID);
        cv.put("DSMCreationID",DSMCreationID);
        cv.put("MeterLevelID1",MeterLevelID1);
        cv.put("MeterLevelID2",MeterLevelID2);
        cv.put("MeterLevelID3", MeterLevelID3);
        cv.put("MeterLevelID4", MeterLevelID4);
        cv.put("MeterLevelID5", MeterLevelID5);

        String RangeFrom_str=RangeFrom;
        // Only the literal four-letter text "null" becomes an empty string, so "null" is stored as
        // "" while "12" is kept. A Java null reference throws on equals, so these six arguments
        // must not be null.
        if(RangeFrom_str.equals("null"))
            RangeFrom_str="";

        String RangeTo_str=RangeTo;
        if(RangeTo_str.equals("null"))
            RangeTo_str="";

        String DefaultValue_str=DefaultValue;
        if(DefaultValue_str.equals("null"))
            DefaultValue_str="";

        String Remarks_str= Remarks;
        if(Remarks_str.equals("null"))
            Remarks_str="";

        String Value_str=Value;
        if(Value_str.equals("null"))
            Value_str="";

        String ValueString_str=ValueString;
        if(ValueString_str.equals("null"))
            ValueString_str="";

        cv.put("RangeFrom",RangeFrom_str);
        cv.put("RangeTo",RangeTo_str);
        cv.put("DefaultValue",DefaultValue_str);
        cv.put("Remarks",Remarks_str);
        cv.put("Value",Value_str);
        cv.put("ValueString",ValueString_str);
        // Mandatory and MeterFormatDetailIDPK skip the "null" check, so the text "null" is stored
        // as it is.
        cv.put("Mandatory",Mandatory);
        cv.put("MeterFormatDetailIDPK",MeterFormatDetailIDPK);

        db.insert("DSMCreationMeterDetail", null, cv);
    }

    public void InsertDSMeterRegistry(String MeterFormatIDPK,String MeterFormatCode,String MeterFormatName){
        ContentValues cv = new ContentValues();

        cv.put("MeterFormatIDPK",MeterFormatIDPK);
        cv.put("MeterFormatCode",MeterFormatCode);
        cv.put("MeterFormatName",MeterFormatName);

        db.insert("DSMMeterRegistry", null, cv);
    }

    public void InsertDSMeterRegistKEY_DSMMETERDETAILIDPKry(String key_DSMMeterDetailIDPK,
                                                            String _DSMMeterDetailId,String DSMMeterDetailName){
        ContentValues cv = new ContentValues();

        cv.put("MeterFormatIDPK",key_DSMMeterDetailIDPK);
        cv.put("MeterFormatCode",_DSMMeterDetailId);
        cv.put("MeterFormatName",DSMMeterDetailName);

        db.insert("DSMMeterRegistry", null, cv);
    }

    public void InsertDisciplineRemarks(String DisciplineName, String Remarks){

        ContentValues cv = new ContentValues();

        cv.put("DisciplineName",DisciplineName);
        cv.put("Remarks",Remarks);

        db.insert("DisciplineRemarks", null, cv);
    }

    /**
     * Unlike the other secondary-employee inserts, this one also records SecStaffID and
     * LocalityID.
     */
    public void secondaryemp(String staffid,String secstaffid,String username,String ID,
                             String isPPM,String localityId,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("SecStaffID", secstaffid);
        cv.put("LocalityID", localityId);
        cv.put("ID",ID );
        cv.put("IsPPM", isPPM);
        cv.put("updation",updation);
        db.insert("secondaryemps", null, cv);
    }
    /**
     * ccmsecondaryemp, rmccmsecondaryemp and hdccmsecondaryemp write the same five columns and
     * differ only in the target table. The three bdm variants below do the same with IsBDM in
     * place of IsCCM.
     */
    public void ccmsecondaryemp(String staffid,String username,String ID,
                                String isCCM,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsCCM", isCCM);
        cv.put("updation",updation);
        db.insert("ccmsecondaryemp", null, cv);
    }

    public void rmccmsecondaryemp(String staffid,String username,String ID,
                                  String isCCM,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsCCM", isCCM);
        cv.put("updation",updation);
        db.insert("rmccmsecondaryemp", null, cv);
    }

    public void hdccmsecondaryemp(String staffid,String username,String ID,
                                  String isCCM,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsCCM", isCCM);
        cv.put("updation",updation);
        db.insert("hdccmsecondaryemp", null, cv);
    }

    public void bdmsecondaryemp(String staffid,String username,String ID,
                                String isBdm,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsBDM", isBdm);
        cv.put("updation",updation);
        db.insert("bdmsecondaryemp", null, cv);
    }

    public void rmbdmsecondaryemp(String staffid,String username,String ID,
                                  String isBdm,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsBDM", isBdm);
        cv.put("updation",updation);
        db.insert("rmbdmsecondaryemp", null, cv);
    }

    public void hdbdmsecondaryemp(String staffid,String username,String ID,
                                  String isBdm,String updation) {
        ContentValues cv = new ContentValues();
        cv.put("StaffID", staffid);
        cv.put("username",username);
        cv.put("ID",ID );
        cv.put("IsBDM", isBdm);
        cv.put("updation",updation);
        db.insert("hdbdmsecondaryemp", null, cv);
    }

    public void Insert_localityregistry(String LocalityID,String LocalityName,String ContractID,String ContractName) {
        ContentValues cv = new ContentValues();
        cv.put("LocalityID",LocalityID);
        cv.put("LocalityName", LocalityName);
        cv.put("ContractID",ContractID);
        cv.put("ContractName", ContractName);
        db.insert("localityregistry", null, cv);
    }

    public void Insert_status(String CheckstatusID,String CheckstatusName,String Isrunningstat) {
        ContentValues cv = new ContentValues();
        cv.put("checkstatusid", CheckstatusID);
        cv.put("checkstatusname", CheckstatusName);
        cv.put("isrunningstat", Isrunningstat);
        db.insert("status", null, cv);
    }

    public void Insert_rmstatus(String CheckstatusID,String CheckstatusName,String Isrunningstat) {
        ContentValues cv = new ContentValues();
        cv.put("checkstatusid", CheckstatusID);
        cv.put("checkstatusname", CheckstatusName);
        cv.put("isrunningstat", Isrunningstat);
        db.insert("rmstatus", null, cv);
    }

    public void Insert_hdstatus(String CheckstatusID,String CheckstatusName,String Isrunningstat) {
        ContentValues cv = new ContentValues();
        cv.put("checkstatusid", CheckstatusID);
        cv.put("checkstatusname", CheckstatusName);
        cv.put("isrunningstat", Isrunningstat);
        db.insert("hdstatus", null, cv);
    }

    public void Insert_IncidentType(String IncidentTypeID,String IncidentTypeName) {
        ContentValues cv = new ContentValues();
        cv.put("IncidentTypeID", IncidentTypeID);
        cv.put("IncidentTypeName", IncidentTypeName);
        db.insert("IncidentType", null, cv);
    }

    public void Insert_DSMOS(String RunningStatusDetailID,String DSMCreationID,
                             String RunningCheckStatusID,String OperationStatus,
                             String Remarks,String Value,String EndValue,String ActionTaken)
    {
        ContentValues cv = new ContentValues();
        cv.put("RunningStatusDetailID",RunningStatusDetailID);
        cv.put("DSMCreationID",DSMCreationID);

        // The same rule applies as in InsertDSMeterDetail: the text "null" is stored as "" and a
        // null reference throws. RunningStatusDetailID and DSMCreationID are stored unchanged.
        String RunningCheckStatusID_str=RunningCheckStatusID;
        if(RunningCheckStatusID_str.equals("null"))
            RunningCheckStatusID_str="";

        String OperationStatus_str=OperationStatus;
        if(OperationStatus_str.equals("null"))
            OperationStatus_str="";


        String Remarks_str=Remarks;
        if(Remarks_str.equals("null"))
            Remarks_str="";

        String Value_str=Value;
        if(Value_str.equals("null"))
            Value_str="";

        String EndValue_str=EndValue;
        if(EndValue_str.equals("null"))
            EndValue_str="";

        String ActionTaken_str=ActionTaken;
        if(ActionTaken_str.equals("null"))
            ActionTaken_str="";


        cv.put("RunningCheckStatusID",RunningCheckStatusID_str);
        cv.put("OperationStatus",OperationStatus_str);
        cv.put("Remarks",Remarks_str);
        cv.put("Value",Value_str);
        cv.put("EndValue",EndValue_str);
        cv.put("ActionTaken",ActionTaken_str);


        db.insert("DSMOperationStatusDetail", null, cv);

    }

    public void createTables(String createSQL)
    {
        // This opens the writable database, creating it if needed, then runs createSQL. execSQL
        // runs a single statement, so several CREATE statements need separate calls.
        db=DBHelper.getWritableDatabase();
        db.execSQL(createSQL);
    }

    public int getCount(String table)
    {
        db=DBHelper.getReadableDatabase();
        // The table name is joined into the SQL text unquoted, so it must be a valid table name.
        // The count comes from a cursor over every row of the table.
        Cursor mCount= db.rawQuery("Select * From "+table,null);
        int x = mCount.getCount();
        mCount.close();
        return x;
    }

    public int commonCount(String sql)
    {
        db=DBHelper.getReadableDatabase();
        // The whole query runs and the result is the number of rows it yields, so the statement
        // must be a SELECT.
        Cursor mCount= db.rawQuery(sql,null);
        int x = mCount.getCount();
        mCount.close();
        return x;
    }

    public void commondelete(String TableName)
    {
        db=DBHelper.getWritableDatabase();

        // The argument runs as one complete SQL statement, not as a table name. This differs from
        // commonDelete, which builds a delete from a bare table name.
        db.execSQL(TableName);
    }

    public int ppmcount(){
        db=DBHelper.getReadableDatabase();
        Cursor mCount= db.rawQuery("SELECT  * FROM  ppm",null);
        int ppmcount=mCount.getCount();
        mCount.close();
        return ppmcount;
    }

    public String getDate(){
        db=DBHelper.getReadableDatabase();
        // Without ORDER BY, the row picked by limit 1 is not fixed, so the result is only stable
        // when every ppm row holds the same date. An empty ppm table makes getString throw.
        String query="SELECT  date FROM  ppm limit 1";
        Cursor mCount= db.rawQuery(query,null);
        mCount.moveToFirst();
        String date = mCount.getString(0);
        mCount.close();
        return date;
    }



    public void InsertUpdation(){
        db=DBHelper.getWritableDatabase();

        // The three rows are seeded only when the table is empty. Once any row exists, even one
        // outside these three, repeated calls add nothing.
        Cursor c=db.rawQuery("select count(*) from TableUpdation",null);
        c.moveToFirst();
        int count=c.getInt(0);
        c.close();
        if(count ==0){
            db.execSQL("Insert into TableUpdation (TableName,TableUpdation) values ('Staff','0')");
            db.execSQL("Insert into TableUpdation (TableName,TableUpdation) values ('Asset','0')");
            db.execSQL("Insert into TableUpdation (TableName,TableUpdation) values ('Subcomponent','0')");
        }
    }

    public String getUpdation(){
        ArrayList<String> myarray = new ArrayList<String>();
        String date="SELECT  TableUpdation FROM  TableUpdation";
        // This uses db without opening it, so another method must already have assigned db. Only
        // the first row's TableUpdation is read, and with no rows the column read throws.
        Cursor mCount= db.rawQuery(date,null);
        mCount.moveToFirst();
        String updation=mCount.getString(mCount.getColumnIndexOrThrow("TableUpdation"));
        mCount.close();
        myarray.add(updation);
        String id = "";

        for(int i = 0; i < myarray.size(); i++)
        {
            id += ","+myarray.get(i);
        }
        // The value gets a comma in front and is split again, so index 1 is the text before any
        // comma in the stored value. For example, "5" becomes ",5", splits to ["", "5"] and
        // returns "5", while "3,4" becomes ",3,4" and returns "3".
        String [] separated = id.split(",",0);
        updation = separated[1];
        return updation;
    }

    public void insertlocation(String AssetID, double latitude, double longitude) {
        String linsert="insert into AssetLocation(AssetID,Latitude,Longitude) values (?,?,?)";
        db=DBHelper.getWritableDatabase();
        // String.valueOf turns a null AssetID into the text "null", so the row gets that literal
        // string rather than SQL NULL. The doubles are stored as their decimal text, e.g. 12.5
        // becomes "12.5".
        db.execSQL(linsert, new Object[]{String.valueOf(AssetID), String.valueOf(latitude), String.valueOf(longitude)});
    }

    public Cursor GetAssetlocation() {
        db=DBHelper.getReadableDatabase();
        String sql = "select * from AssetLocation";
        // Every AssetLocation row is returned, and the caller must close the cursor.
        return db.rawQuery(sql,null);
    }

    public void smiassetlocation(String AssetID, double latitude, double longitude) {
        String linsert="update smiasset SET Latitude=?,Longitude=? where assetid=?";
        db=DBHelper.getWritableDatabase();
        // AssetID is bound as text, so a null id matches only rows whose assetid is the text
        // "null". When no row matches, nothing changes and no error is raised.
        db.execSQL(linsert, new Object[]{String.valueOf(latitude), String.valueOf(longitude), String.valueOf(AssetID)});
    }

    public Cursor getUpdate_AssetMapping(String Value, String AssetTagNo,String RFID,String MappedStatus) {
        String assetmapped="update asset_taglist SET RFID=?,MappedStatus=? where EquipmentName=?  and AssetTagNo =?";
        db=DBHelper.getWritableDatabase();
        db.execSQL(assetmapped, new Object[]{String.valueOf(RFID), String.valueOf(MappedStatus), String.valueOf(Value), String.valueOf(AssetTagNo)});
        // This always returns null; the update is the method's only effect. When no row has both
        // the given EquipmentName and AssetTagNo, nothing changes and no error is raised.
        return null;
    }

    public Cursor selectuserid(){
        db=DBHelper.getReadableDatabase();
        String sql = "select Sessionid from Session";
        return db.rawQuery(sql,null);
    }

    public Cursor serviceuserid(String username){
        String sql = "select userid from login where username=?";
        db=DBHelper.getReadableDatabase();
        // A null username is bound as the text "null", so it matches only a row holding exactly
        // that text.
        return db.rawQuery(sql,new String[]{String.valueOf(username)});
    }

    public void insertuserid(String sessionid) {
        String linsert="insert into Session (Sessionid) values (?)";
        db=DBHelper.getWritableDatabase();
        // Each call appends another Session row without replacing an earlier Sessionid, so
        // selectuserid can return several rows.
        db.execSQL(linsert, new Object[]{String.valueOf(sessionid)});
    }

    public void insert_contractid_localiyid_for_locationWise_WO_Count(String ContractID, String LocalityID) {
        String linsert="insert into MaintaincontractlocalityID (ContractID,LocalityID) values (?,?)";
        db=DBHelper.getWritableDatabase();
        // Each call appends a row, so repeating a ContractID and LocalityID pair produces
        // duplicates unless the table itself forbids them.
        db.execSQL(linsert, new Object[]{String.valueOf(ContractID), String.valueOf(LocalityID)});
    }

    public Cursor get_contractid_localiyid_for_locationWise_WO_Count() {
        db=DBHelper.getReadableDatabase();
        String sql = "SELECT * FROM MaintaincontractlocalityID";
        return db.rawQuery(sql,null);
    }

    //BARCODE STATUS for PPM WO

    public Cursor PPM_BarcodeStatus(String WorkOrderID, String stage) {
        // stage is bound to Type and WorkOrderID to WOID, while the step name is fixed to
        // BARCODE_STATUS.
        String sql = "select * from WorkorderStat where StepName = 'BARCODE_STATUS' and Type = ? and WOID =?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(stage), String.valueOf(WorkOrderID)});
    }

    //GetPPMDetail for PPM WO

    public Cursor GetPPMDetail(String WOID) {
        String sql = "select * from ppm where ppmid=?";
        db=DBHelper.getReadableDatabase();
        // A null WOID is bound as the text "null", so the cursor is then empty unless a ppmid
        // holds that exact text.
        return db.rawQuery(sql,new String[]{String.valueOf(WOID)});
    }

    public Cursor GetHDCCMDetail(String WOID) {
        String sql = "select * from hdccm where BDMWorkOrderID=?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WOID)});
    }

    public Cursor GetppmSupervisorDetail(String WorkOrderID) {
        String sql = "select * from ppmsupervisor where ppmid=?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    public Cursor GetHDBDMDetail(String WorkOrderID) {
        String sql = "select * from hdbdm where bdmid=?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    public Cursor GetRMBDMDetail(String WorkOrderID) {
        String sql = "select * from rmbdm where bdmid=?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    //BARCODE STATUS for HDCCM WO

    public Cursor HDCCM_BarcodeStatus(String WorkOrderID, String stage) {
        String sql = "select * from WorkorderStat where StepName = 'BARCODE_STATUS' and Type = ? and WOID =?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(stage), String.valueOf(WorkOrderID)});
    }

    public Cursor HDCCM_FinalStatus(String WorkOrderID, String stage, String StepName) {
        // All three filters are bound parameters, so StepName is matched as exact text and never
        // parsed as SQL.
        String sql = "select * from WorkorderStat where StepName = ? and Type = ? and WOID =?";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(StepName), String.valueOf(stage), String.valueOf(WorkOrderID)});
    }

    public Cursor HDCCM_FinalStatus_New(String WorkOrderID) {
        String sql = "select * from hdccmmaterialrequestandissue where HDCCMID = ? ";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    //PPM_Material_FinalStatus for PPM WO

    public Cursor PPM_FinalStatus_Material(String WorkOrderID) {
        String sql = "select * from ppmmaterialrequestandissue where PPMID = ? ";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,new String[]{String.valueOf(WorkOrderID)});
    }

    public Cursor getHomeIP_VersionDetails(){
        String sql = "SELECT * FROM GlobalURL";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public Cursor Get_InProgress_PPM_WO(){
        // A LIKE with wildcards on both sides matches any status that contains InProgress.
        // SQLite's LIKE ignores ASCII case, so "inprogress" matches as well.
        String sql = "SELECT workorderno FROM ppm where status like '%"+"InProgress"+"%'";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public Cursor Get_InProgress_HDCCM_WO(){
        String sql = "SELECT * FROM hdccm where Status like '%"+"InProgress"+"%'";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public Cursor Get_InProgress_HDBDM_WO(){
        String sql = "SELECT workorderno FROM hdbdm where status like '%"+"InProgress"+"%'";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public Cursor Get_InProgress_RMBDM_WO(){
        String sql = "SELECT * FROM rmbdm where status like '%"+"InProgress"+"%'";
        db=DBHelper.getReadableDatabase();
        return db.rawQuery(sql,null);
    }

    public int dsmcount(){
        db=DBHelper.getReadableDatabase();
        // SQLite table names are not case-sensitive, so this counts the same table that
        // InsertDSMCreationAsset fills.
        Cursor mCount= db.rawQuery("SELECT * FROM dsmcreationasset",null);
        int dsmcount=mCount.getCount();
        mCount.close();
        return dsmcount;
    }

    public void commonDelete(String TableName){

        // The table name is joined into the SQL text, so it must be a plain table name. Every row
        // is removed while the table itself stays.
        String deletquery="Delete From "+TableName;
        db=DBHelper.getWritableDatabase();
        db.execSQL(deletquery);

    }

    public void deleteassettable() {
        db=DBHelper.getWritableDatabase();
        String linsert="delete from smiasset";
        db.execSQL(linsert);
    }

    public void deletestafftable() {
        db=DBHelper.getWritableDatabase();
        String linsert="delete from login";
        db.execSQL(linsert);
    }


    public Cursor configtablediv(){
        db= DBHelper.getReadableDatabase();
        // Only rows whose status is exactly the text 'true' are returned. SQLite compares text
        // case-sensitively by default, so 'True' does not match.
        String query = "select category from config where category in ('division','nondivision') and status ='true'";
        Cursor cursor = db.rawQuery(query,null);

        return cursor;
    }

    public void configtablenondiv(){
        db= DBHelper.getReadableDatabase();
    }

    public void singleuser(){
        db= DBHelper.getReadableDatabase();
    }

    public void multiuser(){
        db= DBHelper.getReadableDatabase();
    }

	/*
	 * Every method builds SQL by concatenating values passed through DatabaseUtils.sqlEscapeString. It
	 * wraps the value in single quotes and doubles any quote inside, so "a'b" arrives as the single
	 * text literal 'a''b'. The field db is whatever connection the last call assigned, so methods that
	 * do not assign it themselves rely on an earlier call having opened it.
	 */

    public Cursor getOpenWorkorder(String status) {

        // A row whose status is NULL fails both <> tests, because comparing NULL yields NULL, so
        // it never appears here. The inner join also drops work orders whose assetid has no
        // smiasset row.
        String query = "" + "SELECT ppm._id,ppm.status,ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                + "smiasset.assettagno,smiasset.division" + " from ppm inner join smiasset "
                + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' and status <> 'defect'";
        return db.rawQuery(query, null);
    }

    public Cursor getOpenWorkorder_With_ContractID_LocalityID(String Type, String status, String ContractID,
                                                              String LocalityID) {

        String query = "";

        // This is the device's current day in the default time zone, as two-digit day, two-digit
        // month and four-digit year joined by hyphens. A row counts as today only if its date
        // column holds exactly this text.
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);
        // values are escaped as quoted SQL literals
        String contract = DatabaseUtils.sqlEscapeString(String.valueOf(ContractID));
        String locality = DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID));
        // Type must be non-null because equals is called on it. Any value other than "TODAY" or
        // "PENDING" leaves query as an empty string.
        if (Type.equals("TODAY")) {

            // TODAY and PENDING split the same open set on the date text: equal to today, or
            // anything else. nextdayppm rows are left out here and show up in the closed queries
            // instead.
            query = ""
                    + "SELECT ppm._id,ppm.status, ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,smiasset.assettagno,"
                    + "smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo" + " from ppm inner join smiasset "
                    + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' " + "and ppm.contractid = "
                    + contract + " and ppm.localityid = " + locality + " and status <> 'defect' "
                    + "and status <> 'nextdayppm' " + "and date = '" + formattedDate + "'";
        } else if (Type.equals("PENDING")) {
            // NOT IN with a single value behaves like <>, so a row whose date is NULL falls into
            // neither TODAY nor PENDING.
            query = ""
                    + "SELECT ppm._id,ppm.status, ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,smiasset.assettagno,"
                    + "smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo" + " from ppm inner join smiasset "
                    + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' " + "and ppm.contractid = "
                    + contract + " and ppm.localityid = " + locality + " and status <> 'defect' "
                    + "and status <> 'nextdayppm' " + "and date NOT IN  ( '" + formattedDate + "' ) ";
        }

        return db.rawQuery(query, null);
    }

    public Cursor getExsistingWorkOrders() {

        String query = "";

        // The readable database is opened first, so this method does not depend on db having been
        // set by an earlier call.
        db = DBHelper.getReadableDatabase();
        query = "Select * from ExistingPPMWo";

        return db.rawQuery(query, null);
    }

    public Cursor getExsistingWorkOrdersFilter(String param) {

        String query = "";
        // The search text gets % on both sides before escaping, so it matches anywhere in each
        // column. A % or _ typed by the user still acts as a wildcard. An empty search becomes %%,
        // which matches every non-NULL value. SQLite's LIKE ignores case only for ASCII letters by
        // default.
        String like = DatabaseUtils.sqlEscapeString("%" + param + "%");

        query = "SELECT * from ExistingPPMWo where (WorkOrder like " + like
                + " or WoDate like " + like + " or WoStatus like " + like
                + " or ContractName like " + like + " or LocalityName like " + like
                + " or BuildingName like " + like + "or FloorName like " + like
                + " or SpotName like " + like + ")";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);

    }

    public Cursor getOpenWorkordersall_ContractID_LocalityID(String Type, String ContractID, String LocalityID) {
        String query = "";

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);
        String contract = DatabaseUtils.sqlEscapeString(String.valueOf(ContractID));
        String locality = DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID));
        if (Type.equals("TODAY")) {
            query = "" + "SELECT ppm._id,ppm.status , ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo "
                    + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' "
                    + "and ppm.contractid = " + contract + " " + "and ppm.localityid = " + locality
                    + " and status <> 'defect' " + "and status <> 'nextdayppm' " + "and date = '" + formattedDate + "'";
        } else if (Type.equals("PENDING")) {
            query = "" + "SELECT ppm._id,ppm.status , ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo "
                    + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' "
                    + "and ppm.contractid = " + contract + " " + "and ppm.localityid = " + locality
                    + " and status <> 'defect' " + "and status <> 'nextdayppm' "
                    + "and date NOT IN  ( '" + formattedDate + "' ) ";
        }

        return db.rawQuery(query, null);
    }

    public Cursor getOpenWorkordersall_ContractID_LocalityID_filter(String Type, String filter, String ContractID,
                                                                    String LocalityID) {
        String query = "";

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);
        String contract = DatabaseUtils.sqlEscapeString(String.valueOf(ContractID));
        String locality = DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID));
        // The filter follows the same pattern rule as the other searches: its own wildcards stay
        // active, and an empty filter matches every non-NULL value.
        String like = DatabaseUtils.sqlEscapeString("%" + filter + "%");
        if (Type.equals("TODAY")) {
            query = "" + "SELECT ppm._id,ppm.status , ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo "
                    + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' "
                    + "and ppm.contractid = " + contract + " " + "and ppm.localityid = " + locality
                    + "and (ppm.workorderno like " + like + "  " + "or ppm.date like " + like + " "
                    + "or smiasset.assettagno like " + like + "or smiasset.DivisionName like " + like
                    + " " + "or  ppm.status like " + like + ")"
                    + " and status <> 'defect' " + "and status <> 'nextdayppm' " + "and date = '" + formattedDate + "'";
        } else if (Type.equals("PENDING")) {
            query = "" + "SELECT ppm._id,ppm.status , ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,SLATime,SLADateTime,EquipmentRefNo "
                    + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.status <> 'completed' "
                    + "and ppm.contractid = " + contract + " " + "and ppm.localityid = " + locality
                    + "and (ppm.workorderno like " + like + "  " + "or ppm.date like " + like + " "
                    + "or smiasset.assettagno like " + like + "or smiasset.DivisionName like " + like
                    + " " + "or  ppm.status like " + like + ")"
                    + " and status <> 'defect' " + "and status <> 'nextdayppm' "
                    + "and date NOT IN  ( '" + formattedDate + "' ) ";
        }

        return db.rawQuery(query, null);
    }

    public Cursor getOpenHDCCM_WODetail_filter(String query, String status, String creationDate) {

        String strQuery = "";
        String like = DatabaseUtils.sqlEscapeString("%" + query + "%");

        // In SQLite, = and <> compare text case-sensitively, so only the exact spellings Standby
        // and Completed are left out.
        strQuery = "SELECT * from hdccm where " +
                "(Status <> 'Standby' and Status <> 'Completed') and " +
                "(WorkOrderNo like " + like + " " + "or ComplaintNature like " + like + " "
                + "or ComplainerName like " + like + " " + "or MobileNo like " + like + " "
                + "or BuildingName like " + like + " " + "or WorkOrderDate like " + like + " "
                + "or BDMWorkOrderID like " + like + " " + "or DivisionName like " + like + " "
                + "or LocalityName like " + like + ")";

        return db.rawQuery(strQuery, null);
    }

    public Cursor getStandbyHDCCM_WODetail_filter(String query, String status, String creationDate) {

        String strQuery = "";
        String like = DatabaseUtils.sqlEscapeString("%" + query + "%");

        // Only rows whose Status is exactly Standby are returned. The open query above excludes
        // that value, so a row lands in at most one of the two lists.
        strQuery = "SELECT * from hdccm where " +
                "Status = 'Standby' and " +
                "(WorkOrderNo like " + like + " " + "or ComplaintNature like " + like + " "
                + "or ComplainerName like " + like + " " + "or MobileNo like " + like + " "
                + "or BuildingName like " + like + " " + "or WorkOrderDate like " + like + " "
                + "or BDMWorkOrderID like " + like + " " + "or DivisionName like " + like + " "
                + "or LocalityName like " + like + ")";

        return db.rawQuery(strQuery, null);
    }


    public Cursor hd_bdmworkorder_With_Param_filter(String filter, String ContractID, String LocalityID) {

        String like = DatabaseUtils.sqlEscapeString("%" + filter + "%");
        // Here the excluded statuses are Standby and lowercase completed, compared
        // case-sensitively against the hdbdm status column.
        String getrecords = " SELECT * from hdbdm where " + "ContractID = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(ContractID)) + " and LocalityID = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID)) + " " + " and (status <> 'Standby' and status <> 'completed')"
                + "and (workorderno like " + like + " or " + "complainnature like " + like + " or "
                + "complainername like " + like + " or " + "contactnumber like " + like + " or "
                + "workorderdate like " + like + " or " + "building like " + like + " or "
                + "bdmid like " + like + " or " + "assetid like " + like + ")";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);
    }

    public Cursor getOpenWorkorderFilter(String Filtername) {
        String query =

                "SELECT ppm._id,ppm.status,ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno," + "smiasset.assettagno,"
                        + "smiasset.division" + " from ppm inner join smiasset " + "on ppm.assetid = smiasset.assetid "
                        + "where status <> 'completed' " + "and ppm.workorderno like "
                        + DatabaseUtils.sqlEscapeString("%" + Filtername + "%");

        return db.rawQuery(query, null);

    }

    public Cursor getOpenWorkorderFilter_With_ContractID_LocalityID(String Filtername, String ContractID,
                                                                    String LocalityID) {
        String like = DatabaseUtils.sqlEscapeString("%" + Filtername + "%");
        String query =

                "SELECT ppm._id,ppm.status,ppm.ppmid,ppm.date,ppm.assetid,ppm.workorderno,"
                        + " smiasset.assettagno,smiasset.DivisionName" + " from ppm inner join smiasset "
                        + "on ppm.assetid = smiasset.assetid " + "where status <> 'completed' " + "and ppm.contractid = "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(ContractID)) + " " + "and ppm.localityid = "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID)) + " " +
                        "and (ppm.workorderno like " + like + "  " + "or ppm.date like " + like + " "
                        + "or smiasset.assettagno like " + like + "or smiasset.DivisionName like "
                        + like + ") ";

        return db.rawQuery(query, null);

    }

    public Cursor ppmbarcode(String did) {

        String getrecords = "select barcode,RFID_TAGID from smiasset where assetid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(did));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor ccmtagno(String did) {

        String getrecords = "select assettagno from smiasset where assetid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(did));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor getClosedWorkorder() {
        // Unlike the contract-scoped version, nextdayppm rows are not included here, and no split
        // by date is made.
        String query =
                "SELECT ppm._id,ppm.ppmid,ppm.assetid,ppm.workorderno," + "smiasset.assettagno,"
                        + "smiasset.division,ppm.date,ppm.status" + " FROM ppm " + "inner join smiasset "
                        + "on ppm.assetid = smiasset.assetid " + "where ppm.status='completed' "
                        + "or ppm.status='defect'";
        return db.rawQuery(query, null);

    }

    public Cursor getClosedWorkorder_With_ContractID_LocalityID(String Type, String ContractID,
                                                                String LocalityID) {
        String query = "";
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);
        String contract = DatabaseUtils.sqlEscapeString(String.valueOf(ContractID));
        String locality = DatabaseUtils.sqlEscapeString(String.valueOf(LocalityID));
        if (Type.equals("TODAY")) {
            // Closed means completed, defect or nextdayppm, the three statuses the open contract
            // queries exclude. isUpload is returned with each row.
            query = "SELECT ppm._id,ppm.ppmid,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,ppm.date,ppm.status,isUpload,EquipmentRefNo"
                    + " from ppm " + "inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.contractid = "
                    + contract + " " + "and ppm.localityid = " + locality + " "
                    + "and " + " ppm.status in  ('completed','defect' ,'nextdayppm') and date = '"
                    + formattedDate + "' ";
        } else if (Type.equals("PENDING")) {
            query = "SELECT ppm._id,ppm.ppmid,ppm.assetid,ppm.workorderno,"
                    + "smiasset.assettagno,smiasset.DivisionName,ppm.date,ppm.status,isUpload,EquipmentRefNo"
                    + " from ppm " + "inner join smiasset " + "on ppm.assetid = smiasset.assetid " + "where ppm.contractid = "
                    + contract + " " + "and ppm.localityid = " + locality + " "
                    + "and " + " ppm.status in  ('completed','defect' ,'nextdayppm') and date NOT IN  ( '"
                    + formattedDate + "' ) ";
        }

        return db.rawQuery(query, null);

    }

    public Cursor getstarttime(String id) {

        String getrecords = "SELECT starttime , endtime from ppm where ppmid="
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor ppmassetdetails(String AssetID) {
        String Assetdetails = "select assettagno,assetname,SpotName,DivisionName,BuildingName, FloorName , "
                + "DisciplineName , EquipmentRefNo from smiasset where assetid="
                + DatabaseUtils.sqlEscapeString(String.valueOf(AssetID));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(Assetdetails, null);
    }

    public Cursor checkpointmandatary(String id) {
        String checkpointcheck = "select pointno from ppmdetails where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(checkpointcheck, null);
    }

    /**
     * The cursor holds one row per detail whose pointno is the text '1', so its row count is the
     * number of such points for this ppmid.
     */
    public Cursor GetPPMmandatorypointCount(String id) {
        String checkcountpoint = "select * from ppmdetails where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id)) + " and pointno='1'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(checkcountpoint, null);
    }

    /**
     * There is no where clause, so every ppmdetails row, for every work order, gets pointno '0'.
     */
    public void Dononmandatory() {
        db = DBHelper.getWritableDatabase();
        // The value is written as the text '0', the same quoted form that
        // GetPPMmandatorypointCount compares against for '1'.
        String updaterecord = "update  ppmdetails  SET pointno  = '0'";
        db.execSQL(updaterecord);
    }

    public void updatemandatory(String id) {
        // Every row with this detailsid gets pointno '2', whatever its ppmid.
        String updaterecord = "update  ppmdetails  SET pointno  = '2' where detailsid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
    }

    public void update_sup_ppm_mandatory(String ppmid, String detailsid) {
        // Unlike updatemandatory, both detailsid and ppmid must match before pointno becomes '2'.
        String updaterecord = "update  ppmsupervisordetails  SET pointno  = '2' "
                + "where detailsid = " + DatabaseUtils.sqlEscapeString(String.valueOf(detailsid)) + " and ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(ppmid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
    }

    public Cursor insertstarttime(String starttime, String updateid) {

        // The start time is set and the work order moves to InProgress in one statement.
        // InProgress is the status that bulkinsertcopy copies.
        String updaterecord = "update ppm SET starttime =" + DatabaseUtils.sqlEscapeString(String.valueOf(starttime))
                + ",status='InProgress' where ppmid = " + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    /**
     * Only the status changes; starttime is left as it was.
     */
    public Cursor Insert_InProgress(String starttime, String updateid) {

        String updaterecord = "update ppm SET status='InProgress' where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor insertppmstarttime(String latitude, String updateid) {

        // The value passed as latitude is what gets written to starttime. The status is left
        // unchanged.
        String updaterecord = "update ppm SET starttime =" + DatabaseUtils.sqlEscapeString(String.valueOf(latitude))
                + " where ppmid = " + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor backupstarttime(String Id, String latitude, String longitude) {
        // latitude is stored as StartTime and longitude as EndTime. Id is the key that
        // backupendtime later matches on.
        String updaterecord = "insert into BackupRegistry (ID,StartTime,EndTime) values ("
                + DatabaseUtils.sqlEscapeString(String.valueOf(Id)) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(latitude)) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(longitude)) + ")";
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor backupendtime(String latitude, String logitude) {

        // latitude becomes the new EndTime, and logitude is the ID being matched.
        String updaterecord = "update BackupRegistry SET EndTime =" + DatabaseUtils.sqlEscapeString(String.valueOf(latitude))
                + " where ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(logitude));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor empolyeestatus() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select * from employeestatus", null);
    }

    public Cursor empolyeesTodaytatus() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select * from EmployeeTodayStatus", null);
    }

    public Cursor insertendtime(String longitude, String updateid) {
        // The value passed as longitude is written to endtime for the matching ppmid.
        String updaterecord = "update ppm SET endtime =" + DatabaseUtils.sqlEscapeString(String.valueOf(longitude))
                + " where ppmid = " + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor Completedstatus(String id) {

        String updaterecord = "update ppm SET status='completed' where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor defectstatus(String id) {

        String updaterecord = "update ppm SET status='defect' where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor Standbystatus(String id) {

        String updaterecord = "update ppm SET status='Standby' where ppmid = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);

        return db.rawQuery(updaterecord, null);
    }

    public Cursor Staffnameinserted(String start, String updateid) {

        String updaterecord = "UPDATE ppm SET staff =" + DatabaseUtils.sqlEscapeString(String.valueOf(start))
                + " WHERE ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

    public Cursor Staffidinserted(String start, String updateid) {

        String updaterecord = "UPDATE ppm SET Number =" + DatabaseUtils.sqlEscapeString(String.valueOf(start))
                + " WHERE ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(updateid));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

    public Cursor UpdateSLADateTimePPM(String SLATime, String WoNo, String SLADateTime) {
        // WoNo is matched against ppmid, and only SLADateTime is written.
        String updaterecord = "UPDATE ppm SET SLADateTime =" + DatabaseUtils.sqlEscapeString(String.valueOf(SLADateTime))
                + " WHERE ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(WoNo));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

    public Cursor setPPMWOLatitLong(String WoNo) {
        // Both coordinates of this work order get the quoted literal '0.0'.
        String updaterecord = "UPDATE ppm SET latitude='0.0',longitude='0.0' WHERE ppmid ="
                + DatabaseUtils.sqlEscapeString(String.valueOf(WoNo));
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

    public void deleteppmtabledata() {
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from ppm");
    }

    public void deleteppmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from ppm ");
    }

    public void deletehdccmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from hdccm");
    }

    public void deletehdbdmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from hdbdm ");
    }

    public void deletermccmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from rmccm ");
    }

    public void deletermbdmtabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from rmbdm ");
    }

    public void delete_dsmlsos_tabledata_I() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd");
        String tdate = sim1.format(cal.getTime());
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from DSMCreationAsset");
    }

    public void bulkinsertcopy() {
        db = DBHelper.getWritableDatabase();

        // Every ppm row whose status is InProgress is copied. Each call appends another copy of
        // the same rows, and nothing here clears PPMInProgress first.
        String bulktransfer = " insert into  PPMInProgress (ppmid,workorderno,status,Number,staff,building,starttime,"
                + "endtime,date,assetid,localityid,frequency,remarks,contractid,updation,offline)" + " select "
                + "ppmid,workorderno,status,Number," + "staff,building,starttime,endtime," + "date,assetid,localityid,"
                + "frequency,remarks,contractid,updation, offline " + "from ppm where status='InProgress' ";

        db.execSQL(bulktransfer);
    }

    public Cursor selectppminprogress() {

        db = DBHelper.getReadableDatabase();
        // Rows come back with the highest _id first. The inner join drops copied rows whose asset
        // is missing from smiasset.
        String query = "" + "SELECT PPMInProgress._id,PPMInProgress.status,"
                + "PPMInProgress.ppmid,PPMInProgress.date,PPMInProgress.assetid,"
                + "PPMInProgress.workorderno,smiasset.assettagno," + "smiasset.division"
                + " from PPMInProgress inner join smiasset " + "on PPMInProgress.assetid = smiasset.assetid "
                + "where PPMInProgress.status='InProgress' " + "ORDER BY PPMInProgress._id DESC";
        return db.rawQuery(query, null);

    }

    public void deleteppmdetailstabledata() {
        db = DBHelper.getWritableDatabase();
        db.execSQL("delete from ppmdetails");

    }

    public Cursor staffname(String WONumber) {

        // The cursor has one row for each ppm row sharing this ppmid. An unknown id gives an empty
        // cursor.
        String getrecords = "select staff from ppm where ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(WONumber));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor get_ppm_Wo_Contract_Location_Names(String WONumber) {

        String getrecords = "select contractname,localityname , workorderno  from ppm where ppmid ="
                + DatabaseUtils.sqlEscapeString(String.valueOf(WONumber));

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(getrecords, null);

    }

    public Cursor frequecy(String id) {

        String frequecy = "select frequency from ppm where ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(frequecy, null);

    }

    public Cursor ppmremarks(String remarks, String id) {

        String remarksquery = "UPDATE ppm SET remarks =" + DatabaseUtils.sqlEscapeString(String.valueOf(remarks))
                + " where ppmid =" + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        db = DBHelper.getWritableDatabase();
        db.execSQL(remarksquery);
        return db.rawQuery(remarksquery, null);
    }

    public Cursor offlineupdate(String WOID, String userID) {

        // WorkType is always the literal 'PPM'. WOID is stored as WorkID and userID as UserID.
        String updaterecord = "insert into Offline (WorkType,WorkID,UserID) values ('PPM',"
                + DatabaseUtils.sqlEscapeString(String.valueOf(WOID)) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(userID)) + ")";
        db = DBHelper.getWritableDatabase();
        db.execSQL(updaterecord);
        return db.rawQuery(updaterecord, null);
    }

	/*
	 * Local database queries and updates for incidents, offline uploads, PPM work orders,
	 * materials, secondary employees and assets.
	 */

    /**
     * Type picks the table and key column, and the match ignores case, so "PPM" and "ppm" update
     * the same table. A null Type throws NullPointerException at the first comparison.
     */
    public void updateLocation(String id,String Type, String Latitude,String Longitude)
    {
    	String updlocation = "";
    	if(Type.equalsIgnoreCase("ppm")) updlocation="update ppm set latitude=?,longitude=? where ppmid=?";
    	else if(Type.equalsIgnoreCase("ccm")) updlocation="update ccm set latitude=?,longitude=? where BDMWorkOrderID=?";
    	else if(Type.equalsIgnoreCase("bdm")) updlocation="update bdm set latitude=?,longitude=? where bdmid=?";
    	else if(Type.equalsIgnoreCase("dsm")) updlocation="update DSMCreationAsset set latitude=?,longitude=? where DSMCreationAssetIDPK=?";
    	else if(Type.equalsIgnoreCase("rmccm")) updlocation="update rmccm set latitude=?,longitude=? where BDMWorkOrderID=?";
    	else if(Type.equalsIgnoreCase("rmbdm")) updlocation="update rmbdm set latitude=?,longitude=? where bdmid=?";
    	else if(Type.equalsIgnoreCase("HELPDESK_ANALYSIS")) updlocation="update hdccm set latitude=?,longitude=? where BDMWorkOrderID=?";
    	else if(Type.equalsIgnoreCase("HELPDESK_EXECUTION")) updlocation="update hdbdm set latitude=?,longitude=? where bdmid=?";
    	// an unknown type leaves the statement empty, so it gets no arguments
    	Object[] locationArgs = updlocation.length() == 0 ? new Object[0] : new Object[]{String.valueOf(Latitude), String.valueOf(Longitude), String.valueOf(id)};
    	// Each statement lists latitude, longitude and then the key, matching the order of
    	// locationArgs. A null String passed through String.valueOf binds the text "null", not SQL
    	// NULL.
    	db=DBHelper.getWritableDatabase();
		db.execSQL(updlocation, locationArgs);
    }
    /**
     * Returns every incident still at Status '1'. The caller owns the returned cursor and must
     * close it, as with every Cursor returned here.
     */
    public Cursor incidented()
    {
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select * from incident where Status='1'",null));
   
    }
    /**
     * Moves every incident at Status '1' to '2' and gives all of them the same IncidentNo, not
     * just one row.
     */
    public Cursor incidentupdatestatus(String IncidentNo)
    {
   	 
   	 String update = "update incident set Status ='2',IncidentNo=? where Status ='1'"; 
   	 db=DBHelper.getWritableDatabase();
	db.execSQL(update, new Object[]{String.valueOf(IncidentNo)});
   	 return(db.rawQuery(update,new String[]{String.valueOf(IncidentNo)}));
    }
    public Cursor  incidentcontract()
    {
   	 db = DBHelper.getReadableDatabase();
   	 String fetchcontractlocality="select contractid,localityid from temp";
   return(db.rawQuery(fetchcontractlocality, null));
    }
    /**
     * There is no ORDER BY, so with several incidents SQLite chooses the row. With no incidents
     * moveToFirst returns false and getString(0) throws.
     */
    public String incidentdate()
    {
   	 db = DBHelper.getReadableDatabase();
   	 String query = "SELECT  IncidentDate FROM  incident limit 1";
   	 Cursor cursor1 = db.rawQuery(query,null);
   	 cursor1.moveToFirst();
   	String asset = cursor1.getString(0);
   	 cursor1.close();
return asset;
    }
    public Cursor typeofincident()
    {
   	 db = DBHelper.getReadableDatabase();
   	 String type = "select  _id,IncidentTypeName from IncidentType";
   	 return (db.rawQuery(type, null));
    }
    

    
    /**
     * GROUP BY yields one row per distinct building. _id comes from one row of each group, and it
     * is kept because Android's CursorAdapter needs a column named _id.
     */
    public Cursor incidentedbuilding()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select  _id,building from smiasset GROUP BY building",null));
    }
    public Cursor get_contract_for_incident_entry()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentContract ",null));
    }
    public Cursor get_locality_for_incident_entry()
    {
   
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentLocality ",null));
    }
    public Cursor get_building_for_incident_entry()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentBuilding ",null));
    }
    
    public Cursor get_floor_for_incident_entry()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentFloor ",null));
    }
    public Cursor get_spot_for_incident_entry()
    {
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentSpot ",null));
    }
    public Cursor get_division_for_incident_entry()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentDivision ",null));
    }
    /**
     * The term is wrapped in '%' on both sides, so it matches anywhere in the name. An empty term
     * matches every row, and '%' or '_' typed by the user act as wildcards. SQLite LIKE ignores
     * case for ASCII letters only.
     */
    public Cursor get_contract_from_search_for_incident_entry(String contract)
    {
   	 
   	 String s="select _id,ContractName from incidentContract where ContractName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+contract+"%"}));
    }
    
    public Cursor get_location_from_search_for_incident_entry(String loccation)
    {
   	 String s="select _id,LocalityName from incidentLocality where LocalityName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+loccation+"%"}));
    }
    
    public Cursor get_building_from_search_for_incident_entry(String building)
    {
   	 String s="select _id,BuildingName from incidentBuilding where BuildingName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+building+"%"}));
    }
    
    public Cursor get_floor_from_search_for_incident_entry(String floor)
    {
   	 String s="select _id,FloorName from incidentFloor where FloorName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+floor+"%"}));
    }
    
    public Cursor get_spot_from_search_for_incident_entry(String spot)
    {
   	 String s="select _id,SpotName from incidentSpot where SpotName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+spot+"%"}));
    }
    
    public Cursor get_division_from_search_for_incident_entry(String division)
    {
   	 String s="select _id,DivisionName from incidentDivision where DivisionName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+division+"%"}));
    }
    
    /**
     * This is an exact, case-sensitive match. Duplicate contract names return several rows, and an
     * unknown name returns an empty cursor.
     */
    public Cursor getContractID_from_contractName_for_localityDownload_incident_entry(String contractName)
    {
    
   	
   	 String ContractName="select _id,ContractID from incidentContract where ContractName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(ContractName, new String[]{String.valueOf(contractName)}));
    
    }
   
    public Cursor get_Incidentid(String name)// incident id
    {
   	 String s="select * from IncidentType where IncidentTypeName=?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{String.valueOf(name)}));
      
    }
    
    /**
     * s is an int, so the concatenated condition always holds only digits, for example "_id=7".
     */
    public Cursor showincidentdetails(int s)
    {
   	 String showdetails="select * from incident where _id="+s;
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(showdetails, null));
    
    }
    
    public Cursor getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(String Locality)
    {
   	
   	 String Localityname="select _id,LocalityID from incidentLocality where LocalityName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Localityname, new String[]{String.valueOf(Locality)}));
    
    }
    public Cursor getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(String building)
    {
   	
   	 String Building="select _id,BuildingID from incidentBuilding where BuildingName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Building, new String[]{String.valueOf(building)}));
    
    }
    public Cursor getFloorID_from_FloorName_for_SpotDownload_incident_entry(String floor)
    {
   	
   	 String Floor="select _id,FloorID from incidentFloor where FloorName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Floor, new String[]{String.valueOf(floor)}));
    
    }
    public Cursor getSpotID_from_SpotName_for_upload_incident_entry(String spot)
    {
   	
   	 String Floor="select _id,SpotID from incidentSpot where SpotName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Floor, new String[]{String.valueOf(spot)}));
    
    }
    
    public Cursor getDivisionID_from_DivisionName_for_upload_incident_entry(String divisionname)
    {
   	
   	 String Floor="select _id,DivisionID from incidentDivision where DivisionName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Floor, new String[]{String.valueOf(divisionname)}));
    
    }

   
    /**
     * Lists the distinct floors of one building. The building name must match exactly, since '='
     * compares case-sensitively.
     */
    public Cursor incidentedfloor(String name)
    {
   	 
   	 
   	 String floor="select _id,floor from smiasset where building=? GROUP BY floor";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(floor, new String[]{String.valueOf(name)}));
    }
    /**
     * Narrows to distinct spots for one building and floor pair. Both values must match exactly.
     */
    public Cursor incidentedspot(String buil,String  floo)
    {
   	 
   	 
   	 String spot="select  _id,spot from smiasset where building=? and floor=? GROUP BY spot";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(spot, new String[]{String.valueOf(buil), String.valueOf(floo)}));
    }
    public Cursor incidenteddivision()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select  _id,division from smiasset GROUP BY division",null));
    }
    /**
     * Offline rows are told apart only by WorkType text. Each reader here filters on one exact
     * value, for example 'PPM'.
     */
    public Cursor offlineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID from Offline where WorkType='PPM'",null));
    }
    
    /**
     * Queues a CCM item. The literal 'CCM' must stay identical to the filter in ccmofflineupload,
     * or queued rows are never read back.
     */
    public Cursor ccmofflineupdate(String BDMWorkOrderID,String UserID)
   	{
   
   		String insert = "insert into Offline (WorkType,WorkID,UserID) values ('CCM',?,?)";
   		db=DBHelper.getWritableDatabase();
		db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
   		 return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
   
   	}
    public Cursor rmccmofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('RM_CCM',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    public Cursor ppmsupervisorofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	// 'PPM_SUPERVISOR', 'RM_CCM', 'RM_BDM' and the helpdesk types have no reader among these
    	// methods, so they must be read elsewhere by the same exact text.
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('PPM_SUPERVISOR',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    

    public Cursor hdccmofflineupdate(String BDMWorkOrderID,String UserID)
   	{
   
   		String insert = "insert into Offline (WorkType,WorkID,UserID) values ('HELPDESK_ANALYSIS',?,?)";
   		db=DBHelper.getWritableDatabase();
		db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
		return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
  
   	}
    public Cursor bdmofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('BDM',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    public Cursor rmbdmofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('RM_BDM',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    
    public Cursor hdbdmofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('HELPDESK_EXECUTION',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    public Cursor ccmofflineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID from Offline where WorkType='CCM'",null));
    
    
    }
 
    public Cursor bdmofflineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID from Offline where WorkType='BDM'",null));
    
    
    }
    public Cursor dsmlsofflineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID from Offline where WorkType='DSMLS'",null));
    
    
    }
    /**
     * Only the DSMOS reader also returns FrequencyID, so callers index it as the third column.
     */
    public Cursor dsmosofflineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID,FrequencyID from Offline where WorkType='DSMOS'",null));
    
    
    }
    
    /**
     * The inner join drops any ppmmaterial row whose MaterialID has no matching row in material,
     * so stored items can be missing from this list.
     */
    public Cursor ppmmaterialview(String builid)// creation asset id materials details posting 
    {
   	
   	 String materials="select ppmmaterial._id, ppmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from ppmmaterial inner join material on material.MaterialID=ppmmaterial.MaterialID where CreationAssetID=?";
   	 db=DBHelper.getWritableDatabase();
   	 return(db.rawQuery(materials, new String[]{String.valueOf(builid)}));
    
    }
   
    public Cursor ppmallmaterialrequested()// All materials details 
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select _id,MaterialID, MaterialCode, MaterialName from material ",null));
    }
    /**
     * Inserts one material line, then returns the full list for that creation asset, including the
     * new line when its MaterialID exists in material.
     */
    public Cursor ppminsertMaterialRequest(String CreationAssetID,String materialid,String qty)// inserting materials to ppmmaterial for materials posting
    {
   	
   	 String add_material="insert into  ppmmaterial (CreationAssetID,MaterialID,Qty) values (?,?,?) ";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(add_material, new Object[]{String.valueOf(CreationAssetID), String.valueOf(materialid), String.valueOf(qty)});
   	 String materialdisplay="select ppmmaterial._id, ppmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from ppmmaterial inner join material on material.MaterialID=ppmmaterial.MaterialID where CreationAssetID=?";
   	 return(db.rawQuery(materialdisplay, new String[]{String.valueOf(CreationAssetID)}));
   	   
    }

    
    public Cursor ppmupdatematerialqty(String updateqty,String materialid,String CreationID)// updating material quantity for posting selected materials
    {
   	 String updatequntity="UPDATE ppmmaterial SET Qty =? WHERE MaterialID =?";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(updatequntity, new Object[]{String.valueOf(updateqty), String.valueOf(materialid)});
   	 String updatematerials="select ppmmaterial._id, ppmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from ppmmaterial inner join material on material.MaterialID=ppmmaterial.MaterialID where CreationAssetID=?";
		 return(db.rawQuery(updatematerials, new String[]{String.valueOf(CreationID)}));
    }
    
    public Cursor ppmdeletematerialitem(String Delmaterid,String DelCretionID)// deletes the material, then lists the remaining materials of the creation asset
    {
   	 String deleteitem="delete from ppmmaterial where MaterialID =?";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(deleteitem, new Object[]{String.valueOf(Delmaterid)});
   	 String deletematerials="select ppmmaterial._id, ppmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from ppmmaterial inner join material on material.MaterialID=ppmmaterial.MaterialID where CreationAssetID=?";
		 return(db.rawQuery(deletematerials, new String[]{String.valueOf(DelCretionID)}));
    }

    public Cursor standbystatusok(String ppmid)
    {
   
   	 String stbystatus="select status from ppm where ppmid =?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(stbystatus, new String[]{String.valueOf(ppmid)}));
    
    }
 
    // builds the URL that starts a PPM work order
    public String ToChangeInprogress(String staffid,String id,String workflow_ppmworkorderflow)
    {
   	 String url="";
   	
   	 if (workflow_ppmworkorderflow.equalsIgnoreCase("1S"))
   	 {
   		  // staffid and id are appended without URL encoding, so they must not contain '&', '#',
   		  // '?' or spaces.
   		  url="https://"+localurl+"/StartWorkorder.php?StaffID="+staffid+"&ppmid="+id;
   		 
   	 }
   	 else
   	 {
   		 url="https://"+localurl+"/StartWorkorder.php?StaffID="+staffid+"&ppmid="+id;
   	 }
   	 
   	 return url;
   	 
    }
    
    /**
     * Returns how many rows for this ppmid have status exactly 'StandBy' (0 when none). The status
     * check is case-sensitive, and the cursor is closed here.
     */
    public int stands(String name)
    {
   	 
   	 String events="select * from ppm where ppmid = ? and status='StandBy'";
   	 db = DBHelper.getReadableDatabase();
   	 Cursor c=db.rawQuery(events, new String[]{String.valueOf(name)});
   	 int count=c.getCount();
   	 c.close();
   	 return count;
    }
    public Cursor standbystatusstarttime(String id)
    {
   	 
  	 String start = "select starttime from ppm where ppmid =?";
   	 db = DBHelper.getReadableDatabase();
   	
   	 return(db.rawQuery(start, new String[]{String.valueOf(id)}));
    }
   
    /**
     * The columns come back in this fixed order, so callers that read by index depend on it. Add
     * new columns at the end.
     */
    public Cursor ppmupload(String ppmid)
    {
   	 String ppmload="select ppmid ,workorderno,status,Number,staff,building,starttime,endtime,date,assetid,localityid,frequency,remarks,contractid,updation,latitude,longitude from ppm where ppmid=?";
   	 db = DBHelper.getReadableDatabase();
			
   	 return (db.rawQuery(ppmload, new String[]{String.valueOf(ppmid)})); 
	
    }   
    /**
     * The status text 'nextdayppm' must match exactly what other status checks compare against,
     * since SQLite '=' is case-sensitive.
     */
    public Cursor update_Nextdayppm(String ppmid,String endtime)// sets the status to nextdayppm and stores the end time
    {
   	
   	 String nextdayppm ="update ppm set status ='nextdayppm' , endtime = ? where ppmid=?";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(nextdayppm, new Object[]{String.valueOf(endtime), String.valueOf(ppmid)});
   	 return(db.rawQuery(nextdayppm,new String[]{String.valueOf(endtime), String.valueOf(ppmid)}));
  }
   
    /**
     * Only the status changes here, and endtime keeps whatever value was stored before.
     */
    public Cursor update_Nextdayppm_statuscompleated(String ppmid)
    {
   	 
   	 String nextdayppm ="update ppm set status ='completed'  where ppmid=?";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(nextdayppm, new Object[]{String.valueOf(ppmid)});
   	 return(db.rawQuery(nextdayppm,new String[]{String.valueOf(ppmid)}));
    }

    
    public Cursor ppmdetailuploads(String ppmid)
    {
   	 String newloaddetail="select * from ppmdetails where ppmid =?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloaddetail, new String[]{String.valueOf(ppmid)})); 
    
    }
    /**
     * The ppmid argument is compared with CreationAssetID, so it must hold the creation asset id.
     */
    public Cursor ppmmatusedupload(String ppmid)
    {
   	 String loadmaterilas="select CreationAssetID,MaterialID,Qty from ppmmaterial where CreationAssetID = ?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(loadmaterilas, new String[]{String.valueOf(ppmid)})); 
    }
    
    /**
     * IsPPM is stored as text. Only the exact value 'True' passes, so 'true' or '1' rows are left
     * out.
     */
    public Cursor secemployeeupload(String ppmid)
    {
   	 String newloadsec="select StaffID,SecStaffID,ID,LocalityID,IsPPM,updation from secondaryemps where ID = ? and IsPPM = 'True'";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloadsec, new String[]{String.valueOf(ppmid)})); 
    }
    /**
     * Same filter rule as the PPM version, using IsCCM = 'True' exactly. The rm and hd variants
     * differ only in table.
     */
    public Cursor ccmsecemployeeupload(String ppmid)
    {
   	 String newloadsec="select StaffID,username,ID,IsCCM,updation from ccmsecondaryemp where ID = ? and IsCCM = 'True'";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloadsec, new String[]{String.valueOf(ppmid)})); 
    }
    public Cursor rmccmsecemployeeupload(String ppmid)
    {
   	 String newloadsec="select StaffID,username,ID,IsCCM,updation from rmccmsecondaryemp where ID = ? and IsCCM = 'True'";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloadsec, new String[]{String.valueOf(ppmid)})); 
    }
    /**
     * Returns every supplementary cost line for one RM work order id, matched on rmwoid.
     */
    public Cursor select_rm_ccm_sup_cost_for_upload(String woId)
    {
   
   	 String sup_cost="select * from rmSupplimentaryCostNarrationList where rmwoid = ?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(sup_cost, new String[]{String.valueOf(woId)})); 
    
    }
    public Cursor select_hd_ccm_sup_cost_for_upload(String woId)
    {
   
   	 String sup_cost="select * from hdSupplimentaryCostNarrationList where hdwoid = ?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(sup_cost, new String[]{String.valueOf(woId)})); 
    
    }
    
    public Cursor hdccmsecemployeeupload(String ppmid)
    { 
   	 String newloadsec="select StaffID,username,ID,IsCCM,updation from hdccmsecondaryemp where ID = ? and IsCCM = 'True'";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloadsec, new String[]{String.valueOf(ppmid)})); 
    }
    
    /**
     * Returns all standby records for a ppmid. There can be several, one per standby event stored.
     */
    public Cursor stanbystatusupload(String ppmid)
    {
   	 String standbyupload="select * from standbystatus where ppmid = ?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(standbyupload, new String[]{String.valueOf(ppmid)})); 
    }
    
    /**
     * Column casing differs from ppm (Staff, LocalityID, remark). SQLite column names ignore case,
     * but cursor lookups by name use the spelling given here.
     */
    public Cursor supervisorppm(String ppmid)
    {
   	 String ppmsup="select ppmid ,workorderno,status,supervisorstatus,Number,Staff,building,starttime,endtime,date,assetid,LocalityID,remark,updation from ppmsupervisor where ppmid=?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(ppmsup, new String[]{String.valueOf(ppmid)})); 
    }
    public Cursor supervisordetail(String ppmid)
    {
   	 String ppmsupdetail="select * from ppmsupervisordetails where ppmid =?";
   	 db= DBHelper.getReadableDatabase();
   	 return(db.rawQuery(ppmsupdetail, new String[]{String.valueOf(ppmid)}));
    
    }
    
    
    public Cursor getGlobal_Service()
    {
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select * from GlobalURL",null));
    
    }
    
    public Cursor getassetdetails(String assetid)//RetreiveAllDetails
    {
   	 String getdetails=" SELECT  _id,assettagno, assetname, DivisionName , DisciplineName , barcode from smiasset where assetid = ? ";
   	 db = DBHelper.getReadableDatabase();
   	
   	 return(db.rawQuery(getdetails, new String[]{String.valueOf(assetid)}));
    
    }
   
    public Cursor assetlinklabel(String assetid)
    {
   	 String getlabel="SELECT  _id,assetname,assettagno,BuildingName,FloorName,SpotName, DivisionName, DisciplineName,EquipmentRefNo  from smiasset where assetid = ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(getlabel, new String[]{String.valueOf(assetid)}));
    }
    
  
    /**
     * Returns every asset with no limit. getassetlist uses the same columns but stops at 10.
     */
    public Cursor getassetmainlist()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("SELECT _id,assettagno,assetname,DivisionName as division,assetid,BuildingName as building,DisciplineName as discipline,IsBDM from smiasset",null));
    
    }
    /**
     * LIMIT 10 without ORDER BY returns the first ten rows in SQLite's scan order, so which assets
     * appear is not fixed.
     */
    public Cursor getassetlist()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("SELECT _id,assettagno,assetname,DivisionName as division,assetid,BuildingName as building,DisciplineName as discipline,IsBDM from smiasset LIMIT 10",null));
    
    }
    
    /**
     * Despite the name, this is an exact lookup by assetid. It returns the same columns as the
     * list queries, so one adapter can show either.
     */
    public Cursor getassetRetrieveNextLimit(String assetid)
    {
   	 String getdetail="SELECT _id,assettagno,assetname,division,assetid,building,discipline,IsBDM FROM smiasset WHERE assetid = ?";
   		db = DBHelper.getReadableDatabase();
   return(db.rawQuery(getdetail,new String[]{String.valueOf(assetid)}));
    }

    /**
     * Concatenating the Editable uses its current text, and a null Editable becomes the search
     * term "null".
     */
    public Cursor assettagno(Editable s)
    {
   	 String ass="Select _id,assettagno,assetname,DivisionName as division,assetid,BuildingName as building,DisciplineName as discipline,IsBDM from smiasset where assettagno like ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(ass,new String[]{"%"+s+"%"}));
     
    }
    
    /**
     * Same query and filter column as assettagno, so both search by tag number.
     */
    public Cursor assetItemFilter(Editable s)
    {
   	 String assetn="Select _id,assettagno,assetname,DivisionName as division,assetid,BuildingName as building,DisciplineName as discipline,IsBDM from smiasset where assettagno like ?";
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(assetn,new String[]{"%"+s+"%"}));
    
    }
    
    /**
     * Searches assetname with the same '%' wrapping and wildcard rules as the tag search.
     */
    public Cursor equipmentmenucriteria(Editable s)//assetname
    {
   	 String equip="Select _id,assettagno,assetname,DivisionName as division,assetid,BuildingName as building,DisciplineName as discipline,IsBDM from smiasset where assetname like ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(equip,new String[]{"%"+s+"%"}));
     
    }
    public Cursor assetdivisionmenucriteria(Editable div)
    {
   	 String division="Select _id,assettagno,assetname,DivisionName as division,assetid,BuildingName as building,DisciplineName as discipline,IsBDM from smiasset where DivisionName like ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(division,new String[]{"%"+div+"%"}));
    
    }
  
    
    public Cursor assetbuildingmenucriteria(Editable build)
    {
   	 String building="Select _id,assettagno,assetname,DivisionName as division,assetid,BuildingName as building,DisciplineName as discipline,IsBDM from smiasset where BuildingName like ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(building,new String[]{"%"+build+"%"}));
    
    }
  
   
   
    public Cursor assetdisciplinemenucriteria(Editable  discipline)
    {
   	 String discipline_="Select _id,assettagno,assetname,DivisionName as division,assetid,BuildingName as building,DisciplineName as discipline,IsBDM from smiasset where DisciplineName like ?";
   
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(discipline_,new String[]{"%"+discipline+"%"}));
    
    }
    
    /**
     * Returns an empty cursor when no asset has this assetid. Several rows come back if assetid
     * repeats.
     */
    public Cursor assetlati(String listadd)
    {
   	 String ltlg="select Latitude,Longitude from smiasset where assetid=?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(ltlg,new String[]{String.valueOf(listadd)}));
   
    }
	/**
	 * Matches tagno anywhere in the text: input "AB" becomes the pattern "%AB%". Empty input gives
	 * "%%", which matches every non-null tagno. A % or _ typed by the user acts as a wildcard.
	 * SQLite LIKE ignores ASCII case.
	 */
	public Cursor subcomtagno(Editable startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where tagno like ?  AND assetid =?";
		db=DBHelper.getReadableDatabase();
		// Concatenating the Editable uses its current text. A null Editable yields "%null%".
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	public Cursor subcomtagno(String startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where tagno like ?  AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	/**
	 * Same tag search as subcomtagno, but across all assets with no assetid filter.
	 */
	public Cursor subtagno(Editable startsWith)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where tagno like ?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%"});
		return c;
	
	}
	public Cursor subcomname(Editable startsWith,String assetid)
	{
		
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where subcomponentname like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	public Cursor subcomname(String startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where subcomponentname like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	public Cursor subcombuilding(Editable startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where building like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	public Cursor subcombuilding(String startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where building like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	/**
	 * Runs the same query as subcomtagno(Editable, String).
	 */
	public Cursor assetequipment(Editable startsWith,String assetid)
	{
		String  sql="Select _id,tagno,subcomponentname,building from subcomponent where tagno like ? AND assetid =?";
		db=DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{"%"+startsWith+"%", String.valueOf(assetid)});
		return c;
	
	}
	/**
	 * Inner join, so a supervisor row whose assetid has no smiasset row is left out.
	 */
	public Cursor getSupervisor()
	{
		String sql = "select ppmsupervisor._id,ppmsupervisor.ppmid,ppmsupervisor.workorderno,ppmsupervisor.building,smiasset.assetid,smiasset.DivisionName,ppmsupervisor.date,smiasset.assettagno,ppmsupervisor.supervisorstatus from ppmsupervisor join smiasset on ppmsupervisor.assetid = smiasset.assetid";
		return db.rawQuery(sql, null);
	}
	public Cursor getSupervisorDetails()
	{
		// Only rows whose supervisorstatus is exactly the text '0'. A row with a NULL status
		// appears here and in getSupervisorDetailsClosed in neither list.
		String sql = "select ppmsupervisor._id,ppmsupervisor.ppmid,ppmsupervisor.workorderno,ppmsupervisor.date,ppmsupervisor.building,smiasset.assetid,smiasset.DivisionName,smiasset.assettagno,ppmsupervisor.supervisorstatus,ppmsupervisor.status from ppmsupervisor join smiasset on ppmsupervisor.assetid = smiasset.assetid and ppmsupervisor.supervisorstatus='0'";
		return db.rawQuery(sql, null);
	}
	/**
	 * The filter text is bound as a value, not spliced into the SQL, so the caller must not add
	 * its own quotes.
	 */
	public Cursor getSupervisorDetailsFilter(String quotedCurrentFilter)
	{  String sql="select ppmsupervisor._id,ppmsupervisor.ppmid,ppmsupervisor.workorderno,ppmsupervisor.date,ppmsupervisor.building,smiasset.assetid,smiasset.DivisionName,smiasset.assettagno,ppmsupervisor.supervisorstatus,ppmsupervisor.status from ppmsupervisor join smiasset on ppmsupervisor.assetid = smiasset.assetid and ppmsupervisor.supervisorstatus='0'"+ " and (ppmsupervisor.workorderno like ? or ppmsupervisor.date like ?"
		            + " or smiasset.assettagno like ?"
		            + " or ppmsupervisor.building like ?"
		            + " or smiasset.DivisionName like ? or "
					+ " ppmsupervisor.status like ?)";
		String pattern = "%" + quotedCurrentFilter + "%";
		// The same pattern is bound six times, once per ?. If a column is added to the OR list,
		// add one more entry here too.
		return db.rawQuery(sql, new String[]{pattern, pattern, pattern, pattern, pattern, pattern});
	}
	public Cursor getSupervisorDetailsClosed()
	{
		// != '0' is not true for NULL, so rows with no supervisorstatus are excluded here as well.
		String sql = "select ppmsupervisor._id,ppmsupervisor.ppmid,ppmsupervisor.workorderno,ppmsupervisor.date,ppmsupervisor.building,smiasset.assetid,smiasset.DivisionName,smiasset.assettagno,ppmsupervisor.supervisorstatus,ppmsupervisor.status from ppmsupervisor join smiasset on ppmsupervisor.assetid = smiasset.assetid and ppmsupervisor.supervisorstatus!='0'";
		return db.rawQuery(sql, null);
	}
	public Cursor getppmandppmdetails()
	{
		String sql="SELECT * FROM ppm inner join ppmdetails on ppm.ppmid = ppmdetails.ppmid";
		return db.rawQuery(sql, null);
	}
	public Cursor getppmid()
	{
		db = DBHelper.getReadableDatabase();
		String sql=   "SELECT ppmid from ppm";
		return db.rawQuery(sql, null);
	}
	public Cursor getcheckpoint(String Number)
	{
		String sql= "SELECT * from ppmdetails  where ppmid = ?";
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	public Cursor getSupervisorcheckpoint(String Number)
	{
		String sql= "SELECT * from ppmsupervisordetails  where ppmid = ?";
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getcheckointMandatary()
	{
		db = DBHelper.getReadableDatabase();
		// pointno is compared as the text '10'.
		String query="select checkpoint,pointno from ppmdetails where pointno ='10'";
		return db.rawQuery(query, null)	;
	}
	
	public Cursor getCheckpointSupervisor(String ppmid)
	{
		// The column order here is what callers read by index.
		String q1="Select _id,detailsid,checkpoint,supervisorstatus,pointno from ppmsupervisordetails where ppmsupervisordetails.ppmid=?";
		return db.rawQuery(q1, new String[]{String.valueOf(ppmid)});
	}
	
	
	/**
	 * Despite the name, this writes: it sets the ppm row's status to 'completed'.
	 */
	public Cursor getworkordersave(String Number)
	{
		String sql= "UPDATE ppm SET status ='completed' WHERE ppmid =?";
		String[] args = {String.valueOf(Number)};
		  db = DBHelper.getWritableDatabase();
		 db.execSQL(sql, args);
		 // The UPDATE already ran in execSQL. The returned cursor has no rows, and stepping it
		 // runs the same UPDATE again with the same arguments. The same holds for every update
		 // method below that returns rawQuery on its own SQL.
		 return db.rawQuery(sql, args);
	}
	
	public Cursor getSupDetailsid(String Number)
	{
		String sql= "select detailsid from ppmsupervisordetails where ppmid =?";
	    db = DBHelper.getWritableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getDetailsid(String Number)
	{
		String sql= "select detailsid from ppmdetails where ppmid =?";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	/**
	 * Copies the ppm row for this ppmid into ppmsupervisor and then marks it 'open'. The insert
	 * must come first so the update sees the new row. The two statements are separate, not one
	 * transaction.
	 */
	public void insertSupervisor(String Number)
	{
		String sql="insert into ppmsupervisor (workorderno,status,Number,ppmid,staff) select workorderno,status,Number,ppmid,staff from ppm where ppmid=?";		
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new String[]{String.valueOf(Number)});
		// This touches every ppmsupervisor row with this ppmid, including rows from earlier calls.
		// Calling the method twice leaves two rows, both 'open'.
		String sup = "update ppmsupervisor set supervisorstatus='open' where ppmid=?";
		db.execSQL(sup, new String[]{String.valueOf(Number)});
	}
	
	public void insertSupervisordetail(String Number)
	{
		// Adds one supervisor detail row per ppmdetails row of this ppmid. Only the two ids are
		// copied; all other columns start empty.
		String sql="insert into ppmsupervisordetails (ppmid,detailsid) select ppmid,detailsid from ppmdetails where ppmid = ?";
		
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new String[]{String.valueOf(Number)});
		
	}
	
	public Cursor supervisorvalidate(String Number)
	
	{
		String sql ="SELECT supervisorstatus from ppmsupervisor where ppmid=?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(Number)});
	}
	
	/**
	 * Writes despite the name: sets the ppm status to 'Standby'.
	 */
	public Cursor getstatus(String Number)
	{
		String sql= "UPDATE ppm SET status ='Standby' WHERE ppmid =?";
		String[] args = {String.valueOf(Number)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor getstatus_new(String Number)
	{
		// Same as getstatus, and also sets IsUpload to '0' and isOfflineUpload to '1'.
		// getstatus_Online below leaves isOfflineUpload unchanged.
		String sql= "UPDATE ppm SET status ='Standby' , IsUpload = '0' , isOfflineUpload = '1' WHERE ppmid =? ";
		String[] args = {String.valueOf(Number)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor getstatus_Online(String Number)
	{
		String sql= "UPDATE ppm SET status ='Standby' , IsUpload = '0'  WHERE ppmid =? ";
		String[] args = {String.valueOf(Number)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	
	public Cursor getdetailsstatus(String Number)
	{
		String sql= "SELECT detailstatus from ppmdetails WHERE detailsid =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getPPMDetails(String Number)
	{
	
		String sql= "SELECT techremark,techstatus,checkpoint,updation from ppmsupervisordetails WHERE detailsid =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	/**
	 * The columns receive these values: remarks, spinner into value, technote into checkstatus,
	 * and checkStatusID.
	 */
	public Cursor updateselectcheckpoint(String Number,String remarks,String spinner,String technote,String checkStatusID )
	{
		// Number is a comma-separated list of detail ids; each id is bound to its own placeholder in the IN clause
		String[] ids = String.valueOf(Number).split(",");
		// Example: Number "12, 15" splits to "12" and " 15", which are trimmed. That gives "?,?"
		// and an args array of 4 + 2 = 6. A trailing comma adds nothing, because split drops
		// trailing empty strings. A leading or doubled comma binds an empty id, and an empty
		// Number binds a single "".
		StringBuilder placeholders = new StringBuilder();
		// The first four slots follow the four SET placeholders in order. The ids fill slots from
		// index 4 on.
		String[] args = new String[4 + ids.length];
		args[0] = String.valueOf(remarks);
		args[1] = String.valueOf(spinner);
		args[2] = String.valueOf(technote);
		args[3] = String.valueOf(checkStatusID);
		for (int i = 0; i < ids.length; i++) {
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
			args[4 + i] = ids[i].trim();
		}
		String sql="UPDATE ppmdetails SET remarks=? , value=?,checkstatus=?,CheckStatusID=? WHERE detailsid IN  ("+placeholders+")";
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor getPPM(String Number)
	{
		String query= "SELECT remarks,value,checkpoint,checkstatus from ppmdetails WHERE detailsid =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getBDM(String Number)
	{
		String query= "SELECT Remarks,Value,CheckPointName,CheckStatus from bdmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});	
	}
	public Cursor getRMCCMCheckpointdetail(String Number)
	{
		String query= "SELECT Remarks,Value,CheckPointName,CheckStatus from rmccmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});	
	}
	
	public Cursor getHDCCMCheckpointdetail(String Number)
	{
		String query= "SELECT Remarks,Value,CheckPointName,CheckStatus from hdccmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});	
	}
	public Cursor getrmBDM(String  Number)
	{
		String query = "SELECT Remarks,Value,CheckPointName,CheckStatus from rmbdmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});
	}
	
	public Cursor gethdBDM(String  Number)
	{
		String query = "SELECT Remarks,Value,CheckPointName,CheckStatus from hdbdmcheckpointdetails WHERE DetailsID =?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(Number)});
	}
	
	
	public Cursor updaterating(String Number)
	{
		    // OccRating is stored as the text '0.0'.
		    String sql = "UPDATE bdm SET OccRating ='0.0' where bdmid =?";
		    String[] args = {String.valueOf(Number)};
			db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	public Cursor updatermbdmrating(String Number)
	{
		 String sql = "UPDATE rmbdm SET OccRating ='0.0' where bdmid =?";
		 String[] args = {String.valueOf(Number)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor bdmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE bdmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 // The array order follows the SET clause, with the DetailsID key last.
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	public Cursor rmccmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE rmccmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	/**
	 * Updates the status of every checkpoint row under this ComplaintID. Remarks and Value are
	 * left as they are.
	 */
	public Cursor rmccmupdate_checkpointstatus_apply_to_all_using_rmccmid(String complaint_id, String technote ,String checkStatusID)
	{
		 String sql="UPDATE rmccmcheckpointdetails SET CheckStatus=?,CheckStatusID=? WHERE ComplaintID =?";
		 String[] args = {String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(complaint_id)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	/**
	 * The rmbdmid argument is matched against ComplaintID.
	 */
	public Cursor rmbdmupdate_checkpointstatus_apply_to_all_using_rmbdmid(String rmbdmid, String technote , String checkStatusID)
	{
		 String sql="UPDATE rmbdmcheckpointdetails SET CheckStatus=?,CheckStatusID=? WHERE ComplaintID =?";
		 String[] args = {String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(rmbdmid)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	public Cursor CPStatusUpdate_RMBDM(String String_ComplaintID, String String_CheckStatus, String String_CheckStatusID,String String_DetailsID, String String_Remarks , String String_Value)
	{
		 String sql="UPDATE rmbdmcheckpointdetails SET Value=?,Remarks=?,CheckStatus=?,CheckStatusID=?"
		 		+ " WHERE ComplaintID =? and DetailsID=?";
		 // The array follows the SQL placeholder order (Value, Remarks, CheckStatus,
		 // CheckStatusID, ComplaintID, DetailsID), not the parameter order of the method.
		 String[] args = {String.valueOf(String_Value), String.valueOf(String_Remarks), String.valueOf(String_CheckStatus), String.valueOf(String_CheckStatusID), String.valueOf(String_ComplaintID), String.valueOf(String_DetailsID)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
    public Cursor CPStatusUpdate_HDBDM(String String_ComplaintID, String String_CheckStatus, String String_CheckStatusID,String String_DetailsID, String String_Remarks , String String_Value)
	{
		 String sql="UPDATE hdbdmcheckpointdetails SET Value=?,Remarks=?,CheckStatus=?,CheckStatusID=?"
		 		+ " WHERE ComplaintID =? and DetailsID=?";
		 String[] args = {String.valueOf(String_Value), String.valueOf(String_Remarks), String.valueOf(String_CheckStatus), String.valueOf(String_CheckStatusID), String.valueOf(String_ComplaintID), String.valueOf(String_DetailsID)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	
	public Cursor hdccmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE hdccmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	public Cursor rmbdmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE rmbdmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	public Cursor hdbdmupdatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE hdbdmcheckpointdetails SET Remarks=? , Value=?,CheckStatus=?,CheckStatusID=? WHERE DetailsID =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	
	
	public Cursor updatecheckpoint(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE ppmdetails SET remarks=? , value=?,checkstatus=?,checkstatusid=? WHERE detailsid =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	/**
	 * Writes ppmdetails with the same statement as updatecheckpoint.
	 */
	public Cursor updatecheckpoint_superrvisor(String Number,String remarks, String spinner,String technote,String checkStatusID)
	{
		 String sql="UPDATE ppmdetails SET remarks=? , value=?,checkstatus=?,checkstatusid=? WHERE detailsid =?";
		 String[] args = {String.valueOf(remarks), String.valueOf(spinner), String.valueOf(technote), String.valueOf(checkStatusID), String.valueOf(Number)};
		   db = DBHelper.getWritableDatabase();
			db.execSQL(sql, args);
			return db.rawQuery(sql, args);
	}
	
	/**
	 * Returns the row only when all five columns equal the given text. A column holding NULL never
	 * matches, and a null argument is bound as "null".
	 */
	public Cursor getcheckstatusspinner(String Number,String remarks,String value,String checkstatus, String checkStatusID  )
	{
		String sql = "select _id,checkstatus from ppmdetails where  detailsid =? and remarks=? and value=? and checkstatus=? and CheckStatusID=?";
		
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(Number), String.valueOf(remarks), String.valueOf(value), String.valueOf(checkstatus), String.valueOf(checkStatusID)});
	}
	
	
	
	public Cursor getsupervisorremark(String Number)
	{
		String sql = "SELECT supervisorremarks from ppmsupervisordetails WHERE detailsid =?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getsupervisorstatus(String Number)
	{
		String sql = "SELECT supervisorstatus from ppmsupervisordetails WHERE detailsid =?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor getsuperstatusremarks(String Number)
	{
		String sql = "SELECT supervisorstatus,supervisorremarks from ppmsupervisordetails WHERE detailsid =?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[]{String.valueOf(Number)});
	}
	
	public Cursor supervisorupdate(String remark, String status, String detailid,String checkStatusID)
	{
		
		// Keyed by detailsid alone, so every supervisor detail row with this id is updated.
		String sql="UPDATE  ppmsupervisordetails SET supervisorremarks=?, supervisorstatus=?,checkstatusid=? WHERE detailsid =?";
		String[] args = {String.valueOf(remark), String.valueOf(status), String.valueOf(checkStatusID), String.valueOf(detailid)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	/**
	 * The workorderno argument is matched against ppmid.
	 */
	public Cursor supervisorstatusupdate(String workorderno)
	{
		String sql="UPDATE ppmsupervisor SET supervisorstatus='closed' WHERE ppmid=?";
		String[] args = {String.valueOf(workorderno)};
		db=DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor supervisorstatusreject(String workorderno)
	{ 
		 String sql="UPDATE ppmsupervisor SET supervisorstatus='reject' WHERE ppmid=?";
		 String[] args = {String.valueOf(workorderno)};
		 db=DBHelper.getWritableDatabase();
		 db.execSQL(sql, args);
		 return db.rawQuery(sql, args);
	}
	
	public Cursor ppmsupervisorstatus(String workorderno)
	{
		String sql="select supervisorstatus  from ppmsupervisordetails where ppmid=?";
		db=DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(workorderno)});
	}
	
	public Cursor status()
	{ 
		String query="SELECT status from ppm ";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, null);
	}
	public Cursor ppmsupervisorbarcode(String assetid)
	{ 
		String query="select assettagno from smiasset where assetid = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(assetid)});
	}

	public Cursor ccmbarcode(String barcodeassetid)
	{ 
		String query="select assettagno from smiasset where barcode = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(barcodeassetid)});
	}

	/**
	 * The same start time is written to both starttime and starttimewo.
	 */
	public Cursor superstarttime( String starttime,String workorderno)
	{
		String starttime1="update ppmsupervisor SET starttime=? , starttimewo =? where ppmid = ?";
		String[] args = {String.valueOf(starttime), String.valueOf(starttime), String.valueOf(workorderno)};
		// Logs the SQL with its ? placeholders, not the bound values.
		Log.i("Start", starttime1);
		db = DBHelper.getWritableDatabase();
		db.execSQL(starttime1, args);
		return db.rawQuery(starttime1, args);
	}
	
	
	public Cursor superendtime(String endtime,String workorderno)
	{
		String endtime1= "update ppmsupervisor SET endtime =? where ppmid = ?";
		String[] args = {String.valueOf(endtime), String.valueOf(workorderno)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(endtime1, args);
		return db.rawQuery(endtime1,args);
	}
	
	
	/**
	 * Deletes every row with no condition. The same applies to the two delete methods below.
	 */
	public void deletesupertabledata()
	{
		db = DBHelper.getWritableDatabase();
		db.execSQL("delete from ppmsupervisor");
	}
	public void deletesuperdetailstabledata()
	{
		db = DBHelper.getWritableDatabase();
		db.execSQL("delete from ppmsupervisordetails");
	}
	public void deletetempsuper()
	{
		db = DBHelper.getWritableDatabase();
		db.execSQL("delete from tempsuper");
	}
	
	public Cursor userid(String workorderno)
	{ 
		String query="select Number from ppmsupervisor where ppmid = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(query, new String[]{String.valueOf(workorderno)});
	}
	
	
	public Cursor supremark(String super_remark,String workorderno)
	{
		String super1="UPDATE ppmsupervisor SET remark =? where ppmid =?";
		String[] args = {String.valueOf(super_remark), String.valueOf(workorderno)};
		db = DBHelper.getWritableDatabase();
		db.execSQL(super1, args);
		return db.rawQuery(super1, args);
	}
	
	public Cursor superofflineupdate(String id,String userid)
	{
		// WorkType is fixed to 'PPMSUPERVISOR', the value superofflineupload reads back. Each call
		// adds a new row, even for an id that is already queued.
		String sql="insert into Offline (WorkType,WorkID,UserID) values ('PPMSUPERVISOR',?,?)";
		String[] args = {String.valueOf(id), String.valueOf(userid)};
		
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		return db.rawQuery(sql, args);
	}
	
	public Cursor superofflineupload()
	{
		db = DBHelper.getReadableDatabase();
		String dbstring = "select WorkID,UserID from Offline where WorkType='PPMSUPERVISOR'";
		return db.rawQuery(dbstring, null);
	}
	public Cursor bdmworkorder(String technicianid)
	{
		// status = '' matches only an empty string, not NULL.
		String query="SELECT * from bdm where status = '' and TechnicianID=?";
		db = DBHelper.getReadableDatabase();
		
		return db.rawQuery(query, new String[]{String.valueOf(technicianid)});
	}
	
	
	public Cursor rm_bdmworkorder(String technicianid)
	{
		String query="SELECT * from rmbdm where status = '' and TechnicianID=?";
		db = DBHelper.getReadableDatabase();
		
		return db.rawQuery(query, new String[]{String.valueOf(technicianid)});
	}

	/*
	 * Wraps the app's SQLite tables. Every query binds its values through ? placeholders, and returned
	 * cursors are left open for the caller to close. Most methods reassign db, so the field holds the
	 * last database handed out by DBHelper.
	 */

	public Cursor rm_bdmworkorder_With_Param(String pTechnician_Id,String pContract_Id,String pLocality_Id){
		// Rows whose status is empty or 'InProgress' pass, and all three IDs must match.
		String sql = "SELECT * from rmbdm where (status = '' OR status= 'InProgress') and TechnicianID=? and ContractID =? and LocalityID =? ";
		db = DBHelper.getReadableDatabase();
		// String.valueOf turns a null argument into the text "null", which is then bound as a
		// literal and matches only rows holding that text.
		return db.rawQuery(sql,new String[]{String.valueOf(pTechnician_Id), String.valueOf(pContract_Id), String.valueOf(pLocality_Id)});
	}

	public Cursor rm_bdmworkorder_With_Param_filter(String pTechnician_Id,String pContract_Id,String pLocality_Id,String strSearch){

		// After the technician, contract and locality, the same search term fills the six search
		// placeholders, wrapped as '%' || ? || '%', so "WO12"
		// matches any of the six columns containing it, such as "WO1234". SQLite LIKE ignores case
		// only for ASCII letters, and a % or _ in the term acts as a wildcard. Rows with a NULL
		// status fail both <> tests and are left out.
		String sql  = "SELECT * from rmbdm where (status <> 'Standby' and status <> 'completed') and TechnicianID=? and ContractID =? and LocalityID =? and (workorderno like '%' || ? || '%'"
				+ " or complainnature like '%' || ? || '%' or complainername like '%' || ? || '%' "
				+ "or  building like '%' || ? || '%' or workorderdate like '%' || ? || '%'"
				+ " or LocalityName like '%' || ? || '%')";
		String search = String.valueOf(strSearch);
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(pTechnician_Id), String.valueOf(pContract_Id), String.valueOf(pLocality_Id), search, search, search, search, search, search});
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
		// term fills the six search placeholders, as in rm_bdmworkorder_With_Param_filter.
		String sql  = "SELECT * from rmbdm where (Status ='Standby') and TechnicianID=? and ContractID =? and LocalityID =? and (workorderno like '%' || ? || '%' or complainnature like " +
				"'%' || ? || '%' or complainername like '%' || ? || '%' "
				+ "or  building like '%' || ? || '%' or workorderdate like '%' || ? || '%'"
				+ " or LocalityName like '%' || ? || '%')";
		String search = String.valueOf(strSearch);
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql,new String[]{String.valueOf(Technician_id), String.valueOf(ContractID), String.valueOf(Localityid), search, search, search, search, search, search});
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

	/*
	 * Thin wrapper over the SQLite database that DBHelper supplies. Every method fetches the database
	 * again before using it, so no call depends on the handle left in db by an earlier call. Each
	 * returned Cursor belongs to the caller, who must close it.
	 */

    public Cursor updatehdBDMsupervisorremark(String bdm,String sup,String supid)
    {
        // Bound values follow placeholder order: sup goes to supervisorremark, supid to
        // supervisorid, and bdm to bdmid.
        String sql="update hdsupervisorbdm set supervisorremark=?,supervisorid=? where bdmid=?";
        db = DBHelper.getWritableDatabase();
        // String.valueOf on a null String yields the text "null". A null argument is therefore
        // stored or matched as that word, not as SQL NULL.
        db.execSQL(sql, new Object[]{String.valueOf(sup), String.valueOf(supid), String.valueOf(bdm)});
        // Runs after the update, so the returned cursor shows the remark just written. It holds
        // every hdsupervisorbdm row for that bdmid, or none if the id is absent.
        String sql1="select * from hdsupervisorbdm where bdmid=?";
        return db.rawQuery(sql1, new String[]{String.valueOf(bdm)});
    }


    public Cursor BDMSupervisor(String BDMId)
    {
        String sql="select * from supervisorbdm where bdmid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(BDMId)});
    }
    public Cursor rmBDMSupervisor(String rmBDMId) {
        String sql="select * from rmsupervisorbdm where bdmid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(rmBDMId)});
    }

    public Cursor hdBDMSupervisor(String hdBDMId) {
        String sql="select * from hdsupervisorbdm where bdmid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(hdBDMId)});
    }

    public void updateSuperBDMOffline(String BDMId, String UserId) {


        // Queues a pending supervisor entry tagged BDMSUPERVISOR for later upload. The statement
        // itself checks for no earlier row, so two calls for the same BDM queue two rows.
        String sql="insert into Offline (WorkType,WorkID,UserID) values ('BDMSUPERVISOR',?,?)";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(BDMId), String.valueOf(UserId)});

    }
    public void updateSuperrmBDMOffline(String rmBDMId, String UserId) {


        // Same queue table, tagged RMBDMSUPERVISOR. Readers must filter on this exact tag.
        String sql="insert into Offline (WorkType,WorkID,UserID) values ('RMBDMSUPERVISOR',?,?)";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(rmBDMId), String.valueOf(UserId)});

    }
    public void updateSuperhdBDMOffline(String hdBDMId, String UserId) {


        // Same queue table, tagged HDBDMSUPERVISOR. Readers must filter on this exact tag.
        String sql="insert into Offline (WorkType,WorkID,UserID) values ('HDBDMSUPERVISOR',?,?)";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(hdBDMId), String.valueOf(UserId)});

    }

    public Cursor BDMsuperofflineupload()
    {
        db = DBHelper.getReadableDatabase();
        // The WorkType literal must match the one written by updateSuperBDMOffline exactly. Rows
        // queued as RMBDMSUPERVISOR or HDBDMSUPERVISOR are not returned by this query.
        String sql="select WorkID,UserID from Offline where WorkType='BDMSUPERVISOR'";
        return db.rawQuery(sql, null);
    }

    public Cursor bdmsecemployeeupload(String supervisorbdmId)
    {
      // Only rows whose IsBDM holds the text 'True' match. ID is compared with the supervisor BDM
      // id passed in.
      String sql = "select StaffID,username,ID,IsBDM,updation from bdmsecondaryemp where ID = ? and IsBDM = 'True'";
      db = DBHelper.getReadableDatabase();
      return db.rawQuery(sql, new String[]{String.valueOf(supervisorbdmId)});
    }

    public Cursor rmbdmsecemployeeupload(String rmsupervisorbdmId) {
        String sql = "select StaffID,username,ID,IsBDM,updation from rmbdmsecondaryemp where ID = ? and IsBDM = 'True'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(rmsupervisorbdmId)});
    }

    public Cursor hdbdmsecemployeeupload(String hdsupervisorbdmId) {
        String sql = "select StaffID,username,ID,IsBDM,updation from hdbdmsecondaryemp where ID = ? and IsBDM = 'True'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(hdsupervisorbdmId)});
    }

    public Cursor bdmstatuscomplted(String clicked_bdmId)
    {
      // An update whose bdmid matches no row changes nothing and raises no error.
      String sql = "UPDATE bdm SET status ='completed' WHERE bdmid =?";
      String[] args = new String[]{String.valueOf(clicked_bdmId)};
      db = DBHelper.getWritableDatabase();
      db.execSQL(sql, args);
      return db.rawQuery(sql, args);
    }

    public Cursor rmbdmstatuscomplted(String clicked_rmbdmId) {
        String sql = "UPDATE rmbdm SET status ='completed' WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor hdbdmstatuscomplted(String clicked_hdbdmId) {
        String sql = "UPDATE hdbdm SET status ='completed' WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor bdmstatusstanby(String clicked_bdmId)
    {
      // bdm stores this status in lower case as 'standby'. The rmbdm and hdbdm tables store
      // 'Standby'.
      String sql = "UPDATE bdm SET status ='standby' WHERE bdmid =?";
      String[] args = new String[]{String.valueOf(clicked_bdmId)};
      db = DBHelper.getWritableDatabase();
      db.execSQL(sql, args);
       return db.rawQuery(sql, args);
    }

    public Cursor rmbdmstatusstanby(String clicked_rmbdmId) {
        // rmbdm stores the status with a capital S, as 'Standby'. Any comparison against this
        // column must use that case.
        String sql = "UPDATE rmbdm SET status ='Standby' WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor hdbdmstatusstanby(String clicked_hdbdmId) {
        // hdbdm also stores 'Standby' with a capital S.
        String sql = "UPDATE hdbdm SET status = 'Standby' WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor bdmoccupsign(String clicked_bdmId,String sign,String name,Float rating)
    {
      String sql = "UPDATE bdm SET occupantremark =?,OccupantName =?,OccRating=? WHERE bdmid =?";
      // rating is bound as text through String.valueOf. 3.5f becomes "3.5", and a null Float
      // becomes "null".
      String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(rating), String.valueOf(clicked_bdmId)};
      db = DBHelper.getWritableDatabase();
      db.execSQL(sql, args);
      return db.rawQuery(sql, args);
    }

    /*Only updating occupant details like name,remark,signature,rating*/

    public Cursor rmbdmoccupsign(String clicked_rmbdmId,String sign,String name,Float rating) {
        String sql = "UPDATE rmbdm SET occupantremark =?,OccupantName =?,OccRating=? WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(rating), String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor rmccmoccupmobnomailidupdate(String Clicked_BDMworkorderId,String sign,String name,String occupant_mobno,String occupant_mailId) {
        String sql = "UPDATE rmccm SET OccupantRemark =?,OccupantName =?,OccupantMobileNo =?,OccupantEmailID =? WHERE BDMWorkOrderID =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(occupant_mobno), String.valueOf(occupant_mailId), String.valueOf(Clicked_BDMworkorderId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    /**
     * rating comes last in the signature but is bound fifth, before the work order id. A Float of
     * 4.5f binds the text "4.5".
     */
    public Cursor hdccmoccupmobnomailidupdate(String Clicked_BDMworkorderId,String sign,String name,String occupant_mobno,String occupant_mailId,Float rating) {
        String sql = "UPDATE hdccm SET OccupantRemark =?,OccupantName =?,OccupantMobileNo =?,OccupantEmailID =?,OccupantRating=? WHERE BDMWorkOrderID =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(occupant_mobno), String.valueOf(occupant_mailId), String.valueOf(rating), String.valueOf(Clicked_BDMworkorderId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    /**
     * The signature and the binding order differ. rating is the fourth parameter but is bound
     * fifth, to OccRating, after the mobile number and email. Keep args in placeholder order, not
     * signature order.
     */
    public Cursor rmbdmoccupmobnomailidupdate(String clicked_rmbdmId,String sign,String name,Float rating,String occupant_mobno,String occupant_mailId) {
        String sql = "UPDATE rmbdm SET OccupantRemark =?,OccupantName =?,OccupantMobileNo =?,OccupantEmailID =?,OccRating=? WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(occupant_mobno), String.valueOf(occupant_mailId), String.valueOf(rating), String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    /**
     * As in the rmbdm variant, rating is the fourth parameter but is bound fifth, after the mobile
     * number and email.
     */
    public Cursor hdbdmoccupmobnomailidupdate(String clicked_hdbdmId,String sign,String name,Float rating,String occupant_mobno,String occupant_mailId) {
        String sql = "UPDATE hdbdm SET OccupantRemark =?,OccupantName =?,OccupantMobileNo =?,OccupantEmailID =?,OccRating=? WHERE bdmid =?";
        String[] args = new String[]{String.valueOf(sign), String.valueOf(name), String.valueOf(occupant_mobno), String.valueOf(occupant_mailId), String.valueOf(rating), String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor bdmdetails(String clicked_bdmId)

    {
      // Callers reading by index depend on this column order, from workorderno at 0 to Description
      // at 8.
      String sql = "SELECT  workorderno,complainnature,periority,spot,building,workorderdate,complainername,contactnumber,Description from bdm where bdmid = ?";
      db = DBHelper.getReadableDatabase();
      return db.rawQuery(sql, new String[]{String.valueOf(clicked_bdmId)});
    }

    public Cursor rmbdmdetails(String clicked_rmbdmId) {
        // SELECT * returns columns in the order of the rmbdm table definition, not a fixed list.
        String sql = "SELECT * from rmbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor hdbdmdetails(String clicked_hdbdmId) {
        // Column order is fixed by this list: workorderno is 0, ContractID is 7, contactnumber is
        // 11, Description is 12 and FloorName is 14.
        String sql = "SELECT  workorderno,complainnature,periority,spot,building,workorderdate,complainername,ContractID,LocalityID,ContractName,LocalityName,contactnumber,Description,DivisionName,FloorName from hdbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor getbdm_wo_no(String clicked_bdmId) {
        String sql = "SELECT  workorderno from bdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_bdmId)});
    }

    public Cursor getrmbdm_wo_no(String clicked_rmbdmId) {
        String sql = "SELECT  workorderno from rmbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor gethdbdm_wo_no(String clicked_hdbdmId) {
        String sql = "SELECT  workorderno from hdbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor getrmbdm_wo_starttime(String clicked_rmbdmId) {
        String sql = "SELECT  starttime from rmbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor gethdbdm_wo_starttime(String clicked_hdbdmId) {
        String sql = "SELECT  starttime from hdbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor getrmccm_wo_starttime(String clicked_rmbdmId) {
        // Returns every column of the matching rmccm rows, not only a start time.
        String sql = "SELECT  * from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor gethdccm_wo_starttime(String clicked_hdbdmId) {
        // Returns every column of the matching hdccm rows, not only a start time.
        String sql = "SELECT  * from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor getbdmassetid(String clicked_bdmId)
    {
        String sql = "SELECT assetid from bdm where bdmid= ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_bdmId)});
    }

    public Cursor getrmbdmassetid(String clicked_rmbdmId) {
        String sql = "SELECT assetid from rmbdm where bdmid= ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_rmbdmId)});
    }

    public Cursor gethdbdmassetid(String clicked_hdbdmId) {
        String sql = "SELECT assetid from hdbdm where bdmid= ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_hdbdmId)});
    }

    public Cursor updateobservation(String currectiveaction,String carriedout,String clicked_bdmId,String s_condition,String s_status)
    {
        String sql = "UPDATE bdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_bdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updatermobservation(String currectiveaction,String carriedout,String clicked_rmbdmId,String s_condition,String s_status) {
        String sql = "UPDATE rmbdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updatehdobservation(String currectiveaction,String carriedout,String clicked_hdbdmId,String s_condition,String s_status) {
        String sql = "UPDATE hdbdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updateobservationstatus(String currectiveaction,String carriedout,String clicked_bdmId,String s_condition,String s_status)
    {
        // Writes the same four columns with the same bindings as updateobservation.
        String sql = "UPDATE bdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_bdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updatermobservationstatus(String currectiveaction,String carriedout,String clicked_rmbdmId,String s_condition,String s_status) {
        String sql = "UPDATE rmbdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_rmbdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor updatehdobservationstatus(String currectiveaction,String carriedout,String clicked_hdbdmId,String s_condition,String s_status) {
        String sql = "UPDATE hdbdm SET currectiveaction=?,carriedout=?,AssetCondition=?,AssetStatus=? WHERE bdmid=?";
        String[] args = new String[]{String.valueOf(currectiveaction), String.valueOf(carriedout), String.valueOf(s_condition), String.valueOf(s_status), String.valueOf(clicked_hdbdmId)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(sql, args);
        return db.rawQuery(sql, args);
    }

    public Cursor getbdmisinvoicedata(String clicked_bdmId)
    {
        String sql = "SELECT IsInvoiced from bdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(clicked_bdmId)});
    }

    public Cursor getrmccm_IntimateData_for_checking(String Clicked_BDMworkorderId)
    {
        // ITCFlag holds '1' or '0' as written by rmccm_intimate_to_close_updation.
        String sql = "SELECT ITCFlag from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public Cursor gethdccm_IntimateData_for_checking(String Clicked_BDMworkorderId) {
        // ITCFlag holds '1' or '0' as written by hdccm_intimate_to_close_updation.
        String sql = "SELECT ITCFlag from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public Cursor gethdccm_ccmtarget_type_id(String Clicked_BDMworkorderId)
    {
        String sql = "SELECT CCMTargetTypeID from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public Cursor gethdccm_correction_carriedout(String Clicked_BDMworkorderId) {
        String sql = "SELECT correctiveaction,carriedout from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public Cursor getrmccm_ccmtarget_type_id(String Clicked_BDMworkorderId) {
        String sql = "SELECT CCMTargetTypeID from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(Clicked_BDMworkorderId)});
    }

    public void rmccm_intimate_to_close_updation(String intimate_to_close_flag,String Clicked_BDMworkorderId)
    {
        // Only the exact text "YES" sets ITCFlag to '1'. Null, "yes" or any other value sets '0'.
        // The constant sits on the left, so a null flag does not throw.
        if("YES".equals(intimate_to_close_flag))
        {
           String sql = "update rmccm set ITCFlag = '1'  where BDMWorkOrderID = ?";
           db = DBHelper.getWritableDatabase();
           db.execSQL(sql, new Object[]{String.valueOf(Clicked_BDMworkorderId)});
        }

        else {

            String sql = "update rmccm set ITCFlag = '0'  where BDMWorkOrderID = ?";
            db = DBHelper.getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(Clicked_BDMworkorderId)});

        }
    }

    public void hdccm_intimate_to_close_updation(String intimate_to_close_flag,String Clicked_BDMworkorderId) {
        // Same rule as the rmccm variant: only "YES" gives '1', and everything else, null
        // included, gives '0'.
        if("YES".equals(intimate_to_close_flag))
        {
           String sql = "update hdccm set ITCFlag = '1'  where BDMWorkOrderID = ?";
           db = DBHelper.getWritableDatabase();
           db.execSQL(sql, new Object[]{String.valueOf(Clicked_BDMworkorderId)});
        }

        else {

            String sql = "update hdccm set ITCFlag = '0'  where BDMWorkOrderID = ?";
            db = DBHelper.getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(Clicked_BDMworkorderId)});

        }
    }

    public void insert_hdccm_target_type_with_mainteance_duration(HDCCM_Target_Type type) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Field names cross over here. CCMTargetTypeID takes CCMTargetTypeIDPK,
        // MaintenanceDuration takes MaintenanceDuration1, and CCMTargetTypeMaintenanceDuration
        // takes MaintenanceDuration.
        initialValues.put("CCMID", type.ComplaintID);
        initialValues.put("CCMTargetTypeID", type.CCMTargetTypeIDPK);
        initialValues.put("CCMTargetTypeName", type.CCMTargetTypName);
        initialValues.put("MaintenanceDuration", type.MaintenanceDuration1);
        initialValues.put("CCMTargetTypeMaintenanceDuration", type.MaintenanceDuration);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing. The result is dropped,
        // so a rejected row goes unreported to the caller.
        db.insert("hdccmtargettype", null, initialValues);
        // The close does not strand later calls, because every method obtains the database from
        // DBHelper again before touching db.
        db.close();
    }

    public void insert_rmccm_target_type_with_mainteance_duration(HDCCM_Target_Type type) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Same column mapping as the hdccm variant, written to rmccmtargettype.
        initialValues.put("CCMID", type.ComplaintID);
        initialValues.put("CCMTargetTypeID", type.CCMTargetTypeIDPK);
        initialValues.put("CCMTargetTypeName", type.CCMTargetTypName);
        initialValues.put("MaintenanceDuration", type.MaintenanceDuration1);
        initialValues.put("CCMTargetTypeMaintenanceDuration", type.MaintenanceDuration);
        db.insert("rmccmtargettype", null, initialValues);
        db.close();
    }

    public void insert_rm_sup_cost(RM_supplementary_cost supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // CCMSupID, SupplimentryCode and SupplimentryName map one to one onto columns of the same
        // names.
        initialValues.put("CCMSupID", supplementary_cost.CCMSupID);
        initialValues.put("SupplimentryCode", supplementary_cost.SupplimentryCode);
        initialValues.put("SupplimentryName", supplementary_cost.SupplimentryName);
        db.insert("rmSupplementaryMaster", null, initialValues);
        db.close();
    }
    public void insert_hd_sup_cost(RM_supplementary_cost supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("CCMSupID", supplementary_cost.CCMSupID);
        initialValues.put("SupplimentryCode", supplementary_cost.SupplimentryCode);
        initialValues.put("SupplimentryName", supplementary_cost.SupplimentryName);
         db.insert("hdSupplementaryMaster", null, initialValues);
        db.close();
    }
    public void insert_incidententry_input_divisionMaster_insertion(RM_supplementary_cost supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // The division master reuses RM_supplementary_cost. CCMSupID carries the division id,
        // SupplimentryCode the code and SupplimentryName the name.
        initialValues.put("DivisionID", supplementary_cost.CCMSupID);
        initialValues.put("DivisionCode", supplementary_cost.SupplimentryCode);
        initialValues.put("DivisionName", supplementary_cost.SupplimentryName);
        db.insert("incidentDivision", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_locality_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // In Incident_input_master, Mid holds the parent key and ID the row's own key. A
        // locality's Mid is its ContractID, a building's is its LocalityID, a floor's is its
        // BuildingID, and a spot's is its FloorID.
        initialValues.put("ContractID", supplementary_cost.Mid);
        initialValues.put("LocalityID", supplementary_cost.ID);
        initialValues.put("LocalityCode", supplementary_cost.Code);
        initialValues.put("LocalityName", supplementary_cost.Name);
        db.insert("incidentLocality", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_building_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Mid is the parent locality, which links this building under a row written by the
        // locality insertion.
        initialValues.put("LocalityID", supplementary_cost.Mid);
        initialValues.put("BuildingID", supplementary_cost.ID);
        initialValues.put("BuildingCode", supplementary_cost.Code);
        initialValues.put("BuildingName", supplementary_cost.Name);
        db.insert("incidentBuilding", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_floor_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Mid is the parent building.
        initialValues.put("BuildingID", supplementary_cost.Mid);
        initialValues.put("FloorID", supplementary_cost.ID);
        initialValues.put("FloorCode", supplementary_cost.Code);
        initialValues.put("FloorName", supplementary_cost.Name);
        db.insert("incidentFloor", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_spot_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // Mid is the parent floor.
        initialValues.put("FloorID", supplementary_cost.Mid);
        initialValues.put("SpotID", supplementary_cost.ID);
        initialValues.put("SpotCode", supplementary_cost.Code);
        initialValues.put("SpotName", supplementary_cost.Name);
        db.insert("incidentSpot", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_wing_Master_insertion(Incident_input_master supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("SpotID", supplementary_cost.Mid);
        initialValues.put("AssWingIDPK", supplementary_cost.ID);
        initialValues.put("AssWingCode", supplementary_cost.Code);
        initialValues.put("AssWingName", supplementary_cost.Name);
        db.insert("incidentWing", null, initialValues);
        db.close();
    }

    public void insert_incidententry_input_contractMaster_insertion(RM_supplementary_cost supplementary_cost) {

        db = DBHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        // The contract master also reuses RM_supplementary_cost. CCMSupID carries the contract id.
        initialValues.put("ContractID", supplementary_cost.CCMSupID);
        initialValues.put("ContractCode", supplementary_cost.SupplimentryCode);
        initialValues.put("ContractName", supplementary_cost.SupplimentryName);
        db.insert("incidentContract", null, initialValues);
        db.close();
    }

    public Cursor get_hdccm_target_type_for_listmaintain(String complaintid)
    {
        // CCMID holds the value put from ComplaintID by
        // insert_hdccm_target_type_with_mainteance_duration. One complaint can return several
        // target types.
        String sql = "SELECT * from hdccmtargettype where CCMID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
    }
    public Cursor get_rmccm_target_type_for_listmaintain(String complaintid)
    {
        // CCMID holds the value put from ComplaintID by
        // insert_rmccm_target_type_with_mainteance_duration.
        String sql = "SELECT * from rmccmtargettype where CCMID = ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
    }

	/*
	 * Query and update helpers for work order cost, invoice, narration and secondary staff records.
	 */
   
	  
	  public Cursor get_rm_sup_cost_for_listmaintain()
	  {
		 db=DBHelper.getReadableDatabase();
		 
		  // Returns every row of the master table, with no filter.
		  String query="SELECT * from rmSupplementaryMaster";
		   Cursor mCursor = db.rawQuery(query, null);

				return  mCursor ;
	  } 
	  
	  public Cursor get_hd_sup_cost_for_listmaintain()
	  {
		 db=DBHelper.getReadableDatabase();
		 
		  String query="SELECT * from hdSupplementaryMaster";
		   Cursor mCursor = db.rawQuery(query, null);

				return  mCursor ;
	  } 
	  
	  
	  public void hdccm_target_type_delete(String ccm_id)
	  {
	    String query4="delete from hdccmtargettype where CCMID = ?";
	    
	    db=DBHelper.getWritableDatabase();
		db.execSQL(query4, new Object[]{ccm_id});
		
	  }
	  
	  public void rmccm_target_type_delete(String ccm_id)
	  {
	    String query4="delete from rmccmtargettype where CCMID = ?";
	    
	    db=DBHelper.getWritableDatabase();
		db.execSQL(query4, new Object[]{ccm_id});
		
	  }
	  
	  public void set_hdccm_target_typeid_intimate_to_close_yes(String ccm_id)
	  {
	    // The ccm_id argument is matched against BDMWorkOrderID. Closing sets both the target type
	    // and the duration in one statement.
	    String query="update  hdccm  SET CCMTargetTypeID  = '1',MaintenanceDuration='0' where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{ccm_id});
	  }
	  
	  public void set_hdccm_target_typeid_intimate_to_close_yes_II(String ccm_id,String correctiveaction,String carriedout)
	  {
	    // Same as the plain close, but the corrective action and carried out text are stored in
	    // the same row.
	    String query="update  hdccm  SET CCMTargetTypeID  = '1',MaintenanceDuration='0',correctiveaction  = ?,carriedout  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{correctiveaction, carriedout, ccm_id});
	  }
	  
	  
	  
	   public void set_rmccm_target_typeid_intimate_to_close_yes(String ccm_id)
	  {
	    String query="update  rmccm  SET CCMTargetTypeID  = '1',MaintenanceDuration='0' where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{ccm_id});
	  }
	  
	  
	  
	  
	    public void set_hdccm_target_typeid_intimate_to_close_no(String ccm_id,String not_resolved_id)
	  {
	    // Only the target type changes here. The duration is written separately by the maintenance
	    // duration methods.
	    String query="update  hdccm  SET CCMTargetTypeID  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{not_resolved_id, ccm_id});
	  }
	  
	    public void set_rmccm_target_typeid_intimate_to_close_no(String ccm_id,String not_resolved_id)
	  {
	    String query="update  rmccm  SET CCMTargetTypeID  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{not_resolved_id, ccm_id});
	  }
	  
	  
	     public void set_hdccm_maintenance_duration_intimate_to_close_no(String ccm_id,String resolved_time)
	  {
	    String query="update  hdccm  SET MaintenanceDuration  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{resolved_time, ccm_id});
	  }
	  
	     public void set_rmccm_maintenance_duration_intimate_to_close_no(String ccm_id,String resolved_time)
	  {
	    String query="update  rmccm  SET MaintenanceDuration  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{resolved_time, ccm_id});
	  }
	  
	  
	  
	  public Cursor get_maintenance_duration_from_hdccmtargetype(String ccm_id,String resolvedid)
	  {
	    // The cursor is empty when no target type row matches both ids.
	    String query="select MaintenanceDuration from hdccmtargettype where CCMID = ? and CCMTargetTypeID = ?";
	    
	      db=DBHelper.getReadableDatabase();
	    Cursor mCursor=db.rawQuery(query, new String[]{String.valueOf(ccm_id), String.valueOf(resolvedid)});
	   
	  return mCursor;
	  }
	  
	  public Cursor get_maintenance_duration_from_rmccmtargetype(String ccm_id,String resolvedid)
	  {
	    String query="select MaintenanceDuration from rmccmtargettype where CCMID = ? and CCMTargetTypeID = ?";
	    
	    db=DBHelper.getReadableDatabase();
	    Cursor mCursor=db.rawQuery(query, new String[]{String.valueOf(ccm_id), String.valueOf(resolvedid)});
	   
	  return mCursor;
	  }
	  
	  
	  public Cursor getrmbdmisinvoicedata(String id)
	  {
	
	     String query="SELECT IsInvoiced from rmbdm where bdmid = ?";
	  db=DBHelper.getReadableDatabase();
	     Cursor mCursor=db.rawQuery(query, new String[]{String.valueOf(id)});
	    
				return  mCursor ;
	  }
	  
	  public Cursor gethdbdmisinvoicedata(String id)
	  {
	
	     String query="SELECT IsInvoiced from hdbdm where bdmid = ?";
	  db=DBHelper.getReadableDatabase();
	     Cursor mCursor=db.rawQuery(query, new String[]{String.valueOf(id)});
	    
				return  mCursor ;
	  }
	  
	  
	  
	  
	  public void bdmworkorderinvoiceupdation(String isinvoicestatus,String bdmworkorderid)
	  {
	
	  
		   // Only the exact text "WITH_INVOICE" sets IsInvoiced to '1'. Any other value, including
		   // null, sets it to '0'. Putting the constant first keeps null from throwing.
		   if("WITH_INVOICE".equals(isinvoicestatus))
		   {
		   String query="update bdm set IsInvoiced = '1'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }
		   else
		   {
		    String query="update bdm set IsInvoiced = '0'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }

	  }
	  
	  public void rmbdmworkorderinvoiceupdation(String isinvoicestatus,String bdmworkorderid)
	  {
	
	  
		   if("WITH_INVOICE".equals(isinvoicestatus))
		   {
		   String query="update rmbdm set IsInvoiced = '1'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }
		   else
		   {
		    String query="update rmbdm set IsInvoiced = '0'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }

	  }
	  
	  
	  
	  public void hdbdmworkorderinvoiceupdation(String isinvoicestatus,String bdmworkorderid)
	  {
	
	  
		   if("WITH_INVOICE".equals(isinvoicestatus))
		   {
		   String query="update hdbdm set IsInvoiced = '1'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }
		   else
		   {
		    String query="update hdbdm set IsInvoiced = '0'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }

	  }
	  
	  
	  public void addInvoiceNarration(BdmInvoiceDetails bdmInv)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("Bdmid", bdmInv.getBDMId());
		initialValues.put("Narration", bdmInv.getNarration());
		initialValues.put("Amount", bdmInv.getAmount());
		// Every call inserts a new row, even when an identical narration already exists for the
		// same Bdmid.
		db.insert("Bdminvoicedet", null, initialValues);
	  }
	  
	  
	public void addInvoicermNarration(BdmInvoiceDetails bdmInv)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("Bdmid", bdmInv.getBDMId());
		initialValues.put("Narration", bdmInv.getNarration());
		initialValues.put("Amount", bdmInv.getAmount());
		db.insert("rmBdminvoicedet", null, initialValues);
	  }
	  
	  
	  public void add_rm_sup_cost_Narration_list(RM_Supplementary_Cost_Narration_List rm_sup_pwm)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("rmwoid", rm_sup_pwm.getRMWoid());
		initialValues.put("CCMSupID", rm_sup_pwm.getCCMSupID());
		initialValues.put("Narration", rm_sup_pwm.getNarration());
		initialValues.put("Amount", rm_sup_pwm.getAmount());
		// Inserts without checking for an existing row. The check_before_add count can be used
		// first to avoid a second row for the same work order and supplementary id.
		db.insert("rmSupplimentaryCostNarrationList", null, initialValues);
		
	  }
	  
	   public void add_hd_sup_cost_Narration_list(RM_Supplementary_Cost_Narration_List rm_sup_pwm)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		// the hd table keeps its work order id in hdwoid
		initialValues.put("hdwoid", rm_sup_pwm.getRMWoid());
		initialValues.put("CCMSupID", rm_sup_pwm.getCCMSupID());
		initialValues.put("Narration", rm_sup_pwm.getNarration());
		initialValues.put("Amount", rm_sup_pwm.getAmount());
		db.insert("hdSupplimentaryCostNarrationList", null, initialValues);
		
	  }
	  
	  
	  public void addInvoicehdNarration(BdmInvoiceDetails bdmInv)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("Bdmid", bdmInv.getBDMId());
		initialValues.put("Narration", bdmInv.getNarration());
		initialValues.put("Amount", bdmInv.getAmount());
		db.insert("hdBdminvoicedet", null, initialValues);
	  }
	  
	  
public Cursor selectInvoiceNarration(String bdmid)
	  {
	    String query="SELECT * from Bdminvoicedet where bdmid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid)});
				return mCursor;
	  }
	  
	  
	  
public Cursor selectrmInvoiceNarration(String bdmid)
	  {
	    String query="SELECT * from rmBdminvoicedet where bdmid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid)});
				return mCursor;
	  }
	  
 
  public Cursor selectrm_Sup_cost_Narration_list(String wo_id)
	  {
	    String query="SELECT * from rmSupplimentaryCostNarrationList where rmwoid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(wo_id)});
				return mCursor;
	  }
	  
	  
	   public Cursor selecthd_Sup_cost_Narration_list(String wo_id)
	  {
	    String query="SELECT * from hdSupplimentaryCostNarrationList where hdwoid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(wo_id)});
				return mCursor;
	  }
	  
	  
public Cursor selecthdInvoiceNarration(String bdmid)
	  {
	    String query="SELECT * from hdBdminvoicedet where bdmid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid)});
				return mCursor;
	  }
	 
	  public Cursor consolidateInvoiceNarrationAmtTotal(String bdmid)
	  {
	    // With GROUP BY the cursor has no row at all when the work order has no narrations, rather
	    // than one row holding null. For example, amounts 100 and 250.5 give one row of 350.5.
	    String query="SELECT SUM(Amount) FROM Bdminvoicedet where Bdmid = ? GROUP BY Bdmid";
	    db = DBHelper.getWritableDatabase();
		Cursor cur=db.rawQuery(query, new String[]{String.valueOf(bdmid)});
		
		return cur;
	  
	  }
	  
	  
	  public Cursor selectInvoiceNarrationdetail(String bdm_id,int rowid)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from Bdminvoicedet where Bdmid = ? and _id = ?", new String[]{bdm_id, String.valueOf(rowid)});
	  }

public Cursor selectrmInvoiceNarrationdetail(String bdm_id,int rowid)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from rmBdminvoicedet where Bdmid = ? and _id = ?", new String[]{bdm_id, String.valueOf(rowid)});
	  }
 
 
 public Cursor select_rm_Sup_cost_narration_list_detail_from_rmwoid_supid(String rm_wo_id,String cct_sup_id)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from rmSupplimentaryCostNarrationList where rmwoid = ? and CCMSupID = ?", new String[]{rm_wo_id, cct_sup_id});
	  }
	  
	   public Cursor select_hd_Sup_cost_narration_list_detail_from_rmwoid_supid(String rm_wo_id,String cct_sup_id)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from hdSupplimentaryCostNarrationList where hdwoid = ? and CCMSupID = ?", new String[]{rm_wo_id, cct_sup_id});
	  }
 
 
 /**
  * Returns the number of rows for this work order and supplementary id, 0 when there are none. The
  * update methods below match the same pair and change every such row.
  */
 public int check_before_add_rm_Sup_cost_narration_list_detail_using_rmwoid_supid(String rm_wo_id,String cct_sup_id)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
		Cursor cur = db.rawQuery("Select * from rmSupplimentaryCostNarrationList where rmwoid = ? and CCMSupID = ?", new String[]{rm_wo_id, cct_sup_id});
	    
		  return cur.getCount();
	  }
	  
	   public int check_before_add_hd_Sup_cost_narration_list_detail_using_rmwoid_supid(String rm_wo_id,String cct_sup_id)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
		  Cursor cur = db.rawQuery("Select * from hdSupplimentaryCostNarrationList where hdwoid = ? and CCMSupID = ?", new String[]{rm_wo_id, cct_sup_id});
	    
		  return cur.getCount();
	  }
	  
 
	  public Cursor selecthdInvoiceNarrationdetail(String bdm_id,int rowid)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from hdBdminvoicedet where Bdmid = ? and _id = ?", new String[]{bdm_id, String.valueOf(rowid)});
	  }
 
 public void deleteworkorderinvoicenarration(String bdmwoid)
 {
 
	 // Removes every narration row of the work order. The stored TotalInvoiceAmt in bdm is not
	 // recalculated here.
	 String delquery="delete from Bdminvoicedet where Bdmid = ?";
	 db = DBHelper.getWritableDatabase();
	
	 db.execSQL(delquery, new Object[]{bdmwoid});
	 
	  
 }
 
 
 public void deleteworkorderrminvoicenarration(String bdmwoid)
 {
 
	 String delquery="delete from rmBdminvoicedet where Bdmid = ?";
	 db = DBHelper.getWritableDatabase();
	
	 db.execSQL(delquery, new Object[]{bdmwoid});
	 
	  
 }
 
 
 
 public void deleteworkorderhdinvoicenarration(String bdmwoid)
 {
 
	 String delquery="delete from hdBdminvoicedet where Bdmid = ?";
	 db = DBHelper.getWritableDatabase();
	
	 db.execSQL(delquery, new Object[]{bdmwoid});
	 
	  
 }
 
 public void updateInvoiceReceivedAmt(String bdmwoid,String received_amt)
  {
       // Overwrites the received amount rather than adding to it.
       String query="update bdm set ReceivedAmount = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{received_amt, bdmwoid});
	
  }
  
  
  public void updatermInvoiceReceivedAmt(String bdmwoid,String received_amt)
  {
       String query="update rmbdm set ReceivedAmount = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{received_amt, bdmwoid});
	
  }

  public void updatehdInvoiceReceivedAmt(String bdmwoid,String received_amt)
  {
       String query="update hdbdm set ReceivedAmount = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{received_amt, bdmwoid});
	
  }
  
public void updateInvoiceTotalNarrationAmt(String bdmwoid,String total_narration_amt)
  {
       // The total is stored as passed in. Nothing in this class recomputes it when narration rows
       // are added, edited or deleted.
       String query="update bdm set TotalInvoiceAmt = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{total_narration_amt, bdmwoid});
	
  }  
  
  
  
  public void updatermInvoiceTotalNarrationAmt(String bdmwoid,String total_narration_amt)
  {
       String query="update rmbdm set TotalInvoiceAmt = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{total_narration_amt, bdmwoid});
	
  }  
  
  
  public void updatehdInvoiceTotalNarrationAmt(String bdmwoid,String total_narration_amt)
  {
       String query="update hdbdm set TotalInvoiceAmt = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{total_narration_amt, bdmwoid});
	
  }  
  
  
  
 
  public void updateInvoiceNarration(int rowid,String narration,String amount,String bdmid)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Narration",narration);
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			// rowid is an int, so only a number is joined into the clause, and Bdmid is still
			// bound. Both must match, so a row id from another work order updates nothing.
			db.update("Bdminvoicedet", initialValues, "_id"+ "="+rowid +" and Bdmid = ?", new String[]{bdmid});
  }
  
public void updatermInvoiceNarration(int rowid,String narration,String amount,String bdmid)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Narration",narration);
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			db.update("rmBdminvoicedet", initialValues, "_id"+ "="+rowid +" and Bdmid = ?", new String[]{bdmid});
  }
  
  
public void updaterm_sup_cost_narration_list_using_rmwoid_supid(String rmwoid,String cct_sup_id,String amount)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			// Changes only Amount and leaves Narration as stored. No row is created when the pair
			// is absent.
			db.update("rmSupplimentaryCostNarrationList", initialValues, "rmwoid = ? and CCMSupID = ?", new String[]{rmwoid, cct_sup_id});
  }

 
   public void updatehd_sup_cost_narration_list_using_rmwoid_supid(String rmwoid,String cct_sup_id,String amount)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			db.update("hdSupplimentaryCostNarrationList", initialValues, "hdwoid = ? and CCMSupID = ?", new String[]{rmwoid, cct_sup_id});
  }  

  
  
public void updatehdInvoiceNarration(int rowid,String narration,String amount,String bdmid)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Narration",narration);
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			db.update("hdBdminvoicedet", initialValues, "_id"+ "="+rowid +" and Bdmid = ?", new String[]{bdmid});
  }
  

public Cursor insertMaterialRequest(String mtrlid,String quantity,String bdmid,String mtrlnme){

String query="insert into materialrequest(materialid,quantity,bdmid,materialname) values (?,?,?,?)";

db=DBHelper.getWritableDatabase();

db.execSQL(query, new Object[]{mtrlid, quantity, bdmid, mtrlnme});

   // The list returned holds every request of this bdmid, not just the new one. The inner join
   // leaves out requests whose materialid has no row in material.
   String query2="select materialrequest._id,material.materialname,quantity from materialrequest inner join material on materialrequest.materialid = material.materialid where bdmid = ?";
			  Cursor mCursor = db.rawQuery(query2, new String[]{String.valueOf(bdmid)});
						
			  return mCursor;

}


public Cursor bdmsecondarystatustrue(String userid,String bdmid)
	{
	String username="";
	 db=DBHelper.getReadableDatabase();
	    
	   String query1="select * from bdmsecondaryemp where StaffID = ? and ID = ?";
		Cursor mCursor1=db.rawQuery(query1, new String[]{String.valueOf(userid), String.valueOf(bdmid)});
			  	int count = mCursor1.getCount();
				mCursor1.close();

			 // add the staff member on first assignment, otherwise flag the existing row
			 if (count == 0)
			 
			 {

		String query2="select username from login where userid = ?";
				
				
				Cursor mCursor2=db.rawQuery(query2, new String[]{String.valueOf(userid)});
				// If several login rows share the userid, the last name read wins. If none match,
				// username stays "".
				if (mCursor2.moveToFirst()) {
					do {
					  username=mCursor2.getString(mCursor2.getColumnIndex("username"));
							} while (mCursor2.moveToNext());
						mCursor2.close();
						}
					
						// A new row starts with updation 0.
						db.execSQL("insert into bdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values (?,?,?,'True',0)", new Object[]{userid, username, bdmid});
						
				}
			  else
				
					{
			 
					String queryup="update bdmsecondaryemp set IsBDM = 'True'  where StaffID = ? and ID = ?"; 
				
			    db=DBHelper.getWritableDatabase();
			    db.execSQL(queryup, new Object[]{userid, bdmid});
}
			
	// The same bdmid fills all three placeholders. Login users who are neither primary nor
	// supervisor and have no row for this work order are listed as 'False'. Stored rows follow
	// with their own flag, including the one just inserted or updated above.
	String query="select _id,? as ID,userid as StaffID,username,'False' as IsBDM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from bdmsecondaryemp where id=?) union all select _id,ID,StaffID,username, IsBDM from bdmsecondaryemp where id =?";
	Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid), String.valueOf(bdmid), String.valueOf(bdmid)});
			return mCursor;


}


public Cursor bdmsecondarystatusfalse(String userid,String bdmid)
	{
	String username="";
	 db=DBHelper.getReadableDatabase();
	    
	   String query1="select * from bdmsecondaryemp where StaffID = ? and ID = ?";
		Cursor mCursor1=db.rawQuery(query1, new String[]{String.valueOf(userid), String.valueOf(bdmid)});
			  	int count = mCursor1.getCount();
				mCursor1.close();

			 // add the staff member on first assignment, otherwise clear the flag on the existing row
			 if (count == 0)
			 
			 {

		String query2="select username from login where userid = ?";
				
				
				Cursor mCursor2=db.rawQuery(query2, new String[]{String.valueOf(userid)});
				if (mCursor2.moveToFirst()) {
					do {
					  username=mCursor2.getString(mCursor2.getColumnIndex("username"));
							} while (mCursor2.moveToNext());
						mCursor2.close();
						}
					
						db.execSQL("insert into bdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values (?,?,?,'False',0)", new Object[]{userid, username, bdmid});
						
				}
			  else
				
					{
			 
					String queryup="update bdmsecondaryemp set IsBDM = 'False'  where StaffID = ? and ID = ?"; 
				
			    db=DBHelper.getWritableDatabase();
			    db.execSQL(queryup, new Object[]{userid, bdmid});
}
			
	String query="select _id,? as ID,userid as StaffID,username,'False' as IsBDM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from bdmsecondaryemp where id=?) union all select _id,ID,StaffID,username, IsBDM from bdmsecondaryemp where id =?";
	Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid), String.valueOf(bdmid), String.valueOf(bdmid)});
			return mCursor;


}

public Cursor rmbdmsecondarystatustrue(String userid,String bdmid,String wotypeval,String searchstrempls,String primaryusridempl,String strcontractid,String strlocalityid)
	{
	String username="";
	 db=DBHelper.getReadableDatabase();
	    
	   String query1="select * from rmbdmsecondaryemp where StaffID = ? and ID = ?";
		Cursor mCursor1=db.rawQuery(query1, new String[]{String.valueOf(userid), String.valueOf(bdmid)});
			  	int count = mCursor1.getCount();
				mCursor1.close();

			 // Insert the staff member on first assignment, otherwise flag the existing row. The
			 // listing below runs after this write, so it already shows the change.
			 if (count == 0)
			 
			 {

		// Unlike the hd variant, the name lookup also requires a matching contract and locality.
		// With no match the row is inserted with an empty username.
		String query2="select username from login where userid = ? and contractid = ? and localityid = ? ";
				
				
				Cursor mCursor2=db.rawQuery(query2, new String[]{String.valueOf(userid), String.valueOf(strcontractid), String.valueOf(strlocalityid)});
				if (mCursor2.moveToFirst()) {
					do {
					  username=mCursor2.getString(mCursor2.getColumnIndex("username"));
							} while (mCursor2.moveToNext());
						mCursor2.close();
						}
					
						db.execSQL("insert into rmbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values (?,?,?,'True',0)", new Object[]{userid, username, bdmid});
						
				}
			  else
				
					{
			 
					String queryup="update rmbdmsecondaryemp set IsBDM = 'True'  where StaffID = ? and ID = ?"; 
				
			    db=DBHelper.getWritableDatabase();
			    db.execSQL(queryup, new Object[]{userid, bdmid});
				}	

		// the primary employee and the staff already on this work order, left out of the login rows
		List<String> excluded = new ArrayList<String>();
		// String.valueOf turns a null argument into the text "null" rather than failing. Ids are
		// trimmed, so "12, 15" excludes "12" and "15".
		for (String primaryId : String.valueOf(primaryusridempl).split(",")) {
			excluded.add(primaryId.trim());
		}
			
				// Staff already stored for this work order are excluded from the login half, so
				// each of them appears once, from the table half, with their saved IsBDM and
				// updation.
				String query12="select StaffID from rmbdmsecondaryemp where ID = ?";
			    db=DBHelper.getWritableDatabase();
					Cursor mCursor12=db.rawQuery(query12, new String[]{String.valueOf(bdmid)});
					if (mCursor12.moveToFirst()) {
						do {
									excluded.add(String.valueOf(mCursor12.getString(mCursor12
											.getColumnIndex("StaffID"))));
					} while (mCursor12.moveToNext());
						mCursor12.close();
						}

				// The bind order must follow the placeholders in query4: the ID alias, contract,
				// locality, every excluded id, then the ID of the second half. The search term is
				// added only in the other branch because its placeholder comes last in that query.
				List<String> args = new ArrayList<String>();
				args.add(String.valueOf(bdmid));
				args.add(String.valueOf(strcontractid));
				args.add(String.valueOf(strlocalityid));
				args.addAll(excluded);
				args.add(String.valueOf(bdmid));

				String query4;
				// wotypeval must not be null. Only "Type-I", in any letter case, skips the
				// username search.
				if(wotypeval.equalsIgnoreCase("Type-I"))
					{
					// The placeholder count comes from excluded.size(), so it always matches the
					// ids in args. The list holds at least one entry because split always yields
					// one element, so the IN list is never empty.
					query4=" select _id,? as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where   contractid = ? and localityid = ? and  userid not in ("+placeholders(excluded.size())+") union all  select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = ? order by IsBDM desc,username asc";
					}
				else

					{
							
						// The filter wraps the whole union, so it applies to stored rows too. An
						// empty search term gives '%%', which keeps every row whose username is
						// not null.
						query4="select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login   where  contractid = ? and localityid = ? and  userid not in ("+placeholders(excluded.size())+") union all  select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = ?)where username like '%' || ? || '%' order by IsBDM desc,username asc";
						args.add(String.valueOf(searchstrempls));
					}

				
					Cursor mCursor4=db.rawQuery(query4, args.toArray(new String[args.size()]));
				
				
			 return mCursor4;


}

/**
 * Builds a comma separated list of bind markers: 3 gives "?,?,?", 0 gives an empty string.
 */
private static String placeholders(int count)
{
	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < count; i++) {
		if (i > 0) {
			sb.append(",");
		}
		sb.append("?");
	}
	return sb.toString();
}

    public Cursor rmbdmsecondarystatusfalse(String currentuserid, String id, String workordertype, String edit, String panel, String contractid, String localityid) {
        String employeename = "";
        db = DBHelper.getReadableDatabase();
        final String selectuserSQL = "select * from rmbdmsecondaryemp where StaffID='" + currentuserid + "' and ID='" + id + "'";
        Cursor selectuser = db.rawQuery(selectuserSQL, null);
        int usercount = selectuser.getCount();
        selectuser.close();
        if (usercount == 0) {
            final String selectemployeenameSQL = "select username from login where userid='" + currentuserid + "' and contractid = '" + contractid + "' and localityid = '" + localityid + "'  ";
            Cursor selectemployeenamecursor = db.rawQuery(selectemployeenameSQL, null);
            if (selectemployeenamecursor.moveToFirst()) {
                do {
                    employeename = selectemployeenamecursor.getString(selectemployeenamecursor.getColumnIndex("username"));
                } while (selectemployeenamecursor.moveToNext());
                selectemployeenamecursor.close();
            }
            final String insertSQL = "insert into rmbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values ('" + currentuserid + "','" + employeename + "','" + id + "','False',0)";
            db.execSQL(insertSQL);
        } else {
            final String updateSQL = "update rmbdmsecondaryemp set IsBDM = 'False'  where StaffID = '" + currentuserid + "' and ID = '" + id + "'";
            db = DBHelper.getWritableDatabase();
            db.execSQL(updateSQL);
        }


        final String originalpanel = panel;
        panel = panel + ",";
        final String selectwrmaterialSQL = "select StaffID from rmbdmsecondaryemp where ID = '" + id + "'";
        db = DBHelper.getWritableDatabase();
        Cursor cursor1 = db.rawQuery(selectwrmaterialSQL, null);
        int i = 0;
        if (cursor1.moveToFirst()) {
            do {
                i = i + 1;
                if (String.valueOf(cursor1.getCount()).equalsIgnoreCase("1")) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else if (String.valueOf(cursor1.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID")) + ",";

            } while (cursor1.moveToNext());
            cursor1.close();
        } else {
            panel = originalpanel;
        }
        String query = "";
        String[] args = null;
        if (workordertype.equalsIgnoreCase("Type-I")) {

            query = " select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where   contractid = " + contractid + " and localityid = " + localityid + " and  userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = '" + id + "' order by IsBDM desc,username asc";
        } else {
            query = "select * from ( select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where    contractid = " + contractid + " and localityid = " + localityid + " and userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = '" + id + "')  where username like '%' || ? || '%' order by IsBDM desc,username asc";
            args = new String[]{String.valueOf(edit)};
        }
        return db.rawQuery(query, args);
    }

    public Cursor hdbdmsecondarystatustrue(String currentuserid, String id, String workordertype, String edit, String panel, String contractid, String localityid) {

        String employeename = "";
        db = DBHelper.getReadableDatabase();
        final String selectuserSQL = "select * from hdbdmsecondaryemp where StaffID='" + currentuserid + "' and ID='" + id + "'";
        Cursor selectuser = db.rawQuery(selectuserSQL, null);
        int usercount = selectuser.getCount();
        selectuser.close();
        if (usercount == 0) {
            final String selectemployeenameSQL = "select username from login where userid='" + currentuserid + "' and contractid = '" + contractid + "' and localityid = '" + localityid + "'  ";
            Cursor selectemployeenamecursor = db.rawQuery(selectemployeenameSQL, null);
            if (selectemployeenamecursor.moveToFirst()) {
                do {
                    employeename = selectemployeenamecursor.getString(selectemployeenamecursor.getColumnIndex("username"));
                } while (selectemployeenamecursor.moveToNext());
                selectemployeenamecursor.close();
            }
            final String insertSQL = "insert into hdbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values ('" + currentuserid + "','" + employeename + "','" + id + "','True',0)";
            db.execSQL(insertSQL);
        } else {
            final String updateSQL = "update hdbdmsecondaryemp set IsBDM = 'True'  where StaffID = '" + currentuserid + "' and ID = '" + id + "'";
            db = DBHelper.getWritableDatabase();
            db.execSQL(updateSQL);
        }

        final String originalpanel = panel;
        panel = panel + ",";
        final String selectwrmaterialSQL = "select StaffID from hdbdmsecondaryemp where ID = '" + id + "'";
        db = DBHelper.getWritableDatabase();
        Cursor cursor1 = db.rawQuery(selectwrmaterialSQL, null);
        int i = 0;
        if (cursor1.moveToFirst()) {
            do {
                i = i + 1;
                if (String.valueOf(cursor1.getCount()).equalsIgnoreCase("1")) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else if (String.valueOf(cursor1.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID")) + ",";

            } while (cursor1.moveToNext());
            cursor1.close();
        } else {
            panel = originalpanel;
        }
        String query = "";
        String[] args = null;
        if (workordertype.equalsIgnoreCase("Type-I")) {
            query = " select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login   where contractid = " + contractid + " and localityid = " + localityid + " and  userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '" + id + "'  order by IsBDM desc,username asc";
        } else {
            query = "select * from ( select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where contractid = " + contractid + " and localityid = " + localityid + " and   userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '" + id + "') where username like '%' || ? || '%'  order by IsBDM desc,username asc";
            args = new String[]{String.valueOf(edit)};
        }

        return db.rawQuery(query, args);

    }

    public Cursor hdbdmsecondarystatusfalse(String currentuserid, String id, String workordertype, String edit, String panel, String contractid, String localityid) {
        String employeename = "";
        db = DBHelper.getReadableDatabase();
        final String selectuserSQL = "select * from hdbdmsecondaryemp where StaffID='" + currentuserid + "' and ID='" + id + "'";
        Cursor selectuser = db.rawQuery(selectuserSQL, null);
        int usercount = selectuser.getCount();
        selectuser.close();
        if (usercount == 0) {
            final String selectemployeenameSQL = "select username from login where userid='" + currentuserid + "' and contractid = '" + contractid + "' and localityid = '" + localityid + "'  ";
            Cursor selectemployeenamecursor = db.rawQuery(selectemployeenameSQL, null);
            if (selectemployeenamecursor.moveToFirst()) {
                do {
                    employeename = selectemployeenamecursor.getString(selectemployeenamecursor.getColumnIndex("username"));
                } while (selectemployeenamecursor.moveToNext());
                selectemployeenamecursor.close();
            }
            final String insertSQL = "insert into hdbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values ('" + currentuserid + "','" + employeename + "','" + id + "','False',0)";
            db.execSQL(insertSQL);
        } else {
            final String updateSQL = "update hdbdmsecondaryemp set IsBDM = 'False'  where StaffID = '" + currentuserid + "' and ID = '" + id + "'";
            db = DBHelper.getWritableDatabase();
            db.execSQL(updateSQL);
        }
        final String originalpanel = panel;
        panel = panel + ",";
        final String selectwrmaterialSQL = "select StaffID from hdbdmsecondaryemp where ID = '" + id + "'";
        db = DBHelper.getWritableDatabase();
        Cursor cursor1 = db.rawQuery(selectwrmaterialSQL, null);
        int i = 0;
        if (cursor1.moveToFirst()) {
            do {
                i = i + 1;
                if (String.valueOf(cursor1.getCount()).equalsIgnoreCase("1")) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else if (String.valueOf(cursor1.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID"));
                } else
                    panel = panel + cursor1.getString(cursor1.getColumnIndex("StaffID")) + ",";

            } while (cursor1.moveToNext());
            cursor1.close();
        } else {
            panel = originalpanel;
        }
        String query = "";
        String[] args = null;
        if (workordertype.equalsIgnoreCase("Type-I")) {
            query = " select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where   contractid = " + contractid + " and localityid = " + localityid + " and userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp  where ID = '" + id + "' order by IsBDM desc,username asc";
        } else {
            query = "select * from ( select _id," + id + " as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where  contractid = " + contractid + " and localityid = " + localityid + " and  userid not in (" + panel + ") union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '" + id + "')  where username like '%' || ? || '%' order by IsBDM desc,username asc";
            args = new String[]{String.valueOf(edit)};
        }

        return db.rawQuery(query, args);
    }


    public Cursor getMaterialid(String materialname) {
        String query = "select MaterialID from material where MaterialName='" + materialname + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getMaterial(String ccmid) {
        String query = "select material._id,MaterialName,MaterialCode,MaterialID from material where MaterialID not in (select MaterialID from materialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getrmccmMaterial(String ccmid) {
        String query = "select material._id,MaterialName,MaterialCode,MaterialID from material where MaterialID not in (select MaterialID from rmmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor gethdccmMaterial(String ccmid) {
        String query = "select * from material where MaterialID not in (select MaterialID from hdmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * This Function is for get Material With Stock
     */
    public Cursor gethdccmMaterial_withstock(String ccmid){
        String query = "select * from material where Stock <>'00' and Stock <>'.00' and MaterialID not in (select MaterialID from hdmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * This Function is for get Material without Stock
     */
    public Cursor gethdccmMaterial_withoutstock(String ccmid){
        String query = "select * from material where (Stock ='00' or Stock ='.00') and MaterialID not in (select MaterialID from hdmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }



    public Cursor gethdccmMaterialFilter(String edit, String ccmid) {
        String query = "select material._id,MaterialName,MaterialCode,MaterialID from material where (MaterialName like '%' || ? || '%' or MaterialCode like '%' || ? || '%') and MaterialID not in (select MaterialID from hdmaterialrequest where ccmid='" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(edit), String.valueOf(edit)});
    }

    public Cursor getanalysismaterial() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select _id,MaterialCode,MaterialName from material", null);
    }

    public Cursor getccmmaterialview(String bdmwokno) {
        String query = "select rmccmmaterialrequestedforviewinbdm._id,Qty,material.MaterialName,MaterialCode  from rmccmmaterialrequestedforviewinbdm inner join material on rmccmmaterialrequestedforviewinbdm.MaterialID = material.MaterialID where BDMWorkOrderID='" + bdmwokno + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor gethdccmmaterialview(String bdmwokno) {
        String query = "select hdccmmaterialrequestedforviewinbdm._id,Qty,material.MaterialName,MaterialCode  from hdccmmaterialrequestedforviewinbdm inner join material on hdccmmaterialrequestedforviewinbdm.MaterialID = material.MaterialID where BDMWorkOrderID='" + bdmwokno + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /*Returns the open, closed and total work order counts per locality for the given work order type*/
    public Cursor getLocalityWise_Workorder_Count(String table) {
        String query = "";
        if (table.equalsIgnoreCase("PPMTODAY")) {

            Log.i("CheckType", "Today_Query");
            final Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c);

            query = "SELECT count(case status when  ''  then 1 ELSE case status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END End End ) as OpenCount," +
                    "count(case status when 'completed' then 1 ELSE  case status when 'defect'    then 1 END End ) as CloseCount," +
                    " count(case status when  ''  then 1 ELSE case status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END End End ) +" +
                    "  count (case status when 'completed' then 1 ELSE  case status when 'defect'    then 1 END End )" +
                    "   AS TotalCount ,_id,localityname,contractname,localityid,contractid from ppm where status in ('', 'completed','Standby','defect','InProgress') " +
                    "and date = '" + formattedDate + "' group by localityname,contractname,localityid,contractid order by OpenCount";


        } else if (table.equalsIgnoreCase("PPMPENDING")) {
            Log.i("CheckType", table);
            Log.i("CheckType", "Today_Pending");
            final Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c);
            query = "SELECT count(case status when  ''  then 1 ELSE case status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END End End ) as OpenCount," +
                    "count(case status when 'completed' then 1 ELSE  case status when 'defect'    then 1 END End ) as CloseCount," +
                    " count(case status when  ''  then 1 ELSE case status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END End End ) +" +
                    "  count (case status when 'completed' then 1 ELSE  case status when 'defect'    then 1 END End )" +
                    "   AS TotalCount ,_id,localityname,contractname,localityid,contractid from ppm where status in ('', 'completed','Standby','defect','InProgress') " +
                    "and date NOT IN  ( '" + formattedDate + "' )" +
                    "  group by localityname,contractname,localityid,contractid order by OpenCount";

        } else if (table.equalsIgnoreCase("ccm")) {
            query = "SELECT L._id,L.LocalityName,L.ContractName,L.LocalityID,L.ContractID," +
                    "COUNT(*) AS WorkOrderCount " +
                    "from ccm L " +
                    " Where L.Status <>'Completed' " +
                    "Group by L.LocalityName,l.ContractName,L.LocalityID,L.ContractID";
        } else if (table.equalsIgnoreCase("bdm")) {
            query = "SELECT L._id,L.LocalityName,L.ContractName,L.LocalityID,L.ContractID," +
                    "COUNT(*) AS WorkOrderCount " +
                    "from bdm L " +
                    " Where L.Status <>'Completed' " +
                    "Group by L.LocalityName,l.ContractName,L.LocalityID,L.ContractID";

        } else if (table.equalsIgnoreCase("DES_LS")) {
            query = "SELECT count(case WoStatus when ''   then 1 end) as OpenCount," +
                    "count(case WoStatus when 'Completed' then 1 end) as CloseCount," +
                    "count(CASE WoStatus when '' THEN  1 ELSE 1 END) as TotalCount," +
                    "_id,LocalityName,ContractName,LocalityID,ContractID from DSMCreationAsset where WoStatus in ('', 'Completed')and DSMTypeID=3 " +
                    "group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";
        } else if (table.equalsIgnoreCase("DES_OS")) {
            query = "SELECT count(case WoStatus when ''   then 1 end) as OpenCount," +
                    "count(case WoStatus when 'Completed' then 1 end) as CloseCount," +
                    "count(CASE WoStatus when '' THEN  1 ELSE 1 END) as TotalCount," +
                    "_id,LocalityName,ContractName,LocalityID,ContractID from DSMCreationAsset where WoStatus in ('', 'Completed')and DSMTypeID=2 " +
                    "group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";
        } else if (table.equalsIgnoreCase("RM_ANALYSIS")) {
            query = "SELECT count(case Status when ''   then 1 end) as OpenCount," +
                    "count(case Status when 'Completed' then 1 end) as CloseCount," +
                    "count(CASE Status when '' THEN  1 ELSE 1 END) as TotalCount," +
                    "_id,LocalityName,ContractName,LocalityID,ContractID from rmccm where Status in ('', 'Completed') " +
                    "group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";
        } else if (table.equalsIgnoreCase("RM_EXECUTION")) {
            query = "SELECT count(case Status when  ''  then 1 ELSE case Status when 'Standby' then 1 ELSE case status when 'InProgress' then 1 END END End ) as OpenCount," +
                    "count(case Status when 'completed' then 1 end) as CloseCount," +
                    "count(CASE Status when '' THEN  1 ELSE 1 END) as TotalCount," +
                    "_id,LocalityName,ContractName,LocalityID,ContractID from rmbdm where Status in ('', 'completed','Standby','InProgress') " +
                    "group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";

        } else if (table.equalsIgnoreCase("HD_ANALYSIS")) {
            query = "SELECT count(case status when  ''  then 1                ELSE case status when 'Standby' then 1                    ELSE case Status when 'InProgress' then 1 END                    End                    End ) as OpenCount,                   count(case Status when 'Completed' then 1                    ELSE  case Status when 'defect'    then 1 END                    End ) as CloseCount,                    count(case Status when  ''  then 1                    ELSE case Status when 'Standby' then 1                    ELSE case Status when 'InProgress' then 1 END                    End                    End ) +                    count (case Status when 'Completed' then 1                    ELSE  case Status when 'defect'    then 1 END                    End )   AS TotalCount ,                   _id,LocalityName,ContractName,LocalityID,ContractID                    from hdccm                   where Status in ('', 'Completed','Standby','defect','InProgress')                     group by LocalityName,ContractName,LocalityID,ContractID                   order by OpenCount";
        } else if (table.equalsIgnoreCase("HD_EXECUTION")) {
            query = "SELECT count(case status when  ''  then 1  ELSE case status when 'Standby' then 1  ELSE case status when 'InProgress' then 1 END END  End ) as OpenCount," +
                    "count(case status when 'completed' then 1 end) as CloseCount," +
                    " count (case Status when  ''  then 1 ELSE case status when 'InProgress' then 1  ELSE case status when 'Standby' then 1 END END  End ) +" +
                    "  count(case status when 'completed' then 1 end)" +
                    "   AS TotalCount ,_id,LocalityName,ContractName,LocalityID,ContractID from hdbdm where Status in ('', 'completed','Standby','InProgress') group by LocalityName,ContractName,LocalityID,ContractID order by OpenCount";

        }
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getccmhistory(String bdmwokno) {
        String query = "select _id,EmployeeName,WorkOrderDate,StartTime,EndTime,Observation,RootCause,OccupantName,OccupantMobileNo  from rmccmdetailsforviewinbdm where BDMWorkOrderID='" + bdmwokno + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor gethdccmhistory(String bdmwokno) {
        String query = "select _id,EmployeeName,WorkOrderDate,StartTime,EndTime,Observation,RootCause,OccupantName,OccupantMobileNo  from hdccmdetailsforviewinbdm where BDMWorkOrderID='" + bdmwokno + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getPPMIncident() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select _id,ppmid,workorderno,building from ppm", null);
    }

    public Cursor getBDMIncident() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select _id,bdmid,workorderno,complainnature from bdm", null);
    }

    public Cursor getASSET() {
        db = DBHelper.getReadableDatabase();
        return db.rawQuery("select _id,assetid,assettagno,assetname from smiasset", null);
    }



    public Cursor deletematerialitem(String id, String bdmid) {
        final String deleteSQL = "delete from materialrequest where _id ='" + id + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(deleteSQL);
        String selectitemQuery = "select materialrequest._id,material.materialname," +
                "quantity from materialrequest inner join material on materialrequest.materialid = material.materialid" +
                " where bdmid='" + bdmid + "'";
        return db.rawQuery(selectitemQuery, null);

    }

    public Cursor updatematerialqty(String qty, String id, String bdmid) {
        final String updateSQL = "UPDATE materialrequest SET quantity ='" + qty + "' WHERE _id ='" + id + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(updateSQL);
        String selectitemQuery = "select materialrequest._id,material.materialname," +
                "quantity from materialrequest inner join material on materialrequest.materialid = material.materialid" +
                " where bdmid='" + bdmid + "'";
        return db.rawQuery(selectitemQuery, null);

    }


    public Cursor BDMItemFilter(String edit, String ccmid) {
        String query = "Select _id, MaterialName,MaterialID,MaterialCode from material where " +
                "MaterialName like '%' || ? || '%'" +
                " and MaterialID not in (select materialid from materialrequest where ccmid = '" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(edit)});
    }

    public Cursor RMCCMItemFilter(String edit, String ccmid) {
        String query = "Select _id, MaterialName,MaterialID,MaterialCode from material where " +
                "MaterialName like '%' || ? || '%'" +
                " and MaterialID not in (select materialid from rmmaterialrequest where ccmid = '" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(edit)});
    }

    public Cursor HDCCMItemFilter(String edit, String ccmid) {
        String query = "Select * from material where " +
                "(MaterialName like '%' || ? || '%' or MaterialCode like '%' || ? || '%')"+
                " and MaterialID not in (select materialid from hdmaterialrequest where ccmid = '" + ccmid + "')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(edit), String.valueOf(edit)});
    }
	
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

	/*
	 * Query and update helpers over the local SQLite tables. Most methods fetch db through DBHelper
	 * and store it in the field before use. Every returned Cursor belongs to the caller, who must
	 * close it.
	 */

    /**
     * Arguments are bound with String.valueOf, so a null id is sent as the text "null", not as SQL
     * NULL, and matches only a row holding that text. An unknown bdmid gives zero rows.
     */
    public Cursor rmbdmisdefective(String bdmid) {
        String query1 = "Select IsDefective,assetid from rmbdm where bdmid =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(bdmid)});
        return cursor;
    }

    public Cursor hdbdmisdefective(String bdmid) {
        String query1 = "Select IsDefective,assetid from hdbdm where bdmid =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(bdmid)});
        return cursor;
    }

    /**
     * Updates every bdm row with that bdmid. An unknown id changes nothing and raises no error.
     */
    public Cursor bdmupdateassetid(String assetid, String id) {
        String query1 = "UPDATE bdm SET assetid = ? where bdmid = ?";
        String[] args = {String.valueOf(assetid), String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query1, args);
        Cursor cur = db.rawQuery(query1, args);
        return cur;
    }

    public Cursor rmbdmupdateassetid(String assetid, String id) {
        String query1 = "UPDATE rmbdm SET assetid = ? where bdmid = ?";
        String[] args = {String.valueOf(assetid), String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query1, args);
        Cursor cur = db.rawQuery(query1, args);
        return cur;
    }

    public Cursor hdbdmupdateassetid(String assetid, String id) {
        String query1 = "UPDATE hdbdm SET assetid = ? where bdmid = ?";
        String[] args = {String.valueOf(assetid), String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query1, args);
        Cursor cur = db.rawQuery(query1, args);
        return cur;
    }

    public Cursor dbmqty(String CCMID, String MaterialID) {
        // Returns zero rows when no request exists for this ccmid and materialid pair, and one row
        // per matching request otherwise.
        String query1 = "Select quantity from materialrequested where ccmid =? and materialid=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(CCMID), String.valueOf(MaterialID)});
        return cursor;
    }

    /**
     * Uses the db field as an earlier call on this adapter left it and never opens it itself, so
     * another method must have run first. The same holds for the checkpoint queries down to
     * gethdccmcheckpoint.
     */
    public Cursor getbdmcheckpoint(String id) {
        String query1 = "SELECT * from bdmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor getrmbdmcheckpoint(String id) {
        String query1 = "SELECT * from rmbdmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor gethdbdmcheckpoint(String id) {
        String query1 = "SELECT * from hdbdmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor getrmbdmcheckpointview(String id) {
        // Keyed by ComplaintNo, unlike the other checkpoint tables, which use ComplaintID.
        String query1 = "SELECT * from rmccmcheckpointdetailsforviewinbdm where ComplaintNo = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor gethdbdmcheckpointview(String id) {
        String query1 = "SELECT * from hdccmcheckpointdetailsforviewinbdm where ComplaintNo = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor getrmccmcheckpoint(String id) {
        String query1 = "SELECT * from rmccmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }

    public Cursor gethdccmcheckpoint(String id) {
        String query1 = "SELECT * from hdccmcheckpointdetails where ComplaintID = ?";
        Cursor cur = db.rawQuery(query1, new String[]{String.valueOf(id)});
        return cur;
    }


    public Cursor getBDMDetailsid(String complaintid) {
        String query = "select DetailsID from bdmcheckpointdetails where ComplaintID =?";
        // Opening the database here also leaves db set for the checkpoint queries above, which
        // read the field directly.
        db = DBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(complaintid)});
        return cursor;
    }
    public Cursor getRMCCMDetailsid(String complaintid) {
        String query = "select DetailsID from rmccmcheckpointdetails where ComplaintID =?";
        db = DBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(complaintid)});
        return cursor;
    }
    public Cursor getHDCCMDetailsid(String complaintid) {
        String query = "select DetailsID from hdccmcheckpointdetails where ComplaintID =?";
        db = DBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(complaintid)});
        return cursor;
    }
    public Cursor getrmBDMDetailsid(String complaintid) {
        String query = "select DetailsID from rmbdmcheckpointdetails where ComplaintID =?";
        db = DBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(complaintid)});
        return cursor;
    }

    public Cursor ccmworkorder(String value) {
        // Status = '' keeps only rows whose status is the empty string. Rows with a NULL status
        // never match, because NULL = '' is not true in SQL.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from ccm where Status = '' and TechnicianID=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor rm_ccmworkorder(String value) {
        // Callers that read by column index depend on this column order. The rm lists add
        // ComplainerName and MobileNo after ComplaintNature, which shifts the later columns
        // compared with the ccm queries.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from rmccm where Status = '' and TechnicianID=? ";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor rm_ccmworkorder_WithParam(String techincianid, String contractid, String localityid) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from rmccm where Status = '' and TechnicianID=? and ContractID =? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }
    public Cursor hd_ccmworkorder_WithParam(String techincianid, String contractid, String localityid) {
        // Rows with a NULL Status are dropped as well, because a <> comparison with NULL is never
        // true. Empty and InProgress rows remain.
        String query1 = "SELECT * from hdccm where (Status <> 'Standby' and Status <> 'Completed') and TechnicianID=? and ContractID =? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }
    public Cursor hd_ccmworkorder_Standby(String techincianid, String contractid, String localityid) {
        String query1 = "SELECT * from hdccm where Status = 'Standby' and TechnicianID=? and ContractID =? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }
    public Cursor ccmworkordermain() {
        // Returns every ccm row regardless of technician or status.
        String query1 = "SELECT * from ccm";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, null);
        return cursor;
    }

    public Cursor getCCMWODetails(String bdm_WorkOrder_ID) {
        String query = "SELECT _id,Observation,RootCause from ccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_WorkOrder_ID)});
        return cursor;
    }

    public Cursor getRMCCMWODetails(String bdm_WorkOrder_ID) {
        String query = "SELECT _id,Observation,RootCause from rmccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_WorkOrder_ID)});
        return cursor;
    }
    public Cursor getHDCCMWODetails(String bdm_WorkOrder_ID) {
        String query = "SELECT * from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_WorkOrder_ID)});
        return cursor;
    }

    public Cursor getHDCCM_Remark(String BDM_WorkOrder_ID) {
        // Returns one row per hdccm row with this work order id, or zero rows if there is none.
        String query = "SELECT IsAlerted from hdccm where BDMWorkOrderID = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(BDM_WorkOrder_ID)});
        return cursor;
    }
    public Cursor getHDBDM_Remark(String BDM_ID) {
        String query = "SELECT IsAlerted from hdbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(BDM_ID)});
        return cursor;
    }
    public Cursor getRMBDM_Remark(String BDM_ID) {
        String query = "SELECT IsAlerted from rmbdm where bdmid = ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(BDM_ID)});
        return cursor;
    }

    public Cursor ccmworkorderclosed(String value) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from ccm where Status = 'Completed' and TechnicianID=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor rm_ccmworkorderclosed(String value) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from rmccm where Status = 'Completed' and TechnicianID=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor rm_ccmworkorderclosed_WithParam(String techincianid, String contractid, String localityid) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from rmccm where Status = 'Completed' and TechnicianID=? and ContractID = ? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }

    public Cursor hd_ccmworkorderclosed_WithParam(String techincianid, String contractid, String localityid) {
        // Adds isUpload, DivisionName, LocalityName and PriorityIDPK after AssetID. The standby
        // query below stops before PriorityIDPK.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID,isUpload,DivisionName,LocalityName,PriorityIDPK from hdccm where Status = 'Completed' and TechnicianID=? and ContractID = ? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }

    public Cursor hd_ccmworkorderstandby_WithParam(String techincianid, String contractid, String localityid) {
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID,isUpload,DivisionName,LocalityName from hdccm where Status = 'Standby' and TechnicianID=? and ContractID = ? and LocalityID =?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(techincianid), String.valueOf(contractid), String.valueOf(localityid)});
        return cursor;
    }

    public Cursor ccmworkorderstandby(String value) {
        // This matches only the exact lowercase 'standby' written by ccmstatusstanby. The =
        // comparison is case-sensitive, so 'Standby' would not match.
        String query1 = "SELECT _id,WorkOrderNo,ComplaintNature,BuildingName,WorkOrderDate,BDMWorkOrderID,PriorityName,AssetID from ccm where status = 'standby' and TechnicianID=?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value)});
        return cursor;
    }

    public Cursor ccmstatuscomplted(String id) {
        // Marks every ccm row sharing this BDMWorkOrderID as Completed. This removes those rows
        // from the Status = '' lists and makes them appear in ccmworkorderclosed.
        String query = "UPDATE ccm SET Status ='Completed' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    public Cursor rmccmstatuscomplted(String id) {
        String query = "UPDATE rmccm SET Status ='Completed' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    public Cursor hdccmstatuscomplted(String id) {
        String query = "UPDATE hdccm SET Status ='Completed' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }
    public Cursor hdccmstatusStandby(String id) {
        // hdccm uses capitalised 'Standby', and hd_ccmworkorder_Standby and the standby and
        // WithParam queries compare against that spelling.
        String query = "UPDATE hdccm SET Status ='Standby' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }
    public Cursor hdccmstatusInprogress(String id) {
        String query = "UPDATE hdccm SET Status ='InProgress' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }
    public Cursor rmbdmmstatusInprogress(String id) {
        // Sets every rmbdm row with this bdmid to InProgress. An unknown id changes nothing.
        String query = "UPDATE rmbdm SET status ='InProgress' WHERE bdmid =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }
    public Cursor hdbdmtatusInprogress(String id) {
        String query = "UPDATE hdbdm SET status ='InProgress' WHERE bdmid =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    //supervisor
    public Cursor ppmsupevisorstatuscomplted(String supervisorStatus, String id, String value) {
        // Bind order differs from parameter order: supervisorStatus goes to supervisorstatus, value to
        // status and id to ppmid.
        String query = "UPDATE ppmsupervisor SET supervisorstatus =? , status = ?  WHERE ppmid =?";
        String[] args = {String.valueOf(supervisorStatus), String.valueOf(value), String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    public Cursor ccmstatusstanby(String id) {
        // Writes lowercase 'standby', which is the only spelling ccmworkorderstandby selects.
        String query = "UPDATE ccm SET Status ='standby' WHERE BDMWorkOrderID =?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        Cursor cursor = db.rawQuery(query, args);
        return cursor;
    }

    public Cursor ccmworkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from ccm where Status = '' and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        // The search text is wrapped for a substring match: value "45" gives the pattern "%45%",
        // which matches both "45" and "WO-1450". An empty value gives "%%", which matches every
        // non-null WorkOrderNo. SQLite LIKE ignores case for ASCII letters.
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

    public Cursor rm_ccmworkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

    public Cursor rm_ccmworkorderFilter_With_ContractID_LocalityID(String value, String value1, String contractid, String localityid,
                                                                   String searchval) {
        String query1 = "";
        // Arguments follow placeholder order, not parameter order. value1 binds TechnicianID and
        // value is the search text, so passing them the other way round searches for the
        // technician id.
        String[] args = {String.valueOf(value1), String.valueOf(contractid), String.valueOf(localityid), "%" + value + "%"};
        // The search key is compared case-insensitively and picks the searched column: WO_NO
        // searches WorkOrderNo, Building searches BuildingName, Natureofwork searches
        // ComplaintNature, MaintenanceType searches ComplainerName and Frequency searches
        // MobileNo. A null key throws NullPointerException here.
        if (searchval.equalsIgnoreCase("WO_NO")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and WorkOrderNo like ?";
        } else if (searchval.equalsIgnoreCase("Building")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and BuildingName like ?";
        } else if (searchval.equalsIgnoreCase("Natureofwork")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and ComplaintNature like ?";
        } else if (searchval.equalsIgnoreCase("MaintenanceType")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and ComplainerName like ?";
        } else if (searchval.equalsIgnoreCase("Frequency")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and MobileNo like ?";
        }
        db = DBHelper.getReadableDatabase();
        // an unknown search field leaves the query empty, which takes no arguments
        Cursor cursor = db.rawQuery(query1, query1.isEmpty() ? null : args);
        return cursor;
    }
    public Cursor hd_ccmworkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

    public Cursor hd_ccmworkorderFilter_With_ContractID_LocalityID(String value, String value1, String contractid, String localityid,
                                                                   String searchval) {
        String query1 = "";
        String[] args = {String.valueOf(value1), String.valueOf(contractid), String.valueOf(localityid), "%" + value + "%"};
        // Uses the same key-to-column mapping as the rm variant. Because equalsIgnoreCase is used,
        // NatureofWork and Natureofwork select the same branch.
        if (searchval.equalsIgnoreCase("WO_NO")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and WorkOrderNo like ?";
        } else if (searchval.equalsIgnoreCase("Building")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and BuildingName like ?";
        } else if (searchval.equalsIgnoreCase("NatureofWork")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and ComplaintNature like ?";
        } else if (searchval.equalsIgnoreCase("MaintenanceType")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and ComplainerName like ?";
        } else if (searchval.equalsIgnoreCase("Frequency")) {
            query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from hdccm where Status = ''and TechnicianID=? and ContractID=? and LocalityID=? and MobileNo like ?";
        }
        db = DBHelper.getReadableDatabase();
        // an unknown search field leaves the query empty, which takes no arguments
        Cursor cursor = db.rawQuery(query1, query1.isEmpty() ? null : args);
        return cursor;
    }



    public Cursor ccmwclosedorkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from ccm where Status = 'Completed' and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

    public Cursor rm_ccmwclosedorkorderFilter(String value, String value1) {
        String query1 = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status from rmccm where Status = 'Completed' and TechnicianID=? and WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query1, new String[]{String.valueOf(value1), "%" + value + "%"});
        return cursor;
    }

	/*
	 * Every returned Cursor must be closed by the caller. Most methods reassign db from DBHelper
	 * before each query.
	 */

    /**
     * filtertype picks the column that gets the substring match: WO_NO matches WorkOrderNo,
     * Building matches BuildingName, Natureofwork matches ComplaintNature, MaintenanceType matches
     * ComplainerName and Frequency matches MobileNo. The match is case-insensitive and filtertype
     * must not be null.
     */
    public Cursor rm_ccmwclosedorkorderFilter_with_ContractID_LocalityID(String ccm_wo_id, String technicianID,String contract_id,String locality_id,String filtertype) {
        String query = "";


        if (filtertype.equalsIgnoreCase("WO_NO")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm " +
                    "where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and " +
                    "WorkOrderNo like ?";

        } else if (filtertype.equalsIgnoreCase("Building")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and BuildingName like ?";

        } else if (filtertype.equalsIgnoreCase("Natureofwork")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and ComplaintNature like ?";
        } else if (filtertype.equalsIgnoreCase("MaintenanceType")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and ComplainerName like ?";
        } else if (filtertype.equalsIgnoreCase("Frequency")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from rmccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and MobileNo like ?";
        }
        db = DBHelper.getReadableDatabase();
        // unknown filter type: the empty query has nothing to bind
        if (query.isEmpty()) {
            return db.rawQuery(query,null);
        }
        // Bind order must follow the placeholders: technician, contract, locality, then the search
        // term. String.valueOf turns a null argument into the text "null", so a null technician
        // matches only rows holding that text. A term of "12" becomes "%12%" and matches anywhere
        // in the column.
        return db.rawQuery(query,new String[]{String.valueOf(technicianID), String.valueOf(contract_id), String.valueOf(locality_id), "%" + ccm_wo_id + "%"});

    }
    /**
     * Matches on technician and work order number only, with no contract or locality limit.
     */
    public Cursor hd_ccmwclosedorkorderFilter(String wo_no, String technicianID){
        String query="Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                " from hdccm " +
                "where Status = 'Completed' and TechnicianID=? and " +
                "WorkOrderNo like ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query,new String[]{String.valueOf(technicianID), "%" + wo_no + "%"});
    }

    public Cursor hd_ccmwclosedorkorderFilter_with_ContractID_LocalityID(String ccm_wo_id, String technicianID,String contract_id,String locality_id,String filtertype) {
        String query = "";


        if (filtertype.equalsIgnoreCase("WO_NO")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm " +
                    "where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and " +
                    "WorkOrderNo like ?";

        } else if (filtertype.equalsIgnoreCase("Building")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and BuildingName like ?";

        } else if (filtertype.equalsIgnoreCase("Natureofwork")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and ComplaintNature like ?";
        } else if (filtertype.equalsIgnoreCase("MaintenanceType")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and ComplainerName like ?";
        } else if (filtertype.equalsIgnoreCase("Frequency")) {

            query = "Select _id, WorkOrderNo,ComplaintNature,ComplainerName,MobileNo,BuildingName,PriorityName,BDMWorkOrderID,WorkOrderDate,AssetID,Status" +
                    " from hdccm where Status = 'Completed' and TechnicianID=? and ContractID=? and LocalityID=? and MobileNo like ?";
        }
        db = DBHelper.getReadableDatabase();
        // unknown filter type: the empty query has nothing to bind
        if (query.isEmpty()) {
            return db.rawQuery(query,null);
        }
        return db.rawQuery(query,new String[]{String.valueOf(technicianID), String.valueOf(contract_id), String.valueOf(locality_id), "%" + ccm_wo_id + "%"});

    }


    /**
     * Callers reading by column index depend on this exact column order. rmccmdetails and
     * hdccmdetails each return a longer list with different positions.
     */
    public Cursor ccmdetails(String bdmworkorderid) {
        String query = "SELECT  _id,WorkOrderNo,ComplaintNature,PriorityName,SpotName,BuildingName,WorkOrderDate," +
                "ComplainerName,MobileNo,Description from ccm where BDMWorkOrderID = ?";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(bdmworkorderid)});
    }

    public Cursor rmccmdetails(String bdmworkorderid) {
        String query = "SELECT  _id,WorkOrderNo,ComplaintNature,PriorityName,SpotName,BuildingName,WorkOrderDate," +
                "ComplainerName,ContractID,LocalityID,ContractName,LocalityName,MobileNo,Description from rmccm where BDMWorkOrderID = ?";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(bdmworkorderid)});
    }

    public Cursor hdccmdetails(String bdmworkorderid) {
        String query = "SELECT  _id,WorkOrderNo,ComplaintNature,PriorityName,SpotName,BuildingName,WorkOrderDate," +
                "ComplainerName,ContractID,LocalityID,ContractName,LocalityName,MobileNo,Description , " +
                " DivisionName , AttendBy , ContainBy , FixBy " +
                " from hdccm where BDMWorkOrderID = ?";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(bdmworkorderid)});
    }

    public Cursor updatecorrectaction(String Observation, String CorrectiveAction, String bdmworkorderid,String TechnicianID) {

        String query = "UPDATE ccm SET Observation=?,RootCause=?,TechnicianID=? WHERE BDMWorkOrderID=?";
        // Order follows the placeholders, so the CorrectiveAction argument is stored in the
        // RootCause column and the work order id goes last.
        String[] args = {String.valueOf(Observation), String.valueOf(CorrectiveAction), String.valueOf(TechnicianID), String.valueOf(bdmworkorderid)};
        db = DBHelper.getReadableDatabase();
        // The row is changed here by execSQL; the returned cursor is built from the same UPDATE
        // text and holds no ccm rows.
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor rmupdatecorrectaction(String Observation, String CorrectiveAction, String bdmworkorderid,String TechnicianID) {

        String query = "UPDATE rmccm SET Observation=?,RootCause=?,TechnicianID=? WHERE BDMWorkOrderID=?";
        String[] args = {String.valueOf(Observation), String.valueOf(CorrectiveAction), String.valueOf(TechnicianID), String.valueOf(bdmworkorderid)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor hdupdatecorrectaction(String Observation, String CorrectiveAction, String bdmworkorderid,String TechnicianID,String RootCauseID) {

        String query = "UPDATE hdccm SET Observation=?,RootCause=?,TechnicianID=?,RootCauseID=? WHERE BDMWorkOrderID=?";
        // RootCauseID sits before the work order id because the WHERE placeholder is last.
        String[] args = {String.valueOf(Observation), String.valueOf(CorrectiveAction), String.valueOf(TechnicianID), String.valueOf(RootCauseID), String.valueOf(bdmworkorderid)};
        db = DBHelper.getReadableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor ccminsertMaterialRequest(String Materialid, String Quantity, String WorkOrderID,String Materialname) {
        String query = "insert into materialrequest(materialid,quantity,ccmid,materialname) values (?,?,?,?)";
        db = DBHelper.getWritableDatabase();
        // The ccmid column receives WorkOrderID, which is the key used to list the request below.
        db.execSQL(query, new String[]{String.valueOf(Materialid), String.valueOf(Quantity), String.valueOf(WorkOrderID), String.valueOf(Materialname)});

        // Returns the whole current list for the work order. The inner join drops any request
        // whose materialid has no row in material, so such a row is stored but never shown.
        query = "select materialrequest._id,material.MaterialName,quantity from materialrequest inner join material on materialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(WorkOrderID)});
    }

    /**
     * Counts rows for the work order whose four occupant fields all still hold the text '0', the
     * value rmccmoccupantupdate writes. A count above zero means nothing was entered, and 0 means
     * entered or no such row.
     */
    public int check_rm_ccm_occupant_details_entered_or_not(String bdmWID) {
        String query = "select * from rmccm where BDMWorkOrderID =? and OccupantName='0' and  OccupantRemark='0' and OccupantMobileNo='0' and  OccupantEmailID='0'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdmWID)});
        int cr = cursor.getCount();
        return cr;
    }
    /**
     * For hdccm only OccupantRemark is checked, so the other occupant fields do not affect the
     * count.
     */
    public int check_hd_ccm_occupant_details_entered_or_not(String bdmWID) {
        String query = "select * from hdccm where BDMWorkOrderID =? and  OccupantRemark='0'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdmWID)});
        int cr = cursor.getCount();
        return cr;
    }
    public int check_rm_bdm_occupant_details_entered_or_not(String bdm_id) {
        String query = "select * from rmbdm where bdmid =? and OccupantName='0' and  OccupantRemark='0' and OccupantMobileNo='0' and  OccupantEmailID='0'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_id)});
        int cr = cursor.getCount();
        return cr;
    }
    public int check_hd_bdm_occupant_details_entered_or_not(String bdm_id) {
        String query = "select * from hdbdm where bdmid =? and OccupantName='0' and  OccupantRemark='0' and OccupantMobileNo='0' and  OccupantEmailID='0'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bdm_id)});
        int cr = cursor.getCount();
        return cr;
    }


    public Cursor rmccminsertMaterialRequest(String Materialid, String Quantity, String WorkOrderID,String Materialname) {
        String query = "insert into rmmaterialrequest(materialid,quantity,ccmid,materialname) values (?,?,?,?)";

        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(Materialid), String.valueOf(Quantity), String.valueOf(WorkOrderID), String.valueOf(Materialname)});

        query = "select rmmaterialrequest._id,material.MaterialName,quantity from rmmaterialrequest inner join material on rmmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(WorkOrderID)});
    }

    public Cursor hdccminsertMaterialRequest(String Materialid, String Quantity, String WorkOrderID,String Materialname) {
        String query = "insert into hdmaterialrequest(materialid,quantity,ccmid,materialname) values (?,?,?,?)";

        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(Materialid), String.valueOf(Quantity), String.valueOf(WorkOrderID), String.valueOf(Materialname)});

        query = "select hdmaterialrequest._id,material.MaterialName,quantity from hdmaterialrequest inner join material on hdmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(WorkOrderID)});
    }

    /**
     * Only id decides which row is deleted; ccm_ID only selects the list returned afterwards, so a
     * mismatched ccm_ID still deletes the row.
     */
    public Cursor ccmdeletematerialitem(String id,String ccm_ID) {
        String query = "delete from materialrequest where _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(id)});

        query = "select materialrequest._id,material.MaterialName,quantity from materialrequest inner join material on materialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    public Cursor rmccmdeletematerialitem(String id,String ccm_ID) {
        String query = "delete from rmmaterialrequest where _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(id)});

        query = "select rmmaterialrequest._id,material.MaterialName,quantity from rmmaterialrequest inner join material on rmmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    public Cursor hdccmdeletematerialitem(String id,String ccm_ID) {
        String query = "delete from hdmaterialrequest where _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(id)});

        query = "select hdmaterialrequest._id,material.MaterialName,quantity from hdmaterialrequest inner join material on hdmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }

    /**
     * The quantity is changed by _id alone; ccm_ID only selects which list is returned.
     */
    public Cursor ccmupdatematerialqty(String qty, String itemid,String ccm_ID) {
        String query = "UPDATE materialrequest SET quantity =? WHERE _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(qty), String.valueOf(itemid)});

        query = "select materialrequest._id,material.MaterialName,quantity from materialrequest inner join material on materialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    public Cursor rmccmupdatematerialqty(String qty, String itemid,String ccm_ID) {
        String query = "UPDATE rmmaterialrequest SET quantity =? WHERE _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(qty), String.valueOf(itemid)});

        query = "select rmmaterialrequest._id,material.MaterialName,quantity from rmmaterialrequest inner join material on rmmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    public Cursor hdccmupdatematerialqty(String qty, String itemid,String ccm_ID) {
        String query = "UPDATE hdmaterialrequest SET quantity =? WHERE _id =?";
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, new String[]{String.valueOf(qty), String.valueOf(itemid)});

        query = "select hdmaterialrequest._id,material.MaterialName,quantity from hdmaterialrequest inner join material on hdmaterialrequest.materialid = material.MaterialID where ccmid=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID)});
    }
    /**
     * Parameters are (id, ccm_ID) but are bound in the order ccm_ID, id to match the placeholders.
     * Both must match, so an item from another work order yields an empty cursor.
     */
    public Cursor rmccm_take_material_qty_for_edit(String id,String ccm_ID) {
        db = DBHelper.getReadableDatabase();
        String query = "select quantity from rmmaterialrequest where ccmid =? and _id=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID), String.valueOf(id)});
    }
    public Cursor hdccm_take_material_qty_for_edit(String id,String ccm_ID) {
        db = DBHelper.getReadableDatabase();
        String query = "select quantity from hdmaterialrequest where ccmid =? and _id=?";
        return db.rawQuery(query, new String[]{String.valueOf(ccm_ID), String.valueOf(id)});
    }

    public Cursor ccminsertstarttime(String starttime, String ccmid) {
        String query = "UPDATE ccm SET StartTime = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(starttime), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor rmccminsertstarttime(String starttime, String ccmid) {
        String query = "UPDATE rmccm SET StartTime = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(starttime), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor hdccminsertstarttime(String starttime,String ccmid){
        String query = "UPDATE hdccm SET StartTime = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(starttime), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    public Cursor ccminsertendtime(String endtime,String ccmid,String isalerted){
        String query = "UPDATE ccm SET EndTime = ?,IsAlerted = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(isalerted), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }

    public Cursor rmccminsertendtime(String endtime,String ccmid,String isalerted){
        // Besides EndTime and IsAlerted this sets OccupantSign to '1' and both coordinates to '0'
        // as text. Callers see these fixed values whatever was stored before.
        String query = "UPDATE rmccm SET EndTime = ?,IsAlerted = ?,OccupantSign='1',latitude='0',longitude='0' where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(isalerted), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }


    /**
     * Sets the same fixed OccupantSign and coordinate values as hdccminsertendtime but leaves
     * EndTime alone; HDCCMInsertEndTime sets only EndTime.
     */
    public Cursor HDCCMInsertRemark(String ccmid,String isalerted){
        String query = "UPDATE hdccm SET IsAlerted = ?,OccupantSign='1',latitude='0',longitude='0' where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(isalerted), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    public Cursor HDCCMInsertEndTime(String ccmid,String endtime){
        String query = "UPDATE hdccm SET EndTime = ? where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    public Cursor hdccminsertendtime(String endtime,String ccmid,String isalerted){
        String query = "UPDATE hdccm SET EndTime = ?,IsAlerted = ?,OccupantSign='1',latitude='0',longitude='0' where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(isalerted), String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    public Cursor ppmsupervisorinsertendtime(String endtime,String ppmid,String remark){
        String query = "UPDATE ppmsupervisor SET endtime = ?,remark = ? where ppmid = ?";
        String[] args = {String.valueOf(endtime), String.valueOf(remark), String.valueOf(ppmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    /**
     * Writes the '0' markers that the check_rm_ccm_occupant_details_entered_or_not query looks
     * for.
     */
    public Cursor rmccmoccupantupdate(String ccmid){
        String query = "UPDATE rmccm SET OccupantRemark = '0',OccupantName = '0',OccupantMobileNo='0',OccupantEmailID='0' where BDMWorkOrderID = ?";
        String[] args = {String.valueOf(ccmid)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query,args);
    }
    /**
     * Concatenation calls toString on the Editable, so the current text is matched as a substring
     * of barcode.
     */
    public Cursor ccmtagnofilter(Editable cs) {
        String query = "Select _id,assettagno,assetid from smiasset where barcode like ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{"%" + cs + "%"});
    }
    public Cursor ccmCheckBarcode(Editable cs,String BDMWorkOrderID) {
        // Limits matches to IsBDM=1 assets whose building name equals the BuildingName of the
        // given ccm work order.
        String query = "Select smiasset._id,smiasset.assettagno,smiasset.assetid from smiasset  inner join ccm on smiasset.building = ccm.BuildingName where BDMWorkOrderID=? and IsBDM=1 and barcode like ?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(BDMWorkOrderID), "%" + cs + "%"});
    }
    public Cursor ccmgetassetid(String barcode) {
        String query = "select assetid,assettagno from smiasset where barcode=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(barcode)});
    }

    public Cursor ccmgetassetid_rfid(String RFID_TAGID) {
        String query = "select assetid,assettagno from smiasset where RFID_TAGID=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(RFID_TAGID)});
    }

    /**
     * Exact match on both barcode and assetid, limited to IsBDM=1 rows. Returns the row count, so
     * 0 means no match.
     */
    public int checkbarcode(String barcode,String assetid) {
        int cr;
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select barcode From smiasset where barcode=? and assetid=? and IsBDM=1", new String[]{String.valueOf(barcode), String.valueOf(assetid)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    public int checkRFID(String RFID_TAGID,String assetid) {
        int cr;
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select RFID_TAGID From smiasset where RFID_TAGID=? and assetid=? and IsBDM=1", new String[]{String.valueOf(RFID_TAGID), String.valueOf(assetid)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    public int bdmCheckBarcode(String barcode,String assetid) {
        int cr;
        // Uses the db handle left by an earlier call on this adapter and never fetches one itself,
        // so some other method must have run first or this throws a NullPointerException.
        Cursor cursor = db.rawQuery("Select barcode From smiasset where barcode=? and assetid=? and IsBDM=1", new String[]{String.valueOf(barcode), String.valueOf(assetid)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    /**
     * Same as bdmCheckBarcode: relies on db already having been assigned by an earlier call on
     * this adapter.
     */
    public int bdmCheckRFID(String RFID_TAGID,String assetid) {
        int cr;
        Cursor cursor = db.rawQuery("Select RFID_TAGID From smiasset where RFID_TAGID=? and assetid=? and IsBDM=1", new String[]{String.valueOf(RFID_TAGID), String.valueOf(assetid)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    /**
     * The tagno argument is compared with the barcode column. Unlike checkccmbuilding, this does
     * not check IsBDM.
     */
    public int checkccm(String assettagno, String tagno) {
        int cr;
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * From smiasset where assettagno=? and barcode=?", new String[]{String.valueOf(assettagno), String.valueOf(tagno)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }
    public Cursor getassetdetailsfrombarcode(String barcode) {
        String query = "select * From smiasset where barcode=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(barcode)});
    }
    public Cursor getassetdetailsfromassetid(String assetid) {
        String query = "select * From smiasset where assetid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(assetid)});
    }
    /**
     * True when at least one smiasset row has this assetid.
     */
    public boolean check_assetrecord_available_in_smiasset(String assetID) {
        db = DBHelper.getReadableDatabase();
        String query="select * From smiasset where assetid=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(assetID)});
        boolean exists = (c.getCount() > 0);
        c.close();
        return exists;
    }
    /**
     * Like checkccm, but only counts IsBDM=1 assets in the building of the given ccm work order.
     */
    public int checkccmbuilding(String assettagno, String tagno,String bdmID) {
        int cr;
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * From smiasset inner join ccm on smiasset.building=ccm.BuildingName where BDMWorkOrderID=? and assettagno=? and barcode=? and IsBDM=1", new String[]{String.valueOf(bdmID), String.valueOf(assettagno), String.valueOf(tagno)});
        cr = cursor.getCount();
        cursor.close();
        return cr;
    }

	/**
	 * Turns a comma-separated id list into "?" placeholders for an IN clause. Each value is
	 * appended to args in the same order, so marks and bound values stay paired. Parts that are
	 * blank or only whitespace are skipped, so "5,,7, " gives "?,?" with args 5 and 7. A string
	 * with no non-blank parts gives "". A null csv becomes the text "null" and yields one mark.
	 */
	private static String appendInList(List<String> args, String csv)
	{
		StringBuilder marks = new StringBuilder();
		for (String part : String.valueOf(csv).split(","))
		{
			String value = part.trim();
			if (value.length() == 0)
			{
				continue;
			}
			if (marks.length() > 0)
			{
				marks.append(",");
			}
			marks.append("?");
			args.add(value);
		}
		return marks.toString();
	}

	/**
	 * Counts asset rows joined to a bdm record in the same building with this bdmid and IsBDM=1. A
	 * result of 0 means no asset matches both tag number and barcode there.
	 */
	@SuppressLint("Recycle")
	public int checkbdmbuilding(String assetid,String barcode,String bdmid)
	{
		db=DBHelper.getReadableDatabase();
		int count=0;
		Cursor cur=null;
		String sql=("Select * From smiasset inner join bdm on smiasset.building=bdm.building where bdmid=? and assettagno=? and barcode=? and IsBDM=1");
		cur= db.rawQuery(sql,new String[]{String.valueOf(bdmid),String.valueOf(assetid),String.valueOf(barcode)});
		count=cur.getCount();
		cur.close();
		return count;
	}

	/**
	 * Sets AssetID on every ccm row that has this BDMWorkOrderID.
	 */
	public Cursor ccmupdateassetid(String assetid,String bdmid)
	{
		Cursor cur;
		String sql = "UPDATE ccm SET AssetID = ? where BDMWorkOrderID = ?";
		String[] args = {String.valueOf(assetid),String.valueOf(bdmid)};
		db=DBHelper.getWritableDatabase();
		db.execSQL(sql,args);

		cur =db.rawQuery(sql,args);
		return cur;
	}
	
	/**
	 * Sets AssetID on every rmccm row that has this BDMWorkOrderID.
	 */
	public Cursor rmccmupdateassetid(String assetid,String bdmid)
	{
		Cursor cur;
		String sql = "UPDATE rmccm SET AssetID = ? where BDMWorkOrderID = ?";
		String[] args = {String.valueOf(assetid),String.valueOf(bdmid)};
		db=DBHelper.getWritableDatabase();
		db.execSQL(sql,args);

		cur =db.rawQuery(sql,args);
		return cur;
	}
	
	/**
	 * Sets AssetID on every hdccm row that has this BDMWorkOrderID.
	 */
	public Cursor hdccmupdateassetid(String assetid,String bdmid)
	{
		Cursor cur;
		String sql = "UPDATE hdccm SET AssetID = ? where BDMWorkOrderID = ?";
		String[] args = {String.valueOf(assetid),String.valueOf(bdmid)};
		db=DBHelper.getWritableDatabase();
		db.execSQL(sql,args);

		cur =db.rawQuery(sql,args);
		return cur;
	}
/**
 * Returns an open cursor of material rows for the given ccmid. The caller must close it, and that
 * is why the lint recycle warning is suppressed here.
 */
@SuppressLint("Recycle")
public Cursor ccmmatused(String ccmid)
{
	Cursor cur;
	String sql="Select materialid,quantity,ccmid from materialrequest where ccmid=?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql,new String[]{String.valueOf(ccmid)});
	return cur;
}
/**
 * Reads rmmaterialrequest, whose key column is still named ccmid. The caller closes the cursor.
 */
@SuppressLint("Recycle")
public Cursor rmccmmatused(String rmwoid)
{
	Cursor cur;
	String sql="Select materialid,quantity,ccmid from rmmaterialrequest where ccmid=?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql,new String[]{String.valueOf(rmwoid)});
	return cur;
}
/**
 * Reads hdmaterialrequest by its ccmid column. The caller closes the cursor.
 */
@SuppressLint("Recycle")
public Cursor hdccmmatused(String hdwoid)
{
	Cursor cur;
	String sql="Select materialid,quantity,ccmid from hdmaterialrequest where ccmid=?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql,new String[]{String.valueOf(hdwoid)});
	return cur;
}

/**
 * Adds a row flagged IsCCM 'True' with updation '0'. No existence check is made, so repeated calls
 * add duplicate rows.
 */
public Cursor insertccmsecondary(String staffid, String username, String bdmwoid)
{
	Cursor cur;
	String sql="insert into ccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (? , ? ,?,'True','0')";
	String[] args = {String.valueOf(staffid),String.valueOf(username),String.valueOf(bdmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

public Cursor rminsertccmsecondary(String staffid, String username, String rmwoid)
{
	Cursor cur;
	String sql="insert into rmccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (? , ? ,?,'True','0')";
	String[] args = {String.valueOf(staffid),String.valueOf(username),String.valueOf(rmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

public Cursor hdinsertccmsecondary(String staffid, String username, String rmwoid)
{
	Cursor cur;
	String sql="insert into hdccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (? , ? ,?,'True','0')";
	String[] args = {String.valueOf(staffid),String.valueOf(username),String.valueOf(rmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

/**
 * Sets the staff member to 'True' for this work order. It then returns all non-primary,
 * non-supervisor login users not yet recorded (shown as 'False') plus the recorded rows. The
 * caller must close the returned cursor.
 */
public Cursor ccmsecondarystatustrue(String staffid, String bdmwoid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from ccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(bdmwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	// With no login match, Username stays "" and the insert below still runs.
    	query = "select username from login where userid=?";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	db.execSQL("insert into ccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'True',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(bdmwoid)});
    }
    else
    {
	   sql="update ccmsecondaryemp set IsCCM = 'True'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(bdmwoid)});
    }
	
	   // All three placeholders take bdmwoid: the projected ID, the NOT IN subquery and the second
	   // half of the union.
	   sql="select _id,? as ID,userid as StaffID,username,'False' as IsCCM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from ccmsecondaryemp where id=?) union all select _id,ID,StaffID,username,IsCCM from ccmsecondaryemp where id =?";
	   cur = db.rawQuery(sql,new String[]{String.valueOf(bdmwoid),String.valueOf(bdmwoid),String.valueOf(bdmwoid)});
	  return cur; 
}

/**
 * Works as ccmsecondarystatustrue does, but stores IsCCM as 'False'.
 */
public Cursor ccmsecondarystatusfalse(String staffid, String bdmwoid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from ccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(bdmwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	query = "select username from login where userid=?";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	db.execSQL("insert into ccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'False',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(bdmwoid)});
    }
    else
    {
	   sql="update ccmsecondaryemp set IsCCM = 'False'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(bdmwoid)});
    }
	sql="select _id,? as ID,userid as StaffID,username,'False' as IsCCM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from ccmsecondaryemp where id=?) union all select _id,ID,StaffID,username,IsCCM from ccmsecondaryemp where id =?";
	   cur = db.rawQuery(sql,new String[]{String.valueOf(bdmwoid),String.valueOf(bdmwoid),String.valueOf(bdmwoid)});
	  return cur; 
}

/**
 * Records the staff member's IsCCM as 'True' for this work order, inserting a row when none
 * exists. It then returns the candidate list for the work order. rmid is matched against
 * login.contractid, and the returned cursor is open and owned by the caller.
 */
public Cursor rmccmsecondarystatustrue(String staffid, String rmwoid,String type,String searchtext,String security_staff_id,String rmid, String localityid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    // This existence check decides between insert and update. The insert happens only when no row
    // has this StaffID and ID.
    cur = db.rawQuery("select * from rmccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(rmwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	// The username comes from the last matching login row. With no match it stays "" and the
    	// row is still inserted.
    	query = "select username from login where userid=? and contractid = ? and localityid = ?  ";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid),String.valueOf(rmid),String.valueOf(localityid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	db.execSQL("insert into rmccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'True',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(rmwoid)});
    }
    else
    {
	   sql="update rmccmsecondaryemp set IsCCM = 'True'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(rmwoid)});
    }
    
        // comma-separated staff ids to leave out of the login list
        String combinedString = security_staff_id + ",";
    	query = "select StaffID from rmccmsecondaryemp where ID = ?";
    	db = DBHelper.getWritableDatabase();
    	cur = db.rawQuery(query,new String[]{String.valueOf(rmwoid)});
    	int Row = 0;
    	if(cur.moveToFirst())
    	{
    		do
    		{
    			Row = Row+1;
                // A single row gets no trailing comma. Of several rows, the last gets none and
                // every earlier one gets one. So with security_staff_id "5" and StaffIDs 7 and 9,
                // the list becomes "5,7,9". The row inserted or updated above is one of these
                // rows.
                if(String.valueOf(cur.getCount()).equalsIgnoreCase("1"))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID"));
                }
                else if(String.valueOf(cur.getCount()).equalsIgnoreCase(String.valueOf(Row)))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) ;
                }
                else
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) + ",";
                }
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	else{
    		// With no rows the list is just security_staff_id. A null value becomes the text
    		// "null", which appendInList then binds as an id.
    		combinedString = security_staff_id;
    	}
    	
    	// Argument order must match the placeholders from left to right: the work order id for "?
    	// as ID", then contractid, then localityid, then one value per excluded id, then the work
    	// order id again for the second half of the union. In the search branch the LIKE text
    	// comes last. Adding the excluded ids before pushing rmwoid a second time is what keeps
    	// this order.
    	List<String> listArgs = new ArrayList<String>();
    	listArgs.add(String.valueOf(rmwoid));
    	listArgs.add(String.valueOf(rmid));
    	listArgs.add(String.valueOf(localityid));
    	String excludedMarks = appendInList(listArgs, combinedString);
    	listArgs.add(String.valueOf(rmwoid));
    	// type is compared ignoring case, so "Type-I" and "TYPE-I" pick the same branch. A null
    	// type throws NullPointerException.
    	if(type.equalsIgnoreCase("Type-I"))
    	{
    		   // Login users of this contract and locality who are neither excluded nor already
    		   // recorded appear with IsCCM 'False' and updation '0'. They are followed by the
    		   // stored rows for the work order. Ordering by IsCCM desc puts 'True' before 'False'
    		   // as text, and names then sort alphabetically.
    		   sql = " select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   where  contractid = ? and localityid = ? and  userid not in ("+excludedMarks+")  union all select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = ? order by IsCCM desc,username asc";
    		   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
    	}
    	else
    	{
    		   // This is the same union, wrapped so the username filter applies to both halves.
    		   // LIKE '%' || ? || '%' matches the search text anywhere in the name. A null
    		   // searchtext is bound as the text "null".
    		   sql = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where    contractid = ? and localityid = ? and userid not in ("+excludedMarks+")  union all select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = ?) where username like '%' || ? || '%' order by IsCCM desc,username asc";
    		   listArgs.add(String.valueOf(searchtext));
    		   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
    	}
		
	  return cur; 
}

/**
 * Works as rmccmsecondarystatustrue does, but stores IsCCM as 'False'. The placeholder order for
 * the final query is the same.
 */
public Cursor rmccmsecondarystatusfalse(String staffid, String rmwoid,String type,String searchtext,String security_staff_id,String rmid, String localityid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from rmccmsecondaryemp where StaffID=? and ID =?",new String[]{String.valueOf(staffid),String.valueOf(rmwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	query = "select username from login where userid=?  and contractid = ? and localityid = ?  ";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid),String.valueOf(rmid),String.valueOf(localityid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		cur.close();
    	}
    	db.execSQL("insert into rmccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'False',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(rmwoid)});
    }
    else
    {
	   sql="update rmccmsecondaryemp set IsCCM = 'False'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(rmwoid)});
    }
    
    // comma-separated staff ids to leave out of the login list
    String combinedString = security_staff_id + ",";		
	query = "select StaffID from rmccmsecondaryemp where ID = ?";
	db = DBHelper.getWritableDatabase();
	cur = db.rawQuery(query,new String[]{String.valueOf(rmwoid)});
	int Row = 0;
	if(cur.moveToFirst())
	{
		do
		{
		    Row = Row+1;
		    if(String.valueOf(cur.getCount()).equalsIgnoreCase("1"))
            {
           	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID"));
            }
            else if(String.valueOf(cur.getCount()).equalsIgnoreCase(String.valueOf(Row)))
            {
           	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) ;
            }
            else
            {
           	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) + ",";
            }
		}while(cur.moveToNext());
		
		cur.close();
	}
	else
	{
		combinedString = security_staff_id;
	}
	
	// Argument order follows the placeholders: rmwoid, contractid, localityid, the excluded ids,
	// rmwoid again, and then the search text in the LIKE branch.
	List<String> listArgs = new ArrayList<String>();
	listArgs.add(String.valueOf(rmwoid));
	listArgs.add(String.valueOf(rmid));
	listArgs.add(String.valueOf(localityid));
	String excludedMarks = appendInList(listArgs, combinedString);
	listArgs.add(String.valueOf(rmwoid));
	if(type.equalsIgnoreCase("Type-I"))
	{
	sql = " select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where contractid = ? and localityid = ? and  userid not in ("+excludedMarks+")  union all select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = ?  order by IsCCM desc,username asc";
	   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
	}
	else
	{
	sql = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   where contractid = ? and localityid = ? and  userid not in ("+excludedMarks+") union all select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = ? )  where username like '%' || ? || '%' order by IsCCM desc,username asc";
	   listArgs.add(String.valueOf(searchtext));
	   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
	}

	   return cur; 
}

/**
 * Works as rmccmsecondarystatustrue does, against the hd tables.
 */
public Cursor hdccmsecondarystatustrue(String staffid, String hdwoid,String type,String searchtext,String security_staff_id,String rmid, String localityid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from hdccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(hdwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	query = "select username from login where userid=? and contractid = ? and localityid = ?  ";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid),String.valueOf(rmid),String.valueOf(localityid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	db.execSQL("insert into hdccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'True',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(hdwoid)});
    }
    else
    {
	   sql="update hdccmsecondaryemp set IsCCM = 'True'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(hdwoid)});
    }
    
        // comma-separated staff ids to leave out of the login list
        String combinedString = security_staff_id + ",";
    	query = "select StaffID from hdccmsecondaryemp where ID = ?";
    	db = DBHelper.getWritableDatabase();
    	cur = db.rawQuery(query,new String[]{String.valueOf(hdwoid)});
    	int Row = 0;
    	if(cur.moveToFirst())
    	{
    		do
    		{
    			Row = Row+1;
                if(String.valueOf(cur.getCount()).equalsIgnoreCase("1"))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID"));
                }
                else if(String.valueOf(cur.getCount()).equalsIgnoreCase(String.valueOf(Row)))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) ;
                }
                else
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) + ",";
                }
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	else{
    		combinedString = security_staff_id;
    	}
    	
    	// Argument order follows the placeholders: hdwoid, contractid, localityid, the excluded
    	// ids, hdwoid again, and then the search text in the LIKE branch.
    	List<String> listArgs = new ArrayList<String>();
    	listArgs.add(String.valueOf(hdwoid));
    	listArgs.add(String.valueOf(rmid));
    	listArgs.add(String.valueOf(localityid));
    	String excludedMarks = appendInList(listArgs, combinedString);
    	listArgs.add(String.valueOf(hdwoid));
    	if(type.equalsIgnoreCase("TYPE-I"))
    	{
    		   sql = " select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   where  contractid = ? and localityid = ? and  userid not in ("+excludedMarks+") union all select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = ? order by IsCCM desc,username asc";
    		   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
    	}
    	else
    	{
    		   sql = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where    contractid = ? and localityid = ? and userid not in ("+excludedMarks+")  union all select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = ?) where username like '%' || ? || '%' order by IsCCM desc,username asc";
    		   listArgs.add(String.valueOf(searchtext));
    		   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
    	}
		
	  return cur; 
}

/**
 * Works as hdccmsecondarystatustrue does, but stores IsCCM as 'False'.
 */
public Cursor hdccmsecondarystatusfalse(String staffid, String hdwoid,String type,String searchtext,String security_staff_id,String rmid, String localityid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from hdccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(hdwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	query = "select username from login where userid=? and contractid = ? and localityid = ?  ";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid),String.valueOf(rmid),String.valueOf(localityid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		cur.close();
    	}
    	db.execSQL("insert into hdccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'False',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(hdwoid)});
    }
    else
    {
	   sql="update hdccmsecondaryemp set IsCCM = 'False'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(hdwoid)});
    }
    
    // comma-separated staff ids to leave out of the login list
    String combinedString = security_staff_id + ",";		
	query = "select StaffID from hdccmsecondaryemp where ID = ?";
	db = DBHelper.getWritableDatabase();
	cur = db.rawQuery(query,new String[]{String.valueOf(hdwoid)});
	int Row = 0;
	if(cur.moveToFirst())
	{
		do
		{
		    Row = Row+1;
                if(String.valueOf(cur.getCount()).equalsIgnoreCase("1"))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID"));
                }
                else if(String.valueOf(cur.getCount()).equalsIgnoreCase(String.valueOf(Row)))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) ;
                }
                else
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) + ",";
                }
    	}while(cur.moveToNext());
		
		cur.close();
	}
	else{
		combinedString = security_staff_id;
	}
	
	// Argument order follows the placeholders: hdwoid, contractid, localityid, the excluded ids,
	// hdwoid again, and then the search text in the LIKE branch.
	List<String> listArgs = new ArrayList<String>();
	listArgs.add(String.valueOf(hdwoid));
	listArgs.add(String.valueOf(rmid));
	listArgs.add(String.valueOf(localityid));
	String excludedMarks = appendInList(listArgs, combinedString);
	listArgs.add(String.valueOf(hdwoid));
	if(type.equalsIgnoreCase("TYPE-I"))
	{
	   sql = " select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where   contractid = ? and localityid = ? and userid not in ("+excludedMarks+") union all select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = ?  order by IsCCM desc,username asc";
	   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
	}
	else
	{
	   sql = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where  contractid = ? and localityid = ? and userid not in ("+excludedMarks+") union all select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = ?)where  username like '%' || ? || '%' order by IsCCM desc,username asc";
	   listArgs.add(String.valueOf(searchtext));
	   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
	}

	return cur; 
}

/**
 * Removes only rows still flagged IsCCM 'True'. primaryid is matched against the username column,
 * not StaffID.
 */
public Cursor deleteprimaryuserintoccmsecondary(String staffid, String primaryid, String bdmwoid)
{
	Cursor cur;
	String sql="delete from ccmsecondaryemp where StaffID =? and username= ? and ID=? and IsCCM='True'";
	String[] args = {String.valueOf(staffid),String.valueOf(primaryid),String.valueOf(bdmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

/**
 * Deletes the narration rows for exactly one rmwoid and CCMSupID pair.
 */
public void delete_rm_sup_cost_narration_list_using_rmwoid_supid(String rmwoid, String supid)
{
	String sql="delete from rmSupplimentaryCostNarrationList where rmwoid =? and CCMSupID = ?";
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,new String[]{String.valueOf(rmwoid),String.valueOf(supid)});
}
/**
 * Deletes the narration rows for exactly one hdwoid and CCMSupID pair.
 */
public void delete_hd_sup_cost_narration_list_using_hdwoid_supid(String hdwoid, String supid)
{
	String sql="delete from hdSupplimentaryCostNarrationList where hdwoid =? and CCMSupID = ?";
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,new String[]{String.valueOf(hdwoid),String.valueOf(supid)});
}

/**
 * Only rows with IsCCM 'True' are removed, and primaryid is compared with username.
 */
public Cursor deleteprimaryuserintormccmsecondary(String staffid, String primaryid, String rmwoid)
{
	Cursor cur;
	String sql="delete from rmccmsecondaryemp where StaffID =? and username= ? and ID=? and IsCCM='True'";
	String[] args = {String.valueOf(staffid),String.valueOf(primaryid),String.valueOf(rmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

/**
 * Only rows with IsCCM 'True' are removed, and primaryid is compared with username.
 */
public Cursor deleteprimaryuserintohdccmsecondary(String staffid, String primaryid, String hdwoid)
{
	Cursor cur;
	String sql="delete from hdccmsecondaryemp where StaffID =? and username= ? and ID=? and IsCCM='True'";
	String[] args = {String.valueOf(staffid),String.valueOf(primaryid),String.valueOf(hdwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

/**
 * The id must exist. With no row, getString(0) throws CursorIndexOutOfBoundsException, and the
 * first row's date is returned when several match.
 */
public String doGetPPMCompleintDateAndTime(String complaintid)
{
	Cursor cur;
	String sql="SELECT  date  from ppm where ppmid =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	cur.moveToFirst();
	String complaintdate=cur.getString(0);
	cur.close();
	return complaintdate;
}

/**
 * The caller closes the returned cursor. An empty cursor means no ccm row for this work order.
 */
public Cursor ccmisdefective(String bdmwoid)
{
	Cursor cur;
	String sql="Select IsDefective,AssetID from ccm where BDMWorkOrderID =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(bdmwoid)});
	return cur;
}

public Cursor rmccmisdefective(String rmwoid)
{
	Cursor cur;
	String sql="Select IsDefective,AssetID from rmccm where BDMWorkOrderID =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(rmwoid)});
	return cur;
}

public Cursor hdccmisdefective(String hdwoid)
{
	Cursor cur;
	String sql="Select IsDefective,AssetID from hdccm where BDMWorkOrderID =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(hdwoid)});
	return cur;
}


/**
 * The id must exist in hdccm, otherwise getString(0) throws.
 */
public String doGetHDCCMCompleintDateAndTime(String complaintid)
{
	Cursor cur;
	String sql="SELECT  WorkOrderDate  from hdccm where BDMWorkOrderID =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	cur.moveToFirst();
	String complaintdate=cur.getString(0);
	cur.close();
	return complaintdate;
}

/**
 * The id must exist in hdbdm, otherwise getString(0) throws.
 */
public String doGetHDBDMCompleintDateAndTime(String complaintid)
{
	Cursor cur;
	String sql="SELECT  workorderdate  from hdbdm where bdmid =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	cur.moveToFirst();
	String complaintdate=cur.getString(0);
	cur.close();
	return complaintdate;
}

/**
 * The id must exist in rmbdm, otherwise getString(0) throws.
 */
public String doGetRMBDMCompleintDateAndTime(String complaintid)
{
	Cursor cur;
	String sql="SELECT  workorderdate  from rmbdm where bdmid =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	cur.moveToFirst();
	String complaintdate=cur.getString(0);
	cur.close();
	return complaintdate;
}

	/*
	 * Every method gets the database from DBHelper before use, so DBHelper must be set before any
	 * call. Methods that return a Cursor leave it open, and the caller must close it.
	 */
 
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

	public Cursor select_ppm_secondaryemp_from_searchkey_with_wo_contract_localityID(String id , String username , String StaffID,String contractId,String localityId) {
		// Append the secondary staff IDs already assigned to this ID to the exclusion list
		String str = StaffID+",";
		String select = "select SecStaffID as StaffID from secondaryemps where ID = '"+id+"'";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
        String select1 = "select * from (  select _id,"+id+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
                        + "where contractid = "+contractId+" and localityid = "+localityId+" and  userid not in ("+StaffID+")  "
                        + "union all  select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
                        + "from secondaryemps where ID = '"+id+"'  ) where username like ? "
                        + "order by IsPPM desc,username asc ";

		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}


	public Cursor ccmsecondaryemp(String constantID) 
	{
		String select = "select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsCCM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from ccmsecondaryemp where id='"+constantID+"') union all select _id,ID,StaffID,username,IsCCM from ccmsecondaryemp where id ='"+constantID+"'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}


	public Cursor select_techncianpm_secondaryemp(String constantID, String  StaffID)
	{
		String select = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
						+ "where  userid not in ("+StaffID+") "
						+ "union all select _id,ID,StaffID,username,IsPPM,updation from secondaryemps where ID = '"+constantID+"' "
						+ "order by IsPPM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor technician_pmsecondarystatustrue(String staffid , String constantID , String editflag, String usrname_chk,String modelstaffid ,String ContractID , String LocalityID)
	{
		String username = "";
		db = DBHelper.getReadableDatabase();
		String select = "select * from secondaryemps where SecStaffID ='"+staffid+"' and ID = '"+constantID+"'";
		Cursor cu = db.rawQuery(select, null);
		int cnt = cu.getCount();
		cu.close();
		if(cnt==0)
		{	
		String select69 = "select username from login where userid = '"+staffid+"' and contractid = '"+ContractID+"' " +
							"and localityid = '"+LocalityID+"'  ";
		Cursor c61 = db.rawQuery(select69, null);
		if(c61.moveToFirst())
		{
			do
			{
				username = c61.getString(c61.getColumnIndex("username"));
			}
			while(c61.moveToNext());
			c61.close();
		}
		db.execSQL("insert into secondaryemps (StaffID,SecStaffID,username,ID,IsPPM,updation) values " +
				 "('"+modelstaffid+"','"+staffid+"','"+username+"','"+constantID+"','True',0)");
		}
		
		else
		{	
			String query = "update secondaryemps set IsPPM = 'True'  where SecStaffID = '"+staffid+"' and ID = '"+constantID+"'";
			db = DBHelper.getWritableDatabase();
			db.execSQL(query);
		}
		
        String str = modelstaffid+",";
        String select1 = "select SecStaffID as StaffID from secondaryemps where ID = '"+constantID+"'";
        db = DBHelper.getWritableDatabase();
        Cursor c = db.rawQuery(select1, null);
        int i = 0;
        if(c.moveToFirst())
        {
            do
            {
                i++;
                    if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
                    {
                        str = str+ c.getString(c.getColumnIndex("StaffID"));
                    }
                    else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
                    {
                        str = str + c.getString(c.getColumnIndex("StaffID"));
                    }
                    else
                    {
                        str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
                    }
                }
            while (c.moveToNext());

            c.close();

        }

        else
        {
            str = modelstaffid;
        }
		
		String select0 = "";
		String[] args = null;
		if(editflag.equalsIgnoreCase("No Search"))
		{
            select0 = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
                            + "where  contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+str+")  "
                            + "union all select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
                            + "from secondaryemps where ID = '"+constantID+"' order by IsPPM desc,username asc";
		}
		else
		{
			select0 = "select * from ("
					+" select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  " 
					+ "where   contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+str+")  "
					+ "union all select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
					+"from secondaryemps where ID = '"+constantID+"'"
					+ ")"
					+ "where username like ? order by IsPPM desc,username asc";
			args = new String[] { "%" + usrname_chk + "%" };
		}
        return db.rawQuery(select0, args);
	}
public Cursor technician_pmsecondarystatusfalse(String staffid , String constantID , String editflag, String usrname_chk, String modelstaffid ,String ContractID , String LocalityID)
{	
	String username = "";
	db = DBHelper.getReadableDatabase();
	String select = "select * from secondaryemps where SecStaffID ='"+staffid+"' and ID = '"+constantID+"'";
	Cursor cu = db.rawQuery(select, null);
	int cnt = cu.getCount();
	cu.close();
	if(cnt==0)
	{
		String select69 = "select username from login where userid = '"+staffid+"' and contractid = '"+ContractID+"' " +
				"and localityid = '"+LocalityID+"'  ";
		Cursor c61 = db.rawQuery(select69, null);
		if(c61.moveToFirst())

		{
			do
			{
				username = c61.getString(c61.getColumnIndex("username"));
			}
			while(c61.moveToNext());
			c61.close();
		}
		db.execSQL("insert into secondaryemps (StaffID,SecStaffID,username,ID,IsPPM,updation) values " +
				"('"+modelstaffid+"','"+staffid+"','"+username+"','"+constantID+"','False',0)");
	}
	else
	{
		String query = "update secondaryemps set IsPPM = 'False'  where SecStaffID = '"+staffid+"' and ID = '"+constantID+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
	}
    String str = modelstaffid+",";
    String select1 = "select SecStaffID as StaffID from secondaryemps where ID = '"+constantID+"'";
    db = DBHelper.getWritableDatabase();
    Cursor c = db.rawQuery(select1, null);
    int i = 0;
    if(c.moveToFirst())
    {
        do
        {
            i++;
                if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
                {
                    str = str+ c.getString(c.getColumnIndex("StaffID"));
                }
                else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
                {
                    str = str + c.getString(c.getColumnIndex("StaffID"));
                }
                else
                {
                    str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
                }
            }
        while (c.moveToNext());
        c.close();
    }
    else
    {
        str = modelstaffid;
    }
	String select0 = "";
	String[] args = null;
	if(editflag.equalsIgnoreCase("No Search"))
	{
        select0 = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
                + "where  contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+str+")  "
                + "union all select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
                + "from secondaryemps where ID = '"+constantID+"' order by IsPPM desc,username asc";
	}
	else
	{
		 select0 = "select * from ( select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
                + "where  contractid = "+ContractID+" and localityid = "+LocalityID+" and  userid not in ("+str+") "
                + "union all select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
                + "from secondaryemps where ID = '"+constantID+"')"
                + "where username like ? order by IsPPM desc,username asc";
		 args = new String[] { "%" + usrname_chk + "%" };
	}


	return db.rawQuery(select0, args);
}

	public Cursor rmccmsecondaryemp(String constantID,String staffid , String ContractID , String LocalityID)
	{
		String select = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  " +
				"where   contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+staffid+") " +
				"union all  select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = '"+constantID+"' order by IsCCM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}


	public Cursor rmccmsecondaryemp_searchusingkey(String id , String username, String StaffID , String ContractID , String LocalityID)
	{
		String str = StaffID+",";
		String select = "select StaffID from rmccmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
		String select1 = "select * from ( select _id,"+id+" as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   " +
						"where contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+StaffID+") " +
						"union all  select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = '"+id+"') where username like ?  order by IsCCM desc,username asc";
		db = DBHelper.getReadableDatabase();	
		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}

	public Cursor selectall_techrmanalysis_secondarystaffid(String id)
	{
		String select = "select StaffID from rmccmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor hdccmsecondaryemp(String constantID , String  StaffID , String contractid , String localityid)
	{
		String select = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  " +
						"where   contractid = "+contractid+" and localityid = "+localityid+" and userid not in ("+StaffID+") " +
						"union all  select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = '"+constantID+"' order by IsCCM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor hdccmsecondaryemp_search_using_empname(String id , String username, String StaffID,String contractid , String localityid)
	{
		String str = StaffID+",";
		String select = "select StaffID from hdccmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
		String select1 = "select * from ( select _id,"+id+" as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   "
						+"where contractid = "+contractid+" and localityid = "+localityid+" and userid not in ("+StaffID+") " +
						"union all  select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = '"+id+"')where username like ?  order by IsCCM desc,username asc";
		db = DBHelper.getReadableDatabase();	
		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}

	public Cursor selectall_techhdanalysis_secondarystaffid(String id)
	{
		String select = "select StaffID from hdccmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(select, null);
	}
	
	public Cursor ccmasset(String ccmid)
	{	
		String select = "select materialrequest._id,material.MaterialName,quantity from materialrequest inner join material on materialrequest.materialid = material.MaterialID where ccmid='"+ccmid+"'";
		db = DBHelper.getReadableDatabase(); 
		return db.rawQuery(select, null);
	}

	public Cursor rmccmasset(String ccmid)
	{
		String select = "select rmmaterialrequest._id,material.MaterialName,quantity from rmmaterialrequest inner join material on rmmaterialrequest.materialid = material.MaterialID where ccmid='"+ccmid+"'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}
	
	public Cursor hdccmasset(String ccmid)
	{
		String select = "select hdmaterialrequest._id,material.MaterialName,quantity from hdmaterialrequest inner join material on hdmaterialrequest.materialid = material.MaterialID where ccmid='"+ccmid+"'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}
	public Cursor bdmsecondaryemp(String constantID)
	{
		String select = "select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsBDM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from bdmsecondaryemp where id='"+constantID+"') union all select _id,ID,StaffID,username,IsBDM from bdmsecondaryemp where id ='"+constantID+"'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor rmbdmsecondaryemp(String constantID,String  StaffID,String contractID,String LocalityID)
	{
		String select = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login   " +
						"where  contractid = "+contractID+" and localityid = "+LocalityID+" and   userid not in ("+StaffID+") " +
						"union all select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp  where ID = '"+constantID+"' order by IsBDM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor rmbdmsecondaryemp_empsearch(String id , String username, String StaffID,String contractId,String localityId){

		String str = StaffID+",";
		String select = "select StaffID from rmbdmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
		String select1 = "select * from ( select _id,"+id+" as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  " +
						"where  contractid = "+contractId+" and localityid = "+localityId+" and  userid not in ("+StaffID+") " +
						"union all select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = '"+id+"')   where username like ? order by IsBDM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}

	public Cursor selectall_techrmexecution_secondarystaffid(String id)
	{
		String select = "select StaffID from rmbdmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor hdbdmsecondaryemp_(String staffid , String username , String id)
	{
		String insert = "insert into hdbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values ('"+staffid+"' , '"+username+"' ,'"+id+"','True','0')";
		db = DBHelper.getWritableDatabase();
		db.execSQL(insert);
		return db.rawQuery(insert, null);
	}
	
	
	public Cursor hdbdmsecondaryemp(String constantID , String  StaffID , String contractID , String LocalityID)
	{
		String select = "  select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  " +
						"where   contractid = "+contractID+" and localityid = "+LocalityID+" and userid not in ("+StaffID+") " +
						"union all   select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '"+constantID+"' order by IsBDM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor hdbdmsecondaryempsearch_usingsearchkey(String id , String username, String StaffID,String contractid , String localityid)
	{
		String str = StaffID+",";
		String select = "select StaffID from hdbdmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
		String select1 = "select * from ( select _id,"+id+" as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login   " +
						"where  contractid = "+contractid+" and localityid = "+localityid+" and userid not in ("+StaffID+") " +
						"union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '"+id+"')" +
						"where username like ? order by IsBDM desc,username asc";
		db = DBHelper.getReadableDatabase();	
		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}

	public Cursor selectall_techhdbdm_secondarystaffid(String id)
	{
		String select = "select StaffID from hdbdmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor insertprimaryuserintosecondary(String staffid , String username , String id)
	{
		String insert = "insert into secondaryemps (StaffID,SecStaffID,username,ID,IsPPM,updation) values " +
				"('"+staffid+"','"+staffid+"','"+username+"','"+id+"','True','0')";
		db = DBHelper.getWritableDatabase();
		db.execSQL(insert);
		return db.rawQuery(insert, null);
	}


	public Cursor deleteprimaryuserintosecondary(String staffid , String username , String id)
	{
		String delete = "delete from secondaryemps where StaffID ='"+staffid+"' and username= '"+username+"'and ID='"+id+"' and IsPPM='True'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(delete);
		return db.rawQuery(delete,null);
	}

	public Cursor secondarystatus(String staffid , String id)
	{
		String query = "update secondaryemps set IsPPM = 'False'  where StaffID = '"+staffid+"' and ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
		String select = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = '"+id+"'";
		return db.rawQuery(select, null);
	}

	public Cursor secondarystatus_typetwo(String staffid , String id,String username_in_searchkey)
	{
		String query = "update secondaryemps set IsPPM = 'False'  where StaffID = '"+staffid+"' and ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
		String select = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = '"+id+"' and username like ?";
		return db.rawQuery(select, new String[] { "%" + username_in_searchkey + "%" });
	}

	public Cursor secondarystatustrue(String staffid , String id)
	{
		String query = "update secondaryemps set IsPPM = 'True'  where StaffID = '"+staffid+"' and ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
		String select = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = '"+id+"'";
		return db.rawQuery(select, null);
	}

	public Cursor secondarystatustrue_typetwo(String staffid , String id,String username_in_searchkey)
	{
		String query = "update secondaryemps set IsPPM = 'True'  where StaffID = '"+staffid+"' and ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
		String select = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = '"+id+"' and username like ?";
		return db.rawQuery(select, new String[] { "%" + username_in_searchkey + "%" });
	}

	/*
	 * Query and update helpers over the app's SQLite tables. Lookup methods return open cursors that
	 * the caller must close, while list methods copy every row into an array and close their own
	 * cursor.
	 */

	public void InsertIntoServiceType(String ServiceName, String ServiceID){

		ContentValues values = new ContentValues();
		values.put("ServiceTypeName", ServiceName);
		values.put("ServiceTypeIDPK", ServiceID );
		db.insert("ServiceTypeList", null, values);

	}

	public void InsertIntoPriorityType(String PriorityIDPK , String PriorityName){

		ContentValues values = new ContentValues();
		values.put("PriorityIDPK", PriorityIDPK);
		values.put("PriorityName", PriorityName);
		db.insert("PriorityTypeList", null, values);

	}

	public void InsertIntoSpinerComplaintNature(String Id , String AttribValue){

		ContentValues values = new ContentValues();
		values.put("ComplaintNatureID", Id);
		values.put("ComplaintNatureName", AttribValue);

		db.insert("NatureOfComplaint", null, values);

	}



	public  String[] getSpinnerNatureOfComplaint() {

		Cursor cursor = null;

		// This local db shadows the field, so the lookup leaves the field the Insert methods use
		// unchanged.
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "Select Distinct ComplaintNatureName from NatureOfComplaint ";
		cursor = db.rawQuery(selectQuery, null);
		// On an empty table moveToFirst fails and isAfterLast is already true, so an empty array
		// is returned. DISTINCT drops repeated names.
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("ComplaintNatureName")));
			cursor.moveToNext();
		}
		cursor.close();

		return stringList.toArray(new String[stringList.size()]);
	}



	public Cursor getSpinnerComplaintNatureID(String value){

		String SQ1 = "Select Distinct ComplaintNatureID from NatureOfComplaint where ComplaintNatureName=?";

		db = DBHelper.getReadableDatabase();
		// String.valueOf turns a null value into the text "null", so it is matched as that text,
		// never as SQL NULL. The caller must close the returned cursor.
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}



	public String[] getSpinnerServiceTypeAsStringArray()
	{

		Cursor cursor = null;
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT Distinct ServiceTypeName FROM ServiceTypeList";
		cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("ServiceTypeName")));
			cursor.moveToNext();
		}
		cursor.close();
		return stringList.toArray(new String[stringList.size()]);
	}

	// Get The Service
	public Cursor getServiceType(String value){

		String SQ1 = "Select  ServiceTypeIDPK from ServiceTypeList where ServiceTypeName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	public String[] getPriorotyTypeAsStringArray()
	{

		Cursor cursor = null;
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT Distinct PriorityName FROM PriorityTypeList";
		cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("PriorityName")));
			cursor.moveToNext();
		}
		cursor.close();
		return stringList.toArray(new String[stringList.size()]);
	}

	// Get The Priority ID
	public Cursor getPriorityIDPK(String value){

		String SQ1 = "Select  PriorityIDPK from PriorityTypeList where PriorityName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	public void InsertIntoDivisionDetails(String DivID, String DivName){

		ContentValues values = new ContentValues();
		values.put("DivisionIDPK", DivID);
		values.put("DivisionName", DivName);
		db.insert("DivisionDetail", null, values);

	}


	public void InsertIntoDisciplineDetail(String DiscplID, String DisciplineName){

		ContentValues values = new ContentValues();
		values.put("DisciplineIDPK", DiscplID);
		values.put("DisciplineName", DisciplineName);
		db.insert("DisciplineDetail", null, values);

	}

	public String[] getSpinnerDivisionDetAsStringArray()
	{

		Cursor cursor = null;
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT Distinct DivisionName FROM DivisionDetail";
		cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("DivisionName")));
			cursor.moveToNext();
		}
		cursor.close();
		return stringList.toArray(new String[stringList.size()]);
	}


	public String[] getSpinnerDciplineDetAsStringArray()
	{

		Cursor cursor = null;
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT Distinct DisciplineName FROM DisciplineDetail";
		cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> stringList=new ArrayList<String>();  // load all the items from database to string list
		while ( !cursor.isAfterLast()) {
			stringList.add(cursor.getString(cursor.getColumnIndex("DisciplineName")));
			cursor.moveToNext();
		}
		cursor.close();
		return stringList.toArray(new String[stringList.size()]);
	}

	public Cursor getDivisionID(String value){

		String SQ1 = "Select  DivisionIDPK from DivisionDetail where DivisionName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	// Disicpline id
	public Cursor getDisciplineID(String value){

		String SQ1 = "Select  DisciplineIDPK from DisciplineDetail where DisciplineName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	// Get Frequency Id
	public Cursor getFrequencyID(String value){

		String SQ1 = "Select  FrequencyIDPK from PPMWoFrequencyList where FrequencyName=?";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;

	}

	public Cursor UpadtePreviousRange(String value,String InspectionId,String ID){
		// Select Query
		String SB = "";
		String[] SBArgs = null;
		Cursor cursor = null;

		String SQ1 = "SELECT  *   FROM DSMCreationMeterDetail  where  MeterFormatDetailIDPK =?"
				;

		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(ID)});

		// The update runs only when a row with this MeterFormatDetailIDPK exists. Otherwise only
		// the log line is written.
		if (cursor.getCount() > 0) {

			SB = "Update DSMCreationMeterDetail set PreviousValue = ? where MeterFormatDetailIDPK = ?";
			SBArgs = new String[]{String.valueOf(value), String.valueOf(ID)};
			db = DBHelper.getWritableDatabase();
			db.execSQL(SB, SBArgs);
			Log.i("DSMPreviousReading", "Setting  update----------" + ID);
		}
		else {
			Log.i("DSMPreviousReading", "Setting No update----------" + ID);
		}
		// runs the same statement again (empty when nothing was updated)
		Cursor cc1 = db.rawQuery(SB, SBArgs);

		return cc1;

	}

	/**
	 * Turns a comma-separated list into "?,?,..." and appends each value to argList in the same
	 * order. Arguments for placeholders before the list must therefore be added before this call,
	 * and later ones after it. Example: "'A1', 'B''2',,C" gives "?,?,?" with args A1, B'2 and C.
	 * Empty parts are skipped, and a null list becomes the single value "null".
	 */
	private static String inListPlaceholders(String list, List<String> argList) {
		StringBuilder sb = new StringBuilder();
		for (String part : String.valueOf(list).split(",")) {
			String v = part.trim();
			if (v.isEmpty()) {
				continue;
			}
			// A single-quoted value loses its quotes and doubled '' becomes one quote. A comma
			// inside quotes still splits the value, because the split happens first.
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1).replace("''", "'");
			} else if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
				v = v.substring(1, v.length() - 1);
			}
			// Input with no non-empty parts yields an empty string, so the caller's IN list gets
			// no placeholders and no arguments.
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append('?');
			argList.add(v);
		}
		return sb.toString();
	}

	// ppm-secondary-emp true
	public Cursor ppmsecondarystatustrue(String staffid, String ppmid,String ids, String mynetwork){
		Cursor cursor = null;

		// Claims unassigned rows (ID '0') for this staff member: they are bound to ppmid with
		// IsPPM 'True' and updation '2'. Rows already bound to a work order are not touched.
		String SB = "update secondaryemps set IsPPM = 'True', ID = ? , updation='2'  where StaffID = ?  and ID = '0'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(ppmid), String.valueOf(staffid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		// ppmid goes in before the staff list because the "ID IN (?,'0')" placeholder comes first
		// in both queries.
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(ids, argList);

		// mynetwork must be non-null. Any value other than "normal" (case ignored) also lists rows
		// with updation '1' for this ppmid.
		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			// UNION drops rows that both halves return, and the ORDER BY applies to the whole
			// result. IsPPM sorts as text, so DESC puts 'True' before 'False'.
			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			// Only this branch has the third placeholder, in the union, so ppmid is added a second
			// time after the staff values. The "normal" branch must not add it.
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}
	/**
	 * Unlike ppmsecondarystatustrue, this only flips IsPPM on rows already bound to ppmid. ID and
	 * updation stay as they are.
	 */
	public Cursor secondarystatustrue(String staffid, String ppmid,String ids, String mynetwork){
		Cursor cursor = null;

		String SB = "update secondaryemps set IsPPM = 'True'  where StaffID = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(staffid), String.valueOf(ppmid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(ids, argList);

		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}
	// ppm-secondary-emp false
	public Cursor ppmsecondarystatusfalse(String staffid, String ppmid,String idss, String mynetwork){
		Cursor cursor = null;

		// Same claim as ppmsecondarystatustrue but with IsPPM 'False'. The row is bound to ppmid
		// and marked updation '2' while not selected.
		String SB = "update secondaryemps set IsPPM = 'False', ID = ?, Updation = '2' where StaffID = ? and ID = '0'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(ppmid), String.valueOf(staffid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(idss, argList);

		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}
	// ppm-secondary-emp false
	public Cursor ppmsecondarystatusfalseforupdation(String staffid, String ppmid,String idss, String mynetwork){
		Cursor cursor = null;

		// Returns a staff row from ppmid to the unassigned state, ID '0' and updation '0',
		// whatever its updation was.
		String SB = "update secondaryemps set IsPPM = 'False' , ID = '0' , updation='0'  where StaffID = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(staffid), String.valueOf(ppmid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(idss, argList);

		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}
	public Cursor secondarystatus(String staffid, String ppmid,String idss, String mynetwork){
		Cursor cursor = null;

		String SB = "update secondaryemps set IsPPM = 'False'  where StaffID = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(staffid), String.valueOf(ppmid)});
		String SQ1;
		String[] args;
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(ppmid));
		String idList = inListPlaceholders(idss, argList);

		if (mynetwork.equalsIgnoreCase("normal")) {
			String SQ2 = "select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") order by IsPPM DESC,username ASC";
			SQ1 = SQ2;

		} else {

			SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
					+ "AND StaffID not in ("+idList+") "
					+ "\n union\n "
					+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
					+ "\n\n order by IsPPM DESC,username ASC  ";
			argList.add(String.valueOf(ppmid));

		}
		args = argList.toArray(new String[argList.size()]);
		cursor = db.rawQuery(SQ1, args);
		return cursor;

	}

	public Cursor secondaryempupdate(String ppmid){
		Cursor cursor = null;
		// Releases every row claimed for ppmid (updation '2'). Rows added with updation '1' stay
		// bound.
		String SB = "update secondaryemps set IsPPM = 'False' , ID = '0' , updation='0'  where  ID = ? and updation='2'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(ppmid)});
		cursor = db.rawQuery(SB, new String[]{String.valueOf(ppmid)});
		return cursor;
	}

	public  int checktechppm_secondarywithupdationtwo(String id) {
		String countQuery = " select count(*) as recordcount from secondaryemps where Updation = '2'"
				+ " and ID = ?";
		// Uses the db field as left by an earlier call. Unlike the updationone variant, it does
		// not open the database itself. count(*) always returns one row, so getInt(0) is 0 when
		// nothing matches.
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	public Cursor selecttechppm_secondarywithupdationtwo(String id){
		Cursor cursor = null;
		String SB = "select StaffID,username,ID,IsPPM,updation from secondaryemps where Updation = '2'"
				+ " and ID = ?";
		db = DBHelper.getWritableDatabase();
		cursor = db.rawQuery(SB, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor selecttechppm_secondarywithupdationone(String ppmid,String staffid){
		Cursor cursor = null;
		String SB = "select StaffID,username,ID,IsPPM,updation from secondaryemps where Updation = '1'"
				+ " and StaffID = ? and ID = ?";
		db = DBHelper.getWritableDatabase();
		cursor = db.rawQuery(SB, new String[]{String.valueOf(staffid), String.valueOf(ppmid)});
		return cursor;
	}

	public String inserttechpmwo_newsecondaryemployee(String staffid,String username,String ppmid,String IsPPM){

		db = DBHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("StaffID", staffid);
		values.put("username", username);
		values.put("ID", ppmid);
		values.put("IsPPM", IsPPM);
		// Rows added here carry updation '1', which the non-"normal" list queries and the
		// updationone checks select on.
		values.put("updation", "1");

		// insert returns -1 on any insert error, so "fail" covers constraint violations too.
		if(db.insert("secondaryemps", null, values) != -1){
			return "success";
		}else{
			return "fail";
		}


	}

	public void update_tech_ppm_secondary_for_new_wo(String staffid, String ppmid){

		// Same release as secondaryempupdate, limited to one staff member.
		String SB = "update secondaryemps set IsPPM = 'False' , ID = '0' , updation='0'  where StaffID = ? and Updation = '2' and ID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SB, new Object[]{String.valueOf(staffid), String.valueOf(ppmid)});

	}

	public  int checktechppm_secondarywithupdationone(String id) {
		String countQuery = " select count(*) as recordcount from secondaryemps where Updation = '1'"
				+ " and ID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();

		return count;
	}

	public Cursor selectall_techppm_secondarystaffid(String id){
		Cursor cursor = null;
		// SecStaffID is renamed StaffID so callers read the same column name as in the other
		// secondaryemps queries.
		String SB = "select SecStaffID as StaffID from secondaryemps"
				+ " where ID = ?";
		db = DBHelper.getWritableDatabase();
		cursor = db.rawQuery(SB, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor select_techncianpm_secondaryemp(String id,String staffid,String ContractId,String LocalityId){
		Cursor cursor = null;

		db = DBHelper.getReadableDatabase();

		// Arguments must follow placeholder order: id for the constant "? as ID", contract,
		// locality, the excluded staff IDs, then id again for the second half.
		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(id));
		argList.add(String.valueOf(ContractId));
		argList.add(String.valueOf(LocalityId));
		String staffList = inListPlaceholders(staffid, argList);
		argList.add(String.valueOf(id));

		// The login half yields each user of the contract and locality not in the staff list as an
		// unselected row. UNION ALL keeps duplicates, and the column names of the result come from
		// this first select.
		String SQ1 = " select _id,? as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation"
				+ " from login  where contractid = ? and localityid = ? and  userid not in ("+staffList+") "
				+ " union all "
				+ " select _id,ID, SecStaffID as StaffID,username,IsPPM,updation"
				+ " from secondaryemps where ID = ?"
				+ " order by IsPPM desc,username asc";

		cursor = db.rawQuery(SQ1, argList.toArray(new String[argList.size()]));
		return cursor;
	}

	public Cursor collect_techpm_secondaryemps(String Ppmid,String ids){
		Cursor cursor = null;

		String SQ1;

		List<String> argList = new ArrayList<String>();
		argList.add(String.valueOf(Ppmid));
		String idList = inListPlaceholders(ids, argList);
		argList.add(String.valueOf(Ppmid));

		SQ1 = " select _id,ID,StaffID,username,IsPPM,updation from secondaryemps  where ID IN (?,'0') "
				+ "AND StaffID not in ("+idList+") "
				+ "\n union\n "
				+ "select  _id,ID,StaffID,username,IsPPM,updation from secondaryemps where Updation = '1' and ID = ?"
				+ "\n\n order by IsPPM DESC,username ASC  ";

		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, argList.toArray(new String[argList.size()]));
		return cursor;
	}

	public Cursor insertconfigtable(){


		db = DBHelper.getWritableDatabase();
		// Seeds 15 config rows. The count column holds text: 'false', 'true', or a number such as
		// '2' for 'updation'.
		db.execSQL("insert into config(category,status,count,isupdate) values "
				+ "('bdm','false','false','false'),"
				+ "('bdmanalysis','false','false','false'),"
				+ "('division','true','false','false'),"
				+ "('nondivision','false','false','false'),"
				+ "('server1','true','false','false'),"
				+ "('server2','false','true','false'),"
				+ "('singleuser','true','false','false'),"
				+ "('multiuser','false','false','false'),"
				+ "('supervisor','true','false','false'),"
				+ "('nonsupervisor','false','false','false'),"
				+ "('ppmpicturecount','false','0','false'),"
				+ "('asset','false','1','true'),"
				+ "('subcomponent','false','1','true'),"
				+ "('staff','false','1','true'),"
				+ "('updation','false','2','false')");
		Cursor cc1 = db.rawQuery("insert into config(category,status,count,isupdate) values "
				+ "('bdm','false','false','false'),"
				+ "('bdmanalysis','false','false','false'),"
				+ "('division','true','false','false'),"
				+ "('nondivision','false','false','false'),"
				+ "('server1','true','false','false'),"
				+ "('server2','false','true','false'),"
				+ "('singleuser','true','false','false'),"
				+ "('multiuser','false','false','false'),"
				+ "('supervisor','true','false','false'),"
				+ "('nonsupervisor','false','false','false'),"
				+ "('ppmpicturecount','false','0','false'),"
				+ "('asset','false','1','true'),"
				+ "('subcomponent','false','1','true'),"
				+ "('staff','false','1','true'),"
				+ "('updation','false','2','false')", null);

		return cc1;
	}

	public Cursor configexample(){
		Cursor cursor = null;
		// SQLite allows the bare columns here, so ContractID and LocalityID come from one row of
		// each ContractName group.
		String SQ1  = "select _id, ContractName,ContractID,LocalityID from localityregistry group by ContractName";

		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, null);
		return cursor;
	}

	public Cursor getContracts(){
		db = DBHelper.getReadableDatabase();
		// A contract name stored with two IDs appears twice.
		String query = "select Distinct ContractName,ContractID from localityregistry";
		Cursor cursor = db.rawQuery(query, null);
		return cursor;
	}

	public Cursor configexample1(String value){
		Cursor cursor = null;

		String SQ1 = "select _id,LocalityName,LocalityID from localityregistry where ContractID  =?";
		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;
	}

	public Cursor getContractName_by_ContractID(String value){
		Cursor cursor = null;

		String SQ1 = "select _id,ContractName from localityregistry where ContractID  =?";
		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value)});
		return cursor;
	}

	public Cursor getLocalityName_by_LocalityID(String LocalityID){
		Cursor cursor = null;

		String SQ1 = "select _id,LocalityName from localityregistry where LocalityID  =?";
		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(LocalityID)});
		return cursor;
	}

	public Cursor Localityid(String value,String id){
		Cursor cursor = null;

		// Both name and contract must match, so the same locality name under another contract is
		// not returned.
		String SQ1 = "select _id,LocalityID from localityregistry where LocalityName = ? and ContractID = ?";
		db = DBHelper.getReadableDatabase();
		cursor = db.rawQuery(SQ1, new String[]{String.valueOf(value), String.valueOf(id)});
		return cursor;
	}

	public Cursor insertlocalityid(){
		db = DBHelper.getWritableDatabase();
		// Seeds temp with the '0','0' pair that getlocalityid and localityid read back.
		db.execSQL("insert into temp(localityid,contractid) values ('0','0')");
		Cursor cc1 = db.rawQuery("insert into temp(localityid,contractid) values ('0','0')", null);

		return cc1;
	}

	public Cursor getlocalityid(){

		String SQ1 = "select localityid,contractid from temp";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, null);
		return cursor;
	}

	public Cursor get_ppm_wo_contractlocalityid(String id){

		String SQ1 = "select localityid,contractid,ppmid from ppm where ppmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor get_hdccm_wo_contractlocalityid(String id){

		String SQ1 = "select LocalityID,ContractID from hdccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor get_hdbdm_wo_contractlocalityid(String id){

		String SQ1 = "select LocalityID,ContractID from hdbdm where bdmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor get_rmbdm_wo_contractlocalityid(String id){

		String SQ1 = "select LocalityID,ContractID from rmbdm where bdmid = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor get_rmccm_wo_contractlocalityid(String id){

		String SQ1 = "select LocalityID,ContractID from rmccm where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, new String[]{String.valueOf(id)});
		return cursor;
	}

	public Cursor localityid(){

		String SQ1 = "select localityid from temp";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, null);
		return cursor;
	}

	public Cursor Commonlocalityid(){

		// 'LocalityID' is not among the categories seeded by insertconfigtable, so this is empty
		// unless such a row was added another way.
		String SQ1 = "select count from config where category ='LocalityID'";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SQ1, null);
		return cursor;
	}

	public Cursor getcategorycount(){


		// The 'updation' row is seeded with count '2' and changed by updatecount.
		String SQ1 = "select count from config where category='updation'";
		db = DBHelper.getReadableDatabase();
		Cursor cc1 = db.rawQuery(SQ1, null);

		return cc1;
	}

	public Cursor updatecount(String count){


		String SQ1 = "update config set count = ? where category='updation'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SQ1, new Object[]{String.valueOf(count)});
		Cursor cc1 = db.rawQuery(SQ1, new String[]{String.valueOf(count)});

		return cc1;
	}

	//updateconfig
	public void updateconfig(String bdm,String bdmanalysis,String division,String nondivision,
							 String server1,String server2,String singleuser,String multiuser,String supervisor,String nonsupervisor,String ppmpic){

		db = DBHelper.getWritableDatabase();

		// Each category is updated by its own statement. ppmpic goes to count, the others to
		// status.
		String SQ1 = "UPDATE config SET status=? WHERE category='bdm'";
		db.execSQL(SQ1, new Object[]{String.valueOf(bdm)});

		SQ1 = "UPDATE config SET status=? WHERE category='bdmanalysis'";
		db.execSQL(SQ1, new Object[]{String.valueOf(bdmanalysis)});

		SQ1 = "UPDATE config SET status =? WHERE category='division'";
		db.execSQL(SQ1, new Object[]{String.valueOf(division)});

		SQ1 = "UPDATE config SET status =? WHERE category='nondivision'";
		db.execSQL(SQ1, new Object[]{String.valueOf(nondivision)});

		SQ1 = "UPDATE config SET status=? WHERE category='server1'";
		db.execSQL(SQ1, new Object[]{String.valueOf(server1)});

		SQ1 = "UPDATE config SET status=? WHERE category='server2'";
		db.execSQL(SQ1, new Object[]{String.valueOf(server2)});

		SQ1 = "UPDATE config SET status=? WHERE category='singleuser'";
		db.execSQL(SQ1, new Object[]{String.valueOf(singleuser)});

		SQ1 = "UPDATE config SET status=? WHERE category='multiuser'";
		db.execSQL(SQ1, new Object[]{String.valueOf(multiuser)});

		SQ1 = "UPDATE config SET  status=? WHERE category='supervisor'";
		db.execSQL(SQ1, new Object[]{String.valueOf(supervisor)});

		SQ1 = "UPDATE config SET status=? WHERE category='nonsupervisor'";
		db.execSQL(SQ1, new Object[]{String.valueOf(nonsupervisor)});

		SQ1 = "UPDATE config SET count=? WHERE category='ppmpicturecount'";
		db.execSQL(SQ1, new Object[]{String.valueOf(ppmpic)});

	}

	public Cursor Numberworkorderpic(String count){


		// Inserts a row with only count set. Category and the other columns take their defaults,
		// so queries by category will not see it.
		String SQ1 = "insert into config(count) values (?)";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SQ1, new Object[]{String.valueOf(count)});
		Cursor cc1 = db.rawQuery(SQ1, new String[]{String.valueOf(count)});

		return cc1;
	}

	public void update_config_count(String count){

		// Matches on the current count value, not on category. With the seed rows this hits
		// 'asset', 'subcomponent' and 'staff', and once changed they no longer match '1'.
		String SQ1 = "update config set count = ? where count='1'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SQ1, new Object[]{String.valueOf(count)});
	}

	public Cursor getcountfromserver(String count){

		String SQ1 = "insert into config(count) values (?)";
		db = DBHelper.getWritableDatabase();
		db.execSQL(SQ1, new Object[]{String.valueOf(count)});
		Cursor cc1 = db.rawQuery(SQ1, new String[]{String.valueOf(count)});

		return cc1;
	}

	public Cursor getcountfromlocal(){

		// There is no category filter, so this returns count from every config row, seeded ones
		// included, in no set order.
		String SQ1 = "select count from config";
		db = DBHelper.getReadableDatabase();
		Cursor cc1 = db.rawQuery(SQ1, null);

		return cc1;
	}

    public Cursor validatepicturecount(String validateids, String validateidtype) {
        String sql = "select Piccount from PictureCount where Ids='" + validateids + "' and Type='" + validateidtype + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename(String partsurid) {
        String sql = "select Filename from PictureCount where Ids='" + partsurid + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_hdccmwo(String sourceid) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids='" + sourceid + "' and Type='HD_CCM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_hdbdmwo(String sourceid) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids ='" + sourceid + "' and Type ='HD_BDM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_rmwo(String orderno, String type) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids='" + orderno + "' and Type='" + type + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_pmwo(String orderno) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids='" + orderno + "' and Type='PPM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_pmwo_dsmls(String orderno, String type) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids='" + orderno + "' and Type='" + type + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor insertpicturecount(String ids, String type) {
        String sql = "insert into PictureCount(Ids,Type,Piccount) values('" + ids + "','" + type + "','1')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor insertpicturecountwithFilename(String ids, String type, String filename) {
        String sql = "insert into PictureCount(Ids,Type,Filename,Piccount) values('" + ids + "','" + type + "','" + filename + "','1')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor insertpicturecount_WithBase64Img(String ids, String type, String filename, String baseimg) {
        // Imagebase
        String sql = "insert into PictureCount(Ids,Type,Filename,Imagebasesixtyfour,Piccount) values('" + ids + "','" + type + "','" + filename + "','" + baseimg + "','1')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor insertpicturecount_WithBase64ImgSize(String ids, String type, String filename, String baseimg, String size) {
        // Imagebase size
        String sql = "insert into PictureCount(Ids,Type,Filename,Imagebasesixtyfour,Filesize,Piccount) values('" + ids + "','" + type + "','" + filename + "','" + baseimg + "','" + size + "','1')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Img_from_piccount_table_(String ids, String typeCcm) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type='" + typeCcm + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Imag_From_Piccount_DSMLS(String ids) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type in ('DSMLS_ATTEND' , 'DSMLS_ARRIVE' , 'DSMLS_CONTAIN')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Imag_From_Piccount_DSMOS(String ids) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type in ('DSMOS_ATTEND' , 'DSMOS_ARRIVE' , 'DSMOS_CONTAIN')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Img_from_piccount_table(String ids) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type='PPM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public boolean check_takenpicture_sizeIsZero(String workOrderNo, String woType) {
        boolean dataExist = false;
        String query = "select *  from PictureCount where Ids = '" + workOrderNo + "' and Type = '" + woType + "' and Filesize = '0'  ";
        Cursor cursor;
        db = DBHelper.getReadableDatabase();

        cursor = db.rawQuery(query, null);

        int rowCount = cursor.getCount();

        if (rowCount > 0)
            dataExist = true;

        cursor.close();

        return dataExist;
    }

    public Cursor updateppmBase64Img(String ids, String type, String filename, String baseimg) {
        String sql = "UPDATE PictureCount SET Imagebasesixtyfour = '" + baseimg + "' where Ids='" + ids + "' and Filename='" + filename + "' and Type='" + type + "' ";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateppmBase64ImgSize(String ids, String type, String filename, String baseimg, String fileSize) {
        String sql = "UPDATE PictureCount SET Imagebasesixtyfour = '" + baseimg + "',Filesize='" + fileSize + "'  where Ids='" + ids + "' and Filename='" + filename + "' and Type='" + type + "' ";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Img_from_piccount_table(String ids, String type) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type='" + type + "' ";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor GetAllBase64Img_HDBDM(String ids, String type) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type  in  (" + type + ") ";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor insertppmTechsignBase64(String ids, String type, String filename, String baseimg) {
        String sql = "";
        String sqlSelect = "SELECT  *   FROM ppmtechsign  where  Type ='" + type + "'  and Ids = '" + ids + "' ";
        db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(sqlSelect, null);
        if (c.getCount() <= 0) {

            sql = "insert into ppmtechsign(Ids,Type,Filename,Signbase) values('" + ids + "','" + type + "','" + filename + "','" + baseimg + "')";
            db = DBHelper.getWritableDatabase();
            db.execSQL(sql);
        }
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Sign_from_ppmtechsign_table(String ids) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids='" + ids + "' and Type='PPM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);

    }

    public Cursor getBase64Sign_HDBDM_Sign(String ppmid) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids = '" + ppmid + "' and Type  in ('HD_BDM' , 'HD_BDM_OC') ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Sign_HDCCM_Sign(String ppmid) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids = '" + ppmid + "' and Type  in ('HD_CCM' , 'HD_CCM_OC') ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getPPM_StandbtTime_Deatils(String WONo) {
        String sql = "select * from PPMStandbyCount where PpmID='" + WONo + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    //HelpDeskStandbyCount

    public Cursor getHDCCM_StandbtTime_Deatils(String WONo) {
        String sql = "select * from HelpDeskStandbyCount where WoID='" + WONo + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getHDBDM_PrimaryEmpTimeDetail(String BDMOrderID) {
        String sql = "select * from hdbdm where bdmid='" + BDMOrderID + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getHDCCM_PrimaryEmpTimeDetail(String CCMWOID) {
        String sql = "select * from hdccm where BDMWorkOrderID='" + CCMWOID + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Sign_from_ppmtechsign_table(String ids, String typeCcm) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids = '" + ids + "' and Type = '" + typeCcm + "' ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Sign_RMBDM_Sign(String ids) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids = '" + ids + "' and Type  in ('RM_BDM' , 'RM_BDM_OC') ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor updatePPMModeofCompletion(String ppmid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update ppm set isOnlineUpload = '1' where ppmid = '" + ppmid + "'";
        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update ppm set isOfflineUpload = '1' where ppmid = '" + ppmid + "'";
        }

        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Img_from_piccount_table_ppm(String ppmid) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ppmid + "' and Type in ('PPM_ARRIVE','PPM_ATTEND','PPM_CONTAIN')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor updatePPM_IsUploadFlag(String ppmid) {
        String sql = "Update ppm set isUpload = '1' where ppmid = '" + ppmid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllPPMWoCompletedOffline_ppmIds() {
        String sqlSelect = " SELECT ppmid  FROM PPM Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedPPMWo(String ppmID) {

        String query = " SELECT workorderno  FROM PPM where ppmid = '" + ppmID + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("workorderno"));
            }
        }
        return wo;
    }

    public Cursor updatePPMSupervisorModeofCompletion(String ppmid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update ppmsupervisor set isOnlineUpload = '1' where ppmid = '" + ppmid + "'";
        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update ppmsupervisor set isOfflineUpload = '1' where ppmid = '" + ppmid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updatePPMSupervisor_IsUploadFlag(String ppmid) {
        String sql = "Update ppmsupervisor set isUpload = '1' where ppmid = '" + ppmid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateHDCCMModeofCompletion(String ccmWoid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update hdccm set isOnlineUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";

        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update hdccm set isOfflineUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateHDCCM_IsUploadFlag(String ccmWoid) {
        String sql = "Update hdccm set isUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllHDCCMWoCompleted_CCMWOIds() {
        String sqlSelect = " SELECT BDMWorkOrderID  FROM hdccm Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedHDCCMMWo(String ccmWoid) {

        String query = " SELECT WorkOrderNo  FROM hdccm where BDMWorkOrderID = '" + ccmWoid + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("WorkOrderNo"));
            }
        }
        return wo;
    }

    public Cursor updateHDBDMModeofCompletion(String bdmid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update hdbdm set isOnlineUpload = '1' where bdmid = '" + bdmid + "'";
        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update hdbdm set isOfflineUpload = '1' where bdmid = '" + bdmid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateHDBDM_IsUploadFlag(String bdmid) {
        String sql = "Update hdbdm set isUpload = '1' where bdmid = '" + bdmid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllHDBDMWoCompleted_BDMWOIds() {
        String sqlSelect = " SELECT bdmid  FROM hdbdm Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedHDBDMMWo(String bdmOrderId) {

        String query = " SELECT workorderno  FROM hdbdm where bdmid = '" + bdmOrderId + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("workorderno"));
            }
        }
        return wo;
    }

    public Cursor updateDSMModeofCompletion(String dsmAssetId, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update DSMCreationAsset set isOnlineUpload = '1' where DSMCreationAssetIDPK = '" + dsmAssetId + "'";
        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update DSMCreationAsset set isOfflineUpload = '1' where DSMCreationAssetIDPK = '" + dsmAssetId + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateDSM_IsUploadFlag(String dsmAssetId) {
        String sql = "Update DSMCreationAsset set isUpload = '1' where DSMCreationAssetIDPK = '" + dsmAssetId + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllDSMLSWoCompleted_WOIds() {
        String sqlSelect = " SELECT DSMCreationAssetIDPK  FROM DSMCreationAsset Where DSMTypeID = '3' and isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedDSMWoNo(String woId) {

        String query = " SELECT DSMCreationWoNo  FROM DSMCreationAsset where DSMCreationAssetIDPK = '" + woId + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("DSMCreationWoNo"));
            }
        }
        return wo;
    }

    public Cursor getAllDSMOSWoCompleted_WOIds() {
        String sqlSelect = " SELECT DSMCreationAssetIDPK  FROM DSMCreationAsset Where DSMTypeID = '2' and isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public Cursor updateRMCCM_IsUploadFlag(String ccmWoid) {
        String sql = "Update rmccm set isUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateRMCCMModeofCompletion(String ccmWoid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update rmccm set isOnlineUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";

        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update rmccm set isOfflineUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllRMCCMWoCompleted_WOIds() {
        String sqlSelect = " SELECT BDMWorkOrderID  FROM rmccm Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedRMCCMMWo(String ccmWoid) {

        String query = " SELECT WorkOrderNo  FROM rmccm where BDMWorkOrderID = '" + ccmWoid + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("WorkOrderNo"));
            }
        }
        return wo;
    }

    public Cursor updateRMBDMModeofCompletion(String bdmid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update rmbdm set isOnlineUpload = '1' where bdmid = '" + bdmid + "'";

        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update rmbdm set isOfflineUpload = '1' where bdmid = '" + bdmid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateRMBDM_IsUploadFlag(String bdmid) {
        String sql = "Update rmbdm set isUpload = '1' where bdmid = '" + bdmid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllRMBDMWoCompleted_BDMWOIds() {
        String sqlSelect = " SELECT bdmid  FROM rmbdm Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedRMBDMWo(String bdmOrderId) {

        String query = " SELECT workorderno  FROM rmbdm where bdmid = '" + bdmOrderId + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("workorderno"));
            }
        }
        return wo;
    }

    public Cursor updatepicturecount() {
        String sql = "update PictureCount set Piccount = Piccount + 1";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updatepicturecount_with_Filename(String ids, String filename, String type) {
        String sql = "UPDATE PictureCount SET Piccount = Piccount + 1,Filename='" + filename + "' where Ids='" + ids + "' and Type='" + type + "' ";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor insertstandbystatus(String ppmid, String timefrom, String woNo) {
        String sql1 = "insert into standbystatus(ppmid,timefrom,status,orderno,worktype,updation) values ('" + ppmid + "','" + timefrom + "','1','" + woNo + "','PPM','0')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql1);
        return db.rawQuery(sql1, null);

    }

	/*
	 * Every method fetches the database from DBHelper, so DBHelper must be set before any call.
	 * Cursors this class returns belong to the caller, who must close them. Arguments go through
	 * String.valueOf, so a null argument is bound as the four-letter text "null", not SQL NULL, and
	 * matches only rows holding that text.
	 */

	// PPMStandbycount
	public Cursor InsertPPMStandbyCount(String EmployeeID, String woType,
			String ppmID, String startTime, String endTime) {
		// Placeholders bind by position, so the args array must stay in the same order as the
		// column list.
		String sql = "insert into PPMStandbyCount(EmployeeID,WoType,PpmID,StartDTime,EndDTime) values (?,?,?,?,?)";
		String[] args = { String.valueOf(EmployeeID), String.valueOf(woType),
				String.valueOf(ppmID), String.valueOf(startTime),
				String.valueOf(endTime) };
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		Cursor c = db.rawQuery(sql, args);
		return c;
	}

	// Common Standbycount
	public Cursor InsertCommonStandby(String EmployeeID, String woType,
			String woID, String startTime, String endTime) {

		String query = "insert into HelpDeskStandbyCount(EmployeeID,WoType,WoID,StartDTime,EndDTime) values (?,?,?,?,?)";
		String[] args = { String.valueOf(EmployeeID), String.valueOf(woType),
				String.valueOf(woID), String.valueOf(startTime),
				String.valueOf(endTime) };
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		Cursor c = db.rawQuery(query, args);
		return c;

	}

	public Cursor updatestandbystatus(String timeTo, String ppmid) {
		// Only rows with status '1' and worktype 'PPM' change, and status becomes 'True', so a
		// second call for the same ppmid matches nothing.
		String sql = "UPDATE standbystatus SET timeto=?,status='True' where ppmid=?"
				+ " and status='1'  and worktype='PPM' ";
		String[] args = { String.valueOf(timeTo), String.valueOf(ppmid) };
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, args);
		Cursor c = db.rawQuery(sql, args);
		return c;

	}

	// backup standby start time update
	public Cursor backupstandbystarttime(String date, String id) {
		String query = "update BackupRegistry SET StartTime =? where ID = ?";
		String[] args = { String.valueOf(date), String.valueOf(id) };
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		Cursor cursor = db.rawQuery(query, args);
		return cursor;
	}

	// **********************************************************************************************
	// *************************************** DSMLS
	// **********************************************************************************************
	public Cursor getDSMLSFrequency(String userId) {
		// WoStatus='' selects rows not yet completed. The result has one row per FrequencyName
		// with its count. In a grouped query SQLite takes _id from one arbitrary row of the group.
		String query = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount from DSMCreationAsset where WoStatus='' and DSMTypeID=3 and AllocatedEmployeeID=?"
				+ " group by FrequencyName";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(userId) });
		return c;
	}
	public Cursor getDSMLSFrequency_with_ContractID_LocalityID(String userId,String Contractid,String Localityid,String AssetID) {
		// The args put userId last, although it is the first parameter, because
		// AllocatedEmployeeID is the last placeholder here.
		String query = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount ,DSMWoNo from DSMCreationAsset where " +
				"WoStatus='' and DSMTypeID=3 and ContractID =? and LocalityID =? and AssetID = ? and "+
				" AllocatedEmployeeID=?"
				+ " group by FrequencyName";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(Contractid),
				String.valueOf(Localityid), String.valueOf(AssetID), String.valueOf(userId) });
		return c;
	}
	public Cursor getDSMLSFrequencyComplted_With_ContractID_LocalityID(String userId,String Contractid,String Localityid,String AssetID) {
		// Same grouping as the pending query, but for WoStatus='Completed'. A row moves between
		// the two once updateDSMLSremark runs.
		String query = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount  ,DSMWoNo from DSMCreationAsset where " +
				"WoStatus='Completed' and DSMTypeID=3 and ContractID =? and LocalityID =? and AssetID = ? " +
				"and "+
				"AllocatedEmployeeID=?"
				+ " group by FrequencyName";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(Contractid),
				String.valueOf(Localityid), String.valueOf(AssetID), String.valueOf(userId) });
		return c;
	}

	public Cursor setDSMCreationAssetLatitLongi(String DsmCreateId) {
		// The DsmCreateId argument is bound to AllocatedEmployeeID, so this returns the same
		// grouped counts as getDSMLSFrequency.
		String query = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount from DSMCreationAsset where WoStatus='' and " +
				"DSMTypeID=3 and AllocatedEmployeeID=?"
				+ " group by FrequencyName";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(DsmCreateId) });
		return c;
	}
	public Cursor getDSMLSFrequencyComplted(String userId) {
		String query = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount from DSMCreationAsset where WoStatus='Completed' and DSMTypeID=3 and AllocatedEmployeeID=?"
				+ " group by FrequencyName";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(userId) });
		return c;
	}

	public Cursor getDSMLSBuilding(String frequency, String userId) {
		// BuildingName doubles as _id for cursor adapters. Distinct covers the whole row, so a
		// building with two DailySubmittalIDs appears twice and repeats the same _id.
		String query = "Select Distinct BuildingName as _id,DailySubmittalID,BuildingName,FrequencyName from DSMCreationAsset where WoStatus='' and DSMTypeID=3 and AllocatedEmployeeID=?"
				+ " and FrequencyName=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(userId),
				String.valueOf(frequency) });
		return c;
	}
	public Cursor getDSMLSBuilding_With_ContractID_LocalityID(String frequency, String userId,
			String ContractId,String LocalityId) {
		String query = "Select Distinct BuildingName as _id,DailySubmittalID,BuildingName,FrequencyName from DSMCreationAsset where" +
				" WoStatus='' and DSMTypeID=3 and ContractID =? and LocalityID =? and" +
				" AllocatedEmployeeID=?"
				+ " and FrequencyName=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(ContractId),
				String.valueOf(LocalityId), String.valueOf(userId), String.valueOf(frequency) });
		return c;
	}

	public Cursor getDSMLSAsset(String DailySubmittalID, String userId,
			String frequency, String buildingname) {
		// The inner join drops any DSMCreationAsset row whose AssetID has no smiasset row. Columns
		// present in both tables are qualified to avoid ambiguous-column errors.
		String query = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where WoStatus='' and DSMTypeID=3 and AllocatedEmployeeID=?"
				+ " and FrequencyName=?"
				+ " and DailySubmittalID=?"
				+ " and BuildingName=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(userId),
				String.valueOf(frequency), String.valueOf(DailySubmittalID),
				String.valueOf(buildingname) });
		return c;
	}
	//**************** Getting DSM LS Asset with BuildingName,Localityid and ContractID******************///
	public Cursor getDSMLSAsset_with_ContractID_LocalityID(String DailySubmittalID, String userId,
			String frequency, String buildingname,String ContractId,String LocalityId) {
		String query = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname," +
				"DSMCreationAsset.BuildingName from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where" +
				" WoStatus='' and DSMTypeID=3 and AllocatedEmployeeID=?"
				+ " and FrequencyName=?"
				+ " and DailySubmittalID=?"
				+ " and DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? "
				+ "and  DSMCreationAsset.BuildingName=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(userId),
				String.valueOf(frequency), String.valueOf(DailySubmittalID),
				String.valueOf(ContractId), String.valueOf(LocalityId),
				String.valueOf(buildingname) });
		return c;
	}
	public Cursor getDSMLSAsset_from_tagno_with_ContractID_LocalityID(
			String  editTagnoValue, String DailySubmittalID, String userId,
			String frequency, String buildingname,String ContractId,String LocalityId) {
		// The tag number is wrapped in % for a contains match, so % or _ typed by the user act as
		// wildcards. SQLite LIKE ignores ASCII case. An empty value matches every tag.
		String query = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where WoStatus='' and DSMTypeID=3 and " +
				"AllocatedEmployeeID=? and smiasset.assettagno  like ?"
				+ "  and FrequencyName=?"
				+ " and DailySubmittalID=?"
				+ " and DSMCreationAsset.ContractID =?"
				+ " and DSMCreationAsset.LocalityID =?"
				+ " and DSMCreationAsset.BuildingName=?";
		db = DBHelper.getReadableDatabase();
		// Bind order follows the placeholders: userId, tag pattern, frequency, submittal,
		// contract, locality, building.
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(userId),
				"%" + editTagnoValue + "%", String.valueOf(frequency),
				String.valueOf(DailySubmittalID), String.valueOf(ContractId),
				String.valueOf(LocalityId), String.valueOf(buildingname) });
		return c;
	}

	public Cursor getDSMLSStatus(String taskId) {
		// Left outer joins keep a meter row even when a level ID has no registry entry; that level
		// name is then null. Rows come out in MeterReadingID order, the same order
		// dsmlsmeterindexof uses, so positions in the two cursors line up.
		String query = "select M._id,MeterReadingID,a.MeterFormatName as MeterLevelID1,b.MeterFormatName as MeterLevelID2,c.MeterFormatName as MeterLevelID3,d.MeterFormatName as MeterLevelID4 ,e.MeterFormatName as MeterLevelID5 ,Value,ValueString,RangeFrom,RangeTo from DSMCreationMeterDetail as M left outer join DSMMeterRegistry as a on M.MeterLevelID1=a.MeterFormatIDPK left outer join DSMMeterRegistry as b on M.MeterLevelID2=b.MeterFormatIDPK left outer join DSMMeterRegistry as c on M.MeterLevelID3=c.MeterFormatIDPK left outer join DSMMeterRegistry as d on M.MeterLevelID4=d.MeterFormatIDPK left outer join DSMMeterRegistry as e on M.MeterLevelID5=e.MeterFormatIDPK where DSMCreationID=?"
				+ " order by MeterReadingID";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(taskId) });
		return c;
	}

	public Cursor DSMLSworkorderno(String DSMLSid) {
		String query = "select DSMWoNo from DSMCreationAsset where DSMCreationAssetIDPK=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(DSMLSid) });
		return c;
	}

	public Cursor dsmstatus(String metervalue) {
		// Takes a MeterReadingID, not a DSMCreationID, so it returns the rows for one reading.
		String query = "Select _id,MeterReadingID,RangeFrom,RangeTo,Remarks,Value,MeterLevelID1,MeterLevelID2,MeterLevelID3,MeterLevelID4,MeterLevelID5,DefaultValue,ValueString,PreviousValue,MeterFormatDetailIDPK from DSMCreationMeterDetail where MeterReadingID=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(metervalue) });
		return c;
	}

	public Cursor dsmstatusmetername(String meterlevel) {
		String query = "Select _id,MeterFormatName from DSMMeterRegistry where MeterFormatIDPK=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(meterlevel) });
		return c;
	}

	public Cursor dsmlsmeterindexof(String taskId) {
		// Uses the same filter and order as getDSMLSStatus, so index i here is the same reading as
		// index i there.
		String query = "Select _id,MeterReadingID from DSMCreationMeterDetail where DSMCreationID=?"
				+ " order by MeterReadingID  ";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(taskId) });
		return c;
	}

	public Cursor dsmlsstatusupdate(String id, String remarks, String vstring,
			String displayvalue) {
		// The row is keyed by MeterReadingID. id is the first parameter but is bound last, to
		// match the WHERE placeholder.
		String query = "UPDATE DSMCreationMeterDetail SET Remarks=?"
				+ ",ValueString=?,Value=?"
				+ " where MeterReadingID=?";
		String[] args = { String.valueOf(remarks), String.valueOf(vstring),
				String.valueOf(displayvalue), String.valueOf(id) };
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		Cursor cursor = db.rawQuery(query, args);
		return cursor;
	}

	public Cursor DSMLSstarttime(String date, String id) {
		String query = "UPDATE DSMCreationAsset SET StartTime = ?"
				+ " where DSMCreationAssetIDPK = ?";
		String[] args = { String.valueOf(date), String.valueOf(id) };
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		Cursor cursor = db.rawQuery(query, args);
		return cursor;
	}

	public Cursor updateDSMLSremark(String id, String remark, String date) {
		// Sets WoStatus to 'Completed', which removes the asset from every WoStatus='' query
		// above.
		String query = "update DSMCreationAsset set Remarks = ?"
				+ ", EndTime =?"
				+ ",Wostatus = 'Completed' where DSMCreationAssetIDPK =?";
		String[] args = { String.valueOf(remark), String.valueOf(date),
				String.valueOf(id) };
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		Cursor cursor = db.rawQuery(query, args);
		return cursor;
	}

	public Cursor updateDSMLSremark(String id, String date) {
		// Same as the three-argument overload except that Remarks is left as stored.
		String query = "update DSMCreationAsset set  EndTime =?"
				+ ",Wostatus = 'Completed' where DSMCreationAssetIDPK =?";
		String[] args = { String.valueOf(date), String.valueOf(id) };
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, args);
		Cursor cursor = db.rawQuery(query, args);
		return cursor;
	}

	public Cursor DSMLS(String DSMLSid) {
		// sign is a constant '0' column added to every row. It is not stored in the table.
		String query = "select *,'0' as sign from DSMCreationAsset where DSMCreationAssetIDPK=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(DSMLSid) });
		return c;
	}

	public Cursor DSMLSdetails(String DSMLSid) {
		String query = "select * from DSMCreationMeterDetail where DSMCreationID=?";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(DSMLSid) });
		return c;
	}

	public void updateDSMLSOffline(String DSMLSid, String userID) {
		// Queues the work for later upload under WorkType 'DSMLS'. This statement does no
		// duplicate check, so each call adds a row.
		String query = "insert into Offline (WorkType,WorkID,UserID) values ('DSMLS',?,?)";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query, new String[] { String.valueOf(DSMLSid), String.valueOf(userID) });
	}

	public String[] getSpinnerContractName(String username) {
		// Distinct gives one entry per name, so equal names from different contracts collapse into
		// one. There is no ORDER BY, so the array follows SQLite's row order.
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct ContractName from spinner_item where UserID=?",
						new String[] { String.valueOf(username) });
		// On an empty cursor isAfterLast is true at once, the loop is skipped and an empty array
		// is returned. If the column were missing, getColumnIndex would return -1 and getString
		// would throw.
		contractName.moveToFirst();
		List<String> contractnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String contid = contractName.getString(contractName
					.getColumnIndex("ContractName"));
			contractnames.add(contid);
			contractName.moveToNext();
		}
		// The cursor is closed here, because only the copied strings leave the method.
		contractName.close();
		return contractnames.toArray(new String[contractnames.size()]);
	}

	public String[] getSpinnerContractNameDetail(String username) {
		// Reads spinner_contract, whereas getSpinnerContractName reads spinner_item.
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct ContractName from spinner_contract where UserID=?",
						new String[] { String.valueOf(username) });
		contractName.moveToFirst();
		List<String> contractnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String contid = contractName.getString(contractName
					.getColumnIndex("ContractName"));
			contractnames.add(contid);
			contractName.moveToNext();
		}
		contractName.close();
		return contractnames.toArray(new String[contractnames.size()]);
	}

	public Cursor getAllContractDetails(String username) {
		String query = "Select * from spinner_contract where UserID=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(username) });
		return cursor;

	}

	public Cursor getSpinnerContractID(String ContractName) {
		// Matches by name only, across all users, so a name shared by several contracts gives
		// several rows.
		String query = "Select Distinct ContractID from spinner_item where ContractName=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(ContractName) });
		return cursor;
	}

	public Cursor getSpinnerContractIDPK(String ContractName) {
		// Returns ContractIDPK from spinner_contract, the key used by the Detail variants.
		String query = "Select Distinct ContractIDPK from spinner_contract where ContractName=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(ContractName) });
		return cursor;
	}
	public Cursor getBDMCheckpointDetsils(String ComplaintID){
		String query="SELECT Remarks from hdbdmcheckpointdetails where  ComplaintID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor=db.rawQuery(query, new String[] { String.valueOf(ComplaintID) });
		return cursor;

	}

	public String[] getSpinnerLocationName(String username) {
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct LocalityName from spinner_item where UserID=?",
						new String[] { String.valueOf(username) });
		contractName.moveToFirst();
		List<String> locationnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("LocalityName"));
			locationnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return locationnames.toArray(new String[locationnames.size()]);
	}
	/*************************contract_id****************/

	public String[] getSpinnerLocationName_(String contract_id) {
		// The filter is on ContractID, not UserID, so this lists localities for one contract.
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct LocalityName from spinner_item where ContractID=?",
						new String[] { String.valueOf(contract_id) });
		contractName.moveToFirst();
		List<String> locationnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("LocalityName"));
			locationnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return locationnames.toArray(new String[locationnames.size()]);
	}

	public String[] getSpinnerLocationNameDetail(String username) {
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct LocalityName from spinner_location where UserID=?",
						new String[] { String.valueOf(username) });
		contractName.moveToFirst();
		List<String> locationnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("LocalityName"));
			locationnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return locationnames.toArray(new String[locationnames.size()]);
	}

	public Cursor getSpinnerLocationID(String LocationName) {
		// Matches by name only, so localities that share a name give several rows.
		String query = "Select Distinct LocalityID from spinner_item where LocalityName=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(LocationName) });
		return cursor;
	}

	public Cursor getSpinnerLocationIDPK(String LocationName) {
		String query = "Select Distinct LocalityIDPK from spinner_location where LocalityName=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(LocationName) });
		return cursor;
	}

	public String[] getSpinnerBuildingName(String username) {
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct BuildingName from spinner_item where UserID=?",
						new String[] { String.valueOf(username) });
		contractName.moveToFirst();
		List<String> buildingnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("BuildingName"));
			buildingnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return buildingnames.toArray(new String[buildingnames.size()]);
	}

	public String[] getSpinnerBuildingName_(String LocationName) {
		// Despite its name, the LocationName argument is compared with LocalityID, so callers must
		// pass an ID.
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct BuildingName from spinner_item where LocalityID=?",
						new String[] { String.valueOf(LocationName) });
		contractName.moveToFirst();
		List<String> buildingnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("BuildingName"));
			buildingnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return buildingnames.toArray(new String[buildingnames.size()]);
	}

	public String[] getSpinnerBuildingNameDetail(String username) {
		// Reads every row of spinner_building without a filter or Distinct, so repeated names are
		// kept.
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery("Select * from spinner_building", null);
		contractName.moveToFirst();
		List<String> buildingnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("BuildingName"));
			buildingnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return buildingnames.toArray(new String[buildingnames.size()]);
	}

	public Cursor getSpinnerBuildingID(String BuildingName) {
		String query = "Select Distinct BuildingID from spinner_item where BuildingName=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(BuildingName) });
		return cursor;
	}

	public Cursor getSpinnerBuildingIDDetail(String BuildingName) {
		String query = "Select Distinct BuildingIDPK from spinner_building where BuildingName=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(BuildingName) });
		return cursor;
	}

	public String[] getSpinnerFloorName(String username) {
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct FloorName from spinner_item where UserID=?",
						new String[] { String.valueOf(username) });
		contractName.moveToFirst();
		List<String> floornames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("FloorName"));
			floornames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return floornames.toArray(new String[floornames.size()]);
	}

	public String[] getSpinnerFloorName_(String buildingid, String localityid) {
		// Both IDs must match, so a floor is listed only under its own building and locality.
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct FloorName from spinner_item where BuildingID=? and LocalityID=?",
						new String[] { String.valueOf(buildingid),
								String.valueOf(localityid) });
		contractName.moveToFirst();
		List<String> floornames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String floorid = contractName.getString(contractName
					.getColumnIndex("FloorName"));
			floornames.add(floorid);
			contractName.moveToNext();
		}
		contractName.close();
		return floornames.toArray(new String[floornames.size()]);
	}

	public String[] getSpinnerFloorNameDetail(String buildingid,
			String localityid) {
		// Reads all floors in spinner_floor with Distinct. The filters used by
		// getSpinnerFloorName_ are not applied.
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct FloorName from spinner_floor ",
						null);
		contractName.moveToFirst();
		List<String> floornames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String floorid = contractName.getString(contractName
					.getColumnIndex("FloorName"));
			floornames.add(floorid);
			contractName.moveToNext();
		}
		contractName.close();
		return floornames.toArray(new String[floornames.size()]);
	}

	public Cursor getSpinnerFloorID(String FloorName, String BuildingID) {
		// The building narrows the match, because floor names such as a level number repeat across
		// buildings.
		String query = "Select Distinct FloorID from spinner_item where FloorName=?"
				+ " and BuildingID=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(FloorName),
				String.valueOf(BuildingID) });
		return cursor;
	}

	public Cursor getSpinnerFloorIDDetail(String FloorName, String BuildingID) {
		// The BuildingID argument is compared with BuildingIDPK, so it must come from the
		// spinner_building key.
		String query = "Select Distinct FloorIDPK from spinner_floor where FloorName=?"
				+ " and BuildingIDPK=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(FloorName),
				String.valueOf(BuildingID) });
		return cursor;
	}

	public String[] getSpinnerSpotName(String username) {
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct SpotName from spinner_item where UserID=?",
						new String[] { String.valueOf(username) });
		contractName.moveToFirst();
		List<String> spotnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("SpotName"));
			spotnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return spotnames.toArray(new String[spotnames.size()]);
	}

	public String[] getSpinnerSpotName_(String floorid, String buildingid,
			String localityid) {
		// All three IDs must match before a spot name is listed.
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select Distinct SpotName from spinner_item where FloorID=?"
								+ " and BuildingID=?"
								+ " and LocalityID=?",
						new String[] { String.valueOf(floorid),
								String.valueOf(buildingid),
								String.valueOf(localityid) });
		contractName.moveToFirst();
		List<String> spotnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("SpotName"));
			spotnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return spotnames.toArray(new String[spotnames.size()]);
	}

	public String[] getSpinnerSpotNameDetail(String floorid, String buildingid,
			String localityid) {
		Cursor contractName = DBHelper.getReadableDatabase()
				.rawQuery(
						"Select *  from spinner_spot", null);
		contractName.moveToFirst();
		List<String> spotnames = new ArrayList<String>();
		while (!contractName.isAfterLast()) {
			String id = contractName.getString(contractName
					.getColumnIndex("SpotName"));
			spotnames.add(id);
			contractName.moveToNext();
		}
		contractName.close();
		return spotnames.toArray(new String[spotnames.size()]);
	}

	public Cursor getSpinnerSpotID(String SpotName) {
		// Matches by name only, so spots that share a name on different floors give several rows.
		String query = "Select Distinct SpotID from spinner_item where SpotName=?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(SpotName) });
		return cursor;
	}

	/*
	 * Each method fetches the database from DBHelper and stores it in db, so DBHelper must be set
	 * before any call. Every method that returns a Cursor leaves closing it to the caller. Arguments
	 * pass through String.valueOf, so a null argument is bound as the text "null" and matches no real
	 * value instead of failing at bind time.
	 */

    public Cursor getSpinnerSpotIDDetail(String SpotName) {
        String query = "Select Distinct SpotIDPK from spinner_spot where SpotName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(SpotName)});
    }

    public Cursor getSPRootCauseID(String RootCauseName) {
        String query = "Select Distinct RootCauseID from hdccmrootcause where RootCauseName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(RootCauseName)});
    }

    public String[] getSPRootCauseName() {
        String query = "Select Distinct RootCauseName from hdccmrootcause ";
        Cursor cursor = DBHelper.getReadableDatabase().rawQuery(query, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty array is returned. A NULL name is added as null.
        cursor.moveToFirst();
        List<String> listdata = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            int col = cursor.getColumnIndex("RootCauseName");
            listdata.add(cursor.getString(col));
            cursor.moveToNext();

        }
        cursor.close();

        String[] array = new String[listdata.size()];
        listdata.toArray(array);
        return array;
    }

    public Cursor getTaglistData() {
        // A NULL RFID makes the != test not true, so rows with NULL RFID are left out as well as
        // empty ones.
        String query = "Select * from asset_taglist where RFID!=''";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }


    public Cursor getHDCCMSelectedsecondaryemp(String EmpId, String ID) {
        // EmpId is compared with the employeename column.
        String query = "Select * from hdccmselectedsecondaryemp  where employeename =? and ID =?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(EmpId), String.valueOf(ID)});
    }

    public Cursor getTaglistDataMapping() {
        // Matches only an empty RFID. Rows whose RFID is NULL are not returned, because = with
        // NULL is never true.
        String query = "Select * from asset_taglist where RFID ='" + "" + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getMappedTagCount() {
        // The caller reads the count with getCount. The query returns the same rows as
        // getTaglistData.
        String query = "Select * from asset_taglist where RFID !='" + "" + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getOverallTagCount() {
        String query = "Select * from asset_taglist ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }


    public Cursor getMappedTagDetails() {
        String query = "Select * from asset_taglist  where MappedStatus='1'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getReplaceTagDetails() {
        String query = "Select * from asset_taglist  where RFID !='" + "" + "' and RFID IS NOT NULL";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getCheckTagAvilalble(String rfidtag) {
        String query = "Select * from asset_taglist  where RFID=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(rfidtag)});
    }

    public Cursor UpdateMatched(String RFTag) {
        String query = "UPDATE asset_taglist SET MatchedAsset='1' where RFID=?";
        String[] args = {String.valueOf(RFTag)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        // The UPDATE is applied by execSQL. The returned cursor wraps the same UPDATE, has no
        // result columns, and SQLite runs the statement again when the cursor is first read
        // (getCount, moveToFirst). Because it sets a fixed value, a second run leaves the same
        // state. Callers should close the cursor.
        return db.rawQuery(query, args);
    }

    public Cursor UpdateMisplacedAsset(String RFTag) {
        String query = "UPDATE asset_taglist SET MisplacedAsset='1' where RFID=?";
        String[] args = {String.valueOf(RFTag)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor Update_MisplacedTag(String servertag) {
        String query = "UPDATE store_tagno SET MatchedTag='1' where ScannedTag=?";
        String[] args = {String.valueOf(servertag)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(query, args);
        return db.rawQuery(query, args);
    }

    public Cursor getMatchedTagDetails() {
        String query = "Select * from asset_taglist  where MatchedAsset='1'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getMisPlacedTagDetails() {
        String query = "Select * from store_tagno where MatchedTag='0'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    public Cursor getMissedTagDetails() {
        String query = "Select * from asset_taglist  where MatchedAsset='0'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, null);
    }


    public Cursor getCheckpoin_RMExecutionData(String ID) {
        String query = "select * from rmbdmcheckpointdetails where ComplaintID =?";
        // A writable handle also serves reads here.
        db = DBHelper.getWritableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(ID)});
    }

    // DSMOS Flow
    public Cursor getDSMOSFrequency(String Employee_ID) {

        // CursorAdapter needs a column named _id. With GROUP BY FrequencyName, SQLite takes _id
        // from one row of each group, so it is not a stable key for the frequency. Rows with
        // WoStatus='' are the open ones; the update methods below set them to 'Completed'.
        String sqlQuery = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount "
                + "from DSMCreationAsset where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=? "
                + "group by FrequencyName";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(Employee_ID)});
    }

    public Cursor getDSMOSFrequency_With_ContractID_LocalityID(String Employee_ID, String ContractID, String locality_ID, String AssetID) {

        String sqlQuery = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount "
                + "  ,DSMWoNo " + "  from DSMCreationAsset where WoStatus='' and DSMTypeID=2 and ContractID =? and LocalityID =? " + " and " +
                "AllocatedEmployeeID=? and AssetID = ? " + "group by FrequencyName  ";
        // Only the query text is logged; the bound argument values do not appear in it.
        Log.i("Query", sqlQuery);
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(Employee_ID), String.valueOf(AssetID)});
    }

    public Cursor getDSMOSID(String Employee_ID, String ContractID, String locality_ID, String AssetID, String FrequencyName) {

        String sqlQuery = "Select _id,DSMCreationAssetIDPK  , DailySubmittalID , BuildingName "
                + " from DSMCreationAsset where WoStatus='' and DSMTypeID=2 and ContractID =? and LocalityID =? " + " and " +
                "AllocatedEmployeeID=? and AssetID = ? "
                + " and FrequencyName = ? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(Employee_ID), String.valueOf(AssetID), String.valueOf(FrequencyName)});
    }

    public Cursor getDSMOSID_LS(String Employee_ID, String ContractID, String locality_ID, String AssetID, String FrequencyName) {

        // Same as getDSMOSID except DSMTypeID is 3 instead of 2.
        String sqlQuery = "Select _id,DSMCreationAssetIDPK  , DailySubmittalID , BuildingName "
                + " from DSMCreationAsset where WoStatus='' and DSMTypeID=3 and ContractID =? " +
                "and LocalityID =? " + " and " +
                "AllocatedEmployeeID=? and AssetID = ? "
                + " and FrequencyName = ? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(Employee_ID), String.valueOf(AssetID), String.valueOf(FrequencyName)});
    }

    public Cursor getDSMOSFrequencyCompleted(String Employee_ID) {

        String sqlQuery = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount from DSMCreationAsset where WoStatus='Completed' and DSMTypeID=2 and AllocatedEmployeeID=?"
                + " group by FrequencyName";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(Employee_ID)});

    }

    public Cursor getDSMOSFrequencyCompleted_with_ContractID_LocalityID(String Employee_ID, String ContractID, String locality_ID, String AssetID) {

        String sqlQuery = "Select _id,FrequencyName,count(DSMCreationAssetIDPK) as FreqCount  " + " ,DSMWoNo" +
                " from DSMCreationAsset where WoStatus='Completed' and ContractID =? and LocalityID " +
                "=? and DSMTypeID=2 and AllocatedEmployeeID=? and AssetID = ? "
                + "group by FrequencyName";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(Employee_ID), String.valueOf(AssetID)});

    }

    public Cursor frequencyid(String FrequencyName) {

        // LIMIT 1 without ORDER BY returns the FrequencyID of an arbitrary matching row. It is
        // only meaningful if all rows with one FrequencyName share a FrequencyID.
        String sqlQuery = "Select _id,FrequencyID from DSMCreationAsset where FrequencyName=? Limit 1";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(FrequencyName)});
    }

    public Cursor getDSMOSBuilding(String freque_name, String employeeID) {

        // BuildingName is aliased to _id for CursorAdapter. DISTINCT applies to the whole selected
        // row, so one building with two DailySubmittalID values gives two rows with the same _id.
        String sqlQuery = "Select Distinct BuildingName as _id,DailySubmittalID,BuildingName,FrequencyName from "
                + "DSMCreationAsset where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=? and FrequencyName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(freque_name)});

    }


    public Cursor getDSMOSBuilding_With_ContractID_LocalityID(String freque_name, String employeeID, String ContractID, String locality_ID) {

        String sqlQuery = "Select Distinct BuildingName as _id,DailySubmittalID,BuildingName,FrequencyName from "
                + "DSMCreationAsset where WoStatus='' and DSMTypeID=2 and ContractID =? " +
                "and LocalityID =? and AllocatedEmployeeID=? and " +
                "FrequencyName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(ContractID), String.valueOf(locality_ID),
                String.valueOf(employeeID), String.valueOf(freque_name)});

    }

    public Cursor getDSMOSAsset(String submittalID, String employeeID, String freque_name, String BuildingName) {

        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName "
                + "from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=?"
                + " and FrequencyName=?"
                + " and DailySubmittalID=? and BuildingName=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(freque_name),
                String.valueOf(submittalID), String.valueOf(BuildingName)});
    }

    public Cursor getDSMOSAsset_with_ContractID_LocalityID(String submittalID, String employeeID, String freque_name, String BuildingName,
                                                           String contractID, String localityID) {

        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName "
                + "from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=?"
                + " and FrequencyName=?"
                + " and DailySubmittalID=? " + " and " + " DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? " + " and"
                + "  DSMCreationAsset.BuildingName =?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(freque_name),
                String.valueOf(submittalID), String.valueOf(contractID), String.valueOf(localityID),
                String.valueOf(BuildingName)});
    }

    public Cursor DSMOSWoAssetCount(String employeeID, String ContractID, String locality_ID) {
        // There is no WoStatus filter, so WoCount counts open and completed work orders together.
        // Columns outside the GROUP BY list (_id, DSMCreationAssetIDPK) come from one row of each
        // group.
        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName  ,  count(DSMCreationAssetIDPK) as WoCount "
                + " from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where  "
                + "DSMTypeID=2 and AllocatedEmployeeID=? " +
                " and " +
                " DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? " +
                "group by DSMCreationAsset.AssetID ,   assettagno , assetname , DSMCreationAsset.BuildingName";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(ContractID),
                String.valueOf(locality_ID)});
    }

    public Cursor DSMLSWoAssetCount(String employeeID, String ContractID, String locality_ID) {
        // Same query as DSMOSWoAssetCount, but with DSMTypeID 3 instead of 2.
        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName  ,  count(DSMCreationAssetIDPK) as WoCount "
                + " from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where  "
                + "DSMTypeID=" + 3 +
                " and AllocatedEmployeeID=? " +
                " and " +
                " DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? " +
                "group by DSMCreationAsset.AssetID ,   assettagno , assetname , DSMCreationAsset.BuildingName";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(ContractID),
                String.valueOf(locality_ID)});
    }

    public Cursor getDSMOSAsset_from_assettagno_with_ContractID_LocalityID(String tagno, String submittalID, String employeeID, String freque_name, String BuildingName,
                                                                           String ContractID, String locality_ID) {

        String sqlQuery = "Select Distinct DSMCreationAsset._id,DSMCreationAssetIDPK,DSMCreationAsset.AssetID,assettagno,assetname,DSMCreationAsset.BuildingName "
                + "from DSMCreationAsset inner join smiasset on DSMCreationAsset.AssetID = smiasset.assetid where WoStatus='' and DSMTypeID=2 and AllocatedEmployeeID=?"
                + " and smiasset.assettagno like ?"
                + " and "
                + " FrequencyName=?"
                + " and DailySubmittalID=? " + " and " + " DSMCreationAsset.ContractID =? and DSMCreationAsset.LocalityID =? " + " and"
                + "  DSMCreationAsset.BuildingName =?";
        db = DBHelper.getReadableDatabase();
        // The tag text is wrapped in % on both sides, so any assettagno containing it matches. A %
        // or _ typed by the user acts as a wildcard, and SQLite LIKE ignores case for ASCII
        // letters. A null tagno becomes "%null%".
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), "%" + tagno + "%",
                String.valueOf(freque_name), String.valueOf(submittalID), String.valueOf(ContractID),
                String.valueOf(locality_ID), String.valueOf(BuildingName)});
    }

    public Cursor getDSMOSAssetID(String submittalID, String employeeID, String freque_name, String BuildingName) {

        // Ordering by DSMCreationAssetIDPK makes LIMIT 1 pick the open row with the lowest primary
        // key.
        String sqlQuery = "Select DSMCreationAsset.AssetID from DSMCreationAsset where WoStatus='' and  DSMTypeID=2 and  "
                + "AllocatedEmployeeID=?"
                + " and FrequencyName=?"
                + " and BuildingName=? and DailySubmittalID=?"
                + " order by DSMCreationAssetIDPK Limit 1";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(employeeID), String.valueOf(freque_name),
                String.valueOf(BuildingName), String.valueOf(submittalID)});
    }

    public Cursor getDSMOSAssetTagno(String AssetID) {

        String sqlQuery = "Select assettagno from smiasset where assetid=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(AssetID)});
    }

    public Cursor dsmosstatus(String _id) {
        String sqlQuery = "Select _id,Remarks,Value,OperationStatus,EndValue,ActionTaken from DSMOperationStatusDetail where  DSMCreationID=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(_id)});
    }

    public Cursor dsmosdailysubmiitalindexof(String id, String FrequencyName, String AllocatedEmployeeID, String BuildingName) {

        String sqlQuery = "Select DSMCreationAsset._id,DSMCreationAssetIDPK from DSMCreationAsset where BuildingName=? and DailySubmittalID=? and FrequencyName=? and AllocatedEmployeeID=? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlQuery, new String[]{String.valueOf(BuildingName), String.valueOf(id),
                String.valueOf(FrequencyName), String.valueOf(AllocatedEmployeeID)});
    }

    public Cursor dsmosstatusupdate(String _id, String remarks, String EndValue, String ActionTaken,
                                    String Value, String OperationStatus, String RCID) {
        // The table name differs only in case from DSMOperationStatusDetail, which SQLite treats
        // as the same table. Every detail row for the DSMCreationID is overwritten.
        String sqlQuery = "UPDATE DSMoperationStatusDetail SET Remarks=?,EndValue=?"
                + ",ActionTaken=?,Value=?,OperationStatus=?,RunningCheckStatusID=?"
                + " where DSMCreationID=?";
        String[] args = {String.valueOf(remarks), String.valueOf(EndValue), String.valueOf(ActionTaken),
                String.valueOf(Value), String.valueOf(OperationStatus), String.valueOf(RCID), String.valueOf(_id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(sqlQuery, args);
        return db.rawQuery(sqlQuery, args);
    }

    public Cursor dsmosstatusupdateinasset(String id) {

        // This marks a single asset row by primary key. updateDSMOSremark instead completes every
        // row of one work order and frequency.
        String sqlQuery = "UPDATE DSMCreationAsset SET WoStatus='Completed'where DSMCreationAssetIDPK=?";
        String[] args = {String.valueOf(id)};

        db = DBHelper.getWritableDatabase();
        db.execSQL(sqlQuery, args);
        return db.rawQuery(sqlQuery, args);
    }

    public Cursor dsmosstatusused() {

        // Text comparison in SQLite is case-sensitive by default, so only status names spelled
        // exactly 'OK' or 'NOT OK' are returned.
        String Query = "select _id,checkstatusid,checkstatusname from status where checkstatusname in ('OK','NOT OK')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(Query, null);
    }

    public Cursor dsmosgetassetid(String _id) {

        String Query = "select _id,AssetID from DSMCreationAsset where  DSMCreationAssetIDPK=? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(Query, new String[]{String.valueOf(_id)});
    }

    public Cursor dsmosgettagno(String _id) {
        String Query = "select _id,assettagno from smiasset where assetid=? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(Query, new String[]{String.valueOf(_id)});
    }

    /**
     * Counts rows of the work order and frequency that are still open; 0 means every row is
     * completed. freqid is compared against FrequencyName, so it must hold the name, not an id.
     */
    public int dsmosstatusCheck(String id, String freqid) {

        int value = 0;
        String query = "select * from DSMCreationAsset where DSMWoID=?"
                + " and FrequencyName=? and WoStatus=''";
        db = DBHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id), String.valueOf(freqid)});

        value = cursor.getCount();

        cursor.close();
        return value;

    }

    /**
     * Completes every row of the work order with this frequency in one statement. Wostatus names
     * the same column as WoStatus because SQLite identifiers are case-insensitive.
     */
    public Cursor updateDSMOSremark(String id, String remark, String stime,
                                    String freqid) {

        String Query = "update DSMCreationAsset set Remarks=?"
                + ",EndTime=?,Wostatus='Completed' where DSMWoID=?"
                + " and FrequencyName=?";
        String[] args = {String.valueOf(remark), String.valueOf(stime), String.valueOf(id), String.valueOf(freqid)};
        db = DBHelper.getWritableDatabase();

        db.execSQL(Query, args);

        return db.rawQuery(Query, args);
    }

    /**
     * Same as the four-argument overload, but Remarks is left unchanged.
     */
    public Cursor updateDSMOSremark(String id, String stime, String freqid) {

        String Query = "update DSMCreationAsset set EndTime=?"
                + ",Wostatus='Completed' where DSMWoID=?"
                + " and FrequencyName=?";
        String[] args = {String.valueOf(stime), String.valueOf(id), String.valueOf(freqid)};
        db = DBHelper.getWritableDatabase();

        db.execSQL(Query, args);

        return db.rawQuery(Query, args);
    }

    public Cursor DSMOSstarttime(String starttime, String WoID) {
        // Sets StartTime on every row of the work order, whatever its frequency or status.
        String Query = "UPDATE DSMCreationAsset SET StartTime = ? where DSMWoID=?";
        String[] args = {String.valueOf(starttime), String.valueOf(WoID)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(Query, args);
        return db.rawQuery(Query, args);
    }


    public Cursor getDSMOS_DSMWoIDFrequencyName(String id) {

        String query = "select DSMWoID,FrequencyName from DSMCreationAsset where DSMCreationAssetIDPK = ? ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(id)});

    }

    public Cursor DSMOS(String Woid, String freqname) {

        // Every returned row gets an extra sign column holding '0'.
        String Query = "select *,'0' as sign from DSMCreationAsset where DSMWoID=? and FrequencyName=?";
        db = DBHelper.getReadableDatabase();

        return db.rawQuery(Query, new String[]{String.valueOf(Woid), String.valueOf(freqname)});
    }

    public Cursor getDSMOSWoID(String dailysubmittalid) {

        String query = "select DSMWoID from DSMCreationAsset where DailySubmittalID=?";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(query, new String[]{String.valueOf(dailysubmittalid)});

    }

    // DSMCreationAssetIDPK is a comma-separated id list placed inside IN (...)
    public Cursor DSMOSDetail(String DSMCreationAssetIDPK, String freqName) {

        // Only freqName is bound as a parameter. The id list is pasted as SQL text into both IN
        // lists, so it must hold only ids separated by commas. A row is returned only when its
        // DSMCreationID is in the list and the matching DSMCreationAsset row has the given
        // FrequencyName.
        String Query = "select * from DSMOperationStatusDetail where DSMCreationID in ("
                + DSMCreationAssetIDPK
                + ") and DSMCreationID in (select DSMCreationAssetIDPK from DSMCreationAsset where DSMCreationAssetIDPK in ("
                + DSMCreationAssetIDPK + ") and FrequencyName=?)";
        db = DBHelper.getReadableDatabase();

        return db.rawQuery(Query, new String[]{String.valueOf(freqName)});
    }

    public void updateDSMOSOffline(String DSMCreationAssetIDPK, String CompanyID, String Frequency_name) {

        // WorkType is always 'DSMOS'. CompanyID is stored in UserID and Frequency_name in
        // FrequencyID. Repeated calls insert repeated rows.
        String Query = "insert into Offline (WorkType,WorkID,UserID,FrequencyID)"
                + " values ('DSMOS',?,?,?)";

        db = DBHelper.getWritableDatabase();
        db.execSQL(Query, new String[]{String.valueOf(DSMCreationAssetIDPK), String.valueOf(CompanyID),
                String.valueOf(Frequency_name)});
    }

    public Cursor dsmosorderok(String id) {
        String Query = "UPDATE DSMCreationAsset SET OrderNo = 'OK' where DSMCreationAssetIDPK = ?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(Query, args);
        return db.rawQuery(Query, args);
    }

    public Cursor dsmosordernotok(String id) {
        String Query = "UPDATE DSMCreationAsset SET OrderNo = 'NOTOK' where DSMCreationAssetIDPK = ?";
        String[] args = {String.valueOf(id)};
        db = DBHelper.getWritableDatabase();
        db.execSQL(Query, args);
        return db.rawQuery(Query, args);
    }


    public Cursor ppmworkorder_id() {
        String query = "";
        // If opening the database throws, the exception is only logged and rawQuery runs on
        // whatever db held before, which is null on the first call.
        try {
            query = "SELECT  ppmid  FROM  ppm";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor hdccmworkorder_id() {
        String query = "";
        try {
            query = "SELECT  BDMWorkOrderID   FROM  hdccm";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor hdbdmworkorder_id() {
        String query = "";
        try {
            query = "SELECT  bdmid    FROM  hdbdm";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor dsmworkorder_id() {
        String query = "";
        try {
            query = "SELECT  DSMCreationAssetIDPK    FROM  DSMCreationAsset";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor rmccmworkorder_id() {
        String query = "";
        try {
            query = "SELECT  BDMWorkOrderID    FROM  rmccm";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public Cursor rmbdmworkorder_id() {
        String query = "";
        try {
            query = "SELECT   bdmid   FROM  rmbdm ";
            db = DBHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
        return db.rawQuery(query, null);
    }

    public String Get_Picture_Name(String type, String ID) {

        String Query = "SELECT  Imagebasesixtyfour  FROM PictureCount  where  Type =?  and Ids = ? ";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(type), String.valueOf(ID)});
        // The string "0" is returned when no picture row exists, so callers must test for "0"
        // rather than null. A matching row with a NULL column yields null.
        String picname = "0";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            picname = cursor.getString(0);
            cursor.close();
        } else {
            picname = "0";
        }
        return picname;
    }

    public Cursor deleteofflinedata() {

        // Clears queued rows of every WorkType, not only DSMOS.
        String Query = "delete from Offline";
        db = DBHelper.getWritableDatabase();
        db.execSQL(Query);
        // Rerunning the DELETE when the cursor is read changes nothing on an already empty table.
        return db.rawQuery(Query, null);

    }

	/*
	 * Database access and URL-building methods for the app's server and local
	 * endpoints, along with helpers that read and write the arrival, barcode,
	 * material and stock tables.
	 */
	
	// UPLOAD DATA URL
	public String Upload1(String serverflag) {

		if (serverflag.equalsIgnoreCase("1S")) {
			return upload_url;
		} else {
			return upload_url;
		}

	}

	/**
	 * Methods that return a Cursor leave it open, and the caller has to close it.
	 */
	public Cursor Assetidforutility(String assetcode) {
		String sql = "select assetid from smiasset where barcode=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[] { assetcode });
	}

	public Cursor barcode(String assetid) {
		String sql = "select barcode from smiasset where barcode=?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[] { assetid });
	}

	public String Technician_PPM_wo_Asset_SubComponentDet_Download_URL(
			String serverflag) {
		// Only "1S", matched ignoring case, selects serverurl; any other flag selects localurl. A
		// null flag throws NullPointerException.
		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/AssetSubComponentDet.php?assetid=";
		} else {
			return "https://" + localurl + "/AssetSubComponentDet.php?assetid=";
		}
	}

	public Cursor SelectPicture(String type) {
		String sql = "select Filename from PictureCount where Type = ?";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(sql, new String[] { type });
	}

	public void PictureCountUpdate() {
		db = DBHelper.getWritableDatabase();
		// Every config row whose count is '1' becomes '2'. Rows holding any other count are left
		// unchanged.
		db.execSQL("UPDATE config SET count = '2' WHERE count = '1'");
	}

	// FCM token registration URL
	public String FCM_USER_TOKEN_UPDATION_URL(String serverflag) {

		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/FCMTokenRegistration/";

		} else {
			return "https://" + localurl + "/FCMTokenRegistration/";
		}
	}

	// FCM token registration URL on the server
	public String FCM_USER_TOKEN_UPDATION_URL() {
		// This overload always targets serverurl, whatever server flag other callers use.
		return "https://" + serverurl + "/FCMTokenRegistration/";

	}

	public String AssetHistory(String assetid) {
		// AssetHistory, AssetUpcomming, AssetHistoryBDM and MapNavigation take no flag and always
		// use serverurl. The id is appended without encoding.
		String assethistory = "https://" + serverurl + "/AssetHistory.php?AssetID=" +assetid ;
		return assethistory;
	}

	public String AssetUpcomming(String assetid) {
		String AssetUpcomming = "https://" + serverurl + "/AssetUpcomming.php?AssetID=" + assetid ;
		return AssetUpcomming;
	}


	public String AssetHistoryBDM(String assetid) {
		String assethistory = "https://" + serverurl + "/AssetHistoryBDM.php?AssetID=" +assetid ;
		return assethistory;
	}


	public String LocalityRegistry(String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return https(serverurl) + "/Scripts/Location_1/";

		} else {
			return https(localurl) + "/Scripts/Location_1/";
		}
	}

	// The legacy builders put "https://" before the server address; the configured address
	// (serverurl, localurl) already carries its scheme, e.g. http://host/fm/Reach, and keeps it.
	static String https(String url) {
		return url.contains("://") ? url : "https://" + url;
	}

	// WEB SERVICE URL
	public String URL1(String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return https(serverurl) + "/droidservice.asmx";
		} else {
			return https(localurl) + "/droidservice.asmx";
		}
	}

	public String DownloadURL1(String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return https(serverurl) + "/Scripts/Location_1/ZipFolder/";
		} else {
			return https(localurl) + "/Scripts/Location_1/ZipFolder/";
		}
	}

	public String DownloadURL1(String contracttype, String companyname,
			String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			// The contract type and company name are joined into the path as given. For type "2"
			// and name "X", the path ends in "/Contract_2_X/".
			return https(serverurl) + "/Scripts/Location_1/Contract_"+ contracttype + "_" + companyname + "/";
		} else {
			return https(localurl) + "/Scripts/Location_1/Contract_"+ contracttype + "_" + companyname + "/";
		}
	}

	public String backgroundservice1(String assetid, String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/smartfmalert.php/?id=" + assetid;

		} else {
			return "https://" + localurl + "/smartfmalert.php/?id=" + assetid;
		}
	}

	// INTIME , ATTENDANCE RECORD URL
	public String Attendanceintime(String userid, String intime, String type,
			double latt, double lgt, String today, String serverflag) {

		String intimeurl;
		if (serverflag.equalsIgnoreCase("1S")) {

			// Only spaces are encoded, so "09 30" is sent as "09%2030". Other characters such as
			// '&' in a value pass through unchanged and would split the query.
			intimeurl = ("https://" + serverurl
					+ "/AttendaceNew.php/?userid=" + userid + "&intime="
					+ intime + "&type=" + type + "&latitude=" + latt
					+ "&longitude=" + lgt + "&date=" + today).replaceAll(" ",
					"%20");
			Log.v("IN TIME PRESS URL DS", intimeurl);
		} else {
			intimeurl = ("https://" + localurl + "/AttendaceNew.php/?userid="
					+ userid + "&intime=" + intime + "&type=" + type
					+ "&latitude=" + latt + "&longitude=" + lgt + "&date=" + today)
					.replaceAll(" ", "%20");
			Log.v("IN TIME PRESS URL LS", intimeurl);

		}
		return intimeurl;
	}

	// CATEGORY TYPE URL
	public String target_type_download(String hdid, String serverflag) {

		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/typeshow.php?ccmComplaintsid=" + hdid;
		} else {
			return "https://" + localurl + "/typeshow.php?ccmComplaintsid=" + hdid;
		}

	}

	// RM TYPE CATEGORY URL
	public String target_type_download_rm(String hdid, String serverflag) {

		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/TypeshowRm.php?ccmComplaintsid=" + hdid;
		} else {
			return "https://" + localurl + "/TypeshowRm.php?ccmComplaintsid=" + hdid;
		}

	}

	// RM SUPPLIMENTRY COST URL
	public String rm_sup_cost_download(String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/RmSupplimentryRegistryMaster.php";

		} else {
			return "https://" + localurl + "/RmSupplimentryRegistryMaster.php";
		}
	}

	// CCM SUPPLEMENTRY COST DOWNLOAD URL
	public String hd_sup_cost_download(String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/CCMSupplimentryRegistryMaster.php";
		} else {
			return "https://" + localurl + "/CCMSupplimentryRegistryMaster.php";
		}
	}

	// CONTRACT LOCATION URL
	public String incident_input_php_download(String serverflag, String typeid,
			String contractid, String localityid, String buildingid,
			String floorid, String spotid, String wingid) {

		if (serverflag.equalsIgnoreCase("1S")) {
			// The query parameters come in a fixed order that does not follow the order of the
			// method arguments. The server flag is the first argument here, not the last.
			return "https://" + serverurl + "/ContractLocation.php?TypeID="
					+ typeid + "&ContractID=" + contractid + "&LocalityID="
					+ localityid + "&BuildingID=" + buildingid + "&FloorID="
					+ floorid + "&SpotID=" + spotid + "&WingID=" + wingid;

		} else {
			return "https://" + localurl + "/ContractLocation.php?TypeID="
					+ typeid + "&ContractID=" + contractid + "&LocalityID="
					+ localityid + "&BuildingID=" + buildingid + "&FloorID="
					+ floorid + "&SpotID=" + spotid + "&WingID=" + wingid;

		}
	}

	// OUTTIME , ATTENDANCE RECORD URL
	public String Attendanceouttime(String userid, String outtime, String type,
			double latt, double lgt, String today, String serverflag) {
		String outtimeurl;
		if (serverflag.equalsIgnoreCase("1S")) {

			outtimeurl = ("https://" + serverurl
					+ "/AttendaceNew.php/?userid=" + userid + "&outtime="
					+ outtime + "&type=" + type + "&latitude=" + latt
					+ "&longitude=" + lgt + "&date=" + today).replaceAll(" ",
					"%20");
			Log.v("OUT TIME PRESS URL DS", outtimeurl);
		} else {
			outtimeurl = ("https://" + localurl + "/AttendaceNew.php/?userid="
					+ userid + "&outtime=" + outtime + "&type=" + type
					+ "&latitude=" + latt + "&longitude=" + lgt + "&date=" + today)
					.replaceAll(" ", "%20");
			Log.v("OUT TIME PRESS URL LS", outtimeurl);
		}
		return outtimeurl;

	}

	// BDM BARCODE ASSET DETAILS
	public String bdmassetURL(String barcode, String serverflag, String bdmid) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/BDMAsset.php/?barcode=" + barcode
					+ "&WoID=" + bdmid;
		} else {
			return "https://" + localurl + "/BDMAsset.php/?barcode=" + barcode
					+ "&WoID=" + bdmid;
		}
	}

	// BDM ASSET CHECKING
	public String bdm_barcode_URL(String barcode, String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return https(serverurl) + "/BDMAssetChecking.php/?AssetID="
					+ barcode;
		} else {
			return https(localurl) + "/BDMAssetChecking.php/?AssetID="
					+ barcode;
		}
	}

	public String getassetDetailsonLine(String assetcode, String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/AssetDetails.php?barcode="
					+ assetcode;
		} else {
			return "https://" + localurl + "/AssetDetails.php?barcode="
					+ assetcode;
		}
	}

	public String MapNavigation(String ccmorppmstatus, String ccmorppmid) {
		String URL = "https://" + serverurl + "/MapLocator/Navigation.php?WorkType=" + ccmorppmstatus + "&&WorkID=" + ccmorppmid;
		return URL;
	}

	// LOCAL OR SERVER URL VALIDATION FOR UPLOAD
	public String validateURL1(String filename, String filesize, String stationid, String splittedimage, String serverflag) {

		if (serverflag.equalsIgnoreCase("1S")) {
			// stationid is sent as workid and splittedimage as wotype. The query names differ from
			// the parameter names.
			return https(serverurl) + "/validatefile.php/?filename="
					+ filename + "&filesize=" + filesize + "&workid="
					+ stationid + "&wotype=" + splittedimage;

		} else {
			return https(localurl) + "/validatefile.php/?filename="
					+ filename + "&filesize=" + filesize + "&workid="
					+ stationid + "&wotype=" + splittedimage;
		}

	}

	// STANDBY WORKINPROGRESS UPLOADING
	@SuppressLint("NewApi")
	public void uploadStandby(String technicianid, String serverflag) {

		String webServiceUrl;
		if (serverflag.equalsIgnoreCase("1S")) {
			webServiceUrl = "https://" + serverurl + "/standby.php/?ids=";
		} else {
			webServiceUrl = "https://" + localurl + "/standby.php/?ids=";
		}
		String ids = "";
		db = DBHelper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"select ppmid from standbystatus where ppmid not in (select ppmid from ppm where endtime <> '')",
						null);
		// With no pending rows the server still gets one id, "0". Otherwise the ids are
		// comma-joined, so rows 5 and 7 give "ids=5,7".
		if (c.getCount() == 0) {
			ids = "0";
		} else {

			if (c.moveToFirst()) {

				do {
					ids += c.getString(0) + ",";

				} while (c.moveToNext());
				c.close();
			}

			// This drops the comma left after the last id. The string is only non-empty on this
			// branch, so the substring cannot go negative.
			ids = ids.substring(0, ids.length() - 1);
		}

		// permitAll lets the network call below run on the calling thread. On the main thread,
		// Android would otherwise throw NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(webServiceUrl + ids + "&staffid="
				+ technicianid);

		BasicResponseHandler responseHandler = new BasicResponseHandler();
		try {
			// Any failure is only printed, and the caller gets no sign of it. uploadStandby_II is
			// the variant that reports the outcome.
			httpclient.execute(httppost, responseHandler);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// STANDBY WORKINPROGRESS UPLOADING, REPORTING THE RESULT
	public String uploadStandby_II(String technicianid, String serverflag) {

		String webServiceUrl;
		if (serverflag.equalsIgnoreCase("1S")) {
			webServiceUrl = "https://" + serverurl + "/standby.php/?ids=";
		} else {
			webServiceUrl = "https://" + localurl + "/standby.php/?ids=";
		}
		String ids = "";
		db = DBHelper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"select ppmid from standbystatus where ppmid not in (select ppmid from ppm where endtime <> '')",
						null);
		if (c.getCount() == 0) {
			ids = "0";
		} else {

			if (c.moveToFirst()) {

				do {
					ids += c.getString(0) + ",";

				} while (c.moveToNext());
				c.close();
			}

			ids = ids.substring(0, ids.length() - 1);
		}

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(webServiceUrl + ids + "&staffid="
				+ technicianid);

		BasicResponseHandler responseHandler = new BasicResponseHandler();
		try {
			// BasicResponseHandler throws for a status of 300 or above, so an error status is
			// reported as "Error_..." as well. The response body is not read, and "SUCCESS" only
			// means no exception was thrown.
			httpclient.execute(httppost, responseHandler);
		} catch (ClientProtocolException e) {

			return "Error_" + e.getMessage();
		} catch (IOException e) {

			return "Error_" + e.getMessage();
		}
		return "SUCCESS";

	}

	// <= FTP FUNCTIONS => 
	public String FTP_HOSTNAME() {
		return ftp_host;
	}
	
	public int FTP_PORT() {
		return ftp_port;
	}
	
	public String FTP_USERNAME() {
		return ftp_username;
	}
	
	public String FTP_PASSWORD() {
		return ftp_password;

	}
	
	// LOCAL OR SERVER REACHABILITY CHECK: "L" OR "S" SUFFIX, "0" ON FAILURE
	public String CheckURL() {
		String result;
		try {
			String URL3 = https(localurl) + "/InternetCheck.php";
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(URL3);
			BasicResponseHandler responseHandler = new BasicResponseHandler();

			String response = httpclient.execute(httppost, responseHandler);
			// The reply must parse as an integer, and parsing then printing normalises it, so
			// "007" comes back as "7L". A NumberFormatException or IOException from the local
			// check falls through to the server check below.
			result = Integer.toString(Integer.parseInt(response)) + "L";
		} catch (ClientProtocolException e) {

			return "0";

		} catch (Exception i) {
			// Fall back to the server when the local check fails
			try {
				String URL3 = https(serverurl) + "/InternetCheck.php";
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(URL3);
				BasicResponseHandler responseHandler = new BasicResponseHandler();
				String response = httpclient.execute(httppost, responseHandler);
				// "S" marks an answer from the server, where "L" above marks one from the local
				// URL. Callers can tell the two apart only by this suffix.
				result = Integer.toString(Integer.parseInt(response)) + "S";

			} catch (ClientProtocolException g) {

				return "0";

			} catch (Exception j) {

				return "0";

			}
		}
		return result;

	}

	public void InsertMaterial_Master(String materialID, String materialcode,
			String materialname) {
		try {
			ContentValues cv;

			cv = new ContentValues();
			cv.put("MaterialID", materialID);
			cv.put("MaterialCode", materialcode);
			cv.put("MaterialName", materialname);
			db = DBHelper.getWritableDatabase();
			db.insert("materialmaster", null, cv);
			Log.i("ok", materialname);

		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}

	public String Arrival_On_site_picture_name(String RequestID) {
		
		String response = "0";
		
		String sqlQuery = "SELECT  Filename  FROM PictureCount  where  Type ='HD_CCM_ARRIVE'  and Ids = ? ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlQuery, new String[] { RequestID });

		// When no picture row exists the result is "0". When several exist, only the first is
		// returned.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			response = cursor.getString(0);

			cursor.close();
			return response;
		}
		return response;
	}


	public String CheckPPM_Remarks_Enter(String ppmid_empty_remarks) {

		String sql = "select remarks from ppm where ppmid = ? ";

		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { ppmid_empty_remarks });
		String result = "";

		// When no ppm row matches the result is "". A row whose remarks column is NULL yields
		// null.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			result = cursor.getString(0);

			cursor.close();
			return result;
		}
		return result;
	}

	// Seeds the arrival status table when it is empty
	public void Check_And_Insert_ArrivalStat() {
		db = DBHelper.getWritableDatabase();
		String insert_to_db, getcount = "select count(*) from ArrivalStat";

		Cursor mCount = db.rawQuery(getcount, null);
		// count(*) always returns exactly one row, so moveToFirst cannot fail here.
		mCount.moveToFirst();
		int count = mCount.getInt(0);
		mCount.close();

		// Seeding happens only when the table is empty. A table that already has some rows is
		// never topped up.
		if (count == 0) {

			// The label text goes in ArrivalStatID and the number in ArrivalStatName.
			// getArrived_Group and getArrived_GroupID read the columns that same way round.
			insert_to_db = "Insert into ArrivalStat(ArrivalStatID,ArrivalStatName) values ('Access denied','1')";
			db.execSQL(insert_to_db);
			insert_to_db = "Insert into ArrivalStat (ArrivalStatID,ArrivalStatName) values ('Waiting for permission','2')";
			db.execSQL(insert_to_db);
			insert_to_db = "Insert into ArrivalStat (ArrivalStatID,ArrivalStatName) values ('No one there','3')";
			db.execSQL(insert_to_db);
		}
	}

	public Cursor Take_Arrival_Data() {

		db = DBHelper.getReadableDatabase();
		return db.rawQuery("select _id , ArrivalStatID , ArrivalStatName  from  ArrivalStat ",
				null);
	}

	public String[] getArrived_Group() {

		Cursor cursor = DBHelper.getReadableDatabase().rawQuery(
				"Select _id , ArrivalStatID , ArrivalStatName  from  ArrivalStat ", null);

		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty array is returned.
		cursor.moveToFirst();
		ArrayList<String> array_list = new ArrayList<String>();
		while (cursor.isAfterLast() == false) {
			array_list.add(cursor
					.getString(cursor.getColumnIndex("ArrivalStatID")));
			cursor.moveToNext();
		}
		cursor.close();
		return array_list.toArray(new String[array_list.size()]);

	}

	public Cursor getArrived_GroupID(String GroupID) {
		String sql = "Select Distinct ArrivalStatName from ArrivalStat where ArrivalStatID=?";
		db = DBHelper.getReadableDatabase();

		return db.rawQuery(sql, new String[] { GroupID });

	}

	// Seeds the barcode status table when it is empty
	public void Check_And_Insert_BarcodeStat() {
		db = DBHelper.getWritableDatabase();
		String insert_to_db, getcount = "select count(*) from BarcodeStat";

		Cursor mCount = db.rawQuery(getcount, null);
		mCount.moveToFirst();
		int count = mCount.getInt(0);
		mCount.close();

		if (count == 0) {

			// Row '0' is the prompt entry shown first. getBarcode_GroupID maps a name back to its
			// ID by exact match, so the trailing space in this label is part of the key.
			insert_to_db = "Insert into BarcodeStat(BarcodeStatID,BarcodeStatName) values ('0','Select the item ')";
			db.execSQL(insert_to_db);
			insert_to_db = "Insert into BarcodeStat(BarcodeStatID,BarcodeStatName) values ('1','No Barcode')";
			db.execSQL(insert_to_db);
			insert_to_db = "Insert into BarcodeStat (BarcodeStatID,BarcodeStatName) values ('2','Barcode damaged')";
			db.execSQL(insert_to_db);
			insert_to_db = "Insert into BarcodeStat (BarcodeStatID,BarcodeStatName) values ('3','Wrong barcode placed')";
			db.execSQL(insert_to_db);

		}

	}

	public String[] getBarcode_Group() {

		Cursor cursor = DBHelper.getReadableDatabase()
				.rawQuery(
						"select _id , BarcodeStatID , BarcodeStatName  from  BarcodeStat ",
						null);

		cursor.moveToFirst();
		ArrayList<String> array_list = new ArrayList<String>();
		while (cursor.isAfterLast() == false) {
			array_list.add(cursor.getString(cursor.getColumnIndex("BarcodeStatName")));
			cursor.moveToNext();
		}
		cursor.close();
		return array_list.toArray(new String[array_list.size()]);

	}

	public Cursor getBarcode_GroupID(String GroupID) {
		String sql = "Select Distinct BarcodeStatID from BarcodeStat where BarcodeStatName=?";
		db = DBHelper.getReadableDatabase();

		return db.rawQuery(sql, new String[] { GroupID });

	}

	public void Update_Arrived_at_site(String BDMWorkOrderID) {
		// SQLite column names ignore case, so BDMWorkorderID here is the same column as
		// BDMWorkOrderID elsewhere. Every hdccm row with that ID is marked.
		String sql = "update hdccm set IsArrivedAtSite = '1'   where BDMWorkorderID = ?";
		{
			db = DBHelper.getWritableDatabase();
			db.execSQL(sql, new Object[] { BDMWorkOrderID });

		}
	}

	public void Update_Arrived_at_site_(String Complaintype,
			String BDMWorkOrderID) {
		String sql = "update hdccm set IsArrivedAtSite =  ?   where BDMWorkorderID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new Object[] { Complaintype, BDMWorkOrderID });
	}

	public Cursor hdccmupdateassetid_with_arrivestat(String assetid, String id,
			String arrivalstat) {
		String sql = "UPDATE hdccm SET AssetID = ? , ArrivalStat = ?   where BDMWorkOrderID = ?";
		db = DBHelper.getWritableDatabase();
		db.execSQL(sql, new Object[] { assetid, arrivalstat, id });

		return db.rawQuery(sql, new String[] { assetid, arrivalstat, id });
	}

	public String Attend_picture_name(String RequestID) {

		String response = "0";
		String sqlQuery = "SELECT  Filename  FROM PictureCount  where  Type ='HD_CCM_ATTEND'  and Ids = ? ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlQuery, new String[] { RequestID });

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			response = cursor.getString(0);

			cursor.close();
			return response;
		}
		return response;
	}

	public String TotalStockAvalilable() {
		String Stock = "0";
		db = DBHelper.getReadableDatabase();
		Cursor req = db.rawQuery(
				"select sum(Stock) AS Stock from hdccmmaterialallstorestock", null);
		// sum() over an empty table yields a single NULL row. In that case Stock becomes null, not
		// the "0" default.
		if (req.moveToFirst()) {
			do {
				Stock = req.getString(req.getColumnIndex("Stock"));
			} while (req.moveToNext());
			req.close();
		}
		return Stock;
	}


	public Cursor SHOW_ALL_STORE_MATERIAL_STOCK(String MaterialID) {
		String sql = null;
		try {
			sql = "select _id ,  StoreName , StoreID , WareHouseID , WareHouseName ,Stock  ,  MaterialID,WBS  from  hdccmmaterialallstorestock where MaterialID =?";

			db = DBHelper.getReadableDatabase();

		} catch (SQLException e) {

			Log.i(Build.TAGS, e.toString());
		}
		return db.rawQuery(sql, new String[] { MaterialID });
	}

	public void Insert_Selected_Material_For_Warehouse(String hdccmid,
			String MaterialID, String FromWarehouseID, String ToWareHouseID,
			String FromStoreID, String ToStoreID, String TransferQty,
			String UserID, String Status) {

		String insert = "insert into hdccmmaterialselectedstorestock (HDCCMID, MaterialID, UserID, FromStoreID, FromWareHouseID, ToStoreID, ToWareHouseID, Qty, Status) values (? , ? , ? , ? , ? , ? , ? , ? ,? )";

		// The statement runs on whatever database an earlier call left in db. The assignment after
		// it only affects later calls.
		db.execSQL(insert, new Object[] { hdccmid, MaterialID, UserID,
				FromStoreID, FromWarehouseID, ToStoreID, ToWareHouseID,
				TransferQty, Status });
		db = DBHelper.getWritableDatabase();
	}

	public void Update_Selected_Material_Status_Changed(String FromStoreID) {

		String insert = "update hdccmmaterialselectedstorestock set  Status = '1'  where FromStoreID = ? and Status = '0'  ";
		db.execSQL(insert, new Object[] { FromStoreID });
		db = DBHelper.getWritableDatabase();

	}

	public void Mat_Requested_status_cahnged(String HDID, String MaterialID) {
		String sql = "update hdccmmaterialrequestandissue  set  MatTransferStatus = '1'  where HDCCMID = ? and MaterialID = ? ";
		db.execSQL(sql, new Object[] { HDID, MaterialID });
		db = DBHelper.getWritableDatabase();
	}

	public void Mat_Requested_status_cahngedPPM(String PPMID, String MaterialID) {
		String sql = "update ppmmaterialrequestandissue  set  MatTransferStatus = '1'  where PPMID = ? and MaterialID = ? ";
		db.execSQL(sql, new Object[] { PPMID, MaterialID });
		db = DBHelper.getWritableDatabase();
	}
	public void Mat_Stockupdate(String HDID, String MaterialID, String availqty) {
		String sql = "update hdccmmaterialrequestandissue  set  AvailableQty = ?  where HDCCMID = ? and MaterialID = ? ";
		db.execSQL(sql, new Object[] { availqty, HDID, MaterialID });
		db = DBHelper.getWritableDatabase();

	}

	public void Mat_StockupdatePPM(String PPMID, String MaterialID, String availqty) {
		String sql = "update ppmmaterialrequestandissue  set  AvailableQty = ?  where PPMID = ? and MaterialID = ? ";
		db.execSQL(sql, new Object[] { availqty, PPMID, MaterialID });
		db = DBHelper.getWritableDatabase();

	}

	/*
	 * Local SQLite access for material requests, issues and transfers, plus builders for the server
	 * URLs. Each method fetches the database from DBHelper again and stores it in the shared db field.
	 */
	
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


	public Cursor selected_all_material_from_tempppm(String PPMID, String Type) {

		String selectall = null;
		if (Type.equalsIgnoreCase("Request")) {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from ppmmaterialrequestandissue  where  Status in  ('4','8') and PPMID = ? ";
		} else if (Type.equalsIgnoreCase("Issue")) {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from ppmmaterialrequestandissue  where StockStatus = '2' and  PPMID = ? ";
		} else {
			selectall = "select MaterialID,RequestedQty,BatchID,BinID from ppmmaterialrequestandissue  where  Status in  ('4','8') and  PPMID = ? ";
		}

		db = DBHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectall, new String[] { String.valueOf(PPMID) });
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

	public void updateStatus_material_Issueppm(String Status, String PPMID) {

		String querying = "update  ppmmaterialrequestandissue set Status = ?  , MatIssueStatus = '0' ,   MatRequestStatus = '0'    where PPMID = ? and StockStatus = '3' and Temp1 = '0' ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(querying, new Object[] { Status, PPMID });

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
	public void updateStatus_materialRequestppm(String Status, String PPMID) {

		String materialsp = "update  ppmmaterialrequestandissue set Status = ? , MatIssueStatus = '1' , MatRequestStatus = '0'  where PPMID = ? and Status in  ('4','8') ";
		Log.i("requestbody", materialsp);

		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { Status, PPMID });

	}

	/**
	 * Stamps the request id on every row of the PPM, whatever its Status.
	 */
	public void Update_MaterialRequestIDPPM(String PPMID, String MaterialRequestID) {

		String Select_all_row = "update ppmmaterialrequestandissue  set  IssueRequestID = ?  where PPMID = ?  ";
		db = DBHelper.getWritableDatabase();
		db.execSQL(Select_all_row, new Object[] { MaterialRequestID, PPMID });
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

		String query = null;
		try {
			query = "select _id,  MaterialID ,   MaterialCode , MaterialName,RequestedQty , AvailableQty ,StoreName , StoreID , WarehouseID ,Status from  hdccmmaterialrequestandissue where HDCCMID =? ";

			db = DBHelper.getReadableDatabase();

		} catch (SQLException e) {

		}
		// Returns every row of the work order, whatever its Status.
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(HDCCMID) });
		return cursor;
	}

	public Cursor HDCCM_MATERIAL_SHOWPPM(String PPMID) {

		String query = null;
		try {
			query = "select _id,  MaterialID ,   MaterialCode , MaterialName,RequestedQty , AvailableQty ,StoreName , StoreID , WarehouseID ,Status from  ppmmaterialrequestandissue where PPMID =? ";

			db = DBHelper.getReadableDatabase();

		} catch (SQLException e) {

		}
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(PPMID) });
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

		String query = null;
		try {
			query = "select _id,  MaterialID ,   MaterialCode , MaterialName,RequestedQty , AvailableQty ,StoreName , StoreID , WarehouseID ,Status from  hdccmmaterialrequestandissue where HDCCMID =? ";

			db = DBHelper.getReadableDatabase();

		} catch (SQLException e) {

		}
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(HDCCMID) });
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
	 * Removes the still staged (Status '0') row of one source store, as when its pick is unticked.
	 */
	public void Delete_Selected_Store_Stock_Of_Store(String MaterialID, String HDCCMID, String FromStoreID) {

		String Delete_HMMS_TABLE = "delete from  hdccmmaterialselectedstorestock where HDCCMID =? and MaterialID = ? and FromStoreID = ? and Status = '0'";
		db = DBHelper.getReadableDatabase();
		db.execSQL(Delete_HMMS_TABLE, new Object[] { HDCCMID, MaterialID, FromStoreID });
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

		String select_avilable = " select  *  from hdccmmaterialrequestandissue where HDCCMID =  ?   and (Status = '2' or Status in  ('','InProgress')) ";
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

	public Cursor Get_Material_RequestStatusPPM(String ppmid) {

		String Get_Material_RequestStatus_CS = " select  *  from ppmmaterialrequestandissue where PPMID =  ? ";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(Get_Material_RequestStatus_CS, new String[] { String.valueOf(ppmid) });

		return cursor;
	}

	public void Update_MatIssueStatusPPM(String PPMID) {

		String materialsp = "update  ppmmaterialrequestandissue set MatIssueStatus = '1' ,  MatRequestStatus = '0'  where PPMID = ?    ";

		db = DBHelper.getWritableDatabase();
		db.execSQL(materialsp, new Object[] { PPMID });

	}

	/**
	 * Filtered by the work order ccmid. If the material appears in several of its rows, the loop
	 * keeps overwriting, so the last row read wins. With no rows the result is "0".
	 */
	public String RequestQty_based_Material_id(String materialid, String ccmid) {

		String requestedqty = "0";
		String requesttedid = "select RequestedQty from hdccmmaterialrequestandissue where MaterialID = ? and HDCCMID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(requesttedid, new String[] { String.valueOf(materialid), String.valueOf(ccmid) });
		if (cursor.moveToFirst()) {
			do {
				requestedqty = cursor.getString(cursor
						.getColumnIndex("RequestedQty"));
			} while (cursor.moveToNext());
			cursor.close();
		}

		return requestedqty;
	}
	public String RequestQty_based_Material_id_ppm(String materialid, String ppmid) {

		String requestedqty = "0";
		String requesttedid = "select RequestedQty from ppmmaterialrequestandissue where MaterialID = ? and PPMID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(requesttedid, new String[] { String.valueOf(materialid), String.valueOf(ppmid) });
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
	 * Despite the PS in its name, this reads AvailableQty from hdccmmaterialrequestandissue, for
	 * the material in work order ccmid. The last row read wins, and "0" is returned when none match.
	 */
	public String Avilable_based_PS_Material_id(String materialid, String ccmid) {

		String requestedqty = "0";
		String requesttedid = "select AvailableQty from hdccmmaterialrequestandissue where MaterialID = ? and HDCCMID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(requesttedid, new String[] { String.valueOf(materialid), String.valueOf(ccmid) });
		if (cursor.moveToFirst()) {
			do {
				requestedqty = cursor.getString(cursor
						.getColumnIndex("AvailableQty"));
			} while (cursor.moveToNext());
			cursor.close();
		}

		return requestedqty;
	}

	public String RequestQty_based_PS_Material_id(String materialid, String ccmid) {

		String requestedqty = "0";
		String requesttedid = "select RequestedQty from hdccmpsmaterialrequestandissue where MaterialID = ? and HDCCMID = ?";
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(requesttedid, new String[] { String.valueOf(materialid), String.valueOf(ccmid) });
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

	/*
	 * Every method fetches its database from DBHelper and stores it in db, so DBHelper must be set
	 * before any call.
	 */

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
			String sql = "update  sharedpreferences_details set UserID = ?,UserName = ?,IsLogin = ?,EmployeeType = ?,Division = ?,DeviceSuppoert = ?,SessionID = ?";
			db = DBHelper.getWritableDatabase();
			db.execSQL(sql, new Object[] { UserID, UserName, IsLogin, EmployeeType, Division, DeviceSuppoert, SessionID });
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
	 * exactly one hit and returns the DivisionID of its asset in smiasset, as hdccm has none.
	 */
	public String Get_DivisionID_FROM_HDCCMID(String HDCCMAssetItem) {
		String val = "";
		String query = "SELECT  smiasset.DivisionID FROM  hdccm inner join smiasset on hdccm.AssetID = smiasset.assetid where BDMWorkOrderID = ?";
		db = DBHelper.getReadableDatabase();
		// String.valueOf on a null String yields the text "null", so a null id is bound as that
		// word and matches no row instead of throwing.
		Cursor cur = db.rawQuery(query, new String[] { String.valueOf(HDCCMAssetItem) });
		// The result of moveToFirst is not checked. If no hdccm row has this BDMWorkOrderID, or its
		// asset is not in smiasset, getString(0) throws and the value is never returned.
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

	/*
	 * Holds the helper and the last connection taken from it. The class declares no constructor, so
	 * DBHelper is assigned from outside before any method is used.
	 */

	/**
	 * Seeds the step-tracking rows for one work order. When WorkorderStat holds no row for this
	 * WOID and TYPE, it inserts the fixed step list for that TYPE, each row with Status '0'. A
	 * repeat call with the same pair inserts nothing: a PPM order gets 19 rows on the first call,
	 * and on the second call the count of 19 stops the inserts. Pairs are counted separately, so
	 * one WOID seeded under two types gets two full sets.
	 */
	public void INSERT_WORKORDER_STAT(String WOID, String TYPE) {

		// This reassigns the shared field on every call. DBHelper must be assigned before the
		// first call, or this line throws NullPointerException. The connection is not closed in
		// this method.
		db = DBHelper.getWritableDatabase();

		// Types : HDCCM , HDBDM ,PPM , DSMLS , DSMOS , RMBDM

		String REC_EXIST_SQL = "select count(*)" + " from WorkorderStat where  WOID = ? and Type  = ?";
		// Both values go through String.valueOf, so a null WOID or TYPE is matched as the text
		// "null", never as SQL NULL.
		Cursor C = db.rawQuery(REC_EXIST_SQL, new String[] { String.valueOf(WOID), String.valueOf(TYPE) });
		// A count(*) without GROUP BY always returns exactly one row. moveToFirst therefore
		// succeeds, and getInt(0) reads 0 when no row matches, including on an empty table.
		C.moveToFirst();
		int row_count = C.getInt(0);
		// The cursor is closed before any insert runs, and only row_count is kept from it.
		C.close();

		// The step rows are seeded only once per work order and type
		if (row_count == 0) {
			// Every insert below binds this one array and has exactly two placeholders: WOID
			// first, then Type. A new row with a different placeholder count or order would bind
			// the wrong values. WOID goes through String.valueOf, so a null WOID is stored as the
			// text "null", while TYPE is bound as passed.
			Object[] bindArgs = { String.valueOf(WOID), TYPE };

			// TYPE must not be null. The count query accepts it, but this equals call would then
			// throw NullPointerException. Matching is exact and case-sensitive. A type outside the
			// six branches leaves the table unchanged and raises no error, and every later call
			// with it runs the count again.
			if (TYPE.equals("PPM")) {

				// PPM seeds 19 rows over steps 1 to 9. StepNumber repeats inside a step and
				// NEXT_BTN_CLICK repeats across steps, so a row is only told apart by StepNumber
				// together with StepName. Every branch keeps that pair unique within its set. Step
				// numbers are written as quoted text.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'NEXT_BTN_CLICK' , 'PM W.O Details' , 'Clicked','0' , ?)", bindArgs);

				// Step 2 here inserts the picture row before the select and punch rows. HDCCM and
				// RMBDM insert the punch row first. Rows are written in the order listed.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'ARRIVED_PICTURE' , 'PM Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'SELECT_ARRIVED' , 'PM Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'PUNCHED_ARRIVED' , 'PM Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'PM Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				// Only the early PPM activities carry the 'PM ' prefix in ActivityName. From step
				// 5 on, the names match those of the other types.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'BARCODE_STATUS' , 'PM Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'PM Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'ATTEND_PICTURE' , 'PM Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'PM Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				// STANDBY appears only in the PPM set.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'STANDBY' , 'Check Point(s)' , 'Punched the StandBy ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Check Point(s)' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'MANDATORY_CHECKPOINT' , 'Check Point(s) Det' , 'Mandatory Check point(s) ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Check Point(s) Det' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'SELECT_ASSIST_EMP' , 'Assisted Employee' , 'Added the Assisted Employee','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'NEXT_BTN_CLICK' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'CONTAIN_PICTURE' , 'PM Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'NEXT_BTN_CLICK' , 'PM Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				// This is the last PPM row. The set ends with the signature step and has no
				// separate Upload row.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

			} else if (TYPE.equals("HDCCM")) {

				// HDCCM seeds 25 rows over steps 1 to 12, the longest set. It is the only type
				// with an Analysis Detail step and the only one with both Analysis Detail and
				// Material Request before the assisted-employee step.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'START_BTN_CLICK' , 'Ticket Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'PUNCHED_ARRIVED' , 'Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'ARRIVED_PICTURE' , 'Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'SELECT_ARRIVED' , 'Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				// In this set the text and selection steps all store 'Clicked' as ActivityDetName,
				// so only StepName says which action the row stands for.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'TEXT_OBSERVATION' , 'Analysis Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'TEXT_ROOTCAUSE' , 'Analysis Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Analysis Detail' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'MATERIAL_REQUEST_STATUS' , 'Material Request' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Material Request' , 'Clicked','0' , ?)", bindArgs);

				// The same StepName can carry different detail text per type. Here it is
				// 'Clicked', while PPM stores 'Added the Assisted Employee' for SELECT_ASSIST_EMP.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'SELECT_ASSIST_EMP' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'NEXT_BTN_CLICK' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'SELECT_TO_CLOSE' , 'Intimate To Close' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'NEXT_BTN_CLICK' , 'Intimate To Close' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'SAVE_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'NEXT_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'11' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'11' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

				// This is the last HDCCM row. HDBDM and RMBDM also end with a single Upload row
				// after the signature step. PPM, DSMLS and DSMOS stop at TECH_SIGN.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'12' , 'NEXT_BTN_CLICK' , 'Upload' , 'Final Upload','0' , ?)", bindArgs);

			} else if (TYPE.equals("HDBDM")) {

				// HDBDM seeds 21 rows over steps 1 to 11. It has no arrival step, so Barcode/RFID
				// is step 2. Its Material Request at step 5 brings the later numbers level with
				// RMBDM from step 6 on.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'START_BTN_CLICK' , 'Ticket Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'TEXT_CORRECTIVE_ACTION' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'TEXT_CARRIED_OUT' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'MATERIAL_REQUEST_STATUS' , 'Material Request' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Material Request' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'MANDATORY_CHECKPOINT' , 'Check Points' , 'Mandatory Check point(s) ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Check Points' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'SELECT_ASSIST_EMP' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'NEXT_BTN_CLICK' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'SAVE_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'NEXT_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'11' , 'NEXT_BTN_CLICK' , 'Upload' , 'Final Upload','0' , ?)", bindArgs);

			} else if (TYPE.equals("DSMLS")) {

				// DSMLS seeds 15 rows over steps 1 to 7. It starts directly with the arrival rows
				// at step 1, with no start-click row before them.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'ARRIVED_PICTURE' , 'Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'SELECT_ARRIVED' , 'Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'PUNCHED_ARRIVED' , 'Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'NEXT_BTN_CLICK' , 'Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				// The detail here is 'Clicked ' with a trailing space, unlike the other click
				// rows. Several other detail texts, such as 'Technician Remarked ', also end in a
				// space and are stored that way, so an exact comparison must include it.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Parameter List' , 'Clicked ','0' , ?)", bindArgs);

				// PARAMETER_COUNT carries the same detail text as the MANDATORY_CHECKPOINT rows of
				// other types, so ActivityDetName alone does not tell these steps apart.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'PARAMETER_COUNT' , 'Parameter Details' , 'Mandatory Check point(s) ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Parameter Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

			} else if (TYPE.equals("DSMOS")) {

				// DSMOS seeds 13 rows over steps 1 to 6. It matches DSMLS through step 3, then has
				// a single-row Status List step 4 and no parameter detail step.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'ARRIVED_PICTURE' , 'Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'SELECT_ARRIVED' , 'Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'PUNCHED_ARRIVED' , 'Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'NEXT_BTN_CLICK' , 'Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Status List' , 'Clicked ','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

			} else if (TYPE.equals("RMBDM")) {

				// RMBDM seeds 23 rows over steps 1 to 11. Steps 1 to 4 match HDCCM, step 5 matches
				// the HDBDM Execution Detail rows, and steps 6 to 11 match HDBDM's steps 6 to 11.
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'1' , 'START_BTN_CLICK' , 'Ticket Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'PUNCHED_ARRIVED' , 'Arrived at site' , 'Punched In Time','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'ARRIVED_PICTURE' , 'Arrived at site' , 'Arrived Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'SELECT_ARRIVED' , 'Arrived at site' , 'Selected the Arrived Status','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'2' , 'NEXT_BTN_CLICK' , 'Arrived at site' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'BARCODE_STATUS' , 'Barcode/RFID' , 'Barcode Status Changed','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'3' , 'NEXT_BTN_CLICK' , 'Barcode/RFID' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'ATTEND_PICTURE' , 'Attend Picture' , 'Attend Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'4' , 'NEXT_BTN_CLICK' , 'Attend Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'TEXT_CORRECTIVE_ACTION' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'TEXT_CARRIED_OUT' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'5' , 'NEXT_BTN_CLICK' , 'Execution Detail' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'MANDATORY_CHECKPOINT' , 'Check Points' , 'Mandatory Check point(s) ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'6' , 'NEXT_BTN_CLICK' , 'Check Points' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'SELECT_ASSIST_EMP' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'7' , 'NEXT_BTN_CLICK' , 'Assisted Employee' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'CONTAIN_PICTURE' , 'Contain Picture' , 'Contain Picture Taken','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'8' , 'NEXT_BTN_CLICK' , 'Contain Picture' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'SAVE_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'9' , 'NEXT_BTN_CLICK' , 'Occupant Details' , 'Clicked','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'TECH_REMARK' , 'Signature' , 'Technician Remarked ','0' , ?)", bindArgs);
				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'10' , 'TECH_SIGN' , 'Signature' , 'Technician Signnned','0' , ?)", bindArgs);

				db.execSQL("Insert into WorkorderStat"
						+ " (WOID , StepNumber ,StepName , ActivityName ,ActivityDetName , Status , Type ) values ( ?"
						+ ",'11' , 'NEXT_BTN_CLICK' , 'Upload' , 'Final Upload','0' , ?)", bindArgs);

			}

		}
	}

	/*
	 * Methods that return a Cursor leave it open, so the caller must close it. Most methods fetch the
	 * database from DBHelper and store it in db before running their statement.
	 */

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

	/**
	 * Removes the still staged (Status '0') PS row of one source store, as when its pick is unticked.
	 */
	public void Delete_Selected_Store_Stock_Of_Store_PS(String material_id, String HDCCMID, String FromStoreID) {
		String query = "delete from  hdccmpsmaterialselectedstorestock where HDCCMID = ? "
				+ "and MaterialID = ? and FromStoreID = ? and Status = '0'";
		db = DBHelper.getReadableDatabase();
		db.execSQL(query, new Object[] { HDCCMID, material_id, FromStoreID });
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

        /**
         * The version must be 1 or more, or SQLiteOpenHelper throws IllegalArgumentException.
         * Raising it above the stored value makes the next open run onUpgrade. A null name gives
         * an in-memory database that is lost when it closes. No file is opened here; that waits
         * for the first getWritableDatabase or getReadableDatabase call.
         */
        DatabaseHelper(Context context, String name, int version) {
            // A null CursorFactory makes queries return the default SQLiteCursor.
            super(context, name, null, version);
        }

        /**
         * Builds every table on a fresh file. There are no foreign keys, so statement order
         * matters only because all statements share one try block.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The first statement that throws skips every statement after it. The SQLException is
            // only printed and onCreate still returns normally. The helper then records the
            // version and never calls onCreate for this file again, so the skipped tables stay
            // absent unless an upgrade step creates them.
            try {
                // NVARCHAR(6000) gets TEXT affinity and SQLite does not enforce the length, so
                // longer strings are stored whole. AUTOINCREMENT keeps _id rising and never reuses
                // an id freed by a delete. Its counter lives in sqlite_sequence.
                db.execSQL("create table if not exists smiasset(_id integer PRIMARY KEY AUTOINCREMENT, assetid text,assettagno text, SpotID text,SpotName text,FloorID text,FloorName text,DivisionID text,DivisionName text,assetname text, BuildingID text,BuildingName text,DisciplineID text,DisciplineName text,barcode text ,localityid text,LocalityName text,contractid text,ContractName text,IsBDM text,RFID_TAGID text,EquipmentRefNo text,Latitude NVARCHAR(6000),Longitude NVARCHAR(6000));");

                // DATE gives NUMERIC affinity. Inserting the text "1700" stores the integer 1700,
                // while text such as "10:30 AM" stays text. Reads of these columns can therefore
                // return either type.
                db.execSQL("create table if not exists attendance(_id integer PRIMARY KEY AUTOINCREMENT,userid text,longitude text,latitude text,timein DATE,timeout DATE);");

                // Ids, counts and amounts here are TEXT, so ORDER BY on them is textual: "10"
                // sorts before "9". Cast them in SQL when numeric order is needed.
                db.execSQL("create table if not exists bdm(_id integer PRIMARY KEY AUTOINCREMENT,workorderno text,complainnature text,building text,periority text,spot text,complainername text,contactnumber text,bdmid text,workorderdate Date,currectiveaction text ,routecause text,carriedout text,starttime Date,endtime Date,observation text,assetid text,status text,TechnicianID text,Sgn text,OccupantRemark text,OccupantSign text,IsAlerted text,LocalityID text,ContractID text,OccupantName text,Description text,IsDefective text,AssetCondition text,AssetStatus text,OccRating text,IsInvoiced text,ReceivedAmount text,TotalInvoiceAmt text,latitude text,longitude text);");

                // Amount is TEXT, so ordering by it is textual ("100" before "20"). Each row links
                // to a bdm row only through the Bdmid string; no constraint enforces that link.
                db.execSQL("create table if not exists Bdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT,Bdmid text,Narration text,Amount text);");

                // Stock is TEXT, so comparing it with a number in SQL is textual unless it is cast
                // first.
                db.execSQL("create table if not exists material(_id integer PRIMARY KEY AUTOINCREMENT,MaterialID text,MaterialCode text,MaterialName text,IsBOQ text,Stock text);");

                // Qty is TEXT; the same textual ordering applies as for the other quantity
                // columns.
                db.execSQL("create table if not exists ppmmaterial(_id integer PRIMARY KEY AUTOINCREMENT,CreationAssetID text,MaterialID text,Qty text);");

                db.execSQL("create table if not exists materialrequest(_id integer PRIMARY KEY AUTOINCREMENT,materialrequestid text,materialid text,quantity text,bdmid text,ccmid text,materialname text);");

                // RootCause, WorkOrderDate, StartTime and EndTime are declared Date and get
                // NUMERIC affinity. Any of them given numeric-looking text is stored as a number.
                db.execSQL("create table if not exists ccm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,WorkOrderDate Date,ComplainerName text,PriorityName text,RootCause Date,Status text ,SpotName text,BuildingName text,DivisionName text,MobileNo text,StartTime Date,EndTime Date,Observation text,IsAlerted text,LocalityID text,Sign text,ContractID text,Updation text,Description text,IsDefective text,latitude text,longitude text);");

                db.execSQL("create table if not exists config(_id integer PRIMARY KEY AUTOINCREMENT,category text,status text,count text,isupdate text,localityid text);");

                db.execSQL("create table if not exists DSMCreationAsset(_id integer PRIMARY KEY AUTOINCREMENT,DSMCreationAssetIDPK text,DSMWoID text,DSMWoNo text,DailySubmittalID text,BuildingName text,DSMCreationWoNo text,WoStatus text,WoDate text,AllocatedEmployeeID text,AssetID text,OrderNo text,FrequencyName text,StartTime text,EndTime text,Remarks text,DSMTypeID text,DivisionName text,LocalityID text,ContractID text,LocalityName text,ContractName text,Offline text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',FrequencyID text,latitude text,longitude text);");

                //DSM Creation Meter Detail
                db.execSQL("create table if not exists DSMCreationMeterDetail(_id integer PRIMARY KEY AUTOINCREMENT,MeterReadingID text,DSMCreationID text,MeterLevelID1 text,MeterLevelID2 text,MeterLevelID3 text,MeterLevelID4 text,MeterLevelID5 text,RangeFrom text,RangeTo text,DefaultValue text,Remarks text,Value text,ValueString text,Mandatory text,TypeChar1 text,TypeChar2 text,TypeChar3 text,MeterFormatDetailIDPK text,PreviousValue text);");

                // Holds the meter format list; its rows have no link column to
                // DSMCreationMeterDetail.
                db.execSQL("create table if not exists DSMMeterRegistry(_id integer PRIMARY KEY AUTOINCREMENT,MeterFormatIDPK text,MeterFormatCode text,MeterFormatName text);");

                // IncidentDate (DATE) and IncidentTime (DATETIME) both get NUMERIC affinity, so
                // numeric-looking text becomes a number on insert.
                db.execSQL("create table if not exists incident(_id integer PRIMARY KEY AUTOINCREMENT,Incidentid text,IncidentNo text,Incident text,TypeOfIncident text,ReasonOfIncident text,ActionTaken text,Recommendation text,IncidentDate DATE,IncidentTime DATETIME,assetid text,bdmid text,ppmid text,otherdetails text,Sign text,TempID text,ContractName text,LocalityName text,BuildingName text,FloorName text,SpotName text,DivisionName text,Status text);");

                db.execSQL("create table if not exists materialrequested(_id integer PRIMARY KEY AUTOINCREMENT,ccmid text,materialid text,quantity text,usedqty text);");

                // This statement has no "if not exists", so it throws if the table is already
                // present. That can happen only when onCreate meets a file that already holds the
                // table, and it would then skip every statement below. ntext gets TEXT affinity.
                db.execSQL("create table supervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, bdmid ntext ,workorderno ntext ,status ntext, supervisorstatus ntext,supervisorremark ntext, technicianid ntext ,building ntext, techstarttime ntext, techendtime ntext, workorderdate ntext, assetid ntext, LocalityID ntext, techremark ntext, supervisorid ntext, supersign ntext, superstarttime ntext, superendtime ntext, contractid ntext, currectiveaction ntext, routecause ntext, carriedout ntext, spot ntext, periority ntext, complainername ntext, complainnature ntext, contactnumber ntext,offline ntext,description ntext,rating text,feedback text); ");

                // isOnlineUpload, isOfflineUpload and isUpload default to the text '0' when an
                // insert omits them, never NULL. remarks has no enforced length.
                db.execSQL("create table if not exists ppm(_id integer PRIMARY KEY AUTOINCREMENT, ppmid text,workorderno text , status text ,Number text, staff text, building text, starttime text, endtime text, date Date, assetid text,localityid text,frequency text,remarks NVARCHAR(6000),contractid text,contractname text,localityname text,updation text,SLATime text,SLADateTime text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',offline text,latitude text,longitude text);");

                // The lowercase "primary key autoincrement" behaves the same as the uppercase form
                // in the other tables.
                db.execSQL("create table if not exists ppmdetails (_id integer primary key autoincrement,workorderno text ,checkpoint text, checkstatus text , pointno text ,remarks text , value text ,ppmid text , detailsid text , detailstatus text ,supervisorremarks text ,supervisorstatus text,localityid text,checkstatusid text,orderkey text,updation text,ischeckedstatus text);");

                // No "if not exists" here either, so an existing table of this name makes the
                // statement throw and ends table creation at this point.
                db.execSQL("create table ppmsupervisordetails (_id integer primary key autoincrement,ppmid text , detailsid text , supervisorremarks text,supervisorstatus text,techremark text,pointno text DEFAULT '',techstatus text,checkpoint text,checkstatusid text,updation text,workorderno text,value text,detailstatus text,localityID text,ischeckedstatus text);");

                // No "if not exists"; a failure here skips everything below, starting with
                // ppmtools. starttime, endtime and date are NUMERIC affinity, while starttimewo
                // and endtimewo are TEXT.
                db.execSQL("create table ppmsupervisor(_id integer PRIMARY KEY AUTOINCREMENT, ppmid text , workorderno text , status text,supervisorstatus text,Number text,Staff text,building text,starttime Date,endtime Date,date Date,assetid text,LocalityID text,remark NVARCHAR(6000),updation text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',offline text,PPMStageID text,Frequency text,ContractID text,starttimewo text,endtimewo text);");

                db.execSQL("create table if not exists ppmtools(_id integer primary key autoincrement,ToolsID text,ToolsName text,ToolsQty text,PPMID text);");

                // Every column is TEXT, so issupervisor and isprimary are matched as strings, not
                // booleans.
                db.execSQL("create table if not exists login(_id integer PRIMARY KEY AUTOINCREMENT,userid text,username text,password text,issupervisor text,isprimary text,contractid text,localityid text);");

                db.execSQL("create table if not exists subcomponent(_id integer PRIMARY KEY AUTOINCREMENT,subcomponentid text,subcomponentname text,assetid text,tagno text,building text,floor text,technicialspecification text);");

                db.execSQL("create table if not exists TableUpdation(_id integer PRIMARY KEY AUTOINCREMENT,TableName text,TableUpdation text,TableID text);");

                db.execSQL("create table if not exists localityregistry(_id integer PRIMARY KEY AUTOINCREMENT,LocalityID text ,LocalityName text,ContractID text,ContractName text);");

                // statustype has no declared type, so it has no affinity and keeps values exactly
                // as inserted. The text "5" and the integer 5 are then different and do not
                // compare equal.
                db.execSQL("create table if not exists employeestatus (_id integer PRIMARY KEY AUTOINCREMENT,employeeid text,statustype,starttime text,endtime text,localityid text);");

                db.execSQL("create table if not exists tempsuper(_id integer PRIMARY KEY AUTOINCREMENT,supervisorid text,supervisorname text);");

                db.execSQL("create table if not exists secondaryemps(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,SecStaffID text,username text,ID text,IsPPM text,LocalityID text,updation text);");

                db.execSQL("create table if not exists ccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsCCM text,updation text);");

                db.execSQL("create table if not exists bdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsBDM text,updation text);");

                db.execSQL("create table if not exists temp(_id integer PRIMARY KEY AUTOINCREMENT,localityid text,contractid text);");

                db.execSQL("create table if not exists status(_id integer PRIMARY KEY AUTOINCREMENT,checkstatusid text,checkstatusname text,isrunningstat text);");

                db.execSQL("create table if not exists standbystatus(_id integer PRIMARY KEY AUTOINCREMENT,ppmid text,timefrom text,timeto text,status text,orderno text,worktype text,updation text);");

                db.execSQL("create table if not exists DSMOperationStatusDetail(_id integer PRIMARY KEY AUTOINCREMENT,RunningStatusDetailID text,DSMCreationID text,RunningCheckStatusID text,OperationStatus text,Remarks text,Value text,EndValue text,ActionTaken text);");

                // Every id here is TEXT, so lookups must pass the same string form that was
                // stored.
                db.execSQL("create table if not exists Offline(_id integer PRIMARY KEY AUTOINCREMENT,WorkType text,WorkID text,UserID text,FrequencyID text);");

                db.execSQL("create table if not exists Session(_id integer PRIMARY KEY AUTOINCREMENT,Sessionid text);");

                db.execSQL("create table if not exists DisciplineRemarks(_id integer PRIMARY KEY AUTOINCREMENT,DisciplineName text,Remarks text);");

                db.execSQL("create table if not exists BackupRegistry(_id integer PRIMARY KEY AUTOINCREMENT,ID text,StartTime Date,EndTime Date);");

                db.execSQL("create table if not exists IncidentType(_id integer PRIMARY KEY AUTOINCREMENT,IncidentTypeID text,IncidentTypeName text);");

                db.execSQL("create table if not exists EmployeeTodayStatus(_id integer PRIMARY KEY AUTOINCREMENT,EmployeeID text,StatusType text,StartTime Date,EndTime Date,LocalityID text,TotalTime Date,StatusDate Date);");

                db.execSQL("create table if not exists AssetLocation(_id integer PRIMARY KEY AUTOINCREMENT,AssetID text,Latitude text,Longitude text);");

                // Imagebasesixtyfour gets TEXT affinity and holds the whole string with no length
                // limit. A row must still fit in one CursorWindow to be read back through a
                // cursor. Piccount gets INTEGER affinity, so numeric text becomes an integer.
                db.execSQL("create table if not exists PictureCount(_id integer PRIMARY KEY AUTOINCREMENT,Ids text,Type text,Filename text,Imagebasesixtyfour NVARCHAR ,Filesize text,Piccount integer);");

                // Same layout as ppm minus the upload flags and name columns, so a row copied from
                // ppm must leave those columns out.
                db.execSQL("create table if not exists PPMInProgress(_id integer PRIMARY KEY AUTOINCREMENT, ppmid text,workorderno text , status text ,Number text, staff text, building text, starttime text, endtime text, date Date, assetid text,localityid text,frequency text,remarks NVARCHAR(6000),contractid text,updation text,offline text);");

                db.execSQL("create table if not exists bdmcheckpointdetails (_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                // OccRating defaults to the text '0.0', not a number, when an insert omits it. The
                // three upload flags default to the text '0'.
                db.execSQL("create table if not exists rmbdm(_id integer PRIMARY KEY AUTOINCREMENT,workorderno text,complainnature text,building text,periority text,spot text,complainername text,contactnumber text,bdmid text,workorderdate Date,currectiveaction text ,routecause text,carriedout text,starttime Date,endtime Date,observation text,assetid text,status text,TechnicianID text,Sgn text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',OccupantMobileNo text,OccupantEmailID text,OccupantRemark text,OccupantSign text,IsAlerted text,LocalityID text,ContractID text,LocalityName text,DivisionName text,ContractName text,OccupantName text,Description text,IsDefective text,AssetCondition text,AssetStatus text,OccRating text DEFAULT '0.0',IsInvoiced text,SLATime text,SLADateTime text,PriorityIDPK text,ReceivedAmount text,TotalInvoiceAmt text,latitude text,longitude text);");

                // CCMTargetTypeID has no declared type and so no affinity, unlike the same column
                // in hdccm. latitude, longitude and the occupant columns default to the text '0'
                // when omitted.
                db.execSQL("create table if not exists rmccm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,WorkOrderDate Date,ComplainerName text,PriorityName text,RootCause Date,Status text ,SpotName text,BuildingName text,DivisionName text,MobileNo text,StartTime Date,EndTime Date,Observation text,IsAlerted text,LocalityID text,LocalityName text,PriorityIDPK text,Sign text,ITCFlag text DEFAULT '0',CCMTargetTypeID,MaintenanceDuration text,OccupantSign text,ContractID text,ContractName text,Updation text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',Description text,IsDefective text,latitude text DEFAULT '0',longitude text DEFAULT '0',OccupantRemark text DEFAULT '0',OccupantName text DEFAULT '0',OccupantMobileNo text DEFAULT '0',OccupantEmailID text DEFAULT '0');");

                db.execSQL("create table if not exists rmbdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsBDM text,updation text);");

                db.execSQL("create table if not exists rmccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsCCM text,updation text);");

                db.execSQL("create table if not exists rmbdmcheckpointdetails(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text,ischeckedstatus text);");

                db.execSQL("create table if not exists rmbdmcheckpointdetailsforview(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists rmmaterialrequest(_id integer PRIMARY KEY AUTOINCREMENT,materialrequestid text,materialid text,quantity text,bdmid text,ccmid text,materialname text);");

                db.execSQL("create table if not exists rmmaterialrequested(_id integer PRIMARY KEY AUTOINCREMENT,ccmid text,materialid text,quantity text,usedqty text);");

                db.execSQL("create table if not exists rmmaterialrequestedforview(_id integer PRIMARY KEY AUTOINCREMENT,ccmid text,materialid text,quantity text,usedqty text);");

                db.execSQL("create table if not exists rmBdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT,Bdmid text,Narration text,Amount text);");

                db.execSQL("create table if not exists rmccmcheckpointdetails (_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                // Unlike rmccm, the time columns here are TEXT, so stored values come back exactly
                // as written, with no numeric conversion.
                db.execSQL("create table if not exists rmccmdetailsforviewinbdm(_id integer primary key autoincrement,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,EmployeeName text,WorkOrderDate text,ComplainerName text,PriorityName text,RootCause text,SpotName text,BuildingName text,DivisionName text,MobileNo  text,StartTime text,EndTime text,Observation text,OccupantName text,OccupantMobileNo text,OccupEmail text,IsAlerted text,LocalityID text,Sign text,ContractID text,Updation text);");

                db.execSQL("create table if not exists rmccmcheckpointdetailsforviewinbdm(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , CheckPointID text ,SupervisorStatus text,SupervisorValue text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists rmccmmaterialrequestedforviewinbdm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,MaterialID text,Qty text,UsedQty text);");

                db.execSQL("create table if not exists rmsupervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, bdmid ntext ,workorderno ntext ,status ntext, supervisorstatus ntext,supervisorremark ntext, technicianid ntext ,building ntext, techstarttime ntext, techendtime ntext, workorderdate ntext, assetid ntext, LocalityID ntext, techremark ntext, supervisorid ntext, supersign ntext, superstarttime ntext, superendtime ntext, contractid ntext, currectiveaction ntext, routecause ntext, carriedout ntext, spot ntext, periority ntext, complainername ntext, complainnature ntext, contactnumber ntext,offline ntext,description ntext,rating text,feedback text); ");

                db.execSQL("create table if not exists rmstatus(_id integer PRIMARY KEY AUTOINCREMENT,checkstatusid text,checkstatusname text,isrunningstat text);");

                db.execSQL("create table if not exists MaintaincontractlocalityID(_id integer PRIMARY KEY AUTOINCREMENT,ContractID text,LocalityID text);");

                //Supplementary Master
                db.execSQL("create table if not exists rmSupplementaryMaster(_id integer PRIMARY KEY AUTOINCREMENT,CCMSupID text,SupplimentryCode text,SupplimentryName text);");

                //Sumplymentry Cost
                db.execSQL("create table if not exists rmSupplimentaryCostNarrationList(_id integer PRIMARY KEY AUTOINCREMENT,rmwoid text,CCMSupID text,Narration text,Amount text);");

                //CCM Target Type
                db.execSQL("create table if not exists rmccmtargettype(_id integer PRIMARY KEY AUTOINCREMENT,CCMID text,CCMTargetTypeID text,CCMTargetTypeName text,MaintenanceDuration text,CCMTargetTypeMaintenanceDuration text);");

                // Carries the bdm columns plus upload flags and SLA fields. The upload flags
                // default to the text '0' and OccRating to '0.0' when an insert omits them.
                db.execSQL("create table if not exists hdbdm(_id integer PRIMARY KEY AUTOINCREMENT,workorderno text,complainnature text,building text,DivisionName text,periority text,spot text,complainername text,contactnumber text,bdmid text,workorderdate Date,currectiveaction text ,routecause text,carriedout text,starttime Date,endtime Date,observation text,assetid text,status text,TechnicianID text,Sgn text,OccupantRemark text,OccupantSign text,OccupantMobileNo text,IsAlerted text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',LocalityID text,ContractID text,ContractName text,LocalityName text,OccupantName text,OccupantEmailID text,Description text,IsDefective text,SLATime  text,SLADateTime  text,FloorName  text,PriorityIDPK  text,IsInvoiced text,ReceivedAmount text,TotalInvoiceAmt text,OccRating text DEFAULT '0.0',AssetCondition text,AssetStatus text,latitude text,longitude text);");

                // RootCause is declared Date (NUMERIC affinity) while RootCauseID is TEXT. The
                // status columns such as ArrivalStat and BarcodeStat default to the text '0', and
                // OccupantRating to '0.0'.
                db.execSQL("create table if not exists hdccm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,WorkOrderDate Date,ComplainerName text,PriorityName text,RootCause Date,RootCauseID text,Status text ,SpotName text,BuildingName text,DivisionName text,MobileNo text,StartTime Date,EndTime Date,AttendBy text DEFAULT '0',ContainBy text DEFAULT '0',BDMStartTime text,FixBy text DEFAULT '0',ArrivalStat text DEFAULT '0',BarcodeStat text DEFAULT '0',IsArrivedAtSite text DEFAULT '0',Observation text,IsAlerted text,LocalityID text,LocalityName text,Sign text,ITCFlag text DEFAULT '0',CCMTargetTypeID text DEFAULT '',MaintenanceDuration text,correctiveaction text DEFAULT '',carriedout text DEFAULT '',OccupantSign text,ContractID text,ContractName text,Updation text,isOnlineUpload text DEFAULT '0',isOfflineUpload text DEFAULT '0',isUpload text DEFAULT '0',Description text,IsDefective text,SLATime  text,SLADateTime  text,FloorName  text,PriorityIDPK  text,latitude text DEFAULT '0',longitude text DEFAULT '0',OccupantRemark text DEFAULT '',OccupantName text ,OccupantMobileNo text ,OccupantEmailID text ,OccupantRating text DEFAULT '0.0',CategoryName text ,PreferredTime text );");

                db.execSQL("create table if not exists hdbdmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsBDM text,updation text);");

                db.execSQL("create table if not exists hdccmsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,StaffID text,username text,ID text,IsCCM text,updation text);");

                db.execSQL("create table if not exists hdbdmcheckpointdetails(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists hdmaterialrequest(_id integer PRIMARY KEY AUTOINCREMENT,materialrequestid text,materialid text,quantity text,bdmid text,ccmid text,materialname text);");

                db.execSQL("create table if not exists hdmaterialrequested(_id integer PRIMARY KEY AUTOINCREMENT,ccmid text,materialid text,quantity text,usedqty text);");

                db.execSQL("create table if not exists hdBdminvoicedet(_id integer PRIMARY KEY AUTOINCREMENT,Bdmid text,Narration text,Amount text);");

                db.execSQL("create table if not exists hdccmcheckpointdetails (_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , DetailStatus text ,SupervisorStatus text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists hdccmdetailsforviewinbdm(_id integer primary key autoincrement,BDMWorkOrderID text,WorkOrderNo text,AssetID text,ComplaintNature text,TechnicianID text,EmployeeName text,WorkOrderDate text,ComplainerName text,PriorityName text,RootCause text,SpotName text,BuildingName text,DivisionName text,MobileNo  text,StartTime text,EndTime text,Observation text,OccupantName text,OccupantMobileNo text,OccupEmail text,IsAlerted text,LocalityID text,Sign text,ContractID text,Updation text);");

                db.execSQL("create table if not exists hdccmcheckpointdetailsforviewinbdm(_id integer primary key autoincrement,ComplaintNo text ,CheckPointName text, CheckStatus text , Remarks text , Value text ,ComplaintID text , DetailsID text , CheckPointID text ,SupervisorStatus text,SupervisorValue text,SupervisorRemarks text ,LocalityID text,CheckStatusID text,Updation text);");

                db.execSQL("create table if not exists hdccmmaterialrequestedforviewinbdm(_id integer PRIMARY KEY AUTOINCREMENT,BDMWorkOrderID text,MaterialID text,Qty text,UsedQty text);");

                db.execSQL("create table if not exists hdsupervisorbdm(_id integer PRIMARY KEY AUTOINCREMENT, bdmid ntext ,workorderno ntext ,status ntext, supervisorstatus ntext,supervisorremark ntext, technicianid ntext ,building ntext, techstarttime ntext, techendtime ntext, workorderdate ntext, assetid ntext, LocalityID ntext, techremark ntext, supervisorid ntext, supersign ntext, superstarttime ntext, superendtime ntext, contractid ntext, currectiveaction ntext, routecause ntext, carriedout ntext, spot ntext, periority ntext, complainername ntext, complainnature ntext, contactnumber ntext,offline ntext,description ntext,rating text,feedback text); ");

                db.execSQL("create table if not exists hdstatus(_id integer PRIMARY KEY AUTOINCREMENT,checkstatusid text,checkstatusname text,isrunningstat text);");

                //CCM Target Type
                db.execSQL("create table if not exists hdccmtargettype(_id integer PRIMARY KEY AUTOINCREMENT,CCMID text,CCMTargetTypeID text,CCMTargetTypeName text,MaintenanceDuration text,CCMTargetTypeMaintenanceDuration text);");

                //Supplementary Master
                db.execSQL("create table if not exists hdSupplementaryMaster(_id integer PRIMARY KEY AUTOINCREMENT,CCMSupID text,SupplimentryCode text,SupplimentryName text);");

                //Sumplymentry Cost
                db.execSQL("create table if not exists hdSupplimentaryCostNarrationList(_id integer PRIMARY KEY AUTOINCREMENT,hdwoid text,CCMSupID text,Narration text,Amount text);");

                //INCIDENT CONTRACT REGISTRY
                db.execSQL("create table if not exists incidentContract(_id integer PRIMARY KEY AUTOINCREMENT, ContractID text,ContractCode text , ContractName text);");

                //INCIDENT LOCALITY REGISTRY
                db.execSQL("create table if not exists incidentLocality(_id integer PRIMARY KEY AUTOINCREMENT, ContractID text,LocalityID text,LocalityCode text , LocalityName text);");

                //INCIDENT BUILDING REGISTRY
                db.execSQL("create table if not exists incidentBuilding(_id integer PRIMARY KEY AUTOINCREMENT, LocalityID text,BuildingID text,BuildingCode text , BuildingName text);");

                //INCIDENT FLOOR REGISTRY
                db.execSQL("create table if not exists incidentFloor(_id integer PRIMARY KEY AUTOINCREMENT, BuildingID text,FloorID text,FloorCode text , FloorName text);");

                //INCIDENT SPOT REGISTRY
                db.execSQL("create table if not exists incidentSpot(_id integer PRIMARY KEY AUTOINCREMENT, FloorID text,SpotID text,SpotCode text , SpotName text);");

                //INCIDENT WING REGISTRY
                db.execSQL("create table if not exists incidentWing(_id integer PRIMARY KEY AUTOINCREMENT, SpotID text,AssWingIDPK text,AssWingCode text , AssWingName text);");

                //INCIDENT DIVISION REGISTRY
                db.execSQL("create table if not exists incidentDivision(_id integer PRIMARY KEY AUTOINCREMENT, DivisionID text,DivisionCode text,DivisionName text);");

                //Maintain User Token  Table
                db.execSQL("create table if not exists userToken(_id integer PRIMARY KEY AUTOINCREMENT, UserID text,Username text , UserToken text ,CreationDateTime text, DeleteStat text);");

                // Signbase has TEXT affinity with no enforced length; like the picture data, a row
                // must fit in one CursorWindow to be read.
                db.execSQL("create table if not exists ppmtechsign(_id integer PRIMARY KEY AUTOINCREMENT,Ids text,Type text,Filename text,Signbase NVARCHAR );");

                // GlobalURL
                db.execSQL("create table if not exists GlobalURL(_id integer PRIMARY KEY AUTOINCREMENT, ServiceURL  text,VersionName  text , ReleaseName  text ,DatabaseVersion  text, PlaystoreVersion  text,ProjectKey  text,LoginImage text,SplashImageTop text,SplashImageBottom text,TakenPicture text,LoginImagePNG nvarchar,SplashImageTopPNG nvarchar,SplashImageBottomPNG nvarchar);");

                //Maintain for Spinner
                //FACILITY SPINNER DATA
                db.execSQL("create table if not exists spinner_item(UserID text,ContractCode text ,ContractName text,LocalityCode text,LocalityName text,ContractID text,LocalityID text,BuildingID text,BuildingName text,FloorID text,FloorName text,SpotID text,SpotName text)");

                //AssetTracking Table
                db.execSQL("create table if not exists store_tagno(_id integer PRIMARY KEY AUTOINCREMENT, ScannedTag text,MatchedTag text , MissingTag text ,MisplacedTag text, Status text);");

                // No _id or primary key is declared, so rows are identified only by SQLite's
                // implicit rowid and exact duplicates are allowed. A cursor over this table needs
                // an _id alias before use with CursorAdapter.
                db.execSQL("create table if not exists asset_taglist(AssetIDPK text,AssetTagNo text ,EquipmentName text,Barcode text,RFID text,MappedStatus text,MatchedAsset text,MisplacedAsset text,MissingAsset text)");

                db.execSQL("create table if not exists materialmaster(_id integer PRIMARY KEY AUTOINCREMENT,MaterialID text,MaterialCode text,MaterialName text);");

                db.execSQL("create table if not exists ArrivalStat(_id integer PRIMARY KEY AUTOINCREMENT, ArrivalStatID text,ArrivalStatName text);");

                db.execSQL("create table if not exists BarcodeStat(_id integer PRIMARY KEY AUTOINCREMENT, BarcodeStatID text,BarcodeStatName text);");

                // All quantities, RequestedQty, AvailableQty and IssuedQty, are TEXT. Comparing
                // them in SQL without a cast is textual: "9" > "10".
                db.execSQL("create table if not exists hdccmmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,MaterialCode text,MaterialName text,RequestedQty text,AvailableQty text,IssuedQty text,StoreID text,StoreName text,WarehouseID text,WarehouseName text,Status text,MatTransferStatus  text,MatRequestStatus text,MatIssueStatus text,StockStatus text,Temp1 text,Temp2 text,IssueRequestID text,BatchID text,BinID text);");

                // Stock is TEXT. One material can appear once per store and warehouse pair, and
                // nothing here enforces uniqueness.
                db.execSQL("create table if not exists hdccmmaterialallstorestock(_id integer PRIMARY KEY AUTOINCREMENT,MaterialID text,MaterialCode text,MaterialName text,StoreID text,StoreName text,WareHouseID text,WareHouseName text,Stock text,WBS text);");

                // Qty is TEXT. From and to store and warehouse ids are independent columns with no
                // constraint linking them.
                db.execSQL("create table if not exists hdccmmaterialselectedstorestock(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,UserID text,FromStoreID text,FromWareHouseID text,ToStoreID text,ToWareHouseID text,Qty text,Status text);");

                db.execSQL("create table if not exists hdccmmaterialdepartment(_id integer PRIMARY KEY AUTOINCREMENT,DepartmentID text,DepartmentCode text,DepartmentName text);");

                db.execSQL("create table if not exists hdccmmaterialchargeaccount(_id integer PRIMARY KEY AUTOINCREMENT,LedgerIDPK text,LedgerName text);");

                db.execSQL("create table if not exists hdccmmaterialcostaccount(_id integer PRIMARY KEY AUTOINCREMENT,LedgerIDPK text,LedgerName text);");

                db.execSQL("create table if not exists hdccmmaterialcategory(_id integer PRIMARY KEY AUTOINCREMENT,JobGOID text,JobGOName text,JobGOCode text);");

                db.execSQL("create table if not exists hdccmrootcause(_id integer PRIMARY KEY AUTOINCREMENT,RootCauseID text,RootCauseName text);");

                // StepNumber is TEXT, so ordering by it puts "10" before "2" unless it is cast to
                // integer.
                db.execSQL("create table if not exists WorkorderStat(_id integer PRIMARY KEY AUTOINCREMENT, WOID text,StepNumber text,StepName text,ActivityName text,ActivityDetName text,Status text,Type text,TempChar1 text,TempChar2 text,TempChar3 text);");

                db.execSQL("create table if not exists WorkorderNavigate(_id integer PRIMARY KEY AUTOINCREMENT, WOID text,Type text,IsFinal text,IsNextDayPPM text,IsDefect text,TempChar1 text,TempChar2 text,TempChar3 text);");

                //PPM Standby
                db.execSQL("create table if not exists PPMStandbyCount(_id integer PRIMARY KEY AUTOINCREMENT,EmployeeID text,WoType text,PpmID text,StartDTime text,EndDTime text);");

                //HD CCM seconadry Employee
                db.execSQL("create table if not exists hdccmselectedsecondaryemp(_id integer PRIMARY KEY AUTOINCREMENT,employeename text,startdate date,enddate date,totalminutes text,targetduration text,ID text,employeeid text,OverallMin text);");

                //HD CCM Standby Table
                db.execSQL("create table if not exists HelpDeskStandbyCount(_id integer PRIMARY KEY AUTOINCREMENT,EmployeeID text,WoType text,WoID text,StartDTime text,EndDTime text);");

                // The id column (ServiceTypeIDPK) comes after the name; rows read by index must
                // follow this column order.
                db.execSQL("create table if not exists ServiceTypeList(_id integer PRIMARY KEY AUTOINCREMENT,ServiceTypeName text,ServiceTypeIDPK text);");

                db.execSQL("create table if not exists DivisionDetail(_id integer PRIMARY KEY AUTOINCREMENT,DivisionName text,DivisionIDPK text);");

                db.execSQL("create table if not exists DisciplineDetail(_id integer PRIMARY KEY AUTOINCREMENT,DisciplineName text,DisciplineIDPK text);");

                db.execSQL("create table if not exists NatureOfComplaint(_id integer PRIMARY KEY AUTOINCREMENT,ComplaintNatureName text,ComplaintNatureID text);");

                // PriorityIDPK is TEXT; rows that reference it (such as rmbdm and hdccm) hold the
                // same string.
                db.execSQL("create table if not exists PriorityTypeList(_id integer PRIMARY KEY AUTOINCREMENT,PriorityIDPK text,PriorityName text);");

                // All flag columns are TEXT, so IsLogin and TokenStatus compare as strings.
                db.execSQL("create table if not exists sharedpreferences_details(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,UserName text,IsLogin text,TokenStatus text,TokenToServer text,TokenGenerated text,EmployeeType text,Division text,DeviceSuppoert text,SessionID text);");

                // Shares its leading columns with hdccmmaterialrequestandissue but adds UserID,
                // DepartmentID and reservation fields instead of the issue, batch and bin ids.
                db.execSQL("create table if not exists hdccmpcmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,MaterialCode text,MaterialName text,RequestedQty text,AvailableQty text,IssuedQty text,StoreID text,StoreName text,WarehouseID text,WarehouseName text,Status text,MatTransferStatus  text,MatRequestStatus text,MatIssueStatus text,StockStatus text,Temp1 text,Temp2 text,UserID text,DepartmentID  text,ReservationNo  text,MaterialRequestNo text,ReservationITEM text);");

                db.execSQL("create table if not exists hdccmpsmaterialallstorestock(_id integer PRIMARY KEY AUTOINCREMENT,MaterialID text,MaterialCode text,MaterialName text,StoreID text,StoreName text,WareHouseID text,WareHouseName text,Stock text,WBS text);");

                db.execSQL("create table if not exists hdccmpsmaterialselectedstorestock(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,UserID text,FromStoreID text,FromWareHouseID text,ToStoreID text,ToWareHouseID text,Qty text,Status text,WBS text);");

                //PS Material Issue Module
                db.execSQL("create table if not exists hdccmpsmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT,HDCCMID text,MaterialID text,MaterialCode text,MaterialName text,RequestedQty text,AvailableQty text,IssuedQty text,StoreID text,StoreName text,WarehouseID text,WarehouseName text,Status text,MatTransferStatus  text,MatRequestStatus text,MatIssueStatus text,StockStatus text,ReservationNo text,ReservationItem text,RequestType text,Temp1 text,Temp2 text);");

                // One DepartmentID can map to several WBS rows; nothing here enforces uniqueness.
                db.execSQL("create table if not exists hdccmwbs(_id integer PRIMARY KEY AUTOINCREMENT,DepartmentID text,WBS text);");

                db.execSQL("create table if not exists hdccmreservation(_id integer PRIMARY KEY AUTOINCREMENT,ReservationNo text);");

                // Quantity and Stock are TEXT; numeric checks against them need a cast.
                db.execSQL("create table if not exists psmaterialmaster(_id integer PRIMARY KEY AUTOINCREMENT,WBS text,ReservationNo text,ReservationItem text,MatCode text,WareHouse  text,Store text,DepartmentID text,MaterialID text,WareHouseID  text,StoreID text,Quantity text,MatName text,Stock text,Temp text,Temp2 text);");

                //Maintain for Service Order Table
                db.execSQL("create table if not exists spinner_serviceorder(ServiceOrderName text,ServiceOrderCode text)");

                //Maintain for Contract Registry Spinner Table
                db.execSQL("create table if not exists spinner_contract(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,ContractCode text ,ContractName text,ContractIDPK text)");

                // Each row repeats UserID, so filtering by user needs no join.
                db.execSQL("create table if not exists spinner_location(_id integer PRIMARY KEY AUTOINCREMENT,UserID text,LocalityCode text ,LocalityName text,LocalityIDPK text)");

                // Each building row repeats its locality code, name and id, so filtering by
                // LocalityIDPK needs no join.
                db.execSQL("create table if not exists spinner_building(_id integer PRIMARY KEY AUTOINCREMENT,BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

                // Repeats building and locality columns, so each floor row can be filtered by
                // either parent directly.
                db.execSQL("create table if not exists spinner_floor(_id integer PRIMARY KEY AUTOINCREMENT,FloorCode text ,FloorName text,FloorIDPK text ,BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

                // Repeats floor, building and locality columns, so each spot row can be filtered
                // by any parent level directly.
                db.execSQL("create table if not exists spinner_spot(_id integer PRIMARY KEY AUTOINCREMENT,SpotCode text ,SpotName text,SpotIDPK text ,FloorCode text ,FloorName text,FloorIDPK text ,BuildingCode text ,BuildingName text,BuildingIDPK text ,LocalityCode text ,LocalityName text,LocalityIDPK text)");

                //PPM Material Issue Module
                db.execSQL("create table if not exists ppmmaterialrequestandissue(_id integer PRIMARY KEY AUTOINCREMENT,PPMID text,MaterialID text,MaterialCode text,MaterialName text,RequestedQty text,AvailableQty text,IssuedQty text,StoreID text,StoreName text,WarehouseID text,WarehouseName text,Status text,MatTransferStatus  text,MatRequestStatus text,MatIssueStatus text,StockStatus text,Temp1 text,Temp2 text,IssueRequestID text,BatchID text,BinID text);");

                //PPM-INSTALLATION
                db.execSQL("create table if not exists ExistingPPMWo(_id integer PRIMARY KEY AUTOINCREMENT,WorkOrder text,WoDate text ,WoStatus text,ContractName text,LocalityName text,BuildingName text,FloorName text,SpotName text)");

                // CheckStatus is TEXT and holds the selection state for each listed asset.
                db.execSQL("create table if not exists PPMWoAssetList(_id integer PRIMARY KEY AUTOINCREMENT,AssetIDPK text,AssetTagNo text ,EquipmentName text,Barcode text,CheckStatus text)");

                // CheckStatus marks which frequencies are selected; it stores whatever string is
                // written.
                db.execSQL("create table if not exists PPMWoFrequencyList(_id integer PRIMARY KEY AUTOINCREMENT,FrequencyIDPK text,FrequencyCode text ,FrequencyName text,CheckStatus text)");

                // CheckStatus marks which work orders are picked for assignment.
                db.execSQL("create table if not exists PPMWoListForAssign(_id integer PRIMARY KEY AUTOINCREMENT,CreationAssetIDPK text,WorkOrder text,WoDate text ,WoStatus text,CheckStatus text)");

                // CheckStatus marks which employees are picked.
                db.execSQL("create table if not exists PPMEmployeeList(_id integer PRIMARY KEY AUTOINCREMENT,EmployeeIDPK text,EmployeeName text ,CheckStatus text)");

                // GlobalURL
                db.execSQL("create table if not exists GlobalURL(_id integer PRIMARY KEY AUTOINCREMENT, ServiceURL  text,VersionName  text , ReleaseName  text ,DatabaseVersion  text, PlaystoreVersion  text,ProjectKey  text,LoginImage text,SplashImageTop text,SplashImageBottom text,TakenPicture text,LoginImagePNG nvarchar,SplashImageTopPNG nvarchar,SplashImageBottomPNG nvarchar);");
            } catch (SQLException e) {
                // The exception is only printed, not rethrown, so onCreate returns normally and
                // the helper commits whatever was created before the failure.
                e.printStackTrace();
            }
        }

        /**
         * Runs once, going straight from any older version to the newest, so its steps must handle
         * every possible oldVersion. onCreate is not called on this path.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This catches Exception, wider than onCreate's SQLException, so runtime errors from
            // the upgrade steps are caught as well.
            try {
                // Runs before the GlobalURL statement; if it throws, that statement is skipped for
                // this upgrade.
                onCustomizeDBTable(db, oldVersion, newVersion);

                // Makes sure GlobalURL exists on upgraded files too. "if not exists" turns this
                // into a no-op when the table is already there.
                db.execSQL("create table if not exists GlobalURL(_id integer PRIMARY KEY AUTOINCREMENT, ServiceURL  text,VersionName  text , ReleaseName  text ,DatabaseVersion  text, PlaystoreVersion  text,ProjectKey  text,LoginImage text,SplashImageTop text,SplashImageBottom text,TakenPicture text,LoginImagePNG nvarchar,SplashImageTopPNG nvarchar,SplashImageBottomPNG nvarchar);");
            } catch (Exception e) {
                // Logged at info level and swallowed, so onUpgrade returns normally. The helper
                // then stores newVersion, and a failed upgrade is not retried on the next open.
                Log.i("OnUpgrade", e.toString());
            }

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
