/*
 * Home screen of the PPM supervisor. MENU, ICON and SCREEN are parallel arrays indexed by list
 * position. A row with a screen opens it and finishes this menu; Download and Logout are handled
 * here. Download runs as a chain: the PPM supervisor request goes to MyTask_supervisor, then the
 * work-order asset request goes to MyTask_woasset, then one BDM request per BDM_TABLE kind goes to
 * MyTask_bdmsupervisor. At the end the menu counts are refreshed. One progress dialog covers the
 * whole chain. The DBAdapter opened in onCreate is shared with the background tasks and closed in
 * onDestroy.
 */
package com.ellaren.v3.ppm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.Customlistsuper;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LoginActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.bdm.BDMSupervisorWorkorder;
import com.ellaren.v3.commonfiles.Utils;
import com.ellaren.v3.hd.HD_BDMSupervisorWorkorder;
import com.ellaren.v3.ppmGenration.PPMGenration_ScanAset;
import com.ellaren.v3.rm.RM_BDMSupervisorWorkorder;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home of the PPM supervisor (EmployeeType 3), opened by the splash. Download fetches the PPM work
 * orders the technicians finished and the supervisor has to verify, with their checkpoints, and
 * then the assets they name; the open and closed lists read both. It then fetches the executed
 * work orders of the help desk, R&M and older breakdown screens for their verification lists. The
 * verification lists of the modules and PPM generation start here, and the verification lists
 * come back here.
 */
public class PPMSupervisorMainmeun extends AppCompatActivity {
    ListView lv_supervisormenu;
    TextView tv_supervisorname;
    DBAdapter myDbHelper;
    public Context context;
    /**
     * Read from the login preferences; each is empty when its preference is missing, and the
     * download URLs then carry an empty user id.
     */
    String userid = "", username = "", division = "";
    /**
     * Created only by showDlg at the start of Download. Later steps just change its message, so
     * they must not run before doMakeVolleyJsonRequest_Supervisor.
     */
    private ProgressDialog pDialog;
    /**
     * The rows and the screens they open (none: the row acts here).
     */
    static final String[] MENU = {"PPM Verification", "BDM Verification", "Help Desk Verification",
            "R&M Verification", "PPM Generation", "Download", "Logout"};
    /**
     * ICON and SCREEN must stay in MENU's order and length (seven entries). ShowMenu's count array
     * follows the same order.
     */
    static final Integer[] ICON = {R.drawable.ppmicon3, R.drawable.bdmicon3, R.drawable.workanalysis,
            R.drawable.rm, R.drawable.settings, R.drawable.downloadi, R.drawable.ic_power_settings_new_black_24dp};
    /**
     * Null marks the rows handled on this screen, Download and Logout; onItemClick tells them
     * apart by their MENU text.
     */
    static final Class<?>[] SCREEN = {PPMSupervisorworkorder.class, BDMSupervisorWorkorder.class,
            HD_BDMSupervisorWorkorder.class, RM_BDMSupervisorWorkorder.class, PPMGenration_ScanAset.class, null, null};
    /**
     * The tables of the help desk, R&M and older breakdown verification lists, in the order Download
     * fills them.
     */
    static final String[] BDM_TABLE = {"hdsupervisorbdm", "rmsupervisorbdm", "supervisorbdm"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmsupervisor_mainmeun);
        context = this;
        // Kept open for the activity's life, because the download tasks write through it from
        // background threads after onCreate returns.
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // The splash starts this screen without extras, so the user is read from the login
        // preferences.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        userid = sp.getString("sessionUserid", "");
        username = sp.getString("sessionUsername", "");
        division = sp.getString("division", "");

        tv_supervisorname = (TextView) findViewById(R.id.tv_supervisorname);
        tv_supervisorname.setText(username);
        lv_supervisormenu = (ListView) findViewById(R.id.lv_supervisormenu);
        // The counts come from local tables, so they show the state after the last download.
        ShowMenu();

        lv_supervisormenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 0 opens PPMSupervisorworkorder, position 5 (Download)
                // starts the sync, and position 6 (Logout) falls through to the last branch.
                if (SCREEN[position] != null) {
                    Intent intent = new Intent(context, SCREEN[position]);
                    intent.putExtra("USERID", userid);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("DIVISION", division);
                    // Every screen gets the same extras, including an empty BarcodeNo.
                    intent.putExtra("BarcodeNo", "");
                    startActivity(intent);
                    // This menu is finished, so the counts are recomputed when the menu is started
                    // again.
                    finish();
                } else if (MENU[position].equals("Download")) {
                    // Without a network the download is not started and no dialog appears.
                    if (Utils.isNetworkAvailable(PPMSupervisorMainmeun.this)) {
                        doMakeVolleyJsonRequest_Supervisor();
                    } else {
                        displayMsg("No Internet Connection");
                    }
                } else {
                    // Logout, as the main menu does it.
                    myDbHelper.commondelete("delete from Session");
                    // Logout clears the Session table and the login flag and user keys in
                    // preferences, then opens LoginActivity_II.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IsUserLogin", false)
                            .putString("sessionUserid", "").putString("sessionUsername", "").apply();
                    startActivity(new Intent(context, LoginActivity_II.class));
                    finish();
                }
            }
        });
    }

    /**
     * The count beside a row is the number of work orders still waiting for a verdict, the rows
     * of the open list.
     */
    private void ShowMenu() {
        // Each count is the row total of its query, in MENU order. Pending PPM rows carry
        // supervisorstatus '0', while the three BDM tables mark pending rows with an empty status.
        // The last three rows always show 0.
        String[] wcount = {String.valueOf(myDbHelper.commonCount("select * from ppmsupervisor where supervisorstatus='0'")),
                String.valueOf(myDbHelper.commonCount("select * from supervisorbdm where supervisorstatus=''")),
                String.valueOf(myDbHelper.commonCount("select * from hdsupervisorbdm where supervisorstatus=''")),
                String.valueOf(myDbHelper.commonCount("select * from rmsupervisorbdm where supervisorstatus=''")), "0", "0", "0"};
        // Customlistsuper receives the three parallel arrays.
        lv_supervisormenu.setAdapter(new Customlistsuper(this, MENU, ICON, wcount));
    }

    private void doMakeVolleyJsonRequest_Supervisor() {
        // First step of Download; the dialog made here stays up until an error or the end of the
        // chain.
        showDlg("Synchronizing PPM Supervisor WO Detail(s) ...");
        get(new ServiceURL(context).GetPPMSupervisorDynamic() + userid + "/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The JSON is parsed and stored on a background task; the response arrives on the
                // main thread.
                new MyTask_supervisor().execute(response);
            }
        });
    }

    private void doMakeVolleyJsonRequest_WoAsset() {
        // Second step; it reuses the dialog already showing and only changes its text.
        pDialog.setMessage("Synchronizing WO Asset Detail(s) ...");
        get(new ServiceURL(context).GetWoAssetDynamic_Service_URL(userid), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new MyTask_woasset().execute(response);
            }
        });
    }

    /**
     * The executed work orders of one kind (an index of BDM_TABLE) that the supervisor has to
     * verify; the next kind follows.
     */
    private void doMakeVolleyJsonRequest_BDMSupervisor(final int kind) {
        // kind 0 is help desk, 1 is R&M and 2 is the older breakdown list, matching BDM_TABLE.
        pDialog.setMessage("Synchronizing BDM Supervisor WO Detail(s) ...");
        ServiceURL serviceURL = new ServiceURL(context);
        // The URL order must match BDM_TABLE and the validate and insert branches in
        // MyTask_bdmsupervisor.
        String[] url = {serviceURL.GetHDBDMSupervisorDynamic(), serviceURL.GetRMBDMSupervisorDynamic(),
                serviceURL.GetBDMSupervisorDynamic()};
        get(url[kind] + userid + "/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new MyTask_bdmsupervisor(kind).execute(response);
            }
        });
    }

    /** Asks the service for JSON; a failed request ends the download with its message. */
    private void get(String url, Response.Listener<String> onReply) {
        // A GET request. On failure the message is shown, or the text "null" when the error has
        // none, and the dialog closes; no further step is queued, so the chain stops there.
        StringRequest sr = new StringRequest(url, onReply,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(String.valueOf(error.getMessage()));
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
        // Added to the app-wide Volley queue.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(sr);
    }

    /**
     * Replaces the supervisor tables with the reply. Returns "" or "Error_" and the message.
     */
    private class MyTask_supervisor extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Both arrays are read before anything is deleted, so a reply missing either key
                // leaves the local tables as they were.
                JSONObject jsnobject = new JSONObject(params[0]);
                JSONArray jsonArray = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMSUPERVISOR_DOWNLOAD);
                JSONArray jsonArray2 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMSUPERVISORDETAIL_DOWNLOAD);
                // Both PPM tables are emptied and filled entirely from the reply. A key missing in
                // a later row stops the task after the deletes, leaving the tables partly filled.
                myDbHelper.commondelete("delete from ppmsupervisor");
                myDbHelper.commondelete("delete from ppmsupervisordetails");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    // Every key is read with getString, so a row missing any of them ends the task
                    // with an Error_ result.
                    myDbHelper.InsertSupervisor(json_data.getString(ServiceURL.JSON_SUPERPPMID),
                            json_data.getString(ServiceURL.JSON_SUEPERWORKORDERNO),
                            json_data.getString(ServiceURL.JSON_SUPERSTATUS),
                            json_data.getString(ServiceURL.JSON_SUPERVISORSTATUS),
                            json_data.getString(ServiceURL.JSON_SUPERNUMBER),
                            json_data.getString(ServiceURL.JSON_SUPERSTAFF),
                            json_data.getString(ServiceURL.JSON_SUPERBUILDING),
                            json_data.getString(ServiceURL.JSON_SUPERSTARTTIME),
                            json_data.getString(ServiceURL.JSON_SUPERENDTIME),
                            json_data.getString(ServiceURL.JSON_SUPERDATE),
                            json_data.getString(ServiceURL.JSON_SUPERASSETID),
                            json_data.getString(ServiceURL.JSON_SUPERLOCALITYID),
                            json_data.getString(ServiceURL.JSON_SUPREMARK),
                            json_data.getString(ServiceURL.JSON_PPMSUPERUPDATION),
                            json_data.getString(ServiceURL.JSON_SUPERPPMSTAGEID),
                            json_data.getString(ServiceURL.JSON_SUPERPPMFREQUENCY),
                            json_data.getString(ServiceURL.JSON_SUPERPPMCONTRACTID));
                }
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject json_data = jsonArray2.getJSONObject(i);
                    // Single quotes are stripped from the checkpoint text, so "Check pump's seal"
                    // is stored as "Check pumps seal".
                    myDbHelper.InsertSupervisorDetail(json_data.getString(ServiceURL.JSON_SUPERWONO),
                            json_data.getString(ServiceURL.JSON_SUPERCHECKPOINT).replaceAll("'", ""),
                            json_data.getString(ServiceURL.JSON_TECHSTATUS),
                            json_data.getString(ServiceURL.JSON_SUPERVISORPOINTNO),
                            json_data.getString(ServiceURL.JSON_TECHREMARKS),
                            json_data.getString(ServiceURL.JSON_TECHVALUE),
                            json_data.getString(ServiceURL.JSON_SUPERPPID),
                            json_data.getString(ServiceURL.JSON_SUPERDETAILSID),
                            json_data.getString(ServiceURL.JSON_SUPERDETAILSTATUS),
                            json_data.getString(ServiceURL.JSON_SUPERVISORSTATUSS),
                            json_data.getString(ServiceURL.JSON_SUPERVISORREMARKS),
                            json_data.getString(ServiceURL.JSON_SUPERVISORLOCATIONID),
                            json_data.getString(ServiceURL.JSON_SUPERCHECKSTATUSID),
                            json_data.getString(ServiceURL.JSON_PPMSUPERDETAILSUPDATION));
                }
            } catch (JSONException e) {
                // The Error_ prefix is what onPostExecute tests for; a successful run returns "".
                return "Error_" + e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any error stops the chain here, and the later steps are never requested.
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // The dialog stays open for the asset step.
                doMakeVolleyJsonRequest_WoAsset();
            }
        }
    }

    /**
     * The lists join the work orders with smiasset, so the assets are fetched the way the main
     * menu's download fetches them.
     */
    private class MyTask_woasset extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // The asset array is read before smiasset is emptied, and every row of the reply
                // is then inserted.
                JSONArray assetArray = new JSONObject(params[0]).getJSONArray(ServiceURL.JSONHEADER_WOASSDYNDET);
                myDbHelper.commondelete("delete from smiasset");
                for (int i = 0; i < assetArray.length(); i++) {
                    JSONObject JsonSubList = assetArray.getJSONObject(i);
                    // Only the RFID tag uses optString, so a missing RFID key gives an empty value
                    // while any other missing key fails the task.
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
                // Starts the BDM steps at kind 0, the help desk table.
                doMakeVolleyJsonRequest_BDMSupervisor(0);
            }
        }
    }

    /**
     * Keeps the executed work orders of the reply in the kind's table. A work order the supervisor
     * has approved or rejected on this phone keeps its row (nothing uploads the verdict); the rows
     * still to verify are replaced. The technician's entries come under the keys of the execution
     * download. Returns "" or "Error_" and the message.
     */
    private class MyTask_bdmsupervisor extends AsyncTask<String, Integer, String> {
        /**
         * Index into BDM_TABLE and into the URL array; it selects the table, the validate call and
         * the insert method.
         */
        final int kind;

        MyTask_bdmsupervisor(int kind) {
            this.kind = kind;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONArray jsonArray = new JSONObject(params[0]).getJSONArray(ServiceURL.JSONHEADER_BDMSUPERVISOR_DOWNLOAD);
                // Only rows with an empty supervisorstatus are removed. For example, a work order
                // already approved on this phone keeps its row while pending ones are refreshed
                // from the reply.
                myDbHelper.commondelete("delete from " + BDM_TABLE[kind] + " where supervisorstatus=''");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    String bdmid = o.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID);
                    // A non-empty validate cursor means a local verdict exists for this work order
                    // id, so the reply's copy is skipped and the local row stays as it was.
                    Cursor verdict = kind == 0 ? myDbHelper.hdBDMsupervisorvalidate(bdmid)
                            : kind == 1 ? myDbHelper.rmBDMsupervisorvalidate(bdmid) : myDbHelper.BDMsupervisorvalidate(bdmid);
                    boolean verified = verdict.getCount() > 0;
                    verdict.close();
                    if (verified) {
                        continue;
                    }
                    // The arguments of the three insert methods, in their order; no verdict, remark,
                    // supervisor, signature or review times yet.
                    String[] v = {bdmid, o.getString(ServiceURL.JSONHDCCM_WORKORDERNO), o.getString(ServiceURL.JSONHDCCM_STATUS),
                            "", "", o.getString(ServiceURL.JSONHDCCM_TECHNICIANID), o.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                            o.getString(ServiceURL.JSONHDCCM_STARTTIME), o.getString(ServiceURL.JSONHDBDM_ENDTIME),
                            o.getString(ServiceURL.JSONHDCCM_WORKORDERDATE), o.getString(ServiceURL.JSONHDCCM_ASSETID),
                            o.getString(ServiceURL.JSONHDCCM_LOCALITYID), o.getString(ServiceURL.JSONHDBDM_OBSERVATION),
                            "", "", "", "", o.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                            o.getString(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN), o.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                            o.getString(ServiceURL.JSONHDBDM_CARRIEDOUT), o.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                            o.getString(ServiceURL.JSONHDCCM_PRIORITYNAME), o.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                            o.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE), o.getString(ServiceURL.JSONHDBDM_CONTACTNUMBER),
                            "0", o.getString(ServiceURL.JSONHDCCM_DESCRIPTION)};
                    // All three insert methods take the same 28 values in the same order; only the
                    // target table differs by kind.
                    if (kind == 0) {
                        myDbHelper.InsertHDSupervisorBDM(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                                v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27]);
                    } else if (kind == 1) {
                        myDbHelper.InsertRMSupervisorBDM(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                                v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27]);
                    } else {
                        myDbHelper.InsertSupervisorBDM(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                                v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27]);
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
            } else if (kind + 1 < BDM_TABLE.length) {
                // Runs the next kind, so a full download makes three BDM requests: kind 0, then 1,
                // then 2.
                doMakeVolleyJsonRequest_BDMSupervisor(kind + 1);
            } else {
                // After the last kind the dialog closes and ShowMenu recounts from the refreshed
                // tables.
                dismissDialog();
                ShowMenu();
                displayMsg("Download Completed");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the helper that onCreate opened.
        myDbHelper.close();
        super.onDestroy();
    }

    private void showDlg(String str) {
        // A new dialog for each download. It is indeterminate and cannot be cancelled, so it stays
        // until dismissDialog runs.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        pDialog.setMessage(str);
        pDialog.show();
    }

    private void dismissDialog() {
        // Does nothing when no dialog exists or it is already closed, so every error path can call
        // it.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void displayMsg(String msg) {
        // Every message, including error text, is shown as a long toast.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
