/*
 * Runs the app's launch screen and sends the user on to the right screen. onCreate opens the local
 * database, stores a default server row if none exists, copies the stored login row into the
 * default SharedPreferences, posts to the server-details endpoint to learn a release name, and
 * starts the helper services. When a network is up, GetVersionCode reads the Play Store listing
 * and compares it with the installed versionName, then either prompts for an update (GoPlaystore)
 * or calls setUPGCM_Phase_II. That method checks Play Services and either starts
 * RegistrationIntentService, whose REGISTRATION_COMPLETE broadcast reaches
 * mRegistrationBroadcastReceiver, or routes at once. Routing reads the login table count and the
 * IsUserLogin and EmployeeType preferences; with no network, MoveIntentforNo_Internet routes
 * straight away. The methods share the adapter, the pDialog and masterDialog references, and the
 * version strings HomeIPReturnVersion and currentVersion.
 */
package com.ellaren.v3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ellaren.v3.commonfiles.ClosingService;
import com.ellaren.v3.commonfiles.OnActiveHelper;
import com.ellaren.v3.commonfiles.StickyService;
import com.ellaren.v3.fcmpushnotification.RegistrationIntentService;
import com.ellaren.v3.locationupdate.service.SensorService;
import com.ellaren.v3.ppm.PPMSupervisorMainmeun;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServerConfigInfo;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Splash_screen_With_GCM_Registration extends Activity{

    //Fields
    private String SERVICE_RETURN_STATUS, EXECUTION_DECISION_FLAG;
    /**
     * Database handle used by every method here. doPrepareDB replaces it with a newly opened
     * adapter, and onCreate calls doPrepareDB twice.
     */
    DBAdapter adapter;
    TextView txtField, txtPowered;
    ImageView img,logo;
    /**
     * Shared by showDialog, showDialog_II and dismissDialog. Each show method assigns a new dialog
     * here, so dismissDialog can reach only the most recent one.
     */
    ProgressDialog pDialog;
    /**
     * Not assigned anywhere in the code shown.
     */
    ProgressDialog progressbar;
    Animation Fadein, slideright,slide;

    Button btn_splashrefresh;

    /**
     * devicesid is filled in isregister_method and sent as the SOAP deviceAddress property;
     * serverid holds the text of the SOAP reply.
     */
    String devicesid, serverid;

    BaseClass _baseClass;

    //For Decoding Images
    String topimage_base64 = "", bottomimage_base64 = "";

    //For Playstore version Check
    String currentVersion = "";
    private ProgressBar mRegistrationProgressBar;
    /**
     * Built in doInitViews_BROADCASTRECEIVER and registered through registerReceiver for local
     * REGISTRATION_COMPLETE broadcasts only.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private SensorService mSensorService;
    private Intent mServiceIntent;

    SharedPreferences msharedPreferences;
    /**
     * Preference key for the flag that says the push token reached the server.
     * SetSharedPreferanceValue writes it and both the receiver and the setUPGCM methods read it.
     */
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    /**
     * Action of the local broadcast that the receiver waits for once RegistrationIntentService
     * finishes.
     */
    private static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * Matches the literal "generated_token" key that SetSharedPreferanceValue writes and the
     * receiver reads by string.
     */
    private static final String GENERATED_TOKEN = "generated_token";

    /**
     * Non-cancelable spinner shown by setUPGCM_Phase_II and setUPGCM while registration runs. The
     * receiver or the direct-route branch dismisses it, each after a null check.
     */
    ProgressDialog masterDialog;
    /**
     * Prevents registering the receiver twice when both onResume and a setUPGCM method call
     * registerReceiver. onPause clears it.
     */
    private boolean isReceiverRegistered;

    /**
     * Set to this activity in onCreate. The routing branches use it for preferences, and
     * isregister_method uses it for the content resolver, so those paths must run after onCreate.
     */
    public Context context;
    /**
     * Starts as "1" and is overwritten with adapter.CheckURL() before the SOAP URL is looked up.
     */
    String check = "1";

    /**
     * GetProjectKey and GetProjectServiceURL come from the last row read in getProjectKey.
     * HomeIPReturnVersion is filled later by the DoPostServerDetails response and read in
     * GetVersionCode.onPostExecute.
     */
    String GetProjectKey = "";
    String HomeIPReturnVersion = "";
    String GetProjectServiceURL = "";
    double source_lat = 34.083656;
    double source_long = 74.797371;
    String UploadLati = "";
    String UploadLongi = "";


    //SharedPreferance Values

    String Shared_UserID = "";
    /**
     * The Shared_ fields keep the columns of the last login row read by SetSharedPreferanceValue,
     * before they are copied into preferences.
     */
    String Shared_UserName = "";
    String Shared_IsLogin = "";
    String Shared_TokenStatus = "";
    String Shared_TokenToServer = "";
    String Shared_TokenGenerated = "";
    String Shared_EmployeeType = "";
    String Shared_Division = "";
    String Shared_DeviceSuppoert = "";
    String Shared_SessionID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of calls below matters. The server row must exist before getProjectKey reads
        // it, and the preferences must be filled before doInitClickListeners, which may route at
        // once using IsUserLogin and EmployeeType. The views and the receiver must exist before
        // the click listener and registerReceiver use them.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        context=Splash_screen_With_GCM_Registration.this;

        //Invoking Methods
        doPrepareDB();
        // Opens its own adapter, and when the table has no entries it stores the default server
        // row that getProjectKey reads below.
        SetConfigurationWithoutKey();
        SERVICE_RETURN_STATUS = "";
        EXECUTION_DECISION_FLAG = "";
        // StickyService starts only on API levels up to and including O (26); the other two
        // services start on every level.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.O) {
            startService(new Intent(this, StickyService.class));
        }
        startService(new Intent(getBaseContext(), ClosingService.class));
        startService(new Intent(getBaseContext(), OnActiveHelper.class));
        PreferenceManager.getDefaultSharedPreferences(this);
        // Replaces the adapter opened inside SetConfigurationWithoutKey. Every later database call
        // goes through this instance.
        doPrepareDB();
        SetSharedPreferanceValue();
        // Must run before GetProjectVersionNew, which builds its POST URL from
        // GetProjectServiceURL. If the order were swapped, the URL would be only
        // "/GetServiceDetails/" with no base.
        getProjectKey();
        // Asynchronous. HomeIPReturnVersion may still be empty when GetVersionCode finishes, and
        // then the second version test in onPostExecute cannot match.
        GetProjectVersionNew();
        doCreateReach_UtilityFolder_inSDCard();
        // Must come before doInitClickListeners, because that method attaches a listener to
        // btn_splashrefresh and may reach registerReceiver, which needs the receiver object.
        doInitViews_BROADCASTRECEIVER();
        // This can choose a route immediately and finish the activity; then the splash-image task
        // below, and its non-cancelable dialog, are not started.
        doInitClickListeners();

        //Background Image Decoding
        if (!isFinishing()) {
            new doDecodeBaseImg_Background().execute();
        }
    }

    /**
     * Failures are only printed and onCreate continues. doPrepareDB later replaces the adapter
     * opened here. The built-in server row is stored only when no server is set yet, so a server
     * set on the configuration screen stays the one in use.
     */
    private void SetConfigurationWithoutKey() {
        try {
            adapter = new DBAdapter(Splash_screen_With_GCM_Registration.this);
            adapter.open();

            if (!adapter.checkGlobalURL_has_entries()) {
                ServerConfigInfo _serverConfigInfo = new ServerConfigInfo();
                _serverConfigInfo.ServiceURL = "http://10.150.3.232/Smartfmservices/Reach";
                _serverConfigInfo.VersionName = "";
                _serverConfigInfo.ReleaseName = "V 3.0 (R 1.0.3)";
                _serverConfigInfo.DatabaseVersion = "";
                _serverConfigInfo.PlaystoreVersion = "";
                _serverConfigInfo.LoginImage = "";
                _serverConfigInfo.SplashImageTop = "";
                _serverConfigInfo.SplashImageBottom = "";
                _serverConfigInfo.TakenPicture = "";
                _serverConfigInfo.LoginImagePNG = "";
                _serverConfigInfo.SplashImageTopPNG = "";
                _serverConfigInfo.SplashImageBottomPNG = "";
                _serverConfigInfo.ProjectKey = "rfmreach";
                adapter.Global_Service(_serverConfigInfo);
            }
            adapter.DataBindToApplication();

            String GetServerIP = DBAdapter.serverurl;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If several rows come back, each one overwrites the two fields, so the last row wins. With no
     * rows, both fields keep their empty defaults.
     */
    private void getProjectKey() {
        Cursor getProjectKey = adapter.getHomeIP_VersionDetails();
        if (getProjectKey.moveToFirst()) {
            do {
                GetProjectKey = getProjectKey.getString(getProjectKey.getColumnIndex("ProjectKey"));
                GetProjectServiceURL = getProjectKey.getString(getProjectKey.getColumnIndex("ServiceURL"));
                Log.i("came1 ", GetProjectServiceURL);
            } while (getProjectKey.moveToNext());
            getProjectKey.close();
        }
    }

    //Fetches the release version from the project service URL
    public void GetProjectVersion(){
        String ProjectKeyURL = ServiceURL.Get_HomeIP_VersionName(GetProjectKey);
        String Get_HomeIP_URL = GetProjectServiceURL;
        Log.i("came1 ", Get_HomeIP_URL);
        // The GET targets the stored service URL itself and keeps the trimmed reply as the release
        // version. The app calls GetProjectVersionNew instead of this method.
        StringRequest getrequestHomeIP_URL = new StringRequest(StringRequest.Method.GET, Get_HomeIP_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HomeIPReturnVersion = response.trim().toString();
                HomeIPReturnVersion = HomeIPReturnVersion.replaceAll("\rn", "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String message = null;
                // Chooses a user message by Volley error type, testing the types in the order
                // written; any type not listed gets the generic text.
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                } else {
                    message = "Unknow Error";
                }
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(),
                        message, Toast.LENGTH_SHORT).show();
                // After any error, the user is routed as if offline and the splash finishes.
                MoveIntentforNo_Internet();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(getrequestHomeIP_URL);
    }

    /**
     * Builds the POST for DoPostServerDetails. For a stored URL S, it posts to S +
     * "/GetServiceDetails/" with the body {"ServerURL":"S"}.
     */
    private void GetProjectVersionNew(){
        String Get_HomeIP_URL;
        String ProjectKeyURL = GetProjectServiceURL+"/GetServiceDetails/";
        Get_HomeIP_URL = GetProjectServiceURL;
        Log.i("came3",Get_HomeIP_URL);
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("ServerURL", Get_HomeIP_URL);
        } catch (JSONException e) {
            // If the JSON can't be built, no request is sent and HomeIPReturnVersion stays empty.
            return;
        }
        String body = jsonobj.toString();
        DoPostServerDetails(ProjectKeyURL,body);
    }

    //Assigning Method
    private void DoPostServerDetails(String NewUrl, final String DataString){
        // Expects a JSON object with a "ServerURL" array of objects that each carry "ReleaseName".
        // For example, [{"ReleaseName":"A"},{"ReleaseName":"B"}] leaves HomeIPReturnVersion as
        // "B". The listener only stores this value; it never routes.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, NewUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            ServerConfigInfo _serverConfigInfo = new ServerConfigInfo();
                            // Any parse failure, such as a missing array or key, is swallowed and
                            // HomeIPReturnVersion keeps its earlier value.
                            JSONObject JsonArrayDir = new JSONObject(String.valueOf(response));
                            JSONArray JArry_ResultChild = JsonArrayDir.getJSONArray("ServerURL");
                            int Count_dynamicValue = JArry_ResultChild.length();
                            // Keeps the release name of the last entry
                            if (Count_dynamicValue > 0) {
                                for (int i = 0; i < Count_dynamicValue; i++) {

                                    JSONObject jobArray_child = JArry_ResultChild.getJSONObject(i);
                                    HomeIPReturnVersion = jobArray_child.getString("ReleaseName");
                                }
                            }

                        } catch (Exception e) {

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed POST only closes the progress dialog. The version check goes on without
                // a server release name.
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The JSON body is sent as UTF-8 bytes; a null string sends no body.
                    return DataString == null ? null : DataString.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", DataString, "utf-8");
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

    //Phase 1 Intent changer
    private void MoveIntentforNo_Internet() {
        // Routes without asking the server. For a logged-in user, EmployeeType "1" or "2" goes to
        // the main menu after stale PPM rows are cleared, "3" goes to the supervisor menu, and any
        // other value goes to login. For a logged-out user, an empty login table leads to the
        // download screen and otherwise to login. Any exception is swallowed, and then the splash
        // stays open with no route.
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String SQLQuery_Login = "select * from login";
            // Counted before the branch, but read only in the logged-out branch.
            int Login_count = adapter.commonCount(SQLQuery_Login);

            boolean loggedIn = sp.getBoolean("IsUserLogin", false);

            if (loggedIn) {
                String str = sp.getString("EmployeeType", "");
                if(str.equalsIgnoreCase("1")||str.equalsIgnoreCase("2")){
                    try {
                        String SQLQuery_PPM = "select * from ppm";
                        int PPMCount = adapter.commonCount(SQLQuery_PPM);
                        if (PPMCount > 0) {
                            // The stored date must be in dd-MM-yyyy form to equal today's string.
                            // A value in any other form never matches, so both PPM tables are
                            // cleared.
                            String date = adapter.getDate();
                            final Calendar c = Calendar.getInstance();
                            String strCurrentDate = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
                            if(date.equalsIgnoreCase(strCurrentDate))
                            {
                                //If current date is equal to Scheduled date no need to delete
                            }else{
                                adapter.commonDelete("Delete from ppm ");	//Delete records saved for another day
                                adapter.commonDelete("Delete from ppmdetails ");    //Delete records saved for another day
                            }

                        }

                    } catch (Exception e) {
                        Log.i("PPMDateCount", e.toString());
                    }
                    Log.i("SplachAct","MainMenuActivity_II Completed_1");
                    Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this, MainMenuActivity_II.class);
                    // The main menu receives the user id, the name and the division, read from the
                    // preferences that SetSharedPreferanceValue filled.
                    earnValues.putExtra("USERID", sp.getString("sessionUserid", ""));
                    earnValues.putExtra("USERNAME",sp.getString("sessionUsername", ""));
                    earnValues.putExtra("DIVISION",sp.getString("division", ""));
                    startActivity(earnValues);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();

                }
                else if(str.equalsIgnoreCase("3")){
                    Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this,PPMSupervisorMainmeun.class);
                    startActivity(earnValues);
                    finish();
                }
                else {
                    Log.i("Splash_screen","LoginActivity Completed_1");
                    Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this,LoginActivity_II.class);
                    startActivity(earnValues);
                    finish();
                }
            }
            else
            {

                // Equivalent to testing Login_count == 0: with no saved login rows, the data
                // download screen opens and is told it was started from the splash.
                if(String.valueOf(Login_count).equalsIgnoreCase("0")) {
                    Intent earnValues = new Intent(this, Downloadxml_II.class);
                    earnValues.putExtra("Sender", "Splash");
                    startActivity(earnValues);
                    finish();
                } else {
                    Log.i("Splash_screen","LoginActivity Completed_2");
                    Intent com = new Intent(this, LoginActivity_II.class);
                    startActivity(com);
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }

            }
        } catch (Exception e) {
        }
    }


    /**
     * Mirrors the login table into the default preferences under two sets of key names. If several
     * rows exist, the last one's values are written. With no rows, nothing is written and the
     * values from an earlier run stay in place.
     */
    private void SetSharedPreferanceValue() {
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        Cursor loginDetails = adapter.GetSharedpreferences_Details();
        if (loginDetails.moveToFirst()) {
            do {
                Shared_UserID = loginDetails.getString(loginDetails.getColumnIndex("UserID"));
                Shared_UserName = loginDetails.getString(loginDetails.getColumnIndex("UserName"));
                Shared_IsLogin = loginDetails.getString(loginDetails.getColumnIndex("IsLogin"));
                Shared_TokenStatus = loginDetails.getString(loginDetails.getColumnIndex("TokenStatus"));
                Shared_TokenToServer = loginDetails.getString(loginDetails.getColumnIndex("TokenToServer"));
                Shared_TokenGenerated = loginDetails.getString(loginDetails.getColumnIndex("TokenGenerated"));
                Shared_EmployeeType = loginDetails.getString(loginDetails.getColumnIndex("EmployeeType"));
                Shared_Division = loginDetails.getString(loginDetails.getColumnIndex("Division"));
                Shared_DeviceSuppoert = loginDetails.getString(loginDetails.getColumnIndex("DeviceSuppoert"));
                Shared_SessionID = loginDetails.getString(loginDetails.getColumnIndex("SessionID"));
                Log.i("SharedPrefDet", (Shared_UserID + Shared_UserName));
            } while (loginDetails.moveToNext());
            loginDetails.close();

            // The contains test also covers equality, so any stored text that includes "true", for
            // example "true " with a trailing space, sets the flag.
            if (Shared_IsLogin.contains("true") || Shared_IsLogin.equals("true")) {
                msharedPreferences.edit().putBoolean("IsUserLogin", true).apply();
            } else {
                msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
            }

            // The same contains rule decides whether the token counts as already sent to the
            // server. That decides whether setUPGCM_Phase_II starts registration.
            if (Shared_TokenToServer.contains("true") || Shared_TokenToServer.equals("true")) {
                msharedPreferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, true).apply();
            } else {
                msharedPreferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, false).apply();
            }

            // Each edit is applied separately. apply updates the in-memory preferences at once, so
            // routing code later in this process reads the new values even before they reach disk.
            msharedPreferences.edit().putString("sessionUserid", Shared_UserID).apply();
            msharedPreferences.edit().putString("sessionUsername", Shared_UserName).apply();
            msharedPreferences.edit().putString("Token", Shared_TokenGenerated).apply();
            msharedPreferences.edit().putString("TokenStatus", Shared_TokenStatus).apply();
            msharedPreferences.edit().putString("division", Shared_Division).apply();
            msharedPreferences.edit().putString("EmployeeType", Shared_EmployeeType).apply();

            //Device Support
            msharedPreferences.edit().putString("Device_support", "true").apply();

            // General
            msharedPreferences.edit().putString("Username", Shared_UserName).apply();
            msharedPreferences.edit().putString("Userid", Shared_UserID).apply();
            // The receiver checks this key for a non-empty token before it routes.
            msharedPreferences.edit().putString("generated_token", Shared_TokenGenerated).apply();
            msharedPreferences.edit().putString("SessionID", Shared_SessionID).apply();

        } else {
            Log.i("SharedPrefDet_else", (Shared_UserID + Shared_UserName));
        }
    }


    //Phase 2 Intent changer
    private void doCheckReleaseVersion_ForwardToPlaystore() {
        //Compares the online release version with the installed one
        String CurrentReleaseInfo = adapter.doGetCurrentReleaseInfo();
        // Both the current release and the project key come from the local database, and
        // ServiceURL builds the check URL from the key.
        String ProjectKey = adapter.doGetProjectKeyInfo();
        String Service_URL_Get_CurrentVerRel_Info = ServiceURL.Get_CurrentVerRel_Info_Service_URL(ProjectKey);
        Log.i("came4", Service_URL_Get_CurrentVerRel_Info);
        doGetReleaseVersioninfoOnline(Service_URL_Get_CurrentVerRel_Info, CurrentReleaseInfo);

    }

    //Release verion check from onlinr
    private void doGetReleaseVersioninfoOnline(String Service_URL_Get_CurrentVerRel_Info, String CurrentReleaseInfo) {
        // Replaces pDialog with a "Please Wait" spinner, which both listeners close.
        showDialog_II();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Service_URL_Get_CurrentVerRel_Info,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dismissDialog();

                        // A reply of "0" only closes the dialog and leaves the splash with no
                        // route. currentVersion is set only in GetVersionCode.onPostExecute; while
                        // it is still empty, every reply contains it, so any reply other than "0"
                        // leads to setUPGCM_Phase_II.
                        if (response.trim().equalsIgnoreCase("0")) {

                        } else if (response.trim().contains(currentVersion)) {
                            setUPGCM_Phase_II();
                            // Launch the Application for normal flow
                        } else {
                            GoPlaystore();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissDialog();
                // Shows Volley's own error message, and no route is taken.
                displayMsgInToast(error.getMessage());

            }
        });
        MyVolleySingleton.getMyVolleySingletonInstance(Splash_screen_With_GCM_Registration.this).addRequestQueue(stringRequest);
    }

    /**
     * Long toast on this activity.
     */
    private void displayMsgInToast(String msg) {
        Toast.makeText(Splash_screen_With_GCM_Registration.this, msg, Toast.LENGTH_LONG).show();
    }

    //Views
    private void doInitViews_BROADCASTRECEIVER() {
        txtField = (TextView) findViewById(R.id.txtField);
        img = (ImageView) findViewById(R.id.nselogo);
        logo = (ImageView) findViewById(R.id.imgmainlogo);
        txtPowered = (TextView) findViewById(R.id.txtPowered);

        btn_splashrefresh = (Button)findViewById(R.id.btn_splashrefresh);

        //For GCM Phase 2
        mRegistrationProgressBar = (ProgressBar) findViewById(R.id.registrationProgressBar);
        // Runs when RegistrationIntentService reports completion. It closes masterDialog, then
        // routes only if a non-empty token is stored and the sent flag is set; otherwise it shows
        // the refresh button. In this branch the main-menu route clears no PPM rows and passes no
        // DIVISION extra.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Checking the status of registration.

                if (null != masterDialog) {
                    if (masterDialog.isShowing()) {
                        masterDialog.dismiss();
                    }
                }

                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean(SENT_TOKEN_TO_SERVER, false);

                if ((!sharedPreferences.getString("generated_token", "").isEmpty()) && sentToken) {

                    //Do The Below Process After From Phase 2 Registration Response
                    String SQLQuery_Login = "select * from login";
                    // An empty login table sends the user to the download screen before any login
                    // check.
                    int Login_count = adapter.commonCount(SQLQuery_Login);
                    if(String.valueOf(Login_count).equalsIgnoreCase("0")) {
                        Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this, Downloadxml_II.class);
                        earnValues.putExtra("Sender", "Splash");
                        startActivity(earnValues);
                        finish();
                    } else {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean loggedIn = sp.getBoolean("IsUserLogin", false);
                        if (loggedIn) {
                            String str = sp.getString("EmployeeType", "");
                            if(str.equalsIgnoreCase("1")||str.equalsIgnoreCase("2")){
                                Log.i("SplachAct","MainMenuActivity_II Completed_2");
                                Intent i = new Intent(Splash_screen_With_GCM_Registration.this, MainMenuActivity_II.class);
                                i.putExtra("USERID", sp.getString("sessionUserid", ""));
                                i.putExtra("USERNAME", sp.getString("sessionUsername", ""));
                                startActivity(i);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();
                            }
                            else if(str.equalsIgnoreCase("3")){
                                Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this,PPMSupervisorMainmeun.class);
                                startActivity(earnValues);
                                finish();
                            }
                            else {
                                Log.i("Splash_screen","LoginActivity Completed_3");
                                Intent i = new Intent(Splash_screen_With_GCM_Registration.this, LoginActivity_II.class);
                                startActivity(i);
                                finish();
                            }
                        }
                        else
                        {
                            Log.i("Splash_screen","LoginActivity Completed_4");
                            Intent com = new Intent(Splash_screen_With_GCM_Registration.this, LoginActivity_II.class);
                            startActivity(com);
                            finish();
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    }
                } else {
                    // Registration gave no usable token. The refresh button lets the user start
                    // the version check and registration again.
                    btn_splashrefresh.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * With a network, the Play Store check decides what comes next. Without one, the user is
     * routed at once and the activity finishes, so the splash-image task is not started in
     * onCreate.
     */
    private void doInitClickListeners() {
        //For Playstore Version Check
        if (CheckInternet()) {
            GetVersionCode getver = new GetVersionCode();
            getver.execute();
            Log.i("Response", "Version check Splash");
        }
        else {
            MoveIntentforNo_Internet();
        }

        //For Registration Refresh
        btn_splashrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    GetVersionCode getver = new GetVersionCode();
                    getver.execute();
                    Log.i("Response", "Version check Refresh");
                }
                else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Versin Code From Playstore
    class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            // Fetches the listing page with a 30-second timeout. It finds the elements whose own
            // text contains "Current Version" and takes the text of their sibling elements; the
            // last sibling of the last match wins. If no such element exists, null is returned.
            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                // onPostExecute takes the offline route for the null result.
            }

            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);

            if(onlineVersion==null){
                MoveIntentforNo_Internet();
            }
            else {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Splash_screen_With_GCM_Registration.this);
                try {
                    // If the package can't be found, currentVersion stays empty.
                    currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The network is checked again here. If it dropped during the scrape, the
                // comparison is skipped and registration is attempted anyway.
                if (CheckInternet()) {
                    // Scraped text that is empty falls through, so no route is taken from here and
                    // the splash stays up.
                    if (onlineVersion != null && !onlineVersion.isEmpty()) {
                        // The match is a substring test, not equality. An installed version of
                        // 3.0.1 also matches a listing of 3.0.12, so that pair never reaches the
                        // update prompt. When the listing does not contain the installed version,
                        // HomeIPReturnVersion from DoPostServerDetails is tried next. That field
                        // is filled asynchronously by the POST started in onCreate; while it is
                        // still empty (no answer yet, or the POST failed) it matches nothing and
                        // the update prompt is shown.
                        if (onlineVersion.contains(currentVersion) || onlineVersion.equals(currentVersion)) {
                            // A logged-in user only adds a log line; the next step is the same
                            // either way.
                            if (sp.getBoolean("IsUserLogin", false)) {
                                Log.i("Response", "GetAllLoc State 1");
                            }
                            // Launch the Application for normal flow
                            setUPGCM_Phase_II();
                        }
                        else if (!HomeIPReturnVersion.isEmpty() && (currentVersion.contains(HomeIPReturnVersion) || currentVersion.equals(HomeIPReturnVersion))) {
                            if (sp.getBoolean("IsUserLogin", false)) {
                                Log.i("Response", "GetAllLoc State 2");
                            }
                            // Launch the Application for normal flow
                            setUPGCM_Phase_II();
                        }
                        else {
                            // Can't perform any operation,Intent to Open the Playstore
                            GoPlaystore();
                        }
                    }

                } else {
                    setUPGCM_Phase_II();
                }
            }
        }
    }

    /**
     * Prompts for an update using a layout that has confirm and cancel buttons. Confirm opens the
     * store app through a market: URI, falls back to the web listing if no app handles that
     * scheme, and finishes the splash. Cancel only closes the dialog.
     */
    private void GoPlaystore() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mainmenuprayertime);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_confirmation);
        tv.setTextSize(18.0f);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setText("Please confirm");
        final TextView tv1 = (TextView) dialog.findViewById(R.id.prayertitle);
        tv1.setTextSize(18.0f);
        tv1.setTextColor(getResources().getColor(R.color.counter_text_bg));
        tv1.setText("Kindly update latest Version available in Play Store");
        dialog.show();
        Button btnYes = (Button) dialog.findViewById(R.id.mainmenuprayer_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.mainmenuprayer_no);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    finish();
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    finish();
                }

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the splash open with no route onward; the user can still tap
                // refresh if the button is showing.
                dialog.cancel();
            }
        });
    }

    /**
     * Replaces the adapter field with a newly opened one. Callers that need the database must run
     * after this.
     */
    private void doPrepareDB() {
        adapter=new DBAdapter(Splash_screen_With_GCM_Registration.this);
        adapter.open ();
    }

    private void doCreateReach_UtilityFolder_inSDCard() {
        // Folder creation is delegated to BaseClass.createPath.
        _baseClass=new BaseClass();
        _baseClass.createPath();
    }

    //Decodes the splash images stored as Base64
    private ArrayList<Bitmap> doSetUpSplashLogo(){
        // Returns whatever was decoded before any exception, so it may hold 0, 1 or 2 entries.
        // BitmapFactory.decodeByteArray returns null for bytes it can't decode, so an entry can be
        // null while the size is still 2. Base64.decode throws on bad input, and that is caught
        // here.
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            ArrayList<ServerConfigInfo> serverConfigInfoArrayList = new ArrayList<>();
            serverConfigInfoArrayList = adapter.BaseToImageView();
            // Each config row overwrites both strings, so the images come from the last row.
            for(int i=0;i<serverConfigInfoArrayList.size();i++){
                topimage_base64 = serverConfigInfoArrayList.get(i).getSplashImageTopPNG();
                bottomimage_base64 = serverConfigInfoArrayList.get(i).getSplashImageBottomPNG();
            }

            byte[] decodedString_1 = Base64.decode(topimage_base64, Base64.DEFAULT);
            Bitmap decodedByte_1 = BitmapFactory.decodeByteArray(decodedString_1, 0, decodedString_1.length);
            bitmaps.add(decodedByte_1);

            byte[] decodedString_2 = Base64.decode(bottomimage_base64, Base64.DEFAULT);
            Bitmap decodedByte_2 = BitmapFactory.decodeByteArray(decodedString_2, 0, decodedString_2.length);
            bitmaps.add(decodedByte_2);
        }
        catch (Exception ex){}

        return bitmaps;
    }

    /**
     * Decodes the stored splash images off the UI thread behind a non-cancelable spinner, then
     * shows the top image with a slide animation.
     */
    private class doDecodeBaseImg_Background extends AsyncTask<String, Integer, String> {
        ArrayList<Bitmap> bitmaps;

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {
            String FinalResult="";
            // Reads the database through the shared adapter on the background thread.
            bitmaps = doSetUpSplashLogo();
            // Any non-empty list counts as success, even one whose bitmaps are null.
            if(bitmaps.size()>0){
                FinalResult="Success";
            }
            else{
                FinalResult = "Failure";
            }

            return FinalResult;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String StrResultFlag) {
            super.onPostExecute(StrResultFlag);
            // Closes whatever dialog pDialog refers to at this moment. That is the image spinner
            // unless showDialog_II has replaced it in the meantime.
            dismissDialog();
            if(StrResultFlag.equalsIgnoreCase("Success")) {

                ImageView logo = (ImageView)findViewById(R.id.imgmainlogo);
                ImageView nselogo = (ImageView)findViewById(R.id.nselogo);

                // Only index 0, the top image, is placed, and it goes on the imgmainlogo view.
                logo.setImageBitmap(bitmaps.get(0));

                slideright = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.moveright);
                logo.startAnimation(slideright);

                Fadein = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fadein);

                // When offline, the user also gets a toast and the refresh button.
                if (!CheckInternet()) {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    btn_splashrefresh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //Handler for Dialog Box Closing/Opening
    private void dismissDialog() {
        // Null-safe; does nothing when no dialog was created or it is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Non-cancelable spinner for image decoding. It replaces any earlier pDialog reference.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Loading Image(s)..Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**
     * Same setup as showDialog with a generic message; it also replaces pDialog.
     */
    private void showDialog_II() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    //Playstore Check Phase 2
    private void setUPGCM_Phase_II() {
        // Registers the receiver before anything else, so a completion broadcast from
        // RegistrationIntentService can't arrive before the activity listens for it. With Play
        // Services and no token sent yet, it starts the service and waits for the receiver to
        // route. With the token already sent, it routes now. Without Play Services, it records
        // that and routes without registering. Any exception is logged and leaves the splash open.
        try {
            registerReceiver();
            masterDialog = new ProgressDialog(this);
            masterDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            masterDialog.setMessage("Please Wait...");
            masterDialog.setIndeterminate(false);
            masterDialog.setCancelable(false);
            masterDialog.show();

            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(this);
            // Device_support is stored as true or false depending on whether Play Services are
            // available.
            if (checkPlayServices()) {
                // Start IntentService to register this application with GCM.
                boolean sentToken = sharedPreferences.getBoolean(SENT_TOKEN_TO_SERVER, false);
                sharedPreferences.edit().putBoolean("Device_support", true).apply();
                // The service only runs when the sent flag is false. The masterDialog stays up
                // until the receiver gets the broadcast.
                if (!sentToken) {
                    Intent intent = new Intent(this, RegistrationIntentService.class);
                    startService(intent);

                } else {

                    if (null != masterDialog) {
                        if (masterDialog.isShowing()) {
                            masterDialog.dismiss();
                        }
                    }

                    //Do The Below Process After From Phase 2 Registration Response
                    String SQLQuery_Login = "select * from login";
                    int Login_count = adapter.commonCount(SQLQuery_Login);
                    if(String.valueOf(Login_count).equalsIgnoreCase("0")) {
                        Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this, Downloadxml_II.class);
                        earnValues.putExtra("Sender", "Splash");
                        startActivity(earnValues);
                        finish();
                    } else {
                        // Uses the context field set in onCreate.
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean loggedIn = sp.getBoolean("IsUserLogin", false);
                        if (loggedIn) {
                            String str = sp.getString("EmployeeType", "");
                            // Types "1" and "2" clear PPM rows from another day before the main
                            // menu opens; type "3" goes straight to the supervisor menu.
                            if(str.equalsIgnoreCase("1")||str.equalsIgnoreCase("2")){
                                try {
                                    String SQLQuery_PPM = "select * from ppm";
                                    int PPMCount = adapter.commonCount(SQLQuery_PPM);
                                    if (PPMCount > 0) {
                                        String date = adapter.getDate();
                                        final Calendar c = Calendar.getInstance();
                                        String strCurrentDate = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
                                        if(date.equalsIgnoreCase(strCurrentDate))
                                        {
                                            //If current date is equal to Scheduled date no need to delete
                                        }else{
                                            adapter.commonDelete("Delete from ppm ");	//Delete records saved for another day
                                            adapter.commonDelete("Delete from ppmdetails ");    //Delete records saved for another day
                                        }

                                    }

                                } catch (Exception e) {
                                    Log.i("PPMDateCount", e.toString());
                                }
                                Log.i("SplachAct","MainMenuActivity_II Completed_3");
                                Intent i = new Intent(Splash_screen_With_GCM_Registration.this, MainMenuActivity_II.class);
                                i.putExtra("USERID", sp.getString("sessionUserid", ""));
                                i.putExtra("USERNAME", sp.getString("sessionUsername", ""));
                                startActivity(i);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                finish();
                            }
                            else if(str.equalsIgnoreCase("3")){
                                Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this,PPMSupervisorMainmeun.class);
                                startActivity(earnValues);
                                finish();
                            }
                            else {
                                Log.i("Splash_screen","LoginActivity Completed_5");
                                Intent i = new Intent(Splash_screen_With_GCM_Registration.this, LoginActivity_II.class);
                                startActivity(i);
                                finish();
                            }
                        }
                        else
                        {
                            Log.i("Splash_screen","LoginActivity Completed_6");
                            Intent com = new Intent(Splash_screen_With_GCM_Registration.this, LoginActivity_II.class);
                            startActivity(com);
                            finish();
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    }
                }
            } else {
                // Without Play Services, a logged-in user goes to the main menu whatever their
                // EmployeeType, after the same PPM date cleanup.
                if (null != masterDialog) {
                    if (masterDialog.isShowing()) {
                        masterDialog.dismiss();
                    }
                }
                Toast.makeText(this, "Notification not Supported \n for this device..", Toast.LENGTH_LONG).show();
                sharedPreferences.edit().putBoolean("Device_support", false).apply();

                //Do The Below Process After From Phase 2 Registration Response
                String SQLQuery_Login = "select * from login";
                int Login_count = adapter.commonCount(SQLQuery_Login);
                if(String.valueOf(Login_count).equalsIgnoreCase("0")) {
                    Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this, Downloadxml_II.class);
                    earnValues.putExtra("Sender", "Splash");
                    startActivity(earnValues);
                    finish();
                } else {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean loggedIn = sp.getBoolean("IsUserLogin", false);
                    if (loggedIn) {
                        try {
                            String SQLQuery_PPM = "select * from ppm";
                            int PPMCount = adapter.commonCount(SQLQuery_PPM);
                            if (PPMCount > 0) {
                                String date = adapter.getDate();
                                final Calendar c = Calendar.getInstance();
                                String strCurrentDate = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
                                if(date.equalsIgnoreCase(strCurrentDate))
                                {
                                    //If current date is equal to Scheduled date no need to delete
                                }else{
                                    adapter.commonDelete("Delete from ppm ");	//Delete records saved for another day
                                    adapter.commonDelete("Delete from ppmdetails ");    //Delete records saved for another day
                                }

                            }

                        } catch (Exception e) {
                            Log.i("PPMDateCount", e.toString());
                        }
                        Log.i("SplachAct","MainMenuActivity_II Completed_4");
                        Intent i = new Intent(Splash_screen_With_GCM_Registration.this, MainMenuActivity_II.class);
                        i.putExtra("USERID", sp.getString("sessionUserid", ""));
                        i.putExtra("USERNAME", sp.getString("sessionUsername", ""));
                        i.putExtra("DIVISION",sp.getString("division", ""));
                        startActivity(i);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        finish();
                    }
                    else
                    {
                        Log.i("Splash_screen","LoginActivity Completed_7");
                        Intent com = new Intent(Splash_screen_With_GCM_Registration.this, LoginActivity_II.class);
                        startActivity(com);
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }
    }

    //For GCM Phase 2
    private void registerReceiver() {
        // Skips the call when already registered, so onResume and setUPGCM_Phase_II can both call
        // this safely.
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter(REGISTRATION_COMPLETE));
            isReceiverRegistered = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the receiver again after onPause removed it.
        registerReceiver();
    }

    @Override
    protected void onPause() {
        // Local broadcasts sent while the activity is paused are not delivered to this receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        isReceiverRegistered = false;
        super.onPause();
    }

    /**
     * Returns true only when Play Services report SUCCESS. Both the user-resolvable and the other
     * failures return false, and no resolution dialog is shown.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                return false;
            } else {
                return false;
            }
        }
        return true;
    }



    /**
     * Like setUPGCM_Phase_II, but when the token is already sent the route depends on the SOAP
     * status from splash_Asyntask. "Registered" goes through the login checks, with no
     * EmployeeType split, and "Non-Registered" opens RegisterActivity. Any other status closes the
     * dialog and takes no route. When the token is not sent, the service starts and the receiver
     * routes regardless of the status.
     */
    private void setUPGCM(String status) {
        registerReceiver();
        masterDialog = new ProgressDialog(this);
        masterDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        masterDialog.setMessage("Please Wait...");
        masterDialog.setIndeterminate(false);
        masterDialog.setCancelable(false);
        masterDialog.show();

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        if (checkPlayServices()) {
            // Start IntentService to register this application with GCM.
            boolean sentToken = sharedPreferences.getBoolean(SENT_TOKEN_TO_SERVER, false);
            sharedPreferences.edit().putBoolean("Device_support", true).apply();

            if (!sentToken) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            } else {
                //Do The Below Process After From Phase 2 Registration Response
                if (null != masterDialog) {
                    if (masterDialog.isShowing()) {
                        masterDialog.dismiss();
                    }
                }
                // The status is compared ignoring case, so "registered" matches too.
                if(status.equalsIgnoreCase("Registered")) {
                    String SQLQuery_Login = "select * from login";
                    int Login_count = adapter.commonCount(SQLQuery_Login);
                    if (String.valueOf(Login_count).equalsIgnoreCase("0")) {
                        Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this, Downloadxml_II.class);
                        earnValues.putExtra("Sender", "Splash");
                        startActivity(earnValues);
                        finish();
                    } else {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean loggedIn = sp.getBoolean("IsUserLogin", false);
                        if (loggedIn) {
                            Log.i("SplachAct","MainMenuActivity_II Completed_5");
                            Intent i = new Intent(Splash_screen_With_GCM_Registration.this, MainMenuActivity_II.class);
                            i.putExtra("USERID", sp.getString("sessionUserid", ""));
                            i.putExtra("USERNAME", sp.getString("sessionUsername", ""));
                            startActivity(i);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            finish();
                        } else {
                            Log.i("Splash_screen","LoginActivity Completed_8");
                            Intent com = new Intent(Splash_screen_With_GCM_Registration.this, LoginActivity_II.class);
                            startActivity(com);
                            finish();
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    }
                }
                else if(status.equalsIgnoreCase("Non-Registered")){
                    Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this, RegisterActivity.class);
                    startActivity(earnValues);
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            }
        } else {
            //Do The Below Process After From Phase 2 Registration Response
            if (null != masterDialog) {
                if (masterDialog.isShowing()) {
                    masterDialog.dismiss();
                }
            }
            Toast.makeText(this, "Notification not Supported \n for this device..", Toast.LENGTH_LONG).show();
            sharedPreferences.edit().putBoolean("Device_support", false).apply();
            if(status.equalsIgnoreCase("Registered")) {
                String SQLQuery_Login = "select * from login";
                int Login_count = adapter.commonCount(SQLQuery_Login);
                if (String.valueOf(Login_count).equalsIgnoreCase("0")) {
                    Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this, Downloadxml_II.class);
                    earnValues.putExtra("Sender", "Splash");
                    startActivity(earnValues);
                    finish();
                } else {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean loggedIn = sp.getBoolean("IsUserLogin", false);
                    if (loggedIn) {
                        Log.i("SplachAct","MainMenuActivity_II Completed_6");
                        Intent i = new Intent(Splash_screen_With_GCM_Registration.this, MainMenuActivity_II.class);
                        i.putExtra("USERID", sp.getString("sessionUserid", ""));
                        i.putExtra("USERNAME", sp.getString("sessionUsername", ""));
                        i.putExtra("DIVISION",sp.getString("division", ""));
                        startActivity(i);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        finish();
                    } else {
                        Log.i("Splash_screen","LoginActivity Completed_9");
                        Intent com = new Intent(Splash_screen_With_GCM_Registration.this, LoginActivity_II.class);
                        startActivity(com);
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            }
            else if(status.equalsIgnoreCase("Non-Registered")){
                Intent earnValues = new Intent(Splash_screen_With_GCM_Registration.this, RegisterActivity.class);
                startActivity(earnValues);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }

    /**
     * Only the TollCulator folder under the external storage root is created; the two picture
     * paths are only built as strings. mkdir creates a single level, so the storage root must
     * already exist.
     */
    public void CreateFolder() {
        String SDCardPathpicture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PPMSign";
        String SDCardPathpicture1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PPMOFFLinesign";
        File pictureFolder111 = new File(Environment.getExternalStorageDirectory() + "/TollCulator");
        if (!pictureFolder111.exists()) {
            pictureFolder111.mkdir();
        }
    }

    //Checking Network Connection
    public boolean CheckInternet() {
        // Counts a network that is still connecting as online. A missing ConnectivityManager or no
        // active network gives false.
        boolean flag;
        ConnectivityManager connManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connManager != null ? connManager
                .getActiveNetworkInfo() : null;
        flag = (networkinfo != null) && (networkinfo.isConnectedOrConnecting());
        return flag;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.splash, menu);
        return true;
    }

    //Asks the SOAP service whether this device is registered
    public String isregister_method() {
        // Runs on splash_Asyntask's background thread. It looks up the service URL through
        // CheckURL and URL1, then makes a SOAP 1.1 IsRegistered call in .NET style with the device
        // id as deviceAddress. It returns the reply text. It returns "" if READ_PHONE_STATE is
        // missing before Android Q, and "Error_" plus the message on any exception.
        try {
            check = adapter.CheckURL();
            String URL = adapter.URL1(check);
            SoapObject request = new SoapObject("http://tempuri.org/", "IsRegistered");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                // From Android 10 (Q) apps can't read the hardware device id, so ANDROID_ID is
                // used instead; older versions use the telephony device id.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    devicesid = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
                }
                else {
                    TelephonyManager telephonyManager = ((TelephonyManager) this
                            .getSystemService(Context.TELEPHONY_SERVICE));
                    if (telephonyManager != null) {
                        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return "";
                        }
                        devicesid = telephonyManager.getDeviceId();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.addProperty("deviceAddress", devicesid);
            androidHttpTransport.call("http://tempuri.org/IsRegistered",envelope);
            // A reply that is not a primitive makes the cast throw, and the outer catch turns that
            // into an "Error_" result.
            SoapPrimitive xp = (SoapPrimitive) envelope.getResponse();
            serverid = xp.toString();
        } catch (Exception e1) {
            return "Error_" + e1.getMessage();
        }
        return serverid;
    }

    /**
     * Runs isregister_method off the UI thread and passes its result to setUPGCM. Its own pDialog
     * field hides the activity's pDialog, so dismissDialog never closes this spinner.
     */
    class splash_Asyntask extends AsyncTask<String, Integer, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(Splash_screen_With_GCM_Registration.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            return isregister_method();
        }

        @Override
        protected void onPostExecute(String status) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Any result that contains "Error_" is shown as a toast and stops the flow. The empty
            // result from the permission branch is not an error, so it reaches setUPGCM, where it
            // matches neither status.
            if (status.contains("Error_")) {
                Toast.makeText(Splash_screen_With_GCM_Registration.this, status, Toast.LENGTH_LONG).show();
            } else {
                // Records the service's answer before routing on it.
                SERVICE_RETURN_STATUS = status;
                setUPGCM(status);
            }
        }
    }
}
