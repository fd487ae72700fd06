/*
 * Lets a technician choose the assisting staff for a PPM work order before moving on. onCreate
 * reads the intent extras and opens the local database. It then finds the order's contract and
 * locality, builds a list of staff ids and shows the matching staff in a cursor-backed list.
 * Searching, adding and removing each swap in a new cursor and adapter, and each new adapter
 * reuses setFlagImage so the IsPPM column appears as an image. A popup menu either fetches safety
 * instructions from the server or records a standby, by upload when online and in local tables
 * when offline. The Done button records workflow steps and opens the picture or final upload
 * screen, while the back button reopens the checkpoint detail screen.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the screen's state in fields shared by the listeners: the order and user from the intent,
 * the open database helper, the current cursor and search text, and the times used by the standby
 * flow.
 */
public class SecondaryEmployeeActivity extends Activity {
    /**
     * Shared-preferences key the standby dialog reads for a stored standby start time; when the
     * key is absent the dialog uses the time passed in from the menu.
     */
    public static final String PPM_StandBy_Time="PPMStandyTime";
    SharedPreferences msharedPreferences;
    ListView checklist;
    Button bt_ppm_secondaryemp_back,gosign, bt_popupppm;
    EditText editText_Search;
    DBAdapter myDbHelper;
    /**
     * Cursor currently shown in checklist; each search replaces it, and the adapter holding it
     * owns it until the next swap closes it.
     */
    Cursor c;
    private Context context;
    /**
     * No holds the order id from the "ID" extra and is the key for most queries here; staffids is
     * built in onCreate; wo_contractid and wo_localityid stay empty strings when the order has no
     * contract or locality row.
     */
    String searchkey = "", secondary, staffids = "", secondarys, all_checkpoint_details_id = "", No, username, division, userid,
            tagno, first_checkpoint_details_id, first_checkpoint_name,wo_contractid="",wo_localityid="",assetid,
            ppmid,sessionstarttime = "" , sessionendtime = "",time = "",localityids,contractids;
    int counts=0;
    TextView txtmsgDisplay;
    NumberProgressBar ppm_secondary_progress_bar;
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    /**
     * Filled by the safety request and handed to the safety dialog; it is cleared at the start of
     * each response.
     */
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();
    String SafetyData = "";
    /**
     * Column names and view ids pair by position: username goes to secondaryname, IsPPM to
     * secondaryisppm (drawn as an image by setFlagImage), ID to ppmid, StaffID to
     * secondarystaffids and updation to updation. Both arrays must keep the same length and order.
     */
    static String[] fromColumns = {"username", "IsPPM", "ID","StaffID","updation"};
    static int[] toViews = {R.id.secondaryname,R.id.secondaryisppm, R.id.ppmid,R.id.secondarystaffids, R.id.updation};
    Common_Class common_class = new Common_Class(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_employee);
        context=this;

        msharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        doBindViews();

        // Views are bound first, then extras are read, and the database is opened before any query
        // below uses myDbHelper or No.
        doGetBundleValues();

        doPrepareDB();

        // With several rows the loop keeps the last row's contract and locality; with none, both
        // stay empty strings.
        Cursor cursor = myDbHelper.get_ppm_wo_contractlocalityid(No);
        if (cursor.moveToFirst()) {
            do {
                wo_contractid = cursor.getString(cursor.getColumnIndex("contractid"));
                wo_localityid = cursor.getString(cursor.getColumnIndex("localityid"));

            } while (cursor.moveToNext());
        }
        cursor.close();

        // Builds a comma list that starts with the user's id and has no trailing comma. For userid
        // "5" and stored staff 7 and 9, the first row adds "7," and the last adds "9", giving
        // "5,7,9". A single row takes the first branch and gives "5,7". With no rows, the else
        // branch resets it to just "5".
        staffids = userid + ",";

        Cursor ExistCursor = myDbHelper.selectall_techppm_secondarystaffid(No);
        if (ExistCursor.moveToFirst()) {
            int tempcount = 0;
            do {
                tempcount++;
                if (String.valueOf(ExistCursor.getCount()).equalsIgnoreCase("1")) {
                    staffids = staffids + ExistCursor.getString(ExistCursor.getColumnIndex("StaffID"));
                } else if (String.valueOf(ExistCursor.getCount()).equalsIgnoreCase(String.valueOf(tempcount))) {
                    staffids = staffids + ExistCursor.getString(ExistCursor.getColumnIndex("StaffID"));
                } else {
                    staffids = staffids + (ExistCursor.getString(ExistCursor.getColumnIndex("StaffID"))) + ",";
                }
            } while (ExistCursor.moveToNext());
        }else
        {
            staffids = userid ;
        }
        ExistCursor.close();


        // Removes the primary user entry for this order before the list is queried; only the Done
        // handler below adds it back, through insertprimaryuserintosecondary.
        myDbHelper.deleteprimaryuserintosecondary(userid, username, No);

        c = myDbHelper.select_techncianpm_secondaryemp(No, staffids, wo_contractid, wo_localityid);
        // An empty result only shows the message view; the list is still set up with the empty
        // cursor, so later search results can appear.
        if (c.getCount() == 0) {
            txtmsgDisplay.setVisibility(View.VISIBLE);
        }

        // The first adapter gets the image binder before it is attached, as every later adapter
        // does.
        final SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(
                this, R.layout.secondaryemployee, c,
                fromColumns, toViews);

        setFlagImage(dataAdapter);

        checklist.setAdapter(dataAdapter);
        // The popup menu is built once and reused for every tap of the overflow button.
        bt_popupppm =(Button) findViewById(R.id.bt_popupppm);
        PopupMenu popupmenu_new = new PopupMenu(context,bt_popupppm);
        popupmenu_new.inflate(R.menu.overflow_menulist);
        bt_popupppm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupmenu_new.show();
            }
        });

        popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.menu_safety_instructions:
                        ShowSafetyDetails();
                        break;
                    case R.id.menu_standby:
                        // The loop keeps the last stored standby start time. The end time is now,
                        // in yyyy-MM-dd HH:mm:ss. If the start field is still empty, it takes the
                        // same timestamp, so the dialog gets two formatted times.
                        Cursor cursor = myDbHelper.standbystatusstarttime(ppmid);
                        if(cursor.moveToFirst()){
                            do {
                                sessionstarttime = cursor.getString(cursor.getColumnIndex("starttime"));
                            }while (cursor.moveToNext());
                        }
                        cursor.close();
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        sessionendtime = sdf.format(cal.getTime());
                        if(sessionstarttime.isEmpty()){
                            sessionstarttime = sessionendtime;
                        }
                        StandByAlertDialog(sessionstarttime,sessionendtime);
                        break;
                }
                return false;
            }
        });

        editText_Search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String newText;
                // Single quotes are doubled before the text reaches the query, so O'Neil is
                // searched as O''Neil. searchkey keeps the text as typed, and the Add and Remove
                // handlers pass that on.
                newText = s.toString().replaceAll("'", "''");
                // The old cursor is taken before the new adapter is set and closed only
                // afterwards, so the list is never bound to a closed cursor.
                final Cursor previous = ((SimpleCursorAdapter) checklist.getAdapter()).getCursor();
                c = myDbHelper
                        .select_ppm_secondaryemp_from_searchkey_with_wo_contract_localityID(No, newText, userid, wo_contractid, wo_localityid);
                searchkey = s.toString();
                final SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(
                        SecondaryEmployeeActivity.this, R.layout.secondaryemployee, c,
                        fromColumns, toViews);
                setFlagImage(dataAdapter);
                checklist.setAdapter(dataAdapter);
                previous.close();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }
        });
        bt_ppm_secondaryemp_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // Collects every details id of the order into a comma list with a trailing
                    // comma; rows 11, 12 and 13 give "11,12,13,".
                    Cursor cursors = myDbHelper.getDetailsid(No);
                    cursors.moveToFirst();
                    for (int d = 0; d < cursors.getCount(); d++) {
                        String detailsid = cursors.getString(cursors.getColumnIndex("detailsid"));
                        all_checkpoint_details_id = all_checkpoint_details_id + detailsid + ",";
                        cursors.moveToNext();
                    }
                    cursors.close();

                    // The loop overwrites on each row, so the checkpoint id and name passed on
                    // come from the last row that doGetPPMDataforNavigate returns.
                    Cursor cursor = myDbHelper.doGetPPMDataforNavigate(No);
                    if (cursor.moveToFirst()) {
                        do {

                            first_checkpoint_details_id = cursor.getString(cursor.getColumnIndex("detailsid"));
                            first_checkpoint_name = cursor.getString(cursor.getColumnIndex("checkpoint"));

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    Log.i("CheckPointID_list", first_checkpoint_details_id + first_checkpoint_name);
                    // Opens the checkpoint detail screen with ASSET fixed to "1" and closes this
                    // one; any failure above is only logged and the user stays here.
                    Intent intent = new Intent(SecondaryEmployeeActivity.this, PPM_CPointDetailview.class);
                    intent.putExtra("ID", No);
                    intent.putExtra("DETAILSID", first_checkpoint_details_id);
                    intent.putExtra("CHECKPOINT", first_checkpoint_name);
                    intent.putExtra("IDS", all_checkpoint_details_id);
                    intent.putExtra("ASSET", "1");
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("ASSETID", assetid);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Log.i("Error", e.toString());
                }
            }
        });
        gosign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Adds the primary user back for this order. It then counts secondaryemps rows for
                // the order, other than this user, marked IsPPM 'True'; only when there is one is
                // SELECT_ASSIST_EMP recorded. sqlEscapeString quotes and escapes both ids inside
                // the SQL text.
                myDbHelper.insertprimaryuserintosecondary(userid, username, No);
                if(myDbHelper.commonCount("select * from secondaryemps where SecStaffID <> "+DatabaseUtils.sqlEscapeString(String.valueOf(userid))+" and ID = "+DatabaseUtils.sqlEscapeString(String.valueOf(No))+"  and  IsPPM  = 'True'")>0)
                {
                    myDbHelper.UPDATE_WORKORDER_STAT(No, "PPM", "SELECT_ASSIST_EMP", "7");
                }
                // NEXT_BTN_CLICK is recorded on every Done press, after the optional assist step,
                // and both use code "7".
                myDbHelper.UPDATE_WORKORDER_STAT(No, "PPM", "NEXT_BTN_CLICK", "7");

                // A result of "0" leads to the picture screen; any other value skips it and opens
                // the final upload screen with UPLOAD and StaffType set to "1".
                if(myDbHelper.DoCheckWorkorderNavigateChecking(No, "PPM").equals("0")){
                    Intent intent = new Intent(SecondaryEmployeeActivity.this, com.ellaren.v3.ppm.PPMContainPicture.class);
                    intent.putExtra("ID", No);
                    intent.putExtra("ASSETID",assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                else {
                    Intent intent = new Intent(SecondaryEmployeeActivity.this, FinaluploadActivity_II.class);
                    intent.putExtra("ID", No);
                    intent.putExtra("ASSETID",assetid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("UPLOAD", "1");
                    intent.putExtra("StaffType", "1");
                    startActivity(intent);
                    finish();
                }

            }
        });
        checklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View itemView, int pos, long id) {
                try {
                    final Dialog dialog = new Dialog(SecondaryEmployeeActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_ccmsecondaryempdia);
                    TextView et = (TextView) dialog.findViewById(R.id.tv_confirmation);
                    et.setTextSize(18);
                    et.setTextColor(getResources().getColor(R.color.white));
                    et.setText(" Please Confirm");
                    // The animation style is written into the window attributes before show, so it
                    // applies as the dialog appears.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.windowAnimations = R.style.DialogAnimation;
                    }
                    dialog.show();
                    // Reuses a confirmation layout and relabels its two buttons as Add and Remove.
                    Button yes = (Button) dialog.findViewById(R.id.checkyes);
                    Button no = (Button) dialog.findViewById(R.id.checkno);
                    yes.setText(" Add ");
                    no.setText(" Remove ");
                    yes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Log.i("return_emp","DBcount alert:"+String.valueOf(myDbHelper.commonCount("select * from secondaryemps")));
                            // Reads the staff id from the tapped row's secondarystaffids view,
                            // which holds the StaffID column.
                            TextView secondarystaffids = (TextView) itemView.findViewById(R.id.secondarystaffids);
                            secondary = secondarystaffids.getText().toString();

                            // The query variant follows the current search text, so the refreshed
                            // list keeps the same filter; with no search, an empty key and "No
                            // Search" are passed.
                            Cursor primary = searchkey.length() == 0 ?
                                    myDbHelper.technician_pmsecondarystatustrue(secondary, No, "No Search", "", userid, wo_contractid, wo_localityid) :
                                    myDbHelper.technician_pmsecondarystatustrue(secondary, No, "With Search", searchkey, userid, wo_contractid, wo_localityid);

                            final SimpleCursorAdapter dataAdapters = new SimpleCursorAdapter(
                                    SecondaryEmployeeActivity.this, R.layout.secondaryemployee,
                                    primary, fromColumns, toViews);
                            // The new adapter gets the same image binding; the old adapter's
                            // cursor is then closed through changeCursor(null) before the list
                            // switches adapters.
                            setFlagImage(dataAdapters);
                            ((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
                            checklist.setAdapter(dataAdapters);

                            dialog.cancel();
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TextView secondarystaffids = (TextView) itemView.findViewById(R.id.secondarystaffids);
                            secondarys = secondarystaffids.getText().toString();

                            // Mirrors the Add handler but calls technician_pmsecondarystatusfalse,
                            // with the same search-dependent query and the same cursor swap.
                            Cursor primary = searchkey.length() == 0 ?
                                    myDbHelper.technician_pmsecondarystatusfalse(secondarys, No, "No Search", "", userid, wo_contractid, wo_localityid) :
                                    myDbHelper.technician_pmsecondarystatusfalse(secondarys, No, "With Search", searchkey, userid, wo_contractid, wo_localityid);

                            final SimpleCursorAdapter dataAdapters = new SimpleCursorAdapter(
                                    SecondaryEmployeeActivity.this, R.layout.secondaryemployee,
                                    primary, fromColumns, toViews);
                            setFlagImage(dataAdapters);
                            ((SimpleCursorAdapter) checklist.getAdapter()).changeCursor(null);
                            checklist.setAdapter(dataAdapters);
                            dialog.cancel();
                        }
                    });
                } catch (Exception e) {
                    // Any failure while building the dialog is shown as a short toast with the
                    // exception text.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Does nothing when no progress dialog exists or it is already hidden, which lets several
     * response paths of the safety request call it.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Creates a new spinner dialog on each call; the user cannot cancel it, so it stays until
     * dismissDialog runs.
     */
    private void showDlg(String title) {

        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(title);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**
     * Shared by showDlg and dismissDialog; only the most recently created dialog is tracked.
     */
    private ProgressDialog pDialog;
    /**
     * Fetches this order's safety instructions by GET through the shared Volley queue, with an
     * Accept header asking for JSON. The progress dialog is closed on success, on a parse failure
     * and on a network error.
     */
    private void ShowSafetyDetails() {
        showDlg("Downloading please wait....");
        ServiceURL serviceurl = new ServiceURL(context);
        final String SafetyDetailsURL = serviceurl.GetSafetyDetails(No,"1");
        Log.i("SowSafety",SafetyDetailsURL);
        StringRequest stringRequest = new StringRequest(SafetyDetailsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissDialog();
                    safetyList_hdccms.clear();
                    JSONObject jobj = new JSONObject(String.valueOf(response));
                    // The response must be an object holding the array VwHealthSafety_API. Each
                    // element's HealthSafetyName becomes one SafetyList_HDCCM entry, in array
                    // order. A missing key or malformed JSON falls into the catch, which shows a
                    // toast.
                    JSONArray jarry = jobj.getJSONArray("VwHealthSafety_API");
                    int count = jarry.length();
                    if( count > 0)
                    {
                        String[] labels = new String[count];
                        for( int i = 0 ; i < count ; i ++)
                        {
                            JSONObject safetyObject = jarry.getJSONObject(i);
                            SafetyData = safetyObject.getString("HealthSafetyName");
                            SafetyList_HDCCM safetyList_hdccm = new SafetyList_HDCCM();
                            safetyList_hdccm.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(safetyList_hdccm);

                            labels[i] = safetyObject.getString("HealthSafetyName");
                        }
                        SafetyData = SafetyData + SafetyData;
                        Log.i("SowSafety",SafetyData);
                        ShowSafetyAlert(SafetyData,safetyList_hdccms);

                    }
                    else
                    {
                        // An empty array shows a snackbar instead of the dialog.
                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("No safety instructions found,please try again ")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                    }
                } catch (Exception e) {
                    dismissDialog();
                    Toast.makeText(context, "Unable to load safety instructions,please try again", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the progress dialog; no message is shown.
                dismissDialog();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }};
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * Shows the fetched names in a vertical RecyclerView inside a custom dialog, and the close
     * image dismisses it. The adapter is attached only when the list has items; otherwise a toast
     * appears over the empty dialog.
     */
    private void ShowSafetyAlert(String safetyData, ArrayList<SafetyList_HDCCM> safetyList_hdccm) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_alertsafety);
        TextView et = (TextView) dialog.findViewById(R.id.tv_confirmation);
        et.setTextColor(getResources().getColor(R.color.white));
        et.setText(" Safety Instructions ");
        dialog.show();
        RecyclerView rc_alert_safety_list = (RecyclerView) dialog.findViewById(R.id.rc_safetylist);
        final ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.btn_cancel_dialog);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (safetyList_hdccm.size() > 0) {
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetyList_hdccm, SecondaryEmployeeActivity.this);
            rc_alert_safety_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rc_alert_safety_list.setItemAnimator(new DefaultItemAnimator());
            rc_alert_safety_list.setAdapter(safetyAdapter_hdccm);
        } else {
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Asks the user to confirm standby. On Yes, the start time is read from PPM_StandBy_Time in
     * shared preferences, falling back to sessionstarttime from the menu. Online, the standby
     * status is updated and uploaded and the user stays on this screen. Offline, it is stored
     * locally and the user is sent to TesttabActivity.
     */
    private void StandByAlertDialog(final String sessionstarttime, final String sessionendtime) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView et = (TextView) dialog.findViewById(R.id.tv_confirmation);
        et.setTextColor(getResources().getColor(R.color.white));
        et.setText("Standby");
        TextView et2 = (TextView) dialog.findViewById(R.id.title);
        et2.setTextColor(getResources().getColor(R.color.counter_text_bg));
        et2.setText(R.string.standby_initimation);
        dialog.show();
        Button button_yes = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button button_no = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (conMgr != null) {
                    activeNetwork = conMgr.getActiveNetworkInfo();
                }
                if (activeNetwork != null) {
                    activeNetwork.isConnected();
                }
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // datetime is taken when Yes is pressed and is the standby time that both branches
                // send or store.
                String datetime = sdf.format(cal.getTime());

                String sessionStarttime = msharedPreferences.getString(PPM_StandBy_Time,"");

                if(sessionStarttime.isEmpty()){
                    sessionStarttime = sessionstarttime;
                }

                // CheckInternet treats a network that is still connecting as online, the same as a
                // connected one.
                if (CheckInternet()) {
                    dialog.cancel();

                    // The helper is reopened before the status calls; the status is changed
                    // locally, and then the start time and datetime go to the upload.
                    myDbHelper.open();
                    myDbHelper.getstatus(ppmid);
                    myDbHelper.Standbystatus(ppmid);
                    common_class.UploadStandbyStatus_PPM("PPM",ppmid,sessionStarttime,
                            datetime,userid,username,division);
                } else {
                    dialog.cancel();
                    myDbHelper.getstatus_new(ppmid);
                    Calendar cal1 = Calendar.getInstance();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    time = sdf1.format(cal1.getTime());
                    // The new standby row's id is the current row count plus one, as a string;
                    // four stored rows give "5".
                    counts = myDbHelper.commonCount("select * from standbystatus");
                    int count = counts + 1;
                    String idCount = Integer.toString(count);
                    myDbHelper.insertstandbystatus(ppmid, datetime, idCount);
                    // Stores the start and end pair locally with the user and type "PPM" before
                    // moving to TesttabActivity.
                    myDbHelper.InsertPPMStandbyCount(userid,"PPM",ppmid,sessionStarttime,datetime);

                    Intent intent = new Intent(context, TesttabActivity.class);
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);

                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                }
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // No only closes the dialog and leaves everything unchanged.
                    dialog.cancel();

            }
        });

    }

    /**
     * Binds the views onCreate uses and fixes the step bar at step 8, with touch navigation turned
     * off.
     */
    private void doBindViews() {
        checklist = (ListView) findViewById(R.id.secondlist);
        bt_ppm_secondaryemp_back = (Button)findViewById(R.id.bt_ppm_secondaryemp_back);
        editText_Search = (EditText)findViewById(R.id.edittext_ppmsecondarySearch);
        gosign = (Button)findViewById(R.id.SecondaryDone);
        txtmsgDisplay = (TextView)findViewById(R.id.msg_display);

        StepBarView stepView = (StepBarView) findViewById(R.id.stepper_ppmsecondaryemp);
        stepView.setAllowTouchStepTo(8);
        stepView.setReachedStep(8);
        stepView.setEnabled(false);
        //To move the slider to active color when screen appear
        AutoSmoothScroll();
    }
    /**
     * Without extras, each field read here stays null.
     */
    private void doGetBundleValues() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            No = bundle.getString("ID");
            tagno = bundle.getString("TAGNO");
            division = bundle.getString("DIVISION");
            userid = bundle.getString("USERID");
            username = bundle.getString("USERNAME");
            assetid = bundle.getString("ASSETID");
        }
    }

    /**
     * Opens the helper for the life of the screen, and onDestroy closes it; the log records the
     * secondaryemps row count at start.
     */
    private void doPrepareDB() {
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        Log.i("return_emp","DBcount:"+String.valueOf(myDbHelper.commonCount("select * from secondaryemps")));

    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onDestroy() {
        myDbHelper.close();
        super.onDestroy();
    }
    /**
     * Installs a binder that draws the IsPPM column as an image and leaves every other column to
     * default text binding. "True" picks rightnew, and "False" picks wrongnew. Any other string
     * keeps stat false and so also picks rightnew. Returning true for secondaryisppm stops the
     * adapter from setting text on the ImageView.
     */
    public void setFlagImage(SimpleCursorAdapter adapter) {
        try {
            adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

                @Override
                public boolean setViewValue(View view, Cursor cursor,
                                            int columnIndex) {
                    int id = view.getId();
                    switch (id) {
                        case R.id.secondaryisppm:
                            boolean stat = false;
                            switch (cursor.getString(cursor.getColumnIndex("IsPPM"))) {
                                case "True":
                                    stat = false;
                                    break;
                                case "False":
                                    stat = true;
                                    break;
                            }
                            int Flag = stat ? 1 : 0;
                            ImageView flag = (ImageView) view;
                            switch (Flag) {
                                case 0:
                                    flag.setBackgroundResource(R.drawable.rightnew);
                                    break;
                                case 1:
                                    flag.setBackgroundResource(R.drawable.wrongnew);
                                    break;
                            }
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * True only when an active network exists and is connected or connecting; a missing
     * ConnectivityManager counts as offline.
     */
    public boolean CheckInternet(){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (conMgr != null) {
            activeNetwork = conMgr.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    private void DoStepProgress(){

        int currentStep = 8;
        int totStepNum = 9;
        int percent = (int) givePercentage(currentStep, totStepNum);
        ppm_secondary_progress_bar.setProgress(percent);
    }
    /**
     * After a 100 ms delay, smoothly scrolls the step bar container 1240 pixels to the right; the
     * scroll stops at the container's end if it is shorter.
     */
    public void AutoSmoothScroll()
    {
        final HorizontalScrollView m_scrollView = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        m_scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int delta = 1240;
                m_scrollView.smoothScrollBy(delta, 0);
            }
        }, 100);
    }
    private float givePercentage(int currentvalue, int totalvalue) {
        float percent = currentvalue * 100.0f / totalvalue;
        return percent;
    }

}
