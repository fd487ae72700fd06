/*
 * Shows a menu of two work-order lists, each with a completed/open count, plus a Download entry,
 * and runs a chained sync that refills the local rm tables from the server. Tapping Analysis or
 * Execution, on the card or in the list, opens LocalityWithCount with a WORKORDER_TYPE extra and
 * closes this screen. Download first checks for a network. When a SessionID is stored, it asks the
 * server to validate that session, and a "0" answer wipes local files, tables and login
 * preferences and returns to LoginActivity_II. Otherwise, if no completed work waits for upload,
 * four steps run in order, each started only by the previous step's success: rmccm data, rmbdm
 * data, assets, then a POST listing every stored work-order id. All steps share one DBAdapter and
 * one progress dialog, pDialog, whose message each step replaces.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LocalityWithCount;
import com.ellaren.v3.LoginActivity_II;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.OffLineUpload_II;
import com.ellaren.v3.R;
import com.ellaren.v3.customList;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * userid, division and username arrive as launch extras and are copied onto every intent this
 * screen starts. The count fields are rewritten each time doBindListView runs.
 */
public class R_Tem_Mainmenu_II extends Activity implements View.OnClickListener {
    CardView cv_helpdesk_bdm, cv_execution_bdm, cv_download_bdm;
    TextView tv_helpdesk_bdm, tv_execution_bdm, tv_download_bdm;
    TextView textviewMenu;
    Button bt_back_HD_Tem_MainmenuII;
    DBAdapter myDbHelper;
    SharedPreferences msharedPreferences;
    /**
     * contractids is assigned in doBindListView and ends up holding the value from the last row of
     * getlocalityid.
     */
    String division, contractids;
    String userid;
    /**
     * Like contractids, this ends up holding the localityid of the last row that getlocalityid
     * returns.
     */
    String localityids;
    /**
     * Text sum of the open, Standby and InProgress rmbdm rows for this user; the value "0" hides
     * the execution count label.
     */
    String bdmopen;
    /**
     * Text count of rmccm rows with an empty Status for this user; the value "0" hides the
     * helpdesk count label.
     */
    String ccmopens;
    String username;
    /**
     * Used only while the session-validation request is in flight. It is kept apart from pDialog,
     * so the sync chain started from its response can open its own dialog.
     */
    public ProgressDialog progressbar;
    String check = "1";
    /**
     * Horizontal 0–100 dialog created by showDlg at the start of a sync. Later steps change only
     * its message and progress, so setDialogmsg and every onProgressUpdate require that showDlg
     * ran first in the same chain.
     */
    public ProgressDialog pDialog;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Bound in onCreate and rebound after the asset step and after the status POST, so the counts
     * reflect freshly downloaded rows.
     */
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_r__tem__mainmenu);
        // Keeps the display awake while this activity is in front, including during a long sync.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        cv_helpdesk_bdm = (CardView) findViewById(R.id.cv_helpdesk_bdm);
        cv_execution_bdm = (CardView) findViewById(R.id.cv_execution_bdm);
        cv_download_bdm = (CardView) findViewById(R.id.cv_download_bdm);

        cv_helpdesk_bdm.setOnClickListener(this);
        cv_execution_bdm.setOnClickListener(this);
        cv_download_bdm.setOnClickListener(this);


        tv_helpdesk_bdm = (TextView) findViewById(R.id.tv_helpdesk_bdm);
        tv_execution_bdm = (TextView) findViewById(R.id.tv_execution_bdm);
        tv_download_bdm = (TextView) findViewById(R.id.tv_download_bdm);

        // These labels start visible; doBindListView then hides each one whose count is "0". The
        // download label stays hidden because its count is fixed at "0".
        tv_helpdesk_bdm.setVisibility(View.VISIBLE);
        tv_execution_bdm.setVisibility(View.VISIBLE);
        tv_download_bdm.setVisibility(View.GONE);

        bt_back_HD_Tem_MainmenuII = (Button) findViewById(R.id.bt_back_HD_Tem_MainmenuII);
        // The listener reads username, division and userid when it is clicked, not when it is
        // created. It therefore sends the values that doGetBundleValues sets a few lines later.
        bt_back_HD_Tem_MainmenuII.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(R_Tem_Mainmenu_II.this, MainMenuActivity_II.class);
                intent.putExtra("USERNAME", username);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERID", userid);
                startActivity(intent);
                finish();
                // Called right after finish so the slide animation applies to this switch back to
                // the main menu.
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);

            }
        });


        // Order matters here. doPrepareDB must open the database and doGetBundleValues must set
        // userid before doBindListView queries counts filtered by that id. doInitViews sets
        // msharedPreferences, which Clear_data later edits.
        doInitViews();
        doGetBundleValues();
        doPrepareDB();

        list = (ListView) findViewById(R.id.bdmlist);
        list.setAdapter(doBindListView());

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {

                // Positions follow the result array built in doBindListView: 0 Analysis, 1
                // Execution, 2 Download. Reordering that array means changing these branches too.
                if (pos == 0) {

                    Intent intent = new Intent(R_Tem_Mainmenu_II.this, LocalityWithCount.class);
                    intent.putExtra("WORKORDER_TYPE", "RM_ANALYSIS");
                    intent.putExtra("USERID",  userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("DIVISION", division);
                    startActivity(intent);
                    // finish removes this menu from the back stack, so leaving LocalityWithCount
                    // does not return here.
                    finish();

                } else if (pos == 1) {

                    Intent intent = new Intent(R_Tem_Mainmenu_II.this, LocalityWithCount.class);

                    intent.putExtra("WORKORDER_TYPE", "RM_EXECUTION");
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("DIVISION", division);

                    startActivity(intent);
                    finish();

                } else if (pos == 2) {
                    // Same flow as the cv_download_bdm case in onClick; change both together.
                    if (CheckInternet()) {
                        try {
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(R_Tem_Mainmenu_II.this);
                            String sessionID = settings.getString("SessionID", "");

                            // A SessionID that is empty, as Clear_data leaves it, or that contains
                            // "null" skips server validation and goes straight to the upload check
                            // and download.
                            if (sessionID.isEmpty() || sessionID.contains("null")) {
                                JsonRequest_RMCCM_Download();
                            } else {
                                String URL = new ServiceURL(R_Tem_Mainmenu_II.this).GetSessionValidateChecking(sessionID);
                                SendRequest_SessionChecking(URL);
                            }
                        } catch (Exception e) {
                            // This catch covers only setting up the request. Network failures
                            // arrive later through the Volley error listeners and never reach this
                            // block.
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(R_Tem_Mainmenu_II.this, "No Internet Connection Avalilable", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });

    }

    /**
     * Card taps follow the same routing as list positions 0, 1 and 2. cv_download_bdm stays
     * clickable even though its count label is hidden.
     */
    @Override
    public void onClick(View view) {
        Intent myIntent;

        switch (view.getId()) {

            case R.id.cv_helpdesk_bdm:

                myIntent = new Intent(R_Tem_Mainmenu_II.this, LocalityWithCount.class);

                myIntent.putExtra("WORKORDER_TYPE", "RM_ANALYSIS");
                myIntent.putExtra("USERID", userid);
                myIntent.putExtra("USERNAME", username);
                myIntent.putExtra("DIVISION", division);
                startActivity(myIntent);
                finish();


                break;

            case R.id.cv_execution_bdm:

                myIntent = new Intent(R_Tem_Mainmenu_II.this, LocalityWithCount.class);

                myIntent.putExtra("WORKORDER_TYPE", "RM_EXECUTION");
                myIntent.putExtra("USERID", userid);
                myIntent.putExtra("USERNAME", username);
                myIntent.putExtra("DIVISION", division);
                startActivity(myIntent);
                finish();

                break;

            case R.id.cv_download_bdm:
                if (CheckInternet()) {
                    try {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(R_Tem_Mainmenu_II.this);
                        String sessionID = settings.getString("SessionID", "");
                        if (sessionID.isEmpty() || sessionID.contains("null")) {
                            JsonRequest_RMCCM_Download();
                        } else {

                            String URL = new ServiceURL(R_Tem_Mainmenu_II.this).GetSessionValidateChecking(sessionID);
                            SendRequest_SessionChecking(URL);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(R_Tem_Mainmenu_II.this, "No Internet Connection Avalilable", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Gate in front of the download chain. The download tasks run delete statements on the rm
     * tables before refilling them, so any completed work still on the device is sent to
     * OffLineUpload_II first and this screen closes.
     */
    public void JsonRequest_RMCCM_Download() {
        Cursor ccmCompleted = myDbHelper.getAllRMCCMWoCompleted_WOIds();
        Cursor bdmCompleted = myDbHelper.getAllRMBDMWoCompleted_BDMWOIds();
        // Both cursors are used only for their row counts and are closed right away. For example,
        // 1 completed rmccm row and 2 completed rmbdm rows give 3, which routes to the upload
        // screen.
        int cursorRM = ccmCompleted.getCount() + bdmCompleted.getCount();
        ccmCompleted.close();
        bdmCompleted.close();


        if (cursorRM > 0) {
            Toast.makeText(R_Tem_Mainmenu_II.this, "Upload Offline Completed WO(S)", Toast.LENGTH_LONG).show();
            Intent myIntent = new Intent(R_Tem_Mainmenu_II.this, OffLineUpload_II.class);
            myIntent.putExtra("USERID", userid);
            myIntent.putExtra("DIVISION", division);
            myIntent.putExtra("USERNAME", username);
            startActivity(myIntent);
            finish();
        } else if ((cursorRM == 0)) {
            // Runs only when both completed counts are zero; this starts the sync chain.
            doMakeVolleyJsonRequest_RMCCM();
        }

    }

    private void doInitViews() {
        // The preferences handle kept here is the one Clear_data later uses to reset the login
        // keys.
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(R_Tem_Mainmenu_II.this);
        textviewMenu = (TextView) findViewById(R.id.txtviewMenu);
        textviewMenu.setText(R.string.txtRMMenu);
    }

    private void doGetBundleValues() {
        // With no extras, the three fields stay null. In doBindListView, String.valueOf then turns
        // a null userid into the text "null".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            userid = extras.getString("USERID");
            division = extras.getString("DIVISION");
            username = extras.getString("USERNAME");
        }
    }


    private void doPrepareDB() {
        // The adapter stays open for the activity's lifetime and is shared by the UI thread and
        // the AsyncTask background threads.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    /**
     * Returns true only when an active network reports connected or connecting. A missing
     * ConnectivityManager or no active network gives false. It does not test whether the server is
     * reachable.
     */
    public boolean CheckInternet() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


    /**
     * Counts rows with several status filters through commonCount, sets the visibility and text of
     * the two count labels, reads locality and contract ids, and builds the three-row adapter. It
     * runs on the UI thread each time it is called.
     */
    private customList doBindListView() {
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so the
        // value is concatenated into the WHERE clauses as a string literal.
        String technicianId = DatabaseUtils.sqlEscapeString(String.valueOf(userid));
        String BDMOpen = "SELECT  * FROM  rmbdm where status=''" + " and TechnicianID=" + technicianId;
        int open = myDbHelper.commonCount(BDMOpen);

        String BDMStandby = "SELECT  * FROM rmbdm where status='Standby'" + " and TechnicianID=" + technicianId;
        int standby = myDbHelper.commonCount(BDMStandby);

        String BDMInprogress = "SELECT  * FROM rmbdm where status = 'InProgress'" + " and TechnicianID=" + technicianId;
        int inprogress = myDbHelper.commonCount(BDMInprogress);

        // Worked example: 3 open, 1 Standby and 1 InProgress give bdmopen "5".
        bdmopen = Integer.toString(open + standby + inprogress);

        String executed = "SELECT * from rmbdm where status = 'completed'";
        // Numerator of the execution label. With 2 completed rows and bdmopen "5", the label reads
        // "2/5".
        int bdmexecuted = myDbHelper.commonCount(executed);

        // The check is a string comparison with "0" because bdmopen was built with
        // Integer.toString.
        if (!bdmopen.equals("0")) {

            tv_execution_bdm.setVisibility(View.VISIBLE);
            tv_execution_bdm.setText(bdmexecuted + "/" + bdmopen);

        } else {
            tv_execution_bdm.setVisibility(View.GONE);
        }

        String CCMOpen = "SELECT  * FROM  rmccm where Status=''" + " and TechnicianID=" + technicianId;
        // Only rows with an empty Status count as open here; rmccm has no Standby or InProgress
        // term, unlike rmbdm.
        ccmopens = Integer.toString(myDbHelper.commonCount(CCMOpen));

        String ccmexecuted = "select * from rmccm where Status = 'Completed'";
        int ccm = myDbHelper.commonCount(ccmexecuted);


        if (!ccmopens.equals("0")) {


            tv_helpdesk_bdm.setVisibility(View.VISIBLE);
            // Example: 4 Completed and ccmopens "6" show "4/6".
            tv_helpdesk_bdm.setText(ccm + "/" + ccmopens);
        } else {
            tv_helpdesk_bdm.setVisibility(View.GONE);
        }


        Cursor localityid = myDbHelper.getlocalityid();
        // Each pass overwrites the two fields, so after the loop they hold the last row's values.
        // With no rows they keep their previous values. The cursor is closed in both cases.
        if (localityid.moveToFirst()) {
            do {

                localityids = localityid.getString(localityid.getColumnIndex("localityid"));
                contractids = localityid.getString(localityid.getColumnIndex("contractid"));


            } while (localityid.moveToNext());

        }
        localityid.close();


        // The order of these entries defines the list positions that the item click handler tests
        // (0, 1, 2).
        String[] result = {"Analysis", "Execution", "Download"};
        Integer[] imageId = {R.drawable.workanalysis, R.drawable.bdmicon3, R.drawable.downloadi};

        // Counts line up with result by index. Download always shows "0".
        String[] counts = {ccmopens, bdmopen, "0"};


        customList adapter = new customList(R_Tem_Mainmenu_II.this, result, imageId, counts);
        return adapter;
    }


    /**
     * First step of the sync chain and the only one that creates the dialog, through showDlg.
     * Every later step just calls setDialogmsg on it.
     */
    private void doMakeVolleyJsonRequest_RMCCM() {
        showDlg("Synchronizing Facility Auditing Analysis Wo Detail(s) ...");
        String SERVICE_URL = new ServiceURL(R_Tem_Mainmenu_II.this).GetRMCCMWoDynamic_Service_URL(userid);
        // This StringRequest constructor takes no method argument, which in Volley means a GET.
        StringRequest postRequest = new StringRequest(SERVICE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Volley delivers the response on the main thread. The parsing and
                        // database writes are handed to an AsyncTask so they run off it.
                        new MyTask_rmccm().execute(response);

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the chain stops here: a toast, the dialog dismissed, and no
                        // later step runs.
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }

                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

        };
        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(postRequest);


    }

    /**
     * Clears the rmccm-related tables, inserts the rows from the response, reports progress, and
     * on success starts the rmbdm step.
     */
    private class MyTask_rmccm extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogmsg("Synchronizing Facility Auditing Analysis WO");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values are {done, total}, converted to a 0–100 value to match setMax(100) in
            // showDlg.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String JSON = params[0];
            // The deletes run before parsing starts. If the JSON then fails to parse, these tables
            // stay empty until a later successful sync.
            myDbHelper.deletermccmtabledata_I();
            myDbHelper.commondelete("delete from rmccmsecondaryemp");
            myDbHelper.commondelete("delete from rmccmcheckpointdetails");
            myDbHelper.commondelete("delete from rmmaterialrequest");
            myDbHelper.commondelete("delete from rmSupplementaryMaster");
            myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");
            return doParseJSON_tableInsertion(JSON);
        }


        private String doParseJSON_tableInsertion(String JSON) {
            try {
                JSONObject jRoot = new JSONObject(JSON);
                // The total sums three array lengths. For example, 2 work orders, 1 secondary
                // employee and 3 checkpoints give 6. Progress then reads 33% and 50%, then 66%,
                // 83% and 100%.
                int totTaskCount = 0;
                // getJSONArray throws JSONException when a key is missing or is not an array. The
                // catch below then turns that into an "Error_" result.
                JSONArray jArrRmccm = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMCCM);
                totTaskCount += jArrRmccm.length();

                JSONArray jArrRmccmsecemp = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMCCMSECONDARYEMP);
                totTaskCount += jArrRmccmsecemp.length();

                JSONArray jArrRmccmchkpntdet = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMCCMCHKPNT);
                totTaskCount += jArrRmccmchkpntdet.length();

                int donePerc = 0;
                // Reads the same key as jArrRmccm above, so it has the same length that went into
                // the total.
                JSONArray jArrRmcc = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMCCM);
                // Secondary employees and checkpoints are only stored when work orders were received
                if (jArrRmcc.length() > 0) {
                    for (int i = 0; i < jArrRmcc.length(); i++) {
                        JSONObject jObjTasks = jArrRmcc.getJSONObject(i);
                        // Each getString throws if its field is missing. One bad record aborts the
                        // whole parse, and rows inserted before it stay in the table.
                        myDbHelper.Insert_RMCCM(
                                jObjTasks.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_ASSETID),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_STATUS),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_OBSERVATION),

                                jObjTasks.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_SIGN),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_UPDATION),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),

                                "0.0",
                                "0.0",
                                jObjTasks.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                jObjTasks.getString(ServiceURL.JSONHDCCM_PriorityID)


                        );
                        // donePerc carries the running count across all the loops, so the progress
                        // bar keeps advancing instead of restarting for each array.
                        donePerc++;
                        publishProgress(donePerc, totTaskCount);
                    }

                    JSONArray jArrRmccmSecEmp = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMCCMSECONDARYEMP);
                    if (jArrRmccmSecEmp.length() > 0) {
                        int j = 0;
                        // i counts on from donePerc and only feeds publishProgress, while j
                        // indexes the array. With donePerc 2 and one employee, i runs once with
                        // value 2 and reports 3 of the total.
                        for (int i = donePerc; i < donePerc + jArrRmccmSecEmp.length(); i++) {
                            JSONObject jObjSecEmp = jArrRmccmSecEmp.getJSONObject(j);
                            myDbHelper.rmccmsecondaryemp(
                                    jObjSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    jObjSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    jObjSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    jObjSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_ISCCM),
                                    "0");
                            j++;
                            publishProgress(i + 1, totTaskCount);
                        }
                        // Moves the running count past this array so the checkpoint loop continues
                        // from the right number.
                        donePerc += jArrRmccmSecEmp.length();
                    }

                    JSONArray jArrRmccmChkPntDet = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMCCMCHKPNT);
                    if (jArrRmccmChkPntDet.length() > 0) {
                        int j = 0;
                        // This is the last loop, so donePerc is not advanced afterwards. Its final
                        // publishProgress reaches the total.
                        for (int i = donePerc; i < donePerc + jArrRmccmChkPntDet.length(); i++) {
                            JSONObject jObjChkPntDet = jArrRmccmChkPntDet.getJSONObject(j);

                            myDbHelper.InsertRMCCMDetails(

                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    jObjChkPntDet.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION));
                            j++;
                            publishProgress(i + 1, totTaskCount);
                        }
                    }
                }

                // An empty string marks success. onPostExecute looks only for the "Error_" prefix.
                return "";
            } catch (JSONException e) {
                // The prefix is how onPostExecute tells a failure apart from the empty success
                // value.
                return ("Error_" + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On error the message is shown and the dialog closed, and the chain ends. Otherwise
            // the next request is queued.
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                //after done next table
                doMakeVolleyJsonRequest_RMBDM();
            }
        }
    }

    /**
     * Second step of the chain. It relies on the pDialog that showDlg created in the first step.
     */
    private void doMakeVolleyJsonRequest_RMBDM() {

        setDialogmsg("Synchronizing Faclity Auditing Execution Wo Detail(s) ...");
        String SERVICE_URL = new ServiceURL(R_Tem_Mainmenu_II.this).GetRMBDMWoDynamic_Service_URL(userid);
        StringRequest postRequest = new StringRequest(SERVICE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Parsing and inserts move to a background task, as in the rmccm step.
                        new MyTask_rmbdm().execute(response);

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure here stops the chain after the rmccm tables have already been
                        // refilled.
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }

                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

        };
        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(postRequest);
    }


    /**
     * Clears the rmbdm tables and the copies of rmccm data kept for viewing within rmbdm, refills
     * them from the response, and on success starts the asset step.
     */
    private class MyTask_rmbdm extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogmsg("Synchronizing Facility Auditing Execution Wo Detail(s) ...");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String JSON = params[0];
            // Cleared before parsing. A parse failure leaves these tables empty.
            myDbHelper.deletermbdmtabledata_I();
            myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmsecondaryemp");
            myDbHelper.commondelete("delete from rmmaterialrequested");
            myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");


            return doParseJSON_tableInsertion(JSON);
        }


        private String doParseJSON_tableInsertion(String JSON) {
            try {
                JSONObject jRoot = new JSONObject(JSON);
                // The total adds seven array lengths, including the three history arrays. Example:
                // 1 work order, 1 employee, 2 details, 0 materials, 1 history, 0 checkpoint
                // history and 0 material history give 5.
                int totTaskCount = 0;

                JSONArray jArrRMBDM = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDM);
                totTaskCount += jArrRMBDM.length();

                JSONArray jArrRMBDMDet = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDMDET);
                totTaskCount += jArrRMBDMDet.length();

                JSONArray jArrRMBDMSecEmp = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDMSECEMP);
                totTaskCount += jArrRMBDMSecEmp.length();

                JSONArray jArrRMMaterial = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDMMAT);
                totTaskCount += jArrRMMaterial.length();


                //RMCCM HISTORY
                JSONArray jArrRMHistory = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMHISTORY);
                totTaskCount += jArrRMHistory.length();

                JSONArray jArrRmccmchkpnthistdet = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMCHKHISTORY);
                totTaskCount += jArrRmccmchkpnthistdet.length();

                JSONArray jArrRmccmmathistdet = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMMATHISTORY);
                totTaskCount += jArrRmccmmathistdet.length();


                int donePerc = 0;
                // Same key as jArrRMBDM, so its length already counts toward the total.
                JSONArray jArrRmcc = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDM);
                // The dependent tables are only stored when work orders were received
                if (jArrRmcc.length() > 0) {
                    for (int i = 0; i < jArrRmcc.length(); i++) {
                        JSONObject jObj = jArrRmcc.getJSONObject(i);
                        // Any missing field makes getString throw. The parse stops there and
                        // returns an "Error_" message, and rows inserted before it remain.
                        myDbHelper.InsertRMBDM(
                                jObj.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                jObj.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                jObj.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                jObj.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                jObj.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                jObj.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                jObj.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                jObj.getString(ServiceURL.JSONHDBDM_CONTACTNUMBER),
                                jObj.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                jObj.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                jObj.getString(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN),
                                jObj.getString(ServiceURL.JSONHDBDM_CARRIEDOUT),
                                jObj.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                jObj.getString(ServiceURL.JSONHDBDM_ENDTIME),
                                jObj.getString(ServiceURL.JSONHDBDM_OBSERVATION),
                                jObj.getString(ServiceURL.JSONHDCCM_ASSETID),
                                jObj.getString(ServiceURL.JSONHDCCM_STATUS),
                                jObj.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                jObj.getString(ServiceURL.JSONHDBDM_SGN),
                                jObj.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                jObj.getString(ServiceURL.JSONHDBDM_OCCUPANTMOBILENO),
                                jObj.getString(ServiceURL.JSONHDBDM_OCCUPANTEMAILID),
                                jObj.getString(ServiceURL.JSONHDCCM_OCCUPANTREMARK),
                                jObj.getString(ServiceURL.JSONHDCCM_OCCUPANTSIGN),
                                jObj.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                jObj.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                jObj.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                jObj.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                jObj.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                jObj.getString(ServiceURL.JSONHDBDM_ISINVOICED),
                                jObj.getString(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT),
                                jObj.getString(ServiceURL.JSONHDCCM_TOTALINVOICEAMT),
                                jObj.getString(ServiceURL.JSONHDCCM_LATITUDE),
                                jObj.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                                jObj.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                jObj.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                jObj.getString(ServiceURL.JSONHDCCM_SLATIME),
                                jObj.getString(ServiceURL.JSONHDCCM_SLADateTime),
                                jObj.getString(ServiceURL.JSONHDCCM_PriorityID),
                                jObj.getString(ServiceURL.JSONHDCCM_DIVISIONNAME)

                        );
                        donePerc++;
                        // Reports the cumulative count. With the example total of 5, the single
                        // work order shows 20%.
                        publishProgress(donePerc, totTaskCount);
                    }

                    JSONArray jArrRmbdmSecEmp = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDMSECEMP);
                    if (jArrRmbdmSecEmp.length() > 0) {
                        int j = 0;
                        // Same offset pattern as the other loops: i continues the running count
                        // for progress, and j walks this array from 0.
                        for (int i = donePerc; i < donePerc + jArrRmbdmSecEmp.length(); i++) {
                            JSONObject jObjSecEmp = jArrRmbdmSecEmp.getJSONObject(j);
                            myDbHelper.rmbdmsecondaryemp(
                                    jObjSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    jObjSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    jObjSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    jObjSecEmp.getString(ServiceURL.JSONHDBDMSECEMP_ISBDM),
                                    "0"
                            );
                            j++;
                            publishProgress(i + 1, totTaskCount);
                        }
                        // Advances the running count so the detail loop continues from the right
                        // number. Every loop below repeats this step.
                        donePerc += jArrRmbdmSecEmp.length();
                    }

                    JSONArray jArrRmbdmchkpntdet = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDMDET);
                    if (jArrRmbdmchkpntdet.length() > 0) {
                        int j = 0;
                        // Checkpoint details take their checkpoint name from a different key than
                        // the rmccm details do, JSONRMCCMCHKPNTDET_CHECKPOINTNAME.
                        for (int i = donePerc; i < donePerc + jArrRmbdmchkpntdet.length(); i++) {
                            JSONObject jObjBDM = jArrRmbdmchkpntdet.getJSONObject(j);
                            myDbHelper.InsertRMBDMDetails(
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    jObjBDM.getString(ServiceURL.JSONRMCCMCHKPNTDET_CHECKPOINTNAME),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),


                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    jObjBDM.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );
                            j++;
                            publishProgress(i + 1, totTaskCount);
                        }
                        donePerc += jArrRmbdmchkpntdet.length();
                    }

                    JSONArray jArrRmbdmmat = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDMMAT);
                    if (jArrRmbdmmat.length() > 0) {
                        int j = 0;
                        // Material rows; with an empty array this loop is skipped and donePerc is
                        // unchanged.
                        for (int i = donePerc; i < donePerc + jArrRmbdmmat.length(); i++) {
                            JSONObject jObjChkPntDet = jArrRmbdmmat.getJSONObject(j);
                            myDbHelper.InsertRMBDMMaterial(
                                    jObjChkPntDet.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    jObjChkPntDet.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                    jObjChkPntDet.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                    jObjChkPntDet.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY)

                            );
                            j++;
                            publishProgress(i + 1, totTaskCount);
                        }
                        donePerc += jArrRmbdmmat.length();
                    }

                    //RMCCMHistory
                    JSONArray jArrRmhist = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMHISTORY);
                    if (jArrRmhist.length() > 0) {
                        int j = 0;
                        // History rows. They are inserted into the tables cleared at the start of
                        // doInBackground, so earlier history does not pile up.
                        for (int i = donePerc; i < donePerc + jArrRmhist.length(); i++) {
                            JSONObject jObjChkPntHisDet = jArrRmhist.getJSONObject(j);
                            myDbHelper.InsertToRMCCMHistory(
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_ASSETID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDBDM_HISTORY_EMPLOYEENAME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),

                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCMHISTORY_OCCUPAEMAILID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_SIGN),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_UPDATION)

                            );
                            j++;
                            publishProgress(i + 1, totTaskCount);
                        }
                        donePerc += jArrRmhist.length();
                    }

                    JSONArray jArrRmchkpnthistdet = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMCHKHISTORY);
                    if (jArrRmchkpnthistdet.length() > 0) {
                        int j = 0;
                        // Checkpoint history uses the CHECKPOINTID and SUPERVISORVALUE keys, which
                        // the detail insert above does not read.
                        for (int i = donePerc; i < donePerc + jArrRmchkpnthistdet.length(); i++) {
                            JSONObject jObjChkPntHisDet = jArrRmchkpnthistdet.getJSONObject(j);

                            myDbHelper.InsertToRMCCMCheckpointHistory(

                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMHISTORYCHKPNTDET_CHECKPOINTID),

                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORVALUE),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION));
                            j++;
                            publishProgress(i + 1, totTaskCount);
                        }
                        donePerc += jArrRmchkpnthistdet.length();
                    }
                    JSONArray jArrRmmathistdet = jRoot.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMMATHISTORY);
                    if (jArrRmmathistdet.length() > 0) {
                        int j = 0;
                        // The last loop in this step; donePerc is not advanced after it, and its
                        // final publishProgress reaches the total.
                        for (int i = donePerc; i < donePerc + jArrRmmathistdet.length(); i++) {
                            JSONObject jObjChkPntHisDet = jArrRmmathistdet.getJSONObject(j);

                            myDbHelper.InsertToRMCCMMatrialHistory(

                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                    jObjChkPntHisDet.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                    jObjChkPntHisDet.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY)

                                    );
                            j++;
                            publishProgress(i + 1, totTaskCount);
                        }
                    }
                }
                // Success value; the asset step follows in onPostExecute.
                return "";
            } catch (JSONException e) {
                return ("Error_" + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The same result check as in the rmccm task: any "Error_" text stops the chain.
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {


                //after done next table
                doMakeVolleyJsonRequest_WoAsset();

            }
        }
    }

    /**
     * Third step: downloads assets for the user into the table that MyTask_woasset clears first.
     */
    private void doMakeVolleyJsonRequest_WoAsset() {

        setDialogmsg("Synchronizing WO Asset Detail(s) ...");
        String SERVICE_URL = new ServiceURL(R_Tem_Mainmenu_II.this).GetWoAssetDynamic_Service_URL(userid);
        StringRequest postRequest = new StringRequest(SERVICE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The response is again parsed and stored in the background.
                        new MyTask_woasset().execute(response);

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the chain stops before the list is refreshed and before the
                        // status POST.
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }

                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

        };
        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(postRequest);
    }

    /**
     * Replaces the asset table with the assets in the response. On success it refreshes the menu
     * counts and starts the final status POST.
     */
    private class MyTask_woasset extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            setDialogmsg("Synchronizing WO Asset Detail(s) ...");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // With a single array, progress is simply done*100/total. For example, 3 of 12 assets
            // gives 25%.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String JSON = params[0];
            // Deletes every asset row before parsing, so a parse failure leaves the table empty.
            myDbHelper.commondelete("delete from smiasset");
            return doParseJSON_tableInsertion(JSON);
        }


        private String doParseJSON_tableInsertion(String JSON) {
            try {
                JSONObject jRoot = new JSONObject(JSON);
                int totTaskCount = 0;
                JSONArray jArrWOAss = jRoot.getJSONArray(ServiceURL.JSONHEADER_WOASSDYNDET);
                totTaskCount += jArrWOAss.length();

                int donePerc = 0;
                // Same key as the array read for the total, so both have the same length.
                JSONArray jArrAssets = jRoot.getJSONArray(ServiceURL.JSONHEADER_WOASSDYNDET);
                if (jArrAssets.length() > 0) {
                    for (int i = 0; i < jArrAssets.length(); i++) {
                        JSONObject jObjAss = jArrAssets.getJSONObject(i);
                        myDbHelper.InsertToAssets(
                                jObjAss.getString(ServiceURL.JSONPPMASSET_ASSEETID),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_ASSEETTAGNO),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_ASSEETNAME),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_BARCODE),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_ISBDM),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_LATITUDE),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_LONGITUDE),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_CONTRACTID),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_CONTRACTNAME),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_LOCALITYID),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_LOCALITYNAME),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_BUILDINGID),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_BUILDINGNAME),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_FLOORID),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_FLOORNAME),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_SPOTID),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_SPOTNAME),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_DIVISIONID),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_DIVISIONNAME),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_DISCIPLINEID),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_EquipmentRefNo),
                                jObjAss.getString(ServiceURL.JSONPPMASSET_DISCIPLINENAME)

                        , jObjAss.optString(ServiceURL.JSONPPMASSET_RFID_TAGID));
                        donePerc++;
                        publishProgress(donePerc, totTaskCount);
                    }
                }

                return "";
            } catch (JSONException e) {
                return ("Error_" + e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                //after done next table
                list = (ListView) findViewById(R.id.bdmlist);
                list.setAdapter(doBindListView());

                // Last step of the chain. It closes the dialog whether the POST succeeds or fails.
                doMakeVolleyJsonRequest_DownloadStatusUpdate();

            }
        }

    }

    /**
     * The float cast keeps the division from truncating. For example, 1 of 3 gives 33.33, which
     * the callers cast to 33. Each caller passes a total that includes the array being looped, so
     * b is above zero whenever this runs.
     */
    private float givePercentage(int a, int b) {
        return (a * (float) 100) / b;
    }

    private void setDialogmsg(String msg) {

        // Requires pDialog to exist; it reuses the dialog that showDlg opened.
        pDialog.setMessage(msg);
    }


    /**
     * Differs from showDlg in putting the text in the title and a fixed "Please Wait..." in the
     * message.
     */
    private void showDialog(String msg) {
        pDialog = new ProgressDialog(this);

        pDialog.setTitle(msg);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);

        pDialog.show();
    }

    /**
     * Starts the sync dialog. It cannot be cancelled, so the user cannot dismiss it mid-chain, and
     * it uses a 0–100 scale to match givePercentage.
     */
    private void showDlg(String msg) {
        pDialog = new ProgressDialog(this);

        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);

        pDialog.show();

    }

    private void dismissDialog() {
        // The null check lets error paths call this before any dialog exists; the isShowing check
        // skips one that is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Used by the sync steps to show an error message or an "Error_" result.
     */
    private void displayMsg(String msg) {
        Toast.makeText(R_Tem_Mainmenu_II.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * For the back key, the event goes to super and is reported handled. Any other key returns
     * false without reaching super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int key, KeyEvent ev) {
        if (key == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(key, ev);
            return true;
        }
        return false;
    }


    /**
     * Empty, so a back press does nothing. The on-screen back button and the menu entries are the
     * ways off this screen.
     */
    @Override
    public void onBackPressed() {


    }

    /**
     * Final step: POSTs, as JSON, the ids of every rmccm and rmbdm work order now stored on the
     * device. It ignores the response body and on both outcomes closes the dialog and rebinds the
     * list.
     */
    private void doMakeVolleyJsonRequest_DownloadStatusUpdate() {

        setDialogmsg("Synchronizing  Download Status");
        String SERVICE_URL = new ServiceURL(R_Tem_Mainmenu_II.this).DownloadStatus_serviceURL();
        // The body is built once, here, from the tables as they stand after the asset step. It is
        // not rebuilt on a retry.
        final String requestBody = DoUpdate_Every_Workorder_In_Server().toString();
        StringRequest PostRequest = new StringRequest(Request.Method.POST, SERVICE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success and failure do the same thing; the server's answer never changes local
                // data.
                dismissDialog();
                list = (ListView) findViewById(R.id.bdmlist);
                list.setAdapter(doBindListView());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissDialog();
                list = (ListView) findViewById(R.id.bdmlist);
                list.setAdapter(doBindListView());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes without a charset uses the platform default, UTF-8 on Android, which
                // matches the content type declared below.
                return requestBody == null ? null : requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {


                // Declares the body as JSON so the server reads it as the header object built by
                // DoUpdate_Every_Workorder_In_Server.
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(PostRequest);

    }

    /**
     * Builds {header: [{type, id}, …]}: first one entry for each row of rmccmworkorder_id, typed
     * with the rmccm header, then one for each row of rmbdmworkorder_id, typed with the rmbdm
     * header. Example: 2 rmccm ids and 1 rmbdm id give an array of 3 entries.
     */
    private JSONObject DoUpdate_Every_Workorder_In_Server() {
        JSONObject genBaseObj = new JSONObject();

        try {
            //Header
            JSONArray JSONObj_WO_EveryOne = new JSONArray();
            Cursor cursorcheckccmwostatus = myDbHelper.rmccmworkorder_id();


            // The loop runs getCount times from the first row. An empty cursor gives zero passes,
            // and the moveToFirst result is not needed.
            cursorcheckccmwostatus.moveToFirst();
            for (int i = 0; i < cursorcheckccmwostatus.getCount(); i++) {
                JSONObject JSONObj_WO_Holder = new JSONObject();
                JSONObj_WO_Holder.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE, ServiceURL.JSON_RM_CCM_STATUS_OBJECT_HEADER);
                // rmccm ids come from the BDMWorkOrderID column; the rmbdm loop below reads the
                // bdmid column.
                JSONObj_WO_Holder.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID, cursorcheckccmwostatus.getString(cursorcheckccmwostatus.getColumnIndex("BDMWorkOrderID")));
                JSONObj_WO_EveryOne.put(JSONObj_WO_Holder);
                cursorcheckccmwostatus.moveToNext();
            }
            cursorcheckccmwostatus.close();

            Cursor cursorcheckbdmwostatus = myDbHelper.rmbdmworkorder_id();
            cursorcheckbdmwostatus.moveToFirst();
            for (int i = 0; i < cursorcheckbdmwostatus.getCount(); i++) {
                JSONObject innerjson = new JSONObject();
                innerjson.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE, ServiceURL.JSON_RM_BDM_STATUS_OBJECT_HEADER);
                innerjson.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID, cursorcheckbdmwostatus.getString(cursorcheckbdmwostatus.getColumnIndex("bdmid")));
                JSONObj_WO_EveryOne.put(innerjson);
                cursorcheckbdmwostatus.moveToNext();
            }
            cursorcheckbdmwostatus.close();
            // Both kinds of entry share one array under a single header key.
            genBaseObj.put(ServiceURL.JSON_ALL_WORKORDER_SERVER_UPDATE_HEADER, JSONObj_WO_EveryOne);

        } catch (JSONException e) {
            // On a JSON failure the user sees the message and the method returns null instead of
            // an object.
            doDisplayToastMsg(e.getMessage());
            return null;
        }
        return genBaseObj;
    }

    private void doDisplayToastMsg(String msg) {
        Toast.makeText(R_Tem_Mainmenu_II.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks the server whether the stored session is still valid. "1" continues to the upload check
     * and download, "0" runs Asych_Clear_data, and any other text is shown as a toast.
     */
    private void SendRequest_SessionChecking(final String SERVICE_URL) {


        try {
            // A plain spinner shown until the validation answer or error arrives. It is separate
            // from pDialog.
            progressbar = new ProgressDialog(R_Tem_Mainmenu_II.this);

            progressbar.setMessage("Please wait...");
            progressbar.show();


            StringRequest postRequest = new StringRequest(Request.Method.POST, SERVICE_URL,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // The answer is trimmed and compared without regard to case, so
                            // surrounding whitespace and line breaks do not matter.
                            if (response.trim().equalsIgnoreCase("1")) {
                                JsonRequest_RMCCM_Download();
                            } else if (response.trim().equalsIgnoreCase("0")) {
                                new Asych_Clear_data().execute();
                            } else {

                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                            }


                            // Dismissed after the branch runs, so the download branch may briefly
                            // show this spinner over the newly opened pDialog.
                            if (progressbar.isShowing()) {
                                progressbar.dismiss();
                            }

                            Log.i("Response", response.toString());

                        }
                    },
                    new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Default text, used when the error is none of the listed Volley
                            // types.
                            String errorString = "Unknow Error";

                            // The checks run in order and the first matching type sets the
                            // message. AuthFailureError gets the same connection message as a
                            // network error.
                            if (error instanceof NetworkError) {
                                errorString = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ServerError) {
                                errorString = "The server could not be found. Please try again after some time!!";
                            } else if (error instanceof AuthFailureError) {
                                errorString = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof ParseError) {
                                errorString = "Parsing error! Please try again after some time!!";
                            } else if (error instanceof NoConnectionError) {
                                errorString = "Cannot connect to Internet...Please check your connection!";
                            } else if (error instanceof TimeoutError) {
                                errorString = "Connection TimeOut! Please check your internet connection.";
                            }
                            if (progressbar.isShowing()) {
                                progressbar.dismiss();
                            }

                            Toast.makeText(getApplicationContext(),
                                    errorString.toString(),
                                    Toast.LENGTH_SHORT).show();


                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json");
                    return params;
                }

            };

            // Queued on the shared MyVolleySingleton queue that the other requests here use.
            // 60000 ms timeout with 0 retries, so exactly one attempt that waits up to 60 seconds.
            // The backoff multiplier has no effect with no retries.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(postRequest);


        } catch (Exception e) {
            Log.i("Error", String.valueOf(e.getMessage()));
        }
    }


    /**
     * Runs Clear_data in the background behind a spinner that cannot be cancelled. It opens the
     * login screen when the result is "1" and otherwise shows the returned text.
     */
    class Asych_Clear_data extends AsyncTask<String, String, String> {

        /**
         * This field hides the activity's pDialog inside the task, so closing it does not touch
         * the sync dialog.
         */
        ProgressDialog pDialog;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(R_Tem_Mainmenu_II.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Clearing local data in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            // Returns "1" on success or the exception text; onPostExecute uses that to choose
            // between login and a toast.
            return Clear_data();


        }


        /**
         * After completing background task
         * Dismiss the progress dialog and report the result
         **/
        @Override
        protected void onPostExecute(String message1) {

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The result is trimmed before comparing, matching the "1" that Clear_data returns on
            // success.
            message1 = message1.trim();
            if (message1.equalsIgnoreCase("1")) {

                // The text tells the user their session was taken on another device, then the
                // login screen opens and this screen closes.
                Toast.makeText(getApplicationContext(), "Your session has been taken  in another deivce.", Toast.LENGTH_SHORT).show();
                // Launch Login activity
                Intent i = new Intent(R_Tem_Mainmenu_II.this, LoginActivity_II.class);
                startActivity(i);
                finish();

            } else {

                Toast.makeText(getApplicationContext(), message1.toString(), Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Empties six local directories, clears the Session table and login preferences, and deletes
     * the ppm, ccm, bdm, dsm, rm, hd and miscellaneous tables. It returns "1" only when every step
     * completes; the first exception stops the remaining steps and its text is returned.
     */
    public String Clear_data() {
        String result;
        try {


            File dir1 = new File("sdcard/Download/PPMSS");

            // A directory that does not exist is skipped. Only its direct entries are deleted, and
            // a non-empty subdirectory is left in place because File.delete does not remove one.
            if (dir1.isDirectory()) {

                String[] children = dir1.list();

                for (int i = 0; i < children.length; i++) {


                    // The boolean that delete returns is ignored, so a file that cannot be removed
                    // does not stop the clear.
                    new File(dir1, children[i]).delete();


                }
            }

            File dir2 = new File("sdcard/PPM");

            if (dir2.isDirectory()) {

                String[] children = dir2.list();

                for (int i = 0; i < children.length; i++) {


                    new File(dir2, children[i]).delete();


                }
            }

            File dir3 = new File("sdcard/Pictures/PPMPictures");

            if (dir3.isDirectory()) {

                String[] children = dir3.list();

                for (int i = 0; i < children.length; i++) {


                    new File(dir3, children[i]).delete();


                }
            }


            File dir4 = new File("sdcard/Pictures/PPMSign");

            if (dir4.isDirectory()) {

                String[] children = dir4.list();

                for (int i = 0; i < children.length; i++) {


                    new File(dir4, children[i]).delete();


                }
            }

            File dir5 = new File("sdcard/SMARTFM/OFFLINEZIP");

            if (dir5.isDirectory()) {

                String[] children = dir5.list();

                for (int i = 0; i < children.length; i++) {


                    new File(dir5, children[i]).delete();


                }
            }

            File dir6 = new File("sdcard/SMARTFM/ONLINEZIP");

            if (dir6.isDirectory()) {

                String[] children = dir6.list();

                for (int i = 0; i < children.length; i++) {


                    new File(dir6, children[i]).delete();


                }
            }


            // The login screen follows in onPostExecute, on the main thread.
            // The Session table and the login preferences are reset together. A blank SessionID
            // makes the next download skip server validation.
            myDbHelper.commondelete("delete from Session");
            myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");
            msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
            msharedPreferences.edit().putString("sessionUserid", "").apply();
            msharedPreferences.edit().putString("sessionUsername", "").apply();
            msharedPreferences.edit().putString("division", "").apply();
            msharedPreferences.edit().putString("SessionID", "").apply();
            // The table deletes below run after the login reset, so an exception here leaves the
            // user logged out with some tables still filled.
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


            finish();
            // Set only after every delete has run; onPostExecute treats exactly this value as
            // success.
            result = "1";
        } catch (Exception e) {
            // The exception text becomes the result, so onPostExecute shows it as a toast instead
            // of opening the login screen.
            result = e.toString();
        }

        return result;
    }

}
