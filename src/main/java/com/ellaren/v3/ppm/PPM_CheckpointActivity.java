/*
 * Shows the checkpoints of one PPM work order from the local DBAdapter database in a RecyclerView
 * and in a cursor-backed ListView. The user can mark several checkpoints and apply one status,
 * value and remark to all of them, take watermarked photos that are stored as Base64 rows in
 * PictureCount, and move the work order on to SecondaryEmployeeActivity, FinaluploadActivity_II,
 * standby, defect or break modes. onCreate must call GetCheckPointCount first, because that call
 * creates and opens myDbHelper, which every later query uses. It then copies the work order number
 * No into ppmid, which the listeners and queries read. Selection is kept both in the
 * ischeckedstatus column of ppmdetails and in lists shared by reference with
 * PPM_CheckPointListAdapter, while the camera flow splits between call_TakePicture and
 * onActivityResult, which share campic and piccountStatus through fields that survive recreation.
 */
package com.ellaren.v3.ppm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.BreakTimeActivity;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.Interface.RM_CPClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.SignatureActivity;
import com.ellaren.v3.SignatureActivity_II;
import com.ellaren.v3.asset.Assetdetails;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.commonfiles.PM_ChangePhoto;
import com.ellaren.v3.commonfiles.PPM_CheckPointListAdapter;
import com.ellaren.v3.commonfiles.PPM_CheckpointDetailList;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.materialrequests.PPM_MatRequest.PPM_Materialrequest;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPM_CheckpointActivity extends Activity implements RM_CPClicked {

    /**
     * Key in the default SharedPreferences that holds the time a PPM standby started. The standby
     * menu reads it, and when it is missing or empty, the stop time is used as the start time as
     * well.
     */
    public static final String  PPM_StandBy_Time = "PPMStandyTime";
    /**
     * Each cursor column here is bound to the view at the same index in toViews, so both arrays
     * must keep the same length and order. The pointno column lands on R.id.mandataryflag, an
     * ImageView, which setFlagImage's binder fills with an icon instead of text.
     */
    static String[] fromColumns = new String[]{"checkpoint", "detailsid", "checkstatus","pointno"};
    static int[] toViews = new int[]{R.id.checkpointlist, R.id.detailsid, R.id.status, R.id.mandataryflag};
    private static String[] status = {"Done", "Not Done", "Partially Done", "Not Accessed","Take Picture","Value","Remarks"};        //  item list
    // For bundle
    private static String KEY_NO = "No";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    /**
     * These keys pair up the writes in onSaveInstanceState with the reads in
     * onRestoreInstanceState. campic, piccountStatus and storeFilenameinPicturecountTable are
     * among them because the camera app may run while this activity is destroyed, and
     * onActivityResult needs them to find and store the photo afterwards.
     */
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String   KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
    Button BtnRemark;
    Menu context_menu;
    /**
     * Set from the ListView's checked-item count each time a row is checked or unchecked in the
     * modal action mode. fundata runs its update loop this many times.
     */
    int checkedCount;
    ImageView imgView_take_photo_compression_source;
    Button check_status_apply_to_all;
    Button bt_img_cancel, bt_clear;
    Spinner spin_checkpoint_status_apply_to_all;
    TextView txt_ppm_checkpoint_count, txt_checkpoint_subtitle_name;
    NumberProgressBar ppm_checkpoint_progress_bar;
    String Num;
    int id;
    String serverreturnid;
    /**
     * Comma-separated detail ids of the rows the user picked, with no trailing comma. The ListView
     * action mode builds it one checked row at a time, and GetListValue rebuilds it from the
     * RecyclerView selection; the save handler of the ListView dialog sends it to
     * updateselectcheckpoint.
     */
    String detailds = "";
    int currentid;
    String str;
    Spinner spin;
    String read;
    ArrayList<String> ids;
    int counts;
    String workorderno = " ";
    String checkpoint = " ";
    String checkstatus = " ";
    String newpointno = " ";
    String remarks = " ";
    String value = " ";
    String ppmid = " ";
    String detailsid = " ";
    String detailstatus = " ";
    String supervisorremarks = " ";
    String supervisorstatus = " ";
    String localityid = " ";
    String checkstatusid = " ";
    String orderkey = " ";
    String updation = " ";
    String ischeckedstatus = " ";
    String[] columns = new String[]{"checkstatusname", "checkstatusid"};
    int[] to = new int[]{android.R.id.text1, android.R.id.text2};
    String checknames = "";
    /**
     * Built while the activity object is constructed, before onCreate, with this activity passed
     * in. The standby menu uses it to upload the PPM standby status when a network is available.
     */
    Common_Class common_class = new Common_Class(this);
    /**
     * TotalCheckList, Firstid and FirstName are filled by GetCheckPointCount and handed to every
     * new PPM_CheckPointListAdapter. TotalCheckList has the form "id1,id2,id3," with a trailing
     * comma.
     */
    String TotalCheckList = "";
    String Firstid = "";
    String FirstName = "";
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();
    String SafetyData = "";
    Button btmenu;
    TextView tagnocheck;
    BaseClass _baseClass;
    SharedPreferences msharedPreferences;
    String camdir;
    String campic;
    String detailids = "";
    ActionMode mActionMode;
    Uri outputfile;
    String datestatus;
    int putcount;
    String getcounts;
    /**
     * Created and opened inside GetCheckPointCount. Every database call after that point in
     * onCreate and in the listeners uses this one instance, so GetCheckPointCount has to run
     * before any of them.
     */
    DBAdapter myDbHelper;
    EditText Remarks1;
    /**
     * Rows shown in the RecyclerView. GetCheckPointDtata clears and refills this list, and the
     * adapter receives the same list object, so changes here show after notifyDataSetChanged.
     */
    ArrayList<PPM_CheckpointDetailList> checkPointLists = new ArrayList();
    ArrayList<PPM_CheckpointDetailList> Checked_checkPointLists = new ArrayList();
    ArrayList<PPM_CheckpointDetailList> Checked_checkPointLists_seprate = new ArrayList();
    /**
     * multi_checkPointLists holds the rows toggled by multi_select during the RecyclerView action
     * mode. newmulti_checkPointLists is a separate copy taken when the user presses add, so later
     * toggles or the new list made in onDestroyActionMode do not change what the dialog works on.
     */
    ArrayList<PPM_CheckpointDetailList> multi_checkPointLists = new ArrayList();
    ArrayList<PPM_CheckpointDetailList> newmulti_checkPointLists = new ArrayList();
    String timestatus;
    String time;
    String sessionstarttime;
    Button done, reject, breaktimepopup, popup, back;
    String locality, checkid;
    String contractid, contractids;
    String No;
    String assetid;
    String tagno;
    String division;
    String userid;
    String username;
    String localityids;
    ListView list;
    int overcount;
    String getva;
    /**
     * Photo_code is the request code passed to the camera intent, and onActivityResult acts only
     * when the result carries the same code.
     */
    int piccount, Photo_code = 100, Photo_code1 = 0;
    String getremarks;
    String getcount;
    String mandatory;
    String nonmandatory;
    String pic;
    /**
     * Set to false when the RecyclerView action mode ends. The other selection state for that mode
     * is mActionMode being non-null, which multi_select checks.
     */
    boolean isMultiSelect = false;
    EditText et_value, et_remark, value1;
    String pointnos = "";
    String check = "1";
    /**
     * Either "SelectALL", "DeSelectALL" or empty. It is copied into every row model and into the
     * adapter so rows can draw their checkbox state after the select-all checkbox changes.
     */
    String CP_SelectStatus = "";
    /**
     * Holds the ids string built in onCreate ("id1,id2,") until SetRecyclerView_RME sets it to
     * "0".
     */
    String Detailids_row = "";     // PPM Details Ids
    String ccmpiccount;
    String storeFilenameinPicturecountTable;
    int count = 0;
    ArrayList<String> statusList = new ArrayList<>();
    CheckBox cb_selectall;
    Button ppm_checkpointdone;
    String date;
    String piccountStatus, ppmpiccount;
    ActionMode actionMode = null;
    List<PPM_CheckpointDetailList> listforselect = new ArrayList<>();
    Button next;
    int configcount;
    private ListView checklist;
    public Context context;
    public Activity activity;
    RecyclerView rc_checkpoints;
    private SwipeRefreshLayout swipeContainer;
    public PPM_CheckPointListAdapter ppm_checkPointListAdapter;
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    /**
     * Number of rows currently checked in the ListView modal action mode. It is reset to 0 when
     * the mode starts and is shown in the title as checked/total.
     */
    private int nr = 0;
    //********************* BEGIN OF ACTION MODE CODE**************************************************
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        // Called when the action mode is created;
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            // Both action-mode callbacks in this class inflate the same allcheck menu, so R.id.add
            // is the only item either of them handles.
            inflater.inflate(R.menu.allcheck, menu);
            context_menu = menu;
            return true;
        }

        // Called each time the action mode is show.
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so it is not redrawn.
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // On add, the current selection is copied into newmulti_checkPointLists and
            // GetListValue turns the copy into a comma-separated id string and opens the status
            // dialog. With an empty selection the string is empty and the dialog still opens.
            switch (item.getItemId()) {
                case R.id.add:
                    newmulti_checkPointLists.clear();
                    if (multi_checkPointLists.size() > 0) {
                        for (int i = 0; i < multi_checkPointLists.size(); i++) {
                            newmulti_checkPointLists.add(multi_checkPointLists.get(i));
                        }
                        ppm_checkPointListAdapter.notifyDataSetChanged();
                    }
                    GetListValue(newmulti_checkPointLists);
                    return true;
            }
            return false;
        }

        // Called when the user exits the action mode
        public void onDestroyActionMode(ActionMode mode) {
            // A new list is created instead of clearing the old one, so newmulti_checkPointLists
            // and any reference the dialog holds stay untouched. refreshAdapter then passes the
            // empty list to the adapter so the selection highlight disappears.
            mActionMode = null;
            isMultiSelect = false;
            multi_checkPointLists = new ArrayList();
            refreshAdapter();
        }
    };

    /**
     * Returns a new ARGB_8888 bitmap the same size as src, with the text drawn in red at size 10
     * from x 8 on baseline y 250, or just above the bottom edge of a shorter bitmap. src itself is
     * not drawn on.
     */
    public static Bitmap GeTmarkNew(Bitmap src, String watermark) {
        Time today = new Time();
        today.setToNow();
        int w = src.getWidth();
        int h = src.getHeight();
        // The output is a new bitmap of the same width and height, so the caller gets a separate
        // image and can store it without changing the camera's bitmap.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Source and destination rectangles are the same size, so the picture is copied one to one
        // with no scaling.
        canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, w, h), paint);
        Typeface tf = Typeface.create("", Typeface.NORMAL);
        paint.setColor(Color.RED);
        paint.setTypeface(tf);
        paint.setTextSize(10);
        // The baseline is at most 250 and otherwise just above the bottom edge. For a
        // 300-pixel-high image, min(250, 300 − descent) is 250. For a 160-pixel-high image the
        // small positive descent at size 10 puts the baseline about 157, so the text stays inside
        // the bitmap.
        canvas.drawText(watermark, 8, Math.min(250, h - paint.descent()), paint);
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Restores the bundle fields before calling super, then builds a new progress dialog because
     * onPause sets pDialog to null. Without the restored campic and piccountStatus,
     * onActivityResult could not find the photo after the activity was recreated while the camera
     * was open.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        No = savedInstanceState.getString(KEY_NO);
        assetid = savedInstanceState.getString(KEY_ASSETID);
        tagno = savedInstanceState.getString(KEY_TAGNO);
        division = savedInstanceState.getString(KEY_DIVISION);
        userid = savedInstanceState.getString(KEY_USERID);
        username = savedInstanceState.getString(KEY_USERNAME);
        campic = savedInstanceState.getString(KEY_CAMPIC);
        piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
        storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
        super.onRestoreInstanceState(savedInstanceState);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the intent values and the pending camera file name and status so
        // onRestoreInstanceState can put them back if Android destroys the activity, for example
        // while the camera app is in front.
        savedInstanceState.putString(KEY_NO, No);
        savedInstanceState.putString(KEY_ASSETID, assetid);
        savedInstanceState.putString(KEY_TAGNO, tagno);
        savedInstanceState.putString(KEY_DIVISION, division);
        savedInstanceState.putString(KEY_USERID, userid);
        savedInstanceState.putString(KEY_USERNAME, username);
        savedInstanceState.putString(KEY_CAMPIC, campic);
        savedInstanceState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
        savedInstanceState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed here. The field is then set to null, which is why dismissDialog checks for
        // null and why later code creates a new dialog before showing one.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        super.onPause();
    }

    /**
     * Sets up the screen for one PPM work order. Order matters: GetCheckPointCount creates
     * myDbHelper, ppmid is set from No, and only then are the cursor-backed list, the RecyclerView
     * data and all click handlers wired.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpoint);
        context = this;
        activity = this;
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The launching screen must pass the extras ID, ASSETID, TAGNO, DIVISION, USERID and
        // USERNAME. ID becomes No, the work order number used in every query here.
        Bundle bundle = getIntent().getExtras();
        No = bundle.getString("ID");
        assetid = bundle.getString("ASSETID");
        tagno = bundle.getString("TAGNO");
        division = bundle.getString("DIVISION");
        userid = bundle.getString("USERID");
        username = bundle.getString("USERNAME");
        // Supplies the directory paths for new pictures, through getPath("ONLINE") or
        // getPath("OFFLINE"), in call_TakePicture.
        _baseClass = new BaseClass();
        checklist = (ListView) findViewById(R.id.checkpoint);
        rc_checkpoints = (RecyclerView) findViewById(R.id.rc_checkpoints);
        done = (Button) findViewById(R.id.btnDone);
        done.setText("Done");
        checklist.setBackgroundColor(Color.WHITE);
        reject = (Button) findViewById(R.id.btnReject);
        tagnocheck = (TextView) findViewById(R.id.tagnocheck);
        // breaktimepopup and btmenu both hold the same view, R.id.bt_next.
        breaktimepopup = (Button) findViewById(R.id.bt_next);
        btmenu = (Button) findViewById(R.id.bt_next);
        back = (Button) findViewById(R.id.bt_back_LocalityWithCount);
        txt_ppm_checkpoint_count = (TextView) findViewById(R.id.txt_ppm_checkpoint_count);
        txt_checkpoint_subtitle_name = (TextView) findViewById(R.id.txt_checkpoint_subtitle_name);
        // The stepper shows this screen as step 5 of the work order flow. It is disabled so the
        // user cannot jump between steps by touching it.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepper_ppmcheckpoint);
        stepBarView.setAllowTouchStepTo(5);
        stepBarView.setReachedStep(5);
        stepBarView.setEnabled(false);
        // Scrolls the stepper container so the current step comes into view after layout.
        AutoSmoothScroll();
        // Must stay before the first use of myDbHelper below, because this call creates and opens
        // the database helper. It runs before ppmid is set, so it queries by No.
        GetCheckPointCount();
        cb_selectall = (CheckBox) findViewById(R.id.cb_selectall);
        ppm_checkpointdone = (Button) findViewById(R.id.ppm_checkpointdone);
        // Goes back to the picture step with the same work order data and finishes this screen,
        // since the system back key is disabled in onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PPM_CheckpointActivity.this, PPMAttendPicture.class);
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
        // *********************Start Option to select all List items******************************************
        cb_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all is kept in the database: every ppmdetails row of this work order gets
                // ischeckedstatus 1 or 0. The list is then reloaded with CP_SelectStatus so every
                // row draws the matching checkbox state. UpdateCheckPointStatus unchecks this box,
                // which runs the DeSelectALL branch.
                if (cb_selectall.isChecked()) {
                    Log.i("CheckAll", ppmid);
                    myDbHelper.UPDATE_CheckedStatus(ppmid, "PPM", "1");
                    // This count goes only to the log. It shows how many rows the update marked.
                    int selectedcheckpoints = myDbHelper.commonCount("select * from ppmdetails where ischeckedstatus =  '1' and  ppmid = '" + ppmid + "'");
                    Log.i("CheckAll", String.valueOf(selectedcheckpoints));
                    CP_SelectStatus = "SelectALL";
                    GetCheckPointDtata();
                } else {
                    Log.i("CheckAll_uncheck", ppmid);
                    myDbHelper.UPDATE_CheckedStatus(ppmid, "PPM", "0");
                    CP_SelectStatus = "DeSelectALL";
                    GetCheckPointDtata();
                }
            }
        });

        // *********************Start Option to Update Done btn check********************************************************
        ppm_checkpointdone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With select-all on, the button first checks for rows of this work order with an
                // empty remark or value. If there are any, and a mandatory row (pointno '1') still
                // has checkstatusid '4', it opens the apply-to-all dialog instead of leaving. In
                // every other case MoveToNextClass runs and makes its own mandatory check.
                if (cb_selectall.isChecked()) {
                    int count = myDbHelper.commonCount("select * from ppmdetails where ppmid = '" + ppmid + "'  and (remarks ='' or value = '')");
                    Log.i("Mandatorycount", String.valueOf(count));
                    if (count > 0) {
                        // For example, with one row missing a value and one mandatory row still at
                        // status id 4, this count is 1 and the dialog opens. If the missing value
                        // is only on optional rows, the count is 0 and the screen moves on.
                        int pm_checkpoint_remarks_notdone = myDbHelper.commonCount("select * from ppmdetails where ppmid = '" + ppmid + "'  and (checkstatusid= '4' and pointno='1')");
                        if (pm_checkpoint_remarks_notdone > 0) {
                            UpdateSelectedCheckpoints();
                        } else {
                            MoveToNextClass();
                        }
                    } else {
                        MoveToNextClass();
                    }
                } else {
                    MoveToNextClass();
                }
            }
        });
        // The ImageView is kept invisible, not gone. onActivityResult uses it as a holder for the
        // watermarked bitmap, then reads the bitmap back to compress it.
        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
        imgView_take_photo_compression_source.setVisibility(View.INVISIBLE);
        done.setVisibility(View.INVISIBLE);
        reject.setVisibility(View.INVISIBLE);
        final PopupMenu popupmenu = new PopupMenu(this, btmenu);
        popupmenu.inflate(R.menu.popupcheckpoint);
        tagnocheck.setText(tagno);
        // Opening again is harmless here, because GetCheckPointCount has already opened the
        // helper. Other handlers in this class also call open before they query.
        myDbHelper.open();
        PPM_CheckPoints_Count();
        // ppmid starts as the work order number from the intent. GetCheckPointDtata later sets it
        // from the ppmid column of each row it reads, so afterwards it holds the value from the
        // last row.
        ppmid = No;
        // This cursor stays attached to the ListView adapter for the life of the screen, so it is
        // not closed here.
        final Cursor cursor = myDbHelper.getcheckpoint(ppmid);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.activity_checkpointlist, cursor, fromColumns, toViews);
        // The view binder must be installed before setAdapter, so the very first rows already show
        // the pointno icons instead of the raw number.
        setFlagImage(adapter);
        checklist.setAdapter(adapter);
        // In this mode a long press starts a contextual action mode, and the listener below
        // receives every check and uncheck.
        checklist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        // Fills checkPointLists from the database and builds the RecyclerView adapter.
        GetCheckPointDtata();
        //  ********************** BEGIN OF ACTION MODE CODE**************************************************
        checklist.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            // The title shows checked/total. For example, checking rows with detail ids 12 and 15
            // in a list of 9 gives nr 2, the title "2/9" and detailds "12,15".
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position,
                                                  long id, boolean checked) {
                // Capture total checked items
                checkedCount = checklist.getCheckedItemCount();
                Cursor checkedRow = (Cursor) checklist.getItemAtPosition(position);
                TextView tv_point_title = (TextView) findViewById(R.id.checkpointlist);
                String detailsids = checkedRow.getString(checkedRow.getColumnIndex("detailsid"));
                String point_title = tv_point_title.getText().toString();
                if (checked == true) {

                    nr++;
                    // detailds is cleared when the mode starts; each checked row adds its id once.
                    if (detailds.isEmpty()) {
                        detailds = detailsids;
                    } else {
                        detailds = detailds + "," + detailsids;
                    }

                } else {
                    nr--;
                }

                mode.setTitle(nr + "/" + checklist.getAdapter().getCount());
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Each new action mode starts with a count of zero and an empty id string, so ids
                // from an earlier selection do not carry over.
                nr = 0;
                detailds = "";
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.allcheck, menu);
                return true;

            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                // Opens the status dialog for the ids collected in detailds. The same dialog setup
                // appears in ShowRemarkAlert for the RecyclerView selection.
                if (item.getItemId() == R.id.add) {
                    nr = 1;
                    final Dialog dopen = new Dialog(PPM_CheckpointActivity.this);
                    dopen.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dopen.setContentView(R.layout.customisecheckpoint);
                    dopen.show();
                    final TextView cpname = (TextView) dopen.findViewById(R.id.detailsid);
                    Button checksave = (Button) dopen.findViewById(R.id.checksave);
                    Button checkclear = (Button) dopen.findViewById(R.id.checkclear);
                    value1 = (EditText) dopen.findViewById(R.id.val);
                    Remarks1 = (EditText) dopen.findViewById(R.id.disremarks);
                    spin = (Spinner) dopen.findViewById(R.id.spn);
                    // detailids holds every detail id of the work order with a trailing comma. For
                    // example "12,15," splits into ["12","15"], because String.split drops
                    // trailing empty strings.
                    ids = new ArrayList<String>(Arrays.asList(detailids.split(",")));
                    currentid = ids.indexOf(cpname);
                    // get the check statuses from database
                    myDbHelper.open();
                    // The spinner lists the check statuses from the database. startManagingCursor
                    // ties this cursor to the activity lifecycle, so it is not closed by hand.
                    final Cursor cursor = myDbHelper.statused();
                    startManagingCursor(cursor);

                    final SimpleCursorAdapter contract = new SimpleCursorAdapter(PPM_CheckpointActivity.this,
                            android.R.layout.simple_spinner_item, cursor, columns, to);
                    contract
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin.setAdapter(contract);
                    // for list into the Arraylist
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                        statusList.add(cursor.getString(cursor
                                .getColumnIndex("checkstatusname")));
                    }
                    checksave.setText("save");
                    checkclear.setText("clear");
                    // Saves the value and remark typed in the dialog for every id in detailds,
                    // using the status name and id that the spinner listener last stored in
                    // checknames and checkid. Errors are logged and the dialog closes either way.
                    checksave.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            myDbHelper.open();
                            try {

                                // Single quotes are removed from both inputs. For example "don't"
                                // is stored as "dont".
                                String getvaluce = value1.getText().toString();
                                String getremarks = Remarks1.getText().toString();
                                String getva = getvaluce.replaceAll("'", "");
                                String getre = getremarks.replaceAll("'", "");
                                String checkdetails = detailds.toString();
                                myDbHelper
                                        .updateselectcheckpoint(checkdetails, getre, getva,
                                                checknames, checkid);
                            } catch (Exception e) {
                                Log.i("Error", e.toString());
                            }
                            dopen.dismiss();

                        }

                    });
                    checkclear.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            Remarks1.setText("");
                            value1.setText("");

                        }

                    });
                    // Android calls onItemSelected once for the first entry after the spinner is
                    // laid out, so checknames and checkid already hold the first status before the
                    // user changes anything.
                    spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            final Cursor c = (Cursor) contract.getItem(position);
                            checknames = (c.getString(c.getColumnIndex("checkstatusname")));
                            // The status id is looked up by name. If more than one row shares the
                            // name, the loop leaves the id of the last one.
                            Cursor cd = myDbHelper.checkstatusid(checknames);
                            if (cd.moveToFirst()) {
                                do {
                                    checkid = (cd.getString(cd.getColumnIndex("checkstatusid")));
                                } while (cd.moveToNext());
                            }
                            cd.close();
                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }

                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

        });

        // Builds detailids as "id1,id2,...," with a trailing comma. Detail views opened from here
        // receive it as IDS, so they get the full list of checkpoints in this work order. A
        // failure part way leaves the string built up to that row.
        try {
            Cursor cursor1 = myDbHelper.getDetailsid(ppmid);
            ArrayList<String> list = new ArrayList<String>();
            for (cursor1.moveToFirst(); !cursor1.isAfterLast(); cursor1.moveToNext()) {
                String read = cursor1.getString(cursor1.getColumnIndex("detailsid"));
                // Detailids_row copies the string after each row, so when the loop ends it equals
                // detailids.
                detailids = detailids + read + ",";
                Detailids_row = detailids;
            }
        } catch (Exception e) {

        }

        // locality ends up as the count column of the last row returned.
        Cursor cd2 = myDbHelper.Commonlocalityid();
        if (cd2.moveToFirst()) {
            do {
                locality = cd2.getString(cd2.getColumnIndex("count"));
            } while (cd2.moveToNext());
        }

        // This runs after GetCheckPointDtata has set localityid from the checkpoint rows, so the
        // value from this query is the one the break-mode handlers record.
        Cursor cup = myDbHelper.localityid();
        if (cup.moveToFirst()) {
            do {
                localityid = cup.getString(cup.getColumnIndex("localityid"));
            } while (cup.moveToNext());
        }
        // Makes sure the public Pictures/PPMPictures folder exists. mkdirs returns false when the
        // folder is already there, and that result is ignored.
        File destfile = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES) + "/PPMPictures/");
        destfile.mkdirs();
        pDialog = new ProgressDialog(PPM_CheckpointActivity.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        checklist
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Opens the detail screen of the tapped checkpoint and finishes this one. The
                    // work order stage is recorded as 5 first, so its navigation state points to
                    // the checkpoint step.
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                        TextView tv_detailsid = (TextView) view.findViewById(R.id.detailsid);
                        TextView tv_point_title = (TextView) view.findViewById(R.id.checkpointlist);
                        String checkpointid = tv_detailsid.getText().toString();
                        String point_title = tv_point_title.getText().toString();
                        // The stage name and number are stored against this work order with type
                        // "PPM". MoveToNextClass later writes stage 6 under the same name.
                        myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "NEXT_BTN_CLICK", "5");
                        Log.i("CheckPointID_list", checkpointid + point_title);
                        Intent intent = new Intent(PPM_CheckpointActivity.this, PPM_CPointDetailview.class);
                        intent.putExtra("ID", No);
                        intent.putExtra("DETAILSID", checkpointid);
                        intent.putExtra("CHECKPOINT", point_title);
                        intent.putExtra("IDS", detailids);
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("ASSET", "1");
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        startActivity(intent);
                        finish();
                        Log.i("Intent_Details_class", "class");
                    }
                });
        // The Done button is hidden in onCreate. When pressed, it opens SignatureActivity with
        // StaffType "1" and finishes this screen.
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(PPM_CheckpointActivity.this, SignatureActivity.class);
                    intent.putExtra("ID", No);
                    intent.putExtra("StaffType", "1");
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);

                } catch (Exception e) {
                }

            }
        });

        // The Reject button is also hidden in onCreate. Its dialog puts the work order in standby
        // locally and returns to TesttabActivity.
        reject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog d = new Dialog(PPM_CheckpointActivity.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.customdialog);
                TextView titles = (TextView) d.findViewById(R.id.tv_confirmation);
                titles.setTextSize(18);
                titles.setTextColor(getResources().getColor(R.color.white));
                titles.setText("Standby");
                d.getWindow().getAttributes().windowAnimations = R.style.Animation;
                TextView contents = (TextView) d.findViewById(R.id.title);
                contents.setTextColor(getResources().getColor(R.color.counter_text_bg));
                contents.setText("Do you want to put this work order in Standby?");
                d.getWindow().getAttributes().windowAnimations = R.style.Animation;
                d.show();
                Button ok = (Button) d.findViewById(R.id.dialogButtonOK);
                Button cancel = (Button) d.findViewById(R.id.dialogButtonCancel);
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both helper calls run before the screen changes, so the standby status
                        // is stored locally before this activity finishes.
                        myDbHelper.getstatus(ppmid);
                        myDbHelper.Standbystatus(ppmid);
                        Intent intent = new Intent(PPM_CheckpointActivity.this, TesttabActivity.class);
                        intent.putExtra("ID", No);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.cancel();

                    }
                });

            }
        });

        // This popup offers five break modes: prayer, walk, travel, tea and lunch. Each records
        // the start of the break and opens BreakTimeActivity, while this activity stays open
        // underneath.
        final PopupMenu popupmainmenu = new PopupMenu(this, breaktimepopup);
        popupmainmenu.inflate(R.menu.mainmenupopup);
        breaktimepopup.setOnClickListener(new View.OnClickListener() {
            @TargetApi(11)
            @Override
            public void onClick(View v) {
                //show popupmenu
                popupmainmenu.show();
            }
        });

        popupmainmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every case builds its own confirmation dialog from the mainmenuprayertime
                // layout. Only the title text and the status string passed on differ between
                // cases.
                switch (item.getItemId()) {
                    case R.id.prayertime:
                        final Dialog prayer = new Dialog(PPM_CheckpointActivity.this);
                        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        prayer.setContentView(R.layout.mainmenuprayertime);
                        TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);
                        prayertitle.setTextSize(20);
                        prayertitle.setTextColor(Color.BLACK);
                        prayertitle.setText("Do you want to put in Prayer Mode?");
                        prayer.show();
                        Button prayeryes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
                        Button prayerno = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
                        prayeryes.setText("Yes");
                        prayerno.setText("No");
                        prayeryes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // One instant is formatted three ways: time as "yyyy-MM-dd
                                // HH:mm:ss" for employeestatus and the STARTTIME extra, timestatus
                                // as "HH:mm:ss", and datestatus as "dd-MM-yyyy" for the daily
                                // status row. The fields keep the values after the dialog closes.
                                Calendar prayercal = Calendar.getInstance();
                                SimpleDateFormat prayerdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat prayertime = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat prayerdate = new SimpleDateFormat("dd-MM-yyyy");
                                time = prayerdf.format(prayercal.getTime());
                                timestatus = prayertime.format(prayercal.getTime());
                                datestatus = prayerdate.format(prayercal.getTime());
                                myDbHelper.employeestatus(userid, "Prayer", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Prayer", timestatus, localityid, datestatus);
                                Intent intent = new Intent(PPM_CheckpointActivity.this, BreakTimeActivity.class);
                                intent.putExtra("USERID", userid);
                                intent.putExtra("STATUS", "Prayer");
                                intent.putExtra("STARTTIME", time);
                                intent.putExtra("STATUSSTARTTIME", timestatus);
                                intent.putExtra("LOCALITYID", localityid);
                                startActivity(intent);
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                prayer.dismiss();

                            }
                        });
                        prayerno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                prayer.cancel();

                            }
                        });
                        break;

                    case R.id.walkingtime:
                        final Dialog walking = new Dialog(PPM_CheckpointActivity.this);
                        walking.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        walking.setContentView(R.layout.mainmenuprayertime);
                        TextView walktitle = (TextView) walking.findViewById(R.id.prayertitle);
                        walktitle.setTextSize(20);
                        walktitle.setTextColor(Color.BLACK);
                        walktitle.setText("Do you want to put in Walking Mode?");
                        walking.show();
                        Button walkingyes = (Button) walking.findViewById(R.id.mainmenuprayer_yes);
                        Button walkingno = (Button) walking.findViewById(R.id.mainmenuprayer_no);
                        walkingyes.setText("Yes");
                        walkingno.setText("No");
                        walkingyes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same steps as the prayer case with the status "Walk". The three
                                // time formats come from one Calendar instance, so they describe
                                // the same instant.
                                Calendar walkcal = Calendar.getInstance();
                                SimpleDateFormat walkdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat walktime = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat walkdate = new SimpleDateFormat("dd-MM-yyyy");
                                time = walkdf.format(walkcal.getTime());
                                timestatus = walktime.format(walkcal.getTime());
                                datestatus = walkdate.format(walkcal.getTime());
                                myDbHelper.employeestatus(userid, "Walk", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Walk", timestatus, localityid, datestatus);
                                Intent intent = new Intent(PPM_CheckpointActivity.this, BreakTimeActivity.class);
                                intent.putExtra("USERID", userid);
                                intent.putExtra("STATUS", "Walk");
                                intent.putExtra("STARTTIME", time);
                                intent.putExtra("STATUSSTARTTIME", timestatus);
                                intent.putExtra("LOCALITYID", localityid);
                                startActivity(intent);
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                walking.dismiss();

                            }
                        });
                        walkingno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                walking.cancel();

                            }
                        });
                        break;

                    case R.id.traveltime:
                        final Dialog travel = new Dialog(PPM_CheckpointActivity.this);
                        travel.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        travel.setContentView(R.layout.mainmenuprayertime);
                        TextView traveltitle = (TextView) travel.findViewById(R.id.prayertitle);
                        traveltitle.setTextSize(20);
                        traveltitle.setTextColor(Color.BLACK);
                        traveltitle.setText("Do you want to put in Travel Mode?");
                        travel.show();
                        Button travelyes = (Button) travel.findViewById(R.id.mainmenuprayer_yes);
                        Button travelno = (Button) travel.findViewById(R.id.mainmenuprayer_no);
                        travelyes.setText("Yes");
                        travelno.setText("No");
                        travelyes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same steps as the prayer case with the status "Travel".
                                Calendar travelcal = Calendar.getInstance();
                                SimpleDateFormat traveldf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat traveltime = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat traveldate = new SimpleDateFormat("dd-MM-yyyy");
                                time = traveldf.format(travelcal.getTime());
                                timestatus = traveltime.format(travelcal.getTime());
                                datestatus = traveldate.format(travelcal.getTime());
                                myDbHelper.employeestatus(userid, "Travel", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Travel", timestatus, localityid, datestatus);
                                Intent intent = new Intent(PPM_CheckpointActivity.this, BreakTimeActivity.class);
                                intent.putExtra("USERID", userid);
                                intent.putExtra("STATUS", "Travel");
                                intent.putExtra("STARTTIME", time);
                                intent.putExtra("STATUSSTARTTIME", timestatus);
                                intent.putExtra("LOCALITYID", localityid);
                                startActivity(intent);
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                travel.dismiss();

                            }
                        });
                        travelno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                travel.cancel();

                            }
                        });
                        break;

                    case R.id.teatime:
                        final Dialog Tea = new Dialog(PPM_CheckpointActivity.this);
                        Tea.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Tea.setContentView(R.layout.mainmenuprayertime);
                        TextView teatitle = (TextView) Tea.findViewById(R.id.prayertitle);
                        teatitle.setTextSize(20);
                        teatitle.setTextColor(Color.BLACK);
                        teatitle.setText("Do you want to put in Tea Time  Mode?");
                        Tea.show();
                        Button teayes = (Button) Tea.findViewById(R.id.mainmenuprayer_yes);
                        Button teano = (Button) Tea.findViewById(R.id.mainmenuprayer_no);
                        teayes.setText("Yes");
                        teano.setText("No");
                        teayes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same steps as the prayer case with the status "Tea".
                                Calendar teacal = Calendar.getInstance();
                                SimpleDateFormat teadf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat teatime = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat teadate = new SimpleDateFormat("dd-MM-yyyy");
                                time = teadf.format(teacal.getTime());
                                timestatus = teatime.format(teacal.getTime());
                                datestatus = teadate.format(teacal.getTime());
                                myDbHelper.employeestatus(userid, "Tea", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Tea", timestatus, localityid, datestatus);
                                Intent intent = new Intent(PPM_CheckpointActivity.this, BreakTimeActivity.class);
                                intent.putExtra("USERID", userid);
                                intent.putExtra("STATUS", "Tea");
                                intent.putExtra("STARTTIME", time);
                                intent.putExtra("STATUSSTARTTIME", timestatus);
                                intent.putExtra("LOCALITYID", localityid);
                                startActivity(intent);
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                Tea.dismiss();

                            }
                        });
                        teano.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tea.cancel();

                            }
                        });
                        break;

                    case R.id.Lunchtime:
                        final Dialog lunch = new Dialog(PPM_CheckpointActivity.this);
                        lunch.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        lunch.setContentView(R.layout.mainmenuprayertime);
                        TextView luncchtitle = (TextView) lunch.findViewById(R.id.prayertitle);
                        luncchtitle.setTextSize(20);
                        luncchtitle.setTextColor(Color.BLACK);
                        luncchtitle.setText("Do you want to put in Lunch Time  Mode?");
                        lunch.show();
                        Button lunchyes = (Button) lunch.findViewById(R.id.mainmenuprayer_yes);
                        Button lunchno = (Button) lunch.findViewById(R.id.mainmenuprayer_no);
                        lunchyes.setText("Yes");
                        lunchno.setText("No");
                        lunchyes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same steps as the prayer case with the status "Lunch".
                                Calendar luncchcal = Calendar.getInstance();
                                SimpleDateFormat luncchdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat luncchtime = new SimpleDateFormat("HH:mm:ss");
                                SimpleDateFormat luncchdate = new SimpleDateFormat("dd-MM-yyyy");
                                time = luncchdf.format(luncchcal.getTime());
                                timestatus = luncchtime.format(luncchcal.getTime());
                                datestatus = luncchdate.format(luncchcal.getTime());
                                myDbHelper.employeestatus(userid, "Lunch", time, localityid);
                                myDbHelper.EmployeeTodayStatusStartTime(userid, "Lunch", timestatus, localityid, datestatus);
                                Intent intent = new Intent(PPM_CheckpointActivity.this, BreakTimeActivity.class);
                                intent.putExtra("USERID", userid);
                                intent.putExtra("STATUS", "Lunch");
                                intent.putExtra("STARTTIME", time);
                                intent.putExtra("STATUSSTARTTIME", timestatus);
                                intent.putExtra("LOCALITYID", localityid);
                                startActivity(intent);
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                lunch.dismiss();

                            }
                        });
                        lunchno.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lunch.cancel();

                            }
                        });
                        break;

                }
                return true;
            }
        });

        btmenu.setOnClickListener(new View.OnClickListener() {
            @TargetApi(11)
            @Override
            public void onClick(View v) {
                //show popupmenu
                popupmenu.show();
            }
        });

        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // Shows the tools and equipment of this work order in a dialog that only the
                    // close icon can dismiss, because setCancelable(false) blocks back and outside
                    // taps.
                    case R.id.ppmtools_equip:
                        if (true) {
                            String[] tools_equip_header = new String[]{"ToolsName", "ToolsQty"};
                            final Dialog dialog = new Dialog(PPM_CheckpointActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.activity_ppm_tools_and_equipments);
                            TextView headline_of_ppm_tools = (TextView) dialog.findViewById(R.id.dialog_headline_of_ppmtools);
                            headline_of_ppm_tools.setText(R.string.display_tools_equip);
                            ListView list_of_ppm_tools = (ListView) dialog.findViewById(R.id.List_of_ppmtools);
                            ImageView close_btn_of_ppm_tools = (ImageView) dialog.findViewById(R.id.btn_dialog_close_of_ppmtools);
                            close_btn_of_ppm_tools.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The cursor must contain the columns ToolsName and ToolsQty, which
                            // map to the name and quantity views of each list item.
                            Cursor tools_cursor = myDbHelper.PPMTools_data_bind_into_Listview(No);
                            list_of_ppm_tools.setAdapter(new SimpleCursorAdapter(PPM_CheckpointActivity.this,
                                    R.layout.activity_ppm_tools_equip_list_view_item, tools_cursor, tools_equip_header,
                                    new int[]{R.id.ppmtools_adapter_name, R.id.ppmtools_adapter_qty}));
                            dialog.show();
                        }
                        break;
                    // After confirmation the work order gets the defect status, and the primary
                    // user is also recorded as a secondary user before signature capture.
                    case R.id.defect:
                        final Dialog defect = new Dialog(PPM_CheckpointActivity.this);
                        defect.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        defect.setContentView(R.layout.defectdialog);
                        TextView defecttitle = (TextView) defect.findViewById(R.id.tv_confirmation);
                        defecttitle.setText("Defect");
                        TextView content = (TextView) defect.findViewById(R.id.defecttitle);
                        content.setText("Do you want to continue with Defect Status?");
                        defect.show();
                        Button defect_yes = (Button) defect.findViewById(R.id.defectdialogButtonOK);
                        Button defect_no = (Button) defect.findViewById(R.id.defectButtonCancel);
                        defect_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Manage data in Online
                                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                // isConnected is used here, which is stricter than the
                                // isConnectedOrConnecting check in CheckInternet. A network that
                                // is still connecting counts as offline in this handler.
                                NetworkInfo networkInfo = null;
                                if (connMgr != null) {
                                    networkInfo = connMgr.getActiveNetworkInfo();
                                }
                                // Both branches make the same database updates and open
                                // SignatureActivity_II. Only the extras differ: online sends
                                // SIGNSAVE "ppm" with OFFLINE "ONLINEDEFECT", and offline sends
                                // "OFFLINEPPMSIGN" with "OFFLINEDEFECT".
                                if (networkInfo != null && networkInfo.isConnected()) {
                                    myDbHelper.defectstatus(ppmid);
                                    myDbHelper.insertprimaryuserintosecondary(userid, username, No);
                                    Intent intent = new Intent(PPM_CheckpointActivity.this, SignatureActivity_II.class);
                                    intent.putExtra("ID", No);
                                    intent.putExtra("StaffType", "defect");
                                    intent.putExtra("TAGNO", tagno);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    intent.putExtra("SIGNSAVE", "ppm");
                                    intent.putExtra("OFFLINE", "ONLINEDEFECT");
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                } else {
                                    // MANAGING DATA IN LOCAL STORE
                                    myDbHelper.defectstatus(ppmid);
                                    myDbHelper.insertprimaryuserintosecondary(userid, username, No);
                                    Intent intent = new Intent(PPM_CheckpointActivity.this, SignatureActivity_II.class);
                                    intent.putExtra("ID", No);
                                    intent.putExtra("StaffType", "defect");
                                    intent.putExtra("TAGNO", tagno);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    intent.putExtra("SIGNSAVE", "OFFLINEPPMSIGN");
                                    intent.putExtra("OFFLINE", "OFFLINEDEFECT");
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                }

                            }
                        });

                        defect_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                defect.cancel();

                            }
                        });
                        break;

                    // Opens the apply-to-all dialog, which changes every row whose ischeckedstatus
                    // is '1'.
                    case R.id.cpoint_update:
                        UpdateSelectedCheckpoints();
                        break;

                    // Loads the safety instructions from the server and shows them in a dialog.
                    case R.id.menu_safety_instructions:
                        ShowSafetyDetails();
                        break;

                    case R.id.ChangephotoMenu:
                        try {
                            // A photo can only be changed if at least one PictureCount row of type
                            // 'PPM' exists for this work order. Otherwise the user is asked to
                            // take the first photo.
                            String countquery = "SELECT * from PictureCount where Type='PPM' and  Ids='" + No + "'";
                            int count = myDbHelper.commonCount(countquery); // commonCount()   this function will return count
                            if (count > 0) {
                                Intent intent = new Intent(PPM_CheckpointActivity.this, PM_ChangePhoto.class);
                                intent.putExtra("PPMID", No);
                                startActivity(intent);
                            } else {
                                final Dialog d = new Dialog(PPM_CheckpointActivity.this);
                                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                d.setContentView(R.layout.customcheckpoint);
                                TextView titles = (TextView) d.findViewById(R.id.tv_confirmation);
                                titles.setTextSize(18);
                                titles.setTextColor(getResources().getColor(R.color.white));
                                titles.setText(" Take Photo ");
                                TextView contents = (TextView) d.findViewById(R.id.titleofback);
                                contents.setTextSize(18);
                                contents.setTextColor(getResources().getColor(R.color.textView_bg));
                                contents.setText("No Picture Available !!! Take Photo");
                                Window windows = d.getWindow();
                                if (windows != null) {
                                    WindowManager.LayoutParams wlp = windows.getAttributes();
                                    wlp.windowAnimations = R.style.DialogAnimation;
                                }
                                d.show();

                                Button ok = (Button) d.findViewById(R.id.checkyes);
                                Button cancel = (Button) d.findViewById(R.id.checkno);
                                ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                        call_TakePicture();
                                    }
                                });
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.cancel();

                                    }
                                });
                            }

                        } catch (Exception e) {
                        }
                        break;

                    // FORBACK "2" is passed on to Assetdetails, and this screen finishes.
                    case R.id.assetdetailsup:

                        Intent intent = new Intent(PPM_CheckpointActivity.this, Assetdetails.class);
                        intent.putExtra("ASSETID", assetid);
                        intent.putExtra("ID", No);
                        intent.putExtra("FORBACK", "2");
                        intent.putExtra("TAGNO", tagno);
                        intent.putExtra("DIVISION", division);
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", username);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                        break;

                    // Needs a network and at least one material row for this work order before it
                    // opens PPMMaterialActivity. Otherwise it only shows a toast.
                    case R.id.ppmmaterialcode:
                        try {
                            if ((CheckInternet())) {
                                // The cursor is used only for its row count.
                                Cursor csrmaterial = myDbHelper.ppmmaterialview(ppmid);
                                if (csrmaterial.getCount() > 0) {
                                    Intent intents = new Intent(PPM_CheckpointActivity.this, PPMMaterialActivity.class);
                                    intents.putExtra("ID", ppmid);
                                    intents.putExtra("TAGNO", tagno);
                                    intents.putExtra("DIVISION", division);
                                    intents.putExtra("USERID", userid);
                                    intents.putExtra("USERNAME", username);
                                    intents.putExtra("ASSETID", assetid);
                                    startActivity(intents);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                } else {
                                    Toast.makeText(PPM_CheckpointActivity.this, "No Material for this WorkOrder", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Please enable internet connection", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }
                        break;

                    // With a network, CheckMaterialReqest asks for confirmation before opening the
                    // material request screen.
                    case R.id.ppmmaterialrequest:
                        try {
                            if ((CheckInternet())) {
                                CheckMaterialReqest();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enable internet connection", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }
                        break;

                    // Puts the work order in standby. The start time comes from preferences and
                    // the stop time is now; online the pair is uploaded through Common_Class,
                    // offline it is stored in local tables and the user returns to
                    // TesttabActivity.
                    case R.id.standbyMenuup:

                        final Dialog d = new Dialog(PPM_CheckpointActivity.this);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.setContentView(R.layout.customdialog);
                        TextView titles = (TextView) d.findViewById(R.id.tv_confirmation);
                        titles.setTextColor(getResources().getColor(R.color.white));
                        titles.setText("Standby");
                        TextView contents = (TextView) d.findViewById(R.id.title);
                        contents.setTextColor(getResources().getColor(R.color.counter_text_bg));
                        contents.setText(R.string.standby_initimation);
                        d.show();
                        final Button ok = (Button) d.findViewById(R.id.dialogButtonOK);
                        Button cancel = (Button) d.findViewById(R.id.dialogButtonCancel);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo networkInfo = null;
                                if (connMgr != null) {
                                    networkInfo = connMgr.getActiveNetworkInfo();
                                }
                                if (networkInfo != null && networkInfo.isConnected()) {

                                }
                                // Offline, this stop time is written to both standby tables.
                                // Online it goes to the upload as the end time.
                                Calendar Stopcal = Calendar.getInstance();
                                SimpleDateFormat stopdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final String stoptimes = stopdf.format(Stopcal.getTime());
                                // If no start was stored under PPMStandyTime, the start is set to
                                // the stop time, so the standby then spans zero seconds.
                                String PPMStandyTime = msharedPreferences.getString(PPM_StandBy_Time, "");
                                if (PPMStandyTime.isEmpty()) {
                                    PPMStandyTime = stoptimes;
                                }
                                // Online, only the dialog closes here. The upload call receives
                                // the module "PPM", the work order, both times and the user and
                                // division.
                                if (CheckInternet()) {
                                    d.cancel();
                                    common_class.UploadStandbyStatus_PPM("PPM", ppmid, PPMStandyTime, stoptimes, userid, username, division);
                                } else {
                                    // The standby row number is the current row count plus one.
                                    // For example, with 4 rows in standbystatus the new row gets
                                    // "5".
                                    d.cancel();
                                    myDbHelper.getstatus_new(ppmid);
                                    Calendar stopcal = Calendar.getInstance();
                                    SimpleDateFormat stopFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    time = stopFormat.format(stopcal.getTime());
                                    // counts is a field, so the last computed row count stays in
                                    // it after this handler returns.
                                    counts = myDbHelper.commonCount("select * from standbystatus");
                                    int finalcount = counts + 1;
                                    String countval = String.valueOf(finalcount);
                                    myDbHelper.insertstandbystatus(ppmid, stoptimes, countval);
                                    myDbHelper.InsertPPMStandbyCount(userid, "PPM", ppmid, PPMStandyTime, stoptimes);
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

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.cancel();

                            }
                        });
                        break;

                    // Finishing from the menu requires pictures first, then checkpoint rows, then
                    // the mandatory check. Each gate that fails shows a toast and leaves the user
                    // on this screen.
                    case R.id.doneMenuup:
                        try {
                            final String countquery1 = "SELECT * from PictureCount where Type='PPM' and  Ids='" + No + "'";
                            int countpic = myDbHelper.commonCount(countquery1); // commonCount()   this function will return count
                            // The picture count decides the path: 0 asks for a picture, 1 asks for
                            // two, 2 to 10 continue, and more than 10 only writes a log line.
                            if (String.valueOf(countpic).equals("0")) {
                                Toast.makeText(getApplicationContext(), "Please take a image ", Toast.LENGTH_SHORT).show();
                            } else if (String.valueOf(countpic).equals("1")) {
                                Toast.makeText(getApplicationContext(), "Please take two images  ", Toast.LENGTH_SHORT).show();

                            } else if (countpic >= 2 && countpic <= 10) {

                                // With no ppmdetails rows for this work order the user is told
                                // checkpoints are needed, and nothing else happens.
                                final String selecttaskcount = "select * from ppmdetails  where ppmid= '" + ppmid + "'";
                                int selectcount = myDbHelper.commonCount(selecttaskcount);
                                if (selectcount > 0) {
                                    // When the helper reports a zero-size picture, the flow still
                                    // goes to SecondaryEmployeeActivity, but it skips the
                                    // mandatory-checkpoint count below.
                                    boolean PhotoFile_error = myDbHelper.check_takenpicture_sizeIsZero(No, "PPM");
                                    if (PhotoFile_error) {
                                        Log.i("Error", "Zero size image ");
                                        Intent intent1 = new Intent(PPM_CheckpointActivity.this, SecondaryEmployeeActivity.class);
                                        intent1.putExtra("ID", No);
                                        intent1.putExtra("TAGNO", tagno);
                                        intent1.putExtra("DIVISION", division);
                                        intent1.putExtra("USERID", userid);
                                        intent1.putExtra("USERNAME", username);
                                        intent1.putExtra("ASSETID", assetid);
                                        startActivity(intent1);
                                        finish();
                                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                    } else {
                                        // This branch means every stored picture has a size, and
                                        // the mandatory checkpoints decide whether the work order
                                        // can move on.
                                        Log.i("OK", "100 size image ");
                                        final Cursor mandatarycursor = myDbHelper.checkpointmandatary(ppmid);
                                        if (mandatarycursor.moveToFirst()) {
                                            do {
                                                mandatory = mandatarycursor.getString(mandatarycursor.getColumnIndex("pointno"));
                                            } while (mandatarycursor.moveToNext());
                                        }
                                        // Only rows with pointno '1' that are still not attended
                                        // count here. With no such rows, the flow moves on to
                                        // SecondaryEmployeeActivity. With one or more, the
                                        // mandatory toast is shown.
                                        int mandatorycount = myDbHelper.commonCount("select * from ppmdetails where ppmid = '" + ppmid + "' and pointno='1' and checkstatusid='4' and checkstatus in ('','NOT ATTENDED')");
                                        int manydatarycount = myDbHelper.commonCount("select * from ppmdetails where ppmid = '" + ppmid + "' and pointno  in ('' , '2') ");
                                        if (mandatorycount == 0) {
                                            Intent intent1 = new Intent(PPM_CheckpointActivity.this, SecondaryEmployeeActivity.class);
                                            intent1.putExtra("ID", No);
                                            intent1.putExtra("TAGNO", tagno);
                                            intent1.putExtra("DIVISION", division);
                                            intent1.putExtra("USERID", userid);
                                            intent1.putExtra("USERNAME", username);
                                            intent1.putExtra("ASSETID", assetid);
                                            startActivity(intent1);
                                            finish();
                                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                        } else if (mandatorycount > 0) {
                                            Toast.makeText(PPM_CheckpointActivity.this, "Mandatory checkpoint not completed.", Toast.LENGTH_LONG).show();
                                        } else if (manydatarycount > 0 && mandatorycount == 0) {
                                            Intent intent1 = new Intent(PPM_CheckpointActivity.this, SecondaryEmployeeActivity.class);
                                            intent1.putExtra("ID", No);
                                            intent1.putExtra("TAGNO", tagno);
                                            intent1.putExtra("DIVISION", division);
                                            intent1.putExtra("USERID", userid);
                                            intent1.putExtra("USERNAME", username);
                                            intent1.putExtra("ASSETID", assetid);
                                            startActivity(intent1);
                                            finish();
                                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                        } else {
                                            Toast.makeText(PPM_CheckpointActivity.this, "Checkpoint not completed", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(PPM_CheckpointActivity.this, "Need the checkpoint for move to next stage.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Log.i("Error", "ok");
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.pictureMenuup:
                        call_TakePicture();
                        break;

                    // Plans the remaining work for the next day. Work orders whose row already has
                    // status 'Standby' are turned away with a toast.
                    case R.id.nextdayppm:
                        // The query matches at most the rows of this work order in standby. The
                        // check below compares the count with "1" as text.
                        String nextdayppm_query = "Select * from ppm WHERE ppmid='"+No+"' AND status='Standby'";
                        int count_is_availbale = myDbHelper.commonCount(nextdayppm_query); // commonCount()   this function will return count
                        String is_vailable = String.valueOf(count_is_availbale);
                        if(is_vailable.equals("1")){
                            Toast.makeText(getApplicationContext(), "This work order is already in standby status", Toast.LENGTH_LONG).show();
                        }else{
                            final Dialog nextdayppm = new Dialog(PPM_CheckpointActivity.this);
                            nextdayppm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            nextdayppm.setContentView(R.layout.nextdayppm_dialog);
                            TextView titles_nextdayppm = (TextView) nextdayppm.findViewById(R.id.tv_confirmation);
                            titles_nextdayppm.setTextSize(18);
                            titles_nextdayppm.setTextColor(getResources().getColor(R.color.white));
                            titles_nextdayppm.setText(" Next Day PPM ");
                            TextView contents_nextdayppm = (TextView) nextdayppm.findViewById(R.id.titleofback);
                            contents_nextdayppm.setTextSize(18);
                            contents_nextdayppm.setTextColor(getResources().getColor(R.color.textView_bg));
                            contents_nextdayppm.setText("Enter the remark ");
                            Window windows_next_day_ppm = nextdayppm.getWindow();
                            if (windows_next_day_ppm != null) {
                                WindowManager.LayoutParams wlp = windows_next_day_ppm.getAttributes();
                                wlp.windowAnimations = R.style.DialogAnimation;
                            }
                            nextdayppm.show();
                            Button ok_nextdayppm = (Button) nextdayppm.findViewById(R.id.ccmqtysave);
                            Button cancel_nextdayppm = (Button) nextdayppm.findViewById(R.id.ccmqtycancel);
                            final EditText ppmeditremark = (EditText) nextdayppm.findViewById(R.id.ppmeditremark);

                            ok_nextdayppm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog closes before the remark is checked, so an empty
                                    // remark needs a new menu tap to retry.
                                    nextdayppm.cancel();
                                    String remarks = ppmeditremark.getText().toString();
                                    // A remark made only of spaces counts as empty. A valid remark
                                    // loses its single quotes and goes to
                                    // MyNextDayPPMCompletionTask together with the flag "online".
                                    if ((remarks.trim().length() > 0)) {
                                        String getre = remarks.replaceAll("'", "");
                                        if ((CheckInternet())) {
                                            MyNextDayPPMCompletionTask sequentialJsonCall = new MyNextDayPPMCompletionTask();
                                            sequentialJsonCall.execute(getre, "online");
                                        } else {
                                            Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
                                        }

                                    } else {
                                        doDisplayToastMsg("Enter Remarks");
                                    }
                                }
                            });
                            cancel_nextdayppm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    nextdayppm.cancel();

                                }
                            });
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Creates a new dialog each time and stores it in pDialog. A dialog created earlier is no
     * longer reachable through the field, so dismissDialog closes only the newest one.
     */
    private void showDlg(String message) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Shared by showDlg, showDialog, dismissDialog, onRestoreInstanceState and onPause.
     * MyNextDayPPMCompletionTask uses its own field with the same name, and onPause does not
     * dismiss that one.
     */
    private ProgressDialog pDialog;

    /**
     * Reuses the break-mode confirmation layout with a different title and question.
     */
    private void CheckMaterialReqest() {
        final Dialog prayer = new Dialog(context);
        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prayer.setContentView(R.layout.mainmenuprayertime);
        TextView prayertitl = (TextView) prayer.findViewById(R.id.tv_confirmation);
        prayertitl.setTextSize(18);
        prayertitl.setTextColor(getResources().getColor(R.color.white));
        prayertitl.setText("Material Request");
        TextView prayertitle = (TextView) prayer.findViewById(R.id.prayertitle);
        prayertitle.setTextSize(18);
        prayertitle.setTextColor(getResources().getColor(R.color.counter_text_bg));
        prayertitle.setText("Do you want to request material ?");
        prayer.show();
        Button prayeryes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
        Button prayerno = (Button) prayer.findViewById(R.id.mainmenuprayer_no);
        // On yes the material request screen opens with the same work order extras, and this
        // screen finishes, so back does not return here.
        prayeryes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.dismiss();
                Intent intent = new Intent(context, PPM_Materialrequest.class);
                intent.putExtra("ASSETID", assetid);
                intent.putExtra("ID", ppmid);
                intent.putExtra("TAGNO", tagno);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", username);
                startActivity(intent);
                finish();
            }
        });
        prayerno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.dismiss();

            }
        });

    }

    private void ShowSafetyDetails() {
        // Expects {"VwHealthSafety_API":[{"HealthSafetyName":...}]}. A missing key or invalid JSON
        // closes the progress dialog and shows a message. An empty array shows a snackbar. The
        // list is cleared on each response, so repeated taps do not duplicate entries.
        showDlg("Downloading please wait....");
        // ServiceURL builds the address from the work order id and the fixed second argument "1".
        ServiceURL serviceURL = new ServiceURL(context);
        String geturl = serviceURL.GetSafetyDetails(ppmid, "1");
        Log.i("SowSafety", geturl);
        StringRequest stringRequest = new StringRequest(geturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                try {
                    dismissDialog();
                    safetyList_hdccms.clear();
                    // String.valueOf turns a null response into "null", which fails to parse as a
                    // JSON object and ends in the catch block.
                    JSONObject obj = new JSONObject(String.valueOf(Response));
                    JSONArray array = obj.getJSONArray("VwHealthSafety_API");
                    int getlenght1 = array.length();
                    if (getlenght1 > 0) {
                        String[] safetylist_array = new String[getlenght1];
                        // Each entry becomes one SafetyList_HDCCM in the shared list. SafetyData
                        // keeps only the name of the last entry when the loop ends.
                        for (int i = 0; i <= array.length() - 1; i++) {
                            JSONObject object = array.getJSONObject(i);
                            SafetyData = object.getString("HealthSafetyName");
                            SafetyList_HDCCM safetyList_hdccm = new SafetyList_HDCCM();
                            safetyList_hdccm.setHealthSafetyName(SafetyData);
                            safetyList_hdccms.add(safetyList_hdccm);
                            safetylist_array[i] = object.getString("HealthSafetyName");
                        }
                        // The last name is doubled here, so "Gloves" becomes "GlovesGloves".
                        // ShowSafetyAlert fills its list from safetyList_hdccms.
                        SafetyData = SafetyData + SafetyData;
                        Log.i("SowSafety", SafetyData);
                        int count = safetylist_array.length;
                        ShowSafetyAlert(SafetyData, safetyList_hdccms);
                    } else {
                        // The snackbar uses white text on a blue background and the library's
                        // default duration.
                        SnackbarManager.show(Snackbar.with(context)
                                .text("No safety instructions found,please try again ") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));

                    }

                } catch (Exception e) {
                    dismissDialog();
                    doDisplayToastMsg("Unable to load safety instructions,please try again");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> auth = new HashMap<>();
                auth.put("Accept", "application/json");
                return auth;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * The dialog opens before the list is attached. An empty list leaves the RecyclerView blank
     * and adds a toast.
     */
    private void ShowSafetyAlert(String getdata, ArrayList<SafetyList_HDCCM> safetyList_hdccms) {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.activity_alertsafety);
        TextView tvTitle = (TextView) d.findViewById(R.id.tv_confirmation);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText(" Safety Instructions ");
        d.show();
        RecyclerView recyclerView_view_safety = (RecyclerView) d.findViewById(R.id.rc_safetylist);
        ImageView cancelis = (ImageView) d.findViewById(R.id.btn_cancel_dialog);
        cancelis.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                d.dismiss();
            }
        });
        // The adapter receives the application context for inflating rows and this activity as its
        // third argument.
        if (safetyList_hdccms.size() > 0) {
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(), safetyList_hdccms, this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView_view_safety.setLayoutManager(layoutManager);
            recyclerView_view_safety.setItemAnimator(new DefaultItemAnimator());
            recyclerView_view_safety.setAdapter(safetyAdapter_hdccm);

        } else {
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the database helper that the rest of the screen uses and prepares the id data for the
     * adapter. For detail ids 12, 15 and 20 TotalCheckList becomes "12,15,20,". Firstid and
     * FirstName come from the last row that doGetPPMDataforNavigate returns.
     */
    private void GetCheckPointCount() {
        try {
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
            // detailsid must be a column of the returned cursor, or getColumnIndex gives −1 and
            // getString throws. The exception is only logged.
            Cursor detail = myDbHelper.getDetailsid(No);
            String detail_id_result = "";
            detail.moveToFirst();
            for (int i = 0; i < detail.getCount(); i++) {
                String read = detail.getString(detail.getColumnIndex("detailsid"));
                detail_id_result = detail_id_result + read + ",";
                TotalCheckList = detail_id_result;
                detail.moveToNext();
            }
            // If this cursor has no rows, Firstid and FirstName keep their empty starting values.
            Cursor cursor1 = myDbHelper.doGetPPMDataforNavigate(No);
            if (cursor1.moveToFirst()) {
                do {
                    Firstid = cursor1.getString(cursor1.getColumnIndex("detailsid"));
                    FirstName = cursor1.getString(cursor1.getColumnIndex("checkpoint"));
                } while (cursor1.moveToNext());

            }
            Log.i("CheckPointID_list", Firstid + FirstName);
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }

    }

    /**
     * Leaves the checkpoint step only when no mandatory row is still open. A mandatory row has
     * pointno '1', checkstatusid '4' and a checkstatus of '' or 'NOT ATTENDED'; for example one
     * such row keeps the user here with a toast.
     */
    private void MoveToNextClass() {
        try {

            // All three conditions must match, so a mandatory row with status id 4 but another
            // status text does not block.
            int mandatorycount = myDbHelper.commonCount("select * from ppmdetails where pointno = '1' and ppmid ='" + ppmid + "' and checkstatusid='4' and checkstatus in ('','NOT ATTENDED')");
            Log.i("Mandatorycount", String.valueOf(mandatorycount));
            if (mandatorycount > 0) {
                Log.i("Mandatorycount", String.valueOf(mandatorycount + ""));
                Toast.makeText(getApplicationContext(), "Please complete mandatory checkpoints", Toast.LENGTH_LONG).show();
            } else {
                Log.i("Mandatorycount", String.valueOf(mandatorycount + ""));
                // Both stage markers are set to 6 before navigating. The next screen or a later
                // resume can then tell that the checkpoint step is complete.
                myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "MANDATORY_CHECKPOINT", "6");
                myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "NEXT_BTN_CLICK", "6");
                // A result of "0" goes to SecondaryEmployeeActivity. Any other value goes straight
                // to FinaluploadActivity_II with UPLOAD "1" and StaffType "1". An exception
                // anywhere in this method is swallowed and the user stays here.
                String checkvalue = myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM");
                if (checkvalue.equals("0")) {
                    Intent intent = new Intent(context, SecondaryEmployeeActivity.class);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("ID", ppmid);
                    intent.putExtra("TAGNO", tagno);
                    intent.putExtra("DIVISION", division);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, FinaluploadActivity_II.class);
                    intent.putExtra("ASSETID", assetid);
                    intent.putExtra("ID", ppmid);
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
        } catch (Exception e) {

        }

    }

    /**
     * Opens the dialog that applies one status, remark and value to every row marked in the
     * database. Its save button calls UpdateCheckPointStatus.
     */
    private void UpdateSelectedCheckpoints() {

        final Dialog d = new Dialog(PPM_CheckpointActivity.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.lv_apply_all_checkpoints);
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The dialog ignores back and outside taps, so it closes only through its cancel and save
        // buttons.
        d.setCancelable(false);
        spin_checkpoint_status_apply_to_all = (Spinner) d.findViewById(R.id.sp_applyall_status);
        check_status_apply_to_all = (Button) d.findViewById(R.id.bt_savestatus);
        bt_clear = (Button) d.findViewById(R.id.bt_clear);
        bt_img_cancel = (Button) d.findViewById(R.id.bt_img_cancel);
        et_remark = (EditText) d.findViewById(R.id.et_remark);
        et_value = (EditText) d.findViewById(R.id.et_value);
        myDbHelper.open();
        // The spinner adapter here is the support-library SimpleCursorAdapter, with the same
        // column-to-view mapping as the other status spinners.
        final Cursor cursor = myDbHelper.statused();
        startManagingCursor(cursor);
        final android.support.v4.widget.SimpleCursorAdapter contract = new android.support.v4.widget.SimpleCursorAdapter(PPM_CheckpointActivity.this,
                android.R.layout.simple_spinner_item, cursor, columns, to);
        contract
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_checkpoint_status_apply_to_all.setAdapter(contract);
        d.show();
        // As with the other spinners, the first status is selected automatically after layout, so
        // checkid and checknames are set even if the user never opens the list.
        spin_checkpoint_status_apply_to_all.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                final Cursor c = (Cursor) contract.getItem(position);
                checknames = (c.getString(c.getColumnIndex("checkstatusname")));
                Cursor cd = myDbHelper.checkstatusid(checknames);
                if (cd.moveToFirst()) {
                    do {
                        checkid = (cd.getString(cd.getColumnIndex("checkstatusid")));
                    } while (cd.moveToNext());
                }
                cd.close();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bt_img_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        bt_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_remark.setText("");
                et_value.setText("");

            }

        });

        // Single quotes are removed from the remark before it goes on. The status id is the one
        // the spinner last stored in the checkid field.
        check_status_apply_to_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String getremark = et_remark.getText().toString();
                String getvalue = et_value.getText().toString();
                String Remarks = getremark.replaceAll("'", "");
                UpdateCheckPointStatus(Remarks, getvalue, checkid);
                d.dismiss();
            }
        });
    }

    /**
     * Shows how many checkpoints are updated out of the total. For example, 8 rows with 3 still
     * 'NOT ATTENDED' show "5 / 8". With no rows the counter view is hidden.
     */
    private void PPM_CheckPoints_Count() {
        try {
            int selectedcheckpoints = myDbHelper.commonCount("select * from ppmdetails where ppmid = '" + No + "'");
            // In SQL, a comparison with a NULL checkstatus is not true, so rows with NULL are not
            // counted as updated.
            int updatedcheckpoints = myDbHelper.commonCount("select * from ppmdetails where  ppmid ='" + No + "'  and checkstatus <>'NOT ATTENDED'");
            if (selectedcheckpoints > 0) {
                String htmlContent = "#(" + String.valueOf(selectedcheckpoints) + ")";
                getColoredSpanned(htmlContent, "#CC5500");
                // The text is set even when the two counts are equal, so "8 / 8" marks a finished
                // list.
                txt_ppm_checkpoint_count.setText(String.valueOf(updatedcheckpoints) + " / " + String.valueOf(selectedcheckpoints));
            } else {
                txt_ppm_checkpoint_count.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }

    }

    /**
     * Wraps text in an HTML font tag followed by a break. For example ("#(8)", "#CC5500") gives
     * "<font color=#CC5500>#(8)</font> <br>".
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }

    /**
     * Runs on the AsyncTask worker thread. It first records a standby row, the next-day marker and
     * the remark for work order No. It then closes each row from starttimeofreport with an end
     * time and a duration. It returns "Success", or "Error_" plus the exception message; rows
     * written before an exception stay written. StartTime must be "yyyy-MM-dd HH:mm:ss", or parse
     * throws.
     */
    public String doCompletedNextDayPPMWO(String reason, String flag) {
        // Returns "Success" or "Error_" followed by a message, and MyNextDayPPMCompletionTask
        // shows that message as its toast.
        String volleyresutl = "";
        try {
            SimpleDateFormat mysql_date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar stopcal = Calendar.getInstance();
            SimpleDateFormat stopFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The stop time and every row's end time come from the same Calendar instance, so all
            // closed rows share one end time.
            final String stoptime = stopFormat.format(stopcal.getTime());
            // The new standby row number is the current row count plus one. For example, 0 rows
            // give "1".
            counts = myDbHelper.commonCount("select * from standbystatus");
            final int finalcount = counts + 1;
            String countval = String.valueOf(finalcount);
            myDbHelper.insertstandbystatus(No, stoptime, countval);
            myDbHelper.update_Nextdayppm(No,stoptime);
            myDbHelper.ppmremarks(reason, No);
            // Each row from starttimeofreport is given the same end time. EmployeeStatusEndTime
            // receives the work order number, not a row id.
            Cursor cs = myDbHelper.starttimeofreport(No);
            if (cs.moveToFirst()) {
                do {
                    String startTime = cs.getString(cs.getColumnIndex("StartTime"));
                    String endTime = endFormat.format(stopcal.getTime());
                    Date date_1 = mysql_date_format.parse(startTime);
                    // Example: StartTime at 09:15:00 and end at 11:47:30 on the same day differ by
                    // 9,150,000 ms, giving "2:32:30". Parts are not zero-padded, so 5 minutes 3
                    // seconds shows as "0:5:3". Hours do not wrap, so 26 hours shows as "26".
                    long diff = mysql_date_format.parse(endTime).getTime() - date_1.getTime();
                    long Seconds = diff / 1000 % 60;
                    long Minutes = diff / (60 * 1000) % 60;
                    long Hours = diff / (60 * 60 * 1000);
                    String totalTime = Hours + ":" + Minutes + ":" + Seconds;
                    myDbHelper.EmployeeStatusEndTime(endTime, totalTime, No);
                } while (cs.moveToNext());
            }
            volleyresutl = "Success";
        } catch (Exception e) {
            volleyresutl = "Error_" + e.getMessage();
        }
        return volleyresutl;
    }

    /**
     * Runs the next-day completion away from the UI thread and, on "Success", goes to the final
     * upload screen. Parameters are the remark at index 0 and the flag at index 1.
     */
    public class MyNextDayPPMCompletionTask extends AsyncTask<String, Integer, String> {
        /**
         * This dialog belongs to the task. It is separate from the activity's pDialog, so
         * dismissDialog and onPause do not touch it.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(PPM_CheckpointActivity.this);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // execute must pass at least two strings, or reading index 1 throws inside the
            // background call.
            String reason = strings[0];
            String flag = strings[1];
            return doCompletedNextDayPPMWO(reason, flag);
        }

        @Override
        protected void onPostExecute(String result) {
            // The check protects against a dialog that is already closed or was never shown.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Both network branches open the same final upload screen. An error result is shown as
            // a short toast with its "Error_" text.
            if (result.equalsIgnoreCase("Success")) {
                if (CheckInternet()) {
                    doMoveToFinalUploadScreen();
                } else {
                    doMoveToFinalUploadScreen();
                }
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * StaffType "NEXTDAYPPM" and IsStandby "0" tell the final upload screen that this is a
     * next-day completion. This screen finishes.
     */
    private void doMoveToFinalUploadScreen() {
        Intent intent = new Intent(this, FinaluploadActivity_II.class);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("ID", No);
        intent.putExtra("TAGNO", tagno);
        intent.putExtra("USERNAME", username);
        intent.putExtra("UPLOAD", "1");
        intent.putExtra("StaffType", "NEXTDAYPPM");
        intent.putExtra("IsStandby", "0");
        startActivity(intent);
        finish();
    }

    /**
     * Returns to TesttabActivity with division and user data and finishes this screen. No work
     * order id is sent.
     */
    private void doMoveToPPMTabScreen() {
        Intent intent = new Intent(this, TesttabActivity.class);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("USERNAME", username);
        startActivity(intent);
        finish();
    }

    /**
     * Reports true while a network is connected or still connecting. A null ConnectivityManager or
     * no active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        // getActiveNetworkInfo returns null when there is no default network, which this check
        // treats as offline.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Every options item counts as handled, and none of them triggers an action.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    /**
     * The menu_sample items appear in the action bar or overflow when the theme has one.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sample, menu);
        return true;
    }

    /**
     * Draws the pointno column as an icon: "1" shows the defect drawable, "2" shows condition, and
     * any other value shows white. The try only guards installing the binder; errors while binding
     * rows are not caught here.
     */
    public void setFlagImage(SimpleCursorAdapter adapter2) {
        try {
            adapter2.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

                public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {

                    // Only the mandataryflag view is bound here. Every other view returns false,
                    // so SimpleCursorAdapter sets its text from the column as usual.
                    int id = aView.getId();

                    if (id == R.id.mandataryflag) {

                        String judge = aCursor.getString(aCursor.getColumnIndex("pointno"));

                        int result = 2;

                        //为了方便比较String，采用到的if..else if...else结构
                        if (judge.equals("1")) {
                            result = 0;
                        } else if (judge.equals("2")) {
                            result = 1;
                        } else {
                            result = 2;
                        }


                        ImageView imageView = (ImageView) aView;
                        Drawable drawable = null;
                        switch (result) {
                            case 0:
                                drawable = getResources().getDrawable(R.drawable.defect);

                                break;

                            case 1:
                                drawable = getResources().getDrawable(R.drawable.condition);

                                break;

                            case 2:
                                drawable = getResources().getDrawable(R.drawable.white);
                                break;

                            default:
                                break;
                        }
                        // Returning true tells the adapter this view is done, so it does not also
                        // try to set text on the ImageView.
                        imageView.setImageDrawable(drawable);
                        return true;
                    }
                    // Other columns fall back to the adapter's own text binding.
                    return false;
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the camera for the next PPM picture of work order No. Existing PictureCount rows of
     * Type 'PPM' decide the number. With none, the picture is number 1 and the status is
     * "InsertPictureCount". With n rows, it is picture n+1 and the status is "UpdatePictureCount".
     * Online and offline differ only in where the limit comes from and in the argument to getPath
     * ("ONLINE" or "OFFLINE"). On any exception the camera does not open and a toast is shown. That
     * includes a failed createNewFile and a non-numeric config count.
     */
    public void call_TakePicture() {
        try {
            // The connection decides the picture directory and which limit applies. A null
            // ConnectivityManager throws here and ends in the catch with the toast.
            NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // The config table decides whether a stored picture setting exists. Without rows,
                // Numberworkorderpic("2") is called instead.
                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    Cursor cursor = myDbHelper.getcountfromlocal();
                    if (cursor.moveToFirst()) {
                        do {
                            getcounts = cursor.getString(cursor.getColumnIndex("count"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // getcounts holds the count column of the last config row. A value of "1" also
                    // triggers PictureCountUpdate.
                    putcount = Integer.parseInt(getcounts);
                    try {
                        if (String.valueOf(putcount).equalsIgnoreCase("1")) {
                            myDbHelper.PictureCountUpdate();
                        }
                    } catch (Exception e) {

                    }

                } else {
                    // Runs only when the config table has no rows. On this online path the limit
                    // below is still 10.
                    myDbHelper.Numberworkorderpic("2");
                }

                // The online limit is set to 10 here, which replaces the config value read above.
                putcount = 10;
                String countquery = "SELECT * from PictureCount where Type='PPM' and  Ids='" + No + "'";
                // The number of existing photos decides the next number. For example, 3 rows mean
                // the next file is picture 4.
                overcount = myDbHelper.commonCount(countquery); // commonCount()   this function will return count
                if (overcount > 0) {
                    Cursor cursor = myDbHelper.validatepicturecount(No, "PPM");
                    if (cursor.moveToFirst()) {
                        do {
                            pic = cursor.getString(cursor.getColumnIndex("Piccount"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    piccount = overcount;
                    // For example, with a limit of 10, ten existing rows show "Picture Count
                    // Exceeded", and nine allow picture 10.
                    if (piccount >= putcount) {
                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
                    } else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor cursor1 = myDbHelper.validatepicturecount(No, "PPM");
                        if (cursor1.moveToFirst()) {
                            do {
                                ccmpiccount = cursor1.getString(cursor1.getColumnIndex("Piccount"));
                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                        camdir = _baseClass.getPath("ONLINE");
                        String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                        // The name is the directory, the date as MM-dd-yy, "I", the work order,
                        // "IPPM_", the next number and ".png". For work order 4711 with 3 photos
                        // it ends in "I4711IPPM_4.png".
                        campic = camdir + date + "I" + No + "IPPM_" + (String.valueOf(overcount + 1)) + ".png";
                        storeFilenameinPicturecountTable = camdir + date + "I" + No + "IPPM_" + (String.valueOf(overcount + 1)) + ".png";
                        File file = new File(campic);
                        Toast.makeText(getApplicationContext(), "Image " + (String.valueOf(overcount + 1)), Toast.LENGTH_LONG).show();
                        // An empty file is created before the camera opens, so the exists() check
                        // in onActivityResult passes. The intent carries no EXTRA_OUTPUT, so the
                        // camera returns only a small bitmap in the "data" extra.
                        file.createNewFile();
                        outputfile = Uri.fromFile(file);
                        // Photo_code (100) comes back in onActivityResult, which matches on it.
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureIntent, Photo_code);
                    }
                } else {
                    // First picture of this work order. onActivityResult stores it the same way as
                    // later ones.
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass.getPath("ONLINE");
                    String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                    campic = camdir + date + "I" + No + "IPPM_" + "1.png";
                    storeFilenameinPicturecountTable = camdir + date + "I" + No + "IPPM_" + "1.png";
                    Toast.makeText(getApplicationContext(), "Image " + "1", Toast.LENGTH_LONG).show();

                    File file = new File(campic);
                    file.createNewFile();
                    outputfile = Uri.fromFile(file);
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureIntent, Photo_code);
                }
            } else {

                // Offline, the limit is the config count when config has rows. Otherwise putcount
                // keeps whatever value the field already holds.
                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    Cursor cursor = myDbHelper.getcountfromlocal();
                    if (cursor.moveToFirst()) {
                        do {
                            getcounts = cursor.getString(cursor.getColumnIndex("count"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // A null or non-numeric count throws here, and the catch shows "Unable to open
                    // camera".
                    putcount = Integer.parseInt(getcounts);

                } else {
                    // As on the online path, this is called only when config has no rows.
                    myDbHelper.Numberworkorderpic("2");
                }
                String countquery1 = "SELECT * from PictureCount where Type='PPM' and  Ids='" + No + "'";
                overcount = myDbHelper.commonCount(countquery1); // commonCount()   this function will return count
                if (overcount > 0) {
                    Cursor cursor = myDbHelper.validatepicturecount(No, "PPM");
                    if (cursor.moveToFirst()) {
                        do {
                            pic = cursor.getString(cursor.getColumnIndex("Piccount"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    piccount = overcount;
                    // Same limit check as online, but putcount comes from the config value instead
                    // of 10.
                    if (piccount >= putcount) {
                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
                    } else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor cursor1 = myDbHelper.validatepicturecount(No, "PPM");
                        if (cursor1.moveToFirst()) {
                            do {
                                ccmpiccount = cursor1.getString(cursor1.getColumnIndex("Piccount"));
                            } while (cursor1.moveToNext());
                        }
                        cursor1.close();
                        // The offline path differs from the online one only in this directory and
                        // in where the limit comes from.
                        camdir = _baseClass.getPath("OFFLINE");
                        String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                        campic = camdir + date + "I" + No + "IPPM_" + (String.valueOf(overcount + 1)) + ".png";
                        storeFilenameinPicturecountTable = camdir + date + "I" + No + "IPPM_" + (String.valueOf(overcount + 1)) + ".png";
                        File file = new File(campic);
                        Toast.makeText(getApplicationContext(), "Image " + (String.valueOf(overcount + 1)), Toast.LENGTH_LONG).show();
                        file.createNewFile();
                        outputfile = Uri.fromFile(file);
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureIntent, Photo_code);
                    }
                } else {
                    piccountStatus = "InsertPictureCount";
                    // First offline picture, numbered 1.
                    camdir = _baseClass.getPath("OFFLINE");
                    String date = new SimpleDateFormat("MM-dd-yy").format(new Date());
                    campic = camdir + date + "I" + No + "IPPM_" + "1.png";
                    storeFilenameinPicturecountTable = camdir + date + "I" + No + "IPPM_" + "1.png";
                    File file = new File(campic);
                    file.createNewFile();
                    Toast.makeText(getApplicationContext(), "Image " + "1", Toast.LENGTH_LONG).show();
                    outputfile = Uri.fromFile(file);
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureIntent, Photo_code);
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Unable to open camera", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Text for the photo watermark, in the form "dd-MM-yyyy HH:mm:ss", using the device's default
     * time zone.
     */
    private String getCurrentDat() {

        // The pattern puts the day first, unlike the "yyyy-MM-dd HH:mm:ss" times stored elsewhere
        // in this class.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        long timeInMilliseconds = cal.getTimeInMillis();
        String strDate = dateFormat.format(cal.getTime());

        return strDate;
    }

    /**
     * Handles only the camera request. A cancel deletes the empty placeholder file. A success
     * watermarks the returned thumbnail, compresses it to JPEG, stores it as Base64 in
     * PictureCount and deletes the file. Any exception is only logged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // Without this delete, a cancelled shot would leave an empty file in the picture
            // folder.
            if (requestCode == Photo_code && resultCode == RESULT_CANCELED) {

                File photodeletefile = new File(campic);
                photodeletefile.delete();
            } else {
                // piccountStatus must still hold the value set by call_TakePicture. After
                // recreation it comes from the saved state, and a null value throws into the outer
                // catch.
                if (requestCode == Photo_code && resultCode == RESULT_OK) {
                    if (piccountStatus.equalsIgnoreCase("InsertPictureCount")) {

                        File photofile = new File(campic);
                        if (photofile.exists()) {
                            imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                            // The camera thumbnail is in the "data" extra because no output file
                            // was passed to it. The current time is drawn on it in red.
                            Bitmap watermark = GeTmarkNew((Bitmap) data.getExtras().get("data"), getCurrentDat());
                            imgView_take_photo_compression_source.setImageBitmap(watermark);
                        }
                        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                        // The bitmap is read back from the ImageView, so what gets stored is
                        // whatever the view holds at this point.
                        Bitmap icon1 = ((BitmapDrawable) imgView_take_photo_compression_source.getDrawable()).getBitmap();

                        // Store the image as Base64 and delete the taken picture from the device
                        try {
                            ByteArrayOutputStream bytesStream1 = new ByteArrayOutputStream();
                            // JPEG at quality 100, Base64 with default flags, which include line
                            // breaks. The row type "100" is stored in place of a byte size.
                            icon1.compress(Bitmap.CompressFormat.JPEG, 100, bytesStream1);
                            byte[] imageData1 = bytesStream1.toByteArray();
                            String imgstr64 = Base64.encodeToString(imageData1, Base64.DEFAULT);
                            String getimagefilename = photofile.getName();
                            String type = "100";
                            // The row keeps only the file name, not the directory. The file is
                            // then deleted, so PictureCount becomes the only copy.
                            myDbHelper.insertpicturecount_WithBase64ImgSize(No, "PPM", getimagefilename, imgstr64, type);
                            photofile.delete();
                        } catch (Exception e) {

                        }

                    } else {
                        // Apart from the status check, this branch stores the photo the same way
                        // as the first-picture branch.
                        if (piccountStatus.equalsIgnoreCase("UpdatePictureCount"))

                        {
                            File photofile = new File(campic);

                            if (photofile.exists()) {
                                imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                                Bitmap watermark = GeTmarkNew((Bitmap) data.getExtras().get("data"), getCurrentDat());
                                imgView_take_photo_compression_source.setImageBitmap(watermark);
                            }
                            imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                            Bitmap icon1 = ((BitmapDrawable) imgView_take_photo_compression_source
                                    .getDrawable()).getBitmap();
                            // Store the image as Base64 and delete the taken picture from the device
                            try {
                                ByteArrayOutputStream bytesStream1 = new ByteArrayOutputStream();
                                icon1.compress(Bitmap.CompressFormat.JPEG, 100, bytesStream1);
                                byte[] imageData1 = bytesStream1.toByteArray();
                                String imgstr64 = Base64.encodeToString(imageData1, Base64.DEFAULT);
                                String getimagefilename = photofile.getName();


                                String type = "100";
                                myDbHelper.insertpicturecount_WithBase64ImgSize(No, "PPM", getimagefilename, imgstr64, type);

                                photofile.delete();
                            } catch (Exception e) {

                            }

                        }
                    }
                }

            }

        } catch (Exception e) {
            Log.i("Camera Error", e.toString());
        }

    }

    /**
     * Starts the background standby task. The server post happens in its onPostExecute.
     */
    private void doNext_Step() {
        Put_PM_Standby_online_in_background_II put_pm_wo_standby_offline_in_background = new Put_PM_Standby_online_in_background_II();
        put_pm_wo_standby_offline_in_background.execute();
    }

    /**
     * Stores a picture file as Base64 in PictureCount and deletes the file. A missing file stores
     * nothing and still returns "Success"; an exception returns "Error_" with its message.
     */
    private String doSaveImage_in_piccounttable_in_Base64(String campic_old) {
        String resultStatus = "";
        try {
            File photofile = new File(campic_old);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 8 decodes at one eighth of each side. For example, 3264×2448 becomes
            // 408×306, which keeps the Base64 text small.
            options.inSampleSize = 8;
            if (photofile.exists()) {
                long img_size = photofile.length();
                // A zero-byte file is stored with empty Base64 and size "0". Otherwise the size is
                // the file length in bytes, taken before the delete.
                if (img_size > 0) {
                    Bitmap bm = BitmapFactory.decodeFile(campic_old, options);
                    ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bytesStream);
                    byte[] imageData = bytesStream.toByteArray();
                    String imgstr64 = Base64.encodeToString(imageData, Base64.DEFAULT);
                    String getimagefilename = photofile.getName();
                    myDbHelper.insertpicturecount_WithBase64ImgSize(No, "PPM", getimagefilename, imgstr64, String.valueOf(photofile.length()));
                    photofile.delete();
                } else {
                    String getimagefilename = photofile.getName();
                    // The empty file is still recorded, so the picture count goes up even though
                    // there is no image.
                    myDbHelper.insertpicturecount_WithBase64ImgSize(No, "PPM", getimagefilename, "", "0");
                    photofile.delete();
                }
            }
            // Also reached when the file did not exist at all.
            resultStatus = "Success";
        } catch (Exception e) {
            resultStatus = "Error_" + e.getMessage();
        }
        return resultStatus;
    }

    /**
     * Builds the standby upload body with the work order, staff id, stop time and type "Standby".
     * The key names are constants in ServiceURL. A JSON error returns null.
     */
    private JSONObject doPost_PPMWo_standby(String stoptime) {
        JSONObject resultobj;
        try {
            resultobj = new JSONObject();
            resultobj.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_CREATIONASSETID_TAG, No);
            resultobj.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_STAFFID_TAG, userid);
            resultobj.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTIME_TAG, stoptime);
            resultobj.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTYPE_TAG, "Standby");
        } catch (JSONException e) {
            resultobj = null;
            doDisplayToastMsg(e.getMessage());
        }
        return resultobj;
    }

    private void doDisplayToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts the standby JSON and, when any top-level value in the response equals the string "OK",
     * returns to TesttabActivity. For example {"Status":"OK"} navigates. An unparsable response or
     * a network error shows a toast.
     */
    private void doMakeVolleyJsonRequest(final String jsonrequestbody) {
        showDialog();
        ServiceURL serviceURL = new ServiceURL(this);
        // The URL comes from ServiceURL, so the server address is configured there.
        String posturl = serviceURL.PostPPMWoStandby_online_ServiceURL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                posturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                dismissDialog();
                JSONObject resultobj = null;
                try {
                    resultobj = new JSONObject(Response);
                } catch (JSONException e) {
                    doDisplayToastMsg(e.getMessage());
                    return;
                }
                // Every top-level key is checked, since the response's key name is not fixed here.
                Iterator<String> iter = resultobj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        Object value = resultobj.get(key);
                        // equals on the parsed Object is true only for the String "OK". A boolean
                        // true or the number 1 does not match.
                        if (value.equals("OK")) {
                            Intent intent = new Intent(PPM_CheckpointActivity.this, TesttabActivity.class);
                            intent.putExtra("ID", No);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERID", userid);
                            intent.putExtra("USERNAME", username);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                        }
                    } catch (JSONException e) {
                        doDisplayToastMsg(e.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error message can be null, which gives a toast with no useful text.
                dismissDialog();
                doDisplayToastMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> auth = new HashMap<>();
                auth.put("Accept", "application/json");
                return auth;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null body sends a POST with no content. Otherwise the JSON text is encoded in
                // the platform charset, which is UTF-8 on Android.
                return jsonrequestbody == null ? null : jsonrequestbody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON so the server parses it as such.
                return "application/json; charset=utf-8";
            }
        };


        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }

    /**
     * Safe to call when no dialog exists or it is already closed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Same settings as showDlg with the fixed message "Please Wait...". Replaces the pDialog
     * reference.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Saves the current picture file to the database in the background. campic is read when the
     * work runs, so it must not change between execute and then.
     */
    class MyTask_saveImgBase64_in_DB extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The parameters passed to execute are not read. The path comes from the campic field.
            return doSaveImage_in_piccounttable_in_Base64(campic);
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            // Only failures produce a message. A success closes the dialog quietly.
            if (result.contains("Error_")) {
                doDisplayToastMsg(result);
            }
        }
    }

    /**
     * Records the standby locally in the background, builds the JSON body, then posts it on the UI
     * thread with Volley.
     */
    private class Put_PM_Standby_online_in_background_II extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... voids) {
            // The start time of the session is read after getstatus has run. The last row returned
            // wins.
            myDbHelper.getstatus(ppmid);
            // sessionstarttime is a field, so the value stays available after the task ends.
            Cursor cursor = myDbHelper.standbystatusstarttime(No);
            if (cursor.moveToFirst()) {
                do {
                    sessionstarttime = cursor.getString(cursor.getColumnIndex("starttime"));
                } while (cursor.moveToNext());
            }
            Calendar stopcal = Calendar.getInstance();
            SimpleDateFormat stopdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = stopdf.format(stopcal.getTime());
            // localityids and contractids hold the last row's values from this work order's
            // contract and locality query.
            Cursor cd3 = myDbHelper.get_ppm_wo_contractlocalityid(ppmid);
            if (cd3.moveToFirst()) {
                do {
                    localityids = cd3.getString(cd3.getColumnIndex("localityid"));
                    contractids = cd3.getString(cd3.getColumnIndex("contractid"));
                } while (cd3.moveToNext());
            }
            // New standby row number is count + 1. For example, 2 rows give "3".
            counts = myDbHelper.commonCount("select * from standbystatus");
            final int finalcount = counts + 1;
            String countval = String.valueOf(finalcount);
            myDbHelper.insertstandbystatus(ppmid, time, countval);
            // The same time string goes to the local standby row and to the server body.
            return doPost_PPMWo_standby(time);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            dismissDialog();
            // onPostExecute runs on the UI thread, so the Volley request and its dialog start
            // there.
            doMakeVolleyJsonRequest(result.toString());
        }
    }

    /**
     * Calls updatecheckpoint checkedCount times using the comma-separated parts of str. str must
     * have at least two parts, or the index access throws and the error is logged.
     */
    private void fundata() {
        try {
            Cursor cd = myDbHelper.getcheckpoint(ppmid);
            for (int i = 0; i < checkedCount; i++) {
                String[] point = str.split(",");
                point[0] = point[0].trim();
                point[1] = point[1].trim();
                myDbHelper.updatecheckpoint(String.valueOf(point), getremarks,
                        getva, checknames, checkid);
            }


        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    /**
     * Rebuilds checkPointLists from every ppmdetails row of ppmid and creates a new adapter. Each
     * row model takes the current CP_SelectStatus, so a select-all or deselect-all shows on every
     * row. With no rows the list stays empty and the old adapter stays on screen.
     */
    private void GetCheckPointDtata() {
        try {
            // Both lists are cleared first, so reloading never duplicates rows or keeps an old
            // selection.
            checkPointLists.clear();
            multi_checkPointLists.clear();
            myDbHelper.open();
            final Cursor cursorll = myDbHelper.getcheckpoint(ppmid);
            if (cursorll.moveToFirst()) {
                do {
                    workorderno = cursorll.getString(cursorll.getColumnIndex("workorderno"));
                    checkpoint = cursorll.getString(cursorll.getColumnIndex("checkpoint"));
                    checkstatus = cursorll.getString(cursorll.getColumnIndex("checkstatus"));
                    newpointno = cursorll.getString(cursorll.getColumnIndex("pointno"));
                    remarks = cursorll.getString(cursorll.getColumnIndex("remarks"));
                    value = cursorll.getString(cursorll.getColumnIndex("value"));
                    // ppmid is overwritten with each row's value. After the loop it holds the last
                    // row's ppmid, which later queries in this class use.
                    ppmid = cursorll.getString(cursorll.getColumnIndex("ppmid"));
                    detailsid = cursorll.getString(cursorll.getColumnIndex("detailsid"));
                    detailstatus = cursorll.getString(cursorll.getColumnIndex("detailstatus"));
                    supervisorremarks = cursorll.getString(cursorll.getColumnIndex("supervisorremarks"));
                    supervisorstatus = cursorll.getString(cursorll.getColumnIndex("supervisorstatus"));
                    localityid = cursorll.getString(cursorll.getColumnIndex("localityid"));
                    checkstatusid = cursorll.getString(cursorll.getColumnIndex("checkstatusid"));
                    orderkey = cursorll.getString(cursorll.getColumnIndex("orderkey"));
                    updation = cursorll.getString(cursorll.getColumnIndex("updation"));
                    ischeckedstatus = cursorll.getString(cursorll.getColumnIndex("ischeckedstatus"));
                    Log.i("Remark1_", remarks);
                    Log.i("Remark1_", value);
                    Log.i("Remark1_", checkstatusid);
                    Log.i("Remark1_", checkstatus);
                    PPM_CheckpointDetailList mk = new PPM_CheckpointDetailList();
                    mk.setWorkorderno(workorderno);
                    mk.setCheckpoint(checkpoint);
                    mk.setPointno(newpointno);
                    mk.setRemarks(remarks);
                    mk.setCheckstatus(checkstatus);
                    mk.setValue(value);
                    mk.setPpmid(ppmid);
                    mk.setDetailsid(detailsid);
                    mk.setDetailstatus(detailstatus);
                    mk.setSupervisorremarks(supervisorremarks);
                    mk.setSupervisorstatus(supervisorstatus);
                    mk.setLocalityid(localityid);
                    mk.setCheckstatusid(checkstatusid);
                    mk.setOrderkey(orderkey);
                    mk.setUpdation(updation);
                    mk.setIschecksatus(ischeckedstatus);
                    // CP_SelectStatus is the same for all rows. The row's own database flag goes
                    // in through setIschecksatus.
                    mk.setChekboxboolen(CP_SelectStatus);
                    checkPointLists.add(mk);
                } while (cursorll.moveToNext());
                // The adapter is built only after all rows are read, so it starts with the full
                // list.
                SetRecyclerView_RME();
            }
            cursorll.close();
        } catch (Exception e) {

        }

    }

    /**
     * Same result as GetCheckPointDtata, except that each column is read through
     * Get_Data_Using_Cursor. A missing column then gives "0" instead of ending the load.
     */
    private void GetCheckPointData_new() {
        try {
            checkPointLists.clear();
            multi_checkPointLists.clear();
            myDbHelper.open();
            final Cursor cursorll = myDbHelper.getcheckpoint(ppmid);
            if (cursorll.moveToFirst()) {
                do {
                    // A column that exists but holds NULL still comes back as null, not "0".
                    workorderno = Get_Data_Using_Cursor(cursorll,"workorderno");
                    checkpoint = Get_Data_Using_Cursor(cursorll, "checkpoint");
                    checkstatus = Get_Data_Using_Cursor(cursorll, "checkstatus");
                    newpointno = Get_Data_Using_Cursor(cursorll, "pointno");
                    remarks = Get_Data_Using_Cursor(cursorll, "remarks");
                    value = Get_Data_Using_Cursor(cursorll, "value");
                    ppmid = Get_Data_Using_Cursor(cursorll, "ppmid");
                    detailsid = Get_Data_Using_Cursor(cursorll, "detailsid");
                    detailstatus = Get_Data_Using_Cursor(cursorll, "detailstatus");
                    supervisorremarks = Get_Data_Using_Cursor(cursorll, "supervisorremarks");
                    supervisorstatus = Get_Data_Using_Cursor(cursorll, "supervisorstatus");
                    localityid = Get_Data_Using_Cursor(cursorll, "localityid");
                    checkstatusid = Get_Data_Using_Cursor(cursorll, "checkstatusid");
                    orderkey = Get_Data_Using_Cursor(cursorll, "orderkey");
                    updation = Get_Data_Using_Cursor(cursorll, "updation");
                    ischeckedstatus = Get_Data_Using_Cursor(cursorll, "ischeckedstatus");
                    Log.i("Remark1_", remarks);
                    Log.i("Remark1_", value);
                    Log.i("Remark1_", checkstatusid);
                    PPM_CheckpointDetailList mk = new PPM_CheckpointDetailList();
                    mk.setWorkorderno(workorderno);
                    mk.setCheckpoint(checkpoint);
                    mk.setPointno(newpointno);
                    mk.setRemarks(remarks);
                    mk.setCheckstatus(checkstatus);
                    mk.setValue(value);
                    mk.setPpmid(ppmid);
                    mk.setDetailsid(detailsid);
                    mk.setDetailstatus(detailstatus);
                    mk.setSupervisorremarks(supervisorremarks);
                    mk.setSupervisorstatus(supervisorstatus);
                    mk.setLocalityid(localityid);
                    mk.setCheckstatusid(checkstatusid);
                    mk.setOrderkey(orderkey);
                    mk.setUpdation(updation);
                    mk.setIschecksatus(ischeckedstatus);
                    mk.setChekboxboolen(CP_SelectStatus);
                    checkPointLists.add(mk);
                } while (cursorll.moveToNext());
                SetRecyclerView_RME();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns the column's text, or "0" when the read throws, for example when the column is
     * missing and getColumnIndex gives −1.
     */
    private String Get_Data_Using_Cursor(Cursor cursor, String val){
        String data ="0";
        try {
            // getString returns null for a SQL NULL without throwing, so the "0" fallback does not
            // apply to it.
            data = cursor.getString(cursor.getColumnIndex(val));
        }catch (Exception e){
            data ="0";
        }
        return data;
    }

    /**
     * Attaches a new adapter holding the current lists by reference. This activity is passed both
     * as the click listener and as the other callback argument. With an empty list it shows a
     * toast instead.
     */
    private void SetRecyclerView_RME() {
        if(checkPointLists.size()>0) {
            String pass_StringType = "0";
            // Detailids_row is set to "0" every time the adapter is rebuilt.
            Detailids_row = pass_StringType;
            Log.i("Intent_Details_adapter", Detailids_row);
            Log.i("CheckPointID_list", "Total" + TotalCheckList);
            Log.i("CheckPointID_list", "First" + Firstid + FirstName);
            // The adapter keeps references to checkPointLists and multi_checkPointLists.
            // refreshAdapter reassigns its fields when the activity replaces those lists.
            ppm_checkPointListAdapter = new PPM_CheckPointListAdapter(getApplicationContext(), checkPointLists, multi_checkPointLists, No, detailids, assetid, tagno, division, userid, username, activity, CP_SelectStatus, this, TotalCheckList, Firstid, FirstName,this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rc_checkpoints.setLayoutManager(layoutManager);
            rc_checkpoints.setItemAnimator(new DefaultItemAnimator());
            rc_checkpoints.setAdapter(ppm_checkPointListAdapter);
        }else{
            // Reached only when checkPointLists is empty, so a work order with no checkpoint rows
            // shows this message.
            Toast.makeText(context,"No Tag record for the mapped asset,please try again",Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Called by the adapter when a row is tapped. The position must be valid in checkPointLists.
     * Unlike the ListView tap, this opens the detail view without finishing this screen.
     */
    @Override
    public void onClick(View view, int positions) {

        // The adapter's position must match an index in checkPointLists, which holds as long as
        // the adapter shows this same list.
        String PM_DetailsID = checkPointLists.get(positions).getDetailsid();
        String PM_CheckPOint= checkPointLists.get(positions).getCheckpoint();
        Log.i("CheckPointID", PM_DetailsID+PM_CheckPOint);
        Intent intent = new Intent(this, PPM_CPointDetailview.class);
        intent.putExtra("ID", No);
        intent.putExtra("DETAILSID", PM_DetailsID);
        intent.putExtra("CHECKPOINT", PM_CheckPOint);
        intent.putExtra("IDS", detailids);
        intent.putExtra("ASSETID", assetid);
        intent.putExtra("ASSET", "1");
        intent.putExtra("TAGNO", tagno);
        intent.putExtra("DIVISION", division);
        intent.putExtra("USERID", userid);
        intent.putExtra("USERNAME", username);
        // Started through the activity field, which onCreate set to this activity.
        activity.startActivity(intent);
        Log.i("Intent_Details_onclick", "click");
    }

    /**
     * Writes the remark, value and status to each row whose ischeckedstatus is '1', then clears
     * the selection and reloads. With no marked rows it only shows a toast. The size of
     * Checked_checkPointLists goes only to the log.
     */
    private void UpdateCheckPointStatus(String Remarks, String values,String  checkid){
         Log.i("SelectedCheck",String.valueOf(Checked_checkPointLists.size()));
           // Selection is read from the database, not from the in-memory lists, so only rows
           // marked by select-all or the adapter count here.
           int selectedcheckpoints = myDbHelper.commonCount("select * from ppmdetails where ischeckedstatus =  '1' and  ppmid = '"+ppmid+"'");
        if (selectedcheckpoints > 0) {
            // The cursor returns only the rows flagged "1" for this work order. The contains check
            // below filters on the same flag.
            final Cursor cursorlls = myDbHelper.Get_CheckedCount(ppmid,"1");
            if (cursorlls.moveToFirst()) {
                do {
                    String  getselectstatus= cursorlls.getString(cursorlls.getColumnIndex("ischeckedstatus"));
                    String detailsids = cursorlls.getString(cursorlls.getColumnIndex("detailsid"));
                    if(getselectstatus.contains("1")){
                        Log.i("SelectedCheck_statud", getselectstatus+getselectstatus+"checkid" + checkid);
                        // Every marked row gets the same status name and id from the dialog's
                        // spinner.
                        myDbHelper.updatecheckpoint(detailsids, Remarks,
                                values, checknames, checkid);
                    }
                } while (cursorlls.moveToNext());
            }
            Toast.makeText(context,"Status applied to selected  check points",Toast.LENGTH_LONG).show();
            // If the box was checked, unchecking it runs its listener, which clears the database
            // flags and reloads with "DeSelectALL" before the reload below. If it was already
            // unchecked, no listener runs.
            cb_selectall.setChecked(false);
            GetCheckPointDtata();
            PPM_CheckPoints_Count();
            // The flags are cleared again here, which covers the case where the checkbox listener
            // did not run.
            myDbHelper.UPDATE_CheckedStatus(ppmid, "PPM", "0");
        }else {
            Toast.makeText(context,"Please select checkpoints and try again",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * "save" appends the row, so saving the same row twice adds it twice. "remove" deletes entries
     * with the same detail id. Any other status shows a toast.
     */
    public void getSelectedItem(int positions, String status){
        PPM_CheckpointDetailList mk = checkPointLists.get(positions);
        String detailid =mk.getDetailsid();
        if(status.equals("save")){
            // The stored object is the same one shown in the adapter, so later changes to it show
            // in this list too.
            Checked_checkPointLists.add(mk);
        }else  if(status.equals("remove")) {
            try {
                // Matching is by detail id, so a removed entry does not have to be the same object
                // that was saved.
                for (int i = 0; i < Checked_checkPointLists.size(); i++) {
                    if (Checked_checkPointLists.get(i).getDetailsid().equals(detailid)) {
                       Checked_checkPointLists.remove(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(context,"No Records Selected",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like getSelectedItem but on Checked_checkPointLists_seprate, so both selections can be
     * kept apart.
     */
    public void getSelectedItemSeprate(int positions, String status) {
        PPM_CheckpointDetailList mk = checkPointLists.get(positions);
        String detailid = mk.getDetailsid();
        if (status.equals("save")) {
            Checked_checkPointLists_seprate.add(mk);
        } else if (status.equals("remove")) {
            try {
                for (int i = 0; i < Checked_checkPointLists_seprate.size(); i++) {
                    if (Checked_checkPointLists_seprate.get(i).getDetailsid().equals(detailid)) {
                        Checked_checkPointLists_seprate.remove(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "No Records Selected", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Toggles a row in multi_checkPointLists only while the RecyclerView action mode is active.
     * With no action mode the tap is ignored.
     */
    public void multi_select(int position) {
         if (mActionMode != null) {
            // Membership uses the list's contains and remove, so the row is matched with equals on
            // PPM_CheckpointDetailList.
            if (multi_checkPointLists.contains(checkPointLists.get(position)))
                multi_checkPointLists.remove(checkPointLists.get(position));
             else
                multi_checkPointLists.add(checkPointLists.get(position));

            // The title shows the number selected, or "NewSelection" after the last row is
            // deselected.
            if (multi_checkPointLists.size() > 0)
                mActionMode.setTitle("" + multi_checkPointLists.size());
            else
                mActionMode.setTitle("NewSelection");

            refreshAdapter();

        }
    }

    /**
     * Joins the detail ids of the given rows with commas and no trailing comma. For example rows
     * 12, 15 and 20 give "12,15,20". The string is kept in detailds and passed to the status
     * dialog.
     */
    private void GetListValue(ArrayList<PPM_CheckpointDetailList> multi_checkPointLists) {
        try {
            String getpoint_series ="";
            int count = multi_checkPointLists.size();
            final int lastid = count - 1;
            // The last index gets no comma after it. With a single row the result is just its id,
            // and with no rows it is empty.
            for (int i = 0; i < count; i++) {
                String  detailids = multi_checkPointLists.get(i).getDetailsid();
                if (i == lastid) {
                    getpoint_series = getpoint_series + multi_checkPointLists.get(lastid).getDetailsid();
                } else {
                    getpoint_series = getpoint_series + detailids + ",";
                }
            }
             detailds = getpoint_series;
             ShowRemarkAlert(getpoint_series);
        } catch (Exception e) {
        }

    }

    /**
     * Same dialog as the ListView action mode, but saving here also reloads the rows and refreshes
     * the adapter, so the new statuses show at once.
     */
    private void ShowRemarkAlert(final String getpoint_series) {
        nr=1;
        final Dialog dopen = new Dialog(PPM_CheckpointActivity.this);
        dopen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dopen.setContentView(R.layout.customisecheckpoint);
        dopen.show();
        final TextView cpname=(TextView)dopen.findViewById(R.id.detailsid);
        Button checksave=(Button)dopen.findViewById(R.id.checksave);
        Button checkclear=(Button)dopen.findViewById(R.id.checkclear);
        value1=(EditText)dopen.findViewById(R.id.val);
        Remarks1=(EditText)dopen.findViewById(R.id.disremarks);
        spin=(Spinner)dopen.findViewById(R.id.spn);
        // ids comes from detailids, the full id list of the work order. getpoint_series is the
        // list that the save handler below updates.
        ids=new ArrayList<String>(Arrays.asList(detailids.split(",")));
        currentid = ids.indexOf(cpname);
        // get the check statuses from database
        myDbHelper.open();
        final Cursor cursor = myDbHelper.statused();
        startManagingCursor(cursor);
        final SimpleCursorAdapter contract = new SimpleCursorAdapter(PPM_CheckpointActivity.this,
                android.R.layout.simple_spinner_item, cursor, columns, to);
        contract
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(contract);
        // for list into the Arraylist
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            statusList.add(cursor.getString(cursor
                    .getColumnIndex("checkstatusname")));
        }

        checksave.setText("save");
        checkclear.setText("clear");

        checksave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                myDbHelper.open();
                try {

                    String getvaluce = value1.getText().toString();
                    String getremarks= Remarks1.getText().toString();
                    String getva=getvaluce.replaceAll("'", "");
                    String getre=getremarks.replaceAll("'","");
                    // Updates only the ids in getpoint_series, with quotes removed from the value
                    // and the remark. The status comes from the spinner through checknames and
                    // checkid.
                    myDbHelper.updateselectcheckpoint(getpoint_series,getre,getva,checknames,checkid);
                    // The reload gives the adapter fresh row data, and refreshAdapter points it at
                    // the current lists before redrawing.
                    GetCheckPointDtata();
                    refreshAdapter();
                } catch (Exception e) {
                    Log.i("Error", e.toString());
                }
                dopen.dismiss();

            }

        });
        checkclear.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Remarks1.setText("");
                value1.setText("");

            }

        });

        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                final Cursor c = (Cursor) contract.getItem(position);
                checknames = (c.getString(c.getColumnIndex("checkstatusname")));
                Cursor cd = myDbHelper.checkstatusid(checknames);
                if (cd.moveToFirst()) {
                    do {
                        checkid = (cd.getString(cd.getColumnIndex("checkstatusid")));
                    } while (cd.moveToNext());
                }
                cd.close();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * ppm_checkPointListAdapter must already exist, which needs SetRecyclerView_RME to have run
     * with at least one row. The adapter's public list fields are pointed at this activity's
     * current lists before redrawing.
     */
    public void refreshAdapter()
    {
        ppm_checkPointListAdapter.multi_checkPointLists=multi_checkPointLists;
        ppm_checkPointListAdapter.checkPointLists=checkPointLists;
        ppm_checkPointListAdapter.notifyDataSetChanged();
    }
    /**
     * Shows step 5 of 9 on the number progress bar.
     */
    private void DoStepProgress() {
        // 5 × 100 / 9 is 55.55…, and the int cast truncates it to 55.
        int percent = (int) givePercentage(5, 9);
        ppm_checkpoint_progress_bar.setProgress(percent);

    }

    /**
     * Scrolls the stepper row 500 pixels to the right, so the later steps come into view.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        // The 100 ms delay lets the first layout finish. Before that the scroll view has no
        // measured content to scroll.
        horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.smoothScrollBy(500, 0);
            }
        }, 100);

    }

    /**
     * Returns value as a percentage of total without rounding. A total of 0 gives Infinity for a
     * positive value and NaN for 0.
     */
    private float givePercentage(float value, int total) {
        float percent = (value * 100.0f) / total;
        return percent;
    }

    /**
     * super is not called, so the back key does nothing here. The user leaves through the
     * on-screen back button or the menu actions.
     */
    @Override
    public void onBackPressed() {


    }

}
