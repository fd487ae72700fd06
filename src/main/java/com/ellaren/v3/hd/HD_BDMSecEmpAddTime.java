/*
 * Records working time slots for secondary employees on one work order in the local database.
 * onCreate reads the work order date and start time, then InitUI fills the employee spinner and
 * requests the analysis end time, whose asynchronous response sets Ansdatevalues for the
 * start-date check. The four pickers check each choice against those values, the employee's saved
 * rows and each other, and write accepted values into the date and time TextViews. Submitting
 * reads the TextViews back, rechecks them, inserts a row and refreshes the totals and the list; a
 * row's delete callback reverses that. A popup menu offers standby.
 */
package com.ellaren.v3.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.HD_CCM_Dialog_info;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.AnimCheckBox;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.HD_CCM_SecEmpSelect;
import com.ellaren.v3.hd.hdlist_adapter.SEMPDeatialAdapter;
import com.ellaren.v3.hd.hdlist_adapter.SEMPDeatialList;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import ir.neo.stepbarview.StepBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks through onClick(View) and, as the HD_CCM_Dialog_info passed to
 * SEMPDeatialAdapter, receives row clicks through onClick(View, int), which deletes the clicked
 * row.
 */
public class HD_BDMSecEmpAddTime extends AppCompatActivity implements View.OnClickListener, HD_CCM_Dialog_info {

    /**
     * Default-preference key for the standby start time; the standby confirm handler reads it and
     * falls back to the start time loaded from the database when it is empty.
     */
    public static final String BDM_StandBy_Time = "BDMStandyTime";

    Button bt_submit, next, back;

    /**
     * bdmid, bdmwono and assetid come from the launching intent; bdmid keys most database queries,
     * bdmwono keys the analysis request, and all three are passed on to the screens opened from
     * here.
     */
    String bdmid, bdmwono,assetid, employeeName, s_id;
    String StaffType,division,userid,username,sign,offline = "",tagno;
    private Context context;
    /**
     * Default preferences, used here only for the standby start time; the separate mypref file in
     * sharedpreferences holds the picker keys current, fromdate and fromtime.
     */
    SharedPreferences msharedPreferences;
    SharedPreferences.Editor editor;
    public static final String mypreference = "mypref";
    /**
     * Fixed when the activity is constructed, so the start-date picker's notion of today is the
     * day the screen opened, not the day of the pick.
     */
    final long date = System.currentTimeMillis();

    /**
     * Millisecond values shared by the pickers; each picker sets the ones it compares just before
     * comparing them.
     */
    long currentTime,startTime,workOrderDate,AnalysisEnddate,AnalysisEnddateTime,end;

    SharedPreferences sharedpreferences;

    ProgressDialog pDialog;
    /**
     * Starts as a single space and is replaced by the spinner's selection; the submit handler
     * rejects it when it is empty or contains null.
     */
    String EmployeeName = " ";

    CardView cv_Startdate, cv_StartTime, cv_Enddate, cv_EndTime;
    TextView tv_startdate, tv_starttime;
    TextView tv_enddate, tv_endtime;
    Common_Class common_class;
    /**
     * Wno is set together with employeeID by getEmployeeId, and the pair keys every query for the
     * employee's saved rows; Targetduration holds the d:h:m text from GetTargetDuration.
     */
    String Wno,enddate,Targetduration;
    String startdate, Validstartdate,Validenddate;
    /**
     * minutes holds the span from StartEndTimeCal as unsigned digits; lastEndValue holds the
     * analysis end as yyyy-MM-dd HH:mm.
     */
    String minutes,lastEndValue;

    private int mYear, mMonth, mDay, mHour, mMinute;
    int mins;


    Activity activity;
    DBAdapter myDbHelper;
    String employeeID, employeename;

    //Select Secondary Employee
    RecyclerView recyclerView;
    RelativeLayout relativeLayout;
    SEMPDeatialAdapter sempDeatialAdapter;
    /**
     * sworkdate and Ansdatevalues are both dd-MM-yyyy text so getMillis can compare them at day
     * resolution; OverallMin is the last total written by TotalMinUpdate.
     */
    String totalminutes,targetduration,sworkdate,AnalysisEndTime,Ansdatevalues,OverallMin;


    //target type
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private AnimCheckBox mAnimCheckBox_intimate_to_close_yes, mAnimCheckBox_intimate_to_close_no;
    Spinner spinner_target_type_maintenance_duration;
    Button target_type_download;

    View view_select_target_type_display, view_spin__target_type;


    List<HD_CCM_SecEmpSelect> data = new ArrayList<>();
    ArrayList<SEMPDeatialList> sempDeatialLists = new ArrayList<SEMPDeatialList>();
    ArrayList<String> ccmid_lst = new ArrayList<>();
    ArrayList<String> target_type_lst = new ArrayList<>();
    ArrayList<String> ccmtargettypeid_lst = new ArrayList<>();
    ArrayList<String> maintenance_duration_lst = new ArrayList<>();
    String temp_CCMTargetTypeid = "";
    String temp_maintenanceDuration = "";



    private int mShortAnimationDuration = 1400;

    SearchableSpinner sp_employeename;
    Button bt_popupbdm;
    String temp_correctiveaction = "", temp_carriedout = "";
    /**
     * WoStartTime and WoEndTime hold the standby span; WorkStartTime is the work order's stored
     * start time used by the start-time check.
     */
    String WoStartTime = "", WoEndTime = "", WorkStartTime = "", Temp_WODate = "";

    String formatdate;

    EditText editText_Search;
    String isintimated;


    String startDateTime;
    /**
     * workorderdatetime is the work order date as yyyy-MM-dd HH:mm, the format getMillisTime
     * parses.
     */
    String workorderdatetime,worktime,time;
    String WorkOrderDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__bdmsec_emp_add_time);
        context = HD_BDMSecEmpAddTime.this;
        common_class = new Common_Class(HD_BDMSecEmpAddTime.this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The database is opened before the loaders below because both read through myDbHelper.
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();
        // Without extras every field stays null and the queries below run with a null bdmid.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            bdmid = b.getString("RMBDMID");
            bdmwono = b.getString("RMBDMNO");
            StaffType = b.getString("StaffType");
            tagno = b.getString("TAGNO");
            division = b.getString("DIVISION");
            userid = b.getString("USERID");
            username = b.getString("USERNAME");
            sign = b.getString("SIGNSAVE");
            offline = b.getString("OFFLINE");
            assetid = b.getString("ASSETID");

        }

        // These loaders fill workorderdatetime, sworkdate and WorkStartTime before InitUI wires up
        // the pickers that compare against them.
        GetWorkOrderDate();

        GetWoStartTimedetails();

        InitUI();

    }

    /**
     * Keeps the starttime of the last row returned; with no rows WorkStartTime stays empty,
     * getMillisTime turns that into 0, and so any chosen time passes the start-time check.
     */
    private void GetWoStartTimedetails() {
        Cursor cursor = myDbHelper.GetHDBDMDetail(bdmid);
        if (cursor.moveToFirst()) {
            do {
                WorkStartTime = cursor.getString(cursor.getColumnIndex("starttime"));
            } while (cursor.moveToNext());
            cursor.close();
        }

        Log.i("ExeLogTime_wo",WorkStartTime);

        // Temp_WODate is cut from seconds to minutes precision only when it parses as yyyy-MM-dd
        // HH:mm:ss; otherwise the catch leaves it unchanged.
        try {
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date targetdata = targetFormat.parse(Temp_WODate);
            Temp_WODate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(targetdata);
        }catch (ParseException e1) {
        }

    }

    private void InitUI() {
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        cv_Startdate = findViewById(R.id.cv_Startdate);
        cv_StartTime = findViewById(R.id.cv_StartTime);

        cv_Enddate = findViewById(R.id.cv_Enddate);
        cv_EndTime = findViewById(R.id.cv_EndTime);

        tv_startdate = findViewById(R.id.tv_startdate);
        tv_starttime = findViewById(R.id.tv_starttime);


        tv_enddate = findViewById(R.id.tv_enddate);
        tv_endtime = findViewById(R.id.tv_endtime);

        sp_employeename = findViewById(R.id.sp_employeename);
        bt_submit = findViewById(R.id.bt_submit);
        next = findViewById(R.id.bdmstart);
        back = findViewById(R.id.bdmdetailback);
        final StepBarView stepBarView_new = findViewById(R.id.stepBarView_new);
        // Shows the step bar at step 8 and disables it so the user cannot jump to other steps by
        // touch.
        stepBarView_new.setAllowTouchStepTo(8);
        stepBarView_new.setReachedStep(8);
        stepBarView_new.setEnabled(false);


        AutoSmoothScroll();

        bt_popupbdm = findViewById(R.id.bt_popupbdm);
        final PopupMenu popupmenu = new PopupMenu(context, bt_popupbdm);
        popupmenu.inflate(R.menu.overflow_menulist);

        cv_Startdate.setOnClickListener(this);
        cv_StartTime.setOnClickListener(this);
        cv_Enddate.setOnClickListener(this);
        cv_EndTime.setOnClickListener(this);

        bt_submit.setOnClickListener(this);
        next.setOnClickListener(this);
        back.setOnClickListener(this);

        // Replaces the helper opened in onCreate; every later query goes through this instance.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();


        recyclerView = findViewById(R.id.re_secondaryEmp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));

        // Defaults are today in dd-MM-yyyy and the current HH:mm, the formats every later split
        // and parse of these TextViews expects.
        tv_startdate.setText(getDateTime());
        tv_enddate.setText(getDateTime());
        tv_starttime.setText(getTime());
        tv_endtime.setText(getTime());

        mAnimCheckBox_intimate_to_close_yes = findViewById(R.id.intimate_to_close_checkbox_yes);
        mAnimCheckBox_intimate_to_close_yes = findViewById(R.id.intimate_to_close_checkbox_yes);
        mAnimCheckBox_intimate_to_close_no = findViewById(R.id.intimate_to_close_checkbox_no);
        target_type_download = findViewById(R.id.btn_target_type_download);
        spinner_target_type_maintenance_duration = findViewById(R.id.spinner_target_type);
        view_select_target_type_display = findViewById(R.id.lyout_select_target_type_display);
        view_spin__target_type = findViewById(R.id.lyout_spin__target_type);

        editText_Search = findViewById(R.id.edittext_hdccmsecondarySearch);


        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu.show();
            }
        });

        // Only the standby item is handled; returning false leaves the event unconsumed.
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_standby:
                        // Confirmation dialog; the stored start time and the end time below are
                        // read when the menu item is chosen, before the user answers.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.customcheckpoint);
                        TextView tv_confirmation = dialog.findViewById(R.id.tv_confirmation);
                        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
                        tv_confirmation.setText("Standby");
                        TextView titleofback = dialog.findViewById(R.id.titleofback);
                        titleofback.setTextColor(getResources().getColor(R.color.textView_bg));
                        titleofback.setText("Do you want to put Standby?");
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.getAttributes().windowAnimations = R.style.DialogAnimation;
                        }

                        dialog.show();
                        android.widget.Button yes = dialog.findViewById(R.id.checkyes);
                        android.widget.Button no = dialog.findViewById(R.id.checkno);

                        // Reads the work order's stored start time, keeping the last row's value.
                        Cursor cursor = myDbHelper.gethdbdm_wo_starttime(bdmid);

                        if (cursor.moveToFirst()) {
                            do {
                                WoStartTime = cursor.getString(cursor.getColumnIndex("starttime"));
                            } while (cursor.moveToNext());
                            cursor.close();
                        }

                        // The end of the standby span is now, at seconds precision; with no stored
                        // start the span starts and ends at the same moment.
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        WoEndTime = format.format(c.getTime());

                        if (WoStartTime.isEmpty()) WoStartTime = WoEndTime;

                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
                                Calendar c = Calendar.getInstance();
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // These locals shadow the WoStartTime and WoEndTime fields set
                                // when the menu opened. The start comes from the BDM_StandBy_Time
                                // preference, or from the WoStartTime field when that is absent.
                                String WoEndTime = format.format(c.getTime());
                                String WoStartTime = msharedPreferences.getString(BDM_StandBy_Time, "");
                                if (WoStartTime.isEmpty()) WoStartTime = HD_BDMSecEmpAddTime.this.WoStartTime;
                                // Online, the standby record goes straight to
                                // common_class.UploadStandbyStatus, which keeps it as below once accepted.
                                // Offline, the work order is marked standby locally, the record is
                                // queued with InsertCommonStandby, and the user is sent to
                                // HD_BDMSwipeTabAct.
                                if (CheckInternet()) {
                                    dialog.dismiss();
                                    common_class.UploadStandbyStatus("HDBDM",bdmid, WoStartTime, WoEndTime, userid, username, division);
                                } else {
                                    dialog.dismiss();
                                    myDbHelper.hdbdmstatusstanby(bdmid);
                                    myDbHelper.InsertCommonStandby(userid, "HDBDM", bdmid, WoStartTime, WoEndTime);
                                    Intent intent = new Intent(context, HD_BDMSwipeTabAct.class);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }

                            }
                        });

                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                }
                return false;
            }

        });
        //Select Employee Name Spinner
        Spinnerviewlist();

        // Asynchronous: Ansdatevalues, formatdate and lastEndValue stay unset until the response
        // is parsed, and stay unset if the request fails.
        GetAnalysisEndTimeJson();

    }

    /**
     * Scrolls the step-bar container 750 pixels right after 100 ms, posted so the container has
     * been laid out before it scrolls.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepbar3_Container = findViewById(R.id.stepBar3Container);

        int delay = 100;

        stepbar3_Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepbar3_Container.smoothScrollBy(750, 0);
            }
        }, delay);
    }

    /**
     * Expects workorderdate as dd/MM/yyyy HH:mm and keeps the last row's value. It derives
     * workorderdatetime (yyyy-MM-dd HH:mm) for getMillisTime and sworkdate (dd-MM-yyyy) for
     * getMillis; if parsing fails both stay null.
     */
    private void GetWorkOrderDate() {
        Cursor cursor = myDbHelper.hdbdmdetails(bdmid);
        if(cursor.moveToFirst())
        {
            do {
                WorkOrderDate=cursor.getString(cursor.getColumnIndex("workorderdate"));
            }while (cursor.moveToNext());
            cursor.close();
        }
        try {
            SimpleDateFormat dsourceFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            Date datas = dsourceFormat.parse(WorkOrderDate);
            workorderdatetime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(datas);
            sworkdate = new SimpleDateFormat("dd-MM-yyyy").format(datas);
        }catch (ParseException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cv_Startdate:
                StartDate_picker();
                break;
            case R.id.cv_StartTime:
                StartTime_picker();
                break;
            case R.id.cv_Enddate:
                EndDate_picker();
                break;
            case R.id.cv_EndTime:
                EndTime_picker();
                break;
            case R.id.bt_submit:
                // An employee must be chosen first. After validation the pickers reset to now
                // whether or not a row was saved, so a rejected entry has to be picked again.
                if(EmployeeName.contains("null") || EmployeeName.isEmpty() || EmployeeName.length()==0 ){
                    Toast.makeText(getApplication(),"Please select employee",Toast.LENGTH_LONG).show();
                }else {
                    clickButtonValidation();
                    DeteAndTimeReset();
                }
                break;
            case R.id.bdmstart:
                String signintConnectingStatus;
                String NavigateSignConnectingStatus;
                // Connectivity chooses the status strings passed as SIGNSAVE and OFFLINE to the
                // next screen.
                if (CheckInternet()) {
                    NavigateSignConnectingStatus = "ONLINEHDBDMSIGN";
                    signintConnectingStatus = "HDBDMONLINE";

                } else {
                    NavigateSignConnectingStatus = "OFFLINEHDBDMSIGN";
                    signintConnectingStatus = "HDBDMOFFLINE";

                }
                // A result containing 1 sends the user to the final upload screen; anything else
                // goes to the picture screen, with the same extras apart from UPLOAD.
                String DoCheckSign = myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid,"HDBDM");
                if(DoCheckSign.contains("1")){
                    Intent intent = new Intent(context, HDBDMFinaluploadActivity.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("UPLOAD", "HELPDESK_EXECUTION");
                    intent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("SIGNSAVE", NavigateSignConnectingStatus);
                    intent.putExtra("OFFLINE", signintConnectingStatus);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(context, HD_BDM_ContainPicture.class);
                    intent.putExtra("RMBDMID", bdmid);
                    intent.putExtra("RMBDMNO", bdmwono);
                    intent.putExtra("StaffType", "HELPDESK_EXECUTION");
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("SIGNSAVE", NavigateSignConnectingStatus);
                    intent.putExtra("OFFLINE", signintConnectingStatus);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.bdmdetailback:
                gobackEvent();
                break;

        }
    }


    /**
     * Rebuilds both TextView pairs as yyyy-MM-dd HH:mm and requires start before end. When
     * hdccmsecemplDateGreater returns rows, a row whose end is not before the new start shows a
     * toast and the loop moves on, and the first row whose end is before the start saves the entry
     * and returns. With no such rows the entry is saved directly. Texts written by the pickers are
     * not zero-padded, which the parse accepts.
     */
    private void clickButtonValidation(){
        String StartDate = tv_startdate.getText().toString();
        String StartTime = tv_starttime.getText().toString();
        String EndDate = tv_enddate.getText().toString();
        String EndTime = tv_endtime.getText().toString();
        String Starting = StartDate + " " + StartTime;
        String Ending = EndDate + " " + EndTime;

        //////////startTime_split//////////////////////////////////////////////////////
        startDateTime = tv_startdate.getText().toString() + " " + tv_starttime.getText().toString();

        // Worked example: start date text 5-3-Y with time 09:30 becomes Y-3-5 09:30.
        String[] splitTime = startDateTime.split(" ");
        String[] splitDate = splitTime[0].split("-");
        String date = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0].trim();

        final String _finalStartDateTime = date + " " + splitTime[1];

        //////////EndTime_split//////////////////////////////////////////////////////

        String endATime = EndTime.toString();
        String endADate = EndDate.toString();

        String[] splitADate = endADate.split("-");
        String dateA = splitADate[2] + "-" + splitADate[1] + "-" + splitADate[0].trim();
        final String _finalEndDateTime = dateA + " " + endATime;

        // A value that fails to parse gives 0, the epoch.
        long finalEndTimeMillis =  getMillisTime(_finalEndDateTime);
        long finalStartTimeMillis = getMillisTime(_finalStartDateTime);

        Log.i("ExeLogTime",Ending);
        Log.i("ExeLogTime",Starting);


        if (finalStartTimeMillis < finalEndTimeMillis) {
            Cursor c = myDbHelper.hdccmsecemplDateGreater(employeeID,Wno);
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        Validstartdate = c.getString(c.getColumnIndex("startdate"));
                        Validenddate = c.getString(c.getColumnIndex("enddate"));

                        long validendDate =  getMillisTime(Validenddate);
                        long startDatetime = getMillisTime(_finalStartDateTime);

                        // Strict: a start equal to this row's end is rejected.
                        if (!(validendDate < startDatetime)) {
                            Toast.makeText(getApplicationContext(), "Invalid Start time", Toast.LENGTH_LONG).show();
                        } else {
                            if (!Starting.equals(Ending)) {
                                // Closed here because the return skips the close after the loop.
                                c.close();
                                ondatasetEvent();
                                return;
                            } else {
                                Toast.makeText(getApplicationContext(), "Invalid End Time", Toast.LENGTH_LONG).show();
                            }
                        }
                    } while (c.moveToNext());
                }
            } else {
                if (!Starting.equals(Ending)) {
                    ondatasetEvent();
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid End Time", Toast.LENGTH_LONG).show();
                }
            }
            c.close();
        } else {
            Toast.makeText(getApplicationContext(), "Invalid End Time", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Compares whole days as dd-MM-yyyy millis. The picked day must be after the work order day
     * and after the analysis end day. If the employee has saved rows, only the first row is
     * checked, and its end day must be on or before the picked day; without rows the picked day
     * must be on or after the day the activity opened. Failures show a toast and leave the text
     * unchanged, except the row conflict, which resets it to today.
     */
    private void StartDate_picker() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        @SuppressLint("SetTextI18n") DatePickerDialog datePickerDialog = new DatePickerDialog(HD_BDMSecEmpAddTime.this, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Picker months are zero-based, so one is added before building d-M-yyyy text.
                int monthofYear = monthOfYear + 1;
                String curTime = dayOfMonth + "-" + (monthofYear) + "-" + year;
                /**get current date**/
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                String currentDateTime = sdf1.format(date);
                /**put to preferences**/
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("current", currentDateTime);
                editor.putString("fromdate", curTime);
                editor.commit();

                /**get current time and time to compare**/

                String ActualCurrentTime = sharedpreferences.getString("current", "");
                String FromDate = sharedpreferences.getString("fromdate", "");

                try {
                    currentTime = getMillis(ActualCurrentTime);
                    startTime = getMillis(FromDate);
                    workOrderDate = getMillis(sworkdate);
                    // Ansdatevalues is set only after the analysis response arrives; before that
                    // it is null, and the resulting exception ends the pick through the catch
                    // below.
                    AnalysisEnddate = getMillis(Ansdatevalues);

                    Cursor c = myDbHelper.hdccmsecemployeeselect(employeeID,Wno);
                    if (startTime > workOrderDate){
                        if(AnalysisEnddate < startTime) {
                        if (c.getCount() > 0) {
                            if (c.moveToFirst()) {
                                    Validstartdate = c.getString(c.getColumnIndex("startdate"));
                                    Validenddate = c.getString(c.getColumnIndex("enddate"));
                                    // Reformats the picked day as yyyy-MM-dd so it can be compared
                                    // with the stored end date, whose time part is dropped; both
                                    // sides are taken at midnight.
                                    @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("yyyy-MM-dd").format(startTime);
                                    String[] datevalidation = Validenddate.split(" ");
                                    String validenddatetime = datevalidation[0];
                                    long validendDate =  getMillisTime(validenddatetime + " 00:00");
                                    long startDatetime = getMillisTime(date + " 00:00");

                                    if (validendDate <= startDatetime) {
                                        tv_startdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Invalid Date", Toast.LENGTH_LONG).show();
                                        tv_startdate.setText(getDateTime());
                                    }
                            }
                        } else {
                            if (startTime >= currentTime) {
                                tv_startdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            } else {
                                Toast.makeText(getApplicationContext(), "Invalid Date", Toast.LENGTH_LONG).show();
                            }

                        }

                    }else{
                            Toast.makeText(getApplicationContext(), "Execution Start Time should be greater \n than analysis completed time", Toast.LENGTH_LONG).show();
                        }
                    } else{
                        Toast.makeText(getApplicationContext(), "Invalid Date", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * The picked end day must be the same as or later than the day in tv_startdate; otherwise a
     * toast appears and the end date resets to today.
     */
    private void EndDate_picker() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        @SuppressLint("SetTextI18n") DatePickerDialog datePickerDialog = new DatePickerDialog(HD_BDMSecEmpAddTime.this, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Zero-based month plus one, giving d-M-yyyy text as the start picker does.
                String curTime = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                String cdate = tv_startdate.getText().toString();
                /**get stored current date**/
                String ActualCurrentTime = sharedpreferences.getString("current", "");
                String FromDate = sharedpreferences.getString("fromdate", "");

                try {
                    currentTime = getMillis(ActualCurrentTime);
                    startTime = getMillis(cdate);
                    end = getMillis(curTime);
                    if (end >= startTime) {
                        tv_enddate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        tv_enddate.setError(null);
                    } else {
                        Toast.makeText(getApplicationContext(), "Invalid Date", Toast.LENGTH_LONG).show();
                        tv_enddate.setText(getDateTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Applies the chosen hour and minute to today's calendar. With saved rows, each row's end must
     * be before tv_startdate plus the chosen time; rows are checked in turn, each failure adds a
     * toast, and the last row decides the text. Without rows the chosen time, on today's date
     * rather than the date in tv_startdate, must be after WorkStartTime.
     */
    private void StartTime_picker() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                long cdate = System.currentTimeMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(cdate);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cal.set(Calendar.MINUTE, minute);
                cal.set(Calendar.AM_PM, cal.get(Calendar.AM_PM));

                String currentTime = new SimpleDateFormat("HH:mm").format(cal.getTime());
                String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("fromtime", String.valueOf(currentTime));
                editor.commit();

                String startdate = tv_startdate.getText().toString();
                String[] splitTime = startdate.split("-");


                // Reorders d-M-yyyy into yyyy-M-d so the combination parses with getMillisTime.
                String date = splitTime[2] + "-" + splitTime[1] + "-" + splitTime[0].trim();

                final String _finalStartDateTime = date + " " + currentTime;
                HD_BDMSecEmpAddTime.this.currentTime = getMillisTime(currentDate);
                workOrderDate = getMillisTime(workorderdatetime);

                Cursor c = myDbHelper.hdccmsecemployeeselect(employeeID,Wno);

                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            Validstartdate = c.getString(c.getColumnIndex("startdate"));
                            Validenddate = c.getString(c.getColumnIndex("enddate"));
                            @SuppressLint("SimpleDateFormat") String date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());

                            // Strict: a start equal to a saved row's end is rejected.
                            if (getMillisTime(Validenddate) <getMillisTime(_finalStartDateTime)) {
                                tv_starttime.setText(startTimeFormat().format(cal.getTime()));
                            } else {
                                Toast.makeText(getApplicationContext(), "Invalid Date", Toast.LENGTH_LONG).show();
                                tv_starttime.setText(getTime());
                            }
                        } while (c.moveToNext());
                    }

                } else {

                    // WorkStartTime may carry seconds; the parse stops after the minutes, and an
                    // empty value gives 0 so any time passes.
                    if (getMillisTime(WorkStartTime) < cal.getTimeInMillis()) {
                        tv_starttime.setText(startTimeFormat().format(cal.getTime()));
                    } else {
                        Toast.makeText(getApplicationContext(), "Selected time less than work start time", Toast.LENGTH_SHORT).show();
                    }

                }
                c.close();
            }

            // Returns a fresh formatter on each call, so no formatter instance is shared between
            // calls.
            public SimpleDateFormat startTimeFormat() {
                return new SimpleDateFormat("HH:mm");
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }


    /**
     * Pairs the chosen time with the date in tv_enddate, and it must be strictly later than
     * tv_startdate plus tv_starttime; otherwise the end time resets to now. On equal dates, a
     * start of 09:30 accepts 09:31 but not 09:30.
     */
    private void EndTime_picker() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                SimpleDateFormat timeformatter = new SimpleDateFormat("HH:mm");
                long cdate = System.currentTimeMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(cdate);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cal.set(Calendar.MINUTE, minute);

                String currentTime = timeformatter.format(cal.getTime());

                String cdates = tv_startdate.getText().toString();
                String ctime = tv_starttime.getText().toString();

                startDateTime = cdates + " " + ctime;


                String[] splitTime = startDateTime.split(" ");
                String[] splitDate = splitTime[0].split("-");
                String date = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0].trim();

                final String _finalStartDateTime = date + " " + splitTime[1];


                //enddate Split

                String endADate = tv_enddate.getText().toString();

                String splitADate[] = endADate.split("-");
                String dateA = splitADate[2] + "-" + splitADate[1] + "-" + splitADate[0].trim();

                final String _finalEndDateTime = dateA + " " + currentTime;

                long startTime = getMillisTime(_finalStartDateTime);
                long endTime = getMillisTime(_finalEndDateTime);

                if (endTime > startTime) {
                    tv_endtime.setText(startTimeFormat().format(cal.getTime()));
                }else {
                    Toast.makeText(getApplicationContext(), "Your Time is Invlaid", Toast.LENGTH_SHORT).show();
                    tv_endtime.setText(getTime());
                }

            }

            public SimpleDateFormat startTimeFormat() {
                return new SimpleDateFormat("HH:mm");
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Today as dd-MM-yyyy, the default text of both date fields.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Current time as HH:mm, the default text of both time fields.
     */
    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        return dateFormat.format(date);
    }


    /**
     * Puts all four fields back to the current date and time.
     */
    private void DeteAndTimeReset() {
        tv_startdate.setText(getDateTime());
        tv_enddate.setText(getDateTime());
        tv_starttime.setText(getTime());
        tv_endtime.setText(getTime());
    }
    /**
     * Parses both arguments as yyyy-MM-dd HH:mm and returns whether date2 is after date1. With
     * equalAllowed, identical strings also return true; if either fails to parse the result is
     * false. For example, 10:00 then 10:05 on one day gives true, and the reverse gives false.
     */
    public static boolean isValidDateRange(String date1, String date2, boolean equalAllowed) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = df.parse(date1);
            d2 = df.parse(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d1 != null && d2 != null) {
            if (equalAllowed) {
                if (date1.equals(date2)) return true;
            }
            return d2.after(d1);
        }
        return false;
    }

    /**
     * Leaves Validstartdate and Validenddate holding the last saved row for the employee and work
     * order; with no rows they keep their earlier values.
     */
    private void validDateTime(String emplid,String wno) {
        Cursor c = myDbHelper.hdccmsecemployeeselect(emplid,wno);

        if (c.moveToFirst()) {
            do {
                Validstartdate = c.getString(c.getColumnIndex("startdate"));
                Validenddate = c.getString(c.getColumnIndex("enddate"));

            } while (c.moveToNext());
        }
    }

    /**
     * Fills the searchable spinner with the names returned for this work order. A spinner reports
     * its initial selection too, so the first name's rows load without user action. Each selection
     * resolves the name to employeeID and Wno before the list is rebuilt, because
     * GetSecondaryEmpList queries by those two values. Any exception while building the spinner is
     * only logged.
     */
    private void Spinnerviewlist() {


        try {
            Cursor cHDBDMSelect_UserName = myDbHelper.hdbdmsecemployeeupload(bdmid);
            if (cHDBDMSelect_UserName.getCount() > 0) {
                myDbHelper.commonCount("select * from hdbdmsecondaryemp where ID = '" + bdmid + "' and IsBDM = 'True'");
            }
            String[] information = myDbHelper.getSpinnerHDBDMSelect_UserName(bdmid);

            ArrayAdapter adp1 = new ArrayAdapter(context,
                    android.R.layout.simple_spinner_item, information);

            adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            sp_employeename.setTitle("Select Employee Name");
            sp_employeename.setAdapter(adp1);

            sp_employeename.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    EmployeeName = sp_employeename.getSelectedItem().toString();

                    getEmployeeId(EmployeeName);
                    GetSecondaryEmpList(employeeID,Wno);
                    Log.i("EmployeeName", sp_employeename.toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            Log.i("error", e.toString());
        }

    }


    /**
     * Parses dd-MM-yyyy to epoch millis at local midnight. On a ParseException it logs and returns
     * 0, so a bad value compares as earlier than any real day.
     */
    private long getMillis(String dateString) {

        long millis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Log.i("EMPDATE", "GivenTime1 :" + dateString);
            Date mDate = sdf.parse(dateString);
            millis = mDate.getTime();
            System.out.println("Date in milli :: " + millis);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Same as getMillis but for yyyy-MM-dd HH:mm; trailing text such as seconds is ignored by the
     * parse, and a value that fails returns 0.
     */
    private long getMillisTime(String dateString) {

        Log.i("ExeLogTime",dateString);

        long millis = 0;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date mDate = sdf.parse(dateString);
            millis = mDate.getTime();
            System.out.println("Date in milli :: " + millis);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }


    /**
     * Turns the four TextViews into yyyy-MM-dd HH:mm strings, then computes minutes and
     * Targetduration, which must both be set before hdccmselectedsecondaryemp inserts the row. The
     * employee id is resolved again from the name, the total is recomputed and the list is
     * rebuilt.
     */
    private void ondatasetEvent() {
        String sdate = tv_startdate.getText().toString();
        String stime = tv_starttime.getText().toString();
        String edate = tv_enddate.getText().toString();
        String etime = tv_endtime.getText().toString();


        String[] splitSDate = sdate.split("-");
        String[] splitEDate = edate.split("-");


        employeename = EmployeeName.toString();
        startdate = splitSDate[2] + "-" + splitSDate[1] + "-" + splitSDate[0] + " " + stime.toString();
        enddate = splitEDate[2] + "-" + splitEDate[1] + "-" + splitEDate[0] + " " + etime.toString();


        StartEndTimeCal(startdate, enddate);
        GetTargetDuration(startdate, enddate);


        getEmployeeId(employeename);
        myDbHelper.hdccmselectedsecondaryemp(employeename, startdate, enddate, minutes, Targetduration, employeeID, Wno);

        TotalMinUpdate(employeeID,Wno);

        // GetSecondaryEmpList overwrites the startdate and enddate fields with the last row it
        // reads.
        GetSecondaryEmpList(employeeID, Wno);
    }

    /**
     * Expects WorkOrderDate as dd-MM-yyyy followed by a space, and sets sworkdate to the date part
     * and workorderdatetime to its yyyy-MM-dd form without a time.
     */
    private void splitWorkOderdate() {
        String[] splitWodate = WorkOrderDate.split(" ");
        sworkdate=splitWodate[0].trim();

        String[] splitDate = sworkdate.split("-");
        workorderdatetime = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0].trim();
    }


    /**
     * Clears and refills sempDeatialLists from the saved rows for the employee and work order,
     * then replaces the adapter. With no rows it shows a toast and still sets an empty adapter, so
     * removing the last row clears the list on screen.
     */
    public void GetSecondaryEmpList(final String emplyeeid, String wno) {

        try {
            sempDeatialLists.clear();
            Cursor c = myDbHelper.hdccmsecemployeeselect(emplyeeid, wno);

            if (c.moveToFirst()) {
                do {
                    s_id = c.getString(c.getColumnIndex("_id"));
                    employeeName = c.getString(c.getColumnIndex("employeename"));
                    startdate = c.getString(c.getColumnIndex("startdate"));
                    enddate = c.getString(c.getColumnIndex("enddate"));
                    totalminutes = c.getString(c.getColumnIndex("totalminutes"));
                    targetduration = c.getString(c.getColumnIndex("targetduration"));
                    String id = c.getString(c.getColumnIndex("ID"));
                    String employeeID = c.getString(c.getColumnIndex("employeeid"));


                    SEMPDeatialList ollist = new SEMPDeatialList();
                    ollist.setEmployeeName(employeeName);
                    ollist.setStartDate(startdate);
                    ollist.setEndDate(enddate);
                    ollist.setTotalMinutes(totalminutes);
                    ollist.setTargetDuration(targetduration);
                    ollist.setId(s_id);
                    ollist.setWorkOrderNO(id);
                    ollist.setEmployeeID(employeeID);


                    sempDeatialLists.add(ollist);
                } while (c.moveToNext());
            } else {
                Toast.makeText(getApplication(), "No record Found  ", Toast.LENGTH_LONG).show();
            }
            c.close();
            SetRecyclerView();
        } catch (SQLException e) {
            Toast.makeText(getApplication(), " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new adapter is built on every refresh, with this activity as the row-click callback.
     */
    private void SetRecyclerView() {
        sempDeatialAdapter = new SEMPDeatialAdapter(context, sempDeatialLists, HD_BDMSecEmpAddTime.this, this);
        recyclerView.setAdapter(sempDeatialAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Deletes the clicked row by its _id, then recomputes the total and rebuilds the list so
     * positions match the new data.
     */
    @Override
    public void onClick(View view, int position) {

        String sid = sempDeatialLists.get(position).getId();
        myDbHelper.commondelete("delete from hdccmselectedsecondaryemp where _id = '" + sid + "'");

        TotalMinUpdate(employeeID,Wno);
        GetSecondaryEmpList(employeeID, Wno);

    }


    /**
     * Computes start minus end in whole minutes, which is negative when start is earlier, and
     * keeps the digits after the minus sign. Example: start 10:00 and end 11:30 give -5400000 ms,
     * so -90 minutes, stored as 90. If start is not before end the text has no minus sign, the
     * split leaves one element, and the caught exception leaves minutes at its previous value.
     */
    private void StartEndTimeCal(String StartTime, String EndTime) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date mSDate = sdf.parse(StartTime);
            Date mEDate = sdf.parse(EndTime);
            long diff = mSDate.getTime() - mEDate.getTime();
            Log.v("Data1", "" + mSDate.getTime());
            Log.v("Data2", "" + mEDate.getTime());

            // diff is start minus end, so mins is negative; the sign is stripped below
            mins = (int) (diff / 1000) / 60;

            Log.i("minutes", String.valueOf(mins));
            String startTime1 = String.valueOf(mins).toString();


            minutes = startTime1.split("-")[1].trim();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits end minus start into days, hours and minutes, unpadded, as Targetduration. Example:
     * 93900000 ms is 1 day, 26 hours (2 after the modulo) and 1565 minutes (5 after the modulo),
     * giving 1:2:5. On a parse failure Targetduration keeps its previous value.
     */
    private void GetTargetDuration(String StartTime, String EndTime) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start_time = simpleDateFormat.parse(StartTime);
            Date end_time = simpleDateFormat.parse(EndTime);

            long difference = end_time.getTime() - start_time.getTime();

            long sec = difference / 1000 % 60;
            long mins = difference / (60 * 1000) % 60;
            long hrs = difference / (60 * 60 * 1000) % 24;
            long days1 = difference / (24 * 60 * 60 * 1000);
            Targetduration = days1 + ":" + hrs + ":" + mins;


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns to the secondary employee screen with the work order extras and closes this one.
     */
    private void gobackEvent() {

        Intent intent = new Intent(context, HD_BDMSecondaryEmp.class);
        intent.putExtra("RMBDMID", bdmid);
        intent.putExtra("TAGNO", tagno);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("USERNAME", username);
        intent.putExtra("ASSETID", assetid);
        intent.putExtra("RMBDMNO", bdmwono);

        startActivity(intent);
        finish();

    }

    /**
     * Empty, so the system back key does nothing; the back button on screen leaves through
     * gobackEvent.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Looks up the rows for the given name and keeps the last one's StaffID and ID; with no match,
     * employeeID and Wno keep their previous values.
     */
    private void getEmployeeId(String emplyoeename) {
        try {
            Cursor getEmployeeID = myDbHelper.hdbdmsecemployeeID(emplyoeename);
            //employee_id  Wno
            if (getEmployeeID.moveToFirst()) {
                do {
                    employeeID = getEmployeeID.getString(getEmployeeID.getColumnIndex("StaffID"));
                    Wno = getEmployeeID.getString(getEmployeeID.getColumnIndex("ID"));
                } while (getEmployeeID.moveToNext());
            }
            getEmployeeID.close();
        } catch (SQLException e) {
            Toast.makeText(getApplication(), " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetLeastDateTime() {
        Cursor c = myDbHelper.hdccmsecempleastDate(Wno);
    }
    /**
     * True when an active network is connected or connecting.
     */
    public boolean CheckInternet() {
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cManager.getActiveNetworkInfo();
        return nInfo != null && nInfo.isConnectedOrConnecting();
    }

    /**
     * Opens the signature screen with SIGNSAVE and OFFLINE set from the current connectivity, then
     * closes this activity.
     */
    private void GotoSignaturepage() {
        String SignConnectingStatus;
        if (CheckInternet()) {
            // Go to signature page
            SignConnectingStatus = "ONLINEHDBDMSIGN";

            Intent intent = new Intent(context, HDBDMSignatureActivity.class);
            intent.putExtra("RMBDMID", bdmid);
            intent.putExtra("StaffType", "HELPDESK_EXECUTION");
            intent.putExtra("TAGNO", tagno);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            intent.putExtra("SIGNSAVE", SignConnectingStatus);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("OFFLINE", "HDBDMONLINE");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else {

            SignConnectingStatus = "OFFLINEHDBDMSIGN";

            Intent intent = new Intent(context, HDBDMSignatureActivity.class);
            intent.putExtra("RMBDMID", bdmid);
            intent.putExtra("RMBDMNO", bdmwono);
            intent.putExtra("StaffType", "HELPDESK_EXECUTION");
            intent.putExtra("TAGNO", tagno);
            intent.putExtra("DIVISION", division);
            intent.putExtra("USERID", userid);
            intent.putExtra("USERNAME", username);
            intent.putExtra("SIGNSAVE", SignConnectingStatus);
            intent.putExtra("ASSETID", assetid);
            intent.putExtra("OFFLINE", "HDBDMOFFLINE");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * For each row of the summed totals, writes the minutes total to OverallMintime for the
     * employee and work order; it runs after each insert and delete so the stored total follows
     * the rows.
     */
    private void TotalMinUpdate(String empid,String wnoid) {
        final Cursor c = myDbHelper.TotalMinutesSum(empid,wnoid);
        if (c.getCount()>0) {
            if (c.moveToFirst()) {
                do {
                    int Total = c.getInt(c.getColumnIndex("TotalMinutes"));
                    int TotalTarget = c.getInt(c.getColumnIndex("TotalTarget"));

                    OverallMin=String.valueOf(Total);
                    String Overalltarget=String.valueOf(TotalTarget);

                    myDbHelper.OverallMintime(empid,wnoid,OverallMin);
                } while (c.moveToNext());
            }
        }
        c.close();
    }

    /**
     * Requests the analysis end time for this work order number through the shared Volley queue.
     * The response must be a JSON object with an AnalysisEndTime array; the value from the last
     * element is kept and passed to ValidAnalysisTime. Errors show a toast chosen by error type
     * and leave the analysis fields unset.
     */
    private void GetAnalysisEndTimeJson() {

        try {
            String url = new ServiceURL(this).GetAnalysisEndTimeList(bdmwono);//Analysis EndTime

            StringRequest loginStringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("AnalysisEndTime");

                                // With an empty array AnalysisEndTime stays unset and
                                // ValidAnalysisTime only logs the failure.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    AnalysisEndTime = obj.getString("AnalysisEndTime");
                                }

                                ValidAnalysisTime();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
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
                    Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(loginStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects AnalysisEndTime as a slash-separated date, a space and a colon-separated time, in
     * dd/MM/yyyy HH:mm:ss order. It stores formatdate as yyyy-MM-dd, Ansdatevalues as dd-MM-yyyy
     * for the start-date check, and lastEndValue as the date plus hours and minutes, so 14:05:30
     * becomes 14:05. Any split or index failure is logged and the fields keep their previous
     * values.
     */
    private void ValidAnalysisTime() {
        try {
            //Split Date & Time
            String[] AnalysisTime=AnalysisEndTime.split(" ");
            String date = AnalysisTime[0];
            String time = AnalysisTime[1];

            //For validation dd MM yyyy
            String[] AnalysisDate = date.split("/");
            formatdate = AnalysisDate[2] + "-" + AnalysisDate[1] + "-" + AnalysisDate[0];
            Ansdatevalues = AnalysisDate[0] + "-" + AnalysisDate[1] + "-" + AnalysisDate[2];


            //Removing Seconds
            String AnsTime = time;
            String[] NTime = AnsTime.split(":");
            String Ntime1 = NTime[0] + ":" + NTime[1];

            lastEndValue = formatdate + " " + Ntime1;

        }catch (Exception e){
            Log.i("Emplog_bdm",e.toString());
        }
    }


}
