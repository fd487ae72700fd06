/*
 * Shows the last screen of an RM BDM ticket. It reads the ticket's saved progress from the local
 * database through DBAdapter and turns it into colored summary lines on ten SequenceStep views;
 * tapping a step opens the screen for that step. The upload button records the end time and total
 * time, then either completes the ticket offline or, when a session ID is stored, asks the server
 * to validate it first. On a valid session a background task builds one JSON document from several
 * tables, saves it as a backup text file and POSTs it with Volley. A server reply of "1" marks the
 * ticket uploaded and removes its local records; a session reply of "0" wipes local files,
 * preferences and tables and returns to login.
 */
package com.ellaren.v3.rm;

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
 * Activity for the final review and upload of one RM BDM ticket, identified by the RMBDMID extra;
 * almost every query and file name below is keyed on that id.
 */
public class RMBDMFinaluploadActivity extends Activity {
    private Context context;
    DBAdapter myDbHelper;
    /**
     * Ten of these are bound in SetStepperSequenceData, from squence_stepone to squence_stepten,
     * and each gets a subtitle and a click target.
     */
    SequenceStep squence_stepone, squence_steptwo, squence_stepthree, squence_stepfour, squence_stepfive;
    SequenceStep squence_stepsix, squence_stepseven, squence_stepeight, squence_stepnine, squence_stepten, squence_stepelevan;
    SharedPreferences msharedPreferences;
    /**
     * statusstarttime is read from the status table, while starttime and statusendtime both hold
     * the moment of completion; totaltime is their difference as H:M:S.
     */
    String statusstarttime = "", starttime = "", statusendtime = "", totaltime = "";
    /**
     * CurrentDatetime is fixed once in onCreate so that writeToFile and deleteFile build the same
     * backup file name for the life of this screen.
     */
    String StaffType = "", CurrentDatetime;
    Calendar calendar;
    SimpleDateFormat date;
    Button upload, bt_back_hdbdm_upload;
    TextView list_heading;
    public ProgressDialog pDialog;
    public ProgressDialog progressbar;
    Date Statusstart = null;
    Date Statusend = null;
    /**
     * These hold the ticket id, the upload mode and the ticket number received as extras; rmbdmid
     * is the key passed to nearly every DBAdapter call.
     */
    String rmbdmid, uploads, rmbdmno = "", step_five_second_string;
    /**
     * sign and offline are passed on to every step screen; DosetSignOffline overwrites the values
     * received as extras according to connectivity when the screen opens.
     */
    String tagno = "", sign = "", offline = "", ccmassetids = "", OccupemtName = "";
    String userid, division, username, Workorderno = "";
    /**
     * Each of these holds an HTML fragment built by getColoredSpanned; fragments are concatenated
     * before Html.fromHtml so one subtitle can show several lines.
     */
    String step_one_first_string = "", step_second_first_string = "", step_third_first_string = "", step_two_first_string = "", step_two_second_string = "", step_three_first_string = "", step_four_first_string = "", step_six_first_string = "", step_five_first_string = "", step_four_second_string = "", step_eight_first_string = "", step_nine_first_string = "", step_nine_second_string = "", step_ten_first_string = "", step_seven_first_string = "";
    String step_ten_second_string = "", step_eleven_second_string = "", step_eleven_first_string = "";
    /**
     * Green marks a step as done and pink-red marks it as missing in every subtitle.
     */
    String green_color = "#008000", red_color = "#FF4081";
    /**
     * Picture counts per type, filled by GetAllPictureCount before the subtitles are built; each
     * stays 0 if the query finds nothing.
     */
    int Arrived_PictureCountRmbdm = 0;
    int Attend_PictureCountRmbdm = 0;
    int Contain_PictureCountRmbdm = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below depend on their order: the extras must be read before the database is
        // prepared, because doPrepareDB uses rmbdmid. The picture counts and occupant name must be
        // loaded before SetStepperSequenceData reads them. DosetSignOffline must come after the
        // extras, because it replaces the SIGNSAVE and OFFLINE values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalupload);
        // Keeps the display on while this screen is visible, so the upload and its progress
        // dialogs are not interrupted by the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;

        doGetBundleValues();
        doPrepareDB();
        doInitializeViews();
        GetAllPictureCount();
        GetOccupentName();
        SetStepperSequenceData();
        StepperClickEvent();
        DosetSignOffline();

        // msharedPreferences is later used by Clear_data to reset the login state, so it must be
        // set before any session check can reach that path.
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        // The pattern gives 14 digits with no separators, from year down to second; this string
        // becomes part of the backup file name.
        CurrentDatetime = date.format(calendar.getTime());
        upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Three outcomes: no usable session ID means completion without a server check; a
                // stored session ID is validated by the server first; no connectivity completes
                // the ticket locally and returns to the list.
                try {
                    //Session Code
                    String mSession = PreferenceManager.getDefaultSharedPreferences(RMBDMFinaluploadActivity.this).getString("SessionID", "");
                    if (CheckInternet()) {
                        // An empty SessionID, or one that contains the text "null", skips the
                        // server session check and goes straight to completion.
                        if (mSession.isEmpty() || mSession.contains("null")) {
                            // doUpload only starts background work, so the success toast below
                            // appears before the server has answered; a failed upload is reported
                            // later by its own toast.
                            if (CheckInternet()) {
                                DoCalculateRMBDMWoTotalTime();
                                doUpload();
                                Toast.makeText(getApplicationContext(), "Ticket no " + rmbdmid + " have completed online successfully.", Toast.LENGTH_LONG).show();
                            } else {
                                DoCalculateRMBDMWoTotalTime();
                                myDbHelper.rmbdmstatuscomplted(rmbdmid);
                                Intent intent = new Intent(RMBDMFinaluploadActivity.this, RM_BDMSwipeTabAct.class);
                                intent.putExtra("USERNAME", username);
                                intent.putExtra("DIVISION", division);
                                intent.putExtra("USERID", userid);
                                startActivity(intent);
                                finish();
                                Toast.makeText(getApplicationContext(), "Ticket no " + Workorderno + " have completed offline successfully.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // With a stored session, nothing is completed here;
                            // DoCalculateRMBDMWoTotalTime and doUpload run only in the response
                            // callback, when the server answers "1".
                            String sUrl = new ServiceURL(RMBDMFinaluploadActivity.this).GetSessionValidateChecking(mSession);
                            SendRequest_SessionChecking(sUrl);
                        }
                    } else {
                        // Offline completion: the end time and mode are stored by
                        // DoCalculateRMBDMWoTotalTime, the ticket is marked completed, and the
                        // user returns to the RM BDM tab screen with the same user extras.
                        DoCalculateRMBDMWoTotalTime();
                        myDbHelper.rmbdmstatuscomplted(rmbdmid);
                        Intent intent = new Intent(RMBDMFinaluploadActivity.this, RM_BDMSwipeTabAct.class);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        startActivity(intent);
                        finish();
                        Toast.makeText(getApplicationContext(), "Ticket no " + rmbdmid + " have completed offline successfully.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // Any exception thrown while handling the click is shown to the user as its
                    // toString text, and the screen stays open.
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads the value myDbHelper.commonCount returns for the PictureCount rows of this ticket,
     * once for each of the three picture types. The results decide the green or red state of the
     * arrived, attend and contain steps.
     */
    private void GetAllPictureCount() {
        // toSqlLiteral quotes rmbdmid so that it is compared as a string literal in the WHERE
        // clause.
        String selectQuery_Arrived_Picture = "SELECT * from PictureCount where Type='RM_BDM_ARRIVE' and  Ids=" + toSqlLiteral(rmbdmid);
        Arrived_PictureCountRmbdm = myDbHelper.commonCount(selectQuery_Arrived_Picture);

        String selectQuery_Attend_Picture = "SELECT * from PictureCount where Type='RM_BDM_ATTEND' and  Ids=" + toSqlLiteral(rmbdmid);
        Attend_PictureCountRmbdm = myDbHelper.commonCount(selectQuery_Attend_Picture);

        String selectQuery_Contain_Picture = "SELECT * from PictureCount where Type='RM_BDM_CONTAIN' and  Ids=" + toSqlLiteral(rmbdmid);
        Contain_PictureCountRmbdm = myDbHelper.commonCount(selectQuery_Contain_Picture);
    }

    /**
     * Reads the occupant name for this ticket. When there are several rows, the last row's value
     * wins; when there are none, OccupemtName keeps its empty default.
     */
    private void GetOccupentName() {
        Cursor cur_rmbdm_occupantremark = myDbHelper.rmbdmoccupantremark(rmbdmid);
        if (cur_rmbdm_occupantremark.moveToFirst()) {
            do {
                OccupemtName = cur_rmbdm_occupantremark.getString(cur_rmbdm_occupantremark.getColumnIndex("OccupantName"));
            }
            while (cur_rmbdm_occupantremark.moveToNext());
            cur_rmbdm_occupantremark.close();
        }
    }

    /**
     * Builds every step subtitle from the database. Everything runs in one try block, so an
     * exception at any step is only logged, and the steps after it keep no subtitle.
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

            //--1--Arrieved in Picture
            myDbHelper.commonCount("select * from WorkorderStat where StepName = 'ARRIVED_PICTURE' and Status ='1'  and Type = 'RMBDM' and WOID =" + toSqlLiteral(rmbdmid));
            // With 3 arrived pictures, for example, the subtitle reads "1.Arrived  Picture
            // Taken(3)" in green; with 0 it shows the red "No Arrived Picture" line.
            if (Arrived_PictureCountRmbdm > 0) {

                step_two_first_string = getColoredSpanned("1.Arrived  Picture Taken(" + String.valueOf(Arrived_PictureCountRmbdm) + ")", green_color);
            } else {
                step_two_first_string = getColoredSpanned("1.No Arrived Picture Taken ", red_color);
            }
            squence_steptwo.setSubtitle(Html.fromHtml(step_two_first_string));

            //   Attend Picture
            myDbHelper.commonCount("select * from WorkorderStat where StepName = 'ATTEND_PICTURE' and Status ='1'  and Type = 'RMBDM' and WOID =" + toSqlLiteral(rmbdmid));
            Log.i("AttendPic", String.valueOf(Attend_PictureCountRmbdm));
            if (Attend_PictureCountRmbdm > 0) {
                step_four_first_string = getColoredSpanned("1.Attend Picture Taken (" + String.valueOf(Attend_PictureCountRmbdm) + ")", green_color);
                Log.i("AttendPic_vvalue", String.valueOf(Attend_PictureCountRmbdm));
            } else
            {
                step_four_first_string = getColoredSpanned("1.No Attend Picture Taken ", red_color);
            }
            squence_stepfour.setSubtitle(Html.fromHtml(step_four_first_string));

            //  Select Corrective Action Taken
            myDbHelper.commonCount("select * from WorkorderStat where StepName = 'TEXT_CORRECTIVE_ACTION' and Status ='1'  and Type = 'RMBDM' and WOID =" + toSqlLiteral(rmbdmid));
            // Both texts start empty and take the values from the last row returned, so a ticket
            // with no row shows both lines as not done.
            String currectiveaction = "", carriedout = "";
            Cursor cur_correctiveaction = myDbHelper.getRMBDMWO_correct_carriedout(rmbdmid);
            if (cur_correctiveaction.moveToFirst()) {
                do {
                    currectiveaction = cur_correctiveaction.getString(cur_correctiveaction.getColumnIndex("currectiveaction"));
                    carriedout = cur_correctiveaction.getString(cur_correctiveaction.getColumnIndex("carriedout"));
                }
                while (cur_correctiveaction.moveToNext());
                cur_correctiveaction.close();
            }
            if (currectiveaction.equals("")) {
                step_five_first_string = getColoredSpanned("1.Corrective action not-done", red_color);

            } else {
                step_five_first_string = getColoredSpanned("1.Corrective action done ", green_color);

            }
            if (carriedout.equals("")) {
                step_five_second_string = getColoredSpanned("2.Carried out not-done", red_color);
            } else {
                step_five_second_string = getColoredSpanned("2.Carried out done", green_color);

            }

            squence_stepfive.setSubtitle(Html.fromHtml(step_five_first_string + step_five_second_string));

            //--6--Checkpoints if applicable
            String Checkpointstatus = "select * from rmbdmcheckpointdetails where ComplaintID=" + toSqlLiteral(rmbdmid);
            int countcheckpoint;
            countcheckpoint = myDbHelper.commonCount(Checkpointstatus);
            if (countcheckpoint == 0) {

                step_six_first_string = getColoredSpanned("1. No Checkpoints ", green_color);
                squence_stepsix.setSubtitle(Html.fromHtml(step_six_first_string));

            } else {

                // With, say, 5 checkpoint rows of which 1 has CheckStatus 'NOT OK', this count is
                // 1 and the step shows "not-completed" in red.
                Checkpointstatus = "select * from rmbdmcheckpointdetails where ComplaintID =" + toSqlLiteral(rmbdmid) + " and CheckStatus in ('NOT OK','')";
                int countcheckpoint_check;
                countcheckpoint_check = myDbHelper.commonCount(Checkpointstatus);
                Log.i("CheckpointCount", String.valueOf(countcheckpoint_check));
                if (countcheckpoint_check > 0) {
                    step_six_first_string = getColoredSpanned("1.Check point(s) not-completed ", red_color);
                } else {
                    step_six_first_string = getColoredSpanned("1.Check point(s) completed ", green_color);
                }
                squence_stepsix.setSubtitle(Html.fromHtml(step_six_first_string));

            }

            //   Assist Technician
            myDbHelper.commonCount("select * from WorkorderStat where StepName = 'SELECT_ASSIST_EMP' and Status ='1'  and Type = 'RMBDM' and WOID =" + toSqlLiteral(rmbdmid));
            // Counts the secondary staff rows for this ticket that belong to someone other than
            // the logged-in user and have IsBDM 'True'; the number is compared as text against
            // "0".
            String selectQuery_Assist_Picture = "SELECT * from rmbdmsecondaryemp where StaffID <>" + toSqlLiteral(userid) + " and  ID=" + toSqlLiteral(rmbdmid) + " and IsBDM='True'";
            String countassist = String.valueOf(myDbHelper.commonCount(selectQuery_Assist_Picture));
            if (countassist.equals("0")) {
                step_seven_first_string = getColoredSpanned("1.No  Assisted Employee   ", red_color);
            } else {
                step_seven_first_string = getColoredSpanned("1. Assisted Employee Added   ", green_color);
            }
            squence_stepseven.setSubtitle(Html.fromHtml(step_seven_first_string));

            //--Contain Picture
            myDbHelper.commonCount("select * from WorkorderStat where StepName = 'CONTAIN_PICTURE' and Status ='1'  and Type = 'RMBDM' and WOID =" + toSqlLiteral(rmbdmid));
            if (Contain_PictureCountRmbdm > 0) {
                step_eight_first_string = getColoredSpanned("1.Contain Picture Taken (" + String.valueOf(Contain_PictureCountRmbdm) + ")", green_color);
            } else {
                step_eight_first_string = getColoredSpanned("1. No Contain Picture ", red_color);
            }
            squence_stepeight.setSubtitle(Html.fromHtml(step_eight_first_string));

            //--Occupant Sign & Mobileno
            step_nine_first_string = getColoredSpanned(OccupemtName, green_color);
            squence_stepnine.setSubtitle(Html.fromHtml(step_nine_first_string));

            //----Technician Remark & Sign---
            myDbHelper.commonCount("select * from WorkorderStat where StepName = 'TECH_REMARK' and Status ='1'  and Type = 'RMBDM' and WOID =" + toSqlLiteral(rmbdmid));

            // The single IsAlerted column of the last remark row decides both the remark line and
            // the signature line of the technician step.
            Cursor cur_rmbdm_remark = myDbHelper.getRMBDM_Remark(rmbdmid);
            String bdm_remark_alerted = "";
            if (cur_rmbdm_remark.moveToFirst()) {
                do {
                    bdm_remark_alerted = cur_rmbdm_remark.getString(cur_rmbdm_remark.getColumnIndex("IsAlerted"));

                }
                while (cur_rmbdm_remark.moveToNext());
                cur_rmbdm_remark.close();
            }

            if ("".equals(bdm_remark_alerted)) {
                step_ten_first_string = getColoredSpanned("1. Technician Remark  ", red_color);
                step_ten_second_string = getColoredSpanned("2. Technician Sign not Capture", red_color);

            } else {
                step_ten_first_string = getColoredSpanned("1. Technician Remark  ", green_color);
                step_ten_second_string = getColoredSpanned("2. Technician Sign Capture  ", green_color);
            }
            myDbHelper.commonCount("select * from WorkorderStat where StepName = 'TECH_SIGN' and Status ='1'  and Type = 'RMBDM' and WOID =" + toSqlLiteral(rmbdmid));
            squence_stepten.setSubtitle(Html.fromHtml(step_ten_first_string + step_ten_second_string));

            // The loop keeps the last row's values; it also sets the Workorderno field, which the
            // offline completion toast in onCreate uses.
            String starttime_bdm = "";
            String wocreateddate_bdm = "";
            Cursor cur_rmbdm_wo = myDbHelper.GetRMBDMDetail(rmbdmid);
            if (cur_rmbdm_wo.moveToFirst()) {
                do {
                    wocreateddate_bdm = cur_rmbdm_wo.getString(cur_rmbdm_wo.getColumnIndex("workorderdate"));
                    starttime_bdm = cur_rmbdm_wo.getString(cur_rmbdm_wo.getColumnIndex("starttime"));
                    Workorderno = cur_rmbdm_wo.getString(cur_rmbdm_wo.getColumnIndex("workorderno"));
                }
                while (cur_rmbdm_wo.moveToNext());
                cur_rmbdm_wo.close();
            }
            // Reformats the ticket date from day/month/year to year-month-day with the same time,
            // e.g. "dd/MM/yyyy HH:mm:ss" input becomes "yyyy-MM-dd HH:mm:ss" output. A
            // ParseException leaves orderdate null, and the subtitle then reads "Ticket Date :
            // null".
            String orderdate = null;
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date Workdate = dateFormat.parse(wocreateddate_bdm);
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                orderdate = dateFormat.format(Workdate);
            } catch (ParseException e) {
            }
            // Apply Step One Details
            step_one_first_string = getColoredSpanned("1. Ticket No. : " + Workorderno, green_color);
            step_second_first_string = getColoredSpanned("2. Ticket Date : " + orderdate, green_color);
            step_third_first_string = getColoredSpanned("3. Start Time : " + starttime_bdm, green_color);
            squence_stepone.setSubtitle(Html.fromHtml(step_one_first_string + step_second_first_string + step_third_first_string));

            // Barcode status
            String barcode_bdm = "";
            // Reads the BARCODE_STATUS status rows of type RMBDM for this ticket, keeping the
            // Status of the last row.
            Cursor cur_bdm_bcode = myDbHelper.HDCCM_FinalStatus(rmbdmid, "RMBDM", "BARCODE_STATUS");
            if (cur_bdm_bcode.moveToFirst()) {
                do {
                    barcode_bdm = cur_bdm_bcode.getString(cur_bdm_bcode.getColumnIndex("Status"));
                }
                while (cur_bdm_bcode.moveToNext());
                cur_bdm_bcode.close();
            }
            // This is a substring test, so any status text containing the digit 2 counts as
            // selected; an empty or missing status counts as not selected.
            if (barcode_bdm.contains("2")) {
                barcode_bdm = "Barcode selected";
                step_three_first_string = getColoredSpanned("(" + barcode_bdm + ")", green_color);
            } else {
                barcode_bdm = "Barcode not selected";
                step_three_first_string = getColoredSpanned("(" + barcode_bdm + ")", red_color);
            }
            squence_stepthree.setSubtitle(Html.fromHtml(step_three_first_string));
        } catch (Exception ex) {
            Log.i("Error", ex.toString());
        }
    }

    /**
     * Each step view opens its own screen with the same set of extras. StaffType and UPLOAD are
     * always "RM_BDM", and each listener finishes this activity, so the summary is rebuilt from
     * the database when the flow returns here.
     */
    private void StepperClickEvent() {
        try {
            // Step one opens RM_BDMDetails, the ticket details screen.
            squence_stepone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RM_BDMDetails.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    // Finishing here means the back stack does not keep a stale summary; the next
                    // visit creates a new instance and re-reads every count.
                    finish();
                }
            });
            squence_steptwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RM_BDM_ArrivedPicture.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();

                }
            });
            squence_stepthree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RM_BDMBarcodeActivity.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();


                }
            });
            squence_stepfour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RM_BDM_AttendPicture.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();


                }
            });
            squence_stepfive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RM_BDMObservation.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                }
            });
            squence_stepsix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RM_BDMCheckPoints.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                }
            });
            squence_stepseven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RM_BDMSecondaryEmp.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                }
            });
            squence_stepeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RM_BDM_ContainPicture.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                }

            });
            squence_stepnine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, RM_BDMOccupantSignWithMobno.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                }
            });


            // Step ten opens the signature screen; it is the only step that also sets a slide
            // transition.
            squence_stepten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RMBDMSignatureActivity.class);
                    intent.putExtra("RMBDMID", rmbdmid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("ASSETID", ccmassetids);
                    intent.putExtra("RMBDMNO", rmbdmno);
                    intent.putExtra("StaffType", "RM_BDM");
                    intent.putExtra("UPLOAD", "RM_BDM");
                    intent.putExtra("SIGNSAVE", sign);
                    intent.putExtra("OFFLINE", offline);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * String.valueOf turns a null id into the text "null" before escaping. sqlEscapeString wraps
     * the value in single quotes and doubles any quote inside it, e.g. ab'c becomes 'ab''c'.
     */
    private static String toSqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Wraps the text in a font tag with the given color and adds a line break. This lets
     * concatenated fragments such as the three lines of step one render as separate lines in one
     * subtitle.
     */
    private String getColoredSpanned(String text, String color) {

        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }

    /**
     * The connectivity state when the screen opens picks the tokens. DoCalculateRMBDMWoTotalTime
     * later compares offline with "RMBDMOFFLINE", so a ticket opened offline gets the offline
     * update even if the network returns before the click.
     */
    private void DosetSignOffline() {
        if (CheckInternet()) {
            sign = "ONLINERMBDMSIGN";
            offline = "RMBDMONLINE";
        } else {
            sign = "OFFLINERMBDMSIGN";
            offline = "RMBDMOFFLINE";
        }
    }

    /**
     * Stores completion data in a fixed order: it reads the status start time, stores now as the
     * end time, marks the ticket completed, applies the offline update when needed and records the
     * completion mode. Only then does it compute the elapsed time for the status row. Every
     * failure is swallowed, so later steps are skipped silently.
     */
    private void DoCalculateRMBDMWoTotalTime() {
        try {
            // The loop keeps the StartTime of the last row returned by starttimeofreport.
            Cursor cursor = myDbHelper.starttimeofreport(rmbdmid);
            if (cursor.moveToFirst()) {
                do {
                    statusstarttime = cursor.getString(cursor.getColumnIndex("StartTime"));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            // starttime and statusendtime are formatted from the same Calendar instant, so the end
            // time stored for the ticket and for the employee status row are identical.
            Calendar c1 = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            starttime = dateFormat.format(c1.getTime());
            statusendtime = df.format(c1.getTime());
            // The value passed here is the completion moment, even though the variable is named
            // starttime.
            myDbHelper.rmbdminsertendtime(starttime, rmbdmid);
            myDbHelper.rmbdmstatuscomplted(rmbdmid);
            if (offline.equals("RMBDMOFFLINE")) {
                myDbHelper.rmbdmofflineupdate(rmbdmid, userid);
            }

            // Mode of completion follows connectivity at click time, whereas the offline update
            // above follows the token set when the screen opened.
            if (CheckInternet()) {
                myDbHelper.updateRMBDMModeofCompletion(rmbdmid, "Completed Online");
            } else {
                myDbHelper.updateRMBDMModeofCompletion(rmbdmid, "Completed Offline");
            }
            // The status start time is stored as HH:mm:ss (RM_BDMDetails; one of its paths stores
            // yyyy-MM-dd HH:mm:ss): its time of day is compared with the time of day now. An empty
            // one still throws; then only the status row's end time and total time are not
            // stored, as in HDBDMFinaluploadActivity.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            // Taking the last 8 characters keeps only the time part, e.g. a 19-character value
            // ending in 14:05:09 gives 14:05:09; a plain HH:mm:ss value is used whole.
            Statusstart = timeFormat.parse(statusstarttime.substring(statusstarttime.length() - 8));
            Statusend = timeFormat.parse(statusendtime.substring(statusendtime.length() - 8));
            long diff = Statusend.getTime() - Statusstart.getTime();
            // A start time later in the day than now means the ticket ran past midnight.
            if (diff < 0) {
                diff += 24L * 60 * 60 * 1000;
            }
            // Worked example: start 23:50:00 and end 00:10:30 give a negative difference. Adding
            // 24 hours leaves 1,230,000 ms, which is 0 hours, 20 minutes and 30 seconds, stored as
            // "0:20:30". Parts are not zero-padded, and a span of 24 hours or more wraps.
            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            totaltime = diffHours + ":" + diffMinutes + ":" + diffSeconds;
            myDbHelper.EmployeeStatusEndTime(statusendtime, totaltime, rmbdmid);
        } catch (Exception ex) {
        }
    }

    /**
     * Binds the upload and back buttons and sets the heading. It also configures the step bar as
     * fully reached at 11 steps and disables it, so it only shows progress and cannot be used to
     * jump between steps.
     */
    private void doInitializeViews() {
        upload = (Button) findViewById(R.id.btnUpload);
        bt_back_hdbdm_upload = (Button) findViewById(R.id.bt_back_hdbdm_upload);
        list_heading = (TextView) findViewById(R.id.list_heading);
        list_heading.setText("Facility Auditing");
        StepBarView step_view = (StepBarView) findViewById(R.id.stepBarView_new);
        step_view.setAllowTouchStepTo(11);
        step_view.setReachedStep(11);
        step_view.setMaxCount(11);
        step_view.setEnabled(false);
        AutoSmoothScroll();

        // Back returns to the technician signature screen, the last step before this one, passing
        // the same extras as the step listeners.
        bt_back_hdbdm_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RMBDMFinaluploadActivity.this, RMBDMSignatureActivity.class);
                intent.putExtra("RMBDMID", rmbdmid);
                intent.putExtra("UPLOAD", "RM_BDM");
                intent.putExtra("StaffType", "RM_BDM");
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("RMBDMNO", rmbdmno);
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("SIGNSAVE", sign);
                intent.putExtra("OFFLINE", offline);
                intent.putExtra("ASSETID", ccmassetids);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);


            }
        });
    }

    /**
     * Scrolls the step bar container 1100 pixels to the right so that its final, reached steps are
     * in view.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        // The scroll is posted with a 100 ms delay, so it runs after onCreate has returned and the
        // container has content to scroll.
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepBar3Container.smoothScrollBy(1100, 0);
            }
        }, 100);
    }

    /**
     * Opens the database for the life of this activity and records that the ticket, of type
     * "RMBDM", has reached this screen; it needs rmbdmid, so it runs after doGetBundleValues.
     */
    private void doPrepareDB() {
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        myDbHelper.doUpdateWorkOrderNavigation_HDCCM(rmbdmid, "RMBDM");
    }

    /**
     * Copies the launch extras into fields. Without any extras, all id fields stay null and
     * StaffType stays "", in which case doUpload starts nothing.
     */
    private void doGetBundleValues() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            rmbdmid = extras.getString("RMBDMID");
            StaffType = extras.getString("StaffType");
            division = extras.getString("DIVISION");
            userid = extras.getString("USERID");
            username = extras.getString("USERNAME");
            uploads = extras.getString("UPLOAD");
            ccmassetids = extras.getString("ASSETID");
            rmbdmno = extras.getString("RMBDMNO");
            tagno = extras.getString("TAGNO");
            sign = extras.getString("SIGNSAVE");
            offline = extras.getString("OFFLINE");
        }
    }

    /**
     * Rechecks connectivity with isConnected, which is stricter than the connected-or-connecting
     * test in CheckInternet; the upload task starts only for StaffType "RM_BDM".
     */
    private void doUpload() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;

        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        if ((activeNetworkInfo == null) || (!activeNetworkInfo.isConnected())) {
            doDisplayToastMsg("No Internet Connection ");
        } else {
            if (StaffType.equals("RM_BDM")) {
                MyTask_PrepareData objMyTask_PrepareData=new MyTask_PrepareData();
                objMyTask_PrepareData.execute();
            }
        }
    }

    @Override
    protected void onPause() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        super.onPause();
    }

    private void doDisplayToastMsg(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Non-cancelable spinner shown while the JSON is built; it is held in pDialog, which
     * dismissDialog and onPause both act on.
     */
    private void showDialog_PreparingWoData() {
        pDialog = new ProgressDialog(RMBDMFinaluploadActivity.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Collecting WO All Record's Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Upload spinner for the POST; it replaces the preparing dialog in pDialog after onPostExecute
     * has dismissed that one.
     */
    private void showDialog() {

        pDialog = new ProgressDialog(RMBDMFinaluploadActivity.this);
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
     * Prepare Json Object to be uploaded to Server using Volley Library
     *
     * @throws JSONException
     */
    private JSONObject doPrepareTechnician_RMBDMCompletedWo_AllDet() throws JSONException {
        /*Each Json Object contains
         * 1.RMBDM Work Order Details with Technician & Occupant Signatures
         * 2.RMBDM  Work Order Checkpoint Details
         * 3.RMBDM  Work Order Material Requested Details
         * 4.RMBDM  Work Order Attended Employee Details
         * 5.RMBDM  Work Order General Invoice Details
         * 6.RMBDM  Work Order Technician Image Details
         * 7.Employee Status Details
         */
        JSONObject jsonObj_AllDetQue = null;
        /*
            RMBDM Work Order Details
        */
        Cursor cursor_Active_WODetail = doGetRMBDMWoDet_from_rmbdmtable();
        // Builds the upload document on the task's background thread. The first builder creates
        // the top-level object; every later builder adds one named array to that same object and
        // returns it, so the order below only affects the order of the arrays. Each cursor is
        // closed right after its builder has read it.
        jsonObj_AllDetQue = doPrepareRMBDMWo_to_be_upload(cursor_Active_WODetail);
        cursor_Active_WODetail.close();
        // doPrepareRMBDMWo_to_be_upload returns a new object or throws, so this branch is taken
        // whenever building the first section succeeds.
        if (jsonObj_AllDetQue != null) {
            /*
                ------------2-----------
                RMBDM Checkpoint Details Work Order
            */
            Cursor cursor_Active_WO_Checkpoint_Det = doGetRMBDMWoDet_from_rmbdmcheckpointdetailstable();
            jsonObj_AllDetQue = doPrepareRMBDMWoDetais_to_be_upload(cursor_Active_WO_Checkpoint_Det, jsonObj_AllDetQue);
            cursor_Active_WO_Checkpoint_Det.close();
            /*
                ----------3-------------
                RMBDM Material Requested Details Work Order
            */
            Cursor cursor_Active_WO_MatReq_Det = doGetRMBDMWoMatRequested_from_rmmaterialrequestedtable();
            jsonObj_AllDetQue = doPrepareRMBDMWoMaterialRequested_to_be_upload(cursor_Active_WO_MatReq_Det, jsonObj_AllDetQue);
            cursor_Active_WO_MatReq_Det.close();
            /*
                ----------4-------------
                Attended Employees under Work Order
            */
            Cursor cursor_Active_WO_SecEmp_Det = doGetRMBDMWoSecEmp_from_rmbdmsecondaryemp();
            jsonObj_AllDetQue = doPrepareRMBDMWoSecEmp_to_be_upload(cursor_Active_WO_SecEmp_Det, jsonObj_AllDetQue);
            cursor_Active_WO_SecEmp_Det.close();
            /*
                ----------5-------------
                General Invoice details
            */
            Cursor cursor_Active_WO_GeneralInvoice_Det = doGetRMBDMoGeneralInvoice_from_rmBdminvoicedettable();
            jsonObj_AllDetQue = doPrepareRMBDMWoGeneralInvoice_to_be_upload(cursor_Active_WO_GeneralInvoice_Det, jsonObj_AllDetQue);
            cursor_Active_WO_GeneralInvoice_Det.close();
            /*
                ----------6-------------
                Work Order Technician Image Details
            */
            jsonObj_AllDetQue = doPrepareRMBDMWoTechImage_to_be_upload(jsonObj_AllDetQue);

            /*
                ----------7-------------
                Employee Status
            */
            Cursor cursor_Employee_status_Det = doGetEmpStatus_from_employeestatus();
            jsonObj_AllDetQue = doPrepareEmpStatus_to_be_upload(cursor_Employee_status_Det, jsonObj_AllDetQue);
            cursor_Employee_status_Det.close();

        }
        // return JSON Object
        return jsonObj_AllDetQue;
    }

    /*
        -----------1------------
        Preparing RMBDM Work Order data to be upload
                RMBDM
    */
    private JSONObject doPrepareRMBDMWo_to_be_upload(Cursor cursor) throws JSONException {
        // Builds the ticket section as one JSON object per row returned by rmbdmupload, with 33
        // column fields plus a fixed updation value of "0", and adds the ticket's signatures to
        // each row.
        JSONObject jsonObject_RMBDMWoDetails = new JSONObject();
        //get Cursor of RMBDM Details work order data
        JSONArray array_RMBDMWoDet = new JSONArray();
        cursor.moveToFirst();
        // isSign is declared outside the loop, so once an occupant signature is found it stays
        // true for any later row.
        boolean isSign = false;
        // moveToFirst was called above and each pass ends with moveToNext, so the loop reads the
        // rows in order; an empty cursor leaves the array empty.
        for (int i = 0; i < cursor.getCount(); i++) {
            JSONObject jsonObject_ActvWoDetV = new JSONObject();

            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_WORKORDERNO, cursor.getString(cursor.getColumnIndex("workorderno")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE, cursor.getString(cursor.getColumnIndex("complainnature")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_BUILDINGNAME, cursor.getString(cursor.getColumnIndex("building")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_PRIORITYNAME, cursor.getString(cursor.getColumnIndex("periority")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_SPOTNAME, cursor.getString(cursor.getColumnIndex("spot")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_COMPLAINERNAME, cursor.getString(cursor.getColumnIndex("complainername")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_CONTACTNUMBER, cursor.getString(cursor.getColumnIndex("contactnumber")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, cursor.getString(cursor.getColumnIndex("bdmid")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_WORKORDERDATE, cursor.getString(cursor.getColumnIndex("workorderdate")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN, cursor.getString(cursor.getColumnIndex("currectiveaction")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_ROOTCAUSE, cursor.getString(cursor.getColumnIndex("routecause")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_CARRIEDOUT, cursor.getString(cursor.getColumnIndex("carriedout")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_STARTTIME, cursor.getString(cursor.getColumnIndex("starttime")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_ENDTIME, cursor.getString(cursor.getColumnIndex("endtime")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_OBSERVATION, cursor.getString(cursor.getColumnIndex("observation")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_ASSETID, cursor.getString(cursor.getColumnIndex("assetid")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_STATUS, cursor.getString(cursor.getColumnIndex("status")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_TECHNICIANID, cursor.getString(cursor.getColumnIndex("TechnicianID")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK, cursor.getString(cursor.getColumnIndex("OccupantRemark")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_ISALERTED, cursor.getString(cursor.getColumnIndex("IsAlerted")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_LOCALITYID, cursor.getString(cursor.getColumnIndex("LocalityID")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_CONTRACTID, cursor.getString(cursor.getColumnIndex("ContractID")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_OCCUPANTNAME, cursor.getString(cursor.getColumnIndex("OccupantName")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_MOBILENO, cursor.getString(cursor.getColumnIndex("OccupantMobileNo")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID, cursor.getString(cursor.getColumnIndex("OccupantEmailID")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETCONDITION_TAG, cursor.getString(cursor.getColumnIndex("AssetCondition")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETSTATUS_TAG, cursor.getString(cursor.getColumnIndex("AssetStatus")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_OCCUPANTRATING, cursor.getString(cursor.getColumnIndex("OccRating")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_ISINVOICED, cursor.getString(cursor.getColumnIndex("IsInvoiced")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT, cursor.getString(cursor.getColumnIndex("ReceivedAmount")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_TOTALINVOICEAMT, cursor.getString(cursor.getColumnIndex("TotalInvoiceAmt")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_LATITUDE, cursor.getString(cursor.getColumnIndex("latitude")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_LONGITUDE, cursor.getString(cursor.getColumnIndex("longitude")));
            jsonObject_ActvWoDetV.put(ServiceURL.JSONHDCCM_UPDATION, "0");


            //get the list of signature
            ArrayList<RMBDMSign> appSignObj = doCollectRMBDMWO_TechOccSign();

            // Signature files are told apart by name suffix: "_rmbsign.png" goes to the technician
            // keys and "_rmosign.png" to the occupant keys. Other names are ignored.
            if (appSignObj.size() > 0) {
                for (int sInt = 0; sInt < appSignObj.size(); sInt++) {
                    RMBDMSign objSign = appSignObj.get(sInt);
                    if (objSign.getSignFilename().contains("_rmbsign.png")) {
                        jsonObject_ActvWoDetV.put(ServiceURL.JSONRMBDM_RMBSIGNNAME, objSign.getSignFilename());
                        jsonObject_ActvWoDetV.put(ServiceURL.JSONRMBDM_RMBDMTECHSIGNBASE, objSign.getSignbase64());
                    } else if (objSign.getSignFilename().contains("_rmosign.png")) {
                        jsonObject_ActvWoDetV.put(ServiceURL.JSONRMBDM_RMBDMOSIGNNAME, objSign.getSignFilename());
                        jsonObject_ActvWoDetV.put(ServiceURL.JSONRMBDM_RMBDMOSIGNBASE, objSign.getSignbase64());
                        isSign = true;
                    }
                }
            }

            // No occupant signature found: send empty values
            if (!isSign) {
                jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_HDBDMOSIGNNAME, "");
                jsonObject_ActvWoDetV.put(ServiceURL.JSONHDBDM_HDBDMOSIGNBASE, "");
            }

            /*
                    Adding to array
            */
            array_RMBDMWoDet.put(jsonObject_ActvWoDetV);

            //Move to Next cursor position
            cursor.moveToNext();
        }
        // The row array is stored under the RM BDM work order header key, which the other sections
        // join.
        jsonObject_RMBDMWoDetails.put(ServiceURL.JSON_UPLOAD_RMBDMWO_HEADERTAG, array_RMBDMWoDet);
        // Return Json Object
        return jsonObject_RMBDMWoDetails;
    }

    private Cursor doGetRMBDMWoDet_from_rmbdmtable() {
        return myDbHelper.rmbdmupload(rmbdmid);
    }

    /*
            Fetch Technician & Occupant Signature
    */
    private ArrayList<RMBDMSign> doCollectRMBDMWO_TechOccSign() {
        // Array List reference variable
        ArrayList<RMBDMSign> objAppAllSign = new ArrayList<>();

        //get Cursor for All Signatures
        Cursor signCursor = myDbHelper.getBase64Sign_RMBDM_Sign(rmbdmid);

        // On a new cursor, moveToNext lands on the first row, so this tests whether any signature
        // exists; an empty result returns an empty list.
        if (signCursor.moveToNext()) {
            signCursor.moveToFirst();
            for (int sInt = 0; sInt < signCursor.getCount(); sInt++) {
                // Each row becomes one pair of its Signbase and Filename columns, in cursor order.
                objAppAllSign.add(new RMBDMSign(signCursor.getString(signCursor.getColumnIndex("Signbase"))
                        , signCursor.getString(signCursor.getColumnIndex("Filename"))));
                //move to next cursor position
                signCursor.moveToNext();
            }
        }
        signCursor.close();

        // return object array list of signatures
        return objAppAllSign;

    }


    /*
    RMBDM work order checkpoint details
     */
    private JSONObject doPrepareRMBDMWoDetais_to_be_upload(Cursor cursor, JSONObject jsonObject) throws JSONException {
        //get Cursor of RMBDM  work order checkpoint data
        JSONArray array_ActvCheckpointDet = new JSONArray();
        // Builds one object per checkpoint row of the ticket; no rows give an empty array under
        // the detail header key, so the key is still present.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                JSONObject jsonObject_ActvChkPntDet_V = new JSONObject();


                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO, cursor.getString(cursor.getColumnIndex("ComplaintNo")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME, cursor.getString(cursor.getColumnIndex("CheckPointName")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS, cursor.getString(cursor.getColumnIndex("CheckStatus")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS, cursor.getString(cursor.getColumnIndex("Remarks")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_VALUE, cursor.getString(cursor.getColumnIndex("Value")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID, cursor.getString(cursor.getColumnIndex("ComplaintID")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID, cursor.getString(cursor.getColumnIndex("DetailsID")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS, cursor.getString(cursor.getColumnIndex("DetailStatus")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS, cursor.getString(cursor.getColumnIndex("SupervisorStatus")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS, cursor.getString(cursor.getColumnIndex("SupervisorRemarks")));
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID, cursor.getString(cursor.getColumnIndex("LocalityID")));

                // CheckStatusID is normalised: the text "null" or an empty value becomes "0", e.g.
                // "" becomes "0" while "7" stays "7".
                String ChkStatId = cursor.getString(cursor.getColumnIndex("CheckStatusID"));

                if (ChkStatId.equals("null")) {
                    ChkStatId = "0";

                } else if (ChkStatId.equalsIgnoreCase("")) {
                    ChkStatId = "0";

                } else {
                    ChkStatId = cursor.getString(cursor.getColumnIndex("CheckStatusID"));
                }

                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID, ChkStatId);
                // Unlike most sections, the checkpoint updation value comes from the row's
                // Updation column instead of a fixed "0".
                jsonObject_ActvChkPntDet_V.put(ServiceURL.JSONCCMCHKPNTDET_UPDATION, cursor.getString(cursor.getColumnIndex("Updation")));
                        /*
                            Adding to array
                        */
                array_ActvCheckpointDet.put(jsonObject_ActvChkPntDet_V);

                //Move to Next cursor position
                cursor.moveToNext();

            }
        }
        jsonObject.put(ServiceURL.JSON_UPLOAD_RMBDMWODETAIL_HEADERTAG, array_ActvCheckpointDet);
        //Return Json Object
        return jsonObject;
    }

    private Cursor doGetRMBDMWoDet_from_rmbdmcheckpointdetailstable() {
        return myDbHelper.rmbdmcheckpoint(rmbdmid);
    }

    /**
     * Adds one object per material row of the ticket. The ccmid column is sent as the work order
     * id, with quantity and used quantity, and updation fixed at "0".
     */
    private JSONObject doPrepareRMBDMWoMaterialRequested_to_be_upload(Cursor cursor, JSONObject jsonObject) throws JSONException {

        //get Cursor of RMBDM  work order material data
        JSONArray array_ActvMatUsedDet = new JSONArray();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {

                JSONObject jsonObject_ActvMatUsed_V = new JSONObject();
                jsonObject_ActvMatUsed_V.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID, cursor.getString(cursor.getColumnIndex("ccmid")));
                jsonObject_ActvMatUsed_V.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID, cursor.getString(cursor.getColumnIndex("materialid")));
                jsonObject_ActvMatUsed_V.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY, cursor.getString(cursor.getColumnIndex("quantity")));
                jsonObject_ActvMatUsed_V.put(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY, cursor.getString(cursor.getColumnIndex("usedqty")));
                jsonObject_ActvMatUsed_V.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION, "0");

                /*
                    Adding to array
                */
                array_ActvMatUsedDet.put(jsonObject_ActvMatUsed_V);

                //Move to Next cursor position
                cursor.moveToNext();

            }
        }
        jsonObject.put(ServiceURL.JSON_UPLOAD_RMBDMMATUSE_DHEADERTAG, array_ActvMatUsedDet);
        //Return Json Object
        return jsonObject;
    }

    /*
        Material Used Under WorkOrder Table
    */
    private Cursor doGetRMBDMWoMatRequested_from_rmmaterialrequestedtable() {
        return myDbHelper.rmbdmmaterialused(rmbdmid);
    }

    /**
     * Adds one object per attended-employee row returned for the ticket, sending its ID, StaffID,
     * IsBDM and row updation value, with an empty locality id.
     */
    private JSONObject doPrepareRMBDMWoSecEmp_to_be_upload(Cursor cursor, JSONObject jsonObject) throws JSONException {
        //get Cursor of RMBDM  work order attended employee data
        JSONArray array_ActvSecEmpDet = new JSONArray();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            JSONObject jsonObject_ActvMatUsed_V = new JSONObject();
            jsonObject_ActvMatUsed_V.put(ServiceURL.JSONHDCCMSECEMP_ID, cursor.getString(cursor.getColumnIndex("ID")));
            jsonObject_ActvMatUsed_V.put(ServiceURL.JSONHDCCMSECEMP_STAFFID, cursor.getString(cursor.getColumnIndex("StaffID")));
            jsonObject_ActvMatUsed_V.put(ServiceURL.JSONHDBDMSECEMP_ISBDM, cursor.getString(cursor.getColumnIndex("IsBDM")));
            jsonObject_ActvMatUsed_V.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID, "");
            jsonObject_ActvMatUsed_V.put(ServiceURL.JSONHDCCMSECEMP_UPDATION, cursor.getString(cursor.getColumnIndex("updation")));

            /*
                    Adding to array
            */
            array_ActvSecEmpDet.put(jsonObject_ActvMatUsed_V);
            cursor.moveToNext();
        }
        jsonObject.put(ServiceURL.JSON_UPLOAD_RMBDMATTENDEDEMP_DHEADERTAG, array_ActvSecEmpDet);

        return jsonObject;
    }

    /*
        Attended Employees Under WorkOrder Table
    */
    private Cursor doGetRMBDMWoSecEmp_from_rmbdmsecondaryemp() {
        return myDbHelper.rmbdmsecemployeeupload(rmbdmid);
    }

    /**
     * Adds one object per invoice narration row. moveToNext is called before put, but the object
     * is already filled, so every row is still added.
     */
    private JSONObject doPrepareRMBDMWoGeneralInvoice_to_be_upload(Cursor cursor, JSONObject jsonObject) throws JSONException {
        //get Cursor of RMBDM  work order invoice data
        JSONArray array_GeneralInvoice = new JSONArray();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            JSONObject jsonObject_ActvGeneralInvoice_V = new JSONObject();
            jsonObject_ActvGeneralInvoice_V.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_BDMID, cursor.getString(cursor.getColumnIndex("Bdmid")));
            jsonObject_ActvGeneralInvoice_V.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_NARRATION, cursor.getString(cursor.getColumnIndex("Narration")));
            jsonObject_ActvGeneralInvoice_V.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_AMOUNT, cursor.getString(cursor.getColumnIndex("Amount")));
            jsonObject_ActvGeneralInvoice_V.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_UPDATION, "0");

            //Move to Next cursor position
            cursor.moveToNext();

              /*
                    Adding to array
              */
            array_GeneralInvoice.put(jsonObject_ActvGeneralInvoice_V);

        }
        jsonObject.put(ServiceURL.JSON_UPLOAD_RMBDMINVOICEDETAIL_DHEADERTAG, array_GeneralInvoice);

        return jsonObject;
    }

    /*
        General Invoice Under WorkOrder Table
    */
    private Cursor doGetRMBDMoGeneralInvoice_from_rmBdminvoicedettable() {
        return myDbHelper.selectrmInvoiceNarration(rmbdmid);

    }

    /**
     * Collects the stored images of the ticket for the four listed types, each with its base64
     * data, file name and the ticket id; no images give an empty array.
     */
    private JSONObject doPrepareRMBDMWoTechImage_to_be_upload(JSONObject jsonObject) throws JSONException {
        JSONArray array_ActvRMBDMImg = new JSONArray();
        // The second argument is a ready-made, comma-separated list of quoted type names for the
        // query to use.
        Cursor cursor_ActiveRMBDMTechImg = myDbHelper.GetAllBase64Img_HDBDM(rmbdmid, " 'RM_BDM_CONTAIN','RM_BDM_ARRIVE','RM_BDM_ATTEND','RM_BDM' ");
        if (cursor_ActiveRMBDMTechImg.moveToNext()) {
            cursor_ActiveRMBDMTechImg.moveToFirst();
            for (int i = 0; i < cursor_ActiveRMBDMTechImg.getCount(); i++) {
                JSONObject jsonObject_ActvRMBDMImgV = new JSONObject();
                jsonObject_ActvRMBDMImgV.put(ServiceURL.JSON_RMBDMWO_UPLOAD_TECH_IMG_HDBASE64TAG, cursor_ActiveRMBDMTechImg.getString(cursor_ActiveRMBDMTechImg.getColumnIndex("Imagebasesixtyfour")));
                jsonObject_ActvRMBDMImgV.put(ServiceURL.JSON_RMBDMWO_UPLOAD_TECH_IMG_HDFILENAMETAG, cursor_ActiveRMBDMTechImg.getString(cursor_ActiveRMBDMTechImg.getColumnIndex("Filename")));
                jsonObject_ActvRMBDMImgV.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, rmbdmid);

                //Move to Next cursor position
                cursor_ActiveRMBDMTechImg.moveToNext();

           /*
                    Adding to array
            */
                array_ActvRMBDMImg.put(jsonObject_ActvRMBDMImgV);
            }
        }
        cursor_ActiveRMBDMTechImg.close();
        jsonObject.put(ServiceURL.JSON_RMBDMWO_UPLOAD_TECH_IMG_HEADERTAG, array_ActvRMBDMImg);


        return jsonObject;
    }

    /**
     * Adds the employee status rows as returned by empolyeesTodaytatus, which takes no ticket id;
     * each row carries employee, status type, start and end time, locality and updation "0".
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor cursor, JSONObject jsonObject) throws JSONException {
        JSONArray array_EmpStatusDet = new JSONArray();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            JSONObject jsonObject_ActvEmpStatusDet_V = new JSONObject();
            jsonObject_ActvEmpStatusDet_V.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, cursor.getString(cursor.getColumnIndex("EmployeeID")));
            jsonObject_ActvEmpStatusDet_V.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, cursor.getString(cursor.getColumnIndex("StatusType")));
            jsonObject_ActvEmpStatusDet_V.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, cursor.getString(cursor.getColumnIndex("StartTime")));
            jsonObject_ActvEmpStatusDet_V.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, cursor.getString(cursor.getColumnIndex("EndTime")));
            jsonObject_ActvEmpStatusDet_V.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, cursor.getString(cursor.getColumnIndex("LocalityID")));
            jsonObject_ActvEmpStatusDet_V.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");
           /*
                    Adding to array
            */
            array_EmpStatusDet.put(jsonObject_ActvEmpStatusDet_V);

            //Move to Next cursor position
            cursor.moveToNext();

        }
        jsonObject.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, array_EmpStatusDet);
        //Return Json Object
        return jsonObject;
    }

    /*
       Employee Status Table
   */
    private Cursor doGetEmpStatus_from_employeestatus() {
        return myDbHelper.empolyeesTodaytatus();

    }

    /*
        Send request to server using volley library for background data processing
    */
    private void doMakeVolleyJsonRequest(String jsonObject_RMBDMWoAllDetails) {
        // The upload spinner opens before the request is queued and is dismissed in both the
        // success and the error callback.
        showDialog();
        String strUrl = (new ServiceURL(this)).PostRMBDMWoDetail_ServiceURL();
        final String jsonRequestBody = jsonObject_RMBDMWoAllDetails;

        // POSTs the JSON text as the raw body. getBytes uses the platform default charset, which
        // on Android is UTF-8, matching the declared content type. No retry policy is set here, so
        // Volley's default applies.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String myServerResponse) {
                        dismissDialog();

                        // Only a reply of exactly "1" after trimming counts as success; "0",
                        // "Error 1" or an empty body fails.
                        if (!myServerResponse.trim().equalsIgnoreCase("1")) {
                            doDisplayToastMsg("Upload Failed!!!  Check Server Log File ");
                            return;
                        }
                        // Clean-up runs only after a "1" reply. The ticket is flagged as uploaded,
                        // its 'RM_BDM' picture count rows and signature rows are removed, the
                        // backup file is deleted, and the screen returns to the list.
                        doUpdateRMBDMWO_isUploadFlag();
                        doDeleteRMBDMWoPicCountRecord();
                        doDeleteRMBDMWoTechOccupantSignRecord();
                        deleteFile();
                        doGoBack();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error message is shown as it is; the dialog is dismissed after the
                // toast.
                String res = error.getMessage();
                doDisplayToastMsg(res);
                dismissDialog();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonRequestBody == null ? null : jsonRequestBody.getBytes();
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
        //Send the Created Request using volley library
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(jsonObjectRequest);
    }

    /**
     * Marks the ticket completed again and empties the whole EmployeeTodayStatus table, not only
     * this ticket's rows; it navigates to the tab screen only when the UPLOAD extra was "RM_BDM".
     */
    private void doGoBack() {
        myDbHelper.rmbdmstatuscomplted(rmbdmid);
        myDbHelper.commondelete("delete from EmployeeTodayStatus");
        if (this.uploads.equals("RM_BDM")) {
            Toast.makeText(this, "Upload Successfully", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, RM_BDMSwipeTabAct.class);
            intent.putExtra("DIVISION", this.division);
            intent.putExtra("USERID", this.userid);
            intent.putExtra("USERNAME", this.username);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.left_out, R.anim.right_in);

        }
    }

    /**
     * Removes only PictureCount rows of type 'RM_BDM' for this ticket.
     */
    private void doDeleteRMBDMWoPicCountRecord() {
        String deleteCreatedPPMPicCount_toBeDeleted_SQL = "delete from PictureCount" + " where " + "Type = 'RM_BDM' and Ids = " + toSqlLiteral(rmbdmid);
        myDbHelper.commondelete(deleteCreatedPPMPicCount_toBeDeleted_SQL);

    }

    /**
     * Removes the stored technician and occupant signature rows of type 'RM_BDM' for this ticket
     * from ppmtechsign.
     */
    private void doDeleteRMBDMWoTechOccupantSignRecord() {

        String deleteTechOccSign_toBeDeleted_SQL = "delete from ppmtechsign " + "where Type = 'RM_BDM' and Ids = " + toSqlLiteral(rmbdmid);
        myDbHelper.commondelete(deleteTechOccSign_toBeDeleted_SQL);

    }

    private void doUpdateRMBDMWO_isUploadFlag() {
        myDbHelper.updateRMBDM_IsUploadFlag(rmbdmid);
    }

    /**
     * Saves the JSON text as a backup text file under SMARTFM/BACKUP/ONLINEZIP on external
     * storage, creating the folders when needed. java.io.File treats the doubled slash as one
     * separator.
     */
    public void writeToFile(String data) throws Exception {

        // For example, ticket id 42 and user 7 give "42_RMBDM_" followed by the 14-digit
        // CurrentDatetime, then "_7.txt".
        String Filename = rmbdmid + "_RMBDM" + "_" + CurrentDatetime + "_" + userid;
        String direcctoryname = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/ONLINEZIP/";
        File directory = new File(direcctoryname);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File path = new File(direcctoryname, Filename + ".txt");
        // FileOutputStream truncates an existing file, so writing twice for the same ticket in one
        // screen leaves only the latest content.
        path.createNewFile();
        FileOutputStream stream = new FileOutputStream(path);
        OutputStreamWriter outputwriter = new OutputStreamWriter(stream);
        outputwriter.append(data);
        outputwriter.close();
        stream.flush();
        stream.close();
    }

    /**
     * Rebuilds the exact name used by writeToFile; the two must stay in step, or the backup of an
     * uploaded ticket would remain.
     */
    public void deleteFile() {

        String Filename = rmbdmid + "_RMBDM" + "_" + CurrentDatetime + "_" + userid;
        String direcctoryname = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/ONLINEZIP/";
        File file = new File(direcctoryname, Filename + ".txt");
        if (file.exists()) {
            file.delete();


        }
    }

    /**
     * The system back key is ignored, so this screen is left only through the back button, a step
     * tap or the upload flow.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reports that the menu is shown, though nothing is added to it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Sends the stored session to the server for validation. A reply of "1" completes and uploads
     * the ticket, "0" clears all local data, and any other text is shown to the user.
     */
    private void SendRequest_SessionChecking(String Url)
    {
        try
        {
            // progressbar is separate from pDialog, so onPause does not dismiss it; both callbacks
            // dismiss it themselves.
            progressbar = new ProgressDialog(RMBDMFinaluploadActivity.this);
            progressbar.setMessage("Please wait...");progressbar.show();
            StringRequest sr = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if(response.trim().equalsIgnoreCase("1"))
                    {
                        DoCalculateRMBDMWoTotalTime();
                        doUpload();
                    }
                    else if(response.trim().equalsIgnoreCase("0"))
                    {
                        // A "0" reply means the session is no longer valid here; Asych_Clear_data
                        // then wipes local data and sends the user to login.
                        Asych_Clear_data objClear = new Asych_Clear_data();
                        objClear.execute();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),response,Toast.LENGTH_SHORT).show();
                    }
                    if(progressbar.isShowing())
                    {
                        progressbar.dismiss();
                    }
                    Log.i("Response",response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Maps Volley error types to user messages, checked in order, with "Unknow
                    // Error" for any other type.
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
                    if(progressbar.isShowing())
                    {
                        progressbar.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), message.toString(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Accept", "application/json");
                    return map;
                }
            };

            // A new request queue is created for each session check instead of the shared
            // singleton queue used for the upload.
            RequestQueue queue = Volley.newRequestQueue(this);
            // 60 second timeout with 0 retries, so a slow server yields one TimeoutError instead
            // of a repeated check.
            sr.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(sr);}catch(Exception ee)
        {
            Log.i("Error",String.valueOf(ee.getMessage()));
        }
    }
    /**
     * Runs Clear_data off the main thread behind its own spinner. A "1" result sends the user to
     * LoginActivity_II; any other result shows the exception text returned.
     */
    class Asych_Clear_data extends AsyncTask<String, String, String> {
        //progress dialog to show user that the data is being cleared.
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... args) {
            String Status = Clear_data();
            return Status;
        }

        @Override
        protected void onPreExecute() {
            // This dialog belongs to the task and hides the activity's pDialog field within the
            // task.
            pDialog = new ProgressDialog(RMBDMFinaluploadActivity.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            //close the progress dialog box.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (result.trim().equalsIgnoreCase("1")) {
                Toast.makeText(getApplicationContext(),"Your session has been taken  in another deivce.",Toast.LENGTH_SHORT).show();
                Intent i = new Intent(RMBDMFinaluploadActivity.this, LoginActivity_II.class);
                startActivity(i);

                finish();
            } else {
                Toast.makeText(getApplicationContext(),result.trim(),Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Deletes the files directly inside six storage folders and clears the Session table. It
     * resets the login preferences and empties the work order, checkpoint, material, invoice,
     * picture, signature and status tables of every module. It returns "1" on success, or the
     * exception text, which stops the remaining steps where it was thrown.
     */
    public String Clear_data() {
        String Status = "";
        try {

            // Only plain files are removed; File.delete fails on a folder that still has content,
            // so nested folders are left.
            File dir = new File("sdcard/Download/PPMSS");
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
            File ppm = new File("sdcard/PPM");
            if (ppm.isDirectory()) {
                String[] children1 = ppm.list();
                for (int i = 0; i < children1.length; i++) {
                    new File(ppm, children1[i]).delete();
                }
            }
            File pp = new File("sdcard/Pictures/PPMPictures");
            if (pp.isDirectory()) {
                String[] children2 = pp.list();
                for (int i = 0; i < children2.length; i++) {
                    new File(pp, children2[i]).delete();
                }
            }
            File pps = new File("sdcard/Pictures/PPMSign");
            if (pps.isDirectory()) {
                String[] children3 = pps.list();
                for (int i = 0; i < children3.length; i++) {
                    new File(pps, children3[i]).delete();
                }
            }
            File smg = new File("sdcard/SMARTFM/OFFLINEZIP");
            if (smg.isDirectory()) {
                String[] children4 = smg.list();
                for (int i = 0; i < children4.length; i++) {
                    new File(smg, children4[i]).delete();
                }
            }
            File smg1 = new File("sdcard/SMARTFM/ONLINEZIP");
            if (smg1.isDirectory()) {
                String[] children5 = smg1.list();
                for (int i = 0; i < children5.length; i++) {
                    new File(smg1, children5[i]).delete();
                }
            }
            myDbHelper.commondelete("delete from Session");
            myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");
            // Each preference change is applied separately; together they mark the user as logged
            // out and blank the stored user, division and session id.
            msharedPreferences.edit().putBoolean("IsUserLogin",false).apply();
            msharedPreferences.edit().putString("sessionUserid","").apply();
            msharedPreferences.edit().putString("sessionUsername","").apply();
            msharedPreferences.edit().putString("division","").apply();
            msharedPreferences.edit().putString("SessionID","").apply();


            myDbHelper.deleteppmtabledata_I();
            myDbHelper.deleteppmdetailstabledata();
            myDbHelper.commondelete("delete from ppmmaterial");
            myDbHelper.commondelete("delete from secondaryemps");
            myDbHelper.commondelete("delete from ppmtools");
            myDbHelper.commondelete("delete from smiasset");

            // CCM & BDM
            myDbHelper.commondelete("delete from ccm");
            myDbHelper.commondelete("delete from ccmsecondaryemp");
            myDbHelper.commondelete("delete from bdm");
            myDbHelper.commondelete("delete from bdmcheckpointdetails");
            myDbHelper.commondelete("delete from bdmsecondaryemp");
            myDbHelper.commondelete("delete from MaterialRequest");
            myDbHelper.commondelete("delete from MaterialRequested");
            // DSM
            myDbHelper.delete_dsmlsos_tabledata_I();
            myDbHelper.commondelete("delete from DSMCreationMeterdetail");
            myDbHelper.commondelete("delete from DSMOperationStatusDetail");
            // RM CCM START
            myDbHelper.deletermccmtabledata_I();
            myDbHelper.commondelete("delete from rmccmsecondaryemp");
            myDbHelper.commondelete("delete from rmccmcheckpointdetails");
            // RM CCM END
            // RM BDM START
            myDbHelper.deletermbdmtabledata_I();
            myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmsecondaryemp");
            myDbHelper.commondelete("delete from rmmaterialrequested");
            myDbHelper.commondelete("delete from rmmaterialrequest");
            myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
            ///@@Invoice Manipulation
            myDbHelper.commondelete("delete from rmSupplementaryMaster");
            myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");
            //--HD CCM Start
            myDbHelper.deletehdccmtabledata_I();
            myDbHelper.commondelete("delete from hdccmsecondaryemp");
            myDbHelper.commondelete("delete from hdccmcheckpointdetails");
            //-- HD BDM Start
            myDbHelper.deletehdbdmtabledata_I();
            myDbHelper.commondelete("delete from hdbdmcheckpointdetails");
            myDbHelper.commondelete("delete from hdbdmsecondaryemp");
            myDbHelper.commondelete("delete from hdmaterialrequested");
            myDbHelper.commondelete("delete from hdmaterialrequest");
            myDbHelper.commondelete("delete from hdccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmmaterialrequestedforviewinbdm");
            myDbHelper.commondelete("delete from hdccmtargettype");
            // Invoice Manipulation
            myDbHelper.commondelete("delete from hdSupplementaryMaster");
            myDbHelper.commondelete("delete from hdSupplimentaryCostNarrationList");
            //--Picture count,Tech & Occupant Signature
            myDbHelper.commondelete("delete from PictureCount");
            myDbHelper.commondelete("delete from ppmtechsign");
            //--Incident
            myDbHelper.commondelete("delete from incident");
            //HD CCM & BDM End
            myDbHelper.commondelete("delete from EmployeeTodayStatus");
            myDbHelper.commondelete("delete from standbystatus");
            // finish is called here, before the task's onPostExecute starts the login screen.
            finish();
            Status = "1";
        } catch (Exception ex) {
            Status = ex.toString();
        }
        return Status;
    }

    /**
     * Returns true when the active network is connected or still connecting, and false when there
     * is no connectivity service or no active network.
     */
    public boolean CheckInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo active_n_w_info;
        if (connectivityManager != null) {
            active_n_w_info = connectivityManager.getActiveNetworkInfo();
        } else {
            active_n_w_info = null;
        }
        return active_n_w_info != null && active_n_w_info.isConnectedOrConnecting();

    }

    /**
     * Holds one stored signature as its base64 text and file name; doPrepareRMBDMWo_to_be_upload
     * reads the file name suffix to choose the JSON keys.
     */
    private class RMBDMSign {

        String Signbase64, SignFilename;

        public RMBDMSign(String signbase, String signfilename) {
            Signbase64 = signbase;
            SignFilename = signfilename;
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
     * Builds the upload JSON off the main thread, writes the backup file and passes the JSON text
     * to the Volley request. Errors come back as strings starting with "Error_" instead of
     * exceptions.
     */
    private class MyTask_PrepareData extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            showDialog_PreparingWoData();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // A JSONException ends the task with its message, e.g. "Error_" followed by the
            // exception text, and nothing is uploaded.
            JSONObject jsonObject_RMBDMWoAllDetails = null;
            try {
                jsonObject_RMBDMWoAllDetails = doPrepareTechnician_RMBDMCompletedWo_AllDet();
            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }
            try {
                // If the backup file cannot be written, the task also returns an error string, so
                // the upload is not sent.
                writeToFile(jsonObject_RMBDMWoAllDetails.toString());
            }
                catch(Exception e)
                {
                    return "Error_" + e.getMessage();
                }

            return jsonObject_RMBDMWoAllDetails.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread: the preparing dialog is closed before the upload dialog
            // opens in doMakeVolleyJsonRequest.
            super.onPostExecute(s);
            dismissDialog();
            if (s.startsWith("Error_")) {
                doDisplayToastMsg(s);
            } else {
                // The request is queued first; the backup file is then written again with the same
                // content, and a failure here is only printed.
                doMakeVolleyJsonRequest(s);try {
                    writeToFile(s.toString());
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
