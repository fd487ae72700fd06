package com.ellaren.v3;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.asset.AssetHomeAct;
import com.ellaren.v3.commonfiles.IsAliveActivityCheck;
import com.ellaren.v3.dsm.DSMMainmenu;
import com.ellaren.v3.hd.HD_Tem_MainmenuII;
import com.ellaren.v3.incident.IncidentworkorderActivity;
import com.ellaren.v3.locationupdate.commonClass.GpsTracker;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.locationupdate.service.SensorService;
import com.ellaren.v3.ppm.PPM_HomeAct;
import com.ellaren.v3.registercomplaint.ScanBarcodeActivity;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main menu hub. It routes to the work-order modules, gates download and upload on internet,
 * offline backlog and session checks, and reports GPS rows on resume and stop.
 */
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener,
        DownloadResultReceiver.Receiver {

    DBAdapter myDbHelper;

    ProgressDialog masterDialog;
    private boolean isReceiverRegistered;

    /**
     * userid stays "00" until it is set, and is sent as EmployeeID in every GPS row.
     */
    String userid = "00", user, division;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    SharedPreferences sharedpreferences;
    SharedPreferences msharedPreferences;
    private Context context;
    private SensorService mSensorService;
    private Intent mServiceIntent;
    //--------------------------GPS library

    private GpsTracker gpsTracker, checknetworkstate;
    SessionManager manager;
    double source_lat = 34.083656;
    double source_long = 74.797371;
    String LogShortname = "";
    String Locationdetail = "";
    /**
     * Math.random() is in [0,1), so times 9000 cast to int gives 0..8999, and adding 1000 gives a
     * four-digit value from 1000 to 9999.
     */
    int randomPIN = (int) (Math.random() * 9000) + 1000;
    //-----------------------Upload Latitude & Longitude
    String UploadLati = "";
    String UploadLongi = "";
    String locality;

    /**
     * Status goes out as the row's Remarks. An upload happens only when the network state check
     * passes, a location can be read and there is internet. A failed network check shows the
     * network alert and a failed location check shows the settings alert, in that order.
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
                            // The coordinates are saved to preferences before the request is
                            // queued, so they are stored even if the server call later fails.
                            manager.setPreferences(context, "latitude", String.valueOf(UploadLati));
                            manager.setPreferences(context, "longitude", String.valueOf(UploadLongi));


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

    private void UploadGPSLatLong(String UserID) {

        // Takes the first three characters, or the whole id when shorter, which avoids substring
        // throwing. For example, "12345" becomes "123" and "7" stays "7".
        String MasterID = UserID.length() < 3 ? UserID : UserID.substring(0, 3);
        LogShortname = String.valueOf(randomPIN);
        // For UserID "42" this gives "/map/map_42/".
        LogShortname = "/map/map_" + UserID + "/";
        CheckChildPath(UserID);

    }

    /**
     * mSensorService must be non-null here because getClass() is called on it. The service is
     * started only when it is not already running, so repeat calls don't start it again.
     */
    private void CheckChildPath(String child) {
        if (!isMyServiceRunning(mSensorService.getClass())) {
            startService(mServiceIntent);
        }
    }

    /**
     * Same flow as GetAllLocOffline, but the Remarks value is always "Logout".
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
     * the latitude and longitude passed in, so the two can differ. The outer catch swallows every
     * exception, so an empty geocoder list (get(0) throws) drops the upload without any message.
     */
    private void UploadLocationDetails(String LatitudeValue, String LongitudeValue, String InOUT) {


        try {
            try {
                GPSTracker gpsTracker = new GPSTracker(context);
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(MainMenuActivity_II.this, Locale.getDefault());

                addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 num of possible location returned
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
                // Reached only when the geocoder returns a result, giving "addressLine,city". If
                // an IOException is thrown, Locationdetail keeps whatever the last call left in
                // it.
                Locationdetail = address + "," + city;
            } catch (IOException e) {
                e.printStackTrace();
            }
            JSONObject registerjsonobj = new JSONObject();

            JSONArray Jarray = new JSONArray();
            JSONObject child = new JSONObject();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
                    // From Android Q on, the id comes from ANDROID_ID. Before Q, a missing
                    // READ_PHONE_STATE grant returns from the whole method, so no request is built
                    // or sent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String android_id = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        device_IMEI_NO = android_id;
                    } else {
                        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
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
            // These keys, including the spelling "Longtitude", make up the JSON that is sent.
            // Renaming any of them changes the payload.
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
            // Payload shape: {"EmpGPSTrack":[{...}]}, with exactly one entry per call.
            registerjsonobj.put("EmpGPSTrack", Jarray);
            String check = registerjsonobj.toString();
            Log.i("JSON", check);
            String registerurl = new ServiceURL(context).ComplaintRegistry_upload();
            UploadComplaintDetails(registerurl, registerjsonobj.toString());
        } catch (Exception sql) {
        }

    }

    /**
     * Posts the JSON string as a raw body. Success responses are ignored. An error dismisses the
     * progress dialog and shows the Volley message.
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
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // UTF-8 here has to match the charset declared in getBodyContentType. A null
                    // string sends no body.
                    return encodedBytes == null ? null : encodedBytes.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", encodedBytes, "utf-8");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(jsonObjRequest);

    }

    /**
     * Shows the release info from the database first, then replaces it with the package
     * versionName. The database value stays on screen only if the package lookup throws.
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

    private String doGetReleaseInfo() {
        String releaseinfo = myDbHelper.goGetReleaseInfo();
        return releaseinfo;
    }

    /**
     * On the "registrationComplete" broadcast, this dismisses any open progress dialog first. It
     * registers for notifications only when a token is stored and has been marked as sent, and
     * otherwise asks the user to retry.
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
                if (!Generated_token.isEmpty() && sentToken) {
                    String RegisterationId = Generated_token;
                    Notification_Registration notification_registration = new Notification_Registration();
                    notification_registration.execute(RegisterationId, userid, user);

                } else {
                    Toast.makeText(MainMenuActivity_II.this, "Contact Admin!! Plz Retry ..", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * The flag stops a second registration of the same receiver while it is already registered.
     * onPause and onStop clear it, so the next onResume registers again.
     */
    private void registerReceiver() {
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            isReceiverRegistered = true;
        }
    }

    /**
     * On API 26 and above, each resume sends an "Online" location row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
        if (Build.VERSION.SDK_INT >= 26) {
            GetAllLocOffline("Online");
        }
    }

    /**
     * Unregisters and clears the flag so onResume can register again. The dialog is dismissed and
     * dropped so it is not left attached to a paused window.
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
     * Repeats the onPause cleanup. A second unregister of a receiver that LocalBroadcastManager no
     * longer holds just returns. On API 26 and above, an "Offline" row is then sent.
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
            if (Build.VERSION.SDK_INT >= 26) {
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
     * Each module tile passes USERID, DIVISION and USERNAME and then finishes this activity, so
     * Back from the module does not return here.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.cv_clear_log:
                // clear() removes every key in this preferences file, not just one cached entry.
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
                doMoveToAttendanceMainMEnu();
                break;
            case R.id.cv_asset:
                Intent assetIntent = new Intent(MainMenuActivity_II.this, AssetHomeAct.class);
                assetIntent.putExtra("USERID", userid);
                assetIntent.putExtra("DIVISION", division);
                assetIntent.putExtra("USERNAME", user);
                startActivity(assetIntent);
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
                    Get_HDCCM_RootCause();
                    // Download is refused while any offline completed work order is still waiting
                    // to upload. For example, 2 PPM plus 1 RM BDM gives 3, which shows the toast.
                    // Get_HDCCM_RootCause runs before this check either way.
                    int totalCount = myDbHelper.getAllPPMWoCompletedOffline_ppmIds().getCount();
                    int totalhdccm = myDbHelper.getAllHDCCMWoCompleted_CCMWOIds().getCount();
                    int totalhdbdm = myDbHelper.getAllHDBDMWoCompleted_BDMWOIds().getCount();
                    int totaldsmls = myDbHelper.getAllDSMLSWoCompleted_WOIds().getCount();
                    int totaldsmos = myDbHelper.getAllDSMOSWoCompleted_WOIds().getCount();
                    int totalrmccm = myDbHelper.getAllRMCCMWoCompleted_WOIds().getCount();
                    int totalrmbdm = myDbHelper.getAllRMBDMWoCompleted_BDMWOIds().getCount();
                    int totaloffline = totalCount + totalhdccm + totalhdbdm + totaldsmls + totaldsmos + totalrmccm + totalrmbdm;
                    if (totaloffline > 0) {
                        Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
                    } else if (totaloffline == 0) {
                        try {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            String GetSessionIdValue = sharedPreferences.getString("SessionID", "");
                            // An empty session id, or one containing "null", skips validation and
                            // downloads straight away. Otherwise the session is checked first,
                            // tagged "Download".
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
                if (CheckInternet()) {
                    try {
                        Log.i("Offline_bdm", "check2");
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        String GetSessionIdValue = sharedPreferences.getString("SessionID", "");
                        // Same session rule as download, with the check tagged "Upload".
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
                Intent Register_complaint = new Intent(MainMenuActivity_II.this, ScanBarcodeActivity.class);
                Register_complaint.putExtra("USERID", userid);
                Register_complaint.putExtra("DIVISION", division);
                Register_complaint.putExtra("USERNAME", user);
                // The complaint screen starts with an empty barcode.
                Register_complaint.putExtra("BarcodeNo", "");
                startActivity(Register_complaint);
                finish();
                break;

            case R.id.cv_preventive_maintenance:
                Intent ppmact = new Intent(MainMenuActivity_II.this, PPM_HomeAct.class);

                // The PPM home screen reads this work order type.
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
                Intent rm = new Intent(MainMenuActivity_II.this, LocalityWithCount.class);

                // The locality screen reads this work order type to open RM execution.
                rm.putExtra("WORKORDER_TYPE", "RM_EXECUTION");
                rm.putExtra("USERID", userid);
                rm.putExtra("USERNAME", user);
                rm.putExtra("DIVISION", division);
                startActivity(rm);
                finish();
                break;
            case R.id.cv_settings:
                doShowSetting();
                break;

        }
    }

    /**
     * Retries the token post up to five times and sleeps between tries, so it blocks its thread
     * for many seconds and has to run off the UI thread. It returns "FAILURE" after the fifth
     * IOException, or at once if the sleep is interrupted, in which case the interrupt flag is
     * restored first.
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
        // nextInt(1000) gives 0..999, so the first wait is 2000..2999 ms. Starting at 2500, the
        // waits before tries 2 to 5 are 2500, 5000, 10000 and 20000 ms, or 37.5 s in the worst
        // case.
        long backoff = (2000 + rand.nextInt(1000));
        for (int i = 1; i <= 5; i++) {

            try {
                return post(serverUrl, params);
            } catch (IOException e) {
                // if max_try count reached, exit
                if (i == 5) {
                    return "FAILURE";
                }
                // Sleep for backoff period before retrying
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - exit.
                    Thread.currentThread().interrupt();
                    return "FAILURE";
                }
                // increase backoff exponentially

                backoff = backoff * 2;
            }

        }
        return result;
    }
}
