/*
 * Completes one RM_CCM work order, identified by the RMCCMID intent extra, and either uploads it
 * or queues it for later. Pressing upload validates the stored session with the server when there
 * is one and the device is online: a "1" reply proceeds to doUpload, a "0" reply wipes local data
 * and returns to login. When online, doUpload marks the order completed and starts
 * MyTask_PrepareData, which builds one JSON object from several DBAdapter cursors on a background
 * thread, writes it to a backup text file and posts it with Volley. A "1" reply clears the order's
 * local picture and signature rows, deletes the backup and returns to RM_CCMTabActivity, while
 * offline the order is only marked for the offline upload. All steps share myDbHelper, the intent
 * extras, CurrentDatetime and the pDialog progress dialog.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LoginActivity_II;
import com.ellaren.v3.R;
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
 * Holds one work order's identity and the UI state for its upload. Back is disabled, so the user
 * leaves only through the offline path, a successful upload, or the session-reset flow.
 */
public class RMCCMFinaluploadActivity extends Activity {
	/**
	 * Opened once in onCreate and used by every query and delete here, including the ones run from
	 * the background tasks.
	 */
	DBAdapter myDbHelper;
	SimpleDateFormat date;
	Calendar calendar;
	/**
	 * StaffType defaults to "" so doUpload's equals check works when no extras arrived.
	 * CurrentDatetime is fixed once in onCreate, so writeToFile and deleteFile build the same file
	 * name.
	 */
	String CurrentDatetime, rmccmid, userid, username, StaffType = "",
			uploads, division;
	/**
	 * pDialog is shared by showDialog_PreparingWoData, showDialog, dismissDialog and onPause.
	 * progressbar is used only by the session check.
	 */
	public ProgressDialog pDialog, progressbar;
	SharedPreferences msharedPreferences;
	Button upload;
	ImageView sign_compression_source_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before doInitializeViews looks up the upload button.
		setContentView(R.layout.activity_finalupload);

		// Keeps the screen on while this activity is visible, so the device does not sleep during
		// a long upload; onPause would otherwise dismiss the progress dialog part way through.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		doInitializeViews();
		doPrepareDB();
		doGetBundleValues();

		// Formats the time as 14 digits, year to second, with no separators. It is set once here
		// and becomes part of the backup file name.
		date = new SimpleDateFormat("yyyyMMddHHmmss");
		calendar = Calendar.getInstance();
		CurrentDatetime = date.format(calendar.getTime());

		msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// All upload work starts from this click; nothing is sent when the screen opens.
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception while reading preferences or building the session request is shown
				// as a toast rather than crashing the activity.
				try {
					// Check Session ID

					String SessionId = PreferenceManager
							.getDefaultSharedPreferences(RMCCMFinaluploadActivity.this)
							.getString("SessionID",
									"");

					// With no stored session, or one containing the text "null", the session check
					// is skipped and the upload starts directly.
					// Offline there is no session to check: the work order is completed offline.
					NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
					// All four conditions must hold for a server check. For example, SessionId
					// "abc" with a connected network sends the check, while SessionId "" or no
					// network goes straight to doUpload, which tests the network again itself.
					if (!SessionId.isEmpty() && !SessionId.contains("null") && ni != null && ni.isConnected()) {

						ServiceURL serviceurl = new ServiceURL(
								RMCCMFinaluploadActivity.this);
						String GetservicerUrl = serviceurl
								.GetSessionValidateChecking(SessionId);
						// The reply arrives asynchronously; doUpload runs from its listener only
						// when the server answers "1".
						SendRequest_SessionChecking(GetservicerUrl);
					} else {
						doUpload();
					}
				} catch (Exception e) {
					Toast.makeText(RMCCMFinaluploadActivity.this.getApplicationContext(),
							e.toString(), Toast.LENGTH_LONG).show();
				}
			}

		});

	}

	private void doInitializeViews() {

		// The upload button is the only view this screen wires up.
		upload = (Button) findViewById(R.id.btnUpload);

	}
	private void doPrepareDB() {

		myDbHelper = new DBAdapter(this);
		// The database must be open before any of the later queries, deletes or the session-reset
		// wipe use it.
		myDbHelper.open();

	}

	private void doGetBundleValues() {

		// When there are no extras, the id and user fields stay null and only StaffType keeps its
		// "" default.
		Bundle b1 = getIntent().getExtras();

		if (b1 != null) {
			rmccmid = b1.getString("RMCCMID");
			StaffType = b1.getString("StaffType");
			division = b1.getString("DIVISION");
			userid = b1.getString("USERID");
			username = b1.getString("USERNAME");
			uploads = b1.getString("UPLOAD");
		}
	}

	/**
	 * Checks connectivity again because it is also reached from the session-check callback and
	 * from the no-session path, not only after the click's own test.
	 */
	private void doUpload() {

		ConnectivityManager cm = null;
		NetworkInfo ni = null;

		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null)
			ni = cm.getActiveNetworkInfo();

		if ((ni != null) && (ni.isConnected())) {

			// Only staff type "RM_CCM" goes further online; for any other value nothing is marked,
			// no dialog is shown and the screen stays as it is.
			if (StaffType.equals("RM_CCM")) {
				// Completed before it is sent, as the execution upload does; the offline queue
				// skips it once isUpload is set.
				myDbHelper.updateRMCCMModeofCompletion(rmccmid, "Completed Online");
				myDbHelper.rmccmstatuscomplted(rmccmid);
				// Builds the JSON off the UI thread. The Volley post starts from the task's
				// onPostExecute once the data is ready.
				new MyTask_PrepareData().execute();
			}

		} else {
			// Completed offline: the offline upload sends it later.
			myDbHelper.rmccmofflineupdate(rmccmid, userid);
			myDbHelper.updateRMCCMModeofCompletion(rmccmid, "Completed Offline");
			myDbHelper.rmccmstatuscomplted(rmccmid);
			doDisplayToastMsg("Ticket no " + rmccmid + " have completed offline successfully.");
			// Returns to the tab screen with the same division and user extras this screen
			// received. finish() removes this screen so it cannot be returned to.
			Intent k = new Intent(RMCCMFinaluploadActivity.this, RM_CCMTabActivity.class);
			k.putExtra("DIVISION", division);
			k.putExtra("USERID", userid);
			k.putExtra("USERNAME", username);
			startActivity(k);
			finish();
		}

	}

	@Override
	protected void onPause() {
		// A showing dialog is dismissed before pause so it does not leak the window. Nulling the
		// field makes later dismissDialog calls from network callbacks do nothing.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		pDialog = null;
		super.onPause();
	}

	/**
	 * Long toast used for upload results and error texts, on the UI thread only.
	 */
	private void doDisplayToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	/**
	 * Both dialog helpers assign the same pDialog field, so a newer dialog replaces the reference
	 * and dismissDialog closes only the latest one.
	 */
	private void showDialog_PreparingWoData() {
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Collecting WO All Record's Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	private void showDialog() {
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Uploading Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();

	}
	/**
	 * Null-safe, so it can be called from callbacks after onPause has cleared pDialog.
	 */
	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Builds the whole upload body on the task's background thread. The header array is added
	 * first and each later helper adds one array under its own tag to the same object and returns
	 * it, in this order: checkpoints, material requests, secondary staff, invoice lines, images,
	 * employee status. doPrepareRMCCMWo_to_be_upload always returns a new object, so the guarded
	 * block runs in every case that does not throw.
	 */
	private JSONObject doPrepareTechnician_RMCCMCompletedWo_AllDet()
			throws JSONException {

		JSONObject jsonObject_RMCCM_CompletedWO = null;
		Cursor cursor_rmccm_wo = doGetRMCCMWoDet_from_rmccmtable();

		// add pending upload RMCCM WO Details to JSON Object
		jsonObject_RMCCM_CompletedWO = doPrepareRMCCMWo_to_be_upload(cursor_rmccm_wo);
		// Each cursor is closed here by the caller straight after its helper has read it. The
		// image and signature helpers open and close their own cursors.
		cursor_rmccm_wo.close();

		if (jsonObject_RMCCM_CompletedWO != null) {
			// add pending upload CCM WO Chekpoint Details to JSON Object
			Cursor cursor_CCM_wo_details = doGetRMCCMWoDet_from_rmccmcheckpointdetailstable();
			jsonObject_RMCCM_CompletedWO = doPrepareRMCCMWoDetais_to_be_upload(
					cursor_CCM_wo_details, jsonObject_RMCCM_CompletedWO);
			cursor_CCM_wo_details.close();

			// add pending upload RMCCM WO Material Request to JSON Object
			Cursor cursor_CCM_wo_matrequest = doGetRMCCMWoMatRequest_from_rmmaterialrequesttable();
			jsonObject_RMCCM_CompletedWO = doPrepareRMCCMWoMaterialRequest_to_be_upload(
					cursor_CCM_wo_matrequest, jsonObject_RMCCM_CompletedWO);
			cursor_CCM_wo_matrequest.close();

			// add pending upload RMCCM WO Secondary Emp to JSON Object
			Cursor cursor_CCMWo_SecEmp = doGetRMCCMWoSecEmp_from_rmccmsecondaryemp();
			jsonObject_RMCCM_CompletedWO = doPrepareRMCCMWoSecEmp_to_be_upload(
					cursor_CCMWo_SecEmp, jsonObject_RMCCM_CompletedWO);
			cursor_CCMWo_SecEmp.close();

			// add pending upload RMCCM WO RMWOGeneralInvoice details
			Cursor cursor_RMWo_genrl_invoice = doGetRMCCMWoGeneralInvoice_from_rmSupplimentaryCostNarrationListtable();
			jsonObject_RMCCM_CompletedWO = doPrepareRMCCMWoGeneralInvoice_to_be_upload(
					cursor_RMWo_genrl_invoice, jsonObject_RMCCM_CompletedWO);
			cursor_RMWo_genrl_invoice.close();

			// add pending upload RMCCM WO Technician images
			jsonObject_RMCCM_CompletedWO = doPrepareRMWoTechImage_to_be_upload(jsonObject_RMCCM_CompletedWO);

			// add pending upload Employee Today Status
			Cursor cursor_EmpStatus = doGetEmpStatus_from_employeestatus();
			jsonObject_RMCCM_CompletedWO = doPrepareEmpStatus_to_be_upload(cursor_EmpStatus, jsonObject_RMCCM_CompletedWO);
			cursor_EmpStatus.close();
		}

		return jsonObject_RMCCM_CompletedWO;
	}
	/**
	 * Turns every row the rmccmupload cursor returns for rmccmid into one JSON object under the
	 * header tag, column by column. The updation key is fixed at "1" here, while the material,
	 * invoice and employee-status sections send "0". The signature fields are added per row from
	 * doCollectRMCCMWO_TechOccSign.
	 */
	private JSONObject doPrepareRMCCMWo_to_be_upload(Cursor cursor_rmccm_wo)
			throws JSONException {

		JSONObject jsonObject_RMWo = new JSONObject();
		JSONArray jsonArray_RMWo = new JSONArray();

		// Positions on the first row; the loop then reads getCount() rows and advances at the end
		// of each pass.
		cursor_rmccm_wo.moveToFirst();

		// Declared outside the row loop, so once any row finds an occupant signature, later rows
		// skip the empty occupant fallback as well.
		int CountSign = 0;
		for (int i = 0; i < cursor_rmccm_wo.getCount(); i++) {
			JSONObject jsonObjectt_RMWo = new JSONObject();

			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_BDMWORKORDERID,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("BDMWorkOrderID")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_WORKORDERNO,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("WorkOrderNo")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_ASSETID,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("AssetID")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_COMPLAINTNATURE,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("ComplaintNature")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_TECHNICIANID,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("TechnicianID")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_WORKORDERDATE,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("WorkOrderDate")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_COMPLAINERNAME,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("ComplainerName")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_PRIORITYNAME,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("PriorityName")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_ROOTCAUSE,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("RootCause")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_STATUS,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("Status")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_SPOTNAME,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("SpotName")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_BUILDINGNAME,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("BuildingName")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_DIVISIONNAME,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("DivisionName")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_MOBILENO,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("MobileNo")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_STARTTIME,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("StartTime")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_ENDTIME,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("EndTime")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_OBSERVATION,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("Observation")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_ISALERTED,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("IsAlerted")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_LOCALITYID,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("LocalityID")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_ITCFLAG,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("ITCFlag")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_CCMTARGETTYPEID,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("CCMTargetTypeID")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_MAINTENANCEDURATION,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("MaintenanceDuration")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_CONTRACTID,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("ContractID")));
			// Hard-coded rather than read from the row.
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_UPDATION,
					"1");
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_LATITUDE,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("latitude")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_LONGITUDE,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("longitude")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_OCCUPANTREMARK,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("OccupantRemark")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_OCCUPANTNAME,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("OccupantName")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_OCCUPANTMOBILENO,
					cursor_rmccm_wo.getString(cursor_rmccm_wo
							.getColumnIndex("OccupantMobileNo")));
			jsonObjectt_RMWo.put(
					ServiceURL.JSONHDCCM_OCCUPANTEMAILID,
					cursor_rmccm_wo.getString(cursor_rmccm_wo.getColumnIndex("OccupantEmailID")));

			// Upload Tech and Occupant Signature Details
			ArrayList<RMCCMSign> ListSign = doCollectRMCCMWO_TechOccSign();

			if (ListSign.size() > 0) {

				for (int j = 0; j < ListSign.size(); j++) {
					RMCCMSign renSign = ListSign.get(j);
					// Routing goes by filename suffix. For example, "42_rmcsign.png" fills the
					// technician keys, "42_rmccmosign.png" fills the occupant keys, and a file
					// matching neither is ignored.
					if (renSign.getSignFilename().contains("rmcsign.png")) {
						jsonObjectt_RMWo.put(
								ServiceURL.JSONRMCCM_RMCSIGNNAME,
								renSign.getSignFilename());

						jsonObjectt_RMWo.put(
								ServiceURL.JSONRMCCM_RMCCMTECHSIGNBASE,
								renSign.getSignbase64());
					} else if (renSign.getSignFilename().contains("_rmccmosign.png")) {
						jsonObjectt_RMWo.put(
								ServiceURL.JSONRMCCM_RMCCMOSIGNNAME,
								renSign.getSignFilename());

						jsonObjectt_RMWo.put(
								ServiceURL.JSONRMCCM_RMCCMOSIGNBASE,
								renSign.getSignbase64());
						CountSign = 1;
					}
				}
			}
			// Only the occupant keys get empty-string fallbacks. When there is no technician
			// signature, the technician keys are left out of the row.
			if (CountSign == 0) {
				jsonObjectt_RMWo.put(
						ServiceURL.JSONRMCCM_RMCCMOSIGNNAME,
						"");

				jsonObjectt_RMWo.put(
						ServiceURL.JSONRMCCM_RMCCMOSIGNBASE,
						"");

			}
			// The row is added before the cursor moves on, so the last row is included even though
			// the final moveToNext leaves the cursor past the end.
			jsonArray_RMWo.put(jsonObjectt_RMWo);
			cursor_rmccm_wo.moveToNext();
		}

		jsonObject_RMWo.put(ServiceURL.JSON_UPLOAD_RMCCMWOHEADERTAG,
				jsonArray_RMWo);
		return jsonObject_RMWo;
	}

	private Cursor doGetRMCCMWoDet_from_rmccmtable() {
		return myDbHelper.rmccmupload(rmccmid);
	}


	/**
	 * Reads the base64 signatures and filenames stored for this order with type "RM_CCM". Returns
	 * an empty list when there are none, and the rows read so far if reading fails part way.
	 */
	private ArrayList<RMCCMSign> doCollectRMCCMWO_TechOccSign() {

		ArrayList<RMCCMSign> ListSign = new ArrayList<RMCCMSign>();
		Cursor cursor_Sign = myDbHelper.getBase64Sign_from_ppmtechsign_table(
				rmccmid, "RM_CCM");

		// On a fresh cursor moveToNext moves to the first row, so this works as a non-empty test.
		// moveToFirst below then resets the position for the counted loop.
		if (cursor_Sign.moveToNext()) {

			try {

				cursor_Sign.moveToFirst();

				for (int i = 0; i < cursor_Sign.getCount(); i++) {

					ListSign.add(new RMCCMSign(
							cursor_Sign.getString(cursor_Sign
									.getColumnIndex("Signbase")),
							cursor_Sign.getString(cursor_Sign
									.getColumnIndex("Filename")

									)));

					cursor_Sign.moveToNext();
				}

			} catch (final Exception e) {
				// This runs in the upload task's background thread, so the toast is posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						doDisplayToastMsg(e.getMessage());
					}
				});
			}
		}
		// Closed whether or not any rows were read or an exception was caught.
		cursor_Sign.close();

		return ListSign;
	}

	/**
	 * Pairs one stored signature's base64 text with its filename. The constructor takes base64
	 * first, matching the column order in doCollectRMCCMWO_TechOccSign.
	 */
	private class RMCCMSign {
		String Signbase64, SignFilename;

		public RMCCMSign(String signbase64, String signFilename) {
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
	 * Adds one JSON object per checkpoint-detail row of this order under the detail tag, copying
	 * the columns one to one except CheckStatusID.
	 */
	private JSONObject doPrepareRMCCMWoDetais_to_be_upload(
			Cursor cursor_CCM_wo_details, JSONObject jsonObject_RMWo)
			throws JSONException {

		JSONArray jsonArray_RMWo_det = new JSONArray();
		cursor_CCM_wo_details.moveToFirst();
		for (int i = 0; i < cursor_CCM_wo_details.getCount(); i++) {
			JSONObject jsonObjectt_RMWo_det = new JSONObject();

			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("ComplaintNo")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("CheckPointName")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("CheckStatus")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("Remarks")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_VALUE,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("Value")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("ComplaintID")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("DetailsID")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("DetailStatus")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("SupervisorStatus")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("SupervisorRemarks")));
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("LocalityID")));
			String CheckStatusID = cursor_CCM_wo_details
					.getString(cursor_CCM_wo_details
							.getColumnIndex("CheckStatusID"));

			// Normalises the status id. The text "null" and an empty string both become "0", so ""
			// is sent as "0" while "3" is sent unchanged.
			if (CheckStatusID.equals("null")) {
				CheckStatusID = "0";
			}

			if (CheckStatusID.equalsIgnoreCase("")) {
				CheckStatusID = "0";
			}

			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID,
							CheckStatusID);

			// Unlike the header's fixed "1", updation here is taken from the stored row.
			jsonObjectt_RMWo_det
					.put(ServiceURL.JSONCCMCHKPNTDET_UPDATION,
							cursor_CCM_wo_details
									.getString(cursor_CCM_wo_details
											.getColumnIndex("Updation")));

			jsonArray_RMWo_det.put(jsonObjectt_RMWo_det);
			cursor_CCM_wo_details.moveToNext();
		}
		jsonObject_RMWo.put(ServiceURL.JSON_UPLOAD_RMCCMWODETAILHEADERTAG,
				jsonArray_RMWo_det);
		return jsonObject_RMWo;
	}
	private Cursor doGetRMCCMWoDet_from_rmccmcheckpointdetailstable() {
		return myDbHelper.rmCCMcheckpoint(rmccmid);
	}
	/**
	 * Adds the order's material rows. The ccmid column is sent under the work-order id key, and
	 * updation is always "0".
	 */
	private JSONObject doPrepareRMCCMWoMaterialRequest_to_be_upload(
			Cursor cursor_CCM_wo_matrequest, JSONObject jsonObject_RMWo)
			throws JSONException {

		JSONArray jsonArray_RMWo_matrequest = new JSONArray();
		cursor_CCM_wo_matrequest.moveToFirst();
		for (int i = 0; i < cursor_CCM_wo_matrequest.getCount(); i++) {
			JSONObject jsonObjectt_RMWo_matrequest = new JSONObject();

			jsonObjectt_RMWo_matrequest.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID, cursor_CCM_wo_matrequest.getString(cursor_CCM_wo_matrequest.getColumnIndex("ccmid")));
			jsonObjectt_RMWo_matrequest.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID, cursor_CCM_wo_matrequest.getString(cursor_CCM_wo_matrequest.getColumnIndex("materialid")));
			jsonObjectt_RMWo_matrequest.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY, cursor_CCM_wo_matrequest.getString(cursor_CCM_wo_matrequest.getColumnIndex("quantity")));
			jsonObjectt_RMWo_matrequest.put(
					ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION,
					"0");

			jsonArray_RMWo_matrequest.put(jsonObjectt_RMWo_matrequest);
			cursor_CCM_wo_matrequest.moveToNext();
		}
		jsonObject_RMWo.put(ServiceURL.JSON_UPLOAD_RMCCMMATREQ_HEADERTAG,jsonArray_RMWo_matrequest);
		return jsonObject_RMWo;
	}
	private Cursor doGetRMCCMWoMatRequest_from_rmmaterialrequesttable() {

		return myDbHelper.rmccmmatused(rmccmid);
	}
	/**
	 * Adds the secondary staff rows. Locality is sent as an empty string for every row, while
	 * updation comes from the stored row.
	 */
	private JSONObject doPrepareRMCCMWoSecEmp_to_be_upload(
			Cursor cursor_CCM_wo_sec_emp, JSONObject jsonObject_RMWo)
			throws JSONException {

		JSONArray jsonArray_RMWo_sec_emp = new JSONArray();
		cursor_CCM_wo_sec_emp.moveToFirst();
		for (int i = 0; i < cursor_CCM_wo_sec_emp.getCount(); i++) {
			JSONObject jsonObjectt_RMWo_sec_emp = new JSONObject();

			jsonObjectt_RMWo_sec_emp.put(ServiceURL.JSONHDCCMSECEMP_ID,cursor_CCM_wo_sec_emp.getString(cursor_CCM_wo_sec_emp.getColumnIndex("ID")));
			jsonObjectt_RMWo_sec_emp.put(ServiceURL.JSONHDCCMSECEMP_STAFFID,cursor_CCM_wo_sec_emp.getString(cursor_CCM_wo_sec_emp.getColumnIndex("StaffID")));
			jsonObjectt_RMWo_sec_emp.put(ServiceURL.JSONHDCCMSECEMP_ISCCM,cursor_CCM_wo_sec_emp.getString(cursor_CCM_wo_sec_emp.getColumnIndex("IsCCM")));
			jsonObjectt_RMWo_sec_emp.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID,"");
			jsonObjectt_RMWo_sec_emp.put(ServiceURL.JSONHDCCMSECEMP_UPDATION,cursor_CCM_wo_sec_emp.getString(cursor_CCM_wo_sec_emp.getColumnIndex("updation")));

			jsonArray_RMWo_sec_emp.put(jsonObjectt_RMWo_sec_emp);
			cursor_CCM_wo_sec_emp.moveToNext();
		}
		jsonObject_RMWo.put(ServiceURL.JSON_UPLOAD_RMCCMATTENDEDEMP_HEADERTAG,jsonArray_RMWo_sec_emp);
		return jsonObject_RMWo;
	}
	private Cursor doGetRMCCMWoSecEmp_from_rmccmsecondaryemp() {
		return myDbHelper.rmccmsecemployeeupload(rmccmid);
	}
	/**
	 * Adds the supplementary cost narration rows as general-invoice lines, with updation fixed at
	 * "0".
	 */
	private JSONObject doPrepareRMCCMWoGeneralInvoice_to_be_upload(
			Cursor cursor_RMWo_genrl_invoice, JSONObject jsonObject_RMWo)
			throws JSONException {

		JSONArray jsonArray_GenInvoice = new JSONArray();
		cursor_RMWo_genrl_invoice.moveToFirst();
		for (int i = 0; i < cursor_RMWo_genrl_invoice.getCount(); i++) {
			JSONObject jsonObjectt_genrl_invoice = new JSONObject();

			jsonObjectt_genrl_invoice.put(
					ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HDWOID,
					cursor_RMWo_genrl_invoice.getString(cursor_RMWo_genrl_invoice.getColumnIndex("rmwoid")));
			jsonObjectt_genrl_invoice.put(
					ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_CCMSUPID,
					cursor_RMWo_genrl_invoice.getString(cursor_RMWo_genrl_invoice.getColumnIndex("CCMSupID")));
			jsonObjectt_genrl_invoice.put(
					ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_NARRATION,
					cursor_RMWo_genrl_invoice.getString(cursor_RMWo_genrl_invoice.getColumnIndex("Narration")));
			jsonObjectt_genrl_invoice.put(
					ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_AMOUNT,
					cursor_RMWo_genrl_invoice.getString(cursor_RMWo_genrl_invoice.getColumnIndex("Amount")));
			jsonObjectt_genrl_invoice.put(
					ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_UPDATION,
					"0");

			// The cursor advances before the object is added. The object is already complete, so
			// this order does not change the output.
			cursor_RMWo_genrl_invoice.moveToNext();
			jsonArray_GenInvoice.put(jsonObjectt_genrl_invoice);
		}
		jsonObject_RMWo.put(ServiceURL.JSON_UPLOAD_RMCCMGENINVOICEHDCCMDETAILS_HEADERTAG, jsonArray_GenInvoice);
		return jsonObject_RMWo;
	}
	private Cursor doGetRMCCMWoGeneralInvoice_from_rmSupplimentaryCostNarrationListtable() {
		return myDbHelper.select_rm_ccm_sup_cost_for_upload(rmccmid);
	}
	/**
	 * Adds every stored technician image for this order with type "RM_CCM". Each image object also
	 * repeats rmccmid under the header's work-order id key so the server can link it to the order.
	 */
	private JSONObject doPrepareRMWoTechImage_to_be_upload(
			JSONObject jsonObject_RMWo) throws JSONException {

		JSONArray jsonArray_RMWo_img = new JSONArray();

		Cursor cursor_rmwo_tech_img = myDbHelper.getBase64Img_from_piccount_table(rmccmid, "RM_CCM");

		// moveToNext on a fresh cursor acts as the non-empty test, and moveToFirst resets it
		// before the counted loop.
		if (cursor_rmwo_tech_img.moveToNext()) {

			cursor_rmwo_tech_img.moveToFirst();

			for (int i = 0; i < cursor_rmwo_tech_img.getCount(); i++) {
				JSONObject jsonObjectt_RMWo_img = new JSONObject();
				jsonObjectt_RMWo_img.put(ServiceURL.JSON_UPLOAD_RMCCMWO_TECH_IMG_BASE64TAG,cursor_rmwo_tech_img.getString(cursor_rmwo_tech_img.getColumnIndex("Imagebasesixtyfour")));
				jsonObjectt_RMWo_img.put(ServiceURL.JSON_UPLOAD_RMCCMWO_TECH_IMG_HDFILENAMETAG,cursor_rmwo_tech_img.getString(cursor_rmwo_tech_img.getColumnIndex("Filename")));
				jsonObjectt_RMWo_img.put(ServiceURL.JSONHDCCM_BDMWORKORDERID,	rmccmid);

				cursor_rmwo_tech_img.moveToNext();

				jsonArray_RMWo_img.put(jsonObjectt_RMWo_img);

			}
		}

		// The tag is always put, so the images array is always present, empty when there are
		// none.
		jsonObject_RMWo.put(
				ServiceURL.JSON_UPLOAD_RMCCMWO_TECH_IMG_HEADERTAG,
				jsonArray_RMWo_img);
		cursor_rmwo_tech_img.close();
		return jsonObject_RMWo;

	}
	/**
	 * Adds employee status rows. The query takes no work-order argument, so every row in the
	 * status table is sent, and doGoBack deletes that whole table after a successful upload.
	 */
	private JSONObject doPrepareEmpStatus_to_be_upload(
			Cursor cursor_EmpStatus, JSONObject jsonObject_RMWo)
			throws JSONException {

		JSONArray jsonArray_RMWo_wo_emp_status = new JSONArray();
		cursor_EmpStatus.moveToFirst();
		for (int i = 0; i < cursor_EmpStatus.getCount(); i++) {
			JSONObject jsonObjectt_RMWo_emp_status = new JSONObject();

			jsonObjectt_RMWo_emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, cursor_EmpStatus.getString(cursor_EmpStatus.getColumnIndex("EmployeeID")));
			jsonObjectt_RMWo_emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, cursor_EmpStatus.getString(cursor_EmpStatus.getColumnIndex("StatusType")));
			jsonObjectt_RMWo_emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, cursor_EmpStatus.getString(cursor_EmpStatus.getColumnIndex("StartTime")));
			jsonObjectt_RMWo_emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, cursor_EmpStatus.getString(cursor_EmpStatus.getColumnIndex("EndTime")));
			jsonObjectt_RMWo_emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, cursor_EmpStatus.getString(cursor_EmpStatus.getColumnIndex("LocalityID")));
			jsonObjectt_RMWo_emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION,"0");

			jsonArray_RMWo_wo_emp_status.put(jsonObjectt_RMWo_emp_status);
			cursor_EmpStatus.moveToNext();
		}
		jsonObject_RMWo.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, jsonArray_RMWo_wo_emp_status);
		return jsonObject_RMWo;
	}

	private Cursor doGetEmpStatus_from_employeestatus() {
		return myDbHelper.empolyeesTodaytatus();
	}


	/**
	 * Posts the prepared JSON string to the RM CCM service URL and handles the reply on the main
	 * thread. The request goes through the app-wide MyVolleySingleton queue with Volley's default
	 * retry policy, unlike the session check, which builds its own queue.
	 */
	private void doMakeVolleyJsonRequest(final String jsonObject_RMCCMWoAllDetails) {

		// The preparing dialog has already been dismissed in onPostExecute, so this upload dialog
		// is the only one showing.
		showDialog();
		ServiceURL urlPostRMCCMWo = new ServiceURL(RMCCMFinaluploadActivity.this);

		String RMCCMWoPostUrl = urlPostRMCCMWo.PostRMCCMWoDetail_ServiceURL();

		StringRequest str_req = new StringRequest(Request.Method.POST,
				RMCCMWoPostUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				// Success needs an exact "1" after trimming. The local cleanup below runs only in
				// that case.
				if (response.trim().equalsIgnoreCase("1")) {
					dismissDialog();
					// Local records are changed only after the server confirms. The upload flag is
					// set first, then the order's picture-count and signature rows and the backup
					// file are removed, and doGoBack clears employee status and navigates.
					doUpdateRMCCMWO_isUploadFlag();
					doDeleteRMCCMWoPicCountRecord();
					doDeleteRMCCMWoTechOccupantSignRecord();
					deleteFile();
					doGoBack();
				} else {
					// The order stays completed in the database without the upload flag, and the
					// backup file is kept.
					dismissDialog();
					doDisplayToastMsg("Upload Failed!!!  Check Server Log File ");
				}


			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// Transport errors only toast and close the dialog, leaving the order and backup
				// file as they were, so the user can press upload again.
				doDisplayToastMsg(error.getMessage());

				dismissDialog();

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
				// String.getBytes() uses the platform default charset, which on Android is UTF-8,
				// matching the content type declared below.
				return jsonObject_RMCCMWoAllDetails == null ? null
						: jsonObject_RMCCMWoAllDetails.getBytes();
			}

			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				// Returns Volley's normal string parsing unchanged.
				return super.parseNetworkResponse(response);
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

		};

		MyVolleySingleton.getMyVolleySingletonInstance(
				RMCCMFinaluploadActivity.this).addRequestQueue(str_req);

	}

	/**
	 * Runs only after a confirmed upload. It deletes every EmployeeTodayStatus row, then returns
	 * to the tab screen only when the UPLOAD extra equals "RM_CCM"; otherwise the activity stays
	 * open with its dialog closed.
	 */
	private void doGoBack() {
		myDbHelper.commondelete("delete from EmployeeTodayStatus");

		if (uploads.equals("RM_CCM")) {
			Toast.makeText(RMCCMFinaluploadActivity.this, "Upload Successfully",
					Toast.LENGTH_LONG).show();
			Intent k = new Intent(RMCCMFinaluploadActivity.this,
					RM_CCMTabActivity.class);
			k.putExtra("DIVISION", division);
			k.putExtra("USERID", userid);
			k.putExtra("USERNAME", username);
			startActivity(k);
			finish();
			// Applies the slide animation right after finish() so it is used for this transition.
			overridePendingTransition(R.anim.left_out, R.anim.right_in);
		}

	}
	/**
	 * The id is placed inside quotes in the SQL text. With rmccmid "42" the statement is: delete
	 * from PictureCount where Type = 'RM_CCM' and Ids = '42'.
	 */
	private void doDeleteRMCCMWoPicCountRecord() {

		String smfiaassets_commondeletequery = "delete from "
				+ "PictureCount" + " where "
				+ "Type" + " = '" + "RM_CCM"
				+ "' and " + "Ids" + " = '" + rmccmid + "'";
		myDbHelper.commondelete(smfiaassets_commondeletequery);
	}

	/**
	 * Same pattern as the picture-count delete, on the signature table, so only this order's
	 * RM_CCM signatures are removed.
	 */
	private void doDeleteRMCCMWoTechOccupantSignRecord() {

		String smfiaassets_commondeletequery = "delete from "
				+ "ppmtechsign" + " where "
				+ "Type" + " = '"
				+ "RM_CCM" + "' and "
				+ "Ids" + " = '" + rmccmid + "'";
		myDbHelper.commondelete(smfiaassets_commondeletequery);
	}


	/**
	 * Called before the local cleanup in the success listener, so the order is flagged even if a
	 * later cleanup step fails.
	 */
	private void doUpdateRMCCMWO_isUploadFlag() {
		myDbHelper.updateRMCCM_IsUploadFlag(rmccmid);

	}

	/**
	 * Keeps a copy of the upload body on external storage. With rmccmid "42" and userid "7" the
	 * file is 42_RMCCM_<CurrentDatetime>_7.txt in SMARTFM/BACKUP/ONLINEZIP, and missing folders
	 * are created first. An exception here is turned into an "Error_" result by the task and stops
	 * the upload.
	 */
	public void writeToFile(String data) throws Exception {

		String fileName = rmccmid + "_" + "RMCCM" + "_" + CurrentDatetime
				+ "_" + userid;

		String fullFileName = Environment.getExternalStorageDirectory()
				+ "/SMARTFM//BACKUP/ONLINEZIP/";

		File fullpath = new File(fullFileName);

		if (!fullpath.exists()) {
			fullpath.mkdirs();
		}

		File myFile = new File(fullFileName, fileName + ".txt");

		myFile.createNewFile();
		// Opening the stream truncates any existing file, so a repeat upload in the same screen
		// session overwrites the earlier copy.
		FileOutputStream fOut = new FileOutputStream(myFile);

		OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
		myOutWriter.append(data);
		myOutWriter.close();
		fOut.flush();
		fOut.close();
	}

	/**
	 * Rebuilds the exact name writeToFile used, which works only because CurrentDatetime is not
	 * recomputed after onCreate. A missing file is skipped without error.
	 */
	public void deleteFile() {

		String fileName = rmccmid + "_" + "RMCCM" + "_" + CurrentDatetime
				+ "_" + userid;

		String fullFileName = Environment.getExternalStorageDirectory()
				+ "/SMARTFM//BACKUP/ONLINEZIP/";

		File myFile = new File(fullFileName, fileName + ".txt");

		if (myFile.exists())
			myFile.delete();

	}

	/**
	 * Sends the session-validation POST with its own request queue and a progress dialog. Reply
	 * "1" continues with doUpload, "0" starts the local data wipe, and any other text is shown as
	 * a toast. The dialog is dismissed after the reply is handled, so in the "1" case doUpload may
	 * already have opened its own dialog.
	 */
	private void SendRequest_SessionChecking(String GetServicerUrl) {
		try {

			progressbar = new ProgressDialog(this);
			progressbar.setMessage("Please wait...");
			progressbar.show();

			StringRequest stringRequest = new StringRequest(
					Request.Method.POST,
					GetServicerUrl,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							if (response.trim().equalsIgnoreCase("1")) {

								doUpload();

							} else if (response.trim().equalsIgnoreCase("0")) {

								new Asych_Clear_data().execute();

							} else {

								Toast.makeText(
										RMCCMFinaluploadActivity.this.getApplicationContext(),
										response, Toast.LENGTH_SHORT)
										.show();

							}

							if (progressbar.isShowing()) {
								progressbar.dismiss();
							}

							Log.i("Response", response.toString());

						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError volleyError) {
					String message = "";

					// Checks run in order, and in Volley NoConnectionError extends NetworkError,
					// so a missing connection matches the first branch. Both give the same
					// message.
					if (volleyError instanceof NetworkError) {
						message = "Cannot connect to Internet...Please check your connection!";
					} else if (volleyError instanceof ServerError) {
						message = "The server could not be found. Please try again after some time!!";
					} else if (volleyError instanceof AuthFailureError) {
						message = "Cannot connect to Internet...Please check your connection!";
					} else if (volleyError instanceof ParseError) {
						message = "Parsing error! Please try again after some time!!";
					} else if (volleyError instanceof NoConnectionError) {
						message = "Cannot connect to Internet...Please check your connection!";
					} else if (volleyError instanceof TimeoutError) {
						message = "Connection TimeOut! Please check your internet connection.";
					} else {
						message = "Unknow Error";
					}

					if (progressbar.isShowing()) {
						progressbar.dismiss();
					}

					Toast.makeText(
							RMCCMFinaluploadActivity.this.getApplicationContext(),
							message.toString(), Toast.LENGTH_SHORT).show();
				}
			}) {

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					return headers;
				}

			};

			RequestQueue requestQueue = Volley
					.newRequestQueue(RMCCMFinaluploadActivity.this);

			// 60,000 ms timeout with zero retries, so a slow server produces one TimeoutError
			// after a minute instead of repeated posts.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					60000, 0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			requestQueue.add(stringRequest);
		} catch (Exception e) {
			// Setup failures are only logged; no toast is shown and the dialog may stay open.
			Log.i("Error", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Resets the device after the server reports the session has moved elsewhere. It runs on
	 * Asych_Clear_data's background thread and deletes the direct entries of several download,
	 * picture and zip folders, ignoring each delete's result. It then clears the session rows and
	 * login preferences and empties the PPM, CCM, BDM, DSM, RM, HD, picture, signature and status
	 * tables. Returns "1" when every step completes, otherwise the exception text, which
	 * onPostExecute shows.
	 */
	public String Clear_data() {

		String Result = "";

		try {

			// Ppm

			File Folder_ppm = new File("sdcard/Download/PPMSS");
			// Folders that do not exist or are not directories are skipped, so a fresh device does
			// not fail here.
			if (Folder_ppm.isDirectory()) {
				String[] AllFiles = Folder_ppm.list();
				for (int i = 0; i < AllFiles.length; i++) {
					File fp = new File(Folder_ppm, AllFiles[i]);
					fp.delete();
				}

			}

			File Folder_ppmss = new File("sdcard/PPM");
			if (Folder_ppmss.isDirectory()) {
				String[] AllFiles_ppmss = Folder_ppmss.list();
				for (int i = 0; i < AllFiles_ppmss.length; i++) {
					File fp_ppmss = new File(Folder_ppmss, AllFiles_ppmss[i]);
					fp_ppmss.delete();
				}

			}

			// Pictures PPM

			File Folder_picture_ppm = new File("sdcard/Pictures/PPMPictures");
			if (Folder_picture_ppm.isDirectory()) {
				String[] AllFiles_picture_ppm = Folder_picture_ppm.list();
				for (int i = 0; i < AllFiles_picture_ppm.length; i++) {
					File fp_picture_ppm = new File(Folder_picture_ppm,
							AllFiles_picture_ppm[i]);
					fp_picture_ppm.delete();
				}

			}

			File Folder_picture_ppms_sign = new File("sdcard/Pictures/PPMSign");
			if (Folder_picture_ppms_sign.isDirectory()) {
				String[] AllFiles_picture_ppms = Folder_picture_ppms_sign
						.list();
				for (int i = 0; i < AllFiles_picture_ppms.length; i++) {
					File fp_picture_ppms = new File(Folder_picture_ppms_sign,
							AllFiles_picture_ppms[i]);
					fp_picture_ppms.delete();
				}

			}

			// Offline Zip

			File Folder_offline_zip = new File("sdcard/SMARTFM/OFFLINEZIP");
			if (Folder_offline_zip.isDirectory()) {
				String[] AllFiles_offline_zip = Folder_offline_zip.list();
				for (int i = 0; i < AllFiles_offline_zip.length; i++) {
					File fp_offline_zip = new File(Folder_offline_zip,
							AllFiles_offline_zip[i]);
					fp_offline_zip.delete();
				}

			}

			// Online Zip

			File Folder_online_zip = new File("sdcard/SMARTFM/ONLINEZIP");
			if (Folder_online_zip.isDirectory()) {
				String[] AllFiles_online_zip = Folder_online_zip.list();
				for (int i = 0; i < AllFiles_online_zip.length; i++) {
					File fp_online_zip = new File(Folder_online_zip,
							AllFiles_online_zip[i]);
					fp_online_zip.delete();
				}

			}

			myDbHelper.commondelete("delete from Session");
			myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");

			// Each preference is written with its own edit and apply. The login flag and stored
			// SessionID are cleared, so the next upload click finds no session and skips the
			// server check.
			msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();

			msharedPreferences.edit().putString("sessionUserid", "").apply();
			msharedPreferences.edit().putString("sessionUsername", "").apply();
			msharedPreferences.edit().putString("division", "").apply();
			msharedPreferences.edit().putString("SessionID", "").apply();

			myDbHelper.deleteppmtabledata_I();
			myDbHelper.deleteppmdetailstabledata();
			myDbHelper.commondelete("delete from ppmmaterial");
			myDbHelper.commondelete("delete from secondaryemps");
			myDbHelper.commondelete("delete from ppmtools");

			myDbHelper.commondelete("delete from smiasset");

			// CCM Module

			myDbHelper.commondelete("delete from ccm");
			myDbHelper.commondelete("delete from ccmsecondaryemp");

			// BDM Module

			myDbHelper.commondelete("delete from bdm");
			myDbHelper.commondelete("delete from bdmcheckpointdetails");

			myDbHelper.commondelete("delete from bdmsecondaryemp");
			myDbHelper.commondelete("delete from MaterialRequest");
			myDbHelper.commondelete("delete from MaterialRequested");

			// DSM Module

			myDbHelper.delete_dsmlsos_tabledata_I();
			myDbHelper.commondelete("delete from DSMCreationMeterdetail");
			myDbHelper.commondelete("delete from DSMOperationStatusDetail");


			myDbHelper.deletermccmtabledata_I();
			myDbHelper.commondelete("delete from rmccmsecondaryemp");
			myDbHelper.commondelete("delete from rmccmcheckpointdetails");

			myDbHelper.deletermbdmtabledata_I();
			myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
			myDbHelper.commondelete("delete from rmbdmsecondaryemp");
			myDbHelper.commondelete("delete from rmmaterialrequested");
			myDbHelper.commondelete("delete from rmmaterialrequest");

			myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
			myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
			myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");

			myDbHelper.commondelete("delete from rmSupplementaryMaster");
			myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");

			myDbHelper.deletehdccmtabledata_I();
			myDbHelper.commondelete("delete from hdccmsecondaryemp");
			myDbHelper.commondelete("delete from hdccmcheckpointdetails");

			myDbHelper.deletehdbdmtabledata_I();
			myDbHelper.commondelete("delete from hdbdmcheckpointdetails");
			myDbHelper.commondelete("delete from hdbdmsecondaryemp");
			myDbHelper.commondelete("delete from hdmaterialrequested");
			myDbHelper.commondelete("delete from hdmaterialrequest");

			myDbHelper.commondelete("delete from hdccmdetailsforviewinbdm");
			myDbHelper.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
			myDbHelper.commondelete("delete from hdccmmaterialrequestedforviewinbdm");

			myDbHelper.commondelete("delete from hdccmtargettype");
			myDbHelper.commondelete("delete from hdSupplementaryMaster");
			myDbHelper.commondelete("delete from hdSupplimentaryCostNarrationList");

			myDbHelper.commondelete("delete from PictureCount");

			// Tech and Occupant Signature

			myDbHelper.commondelete("delete from ppmtechsign");

			myDbHelper.commondelete("delete from incident");
			myDbHelper.commondelete("delete from EmployeeTodayStatus");
			myDbHelper.commondelete("delete from standbystatus");

			// finish() is requested before the result is returned. onPostExecute then opens the
			// login screen on the UI thread.
			finish();

			Result = "1";

		} catch (Exception ex) {

			Result = ex.toString();

		}
		return Result;

	}
	/**
	 * Shows its own progress dialog, a separate field from the activity's pDialog, so onPause and
	 * dismissDialog do not touch it. Result "1" sends the user to LoginActivity_II; any other
	 * result is treated as error text and shown.
	 */
	class Asych_Clear_data extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;

		@Override
		protected String doInBackground(String... params) {

			return Clear_data();

		}

		@Override
		protected void onPreExecute() {

			pDialog = new ProgressDialog(RMCCMFinaluploadActivity.this);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected void onPostExecute(String result) {

			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}

			if (result.trim().equalsIgnoreCase("1")) {

				Toast.makeText(
						RMCCMFinaluploadActivity.this.getApplicationContext(),
						"Your session has been taken  in another deivce.",
						Toast.LENGTH_SHORT).show();

				Intent i = new Intent(RMCCMFinaluploadActivity.this,
						LoginActivity_II.class);
				startActivity(i);
				finish();

			} else {
				Toast.makeText(RMCCMFinaluploadActivity.this.getApplicationContext(),
						result.trim().toString(), Toast.LENGTH_SHORT).show();
			}

		}

	}
	/**
	 * Left empty so Back cannot leave the screen; exit happens only through the upload and session
	 * flows.
	 */
	@Override
	public void onBackPressed() {
		// Back Button button disabled Do nothing

	}
	/**
	 * Runs the prepare-and-back-up step off the UI thread. doInBackground returns either the JSON
	 * text or a message beginning "Error_", and onPostExecute branches on that prefix. For
	 * example, a JSONException with message "X" yields "Error_X", which is toasted and no request
	 * is sent. A valid body starts with "{" so it cannot match the prefix.
	 */
	private class MyTask_PrepareData extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {

			// Shows the preparing dialog on the UI thread before the background work begins;
			// onPostExecute dismisses it before choosing a branch.
			showDialog_PreparingWoData();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			JSONObject jsonObject_RMCCMWoAllDetails = null;
			try {
				jsonObject_RMCCMWoAllDetails = doPrepareTechnician_RMCCMCompletedWo_AllDet();

			} catch (JSONException e) {
				return "Error_" + e.getMessage();
			}

			try {
				// The backup is written before anything is sent, and a write failure stops the
				// upload just as a JSON error does.
				writeToFile(jsonObject_RMCCMWoAllDetails.toString());
			} catch (Exception e) {
				return "Error_" + e.getMessage();
			}
			return jsonObject_RMCCMWoAllDetails.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dismissDialog();

			if (result.startsWith("Error_")) {
				doDisplayToastMsg(result);

			} else {
				// The upload is started from here on the UI thread, where showDialog and the
				// Volley listeners expect to run.
				doMakeVolleyJsonRequest(result);
			}

		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so no options menu items are added.
		return true;
	}
}
