package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method fetches the database from DBHelper, so DBHelper must be set before any call.
 * Cursors this class returns belong to the caller, who must close them. Arguments go through
 * String.valueOf, so a null argument is bound as the four-letter text "null", not SQL NULL, and
 * matches only rows holding that text.
 */
public class DBAdapter {
	DatabaseHelper DBHelper;
	SQLiteDatabase db;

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

}
