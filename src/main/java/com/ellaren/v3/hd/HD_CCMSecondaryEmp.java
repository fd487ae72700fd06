/*
 * Drives one step of a helpdesk work-order flow for the record passed as RMCCMID. It lists
 * employees from the local database, marks or unmarks them as assisting through a confirm dialog,
 * and filters them by name. A popup menu offers standby, which is uploaded when online or stored
 * when offline, and safety instructions fetched with Volley. Done writes workflow flags and picks
 * the next screen from local data. Resolution types are downloaded into the database by Volley, by
 * a retrying HttpURLConnection call or by AsyncTasks, then copied into four index-aligned lists
 * behind the spinner. The database helper opened in onCreate serves all of these until onDestroy
 * closes it.
 */
package com.ellaren.v3.hd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity;
import com.ellaren.v3.commonfiles.AnimCheckBox;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.commonfiles.HDCCM_Target_Type;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for choosing assisting employees and moving the work order on to its next step. The
 * screens it starts get RMCCMID, USERID, DIVISION and related identifiers back as extras, so these
 * values travel through the flow by Intent rather than by shared storage.
 */
public class HD_CCMSecondaryEmp extends Activity {
    /**  Used For Common Local DB Connection  **/
    DBAdapter myDbHelper;
    /**  Used For Common Class Handling  **/
    Common_Class common_class;
    /**  Used For Common Context Handling  **/
    public Context context;
    /**  Used For Common Local SF Handling  **/
    SharedPreferences msharedPreferences;
    /**  Used For Common Seconndary Employee Handling  **/
    Button done, bt_back_secemp;
    /**
     * Cursor behind the employee list. onCreate and each search keystroke reassign it. The add and
     * remove handlers build adapters on their own cursors and do not update this field.
     */
    Cursor c;
    TextView textView_Display;
    ListView checklist;
    /**
     * staffids is the comma-separated id list built in onCreate. searchkey holds the raw search
     * text: while it is empty the add and remove queries run as TYPE-I, and otherwise they run as
     * TYPE-II with the text as filter.
     */
    String secondarys,secondary, staffids, searchkey = "";
    String userid, tagno, assetid, ccmid, username, division, sign, offline;
    EditText editText_Search;
    Button bt_popupbdm;
    /**
     * Paired by position with toViews, so username, IsCCM, ID and StaffID fill the name, flag
     * image, id and staff-id views of each row. The IsCCM view is an ImageView that setFlagImage
     * binds itself. The add and remove handlers read the staff id back from its row view, so
     * dropping StaffID here would break them.
     */
    static String[] fromColumns = {"username", "IsCCM", "ID", "StaffID"};
    static int[] toViews = {R.id.ccmsecondaryname, R.id.ccmsecondaryisppm,  R.id.ccmid, R.id.ccmsecondarystaffids};
    /**
     * Progress dialog shared by both showDlg overloads and dismissDialog. Each showDlg call
     * replaces the reference, so dismissDialog only reaches the most recent dialog. The AsyncTask
     * classes keep their own dialogs in their own fields.
     */
    ProgressDialog pDialog;
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    /**  Used For Common Animation Handling  **/
    private int mShortAnimationDuration = 1400;
    /**  Used For target type  **/
    private AnimCheckBox mAnimCheckBox_intimate_to_close_yes, mAnimCheckBox_intimate_to_close_no;
    Button btn_rm_ccm_initmate_to_close_ok, target_type_download;
    Spinner spinner_target_type_maintenance_duration;
    String isintimated;
    /**
     * ccmid_lst, ccmtargettypeid_lst, target_type_lst and maintenance_duration_lst are parallel:
     * every fill adds one entry to each per database row, so index i in all four describes the
     * same resolution type. The spinner position indexes ccmtargettypeid_lst, and MyAdapter reads
     * names and durations by the same index. Any code that fills them must clear and refill all
     * four together.
     */
    ArrayList<String> ccmid_lst = new ArrayList<String>();
    ArrayList<String> ccmtargettypeid_lst = new ArrayList<String>();
    ArrayList<String> target_type_lst = new ArrayList<String>();
    ArrayList<String> maintenance_duration_lst = new ArrayList<String>();
    /**
     * Resolution type id loaded in onCreate and matched against ccmtargettypeid_lst to preselect
     * the spinner when the intimate flag is neither empty nor "1". The no-branches overwrite it
     * with the chosen or fixed id before saving.
     */
    String temp_CCMTargetTypeid= "";
    String temp_maintenanceDuration= "";
    /**
     * Preference key holding the standby start time. The Yes handler of the standby dialog reads
     * it.
     */
    public static final String CCM_StandBy_Time = "CCMStandyTime";
    View view_select_target_type_display,view_spin__target_type;
    /**
     * Contract and locality of the work order, passed to the list, search, add and remove queries.
     * They stay empty strings when the lookup in onCreate returns no row.
     */
    String wo_contractid = "",wo_localityid = "";
    /**
     * Work-order start time from the database and the moment the standby item was chosen, both
     * formatted as yyyy-MM-dd HH:mm:ss.
     */
    String WoStartTime = "", WoEndTime = "";
    /**
     * Safety items of the latest response, cleared at the start of each onResponse and then handed
     * to SafetyAdapter_HDCCM.
     */
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<SafetyList_HDCCM>();
    String SafetyData = "";
    /**  Used For Common Correction CarriedOut  **/
    String  temp_correctiveaction = "", temp_carriedout = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccmsecondary_emp);
        context = this;
        common_class = new Common_Class(this);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // getExtras() is dereferenced at once, so the activity must be started with extras. A key
        // that is missing simply reads as null.
        Bundle extras = getIntent().getExtras();
        ccmid = extras.getString("RMCCMID");
        assetid = extras.getString("ASSETID");
        tagno = extras.getString("TAGNO");
        username = extras.getString("USERNAME");
        division = extras.getString("DIVISION");
        userid = extras.getString("USERID");
        sign = extras.getString("SIGNSAVE");
        offline = extras.getString("OFFLINE");
        checklist = (ListView) findViewById(R.id.ccmsecondarylist);
        done = (Button) findViewById(R.id.ccmSecondaryDone);
        textView_Display = (TextView) findViewById(R.id.msg_display);
        /**  Used For initmate to close  **/
        mAnimCheckBox_intimate_to_close_yes = (AnimCheckBox) findViewById(R.id.intimate_to_close_checkbox_yes);
        mAnimCheckBox_intimate_to_close_no = (AnimCheckBox) findViewById(R.id.intimate_to_close_checkbox_no);
        target_type_download = (Button) findViewById(R.id.btn_target_type_download);
        spinner_target_type_maintenance_duration = (Spinner) findViewById(R.id.spinner_target_type);
        view_select_target_type_display = findViewById(R.id.lyout_select_target_type_display);
        view_spin__target_type = findViewById(R.id.lyout_spin__target_type);
        editText_Search = (EditText) findViewById(R.id.edittext_hdccmsecondarySearch);
        bt_back_secemp = (Button) findViewById(R.id.bt_back_secemp);
        /**  Used For Step View For Internal WorkFlow Handling  **/
        final StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(7);
        stepBarView.setReachedStep(7);
        stepBarView.setEnabled(false);
        /**  Used For Step View Scrolling Purposr  **/
        AutoSmoothScroll();
        /**  Used For Dot Button Handling  **/
        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        // The menu is anchored to the dots button and built once here. The button's click listener
        // only shows it, and the item listener below handles the choices.
        final PopupMenu popupmenu = new PopupMenu(context, bt_popupbdm);
        popupmenu.inflate(R.menu.overflow_menulist);
        /**  Used For Common Table Handling  **/
        myDbHelper = new DBAdapter(this);
        // Opened before every query below and kept open for the activity's lifetime; onDestroy
        // closes it.
        myDbHelper.open();
        hideSoftKeyboard();
        // Builds a comma-separated id list that starts with the current user. With userid U1 and
        // rows S1, S2: at i=1 the row is not the last, giving "U1,S1,"; at i=2 i equals the count,
        // giving "U1,S1,S2". A single row gives "U1,S1" through the first branch. With no rows the
        // list is reset to just "U1", so no trailing comma is left.
        staffids = userid + ",";
        Cursor c_startreg = myDbHelper.selectall_techhdanalysis_secondarystaffid(ccmid);
        if (c_startreg.moveToFirst()) {
            int i = 0;
            do {
                ++i;
                // Counts are compared as decimal text, which gives the same answer as an integer
                // comparison. The single-row and last-row branches both append without a comma.
                if(String.valueOf(c_startreg.getCount()).equalsIgnoreCase("1")){
                    staffids = staffids + c_startreg.getString(c_startreg.getColumnIndex("StaffID")) + "";
                }else if(String.valueOf(c_startreg.getCount()).equalsIgnoreCase(String.valueOf(i))){
                    staffids = staffids + c_startreg.getString(c_startreg.getColumnIndex("StaffID")) + "";
                }else{
                    staffids = staffids + c_startreg.getString(c_startreg.getColumnIndex("StaffID")) + ",";
                }
            } while (c_startreg.moveToNext());
        } else {
            staffids = userid;
        }
        c_startreg.close();

        // The loop runs to the last row, so with several rows the final ContractID and LocalityID
        // win.
        Cursor contract_cur = myDbHelper.get_hdccm_wo_contractlocalityid(ccmid);
        if (contract_cur.moveToFirst()) {
            do {
                wo_contractid = contract_cur.getString(contract_cur.getColumnIndex("ContractID"));
                wo_localityid = contract_cur.getString(contract_cur.getColumnIndex("LocalityID"));
            } while (contract_cur.moveToNext());// Move to next row
        }
        contract_cur.close();
        // The initial list uses the id list built above plus the contract and locality. An empty
        // result only makes the empty-list message visible; the adapter is still attached.
        c = myDbHelper.hdccmsecondaryemp(ccmid, staffids,wo_contractid,wo_localityid);
        if (c.getCount() == 0) {
            textView_Display.setVisibility(View.VISIBLE);
        }
        // setFlagImage installs a ViewBinder so the IsCCM column shows one of two drawables
        // instead of text. Every adapter created later in this class gets the same call.
        SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(this, R.layout.ccmsecondaryemployee, c, fromColumns, toViews);
        setFlagImage(adapter1);
        checklist.setAdapter(adapter1);

        /**  Used For Loading Previous Page Details Handling  **/
        bt_back_secemp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is empty, so the system back key does nothing and this button is
                // how the user returns to the observation screen. It starts that screen without
                // finishing this one.
                Intent mNavigation_SIntent = new Intent(HD_CCMSecondaryEmp.this, HD_CCMObservation.class);
                mNavigation_SIntent.putExtra("RMCCMID", ccmid);
                mNavigation_SIntent.putExtra("DIVISION", division);
                mNavigation_SIntent.putExtra("USERID", userid);
                mNavigation_SIntent.putExtra("ASSETID", assetid);
                mNavigation_SIntent.putExtra("USERNAME", username);
                mNavigation_SIntent.putExtra("TAGNO", tagno);
                startActivity(mNavigation_SIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        /**  EditText Search Handling  **/
        editText_Search.addTextChangedListener(new TextWatcher() {
            // Searching in Listview random values from editText
            @Override
            public void afterTextChanged(Editable s) {
                // Single quotes are doubled, the SQL string-literal escape, before the text
                // reaches the search query. searchkey below keeps the unescaped text, and the add
                // and remove handlers pass that raw text on.
                String str = s.toString().replaceAll("'", "''");
                // The old cursor is taken before the adapter is replaced and closed only after the
                // new adapter is set, so the list is never left holding a closed cursor.
                Cursor oldCursor = ((SimpleCursorAdapter) checklist.getAdapter()).getCursor();
                // The search passes userid where the initial query passed the whole staffids list.
                c = myDbHelper.hdccmsecondaryemp_search_using_empname(ccmid, str,userid,wo_contractid,wo_localityid);
                searchkey = s.toString();
                SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(HD_CCMSecondaryEmp.this, R.layout.ccmsecondaryemployee,
                        c, fromColumns, toViews);
                setFlagImage(adapter1);
                checklist.setAdapter(adapter1);
                oldCursor.close();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
        /**  Used For Loading Assisted Details Handling  **/
        checklist.setOnItemClickListener(new OnItemClickListener() {
            // Each tap opens a confirm dialog. Add and Remove read the tapped row's staff id from
            // itemView, which is why the parameter is final.
            @Override
            public void onItemClick(AdapterView<?> arg0, final View itemView, int pos, long id) {
                try {
                    final Dialog dialog = new Dialog(HD_CCMSecondaryEmp.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_ccmsecondaryempdia);

                    TextView dialogtilte = (TextView) dialog.findViewById(R.id.tv_confirmation);
                    dialogtilte.setTextSize(18);
                    dialogtilte.setTextColor(getResources().getColor(R.color.white));
                    dialogtilte.setText(" Assisted Employee ");
                    TextView titleofback = (TextView) dialog.findViewById(R.id.titleofback);
                    titleofback.setTextSize(16);
                    titleofback.setTextColor(getResources().getColor(R.color.textView_bg));
                    titleofback.setText(" Please Confirm  ");

                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.windowAnimations = R.style.DialogAnimation;
                    }

                    dialog.show();
                    Button btncheckyes = (Button) dialog.findViewById(R.id.checkyes);
                    Button btncheckno = (Button) dialog.findViewById(R.id.checkno);
                    btncheckyes.setText(" Add ");
                    btncheckno.setText(" Remove ");
                    btncheckyes.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /** Assign Employee Handling **/
                            TextView secstaffid = (TextView) itemView.findViewById(R.id.ccmsecondarystaffids);
                            // The id comes from the row's hidden staff-id view, which holds the
                            // StaffID column of that row.
                            secondary = secstaffid.getText().toString();
                            // Add runs the status-true query, which returns a fresh cursor for the
                            // list. TYPE-II with searchkey keeps the current search filter after
                            // the update, while TYPE-I reloads the unfiltered list.
                            Cursor c_trueupdate = (searchkey.length() == 0) ? myDbHelper.hdccmsecondarystatustrue(secondary, ccmid, "TYPE-I", "",userid,wo_contractid,wo_localityid) : myDbHelper.hdccmsecondarystatustrue(secondary, ccmid, "TYPE-II", searchkey,userid,wo_contractid,wo_localityid);
                            SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(HD_CCMSecondaryEmp.this, R.layout.ccmsecondaryemployee, c_trueupdate, fromColumns, toViews);
                            setFlagImage(adapter1);
                            ((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
                            // Before this, changeCursor(null) closed the cursor of the outgoing
                            // adapter. The search listener later closes the cursor of whichever
                            // adapter is current.
                            checklist.setAdapter(adapter1);
                            dialog.cancel();
                        }
                    });
                    btncheckno.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /** Remove Assisted Employee  **/
                            TextView secstaffids = (TextView) itemView.findViewById(R.id.ccmsecondarystaffids);
                            secondarys = secstaffids.getText().toString();
                            // Remove mirrors Add with the status-false query, including the same
                            // TYPE-I or TYPE-II choice based on searchkey.
                            Cursor c_falseupdate = (searchkey.length() == 0) ? myDbHelper.hdccmsecondarystatusfalse(secondarys, ccmid, "TYPE-I", "",userid,wo_contractid,wo_localityid) : myDbHelper.hdccmsecondarystatusfalse(secondarys, ccmid, "TYPE-II", searchkey,userid,wo_contractid,wo_localityid);
                            SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(HD_CCMSecondaryEmp.this, R.layout.ccmsecondaryemployee, c_falseupdate, fromColumns, toViews);
                            setFlagImage(adapter1);
                            ((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
                            checklist.setAdapter(adapter1);
                            dialog.cancel();
                        }
                    });
                } catch (Exception k) {
                    // Any exception while building the dialog is shown as a toast with the
                    // exception text, and the activity keeps running.
                    Toast.makeText(getApplicationContext(), k.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        bt_popupbdm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu.show();
            }
        });

        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            // Returns false for every item, reporting the click as not consumed; both actions have
            // already run by then.
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_standby:
                        // Standby confirm dialog. The start time is read when the menu item is
                        // chosen, not when Yes is pressed.
                        final Dialog d = new Dialog(context);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.setContentView(R.layout.customcheckpoint);
                        TextView dialogtilte = (TextView) d.findViewById(R.id.tv_confirmation);
                        dialogtilte.setTextColor(getResources().getColor(R.color.white));
                        dialogtilte.setText("Standby");
                        TextView dialogtilte1 = (TextView) d.findViewById(R.id.titleofback);
                        dialogtilte1.setTextColor(getResources().getColor(R.color.textView_bg));
                        dialogtilte1.setText("Do you want to put Standby?");

                        Window window = d.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            wlp.windowAnimations = R.style.DialogAnimation;
                        }
                        d.show();
                        Button btncheckyes = (Button) d.findViewById(R.id.checkyes);
                        Button btncheckno = (Button) d.findViewById(R.id.checkno);

                        // Keeps the StartTime of the last row. With no row, WoStartTime keeps
                        // whatever value it had, which is an empty string on the first open and a
                        // time from an earlier open after that.
                        Cursor att_cursor = myDbHelper.gethdccm_wo_starttime(ccmid);
                        if (att_cursor.moveToFirst()) {
                            do {
                                WoStartTime = att_cursor.getString(att_cursor.getColumnIndex("StartTime"));
                            } while (att_cursor.moveToNext());// Move to next row
                        }
                        att_cursor.close();
                        // WoEndTime records the moment the item was chosen. When the start time is
                        // still empty it becomes the start too, so the fallback span has zero
                        // length.
                        Calendar cal1 = Calendar.getInstance();
                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        WoEndTime = df1.format(cal1.getTime());
                        if (WoStartTime.isEmpty()) {
                            WoStartTime = WoEndTime;
                        }
                        btncheckyes.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                if (connec != null) {
                                    connec.getActiveNetworkInfo();
                                }
                                // The end time is taken when Yes is pressed, so it can be later
                                // than WoEndTime, which was taken when the dialog opened.
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String currentTime = df.format(cal.getTime());
                                // The standby start time comes from the preference under
                                // CCM_StandBy_Time. With no stored value it falls back to the start
                                // read when the menu opened.
                                String startTime = msharedPreferences.getString(CCM_StandBy_Time, "");
                                if (startTime.isEmpty()) {
                                    startTime = WoStartTime;
                                }
                                // Online, the standby is uploaded through Common_Class, which then
                                // does the same once the server accepts it. Offline, the standby is stored locally and
                                // the app returns to the swipe tab list.
                                if (CheckInternet()) {
                                    d.dismiss();
                                    common_class.UploadStandbyStatus("HDCCM", ccmid, startTime, currentTime, userid, username, division);
                                } else {
                                    d.dismiss();
                                    // Offline, the standby status is written before the common
                                    // standby record. This activity then finishes after starting
                                    // the list screen, so back cannot return to it.
                                    myDbHelper.hdccmstatusStandby(ccmid);
                                    myDbHelper.InsertCommonStandby(userid, "HDCCM", ccmid, startTime, currentTime);
                                    Intent mStartRegWoIntent = new Intent(context, HD_CCMSwipeTabAct.class);
                                    mStartRegWoIntent.putExtra("DIVISION", division);
                                    mStartRegWoIntent.putExtra("USERID", userid);
                                    mStartRegWoIntent.putExtra("USERNAME", username);
                                    startActivity(mStartRegWoIntent);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }

                            }
                        });
                        btncheckno.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.cancel();
                            }
                        });
                        break;
                    case R.id.menu_safety_instructions:
                        // Starts an asynchronous fetch. The dialog appears only when a response
                        // with at least one item arrives.
                        ShowSafetyDetails();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        /** Function call For Target Type **/
        gethdccm_target_type_data();
        /**  Getting Intimate To Close For View Purposr  **/
        Cursor c5 = myDbHelper.gethdccm_IntimateData_for_checking(ccmid);
        // gethdccm_target_type_data above fills the four lists from rows already stored locally.
        // The spinner adapter is set only in the download handlers, so stored rows reach the
        // spinner only after a download. This loop keeps the ITCFlag of the last row; with no row,
        // isintimated stays null.
        if (c5.moveToFirst()) {
            do {
                isintimated = c5.getString(c5
                        .getColumnIndex("ITCFlag"));
            } while (c5.moveToNext());//Move to next row

        }
        c5.close();
        /**  Getting CCMTargetTypeID For Variable Purposr  **/
        Cursor c6 = myDbHelper.gethdccm_ccmtarget_type_id(ccmid);
        // Last row's CCMTargetTypeID. It is later looked up in ccmtargettypeid_lst to preselect
        // the spinner.
        if (c6.moveToFirst()) {
            do {
                temp_CCMTargetTypeid = c6.getString(c6.getColumnIndex("CCMTargetTypeID"));
            } while (c6.moveToNext());//Move to next row
        }
        c6.close();
        /**  Getting CorrectionActionTaken & Work Carriedout For View Purposr  **/
        Cursor c7 = myDbHelper.gethdccm_correction_carriedout(ccmid);
        // Prefill for the corrective-action and work-carried-out fields, used when the intimate
        // flag is "1".
        if (c7.moveToFirst()) {
            do {
                temp_correctiveaction = c7.getString(c7.getColumnIndex("correctiveaction"));
                temp_carriedout = c7.getString(c7.getColumnIndex("carriedout"));
            } while (c7.moveToNext());//Move to next row
        }
        c7.close();
        /**  Done Button Click Handling  **/
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts employees other than the current user whose IsCCM is 'True' on this work
                // order. sqlEscapeString wraps each value in quotes and doubles embedded quotes,
                // so the ids are compared as SQL strings. SELECT_ASSIST_EMP is written only when
                // the count is above zero, while NEXT_BTN_CLICK below is written on every press.
                if(myDbHelper.commonCount("select * from hdccmsecondaryemp where StaffID <> " + DatabaseUtils.sqlEscapeString(userid) + " and IsCCM  = 'True' and  ID=" + DatabaseUtils.sqlEscapeString(ccmid))>0){
                    myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "SELECT_ASSIST_EMP","7");
                }
                myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK","7");
                /**  Used to Check whether to move next step or not  **/
                String Flag = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid, "HDCCM");
                // contains, not equals: any "1" in the returned flag sends the user straight to
                // the final upload, passing on the SIGNSAVE and OFFLINE values this screen
                // received.
                if (Flag.contains("1")) {
                    Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this,
                            HDCCMFinaluploadActivity.class);
                    mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                    mContinueHDCCMIntent.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                    mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    mContinueHDCCMIntent.putExtra("DIVISION", division);
                    mContinueHDCCMIntent.putExtra("USERNAME", username);
                    mContinueHDCCMIntent.putExtra("USERID", userid);
                    mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                    mContinueHDCCMIntent.putExtra("SIGNSAVE", sign);
                    mContinueHDCCMIntent.putExtra("OFFLINE", offline);
                    mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                    startActivity(mContinueHDCCMIntent);
                    // finish() removes this screen from the back stack, so the next screen cannot
                    // return to it.
                    finish();
                } else {
                    // Observation and root cause come from the last matching row, and both must be
                    // non-empty. Otherwise a toast is shown and the user is sent back to the
                    // observation screen.
                    String observationvalue = "", rootcausevalue = "";
                    /**  Observation & RootCause Mandatory for WorkFlow Navigation  **/
                    Cursor col = myDbHelper.getHDCCMWODetails(ccmid);
                    if (col.moveToFirst()) {
                        do {
                            observationvalue = col.getString(col.getColumnIndex("Observation"));
                            rootcausevalue = col.getString(col.getColumnIndex("RootCause"));
                        } while (col.moveToNext());
                    }
                    col.close();
                    if (observationvalue.equals("") || rootcausevalue.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter observation and rootcause", Toast.LENGTH_SHORT).show();
                        Intent mNavigation_SIntent = new Intent(HD_CCMSecondaryEmp.this, HD_CCMObservation.class);
                        mNavigation_SIntent.putExtra("RMCCMID", ccmid);
                        mNavigation_SIntent.putExtra("TAGNO", tagno);
                        mNavigation_SIntent.putExtra("DIVISION", division);
                        mNavigation_SIntent.putExtra("USERID", userid);
                        mNavigation_SIntent.putExtra("USERNAME", username);
                        mNavigation_SIntent.putExtra("ASSETID", assetid);
                        startActivity(mNavigation_SIntent);
                        finish();
                    } else {
                        /** Used to Check whether to move next step or not **/
                        String query="SELECT * from hdccmsecondaryemp where StaffID<>" + DatabaseUtils.sqlEscapeString(userid)+" and  ID="+DatabaseUtils.sqlEscapeString(ccmid);
                        // Unlike the count above, this one ignores IsCCM. Any other employee row
                        // on the work order leads to the add-time screen, and none leads to
                        // intimate-to-close. Both routes pass fixed online SIGNSAVE and OFFLINE
                        // values.
                        String countvalue= String.valueOf(myDbHelper.commonCount(query));
                        if(countvalue.equals("0")){
                            Intent mContinueHDCCMIntent = new Intent(context, HD_CCM_IntimatetoClose.class);
                            mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                            mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                            mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                            mContinueHDCCMIntent.putExtra("DIVISION", division);
                            mContinueHDCCMIntent.putExtra("USERID", userid);
                            mContinueHDCCMIntent.putExtra("USERNAME", username);
                            mContinueHDCCMIntent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                            mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                            mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMONLINE");
                            startActivity(mContinueHDCCMIntent);
                            finish();
                        }else{
                            Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, HD_CCMSecEmpAddTime.class);
                            mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                            mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                            mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                            mContinueHDCCMIntent.putExtra("DIVISION", division);
                            mContinueHDCCMIntent.putExtra("USERID", userid);
                            mContinueHDCCMIntent.putExtra("USERNAME", username);
                            mContinueHDCCMIntent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                            mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                            mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMONLINE");
                            startActivity(mContinueHDCCMIntent);
                            finish();
                        }

                    }
                }
            }
        });

    }

    /**
     * Replaces pDialog with a non-cancelable spinner dialog that shows the given text;
     * dismissDialog closes it.
     */
    private void showDlg(String mess) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(mess);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**  Safety Details Handling In WorkFlow  **/
    private void ShowSafetyDetails() {
        // The progress dialog opens before the request is queued, and every listener path closes
        // it. Volley delivers both listeners on the main thread, so the dialog and toast calls
        // inside them run on the UI thread.
        showDlg("Downloading please wait....");
        String mURL = new ServiceURL(context).GetSafetyDetails(ccmid, "2");
        Log.i("SowSafety",mURL);
        StringRequest stringRequest = new StringRequest(mURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dismissDialog();
                            safetyList_hdccms.clear();

                            // The response must be an object with a "VwHealthSafety_API" array. A
                            // parse error closes the progress dialog and shows a toast.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response));
                            JSONArray logsArray = jsonObject.getJSONArray("VwHealthSafety_API");
                            int loglenth = logsArray.length();
                            // Each array element adds one SafetyList_HDCCM carrying its
                            // HealthSafetyName. An empty array shows a snackbar and opens no
                            // dialog.
                            if (loglenth > 0) {
                                String[] masterID = new String[loglenth];
                                for (int n = 0; n < loglenth; n++) {
                                    JSONObject logObj = logsArray.getJSONObject(n);
                                    // SafetyData is overwritten on each pass, so after the loop it
                                    // holds the last element's name.
                                    SafetyData = logObj.getString("HealthSafetyName");
                                    SafetyList_HDCCM safLIst = new SafetyList_HDCCM();
                                    safLIst.setHealthSafetyName(SafetyData);
                                    safetyList_hdccms.add(safLIst);
                                    masterID[n] = logObj.getString("HealthSafetyName");
                                }
                                SafetyData = SafetyData + SafetyData;
                                Log.i("SowSafety",SafetyData);
                                int masterIDCount1 = masterID.length;
                                ShowSafetyAlert(SafetyData,safetyList_hdccms);
                            }else{
                                SnackbarManager.show(Snackbar.with(context).text("No safety instructions found,please try again ")
                                        .textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#194BA0")));
                            }
                        } catch (Exception e) {
                            dismissDialog();
                            Toast.makeText(HD_CCMSecondaryEmp.this, "Unable to load safety instructions,please try again", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            // A network or HTTP failure only closes the progress dialog; no message is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }) {

            // Asks the server for JSON. A StringRequest built from just a URL is sent as a GET.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**  Used For Safety ALert Handling In WorkFlow  **/
    private void ShowSafetyAlert(String safetylist, ArrayList<SafetyList_HDCCM> safetyList_hdccms) {
        // The dialog is shown first, then the RecyclerView inside it gets a vertical
        // LinearLayoutManager, a default item animator and an adapter over the given list. The
        // close icon dismisses it, and the toast branch covers an empty list.
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.activity_alertsafety);
        TextView Dialogtilte = (TextView) d.findViewById(R.id.tv_confirmation);
        Dialogtilte.setTextColor(getResources().getColor(R.color.white));
        Dialogtilte.setText(" Safety Instructions ");
        d.show();
        /**  Variable Initization  **/
        RecyclerView rc_safetylist = (RecyclerView) d.findViewById(R.id.rc_safetylist);
        ImageView btncancel = (ImageView) d.findViewById(R.id.btn_cancel_dialog);
        btncancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                d.dismiss();
            }
        });     /**  Safety List Handling In WorkFlow  **/
        if (safetyList_hdccms.size() > 0) {
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(),safetyList_hdccms, this);
            rc_safetylist.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rc_safetylist.setItemAnimator(new DefaultItemAnimator());
            rc_safetylist.setAdapter(safetyAdapter_hdccm);
        } else {
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The scroll is posted on the container with a 100 ms delay, so it runs after the layout pass
     * that sizes the bar rather than while onCreate is still building the views.
     */
    public void AutoSmoothScroll() {

        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBar3Container.postDelayed(new Runnable() {
            public void run() {
                stepBar3Container.smoothScrollBy(740, 0);
            }
        }, 100L);
    }

    /**
     * Binds only the IsCCM image view. "True" leaves flag false and takes case 0, giving rightnew;
     * "False" sets flag true and takes case 1, giving wrongnew; any other value keeps flag false
     * and also gives rightnew. Returning true tells SimpleCursorAdapter the view is handled, while
     * other views return false and get the default text binding.
     */
    public void setFlagImage(SimpleCursorAdapter a) {
        try {
            a.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                    int id = view.getId();
                    boolean flag;
                    switch (id) {
                        case R.id.ccmsecondaryisppm:
                            flag = false;
                            String text = cursor.getString(cursor.getColumnIndex("IsCCM"));
                            if ((text.equals("True"))) {
                                flag = false;
                            } else if (text.equals("False")) {
                                flag = true;
                            }
                            switch ((flag) ? 1 : 0) {
                                case 0:
                                    ((ImageView)view).setBackgroundResource(R.drawable.rightnew);
                                    break;
                                case 1:
                                    ((ImageView)view).setBackgroundResource(R.drawable.wrongnew);
                                    break;
                            }
                            return true;
                        default:
                            return false;
                    }
                }
            });
        } catch (Exception e) {
            // Only the setViewBinder call is guarded. setViewValue runs later, while rows bind, so
            // exceptions thrown there are not caught here.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**  Assign Intimate to Close Handling  **/
    public void call_intimate_to_close() {
        // Opens a non-cancelable dialog and rebinds both checkbox fields to its views, so later
        // isChecked calls read the dialog, not the activity layout. The initial state comes from
        // isintimated, which must be non-null: empty leaves both boxes unchecked, "1" checks yes,
        // and any other value checks no.
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.common_dialog_initmate_to_close_hdccm_view);
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        d.setCancelable(false);
        /**  Variable Initization  **/
        mAnimCheckBox_intimate_to_close_yes = (AnimCheckBox) d.findViewById(R.id.intimate_to_close_checkbox_yes);
        mAnimCheckBox_intimate_to_close_no = (AnimCheckBox) d.findViewById(R.id.intimate_to_close_checkbox_no);
        btn_rm_ccm_initmate_to_close_ok =(Button) d.findViewById(R.id.btn_rmccm_initmate_to_close_ok);
        d.show();
        /**  Getting Intimate To Close For View Purposr  **/
        Cursor c5 = myDbHelper.gethdccm_IntimateData_for_checking(ccmid);
        if (c5.moveToFirst()) {
            do {
                isintimated = c5.getString(c5
                        .getColumnIndex("ITCFlag"));
            } while (c5.moveToNext());//Move to next row
            c5.close();
        }
        /**  Check Intimate To Close Handling  **/
        if (isintimated.equalsIgnoreCase("")) {
            mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
            mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
        } else if (isintimated.equalsIgnoreCase("1")) {
            mAnimCheckBox_intimate_to_close_yes.setChecked(true, false);
            mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
        } else {
            mAnimCheckBox_intimate_to_close_no.setChecked(true, false);
            mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
        }

        /**  CheckBox Listener handling  **/
        mAnimCheckBox_intimate_to_close_yes.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            // Checking one box unchecks the other and writes YES or NO at once. Unchecking writes
            // nothing, so the database keeps the last value that was chosen.
            @Override
            public void onChange(boolean active) {
                if (active) {
                    mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
                    myDbHelper.hdccm_intimate_to_close_updation("YES", ccmid);
                }
            }
        });
        mAnimCheckBox_intimate_to_close_no.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean active) {
                if (active) {
                    mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
                    myDbHelper.hdccm_intimate_to_close_updation("NO", ccmid);
                }
            }
        });
        // OK closes the dialog only when one box is checked. Because the dialog cannot be
        // cancelled, this button is the way out.
        btn_rm_ccm_initmate_to_close_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAnimCheckBox_intimate_to_close_yes.isChecked() || mAnimCheckBox_intimate_to_close_no.isChecked()){
                    d.dismiss();
                }else{
                    Toast.makeText(HD_CCMSecondaryEmp.this, "Select Intimate to Close Options", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**  Download Target Type Handling  **/
    public void call_target_type_download() {
        // Uses the Volley path. The AsyncTask downloaders are not started from here.
        doDownloadTargetTypeDetnlineVolleyRequest();
    }
    /**  Check Internet Handling  **/
    public boolean CheckInternet() {
        // A network that is still connecting counts as online. With no active network the method
        // returns false.
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    /**  Target Type For Temp Variable Handling  **/
    public void gethdccm_target_type_data() {
        // All four lists are cleared before the refill so stale entries cannot shift indexes. A
        // query with no rows leaves them empty.
        ccmid_lst.clear();
        ccmtargettypeid_lst.clear();
        target_type_lst.clear();
        maintenance_duration_lst.clear();
        Cursor cur = myDbHelper.get_hdccm_target_type_for_listmaintain(ccmid);
        if (cur.moveToFirst()) {
            do {
                ccmid_lst.add(cur.getString(cur.getColumnIndex("CCMID")));
                ccmtargettypeid_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeID")));
                target_type_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeName")));
                maintenance_duration_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeMaintenanceDuration")));
            } while (cur.moveToNext());// Move to next row
            cur.close();
        }
    }
    /**  DoNext Handling  **/
    private void donextWork() {
        // Yes path: stores the intimated flag, adds the current user's employee row through
        // InsertSecEmployee and opens SignatureActivity. Online and offline differ only in the
        // SIGNSAVE and OFFLINE extras. No path: needs a spinner selection, saves the selected type
        // and its duration, calls hdinsertccmsecondary directly, then navigates the same way. With
        // neither box checked, a toast is shown.
        if (mAnimCheckBox_intimate_to_close_yes.isChecked() || mAnimCheckBox_intimate_to_close_no.isChecked()) {
            if (mAnimCheckBox_intimate_to_close_yes.isChecked()) {
                myDbHelper.set_hdccm_target_typeid_intimate_to_close_yes(ccmid);
                if (CheckInternet()) {
                    InsertSecEmployee();
                    Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, SignatureActivity.class);
                    mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                    mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                    mContinueHDCCMIntent.putExtra("DIVISION", division);
                    mContinueHDCCMIntent.putExtra("USERID", userid);
                    mContinueHDCCMIntent.putExtra("USERNAME", username);
                    mContinueHDCCMIntent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                    mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                    mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMONLINE");
                    startActivity(mContinueHDCCMIntent);
                    finish();
                    overridePendingTransition(R.anim.right_in,R.anim.left_out);
                } else {
                    InsertSecEmployee();
                    Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, SignatureActivity.class);
                    mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                    mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                    mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                    mContinueHDCCMIntent.putExtra("DIVISION", division);
                    mContinueHDCCMIntent.putExtra("USERID", userid);
                    mContinueHDCCMIntent.putExtra("USERNAME", username);
                    mContinueHDCCMIntent.putExtra("SIGNSAVE", "OFFLINEHDCCMSIGN");
                    mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                    mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMOFFLINE");
                    startActivity(mContinueHDCCMIntent);
                    finish();
                    overridePendingTransition(R.anim.right_in,R.anim.left_out);
                }

            }

            if(mAnimCheckBox_intimate_to_close_no.isChecked()){
                // getSelectedItemPosition returns -1 (AdapterView.INVALID_POSITION) when there is
                // no adapter or no selection, which is the case until a download fills the
                // spinner.
                if (spinner_target_type_maintenance_duration.getSelectedItemPosition() > -1) {
                    temp_CCMTargetTypeid = ccmtargettypeid_lst.get(spinner_target_type_maintenance_duration.getSelectedItemPosition());
                    myDbHelper.set_hdccm_target_typeid_intimate_to_close_no(ccmid,temp_CCMTargetTypeid);

                    Cursor c2 = myDbHelper.get_maintenance_duration_from_hdccmtargetype(ccmid,temp_CCMTargetTypeid);
                    if (c2.moveToFirst()) {
                        do {
                            temp_maintenanceDuration = c2.getString(c2.getColumnIndex("MaintenanceDuration"));
                        } while (c2.moveToNext());//Move to next row
                        c2.close();
                    }
                    // If the duration query returns no row, the value left from an earlier call,
                    // or the initial empty string, is saved.
                    myDbHelper.set_hdccm_maintenance_duration_intimate_to_close_no(ccmid, temp_maintenanceDuration);

                    if (CheckInternet()) {
                        myDbHelper.hdinsertccmsecondary(userid, username, ccmid);
                        Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, SignatureActivity.class);
                        mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                        mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                        mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                        mContinueHDCCMIntent.putExtra("DIVISION", division);
                        mContinueHDCCMIntent.putExtra("USERID", userid);
                        mContinueHDCCMIntent.putExtra("USERNAME", username);
                        mContinueHDCCMIntent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                        mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                        mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMONLINE");
                        startActivity(mContinueHDCCMIntent);
                        finish();
                        overridePendingTransition(R.anim.right_in,R.anim.left_out);
                    } else {
                        myDbHelper.hdinsertccmsecondary(userid, username, ccmid);
                        Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, SignatureActivity.class);
                        mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                        mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                        mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                        mContinueHDCCMIntent.putExtra("DIVISION", division);
                        mContinueHDCCMIntent.putExtra("USERID", userid);
                        mContinueHDCCMIntent.putExtra("USERNAME", username);
                        mContinueHDCCMIntent.putExtra("SIGNSAVE", "OFFLINEHDCCMSIGN");
                        mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                        mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMOFFLINE");
                        startActivity(mContinueHDCCMIntent);
                        finish();
                        overridePendingTransition(R.anim.right_in,R.anim.left_out);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Download & Choose Resolution Type \n ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(HD_CCMSecondaryEmp.this, "Select Intimate to Close Options ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds the current user's employee row only when none exists for this user and work order.
     * With one row already stored the count is 1 and nothing is inserted, so repeated calls keep a
     * single row.
     */
    private void InsertSecEmployee() {
        String query="SELECT * from hdccmsecondaryemp where StaffID=" + DatabaseUtils.sqlEscapeString(userid)+" and  ID="+DatabaseUtils.sqlEscapeString(ccmid);
        String countvalue= String.valueOf(myDbHelper.commonCount(query));
        if(countvalue.equals("0")){
            myDbHelper.hdinsertccmsecondary(userid, username, ccmid);
        }
    }

    /**  Save Intimate to Close For Back Navifation Handling  **/
    private void savedata_before_move_to_observation() {
        // Saves the same intimate-to-close choice as donextWork but without navigating: yes stores
        // the flag, and no stores the selected type and its duration when the spinner has a
        // selection.
        if (mAnimCheckBox_intimate_to_close_yes.isChecked() || mAnimCheckBox_intimate_to_close_no.isChecked()) {
            if (mAnimCheckBox_intimate_to_close_yes.isChecked()) {
                myDbHelper.set_hdccm_target_typeid_intimate_to_close_yes(ccmid);
            }
            if (mAnimCheckBox_intimate_to_close_no.isChecked()) {
                if (spinner_target_type_maintenance_duration.getSelectedItemPosition() > -1) {
                    temp_CCMTargetTypeid = ccmtargettypeid_lst.get(spinner_target_type_maintenance_duration.getSelectedItemPosition());
                    myDbHelper.set_hdccm_target_typeid_intimate_to_close_no(ccmid,temp_CCMTargetTypeid);
                    Cursor c2 = myDbHelper.get_maintenance_duration_from_hdccmtargetype(ccmid,temp_CCMTargetTypeid);
                    if (c2.moveToFirst()) {
                        do {
                            temp_maintenanceDuration = c2.getString(c2.getColumnIndex("MaintenanceDuration"));
                        } while (c2.moveToNext());//Move to next row
                        c2.close();
                    }
                    myDbHelper.set_hdccm_maintenance_duration_intimate_to_close_no(ccmid, temp_maintenanceDuration);
                }
            }
        }
    }
    /**
     * Empty override, so the system back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Closes the helper opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myDbHelper.close();
    }

    /**  New DoNext Handling  **/
    private void donextWork_PhaseII() {
        // Second intimate-to-close dialog, which also rebinds both checkbox fields to its own
        // views. The initial state comes from isintimated, which must be non-null. Empty checks no
        // and shows rows two and three. "1" checks yes, shows row four and fills the two text
        // fields. Any other value checks no, preselects the stored type and shows rows two and
        // three.
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(true);
        d.setContentView(R.layout.activity_intimate_to_close_new);
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        /**  Variable Initization  **/
        final View mContentView_row_two = d.findViewById(R.id.row_two);
        final View mContentView_row_three = d.findViewById(R.id.row_three);
        final View mContentView_row_four = d.findViewById(R.id.row_four);
        Button btn_rm_ccm_initmate_to_close_ok =  (Button) d.findViewById(R.id.dlg_ccmSecondaryDone);
        mAnimCheckBox_intimate_to_close_yes = (AnimCheckBox) d.findViewById(R.id.intimate_to_close_checkbox_yes);
        mAnimCheckBox_intimate_to_close_no = (AnimCheckBox) d.findViewById(R.id.intimate_to_close_checkbox_no);
        final EditText editText_CAT =  (EditText) d.findViewById(R.id.dlg_edittext_CAT);
        final EditText editText_WCO =  (EditText) d.findViewById(R.id.dlg_edittext_WCO);
        if (isintimated.equalsIgnoreCase("")) {
            mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
            mAnimCheckBox_intimate_to_close_no.setChecked(true, false);
            showContentOrLoadingIndicator_II(true, mContentView_row_two, mContentView_row_three, mContentView_row_four);
        } else if (isintimated.equalsIgnoreCase("1")) {
            mAnimCheckBox_intimate_to_close_yes.setChecked(true, false);
            mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
            showContentOrLoadingIndicator_I(true, mContentView_row_four, mContentView_row_two, mContentView_row_three);
            editText_CAT.setText(temp_correctiveaction);
            editText_WCO.setText(temp_carriedout);
        } else {
            mAnimCheckBox_intimate_to_close_no.setChecked(true, false);
            mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
            // indexOf gives the stored id's position in the parallel list, or -1 when the list
            // does not contain it.
            spinner_target_type_maintenance_duration.setSelection(ccmtargettypeid_lst.indexOf(temp_CCMTargetTypeid));
            showContentOrLoadingIndicator_II(true, mContentView_row_two, mContentView_row_three, mContentView_row_four);
        }

        /**  CheckBox Listener handling  **/
        mAnimCheckBox_intimate_to_close_yes.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean active) {
                if (active) {
                    // The boxes are disabled while the other box is cleared, YES is written and
                    // the fades are started, then enabled again. All of this runs inside this one
                    // callback.
                    set_CheckBox_Disabled_not_working();
                    mAnimCheckBox_intimate_to_close_no.setChecked(false, false);
                    myDbHelper.hdccm_intimate_to_close_updation("YES", ccmid);
                    showContentOrLoadingIndicator_I(true, mContentView_row_four, mContentView_row_two, mContentView_row_three);
                    set_CheckBox_Enabled_working();
                }
            }
        });
        mAnimCheckBox_intimate_to_close_no.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean active) {
                if (active) {
                    set_CheckBox_Disabled_not_working();
                    mAnimCheckBox_intimate_to_close_yes.setChecked(false, false);
                    myDbHelper.hdccm_intimate_to_close_updation("NO", ccmid);
                    showContentOrLoadingIndicator_II(true, mContentView_row_two, mContentView_row_three, mContentView_row_four);
                    set_CheckBox_Enabled_working();
                }
            }
        });
        btn_rm_ccm_initmate_to_close_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAnimCheckBox_intimate_to_close_yes.isChecked() || mAnimCheckBox_intimate_to_close_no.isChecked()){
                    if(mAnimCheckBox_intimate_to_close_yes.isChecked()){
                        // Yes needs both text fields filled. Apostrophes are removed, not escaped,
                        // before both values are saved with the intimate flag.
                        // hdinsertccmsecondary is then called directly, and the next screen is
                        // HD_CCM_ContainPicture with online or offline extras.
                        if(editText_CAT.getText().toString().length() > 0 && editText_WCO.getText().toString().length() > 0 ){
                            d.dismiss();
                            String correctiveaction = editText_CAT.getText().toString();
                            String carriedout = editText_WCO.getText().toString();
                            String newString_correctiveaction = correctiveaction.replaceAll("'", "");
                            String newString_carriedout = carriedout.replaceAll("'", "");
                            myDbHelper.set_hdccm_target_typeid_intimate_to_close_yes_II(ccmid, newString_correctiveaction,newString_carriedout);
                            if (CheckInternet()) {
                                myDbHelper.hdinsertccmsecondary(userid, username, ccmid);
                                Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, HD_CCM_ContainPicture.class);
                                mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                                mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                                mContinueHDCCMIntent.putExtra("DIVISION", division);
                                mContinueHDCCMIntent.putExtra("USERID", userid);
                                mContinueHDCCMIntent.putExtra("USERNAME", username);
                                mContinueHDCCMIntent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                                mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                                mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMONLINE");
                                startActivity(mContinueHDCCMIntent);
                                finish();
                                overridePendingTransition(R.anim.right_in,R.anim.left_out);
                            } else {
                                myDbHelper.hdinsertccmsecondary(userid, username, ccmid);
                                Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, HD_CCM_ContainPicture.class);
                                mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                                mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                                mContinueHDCCMIntent.putExtra("DIVISION", division);
                                mContinueHDCCMIntent.putExtra("USERID", userid);
                                mContinueHDCCMIntent.putExtra("USERNAME", username);
                                mContinueHDCCMIntent.putExtra("SIGNSAVE", "OFFLINEHDCCMSIGN");
                                mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                                mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMOFFLINE");
                                startActivity(mContinueHDCCMIntent);
                                finish();
                                overridePendingTransition(R.anim.right_in,R.anim.left_out);
                            }
                        }else{
                            Toast.makeText(HD_CCMSecondaryEmp.this, "Enter  Corrective Action Taken \n & Work Carried Out ", Toast.LENGTH_LONG).show();
                        }
                    }
                    // No ignores the spinner and saves the fixed values "1" and "0" as type and
                    // duration, overwriting both fields. InsertSecEmployee then adds the user's
                    // row only if it is missing.
                    if(mAnimCheckBox_intimate_to_close_no.isChecked()){
                        d.dismiss();
                        temp_CCMTargetTypeid = "1";
                        myDbHelper.set_hdccm_target_typeid_intimate_to_close_no(ccmid, temp_CCMTargetTypeid);
                        temp_maintenanceDuration = "0";
                        myDbHelper.set_hdccm_maintenance_duration_intimate_to_close_no(ccmid, temp_maintenanceDuration);
                        if (CheckInternet()) {
                            InsertSecEmployee();

                            Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, HD_CCM_ContainPicture.class);
                            mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                            mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                            mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                            mContinueHDCCMIntent.putExtra("DIVISION", division);
                            mContinueHDCCMIntent.putExtra("USERID", userid);
                            mContinueHDCCMIntent.putExtra("USERNAME", username);
                            mContinueHDCCMIntent.putExtra("SIGNSAVE", "ONLINEHDCCMSIGN");
                            mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                            mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMONLINE");
                            startActivity(mContinueHDCCMIntent);
                            finish();
                            overridePendingTransition(R.anim.right_in,R.anim.left_out);
                        } else {
                            InsertSecEmployee();

                            Intent mContinueHDCCMIntent = new Intent(HD_CCMSecondaryEmp.this, HD_CCM_ContainPicture.class);
                            mContinueHDCCMIntent.putExtra("RMCCMID", ccmid);
                            mContinueHDCCMIntent.putExtra("StaffType", "HELPDESK_ANALYSIS");
                            mContinueHDCCMIntent.putExtra("TAGNO", tagno);
                            mContinueHDCCMIntent.putExtra("DIVISION", division);
                            mContinueHDCCMIntent.putExtra("USERID", userid);
                            mContinueHDCCMIntent.putExtra("USERNAME", username);
                            mContinueHDCCMIntent.putExtra("SIGNSAVE", "OFFLINEHDCCMSIGN");
                            mContinueHDCCMIntent.putExtra("ASSETID", assetid);
                            mContinueHDCCMIntent.putExtra("OFFLINE", "HDCCMOFFLINE");
                            startActivity(mContinueHDCCMIntent);
                            finish();
                            overridePendingTransition(R.anim.right_in,R.anim.left_out);
                        }
                    }
                }else{
                    Toast.makeText(HD_CCMSecondaryEmp.this, "Select Intimate to Close Options ", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Shown only after every view is set up and every listener is attached.
        d.show();
    }

    /**
     * The callers here pass true, so row four fades in while rows two and three fade out over
     * mShortAnimationDuration. The hidden rows become GONE only in onAnimationEnd, so they keep
     * their space until the fade ends.
     */
    private void showContentOrLoadingIndicator_I(boolean contentLoaded, final View mContentView_row_four
            , final View mContentView_row_two, final View mContentView_row_three) {
        // Decide which view to hide and which to show.
        final View showView = contentLoaded ? mContentView_row_four : mContentView_row_two;
        final View hideView = contentLoaded ? mContentView_row_two : mContentView_row_four;
        // Alpha is set to 0 before the view is made visible, so it fades in instead of appearing
        // at full opacity for a frame.
        showView.setAlpha(0f);
        showView.setVisibility(View.VISIBLE);
        // setListener(null) clears any GONE listener an earlier hide left on this view's animator.
        // Without it, the end of this fade-in would hide the row again.
        showView.animate()
                .alpha(1f)
                .setDuration(mShortAnimationDuration)
                .setListener(null);
        hideView.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideView.setVisibility(View.GONE);
                    }
                });
        final View hideView_ = contentLoaded ? mContentView_row_three : mContentView_row_four;
        hideView_.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideView_.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Counterpart of the method above. With true, which every call here passes, rows two and three
     * fade in and row four fades out and becomes GONE when its fade ends.
     */
    private void showContentOrLoadingIndicator_II(boolean contentLoaded, final View mContentView_row_two
            , final View mContentView_row_three, final View mContentView_row_four) {
        // Decide which view to hide and which to show.
        final View showView = contentLoaded ? mContentView_row_two : mContentView_row_four;
        final View showView_ = contentLoaded ? mContentView_row_three : mContentView_row_four;
        final View hideView = contentLoaded ? mContentView_row_four : mContentView_row_two;
        showView.setAlpha(0f);
        showView.setVisibility(View.VISIBLE);
        showView.animate()
                .alpha(1f)
                .setDuration(mShortAnimationDuration)
                .setListener(null);
        showView_.setAlpha(0f);
        showView_.setVisibility(View.VISIBLE);
        showView_.animate()
                .alpha(1f)
                .setDuration(mShortAnimationDuration)
                .setListener(null);
        hideView.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideView.setVisibility(View.GONE);
                    }
                });

    }
    /**  Download Target Type Using String  Handling  **/
    private String send_request_for_target_type_download(final String targetTypeUrl) {
        // Tries the download up to five times, retrying only on IOException. The first wait is
        // 2000 ms plus a random 0–999 ms and doubles after each failure: starting at 2500 ms, the
        // waits before tries two to five are 2500, 5000, 10000 and 20000 ms. A fifth failure or an
        // interrupt returns "FAILURE". The method blocks its thread, so it is called from
        // doInBackground.
        Random random = new Random();
        int count = 5;
        String result = "";
        long WAIT_TIME = 2000 + random.nextInt(1000);
        for (int i = 1; i <= count; i++)
            try {
                result = post_request_for_target_type_download(targetTypeUrl);
                return result;
            } catch (IOException he) {
                if (i == count) {
                    return "FAILURE";
                }
                try {
                    Thread.sleep(WAIT_TIME);
                    WAIT_TIME *= 2;
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag before giving up, so code further up can still
                    // see the interruption.
                    Thread.currentThread().interrupt();
                    return "FAILURE";
                }
            }
        return result;
    }
    /**  Post Download Target Type Handling  **/
    private String post_request_for_target_type_download(final String targetTypeUrl) throws IOException {
        // Converting String to URL
        URL url;
        // One GET whose body becomes a result string. A trimmed "0" gives "NOT OK". A parsed
        // "Type" array is written row by row into the local database and gives "OK", even when
        // empty. A JSON error gives "Error_" plus the message. A malformed URL throws
        // IllegalArgumentException, which the retry loop does not catch.
        try {
            url = new URL(targetTypeUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + targetTypeUrl);
        }
        HttpURLConnection conn = null;

        try {
            // Making HTTP Request
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            // getResponseCode sends the request and waits for the status. Anything but 200 becomes
            // an IOException so the caller retries.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Post failed with error code " + status);
            } else {
                InputStream is = conn.getInputStream();
                // Reads the stream byte by byte into a buffer; the String built from it uses the
                // platform default charset.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int b;
                while ((b = is.read()) != -1) buffer.write(b);
                byte[] bytes1  = buffer.toByteArray();
                String  responsestring = new String(bytes1);
                if(!responsestring.trim().equalsIgnoreCase("0")){
                    JSONArray data_array = null;

                    try {
                        JSONObject jsonobject = new JSONObject(responsestring);
                        data_array = jsonobject.getJSONArray("Type");

                    } catch (JSONException e1) {
                        String message = "Error_" + e1.getMessage();
                        return message;
                    }
                    if (data_array != null && data_array.length() > 0) {
                            for (int i = 0; i < data_array.length(); i++) {
                                try {
                                    JSONObject c_users = data_array.getJSONObject(i);
                                    HDCCM_Target_Type hdccm_target_type = new HDCCM_Target_Type();
                                    hdccm_target_type.ComplaintID = c_users.getString("ComplaintID");
                                    hdccm_target_type.CCMTargetTypeIDPK = c_users.getString("CCMTargetTypeIDPK");
                                    hdccm_target_type.CCMTargetTypName = c_users.getString("CCMTargetTypName");
                                    hdccm_target_type.MaintenanceDuration = c_users.getString("MaintenanceDuration");
                                    hdccm_target_type.MaintenanceDuration1 = c_users.getString("MaintenanceDuration1");

                                    // An element that fails to parse returns early, and the rows
                                    // already inserted stay in the database.
                                    myDbHelper.insert_hdccm_target_type_with_mainteance_duration(hdccm_target_type);
                                } catch (JSONException e) {
                                    String message = "Error_" + e.getMessage();
                                    return message;
                                }
                            }
                        }
                    return "OK";
                }else{
                    return "NOT OK";
                }
            }
        } finally {
            // The connection is released on every exit, including the early returns and thrown
            // exceptions.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    /*Class for downloading Target Type & List into spinner from Online*/
    private class Target_Type_Download_II_for_730 extends AsyncTask<String, Integer, String> {
        /**
         * AsyncTask around send_request_for_target_type_download, with its own progress dialog
         * separate from the activity's pDialog.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HD_CCMSecondaryEmp.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setMessage("Please Wait while Downloading...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(true);
            pDialog.show();
            // onPreExecute runs on the main thread before doInBackground, so stored types are
            // deleted and the lists emptied before the download starts. A failed download
            // therefore leaves both empty until a later success.
            myDbHelper.hdccm_target_type_delete(ccmid);
            target_type_lst.clear();
            ccmid_lst.clear();
            ccmtargettypeid_lst.clear();
            maintenance_duration_lst.clear();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // Runs off the main thread; the retry helper may sleep for several seconds between
            // tries.
            return send_request_for_target_type_download(sUrl[0]);
        }

        @Override
        protected void onPostExecute(String results) {
            // OK reloads the four lists from the database and sets a new MyAdapter. NOT OK,
            // FAILURE and Error_ results only show a toast and leave the spinner adapter
            // unchanged.
            super.onPostExecute(results);
            target_type_download.setEnabled(true);
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (results.equalsIgnoreCase("OK")) {
                Cursor cur = myDbHelper.get_hdccm_target_type_for_listmaintain(ccmid);
                if (cur.moveToFirst()) {
                    do {
                        ccmid_lst.add(cur.getString(cur.getColumnIndex("CCMID")));
                        ccmtargettypeid_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeID")));
                        target_type_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeName")));
                        maintenance_duration_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeMaintenanceDuration")));
                    } while (cur.moveToNext());// Move to next row
                    cur.close();
                } else {
                    Toast.makeText(HD_CCMSecondaryEmp.this, "Contact Admin!! No Resolution Type Available in Mobile db",
                            Toast.LENGTH_LONG).show();
                }
                spinner_target_type_maintenance_duration.setAdapter(new MyAdapter(HD_CCMSecondaryEmp.this, R.layout.hdccm_target_type_listview_item, target_type_lst));
            } else if (results.equalsIgnoreCase("NOT OK")) {
                Toast.makeText(HD_CCMSecondaryEmp.this, "Contact Admin!! No Resolution Type Available",
                        Toast.LENGTH_LONG).show();
            } else if (results.equalsIgnoreCase("FAILURE")) {
                Toast.makeText(HD_CCMSecondaryEmp.this, "Plz Retry",
                        Toast.LENGTH_LONG).show();
            } else if (results.contains("Error_")) {
                Toast.makeText(HD_CCMSecondaryEmp.this, results,
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Spinner adapter whose rows show a name and a duration. getCustomView ignores the adapter's
     * own items and reads the activity's target_type_lst and maintenance_duration_lst by position,
     * so both lists must be at least as long as the list passed in; every caller passes
     * target_type_lst itself. A new row is inflated on every call, and convertView is not reused.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context ctx, int txtViewResourceId, ArrayList<String> objects) {
            super(ctx, txtViewResourceId, objects);
        }

        /**
         * The dropdown and the closed spinner use the same two-line row.
         */
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.hdccm_target_type_listview_item, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.line1);
            main_text.setText(target_type_lst.get(position));
            TextView sub_text = (TextView) mySpinner.findViewById(R.id.target_type_duration);
            sub_text.setText(maintenance_duration_lst.get(position));
            return mySpinner;
        }
    }


    /**
     * The view takes focus first, because showSoftInput acts on the view that has focus.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);

    }

    /**
     * getCurrentFocus() returns null when no view has focus. In that case there is no window token
     * to hide the keyboard from, and nothing is done.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Volley download of resolution types. A trimmed body of "0" shows a message and keeps the
     * stored data. Any other body replaces it, and both OK and Error_ then rebuild the spinner
     * adapter from the lists, though only OK refills them from the database first.
     */
    private void doDownloadTargetTypeDetnlineVolleyRequest() {
        showDlg();
        String targetTypeUrl = new ServiceURL(this).doDownloadTargetTypeDetailsServiceOnline_URL(ccmid);
        StringRequest stringRequest = new StringRequest(targetTypeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        target_type_download.setEnabled(true);
                        // Dismissed before the body is examined, so any later toast appears
                        // without the progress dialog.
                        dismissDialog();
                        if (response.trim().equalsIgnoreCase("0")) {
                        displayMsg("No Target Type Detail(s) Available");
                        } else {
                                // Delete and clear run before parsing, so the stored set is
                                // replaced rather than merged. After a parse error only the rows
                                // inserted before the error remain.
                                myDbHelper.hdccm_target_type_delete(ccmid);
                                target_type_lst.clear();
                                ccmid_lst.clear();
                                ccmtargettypeid_lst.clear();
                                maintenance_duration_lst.clear();
                                String target_type_details_response = doParseTargetTypeDetJson(response);
                                if (target_type_details_response.equalsIgnoreCase("OK")) {
                                    target_type_download.setEnabled(true);
                                    Cursor cur = myDbHelper.get_hdccm_target_type_for_listmaintain(ccmid);
                                    if (cur.moveToFirst()) {
                                        do {
                                            ccmid_lst.add(cur.getString(cur.getColumnIndex("CCMID")));
                                            ccmtargettypeid_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeID")));
                                            target_type_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeName")));
                                            maintenance_duration_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeMaintenanceDuration")));
                                        } while (cur.moveToNext());// Move to next row
                                        cur.close();
                                    } else {
                                        Toast.makeText(HD_CCMSecondaryEmp.this, "Contact Admin!! No Resolution Type Available in Mobile db", Toast.LENGTH_LONG).show();
                                    }
                                    spinner_target_type_maintenance_duration.setAdapter(new MyAdapter(HD_CCMSecondaryEmp.this, R.layout.hdccm_target_type_listview_item, target_type_lst));
                                } else if (target_type_details_response.contains("Error_")) {
                                    Toast.makeText(HD_CCMSecondaryEmp.this, target_type_details_response, Toast.LENGTH_LONG).show();
                                    spinner_target_type_maintenance_duration.setAdapter(new MyAdapter(HD_CCMSecondaryEmp.this, R.layout.hdccm_target_type_listview_item, target_type_lst));
                                }
                        }
                    }
                }, new Response.ErrorListener() {
            // A network failure re-enables the button, shows Volley's message and closes the
            // progress dialog, leaving the stored data untouched.
            @Override
            public void onErrorResponse(VolleyError error) {
                target_type_download.setEnabled(true);
                displayMsg(error.getMessage());
                dismissDialog();
            }
        })
        {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }
    /**
     * Same as showDlg(String) with a fixed message; both overloads write pDialog.
     */
    private void showDlg() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait ...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**
     * Does nothing when no dialog was created or it is already closed, so every response path can
     * call it.
     */
    private void dismissDialog() {
        if(pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
    private void displayMsg(String message) {
        Toast.makeText(HD_CCMSecondaryEmp.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Parses the "Type" array and inserts each element into the local database. A top-level parse
     * error returns "Error_" with nothing inserted. An element error returns early, after the
     * earlier elements were inserted. An empty array returns "OK".
     */
    private String doParseTargetTypeDetJson(String targetTypeDetJsonStr) {
        JSONArray data_array = null;
        try {
            JSONObject jsonObj = new JSONObject(targetTypeDetJsonStr);
            data_array = jsonObj.getJSONArray("Type");
        } catch (JSONException e) {
            String message = "Error_" + e.getMessage();
            return message;
        }
        if (data_array != null && data_array.length() > 0) {
            for (int i = 0; i < data_array.length(); i++) {
                try {
                    JSONObject c_users = data_array.getJSONObject(i);
                    HDCCM_Target_Type hdccm_target_type = new HDCCM_Target_Type();
                    hdccm_target_type.ComplaintID = c_users.getString("ComplaintID");
                    hdccm_target_type.CCMTargetTypeIDPK = c_users.getString("CCMTargetTypeIDPK");
                    hdccm_target_type.CCMTargetTypName = c_users.getString("CCMTargetTypName");
                    hdccm_target_type.MaintenanceDuration = c_users.getString("MaintenanceDuration");
                    hdccm_target_type.MaintenanceDuration1 = c_users.getString("MaintenanceDuration1");

                    myDbHelper.insert_hdccm_target_type_with_mainteance_duration(hdccm_target_type);
                } catch (JSONException e) {
                    String message = "Error_" + e.getMessage();
                    return message;
                }
            }
        }
        return "OK";
    }

    /**
     * Called by the PhaseII checkbox listeners before their update, with
     * set_CheckBox_Enabled_working called after it.
     */
    private void set_CheckBox_Disabled_not_working() {
        mAnimCheckBox_intimate_to_close_yes.setEnabled(false);
        mAnimCheckBox_intimate_to_close_no.setEnabled(false);
    }

    private void set_CheckBox_Enabled_working() {
        mAnimCheckBox_intimate_to_close_yes.setEnabled(true);
        mAnimCheckBox_intimate_to_close_no.setEnabled(true);
    }
    /*Class for downloading Target Type details into the local db and listing them in the spinner*/
    public class Target_type_Download extends AsyncTask<String, Integer, String> {
        /**
         * AsyncTask variant with its own DBAdapter, opened in onPreExecute and used from
         * doInBackground. It reports "Exception Caught" for connection and read failures and "1"
         * otherwise, including for non-200 responses and JSON errors.
         */
        ProgressDialog pDialog;
        DBAdapter DBadapter_connect;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // initialize the progressbar dialog
            pDialog = new ProgressDialog(HD_CCMSecondaryEmp.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setMessage("Please Wait while Downloading...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(true);
            pDialog.show();
            DBadapter_connect = new DBAdapter(HD_CCMSecondaryEmp.this);
            DBadapter_connect.open();
            DBadapter_connect.hdccm_target_type_delete(ccmid);
            target_type_lst.clear();
            ccmid_lst.clear();
            ccmtargettypeid_lst.clear();
            maintenance_duration_lst.clear();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting current progress to the dialog
            int currentProgress = progress[0];
            // getting file's total length
            int totalLength = progress[1];
            // The first progress step switches the dialog to a determinate bar. The percentage is
            // current*100/total in floats, so 3 of 12 gives 25 for setProgress, and a zero total
            // does not throw.
            if (currentProgress == 1) {
                pDialog.setIndeterminate(false);
                pDialog.setMessage("Synchronizing Data Please Wait...");
            }
            // calculating the progress percentage
            float percentage = ((float) currentProgress * 100) / totalLength;
            pDialog.setProgress((int) percentage);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            String responsebody = "0";
            String url = sUrl[0];
            HttpURLConnection connection = null;
            try {
                // request to the URL and receives response
                connection = (HttpURLConnection) new URL(url)
                        .openConnection();
                try {
                    // A non-200 response leaves responsebody at "0", which skips parsing and still
                    // ends with "1".
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        int b;
                        while ((b = is.read()) != -1)
                            buffer.write(b);
                        byte[] bytes = buffer.toByteArray();
                        responsebody = new String(bytes);
                    }
                } catch (Exception e) {
                    String message = "Exception Caught";
                    return message;
                }

                if (!responsebody.trim().equalsIgnoreCase("0")) {
                    JSONArray data_array = null;
                    try {
                        JSONObject jsonObj = new JSONObject(responsebody);
                        data_array = jsonObj.getJSONArray("Type");
                        if (data_array != null) {
                            for (int i = 0; i < data_array.length(); i++) {
                                JSONObject c_users = data_array.getJSONObject(i);
                                HDCCM_Target_Type hdccm_target_type = new HDCCM_Target_Type();
                                hdccm_target_type.ComplaintID = c_users.getString("ComplaintID");
                                hdccm_target_type.CCMTargetTypeIDPK = c_users.getString("CCMTargetTypeIDPK");
                                hdccm_target_type.CCMTargetTypName = c_users.getString("CCMTargetTypName");
                                hdccm_target_type.MaintenanceDuration = c_users.getString("MaintenanceDuration");
                                hdccm_target_type.MaintenanceDuration1 = c_users.getString("MaintenanceDuration1");
                                // Inserts go through the task's own connection, which is closed
                                // after the loop.
                                DBadapter_connect.insert_hdccm_target_type_with_mainteance_duration(hdccm_target_type);
                            }
                        }
                        DBadapter_connect.close();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e) {
                //Service is Unavailable Exception
                String message = "Exception Caught";
                return message;
            } finally {
                try {
                    if (connection != null)
                        connection.disconnect();
                } catch (Exception e) {
                    String message = "Exception Caught";
                    return message;
                }
            }
            return "1";
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // A failure shows a non-cancelable alert whose OK starts a new task with a URL built
            // by the helper, so the user retries until the download succeeds. The progress dialog
            // is dismissed first so it does not stay over the alert.
            if (result.equalsIgnoreCase("Exception Caught")) {
                target_type_download.setEnabled(true);
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(HD_CCMSecondaryEmp.this);
                builder.setTitle("Alert");
                builder.setMessage("The service is unavailable. Please Try again later")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String value1 = myDbHelper.CheckURL();
                                new Target_type_Download().execute(myDbHelper.target_type_download_rm(ccmid, value1));
                            }
                        });
                builder.setCancelable(false);
                builder.show();
            } else {
                // The lists and spinner are refilled only while the progress dialog is still
                // showing. Because that dialog is cancelable, cancelling it during the download
                // skips the refill and leaves the lists empty.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                    target_type_download.setEnabled(true);
                    Cursor cur = myDbHelper.get_hdccm_target_type_for_listmaintain(ccmid);
                    if (cur.moveToFirst()) {
                        do {
                            ccmid_lst.add(cur.getString(cur.getColumnIndex("CCMID")));
                            ccmtargettypeid_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeID")));
                            target_type_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeName")));
                            maintenance_duration_lst.add(cur.getString(cur.getColumnIndex("CCMTargetTypeMaintenanceDuration")));
                        } while (cur.moveToNext());// Move to next row
                        cur.close();
                    } else {
                        Toast.makeText(HD_CCMSecondaryEmp.this, "Contact Admin!! No Resolution Type Available",
                                Toast.LENGTH_LONG).show();
                    }
                    // Looks up the same spinner id that onCreate bound before setting the new
                    // adapter.
                    spinner_target_type_maintenance_duration = (Spinner) findViewById(R.id.spinner_target_type);
                    spinner_target_type_maintenance_duration.setAdapter(new MyAdapter(HD_CCMSecondaryEmp.this, R.layout.hdccm_target_type_listview_item, target_type_lst));
                }
            }
        }
    }
}
