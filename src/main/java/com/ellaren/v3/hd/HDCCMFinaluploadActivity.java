/*
 * Shows the final summary of a help-desk CCM work order and completes it, either offline in the
 * local database or online by posting one JSON document. onCreate opens the DBAdapter, reads the
 * launch extras, counts pictures and time rows, colours each step's subtitle and computes the
 * elapsed time into TotalMinutes and Targetduration. The upload button records the user's
 * assistant and time rows and may validate the session. CheckObservationrootCause then marks the
 * order completed, and doUpload has MyTask_PrepareData gather the related tables into one JSON
 * object, back it up and post it. A reply of "1" flags the order uploaded and clears its local
 * leftovers; a session reply of "0" wipes local data.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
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
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LoginActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.hdlist_adapter.SecondaryEmpAllDetails;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HDCCM_CS_Materialrequest;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Common_Materialrequest;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HDCCM_PS_Materialrequest;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Wo status update and upload
public class HDCCMFinaluploadActivity extends Activity {
	/**
	 * Signed minute difference from StartEndTimeCal; it is negative when the end time is later
	 * than the start time.
	 */
	int mins;
	/**
	 * Launch extras (work order id, user, tag, sign and offline values, asset id, division) plus
	 * HTML fragments for the step subtitles, which SetStepperSequenceData rebuilds and joins in
	 * pairs or triples into one subtitle. CurrentDatetime is the yyyyMMddHHmmss stamp that names
	 * the backup file, and CCMStartTime, CCMEndTime and tominBMSID are filled while the upload
	 * JSON is built.
	 */
	String userid, username,ccmassetids, rmccmid, StaffType = "",tagno,sign,offline,
			 step_one_first_string = "", step_second_first_string = ""
			, step_two_first_string = "", step_three_first_string = "", step_third_first_string
			, step_four_first_string = "", step_six_first_string = ""
			,  step_nine_first_string = "", step_nine_second_string = "", step_ten_first_string = ""
			,  step_eleven_first_string = "", division,
			 uploads,CurrentDatetime,tominBMSID,CCMStartTime,CCMEndTime;

	/**
	 * Name of the private preference file whose ContractID and LocalityID are sent with every
	 * selected assistant row.
	 */
	public static final String mypreference = "mypref";
	/**
	 * Font colours passed to getColoredSpanned: green marks a step as done, the other colour marks
	 * it as missing.
	 */
	String green_color = "#008000";
	String red_color = "#C2185B";
	/**
	 * Row counts read by GetAllPictureCount while the views are set up, so they reflect the tables
	 * as they were when the screen opened; only Contain_PrimaryEnpLog_CountHdccm is overwritten
	 * later, by CheckAddPrimaryEmployee on the upload click.
	 */
	int Arrived_PictureCountHdccm = 0, Contain_PrimaryEnpLog_CountHdccm = 0;
	int Attend_PictureCountHdccm = 0;
	int Contain_PictureCountHdccm = 0;
	int Contain_SecondaryEnpLog_CountHdccm = 0;
	/**
	 * pDialog is shared by the prepare and upload spinners and is dismissed by dismissDialog and
	 * onPause; progressbar belongs to the session check alone.
	 */
	public ProgressDialog pDialog,progressbar;
	Calendar calendar;
	String OccupemtName = "",CategoryName = "";
	SimpleDateFormat date;
	/**
	 * WO_Starttime comes from the primary employee time row, TotalMinutes and Targetduration from
	 * the elapsed time computed when the screen opens, and WO_Status is read only for logging.
	 */
	String OverallMin = "", WO_Endtime="", WO_Starttime="",TotalMinutes="",Targetduration="",WO_Status="";
	SharedPreferences.Editor editor;
	SharedPreferences msharedPreferences;
	private Context context;
	/**
	 * The twelve tappable steps of the summary; SetStepperSequenceData binds them, so
	 * StepperClickEvent has to run after it or it would find them null.
	 */
	SequenceStep squence_stepone, squence_steptwo, squence_stepthree,
	             squence_stepfour, squence_stepfive, squence_stepsix,
            	 squence_stepseven, squence_stepeight, squence_stepnine,
	             squence_stepten, squence_stepelevan, squence_steptwelve;
	String step_two_second_string = "",step_five_first_string, step_five_second_string,step_eleven_second_string;
	DBAdapter myDbHelper;
	SharedPreferences sharedpreferences;
	Button upload,bt_back_hdcc_upload;
	TextView tv_wrkduration;
	/**
	 * WorkOrderNo is read from the work order row and named in the offline completion toast;
	 * Sessionendtime is the end of a posted standby interval.
	 */
	String Sessionendtime="",WorkOrderNo="",step_twelve_first_string,step_twelve_second_string,step_twelve_third_string,step_seven_first_string,step_eight_first_string = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finalupload_hdccm);
		context = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sharedpreferences = getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		// The order matters: the database must be open and rmccmid read before any query,
		// doInitializeViews fills the counts and occupant data that SetStepperSequenceData turns
		// into subtitles, and the steps must be bound before their click listeners are set.
		doPrepareDB();
		doGetBundleValues();
		doInitializeViews();
		SetStepperSequenceData();
		StepperClickEvent();
		// The stamp is taken once here, so writeToFile and deleteFile in the same screen build the
		// same backup file name.
		date = new SimpleDateFormat("yyyyMMddHHmmss");
		calendar = Calendar.getInstance();
		CurrentDatetime = date.format(calendar.getTime());
		msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A missing session id, or one containing the text "null", skips the server
					// session check and completes directly.
					String sessionid = PreferenceManager.getDefaultSharedPreferences(HDCCMFinaluploadActivity.this).getString("SessionID", "");
					Calendar c = Calendar.getInstance();
					SimpleDateFormat f = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
					final  String currenttime=f.format(c.getTime());
					// Both run before any connectivity or observation check, so the user is
					// recorded as an assistant and given a time row even when completion later
					// stops for a missing observation.
					InsertSecEmployee();
					CheckAddPrimaryEmployee();
					if (CheckInternet()){
						if (sessionid.isEmpty()||sessionid.contains("null")){
							WO_Endtime=currenttime;
							// Any standby interval is posted before completion starts.
							Check_Wo_Status();
							CheckObservationrootCause(currenttime);
						}
						else {
							// With a session id, completion waits for SendRequest_SessionChecking
							// to confirm the session; its response handler continues the same
							// path.
							ServiceURL sUrl = new ServiceURL(HDCCMFinaluploadActivity.this);
            				String Urlsending = sUrl.GetSessionValidateChecking(sessionid);
            				SendRequest_SessionChecking(Urlsending);
								}
							}
					else {
							// Offline, CheckObservationrootCause takes its offline branch and
							// stores the completion locally only.
							CheckObservationrootCause(currenttime);
						 }
				} catch (Exception ex) {
					// Any exception from the steps above is shown as a long toast instead of
					// closing the screen.
					Toast.makeText(getApplicationContext(),ex.toString(),Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Completes the work order when the last row from getHDCCMWODetails holds both an Observation
	 * and a RootCause. Online it marks the order "Completed Online", stores the end time and
	 * completed status and starts doUpload; offline it records the offline completion for userid
	 * and returns to HD_CCMSwipeTabAct. With either value empty nothing is written and a toast
	 * asks for both.
	 */
	private void CheckObservationrootCause(String currenttime) {
		String step_five_first_string="",step_five_second_string="";
			Cursor cursor1 = myDbHelper.getHDCCMWODetails(rmccmid);
			if (cursor1.moveToFirst()) {
				// Only the last row's values survive the loop.
				do {
					 step_five_first_string = cursor1.getString(cursor1
							.getColumnIndex("Observation"));
					 step_five_second_string = cursor1.getString(cursor1
							.getColumnIndex("RootCause"));
				} while (cursor1.moveToNext());
				cursor1.close();
			}
			
		if (!step_five_first_string.equals("") && !step_five_second_string.equals("")){
				// Connectivity is checked again here, so the branch reflects the network at this
				// moment rather than at the click.
				if (CheckInternet()){
					myDbHelper.updateHDCCMModeofCompletion(rmccmid, "Completed Online");
					myDbHelper.HDCCMInsertEndTime(rmccmid, currenttime);
					myDbHelper.hdccmstatuscomplted(rmccmid);
					// doUpload builds and posts the JSON asynchronously, so this method returns
					// before the server replies.
					doUpload(); 
				}  else {
					myDbHelper.hdccmofflineupdate(rmccmid, userid);
					myDbHelper.updateHDCCMModeofCompletion(rmccmid,"Completed Offline");
					myDbHelper.HDCCMInsertEndTime(rmccmid, currenttime);
					myDbHelper.hdccmstatuscomplted(rmccmid);
					// The offline branch leaves this screen at once; no JSON upload is attempted.
					Intent nextSc = new Intent(this, HD_CCMSwipeTabAct.class);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					startActivity(nextSc);
					finish();
					overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
					Toast.makeText(getApplicationContext(),
							"Ticket no " + WorkOrderNo
									+ " have completed offline successfully.",
							Toast.LENGTH_LONG).show();
					}
		}else {
			Toast.makeText(getApplicationContext(),"Please enter observation and rootcause",Toast.LENGTH_SHORT).show();
				}
	}

	/**
	 * Adds the current user to hdccmsecondaryemp for this work order when no row with the same
	 * StaffID and ID exists, so repeated clicks add no duplicates. Both values go through
	 * sqlValue, which quotes and escapes them.
	 */
	private void InsertSecEmployee() {
		String selectQuery = "SELECT * from hdccmsecondaryemp where StaffID="
				+ sqlValue(userid) + " and  ID=" + sqlValue(rmccmid);
		int count1 = myDbHelper.commonCount(selectQuery);

		// Comparing the count's text with "0" is the same as testing count1 == 0.
		if (String.valueOf(count1).equals("0")) {
			// Insert
			myDbHelper.hdinsertccmsecondary(userid,  // Employee id
					 username,    // Employeename
					 rmccmid);      // Id
		}
	}

	/**
	 * Makes sure the current user has a time row in hdccmselectedsecondaryemp. With none it
	 * inserts one from the primary start time to now, carrying the TotalMinutes and Targetduration
	 * computed when the screen opened; with one it fills a row whose target duration, overall
	 * minutes and end date are still empty. WO_Starttime keeps its previous value when
	 * getHDCCM_PrimaryEmpTimeDetail returns no rows.
	 */
	private void CheckAddPrimaryEmployee() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat f = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		String CurrentTime = f.format(c.getTime());
		Cursor cursor = myDbHelper.getHDCCM_PrimaryEmpTimeDetail(rmccmid);
		if (cursor.moveToFirst()){
			WO_Starttime = cursor.getString(
					cursor.getColumnIndex("StartTime"));
		}
		// The existence check matches on employeeid, while the update path below looks rows up by
		// employee name.
		String selectQuery = "select * from hdccmselectedsecondaryemp where employeeid="
				+ sqlValue(userid) + " and ID=" + sqlValue(rmccmid) + " ";
		Contain_PrimaryEnpLog_CountHdccm = myDbHelper.commonCount(selectQuery);
		if(Contain_PrimaryEnpLog_CountHdccm==0){
			Log.i("Count_Emp_final","Insert_" +TotalMinutes+" "+WO_Starttime+CurrentTime+" "+Targetduration);

			myDbHelper.hdccmselectedsecondaryemp(username, WO_Starttime, CurrentTime,TotalMinutes,Targetduration,userid,rmccmid);
		}else {
			Log.i("Count_Emp_final","Insert_else" +TotalMinutes+" "+WO_Starttime+CurrentTime+" "+Targetduration);

			try {
				// Each nested test needs a non-null, empty value, so a null in any of the three
				// columns skips the update, and so does a row that already has an end date or
				// target duration.
				myDbHelper.open();
				Cursor empCursor = myDbHelper
						.getHDCCMSelectedsecondaryemp(username,rmccmid);
				if (empCursor.moveToFirst()) {
					for (int i = 0; i < empCursor.getCount(); i++) {
						empCursor.getString(empCursor
								.getColumnIndex("startdate"));
						String enddate = empCursor.getString(empCursor
								.getColumnIndex("enddate"));
						String targetduration = empCursor.getString(empCursor
								.getColumnIndex("targetduration"));
						String OverallMin = empCursor.getString(empCursor
								.getColumnIndex("OverallMin"));
						Log.i("Count_Emp_final","Update"+ TotalMinutes+" "+WO_Starttime+CurrentTime+" "+Targetduration);
						if (targetduration != null) {
							if (targetduration.equalsIgnoreCase("")) {
								if (OverallMin != null) {
									if (OverallMin.equalsIgnoreCase("")) {
										if (enddate != null) {
											if (enddate
													.equalsIgnoreCase("")) {
												myDbHelper.Update_HDCCM_SelectedSecondaryEmp(
														username,
														WO_Starttime,
														CurrentTime,
														TotalMinutes,
														Targetduration,
														userid, rmccmid);
											}
										}
									}
								}
								
							}
						}
					}
				}
			} catch (SQLException e) {
				// An SQLException from opening the database or the query is logged and shown in a
				// toast; the click then goes on.
				Log.i("Count_Emp_final","Error"+e.toString());
				Toast.makeText(context,
						" Error Message : " + e.getMessage(),
						Toast.LENGTH_LONG).show();

			}
		}
		
	}



	/**
	 * Reads the order's status for logging, then, when HelpDeskStandbyCount has a row for this
	 * work order, posts a standby interval ending now. The start comes from the CCMStandyTime
	 * default preference; when that is empty, start and end are both now, giving a zero-length
	 * interval. With no standby row nothing is posted.
	 */
	private void Check_Wo_Status() {
		Cursor c1 = myDbHelper.GetHDCCMSatus(rmccmid);
		   if (c1.moveToFirst()) {
		    WO_Status = c1.getString(c1.getColumnIndex("Status"));
		    Log.i("PPM_Standby",rmccmid+WO_Status );
		      }
		   String selectQuery  = "select * from HelpDeskStandbyCount where " +
		     " WoID = " + sqlValue(rmccmid);
		   long cont = myDbHelper.commonCount(selectQuery);
		   if(cont>0){
		     Log.i("PPM_Standby",WO_Status+rmccmid );
		     Calendar c = Calendar.getInstance();
		     SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		     Sessionendtime = f1.format(c.getTime());
		     String CCMStandyTime= msharedPreferences.getString("CCMStandyTime","");
		     String standbyStartTime;

		    if(!CCMStandyTime.isEmpty()){
		      standbyStartTime =CCMStandyTime;
		        }
		       else{
		        standbyStartTime =Sessionendtime;
		       }
		   UploadStandbyStatus( "HDCCM", rmccmid, standbyStartTime,  Sessionendtime, userid, username, division);
		       Log.i("PPM_Standby_","stand "+rmccmid);
		      }else {
		       Log.i("PPM_Standby_",WO_Status+rmccmid);
		      }
		 }

		 /**
		  * Builds the standby JSON and posts it through UploadStandbyDetails. The object carries
		  * the work order id, staff id, start, end and the fixed type "StandBy"; WO_Type,
		  * Stafflname and working_location are accepted but not put into it. A JSONException only
		  * shows a toast.
		  */
		 public void UploadStandbyStatus(String WO_Type, String WO_ID, String staffStrtTime, String staffEndTime, String staffID,
		    String Stafflname, String working_location) {
		   //Creating JSON object and getting JSON String
		  try {
		       JSONObject jObj = new JSONObject();
		       jObj.put(ServiceURL.JSON_HDBDM_WO_STANDY_UPLOAD_BDMWORKORDERID_TAG, WO_ID); // WO id
		       jObj.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_STAFFID_TAG,staffID); // Stafiid
		       jObj.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOSTARTTIME_TAG, staffStrtTime); // Startttime
		       jObj.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTIME_TAG,  staffEndTime); // Endtime
		       jObj.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTYPE_TAG, "StandBy");
		       String jsonString = jObj.toString();
		       ServiceURL sUrl = new ServiceURL(context);
		       String Urlsending = sUrl.PostHDBDMWoStandby_online_ServiceURL();
		       UploadStandbyDetails(Urlsending, jsonString);
		      } catch (JSONException je) {
		       doDisplayToastMsg(je.getMessage());
		      }
		 }

		 /**
		  * Queues a POST on the shared Volley queue without waiting: both listeners are empty, so
		  * success or failure is not reported and completion goes on regardless.
		  */
		 private void UploadStandbyDetails(String URL, final String jsonString) {
		   StringRequest stringReq = new StringRequest(Request.Method.POST, URL,
		     new Response.Listener<String>() {
		      @Override
		      public void onResponse(String response) {
		      }
		     }, new Response.ErrorListener() {
		      @Override
		      public void onErrorResponse(VolleyError error) {

		      }
		     }) {
		    @Override
		    public byte[] getBody() throws AuthFailureError {
		     try {
		      // The body is the JSON text encoded as UTF-8, matching the declared content type; a
		      // null string sends no body.
		      return jsonString == null ? null : jsonString.getBytes("utf-8");
		     } catch (UnsupportedEncodingException uee) {
		      VolleyLog
		        .wtf("Unsupported Encoding while trying to get the bytes of %s using %s",jsonString,"utf-8");
		      return null;
		     }
		    }

		    @Override
		    public Map<String, String> getHeaders() throws AuthFailureError {
		     Map<String, String> headers = new HashMap<String, String>();
		     headers.put("Accept", "application/json");
		     return headers;
		    }

		    @Override
		    public String getBodyContentType() {
		     return "application/json; charset=utf-8";
		    }
		   };
		   MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringReq);
		 }
	/**
	 * Parses two times and stores the absolute minute difference in TotalMinutes as text. The
	 * difference is start minus end, so a later end gives a negative number whose "-" the split
	 * removes: 10:00:00 to 10:45:00 gives -2,700,000 ms, -2700 s, mins = -45, and split("-")
	 * yields ["", "45"], so TotalMinutes becomes "45". When the end is not later, the text has no
	 * "-", split[1] throws, and TotalMinutes keeps its old value.
	 */
	private void StartEndTimeCal(String s_startTime, String endtime) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
			Date starttime = format.parse(s_startTime);
			Date currenttime = format.parse(endtime);

			long difference = starttime.getTime() - currenttime.getTime();
			Log.v("Data1", ""+(starttime.getTime()));
			Log.v("Data2", ""+(currenttime.getTime()));
			int seconds = (int) (difference / 1000) ;
			 mins = seconds / 60;
			Log.i("minutes",String.valueOf(mins));
			String replaceFirst = String.valueOf(mins).toString();
			String[] split = replaceFirst.split("-");
			
			TotalMinutes = split[1].trim();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Stores the span between two times as "days:hours:minutes" in Targetduration, without seconds
	 * or zero padding. Example: 26 h 32 min 10 s gives 95,530,000 ms, so days 1, hours 26 % 24 =
	 * 2, minutes 1592 % 60 = 32, and Targetduration "1:2:32". A parse failure prints the exception
	 * and leaves Targetduration unchanged.
	 */
	private void GetTargetDuration(String startTime, String curentTime) {
		/*Task - to calculate total days,hours,minute between times
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		try {
			Date d1 = sdf.parse(startTime);
			Date d2 = sdf.parse(curentTime);

			long diff = d2.getTime() - d1.getTime();

			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);
			Targetduration=diffDays+":"+diffHours+":"+diffMinutes;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Wires each step of the sequence to the screen that edits that step. Every step except six
	 * passes the work order extras and finishes this screen, so coming back means opening it anew
	 * and recomputing all subtitles. Steps nine to twelve send fixed SIGNSAVE and OFFLINE values
	 * instead of the received ones. Any exception, such as an unbound step, is swallowed and
	 * leaves the later steps without listeners.
	 */
	private void StepperClickEvent() {
		try {
			squence_stepone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context, HD_CCMDetails.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("SIGNSAVE", sign);
					nextSc.putExtra("OFFLINE", offline);
					startActivity(nextSc);
					finish();
				}
			});

			squence_steptwo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HD_CCM_Arrive_on_site.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("SIGNSAVE", sign);
					nextSc.putExtra("OFFLINE", offline);
					startActivity(nextSc);
					finish();
				}
			});

			squence_stepthree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HD_CCMBarcodeActivity.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("SIGNSAVE", sign);
					nextSc.putExtra("OFFLINE", offline);
					startActivity(nextSc);
					finish();
				}
			});

			squence_stepfour.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HD_CCM_AttendPicture.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("SIGNSAVE", sign);
					nextSc.putExtra("OFFLINE", offline);
					startActivity(nextSc);
					finish();
				}
			});

			squence_stepfive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context, HD_CCMObservation.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("SIGNSAVE", sign);
					nextSc.putExtra("OFFLINE", offline);
					startActivity(nextSc);
					finish();
				}
			});

			// Step six needs a connection and keeps this screen open; CheckCategoryType chooses
			// the material request screen.
			squence_stepsix.setOnClickListener(new View.OnClickListener() { 

				@Override
				public void onClick(View v) {
					if (CheckInternet()) {
						CheckCategoryType();
					} else {
						Toast.makeText(context,
								"Please enable internet connection",
								Toast.LENGTH_LONG).show();
					}

				}
			});

			squence_stepseven.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HD_CCMSecondaryEmp.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("SIGNSAVE", sign);
					nextSc.putExtra("OFFLINE", offline);
					startActivity(nextSc);
					finish();
				}
			});

			squence_stepeight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HD_CCMSecEmpAddTime.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					// From step eight on, StaffType is sent as HELPDESK_ANALYSIS whatever this
					// screen received.
					nextSc.putExtra("StaffType", "HELPDESK_ANALYSIS");
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("SIGNSAVE", sign);
					nextSc.putExtra("OFFLINE", offline);
					nextSc.putExtra("ASSETID", ccmassetids);
					startActivity(nextSc);
					finish();
				}
			});

			squence_stepnine.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HD_CCM_IntimatetoClose.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("StaffType", "HELPDESK_ANALYSIS");
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
					nextSc.putExtra("OFFLINE", "HDCCMONLINE");
					startActivity(nextSc);
					finish();
				}
			});

			squence_stepten.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HD_CCM_ContainPicture.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("StaffType", "HELPDESK_ANALYSIS");
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("OFFLINE", "HDCCMONLINE");
					startActivity(nextSc);
					finish();
				}
			});

			squence_stepelevan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HD_CCMOccupantSign.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("StaffType", "HELPDESK_ANALYSIS");
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("OFFLINE", "HDCCMONLINE");
					startActivity(nextSc);
					finish();
				}
			});

			squence_steptwelve.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent nextSc = new Intent(context,
							HDCCMSignatureActivity.class);
					nextSc.putExtra("RMCCMID", rmccmid);
					nextSc.putExtra("StaffType", "HELPDESK_ANALYSIS");
					nextSc.putExtra("TAGNO", tagno);
					nextSc.putExtra("DIVISION", division);
					nextSc.putExtra("USERID", userid);
					nextSc.putExtra("USERNAME", username);
					nextSc.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
					nextSc.putExtra("ASSETID", ccmassetids);
					nextSc.putExtra("OFFLINE", "HDCCMONLINE");
					startActivity(nextSc);
					finish();
				}
			});

		} catch (Exception ex) {
			
		}
	}

	/**
	 * Opens the material request screen for the work order's category: "PS" and "CS" have their
	 * own screens, and any other value, including empty, opens the common one. CategoryName was
	 * last set by SetStepperSequenceData from GetHDCCMDetail, replacing the value GetOccupentName
	 * read. A null category makes equals throw; the catch prints it and no screen opens.
	 */
	private void CheckCategoryType() {
		try {
			if (CategoryName.equals("PS")) {

				Intent nextSc = new Intent(context, HDCCM_PS_Materialrequest.class);
				nextSc.putExtra("RMCCMID", rmccmid);
				nextSc.putExtra("ASSETID", ccmassetids);
				nextSc.putExtra("DIVISION", division);
				nextSc.putExtra("USERID", userid);
				nextSc.putExtra("TAGNO", tagno);
				nextSc.putExtra("USERNAME", username);
				nextSc.putExtra("SIGNSAVE", sign);
				nextSc.putExtra("OFFLINE", offline);
				startActivity(nextSc);
			} else if (CategoryName.equals("CS")) {
				Intent nextSc = new Intent(context, HDCCM_CS_Materialrequest.class);
				nextSc.putExtra("RMCCMID", rmccmid);
				nextSc.putExtra("ASSETID", ccmassetids);
				nextSc.putExtra("DIVISION", division);
				nextSc.putExtra("USERID", userid);
				nextSc.putExtra("TAGNO", tagno);
				nextSc.putExtra("USERNAME", username);
				nextSc.putExtra("SIGNSAVE", sign);
				nextSc.putExtra("OFFLINE", offline);				
				startActivity(nextSc);
			} else {

				Intent nextSc = new Intent(context, Common_Materialrequest.class);
				nextSc.putExtra("RMCCMID", rmccmid);
				nextSc.putExtra("ASSETID", ccmassetids);
				nextSc.putExtra("DIVISION", division);
				nextSc.putExtra("USERID", userid);
				nextSc.putExtra("TAGNO", tagno);
				nextSc.putExtra("USERNAME", username);
				nextSc.putExtra("SIGNSAVE", sign);
				nextSc.putExtra("OFFLINE", offline);
				
				startActivity(nextSc);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Binds the buttons and duration label, sets up the step bar, and loads the counts and
	 * occupant data that SetStepperSequenceData reads, which is why onCreate runs this first.
	 */
	private void doInitializeViews() {
		upload = (Button) findViewById(R.id.btnUpload);
		bt_back_hdcc_upload = (Button) findViewById(R.id.bt_back_hdcc_upload);
		tv_wrkduration = (TextView) findViewById(R.id.tv_wrkduration);
		StepBarView stepBarView_new = (StepBarView)findViewById(R.id.stepBarView_new);
		// All 13 positions are reachable and marked reached, so the bar shows this final screen as
		// complete.
		stepBarView_new.setAllowTouchStepTo(13);
		stepBarView_new.setReachedStep(13);
		stepBarView_new.setMaxCount(13);
		GetAllPictureCount();
		GetOccupentName();
		AutoSmoothScroll();
		// The back button returns to HDCCMSignatureActivity with the same extras plus UPLOAD; it
		// is the way out, since onBackPressed does nothing.
		bt_back_hdcc_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextSc = new Intent(HDCCMFinaluploadActivity.this, HDCCMSignatureActivity.class);
				nextSc.putExtra("RMCCMID", rmccmid);
				nextSc.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
				nextSc.putExtra("StaffType", "HELPDESK_ANALYSIS");
				nextSc.putExtra("DIVISION", division);
				nextSc.putExtra("USERNAME", username);
				nextSc.putExtra("USERID", userid);
				nextSc.putExtra("TAGNO", tagno);
				nextSc.putExtra("SIGNSAVE", sign);
				nextSc.putExtra("OFFLINE", offline);
				nextSc.putExtra("ASSETID", ccmassetids);
				startActivity(nextSc);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});
	}

	/**
	 * Reads the occupant name shown on step eleven and a first CategoryName; with several rows the
	 * last one wins, and with none both stay empty.
	 */
	private void GetOccupentName() {
		Cursor cursor = myDbHelper.hdccmoccupantremark(rmccmid);
		if (cursor.moveToFirst()) {
			do {
				OccupemtName = cursor.getString(cursor
						.getColumnIndex("OccupantName"));
				CategoryName = cursor.getString(cursor
						.getColumnIndex("CategoryName"));
			} while (cursor.moveToNext());
			cursor.close();
		}
	}

	/**
	 * Counts pictures of each type for this work order and checks for assistant time rows. The
	 * LIMIT 1 queries return at most one row, so they act as presence checks;
	 * Contain_SecondaryEnpLog_CountHdccm later also chooses the branch in
	 * GetHDCCMStandbyTimeDetails.
	 */
	private void GetAllPictureCount() {
		String selectQuery = "SELECT * from PictureCount where Type='HD_CCM_ARRIVE' and  Ids="
				+ sqlValue(rmccmid);
		Arrived_PictureCountHdccm = myDbHelper.commonCount(selectQuery);

		String selectQueryattend = "SELECT * from PictureCount where Type='HD_CCM_ATTEND' and  Ids="
				+ sqlValue(rmccmid);
		Attend_PictureCountHdccm = myDbHelper
				.commonCount(selectQueryattend);

		String selectQuerycontain = "SELECT * from PictureCount where Type='HD_CCM_CONTAIN' and  Ids="
				+ sqlValue(rmccmid);
		Contain_PictureCountHdccm = myDbHelper
				.commonCount(selectQuerycontain);

		String selectSecondaryEnpLog = "select * from hdccmselectedsecondaryemp where ID="
				+ sqlValue(rmccmid) + " ORDER BY enddate DESC LIMIT 1";
		Contain_SecondaryEnpLog_CountHdccm = myDbHelper
				.commonCount(selectSecondaryEnpLog);

		String selectPrimaryEnpLog = "select * from hdccmselectedsecondaryemp where employeename="
				+ sqlValue(username) + " and ID=" + sqlValue(rmccmid) + " ORDER BY enddate DESC LIMIT 1";
		Contain_PrimaryEnpLog_CountHdccm = myDbHelper
				.commonCount(selectPrimaryEnpLog);
	}

	/**
	 * Scrolls the step bar container 1310 px to the right after a 100 ms delay on the view's
	 * queue, once setup has finished, so the last steps of the bar are in view.
	 */
	public void AutoSmoothScroll() {
		final HorizontalScrollView hz = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
		hz.postDelayed(new Runnable() {
			@Override
			public void run() {
				hz.smoothScrollBy(1310, 0);
			}
		}, 100);
	}

	/**
	 * Binds the twelve steps and fills each subtitle from local tables. A step turns green only
	 * when its WorkorderStat row has Status '1' for type HDCCM and, for picture steps, the stored
	 * count is above zero. It also computes the elapsed time since the order's start, which sets
	 * TotalMinutes, Targetduration and the duration label. Any exception is logged and ends the
	 * method, leaving the later steps without a computed subtitle.
	 */
	private void SetStepperSequenceData() {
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
			squence_stepelevan = (SequenceStep) findViewById(R.id.squence_stepelevan);
			squence_steptwelve = (SequenceStep) findViewById(R.id.squence_steptwelve);

			// Get Arrived at site status
			long count0 = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'ARRIVED_PICTURE' and Status ='1'  and Type = 'HDCCM' and WOID ="
							+ sqlValue(rmccmid));
			// Example: a WorkorderStat row plus three arrive pictures gives "1.Arrived  Picture
			// Taken(3)" in green; a row with no pictures, or no row, gives the red text.
			if (count0 > 0) {
				if (Arrived_PictureCountHdccm > 0) {
					step_two_first_string = getColoredSpanned(
							"1.Arrived  Picture Taken("
									+ String.valueOf(Arrived_PictureCountHdccm)
									+ ")", green_color);
				} else {
					step_two_first_string = getColoredSpanned(
							"1.No Arrived Picture  ", red_color);
				}
			} else {
				step_two_first_string = getColoredSpanned(
						"1.No Arrived Picture  ", red_color);
			}
			// step_two_second_string starts empty and nothing in this screen sets it, so only the
			// first line shows.
			squence_steptwo.setSubtitle(Html.fromHtml(step_two_first_string
					+ step_two_second_string));

			// Get Attend status
			long count1 = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'ATTEND_PICTURE' and Status ='1'  and Type = 'HDCCM' and WOID ="
							+ sqlValue(rmccmid));
			if (count1 > 0) {
				if (Attend_PictureCountHdccm > 0) {
					step_four_first_string = getColoredSpanned(
							"1.Attend Picture Taken ("
									+ String.valueOf(Attend_PictureCountHdccm)
									+ ")", green_color);
				} else {
					step_four_first_string = getColoredSpanned(
							"1.No Attend Picture  ", red_color);
				}
			} else {
				step_four_first_string = getColoredSpanned(
						"1.No Attend Picture  ", red_color);
			}

			squence_stepfour.setSubtitle(Html.fromHtml(step_four_first_string));

			// Get Observation
			long count3 = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'TEXT_OBSERVATION' and Status ='1'  and Type = 'HDCCM' and WOID ="
							+ sqlValue(rmccmid));
			if (count3 > 0) {
				step_five_first_string = getColoredSpanned(
						"1.Observation added ", green_color);
			} else {
				step_five_first_string = getColoredSpanned(
						"1.Observation not-added", red_color);
			}
			// Get Root cause
			long count4 = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'TEXT_ROOTCAUSE' and Status ='1'  and Type = 'HDCCM' and WOID ="
							+ sqlValue(rmccmid));
			if (count4 > 0) {
				step_five_second_string = getColoredSpanned(
						"2.Rootcause selected ", green_color);
			} else {
				step_five_second_string = getColoredSpanned(
						"2.Rootcause not-selected", red_color);
			}
			squence_stepfive.setSubtitle(Html.fromHtml(step_five_first_string
					+ step_five_second_string));

			// Get Secondary Employees
			long count5 = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'SELECT_ASSIST_EMP' and Status ='1'  and Type = 'HDCCM' and WOID ="
							+ sqlValue(rmccmid));
			// The assistant step depends only on assistants other than the current user with
			// IsCCM='True', so the row InsertSecEmployee adds for the user never turns it green.
			String selectQuery = "SELECT * from hdccmsecondaryemp where StaffID <>"
					+ sqlValue(userid) + " and  ID=" + sqlValue(rmccmid) + " and IsCCM='True'";
			int count6 = myDbHelper.commonCount(selectQuery);
			if (String.valueOf(count6).equals("0")) {
				step_seven_first_string = getColoredSpanned(
						"1.No  Assisted Employee   ", red_color);
			} else {
				step_seven_first_string = getColoredSpanned(
						"1. Assisted Employee Added   ", green_color);
			}

			squence_stepseven.setSubtitle(Html
					.fromHtml(step_seven_first_string));

			// Get contain Pic
			long count01 = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'CONTAIN_PICTURE' and Status ='1'  and Type = 'HDCCM' and WOID ="
							+ sqlValue(rmccmid));
			if (count01 > 0) {
				if (Contain_PictureCountHdccm > 0) {
					step_ten_first_string = getColoredSpanned(
							"1.Contain Picture Taken ("
									+ String.valueOf(Contain_PictureCountHdccm)
									+ ")", green_color);

				} else {
					step_ten_first_string = getColoredSpanned(
							"1. No Contain Picture ", red_color);
				}
			} else {
				step_ten_first_string = getColoredSpanned(
						"1. No Contain Picture ", red_color);
			}
			squence_stepten.setSubtitle(Html.fromHtml(step_ten_first_string));

			// Step eleven shows the occupant name in green whether or not one was recorded.
			step_eleven_first_string = getColoredSpanned(OccupemtName,
					green_color);

			squence_stepelevan.setSubtitle(Html
					.fromHtml(step_eleven_first_string));
			String createDate = "";
			String createTime = "";
			WorkOrderNo="";
			// Reads the ticket number, date, start time and category; with several rows the last
			// one is kept, and with none they stay empty.
			Cursor cursor = myDbHelper.GetHDCCMDetail(rmccmid);
			if (cursor.moveToFirst()) {
				do {
					 createDate = cursor.getString(cursor
						     .getColumnIndex("WorkOrderDate"));
					createTime = cursor.getString(cursor
							.getColumnIndex("StartTime"));
					WorkOrderNo = cursor.getString(cursor
							.getColumnIndex("WorkOrderNo"));
					CategoryName = cursor.getString(cursor
							.getColumnIndex("CategoryName"));
				} while (cursor.moveToNext());
				cursor.close();
			}

			// Ticket date is shown as null when it can't be parsed
			String ticketDate = null;
			try {
				// Converts the stored "dd/MM/yyyy HH:mm:ss" date to "yyyy-MM-dd HH:mm:ss" for
				// display.
				SimpleDateFormat readFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				ticketDate = writeFormat.format(readFormat.parse(createDate));
			} catch (ParseException e) {
			}

			step_one_first_string = getColoredSpanned(
					"1. Ticket No. : " + WorkOrderNo,
					green_color);
			step_second_first_string = getColoredSpanned(
					"2. Ticket Date : "
							+ ticketDate,
					green_color);
			step_third_first_string = getColoredSpanned(
					"3. Start Time : "
							+ createTime,
					green_color);
			squence_stepone.setSubtitle(Html.fromHtml(step_one_first_string
					+ step_second_first_string + step_third_first_string));
			String BarcodeStatus = "";
			Cursor Barcodecursor = myDbHelper.HDCCM_BarcodeStatus(rmccmid,
					"HDCCM");
			if (Barcodecursor.moveToFirst()) {
				do {
					BarcodeStatus = Barcodecursor.getString(Barcodecursor
							.getColumnIndex("Status"));
				} while (Barcodecursor.moveToNext());
				Barcodecursor.close();
			}
			// All three branches produce the same green tag line, so step three shows the tag
			// number whatever the barcode status is.
			if (BarcodeStatus.contains("2")) {
				step_three_first_string = getColoredSpanned("(Tag No. :"
						+ tagno + ")", green_color);
			} else if (BarcodeStatus.contains("3")) {
				step_three_first_string = getColoredSpanned("(Tag No. :"
						+ tagno + ")", green_color);
			} else {
				step_three_first_string = getColoredSpanned("(Tag No. :"
						+ tagno + ")", green_color);
			}
			squence_stepthree.setSubtitle(Html.fromHtml(step_three_first_string));
			String myactivity = "";
			// Step six first uses HDCCM_FinalStatus_New; only when it has no rows does it fall
			// back to the MATERIAL_REQUEST_STATUS entry. In the first case the last Status is
			// tested with contains, "6" before "3", so "36" counts as issued; in the fallback only
			// an exact "2" or "3" is green.
			Cursor mycursor = myDbHelper.HDCCM_FinalStatus_New(rmccmid);
			if (mycursor.getCount() > 0) {
				Log.i("Response", "Material in response view");
				if (mycursor.moveToFirst()) {
					do {
						myactivity = mycursor.getString(mycursor
								.getColumnIndex("Status"));
					} while (mycursor.moveToNext());
					mycursor.close();
				}
				if (myactivity.contains("6")) {
					step_six_first_string = getColoredSpanned(
							"1. Material issued ", green_color);
				} else if (myactivity.contains("3")) {
					step_six_first_string = getColoredSpanned(
							"1. Material stock transferred ", green_color);
				} else {
					step_six_first_string = getColoredSpanned(
							"1. Material request inprogress ", red_color);
				}
			} else {
				Log.i("Response", "Material not response view");
				String myactivitys = "";
				Cursor mycursors = myDbHelper
						.HDCCM_FinalStatus(
								rmccmid,
								"HDCCM",
								"MATERIAL_REQUEST_STATUS");
				if (mycursors.getCount() > 0) {
					if (mycursors.moveToFirst()) {
						do {
							myactivitys = mycursors.getString(mycursors
									.getColumnIndex("Status"));
							Log.i("Response", myactivitys);
						} while (mycursors.moveToNext());
						mycursors.close();
					}

					if (myactivitys.equals("2")) {
						Log.i("Response_", myactivitys);
						step_six_first_string = getColoredSpanned(
								"1. Material requested. ", green_color);
					} else if (myactivitys.equals("3")) {
						Log.i("Response_1", myactivitys);
						step_six_first_string = getColoredSpanned(
								"1. Material transferred. ", green_color);
					} else {
						step_six_first_string = getColoredSpanned(
								"1. Material not-requested. ", red_color);
					}
				} else {
					step_six_first_string = getColoredSpanned(
							"1. Material not-requested. ", red_color);
				}
			}
			squence_stepsix.setSubtitle(Html.fromHtml(step_six_first_string));
			String checkclose = "";
			Cursor checkclosecursor = myDbHelper
					.HDCCM_FinalStatus(rmccmid, "HDCCM", "SELECT_TO_CLOSE");
			if (checkclosecursor.moveToFirst()) {
				do {
					checkclose = checkclosecursor.getString(checkclosecursor
							.getColumnIndex("Status"));
				} while (checkclosecursor.moveToNext());
				checkclosecursor.close();
			}
			// Only a status containing "2" is green; "3" and every other value show not-selected
			// in red.
			if (checkclose.contains("2")) {
				step_nine_first_string = getColoredSpanned(
						"1. Intimate to close selected ", green_color);
			} else if (checkclose.contains("3")) {
				step_nine_first_string = getColoredSpanned(
						"1. Intimate to close not-selected ", red_color);
			} else {
				step_nine_first_string = getColoredSpanned(
						"1. Intimate to close not-selected ", red_color);
			}
			squence_stepnine.setSubtitle(Html.fromHtml(step_nine_first_string));
			// Get Technician Remark
			long step_twelve_first_string_Count = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'TECH_REMARK' and Status ='1' "
							+ " and Type = 'HDCCM' and WOID ="
							+ sqlValue(rmccmid));
			if (step_twelve_first_string_Count > 0) {
				step_twelve_first_string = getColoredSpanned(
						"1. Technician Remark  ", green_color);
			} else {
				step_twelve_first_string = getColoredSpanned(
						"1. Technician Remark  ", red_color);
			}

			// Get Technician Sign
			long step_twelve_second_string_Count = myDbHelper
					.commonCount("select * from WorkorderStat where StepName = 'TECH_SIGN' and Status ='1'  and Type = 'HDCCM' and WOID ="
							+ sqlValue(rmccmid));
			if (step_twelve_second_string_Count > 0) {
				step_twelve_second_string = getColoredSpanned(
						"2. Technician Sign Capture  ", green_color);

			} else {
				step_twelve_second_string = getColoredSpanned(
						"2. Technician Sign not Capture", red_color);

			}
			

			squence_steptwelve.setSubtitle(Html
					.fromHtml(step_twelve_first_string
							+ step_twelve_second_string));
			// The start time must be in "yyyy-MM-dd HH:mm:ss"; otherwise parse throws, the outer
			// catch logs it, and the duration label, TotalMinutes, Targetduration and step eight
			// are not set.
			Calendar c1 = Calendar.getInstance();
			SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String CurrentTime = f1.format(c1.getTime());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date currenttime  = format.parse(CurrentTime);
			Date starttime = format.parse(createTime);


			//milliseconds 
			long different = currenttime.getTime() - starttime.getTime();
			
			long secondsInMilli = 1000;
			long minutesInMilli = secondsInMilli * 60;
			long hoursInMilli = minutesInMilli * 60;
			long daysInMilli = hoursInMilli * 24;
			
			// Example: a start 26 h 32 min 10 s before now gives 95,530,000 ms; dividing by
			// 86,400,000 gives 1 day with 9,130,000 left, then 2 hours with 1,930,000 left, 32
			// minutes with 10,000 left, and 10 seconds.
			long elapsedDays = different / daysInMilli;
			different = different % daysInMilli;

			long elapsedHours = different / hoursInMilli;
			different = different % hoursInMilli;

			long elapsedMinutes = different / minutesInMilli;
			different = different % minutesInMilli;

			long elapsedSeconds = different / secondsInMilli;
			// TotalMinutes is the whole elapsed minutes, so the example above stores 1592, as the
			// assistants' time rows do. This value and Targetduration ("1:2:32")
			// are computed once, when the screen opens. CheckAddPrimaryEmployee later writes these
			// same values, not values measured at click time.
			TotalMinutes=String.valueOf(elapsedDays * 24 * 60 + elapsedHours * 60 + elapsedMinutes);
			Targetduration=elapsedDays + ":" + elapsedHours + ":" + elapsedMinutes;
			
			// The label drops the day part under one day: 1 day, 2 h, 32 min shows
			// "1D,2Hrs,32Min", while 2 h 32 min shows "2Hrs,32Min". Seconds are not shown.
			if(elapsedDays!=0){
			step_twelve_third_string=elapsedDays + "D,"+ elapsedHours + "Hrs,"+ elapsedMinutes + "Min";
			}else{
				step_twelve_third_string=elapsedHours + "Hrs,"+ elapsedMinutes + "Min";
			}
			tv_wrkduration.setText(step_twelve_third_string);
			// Step eight uses the presence flag from GetAllPictureCount, set by any assistant time
			// row for this work order.
			if (Contain_SecondaryEnpLog_CountHdccm > 0) {
				step_eight_first_string = getColoredSpanned(
						"1. Employee log added  ", green_color);
			} else {
				step_eight_first_string = getColoredSpanned(
						"1. Employee log not-added  ", red_color);
			}
			squence_stepeight.setSubtitle(Html.fromHtml(step_eight_first_string));
		} catch (Exception ex) {
			Log.i("Error", ex.toString());
		}
	}

	/**
	 * Wraps text in a font tag and appends a line break, so joined fragments show as separate
	 * coloured lines once passed through Html.fromHtml. Example: ("1.Observation added ",
	 * "#008000") gives <font color=#008000>1.Observation added </font> <br>.
	 */
	private String getColoredSpanned(String text, String color) {
		String input = "<font color=" + color + ">" + text + "</font>"
				+ " <br>";
		return input;
	}

	/**
	 * Turns a value into a quoted SQL literal with single quotes doubled, so ab'c becomes 'ab''c'.
	 * A null value becomes the text "null" first, so it is compared as the string 'null', not as
	 * SQL NULL.
	 */
	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Opens the DBAdapter kept for the whole screen; every other method queries through
	 * myDbHelper, so onCreate calls this before anything else.
	 */
	private void doPrepareDB() {
		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

	}

	/**
	 * Copies the launch extras into fields. Without extras every field keeps its initial value, so
	 * StaffType stays empty and doUpload starts nothing.
	 */
	private void doGetBundleValues() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			rmccmid = b.getString("RMCCMID");
			StaffType = b.getString("StaffType");
			division = b.getString("DIVISION");
			userid = b.getString("USERID");
			username = b.getString("USERNAME");
			uploads = b.getString("UPLOAD");
			tagno = b.getString("TAGNO");
			sign = b.getString("SIGNSAVE");
			offline = b.getString("OFFLINE");
			ccmassetids = b.getString("ASSETID");
			
		}
	}

	/**
	 * Starts the upload only when the active network is connected and StaffType is
	 * HELPDESK_ANALYSIS; with another StaffType nothing happens and no message is shown, although
	 * CheckObservationrootCause has already marked the order completed.
	 */
	private void doUpload() {
		ConnectivityManager connMgr = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		if (connMgr != null) {
			networkInfo = connMgr.getActiveNetworkInfo();
		}
		// Upload only when a network is connected, otherwise show no network
		// connection
		if (networkInfo != null && networkInfo.isConnected()) {
			if (StaffType.equals("HELPDESK_ANALYSIS")) {
				new MyTask_PrepareData().execute();
			}
		} else {
			doDisplayToastMsg("No Internet Connection ");
		}
	}

	/**
	 * Dismisses and drops the spinner so it does not stay attached to a paused window;
	 * dismissDialog checks for null, so callbacks arriving later leave it alone.
	 */
	@Override
	protected void onPause() {
		if ((this.pDialog != null) && this.pDialog.isShowing()) {
			this.pDialog.dismiss();
		}
		this.pDialog = null;
		super.onPause();
	}

	private void doDisplayToastMsg(String message) {
		Toast.makeText(HDCCMFinaluploadActivity.this, message,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Spinner shown while the JSON is built; it cannot be cancelled. showDialog replaces it for
	 * the network post after onPostExecute has dismissed it.
	 */
	private void showDialog_PreparingWoData() {
		pDialog = new ProgressDialog(HDCCMFinaluploadActivity.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Collecting WO All Record's Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	private void showDialog() {
		pDialog = new ProgressDialog(HDCCMFinaluploadActivity.this);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(false);
		pDialog.setMessage("Uploading Please Wait...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMax(100);
		pDialog.show();
	}

	private void dismissDialog() {
		if ((pDialog != null) && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Builds the upload off the UI thread, writes a backup copy, then posts from the UI thread.
	 * Failures come back as text starting with "Error_", which onPostExecute shows instead of
	 * posting; real JSON text starts with "{", so the two cannot be confused.
	 */
	private class MyTask_PrepareData extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			showDialog_PreparingWoData();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Create JSON Object to upload HD Wo All Details
			JSONObject jsonObject_HDWoAllDetails;
			try {
				jsonObject_HDWoAllDetails = doPrepareTechnician_HDCompletedWo_AllDet();
			} catch (JSONException je) {
				return "Error_" + je.getMessage();
			}
			try {
				// The backup is written before the post and deleteFile removes it only after the
				// server answers "1", so a failed upload leaves the file on external storage.
				writeToFile(jsonObject_HDWoAllDetails.toString());
			} catch (Exception e) {
				return "Error_" + e.getMessage();
			}
			return jsonObject_HDWoAllDetails.toString();
		}

		@Override
		protected void onPostExecute(String jsonObject_HDWoAllDetails) {
			super.onPostExecute(jsonObject_HDWoAllDetails);
			dismissDialog();
			// The prepare spinner is dismissed first, so only the toast or the upload spinner
			// follows it.
			if (jsonObject_HDWoAllDetails.startsWith("Error_")) {
				doDisplayToastMsg(jsonObject_HDWoAllDetails);
			} else {
				doMakeVolleyJsonRequest(jsonObject_HDWoAllDetails);
			}
		}
	}

	/**
	 * Builds the complete upload by passing one JSONObject through each helper: after the header
	 * array from hdccmupload come checkpoints, material requests, assistants, supplementary costs,
	 * technician images, employee statuses, time details and selected assistant times, each under
	 * its own key. Every helper returns the object it received, so all these variables refer to
	 * the same object. Runs on the background thread of MyTask_PrepareData.
	 */
	private JSONObject doPrepareTechnician_HDCompletedWo_AllDet()
			throws JSONException {

		JSONObject jsonObject_HDWoAllDetails = null;
		JSONObject jsonObject_hdwobasicdetails = doPrepareHDWo_to_be_upload(
				doGetHDWoDet_from_hdccmtable());

		if (jsonObject_hdwobasicdetails != null) {

			// Add checkpoint details to json object
			JSONObject jsonObject_hdwochkpntdetails = doPrepareHDWoDetais_to_be_upload(
					doGetHDWoDet_from_hdccmcheckpointdetailstable(),
					jsonObject_hdwobasicdetails);
			// Add Material Request details to json object
			JSONObject jsonObject_HDWomatreq = doPrepareHDWoMaterialRequest_to_be_upload(
					doGetHDWoMatRequest_from_hdmaterialrequesttable(),
					jsonObject_hdwochkpntdetails);

			// Add Secondary details to json object
			JSONObject jsonObject_HDWosecemp = doPrepareHDWoSecEmp_to_be_upload(
					doGetHDWoSecEmp_from_hdccmsecondaryemp(),
					jsonObject_HDWomatreq);
			
			// Add general invoice details to json object
			JSONObject jsonObject_HDWogeninvoice = doPrepareHDWoGeneralInvoice_to_be_upload(
					doGetHDWoGeneralInvoice_from_hdSupplimentaryCostNarrationListtable(),
					jsonObject_HDWosecemp);
			
			// Add technician images details to json object
			JSONObject jsonObject_HDWoTechImg = doPrepareHDWoTechImage_to_be_upload(
					jsonObject_HDWogeninvoice);

			// Add employee status details to json object
			JSONObject jsonObject_HDWoempstatus = doPrepareEmpStatus_to_be_upload(
					doGetEmpStatus_from_employeestatus(),
					jsonObject_HDWoTechImg);
			// Add HD CCM Standby details to json object
			
			JSONObject jsonObject_empstats = GetHDCCMStandbyTimeDetails(jsonObject_HDWoempstatus);

			// Add selected secondary employee details to json object
			jsonObject_HDWoAllDetails = SecondaryEmpSeclected(jsonObject_empstats);

		}

		return jsonObject_HDWoAllDetails;
	}


	/**
	 * Adds the "SecondaryEmp" array built from hdccmsecemployeefinalupload_new. Each element
	 * carries that row's dates and minutes plus values shared by all elements: the contract and
	 * locality preferences, CCMStartTime and CCMEndTime from the last rows of their queries, and
	 * the GetTotalSum total as BMSID. Any exception is shown in a toast and the object is returned
	 * with whatever was added so far.
	 */
	public JSONObject SecondaryEmpSeclected(JSONObject jsonObject_empstats)
			throws JSONException {
		JSONObject jSonwoSecondaryEmpArray = new JSONObject();
		JSONArray wosecemparray = new JSONArray();
		try {
			Cursor cursor = myDbHelper.hdccmsecemployeefinalupload_new(rmccmid);

			Log.i("Count_Emp_final", String.valueOf(cursor.getCount()));
			Cursor c = myDbHelper.hdccmsecemplStartFInalupload(rmccmid);
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						CCMStartTime = c.getString(c.getColumnIndex("startdate"));
					} while (c.moveToNext());
				}
			}
			Cursor c1 = myDbHelper.hdccmsecemplEndFInalupload(rmccmid);
			if (c1.getCount() > 0) {
				if (c1.moveToFirst()) {
					do {
						CCMEndTime = c1.getString(c1.getColumnIndex("enddate"));
					} while (c1.moveToNext());
				}
			}
			GetTotalSum();
			String ContractID = sharedpreferences.getString("ContractID", "");
			String LocalityID = sharedpreferences.getString("LocalityID", "");

			// On an empty cursor getCount is 0, so the loop adds nothing and an empty array is
			// sent.
			cursor.moveToFirst();
			new SecondaryEmpAllDetails();
			for (int i = 0; i < cursor.getCount(); i++) {

				JSONObject jsonObject_CCMTAARGTTYPE = new JSONObject();
				
				 String enddate,currentime;

						Calendar c11 = Calendar.getInstance();
						SimpleDateFormat f11 = new SimpleDateFormat("yyy-M-dd HH:mm:ss");
						String CurrentTime = f11.format(c11.getTime());
				 
				 currentime=CurrentTime;
				 enddate = cursor.getString(cursor.getColumnIndex("enddate"));
				 // An empty end date means the assistant has not stopped, so ToDate becomes the
				 // current time; otherwise the stored end date is sent.
				 if (enddate.equals("")){
					 Log.i("Come_end",currentime);
				 }else {
					 currentime = enddate;
				 }
				 Log.i("Count_Emp_date_new",currentime);
					

				jsonObject_CCMTAARGTTYPE.put("CCMComplaints", cursor.getString(cursor.getColumnIndex("ID")));
				jsonObject_CCMTAARGTTYPE.put(
						"EmployeeID",
						cursor.getString(cursor
								.getColumnIndex("employeeid")));
				jsonObject_CCMTAARGTTYPE.put("ContractID", ContractID);
				jsonObject_CCMTAARGTTYPE.put("LocalityID", LocalityID);
				jsonObject_CCMTAARGTTYPE.put("FromDate", cursor.getString(cursor.getColumnIndex("startdate")));
				jsonObject_CCMTAARGTTYPE.put("ToDate", currentime);
				jsonObject_CCMTAARGTTYPE.put("TotalHours", cursor.getString(cursor.getColumnIndex("totalminutes")));
				jsonObject_CCMTAARGTTYPE.put("TargetDuaration", cursor.getString(cursor.getColumnIndex("targetduration")));
				jsonObject_CCMTAARGTTYPE.put("OverallMin", cursor.getString(cursor.getColumnIndex("OverallMin")));
				
				jsonObject_CCMTAARGTTYPE.put("CCMStartTime", CCMStartTime);
				jsonObject_CCMTAARGTTYPE.put("CCMEndTime", CCMEndTime);
				jsonObject_CCMTAARGTTYPE.put("BMSID", tominBMSID);
				Log.i("Count_Emp_loop", "loop1");
				wosecemparray.put(jsonObject_CCMTAARGTTYPE);
				cursor.moveToNext();
				Log.i("Count_Emp_final", CCMStartTime + CCMEndTime);

			}
			
			jsonObject_empstats.put("SecondaryEmp", wosecemparray);
			Log.i("SecondaryEmp", jsonObject_empstats.toString());

			// This second pass only logs each row's dates and leaves the JSON unchanged.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String startdate = cursor.getString(cursor
								.getColumnIndex("startdate"));
						String enddate = cursor.getString(cursor
								.getColumnIndex("enddate"));
						Log.i("Count_Emp_date", startdate + enddate);
					} while (cursor.moveToNext());
				}
			}

			return jsonObject_empstats;
		} catch (final Exception e) {
			// This runs in the upload task's background thread, so the toast is posted to the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplication(), e.toString(), Toast.LENGTH_LONG)
							.show();
				}
			});

		}

		return jsonObject_empstats;

	}

	/**
	 * Stores the first row's Total as text in tominBMSID, which is sent as BMSID for every
	 * selected assistant; with no rows it keeps its previous value.
	 */
	private void GetTotalSum() {
		Cursor totalsumCursor = myDbHelper.Totalsum(rmccmid); 
		if (totalsumCursor.getCount() > 0) {
			if (totalsumCursor.moveToFirst()) {
				tominBMSID= String.valueOf(totalsumCursor.getInt(totalsumCursor.getColumnIndex("Total")));
			}
		}
		
	}
	
	/**
	 * Builds the header array, one object per row of the work order query. Most fields are copied
	 * column by column; BARCODESTAT is fixed at "0" and UPDATION at "1". Signatures are attached
	 * to each row, and the occupant sign keys are set to empty strings when no occupant signature
	 * exists, so both keys are present in every header.
	 */
	private JSONObject doPrepareHDWo_to_be_upload(Cursor cursor)
			throws JSONException {
		JSONObject jsonObject_HDWo = new JSONObject();

		JSONArray HDCCMWOArray = new JSONArray();
		String finalasset = "0";
		// finalasset keeps the AssetID of the last row returned by hdccmisdefective, or "0" when
		// there are none; errors while reading are ignored.
		Cursor hdccmisdefective = myDbHelper.hdccmisdefective(rmccmid);
		try {
			if (hdccmisdefective.moveToFirst()) {
				do {
					finalasset = hdccmisdefective.getString(hdccmisdefective
							.getColumnIndex("AssetID"));

				} while (hdccmisdefective.moveToNext());
				hdccmisdefective.close();
			}

		} catch (Exception e) {
		}

		cursor.moveToFirst();
		String oldtask = "0";
		int ooSignselect = 0;
		for (int i = 0; i < cursor.getCount(); i++) {
			JSONObject jsonObject_HDWoHeader = new JSONObject();
			Log.i("GetAssetID", oldtask);
			// oldtask starts as "0", so the first pass replaces it with finalasset, which is the
			// value sent as the asset id.
			if (oldtask.equals("") || oldtask.equals("0") || oldtask != null) {
				oldtask = finalasset;
			}
			Log.i("GetAssetID", finalasset);

			Log.i("GetAssetID_type", cursor.getString(cursor
					.getColumnIndex("CCMTargetTypeID")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_BDMWORKORDERID,
					cursor.getString(cursor
							.getColumnIndex("BDMWorkOrderID")));

				jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_WORKORDERNO,
						cursor.getString(cursor
						.getColumnIndex("WorkOrderNo")));
				jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_ASSETID,
						oldtask);

			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE,
					cursor.getString(cursor
							.getColumnIndex("ComplaintNature")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_TECHNICIANID,
					cursor.getString(cursor
							.getColumnIndex("TechnicianID")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_WORKORDERDATE,
					cursor.getString(cursor
							.getColumnIndex("WorkOrderDate")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_COMPLAINERNAME,
					cursor.getString(cursor
							.getColumnIndex("ComplainerName")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_PRIORITYNAME,
					cursor.getString(cursor
							.getColumnIndex("PriorityName")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_ROOTCAUSE,
					cursor.getString(cursor
							.getColumnIndex("RootCause")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_ROOTCAUSEID,
					cursor.getString(cursor
							.getColumnIndex("RootCauseID")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_STATUS,
					cursor.getString(cursor.getColumnIndex("Status")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_SPOTNAME,
					cursor.getString(cursor
							.getColumnIndex("SpotName")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_BUILDINGNAME,
					cursor.getString(cursor
							.getColumnIndex("BuildingName")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_DIVISIONNAME,
					cursor.getString(cursor
							.getColumnIndex("DivisionName")));

			
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_MOBILENO,
					cursor.getString(cursor
							.getColumnIndex("MobileNo")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_STARTTIME,
					cursor.getString(cursor
							.getColumnIndex("StartTime")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_ENDTIME,
					cursor.getString(cursor.getColumnIndex("EndTime")));
			
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_ARRIVALSTAT,
					cursor.getString(cursor
							.getColumnIndex("ArrivalStat")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_BARCODESTAT,
					"0");
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_ISARRIVEDATSITE,
					cursor.getString(cursor
							.getColumnIndex("IsArrivedAtSite")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_OBSERVATION,
					cursor.getString(cursor
							.getColumnIndex("Observation")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_ISALERTED,
					cursor.getString(cursor
							.getColumnIndex("IsAlerted")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_LOCALITYID,
					cursor.getString(cursor
							.getColumnIndex("LocalityID")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_ITCFLAG,
					cursor.getString(cursor
							.getColumnIndex("ITCFlag")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_CCMTARGETTYPEID,
					cursor.getString(cursor
							.getColumnIndex("CCMTargetTypeID")));
			
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_MAINTENANCEDURATION,
					cursor.getString(cursor
							.getColumnIndex("MaintenanceDuration")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_CONTRACTID,
					cursor.getString(cursor
							.getColumnIndex("ContractID")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_UPDATION, "1");
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_LATITUDE, cursor.getString(cursor.getColumnIndex("latitude")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_LONGITUDE, cursor.getString(cursor.getColumnIndex("longitude")));

			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK,
					cursor.getString(cursor
							.getColumnIndex("OccupantRemark")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_OCCUPANTNAME,
					cursor.getString(cursor
							.getColumnIndex("OccupantName")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO,
					cursor.getString(cursor
							.getColumnIndex("OccupantMobileNo")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID,
					cursor.getString(cursor.getColumnIndex("OccupantEmailID")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_OCCPUNTRATING,
					cursor.getString(cursor
							.getColumnIndex("OccupantRating")));
			
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_CORRECTIVEACTION,
					cursor.getString(cursor
							.getColumnIndex("correctiveaction")));
			jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_CARRIEDOUT,
					cursor.getString(cursor
							.getColumnIndex("carriedout")));
			
			// Technician and occupant signatures
			ArrayList<HDCCMSign> WOTechOCcSignArrayList = this
					.doCollectHDWO_TechOccSign();
			
			if (WOTechOCcSignArrayList.size() > 0) {
				
				for (int j = 0; j < WOTechOCcSignArrayList.size(); j++) {
					HDCCMSign WOTechOCcSign = WOTechOCcSignArrayList.get(j);

					// A filename containing "hdcsign.png" is the technician's signature and one
					// containing "_hdccmosign.png" the occupant's; other files are skipped, and if
					// several match, the last one wins.
					if (WOTechOCcSign.getSignFilename().contains("hdcsign.png")) {
						jsonObject_HDWoHeader.put(
								ServiceURL.JSONHDCCM_HDCSIGNNAME,
								WOTechOCcSign.getSignFilename());
						jsonObject_HDWoHeader.put(
								ServiceURL.JSONHDCCM_HDCCMTECHSIGNBASE,
								WOTechOCcSign.getSignbase64());
						
					} else if (WOTechOCcSign.getSignFilename().contains(
							"_hdccmosign.png")) {
						jsonObject_HDWoHeader.put(
								ServiceURL.JSONHDCCM_HDCCMOSIGNNAME,
								WOTechOCcSign.getSignFilename());
						jsonObject_HDWoHeader.put(
								ServiceURL.JSONHDCCM_HDCCMOSIGNBASE,
								WOTechOCcSign.getSignbase64());
						ooSignselect = 1;
					}
					

				}
			}

			if (ooSignselect == 0) {
				jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_HDCCMOSIGNNAME,
						"");
				jsonObject_HDWoHeader.put(ServiceURL.JSONHDCCM_HDCCMOSIGNBASE,
						"");
			}

			HDCCMWOArray.put(jsonObject_HDWoHeader);
			cursor.moveToNext();

		}
		// Add the array object to hte json object to be uploaded
		jsonObject_HDWo.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMWOHEADERTAG,
				HDCCMWOArray);

		return jsonObject_HDWo;
	}

	private Cursor doGetHDWoDet_from_hdccmtable() {
		return myDbHelper.hdccmupload(rmccmid);
	}

	/**
	 * Collects the signatures stored for this work order as base64 and filename pairs, returning
	 * an empty list when there are none. On a fresh cursor moveToNext lands on the first row, so
	 * it tests for any row before the loop rewinds with moveToFirst.
	 */
	private ArrayList<HDCCMSign> doCollectHDWO_TechOccSign() {

		ArrayList<HDCCMSign> HDCCMSignList = new ArrayList<HDCCMSign>();

		// Get signature details of the WO to be uploaded
		Cursor techSignCur = myDbHelper.getBase64Sign_HDCCM_Sign(rmccmid);
		// Check if WO have signature details

		if (techSignCur.moveToNext()) {
			// Move to first row
			techSignCur.moveToFirst();

			// Load WO signature details to ArrayList
			for (int j = 0; j < techSignCur.getCount(); j++) {
				HDCCMSign hdccmsignObj = new HDCCMSign(techSignCur.getString(techSignCur
						.getColumnIndex("Signbase")), techSignCur
						.getString(techSignCur.getColumnIndex("Filename")));
				// Insert WO OCC Sign object to ArrayList
				HDCCMSignList.add(hdccmsignObj);
				techSignCur.moveToNext();
			}
			return HDCCMSignList;

		}

		return HDCCMSignList;

	}

	// check point details
	private JSONObject doPrepareHDWoDetais_to_be_upload(Cursor cursor,
			JSONObject jsonObject_HDWo) throws JSONException {

		// One object per checkpoint row, copied column by column; an empty cursor still adds an
		// empty array under the header tag.
		JSONArray chkDetailsObjectArray = new JSONArray();

		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {

			JSONObject jsonObject_hdchkdetails = new JSONObject();

			jsonObject_hdchkdetails
					.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO,
							cursor.getString(cursor
									.getColumnIndex("ComplaintNo")));
			jsonObject_hdchkdetails
					.put(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME,
							cursor.getString(cursor
									.getColumnIndex("CheckPointName")));
			jsonObject_hdchkdetails
					.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS,
							cursor.getString(cursor
									.getColumnIndex("CheckStatus")));
			jsonObject_hdchkdetails
					.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS,
							cursor.getString(cursor.getColumnIndex("Remarks")));
			jsonObject_hdchkdetails.put(ServiceURL.JSONCCMCHKPNTDET_VALUE,
					cursor.getString(cursor.getColumnIndex("Value")));
			jsonObject_hdchkdetails
					.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID,
							cursor.getString(cursor
									.getColumnIndex("ComplaintID")));
			jsonObject_hdchkdetails
					.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID,
							cursor.getString(cursor
									.getColumnIndex("DetailsID")));
			jsonObject_hdchkdetails.put(
					ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS,
					cursor.getString(cursor.getColumnIndex("DetailStatus")));
			jsonObject_hdchkdetails.put(
					ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS,
					cursor.getString(cursor
							.getColumnIndex("SupervisorStatus")));
			jsonObject_hdchkdetails.put(
					ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS,
					cursor.getString(cursor
							.getColumnIndex("SupervisorRemarks")));
			jsonObject_hdchkdetails.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID,
					cursor.getString(cursor.getColumnIndex("LocalityID")));
			String CheckStatusID;
			// The text "null" and an empty value both become "0", and anything else is sent as is:
			// "" gives "0" and "4" stays "4".
			CheckStatusID = cursor.getString(cursor
					.getColumnIndex("CheckStatusID")).equals("null") ? "0"
					: cursor.getString(
							cursor.getColumnIndex("CheckStatusID"))
							.equalsIgnoreCase("") ? "0" : cursor
							.getString(cursor
									.getColumnIndex("CheckStatusID"));
			jsonObject_hdchkdetails.put(
					ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID, CheckStatusID);
			jsonObject_hdchkdetails.put(
					ServiceURL.JSONCCMCHKPNTDET_UPDATION,
					cursor.getString(cursor.getColumnIndex("Updation")));
			chkDetailsObjectArray.put(jsonObject_hdchkdetails);
			cursor.moveToNext();
		}

		jsonObject_HDWo.put(
				ServiceURL.JSON_PPMWO_UPLOAD_HDCCMWODETAILHEADERTAG,
				chkDetailsObjectArray);

		return jsonObject_HDWo;
	}

	private Cursor doGetHDWoDet_from_hdccmcheckpointdetailstable() {
		return myDbHelper.hdCCMcheckpoint(rmccmid);
	}

	// hd ccm material requests

	private JSONObject doPrepareHDWoMaterialRequest_to_be_upload(Cursor cursor,
			JSONObject jsonObject_HDWo) throws JSONException {

		// One object per material row with the work order id, material and quantity, each marked
		// UPDATION "0"; with no rows an empty array is still added.
		JSONArray secEmpArray = new JSONArray();

		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {

			JSONObject jsonObject_hdSecEmp = new JSONObject();

			jsonObject_hdSecEmp.put(
					ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID,
					cursor.getString(cursor.getColumnIndex("ccmid")));
			jsonObject_hdSecEmp.put(
					ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID,
					cursor.getString(cursor.getColumnIndex("materialid")));
			jsonObject_hdSecEmp.put(
					ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY,
					cursor.getString(cursor.getColumnIndex("quantity")));
			jsonObject_hdSecEmp.put(
					ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION, "0");

			secEmpArray.put(jsonObject_hdSecEmp);

			cursor.moveToNext();
		}

		jsonObject_HDWo.put(
				ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_HEADERTAG,
				secEmpArray);

		return jsonObject_HDWo;
	}

	private Cursor doGetHDWoMatRequest_from_hdmaterialrequesttable() {
		return myDbHelper.hdccmmatused(rmccmid);
	}

	// hdwo Secondary Employees
	private JSONObject doPrepareHDWoSecEmp_to_be_upload(Cursor cursor,
			JSONObject jsonObject_HDWo) throws JSONException {

		// One object per assistant row; LOCALITYID is sent empty and updation is copied from the
		// row.
		JSONArray secEmpArray = new JSONArray();
		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {

			JSONObject jsonObject_hdSecEmp = new JSONObject();

			jsonObject_hdSecEmp.put(ServiceURL.JSONHDCCMSECEMP_ID,
					cursor.getString(cursor.getColumnIndex("ID")));
			jsonObject_hdSecEmp.put(ServiceURL.JSONHDCCMSECEMP_STAFFID,
					cursor.getString(cursor.getColumnIndex("StaffID")));
			jsonObject_hdSecEmp.put(ServiceURL.JSONHDCCMSECEMP_ISCCM,
					cursor.getString(cursor.getColumnIndex("IsCCM")));
			jsonObject_hdSecEmp.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID,
					"");
			jsonObject_hdSecEmp.put(ServiceURL.JSONHDCCMSECEMP_UPDATION,
					cursor.getString(cursor.getColumnIndex("updation")));

			secEmpArray.put(jsonObject_hdSecEmp);

			cursor.moveToNext();
		}

		jsonObject_HDWo.put(
				ServiceURL.JSON_PPMWO_UPLOAD_HDCCMATTENDEDEMP_HEADERTAG,
				secEmpArray);

		return jsonObject_HDWo;
	}

	private Cursor doGetHDWoSecEmp_from_hdccmsecondaryemp() {
		return myDbHelper.hdccmsecemployeeupload(rmccmid);
	}
	
	// General invoice
	private JSONObject doPrepareHDWoGeneralInvoice_to_be_upload(Cursor cursor,
			JSONObject jsonObject_HDWo) throws JSONException {

		// Supplementary cost lines, each with UPDATION "0"; moving the cursor before adding the
		// object does no harm, because the object is already filled.
		JSONArray genInvArray = new JSONArray();
		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {

			JSONObject jsonObject_genInv = new JSONObject();

			jsonObject_genInv.put(
					ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HDWOID,
					cursor.getString(cursor.getColumnIndex("hdwoid")));
			jsonObject_genInv
					.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_CCMSUPID,
							cursor.getString(cursor.getColumnIndex("CCMSupID")));
			jsonObject_genInv.put(
					ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_NARRATION,
					cursor.getString(cursor.getColumnIndex("Narration")));
			jsonObject_genInv.put(
					ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_AMOUNT,
					cursor.getString(cursor.getColumnIndex("Amount")));
			jsonObject_genInv
					.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_UPDATION,
							"0");

			cursor.moveToNext();

			genInvArray.put(jsonObject_genInv);
		}

		jsonObject_HDWo.put(
				ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HEADERTAG,
				genInvArray);
		return jsonObject_HDWo;

	}

	private Cursor doGetHDWoGeneralInvoice_from_hdSupplimentaryCostNarrationListtable() {
		return myDbHelper.select_hd_ccm_sup_cost_for_upload(rmccmid);
	}

	// Technician Images
	private JSONObject doPrepareHDWoTechImage_to_be_upload(
			JSONObject jsonObject_HDWo) throws JSONException {

		// Technician images of the four HD CCM picture types, passed to the query as a ready-made
		// SQL list fragment. Both paths put the array, so the key is present even with no images.
		JSONArray techImgArray = new JSONArray();
		

		// Get image details of the WO to be uploaded
		Cursor techImgCur = myDbHelper
				.getBase64Img_from_piccount_table_analysis(rmccmid, " 'HD_CCM' , '" +"HD_CCM_ATTEND"
						+ "' , 'HD_CCM_ARRIVE' ,'HD_CCM_CONTAIN' ");
		// Check if WO have images details
		if (techImgCur.moveToNext()) {
			// Move to first row
			techImgCur.moveToFirst();

			// Load WO technician images details to json Array
			for (int j = 0; j < techImgCur.getCount(); j++) {
				JSONObject jsonObject_TechImg = new JSONObject();

				jsonObject_TechImg
						.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HDBASE64TAG,
								techImgCur.getString(techImgCur
										.getColumnIndex("Imagebasesixtyfour")));
				jsonObject_TechImg
						.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HDFILENAMETAG,
								techImgCur.getString(techImgCur
										.getColumnIndex("Filename")));
				jsonObject_TechImg.put(ServiceURL.JSONHDCCM_BDMWORKORDERID,
						rmccmid);
				jsonObject_TechImg.put(ServiceURL.JSON_WOTYPE, "HD_CCM");
				techImgCur.moveToNext();

				techImgArray.put(jsonObject_TechImg);

			}

			jsonObject_HDWo.put(
					ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HEADERTAG,
					techImgArray);

			return jsonObject_HDWo;
		}

		jsonObject_HDWo.put(
				ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HEADERTAG,
				techImgArray);

		return jsonObject_HDWo;
	}
	
	
	// hd ccm time complete
	private JSONObject GetHDCCMStandbyTimeDetails(JSONObject jsonObject_HDWo) throws JSONException {

		// Adds time details from one of two sources, chosen by the presence flag read when the
		// screen opened, before CheckAddPrimaryEmployee may have added a row on the upload click.
		// With assistant time rows it sends the standby details under the HDBDM status-time key,
		// only when rows exist; otherwise it sends the primary technician's start and end under
		// the HDCCM status-time key with WOType "HDCCM", adding the key even when empty.
		JSONArray StatustimeDetailsArray = new JSONArray();
	if (Contain_SecondaryEnpLog_CountHdccm > 0){
			Log.i("SeconEmplog","Came with record" );
		Cursor cursor = myDbHelper.getHDCCM_StandbtTime_Deatils(rmccmid);
		if(cursor.moveToNext()){
			cursor.moveToFirst();
			
			// Load WO Status Detalils to json Array
		
			for (int j = 0; j < cursor.getCount(); j++) {
				JSONObject jsonObject_hdSecEmp1 = new JSONObject();

				JSONObject StatusTimeObject = new JSONObject();
		     
		     StatusTimeObject.put("EmployeeID",cursor.getString(cursor.getColumnIndex("EmployeeID")));
		     StatusTimeObject.put("WOID",cursor.getString(cursor.getColumnIndex("WoID")));
		     StatusTimeObject.put("WOType",cursor.getString(cursor.getColumnIndex("WoType")));
		     StatusTimeObject.put("StartTime",cursor.getString(cursor.getColumnIndex("StartDTime")));
		     StatusTimeObject.put("EndTime",cursor.getString(cursor.getColumnIndex("EndDTime")));
		     StatusTimeObject.put("Remark","");
 		     StatustimeDetailsArray.put(StatusTimeObject);
 		     Log.i("Save_secndary",StatusTimeObject.toString());
				cursor.moveToNext();
				
				 
		}jsonObject_HDWo.put(ServiceURL.JSON_HDBDM_STATUSTIME_DETAILS,
		    StatustimeDetailsArray);
	}
	 
	}else{
		Log.i("SeconEmplog","Came with no--record");
		Cursor cursor = myDbHelper
				.getHDCCM_PrimaryEmpTimeDetail(rmccmid);
		if (cursor.moveToNext()) {
			cursor.moveToFirst();
		
		 // Load WO Status Detalils to json Array
		  
		   for (int j = 0; j < cursor.getCount(); j++) {
				JSONObject jsonObject_hdSecEmp1 = new JSONObject();
		 JSONObject StatusTimeObject = new JSONObject();
		     
		     StatusTimeObject.put("EmployeeID",cursor.getString(cursor.getColumnIndex("TechnicianID")));
		     StatusTimeObject.put("WOID",cursor.getString(cursor.getColumnIndex("BDMWorkOrderID")));
		     StatusTimeObject.put("WOType","HDCCM");
		     StatusTimeObject.put("StartTime",cursor.getString(cursor.getColumnIndex("StartTime")));
		     StatusTimeObject.put("EndTime",cursor.getString(cursor.getColumnIndex("EndTime")));
		     StatusTimeObject.put("Remark","");
		     StatustimeDetailsArray.put(StatusTimeObject); 
		     cursor.moveToNext();
		     Log.i("SeconEmplog",StatustimeDetailsArray.toString() );
		    }
		   }
	jsonObject_HDWo.put(ServiceURL.JSON_HDCCM_STATUSTIME_DETAILS,
		    StatustimeDetailsArray);
	}
	return jsonObject_HDWo;
	}
	
		
	// Employee status
	private JSONObject doPrepareEmpStatus_to_be_upload(Cursor cursor,
			JSONObject jsonObject_HDWo) throws JSONException {

		// Employee statuses come from empolyeesTodaytatus, which takes no work order id, so every
		// row of that table is sent; doGoBack empties the table after a successful upload.
		JSONArray empStatusArray = new JSONArray();
		
		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {

			JSONObject jsonObject_EmpStatus = new JSONObject();

			jsonObject_EmpStatus.put(
					ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,
					cursor.getString(cursor.getColumnIndex("EmployeeID")));

			jsonObject_EmpStatus.put(
					ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,
					cursor.getString(cursor.getColumnIndex("StatusType")));

			jsonObject_EmpStatus.put(
					ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,
					cursor.getString(cursor.getColumnIndex("StartTime")));

			jsonObject_EmpStatus.put(
					ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,
					cursor.getString(cursor.getColumnIndex("EndTime")));

			jsonObject_EmpStatus.put(
					ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,
					cursor.getString(cursor.getColumnIndex("LocalityID")));

			jsonObject_EmpStatus
					.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");

			empStatusArray.put(jsonObject_EmpStatus);

			cursor.moveToNext();
		}
		jsonObject_HDWo.put(
				ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG,
				empStatusArray);

		return jsonObject_HDWo;
	}

	private Cursor doGetEmpStatus_from_employeestatus() {
		return myDbHelper.empolyeesTodaytatus();
	}

	/**
	 * Posts the complete JSON to the work order service on the shared Volley queue and shows the
	 * upload spinner until a reply or an error arrives.
	 */
	private void doMakeVolleyJsonRequest(final String jsonObject_HDWoAllDetails) {
		showDialog();
		ServiceURL sUrl = new ServiceURL(this);
		String Urlsending = sUrl.PostHDWoDetail_ServiceURL();
		StringRequest stringReq = new StringRequest(Request.Method.POST,
				Urlsending, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Only the exact response 1 is taken as success.
						// Anything else keeps the work order un-flagged, although
						// CheckObservationrootCause has already marked it "Completed Online"
						// locally.
						String result = response.trim().toString();
						// Check if result/return response from server is 1 or 0
						if (result.equals("1")) {
							// Update flag variable of workorder table in case
							// of
							// successful upload
							dismissDialog();
							// The upload flag is set first, then the HD_CCM picture count and
							// signature rows and the backup file are removed, and doGoBack clears
							// the time tables and leaves.
							doUpdateHDCCMWO_isUploadFlag();
							doDeleteHDWoPicCountRecord();
							doDeleteHDWoTechOccupantSignRecord();
							// Go back to previous activity in case of
							// successful upload
							deleteFile();
							doGoBack();
						} else {
							dismissDialog();
							doDisplayToastMsg("Upload Failed!!!"
									+ " " + " Check Server Log File ");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the message is shown, and the local rows and backup
						// file are kept.
						doDisplayToastMsg(error.getMessage());
						dismissDialog();

					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> header = new HashMap<String, String>();
				header.put("Accept", "application/json");
				return header;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				return jsonObject_HDWoAllDetails == null ? null
						: jsonObject_HDWoAllDetails.getBytes();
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

		// Add the request to the queue
		MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(
				stringReq);
	}

	/**
	 * Empties the whole EmployeeTodayStatus table and hdccmselectedsecondaryemp, not only this
	 * work order's rows, then returns to HD_CCMSwipeTabAct only when the UPLOAD extra was
	 * HELPDESK_ANALYSIS; otherwise the screen stays open.
	 */
	private void doGoBack() {
		
		myDbHelper.commondelete("delete from EmployeeTodayStatus");
		myDbHelper.commonDelete("hdccmselectedsecondaryemp");
		Intent nextSc;

		if (uploads.equals("HELPDESK_ANALYSIS")) {
			Toast.makeText(this, "Upload Successfully", Toast.LENGTH_LONG)
					.show();
			nextSc = new Intent(this, HD_CCMSwipeTabAct.class);
			nextSc.putExtra("DIVISION", division);
			nextSc.putExtra("USERID", userid);
			nextSc.putExtra("USERNAME", username);

			startActivity(nextSc);
			finish();
			overridePendingTransition(R.anim.left_out, R.anim.right_in);
		}


	}

	/**
	 * Removes only the PictureCount rows of Type 'HD_CCM' for this work order.
	 */
	private void doDeleteHDWoPicCountRecord() {
		String whereClause = "delete from PictureCount where Type = 'HD_CCM' and Ids = "
				+ sqlValue(rmccmid);
		myDbHelper.commondelete(whereClause);
	}

	private void doDeleteHDWoTechOccupantSignRecord() {
		String whereClause = "delete from ppmtechsign where Type = 'HD_CCM' and Ids = "
				+ sqlValue(rmccmid);
		myDbHelper.commondelete(whereClause);
	}

	private void doUpdateHDCCMWO_isUploadFlag() {
		myDbHelper.updateHDCCM_IsUploadFlag(rmccmid);
	}

	/**
	 * Writes the upload JSON to the external storage folder SMARTFM//BACKUP/ONLINEZIP as
	 * <rmccmid>_HDCCM_<CurrentDatetime>_<userid>.txt, creating the folder when needed; an existing
	 * file of that name is overwritten. Example: rmccmid 42 and userid 7 give
	 * 42_HDCCM_<stamp>_7.txt. Errors propagate to MyTask_PrepareData, which reports them and does
	 * not post.
	 */
	public void writeToFile(String data) throws Exception {
		String name1 = rmccmid + "_HDCCM_" + CurrentDatetime + "_" + userid;
		String rootPath = Environment.getExternalStorageDirectory()+"/SMARTFM//BACKUP/ONLINEZIP/";
		File dir = new File(rootPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(rootPath, name1 + ".txt");
		file.createNewFile();
		// write the bytes in file
		FileOutputStream fos = new FileOutputStream(file);
		OutputStreamWriter osw = new OutputStreamWriter(fos);
		osw.append(data);
		osw.close();
		fos.flush();
		fos.close();
	}

	/**
	 * Rebuilds the same name from CurrentDatetime, so it removes only the file written by this
	 * screen instance; a missing file is ignored.
	 */
	public void deleteFile() {
		String name = rmccmid + "_HDCCM_" + CurrentDatetime + "_" + userid;
		String rootPath = Environment.getExternalStorageDirectory()+"/SMARTFM//BACKUP/ONLINEZIP/";
		File file1 = new File(rootPath, name + ".txt");
		if (file1.exists()) {
			file1.delete();
		}
	}

	/**
	 * Asks the server whether the session is still valid, on a new request queue with a 60 s
	 * timeout. "1" continues completion, "0" means the session is held elsewhere and starts
	 * Asych_Clear_data, and any other text is shown as a toast. Errors map to a message by Volley
	 * error type, and the spinner is dismissed in every case.
	 */
	private void SendRequest_SessionChecking(String url) {

		try {
			progressbar = new ProgressDialog(this);
			progressbar.setMessage("Please wait...");
			progressbar.show();
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The reply is trimmed and compared case-insensitively, so " 1 "
							// counts as valid.
							if (response.trim().equalsIgnoreCase("1")) {
								Calendar c1 = Calendar.getInstance();
								SimpleDateFormat f1 = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								String CurrentTime = f1.format(c1.getTime());

								// Standby is posted only while still online; completion runs
								// either way, and its own connectivity check picks online or
								// offline.
								if (CheckInternet()) {
									Check_Wo_Status();  
								}
								CheckObservationrootCause(CurrentTime);
							}
							else if (response.trim().equalsIgnoreCase("0")) {
								new Asych_Clear_data().execute();
							} else {
								Toast.makeText(
										getApplicationContext(),
										response,
										Toast.LENGTH_SHORT).show();
							}

							if (progressbar.isShowing()) {
								progressbar.dismiss();

							}
							Log.i("Response", response.toString());

						}

					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {

							String message = null;
							if (error instanceof NetworkError) {
								message = "Cannot connect to Internet...Please check your connection!";

							} else if (error instanceof ServerError) {
								message = "The server could not be found. Please try again after some time!!";
							} else if (error instanceof AuthFailureError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} else if (error instanceof ParseError) {
								message = "Parsing error! Please try again after some time!!";
							} else if (error instanceof NoConnectionError) {
								message = "Cannot connect to Internet...Please check your connection!";
							} else if (error instanceof TimeoutError) {
								message = "Connection TimeOut! Please check your internet connection.";
							} else {
								message = "Unknow Error";
							}
							if (progressbar.isShowing()) {
								progressbar.dismiss();
							}
							Toast.makeText(getApplicationContext(), message.toString(), Toast.LENGTH_SHORT).show();

						}
					}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> header = new HashMap<String, String>();
					header.put("Accept", "application/json");

					return header;
				}
			};

			RequestQueue requestQueue = Volley.newRequestQueue(this);
			// Zero retries keep the check from being sent a second time after a timeout.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(stringRequest);
		} catch (Exception e) {
			Log.i("Error", e.getMessage() + "");
		}
	}

	/**
	 * Runs Clear_data off the UI thread behind its own spinner, separate from the activity's
	 * pDialog. A result of "1" sends the user to LoginActivity_II; anything else, such as an
	 * exception text, is shown as a toast.
	 */
	class Asych_Clear_data extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;

		@Override
		protected String doInBackground(String... arg0) {
			return Clear_data();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(HDCCMFinaluploadActivity.this);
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
				Toast.makeText(getApplicationContext(),"Your session has been taken  in another deivce.",Toast.LENGTH_SHORT).show();
				Intent in = new Intent(HDCCMFinaluploadActivity.this,LoginActivity_II.class);
				startActivity(in);
				finish();

			} else {
				Toast.makeText(
						getApplicationContext(),
						result.trim().toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Logs the user out locally: deletes the files directly inside the listed storage folders,
	 * clears the Session table and login preferences, rewrites the stored preference details
	 * through Insert_Sharedpreferences_Details, and empties the PPM, CCM, BDM, DSM, HD, picture,
	 * signature, status and standby tables. Returns "1" on success or the exception text, which
	 * Asych_Clear_data shows.
	 */
	public String Clear_data() {
		String output = "";
		try {

			File Downloaddir = new File("sdcard/Download/PPMSS");
			if (Downloaddir.isDirectory()) {
				String[] children = Downloaddir.list();
				// Only each folder's own entries are deleted; a subfolder that still has files is
				// not removed, and a missing folder is skipped by isDirectory.
				for (int i = 0; i < children.length; i++) {
					new File(Downloaddir, children[i]).delete();
				}
			}
			File PPMdir = new File("sdcard/PPM");
			if (PPMdir.isDirectory()) {
				String[] children = PPMdir.list();
				for (int i = 0; i < children.length; i++) {
					new File(PPMdir, children[i]).delete();
				}
			}
			File Picturesdir = new File("sdcard/Pictures/PPMPictures");
			if (Picturesdir.isDirectory()) {
				String[] children = Picturesdir.list();
				for (int i = 0; i < children.length; i++) {
					new File(Picturesdir, children[i]).delete();
				}
			}
			File Signdir = new File("sdcard/Pictures/PPMSign");
			if (Signdir.isDirectory()) {
				String[] children = Signdir.list();
				for (int i = 0; i < children.length; i++) {
					new File(Signdir, children[i]).delete();
				}
			}
			File Offlinedir = new File("sdcard/SMARTFM/OFFLINEZIP");
			if (Offlinedir.isDirectory()) {
				String[] children = Offlinedir.list();
				for (int i = 0; i < children.length; i++) {
					new File(Offlinedir, children[i]).delete();
				}
			}
			File Onlinedir = new File("sdcard/SMARTFM/ONLINEZIP");
			if (Onlinedir.isDirectory()) {
				String[] children = Onlinedir.list();
				for (int i = 0; i < children.length; i++) {
					new File(Onlinedir, children[i]).delete();
				}
			}


			// Clearing the session and the SessionID preference means the next upload click skips
			// the server session check.
			myDbHelper.commondelete("delete from Session");
			myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");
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

			myDbHelper.commondelete("delete from ccm");
			myDbHelper.commondelete("delete from ccmsecondaryemp");
			myDbHelper.commondelete("delete from bdm");
			myDbHelper.commondelete("delete from bdmcheckpointdetails");
			myDbHelper.commondelete("delete from bdmsecondaryemp");
			myDbHelper.commondelete("delete from MaterialRequest");
			myDbHelper.commondelete("delete from MaterialRequested");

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

			myDbHelper.commondelete("delete from ppmtechsign");
			myDbHelper.commondelete("delete from incident");
			myDbHelper.commondelete("delete from EmployeeTodayStatus");
			myDbHelper.commondelete("delete from standbystatus");
			finish();
			output = "1";
		} catch (Exception e) {
			output = e.toString();
		}
		return output;
	}

	/**
	 * Both variables read the same active network, so the result is true when the active network
	 * is connected or connecting, and false when there is no active network or no
	 * ConnectivityManager.
	 */
	public boolean CheckInternet() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = null,mobile = null;
		if(connec != null){
		   wifi = connec.getActiveNetworkInfo();
		   mobile = connec.getActiveNetworkInfo();
		 }
		if ((wifi != null && wifi.isConnectedOrConnecting())|| (mobile != null && mobile.isConnectedOrConnecting()))
			return true;
		else
			return false;
	}

	/**
	 * Does nothing, so the device back key cannot leave this screen; bt_back_hdcc_upload is the
	 * way back.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Returns true without inflating a menu, so no menu items appear.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Holds one stored signature as base64 text and its filename; doPrepareHDWo_to_be_upload tells
	 * technician from occupant signatures by the filename.
	 */
	private class HDCCMSign {

		String Signbase64;
		String SignFilename;

		/**
		 * Arguments come in the order base64, filename, matching the Signbase and Filename columns
		 * read in doCollectHDWO_TechOccSign.
		 */
		public HDCCMSign(String base64, String filename) {

			this.Signbase64 = base64;
			this.SignFilename = filename;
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
	
}
