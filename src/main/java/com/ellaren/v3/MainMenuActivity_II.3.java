package com.ellaren.v3;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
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
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.fcmpushnotification.RegistrationIntentService;
import com.ellaren.v3.ppmStaffAssign.PPMAssign_AssetDetails;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver {


    String  division;
    List<ExpandedMenuModel> listDataHeader;
    HashMap<ExpandedMenuModel, List<String>> listDataChild;
    ExpandableListAdapter mMenuAdapter;
    ExpandableListView expandableList;
    private DrawerLayout mDrawerLayout;
    SharedPreferences msharedPreferences;
    SharedPreferences sharedpreferences;
    DBAdapter myDbHelper;
    String user;
    /**
     * Default used until a session user id is loaded.
     */
    String userid = "00";
    int NotUploaded_totalCount = 0;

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
         * Stores the registration fields under Username, Userid, Token and TokenStatus. apply()
         * writes to disk in the background and does not report failure.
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
     * Shows a non-cancelable spinner and starts the FCM registration service. The spinner stays up
     * until code dismisses masterDialog. Without Play services it only shows a toast.
     */
    private void do_new_Token_Generation()
    {
        // Called before the Play services check, so it runs even when registration is not
        // possible.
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
            Toast.makeText(MainMenuActivity_II.this, "Notification not Supported \n for this device..", Toast.LENGTH_LONG).show();
        }


    }
    ProgressDialog masterDialog;

    /**
     * Sends a status-3 update for the given token and retries on IOException up to five times. The
     * wait starts at 2000 to 2999 ms and doubles after each failure, for example 2500, 5000,
     * 10000, then 20000 ms before the fifth and last attempt. It blocks the calling thread with
     * network I/O and Thread.sleep. It returns "OK" or "NOT OK" from the server, or "FAILURE".
     */
    private String send_logout_request(String token)
    {
        Random r = new Random();
        ServiceURL serviceurl = new ServiceURL(MainMenuActivity_II.this);
        String url = serviceurl.FCM_USER_TOKEN_UPDATION_URL();
        // Random jitter, so that clients failing together do not retry in lockstep.
        long backoff = 2000 + r.nextInt(1000);
        JSONObject jo = new JSONObject();
        try {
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
                // After the fifth failed attempt no further wait is made; the caller only gets
                // "FAILURE", not the exception.
                if (i == 5) {
                    return "FAILURE";
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Restores the interrupt flag so code further up can still see the
                    // interruption, then stops retrying.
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

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(params);
            writer.flush();
            writer.close();
            os.close();


            // getResponseCode sends the request and waits for the reply, so the body must be fully
            // written and closed before this line.
            int status = conn.getResponseCode();



            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }


            StringBuilder responseString = new StringBuilder();

            BufferedReader in  = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;

            while ((line = in.readLine()) != null) {
                responseString.append(line);}
            String msg=responseString.toString();
            // The response lines are joined without separators. Only a body equal to "1", ignoring
            // case, counts as success.
            if(msg.equalsIgnoreCase("1"))
                return "OK";
            else
                return "NOT OK";


        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


	//--------------------------FCM Implementation-------------------------/

    @SuppressLint("CommitPrefEdits")
	private void do_logout()
    {
        // Logout is refused while any offline-completed work order remains. The total is the sum
        // of rows across PPM, HD CM, HD BM, DSM LS, DSM OS, RM CM and RM BM, so one row in any of
        // them blocks it.
        int CC_total = 0;

        Cursor offlinecompletedppmwo = myDbHelper.getAllPPMWoCompletedOffline_ppmIds();//ppm
        CC_total = CC_total + offlinecompletedppmwo.getCount();

        Cursor CMHDcompletedIds = myDbHelper.getAllHDCCMWoCompleted_CCMWOIds();//cm
        CC_total = CC_total + CMHDcompletedIds.getCount();

        Cursor BMHDcompletedIds = myDbHelper.getAllHDBDMWoCompleted_BDMWOIds();//bm
        CC_total = CC_total + BMHDcompletedIds.getCount();

        Cursor completedWOIds_DSMLS = myDbHelper.getAllDSMLSWoCompleted_WOIds();
        CC_total = CC_total + completedWOIds_DSMLS.getCount();

        Cursor  completedWOIds_DSMOS = myDbHelper.getAllDSMOSWoCompleted_WOIds();
        CC_total = CC_total + completedWOIds_DSMOS.getCount();

        Cursor rmccmcompletedWOIds= myDbHelper.getAllRMCCMWoCompleted_WOIds();//cm
        CC_total = CC_total + rmccmcompletedWOIds.getCount();

        Cursor rmbdmcompletedBDMIds = myDbHelper.getAllRMBDMWoCompleted_BDMWOIds();//bm
        CC_total = CC_total + rmbdmcompletedBDMIds.getCount();

        if(CC_total>0)
        {
            Toast.makeText(MainMenuActivity_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
        }
        else
        {
            if(CC_total==0)
            {



               // Runs before the session and work-order tables are cleared, so it still sees the
               // current session data.
               GetAllLocNew();
                Log.i("LoginActivity","LoginActivity Completed_1");
                myDbHelper.commondelete("delete from Session");
                // Each edit is applied on its own. Username is rewritten with the current user,
                // while the session keys are emptied.
                msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
                msharedPreferences.edit().putString("sessionUserid", "").apply();
            msharedPreferences.edit().putString("sessionUsername", "").apply();
            msharedPreferences.edit().putString("division", "").apply();
                msharedPreferences.edit().putString("SessionID", "").apply();
                msharedPreferences.edit().putString("Username", user).apply();

                // Clears every cached work-order, material, checkpoint and status table, so the
                // next user starts from an empty local store. It is reached only when nothing is
                // waiting to upload.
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

                myDbHelper.commondelete("delete from ppmtechsign");

                myDbHelper.commondelete("delete from incident");

                myDbHelper.commondelete("delete from EmployeeTodayStatus");

                myDbHelper.commondelete("delete from standbystatus");


                // The login screen is started and this activity finished only after all local data
                // is cleared.
                startActivity(new Intent(this, LoginActivity_II.class));
                this.finish();
            }
        }
    }

    /**
     * Posts the logout to the session service with an Accept JSON header. In the response object,
     * each key whose value is the string "OK" shows a toast, records the logged-out state and runs
     * do_logout, once per such key.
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
                                        String key = (String)keys.next();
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
                                    // The dialog is dismissed again after the catch block, so
                                    // dismissDialog runs twice on a parse error.
                                    dismissDialog();
                                    Toast.makeText(MainMenuActivity_II.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                                }

								dismissDialog();
							}
						},
				new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
                                String errorMsg = "Unknow Error";

                                // In Volley, NoConnectionError extends NetworkError, so a missing
                                // connection is reported by this first branch. Other unmatched
                                // errors keep "Unknow Error".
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
     * Sends params as a form body of key=value pairs joined by '&'. For example {a=1, b=2} becomes
     * "a=1&b=2", in the map's iteration order. Results: "OK" when the first readable UserDet entry
     * has TokenStatus "1", in which case it is saved; "Weak Key" for any other status; "NOT OK"
     * for an empty UserDet array; and "" when UserDet is missing or unparseable, or no entry
     * parses. A non-200 status throws IOException.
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
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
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
            // The fixed length must equal the number of bytes written below. It has to be set
            // before getOutputStream is called.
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

                throw new IOException("Post failed with error code " + status);
            }


            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytestring = new ByteArrayOutputStream();

            int ch;
            while ((ch = in.read()) != -1) {
                bytestring.write(ch);
            }
            byte[] byteArray = bytestring.toByteArray();
            String responseString = new String(byteArray);

            JSONArray jo_sync_array = null;


            try {
                JSONObject jo_sync = new JSONObject(responseString);
                // A parse failure only leaves the array null, so the method falls through and
                // returns "".
                jo_sync_array = jo_sync.getJSONArray("UserDet");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (jo_sync_array != null) {
                if (jo_sync_array.length() > 0) {


                    for (int k = 0; k < jo_sync_array.length(); k++) {
                        JSONObject jo_SyncData1;


                        try {
                            // An entry with a missing field is skipped and the next one is tried.
                            // The first entry that parses ends the method either way.
                            jo_SyncData1 = jo_sync_array.getJSONObject(k);

                            User_Registeration_response_data udata = new User_Registeration_response_data();
                            udata.userid = jo_SyncData1.getString("UserID");
                            udata.username = jo_SyncData1.getString("UserName");
                            udata.token = jo_SyncData1.getString("GcmRegisterKey");
                            udata.tokenstatus = jo_SyncData1.getString("TokenStatus");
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
     * A network that is still connecting counts as connected. A missing ConnectivityManager counts
     * as offline.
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
     * Sums file sizes recursively, in bytes. directory must be a readable directory: listFiles
     * returns null otherwise, and the loop then throws NullPointerException.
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


    private void ShowActionBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);



        mDrawerLayout = (DrawerLayout) findViewById(R.id.new_drawerLayout);

        setSupportActionBar(toolbar);

        // The toggle is tied to the toolbar set just above. syncState aligns the drawer icon with
        // the drawer's current open or closed state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        mDrawerToggle.syncState();

        expandableList = (ExpandableListView) findViewById(R.id.navigationmenu);

        NavigationView nvDrawer = (NavigationView) findViewById(R.id.nav_view);

        // setup drawer view
        if (nvDrawer != null) {
            setupDrawerContent(nvDrawer);
        }


        // preparing list data
        prepareListData();

        mMenuAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild,expandableList);

        // setting list adapter
        expandableList.setAdapter(mMenuAdapter);


        // Listview on child click listener
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v,

                                        int groupPosition, int childPosition, long id) {


                // Group 0 has children 0 to 4 for the status actions, group 1 has settings, clear
                // cache and reset password, and group 2 has the work-order actions. Any other
                // child shows "Invalid selection...".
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
                        doShowSetting();
                    }

                    else if (groupPosition == 1 && childPosition == 1)
                    {
                        // Clears only sharedpreferences; the login session kept in
                        // msharedPreferences is left as it is.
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
                        // Opens PPM assignment with empty location filters and closes this menu.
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
                        GetAllListWODetails();

                    } else if (groupPosition == 2 && childPosition == 2) {
                        Toast.makeText(getApplicationContext(), "Get Wo Locations", Toast.LENGTH_SHORT).show();

                    }

                    else {
                        Toast.makeText(getApplicationContext(), "Invalid selection...", Toast.LENGTH_SHORT).show();

                    }
                }

                return false;

            }


        });



        // Only group 3, logout, acts here. It is blocked while NotUploaded_totalCount is above
        // zero and otherwise asks for confirmation first.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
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
                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }
        });

        pieChartView();


    }


    PieChartView pieChartView;

}
