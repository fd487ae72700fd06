/*
 * Shows step 7 of a helpdesk BDM work order: the user picks assisting employees, sets the invoice
 * choice, can put the order on standby, and presses Done to move on. onCreate reads the order
 * context from intent extras and opens one DBAdapter, which every listener shares until onDestroy
 * closes it. It then reads the work order number, invoice flag, current staff ids, contract and
 * locality, and lists candidate employees through a SimpleCursorAdapter whose tick or cross image
 * comes from setFlagImage. Searching, Add and Remove each run a new query and swap the list's
 * cursor. CheckIntentService records step progress and opens the final upload, time entry or
 * picture screen, depending on saved navigation state, assisting staff count and connectivity.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HD_BDMSecondaryEmp extends Activity {
    DBAdapter myDbHelper;
    Cursor employeeCursor;
    Button bt_back_bdm_secemp,bt_popupbdm,done,popupanalysis;
    Context context;
    ListView checklist;
    /**
     * Order context taken from the intent extras in onCreate; bdmid keys every database query on
     * this screen, and secondary and secondarys hold the staff id of the row last added or
     * removed.
     */
    String secondarys,sign,offline,tagno,assetid,secondary,userid,username,wo_contractid = "",wo_localityid = "",bdmwono;
    /**
     * Paired by position with toViews: username fills the name, IsBDM the image view (drawn by
     * setFlagImage), ID the id view, and StaffID the view that Add and Remove read back from the
     * tapped row.
     */
    static String[] fromColumns = new String[]{"username", "IsBDM", "ID", "StaffID"};
    static int[] toViews = new int[]{R.id.bdmsecondaryname, R.id.bdmsecondaryisppm, R.id.bdmid, R.id.bdmsecondarystaffids};
    TextView textView_Display;

    EditText editText_Search;
    /**
     * Raw text of the last search; while it is empty, Add and Remove requery in "Type-I" mode, and
     * otherwise in "Type-II" mode with this text, so the refreshed list keeps the filter.
     */
    String searchkey = "";
    CheckBox checkBox_withinvoice,checkBox_withoutinvoice;
    String division,isinvoicetmp,bdmid;
    /**
     * Preference key for a stored standby start time, read when standby is confirmed.
     */
    public static final String BDM_StandBy_Time = "BDMStandyTime";
    Common_Class common_class;
    SharedPreferences msharedPreferences;
    /**
     * Comma-separated ids given to the first employee query, built from userid and the order's
     * assisting staff in onCreate.
     */
    String staffids = "";
    /**
     * Both are set each time the standby menu item is chosen; WoEndTime is that moment in
     * "yyyy-MM-dd HH:mm:ss" form.
     */
    String WoStartTime = "";
    String WoEndTime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_hd_common_bdm_secondary_emp);
        context = this;
        common_class = new Common_Class(HD_BDMSecondaryEmp.this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // bdmwono from the extras is only a starting value; the work order number query below
        // replaces it when it returns a row.
        Bundle extras = getIntent().getExtras();
        bdmid = extras.getString("RMBDMID");
        assetid = extras.getString("ASSETID");
        tagno = extras.getString("TAGNO");
        username = extras.getString("USERNAME");
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        bdmwono = extras.getString("RMBDMNO");
        sign = extras.getString("SIGNSAVE");
        offline = extras.getString("OFFLINE");

        checklist = (ListView) findViewById(R.id.bdmsecondarylist);
        done = (Button) findViewById(R.id.bdmSecondaryDone);
        textView_Display = (TextView) findViewById(R.id.msg_display);
        checkBox_withinvoice = (CheckBox) findViewById(R.id.check_withinvoice);
        checkBox_withoutinvoice = (CheckBox) findViewById(R.id.check_withoutinvoice);
        editText_Search = (EditText) findViewById(R.id.edittext_hdbdmsecondarySearch);
          bt_back_bdm_secemp = (Button) findViewById(R.id.bt_back_bdm_secemp);
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);

        // The step bar is shown as reached up to step 7 and touch is turned off, so it only
        // displays progress.
        stepBarView.setAllowTouchStepTo(7);
        stepBarView.setReachedStep(7);

        stepBarView.setEnabled(false);
        // Scrolls the step bar sideways shortly after layout so the later steps come into view.
        AutoSmoothScroll();

        bt_popupbdm = (Button)findViewById(R.id.bt_popupbdm);
        final PopupMenu popupmenu_new = new PopupMenu(context, bt_popupbdm);
        popupmenu_new.inflate(R.menu.overflow_menulist);
        // The safety instructions entry is removed from this screen's overflow menu.
        popupmenu_new.getMenu().removeItem(R.id.menu_safety_instructions);
        // Opened before any query below; every listener uses this same helper, and onDestroy
        // closes it.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        popupanalysis = (Button) findViewById(R.id.popupanalysis);
        final PopupMenu popupmenu = new PopupMenu(this, popupanalysis);
        popupmenu.inflate(R.menu.rm_bdm_checkpointscreen_popup);
        popupanalysis.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                popupmenu.show();
            }
        });

        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem item) {

                // Only the analysis item is handled; it opens the analysis view for this order and
                // the screen stays open.
                if (item.getItemId() == R.id.popupanalysisdetail_in_checkpoint) {
                    Intent r = new Intent(HD_BDMSecondaryEmp.this, Hd_BDM_Analysis_View.class);
                    r.putExtra("RMBDMID", bdmid);
                    startActivity(r);
                }
                return false;
            }
        });

 //for getting work order no
        Cursor getwoid = myDbHelper.gethdbdm_wo_no(bdmid);
        // The loop keeps the last row, so with several rows the last workorderno wins; with none,
        // the extra value stays.
        if (getwoid.moveToFirst()) {
            do {
             bdmwono= getwoid.getString(getwoid.getColumnIndex("workorderno"));

            } while (getwoid.moveToNext());
        }
        getwoid.close();
        //for getting isinvoice value
        isinvoicetmp="";
        Cursor getisinvoice = myDbHelper.gethdbdmisinvoicedata(bdmid);
        // isinvoicetmp is reset to "" just above, so with no row it stays "" and, by the rule
        // below, "with invoice" starts checked.
        if (getisinvoice.moveToFirst()) {
            do {
                isinvoicetmp = getisinvoice.getString(getisinvoice.getColumnIndex("IsInvoiced"));

            } while (getisinvoice.moveToNext());
        }
        getisinvoice.close();
        // IsInvoiced "0" or a missing value starts with "without invoice" checked. Any other
        // value, including no row at all (isinvoicetmp stays ""), checks "with invoice".
        if(isinvoicetmp == null || isinvoicetmp.equalsIgnoreCase("0"))
        {
            checkBox_withoutinvoice.setChecked(true);
        }
        else
        {
            checkBox_withoutinvoice.setChecked(false);
            checkBox_withinvoice.setChecked(true);
        }

        checkBox_withinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Only a click that leaves the box checked does anything; a click that
                    // unchecks it runs no code.
                    if (((CheckBox) v).isChecked()) {
                        isinvoicetmp = "";
                        // IsInvoiced is read again on each click instead of using the value loaded
                        // when the screen opened.
                        Cursor getisinvoice = myDbHelper.gethdbdmisinvoicedata(bdmid);
                        if (getisinvoice.moveToFirst()) {
                            do {
                                isinvoicetmp = getisinvoice.getString(getisinvoice.getColumnIndex("IsInvoiced"));
                            } while (getisinvoice.moveToNext());
                        }
                        getisinvoice.close();

                        // Only a work order still at "0" (or with no value) is switched. The
                        // invoice flag is written before opening the invoice screen, and this
                        // screen then finishes.
                        if (isinvoicetmp == null || isinvoicetmp.equals("0")) {
                            checkBox_withoutinvoice.setChecked(false);
                            myDbHelper.hdbdmworkorderinvoiceupdation("WITH_INVOICE", bdmid);
                            Intent myIntent = new Intent(HD_BDMSecondaryEmp.this, HD_Bdm_workorder_Invoice.class);
                            myIntent.putExtra("RMBDMID", bdmid);
                            myIntent.putExtra("USERID", userid);
                            myIntent.putExtra("USERNAME", username);
                            myIntent.putExtra("DIVISION", division);
                            myIntent.putExtra("ASSETID", assetid);
                            myIntent.putExtra("TAGNO", tagno);
                            myIntent.putExtra("RMBDMNO", bdmwono);
                            startActivity(myIntent);
                            finish();

                        } else {
                            // In this case the with-invoice box stays ticked as clicked and the
                            // screen stays open.
                            Toast.makeText(HD_BDMSecondaryEmp.this, "Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
                        }

                    }
            }
        });


        checkBox_withoutinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (((CheckBox) v).isChecked()) {
                        isinvoicetmp = "";
                        Cursor getisinvoice = myDbHelper.gethdbdmisinvoicedata(bdmid);
                        if (getisinvoice.moveToFirst()) {
                            do {
                                isinvoicetmp = getisinvoice.getString(getisinvoice.getColumnIndex("IsInvoiced"));
                            } while (getisinvoice.moveToNext());
                        }
                        getisinvoice.close();
                        // "Without invoice" can only be chosen while IsInvoiced is "0" or missing;
                        // otherwise the tick is undone and a message is shown.
                        if (isinvoicetmp == null || isinvoicetmp.equals("0")) {
                            checkBox_withinvoice.setChecked(false);
                        } else {
                            checkBox_withoutinvoice.setChecked(false);
                            Toast.makeText(HD_BDMSecondaryEmp.this, "Already invoice applied for this Workorder", Toast.LENGTH_LONG).show();
                        }
                    }

            }
        });

        // comma-separated list of the current user and the already assisting staff
        staffids = userid + ",";
        // Builds staffids as the user id followed by each StaffID. With userid "U1" and rows
        // "S1","S2": "U1," then "U1,S1," then "U1,S1,S2", since the comma is left off when i
        // equals the row count. One row gives "U1,S1", and no rows gives just "U1".
        Cursor assistid = myDbHelper.selectall_techhdbdm_secondarystaffid(bdmid);
        if (assistid.moveToFirst()) {
            int i = 0;
            do {
                i++;
                if (String.valueOf(assistid.getCount()).equalsIgnoreCase("1")) {
                    staffids = staffids + assistid.getString(assistid.getColumnIndex("StaffID"));
                } else {
                    if (String.valueOf(assistid.getCount()).equalsIgnoreCase(String.valueOf(i))) {
                        staffids = staffids + assistid.getString(assistid.getColumnIndex("StaffID"));
                    } else {
                        staffids = staffids + assistid.getString(assistid.getColumnIndex("StaffID")) + ",";
                    }
                }
            } while (assistid.moveToNext());
        }
        else
        {
            staffids =  userid;
        }
        assistid.close();
        //ContractId and LocalityId
        Cursor getcursor=myDbHelper.get_hdbdm_wo_contractlocalityid(bdmid);
        // With several rows, the last row's contract and locality are kept; with none, both stay
        // "".
        if(getcursor.moveToFirst())
        {
            do {
                wo_contractid =getcursor.getString(getcursor.getColumnIndex("ContractID"));
                wo_localityid =getcursor.getString(getcursor.getColumnIndex("LocalityID"));
            }while (getcursor.moveToNext());
        }
        getcursor.close();
        employeeCursor = myDbHelper.hdbdmsecondaryemp(bdmid,staffids,wo_contractid,wo_localityid);
        // The message view is only ever made visible here; later searches do not change it.
        if (employeeCursor.getCount() == 0)
            textView_Display.setVisibility(View.VISIBLE);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.bdmsecondaryemployee, employeeCursor, fromColumns, toViews);
        // The view binder is attached before the adapter is set, so the tick or cross images apply
        // from the first draw.
        setFlagImage(adapter);
        checklist.setAdapter(adapter);

        editText_Search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String search = (s.toString());
                // Each single quote is doubled, which is how SQL escapes a quote inside a quoted
                // literal; searchkey keeps the raw text for Add and Remove.
                search = search.replaceAll("'", "''");
                // The old cursor is taken before the swap and closed only after the new adapter is
                // set, so the list never holds a closed cursor.
                Cursor previousCursor = ((SimpleCursorAdapter) checklist.getAdapter()).getCursor();
                // This search query is passed only userid, not the staffids list used by the first
                // query.
                employeeCursor = myDbHelper.hdbdmsecondaryempsearch_usingsearchkey(bdmid,search,userid,wo_contractid,wo_localityid);
                searchkey = s.toString();

                SimpleCursorAdapter adapter = new SimpleCursorAdapter(HD_BDMSecondaryEmp.this, R.layout.bdmsecondaryemployee, employeeCursor, fromColumns, toViews);
                setFlagImage(adapter);
                checklist.setAdapter(adapter);
                previousCursor.close();

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        bt_back_bdm_secemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes back to the checkpoints screen with the same context extras and finishes,
                // so this screen is not left on the stack.
                Intent back = new Intent(HD_BDMSecondaryEmp.this, HD_BDMCheckPoints.class);
                back.putExtra("RMBDMID", bdmid);
                back.putExtra("DIVISION",division);
                back.putExtra("USERID", userid);
                back.putExtra("ASSETID", assetid);
                back.putExtra("USERNAME", username);
                back.putExtra("TAGNO", tagno);
                back.putExtra("RMBDMNO", bdmwono);

                startActivity(back);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckIntentService();
            }
        });

        checklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View itemView, int position, long id) {
                try {
                    // A new dialog is made on each tap; itemView is final, so Add and Remove read
                    // the staff id of the row that was tapped.
                    final Dialog customDialog = new Dialog(HD_BDMSecondaryEmp.this);

                    customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    customDialog.setContentView(R.layout.activity_ccmsecondaryempdia);
                    TextView uservalidation = (TextView) customDialog.findViewById(R.id.tv_confirmation);
                    uservalidation.setTextSize(18);
                    uservalidation.setTextColor(getResources().getColor(R.color.white));
                    uservalidation.setText(" Assisted Employee ");
                    TextView title_text = (TextView) customDialog.findViewById(R.id.titleofback);
                    title_text.setTextSize(16);
                    title_text.setTextColor(getResources().getColor(R.color.textView_bg));
                    title_text.setText(" Please Confirm  ");
                    Window window = customDialog.getWindow();
                    if (window != null) {
                        window.getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                    customDialog.show();
                    Button button_yes_custom = (Button) customDialog.findViewById(R.id.checkyes);
                    Button button_no_custom = (Button) customDialog.findViewById(R.id.checkno);
                    button_yes_custom.setText(" Add ");
                    button_no_custom.setText(" Remove ");
                    button_yes_custom.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The staff id is read from the row's StaffID view, not from the
                            // cursor.
                            TextView bdmstaffid = (TextView) itemView.findViewById(R.id.bdmsecondarystaffids);
                            secondary = bdmstaffid.getText().toString();
                            Cursor employeeCursor12;
                            // With no search text the "Type-I" query runs with an empty key;
                            // otherwise "Type-II" runs with searchkey, so the list shown after the
                            // change keeps the filter.
                            if (searchkey.length() == 0) {
                                employeeCursor12 = myDbHelper.hdbdmsecondarystatustrue(secondary, bdmid, "Type-I", "",userid,wo_contractid,wo_localityid);
                            } else {
                                employeeCursor12 = myDbHelper.hdbdmsecondarystatustrue(secondary, bdmid, "Type-II", searchkey,userid,wo_contractid,wo_localityid);
                            }
                            SimpleCursorAdapter ScheduleObj2 = new SimpleCursorAdapter(HD_BDMSecondaryEmp.this, R.layout.bdmsecondaryemployee, employeeCursor12, fromColumns, toViews);
                            setFlagImage(ScheduleObj2);
                            ((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
                            checklist.setAdapter(ScheduleObj2);
                            customDialog.dismiss();

                        }
                    });
                    button_no_custom.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            TextView bdmstaffid = (TextView) itemView.findViewById(R.id.bdmsecondarystaffids);
                            secondarys = bdmstaffid.getText().toString();
                            Cursor employeeCursor12;
                            if (searchkey.length() == 0) {
                                // Same pattern as Add, but calls the status-false query for the
                                // tapped staff id.
                                employeeCursor12 = myDbHelper.hdbdmsecondarystatusfalse(secondarys, bdmid, "Type-I", "",userid,wo_contractid,wo_localityid);
                            } else {
                                employeeCursor12 = myDbHelper.hdbdmsecondarystatusfalse(secondarys, bdmid, "Type-II", searchkey,userid,wo_contractid,wo_localityid);
                            }

                            SimpleCursorAdapter chkobj = new SimpleCursorAdapter(HD_BDMSecondaryEmp.this, R.layout.bdmsecondaryemployee, employeeCursor12, fromColumns, toViews);
                            setFlagImage(chkobj);
                            ((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
                            checklist.setAdapter(chkobj);
                            customDialog.dismiss();

                        }
                    });
                } catch (Exception exception) {
                    // Any exception while building the dialog is shown as a short toast, and the
                    // list is left as it was.
                    Toast.makeText(getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        bt_popupbdm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {


                popupmenu_new.show();

            }
        });

        popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem item) {

                if (item.getItemId() == R.id.menu_standby) {
                    final Dialog dialog = new Dialog(context);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.customcheckpoint);

                    TextView uservalidation = (TextView) dialog.findViewById(R.id.tv_confirmation);
                    uservalidation.setTextColor(getResources().getColor(R.color.white));
                    uservalidation.setText("Standby");

                    TextView title_text = (TextView) dialog.findViewById(R.id.titleofback);
                    title_text.setTextColor(getResources().getColor(R.color.textView_bg));
                    title_text.setText("Do you want to put Standby?");

                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                    dialog.show();

                    Button button_yes_custom = (Button) dialog.findViewById(R.id.checkyes);
                    Button button_no_custom = (Button) dialog.findViewById(R.id.checkno);
                    // If several rows come back, the last starttime is kept. WoStartTime is a
                    // field, so with no row it keeps its value from an earlier opening, or "" the
                    // first time, which the check below turns into now.
                    Cursor getDate = myDbHelper.gethdbdm_wo_starttime(bdmid);
                    if (getDate.moveToFirst()) {
                        do {
                            WoStartTime = getDate.getString(getDate.getColumnIndex("starttime"));
                        } while (getDate.moveToNext());
                    }
                    getDate.close();
                    Calendar wo_cal = Calendar.getInstance();
                    SimpleDateFormat wo_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    WoEndTime = wo_sdf.format(wo_cal.getTime());

                    // Example: with no stored start and the menu opened at 10:15:00, start and end
                    // both become that same timestamp.
                    if (WoStartTime.isEmpty()) {
                        WoStartTime = WoEndTime;
                    }
                    button_yes_custom.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            ConnectivityManager connectivityManager = (ConnectivityManager)
                                    getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetwork = null;
                            if (connectivityManager != null) {
                                activeNetwork = connectivityManager.getActiveNetworkInfo();
                            }

                            Calendar wo_save_startcal = Calendar.getInstance();
                            // This is the moment Yes is tapped; it becomes the standby end time
                            // passed on below.
                            SimpleDateFormat wo_save_startsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String wo_save_start = wo_save_startsdf.format(wo_save_startcal.getTime());
                            // The standby start comes from the saved BDM_StandBy_Time preference.
                            // When none is saved, the start read when the menu opened is used.
                            String getrmbdmsttime = msharedPreferences.getString(BDM_StandBy_Time, "");
                            if (getrmbdmsttime.isEmpty()) {
                                getrmbdmsttime = WoStartTime;
                            }
                            String stdendtime = wo_save_start;
                            boolean isconnected = CheckInternet();
                            // Online uploads the standby status at once; once accepted it goes on as offline.
                            // Offline marks the order as standby locally, stores a standby record,
                            // and returns to the swipe-tab list.
                            if (isconnected) {

                                dialog.dismiss();
                                // On this branch the dialog closes and the activity stays open;
                                // the standby status goes to Common_Class with the start and end
                                // times worked out above.
                                common_class.UploadStandbyStatus("HDBDM", bdmid, getrmbdmsttime, stdendtime, userid, username, division);
                            } else {
                                dialog.dismiss();
                                myDbHelper.hdbdmstatusstanby(bdmid);
                                myDbHelper.InsertCommonStandby(userid, "HDBDM", bdmid, getrmbdmsttime, stdendtime);
                                // Goes back to the work order list with only division and user
                                // extras, then finishes this screen.
                                Intent myIntent = new Intent(context, HD_BDMSwipeTabAct.class);
                                myIntent.putExtra("DIVISION", division);
                                myIntent.putExtra("USERID", userid);
                                myIntent.putExtra("USERNAME",username);
                                startActivity(myIntent);
                                finish();
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                            }
                        }
                    });

                    button_no_custom.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // No: the dialog closes and nothing is written.
                            dialog.cancel();
                        }
                    });

                }
                // Returning false reports the menu click as not consumed, for standby as for any
                // other item.
                return false;
            }
        });

    }

    /**
     * Runs when Done is pressed. Any exception is caught and shown as a toast, and then the screen
     * stays open.
     */
    private void CheckIntentService() {

        try {
            boolean all_saved1=false;
            // The result only needs to contain "1" somewhere; for example, "1" or "10" both take
            // the first path.
            String WorkNavigation=myDbHelper.DoCheckWorkorderNavigate_HDCCM(bdmid, "HDBDM");
            if(WorkNavigation.contains("1"))
                all_saved1=true;
            else
                all_saved1=false;

            if(all_saved1) {
                int BDM_Staff_Cnt;
                // Counts hdbdmsecondaryemp rows whose StaffID differs from the escaped user id and
                // whose IsBDM is 'True'; a count above zero also records the SELECT_ASSIST_EMP
                // stat for step 7.
                BDM_Staff_Cnt = myDbHelper.commonCount("select * from hdbdmsecondaryemp where StaffID <> " + DatabaseUtils.sqlEscapeString(userid) + " and IsBDM  = 'True'");
                if(BDM_Staff_Cnt>0) {
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "SELECT_ASSIST_EMP", "7");
                }
                // NEXT_BTN_CLICK is recorded for step 7 on every path through this method.
                myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "NEXT_BTN_CLICK", "7");
                // Opens the final upload screen, passing on the SIGNSAVE and OFFLINE values this
                // screen got in its extras instead of fixed ones.
                Intent i = new Intent(HD_BDMSecondaryEmp.this, HDBDMFinaluploadActivity.class);
                i.putExtra("RMBDMID", bdmid);
                i.putExtra("UPLOAD", "HELPDESK_EXECUTION");
                i.putExtra("StaffType", "HELPDESK_EXECUTION");
                i.putExtra("DIVISION", division);
                i.putExtra("USERID", userid);
                i.putExtra("USERNAME", username);
                i.putExtra("RMBDMNO", bdmwono);
                i.putExtra("ASSETID", assetid);
                i.putExtra("TAGNO", tagno);
                i.putExtra("SIGNSAVE", sign);
                i.putExtra("OFFLINE", offline);
                startActivity(i);
                finish(); //Call once you redirect to another activity
            }else {
                myDbHelper.open();
                String chkhdbdmcaraction = "", chkhdbdmcarout = "";
                // The last row's corrective action and carried-out values are read into locals.
                Cursor Done_CHK2 = myDbHelper.getHDBDMWO_correct_carriedout(bdmid);
                if (Done_CHK2.moveToFirst()) {
                    do {
                        chkhdbdmcaraction = Done_CHK2.getString(Done_CHK2.getColumnIndex("currectiveaction"));
                        chkhdbdmcarout = Done_CHK2.getString(Done_CHK2.getColumnIndex("carriedout"));
                    } while (Done_CHK2.moveToNext());
                }
                Done_CHK2.close();
                boolean isconnected = CheckInternet();

                if (isconnected) {

                    // The user's own record is written before the count, on both the online and
                    // offline branches.
                    myDbHelper.inserthdbdmsecondary(userid, username, bdmid);

                    int BDM_Staff_Cnt;
                    BDM_Staff_Cnt = myDbHelper.commonCount("select * from hdbdmsecondaryemp where StaffID <> " + DatabaseUtils.sqlEscapeString(userid) + " and IsBDM  = 'True'");
                    if(BDM_Staff_Cnt>0) {
                        myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "SELECT_ASSIST_EMP", "7");
                    }
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "NEXT_BTN_CLICK", "7");

                    // Online: if there are assisting staff, the time entry screen opens; if not,
                    // the picture screen opens. Both get the online sign and offline flags.
                    if(BDM_Staff_Cnt>0) {
                        Intent inew = new Intent(HD_BDMSecondaryEmp.this,HD_BDMSecEmpAddTime.class);
                        inew.putExtra("RMBDMID", bdmid);
                        inew.putExtra("RMBDMNO", bdmwono);
                        inew.putExtra("StaffType", "HELPDESK_EXECUTION");
                        inew.putExtra("TAGNO", tagno);
                        inew.putExtra("DIVISION", division);
                        inew.putExtra("USERID", userid);
                        inew.putExtra("USERNAME", username);
                        inew.putExtra("SIGNSAVE", "ONLINEHDBDMSIGN");
                        inew.putExtra("ASSETID", assetid);
                        inew.putExtra("OFFLINE", "HDBDMONLINE");
                        startActivity(inew);
                        finish();
                    }
                    else
                    {
                        Intent i = new Intent(context, HD_BDM_ContainPicture.class);
                        i.putExtra("RMBDMID", bdmid);
                        i.putExtra("RMBDMNO", bdmwono);
                        i.putExtra("StaffType", "HELPDESK_EXECUTION");
                        i.putExtra("TAGNO", tagno);
                        i.putExtra("DIVISION", division);
                        i.putExtra("USERID", userid);
                        i.putExtra("USERNAME", username);
                        i.putExtra("ASSETID", assetid);
                        i.putExtra("SIGNSAVE", "ONLINEHDBDMSIGN");
                        i.putExtra("OFFLINE", "HDBDMONLINE");
                        startActivity(i);
                        finish();
                    }

                } else {

                    myDbHelper.inserthdbdmsecondary(userid, username, bdmid);
                    //offline
                    int BDM_Staff_Cnt;
                    BDM_Staff_Cnt = myDbHelper.commonCount("select * from hdbdmsecondaryemp where StaffID <> " + DatabaseUtils.sqlEscapeString(userid) + " and IsBDM  = 'True'");
                    if(BDM_Staff_Cnt>0) {
                        myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "SELECT_ASSIST_EMP", "7");
                    }
                    myDbHelper.UPDATE_WORKORDER_STAT(bdmid, "HDBDM", "NEXT_BTN_CLICK", "7");
                    // Offline always opens the time entry screen, whatever the count, with the
                    // offline sign and offline flags.
                    Intent inew = new Intent(HD_BDMSecondaryEmp.this, HD_BDMSecEmpAddTime.class);
                    inew.putExtra("RMBDMID", bdmid);
                    inew.putExtra("RMBDMNO", bdmwono);
                    inew.putExtra("StaffType", "HELPDESK_EXECUTION");
                    inew.putExtra("TAGNO", tagno);
                    inew.putExtra("DIVISION", division);
                    inew.putExtra("USERID", userid);
                    inew.putExtra("USERNAME", username);
                    inew.putExtra("SIGNSAVE", "OFFLINEHDBDMSIGN");
                    inew.putExtra("ASSETID", assetid);
                    inew.putExtra("OFFLINE", "HDBDMOFFLINE");
                    startActivity(inew);
                    finish();
                }
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Calls inserthdbdmsecondary for the current user, then deletes every hdbdmsecondaryemp row
     * whose StaffID equals the user id, passed in as an escaped quoted literal.
     */
    private void DeleteEmployeeRecords() {
        myDbHelper.inserthdbdmsecondary(userid, username, bdmid);
        String CommonDeleteQry = "delete from hdbdmsecondaryemp where StaffID=" + DatabaseUtils.sqlEscapeString(userid);
        myDbHelper.commondelete(CommonDeleteQry);
    }

    /**
     * The hardware back key is ignored; this screen is left only through its back button, Done,
     * the invoice checkbox or offline standby.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Closes the helper shared by all listeners, after which no listener may query it.
        myDbHelper.close();
        super.onDestroy();
    }

    /**
     * Posted with a 100 ms delay so the scroll view has been laid out; then it scrolls 600 pixels
     * to the right.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView view = (HorizontalScrollView) findViewById(R.id.stepBar3Container);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.smoothScrollBy(600, 0);
            }
        }, 100L);

    }
    public void setFlagImage(SimpleCursorAdapter adapter)
    {
        try{
            adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
                @Override
                public boolean setViewValue(View view,Cursor cursor,int columnIndex) {

                    // Only the image view bound to IsBDM gets custom binding; other columns use
                    // the adapter's default text binding.
                    switch(view.getId())
                    {
                        case R.id.bdmsecondaryisppm:
                            int index=cursor.getColumnIndex("IsBDM");
                            String imgFlag=cursor.getString(index);
                            String se="";
                            int imarray;
                            // Only the exact value "False" gives index 1 and the wrongnew
                            // drawable. "True" leaves se empty and hits default, so index 0 and
                            // rightnew; any other text, such as "Yes", sets se to "True", again
                            // index 0.
                            if(!imgFlag.equals("True")) {
                                se = "True";
                            }
                            if (imgFlag.equals("False"))
                            {
                                se = "False";
                            }
                            switch(se) {
                                case "True":imarray = 0; break;
                                case "False":imarray = 1; break;
                                default: imarray= 0;break;
                            }
                            ImageView flag=(ImageView)view;
                            switch(imarray)
                            {
                                case 0:
                                    flag.setBackgroundResource(R.drawable.rightnew);
                                    break;
                                case 1:
                                    flag.setBackgroundResource(R.drawable.wrongnew);
                                    break;
                            }
                            return true; // do not add further processing
                    }

                    return false; // treat all other fields here with default behaviour
                }

            });
        }catch(Exception e)
        {
            Toast.makeText(getApplicationContext(), e.toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * True only when the system returns an active network that is connected or connecting; a
     * missing connectivity service or no active network gives false.
     */
    public boolean CheckInternet() {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
