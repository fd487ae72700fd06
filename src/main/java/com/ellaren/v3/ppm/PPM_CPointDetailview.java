/*
 * Shows one preventive-maintenance checkpoint at a time for a single work order, lets the
 * technician set its status, value and remarks, and saves them to the local database through
 * DBAdapter. The intent supplies a comma-separated list of checkpoint detail ids and the one to
 * open first; `ids`, `currentid` and `detailsid` together track which row is on screen. Every move
 * (arrow, save, last-step finish) first writes the visible fields back to `detailsid` and only
 * then changes position, so the write always lands on the checkpoint being left. On the last
 * checkpoint the right arrow checks that no mandatory point is still open, updates the work-order
 * stage and routes to the next screen by staff type. A popup menu on the `next` button also lets
 * the user enter a break mode (prayer, lunch, tea, travel, walking), which logs a start time and
 * opens BreakTimeActivity.
 */
package com.ellaren.v3.ppm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.ellaren.v3.BreakTimeActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.R;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Activity for the per-checkpoint detail step of a PPM work order; it keeps all of its navigation
 * state in instance fields and reads or writes the database on each move between checkpoints.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PPM_CPointDetailview extends  Activity
{
    String tagno,getre,Status,username,userid,assetid,asset,division,detailsid,checkpoint,time;
    TextView check,ppmtagno,txt_count_view,txt_subtitle_list_of_checkpoints;
    /**
     * Number of checkpoints of this work order whose checkstatus is 'DONE'; refreshed by
     * populateData and fed to the percentage chart.
     */
    int status_done_checkpoint_count = 0;
    /**
     * Hex color used by doPopulateCheckpointCount to tint the "#(n/total)" counter inside the
     * subtitle HTML.
     */
    String orange_color = "#CC5500",localityid,timestatus,datestatus;
    /**
     * checknames and checkid hold the status name and id of the spinner's current choice; they are
     * set by the spinner listener and passed to every updatecheckpoint call, so a save stores
     * whatever the spinner last reported.
     */
    String point,valuepoint,re,bindremarks,detailids,Number,ppm,ppmid,No,checkname,checkid,checknames="",spin1="";
    Button back,next,popup,save,BtnRemark,Btnclear,ppm_checksave;
    Spinner spin;
    EditText value,Remarks;
    /**
     * Checkpoint detail ids in the order given by the "IDS" extra; positions in this list are what
     * the arrows step through.
     */
    ArrayList<String> ids;
    PercentageChartView ppm_checkpoint_det_percentagechart;
    /**
     * Index of detailsid within ids; handlers recompute it from detailsid before stepping, so the
     * two stay in step.
     */
    Integer currentid=0;
    /**
     * Status names in the same row order as the spinner's cursor, so an index here is also a
     * spinner position.
     */
    ArrayList<String> statusList = new ArrayList<String>();
    ArrayList<String> disciplineList = new ArrayList<String>();
    DBAdapter myDbHelper;
    /**
     * Cursor columns bound to the two text views of the spinner row layout: the name goes to text1
     * and the id to text2.
     */
    String[] columns = new String[] {"checkstatusname", "checkstatusid"};
    int[] to = new int[] {android.R.id.text1, android.R.id.text2};
    String[] disciplinename = { "Remarks" };
    int[] disciplineid = { android.R.id.text1};
    String[] DisciplineName = new String[] {"Remarks" };
    int[] DisciplineID = new int[] { R.id.incidentcustombuilding};
    ImageView bt_chpleft,bt_chpright, btn_ppm_checkpoint_remark_cancel, btn_ppm_checkpoint_value_cancel;
    NumberProgressBar ppm_checkpointdet_progress_bar;
    String[] columns1 = new String[] {"checkstatus"};
    int[] to1 = new int[] { android.R.id.text1 };
    String contractid,locality;

    /**
     * Reads the work-order context from the intent extras, binds the views, fills the status
     * spinner, loads the starting checkpoint and wires every button, arrow, spinner and menu
     * listener. The extras "ID", "DETAILSID" and "IDS" must be present: "IDS" is split unguarded,
     * and the start position is looked up by "DETAILSID".
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpointclick);

        Bundle bundle = getIntent().getExtras();

        ppmid = bundle.getString("ID");
        detailsid = bundle.getString("DETAILSID");
        checkpoint = bundle.getString("CHECKPOINT");
        detailids = bundle.getString("IDS");
        assetid = bundle.getString("ASSETID");
        asset = bundle.getString("ASSET");

        tagno = bundle.getString("TAGNO");
        division = bundle.getString("DIVISION");
        userid = bundle.getString("USERID");
        username = bundle.getString("USERNAME");

        Log.i("Intent_Details",ppmid + "," + detailsid + "," + checkpoint + "," + detailids + "," + assetid);
        Log.i("Intent_Details2",asset + "," + tagno + "," + division + "," + userid + "," + username);

        // The helper is opened once here and reopened before several later reads and writes; every
        // database call in this class goes through this one instance.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        back = (Button) findViewById(R.id.bt_back_LocalityWithCount);
        spin = (Spinner) findViewById(R.id.spn);
        value = (EditText) findViewById(R.id.val);
        Remarks = (EditText) findViewById(R.id.disremarks);
        save = (Button) findViewById(R.id.checksave);
        check = (TextView) findViewById(R.id.checkpointstatus);
        ppmtagno=(TextView) findViewById(R.id.ppmtagno);
        ppmtagno.setText(tagno);
        next = (Button) findViewById(R.id.bt_next);
        ppm_checkpoint_det_percentagechart = (PercentageChartView)findViewById(R.id.ppm_checkpoint_det_percentagechart);
        btn_ppm_checkpoint_remark_cancel = (ImageView) findViewById(R.id.btn_ppm_checkpoint_remark_cancel);
        btn_ppm_checkpoint_value_cancel = (ImageView) findViewById(R.id.btn_ppm_checkpoint_value_cancel);
        txt_count_view=(TextView)findViewById(R.id.count_view);
        // The completion label starts hidden and is shown by DoPersentageChart only when the chart
        // reaches exactly 100.
        txt_count_view.setVisibility(View.GONE);
        txt_subtitle_list_of_checkpoints = (TextView)findViewById(R.id.txt_subtitle_list_of_checkpoints);
        bt_chpright= (ImageView) findViewById(R.id.bt_chpright);
        bt_chpleft = (ImageView) findViewById(R.id.bt_chpleft);
        ppm_checksave = (Button) findViewById(R.id.ppm_checksave);


        // split always yields at least one element, so ids.size() is never zero and the percentage
        // division below never divides by zero; an empty "IDS" extra gives a single empty id.
        ids = new ArrayList<String>(Arrays.asList(detailids.split(",")));

        // If DETAILSID is not in the list, indexOf gives -1, ids.get(-1) in the try below throws,
        // and the catch only prints the trace, so the fields start empty.
        currentid = ids.indexOf(detailsid);
        Log.i("Current", String.valueOf(currentid + 1));
        Log.i("Total", String.valueOf(ids.size()));


        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepper_ppmcheckpointdet);
        // Marks step 6 as reached and allows touch only up to it, then disables the bar so it acts
        // as a read-only progress indicator.
        stepBarView.setAllowTouchStepTo(6);
        stepBarView.setReachedStep(6);
        stepBarView.setEnabled(false);
        AutoSmoothScroll();

        Cursor checklistid = myDbHelper.statused();
        // This cursor is not closed here because the spinner adapter keeps reading rows from it;
        // startManagingCursor hands its lifetime to the activity instead.
        startManagingCursor(checklistid);


        final SimpleCursorAdapter contract = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, checklistid, columns, to);
        contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(contract);

        // Walks the same cursor the adapter uses, so statusList.get(i) is the name shown at
        // spinner position i; populateData relies on this to pick the spinner row.
        checklistid.moveToFirst();
        while (checklistid.isAfterLast() == false) {
            statusList.add(checklistid.getString(checklistid.getColumnIndex("checkstatusname")));
            checklistid.moveToNext();
        }


        try {
            // Fills the text fields and spinner for the starting checkpoint and also refreshes
            // status_done_checkpoint_count, which the chart call below reads, so this call must
            // come first.
            populateData(ids.get(currentid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        doPopulateCheckpointCount();
        // For example, 3 of 8 checkpoints done gives 37.5, shown as 37.
        DoPersentageChart(status_done_checkpoint_count, ids.size());
        Cursor cursor1 = myDbHelper.Commonlocalityid();
        // The loop keeps only the last row's "count" column; with several rows the earlier ones
        // are overwritten.
        if (cursor1.moveToFirst()) {
            do {
                locality = cursor1.getString(cursor1.getColumnIndex("count"));
            } while (cursor1.moveToNext());
        }
        cursor1.close();

        myDbHelper.open();
        Cursor cursor = myDbHelper.localityid();

        // As above, only the last row's localityid survives; it is later passed to the break-mode
        // records and to the list screen.
        if (cursor.moveToFirst()) {
            do {
                localityid = cursor.getString(cursor.getColumnIndex("localityid"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        btn_ppm_checkpoint_remark_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Clears only the remarks box; nothing is written until a save or an arrow is
                // pressed.
                Remarks.setText("");
            }
        });

        btn_ppm_checkpoint_value_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                value.setText("");
            }
        });

        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currentid.toString().equals(String.valueOf(ids.size()-1)))
                {
                    Toast.makeText(getApplicationContext(),"No More Checkpoints",Toast.LENGTH_LONG).show();
                }
                else
                {
                    myDbHelper.open();
                    String vall = value.getText().toString();
                    String rem = Remarks.getText().toString();
                    String remm = vall.replaceAll("'","");
                    String remar = rem.replaceAll("'","");
                    myDbHelper.updatecheckpoint(detailsid,remar,remm, checknames,checkid);
                    currentid=ids.indexOf(detailsid);
                    currentid++;
                    detailsid = ids.get(currentid);
                    populateData(detailsid);
                  }
            }
        });

        // Returns to the checkpoint list without calling updatecheckpoint, so edits made since the
        // last arrow press or save are not stored.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent send = new Intent(PPM_CPointDetailview.this,PPM_CheckpointActivity.class);
                send.putExtra("ASSETID", assetid);
                send.putExtra("DETAILSID", detailsid);
                send.putExtra("ID", ppmid);
                send.putExtra("TAGNO", tagno);
                send.putExtra("DIVISION", division);
                send.putExtra("USERID", userid);
                send.putExtra("USERNAME", username);
                send.putExtra("CONTRACTID", contractid);
                send.putExtra("LOCALITYID", localityid);
                startActivity(send);
                finish();
            }
        });

        // Saves the visible checkpoint and goes back to the list; any exception is swallowed, so a
        // failed save leaves the user on this screen with no message.
        ppm_checksave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    String vall = value.getText().toString();
                    String rem = Remarks.getText().toString();
                    // Single quotes are stripped from the typed value and remark before every
                    // updatecheckpoint call in this class.
                    String remm = vall.replaceAll("'", "");
                    String remar = rem.replaceAll("'", "");
                    myDbHelper.updatecheckpoint(detailsid, remar, remm, checknames, checkid);

                    Intent send = new Intent(PPM_CPointDetailview.this, PPM_CheckpointActivity.class);
                    send.putExtra("ASSETID", assetid);
                    send.putExtra("DETAILSID", detailsid);
                    send.putExtra("ID", ppmid);
                    send.putExtra("TAGNO", tagno);
                    send.putExtra("DIVISION", division);
                    send.putExtra("USERID", userid);
                    send.putExtra("USERNAME", username);
                    startActivity(send);
                    finish();
                }
                catch (Exception ex)
                {

                }
            }
        });

        // Right arrow: on the last checkpoint it saves and tries to finish the step; on any other
        // it saves and moves one forward. The last-position test compares strings, e.g. with 5 ids
        // currentid 4 gives "4" and ids.size()-1 gives "4".
        bt_chpright.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currentid.toString().equals(String.valueOf(ids.size()-1)))
                {
                    // This chart update runs before the save below and uses the count from the
                    // last populateData, so it does not include the checkpoint being saved now.
                    DoPersentageChart(status_done_checkpoint_count, ids.size());
                    Toast.makeText(getApplicationContext(),"No More Checkpoints",Toast.LENGTH_LONG).show();
                    // Swapping in the ok icon marks the arrow as the finish action; the left arrow
                    // restores the normal arrow icon.
                    Drawable myDrawable = getResources().getDrawable(R.drawable.ok_icon);
                    bt_chpright.setImageDrawable(myDrawable);
                    String vall = value.getText().toString();
                    String rem = Remarks.getText().toString();
                    String remm = vall.replaceAll("'","");
                    String remar = rem.replaceAll("'","");
                    myDbHelper.updatecheckpoint(detailsid,remar,remm, checknames,checkid);

                    // Counts the mandatory rows (pointno '1') of this work order whose status is
                    // still 'NOT DONE', 'NOT ATTENDED' or empty. The save above runs first, so the
                    // checkpoint on screen is judged with its new status. Any match blocks leaving
                    // the screen.
                    int count=myDbHelper.commonCount("select * from ppmdetails where pointno = '1' and ppmid ="+DatabaseUtils.sqlEscapeString(String.valueOf(ppmid))+" and checkstatus in ('NOT DONE','','NOT ATTENDED')");
                    if(count>0)
                    {
                        Toast.makeText(getApplicationContext(),"Please complete mandatory checkpoints",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // Both stage flags for this PPM work order are written with "6", the same
                        // value the step bar uses above, before the navigation check reads the
                        // stage back.
                        myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "MANDATORY_CHECKPOINT", "6");
                        myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "NEXT_BTN_CLICK", "6");
                        String staffType=myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM");

                        // A result of "0" routes to SecondaryEmployeeActivity; any other value
                        // goes straight to the final upload screen with UPLOAD and StaffType both
                        // "1".
                        if(staffType.equals("0"))
                        {
                            Intent send = new Intent(PPM_CPointDetailview.this, SecondaryEmployeeActivity.class);
                            send.putExtra("ASSETID", assetid);
                            send.putExtra("ID", ppmid);
                            send.putExtra("TAGNO", tagno);
                            send.putExtra("DIVISION", division);
                            send.putExtra("USERID", userid);
                            send.putExtra("USERNAME", username);
                            startActivity(send);
                            finish();
                        }
                        else
                        {
                            Intent to = new Intent(PPM_CPointDetailview.this, FinaluploadActivity_II.class);
                            to.putExtra("ASSETID", assetid);
                            to.putExtra("ID", ppmid);
                            to.putExtra("TAGNO", tagno);
                            to.putExtra("DIVISION", division);
                            to.putExtra("USERID", userid);
                            to.putExtra("USERNAME", username);
                            to.putExtra("UPLOAD", "1");
                            to.putExtra("StaffType", "1");
                            startActivity(to);
                            finish();
                        }
                    }
                }
                else
                {
                    // Moving forward always leaves a previous checkpoint, so the left arrow is
                    // made visible again after it was hidden at position 0.
                    bt_chpleft.setVisibility(View.VISIBLE);
                         myDbHelper.open();
                        String vall = value.getText().toString();
                        String rem = Remarks.getText().toString();
                        String remm = vall.replaceAll("'","");
                        String remar = rem.replaceAll("'","");
                        // Saving before the index changes makes the write use the old detailsid;
                        // swapping these steps would store the fields on the next checkpoint
                        // instead.
                        myDbHelper.updatecheckpoint(detailsid,remar,remm, checknames, checkid);
                        // currentid is rebuilt from detailsid rather than trusted, then moved one
                        // forward, e.g. from index 2 to 3 out of 5, so the label becomes "#(4/5)".
                        currentid=ids.indexOf(detailsid);
                        currentid++;
                        detailsid = ids.get(currentid);
                        // populateData recounts DONE rows after the save above, so the chart and
                        // label calls that follow show the updated totals.
                        populateData(detailsid);
                        DoPersentageChart(status_done_checkpoint_count, ids.size());
                        doPopulateCheckpointCount();

                }

            }
        });

        // Left arrow: at index 0 it only saves and hides itself; otherwise it saves, steps one
        // back and reloads.
        bt_chpleft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currentid == 0)
                {
                    // Hiding the arrow at the first checkpoint stops further back presses; the
                    // right arrow makes it visible again.
                    bt_chpleft.setVisibility(View.GONE);
                    DoPersentageChart(status_done_checkpoint_count, ids.size());
                    Toast.makeText(getApplicationContext(), "No Previous Checkpoints", Toast.LENGTH_LONG).show();
                    String vall = value.getText().toString();
                    String rem = Remarks.getText().toString();
                    String remm = vall.replaceAll("'","");
                    String remar = rem.replaceAll("'","");
                    // The save still runs at index 0, so a left press there also stores the
                    // current edits.
                    myDbHelper.updatecheckpoint(detailsid,remar,remm, checknames, checkid);
                    doPopulateCheckpointCount();
                }
                else
                {
                    // Stepping back from the last checkpoint must undo the ok icon set by the
                    // right arrow, so the normal arrow icon is restored on every backward move.
                    Drawable myDrawable = getResources().getDrawable(R.drawable.new_rightarrow);
                    bt_chpright.setImageDrawable(myDrawable);
                    myDbHelper.open();
                    String vall = value.getText().toString();
                    String rem = Remarks.getText().toString();
                    String remm = vall.replaceAll("'","");
                    String remar = rem.replaceAll("'","");
                    myDbHelper.updatecheckpoint(detailsid,remar,remm, checknames, checkid);
                    currentid=ids.indexOf(detailsid);
                    // The save above runs before the decrement, so the current checkpoint is
                    // written before its neighbor loads, e.g. from index 3 to 2 out of 5, label
                    // "#(3/5)".
                    currentid--;
                    detailsid = ids.get(currentid);
                    populateData(detailsid);
                    DoPersentageChart(status_done_checkpoint_count, ids.size());
                    doPopulateCheckpointCount();

                }
            }
        });

        // Same save-then-return path as ppm_checksave but without the try, so a failure here is
        // not caught.
        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myDbHelper.open();
                String vall = value.getText().toString();
                String rem = Remarks.getText().toString();
                String remm = vall.replaceAll("'","");
                String remar = rem.replaceAll("'","");
                myDbHelper.updatecheckpoint(detailsid,remar,remm, checknames, checkid);
                Intent send = new Intent(PPM_CPointDetailview.this,PPM_CheckpointActivity.class);
                send.putExtra("ASSETID", assetid);
                send.putExtra("DETAILSID",detailsid);
                send.putExtra("ID", ppmid);
                send.putExtra("TAGNO", tagno);
                send.putExtra("DIVISION", division);
                send.putExtra("USERID", userid);
                send.putExtra("USERNAME", username);
                startActivity(send);
                finish();
            }
        });

        // Keeps checknames and checkid in step with the visible spinner row; this also runs after
        // populateData's setSelection picks a new row, which is how a loaded checkpoint's status
        // becomes the value the next save writes.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int pos, long id)
            {
                // With a cursor adapter, getItem returns the shared cursor already moved to the
                // chosen row, so the name is read from that position.
                Cursor cursor = (Cursor) contract.getItem(pos);
                checknames = cursor.getString(cursor.getColumnIndex("checkstatusname"));
                // Looks the id up again by name; if several rows match, the last one wins, and if
                // none match, checkid keeps its previous value.
                Cursor cursor1 = myDbHelper.checkstatusid(checknames);
                if (cursor1.moveToFirst()){
                    do{
                        checkid=(cursor1.getString(cursor1.getColumnIndex("checkstatusid")));
                    }while(cursor1.moveToNext());
                }
                cursor1.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Main Menu PopUP
        final PopupMenu popupmainmenu = new PopupMenu(PPM_CPointDetailview.this, next);
        // The popup is anchored to the next button and reused on each press, so items hidden below
        // stay hidden for all later shows.
        popupmainmenu.inflate(R.menu.mainmenupopup);
        next.setOnClickListener(new View.OnClickListener()
        {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v)
            {
                // Hides the notification-registration and log-out items each time before showing,
                // leaving only the break-mode entries relevant to this screen.
                Menu menu = popupmainmenu.getMenu();
                MenuItem one = menu.findItem(R.id.notificationregistration);
                one.setVisible(false);
                MenuItem logout = menu.findItem(R.id.mainmenu_popup_log_out);
                logout.setVisible(false);
                popupmainmenu.show();
            }
        });
        // Each break entry opens the same yes/no dialog layout with its own prompt; "Yes" logs the
        // break start and opens BreakTimeActivity, "No" cancels. The five cases differ only in
        // prompt and status string.
        popupmainmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The dialogs are final so the anonymous yes/no listeners can dismiss them; yes
                // and no are reused by each case.
                final Dialog prayer, travel, walking, Tea,lunch;
                Button yes, no;
                switch (item.getItemId()) {


                    // Prayer mode records and passes the status "Prayer".
                    case R.id.prayertime:
                        prayer = new Dialog(PPM_CPointDetailview.this);
                        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        prayer.setContentView(R.layout.mainmenuprayertime);

                        TextView markattandance = (TextView) prayer.findViewById(R.id.prayertitle);
                        markattandance.setTextSize(20);
                        markattandance.setTextColor(Color.BLACK);
                        markattandance.setText("Do you want to put in Prayer Mode?");
                        prayer.show();
                        yes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
                        no = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
                        yes.setText("Yes");
                        no.setText("No");
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v)
                            {
                                // One Calendar reading is formatted three ways so the full
                                // timestamp, the time of day and the date all describe the same
                                // instant.
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf0 = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                                time = sdf1.format(cal.getTime());
                                timestatus = sdf0.format(cal.getTime());
                                datestatus = sdf2.format(cal.getTime());
                                // Two records are written: a status row with the full timestamp,
                                // and a daily start-time row with the time and the date
                                // separately, both with the current localityid.
                                myDbHelper.employeestatus(userid, "Prayer", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Prayer", timestatus, localityid, datestatus);
                                // BreakTimeActivity gets the status, both time strings and the
                                // locality; this screen is not finished, so it stays under the
                                // break screen.
                                Intent in = new Intent(PPM_CPointDetailview.this, BreakTimeActivity.class);
                                in.putExtra("USERID", userid);
                                in.putExtra("STATUS", "Prayer");
                                in.putExtra("STARTTIME", time);
                                in.putExtra("STATUSSTARTTIME", timestatus);
                                in.putExtra("LOCALITYID", localityid);
                                startActivity(in);
                                // Applies the bottom-in/top-out animation to the break screen
                                // opening; it must follow startActivity to take effect.
                                overridePendingTransition(R.anim.bottom_in,
                                        R.anim.top_out);
                                prayer.dismiss();

                            }
                        });


                        no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                prayer.cancel();
                            }
                        });
                        break;


                    // Lunch mode uses the status "Lunch" with the same two records and extras as
                    // prayer mode.
                    case R.id.Lunchtime:
                        lunch = new Dialog(PPM_CPointDetailview.this);
                        lunch.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        lunch.setContentView(R.layout.mainmenuprayertime);

                        TextView markattandance3 = (TextView) lunch.findViewById(R.id.prayertitle);
                        markattandance3.setTextSize(20);
                        markattandance3.setTextColor(Color.BLACK);
                        markattandance3.setText("Do you want to put in Lunch Time  Mode?");
                        lunch.show();
                        yes = (Button) lunch.findViewById(R.id.mainmenuprayer_yes);
                        no = (Button) lunch.findViewById(R.id.mainmenuprayer_no);
                        yes.setText("Yes");
                        no.setText("No");
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf0 = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                                time = sdf1.format(cal.getTime());
                                timestatus = sdf0.format(cal.getTime());
                                datestatus = sdf2.format(cal.getTime());
                                myDbHelper.employeestatus(userid, "Lunch", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Lunch", timestatus, localityid, datestatus);
                                Intent in = new Intent(PPM_CPointDetailview.this, BreakTimeActivity.class);
                                in.putExtra("USERID", userid);
                                in.putExtra("STATUS", "Lunch");
                                in.putExtra("STATUSSTARTTIME", timestatus);
                                in.putExtra("STARTTIME", time);
                                in.putExtra("LOCALITYID", localityid);
                                startActivity(in);
                                overridePendingTransition(R.anim.bottom_in,
                                        R.anim.top_out);
                                lunch.dismiss();

                            }
                        });


                        no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                lunch.cancel();
                            }
                        });
                        break;

                    // Tea mode uses the status "Tea".
                    case R.id.teatime:
                        Tea = new Dialog(PPM_CPointDetailview.this);
                        Tea.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Tea.setContentView(R.layout.mainmenuprayertime);

                        TextView markattandance2 = (TextView) Tea.findViewById(R.id.prayertitle);
                        markattandance2.setTextSize(20);
                        markattandance2.setTextColor(Color.BLACK);
                        markattandance2.setText("Do you want to put in Tea Time  Mode?");
                        Tea.show();
                        yes = (Button) Tea.findViewById(R.id.mainmenuprayer_yes);
                        no = (Button) Tea.findViewById(R.id.mainmenuprayer_no);
                        yes.setText("Yes");
                        no.setText("No");
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf0 = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                                time = sdf1.format(cal.getTime());
                                timestatus = sdf0.format(cal.getTime());
                                datestatus = sdf2.format(cal.getTime());
                                myDbHelper.employeestatus(userid, "Tea", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Tea", timestatus, localityid, datestatus);
                                Intent in = new Intent(PPM_CPointDetailview.this, BreakTimeActivity.class);
                                in.putExtra("USERID", userid);
                                in.putExtra("STATUS", "Tea");
                                in.putExtra("STARTTIME", time);
                                in.putExtra("STATUSSTARTTIME", timestatus);
                                in.putExtra("LOCALITYID", localityid);
                                startActivity(in);
                                overridePendingTransition(R.anim.bottom_in,
                                        R.anim.top_out);
                                Tea.dismiss();

                            }
                        });


                        no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Tea.cancel();
                            }
                        });
                        break;

                    // Travel mode uses the status "Travel".
                    case R.id.traveltime:
                        travel = new Dialog(PPM_CPointDetailview.this);
                        travel.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        travel.setContentView(R.layout.mainmenuprayertime);

                        TextView markattandance1 = (TextView) travel.findViewById(R.id.prayertitle);
                        markattandance1.setTextSize(20);
                        markattandance1.setTextColor(Color.BLACK);
                        markattandance1.setText("Do you want to put in Travel Mode?");
                        travel.show();
                        yes = (Button) travel.findViewById(R.id.mainmenuprayer_yes);
                        no = (Button) travel.findViewById(R.id.mainmenuprayer_no);
                        yes.setText("Yes");
                        no.setText("No");
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf0 = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                                time = sdf1.format(cal.getTime());
                                timestatus = sdf0.format(cal.getTime());
                                datestatus = sdf2.format(cal.getTime());
                                myDbHelper.employeestatus(userid, "Travel", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Travel", timestatus, localityid, datestatus);
                                Intent in = new Intent(PPM_CPointDetailview.this, BreakTimeActivity.class);
                                in.putExtra("USERID", userid);
                                in.putExtra("STATUS", "Travel");
                                in.putExtra("STARTTIME", time);
                                in.putExtra("STATUSSTARTTIME", timestatus);
                                in.putExtra("LOCALITYID", localityid);
                                startActivity(in);
                                overridePendingTransition(R.anim.bottom_in,
                                        R.anim.top_out);
                                travel.dismiss();

                            }
                        });


                        no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                travel.cancel();
                            }
                        });
                        break;

                    // Walking mode uses the lowercase status "walk" in both records and the extra,
                    // unlike the other capitalized statuses.
                    case R.id.walkingtime:
                        walking = new Dialog(PPM_CPointDetailview.this);
                        walking.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        walking.setContentView(R.layout.mainmenuprayertime);

                        TextView markattandance0 = (TextView) walking.findViewById(R.id.prayertitle);
                        markattandance0.setTextSize(20);
                        markattandance0.setTextColor(Color.BLACK);
                        markattandance0.setText("Do you want to put in Walking Mode?");
                        walking.show();
                        yes = (Button) walking.findViewById(R.id.mainmenuprayer_yes);
                        no = (Button) walking.findViewById(R.id.mainmenuprayer_no);
                        yes.setText("Yes");
                        no.setText("No");
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf0 = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                                time = sdf1.format(cal.getTime());
                                timestatus = sdf0.format(cal.getTime());
                                datestatus = sdf2.format(cal.getTime());
                                myDbHelper.employeestatus(userid, "walk", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "walk", timestatus, localityid, datestatus);

                                Intent in = new Intent(PPM_CPointDetailview.this, BreakTimeActivity.class);
                                in.putExtra("USERID", userid);
                                in.putExtra("STATUS", "walk");
                                in.putExtra("STARTTIME", time);
                                in.putExtra("STATUSSTARTTIME", timestatus);
                                in.putExtra("LOCALITYID", localityid);
                                startActivity(in);
                                overridePendingTransition(R.anim.bottom_in,
                                        R.anim.top_out);
                                walking.dismiss();

                            }
                        });


                        no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                walking.cancel();
                            }
                        });
                        break;

                }
                // Returns true for every item, including ones with no case here, so the click is
                // always treated as handled.
                return true;

            }

        });


}

    /**
     * Shows the 1-based position in the subtitle, e.g. currentid 3 of 5 ids renders "Step 6: List
     * of checkpoint(s)" followed by "#(4/5)" in orange; any exception is ignored and the old text
     * stays.
     */
    private void doPopulateCheckpointCount()
    {
        try

        {

            int currentPosition = currentid + 1;

            // The position is wrapped in a font tag and rendered by Html.fromHtml, which is how
            // only the counter gets the color.
            String star = getColoredSpanned("#(" + String.valueOf(currentPosition) + "/" + String.valueOf(ids.size()) + ")", orange_color);
            txt_subtitle_list_of_checkpoints.setText(Html.fromHtml("Step 6: List of checkpoint(s) " + star));
        }

        catch (Exception e)
        {

        }

    }

   /**
    * An empty body makes the hardware back key do nothing; leaving the screen goes through the
    * back, save or arrow controls, which decide what is saved.
    */
   @Override
   public void onBackPressed()
   {

   }


    /**
     * Sets the chart to the done percentage, truncated to an int, and shows the completion label
     * only at exactly 100. Example: 2 of 3 gives 66.67, shown as 66 with the label hidden; 5 of 5
     * gives 100 and shows it.
     */
    private void DoPersentageChart(int count,int Totalcount)
    {
        int X = (int) givePercentage(count, Totalcount);

        if(X==100)
        {
            txt_count_view.setVisibility(View.VISIBLE);
            ppm_checkpoint_det_percentagechart.setPercentage(X,true);
        }
        else
        {
            txt_count_view.setVisibility(View.GONE);
            ppm_checkpoint_det_percentagechart.setPercentage(X,true);
        }
    }

    /**
     * Scrolls the step bar's container 1240 px to the right, 100 ms after it is called; posting
     * from onCreate defers the scroll until the view has been attached and laid out.
     */
    public void AutoSmoothScroll()
    {
        final HorizontalScrollView stepBar1Container=(HorizontalScrollView)findViewById(R.id.stepBar3Container);
        stepBar1Container.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                stepBar1Container.smoothScrollBy(1240,0);
            }
        }, 100);
    }

    /**
     * Returns an HTML fragment wrapping text in a font tag of the given color, followed by a space
     * and a line break.
     */
    private String getColoredSpanned(String text, String color)
    {
        String coloredText = "<font color=" + color + ">" + text + "</font> <br>";
        return coloredText;
    }

    /**
     * Float percentage of a over b, e.g. 3 and 8 give 37.5; callers truncate it with an int cast.
     */
    private float givePercentage(int a, int b) {
        float percent = (a * 100.0f) / b;
        return percent;
    }

    /**
     * Loads one checkpoint row into the screen: remarks, value, checkpoint text and spinner
     * status. It also recounts how many checkpoints of this work order are 'DONE' and stores that
     * in status_done_checkpoint_count, so callers refresh the chart after it. Errors are shown as
     * a short toast rather than thrown.
     */
    public void populateData(String detailid)
    {
        myDbHelper.open();

        try {
            // ppmid is passed through sqlEscapeString, which quotes it, so it is compared as a
            // string literal.
            String ppmuploadstatus = "select * from ppmdetails where checkstatus = 'DONE' and  ppmid = "+DatabaseUtils.sqlEscapeString(String.valueOf(ppmid));
            status_done_checkpoint_count = myDbHelper.commonCount(ppmuploadstatus);

            Cursor c = myDbHelper.getPPM(detailid);
            // Each matching row overwrites the fields, so if getPPM returns several rows, the last
            // one is what stays on screen.
            if (c.moveToFirst()) {
                do {

                    String remarksprogress = c.getString(c.getColumnIndex("remarks"));
                    Remarks.setText(remarksprogress);
                    String valueprogess = c.getString(c.getColumnIndex("value"));
                    value.setText(valueprogess);
                    String c1 = c.getString(c.getColumnIndex("checkpoint"));
                    check.setText(c1);
                    String Status = c.getString(c.getColumnIndex("checkstatus"));
                    // This index is valid as a spinner position only because statusList and the
                    // adapter share one cursor order. A status not in the list (or none) gives -1;
                    // the first status is then shown, as when the screen opens.
                    int status = statusList.indexOf(Status);
                    spin.setSelection(Math.max(status, 0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    private void DoStepProgress()
    {
        int progressPercentage = (int)givePercentage(6, 9);
        ppm_checkpointdet_progress_bar.setProgress(progressPercentage);
    }

}
