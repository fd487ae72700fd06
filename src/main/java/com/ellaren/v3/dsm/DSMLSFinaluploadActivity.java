/*
 * Drives the final screen of a multi-step log-sheet work order. It shows a colored summary of each
 * step, built from local database queries, lets the user reopen any step, and submits the finished
 * work order. An upload click first checks connectivity. Offline, the record is only marked
 * completed locally. Online, the stored session ID is either validated on the server first or
 * skipped when absent, then a background task builds one JSON document from the local tables,
 * writes it to a backup text file and POSTs it through the shared Volley queue. A reply of "1"
 * flags the record uploaded and removes its pictures, signatures and backup file, while a session
 * reply of "0" wipes local data and returns to login.
 */
package com.ellaren.v3.dsm;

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

public class DSMLSFinaluploadActivity extends Activity {

    /**
     * Opened once in doPrepareDB during onCreate, before any query runs, and used for every read,
     * update and delete afterwards, including the calls made from the AsyncTask worker threads in
     * MyTask_PrepareData and Clear_data.
     */
    DBAdapter myDbHelper;
    /**
     * Shared by the "preparing" and "uploading" dialogs, which each replace it, so only the latest
     * dialog is reachable here; onPause dismisses and nulls it, and dismissDialog checks for null
     * before touching it.
     */
    public ProgressDialog pDialog;
    /**
     * Filled from the launching intent's extras in doGetBundleValues; uploads is only read in
     * doGoBack, where it must equal "DSMLS" for the screen to navigate after a successful upload.
     */
    String uploads, username, userid, division, assetid = "", dailysubid = "", frequencyname = "",
            buiildingname = "", tagno = "";

    /**
     * StaffType gates doUpload, endtime is set by doCallEndTime just before it is stored as the
     * work order remark, and CurrentDatetime is fixed once in onCreate so writeToFile and
     * deleteFile build the same file name.
     */
    String
            StaffType = "",
            endtime = "",
            dsmcreationid,
            CurrentDatetime;

    Calendar calendar;
    SimpleDateFormat date;
    Button upload, btnupload_Back;
    public ProgressDialog progressbar;
    SharedPreferences msharedPreferences;
    SequenceStep squence_stepone, squence_steptwo, squence_stepthree, squence_stepfour,
            squence_stepfive, squence_stepsix, squence_stepseven, squence_stepeight, squence_stepnine;


    /**
     * Subtitle HTML strings for the step rows, built in DoInitSequenceData; the two parameter id
     * fields are filled only when the fifth step row is clicked and are passed on to the next
     * screen.
     */
    String
            all_parameter_id = "",
            first_parameter_id = "",
            step_one_first_string = "",
            step_one_second_string = "",
            step_two_first_string = "",
            step_two_second_string = "",
            step_three_first_string = "",
            step_four_first_string = "",
            step_five_first_string = "",
            step_eight_first_string = "",
            step_nine_first_string = "",
            step_nine_second_string = "",
            step_six_first_string = "",
            first_checkpoint_details_id = "",
            first_checkpoint_name = "",
            step_seven_second_string = "",
            step_seven_first_string = "",
            green_color = "#008000",
            red_color = "#FF4081",
            all_checkpoint_details_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsmls_finalupload);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The pattern gives 14 digits, year down to seconds, with no separators, which keeps the
        // backup file name free of spaces and colons.
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        // Captured once per activity instance; if it were recomputed, deleteFile would look for a
        // different name than writeToFile created and the backup would stay on disk.
        CurrentDatetime = date.format(calendar.getTime());
        // Views first, then the database, then the extras: the navigation update and the summary
        // queries below need both myDbHelper and dsmcreationid to be in place.
        doInitializeViews();
        doPrepareDB();
        doGetBundleValues();
        doUpdateWorkOrderNavigation();
        // Must run before doStepperClick, because it is what assigns the step row fields; with the
        // order swapped those fields would still be null and no row would get a click listener.
        DoInitSequenceData();
        doStepperClick();
        // Read later by Clear_data when the session is rejected; it is only needed after a click,
        // so setting it last in onCreate is enough.
        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Returns to the signature step with the same work order extras plus the fixed online
        // signature flags that the seventh step row also sends.
        btnupload_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intenttechupload = new Intent(DSMLSFinaluploadActivity.this, DSMLSSignatureActivity.class);
                intenttechupload.putExtra("ASSETID", assetid);
                intenttechupload.putExtra("DAILYSUBID", dailysubid);
                intenttechupload.putExtra("FREQUENCYNAME", frequencyname);
                intenttechupload.putExtra("USERID", userid);
                intenttechupload.putExtra("DIVISION", division);
                intenttechupload.putExtra("USERNAME", username);
                intenttechupload.putExtra("TAGNO", tagno);
                intenttechupload.putExtra("DSMCREATIONID", dsmcreationid);
                intenttechupload.putExtra("BUILDINGNAME", buiildingname);
                intenttechupload.putExtra("SIGNSAVE", "ONLINEDSMLSSIGN");
                intenttechupload.putExtra("OFFLINE", "DSMLSONLINE");
                intenttechupload.putExtra("StaffType", "DSMLS");
                startActivity(intenttechupload);
                finish();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // CheckInternet also accepts a network that is still connecting, while
                    // doUpload requires a completed connection, so in that state this branch is
                    // taken and doUpload then shows the no-connection toast.
                    if (CheckInternet()) {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DSMLSFinaluploadActivity.this);
                        String Session_ID = preferences.getString("SessionID", "");
                        // With no stored session, or one containing "null", the server-side
                        // validation is skipped and the upload starts at once.
                        if (Session_ID.isEmpty() || Session_ID.contains("null")) {
                            doUpload();
                        } else {

                            // Otherwise upload only continues from the session check's response
                            // handler, and only if the server answers "1".
                            String sessionurl = new ServiceURL(DSMLSFinaluploadActivity.this).GetSessionValidateChecking(Session_ID);
                            SendRequest_SessionChecking(sessionurl);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Log Sheet work order saved in offline successfullly", Toast.LENGTH_LONG).show();
                        // Offline path: mark the record offline, then take the end time before the
                        // two updates, because updateDSMLSremark stores the endtime field and
                        // would otherwise write a stale or empty value.
                        doUpdateDSMLSOffline();
                        doCallEndTime();
                        myDbHelper.updateDSMModeofCompletion(dsmcreationid, "Completed Offline");
                        myDbHelper.updateDSMLSremark(dsmcreationid, endtime);
                        Intent intentsuccess = new Intent(DSMLSFinaluploadActivity.this, DSMLSTabMainActivity.class);
                        intentsuccess.putExtra("DIVISION", division);
                        intentsuccess.putExtra("USERID", userid);
                        intentsuccess.putExtra("USERNAME", username);
                        startActivity(intentsuccess);
                        finish();
                    }

                } catch (Exception ex) {
                    // Any exception from either path ends up as a long toast with the exception
                    // text, and the activity stays open.
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void doInitializeViews() {
        upload = (Button) findViewById(R.id.btnUpload);
        btnupload_Back = (Button) findViewById(R.id.btnupload_Back);
        StepBarView step_view = (StepBarView) findViewById(R.id.stepper_dsmls_final);
        // Allows touching up to step 8, marks it reached and then disables the bar, so it only
        // shows progress and cannot be used to navigate.
        step_view.setAllowTouchStepTo(8);
        step_view.setReachedStep(8);
        step_view.setEnabled(false);
        AutoSmoothScroll();
    }

    private void doPrepareDB() {
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
    }

    /**
     * When the intent has no extras, every field keeps its initializer; dsmcreationid then stays
     * null and reaches the SQL helpers as the text "null" through sqlQuote.
     */
    private void doGetBundleValues() {
        Bundle getb = getIntent().getExtras();
        if (getb != null) {
            dsmcreationid = getb.getString("DSMCREATIONID");
            assetid = getb.getString("ASSETID");
            dailysubid = getb.getString("DAILYSUBID");
            frequencyname = getb.getString("FREQUENCYNAME");
            StaffType = getb.getString("StaffType");
            division = getb.getString("DIVISION");
            userid = getb.getString("USERID");
            username = getb.getString("USERNAME");
            uploads = getb.getString("UPLOAD");
            buiildingname = getb.getString("BUILDINGNAME");
            tagno = getb.getString("TAGNO");

        }
    }

    /**
     * Repeats the connectivity check with the stricter isConnected test, then only acts for staff
     * type "DSMLS"; any other staff type returns silently with no message.
     */
    private void doUpload() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            if (StaffType.equals("DSMLS")) {
                // End time, completion mode and remark are written to the local row before the
                // background task reads the work order tables to build the payload.
                doCallEndTime();
                myDbHelper.updateDSMModeofCompletion(dsmcreationid, "Completed Online");
                myDbHelper.updateDSMLSremark(dsmcreationid, endtime);
                MyTask_PrepareData prepareTech_UploadZipFile = new MyTask_PrepareData();
                prepareTech_UploadZipFile.execute();
            }
        } else {
            // display error
            doDisplayToastMsg("No Internet Connection ");
        }
    }

    @Override
    protected void onPause() {
        // Dismissing here prevents a dialog window from outliving a paused activity; clearing the
        // reference means later callbacks that call dismissDialog do nothing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        super.onPause();
    }

    private void doDisplayToastMsg(String msg) {
        Toast.makeText(DSMLSFinaluploadActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    private void showDialog_PreparingWoData() {
        // Non-cancelable spinner shown while the background task builds the JSON and writes the
        // backup file; it is dismissed in onPostExecute.
        pDialog = new ProgressDialog(DSMLSFinaluploadActivity.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Retrieving WO All Record's Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void showDialog() {
        // Shown by doMakeVolleyJsonRequest for the POST and dismissed in both the response and the
        // error listener.
        pDialog = new ProgressDialog(DSMLSFinaluploadActivity.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Uploading Please Wait...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Assembles the upload document in a fixed order: the asset work order array creates the root
     * object, then the meter detail, employee status and image arrays are added to it under their
     * own header keys. A table with no rows yields an empty array, for example {header:[], ...},
     * rather than a missing key.
     */
    private JSONObject doPrepareTechnician_DSMLS_CompletedWo_AllDet() throws JSONException {
        JSONObject jsonObject_technicianWo_allDetails = null;
        // Asset work order record
        Cursor mCursor_workordertable_StepOne = doGetDSMLSWoDet_from_DSMCreationAssettable();
        jsonObject_technicianWo_allDetails = doPrepareDSMLSWo_to_be_upload(mCursor_workordertable_StepOne);
        // Each cursor is closed right after its rows are copied, so at most one of these result
        // sets is open at a time.
        mCursor_workordertable_StepOne.close();
        if (jsonObject_technicianWo_allDetails != null) {
            // Meter detail records
            Cursor mCursor_workorderdetailstable_StepThree = doGetDSMLSWoDet_from_DSMCreationMeterDetailtable();
            jsonObject_technicianWo_allDetails = doPrepareDSMLSWoDetais_to_be_upload(mCursor_workorderdetailstable_StepThree, jsonObject_technicianWo_allDetails);
            mCursor_workorderdetailstable_StepThree.close();
            // Employee status records (EmployeeTodayStatus table)
            Cursor mCursor_employeeStatusTable = doGetEmpStatus_from_employeestatus();
            jsonObject_technicianWo_allDetails = doPrepareEmpStatus_to_be_upload(mCursor_employeeStatusTable, jsonObject_technicianWo_allDetails);
            mCursor_employeeStatusTable.close();
            // Picture records
            jsonObject_technicianWo_allDetails = doPrepareDSMLSImage_to_be_upload(jsonObject_technicianWo_allDetails);
        }
        return jsonObject_technicianWo_allDetails;
    }

    /**
     * Adds every picture row for this work order as an object with its base64 text, the creation
     * id and the file name; the image key is present even when there are no pictures.
     */
    private JSONObject doPrepareDSMLSImage_to_be_upload(JSONObject jsonObject_technicianWo_allDetails) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Cursor mCursor = myDbHelper.getBase64Imag_From_Piccount_DSMLS(dsmcreationid);
        // A successful moveToNext on a fresh cursor only proves there is at least one row;
        // moveToFirst then rewinds so the loop starts at row zero.
        if (mCursor.moveToNext()) {
            mCursor.moveToFirst();
            for (int i = 0; i < mCursor.getCount(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_DSMLSBASE64TAG, mCursor.getString(mCursor.getColumnIndex("Imagebasesixtyfour")));
                jsonObject.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_DSMCREATIONIDIDTAG, dsmcreationid);
                jsonObject.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_DSMLSFILENAMETAG, mCursor.getString(mCursor.getColumnIndex("Filename")));
                mCursor.moveToNext();
                jsonArray.put(jsonObject);
            }
            mCursor.close();
            jsonObject_technicianWo_allDetails.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_HEADERTAG, jsonArray);
            return jsonObject_technicianWo_allDetails;
        } else {
            mCursor.close();
            jsonObject_technicianWo_allDetails.put(ServiceURL.JSON_DSMLS_UPLOAD_TECH_IMG_HEADERTAG, jsonArray);
            return jsonObject_technicianWo_allDetails;
        }

    }

    /**
     * Copies each asset work order row column by column into one JSON object and collects them
     * under the asset header key; every object also carries the fixed updation flag "0".
     */
    private JSONObject doPrepareDSMLSWo_to_be_upload(Cursor mCursor_workorderTable_allDetails) throws JSONException {
        JSONObject jsonObject_technicianWo = new JSONObject();
        JSONArray jsonArray_technicianGroup = new JSONArray();
        mCursor_workorderTable_allDetails.moveToFirst();
        for (int i = 0; i < mCursor_workorderTable_allDetails.getCount(); i++) {
            JSONObject jsonObject_technician = new JSONObject();
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONASSETIDPK, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("DSMCreationAssetIDPK")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWOID, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("DSMWoID")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMWONO, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("DSMWoNo")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DAILYSUBMITTALID, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("DailySubmittalID")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_BUILDINGNAME, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("BuildingName")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMCREATIONWONO, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("DSMCreationWoNo")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_WOSTATUS, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("WoStatus")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_WODATE, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("WoDate")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ALLOCATEDEMPLOYEEID, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("AllocatedEmployeeID")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ASSETID, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("AssetID")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ORDERNO, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("OrderNo")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYNAME, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("FrequencyName")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_STARTTIME, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("StartTime")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_ENDTIME, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("EndTime")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_REMARKS, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("Remarks")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DSMTYPEID, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("DSMTypeID")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_DIVISIONNAME, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("DivisionName")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LOCALITYID, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("LocalityID")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_CONTRACTID, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("ContractID")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_FREQUENCYID, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("FrequencyID")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LATITUDE, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("latitude")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_LONGITUDE, mCursor_workorderTable_allDetails.getString(mCursor_workorderTable_allDetails.getColumnIndex("longitude")));
            jsonObject_technician.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_UPDATION, "0");
            // The signature list is queried again for every asset row; if several signatures have
            // a file name containing "_dsmlssign.png", each put overwrites the previous one, so
            // the last match is the one sent.
            ArrayList<DSMLSWo_TechSign> techSigns_alllist = doCollectDSMLSWO_TechSign();
            if (techSigns_alllist.size() > 0) {
                for (int i1 = 0; i1 < techSigns_alllist.size(); i1++) {
                    DSMLSWo_TechSign techSign = techSigns_alllist.get(i1);
                    // A row whose signatures all lack this suffix, or that has no signature rows
                    // at all, is sent without the signature name and base64 keys.
                    if (techSign.getSignFilename().contains("_dsmlssign.png")) {
                        jsonObject_technician.put(ServiceURL.JSON_DSMLS_TECHSIGNNAME, techSign.getSignFilename());
                        jsonObject_technician.put(ServiceURL.JSON_DSMLS_TECHSIGNBASE, techSign.getSignbase64());
                    } else {
                        Log.i("DSLS_SignCount", "No DSMLS signature");
                    }

                }
            }
            jsonArray_technicianGroup.put(jsonObject_technician);
            mCursor_workorderTable_allDetails.moveToNext();
        }
        jsonObject_technicianWo.put(ServiceURL.JSON_UPLOAD_DSMLSWO_DSMCREATIONASSETFINISHED_HEADERTAG, jsonArray_technicianGroup);
        return jsonObject_technicianWo;
    }

    private Cursor doGetDSMLSWoDet_from_DSMCreationAssettable() {
        return myDbHelper.DSMLS(dsmcreationid);
    }

    /**
     * Reads all signature rows of type "DSMLS" for the current work order into holder objects, in
     * cursor order; an empty cursor gives an empty list and the cursor is closed in both cases.
     */
    private ArrayList<DSMLSWo_TechSign> doCollectDSMLSWO_TechSign() {
        ArrayList<DSMLSWo_TechSign> techSigns_list = new ArrayList<>();
        Cursor mCursor = myDbHelper.getBase64Sign_from_ppmtechsign_table(dsmcreationid, "DSMLS");
        Log.i("DSLS_SignCount", String.valueOf(mCursor.getCount()));
        if (mCursor.moveToNext()) {
            mCursor.moveToFirst();
            for (int i = 0; i < mCursor.getCount(); i++) {
                techSigns_list.add(new DSMLSWo_TechSign(mCursor.getString(mCursor.getColumnIndex("Signbase")),
                        mCursor.getString(mCursor.getColumnIndex("Filename"))));
                mCursor.moveToNext();
            }
        }
        mCursor.close();
        return techSigns_list;
    }

    /**
     * One JSON object per meter detail row, gathered under the meter header key; the count of
     * these rows is also what the fifth step row displays.
     */
    private JSONObject doPrepareDSMLSWoDetais_to_be_upload(Cursor mCursor_workorderdetailstable_StepThree, JSONObject jsonObject_technicianWo) throws JSONException {
        JSONArray jsonArray_technicianGroup = new JSONArray();
        mCursor_workorderdetailstable_StepThree.moveToFirst();
        for (int i = 0; i < mCursor_workorderdetailstable_StepThree.getCount(); i++) {
            JSONObject jsonObject_workOrderDetails = new JSONObject();
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERREADINGID, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("MeterReadingID")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_DSMCREATIONID, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("DSMCreationID")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID1, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("MeterLevelID1")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID2, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("MeterLevelID2")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID3, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("MeterLevelID3")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID4, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("MeterLevelID4")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID5, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("MeterLevelID5")));
            // The stored previous reading is sent under the range-from key, so that server field
            // receives PreviousValue rather than a range column.
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_RANGEFROM, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("PreviousValue")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_RANGETO, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("RangeTo")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_DEFAULTVALUE, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("DefaultValue")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_REMARKS, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("Remarks")));
            jsonObject_workOrderDetails.put(ServiceURL.JSONHEADER_DSMMETERDETAILS_VALUE, mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("Value")));
            jsonObject_workOrderDetails.put(ServiceURL.JSON_UPLOAD_DSMCREATIONASSETFINISHED_UPDATION, "0");

            // Logs the previous reading of each row as it is packed, which ties the uploaded value
            // to what the parameter screens saved.
            Log.i("DSMPreviousReading", "Upload Final" + "----------" + mCursor_workorderdetailstable_StepThree.getString(mCursor_workorderdetailstable_StepThree.getColumnIndex("PreviousValue")));
            jsonArray_technicianGroup.put(jsonObject_workOrderDetails);
            mCursor_workorderdetailstable_StepThree.moveToNext();
        }
        jsonObject_technicianWo.put(ServiceURL.JSON_UPLOAD_DSMLSWO_DSMMETERDETAILFINISHED_HEADERTAG, jsonArray_technicianGroup);
        return jsonObject_technicianWo;
    }

    private Cursor doGetDSMLSWoDet_from_DSMCreationMeterDetailtable() {
        return myDbHelper.DSMLSdetails(dsmcreationid);
    }

    /**
     * Packs every row the helper returns from the employee status query, which takes no work order
     * id, so rows are not filtered by this work order; doGoBack empties that table after a
     * successful upload.
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor mCursor_employeeStatusTable, JSONObject jsonObject_technicianWo) throws JSONException {
        JSONArray jsonArray_eachEmpStatus = new JSONArray();
        mCursor_employeeStatusTable.moveToFirst();
        for (int i = 0; i < mCursor_employeeStatusTable.getCount(); i++) {
            JSONObject jsonObject_eachEmpStatus = new JSONObject();
            jsonObject_eachEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, mCursor_employeeStatusTable.getString(mCursor_employeeStatusTable.getColumnIndex("EmployeeID")));
            jsonObject_eachEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, mCursor_employeeStatusTable.getString(mCursor_employeeStatusTable.getColumnIndex("StatusType")));
            jsonObject_eachEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, mCursor_employeeStatusTable.getString(mCursor_employeeStatusTable.getColumnIndex("StartTime")));
            jsonObject_eachEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, mCursor_employeeStatusTable.getString(mCursor_employeeStatusTable.getColumnIndex("EndTime")));
            jsonObject_eachEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, mCursor_employeeStatusTable.getString(mCursor_employeeStatusTable.getColumnIndex("LocalityID")));
            jsonObject_eachEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");
            jsonArray_eachEmpStatus.put(jsonObject_eachEmpStatus);
            mCursor_employeeStatusTable.moveToNext();
        }
        jsonObject_technicianWo.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, jsonArray_eachEmpStatus);
        return jsonObject_technicianWo;
    }

    private Cursor doGetEmpStatus_from_employeestatus() {
        return myDbHelper.empolyeesTodaytatus();
    }

    /**
     * Posts the prepared JSON text as the raw request body through the shared Volley queue, with
     * the uploading dialog shown until one of the listeners runs.
     */
    private void doMakeVolleyJsonRequest(final String jsonObject_DSMLSWoAllDetails) {
        showDialog();
        String url = new ServiceURL(DSMLSFinaluploadActivity.this).PostDSMLSMWoDetail_ServiceURL();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a trimmed response of exactly "1" counts as success. Every other reply
                // keeps the local rows and the backup file, so the same work order can be
                // uploaded again.
                if (response.trim().equals("1")) {
                    // The success steps run in order: flag the record uploaded, delete its picture
                    // and signature rows, delete the backup file named from CurrentDatetime, then
                    // leave the screen.
                    dismissDialog();
                    doUpdateDSMLSWO_isUploadFlag();
                    doDeleteDSMLSWoPicCountRecord();
                    ddoDeleteDSMLSWoTechSignRecord();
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
                // Network failures leave the local rows, flags and backup file untouched, so the
                // user can press upload again.
                doDisplayToastMsg(error.getMessage());
                dismissDialog();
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
                // Sends the string's bytes in the platform default charset, which is UTF-8 on
                // Android and so matches the content type declared below.
                return jsonObject_DSMLSWoAllDetails == null ? null : jsonObject_DSMLSWoAllDetails.getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Delegates to StringRequest's own parsing, so the response listener receives the
                // body decoded as a string.
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(DSMLSFinaluploadActivity.this).addRequestQueue(jsonObjectRequest);
    }

    /**
     * Clears all of EmployeeTodayStatus after an upload; the screen only moves to the work order
     * tabs when the UPLOAD extra was "DSMLS", and otherwise stays open.
     */
    private void doGoBack() {
        myDbHelper.commondelete("delete from EmployeeTodayStatus");
        if (uploads.equals("DSMLS")) {
            Intent intent_DSMLSWoWorkOrderActivity = new Intent(DSMLSFinaluploadActivity.this, DSMLSTabMainActivity.class);
            intent_DSMLSWoWorkOrderActivity.putExtra("DIVISION", division);
            intent_DSMLSWoWorkOrderActivity.putExtra("USERID", userid);
            intent_DSMLSWoWorkOrderActivity.putExtra("USERNAME", username);
            startActivity(intent_DSMLSWoWorkOrderActivity);
            finish();
            // Applies the left-out and right-in animations to the switch to the tab screen.
            overridePendingTransition(R.anim.left_out, R.anim.right_in);
        }

    }

    private void doDeleteDSMLSWoPicCountRecord() {
        // Only this work order's rows of type 'DSMLS' are removed; the id is escaped and quoted by
        // sqlQuote before it goes into the SQL.
        String deleteQuery = "delete from PictureCount where Type = 'DSMLS' and Ids = " + sqlQuote(dsmcreationid);
        myDbHelper.commondelete(deleteQuery);
    }

    private void ddoDeleteDSMLSWoTechSignRecord() {
        // Removes the stored signature rows for this work order after the server has accepted
        // them.
        String deleteQuery_techSign = "delete from ppmtechsign where Type = 'DSMLS' and Ids = " + sqlQuote(dsmcreationid);
        myDbHelper.commondelete(deleteQuery_techSign);
    }

    private void doUpdateDSMLSWO_isUploadFlag() {
        myDbHelper.updateDSM_IsUploadFlag(dsmcreationid);
    }

    /**
     * Writes the payload to <dsmcreationid>_DSMLS_<CurrentDatetime>_<userid>.txt under the
     * external storage backup folder, creating the folders first. For example, id "45" and user
     * "7" give "45_DSMLS_" plus the 14-digit stamp plus "_7.txt". An existing file of that name is
     * truncated and rewritten.
     */
    public void writeToFile(String sData) throws Exception {


        String id = dsmcreationid + "_DSMLS_" + CurrentDatetime + "_" + userid;
        String file_path = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/ONLINEZIP/";
        File dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();// if the directory is not available we can create a directory for the specific path
        }
        File file = new File(file_path, id + ".txt");

        // createNewFile returns false if the file already exists; the FileOutputStream below opens
        // it for writing either way.
        file.createNewFile();
        //Writer
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            // The writer uses the platform default charset; closing it also closes the underlying
            // stream, and the finally block closes that stream again if append throws.
            outputStreamWriter.append(sData);
            outputStreamWriter.close();
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * Rebuilds the same path and name as writeToFile, which only works because CurrentDatetime is
     * unchanged since onCreate; only this one backup file is removed, and a missing file is
     * ignored.
     */
    public void deleteFile() {
        String id = dsmcreationid + "_DSMLS_" + CurrentDatetime + "_" + userid;
        String file_path = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/ONLINEZIP/";
        File file = new File(file_path, id + ".txt");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Validates the stored session on the server before uploading. A reply of "1" continues with
     * doUpload, "0" runs the data wipe, and any other reply is shown as a toast; the wait dialog
     * is dismissed after the branch in every case.
     */
    private void SendRequest_SessionChecking(String sessionurl) {
        try {

            progressbar = new ProgressDialog(this);
            progressbar.setMessage("Please wait...");
            progressbar.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, sessionurl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // As with the upload reply, this is an exact match after trimming, so
                            // "10" here falls through to the toast branch.
                            if (response.trim().equalsIgnoreCase(("1"))) {
                                doUpload();
                            } else if (response.trim().equalsIgnoreCase("0")) {
                                Asych_Clear_data clrdb = new Asych_Clear_data();
                                clrdb.execute();

                            } else {
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                            }
                            if (progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            Log.i("Response", response.toString());
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String message = "Unknow Error";
                            // The instanceof checks run in order and the first match sets the
                            // message, so an error type that none of them matches keeps the
                            // default text.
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
                            }
                            if (progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                            Toast.makeText(getApplicationContext(),
                                    message.toString(), Toast.LENGTH_SHORT).
                                    show();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json");
                    return params;
                }
            };

            // The session check uses the shared MyVolleySingleton queue, like the upload request.
            // A 60000 ms timeout with a retry count of 0 means a single attempt that may wait up
            // to 60 seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolleySingleton.getMyVolleySingletonInstance(DSMLSFinaluploadActivity.this).addRequestQueue(stringRequest);

        } catch (Exception error) {
            // A failure while building or queuing the request is only logged, so the click then
            // shows no message to the user.
            Log.i("Error", String.valueOf(error.getMessage()));
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Pairs one signature's base64 text with its file name as read from the signature table;
     * doPrepareDSMLSWo_to_be_upload selects signatures by the file name suffix.
     */
    private class DSMLSWo_TechSign {
        String
                signbase64, signFilename;

        public DSMLSWo_TechSign(String signbase64, String signFilename) {
            this.signbase64 = signbase64;
            this.signFilename = signFilename;
        }

        public String getSignbase64() {
            return signbase64;
        }

        public void setSignbase64(String signbase64) {
            this.signbase64 = signbase64;
        }

        public String getSignFilename() {
            return signFilename;
        }

        public void setSignFilename(String signFilename) {
            this.signFilename = signFilename;
        }
    }

    /**
     * Runs on the AsyncTask worker thread. It deletes the files directly inside each listed
     * folder, clears the Session table and the login preferences, then
     * empties the work order tables. It returns "1" when every step completes, or the exception
     * text if one fails.
     */
    public String Clear_data() {
        String message;
        try {
            // Relative path, resolved against the process working directory; each of these loops
            // deletes only the direct children of its folder, and File.delete fails on a child
            // folder that is not empty.
            String path = "sdcard/Download/PPMSS";
            File dir = new File(path);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
            String path_prev = "sdcard/PPM";
            File dir_prev = new File(path_prev);
            if (dir_prev.isDirectory()) {
                String[] children_prev = dir_prev.list();
                for (int i = 0; i < children_prev.length; i++) {
                    new File(dir_prev, children_prev[i]).delete();
                }
            }


            String path_prev_pictures = "sdcard/Pictures/PPMPictures";
            File dir_prev_pictures = new File(path_prev_pictures);
            if (dir_prev_pictures.isDirectory()) {
                String[] children_prev_pictures = dir_prev_pictures.list();
                for (int i = 0; i < children_prev_pictures.length; i++) {
                    new File(dir_prev_pictures, children_prev_pictures[i]).delete();
                }
            }

            String path_prev_sign = "sdcard/Pictures/PPMSign";
            File dir_prev_sign = new File(path_prev_sign);
            if (dir_prev_sign.isDirectory()) {
                String[] children_prev_sign = dir_prev_sign.list();
                for (int i = 0; i < children_prev_sign.length; i++) {
                    new File(dir_prev_sign, children_prev_sign[i]).delete();
                }
            }

            String path_offlinezip = "sdcard/SMARTFM/OFFLINEZIP";
            File dir_offlinezip = new File(path_offlinezip);
            if (dir_offlinezip.isDirectory()) {
                String[] children_offlinezip = dir_offlinezip.list();
                for (int i = 0; i < children_offlinezip.length; i++) {
                    new File(dir_offlinezip, children_offlinezip[i]).delete();
                }
            }
            String path_onlinezip = "sdcard/SMARTFM/ONLINEZIP";
            File dir_onlinezip = new File(path_onlinezip);
            if (dir_onlinezip.isDirectory()) {
                String[] children_onlinezip = dir_onlinezip.list();
                for (int i = 0; i < children_onlinezip.length; i++) {
                    new File(dir_onlinezip, children_onlinezip[i]).delete();
                }
            }
            // Clearing the Session table, the stored login details and the SessionID preference
            // means the next login starts fresh and a later upload click would skip the session
            // check.
            myDbHelper.commondelete("delete from Session");
            myDbHelper.Insert_Sharedpreferences_Details("","","false","1","","","","","true","");
            msharedPreferences.edit().putBoolean("IsUserLogin", false).apply();
            msharedPreferences.edit().putString("sessionUserid", "").apply();
            msharedPreferences.edit().putString("sessionUsername", "").apply();
            msharedPreferences.edit().putString("division", "").apply();
            msharedPreferences.edit().putString("SessionID", "").apply();
            // The work order tables are emptied in sequence, and an exception partway through
            // leaves the earlier tables already cleared and returns the exception text instead of
            // "1".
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
            // finish is called from the worker thread before the result is returned; onPostExecute
            // still runs afterwards and, on "1", starts the login screen.
            finish();
            message = "1";
        } catch (Exception e) {
            message = e.toString();
        }
        return message;
    }

    class Asych_Clear_data extends AsyncTask<String, String, String> {
        /**
         * Shadows the outer pDialog, so onPause does not dismiss this dialog; only onPostExecute
         * does.
         */
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            String message = Clear_data();
            return message;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(DSMLSFinaluploadActivity.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String message) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            String result = message.trim();
            // "1" means the wipe completed; the toast tells the user the session is in use on
            // another device before the login screen opens.
            if (result.equalsIgnoreCase("1")) {


                Toast.makeText(getApplicationContext(), "Your session has been taken  in another deivce.", Toast.LENGTH_SHORT).show();
                Intent in = new Intent(DSMLSFinaluploadActivity.this, LoginActivity_II.class);

                startActivity(in);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), result.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds and backs up the payload off the main thread, then hands it to the Volley request on
     * the main thread. Failures come back as text prefixed with "Error_", which a JSON object
     * string starting with "{" can never match.
     */
    private class MyTask_PrepareData extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDialog_PreparingWoData();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject jsonObject_download = null;
            try {
                jsonObject_download = doPrepareTechnician_DSMLS_CompletedWo_AllDet();
                try {
                    // The backup is written before any network call; if writing fails, the task
                    // returns an error and the upload is never attempted.
                    writeToFile(jsonObject_download.toString());
                } catch (Exception e) {
                    return "Error_" + e.getMessage();
                }
            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }

            return jsonObject_download.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The preparing dialog is dismissed first because doMakeVolleyJsonRequest replaces
            // pDialog with the uploading dialog.
            dismissDialog();
            if (result.startsWith("Error_")) {
                doDisplayToastMsg(result);
            } else {
                doMakeVolleyJsonRequest(result);
            }
        }
    }

    private void doUpdateWorkOrderNavigation() {
        myDbHelper.doUpdateWorkOrderNavigation(dsmcreationid, "DSMLS");
    }

    /**
     * Formats the current time as year-month-day hours:minutes:seconds; any exception is
     * swallowed, which leaves endtime at its previous value.
     */
    private void doCallEndTime() {
        try {
            Calendar endcalendar = Calendar.getInstance();
            SimpleDateFormat endtimecalendar = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat endcalendars = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endtime = (endtimecalendar.format(endcalendar.getTime()));
        } catch (Exception e) {

        }
    }

    /**
     * Returns true while the active network is connected or still connecting, and false when there
     * is no connectivity service or no active network.
     */
    public boolean CheckInternet() {
        boolean connected;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            connected = true;
        } else {
            connected = false;
        }

        return connected;
    }

    private void doUpdateDSMLSOffline() {
        myDbHelper.updateDSMLSOffline(dsmcreationid, userid);
    }

    /**
     * Scrolls the step bar's container right by a fixed pixel amount after 100 ms, which lets the
     * layout measure the bar before the scroll is applied.
     */
    public void AutoSmoothScroll() {
        final HorizontalScrollView stepBar3Container = (HorizontalScrollView) findViewById(R.id.stepBar3Container);
        stepBar3Container.postDelayed(new Runnable() {
            public void run() {
                stepBar3Container.smoothScrollBy(1240, 0);
            }
        }, 100L);

    }

    /**
     * Looks up the step rows and sets their colored HTML subtitles from local counts; the fourth
     * and eighth rows are looked up but given no subtitle here, and any exception stops the
     * remaining subtitles and is only logged.
     */
    private void DoInitSequenceData() {
        try {
            squence_stepone = (SequenceStep) findViewById(R.id.squence_stepone);
            squence_steptwo = (SequenceStep) findViewById(R.id.squence_steptwo);
            squence_stepthree = (SequenceStep) findViewById(R.id.squence_stepthree);
            squence_stepfour = (SequenceStep) findViewById(R.id.squence_stepfour);
            squence_stepfive = (SequenceStep) findViewById(R.id.squence_stepfive);
            squence_stepsix = (SequenceStep) findViewById(R.id.squence_stepsix);
            squence_stepseven = (SequenceStep) findViewById(R.id.squence_stepseven);
            squence_stepeight = (SequenceStep) findViewById(R.id.squence_stepeight);

            // A positive count turns the line green with the count shown over a fixed /5, so three
            // pictures give "(3/5)"; zero shows the red no-picture text.
            int arrivedpicturecount = myDbHelper.commonCount("select * from PictureCount where Ids =  " + sqlQuote(dsmcreationid) + " and  Type = 'DSMLS_ARRIVE'");
            if (arrivedpicturecount > 0) {
                step_one_first_string = getColoredSpanned("1.Arrived  Picture Taken (" + arrivedpicturecount + "/5)", green_color);
            } else {
                step_one_first_string = getColoredSpanned("1.No Arrived Picture  ", red_color);
            }
            squence_stepone.setSubtitle(Html.fromHtml(step_one_first_string));
            int attendpiicturecount = myDbHelper.commonCount("select * from PictureCount where Ids =  " + sqlQuote(dsmcreationid) + " and  Type = 'DSMLS_ATTEND'");
            if (attendpiicturecount > 0) {
                step_three_first_string = getColoredSpanned("1.Attend Picture Taken (" + attendpiicturecount + "/5)", green_color);
            } else {
                step_three_first_string = getColoredSpanned("1.No Attend Picture  ", red_color);
            }
            squence_stepthree.setSubtitle(Html.fromHtml(step_three_first_string));

            // The parameter line is always green and simply shows the row count, so zero rows give
            // "1. Parameter List (0)".
            int step_five__count = myDbHelper.commonCount("Select * from DSMCreationMeterDetail where DSMCreationID==" + sqlQuote(dsmcreationid));
            step_five_first_string = getColoredSpanned("1. Parameter List (" + step_five__count + ")", green_color);
            squence_stepfive.setSubtitle(Html.fromHtml(step_five_first_string));

            int contain_picturecount = myDbHelper.commonCount("select * from  PictureCount where Type = 'DSMLS_CONTAIN' and Ids = " + sqlQuote(dsmcreationid) + " ");
            if (contain_picturecount > 0) {
                step_six_first_string = getColoredSpanned("1.Contain Picture Taken (" + contain_picturecount + "/5)", green_color);
            } else {
                step_six_first_string = getColoredSpanned("1. No Contain Picture ", red_color);
            }
            squence_stepsix.setSubtitle(Html.fromHtml(step_six_first_string));
            // Remark and signature are read from WorkorderStat rows for this work order with
            // Status '1'; each line turns green or red on its own, and the two are joined into one
            // subtitle.
            int step_seven_remark_count = myDbHelper.commonCount("select * from WorkorderStat where StepName = 'TECH_REMARK' and Status ='1'  and Type = 'DSMLS' and WOID =" + sqlQuote(dsmcreationid));
            if (step_seven_remark_count > 0) {
                step_seven_first_string = getColoredSpanned("1.Technician Remark    ", green_color);
            } else {
                step_seven_first_string = getColoredSpanned("1.No Technician Remark ", red_color);
            }
            int step_seven_sign_count = myDbHelper.commonCount("select * from WorkorderStat where StepName = 'TECH_SIGN' and Status ='1'  and Type = 'DSMLS' and WOID =" + sqlQuote(dsmcreationid));
            if (step_seven_sign_count > 0) {
                step_seven_second_string = getColoredSpanned("2.Technician Signature    ", green_color);
            } else {
                step_seven_second_string = getColoredSpanned("2.No  Technician Signature", red_color);
            }
            squence_stepseven.setSubtitle(Html.fromHtml(step_seven_first_string + step_seven_second_string));


            String status = "";
            Cursor mCursor;
            // The loop keeps overwriting status, so only the last row's Status decides the second
            // row's text; with no rows it stays empty and the red line is shown.
            mCursor = myDbHelper.PPM_BarcodeStatus(dsmcreationid, "DSMLS");
            if (mCursor.moveToFirst()) {
                do {
                    status = mCursor.getString(mCursor.getColumnIndex("Status"));
                } while (mCursor.moveToNext());
                mCursor.close();
            }
            // "2" is tested before "3", so a status containing both digits, for example "23", is
            // shown as Barcode.
            if (status.contains("2")) {
                step_two_first_string = getColoredSpanned("(Barcode - " + tagno + ")", green_color);
            } else if (status.contains("3")) {
                step_two_first_string = getColoredSpanned("(RFID - " + tagno + ")", green_color);
            } else {
                step_two_first_string = getColoredSpanned("(Barcode not selected - " + tagno + ")", red_color);
            }

            squence_steptwo.setSubtitle(Html.fromHtml(step_two_first_string));
        } catch (Exception ex) {
            Log.i("Error", ex.toString());
        }
    }

    /**
     * Wraps the text in a font tag and ends it with a line break so subtitles can be joined, for
     * example ("1.No Arrived Picture  ", red_color) gives "<font color=#FF4081>1.No Arrived
     * Picture  </font> <br>".
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font> <br>";
        return input;
    }

    /**
     * Converts the value with String.valueOf and lets DatabaseUtils quote it, doubling inner
     * quotes: 12 becomes '12', a'b becomes 'a''b', and null becomes 'null'.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Each step row opens that step's screen with the same work order extras and finishes this
     * one; the eighth row gets no listener, and a null row field would throw here and skip every
     * listener after it.
     */
    private void doStepperClick() {
        try {
            squence_stepone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_arrived = new Intent(DSMLSFinaluploadActivity.this, DSMLSArrivedOnSite.class);
                    intent_arrived.putExtra("ASSETID", assetid);
                    intent_arrived.putExtra("DAILYSUBID", dailysubid);
                    intent_arrived.putExtra("FREQUENCYNAME", frequencyname);
                    intent_arrived.putExtra("USERID", userid);
                    intent_arrived.putExtra("DIVISION", division);
                    intent_arrived.putExtra("USERNAME", username);

                    intent_arrived.putExtra("TAGNO", tagno);
                    intent_arrived.putExtra("DSMCREATIONID", dsmcreationid);
                    intent_arrived.putExtra("BUILDINGNAME", buiildingname);
                    startActivity(intent_arrived);
                    finish();
                }
            });
            squence_steptwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_arrived = new Intent(DSMLSFinaluploadActivity.this, DSMLSBarcode.class);
                    intent_arrived.putExtra("ASSETID", assetid);
                    intent_arrived.putExtra("DAILYSUBID", dailysubid);
                    intent_arrived.putExtra("FREQUENCYNAME", frequencyname);
                    intent_arrived.putExtra("USERID", userid);
                    intent_arrived.putExtra("DIVISION", division);
                    intent_arrived.putExtra("USERNAME", username);

                    intent_arrived.putExtra("TAGNO", tagno);
                    intent_arrived.putExtra("DSMCREATIONID", dsmcreationid);
                    intent_arrived.putExtra("BUILDINGNAME", buiildingname);
                    startActivity(intent_arrived);
                    finish();
                }
            });
            squence_stepthree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent arriveattendpic = new Intent(DSMLSFinaluploadActivity.this, DSMLSAttendPicture.class);
                    arriveattendpic.putExtra("ASSETID", assetid);
                    arriveattendpic.putExtra("DAILYSUBID", dailysubid);
                    arriveattendpic.putExtra("FREQUENCYNAME", frequencyname);
                    arriveattendpic.putExtra("USERID", userid);
                    arriveattendpic.putExtra("DIVISION", division);
                    arriveattendpic.putExtra("USERNAME", username);

                    arriveattendpic.putExtra("TAGNO", tagno);
                    arriveattendpic.putExtra("DSMCREATIONID", dsmcreationid);
                    arriveattendpic.putExtra("BUILDINGNAME", buiildingname);
                    startActivity(arriveattendpic);
                    finish();
                }
            });
            squence_stepfour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent arriveattendpic = new Intent(DSMLSFinaluploadActivity.this, DSMLSStatus.class);
                    arriveattendpic.putExtra("ASSETID", assetid);
                    arriveattendpic.putExtra("DAILYSUBID", dailysubid);
                    arriveattendpic.putExtra("FREQUENCYNAME", frequencyname);
                    arriveattendpic.putExtra("USERID", userid);
                    arriveattendpic.putExtra("DIVISION", division);
                    arriveattendpic.putExtra("USERNAME", username);

                    arriveattendpic.putExtra("TAGNO", tagno);
                    arriveattendpic.putExtra("DSMCREATIONID", dsmcreationid);
                    arriveattendpic.putExtra("BUILDINGNAME", buiildingname);


                    startActivity(arriveattendpic);
                    finish();
                }
            });
            squence_stepfive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends every meter reading id followed by a comma, so ids 3, 5 and 9 give
                    // "3,5,9,"; because all_parameter_id is a field, a second pass on the same
                    // instance would append to the earlier text.
                    Cursor meterindexof = myDbHelper.dsmlsmeterindexof(dsmcreationid);
                    meterindexof.moveToFirst();
                    for (int a = 0; a < meterindexof.getCount(); a++) {
                        String MeterreadingID = meterindexof.getString(meterindexof.getColumnIndex("MeterReadingID"));
                        all_parameter_id += MeterreadingID + ",";
                        meterindexof.moveToNext();
                    }

                    // The loop overwrites first_parameter_id on each row, so the last row this
                    // query returns is the id passed on as the starting parameter.
                    Cursor cursor_DSMLSGetData = myDbHelper.doGetDSMLSDataforNavigate(dsmcreationid);
                    if (cursor_DSMLSGetData.moveToFirst()) {
                        do {
                            first_parameter_id = cursor_DSMLSGetData.getString(cursor_DSMLSGetData.getColumnIndex("MeterReadingID"));
                        } while (cursor_DSMLSGetData.moveToNext());

                    }
                    Intent arriveattendpic = new Intent(DSMLSFinaluploadActivity.this, DSMLSStatusUpdation.class);
                    arriveattendpic.putExtra("ASSETID", assetid);
                    arriveattendpic.putExtra("DAILYSUBID", dailysubid);
                    arriveattendpic.putExtra("FREQUENCYNAME", frequencyname);
                    arriveattendpic.putExtra("USERID", userid);
                    arriveattendpic.putExtra("DIVISION", division);
                    arriveattendpic.putExtra("USERNAME", username);

                    arriveattendpic.putExtra("TAGNO", tagno);
                    arriveattendpic.putExtra("DSMCREATIONID", dsmcreationid);
                    arriveattendpic.putExtra("BUILDINGNAME", buiildingname);
                    arriveattendpic.putExtra("METERREADINGIDINDEX", all_parameter_id);
                    arriveattendpic.putExtra("METERREADINGID", first_parameter_id);
                    startActivity(arriveattendpic);
                    finish();
                }
            });
            squence_stepsix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent arriveattendpic = new Intent(DSMLSFinaluploadActivity.this, DSMLS_ContainPicture.class);
                    arriveattendpic.putExtra("ASSETID", assetid);
                    arriveattendpic.putExtra("DAILYSUBID", dailysubid);
                    arriveattendpic.putExtra("FREQUENCYNAME", frequencyname);
                    arriveattendpic.putExtra("USERID", userid);
                    arriveattendpic.putExtra("DIVISION", division);
                    arriveattendpic.putExtra("USERNAME", username);

                    arriveattendpic.putExtra("TAGNO", tagno);
                    arriveattendpic.putExtra("DSMCREATIONID", dsmcreationid);
                    arriveattendpic.putExtra("BUILDINGNAME", buiildingname);
                    startActivity(arriveattendpic);
                    finish();
                }
            });
            squence_stepseven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
              /*  WorkorderStat for staff remarks and sign*/
                    Intent arriveattendpic = new Intent(DSMLSFinaluploadActivity.this, DSMLSSignatureActivity.class);
                    arriveattendpic.putExtra("ASSETID", assetid);
                    arriveattendpic.putExtra("DAILYSUBID", dailysubid);
                    arriveattendpic.putExtra("FREQUENCYNAME", frequencyname);
                    arriveattendpic.putExtra("USERID", userid);
                    arriveattendpic.putExtra("DIVISION", division);
                    arriveattendpic.putExtra("USERNAME", username);

                    arriveattendpic.putExtra("TAGNO", tagno);
                    arriveattendpic.putExtra("DSMCREATIONID", dsmcreationid);
                    arriveattendpic.putExtra("BUILDINGNAME", buiildingname);
                    // Same signature flags as the back button, so the signature screen opens in
                    // its online log-sheet mode from either entry.
                    arriveattendpic.putExtra("SIGNSAVE", "ONLINEDSMLSSIGN");
                    arriveattendpic.putExtra("OFFLINE", "DSMLSONLINE");
                    arriveattendpic.putExtra("StaffType", "DSMLS");
                    startActivity(arriveattendpic);
                    finish();
                }
            });
        } catch (Exception ex) {
            Log.i("Error", ex.toString());
        }

    }

    /**
     * Returning true without inflating anything displays an options menu that has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
