package com.ellaren.v3;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Database access and URL-building methods for the app's server and local
 * endpoints, along with helpers that read and write the arrival, barcode,
 * material and stock tables.
 */
public class DBAdapter {
	/**
	 * Both fields are static and hold the same value. A change here affects every URL built
	 * afterwards by any instance, and the "1S" branches only differ once the two values diverge.
	 */
	public static String localurl = "app-server.example:8000/ServiceRoot";
	public static String serverurl = "app-server.example:8000/ServiceRoot";

	// FTP Properties
	String upload_url = "/ServiceRoot/uploadzip/";
	String ftp_host = "app-server.example";
	String ftp_username = "administrator";
	String ftp_password = "FTP_PASSWORD_PLACEHOLDER";
	int ftp_port = 21;
	
	// UPLOAD DATA URL
	public String Upload1(String serverflag) {

		if (serverflag.equalsIgnoreCase("1S")) {
			return upload_url;
		} else {
			return upload_url;
		}

	}

	DatabaseHelper DBHelper;
	SQLiteDatabase db;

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
		String sql = "select Filename from PictureCount where ?";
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
			return "https://" + serverurl + "/Scripts/Location_1/";

		} else {
			return "https://" + localurl + "/Scripts/Location_1/";
		}
	}

	// WEB SERVICE URL
	public String URL1(String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/droidservice.asmx";
		} else {
			return "https://" + localurl + "/droidservice.asmx";
		}
	}

	public String DownloadURL1(String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			return "https://" + serverurl + "/Scripts/Location_1/ZipFolder/";
		} else {
			return "https://" + localurl + "/Scripts/Location_1/ZipFolder/";
		}
	}

	public String DownloadURL1(String contracttype, String companyname,
			String serverflag) {
		if (serverflag.equalsIgnoreCase("1S")) {
			// The contract type and company name are joined into the path as given. For type "2"
			// and name "X", the path ends in "/Contract_2_X/".
			return "https://" + serverurl + "/Scripts/Location_1/Contract_"+ contracttype + "_" + companyname + "/";
		} else {
			return "https://" + localurl + "/Scripts/Location_1/Contract_"+ contracttype + "_" + companyname + "/";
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
			return "https://" + serverurl + "/BDMAssetChecking.php/?AssetID="
					+ barcode;
		} else {
			return "https://" + localurl + "/BDMAssetChecking.php/?AssetID="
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
			return "https://" + serverurl + "/validatefile.php/?filename="
					+ filename + "&filesize=" + filesize + "&workid="
					+ stationid + "&wotype=" + splittedimage;

		} else {
			return "https://" + localurl + "/validatefile.php/?filename="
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
		String enot;
		try {
			String URL3 = "https://" + localurl + "/InternetCheck.php";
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
			enot = Integer.toString(Integer.parseInt(response)) + "L";
		} catch (ClientProtocolException e) {

			return "0";

		} catch (Exception i) {
			// Fall back to the server when the local check fails
			try {
				String URL3 = "https://" + serverurl + "/InternetCheck.php";
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(URL3);
				BasicResponseHandler responseHandler = new BasicResponseHandler();
				String response = httpclient.execute(httppost, responseHandler);
				// "S" marks an answer from the server, where "L" above marks one from the local
				// URL. Callers can tell the two apart only by this suffix.
				enot = Integer.toString(Integer.parseInt(response)) + "S";

			} catch (ClientProtocolException g) {

				return "0";

			} catch (Exception j) {

				return "0";

			}
		}
		return enot;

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
}
