/*
 * Uploads one completed HD_CCM work order per intent from the local database to the server, and
 * reports progress through a ResultReceiver passed in the intent. onHandleIntent picks the first
 * completed work order id. doPrepareTechnician_HDCompletedWo_AllDet then fills a single JSONObject
 * step by step with header, checkpoint, material, employee, invoice, image, status, standby-time
 * and secondary-employee arrays, each read from a DBAdapter cursor. The JSON text is first saved
 * as a backup file on external storage and then posted with Volley. A trimmed reply of "1" marks
 * the work order uploaded, removes its local HD_CCM picture and signature rows and deletes the
 * backup file. The work order id, timestamp, user and time values live in instance fields shared
 * by these methods, so onHandleIntent must set them before the payload is built.
 */
package com.ellaren.v3.uploadofflineImplementation;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.hd.hdlist_adapter.SecondaryEmpAllDetails;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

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

/**
 * As an IntentService, onHandleIntent runs on one worker thread for one intent at a time. The
 * Volley callbacks of an upload can still be pending when the next intent starts and overwrites
 * the instance fields below.
 */
public class HDCCMUploadService extends IntentService {
    /**
     * Result codes sent to the caller's receiver. RUNNING is sent once at the start of each
     * intent. FINISHED is sent for any server reply, whether or not it was "1". ERROR is sent when
     * building or backing up the payload throws, or when the request fails.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;
    /* Sql Objects and Shared preferences Objects */
    DBAdapter myDbHelper;
    /**
     * Opened in onHandleIntent under the name in mypreference. SecondaryEmpSeclected reads
     * ContractID and LocalityID from it, and each defaults to an empty string when absent.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    public static final String mypreference = "mypref";
    /**
     * CurrentDatetime is set in onHandleIntent, tominBMSID by GetTotalSum, and CCMStartTime and
     * CCMEndTime by SecondaryEmpSeclected, which copies the last three into every SecondaryEmp
     * entry. Each is assigned only when its query returns a row; otherwise it keeps the value from
     * an earlier intent, or null on the first.
     */
    String CurrentDatetime, tominBMSID, CCMStartTime, CCMEndTime;


    /**
     * Recreated on every intent, so each upload's stamp is read from the current clock.
     */
    SimpleDateFormat date;
    Calendar calendar;
    /**
     * Taken from the USERID extra and used only as the last part of the backup file name.
     */
    String userid;
    /* HDCCM work order ID being uploaded and the count of its secondary employee log records */
    String rmccmid;
    /**
     * Set in onHandleIntent from the secondary-employee query before the payload is built. When it
     * is above zero, GetHDCCMStandbyTimeDetails uploads the logged rows; otherwise it falls back
     * to the primary technician's times.
     */
    int Contain_SecondaryEnpLog_CountHdccm = 0;
    String OverallMin = "";


    /**
     * IntentService takes a name for its worker thread; the class name is passed here.
     */
    public HDCCMUploadService() {
        super(HDCCMUploadService.class.getName());
    }

    public class UploadException extends Exception {
        public UploadException(String errMssg) {
            super(errMssg);
        }

        public UploadException(String errMssg, Throwable cause) {
            super(errMssg, cause);
        }
    }

    /**
     * Sets up the helper, preferences and timestamp on the worker thread. For an HD_CCM request it
     * then builds and backs up the payload for the first completed work order and hands it to
     * Volley. The final FINISHED or ERROR status arrives later from the request callbacks, unless
     * building or backing up fails first.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        /* Shared Preference Implementation and Database Helper opening */
        if (myDbHelper == null) {
            // Created and opened only when this instance has no helper yet, so later intents
            // handled by the same instance reuse the open helper.
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
        }
        // Re-read on every intent, so ContractID and LocalityID reflect the values stored at
        // upload time.
        sharedpreferences = getSharedPreferences(mypreference, MODE_PRIVATE);
        editor = sharedpreferences.edit();
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        // Captured once per intent. writeToFile builds the backup file name from this value,
        // rmccmid and userid, and the upload request keeps the three for deleteFile. The pattern
        // yields 14 digits, year first.
        CurrentDatetime = date.format(calendar.getTime());
        /* Broadcasting the results in intent*/
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // The receiver extra must be present because it is used before any other check. RUNNING
        // goes out even when WO_TYPE turns out not to be HD_CCM, and in that case no further
        // status follows.
        receiver.send(STATUS_RUNNING, Bundle.EMPTY);
        // Passed on to the request callbacks, which put the upload id, type and server reply into
        // it. On a build failure it instead carries the exception text.
        Bundle bundle = new Bundle();
        // WO_TYPE must be present. It is compared case-insensitively below, so "hd_ccm" also
        // matches. Any other value gets only RUNNING.
        final String WO_TYPE = intent.getStringExtra("WO_TYPE");
        userid = intent.getStringExtra("USERID");
        // HD_CCM is the only work order type this service builds a payload for.
        if (WO_TYPE.equalsIgnoreCase("HD_CCM")) {
            /* Get the uploading BDMCCMWorkOrderid's from the fixed sql queries */
            Cursor ccmIdCursors = myDbHelper.getAllHDCCMWoCompleted_CCMWOIds();
            /* Get the UPDATED HDCCM WO Id's */
            if (ccmIdCursors.moveToFirst()) {
                // Only the first row is read, so each intent uploads at most one work order and
                // any further rows are not touched here. The id goes into rmccmid, which every
                // cursor helper below reads.
                rmccmid = ccmIdCursors.getString(ccmIdCursors.getColumnIndex("BDMWorkOrderID"));
                JSONObject jsonObject_HDWoAllDetails = null;
                try {
                    // Looks up the newest secondary-employee row for this work order by enddate.
                    // With LIMIT 1 the query yields at most one row, and later code only uses
                    // whether the count is above zero.
                    String count = "select * from hdccmselectedsecondaryemp where ID='" + rmccmid + "' ORDER BY enddate DESC LIMIT 1";
                    Contain_SecondaryEnpLog_CountHdccm = myDbHelper.commonCount(count);
                    // Must run after rmccmid and the count are set, because the builders read both
                    // fields.
                    jsonObject_HDWoAllDetails = doPrepareTechnician_HDCompletedWo_AllDet();
                    // The backup copy is written before the request and removed only after the
                    // server answers "1". If this write throws, the error is reported and nothing
                    // is sent.
                    writeToFile(jsonObject_HDWoAllDetails.toString());
                } catch (Exception e) {
                    // The exception's toString text goes to the receiver under EXTRA_TEXT together
                    // with ERROR.
                    bundle.putString(Intent.EXTRA_TEXT, e.toString());
                    receiver.send(STATUS_ERROR, bundle);
                    jsonObject_HDWoAllDetails = null;
                }
                // Null when building the payload or writing the backup threw; then nothing is
                // sent and the receiver has only seen RUNNING and ERROR.
                if (jsonObject_HDWoAllDetails != null) {
                    // Sends the same object, unchanged since the backup file was written from it.
                    doMakeVolleyJsonRequest(jsonObject_HDWoAllDetails.toString(), bundle, receiver);
                }
            }
            // Closed whether or not a row was found.
            ccmIdCursors.close();
        }
    }

    /* HDWO Uploading Call from server - START */
    private JSONObject doPrepareTechnician_HDCompletedWo_AllDet() throws JSONException {
        JSONObject jsonObject_HDWoAllDetails, jsonObject_HDWoDetails, jsonObject_HDWoTechSecEmp, jsonObject_HDWoTechGenInvoice, jsonObject_HDWoTechImage, jsonObject_EmpStatus;
        // The header step creates the root object. Every later step puts one more array into that
        // same object and returns it. All the locals below therefore refer to one JSONObject, and
        // its final keys are the union of all steps.
        jsonObject_HDWoAllDetails = doPrepareHDWo_to_be_upload(doGetHDWoDet_from_hdccmtable());

        if (jsonObject_HDWoAllDetails != null) {
            // Each step that takes a cursor reads it from the first row to getCount and closes it
            // before returning.
            jsonObject_HDWoDetails = doPrepareHDWoDetais_to_be_upload(doGetHDWoDet_from_hdccmcheckpointdetailstable(), jsonObject_HDWoAllDetails);
            jsonObject_HDWoTechSecEmp = doPrepareHDWoMaterialRequest_to_be_upload(doGetHDWoMatRequest_from_hdmaterialrequesttable(), jsonObject_HDWoDetails);
            jsonObject_HDWoTechGenInvoice = doPrepareHDWoSecEmp_to_be_upload(doGetHDWoSecEmp_from_hdccmsecondaryemp(), jsonObject_HDWoTechSecEmp);
            // The invoice array is added first, and its result goes to the image step, which
            // queries its own cursor instead of taking one.
            jsonObject_HDWoTechImage = doPrepareHDWoTechImage_to_be_upload(doPrepareHDWoGeneralInvoice_to_be_upload(doGetHDWoGeneralInvoice_from_hdSupplimentaryCostNarrationListtable(), jsonObject_HDWoTechGenInvoice));
            jsonObject_EmpStatus = doPrepareEmpStatus_to_be_upload(doGetEmpStatus_from_employeestatus(), jsonObject_HDWoTechImage);
            // The standby step relies on the count set in onHandleIntent. SecondaryEmpSeclected
            // runs last and is the step that also fills CCMStartTime, CCMEndTime and tominBMSID
            // before copying them into its entries.
            jsonObject_EmpStatus = GetHDCCMStandbyTimeDetails(jsonObject_EmpStatus);
            jsonObject_HDWoAllDetails = SecondaryEmpSeclected(jsonObject_EmpStatus);
        }
        // Returned to onHandleIntent, which writes it to the backup file and then sends it.
        return jsonObject_HDWoAllDetails;
    }

    /* HDWo prepare JSON Array - Core Call */
    private JSONObject doPrepareHDWo_to_be_upload_(Cursor hdWoCursor) throws JSONException {
        JSONObject jsonObject_rootParent;
        JSONArray jsonArray_hdwodetailrootTag;
        JSONObject jsonObject_hdwodetailrootTag;
        jsonObject_rootParent = new JSONObject();
        jsonArray_hdwodetailrootTag = new JSONArray();
        /* Traverse data from the hd hdWoCursor */
        hdWoCursor.moveToFirst();
        for (int i = 0; i < hdWoCursor.getCount(); i++) {
            jsonObject_hdwodetailrootTag = new JSONObject();
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, hdWoCursor.getString(hdWoCursor.getColumnIndex("BDMWorkOrderID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_WORKORDERNO, hdWoCursor.getString(hdWoCursor.getColumnIndex("WorkOrderNo")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ASSETID, hdWoCursor.getString(hdWoCursor.getColumnIndex("AssetID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE, hdWoCursor.getString(hdWoCursor.getColumnIndex("ComplaintNature")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_TECHNICIANID, hdWoCursor.getString(hdWoCursor.getColumnIndex("TechnicianID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_WORKORDERDATE, hdWoCursor.getString(hdWoCursor.getColumnIndex("WorkOrderDate")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_COMPLAINERNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("ComplainerName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_PRIORITYNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("PriorityName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ROOTCAUSE, hdWoCursor.getString(hdWoCursor.getColumnIndex("RootCause")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_STATUS, hdWoCursor.getString(hdWoCursor.getColumnIndex("Status")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_SPOTNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("SpotName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_BUILDINGNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("BuildingName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_DIVISIONNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("DivisionName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_MOBILENO, hdWoCursor.getString(hdWoCursor.getColumnIndex("MobileNo")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_STARTTIME, hdWoCursor.getString(hdWoCursor.getColumnIndex("StartTime")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ENDTIME, hdWoCursor.getString(hdWoCursor.getColumnIndex("EndTime")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ARRIVALSTAT, hdWoCursor.getString(hdWoCursor.getColumnIndex("ArrivalStat")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_BARCODESTAT, "0");
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ISARRIVEDATSITE, hdWoCursor.getString(hdWoCursor.getColumnIndex("IsArrivedAtSite")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OBSERVATION, hdWoCursor.getString(hdWoCursor.getColumnIndex("Observation")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ISALERTED, hdWoCursor.getString(hdWoCursor.getColumnIndex("IsAlerted")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_LOCALITYID, hdWoCursor.getString(hdWoCursor.getColumnIndex("LocalityID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ITCFLAG, hdWoCursor.getString(hdWoCursor.getColumnIndex("ITCFlag")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_CCMTARGETTYPEID, hdWoCursor.getString(hdWoCursor.getColumnIndex("CCMTargetTypeID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_MAINTENANCEDURATION, hdWoCursor.getString(hdWoCursor.getColumnIndex("MaintenanceDuration")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_CONTRACTID, hdWoCursor.getString(hdWoCursor.getColumnIndex("ContractID")));
            /* Updation Flag */
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_UPDATION, "1");
            /* Latitude & Longitude */
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_LATITUDE, hdWoCursor.getString(hdWoCursor.getColumnIndex("latitude")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_LONGITUDE, hdWoCursor.getString(hdWoCursor.getColumnIndex("longitude")));
            /* Occupant Details */
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantRemark")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCUPANTNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantName")));

            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantMobileNo")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantEmailID")));
            /* Corective Action and Carried Out */
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_CORRECTIVEACTION, hdWoCursor.getString(hdWoCursor.getColumnIndex("correctiveaction")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_CARRIEDOUT, hdWoCursor.getString(hdWoCursor.getColumnIndex("carriedout")));
            /* Base64 Signature*/
            ArrayList<HDCCMSign> hdccmSignArrayList = doCollectHDWO_TechOccSign();
            if (hdccmSignArrayList.size() > 0) {
                for (int j = 0; j < hdccmSignArrayList.size(); j++) {
                    HDCCMSign hdccmSign = hdccmSignArrayList.get(j);
                    if (hdccmSign.getSignFilename().contains("hdcsign.png")) {
                        jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCSIGNNAME, hdccmSign.getSignFilename());
                        jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCCMTECHSIGNBASE, hdccmSign.getSignbase64());
                    } else if (hdccmSign.getSignFilename().contains("_hdccmosign.png")) {
                        jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCCMOSIGNNAME, hdccmSign.getSignFilename());
                        jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCCMOSIGNBASE, hdccmSign.getSignbase64());
                    }
                }
            }
            jsonArray_hdwodetailrootTag.put(jsonObject_hdwodetailrootTag);
            hdWoCursor.moveToNext();
        }
        jsonObject_rootParent.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMWOHEADERTAG, jsonArray_hdwodetailrootTag);
        return jsonObject_rootParent;
    }

    /* Calling Database Methods to get the Cursor objects*/
    private Cursor doGetHDWoDet_from_hdccmtable() {
        // Header rows for the current rmccmid; doPrepareHDWo_to_be_upload iterates over this
        // cursor and closes it.
        return myDbHelper.hdccmupload(rmccmid);
    }

    /**
     * Collects every signature row stored for rmccmid as base64 text plus file name. It returns an
     * empty list when there are none, and the cursor is closed either way.
     */
    private ArrayList<HDCCMSign> doCollectHDWO_TechOccSign() {
        /* Signature Code Implementation */
        ArrayList<HDCCMSign> hdccmSignArrayList = new ArrayList<HDCCMSign>();
        Cursor hdwo_tech_cursor = myDbHelper.getBase64Sign_HDCCM_Sign(rmccmid);
        // A new cursor sits before its first row, so this moveToNext lands on row one and is false
        // only for an empty result. moveToFirst then resets to that same row before the loop.
        if (hdwo_tech_cursor.moveToNext()) {
            hdwo_tech_cursor.moveToFirst();
            for (int i = 0; i < hdwo_tech_cursor.getCount(); i++) {
                // The constructor takes the base64 value first and the file name second, in the
                // same order the columns are read here.
                HDCCMSign signH = new HDCCMSign(hdwo_tech_cursor.getString(hdwo_tech_cursor.getColumnIndex("Signbase")), hdwo_tech_cursor.getString(hdwo_tech_cursor.getColumnIndex("Filename")));
                hdccmSignArrayList.add(signH);
                hdwo_tech_cursor.moveToNext();
            }
        }
        hdwo_tech_cursor.close();
        return hdccmSignArrayList;
    }

    /**
     * One stored signature: its base64 content and its file name. doPrepareHDWo_to_be_upload
     * matches on the file name to tell the technician sign from the occupant sign.
     */
    private class HDCCMSign {
        String SignFilename, Signbase64;

        public HDCCMSign(String signbase64, String signFilename) {
            this.Signbase64 = signbase64;
            this.SignFilename = signFilename;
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


    private Cursor doGetHDWoDet_from_hdccmcheckpointdetailstable() {
        // Checkpoint rows for the work order; doPrepareHDWoDetais_to_be_upload reads and closes
        // this cursor.
        return myDbHelper.hdCCMcheckpoint(rmccmid);
    }

    private Cursor doGetHDWoMatRequest_from_hdmaterialrequesttable() {
        // Material rows for the work order; doPrepareHDWoMaterialRequest_to_be_upload reads and
        // closes this cursor.
        return myDbHelper.hdccmmatused(rmccmid);
    }

    private JSONObject doPrepareHDWoSecEmp_to_be_upload_(Cursor hdWoSecEmpCursor, JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_hdwosecemprootTag;
        JSONObject jsonObject_hdwosecemprootTag;
        jsonArray_hdwosecemprootTag = new JSONArray();
        /* Traverse data from the hd hdWoCursor */
        hdWoSecEmpCursor.moveToFirst();
        for (int i = 0; i < hdWoSecEmpCursor.getCount(); i++) {
            jsonObject_hdwosecemprootTag = new JSONObject();
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMSECEMP_ID, hdWoSecEmpCursor.getString(hdWoSecEmpCursor.getColumnIndex("ID")));
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMSECEMP_STAFFID, hdWoSecEmpCursor.getString(hdWoSecEmpCursor.getColumnIndex("StaffID")));
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMSECEMP_ISCCM, hdWoSecEmpCursor.getString(hdWoSecEmpCursor.getColumnIndex("IsCCM")));
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID, "");
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMSECEMP_UPDATION, hdWoSecEmpCursor.getString(hdWoSecEmpCursor.getColumnIndex("updation")));
            jsonArray_hdwosecemprootTag.put(jsonObject_hdwosecemprootTag);
            hdWoSecEmpCursor.moveToNext();
        }
        jsonObject_rootParent.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMATTENDEDEMP_HEADERTAG, jsonArray_hdwosecemprootTag);
        return jsonObject_rootParent;
    }

    private Cursor doGetHDWoSecEmp_from_hdccmsecondaryemp() {
        // Secondary employee rows for the work order; doPrepareHDWoSecEmp_to_be_upload reads and
        // closes this cursor.
        return myDbHelper.hdccmsecemployeeupload(rmccmid);
    }

    private JSONObject doPrepareHDWoGeneralInvoice_to_be_upload_(Cursor hdWoGenInvoiceCursor, JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_hdWoGeneralInvoice;
        JSONObject jsonObject_hdWoGeneralInvoice;
        jsonArray_hdWoGeneralInvoice = new JSONArray();
        /* Traverse data from the hd hdWoCursor */
        hdWoGenInvoiceCursor.moveToFirst();
        for (int i = 0; i < hdWoGenInvoiceCursor.getCount(); i++) {
            jsonObject_hdWoGeneralInvoice = new JSONObject();
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HDWOID, hdWoGenInvoiceCursor.getString(hdWoGenInvoiceCursor.getColumnIndex("hdwoid")));
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_CCMSUPID, hdWoGenInvoiceCursor.getString(hdWoGenInvoiceCursor.getColumnIndex("CCMSupID")));
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_NARRATION, hdWoGenInvoiceCursor.getString(hdWoGenInvoiceCursor.getColumnIndex("Narration")));
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_AMOUNT, hdWoGenInvoiceCursor.getString(hdWoGenInvoiceCursor.getColumnIndex("Amount")));
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_UPDATION, "0");
            hdWoGenInvoiceCursor.moveToNext();
            jsonArray_hdWoGeneralInvoice.put(jsonObject_hdWoGeneralInvoice);
        }
        jsonObject_rootParent.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HEADERTAG, jsonArray_hdWoGeneralInvoice);
        return jsonObject_rootParent;
    }

    private Cursor doGetHDWoGeneralInvoice_from_hdSupplimentaryCostNarrationListtable() {
        // Supplementary cost rows for the work order; doPrepareHDWoGeneralInvoice_to_be_upload
        // reads and closes this cursor.
        return myDbHelper.select_hd_ccm_sup_cost_for_upload(rmccmid);
    }

    private JSONObject doPrepareHDWoTechImage_to_be_upload_(JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_hdwotecckrootTag;
        JSONObject jsonObject_hdwotecckrootTag;
        jsonArray_hdwotecckrootTag = new JSONArray();
        Cursor hdwo_tech_img_cursor = myDbHelper.getBase64Img_from_piccount_table_analysis(rmccmid, " 'HD_CCM' , 'HD_CCM_ATTEND' , 'HD_CCM_ARRIVE' ");
        if (hdwo_tech_img_cursor.moveToNext()) {
            hdwo_tech_img_cursor.moveToFirst();
            for (int i = 0; i < hdwo_tech_img_cursor.getCount(); i++) {
                jsonObject_hdwotecckrootTag = new JSONObject();
                jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HDBASE64TAG, hdwo_tech_img_cursor.getString(hdwo_tech_img_cursor.getColumnIndex("Imagebasesixtyfour")));
                jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HDFILENAMETAG, hdwo_tech_img_cursor.getString(hdwo_tech_img_cursor.getColumnIndex("Filename")));
                jsonObject_hdwotecckrootTag.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, rmccmid);
                hdwo_tech_img_cursor.moveToNext();
                jsonArray_hdwotecckrootTag.put(jsonObject_hdwotecckrootTag);
            }
            jsonObject_rootParent.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HEADERTAG, jsonArray_hdwotecckrootTag);
        } else {
            jsonObject_rootParent.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HEADERTAG, jsonArray_hdwotecckrootTag);
        }
        return jsonObject_rootParent;
    }


    private JSONObject doPrepareEmpStatus_to_be_upload_(Cursor empStatusCursor, JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_EmpStatus;
        JSONObject jsonObject_EmpStatus;
        jsonArray_EmpStatus = new JSONArray();
        /* Traverse data from the hd empStatusCursor */
        empStatusCursor.moveToFirst();
        for (int i = 0; i < empStatusCursor.getCount(); i++) {
            jsonObject_EmpStatus = new JSONObject();
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, empStatusCursor.getString(empStatusCursor.getColumnIndex("EmployeeID")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, empStatusCursor.getString(empStatusCursor.getColumnIndex("StatusType")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, empStatusCursor.getString(empStatusCursor.getColumnIndex("StartTime")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, empStatusCursor.getString(empStatusCursor.getColumnIndex("EndTime")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, empStatusCursor.getString(empStatusCursor.getColumnIndex("LocalityID")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");
            jsonArray_EmpStatus.put(jsonObject_EmpStatus);
            empStatusCursor.moveToNext();
        }
        jsonObject_rootParent.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, jsonArray_EmpStatus);
        return jsonObject_rootParent;
    }

    private Cursor doGetEmpStatus_from_employeestatus() {
        // Unlike the other cursor helpers, this call passes no work order id, so it does not
        // narrow the status rows to rmccmid.
        return myDbHelper.empolyeesTodaytatus();
    }

    /**
     * Makes HTTP Request to upload the HDWO to server
     *
     * @param jsonObject_OfflineCompletedWo
     * @param bundle
     * @param receiver
     */
    private void doMakeVolleyJsonRequest(final String jsonObject_OfflineCompletedWo, final Bundle bundle, final ResultReceiver receiver) {

        // The endpoint comes from ServiceURL, built with this service as its context.
        String url = new ServiceURL(this).PostHDWoDetail_ServiceURL();

        // The callbacks run after onHandleIntent has returned, maybe after the next intent has set
        // the fields, so they use this upload's id, stamp and user taken here.
        final String uploadId = rmccmid, uploadDatetime = CurrentDatetime, uploadUserId = userid;
        // A POST StringRequest whose body is the JSON text. The server's reply is handled as a
        // plain string.
        StringRequest customerStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String responseString) {
                // Only a reply that is exactly 1 after trimming, compared case-insensitively,
                // counts as accepted. For example " 1\n" passes, while "0" or "11" does not. Both
                // branches send FINISHED, so the receiver must read Upload_Status to learn the
                // outcome.
                if (responseString.trim().equalsIgnoreCase("1")) {
                    // Local cleanup runs before the receiver is told. When FINISHED with reply 1
                    // arrives, the work order is already flagged and its HD_CCM picture and
                    // signature rows are gone.
                    doUpdateHDCCMWO_isUploadFlag(uploadId);
                    doDeleteHDWoPicCountRecord(uploadId);
                    doDeleteHDWoTechOccupantSignRecord(uploadId);
                    bundle.putString("Uploaded_HDCCMID", uploadId);
                    bundle.putString("WOTYPE", "HDCCM");
                    bundle.putString("Upload_Status", responseString);
                    receiver.send(STATUS_FINISHED, bundle);
                    // The backup file is removed last, and only on acceptance. The name is built
                    // from the parts captured when the request was made.
                    deleteFile(uploadId, uploadDatetime, uploadUserId);
                } else {
                    // On any other reply nothing local changes: the upload flag, the picture and
                    // signature rows and the backup file all stay.
                    bundle.putString("Uploaded_HDCCMID", uploadId);
                    bundle.putString("WOTYPE", "HDCCM");
                    bundle.putString("Upload_Status", responseString);
                    receiver.send(STATUS_FINISHED, bundle);
                }
                // Logged for both kinds of reply after the receiver has been told.
                Log.i("Offline_bdm", "check4");
            }
        }, new com.android.volley.Response.ErrorListener() {
            /* Handle the server errors */
            @Override
            public void onErrorResponse(VolleyError serverError) {
                // A network or HTTP failure ends with ERROR and a fixed message. As with a
                // rejected reply, no local rows and no backup file are touched.
                bundle.putString(Intent.EXTRA_TEXT, "Connection Error!! cant connect to server ");
                receiver.send(STATUS_ERROR, bundle);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // Only an Accept header is set; the content type comes from getBodyContentType.
                headers.put("Accept", "application/json");

                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() uses the platform default charset, which on Android is UTF-8,
                // the charset named in the content type.
                return jsonObject_OfflineCompletedWo == null ? null : jsonObject_OfflineCompletedWo.getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Delegates unchanged to StringRequest, which decodes the reply body into the
                // string passed to onResponse.
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                // Replaces the form-encoded default of Volley's Request, so the body is labelled
                // as JSON.
                return String.format("application/json; charset=utf-8");
            }


        };
        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(customerStringRequest);
    }

    /**
     * Removes the PictureCount rows whose Type is HD_CCM and whose Ids equals the given work order
     * id. Rows with any other Type are not matched by this delete. It is called only after the
     * server answered 1.
     */
    private void doDeleteHDWoPicCountRecord(String id) {
        String deleteHDWoPicCount = "delete from PictureCount" +
                " where Type = 'HD_CCM'" +
                " and Ids = '" + id + "'";
        myDbHelper.commondelete(deleteHDWoPicCount);
    }

    /**
     * Removes this work order's HD_CCM rows from ppmtechsign. It is called only after the server
     * answered 1, after the picture rows have been deleted.
     */
    private void doDeleteHDWoTechOccupantSignRecord(String id) {
        String deleteHDWoTechOccupantSign = "delete from ppmtechsign" +
                " where Type = 'HD_CCM'" +
                " and Ids = '" + id + "'";
        myDbHelper.commondelete(deleteHDWoTechOccupantSign);
    }

    /**
     * Marks the work order as uploaded through DBAdapter. This is the first step of the accept
     * path, before any delete.
     */
    private void doUpdateHDCCMWO_isUploadFlag(String id) {
        myDbHelper.updateHDCCM_IsUploadFlag(id);
    }

    /**
     * Make a String Entry to an external folder file */
    public void writeToFile(String data) throws Exception {
        // The name joins the work order id, the fixed HDCCM tag, the 14-digit stamp from
        // onHandleIntent and the user id with underscores. For example, id 57 and user 12 give
        // 57_HDCCM_<stamp>_12.txt. deleteFile must rebuild exactly this form.
        String Folname = rmccmid + "_" + "HDCCM" + "_" + CurrentDatetime + "_" + userid;
        // The folder is on shared external storage; mkdirs creates it along with any missing
        // parent folders.
        String filepath = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/OFFLINEZIP/";
        File Outthescreen1 = new File(filepath);
        if (!Outthescreen1.exists())
            Outthescreen1.mkdirs();
        File rout = new File(filepath, Folname + ".txt");
        // If the name already exists, for instance when one work order is backed up twice within
        // the same second, createNewFile leaves the file in place. The stream below then truncates
        // it, so the newer text replaces the older.
        rout.createNewFile();
        FileOutputStream fOut = new FileOutputStream(rout);
        // An OutputStreamWriter with no charset argument uses the platform default, UTF-8 on
        // Android.
        OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
        try {
            myOutWriter.append(data);
            // Closing the writer flushes its buffer into fOut. The finally then closes fOut as
            // well, which has no effect when it is already closed and releases it if append threw.
            myOutWriter.close();
        } finally {
            // Any IOException from here or from the steps above propagates to onHandleIntent,
            // which then reports ERROR and skips the upload.
            fOut.close();
        }
    }

    /**
     * Rebuilds the backup name from the values passed in, which the request captured, rather than
     * from the current fields. A missing file is ignored, and the result of delete is not checked.
     */
    public void deleteFile(String id, String datetime, String user) {
        String Folname = id + "_" + "HDCCM" + "_" + datetime + "_" + user;
        String path = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/OFFLINEZIP/";
        File file = new File(path);
        File Foldelete = new File(path, Folname + ".txt");
        if (Foldelete.exists()) {
            Foldelete.delete();
        }
    }
    /* HDWO Uploading Call from server - END */

    /* HDWO Uploading Call from mobile - START */
    private JSONObject doPrepareHDWoDetais_to_be_upload(Cursor hdwoCheckPointDetails, JSONObject jsonObject_HDWoAllDetails) throws JSONException {
        // Adds the checkpoint detail array to the root passed in. The root is the same object that
        // was passed, not a copy.
        JSONObject jsonObject_rootParent;
        jsonObject_rootParent = jsonObject_HDWoAllDetails;
        JSONArray jsonArray_hdwotecckrootTag;
        JSONObject jsonObject_hdwotecckrootTag;
        jsonArray_hdwotecckrootTag = new JSONArray();
        /* Traverse data from the hd hdWoCursor */
        hdwoCheckPointDetails.moveToFirst();
        // Reads each row once from the first, so an empty cursor yields an empty array that is
        // still put under the detail key.
        for (int i = 0; i < hdwoCheckPointDetails.getCount(); i++) {
            jsonObject_hdwotecckrootTag = new JSONObject();
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("ComplaintNo")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("CheckPointName")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("CheckStatus")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("Remarks")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_VALUE, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("Value")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("ComplaintID")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("DetailsID")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("DetailStatus")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("SupervisorStatus")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("SupervisorRemarks")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("LocalityID")));
            // CheckStatusID is normalised. The stored text "null" or an empty string becomes "0",
            // and any other value, such as "4", is sent as stored.
            String CheckStatusID = hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("CheckStatusID")).equals("null") ? "0" : hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("CheckStatusID")).equalsIgnoreCase("") ? "0" : hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("CheckStatusID"));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID, CheckStatusID);
            // Updation is copied from the row here, whereas the material, invoice and status
            // arrays always send 0.
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSONCCMCHKPNTDET_UPDATION, hdwoCheckPointDetails.getString(hdwoCheckPointDetails.getColumnIndex("Updation")));
            jsonArray_hdwotecckrootTag.put(jsonObject_hdwotecckrootTag);
            hdwoCheckPointDetails.moveToNext();
        }
        // The cursor is closed here after the last read.
        hdwoCheckPointDetails.close();
        jsonObject_rootParent.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMWODETAILHEADERTAG, jsonArray_hdwotecckrootTag);
        return jsonObject_rootParent;
    }

    /**
     * Adds the material array. Each entry carries its ccmid, material id and quantity as stored
     * text.
     */
    private JSONObject doPrepareHDWoMaterialRequest_to_be_upload(Cursor hdWoMatReq, JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_hdwotecckrootTag;
        JSONObject jsonObject_hdwotecckrootTag;
        jsonArray_hdwotecckrootTag = new JSONArray();
        /* Traverse data from the hd hdWoCursor */
        hdWoMatReq.moveToFirst();
        for (int i = 0; i < hdWoMatReq.getCount(); i++) {
            jsonObject_hdwotecckrootTag = new JSONObject();
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID, hdWoMatReq.getString(hdWoMatReq.getColumnIndex("ccmid")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID, hdWoMatReq.getString(hdWoMatReq.getColumnIndex("materialid")));
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY, hdWoMatReq.getString(hdWoMatReq.getColumnIndex("quantity")));
            // Updation is always sent as 0 for material rows.
            jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION, "0");
            jsonArray_hdwotecckrootTag.put(jsonObject_hdwotecckrootTag);
            hdWoMatReq.moveToNext();
        }
        hdWoMatReq.close();
        jsonObject_rootParent.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_HEADERTAG, jsonArray_hdwotecckrootTag);
        return jsonObject_rootParent;
    }


    /**
     * Adds the attended-employee array. LocalityID is always sent empty, and updation comes from
     * each row.
     */
    private JSONObject doPrepareHDWoSecEmp_to_be_upload(Cursor hdWoSecEmpCursor, JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_hdwosecemprootTag;
        JSONObject jsonObject_hdwosecemprootTag;
        jsonArray_hdwosecemprootTag = new JSONArray();
        /* Traverse data from the hd hdWoCursor */
        hdWoSecEmpCursor.moveToFirst();
        for (int i = 0; i < hdWoSecEmpCursor.getCount(); i++) {
            jsonObject_hdwosecemprootTag = new JSONObject();
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMSECEMP_ID, hdWoSecEmpCursor.getString(hdWoSecEmpCursor.getColumnIndex("ID")));
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMSECEMP_STAFFID, hdWoSecEmpCursor.getString(hdWoSecEmpCursor.getColumnIndex("StaffID")));
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMSECEMP_ISCCM, hdWoSecEmpCursor.getString(hdWoSecEmpCursor.getColumnIndex("IsCCM")));
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID, "");
            jsonObject_hdwosecemprootTag.put(ServiceURL.JSONHDCCMSECEMP_UPDATION, hdWoSecEmpCursor.getString(hdWoSecEmpCursor.getColumnIndex("updation")));
            jsonArray_hdwosecemprootTag.put(jsonObject_hdwosecemprootTag);
            hdWoSecEmpCursor.moveToNext();
        }
        hdWoSecEmpCursor.close();
        jsonObject_rootParent.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMATTENDEDEMP_HEADERTAG, jsonArray_hdwosecemprootTag);
        return jsonObject_rootParent;
    }


    /**
     * Adds the supplementary cost array, with narration and amount as stored text and updation
     * fixed at 0.
     */
    private JSONObject doPrepareHDWoGeneralInvoice_to_be_upload(Cursor hdWoGenInvoiceCursor, JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_hdWoGeneralInvoice;
        JSONObject jsonObject_hdWoGeneralInvoice;
        jsonArray_hdWoGeneralInvoice = new JSONArray();
        /* Traverse data from the hd hdWoCursor */
        hdWoGenInvoiceCursor.moveToFirst();
        for (int i = 0; i < hdWoGenInvoiceCursor.getCount(); i++) {
            jsonObject_hdWoGeneralInvoice = new JSONObject();
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HDWOID, hdWoGenInvoiceCursor.getString(hdWoGenInvoiceCursor.getColumnIndex("hdwoid")));
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_CCMSUPID, hdWoGenInvoiceCursor.getString(hdWoGenInvoiceCursor.getColumnIndex("CCMSupID")));
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_NARRATION, hdWoGenInvoiceCursor.getString(hdWoGenInvoiceCursor.getColumnIndex("Narration")));
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_AMOUNT, hdWoGenInvoiceCursor.getString(hdWoGenInvoiceCursor.getColumnIndex("Amount")));
            jsonObject_hdWoGeneralInvoice.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_UPDATION, "0");
            // The cursor advances before the finished entry is added. The entry is already
            // complete at that point, so the order does not change the output.
            hdWoGenInvoiceCursor.moveToNext();
            jsonArray_hdWoGeneralInvoice.put(jsonObject_hdWoGeneralInvoice);
        }
        hdWoGenInvoiceCursor.close();
        jsonObject_rootParent.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HEADERTAG, jsonArray_hdWoGeneralInvoice);
        return jsonObject_rootParent;
    }


    /**
     * Collects the stored base64 images for rmccmid across four picture types and adds them under
     * the image key. When none exist, an empty array is still put, so the key is always present.
     */
    private JSONObject doPrepareHDWoTechImage_to_be_upload(JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_hdwotecckrootTag;
        JSONObject jsonObject_hdwotecckrootTag;
        jsonArray_hdwotecckrootTag = new JSONArray();
        // The types are passed as one preformatted string of four quoted type names separated by
        // commas.
        Cursor hdwo_tech_img_cursor = myDbHelper.getBase64Img_from_piccount_table_analysis(rmccmid, " 'HD_CCM' , 'HD_CCM_ATTEND' , 'HD_CCM_ARRIVE' ,'HD_CCM_CONTAIN' ");
        // As in doCollectHDWO_TechOccSign, moveToNext from the start position tests for at least
        // one row.
        if (hdwo_tech_img_cursor.moveToNext()) {
            hdwo_tech_img_cursor.moveToFirst();
            for (int i = 0; i < hdwo_tech_img_cursor.getCount(); i++) {
                jsonObject_hdwotecckrootTag = new JSONObject();
                jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HDBASE64TAG, hdwo_tech_img_cursor.getString(hdwo_tech_img_cursor.getColumnIndex("Imagebasesixtyfour")));
                jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HDFILENAMETAG, hdwo_tech_img_cursor.getString(hdwo_tech_img_cursor.getColumnIndex("Filename")));
                jsonObject_hdwotecckrootTag.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, rmccmid);
                // Each image entry carries the work order id and the fixed type HD_CCM, including
                // pictures stored under the other three types.
                jsonObject_hdwotecckrootTag.put(ServiceURL.JSON_WOTYPE, "HD_CCM");
                hdwo_tech_img_cursor.moveToNext();
                jsonArray_hdwotecckrootTag.put(jsonObject_hdwotecckrootTag);
            }
            jsonObject_rootParent.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HEADERTAG, jsonArray_hdwotecckrootTag);
        } else {
            jsonObject_rootParent.put(ServiceURL.JSON_HDWO_UPLOAD_HDWO_TECH_IMG_HEADERTAG, jsonArray_hdwotecckrootTag);
        }
        // Closed after either branch.
        hdwo_tech_img_cursor.close();
        return jsonObject_rootParent;
    }


    /**
     * Adds the employee status array. StartTime, EndTime and LocalityID are copied as stored, and
     * updation is sent as 0.
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor empStatusCursor, JSONObject jsonObject_rootParent) throws JSONException {
        JSONArray jsonArray_EmpStatus;
        JSONObject jsonObject_EmpStatus;
        jsonArray_EmpStatus = new JSONArray();
        /* Traverse data from the hd empStatusCursor */
        empStatusCursor.moveToFirst();
        for (int i = 0; i < empStatusCursor.getCount(); i++) {
            jsonObject_EmpStatus = new JSONObject();
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, empStatusCursor.getString(empStatusCursor.getColumnIndex("EmployeeID")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, empStatusCursor.getString(empStatusCursor.getColumnIndex("StatusType")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, empStatusCursor.getString(empStatusCursor.getColumnIndex("StartTime")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, empStatusCursor.getString(empStatusCursor.getColumnIndex("EndTime")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, empStatusCursor.getString(empStatusCursor.getColumnIndex("LocalityID")));
            jsonObject_EmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");
            jsonArray_EmpStatus.put(jsonObject_EmpStatus);
            empStatusCursor.moveToNext();
        }
        empStatusCursor.close();
        jsonObject_rootParent.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, jsonArray_EmpStatus);
        return jsonObject_rootParent;
    }

    /**
     * For Get Standby time Details Upload
     */
    private JSONObject GetHDCCMStandbyTimeDetails(JSONObject jsonObject_HDWoAllDetails) throws JSONException {
        // The count set in onHandleIntent decides both the source and the key. Above zero, logged
        // rows go under JSON_HDBDM_STATUSTIME_DETAILS; otherwise the fallback rows go under
        // JSON_HDCCM_STATUSTIME_DETAILS.
        JSONArray jsonArray_EmpStatus;
        JSONObject jsonObject_EmpStatus;
        jsonArray_EmpStatus = new JSONArray();
        /*
            If No record come from hdccmselectedsecondaryemp table, then traverse the primary employees from hdccm table.
            If primary employee also not there, then an empty array is uploaded.
        */
        if (Contain_SecondaryEnpLog_CountHdccm > 0) {
            Log.i("SeconEmplog", "Came with record");
            // Logged rows for this work order. Each becomes one entry with employee, work order,
            // type, start and end time, and an empty Remark.
            Cursor SecondaryEnpLog_det = myDbHelper.getHDCCM_StandbtTime_Deatils(rmccmid);
            /* Traverse data from the hd empStatusCursor */
            if (SecondaryEnpLog_det.moveToNext()) {
                SecondaryEnpLog_det.moveToFirst();
                for (int i = 0; i < SecondaryEnpLog_det.getCount(); i++) {
                    JSONObject jsonObject_HDWoAllDetails1 = new JSONObject();
                    jsonObject_EmpStatus = new JSONObject();

                    jsonObject_EmpStatus.put("EmployeeID", SecondaryEnpLog_det.getString(SecondaryEnpLog_det.getColumnIndex("EmployeeID")));
                    jsonObject_EmpStatus.put("WOID", SecondaryEnpLog_det.getString(SecondaryEnpLog_det.getColumnIndex("WoID")));
                    // WOType is copied from the row here, while the fallback below fixes it to
                    // HDCCM.
                    jsonObject_EmpStatus.put("WOType", SecondaryEnpLog_det.getString(SecondaryEnpLog_det.getColumnIndex("WoType")));
                    // Start and end are read from the StartDTime and EndDTime columns but sent
                    // under the StartTime and EndTime keys.
                    jsonObject_EmpStatus.put("StartTime", SecondaryEnpLog_det.getString(SecondaryEnpLog_det.getColumnIndex("StartDTime")));
                    jsonObject_EmpStatus.put("EndTime", SecondaryEnpLog_det.getString(SecondaryEnpLog_det.getColumnIndex("EndDTime")));
                    jsonObject_EmpStatus.put("Remark", "");
                    jsonArray_EmpStatus.put(jsonObject_EmpStatus);
                    Log.i("Save_secndary", jsonObject_EmpStatus.toString());
                    SecondaryEnpLog_det.moveToNext();

                }
                // The array is put only when the cursor had rows. With a positive count but no
                // logged rows, this method adds no standby key at all.
                jsonObject_HDWoAllDetails.put(ServiceURL.JSON_HDBDM_STATUSTIME_DETAILS, jsonArray_EmpStatus);
            }
            SecondaryEnpLog_det.close();


        } else {
            Log.i("SeconEmplog", "Came with no--record");
            // Fallback source: each row read here supplies TechnicianID as the employee,
            // BDMWorkOrderID as the work order, and its StartTime and EndTime.
            Cursor PrimaryEmpDetail = myDbHelper.getHDCCM_PrimaryEmpTimeDetail(rmccmid);
            if (PrimaryEmpDetail.moveToNext()) {
                PrimaryEmpDetail.moveToFirst();
                for (int i = 0; i < PrimaryEmpDetail.getCount(); i++) {
                    JSONObject jsonObject_HDWoAllDetails1 = new JSONObject();
                    jsonObject_EmpStatus = new JSONObject();

                    jsonObject_EmpStatus.put("EmployeeID", PrimaryEmpDetail.getString(PrimaryEmpDetail.getColumnIndex("TechnicianID")));
                    jsonObject_EmpStatus.put("WOID", PrimaryEmpDetail.getString(PrimaryEmpDetail.getColumnIndex("BDMWorkOrderID")));
                    jsonObject_EmpStatus.put("WOType", "HDCCM");
                    jsonObject_EmpStatus.put("StartTime", PrimaryEmpDetail.getString(PrimaryEmpDetail.getColumnIndex("StartTime")));
                    jsonObject_EmpStatus.put("EndTime", PrimaryEmpDetail.getString(PrimaryEmpDetail.getColumnIndex("EndTime")));
                    jsonObject_EmpStatus.put("Remark", "");
                    jsonArray_EmpStatus.put(jsonObject_EmpStatus);
                    PrimaryEmpDetail.moveToNext();
                    Log.i("SeconEmplog", jsonArray_EmpStatus.toString());
                }
            }
            PrimaryEmpDetail.close();
            // Put even when the array is empty, so this branch always adds its key.
            jsonObject_HDWoAllDetails.put(ServiceURL.JSON_HDCCM_STATUSTIME_DETAILS, jsonArray_EmpStatus);
        }
        return jsonObject_HDWoAllDetails;
    }


    /* Get ALl Secondary Employees and Overall MinuteS */
    public JSONObject SecondaryEmpSeclected(JSONObject jsonObject_HDWoAllDetails) throws JSONException {
        // Builds the SecondaryEmp array with one entry per secondary employee of the work order.
        // The overall CCM start and end times and the total from GetTotalSum are the same for
        // every entry.
        JSONObject jsonObject_EmpStatus;
        JSONArray jsonArray_EmpStatus;
        jsonObject_EmpStatus = new JSONObject();
        jsonArray_EmpStatus = new JSONArray();


        // Traverse all secondary employees of the work order
        try {
            // Read with its own cursor and walked twice: once to build the entries and once to log
            // them.
            Cursor secondaryemp = myDbHelper.hdccmsecemployeefinalupload_new(rmccmid);
            Log.i("Count_Emp_final", String.valueOf(secondaryemp.getCount()));
            // Each of the two loops below walks its whole cursor and keeps only the last row's
            // value. The row order returned by the helper therefore decides which start and end
            // time are used.
            Cursor SecStartemp = myDbHelper.hdccmsecemplStartFInalupload(rmccmid);
            if (SecStartemp.getCount() > 0) {
                if (SecStartemp.moveToFirst()) {
                    do {
                        CCMStartTime = SecStartemp.getString(SecStartemp.getColumnIndex("startdate"));
                    } while (SecStartemp.moveToNext());

                }
            }
            SecStartemp.close();
            Cursor SecEndtemp = myDbHelper.hdccmsecemplEndFInalupload(rmccmid);
            if (SecEndtemp.getCount() > 0) {
                if (SecEndtemp.moveToFirst()) {
                    do {
                        CCMEndTime = SecEndtemp.getString(SecEndtemp.getColumnIndex("enddate"));
                    } while (SecEndtemp.moveToNext());

                }
            }
            SecEndtemp.close();
            // Must run before the entry loop, which copies tominBMSID into every entry as BMSID.
            GetTotalSum(); /* calculate minits and assigned and globoal variable */
            // Contract and locality come from preferences rather than from the work order rows.
            String ContractID = sharedpreferences.getString("ContractID", "");
            String LocalityID = sharedpreferences.getString("LocalityID", "");
            /* Upload Secondary Employees*/
            secondaryemp.moveToFirst();
            SecondaryEmpAllDetails secondaryempDetails = new SecondaryEmpAllDetails();
            // Bounded by getCount after moveToFirst, so an empty cursor gives an empty
            // SecondaryEmp array, which is still put.
            for (int i = 0; i < secondaryemp.getCount(); i++) {
                jsonObject_EmpStatus = new JSONObject();
                // With the pattern yyy-M-dd HH:mm:ss, the year prints in full, the month without
                // padding and the day with two digits, so month 3 and day 5 come out as -3-05.
                // This current time is used only when the row has no end date.
                SimpleDateFormat FormatDate = new SimpleDateFormat("yyy-M-dd HH:mm:ss");
                String d = FormatDate.format(Calendar.getInstance().getTime());
                // When enddate is empty, ToDate falls back to the current time. Otherwise the
                // stored value is sent as it is, without reformatting to the pattern above.
                String strendTime = secondaryemp.getString(secondaryemp.getColumnIndex("enddate"));
                /*Checks whether the end date time is empty or not from the hdwosecemp table*/
                if (strendTime.equals("")) {
                    Log.i("Come_end", d);
                } else {
                    /* from db*/
                    d = strendTime;
                }
                Log.i("Count_Emp_date_new", d);
                // Keys are sent exactly as spelled here, such as CCMComplaints for the row ID and
                // TargetDuaration for the target duration.
                jsonObject_EmpStatus.put("CCMComplaints", secondaryemp.getString(secondaryemp.getColumnIndex("ID")));
                jsonObject_EmpStatus.put("EmployeeID", secondaryemp.getString(secondaryemp.getColumnIndex("employeeid")));
                jsonObject_EmpStatus.put("ContractID", ContractID);
                jsonObject_EmpStatus.put("LocalityID", LocalityID);
                jsonObject_EmpStatus.put("FromDate", secondaryemp.getString(secondaryemp.getColumnIndex("startdate")));
                jsonObject_EmpStatus.put("ToDate", d);
                // TotalHours is filled from the totalminutes column, and OverallMin from the row's
                // own OverallMin column.
                jsonObject_EmpStatus.put("TotalHours", secondaryemp.getString(secondaryemp.getColumnIndex("totalminutes")));
                jsonObject_EmpStatus.put("TargetDuaration", secondaryemp.getString(secondaryemp.getColumnIndex("targetduration")));
                jsonObject_EmpStatus.put("OverallMin", secondaryemp.getString(secondaryemp.getColumnIndex("OverallMin")));
                jsonObject_EmpStatus.put("CCMStartTime", CCMStartTime);
                jsonObject_EmpStatus.put("CCMEndTime", CCMEndTime);
                jsonObject_EmpStatus.put("BMSID", tominBMSID);
                Log.i("Count_Emp_loop", "loop1");
                jsonArray_EmpStatus.put(jsonObject_EmpStatus);
                secondaryemp.moveToNext();

                Log.i("Count_Emp_final", CCMStartTime + CCMEndTime);
            }
            // Placed under the literal key SecondaryEmp rather than a ServiceURL constant.
            jsonObject_HDWoAllDetails.put("SecondaryEmp", jsonArray_EmpStatus);
            Log.i("SecondaryEmp", jsonObject_HDWoAllDetails.toString());
            // Walks the cursor again from the start only to log each row's start and end dates;
            // this does not change the payload.
            if (secondaryemp.getCount() > 0) {
                if (secondaryemp.moveToFirst()) {
                    do {
                        Log.i("Count_Emp_date", secondaryemp.getString(secondaryemp.getColumnIndex("startdate")) + secondaryemp.getString(secondaryemp.getColumnIndex("enddate")));
                    } while (secondaryemp.moveToNext());

                }
            }
            secondaryemp.close();

        } catch (Exception e) {
            // Any failure in this method is shown as a toast and passed on, so no payload missing
            // all or part of SecondaryEmp is uploaded.
            Toast.makeText(getApplication(), e.toString(), Toast.LENGTH_LONG).show();
            throw new JSONException(e.toString());
        }
        return jsonObject_HDWoAllDetails;
    }


    private void GetTotalSum() {

        // Reads the Total column of the first row as an int and stores it as text in tominBMSID.
        // An empty result leaves the field unchanged.
        Cursor TotalMINts = myDbHelper.Totalsum(rmccmid);
        if (TotalMINts.getCount() > 0) {
            if (TotalMINts.moveToFirst()) {
                // For example, a Total of 135 is stored as the string "135" and later sent as
                // BMSID.
                tominBMSID = String.valueOf(TotalMINts.getInt(TotalMINts.getColumnIndex("Total")));
            }
        }
        TotalMINts.close();
    }

    /**
     * Builds the root object with one header entry per row of the work order cursor, adds its
     * signatures, and closes the cursor. Unlike the other steps, it creates the root instead of
     * receiving one.
     */
    private JSONObject doPrepareHDWo_to_be_upload(Cursor hdWoCursor) throws JSONException {
        JSONObject jsonObject_rootParent;
        JSONArray jsonArray_hdwodetailrootTag;
        JSONObject jsonObject_hdwodetailrootTag;
        // Set when an occupant signature is matched. It is declared once for the whole row loop,
        // not once per row.
        boolean oSignFlag = false;
        jsonObject_rootParent = new JSONObject();
        jsonArray_hdwodetailrootTag = new JSONArray();
        /* Traverse data from the hd hdWoCursor */
        hdWoCursor.moveToFirst();
        for (int i = 0; i < hdWoCursor.getCount(); i++) {
            jsonObject_hdwodetailrootTag = new JSONObject();
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, hdWoCursor.getString(hdWoCursor.getColumnIndex("BDMWorkOrderID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_WORKORDERNO, hdWoCursor.getString(hdWoCursor.getColumnIndex("WorkOrderNo")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ASSETID, hdWoCursor.getString(hdWoCursor.getColumnIndex("AssetID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE, hdWoCursor.getString(hdWoCursor.getColumnIndex("ComplaintNature")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_TECHNICIANID, hdWoCursor.getString(hdWoCursor.getColumnIndex("TechnicianID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_WORKORDERDATE, hdWoCursor.getString(hdWoCursor.getColumnIndex("WorkOrderDate")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_COMPLAINERNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("ComplainerName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_PRIORITYNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("PriorityName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ROOTCAUSE, hdWoCursor.getString(hdWoCursor.getColumnIndex("RootCause")));
            // Root cause id and, further down, occupant rating are part of this header.
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ROOTCAUSEID, hdWoCursor.getString(hdWoCursor.getColumnIndex("RootCauseID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_STATUS, hdWoCursor.getString(hdWoCursor.getColumnIndex("Status")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_SPOTNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("SpotName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_BUILDINGNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("BuildingName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_DIVISIONNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("DivisionName")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_MOBILENO, hdWoCursor.getString(hdWoCursor.getColumnIndex("MobileNo")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_STARTTIME, hdWoCursor.getString(hdWoCursor.getColumnIndex("StartTime")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ENDTIME, hdWoCursor.getString(hdWoCursor.getColumnIndex("EndTime")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ARRIVALSTAT, hdWoCursor.getString(hdWoCursor.getColumnIndex("ArrivalStat")));
            // Barcode status is always sent as 0 rather than read from the row, and updation is
            // always sent as 1.
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_BARCODESTAT, "0");
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ISARRIVEDATSITE, hdWoCursor.getString(hdWoCursor.getColumnIndex("IsArrivedAtSite")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OBSERVATION, hdWoCursor.getString(hdWoCursor.getColumnIndex("Observation")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ISALERTED, hdWoCursor.getString(hdWoCursor.getColumnIndex("IsAlerted")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_LOCALITYID, hdWoCursor.getString(hdWoCursor.getColumnIndex("LocalityID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_ITCFLAG, hdWoCursor.getString(hdWoCursor.getColumnIndex("ITCFlag")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_CCMTARGETTYPEID, hdWoCursor.getString(hdWoCursor.getColumnIndex("CCMTargetTypeID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_MAINTENANCEDURATION, hdWoCursor.getString(hdWoCursor.getColumnIndex("MaintenanceDuration")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_CONTRACTID, hdWoCursor.getString(hdWoCursor.getColumnIndex("ContractID")));
            /* Updation Flag */
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_UPDATION, "1");
            /* Latitude & Longitude */
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_LATITUDE, hdWoCursor.getString(hdWoCursor.getColumnIndex("latitude")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_LONGITUDE, hdWoCursor.getString(hdWoCursor.getColumnIndex("longitude")));
            /* Occupant Details */
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantRemark")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCUPANTNAME, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantName")));

            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantMobileNo")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantEmailID")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_OCCPUNTRATING, hdWoCursor.getString(hdWoCursor.getColumnIndex("OccupantRating")));
            /* Corective Action and Carried Out */
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_CORRECTIVEACTION, hdWoCursor.getString(hdWoCursor.getColumnIndex("correctiveaction")));
            jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_CARRIEDOUT, hdWoCursor.getString(hdWoCursor.getColumnIndex("carriedout")));
           /* Base64 Signature*/
            ArrayList<HDCCMSign> hdccmSignArrayList = doCollectHDWO_TechOccSign();
            // The signatures are fetched by rmccmid on every row, so each header entry gets the
            // same signature list.
            if (hdccmSignArrayList.size() > 0) {
                for (int j = 0; j < hdccmSignArrayList.size(); j++) {
                    HDCCMSign hdccmSign = hdccmSignArrayList.get(j);
                    // Matching is by substring of the file name. A name containing hdcsign.png
                    // fills the technician pair, and one containing _hdccmosign.png fills the
                    // occupant pair. When two signatures match the same pattern, the later one
                    // wins because put replaces an existing key.
                    if (hdccmSign.getSignFilename().contains("hdcsign.png")) {
                        jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCSIGNNAME, hdccmSign.getSignFilename());
                        jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCCMTECHSIGNBASE, hdccmSign.getSignbase64());
                    } else if (hdccmSign.getSignFilename().contains("_hdccmosign.png")) {
                        jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCCMOSIGNNAME, hdccmSign.getSignFilename());
                        jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCCMOSIGNBASE, hdccmSign.getSignbase64());
                        oSignFlag = true;
                    }
                }
            }
            /* Empty occupant signature when none was found */
            if (!oSignFlag) {
                // Without an occupant match, both occupant keys are still sent as empty strings.
                // The technician pair has no such default, so its keys are left out when nothing
                // matched.
                jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCCMOSIGNNAME, "");
                jsonObject_hdwodetailrootTag.put(ServiceURL.JSONHDCCM_HDCCMOSIGNBASE, "");
            }

            jsonArray_hdwodetailrootTag.put(jsonObject_hdwodetailrootTag);
            hdWoCursor.moveToNext();
        }
        hdWoCursor.close();
        // The header array is the first key in the root; the later steps add their arrays beside
        // it.
        jsonObject_rootParent.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMWOHEADERTAG, jsonArray_hdwodetailrootTag);
        return jsonObject_rootParent;
    }
    /* HDWO Uploading Call from mobile - END */
}
