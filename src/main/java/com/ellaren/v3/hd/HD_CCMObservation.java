/*
 * Runs the observation and root-cause step of a help-desk work order, keyed by ccmid, inside a
 * multi-screen flow that it enters and leaves through Intent extras. onCreate loads the saved
 * observation, root cause and category for the work order from the local DBAdapter, records the
 * device location, and wires the save, back and refresh buttons and two popup menus; the save,
 * back, asset-details and material-request paths write the current text back with
 * hdupdatecorrectaction before leaving. Photos use the camera intent: a take-picture method counts
 * PictureCount rows and sets campic and piccountStatus, and onActivityResult reads those same
 * fields to stamp, Base64-encode and store the image, so they are also kept in the saved instance
 * state. Root cause names come from a local table that a network refresh fills, and the chosen
 * name is turned into SelectedRootCauseID by a lookup before each save. The safety download shows
 * the shared ProgressDialog field, which onPause dismisses and clears.
 */
package com.ellaren.v3.hd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Assetdetails;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.commonfiles.Search_spinner_hd;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.hd.inventory.HD_CCMMaterialrequest;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HDCCM_CS_Materialrequest;
import com.ellaren.v3.materialrequests.Common_Mat_Request.Common_Materialrequest;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HDCCM_PS_Materialrequest;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance serves one work order: ccmid, assetid, tagno, division, userid and username arrive
 * in onCreate's extras and go on, under the same extra keys, to whichever screen comes next. The
 * picture fields (campic, storeFilenameinPicturecountTable, piccountStatus, overcount, putcount)
 * are written by the take-picture methods and read back in onActivityResult, so they link two
 * separate callbacks rather than one call.
 */
public class HD_CCMObservation extends AppCompatActivity {
    Button back, save, popup, bt_popupbdm, bt_refresh_rootcause;
    AppCompatAutoCompleteTextView autocmp_rootcause_hdccm;
    EditText observation;
    EditText rootcause;
    /**
     * Preference key whose stored string, if present and non-empty, is used as the standby start
     * time when the user confirms Standby; an empty or absent value falls back to the work order's
     * StartTime read from the database.
     */
    public static final String CCM_StandBy_Time = "CCMStandyTime";
    public Context context;
    /**
     * Request code given to startActivityForResult by every camera launch in this class;
     * onActivityResult acts only when the returned request code equals it, so a change here
     * changes both ends together.
     */
    int Photo_code = 100;
    int Photo_code1 = 0;
    /**
     * Read by doSaveImage_in_piccounttable_in_Base64, which takes the bitmap from this intent's
     * "data" extra; that method needs it set before it handles a non-empty photo file, or
     * getExtras() is called on null and the method returns an "Error_" string instead of saving.
     */
    Intent image_intent_data;
    /**
     * Hidden image view used as a holder in onActivityResult: the stamped bitmap is put into it
     * and then read back as a BitmapDrawable for compression. onCreate makes it INVISIBLE, so it
     * keeps its layout space but shows nothing on screen.
     */
    ImageView imgView_take_photo_compression_source;
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;

    /**
     * Backing list for the safety dialog; ShowSafetyDetails clears it at the start of each
     * response before adding, so opening the dialog twice does not list each instruction twice.
     */
    ArrayList<SafetyList_HDCCM> safetyList_hdccms = new ArrayList<>();
    /**
     * Bundle keys under which onSaveInstanceState stores the work-order identity and the
     * pending-picture fields; onRestoreInstanceState reads with the same keys, so a rename has to
     * be made in both places at once.
     */
    private static String KEY_ID = "ccmid";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";
    String pic;
    /**
     * overcount is set to the number of PictureCount rows for this work order before each camera
     * launch and, in call_TakePicture and the matching menu case, is copied into piccount, which
     * is then compared with the limit in putcount.
     */
    int piccount, overcount;
    String assetid, ccmid = "", division, userid, username;
    StateProgressBar stateprogressbar;
    /**
     * piccountStatus is "InsertPictureCount" when no picture row of the counted type existed
     * before the camera launch and "UpdatePictureCount" otherwise; onActivityResult branches on
     * it, and a null value there ends in its outer catch with the exception shown as a toast.
     */
    String piccountStatus, storeFilenameinPicturecountTable;
    String ccmpiccount;
    TextView tv_observation_hdccm, tv_rootcause_hdccm;
    /**
     * Holds the last HealthSafetyName read by ShowSafetyDetails, then that name doubled before it
     * is logged and handed to ShowSafetyAlert.
     */
    String SafetyData = "";
    /**
     * Supplies the photo folders through getPath("ONLINE") and getPath("OFFLINE"); every campic
     * path is built from the value it returns.
     */
    BaseClass _baseClass;
    /**
     * Handles the online standby upload; built with this activity in onCreate, so it exists before
     * any menu item can be picked.
     */
    Common_Class common_class;
    /**
     * campic is the full path of the placeholder file for the photo being taken; it is created
     * before the camera opens, deleted in onActivityResult on cancel or after the image is stored,
     * and kept across activity recreation through the saved instance state.
     */
    String campic, camdir;
    String offline;
    /**
     * Uri of the placeholder file, assigned by the HD_CCM picture paths right after the file is
     * created.
     */
    Uri outputfile;
    /**
     * date holds the MM-dd-yy text used in photo file names; sign is the SIGNSAVE extra, which is
     * only forwarded to the final upload screen.
     */
    String date, sign;
    String tagno;
    DBAdapter myDbHelper;
    /**
     * Default shared preferences, read only for the standby start time under CCM_StandBy_Time.
     */
    SharedPreferences msharedPreferences;
    /**
     * Shared progress dialog used by showDlg, showDialog and dismissDialog; it is null after
     * onPause until one of the builders creates a new one.
     */
    ProgressDialog pDialog = null;
    protected String[] descriptionData = {

            "Step1",
            "Step2",
            "Step3",
            "Step4",
            "Step5"
    };

    protected String[] StateNumber_2 = {

            "9",
            "8",
            "7",
            "6",
            "5"

    };

    /**
     * putcount is the picture limit per work order; each take-picture path sets it to 2 right
     * before comparing, so a count of 2 or more keeps the camera from opening.
     */
    int configcount, putcount;
    /**
     * SelectedRootCauseID starts at "0", the same value GetRootCauseID uses when a name is not in
     * the root cause table; whatever it holds is written with every hdupdatecorrectaction call in
     * this class.
     */
    String SelectedRootCauseName = "", SelectedRootCauseID = "0";
    /**
     * WoStartTime and WoEndTime are set when the Standby item is opened; CategoryName comes from
     * the work order row loaded in onCreate and picks the material-request screen in
     * CheckCategoryType.
     */
    String WoStartTime = "", getcounts, WoEndTime = "", CategoryName = "";


    /**
     * Puts back the fields onSaveInstanceState stored; onCreate has already filled them from the
     * launching intent, so the saved values replace those. campic and piccountStatus must be back
     * in place because onActivityResult uses them to find the pending photo, and the progress
     * dialog is rebuilt here because onPause sets pDialog to null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ccmid = savedInstanceState.getString(KEY_ID);
        assetid = savedInstanceState.getString(KEY_ASSETID);
        tagno = savedInstanceState.getString(KEY_TAGNO);
        division = savedInstanceState.getString(KEY_DIVISION);
        userid = savedInstanceState.getString(KEY_USERID);
        username = savedInstanceState.getString(KEY_USERNAME);
        campic = savedInstanceState.getString(KEY_CAMPIC);
        piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
        storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        // super is called last; the framework's own view-state restore happens here, so text the
        // user had typed into the EditText fields replaces what onCreate loaded from the database.
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the identity and pending-picture fields so that, if the system destroys the activity
     * while the camera app is in front, the recreated instance can still match the returned photo
     * to campic and piccountStatus.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_ID, ccmid);
        outState.putString(KEY_ASSETID, assetid);
        outState.putString(KEY_TAGNO, tagno);
        outState.putString(KEY_DIVISION, division);
        outState.putString(KEY_USERID, userid);
        outState.putString(KEY_USERNAME, username);
        outState.putString(KEY_CAMPIC, campic);
        outState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
        outState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
        super.onSaveInstanceState(outState);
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

    /**
     * Dismisses and drops the progress dialog before the activity leaves the foreground. After
     * this, dismissDialog finds null and does nothing; onResume does not rebuild it, and showDlg
     * or showDialog create a fresh one when next needed.
     */
    @Override
    protected void onPause() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        pDialog = null;
        super.onPause();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the framework rejects window
        // features requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rm__ccmobservation);
        context = this;


        // The helper is opened once here and kept for the activity's life; the handlers below read
        // and write through it, and GetRootCauseName and GetRootCauseID call open() again before
        // their queries.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The screen depends on these extras: without an extras bundle b is null and the first
        // getString throws before any field or listener is set up. RMCCMID becomes ccmid, the key
        // for the work-order lookups and for every outgoing Intent.
        final Bundle b = getIntent().getExtras();
        ccmid = b.getString("RMCCMID");
        assetid = b.getString("ASSETID");
        tagno = b.getString("TAGNO");
        username = b.getString("USERNAME");
        division = b.getString("DIVISION");
        userid = b.getString("USERID");
        sign = b.getString("SIGNSAVE");
        offline = b.getString("OFFLINE");
        observation = (EditText) findViewById(R.id.ccmcurrect);
        rootcause = (EditText) findViewById(R.id.ccmcarried);
        save = (Button) findViewById(R.id.ccmcurrectdone);
        back = (Button) findViewById(R.id.ccmcurrectback);
        popup = (Button) findViewById(R.id.ccmpopupmenu);
        autocmp_rootcause_hdccm = (AppCompatAutoCompleteTextView) findViewById(R.id.autocmp_rootcause_hdccm);
        autocmp_rootcause_hdccm.setTextSize(14);
        stateprogressbar = (StateProgressBar) findViewById(R.id.hdccm_stateprogressbar);
        // Both progress widgets are put on step five; the step bar is then disabled so the user
        // cannot tap it to jump to another step.
        stateprogressbar.setCurrentStateNumber(StateProgressBar.StateNumber.FIVE);

        tv_observation_hdccm = (TextView) findViewById(R.id.tv_observation_hdccm);
        // Html.fromHtml builds each label as blue text followed by a red asterisk, marking
        // observation and root cause as required fields.
        tv_observation_hdccm.setText(Html.fromHtml(
                "<font color=#194BA0>Observation </font>"
                        + " <font color=#FF0000>* </font>"));
        tv_rootcause_hdccm = (TextView) findViewById(R.id.tv_rootcause_hdccm);
        tv_rootcause_hdccm.setText(Html.fromHtml(
                "<font color=#194BA0>Root Cause </font>"
                        + " <font color=#FF0000>* </font>"));

        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(5);
        stepBarView.setReachedStep(5);
        stepBarView.setEnabled(false);

        common_class = new Common_Class(HD_CCMObservation.this);
        // Brings the current step of the step bar into view; see AutoSmoothScroll for the delay
        // and distance.
        AutoSmoothScroll();
        // Main popup, anchored to the popup button; its items are handled by the listener
        // registered near the end of onCreate, and the asset-details item may be disabled each
        // time it opens.
        final PopupMenu popupmenulist = new PopupMenu(this, popup);
        popupmenulist.inflate(R.menu.popuphdccmobservation);

        bt_popupbdm = (Button) findViewById(R.id.bt_popupbdm);
        bt_refresh_rootcause = (Button) findViewById(R.id.bt_refresh_rootcause);
        // Second popup, anchored to bt_popupbdm, for material request, safety instructions and
        // standby.
        final PopupMenu popupmenu_new = new PopupMenu(context, bt_popupbdm);
        popupmenu_new.inflate(R.menu.overflow_menulist_new);
        // Fills the root cause dropdown from the local table before any saved value is put into
        // the field below.
        GetRootCauseName();
        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
        imgView_take_photo_compression_source.setVisibility(ImageView.INVISIBLE);
        _baseClass = new BaseClass();
        // Built but not shown here; showDlg replaces it with a new instance when the safety
        // download starts.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);

        // Loads what was saved earlier for this work order so that returning to the screen shows
        // the previous text. Each row overwrites the values, so with several rows the last one
        // wins, and with none the fields stay as the layout left them. Any exception in this block
        // is swallowed and the screen opens without the saved values.
        try {
            String Observation = "", RootCause = "";
            Cursor mCursor = myDbHelper.getHDCCMWODetails(ccmid);
            try {
                if (mCursor.moveToFirst()) {
                    do {
                        Observation = mCursor.getString(mCursor.getColumnIndex("Observation"));
                        observation.setText(Observation);
                        CategoryName = mCursor.getString(mCursor.getColumnIndex("CategoryName"));
                        RootCause = mCursor.getString(mCursor.getColumnIndex("RootCause"));
                        rootcause.setText(RootCause);
                        SelectedRootCauseName = mCursor.getString(mCursor.getColumnIndex("RootCause"));
                        // The saved root cause text also seeds SelectedRootCauseName, but
                        // SelectedRootCauseID stays "0" until a touch, a suggestion click or the
                        // save runs the ID lookup.
                        autocmp_rootcause_hdccm.setText(SelectedRootCauseName);
                    } while (mCursor.moveToNext());
                }
            } finally {
                // The cursor is closed whether or not it returned a row.
                mCursor.close();
            }
            // Logs the category loaded above; CheckCategoryType compares this same value when a
            // material request is made.
            Log.i("Response_cat", CategoryName);
        } catch (Exception e) {

        }


        // Stores the current position against this work order under "HELPDESK_ANALYSIS". When
        // location is not available nothing is stored and the user sees the settings prompt
        // instead.
        GPSTracker gpstrackerObj = new GPSTracker(this);
        if (gpstrackerObj.canGetLocation()) {
            double latitude = gpstrackerObj.getLatitude();
            double longitude = gpstrackerObj.getLongitude();
            myDbHelper.updateLocation(ccmid, "HELPDESK_ANALYSIS", String.valueOf(latitude), String.valueOf(longitude));
        } else {
            gpstrackerObj.showSettingsAlert();
        }


        // Keeps two unwanted values out of the observation box. String.matches needs the whole
        // text to match, so only the exact text "null" is cleared while "nullable" stays. Any text
        // starting with a space is cleared entirely, so typing a space first, or pasting " abc",
        // empties the box. The setText("") call re-enters this listener, but empty text meets
        // neither condition, so it stops there.
        observation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (observation.getText().toString().matches("^null")) {
                    observation.setText("");
                }
                if (s.toString().startsWith(" ")) {
                    observation.setText("");
                }
            }


            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same two rules for the free-text root cause field, which the "Other" suggestion below
        // makes visible.
        rootcause.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (rootcause.getText().toString().matches("^null")) {
                    rootcause.setText("");
                }
                if (s.toString().startsWith(" ")) {
                    rootcause.setText("");
                }
            }


            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each touch on the dropdown re-reads its text, strips single quotes and looks up the
        // matching ID, so SelectedRootCauseID follows names typed by hand. Returning false lets
        // the view's own touch handling run as usual.
        autocmp_rootcause_hdccm.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SelectedRootCauseName = autocmp_rootcause_hdccm.getText().toString().trim();
                SelectedRootCauseName = SelectedRootCauseName.replaceAll("'", "");
                GetRootCauseID(SelectedRootCauseName);
                return false;
            }


        });
        // When a suggestion is picked, names containing "Other" (for example "Other" or "Others -
        // see notes") reveal the free-text root cause field and leave SelectedRootCauseID as it
        // was; any other name hides that field and looks up its ID.
        autocmp_rootcause_hdccm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectedRootCauseName = autocmp_rootcause_hdccm.getText().toString().trim();
                SelectedRootCauseName = SelectedRootCauseName.replaceAll("'", "");
                if (SelectedRootCauseName.contains("Other") || SelectedRootCauseName.equals("Other")) {

                    rootcause.setVisibility(View.VISIBLE);

                } else {
                    rootcause.setVisibility(View.GONE);
                    GetRootCauseID(SelectedRootCauseName);
                }

            }
        });
        // Save goes through its checks in order: stored pictures of size zero block it, an empty
        // root cause blocks it, and only then is the text written and the next screen chosen. Any
        // exception ends in a toast with the exception text, and the user stays on this screen.
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // When check_takenpicture_sizeIsZero reports true for this work order's HD_CCM
                    // pictures, the save stops and the user is pointed to the Change Picture menu
                    // item.
                    boolean checkPicSize = myDbHelper.check_takenpicture_sizeIsZero(ccmid, "HD_CCM");
                    if (checkPicSize) {
                        doDisplayToastMsg("Kindly Check all Pictures(s) Using Change Picture pop up ");
                    } else {
                        String trimstr1 = "", trimstr2 = "";
                        if (observation.getText().toString() != null) {
                            trimstr1 = observation.getText().toString().trim();
                        }
                        if (rootcause.getText().toString() != null) {
                            trimstr2 = rootcause.getText().toString().trim();
                        }
                        // Get Root Cause ID
                        trimstr2 = autocmp_rootcause_hdccm.getText().toString().trim();
                        trimstr2 = trimstr2.replaceAll("'", "");
                        if ((trimstr2.isEmpty() || (autocmp_rootcause_hdccm.length() == 0))) {
                            Toast.makeText(getApplicationContext(), "Please enter rootcause",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Refreshes SelectedRootCauseID from the final text right before the
                            // write, so the stored ID matches the stored name, or is "0" when that
                            // name is not in the table.
                            GetRootCauseID(trimstr2);
                            // Single quotes are stripped from both texts before they are written,
                            // as on the other write paths; trimstr2 was already stripped, so the
                            // second replace leaves it unchanged.
                            trimstr1 = trimstr1.replaceAll("'", "");
                            trimstr2 = trimstr2.replaceAll("'", "");
                            myDbHelper.hdupdatecorrectaction(trimstr1, trimstr2, ccmid, userid, SelectedRootCauseID);
                            // Counts checkpoint rows for this complaint. Both branches below route
                            // the same way; the zero-count branch also refreshes overcount and
                            // compares the re-read texts after trimming, while the other branch
                            // compares them untrimmed.
                            String checkpoint = "select * from hdccmcheckpointdetails where ComplaintID=" + ccmid;
                            int complaint_count = 0;
                            complaint_count = myDbHelper.commonCount(checkpoint);
                            if (complaint_count == 0) {
                                String table = "PictureCount";
                                String where = "Type='HD_CCM' and  Ids='" + ccmid + "'";
                                overcount = myDbHelper.commonCount("SELECT * from " + table + " where "
                                        + where);
                                // DoCheckWorkorderNavigate_HDCCM returns a text flag; if it
                                // contains "1" the work order goes to the final upload screen,
                                // otherwise MoveIntentScreen records step status and opens the
                                // secondary employee screen. The test is contains, so "10" or "21"
                                // count as well as "1".
                                String FlowNavigate = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid, "HDCCM");
                                if (FlowNavigate.contains("1")) {
                                    String Observation = "", RootCause = "";
                                    // Re-reads the row just written, so the check below tests what
                                    // is stored in the database rather than what is on screen.
                                    Cursor mCursor = myDbHelper.getHDCCMWODetails(ccmid);
                                    if (mCursor.moveToFirst()) {
                                        do {
                                            Observation = mCursor.getString(mCursor.getColumnIndex("Observation"));
                                            RootCause = mCursor.getString(mCursor.getColumnIndex("RootCause"));
                                        } while (mCursor.moveToNext());
                                    }
                                    mCursor.close();
                                    if (Observation.trim().equals("") || RootCause.trim().equals("")) {
                                        Toast.makeText(getApplicationContext(), "Please enter observation and rootcause",
                                                Toast.LENGTH_SHORT).show();

                                    } else {
                                        // The final upload screen gets the full identity plus
                                        // UPLOAD and StaffType, both "HELPDESK_ANALYSIS", and the
                                        // SIGNSAVE and OFFLINE values that arrived with this
                                        // screen.
                                        Intent next = new Intent(HD_CCMObservation.this,
                                                HDCCMFinaluploadActivity.class);
                                        next.putExtra("RMCCMID", ccmid);
                                        next.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                                        next.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                        next.putExtra("DIVISION", division);
                                        next.putExtra("USERNAME", username);
                                        next.putExtra("USERID", userid);
                                        next.putExtra("TAGNO", tagno);
                                        next.putExtra("SIGNSAVE", sign);
                                        next.putExtra("OFFLINE", offline);
                                        next.putExtra("ASSETID", assetid);
                                        startActivity(next);
                                        // finish() takes this screen off the back stack, so back
                                        // from the upload screen does not land here.
                                        finish();
                                    }

                                } else {
                                    MoveIntentScreen();
                                }

                            } else {


                                // Same routing as the zero-count branch, without refreshing
                                // overcount.
                                String FlowNavigate = myDbHelper.DoCheckWorkorderNavigate_HDCCM(ccmid, "HDCCM");
                                if (FlowNavigate.contains("1")) {
                                    String Observation = "", RootCause = "";
                                    Cursor mCursor = myDbHelper.getHDCCMWODetails(ccmid);
                                    if (mCursor.moveToFirst()) {
                                        do {
                                            Observation = mCursor.getString(mCursor.getColumnIndex("Observation"));
                                            RootCause = mCursor.getString(mCursor.getColumnIndex("RootCause"));
                                        } while (mCursor.moveToNext());
                                    }
                                    mCursor.close();
                                    if (Observation.equals("") || RootCause.equals("")) {
                                        Toast.makeText(getApplicationContext(), "Please enter observation and rootcause",
                                                Toast.LENGTH_SHORT).show();

                                    } else {
                                        Intent next = new Intent(HD_CCMObservation.this,
                                                HDCCMFinaluploadActivity.class);
                                        next.putExtra("RMCCMID", ccmid);
                                        next.putExtra("UPLOAD", "HELPDESK_ANALYSIS");
                                        next.putExtra("StaffType", "HELPDESK_ANALYSIS");
                                        next.putExtra("DIVISION", division);
                                        next.putExtra("USERNAME", username);
                                        next.putExtra("USERID", userid);
                                        next.putExtra("TAGNO", tagno);
                                        next.putExtra("SIGNSAVE", sign);
                                        next.putExtra("OFFLINE", offline);
                                        next.putExtra("ASSETID", assetid);
                                        startActivity(next);
                                        finish();
                                    }
                                } else {
                                    MoveIntentScreen();
                                }


                            }
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.toString(),
                            Toast.LENGTH_SHORT).show();

                }
            }
        });

        // This button is the way to the previous step, since onBackPressed is overridden to do
        // nothing. It saves the text and current root cause ID first, then opens the
        // attend-picture screen and finishes this one with a slide animation.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String trimstr1 = observation.getText().toString().trim();
                String trimstr2 = rootcause.getText().toString().trim();
                // As in the save path, the free-text root cause read on the line above is replaced
                // by the dropdown text.
                trimstr2 = autocmp_rootcause_hdccm.getText().toString().trim();
                trimstr1 = trimstr1.replaceAll("'", "");
                trimstr2 = trimstr2.replaceAll("'", "");
                myDbHelper.hdupdatecorrectaction(trimstr1, trimstr2, ccmid, userid, SelectedRootCauseID);
                Intent next = new Intent(HD_CCMObservation.this,
                        HD_CCM_AttendPicture.class);
                next.putExtra("RMCCMID", ccmid);
                next.putExtra("ASSETID", assetid);
                next.putExtra("DIVISION", division);
                next.putExtra("USERID", userid);
                next.putExtra("USERNAME", username);
                next.putExtra("TAGNO", tagno);
                startActivity(next);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        bt_popupbdm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmenu_new.show();
            }
        });
        // Refresh the root cause list from the server
        bt_refresh_rootcause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a snackbar reports it and no request is made.
                boolean newintenet = CheckInternet();
                if (newintenet) {
                    Get_HDCCM_RootCause();
                } else
                    SnackbarManager.show(
                            Snackbar.with(HD_CCMObservation.this)
                                    .text("No Internet Connection ")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0")));

            }
        });

        // Handles the second popup; each case either opens a dialog or starts a download, and
        // returning false reports the click as not consumed.
        popupmenu_new.setOnMenuItemClickListener(new
                                                         PopupMenu.OnMenuItemClickListener() {

                                                             @Override
                                                             public boolean onMenuItemClick(MenuItem item) {

                                                                 switch (item.getItemId()) {
                                                                     case R.id.menu_material:
                                                                         CheckMaterialReqest();

                                                                         break;
                                                                     case R.id.menu_safety_instructions:
                                                                         ShowSafetyDetails();
                                                                         break;

                                                                     case R.id.menu_standby:

                                                                         // Standby first asks for confirmation in a custom
                                                                         // dialog; the start and end times below are
                                                                         // collected now, when the dialog opens.
                                                                         final Dialog dialog123 = new Dialog(context);
                                                                         dialog123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                         dialog123.setContentView(R.layout.customcheckpoint);

                                                                         TextView tv_confirmation = (TextView) dialog123.findViewById(R.id.tv_confirmation);
                                                                         tv_confirmation.setTextColor(getResources().getColor(R.color.white));
                                                                         tv_confirmation.setText("Standby");
                                                                         TextView title = (TextView) dialog123.findViewById(R.id.titleofback);
                                                                         title.setTextColor(getResources().getColor(R.color.textView_bg));
                                                                         title.setText("Do you want to put Standby?");
                                                                         Window window123 = dialog123.getWindow();
                                                                         if (window123 != null) {
                                                                             window123.getAttributes().windowAnimations = R.style.DialogAnimation;
                                                                         }
                                                                         dialog123.show();
                                                                         final Button btnYes = (Button) dialog123.findViewById(R.id.checkyes);
                                                                         final Button btnNo = (Button) dialog123.findViewById(R.id.checkno);

                                                                         // The work order's StartTime is read from the
                                                                         // database, the last row winning; if WoStartTime is
                                                                         // still empty afterwards, it falls back to the
                                                                         // current time in yyyy-MM-dd HH:mm:ss, the same
                                                                         // format used for the end time.
                                                                         Cursor mCursor = myDbHelper.gethdccm_wo_starttime(ccmid);
                                                                         if (mCursor.moveToFirst()) {
                                                                             do {
                                                                                 WoStartTime = mCursor.getString(mCursor.getColumnIndex("StartTime"));
                                                                             } while (mCursor.moveToNext());
                                                                         }
                                                                         mCursor.close();
                                                                         Calendar cal_SBtime = Calendar.getInstance();
                                                                         SimpleDateFormat sdf_SBtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                         // WoEndTime is taken when the dialog opens, but the
                                                                         // Yes handler takes its own current time and passes
                                                                         // that as the end, so the recorded end is the moment
                                                                         // Yes is pressed.
                                                                         WoEndTime = sdf_SBtime.format(cal_SBtime.getTime());
                                                                         if (WoStartTime.isEmpty()) {
                                                                             WoStartTime = WoEndTime;
                                                                         }
                                                                         // Yes closes the dialog on both paths; online the
                                                                         // work continues in common_class, offline this
                                                                         // screen records the standby itself and leaves for
                                                                         // HD_CCMSwipeTabAct.
                                                                         btnYes.setOnClickListener(new View.OnClickListener() {

                                                                             public void onClick(View view) {
                                                                                 ConnectivityManager connectivityManager = (ConnectivityManager) HD_CCMObservation.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                                                                                 NetworkInfo activeNetworkInfo = null;
                                                                                 if (connectivityManager != null) {
                                                                                     activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                                                                 }
                                                                                 Calendar cal = Calendar.getInstance();
                                                                                 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                                 String currentDate = sdf.format(cal.getTime());
                                                                                 // The standby start comes from the CCMStandyTime
                                                                                 // preference. With no stored value, WoStartTime is
                                                                                 // used.
                                                                                 String startTime = msharedPreferences.getString(CCM_StandBy_Time, "");
                                                                                 if (startTime.isEmpty()) {
                                                                                     startTime = WoStartTime;
                                                                                 }
                                                                                 // Online, the dialog closes and the upload is handed
                                                                                 // to common_class, which does the offline steps
                                                                                 // once the server accepts it.
                                                                                 if (CheckInternet()) {
                                                                                     dialog123.dismiss();
                                                                                     common_class.UploadStandbyStatus("HDCCM", ccmid, startTime, currentDate, userid, username, division);
                                                                                 }
                                                                                 else {
                                                                                     dialog123.dismiss();
                                                                                     // Offline: store the standby locally
                                                                                     myDbHelper.hdccmstatusStandby(ccmid);
                                                                                     myDbHelper.InsertCommonStandby(userid, "HDCCM", ccmid, startTime, currentDate);
                                                                                     // Only division, user ID and user name go with the
                                                                                     // Intent; the work order identity is not passed on.
                                                                                     Intent next = new Intent(context, HD_CCMSwipeTabAct.class);
                                                                                     next.putExtra("DIVISION", division);
                                                                                     next.putExtra("USERID", userid);
                                                                                     next.putExtra("USERNAME", username);

                                                                                     startActivity(next);
                                                                                     finish();
                                                                                     overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                                                                                 }
                                                                             }
                                                                         });
                                                                         // No cancels the dialog; nothing is written and no
                                                                         // time is recorded.
                                                                         btnNo.setOnClickListener(new View.OnClickListener() {
                                                                             public void onClick(View view3) {
                                                                                 dialog123.cancel();
                                                                             }
                                                                         });


                                                                         break;

                                                                 }

                                                                 return false;
                                                             }
                                                         });

        // Before each showing, the asset-details item is disabled when the work order has no asset
        // ("0") or its asset is not in the local asset table. The same menu object is reused and
        // nothing in this class enables the item again, so once disabled it stays disabled while
        // this screen lives.
        popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (assetid.equalsIgnoreCase("0")) {
                    popupmenulist.getMenu().findItem(R.id.ccmpopupassetdetails).setEnabled(false);

                } else {
                    boolean assetidexist = myDbHelper.check_assetrecord_available_in_smiasset(assetid);
                    if (assetidexist) {
                    } else {
                        popupmenulist.getMenu().findItem(R.id.ccmpopupassetdetails).setEnabled(false);
                    }

                }

                popupmenulist.show();
            }

        });


        // Handles the main popup; trimstr1 and trimstr2 are declared once for the cases that save
        // text before leaving.
        popupmenulist.setOnMenuItemClickListener(new
                                                         PopupMenu.OnMenuItemClickListener() {

                                                             @Override
                                                             public boolean onMenuItemClick(MenuItem item) {
                                                                 String trimstr1 = "", trimstr2 = "";
                                                                 switch (item.getItemId()) {
                                                                     // With at least one PictureCount row of type HD_CCM
                                                                     // for this work order the change-picture screen
                                                                     // opens; with none, the user is asked to take a
                                                                     // photo first, and Yes goes straight to
                                                                     // call_TakePicture.
                                                                     case R.id.ccmpopupchangepicture:
                                                                         try {
                                                                             // CHECK / VALIDATE PICTURE COUNT
                                                                             String table = "PictureCount";
                                                                             String where = "Type='HD_CCM' and  Ids='" + ccmid + "'";
                                                                             int count = myDbHelper.commonCount("SELECT * from " + table + " where "
                                                                                     + where);
                                                                             if (count > 0) {
                                                                                 Intent next = new Intent(HD_CCMObservation.this,
                                                                                         HD_CCM_ChangePicture.class);

                                                                                 next.putExtra("RMCCMID", ccmid);
                                                                                 // Only RMCCMID is passed, and this screen is not
                                                                                 // finished, so it stays underneath the
                                                                                 // change-picture screen.
                                                                                 startActivity(next);
                                                                             } else {
                                                                                 final Dialog dialog = new Dialog(HD_CCMObservation.this);
                                                                                 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                                 dialog.setContentView(R.layout.customcheckpoint);

                                                                                 TextView tv_confirmation = (TextView) dialog.findViewById(R.id.tv_confirmation);
                                                                                 tv_confirmation.setTextSize(18);
                                                                                 tv_confirmation.setTextColor(getResources().getColor(R.color.white));
                                                                                 tv_confirmation.setText(" Take Photo ");
                                                                                 final TextView title = (TextView) dialog.findViewById(R.id.titleofback);
                                                                                 title.setTextSize(18);
                                                                                 title.setTextColor(getResources().getColor(R.color.textView_bg));
                                                                                 title.setText("No Picture Available !!! Take Photo");
                                                                                 Window window = dialog.getWindow();
                                                                                 if (window != null) {
                                                                                     window.getAttributes().windowAnimations = R.style.DialogAnimation;
                                                                                 }
                                                                                 dialog.show();

                                                                                 final Button btnYes = (Button) dialog.findViewById(R.id.checkyes);

                                                                                 final Button btnNo = (Button) dialog.findViewById(R.id.checkno);

                                                                                 btnYes.setOnClickListener(new View.OnClickListener() {

                                                                                     public void onClick(View view) {
                                                                                         dialog.dismiss();
                                                                                         call_TakePicture();
                                                                                     }
                                                                                 });
                                                                                 btnNo.setOnClickListener(new View.OnClickListener() {
                                                                                     public void onClick(View view2) {
                                                                                         dialog.cancel();
                                                                                     }
                                                                                 });

                                                                             }
                                                                         } catch (Exception ex) {
                                                                             Toast.makeText(getApplicationContext(), ex.toString(),
                                                                                     Toast.LENGTH_SHORT).show();
                                                                         }
                                                                         break;
                                                                     // Saves the current text and root cause ID, then
                                                                     // opens asset details with FORBACK set to
                                                                     // "HELPDESK_ANALYSIS" and finishes this screen; the
                                                                     // save is what lets onCreate show the text again
                                                                     // when this screen is opened later.
                                                                     case R.id.ccmpopupassetdetails:
                                                                         trimstr1 = observation.getText().toString();
                                                                         trimstr2 = rootcause.getText().toString();
                                                                         trimstr2 = autocmp_rootcause_hdccm.getText().toString().trim();
                                                                         trimstr1 = trimstr1.replaceAll("'", "");
                                                                         trimstr2 = trimstr2.replaceAll("'", "");
                                                                         myDbHelper.hdupdatecorrectaction(trimstr1, trimstr2, ccmid, userid, SelectedRootCauseID);

                                                                         Intent next = new Intent(HD_CCMObservation.this,
                                                                                 Assetdetails.class);
                                                                         next.putExtra("RMCCMID", ccmid);
                                                                         next.putExtra("FORBACK", "HELPDESK_ANALYSIS");
                                                                         next.putExtra("ASSETID", assetid);
                                                                         next.putExtra("TAGNO", tagno);
                                                                         next.putExtra("DIVISION", division);
                                                                         next.putExtra("USERID", userid);
                                                                         next.putExtra("USERNAME", username);
                                                                         startActivity(next);
                                                                         finish();
                                                                         break;
                                                                     // Same save, then the material request screen opens
                                                                     // on top without finish(), so this screen stays
                                                                     // underneath.
                                                                     case R.id.ccmpopupmaterialrequest:
                                                                         trimstr1 = observation.getText().toString();
                                                                         trimstr2 = rootcause.getText().toString();
                                                                         trimstr2 = autocmp_rootcause_hdccm.getText().toString().trim();
                                                                         trimstr1 = trimstr1.replaceAll("'", "");
                                                                         trimstr2 = trimstr2.replaceAll("'", "");
                                                                         myDbHelper.hdupdatecorrectaction(trimstr1, trimstr2, ccmid, userid, SelectedRootCauseID);

                                                                         Intent materialrequest = new Intent(HD_CCMObservation.this,
                                                                                 HD_CCMMaterialrequest.class);
                                                                         materialrequest.putExtra("RMCCMID", ccmid);
                                                                         materialrequest.putExtra("DIVISION", division);
                                                                         materialrequest.putExtra("USERID", userid);
                                                                         materialrequest.putExtra("TAGNO", tagno);
                                                                         materialrequest.putExtra("ASSETID", assetid);
                                                                         materialrequest.putExtra("USERNAME", username);
                                                                         startActivity(materialrequest);
                                                                         break;
                                                                     // Opens the occupant signature screen with only the
                                                                     // work order and user IDs; nothing is saved first.
                                                                     case R.id.ccmpopupoccupantsign:
                                                                         Intent occupantSignIntent = new Intent(HD_CCMObservation.this, HD_CCMOccupantSign.class);
                                                                         occupantSignIntent.putExtra("RMCCMID", ccmid);
                                                                         occupantSignIntent.putExtra("USERID", userid);
                                                                         startActivity(occupantSignIntent);
                                                                         break;
                                                                     // Takes a picture through
                                                                     // call_TakePicture_compression_mode, which counts
                                                                     // and names pictures under the type
                                                                     // "HELPDESK_ANALYSIS" instead of "HD_CCM".
                                                                     case R.id.popuptakephotowithcompression:
                                                                         call_TakePicture_compression_mode();
                                                                         break;
                                                                     // Opens Search_spinner_hd with the work order
                                                                     // identity; nothing is saved first and this screen
                                                                     // stays underneath.
                                                                     case R.id.rmccmpopup_generalinvoice:
                                                                         Intent iss = new Intent(HD_CCMObservation.this,
                                                                                 Search_spinner_hd.class);

                                                                         iss.putExtra("RMCCMID", ccmid);
                                                                         iss.putExtra("ASSETID", assetid);
                                                                         iss.putExtra("TAGNO", tagno);
                                                                         iss.putExtra("DIVISION", division);
                                                                         iss.putExtra("USERID", userid);
                                                                         iss.putExtra("USERNAME", username);
                                                                         startActivity(iss);
                                                                         break;

                                                                     // Same steps as call_TakePicture, written out in
                                                                     // place; a change to the picture limit, file naming
                                                                     // or folders has to be made in both places.
                                                                     case R.id.ccmpopuptakepicture:
                                                                         try {
                                                                             ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                                                             NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                                                                             if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                                                                 // Limit of two pictures. Connected, the folder comes
                                                                                 // from getPath("ONLINE"); the offline branch below
                                                                                 // differs only in using getPath("OFFLINE").
                                                                                 putcount = 2;
                                                                                 String table = "PictureCount";
                                                                                 String where = "Type='HD_CCM' and  Ids='" + ccmid + "'";
                                                                                 // Counts stored pictures for this work order. With 0
                                                                                 // rows the next file is "_1" and the status
                                                                                 // InsertPictureCount; with 1 row it is "_2" and
                                                                                 // UpdatePictureCount; with 2 or more the camera does
                                                                                 // not open and "Picture Count Exceeded" is shown.
                                                                                 overcount = myDbHelper.commonCount("SELECT * from " + table + " where "
                                                                                         + where);

                                                                                 if (overcount > 0) {
                                                                                     Cursor validatepic = myDbHelper
                                                                                             .validatepicturecount(
                                                                                                     ccmid,
                                                                                                     "HD_CCM");
                                                                                     if (validatepic.moveToFirst()) {
                                                                                         do {
                                                                                             // The Piccount column is read into pic, but the
                                                                                             // limit check below uses the row count held in
                                                                                             // overcount.
                                                                                             pic = validatepic
                                                                                                     .getString(validatepic
                                                                                                             .getColumnIndex("Piccount"));
                                                                                         } while (validatepic.moveToNext());
                                                                                     }
                                                                                     validatepic.close();
                                                                                     piccount = overcount;
                                                                                     if (piccount >= putcount) {
                                                                                         Toast.makeText(
                                                                                                 getApplicationContext(),
                                                                                                 "Picture Count Exceeded ",
                                                                                                 Toast.LENGTH_SHORT)
                                                                                                 .show();
                                                                                     } else {
                                                                                         piccountStatus = "UpdatePictureCount";
                                                                                         Cursor CCMPICCOUNT = myDbHelper
                                                                                                 .validatepicturecount(
                                                                                                         ccmid,
                                                                                                         "HD_CCM");
                                                                                         if (CCMPICCOUNT.moveToFirst()) {
                                                                                             do {
                                                                                                 ccmpiccount = CCMPICCOUNT
                                                                                                         .getString(CCMPICCOUNT
                                                                                                                 .getColumnIndex("Piccount"));
                                                                                             } while (CCMPICCOUNT.moveToNext());
                                                                                         }
                                                                                         CCMPICCOUNT.close();
                                                                                         camdir = _baseClass
                                                                                                 .getPath("ONLINE");
                                                                                         SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                                                                 "MM-dd-yy");
                                                                                         date = dateFormat
                                                                                                 .format(new Date());
                                                                                         // The file name joins the folder, the MM-dd-yy date,
                                                                                         // "I", the work order ID, "I" and "HDCCM_" plus the
                                                                                         // next number; for work order 57 with one stored
                                                                                         // picture it ends in "I57IHDCCM_2.jpg".
                                                                                         // storeFilenameinPicturecountTable gets the same
                                                                                         // full path.
                                                                                         campic = camdir
                                                                                                 + date
                                                                                                 + "I"
                                                                                                 + ccmid
                                                                                                 + "I"
                                                                                                 + "HDCCM" + "_" + String.valueOf(overcount + 1) + ".jpg";
                                                                                         storeFilenameinPicturecountTable = camdir
                                                                                                 + date + "I" + ccmid
                                                                                                 + "I" + "HDCCM" + "_" + String.valueOf(overcount + 1) + ".jpg";
                                                                                         File photo = new File(campic
                                                                                         );
                                                                                         try {
                                                                                             // An empty placeholder file is created first; if
                                                                                             // that fails, for example because the folder does
                                                                                             // not exist, the exception text is shown and the
                                                                                             // camera is not opened.
                                                                                             photo.createNewFile();
                                                                                             outputfile = Uri
                                                                                                     .fromFile(photo);
                                                                                             // No output Uri is put on the intent, so the camera
                                                                                             // app returns its picture as the small bitmap in the
                                                                                             // "data" extra; onActivityResult stores that bitmap,
                                                                                             // and the placeholder file only needs to exist.
                                                                                             Intent im = new Intent(
                                                                                                     MediaStore.ACTION_IMAGE_CAPTURE);
                                                                                             startActivityForResult(im,
                                                                                                     Photo_code);
                                                                                         } catch (Exception ev) {
                                                                                             Toast.makeText(
                                                                                                     getApplicationContext(),
                                                                                                     ev.toString(),
                                                                                                     Toast.LENGTH_SHORT)
                                                                                                     .show();
                                                                                         }
                                                                                     }
                                                                                 } else {
                                                                                     piccountStatus = "InsertPictureCount";
                                                                                     camdir = _baseClass
                                                                                             .getPath("ONLINE");
                                                                                     SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                                                             "MM-dd-yy");
                                                                                     date = dateFormat.format(new Date());
                                                                                     campic = camdir
                                                                                             + date
                                                                                             + "I"
                                                                                             + ccmid
                                                                                             + "I"
                                                                                             + "HDCCM" + "_1.jpg";
                                                                                     storeFilenameinPicturecountTable = camdir
                                                                                             + date + "I" + ccmid + "I" + "HDCCM" + "_1.jpg";
                                                                                     File photo = new File(campic
                                                                                     );
                                                                                     try {
                                                                                         photo.createNewFile();
                                                                                         outputfile = Uri
                                                                                                 .fromFile(photo);
                                                                                         Intent im = new Intent(
                                                                                                 MediaStore.ACTION_IMAGE_CAPTURE);
                                                                                         startActivityForResult(im,
                                                                                                 Photo_code);
                                                                                     } catch (Exception ev) {
                                                                                         Toast.makeText(
                                                                                                 getApplicationContext(),
                                                                                                 ev.toString(),
                                                                                                 Toast.LENGTH_SHORT)
                                                                                                 .show();

                                                                                     }
                                                                                 }

                                                                             } else { // offline

                                                                                 // Offline: the same counts, limit and names, with
                                                                                 // the folder from getPath("OFFLINE").
                                                                                 putcount = 2;
                                                                                 String table = "PictureCount";
                                                                                 String where = "Type='HD_CCM' and  Ids='" + ccmid + "'";
                                                                                 overcount = myDbHelper.commonCount("SELECT * from " + table + " where "
                                                                                         + where);

                                                                                 if (overcount > 0) {
                                                                                     Cursor validatepic = myDbHelper
                                                                                             .validatepicturecount(
                                                                                                     ccmid,
                                                                                                     "HD_CCM");
                                                                                     if (validatepic.moveToFirst()) {
                                                                                         do {
                                                                                             pic = validatepic
                                                                                                     .getString(validatepic
                                                                                                             .getColumnIndex("Piccount"));
                                                                                         } while (validatepic.moveToNext());
                                                                                     }
                                                                                     validatepic.close();
                                                                                     piccount = overcount;
                                                                                     if (piccount >= putcount) {
                                                                                         Toast.makeText(
                                                                                                 getApplicationContext(),
                                                                                                 "Picture Count Exceeded ",
                                                                                                 Toast.LENGTH_SHORT)
                                                                                                 .show();
                                                                                     } else {
                                                                                         piccountStatus = "UpdatePictureCount";
                                                                                         Cursor CCMPICCOUNT = myDbHelper
                                                                                                 .validatepicturecount(
                                                                                                         ccmid,
                                                                                                         "HD_CCM");
                                                                                         if (CCMPICCOUNT.moveToFirst()) {
                                                                                             do {
                                                                                                 ccmpiccount = CCMPICCOUNT
                                                                                                         .getString(CCMPICCOUNT
                                                                                                                 .getColumnIndex("Piccount"));
                                                                                             } while (CCMPICCOUNT.moveToNext());
                                                                                         }
                                                                                         CCMPICCOUNT.close();
                                                                                         camdir = _baseClass
                                                                                                 .getPath("OFFLINE");
                                                                                         SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                                                                 "MM-dd-yy");
                                                                                         date = dateFormat
                                                                                                 .format(new Date());
                                                                                         campic = camdir
                                                                                                 + date
                                                                                                 + "I"
                                                                                                 + ccmid
                                                                                                 + "I"
                                                                                                 + "HDCCM" + "_" + String.valueOf(overcount + 1) + ".jpg";
                                                                                         storeFilenameinPicturecountTable = camdir
                                                                                                 + date + "I" + ccmid
                                                                                                 + "I" + "HDCCM" + "_" + String.valueOf(overcount + 1) + ".jpg";
                                                                                         File photo = new File(campic
                                                                                         );
                                                                                         try {
                                                                                             photo.createNewFile();
                                                                                             outputfile = Uri
                                                                                                     .fromFile(photo);
                                                                                             Intent im = new Intent(
                                                                                                     MediaStore.ACTION_IMAGE_CAPTURE);
                                                                                             startActivityForResult(im,
                                                                                                     Photo_code);
                                                                                         } catch (Exception ev) {
                                                                                             Toast.makeText(
                                                                                                     getApplicationContext(),
                                                                                                     ev.toString(),
                                                                                                     Toast.LENGTH_SHORT)
                                                                                                     .show();
                                                                                         }
                                                                                     }
                                                                                 } else {
                                                                                     piccountStatus = "InsertPictureCount";
                                                                                     camdir = _baseClass
                                                                                             .getPath("OFFLINE");
                                                                                     SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                                                             "MM-dd-yy");
                                                                                     date = dateFormat.format(new Date());
                                                                                     campic = camdir
                                                                                             + date
                                                                                             + "I"
                                                                                             + ccmid
                                                                                             + "I"
                                                                                             + "HDCCM" + "_1.jpg";
                                                                                     storeFilenameinPicturecountTable = camdir
                                                                                             + date + "I" + ccmid + "I" + "HDCCM" + "_1.jpg";
                                                                                     File photo = new File(campic
                                                                                     );
                                                                                     try {
                                                                                         photo.createNewFile();
                                                                                         outputfile = Uri
                                                                                                 .fromFile(photo);
                                                                                         Intent im = new Intent(
                                                                                                 MediaStore.ACTION_IMAGE_CAPTURE);
                                                                                         startActivityForResult(im,
                                                                                                 Photo_code);
                                                                                     } catch (Exception ev) {
                                                                                         Toast.makeText(
                                                                                                 getApplicationContext(),
                                                                                                 ev.toString(),
                                                                                                 Toast.LENGTH_SHORT)
                                                                                                 .show();

                                                                                     }
                                                                                 }

                                                                             }
                                                                         } catch (Exception e) {
                                                                             Toast.makeText(
                                                                                     getApplicationContext(),
                                                                                     e.toString(),
                                                                                     Toast.LENGTH_SHORT).show();
                                                                         }
                                                                         break;
                                                                 }

                                                                 return false;
                                                             }

                                                         });


    }

    /**
     * Creates and shows a new progress dialog with the given message, replacing the reference in
     * pDialog; dismissDialog later closes whichever instance pDialog holds at that time.
     */
    private void showDlg(String Message) {

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(Message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }


    /**
     * Downloads the safety instructions for this work order, with request type "2", and shows them
     * in a dialog. A network failure only closes the progress dialog; a reply that cannot be read
     * also shows a toast.
     */
    private void ShowSafetyDetails() {
        // The spinner is shown before the request is queued and closed on each response path:
        // success, unreadable reply and network error.
        showDlg("Downloading please wait....");
        ServiceURL _serviceURL = new ServiceURL(context);
        String url = _serviceURL
                .GetSafetyDetails(ccmid, "2");
        Log.i("SowSafety", url);
        StringRequest rq_hdccm_safety = new StringRequest(url,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // The dialog is closed first, so it goes away even when parsing then
                            // throws.
                            dismissDialog();
                            // Cleared before adding, so each download replaces the previous list
                            // rather than extending it.
                            safetyList_hdccms.clear();
                            JSONObject jsonObj = new JSONObject(String.valueOf(response));
                            JSONArray details = jsonObj
                                    .getJSONArray("VwHealthSafety_API");
                            final int n_length = details.length();
                            // An empty VwHealthSafety_API array gives a snackbar instead of the
                            // dialog; a reply without that array throws and ends in the toast
                            // below.
                            if (n_length > 0) {
                                String[] descriptionData = new String[n_length];
                                for (int i = 0; i < n_length; i++) {

                                    // Each entry's HealthSafetyName becomes one list item; an
                                    // entry without that key throws, and the whole download is
                                    // reported as failed with no dialog.
                                    JSONObject jsonObject = details.getJSONObject(i);
                                    SafetyData = jsonObject.getString("HealthSafetyName");
                                    SafetyList_HDCCM _safetylist_hdccm = new SafetyList_HDCCM();
                                    _safetylist_hdccm.setHealthSafetyName(SafetyData);
                                    safetyList_hdccms.add(_safetylist_hdccm);
                                    descriptionData[i] = jsonObject.getString("HealthSafetyName");
                                }
                                // After the loop SafetyData holds the last name, which this line
                                // doubles for the log; ShowSafetyAlert builds its rows from the
                                // list, not from this text.
                                SafetyData = SafetyData + SafetyData;
                                Log.i("SowSafety", SafetyData);
                                int n_length2 = descriptionData.length;

                                ShowSafetyAlert(SafetyData, safetyList_hdccms);
                            } else {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No safety instructions found,please try again ")
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }

                        } catch (Exception ex) {
                            dismissDialog();
                            Toast.makeText(HD_CCMObservation.this, "Unable to load safety instructions,please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            // A network error only closes the spinner; the user gets no message.
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }) {
            // Asks the server for JSON, which the parsing above expects.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // Queued on the app-wide Volley queue; Volley calls the listeners on the main thread, so
        // they can touch views and dialogs directly.
        MyVolleySingleton.getMyVolleySingletonInstance(context)
                .addRequestQueue(rq_hdccm_safety);
    }

    /**
     * Shows a dialog with a close icon and a list of instructions. The dialog is shown before the
     * list check, so with an empty list it stays open and empty while a toast also appears;
     * ShowSafetyDetails calls this only with at least one entry.
     */
    private void ShowSafetyAlert(String msg, ArrayList<SafetyList_HDCCM> safetylist_hdccm) {
        final Dialog safetyDialog = new Dialog(context);
        safetyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        safetyDialog.setContentView(R.layout.activity_alertsafety);
        TextView tv_confirmation = (TextView) safetyDialog
                .findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextColor(context.getResources().getColor(
                R.color.white));
        tv_confirmation.setText(" Safety Instructions ");
        safetyDialog.show();
        final RecyclerView rv_safetylist = (RecyclerView) safetyDialog.findViewById(R.id.rc_safetylist);
        ImageView btnDelete = (ImageView) safetyDialog.findViewById(R.id.btn_cancel_dialog);
        btnDelete.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                safetyDialog.dismiss();

            }

        });
        final int isize = safetylist_hdccm.size();
        if (isize > 0) {

            // The adapter receives the list and this activity; the linear layout manager stacks
            // the rows vertically in the dialog.
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext() ,safetylist_hdccm,HD_CCMObservation.this) ;


            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rv_safetylist.setLayoutManager(mLayoutManager);
            rv_safetylist.setItemAnimator(new DefaultItemAnimator());
            rv_safetylist.setAdapter(safetyAdapter_hdccm);

        } else {
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Used when the work order does not go straight to final upload. It marks the
     * TEXT_OBSERVATION, TEXT_ROOTCAUSE and NEXT_BTN_CLICK steps with "5" and sets
     * MATERIAL_REQUEST_STATUS to "6", "1" on the final page status, then opens the secondary
     * employee screen and finishes. Any exception is only logged, so the user stays here with no
     * message.
     */
    private void MoveIntentScreen() {
        try {
            String trimstr1 = observation.getText().toString();
            String trimstr2 = rootcause.getText().toString();
            trimstr2 = autocmp_rootcause_hdccm.getText().toString().trim();
            if (trimstr1 != null) {
                myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "TEXT_OBSERVATION", "5");
            }
            if (trimstr2 != null) {
                myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "TEXT_ROOTCAUSE", "5");
            }
            myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK", "5");
            myDbHelper.UPDATE_FINALPAGE_STATUS(ccmid, "HDCCM", "MATERIAL_REQUEST_STATUS", "6", "1");
            Intent next = new Intent(HD_CCMObservation.this,
                    HD_CCMSecondaryEmp.class);
            next.putExtra("RMCCMID", ccmid);
            next.putExtra("DIVISION", division);
            next.putExtra("USERID", userid);
            next.putExtra("ASSETID", assetid);
            next.putExtra("USERNAME", username);
            next.putExtra("TAGNO", tagno);
            startActivity(next);
            finish();
        } catch (Exception ex) {
            Log.i("Error_Obs", ex.toString());
        }
    }

    /**
     * Downloads the root cause list and inserts each RootCauseID and RootCauseName into the local
     * table. The "synchronised" toast appears as soon as any reply arrives, before parsing, so it
     * can be followed by a "No record found" toast. The dropdown adapter is not rebuilt here;
     * GetRootCauseName, which reads that table, runs in onCreate.
     */
    private void Get_HDCCM_RootCause() {
        ServiceURL _serviceURL = new ServiceURL(HD_CCMObservation.this);
        String url = _serviceURL
                .getSpinnerRootCause();
        StringRequest rq_spinner = new StringRequest(url,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(context, "Root cause synchronised..!", Toast.LENGTH_LONG).show();
                        try {
                            JSONObject jsonObj = new JSONObject(String.valueOf(response));
                            JSONArray RootCause = jsonObj.getJSONArray("RootCause");
                            final int n_length = RootCause.length();
                            if (n_length > 0) {
                                String rootcauseName, rootcauseid;
                                for (int i = 0; i < n_length; i++) {
                                    JSONObject jsonObject = RootCause.getJSONObject(i);
                                    rootcauseid = jsonObject.getString("RootCauseID");
                                    rootcauseName = jsonObject.getString("RootCauseName");
                                    myDbHelper.Insert_HDCCM_RootCause(rootcauseid, rootcauseName);
                                }

                            } else {
                                // Reached with an empty array. The getString call looks up a key
                                // named after the whole reply text; whether it finds one or
                                // throws, the user ends up with a "No record found" toast, from
                                // here or from the catch below.
                                jsonObj.getString(response);
                                Toast.makeText(HD_CCMObservation.this, "No record found...", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception ex) {
                            Toast.makeText(HD_CCMObservation.this, " No record found...", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing shown by this method needs closing, so dismissDialog only acts if
                // another call left pDialog showing; the Volley error message is shown as a long
                // toast.
                dismissDialog();
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(rq_spinner);

    }

    private void displayMsg(String message) {
        Toast.makeText(HD_CCMObservation.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Online means an active network that is connected or still connecting. The picture methods
     * test isConnected() instead, so while a network is still connecting this returns true while
     * they pick the offline folder.
     */
    public boolean CheckInternet() {
        boolean network_info = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) HD_CCMObservation.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            network_info = true;
        } else {
            network_info = false;
        }
        return network_info;
    }

    /**
     * Reopens the helper and binds the root cause names to the dropdown through a custom row
     * layout whose text view is textAutoComplete. Only SQLException is caught and shown as a
     * toast.
     */
    private void GetRootCauseName() {
        try {
            myDbHelper.open();
            String results[] = myDbHelper.getSPRootCauseName();
            ArrayAdapter<String> dataAdaptercustType = new ArrayAdapter<String>(
                    this, R.layout.dropdown_autocompletetext,
                    R.id.textAutoComplete, results);
            autocmp_rootcause_hdccm.setAdapter(dataAdaptercustType);
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the ID for a root cause name that callers have already stripped of single quotes;
     * the replace on the next line runs after the query and does not affect it. The first matching
     * row sets SelectedRootCauseID and no match resets it to "0", so a name typed by hand that is
     * not in the list is saved with ID "0".
     */
    private void GetRootCauseID(String rootcausename) {

        try {
            myDbHelper.open();
            Cursor View = myDbHelper.getSPRootCauseID(rootcausename);
            rootcausename = rootcausename.replaceAll("'", "");
            // Known root cause: take its ID
            if (View.moveToFirst()) {
                SelectedRootCauseID = View.getString(View
                        .getColumnIndex("RootCauseID"));
            }

            // Unknown root cause
            else {
                SelectedRootCauseID = "0";
            }
            View.close();
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scrolls the step bar 500 pixels to the right so the later steps, including the current fifth
     * one, come into view. The scroll is posted to the view's queue with a 100 ms delay, so it
     * runs after onCreate has returned rather than during it.
     */
    public void AutoSmoothScroll() {

        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBar3Container.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepBar3Container.smoothScrollBy(500, 0);

            }
        }, 100);
    }

    /**
     * Asks whether to request material. Yes closes the dialog and, when online, saves the text and
     * root cause ID, marks the three text and next-button steps with "5" and lets
     * CheckCategoryType choose the request screen; offline it only shows a toast. No just closes
     * the dialog.
     */
    private void CheckMaterialReqest() {
        final Dialog prayerdialog = new Dialog(HD_CCMObservation.this);
        prayerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prayerdialog.setContentView(R.layout.mainmenuprayertime);

        TextView tv_confirmation = (TextView) prayerdialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextSize(18);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Material Request");
        TextView prayer_title = (TextView) prayerdialog.findViewById(R.id.prayertitle);
        prayer_title.setTextSize(18);
        prayer_title.setTextColor(getResources().getColor(R.color.counter_text_bg));
        prayer_title.setText("Do you want to request material ?");
        prayerdialog.show();
        final Button btn_mainmenuprayer_yes = (Button) prayerdialog.findViewById(R.id.mainmenuprayer_yes);
        Button btn_mainmenuprayer_no = (Button) prayerdialog.findViewById(R.id.mainmenuprayer_no);
        btn_mainmenuprayer_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                prayerdialog.dismiss();
                boolean checkInternet = CheckInternet();
                if (checkInternet) {
                    // Same save as the Back button: the dropdown text replaces the free-text root
                    // cause, and single quotes are stripped from both before writing.
                    String trimstr1 = observation.getText().toString();
                    String trimstr2 = rootcause.getText().toString();
                    trimstr2 = autocmp_rootcause_hdccm.getText().toString().trim();
                    trimstr1 = trimstr1.replaceAll("'", "");
                    trimstr2 = trimstr2.replaceAll("'", "");
                    myDbHelper.hdupdatecorrectaction(trimstr1, trimstr2, ccmid, userid, SelectedRootCauseID);
                    if (trimstr1 != null) {
                        myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "TEXT_OBSERVATION", "5");
                    }
                    if (trimstr2 != null) {
                        myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "TEXT_ROOTCAUSE", "5");
                    }
                    myDbHelper.UPDATE_WORKORDER_STAT(ccmid, "HDCCM", "NEXT_BTN_CLICK", "5");
                    Log.i("Response_cat", CategoryName);
                    CheckCategoryType();
                } else {
                    Toast.makeText(context, "Please enable internet connection", Toast.LENGTH_LONG).show();
                }

            }

        });
        btn_mainmenuprayer_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                prayerdialog.dismiss();


            }

        });

    }

    /**
     * Picks the material request screen from CategoryName with exact, case-sensitive matches: "PS"
     * opens the PS screen with RequestingType "PS" and IsActive "0"; "CS" opens the CS screen with
     * RequestingType "CS"; anything else, including "ps" or the empty default when no work order
     * row was loaded, opens the common screen, also with RequestingType "CS". Each path finishes
     * this screen, and an exception is only printed.
     */
    private void CheckCategoryType() {
        try {
            if (CategoryName.equals("PS")) {
                Intent materialrequest = new Intent(HD_CCMObservation.this,
                        HDCCM_PS_Materialrequest.class);
                materialrequest.putExtra("RMCCMID", ccmid);
                materialrequest.putExtra("DIVISION", division);
                materialrequest.putExtra("USERID", userid);
                materialrequest.putExtra("TAGNO", tagno);
                materialrequest.putExtra("ASSETID", assetid);
                materialrequest.putExtra("USERNAME", username);
                materialrequest.putExtra("RequestingType", "PS");
                materialrequest.putExtra("IsActive", "0");
                startActivity(materialrequest);
                finish();
            } else if (CategoryName.equals("CS")) {
                Intent materialrequest = new Intent(HD_CCMObservation.this,
                        HDCCM_CS_Materialrequest.class);
                materialrequest.putExtra("RMCCMID", ccmid);
                materialrequest.putExtra("DIVISION", division);
                materialrequest.putExtra("USERID", userid);
                materialrequest.putExtra("TAGNO", tagno);
                materialrequest.putExtra("ASSETID", assetid);
                materialrequest.putExtra("USERNAME", username);

                materialrequest.putExtra("RequestingType", "CS");
                startActivity(materialrequest);
                finish();

            } else {
                Intent materialrequest = new Intent(HD_CCMObservation.this,
                        Common_Materialrequest.class);
                materialrequest.putExtra("RMCCMID", ccmid);
                materialrequest.putExtra("DIVISION", division);
                materialrequest.putExtra("USERID", userid);
                materialrequest.putExtra("TAGNO", tagno);
                materialrequest.putExtra("ASSETID", assetid);
                materialrequest.putExtra("USERNAME", username);

                materialrequest.putExtra("RequestingType", "CS");
                startActivity(materialrequest);
                finish();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the camera for a new HD_CCM picture; the change-picture menu item calls it from its
     * Take Photo prompt. The network state only picks the folder, getPath("ONLINE") when connected
     * and getPath("OFFLINE") otherwise. The PictureCount row count decides the status and file
     * number against the limit of 2 in putcount, and the fields set here are read back in
     * onActivityResult.
     */
    public void call_TakePicture() {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                putcount = 2;
                String table = "PictureCount";
                String where = "Type='HD_CCM' and  Ids='" + ccmid + "'";
                overcount = myDbHelper.commonCount("SELECT * from " + table + " where "
                        + where);

                // Worked cases: 0 rows gives InsertPictureCount and a file ending "_1.jpg"; 1 row
                // gives UpdatePictureCount and "_2.jpg"; 2 rows show "Picture Count Exceeded" and
                // open no camera.
                if (overcount > 0) {
                    Cursor validatepic = myDbHelper
                            .validatepicturecount(
                                    ccmid,
                                    "HD_CCM");
                    if (validatepic.moveToFirst()) {
                        do {
                            pic = validatepic
                                    .getString(validatepic
                                            .getColumnIndex("Piccount"));
                        } while (validatepic.moveToNext());
                    }
                    validatepic.close();
                    // The limit is checked against the row count; the Piccount value read above
                    // into pic does not enter the decision.
                    piccount = overcount;
                    if (piccount >= putcount) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Picture Count Exceeded ",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor CCMPICCOUNT = myDbHelper
                                .validatepicturecount(
                                        ccmid,
                                        "HD_CCM");
                        if (CCMPICCOUNT.moveToFirst()) {
                            do {
                                ccmpiccount = CCMPICCOUNT
                                        .getString(CCMPICCOUNT
                                                .getColumnIndex("Piccount"));
                            } while (CCMPICCOUNT.moveToNext());
                        }
                        CCMPICCOUNT.close();
                        camdir = _baseClass
                                .getPath("ONLINE");
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "MM-dd-yy");
                        date = dateFormat
                                .format(new Date());
                        campic = camdir
                                + date
                                + "I"
                                + ccmid
                                + "I"
                                + "HDCCM" + "_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = camdir
                                + date + "I" + ccmid
                                + "I" + "HDCCM" + "_" + String.valueOf(overcount + 1) + ".jpg";
                        File photo = new File(campic
                        );
                        try {
                            // If creating the file fails, for example because the folder from
                            // getPath is missing, the toast shows the exception and the camera
                            // stays closed, while campic, piccountStatus and the file name fields
                            // already hold the new values.
                            photo.createNewFile();
                            outputfile = Uri
                                    .fromFile(photo);
                            Intent im = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(im,
                                    Photo_code);
                        } catch (Exception ev) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    ev.toString(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    // No earlier picture: the status tells onActivityResult this is the first one,
                    // named "_1".
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass
                            .getPath("ONLINE");
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "MM-dd-yy");
                    date = dateFormat.format(new Date());
                    campic = camdir
                            + date
                            + "I"
                            + ccmid
                            + "I"
                            + "HDCCM" + "_1.jpg";
                    storeFilenameinPicturecountTable = camdir
                            + date + "I" + ccmid + "I" + "HDCCM" + "_1.jpg";
                    File photo = new File(campic
                    );
                    try {
                        photo.createNewFile();
                        outputfile = Uri
                                .fromFile(photo);
                        Intent im = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(im,
                                Photo_code);
                    } catch (Exception ev) {
                        Toast.makeText(
                                getApplicationContext(),
                                ev.toString(),
                                Toast.LENGTH_SHORT)
                                .show();

                    }
                }

            } else { // offline

                // Same logic as the connected branch, with the folder from getPath("OFFLINE").
                putcount = 2;
                String table = "PictureCount";
                String where = "Type='HD_CCM' and  Ids='" + ccmid + "'";
                overcount = myDbHelper.commonCount("SELECT * from " + table + " where "
                        + where);

                if (overcount > 0) {
                    Cursor validatepic = myDbHelper
                            .validatepicturecount(
                                    ccmid,
                                    "HD_CCM");
                    if (validatepic.moveToFirst()) {
                        do {
                            pic = validatepic
                                    .getString(validatepic
                                            .getColumnIndex("Piccount"));
                        } while (validatepic.moveToNext());
                    }
                    validatepic.close();
                    piccount = overcount;
                    if (piccount >= putcount) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Picture Count Exceeded ",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor CCMPICCOUNT = myDbHelper
                                .validatepicturecount(
                                        ccmid,
                                        "HD_CCM");
                        if (CCMPICCOUNT.moveToFirst()) {
                            do {
                                ccmpiccount = CCMPICCOUNT
                                        .getString(CCMPICCOUNT
                                                .getColumnIndex("Piccount"));
                            } while (CCMPICCOUNT.moveToNext());
                        }
                        CCMPICCOUNT.close();
                        camdir = _baseClass
                                .getPath("OFFLINE");
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "MM-dd-yy");
                        date = dateFormat
                                .format(new Date());
                        campic = camdir
                                + date
                                + "I"
                                + ccmid
                                + "I"
                                + "HDCCM" + "_" + String.valueOf(overcount + 1) + ".jpg";
                        storeFilenameinPicturecountTable = camdir
                                + date + "I" + ccmid
                                + "I" + "HDCCM" + "_" + String.valueOf(overcount + 1) + ".jpg";
                        File photo = new File(campic
                        );
                        try {
                            photo.createNewFile();
                            outputfile = Uri
                                    .fromFile(photo);
                            Intent im = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(im,
                                    Photo_code);
                        } catch (Exception ev) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    ev.toString(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass
                            .getPath("OFFLINE");
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "MM-dd-yy");
                    date = dateFormat.format(new Date());
                    campic = camdir
                            + date
                            + "I"
                            + ccmid
                            + "I"
                            + "HDCCM" + "_1.jpg";
                    storeFilenameinPicturecountTable = camdir
                            + date + "I" + ccmid + "I" + "HDCCM" + "_1.jpg";
                    File photo = new File(campic
                    );
                    try {
                        photo.createNewFile();
                        outputfile = Uri
                                .fromFile(photo);
                        Intent im = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(im,
                                Photo_code);
                    } catch (Exception ev) {
                        Toast.makeText(
                                getApplicationContext(),
                                ev.toString(),
                                Toast.LENGTH_SHORT)
                                .show();

                    }
                }

            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A variant that counts rows of type "HELPDESK_ANALYSIS" and takes the limit from the stored
     * Piccount value rather than the row count: with Piccount "1" the check passes and the next
     * file ends "_2.jpg", with "2" it stops with "Picture Count Exceeded".
     * storeFilenameinPicturecountTable holds only the file name without the folder, and the result
     * goes through the same onActivityResult as the other paths.
     */
    public void call_TakePicture_compression_mode() {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                putcount = 2;
                String table = "PictureCount";
                String where = "Type='HELPDESK_ANALYSIS' and  Ids='" + ccmid + "'";
                overcount = myDbHelper.commonCount("SELECT * from " + table + " where "
                        + where);

                if (overcount > 0) {
                    Cursor validatepic = myDbHelper
                            .validatepicturecount(
                                    ccmid,
                                    "HELPDESK_ANALYSIS");
                    if (validatepic.moveToFirst()) {
                        do {
                            pic = validatepic
                                    .getString(validatepic
                                            .getColumnIndex("Piccount"));
                        } while (validatepic.moveToNext());
                    }
                    validatepic.close();
                    // pic holds the last row's Piccount; a null or non-numeric value makes
                    // parseInt throw, and the outer catch shows the exception as a toast.
                    piccount = Integer.parseInt(pic);
                    if (piccount >= putcount) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Picture Count Exceeded ",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor CCMPICCOUNT = myDbHelper
                                .validatepicturecount(
                                        ccmid,
                                        "HELPDESK_ANALYSIS");
                        if (CCMPICCOUNT.moveToFirst()) {
                            do {
                                ccmpiccount = CCMPICCOUNT
                                        .getString(CCMPICCOUNT
                                                .getColumnIndex("Piccount"));
                            } while (CCMPICCOUNT.moveToNext());
                        }
                        CCMPICCOUNT.close();
                        camdir = _baseClass.getPath("ONLINE");
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "MM-dd-yy");
                        date = dateFormat
                                .format(new Date());
                        // The next number is Piccount plus one, so a stored "1" gives a name
                        // ending "IHELPDESK_ANALYSIS_2.jpg" after the work order ID.
                        campic = camdir
                                + date
                                + "I"
                                + ccmid
                                + "I"
                                + "HELPDESK_ANALYSIS" + "_" + String.valueOf(Integer.parseInt(ccmpiccount) + 1) + ".jpg";
                        storeFilenameinPicturecountTable = date + "I" + ccmid
                                + "I" + "HELPDESK_ANALYSIS" + "_" + String.valueOf(Integer.parseInt(ccmpiccount) + 1) + ".jpg";
                        File photo = new File(campic
                        );
                        try {
                            photo.createNewFile();
                            // As in the other paths, no output Uri goes on the camera intent, so
                            // the photo comes back as the "data" bitmap.
                            Uri.fromFile(photo);
                            Intent im = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(im,
                                    this.Photo_code);
                        } catch (Exception localException) {
                            Toast.makeText(getApplicationContext(), localException.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass.getPath("ONLINE");
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "MM-dd-yy");
                    date = dateFormat.format(new Date());
                    campic = camdir
                            + date
                            + "I"
                            + ccmid
                            + "I"
                            + "HELPDESK_ANALYSIS" + "_1.jpg";
                    storeFilenameinPicturecountTable = date + "I" + ccmid + "I" + "HELPDESK_ANALYSIS" + "_1.jpg";
                    File photo = new File(campic
                    );
                    try {
                        photo.createNewFile();
                        Uri.fromFile(photo);
                        Intent im = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(im,
                                this.Photo_code);
                    } catch (Exception localException) {
                        Toast.makeText(getApplicationContext(), localException.toString(),
                                Toast.LENGTH_SHORT).show();

                    }
                }

            } else { // offline
                // Offline: the same counts and names, with the folder from getPath("OFFLINE").
                putcount = 2;
                String table = "PictureCount";
                String where = "Type='HELPDESK_ANALYSIS' and  Ids='" + ccmid + "'";
                overcount = myDbHelper.commonCount("SELECT * from " + table + " where "
                        + where);

                if (overcount > 0) {
                    Cursor validatepic = myDbHelper
                            .validatepicturecount(
                                    ccmid,
                                    "HELPDESK_ANALYSIS");
                    if (validatepic.moveToFirst()) {
                        do {
                            pic = validatepic
                                    .getString(validatepic
                                            .getColumnIndex("Piccount"));
                        } while (validatepic.moveToNext());
                    }
                    validatepic.close();
                    piccount = Integer.parseInt(pic);
                    if (piccount >= putcount) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Picture Count Exceeded ",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        piccountStatus = "UpdatePictureCount";
                        Cursor CCMPICCOUNT = myDbHelper
                                .validatepicturecount(
                                        ccmid,"HELPDESK_ANALYSIS");
                        if (CCMPICCOUNT.moveToFirst()) {
                            do {
                                ccmpiccount = CCMPICCOUNT
                                        .getString(CCMPICCOUNT
                                                .getColumnIndex("Piccount"));
                            } while (CCMPICCOUNT.moveToNext());
                        }
                        CCMPICCOUNT.close();
                        camdir = _baseClass.getPath("OFFLINE");
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "MM-dd-yy");
                        date = dateFormat
                                .format(new Date());
                        campic = camdir
                                + date
                                + "I"
                                + ccmid
                                + "I"
                                + "HELPDESK_ANALYSIS" + "_" + String.valueOf(Integer.parseInt(ccmpiccount) + 1) + ".jpg";
                        storeFilenameinPicturecountTable = date + "I" + ccmid
                                + "I" + "HELPDESK_ANALYSIS" + "_" + String.valueOf(Integer.parseInt(ccmpiccount) + 1) + ".jpg";
                        File photo = new File(campic
                        );
                        try {
                            photo.createNewFile();
                            Uri.fromFile(photo);
                            Intent im = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(im,
                                    this.Photo_code);
                        } catch (Exception localException) {
                            Toast.makeText(getApplicationContext(), localException.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    piccountStatus = "InsertPictureCount";
                    camdir = _baseClass.getPath("OFFLINE");
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "MM-dd-yy");
                    date = dateFormat.format(new Date());
                    campic = camdir
                            + date
                            + "I"
                            + ccmid
                            + "I"
                            + "HELPDESK_ANALYSIS" + "_1.jpg";
                    storeFilenameinPicturecountTable = date + "I" + ccmid + "I" + "HELPDESK_ANALYSIS" + "_1.jpg";
                    File photo = new File(campic
                    );
                    try {
                        photo.createNewFile();
                        Uri.fromFile(photo);
                        Intent im = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(im,
                                this.Photo_code);
                    } catch (Exception localException) {
                        Toast.makeText(getApplicationContext(), localException.toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(),
                    ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true for every item without acting on it; onCreateOptionsMenu returns false, so no
     * options menu is shown to produce items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return true;
    }

    /**
     * Current local time as dd-MM-yyyy HH:mm:ss, the text stamped onto each captured photo in
     * onActivityResult.
     */
    private String getCurrentDat() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.getTimeInMillis();
        return sdf.format(calendar.getTime());
    }

    // Copies the image and draws the given text on it in red
    public static Bitmap GeTmarkNew(Bitmap originalImage, String text) {
        Time today = new Time();
        today.setToNow();
        Bitmap alteredBitmap = null;

        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        // The original is copied into a new ARGB_8888 bitmap of the same size; drawing goes onto
        // the copy, and the bitmap passed in is left as it was.
        alteredBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(alteredBitmap);

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, originalImage.getWidth(),
                originalImage.getHeight());
        // Source and destination both cover the full image, so the copy is one to one with no
        // scaling.
        Rect dst = new Rect(0, 0, width, height);
        canvas.drawBitmap(originalImage, src, dst, paint);


        Typeface typeface = Typeface.create("", Typeface.NORMAL);
        paint.setColor(Color.RED);
        paint.setTypeface(typeface);
        // Text size 10 is in pixels. With a 120-pixel-high bitmap the baseline is 120 minus
        // paint.descent(), since that is below 250; with a 400-pixel-high one it is 250.
        paint.setTextSize(10);

        // The text baseline is at x = 8, y = 250 pixels, or just above the bottom edge on a
        // shorter image, so the stamp stays inside the image.
        canvas.drawText(text, 8, Math.min(250, height - paint.descent()), paint);

        canvas.save();
        canvas.restore();


        return alteredBitmap;
    }

    /**
     * Handles the camera result for Photo_code only. Cancel deletes the placeholder at campic. OK
     * with either status stamps the returned bitmap with the current time, shows it in the hidden
     * view, compresses it as JPEG at quality 100, Base64-encodes it and inserts it under type
     * HD_CCM with the placeholder's file name, then deletes the placeholder. The two status
     * branches run the same steps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == this.Photo_code && resultCode == RESULT_CANCELED) {
                File file = new File(campic);
                file.delete();
            } else if (requestCode == this.Photo_code && resultCode == RESULT_OK) {
                // insert PICCOUNT in SQLlite

                if (piccountStatus.equalsIgnoreCase("InsertPictureCount")) {
                    File file1 = new File(campic);
                    // The bitmap is taken from the "data" extra only when the placeholder file
                    // exists; otherwise the view keeps what it held before, which is then stored
                    // again, and with no drawable yet the read below throws into the outer catch,
                    // which shows the exception text.
                    if (file1.exists()) {
                        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                        Bitmap image = (Bitmap) data.getExtras().get("data");
                        image = GeTmarkNew(image, getCurrentDat());
                        imgView_take_photo_compression_source.setImageBitmap(image);
                    }
                    imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);

                    Bitmap bm = ((BitmapDrawable) imgView_take_photo_compression_source.getDrawable()).getBitmap();

                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
                        byte[] byteArrayImage = baos.toByteArray();
                        // Base64.DEFAULT splits the encoded text into lines, so the stored string
                        // contains line breaks.
                        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                        File f1 = new File(campic);
                        String thumbnailBase64ImageName_with_FileExtension = f1.getName();
                        // The row gets the placeholder's file name, such as one ending
                        // "IHDCCM_2.jpg", the encoded image and the literal "100" as the size
                        // argument, not the byte count of the data.
                        myDbHelper.insertpicturecount_WithBase64ImgSize(ccmid,
                                "HD_CCM",
                                thumbnailBase64ImageName_with_FileExtension, encodedImage, "100");
                        // The placeholder is deleted after the insert, so the image then exists
                        // only in the database row; if the insert throws, the file stays and the
                        // "Image Capture failed." toast appears.
                        f1.delete();

                    } catch (Exception ex) {
                        Toast.makeText(HD_CCMObservation.this, "Image Capture failed.", Toast.LENGTH_LONG).show();
                    }
                } else if (piccountStatus.equalsIgnoreCase("UpdatePictureCount")) {
                    File file1 = new File(campic);
                    if (file1.exists()) {
                        imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);
                        Bitmap image = (Bitmap) data.getExtras().get("data");
                        image = GeTmarkNew(image, getCurrentDat());
                        imgView_take_photo_compression_source.setImageBitmap(image);
                    }
                    imgView_take_photo_compression_source = (ImageView) findViewById(R.id.take_photo_compression_source_view);

                    Bitmap bm = ((BitmapDrawable) imgView_take_photo_compression_source.getDrawable()).getBitmap();

                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
                        byte[] byteArrayImage = baos.toByteArray();
                        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                        File f1 = new File(campic);
                        String thumbnailBase64ImageName_with_FileExtension = f1.getName();
                        myDbHelper.insertpicturecount_WithBase64ImgSize(ccmid,
                                "HD_CCM",
                                thumbnailBase64ImageName_with_FileExtension, encodedImage, "100");
                        f1.delete();

                    } catch (Exception ex) {
                        Toast.makeText(HD_CCMObservation.this, "Image Capture failed.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hardware back is ignored; the on-screen Back button, which saves before leaving, is the way
     * out of this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Stores the photo at campicpath as a Base64 row and returns "Success", or "Error_" plus the
     * exception message, such as "Error_null" when the message is null. A missing file stores
     * nothing and still returns "Success"; an empty file stores a row with no image and size "0";
     * a non-empty file stores the "data" bitmap from image_intent_data with the file length as
     * size. The file is deleted after either insert.
     */
    private String doSaveImage_in_piccounttable_in_Base64(String campicpath) {
        String f_result = "Success";
        try {
            File photofileObj = new File(campicpath);
            Bitmap photo = null;
            BitmapFactory.Options options = null;
            options = new BitmapFactory.Options();
            options.inSampleSize = 8;

            if (!photofileObj.exists()) {
                photo = null;

            } else {
                // The size check uses the file on disk, but the stored image comes from the
                // intent's bitmap, not from the file's bytes.
                if (photofileObj.length() > 0) {
                    photo = (Bitmap) image_intent_data.getExtras().get("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    String thumbnailBase64ImageName_with_FileExtension = photofileObj.getName();
                    myDbHelper.insertpicturecount_WithBase64ImgSize(ccmid,
                            "HD_CCM",
                            thumbnailBase64ImageName_with_FileExtension,
                            encodedImage, String.valueOf(photofileObj.length()));
                    photofileObj.delete();

                } else {
                    // An empty file still gets a row, with an empty image string and size "0", so
                    // it is counted like any other picture for this work order.
                    String thumbnailBase64ImageName_with_FileExtension = photofileObj.getName();
                    myDbHelper.insertpicturecount_WithBase64ImgSize(ccmid,
                            "HD_CCM",
                            thumbnailBase64ImageName_with_FileExtension,
                            "", "0");
                    photofileObj.delete();

                }

            }
            return f_result;
        } catch (Exception err) {
            f_result = "Error_" + err.getMessage();
            return f_result;
        }
    }

    private void doDisplayToastMsg(String toastmsg) {
        Toast.makeText(this, toastmsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Closes the shared dialog only when it exists and is showing, so it can be called on any
     * response path, including after onPause has set pDialog to null.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Same settings as the dialog built in onCreate, with the default "Please Wait..." message,
     * shown at once.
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
     * Runs doSaveImage_in_piccounttable_in_Base64 off the main thread with the progress dialog up:
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     */
    class MyTask_saveImgBase64_in_DB extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Saves the file named by the campic field at the time this runs; any arguments passed
            // to execute() are ignored.
            return doSaveImage_in_piccounttable_in_Base64(campic);
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            // Only error results are reported; a "Success" result just closes the dialog.
            if (result.contains("Error_")) {
                doDisplayToastMsg(result);
            }
        }

    }
}
