/*
 * Records time entries for each assisting employee of a help desk analysis work order, picked with
 * date and time dialogs. Each entry is checked against the work order start and the employee's
 * previous entry, then stored with its minutes and a day:hour:minute duration. The spinner
 * selection sets employeeID and Wno, which every later query and insert uses, so an employee must
 * be selected before entries are saved or listed. After each insert or delete, the employee's
 * minute total is recomputed and the list is rebuilt from the database. The database helper opened
 * in onCreate is closed in onDestroy.
 */
package com.ellaren.v3.hd;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.HD_CCM_Dialog_info;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.SEMPDeatialAdapter;
import com.ellaren.v3.hd.hdlist_adapter.SEMPDeatialList;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import ir.neo.stepbarview.StepBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Step 8 of a help desk analysis work order: the working time of each assisting employee. Each
 * entry (start and end, minutes, duration) is stored in hdccmselectedsecondaryemp and listed below;
 * a tap on a row deletes it. Next goes to intimate-to-close, or to the final upload once the work
 * order has been navigated there.
 */
public class HD_CCMSecEmpAddTime extends AppCompatActivity implements View.OnClickListener, HD_CCM_Dialog_info {

    /**
     * Preference key the standby dialog reads for the time standby began; an empty value makes the
     * interval start and end at the same moment.
     */
    public static final String CCM_StandBy_Time = "CCMStandyTime";
    String ccmid, assetid, tagno, division, userid, username, sign, offline;
    Context context;
    DBAdapter myDbHelper;
    Common_Class common_class;
    SharedPreferences msharedPreferences;
    TextView tv_startdate, tv_starttime, tv_enddate, tv_endtime;
    SearchableSpinner sp_employeename;
    RecyclerView recyclerView;
    /**
     * Rows currently shown; row taps index into this list, so it must stay in step with the
     * adapter.
     */
    ArrayList<SEMPDeatialList> sempDeatialLists = new ArrayList<SEMPDeatialList>();
    /**
     * EmployeeName, employeeID and Wno stay empty until a spinner item is selected. WorkStartTime
     * stays empty when the work order has no start row, and then parses to 0, so no entry is
     * refused for starting too early.
     */
    String EmployeeName = "", employeeID = "", Wno = "", WorkStartTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__bdmsec_emp_add_time);
        context = HD_CCMSecEmpAddTime.this;
        common_class = new Common_Class(HD_CCMSecEmpAddTime.this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        myDbHelper = new DBAdapter(context);
        // Opened once here and closed in onDestroy; each cursor below is closed after use.
        myDbHelper.open();
        Bundle b = getIntent().getExtras();
        // These ids are passed on unchanged to the next and previous steps.
        if (b != null) {
            ccmid = b.getString("RMCCMID");
            tagno = b.getString("TAGNO");
            division = b.getString("DIVISION");
            userid = b.getString("USERID");
            username = b.getString("USERNAME");
            sign = b.getString("SIGNSAVE");
            offline = b.getString("OFFLINE");
            assetid = b.getString("ASSETID");
        }
        // An entry may not start before the work order was started.
        Cursor cursor = myDbHelper.gethdccm_wo_starttime(ccmid);
        if (cursor.moveToFirst()) {
            WorkStartTime = cursor.getString(cursor.getColumnIndex("StartTime"));
        }
        cursor.close();
        InitUI();
    }

    /**
     * Wires the pickers, buttons, overflow menu and employee spinner; the spinner is set last, so
     * its first selection finds the list views ready.
     */
    private void InitUI() {
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        sp_employeename = (SearchableSpinner) findViewById(R.id.sp_employeename);
        recyclerView = (RecyclerView) findViewById(R.id.re_secondaryEmp);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        // The step bar shows step 8 as reached but cannot be touched, so it only indicates
        // progress.
        stepBarView.setAllowTouchStepTo(8);
        stepBarView.setReachedStep(8);
        stepBarView.setEnabled(false);
        findViewById(R.id.cv_Startdate).setOnClickListener(this);
        findViewById(R.id.cv_StartTime).setOnClickListener(this);
        findViewById(R.id.cv_Enddate).setOnClickListener(this);
        findViewById(R.id.cv_EndTime).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        findViewById(R.id.bdmstart).setOnClickListener(this);
        findViewById(R.id.bdmdetailback).setOnClickListener(this);
        // Fills all four fields with the current date and time, so a first entry can be saved
        // without opening any dialog.
        DateAndTimeReset();

        Button bt_popup = (Button) findViewById(R.id.bt_popupbdm);
        final PopupMenu popupmenu = new PopupMenu(context, bt_popup);
        popupmenu.inflate(R.menu.overflow_menulist);
        bt_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu.show();
            }
        });
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_standby) {
                    ShowStandbyDialog();
                }
                // Returning false leaves the click unconsumed; the standby dialog carries out the
                // action itself.
                return false;
            }
        });

        // The assisting employees chosen on the previous step (IsCCM 'True').
        String[] information = myDbHelper.getSpinnerSelect_UserName(ccmid);
        ArrayAdapter<String> adp = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, information);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_employeename.setTitle("Select Employee Name");
        sp_employeename.setAdapter(adp);
        // Android calls this for the initial selection once the adapter is set, so the first
        // employee is chosen and listed without a tap; with no employees it never runs and
        // EmployeeName stays empty.
        sp_employeename.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EmployeeName = sp_employeename.getSelectedItem().toString();
                // getEmployeeId must run before the list rebuild, which queries by the ids it
                // sets.
                getEmployeeId(EmployeeName);
                GetSecondaryEmpList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_Startdate:
                DatePicker(tv_startdate);
                break;
            case R.id.cv_Enddate:
                DatePicker(tv_enddate);
                break;
            case R.id.cv_StartTime:
                TimePicker(tv_starttime);
                break;
            case R.id.cv_EndTime:
                TimePicker(tv_endtime);
                break;
            case R.id.bt_submit:
                // Only an empty name is refused here; the time checks happen in SaveEntry.
                if (EmployeeName.isEmpty()) {
                    Toast.makeText(context, "Please select employee", Toast.LENGTH_LONG).show();
                } else {
                    SaveEntry();
                    // The fields are reset even when SaveEntry refused the entry, so a refused
                    // entry must be picked again.
                    DateAndTimeReset();
                }
                break;
            case R.id.bdmstart:
                // Records that step 8 was passed before leaving, using the same ids that are given
                // to the next screen.
                myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK", "8");
                Intent intent;
                // A result containing 1 means the work order has already reached the final upload,
                // so Next goes there and skips intimate-to-close.
                if (myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid, "HDCCM").contains("1")) {
                    intent = new Intent(context, HDCCMFinaluploadActivity.class);
                    intent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                } else {
                    intent = new Intent(context, HD_CCM_IntimatetoClose.class);
                }
                intent.putExtra("RMCCMID", ccmid);
                intent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                intent.putExtra("SIGNSAVE", sign);
                intent.putExtra("OFFLINE", offline);
                intent.putExtra("ASSETID", assetid);
                startActivity(intent);
                finish();
                break;
            case R.id.bdmdetailback:
                // Back returns to HD_CCMSecondaryEmp with the ids it needs; SIGNSAVE and OFFLINE
                // are not passed.
                Intent back = new Intent(context, HD_CCMSecondaryEmp.class);
                back.putExtra("RMCCMID", ccmid);
                back.putExtra("TAGNO", tagno);
                back.putExtra("DIVISION", division);
                back.putExtra("USERID", userid);
                back.putExtra("USERNAME", username);
                back.putExtra("ASSETID", assetid);
                startActivity(back);
                finish();
                break;
        }
    }

    /**
     * Saves the entry when it ends after it starts, starts after the work order start, and starts
     * after the end of the employee's latest entry.
     */
    private void SaveEntry() {
        // Both ends are rebuilt in the stored order, so they compare and parse the same way as
        // stored values.
        String startdate = toStored(tv_startdate.getText().toString(), tv_starttime.getText().toString());
        String enddate = toStored(tv_enddate.getText().toString(), tv_endtime.getText().toString());
        long start = getMillisTime(startdate);
        long end = getMillisTime(enddate);
        // A zero-length entry is refused as well as a reversed one.
        if (start >= end) {
            Toast.makeText(context, "Invalid End Time", Toast.LENGTH_LONG).show();
            return;
        }
        if (start < getMillisTime(WorkStartTime)) {
            Toast.makeText(context, "Selected time less than work start time", Toast.LENGTH_LONG).show();
            return;
        }
        Cursor c = myDbHelper.hdccmsecemplDateGreater(employeeID, Wno);
        // Only the first row of the cursor is checked; an entry may start exactly when that row
        // ends, since equal times pass.
        if (c.moveToFirst() && getMillisTime(c.getString(c.getColumnIndex("enddate"))) > start) {
            c.close();
            Toast.makeText(context, "Invalid Start time", Toast.LENGTH_LONG).show();
            return;
        }
        c.close();
        // Integer division drops any part of a minute, but entries are picked in whole minutes, so
        // the difference is exact.
        long minutes = (end - start) / 60000;
        // Worked example: 1530 minutes gives 1530/1440 = 1 day, 1530/60 = 25 and 25%24 = 1 hour,
        // and 1530%60 = 30 minutes, stored as 1:1:30 with no zero padding.
        String Targetduration = minutes / 1440 + ":" + minutes / 60 % 24 + ":" + minutes % 60;
        myDbHelper.hdccmselectedsecondaryemp(EmployeeName, startdate, enddate, String.valueOf(minutes),
                Targetduration, employeeID, Wno);
        // Every row of the employee carries the sum of the employee's minutes.
        Cursor sum = myDbHelper.TotalMinutesSum(employeeID, Wno);
        if (sum.moveToFirst()) {
            myDbHelper.OverallMintime(employeeID, Wno, String.valueOf(sum.getInt(sum.getColumnIndex("TotalMinutes"))));
        }
        sum.close();
        GetSecondaryEmpList();
    }

    /**
     * Rebuilds the list of the selected employee's entries.
     */
    private void GetSecondaryEmpList() {
        // Cleared and refilled from the database rather than patched, so after each rebuild it
        // matches the stored rows for the current employeeID and Wno.
        sempDeatialLists.clear();
        Cursor c = myDbHelper.hdccmsecemployeeselect(employeeID, Wno);
        if (c.moveToFirst()) {
            do {
                SEMPDeatialList ollist = new SEMPDeatialList();
                ollist.setId(c.getString(c.getColumnIndex("_id")));
                ollist.setEmployeeName(c.getString(c.getColumnIndex("employeename")));
                ollist.setStartDate(c.getString(c.getColumnIndex("startdate")));
                ollist.setEndDate(c.getString(c.getColumnIndex("enddate")));
                ollist.setTotalMinutes(c.getString(c.getColumnIndex("totalminutes")));
                ollist.setTargetDuration(c.getString(c.getColumnIndex("targetduration")));
                ollist.setWorkOrderNO(c.getString(c.getColumnIndex("ID")));
                ollist.setEmployeeID(c.getString(c.getColumnIndex("employeeid")));
                sempDeatialLists.add(ollist);
            } while (c.moveToNext());
        }
        c.close();
        // A new adapter is built on every rebuild, so the positions it reports index into the list
        // just filled.
        recyclerView.setAdapter(new SEMPDeatialAdapter(context, sempDeatialLists, HD_CCMSecEmpAddTime.this, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Row tap from SEMPDeatialAdapter: deletes that entry.
     */
    @Override
    public void onClick(View view, int position) {
        // The row is matched by its _id, read from the list entry at the tapped position.
        myDbHelper.commondelete("delete from hdccmselectedsecondaryemp where _id = '"
                + sempDeatialLists.get(position).getId() + "'");
        // After the delete, the minute total is recomputed so the employee's remaining rows carry
        // the new sum.
        Cursor sum = myDbHelper.TotalMinutesSum(employeeID, Wno);
        if (sum.moveToFirst()) {
            myDbHelper.OverallMintime(employeeID, Wno, String.valueOf(sum.getInt(sum.getColumnIndex("TotalMinutes"))));
        }
        sum.close();
        GetSecondaryEmpList();
    }

    /**
     * Sets employeeID from StaffID and Wno from ID of the chosen employee's row.
     */
    private void getEmployeeId(String name) {
        Cursor c = myDbHelper.hdccmsecemployeeID(name);
        // Every row is scanned and the last one whose ID equals this work order wins; if none
        // matches, employeeID and Wno keep their earlier values.
        while (c.moveToNext()) {
            if (ccmid.equals(c.getString(c.getColumnIndex("ID")))) {
                employeeID = c.getString(c.getColumnIndex("StaffID"));
                // Wno is set equal to ccmid here, since only matching rows reach this line.
                Wno = c.getString(c.getColumnIndex("ID"));
            }
        }
        c.close();
    }

    private void DatePicker(final TextView target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                // Only the date part is set; the time of day comes from now but is not shown.
                cal.set(year, monthOfYear, dayOfMonth);
                target.setText(new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void TimePicker(final TextView target) {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cal.set(Calendar.MINUTE, minute);
                // The dialog uses the 12-hour clock (last argument false), but the text is written
                // in 24-hour HH:mm, the form toStored and getMillisTime expect.
                target.setText(new SimpleDateFormat("HH:mm").format(cal.getTime()));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
    }

    /**
     * Called at start-up and after each submit.
     */
    private void DateAndTimeReset() {
        Date now = new Date();
        tv_startdate.setText(new SimpleDateFormat("dd-MM-yyyy").format(now));
        tv_enddate.setText(new SimpleDateFormat("dd-MM-yyyy").format(now));
        tv_starttime.setText(new SimpleDateFormat("HH:mm").format(now));
        tv_endtime.setText(new SimpleDateFormat("HH:mm").format(now));
    }

    /**
     * Shown "dd-MM-yyyy" and "HH:mm" to the stored "yyyy-MM-dd HH:mm".
     */
    private String toStored(String date, String time) {
        // Splits on hyphens and swaps the day and the year; it expects exactly the three-part
        // dd-MM-yyyy form the pickers write.
        String[] d = date.split("-");
        return d[2] + "-" + d[1] + "-" + d[0] + " " + time;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" (seconds after it are ignored); 0 when it does not parse.
     */
    private long getMillisTime(String dateString) {
        try {
            // A null input makes parse throw NullPointerException, which is caught, so a missing
            // time also counts as 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateString).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Standby from the overflow menu, as on the other steps: online it is sent at once, offline
     * the work order is marked standby and the interval queued.
     */
    private void ShowStandbyDialog() {
        // Reuses the checkpoint confirmation layout, relabelled for standby.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customcheckpoint);
        ((TextView) dialog.findViewById(R.id.tv_confirmation)).setText("Standby");
        ((TextView) dialog.findViewById(R.id.titleofback)).setText("Do you want to put Standby?");
        dialog.show();
        dialog.findViewById(R.id.checkyes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The end of the interval is the moment Yes is tapped.
                String end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String start_time = msharedPreferences.getString(CCM_StandBy_Time, "");
                if (start_time.isEmpty()) {
                    start_time = end_time;
                }
                if (CheckInternet()) {
                    common_class.UploadStandbyStatus("HDCCM", ccmid, start_time, end_time, userid, username, division);
                } else {
                    // The offline branch leaves this screen for HD_CCMSwipeTabAct, carrying the
                    // user's ids.
                    myDbHelper.hdccmstatusStandby(ccmid);
                    myDbHelper.InsertCommonStandby(userid, "HDCCM", ccmid, start_time, end_time);
                    Intent intent = new Intent(context, HD_CCMSwipeTabAct.class);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                }
            }
        });
        dialog.findViewById(R.id.checkno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public boolean CheckInternet() {
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cManager.getActiveNetworkInfo();
        // A connection still being set up counts as available.
        return nInfo != null && nInfo.isConnectedOrConnecting();
    }

    /**
     * The back key does nothing; the screen is left through Next, Back or standby.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate; every cursor above is closed before this.
        myDbHelper.close();
        super.onDestroy();
    }
}
