/*
 * Uploads one completed DSM work order per intent, of the DSMLS or DSMOS kind chosen by the
 * WO_TYPE extra. onHandleIntent takes the first completed creation id and stores it, with the user
 * id and a time stamp, in fields that every builder and request method reads. It then builds one
 * JSON object from several local tables, saves it as a text backup on external storage and queues
 * a Volley POST. Progress goes to the caller's ResultReceiver: RUNNING first, then ERROR if
 * building or the connection fails, or FINISHED with the server's reply. On a reply of "1" the
 * upload flag is set, the picture and signature rows for that id are deleted and the backup file
 * is removed.
 */
package com.ellaren.v3.uploadofflineImplementation;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService queues intents and hands them one at a time to onHandleIntent on a single worker
 * thread, so only one intent at a time writes the shared fields below; the Volley callbacks read
 * captured copies instead.
 */
public class DSMUploadService extends IntentService {
	
	/**
	 * Result codes sent to the caller's ResultReceiver. FINISHED is sent for any server reply, so
	 * the receiver must read Upload_Status to tell acceptance from rejection.
	 */
	public static final int STATUS_RUNNING = 0;
	public static final int STATUS_FINISHED = 1;
	public static final int STATUS_ERROR = 2;
	
	/**
	 * Opened on the first intent and kept open for later intents handled by this service instance.
	 */
	DBAdapter myDbHelper;
	SimpleDateFormat dateFormat;
	Calendar calendar;
	/**
	 * Per-intent state, set in onHandleIntent and read by the builders, writeToFile and the
	 * request methods, so those must run after it is set. CurrentDatetime is the 14-digit
	 * yyyyMMddHHmmss stamp that names the backup file.
	 */
	String CurrentDatetime,userid,dsmcreationid;
	
	 public DSMUploadService() {
		// The name passed to the superclass names the worker thread.
		super(DSMUploadService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		// Opened lazily so that repeated intents reuse one database connection.
		if (myDbHelper == null) {
			myDbHelper = new DBAdapter(DSMUploadService.this);
			myDbHelper.open();
		}
		// The stamp is taken once per intent. It goes into the backup file name and, through the
		// request's captured copy, into the later delete, so both build the same name.
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		calendar = Calendar.getInstance();
		CurrentDatetime = dateFormat.format(calendar.getTime());
		
		// Precondition: the intent carries a ResultReceiver under "receiver" and a WO_TYPE string,
		// and both are dereferenced without a check.
		final ResultReceiver receiver = intent.getParcelableExtra("receiver");
		// Sent before any work, so the caller sees RUNNING even when WO_TYPE matches neither type.
		receiver.send(STATUS_RUNNING, Bundle.EMPTY);
		
		final Bundle bundle = new Bundle();
		
		// Compared ignoring case, so "dsmls" also selects the DSMLS branch. Any value other than
		// the two types sends only RUNNING and returns.
		String wotype=intent.getStringExtra("WO_TYPE");
		userid=intent.getStringExtra("USERID");
		
		if(wotype.equalsIgnoreCase("DSMLS"))
		{
			JSONObject DSMCompletedWo_AllDet_to_be_upload_ls = null;
			// Only the first completed row is used: one intent uploads one creation id, and this
			// intent reads no other rows.
			Cursor c=myDbHelper.getAllDSMLSWoCompleted_WOIds();
			if(c.moveToFirst())
			{
				// Must be set before the builders run, because the work-order, detail, picture and
				// signature queries read this field.
				dsmcreationid=c.getString(c.getColumnIndex("DSMCreationAssetIDPK"));
				try {

					DSMCompletedWo_AllDet_to_be_upload_ls = doPrepareTechnician_DSMLS_CompletedWo_AllDet();
					// The backup is written before posting, so a copy of the exact payload stays
					// on storage until a "1" reply deletes it.
					writeToFile(DSMCompletedWo_AllDet_to_be_upload_ls.toString(),"DSMLS");

				} catch (Exception e) {
					// Any exception, whether from a JSON put, a cursor read or the file write,
					// ends up here and reaches the caller as STATUS_ERROR with its toString()
					// text.
					bundle.putString(Intent.EXTRA_TEXT, e.toString());

					receiver.send(STATUS_ERROR, bundle);
					DSMCompletedWo_AllDet_to_be_upload_ls = null;
				}
	
				// If building the JSON or writing the backup fails, the variable is null, so
				// nothing is posted after STATUS_ERROR has been sent.
				if (DSMCompletedWo_AllDet_to_be_upload_ls != null) {
	
					doMakeVolleyJsonRequest(
							DSMCompletedWo_AllDet_to_be_upload_ls.toString(),
							bundle, receiver);
	
				}
			}
			// Closed only after the id has been read. The queued request works from the payload
			// string and does not use this cursor.
			c.close();
		}
		else if(wotype.equalsIgnoreCase("DSMOS"))
		{
			JSONObject DSMCompletedWo_AllDet_to_be_upload_os = null;
			// Same flow as the DSMLS branch, but with the DSMOS query, builder, backup label and
			// endpoint.
			Cursor c=myDbHelper.getAllDSMOSWoCompleted_WOIds();
			if(c.moveToFirst())
			{
				dsmcreationid=c.getString(c.getColumnIndex("DSMCreationAssetIDPK"));
				try {

					DSMCompletedWo_AllDet_to_be_upload_os = doPrepareTechnician_DSMOS_CompletedWo_AllDet();
					writeToFile(DSMCompletedWo_AllDet_to_be_upload_os.toString(),"DSMOS");

				} catch (Exception e) {
					bundle.putString(Intent.EXTRA_TEXT, e.toString());

					receiver.send(STATUS_ERROR, bundle);
					DSMCompletedWo_AllDet_to_be_upload_os = null;
				}
	
				if (DSMCompletedWo_AllDet_to_be_upload_os != null) {
	
					doMakeVolleyJsonRequestDSMOS(
							DSMCompletedWo_AllDet_to_be_upload_os.toString(),
							bundle, receiver);
	
				}
			}
			c.close();
		}

	}
	
	/**
	 * Single-argument variant. It writes under BACKUP/ONLINEZIP instead of OFFLINEZIP and always
	 * uses the DSMLS label, so dodeleteFile, which looks only in OFFLINEZIP, does not remove what
	 * it writes.
	 */
	public void writeToFile(String data) throws Exception {
		String filename= dsmcreationid+"_"+"DSMLS"+"_"+CurrentDatetime+"_"+userid;
		
		// The doubled slash after SMARTFM is an extra separator, which File collapses into one.
		String fpath = Environment.getExternalStorageDirectory() + "/SMARTFM/"+"/BACKUP/ONLINEZIP/";
		File file = new File(fpath);
		// mkdirs creates any missing parent folders. Its boolean result is not checked, so a
		// failure only shows up later as an exception from the output stream.
		if (!file.exists()) {
			file.mkdirs();
		}

		File file1 = new File(fpath, filename + ".txt");
		// createNewFile does nothing if the file already exists; the FileOutputStream then
		// truncates and overwrites it.
		file1.createNewFile();

		FileOutputStream fos = new FileOutputStream(file1);

		OutputStreamWriter out = new OutputStreamWriter(fos);
		// Closing the writer flushes its buffer into fos, and the finally closes fos even if
		// append throws.
		try {
			out.append(data);
			out.close();
		} finally {
			fos.close();
		}
	}

	/******************************** DSMLS BLOCK STARTS HERE **********************************************/
	private JSONObject doPrepareTechnician_DSMLS_CompletedWo_AllDet()
			throws JSONException {
		// Builds the DSMLS payload in a fixed order. The work-order array creates mainObj, and the
		// detail, employee-status and image arrays are then added to it as further keys of the
		// same object.
		JSONObject mainObj = null;
		Cursor c = doGetDSMLSWoDet_from_DSMCreationAssettable();
		mainObj = doPrepareDSMLSWo_to_be_upload(c);

		if (mainObj != null) {
			Cursor d = doGetDSMLSWoDet_from_DSMCreationMeterDetailtable();
			mainObj = doPrepareDSMLSWoDetais_to_be_upload_ls(d, mainObj);

			Cursor e = doGetEmpStatus_from_employeestatus();
			mainObj = doPrepareEmpStatus_to_be_upload_ls(e, mainObj);

			mainObj = doPrepareDSMLSImage_to_be_upload(mainObj);
		}
		return mainObj;
	}

	/**
	 * Maps each meter-detail row to one object. An empty cursor still adds an empty array, so the
	 * key is always present.
	 */
	private JSONObject doPrepareDSMLSWoDetais_to_be_upload_ls(Cursor c,
			JSONObject mainObj) throws JSONException {
		JSONArray arr = new JSONArray();
		c.moveToFirst();
		for (int j = 0; j < c.getCount(); j++) {

			JSONObject Obj = new JSONObject();

			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERREADINGID,
					c.getString(c.getColumnIndex("MeterReadingID")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_DSMCREATIONID,
					c.getString(c.getColumnIndex("DSMCreationID")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID1,
					c.getString(c.getColumnIndex("MeterLevelID1")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID2,
					c.getString(c.getColumnIndex("MeterLevelID2")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID3,
					c.getString(c.getColumnIndex("MeterLevelID3")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID4,
					c.getString(c.getColumnIndex("MeterLevelID4")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID5,
					c.getString(c.getColumnIndex("MeterLevelID5")));
			// The range-from key is filled from the PreviousValue column, not from a column of its
			// own.
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_RANGEFROM,
					c.getString(c.getColumnIndex("PreviousValue")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_RANGETO,
					c.getString(c.getColumnIndex("RangeTo")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_DEFAULTVALUE,
					c.getString(c.getColumnIndex("DefaultValue")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_REMARKS,
					c.getString(c.getColumnIndex("Remarks")));
			Obj.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_VALUE,
					c.getString(c.getColumnIndex("Value")));
			// Every detail row is sent with its updation value set to "0".
			Obj.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_UPDATION,
					"0");
			
			Log.i("DSMPreviousReading",
					"Setting  update----------"
							+ c.getString(c.getColumnIndex("PreviousValue")));
			
			arr.put(Obj);
			c.moveToNext();
		}
		c.close();
		mainObj.put(
				ServiceURL.JSON_UPLOAD_DSMLSWO_DSMMETERDETAILFINISHED_HEADERTAG,
				arr);

		return mainObj;
	}

	/**
	 * Copies every employee-status row into an array under the employee-status tag and closes the
	 * cursor it was given.
	 */
	private JSONObject doPrepareEmpStatus_to_be_upload_ls(Cursor c,
			JSONObject mainObj) throws JSONException {
		JSONArray arr = new JSONArray();
		c.moveToFirst();
		for (int j = 0; j < c.getCount(); j++) {
			JSONObject Obj = new JSONObject();

			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,
					c.getString(c.getColumnIndex("EmployeeID")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,
					c.getString(c.getColumnIndex("StatusType")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,
					c.getString(c.getColumnIndex("StartTime")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,
					c.getString(c.getColumnIndex("EndTime")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,
					c.getString(c.getColumnIndex("LocalityID")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");

			arr.put(Obj);
			c.moveToNext();
		}
		c.close();
		mainObj.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, arr);

		return mainObj;
	}

	/**
	 * Adds one object per stored picture for the current creation id, each carrying the base64
	 * image, the creation id from the field and the file name.
	 */
	private JSONObject doPrepareDSMLSImage_to_be_upload(JSONObject mainObj)
			throws JSONException {
		JSONArray arr = new JSONArray();

		Cursor a = myDbHelper.getBase64Imag_From_Piccount_DSMLS(dsmcreationid);

		// On a fresh cursor, moveToNext goes from before-first to row 0 and returns false when
		// there are no rows. The else branch then still adds an empty image array, so the key is
		// always present.
		if (a.moveToNext()) {
			a.moveToFirst();
			for (int k = 0; k < a.getCount(); k++) {

				JSONObject jo = new JSONObject();

				jo.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_DSMLSBASE64TAG,
						a.getString(a.getColumnIndex("Imagebasesixtyfour")));

				jo.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_DSMCREATIONIDIDTAG,
						dsmcreationid);

				jo.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_DSMLSFILENAMETAG,
						a.getString(a.getColumnIndex("Filename")));

				// Advancing before arr.put does no harm, because jo already holds this row's
				// values.
				a.moveToNext();

				arr.put(jo);
			}
			a.close();
			mainObj.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_HEADERTAG, arr);
			return mainObj;
		}

		else {
			a.close();
			mainObj.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_HEADERTAG, arr);
			return mainObj;

		}

	}

	/**
	 * Creates mainObj itself, so it never returns null. Each work-order row becomes one object
	 * with its columns copied under fixed keys.
	 */
	private JSONObject doPrepareDSMLSWo_to_be_upload(Cursor c)
			throws JSONException {
		JSONObject mainObj = new JSONObject();
		JSONArray arr = new JSONArray();

		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			JSONObject jo = new JSONObject();
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONASSETIDPK,
					c.getString(c.getColumnIndex("DSMCreationAssetIDPK")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWOID,
					c.getString(c.getColumnIndex("DSMWoID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWONO,
					c.getString(c.getColumnIndex("DSMWoNo")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DAILYSUBMITTALID,
					c.getString(c.getColumnIndex("DailySubmittalID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_BUILDINGNAME,
					c.getString(c.getColumnIndex("BuildingName")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONWONO,
					c.getString(c.getColumnIndex("DSMCreationWoNo")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_WOSTATUS,
					c.getString(c.getColumnIndex("WoStatus")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_WODATE,
					c.getString(c.getColumnIndex("WoDate")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ALLOCATEDEMPLOYEEID,
					c.getString(c.getColumnIndex("AllocatedEmployeeID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ASSETID,
					c.getString(c.getColumnIndex("AssetID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ORDERNO,
					c.getString(c.getColumnIndex("OrderNo")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYNAME,
					c.getString(c.getColumnIndex("FrequencyName")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_STARTTIME,
					c.getString(c.getColumnIndex("StartTime")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ENDTIME,
					c.getString(c.getColumnIndex("EndTime")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_REMARKS,
					c.getString(c.getColumnIndex("Remarks")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMTYPEID,
					c.getString(c.getColumnIndex("DSMTypeID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DIVISIONNAME,
					c.getString(c.getColumnIndex("DivisionName")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LOCALITYID,
					c.getString(c.getColumnIndex("LocalityID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_CONTRACTID,
					c.getString(c.getColumnIndex("ContractID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYID,
					c.getString(c.getColumnIndex("FrequencyID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LATITUDE,
					c.getString(c.getColumnIndex("latitude")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LONGITUDE,
					c.getString(c.getColumnIndex("longitude")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_UPDATION,
					"0");
			
			// The signature query runs again for every work-order row. Because it is keyed only by
			// the creation id, every row receives the same signature.
			ArrayList<DSMLSWo_TechSign> signlist=doCollectDSMLSWO_TechSign();
			if(signlist.size()>0)
			{
				
				for(int k=0;k<signlist.size();k++)
				{
					DSMLSWo_TechSign ts=signlist.get(k);
					
					// Only signatures whose file name contains _dsmlssign.png are sent. If several
					// match, each put overwrites the last, so the final match wins; if none match,
					// the row has no signature keys.
					if(ts.getSignFilename().contains("_dsmlssign.png"))
					{
						jo.put(ServiceURL.JSON_DSMLS_TECHSIGNNAME,
								ts.getSignFilename());
						
						jo.put(ServiceURL.JSON_DSMLS_TECHSIGNBASE,
								ts.getSignbase64());
						
					}
					
				}
			}

			arr.put(jo);
			c.moveToNext();
		}
		c.close();
		mainObj.put(
				ServiceURL.JSON_UPLOAD_DSMLSWO_DSMCREATIONASSETFINISHED_HEADERTAG,
				arr);

		return mainObj;
	}
	
	private Cursor doGetDSMLSWoDet_from_DSMCreationAssettable() {
		return myDbHelper.DSMLS(dsmcreationid);
	}
	
	/**
	 * Reads every signature row stored for the creation id under type DSMLS into holder objects.
	 * Returns an empty list, never null, when there are none.
	 */
	private ArrayList<DSMLSWo_TechSign> doCollectDSMLSWO_TechSign()
	{
		ArrayList<DSMLSWo_TechSign> allarray=new ArrayList<DSMLSWo_TechSign>();
		Cursor a = myDbHelper.getBase64Sign_from_ppmtechsign_table(dsmcreationid,"DSMLS");

		if (a.moveToNext()) {
			a.moveToFirst();
			for (int k = 0; k < a.getCount(); k++) {
				
				DSMLSWo_TechSign ts = new DSMLSWo_TechSign(a.getString(a.getColumnIndex("Signbase")),a.getString(a.getColumnIndex("Filename")));
				
					
				a.moveToNext();

				allarray.add(ts);
			}
			a.close();
			return allarray;
		}
		else
		{
			a.close();
			return allarray;
		}
		
	}
	
	private Cursor doGetDSMLSWoDet_from_DSMCreationMeterDetailtable() {
		return myDbHelper.DSMLSdetails(dsmcreationid);
	}
	
	/**
	 * Same mapping as the _ls and _os variants, but it leaves the cursor open, so closing it stays
	 * with the caller.
	 */
	private JSONObject doPrepareEmpStatus_to_be_upload(Cursor c,
			 JSONObject mainObj) throws JSONException {
		JSONArray arr = new JSONArray();
		c.moveToFirst();
		for (int j = 0; j < c.getCount(); j++) {
			JSONObject Obj = new JSONObject();

			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,
					c.getString(c.getColumnIndex("EmployeeID")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,
					c.getString(c.getColumnIndex("StatusType")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,
					c.getString(c.getColumnIndex("StartTime")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,
					c.getString(c.getColumnIndex("EndTime")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,
					c.getString(c.getColumnIndex("LocalityID")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");

			arr.put(Obj);
			c.moveToNext();
		}
		mainObj.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, arr);

		return mainObj;
	}
	
	private Cursor doGetEmpStatus_from_employeestatus() {
		return myDbHelper.empolyeesTodaytatus();
	}
	
	/**
	 * Queues a POST of the payload string to the DSMLS endpoint and reports the outcome through
	 * the receiver, adding keys to the same bundle onHandleIntent created.
	 */
	private void doMakeVolleyJsonRequest(String dsmCompletedWo_AllDet_to_be_upload_ls,
			final Bundle bundle,final ResultReceiver receiver) {
		
		ServiceURL ss  = new ServiceURL(this);
		String serviceurl = ss.PostDSMLSMWoDetail_ServiceURL();
		final String uploadId = dsmcreationid, uploadDatetime = CurrentDatetime, uploadUserId = userid;
		
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				serviceurl,
				new com.android.volley.Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						// This runs when the reply arrives, after onHandleIntent has returned, maybe
						// after the next intent has set the fields. It uses the id, stamp and user
						// taken when this request was built.
						if (response.trim().equalsIgnoreCase("1")) {

							// On acceptance, the order is flagged and its picture and signature
							// rows are removed before the caller is told, so the receiver sees the
							// database already updated.
							doUpdateDSMLSWO_isUploadFlag(uploadId);
							doDeleteDSMLSWoPicCountRecord(uploadId);
							ddoDeleteDSMLSWoTechSignRecord(uploadId);
							bundle.putString("Uploaded_DSMCREATIONID", uploadId);
							bundle.putString("WOTYPE", "DSMLS");
							bundle.putString("Upload_Status", response);
							receiver.send(STATUS_FINISHED, bundle);
							// The backup is deleted last, using the captured stamp and user, so
							// the name matches the one writeToFile produced.
							dodeleteFile("DSMLS", uploadId, uploadDatetime, uploadUserId);
							
						}
						else {
							
							// Any other reply also ends with STATUS_FINISHED. The local rows and
							// the backup stay, and Upload_Status carries the raw reply for the
							// caller to check.
							bundle.putString("Uploaded_DSMCREATIONID", uploadId);
							bundle.putString("WOTYPE", "DSMLS");
							bundle.putString("Upload_Status", response);
							receiver.send(STATUS_FINISHED, bundle);
						}

					}
				},

				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						
						// Every Volley failure, including timeouts and non-2xx statuses, is
						// reported with this fixed text; the VolleyError itself is not passed on.
						bundle.putString(Intent.EXTRA_TEXT,
								"Connection Error!! cant connect to server ");

						receiver.send(STATUS_ERROR, bundle);

					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				return headers;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// getBytes() with no argument uses the platform default charset, which is UTF-8 on
				// Android, matching the declared content type.
				return dsmCompletedWo_AllDet_to_be_upload_ls == null ? null
						: dsmCompletedWo_AllDet_to_be_upload_ls.getBytes();

			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				
			  // Delegates unchanged to StringRequest, which decodes the body using the charset
			  // named in the response headers.
			  return super.parseNetworkResponse(response);

			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

		};

		// Adding to the shared queue returns at once, so onHandleIntent finishes while the request
		// is still in flight.
		MyVolleySingleton.getMyVolleySingletonInstance(DSMUploadService.this)
				.addRequestQueue(stringRequest);

	}
	
	/**
	 * Removes the DSMLS picture rows for the id after the server accepts the upload. The id is
	 * placed inside single quotes in the statement text.
	 */
	private void doDeleteDSMLSWoPicCountRecord(String id) {
		String str = "delete from PictureCount" + " where Type = 'DSMLS' and Ids = '"
				+ id + "'";
		myDbHelper.commondelete(str);
	}
	
	private void ddoDeleteDSMLSWoTechSignRecord(String id) {
		String str = "delete from ppmtechsign" + " where Type = 'DSMLS' and Ids = '"
				+ id + "'";
		myDbHelper.commondelete(str);
	}
	/******************************** DSMLS BLOCK ENDS HERE **********************************************/
	
	
	private void doUpdateDSMLSWO_isUploadFlag(String id) {
		// Shared by both types: the DSMOS success handler calls this same update.
		myDbHelper.updateDSM_IsUploadFlag(id);
	}
	
	
	
	
	/**
	 * Writes the payload to <id>_<type>_<stamp>_<user>.txt under BACKUP/OFFLINEZIP. For creation
	 * id 17 and user u5 that is 17_DSMLS_<stamp>_u5.txt.
	 */
	public void writeToFile(String data,String WoType) throws Exception {
		String filename= dsmcreationid+"_"+WoType+"_"+CurrentDatetime+"_"+userid;
		
		String fpath = Environment.getExternalStorageDirectory()+"/SMARTFM/"
				+ "/BACKUP/OFFLINEZIP/";
		File file = new File(fpath);
		if (!file.exists()) {
			file.mkdirs();
		}

		File file1 = new File(fpath, filename + ".txt");
		file1.createNewFile();

		FileOutputStream fos = new FileOutputStream(file1);

		OutputStreamWriter out = new OutputStreamWriter(fos);
		try {
			out.append(data);
			out.close();
		} finally {
			fos.close();
		}
	}
	
	/**
	 * Rebuilds the name from the values given, so it must receive the same type, id, stamp and
	 * user that writeToFile used. A file that does not exist is ignored.
	 */
	public void dodeleteFile(String WoType, String id, String datetime, String user) {
		String filename = id + "_" + WoType + "_" + datetime
				+ "_" + user;
		String fpath = Environment.getExternalStorageDirectory()
				+ "/SMARTFM/"
				+ "/BACKUP/OFFLINEZIP/";
		File file = new File(fpath, filename + ".txt");
		if (file.exists()) {
			file.delete();
		}
	}
	
	
	/******************************** DSMOS BLOCK STARTS HERE **********************************************/
	private JSONObject doPrepareTechnician_DSMOS_CompletedWo_AllDet()
			throws JSONException {
		// The DSMOS builder looks up the work-order id and frequency name first, because its
		// work-order query filters by those rather than by the creation id.
		JSONObject mainObj = null;
		
		String dsmwoid = "",Frequencyname="";
		Cursor d=myDbHelper.getDSMOS_DSMWoIDFrequencyName(dsmcreationid);
		// The loop keeps only the last row's values. With no rows, both stay empty strings and are
		// still passed to the queries.
		if(d.moveToFirst())
		{
			do {
				dsmwoid=d.getString(d.getColumnIndex("DSMWoID"));
				Frequencyname=d.getString(d.getColumnIndex("FrequencyName"));
				
			} while (d.moveToNext());
		}
		d.close();
		
		Cursor c = doGetDSMOSWoDet_from_DSMCreationAssettable(dsmwoid,Frequencyname);
		mainObj = doPrepareDSMOSWo_to_be_upload(c);

		if (mainObj != null) {
			// The detail query is called with the creation id and the frequency name.
			Cursor d1 = doGetDSMOSWoDet_from_DSMOperationStatusDetailtable(dsmcreationid,Frequencyname);
			mainObj = doPrepareDSMOSWoDetais_to_be_upload_os(d1, mainObj);

			Cursor e = doGetEmpStatus_from_employeestatus();
			mainObj = doPrepareEmpStatus_to_be_upload_os(e, mainObj);

			mainObj = doPrepareDSMOSImage_to_be_upload_os(mainObj);
		}
		return mainObj;
	}

	/**
	 * Maps each operation-status row to one object. An empty cursor still adds an empty array
	 * under the key.
	 */
	private JSONObject doPrepareDSMOSWoDetais_to_be_upload_os(Cursor c,
			JSONObject mainObj) throws JSONException {
		JSONArray arr = new JSONArray();
		c.moveToFirst();
		for (int j = 0; j < c.getCount(); j++) {

			JSONObject Obj = new JSONObject();

			Obj.put(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGSTATUSDETAILID,
					c.getString(c.getColumnIndex("RunningStatusDetailID")));
			Obj.put(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_DSMCREATIONID,
					c.getString(c.getColumnIndex("DSMCreationID")));
			Obj.put(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGCHECKSTATUSID,
					c.getString(c.getColumnIndex("RunningCheckStatusID")));
			Obj.put(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_OPERATIONSTATUS,
					c.getString(c.getColumnIndex("OperationStatus")));
			Obj.put(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_REMARKS,
					c.getString(c.getColumnIndex("Remarks")));
			Obj.put(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_VALUE,
					c.getString(c.getColumnIndex("Value")));
			Obj.put(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_ENDVALUE,
					c.getString(c.getColumnIndex("EndValue")));
			Obj.put(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_ACTIONTAKEN,
					c.getString(c.getColumnIndex("ActionTaken")));
			Obj.put(ServiceURL.JSON_UPLOAD_DSMOPERATIONSTATUSDETAILFINISHED_UPDATION,
					"0");
			
						
			arr.put(Obj);
			c.moveToNext();
		}
		c.close();
		mainObj.put(
				ServiceURL.JSON_UPLOAD_DSMOSWO_DSMOPERATIONSTATUSDETAILFINISHED_HEADERTAG,
				arr);

		return mainObj;
	}

	/**
	 * Same mapping as the _ls version, used by the DSMOS builder; it also closes its cursor.
	 */
	private JSONObject doPrepareEmpStatus_to_be_upload_os(Cursor c,
			JSONObject mainObj) throws JSONException {
		JSONArray arr = new JSONArray();
		c.moveToFirst();
		for (int j = 0; j < c.getCount(); j++) {
			JSONObject Obj = new JSONObject();

			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,
					c.getString(c.getColumnIndex("EmployeeID")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,
					c.getString(c.getColumnIndex("StatusType")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,
					c.getString(c.getColumnIndex("StartTime")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,
					c.getString(c.getColumnIndex("EndTime")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,
					c.getString(c.getColumnIndex("LocalityID")));
			Obj.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");

			arr.put(Obj);
			c.moveToNext();
		}
		c.close();
		mainObj.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, arr);

		return mainObj;
	}
	
	
	/**
	 * Mirrors the DSMLS image step but reads the DSMOS picture rows and uses the DSMOS keys. An
	 * empty result still adds an empty array.
	 */
	private JSONObject doPrepareDSMOSImage_to_be_upload_os(JSONObject mainObj)
			throws JSONException {
		JSONArray arr = new JSONArray();

		Cursor a = myDbHelper.getBase64Imag_From_Piccount_DSMOS(dsmcreationid);

		if (a.moveToNext()) {
			a.moveToFirst();
			for (int k = 0; k < a.getCount(); k++) {

				JSONObject jo = new JSONObject();

				jo.put(ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_DSMOSBASE64TAG,
						a.getString(a.getColumnIndex("Imagebasesixtyfour")));

				jo.put(ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_DSMCREATIONIDIDTAG,
						dsmcreationid);

				jo.put(ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_DSMOSFILENAMETAG,
						a.getString(a.getColumnIndex("Filename")));

				a.moveToNext();

				arr.put(jo);
			}
			a.close();
			mainObj.put(ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_HEADERTAG, arr);
			return mainObj;
		}

		else {
			a.close();
			mainObj.put(ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_HEADERTAG, arr);
			return mainObj;

		}

	}
	
	/**
	 * Because the query is filtered by work-order id and frequency, this array may hold several
	 * rows, and each one repeats the signature lookup.
	 */
	private JSONObject doPrepareDSMOSWo_to_be_upload(Cursor c)
			throws JSONException {
		JSONObject mainObj = new JSONObject();
		JSONArray arr = new JSONArray();

		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			JSONObject jo = new JSONObject();
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONASSETIDPK,
					c.getString(c.getColumnIndex("DSMCreationAssetIDPK")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWOID,
					c.getString(c.getColumnIndex("DSMWoID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWONO,
					c.getString(c.getColumnIndex("DSMWoNo")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DAILYSUBMITTALID,
					c.getString(c.getColumnIndex("DailySubmittalID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_BUILDINGNAME,
					c.getString(c.getColumnIndex("BuildingName")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONWONO,
					c.getString(c.getColumnIndex("DSMCreationWoNo")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_WOSTATUS,
					c.getString(c.getColumnIndex("WoStatus")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_WODATE,
					c.getString(c.getColumnIndex("WoDate")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ALLOCATEDEMPLOYEEID,
					c.getString(c.getColumnIndex("AllocatedEmployeeID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ASSETID,
					c.getString(c.getColumnIndex("AssetID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ORDERNO,
					c.getString(c.getColumnIndex("OrderNo")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYNAME,
					c.getString(c.getColumnIndex("FrequencyName")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_STARTTIME,
					c.getString(c.getColumnIndex("StartTime")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ENDTIME,
					c.getString(c.getColumnIndex("EndTime")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_REMARKS,
					c.getString(c.getColumnIndex("Remarks")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMTYPEID,
					c.getString(c.getColumnIndex("DSMTypeID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DIVISIONNAME,
					c.getString(c.getColumnIndex("DivisionName")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LOCALITYID,
					c.getString(c.getColumnIndex("LocalityID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_CONTRACTID,
					c.getString(c.getColumnIndex("ContractID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYID,
					c.getString(c.getColumnIndex("FrequencyID")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LATITUDE,
					c.getString(c.getColumnIndex("latitude")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LONGITUDE,
					c.getString(c.getColumnIndex("longitude")));
			jo.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_UPDATION,
					"0");
			
			ArrayList<DSMOSWo_TechSign> signlist=doCollectDSMOSWO_TechSign();
			if(signlist.size()>0)
			{
				
				for(int k=0;k<signlist.size();k++)
				{
					DSMOSWo_TechSign ts=signlist.get(k);
					
					// Only names containing _dsmossign.png count, and the last match overwrites
					// earlier ones.
					if(ts.getSignFilename().contains("_dsmossign.png"))
					{
						jo.put(ServiceURL.JSON_DSMOS_TECHSIGNNAME,
								ts.getSignFilename());
						
						jo.put(ServiceURL.JSON_DSMOS_TECHSIGNBASE,
								ts.getSignbase64());
						
					}
					
				}
			}

			arr.put(jo);
			c.moveToNext();
		}
		c.close();
		// The array is stored under the same header tag the DSMLS payload uses, so both payload
		// kinds share that key.
		mainObj.put(
				ServiceURL.JSON_UPLOAD_DSMLSWO_DSMCREATIONASSETFINISHED_HEADERTAG,
				arr);

		return mainObj;
	}
	
	private Cursor doGetDSMOSWoDet_from_DSMCreationAssettable(String dsmwoid,String Frequencyname) {
		return myDbHelper.DSMOS(dsmwoid,Frequencyname);
	}
	
	/**
	 * Same as the DSMLS collector but queries type DSMOS. Returns an empty list when no signature
	 * is stored.
	 */
	private ArrayList<DSMOSWo_TechSign> doCollectDSMOSWO_TechSign()
	{
		ArrayList<DSMOSWo_TechSign> allarray=new ArrayList<DSMOSWo_TechSign>();
		Cursor a = myDbHelper.getBase64Sign_from_ppmtechsign_table(dsmcreationid,"DSMOS");

		if (a.moveToNext()) {
			a.moveToFirst();
			for (int k = 0; k < a.getCount(); k++) {
				
				DSMOSWo_TechSign ts = new DSMOSWo_TechSign(a.getString(a.getColumnIndex("Signbase")),a.getString(a.getColumnIndex("Filename")));
				
					
				a.moveToNext();

				allarray.add(ts);
			}
			a.close();
			return allarray;
		}
		else
		{
			a.close();
			return allarray;
		}
		
	}
	
	private Cursor doGetDSMOSWoDet_from_DSMOperationStatusDetailtable(String dsmwoid,String Framename) {
		return myDbHelper.DSMOSDetail(dsmwoid,Framename);
	}
	
	/**
	 * Same request shape as the DSMLS one, posted to the DSMOS endpoint and reporting DSMOS as the
	 * type.
	 */
	private void doMakeVolleyJsonRequestDSMOS(String DSMOSWoDet_to_be_upload_os,
			final Bundle bundle,final ResultReceiver receiver) {
		
		ServiceURL ss  = new ServiceURL(this);
		String serviceurl = ss.PostDSMOSMWoDetail_ServiceURL();
		final String uploadId = dsmcreationid, uploadDatetime = CurrentDatetime, uploadUserId = userid;
		
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				serviceurl,
				new com.android.volley.Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						// As in the DSMLS handler, the reply is trimmed, so "1" (ignoring case)
						// followed by a newline counts as success too.
						if (response.trim().equalsIgnoreCase("1")) {

							// The upload flag is set through the same helper the DSMLS path uses.
							doUpdateDSMLSWO_isUploadFlag(uploadId);
							doDeleteDSMOSWoPicCountRecord(uploadId);
							ddoDeleteDSMOSWoTechSignRecord(uploadId);
							bundle.putString("Uploaded_DSMCREATIONID", uploadId);
							bundle.putString("WOTYPE", "DSMOS");
							bundle.putString("Upload_Status", response);
							receiver.send(STATUS_FINISHED, bundle);
							dodeleteFile("DSMOS", uploadId, uploadDatetime, uploadUserId);
							
						}
						else {
							
							bundle.putString("Uploaded_DSMCREATIONID", uploadId);
							bundle.putString("WOTYPE", "DSMOS");
							bundle.putString("Upload_Status", response);
							receiver.send(STATUS_FINISHED, bundle);
						}


					}
				},

				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						
						bundle.putString(Intent.EXTRA_TEXT,
								"Connection Error!! cant connect to server ");

						receiver.send(STATUS_ERROR, bundle);

					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				return headers;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				return DSMOSWoDet_to_be_upload_os == null ? null
						: DSMOSWoDet_to_be_upload_os.getBytes();

			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				
			  return super.parseNetworkResponse(response);

			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

		};

		MyVolleySingleton.getMyVolleySingletonInstance(DSMUploadService.this)
				.addRequestQueue(stringRequest);

	}
	
	/**
	 * Removes the DSMOS picture rows for the id once the server has accepted them.
	 */
	private void doDeleteDSMOSWoPicCountRecord(String id) {
		String str = "delete from PictureCount" + " where Type = 'DSMOS' and Ids = '"
				+ id + "'";
		myDbHelper.commondelete(str);
	}
	
	/**
	 * Removes the DSMOS signature rows for the id, only after a "1" reply.
	 */
	private void ddoDeleteDSMOSWoTechSignRecord(String id) {
		String str = "delete from ppmtechsign" + " where Type = 'DSMOS' and Ids = '"
				+ id + "'";
		myDbHelper.commondelete(str);
	}
	/******************************** DSMOS BLOCK ENDS HERE **********************************************/
	
	
	
	private class DSMLSWo_TechSign {

		String Signbase64;
		String	SignFilename;
		
		
		/**
		 * The argument order is base64 first, then file name, matching the call in
		 * doCollectDSMLSWO_TechSign.
		 */
		public DSMLSWo_TechSign(String signbase64, String signFilename) {
			super();
			Signbase64 = signbase64;
			SignFilename = signFilename;
		}
		public String getSignbase64() {
			return Signbase64;
		}
		public void setSignbase64(String signbase64) {
			Signbase64 = signbase64;
		}
		public String getSignFilename() {
			return SignFilename;
		}
		public void setSignFilename(String signFilename) {
			SignFilename = signFilename;
		}
		
			
	}
	
	private class DSMOSWo_TechSign {

		String Signbase64;
		String	SignFilename;
		
		
		/**
		 * The argument order is base64 first, then file name, matching the call in
		 * doCollectDSMOSWO_TechSign.
		 */
		public DSMOSWo_TechSign(String signbase64, String signFilename) {
			super();
			Signbase64 = signbase64;
			SignFilename = signFilename;
		}
		public String getSignbase64() {
			return Signbase64;
		}
		public void setSignbase64(String signbase64) {
			Signbase64 = signbase64;
		}
		public String getSignFilename() {
			return SignFilename;
		}
		public void setSignFilename(String signFilename) {
			SignFilename = signFilename;
		}
		
			
	}
	
	/**
	 * An inner, non-static class, so creating one needs an enclosing DSMUploadService instance.
	 */
	public class UploadException extends Exception
	  {
	    public UploadException(String comment)
	    {
	      super(comment);
	    }

	    /**
	     * Keeps the underlying exception as the cause, so its stack trace is preserved.
	     */
	    public UploadException(String comment, Throwable cause)
	    {
	      super(comment, cause);
	    }
	  }

}
