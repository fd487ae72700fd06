/*
 * Shows a help desk menu that summarises the locally stored help desk and BDM work orders and lets
 * the technician open either list or refresh both from the server. onCreate reads the user extras,
 * opens the local database and binds the list and card counts, and list taps and card taps lead to
 * the same three actions. A download first checks for completed work orders still waiting for
 * upload and may validate the stored session with the server. It then runs a chain of Volley
 * requests for help desk data, BDM data and assets. Each request hands its response to an
 * AsyncTask that wipes the matching tables, inserts the parsed JSON and starts the next request
 * from onPostExecute, with the progress dialog in pDialog created at the start of the chain and
 * reused by each later step. If the server rejects the session, local files, preferences and
 * tables are cleared and the login screen is opened.
 */
package com.ellaren.v3.hd;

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

public class HD_Tem_MainmenuII extends Activity implements View.OnClickListener{
    TextView textviewmenu;
    /**
     * Opened once in doPrepareDB and used both on the UI thread and from the AsyncTask threads
     * below; every count, delete and insert on this screen goes through this one helper.
     */
    DBAdapter myDbHelper;
    String userid, division, username;
    /**
     * pDialog is the progress dialog shared by the download chain and replaced by each showDlg or
     * showDialog call; progressbar belongs only to the session check request.
     */
    public ProgressDialog pDialog, progressbar;
    /**
     * Open work-order totals kept as strings; each doBindListView call rebuilds them and shows
     * them on the cards and in the list rows.
     */
    String bdmopen, ccmopens;
    ListView list;
    SharedPreferences msharedPreferences;
    String check = "1";
    Button bt_back_HD_Tem_MainmenuII;

    /**
     * Setup order matters: the card labels are found first, then doInitViews, doGetBundleValues
     * and doPrepareDB run, and only then doBindListView, which needs the labels, userid and the
     * open database helper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_r__tem__mainmenu);

        // The screen stays on while this window is shown, including during the download chain and
        // its progress dialog.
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
        // The download card never shows a count; the two work-order labels start visible and
        // doBindListView hides each one whose open total is zero.
        tv_helpdesk_bdm.setVisibility(View.VISIBLE);
        tv_execution_bdm.setVisibility(View.VISIBLE);
        tv_download_bdm.setVisibility(View.GONE);

        bt_back_HD_Tem_MainmenuII=(Button)findViewById(R.id.bt_back_HD_Tem_MainmenuII);

        // This button is the way off the screen, since onBackPressed does nothing; it reopens the
        // main menu with the same three user extras this activity received.
        bt_back_HD_Tem_MainmenuII.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent backtohome=new Intent(HD_Tem_MainmenuII.this,MainMenuActivity_II.class);
                backtohome.putExtra("USERNAME",username);
                backtohome.putExtra("DIVISION",division);
                backtohome.putExtra("USERID",userid);

                startActivity(backtohome);
                // finish() removes this menu from the back stack, and the transition override must
                // come right after startActivity and finish to replace the default animation.
                finish();
                overridePendingTransition( R.anim.bottom_in, R.anim.top_out);
            }
        });

        doInitViews();
        doGetBundleValues();
        doPrepareDB();
        list = (ListView) findViewById(R.id.bdmlist);
        // The adapter rows map by position to the branches below; changing the array order in
        // doBindListView means changing these position checks too.
        list.setAdapter(doBindListView());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the Help Desk Analysis row: LocalityWithCount receives HD_ANALYSIS
                // with the three user extras, and this menu finishes.
                if (position == 0) {
                    Intent obj_menu2 = new Intent(HD_Tem_MainmenuII.this, LocalityWithCount.class);
                    obj_menu2.putExtra("WORKORDER_TYPE", "HD_ANALYSIS");
                    obj_menu2.putExtra("USERID", userid);
                    obj_menu2.putExtra("USERNAME", username);
                    obj_menu2.putExtra("DIVISION", division);
                    startActivity(obj_menu2);
                    finish();
                }

                else if (position == 1) {
                    // Position 1 is the BDM Execution row and does the same with HD_EXECUTION.
                    Intent obj_menu2 = new Intent(HD_Tem_MainmenuII.this, LocalityWithCount.class);
                    obj_menu2.putExtra("WORKORDER_TYPE", "HD_EXECUTION");
                    obj_menu2.putExtra("USERID", userid);
                    obj_menu2.putExtra("USERNAME", username);
                    obj_menu2.putExtra("DIVISION", division);
                    startActivity(obj_menu2);
                    finish();
                }

                else if(position==2)
                {
                    // Position 2 is the Download row and follows exactly the same path as the
                    // download card in onClick.
                    if (CheckInternet()) {
                        try
                        {

                            // A SessionID that is empty or contains the text null skips the server
                            // check and goes straight to the upload check and download; any other
                            // value is validated first, and the download runs only if the server
                            // answers 1.
                            String session = PreferenceManager.getDefaultSharedPreferences(HD_Tem_MainmenuII.this).getString("SessionID","");

                            if (session.isEmpty() || session.contains("null")) {

                                JsonRequest_HDCCM_Download();
                            } else {

                                final ServiceURL obj =  new ServiceURL(HD_Tem_MainmenuII.this);

                                String url = obj.GetSessionValidateChecking(session);
                                SendRequest_SessionChecking(url);

                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception from reading the session, building the URL or queueing
                            // the request is shown as its text in a long toast.
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // No active or connecting network means no request is made at all.
                        Toast.makeText(HD_Tem_MainmenuII.this,
                                "No Internet Connection Avalilable",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Cards and their count labels, assigned at the top of onCreate before doBindListView writes
     * the counts into the labels.
     */
    CardView cv_download_bdm, cv_execution_bdm,cv_helpdesk_bdm;
    TextView tv_helpdesk_bdm,tv_execution_bdm,tv_download_bdm;

    @Override
    public void onClick(View v) {

        // Mirrors the list click handler: the download card runs the session-check path, and the
        // other two cards open LocalityWithCount with HD_EXECUTION or HD_ANALYSIS as
        // WORKORDER_TYPE plus the three user extras, then finish this menu.
        switch (v.getId()) {
            case R.id.cv_download_bdm:
                if (CheckInternet()) {
                    try
                    {

                        String session = PreferenceManager.getDefaultSharedPreferences(HD_Tem_MainmenuII.this).getString("SessionID","");

                        // Same rule as the list: an empty SessionID, or one containing null, goes
                        // straight to JsonRequest_HDCCM_Download without asking the server.
                        if (session.isEmpty() || session.contains("null")) {

                            JsonRequest_HDCCM_Download();
                        } else {

                            final ServiceURL obj =  new ServiceURL(HD_Tem_MainmenuII.this);

                            String url = obj.GetSessionValidateChecking(session);
                            SendRequest_SessionChecking(url);

                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HD_Tem_MainmenuII.this,
                            "No Internet Connection Avalilable",
                            Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.cv_execution_bdm:
                Intent obj_menu2 = new Intent(HD_Tem_MainmenuII.this, LocalityWithCount.class);
                obj_menu2.putExtra("WORKORDER_TYPE", "HD_EXECUTION");
                obj_menu2.putExtra("USERID", userid);
                obj_menu2.putExtra("USERNAME", username);
                obj_menu2.putExtra("DIVISION", division);
                startActivity(obj_menu2);
                finish();
                break;
            case R.id.cv_helpdesk_bdm:
                Intent obj_menu = new Intent(HD_Tem_MainmenuII.this, LocalityWithCount.class);
                obj_menu.putExtra("WORKORDER_TYPE", "HD_ANALYSIS");
                obj_menu.putExtra("USERID", userid);
                obj_menu.putExtra("USERNAME", username);
                obj_menu.putExtra("DIVISION", division);
                startActivity(obj_menu);
                finish();
                break;
        }

    }

    /**
     * Gate in front of each download. The sync tasks empty the hdccm and hdbdm tables before
     * inserting, so the completed orders counted here have to leave through OffLineUpload_II
     * first. Example: 2 completed help desk orders and 1 completed BDM order give 3, so a toast
     * asks for the upload, OffLineUpload_II opens with the user extras and this menu finishes;
     * only a total of 0 starts the sync chain.
     */
    public void JsonRequest_HDCCM_Download() {
        // completed offline work orders have to be uploaded before a new download.
        int countcheck = 0;
        Cursor cur = myDbHelper.getAllHDCCMWoCompleted_CCMWOIds();
        countcheck = cur.getCount();
        cur.close();
        Cursor cur1 = myDbHelper.getAllHDBDMWoCompleted_BDMWOIds();
        // The total is the sum of the row counts of the two cursors, each closed right after its
        // count is read.
        countcheck = countcheck + cur1.getCount();
        cur1.close();

        if (countcheck > 0) {
            Toast.makeText(HD_Tem_MainmenuII.this, "Upload Offline Completed WO(S)",
                    Toast.LENGTH_LONG).show();
            Intent offline = new Intent(HD_Tem_MainmenuII.this, OffLineUpload_II.class);
            offline.putExtra("USERID", userid);
            offline.putExtra("DIVISION", division);
            offline.putExtra("USERNAME", username);
            startActivity(offline);
            finish();
        } else if (countcheck == 0) {
            doMakeVolleyJsonRequest_HDCCM();

        }

    }

    /**
     * Loads the default preferences that Clear_data later resets, and sets the menu heading text.
     */
    private void doInitViews() {
        msharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(HD_Tem_MainmenuII.this);
        textviewmenu=(TextView)findViewById(R.id.txtviewMenu);
        textviewmenu.setText(R.string.txtHDMenu);

    }

    /**
     * Without extras the three user fields stay null; they are then passed on as null extras, and
     * the technician filter in doBindListView becomes the quoted text 'null'.
     */
    private void doGetBundleValues() {
        Bundle obj_bundle = getIntent().getExtras();
        if (obj_bundle != null) {
            userid = obj_bundle.getString("USERID");
            division = obj_bundle.getString("DIVISION");
            username = obj_bundle.getString("USERNAME");
        }
    }

    /**
     * Opened once here; every later query, count and delete uses this same open helper, including
     * those made from the background tasks.
     */
    private void doPrepareDB() {
        myDbHelper = new DBAdapter(HD_Tem_MainmenuII.this);
        myDbHelper.open();
    }

    /**
     * A network that is only connecting counts as available, so a request can still fail later;
     * the Volley error listeners cover that case.
     */
    public boolean CheckInternet() {
        // A missing ConnectivityManager and no active network both give false.
        ConnectivityManager conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo1;
        if (conMgr != null) {
            netInfo1 = conMgr.getActiveNetworkInfo();
        } else {
            netInfo1 = null;
        }
        return netInfo1 != null && netInfo1.isConnectedOrConnecting();
    }

    /**
     * Computes the two badge texts and builds the three-row adapter. For each of hdbdm and hdccm,
     * open work is the sum of the rows for this technician whose status is blank, Standby or
     * InProgress, and the label shows completed/open. Example: 2 blank, 1 Standby and 1 InProgress
     * BDM rows with 3 completed rows give bdmopen "4" and the text "3/4"; an open total of 0 hides
     * the label instead. Each count is DBAdapter.commonCount applied to one SELECT.
     */
    private customList doBindListView()
    {

        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so a
        // value ab'c becomes 'ab''c' in the query text.
        String technicianId = DatabaseUtils.sqlEscapeString(String.valueOf(userid));
        // status='' matches rows with an empty status, which count as open alongside Standby and
        // InProgress.
        String workorder = "SELECT  * FROM  hdbdm where status=" + "''" + " and TechnicianID="
                + technicianId;
        int openbdm = myDbHelper.commonCount(workorder);
        String statusquery_open1 = "SELECT  * FROM hdbdm where status = 'Standby' and TechnicianID=" + technicianId;
        int standby = myDbHelper.commonCount(statusquery_open1);
        String statusquery_open2 = "SELECT  * FROM hdbdm where status = 'InProgress' and TechnicianID=" + technicianId;
        int inprogress = myDbHelper.commonCount(statusquery_open2);
        bdmopen = Integer
                .toString(openbdm + standby + inprogress);

        int CompletedCount = 0;

        // This query filters only on the lowercase status completed, with no technician condition,
        // so it counts the completed rows of every technician in the table.
        String statusquery_completed = "SELECT  * FROM hdbdm where status = 'completed'";
        CompletedCount = myDbHelper.commonCount(statusquery_completed);
        // Comparing the string with "0" is the same as testing the summed int for zero.
        if(!bdmopen.equals("0"))
        {
            tv_execution_bdm.setVisibility(View.VISIBLE);
            tv_execution_bdm.setText(CompletedCount+"/"+bdmopen);
        }
        else
        {
            tv_execution_bdm.setVisibility(View.GONE);
        }


        // The help desk counts use the capitalised Status column and the same three open states,
        // filtered by the same escaped technician id.
        String ccmworkorder = "SELECT  * FROM  hdccm where Status=" + "''"
                + " and TechnicianID=" + technicianId;
        int opencount = myDbHelper.commonCount(ccmworkorder);
        String statusquery_ccm_open = "SELECT  * FROM  hdccm where Status=" + "'Standby'"
                + " and TechnicianID=" + technicianId;
        int opencount1 = myDbHelper.commonCount(statusquery_ccm_open);
        String statusquery_ccm_open1 = "SELECT  * FROM  hdccm where Status=" + "'InProgress'"
                + " and TechnicianID=" + technicianId;
        int opencount2 = myDbHelper.commonCount(statusquery_ccm_open1);
        ccmopens = Integer
                .toString(opencount + opencount1 + opencount2);

        int ccmCompletedcount =0;

        // Here the completed value is written Completed, and again no technician condition is
        // applied.
        String ccmcompletedquery = "SELECT * from hdccm where Status = 'Completed'";
        ccmCompletedcount = myDbHelper.commonCount(ccmcompletedquery);

        if(!ccmopens.equals("0"))
        {
            tv_helpdesk_bdm.setVisibility(View.VISIBLE);
            tv_helpdesk_bdm.setText(ccmCompletedcount+"/"+ccmopens);
        }
        else
        {
            tv_helpdesk_bdm.setVisibility(View.GONE);
        }

        // Row order fixes the click positions: 0 Help Desk Analysis, 1 BDM Execution, 2 Download.
        // The three arrays must keep the same length and order.
        String bdmworkorder[] = new String[] { "Help Desk Analysis",
                "BDM Execution", "Download", };
        Integer imgage[] = { R.drawable.workanalysis,
                R.drawable.bdmicon3, R.drawable.downloadi };

        // The Download row carries the count "0" in every case.
        String WorkCount[] = new String[] {
                ccmopens, bdmopen, "0" };
        customList adapter = new customList(HD_Tem_MainmenuII.this, bdmworkorder,
                imgage, WorkCount);
        return adapter;
    }



    /**
     * First link of the sync chain and the only one that creates pDialog, through showDlg; the
     * later links only change its message. The raw response text goes to MyTask_hdccm, which
     * parses it off the UI thread, while a Volley error shows its message, closes the dialog and
     * ends the chain.
     */
    private void doMakeVolleyJsonRequest_HDCCM() {
        showDlg("Synchronizing Help Desk WO Detail(s) ...");
        final ServiceURL obj_url=new ServiceURL(HD_Tem_MainmenuII.this);
        String url_hdccm=obj_url.GetHDCCMWoDynamic_Service_URL(userid);

        StringRequest obj_stringrequest=new StringRequest(url_hdccm, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new MyTask_hdccm().execute(new String[]{response});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> hdrs= new HashMap<String, String>();
                // Only an Accept header is added; the user id reaches the server solely through
                // the URL that ServiceURL builds from it.
                hdrs.put("Accept", "application/json");
                return hdrs;
            }
        };
        // Requests go through the Volley queue held by MyVolleySingleton; with no retry policy set
        // here, the library's default retry policy applies.
        MyVolleySingleton.getMyVolleySingletonInstance(HD_Tem_MainmenuII.this).addRequestQueue(obj_stringrequest);
    }

    /**
     * Second link, started from MyTask_hdccm.onPostExecute after a clean parse; it expects pDialog
     * to exist already and only updates its message.
     */
    private void doMakeVolleyJsonRequest_HDBDM() {
        setDialogMsg("Synchronizing BDM WO Detail(s) ...");
        final ServiceURL obj_url=new ServiceURL(HD_Tem_MainmenuII.this);
        String url_HDBDM=obj_url.GetHDBDMWoDynamic_Service_URL(userid);

        StringRequest obj_stringrequest=new StringRequest(url_HDBDM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing and inserting happen in MyTask_hdbdm, whose success starts the asset
                // request.
                new MyTask_hdbdm().execute(new String[]{response});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> hdrs= new HashMap<String, String>();
                hdrs.put("Accept", "application/json");
                return hdrs;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(HD_Tem_MainmenuII.this).addRequestQueue(obj_stringrequest);
    }

    /**
     * Third and last network link, started from MyTask_hdbdm.onPostExecute; its task reloads the
     * asset table and ends the chain.
     */
    private void doMakeVolleyJsonRequest_WoAsset() {
        setDialogMsg("Synchronizing WO Asset Detail(s) ...");
        final ServiceURL obj_url=new ServiceURL(HD_Tem_MainmenuII.this);
        String url_woasset=obj_url.GetWoAssetDynamic_Service_URL(userid);

        StringRequest obj_stringrequest=new StringRequest(url_woasset, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new MyTask_woasset().execute(new String[]{response});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> hdrs= new HashMap<String, String>();
                hdrs.put("Accept", "application/json");
                return hdrs;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(HD_Tem_MainmenuII.this).addRequestQueue(obj_stringrequest);
    }


    /**
     * The back key is consumed: the superclass handler runs but true is returned. Other keys
     * return false without calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Builds a new non-cancelable horizontal dialog with a 0 to 100 range and the given title.
     * Like the other builders it replaces whatever pDialog held, so dismissDialog can only reach
     * the newest dialog.
     */
    private void showDialog(String strMsg_Title) {
        pDialog = new ProgressDialog(HD_Tem_MainmenuII.this);
        pDialog.setTitle(strMsg_Title);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Same as the titled builder, with the fixed title Updating.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(HD_Tem_MainmenuII.this);
        pDialog.setTitle("Updating");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Changes only the text of the current pDialog, so showDlg or a showDialog variant must have
     * created it beforehand.
     */
    private void setDialogMsg(String strMsg) {
        pDialog.setMessage(strMsg);
    }

    /**
     * Untitled builder that opens the sync chain with the given message.
     */
    private void showDlg(String strMsg) {
        pDialog = new ProgressDialog(HD_Tem_MainmenuII.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(strMsg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so error paths may call it more than
     * once without harm.
     */
    private void dismissDialog() {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    private void displayMsg(String strMsg) {
        Toast.makeText(HD_Tem_MainmenuII.this, strMsg, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Progress as a percentage of the total. Example: 3 of 8 rows gives 37.5, which the callers
     * cast to 37. Progress is only published after at least one row, so the total is at least 1
     * whenever this runs.
     */
    private float givePercentage(int i_Actual, int i_total) {
        float fPercentage = i_Actual * 100.0F / i_total;
        return fPercentage;
    }

    // back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    /**
     * Rebuilds the help desk tables from one server response. doInBackground clears the work-order
     * table and its related tables, then inserts three arrays in sequence with one progress step
     * per row. An empty result string means success and starts the BDM request; a result
     * containing Error_ is shown and stops the chain with the dialog closed.
     */
    private class MyTask_hdccm extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing Help Desk WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values holds (rows done, total rows) exactly as doParseJSON_tableInsertion publishes
            // them.
            int i_Actual = values[0];
            int i_Total = values[1];
            int i_Current_Percentage = (int) givePercentage(i_Actual, i_Total);
            pDialog.setProgress(i_Current_Percentage);
        }

        @Override
        protected String doInBackground(String... params) {

            String str_hdccm = params[0];
            // The tables are emptied before the response is parsed, so a malformed response leaves
            // them empty rather than holding the previous download.
            myDbHelper.deletehdccmtabledata_I();
            myDbHelper.commondelete("delete from hdccmsecondaryemp");
            myDbHelper.commondelete("delete from hdccmcheckpointdetails");
            myDbHelper.commondelete("delete from hdccmtargettype");
            myDbHelper.commondelete("delete from hdmaterialrequest");
            myDbHelper.commondelete("delete from hdSupplementaryMaster");
            myDbHelper.commondelete("delete from hdSupplimentaryCostNarrationList");
            // smiasset is cleared here and again by MyTask_woasset just before the assets are
            // inserted.
            myDbHelper.commondelete("delete from smiasset");
            return doParseJSON_tableInsertion(str_hdccm);
        }

        /**
         * Inserts work orders, then secondary staff, then checkpoint details. One shared index
         * counts rows across all three arrays, so each later loop runs until index reaches the
         * running total. Example: 3 orders, 2 staff rows and 4 checkpoints give a total of 9; the
         * staff loop runs while index < 5 and the checkpoint loop while index < 9. Returns an
         * empty string on success, or Error_ followed by the JSON message.
         */
        private String doParseJSON_tableInsertion(String str_hdccm) {

            String str_error_msg = "";

            try {
                int index = 0;

                JSONObject jsonObj_hdccm = new JSONObject(str_hdccm);

                JSONArray jsonarray_hdccm = jsonObj_hdccm
                        .getJSONArray(ServiceURL.JSONHEADER_HDCCM);
                JSONObject jsonObj_hdccm1 = null;

                JSONArray jsonarray_hdccmSecEmp = jsonObj_hdccm
                        .getJSONArray(ServiceURL.JSONHEADER_HDCCMSECONDARYEMP);
                JSONObject jsonObj_hdccmSecEmp= null;

                JSONArray jsonarray_hdccmCheckpntDet = jsonObj_hdccm
                        .getJSONArray(ServiceURL.JSONHEADER_CCMCHKPNT);
                JSONObject jsonObj_hdccmCheckpntDet = null;

                int i_total = jsonarray_hdccm.length() + jsonarray_hdccmSecEmp.length() + jsonarray_hdccmCheckpntDet.length();
                // The staff and checkpoint rows are inserted only inside this block, so a response
                // without work orders writes nothing.
                if (jsonarray_hdccm.length() > 0) {

                    while (index < jsonarray_hdccm.length()) {

                        jsonObj_hdccm1 = jsonarray_hdccm.getJSONObject(index);
                        // Single quotes are stripped from the complaint nature before it is
                        // stored.
                        String complaintnature = jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE).replaceAll("'", "");
                        // getString throws JSONException for any missing field, which stops the
                        // parse at that row and returns the Error_ message.
                        myDbHelper.Insert_HDCCM(
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_ASSETID),
                                complaintnature,
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_STATUS),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_SIGN),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_UPDATION),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_LATITUDE),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_OCCUPANTEMAILID),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_SLATIME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_SLADateTime),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_FloorName),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_PriorityID),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_CategoryName),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_ATTENDBY),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_CONTAINBY),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_FIXBY),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_PREFERREDTIME),
                                jsonObj_hdccm1.getString(ServiceURL.JSONHDCCM_OCCRATING)
                        );

                        // The pre-increment publishes the number of rows done, running from 1 up
                        // to the total.
                        publishProgress(++index, i_total);
                    }

                    // Entered only for a non-empty staff array; i_secEmpIndex is the position
                    // inside this array while index continues past the work orders.
                    if (jsonarray_hdccmSecEmp.length() > 0) {

                        int i_secEmpIndex = 0;
                        while (index < (jsonarray_hdccmSecEmp.length() + jsonarray_hdccm.length())) {
                            jsonObj_hdccmSecEmp = jsonarray_hdccmSecEmp.getJSONObject(i_secEmpIndex);
                            myDbHelper.hdccmsecondaryemp(
                                    jsonObj_hdccmSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    jsonObj_hdccmSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    jsonObj_hdccmSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    jsonObj_hdccmSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_ISCCM),"0");
                            i_secEmpIndex++;

                            publishProgress(++index, i_total);
                        }
                    }

                    // Same scheme for checkpoints, with the bound now counting the work orders,
                    // the staff rows and this array.
                    if (jsonarray_hdccmCheckpntDet.length() > 0) {

                        int i_ChkPntIndex = 0;
                        while (index < (jsonarray_hdccmCheckpntDet.length() + jsonarray_hdccmSecEmp.length() + jsonarray_hdccm.length())) {
                            jsonObj_hdccmCheckpntDet = jsonarray_hdccmCheckpntDet.getJSONObject(i_ChkPntIndex);
                            myDbHelper.InserthdCCMDetails(
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    jsonObj_hdccmCheckpntDet.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );

                            i_ChkPntIndex++;
                            publishProgress(++index, i_total);
                        }
                    }
                }
            } catch (JSONException e) {
                // Only JSON errors become an Error_ result; other exceptions are not caught here.
                str_error_msg = "Error_" + e.getMessage();
            }
            return str_error_msg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A result containing Error_ stops the chain here; the empty success string moves on
            // to the BDM request.
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                doMakeVolleyJsonRequest_HDBDM();
            }
        }
    }

    /**
     * Same pattern for BDM data: clears the BDM tables and the help desk copies kept for viewing
     * in BDM, inserts seven arrays with one progress step per row, and on success starts the asset
     * request.
     */
    private class MyTask_hdbdm extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing BDM WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int i_Actual = values[0];
            int i_Total = values[1];
            int i_Current_Percentage = (int) givePercentage(i_Actual, i_Total);
            pDialog.setProgress(i_Current_Percentage);
        }

        @Override
        protected String doInBackground(String... params) {
            String str_hdbdm = params[0];
            myDbHelper.deletehdbdmtabledata_I();
            myDbHelper.commondelete("delete from hdbdmcheckpointdetails");
            myDbHelper.commondelete("delete from hdbdmsecondaryemp");
            myDbHelper.commondelete("delete from hdmaterialrequested");
            myDbHelper.commondelete("delete from hdccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmmaterialrequestedforviewinbdm");
            return doParseJSON_tableInsertion(str_hdbdm);
        }

        /**
         * Insert order is BDM orders, secondary staff, details, materials, then the help desk
         * history orders, checkpoints and materials. Each loop's bound is the cumulative length of
         * the arrays up to its own, so the loops must keep exactly this order. Example: 3 orders,
         * 2 staff rows and 4 details give bounds 3, 5 and 9, so the details loop reads its rows 0
         * to 3.
         */
        private String doParseJSON_tableInsertion(String str_hdbdm) {

            String str_error_msg = "";
            try {
                int index = 0;

                JSONObject jsonObj_hdbdm = new JSONObject(str_hdbdm);

                //bdm
                JSONArray jsonarray_hdbdm = jsonObj_hdbdm
                        .getJSONArray(ServiceURL.JSONHEADER_HDBDM);

                //bdm details
                JSONArray jsonarray_hdbdmDet = jsonObj_hdbdm
                        .getJSONArray(ServiceURL.JSONHEADER_HDBDMDET);

                //bdm Sec emp
                JSONArray jsonarray_hdbdmSecEmp = jsonObj_hdbdm
                        .getJSONArray(ServiceURL.JSONHEADER_HDBDMSECEMP);

                //bdm material
                JSONArray jsonarray_hdbdmMat = jsonObj_hdbdm
                        .getJSONArray(ServiceURL.JSONHEADER_HDBDMMAT);

                //ccm for view in bdm
                JSONArray jsonarray_ccm = jsonObj_hdbdm
                        .getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMHISTORY);

                //ccm checkpoint details for view in bdm
                JSONArray jsonarray_ccmChk = jsonObj_hdbdm
                        .getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMCHKHISTORY);

                //ccm material for view in bdm
                JSONArray jsonarray_ccmMat = jsonObj_hdbdm
                        .getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMMATHISTORY);


                JSONObject jsonObj_hdbdm1 = null;
                JSONObject jsonObj_hdbdmDet = null;
                JSONObject jsonObj_hdbdmSecEmp = null;
                JSONObject jsonObj_hdbdmMat = null;
                JSONObject jsonObj_ccm = null;
                JSONObject jsonObj_ccmChk = null;
                JSONObject jsonObj_ccmMat = null;

                // The same seven lengths summed in another order give the same total, and progress
                // reaches 100 only when the last array is done.
                int i_total = jsonarray_hdbdm.length()
                        + jsonarray_hdbdmDet.length()
                        + jsonarray_hdbdmSecEmp.length()
                        + jsonarray_hdbdmMat.length()
                        + jsonarray_ccm.length()
                        + jsonarray_ccmChk.length()
                        + jsonarray_ccmMat.length();

                // Every later loop sits under this test on the BDM array, so without BDM orders
                // none of the other six arrays is stored.
                if (jsonarray_hdbdm.length() > 0) {

                    //bdm
                    while (index < jsonarray_hdbdm.length()) {
                        jsonObj_hdbdm1 = jsonarray_hdbdm.getJSONObject(index);
                        // Several BDM fields are read with the help desk key constants from
                        // ServiceURL, so both payloads must use the same JSON names for those
                        // fields.
                        myDbHelper.InsertHDBDM(    jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_CONTACTNUMBER),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_CARRIEDOUT),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_ENDTIME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_OBSERVATION),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_ASSETID),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_STATUS),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_SGN),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_OCCUPANTMOBILENO),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_OCCUPANTEMAILID),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_OCCUPANTREMARK),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_OCCUPANTSIGN),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_ISINVOICED),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_TOTALINVOICEAMT),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_LATITUDE),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_SLATIME),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_SLADateTime),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_FloorName),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDCCM_PriorityID),
                                jsonObj_hdbdm1.getString(ServiceURL.JSONHDBDM_OCCUPANTRATING)
                        );

                        publishProgress(++index, i_total);
                    }

                    // Repeats the BDM length test, which is already true inside the outer block.
                    if (jsonarray_hdbdm.length() > 0)
                    {
                        int i_Index_BDMSecEmp = 0;

                        while (index < (jsonarray_hdbdmSecEmp.length() + jsonarray_hdbdm.length())) {
                            jsonObj_hdbdmSecEmp = jsonarray_hdbdmSecEmp.getJSONObject(i_Index_BDMSecEmp);
                            myDbHelper.hdbdmsecondaryemp(
                                    jsonObj_hdbdmSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    jsonObj_hdbdmSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    jsonObj_hdbdmSecEmp.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    jsonObj_hdbdmSecEmp.getString(ServiceURL.JSONHDBDMSECEMP_ISBDM),"0");

                            i_Index_BDMSecEmp++;
                            publishProgress(++index, i_total);
                        }
                    }


                    if (jsonarray_hdbdm.length() > 0)
                    {
                       int i_Index_BDM_Det = 0;
                        // Details follow the staff rows, so this bound adds the detail count to
                        // the BDM and staff counts.
                        while (index < (jsonarray_hdbdm.length() + jsonarray_hdbdmSecEmp.length() + jsonarray_hdbdmDet.length())) {
                            jsonObj_hdbdmDet = jsonarray_hdbdmDet.getJSONObject(i_Index_BDM_Det);
                            myDbHelper.InsertHDBDMDetails(
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    jsonObj_hdbdmDet.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );

                            i_Index_BDM_Det++;
                            publishProgress(++index, i_total);
                        }
                    }

                    if (jsonarray_hdbdm.length() > 0)
                    {
                       int i_Index_MatIndex = 0;
                        // Materials come fourth; the detail-style fields that identify the order
                        // use the help desk work-order id key.
                        while (index < (jsonarray_hdbdm.length() + jsonarray_hdbdmSecEmp.length() + jsonarray_hdbdmDet.length()+jsonarray_hdbdmMat.length())) {
                            jsonObj_hdbdmMat = jsonarray_hdbdmMat.getJSONObject(i_Index_MatIndex);
                            myDbHelper.InsertHDBDMMaterial(
                                    jsonObj_hdbdmMat.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    jsonObj_hdbdmMat.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                    jsonObj_hdbdmMat.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                    jsonObj_hdbdmMat.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY)
                            );

                            i_Index_MatIndex++;

                            publishProgress(++index, i_total);
                        }
                    }
                    if (jsonarray_hdbdm.length() > 0)
                    {
                      int i_Index_ccm = 0;
                        while (index < (jsonarray_hdbdm.length() + jsonarray_hdbdmSecEmp.length() + jsonarray_hdbdmDet.length()+jsonarray_hdbdmMat.length()+jsonarray_ccm.length())) {
                            jsonObj_ccm = jsonarray_ccm.getJSONObject(i_Index_ccm);
                            // History orders go through InsertToHDCCMHistory rather than
                            // Insert_HDCCM and also carry an employee name field.
                            myDbHelper.InsertToHDCCMHistory(
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_ASSETID),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDBDM_HISTORY_EMPLOYEENAME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCMHISTORY_OCCUPAEMAILID),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_SIGN),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                    jsonObj_ccm.getString(ServiceURL.JSONHDCCM_UPDATION)

                            );

                            i_Index_ccm++;
                            publishProgress(++index, i_total);
                        }
                    }
                    if (jsonarray_hdbdm.length() > 0)
                    {
                        int i_Index_ccmChk = 0;
                        // History checkpoints read a checkpoint id and a supervisor value that the
                        // plain checkpoint insert in MyTask_hdccm does not take.
                        while (index < (jsonarray_hdbdm.length() + jsonarray_hdbdmSecEmp.length() + jsonarray_hdbdmDet.length()+jsonarray_hdbdmMat.length()+jsonarray_ccm.length()+jsonarray_ccmChk.length())) {
                            jsonObj_ccmChk = jsonarray_ccmChk.getJSONObject(i_Index_ccmChk);
                            myDbHelper.InsertToHDCCMCheckpointHistory(


                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMHISTORYCHKPNTDET_CHECKPOINTID),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORVALUE),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    jsonObj_ccmChk.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );

                            i_Index_ccmChk++;
                            publishProgress(++index, i_total);
                        }
                    }
                    if (jsonarray_hdbdm.length() > 0)
                    {
                      int i_Index_ccmMat = 0;
                        while (index < (jsonarray_hdbdm.length() + jsonarray_hdbdmSecEmp.length() + jsonarray_hdbdmDet.length()+jsonarray_hdbdmMat.length()+jsonarray_ccm.length()+jsonarray_ccmChk.length()+jsonarray_ccmMat.length())) {
                            jsonObj_ccmMat = jsonarray_ccmMat.getJSONObject(i_Index_ccmMat);
                            myDbHelper.InsertToHDCCMMatrialHistory(
                                    jsonObj_ccmMat.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    jsonObj_ccmMat.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                    jsonObj_ccmMat.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                    jsonObj_ccmMat.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY)
                            );

                            i_Index_ccmMat++;
                            publishProgress(++index, i_total);
                        }
                    }

                }
            } catch (JSONException e) {
                // As in the help desk task, only JSON errors become an Error_ result.
                str_error_msg = "Error_" + e.getMessage();
            }
            return str_error_msg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // Success moves on to the last link, the asset download.
                doMakeVolleyJsonRequest_WoAsset();
            }
        }
    }

    /**
     * Replaces the asset table with the assets array, then ends the chain by closing the dialog
     * and relaunching this menu so its counts are recomputed from the new data.
     */
    private class MyTask_woasset extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing Asset(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int i_Actual = values[0];
            int i_Total = values[1];
            int i_Current_Percentage = (int) givePercentage(i_Actual, i_Total);
            pDialog.setProgress(i_Current_Percentage);
        }

        @Override
        protected String doInBackground(String... params) {
            String str_woasset = params[0];
            myDbHelper.commondelete("delete from smiasset");
            return doParseJSON_tableInsertion(str_woasset);
        }

        private String doParseJSON_tableInsertion(String str_woasset) {

            String str_error_msg = "";

            try {
                int index = 0;

                JSONObject jsonObj_woasset = new JSONObject(str_woasset);

                // JSONHEADER_WOASSDYNDET must be present; an empty array leaves the asset table
                // empty and still counts as success.
                JSONArray jsonarray_woasset = jsonObj_woasset
                        .getJSONArray(ServiceURL.JSONHEADER_WOASSDYNDET);
                JSONObject jsonObj_woasset1 = null;

                int i_total = jsonarray_woasset.length();
                if (jsonarray_woasset.length() > 0) {

                    while (index < jsonarray_woasset.length()) {

                        jsonObj_woasset1 = jsonarray_woasset.getJSONObject(index);
                        // The RFID tag is read with optString, so a missing key stores an empty
                        // string instead of failing the parse as a missing field does elsewhere.
                        myDbHelper.InsertToAssets(

                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_ASSEETID),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_ASSEETTAGNO),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_ASSEETNAME),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_BARCODE),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_ISBDM),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_LATITUDE),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_LONGITUDE),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_CONTRACTID),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_CONTRACTNAME),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_LOCALITYID),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_LOCALITYNAME),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_BUILDINGID),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_BUILDINGNAME),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_FLOORID),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_FLOORNAME),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_SPOTID),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_SPOTNAME),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_DIVISIONID),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_DIVISIONNAME),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_DISCIPLINEID),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_EquipmentRefNo),
                                jsonObj_woasset1.getString(ServiceURL.JSONPPMASSET_DISCIPLINENAME)
                        , jsonObj_woasset1.optString(ServiceURL.JSONPPMASSET_RFID_TAGID));
                        publishProgress(++index, i_total);
                    }

                }
            } catch (JSONException e) {
                str_error_msg = "Error_" + e.getMessage();
            }
            return str_error_msg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The relaunch runs whether or not parsing failed: this instance finishes, the same
            // intent with its user extras starts a fresh copy, and zero transition animations are
            // requested on both sides of the swap.
            dismissDialog();
            HD_Tem_MainmenuII.this.finish();
            HD_Tem_MainmenuII.this.overridePendingTransition(0, 0);
            startActivity(HD_Tem_MainmenuII.this.getIntent());
            HD_Tem_MainmenuII.this.overridePendingTransition(0, 0);
            // The list is also rebound on the finishing instance, and an Error_ message is shown
            // after the relaunch has been started.
            list = (ListView) findViewById(R.id.bdmlist);
            list.setAdapter(doBindListView());
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            }
        }
    }

    /**
     * Posts the JSON from DoUpdate_Every_Workorder_In_Server as the request body, then closes
     * pDialog and rebinds the list on success and on error alike, so the outcome is not reported
     * to the user. The body is built once, before queueing, and pDialog must already exist for the
     * message update.
     */
    private void doMakeVolleyJsonRequest_DownloadStatusUpdate() {

        setDialogMsg("Updating Download Status");
        String url = new ServiceURL(HD_Tem_MainmenuII.this).DownloadStatus_serviceURL();
        final String str_final_output = DoUpdate_Every_Workorder_In_Server().toString();
        StringRequest obj_StringRequest_status = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                dismissDialog();
                list = (ListView) findViewById(R.id.bdmlist);
                list.setAdapter(doBindListView());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissDialog();
                list = (ListView) findViewById(R.id.bdmlist);
                list.setAdapter(doBindListView());
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> hdrs = new HashMap<String, String>();
                hdrs.put("Accept", "application/json");
                return hdrs;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The captured string is encoded with the platform default charset; a null string
                // sends no body.
                return str_final_output == null ? null : str_final_output
                        .getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON, matching the header-only Accept setting above.
                return "application/json; charset=utf-8";
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(HD_Tem_MainmenuII.this).addRequestQueue(obj_StringRequest_status);
    }

    /**
     * Builds an object under JSON_ALL_WORKORDER_SERVER_UPDATE_HEADER holding an array of {type,
     * id} objects, one per help desk work order and then one per BDM work order, read from the
     * BDMWorkOrderID and bdmid columns. Example: 2 help desk rows and 1 BDM row give an array of 3
     * objects, help desk first. On a JSON error a toast shows the message and null is returned.
     */
    private JSONObject DoUpdate_Every_Workorder_In_Server() {
        JSONObject finaloutput = new JSONObject();
        JSONArray workorder = new JSONArray();
        JSONObject a_ccmwo = new JSONObject();
        JSONObject b_bdm = new JSONObject();

        try {
            Cursor c_ccmwo = myDbHelper.hdccmworkorder_id();
            // moveToFirst followed by one moveToNext per counted row visits every row; with zero
            // rows the loop body never runs.
            c_ccmwo.moveToFirst();
            int countcc = c_ccmwo.getCount();
            for (int i = 0; i < countcc; i++) {
                a_ccmwo = new JSONObject();
                a_ccmwo.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,
                        ServiceURL.JSON_HD_CCM_STATUS_OBJECT_HEADER);
                a_ccmwo.put(
                        ServiceURL.JSON_DOWNLOAD_STATUS_ID,
                        c_ccmwo.getString(c_ccmwo
                                .getColumnIndex("BDMWorkOrderID")));
                workorder.put(a_ccmwo);
                c_ccmwo.moveToNext();

            }
            c_ccmwo.close();

            // The BDM entries are appended to the same array after all help desk entries, using
            // the BDM type header.
            Cursor c_bdmwo = myDbHelper.hdbdmworkorder_id();
            c_bdmwo.moveToFirst();
            int countcc1 = c_bdmwo.getCount();
            for (int i = 0; i < countcc1; i++) {
                b_bdm = new JSONObject();
                b_bdm.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,
                        ServiceURL.JSON_HD_BDM_STATUS_OBJECT_HEADER);
                b_bdm.put(
                        ServiceURL.JSON_DOWNLOAD_STATUS_ID,
                        c_bdmwo.getString(c_bdmwo
                                .getColumnIndex("bdmid")));
                workorder.put(b_bdm);
                c_bdmwo.moveToNext();
            }
            c_bdmwo.close();
            finaloutput.put(
                    ServiceURL.JSON_ALL_WORKORDER_SERVER_UPDATE_HEADER,
                    workorder);
        } catch (JSONException e) {
            doDisplayToastMsg(e.getMessage());
            return null;
        }
        return finaloutput;
    }

    private void doDisplayToastMsg(String strMsg) {
        Toast.makeText(HD_Tem_MainmenuII.this, strMsg, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Posts to the session-validation URL behind its own progressbar dialog. A trimmed reply of 1
     * continues to JsonRequest_HDCCM_Download, 0 clears all local data through Asych_Clear_data,
     * and any other text is shown as a toast. Exceptions while building or queueing the request
     * are only logged.
     */
    private void SendRequest_SessionChecking(String url) {


        try {


            progressbar = new ProgressDialog(HD_Tem_MainmenuII.this);
            progressbar.setMessage("Please wait...");
            progressbar.show();

            StringRequest obj_strRequest = new StringRequest(Request.Method.POST, url,new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    String response_trim = response.toString();
                    // The reply is trimmed and compared ignoring case, so a reply such as " 1 "
                    // followed by a newline still counts as 1.
                    if(response_trim.trim().equalsIgnoreCase("1"))
                    {
                        JsonRequest_HDCCM_Download();
                    }
                    else if(response_trim.trim().equalsIgnoreCase("0"))
                    {
                        // A reply of 0 leads to the full local wipe and then to the message that
                        // the session was taken on another device.
                        new Asych_Clear_data().execute();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),response_trim,Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed after any of the three outcomes has been started.
                    if(progressbar.isShowing()){
                        progressbar.dismiss();
                    }
                    Log.i("Response",response.toString());
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Maps the Volley error class to a user message, checked in order so the first
                    // matching instanceof wins; anything else shows Unknow Error.
                    String errmsg = "";
                    if (error instanceof NetworkError) {
                        errmsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        errmsg = "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        errmsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        errmsg = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        errmsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        errmsg = "Connection TimeOut! Please check your internet connection.";
                    }
                    else {
                        errmsg = "Unknow Error";
                    }
                    if(progressbar.isShowing()){
                        progressbar.dismiss();
                    }
                    Toast.makeText(getApplicationContext(),errmsg.toString(),Toast.LENGTH_SHORT).show();
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String,String> hmap = new HashMap<String, String>();
                    hmap.put("Accept","application/json");
                    return hmap;
                }
            };
            // This request goes through the shared singleton queue. The 60 s timeout with 0 retries
            // means one attempt only, and the backoff multiplier has no effect.
            obj_strRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyVolleySingleton.getMyVolleySingletonInstance(HD_Tem_MainmenuII.this).addRequestQueue(obj_strRequest);
        } catch (Exception ex)
        {
            Log.i("Error",String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Runs Clear_data off the UI thread behind its own spinner dialog. This pDialog field shadows
     * the activity's, so the sync dialog is left untouched.
     */
    class Asych_Clear_data extends AsyncTask<String, String, String>
    {
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            return Clear_data();

        }

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(
                    HD_Tem_MainmenuII.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Sends the user back to the login screen once the local data is cleared
         */
        @Override
        protected void onPostExecute(String result)
        {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Clear_data returns 1 on success or the exception text; only 1 leads to the login
            // screen, and any other text is shown as a toast.
            String result_trim=result.trim();
            if(result_trim.equalsIgnoreCase("1"))
            {
                Toast.makeText(getApplicationContext(),"Your session has been taken  in another deivce.",Toast.LENGTH_SHORT).show();
                Intent obj=new Intent(HD_Tem_MainmenuII.this,LoginActivity_II.class);
                startActivity(obj);
                finish();
            }
            else
            {
                Toast.makeText(getApplicationContext(),result_trim.toString(),Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Deletes the files directly inside six storage folders, resets the stored session and login
     * preferences, and empties the work-order tables of every module listed below. Returns "1"
     * once all steps have run, or the text of the first exception, after which the remaining steps
     * are skipped.
     */
    public String Clear_data()
    {
        String result="";
        try
        {

            // Only direct children are deleted and each delete result is ignored, so a subfolder
            // that still holds files stays; a folder that is missing or not a directory is
            // skipped.
            File folder = new File("sdcard/Download/PPMSS");
            if (folder.isDirectory())
            {
                String[] children = folder.list();
                for (int i = 0; i < children.length; i++) {
                    new File(folder, children[i]).delete();
                }
            }

            File folder11 = new File("sdcard/PPM");
            if (folder11.isDirectory()) {
                String[] children = folder11.list();
                for (int i = 0; i < children.length; i++) {
                    new File(folder11, children[i]).delete();
                }
            }


            File folder1 = new File("sdcard/Pictures/PPMPictures");
            if (folder1.isDirectory()) {
                String[] children = folder1.list();
                for (int i = 0; i < children.length; i++) {
                    new File(folder1, children[i]).delete();
                }
            }


            File folder111 = new File("sdcard/Pictures/PPMSign");
            if (folder111.isDirectory()) {
                String[] children = folder111.list();
                for (int i = 0; i < children.length; i++) {
                    new File(folder111, children[i]).delete();
                }
            }

            File folder2 = new File("sdcard/SMARTFM/OFFLINEZIP");
            if (folder2.isDirectory()) {
                String[] children = folder2.list();
                for (int i = 0; i < children.length; i++) {
                    new File(folder2, children[i]).delete();
                }
            }

            File folder3 = new File("sdcard/SMARTFM/ONLINEZIP");
            if (folder3.isDirectory()) {
                String[] children = folder3.list();
                for (int i = 0; i < children.length; i++) {
                    new File(folder3, children[i]).delete();
                }
            }
            // The login screen follows in onPostExecute, on the main thread.
            // Session and login preferences are reset. With SessionID empty, the next download
            // skips the server session check.
            myDbHelper.commondelete("delete from Session");
            myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");

            // Each preference is written with its own edit and apply, so the five changes are
            // saved asynchronously as separate commits.
            msharedPreferences.edit().putBoolean("IsUserLogin", false)
                    .apply();
            msharedPreferences.edit()
                    .putString("sessionUserid", "").apply();
            msharedPreferences.edit()
                    .putString("sessionUsername", "").apply();
            msharedPreferences.edit()
                    .putString("division", "").apply();
            msharedPreferences.edit()
                    .putString("SessionID", "").apply();
            // The wipe covers the ppm, dsm, rm, plain ccm/bdm and hd tables, not only the tables
            // this screen downloads.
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
            // result becomes 1 only after every delete has run; an exception at any earlier step
            // leaves the exception text instead.
            result = "1";
            finish();

        }
        catch (Exception ex)
        {
            result = ex.toString();
        }
        return result;
    }
}
