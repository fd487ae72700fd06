/*
 * Uploads one offline-completed PPM work order to the server from an Android IntentService.
 * onHandleIntent opens the DBAdapter once and stamps a yyyyMMddHHmmss time. It then reads the
 * receiver, WO_TYPE and USERID extras and, for PPM, takes the first ppmid from the
 * completed-offline cursor. The doPrepare chain then builds one JSON object: each step reads a
 * DBAdapter cursor and adds an array under a ServiceURL key. The payload is written to a backup
 * text file and posted with Volley. The fields ppmid, userid and CurrentDatetime are per-intent
 * state read by the prepare methods and by the file naming. On a "1" reply the local rows and the
 * backup file are cleared, and the ResultReceiver gets status codes throughout.
 */
package com.ellaren.v3.uploadofflineImplementation;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time. The instance
 * fields are therefore overwritten by each new intent, while Volley callbacks from an earlier
 * intent may still be pending.
 */
public class UploadService extends IntentService {
    
    /**
     * Codes sent to the caller's ResultReceiver. 0 is sent as soon as an intent is handled. 1 is
     * sent whenever the server answers, whether the reply is "1" or anything else. 2 is sent when
     * building or writing the payload throws, or when Volley reports an error.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;
    /**
     * userid comes from the USERID extra and ppmid from the first row of the completed-offline
     * cursor. The doGet and doPrepare methods and writeToFile read them, so they must be set
     * before buildPayload-style calls run.
     */
    String userid,ppmid;
    Calendar calendar;
    /**
     * The pattern yyyyMMddHHmmss gives a 14-digit stamp in the default time zone. It becomes part
     * of the backup file name, so writeToFile and deleteFile must see the same value.
     */
    SimpleDateFormat date;
    String CurrentDatetime;
    /**
     * Created and opened on the first intent only. Later intents handled by the same service
     * instance reuse the open adapter.
     */
    DBAdapter myDbHelper;
    public UploadService() {
        // The name passed to IntentService names its worker thread.
        super(UploadService.class.getName());
    }
    
    


    public class UploadException extends Exception {
        public UploadException(String message) { super(message); }
        public UploadException(String message, Throwable cause) { super(message, cause); }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The null check keeps a second intent from opening a second adapter while the first is
        // still held in the field.
        if (myDbHelper == null) {
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
        }
        // The format and calendar are rebuilt per intent, so every intent gets its own timestamp
        // and therefore its own backup file name.
        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        CurrentDatetime = date.format(calendar.getTime());
        // Callers must put a ResultReceiver under "receiver". It is used without a null check, so
        // an intent without one throws before any upload work.
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        receiver.send(STATUS_RUNNING, Bundle.EMPTY);
        // The same Bundle goes to the error path and to both Volley listeners. Keys put by one
        // send stay in it for any later send from this intent.
        Bundle b = new Bundle();
        // WO_TYPE must be present, because equalsIgnoreCase is called on it. Only "PPM" (any case)
        // does work; any other value ends the intent after STATUS_RUNNING with no further status.
        String offline_WoRecords_type = intent.getStringExtra("WO_TYPE");
        userid = intent.getStringExtra("USERID");
        if (offline_WoRecords_type.equalsIgnoreCase("PPM")) {
            // Only the first row is used, so one intent uploads at most one work order. An empty
            // cursor means nothing is sent after STATUS_RUNNING.
            Cursor ppm_Allwo = myDbHelper.getAllPPMWoCompletedOffline_ppmIds();
            if (ppm_Allwo.moveToFirst()) {
                // Sets the shared ppmid before the prepare chain runs, because every per-order
                // query below is keyed by it.
                ppmid = ppm_Allwo.getString(ppm_Allwo.getColumnIndex("ppmid"));
                JSONObject jsonObject_PPMWoAllDetailsinJsonObject = null;
                // Building the payload and writing the backup file share one catch. If either
                // throws, STATUS_ERROR is sent and the object is set to null, so nothing is
                // uploaded.
                try {
                    jsonObject_PPMWoAllDetailsinJsonObject = doPrepareTechnician_PMCompletedWo_AllDet();
                    writeToFile(jsonObject_PPMWoAllDetailsinJsonObject.toString());
                } catch (Exception e) {
                    // Sending error message back to activity
                    b.putString(Intent.EXTRA_TEXT, e.toString());
                    receiver.send(STATUS_ERROR, b);
                    jsonObject_PPMWoAllDetailsinJsonObject = null;
                }
                // The chain always returns an object, so null here means the catch ran. In that
                // case the error status has already been sent and nothing is posted.
                if (jsonObject_PPMWoAllDetailsinJsonObject != null) {
                    // The full payload, including any base64 images and signatures, goes to the
                    // log under tag PPM_post.
                    Log.i("PPM_post",jsonObject_PPMWoAllDetailsinJsonObject.toString());
                    doMakeVolleyJsonRequest(jsonObject_PPMWoAllDetailsinJsonObject.toString(), b, receiver);
                }
            }
            // Closed after the request is only queued. The Volley callbacks use captured values,
            // not this cursor.
            ppm_Allwo.close();
        }
    }


    /**
     * Each prepare call receives the object returned by the previous one, puts one array into it
     * and returns that same object. All the arrays therefore end up in the single root made from
     * the header rows. The order is header, details, material, secondary staff, standby status,
     * images, signs, employee status and standby times. Each cursor argument is queried just
     * before its prepare method runs, and each of these methods closes the cursor it reads.
     */
    private JSONObject doPrepareTechnician_PMCompletedWo_AllDet() throws JSONException {
        JSONObject jsonobj_PPMwo = doPreparePPMWo_to_be_upload(doGetPPMWo_from_ppmtable());
        if(jsonobj_PPMwo!=null)  {
            JSONObject jsonobj_PPMwoDetails = doPreparePPMWoDetais_to_be_upload(doGetPPMWoDet_from_ppmdetailstable(), jsonobj_PPMwo);
            JSONObject jsonobj_PPMwoMatUsed = doPreparePPMWoMaterial_to_be_upload(doGetPPMWoMatUsed_from_ppmmaterialtable(), jsonobj_PPMwoDetails);
            JSONObject jsonObj_PPMWoSecEmp = doPreparePPMWoSecEmp_to_be_upload(doGetPPMWoSecEmp_from_secondaryempstable(), jsonobj_PPMwoMatUsed);
            JSONObject jsonObj_PPMWostandbyDetails = doPreparePPMStandbyStatus_to_be_upload(doGetPPMWostandbydet_from_standbystatustable(), jsonObj_PPMWoSecEmp);
            JSONObject jsonObj_PPMWoImg = doPreparePPMWoImage_to_be_upload(jsonObj_PPMWostandbyDetails);
            JSONObject jsonObj_PPMWoSign = doPreparePPMWoSign_to_be_upload(jsonObj_PPMWoImg);
            JSONObject jsonObj_PPMWoEmpStatus = doPrepareEmpStatus_to_be_upload(doGetEmpStatus_from_employeestatus(), jsonObj_PPMWoSign);
            jsonobj_PPMwo = GetPPmStandbyTimeDetails(jsonObj_PPMWoEmpStatus);
        }
        return jsonobj_PPMwo;
    }

    /**
     * This and the next three getters wrap a DBAdapter query keyed by the current ppmid. The
     * caller owns the returned cursor; in the chain, the prepare method that consumes it closes
     * it.
     */
    private Cursor doGetPPMWo_from_ppmtable() {
        Cursor ppm_Wo = myDbHelper.ppmupload(ppmid);
        return ppm_Wo;
    }

    private Cursor doGetPPMWoDet_from_ppmdetailstable() {
        Cursor ppm_Det = myDbHelper.ppmdetailuploads(ppmid);
        return ppm_Det;
    }

    private Cursor doGetPPMWoMatUsed_from_ppmmaterialtable() {
        Cursor ppm_MatUsed = myDbHelper.ppmmatusedupload(ppmid);
        return ppm_MatUsed;
    }

    private Cursor doGetPPMWoSecEmp_from_secondaryempstable() {
        Cursor sec_Emp = myDbHelper.secemployeeupload(ppmid);
        return sec_Emp;
    }

    private Cursor doGetEmpStatus_from_employeestatus()
    {
        // Unlike the other getters, this query takes no ppmid. The employee status rows sent are
        // not limited to this work order.
        Cursor empstatus = myDbHelper.empolyeesTodaytatus();
        return empstatus;
    }

    private Cursor doGetPPMWostandbydet_from_standbystatustable()
    {
        // Standby status rows for the current ppmid. After a successful upload,
        // doDeletePPMWO_StandbyDet removes the same rows.
        Cursor doGetWoDetails_from_standbystatuscursor = myDbHelper.stanbystatusupload(ppmid);
        return doGetWoDetails_from_standbystatuscursor;
    }

    /**
     * Builds the root object. Each cursor row becomes one JSON object of 17 string fields, and the
     * array is stored under the header tag. For example, two header rows give an array of two
     * objects. Every value is read with getString, so numeric columns are sent as text.
     */
    private JSONObject doPreparePPMWo_to_be_upload(Cursor c) throws JSONException {
        JSONObject ppmWowithCount = new JSONObject();
        JSONArray ppmWoDetails = new JSONArray();
        // The loop is bounded by getCount rather than by moveToNext. With an empty cursor,
        // moveToFirst returns false, the loop runs zero times and an empty array is still stored.
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            JSONObject ppmWo = new JSONObject();
            ppmWo.put(ServiceURL.JSONPPM_PPMID, c.getString(c.getColumnIndex("ppmid")));
            ppmWo.put(ServiceURL.JSONPPM_WORKORDERNO, c.getString(c.getColumnIndex("workorderno")));
            ppmWo.put(ServiceURL.JSONPPM_STATUS, c.getString(c.getColumnIndex("status")));
            ppmWo.put(ServiceURL.JSONPPM_NUMBER, c.getString(c.getColumnIndex("Number")));
            ppmWo.put(ServiceURL.JSONPPM_STAFF, c.getString(c.getColumnIndex("staff")));
            ppmWo.put(ServiceURL.JSONPPM_BUILDING, c.getString(c.getColumnIndex("building")));
            ppmWo.put(ServiceURL.JSONPPM_STARTTIME, c.getString(c.getColumnIndex("starttime")));
            ppmWo.put(ServiceURL.JSONPPM_ENDTIME, c.getString(c.getColumnIndex("endtime")));
            ppmWo.put(ServiceURL.JSONPPMWO_UPLOAD_DATE, c.getString(c.getColumnIndex("date")));
            ppmWo.put(ServiceURL.JSONPPM_ASSETID, c.getString(c.getColumnIndex("assetid")));
            ppmWo.put(ServiceURL.JSONPPM_LOCALITYID, c.getString(c.getColumnIndex("localityid")));
            ppmWo.put(ServiceURL.JSONPPM_FREQUENCY, c.getString(c.getColumnIndex("frequency")));
            ppmWo.put(ServiceURL.JSONPPM_REMARKS, c.getString(c.getColumnIndex("remarks")));
            ppmWo.put(ServiceURL.JSONPPM_CONTRACTID, c.getString(c.getColumnIndex("contractid")));
            ppmWo.put(ServiceURL.JSONPPM_UPDATION, c.getString(c.getColumnIndex("updation")));
            ppmWo.put(ServiceURL.JSONPPMWO_UPLOAD_LATITUDE, c.getString(c.getColumnIndex("latitude")));
            ppmWo.put(ServiceURL.JSONPPMWO_UPLOAD_LONGITUDE, c.getString(c.getColumnIndex("longitude")));
            ppmWoDetails.put(ppmWo);
            c.moveToNext();
        }
        // Closing here is safe, since the caller passes a cursor created only for this call.
        c.close();
        ppmWowithCount.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWOHEADERTAG, ppmWoDetails);
        return ppmWowithCount;
    }


    /**
     * Adds one object per checkpoint row to the root under the details tag. That includes
     * supervisor remarks and status, and the updation value. An empty cursor still adds an empty
     * array, so the key is always present.
     */
    private JSONObject doPreparePPMWoDetais_to_be_upload(Cursor c,JSONObject ppmwo) throws JSONException {
        JSONArray ppmWoDetails = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            JSONObject ppmWoDet = new JSONObject();
            ppmWoDet.put(ServiceURL.JSONPPMDET_WORKORDERNO, c.getString(c.getColumnIndex("workorderno")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_CHECKPOINTS, c.getString(c.getColumnIndex("checkpoint")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_CHECKSTATUS, c.getString(c.getColumnIndex("checkstatus")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_POINTNO, c.getString(c.getColumnIndex("pointno")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_REMARKS, c.getString(c.getColumnIndex("remarks")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_VALUE, c.getString(c.getColumnIndex("value")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_PPMID, c.getString(c.getColumnIndex("ppmid")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_DETAILSID, c.getString(c.getColumnIndex("detailsid")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_DETAILSTATUS, c.getString(c.getColumnIndex("detailstatus")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_SUPERVISORREMARK, c.getString(c.getColumnIndex("supervisorremarks")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_SUPERVISORSTATUS, c.getString(c.getColumnIndex("supervisorstatus")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_LOCALITYID, c.getString(c.getColumnIndex("localityid")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_CHECKSTATUSID, c.getString(c.getColumnIndex("checkstatusid")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_UPDATION, c.getString(c.getColumnIndex("updation")));
            ppmWoDetails.put(ppmWoDet);
            c.moveToNext();
        }
        c.close();
        ppmwo.put(ServiceURL.JSON_PPMWODET_UPLOAD_HEADERTAG, ppmWoDetails);
        return ppmwo;
    }

    /**
     * Material used is sent as three strings per row: creation asset id, material id and quantity.
     * Quantity is read with getString, so it goes as text.
     */
    private JSONObject doPreparePPMWoMaterial_to_be_upload(Cursor c,JSONObject ppmwoDet) throws JSONException {
        JSONArray ppmWoMatDetails = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            JSONObject ppmMat = new JSONObject();
            ppmMat.put(ServiceURL.JSONPPMMAT_CREATIONASSETID, c.getString(c.getColumnIndex("CreationAssetID")));
            ppmMat.put(ServiceURL.JSONPPMMAT_MATERIALID, c.getString(c.getColumnIndex("MaterialID")));
            ppmMat.put(ServiceURL.JSONPPMMAT_QTY, c.getString(c.getColumnIndex("Qty")));
            ppmWoMatDetails.put(ppmMat);
            c.moveToNext();
        }
        c.close();
        ppmwoDet.put(ServiceURL.JSON_PPMWOMATUSED_UPLOAD_HEADERTAG, ppmWoMatDetails);
        return ppmwoDet;
    }

    /**
     * The SecStaffID column is sent under the STAFFID key. Every row adds one entry, and an empty
     * result still stores an empty array.
     */
    private JSONObject doPreparePPMWoSecEmp_to_be_upload(Cursor c,JSONObject ppmwomat) throws JSONException {
        JSONArray SecEmp = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            JSONObject ppmWoSecEmp = new JSONObject();
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_ID, c.getString(c.getColumnIndex("ID")));
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_ISPPM, c.getString(c.getColumnIndex("IsPPM")));
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_LOCALITYID, c.getString(c.getColumnIndex("LocalityID")));
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_STAFFID, c.getString(c.getColumnIndex("SecStaffID")));
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_UPDATION, c.getString(c.getColumnIndex("updation")));
            SecEmp.put(ppmWoSecEmp);
            c.moveToNext();
        }
        c.close();
        ppmwomat.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_HEADERTAG, SecEmp);
        return ppmwomat;
    }

    /**
     * The cursor is advanced before the object is added to the array. The object is already filled
     * at that point, so this order has no effect on what is sent.
     */
    private JSONObject doPreparePPMStandbyStatus_to_be_upload(Cursor c,JSONObject ppmwomsecemp) throws JSONException {
        JSONArray ppmWostandbydet = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++){
        JSONObject ppmWoStandbyDet = new JSONObject();
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_PPMID, c.getString(c.getColumnIndex("ppmid")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_TIMEFROM,c.getString(c.getColumnIndex("timefrom")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_TIMETO, c.getString(c.getColumnIndex("timeto")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_STATUS, c.getString(c.getColumnIndex("status")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_ORDERNO, c.getString(c.getColumnIndex("orderno")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_WORKTYPE, c.getString(c.getColumnIndex("worktype")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_UPDATION, c.getString(c.getColumnIndex("updation")));
            c.moveToNext();
            ppmWostandbydet.put(ppmWoStandbyDet);
        }
        c.close();
        ppmwomsecemp.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_HEADERTAG, ppmWostandbydet);
        return ppmwomsecemp;
    }

    /**
     * Image rows for this ppmid become objects carrying the base64 data, the ppmid, the file name
     * and a fixed WOTYPE of "PPM". Both branches store the array, so the image key is always
     * present and is empty when no rows exist.
     */
    private JSONObject doPreparePPMWoImage_to_be_upload(JSONObject ppmObj) throws JSONException {
        JSONArray imgjArr = new JSONArray();
        Cursor cur_1 = myDbHelper.getBase64Img_from_piccount_table_ppm(ppmid);
        // On a fresh cursor positioned before the first row, moveToNext works as a has-rows test.
        // moveToFirst then puts the cursor back on row one for the counted loop.
        if (cur_1.moveToNext()) {
            cur_1.moveToFirst();
            for (int i = 0; i < cur_1.getCount(); i++) {
                JSONObject pmWoImg = new JSONObject();
                String base64Img = cur_1.getString(cur_1.getColumnIndex("Imagebasesixtyfour"));
                pmWoImg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMBASE64TAG, base64Img);
                pmWoImg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMIDTAG, ppmid);
                pmWoImg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMFILENAMETAG, cur_1.getString(cur_1.getColumnIndex("Filename")));
                pmWoImg.put(ServiceURL.JSON_WOTYPE, "PPM");
                cur_1.moveToNext();
                imgjArr.put(pmWoImg);
            }
            ppmObj.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_HEADERTAG, imgjArr);
        } else {
            ppmObj.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_HEADERTAG, imgjArr);
        }
        cur_1.close();
        return ppmObj;
    }

    /**
     * Works like the image step for signature rows. Each entry also carries the shared userid as
     * the technician id. The sign key is stored empty when no rows exist.
     */
    private JSONObject doPreparePPMWoSign_to_be_upload(JSONObject ppmwoimg) throws JSONException {
        JSONArray signjArr = new JSONArray();
        Cursor ppmSignCur = myDbHelper.getBase64Sign_from_ppmtechsign_table(ppmid);
        if(ppmSignCur.moveToNext()) {
            ppmSignCur.moveToFirst();
            for (int i = 0; i < ppmSignCur.getCount(); i++) {
                JSONObject pmWoSign = new JSONObject();
                String pmSignbase64Img = ppmSignCur.getString(ppmSignCur.getColumnIndex("Signbase"));
                pmWoSign.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMSIGNBASE64TAG, pmSignbase64Img);
                pmWoSign.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMIDTAG, ppmid);
                pmWoSign.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMFILENAMETAG, ppmSignCur.getString(ppmSignCur.getColumnIndex("Filename")));
                pmWoSign.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMTECHNICIANIDTAG, userid);
                signjArr.put(pmWoSign);
                ppmSignCur.moveToNext();
            }
            ppmwoimg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_HEADERTAG, signjArr);
        } else {
            ppmwoimg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_HEADERTAG, signjArr);
        }
        ppmSignCur.close();
        return ppmwoimg;
    }

    /**
     * Builds one entry per employee status row with the updation field fixed to "0". The query
     * behind the cursor is not filtered by ppmid.
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor c,JSONObject pmwosign) throws JSONException {
        JSONArray Emp_status_details = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            JSONObject emp_status = new JSONObject();
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, c.getString(c.getColumnIndex("EmployeeID")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, c.getString(c.getColumnIndex("StatusType")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, c.getString(c.getColumnIndex("StartTime")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, c.getString(c.getColumnIndex("EndTime")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, c.getString(c.getColumnIndex("LocalityID")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION,"0");
            Emp_status_details.put(emp_status);
            c.moveToNext();
        }
        c.close();
        // This array goes under a header tag from the TECHWO constants, not a PPM one, unlike the
        // keys of its fields.
        pmwosign.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, Emp_status_details);
        return pmwosign;
    }

    /**
     * The request is only queued here. onHandleIntent returns before the response, and Volley runs
     * the listeners later on the main thread, maybe after the next intent has set the fields. They
     * use the ppmid, userid and CurrentDatetime values taken here.
     */
    private void doMakeVolleyJsonRequest(String jsonObject_PPMWoAllDetailsinString, final Bundle b, final ResultReceiver receiver){
        // The POST address comes from ServiceURL, which is built with this service as its context.
        ServiceURL url = new ServiceURL(this);
        String urladdr = url.PostPPMWoDetail_ServiceURL();
        final String uploadId = ppmid, uploadDatetime = CurrentDatetime, uploadUserId = userid;

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, urladdr,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Only a reply whose trimmed text is exactly 1 counts as success; " 1\n"
                        // passes, while "true" or "0" does not. On success, the standby rows go
                        // first, then the upload flag is set, then the picture and sign rows are
                        // removed, the caller is told, and the backup file is deleted last.
                        if(response.trim().equalsIgnoreCase("1")){
                            doDeletePPMWO_StandbyDet(uploadId);
                            doUpdatePPMWO_isUploadFlag(uploadId);
                            doDeletePPMWoPicCountRecord(uploadId);
                            doDeletePPMWoTechSignRecord(uploadId);
                            // The caller receives the ppmid, the type and the raw server reply in
                            // both branches, so it can tell success from a non-"1" answer by
                            // Upload_Status.
                            b.putString("Uploaded_PPMID",uploadId);
                            b.putString("WOTYPE","PPM");
                            b.putString("Upload_Status", response);
                            receiver.send(STATUS_FINISHED, b);
                            deleteFile(uploadId, uploadDatetime, uploadUserId);
                        }else{
                            b.putString("Uploaded_PPMID", uploadId);
                            b.putString("WOTYPE","PPM");
                            b.putString("Upload_Status", response);
                            receiver.send(STATUS_FINISHED, b);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports network failures and non-2xx HTTP statuses here. Local rows and
                // the backup file are left unchanged.
                b.putString(Intent.EXTRA_TEXT, "Connection Error!! cant connect to server ");
                receiver.send(STATUS_ERROR,b);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Asks the server for JSON. The body's type is declared separately in
                // getBodyContentType.
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The raw JSON text is the whole body, with no form encoding. String.getBytes uses
                // the platform default charset, which on Android is UTF-8 and so matches the
                // declared content type.
                return jsonObject_PPMWoAllDetailsinString == null ? null : jsonObject_PPMWoAllDetailsinString.getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Delegates to StringRequest, which decodes the reply using the charset from the
                // response headers.
                return super.parseNetworkResponse(response);
            }


            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };



        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(jsonObjReq);
    }

    //------------Deleting Local Service create PPMWo_Standby Data----------------
    private void doDeletePPMWO_StandbyDet(String id){
        // Removes every standbystatus row whose ppmid matches the uploaded id. The id is placed
        // inside single quotes in the SQL text.
        String query = "delete from " + "standbystatus" + " where " + "ppmid" + " = '" + id + "'";
        myDbHelper.commondelete(query);
    }

    //------------On Successful Upload update the IsUploaded PPMWO flag-------------
    private void doUpdatePPMWO_isUploadFlag(String id){
        // Marks the work order as uploaded in the local table through DBAdapter. This runs only
        // after a "1" reply.
        myDbHelper.updatePPM_IsUploadFlag(id);
    }

    //------------Deleting Image and Sign in PPMWO after uploaded to server-----------
    private void doDeletePPMWoPicCountRecord(String id){
        // Deletes the PictureCount rows of Type PPM whose Ids equal the uploaded ppmid. These are
        // the rows the image step read.
        String query = "delete from "+ "PictureCount" +" where Type='PPM' and Ids ='"+ id +"'";
        myDbHelper.commondelete(query);
    }

    private void doDeletePPMWoTechSignRecord(String id){
        // Deletes the ppmtechsign rows of Type PPM for this id. These are the rows the sign step
        // read.
        String query = "delete from "+ "ppmtechsign" + " where " +"Type" +"='PPM' and "+ "Ids" +" ='"+ id +"'";
        myDbHelper.commondelete(query);
    }

   /**
    * Saves the payload before the upload is queued, so a copy stays on disk if the post fails or
    * the reply is not 1. For example, ppmid 42 and userid 7 give 42_PPM_<14-digit stamp>_7.txt.
    * Any exception reaches onHandleIntent, which sends STATUS_ERROR and skips the upload.
    */
   public void writeToFile(String jsonObject_PPMWoAllDetailsinString) throws Exception{
       String filename = ppmid+"_"+ "PPM"+"_"+CurrentDatetime + "_" + userid;
       // The doubled slash before BACKUP is harmless, because java.io.File collapses repeated
       // separators.
       String baseFilePath = Environment.getExternalStorageDirectory() + "/" + "SMARTFM" + "/" + "/BACKUP/OFFLINEZIP/";
       File directory = new File(baseFilePath);
       // The result of mkdirs is not checked. If the folder still cannot be made, the file open
       // below throws instead.
       if (!directory.exists()){
           directory.mkdirs();
       }
       File myFile = new File(baseFilePath,filename+".txt");
       // createNewFile does nothing if the file exists. FileOutputStream then truncates it, so a
       // same-named file is overwritten.
       myFile.createNewFile();
       FileOutputStream fOut = new FileOutputStream(myFile);
       // The writer uses the default charset. Closing it also closes fOut, and the finally block
       // closes fOut again in case append threw.
       OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
       try {
           myOutWriter.append(jsonObject_PPMWoAllDetailsinString);
           myOutWriter.close();
       } finally {
           fOut.close();
       }

   }

    /**
     * This rebuilds the name from the values writeToFile used, including the CurrentDatetime
     * captured at intent start, as the request took them.
     */
    public void deleteFile(String id, String datetime, String user)
    {
        // This name pattern must match writeToFile exactly, or the backup file will never be found
        // and will stay on disk.
        String filename = id+"_"+ "PPM"+"_"+datetime + "_" + user;
        String baseFilePath = Environment.getExternalStorageDirectory() + "/" + "SMARTFM" + "/" + "/BACKUP/OFFLINEZIP/";
        new File(baseFilePath);
        File myFile = new File(baseFilePath,filename+".txt");
        // The result of delete is not checked; a file that cannot be removed stays without any
        // report.
        if (myFile.exists()) {
            myFile.delete();
        }

    }

/**
 * This variant fills the same detail fields as doPreparePPMWoDetais_to_be_upload but does not
 * close its cursor, so whoever calls it must.
 */
private JSONObject doPreparePPMWoDetais_to_be_upload_(Cursor c, JSONObject ppmwo) throws JSONException {
        JSONArray ppmWoDetails = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++){
            JSONObject ppmWoDet = new JSONObject();
            ppmWoDet.put(ServiceURL.JSONPPMDET_WORKORDERNO, c.getString(c.getColumnIndex("workorderno")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_CHECKPOINTS, c.getString(c.getColumnIndex("checkpoint")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_CHECKSTATUS, c.getString(c.getColumnIndex("checkstatus")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_POINTNO, c.getString(c.getColumnIndex("pointno")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_REMARKS, c.getString(c.getColumnIndex("remarks")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_VALUE, c.getString(c.getColumnIndex("value")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_PPMID, c.getString(c.getColumnIndex("ppmid")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_DETAILSID, c.getString(c.getColumnIndex("detailsid")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_DETAILSTATUS, c.getString(c.getColumnIndex("detailstatus")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_SUPERVISORREMARK, c.getString(c.getColumnIndex("supervisorremarks")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_SUPERVISORSTATUS, c.getString(c.getColumnIndex("supervisorstatus")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_LOCALITYID, c.getString(c.getColumnIndex("localityid")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_CHECKSTATUSID, c.getString(c.getColumnIndex("checkstatusid")));
            ppmWoDet.put(ServiceURL.JSONPPMDET_UPDATION, c.getString(c.getColumnIndex("updation")));
            ppmWoDetails.put(ppmWoDet);
            c.moveToNext();
        }
        ppmwo.put(ServiceURL.JSON_PPMWODET_UPLOAD_HEADERTAG, ppmWoDetails);
        return ppmwo;
    }

    /**
     * Same material fields as the closing version; the cursor is left open for the caller.
     */
    private JSONObject doPreparePPMWoMaterial_to_be_upload_(Cursor c, JSONObject ppmwoDet) throws JSONException {
        JSONArray ppmWoMatDetails = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++){
            JSONObject ppmMat = new JSONObject();
            ppmMat.put(ServiceURL.JSONPPMMAT_CREATIONASSETID, c.getString(c.getColumnIndex("CreationAssetID")));
            ppmMat.put(ServiceURL.JSONPPMMAT_MATERIALID, c.getString(c.getColumnIndex("MaterialID")));
            ppmMat.put(ServiceURL.JSONPPMMAT_QTY, c.getString(c.getColumnIndex("Qty")));
            ppmWoMatDetails.put(ppmMat);
            c.moveToNext();
        }
        ppmwoDet.put(ServiceURL.JSON_PPMWOMATUSED_UPLOAD_HEADERTAG, ppmWoMatDetails);
        return ppmwoDet;
    }

    /**
     * Same secondary-staff mapping, including SecStaffID sent as STAFFID; this variant does not
     * close the cursor.
     */
    private JSONObject doPreparePPMWoSecEmp_to_be_upload_(Cursor c, JSONObject ppmwomat) throws JSONException {
        JSONArray SecEmp = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            JSONObject ppmWoSecEmp = new JSONObject();
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_ID, c.getString(c.getColumnIndex("ID")));
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_ISPPM, c.getString(c.getColumnIndex("IsPPM")));
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_LOCALITYID, c.getString(c.getColumnIndex("LocalityID")));
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_STAFFID, c.getString(c.getColumnIndex("SecStaffID")));
            ppmWoSecEmp.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_UPDATION, c.getString(c.getColumnIndex("updation")));
            SecEmp.put(ppmWoSecEmp);
            c.moveToNext();
        }
        ppmwomat.put(ServiceURL.JSON_PPMWOATTEMP_UPLOAD_HEADERTAG, SecEmp);
        return ppmwomat;
    }

    /**
     * Same standby-status fields as the closing version, with the cursor left open.
     */
    private JSONObject doPreparePPMStandbyStatus_to_be_upload_(Cursor c, JSONObject ppmwomsecemp) throws JSONException {
        JSONArray ppmWostandbydet = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++){
            JSONObject ppmWoStandbyDet = new JSONObject();
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_PPMID, c.getString(c.getColumnIndex("ppmid")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_TIMEFROM,c.getString(c.getColumnIndex("timefrom")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_TIMETO, c.getString(c.getColumnIndex("timeto")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_STATUS, c.getString(c.getColumnIndex("status")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_ORDERNO, c.getString(c.getColumnIndex("orderno")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_WORKTYPE, c.getString(c.getColumnIndex("worktype")));
            ppmWoStandbyDet.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_UPDATION, c.getString(c.getColumnIndex("updation")));
            c.moveToNext();
            ppmWostandbydet.put(ppmWoStandbyDet);
        }
        ppmwomsecemp.put(ServiceURL.JSON_PPMWOSTANDBYDET_UPLOAD_HEADERTAG, ppmWostandbydet);
        return ppmwomsecemp;
    }

    /**
     * Unlike the closing version, this variant adds the image key only when rows exist, omits the
     * WOTYPE field and never closes its own cursor.
     */
    private JSONObject doPreparePPMWoImage_to_be_upload_(JSONObject ppmObj) throws JSONException {
        JSONArray imgjArr = new JSONArray();
        Cursor cur1 = myDbHelper.getBase64Img_from_piccount_table_ppm(ppmid);
        if(cur1.moveToNext()){
            cur1.moveToFirst();
            for (int i = 0; i < cur1.getCount(); i++){
                JSONObject pmWoImg = new JSONObject();
                String base64Img = cur1.getString(cur1.getColumnIndex("Imagebasesixtyfour"));
                pmWoImg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMBASE64TAG, base64Img);
                pmWoImg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMIDTAG, ppmid);
                pmWoImg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMFILENAMETAG, cur1.getString(cur1.getColumnIndex("Filename")));
                cur1.moveToNext();
                imgjArr.put(pmWoImg);
            }
            ppmObj.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_HEADERTAG, imgjArr);
        }
        return ppmObj;
    }

    /**
     * Adds the sign key only when rows exist and leaves the signature cursor it opened unclosed.
     */
    private JSONObject doPreparePPMWoSign_to_be_upload_(JSONObject ppmwoimg) throws JSONException {
        JSONArray signjArr = new JSONArray();
        Cursor ppmSignCur = myDbHelper.getBase64Sign_from_ppmtechsign_table(ppmid);
        if(ppmSignCur.moveToNext()){
            ppmSignCur.moveToFirst();
            for (int i = 0; i < ppmSignCur.getCount(); i++){
                JSONObject pmWoSign = new JSONObject();
                String pmSignbase64Img = ppmSignCur.getString(ppmSignCur.getColumnIndex("Signbase"));
                pmWoSign.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMSIGNBASE64TAG, pmSignbase64Img);
                pmWoSign.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_IMG_PPMIDTAG, ppmid);
                pmWoSign.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMFILENAMETAG, ppmSignCur.getString(ppmSignCur.getColumnIndex("Filename")));
                pmWoSign.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_PPMTECHNICIANIDTAG, userid);
                signjArr.put(pmWoSign);
                ppmSignCur.moveToNext();
            }
            ppmwoimg.put(ServiceURL.JSON_PPMWO_UPLOAD_PPMWO_TECH_SIGN_HEADERTAG, signjArr);
        }
        return ppmwoimg;
    }

    /**
     * Same employee-status fields with updation fixed to "0"; the cursor stays open for the
     * caller.
     */
    private JSONObject doPrepareEmpStatus_to_be_upload_(Cursor c, JSONObject pmwosign) throws JSONException {
        JSONArray Emp_status_details = new JSONArray();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            JSONObject emp_status = new JSONObject();
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, c.getString(c.getColumnIndex("EmployeeID")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, c.getString(c.getColumnIndex("StatusType")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, c.getString(c.getColumnIndex("StartTime")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, c.getString(c.getColumnIndex("EndTime")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, c.getString(c.getColumnIndex("LocalityID")));
            emp_status.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION,"0");
            Emp_status_details.put(emp_status);
            c.moveToNext();
        }
        pmwosign.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, Emp_status_details);
        return pmwosign;
    }

    /**
     * The last step of the chain. Standby time rows for this ppmid are sent with literal key names
     * rather than ServiceURL constants. The PpmID column goes out as WOID, and Remark is always an
     * empty string. The array key is always present and is empty when no rows exist, and the
     * cursor is closed here.
     */
    private JSONObject GetPPmStandbyTimeDetails(JSONObject ppmEmpstatus) throws JSONException {
        JSONArray ppmstanbyTimeDetArr = new JSONArray();
        Cursor ppm_StandbtTime_Deatils = myDbHelper.getPPM_StandbtTime_Deatils(ppmid);
        if (ppm_StandbtTime_Deatils.moveToNext()) {
            ppm_StandbtTime_Deatils.moveToFirst();
            for (int i=0;i<ppm_StandbtTime_Deatils.getCount();i++){
                JSONObject ppmStanbyTimeDetObj = new JSONObject();
                ppmStanbyTimeDetObj.put("EmployeeID",ppm_StandbtTime_Deatils.getString(ppm_StandbtTime_Deatils.getColumnIndex("EmployeeID")));
                ppmStanbyTimeDetObj.put("WOID",ppm_StandbtTime_Deatils.getString(ppm_StandbtTime_Deatils.getColumnIndex("PpmID")));
                ppmStanbyTimeDetObj.put("StartTime", ppm_StandbtTime_Deatils.getString(ppm_StandbtTime_Deatils.getColumnIndex("StartDTime")));
                ppmStanbyTimeDetObj.put("EndTime", ppm_StandbtTime_Deatils.getString(ppm_StandbtTime_Deatils.getColumnIndex("EndDTime")));
                ppmStanbyTimeDetObj.put("Remark","");
                ppmstanbyTimeDetArr.put(ppmStanbyTimeDetObj);
                ppm_StandbtTime_Deatils.moveToNext();
            }
            ppmEmpstatus.put(ServiceURL.JSON_PPMWO_STATUSTIME_DETAILS, ppmstanbyTimeDetArr);
        }else {
            ppmEmpstatus.put(ServiceURL.JSON_PPMWO_STATUSTIME_DETAILS, ppmstanbyTimeDetArr);
        }
        ppm_StandbtTime_Deatils.close();
        return ppmEmpstatus;
    }

}
