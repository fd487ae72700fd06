/*
 * Builds the final screen of a PPM work order: it reads the order's rows from the local database,
 * turns them into HTML status text for ten clickable steps, and shows the time worked so far. Most
 * steps open their own activity with the order's identifying extras and finish this one. The
 * Upload button runs through a session check (SendRequest_SessionChecking) to doUpload, which
 * marks the order completed locally. An AsyncTask then gathers rows into one JSONObject, writes a
 * backup text file and hands the text to a Volley POST, where a trimmed "1" reply clears uploaded
 * rows and the backup file and may return to TesttabActivity, while a "0" session reply wipes
 * local data and goes to the login screen. No, userid, StaffType and CurrentDatetime are fields
 * shared by all of these steps, so onCreate must fill them before any click.
 */
package com.ellaren.v3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ellaren.v3.materialrequests.PPM_MatRequest.PPM_Materialrequest;
import com.ellaren.v3.ppm.PPMArrivedOnSite;
import com.ellaren.v3.ppm.PPMAssetDetails;
import com.ellaren.v3.ppm.PPMAttendPicture;
import com.ellaren.v3.ppm.PPMBarcodeActivity;
import com.ellaren.v3.ppm.PPMContainPicture;
import com.ellaren.v3.ppm.PPM_CPointDetailview;
import com.ellaren.v3.ppm.PPM_CheckpointActivity;
import com.ellaren.v3.ppm.SecondaryEmployeeActivity;
import com.ellaren.v3.ppm.TesttabActivity;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import com.transferwise.sequencelayout.SequenceStep;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onBackPressed is overridden empty, so the user leaves this screen only through a step, the Back
 * button (which opens the signature screen) or the outcome of an upload or session check.
 */
public class FinaluploadActivity_II extends Activity {
	/**
	 * Ten step views, looked up in DoInitSequenceData; steps one to nine are toggled together by
	 * Disable_SequenceStepClick and Enable_SequenceStepClick while an upload is under way, and
	 * step ten is not part of either toggle.
	 */
	SequenceStep squence_stepone, squence_steptwo, squence_stepthree,
			squence_stepfour, squence_stepfive, squence_stepsix,
			squence_stepseven, squence_stepeight, squence_stepnine,
			squence_stepten;

	/**
	 * Set once in onCreate; CurrentDatetime is the yyyyMMddHHmmss stamp that writeToFile and
	 * deleteFile both put into the backup file name, so the two name the same file for the life of
	 * this activity instance.
	 */
	Calendar calendar;
	SimpleDateFormat date;
	String CurrentDatetime;

	private Context context;
	SharedPreferences msharedPreferences;
	TextView tv_wrkduration_ppm;

	/**
	 * No is the work order ID from the ID extra and is spliced into nearly every query. StaffType
	 * selects the upload variant ("1", "defect" or "NEXTDAYPPM"), and uploads decides whether
	 * doGoBack navigates home.
	 */
	String No, username = "", division, userid, LocalityID = "",
			uploads, dailysubid, bdmid, bdmno, rmbdmid, serverid, dsmwoid = "",
			dsmcreationid, tagno = "", assetid = "", ccmid, rmccmid,
			StaffType = "", getstandby = "";

	String time, frequencyids;

	/**
	 * Each step string holds an HTML fragment from getColoredSpanned, and a step's subtitle is its
	 * fragments joined and passed through Html.fromHtml. The empty defaults matter where a
	 * fragment is set on only one branch: step_two_second_string stays empty unless the arrival
	 * punch is recorded.
	 */
	String step_one_first_string = "";
	String step_second_first_string = "";
	String step_third_first_string = "";
	String step_two_first_string = "";
	String step_two_second_string = "";
	String step_three_first_string = "";
	String step_four_first_string = "";
	String step_eight_first_string = "";
	String step_nine_first_string = "";
	String step_nine_second_string = "";
	String step_nine_third_string = "";
	String step_six_first_string = "";
	// CheckPoint Details list
	String first_checkpoint_details_id = "", first_checkpoint_name = "";

	/**
	 * step_ten_second_string has no initializer, but both branches in DoInitSequenceData assign it
	 * before it is joined into the subtitle.
	 */
	String step_ten_first_string = "";
	String step_ten_second_string;
	String step_five_first_string, step_seven_first_string;

	Button btnupload_Back;
	/**
	 * Colour values go unquoted into the font tag. Green marks a met condition and red an unmet
	 * one, as chosen in DoInitSequenceData.
	 */
	String red_color = "#FF4081";
	String green_color = "#008000";
	/**
	 * Filled by the step six click as a comma-terminated list of detailsid values, so rows 5 and 7
	 * give "5,7,". The click appends to this field without clearing it first.
	 */
	String all_checkpoint_details_id = "";
	/**
	 * Row count of ppmdetails for this order, shown under step five.
	 */
	int TotalCheckPointCount = 0;
	/**
	 * Duration text such as "2Hrs,3Min", computed at the end of DoInitSequenceData and shown in
	 * tv_wrkduration_ppm.
	 */
	String TotalWrkDuration = "";
	/**
	 * Opened in doPrepareDB before anything else in onCreate; every query, update and delete in
	 * this class goes through it.
	 */
	DBAdapter myDbHelper;
	String WO_Status = "";
	String Sessionendtime = "";
	Button upload;
	/**
	 * Shared by showDialog and showDialog_PreparingWoData, each of which replaces it with a new
	 * dialog, so dismissDialog closes whichever one was shown last.
	 */
	public ProgressDialog pDialog;
	/**
	 * Spinner shown only while the session check request is pending; both Volley callbacks of that
	 * request dismiss it.
	 */
	public ProgressDialog progressbar;

	/**
	 * The setup order matters: the database must be open and the extras read before
	 * doInitializeViews runs its queries with No, and the step views must exist before
	 * doStepperClick attaches listeners. msharedPreferences and CurrentDatetime are assigned after
	 * that, which works because they are first read from click handlers and upload code.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finalupload_ppm);
		// Keeps the screen from turning off while this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		context = FinaluploadActivity_II.this;
		doPrepareDB();
		doGetBundleValues();
		doInitializeViews();
		doStepperClick();
		// Passes the order ID and the type "PPM" to the helper's navigation update as soon as the
		// screen opens.
		doUpdateWorkOrderNavigation();
		// Steps start clickable; the upload click disables them, and the failure paths below turn
		// them back on.
		Enable_SequenceStepClick();
		msharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(FinaluploadActivity_II.this);
		date = new SimpleDateFormat("yyyyMMddHHmmss");
		calendar = Calendar.getInstance();
		// Frozen here and never refreshed, so every backup file written by this activity instance
		// carries the moment the screen opened.
		CurrentDatetime = date.format(calendar.getTime());
		btnupload_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back goes to the signature screen rather than the previous activity, choosing
				// the online or offline variant from current connectivity.
				Move_TO_SIgnatureAct();
			}

		});
		upload.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				try {
					// Locks steps one to nine first so the user cannot leave mid-upload; branches
					// below that stop short of uploading turn them back on.
					Disable_SequenceStepClick();

					String sessionid = PreferenceManager
							.getDefaultSharedPreferences(FinaluploadActivity_II.this)
							.getString("SessionID", "");

					// An empty stored session, or one containing the text "null", skips the server
					// check and goes straight to a local checkpoint test and doUpload.
					if (sessionid.isEmpty() || sessionid.contains("null")) {
						int Pending_Record_cnt = 0;
						// Any checkpoint row of this order whose checkstatus is exactly NOT DONE
						// blocks the upload and shows a toast.
						Pending_Record_cnt = myDbHelper
								.commonCount("select * from ppmdetails where checkstatus  =   'NOT DONE'  and ppmid ="
										+ sqlLiteral(No));
						if (Pending_Record_cnt > 0) {
							Enable_SequenceStepClick();
							Toast.makeText(getApplicationContext(),
									"Kindly change the  checkpoints status",
									Toast.LENGTH_LONG).show();
						} else {
							// Check_Wo_Status runs first so any pending standby record is queued
							// before doUpload marks the order completed.
							Check_Wo_Status();
							doUpload();
						}
					} else {
						// With a session but no network, the order is completed offline on the
						// spot, after the same checkpoint test that the server-checked path uses.
						if (!CheckInternet()) {
							// Counts rows with pointno '1', checkstatusid '4' and a checkstatus
							// that is empty or NOT ATTENDED; one such row is enough to refuse
							// completion.
							int Pending_Record_Not_Complate_Check_Count = myDbHelper
									.commonCount("select * from ppmdetails where pointno = '1' and ppmid ="
											+ sqlLiteral(No)
											+ " and checkstatusid='4' and checkstatus in ('','NOT ATTENDED')");
							if (Pending_Record_Not_Complate_Check_Count > 0) {
								Enable_SequenceStepClick();
								Toast.makeText(
										getApplicationContext(),
										"Kindly change the  checkpoints status",
										Toast.LENGTH_LONG).show();
							} else {
								Enable_SequenceStepClick();

								// Stamps the end times first, so the stored record carries the
								// moment of completion before its status changes.
								doPutPPPMEndTime();

								// Uses contains rather than equals, so any StaffType holding the
								// lower-case text "defect" takes the defect status branch.
								if (StaffType.contains("defect")) {
									myDbHelper.defectstatus(No);
								}

								else {
									myDbHelper.getworkordersave(No);
								}

								// The offline mode label is written before offlineupdate, which
								// also receives the logged-in userid.
								myDbHelper.updatePPMModeofCompletion(No,
										"Completed Offline");

								myDbHelper.offlineupdate(No, userid);
								// After offline completion the home screen opens and this activity
								// finishes; the toast uses the application context, which stays
								// valid after the activity is gone.
								Intent intent = new Intent(
										FinaluploadActivity_II.this,
										TesttabActivity.class);
								intent.putExtra("DIVISION", division);
								intent.putExtra("USERID", userid);
								intent.putExtra("USERNAME", username);
								startActivity(intent);
								finish();

								Toast.makeText(
										getApplicationContext(),
										"Ticket no " + No
												+ " have completed offline successfully.",
										Toast.LENGTH_LONG).show();

							}
						} else {
							// Validate the session on the server before uploading
							String sessionCheckURL = new ServiceURL(
									FinaluploadActivity_II.this)
									.GetSessionValidateChecking(sessionid);
							SendRequest_SessionChecking(sessionCheckURL);
						}
					}

				} catch (Exception ie) {
					// Any exception thrown in the click path ends up here and is shown as a toast
					// with its text.
					Toast.makeText(getApplicationContext(), ie.toString(),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Reads the order's status only for the log lines. Then, when PPMStandbyCount has any row for
	 * this order, it posts a Standby record whose start is the PPMStandyTime preference, or now if
	 * that is empty, and whose end is now. Sessionendtime keeps that end time as a field.
	 */
	private void Check_Wo_Status() {
		Cursor getppmstatus;
		getppmstatus = myDbHelper.GetPPMSatus(No);

		if (getppmstatus.moveToFirst()) {
			WO_Status = getppmstatus.getString(getppmstatus
					.getColumnIndex("status"));
			Log.i("PPM_Standby", No + WO_Status);
		}

		int Check_Stndby_Record_Count;

		Check_Stndby_Record_Count = myDbHelper
				.commonCount("select * from PPMStandbyCount where  PpmID = "
						+ sqlLiteral(No));

		if (Check_Stndby_Record_Count > 0) {

			Log.i("PPM_Standby", WO_Status + No);

			Calendar now = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Uses yyyy-MM-dd HH:mm:ss, the same layout as the other times this class writes to
			// the database.
			Sessionendtime = simpleDateFormat.format(now.getTime());
			String standby_time = "";
			String standbytime = msharedPreferences.getString(
					"PPMStandyTime", "");
			// An empty preference gives a zero-length standby span: start and end are both
			// Sessionendtime, for example 10:15:00 and 10:15:00.
			if (standbytime.isEmpty()) {
				standby_time = Sessionendtime;
			} else {
				standby_time = standbytime;
			}
			UploadStandbyStatus_PPM("PPM", No, standby_time, Sessionendtime,
					userid, username, division);
			Log.i("PPM_Standby_", "stand " + No);
		} else {
			Log.i("PPM_Standby_", WO_Status + No);
		}
	}

	/**
	 * Puts the standby values into a flat JSONObject keyed by ServiceURL tags, always with the
	 * work type "Standby", and hands its text to UploadStandbyDetails_PPM.
	 */
	private void UploadStandbyStatus_PPM(String tabletype,
			String creationassetid, String wostarttime, String Wotime,
			String Staffid, String UserName, String division) {

		try {
			JSONObject param = null;

			param = new JSONObject();

			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOSTARTTIME_TAG,
					wostarttime);
			param.put(
					ServiceURL.JSON_PPMWO_STANDY_UPLOAD_CREATIONASSETID_TAG,
					creationassetid);
			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_STAFFID_TAG, Staffid);
			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTIME_TAG, Wotime);
			param.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTYPE_TAG,
					"Standby");

			String jsonObj_Standby_AllDetailsinString = param.toString();

			String UploadRecordsURL = new ServiceURL(context)
					.PostPPMWoStandby_online_ServiceURL();
			Log.i("Standby_resp", UploadRecordsURL);
			Log.i("Standby_resp", jsonObj_Standby_AllDetailsinString);

			// Only a JSONException from put is caught; it is shown as a toast and nothing is sent.
			UploadStandbyDetails_PPM(UploadRecordsURL,
					jsonObj_Standby_AllDetailsinString);

		} catch (JSONException ex) {

			doDisplayToastMsg(ex.getMessage());

		}
	}

	/**
	 * Fire-and-forget POST: the success listener does nothing and errors are only logged, so the
	 * caller carries on with the main upload whatever happens to this request.
	 */
	private void UploadStandbyDetails_PPM(String urlHEADER_ServiceName,
			final String jsonObj_Standby_AllDetailsinString) {

		StringRequest sr = new StringRequest(Request.Method.POST,
				urlHEADER_ServiceName, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("Standby_resp", String.valueOf(error.getMessage()));
					}
				}) {

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					return jsonObj_Standby_AllDetailsinString == null ? null
							: jsonObj_Standby_AllDetailsinString
									.getBytes("utf-8");
				} catch (UnsupportedEncodingException uee) {

					VolleyLog.wtf(
							"Unsupported Encoding while trying to get the bytes of %s using %s",
							jsonObj_Standby_AllDetailsinString, "utf-8");

					return null;
				}
			}

			/** Passing some request headers **/
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				return headers;
			}

			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}
		};

		// Goes onto the shared MyVolleySingleton queue and runs asynchronously, so its result is
		// never awaited by doUpload.
		MyVolleySingleton.getMyVolleySingletonInstance(context)
				.addRequestQueue(sr);

	}

	private void doUpdateWorkOrderNavigation() {
		myDbHelper.doUpdateWorkOrderNavigation(No, "PPM");

	}

	/**
	 * Each listener starts its step's activity with the order's identifying extras and then
	 * finishes this screen, so this screen is rebuilt, with fresh subtitles, whenever it is opened
	 * again. All ten listeners sit in one try, so an exception while attaching one skips that step
	 * and every later one.
	 */
	private void doStepperClick() {
		try {
			squence_stepone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent up = new Intent(FinaluploadActivity_II.this,
							PPMAssetDetails.class);
					up.putExtra("ID", No);
					up.putExtra("ASSETID", assetid);
					up.putExtra("TAGNO", tagno);
					up.putExtra("DIVISION", division);
					up.putExtra("USERID", userid);
					up.putExtra("USERNAME", username);
					startActivity(up);
					finish();
				}
			});
			squence_steptwo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent up = new Intent(FinaluploadActivity_II.this,
							PPMArrivedOnSite.class);
					up.putExtra("ID", No);
					up.putExtra("ASSETID", assetid);
					up.putExtra("TAGNO", tagno);
					up.putExtra("DIVISION", division);
					up.putExtra("USERID", userid);
					up.putExtra("USERNAME", username);
					startActivity(up);
					finish();

				}
			});
			squence_stepthree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent up = new Intent(FinaluploadActivity_II.this,
							PPMBarcodeActivity.class);
					// Only the barcode step adds NEW_TASK and CLEAR_TOP, which clears activities
					// above an existing PPMBarcodeActivity in its task instead of stacking another
					// copy.
					up.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					up.putExtra("ID", No);
					up.putExtra("ASSETID", assetid);
					up.putExtra("TAGNO", tagno);
					up.putExtra("DIVISION", division);
					up.putExtra("USERID", userid);
					up.putExtra("USERNAME", username);
					startActivity(up);
					finish();
				}
			});
			squence_stepfour.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent up = new Intent(FinaluploadActivity_II.this,
							PPMAttendPicture.class);
					up.putExtra("ID", No);
					up.putExtra("ASSETID", assetid);
					up.putExtra("TAGNO", tagno);
					up.putExtra("DIVISION", division);
					up.putExtra("USERID", userid);
					up.putExtra("USERNAME", username);
					startActivity(up);
					finish();

				}
			});
			squence_stepfive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(FinaluploadActivity_II.this,
							PPM_CheckpointActivity.class);
					intent.putExtra("ID", No);
					intent.putExtra("ASSETID", assetid);
					intent.putExtra("TAGNO", tagno);
					intent.putExtra("DIVISION", division);
					intent.putExtra("USERID", userid);
					intent.putExtra("USERNAME", username);
					startActivity(intent);
					finish();

				}
			});
			squence_stepsix.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						Cursor csr1 = null;

						// moveToFirst followed by getCount passes of moveToNext visits each
						// detailsid row once; an empty cursor skips the loop and leaves the list
						// unchanged.
						csr1 = myDbHelper.getDetailsid(No);
						csr1.moveToFirst();

						for (int i = 0; i < csr1.getCount(); i++) {
							String detailsids = csr1.getString(csr1
									.getColumnIndex("detailsid"));
							all_checkpoint_details_id += detailsids + ",";
							csr1.moveToNext();
						}
						csr1.close();
						Cursor csr2 = null;
						csr2 = myDbHelper.doGetPPMDataforNavigate(No);

						if (csr2.moveToFirst()) {
							// The do-while overwrites both values on every row, so they end up
							// holding the last row of doGetPPMDataforNavigate's cursor, whatever
							// the field names say.
							do {
								first_checkpoint_details_id = csr2
										.getString(csr2
												.getColumnIndex("detailsid"));
								first_checkpoint_name = csr2
										.getString(csr2
												.getColumnIndex("checkpoint"));

							} while (csr2.moveToNext());
						}
						// With at least one navigable checkpoint, the detail view opens on that
						// row with ASSET "1" and the full IDS list; with none, a toast is shown
						// and this screen stays open.
						if (csr2.getCount() > 0) {

							Intent intent = new Intent(
									FinaluploadActivity_II.this,
									PPM_CPointDetailview.class);
							intent.putExtra("ID", No);
							intent.putExtra("DETAILSID",
									first_checkpoint_details_id);
							intent.putExtra("CHECKPOINT",
									first_checkpoint_name);
							intent.putExtra("IDS", all_checkpoint_details_id);
							intent.putExtra("ASSET", "1");
							intent.putExtra("ASSETID", assetid);
							intent.putExtra("TAGNO", tagno);
							intent.putExtra("DIVISION", division);
							intent.putExtra("USERID", userid);
							intent.putExtra("USERNAME", username);

							startActivity(intent);
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									"Sorry , No list of checkpoints",
									Toast.LENGTH_LONG).show();
						}
						csr2.close();

					} catch (Exception ir) {
						Toast.makeText(getApplicationContext(), ir.toString(),
								Toast.LENGTH_LONG).show();
					}
				}
			});
			// Uses the context field, which holds this same activity, where the other steps write
			// FinaluploadActivity_II.this.
			squence_stepseven.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(context,
							PPM_Materialrequest.class);

					in.putExtra("ASSETID", assetid);
					in.putExtra("ID", No);
					in.putExtra("TAGNO", tagno);
					in.putExtra("DIVISION", division);
					in.putExtra("USERID", userid);
					in.putExtra("USERNAME", username);

					startActivity(in);

					finish();

				}
			});
			squence_stepeight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent up = new Intent(FinaluploadActivity_II.this,
							SecondaryEmployeeActivity.class);
					up.putExtra("ID", No);
					up.putExtra("ASSETID", assetid);
					up.putExtra("TAGNO", tagno);
					up.putExtra("DIVISION", division);
					up.putExtra("USERID", userid);
					up.putExtra("USERNAME", username);
					startActivity(up);

					finish();

				}
			});

			squence_stepnine.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent up = new Intent(FinaluploadActivity_II.this,
							PPMContainPicture.class);
					up.putExtra("ID", No);
					up.putExtra("ASSETID", assetid);
					up.putExtra("TAGNO", tagno);
					up.putExtra("DIVISION", division);
					up.putExtra("USERID", userid);
					up.putExtra("USERNAME", username);
					startActivity(up);
					finish();

				}
			});

			squence_stepten.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Move_TO_SIgnatureAct();
				}
			});

		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
	}

	/**
	 * Both branches open SignatureActivity_II with StaffType "1". Only SIGNSAVE and OFFLINE
	 * differ: "ppm" and "ONLINE" when connected, "OFFLINEPPMSIGN" and "PPM" otherwise. Exceptions
	 * are swallowed, which leaves the user on this screen.
	 */
	private void Move_TO_SIgnatureAct() {
		try {
			if (CheckInternet() == true) {
				Intent partsIntent = new Intent(FinaluploadActivity_II.this,
						SignatureActivity_II.class);

				partsIntent.putExtra("ID", No);
				partsIntent.putExtra("StaffType", "1");
				partsIntent.putExtra("TAGNO", tagno);
				partsIntent.putExtra("DIVISION", division);
				partsIntent.putExtra("USERID", userid);
				partsIntent.putExtra("USERNAME", username);
				partsIntent.putExtra("SIGNSAVE", "ppm");
				partsIntent.putExtra("ASSETID", assetid);
				partsIntent.putExtra("OFFLINE", "ONLINE");

				startActivity(partsIntent);
				finish();
			} else {
				Intent partsIntent = new Intent(FinaluploadActivity_II.this,
						SignatureActivity_II.class);
				partsIntent.putExtra("ID", No);
				partsIntent.putExtra("StaffType", "1");
				partsIntent.putExtra("TAGNO", tagno);
				partsIntent.putExtra("DIVISION", division);
				partsIntent.putExtra("USERID", userid);
				partsIntent.putExtra("USERNAME", username);
				partsIntent.putExtra("SIGNSAVE", "OFFLINEPPMSIGN");
				partsIntent.putExtra("ASSETID", assetid);
				partsIntent.putExtra("OFFLINE", "PPM");

				startActivity(partsIntent);
				finish();

			}
		} catch (Exception ie) {
		}
	}

	/**
	 * Returns true when an active network exists and is connected or still connecting; a null
	 * ConnectivityManager or no active network gives false.
	 */
	public boolean CheckInternet() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		boolean isAvailable = false;
		// Network is present and connected
		if (manager != null)
			networkInfo = manager.getActiveNetworkInfo();
		// isConnectedOrConnecting also accepts a link that is still being set up, while doUpload
		// requires isConnected, so a connecting network can pass here and still send doUpload to
		// its offline branch.
		if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting())) {
			isAvailable = true;
		}
		return isAvailable;
	}

	private void doInitializeViews() {
		upload = (Button) findViewById(R.id.btnUpload);
		btnupload_Back = (Button) findViewById(R.id.btnupload_Back);
		tv_wrkduration_ppm = (TextView) findViewById(R.id.tv_wrkduration_ppm);
		StepBarView ppm_final_stepbar = (StepBarView) findViewById(R.id.stepper_ppm_final);

		// Marks all eleven stepper positions reached and then disables the bar, so on this final
		// screen it only shows progress.
		ppm_final_stepbar.setAllowTouchStepTo(11);
		ppm_final_stepbar.setReachedStep(11);
		ppm_final_stepbar.setEnabled(false);

		AutoSmoothScroll();
		DoInitSequenceData();

	}

	/**
	 * Makes one pass of queries for order No and turns each result into a coloured HTML fragment
	 * for a step subtitle, then computes the work duration. Everything sits in one try, so the
	 * first exception ends the pass, leaving later subtitles and the duration label unset; the
	 * catch only logs.
	 */
	private void DoInitSequenceData() {
		try {

			squence_stepone = (SequenceStep) findViewById(R.id.squence_stepone);
			squence_steptwo = (SequenceStep) findViewById(R.id.squence_steptwo);
			squence_stepthree = (SequenceStep) findViewById(R.id.squence_stepthree);
			squence_stepfour = (SequenceStep) findViewById(R.id.squence_stepfour);
			squence_stepfive = (SequenceStep) findViewById(R.id.squence_stepfive);
			squence_stepsix = (SequenceStep) findViewById(R.id.squence_stepsix);
			squence_stepseven = (SequenceStep) findViewById(R.id.squence_stepseven);
			squence_stepeight = (SequenceStep) findViewById(R.id.squence_stepeight);
			squence_stepnine = (SequenceStep) findViewById(R.id.squence_stepnine);
			squence_stepten = (SequenceStep) findViewById(R.id.squence_stepten);

			/** Arrived on site step: arrived picture status and count */
			int Not_Arrived_Picture_Cnt = 0;
			// commonCount receives a full select, and its result is used as a row count. Any
			// WorkorderStat row for this step with Status '1' counts as the step being recorded.
			Not_Arrived_Picture_Cnt = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'ARRIVED_PICTURE' and Status ='1'  and Type = 'PPM' and WOID ="
							+ sqlLiteral(No));

			if (Not_Arrived_Picture_Cnt > 0) {
				String ArrivePicNo = "";

				/** Taking Taken Picture Count */
				ArrivePicNo = String
						.valueOf(myDbHelper
								.commonCount("select * from PictureCount where Ids =  "
										+ sqlLiteral(No) + " and  Type = 'PPM_ARRIVE'"));

				// The denominator is the literal 5 and the numerator is the PictureCount row
				// count, so three arrival rows read "(3/5)". Nothing caps the numerator.
				step_two_first_string = getColoredSpanned("1.Arrived  Picture Taken ("
						+ ArrivePicNo + "/" + "5" + ")", green_color);

			} else {
				step_two_first_string = getColoredSpanned(
						"1.No Arrived Picture  ", red_color);
			}

			int Punched_Arrived_Time_Cnt = 0;
			Punched_Arrived_Time_Cnt = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'PUNCHED_ARRIVED' and Status ='1'  and Type = 'PPM' and WOID ="
							+ sqlLiteral(No));

			if (Punched_Arrived_Time_Cnt > 0) {
				step_two_second_string = getColoredSpanned(
						"2. Punched In Time ", green_color);

			}

			squence_steptwo.setSubtitle(Html.fromHtml(step_two_first_string + step_two_second_string));

			/** Attend Picture taken and updated. Now checking.. */
			int Not_Attended_Picture_Cnt = 0;
			Not_Attended_Picture_Cnt = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'ATTEND_PICTURE' and Status ='1'  and Type = 'PPM' and WOID ="
							+ sqlLiteral(No));

			if (Not_Attended_Picture_Cnt > 0) {
				String AttendPicNo = "";

				/** Taking Taken Picture Count */
				AttendPicNo = String
						.valueOf(myDbHelper
								.commonCount("select * from PictureCount where Ids =  "
										+ sqlLiteral(No) + " and  Type = 'PPM_ATTEND'"));

				step_four_first_string = getColoredSpanned(
						"1.Attend Picture Taken (" + AttendPicNo + "/" + "5"
								+ ")", green_color);
			} else {
				step_four_first_string = getColoredSpanned(
						"1.No Attend Picture  ", red_color);
			}
			squence_stepfour.setSubtitle(Html.fromHtml(step_four_first_string));

			// here taking total checkpoint count for stepfive

			TotalCheckPointCount = myDbHelper
					.commonCount("select * from ppmdetails where ppmid = "
							+ sqlLiteral(No));

			step_five_first_string = getColoredSpanned(
					"Total Check point(s) : " + TotalCheckPointCount,
					green_color);

			squence_stepfive.setSubtitle(Html.fromHtml(step_five_first_string));

			/** Get not attended checkpoints count and total checkpoint */

			int selected_not_done_checkpoint_cnt = myDbHelper
					.commonCount("select * from ppmdetails where checkstatus='NOT ATTENDED'  and ppmid ="
							+ sqlLiteral(No));
			int total_cp_cnt = myDbHelper
					.commonCount("select * from ppmdetails where  ppmid ="
							+ sqlLiteral(No));
			Log.i("SelectedCheck_statud",
					String.valueOf(selected_not_done_checkpoint_cnt));
			Log.i("SelectedCheck_statud", String.valueOf(total_cp_cnt));

			// Any NOT ATTENDED row turns the step red and shows that count over the total, so 2 of
			// 8 gives "(2 / 8 )". Otherwise the step shows the total over itself in green, which
			// for an order with no checkpoints reads "(0 / 0 )".
			if (selected_not_done_checkpoint_cnt > 0) {
				step_six_first_string = getColoredSpanned(
						"1. Check point(s) not  completed ("
								+ selected_not_done_checkpoint_cnt + " / "
								+ total_cp_cnt + " )", red_color);

			} else {
				step_six_first_string = getColoredSpanned(
						"1. Check point(s) completed (" + total_cp_cnt + " / "
								+ total_cp_cnt + " )", green_color);
			}

			squence_stepsix.setSubtitle(Html.fromHtml(step_six_first_string));

			/** Assist Employee Added. */
			int Assist_Employee_Cnt = 0;
			Assist_Employee_Cnt = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'SELECT_ASSIST_EMP' and Status ='1'  and Type = 'PPM' and WOID ="
							+ sqlLiteral(No));
			if (Assist_Employee_Cnt > 0) {
				String strTyp = "";
				// Counts assisting employees on this order other than the logged-in user, limited
				// to rows whose IsPPM text is 'True'.
				strTyp = String
						.valueOf(myDbHelper
								.commonCount("select * from secondaryemps where SecStaffID <> "
										+ sqlLiteral(userid)
										+ " and ID = "
										+ sqlLiteral(No)
										+ "  and  IsPPM  = 'True'"));

				step_eight_first_string = getColoredSpanned(
						"1.  Assisted Employee Added (" + strTyp + ")",
						green_color);

			} else {
				step_eight_first_string = getColoredSpanned(
						"1.No  Assisted Employee   ", red_color);

			}
			squence_stepeight.setSubtitle(Html.fromHtml(step_eight_first_string));

			/** Contain Picture.. */
			int Contain_Picture_Cnt = 0;
			Contain_Picture_Cnt = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'CONTAIN_PICTURE' and Status ='1'  and Type = 'PPM' and WOID ="
							+ sqlLiteral(No));

			if (Contain_Picture_Cnt > 0) {
				String Container_Picture_No = "";

				Container_Picture_No = String
						.valueOf(myDbHelper
								.commonCount("select * from  PictureCount where Type = 'PPM_CONTAIN' and Ids = "
										+ sqlLiteral(No) + " "));

				step_nine_first_string = getColoredSpanned(
						"1.Contain Picture Taken (" + Container_Picture_No
								+ "/" + "5" + ")", green_color);

			} else {
				step_nine_first_string = getColoredSpanned(
						"1. No Contain Picture ", red_color);
			}
			squence_stepnine.setSubtitle(Html.fromHtml(step_nine_first_string));

			/** Get Start time for Calc work duration */
			String startdate = "";
			String workdate = "";
			String Workno = "";
			// Reads starttime, date and workorderno. With several rows the last one wins; with
			// none the three strings stay empty.
			Cursor cursor = myDbHelper.GetPPMDetail(No);

			if (cursor.moveToFirst()) {
				do {
					startdate = cursor.getString(cursor
							.getColumnIndex("starttime"));
					workdate = cursor.getString(cursor.getColumnIndex("date"));
					Workno = cursor.getString(cursor
							.getColumnIndex("workorderno"));

				} while (cursor.moveToNext());
			}
			cursor.close();

			String In_Time = null;
			// Reformats the stored start from yyyy-MM-dd HH:mm:ss to dd-MM-yyyy HH:mm:ss. If
			// parsing fails, In_Time stays null and the subtitle reads "Start Time : null".
			try {
				SimpleDateFormat inputFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat outputFormat = new SimpleDateFormat(
						"dd-MM-yyyy HH:mm:ss");
				Date date = inputFormat.parse(startdate);
				In_Time = outputFormat.format(date);

			} catch (ParseException parse) {
				Log.i("Error_final", parse.toString());
			}

			step_one_first_string = getColoredSpanned("1. Wo.No. : " + Workno,
					green_color);
			step_second_first_string = getColoredSpanned(
					"2. Wo.Date. : " + workdate, green_color);
			step_third_first_string = getColoredSpanned(
					"3. Start Time : " + In_Time, green_color);

			squence_stepone.setSubtitle(Html.fromHtml(step_one_first_string
					+ step_second_first_string + step_third_first_string));

			String Tag_No_Status = "";
			// Only the last row's Status is kept. A status containing "2" or "3" colours the tag
			// line green, and anything else, including no row at all, colours it red; the text is
			// the TAGNO extra either way.
			Cursor c = myDbHelper.PPM_BarcodeStatus(No, "PPM");
			if (c.moveToFirst()) {
				do {
					Tag_No_Status = c.getString(c.getColumnIndex("Status"));
				} while ((c.moveToNext()));
			}
			c.close();
			if (Tag_No_Status.contains("2")) {
				step_three_first_string = getColoredSpanned("(Tag No. :"
						+ tagno + ")", green_color);
			} else if (Tag_No_Status.contains("3")) {
				step_three_first_string = getColoredSpanned("(Tag No. :"
						+ tagno + ")", green_color);
			} else {

				step_three_first_string = getColoredSpanned("(Tag No. :"
						+ tagno + ")", red_color);
			}

			squence_stepthree.setSubtitle(Html.fromHtml(step_three_first_string));

			// Technician Remark And Signature Step .

			int Tech_Remark_Cnt = 0;
			// The remark fragment keeps the same wording in both colours, while the sign fragment
			// below changes its wording as well as its colour.
			Tech_Remark_Cnt = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'TECH_REMARK' and Status ='1'  and Type = 'PPM' and WOID ="
							+ sqlLiteral(No));

			if (Tech_Remark_Cnt > 0) {
				step_ten_first_string = getColoredSpanned(
						"1. Technician Remark  ", green_color);
			} else {
				step_ten_first_string = getColoredSpanned(
						"1. Technician Remark  ", red_color);
			}

			/** Just check Sign status count */
			int Sign_Count = 0;
			Sign_Count = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'TECH_SIGN' and Status ='1'  and Type = 'PPM' and WOID ="
							+ sqlLiteral(No));

			if (Sign_Count > 0) {
				step_ten_second_string = getColoredSpanned(
						"2. Technician Sign Capture  ", green_color);
			} else {
				step_ten_second_string = getColoredSpanned(
						"2. Technician Sign not Capture", red_color);

			}

			squence_stepten.setSubtitle(Html.fromHtml(step_ten_first_string
					+ step_ten_second_string));

			/** Material Upload Status */
			String Material_Status = "";
			Cursor matsts;
			// The last row's Status decides the wording, tested with contains in a fixed order:
			// any "6" means issued, otherwise any "3" means stock transferred, otherwise in
			// progress. An empty cursor means nothing was requested.
			matsts = myDbHelper.PPM_FinalStatus_Material(No);

			if (matsts.getCount() > 0) {
				Log.i("Response", "Material in response view");
				if (matsts.moveToFirst()) {
					do {
						Material_Status = matsts.getString(matsts
								.getColumnIndex("Status"));
					} while ((matsts.moveToNext()));
					matsts.close();
				}

				if (Material_Status.contains("6")) {

					step_seven_first_string = getColoredSpanned(
							"1. Material issued ", green_color);

				}
				else if (Material_Status.contains("3")) {

					step_seven_first_string = getColoredSpanned(
							"1. Material stock transferred ", green_color);

				}

				else {

					step_seven_first_string = getColoredSpanned(
							"1. Material request inprogress ", red_color);

				}

			} else {
				step_seven_first_string = getColoredSpanned(
						"1. Material not-requested. ", red_color);
			}

			squence_stepseven.setSubtitle(Html.fromHtml(step_seven_first_string));

			// Formatting now and parsing it back with the same pattern drops the milliseconds, so
			// the difference is in whole seconds. startdate must parse with this pattern too, or
			// the exception skips the duration label.
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat yyyyddMMhhmm = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String currentDate = yyyyddMMhhmm.format(cal.getTime());

			Date d1 = null;
			Date d2 = null;

			d1 = yyyyddMMhhmm.parse(startdate);
			d2 = yyyyddMMhhmm.parse(currentDate);

			long diff = d2.getTime() - d1.getTime();

			// Splits the millisecond difference into units. For 93,784,000 ms this gives 1 day, 2
			// hours, 3 minutes and 4 seconds, shown as "1D,2Hrs,3Min"; the seconds are computed
			// but not shown.
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// Days appear only when non-zero, so 7,380,000 ms reads "2Hrs,3Min".
			if (diffDays != 0) {
				TotalWrkDuration = diffDays + "D," + diffHours + "Hrs,"
						+ diffMinutes + "Min";
			} else {
				TotalWrkDuration = diffHours + "Hrs," + diffMinutes + "Min";
			}
			tv_wrkduration_ppm.setText(TotalWrkDuration);

		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}

	}

	/**
	 * Wraps text in a font tag with an unquoted colour and adds a <br>, so joined fragments stack
	 * on separate lines. For example, "1. Technician Remark  " in green becomes <font
	 * color=#008000>1. Technician Remark  </font> <br>.
	 */
	private String getColoredSpanned(String text, String color) {
		String input = "<font color=" + color + ">" + text + "</font> <br>";
		return input;
	}

	/**
	 * Quotes a value for direct use in SQL text through DatabaseUtils.sqlEscapeString, which wraps
	 * it in single quotes and doubles any inner quote, so 12'3 becomes '12''3'. String.valueOf
	 * turns null into the word null, so the query then matches the literal 'null'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private void doPrepareDB() {
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();
	}

	/**
	 * Copies the launch extras into fields only when a Bundle is present. Without one, each field
	 * keeps its declared default, which is null for No, uploads, division and userid.
	 */
	private void doGetBundleValues() {
		/** Get Values/ID's from Bundle. */
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			No = b.getString("ID");
			uploads = b.getString("UPLOAD");
			division = b.getString("DIVISION");
			userid = b.getString("USERID");
			username = b.getString("USERNAME");
			StaffType = b.getString("StaffType");
			tagno = b.getString("TAGNO");
			assetid = b.getString("ASSETID");

		}

	}

	/**
	 * A StaffType containing "defect" takes the defect status path; any other value is marked
	 * completed and then saved.
	 */
	private void doUpdatePPMWoStatusToCompleted(String workstatus) {

		if (workstatus.contains("defect"))

		{
			myDbHelper.defectstatus(No);
		} else {
			myDbHelper.Completedstatus(No);
			myDbHelper.getworkordersave(No);
		}

	}

	/**
	 * Completes the order locally first, writing end times, status and the mode "Completed
	 * Online", and then branches on connectivity. When online, StaffType "1" or "defect" starts
	 * the full gather-and-upload task, and "NEXTDAYPPM" first stores the next-day time and starts
	 * the reduced task; any other StaffType sends nothing. When offline, it repeats the offline
	 * completion done by the button handler and returns home.
	 */
	private void doUpload() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat yyyyddMMhhmm = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat dashesFormat = new SimpleDateFormat("dd-MM-yyyy");
		time = simpleDateFormat.format(now.getTime());
		String endTime = yyyyddMMhhmm.format(now.getTime());
		/** Put end time on the employee status of this PPM-WO. */
		myDbHelper.EmployeeStatusEndTime(endTime, "00", No);

		// doPutPPPMEndTime writes the employee status end time again, along with the order's own
		// end time.
		doPutPPPMEndTime();
		doUpdatePPMWoStatusToCompleted(StaffType);
		// Written before the network test; the offline branch below overwrites it with "Completed
		// Offline".
		myDbHelper.updatePPMModeofCompletion(No, "Completed Online");
		ConnectivityManager connec = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = null;
		if (connec != null)
			activeNetwork = connec.getActiveNetworkInfo();

		// Needs a fully connected network; a network that is only connecting falls through to the
		// offline completion.
		if (activeNetwork != null && activeNetwork.isConnected()) {

			if (StaffType.equalsIgnoreCase("1")
					|| StaffType.equalsIgnoreCase("defect")) {
				new MyTask_PrepareData().execute();
			} else if (StaffType.equalsIgnoreCase("NEXTDAYPPM")) {
				SimpleDateFormat simpleformat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Calendar now_ForNextDayPPM = Calendar.getInstance();
				SimpleDateFormat endTimeFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat currentDateTimeString = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String nextDayTime = endTimeFormat.format(now_ForNextDayPPM
						.getTime());
				// Stores the current time against the order before the reduced next-day payload is
				// built.
				myDbHelper.update_Nextdayppm(No, nextDayTime);
				new MyTask_PrepareNextDayPPMData().execute();

			}

		} else {

			Disable_SequenceStepClick();
			doPutPPPMEndTime();

			if (StaffType.contains("defect")) {
				myDbHelper.defectstatus(No);
			}

			else {
				myDbHelper.getworkordersave(No);
			}
			myDbHelper.updatePPMModeofCompletion(No, "Completed Offline");

			myDbHelper.offlineupdate(No, userid);
			Intent intent = new Intent(FinaluploadActivity_II.this,
					TesttabActivity.class);
			intent.putExtra("DIVISION", division);
			intent.putExtra("USERID", userid);
			intent.putExtra("USERNAME", username);
			startActivity(intent);
			finish();

			Toast.makeText(
					getApplicationContext(),
					"Ticket no " + No
							+ " have completed offline successfully.",
					Toast.LENGTH_LONG).show();
		}

	}

	private void doDisplayToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Posts the full payload text to PostPPMWoDetail_ServiceURL behind an "Uploading" dialog. The
	 * dialog is dismissed before the reply is examined, and any Volley error re-enables the steps
	 * and shows the error message.
	 */
	private void doMakeVolleyJsonRequest(
			final String jsonObject_PPMWoAllDetailsinString) {
		showDialog(); // shows Progress Dialog

		String urlHEADER_ServiceName = new ServiceURL(this)
				.PostPPMWoDetail_ServiceURL();

		StringRequest postRequest = new StringRequest(Request.Method.POST,
				urlHEADER_ServiceName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						dismissDialog();// Closes Progress Dialog

						// Success needs an exact "1" after trimming, which runs the cleanup
						// below, and any other body re-enables the steps.
						if (response.trim().equalsIgnoreCase("1")) {

							// deleteFile uses the same name formula as writeToFile, so it removes
							// the backup written while the payload was gathered, just before
							// doGoBack navigates.
							doDeletePPMWO_StandbyDet();
							doUpdatePPMWO_isUploadFlag();
							doDeletePPMWoPicCountRecord();
							doDeletePPMWoTechSignRecord();
							deleteFile();
							doGoBack();
						} else {
							Enable_SequenceStepClick();
							doDisplayToastMsg("Upload Failed!!!  Check Server Log File ");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Enable_SequenceStepClick();
						doDisplayToastMsg(error.getMessage());

						dismissDialog();// Closes Progress Dialog
					}
				}) {

			/** Passing some request headers **/
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");

				return headers;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// getBytes() without a charset uses the platform default, which is UTF-8 on
				// Android and so matches the declared content type.
				return jsonObject_PPMWoAllDetailsinString == null ? null
						: jsonObject_PPMWoAllDetailsinString.getBytes();
			}

			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				return super.parseNetworkResponse(response);
			}

			@Override
			public String getBodyContentType() {

				return "application/json; charset=utf-8";
			}
		};

		// No retry policy is set on this request, so the request's default Volley policy applies.
		MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(
				postRequest);

	}

	/**
	 * Same endpoint and reply rule as doMakeVolleyJsonRequest, used for the NEXTDAYPPM payload.
	 * Its success path only sets the upload flag and deletes the backup, without the standby,
	 * picture and signature deletes.
	 */
	private void doMakeNextDayPPMVolleyJsonRequest(
			final String jsonObject_PPMWoAllDetailsinString) {
		showDialog(); // shows Progress Dialog

		String urlHEADER_ServiceName = new ServiceURL(this)
				.PostPPMWoDetail_ServiceURL();

		StringRequest postRequest = new StringRequest(Request.Method.POST,
				urlHEADER_ServiceName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// This request needs an exact "1" after trimming, and anything else fails. Success clears
						// less than the full upload because the next-day payload holds only
						// header, details and employee status.
						if (response.trim().equalsIgnoreCase("1")) {
							dismissDialog();// Closes Progress Dialog
							doUpdatePPMWO_isUploadFlag();
							deleteFile();
							doGoBack();

						} else {
							dismissDialog();// Closes Progress Dialog
							Enable_SequenceStepClick();
							doDisplayToastMsg("Upload Failed!!!  Check Server Log File ");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Enable_SequenceStepClick();
						doDisplayToastMsg(error.getMessage());

						dismissDialog();// Closes Progress Dialog
					}
				}) {

			/** Passing some request headers **/
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");

				return headers;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				return jsonObject_PPMWoAllDetailsinString == null ? null
						: jsonObject_PPMWoAllDetailsinString.getBytes();
			}

			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				return super.parseNetworkResponse(response);
			}

			@Override
			public String getBodyContentType() {

				return "application/json; charset=utf-8";
			}
		};

		MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(
				postRequest);

	}

	// Asynchronous Task for Preparing data in background.

	private class MyTask_PrepareNextDayPPMData extends
			AsyncTask<Void, Integer, String> {

		/**
		 * Builds the reduced next-day payload off the main thread, writes it to the backup file,
		 * and passes its text to doMakeNextDayPPMVolleyJsonRequest.
		 */
		@Override
		protected void onPreExecute() {
			showDialog_PreparingWoData();
			super.onPreExecute();
		}

		/**
		 * Failures come back as text with the prefix "Error_" rather than as thrown exceptions,
		 * because doInBackground can only hand a result to onPostExecute. A real payload is JSON
		 * object text that starts with "{", so it never carries that prefix.
		 */
		@Override
		protected String doInBackground(Void... arg) {
			JSONObject jsonObject_PPMWoAllDetails = null;
			String stringGatherDataError, exceptionMsg;

			stringGatherDataError = "Error_";
			try {
				jsonObject_PPMWoAllDetails = doPrepareTechnician_NextDayPMCompletedWo_AllDet();
			} catch (JSONException je) {

				exceptionMsg = je.getMessage();
				return stringGatherDataError + exceptionMsg;
			}
			// A failed backup write also stops the upload: the exception becomes an Error_ result
			// and no request is made.
			try {
				writeToFile(jsonObject_PPMWoAllDetails.toString());
			} catch (Exception s) {

				return stringGatherDataError + s.getMessage();
			}

			return jsonObject_PPMWoAllDetails.toString();
		}

		@Override
		protected void onPostExecute(String stringUploadDataToServer) {
			super.onPostExecute(stringUploadDataToServer);
			/**
			 * stringUploadDataToServer contains upload data / error message
			 * from Gather data.
			 */
			dismissDialog();

			final String ERRORIDENTIFIER = "Error_";
			// On an error string this task only shows a toast.
			if (stringUploadDataToServer.startsWith(ERRORIDENTIFIER)) {
				doDisplayToastMsg(stringUploadDataToServer);

			} else {
				doMakeNextDayPPMVolleyJsonRequest(stringUploadDataToServer);

			}
		}

	}

	// Asynchronous Task for Preparing data in background.
	private class MyTask_PrepareData extends

	AsyncTask<Void, Integer, String> {

		/**
		 * Full-payload counterpart of MyTask_PrepareNextDayPPMData, gathering every section and
		 * driving doMakeVolleyJsonRequest.
		 */
		@Override
		protected void onPreExecute() {
			showDialog_PreparingWoData();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg) {
			JSONObject jsonObject_PPMWoAllDetails = null;
			String stringGatherDataError, exceptionMsg;

			stringGatherDataError = "Error_";
			try {
				jsonObject_PPMWoAllDetails = doPrepareTechnician_PMCompletedWo_AllDet();
			} catch (JSONException je) {

				exceptionMsg = je.getMessage();
				return stringGatherDataError + exceptionMsg;
			}
			try {
				writeToFile(jsonObject_PPMWoAllDetails.toString());
			} catch (Exception s) {

				return stringGatherDataError + s.getMessage();
			}

			return jsonObject_PPMWoAllDetails.toString();
		}

		@Override
		protected void onPostExecute(String stringUploadDataToServer) {
			super.onPostExecute(stringUploadDataToServer);

			dismissDialog();

			final String ERRORIDENTIFIER = "Error_";
			// An error re-enables the steps so the user can change the order's data and upload
			// again.
			if (stringUploadDataToServer.startsWith(ERRORIDENTIFIER)) {
				Enable_SequenceStepClick();
				doDisplayToastMsg(stringUploadDataToServer);

			} else {

				doMakeVolleyJsonRequest(stringUploadDataToServer);

			}

			// Runs after either branch and writes the result string again under the same backup
			// name. After an error this replaces the backup with the Error_ text; after a
			// successful gather it rewrites the same JSON. Any failure here is ignored.
			try {
				/* Backup file for an Asynchronous Task */
				writeToFile(stringUploadDataToServer.toString());
			} catch (Exception s) {

			}
		}

	}

	/**
	 * Runs only after a confirmed upload, removing this order's standbystatus rows so the next
	 * gather does not include them.
	 */
	private void doDeletePPMWO_StandbyDet() {
		/** Delete Standby Status details after a successful upload. */
		String commonDelClause;
		commonDelClause = "delete from standbystatus where ppmid=" + sqlLiteral(No);
		myDbHelper.commondelete(commonDelClause);
	}

	private void doUpdatePPMWO_isUploadFlag() {
		myDbHelper.updatePPM_IsUploadFlag(No);
	}

	private void doDeletePPMWoPicCountRecord() {
		/** Delete Pic Details after a successful upload. */
		String commonDelClause = "delete from PictureCount where Type='"
				+ "PPM" + "' and Ids=" + sqlLiteral(No);
		myDbHelper.commondelete(commonDelClause);
	}

	private void doDeletePPMWoTechSignRecord() {
		/** Delete Tech Sign Details after a successful upload. */
		String commonDelClause = "delete from ppmtechsign where Type='"
				+ "PPM" + "' and Ids=" + sqlLiteral(No);
		myDbHelper.commondelete(commonDelClause);
	}

	/**
	 * Writes the same current time as the order end time and as the employee status end time,
	 * passing "00" as the second argument of the latter.
	 */
	private void doPutPPPMEndTime() {
		Calendar now = Calendar.getInstance();

		SimpleDateFormat simpleDateFormatToDB = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat currentDateTimeString = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String endTime = simpleDateFormatToDB.format(now.getTime());

		myDbHelper.insertendtime(endTime, No);
		myDbHelper.EmployeeStatusEndTime(endTime, "00", No);
	}

	/**
	 * The null and isShowing checks let this run when no dialog was ever created or the current
	 * one is already closed.
	 */
	private void dismissDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Cannot be cancelled by the user, so it stays until the gather task's onPostExecute dismisses
	 * it.
	 */
	private void showDialog_PreparingWoData() {
		pDialog = new ProgressDialog(FinaluploadActivity_II.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Collecting WO All Record's Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	private void showDialog() {
		pDialog = new ProgressDialog(FinaluploadActivity_II.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Uploading Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	/** Method Responsible for fetching data from tables. Start Here ! */
	private Cursor doGetPPMWo_from_ppmtable() {
		/** Getting PPM table informations for an WO */
		return myDbHelper.ppmupload(No);
	}

	/**
	 * Each of these getters returns an open cursor, which the matching doPrepare method reads from
	 * the start and closes.
	 */
	private Cursor doGetPPMWoDet_from_ppmdetailstable() {
		/** Getting PPM details table informations for an WO */
		return myDbHelper.ppmdetailuploads(No);
	}

	private Cursor doGetPPMWoMatUsed_from_ppmmaterialtable() {
		/** Getting PPM Material used details table informations for an WO */
		return myDbHelper.ppmmatusedupload(No);
	}

	private Cursor doGetPPMWoSecEmp_from_secondaryempstable() {
		/** Getting Secondary Emp. table informations for an WO */
		return myDbHelper.secemployeeupload(No);
	}

	/**
	 * Unlike its neighbours this query takes no order ID, so whatever employee status rows it
	 * returns go into every payload.
	 */
	private Cursor doGetEmpStatus_from_employeestatus() {
		/** Getting today's employee status */
		return myDbHelper.empolyeesTodaytatus();
	}

	private Cursor doGetPPMWostandbydet_from_standbystatustable() {
		/** Getting standby status informations for an WO */
		return myDbHelper.stanbystatusupload(No);
	}

	/** Method Responsible for fetching data from tables. END Here ! */

	private JSONObject doPrepareTechnician_PMCompletedWo_AllDet()
			throws JSONException {
		// Sections are added to one object in a fixed order. doPreparePPMWo_to_be_upload always
		// returns a new object or throws, so the null check always lets the remaining sections
		// run.
		JSONObject jsonObject_PPMWoAllDetails = null;
		/**
		 * Builds the upload object: PPM table, PPM details, material used,
		 * secondary employees, standby status, images, sign, employee status
		 * and standby time details.
		 */
		jsonObject_PPMWoAllDetails = doPreparePPMWo_to_be_upload(doGetPPMWo_from_ppmtable());
		if (jsonObject_PPMWoAllDetails != null) {
			jsonObject_PPMWoAllDetails = doPreparePPMWoDetais_to_be_upload(
					doGetPPMWoDet_from_ppmdetailstable(),
					jsonObject_PPMWoAllDetails);

			jsonObject_PPMWoAllDetails = doPreparePPMWoMaterial_to_be_upload(
					doGetPPMWoMatUsed_from_ppmmaterialtable(),
					jsonObject_PPMWoAllDetails);
			jsonObject_PPMWoAllDetails = doPreparePPMWoSecEmp_to_be_upload(
					doGetPPMWoSecEmp_from_secondaryempstable(),
					jsonObject_PPMWoAllDetails);
			jsonObject_PPMWoAllDetails = doPreparePPMStandbyStatus_to_be_upload(
					doGetPPMWostandbydet_from_standbystatustable(),
					jsonObject_PPMWoAllDetails);
			jsonObject_PPMWoAllDetails = doPreparePPMWoImage_to_be_upload(jsonObject_PPMWoAllDetails);
			jsonObject_PPMWoAllDetails = doPreparePPMWoSign_to_be_upload(jsonObject_PPMWoAllDetails);
			jsonObject_PPMWoAllDetails = doPrepareEmpStatus_to_be_upload(
					doGetEmpStatus_from_employeestatus(),
					jsonObject_PPMWoAllDetails);
			jsonObject_PPMWoAllDetails = GetPPmStandbyTimeDetails(jsonObject_PPMWoAllDetails);
		}

		return jsonObject_PPMWoAllDetails;
	}

	private JSONObject doPrepareTechnician_NextDayPMCompletedWo_AllDet()
			throws JSONException {
		// Reduced payload holding only the header, details and employee status, each under the
		// same key as in the full payload.
		JSONObject jsonObject_PPMWoAllDetails = null;
		/**
		 * Builds the upload object: PPM table, PPM details and employee
		 * status.
		 */
		jsonObject_PPMWoAllDetails = doPreparePPMWo_to_be_upload(doGetPPMWo_from_ppmtable());
		if (jsonObject_PPMWoAllDetails != null) {
			jsonObject_PPMWoAllDetails = doPreparePPMWoDetais_to_be_upload(
					doGetPPMWoDet_from_ppmdetailstable(),
					jsonObject_PPMWoAllDetails);
			jsonObject_PPMWoAllDetails = doPrepareEmpStatus_to_be_upload(
					doGetEmpStatus_from_employeestatus(),
					jsonObject_PPMWoAllDetails);
		}

		return jsonObject_PPMWoAllDetails;
	}

	// ** Calling Methods for Preparing/Appending Data in JSONOBJECT START HERE
	// *//

	/**
	 * Preparing Table Component WO Table Values and appending that values to
	 * JSONObject
	 */
	private JSONObject doPreparePPMWo_to_be_upload(Cursor cursor_PPMHeaderfromPPM)
			throws JSONException {
		// Each ppm row for the order becomes one JSON object, and all of them go under the header
		// tag as an array, so an empty cursor gives an empty array rather than a missing key.
		// Columns are read by name, one row per loop pass.
		JSONObject jsonObject_PPMWoAllDetails = null;
		JSONArray jsonArray_PPMWoAllDetails;
		jsonObject_PPMWoAllDetails = new JSONObject();
		jsonArray_PPMWoAllDetails = new JSONArray();
		JSONObject current_PPMWo_ToJSON_Values;

		cursor_PPMHeaderfromPPM.moveToFirst();
		for (int i = 0; i < cursor_PPMHeaderfromPPM.getCount(); i++) {

			/*
			 * For the following values Parsing into JSONOBJ, this JSONOBJ holds
			 * Values for one WO.
			 */
			current_PPMWo_ToJSON_Values = new JSONObject();
			current_PPMWo_ToJSON_Values.put(
					ServiceURL.JSONPPM_PPMID,
					cursor_PPMHeaderfromPPM.getString(cursor_PPMHeaderfromPPM
							.getColumnIndex("ppmid")));

			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_WORKORDERNO,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("workorderno")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_STATUS,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("status")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_NUMBER,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("Number")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_STAFF,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("staff")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_BUILDING,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("building")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_STARTTIME,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("starttime")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_ENDTIME,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("endtime")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPMWO_UPLOAD_DATE,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("date")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_ASSETID,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("assetid")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_LOCALITYID,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("localityid")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_FREQUENCY,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("frequency")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_REMARKS,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("remarks")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_CONTRACTID,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("contractid")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPM_UPDATION,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("updation")));
			/**
			 * Adding Latitude and Longitude
			 */
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPMWO_UPLOAD_LATITUDE,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("latitude")));
			current_PPMWo_ToJSON_Values
					.put(ServiceURL.JSONPPMWO_UPLOAD_LONGITUDE,
							cursor_PPMHeaderfromPPM
									.getString(cursor_PPMHeaderfromPPM
											.getColumnIndex("longitude")));

			jsonArray_PPMWoAllDetails.put(current_PPMWo_ToJSON_Values);

			cursor_PPMHeaderfromPPM.moveToNext();

		}

		cursor_PPMHeaderfromPPM.close();
		jsonObject_PPMWoAllDetails.put(
				ServiceURL.JSON_PPMWO_UPLOAD_PPMWOHEADERTAG,
				jsonArray_PPMWoAllDetails);
		return jsonObject_PPMWoAllDetails;

	}

	/**
	 * Preparing Table Component WO Details Table Values and appending that
	 * values to JSONObject
	 */

	private JSONObject doPreparePPMWoDetais_to_be_upload(
			Cursor cursor_PPMHeaderfromPPMDetails,
			JSONObject jsonObject_PPMWoAllDetails) throws JSONException {
		// Same cursor-to-array pattern as the header, with one object per checkpoint row under the
		// details tag.
		JSONArray jsonArray_PPMWoDetailsAllDetails;
		jsonArray_PPMWoDetailsAllDetails = new JSONArray();
		JSONObject current_PPMWoDetail_ToJSON_Values;

		cursor_PPMHeaderfromPPMDetails.moveToFirst();
		for (int j = 0; j < cursor_PPMHeaderfromPPMDetails.getCount(); j++) {

			/*
			 * For the following values Parsing into JSONOBJ, this JSONOBJ holds
			 * Values for one WO Details.
			 */
			current_PPMWoDetail_ToJSON_Values = new JSONObject();
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_WORKORDERNO,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("workorderno")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_CHECKPOINTS,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("checkpoint")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_CHECKSTATUS,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("checkstatus")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_POINTNO,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("pointno")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_REMARKS,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("remarks")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_VALUE,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("value")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_PPMID,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("ppmid")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_DETAILSID,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("detailsid")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_DETAILSTATUS,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("detailstatus")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_SUPERVISORREMARK,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("supervisorremarks")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_SUPERVISORSTATUS,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("supervisorstatus")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_LOCALITYID,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("localityid")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_CHECKSTATUSID,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("checkstatusid")));
			current_PPMWoDetail_ToJSON_Values
					.put(ServiceURL.JSONPPMDET_UPDATION,
							cursor_PPMHeaderfromPPMDetails.getString(cursor_PPMHeaderfromPPMDetails
									.getColumnIndex("updation")));

			jsonArray_PPMWoDetailsAllDetails
					.put(current_PPMWoDetail_ToJSON_Values);

			cursor_PPMHeaderfromPPMDetails.moveToNext();

		}

		cursor_PPMHeaderfromPPMDetails.close();
		jsonObject_PPMWoAllDetails.put(
				ServiceURL.JSON_PPMWODET_UPLOAD_HEADERTAG,
				jsonArray_PPMWoDetailsAllDetails);
		return jsonObject_PPMWoAllDetails;

	}

	/**
	 * Preparing Table Component WO Material Used Values and appending that
	 * values to JSONObject
	 */

	private JSONObject doPreparePPMWoMaterial_to_be_upload(Cursor cursor_PPMHeaderfromPPMMatUsed,
			JSONObject jsonObject_PPMWoAllDetails) throws JSONException {
		// One object per material row holding the creation asset, material and quantity; an empty
		// cursor gives an empty array.
		JSONArray jsonArray_PPMWoMatUsed;
		jsonArray_PPMWoMatUsed = new JSONArray();
		JSONObject current_PPMWoMatUsed_ToJSON_Values;

		cursor_PPMHeaderfromPPMMatUsed.moveToFirst();
		for (int k = 0; k < cursor_PPMHeaderfromPPMMatUsed.getCount(); k++) {

			current_PPMWoMatUsed_ToJSON_Values = new JSONObject();
			current_PPMWoMatUsed_ToJSON_Values
					.put(ServiceURL.JSONPPMMAT_CREATIONASSETID,
							cursor_PPMHeaderfromPPMMatUsed.getString(cursor_PPMHeaderfromPPMMatUsed
									.getColumnIndex("CreationAssetID")));
			current_PPMWoMatUsed_ToJSON_Values
					.put(ServiceURL.JSONPPMMAT_MATERIALID,
							cursor_PPMHeaderfromPPMMatUsed.getString(cursor_PPMHeaderfromPPMMatUsed
									.getColumnIndex("MaterialID")));
			current_PPMWoMatUsed_ToJSON_Values
					.put(ServiceURL.JSONPPMMAT_QTY,
							cursor_PPMHeaderfromPPMMatUsed.getString(cursor_PPMHeaderfromPPMMatUsed
									.getColumnIndex("Qty")));

			jsonArray_PPMWoMatUsed.put(current_PPMWoMatUsed_ToJSON_Values);
			cursor_PPMHeaderfromPPMMatUsed.moveToNext();

		}

		cursor_PPMHeaderfromPPMMatUsed.close();
		jsonObject_PPMWoAllDetails.put(
				ServiceURL.JSON_PPMWOMATUSED_UPLOAD_HEADERTAG,
				jsonArray_PPMWoMatUsed);
		return jsonObject_PPMWoAllDetails;
	}

	/**
	 * Preparing Table Component WO Secondary employee Values and appending that
	 * values to JSONObject
	 */

	private JSONObject doPreparePPMWoSecEmp_to_be_upload(
			Cursor cursor_PPMHeaderfromPPMSecEmp,
			JSONObject jsonObject_PPMWoAllDetails) throws JSONException {
		// One object per secondary employee row under the attending-employee tag, each with its
		// own updation flag.
		JSONArray jsonArray_PPMWoSecEmp;
		jsonArray_PPMWoSecEmp = new JSONArray();
		JSONObject current_PPMWoSecEmp_ToJSON_Values;

		cursor_PPMHeaderfromPPMSecEmp.moveToFirst();
		for (int l = 0; l < cursor_PPMHeaderfromPPMSecEmp.getCount(); l++) {

			current_PPMWoSecEmp_ToJSON_Values = new JSONObject();
			current_PPMWoSecEmp_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_ID,
							cursor_PPMHeaderfromPPMSecEmp.getString(cursor_PPMHeaderfromPPMSecEmp
									.getColumnIndex("ID")));
			current_PPMWoSecEmp_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_ISPPM,
							cursor_PPMHeaderfromPPMSecEmp.getString(cursor_PPMHeaderfromPPMSecEmp
									.getColumnIndex("IsPPM")));
			current_PPMWoSecEmp_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_LOCALITYID,
							cursor_PPMHeaderfromPPMSecEmp.getString(cursor_PPMHeaderfromPPMSecEmp
									.getColumnIndex("LocalityID")));

			// The staff ID is kept in a local because it also decides the updation flag below: a
			// row whose SecStaffID equals userid, for example both "42", gets "1".
			String upload_staffid = "";

			upload_staffid = (cursor_PPMHeaderfromPPMSecEmp
					.getString(cursor_PPMHeaderfromPPMSecEmp
							.getColumnIndex("SecStaffID")));

			current_PPMWoSecEmp_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_STAFFID,
							upload_staffid);

			// Main user gets updation flag "1", secondary users "0"
			if (upload_staffid.equals(userid)) {
				current_PPMWoSecEmp_ToJSON_Values.put(
						ServiceURL.JSON_PPMWOATTEMP_UPLOAD_UPDATION, "1");
			} else {
				current_PPMWoSecEmp_ToJSON_Values.put(
						ServiceURL.JSON_PPMWOATTEMP_UPLOAD_UPDATION, "0");
			}

			jsonArray_PPMWoSecEmp.put(current_PPMWoSecEmp_ToJSON_Values);
			cursor_PPMHeaderfromPPMSecEmp.moveToNext();

		}

		cursor_PPMHeaderfromPPMSecEmp.close();
		jsonObject_PPMWoAllDetails.put(
				ServiceURL.JSON_PPMWOATTEMP_UPLOAD_HEADERTAG,
				jsonArray_PPMWoSecEmp);
		return jsonObject_PPMWoAllDetails;
	}

	/**
	 * Preparing Table Component Standby details Values and appending that
	 * values to JSONObject
	 */
	private JSONObject doPreparePPMStandbyStatus_to_be_upload(
			Cursor cursor_PPMHeaderfromStabyDetails,
			JSONObject jsonObject_PPMWoAllDetails) throws JSONException {

		// Standby status rows for the order, one object each, under their own tag.
		JSONArray jsonArray_PPMWoStandbyDetailsDetails;
		jsonArray_PPMWoStandbyDetailsDetails = new JSONArray();
		JSONObject current_PPMWoStandbyDet_ToJSON_Values;

		cursor_PPMHeaderfromStabyDetails.moveToFirst();
		for (int m = 0; m < cursor_PPMHeaderfromStabyDetails.getCount(); m++) {

			current_PPMWoStandbyDet_ToJSON_Values = new JSONObject();
			current_PPMWoStandbyDet_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_PPMID,
							cursor_PPMHeaderfromStabyDetails.getString(cursor_PPMHeaderfromStabyDetails
									.getColumnIndex("ppmid")));
			current_PPMWoStandbyDet_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_TIMEFROM,
							cursor_PPMHeaderfromStabyDetails.getString(cursor_PPMHeaderfromStabyDetails
									.getColumnIndex("timefrom")));
			current_PPMWoStandbyDet_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_TIMETO,
							cursor_PPMHeaderfromStabyDetails.getString(cursor_PPMHeaderfromStabyDetails
									.getColumnIndex("timeto")));
			current_PPMWoStandbyDet_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_STATUS,
							cursor_PPMHeaderfromStabyDetails.getString(cursor_PPMHeaderfromStabyDetails
									.getColumnIndex("status")));
			current_PPMWoStandbyDet_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_ORDERNO,
							cursor_PPMHeaderfromStabyDetails.getString(cursor_PPMHeaderfromStabyDetails
									.getColumnIndex("orderno")));
			current_PPMWoStandbyDet_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_WORKTYPE,
							cursor_PPMHeaderfromStabyDetails.getString(cursor_PPMHeaderfromStabyDetails
									.getColumnIndex("worktype")));
			current_PPMWoStandbyDet_ToJSON_Values
					.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_UPDATION,
							cursor_PPMHeaderfromStabyDetails.getString(cursor_PPMHeaderfromStabyDetails
									.getColumnIndex("updation")));
			// Moving the cursor before adding the object does not change it, because the object
			// was already filled from the current row.
			cursor_PPMHeaderfromStabyDetails.moveToNext();
			jsonArray_PPMWoStandbyDetailsDetails
					.put(current_PPMWoStandbyDet_ToJSON_Values);
		}

		cursor_PPMHeaderfromStabyDetails.close();
		jsonObject_PPMWoAllDetails.put(
				ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_HEADERTAG,
				jsonArray_PPMWoStandbyDetailsDetails);
		return jsonObject_PPMWoAllDetails;
	}

	/** Preparing Image Values as string and string bulk combinded for an WO. */
	private JSONObject doPreparePPMWoImage_to_be_upload(JSONObject jsonObject_PPMWoAllDetails)
			throws JSONException {

		// Images for the order, read from the helper's picture query; each object also carries No
		// and the fixed type "PPM".
		JSONArray jsonArray_PPMWoImgDetailsAllDetails = null;
		JSONObject current_PPMWoImgDetail_ToJSON_Values = null;

		/** Getting Image Details . 1 or more Image for an WO */
		jsonArray_PPMWoImgDetailsAllDetails = new JSONArray();
		Cursor current_Img_Row = myDbHelper.getBase64Img_from_piccount_table_ppm(No);

		// On a fresh cursor moveToNext lands on the first row, so it works as an emptiness test,
		// and moveToFirst then resets to row 0 before the loop. Both branches add the image tag,
		// so the payload always has it, possibly as an empty array.
		if (current_Img_Row.moveToNext()) {

			current_Img_Row.moveToFirst();
			for (int ipic = 0; ipic < current_Img_Row.getCount(); ipic++) {

				current_PPMWoImgDetail_ToJSON_Values = new JSONObject();

				current_PPMWoImgDetail_ToJSON_Values
						.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMBASE64TAG,
								current_Img_Row.getString(current_Img_Row
										.getColumnIndex("Imagebasesixtyfour")));
				current_PPMWoImgDetail_ToJSON_Values
						.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMIDTAG,
								No);
				current_PPMWoImgDetail_ToJSON_Values
						.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMFILENAMETAG,
								current_Img_Row.getString(current_Img_Row
										.getColumnIndex("Filename")));
				current_PPMWoImgDetail_ToJSON_Values
						.put(ServiceURL.JSON_WOTYPE, "PPM");

				current_Img_Row.moveToNext();

				jsonArray_PPMWoImgDetailsAllDetails
						.put(current_PPMWoImgDetail_ToJSON_Values);
			}
			current_Img_Row.close();
			jsonObject_PPMWoAllDetails
					.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_HEADERTAG,
							jsonArray_PPMWoImgDetailsAllDetails);
			return jsonObject_PPMWoAllDetails;
		}
		current_Img_Row.close();
		/** No Image detail: empty array. */
		jsonObject_PPMWoAllDetails
				.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_HEADERTAG,
						jsonArray_PPMWoImgDetailsAllDetails);
		return jsonObject_PPMWoAllDetails;
	}

	/**
	 * Same emptiness test and loop as the image section; each signature object also carries the
	 * logged-in userid as the technician.
	 */
	private JSONObject doPreparePPMWoSign_to_be_upload(JSONObject jsonObject_PPMWoAllDetails)
			throws JSONException {

		JSONArray jsonArray_PPMWoSignDetailsAllDetails = null;
		JSONObject current_PPMWoSignDetail_ToJSON_Values = null;

		/** Getting Sign Details for an WO */
		jsonArray_PPMWoSignDetailsAllDetails = new JSONArray();
		Cursor current_Sign_Row = myDbHelper
				.getBase64Sign_from_ppmtechsign_table(No);

		if (current_Sign_Row.moveToNext()) {

			current_Sign_Row.moveToFirst();
			for (int ipic = 0; ipic < current_Sign_Row.getCount(); ipic++) {

				current_PPMWoSignDetail_ToJSON_Values = new JSONObject();

				current_PPMWoSignDetail_ToJSON_Values
						.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMSIGNBASE64TAG,
								current_Sign_Row.getString(current_Sign_Row
										.getColumnIndex("Signbase")));
				current_PPMWoSignDetail_ToJSON_Values
						.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMIDTAG,
								No);
				current_PPMWoSignDetail_ToJSON_Values
						.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMFILENAMETAG,
								current_Sign_Row.getString(current_Sign_Row
										.getColumnIndex("Filename")));
				current_PPMWoSignDetail_ToJSON_Values
						.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMTECHNICIANIDTAG,
								userid);

				jsonArray_PPMWoSignDetailsAllDetails
						.put(current_PPMWoSignDetail_ToJSON_Values);
				current_Sign_Row.moveToNext();
			}
			current_Sign_Row.close();

			jsonObject_PPMWoAllDetails.put(
					ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_HEADERTAG,
					jsonArray_PPMWoSignDetailsAllDetails);
			return jsonObject_PPMWoAllDetails;
		}
		current_Sign_Row.close();
		/** No Sign detail: empty array. */
		jsonObject_PPMWoAllDetails.put(
				ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_HEADERTAG,
				jsonArray_PPMWoSignDetailsAllDetails);
		return jsonObject_PPMWoAllDetails;

	}

	/**
	 * Reads the standby time rows for this order and writes them with literal keys, mapping PpmID
	 * to WOID and always sending an empty Remark.
	 */
	private JSONObject GetPPmStandbyTimeDetails(
			JSONObject jsonObject_PPMWoAllDetails) throws JSONException {
		JSONArray jsonArray_PPMWoSignDetailsAllDetails = null;
		JSONObject current_PPMWoSignDetail_ToJSON_Values = null;
		jsonArray_PPMWoSignDetailsAllDetails = new JSONArray();
		Cursor current_standby_time = myDbHelper
				.getPPM_StandbtTime_Deatils(No);

		if (current_standby_time.moveToNext()) {

			current_standby_time.moveToFirst();
			for (int ipic = 0; ipic < current_standby_time.getCount(); ipic++) {

				current_PPMWoSignDetail_ToJSON_Values = new JSONObject();
				current_PPMWoSignDetail_ToJSON_Values.put("EmployeeID",
						current_standby_time
								.getString(current_standby_time
										.getColumnIndex("EmployeeID")));
				current_PPMWoSignDetail_ToJSON_Values.put("WOID",
						current_standby_time
								.getString(current_standby_time
										.getColumnIndex("PpmID")));
				current_PPMWoSignDetail_ToJSON_Values.put("StartTime",
						current_standby_time
								.getString(current_standby_time
										.getColumnIndex("StartDTime")));
				current_PPMWoSignDetail_ToJSON_Values.put("EndTime",
						current_standby_time
								.getString(current_standby_time
										.getColumnIndex("EndDTime")));
				current_PPMWoSignDetail_ToJSON_Values.put("Remark", "");

				jsonArray_PPMWoSignDetailsAllDetails
						.put(current_PPMWoSignDetail_ToJSON_Values);
				current_standby_time.moveToNext();
			}
			current_standby_time.close();

			jsonObject_PPMWoAllDetails
					.put(ServiceURL.JSON_PPMWO_STATUSTIME_DETAILS,
							jsonArray_PPMWoSignDetailsAllDetails);
			return jsonObject_PPMWoAllDetails;
		}
		current_standby_time.close();
		/** No standby time detail: empty array. */
		jsonObject_PPMWoAllDetails
				.put(ServiceURL.JSON_PPMWO_STATUSTIME_DETAILS,
						jsonArray_PPMWoSignDetailsAllDetails);
		return jsonObject_PPMWoAllDetails;

	}

	/**
	 * Preparing Table Component Employee Status details Values and appending
	 * that values to JSONObject
	 */

	private JSONObject doPrepareEmpStatus_to_be_upload(
			Cursor cursor_EmployeeStatusfromTable, JSONObject jsonObject_PPMWoAllDetails)
			throws JSONException {

		// The updation flag is hard-coded to "0" on every employee status row.
		JSONArray jsonArray_EmployeeStatusAllDetails;
		jsonArray_EmployeeStatusAllDetails = new JSONArray();
		JSONObject current_EmployeeStatus_ToJSON_Values;

		cursor_EmployeeStatusfromTable.moveToFirst();
		for (int n = 0; n < cursor_EmployeeStatusfromTable.getCount(); n++) {

			current_EmployeeStatus_ToJSON_Values = new JSONObject();
			current_EmployeeStatus_ToJSON_Values
					.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,
							cursor_EmployeeStatusfromTable.getString(cursor_EmployeeStatusfromTable
									.getColumnIndex("EmployeeID")));
			current_EmployeeStatus_ToJSON_Values
					.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,
							cursor_EmployeeStatusfromTable.getString(cursor_EmployeeStatusfromTable
									.getColumnIndex("StatusType")));
			current_EmployeeStatus_ToJSON_Values
					.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,
							cursor_EmployeeStatusfromTable.getString(cursor_EmployeeStatusfromTable
									.getColumnIndex("StartTime")));
			current_EmployeeStatus_ToJSON_Values
					.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,
							cursor_EmployeeStatusfromTable.getString(cursor_EmployeeStatusfromTable
									.getColumnIndex("EndTime")));
			current_EmployeeStatus_ToJSON_Values
					.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,
							cursor_EmployeeStatusfromTable.getString(cursor_EmployeeStatusfromTable
									.getColumnIndex("LocalityID")));
			current_EmployeeStatus_ToJSON_Values
					.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");

			jsonArray_EmployeeStatusAllDetails
					.put(current_EmployeeStatus_ToJSON_Values);
			cursor_EmployeeStatusfromTable.moveToNext();
		}

		cursor_EmployeeStatusfromTable.close();
		jsonObject_PPMWoAllDetails.put(
				ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG,
				jsonArray_EmployeeStatusAllDetails);
		return jsonObject_PPMWoAllDetails;

	}

	// ** Calling Methods for Preparing/Appending Data in JSONOBJECT END HERE
	private void doGoBack() {

		// EmployeeTodayStatus is emptied after each successful upload, whether or not this method
		// goes on to navigate.
		String EmpStatusDel = "delete from EmployeeTodayStatus";
		myDbHelper.commondelete(EmpStatusDel);

		// Navigation home and the success toast happen only when the UPLOAD extra was exactly "1";
		// otherwise the activity stays open.
		if (uploads.equals("1")) {

			// For the next-day variant, the order is also passed to
			// update_Nextdayppm_statuscompleated before leaving.
			if (StaffType.equals("NEXTDAYPPM")) {
				myDbHelper.update_Nextdayppm_statuscompleated(No);
			}

			myDbHelper.deleteprimaryuserintosecondary(userid, username, No);
			Intent intent = new Intent(FinaluploadActivity_II.this,
					TesttabActivity.class);

			intent.putExtra("DIVISION", division);
			intent.putExtra("USERID", userid);
			intent.putExtra("USERNAME", username);
			startActivity(intent);
			finish();
			// Called right after finish, so the slide animation replaces the default transition.
			overridePendingTransition(R.anim.left_out, R.anim.right_in);

			Toast.makeText(FinaluploadActivity_II.this, "Upload Successfully",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Writes the payload to SMARTFM/BACKUP/ONLINEZIP under external storage as
	 * No_PPM_<CurrentDatetime>_userid.txt, replacing any earlier content, since FileOutputStream
	 * opens in overwrite mode. Exceptions go to the caller, which turns them into Error_ text.
	 */
	@SuppressLint("NewApi")
	public void writeToFile(String data) throws Exception {

		String filename = No + "_PPM_" + CurrentDatetime + "_" + userid;
		final String folderLoc = Environment.getExternalStorageDirectory()
				+ "/SMARTFM/" + "/BACKUP/ONLINEZIP/";
		File f = new File(folderLoc);
		if (f.exists() == false) {
			f.mkdirs();
		}
		File file = new File(folderLoc, filename + ".txt");
		// createNewFile returns false when the file already exists, and the stream below truncates
		// it either way.
		file.createNewFile();
		FileOutputStream outputStream = new FileOutputStream(file);
		try {
			// Closing the writer flushes its buffer into the stream, and the finally block closes
			// the stream as well even if append throws.
			OutputStreamWriter osw = new OutputStreamWriter(outputStream);
			osw.append(data);
			osw.close();
			outputStream.flush();
		} finally {
			outputStream.close();
		}
	}

	@SuppressLint("NewApi")
	public void deleteFile() {

		// Rebuilds the name from the same fields as writeToFile; if No, CurrentDatetime or userid
		// differ from when the file was written, it targets another name and deletes nothing.
		String filename = No + "_PPM_" + CurrentDatetime + "_" + userid;
		final String folderLoc = Environment.getExternalStorageDirectory()
				+ "/SMARTFM/" + "/BACKUP/ONLINEZIP/";
		File f = new File(folderLoc);
		File file = new File(folderLoc, filename + ".txt");
		if (file.exists() == true) {
			file.delete();
		}

	}

	/**
	 * POSTs to the session validation URL. A trimmed "1" means the session holds and leads to the
	 * checkpoint test and doUpload, "0" clears all local data through Asych_Clear_data, and any
	 * other text is shown as a toast.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	private void SendRequest_SessionChecking(String ApiURL) {
		try {
			progressbar = new ProgressDialog(this);
			progressbar.setMessage("Please wait...");
			progressbar.show();

			StringRequest liseningvolllynotificaionrequest = new StringRequest(
					Request.Method.POST, ApiURL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							if (response.trim().equalsIgnoreCase("1")) {

								// Same checkpoint rule as the offline branch of the upload click:
								// pointno '1', checkstatusid '4', and a checkstatus that is empty
								// or NOT ATTENDED.
								int Pending_Record_Not_Complate_Check_Count = myDbHelper
										.commonCount("select * from ppmdetails where pointno = '1' and ppmid ="
												+ sqlLiteral(No)
												+ " and checkstatusid='4' and checkstatus in ('','NOT ATTENDED')");

								if (Pending_Record_Not_Complate_Check_Count > 0) {

									Enable_SequenceStepClick();
									Toast.makeText(
											getApplicationContext(),
											"Kindly change the  checkpoints status",
											Toast.LENGTH_LONG).show();

								} else {

									Check_Wo_Status();
									doUpload();

								}

							} else if (response.trim()
									.equalsIgnoreCase("0")) {
								// Session taken on another device: clear local data
								new Asych_Clear_data().execute();
							} else {
								// For a reply that is neither "1" nor "0", the raw reply itself is
								// the toast text.
								Toast.makeText(getApplicationContext(),
										response, Toast.LENGTH_SHORT).show();
							}

							// The spinner is closed only after the branch above has started its
							// work, so doUpload's own dialog may briefly overlap it.
							if (progressbar.isShowing()) {
								progressbar.dismiss();

							}

							Log.i("Response", response.toString());

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							String errormsg = "";
							// Maps the Volley error class to a user message, checked in this
							// order; anything unmatched reads "Unknow Error".
							if (error instanceof NetworkError) {
								errormsg = "Cannot connect to Internet...Please check your connection!";
							} else if (error instanceof ServerError) {
								errormsg = "The server could not be found. Please try again after some time!!";
							} else if (error instanceof AuthFailureError) {
								errormsg = "Cannot connect to Internet...Please check your connection!";
							} else if (error instanceof ParseError) {
								errormsg = "Parsing error! Please try again after some time!!";
							} else if (error instanceof NoConnectionError) {
								errormsg = "Cannot connect to Internet...Please check your connection!";
							} else if (error instanceof TimeoutError) {
								errormsg = "Connection TimeOut! Please check your internet connection.";
							}

							else {
								errormsg = "Unknow Error";
							}

							if (progressbar.isShowing()) {
								progressbar.dismiss();

							}
							// Re-enables the steps so the user can try the upload again after a
							// failed session check.
							Enable_SequenceStepClick();
							Toast.makeText(getApplicationContext(),
									errormsg.toString(), Toast.LENGTH_SHORT).show();
						}
					})

			{

				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					return headers;
				}
			};

			// This request goes through the shared MyVolleySingleton queue.
			// Adding request to request queue
			liseningvolllynotificaionrequest
					.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
			// With DefaultRetryPolicy(60000, 0, 1) set just above, the check waits up to 60
			// seconds and makes no retry, leaving the backoff multiplier of 1 nothing to scale.
			MyVolleySingleton.getMyVolleySingletonInstance(
					FinaluploadActivity_II.this).addRequestQueue(
					liseningvolllynotificaionrequest);

		} catch (Exception ex) {

			Log.i("Error", String.valueOf(ex.getMessage()));
		}

	}

	/**
	 * Wipes local state after the server reports the session is in use elsewhere: the files
	 * directly inside six sdcard folders, the Session table, the stored login preferences and a
	 * long list of work-order tables. Returns "1" when every step completes and the exception text
	 * otherwise. It runs inside Asych_Clear_data's doInBackground.
	 */
	public String Clear_data() {
		String temp = "";
		try {
			Intent intent;
			String folderLoc = "sdcard/Download/PPMSS";

			File f1 = new File(folderLoc);
			// Only direct children are deleted; File.delete fails on a subfolder that still holds
			// files, and a missing folder is skipped by the isDirectory check.
			if (f1.isDirectory()) {
				String[] chilren1 = f1.list();
				for (int i = 0; i < chilren1.length; i++) {
					new File(f1, chilren1[i]).delete();
				}
			}
			folderLoc = "sdcard/PPM";

			f1 = new File(folderLoc);
			if (f1.isDirectory()) {
				String[] chilren1 = f1.list();
				for (int i = 0; i < chilren1.length; i++) {
					new File(f1, chilren1[i]).delete();
				}
			}

			folderLoc = "sdcard/Pictures/PPMPictures";

			f1 = new File(folderLoc);
			if (f1.isDirectory()) {
				String[] chilren1 = f1.list();
				for (int i = 0; i < chilren1.length; i++) {
					new File(f1, chilren1[i]).delete();
				}
			}

			folderLoc = "sdcard/Pictures/PPMSign";

			f1 = new File(folderLoc);
			if (f1.isDirectory()) {
				String[] chilren1 = f1.list();
				for (int i = 0; i < chilren1.length; i++) {
					new File(f1, chilren1[i]).delete();
				}
			}

			folderLoc = "sdcard/SMARTFM/OFFLINEZIP";

			f1 = new File(folderLoc);
			if (f1.isDirectory()) {
				String[] chilren1 = f1.list();
				for (int i = 0; i < chilren1.length; i++) {
					new File(f1, chilren1[i]).delete();
				}
			}

			folderLoc = "sdcard/SMARTFM/ONLINEZIP";

			f1 = new File(folderLoc);
			if (f1.isDirectory()) {
				String[] chilren1 = f1.list();
				for (int i = 0; i < chilren1.length; i++) {
					new File(f1, chilren1[i]).delete();
				}
			}

			intent = new Intent(FinaluploadActivity_II.this,
					LoginActivity_II.class);
			myDbHelper.commondelete("delete from Session");
			myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");
			// Each preference edit is applied separately. Together they clear the login flag,
			// user, division and SessionID, so a later upload click would take the no-session
			// path.
			msharedPreferences.edit()
					.putBoolean("IsUserLogin", false)
					.apply();
			msharedPreferences.edit()
					.putString("sessionUserid", "")
					.apply();
			msharedPreferences
					.edit()
					.putString("sessionUsername", "")
					.apply();
			msharedPreferences.edit()
					.putString("division", "")
					.apply();
			msharedPreferences
					.edit()
					.putString("SessionID", "")
					.apply();

			myDbHelper.deleteppmtabledata_I();
			myDbHelper.deleteppmdetailstabledata();
			String clause;
			clause = "delete from ppmmaterial";
			myDbHelper.commondelete(clause);
			clause = "delete from secondaryemps";
			myDbHelper.commondelete(clause);
			clause = "delete from ppmtools";
			myDbHelper.commondelete(clause);

			clause = "delete from smiasset";
			myDbHelper.commondelete(clause);
			clause = "delete from ccm";
			myDbHelper.commondelete(clause);
			clause = "delete from ccmsecondaryemp";
			myDbHelper.commondelete(clause);
			clause = "delete from bdm";
			myDbHelper.commondelete(clause);
			clause = "delete from bdmcheckpointdetails";
			myDbHelper.commondelete(clause);
			clause = "delete from bdmsecondaryemp";
			myDbHelper.commondelete(clause);
			clause = "delete from MaterialRequest";
			myDbHelper.commondelete(clause);
			clause = "delete from MaterialRequested";
			myDbHelper.commondelete(clause);
			myDbHelper.delete_dsmlsos_tabledata_I();
			String DSM_Meter_Delete = "delete from DSMCreationMeterdetail";
			myDbHelper.commondelete(DSM_Meter_Delete);
			clause = "delete from DSMOperationStatusDetail";
			myDbHelper.commondelete(clause);
			myDbHelper.deletermccmtabledata_I();
			clause = "delete from rmccmsecondaryemp";
			myDbHelper.commondelete(clause);
			clause = "delete from rmccmcheckpointdetails";
			myDbHelper.commondelete(clause);
			myDbHelper.deletermbdmtabledata_I();
			clause = "delete from rmbdmcheckpointdetails";
			myDbHelper.commondelete(clause);
			clause = "delete from rmbdmsecondaryemp";
			myDbHelper.commondelete(clause);
			clause = "delete from rmmaterialrequested";
			myDbHelper.commondelete(clause);
			clause = "delete from rmmaterialrequest";
			myDbHelper.commondelete(clause);
			clause = "delete from rmccmdetailsforviewinbdm";
			myDbHelper.commondelete(clause);
			clause = "delete from rmccmcheckpointdetailsforviewinbdm";
			myDbHelper.commondelete(clause);
			clause = "delete from rmccmmaterialrequestedforviewinbdm";
			myDbHelper.commondelete(clause);
			clause = "delete from rmSupplementaryMaster";
			myDbHelper.commondelete(clause);
			clause = "delete from rmSupplimentaryCostNarrationList";
			myDbHelper.commondelete(clause);

			myDbHelper.deletehdccmtabledata_I();
			clause = "delete from hdccmsecondaryemp";
			myDbHelper.commondelete(clause);
			clause = "delete from hdccmcheckpointdetails";
			myDbHelper.commondelete(clause);
			myDbHelper.deletehdbdmtabledata_I();
			clause = "delete from hdbdmcheckpointdetails";
			myDbHelper.commondelete(clause);
			clause = "delete from hdbdmsecondaryemp";
			myDbHelper.commondelete(clause);
			clause = "delete from hdmaterialrequested";
			myDbHelper.commondelete(clause);
			clause = "delete from hdmaterialrequest";
			myDbHelper.commondelete(clause);
			clause = "delete from hdccmdetailsforviewinbdm";
			myDbHelper.commondelete(clause);
			clause = "delete from hdccmcheckpointdetailsforviewinbdm";
			myDbHelper.commondelete(clause);
			clause = "delete from hdccmmaterialrequestedforviewinbdm";
			myDbHelper.commondelete(clause);
			clause = "delete from hdccmtargettype";
			myDbHelper.commondelete(clause);
			clause = "delete from hdSupplementaryMaster";
			myDbHelper.commondelete(clause);
			clause = "delete from hdSupplimentaryCostNarrationList";
			myDbHelper.commondelete(clause);

			clause = "delete from PictureCount";
			myDbHelper.commondelete(clause);
			clause = "delete from ppmtechsign";
			myDbHelper.commondelete(clause);
			clause = "delete from incident";
			myDbHelper.commondelete(clause);

			clause = "delete from EmployeeTodayStatus";
			myDbHelper.commondelete(clause);

			clause = "delete from standbystatus";
			myDbHelper.commondelete(clause);

			// finish is called before returning "1"; the login screen itself is started by
			// Asych_Clear_data's onPostExecute.
			finish();

			temp = "1";
		} catch (Exception e) {
			temp = e.toString();
		}
		return temp;
	}

	/**
	 * Scrolls the step bar container 1240 pixels to the right after a 100 ms delay, posted on the
	 * view so it runs on the main thread.
	 */
	public void AutoSmoothScroll() {
		/* Auto smooth scroll of the horizontal step bar */
		final HorizontalScrollView h = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
		h.postDelayed(new Runnable() {
			public void run() {

				h.smoothScrollBy(1240, 0);

			}
		}, 100L);

	}

	/**
	 * Wrapped in a try with an empty catch, so an exception stops the toggling at that step with
	 * no message.
	 */
	private void Disable_SequenceStepClick() {
		try {
			squence_stepone.setClickable(false);
			squence_steptwo.setClickable(false);
			squence_stepthree.setClickable(false);
			squence_stepfour.setClickable(false);
			squence_stepfive.setClickable(false);
			squence_stepsix.setClickable(false);
			squence_stepseven.setClickable(false);
			squence_stepeight.setClickable(false);
			squence_stepnine.setClickable(false);
		} catch (Exception s) {

		}
	}

	private void Enable_SequenceStepClick() {
		try {
			squence_stepone.setClickable(true);
			squence_steptwo.setClickable(true);
			squence_stepthree.setClickable(true);
			squence_stepfour.setClickable(true);
			squence_stepfive.setClickable(true);
			squence_stepsix.setClickable(true);
			squence_stepseven.setClickable(true);
			squence_stepeight.setClickable(true);
			squence_stepnine.setClickable(true);
		} catch (Exception s) {

		}
	}

	/**
	 * Runs Clear_data in the background behind its own non-cancelable dialog. This pDialog field
	 * is separate from the activity's pDialog, so dismissDialog never touches it.
	 */
	class Asych_Clear_data extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;

		@Override
		protected String doInBackground(String... params) {

			String value = Clear_data();
			return value;
		}

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(FinaluploadActivity_II.this);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String result) {
			// Only an exact "1" after trimming counts as cleared; it shows the session message and
			// opens LoginActivity_II. Any other result is Clear_data's exception text and is shown
			// as a toast.
			String temp = "";
			temp = result.trim();
			if (pDialog.isShowing())
				pDialog.dismiss();
			if (temp.equalsIgnoreCase("1")) {
				Toast.makeText(getApplicationContext(),
						"Your session has been taken  in another deivce.",

						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(FinaluploadActivity_II.this,
						LoginActivity_II.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), temp.toString(), Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * Left empty so the system back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Returns true without inflating anything, so no menu items are added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
