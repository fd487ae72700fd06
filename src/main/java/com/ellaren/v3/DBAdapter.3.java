package com.ellaren.v3;

// SQL statements that create the local database tables.
public class DBAdapter 
{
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

}
