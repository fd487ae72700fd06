/*
 * Reviews one helpdesk breakdown ticket and sends it to the server. onCreate reads the intent
 * extras and the local DBAdapter tables. It shows each step's status in green or red with the
 * elapsed work time, and keeps counts and times in fields that later steps read. The upload click
 * records the current user's time row, then completes the ticket offline, after a server session
 * check, or directly when no session is stored. Online, MyTask_PrepareData builds one JSON
 * payload, writes a backup file and posts it with Volley; only a "1" reply clears the local upload
 * records.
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

/**
 * Holds everything about the ticket in instance fields: the intent extras, the counts gathered
 * while the screen is built, and the times computed for the upload. Several methods pass data to
 * each other only through these fields. Moving a call from onCreate into the click handler, or the
 * reverse, therefore changes what the payload contains.
 */
public class HDBDMFinaluploadActivity  extends Activity{

    TextView tv_wrkduration;
    private Context context;
    DBAdapter myDbHelper;
    Calendar calendar;

    /**
     * DoCalculateHDBDMWoTotalTime writes statusstarttime, starttime, statusendtime and totaltime.
     * StaffType comes from the intent and decides in doUpload whether the prepare task starts.
     * rmbdmid is the ticket id and the key of nearly every query here.
     */
    String StaffType = "", statusstarttime ="", starttime="",statusendtime="",totaltime="",rmbdmid;

    /**
     * Parsed from statusstarttime and statusendtime to get the hour:minute:second duration that
     * EmployeeStatusEndTime stores.
     */
    Date Statusstart = null,Statusend = null;
    /**
     * Intent extras passed on to the step screens. SetStepperSequenceData may replace tagno with
     * the asset's tag number; a ccmassetids value of "0" skips that lookup.
     */
    String division,userid,username,rmbdmno="",tagno="",sign="",offline="",ccmassetids="";
    /**
     * CurrentDatetime is fixed once in onCreate as yyyyMMddHHmmss and is part of the backup file
     * name, so writeToFile and deleteFile refer to the same file. uploads holds the UPLOAD extra
     * that doGoBack tests.
     */
    String CurrentDatetime,uploads;
    SimpleDateFormat date;
    SharedPreferences msharedPreferences;
    /**
     * pDialog serves the preparing dialog and then the uploading dialog, one at a time;
     * progressbar belongs to the session check.
     */
    public ProgressDialog pDialog,progressbar;

    /**
     * Filled just before the SecondaryEmp array is built: start and end by StartEndTime, the
     * approval value by GetTotalSum from the Total column. Each is copied into every SecondaryEmp
     * entry.
     */
    String BDMStartTime,BDMEndTime,EnggApprovalID;

    /**
     * HTML fragments made by getColoredSpanned, one per subtitle line; some are joined so that one
     * step shows two or three lines.
     */
    String step_one_first_string="",step_second_first_string= "",step_third_first_string="",step_two_first_string="";
    String step_two_second_string="",step_three_first_string="",step_four_first_string="",step_six_first_string="";
    String step_four_second_string="",step_eight_first_string="",step_nine_first_string="",step_nine_second_string="";
    String step_ten_first_string="",step_ten_second_string="",step_eleven_first_string="";
    String step_five_first_string,step_five_second_string,step_seven_first_string,step_eleven_second_string;
    String green_color="#008000",red_color="#C2185B";
    /**
     * Counts read while the screen is built. Contain_SecondaryEnpLog_CountHdbdm later chooses
     * which time table GetHDBDMStandbyTimeDetails uploads.
     */
    int Arrived_PictureCountHdccm = 0,Attend_PictureCountHdbdm = 0,Contain_PictureCountHbdm = 0,SecondaryEmpCount = 0;
    int Contain_SecondaryEnpLog_CountHdbdm = 0,HDBDMCheckoint_RemarkCount = 0,Contain_PrimaryEnpLog_CountHdbdm = 0;
    /**
     * TotalWrkDuration is shown in tv_wrkduration, and WO_Status holds the last status read by
     * Check_Wo_Status.
     */
    String OccupemtName="",TotalWrkDuration="",WO_Status = "";
    String Sessionendtime="";
    /**
     * The elapsed-time block of SetStepperSequenceData sets TotalMinutes and Targetduration, and
     * CheckAddPrimaryEmployee stores them. If that block fails they stay empty strings.
     * SetStepperSequenceData also sets Workorderno, which the offline toast shows.
     */
    String Workorderno="",WO_Starttime="",TotalMinutes ="",Targetduration="",WoEndTime="";

    Button upload,bt_back_hdbdm_upload;

    SequenceStep squence_stepone,squence_steptwo,squence_stepthree,squence_stepfour,squence_stepfive;
    SequenceStep squence_stepsix,squence_stepseven,squence_stepeight,squence_stepnine ,squence_stepten;
    SequenceStep squence_stepelevan;

    /**
     * Private preference file named by mypreference. ContractID and LocalityID for SecondaryEmp
     * come from it, while SessionID and the login keys live in the default preferences held in
     * msharedPreferences.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    public static final String mypreference = "mypref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalupload_hdbdm);

        context = this;


        // Keeps the display on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // The database must be open before doInitializeViews and SetStepperSequenceData query it.
        doPrepareDB();

        doGetBundleValues();
        // doInitializeViews also runs GetAllPictureCount and GetOccupentName, whose results
        // SetStepperSequenceData reads, so these two calls must stay in this order.
        doInitializeViews();
        SetStepperSequenceData();
        StepperClickEvent();

        msharedPreferences  = PreferenceManager.getDefaultSharedPreferences(this);
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        // Taken once per screen creation, so a second upload attempt from the same screen reuses
        // the same backup file name.
        CurrentDatetime = date.format(calendar.getTime());

        // The listener runs on the UI thread, so every database write before the network request
        // happens on that thread.
        upload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String  SessionID = sharedPreferences .getString("SessionID", "");


                    // Both run first on every click, before any network check, so the current
                    // user's time row exists locally even when the ticket is finished offline.
                    // They use TotalMinutes and Targetduration from onCreate.
                    InsertSecEmployee();
                    CheckAddPrimaryEmployee();

                    // Three routes: online with a stored session goes through the server session
                    // check, online without one posts any standby record and completes directly,
                    // and offline completes locally.
                    if (CheckInternet()) {
                        // A stored session that is the text "null" counts the same as no session.
                        if (!SessionID.isEmpty() && !SessionID.contains("null")) {
                            ServiceURL getsessionvalidate = new ServiceURL(HDBDMFinaluploadActivity.this);
                            String url = getsessionvalidate.GetSessionValidateChecking(SessionID);
                            // GetSessionValidateChecking builds the check URL from the session id;
                            // completion then waits for the reply in SendRequest_SessionChecking.
                            SendRequest_SessionChecking(url);
                        } else {
                            // Without a stored session the standby record is posted and the ticket
                            // is completed with no server session check.
                            Check_Wo_Status();
                            CheckCorretiveCarried();
                        }
                    } else {
                        CheckCorretiveCarried();
                    } }
                catch (Exception e) {
                    // An exception anywhere in the chain becomes a toast prefixed "Test_" and ends
                    // the click. Database writes already made stay.
                    Toast.makeText(getApplicationContext(),"Test_"+e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


	/*
	 * Method : Insert Secondary Emp
	 */
	private void InsertSecEmployee() {
		try {
			// Adds the current user to hdbdmsecondaryemp for this ticket only when no row with the
			// same StaffID and ID exists, so repeated clicks add no duplicates. Exceptions are
			// only printed.
			String Query = "SELECT * from hdbdmsecondaryemp where StaffID="+ sqlQuote(userid) + " and  ID=" + sqlQuote(rmbdmid);
			int CheckCount = myDbHelper.commonCount(Query);

			if (CheckCount == 0) {
				myDbHelper.hdbdmsecondaryemp_(userid, username, rmbdmid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Records the current user's working time in hdccmselectedsecondaryemp. It inserts a row with
     * the ticket start, now as the end, TotalMinutes and Targetduration when no row exists for
     * this employee id. Otherwise it fills an existing row, but only while that row's target
     * duration, overall minutes and end date are all empty strings.
     */
    private void CheckAddPrimaryEmployee() {
        // With three y letters SimpleDateFormat prints the year unabridged, so a four-digit year
        // is written in full, the same as with yyyy.
        String endTimeFromDateFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().getTime());
        // The start comes from the ticket's starttime column. If the cursor is empty, WO_Starttime
        // keeps its earlier value, which on a fresh screen is the empty string.
        Cursor cursor = myDbHelper.GetHDBDMDetail(rmbdmid);
        if (cursor.moveToFirst()) {
            WO_Starttime = cursor.getString(cursor
                    .getColumnIndex("starttime"));
        }

        // Existence is tested by employeeid, while the update path below looks rows up by employee
        // name.
        String Query = "select * from hdccmselectedsecondaryemp where employeeid="+ sqlQuote(userid) + " and ID="+sqlQuote(rmbdmid)+" ";
        Contain_PrimaryEnpLog_CountHdbdm = myDbHelper.commonCount(Query);
        if (Contain_PrimaryEnpLog_CountHdbdm == 0) {


            Log.i("Count_Emp_final",TotalMinutes +" "+ WO_Starttime + endTimeFromDateFormat +" "+Targetduration);

            myDbHelper.hdccmselectedsecondaryemp(username,WO_Starttime,
                    endTimeFromDateFormat, TotalMinutes,Targetduration, userid, rmbdmid);
        }else{

            try
            {
                myDbHelper.open();
                Cursor cursor2 = myDbHelper.getHDCCMSelectedsecondaryemp(username,rmbdmid);
                if (cursor2.moveToFirst()) {
                    for (int i = 0; i < cursor2.getCount(); i++) {

                        cursor2.getString(cursor2
                                .getColumnIndex("startdate"));
                        String enddate = cursor2.getString(cursor2
                                .getColumnIndex("enddate"));
                        String targetduration = cursor2.getString(cursor2
                                .getColumnIndex("targetduration"));
                        String OverAllMin = cursor2.getString(cursor2
                                .getColumnIndex("OverallMin"));


                        Log.i("Count_Emp_final","Update"+TotalMinutes + " " +
                                WO_Starttime + endTimeFromDateFormat + " " +
                                Targetduration);
                        // The update runs only when all three columns hold empty strings. A null
                        // in any of them, or a row that already has an end date, is left as it is,
                        // so the first recorded end time is kept.
                        if(targetduration!=null&&targetduration.equalsIgnoreCase(""))
                        {
                            if(OverAllMin!=null&&OverAllMin.equalsIgnoreCase(""))
                            {
                                if(enddate!=null&&enddate.equalsIgnoreCase(""))
                                {
                                    myDbHelper.Update_HDCCM_SelectedSecondaryEmp(username,WO_Starttime,
                                            endTimeFromDateFormat, TotalMinutes,Targetduration,
                                            userid, rmbdmid);
                                }}}}}}
            catch (final SQLException e)
            {
                // Only SQLException is caught here; it is shown as a toast and the click continues
                // with the network step.
                Toast.makeText(context, " Error Message : "+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Finishes the ticket. It always runs DoCalculateHDBDMWoTotalTime first. Online it then starts
     * the upload; offline it returns to the ticket list and closes this screen.
     */
    private void CheckCorretiveCarried()
	{
		myDbHelper.open();
		Cursor cursor = myDbHelper.getHDBDMWO_correct_carriedout(rmbdmid);
		if (cursor.moveToFirst()) {
			do {
				cursor.getString(cursor.getColumnIndex("currectiveaction"));
				cursor.getString(cursor.getColumnIndex("carriedout"));
			} while (cursor.moveToNext());
			cursor.close();
		}
		
		// CheckInternet is read again here instead of reusing the click's result, so a connection
		// lost after the click sends the ticket down the offline branch.
		if (CheckInternet())
		{
		
			DoCalculateHDBDMWoTotalTime();

			doUpload();
			
			// This toast appears as soon as doUpload is called, before the server answers. The
			// server's reply is reported separately in doMakeVolleyJsonRequest.
			Toast.makeText(getApplicationContext(), "Ticket no " + rmbdmid + " have completed online successfully.",Toast.LENGTH_LONG).show();
			

		} else {

			DoCalculateHDBDMWoTotalTime();

			// Offline, the ticket stays in the local tables marked as completed offline by
			// DoCalculateHDBDMWoTotalTime, and only USERNAME, DIVISION and USERID go to the list
			// screen.
			Intent i = new Intent(HDBDMFinaluploadActivity.this,
					HD_BDMSwipeTabAct.class);
			i.putExtra("USERNAME", username);
			i.putExtra("DIVISION", division);
			i.putExtra("USERID", userid);
			startActivity(i);
			finish();

			Toast.makeText(getApplicationContext(), "Ticket no " + Workorderno + " have completed offline successfully.",Toast.LENGTH_LONG).show();
			

		}
	}

    /**
     * Sends a standby time record when the ticket has any row in HelpDeskStandbyCount. The status
     * read first is only logged and kept in WO_Status.
     */
    private void Check_Wo_Status() {
        String Query = null;
        String Status = "";
        Cursor cursor = myDbHelper.GetHDBDMSatus(rmbdmid);
        if (cursor.moveToFirst()) {
            Status = cursor.getString(cursor.getColumnIndex("status"));

            WO_Status = Status;
            Log.i("PPM_Standby", rmbdmid + WO_Status);
        }

        Query = "select * from HelpDeskStandbyCount "
                + " where  WoID = " + sqlQuote(rmbdmid);
        int Count_Standby = myDbHelper.commonCount(Query);
        if (Count_Standby > 0) {

            Log.i("PPM_Standby", WO_Status + rmbdmid);
            java.util.Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String sessionendtime = dateFormat.format(cal.getTime());
            Sessionendtime = sessionendtime;

            // Example: with no "BDMStandyTime" preference stored, start and end are both the
            // current time, so a zero-length standby interval is posted.
            String StandBystartTime = msharedPreferences.getString("BDMStandyTime", "");
            if (StandBystartTime.isEmpty()) {
                StandBystartTime = Sessionendtime;
            }
            // The standby post is queued before the main upload, but nothing waits for its reply
            // or checks it.
            UploadStandbyStatus("HDBDM", rmbdmid, StandBystartTime,Sessionendtime, userid, username,division);


            Log.i("PPM_Standby_", "stand " + rmbdmid);
        } else {
            Log.i("PPM_Standby_", WO_Status + rmbdmid);

        }
    }


    /**
     * Builds the standby JSON from ticket id, staff id, start and end time, with the type fixed to
     * "StandBy", and passes it to UploadStandbyDetails. Only a JSONException is caught; it is
     * shown as a toast.
     */
    public void UploadStandbyStatus(String Type, String BdmID, String StartTime, String Endtime, String UserID,
                       String UserName, String Division) {
        JSONObject jsonObject = null;
        String JsonObject_WoAllDetails = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(ServiceURL.JSON_HDBDM_WO_STANDY_UPLOAD_BDMWORKORDERID_TAG,BdmID);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_STAFFID_TAG, UserID);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOSTARTTIME_TAG,StartTime);
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTIME_TAG,Endtime );
            jsonObject.put(ServiceURL.JSON_HDBDMWO_STANDY_UPLOAD_WOTYPE_TAG, "StandBy");
            JsonObject_WoAllDetails = jsonObject.toString();


            ServiceURL PostTicketDetails = new ServiceURL(context);
            String ticketDetailpost = PostTicketDetails
                    .PostHDBDMWoStandby_online_ServiceURL();

            UploadStandbyDetails(ticketDetailpost, JsonObject_WoAllDetails);

        } catch (JSONException mJsonExp) {
            doDisplayToastMsg(mJsonExp.getMessage());
        }
    }

    /**
     * Posts the standby JSON through the shared queue from MyVolleySingleton. Both listeners are
     * empty, so success and failure are equally silent, and the request keeps Volley's default
     * retry policy.
     */
    private void UploadStandbyDetails(String url,
                                      final String jsonWoAllDetails) {

        StringRequest stringRequest1 = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                // The body is the JSON text encoded as UTF-8, which matches the content type
                // declared below; a null string sends no body.
                try {
                    return jsonWoAllDetails == null ? null : jsonWoAllDetails
                            .getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog
                            .wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                                    jsonWoAllDetails, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(
                stringRequest1);
    }







    /*
     * Method : Stepper Click Events
     */
    private void StepperClickEvent() {
        // Each step opens its own screen with the ticket extras and finishes this one, so this
        // summary is rebuilt from the database whenever the flow comes back. All listeners share
        // one try block: if a step view is missing, the exception is swallowed and the listeners
        // after it are never attached.
        try
        {

            squence_stepone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra keys must match what each target screen reads; the same set is
                    // repeated in every listener, so a new extra has to be added to all of them.
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDMDetails.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);
                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);
                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("SIGNSAVE", HDBDMFinaluploadActivity.this.sign);
                    intent.putExtra("OFFLINE", HDBDMFinaluploadActivity.this.offline);
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                }
            });


            squence_steptwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDMBarcodeActivity.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);
                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);
                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("SIGNSAVE", HDBDMFinaluploadActivity.this.sign);
                    intent.putExtra("OFFLINE", HDBDMFinaluploadActivity.this.offline);
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                }
            });




            squence_stepthree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDM_AttendPicture.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);
                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);
                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("SIGNSAVE", HDBDMFinaluploadActivity.this.sign);
                    intent.putExtra("OFFLINE", HDBDMFinaluploadActivity.this.offline);
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                }
            });

            squence_stepfour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDMObservation.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);

                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);

                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);
                    intent.putExtra("SIGNSAVE", HDBDMFinaluploadActivity.this.sign);
                    intent.putExtra("OFFLINE", HDBDMFinaluploadActivity.this.offline);
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();

                }
            });

            squence_stepfive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Material requests open only when online; offline a toast is shown and this
                    // screen stays.
                    if (HDBDMFinaluploadActivity.this.CheckInternet()) {
                        Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDMMaterialrequested.class);
                        intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);
                        intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                        intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                        intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                        intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                        intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);
                        intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                        intent.putExtra("SIGNSAVE", HDBDMFinaluploadActivity.this.sign);
                        intent.putExtra("OFFLINE", HDBDMFinaluploadActivity.this.offline);
                        HDBDMFinaluploadActivity.this.startActivity(intent);
                        HDBDMFinaluploadActivity.this.finish();
                    } else {
                        Toast.makeText(HDBDMFinaluploadActivity.this.context, "Please enable internet connection",Toast.LENGTH_LONG).show();
                    }
                }
            });



            squence_stepsix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDMCheckPoints.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);
                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);

                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);

                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("SIGNSAVE", HDBDMFinaluploadActivity.this.sign);
                    intent.putExtra("OFFLINE", HDBDMFinaluploadActivity.this.offline);
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                }
            });



            squence_stepseven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDMSecondaryEmp.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);
                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);

                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("SIGNSAVE", HDBDMFinaluploadActivity.this.sign);
                    intent.putExtra("OFFLINE", HDBDMFinaluploadActivity.this.offline);
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                }
            });


            squence_stepeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDMSecEmpAddTime.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);

                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    // Steps eight and nine send StaffType "HELPDESK_EXECUTION" and the fixed
                    // values "ONLINEHDBDMSIGN" and "HDBDMONLINE" instead of this screen's own
                    // SIGNSAVE and OFFLINE extras.
                    intent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);

                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);


                    intent.putExtra("SIGNSAVE", "ONLINEHDBDMSIGN");
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                    intent.putExtra("OFFLINE", "HDBDMONLINE");
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                }
            });


            squence_stepnine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDM_ContainPicture.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);

                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    intent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);

                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);

                    intent.putExtra("SIGNSAVE", "ONLINEHDBDMSIGN");
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                    intent.putExtra("OFFLINE", "HDBDMONLINE");
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                }
            });


            squence_stepten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HD_BDMOccupantSignWithMobno.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);
                    intent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);
                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                    // Steps ten and eleven send the fixed values "OFFLINEHDBDMSIGN" and
                    // "HDBDMOFFLINE" instead of the screen's own extras.
                    intent.putExtra("SIGNSAVE", "OFFLINEHDBDMSIGN");
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                    intent.putExtra("OFFLINE", "HDBDMOFFLINE");
                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                }
            });


            squence_stepelevan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDBDMFinaluploadActivity.this.context, HDBDMSignatureActivity.class);
                    intent.putExtra("RMBDMID", HDBDMFinaluploadActivity.this.rmbdmid);
                    intent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    intent.putExtra("TAGNO", HDBDMFinaluploadActivity.this.tagno);
                    intent.putExtra("DIVISION", HDBDMFinaluploadActivity.this.division);
                    intent.putExtra("USERID", HDBDMFinaluploadActivity.this.userid);
                    intent.putExtra("USERNAME", HDBDMFinaluploadActivity.this.username);
                    intent.putExtra("SIGNSAVE", "OFFLINEHDBDMSIGN");
                    intent.putExtra("ASSETID", HDBDMFinaluploadActivity.this.ccmassetids);
                    intent.putExtra("OFFLINE", "HDBDMOFFLINE");
                    intent.putExtra("RMBDMNO", HDBDMFinaluploadActivity.this.rmbdmno);
                    HDBDMFinaluploadActivity.this.startActivity(intent);
                    HDBDMFinaluploadActivity.this.finish();
                    // Only this step and the back button apply the right-in, left-out slide
                    // animation.
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);


                }
            });
        }
        catch (Exception e)
        {

        }
    }



    /**
     * With several occupant rows the last row's OccupantName wins. With none, OccupemtName stays
     * empty and step ten shows a blank green line.
     */
    private void GetOccupentName() {
        Cursor cursor = myDbHelper.hdbdmoccupantremark(rmbdmid);
        if (cursor.moveToFirst()) {
            do {

                OccupemtName = cursor.getString(cursor
                        .getColumnIndex("OccupantName"));

            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /*
         * Method : Get Total Picture Count
         */
    private void GetAllPictureCount() {

        
        // The attend and contain picture counts are later combined with the WorkorderStat flags,
        // so picture rows alone do not turn a step green.
        String Attend_Picture = "SELECT * from PictureCount where Type='HD_BDM_ATTEND' and  Ids=" + sqlQuote(rmbdmid);
        Attend_PictureCountHdbdm = myDbHelper.commonCount(Attend_Picture);

        String Contain_Picture = "SELECT * from PictureCount where Type='HD_BDM_CONTAIN' and  Ids=" + sqlQuote(rmbdmid);
        Contain_PictureCountHbdm = myDbHelper.commonCount(Contain_Picture);

        String SecEmp = "SELECT * from hdbdmsecondaryemp where StaffID <> " + sqlQuote(rmbdmid);
        SecondaryEmpCount = myDbHelper.commonCount(SecEmp);

        // With LIMIT 1 the query returns at most one row, so this count only tells whether any
        // time-log row exists for the ticket. It decides which table GetHDBDMStandbyTimeDetails
        // sends.
        String SecEnpLogQuery = "select * from hdccmselectedsecondaryemp where "+"ID="+sqlQuote(rmbdmid)+" " +"ORDER BY enddate DESC LIMIT 1";
        Contain_SecondaryEnpLog_CountHdbdm = myDbHelper.commonCount(SecEnpLogQuery);

        String HDBDMRemark = "SELECT * from hdbdmcheckpointdetails where  Remarks <> NULL and ComplaintID = " + sqlQuote(rmbdmid);
        HDBDMCheckoint_RemarkCount = myDbHelper.commonCount(HDBDMRemark);

        // This name-based count is replaced on the upload click by CheckAddPrimaryEmployee, which
        // counts by employee id instead.
        String ENpLog = "select * from hdccmselectedsecondaryemp where employeename="+ sqlQuote(username) + " and ID="+sqlQuote(rmbdmid)+" " +"ORDER BY enddate DESC LIMIT 1";
        Contain_PrimaryEnpLog_CountHdbdm = myDbHelper.commonCount(ENpLog);

        // GetChecckPointStatus adds to HDBDMCheckoint_RemarkCount, so it must run after the
        // assignment above.
        GetChecckPointStatus();

    }

    private void GetChecckPointStatus()
    {
        try
        {
            myDbHelper.open();
            Cursor cursor = myDbHelper.getBDMCheckpointDetsils(rmbdmid);

            // counting starts from the second row
            cursor.moveToFirst();
            if (cursor.moveToNext()) {

                do

                {

                    String Remarks = cursor.getString(cursor
                            .getColumnIndex("Remarks"));

                    // For any non-null Remarks, contains("") is true, so each row from the second
                    // one onward adds one whatever its text. A cursor with one row or none adds
                    // nothing.
                    if(Remarks.contains("")||Remarks.equals(""))
                    {
                        HDBDMCheckoint_RemarkCount=HDBDMCheckoint_RemarkCount+1;
                    }



                } while (cursor.moveToNext());

            }

        } catch (final SQLException e)
        {
            Toast.makeText(context, " Error Message : "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /*
     * Method : Stepper Data
     */

    private void SetStepperSequenceData()
    {

        // Fills the subtitle of each of the eleven steps from local tables and computes the
        // elapsed work time. Everything sits in one try block: the first exception is logged and
        // every step after it keeps its layout text. Because the elapsed-time block comes near the
        // end, an unparsable start time leaves TotalMinutes, Targetduration and step eight unset.
        try
        {
            squence_stepone = (SequenceStep) findViewById(R.id.squence_stepone);
            squence_steptwo = (SequenceStep) findViewById(R.id.squence_steptwo);
            squence_stepthree = (SequenceStep) findViewById( R.id.squence_stepthree);
            squence_stepfour = (SequenceStep) findViewById(R.id.squence_stepfour);
            squence_stepfive = (SequenceStep) findViewById(R.id.squence_stepfive);
            squence_stepsix = (SequenceStep) findViewById(R.id.squence_stepsix);
            squence_stepseven = (SequenceStep) findViewById(R.id.squence_stepseven);
            squence_stepeight= (SequenceStep) findViewById(R.id.squence_stepeight);
            squence_stepnine= (SequenceStep) findViewById(R.id.squence_stepnine);
            squence_stepten= (SequenceStep) findViewById(R.id.squence_stepten);
            squence_stepelevan = (SequenceStep) findViewById(R.id.squence_stepelevan);

            // A step is green only when WorkorderStat has a row with Status '1', Type 'HDBDM',
            // this ticket and that StepName. The attend picture step also needs at least one
            // PictureCount row, so the flag alone or the pictures alone give red.
            String Query="select * from WorkorderStat "+"where StepName = 'ATTEND_PICTURE' " +
                    "and Status ='1'  and Type = 'HDBDM' and WOID ="+sqlQuote(rmbdmid);
            int CheckCount=	myDbHelper.commonCount(Query);
            if(CheckCount > 0 && Attend_PictureCountHdbdm >0)
            {
                step_three_first_string=getColoredSpanned("1.Attend Picture Taken ("+String.valueOf(Attend_PictureCountHdbdm)+")",green_color);
            }
            else
            {
                step_three_first_string=getColoredSpanned("1.No Attend Picture Taken ",red_color);
            }

            squence_stepthree.setSubtitle((Html.fromHtml(step_three_first_string)));


            String Query1 = "select * from WorkorderStat where StepName = 'TEXT_CORRECTIVE_ACTION' "+ "and Status ='1'  and Type = 'HDBDM' and WOID ="+sqlQuote(rmbdmid);
            int CheckCount1=	myDbHelper.commonCount(Query1);
            if(CheckCount1 > 0)
            {
                step_four_first_string=getColoredSpanned("1.Corrective action done ",green_color);
            }
            else
            {
                step_four_first_string=getColoredSpanned("1.Corrective action not-done",red_color);
            }

            String Query2 = "select * from WorkorderStat where StepName = 'TEXT_CARRIED_OUT' "+ "and Status ='1'  and Type = 'HDBDM' and WOID ="+sqlQuote(rmbdmid);
            int CheckCount2=	myDbHelper.commonCount(Query2);
            if(CheckCount2 > 0)
            {
                step_four_second_string=getColoredSpanned("2.Carried out done",green_color);
            }
            else
            {
                step_four_second_string=getColoredSpanned("2.Carried out not-done",red_color);
            }


            // Each fragment ends in <br>, so the observation step shows two lines.
            squence_stepfour.setSubtitle((Html.fromHtml(step_four_first_string+step_four_second_string)));

            int CheckCount3 = myDbHelper.commonCount("select * from hdbdmcheckpointdetails where ComplaintID="+ sqlQuote(rmbdmid));
            Log.i("Checkoint_bdm_all", String.valueOf(CheckCount3));

            // No checkpoint rows gives a red "No Checkpoints". Otherwise the step is green only
            // when no row has CheckStatus 'NOT DONE', empty, or 'NOT ATTENDED'. Example: three
            // rows, one of them 'NOT ATTENDED', give the red "not-completed" line.
            if (CheckCount3 == 0) {
                step_six_first_string = getColoredSpanned(
                        "1. No Checkpoints ", red_color);
                squence_stepsix.setSubtitle((Html
                        .fromHtml(step_six_first_string)));
            }
            else
            {

                String Query6 = "select * from WorkorderStat "+ "where StepName = 'MANDATORY_CHECKPOINT' " + "and Status ='1'  and Type = 'HDBDM' and WOID =" + sqlQuote(rmbdmid);
                myDbHelper.commonCount(Query6);
                String query10 = "select * from hdbdmcheckpointdetails where ComplaintID =" + sqlQuote(rmbdmid) + " and CheckStatus in ('NOT DONE','','NOT ATTENDED')";
                int CheckCount10 = myDbHelper.commonCount(query10);
                Log.i("Checkoint_bdm", String.valueOf(CheckCount10));

                if (CheckCount10 == 0)
                {
                    step_six_first_string = getColoredSpanned(
                            "1.Check point(s) completed ", green_color);
                }

                else
                {
                    step_six_first_string = getColoredSpanned(
                            "1.Check point(s) not-completed ", red_color);
                }


                squence_stepsix.setSubtitle((Html
                        .fromHtml(step_six_first_string)));
            }

            String Query7 = "select * from WorkorderStat "+ "where StepName = 'SELECT_ASSIST_EMP' " +"and Status ='1'  and Type = 'HDBDM' and WOID ="+sqlQuote(rmbdmid);
            myDbHelper.commonCount(Query7);

            // Counts assistants other than the current user whose IsBDM is 'True', so the user's
            // own row from InsertSecEmployee never turns this step green.
            String Query8 = "SELECT * from hdbdmsecondaryemp where StaffID <>" + sqlQuote(userid) + " and  ID=" + sqlQuote(rmbdmid) +" and IsBDM='True'";
            int CheckCount8 = myDbHelper.commonCount(Query8);

            if (String.valueOf(CheckCount8).equals("0")) {
                step_seven_first_string= getColoredSpanned("1.No  Assisted Employee   ", red_color);

            } else {
                step_seven_first_string= getColoredSpanned("1. Assisted Employee Added   ", green_color);
            }
            squence_stepseven.setSubtitle((Html.fromHtml(step_seven_first_string)));


            String Query11 = "select * from WorkorderStat "+ "where StepName = 'CONTAIN_PICTURE' " + "and Status ='1'  and Type = 'HDBDM' and WOID =" + sqlQuote(rmbdmid);
            int CheckCount11=	myDbHelper.commonCount(Query11);
            if(CheckCount11 > 0 && Contain_PictureCountHbdm > 0) {
                step_nine_first_string = getColoredSpanned("1.Contain Picture Taken (" + String.valueOf(Contain_PictureCountHbdm) + ")", green_color);
            }else{
                step_nine_first_string = getColoredSpanned("1. No Contain Picture ", red_color);
            }
            squence_stepnine.setSubtitle((Html.fromHtml(step_nine_first_string)));

            // Step ten shows the occupant name found by GetOccupentName, always in green.
            step_ten_first_string=getColoredSpanned(OccupemtName, green_color);
            squence_stepten.setSubtitle((Html.fromHtml(step_ten_first_string)));

            // step_eight_first_string first carries the technician remark line for step eleven and
            // is reused for step eight's employee-log line at the end, so step eleven's subtitle
            // must be set before that reuse.
            String Query13 = "select * from WorkorderStat "+ "where StepName = 'TECH_REMARK' " + "and Status ='1'  and Type = 'HDBDM' and WOID =" + sqlQuote(rmbdmid);
            int CheckCount13=	myDbHelper.commonCount(Query13);
            if(CheckCount13 > 0)
            {
                step_eight_first_string =getColoredSpanned("1. Technician Remark  ",green_color);
            }
            else
            {
                step_eight_first_string =getColoredSpanned("1. Technician Remark  ",red_color);
            }

            String Query14 = "select * from WorkorderStat "+ "where StepName = 'TECH_SIGN' " + "and Status ='1'  and Type = 'HDBDM' and WOID =" + sqlQuote(rmbdmid);
            int CheckCount14=	myDbHelper.commonCount(Query14);
            if(CheckCount14 > 0) {
                step_eleven_second_string = getColoredSpanned("2. Technician Sign Capture  ", green_color);

            }else{
                step_eleven_second_string = getColoredSpanned("2. Technician Sign not Capture",red_color);
            }
            squence_stepelevan.setSubtitle((Html.fromHtml(step_eight_first_string+step_eleven_second_string)));


            String startTime = "";
            String workorderDate = "";
            // Walks every detail row, so the last row's date, start time and ticket number are
            // used.
            Cursor cursor = myDbHelper.GetHDBDMDetail(rmbdmid);
            if (cursor.moveToFirst()) {
                do {
                    workorderDate = cursor.getString(cursor.getColumnIndex("workorderdate"));
                    String WoStartTime = cursor.getString(cursor.getColumnIndex("starttime"));
                    startTime = WoStartTime;
                    Workorderno = cursor.getString(cursor.getColumnIndex("workorderno"));
                } while (cursor.moveToNext());
                cursor.close();
            }
            // Converts the ticket date from dd/MM/yyyy HH:mm:ss to yyyy-MM-dd HH:mm:ss. If the
            // stored text does not match the input pattern, or no row was found, parsedDate stays
            // null and the subtitle shows the word null.
            String parsedDate = null;
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                java.util.Date date = inputFormat.parse(workorderDate);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                parsedDate = outputFormat.format(date);
            } catch (ParseException e) {
            }


            step_one_first_string = getColoredSpanned("1. Ticket No. : "+Workorderno,green_color);
            step_second_first_string = getColoredSpanned("2. Ticket Date : "+parsedDate,green_color);
            step_third_first_string = getColoredSpanned("3. Start Time : "+startTime,green_color);
            squence_stepone.setSubtitle((Html.fromHtml(step_one_first_string+step_second_first_string+step_third_first_string)));

            try
            {

                // An asset id of "0" means no asset, and tagno keeps the TAGNO extra. Otherwise
                // the last matching assettagno replaces it. A null asset id raises an exception
                // that this inner catch absorbs, so the rest of the summary still runs.
                if(ccmassetids.equalsIgnoreCase("0"))
                {
                }
                else
                {
                    Cursor cursor5 = myDbHelper.TAGNO_FROM_ASSET_USING_ASSETID(ccmassetids);

                    if (cursor5.moveToFirst())
                    {
                        do {
                            tagno = cursor5.getString(cursor5.getColumnIndex("assettagno"));
                        } while (cursor5.moveToNext());
                        cursor5.close();
                    }

                }}

            catch (Exception e)
            {
            }
            String barcode_status = "";
            Cursor cursor7 = myDbHelper.HDCCM_FinalStatus(rmbdmid,"HDBDM","BARCODE_STATUS");

            if (cursor7.moveToFirst()) {
                do {
                    barcode_status = cursor7.getString(cursor7.getColumnIndex("Status"));

                } while (cursor7.moveToNext());

                cursor7.close();

            }
            if (barcode_status.contains("2")) {

                step_two_first_string=getColoredSpanned("(Tag No. :"+tagno+")",green_color);

            } else if (barcode_status.contains("3")) {
                step_two_first_string=getColoredSpanned("(Tag No. :"+tagno+")",green_color);

            }else  {
                step_two_first_string=getColoredSpanned("(Tag No. :"+tagno+")",green_color);

            }

            squence_steptwo.setSubtitle(Html.fromHtml(step_two_first_string));


            // Green when the material query returns any row for the ticket; only the row count is
            // used, not the rows.
            if(myDbHelper.hdbdmmaterialrequested(rmbdmid).getCount() > 0)
            {
                step_five_first_string=getColoredSpanned("1. Material requested ",green_color);

            }
            else
            {
                step_five_first_string=getColoredSpanned("1. Material not-requested ",red_color);
            }
            squence_stepfive.setSubtitle((Html.fromHtml(step_five_first_string)));


            // OverAll Time Calculation
            java.util.Calendar cal = Calendar.getInstance();
            // Elapsed time runs from the ticket's start time, which must be in yyyy-MM-dd
            // HH:mm:ss, to now. An empty or differently formatted start time throws
            // ParseException, which the catch at the end of this method logs.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String sessionendtime = dateFormat.format(cal.getTime());


            Date startDate = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            startDate = simpleDateFormat
                    .parse(startTime);
            String endTime = sessionendtime;
            Date endDate = null;
            SimpleDateFormat simpleDateFormates = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            endDate = simpleDateFormates.parse(endTime);
            // Example: a start 26 hours 3 minutes before now gives 93,780,000 ms, so days = 1,
            // hours = 7,380,000 / 3,600,000 = 2 after removing the whole day, and mins = 1563 mod
            // 60 = 3.
            long difference = endDate.getTime() - startDate.getTime();
            long days = difference / (24 * 60 * 60 * 1000);
            long hours = (difference % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            long mins = (difference / 60000) % 60;
            // TotalMinutes holds the whole elapsed minutes, as the assistants' time rows do. In
            // the example above it is "1563". CheckAddPrimaryEmployee stores this value as it is.
            TotalMinutes = String.valueOf(difference / 60000);

            // Targetduration is days:hours:minutes without padding, "1:2:3" in the example.
            // TotalWrkDuration reads "1D,2Hrs,3Min" and leaves out the day part when days is zero,
            // as in "2Hrs,3Min".
            Targetduration = days + ":" + hours + ":" + mins;

            if (days != 0) {
                TotalWrkDuration = days + "D," + hours + "Hrs," + mins+ "Min";

            }else {
                TotalWrkDuration = hours + "Hrs," + mins+ "Min";
            }
            tv_wrkduration.setText(TotalWrkDuration);
            Log.i("Emplog_bdm", String.valueOf(Contain_SecondaryEnpLog_CountHdbdm));


            // Uses the flag that GetAllPictureCount read when the screen was built, so a time row
            // inserted later by the upload click shows only after the screen is opened again.
            if(Contain_SecondaryEnpLog_CountHdbdm == 0)
            {
                step_eight_first_string =getColoredSpanned("1. Employee log not-added  ",red_color);
            }
            else
            {
                step_eight_first_string =getColoredSpanned("1. Employee log added  ",green_color);
            }
            squence_stepeight.setSubtitle((Html.fromHtml(step_eight_first_string)));

        }
        catch (Exception e)
        {
            Log.i("Error", e.toString());
        }
    }


    /**
     * Wraps the value in single quotes and doubles any quote inside it, so ab'c becomes 'ab''c'. A
     * null value first becomes the text null and is then quoted.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Builds an HTML fragment for Html.fromHtml; the trailing <br> lets several fragments be
     * joined into a multi-line subtitle. Example: ("2.Carried out done", "#008000") gives <font
     * color=#008000>2.Carried out done</font> <br>.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }
    /**
     * Closes the ticket locally. It stores now as the end time, marks the ticket completed,
     * records online or offline completion, and computes the status duration. Every step is inside
     * one try block with an empty catch, so a failure silently stops the remaining steps while
     * earlier database writes stay.
     */
    private void DoCalculateHDBDMWoTotalTime() {

        try {
            // Retrieve the status start time
            Cursor cursor = myDbHelper.starttimeofreport(rmbdmid);

            // The last StartTime row wins. With no rows, statusstarttime keeps its earlier value,
            // which on a fresh screen is empty, and the parse below then fails.
            if (cursor.moveToFirst()) {

                do {

                    String StartTime = cursor.getString(cursor
                            .getColumnIndex("StartTime"));

                    statusstarttime = StartTime;

                } while (cursor.moveToNext());

            }
            cursor.close();
            Calendar calObj = Calendar.getInstance();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // starttime and statusendtime are the same instant; starttime is the value stored as
            // the ticket's end time.
            starttime = df.format(calObj.getTime());
            statusendtime = df1.format(calObj.getTime());
            WoEndTime = statusendtime;

            myDbHelper.hdbdminsertendtime(starttime,rmbdmid);
            myDbHelper.hdbdmstatuscomplted(rmbdmid);



            // Only the "HDBDMOFFLINE" extra triggers the offline update with the user id.
            if (offline.equals("HDBDMOFFLINE"))
                myDbHelper.hdbdmofflineupdate(rmbdmid, userid);

            // The connection is checked again at this moment, so the recorded mode can differ from
            // the route chosen at the click.
            if (CheckInternet()) {
                //for online

                myDbHelper.updateHDBDMModeofCompletion(rmbdmid,"Completed Online");

            } else {
                // for offline
                myDbHelper.updateHDBDMModeofCompletion(rmbdmid,"Completed Offline");
            }


            // Both strings must use yyyy-MM-dd HH:mm:ss; otherwise the parse throws and
            // EmployeeStatusEndTime is skipped.
            Statusstart = df.parse(statusstarttime);
            Statusend = df.parse(statusendtime);

            long difference = Statusend.getTime() - Statusstart.getTime();
            long diffSeconds = difference / 1000 % 60;
            long diffMinutes = difference / (60 * 1000) % 60;
            // Hours are taken modulo 24, so whole days drop out: a difference of 26 h 5 min 9 s
            // gives "2:5:9". No part is zero-padded.
            long diffHours = difference / (60 * 60 * 1000) % 24;
            totaltime = diffHours + ":" + diffMinutes + ":" + diffSeconds;

            myDbHelper.EmployeeStatusEndTime(statusendtime,totaltime, rmbdmid);

        } catch (Exception e)
        {
        }
    }




    /*
     * Method : Initialize  Views
     */
    private void doInitializeViews() {

        upload = (Button) findViewById(R.id.btnUpload);
        bt_back_hdbdm_upload= (Button) findViewById(R.id.bt_back_hdbdm_upload);
        tv_wrkduration   = (TextView) findViewById(R.id.tv_wrkduration);

        // The step bar is display only: all twelve steps are shown as reached and touch is turned
        // off.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(12);
        stepBarView.setReachedStep(12);
        stepBarView.setEnabled(false);


        // These two fill the counts and the occupant name that SetStepperSequenceData reads next
        // in onCreate.
        GetAllPictureCount();
        GetOccupentName();
        AutoSmoothScroll();

        // The on-screen back button returns to the signature screen with all extras plus UPLOAD
        // "HELPDESK_EXECUTION". It is needed because onBackPressed ignores the hardware back key.
        bt_back_hdbdm_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HDBDMFinaluploadActivity.this, HDBDMSignatureActivity.class);
                intent.putExtra("RMBDMID",rmbdmid);
                intent.putExtra("UPLOAD","HELPDESK_EXECUTION");
                intent.putExtra("StaffType","HELPDESK_EXECUTION");
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME",username);
                intent.putExtra("RMBDMNO", rmbdmno);
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("SIGNSAVE", sign);
                intent.putExtra("OFFLINE",offline);
                intent.putExtra("ASSETID",ccmassetids);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });

    }

    public void AutoSmoothScroll() {
        // After 100 ms the step bar container scrolls 1100 pixels to the right, so the last steps
        // are in view.
        final HorizontalScrollView scrollview= (HorizontalScrollView)findViewById(R.id.stepBar3Container);
        scrollview.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       scrollview.smoothScrollBy(1100, 0);
                                   }
                               }
                ,100);

    }




    /*
     * Method : Prepare DB to carry out Db Operation
     */
    private void doPrepareDB() {
        // The adapter is opened here and used for the life of the screen; several methods call
        // open() again before they query.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    /*
     * Method : Get Calling Activity Bundle Values
     */
    private void doGetBundleValues() {
        // Bundle.getString returns null for a missing key, which replaces the empty-string
        // defaults of these fields. With no extras at all every field keeps its default and
        // rmbdmid stays null.
        Bundle _bundle = getIntent().getExtras();
        if (_bundle != null) {

            rmbdmid = _bundle.getString("RMBDMID");

            StaffType = _bundle.getString("StaffType");
            division = _bundle.getString("DIVISION");
            userid = _bundle.getString("USERID");
            username = _bundle.getString("USERNAME");
            uploads = _bundle.getString("UPLOAD");
            rmbdmno = _bundle.getString("RMBDMNO");
            tagno = _bundle.getString("TAGNO");
            sign = _bundle.getString("SIGNSAVE");
            offline =_bundle.getString("OFFLINE");
            ccmassetids =_bundle.getString("ASSETID");
        }
    }

    /*
     * Method : Do Upload The Wo Detail
     */
    private void doUpload() {

        // Uses isConnected, which is stricter than the isConnectedOrConnecting used by
        // CheckInternet. A network that is still connecting passes the earlier checks but ends
        // here with the no-connection toast.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }

        if (networkInfo != null && networkInfo.isConnected()) {
            // Only helpdesk execution staff upload from here
            if (StaffType.equals("HELPDESK_EXECUTION")) {
                // An AsyncTask runs only once, so a new one is created for every upload.
                MyTask_PrepareData myTask_PrepareData = new MyTask_PrepareData();
                myTask_PrepareData.execute();
            }
        } else {
            doDisplayToastMsg("No Internet Connection ");
        }

    }

    /*
     * Method : Background Task (1)Prepare Data
     */
    private class MyTask_PrepareData extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the preparing dialog is showing
            // while the database is read.
            showDialog_PreparingWoData();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            JSONObject jsonObject_HDWoAllDetails = null;
            try {
                // Building the payload and writing the backup run off the UI thread. Failures come
                // back as text starting with "Error_", which onPostExecute tests for instead of an
                // exception.
                jsonObject_HDWoAllDetails = doPrepareTechnician_HDBDMCompletedWo_AllDet();
            } catch (JSONException mJsonExp) {
                return "Error_" + mJsonExp.getMessage();
            }

            try {
                // The backup file is written before the request is sent and deleted only after the
                // server answers "1", so a failed upload leaves the payload on external storage.
                writeToFile(jsonObject_HDWoAllDetails.toString());
            } catch (Exception intExp) {
                return "Error_" + intExp.getMessage();
            }
            return jsonObject_HDWoAllDetails.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The preparing dialog must close before doMakeVolleyJsonRequest opens the uploading
            // one, because both use pDialog.
            dismissDialog();
            if (result.startsWith("Error_")) {
                doDisplayToastMsg(result);
            } else {
                doMakeVolleyJsonRequest(result);
            }
        }
    }
    @Override
    protected void onPause()
    {
        // Dismissing and clearing pDialog here keeps a dialog from staying attached to a paused
        // window. dismissDialog checks for null, so replies that arrive after a pause only skip
        // the dismissal.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        pDialog = null;
        super.onPause();
    }

    private void doDisplayToastMsg(String msg) {
        Toast.makeText(HDBDMFinaluploadActivity.this, msg, Toast.LENGTH_LONG)
                .show();
    }

    /*
     * Method : Show Loading Dialog Box Prepare
     */
    private void showDialog_PreparingWoData() {

        // Not cancelable, so the user cannot close it while the payload is being built.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Retrieving WO All Record's Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /*
     * Method : Show Loading Dialog Box
     */
    private void showDialog() {

        // Same settings as the preparing dialog but with the uploading message. It replaces
        // pDialog, so only one of the two dialogs is tracked at a time.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Uploading Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /*
     * Method : Dismiss the Loading Dialog Box
     */
    private void dismissDialog() {
        // Checks for null because onPause clears pDialog.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /*
     * Method : Prepare Complete Assign WO Details
     */
    private JSONObject doPrepareTechnician_HDBDMCompletedWo_AllDet()
            throws JSONException {

        // Builds the payload in a fixed order. Each helper adds one keyed section to the same
        // JSONObject and returns it: ticket rows, checkpoints, materials, assisting staff, invoice
        // lines, images, employee status, time details, and last SecondaryEmp.
        JSONObject jsonObject_HDWoAllDetails = null;
        jsonObject_HDWoAllDetails = doPrepareHDBDMWo_to_be_upload(doGetHDBDMWoDet_from_hdbdmtable());
        // The ticket-section helper returns a new object unless it throws, so the remaining
        // sections are added whenever no JSONException occurs.
        if (jsonObject_HDWoAllDetails != null) {
            jsonObject_HDWoAllDetails = doPrepareHDBDMWoDetais_to_be_upload(
                    doGetHDBDMWoDet_from_hdbdmcheckpointdetailstable(),
                    jsonObject_HDWoAllDetails);

            jsonObject_HDWoAllDetails = doPrepareHDBDMWoMaterialRequested_to_be_upload(
                    doGetHDBDMWoMatRequested_from_hdmaterialrequestedtable(),
                    jsonObject_HDWoAllDetails);

            jsonObject_HDWoAllDetails = doPrepareHDBDMWoSecEmp_to_be_upload(
                    doGetHDBDMWoSecEmp_from_hdbdmsecondaryemp(),
                    jsonObject_HDWoAllDetails);

            // The invoice lines are added first, and the images section is added to the object
            // that call returns.
            jsonObject_HDWoAllDetails = doPrepareHDBDMWoTechImage_to_be_upload(

                    doPrepareHDBDMWoGeneralInvoice_to_be_upload(
                            doGetHDWBDMoGeneralInvoice_from_hdBdminvoicedettable(), jsonObject_HDWoAllDetails));

            // The nested calls run from the innermost out: employee status, then time details,
            // then SecondaryEmp.
            jsonObject_HDWoAllDetails = SecondaryEmpSeclected(GetHDBDMStandbyTimeDetails(doPrepareEmpStatus_to_be_upload(
                    doGetEmpStatus_from_employeestatus(),jsonObject_HDWoAllDetails)));
        }

        return jsonObject_HDWoAllDetails;
    }



    public JSONObject SecondaryEmpSeclected(JSONObject jsonObject_empstats)
            throws JSONException {

        JSONArray jsonArray_HDBDMWOStandbyTimedetail;
        jsonArray_HDBDMWOStandbyTimedetail = new JSONArray();

        try {

            // The shared BDMStartTime, BDMEndTime and EnggApprovalID fields are refreshed here,
            // before the loop copies them into each entry.
            Cursor cursor = myDbHelper.hdccmsecemployeefinalupload_new(rmbdmid);
            StartEndTime();
            GetTotalSum();

            // Contract and locality come from the private mypref file; missing keys give empty
            // strings.
            String ContaractId  = sharedpreferences.getString("ContractID", "");
            String LocalityID  = sharedpreferences.getString("LocalityID", "");


            int L = cursor.getCount();
            cursor.moveToFirst();

            for (int j = 0; j < L; j++) {
                JSONObject jsonObject_HDBDMWOStandbyTime;
                jsonObject_HDBDMWOStandbyTime = new JSONObject();

                // This pattern writes the month without zero padding, so months below ten come out
                // as one digit, unlike the yyyy-MM-dd pattern used elsewhere.
                String expectedPattern = "yyy-M-dd HH:mm:ss";
                SimpleDateFormat jSimpleDateFormat = new SimpleDateFormat(
                        expectedPattern);
                Date bDate = Calendar.getInstance().getTime();
                String endTimeFromDateFormat = jSimpleDateFormat.format(bDate);

                String enddate = cursor.getString(cursor.getColumnIndex("enddate"));
                String startdate = cursor.getString(cursor.getColumnIndex("startdate"));

                // FromDate starts as now and becomes the row's startdate when that is non-empty.
                // ToDate is the row's enddate, or now when it is empty. Example: a row with a
                // startdate and an enddate of "" is sent from its start to the current time.
                String starttime = endTimeFromDateFormat;
                String endTime = enddate;

                // Missing times fall back to the current time
                if (endTime.equals("")) {
                    Log.i("Come_endbdm", endTimeFromDateFormat);
                    endTime = endTimeFromDateFormat;
                }

                if (!startdate.equals(""))
                {
                    starttime = startdate;
                }

                Log.i("Count_Emp_date_new",endTime);
                jsonObject_HDBDMWOStandbyTime.put("CCMComplaints", cursor.getString(cursor.getColumnIndex("ID")));
                jsonObject_HDBDMWOStandbyTime.put("EmployeeID", cursor.getString(cursor.getColumnIndex("employeeid")));
                jsonObject_HDBDMWOStandbyTime.put("ContractID",ContaractId);
                jsonObject_HDBDMWOStandbyTime.put("LocalityID",LocalityID);
                jsonObject_HDBDMWOStandbyTime.put("FromDate",starttime);
                jsonObject_HDBDMWOStandbyTime.put("ToDate",endTime);
                jsonObject_HDBDMWOStandbyTime.put("TotalHours", cursor.getString(cursor.getColumnIndex("totalminutes")));
                jsonObject_HDBDMWOStandbyTime.put("TargetDuaration", cursor.getString(cursor.getColumnIndex("targetduration")));
                jsonObject_HDBDMWOStandbyTime.put("OverallMin", cursor.getString(cursor.getColumnIndex("OverallMin")));
                jsonObject_HDBDMWOStandbyTime.put("BDMStartTime",BDMStartTime);
                jsonObject_HDBDMWOStandbyTime.put("BDMEndTime",BDMEndTime);
                jsonObject_HDBDMWOStandbyTime.put("EnggApprovalID",EnggApprovalID);
                jsonArray_HDBDMWOStandbyTimedetail.put(jsonObject_HDBDMWOStandbyTime);
                cursor.moveToNext();
            }

            // The array is attached only after every row has succeeded. An exception in any row,
            // such as a null date column, skips this put, and the payload goes out without
            // SecondaryEmp.
            jsonObject_empstats.put("SecondaryEmp", jsonArray_HDBDMWOStandbyTimedetail);
            Log.i("SecondaryEmpSeclected", jsonObject_empstats.toString());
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
     * Sets BDMStartTime from the startdate of the last row of the start query, and BDMEndTime from
     * the enddate of the last row of the end query. With no rows a field keeps its earlier value,
     * which is null before the first upload.
     */
    private void  StartEndTime(){
        // Retrieve start time
        Cursor cursor3 = myDbHelper.hdccmsecemplStartFInalupload(rmbdmid);
        if (cursor3.getCount() > 0) {
            if (cursor3.moveToFirst()) {
                do {
                    BDMStartTime =   cursor3.getString(cursor3
                            .getColumnIndex("startdate"));

                } while (cursor3.moveToNext());
            }
        }
        // Retrieve end time
        Cursor cursor6 = myDbHelper.hdccmsecemplEndFInalupload(rmbdmid);
        if (cursor6.getCount() > 0) {
            if (cursor6.moveToFirst()) {
                do {
                    BDMEndTime =   cursor6.getString(cursor6
                            .getColumnIndex("enddate"));

                } while (cursor6.moveToNext());
            }
        }
    }


    /**
     * Reads the integer Total column of the first row into EnggApprovalID as text; when there are
     * no rows the earlier value stays.
     */
    private void GetTotalSum() {
        Cursor cursor = myDbHelper.Totalsum( rmbdmid);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int Sum =   cursor.getInt(cursor.getColumnIndex("Total"));
                EnggApprovalID = String.valueOf(Sum);
            }
        }
    }





    /*
     * Method : Prepare Complete HD BDM Wo For Detail For Upload
     */
    private JSONObject doPrepareHDBDMWo_to_be_upload(Cursor cursor_hdbdmwo_tbl)
            throws JSONException {
        JSONObject jsonObject = null;
        JSONArray jsonArray_HDWo = null;
        JSONObject jsonObject_HDBDMWo = null;
        int signpresent = 0;
        jsonObject = new JSONObject();
        jsonArray_HDWo = new JSONArray();
        // One entry per row of hdbdmupload for this ticket, placed under
        // JSON_UPLOAD_HDBDMWO_HEADERTAG. An empty cursor still gives the key, with an empty array.
        int L = cursor_hdbdmwo_tbl.getCount();
        cursor_hdbdmwo_tbl.moveToFirst();
        for (int j = 0; j < L; j++) {
            jsonObject_HDBDMWo = new JSONObject();

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_WORKORDERNO,cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("workorderno")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE,cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("complainnature")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_BUILDINGNAME, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("building")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_PRIORITYNAME,cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("periority")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_SPOTNAME, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("spot")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_COMPLAINERNAME, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("complainername")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_CONTACTNUMBER, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("contactnumber")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("bdmid")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_WORKORDERDATE, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("workorderdate")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN,cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("currectiveaction")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_ROOTCAUSE, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("routecause")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_CARRIEDOUT,
                    cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("carriedout")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_STARTTIME, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("starttime")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_ENDTIME,
                    cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("endtime")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_OBSERVATION, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("observation")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_ASSETID, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("assetid")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_STATUS, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("status")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_TECHNICIANID, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("TechnicianID")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK,cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("OccupantRemark")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_ISALERTED, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("IsAlerted")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_LOCALITYID, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("LocalityID")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_CONTRACTID, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("ContractID")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_OCCUPANTNAME, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("OccupantName")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_MOBILENO, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("OccupantMobileNo")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID,cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("OccupantEmailID")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETCONDITION_TAG,cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("AssetCondition")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETSTATUS_TAG,cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("AssetStatus")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_OCCUPANTRATING, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("OccRating")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_ISINVOICED, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("IsInvoiced")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("ReceivedAmount")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_TOTALINVOICEAMT, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("TotalInvoiceAmt")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_LATITUDE, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("latitude")));

            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_LONGITUDE, cursor_hdbdmwo_tbl.getString(cursor_hdbdmwo_tbl.getColumnIndex("longitude")));

            // Updation is sent as "0" for every row, whatever the local value.
            jsonObject_HDBDMWo.put(ServiceURL.JSONHDCCM_UPDATION, "0");
            // The signature list is queried again for each ticket row.
            ArrayList<HDBDMSign> hds = doCollectHDBDMWO_TechOccSign();

            if (hds.size() > 0) {
                for (int i = 0; i < hds.size(); i++) {
                    HDBDMSign hd = hds.get(i);

                    // Signatures are told apart by file name: "_hdbsign.png" fills the technician
                    // fields and "_hdosign.png" fills the occupant fields. A file matching neither
                    // is ignored.
                    if (hd.getSignFilename().contains("_hdbsign.png")) {
                        jsonObject_HDBDMWo.put(
                                ServiceURL.JSONHDBDM_TECHSIGNNAME,
                                hd.getSignFilename());
                        jsonObject_HDBDMWo.put(
                                ServiceURL.JSONHDBDM_TECHSIGNBASE,
                                hd.getSignbase64());
                    } else if (hd.getSignFilename().contains("_hdosign.png")) {
                        jsonObject_HDBDMWo.put(
                                ServiceURL.JSONHDBDM_HDBDMOSIGNNAME,
                                hd.getSignFilename());
                        jsonObject_HDBDMWo.put(
                                ServiceURL.JSONHDBDM_HDBDMOSIGNBASE,
                                hd.getSignbase64());
                        signpresent = 1;
                    }
                }
            }

            // When no occupant signature was found, the occupant name and data are sent as empty
            // strings. The technician fields are simply absent when there is no technician
            // signature.
            if (signpresent == 0) {

                jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_HDBDMOSIGNNAME, "");
                jsonObject_HDBDMWo.put(ServiceURL.JSONHDBDM_HDBDMOSIGNBASE, "");
            }

            jsonArray_HDWo.put(jsonObject_HDBDMWo);
            cursor_hdbdmwo_tbl.moveToNext();
        }

        jsonObject.put(ServiceURL.JSON_UPLOAD_HDBDMWO_HEADERTAG,
                jsonArray_HDWo);

        return jsonObject;
    }

    private Cursor doGetHDBDMWoDet_from_hdbdmtable() {
        return myDbHelper.hdbdmupload(rmbdmid);
    }

    private ArrayList<HDBDMSign> doCollectHDBDMWO_TechOccSign() {
        ArrayList<HDBDMSign> hdbl = new ArrayList<HDBDMSign>();
        Cursor csr = myDbHelper.getBase64Sign_HDBDM_Sign(rmbdmid);
        // On a new cursor moveToNext moves to the first row, and it returns false when there are
        // no rows, so an empty result gives an empty list. moveToFirst then stays on that same
        // first row.
        if (csr.moveToNext()) {
            csr.moveToFirst();
            int L = csr.getCount();
            for (int subj = 0; subj < L; subj++) {
                hdbl.add(new HDBDMSign(csr.getString(csr
                        .getColumnIndex("Signbase")), csr.getString(csr
                        .getColumnIndex("Filename"))));
                csr.moveToNext();
            }
        }
        return hdbl;
    }

    /*
     * Method : Prepare HD BDM Wo CheckPoint Details For Upload
     */
    private JSONObject doPrepareHDBDMWoDetais_to_be_upload(
            Cursor cursor_hdbdmwodet_table, JSONObject jsonObject_HDBDMwo)
            throws JSONException {

        JSONArray jsonArray_HDBDMwoDetails = null;
        JSONObject jsonObject_HDBDMwoDetails = null;
        jsonArray_HDBDMwoDetails = new JSONArray();
        // One entry per checkpoint row for the ticket, placed under
        // JSON_UPLOAD_HDBDMWODETAIL_HEADERTAG.
        int L = cursor_hdbdmwodet_table.getCount();
        cursor_hdbdmwodet_table.moveToFirst();
        for (int j = 0; j < L; j++) {
            jsonObject_HDBDMwoDetails = new JSONObject();
            jsonObject_HDBDMwoDetails.put(
                    ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("ComplaintNo")));
            jsonObject_HDBDMwoDetails.put(
                    ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("CheckPointName")));
            jsonObject_HDBDMwoDetails
                    .put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS,
                            cursor_hdbdmwodet_table
                                    .getString(cursor_hdbdmwodet_table
                                            .getColumnIndex("CheckStatus")));
            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("Remarks")));
            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONCCMCHKPNTDET_VALUE,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("Value")));
            jsonObject_HDBDMwoDetails.put(
                    ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("ComplaintID")));
            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("DetailsID")));
            jsonObject_HDBDMwoDetails
                    .put(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS,
                            cursor_hdbdmwodet_table
                                    .getString(cursor_hdbdmwodet_table
                                            .getColumnIndex("DetailStatus")));
            jsonObject_HDBDMwoDetails.put(
                    ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("SupervisorStatus")));
            jsonObject_HDBDMwoDetails.put(
                    ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("SupervisorRemarks")));
            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("LocalityID")));

            // CheckStatusID becomes "0" when it is the text "null" or empty: "" gives "0" and "4"
            // stays "4".
            String Checkpostatusid =(cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                    .getColumnIndex("CheckStatusID"))).equals("null")?"0" : (cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                    .getColumnIndex("CheckStatusID"))).equalsIgnoreCase("")?"0":cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                    .getColumnIndex("CheckStatusID"));

            jsonObject_HDBDMwoDetails.put(
                    ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID,
                    Checkpostatusid);
            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONCCMCHKPNTDET_UPDATION,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("Updation")));

            jsonArray_HDBDMwoDetails.put(jsonObject_HDBDMwoDetails);
            cursor_hdbdmwodet_table.moveToNext();

        }
        jsonObject_HDBDMwo.put(
                ServiceURL.JSON_UPLOAD_HDBDMWODETAIL_HEADERTAG,
                jsonArray_HDBDMwoDetails);
        return jsonObject_HDBDMwo;
    }

    private Cursor doGetHDBDMWoDet_from_hdbdmcheckpointdetailstable() {
        return myDbHelper.hdbdmcheckpoint(rmbdmid);
    }

    /*
     * Method : Prepare HDBDM WO Material Requested Details For UpLoad
     */
    private JSONObject doPrepareHDBDMWoMaterialRequested_to_be_upload(
            Cursor cursor_hdbdmwomr_tbl, JSONObject jsonobject_hdcbdmwo)
            throws JSONException {
        JSONArray jsonArray_HDBDMwoMR = null;
        JSONObject jsonObject_HDBDMwoMR = null;

        jsonArray_HDBDMwoMR = new JSONArray();
        // Reads the hdbdmmaterialused cursor, not the material query used for the step colour.
        // Each row's ccmid column is sent as the work-order id, and updation is always "0".
        int L = cursor_hdbdmwomr_tbl.getCount();
        cursor_hdbdmwomr_tbl.moveToFirst();
        for (int j = 0; j < L; j++) {
            jsonObject_HDBDMwoMR = new JSONObject();
            jsonObject_HDBDMwoMR.put(
                    ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID,
                    cursor_hdbdmwomr_tbl.getString(cursor_hdbdmwomr_tbl
                            .getColumnIndex("ccmid")));
            jsonObject_HDBDMwoMR.put(
                    ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID,
                    cursor_hdbdmwomr_tbl.getString(cursor_hdbdmwomr_tbl
                            .getColumnIndex("materialid")));
            jsonObject_HDBDMwoMR.put(
                    ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY,
                    cursor_hdbdmwomr_tbl.getString(cursor_hdbdmwomr_tbl
                            .getColumnIndex("quantity")));
            jsonObject_HDBDMwoMR.put(
                    ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY,
                    cursor_hdbdmwomr_tbl.getString(cursor_hdbdmwomr_tbl
                            .getColumnIndex("usedqty")));
            jsonObject_HDBDMwoMR.put(
                    ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION, "0");
            jsonArray_HDBDMwoMR.put(jsonObject_HDBDMwoMR);

            cursor_hdbdmwomr_tbl.moveToNext();

        }
        jsonobject_hdcbdmwo.put(
                ServiceURL.JSON_UPLOAD_HDBDMMATUSE_DHEADERTAG,
                jsonArray_HDBDMwoMR);
        return jsonobject_hdcbdmwo;
    }

    private Cursor doGetHDBDMWoMatRequested_from_hdmaterialrequestedtable() {

        return myDbHelper.hdbdmmaterialused(rmbdmid);
    }

    /*
     * Method : Prepare HD BDM Secondary Emp For Upload
     */
    private JSONObject doPrepareHDBDMWoSecEmp_to_be_upload(
            Cursor cursor_hdbdmwodet_table, JSONObject jsonObject_HDBDMwo)
            throws JSONException {
        JSONArray jsonArray_HDBDMwoDetails = null;
        JSONObject jsonObject_HDBDMwoDetails = null;
        jsonArray_HDBDMwoDetails = new JSONArray();
        // Every hdbdmsecondaryemp row for the ticket is sent, including the current user's row
        // added by InsertSecEmployee; locality is sent blank.
        int L = cursor_hdbdmwodet_table.getCount();
        cursor_hdbdmwodet_table.moveToFirst();

        for (int j = 0; j < L; j++) {
            jsonObject_HDBDMwoDetails = new JSONObject();
            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONHDCCMSECEMP_ID,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("ID")));

            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONHDCCMSECEMP_STAFFID,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("StaffID")));

            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONHDBDMSECEMP_ISBDM,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("IsBDM")));

            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID,
                    "");

            jsonObject_HDBDMwoDetails.put(ServiceURL.JSONHDCCMSECEMP_UPDATION,
                    cursor_hdbdmwodet_table.getString(cursor_hdbdmwodet_table
                            .getColumnIndex("updation")));

            jsonArray_HDBDMwoDetails.put(jsonObject_HDBDMwoDetails);

            cursor_hdbdmwodet_table.moveToNext();

        }
        jsonObject_HDBDMwo.put(ServiceURL.JSON_UPLOAD_HDBDMATTENDEDEMP_DHEADERTAG, jsonArray_HDBDMwoDetails);

        return jsonObject_HDBDMwo;
    }

    private Cursor doGetHDBDMWoSecEmp_from_hdbdmsecondaryemp() {
        return myDbHelper.hdbdmsecemployeeupload(rmbdmid);
    }

    /*
     * Method : Prepare HD BDM Wo General Invoice Details For UpLoad
     */
    private JSONObject doPrepareHDBDMWoGeneralInvoice_to_be_upload(Cursor cursor_hdbdmgennarra, JSONObject jsonObject_hdbdmgennarra) throws JSONException {
        JSONArray jsonArray_HDBDMgennarra = null;
        JSONObject jsonObject_HDBDMgennarra = null;
        jsonArray_HDBDMgennarra = new JSONArray();
        // Sends the invoice narration and amount lines for the ticket. Advancing the cursor before
        // the put does not change the entry, whose values are already copied.
        int L = cursor_hdbdmgennarra.getCount();
        cursor_hdbdmgennarra.moveToFirst();

        for (int j = 0; j < L; j++) {
            jsonObject_HDBDMgennarra = new JSONObject();
            jsonObject_HDBDMgennarra.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_BDMID,cursor_hdbdmgennarra.getString(cursor_hdbdmgennarra.getColumnIndex("Bdmid")));

            jsonObject_HDBDMgennarra.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_NARRATION,cursor_hdbdmgennarra.getString(cursor_hdbdmgennarra.getColumnIndex("Narration")));

            jsonObject_HDBDMgennarra.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_AMOUNT,cursor_hdbdmgennarra.getString(cursor_hdbdmgennarra.getColumnIndex("Amount")));

            jsonObject_HDBDMgennarra.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_UPDATION,"0");

            cursor_hdbdmgennarra.moveToNext();

            jsonArray_HDBDMgennarra.put(jsonObject_HDBDMgennarra);
        }
        jsonObject_hdbdmgennarra.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_DHEADERTAG,jsonArray_HDBDMgennarra);

        return jsonObject_hdbdmgennarra;
    }



    private Cursor doGetHDWBDMoGeneralInvoice_from_hdBdminvoicedettable() {
        return myDbHelper.selecthdInvoiceNarration(rmbdmid);
    }
    /*
     * Method : Prepare HD BDM Wo Technician Images For Upload
     */
    private JSONObject doPrepareHDBDMWoTechImage_to_be_upload(JSONObject jsonobject_tblname) throws JSONException {
        Cursor cursor = null;
        JSONArray jsonArray_HDBDMWOTechImg = null;
        JSONObject jsonObject_HDBDMWOTechImg = null;
        jsonArray_HDBDMWOTechImg = new JSONArray();

        // The three picture types are passed as one quoted SQL list. Each image is sent with the
        // ticket id and type "HDBDM", and the images key is added even when there is no image.
        cursor = myDbHelper.GetAllBase64Img_HDBDM(rmbdmid, " 'HD_BDM_CONTAIN','HD_BDM_ATTEND','HD_BDM' ");
        if (cursor.moveToNext()) {
            cursor.moveToFirst();
            for (int j = 0; j < cursor.getCount(); j++) {
                jsonObject_HDBDMWOTechImg = new JSONObject();
                jsonObject_HDBDMWOTechImg.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HDBASE64TAG,cursor.getString(cursor.getColumnIndex("Imagebasesixtyfour")));

                jsonObject_HDBDMWOTechImg.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HDFILENAMETAG,cursor.getString(cursor.getColumnIndex("Filename")));

                jsonObject_HDBDMWOTechImg.put(ServiceURL.JSONHDCCM_BDMWORKORDERID,rmbdmid);
                jsonObject_HDBDMWOTechImg.put(ServiceURL.JSON_WOTYPE ,"HDBDM");
                cursor.moveToNext();
                jsonArray_HDBDMWOTechImg.put(jsonObject_HDBDMWOTechImg);
            }

            jsonobject_tblname.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HEADERTAG,jsonArray_HDBDMWOTechImg);

            return jsonobject_tblname;
        } else {
            jsonobject_tblname.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HEADERTAG,jsonArray_HDBDMWOTechImg);
            return jsonobject_tblname;
        }
    }

    /*
     * Method : Prepare HD BDM Status Time Details For Upload
     */
    private JSONObject GetHDBDMStandbyTimeDetails(JSONObject jsonObject_ParentDetails) throws JSONException {
        JSONObject jsonObject = null;
        JSONArray StatustimeDetailsArray = null;

        StatustimeDetailsArray = new JSONArray();

        // The branch uses the log flag read when the screen was built. With a time-log row, the
        // standby time rows are sent; otherwise the ticket's own start and end times are sent with
        // its technician id. If the chosen cursor is empty, the status-time key is left out of the
        // payload.
        if (Contain_SecondaryEnpLog_CountHdbdm > 0)
        {
            Cursor csr2 = myDbHelper.getHDCCM_StandbtTime_Deatils(rmbdmid);
            if (csr2.moveToNext())
            {
                csr2.moveToFirst();
                for (int j = 0; j < csr2.getCount(); j++)
                {
                    jsonObject = new JSONObject();
                    jsonObject.put("EmployeeID",csr2.getString(csr2
                            .getColumnIndex("EmployeeID")));
                    jsonObject.put("WOID", csr2.getString(csr2
                            .getColumnIndex("WoID")));
                    jsonObject.put("WOType", csr2.getString(csr2
                            .getColumnIndex("WoType")));
                    jsonObject.put("StartTime", csr2.getString(csr2
                            .getColumnIndex("StartDTime")));
                    jsonObject.put("EndTime", csr2.getString(csr2
                            .getColumnIndex("EndDTime")));
                    jsonObject.put("Remark", "");
                    StatustimeDetailsArray.put(jsonObject);
                    csr2.moveToNext();
                }

                jsonObject_ParentDetails.put(ServiceURL.JSON_HDBDM_STATUSTIME_DETAILS, StatustimeDetailsArray);
            }
        } else {

            Cursor csr2 = myDbHelper.getHDBDM_PrimaryEmpTimeDetail(rmbdmid);
            if (csr2.moveToNext()) {
                csr2.moveToFirst();
                for (int j = 0; j < csr2.getCount(); j++) {
                    jsonObject = new JSONObject();
                    jsonObject.put("EmployeeID", csr2.getString(csr2
                            .getColumnIndex("TechnicianID")));
                    jsonObject.put("WOID", csr2.getString(csr2
                            .getColumnIndex("bdmid")));
                    jsonObject.put("WOType","HDBDM");
                    jsonObject.put("StartTime", csr2.getString(csr2
                            .getColumnIndex("starttime")));
                    jsonObject.put("EndTime", csr2.getString(csr2
                            .getColumnIndex("endtime")));
                    jsonObject.put("Remark", "");
                    StatustimeDetailsArray.put(jsonObject);
                    csr2.moveToNext();
                }

                jsonObject_ParentDetails.put(ServiceURL.JSON_HDBDM_STATUSTIME_DETAILS,StatustimeDetailsArray);
            }
        }
        return jsonObject_ParentDetails;
    }


    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor cursor_emp_status_table, JSONObject jsonObject_bdmwo)
            throws JSONException {
        JSONArray jsonArray_bdmwo = null;
        JSONObject jsonObject_EmpStatus = null;
        jsonArray_bdmwo = new JSONArray();
        // The status query takes no ticket id, so every EmployeeTodayStatus row is sent; doGoBack
        // empties that table after a successful upload.
        int L = cursor_emp_status_table.getCount();

        cursor_emp_status_table.moveToFirst();
        for (int j = 0; j < L; j++) {
            jsonObject_EmpStatus = new JSONObject();
            jsonObject_EmpStatus
                    .put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,
                            cursor_emp_status_table.getString(cursor_emp_status_table
                                    .getColumnIndex("EmployeeID")));
            jsonObject_EmpStatus
                    .put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,
                            cursor_emp_status_table.getString(cursor_emp_status_table
                                    .getColumnIndex("StatusType")));
            jsonObject_EmpStatus
                    .put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,
                            cursor_emp_status_table.getString(cursor_emp_status_table
                                    .getColumnIndex("StartTime")));
            jsonObject_EmpStatus
                    .put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,
                            cursor_emp_status_table.getString(cursor_emp_status_table
                                    .getColumnIndex("EndTime")));
            jsonObject_EmpStatus
                    .put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,
                            cursor_emp_status_table.getString(cursor_emp_status_table
                                    .getColumnIndex("LocalityID")));
            jsonObject_EmpStatus
                    .put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION,"0");
            jsonArray_bdmwo.put(jsonObject_EmpStatus);
            cursor_emp_status_table.moveToNext();
        }
        jsonObject_bdmwo.put(
                ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG,
                jsonArray_bdmwo);
        return jsonObject_bdmwo;
    }

    private Cursor doGetEmpStatus_from_employeestatus() {
        return myDbHelper.empolyeesTodaytatus();
    }

    /*
     * Method : Make Volley Json Request
     */
    private void doMakeVolleyJsonRequest(final String jsonObject_HDWoAllDetails) {
        Log.i("Data", jsonObject_HDWoAllDetails);
        // Opens the uploading dialog in pDialog; both listeners close it.
        showDialog();
        ServiceURL PostTicketDetails = new ServiceURL(this);
        String ticketDetailpost = PostTicketDetails.PostHDBDMWoDetail_ServiceURL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ticketDetailpost, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Success needs an exact "1" after trimming. Any other response keeps the
                        // local rows, the flags and the backup file, so the ticket can be sent again.
                        if (response.trim().equalsIgnoreCase("1")) {
                            dismissDialog();
                            // The upload flag is set before this ticket's HD_BDM picture and
                            // signature rows and the backup file are removed. doGoBack runs last
                            // because it finishes the screen.
                            doUpdateHDBDMWO_isUploadFlag();
                            doDeleteHDWoPicCountRecord();
                            doDeleteHDWoTechOccupantSignRecord();
                            deleteFile();
                            doGoBack();
                        } else {
                            doDisplayToastMsg("Upload Failed!!!  Check Server Log File ");
                            dismissDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error nothing local changes, the same as a reply other than
                // "1".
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
                // getBody uses the platform default charset, which is UTF-8 on Android and matches
                // the declared content type.
                return jsonObject_HDWoAllDetails == null ? null : jsonObject_HDWoAllDetails.getBytes();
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
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }

    /*
     * Method : do Go to previous Activity
     */
    private void doGoBack() {
        try {

            // Empties the whole EmployeeTodayStatus table, not only this ticket's rows.
            myDbHelper.commondelete("delete from EmployeeTodayStatus");

            // Only an UPLOAD extra of "HELPDESK_EXECUTION" leads on to the list screen. Any other
            // value, or a missing one whose comparison throws into the empty catch, leaves the
            // user on this screen.
            if(uploads.equals("HELPDESK_EXECUTION"))
            {
                // Completion is recorded again after the upload. In the offline branch the offline
                // update with the user id is also stamped here.
                myDbHelper.hdbdmstatuscomplted(rmbdmid);

                if(CheckInternet()) {
                    myDbHelper.updateHDBDMModeofCompletion(rmbdmid,"Completed Online");
                }else{
                    myDbHelper.updateHDBDMModeofCompletion(rmbdmid,"Completed Offline");
                    myDbHelper.hdbdmofflineupdate(rmbdmid, userid);
                }
                Toast.makeText(this, "Upload Successfully", Toast.LENGTH_LONG).show();
                Intent i = new Intent(HDBDMFinaluploadActivity.this, HD_BDMSwipeTabAct.class);
                i.putExtra("DIVISION", division);
                i.putExtra("USERID", userid);
                i.putExtra("USERNAME",username);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.left_out, R.anim.right_in);

            }
        } catch (Exception e) {
        }

    }


    private void doDeleteHDWoPicCountRecord() {
        // Only rows of type HD_BDM are removed; the HD_BDM_ATTEND and HD_BDM_CONTAIN counts for
        // the ticket remain.
        String query = "delete from PictureCount where Type = 'HD_BDM' and Ids = "
                + sqlQuote(rmbdmid);
        myDbHelper.commondelete(query);
    }

    private void doDeleteHDWoTechOccupantSignRecord() {
        // Removes this ticket's ppmtechsign rows of type HD_BDM once the server has confirmed the
        // upload.
        String query = "delete from ppmtechsign where Type = 'HD_BDM' and Ids = "
                + sqlQuote(rmbdmid);
        myDbHelper.commondelete(query);

    }

    /*
     * Method : Update HDBDM WO table is upload flag
     */
    private void doUpdateHDBDMWO_isUploadFlag() {
        myDbHelper.updateHDBDM_IsUploadFlag(rmbdmid);
    }


    /**
     * File name example: ticket 77 uploaded by user 5 gives 77_HDBDM_<CurrentDatetime>_5.txt.
     * CurrentDatetime is the 14-digit yyyyMMddHHmmss value fixed in onCreate, so repeated uploads
     * from one screen write to one file.
     */
    public void writeToFile(String data) throws Exception {
        String filenamee = rmbdmid+"_HDBDM_"
                +CurrentDatetime+"_"+userid;
        // java.io.File collapses the doubled slash, so the folder is .../SMARTFM/BACKUP/ONLINEZIP/
        // under external storage.
        String path = Environment.getExternalStorageDirectory()+""
                + "/SMARTFM/" + "/BACKUP/ONLINEZIP/";
        // Make sure the path directory exists.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file =new File(path, filenamee + ".txt");

        // createNewFile does nothing when the file already exists, and FileOutputStream then
        // truncates it, so the file holds only the latest payload.
        file.createNewFile();

        FileOutputStream fileoutputstream = new FileOutputStream(file);
        OutputStreamWriter outputstreamwriter = new OutputStreamWriter(fileoutputstream);
        // OutputStreamWriter uses the platform default charset, and closing it also closes the
        // underlying stream.
        outputstreamwriter.append(data);

        outputstreamwriter.close();


        fileoutputstream.flush();
        fileoutputstream.close();
    }

    public void deleteFile()
    {
        // Must build exactly the name writeToFile used, so rmbdmid, CurrentDatetime and userid
        // must be the same as at the write.
        String filenamee = rmbdmid+"_HDBDM_"
                +CurrentDatetime+"_"+userid;
        String path = Environment.getExternalStorageDirectory()+""
                + "/SMARTFM/" + "/BACKUP/ONLINEZIP/";


        File dir = new File(path,filenamee + ".txt");
        if (dir.exists()) {
            dir.delete();
        }
    }

    /**
     * Asks the server whether the stored session is still valid before completing the ticket
     * online. A reply of "1" completes and uploads the ticket, "0" wipes local data, and any other
     * reply only shows its text.
     */
    private void SendRequest_SessionChecking(String url)
    {
        try
        {
            // progressbar stays up until one of the two listeners fires.
            progressbar=  new ProgressDialog(this);
            progressbar.setMessage("Please wait...");
            progressbar.show();
            StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // "1" means the session is valid, so the standby record is sent and
                            // the ticket is marked completed and uploaded.
                            if (response.trim().equalsIgnoreCase("1"))
                            {
                                Check_Wo_Status();
                                DoCalculateHDBDMWoTotalTime();
                                myDbHelper.hdbdmstatuscomplted(rmbdmid);
                                if (CheckInternet()) {
                                    myDbHelper.updateHDBDMModeofCompletion(rmbdmid,"Completed Online");
                                } else {
                                    myDbHelper.updateHDBDMModeofCompletion(rmbdmid,"Completed Offline");
                                }
                                // This path repeats what CheckCorretiveCarried does online, but
                                // calls doUpload directly and shows no early success toast.
                                doUpload();
                            } else if (response.trim().equalsIgnoreCase("0")) {
                                // A reply of "0" is treated as the session being taken on another
                                // device, as the later toast says: all local data is wiped in the
                                // background and the user is sent to login.
                                Asych_Clear_data as = new Asych_Clear_data();
                                as.execute();

                            } else {
                                // Any other reply text is shown as it is, and the ticket is not
                                // completed.
                                Toast.makeText(getApplicationContext(),response, Toast.LENGTH_SHORT).show();
                            }

                            if (progressbar.isShowing())
                            {

                                progressbar.dismiss();
                            }
                            Log.i("Response", response.toString());
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            String msg;
                            // Error types map to fixed toast messages; on any error the ticket is
                            // neither completed nor uploaded.
                            if (error instanceof NetworkError) {
                                msg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                msg = "The server could not be found. Please try again after some time!!";
                            } else if (error instanceof AuthFailureError) {
                                msg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ParseError) {
                                msg = "Parsing error! Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {
                                msg = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                msg = "Connection TimeOut! Please check your internet connection.";
                            }else{
                                msg = "Unknow Error";
                            }

                            if (progressbar.isShowing())
                            {
                                progressbar.dismiss();
                            }
                            Toast.makeText(getApplicationContext(),msg.toString(),Toast.LENGTH_SHORT).show();
                        }
                    })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // This call creates its own request queue instead of using the shared singleton. The
            // request waits up to 60 seconds and is never retried.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            stringRequest1.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest1);

        }catch(Exception e)
        {
            Log.i("Error",String.valueOf(e.getMessage()));
        }
    }


    /**
     * Runs Clear_data behind its own non-cancelable dialog, separate from the activity's pDialog.
     */
    class Asych_Clear_data extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        @Override
        protected String doInBackground(String... params) {

            // Clear_data runs on the background thread and returns "1" on success or the exception
            // text.
            return Clear_data();
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(HDBDMFinaluploadActivity.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result2) {

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            String result = result2.trim();

            // Only "1" leads to the login screen; otherwise the exception text is shown.
            if (result.equalsIgnoreCase("1")) {

                Toast.makeText(getApplicationContext(),"Your session has been taken  in another deivce.", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(HDBDMFinaluploadActivity.this, LoginActivity_II.class);
                startActivity(intent);
                finish();

            }
            else {
                Toast.makeText(getApplicationContext(),result.toString(), Toast.LENGTH_SHORT).show();


            }
        }
    }

    /**
     * Wipes local files and data in a fixed order: the files of six folders, the Session table,
     * the stored login preferences, then the work tables of every module. The first exception
     * stops the sequence and its text is returned, so earlier deletions are done and later ones
     * are not.
     */
    public String Clear_data()
    {
        String ret="";
        try
        {


            // Only direct children are deleted; File.delete fails on a subfolder that still holds
            // files, so such nested folders remain.
            File dir3 = new File("sdcard/Download/PPMSS");
            if (dir3.isDirectory()) {
                String[] children = dir3.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir3, children[i]).delete();
                }
            }

            File dir5 = new File("sdcard/PPM");
            if (dir5.isDirectory()) {
                String[] children = dir5.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir5, children[i]).delete();
                }
            }

            File dir6 = new File("sdcard/Pictures/PPMPictures");
            if (dir6.isDirectory()) {
                String[] children = dir6.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir6, children[i]).delete();
                }
            }
            File dir7 = new File("sdcard/Pictures/PPMSign");
            if (dir7.isDirectory()) {
                String[] children = dir7.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir7, children[i]).delete();
                }
            }
            File dir8 = new File("sdcard/SMARTFM/OFFLINEZIP");
            if (dir8.isDirectory()) {
                String[] children = dir8.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir8, children[i]).delete();
                }
            }

            File dir9 = new File("sdcard/SMARTFM/ONLINEZIP");
            if (dir9.isDirectory()) {
                String[] children = dir9.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir9, children[i]).delete();
                }
            }

            // Insert_Sharedpreferences_Details receives fixed reset values, and the default
            // preferences lose the login flag, user, division and SessionID, which leaves the app
            // logged out.
            myDbHelper.commondelete("delete from Session");
            myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");
            msharedPreferences.edit().putBoolean("IsUserLogin",false).apply();
            msharedPreferences.edit().putString("sessionUserid","").apply();
            msharedPreferences.edit().putString("sessionUsername","").apply();
            msharedPreferences.edit().putString("division","").apply();
            msharedPreferences.edit().putString("SessionID","").apply();

            // These deletions cover the tables of the other modules as well as the helpdesk
            // breakdown ones.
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

            ret = "1";
        }catch (Exception ex)
        {
            ret = ex.toString();
        }

        return ret;
    }



    /**
     * isConnectedOrConnecting counts a network that is still connecting as online. The result is
     * read fresh on each call, so calls made at different moments can disagree.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivity != null) {
            networkInfo = connectivity.getActiveNetworkInfo();
        }

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Returns true without inflating a menu, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    /**
     * The empty body turns off the hardware back key. The screen can only be left through a step,
     * the back button, or the end of an upload.
     */
    @Override
    public void onBackPressed()
    {
    }
    /**
     * Pairs a signature's base64 data with its file name, whose suffix decides in
     * doPrepareHDBDMWo_to_be_upload whether it is the technician's or the occupant's signature.
     */
    private class HDBDMSign {
        String Signbase64, SignFilename;

        public HDBDMSign(String base64, String path) {
            this.Signbase64 = base64;
            this.SignFilename = path;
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
