/*
 * Uploads one completed offline RM_CCM work order per intent. On the IntentService worker thread
 * it reads the id in the first row of the completed-order query and gathers that order's header,
 * checkpoint, material, secondary-staff, supplementary-cost, image and employee-status rows into
 * one JSON object. It writes that JSON to a backup text file on external storage, then posts it
 * with Volley. Each builder adds one array to the same JSON object and closes the cursor it was
 * given. The order id, user id and timestamp are fields set at the start of onHandleIntent, so
 * they must be set before the builders and the file writer read them. When the server answers "1",
 * the order is flagged uploaded, its picture and signature rows are deleted and the backup file is
 * removed, with progress reported through a ResultReceiver.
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
import com.android.volley.Request;
import com.android.volley.Response;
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

public class RMCCMUploadService extends IntentService {
    /**
     * Opened on the first intent and kept for the life of the instance; the Volley callbacks also
     * use it after onHandleIntent has returned.
     */
    DBAdapter myDbHelper;
    /**
     * rmccmid is set from the completed-order query in onHandleIntent and is the key that every
     * doGet* query, the sign and image lookups and writeToFile read; userid comes from the intent
     * and only goes into the backup file name.
     */
    String rmccmid,userid;
    SimpleDateFormat date;
    Calendar calendar;
    /**
     * Fourteen-digit stamp in yyyyMMddHHmmss form, recomputed for each intent; it is part of the
     * backup file name, so two uploads of the same order by the same user within one second write
     * to the same file.
     */
    String CurrentDatetime;

    /**
     * Result codes sent to the ResultReceiver: RUNNING once at the start of each intent, FINISHED
     * whenever the server answered, whether or not it returned "1", and ERROR when building or
     * writing the payload threw or the request failed. If no completed order exists, only RUNNING
     * is sent.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    /**
     * The name is handed to IntentService, which uses it for its worker thread.
     */
    public RMCCMUploadService() {
        super(RMCCMUploadService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The database adapter is opened once, for the first intent handled.
        if (myDbHelper == null) {
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
        }
        // The stamp is taken once here, so writeToFile and the later deleteFile in the response
        // callback build the same file name.
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        CurrentDatetime = date.format(calendar.getTime());

        JSONObject jsonObject_RMCCMWoAllDetails = null;
        String wotype = "";
        // The caller must put a ResultReceiver under "receiver"; it is used unconditionally on the
        // next line.
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        receiver.send(STATUS_RUNNING, Bundle.EMPTY);

        Bundle bundle = new Bundle();

        wotype = intent.getStringExtra("WO_TYPE");
        userid = intent.getStringExtra("USERID");
        // Any other WO_TYPE is ignored after RUNNING has been sent, with no further status.
        if(wotype.equalsIgnoreCase("RM_CCM")) {

            //To check if have RM CCM WO existing in RM CCM Well Done Table for Uploading.If Exist Upload.
            Cursor cursor_rmccm_wellDoneWo_Id = myDbHelper.getAllRMCCMWoCompleted_WOIds();
            // Only the first row is used, so one intent uploads at most one work order; further
            // completed orders need further intents.
            if (cursor_rmccm_wellDoneWo_Id.moveToFirst()) {
                rmccmid = cursor_rmccm_wellDoneWo_Id.getString(cursor_rmccm_wellDoneWo_Id.getColumnIndex("BDMWorkOrderID"));
                try {
                    // Building and writing share one try, so a JSON error, a missing column or a
                    // failed file write all end as one ERROR message, and nothing is sent to the
                    // server.
                    jsonObject_RMCCMWoAllDetails = doPrepareTechnician_RMCCMCompletedWo_AllDet();
                    writeToFile(jsonObject_RMCCMWoAllDetails.toString());
                }catch (Exception e){
                    // The exception text goes under Intent.EXTRA_TEXT; for this intent the
                    // receiver then gets ERROR and no FINISHED.
                    bundle.putString(Intent.EXTRA_TEXT, e.toString());
                    receiver.send(STATUS_ERROR, bundle);
                    jsonObject_RMCCMWoAllDetails = null;
                }

                // The upload goes ahead only when the payload was built and the backup file was
                // written.
                if (jsonObject_RMCCMWoAllDetails != null) {
                    doMakeVolleyJsonRequest(jsonObject_RMCCMWoAllDetails.toString(),bundle,receiver);
                }
            }
            // Closed on every path, including when the table has no rows.
            cursor_rmccm_wellDoneWo_Id.close();
        }

    }

    /**
     * Chains the builders in a fixed order. The header object is created first, and each later
     * step adds its array to it and returns it. Every local variable below therefore refers to the
     * same object, and the final assignment hands it back with all seven arrays. The field rmccmid
     * must already hold the order id.
     */
    private JSONObject doPrepareTechnician_RMCCMCompletedWo_AllDet() throws JSONException{

        // To Prepare Json Object of RMCCM Table from Cursor
        Cursor cursor_hdccm_rmccmDet = doGetRMCCMWoDet_from_rmccmtable();
        JSONObject jsonObject_RMCCMWo = doPrepareRMCCMWo_to_be_upload(cursor_hdccm_rmccmDet);

        // doPrepareRMCCMWo_to_be_upload always returns a new object, so this branch runs even when
        // the header query has no rows; the header array is then empty but the other arrays are
        // still added.
        if (jsonObject_RMCCMWo != null) {

            // To Prepare Json Object of RMCCM Checkpoint Details Table from Cursor
            Cursor cursor_hdccmchckpntDet_rmccmDet = doGetRMCCMWoDet_from_rmccmcheckpointdetailstable();
            JSONObject jsonObject_RMCCMWoDetais = doPrepareRMCCMWoDetais_to_be_upload(cursor_hdccmchckpntDet_rmccmDet, jsonObject_RMCCMWo);


            // To Prepare Json Object of RMCCM Material Request Details Table from Cursor
            Cursor cursor_hdccmMaterialRequest = doGetRMCCMWoMatRequest_from_rmmaterialrequesttable();
            JSONObject jsonObject_RMCCMWoMaterialRequest = doPrepareRMCCMWoMaterialRequest_to_be_upload(cursor_hdccmMaterialRequest, jsonObject_RMCCMWoDetais);

            // To Prepare Json Object of RMCCM Secondary Employee Table from Cursor
            Cursor cursor_rmccmSecEmp = doGetRMCCMWoSecEmp_from_rmccmsecondaryemp();
            JSONObject jsonObject_rmccmseconEmpDet = doPrepareRMCCMWoSecEmp_to_be_upload(cursor_rmccmSecEmp, jsonObject_RMCCMWoMaterialRequest);

            // To Prepare Json Object of RMCCM General Invoice Table and Supplimentary Narrations List Table from Cursor
            Cursor cursor_rmccmGenInvDet= doGetRMCCMWoGeneralInvoice_from_rmSupplimentaryCostNarrationListtable();
            JSONObject jsonObject_rmccmGenInvDet = doPrepareRMCCMWoGeneralInvoice_to_be_upload(cursor_rmccmGenInvDet, jsonObject_rmccmseconEmpDet);

            // To Prepare Json Object of Technician Image 64 Array Table from Cursor
            JSONObject jsonObject_techimg64Array = doPrepareRMWoTechImage_to_be_upload(jsonObject_rmccmGenInvDet);

            // To Prepare Json Object of Employee Status Table from Cursor
            Cursor cursorEmpStatus = doGetEmpStatus_from_employeestatus();
            // Employee status is fetched without the order id, so this array holds whatever rows
            // that query returns, not only rows of this order.
            jsonObject_RMCCMWo = doPrepareEmpStatus_to_be_upload(cursorEmpStatus, jsonObject_techimg64Array);
        }

        return jsonObject_RMCCMWo;
    }

    /**
     * Builds one JSON object per header row, all under one array. Most fields are copied as
     * strings from like-named columns, the updation field is fixed at "1", and the signature
     * fields are filled from the sign table. Example: two header rows give a two-element array
     * under JSON_UPLOAD_RMCCMWOHEADERTAG. The passed cursor is closed here.
     */
    private JSONObject doPrepareRMCCMWo_to_be_upload(Cursor cursor_hdccm_rmccmDet)throws JSONException{

        JSONObject jsonObject_RmccmHDetail = new JSONObject();
        JSONArray jsonArray_RmCCMWO_Array = new JSONArray();
        ArrayList<RMCCMSign> arrayList_RMCCMTechnOccuSignBase64 = null;

        // Rows are walked by count rather than by the return of moveToNext, so a zero-row cursor
        // skips the loop.
        cursor_hdccm_rmccmDet.moveToFirst();
        for(int i=0;i<cursor_hdccm_rmccmDet.getCount();i++) {

            JSONObject jsonObject_Wo = new JSONObject();
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_BDMWORKORDERID,cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("BDMWorkOrderID")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_WORKORDERNO, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet.
                    getColumnIndex("WorkOrderNo")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_ASSETID, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("AssetID")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet.
                    getColumnIndex("ComplaintNature")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_TECHNICIANID, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet.
                    getColumnIndex("TechnicianID")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_WORKORDERDATE, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("WorkOrderDate")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_COMPLAINERNAME, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("ComplainerName")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_PRIORITYNAME, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("PriorityName")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_ROOTCAUSE, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("RootCause")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_STATUS, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("Status")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_SPOTNAME, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("SpotName")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_BUILDINGNAME, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("BuildingName")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_DIVISIONNAME, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("DivisionName")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_MOBILENO, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("MobileNo")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_STARTTIME, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("StartTime")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_ENDTIME, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("EndTime")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_OBSERVATION, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("Observation")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_ISALERTED, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("IsAlerted")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_LOCALITYID, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("LocalityID")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_ITCFLAG, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("ITCFlag")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_CCMTARGETTYPEID, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("CCMTargetTypeID")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_MAINTENANCEDURATION, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("MaintenanceDuration")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_CONTRACTID, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("ContractID")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_UPDATION, "1");
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_LATITUDE, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("latitude")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_LONGITUDE, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("longitude")));

            /*
            * For Upload Occupant Name,MobileNo,EmailID,Remark
            * */
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("OccupantRemark")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_OCCUPANTNAME, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("OccupantName")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("OccupantMobileNo")));
            jsonObject_Wo.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID, cursor_hdccm_rmccmDet.getString(cursor_hdccm_rmccmDet
                    .getColumnIndex("OccupantEmailID")));

            /*
             * To update RMC Employee Sign and Occupant Sign in Json Object
             * */
            boolean occuSign = false;
            // The sign lookup depends only on rmccmid, so each header row gets the same
            // signatures.
            arrayList_RMCCMTechnOccuSignBase64 = doCollectRMCCMWO_TechOccSign();
            if (arrayList_RMCCMTechnOccuSignBase64.size() > 0) {
                for (int s = 0; s < arrayList_RMCCMTechnOccuSignBase64.size(); s++) {
                    RMCCMSign rmccmSign = arrayList_RMCCMTechnOccuSignBase64.get(s);
                    // The file name picks the slot: a name containing "rmcsign.png" fills the
                    // staff signature pair, and one containing "_rmccmosign.png" fills the
                    // occupant pair. Names matching neither are dropped, and with several matches
                    // the later row overwrites the earlier one.
                    if (rmccmSign.getSignFilename().contains("rmcsign.png")){
                        jsonObject_Wo.put(ServiceURL.JSONRMCCM_RMCSIGNNAME,rmccmSign.getSignFilename());
                        jsonObject_Wo.put(ServiceURL.JSONRMCCM_RMCCMTECHSIGNBASE, rmccmSign.getSignbase64());
                    }else if(rmccmSign.getSignFilename().contains("_rmccmosign.png")){
                        jsonObject_Wo.put(ServiceURL.JSONRMCCM_RMCCMOSIGNNAME,rmccmSign.getSignFilename());
                        jsonObject_Wo.put(ServiceURL.JSONRMCCM_RMCCMOSIGNBASE, rmccmSign.getSignbase64());
                        occuSign = true;
                    }
                }
            }

            // The occupant keys are always present, as empty strings when no occupant signature
            // was found; the staff signature keys are simply left out when no staff signature
            // matched.
            if(!occuSign){
                jsonObject_Wo.put(ServiceURL.JSONRMCCM_RMCCMOSIGNNAME,"");
                jsonObject_Wo.put(ServiceURL.JSONRMCCM_RMCCMOSIGNBASE, "");
            }

            jsonArray_RmCCMWO_Array.put(jsonObject_Wo);
            cursor_hdccm_rmccmDet.moveToNext();

        }
        cursor_hdccm_rmccmDet.close();

        // Wraps the array in an object so that the later builders can add their own arrays beside
        // it.
        jsonObject_RmccmHDetail.put(ServiceURL.JSON_UPLOAD_RMCCMWOHEADERTAG, jsonArray_RmCCMWO_Array);
        return jsonObject_RmccmHDetail;
    }

    private Cursor doGetRMCCMWoDet_from_rmccmtable() {
        return myDbHelper.rmccmupload(rmccmid);
    }

    /**
     * Returns every signature row for this order with Type RM_CCM as base64-and-file-name pairs,
     * or an empty list, never null; the cursor is closed on both paths.
     */
    private ArrayList<RMCCMSign> doCollectRMCCMWO_TechOccSign() {
        Cursor cursor_getBASE64Sign_from_ppmtechsign_table = null;
        ArrayList<RMCCMSign> arrayList_RMCCMSign = new ArrayList<RMCCMSign>();
        cursor_getBASE64Sign_from_ppmtechsign_table = myDbHelper.getBase64Sign_from_ppmtechsign_table(rmccmid, "RM_CCM");
        // On a fresh cursor, moveToNext lands on the first row and returns false when there are
        // none, so this only tests for emptiness before rewinding.
        if (cursor_getBASE64Sign_from_ppmtechsign_table.moveToNext()) {
            cursor_getBASE64Sign_from_ppmtechsign_table.moveToFirst();
            for (int i = 0; i < cursor_getBASE64Sign_from_ppmtechsign_table.getCount(); i++) {
                RMCCMSign rmccmSign = new RMCCMSign(cursor_getBASE64Sign_from_ppmtechsign_table.getString(cursor_getBASE64Sign_from_ppmtechsign_table.getColumnIndex("Signbase")),
                        cursor_getBASE64Sign_from_ppmtechsign_table.getString(cursor_getBASE64Sign_from_ppmtechsign_table.getColumnIndex("Filename")));
                arrayList_RMCCMSign.add(rmccmSign);
                cursor_getBASE64Sign_from_ppmtechsign_table.moveToNext();
            }
            cursor_getBASE64Sign_from_ppmtechsign_table.close();
            return arrayList_RMCCMSign;

        } else {
            cursor_getBASE64Sign_from_ppmtechsign_table.close();
            return arrayList_RMCCMSign;
        }
    }

    /**
     * Adds one object per checkpoint row under JSON_UPLOAD_RMCCMWODETAILHEADERTAG to the passed
     * object and returns that same object; the cursor is closed here.
     */
    private JSONObject doPrepareRMCCMWoDetais_to_be_upload(Cursor cursor_hdccmchckpntDet_rmccmDet,JSONObject jsonObject_RMCCMWo) throws JSONException {

        JSONArray jsonArray_RMCCMWoDetailTag = new JSONArray();

        cursor_hdccmchckpntDet_rmccmDet.moveToFirst();
        for(int i=0;i<cursor_hdccmchckpntDet_rmccmDet.getCount();i++){
            JSONObject jsonObject_hdccmchckpntDet_rmccmDet = new JSONObject();
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("ComplaintNo")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("CheckPointName")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("CheckStatus")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("Remarks")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_VALUE,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("Value")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("ComplaintID")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("DetailsID")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("DetailStatus")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("SupervisorStatus")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("SupervisorRemarks")));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("LocalityID")));
            // CheckStatusID is sent as "0" when the column holds the text "null" or is empty,
            // otherwise as stored. Example: "" gives "0", "null" gives "0", and "4" stays "4".
            String checkstatusid  = cursor_hdccmchckpntDet_rmccmDet.getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("CheckStatusID")).equals("null") ? "0" :
                    cursor_hdccmchckpntDet_rmccmDet.getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("CheckStatusID")).equalsIgnoreCase("") ? "0" :
                            cursor_hdccmchckpntDet_rmccmDet.getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("CheckStatusID"));
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID,checkstatusid);
            jsonObject_hdccmchckpntDet_rmccmDet.put(ServiceURL.JSONCCMCHKPNTDET_UPDATION,cursor_hdccmchckpntDet_rmccmDet.
                    getString(cursor_hdccmchckpntDet_rmccmDet.getColumnIndex("Updation")));

            jsonArray_RMCCMWoDetailTag.put(jsonObject_hdccmchckpntDet_rmccmDet);
            cursor_hdccmchckpntDet_rmccmDet.moveToNext();
        }
        cursor_hdccmchckpntDet_rmccmDet.close();

        // An empty cursor still adds the key, with an empty array.
        jsonObject_RMCCMWo.put(ServiceURL.JSON_UPLOAD_RMCCMWODETAILHEADERTAG,jsonArray_RMCCMWoDetailTag);

        return jsonObject_RMCCMWo;
    }

    private Cursor doGetRMCCMWoDet_from_rmccmcheckpointdetailstable() {
        return myDbHelper.rmCCMcheckpoint(rmccmid);
    }

    /**
     * Adds the material rows under JSON_UPLOAD_RMCCMMATREQ_HEADERTAG, mapping the ccmid,
     * materialid and quantity columns; every row carries updation "0".
     */
    private JSONObject doPrepareRMCCMWoMaterialRequest_to_be_upload(Cursor cursor_hdccmMaterialRequest,JSONObject jsonObject_RMCCMWo) throws JSONException{

        JSONArray jsonArray_RMCCMMatReqestTag = new JSONArray();

        cursor_hdccmMaterialRequest.moveToFirst();
        for(int i=0;i<cursor_hdccmMaterialRequest.getCount();i++){
            JSONObject jsonObject_hdccmMaterialRequest_rmccmDet = new JSONObject();
            jsonObject_hdccmMaterialRequest_rmccmDet.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID,cursor_hdccmMaterialRequest.
                    getString(cursor_hdccmMaterialRequest.getColumnIndex("ccmid")));
            jsonObject_hdccmMaterialRequest_rmccmDet.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID,cursor_hdccmMaterialRequest.
                    getString(cursor_hdccmMaterialRequest.getColumnIndex("materialid")));
            jsonObject_hdccmMaterialRequest_rmccmDet.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY,cursor_hdccmMaterialRequest.
                    getString(cursor_hdccmMaterialRequest.getColumnIndex("quantity")));
            jsonObject_hdccmMaterialRequest_rmccmDet.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION,"0");

            jsonArray_RMCCMMatReqestTag.put(jsonObject_hdccmMaterialRequest_rmccmDet);
            cursor_hdccmMaterialRequest.moveToNext();
        }
        cursor_hdccmMaterialRequest.close();

        jsonObject_RMCCMWo.put(ServiceURL.JSON_UPLOAD_RMCCMMATREQ_HEADERTAG,jsonArray_RMCCMMatReqestTag);

        return jsonObject_RMCCMWo;

    }

    private Cursor doGetRMCCMWoMatRequest_from_rmmaterialrequesttable() {
        return myDbHelper.rmccmmatused(rmccmid);
    }

    /**
     * Adds the secondary staff rows for this order under JSON_UPLOAD_RMCCMATTENDEDEMP_HEADERTAG
     * and returns the passed object.
     */
    private JSONObject doPrepareRMCCMWoSecEmp_to_be_upload(Cursor cursor_rmccmSecEmp,JSONObject jsonObject_RMCCMWo) throws JSONException{
        JSONArray jsonArray_RMCCMSecEmp = new JSONArray();

        cursor_rmccmSecEmp.moveToFirst();
        for(int i=0;i<cursor_rmccmSecEmp.getCount();i++){

            JSONObject jsonObject_SecEmp = new JSONObject();
            jsonObject_SecEmp.put(ServiceURL.JSONHDCCMSECEMP_ID,cursor_rmccmSecEmp.getString(cursor_rmccmSecEmp.
                    getColumnIndex("ID")));
            jsonObject_SecEmp.put(ServiceURL.JSONHDCCMSECEMP_STAFFID,cursor_rmccmSecEmp.getString(cursor_rmccmSecEmp.
                    getColumnIndex("StaffID")));
            jsonObject_SecEmp.put(ServiceURL.JSONHDCCMSECEMP_ISCCM,cursor_rmccmSecEmp.getString(cursor_rmccmSecEmp.
                    getColumnIndex("IsCCM")));
            // The locality field is always sent empty for these rows rather than read from the
            // cursor.
            jsonObject_SecEmp.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID,"");
            jsonObject_SecEmp.put(ServiceURL.JSONHDCCMSECEMP_UPDATION,cursor_rmccmSecEmp.getString(cursor_rmccmSecEmp.
                    getColumnIndex("updation")));

            jsonArray_RMCCMSecEmp.put(jsonObject_SecEmp);

            cursor_rmccmSecEmp.moveToNext();
        }
        cursor_rmccmSecEmp.close();

        jsonObject_RMCCMWo.put(ServiceURL.JSON_UPLOAD_RMCCMATTENDEDEMP_HEADERTAG,jsonArray_RMCCMSecEmp);

        return jsonObject_RMCCMWo;
    }

    private Cursor doGetRMCCMWoSecEmp_from_rmccmsecondaryemp() {
        return myDbHelper.rmccmsecemployeeupload(rmccmid);
    }

    /**
     * Adds the supplementary cost rows, with work order id, cost id, narration and amount, under
     * JSON_UPLOAD_RMCCMGENINVOICEHDCCMDETAILS_HEADERTAG, each with updation "0".
     */
    private JSONObject doPrepareRMCCMWoGeneralInvoice_to_be_upload(Cursor cursor_rmccmGenInvDet
            ,JSONObject JsonObject_RMWo) throws JSONException{
        JSONArray jsonArray_rmGenInv = new JSONArray();

        cursor_rmccmGenInvDet.moveToFirst();
        for (int i = 0; i < cursor_rmccmGenInvDet.getCount(); i++) {

            JSONObject jsonObject_rmGenInvDet = new JSONObject();
            jsonObject_rmGenInvDet.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_HDWOID, cursor_rmccmGenInvDet
                    .getString(cursor_rmccmGenInvDet.getColumnIndex("rmwoid")));
            jsonObject_rmGenInvDet.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_CCMSUPID, cursor_rmccmGenInvDet
                    .getString(cursor_rmccmGenInvDet.getColumnIndex("CCMSupID")));
            jsonObject_rmGenInvDet.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_NARRATION, cursor_rmccmGenInvDet
                    .getString(cursor_rmccmGenInvDet.getColumnIndex("Narration")));
            jsonObject_rmGenInvDet.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_AMOUNT, cursor_rmccmGenInvDet
                    .getString(cursor_rmccmGenInvDet.getColumnIndex("Amount")));
            jsonObject_rmGenInvDet.put(ServiceURL.JSON_PPMWO_UPLOAD_HDCCMGENINVOICEHDCCMDETAILS_UPDATION, "0");

            // The values are already copied into the object, so advancing before adding it to the
            // array does not change what is added.
            cursor_rmccmGenInvDet.moveToNext();
            jsonArray_rmGenInv.put(jsonObject_rmGenInvDet);
        }
        cursor_rmccmGenInvDet.close();

        JsonObject_RMWo.put(ServiceURL.JSON_UPLOAD_RMCCMGENINVOICEHDCCMDETAILS_HEADERTAG,jsonArray_rmGenInv);

        return JsonObject_RMWo;
    }

    private Cursor doGetRMCCMWoGeneralInvoice_from_rmSupplimentaryCostNarrationListtable() {
        return myDbHelper.select_rm_ccm_sup_cost_for_upload(rmccmid);
    }

    /**
     * Queries the picture table for this order with Type RM_CCM and adds one object per image,
     * holding the base64 data, the file name and the order id.
     */
    private JSONObject doPrepareRMWoTechImage_to_be_upload(JSONObject JsonObject_RMWo) throws JSONException{

        JSONArray jsonArray_hdppm_techimgArray = new JSONArray();
        Cursor cursor_getBASE64Img_from_piccount_table = null;

        cursor_getBASE64Img_from_piccount_table = myDbHelper.getBase64Img_from_piccount_table(rmccmid, "RM_CCM");
        if (cursor_getBASE64Img_from_piccount_table.moveToNext()) {
            cursor_getBASE64Img_from_piccount_table.moveToFirst();
            for (int i = 0; i < cursor_getBASE64Img_from_piccount_table.getCount(); i++) {
                JSONObject jsonObject_hdmil_techimg64Array = new JSONObject();
                jsonObject_hdmil_techimg64Array.put(ServiceURL.JSON_UPLOAD_RMCCMWO_TECH_IMG_BASE64TAG, cursor_getBASE64Img_from_piccount_table.getString(cursor_getBASE64Img_from_piccount_table.
                        getColumnIndex("Imagebasesixtyfour")));
                jsonObject_hdmil_techimg64Array.put(ServiceURL.JSON_UPLOAD_RMCCMWO_TECH_IMG_HDFILENAMETAG, cursor_getBASE64Img_from_piccount_table.getString(cursor_getBASE64Img_from_piccount_table.
                        getColumnIndex("Filename")));
                jsonObject_hdmil_techimg64Array.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, rmccmid);
                cursor_getBASE64Img_from_piccount_table.moveToNext();
                jsonArray_hdppm_techimgArray.put(jsonObject_hdmil_techimg64Array);
            }
            JsonObject_RMWo.put(ServiceURL.JSON_UPLOAD_RMCCMWO_TECH_IMG_HEADERTAG, jsonArray_hdppm_techimgArray);
        }else{
            // The image key is set on both branches, so the payload always carries it, as an empty
            // array when the order has no pictures.
            JsonObject_RMWo.put(ServiceURL.JSON_UPLOAD_RMCCMWO_TECH_IMG_HEADERTAG, jsonArray_hdppm_techimgArray);
        }
        cursor_getBASE64Img_from_piccount_table.close();

        return JsonObject_RMWo;
    }

    /**
     * Adds the employee status rows under JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, each with
     * updation "0", and returns the passed object with all arrays in place.
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor cursorEmpStatus,JSONObject jsonObject_RMCCMWo) throws JSONException{

        JSONArray jsonArray_hdWo_emp_status = new JSONArray();

        cursorEmpStatus.moveToFirst();
        for(int i = 0; i < cursorEmpStatus.getCount(); i++){
            JSONObject jsonObjectEmpStatus = new JSONObject();
            jsonObjectEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID,cursorEmpStatus.
                    getString(cursorEmpStatus.getColumnIndex("EmployeeID")));
            jsonObjectEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE,cursorEmpStatus.
                    getString(cursorEmpStatus.getColumnIndex("StatusType")));
            jsonObjectEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME,cursorEmpStatus.
                    getString(cursorEmpStatus.getColumnIndex("StartTime")));
            jsonObjectEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME,cursorEmpStatus.
                    getString(cursorEmpStatus.getColumnIndex("EndTime")));
            jsonObjectEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID,cursorEmpStatus.
                    getString(cursorEmpStatus.getColumnIndex("LocalityID")));
            jsonObjectEmpStatus.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION,"0");

            jsonArray_hdWo_emp_status.put(jsonObjectEmpStatus);
            cursorEmpStatus.moveToNext();
        }
        cursorEmpStatus.close();

        jsonObject_RMCCMWo.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG,jsonArray_hdWo_emp_status);

        return jsonObject_RMCCMWo;
    }

    private Cursor doGetEmpStatus_from_employeestatus() {
        return myDbHelper.empolyeesTodaytatus();
    }

    // Making Json Request from Volley to Upload Json to the server
    private void doMakeVolleyJsonRequest(final String jsonObject_RMCCMWoAllDetails , final Bundle bundle, final ResultReceiver receiver) {

        // The URL comes from ServiceURL, built with this service as context.
        ServiceURL serviceURL = new ServiceURL(RMCCMUploadService.this);
        String web_service_url = serviceURL.PostRMCCMWoDetail_ServiceURL();
        // The reply may come after the next intent has set the fields, so it uses this upload's
        // id, stamp and user taken here.
        final String uploadId = rmccmid, uploadDatetime = CurrentDatetime, uploadUserId = userid;

        // Volley runs the request on its own threads and calls these listeners later, after
        // onHandleIntent has returned; the bundle and receiver captured here are the ones of this
        // intent.
        StringRequest request = new StringRequest(Request.Method.POST,web_service_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a body of "1", after trimming and ignoring case, counts as
                        // accepted. Any other body is still reported as FINISHED, with the body in
                        // Upload_Status, and the local rows and backup file stay in place.
                        if(response.trim().equalsIgnoreCase("1")) {
                            // The order is flagged as uploaded before its picture and sign rows
                            // are removed. The backup file goes last, after the receiver has been
                            // told.
                            doUpdateRMCCMWO_isUploadFlag(uploadId);
                            doDeleteRMCCMWoPicCountRecord(uploadId);
                            doDeleteRMCCMWoTechOccupantSignRecord(uploadId);

                            bundle.putString("Uploaded_RMCCMID", uploadId);
                            bundle.putString("WOTYPE", "RM_CCM");
                            bundle.putString("Upload_Status", response);
                            receiver.send(STATUS_FINISHED, bundle);
                            deleteFile(uploadId, uploadDatetime, uploadUserId);
                        }else{
                            bundle.putString("Uploaded_RMCCMID", uploadId);
                            bundle.putString("WOTYPE", "RM_CCM");
                            bundle.putString("Upload_Status", response);
                            receiver.send(STATUS_FINISHED, bundle);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, whether a timeout, no connection or an error status
                        // from the server, gives the same fixed message; the local data and the
                        // backup file are left unchanged.
                        bundle.putString(Intent.EXTRA_TEXT, "Connection Error!! cant connect to server " );
                        receiver.send(STATUS_ERROR, bundle);
                    }
                })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Replaces Volley's default headers with just Accept: application/json.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON text is sent as the raw body through String.getBytes, using the
                // platform default charset, which on Android is UTF-8 and matches the declared
                // content type.
                return jsonObject_RMCCMWoAllDetails == null ? null : jsonObject_RMCCMWoAllDetails.getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                return  "application/json; charset=utf-8";
            }

        };

        // Hands the request to the shared Volley queue; the call returns at once and the result
        // arrives through the listeners above.
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(request);
    }

    private void doDeleteRMCCMWoPicCountRecord(String id) {
        // Removes this order's picture rows once the server has accepted them; the id is matched
        // as a quoted string.
        String str_deletesql = "delete from PictureCount where Type = 'RM_CCM'" + " and Ids = '" + id + "'";
        myDbHelper.commondelete(str_deletesql);
    }

    private void doDeleteRMCCMWoTechOccupantSignRecord(String id) {
        // Removes this order's signature rows after acceptance, matched the same way as the
        // picture rows.
        String str_delete_sql_statement = "delete from ppmtechsign where Type = 'RM_CCM'" + " and Ids = '" + id + "'";
        myDbHelper.commondelete(str_delete_sql_statement);
    }

    /**
     * Delegates to the database adapter, which decides what the upload flag changes.
     */
    private void doUpdateRMCCMWO_isUploadFlag(String id) {
        myDbHelper.updateRMCCM_IsUploadFlag(id);
    }

    /**
     * Writes the payload as text to <rmccmid>_RMCCM_<stamp>_<userid>.txt in the backup folder on
     * external storage, creating the folder when needed. Example: id "105" and user "7" give
     * "105_RMCCM_", then the 14-digit stamp, then "_7.txt". Any I/O failure is thrown to
     * onHandleIntent, which then reports ERROR and skips the upload.
     */
    public void writeToFile(String data) throws Exception{
        String fileName = "";

        fileName = rmccmid + "_RMCCM_" + CurrentDatetime + "_" +userid;

        String path = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/OFFLINEZIP/";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, fileName + ".txt");
        // createNewFile leaves an existing file alone, and the FileOutputStream that follows
        // truncates it, so a file with the same name is overwritten.
        file.createNewFile();
        FileOutputStream fOut = new FileOutputStream(file);
        OutputStreamWriter myOutWriter =
                new OutputStreamWriter(fOut);
        // Closing the writer flushes its buffer into the stream; the finally block closes the
        // stream even when append throws.
        try {
            myOutWriter.append(data);
            myOutWriter.close();
        } finally {
            fOut.close();
        }

    }

    /**
     * This must rebuild exactly the name that writeToFile used, from the values of the same three
     * fields. A change to the name format in one method needs the same change in the other. A
     * missing file is ignored.
     */
    public void deleteFile(String id, String datetime, String user){

        String fileName = "";
        fileName = id + "_RMCCM_" + datetime + "_" +user;
        String path = Environment.getExternalStorageDirectory() + "/SMARTFM//BACKUP/OFFLINEZIP/";
        File dir = new File(path);
        File file = new File(dir, fileName + ".txt");
        // Runs only when the file exists; the result of delete is not used.
        if(file.exists())
            file.delete();
    }

    /**
     * Checked exception carrying a message and, optionally, a cause.
     */
    public class UploadException extends Exception{
        public UploadException(String msg){
            super(msg);
        }

        public UploadException(String msg,Throwable thr){
            super(msg,thr);
        }
    }

    /**
     * Pairs one signature's base64 text with its file name; the file name decides, in
     * doPrepareRMCCMWo_to_be_upload, which signature slot it fills.
     */
    private class RMCCMSign{
        String Signbase64;
        String SignFilename;

        public RMCCMSign(String signbase64, String signFilename) {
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
