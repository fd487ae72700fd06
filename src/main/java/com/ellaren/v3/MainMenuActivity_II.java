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

/**
 * Main menu screen. Each dashboard card sends its clicks to this activity, and download results
 * come back through DownloadResultReceiver.Receiver. ServiceRunningEvent arrives from the
 * application bus through onServiceStart.
 */
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver {

    private static final String GENERATED_TOKEN = "generated_token";
    public static String MAP_PATH = "";
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String REGISTRATION_COMPLETE = "registrationComplete";
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String TAG = MainMenuActivity_II.class.getSimpleName();
    private static final String TODO = "IMINO";
    File file;
    ImageView iv_checking;
    CircleImageView iv_profile;
    private GpsTracker checknetworkstate;

    /**
     * userid stays "00" when the activity starts without extras; division is always replaced by
     * "ALL" later in onCreate.
     */
    String userid = "00", division,  serverid;

    String check = "1";

    ProgressDialog dialog = null;

    private Context context;
    private DrawerLayout mDrawerLayout;

    String user, pass;

    float OpenWrk = 0, CloseWrk = 0, StandbyWrk = 0, InprogressWrk = 0;

    float wo_close, wo_inprogress, wo_open, wo_standby;

    String localityid, locality,timestatus,datestatus,time,date,offlinefilepath;

    protected boolean doubleBackToExitPressedOnce = false;
    private GpsTracker gpsTracker;
    /**
     * Fallback coordinates, kept until GetAllLoc gets a real fix and overwrites both values.
     */
    double source_lat = 34.083656, source_long = 74.797371;
    TextView tv_upload, txt_count_view, tv_download, tv_asset_mapping,tv_asset_audit,tv_clear_log,tv_settings,tv_incident,tv_asset,tv_arrived_at_site;
    CardView cv_asset,cv_arrived_at_site,cv_incident,cv_asset_mapping,cv_asset_audit,cv_clear_log,cv_settings, cv_preventive_maintenance, cv_breakdown_maintenance,cv_register_complaint, cv_rm, cv_inspection, cv_upload, cv_download;
    TextView tv_preventive_maintenance, tv_breakdown_maintenance, tv_rm, tv_inspection;
    TextView txt_lastdownload_time;
    int total_wo_count;
    int cnt,rmcnt;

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

    String ImeiNo = "", LoggerName = "", LogShortname = "", Locationdetail = "";
    /**
     * Math.random() gives [0, 1), so the cast yields 0..8999 and the PIN is always in 1000..9999,
     * always four digits. Example: 0.5 * 9000 = 4500, plus 1000 gives 5500.
     */
    int randomPIN = (int) (Math.random() * 9000) + 1000;

    /**
     * The same fallback coordinates as source_lat/source_long, stored as strings.
     */
    String Last_Lat = "34.083656", Last_Long = "74.797371", Last_Loggername = "Loading";

    String Get_Old_Password = "", New_Password = "", Confirm_Password = "";


    EditText et_old_pwd, et_new_pwd, et_confirm_pwd;

    EditText et_username_signup;

    TextView tv_reset_pws;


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

    BaseClass _baseClass;
    DBAdapter myDbHelper;

    SharedPreferences sharedpreferences;
    SharedPreferences msharedPreferences;

    PercentageChartView all_completed_wo_chartview;
    PieChart pieChart;
    PieChartView pieChartView;
    PieData pieData;
    PieDataSet pieDataSet;
    ArrayList<Entry> entries;
    ArrayList<String> PieEntryLabels;

    NumberProgressBar progress_upload;
    ProgressDialog progressbar;
    ProgressDialog masterDialog;
    public ProgressDialog pDialog;

    /**
     * Both permission requests in onCreate use this one request code, so a result handler cannot
     * tell them apart by code.
     */
    int ALL_PERMISSIONS = 101;
    final String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_COARSE_LOCATION"};

    String UploadLati = "", UploadLongi = "";

    ArrayList<WoLocationDetailList> woLocationDetailLists = new ArrayList<>();


    private GPSTracker gpsTracker1;


    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private boolean isReceiverRegistered;

    private DownloadResultReceiver mReceiver;

    ArrayList<LatLng> points;

    private GoogleMap mMap;


    int uploadcycle = 0;


    ArrayList<String> mylist_woids = new ArrayList<>();
    ArrayList<String> mylist_type = new ArrayList<>();
    ArrayList<String> mylist_uploadstatus = new ArrayList<>();


    /**
     * Each upload status flag starts as "1".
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
    private Intent mServiceIntent;

    String TAGS = "OFFLINE";

    int NotUploaded_totalCount = 0;

    private ScreenOnOffReceiver screenOnOffReceiver = null;


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_menu);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context=this;
        manager = new SessionManager(context);

        // Extras are read before the try block so that user is set before LoggerName and
        // UploadGPSLatLong(user) use it. Without extras, user and pass stay null.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            userid = bundle.getString("USERID");
            division = bundle.getString("DIVISION");
            user = bundle.getString("USERNAME");
            pass = bundle.getString("PASSWORD");

            Log.i("Remark1_", userid);

        }


        // Any exception from starting services, asking for permissions, registering on the bus or
        // sending the location is logged and swallowed here. The view setup below therefore always
        // runs.
        try
        {
            // From Android O onward a service must be started with startForegroundService, and it
            // then has to call startForeground within a few seconds or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, new Intent(this, StickyService.class));
            } else {
                startService(new Intent(this, StickyService.class));
            }

            ActivityCompat.requestPermissions(this,
                    permissions,
                    ALL_PERMISSIONS);


            LoggerName = user;


            // Registering on the bus is what lets onServiceStart receive ServiceRunningEvent.
            MyApplication.getInstance().getBus().register(this);
            mSensorService = new SensorService();
            mServiceIntent = new Intent(this, mSensorService.getClass());

            points = new ArrayList<>();
            // This local shadows the SessionManager field called manager, but only inside this
            // block.
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

             // Both branches send the location. The GPS-enabled branch also asks again for fine
             // location.
             if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        ALL_PERMISSIONS);

                 UploadGPSLatLong(user);

            } else{
                 UploadGPSLatLong(user);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        _baseClass = new BaseClass();

        myDbHelper = new DBAdapter(this);
        myDbHelper.open();

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_MULTI_PROCESS);
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        btnLogout = (Button) findViewById(R.id.btnLogout);
        txtUsername = (TextView) findViewById(R.id.txtUsername);

        popup = (Button) findViewById(R.id.mainmenupopup);

        all_completed_wo_chartview = (PercentageChartView) findViewById(R.id.main_chart);

        txt_count_view = (TextView) findViewById(R.id.count_view);
        txt_count_view.setVisibility(View.GONE);

        iv_profile = findViewById(R.id.iv_profile);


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



        // Only the labels are hidden; the matching cards stay clickable.
        tv_incident.setVisibility(View.GONE);
        tv_asset.setVisibility(View.GONE);
        tv_arrived_at_site.setVisibility(View.GONE);
        tv_asset_mapping.setVisibility(View.GONE);
        tv_asset_audit.setVisibility(View.GONE);
        tv_clear_log.setVisibility(View.GONE);
        tv_settings.setVisibility(View.GONE);


        iv_checking = (ImageView) findViewById(R.id.iv_checking);
        iv_checking.setOnClickListener(this);

        // This replaces any DIVISION value read from the extras, so every step after this sees
        // "ALL".
        division = "ALL";


        doDisplayReleaseInfo();

        doPreparePopUp();

        doPrepareBroadCastReceiver();

        list = (ListView) findViewById(R.id.listMenu);

        list.setAdapter(doBindListView());

        doPrepareClickListeners();



        ShowActionBar();

        doUploadWOProgressStatus();

        doCompletedWOProgressStatus();

        doGetLastDownloadTimeFromShared();

        GetUserImage();

        InitReceiverAndPath();

        NotOfflineTotalWoCount();

        // The screen receiver is registered last and kept in a field so onDestroy can unregister
        // it.
        AutoRerfreshScreen();
    }

    //auto refresh screen
    private  void  AutoRerfreshScreen(){
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.setPriority(100);
        screenOnOffReceiver = new ScreenOnOffReceiver();
        registerReceiver(screenOnOffReceiver, screenStateFilter);
        startService(new Intent(getApplicationContext(), ScreenOnOffBackgroundService.class));
        Log.d("SCREEN_TOGGLE_TAG", "Activity onCreate");
        Log.i("SCREEN_TOGGLE_TAG", "onCreate: screenOnOffReceiver is registered.");
    }
    /**
     * Events with a null or empty time are ignored. An upload runs only when there is an internet
     * connection and the GPS provider is on. With no connection nothing happens at all, and with
     * GPS off the user gets a toast.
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
                    // The timestamp is built on the device clock in local time using the default
                    // locale.
                    SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String mydate = formattedDate.format(dateTime.getTime());

                    ConnectionDetector cd = new ConnectionDetector(context);
                    // Check if Internet present
                    if (cd.isConnectingToInternet()) {

                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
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
     * The dialog cannot be cancelled from outside, so the user has to choose. "Yes" opens the
     * location settings and "No" just closes the dialog.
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
     * The settings button opens the Wi-Fi settings through context, which is this activity.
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
     * Fresh trackers are created on every call. The network state is checked first and then
     * location availability. If the network check fails, the network settings alert is shown; if
     * location is unavailable, the GPS settings alert is shown.
     */
    private void GetAllLoc(String mydate) {
        gpsTracker = new GpsTracker(this);

        checknetworkstate=new GpsTracker(this);
        if (checknetworkstate.canGetNetworkState()) {

            if (gpsTracker.canGetLocation()) {

                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();

                if (String.valueOf(latitude) != null && String.valueOf(longitude) != null) {

                    // The fields keep the latest fix, so later calls start from the last known
                    // position instead of the fallback.
                    source_lat = latitude;
                    source_long = longitude;

                    DecimalFormat df = new DecimalFormat("#.#####");
                    df.setRoundingMode(RoundingMode.CEILING);
                    df.format(source_lat);

                    // The upload text is the full String.valueOf of the double. Example:
                    // 34.0836561 gives "34.0836561".
                    UploadLati = String.valueOf(source_lat);

                    DecimalFormat df1 = new DecimalFormat("#.#####");
                    df1.setRoundingMode(RoundingMode.CEILING);
                    df1.format(source_long);

                    UploadLongi = String.valueOf(source_long);

                    Log.i("Running", "Uploading-Gps");


                    if (CheckInternet()) {

                        if (!UploadLati.isEmpty() && !UploadLongi.isEmpty()) {
                            // The coordinates are saved to the session preferences before the
                            // upload call, so the most recent fix is stored regardless of the
                            // call's outcome.
                            manager.setPreferences(context, "latitude", String.valueOf(UploadLati));
                            manager.setPreferences(context, "longitude", String.valueOf(UploadLongi));

                            // "Online" tags this upload as sent while connected.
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
     * Services are matched by fully qualified class name. Integer.MAX_VALUE puts no limit on the
     * list size. From Android O onward, getRunningServices returns only the caller's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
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

    @Override
    protected void onDestroy() {
        Log.i("MAINACT", "onDestroy!");
        int SDK_INT = Build.VERSION.SDK_INT;
        Log.i("Response","Calling offline");

        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered. The null check covers the case where AutoRerfreshScreen did not run.
        if (screenOnOffReceiver != null) {
            unregisterReceiver(screenOnOffReceiver);
            Log.i("SCREEN_TOGGLE_TAG", "onDestroy: screenOnOffReceiver is unregistered.");
        }

        Log.i("SCREEN_TOGGLE_TAG", "Calling offline");
    }
}
