/*
 * Uploads one completed RM_BDM work order per intent from the local database to a server.
 * onHandleIntent opens the DBAdapter, reports STATUS_RUNNING to the ResultReceiver passed in the
 * intent, and takes the first id from the completed-id query. It then builds one JSONObject from
 * several tables and writes it to a text backup on external storage. Finally it posts the object
 * with Volley. Each preparer reads a cursor, closes it and adds one array under its own tag to
 * that shared object. The fields rmbdmid, userid and CurrentDatetime are set per intent and read
 * by the query helpers and writeToFile, while the request callbacks work from copies. When the
 * server answers "1", the work order is flagged as uploaded, its picture-count and sign rows are
 * deleted and its backup file is removed.
 */
package com.ellaren.v3.uploadofflineImplementation;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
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
 * IntentService hands intents to onHandleIntent one at a time on its worker thread, so the
 * per-intent fields below are rewritten by each new intent in turn.
 */
public class RMBDMUploadService extends IntentService {
    /**
     * Result codes sent to the receiver. RUNNING is sent once at the start of every intent.
     * FINISHED is sent for any server reply, accepted or not. ERROR is sent when building, backing
     * up or connecting fails.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    /**
     * Created and opened on the first intent, then reused by later intents handled by the same
     * service instance.
     */
    DBAdapter myDbHelper;
    /**
     * rmbdmid must be set before any doGet helper or writeToFile runs, because all of them read
     * it. userid comes from the "USERID" extra and appears only in the backup file name.
     */
    String rmbdmid, userid;
    Calendar calendar;
    SimpleDateFormat date;
    /**
     * Set once per intent and used in the backup file name. The request copies it so deleteFile
     * can rebuild the same name.
     */
    String CurrentDatetime;

    /**
     * The IntentService(String) constructor uses this string as the name of its worker thread.
     */
    public RMBDMUploadService() {
        super(RMBDMUploadService.class.getName());
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Lazy open: only the first intent creates the adapter, and later intents skip this block.
        if (myDbHelper == null) {
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
        }

        // Formatter and calendar use the device's default locale and time zone, so the stamp is
        // local time.
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        // The stamp is formatted once per intent, as 14 digits with the year first and the seconds
        // last. writeToFile builds the file name from this field, and the request keeps its value
        // for deleteFile.
        CurrentDatetime = date.format(calendar.getTime());

        // The caller must put a ResultReceiver under "receiver". Every status of this intent,
        // including the first RUNNING, goes through it.
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        receiver.send(STATUS_RUNNING, Bundle.EMPTY);


        final Bundle bundle = new Bundle();
        // Only a WO_TYPE of RM_BDM, in any letter case, leads to an upload. For any other value
        // the receiver gets RUNNING and nothing after it.
        String witype = intent.getStringExtra("WO_TYPE");
        userid = intent.getStringExtra("USERID");
        if (witype.equalsIgnoreCase("RM_BDM")) {

            Cursor c_RmbdmWoIds = myDbHelper.getAllRMBDMWoCompleted_BDMWOIds();
            // Only the first completed id is uploaded per intent. With an empty cursor no further
            // status is sent, and any further ids wait for later intents.
            if (c_RmbdmWoIds.moveToFirst()) {

                rmbdmid = c_RmbdmWoIds.getString(c_RmbdmWoIds.getColumnIndex("bdmid"));
                JSONObject jsonObject_RMBDMWoAllDetails = null;
                try {
                    // Building comes before the backup, so the backup holds exactly the text that
                    // will be posted. An exception in either step sends STATUS_ERROR and no
                    // request.
                    jsonObject_RMBDMWoAllDetails = doPrepareTechnician_RMBDMCompletedWo_AllDet();
                    writeToFile(jsonObject_RMBDMWoAllDetails.toString());
                } catch (Exception e) {
                    // e.toString() gives the exception class name followed by its message, if any.
                    bundle.putString(Intent.EXTRA_TEXT, e.toString());
                    receiver.send(STATUS_ERROR, bundle);
                    jsonObject_RMBDMWoAllDetails = null;
                }
                // This is null when building the JSON or writing the backup failed. In that case
                // STATUS_ERROR has already been sent above and no request goes out.
                if (jsonObject_RMBDMWoAllDetails != null) {
                    // The JSON is turned into a string again here. The request body is that
                    // string's bytes.
                    doMakeVolleyJsonRequest(jsonObject_RMBDMWoAllDetails.toString(), bundle, receiver);
                }
            }
            // The id cursor is closed whether or not it had a row. Each preparer closes its own
            // section cursor separately.
            c_RmbdmWoIds.close();
        }
    }


    //******************* GET RMBDM WORKORDER DETAILS **********************//
    /*
    Collects the workorder header, checkpoint details, material used, attended employees,
    general invoice details, images, signatures and employee status of the workorder
    into one JSON object for upload.
     */
    private JSONObject doPrepareTechnician_RMBDMCompletedWo_AllDet() throws JSONException {
        // Sections are added in a fixed sequence: header, checkpoints, material used, attended
        // employees, invoice lines, images, employee status. Each step receives the object
        // returned by the step before it.
        JSONObject jsonAddRMBDM_Detail = null;
        Cursor c_Get_RMBDM_CompletedTask_From_RmbdmTable = doGetRMBDMWoDet_from_rmbdmtable();
        // The header step returns a fresh object holding the header array even when the work order
        // has no rows, so the sections below still run and add their own arrays.
        jsonAddRMBDM_Detail = doPrepareRMBDMWo_to_be_upload(c_Get_RMBDM_CompletedTask_From_RmbdmTable);
        /*
        then check point details of the task.
         */
        if (jsonAddRMBDM_Detail != null) {
            // Every cursor step follows the same pattern: query by rmbdmid, then pass the cursor
            // to a preparer that walks it, closes it and returns the same object with one more
            // tag.
            Cursor c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable = doGetRMBDMWoDet_from_rmbdmcheckpointdetailstable();
            jsonAddRMBDM_Detail = doPrepareRMBDMWoDetais_to_be_upload(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable, jsonAddRMBDM_Detail);
        /*
        then material requested.
         */
            Cursor c_get_MaterialRequested_from_rmMaterialRequestedTable = doGetRMBDMWoMatRequested_from_rmmaterialrequestedtable();
            jsonAddRMBDM_Detail = doPrepareRMBDMWoMaterialRequested_to_be_upload(c_get_MaterialRequested_from_rmMaterialRequestedTable, jsonAddRMBDM_Detail);
         /*
        then Secondary Employee.
         */
            Cursor c_get_SecEmp_from_rmdbmSecondaryEmpTable = doGetRMBDMWoSecEmp_from_rmbdmsecondaryemp();
            jsonAddRMBDM_Detail = doPrepareRMBDMWoSecEmp_to_be_upload(c_get_SecEmp_from_rmdbmSecondaryEmpTable, jsonAddRMBDM_Detail);
        /*
        then General Invoice details.
         */
            Cursor c_get_GeneralInvoicedetail_from_rmBdmInvoiceDetailTable = doGetRMBDMoGeneralInvoice_from_rmBdminvoicedettable();
            jsonAddRMBDM_Detail = doPrepareRMBDMWoGeneralInvoice_to_be_upload(c_get_GeneralInvoicedetail_from_rmBdmInvoiceDetailTable, jsonAddRMBDM_Detail);


             /*
        then Technician images in base64 format with their file names.
         */
            jsonAddRMBDM_Detail = doPrepareRMBDMWoTechImage_to_be_upload(jsonAddRMBDM_Detail);

        /*
        Then Employee Status
         */
            Cursor c_get_Empstatus_from_employeestatustable = doGetEmpStatus_from_employeestatus();
            // Employee status is the only section whose query takes no work-order id.
            jsonAddRMBDM_Detail = doPrepareEmpStatus_to_be_upload(c_get_Empstatus_from_employeestatustable, jsonAddRMBDM_Detail);
        }
        return jsonAddRMBDM_Detail;
    }


    /**
     * Builds the header array. Each cursor row becomes one object whose columns are read by name
     * and stored under ServiceURL keys. The technician and occupant signature fields are added
     * after the plain columns.
     */
    private JSONObject doPrepareRMBDMWo_to_be_upload(Cursor c_get_RMBDMDetail_from_rmbdmTable) throws JSONException {
        JSONObject jsonRMBDMWO_Details = new JSONObject();
        JSONArray jsonRMBDMWO_HeaderTag_Arry = new JSONArray();
        // moveToFirst followed by a loop of getCount steps, with moveToNext at the end of each
        // pass, visits every row once. An empty cursor gives zero passes and an empty header
        // array.
        c_get_RMBDMDetail_from_rmbdmTable.moveToFirst();
        // The signature list is fetched again for every header row. Each fetch uses the same
        // rmbdmid and so returns the same rows.
        ArrayList<RMBDMSign> objRMBDM_TechOccSign_list = null;
        // Becomes 1 once a file name containing _rmosign.png is seen. It decides whether the empty
        // occupant-sign fields are written at the end of the row.
        int signCound = 0;

        for (int i = 0; i < c_get_RMBDMDetail_from_rmbdmTable.getCount(); i++) {
            JSONObject jsonRMBDMWorkorderData = new JSONObject();
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_WORKORDERNO, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("workorderno")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("complainnature")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_BUILDINGNAME, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("building")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_PRIORITYNAME, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("periority")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_SPOTNAME, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("spot")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_COMPLAINERNAME, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("complainername")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_CONTACTNUMBER, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("contactnumber")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("bdmid")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_WORKORDERDATE, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("workorderdate")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("currectiveaction")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_ROOTCAUSE, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("routecause")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_CARRIEDOUT, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("carriedout")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_STARTTIME, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("starttime")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_ENDTIME, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("endtime")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_OBSERVATION, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("observation")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_ASSETID, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("assetid")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_STATUS, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("status")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_TECHNICIANID, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("TechnicianID")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("OccupantRemark")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_ISALERTED, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("IsAlerted")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_LOCALITYID, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("LocalityID")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_CONTRACTID, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("ContractID")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_OCCUPANTNAME, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("OccupantName")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_MOBILENO, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("OccupantMobileNo")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("OccupantEmailID")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETCONDITION_TAG, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("AssetCondition")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETSTATUS_TAG, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("AssetStatus")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_OCCUPANTRATING, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("OccRating")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_ISINVOICED, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("IsInvoiced")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("ReceivedAmount")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_TOTALINVOICEAMT, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("TotalInvoiceAmt")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_LATITUDE, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("latitude")));
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_LONGITUDE, c_get_RMBDMDetail_from_rmbdmTable.getString(c_get_RMBDMDetail_from_rmbdmTable.getColumnIndex("longitude")));
            // The header row is always sent with updation "0" instead of a value read from the
            // table.
            jsonRMBDMWorkorderData.put(ServiceURL.JSONHDCCM_UPDATION, "0");
            //*******************Get Sign from the database *****************************
            objRMBDM_TechOccSign_list = doCollectRMBDMWO_TechOccSign();


            if (objRMBDM_TechOccSign_list.size() > 0) {
                for (int j = 0; j < objRMBDM_TechOccSign_list.size(); j++) {
                    RMBDMSign obj_RMBDMSign = objRMBDM_TechOccSign_list.get(j);
                    // Signatures are matched by a substring of the file name. With files ending
                    // _rmbsign.png and _rmosign.png, both name/base64 pairs are set and signCound
                    // becomes 1. If two files match the same suffix, the later one overwrites the
                    // earlier, because put replaces the key's value.
                    if (obj_RMBDMSign.getSignFilename().contains("_rmbsign.png")) {
                        jsonRMBDMWorkorderData.put(ServiceURL.JSONRMBDM_RMBSIGNNAME, obj_RMBDMSign.getSignFilename());
                        jsonRMBDMWorkorderData.put(ServiceURL.JSONRMBDM_RMBDMTECHSIGNBASE, obj_RMBDMSign.getSignbase64());
                    } else if (obj_RMBDMSign.getSignFilename().contains("_rmosign.png")) {
                        jsonRMBDMWorkorderData.put(ServiceURL.JSONRMBDM_RMBDMOSIGNNAME, obj_RMBDMSign.getSignFilename());
                        jsonRMBDMWorkorderData.put(ServiceURL.JSONRMBDM_RMBDMOSIGNBASE, obj_RMBDMSign.getSignbase64());
                        signCound = 1;
                    }
                }
            }
            // no occupant sign found: send empty sign fields
            if (signCound == 0) {
                jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_HDBDMOSIGNNAME, "");
                jsonRMBDMWorkorderData.put(ServiceURL.JSONHDBDM_HDBDMOSIGNBASE, "");
            }

            // Each row object is added to the array only after all of its fields and signatures
            // are set.
            jsonRMBDMWO_HeaderTag_Arry.put(jsonRMBDMWorkorderData);
            c_get_RMBDMDetail_from_rmbdmTable.moveToNext();
        }
        // The cursor is closed before the array is stored. The array is added under the header tag
        // even when it is empty.
        c_get_RMBDMDetail_from_rmbdmTable.close();
        jsonRMBDMWO_Details.put(ServiceURL.JSON_UPLOAD_RMBDMWO_HEADERTAG, jsonRMBDMWO_HeaderTag_Arry);
        return jsonRMBDMWO_Details;
    }


    /**
     * Reads the header rows of the current rmbdmid through rmbdmupload.
     */
    private Cursor doGetRMBDMWoDet_from_rmbdmtable() {
        return myDbHelper.rmbdmupload(rmbdmid);
    }


    /**
     * Loads every stored signature (Signbase and Filename columns) for the current rmbdmid with
     * type "RM_BDM" into a list. It returns an empty list when there are none.
     */
    private ArrayList<RMBDMSign> doCollectRMBDMWO_TechOccSign() {
        Cursor c_RMBDMTech_OccSign;
        ArrayList<RMBDMSign> list_RMBDMSign = new ArrayList<RMBDMSign>();
        RMBDMSign obj;
        c_RMBDMTech_OccSign = myDbHelper.getBase64Sign_from_ppmtechsign_table(rmbdmid, "RM_BDM");
        // On a new cursor, moveToNext moves from before-first to the first row and returns false
        // only when there are no rows. moveToFirst then sets the position for the counted loop.
        if (c_RMBDMTech_OccSign.moveToNext()) {
            c_RMBDMTech_OccSign.moveToFirst();
            for (int j = 0; j < c_RMBDMTech_OccSign.getCount(); j++) {
                obj = new RMBDMSign(c_RMBDMTech_OccSign.getString(c_RMBDMTech_OccSign.getColumnIndex("Signbase")),
                        c_RMBDMTech_OccSign.getString(c_RMBDMTech_OccSign.getColumnIndex("Filename")));
                list_RMBDMSign.add(obj);
                c_RMBDMTech_OccSign.moveToNext();
            }

        }
        // Closed on both the empty and non-empty path. Callers receive only the copied strings.
        c_RMBDMTech_OccSign.close();
        return list_RMBDMSign;
    }

    //*******************GET RMBDM CHECKPOINT DETAILS**********************************
    private JSONObject doPrepareRMBDMWoDetais_to_be_upload(Cursor c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable, JSONObject jsonRMBDMWO_Details) throws JSONException {

        String checkStatusId = "";

        JSONArray jsonRMBDMWODetailTag_HeaderData_Arry = new JSONArray();
        c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.moveToFirst();


        for (int i = 0; i < c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getCount(); i++) {
            JSONObject jsonRMBDMWODetailData = new JSONObject();
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("ComplaintNo")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("CheckPointName")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("CheckStatus")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("Remarks")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_VALUE, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("Value")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("ComplaintID")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("DetailsID")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("DetailStatus")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("SupervisorStatus")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("SupervisorRemarks")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("LocalityID")));
            // Normalises CheckStatusID. The literal text "null" becomes "0", an empty string
            // becomes "0", and any other value passes through unchanged. For example "null"
            // becomes "0", "" becomes "0" and "3" stays "3". The check for "null" is
            // case-sensitive.
            checkStatusId = (c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("CheckStatusID"))).equals("null") ? "0" : (c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("CheckStatusID"))).equalsIgnoreCase("") ? "0" : (c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("CheckStatusID")));
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID, checkStatusId);
            // Unlike the header, the checkpoint updation value is read from the table instead of
            // being fixed at "0".
            jsonRMBDMWODetailData.put(ServiceURL.JSONCCMCHKPNTDET_UPDATION, c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getString(c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.getColumnIndex("Updation")));

            jsonRMBDMWODetailTag_HeaderData_Arry.put(jsonRMBDMWODetailData);
            c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.moveToNext();


        }


        // The cursor is released before the array is stored. A work order without checkpoints gets
        // an empty array under the tag.
        c_get_RMBDMDetail_from_rmbdmcheckpointdetailTable.close();
        jsonRMBDMWO_Details.put(ServiceURL.JSON_UPLOAD_RMBDMWODETAIL_HEADERTAG, jsonRMBDMWODetailTag_HeaderData_Arry);
        return jsonRMBDMWO_Details;
    }


    /**
     * Reads the checkpoint rows of the current rmbdmid through rmbdmcheckpoint.
     */
    private Cursor doGetRMBDMWoDet_from_rmbdmcheckpointdetailstable() {
        return myDbHelper.rmbdmcheckpoint(rmbdmid);
    }



    //*************************** prepare and Gets Material Used For Upload ***************************//
    /**
     * collect the material used of the RMBDM workorder
     */

    private JSONObject doPrepareRMBDMWoMaterialRequested_to_be_upload(Cursor cs_get_RMBDM_Previous_MaterialRequested, JSONObject jsonRMBDMWO_Details) throws JSONException {


        JSONArray jsonRMBDMWo_MaterialRequested = new JSONArray();
        cs_get_RMBDM_Previous_MaterialRequested.moveToFirst();
        for (int k = 0; k < cs_get_RMBDM_Previous_MaterialRequested.getCount(); k++) {
            JSONObject jsonRMBDMWoMaterialRequestedDetail = new JSONObject();
            jsonRMBDMWoMaterialRequestedDetail.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID, cs_get_RMBDM_Previous_MaterialRequested.getString(cs_get_RMBDM_Previous_MaterialRequested.getColumnIndex("ccmid")));
            jsonRMBDMWoMaterialRequestedDetail.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID, cs_get_RMBDM_Previous_MaterialRequested.getString(cs_get_RMBDM_Previous_MaterialRequested.getColumnIndex("materialid")));
            jsonRMBDMWoMaterialRequestedDetail.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY, cs_get_RMBDM_Previous_MaterialRequested.getString(cs_get_RMBDM_Previous_MaterialRequested.getColumnIndex("quantity")));
            jsonRMBDMWoMaterialRequestedDetail.put(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY, cs_get_RMBDM_Previous_MaterialRequested.getString(cs_get_RMBDM_Previous_MaterialRequested.getColumnIndex("usedqty")));
            // Material rows are always sent with updation "0".
            jsonRMBDMWoMaterialRequestedDetail.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION, "0");

            jsonRMBDMWo_MaterialRequested.put(jsonRMBDMWoMaterialRequestedDetail);
            cs_get_RMBDM_Previous_MaterialRequested.moveToNext();
        }
        cs_get_RMBDM_Previous_MaterialRequested.close();
        // Added under the material-used tag even when empty, so that tag is always present.
        jsonRMBDMWO_Details.put(ServiceURL.JSON_UPLOAD_RMBDMMATUSE_DHEADERTAG, jsonRMBDMWo_MaterialRequested);

        return jsonRMBDMWO_Details;
    }


    private Cursor doGetRMBDMWoMatRequested_from_rmmaterialrequestedtable() {
        // Reads the material rows of the current rmbdmid through rmbdmmaterialused.
        return myDbHelper.rmbdmmaterialused(rmbdmid);

    }

    /*
    Collect the secondary (attended) employees of the workorder
     */
    private JSONObject doPrepareRMBDMWoSecEmp_to_be_upload(Cursor c_get_RMBDM_FromSecEmp, JSONObject jsonRMBDMWO_Details) throws JSONException {

        JSONArray jsonRMBDMWo_SecEmp = new JSONArray();
        c_get_RMBDM_FromSecEmp.moveToFirst();
        for (int k = 0; k < c_get_RMBDM_FromSecEmp.getCount(); k++) {
            JSONObject jsonRMBDMWoSecEmp = new JSONObject();
            jsonRMBDMWoSecEmp.put(ServiceURL.JSONHDCCMSECEMP_ID, c_get_RMBDM_FromSecEmp.getString(c_get_RMBDM_FromSecEmp.getColumnIndex("ID")));
            jsonRMBDMWoSecEmp.put(ServiceURL.JSONHDCCMSECEMP_STAFFID, c_get_RMBDM_FromSecEmp.getString(c_get_RMBDM_FromSecEmp.getColumnIndex("StaffID")));
            jsonRMBDMWoSecEmp.put(ServiceURL.JSONHDBDMSECEMP_ISBDM, c_get_RMBDM_FromSecEmp.getString(c_get_RMBDM_FromSecEmp.getColumnIndex("IsBDM")));
            // Locality is always sent as an empty string for attended employees.
            jsonRMBDMWoSecEmp.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID, "");
            jsonRMBDMWoSecEmp.put(ServiceURL.JSONHDCCMSECEMP_UPDATION, c_get_RMBDM_FromSecEmp.getString(c_get_RMBDM_FromSecEmp.getColumnIndex("updation")));

            jsonRMBDMWo_SecEmp.put(jsonRMBDMWoSecEmp);
            c_get_RMBDM_FromSecEmp.moveToNext();
        }
        c_get_RMBDM_FromSecEmp.close();
        // The array is stored under the attended-employee tag after the cursor is closed.
        jsonRMBDMWO_Details.put(ServiceURL.JSON_UPLOAD_RMBDMATTENDEDEMP_DHEADERTAG, jsonRMBDMWo_SecEmp);
        return jsonRMBDMWO_Details;
    }


    /**
     * get Secondary Employees of the workorder
     */
    private Cursor doGetRMBDMWoSecEmp_from_rmbdmsecondaryemp() {
        // Reads the attended-employee rows of the current rmbdmid.
        return myDbHelper.rmbdmsecemployeeupload(rmbdmid);

    }

    /*
    Collect General Invoice Details of the workorder
     */
    private JSONObject doPrepareRMBDMWoGeneralInvoice_to_be_upload(Cursor c_get_RMBDM_GeneralInvoice, JSONObject jsonRMBDMWO_Details) throws JSONException {


        JSONArray jsonRMBDMWo_InvoiceDetail = new JSONArray();
        c_get_RMBDM_GeneralInvoice.moveToFirst();
        for (int k = 0; k < c_get_RMBDM_GeneralInvoice.getCount(); k++) {
            JSONObject jsonRMBDMWoInvoiceDetail = new JSONObject();
            jsonRMBDMWoInvoiceDetail.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_BDMID, c_get_RMBDM_GeneralInvoice.getString(c_get_RMBDM_GeneralInvoice.getColumnIndex("Bdmid")));
            jsonRMBDMWoInvoiceDetail.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_NARRATION, c_get_RMBDM_GeneralInvoice.getString(c_get_RMBDM_GeneralInvoice.getColumnIndex("Narration")));
            jsonRMBDMWoInvoiceDetail.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_AMOUNT, c_get_RMBDM_GeneralInvoice.getString(c_get_RMBDM_GeneralInvoice.getColumnIndex("Amount")));
            jsonRMBDMWoInvoiceDetail.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_UPDATION, "0");
            // The cursor is advanced before the object is added. This is harmless because the
            // object already holds all of the row's values.
            c_get_RMBDM_GeneralInvoice.moveToNext();
            jsonRMBDMWo_InvoiceDetail.put(jsonRMBDMWoInvoiceDetail);
        }
        c_get_RMBDM_GeneralInvoice.close();
        jsonRMBDMWO_Details.put(ServiceURL.JSON_UPLOAD_RMBDMINVOICEDETAIL_DHEADERTAG, jsonRMBDMWo_InvoiceDetail);
        return jsonRMBDMWO_Details;
    }

    private Cursor doGetRMBDMoGeneralInvoice_from_rmBdminvoicedettable() {
        // Reads the invoice narration rows of the current rmbdmid through
        // selectrmInvoiceNarration.
        return myDbHelper.selectrmInvoiceNarration(rmbdmid);

    }

    /*
    Collect the base64 images of the workorder for the listed picture types
     */
    private JSONObject doPrepareRMBDMWoTechImage_to_be_upload(JSONObject jsonRMBDMWO_Details) throws JSONException {

        // A ready-quoted, comma-separated list of four picture types. It is passed as text to
        // GetAllBase64Img_HDBDM together with the id.
        String typeStatement = " 'RM_BDM_CONTAIN','RM_BDM_ARRIVE','RM_BDM_ATTEND','RM_BDM' ";
        JSONArray jsonRMBDMWOTechImg = new JSONArray();
        Cursor c_get_RMBDMWOTechimg = myDbHelper.GetAllBase64Img_HDBDM(rmbdmid, typeStatement);
        // Both branches store the array under the image tag, so the tag is always present. It
        // holds an empty array when no image rows exist.
        if (c_get_RMBDMWOTechimg.moveToNext()) {

            c_get_RMBDMWOTechimg.moveToFirst();
            for (int j = 0; j < c_get_RMBDMWOTechimg.getCount(); j++) {
                JSONObject jsonRMBDMWOTechImgDetail = new JSONObject();
                jsonRMBDMWOTechImgDetail.put(ServiceURL.JSON_RMBDMWO_UPLOAD_TECH_IMG_HDBASE64TAG, c_get_RMBDMWOTechimg.getString(c_get_RMBDMWOTechimg.getColumnIndex("Imagebasesixtyfour")));

                jsonRMBDMWOTechImgDetail.put(ServiceURL.JSON_RMBDMWO_UPLOAD_TECH_IMG_HDFILENAMETAG, c_get_RMBDMWOTechimg.getString(c_get_RMBDMWOTechimg.getColumnIndex("Filename")));
                // Each image object repeats the work-order id next to its base64 data and file
                // name.
                jsonRMBDMWOTechImgDetail.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, rmbdmid);
                c_get_RMBDMWOTechimg.moveToNext();

                jsonRMBDMWOTechImg.put(jsonRMBDMWOTechImgDetail);
            }
            jsonRMBDMWO_Details.put(ServiceURL.JSON_RMBDMWO_UPLOAD_TECH_IMG_HEADERTAG, jsonRMBDMWOTechImg);

        } else {
            jsonRMBDMWO_Details.put(ServiceURL.JSON_RMBDMWO_UPLOAD_TECH_IMG_HEADERTAG, jsonRMBDMWOTechImg);
        }
        c_get_RMBDMWOTechimg.close();
        return jsonRMBDMWO_Details;
    }


    /*
    Collect the Employee Status Details
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor c_get_Empstatus, JSONObject jsonRMBDMWO_Details) throws JSONException {
        // Builds the employee-status array from EmployeeID, StatusType, StartTime, EndTime and
        // LocalityID, each row with updation "0".
        JSONArray jsonRMBDMWO_EmpStatusDetail = new JSONArray();
        c_get_Empstatus.moveToFirst();

        for (int k = 0; k < c_get_Empstatus.getCount(); k++) {
            JSONObject jsonRMBDMWoEmpStatus = new JSONObject();
            jsonRMBDMWoEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, c_get_Empstatus.getString(c_get_Empstatus.getColumnIndex("EmployeeID")));
            jsonRMBDMWoEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, c_get_Empstatus.getString(c_get_Empstatus.getColumnIndex("StatusType")));
            jsonRMBDMWoEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, c_get_Empstatus.getString(c_get_Empstatus.getColumnIndex("StartTime")));
            jsonRMBDMWoEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, c_get_Empstatus.getString(c_get_Empstatus.getColumnIndex("EndTime")));
            jsonRMBDMWoEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, c_get_Empstatus.getString(c_get_Empstatus.getColumnIndex("LocalityID")));
            jsonRMBDMWoEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");
            jsonRMBDMWO_EmpStatusDetail.put(jsonRMBDMWoEmpStatus);
            c_get_Empstatus.moveToNext();
        }
        c_get_Empstatus.close();
        // Stored under the employee-status tag, which is the last section added to the upload
        // object.
        jsonRMBDMWO_Details.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, jsonRMBDMWO_EmpStatusDetail);

        return jsonRMBDMWO_Details;
    }

    private Cursor doGetEmpStatus_from_employeestatus() {
        // Takes no work-order id, so the rows do not depend on rmbdmid.
        return myDbHelper.empolyeesTodaytatus();

    }


    /**
     * The request finishes after onHandleIntent has returned. Its callbacks use the workorder id,
     * stamp and user id captured when the request was built.
     */
    private void doMakeVolleyJsonRequest(String jsonObject_RMBDMWoAllDetails, final Bundle bundle, final ResultReceiver receiver) {

        // The target address comes from ServiceURL, built with this service as its context.
        ServiceURL obj_ServiceURL = new ServiceURL(this);
        String url = obj_ServiceURL.PostRMBDMWoDetail_ServiceURL();
        // The fields are reassigned by the next intent, which may run before this response
        // arrives. Reading them inside the callbacks could name a different work order or backup
        // file.
        final String uploadRmbdmId = rmbdmid;
        final String uploadDatetime = CurrentDatetime;
        final String uploadUserId = userid;


        // POST request whose reply is read as a plain string. The body and headers are supplied by
        // the overrides below.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Only a reply of exactly "1", ignoring surrounding whitespace, counts as
                // accepted. Any other text still produces STATUS_FINISHED, but the local rows and
                // backup are kept and the text is passed back in Upload_Status.
                if (response.trim().equalsIgnoreCase("1")) {
                    // Local cleanup runs before the receiver is told: the uploaded flag is set
                    // first, then the picture-count rows are deleted, then the sign rows.
                    doUpdateRMBDMWO_isUploadFlag(uploadRmbdmId);
                    doDeleteRMBDMWoPicCountRecord(uploadRmbdmId);
                    doDeleteRMBDMWoTechOccupantSignRecord(uploadRmbdmId);
                    // This is the same bundle created in onHandleIntent. The keys
                    // Uploaded_RMBDMID, WOTYPE and Upload_Status are filled the same way on both
                    // reply paths.
                    bundle.putString("Uploaded_RMBDMID", uploadRmbdmId);
                    bundle.putString("WOTYPE", "RM_BDM");
                    bundle.putString("Upload_Status", response);
                    receiver.send(STATUS_FINISHED, bundle);

                    // The backup file is removed only after an accepted upload and after the
                    // receiver has been told. Its name uses the id and stamp captured when the
                    // request was built, the same values used in writeToFile.
                    deleteFile(uploadRmbdmId, uploadDatetime, uploadUserId);
                } else {
                    bundle.putString("Uploaded_RMBDMID", uploadRmbdmId);
                    bundle.putString("WOTYPE", "RM_BDM");
                    bundle.putString("Upload_Status", response);
                    // The receiver must read Upload_Status to tell a rejection from an accepted
                    // upload, because both arrive as STATUS_FINISHED.
                    receiver.send(STATUS_FINISHED, bundle);
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError details are not passed on; the receiver gets only this fixed
                // text. Local rows and the backup file are left as they were.
                bundle.putString(Intent.EXTRA_TEXT, "Connection Error!! cant connect to server ");
                receiver.send(STATUS_ERROR, bundle);
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only an Accept header for JSON is sent. The content type comes from
                // getBodyContentType.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes uses the platform default charset, which on Android is UTF-8,
                // matching the declared content type.
                return jsonObject_RMBDMWoAllDetails == null ? null : jsonObject_RMBDMWoAllDetails.getBytes();
            }


            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                // Delegates unchanged to StringRequest's parsing of the raw response.
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON.
                return "application/json; charset=utf-8";
            }

        };

        // Queuing returns at once. The response or error callback runs later, after onHandleIntent
        // has finished.
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(stringRequest);
    }

    private void doDeleteRMBDMWoPicCountRecord(String rmbdmid) {
        // The delete statement is assembled as text with the id between single quotes. It removes
        // the RM_BDM picture-count rows for this id only.
        String Query = "delete from PictureCount where Type = 'RM_BDM' and Ids = '" + rmbdmid + "'";

        myDbHelper.commondelete(Query);


    }

    //*******************DELETE THE TECHNICIAN AND OCCUPANT SIGN RECORDS FROM ppmtechsign TABLE*********//
    private void doDeleteRMBDMWoTechOccupantSignRecord(String rmbdmid) {

        // Removes the signature rows read by doCollectRMBDMWO_TechOccSign, but only for type
        // RM_BDM and this id.
        String Query = "delete from ppmtechsign where Type = 'RM_BDM' and Ids = '" + rmbdmid + "'";
        myDbHelper.commondelete(Query);
    }

    private void doUpdateRMBDMWO_isUploadFlag(String rmbdmid) {
        // Marks the work order as uploaded through the adapter. It runs only after the server has
        // answered "1".
        myDbHelper.updateRMBDM_IsUploadFlag(rmbdmid);
    }


    /**
     * Saves the upload text as <id>_RMBDM_<stamp>_<userid>.txt in the offline backup folder on
     * external storage. It reads rmbdmid, CurrentDatetime and userid, so it must run after all
     * three have been set for the current intent.
     */
    public void writeToFile(String data) throws Exception {

        String filename = rmbdmid + "_" + "RMBDM" + "_" + CurrentDatetime + "_" + userid;
        // java.io.File collapses the doubled slash, so the path resolves to the
        // SMARTFM/BACKUP/OFFLINEZIP folder under external storage.
        String FILE_PATH = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/OFFLINEZIP/";
        File file = new File(FILE_PATH);
        // Creates the missing parent folders on the first backup.
        if (!file.exists()) {
            file.mkdirs();
        }

        File path = new File(FILE_PATH, filename + ".txt");
        // createNewFile has no effect if the file already exists. FileOutputStream then truncates
        // it, so a second write with the same id, stamp and user replaces the earlier content.
        path.createNewFile();
        FileOutputStream fOut = new FileOutputStream(path);
        // The writer uses the platform default charset, which is the same encoding getBody uses
        // for the posted bytes.
        OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
        try {
            myOutWriter.append(data);
            // Closing the writer flushes its buffer and closes fOut. The finally block then closes
            // fOut again, which has no effect, but it still releases the stream if append throws.
            myOutWriter.close();
        } finally {
            fOut.close();
        }
    }

    /**
     * The parameters shadow the fields of the same names. The name must be built exactly as in
     * writeToFile, or the backup is not found and stays on disk.
     */
    public void deleteFile(String rmbdmid, String CurrentDatetime, String userid) {

        String filename = rmbdmid + "_" + "RMBDM" + "_" + CurrentDatetime + "_" + userid;
        String FILE_PATH = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/OFFLINEZIP/";
        File path = new File(FILE_PATH, filename + ".txt");
        // A missing file is skipped without error.
        if (path.exists()) {
            path.delete();
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing service.
     */
    public class UploadException extends Exception {

        public UploadException(String detailMessage) {
            super(detailMessage);
        }

        public UploadException(String message, Throwable throwable) {
            super(message, throwable);
        }


    }

    /**
     * Holds one signature row: its base64 image text and its file name, whose suffix decides which
     * header fields it fills.
     */
    private class RMBDMSign {
        String Signbase64, SignFilename;

        public RMBDMSign(String signbase64, String signFilename) {
            Signbase64 = signbase64;
            SignFilename = signFilename;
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

}
