/*
 * Shows the checkpoints of one breakdown work order, whose id arrives in the "RMBDMID" extra, from
 * the local DBAdapter tables. It fills both a cursor-backed ListView and a RecyclerView fed by
 * CheckPointListAdapter_BDM. The adapter calls back into getSelectedItem and
 * getSelectedItemSeprate to build two selection lists, and into onClick(View,int) when a row is
 * tapped; the apply-to-all dialog then writes one status, remark and value to the selected
 * checkpoints. The popup menu also offers standby, which is uploaded through Common_Class when a
 * network is up and queued locally otherwise, and an analysis view. Done and row taps record the
 * MANDATORY_CHECKPOINT step when every checkpoint row has a remark, and Done then opens either the
 * final upload screen or the secondary-employee screen, carrying the user and division extras
 * forward.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.RM_CPClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.CheckPointList;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.CheckPointListAdapter_BDM;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements RM_CPClicked so CheckPointListAdapter_BDM can report a tapped row back through
 * onClick(View, int), where the position indexes checkPointLists.
 */
public class HD_BDMCheckPoints extends Activity implements RM_CPClicked {
    /**
     * Preference key holding a saved standby start time; the standby confirm handler reads it, and
     * an empty value falls back to the work order start time.
     */
    public static final String BDM_StandBy_Time = "BDMStandyTime";
    CheckPointListAdapter_BDM checkPointListAdapter;
    /**
     * Spinner mapping for the apply-to-all dialog: the status name goes to text1 and its id to
     * text2 of each spinner row.
     */
    String[] columns = {"checkstatusname", "checkstatusid"};
    int[] to = {android.R.id.text1, android.R.id.text2};
    private Activity activity;
    private Context context;
    Common_Class common_class;
    SharedPreferences msharedPreferences;
    String bdmid;
    String assetid;
    EditText et_remark, et_value;
    String tagno, username, offline, division, secondary, sign, userid, secondarys;
    RecyclerView rc_checkpoints;

    TextView bdmNo, tv_hdbdm_checkpoint_count;
    /**
     * Replaced in onCreate and again each time the apply-to-all dialog opens, so later database
     * calls go through the most recently opened instance.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    Button popupanalysis, check_status_apply_to_all, bt_clear, bt_img_cancel;
    Spinner spin_checkpoint_status_apply_to_all;
    CheckBox cb_selectall;
    /**
     * Cursor column to view mapping for the activity_bdmchecklist rows of the ListView; both
     * arrays must stay in the same order and length.
     */
    static String[] fromColumns = {"CheckPointName", "DetailsID", "DetailStatus"};
    static int[] toViews = {R.id.bdmcheckpointlist, R.id.bdmdetailsid, R.id.bdmstatus};

    /**
     * Comma-joined DetailsID of every checkpoint, built once in onCreate with a trailing comma,
     * for example "11,12,13,", and passed on as the "IDS" extra.
     */
    String detailids = "";


    /**
     * Scratch fields overwritten for each row in GetCheckPointDtata; after a load they hold the
     * values of the last row read.
     */
    String ComplaintNo_BDM = "";
    String CheckPointName_BDM = "";
    String CheckStatus_BDM = "";
    String Remarks_BDM = "";
    String Value_BDM = "";
    String ComplaintID_BDM = "";
    String DetailsID_BDM = "";
    String DetailStatus_BDM = "";
    String SupervisorStatus_BDM = "";
    String SupervisorRemarks_BDM = "";
    String LocalityID_BDM = "";
    String CheckStatusID_BDM = "";
    String Updation_BDM = "";

    /**
     * Backing list of the RecyclerView, cleared and refilled on every GetCheckPointDtata call;
     * adapter positions index into it.
     */
    ArrayList<CheckPointList> checkPointLists = new ArrayList<CheckPointList>();
    /**
     * Selections reported by getSelectedItem; UpdateCheckPointStatus uses this list first.
     */
    ArrayList<CheckPointList> Checked_checkPointLists = new ArrayList<CheckPointList>();
    /**
     * Selections reported by getSelectedItemSeprate; used only when Checked_checkPointLists is
     * empty.
     */
    ArrayList<CheckPointList> Checked_checkPointLists_seprate = new ArrayList<CheckPointList>();

    /**
     * Status name and id last chosen in the apply-to-all spinner; both stay empty until the
     * spinner's selection listener has run.
     */
    String checknames = "", checkid = "";
    String WoStartTime = "";
    String WoEndTime = "";
    /**
     * Empty at start, then "SelectALL" or "DeSelectALL" from the select-all checkbox; handed to
     * each new adapter built in SetRecyclerView_BDM.
     */
    String CP_SelectStatus="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__bdmcheck_points);

        context = this;
        activity = this;
        common_class = new Common_Class(this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);


        final ListView checkpointListView = (ListView) findViewById(R.id.bdmcheckpointlist);
        final Button done = (Button) findViewById(R.id.bdmcheckpointdone);
        Button back = (Button) findViewById(R.id.bdmcheckpointback);
        bdmNo = (TextView) findViewById(R.id.txtbdmworkordernos);
        popupanalysis = findViewById(R.id.popupanalysis);
        rc_checkpoints = findViewById(R.id.rc_checkpoints);
        tv_hdbdm_checkpoint_count = findViewById(R.id.tv_hdbdm_checkpoint_count);
        cb_selectall = findViewById(R.id.cb_selectall);

        final Bundle extras = getIntent().getExtras();
        // The screen must be started with extras, since getExtras() is used without a null check.
        bdmid = extras.getString("RMBDMID");
        assetid = extras.getString("ASSETID");
        tagno = extras.getString("TAGNO");
        username = extras.getString("USERNAME");
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        sign = extras.getString("SIGNSAVE");
        offline = extras.getString("OFFLINE");

        bdmNo.setText(extras.getString("RMBDMNO"));


        final StepBarView stepBarView = findViewById(R.id.stepBarView_new);
        // Step 6 is both the step shown as reached and the step value written with
        // UPDATE_WORKORDER_STAT later; the bar is disabled so it cannot be used to jump between
        // steps.
        int reachedStep = 6;
        stepBarView.setAllowTouchStepTo(reachedStep);
        stepBarView.setReachedStep(reachedStep);
        stepBarView.setEnabled(false);

        // Scrolls the step bar so the later steps, including this one, come into view.
        AutoSmoothScroll();


        //Popup Menu
        final PopupMenu popupmenu = new PopupMenu(this, popupanalysis);
        // The menu is inflated once and reused; each tap on popupanalysis only shows it again.
        popupmenu.inflate(R.menu.rm_bdm_checkpointscreen_popup);
        popupanalysis.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                popupmenu.show();

            }


        });


        // Handles standby, analysis and apply-to-all; the listener returns false for every item.
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.popup_down_standby:

                        Context context = HD_BDMCheckPoints.this.context;
                        final Dialog standby_d = new Dialog(context);
                        standby_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        standby_d.setContentView(R.layout.customcheckpoint);
                        TextView tv_confirmation = (TextView) standby_d.findViewById(R.id.tv_confirmation);
                        tv_confirmation.setTextColor(HD_BDMCheckPoints.this.getResources().getColor(R.color.white));
                        tv_confirmation.setText("Standby");
                        TextView titleofback = (TextView) standby_d.findViewById(R.id.titleofback);
                        titleofback.setTextColor(HD_BDMCheckPoints.this.getResources().getColor(R.color.textView_bg));
                        titleofback.setText("Do you want to put Standby?");


                        Window window = standby_d.getWindow();
                        if (window != null)
                            window.getAttributes().windowAnimations = R.style.DialogAnimation;

                        standby_d.show();

                        // Buttons are looked up after show(), once the dialog content is in place.
                        final Button button = (Button) standby_d.findViewById(R.id.checkyes);
                        final Button nobutton = (Button) standby_d.findViewById(R.id.checkno);


                        // Reads the work order start time; when several rows come back the last
                        // one wins, and with none WoStartTime keeps its previous value, initially
                        // empty.
                        Cursor getstime = myDbHelper.gethdbdm_wo_starttime(bdmid);
                        if (getstime.moveToFirst()) {
                            do {
                                WoStartTime = getstime.getString(getstime.getColumnIndex("starttime"));
                            } while (getstime.moveToNext());
                        }
                        getstime.close();

                        // The end time is taken when the dialog opens, not when Yes is pressed; it
                        // only serves as a fallback start time.
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat timeformate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        WoEndTime = timeformate.format(c.getTime());


                        // With no stored start time the standby starts at the moment the dialog
                        // opened.
                        if (WoStartTime.isEmpty()) {
                            WoStartTime = WoEndTime;

                        }

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                ConnectivityManager cm = (ConnectivityManager) HD_BDMCheckPoints.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = (cm != null ? cm.getActiveNetworkInfo() : null);

                                // The moment Yes is pressed, sent as the standby's second time in
                                // both the online and the offline path.
                                Calendar today = Calendar.getInstance();
                                SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String sendcommontime = timeformat.format(today.getTime());

                                // With no saved standby start, the start read when the menu opened is used.
                                String standbytime = msharedPreferences.getString(BDM_StandBy_Time, "");
                                if (standbytime.isEmpty()) {
                                    standbytime = WoStartTime;
                                }

                                // Online: upload the standby right away; Common_Class goes on as below once accepted.
                                // Offline: mark the order as standby locally, queue the record in
                                // the common standby table, then return to HD_BDMSwipeTabAct. The
                                // dialog is dismissed before either path runs.
                                if (CheckInternet() == true) {

                                    standby_d.dismiss();


                                    common_class.UploadStandbyStatus("HDBDM", bdmid, standbytime, sendcommontime, userid, username, division);
                                } else {

                                    standby_d.dismiss();
                                    // The local status change comes first, then the standby record
                                    // is queued with the same start and press times as the online
                                    // upload would use.
                                    myDbHelper.hdbdmstatusstanby(bdmid);
                                    myDbHelper.InsertCommonStandby(userid, "HDBDM", bdmid, standbytime, sendcommontime);


                                    // Only division, userid and username are passed to the tab
                                    // screen.
                                    Intent goBack = new Intent(HD_BDMCheckPoints.this.context, HD_BDMSwipeTabAct.class);


                                    goBack.putExtra("DIVISION", division);
                                    goBack.putExtra("USERID", userid);
                                    goBack.putExtra("USERNAME", username);
                                    startActivity(goBack);

                                    // Activity animation
                                    finish();
                                    // Called right after finish() so the bottom-in/top-out
                                    // animation replaces the default transition.
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                                }
                            }
                        });


                        // No cancels the dialog without writing anything.
                        nobutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                standby_d.cancel();
                            }
                        });


                        break;
                    case R.id.popupanalysisdetail_in_checkpoint:
                        // Only the work order id is passed, and this screen is not finished, so
                        // returning from the analysis view lands back here.
                        Intent bm = new Intent(HD_BDMCheckPoints.this, Hd_BDM_Analysis_View.class);
                        bm.putExtra("RMBDMID", bdmid);
                        startActivity(bm);


                        break;
                    case R.id.popup_down_rmbdm_apply_to_all_check_status:

                        // Not cancelable, so it closes only through the cancel image button or
                        // after Save.
                        final Dialog d_check_staus = new Dialog(HD_BDMCheckPoints.this);
                        d_check_staus.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        d_check_staus.setContentView(R.layout.lv_apply_all_checkpoints);
                        d_check_staus.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                        d_check_staus.setCancelable(false);

                        spin_checkpoint_status_apply_to_all = (Spinner) d_check_staus.findViewById(R.id.sp_applyall_status);
                        check_status_apply_to_all = (Button) d_check_staus.findViewById(R.id.bt_savestatus);

                        bt_clear = d_check_staus.findViewById(R.id.bt_clear);
                        bt_img_cancel = d_check_staus.findViewById(R.id.bt_img_cancel);
                        et_remark = d_check_staus.findViewById(R.id.et_remark);
                        et_value = d_check_staus.findViewById(R.id.et_value);


                        // Replaces the field with a freshly opened adapter; every later database
                        // call in this activity, including UpdateCheckPointStatus, uses this
                        // instance.
                        myDbHelper = new DBAdapter(HD_BDMCheckPoints.this);
                        myDbHelper.open();

                        // startManagingCursor ties the status cursor's lifecycle to the activity,
                        // since the spinner adapter keeps reading from it.
                        Cursor cursor = myDbHelper.hdstatused();
                        startManagingCursor(cursor);
                        final SimpleCursorAdapter contract = new SimpleCursorAdapter(HD_BDMCheckPoints.this, android.R.layout.simple_spinner_item, cursor, columns, to);
                        contract.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin_checkpoint_status_apply_to_all.setAdapter(contract);

                        d_check_staus.show();
                        bt_img_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                d_check_staus.dismiss();

                            }
                        });
                        // Clear empties only the two text fields; the spinner choice is kept.
                        bt_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                et_remark.setText("");
                                et_value.setText("");

                            }
                        });
                        // Save applies the chosen status with the typed remark and value, then
                        // closes the dialog whether or not anything was selected.
                        check_status_apply_to_all.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String rm = et_remark.getText().toString();
                                String val = et_value.getText().toString();

                                UpdateCheckPointStatus(rm, val);

                                d_check_staus.dismiss();

                            }
                        });
                        spin_checkpoint_status_apply_to_all.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                // The position is turned into a string and back, so pos2 always
                                // equals i.
                                String selectedItem2 = Integer.toString(i);


                                int pos2 = Integer.parseInt(selectedItem2);
                                Cursor cursor = (Cursor) contract.getItem(pos2);
                                // Reads the name from the adapter's cursor at that position, which
                                // also moves that shared cursor.
                                checknames = cursor.getString(cursor.getColumnIndex("checkstatusname"));

                                // Looks the id up by name; with several matches the last row's id
                                // is kept, and with none checkid keeps whatever it held before.
                                Cursor workids = myDbHelper.hdcheckstatusid(checknames);
                                if (workids.moveToFirst()) {
                                    do {
                                        checkid = workids.getString(workids.getColumnIndex("checkstatusid"));
                                    } while (workids.moveToNext());
                                }
                                workids.close();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });


                        break;
                    default:

                }
                return false;
            }
        });

        // This cursor stays open as the ListView adapter's data source and is also walked below to
        // build detailids.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        Cursor cur = myDbHelper.gethdbdmcheckpoint(bdmid);
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(this, R.layout.activity_bdmchecklist,
                cur, fromColumns, toViews);
        checkpointListView.setAdapter(simpleCursorAdapter);

        myDbHelper.open();
        try {
            myDbHelper.getrmBDMDetailsid(bdmid);
            ArrayList<String> colour = new ArrayList<String>();
            // With an empty cursor getCount() is 0, so the loop body never runs and detailids
            // stays empty; three rows with ids 11, 12 and 13 give "11,12,13,".
            cur.moveToFirst();
            for (int i = 0; i < cur.getCount(); i++) {
                String id = cur.getString(cur.getColumnIndex("DetailsID"));
                String detailidss = detailids + id + ",";
                detailids = detailidss;
                cur.moveToNext();
            }

        } catch (Exception e) {
            // Any failure while building the id list is only shown as a toast; the screen keeps
            // loading.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT)
                    .show();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns to the observation screen with the same work order extras and
                // finishes this one.
                Intent bck = new Intent(HD_BDMCheckPoints.this, HD_BDMObservation.class);
                bck.putExtra("RMBDMNO", bdmNo.getText().toString());
                bck.putExtra("RMBDMID", bdmid);
                bck.putExtra("DIVISION", division);
                bck.putExtra("USERID", userid);
                bck.putExtra("ASSETID", assetid);
                bck.putExtra("TAGNO", tagno);
                bck.putExtra("USERNAME", username);
                startActivity(bck);
                finish();

                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marks MANDATORY_CHECKPOINT for step 6 only when this work order's row count
                // equals the number of its rows whose Remarks is not empty.
                String cmpid = "SELECT * from hdbdmcheckpointdetails where  ComplaintID='" + bdmid + "'";
                // Counts all checkpoint rows of this work order and those whose Remarks is not
                // empty. In SQL a NULL Remarks does not satisfy Remarks!='', so such rows count as
                // missing: 5 rows with 5 remarks mark the step, 5 with 4 do not. An order with no
                // rows gives 0 == 0 and is marked too.
                long cmpbdmid = myDbHelper.commonCount(cmpid);
                String rm = "SELECT * from hdbdmcheckpointdetails where  ComplaintID='" + bdmid + "' and Remarks!=''";
                long rmbdm = myDbHelper.commonCount(rm);
                if (cmpbdmid == rmbdm) {
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "MANDATORY_CHECKPOINT", "6");
                }

                String DoCheckWorkorderNavigate;
                // A result containing "1" goes to the final upload screen; any other result goes
                // to the secondary-employee screen.
                DoCheckWorkorderNavigate = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "HDBDM");
                if (DoCheckWorkorderNavigate.contains("1")) {

                    // Only this path passes SIGNSAVE and OFFLINE on, along with the upload and
                    // staff type markers.
                    Intent go = new Intent(HD_BDMCheckPoints.this, HDBDMFinaluploadActivity.class);
                    go.putExtra("RMBDMID", bdmid);
                    go.putExtra("UPLOAD", "HELPDESK_EXECUTION");
                    go.putExtra("StaffType", "HELPDESK_EXECUTION");
                    go.putExtra("DIVISION", division);
                    go.putExtra("USERID", userid);
                    go.putExtra("USERNAME", username);
                    go.putExtra("RMBDMNO", bdmNo.getText().toString());
                    go.putExtra("ASSETID", assetid);
                    go.putExtra("TAGNO", tagno);
                    go.putExtra("SIGNSAVE", sign);
                    go.putExtra("OFFLINE", offline);
                    startActivity(go);
                    finish();
                } else {

                    Intent secondary = new Intent(HD_BDMCheckPoints.this, HD_BDMSecondaryEmp.class);
                    secondary.putExtra("RMBDMID", bdmid);
                    secondary.putExtra("DIVISION", division);
                    secondary.putExtra("USERID", userid);
                    secondary.putExtra("ASSETID", assetid);
                    secondary.putExtra("USERNAME", username);
                    secondary.putExtra("TAGNO", tagno);
                    secondary.putExtra("RMBDMNO", bdmNo.getText().toString());
                    startActivity(secondary);
                    finish();


                }


            }
        });
        // A ListView row tap reads the id and name from the row's own views and opens the details
        // screen with the same extras as onClick(View, int), but writes no work order status.
        checkpointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String dts = ((TextView) view.findViewById(R.id.bdmdetailsid)).getText().toString();
                String chknm = ((TextView) view.findViewById(R.id.bdmcheckpointlist)).getText().toString();


                Intent gcmp = new Intent(HD_BDMCheckPoints.this, HD_BDMCheckPointDetails.class);

                gcmp.putExtra("RMBDMID", bdmid);
                gcmp.putExtra("DETAILSID", dts);
                gcmp.putExtra("CHECKPOINT", chknm);
                gcmp.putExtra("IDS", detailids);
                gcmp.putExtra("RMBDMNO", bdmNo.getText().toString());
                gcmp.putExtra("DIVISION", division);
                gcmp.putExtra("USERID", userid);
                gcmp.putExtra("ASSETID", assetid);
                gcmp.putExtra("USERNAME", username);
                gcmp.putExtra("TAGNO", tagno);
                // finish() before startActivity() still starts the new screen; this one is dropped
                // from the back stack.
                finish();
                startActivity(gcmp);
            }
        });


        // Each toggle reloads the rows and builds a new adapter with the new select state; this
        // listener itself leaves both selection lists as they are.
        cb_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (cb_selectall.isChecked()){
                    CP_SelectStatus="SelectALL";
                    GetCheckPointDtata();
                }else {
                    CP_SelectStatus="DeSelectALL";
                    GetCheckPointDtata();
                }

            }
        });



        // Initial load of the RecyclerView, then the checkpoint count label.
        GetCheckPointDtata();

        HDBDM_CheckPoints_Count();
    }


    /**
     * Counts this work order's checkpoint rows, shows the plain number when there is at least one
     * and hides the label otherwise; any exception is only logged.
     */
    private void HDBDM_CheckPoints_Count() {

        try {
            String cmpid = "SELECT * from hdbdmcheckpointdetails where ComplaintID = '" + bdmid + "'";
            int cmpbdmid = myDbHelper.commonCount(cmpid);

            if (cmpbdmid > 0) {

                // For 3 rows the label string is "#(3)", while the TextView is set to "3".
                String countLabel = "#(" + String.valueOf(cmpbdmid) + ")";
                getColoredSpanned(countLabel, "#CC5500");
                tv_hdbdm_checkpoint_count.setText(String.valueOf(cmpbdmid));
            } else {

                tv_hdbdm_checkpoint_count.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    /**
     * Wraps text in an HTML font tag followed by a line break; getColoredSpanned("#(3)",
     * "#CC5500") returns "<font color=#CC5500>#(3)</font> <br>".
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font> <br>";

        return input;
    }

    // Auto scroll the horizontal scroll view
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar3Container = findViewById(R.id.stepBar3Container);
        // Posted with a 100 ms delay so the scroll view has been laid out before it scrolls 500
        // pixels to the right.
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepBar3Container.smoothScrollBy(500, 0);
            }
        }, 100);

    }


    /**
     * Reloads every checkpoint row of the work order into checkPointLists and rebuilds the
     * RecyclerView. On an empty cursor the list stays empty and SetRecyclerView_BDM is not called,
     * so the old adapter stays in place. Only SQLException is caught and shown as a toast.
     */
    private void GetCheckPointDtata() {
        try {
            // Clearing first keeps repeated calls from the select-all checkbox from duplicating
            // rows.
            if (checkPointLists.size() > 0) {
                checkPointLists.clear();
            }
            // The adapter is opened again before each query.
            myDbHelper.open();
            Cursor cursor = myDbHelper.gethdbdmcheckpoint(bdmid);

            if (cursor.moveToFirst()) {
                do {
                    ComplaintNo_BDM = cursor.getString(cursor.getColumnIndex("ComplaintNo"));
                    CheckPointName_BDM = cursor.getString(cursor.getColumnIndex("CheckPointName"));
                    CheckStatus_BDM = cursor.getString(cursor.getColumnIndex("CheckStatus"));
                    Remarks_BDM = cursor.getString(cursor.getColumnIndex("Remarks"));
                    Value_BDM = cursor.getString(cursor.getColumnIndex("Value"));
                    ComplaintID_BDM = cursor.getString(cursor.getColumnIndex("ComplaintID"));
                    DetailsID_BDM = cursor.getString(cursor.getColumnIndex("DetailsID"));
                    DetailStatus_BDM = cursor.getString(cursor.getColumnIndex("DetailStatus"));
                    SupervisorStatus_BDM = cursor.getString(cursor.getColumnIndex("SupervisorStatus"));
                    SupervisorRemarks_BDM = cursor.getString(cursor.getColumnIndex("SupervisorRemarks"));
                    LocalityID_BDM = cursor.getString(cursor.getColumnIndex("LocalityID"));
                    CheckStatusID_BDM = cursor.getString(cursor.getColumnIndex("CheckStatusID"));
                    Updation_BDM = cursor.getString(cursor.getColumnIndex("Updation"));



                    CheckPointList checkPointList_BDM = new CheckPointList();

                    checkPointList_BDM.setComplaintNo(ComplaintNo_BDM);
                    checkPointList_BDM.setCheckPointName(CheckPointName_BDM);
                    checkPointList_BDM.setCheckStatus(CheckStatus_BDM);
                    checkPointList_BDM.setRemarks(Remarks_BDM);
                    checkPointList_BDM.setValue(Value_BDM);
                    checkPointList_BDM.setComplaintID(ComplaintID_BDM);
                    checkPointList_BDM.setDetailsID(DetailsID_BDM);
                    checkPointList_BDM.setDetailStatus(DetailStatus_BDM);
                    checkPointList_BDM.setSupervisorStatus(SupervisorStatus_BDM);
                    checkPointList_BDM.setSupervisorRemarks(SupervisorRemarks_BDM);
                    checkPointList_BDM.setLocalityID(LocalityID_BDM);
                    checkPointList_BDM.setCheckStatusID(CheckStatusID_BDM);
                    checkPointList_BDM.setUpdation(Updation_BDM);

                    checkPointLists.add(checkPointList_BDM);
                } while (cursor.moveToNext());
                // Runs once per load, after all rows are in the list, so the adapter sees the full
                // data.
                SetRecyclerView_BDM();
            }
            cursor.close();
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new adapter on every call so the current CP_SelectStatus takes effect; the activity
     * is passed twice to the adapter.
     */
    private void SetRecyclerView_BDM() {

        if (checkPointLists.size() > 0) {
            checkPointListAdapter = new CheckPointListAdapter_BDM(getApplicationContext(), checkPointLists, CP_SelectStatus, this, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rc_checkpoints.setLayoutManager(layoutManager);
            rc_checkpoints.setItemAnimator(new DefaultItemAnimator());
            rc_checkpoints.setAdapter(checkPointListAdapter);

        } else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Called by the adapter when a row is tapped; position must be a valid index into
     * checkPointLists as last loaded.
     */
    @Override
    public void onClick(View view, int position) {


        String dts = checkPointLists.get(position).getDetailsID();
        String chknm = checkPointLists.get(position).getCheckPointName();


        // Same remark check as Done: the MANDATORY_CHECKPOINT step is marked only when every row
        // of this order has a non-empty remark.
        String cmpid = "SELECT * from hdbdmcheckpointdetails where  ComplaintID='" + bdmid + "'";
        long cmpbdmid = myDbHelper.commonCount(cmpid);
        String rm = "SELECT * from hdbdmcheckpointdetails where  ComplaintID='" + bdmid + "' and Remarks!=''";
        long rmbdm = myDbHelper.commonCount(rm);
        if (cmpbdmid == rmbdm) {
            myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "MANDATORY_CHECKPOINT", "6");
        }



        // NEXT_BTN_CLICK for step 6 is written on every row tap, whatever the remark check found.
        myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "NEXT_BTN_CLICK", "6");

        Intent gcmp = new Intent(HD_BDMCheckPoints.this.context, HD_BDMCheckPointDetails.class);

        gcmp.putExtra("RMBDMID", bdmid);
        gcmp.putExtra("DETAILSID", dts);
        gcmp.putExtra("CHECKPOINT", chknm);
        gcmp.putExtra("IDS", detailids);
        gcmp.putExtra("RMBDMNO", bdmNo.getText().toString());
        gcmp.putExtra("DIVISION", division);
        gcmp.putExtra("USERID", userid);
        gcmp.putExtra("ASSETID", assetid);
        gcmp.putExtra("USERNAME", username);
        gcmp.putExtra("TAGNO", tagno);
        finish();
        startActivity(gcmp);
    }


    /**
     * Writes the spinner's status (checknames, checkid) with the given remark and value to each
     * selected checkpoint. Checked_checkPointLists wins; the separate list is used only when the
     * first is empty. The updates go through the screen's open DBAdapter.
     */
    private void UpdateCheckPointStatus(String rm, String val) {


        // Only one list is ever applied: a non-empty Checked_checkPointLists hides any entries in
        // the separate list. Each entry gets one CPStatusUpdate_HDBDM call with its DetailsID, so
        // an entry listed twice is written twice with the same values.
        if (Checked_checkPointLists.size() > 0) {
            for (int i = 0; i < Checked_checkPointLists.size(); i++) {
                String DetailsID = Checked_checkPointLists.get(i).getDetailsID();
                myDbHelper.CPStatusUpdate_HDBDM(bdmid, checknames, checkid, DetailsID, rm, val);
            }
            Toast.makeText(HD_BDMCheckPoints.this, "Selected Status Applied to all Check Points", Toast.LENGTH_LONG).show();
        } else {
            if (Checked_checkPointLists_seprate.size() > 0) {
                for (int i = 0; i < Checked_checkPointLists_seprate.size(); i++) {
                    String DetailsID = Checked_checkPointLists_seprate.get(i).getDetailsID();
                    myDbHelper.CPStatusUpdate_HDBDM(bdmid, checknames, checkid, DetailsID, rm, val);
                }
                Toast.makeText(HD_BDMCheckPoints.this, "Selected Status Applied to all Check Points", Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(HD_BDMCheckPoints.this, "Please select checkpoints and try again", Toast.LENGTH_LONG).show();
            }
        }


    }


    /**
     * Adds or removes one row in Checked_checkPointLists by adapter position. "save" always
     * appends, so saving the same row twice leaves two entries; "remove" deletes every entry with
     * that DetailsID. Any other status only shows a toast.
     */
    public void getSelectedItem(int position, String Status) {
        CheckPointList checkPointList = checkPointLists.get(position);
        String DetailsID = checkPointList.getDetailsID();
        if (Status.equals("save")) {
            Checked_checkPointLists.add(checkPointList);

        } else if (Status.equals("remove")) {

            for (int i = 0; i < Checked_checkPointLists.size(); i++) {
                if (Checked_checkPointLists.get(i).getDetailsID().equals(DetailsID)) {
                    // i-- keeps the index on the element that slid into the removed slot; removing
                    // A from [A, B, A] gives [B, A] and then [B].
                    Checked_checkPointLists.remove(i--);
                }
            }

        } else {

            Toast.makeText(context, "No Records Selected", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Same save and remove rules as getSelectedItem, applied to Checked_checkPointLists_seprate.
     */
    public void getSelectedItemSeprate(int position, String Status) {
        CheckPointList checkPointList = checkPointLists.get(position);
        String DetailsID = checkPointList.getDetailsID();
        if (Status.equals("save")) {
            Checked_checkPointLists_seprate.add(checkPointList);

        } else if (Status.equals("remove")) {

            for (int i = 0; i < Checked_checkPointLists_seprate.size(); i++) {
                if (Checked_checkPointLists_seprate.get(i).getDetailsID().equals(DetailsID)) {
                    Checked_checkPointLists_seprate.remove(i--);
                }
            }

        } else {

            Toast.makeText(context, "No Records Selected", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * True only when an active network exists and is connected or connecting; a missing
     * ConnectivityManager or no active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        if (connec != null) {
            activeNetworkInfo = connec.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bdmcheckpoints, menu);
        return true;
    }

    /**
     * No super call, so the system back key does nothing here; the screen is left through the back
     * button, Done, a row tap or offline standby.
     */
    @Override
    public void onBackPressed() {

    }
}
