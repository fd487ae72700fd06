/*
 * Main menu screen that shows per-category work order counts, two progress views and a pie chart
 * read from the local database, and drives bulk download, offline upload, location logging,
 * password change, notification registration and logout. The download is a chain in which each
 * Volley reply is parsed by an AsyncTask that empties and refills its tables, then sends the next
 * request, all sharing the single pDialog. The upload starts one intent service per pending type
 * and continues from onReceiveResult. Location rows are posted on a bus event, on resume and stop,
 * and before logout; the count fields, userid, user and masterDialog are state shared across these
 * flows.
 */
package com.ellaren.v3;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.ellaren.v3.commonfiles.ScreenOnOffBackgroundService;
import com.ellaren.v3.commonfiles.ScreenOnOffReceiver;
import com.ellaren.v3.commonfiles.StickyService;
import com.ellaren.v3.commonfiles.WoLocationDetailList;
import com.ellaren.v3.locationupdate.commonClass.ConnectionDetector;
import com.ellaren.v3.locationupdate.commonClass.GpsTracker;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.locationupdate.events.ServiceRunningEvent;
import com.ellaren.v3.locationupdate.service.SensorService;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import lecho.lib.hellocharts.view.PieChartView;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.asset.AssertMappingAct;
import com.ellaren.v3.asset.AssetHomeAct;
import com.ellaren.v3.asset.AuditTagMapAct;
import com.ellaren.v3.commonfiles.IsAliveActivityCheck;
import com.ellaren.v3.dsm.DSMMainmenu;
import com.ellaren.v3.hd.HD_Tem_MainmenuII;
import com.ellaren.v3.incident.IncidentworkorderActivity;
import com.ellaren.v3.ppm.PPM_HomeAct;
import com.ellaren.v3.registercomplaint.ScanBarcodeActivity;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ellaren.v3.fcmpushnotification.RegistrationIntentService;
import com.ellaren.v3.ppmStaffAssign.PPMAssign_AssetDetails;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import org.json.JSONException;
import android.app.Dialog;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import com.ellaren.v3.asset.AssetBarcodeScanOnline;
import com.ellaren.v3.attendance.AttendanceMainmenuII;
import com.ellaren.v3.rm.R_Tem_Mainmenu_II;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import com.ellaren.v3.uploadofflineImplementation.DSMUploadService;
import com.ellaren.v3.uploadofflineImplementation.HDBDMUploadService;
import com.ellaren.v3.uploadofflineImplementation.HDCCMUploadService;
import com.ellaren.v3.uploadofflineImplementation.RMBDMUploadService;
import com.ellaren.v3.uploadofflineImplementation.RMCCMUploadService;
import com.ellaren.v3.uploadofflineImplementation.UploadService;
import android.os.AsyncTask;
import android.view.Menu;

public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver {

    /**
     * Key name matching the "generated_token" literal that the registration receiver, the
     * notification popup and the logout confirmation read from the default preferences.
     */
    private static final String GENERATED_TOKEN = "generated_token";
    public static String MAP_PATH = "";
    /**
     * Name of the preferences file opened into sharedpreferences in onCreate, the file the
     * clear-log actions wipe.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Local broadcast action that registerReceiver subscribes mRegistrationBroadcastReceiver to;
     * when it arrives, the receiver closes masterDialog and checks the stored token.
     */
    private static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * Same text as the "sentTokenToServer" literal read next to the token; both the token and this
     * flag must be set before a registration request is sent.
     */
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    /**
     * Log tag used when a GPS row cannot be built or queued.
     */
    public static final String TAG = MainMenuActivity_II.class.getSimpleName();
    private static final String TODO = "IMINO";
    File file;
    ImageView iv_checking;
    CircleImageView iv_profile;
    private GpsTracker checknetworkstate;

    /**
     * userid starts as "00" and is replaced by the USERID extra; it filters the hdbdm, hdccm,
     * rmbdm and rmccm counts by TechnicianID, goes into every launched intent and is sent as
     * EmployeeID in each GPS row.
     */
    String userid = "00", division,  serverid;

    /**
     * Passed unchanged to uploadStandby by doUploadAllPPMStandbyWOids.
     */
    String check = "1";

    ProgressDialog dialog = null;

    private Context context;
    private DrawerLayout mDrawerLayout;

    /**
     * user comes from the USERNAME extra and filters the ppm counts by staff; pass is forwarded
     * only to the asset mapping and asset audit screens.
     */
    String user, pass;

    float OpenWrk = 0, CloseWrk = 0, StandbyWrk = 0, InprogressWrk = 0;

    float wo_close, wo_inprogress, wo_open, wo_standby;

    String localityid, locality,timestatus,datestatus,time,date,offlinefilepath;

    protected boolean doubleBackToExitPressedOnce = false;
    private GpsTracker gpsTracker;
    /**
     * Starting coordinates, replaced by every successful GPS read in the three location methods
     * before being turned into the upload strings.
     */
    double source_lat = 34.083656, source_long = 74.797371;
    TextView tv_upload, txt_count_view, tv_download, tv_asset_mapping,tv_asset_audit,tv_clear_log,tv_settings,tv_incident,tv_asset,tv_arrived_at_site;
    CardView cv_asset,cv_arrived_at_site,cv_incident,cv_asset_mapping,cv_asset_audit,cv_clear_log,cv_settings, cv_preventive_maintenance, cv_breakdown_maintenance,cv_register_complaint, cv_rm, cv_inspection, cv_upload, cv_download;
    TextView tv_preventive_maintenance, tv_breakdown_maintenance, tv_rm, tv_inspection;
    TextView txt_lastdownload_time;
    /**
     * Total of pending completed work orders over all seven offline lists, set when an upload
     * starts and used as the denominator of the upload dialog text and progress.
     */
    int total_wo_count;
    /**
     * cnt holds the unstarted hdbdm count and rmcnt the unstarted rmbdm count for this technician;
     * both are set in doBindListView and added into the open slice of the pie chart.
     */
    int cnt,rmcnt;

    /**
     * The count fields below are written by doBindListView and wo_oredr_count_query and read by
     * the four *_wo_count methods; the String fields hold either the SQL text or a count turned
     * into text for the menu list.
     */
    String bdm1, bdmcompleted, bdminprogress, bdmopen, bdmstandby;
    int bdmcomplet, bdminpro, bdmopen1, bdmstand;

    String ccm1, ccmcompleted, ccmstandby;
    int ccmclose, ccminpro, ccmopen, ccmstand;

    int dsmclose, dsminprogre, dsmopen, dsmstand;

    String ppmcount, ppminprogress, ppmopen, ppmstandby;
    int ppm1, ppmcomplet, ppminprog, ppmopen1, ppmstand;

    int rmbdmclose, rmbdminprogre, rmbdmstand, rmccmclose, rmccminpreogress, rmccmopen, rmccmstand;
    String rmopens;
    int rmopens1;

    /**
     * Locationdetail starts empty, so a GPS row sent before any address lookup succeeds carries an
     * empty EmpName.
     */
    String ImeiNo = "", LoggerName = "", LogShortname = "", Locationdetail = "";
    /**
     * Math.random() is below 1, so the product is 0 to 8999 after the int cast and the result is a
     * four-digit value from 1000 to 9999.
     */
    int randomPIN = (int) (Math.random() * 9000) + 1000;

    String Last_Lat = "34.083656", Last_Long = "74.797371", Last_Loggername = "Loading";

    /**
     * Trimmed texts from the change-password dialog, refreshed each time its confirm button is
     * pressed.
     */
    String Get_Old_Password = "", New_Password = "", Confirm_Password = "";


    EditText et_old_pwd, et_new_pwd, et_confirm_pwd;

    EditText et_username_signup;

    TextView tv_reset_pws;


    /**
     * Session helper used to keep the last uploaded coordinates under the keys latitude and
     * longitude.
     */
    SessionManager manager;


    Button btn_start_service, btn_stop_service, bt_signin_signup;

    Button bt_stop, bt_view_device;

    Button popup;

    Button btnLogout;

    TextView txtUsername;

    LinearLayout ll_login, ll_mapview;

    ListView list;

    ExpandableListView expandableList;
    ExpandableListAdapter mMenuAdapter;
    List<ExpandedMenuModel> listDataHeader;
    HashMap<ExpandedMenuModel, List<String>> listDataChild;

    /**
     * _baseClass is created again in InitReceiverAndPath; myDbHelper is opened once in onCreate
     * and serves every count, insert and delete in this class, including those run on AsyncTask
     * worker threads.
     */
    BaseClass _baseClass;
    DBAdapter myDbHelper;

    /**
     * sharedpreferences is the MyPrefs file, the one emptied by the clear-log actions;
     * msharedPreferences is the default file holding the session, token and last download time
     * keys, which those actions leave untouched.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences msharedPreferences;

    PercentageChartView all_completed_wo_chartview;
    PieChart pieChart;
    PieChartView pieChartView;
    PieData pieData;
    PieDataSet pieDataSet;
    ArrayList<Entry> entries;
    ArrayList<String> PieEntryLabels;

    /**
     * Upload progress bar, set in onCreate to the share of rows that are both completed and
     * uploaded.
     */
    NumberProgressBar progress_upload;
    /**
     * progressbar belongs to the session check, masterDialog to token generation and offline
     * upload, and pDialog to the download chain and most other Volley calls; each show helper
     * replaces pDialog, so dismissDialog only reaches the latest one.
     */
    ProgressDialog progressbar;
    ProgressDialog masterDialog;
    public ProgressDialog pDialog;

    /**
     * Request code shared by both permission requests in onCreate.
     */
    int ALL_PERMISSIONS = 101;
    /**
     * Of these five, only phone state and the two location permissions are runtime permissions
     * that the user is asked for; internet and network state are granted at install.
     */
    final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Full String.valueOf text of the last coordinates, such as 34.083656; set by all three
     * location methods and checked for emptiness before the upload.
     */
    String UploadLati = "", UploadLongi = "";

    /**
     * Cleared in GetAllListWODetails before the counts are read; only its size is logged there.
     */
    ArrayList<WoLocationDetailList> woLocationDetailLists = new ArrayList<>();


    private GPSTracker gpsTracker1;


    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Tracks whether the registration receiver is registered so registerReceiver does not add it
     * twice; onPause and onStop set it back to false after unregistering.
     */
    private boolean isReceiverRegistered;

    /**
     * Result receiver handed to every upload service under the extra "receiver", so progress and
     * completion reach onReceiveResult; it is created in InitReceiverAndPath.
     */
    private DownloadResultReceiver mReceiver;

    ArrayList<LatLng> points;

    private GoogleMap mMap;


    /**
     * Number of follow-up upload services started from onReceiveResult; with total_wo_count it
     * forms the dialog text, e.g. 1 and 4 give "Uploading 2 / 4".
     */
    int uploadcycle = 0;


    /**
     * One id and one status are appended per finished upload result of a known type, and one
     * display name per result in mylist_type.
     */
    ArrayList<String> mylist_woids = new ArrayList<>();
    ArrayList<String> mylist_type = new ArrayList<>();
    ArrayList<String> mylist_uploadstatus = new ArrayList<>();


    /**
     * Last status reported for each upload type, starting at "1" so the first follow-up of a type
     * may start; any other value stops the run at that type in onReceiveResult.
     */
    String ppm_upload_status = "1";
    String hdccm_upload_status = "1";
    String hdbdm_upload_status = "1";
    String dsmls_upload_status = "1";
    String dsmos_upload_status = "1";
    String rmccm_upload_status = "1";
    String rmbdm_upload_status = "1";


    // Live Tracking Using Service
    private SensorService mSensorService;
    /**
     * Intent aimed at the SensorService class; CheckChildPath starts it when no instance of that
     * class is running.
     */
    private Intent mServiceIntent;

    String TAGS = "OFFLINE";

    /**
     * Pending completed work orders over the seven offline lists, refreshed by
     * NotOfflineTotalWoCount; a positive value blocks logout from the drawer and from the popup
     * menu.
     */
    int NotUploaded_totalCount = 0;

    /**
     * Registered in AutoRerfreshScreen and unregistered in onDestroy; the null check there covers
     * the case where registration never ran.
     */
    private ScreenOnOffReceiver screenOnOffReceiver = null;


    /**
     * Sets up the menu in a fixed order: reads the login extras, starts the background services
     * and location logging, opens the database, binds the views, then fills counts, charts and
     * receivers. Later steps read fields and views set by earlier ones, so moving a call can break
     * the ones after it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_menu);
        // Keeps the screen on for as long as this menu is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context=this;
        manager = new SessionManager(context);

        // Extras from the launching screen; without them, userid stays "00" and user and pass stay
        // null.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            userid = bundle.getString("USERID");
            division = bundle.getString("DIVISION");
            user = bundle.getString("USERNAME");
            pass = bundle.getString("PASSWORD");

            Log.i("Remark1_", userid);

        }


        try
        {
            // From Android O on, a service started while the app may be in the background must go
            // through startForegroundService, and that service then has to call startForeground
            // shortly after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, new Intent(this, StickyService.class));
            } else {
                startService(new Intent(this, StickyService.class));
            }

            // Asks for phone state and location together; the answer is not awaited, so the
            // location and service steps below may run before the user responds.
            ActivityCompat.requestPermissions(this,
                    permissions,
                    ALL_PERMISSIONS);


            LoggerName = user;


            // Registers this activity on the application event bus so onServiceStart receives
            // ServiceRunningEvent posts; onDestroy unregisters it.
            MyApplication.getInstance().getBus().register(this);
            // The SensorService instance is only used for its class, to build the start intent and
            // to look it up in isMyServiceRunning.
            mSensorService = new SensorService();
            mServiceIntent = new Intent(this, mSensorService.getClass());

            points = new ArrayList<>();
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

             // Both branches reach UploadGPSLatLong; when the GPS provider is enabled, fine
             // location is requested once more first.
             if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        ALL_PERMISSIONS);

                 UploadGPSLatLong(user);

            } else{
                 UploadGPSLatLong(user);

            }
        } catch (Exception e) {
            // A failure anywhere in the service and permission steps is only printed, and setup
            // continues with the database and views.
            e.printStackTrace();
        }

        _baseClass = new BaseClass();

        // The database stays open for the life of the activity; doBindListView and
        // GetAllListWODetails call open again before reading.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        // MyPrefs file opened in multi-process mode; this is the file the clear-log card, list row
        // and drawer item wipe.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        btnLogout = (Button) findViewById(R.id.btnLogout);
        txtUsername = (TextView) findViewById(R.id.txtUsername);

        popup = (Button) findViewById(R.id.mainmenupopup);

        all_completed_wo_chartview = (PercentageChartView) findViewById(R.id.main_chart);

        txt_count_view = (TextView) findViewById(R.id.count_view);
        // Hidden until doCompletedWOProgressStatus finds every work order completed.
        txt_count_view.setVisibility(View.GONE);

        iv_profile = findViewById(R.id.iv_profile);


        // Header shows the user name from the extras, which is null when none were passed.
        txtUsername.setText(user);

        cv_preventive_maintenance = (CardView) findViewById(R.id.cv_preventive_maintenance);
        cv_breakdown_maintenance = (CardView) findViewById(R.id.cv_breakdown_maintenance);
        cv_rm = (CardView) findViewById(R.id.cv_rm);
        cv_inspection = (CardView) findViewById(R.id.cv_inspection);
        cv_incident = (CardView) findViewById(R.id.cv_incident);
        cv_asset = (CardView) findViewById(R.id.cv_asset);
        cv_arrived_at_site = (CardView) findViewById(R.id.cv_arrived_at_site);
        cv_upload = (CardView) findViewById(R.id.cv_upload);
        cv_download = (CardView) findViewById(R.id.cv_download);
        cv_asset_mapping = (CardView) findViewById(R.id.cv_asset_mapping);
        cv_asset_audit = (CardView) findViewById(R.id.cv_asset_audit);
        cv_clear_log = (CardView) findViewById(R.id.cv_clear_log);
        cv_settings = (CardView) findViewById(R.id.cv_settings);
        cv_register_complaint = findViewById(R.id.cv_register_complaint);

        // Every card shares this activity as listener and is told apart by view id in onClick.
        cv_preventive_maintenance.setOnClickListener(this);
        cv_breakdown_maintenance.setOnClickListener(this);
        cv_rm.setOnClickListener(this);
        cv_inspection.setOnClickListener(this);
        cv_incident.setOnClickListener(this);
        cv_asset.setOnClickListener(this);
        cv_arrived_at_site.setOnClickListener(this);
        cv_upload.setOnClickListener(this);
        cv_download.setOnClickListener(this);
        cv_asset_mapping.setOnClickListener(this);
        cv_asset_audit.setOnClickListener(this);
        cv_clear_log.setOnClickListener(this);
        cv_settings.setOnClickListener(this);
        cv_register_complaint.setOnClickListener(this);

        tv_preventive_maintenance = (TextView) findViewById(R.id.tv_preventive_maintenance);
        tv_breakdown_maintenance = (TextView) findViewById(R.id.tv_breakdown_maintenance);
        tv_rm = (TextView) findViewById(R.id.tv_rm);
        tv_inspection = (TextView) findViewById(R.id.tv_inspection);
        tv_incident = (TextView) findViewById(R.id.tv_incident);
        tv_asset = (TextView) findViewById(R.id.tv_asset);
        tv_arrived_at_site = (TextView) findViewById(R.id.tv_arrived_at_site);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_download = (TextView) findViewById(R.id.tv_download);
        tv_asset_mapping = (TextView) findViewById(R.id.tv_asset_mapping);
        tv_asset_audit = (TextView) findViewById(R.id.tv_asset_audit);
        tv_clear_log = (TextView) findViewById(R.id.tv_clear_log);
        tv_settings = (TextView) findViewById(R.id.tv_settings);

        progress_upload = (NumberProgressBar) findViewById(R.id.number_progress_bar);

        txt_lastdownload_time = (TextView) findViewById(R.id.txt_lastdownload_time);



        // These badges start hidden; the preventive, breakdown, R & M and inspection badges are
        // instead shown or hidden by doBindListView from their counts, and the upload badge by
        // NotOfflineTotalWoCount.
        tv_incident.setVisibility(View.GONE);
        tv_asset.setVisibility(View.GONE);
        tv_arrived_at_site.setVisibility(View.GONE);
        tv_asset_mapping.setVisibility(View.GONE);
        tv_asset_audit.setVisibility(View.GONE);
        tv_clear_log.setVisibility(View.GONE);
        tv_settings.setVisibility(View.GONE);


        iv_checking = (ImageView) findViewById(R.id.iv_checking);
        iv_checking.setOnClickListener(this);

        // division is forced to ALL, replacing the DIVISION extra, so every screen launched from
        // here receives ALL.
        division = "ALL";


        doDisplayReleaseInfo();

        doPreparePopUp();

        doPrepareBroadCastReceiver();

        list = (ListView) findViewById(R.id.listMenu);

        // doBindListView must run after the badge TextViews are found above, since it writes their
        // text and visibility, and before ShowActionBar, whose pie chart reads the count fields it
        // stores.
        list.setAdapter(doBindListView());

        doPrepareClickListeners();



        ShowActionBar();

        // Both progress views are computed from the tables as they are at this moment; the restart
        // after a full download computes them again.
        doUploadWOProgressStatus();

        doCompletedWOProgressStatus();

        // Restores the last download time saved by doUpdateLastDownloadTime.
        doGetLastDownloadTimeFromShared();

        // Shows a spinner in pDialog until the profile image request answers.
        GetUserImage();

        // mReceiver must exist before any upload starts, since each upload intent carries it.
        InitReceiverAndPath();

        // Sets the upload badge and NotUploaded_totalCount, which the logout paths check.
        NotOfflineTotalWoCount();

        // Registers the screen on/off receiver and starts its companion service last, after the
        // views exist.
        AutoRerfreshScreen();
    }

    //auto refresh screen
    private  void  AutoRerfreshScreen(){
        // Screen on and off broadcasts are only delivered to receivers registered at run time, not
        // to ones declared only in the manifest, so the receiver is registered here and kept until
        // onDestroy.
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.setPriority(100);
        screenOnOffReceiver = new ScreenOnOffReceiver();
        registerReceiver(screenOnOffReceiver, screenStateFilter);
        // The companion service is started with the application context, so it is not tied to this
        // activity instance.
        startService(new Intent(getApplicationContext(), ScreenOnOffBackgroundService.class));
        Log.d("SCREEN_TOGGLE_TAG", "Activity onCreate");
        Log.i("SCREEN_TOGGLE_TAG", "onCreate: screenOnOffReceiver is registered.");
    }
    /**
     * Bus callback for ServiceRunningEvent. It posts a fresh Online location row only when the
     * event carries a non-empty time, a connection is detected and the GPS provider is on; without
     * GPS it shows a toast, and without a connection it does nothing.
     */
    @Subscribe
    public void onServiceStart(ServiceRunningEvent event) {
        // handle response data

        if (event!=null) {
            if (event.getTime()!=null) {
                if (!event.getTime().isEmpty()) {
                    Log.i("Running", "Service Start");
                    Calendar dateTime = Calendar.getInstance();
                    System.out.println("Current time => " + dateTime.getTime());
                    SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String mydate = formattedDate.format(dateTime.getTime());

                    // ConnectionDetector decides here; GetAllLoc checks the network again on its
                    // own with CheckInternet.
                    ConnectionDetector cd = new ConnectionDetector(context);
                    // Check if Internet present
                    if (cd.isConnectingToInternet()) {

                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // Only the GPS provider is tested; a network-only location source does not
                        // count as enabled here.
                        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Log.i("Running", "No-Gps");
                            Toast.makeText(context, "Please enable GPS location...", Toast.LENGTH_SHORT).show();

                        } else {
                            Log.i("Running", "Running-Gps");
                            GetAllLoc(mydate);

                        }


                    }
                }
            }
        }
    }

    /**
     * Non-cancelable prompt whose Yes button opens the system location settings and whose No
     * button only closes it.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Settings opens the Wi-Fi settings screen through the activity context; Cancel closes the
     * dialog without further action.
     */
    public void ShowAlertINTERNET() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("Settings");

        // Setting Dialog Message
        alertDialog.setMessage("Check Internet connection and turn on?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });

        // On pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Reads the current position and posts it as an Online row. Network state is checked first,
     * then location availability; each failed check opens its own settings alert instead of
     * posting.
     */
    private void GetAllLoc(String mydate) {
        gpsTracker = new GpsTracker(this);

        checknetworkstate=new GpsTracker(this);
        // A second tracker is used only for the network-state check and its settings alert.
        if (checknetworkstate.canGetNetworkState()) {

            if (gpsTracker.canGetLocation()) {

                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();

                if (String.valueOf(latitude) != null && String.valueOf(longitude) != null) {

                    source_lat = latitude;
                    source_long = longitude;

                    DecimalFormat df = new DecimalFormat("#.#####");
                    df.setRoundingMode(RoundingMode.CEILING);
                    df.format(source_lat);

                    UploadLati = String.valueOf(source_lat);

                    DecimalFormat df1 = new DecimalFormat("#.#####");
                    df1.setRoundingMode(RoundingMode.CEILING);
                    df1.format(source_long);

                    UploadLongi = String.valueOf(source_long);

                    Log.i("Running", "Uploading-Gps");


                    // Connectivity is checked again with CheckInternet; with no network the
                    // coordinates are neither stored nor sent and only a toast appears.
                    if (CheckInternet()) {

                        if (!UploadLati.isEmpty() && !UploadLongi.isEmpty()) {
                            // The coordinates are stored through SessionManager before the upload
                            // is queued, so they remain even if the request later fails.
                            manager.setPreferences(context, "latitude", String.valueOf(UploadLati));
                            manager.setPreferences(context, "longitude", String.valueOf(UploadLongi));

                            UploadLocationDetails(UploadLati, UploadLongi, "Online");
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet to share location access", Toast.LENGTH_LONG).show();
                    }

                }

            }

            // can't get location: ask user to enable GPS/network in settings
            else gpsTracker.showSettingsAlert();

        } else {
            checknetworkstate.showSettingsAlertNetwork();
        }

    }

    /**
     * Looks for a running service whose class name equals the given class. getRunningServices is
     * deprecated from Android O, where it still lists the calling app's own services, which is all
     * this check needs.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the platform is willing to report.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", true+"");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", false+"");
        Log.i("Response","Calling offline service");
        return false;

    }

    /**
     * Calls super first, then unregisters from the event bus and removes the screen receiver; the
     * bus unregister is wrapped so a failure there does not stop the receiver cleanup.
     */
    @Override
    protected void onDestroy() {
        Log.i("MAINACT", "onDestroy!");
        int SDK_INT = Build.VERSION.SDK_INT;
        Log.i("Response","Calling offline");

        super.onDestroy();

        try {
            MyApplication.getInstance().getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (screenOnOffReceiver != null) {
            // Unregistering a receiver that is not registered throws, so the null check guards the
            // case where AutoRerfreshScreen did not run.
            unregisterReceiver(screenOnOffReceiver);
            Log.i("SCREEN_TOGGLE_TAG", "onDestroy: screenOnOffReceiver is unregistered.");
        }

        Log.i("SCREEN_TOGGLE_TAG", "Calling offline");
    }


    /**
     * Same flow as GetAllLoc, but the Remarks value comes from the caller: onResume passes Online
     * and onStop passes Offline, both only on Android O and later.
     */
    private void GetAllLocOffline(String Status) {

        ////-------Location Fetching
        gpsTracker = new GpsTracker(MainMenuActivity_II.this);
        checknetworkstate = new GpsTracker(MainMenuActivity_II.this);

        if (checknetworkstate.canGetNetworkState()) {
            if (gpsTracker.canGetLocation()) {
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();
                if (String.valueOf(latitude) != null && String.valueOf(longitude) != null) {
                    source_lat = latitude;
                    source_long = longitude;
                    DecimalFormat precision = new DecimalFormat("#.#####");
                    precision.setRoundingMode(RoundingMode.CEILING);
                    precision.format(source_lat);
                    UploadLati = String.valueOf(source_lat);

                    DecimalFormat precision2 = new DecimalFormat("#.#####");
                    precision2.setRoundingMode(RoundingMode.CEILING);
                    precision2.format(source_long);
                    UploadLongi = String.valueOf(source_long);

                    Log.i("Running", "Uploading-Gps");
                    if (CheckInternet()) {


                        if (!UploadLati.isEmpty() && !UploadLongi.isEmpty()) {
                            manager.setPreferences(context, "latitude", String.valueOf(UploadLati));
                            manager.setPreferences(context, "longitude", String.valueOf(UploadLongi));


                            // Status is passed through unchanged, so the server sees which
                            // lifecycle step produced the row.
                            UploadLocationDetails(UploadLati, UploadLongi, Status);


                        }
                    } else {
                        Toast.makeText(this.getApplicationContext(), "No Internet to share location access", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                gpsTracker.showSettingsAlert();
            }
        } else {
            checknetworkstate.showSettingsAlertNetwork();
        }
        ////-------Location Fetching---End Here----
    }

    /**
     * Builds the map path for this user, e.g. user abc gives /map/map_abc/, then makes sure the
     * location service is running.
     */
    private void UploadGPSLatLong(String UserID) {

        String MasterID = UserID.length() < 3 ? UserID : UserID.substring(0, 3);
        LogShortname = String.valueOf(randomPIN);
        // This assignment replaces the value set on the line above.
        LogShortname = "/map/map_" + UserID + "/";
        CheckChildPath(UserID);

    }

    /**
     * Starts SensorService only when isMyServiceRunning does not find it, so repeated menu
     * launches do not issue a second start.
     */
    private void CheckChildPath(String child) {
        if (!isMyServiceRunning(mSensorService.getClass())) {
            startService(mServiceIntent);
        }
    }

    /**
     * Same location flow with the Remarks value fixed to Logout; the logout paths call it just
     * before leaving this screen.
     */
    private void GetAllLocNew() {
        ////-------Location Fetching
        gpsTracker = new GpsTracker(MainMenuActivity_II.this);
        checknetworkstate = new GpsTracker(MainMenuActivity_II.this);


        if (checknetworkstate.canGetNetworkState()) {
            if (gpsTracker.canGetLocation()) {
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();
                if (String.valueOf(latitude) != null && String.valueOf(longitude) != null) {
                    source_lat = latitude;
                    source_long = longitude;
                    DecimalFormat precision = new DecimalFormat("#.#####");
                    precision.setRoundingMode(RoundingMode.CEILING);
                    precision.format(source_lat);
                    UploadLati = String.valueOf(source_lat);

                    DecimalFormat precision2 = new DecimalFormat("#.#####");
                    precision2.setRoundingMode(RoundingMode.CEILING);
                    precision2.format(source_long);
                    UploadLongi = String.valueOf(source_long);

                    Log.i("Running", "Uploading-Gps");
                    if (CheckInternet()) {


                        if (!UploadLati.isEmpty() && !UploadLongi.isEmpty()) {
                            manager.setPreferences(context, "latitude", String.valueOf(UploadLati));
                            manager.setPreferences(context, "longitude", String.valueOf(UploadLongi));


                            // Logout is the only Remarks value sent from this method.
                            UploadLocationDetails(UploadLati, UploadLongi, "Logout");


                        }
                    } else {
                        Toast.makeText(this.getApplicationContext(), "No Internet to share location access", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                gpsTracker.showSettingsAlert();
            }
        } else {
            checknetworkstate.showSettingsAlertNetwork();
        }
        ////-------Location Fetching---End Here----
    }

    /**
     * Uploads one GPS log row. The address text comes from a fresh GPSTracker reading, not from
     * the latitude and longitude passed in, so the two can differ. When the geocoder has no
     * address (an empty list), the row goes with the last address text.
     */
    private void UploadLocationDetails(String LatitudeValue, String LongitudeValue, String InOUT) {


        // Outer try around building and queuing the row; any exception ends the method with one
        // error log, and nothing is sent for this call.
        try {
            try {
                // A separate GPSTracker reading is used only for the address lookup.
                GPSTracker gpsTracker = new GPSTracker(context);
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(MainMenuActivity_II.this, Locale.getDefault());

                // Asks for at most one address; getFromLocation throws IOException when the
                // geocoder backend cannot be reached, which the catch below treats like an empty
                // list.
                addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 num of possible location returned
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
                // Only the address line and the locality are kept, joined by a comma with no
                // space; state, country, postal code and feature name are read but not used.
                Locationdetail = address + "," + city;
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // The row travels inside an array under one key, so the server endpoint takes a list
            // even though one row is sent.
            JSONObject registerjsonobj = new JSONObject();

            JSONArray Jarray = new JSONArray();
            JSONObject child = new JSONObject();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Log time of the row in the device's local time zone, formatted as yyyy-MM-dd
            // HH:mm:ss.
            String Check_IN_DateTime = simpleDateFormat.format(calendar.getTime());
            String mobileModel = null;
            String device_IMEI_NO = "";
            try {
                mobileModel = Build.MODEL;

                String deviceName = Build.MANUFACTURER;
                String deviceModel = Build.MODEL;
                String osVersionRelease = Build.VERSION.RELEASE;
                String apiVersionName = android.os.Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();

                try {
                    // From Android Q, the identifier comes from ANDROID_ID, since apps can no
                    // longer read the hardware device id there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String android_id = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        device_IMEI_NO = android_id;
                    } else {
                        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // Below Android Q without phone-state permission the method returns here,
                        // so no row is built or sent for this call.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // When the telephony id is null, ANDROID_ID is used instead.
                        if (telMgr.getDeviceId() != null) {
                            if (ActivityCompat.checkSelfPermission(this,
                                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            String imeiNumber1 = telMgr.getDeviceId();
                            device_IMEI_NO = imeiNumber1;
                        } else {
                            String android_id = Settings.Secure.getString(context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            device_IMEI_NO = android_id;
                        }

                    }
                } catch (Exception w) {
                    w.printStackTrace();
                }


            } catch (SecurityException e) {

            }
            // Each row carries the user id, the address text in EmpName, the log time, the
            // coordinates passed in, the Remarks value from the caller and the phone model.
            child.put("EmployeeID", userid);
            child.put("EmpName", Locationdetail);
            child.put("LogDate", Check_IN_DateTime);
            child.put("Latitude", LatitudeValue);
            child.put("Longtitude", LongitudeValue);
            child.put("Remarks", InOUT);
            child.put("ImeiNumber", "");
            child.put("MobileModel", mobileModel);
            Log.i("DeviceID", "");

            Jarray.put(child);
            registerjsonobj.put("EmpGPSTrack", Jarray);
            String check = registerjsonobj.toString();
            Log.i("JSON", check);
            // The row is posted to the URL that ServiceURL returns for ComplaintRegistry_upload,
            // through UploadComplaintDetails.
            String registerurl = new ServiceURL(context).ComplaintRegistry_upload();
            UploadComplaintDetails(registerurl, registerjsonobj.toString());
        } catch (Exception sql) {
            Log.e(TAG, "GPS log row not sent", sql);
        }

    }

    /**
     * Posts the given text as a UTF-8 JSON body on the shared Volley queue. The success response
     * is ignored; on error it closes pDialog if it is showing and toasts the error message.
     */
    private void UploadComplaintDetails(String URL_date, final String encodedBytes) {
        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, URL_date,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        displayMsg(error.getMessage());

                    }
                }
        ) {
            // Volley sends these bytes as the request body; a null text sends no body.
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return encodedBytes == null ? null : encodedBytes.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", encodedBytes, "utf-8");
                    return null;
                }
            }

            // Asks the server for a JSON reply even though the reply is not read.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }

            // Sets the Content-Type header Volley sends with the body.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Queued on the shared singleton queue, so it runs alongside the other requests from this
        // screen.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(jsonObjRequest);

    }

    /**
     * Shows the release text stored in the database, then replaces it with the package versionName
     * when the package manager finds this app.
     */
    private void doDisplayReleaseInfo() {
        TextView tvReleaseinfo = (TextView) findViewById(R.id.textView_main_menu_version_label);
        String releaseInfo = doGetReleaseInfo();
        tvReleaseinfo.setText(releaseInfo);

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionNumber = pinfo.versionName;
            tvReleaseinfo.setText(versionNumber);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the release text goGetReleaseInfo reads from the database.
     */
    private String doGetReleaseInfo() {
        String releaseinfo = myDbHelper.goGetReleaseInfo();
        return releaseinfo;
    }

    /**
     * Builds the receiver for the token-generation broadcast. On arrival it closes masterDialog,
     * then sends the registration through Notification_Registration only if a token is stored and
     * sentTokenToServer is true; otherwise it asks the user to contact the admin.
     */
    private void doPrepareBroadCastReceiver() {
        // Receiver for the registration-complete broadcast
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (masterDialog != null) {
                    if (masterDialog.isShowing()) {
                        masterDialog.dismiss();
                    }
                }

                String Generated_token = msharedPreferences.getString("generated_token", "");
                boolean sentToken = msharedPreferences
                        .getBoolean("sentTokenToServer", false);
                // Both conditions are needed; a stored token whose flag is still false is treated
                // as no token.
                if (!Generated_token.isEmpty() && sentToken) {
                    String RegisterationId = Generated_token;
                    Notification_Registration notification_registration = new Notification_Registration();
                    // Arguments are token, user id and user name, in the order
                    // Notification_Registration reads them.
                    notification_registration.execute(RegisterationId, userid, user);

                } else {
                    Toast.makeText(MainMenuActivity_II.this, "Contact Admin!! Plz Retry ..", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Registers the receiver for REGISTRATION_COMPLETE on the local broadcast manager once; the
     * flag prevents a double registration from onResume and do_new_Token_Generation.
     */
    private void registerReceiver() {
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter(REGISTRATION_COMPLETE));
            isReceiverRegistered = true;
        }
    }

    /**
     * Re-registers the token receiver each time the screen returns, and on Android O and later
     * posts an Online location row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GetAllLocOffline("Online");
        }
    }

    /**
     * Unregisters the token receiver, closes masterDialog and sets it to null, so any later code
     * touching masterDialog must check for null.
     */
    @Override
    protected void onPause() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            isReceiverRegistered = false;
            if (masterDialog != null) {
                if (masterDialog.isShowing()) {
                    masterDialog.dismiss();
                }
            }
            masterDialog = null;
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cleanup as onPause, then on Android O and later posts an Offline location row after
     * super.onStop.
     */
    @Override
    protected void onStop() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            isReceiverRegistered = false;
            if (masterDialog != null) {
                if (masterDialog.isShowing()) {
                    masterDialog.dismiss();
                }
            }
            masterDialog = null;
            super.onStop();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                GetAllLocOffline("Offline");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void CheckActivityState() {
        String packageName = "com.smartfm_reach.v3";
        IsAliveActivityCheck.isAppRunning(this, packageName);
    }

    /**
     * Routes card taps by view id. Most cards launch another screen with the user extras and
     * finish this one, so back from that screen does not return to this instance; download and
     * upload first check the network and the server session.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.cv_clear_log:
                // Clears only the MyPrefs file; the session and token keys in the default
                // preferences stay.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.clear();
                editor.apply();
                SnackbarManager.show(
                        Snackbar.with(this)
                                .text("Cache Cleared")
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#323232"))
                );
                break;
            case R.id.cv_arrived_at_site:
                // doMoveToAttendanceMainMEnu finishes this activity itself.
                doMoveToAttendanceMainMEnu();
                break;
            case R.id.cv_asset:
                // The asset card opens AssetHomeAct, while list row 5 opens
                // AssetBarcodeScanOnline.
                Intent assetIntent = new Intent(MainMenuActivity_II.this, AssetHomeAct.class);
                assetIntent.putExtra("USERID", userid);
                assetIntent.putExtra("DIVISION", division);
                assetIntent.putExtra("USERNAME", user);
                startActivity(assetIntent);
                finish();
                break;
            case R.id.cv_asset_mapping:
                Intent mappingIntent = new Intent(MainMenuActivity_II.this, AssertMappingAct.class);
                mappingIntent.putExtra("USERID", userid);
                mappingIntent.putExtra("DIVISION", division);
                mappingIntent.putExtra("USERNAME", user);
                // Only the mapping and audit screens also receive the password extra.
                mappingIntent.putExtra("PASSWORD", pass);
                startActivity(mappingIntent);
                finish();
                break;
            case R.id.cv_asset_audit:
                Intent auditIntent = new Intent(MainMenuActivity_II.this, AuditTagMapAct.class);
                auditIntent.putExtra("USERID", userid);
                auditIntent.putExtra("DIVISION", division);
                auditIntent.putExtra("USERNAME", user);
                auditIntent.putExtra("PASSWORD", pass);
                startActivity(auditIntent);
                finish();
                break;
            case R.id.cv_incident:
                Intent incidentIntent = new Intent(MainMenuActivity_II.this, IncidentworkorderActivity.class);
                incidentIntent.putExtra("USERID", userid);
                incidentIntent.putExtra("DIVISION", division);
                incidentIntent.putExtra("USERNAME", user);
                startActivity(incidentIntent);
                finish();
                break;
            case R.id.cv_breakdown_maintenance:
                Intent i = new Intent(MainMenuActivity_II.this, HD_Tem_MainmenuII.class);
                i.putExtra("USERID", userid);
                i.putExtra("DIVISION", division);
                i.putExtra("USERNAME", user);
                startActivity(i);
                finish();
                break;

            case R.id.cv_download:
                if (CheckInternet()) {
                    // The root cause list is requested at once, before the pending-upload check,
                    // so it is fetched even when the download is then refused.
                    Get_HDCCM_RootCause();
                    // countAndClose closes each cursor after counting. Any pending completed work
                    // order blocks the download, e.g. 1 ppm and 0 in the other six gives 1 and
                    // only the upload reminder appears.
                    int totalCount = countAndClose(myDbHelper.getAllPPMWoCompletedOffline_ppmIds());
                    int totalhdccm = countAndClose(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds());
                    int totalhdbdm = countAndClose(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds());
                    int totaldsmls = countAndClose(myDbHelper.getAllDSMLSWoCompleted_WOIds());
                    int totaldsmos = countAndClose(myDbHelper.getAllDSMOSWoCompleted_WOIds());
                    int totalrmccm = countAndClose(myDbHelper.getAllRMCCMWoCompleted_WOIds());
                    int totalrmbdm = countAndClose(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds());
                    int totaloffline = totalCount + totalhdccm + totalhdbdm + totaldsmls + totaldsmos + totalrmccm + totalrmbdm;
                    if (totaloffline > 0) {
                        Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
                    } else if (totaloffline == 0) {
                        try {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            String GetSessionIdValue = sharedPreferences.getString("SessionID", "");
                            // No stored session id, or one whose text contains null, skips the
                            // server session check and downloads at once; otherwise
                            // SendRequest_SessionChecking decides.
                            if (GetSessionIdValue.isEmpty() == true || GetSessionIdValue.contains("null")) {

                                doStartDownload();
                            } else {
                                String Url = new ServiceURL(MainMenuActivity_II.this).GetSessionValidateChecking(GetSessionIdValue);
                                SendRequest_SessionChecking(Url, "Download");
                            }
                        } catch (Exception es) {
                            Toast.makeText(this.getApplicationContext(), es.toString(), Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    // Without a connection only a snackbar appears and nothing is counted or
                    // requested.
                    SnackbarManager.show(
                            Snackbar.with(this)
                                    .text("No Internet Connection")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#323232"))
                    );
                }
                break;
            case R.id.cv_upload:
                Log.i("Offline_bdm", "check1");
                // Upload follows the same session rule as download: no usable session id uploads
                // directly, a stored one goes through SendRequest_SessionChecking with type
                // Upload.
                if (CheckInternet()) {
                    try {
                        Log.i("Offline_bdm", "check2");
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String GetSessionIdValue = sharedPreferences.getString("SessionID", "");
                        if (GetSessionIdValue.isEmpty() == true || GetSessionIdValue.contains("null")) {
                            UploadOfflineWorkOrders();
                        } else {
                            Log.i("Offline_bdm", "check2");
                            String Url = new ServiceURL(MainMenuActivity_II.this).GetSessionValidateChecking(GetSessionIdValue);
                            SendRequest_SessionChecking(Url, "Upload");
                        }
                    } catch (Exception es) {
                        Toast.makeText(this.getApplicationContext(), es.toString(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    SnackbarManager.show(
                            Snackbar.with(this)
                                    .text("No Internet Connection")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#323232"))
                    );
                }
                break;
            case R.id.cv_register_complaint:
                // BarcodeNo is sent empty, so the scan screen starts with no barcode.
                Intent Register_complaint = new Intent(MainMenuActivity_II.this, ScanBarcodeActivity.class);
                Register_complaint.putExtra("USERID", userid);
                Register_complaint.putExtra("DIVISION", division);
                Register_complaint.putExtra("USERNAME", user);
                Register_complaint.putExtra("BarcodeNo", "");
                startActivity(Register_complaint);
                finish();
                break;

            case R.id.cv_preventive_maintenance:
                // The preventive card opens PPM_HomeAct with WORKORDER_TYPE PPM, while list row 0
                // opens LocalityWithCount for the same type.
                Intent ppmact = new Intent(MainMenuActivity_II.this, PPM_HomeAct.class);

                ppmact.putExtra("WORKORDER_TYPE", "PPM");
                ppmact.putExtra("USERID", userid);
                ppmact.putExtra("USERNAME", user);
                ppmact.putExtra("DIVISION", division);
                startActivity(ppmact);
                finish();
                break;
            case R.id.cv_inspection:
                Intent dsm = new Intent(MainMenuActivity_II.this, DSMMainmenu.class);
                dsm.putExtra("USERID", userid);
                dsm.putExtra("DIVISION", division);
                dsm.putExtra("USERNAME", user);
                startActivity(dsm);
                finish();
                break;
            case R.id.cv_rm:
                // The R & M card opens LocalityWithCount with WORKORDER_TYPE RM_EXECUTION; list
                // row 2 opens R_Tem_Mainmenu_II instead.
                Intent rm = new Intent(MainMenuActivity_II.this, LocalityWithCount.class);

                rm.putExtra("WORKORDER_TYPE", "RM_EXECUTION");
                rm.putExtra("USERID", userid);
                rm.putExtra("USERNAME", user);
                rm.putExtra("DIVISION", division);
                startActivity(rm);
                finish();
                break;
            case R.id.cv_settings:
                // The settings card opens the download-confirmation dialog.
                doShowSetting();
                break;

        }
    }

    /**
     * Sends the token with status 2 through post, trying up to five times. Each IOException
     * sleeps, then doubles the wait: a first wait of 2500 ms gives waits of 2500, 5000, 10000 and
     * 20000 ms before the fifth failure returns FAILURE. It runs on the Notification_Registration
     * worker thread, so the sleeps do not block the screen.
     */
    private String sendRegistrationToServer(String token, String userid, String name) {
        Random rand = new Random();
        String result = "";
        String serverUrl = new ServiceURL(MainMenuActivity_II.this).FCM_USER_TOKEN_UPDATION_URL();
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", token);
        params.put("status", "2");
        params.put("name", name);
        params.put("userid", userid);
        // The first wait is 2000 plus a random 0 to 999 ms, which spreads the retries of different
        // devices.
        long backoff = (2000 + rand.nextInt(1000));
        for (int i = 1; i <= 5; i++) {

            try {
                // A non-IOException, such as the IllegalArgumentException for a bad URL, leaves
                // the loop at once and reaches the AsyncTask.
                return post(serverUrl, params);
            } catch (IOException e) {
                // if max_try count reached, exit
                if (i == 5) {
                    // The fifth failure ends the loop without sleeping.
                    return "FAILURE";
                }
                // Sleep for backoff period before retrying
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - exit.
                    Thread.currentThread().interrupt();
                    // An interrupt restores the thread's interrupt flag and gives up with FAILURE.
                    return "FAILURE";
                }
                // increase backoff exponentially

                backoff = backoff * 2;
            }

        }
        return result;
    }

    /**
     * Holder for one UserDet entry parsed in post; a tokenstatus of 1 makes post save it.
     */
    public static class User_Registeration_response_data {
        String userid;
        String username;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        String tokenstatus;



        String token;
    }

        /**
         * Writes the parsed user name, user id, token and token status to the default preferences
         * in one apply.
         */
        private void save_registered_user(User_Registeration_response_data userinfo) {

            SharedPreferences.Editor editor = msharedPreferences.edit();
            try {

                editor.putString("Username", userinfo.username);
                editor.putString("Userid", userinfo.userid);
                editor.putString("Token", userinfo.token);
                editor.putString("TokenStatus", userinfo.tokenstatus);



            } catch (Exception e) {
                e.printStackTrace();

            }

            editor.apply();



    }

	//--------------------------FCM Implementation-------------------------/
    private boolean checkPlayServices() {
        // Returns true only when Play services report SUCCESS; user-resolvable and other errors
        // both return false, and no resolution dialog is shown.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                return false;
            }
            return false;
        }

        return true;
    }

    /**
     * Registers the receiver first so the completion broadcast is not missed, then shows
     * masterDialog and starts RegistrationIntentService; the receiver closes the dialog when the
     * broadcast arrives.
     */
    private void do_new_Token_Generation()
    {
        registerReceiver();
        if(checkPlayServices()) {
            // Start IntentService to register this application with FCM.
            masterDialog = new ProgressDialog(this);
            masterDialog.setMax(100);
            masterDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            String Message_2 = "Please Wait... New Token Creation & Registration \n in Process ";
            masterDialog.setMessage(Message_2);
            masterDialog.setIndeterminate(false);
            masterDialog.setCancelable(false);
            masterDialog.show();

           Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);

        }
        else
        {
            // Without Play services no token is requested and only a toast appears.
            Toast.makeText(MainMenuActivity_II.this, "Notification not Supported \n for this device..", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Tells the token server that this token logs out, with status 3 and empty name and user id,
     * as a JSON body. Same retry rule as sendRegistrationToServer: up to five attempts with waits
     * doubling from 2000 to 2999 ms, and FAILURE after the fifth IOException or on interrupt.
     */
    private String send_logout_request(String token)
    {
        Random r = new Random();
        ServiceURL serviceurl = new ServiceURL(MainMenuActivity_II.this);
        String url = serviceurl.FCM_USER_TOKEN_UPDATION_URL();
        long backoff = 2000 + r.nextInt(1000);
        JSONObject jo = new JSONObject();
        try {
            // A JSONException here is only printed, and the object is sent with whatever fields
            // were set.
            jo.put("regId",token);

            jo.put("status", "3");
            jo.put("name", "");
            jo.put("userid","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server might be down, so the request is retried a few times.
        String result = "";
        for (int i = 1; i <= 5; i++) {

            try {
                result = post_logout_request(url,jo.toString());
                return result;
            } catch (IOException e) {
                if (i == 5) {
                    return "FAILURE";
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Thread.currentThread().interrupt();
                    return "FAILURE";
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        return result;
    }

    /**
     * Issue a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params   request parameters.
     * @throws IOException propagated from POST.
     */
    private String post_logout_request(String endpoint,String params)
            throws IOException {
        // A malformed URL becomes IllegalArgumentException, which is not an IOException, so
        // send_logout_request does not retry it and it reaches the AsyncTask.
        URL url;

        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }

        HttpURLConnection conn = null;
        try {

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            // The body is written as UTF-8 text with no Content-Type header set.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(params);
            writer.flush();
            writer.close();
            os.close();


            // getResponseCode completes the request and waits for the status line.
            int status = conn.getResponseCode();



            // Any status other than 200 becomes an IOException, which the caller retries.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }


            StringBuilder responseString = new StringBuilder();

            // The reply is read with the platform default charset, one line at a time.
            BufferedReader in  = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;

            while ((line = in.readLine()) != null) {
                responseString.append(line);}
            String msg=responseString.toString();
            // The reply lines are joined without separators and must equal 1, in any case, for OK;
            // anything else is NOT OK.
            if(msg.equalsIgnoreCase("1"))
                return "OK";
            else
                return "NOT OK";


        } finally {
            // The connection is released on every path, including the ones that throw.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


	//--------------------------FCM Implementation-------------------------/

    @SuppressLint("CommitPrefEdits")
	private void do_logout()
    {
        // Full logout: refused while any completed work order is still pending upload; otherwise
        // it posts a Logout location row, resets the session rows and keys, empties the work order
        // tables and opens the login screen.
        int CC_total = 0;

        Cursor offlinecompletedppmwo = myDbHelper.getAllPPMWoCompletedOffline_ppmIds();//ppm
        CC_total = CC_total + countAndClose(offlinecompletedppmwo);

        Cursor CMHDcompletedIds = myDbHelper.getAllHDCCMWoCompleted_CCMWOIds();//cm
        CC_total = CC_total + countAndClose(CMHDcompletedIds);

        Cursor BMHDcompletedIds = myDbHelper.getAllHDBDMWoCompleted_BDMWOIds();//bm
        CC_total = CC_total + countAndClose(BMHDcompletedIds);

        Cursor completedWOIds_DSMLS = myDbHelper.getAllDSMLSWoCompleted_WOIds();
        CC_total = CC_total + countAndClose(completedWOIds_DSMLS);

        Cursor  completedWOIds_DSMOS = myDbHelper.getAllDSMOSWoCompleted_WOIds();
        CC_total = CC_total + countAndClose(completedWOIds_DSMOS);

        Cursor rmccmcompletedWOIds= myDbHelper.getAllRMCCMWoCompleted_WOIds();//cm
        CC_total = CC_total + countAndClose(rmccmcompletedWOIds);

        Cursor rmbdmcompletedBDMIds = myDbHelper.getAllRMBDMWoCompleted_BDMWOIds();//bm
        CC_total = CC_total + countAndClose(rmbdmcompletedBDMIds);

        // Counts cannot be negative, so the inner zero check covers every total that is not
        // positive.
        if(CC_total>0)
        {
            Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
        }
        else
        {
            if(CC_total==0)
            {



               // The Logout location row is queued before the session data is cleared, while
               // userid is still set.
               GetAllLocNew();
                Log.i("LoginActivity","LoginActivity Completed_1");
                myDbHelper.commondelete("delete from Session");
                // The splash copies this row into the preferences at the next start.
                myDbHelper.Insert_Sharedpreferences_Details(userid,user,"false","1","","","","","true","");
                // Each key is written with its own apply; Username keeps the user name while the
                // session id, user id, user name and division keys are emptied.
                msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
                msharedPreferences.edit().putString("sessionUserid", "").apply();
            msharedPreferences.edit().putString("sessionUsername", "").apply();
            msharedPreferences.edit().putString("division", "").apply();
                msharedPreferences.edit().putString("SessionID", "").apply();
                msharedPreferences.edit().putString("Username", user).apply();

                // Tables are emptied per work order family in the same grouping as Clear_data, so
                // the next login starts with no downloaded work orders.
                myDbHelper.deleteppmtabledata_I();
                myDbHelper.deleteppmdetailstabledata();
                myDbHelper.commondelete("delete from ppmmaterial");
                myDbHelper.commondelete("delete from secondaryemps");
                myDbHelper.commondelete("delete from ppmtools");
                myDbHelper.commondelete("delete from smiasset");

                myDbHelper.commondelete("delete from ccm");
                myDbHelper.commondelete("delete from ccmsecondaryemp");
                myDbHelper.commondelete("delete from bdm");
                myDbHelper.commondelete("delete from bdmcheckpointdetails");
                myDbHelper.commondelete("delete from bdmsecondaryemp");
                myDbHelper.commondelete("delete from MaterialRequest");
                myDbHelper.commondelete("delete from MaterialRequested");

                //////////////////////////////////////////DSMTB
                myDbHelper.delete_dsmlsos_tabledata_I();
                myDbHelper.commondelete("delete from DSMCreationMeterdetail");
                myDbHelper.commondelete("delete from DSMOperationStatusDetail");

                //////////////////////////////////////////RMCCM

                myDbHelper.deletermccmtabledata_I();
                myDbHelper.commondelete("delete from rmccmsecondaryemp");
                myDbHelper.commondelete("delete from rmccmcheckpointdetails");

                //////////////////////////////////////////RMBDM

                myDbHelper.deletermbdmtabledata_I();
                myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
                myDbHelper.commondelete("delete from rmbdmsecondaryemp");
                myDbHelper.commondelete("delete from rmmaterialrequested");
                myDbHelper.commondelete("delete from rmmaterialrequest");


                myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
                myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
                myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
                myDbHelper.commondelete("delete from rmSupplementaryMaster");
                myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");

                //////////////////////////////////////////HDCCM

                myDbHelper.deletehdccmtabledata_I();
                myDbHelper.commondelete("delete from hdccmsecondaryemp");
                myDbHelper.commondelete("delete from hdccmcheckpointdetails");

                //////////////////////////////////////////HDBDM

                myDbHelper.deletehdbdmtabledata_I();
                myDbHelper.commondelete("delete from hdbdmcheckpointdetails");
                myDbHelper.commondelete("delete from hdbdmsecondaryemp");
                myDbHelper.commondelete("delete from hdmaterialrequested");
                myDbHelper.commondelete("delete from hdmaterialrequest");


                myDbHelper.commondelete("delete from hdccmdetailsforviewinbdm");
                myDbHelper.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
                myDbHelper.commondelete("delete from hdccmmaterialrequestedforviewinbdm");


                myDbHelper.commondelete("delete from hdccmtargettype");
                myDbHelper.commondelete("delete from hdSupplementaryMaster");
                myDbHelper.commondelete("delete from hdSupplimentaryCostNarrationList");
                myDbHelper.commondelete("delete from PictureCount");

                // Signature, incident, employee status and standby rows go with the work order
                // data.
                myDbHelper.commondelete("delete from ppmtechsign");

                myDbHelper.commondelete("delete from incident");

                myDbHelper.commondelete("delete from EmployeeTodayStatus");

                myDbHelper.commondelete("delete from standbystatus");


                // The login screen is started before this activity finishes.
                startActivity(new Intent(this, LoginActivity_II.class));
                this.finish();
            }
        }
    }

    /**
     * Posts the session logout request with no body. On a JSON reply, every key whose value is the
     * string OK triggers the logout row insert and do_logout; a non-JSON reply shows the parse
     * message. Errors map to the same user messages as the session check.
     */
    private void doPostUserId_in_ReachPlusSessionTrans( final String url) {

        showDialog_();
        StringRequest stringRequest3=new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Iterator<String> keys = jsonObject.keys();

                                    while( keys.hasNext() ) {
                                        String key = keys.next();
                                        // get returns the raw value, so only a string OK matches,
                                        // not a number or a nested object.
                                        if (jsonObject.get(key).equals("OK"))
                                        {
                                            Toast.makeText(MainMenuActivity_II.this, "Log out Successfully", Toast.LENGTH_LONG).show();
                                            myDbHelper.Insert_Sharedpreferences_Details(userid,user,"false","1","","","","","true","");
                                            do_logout();
                                        }



                                    }

                                }
                                catch (JSONException ex)
                                {
                                    dismissDialog();
                                    Toast.makeText(MainMenuActivity_II.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                                }

								// Runs after both the success loop and the JSON error branch, so
								// the spinner closes in either case.
								dismissDialog();
							}
						},
				new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
                                String errorMsg = "Unknow Error";

                                // AuthFailureError and NoConnectionError get the same wording as a
                                // plain network failure.
                                if (error instanceof NetworkError) {
                                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                                } else if (error instanceof ServerError) {
                                    errorMsg = "The server could not be found. Please try again after some time!!";
                                } else if (error instanceof AuthFailureError) {
                                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                                } else if (error instanceof ParseError) {
                                    errorMsg = "Parsing error! Please try again after some time!!";
                                } else if (error instanceof NoConnectionError) {
                                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                                } else if (error instanceof TimeoutError) {
                                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                                }
								dismissDialog();
								Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

                            }
                        }){

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    Map<String, String> headers = new HashMap<String, String>();
                                    headers.put("Accept", "application/json");
                                    return headers;
                                }


                            };

        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(stringRequest3);
    }

    /**
     * Sends form-encoded parameters and reads the UserDet reply. It returns OK after saving the
     * first parsed entry with TokenStatus 1, Weak Key when that entry has another status, NOT OK
     * for an empty array, and an empty string when the reply lacks UserDet or every entry fails to
     * parse.
     */
    private  String post(String endpoint, Map<String, String> params)
            throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Each value is URL-encoded in UTF-8 and keys are written as they are. With a HashMap
            // the order is not fixed, e.g. status=2&userid=... may come before or after regId=....
            bodyBuilder.append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs the exact byte count, so the body is turned into bytes
            // before the connection is opened.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // If response is not success
            if (status != 200) {

                // Non-200 statuses throw so sendRegistrationToServer retries.
                throw new IOException("Post failed with error code " + status);
            }


            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytestring = new ByteArrayOutputStream();

            int ch;
            // Reads the reply one byte at a time into memory before decoding it with the default
            // charset.
            while ((ch = in.read()) != -1) {
                bytestring.write(ch);
            }
            byte[] byteArray = bytestring.toByteArray();
            String responseString = new String(byteArray);

            JSONArray jo_sync_array = null;


            try {
                JSONObject jo_sync = new JSONObject(responseString);
                jo_sync_array = jo_sync.getJSONArray("UserDet");

            } catch (JSONException e) {
                // A reply that is not JSON or lacks UserDet leaves the array null and falls
                // through to the empty result.
                e.printStackTrace();
            }


            if (jo_sync_array != null) {
                if (jo_sync_array.length() > 0) {


                    for (int k = 0; k < jo_sync_array.length(); k++) {
                        JSONObject jo_SyncData1;


                        try {
                            // The loop returns on the first entry that parses; an entry that fails
                            // to parse is printed and the next one is tried.
                            jo_SyncData1 = jo_sync_array.getJSONObject(k);

                            User_Registeration_response_data udata = new User_Registeration_response_data();
                            udata.userid = jo_SyncData1.getString("UserID");
                            udata.username = jo_SyncData1.getString("UserName");
                            udata.token = jo_SyncData1.getString("GcmRegisterKey");
                            udata.tokenstatus = jo_SyncData1.getString("TokenStatus");
                            // Only TokenStatus 1, in any case, counts as a valid key; any other
                            // value is reported as Weak Key and nothing is saved.
                            if(udata.tokenstatus.equalsIgnoreCase("1")) {
                         save_registered_user(udata);
                                return "OK";
                            }
                            else
                            {
                                return  "Weak Key";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    return "NOT OK";
                }

            }

        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }

        return "";
    }



    /**
     * Reports true when the active network is connected or still connecting; with no connectivity
     * service or no active network it reports false.
     */
    public boolean CheckInternet(){

        boolean connected = false;

        ConnectivityManager connectivityManager

                = (ConnectivityManager )getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        //we are connected to a network

        connected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        return connected;

    }

    /**
     * Adds up file sizes under the directory, recursing into subdirectories, e.g. a 100-byte file
     * plus a subfolder holding a 50-byte file gives 150.
     */
    public static long folderSize(File directory) {
        long length = 0;
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }


    /**
     * Wires the toolbar to the drawer, fills the expandable drawer menu, attaches its child and
     * group handlers, then draws the pie chart. prepareListData must run before the adapter is
     * built, since the adapter receives its lists.
     */
    private void ShowActionBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);



        mDrawerLayout = (DrawerLayout) findViewById(R.id.new_drawerLayout);

        setSupportActionBar(toolbar);

        // The toggle turns the toolbar's navigation icon into the drawer button and animates it
        // with the drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // syncState aligns the toolbar icon with the drawer's current open or closed state.
        mDrawerToggle.syncState();

        expandableList = (ExpandableListView) findViewById(R.id.navigationmenu);

        NavigationView nvDrawer = (NavigationView) findViewById(R.id.nav_view);

        // setup drawer view
        if (nvDrawer != null) {
            setupDrawerContent(nvDrawer);
        }


        // preparing list data
        prepareListData();

        // The adapter gets the expandable list itself as well as the header and child data.
        mMenuAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild,expandableList);

        // setting list adapter
        expandableList.setAdapter(mMenuAdapter);


        // Listview on child click listener
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v,

                                        int groupPosition, int childPosition, long id) {


                // Group and child positions follow the order in prepareListData: group 0 is the
                // activity log, 1 settings and 2 supervisor; the Logout group is handled in
                // onGroupClick.
                if(groupPosition==0) {
                    if (groupPosition == 0 && childPosition == 0) {
                        doGoPray();
                    } else if (groupPosition == 0 && childPosition == 1) {
                        doTakeWalk();
                    } else if (groupPosition == 0 && childPosition == 2) {
                        doGoTravel();
                    } else if (groupPosition == 0 && childPosition == 3) {
                        doHaveTea();
                    } else if (groupPosition == 0 && childPosition == 4) {
                        doHaveLunch();
                    } else {
                        Toast.makeText(getApplicationContext(), "Invalid selection...", Toast.LENGTH_SHORT).show();

                    }

                }
                else if(groupPosition==1) {
                    if (groupPosition == 1 && childPosition == 0) {
                        // Download System Config opens the same confirmation as the settings card.
                        doShowSetting();
                    }

                    else if (groupPosition == 1 && childPosition == 1)
                    {
                        // Clear Cache wipes only the MyPrefs file, like the clear-log card.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.clear();
                        editor.apply();
                        SnackbarManager.show(Snackbar.with(MainMenuActivity_II.this).text("Cache Cleared.").textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#323232")));

                    }

                    else if (groupPosition == 1 && childPosition == 2)
                    {
                        ShowResetPasswordDialog();
                    }

                    else {
                        Toast.makeText(getApplicationContext(), "Invalid selection...", Toast.LENGTH_SHORT).show();

                    }
                }
                else if(groupPosition==2) {
                    if (groupPosition == 2 && childPosition == 0) {
                        // Staff assignment opens with every location filter empty, so the next
                        // screen starts unfiltered.
                        Intent intent = new Intent(MainMenuActivity_II.this, PPMAssign_AssetDetails.class);
                        intent.putExtra("WORKORDER_TYPE", "PPMASSIGNMENT");
                        intent.putExtra("USERID", userid);
                        intent.putExtra("USERNAME", user);
                        intent.putExtra("DIVISION",division);
                        intent.putExtra("ContractName","");
                        intent.putExtra("LocalityName","");
                        intent.putExtra("BuildingName","");
                        intent.putExtra("FloorName","");
                        intent.putExtra("SpotName","");
                        startActivity(intent);
                        finish();
                    } else if (groupPosition == 2 && childPosition == 1) {
                        // WO Locations opens the location screen only when local work orders
                        // exist.
                        GetAllListWODetails();

                    } else if (groupPosition == 2 && childPosition == 2) {
                        Toast.makeText(getApplicationContext(), "Get Wo Locations", Toast.LENGTH_SHORT).show();

                    }

                    else {
                        Toast.makeText(getApplicationContext(), "Invalid selection...", Toast.LENGTH_SHORT).show();

                    }
                }

                // Returning false leaves the click unconsumed.
                return false;

            }


        });



        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Groups 0 to 2 keep the default expand behavior; group 3, Logout, has no children
                // and acts as a button, blocked while any completed work order is pending upload.
                if (groupPosition ==2) {


                } else if (groupPosition ==0) {



                } else if (groupPosition == 1) {


                } else if (groupPosition == 3) {

                    if (NotUploaded_totalCount > 0)
                    {
                        Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
                    }
                    else
                    {


                        doCheckWhetherUserPutiinTime_and_doLogout("Do you want to Logout?");
                    }

                } else {


                    Toast.makeText(getApplicationContext(), "Select Valid Option", Toast.LENGTH_SHORT).show();

                }
                // false lets the list expand or collapse the group as usual.
                return false;
            }
        });

        pieChartView();


    }

    /**
     * The first back press shows a hint and arms the flag; a second press within 2500 ms runs the
     * normal back action, and the Handler resets the flag after that window.
     */
    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to EXIT!", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2500);
    }
    /**
     * The home button opens the drawer from the start side; other items fall through to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Navigation view items are only marked checked and the drawer closed; the expandable list
     * carries the menu actions.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(

                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    }
                });
    }

    /**
     * Counts the local PPM, HDCCM and HDBDM detail rows; any row opens GetWoLocationDetails and
     * finishes this screen, otherwise a toast reports no work order. Exceptions are only logged.
     */
    private void GetAllListWODetails() {
        try {
            woLocationDetailLists.clear();
            myDbHelper.open();
            Cursor dbPPMWoDetails = myDbHelper.getPPMWODetails();
            Cursor dbHDCCMWoDetails = myDbHelper.getHDCCMDetails();
            Cursor dbHDBDMWoDetails = myDbHelper.getHDBDMDetails();

            // Sum of the three cursors' row counts, e.g. 2 + 0 + 1 = 3, which is enough to open
            // the screen.
            int totCnt = dbPPMWoDetails.getCount() + dbHDCCMWoDetails.getCount() + dbHDBDMWoDetails.getCount();
            Log.i("WODetails", String.valueOf(totCnt));

            Log.i("WODetails", "PPM:" + String.valueOf(dbPPMWoDetails.getCount()));
            Log.i("WODetails", "CCM:" + String.valueOf(dbHDCCMWoDetails.getCount()));
            Log.i("WODetails", "BDM:" + String.valueOf(dbHDBDMWoDetails.getCount()));

            if (totCnt > 0) {
                Intent intent = new Intent(MainMenuActivity_II.this,
                        GetWoLocationDetails.class);
                intent.putExtra("WORKORDER_TYPE", "PPMASSIGNMENT");
                intent.putExtra("USERID", userid);
                intent.putExtra("USERNAME", user);
                intent.putExtra("DIVISION", division);
                startActivity(intent);
                finish();

            } else {
                Log.i("WODetails", String.valueOf(totCnt));
                Log.i("WODetails", "ListSize" + String.valueOf(woLocationDetailLists.size()));
                Toast.makeText(context, "No work order found ", Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {

            Log.i("return_exwo", ex.toString());
        }

    }

    /**
     * Shows a non-cancelable change-password dialog. The three EditText fields are kept in
     * activity fields, so reopening the dialog points them at the new views.
     */
    private void ShowResetPasswordDialog() {
        final Dialog prayer = new Dialog(this);
        prayer.setCancelable(false);
        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prayer.setContentView(R.layout.resetpassword_layout);
        TextView tv_confirmation = (TextView) prayer.findViewById(R.id.tv_confirmation);

        tv_confirmation.setTextSize(18);
        tv_confirmation.setTextColor(getResources().getColor(R.color.white));
        tv_confirmation.setText("Change Password");
        et_old_pwd = (EditText) prayer.findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) prayer.findViewById(R.id.et_new_pwd);
        et_confirm_pwd = (EditText) prayer.findViewById(R.id.et_confirm_pwd);


        // The dialog is shown before its buttons are looked up; the views already exist after
        // setContentView, so the lookups still succeed.
        prayer.show();
        Button btnYes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
        Button btnNo = (Button) prayer.findViewById(R.id.mainmenuprayer_no);

        btnYes.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Get_Old_Password = et_old_pwd.getText().toString().trim();
                New_Password = et_new_pwd.getText().toString().trim();
                Confirm_Password = et_confirm_pwd.getText().toString().trim();

                // Each field must be non-empty after trimming, checked old, then new, then retype,
                // with one toast for the first one that fails; e.g. an old password of only spaces
                // gets "Please enter old password".
                if (et_old_pwd.length() > 0 && !Get_Old_Password.isEmpty()) {
                    if (et_new_pwd.length() > 0 && !New_Password.isEmpty()) {
                        if (et_confirm_pwd.length() > 0 && !Confirm_Password.isEmpty()) {
                            // The comparison uses the trimmed texts, so "abc " and "abc" count as
                            // the same.
                            if (New_Password.equals(Confirm_Password)) {
                                // The dialog closes before the request, so a server rejection
                                // reopens it through the alert dialogs.
                                prayer.dismiss();
                                ResetUserPasswordDetail(Get_Old_Password, New_Password, Confirm_Password);

                            } else {
                                Toast.makeText(getApplicationContext(), "New and Retype password must be same.", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Retype new password", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter new password", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter old password", Toast.LENGTH_LONG).show();
                }
            }

        });
        btnNo.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                prayer.cancel();
            }

        });

    }

    //************Reset Password*****************//
    private void ResetUserPasswordDetail(final String OLDPASSWORD, final String NEWPASSWORD, final String CONFIRMPASSWORD) {
        // Builds the password change request with the device id and a device description, then
        // sends it with DoRestPassword.
        try {


            TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String IMEINumber = null;
            try {
                // The device id is chosen as for the GPS row: ANDROID_ID from Android Q, otherwise
                // the telephony id when readable, with ANDROID_ID when that is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    IMEINumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Below Q without phone-state permission the method returns and no request is
                    // sent.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (mTelephony.getDeviceId() != null) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        IMEINumber = mTelephony.getDeviceId();
                    } else {
                        IMEINumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject jo = new JSONObject();
            try {
                jo.put("UserName", user);
                jo.put("Password", OLDPASSWORD);
                jo.put("IMEINo", IMEINumber);
                String deviceName = Build.MODEL;
                String deviceman = Build.MANUFACTURER;
                String osv = Build.VERSION.RELEASE;
                String api = Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
                // DeviceName joins four parts with double dashes: manufacturer, model, release
                // text, and the name of the VERSION_CODES field found at index SDK_INT.
                jo.put("DeviceName", deviceman + "--" + deviceName + "--" + osv + "--" + api);
                jo.put("DeviceType", deviceName);
                jo.put("NewPassword", NEWPASSWORD);
                jo.put("ConfirmPassword", CONFIRMPASSWORD);
            } catch (JSONException e) {
                // A JSON failure shows its message and sends nothing.
                displayMsg(e.getMessage());
                return;
            }

            final String requestBody = jo.toString();
            Log.i("JSON", requestBody.toString());

            String url = new ServiceURL(this).ResetUserPassword();
            Log.i("URL", url);
            DoRestPassword(url, requestBody);

        } catch (SecurityException SEC) {
        }
    }

    /**
     * Posts the JSON request behind a titled progress dialog and acts on the trimmed reply: OK
     * confirms and offers logout, InvalidPassword explains that the current password is wrong, and
     * every other reply, including OldPassword, shows the already-exists alert.
     */
    private void DoRestPassword(String srvc_url, final String requestBody) {
        showDialog("Please wait updating...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                srvc_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        Log.i("Login_response", response);
                        // Trimming first means a reply such as "OK" followed by a newline still
                        // counts as OK; a reply of a single space trims to empty and so reaches
                        // the final else, which shows the same alert as OldPassword.
                        if (response.trim().equals("OK")) {
                            displayMsg("Updated Successfully... ");
                            // After a successful change the checked logout runs with a combined
                            // message, so the attendance and pending rules still apply.
                            doCheckWhetherUserPutiinTime_and_doLogout("New password updated successfully" + "," + "do you want to Logout?");

                        } else if (response.trim().equals("OldPassword")) {
                            ShowAlert_Exsisting();
                        } else if (response.trim().equals("InvalidPassword")) {
                            ShowAlert_InvalidPassword();
                        } else if (response.trim().equals(" ")) {
                            ShowAlert_Exsisting();
                        } else {
                            ShowAlert_Exsisting();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        displayMsg(error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map <String, String> kv = new HashMap<String, String>();
                kv.put("Accept", "application/json");
                return kv;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body bytes are UTF-8; a null body sends none.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }
    /**
     * Non-cancelable notice; OK closes it and reopens the change-password dialog with empty
     * fields.
     */
    private void ShowAlert_Exsisting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("The password entered already exist,please enter new password.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        ShowResetPasswordDialog();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same flow as the notice above for a wrong current password; OK reopens the change-password
     * dialog.
     */
    private void ShowAlert_InvalidPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("The current password entered is wrong,please enter valid password.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        ShowResetPasswordDialog();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fills the four drawer headers and the child lists of the first three. The header order
     * defines the group positions the listeners in ShowActionBar test, and Logout has no child
     * list.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header items
        ExpandedMenuModel item1 = new ExpandedMenuModel();
        item1.setIconName("Log your activity");
        item1.setIcon_Img(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));
        listDataHeader.add(item1);

        ExpandedMenuModel item2 = new ExpandedMenuModel();
        item2.setIconName("Settings");
        item2.setIcon_Img(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));
        listDataHeader.add(item2);

        ExpandedMenuModel item4 = new ExpandedMenuModel();
        item4.setIconName("Supervisor");
        item4.setIcon_Img(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));
        listDataHeader.add(item4);

        ExpandedMenuModel item3 = new ExpandedMenuModel();
        item3.setIconName("Logout");
        item3.setIcon_Img(getResources().getDrawable(R.drawable.ic_power_settings_new_black_24dp));
        listDataHeader.add(item3);


        List<String> reportsItems = new ArrayList<>();
        reportsItems.add("Prayer Time");
        reportsItems.add("Walking Time");
        reportsItems.add("Travel Time");
        reportsItems.add("Tea Time");
        reportsItems.add("Lunch Time");


        List<String> settingsItems = new ArrayList<>();
        settingsItems.add("Download System Config");
        settingsItems.add("Clear Cache");
        settingsItems.add("Change Password");


        List<String> supervisor = new ArrayList<>();
        supervisor.add("Staff Assignment");
        supervisor.add("WO Locations");

        // Children are keyed by the header objects themselves, so the adapter must receive those
        // same instances to find them.
        listDataChild.put(listDataHeader.get(0), reportsItems);// Header, Child data
        listDataChild.put(listDataHeader.get(1), settingsItems);
        listDataChild.put(listDataHeader.get(2), supervisor);
    }

    /**
     * Starts the system config download only when CheckInternet reports a connection; otherwise a
     * toast.
     */
    private void doDownloadSystemConfig() {
        boolean isNetwork = CheckInternet();
        if(isNetwork){
            doMakeVolleyJsonRequestDownloadSystemConfig();
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Avalilable",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * GETs the base details and hands the body to MyTaskNew, which refills the master tables; the
     * spinner shown here is closed before the task shows its own dialog.
     */
    private void doMakeVolleyJsonRequestDownloadSystemConfig() {
        showDialog();

        String apijson = new ServiceURL(this).GetBaseDetail_Service_URL();


        // The three-argument StringRequest constructor sends a GET.
        StringRequest stringRequest = new StringRequest(apijson,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        new MainMenuActivity_II.MyTaskNew().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }) {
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
     * Computes the menu badges and open counts from the local tables and returns the list adapter.
     * Each badge shows completed/open, e.g. 3 completed and 5 open shows 3/5, and is hidden when
     * the open count is 0. Open counts are filtered by user or userid; completed counts cover the
     * whole table.
     */
    private customList doBindListView() {
        myDbHelper.open();
        Cursor c_local_id = myDbHelper.localityid();
        // The loop keeps the last row's localityid; locality is later sent as LOCALITYID with each
        // break record.
        if (c_local_id.moveToFirst()) {
            do {
                locality = c_local_id.getString(c_local_id.getColumnIndex("localityid"));

            } while (c_local_id.moveToNext());
        }

        ppmcount = "SELECT  * FROM  ppm where status=''" + " and staff=" + "'" + user + "'";
        ppm1 = myDbHelper.commonCount(ppmcount);

        ppmstandby = "SELECT  * FROM  ppm where status='Standby'" + " and staff=" + "'" + user + "'";
        ppmstand = myDbHelper.commonCount(ppmstandby);

        ppminprogress = "SELECT * FROM ppm where status='InProgress'" + " and staff=" + "'" + user + "'";
        ppminprog = myDbHelper.commonCount(ppminprogress);

        // Open PPM work orders are this staff member's unstarted, standby and in-progress rows,
        // e.g. 2 + 1 + 3 = 6.
        ppmopen = Integer.toString(ppm1 + ppmstand + ppminprog);

        ///////// completed/////////////////
        String ppm_completd = "select * from ppm where  status  in ('completed' , 'defect')";
        int ppm_completd_cnt = myDbHelper.commonCount(ppm_completd);

        if (ppmopen.equals("0")) {
            tv_preventive_maintenance.setVisibility(View.GONE);
        } else {
            String pp = ppm_completd_cnt + "/" + ppmopen;
            tv_preventive_maintenance.setText(pp);
        }
        bdm1 = "SELECT  * FROM  hdbdm where status=''" + " and TechnicianID=" + "'" + userid + "'";
        cnt = myDbHelper.commonCount(bdm1);

        bdmstandby = "SELECT  * FROM  hdbdm where status   =  'Standby'" + " and TechnicianID=" + "'" + userid + "'";
        bdmstand = myDbHelper.commonCount(bdmstandby);

        bdminprogress = "SELECT  * FROM  hdbdm where status   =  'InProgress'" + " and TechnicianID=" + "'" + userid + "'";
        bdminpro = myDbHelper.commonCount(bdminprogress);

        ccm1 = "SELECT  * FROM  hdccm" + " where Status=''" + " and TechnicianID=" + "'" + userid + "'";
        ccmopen = myDbHelper.commonCount(ccm1);

        String ccminpro1 = "SELECT  * FROM  hdccm where Status='InProgress'" + " and TechnicianID=" + "'" + userid + "'";
        ccminpro = myDbHelper.commonCount(ccminpro1);

        String ccmstand1 = "SELECT  * FROM  hdccm where status  ='Standby'" + " and TechnicianID=" + "'" + userid + "'";
        // This hdccm standby count is local to the method; the field of the same name is filled by
        // wo_oredr_count_query.
        int ccmstand = myDbHelper.commonCount(ccmstand1);

        // The breakdown open count merges hdbdm and hdccm: their unstarted, standby and
        // in-progress rows for this technician.
        bdmopen = Integer.toString(cnt + bdmstand + ccmopen + bdminpro + ccminpro + ccmstand);

        ////////////Completed
        String bdm_comple = "SELECT  * FROM  hdbdm where status  = 'completed'";
        int bdm_compl_count = myDbHelper.commonCount(bdm_comple);

        String hdccm_comple = "SELECT  * FROM  hdccm where status  ='Completed'";
        int hdccm_compl_count = myDbHelper.commonCount(hdccm_comple);

        // The completed side sums hdbdm 'completed' and hdccm 'Completed' rows for all
        // technicians.
        int final_compl = bdm_compl_count + hdccm_compl_count;
        if (bdmopen.equals("0")) {
            tv_breakdown_maintenance.setVisibility(View.GONE);
        } else {
            String bb = final_compl + "/" + bdmopen;
            tv_breakdown_maintenance.setText(bb);
        }


        String rmnew = "SELECT  * FROM  rmbdm where status=''" + " and TechnicianID=" + "'" + userid + "'";
        rmcnt = myDbHelper.commonCount(rmnew);

        String rmstand = "SELECT  * FROM rmbdm where status='Standby'" + " and TechnicianID=" + "'" + userid + "'";
        rmbdmstand = myDbHelper.commonCount(rmstand);

        String rminprog = "SELECT  * FROM rmbdm where status = 'InProgress'" + " and TechnicianID=" + "'" + userid + "'";
        rmbdminprogre = myDbHelper.commonCount(rminprog);

        String rmccm = "SELECT  * FROM  rmccm where Status=''" + " and TechnicianID=" + "'" + userid + "'";
        rmccmopen = myDbHelper.commonCount(rmccm);

        String rmccminpro = "SELECT  * FROM  rmccm where Status='InProgress'" + " and TechnicianID=" + "'" + userid + "'";
        rmccminpreogress = myDbHelper.commonCount(rmccminpro);

        // The R & M open count adds rmbdm unstarted, standby and in-progress rows to rmccm
        // unstarted and in-progress rows; rmccm standby rows are not part of it.
        rmopens = Integer.toString(rmccmopen + rmbdmstand + rmcnt + rmbdminprogre + rmccminpreogress);

        ////////////Completed
        String rmbdm_compl_cmd = "SELECT  * FROM rmbdm where status  ='completed'";
        int rmbdm_compl_count = myDbHelper.commonCount(rmbdm_compl_cmd);

        String rmccm_compl_cmd = "SELECT  * FROM  rmccm where Status  = 'Completed'";
        int rmccm_compl_count = myDbHelper.commonCount(rmccm_compl_cmd);

        int rmFinalComplete = rmbdm_compl_count + rmccm_compl_count;

        if (rmopens.equals("0")) {
            tv_rm.setVisibility(View.GONE);
        } else {
            String rm = rmFinalComplete + "/" + rmopens;
            tv_rm.setText(rm);
        }


        // The inspection open count covers DSMTypeID 2 and 3 with an empty WoStatus, for all
        // users; this local text hides the int field dsmopen, which wo_oredr_count_query sets.
        String count_sql = "select * from DSMCreationAsset where DSMTypeID in ('2' , '3') and WoStatus = ''";
        String dsmopen = Integer.toString(myDbHelper.commonCount(count_sql));


        ////////////INspection Completed
        String dsm_complete = "SELECT  * FROM DSMCreationAsset where WoStatus  = 'Completed'";
        int ins_compl_cnt = myDbHelper.commonCount(dsm_complete);

        if (dsmopen.equals("0")) {
            tv_inspection.setVisibility(View.GONE);
        } else {
            String ins = ins_compl_cnt + "/" + dsmopen;
            tv_inspection.setText(ins);
        }
        // Fills the remaining count fields and redraws the pie chart, so the chart follows every
        // rebind of the list.
        wo_oredr_count_query();

        String[] str_menu = {"Preventive Maintenance", "Breakdown Maintenance", "R & M",
                "Inspection", "Incident", "Asset", "Arrived at Site", "Upload", "Download", "Clear Log", "Settings"};
        Integer[] imgid = {R.drawable.ppmicon3, R.drawable.bdmicon3, R.drawable.rm, R.drawable.dsmicon3, R.drawable.incidenticon3,

                R.drawable.asseticon3, R.drawable.attendanceicon3, R.drawable.upload, R.drawable.downloadi, R.drawable.reachclearlogtrashicon, R.drawable.settings};
        // Only the first three entries carry live counts and the other eight show 0. The three
        // arrays are matched by index, so an entry added to one must be added to all three at the
        // same place.
        String[] str_desc = {ppmopen, bdmopen, rmopens, "0", "0",
                "0", "0", "0", "0", "0", "0"};

        return new customList(this, str_menu, imgid, str_desc);


    }


    /**
     * Fills the completed, standby and inspection count fields that doBindListView does not set,
     * then redraws the pie chart. The inspection queries count every DSMCreationAsset row of each
     * status, not only this user's.
     */
    private void wo_oredr_count_query() {
        String PPMwheresql = "SELECT * FROM ppm where status='completed' and staff='" + user + "'";
        ppmcomplet = myDbHelper.commonCount(PPMwheresql);//completed count

        bdmcompleted = "SELECT  * FROM  hdbdm where status='completed' and TechnicianID='" + userid + "'";
        bdmcomplet = myDbHelper.commonCount(bdmcompleted);//completed count


        // The hdccm standby count is written to the field here, for the standby slice of the
        // chart.
        ccmstandby = "SELECT  * FROM  hdccm where Status='Standby' and TechnicianID='" + userid + "'";
        ccmstand = myDbHelper.commonCount(ccmstandby);
        ccmcompleted = "SELECT  * FROM  hdccm where status='Completed' and TechnicianID='" + userid + "'";
        ccmclose = myDbHelper.commonCount(ccmcompleted);
        String rmbdmclose_query = "SELECT  * FROM rmbdm where status = 'completed' and TechnicianID='" + userid + "'";
        rmbdmclose = myDbHelper.commonCount(rmbdmclose_query);
        String rmccmstandby = "SELECT  * FROM  rmccm where Status='Standby' and TechnicianID='" + userid + "'";
        rmccmstand = myDbHelper.commonCount(rmccmstandby);

        String rmccmclose_query = "SELECT  * FROM  rmccm where Status='Completed' and TechnicianID='" + userid + "'";
        rmccmclose = myDbHelper.commonCount(rmccmclose_query);

        String dsmopen_query = "SELECT  * FROM  DSMCreationAsset where WoStatus='' ";
        dsmopen = myDbHelper.commonCount(dsmopen_query);

        String dsmstandby = "SELECT  * FROM DSMCreationAsset where WoStatus='Standby' ";
        dsmstand = myDbHelper.commonCount(dsmstandby);

        String dsminprogress = "SELECT  * FROM DSMCreationAsset where WoStatus = 'InProgress'";
        dsminprogre = myDbHelper.commonCount(dsminprogress);

        String dsmcom_query = "SELECT  * FROM DSMCreationAsset where WoStatus = 'Completed' ";
        dsmclose = myDbHelper.commonCount(dsmcom_query);

        pieChartView();


    }




    /**
     * Maps list rows by position to the str_menu entries built in doBindListView, so these
     * positions must follow that array's order; also hooks the header logout button to
     * doLogOutUser.
     */
    private void doPrepareClickListeners() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {



                    // Row 0 opens the locality list for PPM rather than PPM_HomeAct.
                    Intent i1 = new Intent(MainMenuActivity_II.this, LocalityWithCount.class);
                    i1.putExtra("WORKORDER_TYPE", "PPM");
                    i1.putExtra("USERID", userid);
                    i1.putExtra("USERNAME", user);
                    i1.putExtra("DIVISION", division);

                    startActivity(i1);
                    finish();

                } else if (position == 1) {

                    Intent i2 = new Intent(MainMenuActivity_II.this, HD_Tem_MainmenuII.class);
                    i2.putExtra("USERID", userid);
                    i2.putExtra("DIVISION", division);
                    i2.putExtra("USERNAME", user);
                    startActivity(i2);
                    finish();
                }  else if (position == 2) {
                    Intent i5 = new Intent(MainMenuActivity_II.this, R_Tem_Mainmenu_II.class);
                    i5.putExtra("USERID", userid);
                    i5.putExtra("DIVISION", division);
                    i5.putExtra("USERNAME", user);
                    startActivity(i5);
                    finish();
                }else if (position == 3) {
                    Intent i6 = new Intent(MainMenuActivity_II.this, DSMMainmenu.class);
                    i6.putExtra("USERID", userid);
                    i6.putExtra("DIVISION", division);
                    i6.putExtra("USERNAME", user);
                    startActivity(i6);
                    finish();
                } else if (position == 4) {
                    Intent i7 = new Intent(MainMenuActivity_II.this, IncidentworkorderActivity.class);
                    i7.putExtra("USERID", userid);
                    i7.putExtra("DIVISION", division);
                    i7.putExtra("USERNAME", user);
                    startActivity(i7);
                    finish();
            } else if (position == 5) {
                    Intent i_aseetscan = new Intent(MainMenuActivity_II.this, AssetBarcodeScanOnline.class);
                    i_aseetscan.putExtra("USERID", userid);
                    i_aseetscan.putExtra("DIVISION", division);
                    i_aseetscan.putExtra("USERNAME", user);
                    startActivity(i_aseetscan);
                    finish();

                } else if (position == 6) {
                    // Row 6 uses the same attendance helper as the arrived-at-site card.
                    doMoveToAttendanceMainMEnu();

                } else if (position == 7) {

                    if (CheckInternet()) {
                        try {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainMenuActivity_II.this);
                            String sessionID = sharedPreferences.getString("SessionID", "");
                            // Unlike the upload card, this row does nothing when no session id is
                            // stored; only a stored id is checked and then uploads.
                            if (sessionID.isEmpty() || sessionID.contains("null")) {

                            } else {
                                String str_session_checking_url = new ServiceURL(MainMenuActivity_II.this).GetSessionValidateChecking(sessionID);
                                SendRequest_SessionChecking(str_session_checking_url, "Upload");
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(MainMenuActivity_II.this)
                                        .text("No Internet Connection")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#323232")));
                    }

                } else if (position == 8) {

                    if (CheckInternet()) {
                        // Same gate as the download card: any pending completed work order blocks
                        // the download.
                        int PPMOffline = countAndClose(myDbHelper.getAllPPMWoCompletedOffline_ppmIds());
                        int HDCCMOffline = countAndClose(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds());
                        int HDBDMOffline = countAndClose(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds());
                        int DSMLSOffline = countAndClose(myDbHelper.getAllDSMLSWoCompleted_WOIds());
                        int DSMOSOffline = countAndClose(myDbHelper.getAllDSMOSWoCompleted_WOIds());
                        int RMBCCMOffline = countAndClose(myDbHelper.getAllRMCCMWoCompleted_WOIds());
                        int RMBDMOffline = countAndClose(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds());
                        int total_offline_wo = PPMOffline + HDCCMOffline + HDBDMOffline + DSMLSOffline + DSMOSOffline + RMBCCMOffline + RMBDMOffline;
                        if ((total_offline_wo) > 0) {
                            Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
                        } else if ((total_offline_wo) == 0) {
                            try {
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainMenuActivity_II.this);
                                String sessionID = sharedPreferences.getString("SessionID", "");
                                if (sessionID.isEmpty() || sessionID.contains("null")) {
                                    doStartDownload();
                                } else {
                                    String str_session_checking_url = new ServiceURL(MainMenuActivity_II.this).GetSessionValidateChecking(sessionID);
                                    SendRequest_SessionChecking(str_session_checking_url, "Download");
                                }
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(MainMenuActivity_II.this)
                                        .text("No Internet Connection")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#323232")));
                    }

                } else if (position == 9) {

                    // Same MyPrefs clear as the clear-log card, with a Log Cleared message.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.clear();
                    editor.apply();
                    SnackbarManager.show(
                            Snackbar.with(MainMenuActivity_II.this)
                                    .text("Log Cleared")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#323232")));
                } else if (position == 10) {
                    doShowSetting();
                }

            }
        });
        // The header logout button takes the quick path, which skips the pending-upload and
        // attendance checks.
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogOutUser();
            }
        });
    }

    /**
     * Opens the attendance screen with TYPE MAIN, then, while this activity is still alive, checks
     * the single attendance record and drops it when it belongs to another day; finish comes last.
     */
    private void doMoveToAttendanceMainMEnu() {
        Intent i = new Intent(MainMenuActivity_II.this, AttendanceMainmenuII.class);
        i.putExtra("TYPE", "MAIN");
        i.putExtra("USERID", userid);
        i.putExtra("DIVISION", division);
        i.putExtra("USERNAME", user);
        startActivity(i);
        int selectTime_attendance_count = myDbHelper.commonCount("select * from attendance");

        // Only exactly one stored record is checked; with zero or several records nothing is
        // removed.
        if (Integer.toString(selectTime_attendance_count).equalsIgnoreCase("1")) {
            String timeIn = "";
            Cursor cursor = myDbHelper.select_attendance_records();
            if (cursor.moveToFirst()) {
                do {
                    // The loop keeps the last record's timein; its first 10 characters are
                    // compared with today's dd/MM/yyyy text.
                    timeIn = cursor.getString(cursor.getColumnIndex("timein"));
                } while (cursor.moveToNext());
                cursor.close();
            }
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String dateTime = sdf.format(cal.getTime());
            // an attendance record from another day is discarded
            if (dateTime.equalsIgnoreCase(timeIn.substring(0, 10))) {

            } else {
                myDbHelper.commonCount("delete from attendance");
            }
        }
        finish();
    }


    /**
     * Confirmation dialog for the system config download; the close icon and No only dismiss it,
     * and Yes dismisses it and starts doDownloadSystemConfig.
     */
    private void doShowSetting() {

        final Dialog d = new Dialog(MainMenuActivity_II.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.activity_dialogdeleteppm);

        TextView title=(TextView) d.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Please Confirm");

        TextView titledeleteppm=(TextView) d.findViewById(R.id.titledeleteppm);

        titledeleteppm.setTextColor(Color.BLACK);
        titledeleteppm.setText(R.string.prompt_all_download_msg);

        d.show();

        Button dialogyes = (Button) d.findViewById(R.id.dialogyes);
        Button dialogno = (Button) d.findViewById(R.id.dialogno);
        Button dialogsetting = (Button) d.findViewById(R.id.dialogsetting);
        final Button btn_setting_cancel = (Button) d.findViewById(R.id.dialogcancel);
        final ImageView btn_cancel_dialog=(ImageView) d.findViewById(R.id.btn_cancel_dialog);

        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        dialogno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        dialogyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                doDownloadSystemConfig();
            }
        });





    }

    /**
     * Quick logout from the header button: after confirmation it posts a Logout location row,
     * opens the login screen, replaces the session row and clears the login flags. Unlike
     * do_logout it does not check pending uploads, attendance or the token server, and it leaves
     * the work order tables in place.
     */
    private void doLogOutUser() {
        final Dialog d = new Dialog(MainMenuActivity_II.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customcheckpoint);

        TextView title=(TextView) d.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Logout");

        TextView tv_msg_user_original=(TextView) d.findViewById(R.id.titleofback);

        tv_msg_user_original.setTextColor(Color.WHITE);
        tv_msg_user_original.setText(R.string.exit_msg);

        Window window = d.getWindow();
        if (window != null) {
            // The window animation style is set before show so the dialog opens with it.
            window.getAttributes().windowAnimations=R.style.DialogAnimation;
        }


        d.show();
        Button YesButton = (Button) d.findViewById(R.id.checkyes);
        Button Cancel = (Button) d.findViewById(R.id.checkno);



        YesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();

                // The location row is queued first, while userid and the session are still set.
                GetAllLocNew();
                Log.i("LoginActivity", "LoginActivity Completed_2");
                Intent intent = new Intent(MainMenuActivity_II.this, LoginActivity_II.class);
                startActivity(intent);
                myDbHelper.commondelete("delete from Session");
                myDbHelper.Insert_Sharedpreferences_Details(userid,user,"false","1","","","","","true","");

                // Only the login flag and the session user keys are cleared; SessionID and
                // division stay in the default preferences.
                msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
                msharedPreferences.edit().putString("sessionUserid", "").apply();
                msharedPreferences.edit().putString("sessionUsername", "").apply();
                finish();
            }
        });

        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
            }
        });

    }

    /**
     * Attaches the overflow popup to the popup button; its items start the break dialogs,
     * notification registration or the checked logout.
     */
    private void doPreparePopUp() {


        final PopupMenu popupmainmenu = new PopupMenu(MainMenuActivity_II.this, popup); //popup is the anchor view
        popupmainmenu.inflate(R.menu.mainmenupopup);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onClick(View v) {
                popupmainmenu.show();
            }
        });

        popupmainmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.traveltime:
                        doGoTravel();
                        break;

                    case R.id.teatime:
                        doHaveTea();
                        break;

                    case R.id.Lunchtime:
                        doHaveLunch();

                        break;

                    case R.id.walkingtime:
                        doTakeWalk();

                        break;

                    case R.id.prayertime:
                        doGoPray();

                        break;

                    case R.id.notificationregistration:
                        doRegisterNotification_on_noficationpopup();
                        break;

                    case R.id.mainmenu_popup_log_out:
                        // Popup logout follows the drawer rule: blocked while
                        // NotUploaded_totalCount is positive.
                        if (NotUploaded_totalCount > 0) {
                            Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
                        } else {
                            doCheckWhetherUserPutiinTime_and_doLogout("Do you want to Logout?");
                        }
                        break;
                }


                // Every item counts as handled, including ids without a case.
                return true;
            }
        });


    }

    /**
     * Prayer break: after confirmation it stamps the current time, opens BreakTimeActivity with
     * STATUS Prayer and records the break start in the employee status tables. The walk, travel,
     * tea and lunch dialogs below repeat these steps with their own status text.
     */
    private void doGoPray() {

        final Dialog prayer = new Dialog(MainMenuActivity_II.this);
        prayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prayer.setContentView(R.layout.mainmenuprayertime);

        TextView title=(TextView) prayer.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Please Confirm");

        TextView titleprayer=(TextView) prayer.findViewById(R.id.prayertitle);

        titleprayer.setTextColor(getResources().getColor(R.color.counter_text_bg));
        titleprayer.setText(R.string.prayermode_msg);

        prayer.show();

        Button prayeryes = (Button) prayer.findViewById(R.id.mainmenuprayer_yes);
        Button prayerno = (Button) prayer.findViewById(R.id.mainmenuprayer_no);

        prayeryes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.dismiss();

                // doGetCurrentTime_ must run first, since the extras and both inserts read time,
                // timestatus and datestatus from it.
                doGetCurrentTime_();
                Intent i1 = new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                i1.putExtra("USERID", userid);
                i1.putExtra("STATUS", "Prayer");
                i1.putExtra("STARTTIME", time);
                i1.putExtra("STATUSSTARTTIME", timestatus);
                i1.putExtra("LOCALITYID", locality);

                startActivity(i1);
                // The slide transition is applied right after startActivity so it affects this
                // switch.
                MainMenuActivity_II.this.overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                // employeestatus receives the full date-time, while EmployeeTodayStatusStartTime
                // receives the time of day plus datestatus.
                myDbHelper.employeestatus(userid, "Prayer", time, locality);
                myDbHelper.EmployeeTodayStatusStartTime(userid, "Prayer", timestatus, locality, datestatus);

            }
        });
        prayerno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prayer.cancel();
            }
        });


    }

    /**
     * Walk break, same steps as doGoPray with STATUS Walk.
     */
    private void doTakeWalk() {

        final Dialog walking = new Dialog(MainMenuActivity_II.this);
        walking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        walking.setContentView(R.layout.mainmenuprayertime);

        TextView title=(TextView) walking.findViewById(R.id.tv_confirmation);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("Please Confirm");

        TextView titlewalk=(TextView) walking.findViewById(R.id.prayertitle);

        titlewalk.setTextColor(getResources().getColor(R.color.counter_text_bg));
        titlewalk.setText(R.string.walkmode_msg);

        walking.show();

        Button walkyes = (Button) walking.findViewById(R.id.mainmenuprayer_yes);
        Button walkno = (Button) walking.findViewById(R.id.mainmenuprayer_no);

        walkyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walking.dismiss();

                doGetCurrentTime_();
                Intent i2 = new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                i2.putExtra("USERID", userid);
                i2.putExtra("STATUS", "Walk");
                i2.putExtra("STARTTIME", time);
                i2.putExtra("STATUSSTARTTIME", timestatus);
                i2.putExtra("LOCALITYID", locality);

                startActivity(i2);
                MainMenuActivity_II.this.overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                myDbHelper.employeestatus(userid, "Walk", time, locality);
                myDbHelper.EmployeeTodayStatusStartTime(userid, "Walk", timestatus, locality, datestatus);

            }
        });
        walkno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walking.cancel();
            }
        });


    }
	
	
    // For Travel Mode Alert

    private void doGoTravel(){
        // Travel break, same steps as doGoPray with STATUS Travel; this activity stays open
        // beneath BreakTimeActivity.
        final Dialog travel=new Dialog(this);
        travel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        travel.setContentView(R.layout.mainmenuprayertime);

        TextView tvconfirmationr=(TextView)travel.findViewById(R.id.tv_confirmation);
        tvconfirmationr.setTextColor(getResources().getColor(R.color.white));
        tvconfirmationr.setText("Please Confirm");

        TextView prayertitler=(TextView)travel.findViewById(R.id.prayertitle);
        prayertitler.setTextColor(getResources().getColor(R.color.counter_text_bg));
        prayertitler.setText(R.string.travelmode_msg);

        travel.show();
        Button ok=(Button)travel.findViewById(R.id.mainmenuprayer_yes);
        Button noo=(Button)travel.findViewById(R.id.mainmenuprayer_no);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                travel.dismiss();
                doGetCurrentTime_();
                Intent in=new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                in.putExtra("USERID", userid);
                in.putExtra("STATUS", "Travel");
                in.putExtra("STARTTIME", time);
                in.putExtra("STATUSSTARTTIME", timestatus);
                in.putExtra("LOCALITYID", locality);
                startActivity(in);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);


                myDbHelper.employeestatus(userid, "Travel", time, locality);
                myDbHelper.EmployeeTodayStatusStartTime(userid, "Travel", timestatus, locality,datestatus);

            }
        });

        noo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                travel.cancel();

            }
        });

    }

    // For Tea Break Alert
    private void doHaveTea(){
        // Tea break, same steps as doGoPray with STATUS Tea.
        final Dialog Tea=new Dialog(this);
        Tea.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Tea.setContentView(R.layout.mainmenuprayertime);

        TextView tvconfirmationr=(TextView)Tea.findViewById(R.id.tv_confirmation);
        tvconfirmationr.setTextColor(getResources().getColor(R.color.white));
        tvconfirmationr.setText("Please Confirm");

        TextView prayertitler=(TextView)Tea.findViewById(R.id.prayertitle);
        prayertitler.setTextColor(getResources().getColor(R.color.counter_text_bg));
        prayertitler.setText(R.string.teatimemode_msg);

        Tea.show();
        Button ok=(Button)Tea.findViewById(R.id.mainmenuprayer_yes);
        Button noo=(Button)Tea.findViewById(R.id.mainmenuprayer_no);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                Tea.dismiss();
                doGetCurrentTime_();
                Intent in=new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                in.putExtra("USERID", userid);
                in.putExtra("STATUS", "Tea");
                in.putExtra("STARTTIME", time);
                in.putExtra("STATUSSTARTTIME", timestatus);
                in.putExtra("LOCALITYID", locality);
                startActivity(in);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);


                myDbHelper.employeestatus(userid, "Tea", time, locality);

                myDbHelper.EmployeeTodayStatusStartTime(userid, "Tea", timestatus, locality,datestatus);

            }
        });

        noo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                Tea.cancel();

            }
        });

    }


    /**
     * Lunch break, same steps as doGoPray with STATUS Lunch.
     */
    private void doHaveLunch(){
        final Dialog lunch=new Dialog(this);
        lunch.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lunch.setContentView(R.layout.mainmenuprayertime);

        TextView tvconfirmationr=(TextView)lunch.findViewById(R.id.tv_confirmation);
        tvconfirmationr.setTextColor(getResources().getColor(R.color.white));
        tvconfirmationr.setText("Please Confirm");

        TextView prayertitler=(TextView)lunch.findViewById(R.id.prayertitle);
        prayertitler.setTextColor(getResources().getColor(R.color.counter_text_bg));
        prayertitler.setText(R.string.lunchmode_msg);

        lunch.show();
        Button ok=(Button)lunch.findViewById(R.id.mainmenuprayer_yes);
        Button noo=(Button)lunch.findViewById(R.id.mainmenuprayer_no);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                lunch.dismiss();
                doGetCurrentTime_();
                Intent in=new Intent(MainMenuActivity_II.this, BreakTimeActivity.class);
                in.putExtra("USERID", userid);
                in.putExtra("STATUS", "Lunch");
                in.putExtra("STARTTIME", time);
                in.putExtra("STATUSSTARTTIME", timestatus);
                in.putExtra("LOCALITYID", locality);
                startActivity(in);
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);


                myDbHelper.employeestatus(userid, "Lunch", time, locality);

                myDbHelper.EmployeeTodayStatusStartTime(userid, "Lunch", timestatus, locality,datestatus);

            }
        });

        noo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                lunch.cancel();

            }
        });

    }


    /**
     * Stamps one Calendar instant three ways so all three agree: time holds yyyy-MM-dd HH:mm:ss,
     * timestatus the time alone such as 14:05:09, and datestatus dd-MM-yyyy.
     */
    private void doGetCurrentTime_() {


        Calendar c=Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat newdf = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat newDatedf = new SimpleDateFormat("dd-MM-yyyy");

        time=df.format(c.getTime());
        timestatus=newdf.format(c.getTime());
        datestatus=newDatedf.format(c.getTime());

    }

    /**
     * Sends the stored token for registration only when there is a connection, Play services are
     * available, a token is stored and sentTokenToServer is true; each failed condition has its
     * own toast.
     */
    private void doRegisterNotification_on_noficationpopup(){

        if(CheckInternet()) {
            if (checkPlayServices()) {
                String generated_token = msharedPreferences.getString("generated_token", "");
                boolean sentTokenToServer = msharedPreferences.getBoolean("sentTokenToServer", false);
                if (generated_token.isEmpty() || sentTokenToServer == false) {
                    Toast.makeText(this, "Contact Admin!! No Registration Token ..", Toast.LENGTH_LONG).show();
                } else{
                    new Notification_Registration().execute(generated_token, userid,user);
                }
            } else {
                Toast.makeText(this, "Notification Not Supported \n for this device", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Checked logout: needs a connection and no attendance row with timeout '1'; a confirmation
     * dialog then runs attendacevalidate once more and, unless it returns 1, sends the stored
     * token to doLogout_in_Background.
     */
    private void doCheckWhetherUserPutiinTime_and_doLogout(String title){

        if (CheckInternet()) {

            String selectQuery = "select * from attendance where timeout ='1' ";
            // Any attendance row whose timeout is '1' blocks logout until the out time is entered.
            int cnt = myDbHelper.commonCount(selectQuery);

            if (cnt >= 1) {
                Toast.makeText(this, "Please Enter Out Time in \n Arrived at Site \n Before Log out", Toast.LENGTH_LONG).show();
            } else {
                final Dialog checkpoint = new Dialog(this);
                checkpoint.requestWindowFeature(Window.FEATURE_NO_TITLE);
                checkpoint.setContentView(R.layout.customcheckpoint);

                TextView tvconfirmationr = (TextView) checkpoint.findViewById(R.id.tv_confirmation);
                tvconfirmationr.setTextColor(getResources().getColor(R.color.white));
                tvconfirmationr.setText("Logout");

                TextView titleofbacklink = (TextView) checkpoint.findViewById(R.id.titleofback);
                titleofbacklink.setTextColor(getResources().getColor(R.color.white));
                // The caller's text becomes the dialog message, so the password flow can prepend
                // its success notice.
                titleofbacklink.setText(title);

                Window windo = checkpoint.getWindow();
                if (windo != null) {
                    WindowManager.LayoutParams lp = windo.getAttributes();
                    lp.windowAnimations = R.style.DialogAnimation;
                }
                checkpoint.show();
                Button yes = (Button) checkpoint.findViewById(R.id.checkyes);
                Button no = (Button) checkpoint.findViewById(R.id.checkno);

                yes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        checkpoint.dismiss();

                        // A second check at the moment of confirmation, through the database
                        // helper, keyed by userid.
                        int atte = myDbHelper.attendacevalidate(userid);
                        if (atte == 1) {
                            Toast.makeText(getApplicationContext(), "Dear user enter Out time in (arrived at site) before logging out.", Toast.LENGTH_LONG).show();
                        } else {
                            String generated_token = msharedPreferences.getString("generated_token", "");
                            boolean sentTokenToServer = msharedPreferences.getBoolean("sentTokenToServer", false);
                            // The token is sent even when empty; the server's reply decides which
                            // logout path follows.
                            new doLogout_in_Background().execute(generated_token);
                        }

                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        checkpoint.cancel();

                    }
                });
            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs bulkinsertcopy before the first request, then starts the download chain: PPM, HDCCM,
     * HDBDM, WO asset, DSM, RMCCM, RMBDM, and finally the status update.
     */
    private void doStartDownload() {

        myDbHelper.bulkinsertcopy();
        doMakeVolleyJsonRequest();

    }

    /**
     * Passes the user id and the check value to uploadStandby.
     */
    private void doUploadAllPPMStandbyWOids() {

        myDbHelper.uploadStandby(userid, check);

    }

    /**
     * First link of the download chain. showDlg creates the horizontal pDialog that every later
     * link only relabels with setDialogMsg, so this must run before the others. The reply goes to
     * MyTask; an error toasts and closes the dialog, which ends the chain.
     */
    private void doMakeVolleyJsonRequest() {

        showDlg("Synchronizing PPM WO Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetPPMWoDynamic_Service_URL(userid);

        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    /**
     * Second link: fetches this user's HDCCM work orders and passes the reply to MyTask_hdccm,
     * which sends the HDBDM request when it succeeds.
     */
    private void doMakeVolleyJsonRequest_HDCCM() {
        setDialogMsg("Synchronizing Help Desk WO Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetHDCCMWoDynamic_Service_URL(userid);
        Log.i("serviceURL", ServiceURL);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_hdccm().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    /**
     * Third link: HDBDM work orders go to MyTask_hdbdm, which continues with the asset request.
     */
    private void doMakeVolleyJsonRequest_HDBDM() {
        setDialogMsg("Synchronizing BDM WO Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetHDBDMWoDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_hdbdm().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    /**
     * Fourth link: asset details go to MyTask_woasset, which continues with the DSM request.
     */
    private void doMakeVolleyJsonRequest_WoAsset() {
        setDialogMsg("Synchronizing WO Asset Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetWoAssetDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_woasset().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    /**
     * Fifth link: DSM work orders go to MyTask_DSMWorkorder, which continues with RMCCM.
     */
    private void doMakeVolleyJsonRequest_DSM() {
        setDialogMsg("Synchronizing Inspection WO(s) Detail");
        String serviceURL = new ServiceURL(MainMenuActivity_II.this).GetDSMWorkOrderDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_DSMWorkorder().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    /**
     * Sixth link: RMCCM work orders go to MyTask_rmccm, which continues with RMBDM.
     */
    private void doMakeVolleyJsonRequest_RMCCM() {
        setDialogMsg("Synchronizing Facility Auditing Analysis Wo Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetRMCCMWoDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_rmccm().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    /**
     * Last fetch of the chain: RMBDM work orders go to MyTask_rmbdm, which then sends the download
     * status update.
     */
    private void doMakeVolleyJsonRequest_RMBDM() {
        setDialogMsg("Synchronizing Facility Auditing Execution Wo Detail(s) ...");
        String ServiceURL = new ServiceURL(MainMenuActivity_II.this).GetRMBDMWoDynamic_Service_URL(userid);
        StringRequest sr = new StringRequest(ServiceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new MyTask_rmbdm().execute(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Accept", "application/json");
                return map;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(sr);
    }

    /**
     * Long toast on this activity, used for errors and results.
     */
    private void displayMsg(String msg) {
        Toast.makeText(MainMenuActivity_II.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Closes pDialog when it is showing; the try keeps a dismiss after the window has gone from
     * crashing the caller.
     */
    private void dismissDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception excp) {
            excp.printStackTrace();
        }
    }

    /**
     * Replaces pDialog with a spinner labelled Downloading...; a previous dialog that is still
     * showing is not closed here.
     */
    private void showDialog() {

        pDialog = new ProgressDialog(this);

        pDialog.setCancelable(false);

        pDialog.setIndeterminate(false);
        pDialog.setMessage("Downloading...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();

    }

    /**
     * Replaces pDialog with a horizontal 0 to 100 bar carrying the given title; used for the
     * password update and for each stage of MyTaskold and MyTaskNew.
     */
    private void showDialog(String str) {

        pDialog = new ProgressDialog(this);
        pDialog.setTitle(str);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();

    }

    /**
     * Only relabels the current pDialog, so one of the show helpers must have run first; with
     * pDialog null this throws.
     */
    private void setDialogMsg(String txt) {

        pDialog.setMessage(txt);

    }

    /**
     * Horizontal bar with the given message, the form the download chain starts with.
     */
    private void showDlg(String str) {

        pDialog = new ProgressDialog(this);

        pDialog.setCancelable(false);

        pDialog.setIndeterminate(false);
        pDialog.setMessage(str);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();

    }

    /**
     * Spinner labelled Please Wait..., used for the profile image and session logout requests.
     */
    private void showDialog_() {

        pDialog = new ProgressDialog(this);

        pDialog.setCancelable(false);

        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();

    }

    // Takes the last character of every 16-character block and upper-cases the result.
    public static String Decrypt(String line) {
        String myString2 = "";
        // The index steps by 16, so a 32-character input yields the characters at indexes 15 and
        // 31.
        for (int i = 0; i <= line.length() && i < line.length(); i = i + 16) {
            char ch = line.charAt(i + 15);
            myString2 = myString2 + String.valueOf(ch);
        }
        return myString2.toUpperCase();
    }

    /**
     * Reports every downloaded work order id back to the server. On success it rebinds the list,
     * fetches root causes and restarts this activity without animation; on error it only closes
     * the dialog and rebinds.
     */
    private void doMakeVolleyJsonRequest_DownloadStatusUpdate()
    {
        setDialogMsg("Synchronizing Download Status");
        final ServiceURL surl = new ServiceURL(this);
        String url = surl.DownloadStatus_serviceURL();
        // The id list is taken now, right after the RMBDM step, so it covers all six refilled
        // tables.
        final String requestBody = DoUpdate_Every_Workorder_In_Server().toString();
        StringRequest volleyJsonArrayRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("RESULT",response.toString());
                dismissDialog();
                list = (ListView) findViewById(R.id.listMenu);
                customList adp = doBindListView();
                list.setAdapter(adp);

                Get_HDCCM_RootCause();

                // finish followed by startActivity with the same intent reloads the screen with
                // the same extras; the zero transitions hide the switch.
                finish();
                overridePendingTransition( 0, 0);
                startActivity(getIntent());
                overridePendingTransition( 0, 0);

            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();

                // On error the screen is not restarted, so the progress views keep their values
                // from onCreate.
                list = (ListView) findViewById(R.id.listMenu);
                customList adp = doBindListView();
                list.setAdapter(adp);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String , String> headers = new HashMap<String, String>();
                headers.put("Accept","application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body bytes use the platform default charset here, unlike the UTF-8 bodies
                // elsewhere in this class.
                return requestBody == null ? null : requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(volleyJsonArrayRequest);

    }

    /**
     * GETs the root cause list and inserts each RootCauseID and RootCauseName pair through
     * Insert_HDCCM_RootCause. An empty list, a missing key or any other parse failure ends in a
     * no-record toast; a network error closes pDialog and toasts.
     */
    private void Get_HDCCM_RootCause() {
        ServiceURL sUrl = new ServiceURL(this);
        String url = sUrl.getSpinnerRootCause();

        StringRequest volleyJsonObjectRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                try
                {
                    JSONObject allRecords = new JSONObject(String.valueOf(response));

                    JSONArray RootCauseId  = allRecords.getJSONArray("RootCause");
                    int total_item = RootCauseId.length();

                    if(total_item > 0 )
                    {
                        for(int i = 0; i< total_item; i++){

                            JSONObject jsonobject = RootCauseId.getJSONObject(i);

                            String RootCauseID   = jsonobject.getString("RootCauseID");
                            String RootCauseName = jsonobject.getString("RootCauseName");

                            myDbHelper.Insert_HDCCM_RootCause(RootCauseID,RootCauseName);
                        }
                    }
                    else
                    {
                        allRecords.getString(response);

                        Toast.makeText(MainMenuActivity_II.this, "No record found...", Toast.LENGTH_LONG).show();
                    }
                }

                catch (Exception e)
                {
                    Toast.makeText(MainMenuActivity_II.this, " No record found...", Toast.LENGTH_LONG).show();
                }

            }

        },new com.android.volley.Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg(error.getMessage());
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String , String> headers = new HashMap<String, String>();
                headers.put("Accept","application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(volleyJsonObjectRequest);
    }

    /**
     * Builds one JSON object whose array lists every downloaded work order as a type and id pair,
     * in the order ppm, hdccm, hdbdm, rmccm, rmbdm, dsm; e.g. two ppm rows and one dsm row give
     * three entries. A JSONException shows a toast and returns null.
     */
    private JSONObject DoUpdate_Every_Workorder_In_Server()
    {
        JSONObject mainObject = new JSONObject();
        JSONArray arrObject = new JSONArray();
        JSONObject jSonObject_ppm = new JSONObject();
        JSONObject jSonObject_hd_ccm = new JSONObject();
        JSONObject jSonObject_hd_bdm = new JSONObject();
        JSONObject jSonObject_dsm = new JSONObject();
        JSONObject jSonObject_rm_ccm = new JSONObject();
        JSONObject jSonObject_rm_bdm = new JSONObject();

        try
        {

            Cursor cursor;

            cursor = myDbHelper.ppmworkorder_id();

            // Each cursor is walked by its count from the first row and closed before the next one
            // is opened.
            cursor.moveToFirst();

            //inserting ppm workorders
            for(int i = 0 ; i  < cursor.getCount(); i++)
            {
                jSonObject_ppm = new JSONObject();
                jSonObject_ppm.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,ServiceURL.JSON_PPM_STATUS_OBJECT_HEADER);
                jSonObject_ppm.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID,cursor.getString(cursor.getColumnIndex("ppmid")));

                arrObject.put(jSonObject_ppm);

                cursor.moveToNext();
            }

            cursor.close();
            cursor = myDbHelper.hdccmworkorder_id();

            cursor.moveToFirst();

            //inserting hd_ccm workorders
            for(int i = 0 ; i  < cursor.getCount(); i++)
            {
                jSonObject_hd_ccm = new JSONObject();
                jSonObject_hd_ccm.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,ServiceURL.JSON_HD_CCM_STATUS_OBJECT_HEADER);
                // hdccm and rmccm ids come from the BDMWorkOrderID column, hdbdm and rmbdm ids
                // from bdmid, ppm ids from ppmid and dsm ids from DSMCreationAssetIDPK.
                jSonObject_hd_ccm.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID,cursor.getString(cursor.getColumnIndex("BDMWorkOrderID")));

                arrObject.put(jSonObject_hd_ccm);

                cursor.moveToNext();
            }

            cursor.close();
            cursor = myDbHelper.hdbdmworkorder_id();

            cursor.moveToFirst();

            //inserting hd_bdm workorders
            for(int i = 0 ; i  < cursor.getCount(); i++)
            {
                jSonObject_hd_bdm = new JSONObject();
                jSonObject_hd_bdm.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,ServiceURL.JSON_HD_BDM_STATUS_OBJECT_HEADER);
                jSonObject_hd_bdm.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID,cursor.getString(cursor.getColumnIndex("bdmid")));

                arrObject.put(jSonObject_hd_bdm);

                cursor.moveToNext();
            }

            cursor.close();
            cursor = myDbHelper.rmccmworkorder_id();

            cursor.moveToFirst();

            //inserting rm_ccm workorders
            for(int i = 0 ; i  < cursor.getCount(); i++)
            {
                jSonObject_rm_ccm = new JSONObject();
                jSonObject_rm_ccm.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,ServiceURL.JSON_RM_CCM_STATUS_OBJECT_HEADER);
                jSonObject_rm_ccm.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID,cursor.getString(cursor.getColumnIndex("BDMWorkOrderID")));

                arrObject.put(jSonObject_rm_ccm);

                cursor.moveToNext();
            }

            cursor.close();
            cursor = myDbHelper.rmbdmworkorder_id();

            cursor.moveToFirst();

            //inserting rm_bdm workorders
            for(int i = 0 ; i  < cursor.getCount(); i++)
            {
                jSonObject_rm_bdm = new JSONObject();
                jSonObject_rm_bdm.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,ServiceURL.JSON_RM_BDM_STATUS_OBJECT_HEADER);
                jSonObject_rm_bdm.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID,cursor.getString(cursor.getColumnIndex("bdmid")));

                arrObject.put(jSonObject_rm_bdm);

                cursor.moveToNext();
            }

            cursor.close();
            cursor = myDbHelper.dsmworkorder_id();

            cursor.moveToFirst();

            //inserting dsm workorders
            for(int i = 0 ; i  < cursor.getCount(); i++)
            {
                jSonObject_dsm = new JSONObject();
                jSonObject_dsm.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,ServiceURL.JSON_DSM_STATUS_OBJECT_HEADER);
                jSonObject_dsm.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID,cursor.getString(cursor.getColumnIndex("DSMCreationAssetIDPK")));

                arrObject.put(jSonObject_dsm);

                cursor.moveToNext();
            }

            cursor.close();
                // The array goes under one header key, so the server reads all types from a single
                // list.
                mainObject.put(ServiceURL.JSON_ALL_WORKORDER_SERVER_UPDATE_HEADER,arrObject);

        }
        catch (JSONException e)
        {
            doDisplayToastMsg(e.getMessage());
            return null;
        }

        return mainObject;
    }


    private void doDisplayToastMsg(String msg)
    {
        Toast.makeText(MainMenuActivity_II.this,msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks the server whether the stored session is still valid before an upload or download.
     * Reply 1 continues with the requested type, reply 0 clears local data and logs out through
     * Asych_Clear_data, and any other reply is shown as it is.
     */
    private void SendRequest_SessionChecking(String GetURL, final String type)
    {
        try
        {
            progressbar= new ProgressDialog(this);
            progressbar.setMessage("Please wait...");
            progressbar.show();

            StringRequest sr = new StringRequest(Request.Method.POST, GetURL, new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {

                    // Replies are trimmed and compared ignoring case.
                    if(response.trim().equalsIgnoreCase("1"))
                    {
                        Log.i("Result",response.toString());
                        if (type.equalsIgnoreCase("Download"))
                        {
                            doStartDownload();
                        }
                        else if(type.equalsIgnoreCase("Upload"))
                        {
                            UploadOfflineWorkOrders();
                        }
                    }
                    else if(response.trim().equalsIgnoreCase("0"))
                    {
                        new MainMenuActivity_II.Asych_Clear_data().execute();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), response , Toast.LENGTH_SHORT).show();
                    }

                    // The spinner closes after the branch has started its work, so the download or
                    // upload dialog may already be showing.
                    if (progressbar.isShowing()){
                        progressbar.dismiss();
                    }

                    Log.i("Response",response.toString());

                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {


                    // Each Volley error class maps to a fixed message; AuthFailureError gets the
                    // same wording as a network failure.
                    String message = null;

                    if (error instanceof NetworkError)
                    {
                        message = "Cannot connect to Internet...Please check your connection!";
                    }
                    else if (error instanceof ServerError)
                    {
                        message = "The server could not be found. Please try again after some time!!";
                    }
                    else if (error instanceof AuthFailureError)
                    {
                        message = "Cannot connect to Internet...Please check your connection!";
                    }
                    else if (error instanceof ParseError)
                    {
                        message = "Parsing error! Please try again after some time!!";
                    }
                    else if (error instanceof NoConnectionError)
                    {
                        message = "Cannot connect to Internet...Please check your connection!";
                    }
                    else if (error instanceof TimeoutError)
                    {
                        message = "Connection TimeOut! Please check your internet connection.";
                    }
                    else
                    {
                        message="Unknow Error";
                    }

                    if (progressbar.isShowing()){
                        progressbar.dismiss();
                    }

                    Toast.makeText(getApplicationContext(),message.toString(), Toast.LENGTH_SHORT).show();
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {


                    Map<String , String> headers = new HashMap<String, String>();
                    headers.put("Accept","application/json");
                    return headers;
                }
            };
            // Queued on the shared MyVolleySingleton queue that the other requests here use.

            sr.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The policy set above allows 60 seconds per attempt and no retries, so a slow server
            // gives one long wait instead of repeated session calls.
            MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(sr);
        }
        catch (Exception ex)
        {
            Log.i("Error",String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Runs on the Asych_Clear_data worker thread: deletes files from the download, picture,
     * signature and zip folders, resets the session row and keys, empties the work order tables
     * and finishes this activity. Returns 1 on success or the exception text.
     */
    public String Clear_data() {

        String message = "";

        try {

            File dwdfile = new File("sdcard/Download/PPMSS");

            // Only the files directly inside each folder are deleted; a subfolder that still holds
            // files stays, since File.delete removes only empty folders.
            if (dwdfile.isDirectory()) {
                String[] children = dwdfile.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dwdfile, children[i]).delete();
                }

            }


            File ppmfile = new File("sdcard/PPM");
            if (ppmfile.isDirectory()) {
                String[] children = ppmfile.list();
                for (int i = 0; i < children.length; i++) {
                    new File(ppmfile, children[i]).delete();
                }

            }


            File ippmfile = new File("sdcard/Pictures/PPMPictures");
            if (ippmfile.isDirectory()) {
                String[] children = ippmfile.list();
                for (int i = 0; i < children.length; i++) {
                    new File(ippmfile, children[i]).delete();
                }

            }


            File sppmfile = new File("sdcard/Pictures/PPMSign");
            if (sppmfile.isDirectory()) {
                String[] children = sppmfile.list();
                for (int i = 0; i < children.length; i++) {
                    new File(sppmfile, children[i]).delete();
                }

            }

            File ofdfile = new File("sdcard/SMARTFM/OFFLINEZIP");
            if (ofdfile.isDirectory()) {
                String[] children = ofdfile.list();
                for (int i = 0; i < children.length; i++) {
                    new File(ofdfile, children[i]).delete();
                }

            }

            File ondfile = new File("sdcard/SMARTFM/ONLINEZIP");
            if (ondfile.isDirectory()) {
                String[] children = ondfile.list();
                for (int i = 0; i < children.length; i++) {
                    new File(ondfile, children[i]).delete();
                }

            }


            // The last GPS row and the login screen follow in onPostExecute, on the main thread.

            myDbHelper.commondelete("delete from Session");
            // The stored preferences row is replaced with the same logged-out values do_logout
            // writes.
            myDbHelper.Insert_Sharedpreferences_Details(userid,user,"false","1","","","","","true","");

            // Unlike do_logout, the Username key is left as it was.
            msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
            msharedPreferences.edit().putString("sessionUserid", "").apply();
            msharedPreferences.edit().putString("sessionUsername", "").apply();
            msharedPreferences.edit().putString("division", "").apply();
            msharedPreferences.edit().putString("SessionID", "").apply();


            myDbHelper.deleteppmtabledata_I();
            myDbHelper.deleteppmdetailstabledata();
            myDbHelper.commondelete("delete from ppmmaterial");
            myDbHelper.commondelete("delete from secondaryemps");
            myDbHelper.commondelete("delete from ppmtools");
            myDbHelper.commondelete("delete from smiasset");

            myDbHelper.commondelete("delete from ccm");
            myDbHelper.commondelete("delete from ccmsecondaryemp");
            myDbHelper.commondelete("delete from bdm");
            myDbHelper.commondelete("delete from bdmcheckpointdetails");
            myDbHelper.commondelete("delete from bdmsecondaryemp");
            myDbHelper.commondelete("delete from MaterialRequest");
            myDbHelper.commondelete("delete from MaterialRequested");

            myDbHelper.delete_dsmlsos_tabledata_I();
            myDbHelper.commondelete("delete from DSMCreationMeterdetail");
            myDbHelper.commondelete("delete from DSMOperationStatusDetail");


            myDbHelper.deletermccmtabledata_I();
            myDbHelper.commondelete("delete from rmccmsecondaryemp");
            myDbHelper.commondelete("delete from rmccmcheckpointdetails");

            myDbHelper.deletermbdmtabledata_I();
            myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmsecondaryemp");
            myDbHelper.commondelete("delete from rmmaterialrequested");
            myDbHelper.commondelete("delete from rmmaterialrequest");
            myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
            myDbHelper.commondelete("delete from rmSupplementaryMaster");
            myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");

            myDbHelper.deletehdccmtabledata_I();
            myDbHelper.commondelete("delete from hdccmsecondaryemp");
            myDbHelper.commondelete("delete from hdccmcheckpointdetails");


            myDbHelper.deletehdbdmtabledata_I();
            myDbHelper.commondelete("delete from hdbdmcheckpointdetails");
            myDbHelper.commondelete("delete from hdbdmsecondaryemp");
            myDbHelper.commondelete("delete from hdmaterialrequested");
            myDbHelper.commondelete("delete from hdmaterialrequest");
            myDbHelper.commondelete("delete from hdccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmmaterialrequestedforviewinbdm");
            myDbHelper.commondelete("delete from hdccmtargettype");
            myDbHelper.commondelete("delete from hdSupplementaryMaster");
            myDbHelper.commondelete("delete from hdSupplimentaryCostNarrationList");

            myDbHelper.commondelete("delete from PictureCount");

            myDbHelper.commondelete("delete from ppmtechsign");

            myDbHelper.commondelete("delete from incident");

            myDbHelper.commondelete("delete from EmployeeTodayStatus");
            myDbHelper.commondelete("delete from standbystatus");

            MainMenuActivity_II.this.finish();


            // 1 is the value onPostExecute tests for.
            message = "1";
        }

        catch (Exception e) {
            // A failure part way leaves the steps before it done; the exception text becomes the
            // result.
            message = e.toString();
        }

        return message;

    }
    /**
     * Redraws the pie from the count fields with open, in progress, completed and standby slices,
     * each labelled with its count; the center circle carries an empty first text line.
     */
    public  void pieChartView() {
        int value1= open_wo_count();
        int value2= close_wo_count();
        int value3= standby_wo_count();
        int value4= inprogress_wo_count();

        pieChartView =(PieChartView) findViewById(R.id.chart);
        List<SliceValue> pieData = new ArrayList<>();
        // Slice order is open, in progress, completed, standby; each color comes from the app
        // resources.
        pieData.add(new SliceValue(value1, ContextCompat.getColor(getApplicationContext(), R.color.bdmtwice)).setLabel(String.valueOf(value1)));
        pieData.add(new SliceValue(value4, ContextCompat.getColor(getApplicationContext(), R.color.bdm)).setLabel(String.valueOf(value4)));
        pieData.add(new SliceValue(value2, ContextCompat.getColor(getApplicationContext(), R.color.completed)).setLabel(String.valueOf(value2)));
        pieData.add(new SliceValue(value3, ContextCompat.getColor(getApplicationContext(), R.color.totalAsset)).setLabel(String.valueOf(value3)));
        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasLabels(true).setValueLabelTextSize(14);
        pieChartData.setHasCenterCircle(true).setCenterText1("").setCenterText1FontSize(14).setCenterText1Color(Color.parseColor("#0097A7"));
        pieChartView.setPieChartData(pieChartData);
    }
    /**
     * Open slice: unstarted rows of ppm, hdbdm, hdccm, rmccm, rmbdm and inspection, e.g. 2 + 1 + 0
     * + 0 + 3 + 4 = 10.
     */
    public  int open_wo_count(){
        return ppm1+cnt+ccmopen+rmccmopen+rmcnt+dsmopen;

    }
    /**
     * Completed slice: completed rows of the same six sources.
     */
    public  int close_wo_count(){
        return ppmcomplet+bdmcomplet+ccmclose+rmbdmclose+rmccmclose+dsmclose;

    }
    /**
     * Standby slice: standby rows of ppm, hdbdm, rmbdm, inspection, hdccm and rmccm.
     */
    public  int standby_wo_count(){
        return ppmstand+bdmstand+rmbdmstand+dsmstand+ccmstand+rmccmstand;

    }
    /**
     * In-progress slice: in-progress rows of ppm, inspection, rmbdm, hdbdm, rmccm and hdccm.
     */
    public  int inprogress_wo_count(){
        return ppminprog+dsminprogre+rmbdminprogre+bdminpro+rmccminpreogress+ccminpro;

    }
    public void doUploadWOProgressStatus(){
        // Uploaded work orders are counted per table as completed with isUpload = '1', and the
        // total counts every row of the same six tables. The hdccm, rmccm and DSM queries match
        // 'Completed' with a capital C while the others use lowercase, and SQLite's = is
        // case-sensitive by default, so each literal must keep the stored spelling. The (int) cast truncates: a result of
        // 33.3 is stored as 33.
        int x = (int) givePercentage(myDbHelper.commonCount("select * from ppm where status  = 'completed' AND isUpload  = '1' ")+myDbHelper.commonCount("SELECT  * FROM  hdbdm where status  = 'completed' AND isUpload  = '1'")+myDbHelper.commonCount("SELECT  * FROM  hdccm where status  ='Completed' AND isUpload  = '1' ")+myDbHelper.commonCount("SELECT  * FROM rmbdm where status  ='completed' AND isUpload  = '1' ")+myDbHelper.commonCount("SELECT  * FROM  rmccm where Status  = 'Completed' AND isUpload  = '1' ")+myDbHelper.commonCount("SELECT  * FROM DSMCreationAsset where WoStatus  = 'Completed' AND isUpload  = '1' "),myDbHelper.commonCount("select * from ppm  ")+myDbHelper.commonCount("SELECT  * FROM  hdbdm ")+myDbHelper.commonCount("SELECT  * FROM  hdccm ")+myDbHelper.commonCount("SELECT  * FROM rmbdm ")+myDbHelper.commonCount("SELECT  * FROM  rmccm ")+myDbHelper.commonCount("SELECT  * FROM DSMCreationAsset "));
        // With empty tables both sums are 0; 0 * 100.0F / 0 is NaN, which the int cast turns into
        // 0, so the bar shows 0.
        progress_upload.setProgress(x);
    }


	/**
	 * Sets the completion chart to the share of completed rows over all rows in the six work order
	 * tables, e.g. 7 of 10 gives 70; at exactly 100 it also reveals txt_count_view. Completed
	 * counts here include rows not yet uploaded.
	 */
	public void doCompletedWOProgressStatus()
	{
		// ppm counts only 'completed' here, not 'defect', unlike doBindListView.
		String totalcompletedcount_ppm = "select * from ppm where status  = 'completed'  ";
		int completedwo_count_ppm  = myDbHelper.commonCount(totalcompletedcount_ppm);

		String totalcompletedcount_hdbdm = "SELECT  * FROM  hdbdm where status  = 'completed' ";
		int completedwo_count_hdbdm  = myDbHelper.commonCount(totalcompletedcount_hdbdm);

		// This table, rmccm and DSM are compared against 'Completed' with a capital C, as they
		// are stored, while the others use lowercase.
		String totalcompletedcount_hdccm = "SELECT  * FROM  hdccm where status  ='Completed'  ";
		int completedwo_count_hdccm  = myDbHelper.commonCount(totalcompletedcount_hdccm);

		String totalcompletedcount_rmbdm = "SELECT  * FROM rmbdm where status  ='completed'  ";
		int completedwo_count_rmbdm  = myDbHelper.commonCount(totalcompletedcount_rmbdm);

		String totalcompletedcount_rmccm = "SELECT  * FROM  rmccm where Status  = 'Completed'  ";
		int completedwo_count_rmccm  = myDbHelper.commonCount(totalcompletedcount_rmccm);

		String totalcompletedcount_dsm = "SELECT  * FROM DSMCreationAsset where WoStatus  = 'Completed'  ";
		int completedwo_count_dsm  = myDbHelper.commonCount(totalcompletedcount_dsm);

		int sum_completed_count = completedwo_count_ppm + completedwo_count_hdbdm +
				completedwo_count_hdccm + completedwo_count_rmbdm +
				completedwo_count_rmccm + completedwo_count_dsm;


		String totalcount_ppm = "select * from ppm  ";
		int wo_count_ppm  = myDbHelper.commonCount(totalcount_ppm);

		String totalount_hdbdm = "SELECT  * FROM  hdbdm ";
		int wo_count_hdbdm  = myDbHelper.commonCount(totalount_hdbdm);

		String totalount_hdccm = "SELECT  * FROM  hdccm ";
		int wo_count_hdccm  = myDbHelper.commonCount(totalount_hdccm);

		String totalount_rmbdm = "SELECT  * FROM rmbdm ";
		int wo_count_rmbdm  = myDbHelper.commonCount(totalount_rmbdm);

		String totalount_rmccm = "SELECT  * FROM  rmccm ";
		int wo_count_rmccm  = myDbHelper.commonCount(totalount_rmccm);

		String totalount_dsm = "SELECT  * FROM DSMCreationAsset ";
		int wo_count_dsm  = myDbHelper.commonCount(totalount_dsm);

		int sum_wo_count = wo_count_ppm + wo_count_hdbdm +
				wo_count_hdccm + wo_count_rmbdm +
				wo_count_rmccm + wo_count_dsm;

		// Truncation means 199 of 200 gives 99, so the 100 branch needs every row completed.
		int CurrentProgresspercent = (int) givePercentage(sum_completed_count, sum_wo_count);

		int final_percentage = CurrentProgresspercent;

		 // The chart gets the same value on both branches; only the label visibility differs.
		 if(final_percentage == 100)
		 {
			 txt_count_view.setVisibility(View.VISIBLE);
			 all_completed_wo_chartview.setPercentage(final_percentage,true);
		 }
		 else
		 {
			 txt_count_view.setVisibility(View.GONE);
			 all_completed_wo_chartview.setPercentage(final_percentage,true);
		 }

	}
	/**
	 * Stores the time of day only, in 12-hour hh:mm a form such as 02:05 PM, so the stored text
	 * carries no date.
	 */
	public void doUpdateLastDownloadTime()
	{
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		String last_downloaded_time = sdf.format(cal.getTime());
		Log.i("Time",last_downloaded_time);

		msharedPreferences.edit().putString("LastDownloadTime", last_downloaded_time).apply();
	}
	/**
	 * Shows the stored time; an empty value leaves the text the layout started with.
	 */
	public void doGetLastDownloadTimeFromShared()
	{
		String last_downloaded_time = msharedPreferences.getString("LastDownloadTime", "");

		if(!last_downloaded_time.isEmpty())
		{
			txt_lastdownload_time.setText(last_downloaded_time);
		}
	}

	/**
	 * Fetches the profile image for the sessionUserid key in the default preferences behind a
	 * spinner; the reply goes to JSONBinder, and errors are only logged, leaving the current
	 * image.
	 */
	private void GetUserImage()
	{
		try
		{
			showDialog_();

			// This uses the session user id from preferences, not userid from the extras.
			String uid = PreferenceManager.getDefaultSharedPreferences(this).getString("sessionUserid","");

			ServiceURL serviceURL = new ServiceURL(this);

			final String url = serviceURL.GetUserImageUrl(uid);

			try
			{
				StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						dismissDialog();

						if(response != null)
						{
							JSONBinder(response,uid);
						}
						else
						{
							// The default person icon is set only in this null-reply branch.
							Drawable myProfileImage =  getResources().getDrawable( R.drawable.person_icon );
							iv_profile.setImageDrawable(myProfileImage);
						}
					}
					}, new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError error){
						dismissDialog();
						String errorMsg = error instanceof NetworkError ? "Cannot connect to Internet...Please check your connection!" :
								error instanceof ServerError ? "The server could not be found. Please try again after some time!!" :
										error instanceof AuthFailureError ? "Cannot connect to Internet...Please check your connection!" :
												error instanceof ParseError ? "Parsing error! Please try again after some time!!" :
														error instanceof NoConnectionError ? "Cannot connect to Internet...Please check your connection!" :
																error instanceof TimeoutError ? "Connection TimeOut! Please check your internet connection." : "Unknow Error";
						Log.i("ERROR",errorMsg);
					}
				}) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = new HashMap<String, String>();
						headers.put("Accept", "application/json");
						return headers;
					}

					@Override
					public String getBodyContentType() {
						return "application/json; charset=utf-8";
					}
				};
				MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch(Exception ex)
		{
			Log.i("Error",ex.toString());
		}
	}
	/**
	 * Decodes each non-empty Base64 EmpImage in the UserImage array into the profile view; with
	 * several entries the last non-empty one stays shown. An empty object toasts No data
	 * available, and JSON errors are only logged.
	 */
	private void JSONBinder(String response, String uid)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.length() > 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("UserImage");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					obj.getString("EmployeeImageIDPK");
					String EmpImage = obj.getString("EmpImage");
					obj.getString("EmployeeID");

					if(!EmpImage.isEmpty())
					{
						byte[] imageByteArray = Base64.decode(EmpImage, Base64.DEFAULT);
						// decodeByteArray returns null for bytes it cannot decode, and a null
						// bitmap clears the image view.
						Bitmap decodedImage = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
						this.iv_profile.setImageBitmap(decodedImage);
					}
				}
			}
			else
			{
				displayMsg("No data available");
			}
		}catch(JSONException ex)
		{
			Log.i("Error",ex.toString());
		}
	}

	private int AllWorkOrderStartTimeCheck()
	{
		try
		{
			myDbHelper.commonCount("select *  from ppm where endtime <> ''");
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return 0;
		}

	/**
	 * Starts the offline upload with the first work order type that has pending completed rows, in
	 * the order PPM, HDCCM, HDBDM, DSMLS, DSMOS, RMCCM, RMBDM. Each service reports to
	 * onReceiveResult through mReceiver, which starts the next one, so this method starts one
	 * service at most.
	 */
	private void UploadOfflineWorkOrders()
	{
		try
		{
			Log.i("Offline_bdm","check2.1");
			// The dialog is created for every call but shown only when something is pending;
			// onReceiveResult updates and closes it.
			masterDialog = new ProgressDialog(this);
			masterDialog.setMax(100);
			masterDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			masterDialog.setIndeterminate(false);
			masterDialog.setCancelable(false);

			NetworkInfo activeNetwork = null;
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if(cm != null) {
				activeNetwork = cm.getActiveNetworkInfo();
			}

			// The network is checked again with isConnected, which unlike CheckInternet excludes a
			// network that is still connecting.
			if(activeNetwork !=null && activeNetwork.isConnected())
			{
				// total_wo_count is fixed for the whole run and is the denominator in
				// onReceiveResult, e.g. 3 PPM and 1 HDBDM give 4.
				total_wo_count = myDbHelper.getAllPPMWoCompletedOffline_ppmIds().getCount()+
						myDbHelper.getAllHDCCMWoCompleted_CCMWOIds().getCount()+
						myDbHelper.getAllHDBDMWoCompleted_BDMWOIds().getCount()+
						myDbHelper.getAllDSMLSWoCompleted_WOIds().getCount()+
						myDbHelper.getAllDSMOSWoCompleted_WOIds().getCount()+
						myDbHelper.getAllRMCCMWoCompleted_WOIds().getCount()+
						myDbHelper.getAllRMBDMWoCompleted_BDMWOIds().getCount();

				if(total_wo_count >0)
				{
					if(masterDialog !=null)
					{
						masterDialog.setMessage("Uploading");
						masterDialog.show();
					}
				}

				if(myDbHelper.getAllPPMWoCompletedOffline_ppmIds().getCount() > 0)
				{
					// ACTION_SYNC with an explicit component starts the upload service; WO_TYPE,
					// USERID and the receiver travel as extras.
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), UploadService.class);
					service.putExtra("WO_TYPE", "PPM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds().getCount() > 0)
				{
					Log.i("Offline_bdm","check3");
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDCCMUploadService.class);
					service.putExtra("WO_TYPE", "HD_CCM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDBDMUploadService.class);
					service.putExtra("WO_TYPE", "HD_BDM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllDSMLSWoCompleted_WOIds().getCount() > 0)
				{
					// DSMLS and DSMOS share DSMUploadService and are told apart only by WO_TYPE.
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
					service.putExtra("WO_TYPE", "DSMLS");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllDSMOSWoCompleted_WOIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
					service.putExtra("WO_TYPE", "DSMOS");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllRMCCMWoCompleted_WOIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMCCMUploadService.class);
					service.putExtra("WO_TYPE", "RM_CCM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else if(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds().getCount() > 0)
				{
					Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMBDMUploadService.class);
					service.putExtra("WO_TYPE", "RM_BDM");
					service.putExtra("USERID", userid);
					service.putExtra("receiver", mReceiver);
					startService(service);
				}
				else {
					// Nothing pending: only a toast appears, and the dialog, which was not shown
					// in this case, is dismissed.
					doDisplayToastMsg("No Completed WorkOrder(s) Available to Upload!!!");
					if (masterDialog !=null)
					{
						masterDialog.dismiss();
					}
				}
			}
			else {
				doDisplayToastMsg("No Internet Connection");
			}
		}catch(Exception ex)
		{
			Log.i("Error",ex.toString());
		}
	}
	/**
	 * Creates the result receiver with a Handler made on the main thread during onCreate and
	 * points it at this activity, then reads the OFFLINE path from BaseClass.
	 */
	private void InitReceiverAndPath()
	{
		try
		{
			mReceiver = new DownloadResultReceiver(new Handler());
			mReceiver.setReceiver(this);
			_baseClass = new BaseClass();
			offlinefilepath = _baseClass.getPath("OFFLINE");
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Handles reports from the upload services. RUNNING updates masterDialog; FINISHED records the
	 * result, then starts the next service for the first type that still has pending rows,
	 * provided that type's last status is 1; ERROR closes the dialog and shows the service's text.
	 * FINISHED and ERROR both refresh the pending count.
	 */
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		switch (resultCode) {
			case UploadService.STATUS_RUNNING: // upload running
				// masterDialog is null after onPause or onStop, and progress reports for a paused
				// screen are then skipped.
				if (masterDialog == null) break;
				masterDialog.setMessage("Uploading " + (uploadcycle+ 1) +" / "+ total_wo_count);
				// Progress is (uploadcycle + 1) * 100 / total, e.g. 1 and 4 give 50.
				masterDialog.setProgress((int) ((uploadcycle+1) * 100.0F / total_wo_count));
				break;
			case UploadService.STATUS_FINISHED: // upload finished, start the next pending work order type
				// WOTYPE names the type that finished; each branch reads that type's id key and
				// Upload_Status and keeps the status for the next decision.
				String resultwotype = resultData.getString("WOTYPE");

				if(resultwotype.equalsIgnoreCase("PPM"))
				{
					String upload_ppmId = resultData.getString("Uploaded_PPMID").trim();
					String upload_ppm_status = resultData.getString("Upload_Status").trim();

					ppm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_ppmId);
					mylist_uploadstatus.add(upload_ppm_status);
				}
				else if(resultwotype.equalsIgnoreCase("HDCCM"))
				{
					String uploadHD_ccmId = resultData.getString("Uploaded_HDCCMID").trim();
					String upload_hdccm_status = resultData.getString("Upload_Status").trim();

					hdccm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(uploadHD_ccmId);
					mylist_uploadstatus.add(upload_hdccm_status);

					// Display names replace some codes before the type list is appended, e.g.
					// HDCCM becomes Help Desk and RM_CCM becomes RM Analysis.
					resultwotype = "Help Desk";
				}
				else if(resultwotype.equalsIgnoreCase("HDBDM"))
				{
					String upload_hdbdmId = resultData.getString("Uploaded_HDBDMID").trim();
					String upload_hdbdm_status = resultData.getString("Upload_Status").trim();

					hdbdm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_hdbdmId);
					mylist_uploadstatus.add(upload_hdbdm_status);

					resultwotype = "BDM";
				} else if(resultwotype.equalsIgnoreCase("DSMLS"))
				{
					String upload_DSMCREATIONid = resultData.getString("Uploaded_DSMCREATIONID").trim();
					String upload_DSM_status = resultData.getString("Upload_Status").trim();

					dsmls_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_DSMCREATIONid);
					mylist_uploadstatus.add(upload_DSM_status);

					resultwotype = "DSMLS";
				}
				else if(resultwotype.equalsIgnoreCase("DSMOS"))
				{
					String upload_DSMCREATIONid = resultData.getString("Uploaded_DSMCREATIONID").trim();
					String upload_DSM_status = resultData.getString("Upload_Status").trim();

					dsmos_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_DSMCREATIONid);
					mylist_uploadstatus.add(upload_DSM_status);

					resultwotype = "DSMOS";
				} else if(resultwotype.equalsIgnoreCase("RM_CCM"))
				{
					String upload_rm_ccmid = resultData.getString("Uploaded_RMCCMID").trim();
					String upload_rmccm_status = resultData.getString("Upload_Status").trim();

					rmccm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_rm_ccmid);
					mylist_uploadstatus.add(upload_rmccm_status);

					resultwotype = "RM Analysis";
				}
				else if(resultwotype.equalsIgnoreCase("RM_BDM"))
				{
					String upload_rm_bdmid = resultData.getString("Uploaded_RMBDMID").trim();
					String upload_rmbdm_status = resultData.getString("Upload_Status").trim();

					rmbdm_upload_status = resultData.getString("Upload_Status").trim();
					mylist_woids.add(upload_rm_bdmid);
					mylist_uploadstatus.add(upload_rmbdm_status);

					resultwotype = "RM Execution";
				}

				mylist_type.add(resultwotype);

				// The pending check runs in the same order as UploadOfflineWorkOrders, so one type
				// is drained before the next starts; a type whose last status is not 1 ends the
				// run with a failure toast.
				if(myDbHelper.getAllPPMWoCompletedOffline_ppmIds().getCount() > 0)
				{
					if(ppm_upload_status.trim().equals("1"))
					{
						// uploadcycle rises only when a follow-up service actually starts.
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), UploadService.class);
						service.putExtra("WO_TYPE", "PPM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"ppm work order(s) cannot upload ");
						if (masterDialog != null) masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllHDCCMWoCompleted_CCMWOIds().getCount() > 0)
				{
					if(hdccm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDCCMUploadService.class);
						service.putExtra("WO_TYPE", "HD_CCM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"hdccm work order(s) cannot upload ");
						if (masterDialog != null) masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllHDBDMWoCompleted_BDMWOIds().getCount() > 0)
				{
					if(hdbdm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), HDBDMUploadService.class);
						service.putExtra("WO_TYPE", "HD_BDM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"hdbdm work order(s) cannot upload ");
						if (masterDialog != null) masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllDSMLSWoCompleted_WOIds().getCount() > 0)
				{
					if(dsmls_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
						service.putExtra("WO_TYPE", "DSMLS");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"dsmls work order(s) cannot upload ");
						if (masterDialog != null) masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllDSMOSWoCompleted_WOIds().getCount() > 0)
				{
					if(dsmos_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), DSMUploadService.class);
						service.putExtra("WO_TYPE", "DSMOS");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"dsmos work order(s) cannot upload ");
						if (masterDialog != null) masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllRMCCMWoCompleted_WOIds().getCount() > 0)
				{
					if(rmccm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMCCMUploadService.class);
						service.putExtra("WO_TYPE", "RM_CCM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"rmccm work order(s) cannot upload ");
						if (masterDialog != null) masterDialog.dismiss();
					}
				}
				else if(myDbHelper.getAllRMBDMWoCompleted_BDMWOIds().getCount() > 0)
				{
					if(rmbdm_upload_status.trim().equals("1"))
					{
						uploadcycle++;
						Intent service = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), RMBDMUploadService.class);
						service.putExtra("WO_TYPE", "RM_BDM");
						service.putExtra("USERID", userid);
						service.putExtra("receiver", mReceiver);
						startService(service);
					}
					else
					{
						displayMsg("Upload Failed !!! Please Check Log File.");
						Log.i(TAGS,"rmbdm work order(s) cannot upload ");
						if (masterDialog != null) masterDialog.dismiss();
					}
				}

				else {
					// No rows left in any list: the run is over and the dialog closes.
					if (masterDialog != null) masterDialog.dismiss();
				}


				// Refreshes the badge and the logout gate after every finished report.
				NotOfflineTotalWoCount();
				break;
			case UploadService.STATUS_ERROR: // upload error
				if (masterDialog != null) masterDialog.dismiss();
				NotOfflineTotalWoCount();
				// The error text comes from the service under Intent.EXTRA_TEXT.
				Toast.makeText(this, resultData.getString(Intent.EXTRA_TEXT) , Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}


    /**
     * Sums the seven pending completed lists, closing each cursor, into NotUploaded_totalCount; a
     * positive total is written on the upload badge, and zero hides the badge.
     */
    public void NotOfflineTotalWoCount( ) {
        try {
            Cursor cursorlistppmonlineupdate = myDbHelper.getAllPPMWoCompletedOffline_ppmIds( );
            int ppm = countAndClose(cursorlistppmonlineupdate);

            Cursor hd_ccm = myDbHelper.getAllHDCCMWoCompleted_CCMWOIds( );
            Cursor hd_bdm = myDbHelper.getAllHDBDMWoCompleted_BDMWOIds( );
            Cursor dsm = myDbHelper.getAllDSMLSWoCompleted_WOIds( );
            Cursor dsm_os = myDbHelper.getAllDSMOSWoCompleted_WOIds( );
            Cursor rm_ccm = myDbHelper.getAllRMCCMWoCompleted_WOIds( );
            Cursor rm_bdm = myDbHelper.getAllRMBDMWoCompleted_BDMWOIds( );

            NotUploaded_totalCount = ppm + countAndClose(hd_ccm) + countAndClose(hd_bdm) + countAndClose(dsm) + countAndClose(dsm_os) + countAndClose(rm_ccm) + countAndClose(rm_bdm);
            if (NotUploaded_totalCount > 0) {

                tv_upload.setText(String.valueOf(NotUploaded_totalCount));

            } else {
                tv_upload.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace( );
        }
    }


    /**
     * Returns the row count and closes the cursor, so the cursor must not be read afterwards.
     */
    private int countAndClose(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Float share in percent, e.g. 3 of 4 gives 75.0; 0 of 0 gives NaN, which callers cast to 0.
     */
    private float givePercentage(int noOfDigit, int totalNoOfDigit) {
        return noOfDigit * 100.0F / totalNoOfDigit;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Clears local data off the main thread after the server reports the session invalid, behind
     * its own spinner; on result 1 it posts a Logout location row, explains that the session was
     * taken on another device and opens the login screen.
     */
    class Asych_Clear_data extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            return Clear_data( );
        }

        @Override
        protected void onPreExecute( ) {
            pDialog = new ProgressDialog(MainMenuActivity_II.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show( );
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog.isShowing( )) {
                pDialog.dismiss( );
            }
            // Any result other than 1 is the exception text from Clear_data and is shown as a
            // toast.
            String results = result.trim( );
            if (results.equalsIgnoreCase("1")) {
                GetAllLocNew( );
                Toast.makeText(getApplicationContext( ), "Your session has been taken  in another deivce.", Toast.LENGTH_SHORT).show( );


                Log.i("LoginActivity", "LoginActivity Completed_3");

                Intent intent = new Intent(MainMenuActivity_II.this, LoginActivity_II.class);
                startActivity(intent);
                finish( );
            } else
                Toast.makeText(getApplicationContext( ), results.toString( ), Toast.LENGTH_SHORT).show( );

        }

    }

    /**
     * Single-task PPM refresh: it empties the work order tables, then inserts six PPM arrays in
     * order, reporting stage numbers so onProgressUpdate can retitle the dialog; on success it
     * rebinds the menu list.
     */
    private class MyTaskold extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute( ) {
            showDialog("Updating");
            super.onPreExecute( );
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values: [current item, total items, stage 1..6]; the dialog is replaced at the start of each stage
            if (values[2] == 1 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO  1/6");
            }
            if (values[2] == 2 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Details 2/6");
            }
            if (values[2] == 3 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Sec Emp 3/6");
            }
            if (values[2] == 4 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Mat Details 4/6");
            }
            if (values[2] == 5 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Tools Details 5/6");
            }
            if (values[2] == 6 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Asset Details 6/6");
            }
            // Progress within the current stage, e.g. item 3 of 12 gives 25.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonData = params[0];
            String retMesg = "";

            // The tables are emptied before the reply is parsed, so a parse failure leaves them
            // empty or partly filled.
            myDbHelper.deleteppmtabledata_I( );
            myDbHelper.deleteppmdetailstabledata( );
            myDbHelper.commondelete("delete from ppmmaterial");
            myDbHelper.commondelete("delete from secondaryemps");
            myDbHelper.commondelete("delete from ppmtools");
            myDbHelper.commondelete("delete from smiasset");
            myDbHelper.delete_dsmlsos_tabledata_I( );
            myDbHelper.commondelete("delete from DSMCreationMeterdetail");
            myDbHelper.commondelete("delete from DSMOperationStatusDetail");

            myDbHelper.deletermccmtabledata_I( );
            myDbHelper.commondelete("delete from rmccmsecondaryemp");
            myDbHelper.commondelete("delete from rmccmcheckpointdetails");

            myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmsecondaryemp");
            myDbHelper.commondelete("delete from rmmaterialrequested");
            myDbHelper.commondelete("delete from rmmaterialrequest");

            myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
            myDbHelper.commondelete("delete from rmSupplementaryMaster");
            myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");

            myDbHelper.deletehdccmtabledata_I( );
            myDbHelper.commondelete("delete from hdccmsecondaryemp");
            myDbHelper.commondelete("delete from hdccmcheckpointdetails");

            myDbHelper.deletehdbdmtabledata_I( );
            myDbHelper.commondelete("delete from hdbdmcheckpointdetails");
            myDbHelper.commondelete("delete from hdbdmsecondaryemp");
            myDbHelper.commondelete("delete from hdmaterialrequested");
            myDbHelper.commondelete("delete from hdmaterialrequest");

            myDbHelper.commondelete("delete from hdccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmmaterialrequestedforviewinbdm");
            myDbHelper.commondelete("delete from hdccmtargettype");
            myDbHelper.commondelete("delete from hdSupplementaryMaster");

            myDbHelper.commondelete("delete from hdSupplimentaryCostNarrationList");
            myDbHelper.commondelete("delete from PictureCount");
            myDbHelper.commondelete("delete from incident");
            try {
                JSONObject jObj = new JSONObject(jsonData);
                JSONArray jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPM);
                JSONObject json_data;
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.InsertPPM(
                                json_data.getString(ServiceURL.JSONPPM_PPMID),
                                json_data.getString(ServiceURL.JSONPPM_WORKORDERNO),
                                json_data.getString(ServiceURL.JSONPPM_STATUS),
                                json_data.getString(ServiceURL.JSONPPM_NUMBER),
                                Decrypt(json_data.getString(ServiceURL.JSONPPM_STAFF)),
                                json_data.getString(ServiceURL.JSONPPM_BUILDING),
                                json_data.getString(ServiceURL.JSONPPM_STARTTIME),
                                json_data.getString(ServiceURL.JSONPPM_ENDTIME),
                                json_data.getString(ServiceURL.JSONPPM_TODAYDATE),
                                json_data.getString(ServiceURL.JSONPPM_ASSETID),
                                json_data.getString(ServiceURL.JSONPPM_LOCALITYID),
                                json_data.getString(ServiceURL.JSONPPM_FREQUENCY),
                                json_data.getString(ServiceURL.JSONPPM_REMARKS),
                                json_data.getString(ServiceURL.JSONPPM_CONTRACTID),
                                json_data.getString(ServiceURL.JSONPPM_CONTRACTNAME),
                                json_data.getString(ServiceURL.JSONPPM_LOCALITYNAME),
                                json_data.getString(ServiceURL.JSONPPM_UPDATION), "", "",
                                json_data.getString(ServiceURL.JSONPPM_SLATIME), "");
                        // Each stage reports item i + 1 of its own array, so the bar restarts from
                        // the first item of every stage.
                        publishProgress((i + 1), jArray.length( ), 1);
                    }
                }

                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMDET);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        // Single quotes are removed from the checkpoint text before insert, e.g.
                        // it's becomes its.
                        String s = json_data.getString(ServiceURL.JSONPPMDET_CHECKPOINTS).replaceAll("'", "");
                        myDbHelper.InsertPPMDetails(
                                json_data.getString(ServiceURL.JSONPPMDET_WORKORDERNO),
                                s,
                                json_data.getString(ServiceURL.JSONPPMDET_CHECKSTATUS),
                                json_data.getString(ServiceURL.JSONPPMDET_POINTNO),
                                json_data.getString(ServiceURL.JSONPPMDET_REMARKS),
                                json_data.getString(ServiceURL.JSONPPMDET_VALUE),
                                json_data.getString(ServiceURL.JSONPPMDET_PPMID),
                                json_data.getString(ServiceURL.JSONPPMDET_DETAILSID),
                                json_data.getString(ServiceURL.JSONPPMDET_DETAILSTATUS),
                                json_data.getString(ServiceURL.JSONPPMDET_SUPERVISORSTATUS),
                                json_data.getString(ServiceURL.JSONPPMDET_SUPERVISORREMARK),
                                json_data.getString(ServiceURL.JSONPPMDET_LOCALITYID),
                                json_data.getString(ServiceURL.JSONPPMDET_CHECKSTATUSID),
                                json_data.getString(ServiceURL.JSONPPMDET_ORDERKEY),
                                json_data.getString(ServiceURL.JSONPPMDET_UPDATION)
                        );
                        publishProgress((i + 1), jArray.length( ), 2);
                    }
                }
                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMSECEMP);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.secondaryemp(
                                json_data.getString(ServiceURL.JSONPPMSECEMP_STAFFID),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_SECSTAFFID),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_USERNAME),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_ID),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_ISPPM),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_LOCALITYID), "0"
                        );
                        publishProgress((i + 1), jArray.length( ), 3);
                    }
                }
                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMMATERIAL);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.InsertPPMMaterial(
                                json_data.getString(ServiceURL.JSONPPMMAT_CREATIONASSETID),
                                json_data.getString(ServiceURL.JSONPPMMAT_MATERIALID),
                                json_data.getString(ServiceURL.JSONPPMMAT_QTY));
                        publishProgress((i + 1), jArray.length( ), 4);
                    }
                }
                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMTOOLS);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.PPM_TOOLS(
                                json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSID),
                                json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSNAME),
                                json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSQTY),
                                json_data.getString(ServiceURL.JSONPPMTOOLS_PPMID));
                        publishProgress((i + 1), jArray.length( ), 5);
                    }
                }

                // Stage 6 stores the asset rows, with the RFID tag read optionally.
                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMASSET);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.InsertToAssets(
                                json_data.getString(ServiceURL.JSONPPMASSET_ASSEETID),
                                json_data.getString(ServiceURL.JSONPPMASSET_ASSEETTAGNO),
                                json_data.getString(ServiceURL.JSONPPMASSET_ASSEETNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_BARCODE),
                                json_data.getString(ServiceURL.JSONPPMASSET_ISBDM),
                                json_data.getString(ServiceURL.JSONPPMASSET_LATITUDE),
                                json_data.getString(ServiceURL.JSONPPMASSET_LONGITUDE),
                                json_data.getString(ServiceURL.JSONPPMASSET_CONTRACTID),
                                json_data.getString(ServiceURL.JSONPPMASSET_CONTRACTNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_LOCALITYID),
                                json_data.getString(ServiceURL.JSONPPMASSET_LOCALITYNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_BUILDINGID),
                                json_data.getString(ServiceURL.JSONPPMASSET_BUILDINGNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_FLOORID),
                                json_data.getString(ServiceURL.JSONPPMASSET_FLOORNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_SPOTID),
                                json_data.getString(ServiceURL.JSONPPMASSET_SPOTNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_DIVISIONID),
                                json_data.getString(ServiceURL.JSONPPMASSET_DIVISIONNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_DISCIPLINEID),
                                json_data.getString(ServiceURL.JSONPPMASSET_EquipmentRefNo),
                                json_data.getString(ServiceURL.JSONPPMASSET_DISCIPLINENAME)
                        , json_data.optString(ServiceURL.JSONPPMASSET_RFID_TAGID));
                        publishProgress((i + 1), jArray.length( ), 6);
                    }
                }

            } catch (JSONException e) {
                retMesg = "Error_" + e.getMessage( );
            }

            return retMesg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog( );
            // An Error_ prefix marks a parse failure; its text is shown instead of refreshing the
            // list.
            if (result.contains("Error_")) {
                displayMsg(result);
            } else {
                list = (ListView) findViewById(R.id.listMenu);
                list.setAdapter(doBindListView( ));
            }
        }
    }

    /**
     * Last parsing step of the download chain: clears the rmbdm tables and the rmccm history
     * tables, inserts the seven RMBDM arrays, then sends the download status update.
     */
    private class MyTask_rmbdm extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute( ) {
            setDialogMsg("Synchronizing Facility Auditing Execution WO(s) Detail");
            super.onPreExecute( );
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values are the running item and the total over all seven arrays.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonData = params[0];
            myDbHelper.deletermbdmtabledata_I( );
            myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmsecondaryemp");
            myDbHelper.commondelete("delete from rmmaterialrequested");
            myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
            return doParseJSON_tableInsertion(jsonData);
        }
       private String doParseJSON_tableInsertion(String response) {
           try {
               JSONObject rootObject = new JSONObject(response);
               // The progress total sums all seven arrays, e.g. 2 + 6 + 1 + 3 + 0 + 0 + 0 = 12; a
               // missing array throws here and the step ends with an Error_ result.
               int totalSize = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMDET).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMSECEMP).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMMAT).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMHISTORY).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMCHKHISTORY).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMMATHISTORY).length();

               int currentProgress = 0;
               //Insert RMBDM data
               JSONArray tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM);
               // The other six arrays are parsed inside this block, so a reply with no RMBDM rows
               // stores none of them, while the tables cleared above stay empty.
               if (tempJsonArray.length() > 0) {
                   JSONObject tempjsonObject;
                   for (int i = 0; i < tempJsonArray.length(); i++) {
                       tempjsonObject = tempJsonArray.getJSONObject(i);
                       // Insert RMBDM data to database
                       myDbHelper.InsertRMBDM(
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_CONTACTNUMBER),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_CARRIEDOUT),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_STARTTIME),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_ENDTIME),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_OBSERVATION),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_ASSETID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_STATUS),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_SGN),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_OCCUPANTMOBILENO),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_OCCUPANTEMAILID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTREMARK),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTSIGN),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_ISALERTED),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_ISINVOICED),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_TOTALINVOICEAMT),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_LATITUDE),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_SLATIME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_SLADateTime),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_PriorityID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_DIVISIONNAME));
                       // currentProgress runs across all arrays, so the bar climbs once from 1 to
                       // totalSize.
                       publishProgress(++currentProgress, totalSize);
                   }

                   //Insert RMBDMSECEMP data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMSECEMP);
                   if (tempJsonArray.length() > 0) {
                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMBDMSECEMP data to database
                           myDbHelper.rmbdmsecondaryemp(
                                   tempjsonObject.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                   tempjsonObject.getString(ServiceURL.JSONHDBDMSECEMP_ISBDM),
                                   "0");
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMBDM details data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMDET);
                   // Details are inserted after secondary staff, while the total lists the arrays
                   // in another order; the sum is the same either way.
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMBDM details data to database
                           myDbHelper.InsertRMBDMDetails(
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                   tempjsonObject.getString(ServiceURL.JSONRMCCMCHKPNTDET_CHECKPOINTNAME),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMBDMMAT data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMMAT);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMBDMMAT data to database
                           myDbHelper.InsertRMBDMMaterial(
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                   tempjsonObject.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                   tempjsonObject.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                   tempjsonObject.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMCCM History data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMHISTORY);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMCCM History data to database
                           myDbHelper.InsertToRMCCMHistory(
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_ASSETID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                   tempjsonObject.getString(ServiceURL.JSONHDBDM_HISTORY_EMPLOYEENAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCMHISTORY_OCCUPAEMAILID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_SIGN),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_UPDATION));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMCCM Checkpoint History data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMCHKHISTORY);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMCCM Checkpoint History data to database
                           myDbHelper.InsertToRMCCMCheckpointHistory(
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMHISTORYCHKPNTDET_CHECKPOINTID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORVALUE),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMCCM Material History data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMMATHISTORY);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMCCM Material History data to database
                           myDbHelper.InsertToRMCCMMatrialHistory(
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                   tempjsonObject.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                   tempjsonObject.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                   tempjsonObject.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }
               }

           } catch (JSONException e) {
               return "Error_" + e.getMessage();
           }
           return "";
       }

       @Override
       protected void onPostExecute(String out) {
           super.onPostExecute(out);
           // An error shows its text and closes the dialog, ending the chain before the status
           // update.
           if (out.contains("Error_")) {
               displayMsg(out);
               dismissDialog();
           } else {
               // refresh listview
               list = (ListView) findViewById(R.id.listMenu);
               // This first rebind shows the new counts while the status request is in flight.
               list.setAdapter(doBindListView());

               Get_HDCCM_RootCause();
               // The screen is reloaded by the download status request once it succeeds.
               // The download status update is only sent from the success path, after all inserts
               // have completed.
               doMakeVolleyJsonRequest_DownloadStatusUpdate();

               // refresh listview
               list = (ListView) findViewById(R.id.listMenu);
               // Rebinds again on this instance after the status request has been started.
               list.setAdapter(doBindListView());

               //Update last download time
               doUpdateLastDownloadTime();
               doGetLastDownloadTimeFromShared();

           }
       }
    }


    /**
     * Fourth parsing step: empties smiasset, inserts each asset from the asset array, and on
     * success starts the DSM request.
     */
    private class MyTask_woasset extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing Asset(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The values are joined with an empty string and parsed back to int, which leaves them
            // unchanged.
            float percentage = givePercentage(Integer.parseInt(values[0] + ""), Integer.parseInt(values[1] + ""));
            pDialog.setProgress((int) percentage);
        }

        @Override
        protected String doInBackground(String... params) {
            String param = params[0];


            myDbHelper.commondelete("delete from smiasset");
            return doParseJSON_tableInsertion(param);
        }

        private String doParseJSON_tableInsertion(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray assetArray = jsonObj.getJSONArray(ServiceURL.JSONHEADER_WOASSDYNDET);

                if (assetArray.length() > 0) {
                    for (int i = 0; i < assetArray.length(); i++) {
                        JSONObject JsonSubList = assetArray.getJSONObject(i);
                        // The RFID tag is read with optString, so a missing tag stores an empty
                        // string instead of failing the step; every other field must be present.
                        myDbHelper.InsertToAssets(JsonSubList.getString(ServiceURL.JSONPPMASSET_ASSEETID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_ASSEETTAGNO),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_ASSEETNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_BARCODE),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_ISBDM),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_LATITUDE),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_LONGITUDE),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_CONTRACTID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_CONTRACTNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_LOCALITYID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_LOCALITYNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_BUILDINGID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_BUILDINGNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_FLOORID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_FLOORNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_SPOTID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_SPOTNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_DIVISIONID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_DIVISIONNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_DISCIPLINEID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_EquipmentRefNo),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_DISCIPLINENAME), JsonSubList.optString(ServiceURL.JSONPPMASSET_RFID_TAGID));

                        // Progress is item i + 1 of the asset array alone.
                        publishProgress(i + 1, assetArray.length());
                    }
                }

            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                doMakeVolleyJsonRequest_DSM();
            }
        }
    }

    /**
     * Fifth parsing step: clears the DSM tables, inserts creation assets, meter details and
     * operation status rows, then starts the RMCCM request.
     */
    private class MyTask_DSMWorkorder extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing Inspection WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            float percentage = givePercentage(Integer.parseInt(values[0] + ""), Integer.parseInt(values[1] + ""));
            pDialog.setProgress((int) percentage);
        }

        @Override
        protected String doInBackground(String... params) {
            String param = params[0];

            myDbHelper.delete_dsmlsos_tabledata_I();

            myDbHelper.commondelete("delete from DSMCreationMeterdetail");
            myDbHelper.commondelete("delete from DSMOperationStatusDetail");

            return doParseJSON_tableInsertion(param);
        }

        private String doParseJSON_tableInsertion(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray peep_DSMCreationAsset = jsonObj.getJSONArray(ServiceURL.JSONHEADER_DSMCREATIONASSET);
                JSONArray peep_DSMMeterDetails = jsonObj.getJSONArray(ServiceURL.JSONHEADER_DSMMETERDETAILS);
                JSONArray peep_DSMOperationalStatusDetail = jsonObj.getJSONArray(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL);

                // All three arrays are read before any insert, so a missing key fails the step
                // before the tables are filled, though they were already emptied.
                int total_count = peep_DSMCreationAsset.length() + peep_DSMMeterDetails.length() + peep_DSMOperationalStatusDetail.length();

                int current_count = 0;

                // Unlike the other steps, each DSM array is inserted on its own, so meter and
                // status rows are stored even when no creation asset arrives.
                if (peep_DSMCreationAsset.length() > 0) {

                    for (int i = 0; i < peep_DSMCreationAsset.length(); i++) {
                        JSONObject JsonSubList = peep_DSMCreationAsset.getJSONObject(i);
                        // The two trailing arguments are stored as 0.0 for every downloaded asset.
                        myDbHelper.InsertDSMCreationAsset(
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMCREATIONASSETIDPK),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMWOID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMWONO),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DAILYSUBMITTALID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_BUILDINGNAME),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMCREATIONWONO),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_WOSTATUS),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_WODATE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_ALLOCATEDEMPLOYEEID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_ASSETID),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_ORDERNO),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_FREQUENCYNAME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_STARTTIME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_ENDTIME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_REMARKS),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMTYPEID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DIVISIONNAME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_LOCALITYID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_CONTRACTID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_LOCALITYNAME),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_CONTRACTNAME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_OFFLINE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_FREQUENCYID),
                                "0.0",
                                "0.0"
                        );

                        // current_count keeps rising across the three arrays, e.g. 4 assets then 2
                        // meter rows report 1 to 4, then 5 and 6.
                        current_count++;
                        publishProgress(current_count, total_count);
                    }
                }

                if (peep_DSMMeterDetails.length() > 0) {

                    for (int i = 0; i < peep_DSMMeterDetails.length(); i++) {
                        JSONObject JsonSubList = peep_DSMMeterDetails.getJSONObject(i);
                        myDbHelper.InsertDSMeterDetail(
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERREADINGID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_DSMCREATIONID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID1),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID2),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID3),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID4),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID5),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_RANGEFROM),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_RANGETO),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_DEFAULTVALUE),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_REMARKS),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_VALUE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_VALUESTRING),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_MANDATORY),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_MeterFormatDetailIDPK)
                        );

                        current_count++;
                        publishProgress(current_count, total_count);
                    }
                }

                if (peep_DSMOperationalStatusDetail.length() > 0) {

                    for (int i = 0; i < peep_DSMOperationalStatusDetail.length(); i++) {
                        JSONObject JsonSubList = peep_DSMOperationalStatusDetail.getJSONObject(i);
                        myDbHelper.Insert_DSMOS(JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGSTATUSDETAILID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_DSMCREATIONID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGCHECKSTATUSID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_OPERATIONSTATUS),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_REMARKS),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_VALUE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_ENDVALUE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_ACTIONTAKEN)
                                );

                        current_count++;
                        publishProgress(current_count, total_count);
                    }
                }

            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                doMakeVolleyJsonRequest_RMCCM();
            }
        }
    }

    /**
     * Sixth parsing step: clears the rmccm tables, inserts work orders, secondary staff and
     * checkpoints, then starts the RMBDM request.
     */
    private class MyTask_rmccm extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing Facility Auditing Analysis WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            float percentage = givePercentage(Integer.parseInt(values[0] + ""), Integer.parseInt(values[1] + ""));
            pDialog.setProgress((int) percentage);
        }

        @Override
        protected String doInBackground(String... params) {
            String param = params[0];

            myDbHelper.deletermccmtabledata_I();

            myDbHelper.commondelete("delete from rmccmsecondaryemp");
            myDbHelper.commondelete("delete from rmccmcheckpointdetails");
            myDbHelper.commondelete("delete from rmmaterialrequest");
            myDbHelper.commondelete("delete from rmSupplementaryMaster");
            myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");

            return doParseJSON_tableInsertion(param);
        }


        private String doParseJSON_tableInsertion(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray peep_ccm = jsonObj.getJSONArray(ServiceURL.JSONHEADER_RMCCM);
                JSONArray peep_ccm_secondary = jsonObj.getJSONArray(ServiceURL.JSONHEADER_RMCCMSECONDARYEMP);
                JSONArray peep_ccm_checkpoint_list = jsonObj.getJSONArray(ServiceURL.JSONHEADER_RMCCMCHKPNT);

                // The progress total covers the three arrays: work orders, secondary staff and
                // checkpoints.
                int total_count = peep_ccm.length() + peep_ccm_secondary.length() + peep_ccm_checkpoint_list.length();
                int current_count = 0;

                // Secondary staff and checkpoints are only stored when work orders were received
                if (peep_ccm.length() > 0) {

                    for (int i = 0; i < peep_ccm.length(); i++) {
                        JSONObject JsonSubList = peep_ccm.getJSONObject(i);

                        // Latitude and longitude are stored as 0.0 for downloaded rmccm rows.
                        myDbHelper.Insert_RMCCM(JsonSubList.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ASSETID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_STATUS),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_SIGN),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_UPDATION),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                "0.0","0.0",
                                JsonSubList.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_PriorityID)
                        );

                        current_count++;
                        publishProgress(current_count, total_count);
                    }

                    if (peep_ccm_secondary.length() > 0) {

                        for (int i = 0; i < peep_ccm_secondary.length(); i++) {
                            JSONObject JsonSubList = peep_ccm_secondary.getJSONObject(i);

                            myDbHelper.rmccmsecondaryemp(JsonSubList.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    JsonSubList.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    JsonSubList.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    JsonSubList.getString(ServiceURL.JSONHDCCMSECEMP_ISCCM),"0"
                            );

                            current_count++;
                            publishProgress(current_count, total_count);
                        }
                    }

                    if (peep_ccm_checkpoint_list.length() > 0) {

                        for (int i = 0; i < peep_ccm_checkpoint_list.length(); i++) {
                            JSONObject JsonSubList = peep_ccm_checkpoint_list.getJSONObject(i);

                            myDbHelper.InsertRMCCMDetails(JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),

                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),

                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );
                            current_count++;
                            publishProgress(current_count, total_count);
                        }
                    }
                }

            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // Only a clean result continues the chain to RMBDM.
                doMakeVolleyJsonRequest_RMBDM();
            }
        }
    }


    /**
     * Third parsing step: clears the hdbdm tables and the hdccm history tables, inserts the seven
     * HDBDM arrays, then starts the asset request.
     */
    private class MyTask_hdbdm extends AsyncTask<String,Integer,String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing BDM WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... strings) {
            String jsonresponse = strings[0];
            myDbHelper.deletehdbdmtabledata_I();
            myDbHelper.commondelete("delete from hdbdmcheckpointdetails");
            myDbHelper.commondelete("delete from hdbdmsecondaryemp");
            myDbHelper.commondelete("delete from hdmaterialrequested");
            myDbHelper.commondelete("delete from hdccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmmaterialrequestedforviewinbdm");

            return doParseJSON_tableInsertion(jsonresponse);
        }

        private String doParseJSON_tableInsertion(String jsonresponse){

            try {
                JSONObject json= new JSONObject(jsonresponse);

                // Total over all seven arrays, used as the bar maximum.
                int jsonarraylength = json.getJSONArray(ServiceURL.JSONHEADER_HDBDM).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDMDET).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDMSECEMP).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDMMAT).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMHISTORY).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMCHKHISTORY).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMMATHISTORY).length();

                JSONArray jsonArray=json.getJSONArray(ServiceURL.JSONHEADER_HDBDM);
                if (jsonArray.length() > 0) {
                    // Loop counters stay in scope so that progress keeps counting across all arrays
                    int i =0;
                    // After this loop i equals the array length, so the next loops add their own
                    // index to it, e.g. 3 work orders then 2 staff rows report 4 and 5.
                    for(i = 0; i < jsonArray.length(); i++)  {
                        JSONObject object=jsonArray.getJSONObject(i);

                        myDbHelper.InsertHDBDM(object.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                object.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                object.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                object.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                object.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                object.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                object.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                object.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                object.getString(ServiceURL.JSONHDBDM_CONTACTNUMBER),
                                object.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                object.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                object.getString(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN),
                                object.getString(ServiceURL.JSONHDBDM_CARRIEDOUT),
                                object.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                object.getString(ServiceURL.JSONHDBDM_ENDTIME),
                                object.getString(ServiceURL.JSONHDBDM_OBSERVATION),
                                object.getString(ServiceURL.JSONHDCCM_ASSETID),
                                object.getString(ServiceURL.JSONHDCCM_STATUS),
                                object.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                object.getString(ServiceURL.JSONHDBDM_SGN),
                                object.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                object.getString(ServiceURL.JSONHDBDM_OCCUPANTMOBILENO),
                                object.getString(ServiceURL.JSONHDBDM_OCCUPANTEMAILID),
                                object.getString(ServiceURL.JSONHDCCM_OCCUPANTREMARK),
                                object.getString(ServiceURL.JSONHDCCM_OCCUPANTSIGN),
                                object.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                object.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                object.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                object.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                object.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                object.getString(ServiceURL.JSONHDBDM_ISINVOICED),
                                object.getString(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT),
                                object.getString(ServiceURL.JSONHDCCM_TOTALINVOICEAMT),
                                object.getString(ServiceURL.JSONHDCCM_LATITUDE),
                                object.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                                object.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                object.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                object.getString(ServiceURL.JSONHDBDM_SLATIME),
                                object.getString(ServiceURL.JSONHDBDM_SLADateTime),
                                object.getString(ServiceURL.JSONHDCCM_FloorName),
                                object.getString(ServiceURL.JSONHDCCM_PriorityID),
                                object.getString(ServiceURL.JSONHDBDM_OCCUPANTRATING));

                        publishProgress(i+1,jsonarraylength);
                    }

                    JSONArray jsonArraysecondaryemp=json.getJSONArray(ServiceURL.JSONHEADER_HDBDMSECEMP);
                    int j =0;
                    if (jsonArraysecondaryemp.length() > 0) {

                        for(j = 0; j < jsonArraysecondaryemp.length(); j++)  {
                            JSONObject c=jsonArraysecondaryemp.getJSONObject(j);

                            myDbHelper.hdbdmsecondaryemp(c.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    c.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    c.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    c.getString(ServiceURL.JSONHDBDMSECEMP_ISBDM),
                                    "0");
                            publishProgress((i+j+1),jsonarraylength);
                        }
                    }

                    JSONArray jsonArraychkpt=json.getJSONArray(ServiceURL.JSONHEADER_HDBDMDET);
                    int k =0;
                    if (jsonArraychkpt.length() > 0) {
                        for(k = 0; k < jsonArraychkpt.length(); k++)  {
                            JSONObject c=jsonArraychkpt.getJSONObject(k);
                            myDbHelper.InsertHDBDMDetails(c.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION));
                            // The checkpoint loop adds j, the final staff count, so in that
                            // example checkpoints continue from 6.
                            publishProgress((i+j+k+1),jsonarraylength);
                        }
                    }

                    JSONArray jsonArraymat=json.getJSONArray(ServiceURL.JSONHEADER_HDBDMMAT);
                    int l =0;
                    if (jsonArraymat.length() > 0) {
                        for(l = 0; l < jsonArraymat.length(); l++)  {
                            JSONObject c=jsonArraymat.getJSONObject(l);
                            myDbHelper.InsertHDBDMMaterial(c.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    c.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                    c.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                    c.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY)
                            );
                            publishProgress((i+j+k+l+1),jsonarraylength);
                        }
                    }

                    JSONArray jsonArrayccmhistory=json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMHISTORY);
                    int m=0;
                    if (jsonArrayccmhistory.length() > 0) {
                        for(m = 0; m < jsonArrayccmhistory.length(); m++)  {
                            JSONObject c=jsonArrayccmhistory.getJSONObject(m);
                            myDbHelper.InsertToHDCCMHistory(c.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    c.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                    c.getString(ServiceURL.JSONHDCCM_ASSETID),
                                    c.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                    c.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                    c.getString(ServiceURL.JSONHDBDM_HISTORY_EMPLOYEENAME),
                                    c.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                    c.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                    c.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                    c.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                    c.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                    c.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                    c.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                    c.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                    c.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                    c.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                    c.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                    c.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                    c.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                    c.getString(ServiceURL.JSONHDCCMHISTORY_OCCUPAEMAILID),
                                    c.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                    c.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                    c.getString(ServiceURL.JSONHDCCM_SIGN),
                                    c.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                    c.getString(ServiceURL.JSONHDCCM_UPDATION)
                            );
                            publishProgress((i+j+k+l+m+1),jsonarraylength);

                        }

                    }

                    JSONArray jsonArrayhistorychkpt=json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMCHKHISTORY);
                    int n=0;
                    if (jsonArrayhistorychkpt.length() > 0) {
                        for(n = 0; n < jsonArrayhistorychkpt.length(); n++)  {
                            JSONObject c=jsonArrayhistorychkpt.getJSONObject(n);
                            myDbHelper.InsertToHDCCMCheckpointHistory(c.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    c.getString(ServiceURL.JSONCCMHISTORYCHKPNTDET_CHECKPOINTID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORVALUE),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );
                            publishProgress((i+j+k+l+m+n+1),jsonarraylength);

                        }

                    }

                    JSONArray jsonArrayhistorymat=json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMMATHISTORY);
                    if (jsonArrayhistorymat.length() > 0) {
                        // y is scoped to this block, the last loop, which needs no carry-over.
                        int y=0;
                        for(y = 0; y < jsonArrayhistorymat.length(); y++)  {
                            JSONObject c=jsonArrayhistorymat.getJSONObject(y);
                            myDbHelper.InsertToHDCCMMatrialHistory(c.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    c.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                    c.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                    c.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY)
                            );
                            publishProgress((i+j+k+l+m+n+y+1),jsonarraylength);
                        }
                    }
                }
            } catch (JSONException e) {
                return "Error_"+e.getMessage();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s.contains("Error_")){
                displayMsg(s);
                dismissDialog();
            }else {
                // Only a clean result continues the chain to the asset request.
                doMakeVolleyJsonRequest_WoAsset();
            }
        }
    }

    /**
     * Second parsing step: clears the hdccm tables, inserts work orders, secondary staff and
     * checkpoints, then starts the HDBDM request.
     */
    private class MyTask_hdccm extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing Help Desk WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {

            String str = params[0];

            myDbHelper.deletehdccmtabledata_I();

            myDbHelper.commondelete("delete from hdccmsecondaryemp");
            myDbHelper.commondelete("delete from hdccmcheckpointdetails");
            myDbHelper.commondelete("delete from hdccmtargettype");
            myDbHelper.commondelete("delete from hdmaterialrequest");
            myDbHelper.commondelete("delete from hdSupplementaryMaster");
            myDbHelper.commondelete("delete from hdSupplimentaryCostNarrationList");

            String strResult = doParseJSON_tableInsertion(str);

            return strResult;

        }

        private String doParseJSON_tableInsertion(String strJson) {

            String Python_FreshTask = "";

            try {

                JSONObject jsnobject = new JSONObject(strJson);

                // The progress total covers the three inserted arrays.
                int count = jsnobject.getJSONArray(ServiceURL.JSONHEADER_HDCCM).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_HDCCMSECONDARYEMP).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_CCMCHKPNT).length()
                        ;

                //WORKORDER DETAILS TABLE
                JSONArray jsonArray = jsnobject.getJSONArray(ServiceURL.JSONHEADER_HDCCM);
                // k is the 1-based running item number shared by the three loops; it rises after
                // each work order and in the update clause of the two later loops.
                int k = 1;
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);

                        //INSERT

                        Python_FreshTask = json_data.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE);

                        // Single quotes are removed from the complaint nature before insert, e.g.
                        // can't becomes cant.
                        String str = Python_FreshTask.replaceAll("\'", "");


                        myDbHelper.Insert_HDCCM(json_data.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                json_data.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                json_data.getString(ServiceURL.JSONHDCCM_ASSETID),
                                str,
                                json_data.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                json_data.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                json_data.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                json_data.getString(ServiceURL.JSONHDCCM_STATUS),
                                json_data.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                json_data.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                json_data.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                json_data.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                json_data.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                json_data.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                json_data.getString(ServiceURL.JSONHDCCM_SIGN),
                                json_data.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                json_data.getString(ServiceURL.JSONHDCCM_UPDATION),
                                json_data.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                json_data.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                json_data.getString(ServiceURL.JSONHDCCM_LATITUDE),
                                json_data.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                                json_data.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                json_data.getString(ServiceURL.JSONHDCCM_OCCUPANTEMAILID),
                                json_data.getString(ServiceURL.JSONHDCCM_SLATIME),
                                json_data.getString(ServiceURL.JSONHDCCM_SLADateTime),
                                json_data.getString(ServiceURL.JSONHDCCM_FloorName),
                                json_data.getString(ServiceURL.JSONHDCCM_PriorityID),
                                json_data.getString(ServiceURL.JSONHDCCM_CategoryName),
                                json_data.getString(ServiceURL.JSONHDCCM_ATTENDBY),
                                json_data.getString(ServiceURL.JSONHDCCM_CONTAINBY),
                                json_data.getString(ServiceURL.JSONHDCCM_FIXBY),
                                json_data.getString(ServiceURL.JSONHDCCM_PREFERREDTIME),
                                json_data.getString(ServiceURL.JSONHDCCM_OCCRATING)
                        );

                        publishProgress(k, count);
                        k = k + 1;
                    }
                    JSONArray jsonArray2 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_HDCCMSECONDARYEMP);
                    if (jsonArray2.length() > 0) {


                        for (int i = 0; i < jsonArray2.length(); i++, k++) {
                            JSONObject json_data = jsonArray2.getJSONObject(i);
                            myDbHelper.hdccmsecondaryemp(
                                    json_data.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    json_data.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    json_data.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    json_data.getString(ServiceURL.JSONHDCCMSECEMP_ISCCM),
                                    "0"
                            );

                            publishProgress(k, count);
                        }


                    }
                    JSONArray jsonArray3 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_CCMCHKPNT);
                    if (jsonArray3.length() > 0) {
                        for (int i = 0; i < jsonArray3.length(); i++, k++) {
                            JSONObject json_data = jsonArray3.getJSONObject(i);

                            myDbHelper.InserthdCCMDetails(
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );

                            publishProgress(k, count);
                        }
                    }


                    // Python_FreshTask held the last complaint nature; setting it to empty marks
                    // success for onPostExecute.
                    Python_FreshTask = "";

                }

            } catch (JSONException e) {
                Python_FreshTask = "Error_" + e.getMessage();
            }

            // Returns an empty string on success, including when no work order arrived, or Error_
            // with the JSON message.
            return Python_FreshTask;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                doMakeVolleyJsonRequest_HDBDM();
            }
        }
    }


    /**
     * First parsing step of the download chain: clears the PPM tables together with several rm,
     * picture, incident and workorder tables, inserts the PPM arrays, then starts the HDCCM
     * request.
     */
    private class MyTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing PM WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {

            String str = params[0];

            // REMOVE EXISTING DATA FROM TABLE
            myDbHelper.deleteppmtabledata_I();
            myDbHelper.deleteppmdetailstabledata();

            myDbHelper.commondelete("delete from ppmmaterial");
            myDbHelper.commondelete("delete from secondaryemps");
            myDbHelper.commondelete("delete from ppmtools");
            myDbHelper.commondelete("delete from rmccmsecondaryemp");
            myDbHelper.commondelete("delete from rmccmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmsecondaryemp");
            myDbHelper.commondelete("delete from rmmaterialrequested");
            myDbHelper.commondelete("delete from rmmaterialrequest");
            myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
            myDbHelper.commondelete("delete from rmSupplementaryMaster");
            myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");
            // PictureCount, ppmtechsign, incident, WorkorderStat and WorkorderNavigate are emptied
            // by every download, not only by logout.
            myDbHelper.commondelete("delete from PictureCount");
            myDbHelper.commondelete("delete from ppmtechsign");
            myDbHelper.commondelete("delete from incident");
            myDbHelper.commondelete("delete from WorkorderStat");
            myDbHelper.commondelete("delete from WorkorderNavigate");

            String strResult = doParseJSON_tableInsertion(str);
            return strResult;
        }

        private String doParseJSON_tableInsertion(String strJson) {
            String Python_FreshTask = "";
            try {
                JSONObject jsnobject = new JSONObject(strJson);
                // Total over the five arrays this step inserts; this step reads no asset array,
                // since assets come in the fourth step.
                int count = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPM).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMDET).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMSECEMP).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMMATERIAL).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMTOOLS).length()
                        ;
                int k = 1;

                JSONArray jsonArray = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPM);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++, k++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // Staff is passed through Decrypt before it is stored; the three fixed
                        // empty strings fill the same slots as in MyTaskold.
                        myDbHelper.InsertPPM(json_data.getString(ServiceURL.JSONPPM_PPMID), json_data.getString(ServiceURL.JSONPPM_WORKORDERNO), json_data.getString(ServiceURL.JSONPPM_STATUS), json_data.getString(ServiceURL.JSONPPM_NUMBER),
                                Decrypt(json_data.getString(ServiceURL.JSONPPM_STAFF)), json_data.getString(ServiceURL.JSONPPM_BUILDING),
                                json_data.getString(ServiceURL.JSONPPM_STARTTIME),
                                json_data.getString(ServiceURL.JSONPPM_ENDTIME),
                                json_data.getString(ServiceURL.JSONPPM_TODAYDATE),
                                json_data.getString(ServiceURL.JSONPPM_ASSETID),
                                json_data.getString(ServiceURL.JSONPPM_LOCALITYID),
                                json_data.getString(ServiceURL.JSONPPM_FREQUENCY),
                                json_data.getString(ServiceURL.JSONPPM_REMARKS),
                                json_data.getString(ServiceURL.JSONPPM_CONTRACTID),
                                json_data.getString(ServiceURL.JSONPPM_CONTRACTNAME),
                                json_data.getString(ServiceURL.JSONPPM_LOCALITYNAME),

                                json_data.getString(ServiceURL.JSONPPM_UPDATION),
                                "",
                                "",

                                json_data.getString(ServiceURL.JSONPPM_SLATIME),
                                ""
                        );
                        publishProgress(k, count);
                    }
                    JSONArray jsonArray2 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMDET);
                    if (jsonArray2.length() > 0) {
                        for (int i = 0; i < jsonArray2.length(); i++, k++) {
                            JSONObject json_data = jsonArray2.getJSONObject(i);

                            String str = json_data.getString(ServiceURL.JSONPPMDET_CHECKPOINTS);

                            // Single quotes are removed from the checkpoint text before insert.
                            Python_FreshTask = str.replaceAll("\'", "");

                            myDbHelper.InsertPPMDetails(json_data.getString(ServiceURL.JSONPPMDET_WORKORDERNO), Python_FreshTask, json_data.getString(ServiceURL.JSONPPMDET_CHECKSTATUS),
                                    json_data.getString(ServiceURL.JSONPPMDET_POINTNO), json_data.getString(ServiceURL.JSONPPMDET_REMARKS),
                                    json_data.getString(ServiceURL.JSONPPMDET_VALUE), json_data.getString(ServiceURL.JSONPPMDET_PPMID),
                                    json_data.getString(ServiceURL.JSONPPMDET_DETAILSID),
                                    json_data.getString(ServiceURL.JSONPPMDET_DETAILSTATUS),
                                    json_data.getString(ServiceURL.JSONPPMDET_SUPERVISORSTATUS),
                                    json_data.getString(ServiceURL.JSONPPMDET_SUPERVISORREMARK),
                                    json_data.getString(ServiceURL.JSONPPMDET_LOCALITYID),
                                    json_data.getString(ServiceURL.JSONPPMDET_CHECKSTATUSID),
                                    json_data.getString(ServiceURL.JSONPPMDET_ORDERKEY),
                                    json_data.getString(ServiceURL.JSONPPMDET_UPDATION)
                            );

                            publishProgress(k, count);
                        }
                    }

                    //SECONDARY EMP
                    JSONArray jsonArray3 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMSECEMP);
                    if (jsonArray3.length() > 0) {
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            JSONObject json_data = jsonArray3.getJSONObject(i);
                            myDbHelper.secondaryemp(json_data.getString(ServiceURL.JSONPPMSECEMP_STAFFID), json_data.getString(ServiceURL.JSONPPMSECEMP_SECSTAFFID), json_data.getString(ServiceURL.JSONPPMSECEMP_USERNAME),
                                    json_data.getString(ServiceURL.JSONPPMSECEMP_ID), json_data.getString(ServiceURL.JSONPPMSECEMP_ISPPM), json_data.getString(ServiceURL.JSONPPMSECEMP_LOCALITYID),"0"
                            );

                            // This loop advances k in its body, after publishing, so the running
                            // number continues the same way as in the other loops.
                            publishProgress(k, count);
                            k = k + 1;
                        }
                    }

                    //PPM MATERIAL
                    JSONArray jsonArray4 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMMATERIAL);

                    if (jsonArray4.length() > 0) {
                        for (int i = 0; i < jsonArray4.length(); i++, k++) {
                            JSONObject json_data = jsonArray4.getJSONObject(i);

                            myDbHelper.InsertPPMMaterial(

                                    json_data.getString(ServiceURL.JSONPPMMAT_CREATIONASSETID), json_data.getString(ServiceURL.JSONPPMMAT_MATERIALID),
                                    json_data.getString(ServiceURL.JSONPPMMAT_QTY)

                            );

                            publishProgress(k, count);
                        }
                    }

                    //PPM TOOLS
                    JSONArray jsonArray7 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMTOOLS);

                    if (jsonArray7.length() > 0) {
                        for (int i = 0; i < jsonArray7.length(); i++, k++) {
                            JSONObject json_data = jsonArray7.getJSONObject(i);

                            myDbHelper.PPM_TOOLS(json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSID), json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSNAME),
                                    json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSQTY), json_data.getString(ServiceURL.JSONPPMTOOLS_PPMID));

                            publishProgress(k, count);
                        }
                    }
                    Python_FreshTask = "";

                }
            } catch (JSONException e) {
                Python_FreshTask = "Error_" + e.getMessage();
            }
            return Python_FreshTask;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // Only a clean result continues the chain to HDCCM.
                doMakeVolleyJsonRequest_HDCCM();
            }
        }
    }

    /**
     * Refreshes the master lists: staff, material, check status tables, meter registry, discipline
     * remarks, incident types and inspection statuses, reporting a stage number so the dialog is
     * retitled for each list.
     */
    private class MyTaskNew extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDialog("Updating ");
            super.onPreExecute();
        }

        // values: [0] current item (1-based), [1] total items, [2] section being synchronized
        @Override
        protected void onProgressUpdate(Integer... values) {
            if (values[2] == 1 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Staff..");
            }
            if (values[2] == 2 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Material..");
            }
            if (values[2] == 3 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing PM CheckPoint Status..");
            }
            if (values[2] == 4 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing HD CheckPoint Status..");
            }
            if (values[2] == 5 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Facility Auditing CheckPoint Status..");
            }
            if (values[2] == 6 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Inspection Meter..");
            }
            if (values[2] == 7 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Discipline Remarks..");
            }
            if (values[2] == 8 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Incident Type..");
            }
            if (values[2] == 9 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Inspection Status..");
            }

            // The bar shows the share within the current list, e.g. item 5 of 20 gives 25.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));

        }

        @Override
        protected String doInBackground(String... strings) {
            String loginjson = strings[0];
            String result = "";

            // All nine tables are emptied only once each of the nine lists is found in the reply,
            // so a reply that lacks one leaves the stored tables as they were.
            try {
                Downloadxml_II.checkMasterLists(loginjson);
            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }
            // Runs before the deletes below.
            myDbHelper.insertlocalityid();
            myDbHelper.commondelete("delete from material");
            myDbHelper.commondelete("delete from login");
            myDbHelper.commondelete("delete from status");
            myDbHelper.commondelete("delete from rmstatus");
            myDbHelper.commondelete("delete from hdstatus");
            myDbHelper.commondelete("delete from DSMMeterRegistry");
            myDbHelper.commondelete("delete from DisciplineRemarks");
            myDbHelper.commondelete("delete from IncidentType");
            try {
                JSONObject jObj = new JSONObject(loginjson);
                JSONArray jsonArray = jObj.getJSONArray("Staff");
                int JsonArrlength = jsonArray.length();
                if (JsonArrlength > 0) {
                    for (int i = 0; i < JsonArrlength; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        myDbHelper.InsertStaff(jsonObject.getString("UserID"),
                                (jsonObject.getString("IsPrimary")).equalsIgnoreCase("1") ? Decrypt(jsonObject.getString("UserName")) :
                                        jsonObject.getString("UserName"),
                                (jsonObject.getString("IsPrimary")).equalsIgnoreCase("1") ? Decrypt(jsonObject.getString("Password")) :
                                        jsonObject.getString("Password"),
                                jsonObject.getString("IsSupervisor"),
                                jsonObject.getString("IsPrimary"), jsonObject.getString("ContractID"), jsonObject.getString("LocalityID"));
                        publishProgress(i + 1, jsonArray.length(), 1);
                    }
                }
                // For material
                JSONArray MaterialArray = jObj.getJSONArray("Material");
                int MarArrlength = MaterialArray.length();
                if (MarArrlength > 0) {
                    for (int mar = 0; mar < MarArrlength; mar++) {
                        JSONObject jsonObject = MaterialArray.getJSONObject(mar);
                        // Single quotes are dropped from material names before insert.
                        String materialName = jsonObject.getString("MaterialName").replaceAll("'", "");
                        myDbHelper.InsertMaterial(jsonObject.getString("MaterialID"), jsonObject.getString("MaterialCode"), materialName, jsonObject.getString("IsBOQ"), jsonObject.getString("Stock"));
                        publishProgress(mar + 1, MaterialArray.length(), 2);
                    }
                }
                JSONArray InsStatArray = jObj.getJSONArray("Status");
                int InsStatArrlength = InsStatArray.length();
                if (InsStatArrlength > 0) {
                    for (int ist = 0; ist < InsStatArrlength; ist++) {
                        JSONObject jsonObject = InsStatArray.getJSONObject(ist);

                        myDbHelper.Insert_status(jsonObject.getString("CheckStatusID"), jsonObject.getString("CheckStatusName"), jsonObject.getString("IsRunningStat"));
                        publishProgress(ist + 1, InsStatArray.length(), 3);
                    }
                }
                // for hdStatus
                JSONArray HdStatusArray = jObj.getJSONArray("HDStatus");
                int HdStatusArrlength = HdStatusArray.length();
                if (HdStatusArrlength > 0) {
                    for (int hdst = 0; hdst < HdStatusArrlength; hdst++) {
                        JSONObject jsonObject = HdStatusArray.getJSONObject(hdst);
                        myDbHelper.Insert_hdstatus(jsonObject.getString("CheckStatusID"), jsonObject.getString("CheckStatusName"), jsonObject.getString("IsRunningStat"));
                        publishProgress(hdst + 1, HdStatusArray.length(), 4);
                    }
                }
                // for rmstatus FacilityManagement Audit Status
                JSONArray RmCheckStatus = jObj.getJSONArray("RMStatus");
                int RmCheckStatusarrLen = RmCheckStatus.length();
                if (RmCheckStatusarrLen > 0) {
                    for (int rms = 0; rms < RmCheckStatusarrLen; rms++) {
                        JSONObject jsonObject = RmCheckStatus.getJSONObject(rms);
                        myDbHelper.Insert_rmstatus(jsonObject.getString("CheckStatusID"), jsonObject.getString("CheckStatusName"), jsonObject.getString("IsRunningStat"));
                        publishProgress(rms + 1, RmCheckStatus.length(), 5);
                    }
                }
                // for MeterFormatIDPK, MeterFormatCode and MeterFormatName
                JSONArray MetterFormatCode = jObj.getJSONArray("DSMMeterReg");
                int MCodeArrLen = MetterFormatCode.length();
                if (MCodeArrLen > 0) {
                    for (int mfc = 0; mfc < MCodeArrLen; mfc++) {
                        JSONObject jsonObject = MetterFormatCode.getJSONObject(mfc);
                        myDbHelper.InsertDSMeterRegistry(jsonObject.getString("MeterFormatIDPK"), jsonObject.getString("MeterFormatCode"), jsonObject.getString("MeterFormatName"));
                        publishProgress(mfc + 1, MetterFormatCode.length(), 6);
                    }
                }
                // for Discipline Remarks
                JSONArray DisciplineRemarks = jObj.getJSONArray("DisciplineRemarks");
                int drArrLen = DisciplineRemarks.length();
                if (drArrLen > 0) {
                    for (int dr = 0; dr < drArrLen; dr++) {
                        JSONObject jsonObject = DisciplineRemarks.getJSONObject(dr);
                        myDbHelper.InsertDisciplineRemarks(jsonObject.getString("DisciplineName"),
                                jsonObject.getString("Remarks"));
                        publishProgress(dr + 1, DisciplineRemarks.length(), 7);
                    }
                }
                // for IncidentType
                JSONArray IncidentType = jObj.getJSONArray("IncidentType");
                int itArrLen = IncidentType.length();
                if (itArrLen > 0) {
                    for (int i = 0; i < itArrLen; i++) {
                        JSONObject jsonObject = IncidentType.getJSONObject(i);
                        myDbHelper.Insert_IncidentType(jsonObject.getString("IncidentTypeID"),
                                jsonObject.getString("IncidentTypeName"));
                        publishProgress(i + 1, IncidentType.length(), 8);
                    }
                }
                // for Inspection status
                JSONArray DSMStatusarray = jObj.getJSONArray("DSMStatus");
                int DSMStatusarrayLen = DSMStatusarray.length();
                if (DSMStatusarrayLen > 0) {
                    for (int ds = 0; ds < DSMStatusarrayLen; ds++) {
                        JSONObject jsonObject = DSMStatusarray.getJSONObject(ds);
                        // Inspection statuses go through Insert_status like the Status list, with
                        // the third value fixed at 0.
                        myDbHelper.Insert_status(jsonObject.getString("CheckStatusID"),
                                jsonObject.getString("CheckStatusName"), "0");
                        publishProgress(ds + 1, DSMStatusarray.length(), 9);
                    }
                }
            } catch (JSONException e) {
                result = "Error_" + e.getMessage();
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result.contains("Error_")) {
                displayMsg(result);
            } else {
                // Success only toasts; the menu counts are not rebound here.
                displayMsg("Downloaded Completed ..");
            }
        }
    }

    /**
     * Sends the token registration on a worker thread behind a spinner and maps the reply: OK
     * toasts Registered, NOT OK reports the token missing, Weak Key starts a new token generation
     * and FAILURE asks to retry; an empty reply shows nothing.
     */
    private class Notification_Registration extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;
        String token;
        String userid;
        String username;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(MainMenuActivity_II.this);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("Please Wait... User Registration for Notification in Process ");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("OK")) {
                Toast.makeText(MainMenuActivity_II.this, "Registered", Toast.LENGTH_LONG).show();


            } else if (result.equalsIgnoreCase("NOT OK")) {
                Toast.makeText(MainMenuActivity_II.this, "Contact Admin!! Token Not Found", Toast.LENGTH_LONG).show();

            } else if (result.equalsIgnoreCase("Weak Key")) {
                Toast.makeText(MainMenuActivity_II.this, " Token Expired", Toast.LENGTH_LONG).show();
                // A weak key leads straight into generating a new token, whose broadcast then
                // triggers another registration.
                do_new_Token_Generation();
            } else if (result.equalsIgnoreCase("FAILURE")) {
                Toast.makeText(MainMenuActivity_II.this, "Plz Retry", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            token = params[0];
            userid = params[1];
            username = params[2];

            return sendRegistrationToServer(token, userid, user);

        }
    }

    /**
     * Tells the token server about the logout on a worker thread. OK goes on to the server session
     * logout, NOT OK logs out locally with do_logout, and FAILURE asks to retry.
     */
    private class doLogout_in_Background extends AsyncTask<String, Void, String> {
        String token;
        ProgressDialog nProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            nProgressDialog = new ProgressDialog(MainMenuActivity_II.this);
            nProgressDialog.setMax(100);
            nProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            nProgressDialog.setMessage("Please Wait... ");
            nProgressDialog.setIndeterminate(false);
            nProgressDialog.setCancelable(false);
            nProgressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (nProgressDialog != null && nProgressDialog.isShowing()) {
                nProgressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("OK")) {

                //get session_id from shared preference and do_online entry in Reach plus session table
                SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(MainMenuActivity_II.this);
                // The session id stored at login becomes part of the session logout URL.
                String session_id = sharedPreferences.getString("SessionID", "");
                ServiceURL serviceURL=new ServiceURL(MainMenuActivity_II.this);
                String URL = serviceURL.doPostUserInfo_ReachSessionTransTable_logout_online_URL(session_id);
                doPostUserId_in_ReachPlusSessionTrans(URL);




            } else if (result.equalsIgnoreCase("NOT OK")) {
                // do_logout still refuses when completed work orders are pending upload.
                do_logout();


            } else if (result.equalsIgnoreCase("FAILURE")) {
                Toast.makeText(MainMenuActivity_II.this, "Plz Retry", Toast.LENGTH_LONG).show();
            }


        }

        @Override
        protected String doInBackground(String... params) {

            token = params[0];
            return send_logout_request(token);

        }
    }
}
