/*
 * Shows the progress of one preventive-maintenance work order as nine stage rows and offers
 * navigation to each stage or completion of the order. onCreate finds the views, reads the order
 * ids from the launching intent, then queries DBAdapter for each stage. It writes a green or red
 * HTML subtitle on each SequenceStep and shows the time elapsed since the stored start time. Each
 * step's click listener starts the matching screen with the same core extras and finishes this
 * one. The finish button refuses to proceed while any checkpoint is 'NOT DONE'; otherwise it
 * stores the end time and completion state through DBAdapter and opens TesttabActivity.
 */
package com.ellaren.v3.ppm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity_II;
import com.transferwise.sequencelayout.SequenceStep;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for the two bottom buttons; the nine step rows get their own
 * anonymous listeners in doStepperClick.
 */
public class PPMWorkOrderStatus extends AppCompatActivity implements View.OnClickListener {

    //////layout

    Button btn_offline_back, btn_offline_ok;
    /**
     * Stage rows looked up in DoInitSequenceData; they remain null until that method runs, which
     * is why doStepperClick is called after it.
     */
    SequenceStep squence_stepone, squence_steptwo, squence_stepthree,
            squence_stepfour, squence_stepfive, squence_stepsix,
            squence_stepseven, squence_stepeight, squence_stepnine;

    /**
     * Each of these holds one HTML line built by getColoredSpanned; fragments belonging to the
     * same step are concatenated before Html.fromHtml, so each fragment appears on its own line
     * because of the trailing break tag.
     */
    String step_one_first_string = "";
    String step_second_first_string = "";
    String step_third_first_string = "";
    String step_four_first_string = "";
    String step_five_first_string;
    String step_six_first_string = "";
    String step_seven_first_string;
    String step_eight_first_string = "";
    String step_nine_first_string = "";
    String step_nine_second_string = "";
    String step_two_first_string = "";
    String step_two_second_string = "";
    String step_three_first_string = "";
    /**
     * Inserted unquoted into the font tag's color attribute; green marks a stage with recorded
     * data, the pink-red one a stage without.
     */
    String green_color = "#008000";
    String red_color = "#FF4081";
    TextView tv_wrkduration_ppm;


    DBAdapter myDbHelper;
    /**
     * No and ppmid both receive the "ID" extra; the status queries use No while saving and
     * navigation use ppmid, so the two must hold the same value.
     */
    String No = "";
    String ppmid = "";
    String assetid = "";
    String tagno = "";
    String division = "";
    String userid = "";
    String username = "";
    String StaffType = "";
    String first_checkpoint_details_id = "";
    String first_checkpoint_name = "";
    String all_checkpoint_details_id = "";
    /**
     * Row count of ppmdetails for this order, set while building step five.
     */
    int TotalCheckPointCount = 0;
    String TotalWrkDuration = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found before the intent is read, the intent is read before the status queries
        // because they need No, userid and tagno, and listeners are attached only after the step
        // rows have been looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmwork_order_status);

        doInitDatabase();
        doViewContent();
        doInitIntentData();
        DoInitSequenceData();
        doStepperClick();


        // Runs last so that ppmid already holds the intent's "ID" value when it is passed with the
        // "PPM" type.
        doUpdateWorkOrderNavigation();

    }

    private void doInitDatabase() {
        myDbHelper = new DBAdapter(this);
    }

    private void doInitIntentData() {

        //Get the Bundle from referecing Intent
        try {
            // getExtras returns null when the intent carries no extras; the first getString then
            // throws, every field keeps its "" default and the exception is only logged.
            Bundle bundle = getIntent().getExtras();
            No = bundle.getString("ID");
            ppmid = bundle.getString("ID");
            assetid = bundle.getString("ASSETID");
            tagno = bundle.getString("TAGNO");
            division = bundle.getString("DIVISION");
            userid = bundle.getString("USERID");
            username = bundle.getString("USERNAME");
            StaffType = bundle.getString("StaffType");

        } catch (Exception ex) {
            Log.i("Error", ex.toString());
        }
    }

    private void doUpdateWorkOrderNavigation() {

        myDbHelper.doUpdateWorkOrderNavigation(ppmid, "PPM");

    }

    private void doViewContent() {

        btn_offline_back = (Button) findViewById(R.id.btnupload_Back);
        btn_offline_ok = (Button) findViewById(R.id.btnUpload);
        tv_wrkduration_ppm = (TextView) findViewById(R.id.tv_wrkduration_ppm);

        // Marks every step up to 10 as reached and disables the view, so the bar only displays
        // progress and ignores touches.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepper_ppm_final);
        stepBarView.setAllowTouchStepTo(10);
        stepBarView.setReachedStep(10);
        stepBarView.setEnabled(false);

        // Called after setContentView so the scroll container it looks up exists.
        AutoSmoothScroll();

        btn_offline_back.setOnClickListener(this);
        btn_offline_ok.setOnClickListener(this);

    }

    /**
     * The empty body swallows the system back key; the screen is left only through the Back
     * button, a step row or completion.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btnupload_Back:

                doMoveBackward();
                break;

            case R.id.btnUpload:
                doMoveForward();
                break;
        }

    }

    private void doMoveForward() {

        // Completion is blocked only by rows whose checkstatus is exactly 'NOT DONE'; sqlLiteral
        // quotes and escapes the order id.
        String sqlstscount = "select * from ppmdetails where checkstatus  =   '"
                + "NOT DONE" + "'  and ppmid =" + sqlLiteral(ppmid);

        int ppmstatchcount = myDbHelper.commonCount(sqlstscount);
        if (ppmstatchcount > 0) {


            Toast.makeText(
                    getApplicationContext(),
                    "Kindly change the  checkpoints status",
                    Toast.LENGTH_LONG).show();
        } else {

            // The end time is recorded first, then the order is saved either as a defect or as a
            // regular work order, then marked "Completed Offline" and updated for this user, all
            // before leaving the screen.
            doPutPPPMEndTime();

            // Substring match, so any StaffType value containing "defect" takes the defect path;
            // other values go to getworkordersave.
            if (StaffType.contains("defect")) {
                myDbHelper.defectstatus(ppmid);
            } else {
                myDbHelper.getworkordersave(ppmid);
            }

            myDbHelper.updatePPMModeofCompletion(ppmid, "Completed Offline");

            myDbHelper.offlineupdate(ppmid, userid);

            // Only division and user extras are forwarded; finish removes this screen from the
            // back stack.
            Intent intent = new Intent(this, TesttabActivity.class);
            /*Sending data to another Activity*/
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            startActivity(intent);

            finish();
        }
    }

    private void doPutPPPMEndTime() {

        // Both formatters share the pattern and the same Calendar instant, so today_nowEnd and
        // empEndtimeTowrk hold identical 24-hour year-month-day hour:minute:second text.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfsimplefamt = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat EmployeeendTimeFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        String today_nowEnd = sdfsimplefamt.format(cal.getTime());

        String empEndtimeTowrk = EmployeeendTimeFormat.format(cal.getTime());

        // The same instant is passed with "00" and the order id, then stored again through
        // insertendtime.
        myDbHelper.EmployeeStatusEndTime(empEndtimeTowrk, "00", ppmid);

        myDbHelper.insertendtime(today_nowEnd, ppmid);


    }

    private void doMoveBackward() {

        try {
            // Mirrors the step one row: returns to asset details with the order, asset, tag,
            // division and user extras.
            Intent intent = new Intent(this, PPMAssetDetails.class);
            /* Sending data to another Activity */
            intent.putExtra("ID", ppmid);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("TAGNO", tagno);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void DoInitSequenceData() {

        try {
            // The lookups come first so each later block can set its subtitle; if an id is missing
            // from the layout, the resulting exception jumps to the catch at the end.
            squence_stepone = (SequenceStep) findViewById(R.id.squence_stepone);
            squence_steptwo = (SequenceStep) findViewById(R.id.squence_steptwo);
            squence_stepthree = (SequenceStep) findViewById(R.id.squence_stepthree);
            squence_stepfour = (SequenceStep) findViewById(R.id.squence_stepfour);
            squence_stepfive = (SequenceStep) findViewById(R.id.squence_stepfive);
            squence_stepsix = (SequenceStep) findViewById(R.id.squence_stepsix);
            squence_stepseven = (SequenceStep) findViewById(R.id.squence_stepseven);
            squence_stepeight = (SequenceStep) findViewById(R.id.squence_stepeight);
            squence_stepnine = (SequenceStep) findViewById(R.id.squence_stepnine);


            /**
             *From WorkorderStat
             */

            /////// Arrived Picture //////
            String sqlStat_ArrivedPic = "select * from WorkorderStat where StepName = 'ARRIVED_PICTURE' and Status ='1'  " +
                    "and Type = 'PPM' and WOID =" + sqlLiteral(No);
            // Each WorkorderStat check treats a stage as done when the count returned for a row
            // with this StepName, Status '1', Type 'PPM' and the order id is above zero.
            int sqlStat_ArrivedPic_Count = myDbHelper.commonCount(sqlStat_ArrivedPic);
            if (sqlStat_ArrivedPic_Count > 0) {
                //point first
                String GetPicCount = "select * from PictureCount where Ids =  " + sqlLiteral(No) + " and  Type = 'PPM_ARRIVE'";
                // The denominator 3 is fixed text; with two PictureCount rows of type PPM_ARRIVE
                // the line reads "(2/3)", and nothing stops the count exceeding 3.
                int picCount = myDbHelper.commonCount(GetPicCount);
                step_two_first_string = getColoredSpanned("1.Arrived  Picture Taken (" + picCount + "/3)", green_color);
            } else {
                step_two_first_string = getColoredSpanned("1.No Arrived Picture  ", red_color);
            }
            /////// PUNCHED_ARRIVED Timestamp //////
            String sqlStat_PunchedArrived = "select * from WorkorderStat where StepName = 'PUNCHED_ARRIVED' and Status ='1'  and" +
                    " Type = 'PPM' and WOID =" + sqlLiteral(No);
            int sqlStat_SqlStat_PunchedArrived_Count = myDbHelper.commonCount(sqlStat_PunchedArrived);
            // There is no else branch: without a punch the second fragment stays "" and step two
            // shows only the picture line.
            if (sqlStat_SqlStat_PunchedArrived_Count > 0) {
                //point second
                step_two_second_string = getColoredSpanned("2. Punched In Time ", green_color);
            }
            //set text
            squence_steptwo.setSubtitle(Html.fromHtml(step_two_first_string + step_two_second_string));

            /////// Attend Picture //////
            String sqlStat_AttendPic = "select * from WorkorderStat where StepName = 'ATTEND_PICTURE' and Status ='1'  and Type = 'PPM' and WOID =" + sqlLiteral(No);
            int sqlStat_AttendPic_Count = myDbHelper.commonCount(sqlStat_AttendPic);
            if (sqlStat_AttendPic_Count > 0) {
                //point first
                String GetPicCount = "select * from PictureCount where Ids =  " + sqlLiteral(No) + " and  Type = 'PPM_ATTEND'";
                int picCount = myDbHelper.commonCount(GetPicCount);
                // Same scheme as the arrived picture, counting PictureCount rows of type
                // PPM_ATTEND.
                step_four_first_string = getColoredSpanned("1.Attend Picture Taken (" + picCount + "/3)", green_color);
            } else {
                step_four_first_string = getColoredSpanned("1.No Attend Picture  ", red_color);
            }
            squence_stepfour.setSubtitle(Html.fromHtml(step_four_first_string));


            /////// Checkpoint ///////
            // 1. Total Checkpoint
            String sqlStat_TotalCheckPoint = "select * from ppmdetails where ppmid = " + sqlLiteral(No);

            // This is the same query as spoint_count below, so TotalCheckPointCount and MaxCount
            // normally agree.
            TotalCheckPointCount = myDbHelper.commonCount(sqlStat_TotalCheckPoint);
            step_five_first_string = getColoredSpanned("Total Check point(s) : " + TotalCheckPointCount, green_color);

            squence_stepfive.setSubtitle(Html.fromHtml(step_five_first_string));


            // 2. Checked Count

            int MaxCount = 0;
            // Counts every status other than 'DONE', which is broader than the 'NOT DONE' test in
            // doMoveForward; a checkpoint with some third status shows red here yet does not block
            // completion.
            String sqlnotdone = "select * from ppmdetails where checkstatus <>'DONE'  and ppmid =" + sqlLiteral(No);
            int notdoncheck = myDbHelper.commonCount(sqlnotdone);

            String spoint_count = "select * from ppmdetails where  ppmid =" + sqlLiteral(No);
            MaxCount = myDbHelper.commonCount(spoint_count);

            // With 5 checkpoints of which 2 are not DONE the red line reads "(2 / 5 )"; with no
            // checkpoints at all notdoncheck is 0 and the green line reads "(0 / 0 )".
            if (notdoncheck > 0) {
                step_six_first_string = getColoredSpanned("1. Check point(s) not  completed (" + notdoncheck + " / " + MaxCount + " )", red_color);
            }
            else {
                step_six_first_string = getColoredSpanned("1. Check point(s) completed (" + MaxCount + " / " + MaxCount + " )", green_color);
            }

            squence_stepsix.setSubtitle(Html.fromHtml(step_six_first_string));


            /////// Assisted Employee //////
            String sqlStat_SecondaryEmp = "select * from WorkorderStat where StepName = 'SELECT_ASSIST_EMP' and Status ='1'  and Type = 'PPM' and WOID =" + sqlLiteral(No);
            int sqlStat_SecondaryEmpPic_Count = myDbHelper.commonCount(sqlStat_SecondaryEmp);
            if (sqlStat_SecondaryEmpPic_Count > 0) {
                //point first
                String Secsql = "select * from secondaryemps where SecStaffID <> " + sqlLiteral(userid) + " and ID = " + sqlLiteral(No) + " " +
                        " and  IsPPM  = 'True'";
                // Rows for the signed-in userid are excluded, so the number shows only other staff
                // attached to this order with IsPPM 'True'.
                int assistedEmp = myDbHelper.commonCount(Secsql);

                step_seven_first_string = getColoredSpanned("1.  Assisted Employee Added (" + assistedEmp + ")", green_color);
            } else {
                step_seven_first_string = getColoredSpanned("1.No  Assisted Employee   ", red_color);
            }
            squence_stepseven.setSubtitle(Html.fromHtml(step_seven_first_string));


            // 1. Contain Picture Short description
            String sqlStat_ContainPic = "select * from WorkorderStat where StepName = 'CONTAIN_PICTURE' and Status ='1'  and Type = 'PPM' and WOID =" + sqlLiteral(No);
            int sqlStat_ContainPic_Count = myDbHelper.commonCount(sqlStat_ContainPic);
            if (sqlStat_ContainPic_Count > 0) {
                //point first
                String getPicturCount = "select * from  PictureCount where Type = 'PPM_CONTAIN' " +
                        "and Ids = " + sqlLiteral(No) + " ";
                // Counts PictureCount rows of type PPM_CONTAIN for this order, shown against the
                // fixed 3.
                int picCount = myDbHelper.commonCount(getPicturCount);

                step_eight_first_string = getColoredSpanned("1.Contain Picture Taken (" + picCount + "/3)", green_color);
            } else {
                step_eight_first_string = getColoredSpanned("1. No Contain Picture ", red_color);
            }
            squence_stepeight.setSubtitle(Html.fromHtml(step_eight_first_string));

            ///////Work order Details //////

            /* Using Rawquery get value ppm_assigned details */
            String startTime = "";
            String workOrderNo = "";
            String workOrderDate = "";
            // The loop keeps the values of the last row returned; with no rows all three stay "",
            // the subtitle shows empty values and the later date parse fails.
            Cursor cursor = myDbHelper.GetPPMDetail(No);
            if (cursor.moveToFirst()) {
                do {
                    startTime = cursor.getString(cursor.getColumnIndex("starttime"));
                    workOrderDate = cursor.getString(cursor.getColumnIndex("date"));
                    workOrderNo = cursor.getString(cursor.getColumnIndex("workorderno"));
                } while (cursor.moveToNext());

            }
            cursor.close();
            //point first
            step_one_first_string = getColoredSpanned("1. Wo.No. : " + workOrderNo, green_color);
            step_second_first_string = getColoredSpanned("2. Wo.Date. : " + workOrderDate, green_color);
            step_third_first_string = getColoredSpanned("3. Start Time : " + startTime, green_color);

            //set text
            squence_stepone.setSubtitle(Html.fromHtml(step_one_first_string + step_second_first_string
                    + step_third_first_string));


            //////////  Barcode Status
            String barcode_status = "";
            // The loop keeps the last row's Status; with no rows it stays "" and the red "not
            // selected" line is shown.
            Cursor cursor1 = myDbHelper.PPM_BarcodeStatus(No, "PPM");
            if (cursor1.moveToFirst()) {
                do {
                    barcode_status = cursor1.getString(cursor1.getColumnIndex("Status"));
                } while (cursor1.moveToNext());

            }
            cursor1.close();
            // "2" is tested before "3", so a status containing both digits is shown as a barcode
            // scan; a null Status column would throw here and skip the remaining steps.
            if (barcode_status.contains("2")) {
                step_three_first_string = getColoredSpanned("(Barcode - " + tagno + ")", green_color);
            } else if (barcode_status.contains("3")) {
                step_three_first_string = getColoredSpanned("(RFID - " + tagno + ")", green_color);

            } else {
                step_three_first_string = getColoredSpanned("(Barcode not selected - " + tagno + ")", red_color);
            }
            squence_stepthree.setSubtitle(Html.fromHtml(step_three_first_string));


            /////// Employee Technician Remark //////
            String sqlStat_TechRemark = "select * from WorkorderStat where StepName = 'TECH_REMARK' and Status ='1' " +
                    " and Type = 'PPM' and WOID =" + sqlLiteral(No);
            int sqlStat_TechRemark_Count = myDbHelper.commonCount(sqlStat_TechRemark);
            // Both branches show the same text; only the colour tells whether a TECH_REMARK row
            // exists.
            if (sqlStat_TechRemark_Count > 0) {
                //point first
                step_nine_first_string = getColoredSpanned("1. Technician Remark  ", green_color);
            } else {
                step_nine_first_string = getColoredSpanned("1. Technician Remark  ", red_color);
            }


            /////// Employee Technician Sign //////
            String sqlStat_TechSign = "select * from WorkorderStat where StepName = 'TECH_SIGN' and Status ='1'  and Type = 'PPM'" +
                    " and WOID =" + sqlLiteral(No);
            int sqlStat_TechSign_Count = myDbHelper.commonCount(sqlStat_TechSign);
            if (sqlStat_TechSign_Count > 0) {
                step_nine_second_string = getColoredSpanned("2. Technician Sign Capture  ", green_color);
            } else {
                step_nine_second_string = getColoredSpanned("2. Technician Sign not Capture", red_color);
            }
            squence_stepnine.setSubtitle(Html.fromHtml(step_nine_first_string + step_nine_second_string));


            // Now is formatted and reparsed with the same pattern as the start time, so both
            // values are compared at whole-second precision; a start time that does not match the
            // pattern throws and leaves the duration text as the layout set it.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdfsimplefamt = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            String nowDateTime = sdfsimplefamt.format(cal.getTime());

            Date started = sdfsimplefamt.parse(startTime);
            Date Endtime = sdfsimplefamt.parse(nowDateTime);

            long diff_time = Endtime.getTime() - started.getTime();

            // Example: a difference of 90,061,000 ms gives 1 day, 25 hours mod 24 = 1 hour, 1501
            // minutes mod 60 = 1 minute, shown as "1D,1Hrs,1Min"; 5,400,000 ms has 0 days and
            // shows "1Hrs,30Min".
            long diffDays = diff_time / (24 * 60 * 60 * 1000);

            long diffHours = diff_time / (60 * 60 * 1000) % 24;

            long diffMinutes = diff_time / (60 * 1000) % 60;
            long diffSeconds = diff_time / 1000 % 60;

            if (diffDays != 0) {

                TotalWrkDuration = diffDays + "D," + diffHours + "Hrs,"
                        + diffMinutes + "Min";
            } else {

                TotalWrkDuration = diffHours + "Hrs,"
                        + diffMinutes + "Min";
            }

            tv_wrkduration_ppm.setText(TotalWrkDuration);


        } catch (Exception ex) {
            Log.i("Error", ex.toString());
        }

    }

    private static String sqlLiteral(String value) {
        // String.valueOf turns a null into the text "null", and sqlEscapeString wraps the value in
        // single quotes and doubles any embedded quote, so ab'c becomes 'ab''c'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private String getColoredSpanned(String text, String color) {
        // For ("Done", "#008000") this yields <font color=#008000>Done</font> <br>, and the
        // trailing break tag is what separates consecutive fragments of one step.
        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }

    public void AutoSmoothScroll() {
        final HorizontalScrollView hs = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        // The scroll is posted to run 100 ms later rather than immediately, giving the layout time
        // to be measured before moving the step bar 1240 pixels to the right.
        hs.postDelayed(new Runnable() {

            @Override
            public void run() {
                hs.smoothScrollBy(1240, 0);
            }
        }, 100L);
    }


    /* Step Bar  Functionality Method */
    private void doStepperClick() {

        try {
            // Every row listener below passes the same order, asset, tag, division and user extras
            // and finishes this screen, so returning here rebuilds the status from the database.
            squence_stepone.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Open New Activity
                    Intent intent = new Intent(PPMWorkOrderStatus.this, PPMAssetDetails.class);
                    /* Sending data to another Activity */
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();

                }
            });

            // Opens the arrival stage, whose picture and punch-in data feed step two's subtitle.
            squence_steptwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Open New Activity

                    Intent intent = new Intent(PPMWorkOrderStatus.this, PPMArrivedOnSite.class);
                    /* Sending data to another Activity */
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                }
            });


            // Opens the barcode stage, whose stored status decides step three's colour.
            squence_stepthree.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Open New Activity

                    Intent intent = new Intent(PPMWorkOrderStatus.this, PPMBarcodeActivity.class);
                    /* Sending data to another Activity */
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();

                }
            });


            /* Attend picture */
            squence_stepfour.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Open New Activity
                    Intent intent = new Intent(PPMWorkOrderStatus.this, PPMAttendPicture.class);
                    /* Sending data to another Activity */
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                }
            });


            // Step five opens the checkpoint list, while step six below opens a single checkpoint
            // detail directly.
            squence_stepfive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Open New Activity
                    Intent intent = new Intent(PPMWorkOrderStatus.this, PPM_CheckpointActivity.class);
                    /* Sending data to another Activity */
                    intent.putExtra("ID", ppmid);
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
                public void onClick(View v) {
                    // Walks every row by count and appends each detailsid followed by a comma, so
                    // ids 4 and 7 produce "4,7,", passed on as IDS.
                    Cursor cursorDetails = myDbHelper.getDetailsid(ppmid);
                    cursorDetails.moveToFirst();
                    for (int i = 0; i < cursorDetails.getCount(); i++) {

                        //id values get here

                        String id_vlues = cursorDetails.getString(cursorDetails.getColumnIndex("detailsid"));
                        all_checkpoint_details_id = all_checkpoint_details_id + id_vlues + ",";

                        cursorDetails.moveToNext();
                    }
                    cursorDetails.close();

                    // Both the first_checkpoint_details_id and first_checkpoint_name fields end up
                    // holding the last row's values, which are passed on as DETAILSID and
                    // CHECKPOINT.
                    Cursor cursor = myDbHelper.doGetPPMDataforNavigate(ppmid);
                    /* Keeps the checkpoint of the last row */
                    if (cursor.moveToFirst()) {
                        do {

                            first_checkpoint_details_id = cursor.getString(cursor.getColumnIndex("detailsid"));
                            first_checkpoint_name = cursor.getString(cursor.getColumnIndex("checkpoint"));

                        } while (cursor.moveToNext());
                    }
                    // The count is read before close; zero rows means no checkpoint to open, so a
                    // toast is shown and the screen stays.
                    int navigateCount = cursor.getCount();
                    cursor.close();

                    if (navigateCount > 0) {


                        //Open New Activity
                        Intent intent = new Intent(PPMWorkOrderStatus.this, PPM_CPointDetailview.class);
                        /* Sending data to another Activity */
                        intent.putExtra("ID", ppmid);
                        intent.putExtra("DETAILSID", first_checkpoint_details_id);
                        intent.putExtra("CHECKPOINT", first_checkpoint_name);
                        intent.putExtra("IDS", all_checkpoint_details_id);
                        // "1" is passed as the ASSET extra alongside the usual order and user
                        // data.
                        intent.putExtra("ASSET", "1");
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry , No list of checkpoints", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Opens the secondary employee screen, whose rows step seven counts.
            squence_stepseven.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Open New Activity

                    Intent intent = new Intent(PPMWorkOrderStatus.this, SecondaryEmployeeActivity.class);
                    /* Sending data to another Activity */
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();

                }
            });


            // Opens the contain-picture stage counted as PPM_CONTAIN in step eight.
            squence_stepeight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Open New Activity

                    Intent intent = new Intent(PPMWorkOrderStatus.this, PPMContainPicture.class);
                    /* Sending data to another Activity */
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();

                }
            });

            squence_stepnine.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Open New Activity
                    /*
                     * Online signature flow when a data connection is
                     * available, offline one otherwise
                     */
                    if (CheckInternet() == true) {

                        Intent intent = new Intent(PPMWorkOrderStatus.this, SignatureActivity_II.class);
                        /* Sending data to another Activity */
                        intent.putExtra("ID", ppmid);
                        intent.putExtra("StaffType", "1");
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("SIGNSAVE", "ppm");

                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("OFFLINE", "ONLINE");
                        startActivity(intent);
                        finish();
                    } else {


                        Intent intent = new Intent(PPMWorkOrderStatus.this, SignatureActivity_II.class);
                        /* Sending data to another Activity */
                        intent.putExtra("ID", ppmid);
                        intent.putExtra("StaffType", "1");
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("SIGNSAVE", "OFFLINEPPMSIGN");

                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("OFFLINE", "PPM");

                        startActivity(intent);
                        finish();
                    }


                }
            });

        } catch (Exception ex) {
        }
    }

    public boolean CheckInternet() {
        // A null ConnectivityManager or no active network counts as offline, while
        // isConnectedOrConnecting also returns true for a link still being established.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec != null ? connec
                .getActiveNetworkInfo() : null;
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

}
