/*
 * Shows the last step of an operation-status work order: a summary of each earlier step, links
 * back to those steps, and an upload button. With a network, the click validates the stored
 * session unless none is stored; a "1" reply leads to doUpload, while "0" wipes local data and
 * returns to login. doUpload stamps an end time and updates local rows, then MyTask_PrepareData
 * builds one JSON payload from several tables, saves it as a backup file and posts it. A "1" reply
 * to the post marks the work order uploaded and deletes its pictures, signatures and backup.
 * Without a network the work order is only marked completed offline.
 */
package com.ellaren.v3.dsm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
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
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.LoginActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import com.transferwise.sequencelayout.SequenceStep;

import ir.neo.stepbarview.StepBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DSMOSFinaluploadActivity extends Activity {

    /********************UI Components***************/
    Button btnupload_Back,upload;
    /**
     * Copied from the intent extras and passed on unchanged to the screens opened from the buttons
     * and step views.
     */
    String userid,username,division;
    /**
     * dsmcreationid keys almost every local query and delete here. dsmwoid is not an extra:
     * doGetBundleValues looks it up from dsmcreationid, and it then selects the creation asset
     * rows for the payload and is passed to updateDSMOSremark.
     */
    String dsmcreationid,dsmwoid;
    /**
     * progressbar belongs to the session check. pDialog is shared by the data-preparation and
     * upload dialogs, so each new dialog replaces the reference to the previous one, and onPause
     * sets it to null.
     */
    public ProgressDialog progressbar, pDialog;
    /**
     * Opened once in doPrepareDB and used for all local reads, writes and deletes in this
     * activity.
     */
    DBAdapter myDbHelper;
    /**
     * uploads holds the UPLOAD extra, and doGoBack only leaves the screen after a successful
     * upload when it equals "DSMOS". frequencyname narrows the creation asset and status detail
     * queries.
     */
    String uploads,frequencyname;
    /***********User Defiened Objects******************/
    String DSMids;
    /**
     * Used only in onCreate to produce CurrentDatetime; doCallEndTime works with its own local
     * Calendar.
     */
    Calendar calendar;
    SimpleDateFormat date;
    /**
     * Fixed once in onCreate as a 14-digit yyyyMMddHHmmss stamp. writeToFile and deleteFile both
     * build the backup file name from it, so that name stays the same for the life of this
     * activity.
     */
    String CurrentDatetime;
    SharedPreferences msharedPreferences;
    String StaffType = "";
    /**
     * dsmcreationindex arrives as an extra, and doStepperClick appends asset ids to it, each
     * followed by a comma, before handing it on to the step screens.
     */
    String buildingname, dsmcreationindex,tagno,assetid,dailysubid;
    /**
     * Stays empty until doCallEndTime sets it, just before the online upload.
     */
    String endtime = "";
    /***************************Sequence Stepper ****************************/
    SequenceStep squence_stepone, squence_steptwo, squence_stepthree,
            squence_stepfour, squence_stepfive, squence_stepsix,
            squence_stepseven, squence_stepeight, squence_stepnine;
    /**
     * These hold HTML fragments built by getColoredSpanned for the step subtitles.
     */
    String step_one_first_string = "";
    String step_one_second_string = "";
    String step_two_first_string = "";
    String step_two_second_string = "";
    String step_three_first_string = "";
    String step_four_first_string = "";
    String step_eight_first_string = "";
    String step_nine_first_string = "";
    String step_nine_second_string = "";
    String step_six_first_string = "";
    String first_checkpoint_details_id = "";
    String first_checkpoint_name = "";
    String step_seven_second_string = "";
    String step_seven_first_string;
    String step_five_first_string;
    /**
     * Colors for the font tags: green where a step has data, red where it has none.
     */
    String green_color = "#008000";
    String red_color = "#FF4081";
    String all_checkpoint_details_id = "";
    /***************************Sequence Stepper ****************************/
    private class DSMOSWo_TechSign {
        /**
         * Holds one stored signature: its base64 text and its file name. doCollectDSMOSWO_TechSign
         * creates these, and doPrepareDSMOSWo_to_be_upload reads them to choose the signature to
         * send.
         */
        String Signbase64;
        String SignFilename;

        public DSMOSWo_TechSign(String Signbase64, String SignFilename) {
            this.Signbase64 = Signbase64;
            this.SignFilename = SignFilename;
        }

        public String getSignbase64() {
            return Signbase64;
        }

        public void setSignbase64(String signbase64) {
            Signbase64 = signbase64;
        }

        public String getSignFilename() {
            return SignFilename;
        }

        public void setSignFilename(String signFilename) {
            SignFilename = signFilename;
        }
    }
   /**
    * Returning true without adding any items leaves the options menu empty.
    */
   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    /**
     * Order matters here. The database must be open before doGetBundleValues runs its DSMWoID
     * lookup. The extras must be read before navigation tracking, the step summaries and the step
     * listeners use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmos_finalupload);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        CurrentDatetime = date.format(calendar.getTime());
        doInitializeViews();
        // Kept so Clear_data can reset the login keys after a session conflict; the upload click
        // reads SessionID from the same default preferences.
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        doPrepareDB();
        doGetBundleValues();
        doUpdateWorkOrderNavigation();
        DoInitSequenceData();
        doStepperClick();
        // Back goes to the signature screen with the same work order extras and the three
        // signature flags, then finishes this screen. The step-six view does the same.
        btnupload_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent uploadedit = new Intent(DSMOSFinaluploadActivity.this, DSMOSSignatureActivity.class);
                    uploadedit.putExtra("ASSETID", assetid);
                    uploadedit.putExtra("DAILYSUBID", dailysubid);
                    uploadedit.putExtra("FREQUENCYNAME", frequencyname);
                    uploadedit.putExtra("USERID", userid);
                    uploadedit.putExtra("DIVISION", division);
                    uploadedit.putExtra("USERNAME", username);
                    uploadedit.putExtra("TAGNO", tagno);
                    uploadedit.putExtra("DSMCREATIONID", dsmcreationid);
                    uploadedit.putExtra("BUILDINGNAME", buildingname);
                    uploadedit.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                    uploadedit.putExtra("SIGNSAVE", "ONLINEDSMOSSIGN");
                    uploadedit.putExtra("OFFLINE", "DSMOSONLINE");
                    uploadedit.putExtra("StaffType", "DSMOS");
                    startActivity(uploadedit);
                    finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // CheckInternet also counts a network that is still connecting, while doUpload
                    // needs a connected one. In that gap the click ends with doUpload's "No
                    // Internet Connection" toast instead of an offline save.
                    if (CheckInternet() == true) {
                        // A missing key gives an empty string, which takes the no-session path
                        // below.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(DSMOSFinaluploadActivity.this);
                        String sessionID=sharedPreferences.getString("SessionID","");
                        // With no stored session id, or one containing the text "null", the server
                        // check is skipped and the upload starts at once.
                        if (sessionID.isEmpty() || sessionID.contains("null"))
                        {
                            doUpload();
                        }else {
                            // The session check runs asynchronously, and doUpload is only reached
                            // from its response handler when the server replies "1".
                            String url= new ServiceURL(DSMOSFinaluploadActivity.this).GetSessionValidateChecking(sessionID);
                            SendRequest_SessionChecking(url);
                        }
                    } else {
                        // Offline path: the work order is marked "Completed Offline", its asset
                        // status is updated and the offline record is written with "0". Nothing is
                        // posted and no backup file is written.
                        myDbHelper.updateDSMModeofCompletion(dsmcreationid, "Completed Offline");
                        myDbHelper.dsmosstatusupdateinasset(dsmcreationid);
                        myDbHelper.updateDSMOSOffline(dsmcreationid,userid , "0");
                        Toast.makeText(getApplicationContext(), "Operation Status work order saved in offline successfullly", Toast.LENGTH_LONG).show();
                        // After the offline save, userid, username and division are passed to the
                        // main menu and this screen finishes.
                        Intent zoneIntent = new Intent(DSMOSFinaluploadActivity.this, DSMMainmenu.class);
                        zoneIntent.putExtra("DIVISION", division);
                        zoneIntent.putExtra("USERID", userid);
                        zoneIntent.putExtra("USERNAME", username);
                        startActivity(zoneIntent);
                        finish();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    /**
     * The step bar is marked as reached at step 8 and disabled, so it shows progress only.
     * AutoSmoothScroll then scrolls its container sideways.
     */
    private void doInitializeViews() {
        upload = (Button) findViewById(R.id.btnUpload);
        btnupload_Back=(Button)findViewById(R.id.btnupload_Back);
        StepBarView stepBar4 = (StepBarView) findViewById(R.id.stepper_dsmls_final);
        stepBar4.setAllowTouchStepTo(8);
        stepBar4.setReachedStep(8);
        stepBar4.setEnabled(false);
        AutoSmoothScroll();
    }
    private void doPrepareDB() {
        myDbHelper = new DBAdapter(DSMOSFinaluploadActivity.this);
        myDbHelper.open();
    }
    /**
     * Reads the work order extras into fields. If the intent carries no extras, every field set
     * here stays null, and later queries run with null keys.
     */
    private void doGetBundleValues() {
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            dsmcreationid = bun.getString("DSMCREATIONID");
            // No screen hands on a DSMWOID or DSMIDS extra: the upload takes the work order's own
            // DSMWoID and id, as the offline upload (DSMUploadService) does.
            Cursor woCursor = myDbHelper.getDSMOS_DSMWoIDFrequencyName(dsmcreationid);
            // If the lookup finds no row, dsmwoid stays null, and the creation asset query for the
            // payload is called with null.
            if (woCursor.moveToFirst()) {
                dsmwoid = woCursor.getString(woCursor.getColumnIndex("DSMWoID"));
            }
            // The cursor is closed whether or not a row was found.
            woCursor.close();
            frequencyname = bun.getString("FREQUENCYNAME");
            DSMids = dsmcreationid;
            StaffType=bun.getString("StaffType");
            division = bun.getString("DIVISION");
            userid = bun.getString("USERID");
            username= bun.getString("USERNAME");
            uploads= bun.getString("UPLOAD");
            buildingname = bun.getString("BUILDINGNAME");
            dsmcreationindex = bun.getString("DSMCREATIONIDINDEX");
            dailysubid = bun.getString("DAILYSUBID");
            assetid = bun.getString("ASSETID");
            tagno = bun.getString("TAGNO");
        }
    }
    /**
     * Checks the active network again with the stricter isConnected test. The end time must be
     * taken first because it is passed to updateDSMOSremark. All three updates run before
     * MyTask_PrepareData starts, so the payload is read from the database after these writes.
     */
    private void doUpload() {
        ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = null;
        if (connManager1 != null) {
            mWifi = connManager1.getActiveNetworkInfo();
        }
        if (mWifi != null && mWifi.isConnected()) {
            doCallEndTime();
            myDbHelper.updateDSMModeofCompletion(dsmcreationid, "Completed Online");
            myDbHelper.dsmosstatusupdateinasset(dsmcreationid);
            myDbHelper.updateDSMOSremark(dsmwoid, endtime, frequencyname);
            new MyTask_PrepareData().execute();
        } else {
            // With no connected network nothing is written, and the user can try again.
            doDisplayToastMsg("No Internet Connection ");
        }
    }
    /**
     * Dismisses and drops the shared dialog when the screen leaves the foreground. dismissDialog
     * checks for null, so callbacks that arrive later skip it.
     */
    @Override
    protected void onPause() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        super.onPause();
    }
    /**
     * The body is empty, so the back key does nothing. The user leaves through the back button, a
     * step view, or the upload result.
     */
    @Override
    public void onBackPressed() {

    }
    private void doDisplayToastMsg(String msg) {
        Toast.makeText(DSMOSFinaluploadActivity.this, msg, Toast.LENGTH_LONG)
                .show();
    }
    /**
     * Shown while the payload is built in the background. onPostExecute dismisses it before the
     * upload dialog appears. It cannot be cancelled, so the user waits for the task.
     */
    private void showDialog_PreparingWoData() {
        pDialog = new ProgressDialog(DSMOSFinaluploadActivity.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Retrieving WO All Record's Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**
     * Shown for the length of the POST. Both the response handler and the error handler dismiss
     * it.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(DSMOSFinaluploadActivity.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Uploading Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**
     * Still works after onPause has cleared pDialog, because it checks for null first.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Builds the whole upload payload as one JSON object, started from the creation asset rows.
     * Each later helper puts one more array into that same object under its own key and returns
     * it, giving four arrays: work orders with signatures, operation status details, employee
     * status and pictures. Each cursor is closed as soon as its helper has read it. A
     * JSONException from any helper propagates to MyTask_PrepareData.
     */
    private JSONObject doPrepareTechnician_DSMOS_CompletedWo_AllDet()
            throws JSONException {
        // parent Work Order data prepare
        JSONObject jsonDSMOSTechCompletedWo_ALLDetail = null;
        Cursor cursor = doGetDSMOSWoDet_from_DSMCreationAssettable();
        jsonDSMOSTechCompletedWo_ALLDetail = doPrepareDSMOSWo_to_be_upload(cursor);
        cursor.close();
        if (jsonDSMOSTechCompletedWo_ALLDetail != null) {
            Cursor cursorWODet = doGetDSMOSWoDet_from_DSMOperationStatusDetailtable();
            JSONObject jsonDSMOSWoDetForAllDetail = doPrepareDSMOSWoDetais_to_be_upload(
                    cursorWODet, jsonDSMOSTechCompletedWo_ALLDetail);
            cursorWODet.close();

            // emp status data prepare
            Cursor cursorEmpStatus = doGetEmpStatus_from_employeestatus();
            JSONObject jsonTechWoDetForAllDetails = doPrepareEmpStatus_to_be_upload(
                    cursorEmpStatus, jsonDSMOSWoDetForAllDetail);
            cursorEmpStatus.close();

            // Picture prepare
            JSONObject jsonDSMOSWoImageForAllDetail = doPrepareDSMOSImage_to_be_upload(jsonTechWoDetForAllDetails);
                // The image helper returns the same object it was given, so this assignment keeps
                // the full payload.
                jsonDSMOSTechCompletedWo_ALLDetail = jsonDSMOSWoImageForAllDetail;
        }
        return jsonDSMOSTechCompletedWo_ALLDetail;
    }
    /**
     * Adds one object per stored picture of this work order, with the base64 text, the work order
     * id and the file name. On a fresh cursor moveToNext lands on the first row, so it also serves
     * as the empty check. With no pictures an empty array is still put under the image key, so the
     * payload always has that key.
     */
    private JSONObject doPrepareDSMOSImage_to_be_upload(
            JSONObject jsonTechWoDetForAllDetails) throws JSONException {

        JSONArray jsonArray = new JSONArray();
        Cursor cursorPic = myDbHelper.getBase64Imag_From_Piccount_DSMOS(dsmcreationid);
        boolean cursorAvailVal = cursorPic.moveToNext();
        if (cursorAvailVal == true) {
            cursorPic.moveToFirst();
            // The loop is bounded by getCount and advances the cursor by hand after moveToFirst,
            // so each row is read once.
            for (int i = 0; i < cursorPic.getCount(); i++) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_DSMOSBASE64TAG,cursorPic.getString(cursorPic.
                        getColumnIndex("Imagebasesixtyfour")));
                jsonObject.put(ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_DSMCREATIONIDIDTAG,dsmcreationid);
                jsonObject.put(ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_DSMOSFILENAMETAG,cursorPic.getString(cursorPic.
                        getColumnIndex("Filename")));
                cursorPic.moveToNext();
                jsonArray.put(jsonObject);
            }
                jsonTechWoDetForAllDetails.put(
                        ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_HEADERTAG,
                        jsonArray);
            } else {
                jsonTechWoDetForAllDetails.put(
                        ServiceURL.JSON_DSMOS_UPLOAD_TECH_IMG_HEADERTAG,
                        jsonArray);
            }
            cursorPic.close();
            return jsonTechWoDetForAllDetails;
        }
    /**
     * Turns each row of the creation asset cursor into one JSON object, with the columns read as
     * strings and an updation flag of "0". All rows go into a new object under the creation asset
     * header key. With an empty cursor moveToFirst fails, the loop runs zero times and the array
     * stays empty.
     */
    private JSONObject doPrepareDSMOSWo_to_be_upload(
            Cursor cursor) throws JSONException {
        JSONObject jsonDSMOSTechCompletedWo_ALLDetail = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            JSONObject jsonObjectIndvDSMOSwo = new JSONObject();
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONASSETIDPK,
                    cursor.getString(cursor.
                            getColumnIndex("DSMCreationAssetIDPK")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWOID,
                    cursor.getString(cursor.
                            getColumnIndex("DSMWoID")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWONO,
                    cursor.getString(cursor.
                            getColumnIndex("DSMWoNo")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_DAILYSUBMITTALID,
                    cursor.getString(cursor.
                            getColumnIndex("DailySubmittalID")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_BUILDINGNAME,
                    cursor.getString(cursor.
                            getColumnIndex("BuildingName")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONWONO,
                    cursor.getString(cursor.
                            getColumnIndex("DSMCreationWoNo")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_WOSTATUS,
                    cursor.getString(cursor.
                            getColumnIndex("WoStatus")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_WODATE,
                    cursor.getString(cursor.
                            getColumnIndex("WoDate")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_ALLOCATEDEMPLOYEEID,
                    cursor.getString(cursor.
                            getColumnIndex("AllocatedEmployeeID")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_ASSETID,
                    cursor.getString(cursor.
                            getColumnIndex("AssetID")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_ORDERNO,
                    cursor.getString(cursor.
                            getColumnIndex("OrderNo")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYNAME,
                    cursor.getString(cursor.
                            getColumnIndex("FrequencyName")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_STARTTIME,
                    cursor.getString(cursor.
                            getColumnIndex("StartTime")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_ENDTIME,
                    cursor.getString(cursor.
                            getColumnIndex("EndTime")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_REMARKS,
                    cursor.getString(cursor.
                            getColumnIndex("Remarks")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMTYPEID,
                    cursor.getString(cursor.
                            getColumnIndex("DSMTypeID")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_DIVISIONNAME,
                    cursor.getString(cursor.
                            getColumnIndex("DivisionName")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_LOCALITYID,
                    cursor.getString(cursor.
                            getColumnIndex("LocalityID")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_CONTRACTID,
                    cursor.getString(cursor.
                            getColumnIndex("ContractID")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYID,
                    cursor.getString(cursor.
                            getColumnIndex("FrequencyID")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_LATITUDE,
                    cursor.getString(cursor.
                            getColumnIndex("latitude")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_LONGITUDE,
                    cursor.getString(cursor.
                            getColumnIndex("longitude")));
            jsonObjectIndvDSMOSwo.put(ServiceURL.
                            JSON_UPLOAD_DSMCREATIONASSETFINISHED_UPDATION, "0");
            // Signatures are queried again for each row, so every row of this work order gets the
            // same signature fields. Only a file name containing "_dsmossign.png" is sent. If
            // several match, put overwrites and the last one in cursor order wins; with no match
            // the row carries no signature keys.
            ArrayList<DSMOSWo_TechSign> objTechSign = doCollectDSMOSWO_TechSign();
            if (objTechSign.size() > 0) {
                for (int j = 0; j < objTechSign.size(); j++) {
                    DSMOSWo_TechSign pojo = objTechSign.get(j);
                    if (pojo.getSignFilename().contains("_dsmossign.png")) {
                        jsonObjectIndvDSMOSwo.put(ServiceURL.JSON_DSMOS_TECHSIGNNAME,
                                pojo.getSignFilename());
                        jsonObjectIndvDSMOSwo.put(ServiceURL.JSON_DSMOS_TECHSIGNBASE,
                                pojo.getSignbase64());
                    }
                }
            }
            jsonArray.put(jsonObjectIndvDSMOSwo);
            cursor.moveToNext();
        }
        jsonDSMOSTechCompletedWo_ALLDetail.put(
                ServiceURL.JSON_UPLOAD_DSMLSWO_DSMCREATIONASSETFINISHED_HEADERTAG,
                jsonArray);
        return jsonDSMOSTechCompletedWo_ALLDetail;
    }
    /**
     * Selects the creation asset rows by the work order's DSMWoID and frequency name.
     */
    private Cursor doGetDSMOSWoDet_from_DSMCreationAssettable() {
        return myDbHelper.DSMOS(dsmwoid,frequencyname);
    }
    /**
     * Collects the signatures stored for this work order with type "DSMOS". Returns an empty list
     * when none exist, and closes the cursor in either case.
     */
    private ArrayList<DSMOSWo_TechSign> doCollectDSMOSWO_TechSign() {
        ArrayList<DSMOSWo_TechSign> objtechsign = new ArrayList<DSMOSWo_TechSign>();
        Cursor cursor = myDbHelper.getBase64Sign_from_ppmtechsign_table(dsmcreationid, "DSMOS");
        boolean resultFound = cursor.moveToNext();
        if (resultFound == true) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                objtechsign.add(new DSMOSWo_TechSign(cursor.getString(cursor.getColumnIndex("Signbase")),
                        cursor.getString(cursor.getColumnIndex("Filename"))));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return objtechsign;
    }
    /**
     * Adds the operation status detail rows as an array under their header key, on the object
     * built so far. Each row carries its columns as strings and an updation flag of "0"; an empty
     * cursor yields an empty array.
     */
    private JSONObject doPrepareDSMOSWoDetais_to_be_upload(
            Cursor cursor, JSONObject jsonDSMOSTechCompletedWo_ALLDetail)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            JSONObject jsonObjectIndvDSMOSwoLoc = new JSONObject();
            jsonObjectIndvDSMOSwoLoc.put(ServiceURL.
                            JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGSTATUSDETAILID,
                    cursor.getString(cursor.
                            getColumnIndex("RunningStatusDetailID")));
            jsonObjectIndvDSMOSwoLoc.put(
                    ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_DSMCREATIONID,
                    cursor.getString(cursor.
                            getColumnIndex("DSMCreationID")));
            jsonObjectIndvDSMOSwoLoc.put(
                    ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGCHECKSTATUSID,
                    cursor.getString(cursor.
                            getColumnIndex("RunningCheckStatusID")));
            jsonObjectIndvDSMOSwoLoc.put(
                    ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_OPERATIONSTATUS,
                    cursor.getString(cursor.
                            getColumnIndex("OperationStatus")));
            jsonObjectIndvDSMOSwoLoc.put(
                    ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_REMARKS,
                    cursor.getString(cursor.
                            getColumnIndex("Remarks")));
            jsonObjectIndvDSMOSwoLoc.put(
                    ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_VALUE,
                    cursor.getString(cursor.
                            getColumnIndex("Value")));
            jsonObjectIndvDSMOSwoLoc.put(
                    ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_ENDVALUE,
                    cursor.getString(cursor.
                            getColumnIndex("EndValue")));
            jsonObjectIndvDSMOSwoLoc.put(
                    ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_ACTIONTAKEN,
                    cursor.getString(cursor.
                            getColumnIndex("ActionTaken")));
            jsonObjectIndvDSMOSwoLoc.put(
                    ServiceURL.JSON_UPLOAD_DSMOPERATIONSTATUSDETAILFINISHED_UPDATION, "0");
            jsonArray.put(jsonObjectIndvDSMOSwoLoc);
            cursor.moveToNext();
        }
        jsonDSMOSTechCompletedWo_ALLDetail
                .put(ServiceURL.JSON_UPLOAD_DSMOSWO_DSMOPERATIONSTATUSDETAILFINISHED_HEADERTAG,
                        jsonArray);
        return jsonDSMOSTechCompletedWo_ALLDetail;
    }
    /**
     * Reads the status detail rows by DSMids, which holds the same value as dsmcreationid, and by
     * frequency name.
     */
    private Cursor doGetDSMOSWoDet_from_DSMOperationStatusDetailtable() {
        return myDbHelper.DSMOSDetail(DSMids,frequencyname);
    }
    /**
     * Adds the employee status rows in the same way: employee id, status type, start and end time,
     * locality and updation "0".
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(
            Cursor cursor, JSONObject jsonTechWoDetForAllDetails)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            JSONObject jsonObjectIndvTechEmpStatus = new JSONObject();
            jsonObjectIndvTechEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,
                    cursor.getString(cursor.
                            getColumnIndex("EmployeeID")));
            jsonObjectIndvTechEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,
                    cursor.getString(cursor.getColumnIndex("StatusType")));
            jsonObjectIndvTechEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,
                    cursor.getString(cursor.getColumnIndex("StartTime")));
            jsonObjectIndvTechEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,
                    cursor.getString(cursor.getColumnIndex("EndTime")));
            jsonObjectIndvTechEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,
                    cursor.getString(cursor.getColumnIndex("LocalityID")));
            jsonObjectIndvTechEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");
            jsonArray.put(jsonObjectIndvTechEmpStatus);
            cursor.moveToNext();
        }
        jsonTechWoDetForAllDetails.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, jsonArray);
        return jsonTechWoDetForAllDetails;
    }
    /**
     * No work order key is passed here; the rows returned depend only on the adapter query.
     */
    private Cursor doGetEmpStatus_from_employeestatus() {
        return myDbHelper.empolyeesTodaytatus();
    }
    /**
     * Posts the payload text as the raw request body with a JSON content type, and shows the
     * upload dialog until a reply or an error arrives. No retry policy is set, so Volley's default
     * applies, unlike the session check below.
     */
    private void doMakeVolleyJsonRequest(final String jsonObject_DSMOSWoAllDetails) {
        showDialog();
        // The target URL comes from ServiceURL as is; nothing is appended to it here.
        String url = new ServiceURL(DSMOSFinaluploadActivity.this).PostDSMOSMWoDetail_ServiceURL();
        StringRequest myrequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a trimmed response of exactly "1" counts as success. On success the
                        // order matters: the upload flag is set first, then this work order's
                        // pictures, signatures and backup file are removed, and only then does the
                        // screen navigate away.
                        if (response.trim().equals("1")) {
                            dismissDialog();
                            doUpdateDSMOSWO_isUploadFlag();
                            doDeleteDSMOSWoPicCountRecord();
                            ddoDeleteDSMOSWoTechSignRecord();
                            deleteFile();
                            doGoBack();
                        } else {
                            dismissDialog();
                            doDisplayToastMsg("Upload Failed!!!  Check Server Log File ");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog closes and the message is shown. The
                // rows doUpload marked "Completed Online" and the backup file stay as they are,
                // and the upload flag is not set.
                doDisplayToastMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> myHeaders = new HashMap<>();
                // Only the Accept header is added here; the content type comes from
                // getBodyContentType.
                myHeaders.put("Accept", "application/json");
                return myHeaders;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null payload sends no body at all.
                return jsonObject_DSMOSWoAllDetails == null ? null : jsonObject_DSMOSWoAllDetails.getBytes();
            }

            // Delegates to StringRequest, which decodes the reply with the charset named in the
            // response headers.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Uploads go through the shared queue from MyVolleySingleton. The session check uses the
        // same queue.
        MyVolleySingleton.getMyVolleySingletonInstance(DSMOSFinaluploadActivity.this).addRequestQueue(myrequest);
    }
    /**
     * Clears every row of EmployeeTodayStatus. It then leaves for the operation-status tab screen
     * only when the UPLOAD extra was "DSMOS"; for any other value the screen stays open after a
     * successful upload. The transition animation is set right after finish.
     */
    private void doGoBack() {
        myDbHelper.commondelete("delete from EmployeeTodayStatus");
        if (uploads.equals("DSMOS")) {
            Intent menu = new Intent(DSMOSFinaluploadActivity.this, DSMOSTabMainActivity.class);
            menu.putExtra("DIVISION", division);
            menu.putExtra("USERID", userid);
            menu.putExtra("USERNAME", username);
            startActivity(menu);
            finish();
            overridePendingTransition(R.anim.left_out, R.anim.right_in);
        }
        }
    /**
     * Removes this work order's picture rows whose Type is exactly "DSMOS".
     */
    private void doDeleteDSMOSWoPicCountRecord() {
        String deleteQuery = "delete from PictureCount where Type = 'DSMOS' and Ids = '" + dsmcreationid + "'";
        myDbHelper.commondelete(deleteQuery);
    }
    /**
     * Removes this work order's stored signature rows of type "DSMOS".
     */
    private void ddoDeleteDSMOSWoTechSignRecord() {
        String deleteQuery_techSign = "delete from ppmtechsign where Type = 'DSMOS' and Ids = '" + dsmcreationid + "'";
        myDbHelper.commondelete(deleteQuery_techSign);
    }
    /**
     * Called only after a "1" reply, before any record is deleted.
     */
    private void doUpdateDSMOSWO_isUploadFlag() {
        myDbHelper.updateDSM_IsUploadFlag(dsmcreationid);
    }
    /************* Try to create the back up file section here. ********************/
    public void writeToFile(String data) throws Exception {
        // Writes the payload to SMARTFM//BACKUP/ONLINEZIP/ under external storage. The text file
        // is named from the work order id, "_DSMOS_", the stamp taken in onCreate and the user id:
        // with dsmcreationid "15" and userid "7" that is 15_DSMOS_, the 14-digit stamp, then
        // _7.txt. An existing file with that name is overwritten. Any I/O failure is thrown, which
        // makes MyTask_PrepareData return an error and skip the post.
        String filePrefix = dsmcreationid + "_DSMOS_" + CurrentDatetime + "_" + userid;
        String localFolder = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/ONLINEZIP/";
        File dirFile = new File(localFolder);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(localFolder, filePrefix + ".txt");
        file.createNewFile();
        FileOutputStream out = new FileOutputStream(file);
        OutputStreamWriter outw = new OutputStreamWriter(out);
        try {
            outw.append(data);
        } finally {
            outw.close();
            out.flush();
            out.close();
        }
    }
    /**
     * Rebuilds the name from the same fields, so it removes the file writeToFile created in this
     * activity. A missing file is ignored.
     */
    public void deleteFile() {
        String filePrefix = dsmcreationid + "_DSMOS_" + CurrentDatetime + "_" + userid;
        String localFolder = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/ONLINEZIP/";
        File file = new File(localFolder, filePrefix + ".txt");
        if (file.exists()) {
            file.delete();
        }
    }
    /**
     * Builds and saves the payload off the main thread, then hands the text to the upload on the
     * main thread. The result is either the JSON text or a string starting with "Error_". A JSON
     * object's text starts with "{", so the two cannot be confused.
     */
    private class MyTask_PrepareData extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDialog_PreparingWoData();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject jsonObject_DSMOSWoAllDetails;
            try {
                jsonObject_DSMOSWoAllDetails = doPrepareTechnician_DSMOS_CompletedWo_AllDet();
            } catch (JSONException e) {
                // A failure here ends the task before any file is written.
                return "Error_" + e.getMessage();
            }
            try {
                writeToFile(jsonObject_DSMOSWoAllDetails.toString());
            } catch (Exception ex) {
                // If the backup cannot be written, the payload is not posted.
                return "Error_" + ex.getMessage();
            }
            return jsonObject_DSMOSWoAllDetails.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The preparation dialog must close before doMakeVolleyJsonRequest shows the upload
            // dialog, because both use pDialog.
            dismissDialog();

            if (result.startsWith("Error_")) {
                doDisplayToastMsg(result);
            } else {
                Log.i("STATUS", "ok");
                doMakeVolleyJsonRequest(result);
            }
        }
    }
    /**
     * Asks the server whether the stored session still belongs to this device. The request carries
     * only the Accept header and no body. The retry policy allows a single attempt of up to 60000
     * ms, 60 seconds, with no retries, so a slow server ends in a timeout toast instead of a
     * repeated check.
     */
    private void SendRequest_SessionChecking(String url) {
        try {
            progressbar = new ProgressDialog(DSMOSFinaluploadActivity.this);
            progressbar.setMessage("Please wait...");
            progressbar.show();
            StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            // A trimmed "1" continues with doUpload, "0" starts the local wipe,
                            // and any other text is shown to the user. The progress dialog is
                            // dismissed after the branch in each case.
                            if (response.trim().equalsIgnoreCase("1")) {
                                //not another mobile
                                doUpload();
                            }
                            else if (response.trim().equalsIgnoreCase("0")) {
                                //has another mobile
                                new Asych_Clear_data().execute();
                            }
                            else{
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                            }
                            if (progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            Log.i("Response",response.toString());
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The message is chosen by the error's class, checked in the order written; an
                    // error matching none of them keeps the default text.
                    String errorMessage = "Unknow Error";
                    if (error instanceof NetworkError) {
                        errorMessage = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        errorMessage =  "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        errorMessage =  "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        errorMessage =  "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        errorMessage = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        errorMessage = "Connection TimeOut! Please check your internet connection.";
                    }
                    if (progressbar.isShowing()) {
                        progressbar.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), errorMessage.toString(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            MyVolleySingleton.getMyVolleySingletonInstance(DSMOSFinaluploadActivity.this).addRequestQueue(strRequest);
        } catch (Exception e) {
            Log.i("Error", String.valueOf(e.getMessage()));
        }
    }
    /**
     * Runs Clear_data off the main thread behind its own dialog. The task's pDialog field hides
     * the activity's, so onPause and dismissDialog never close this one.
     */
    class Asych_Clear_data extends AsyncTask<String,String,String> {
        ProgressDialog pDialog;
        @Override
        protected String doInBackground(String... params) {
            return Clear_data();
        }
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(DSMOSFinaluploadActivity.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected void onPostExecute(String s1) {
            // The dialog is closed before the result is examined, whatever it is.
            if (pDialog.isShowing())
            {
                pDialog.dismiss();
            }
            // Clear_data returns "1" when every step finished, or the exception text otherwise.
            // Only "1" leads to the login screen.
            String s=s1.trim();
            if (s.equalsIgnoreCase("1"))
            {
                Toast.makeText(getApplicationContext(), "Your session has been taken  in another deivce.", Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(DSMOSFinaluploadActivity.this,LoginActivity_II.class);
                // CLEAR_TOP together with SINGLE_TOP reuses a login screen already in the back
                // stack and removes the screens above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
            else
            {
                // Any text other than "1" here is the exception text from Clear_data.
                Toast.makeText(getApplicationContext(), s.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Wipes local data after the server reports the session is in use elsewhere: files in six
     * folders, the Session table, the login preferences and the listed tables. The steps run in
     * order with no rollback, so an exception leaves the earlier steps done and returns its text
     * instead of "1".
     */
    public String Clear_data() {
        String result = "";

        try {

            // Only the direct entries of each folder are deleted. File.delete fails on a subfolder
            // that still holds files, and the loop simply moves on.
            File dir = new File("sdcard/Download/PPMSS");
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }


            File dir1 = new File("sdcard/PPM");
            if (dir1.isDirectory()) {
                String[] children = dir1.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir1, children[i]).delete();
                }
            }

            File dir2 = new File("sdcard/Pictures/PPMPictures");
            if (dir2.isDirectory()) {
                String[] children = dir2.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir2, children[i]).delete();
                }
            }
            File dir3 = new File("sdcard/Pictures/PPMSign");
            if (dir3.isDirectory()) {
                String[] children = dir3.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir3, children[i]).delete();
                }
            }

            File dir4 = new File("sdcard/SMARTFM/OFFLINEZIP");
            if (dir4.isDirectory()) {
                String[] children = dir4.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir4, children[i]).delete();
                }
            }

            File dir5 = new File("sdcard/SMARTFM/ONLINEZIP");
            if (dir5.isDirectory()) {
                String[] children = dir5.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir5, children[i]).delete();
                }
            }

            Intent i=new Intent(DSMOSFinaluploadActivity.this,LoginActivity_II.class);
            startActivity(i);

            // Resets the session row and the login preferences. SessionID becomes empty, which the
            // upload button treats as having no session.
            myDbHelper.commondelete("delete from Session");
            myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");
            msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
            msharedPreferences.edit().putString("sessionUserid","").apply();
            msharedPreferences.edit().putString("sessionUsername","").apply();
            msharedPreferences.edit().putString("division","").apply();
            msharedPreferences.edit().putString("SessionID","").apply();

            // Every row of each listed table is removed, including this work order's pictures,
            // signatures and operation status details.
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
            // result is set to "1" only when no step above threw.
            finish();
            result = "1";
        } catch (Exception e) {
            result = e.toString();
        }

        return result;
    }

    /**
     * Posted with a 100 ms delay because it is called during onCreate, before the step bar has
     * been laid out. It then scrolls the container right by a fixed pixel amount to bring the
     * later steps into view.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar4Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBar4Container.postDelayed(new Runnable() {
            public void run() {
                stepBar4Container.smoothScrollBy(1240, 0);
            }
        }, 100);
    }
    /**
     * Returns true when the active network is connected or still connecting. A missing
     * ConnectivityManager, or no active network, gives false, which sends the upload click to the
     * offline path.
     */
    public boolean CheckInternet() {
        ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = null;
        if (connManager1 != null) {
            mWifi = connManager1.getActiveNetworkInfo();
        }
        return mWifi != null && mWifi.isConnectedOrConnecting();
    }
    /**
     * Stores the current time as yyyy-MM-dd HH:mm:ss, a 19-character text. If formatting throws,
     * endtime keeps its previous value, which is empty on first use.
     */
    private void doCallEndTime() {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endtime = df.format(calendar.getTime());
        } catch (Exception e1) {
        }
    }
    /**
     * Fills the step subtitles from counts of local rows for this work order. Each count turns its
     * line green when above zero and red otherwise. The picture lines show the count over a fixed
     * 3, so two arrival pictures read "(2/3)". Any exception is only logged, which leaves the
     * remaining subtitles unset.
     */
    private void DoInitSequenceData() {
        try {
            squence_stepone = (SequenceStep) findViewById(R.id.squence_stepone);
            squence_steptwo = (SequenceStep) findViewById(R.id.squence_steptwo);
            squence_stepthree = (SequenceStep) findViewById(R.id.squence_stepthree);
            squence_stepfour = (SequenceStep) findViewById(R.id.squence_stepfour);
            squence_stepfive = (SequenceStep) findViewById(R.id.squence_stepfive);
            squence_stepsix = (SequenceStep) findViewById(R.id.squence_stepsix);
            squence_stepseven= (SequenceStep) findViewById(R.id.squence_stepseven);
            int entry = myDbHelper.commonCount( "select * from PictureCount where Ids =  '" + dsmcreationid+ "' and  Type = 'DSMOS_ARRIVE'");
            if (entry > 0) {
                step_one_first_string =getColoredSpanned("1.Arrived  Picture Taken ("+entry+"/3)", green_color);
            }
            else {
                step_one_first_string =getColoredSpanned("1.No Arrived Picture  ", red_color);
            }
            squence_stepone.setSubtitle(Html.fromHtml(step_one_first_string));
            int count = myDbHelper.commonCount("select * from PictureCount where Ids =  '" + dsmcreationid+ "' and  Type = 'DSMOS_ATTEND'");
            if (count > 0) {
                step_three_first_string =getColoredSpanned("1.Attend Picture Taken ("+count+"/3)", green_color);
            }
            else {
                step_three_first_string =getColoredSpanned("1.No Attend Picture  ", red_color);
            }
            squence_stepthree.setSubtitle(Html.fromHtml(step_three_first_string));
            // The status list line is always green and shows the number of meter detail rows, zero
            // included.
            int DSMOS_StatusListCount = myDbHelper.commonCount("Select * from DSMCreationMeterDetail where DSMCreationID=='" + dsmcreationid + "'");
            step_four_first_string = getColoredSpanned("1. Status List  (" + DSMOS_StatusListCount + ")", green_color);
            squence_stepfour.setSubtitle(Html.fromHtml(step_four_first_string));
            int Contain_picCount = myDbHelper.commonCount( "select * from  PictureCount where Type = 'DSMOS_CONTAIN' and Ids = '" + dsmcreationid+ "' ");
            if (Contain_picCount > 0) {
                step_five_first_string =getColoredSpanned("1.Contain Picture Taken ("+Contain_picCount+"/3)", green_color);
            }
            else {
                step_five_first_string =getColoredSpanned("1. No Contain Picture ", red_color);
            }
            squence_stepfive.setSubtitle(Html.fromHtml(step_five_first_string));
            // The remark and signature lines are both read from WorkorderStat rows with Status
            // '1', and they share the step-six subtitle.
            int entrystatusRemark = myDbHelper.commonCount( "select * from WorkorderStat where StepName = 'TECH_REMARK' and Status ='1'  and Type = 'DSMOS' and WOID ='" + dsmcreationid+ "'");
            if (entrystatusRemark > 0) {
                step_seven_first_string = getColoredSpanned("1.Technician Remark    ", green_color);
            } else {
                step_seven_first_string = getColoredSpanned("1.No Technician Remark ", red_color);
            }
            int entrystatustech = myDbHelper.commonCount( "select * from WorkorderStat where StepName = 'TECH_SIGN' and Status ='1'  and Type = 'DSMOS' and WOID ='" + dsmcreationid+ "'");
            if (entrystatustech > 0) {
                step_seven_second_string = getColoredSpanned("2.Technician Signature    ", green_color);
            } else {
                step_seven_second_string = getColoredSpanned("2.No  Technician Signature", red_color);
            }
            // The remark line comes first and the signature line second; each ends in a line
            // break.
            squence_stepsix.setSubtitle(Html.fromHtml(step_seven_first_string + step_seven_second_string));
        }catch (Exception e)
        {
            Log.i("Error",e.toString());
        }
    }
    /**
     * Wraps the text in a font tag of the given color and ends it with a line break, so joined
     * fragments render on separate lines through Html.fromHtml. For example "1.No Attend Picture
     * " with red_color becomes that text inside a red font tag, followed by <br>.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }
    private void doUpdateWorkOrderNavigation() {
        myDbHelper.doUpdateWorkOrderNavigation(dsmcreationid, "DSMOS");
    }
    /**
     * Extends dsmcreationindex from the daily submittal query, then wires each step view to open
     * its screen with the same extras and finish this one. The query and the listeners share one
     * try block, so if the query throws, no step view gets a listener.
     */
    private void doStepperClick() {
        try {
            Cursor cursor = myDbHelper.dsmosdailysubmiitalindexof(dailysubid, frequencyname,userid,buildingname);
            // With no rows moveToFirst fails and the loop runs zero times, leaving
            // dsmcreationindex unchanged.
            cursor.moveToFirst();
            for (int k = 0; k < cursor.getCount(); k++) {
                String DSMCreatibnassetid = cursor.getString(cursor.getColumnIndex("DSMCreationAssetIDPK"));
                // Ids are appended to the incoming value instead of replacing it. With an incoming
                // "5," and rows 11 and 12, the result is "5,11,12,".
                dsmcreationindex += DSMCreatibnassetid + ",";
                cursor.moveToNext();
            }
            // Step one opens the arrival picture screen. The other listeners differ only in their
            // target screen, and step six also passes the signature flags.
            squence_stepone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent arrivedIntent = new Intent(DSMOSFinaluploadActivity.this, DSMOSArrivedOnSite.class);
                    arrivedIntent.putExtra("ASSETID", assetid);
                    arrivedIntent.putExtra("DAILYSUBID", dailysubid);
                    arrivedIntent.putExtra("FREQUENCYNAME", frequencyname);
                    arrivedIntent.putExtra("USERID", userid);
                    arrivedIntent.putExtra("DIVISION", division);
                    arrivedIntent.putExtra("USERNAME", username);
                    arrivedIntent.putExtra("TAGNO", tagno);
                    arrivedIntent.putExtra("DSMCREATIONID", dsmcreationid);
                    arrivedIntent.putExtra("BUILDINGNAME", buildingname);
                    arrivedIntent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                    startActivity(arrivedIntent);
                    finish();
                }
            });
            squence_steptwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent arrivedIntent = new Intent(DSMOSFinaluploadActivity.this, DSMOSBarcode.class);
                    arrivedIntent.putExtra("ASSETID", assetid);
                    arrivedIntent.putExtra("DAILYSUBID", dailysubid);
                    arrivedIntent.putExtra("FREQUENCYNAME", frequencyname);
                    arrivedIntent.putExtra("USERID", userid);
                    arrivedIntent.putExtra("DIVISION", division);
                    arrivedIntent.putExtra("USERNAME", username);
                    arrivedIntent.putExtra("TAGNO", tagno);
                    arrivedIntent.putExtra("DSMCREATIONID", dsmcreationid);
                    arrivedIntent.putExtra("BUILDINGNAME", buildingname);
                    arrivedIntent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                    startActivity(arrivedIntent);
                    finish();
                }
            });
            squence_stepthree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent arrivedIntent = new Intent(DSMOSFinaluploadActivity.this, DSMOSAttendPicture.class);
                    arrivedIntent.putExtra("ASSETID", assetid);
                    arrivedIntent.putExtra("DAILYSUBID", dailysubid);
                    arrivedIntent.putExtra("FREQUENCYNAME", frequencyname);
                    arrivedIntent.putExtra("USERID", userid);
                    arrivedIntent.putExtra("DIVISION", division);
                    arrivedIntent.putExtra("USERNAME", username);
                    arrivedIntent.putExtra("TAGNO", tagno);
                    arrivedIntent.putExtra("DSMCREATIONID", dsmcreationid);
                    arrivedIntent.putExtra("BUILDINGNAME", buildingname);
                    arrivedIntent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                    startActivity(arrivedIntent);
                    finish();
                }
            });
            squence_stepfour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent dsml = new Intent(DSMOSFinaluploadActivity.this, DSMOSStatus.class);
                    dsml.putExtra("ASSETID", assetid);
                    dsml.putExtra("DAILYSUBID", dailysubid);
                    dsml.putExtra("FREQUENCYNAME", frequencyname);
                    dsml.putExtra("USERID", userid);
                    dsml.putExtra("DIVISION", division);
                    dsml.putExtra("USERNAME", username);
                    dsml.putExtra("TAGNO", tagno);
                    dsml.putExtra("DSMCREATIONID", dsmcreationid);
                    dsml.putExtra("BUILDINGNAME", buildingname);
                    dsml.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                    startActivity(dsml);
                    finish();
                }
            });
            squence_stepfive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent arrivedIntent = new Intent(DSMOSFinaluploadActivity.this, DSMOSContainPicture.class);
                    arrivedIntent.putExtra("ASSETID", assetid);
                    arrivedIntent.putExtra("DAILYSUBID", dailysubid);
                    arrivedIntent.putExtra("FREQUENCYNAME", frequencyname);
                    arrivedIntent.putExtra("USERID", userid);
                    arrivedIntent.putExtra("DIVISION", division);
                    arrivedIntent.putExtra("USERNAME", username);
                    arrivedIntent.putExtra("TAGNO", tagno);
                    arrivedIntent.putExtra("DSMCREATIONID", dsmcreationid);
                    arrivedIntent.putExtra("BUILDINGNAME", buildingname);
                    arrivedIntent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                    startActivity(arrivedIntent);
                    finish();
                }
            });
            // Uses the same extras and the same three flags as the back button, so both reach the
            // signature screen the same way.
            squence_stepsix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent arrivedIntent = new Intent(DSMOSFinaluploadActivity.this, DSMOSSignatureActivity.class);
                    arrivedIntent.putExtra("ASSETID", assetid);
                    arrivedIntent.putExtra("DAILYSUBID", dailysubid);
                    arrivedIntent.putExtra("FREQUENCYNAME", frequencyname);
                    arrivedIntent.putExtra("USERID", userid);
                    arrivedIntent.putExtra("DIVISION", division);
                    arrivedIntent.putExtra("USERNAME", username);
                    arrivedIntent.putExtra("TAGNO", tagno);
                    arrivedIntent.putExtra("DSMCREATIONID", dsmcreationid);
                    arrivedIntent.putExtra("BUILDINGNAME", buildingname);
                    arrivedIntent.putExtra("DSMCREATIONIDINDEX", dsmcreationindex);
                    arrivedIntent.putExtra("SIGNSAVE", "ONLINEDSMOSSIGN");
                    arrivedIntent.putExtra("OFFLINE", "DSMOSONLINE");
                    arrivedIntent.putExtra("StaffType", "DSMOS");
                    startActivity(arrivedIntent);
                    finish();
                }
            });
        }catch (Exception e)
        {
            Log.i("Error",e.toString());
        }

    }
}
