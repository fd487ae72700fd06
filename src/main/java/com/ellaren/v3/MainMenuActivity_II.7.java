package com.ellaren.v3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver{

    private void doMakeVolleyJsonRequest_DownloadStatusUpdate()
    {
        setDialogMsg("Synchronizing Download Status");
        final ServiceURL surl = new ServiceURL(this);
        String url = surl.DownloadStatus_serviceURL();
        // The body is serialized once when the request is created, so every send of this request
        // carries the same text.
        final String requestBody = DoUpdate_Every_Workorder_In_Server().toString();
        StringRequest volleyJsonArrayRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.i("RESULT",response.toString());
                dismissDialog();
                list = (ListView) findViewById(R.id_2.listMenu);
                customList adp = doBindListView();
                list.setAdapter(adp);

                // Root causes are fetched only after a successful status sync. The activity then
                // finishes and restarts itself with both transitions set to 0, so it reloads
                // without animation.
                Get_HDCCM_RootCause();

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

                // On failure the list is still rebound from local data, but the activity is not
                // restarted and root causes are not fetched.
                list = (ListView) findViewById(R.id_2.listMenu);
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
                // A null body sends the POST with no content.
                return requestBody == null ? null : requestBody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=uft-8";
            }
        };
        // Queued on the shared singleton queue with Volley's default retry policy, unlike the
        // session check.
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(volleyJsonArrayRequest);

    }

    private void Get_HDCCM_RootCause() {
        ServiceURL sUrl = new ServiceURL(this);
        String url = sUrl.getSpinnerRootCause();

        StringRequest volleyJsonObjectRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                try
                {
                    // The reply must be an object with a "RootCause" array. Each item needs
                    // "RootCauseID" and "RootCauseName", and a missing key or bad JSON ends in the
                    // catch toast. Each item is inserted as it arrives, so items parsed before a
                    // failure stay stored.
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
                        // The empty-array case is reached only when "RootCause" exists but has no
                        // items.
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
        // Shares the singleton queue with the status sync, which queues this request from its
        // success handler.
        MyVolleySingleton.getMyVolleySingletonInstance(MainMenuActivity_II.this).addRequestQueue(volleyJsonObjectRequest);
    }

    /**
     * Builds one object whose header key holds a flat array of {type, id} entries. The array is
     * filled in order: ppm, hd_ccm, hd_bdm, rm_ccm, rm_bdm, dsm. For example, two ppm rows and one
     * dsm row give three entries, with both ppm entries first. Returns null after a toast if any
     * put fails.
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

            cursor = myDbHelper.hdccmworkorder_id();

            cursor.moveToFirst();

            //inserting hd_ccm workorders
            for(int i = 0 ; i  < cursor.getCount(); i++)
            {
                jSonObject_hd_ccm = new JSONObject();
                jSonObject_hd_ccm.put(ServiceURL.JSON_DOWNLOAD_STATUS_TYPE,ServiceURL.JSON_HD_CCM_STATUS_OBJECT_HEADER);
                // The hd_ccm and rm_ccm queries expose their id as "BDMWorkOrderID", while hd_bdm
                // and rm_bdm use "bdmid". Each getColumnIndex must match its own cursor's column
                // name.
                jSonObject_hd_ccm.put(ServiceURL.JSON_DOWNLOAD_STATUS_ID,cursor.getString(cursor.getColumnIndex("BDMWorkOrderID")));

                arrObject.put(jSonObject_hd_ccm);

                cursor.moveToNext();
            }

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

    private void SendRequest_SessionChecking(String GetURL, final String type)
    {
        try
        {
            // A new dialog is created on each call and stored in the field that both callbacks
            // later dismiss.
            progressbar= new ProgressDialog(this);
            progressbar.setMessage("Please wait...");
            progressbar.show();

            StringRequest sr = new StringRequest(Request.Method.POST, GetURL, new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {

                    // The reply is trimmed and compared without regard to case. "1" continues with
                    // the requested action, "0" wipes local data through Asych_Clear_data, and any
                    // other text is shown to the user as is. A type other than "Download" or
                    // "Upload" does nothing on "1".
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
                        // Any reply other than "0" or "1" is treated as a message from the server
                        // and shown to the user.
                        Toast.makeText(getApplicationContext(), response , Toast.LENGTH_SHORT).show();
                    }

                    // The dialog is closed on both the success and error paths, so each outcome
                    // must keep its own dismiss.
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


                    String message = null;

                    // In Volley, NoConnectionError is a subclass of NetworkError, so the
                    // NetworkError branch catches it first. The NoConnectionError branch only
                    // matters if this order changes; both branches give the same text.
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
            // This builds a new RequestQueue on every call instead of using the shared
            // MyVolleySingleton queue that the other requests here use.
            RequestQueue rQueue = Volley.newRequestQueue(this);

            // The timeout is 60 seconds with zero retries, so this POST is sent once and never
            // repeated by Volley. The backoff multiplier has no effect with zero retries.
            sr.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            rQueue.add(sr);
        }
        catch (Exception ex)
        {
            Log.i("Error",String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Returns "1" when every step finished and the exception text otherwise. Only files directly
     * inside each folder are removed. File.delete fails on a non-empty subdirectory and its result
     * is ignored, so nested content can remain.
     */
    public String Clear_data() {

        String message = "";

        try {

            // Each of the six folders is emptied only if it exists as a directory, so a missing
            // folder is skipped without error.
            File dwdfile = new File("sdcard/Download/PPMSS");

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


            // Runs before the login screen starts and before any session data is cleared.
            GetAllLocNew();

            Log.i("LoginActivity", "LoginActivity Completed_4");



            // The login screen is started before the session row, preferences and tables are
            // cleared, and this activity finishes last.
            Intent i = new Intent(MainMenuActivity_II.this, LoginActivity_II.class);
            startActivity(i);


            // Deleting the Session row and setting IsUserLogin to false with empty ids makes the
            // next launch see no signed-in user. Each preference is written by its own edit and
            // apply.
            myDbHelper.commondelete("delete from Session");

            msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
            msharedPreferences.edit().putString("sessionUserid", "").apply();
            msharedPreferences.edit().putString("sessionUsername", "").apply();
            msharedPreferences.edit().putString("division", "").apply();
            msharedPreferences.edit().putString("SessionID", "").apply();


            // The work order tables and their child tables are all emptied, so the download-status
            // payload built later starts with no ids.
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

            // Reaching this line means every delete above ran without throwing, and only then is
            // "1" returned.
            MainMenuActivity_II.this.finish();


            message = "1";
        }

        catch (Exception e) {
            message = e.toString();
        }

        return message;

    }

    File file;
    ListView list;
    SharedPreferences msharedPreferences;
    DBAdapter myDbHelper;
    ProgressDialog progressbar;
    int ppm1;
    int cnt;
    int bdmstand;
    int bdmcomplet;
    int bdminpro;
    int ccmstand;
    int ccmclose;
    int ccminpro;
    int ccmopen;
    int rmcnt;
    int rmccminpreogress;
    int rmbdmstand;
    int rmbdmclose;
    int rmbdminprogre;
    int rmccmstand;
    int rmccmclose;
    int rmccmopen;
    int dsmstand;
    int dsmclose;
    int dsmopen;
    int dsminprogre;
    int ppmstand;
    int ppmcomplet;
    int ppminprog;
    PieChartView pieChartView;
    NumberProgressBar progress_upload;
    /**
     * The slices are drawn in order open, in progress, completed, standby, each labeled with its
     * count. With counts 5, 2, 3 and 0, the labels read 5, 3, 2 and 0, and the standby slice has
     * no area.
     */
    public  void pieChartView() {
        int value1= open_wo_count();
        int value2= close_wo_count();
        int value3= standby_wo_count();
        int value4= inprogress_wo_count();

        // The chart view is looked up again on every call and replaces the previous chart data.
        pieChartView =(PieChartView) findViewById(R.id_2.chart);
        List<SliceValue> pieData = new ArrayList<>();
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
     * The sum of the per-module open counters. The fields are plain ints that start at 0, so a
     * module whose counter was never set adds nothing.
     */
    public  int open_wo_count(){
        return ppm1+cnt+ccmopen+rmccmopen+rmcnt+dsmopen;

    }
    /**
     * The sum of the per-module completed or closed counters, shown as the third slice.
     */
    public  int close_wo_count(){
        return ppmcomplet+bdmcomplet+ccmclose+rmbdmclose+rmccmclose+dsmclose;

    }
    /**
     * The sum of the per-module standby counters, shown as the last slice.
     */
    public  int standby_wo_count(){
        return ppmstand+bdmstand+rmbdmstand+dsmstand+ccmstand+rmccmstand;

    }
    /**
     * The sum of the per-module in-progress counters, shown as the second slice.
     */
    public  int inprogress_wo_count(){
        return ppminprog+dsminprogre+rmbdminprogre+bdminpro+rmccminpreogress+ccminpro;

    }
    public void doUploadWOProgressStatus(){
        // Uploaded work orders are counted per table as completed with isUpload = '1', and the
        // total counts every row of the same six tables. The hdccm query matches 'Completed' with
        // a capital C while the others use lowercase, and SQLite's = is case-sensitive by default,
        // so each literal must keep the stored spelling. The (int) cast truncates: a result of
        // 33.3 is stored as 33.
        int x = (int) givePercentage(myDbHelper.commonCount("select * from ppm where status  = 'completed' AND isUpload  = '1' ")+myDbHelper.commonCount("SELECT  * FROM  hdbdm where status  = 'completed' AND isUpload  = '1'")+myDbHelper.commonCount("SELECT  * FROM  hdccm where status  ='Completed' AND isUpload  = '1' ")+myDbHelper.commonCount("SELECT  * FROM rmbdm where status  ='completed' AND isUpload  = '1' ")+myDbHelper.commonCount("SELECT  * FROM  rmccm where Status  = 'completed' AND isUpload  = '1' ")+myDbHelper.commonCount("SELECT  * FROM DSMCreationAsset where WoStatus  = 'completed' AND isUpload  = '1' "),myDbHelper.commonCount("select * from ppm  ")+myDbHelper.commonCount("SELECT  * FROM  hdbdm ")+myDbHelper.commonCount("SELECT  * FROM  hdccm ")+myDbHelper.commonCount("SELECT  * FROM rmbdm ")+myDbHelper.commonCount("SELECT  * FROM  rmccm ")+myDbHelper.commonCount("SELECT  * FROM DSMCreationAsset "));
        progress_upload.setProgress(x);
    }

}
