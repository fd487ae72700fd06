/*
 * Runs one step of a PPM work order, the arrival on site, for the order whose ids arrive as intent
 * extras. The user can punch in a time with GPS coordinates, which is posted to a server through
 * Volley. The user can also attach pictures (at most five, counted in the PictureCount table under
 * type PPM_ARRIVE), view or delete them, pick an arrival status and record a standby. A safety
 * list can be downloaded and shown, and the user then moves on to the barcode or final-upload
 * screen. Work-order ids live in fields that are filled from the intent, saved across recreation
 * and reused by every query and request. The screen refreshes its picture list, click listener and
 * counter together after each change. A single pDialog field holds whichever progress dialog was
 * shown last.
 */
package com.ellaren.v3.ppm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.FinaluploadActivity_II;
import com.ellaren.v3.GPSTracker;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.hd.hdlist_adapter.SafetyAdapter_HDCCM;
import com.ellaren.v3.hd.hdlist_adapter.SafetyList_HDCCM;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_image_model;
import com.ellaren.v3.ppm.recycler_image_adapter.Recycler_img_adapter;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The activity is the click listener for four of its buttons; onClick routes each tap by view id,
 * while the overflow button and the dialogs use their own anonymous listeners.
 */
public class PPMArrivedOnSite extends Activity implements View.OnClickListener{
    private Context context;
    NumberProgressBar ppm_arrived_at_site_progress_bar;
    ProgressDialog pDialog;
    BaseClass _baseClass;
    Button btn_ppm_arrived_at_site, btn_ppm_arrivd_at_site_next,btn_ppm_arrived_take_picture_1, bt_ppm_arrived_at_site_back,bt_popupppm;
    TextView btn_ppm_arrived_take_picture;
    Spinner spn_arrived_at_site_spinner;
    RecyclerView recycler_ppm_arrived_at_site;
    Recycler_img_adapter recycler_imge_adapter;
    ImageView imgView_take_photo_compression_source,btn_dialog_recycle_cancel,btn_dialog_recycle_delete,btn_dialog_recycler_imageview;
    TextView tv_ppm_arrived_on_site_picture_count;
    String arrived_image_base64;
    ArrayList<Bitmap> bitmaps;
    String AutoIncrementID;
    /**
     * ppmid starts empty and is overwritten from the "ID" extra; every PictureCount query, standby
     * call and navigation intent keys on it.
     */
    String ppmid = "",assetid,assetids, tagno, username, division, userid;
    String localityids, contractids;
    String[] columns = {"ArrivalStatID", "ArrivalStatName"};
    int[] to = {android.R.id.text1, android.R.id.text2};
    /**
     * The adapter is built at field initialisation with the activity as its context, so it exists
     * before onCreate runs; GetArrivedSpinnner and doInitRecyclerViewData call open() on it before
     * reading.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    String timein1, datestatus, starttime;
    /**
     * get_arrival_id holds the ArrivalStatName column of the row found for the spinner's current
     * selection, and stays empty until a selection is made. campic, piccountStatus and
     * storeFilenameinPicturecountTable are among the fields kept across recreation.
     */
    String statustime, get_arrival_id = "", camdir,campic,piccountStatus,isdefective,ccmpiccount,pic,storeFilenameinPicturecountTable;
    /**
     * Request code used when launching the camera intent from call_Take_Picture.
     */
    int Photo_code = 100, GalleryCode = 101;
    private Uri outputfile;
    /**
     * Replaced wholesale by doInitRecyclerViewData with the list returned from the database; the
     * adapter receives the same list object, so adapter positions index this list directly.
     */
    ArrayList<Recycler_image_model> recyclerimage_arraylist = new ArrayList<Recycler_image_model>();
    String sessionstarttime = "", sessionendtime = "", time ="", getcounts;
    /**
     * counts is the standbystatus row count, used as the next sequence number; overcount is the
     * PictureCount count for this order and type; putcount is the picture limit used by
     * call_Take_Picture.
     */
    int counts = 0, configcount, putcount, overcount, piccount;
    SharedPreferences msharedPreferences;
    Common_Class common_class = new Common_Class(this);
    ArrayList<SafetyList_HDCCM>safetyList_hdccms = new ArrayList<SafetyList_HDCCM>();
    String SafetyData ="";
    private SafetyAdapter_HDCCM safetyAdapter_hdccm;
    /**
     * Preference key whose stored value, if present, overrides the standby start time chosen by
     * the overflow menu.
     */
    public static final String PPM_StandBy_Time="PPMStandyTime";


    private GoogleApiClient googleApiClient;
    GPSTracker gps;
    double latitude,longitude;
    String dates;


    /**
     * Bundle keys for the nine string fields written in onSaveInstanceState and read back in
     * onRestoreInstanceState; both methods must use the same set or values are lost.
     */
    private static String KEY_ID = "ppmid";
    private static String KEY_ASSETID = "assetid";
    private static String KEY_TAGNO = "tagno";
    private static String KEY_DIVISION = "division";
    private static String KEY_USERID = "userid";
    private static String KEY_USERNAME = "username";
    private static String KEY_CAMPIC = "campic";
    private static String KEY_PICCOUNTSTATUS = "piccountStatus";
    private static String KEY_storeFilenameinPicturecountTable = "storeFilenameinPicturecountTable";

    /**
     * Android calls this after onStart, so the restored values replace those read from the intent
     * extras in onCreate. It only runs when a saved state exists, for example after the activity
     * was destroyed while the camera app was in front. The views were already bound in onCreate
     * using the extras.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ppmid = savedInstanceState.getString(KEY_ID);
        assetid = savedInstanceState.getString(KEY_ASSETID);
        tagno = savedInstanceState.getString(KEY_TAGNO);
        division = savedInstanceState.getString(KEY_DIVISION);
        userid = savedInstanceState.getString(KEY_USERID);
        username = savedInstanceState.getString(KEY_USERNAME);
        campic = savedInstanceState.getString(KEY_CAMPIC);
        piccountStatus = savedInstanceState.getString(KEY_PICCOUNTSTATUS);
        storeFilenameinPicturecountTable = savedInstanceState.getString(KEY_storeFilenameinPicturecountTable);
        // RESTORING ALL THE FIELDS ONCE AS TEXT
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only these nine fields survive recreation. Others, such as assetids, sessionstarttime or the
     * loaded bitmaps, are rebuilt by onCreate or lost.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString(KEY_ID, ppmid);
        savedInstanceState.putString(KEY_ASSETID, assetid);
        savedInstanceState.putString(KEY_TAGNO, tagno);
        savedInstanceState.putString(KEY_DIVISION, division);
        savedInstanceState.putString(KEY_USERID, userid);
        savedInstanceState.putString(KEY_USERNAME, username);
        savedInstanceState.putString(KEY_CAMPIC, campic);
        savedInstanceState.putString(KEY_PICCOUNTSTATUS, piccountStatus);
        savedInstanceState.putString(KEY_storeFilenameinPicturecountTable, storeFilenameinPicturecountTable);
        // SAVING ALL THE FIELDS AS TEXT
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * The order of the calls below matters. On_Load_Activity reads ppmid and binds the views that
     * the later calls use. doInitRecyclerViewData must create the adapter before
     * RecyclerImageOnItemClick attaches to it. The counter and spinner queries also depend on
     * ppmid being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ppmarrived_on_site);
        context = this;
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);


        /**
         * Function to load the variable and load the xml file
         */
        On_Load_Activity();

        /**
         * Connect Google API
         */
        doConnectGoogleAPI();


        /**
         * Function to Load the datas from Database
         * in the form of Recycler view
         */
        doInitRecyclerViewData();


        /**
         * Recycler imageview view setOnclick Listener
         */
        RecyclerImageOnItemClick();

        /**
         * Function to fill the Arrived on site
         * picture count
         */
        doBindArrivedonSitePictureCount();

        // A Spinner normally reports its first item through onItemSelected once laid out, so when
        // items exist the SELECT_ARRIVED status is written as soon as the screen opens, not only
        // on a user choice.
        GetArrivedSpinnner();
    }

    /**
     * Recycler imageview view setOnclick Listener
     */
    private void RecyclerImageOnItemClick() {
        // The adapter is null only if doInitRecyclerViewData failed before creating it; attaching
        // nothing then avoids a NullPointerException.
        if (recycler_imge_adapter == null) {
            return;
        }

        recycler_imge_adapter.setOnItemClickListener(new Recycler_img_adapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The clicked id is kept in a field because the background task reads
                // AutoIncrementID off the UI thread and onPostExecute passes it on to the image
                // dialog.
                AutoIncrementID = recyclerimage_arraylist.get(position).getAutoIncrementid();
                new doDecodeBaseImg_Background().execute();
            }
        });

    }

    /**
     * The client adds only the LocationServices API. connect() is asynchronous, and the client is
     * later handed to the settings check in requestGPSSettings.
     */
    private void doConnectGoogleAPI() {
        googleApiClient = getAPIClientInstance();
        if(googleApiClient != null)
            googleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Disconnecting here pairs with the connect in onCreate so the client does not outlive the
        // activity.
        if (googleApiClient != null)
            googleApiClient.disconnect();
        super.onDestroy();
    }

    private GoogleApiClient getAPIClientInstance() {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).build();
        return mGoogleApiClient;
    }

    /**
     * Function to load the variable and load the xml file
     */
    private void On_Load_Activity() {

        // Any exception, including a NullPointerException when the intent has no extras, only
        // shows a toast. The views after the failing line are then left unbound, and later calls
        // on them can fail in turn.
        try {

            _baseClass = new BaseClass();

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            // These extra keys are the same ones this screen passes on when it navigates back to
            // asset details or forward to barcode or final upload.
            ppmid = bundle.getString("ID");
            assetid = bundle.getString("ASSETID");
            tagno = bundle.getString("TAGNO");
            username = bundle.getString("USERNAME");
            division = bundle.getString("DIVISION");
            userid = bundle.getString("USERID");

            // XML field mapping
            btn_ppm_arrived_at_site = (Button) findViewById(R.id.btn_ppm_arrived_at_site);
            btn_ppm_arrived_take_picture = (TextView) findViewById(R.id.btn_ppm_arrived_take_picture);
            btn_ppm_arrivd_at_site_next = (Button) findViewById(R.id.btn_ppm_arrivd_at_site_next);
            spn_arrived_at_site_spinner = (Spinner) findViewById(R.id.spn_arrived_at_site_spinner);
            imgView_take_photo_compression_source = (ImageView) findViewById(R.id.imgView_ppm_take_photo);
            // The step bar shows step 2 as reached, and setEnabled(false) keeps it for display
            // rather than as a way to jump between steps.
            StepBarView stepBar = (StepBarView) findViewById(R.id.stepper_ppmarrived);
            stepBar.setAllowTouchStepTo(2);
            stepBar.setReachedStep(2);
            stepBar.setEnabled(false);
            bt_ppm_arrived_at_site_back = (Button) findViewById(R.id.bt_ppm_arrived_at_site_back);
            recycler_ppm_arrived_at_site = (RecyclerView) findViewById(R.id.recycler_ppm_arrived_at_site);

            tv_ppm_arrived_on_site_picture_count = (TextView) findViewById(R.id.tv_ppm_arrived_on_site_picture_count);

            bt_popupppm = (Button)findViewById(R.id.bt_popupppm);

            // Declared final so the two anonymous listeners below can capture it; the menu is
            // inflated once and shown from the overflow button.
            final PopupMenu popupmenu_new = new PopupMenu(context, bt_popupppm);
            popupmenu_new.inflate(R.menu.overflow_menulist);

            btn_ppm_arrived_at_site.setOnClickListener(this);
            btn_ppm_arrived_take_picture.setOnClickListener(this);
            btn_ppm_arrivd_at_site_next.setOnClickListener(this);
            bt_ppm_arrived_at_site_back.setOnClickListener(this);
            bt_popupppm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupmenu_new.show();
                }
            });

            popupmenu_new.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {

                        case R.id.menu_safety_instructions:
                            ShowSafetyDetails();
                            break;

                        case R.id.menu_standby:
                            // The loop keeps the starttime of the last row returned, so with
                            // several standby rows the latest one read wins. With no rows,
                            // sessionstarttime keeps its previous value, which is empty on first
                            // use.
                            Cursor cursor = myDbHelper.standbystatusstarttime(ppmid);
                            if (cursor.moveToFirst()) {
                                do {
                                    sessionstarttime = cursor.getString(cursor.getColumnIndex("starttime"));

                                } while (cursor.moveToNext());
                            }
                            cursor.close();

                            Calendar calendar1 = Calendar.getInstance();
                            SimpleDateFormat d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            sessionendtime = d1.format(calendar1.getTime());

                            // When no start time was found, start and end are the same instant
                            // formatted as yyyy-MM-dd HH:mm:ss. The dialog may still replace the
                            // start with the value saved in preferences.
                            if (sessionstarttime.isEmpty()) {
                                sessionstarttime = sessionendtime;
                            }

                            StandByAlertDialog(sessionstarttime, sessionendtime);
                            break;
                    }
                    // Both menu items return false after doing their work; nothing else in this
                    // method depends on the value.
                    return false;

                }
            });

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call creates a new ProgressDialog and stores it in pDialog, replacing the reference to
     * any earlier one. dismissDialog closes only the dialog held at that moment.
     */
    private void showDlg(String message){
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }


    /**
     * The progress dialog is shown before the GET request is queued. Both the success and error
     * listeners close it, and the error listener does so without a message.
     */
    private void ShowSafetyDetails() {

        showDlg("Downloading please wait....");
        String GetUrl= new ServiceURL(context).GetSafetyDetails(ppmid,"1");
        Log.i("SowSafety",GetUrl);
            StringRequest stringRequest = new StringRequest(GetUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                dismissDialog();
                                // The shared list is cleared before parsing so that repeated menu
                                // taps do not append a second copy of the instructions.
                                safetyList_hdccms.clear();
                                JSONObject hdccmObject = new JSONObject(String.valueOf(response));
                                // The response must be an object holding the array
                                // VwHealthSafety_API, and each element needs HealthSafetyName. A
                                // missing key throws JSONException, which closes the dialog
                                // and shows the error.
                                JSONArray hdccmArray = hdccmObject.getJSONArray("VwHealthSafety_API");
                                int count = hdccmArray.length();

                                // An empty array shows a snackbar instead of the dialog. A
                                // response without the expected key falls into the catch block, as
                                // the existing note says.
                                if(count > 0) {
                                    String[] dataitem = new String[count];
                                    // Each HealthSafetyName is wrapped in a SafetyList_HDCCM and
                                    // added to the list that the dialog displays, and is also
                                    // copied into dataitem.
                                    for (int i = 0; i < count; i++) {

                                        JSONObject object = hdccmArray.getJSONObject(i);
                                        SafetyData = object.getString("HealthSafetyName");
                                        SafetyList_HDCCM safetyList_hdccm1 = new SafetyList_HDCCM();
                                        safetyList_hdccm1.setHealthSafetyName(SafetyData);
                                        safetyList_hdccms.add(safetyList_hdccm1);
                                        dataitem[i] = object.getString("HealthSafetyName");
                                    }

                                    SafetyData =SafetyData+SafetyData;

                                    Log.i("SowSafety",SafetyData);
                                    int asc = dataitem.length;


                                    ShowSafetyAlert(SafetyData, safetyList_hdccms);
                                }
                                else{
                                    SnackbarManager.show(Snackbar.with(context)
                                            .text("No safety instructions found,please try again ")
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0")));
                                }

                            } catch (Exception e) {
                                dismissDialog();
                                doDisplayToastMsg(e.toString());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissDialog();
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Accept", "application/json");
                    return params;
                }

            };

            // The request goes onto the app-wide Volley queue held by MyVolleySingleton, and its
            // callbacks run later on the main thread.
            MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }


    /**
     * The dialog is shown before its RecyclerView is looked up and filled, so the list appears in
     * an already visible dialog. The close icon is the only dismiss control wired here.
     */
    private void ShowSafetyAlert(String safetidata, ArrayList<SafetyList_HDCCM> safetyList_hdccms) {
        RecyclerView rc_safetylist;
        final Dialog add_dialog = new Dialog(context);
        add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_dialog.setContentView(R.layout.activity_alertsafety);
        TextView tv_confirmation = (TextView) add_dialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText(" Safety Instructions ");
        add_dialog.show();
        rc_safetylist = (RecyclerView) add_dialog.findViewById(R.id.rc_safetylist);
        ImageView btn_cancel_dialog = (ImageView) add_dialog.findViewById(R.id.btn_cancel_dialog);
        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_dialog.dismiss();
            }
        });

        if (safetyList_hdccms.size()>0) {

            // The adapter receives the application context for inflation and the activity as a
            // separate argument.
            safetyAdapter_hdccm = new SafetyAdapter_HDCCM(getApplicationContext(),safetyList_hdccms,this);
            rc_safetylist.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rc_safetylist.setItemAnimator(new DefaultItemAnimator());
            rc_safetylist.setAdapter(safetyAdapter_hdccm);


        } else {
            Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The two parameters are the standby window worked out by the overflow menu. The OK handler
     * reads the start again from preferences, and the cancel button just closes the dialog.
     */
    private void StandByAlertDialog(String sessionstarttime, String sessionendtime) {
        final Dialog add_dialog = new Dialog(this);
        add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_dialog.setContentView(R.layout.customdialog);
        TextView tv_confirmation = (TextView) add_dialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Standby");
        TextView titleView = (TextView) add_dialog.findViewById(R.id.title);
        titleView.setTextColor(getResources().getColor(R.color.counter_text_bg));

        titleView.setText(R.string.standby_initimation);
        add_dialog.show();
        Button btn_add = (Button) add_dialog.findViewById(R.id.dialogButtonOK);
        Button btn_cancel = (Button) add_dialog.findViewById(R.id.dialogButtonCancel);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = null;
                if (conMgr != null) {
                    netInfo = conMgr.getActiveNetworkInfo();
                }
                if (netInfo != null) {
                    netInfo.isConnected();
                }

                // The end time is taken when OK is tapped, not when the dialog opened, so time
                // spent on the dialog counts toward the standby.
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(Calendar.getInstance().getTime());

                // The standby start comes from the PPMStandyTime preference. If that preference is
                // absent, the start time passed in by the standby menu is used.
                String standbystarttime = msharedPreferences.getString(PPM_StandBy_Time, "");

                if (standbystarttime.isEmpty()) {
                    standbystarttime = sessionstarttime;
                }

                // When online, the standby goes to common_class, which does the same once accepted. When
                // offline, it is recorded locally and the user is taken to TesttabActivity.
                if (CheckInternet()) {
                    add_dialog.cancel();
                    common_class.UploadStandbyStatus_PPM("PPM", ppmid, standbystarttime, date, userid, username, division);
                } else {
                    add_dialog.cancel();
                    myDbHelper.getstatus_new(ppmid);

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    time = d.format(calendar.getTime());

                    // The value returned for all standbystatus rows, plus one, becomes the new
                    // row's sequence value; for example a count of 3 stores "4".
                    counts = myDbHelper.commonCount("select * from standbystatus");
                    myDbHelper.insertstandbystatus(ppmid, date, String.valueOf((counts + 1)));
                    // The offline branch writes both the standbystatus row and a PPM standby count
                    // row holding the start and end times.
                    myDbHelper.InsertPPMStandbyCount(userid, "PPM", ppmid, standbystarttime, date);
                    // The offline path leaves this screen for TesttabActivity with the order id,
                    // division, user id and user name. finish() removes this activity from the
                    // back stack.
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

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_dialog.cancel();
            }
        });
    }

    /***************************Start WO Standby ************************************/

    private JSONObject doPost_PPMWo_standby(String time){
        // Builds the standby upload body with the order id, staff id, time and a fixed type of
        // "Standby". It returns null when a put fails, after showing a toast.
        try {
            JSONObject jsonKeyValue = new JSONObject();
            jsonKeyValue.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_CREATIONASSETID_TAG, ppmid);
            jsonKeyValue.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_STAFFID_TAG, userid);
            jsonKeyValue.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTIME_TAG, time);
            jsonKeyValue.put(ServiceURL.JSON_PPMWO_STANDY_UPLOAD_WOTYPE_TAG, "Standby");
            return jsonKeyValue;
        }
        catch (JSONException e){
            doDisplayToastMsg(e.getMessage());
        }
        return null;
    }

    /**
     * Posts the body as JSON. The response must parse as a JSON object. A parse failure only shows
     * a toast, and so does a network error, once the progress dialog is closed.
     */
    private void doMakeVolleyJsonRequestppm(String requestBody){
        showDlg();
        String uploadURL = new ServiceURL(this)
                .PostPPMWoStandby_online_ServiceURL();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,uploadURL ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        JSONObject JObj;
                        try {
                            JObj = new JSONObject(response);
                        }
                        catch (JSONException e){
                            doDisplayToastMsg(e.getMessage());
                            return;
                        }
                        // Every top-level key is checked. A value equal to the string "OK", as in
                        // {"Status":"OK"}, opens TesttabActivity and finishes this screen. Any
                        // other value leaves the user here with no message.
                        Iterator iterator = JObj.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            try {
                                // equals compares the stored object to a String, so only a JSON
                                // string "OK" matches; a number or boolean never does.
                                if (JObj.get(key).equals("OK")) {

                                    Intent intent = new Intent(PPMArrivedOnSite.this, TesttabActivity.class);
                                    intent.putExtra("ID", ppmid);
                                    intent.putExtra("DIVISION", division);
                                    intent.putExtra("USERID", userid);
                                    intent.putExtra("USERNAME", username);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

                                }
                            }
                            catch (JSONException e){
                                doDisplayToastMsg(e.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        doDisplayToastMsg(error.getMessage());
                    }
                })
        {
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("Accept","application/json");
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() uses the platform default charset, which on Android is UTF-8,
                // matching the content type declared below.
                return requestBody == null ? null : requestBody.getBytes();
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(PPMArrivedOnSite.this).addRequestQueue(stringRequest);

    }

    /**
     * Same progress dialog as showDlg(String) but with a fixed message; it also replaces whatever
     * pDialog held before.
     */
    private void showDlg(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait ...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /***************************End WO Standby ************************************/




    /**
     * Load the arrival status spinner values
     */
    private void GetArrivedSpinnner() {

        // The outer try swallows any non-SQL exception without feedback, so a failure while
        // setting up the spinner leaves it empty and silent.
        try {

            try {

                myDbHelper.open();
                // The arrival-status table is checked and seeded before its names are read, so the
                // spinner has items to show on a fresh database.
                myDbHelper.Check_And_Insert_ArrivalStat();

                String items[] = myDbHelper.getArrived_Group();

                // Items are the plain strings from getArrived_Group, shown with the standard
                // platform spinner and drop-down layouts.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, items);
                // Drop down layout style - list view with radio button
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spn_arrived_at_site_spinner.setAdapter(adapter);


            } catch (SQLException sqle) {
                Toast.makeText(getApplicationContext(), " Error Message : " + sqle.getMessage(), Toast.LENGTH_LONG).show();
            }


            spn_arrived_at_site_spinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {

                            // On selecting a spinner item
                            String arrived_group = spn_arrived_at_site_spinner.getSelectedItem().toString();


                            // Every selection, including the automatic first one, records
                            // SELECT_ARRIVED with value "2" for this order.
                            myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "SELECT_ARRIVED", "2");

                            try {
                                myDbHelper.open();
                                // The selected display text is used as the lookup key. Only the
                                // first matching row's ArrivalStatName is kept in get_arrival_id;
                                // with no match, the previous value stays.
                                Cursor c = myDbHelper.getArrived_GroupID(arrived_group);
                                if (c.moveToFirst()) {
                                    get_arrival_id = c
                                            .getString(c
                                                    .getColumnIndex("ArrivalStatName"));
                                    Log.i("ARRVIED_ID",get_arrival_id);
                                }
                                c.close();

                            } catch (SQLException sqle) {
                                Toast.makeText(
                                        getApplicationContext(),
                                        " Error Message : " + sqle.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                            ;
                        }
                    });

        } catch (Exception e) {

        }
    }


    /**
     * Function to fill the Arrived on site
     * picture count
     */
    private void doBindArrivedonSitePictureCount() {

        try {

            // The counter reads "n/5", where n is the number returned for this order's PPM_ARRIVE
            // rows; for example two stored pictures show "2/5". The 5 matches the limit checked
            // before opening the capture dialog.
            int arrivedonsitecount = myDbHelper.commonCount("select * from PictureCount where Ids =  " + sqlLiteral(ppmid) + " and  Type = 'PPM_ARRIVE'");
            tv_ppm_arrived_on_site_picture_count.setText((arrivedonsitecount)+"/5");

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Function to Load the datas from Database
     * in the form of Recycler view
     */
    private void doInitRecyclerViewData() {
        // Both branches build the same horizontal RecyclerView setup, so an empty result still
        // gets a fresh, empty adapter. Each call creates a new adapter, which is why callers run
        // RecyclerImageOnItemClick again afterwards.
        try {
            // Clearing the old list before replacing it also empties the list held by the adapter
            // that was built last time.
            recyclerimage_arraylist.clear();
            myDbHelper.open();
            recyclerimage_arraylist = myDbHelper.Recycle_Image_Adapter(ppmid, "PPM_ARRIVE");
            if (recyclerimage_arraylist.size() > 0) {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recycler_ppm_arrived_at_site.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_ppm_arrived_at_site.setItemAnimator(new DefaultItemAnimator());
                recycler_ppm_arrived_at_site.setAdapter(recycler_imge_adapter);
            } else {
                recycler_imge_adapter = new Recycler_img_adapter(this, recyclerimage_arraylist);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recycler_ppm_arrived_at_site.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recycler_ppm_arrived_at_site.setItemAnimator(new DefaultItemAnimator());
                recycler_ppm_arrived_at_site.setAdapter(recycler_imge_adapter);
            }
        }catch (Exception e){
            // On failure the picture named in the IMAGEFILENAME and WOID preferences is deleted.
            // The OK button then reloads the list, listener and counter; a second failure shows
            // the same dialog again.
            Log.i("Error",e.toString());

            String IMAGEFILENAME = msharedPreferences.getString("IMAGEFILENAME", "");
            String WOid = msharedPreferences.getString("WOID", "");

            myDbHelper.Delete_unsupport_image(IMAGEFILENAME, WOid);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Unable to attach image due to picture resolution or size. Please try selecting another image!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @SuppressWarnings("Deprecation")
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            doInitRecyclerViewData();

                            /**
                             * Recycler imageview view setOnclick Listener
                             */
                            RecyclerImageOnItemClick();

                            /**
                             * Function to fill the Arrived on site
                             * picture count
                             */
                            doBindArrivedonSitePictureCount();


                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * OnCLick Listener to handle above button
     *
     * @param clickedView
     */
    @Override
    public void onClick(View clickedView) {
        // View ids not listed here fall through without action; the overflow button has its own
        // listener.
        switch (clickedView.getId()) {
            case R.id.btn_ppm_arrived_at_site:
                // Punching in needs a connection because the time entry is only sent online;
                // offline the user just sees a toast.
                if(CheckInternet()) {
                    doPunchInTime();
                }
                else{

                    doDisplayToastMsg("Please check internet");

                }

                break;

            case R.id.btn_ppm_arrived_take_picture:
                /*
                    Common class for selecting images from camera and gallery
                 */
                common_class_take_picture();

                break;

            case R.id.btn_ppm_arrivd_at_site_next:

                Condition_check_for_move_to_next();

                break;


            case R.id.bt_ppm_arrived_at_site_back:
                doMovePPMAssetDetails();

                break;

        }
    }


    /**
     * Custom picture taking option
     */
    private void common_class_take_picture() {
        // The permission check comes first. Without permission only the request is made, and the
        // capture dialog opens later from onRequestPermissionsResult if everything is granted.
        try {
            if (!checkCameraPermission()) {
                requestCameraPermission();

            } else {
                String OverallCount = "SELECT * from PictureCount where Type='PPM_ARRIVE' and  Ids=" + sqlLiteral(ppmid);
                overcount = myDbHelper.commonCount(OverallCount);

                // Five stored pictures block another capture; for example a count of 5 shows the
                // toast while 4 opens the dialog.
                if (overcount >= 5) {
                    common_class.ShowToast("Picture count exceed..!");
                } else {

                    ShowImageCaptureDialog();
                }
            }
        }catch (Exception e){
            common_class.ShowToast(e.toString());
        }

    }


    /**
     * A new GPSTracker is created on every tap. When it cannot give a location, no time is sent;
     * requestGPSSettings only checks the settings and, where resolvable, asks the user to change
     * them.
     */
    private void doPunchInTime() {

        try{

            gps = new GPSTracker(PPMArrivedOnSite.this);

            if(gps.canGetLocation()) {

                PunchTimein();

            }else{
                requestGPSSettings();
            }
        }catch (Exception e){
            common_class.ShowToast(e.toString());
        }
    }

    /**
     * Moving back to Asset Detail page
     */
    private void doMovePPMAssetDetails() {

        // The asset-details screen receives the same six extras this screen got, so the work order
        // can be reopened with its context, and finish() drops this screen.
        Intent intent = new Intent(this, PPMAssetDetails.class);
        intent.putExtra("ID", ppmid );
        intent.putExtra("ASSETID", assetid );
        intent.putExtra("TAGNO", tagno );
        intent.putExtra("DIVISION", division );
        intent.putExtra("USERID", userid );
        intent.putExtra("USERNAME", username );

        startActivity(intent);
        finish();

    }


    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        try {
            // Every result, whatever its request code, is handed to common_class with the
            // PPM_ARRIVE type, the order id and the label "Arrived". The list, listener and
            // counter are then reloaded so a new picture shows at once.
            common_class.OnActivityResult(requestCode, resultCode, data, "PPM_ARRIVE", ppmid,"Arrived");

            /**
             * Function to Load the datas from Database
             * in the form of Recycler view
             */
            doInitRecyclerViewData();
            /**
             * Recycler imageview view setOnclick Listener
             */
            RecyclerImageOnItemClick();
            /**
             * Function to fill the Arrived on site
             * picture count
             */
            doBindArrivedonSitePictureCount();

        } catch (Exception e) {

            // If handling the result throws, the picture named in preferences is removed from the
            // database and a toast asks the user for another image.
            String IMAGEFILENAME = msharedPreferences.getString("IMAGEFILENAME", "");
            String WOid = msharedPreferences.getString("WOID", "");
            myDbHelper.Delete_unsupport_image(IMAGEFILENAME,WOid);
            common_class.ShowToast("Unable to attach image due to picture resolution or size. Please try selecting another image");

        }
    }


    @SuppressWarnings("all")
    private void call_Take_Picture() {

        try {


            // The online and offline branches below differ in the picture limit they use, the
            // storage folder passed to getPath and the piccountStatus they set.
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {

                // With a non-zero value from the config query the online limit is fixed at 3;
                // otherwise Numberworkorderpic("1") is called and putcount keeps its previous
                // value.
                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    getcounts="3";
                    putcount = Integer.parseInt(getcounts);
                } else {
                    myDbHelper.Numberworkorderpic("1");
                }
                String OverallCount = "SELECT * from PictureCount where Type='PPM_ARRIVE' and  Ids=" + sqlLiteral(ppmid);
                overcount = myDbHelper.commonCount(OverallCount);

                if (overcount > 0) {

                    Cursor cg = myDbHelper.validatepicturecount(ppmid,"PPM_ARRIVE");
                    if (cg.moveToFirst()) {
                        do {
                            pic = cg.getString(cg.getColumnIndex("Piccount"));
                        } while (cg.moveToNext());
                    }
                    cg.close();


                    piccount = overcount;

                    if (piccount >= putcount) {
                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
                    } else {
                        piccountStatus = "InsertPictureCount";

                        Cursor cu = myDbHelper.validatepicturecount(ppmid,"PPM_ARRIVE");
                        if (cu.moveToFirst()) {
                            do {
                                ccmpiccount = cu.getString(cu.getColumnIndex("Piccount"));
                            } while (cu.moveToNext());
                        }
                        cu.close();


                        camdir = _baseClass.getPath("ONLINE");

                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy");
                        Date now = new Date();
                        formatter.format(now);
                        // The file name joins the date as MM-dd-yy, the letter I, the order id,
                        // IPPMARRIVE_ and the next index. For order 42 with two existing pictures
                        // the name ends "I42IPPMARRIVE_3.jpg". The same name without the folder
                        // goes to storeFilenameinPicturecountTable.
                        campic = camdir + formatter.format(now) + "I" + ppmid + "IPPMARRIVE_"+(String.valueOf(overcount + 1))+".jpg";
                        storeFilenameinPicturecountTable = formatter.format(now) + "I" + ppmid + "IPPMARRIVE_"+(String.valueOf(overcount+1))+".jpg";
                        File ImageFileName = new File(campic);

                        try {
                            // The empty file is created before the camera intent is launched, so a
                            // failure to create it stops the launch and shows a toast instead.
                            ImageFileName.createNewFile();
                            outputfile = Uri.fromFile(ImageFileName);
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Photo_code);

                        } catch (Exception ex) {

                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                else {
                    // With no stored pictures the index is always 1, so the count query is not
                    // needed for the name.
                    piccountStatus = "InsertPictureCount";


                    camdir = _baseClass.getPath("ONLINE");

                    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy");
                    Date now = new Date();
                    formatter.format(now);
                    campic = camdir + formatter.format(now) + "I" + ppmid + "IPPMARRIVE_1.jpg";
                    storeFilenameinPicturecountTable = formatter.format(now) + "I" + ppmid + "IPPMARRIVE_1.jpg";
                    File ImageFileName = new File(campic);

                    try {
                        ImageFileName.createNewFile();
                        outputfile = Uri.fromFile(ImageFileName);
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Photo_code);

                    } catch (Exception ex) {

                        Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                    }


                }



            } else {

                configcount = myDbHelper.commonCount("select count from config");
                if (configcount > 0) {
                    // Offline, the limit comes from the count column of the last row returned by
                    // getcountfromlocal and is parsed as an integer; a non-numeric value throws
                    // and reaches the outer toast.
                    Cursor cursor = myDbHelper.getcountfromlocal();
                    if (cursor.moveToFirst()) {
                        do {
                            getcounts = cursor.getString(cursor.getColumnIndex("count"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    putcount = Integer.parseInt(getcounts);
                } else {
                    myDbHelper.Numberworkorderpic("1");
                }
                String OverallCount = "SELECT * from PictureCount where Type='PPM_ARRIVE' and  Ids=" + sqlLiteral(ppmid);
                overcount = myDbHelper.commonCount(OverallCount);

                if (overcount > 0) {

                    Cursor cg = myDbHelper.validatepicturecount(ppmid,"PPM_ARRIVE");
                    if (cg.moveToFirst()) {
                        do {
                            pic = cg.getString(cg.getColumnIndex("Piccount"));
                        } while (cg.moveToNext());
                    }
                    cg.close();


                    piccount = overcount;

                    if (piccount >= putcount) {
                        Toast.makeText(getApplicationContext(), "Picture Count Exceeded ", Toast.LENGTH_SHORT).show();
                    } else {
                        piccountStatus = "UpdatePictureCount";

                        Cursor cu = myDbHelper.validatepicturecount(ppmid,"PPM_ARRIVE");
                        if (cu.moveToFirst()) {
                            do {
                                ccmpiccount = cu.getString(cu.getColumnIndex("Piccount"));
                            } while (cu.moveToNext());
                        }
                        cu.close();


                        camdir = _baseClass.getPath("OFFLINE");

                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy");
                        Date now = new Date();
                        formatter.format(now);
                        campic = camdir + formatter.format(now) + "I" + ppmid + "IPPMARRIVE_"+(String.valueOf(overcount + 1))+".jpg";
                        storeFilenameinPicturecountTable = formatter.format(now) + "I" + ppmid + "IPPMARRIVE__"+(String.valueOf(overcount+1))+".jpg";

                        File ImageFileName = new File(campic);

                        try {
                            ImageFileName.createNewFile();
                            outputfile = Uri.fromFile(ImageFileName);
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Photo_code);

                        } catch (Exception ex) {

                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                else {
                    // With no stored pictures the offline branch also sets InsertPictureCount and
                    // uses index 1, but under the OFFLINE folder.
                    piccountStatus = "InsertPictureCount";


                    camdir = _baseClass.getPath("OFFLINE");

                    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy");
                    Date now = new Date();
                    formatter.format(now);
                    campic = camdir + formatter.format(now) + "I" + ppmid + "IPPMARRIVE_1.jpg";
                    storeFilenameinPicturecountTable = formatter.format(now) + "I" + ppmid + "IPPMARRIVE_1.jpg";


                    File ImageFileName = new File(campic);

                    try {
                        ImageFileName.createNewFile();
                        outputfile = Uri.fromFile(ImageFileName);
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Photo_code);

                    } catch (Exception ex) {

                        Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                    }


                }


            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * ARRIVED_PICTURE is recorded only when at least one arrival picture exists, while
     * NEXT_BTN_CLICK is recorded on every tap, before the navigation flag is read.
     */
    private void Condition_check_for_move_to_next() {

        try {

            int validate_count = myDbHelper.commonCount("select * from  PictureCount where Type = 'PPM_ARRIVE' and Ids = " + sqlLiteral(ppmid) + " ");
            if (validate_count > 0) {
                myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "ARRIVED_PICTURE", "2");
            }

            myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "NEXT_BTN_CLICK", "2");

            // A returned "0" opens the barcode screen; any other value opens final upload. A null
            // return throws on equals and is caught below as a toast.
            String Navigate = myDbHelper.DoCheckWorkorderNavigateChecking(ppmid, "PPM");

            /**
             * Proceed to barcode screen
             */
            if (Navigate.equals("0")) {

                Intent intent = new Intent(this, PPMBarcodeActivity.class);
                intent.putExtra("ID", ppmid );
                intent.putExtra("ASSETID", assetid );
                intent.putExtra("TAGNO", tagno );
                intent.putExtra("DIVISION", division );
                intent.putExtra("USERID", userid );
                intent.putExtra("USERNAME", username );
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            /**
             * Proceed to final upload screen
             */
            else {
                // The final-upload screen gets the usual six extras plus UPLOAD and StaffType,
                // both "1".
                Intent intent1 = new Intent(this, FinaluploadActivity_II.class);
                intent1.putExtra("ID", ppmid );
                intent1.putExtra("ASSETID", assetid );
                intent1.putExtra("TAGNO", tagno );
                intent1.putExtra("DIVISION", division );
                intent1.putExtra("USERID", userid );
                intent1.putExtra("USERNAME", username );
                intent1.putExtra("UPLOAD", "1");
                intent1.putExtra("StaffType", "1");
                startActivity(intent1);
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on the background thread. When several rows come back, the loop keeps the base64 string
     * of the last one. The result holds at most one bitmap, and an empty list signals failure to
     * the task.
     */
    private ArrayList<Bitmap> doSetUpArriveOnSiteCaptureImage() {
        ArrayList<Bitmap> imageViewList = new ArrayList<Bitmap>();
        try{
            ArrayList<ServerConfigInfo> infoArrayList = new ArrayList<>();
            infoArrayList = myDbHelper.BaseToImageView_ArriveOnSite_New (ppmid, "PPM_ARRIVE",AutoIncrementID);
            for(int i =0;i < infoArrayList.size();i++)
            {
                arrived_image_base64 = infoArrayList.get(i).getHDCCMArriveOnSite();
            }
            // A null or malformed string throws here; the catch below
            // then returns an empty list, and the task reports Failure.
            byte[] imageAsBytes = Base64.decode(arrived_image_base64, Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so the list
            // can hold a null entry, which still counts as Success.
            imageViewList.add(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));


            return imageViewList;
        }
        catch(Exception e){
            return imageViewList;
        }


    }

    /////////////////////Async decoding image binary to bitmap/////////////////
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String>{

        /**
         * The loading dialog is shown on the UI thread before the decode starts, and onPostExecute
         * closes it whatever the result.
         */
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The bitmaps field is written here on the worker thread and read later by the image
            // dialog on the UI thread, after onPostExecute.
            bitmaps = doSetUpArriveOnSiteCaptureImage();
            if(bitmaps.size() > 0){
                return "Success";
            }
            return "Failure";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
            dismissDialog();
            // The image dialog opens only on Success. On Failure the progress dialog is closed and
            // a toast is shown.
            if(message.equalsIgnoreCase("Success")) {
                doShowCaptureImageDialogBox(AutoIncrementID);
            } else {
                common_class.ShowToast("Unable to load image");
            }
        }
    }


    /////////////////////Async offline standby entry and online standby upload/////////////////
    private class Put_PM_Standby_online_in_background_II extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the latest standby start, takes the current time, reads the order's locality and
         * contract ids, inserts a standbystatus row numbered count plus one, and returns the JSON
         * body. All of this runs off the UI thread.
         */
        @Override
        protected JSONObject doInBackground(String... params) {
            myDbHelper.getstatus(ppmid);
            Cursor cursor = myDbHelper.standbystatusstarttime(ppmid);
            if (cursor.moveToFirst()) {
                do {
                    sessionstarttime = cursor.getString(cursor.getColumnIndex("starttime"));
                } while (cursor.moveToNext());
            }

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = d.format(calendar.getTime());

            Cursor c = myDbHelper.get_ppm_wo_contractlocalityid(ppmid);
            if (c.moveToFirst()) {
                do {
                    localityids = c.getString(c.getColumnIndex("localityid"));
                    contractids = c.getString(c.getColumnIndex("contractid"));
                } while (c.moveToNext());
            }

            counts = myDbHelper.commonCount("select * from standbystatus");
            myDbHelper.insertstandbystatus(ppmid, time, String.valueOf((counts + 1)));
            return doPost_PPMWo_standby(time);
        }

        @Override
        protected void onPostExecute(JSONObject jsonKeyValue) {
            // The body built in the background is posted from the UI thread;
            // doMakeVolleyJsonRequestppm opens its own progress dialog.
            dismissDialog();
            doMakeVolleyJsonRequestppm(jsonKeyValue.toString());
        }
    }


    /**
     * The loading dialog cannot be cancelled by the user; it closes only through dismissDialog.
     */
    private void showDialog(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s).."+"Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Both checks let any path call this, whether no dialog was ever shown or the current one is
     * already closed.
     */
    private void dismissDialog(){
        if(pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }



    /**
     * Two formats are taken from the same Calendar instant: the full time as dd/MM/yyyy HH:mm:ss
     * and the date as dd/MM/yyyy. Coordinates come from the GPSTracker created in doPunchInTime,
     * so that method must run first.
     */
    private void PunchTimein() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat currentTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        timein1 = currentTime.format(cal.getTime());

        latitude = gps.getLatitude();
        longitude = gps.getLongitude();


        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        dates = df.format(cal.getTime());

        String jsonKeyvalue = doCollectInOutTimeEntries(userid, timein1, "I", latitude, longitude, dates);
        // A null body means building the JSON failed and a toast was shown, so no request is sent.
        if (jsonKeyvalue != null) {
            doMakeVolleyJsonRequest(jsonKeyvalue);

        }

    }



    /**
     * The type selects the field: "I" fills the in-time tag and "O" the out-time tag, ignoring
     * case. Any other type sends neither, though user, type, coordinates and date are always
     * included.
     */
    private String doCollectInOutTimeEntries(String restturnuserid, String timeIn , String timeType,double latitude ,double longitide , String date)
    {
        JSONObject jsonKeyValue;
        try {
            jsonKeyValue = new JSONObject();

            jsonKeyValue.put(ServiceURL.JSON_ARRIVE_AT_SITE_USERID_TAG, restturnuserid);
            jsonKeyValue.put(ServiceURL.JSON_ARRIVE_AT_SITE_TYPE_TAG, timeType);
            if(timeType.equalsIgnoreCase("I")) {
                jsonKeyValue.put(ServiceURL.JSON_ARRIVE_AT_SITE_INTIME_TAG, timeIn);
            }
            else if(timeType.equalsIgnoreCase("O")) {
                jsonKeyValue.put(ServiceURL.JSON_ARRIVE_AT_SITE_OUTTIME_TAG, timeIn);
            }
            jsonKeyValue.put(ServiceURL.JSON_ARRIVE_AT_SITE_LATITUDE_TAG, latitude);
            jsonKeyValue.put(ServiceURL.JSON_ARRIVE_AT_SITE_LONGITUE_TAG, longitide);
            jsonKeyValue.put(ServiceURL.JSON_ARRIVE_AT_SITE_DATE_TAG, date);

        }
        catch (JSONException e){
            doDisplayToastMsg(e.toString());
            return null;
        }
        return jsonKeyValue.toString();
    }




    /**
     * Any successful HTTP response counts as a punch, whatever its content. It sets
     * PUNCHED_ARRIVED to "2" and shows a confirmation. A Volley error closes the dialog and shows
     * the error message.
     */
    private void doMakeVolleyJsonRequest(String requestBody)
    {
        showDialog();
        String JSON_UrlInOutTime = new ServiceURL(this).PostArriveAtSite_InOutEntries_ServiceURL();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,JSON_UrlInOutTime,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("RESPONSE",response.toString());

                        dismissDialog();
                        myDbHelper.UPDATE_WORKORDER_STAT(ppmid, "PPM", "PUNCHED_ARRIVED", "2");
                        doDisplayToastMsg("You have punched In Time sucessfully");

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        doDisplayToastMsg(error.getMessage());
                    }
                })
        {
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("Accept","application/json");
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody == null ? null : requestBody.getBytes();
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }

    /**
     * The empty body makes the system back key do nothing here; leaving the screen goes through
     * the back button, next, standby or navigation on success.
     */
    @Override
    public void onBackPressed() {

    }


    private void doDisplayToastMsg(String msg){

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Turns a value into a quoted SQL literal with embedded quotes doubled, so ab'c becomes
     * 'ab''c'. A null id becomes the text 'null' through String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }




    /**
     * Request code passed to startResolutionForResult, so the settings dialog's result comes back
     * through onActivityResult.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Asks Play services whether balanced-power location with a 2000 ms interval and 500 ms
     * fastest interval can be met. setAlwaysShow(true) requests that the resolution dialog be
     * offered.
     */
    private void requestGPSSettings(){

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(500);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // None of the three outcomes sends a punch; SUCCESS and
                // SETTINGS_CHANGE_UNAVAILABLE only log, and RESOLUTION_REQUIRED opens the system
                // dialog.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Log.i("", "All location settings are satisfied.");
                        break;


                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i("", "Location settings are not satisfied. Show the user a dialog to" +
                                "upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(PPMArrivedOnSite.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("Applicationsett",e.toString());
                        }
                        break;


                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.i("", "Location settings are inadequate, and cannot be " +
                                "fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }


    /**
     * @return True if there is a network connection
     */
    public boolean CheckInternet()
    {
        // A network that is still connecting already counts as online, so the online paths may
        // start before the connection is usable.
        ConnectivityManager connec = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if(connec != null){
            activeNetwork = connec.getActiveNetworkInfo();
        }
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }


    /**
     * Dialog box to show the image view
     * input Autoincrement id
     */
    private void doShowCaptureImageDialogBox(String autoincrement) {
        // Expects bitmaps to hold at least one entry from the decode task; an empty list makes
        // get(0) throw, and the error is shown as a toast.
        try {
            final Dialog dialog_show;
            dialog_show = new Dialog(this);
            dialog_show.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_show.setContentView(R.layout.activity_recycler_imageview);

            Window window = dialog_show.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
            }
            dialog_show.show();
            btn_dialog_recycle_cancel = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_cancel);
            btn_dialog_recycle_delete = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycle_delete);
            btn_dialog_recycler_imageview = (ImageView) dialog_show.findViewById(R.id.btn_dialog_recycler_imageview);
            btn_dialog_recycler_imageview.setImageBitmap(bitmaps.get(0));



            btn_dialog_recycle_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_show.dismiss();
                }
            });
            btn_dialog_recycle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row is deleted by its _id, then the list, click listener and counter are
                    // rebuilt in that order so the new adapter gets the listener and the counter
                    // frees a slot.
                    myDbHelper.commondelete("delete from PictureCount where  _id = "+sqlLiteral(autoincrement)+" ");
                    dialog_show.dismiss();
                    doInitRecyclerViewData();

                    /**
                     * Recycler imageview view setOnclick Listener
                     */
                    RecyclerImageOnItemClick();

                    /**
                     * Function to fill the Arrived on site
                     * picture count
                     */
                    doBindArrivedonSitePictureCount();

                    Toast.makeText(getApplicationContext(), "Image deleted successfully", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * @return True if the camera and storage permissions are granted, false otherwise.
     */
    private boolean checkCameraPermission() {
        // Capture is allowed only when camera, write-storage and read-storage are all granted; any
        // one missing sends the user to the permission request.
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);

        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shared by requestCameraPermission and the check in onRequestPermissionsResult, so both must
     * keep the same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Requests the camera and storage permissions.
     */
    private void requestCameraPermission() {
        // The permission order here fixes the grantResults indexes read later: camera first, then
        // write, then read.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.CAMERA,WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When all three are granted, the capture dialog opens straight away so the user need not
        // tap again. When not, a rationale dialog is offered on Android M and later if the system
        // says one should be shown.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 ){
                boolean isCamera = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean isWriteStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean isReadStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (isCamera && isWriteStorage && isReadStorage) {
                    Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_LONG).show();
                    ShowImageCaptureDialog();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA) || shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                            // OK in the rationale dialog requests all three permissions again with
                            // the same code, so the answer comes back to this method.
                            showMessageOKCancel("You need to allow access to all the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{android.Manifest.permission.CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                                                        PERMISSION_REQUEST_CODE);
                                            }
                                        }
                                    });
                            return;
                        }
                    }

                }
                return;
            }
        }


    }

    /**
     * The Cancel button has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Dialog box for selecting the image from gallery
     * or by capturing the camera
     */
    private void ShowImageCaptureDialog() {

        // checkyes opens the gallery through common_class and checkno the camera; both close the
        // dialog first. Either result comes back through onActivityResult, which stores it as a
        // PPM_ARRIVE picture and refreshes the list.
        final Dialog add_dialog = new Dialog(context);
        add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_dialog.setContentView(R.layout.common_alertwindow_image);
        android.widget.TextView tv_confirmation = (android.widget.TextView) add_dialog.findViewById(R.id.tv_confirmation);
        tv_confirmation.setTextSize(18);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Please Select");
        android.widget.TextView titleView = (android.widget.TextView) add_dialog.findViewById(R.id.titleofback);
        titleView.setTextSize(16);
        titleView.setTextColor(getResources().getColor(R.color.textView_bg));
        titleView.setText("Capture or Attach image.");
        Window window = add_dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        add_dialog.show();
        final Button btn_yes = (Button) add_dialog.findViewById(R.id.checkyes);
        Button btn_no = (Button) add_dialog.findViewById(R.id.checkno);
        Button btn_cancel = (Button) add_dialog.findViewById(R.id.bt_img_cancel);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_dialog.dismiss();
                common_class.ImportPictureGallery();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_dialog.dismiss();
                TakePhotoFromCamera();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_dialog.cancel();
            }
        });

    }

    /**
     * Implemented to take picture from camera.
     */
    private void TakePhotoFromCamera() {

        // The capture itself and the result handling belong to common_class; this screen only
        // refreshes in onActivityResult.
        common_class.TakePicture();

    }

    /**
     * Implemented to choose photo from gallery.
     */
    private void ChoosePhotoFromGallary() {

        // Delegates the gallery pick to common_class.
        common_class.ChoosePhotoFromGallary();

    }

    /**
     * Casting to float before dividing keeps fractions: 2 of 5 gives 40.0. A zero total does not
     * throw; 2 of 0 gives Infinity and 0 of 0 gives NaN.
     */
    private float givePercentage(int count, int total){
        return (100*(float)count)/total;
    }

}
