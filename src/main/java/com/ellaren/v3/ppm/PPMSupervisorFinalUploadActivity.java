/*
 * Final step of a supervisor's PPM work-order flow: it summarises the job, marks it completed or
 * rejected in the local database, and uploads everything to the server. onCreate reads the
 * work-order context from intent extras. DoInitSequenceData then fills the checkpoint summary, and
 * ShowWODuration computes the elapsed time that the upload button later stores as the end time.
 * Pressing upload records the completion mode and status, then an AsyncTask gathers the supervisor
 * row, its checkpoint details, employee status rows and signatures into one JSON object and writes
 * it to a backup text file. A Volley POST sends that JSON, and only a reply of "1" clears the
 * local sign and picture records, flags the work order as uploaded, deletes the backup and returns
 * to the work-order list. The ppm_id and the CurrentDatetime stamp set in onCreate are shared by
 * every query, file name and deletion, so they must not change between preparing and finishing an
 * upload.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import com.transferwise.sequencelayout.SequenceStep;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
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

public class PPMSupervisorFinalUploadActivity extends Activity {
    /**
     * Opened once in onCreate and shared by the UI thread and the background preparation task.
     */
    DBAdapter myDbHelper;
    private Context context;
    Button upload,bt_back;
    TextView tv_wrkduration;
    /**
     * Filled from the launching intent's extras and passed back unchanged when returning to the
     * signature screen. StaffType selects the final status written on upload, and uploads decides
     * whether doGoBack navigates.
     */
    String username,uploads,division,userid,StaffType="";
    String step_one_first_string="",step_two_first_string="",step_third_first_string,step_four_first_string="";
    SequenceStep  squence_stepone,squence_steptwo,squence_stepthree,squence_stepfour;
    String green_color="#008000",red_color="#FF4081";
    SimpleDateFormat date;
    Calendar calendar;
    /**
     * ShowWODuration sets TotDuration, Temp_Endtime, TotalMinutes and Targetduration during
     * onCreate; if parsing the start time fails, the durations stay empty strings. CurrentDatetime
     * is the stamp in the backup file name, fixed once so writeToFile and deleteFile build the
     * same name.
     */
    String CurrentDatetime="",TotDuration="",TotalMinutes="",Targetduration="",Temp_Endtime = "",ppm_id;
    /**
     * Replaced each time a dialog is shown, so dismissDialog only affects the latest one. onPause
     * dismisses and clears it.
     */
    public ProgressDialog pDialog;
    int TotalCheckPointCount  = 0 ;
    String tagno="",assetid="",sign="",offline="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmsupervisor_final_upload);
        // Keeps the screen on while this summary and upload screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // When the intent has no extras, these fields keep their declared defaults: null for most,
        // empty strings for StaffType, tagno, assetid, sign and offline.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            division = bundle.getString("DIVISION");
            userid = bundle.getString("USERID");
            ppm_id = bundle.getString("ID");
            StaffType = bundle.getString("StaffType");
            username = bundle.getString("USERNAME");
            uploads = bundle.getString("UPLOAD");
            tagno = bundle.getString("TAGNO");
            assetid = bundle.getString("ASSETID");
            sign = bundle.getString("SIGNSAVE");
            offline = bundle.getString("OFFLINE");
        }
        // Captured once per screen, so every backup file name built later uses the same stamp.
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        CurrentDatetime = date.format(calendar.getTime());
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepper_ppmbarcode);
        // Shows the step bar at its fifth step and disables it, so it acts only as a progress
        // indicator.
        stepBarView.setAllowTouchStepTo(5);
        stepBarView.setReachedStep(5);
        stepBarView.setEnabled(false);
        upload = (Button) findViewById(R.id.btnUpload);
        bt_back = (Button)findViewById(R.id.bt_back);
        squence_stepone = (SequenceStep)findViewById(R.id.squence_stepone);
        squence_steptwo = (SequenceStep)findViewById(R.id.squence_steptwo);
        squence_stepthree = (SequenceStep)findViewById(R.id.squence_stepthree);
        squence_stepfour = (SequenceStep)findViewById(R.id.squence_stepfour);
        tv_wrkduration = (TextView)findViewById(R.id.tv_wrkduration);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Records whether the job finished online or offline. A network that is still
                    // connecting counts as online here, whereas doUpload requires an established
                    // connection before it sends anything.
                    if (CheckInternet()) {
                        myDbHelper.updatePPMSupervisorModeofCompletion(ppm_id, "Completed Online");
                        // Temp_Endtime and TotDuration were computed when the screen was created,
                        // so the stored end time is when this screen opened, not when the button
                        // was pressed.
                        myDbHelper.EmployeeStatusEndTime(Temp_Endtime, TotDuration, ppm_id);
                    }
                    else {
                        myDbHelper.updatePPMSupervisorModeofCompletion(ppm_id, "Completed Offline");
                        myDbHelper.EmployeeStatusEndTime(Temp_Endtime, TotDuration, ppm_id);
                    }
                    // StaffType "2" closes the work order and "reject" rejects it. Any other value
                    // leaves the supervisor status unchanged but still uploads.
                    if(StaffType.equalsIgnoreCase("2")){
                        myDbHelper.ppmsupevisorstatuscomplted("closed",ppm_id,"completed");
                    }
                    else if(StaffType.equalsIgnoreCase("reject")){
                        myDbHelper.ppmsupevisorstatuscomplted("reject",ppm_id,"rejected");
                    }
                    // The local updates above are written before the upload starts, so they
                    // persist even if the upload later fails or is refused.
                    doUpload();
                } catch (Exception e) {
                    // Any exception in the steps above is only logged, and the upload is then not
                    // attempted.
                    Log.i("Error",e.toString());
                }
            }

        });
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the signature screen with the same context extras and UPLOAD forced
                // to "2", the value doGoBack later needs to navigate to the work-order list.
                Intent intent = new Intent(context,PPMSupervisorSignatureActivity.class);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("ID", ppm_id);
                intent.putExtra("USERNAME", username);
                intent.putExtra("UPLOAD",  "2");
                intent.putExtra("StaffType",  StaffType);
                intent.putExtra("TAGNO",  tagno);
                intent.putExtra("ASSETID",  assetid );
                intent.putExtra("SIGNSAVE",  sign);
                intent.putExtra("OFFLINE",  offline);
                startActivity(intent);
                finish();
            }
        });
        // Both run after all views are bound, because they use the sequence step views.
        StepperClickEvent();
        DoInitSequenceData();
    }

    private void DoInitSequenceData() {
        // Counts all supervisor detail rows for this work order. quotedPpmId keeps the id a quoted
        // SQL literal.
        TotalCheckPointCount = myDbHelper.commonCount("select * from ppmsupervisordetails "
                        + "where ppmid = "+quotedPpmId());
        // With 5 rows this gives "<font color=#008000>Total Check point(s) : 5</font> <br>", which
        // Html.fromHtml renders in green.
        step_two_first_string = getColoredSpanned("Total Check point(s)" + " : "+TotalCheckPointCount, green_color);
        squence_steptwo.setSubtitle(Html.fromHtml(step_two_first_string));
        // Rows whose pointno is '2' are treated as checkpoints not yet completed. SQLite accepts
        // == as equality.
        int SelectedCheckpointCount =
                myDbHelper.commonCount("select * from ppmsupervisordetails "
                        + "where  ppmid ="+quotedPpmId()+"  and (pointno =='"+2+"')");
        int SAllCheckpointCount =
                myDbHelper.commonCount("select * from ppmsupervisordetails "
                        + "where  ppmid ="+quotedPpmId());
        Log.i("SelectedCheck_statud",String.valueOf(SelectedCheckpointCount));
        Log.i("SelectedCheck_statud",String.valueOf(SAllCheckpointCount));
        // With 2 such rows out of 5, the subtitle reads in red "1. Check point(s) not  completed
        // (2 / 5 )", with the double space the concatenation produces. With none, it reads in
        // green "(5 / 5 )".
        if (SelectedCheckpointCount > 0) {
            step_third_first_string = getColoredSpanned("1. Check point(s) not " + " completed" + " ("+SelectedCheckpointCount+" / "+SAllCheckpointCount+" )", red_color);
        } else {
            step_third_first_string = getColoredSpanned("1. Check point(s)"+" completed" + " ("+SAllCheckpointCount+" / "+SAllCheckpointCount+" )", green_color);
        }
        squence_stepthree.setSubtitle(Html.fromHtml(step_third_first_string));
        // Runs after both subtitles are set, so they appear even if the start time cannot be
        // parsed.
        ShowWODuration();
    }

    private void ShowWODuration() {
        try {
            String start_time = "";
            Cursor cur = myDbHelper.GetppmSupervisorDetail(ppm_id);
            // If several rows come back, the loop keeps the starttimewo of the last one.
            try {
                if (cur.moveToFirst()) {
                    do {
                        start_time = cur.getString(cur.getColumnIndex("starttimewo"));
                    } while (cur.moveToNext());
                }
            } catch (Exception e) {
                Log.i("Total",e.toString());
            } finally {
                // Closed even when reading a column fails; such a failure leaves start_time empty.
                cur.close();
            }
            Log.i("Total",start_time+"No data");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time, formatted in the same pattern the stored start time must use,
            // becomes the end time reused by the upload button.
            Temp_Endtime = df.format(c.getTime());
            Date d1 = null;
            Date d2 = null;
            // An empty or differently formatted start time throws ParseException here.
            // Temp_Endtime is already set, but the durations stay empty and the text view is not
            // updated.
            d1 = df.parse(start_time);
            d2 = df.parse(Temp_Endtime);
            // A difference of 93,780,000 ms gives 1 day (86,400,000), 2 hours (7,200,000) and 3
            // minutes (180,000). Seconds are computed but not shown.
            long diff = d2.getTime() - d1.getTime();
            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            TotalMinutes = String.valueOf(diffMinutes);
            // Targetduration is days:hours:minutes and TotalMinutes is only the minute remainder,
            // so the example above gives "1:2:3" and "3".
            Targetduration = diffDays + ":" + diffHours + ":"
                    + diffMinutes;
            // The day part is shown only when at least one full day has passed, for example
            // "2Hrs,3Min" versus "1D,2Hrs,3Min".
            if (diffDays == 0) {
                TotDuration = diffHours + "Hrs," + diffMinutes + "Min";

            } else {
                TotDuration = diffDays + "D," + diffHours + "Hrs," + diffMinutes + "Min";

            }
            tv_wrkduration.setText(TotDuration);
        } catch (ParseException e) {
            Log.i("Total",e.toString());

        }

    }


    /**
     * sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so an id of
     * 15 becomes '15'. A null id becomes the literal 'null'.
     */
    private String quotedPpmId() {
        return DatabaseUtils.sqlEscapeString(String.valueOf(ppm_id));
    }

    /**
     * For example, ("Done", "#FF4081") returns "<font color=#FF4081>Done</font> <br>", a fragment
     * meant for Html.fromHtml.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }
    /**
     * Only the fourth step reacts to taps; the first three get empty listeners.
     */
    private void StepperClickEvent() {
        try {
            squence_stepone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            squence_steptwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            squence_stepthree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            squence_stepfour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same navigation as the back button: back to the signature screen with UPLOAD
                    // set to "2".
                    Intent intent = new Intent(context,PPMSupervisorSignatureActivity.class);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("ID", ppm_id);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("UPLOAD",  "2");
                    intent.putExtra("StaffType", StaffType );
                    intent.putExtra("TAGNO",  tagno);
                    intent.putExtra("ASSETID",  assetid );
                    intent.putExtra("SIGNSAVE",  sign);
                    intent.putExtra("OFFLINE",  offline);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system back action is ignored, so this screen is left only through the back button, the
     * fourth step or a successful upload.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Checks connectivity again at send time. Without a connected network, only a toast is shown,
     * and the local status changes made by the click stay in place.
     */
    private void doUpload() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo != null && networkInfo.isConnected()) {
            MyTask_PrepareData wots = new MyTask_PrepareData();
            wots.execute();
        } else {
            doDisplayToastMsg("No Internet Connection ");
        }
    }

    /**
     * Dismissing here keeps the dialog from outliving the window when the activity pauses.
     * Clearing the field lets dismissDialog skip it later.
     */
    @Override
    protected void onPause() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        super.onPause();
    }

    private void doDisplayToastMsg(String msg) {
        Toast.makeText(PPMSupervisorFinalUploadActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the upload JSON off the UI thread, then hands it to Volley from onPostExecute.
     * Failures are returned as strings starting with "Error_" rather than thrown, so onPostExecute
     * can tell them apart from the JSON text.
     */
    private class MyTask_PrepareData extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Shown before the background work starts; the dialog is not cancelable, so the user
            // waits for preparation to finish.
            showDialog_PreparingWoData();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject jsonObj_technicianWOAllDet;
            try {
                jsonObj_technicianWOAllDet = doPrepareTechnician_PPMSupervisorCompletedWo_AllDet();
            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }

            try {
                // The JSON is saved to a backup file before sending; if writing fails, nothing is
                // uploaded.
                writeToFile(jsonObj_technicianWOAllDet.toString());
            } catch (Exception e) {
                return "Error_" + e.getMessage();
            }

            return jsonObj_technicianWOAllDet.toString();
        }

        @Override
        protected void onPostExecute(String strTemp) {
            super.onPostExecute(strTemp);
            // The preparing dialog is closed before doMakeVolleyJsonRequest opens the uploading
            // one.
            dismissDialog();
            // A JSON object's text begins with a brace, so only the error strings above carry this
            // prefix.
            if (strTemp.startsWith("Error_")) {
                doDisplayToastMsg(strTemp);
            } else {
                doMakeVolleyJsonRequest(strTemp);
            }
        }


    }

    /**
     * Same settings as showDialog apart from the message; both replace pDialog.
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

    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }

    /**
     * Builds the payload in a fixed order: supervisor rows form the root object, then the detail,
     * employee status and signature arrays are added to it under their header keys. Each cursor is
     * closed in a finally block even if building its part throws. The supervisor step always
     * returns an object or throws, so the later sections are added whenever it succeeds.
     */
    private JSONObject doPrepareTechnician_PPMSupervisorCompletedWo_AllDet() throws JSONException {

        JSONObject jsonObj_technicianWOAllDet;
        Cursor cursor_supervisor = doGetPPMSupervisor_from_ppmsupervisor();
        try {
            jsonObj_technicianWOAllDet = doPreparePPMSupervisor_to_be_upload(cursor_supervisor);
        } finally {
            cursor_supervisor.close();
        }

        if (jsonObj_technicianWOAllDet != null) {
            Cursor cursor_detail = doGetPPMSupervisorDet_from_ppmsupervisordettable();
            try {
                jsonObj_technicianWOAllDet = doPreparePPMSupervisorDet_to_be_upload(
                        cursor_detail, jsonObj_technicianWOAllDet);
            } finally {
                cursor_detail.close();
            }

            Cursor cursor_empStatus = doGetEmpStatus_from_employeestatus();
            try {
                jsonObj_technicianWOAllDet = doPrepareEmpStatus_to_be_upload(cursor_empStatus,
                        jsonObj_technicianWOAllDet);
            } finally {
                cursor_empStatus.close();
            }

            Cursor cursor_sign = doGetEmpSignDetails();
            try {
                jsonObj_technicianWOAllDet = doPrepareEmpSignUpload(cursor_sign, jsonObj_technicianWOAllDet);
            } finally {
                cursor_sign.close();
            }

        }

        return jsonObj_technicianWOAllDet;

    }

    /**
     * Adds every ppmtechsign row of type PPM_SUPERVISOR as a filename and base64 pair. Unlike the
     * other builders, it catches JSONException itself and returns the object as it stands, so a
     * failure here leaves the sign array out without stopping the upload.
     */
    private JSONObject doPrepareEmpSignUpload(Cursor cursor_empStatus, JSONObject jsonEmpStatus)
    {

        try
        {
            JSONArray jsonEmpStatusArray = new JSONArray();
            // With no rows the loop runs zero times, and an empty array is still added.
            cursor_empStatus.moveToFirst();
            for (int i = 0; i < cursor_empStatus.getCount(); i++)
            {
                JSONObject jsonEmpStatusObject = new JSONObject();
                jsonEmpStatusObject.put(ServiceURL.JSONHDCCM_PPMSUPERSIGNNAME,
                        cursor_empStatus.getString(cursor_empStatus.getColumnIndex("Filename")));
                jsonEmpStatusObject.put(ServiceURL.JSONHDCCM_PPMSUPERSIGNBASE,
                        cursor_empStatus.getString(cursor_empStatus
                                .getColumnIndex("Signbase")));
                jsonEmpStatusArray.put(jsonEmpStatusObject);
                cursor_empStatus.moveToNext();
            }
            jsonEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGNBASE, jsonEmpStatusArray);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonEmpStatus;
    }
    /**
     * Creates the root object with one JSON entry per supervisor row under
     * JSONHEADER_PPMSUPERVISOR. The cursor column Staff is sent under the key staff; the other
     * keys match their column names.
     */
    private JSONObject doPreparePPMSupervisor_to_be_upload(Cursor cursor_techCompletedWo) throws JSONException {

        JSONObject jsonObj_technicianWOAllDet = new JSONObject();
        JSONArray jsonObjPPMSupervisorWO = new JSONArray();

        cursor_techCompletedWo.moveToFirst();
        for (int i = 0; i < cursor_techCompletedWo.getCount(); i++) {
            JSONObject jsonTechnicianWO = new JSONObject();
            jsonTechnicianWO.put("ppmid",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("ppmid")));
            jsonTechnicianWO.put("workorderno",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("workorderno")));
            jsonTechnicianWO.put("status",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("status")));
            jsonTechnicianWO.put("supervisorstatus",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("supervisorstatus")));
            jsonTechnicianWO.put("Number",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("Number")));
            jsonTechnicianWO.put("staff",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("Staff")));
            jsonTechnicianWO.put("building",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("building")));
            jsonTechnicianWO.put("starttime",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("starttime")));
            jsonTechnicianWO.put("endtime",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("endtime")));
            jsonTechnicianWO.put("date",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("date")));
            jsonTechnicianWO.put("assetid",
                    cursor_techCompletedWo.getString(cursor_techCompletedWo.getColumnIndex("assetid")));
            jsonTechnicianWO.put("LocalityID",
                    cursor_techCompletedWo.getString(
                            cursor_techCompletedWo.getColumnIndex("LocalityID")));
            jsonTechnicianWO.put("remark",
                    cursor_techCompletedWo.getString(
                            cursor_techCompletedWo.getColumnIndex("remark")));
            // The sign table is queried again for each supervisor row. Each sign whose file name
            // contains supersign.png is written onto the row; if several match, the last one wins
            // because put replaces the earlier value.
            ArrayList<PPMSuperSign> al_techPresentOccSign = doCollectPPMSuper_TechOccSign();
            if (al_techPresentOccSign.size() > 0) {
                for (int no_of_sign = 0; no_of_sign < al_techPresentOccSign.size(); no_of_sign++) {
                    PPMSuperSign ppmSign = al_techPresentOccSign.get(no_of_sign);
                    if (ppmSign.getSignFilename().contains("supersign.png")) {
                        jsonTechnicianWO.put(ServiceURL.JSONHDCCM_PPMSUPERSIGNNAME,
                                ppmSign.getSignFilename());
                        jsonTechnicianWO.put(ServiceURL.JSONHDCCM_PPMSUPERSIGNBASE,
                                ppmSign.getSignbase64());
                    }
                }
            }

            jsonObjPPMSupervisorWO.put(jsonTechnicianWO);
            cursor_techCompletedWo.moveToNext();
        }

        jsonObj_technicianWOAllDet.put(ServiceURL.JSONHEADER_PPMSUPERVISOR, jsonObjPPMSupervisorWO);

        return jsonObj_technicianWOAllDet;

    }

    private Cursor doGetPPMSupervisor_from_ppmsupervisor()
    {
        return myDbHelper.supervisorppm(ppm_id);
    }

    /**
     * Holds one signature row as its base64 text and its file name.
     */
    private class PPMSuperSign {
        String Signbase64;
        String SignFilename;

        public PPMSuperSign(String Signbase64, String SignFilename) {
            this.Signbase64 = Signbase64;
            this.SignFilename = SignFilename;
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
     * Returns an empty list when the query finds no rows; the cursor is closed in every case.
     */
    private ArrayList<PPMSuperSign> doCollectPPMSuper_TechOccSign()
    {
        ArrayList<PPMSuperSign> al_techPresentOccSize = new ArrayList<PPMSuperSign>();
        Cursor cursor_occeSign = myDbHelper.getBase64Sign_from_ppmtechsign_table(ppm_id, "PPM_SUPERVISOR");
        try {
            // On a fresh cursor, moveToNext lands on the first row, so this is true only if a row
            // exists. moveToFirst then restarts the loop from that row.
            if (cursor_occeSign.moveToNext())
            {
                cursor_occeSign.moveToFirst();
                for (int i = 0; i < cursor_occeSign.getCount(); i++)
                {
                    al_techPresentOccSize.add(new PPMSuperSign(cursor_occeSign.getString(cursor_occeSign.getColumnIndex("Signbase")),
                            cursor_occeSign.getString(cursor_occeSign.getColumnIndex("Filename"))));
                    cursor_occeSign.moveToNext();
                }
                return al_techPresentOccSize;
            }
            return al_techPresentOccSize;
        } finally {
            cursor_occeSign.close();
        }
    }

    /**
     * Adds one object per checkpoint detail row under JSONHEADER_PPMSUPERVISORDETAIL and returns
     * the same object it was given.
     */
    private JSONObject doPreparePPMSupervisorDet_to_be_upload(Cursor cursor_techCompletedWoDet,
                                                       JSONObject jsonObj_mainJsonObject) throws JSONException
    {

        JSONArray jsonTaskStatusArray = new JSONArray();
        cursor_techCompletedWoDet.moveToFirst();
        for (int i = 0; i < cursor_techCompletedWoDet.getCount(); i++)
        {
            JSONObject jsonTaskStatusObject = new JSONObject();
            jsonTaskStatusObject.put("ppmid",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("ppmid")));
            jsonTaskStatusObject.put("detailsid",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("detailsid")));
            jsonTaskStatusObject.put("supervisorremarks",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("supervisorremarks")));
            jsonTaskStatusObject.put("supervisorstatus",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("supervisorstatus")));
            // Single quotes are removed from the technician remark before it is sent.
            jsonTaskStatusObject.put("techremark",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("techremark")).replaceAll("'", ""));
            // pointno is sent as "0" when the column holds the text "null" or is empty; a value
            // such as "3" is sent as it is.
            jsonTaskStatusObject.put("pointno",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("pointno")).equals("null") ? "0" :
                        cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("pointno")).equalsIgnoreCase("") ? "0" :
                        cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("pointno")));
            jsonTaskStatusObject.put("techstatus",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("techstatus")));
            jsonTaskStatusObject.put("checkpoints",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("checkpoint")));
            jsonTaskStatusObject.put("checkpoints",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("checkstatusid")));
            jsonTaskStatusObject.put("Updation",
                    cursor_techCompletedWoDet.getString(cursor_techCompletedWoDet.getColumnIndex("updation")));

            jsonTaskStatusArray.put(jsonTaskStatusObject);
            cursor_techCompletedWoDet.moveToNext();
        }

        jsonObj_mainJsonObject.put(ServiceURL.JSONHEADER_PPMSUPERVISORDETAIL, jsonTaskStatusArray);

        return jsonObj_mainJsonObject;
    }

    private Cursor doGetPPMSupervisorDet_from_ppmsupervisordettable() {
        return myDbHelper.supervisordetail(ppm_id);
    }

    /**
     * Adds one object per row of the employee status cursor under
     * JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, each with the updation field fixed to "0".
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor cursor_empStatus,
                                                       JSONObject jsonEmpStatus) throws JSONException {

        JSONArray jsonEmpStatusArray = new JSONArray();
        cursor_empStatus.moveToFirst();
        for (int i = 0; i < cursor_empStatus.getCount(); i++) {
            JSONObject jsonEmpStatusObject = new JSONObject();
            jsonEmpStatusObject.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,
                    cursor_empStatus.getString(cursor_empStatus.getColumnIndex("EmployeeID")));
            jsonEmpStatusObject.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,
                    cursor_empStatus.getString(cursor_empStatus.getColumnIndex("StatusType")));
            jsonEmpStatusObject.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,
                    cursor_empStatus.getString(cursor_empStatus.getColumnIndex("StartTime")));
            jsonEmpStatusObject.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,
                    cursor_empStatus.getString(cursor_empStatus.getColumnIndex("EndTime")));
            jsonEmpStatusObject.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,
                    cursor_empStatus.getString(cursor_empStatus
                            .getColumnIndex("LocalityID")));
            jsonEmpStatusObject.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");

            jsonEmpStatusArray.put(jsonEmpStatusObject);
            cursor_empStatus.moveToNext();
        }
        jsonEmpStatus.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, jsonEmpStatusArray);

        return jsonEmpStatus;
    }

    /**
     * No ppm_id is passed, so the rows sent are whatever empolyeesTodaytatus returns. doGoBack
     * later empties EmployeeTodayStatus after a successful upload.
     */
    private Cursor doGetEmpStatus_from_employeestatus()
    {
        return myDbHelper.empolyeesTodaytatus();
    }

    /**
     * Same query that doCollectPPMSuper_TechOccSign runs; here it feeds the separate signature
     * array.
     */
    private Cursor doGetEmpSignDetails() {
        return myDbHelper.getBase64Sign_from_ppmtechsign_table(ppm_id, "PPM_SUPERVISOR");
    }

    /**
     * Posts the prepared JSON text as the raw request body. Only a trimmed reply of "1", compared
     * ignoring case, counts as success.
     */
    private void doMakeVolleyJsonRequest(final String jsonObject_PPMWoAllDetails) {
        Log.i("JOSN",jsonObject_PPMWoAllDetails.toString());
        showDialog();
        String url = new ServiceURL(this).PostPPMSupervisorWO_Details();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        Log.i("Response",response.toString());

                        // On success the cleanup order is: picture counts and sign rows for this
                        // work order, the upload flag, the backup file, then navigation. Any other
                        // reply keeps all local records and the backup file and shows the reply
                        // text.
                        if (response.trim().equalsIgnoreCase("1")) {
                            doDeletePPMSupervisorPicCountRecord();
                            doDeletePPMSupervisorTechOccupantSignRecord();
                            doUpdatePPMSUPERVISORWO_isUploadFlag();
                            deleteFile();
                            doGoBack();
                        } else {
                            doDisplayToastMsg("Upload Failed!!!  Check Server Log File " + response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Maps Volley's error type to a message; error types not listed keep the generic
                // text. The branches are checked in order, so a subclass of an earlier type gets
                // that earlier message.
                String message = "Unknow Error";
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
                }
                doDisplayToastMsg(message.toString());
                // A failed send keeps the local records and the backup file, so the data stays on
                // the device.
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the content type declared below.
                return jsonObject_PPMWoAllDetails == null ? null : jsonObject_PPMWoAllDetails.getBytes();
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

        // Queued on the shared Volley queue; Volley delivers the listeners above on the main
        // thread.
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }
    /**
     * Clears every EmployeeTodayStatus row, then opens the work-order list only when UPLOAD was
     * "2". Otherwise the activity stays open after the upload.
     */
    private void doGoBack() {
        myDbHelper.commondelete("delete from EmployeeTodayStatus");
        if (uploads.equals("2")) {
            Intent intent = new Intent(PPMSupervisorFinalUploadActivity.this,
                    PPMSupervisorworkorder.class);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.left_out, R.anim.right_in);

        }
    }

    /**
     * Removes this work order's PPM_SUPERVISOR picture count rows, comparing Ids with the quoted
     * id literal.
     */
    private void doDeletePPMSupervisorPicCountRecord() {
        String DeleteSignQuery = "delete from PictureCount"
                + " where Type = 'PPM_SUPERVISOR' and Ids = " + quotedPpmId();
        myDbHelper.commondelete(DeleteSignQuery);
    }

    /**
     * Deletes the signature rows that were just uploaded, so they are not sent again with a later
     * upload.
     */
    private void doDeletePPMSupervisorTechOccupantSignRecord() {
        String DeleteSignQuery = "delete from ppmtechsign"
                + " where Type = 'PPM_SUPERVISOR' and Ids = " + quotedPpmId();
        myDbHelper.commondelete(DeleteSignQuery);
    }

    private void  doUpdatePPMSUPERVISORWO_isUploadFlag() {
        myDbHelper.updatePPMSupervisor_IsUploadFlag(ppm_id);
    }

    /**
     * Writes the JSON to <ppm_id>_PPM_SUPERVISOR_<CurrentDatetime>_<userid>.txt under
     * SMARTFM/BACKUP/ONLINEZIP on external storage. For ppm_id 15 and userid 7, the name starts
     * 15_PPM_SUPERVISOR_ and ends _7.txt. Any I/O failure is thrown to doInBackground, which turns
     * it into an Error_ message.
     */
    public void writeToFile(String data) throws Exception {
            String FileName = ppm_id + "_PPM_SUPERVISOR_" + CurrentDatetime + "_" + userid;
            String path = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/ONLINEZIP/";
            File dir = new File(path);
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // shows up when the file is created.
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(path, FileName + ".txt");
            // createNewFile does nothing if the file already exists; the stream then overwrites it
            // from the start.
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);   //access the file using the method append()
            try {
                myOutWriter.append(data);
                // Closing the writer flushes its buffer into the stream; fOut is still closed in
                // finally if append throws.
                myOutWriter.close();
            } finally {
                fOut.close();
            }
    }


    /**
     * Rebuilds the exact name writeToFile used from the same fields, so only this upload's backup
     * is removed.
     */
    public void deleteFile() {
        String FileName = ppm_id + "_PPM_SUPERVISOR_" + CurrentDatetime + "_" + userid;
        String mPath = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/ONLINEZIP/";
        File rep = new File(mPath, FileName + ".txt");
        if(rep.exists()) {
            rep.delete();
        }
    }

    /**
     * Counts a network that is only connecting as available. Its result sets the online or offline
     * completion mode.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
