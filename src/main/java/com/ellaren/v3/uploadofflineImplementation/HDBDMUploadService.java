/*
 * Uploads one completed "HD_BDM" work order per intent, running on the IntentService worker
 * thread. onHandleIntent takes the first id from the completed-work-order cursor and stores it in
 * rmbdmid. The builder chain then reads that field to gather rows from several local tables into
 * one JSONObject, with one array key per table. The JSON is written to a backup text file on
 * external storage and then POSTed with Volley. Progress goes back through the ResultReceiver in
 * the intent: running at the start, error when building or the network fails, finished with the
 * server's reply. A reply of "1" also flags the work order, deletes its picture and signature rows
 * and removes the backup file.
 */
package com.ellaren.v3.uploadofflineImplementation;

import android.app.IntentService;
import android.content.Context;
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
 * The worker thread handles one intent at a time, so the shared fields below are rewritten at the
 * start of every intent. The Volley callbacks created in doMakeVolleyJsonRequest run later, after
 * onHandleIntent has returned, and may overlap a following intent.
 */
public  class HDBDMUploadService extends IntentService {

    /**
     * IntentService requires a name for its worker thread, and the class name is passed for it.
     */
    public HDBDMUploadService() {
        super(HDBDMUploadService.class.getName());
    }

    /**
     * rmbdmid is the id of the work order being packed and is set per intent in onHandleIntent.
     * Every doGet/doPrepare query and delete keyed by work order reads it. userid comes from the
     * USERID extra and is used only in the backup file name.
     */
    String rmbdmid,userid;
    /**
     * Created and opened lazily on the first intent, then reused by every later intent handled by
     * the same service instance.
     */
    DBAdapter myDbHelper;
    /**
     * Formatter and calendar used once per intent to produce CurrentDatetime.
     */
    SimpleDateFormat date;
    Calendar calendar;

    /**
     * Timestamp in yyyyMMddHHmmss form, a 14-digit string. It becomes part of the backup file
     * name, so the same value must reach deleteFile for the file to be found again.
     */
    String CurrentDatetime;
    /**
     * Read in SecondaryEmpSeclected for the ContractID and LocalityID values copied into each
     * SecondaryEmp row.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Name of the private preferences file shared with the rest of the app.
     */
    public static final String mypreference = "mypref";
    /**
     * Set by StartEndTime and GetTotalSum before the SecondaryEmp loop and copied into every row
     * of it. They are not cleared between intents, so when their query returns no rows the value
     * from an earlier intent, or null on the first one, is what gets sent.
     */
    String BDMStartTime,BDMEndTime,EnggApprovalID;
    /**
     * Row count of the hdccmselectedsecondaryemp query for the current work order. A value above
     * zero makes GetHDBDMStandbyTimeDetails read standby rows; zero makes it read the primary
     * technician's times.
     */
    int Contain_SecondaryEnpLog_CountHdbdm=0;

    @Override
    protected void onHandleIntent(Intent workintent) {
        // Opening only when null keeps one open connection for the life of the service instead of
        // one per intent.
        if (myDbHelper == null) {
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
        }
        // Preferences are fetched on every intent so values saved elsewhere since the last intent
        // are seen.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        date = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
        // Stamped once here, so the backup file written in the try block and the name captured for
        // deleteFile share the same value.
        CurrentDatetime = date.format(calendar.getTime());

        // The intent must carry a ResultReceiver under "receiver". getParcelableExtra returns null
        // when it is missing, and the send on the next line would then throw a
        // NullPointerException.
        final ResultReceiver receiver = workintent.getParcelableExtra("receiver");
        // STATUS_RUNNING goes out before any database work, so the caller can show progress even
        // when no work order is found.
        receiver.send(STATUS_RUNNING, Bundle.EMPTY);
        // One Bundle serves both the build-error path here and the later Volley callbacks of this
        // intent, so keys put on one path stay in it.
        final Bundle responsebundle = new Bundle();

        // WO_TYPE must be present, because equalsIgnoreCase is called on it below. Any value other
        // than "HD_BDM", in any letter case, makes the intent do nothing beyond the running
        // status.
        String wotype = workintent.getStringExtra("WO_TYPE");
        Cursor m_Cursor;
        JSONObject jsonObject_HDBDMWoAllDetails = null;
        userid= workintent.getStringExtra("USERID");
        // Only this work-order type is handled; other types fall through with no further status
        // sent.
        if (wotype.equalsIgnoreCase("HD_BDM")) {
            m_Cursor = myDbHelper.getAllHDBDMWoCompleted_BDMWOIds();
            // Only the first row is used, so each intent uploads at most one work order. When the
            // cursor is empty the caller gets STATUS_RUNNING and nothing after it.
            if (m_Cursor.moveToFirst()) {

                    // Writing the shared field here is what points every later builder and query
                    // at this work order.
                    rmbdmid = m_Cursor.getString(m_Cursor.getColumnIndex("bdmid"));
                    try {
                        // LIMIT 1 caps the result at one row, so the count stored below is at most
                        // one if commonCount counts the query's rows. It is computed before the
                        // payload build, because GetHDBDMStandbyTimeDetails branches on it.
                        String query="select * from hdccmselectedsecondaryemp where ID='" + rmbdmid + "' ORDER BY enddate DESC LIMIT 1";
                        Contain_SecondaryEnpLog_CountHdbdm = myDbHelper.commonCount(query);
                        // Any exception from the builders, including the JSONException rethrown by
                        // SecondaryEmpSeclected, lands in the catch below.
                        jsonObject_HDBDMWoAllDetails = doPrepareTechnician_HDBDMCompletedWo_AllDet();
                        // The backup is written before the request is queued, so a copy exists
                        // while the upload is in flight. A failure to write the file also jumps to
                        // the catch and stops the upload.
                        writeToFile(jsonObject_HDBDMWoAllDetails.toString());

                    } catch (Exception e2) {
                        // The caller receives the exception's toString text under EXTRA_TEXT with
                        // STATUS_ERROR.
                        responsebundle.putString(Intent.EXTRA_TEXT, e2.toString());
                        receiver.send(STATUS_ERROR, responsebundle);
                        // Resetting to null makes the check below skip the request even when the
                        // JSON was built and only the file write failed.
                        jsonObject_HDBDMWoAllDetails = null;
                    }

                    if (jsonObject_HDBDMWoAllDetails != null )
                        doMakeVolleyJsonRequest(jsonObject_HDBDMWoAllDetails.toString(), responsebundle, receiver);

            }
            // Closed on both the empty and non-empty paths, after the request has only been
            // queued.
            m_Cursor.close();
        }
    }

    /**
     * Calls the builders in a fixed order, each adding its own array key to the same JSONObject
     * and returning it. Each builder closes the cursor it is handed or opens. The header builder
     * creates the object; the later calls only add keys. GetHDBDMStandbyTimeDetails depends on
     * Contain_SecondaryEnpLog_CountHdbdm, which onHandleIntent sets before this method runs.
     */
    private JSONObject doPrepareTechnician_HDBDMCompletedWo_AllDet() throws JSONException {
        JSONObject jsonObject_HDBDMWo = null;

        // The inner call supplies the work-order cursor; the outer call turns it into the header
        // array and creates the object that all later steps extend.
        jsonObject_HDBDMWo = doPrepareHDBDMWo_to_be_upload(doGetHDBDMWoDet_from_hdbdmtable());
        if (jsonObject_HDBDMWo != null) {
            jsonObject_HDBDMWo = doPrepareHDBDMWoDetais_to_be_upload(doGetHDBDMWoDet_from_hdbdmcheckpointdetailstable(), jsonObject_HDBDMWo);
            jsonObject_HDBDMWo = doPrepareHDBDMWoMaterialRequested_to_be_upload(doGetHDBDMWoMatRequested_from_hdmaterialrequestedtable(), jsonObject_HDBDMWo);
            jsonObject_HDBDMWo = doPrepareHDBDMWoSecEmp_to_be_upload(doGetHDBDMWoSecEmp_from_hdbdmsecondaryemp(), jsonObject_HDBDMWo);
            jsonObject_HDBDMWo = doPrepareHDBDMWoGeneralInvoice_to_be_upload(doGetHDWBDMoGeneralInvoice_from_hdBdminvoicedettable(), jsonObject_HDBDMWo);
            // Takes no cursor argument, because it queries the picture rows for rmbdmid itself.
            jsonObject_HDBDMWo = doPrepareHDBDMWoTechImage_to_be_upload(jsonObject_HDBDMWo);
            jsonObject_HDBDMWo = doPrepareEmpStatus_to_be_upload(doGetEmpStatus_from_employeestatus(), jsonObject_HDBDMWo);
            // Which of the two time sources is read depends on the count computed in
            // onHandleIntent.
            jsonObject_HDBDMWo = GetHDBDMStandbyTimeDetails(jsonObject_HDBDMWo);
            // Runs last and may throw a JSONException that wraps any failure, including a failure
            // from its own cursor work.
            jsonObject_HDBDMWo = SecondaryEmpSeclected(jsonObject_HDBDMWo);
        }
        return jsonObject_HDBDMWo;
    }

    /**
     * Maps each work-order row to a JSON object under the header tag with the same keys as
     * doPrepareHDBDMWo_to_be_upload. It leaves the cursor open and adds no empty
     * occupant-signature fields when that signature is absent.
     */
    private JSONObject doPrepareHDBDMWo_to_be_upload_(Cursor m_Cursor_HDBDMWO) throws JSONException {
        JSONArray Json_HDBDMWoArray = new JSONArray();
        JSONObject jsonObject_HDBDMWo = new JSONObject();

        // moveToFirst followed by a loop bounded by getCount means an empty cursor yields an empty
        // array rather than an error.
        m_Cursor_HDBDMWO.moveToFirst();
        for (int index = 0; index < m_Cursor_HDBDMWO.getCount(); index++) {
            JSONObject Json_row = new JSONObject();

            Json_row.put(ServiceURL.JSONHDCCM_WORKORDERNO, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("workorderno")));

            Json_row.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("complainnature")));
            Json_row.put(ServiceURL.JSONHDCCM_BUILDINGNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("building")));
            Json_row.put(ServiceURL.JSONHDCCM_PRIORITYNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("periority")));
            Json_row.put(ServiceURL.JSONHDCCM_SPOTNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("spot")));
            Json_row.put(ServiceURL.JSONHDCCM_COMPLAINERNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("complainername")));
            Json_row.put(ServiceURL.JSONHDBDM_CONTACTNUMBER, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("contactnumber")));
            Json_row.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("bdmid")));
            Json_row.put(ServiceURL.JSONHDCCM_WORKORDERDATE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("workorderdate")));
            Json_row.put(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("currectiveaction")));
            Json_row.put(ServiceURL.JSONHDCCM_ROOTCAUSE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("routecause")));
            Json_row.put(ServiceURL.JSONHDBDM_CARRIEDOUT, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("carriedout")));

            Json_row.put(ServiceURL.JSONHDCCM_STARTTIME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("starttime")));
            Json_row.put(ServiceURL.JSONHDBDM_ENDTIME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("endtime")));
            Json_row.put(ServiceURL.JSONHDCCM_OBSERVATION, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("observation")));
            Json_row.put(ServiceURL.JSONHDCCM_ASSETID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("assetid")));
            Json_row.put(ServiceURL.JSONHDCCM_STATUS, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("status")));

            Json_row.put(ServiceURL.JSONHDCCM_TECHNICIANID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("TechnicianID")));
            Json_row.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccupantRemark")));
            Json_row.put(ServiceURL.JSONHDCCM_ISALERTED, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("IsAlerted")));
            Json_row.put(ServiceURL.JSONHDCCM_LOCALITYID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("LocalityID")));

            Json_row.put(ServiceURL.JSONHDCCM_CONTRACTID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("ContractID")));
            Json_row.put(ServiceURL.JSONHDCCM_OCCUPANTNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccupantName")));
            Json_row.put(ServiceURL.JSONHDCCM_MOBILENO, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccupantMobileNo")));
            Json_row.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccupantEmailID")));

            Json_row.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETCONDITION_TAG, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("AssetCondition")));
            Json_row.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETSTATUS_TAG, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("AssetStatus")));
            Json_row.put(ServiceURL.JSONHDBDM_OCCUPANTRATING, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccRating")));

            Json_row.put(ServiceURL.JSONHDBDM_ISINVOICED, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("IsInvoiced")));
            Json_row.put(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("ReceivedAmount")));
            Json_row.put(ServiceURL.JSONHDCCM_TOTALINVOICEAMT, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("TotalInvoiceAmt")));

            Json_row.put(ServiceURL.JSONHDCCM_LATITUDE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("latitude")));
            Json_row.put(ServiceURL.JSONHDCCM_LONGITUDE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("longitude")));
            // The update flag is always sent as "0" whatever the table holds.
            Json_row.put(ServiceURL.JSONHDCCM_UPDATION, "0");

            // Signatures are queried by rmbdmid, not by row, so every row of this cursor receives
            // the same signature fields.
            ArrayList<HDBDMSign> singArrayList = doCollectHDBDMWO_TechOccSign();
            if (singArrayList.size() > 0) {
                for (int i = 0; i < singArrayList.size(); i++) {
                    HDBDMSign singDet = singArrayList.get(i);
                    // The file-name suffix decides which key pair a signature fills. A name
                    // containing neither suffix is ignored, and a later match overwrites an
                    // earlier one.
                    if (singDet.getSignFilename().contains("_hdbsign.png")) {
                        Json_row.put(ServiceURL.JSONHDBDM_TECHSIGNNAME, singDet.getSignFilename());
                        Json_row.put(ServiceURL.JSONHDBDM_TECHSIGNBASE, singDet.getSignbase64());
                    }
                    else if (singDet.getSignFilename().contains("_hdosign.png")) {
                        Json_row.put(ServiceURL.JSONHDBDM_HDBDMOSIGNNAME, singDet.getSignFilename());
                        Json_row.put(ServiceURL.JSONHDBDM_HDBDMOSIGNBASE, singDet.getSignbase64());

                    }

                }
            }

            // The row is added only after the signature fields have been set on it.
            Json_HDBDMWoArray.put(Json_row);
            m_Cursor_HDBDMWO.moveToNext();
        }

        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMWO_HEADERTAG, Json_HDBDMWoArray);

        return jsonObject_HDBDMWo;
    }

    /**
     * Returns the open work-order cursor for rmbdmid; the builder it is passed to closes it.
     */
    private Cursor doGetHDBDMWoDet_from_hdbdmtable() {
        Cursor m_Cursor_HDBDMWO = null;
        m_Cursor_HDBDMWO=myDbHelper.hdbdmupload(rmbdmid);
        return m_Cursor_HDBDMWO;
    }

    /**
     * Reads every signature row stored for rmbdmid into HDBDMSign holders, closing the cursor
     * before returning. An empty result gives an empty list.
     */
    private ArrayList<HDBDMSign> doCollectHDBDMWO_TechOccSign() {
        ArrayList<HDBDMSign> singArrayList = new ArrayList<HDBDMSign>();
        HDBDMSign singDet;
        Cursor m_Cursor_Sign = null;
        m_Cursor_Sign = myDbHelper.getBase64Sign_HDBDM_Sign(rmbdmid);

        // On a fresh cursor moveToNext lands on the first row and returns false when there are
        // none. The moveToFirst that follows keeps the loop starting at row one.
        if (m_Cursor_Sign.moveToNext()) {
            m_Cursor_Sign.moveToFirst();
            for (int index = 0; index < m_Cursor_Sign.getCount(); index++) {

                // The arguments follow the constructor's order, the base64 text first and the file
                // name second.
                singDet = new HDBDMSign(m_Cursor_Sign.getString(m_Cursor_Sign.getColumnIndex("Signbase")), m_Cursor_Sign.getString(m_Cursor_Sign.getColumnIndex("Filename")));
                singArrayList.add(singDet);
                m_Cursor_Sign.moveToNext();
            }
        }
        // The cursor is closed here because only the copied strings leave this method.
        m_Cursor_Sign.close();
        return singArrayList;
    }

    /**
     * Pairs a signature's base64 text with its file name; the file name's suffix is later used to
     * tell the two signature kinds apart.
     */
    private class HDBDMSign {
        String Signbase64, SignFilename;

        public HDBDMSign(String signbase64, String signFilename) {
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

    /**
     * Builds the checkpoint array under the detail tag exactly as
     * doPrepareHDBDMWoDetais_to_be_upload does, but leaves the cursor open.
     */
    private JSONObject doPrepareHDBDMWoDetais_to_be_upload_(Cursor m_Cursor_HDBDMWoDetails, JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_HDBDMWoDetailArray = new JSONArray();

        m_Cursor_HDBDMWoDetails.moveToFirst();
        for (int index = 0; index < m_Cursor_HDBDMWoDetails.getCount(); index++) {
            JSONObject Json_row = new JSONObject();
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("ComplaintNo")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckPointName")));

            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckStatus")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("Remarks")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_VALUE, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("Value")));

            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("ComplaintID")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("DetailsID")));

            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("DetailStatus")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("SupervisorStatus")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("SupervisorRemarks")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("LocalityID")));

            // Normalises CheckStatusID: the text "null" or an empty string becomes "0", and any
            // other value passes through, so "null" gives "0", "" gives "0" and "3" stays "3". The
            // column must not be SQL NULL, because equals would then be called on a null
            // reference.
            String CheckStatusID = (m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckStatusID")).equals("null") ? "0" :
                    m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckStatusID")).equalsIgnoreCase("") ? "0" :
                            m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckStatusID")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID, CheckStatusID);
            // Unlike the work-order header, the update flag here is taken from the row rather than
            // fixed.
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_UPDATION, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("Updation")));

            Json_HDBDMWoDetailArray.put(Json_row);
            m_Cursor_HDBDMWoDetails.moveToNext();
        }
        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMWODETAIL_HEADERTAG, Json_HDBDMWoDetailArray);
        return jsonObject_HDBDMWo;
    }

    /**
     * Returns the open checkpoint cursor for rmbdmid; doPrepareHDBDMWoDetais_to_be_upload closes
     * it.
     */
    private Cursor doGetHDBDMWoDet_from_hdbdmcheckpointdetailstable() {
        Cursor m_Cursor_HDBDMWoDetails = null;
        m_Cursor_HDBDMWoDetails= myDbHelper.hdbdmcheckpoint(rmbdmid);
        return m_Cursor_HDBDMWoDetails;
    }

    /**
     * Builds the material array as doPrepareHDBDMWoMaterialRequested_to_be_upload does, without
     * closing the cursor.
     */
    private JSONObject doPrepareHDBDMWoMaterialRequested_to_be_upload_(Cursor m_Cursor_HDBDMWoMatRequested, JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_HDBDMWoMatRequestedArray = new JSONArray();
        m_Cursor_HDBDMWoMatRequested.moveToFirst();

        for (int index = 0; index < m_Cursor_HDBDMWoMatRequested.getCount(); index++) {
            JSONObject Json_row = new JSONObject();

            // The ccmid column fills the work-order id key of each material row.
            Json_row.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID, m_Cursor_HDBDMWoMatRequested.getString(m_Cursor_HDBDMWoMatRequested.getColumnIndex("ccmid")));
            Json_row.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID, m_Cursor_HDBDMWoMatRequested.getString(m_Cursor_HDBDMWoMatRequested.getColumnIndex("materialid")));
            Json_row.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY, m_Cursor_HDBDMWoMatRequested.getString(m_Cursor_HDBDMWoMatRequested.getColumnIndex("quantity")));
            Json_row.put(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY, m_Cursor_HDBDMWoMatRequested.getString(m_Cursor_HDBDMWoMatRequested.getColumnIndex("usedqty")));
            Json_row.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION, "0");

            Json_HDBDMWoMatRequestedArray.put(Json_row);
            m_Cursor_HDBDMWoMatRequested.moveToNext();
        }
        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMMATUSE_DHEADERTAG, Json_HDBDMWoMatRequestedArray);
        return jsonObject_HDBDMWo;
    }

    /**
     * Returns the open material cursor for rmbdmid; the material builder closes it.
     */
    private Cursor doGetHDBDMWoMatRequested_from_hdmaterialrequestedtable() {
        Cursor m_Cursor_HDBDMWoMatRequested = null;

        m_Cursor_HDBDMWoMatRequested=myDbHelper.hdbdmmaterialused(rmbdmid);
        return m_Cursor_HDBDMWoMatRequested;
    }

    /**
     * Builds the attended-employee array as doPrepareHDBDMWoSecEmp_to_be_upload does, without
     * closing the cursor.
     */
    private JSONObject doPrepareHDBDMWoSecEmp_to_be_upload_(Cursor m_Cursor_HDBDMWoEmp, JSONObject jsonObject_HDBDMWo) throws JSONException {
    JSONArray Json_HDBDMWoEmpArray = new JSONArray();
    m_Cursor_HDBDMWoEmp.moveToFirst();

        for (int index = 0; index < m_Cursor_HDBDMWoEmp.getCount(); index++) {

        JSONObject Json_row = new JSONObject();
        Json_row.put(ServiceURL.JSONHDCCMSECEMP_ID, m_Cursor_HDBDMWoEmp.getString(m_Cursor_HDBDMWoEmp.getColumnIndex("ID")));
        Json_row.put(ServiceURL.JSONHDCCMSECEMP_STAFFID, m_Cursor_HDBDMWoEmp.getString(m_Cursor_HDBDMWoEmp.getColumnIndex("StaffID")));
        Json_row.put(ServiceURL.JSONHDBDMSECEMP_ISBDM, m_Cursor_HDBDMWoEmp.getString(m_Cursor_HDBDMWoEmp.getColumnIndex("IsBDM")));
        // The locality is always sent empty for these rows.
        Json_row.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID, "");
        Json_row.put(ServiceURL.JSONHDCCMSECEMP_UPDATION, m_Cursor_HDBDMWoEmp.getString(m_Cursor_HDBDMWoEmp.getColumnIndex("updation")));
        Json_HDBDMWoEmpArray.put(Json_row);
        m_Cursor_HDBDMWoEmp.moveToNext();
        }
        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMATTENDEDEMP_DHEADERTAG, Json_HDBDMWoEmpArray);
        return jsonObject_HDBDMWo;
    }

    /**
     * Returns the open secondary-employee cursor for rmbdmid; the employee builder closes it.
     */
    private Cursor doGetHDBDMWoSecEmp_from_hdbdmsecondaryemp() {
        Cursor m_Cursor_HDBDMWoEmp = null;
        m_Cursor_HDBDMWoEmp = myDbHelper.hdbdmsecemployeeupload(rmbdmid);
        return m_Cursor_HDBDMWoEmp;
    }

    /**
     * Builds the invoice-narration array as doPrepareHDBDMWoGeneralInvoice_to_be_upload does,
     * without closing the cursor.
     */
    private JSONObject doPrepareHDBDMWoGeneralInvoice_to_be_upload_(Cursor m_Cursor_hdbdmGenInv, JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_Array = new JSONArray();
        m_Cursor_hdbdmGenInv.moveToFirst();
        for (int index = 0; index < m_Cursor_hdbdmGenInv.getCount(); index++) {
            JSONObject Json_row = new JSONObject();
            Json_row.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_BDMID, m_Cursor_hdbdmGenInv.getString(m_Cursor_hdbdmGenInv.getColumnIndex("Bdmid")));
            Json_row.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_NARRATION, m_Cursor_hdbdmGenInv.getString(m_Cursor_hdbdmGenInv.getColumnIndex("Narration")));
            Json_row.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_AMOUNT, m_Cursor_hdbdmGenInv.getString(m_Cursor_hdbdmGenInv.getColumnIndex("Amount")));
            Json_row.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_UPDATION, "0");
            // Advancing before the put does no harm, since the row object is already filled.
            m_Cursor_hdbdmGenInv.moveToNext();
            Json_Array.put(Json_row);
        }
        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_DHEADERTAG, Json_Array);
        return jsonObject_HDBDMWo;
    }

    /**
     * Returns the open invoice-narration cursor for rmbdmid; the invoice builder closes it.
     */
    private Cursor doGetHDWBDMoGeneralInvoice_from_hdBdminvoicedettable() {
        Cursor m_Cursor_hdbdmGenInv = null;
        m_Cursor_hdbdmGenInv = myDbHelper.selecthdInvoiceNarration(rmbdmid);
        return m_Cursor_hdbdmGenInv;
    }

    /**
     * Reads images of the single type "HD_BDM" only and adds no WOType field, unlike
     * doPrepareHDBDMWoTechImage_to_be_upload. The cursor is left open.
     */
    private JSONObject doPrepareHDBDMWoTechImage_to_be_upload_(JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_Array = new JSONArray();

        Cursor m_Cursor_image = null;
        m_Cursor_image = myDbHelper.getBase64Img_from_piccount_table(rmbdmid, "HD_BDM");
        // The array key is set on both branches, so the payload carries it with an empty array
        // when there are no images.
        if (m_Cursor_image.moveToNext()) {
            m_Cursor_image.moveToFirst();
            for (int index = 0; index < m_Cursor_image.getCount(); index++) {
                JSONObject Json_row = new JSONObject();
                Json_row.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HDBASE64TAG, m_Cursor_image.getString(m_Cursor_image.getColumnIndex("Imagebasesixtyfour")));
                Json_row.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HDFILENAMETAG, m_Cursor_image.getString(m_Cursor_image.getColumnIndex("Filename")));
                Json_row.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, rmbdmid);
                m_Cursor_image.moveToNext();
                Json_Array.put(Json_row);
            }
            jsonObject_HDBDMWo.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HEADERTAG, Json_Array);
        } else
            jsonObject_HDBDMWo.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HEADERTAG, Json_Array);
        return jsonObject_HDBDMWo;
    }

    /**
     * Builds the employee-status array as doPrepareEmpStatus_to_be_upload does, without closing
     * the cursor.
     */
    private JSONObject doPrepareEmpStatus_to_be_upload_(Cursor m_Cursor_HDWoEmpStatus, JSONObject jsonObject_HDBDMWo) throws JSONException {
    JSONArray Json_HDBDMWoEmpStatus = new JSONArray();
    m_Cursor_HDWoEmpStatus.moveToFirst();
    for (int index = 0; index < m_Cursor_HDWoEmpStatus.getCount(); index++) {

    JSONObject Json_row = new JSONObject();
    Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("EmployeeID")));
    Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("StatusType")));
    Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("StartTime")));
    Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("EndTime")));

    Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("LocalityID")));
    Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");
    Json_HDBDMWoEmpStatus.put(Json_row);
    m_Cursor_HDWoEmpStatus.moveToNext();
    }
    jsonObject_HDBDMWo.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, Json_HDBDMWoEmpStatus);
    return jsonObject_HDBDMWo;
}

        /**
         * The query takes no work-order id, so the status rows sent do not depend on rmbdmid.
         */
        private Cursor doGetEmpStatus_from_employeestatus() {
        Cursor m_Cursor_HDWoEmpStatus = null;
      m_Cursor_HDWoEmpStatus = myDbHelper.empolyeesTodaytatus();
        return m_Cursor_HDWoEmpStatus;
    }


    /**
     * Queues an asynchronous POST of the JSON text and returns at once. The outcome reaches the
     * receiver later from the listeners, which use the id, stamp and user captured just below.
     */
    private void doMakeVolleyJsonRequest(String jsonObject_HDWoAllDetails, final Bundle responsebundle, final ResultReceiver receiver) {
        String uploadURL;
        // The URL comes from ServiceURL, built with this service as its context.
        uploadURL = new ServiceURL(this).PostHDBDMWoDetail_ServiceURL();
        // The answer may come after the next intent has changed the fields, so it uses this upload's own values
        final String uploadBdmId = rmbdmid;
        final String uploadDatetime = CurrentDatetime;
        final String uploadUserId = userid;
        // A StringRequest is used so the reply body arrives as plain text and can be compared with
        // "1".
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, uploadURL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // Success is a reply of "1" after trimming, in any case, so " 1\n" counts. Any
                // other body, including JSON, takes the else branch.
                if (response.trim().equalsIgnoreCase("1")) {
                    // Cleanup runs only on success: flag the work order as uploaded, then delete
                    // its picture and signature rows, so a failed upload keeps everything needed
                    // to build the payload again.
                    doUpdateHDBDMWO_isUploadFlag(uploadBdmId);
                    doDeleteHDWoPicCountRecord(uploadBdmId);
                    doDeleteHDWoTechOccupantSignRecord(uploadBdmId);
                    responsebundle.putString("Uploaded_HDBDMID", uploadBdmId);
                    responsebundle.putString("WOTYPE", "HDBDM");
                    responsebundle.putString("Upload_Status", response);
                    // The receiver is told before the backup file is deleted. A failure in
                    // deleteFile would therefore not hold back the result.
                    receiver.send(STATUS_FINISHED, responsebundle);
                    // The arguments must rebuild the exact name used in writeToFile, which is why
                    // the captured stamp and user id are passed rather than the current fields.
                    deleteFile(uploadBdmId, uploadDatetime, uploadUserId);
                }
                else {
                    responsebundle.putString("Uploaded_HDBDMID", uploadBdmId);
                    responsebundle.putString("WOTYPE", "HDBDM");
                    responsebundle.putString("Upload_Status", response);
                    receiver.send(STATUS_FINISHED, responsebundle);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses come here with a fixed message. No
                // records or files are touched, so the work order can be sent again.
                responsebundle.putString(Intent.EXTRA_TEXT, "Connection Error!! cant connect to server ");
                receiver.send(STATUS_ERROR, responsebundle);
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
                // String.getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared content type.
                return jsonObject_HDWoAllDetails == null ? null : jsonObject_HDWoAllDetails.getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding to the shared queue is the last step; onHandleIntent returns right after, before
        // the reply arrives.
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(jsonObjectRequest);

    }

    /**
     * Deletes the PictureCount rows of type 'HD_BDM' whose Ids equal the given work-order id. The
     * id is spliced into the SQL text inside single quotes.
     */
    private void doDeleteHDWoPicCountRecord(String rmbdmid) {
        String whereclause = "Type = 'HD_BDM' and Ids = '" + rmbdmid + "'";
        String query="delete from PictureCount where "+whereclause;
        myDbHelper.commondelete(query);
    }
    /**
     * Deletes the ppmtechsign rows of type 'HD_BDM' for the given work-order id, using the same
     * where clause as the picture delete.
     */
    private void doDeleteHDWoTechOccupantSignRecord(String rmbdmid) {
        String whereclause = "Type = 'HD_BDM' and Ids = '" + rmbdmid + "'";
        String query="delete from ppmtechsign where "+whereclause;
        myDbHelper.commondelete(query);
    }
    /**
     * The parameter shadows the field, so the id captured for this upload is the one flagged.
     */
    private void doUpdateHDBDMWO_isUploadFlag(String rmbdmid) {
      myDbHelper.updateHDBDM_IsUploadFlag(rmbdmid);
    }

    /**
     * Turns each checkpoint row into a JSON object under the detail tag, normalising CheckStatusID
     * as traced below, and closes the cursor before adding the array.
     */
    private JSONObject doPrepareHDBDMWoDetais_to_be_upload(Cursor m_Cursor_HDBDMWoDetails, JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_HDBDMWoDetailArray = new JSONArray();

        m_Cursor_HDBDMWoDetails.moveToFirst();
        for (int index = 0; index < m_Cursor_HDBDMWoDetails.getCount(); index++) {
            JSONObject Json_row = new JSONObject();

            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("ComplaintNo")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckPointName")));

            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckStatus")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_REMARKS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("Remarks")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_VALUE, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("Value")));

            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("ComplaintID")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSID, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("DetailsID")));

            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("DetailStatus")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("SupervisorStatus")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("SupervisorRemarks")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("LocalityID")));

            // Same normalisation as the other checkpoint builder: "null" or "" becomes "0" and
            // other values are kept. An SQL NULL in the column would make equals throw.
            String CheckStatusID = (m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckStatusID")).equals("null") ? "0" :
                    m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckStatusID")).equalsIgnoreCase("") ? "0" :
                            m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("CheckStatusID")));
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID, CheckStatusID);
            Json_row.put(ServiceURL.JSONCCMCHKPNTDET_UPDATION, m_Cursor_HDBDMWoDetails.getString(m_Cursor_HDBDMWoDetails.getColumnIndex("Updation")));

            Json_HDBDMWoDetailArray.put(Json_row);
            m_Cursor_HDBDMWoDetails.moveToNext();
        }
        // Closing before the put is fine, because every value has already been copied into the
        // array.
        m_Cursor_HDBDMWoDetails.close();
        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMWODETAIL_HEADERTAG, Json_HDBDMWoDetailArray);
        return jsonObject_HDBDMWo;
    }

    /**
     * Builds the used-material array for the work order with the update flag fixed at "0", then
     * closes the cursor.
     */
    private JSONObject doPrepareHDBDMWoMaterialRequested_to_be_upload(Cursor m_Cursor_HDBDMWoMatRequested, JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_HDBDMWoMatRequestedArray = new JSONArray();
        m_Cursor_HDBDMWoMatRequested.moveToFirst();

        for (int index = 0; index < m_Cursor_HDBDMWoMatRequested.getCount(); index++) {
            JSONObject Json_row = new JSONObject();

            // The ccmid column fills the work-order id key, matching the other material builder.
            Json_row.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_BDMWORKORDERID, m_Cursor_HDBDMWoMatRequested.getString(m_Cursor_HDBDMWoMatRequested.getColumnIndex("ccmid")));
            Json_row.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID, m_Cursor_HDBDMWoMatRequested.getString(m_Cursor_HDBDMWoMatRequested.getColumnIndex("materialid")));
            Json_row.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY, m_Cursor_HDBDMWoMatRequested.getString(m_Cursor_HDBDMWoMatRequested.getColumnIndex("quantity")));
            Json_row.put(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY, m_Cursor_HDBDMWoMatRequested.getString(m_Cursor_HDBDMWoMatRequested.getColumnIndex("usedqty")));
            Json_row.put(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_UPDATION, "0");

            Json_HDBDMWoMatRequestedArray.put(Json_row);
            m_Cursor_HDBDMWoMatRequested.moveToNext();
        }
        m_Cursor_HDBDMWoMatRequested.close();
        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMMATUSE_DHEADERTAG, Json_HDBDMWoMatRequestedArray);
        return jsonObject_HDBDMWo;
    }

    /**
     * Builds the attended-employee array from the secondary-employee rows, passing each row's
     * updation through and leaving locality empty, then closes the cursor.
     */
    private JSONObject doPrepareHDBDMWoSecEmp_to_be_upload(Cursor m_Cursor_HDBDMWoEmp, JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_HDBDMWoEmpArray = new JSONArray();
        m_Cursor_HDBDMWoEmp.moveToFirst();

        for (int index = 0; index < m_Cursor_HDBDMWoEmp.getCount(); index++) {

            JSONObject Json_row = new JSONObject();
            Json_row.put(ServiceURL.JSONHDCCMSECEMP_ID, m_Cursor_HDBDMWoEmp.getString(m_Cursor_HDBDMWoEmp.getColumnIndex("ID")));
            Json_row.put(ServiceURL.JSONHDCCMSECEMP_STAFFID, m_Cursor_HDBDMWoEmp.getString(m_Cursor_HDBDMWoEmp.getColumnIndex("StaffID")));
            Json_row.put(ServiceURL.JSONHDBDMSECEMP_ISBDM, m_Cursor_HDBDMWoEmp.getString(m_Cursor_HDBDMWoEmp.getColumnIndex("IsBDM")));
            Json_row.put(ServiceURL.JSONHDCCMECEMP_LOCALITYID, "");
            Json_row.put(ServiceURL.JSONHDCCMSECEMP_UPDATION, m_Cursor_HDBDMWoEmp.getString(m_Cursor_HDBDMWoEmp.getColumnIndex("updation")));
            Json_HDBDMWoEmpArray.put(Json_row);
            m_Cursor_HDBDMWoEmp.moveToNext();
        }
        m_Cursor_HDBDMWoEmp.close();
        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMATTENDEDEMP_DHEADERTAG, Json_HDBDMWoEmpArray);
        return jsonObject_HDBDMWo;
    }

    /**
     * Builds the invoice-narration array, with every row's update flag fixed at "0", then closes
     * the cursor.
     */
    private JSONObject doPrepareHDBDMWoGeneralInvoice_to_be_upload(Cursor m_Cursor_hdbdmGenInv, JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_Array = new JSONArray();
        m_Cursor_hdbdmGenInv.moveToFirst();
        for (int index = 0; index < m_Cursor_hdbdmGenInv.getCount(); index++) {
            JSONObject Json_row = new JSONObject();
            Json_row.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_BDMID, m_Cursor_hdbdmGenInv.getString(m_Cursor_hdbdmGenInv.getColumnIndex("Bdmid")));
            Json_row.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_NARRATION, m_Cursor_hdbdmGenInv.getString(m_Cursor_hdbdmGenInv.getColumnIndex("Narration")));

            Json_row.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_AMOUNT, m_Cursor_hdbdmGenInv.getString(m_Cursor_hdbdmGenInv.getColumnIndex("Amount")));
            Json_row.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_UPDATION, "0");
            m_Cursor_hdbdmGenInv.moveToNext();
            Json_Array.put(Json_row);
        }
        m_Cursor_hdbdmGenInv.close();
        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMINVOICEDETAIL_DHEADERTAG, Json_Array);
        return jsonObject_HDBDMWo;
    }

    /**
     * Collects images for the work order across three types, passed as one quoted, comma-separated
     * string. Each image is tagged with the work-order id and WOType "HDBDM", and the cursor is
     * closed before returning.
     */
    private JSONObject doPrepareHDBDMWoTechImage_to_be_upload(JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_Array = new JSONArray();

        Cursor m_Cursor_image = null;
        m_Cursor_image = myDbHelper.GetAllBase64Img_HDBDM(rmbdmid, " 'HD_BDM_CONTAIN','HD_BDM_ATTEND','HD_BDM' ");
        // moveToNext on the fresh cursor is the emptiness test; moveToFirst then resets to row one
        // before the loop.
        if (m_Cursor_image.moveToNext()) {
            m_Cursor_image.moveToFirst();
            for (int index = 0; index < m_Cursor_image.getCount(); index++) {
                JSONObject Json_row = new JSONObject();
                Json_row.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HDBASE64TAG, m_Cursor_image.getString(m_Cursor_image.getColumnIndex("Imagebasesixtyfour")));
                Json_row.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HDFILENAMETAG, m_Cursor_image.getString(m_Cursor_image.getColumnIndex("Filename")));
                // The work-order id comes from the field, not the row, so every image carries the
                // current rmbdmid.
                Json_row.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, rmbdmid);
                Json_row.put(ServiceURL.JSON_WOTYPE,"HDBDM");
                m_Cursor_image.moveToNext();
                Json_Array.put(Json_row);
            }
            jsonObject_HDBDMWo.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HEADERTAG, Json_Array);
        } else
            jsonObject_HDBDMWo.put(ServiceURL.JSON_HDBDMWO_UPLOAD_TECH_IMG_HEADERTAG, Json_Array);
        m_Cursor_image.close();
        return jsonObject_HDBDMWo;
    }

    /**
     * Builds the employee-status array from the cursor supplied by
     * doGetEmpStatus_from_employeestatus, with the update flag fixed at "0", then closes the
     * cursor.
     */
    private JSONObject doPrepareEmpStatus_to_be_upload(Cursor m_Cursor_HDWoEmpStatus, JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONArray Json_HDBDMWoEmpStatus = new JSONArray();
        m_Cursor_HDWoEmpStatus.moveToFirst();
        for (int index = 0; index < m_Cursor_HDWoEmpStatus.getCount(); index++) {

            JSONObject Json_row = new JSONObject();
            Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_EMPLOYEEID, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("EmployeeID")));
            Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STATUSTYPE, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("StatusType")));
            Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_STARTTIME, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("StartTime")));
            Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_ENDTIME, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("EndTime")));

            Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_LOCALITYID, m_Cursor_HDWoEmpStatus.getString(m_Cursor_HDWoEmpStatus.getColumnIndex("LocalityID")));
            Json_row.put(ServiceURL.JSON_PPMWO_UPLOAD_EMP_STATUS_UPDATION, "0");
            Json_HDBDMWoEmpStatus.put(Json_row);
            m_Cursor_HDWoEmpStatus.moveToNext();
        }
        m_Cursor_HDWoEmpStatus.close();
        jsonObject_HDBDMWo.put(ServiceURL.JSON_TECHWO_UPLOAD_EMP_STATUS_HEADERTAG, Json_HDBDMWoEmpStatus);
        return jsonObject_HDBDMWo;
    }

    /**
     * Adds the status-time array from one of two sources. With a positive
     * Contain_SecondaryEnpLog_CountHdbdm it reads the standby-time rows; with zero it reads the
     * work order's primary technician times. The primary rows are mapped to the same keys, with
     * WOType fixed to "HDBDM" and Remark always empty.
     */
    private JSONObject GetHDBDMStandbyTimeDetails(JSONObject jsonObject_HDBDMWo) throws JSONException {
        JSONObject jsondetails;
        JSONArray Json_HDBDMStandbyTimeArray = new JSONArray();
        // For a count of 1 the standby query runs; for 0 the primary-employee query runs.
        if(Contain_SecondaryEnpLog_CountHdbdm>0){
            Cursor m_Cursor = myDbHelper.getHDCCM_StandbtTime_Deatils(rmbdmid);

        // moveToNext on the fresh cursor tests for rows before moveToFirst resets the position.
        if (m_Cursor.moveToNext()) {
            m_Cursor.moveToFirst();
            for (int index = 0; index < m_Cursor.getCount(); index++) {
                jsondetails = new JSONObject();
                JSONObject Json_row = new JSONObject();

                Json_row.put("EmployeeID", m_Cursor.getString(m_Cursor.getColumnIndex("EmployeeID")));
                Json_row.put("WOID", m_Cursor.getString(m_Cursor.getColumnIndex("WoID")));
                Json_row.put("WOType", m_Cursor.getString(m_Cursor.getColumnIndex("WoType")));
                Json_row.put("StartTime", m_Cursor.getString(m_Cursor.getColumnIndex("StartDTime")));
                Json_row.put("EndTime", m_Cursor.getString(m_Cursor.getColumnIndex("EndDTime")));
                Json_row.put("Remark", "");
                Json_HDBDMStandbyTimeArray.put(Json_row);
                m_Cursor.moveToNext();
            }
            // The key is added only when rows exist, so with none the payload has no status-time
            // key at all rather than an empty array. The else branch behaves the same.
            jsonObject_HDBDMWo.put(ServiceURL.JSON_HDBDM_STATUSTIME_DETAILS, Json_HDBDMStandbyTimeArray);
        }
        m_Cursor.close();
        }else{
        // Fallback source: the work order's own technician, bdmid, start time and end time.
        Cursor m_Cursor =myDbHelper.getHDBDM_PrimaryEmpTimeDetail(rmbdmid);

        if (m_Cursor.moveToNext()) {
            m_Cursor.moveToFirst();
            for (int index = 0; index < m_Cursor.getCount(); index++) {
                jsondetails = new JSONObject();
                JSONObject Json_row = new JSONObject();
                // Column names differ from the standby cursor, but the JSON keys are the same, so
                // the server receives one shape from both branches.
                Json_row.put("EmployeeID", m_Cursor.getString(m_Cursor.getColumnIndex("TechnicianID")));
                Json_row.put("WOID", m_Cursor.getString(m_Cursor.getColumnIndex("bdmid")));
                Json_row.put("WOType","HDBDM");
                Json_row.put("StartTime", m_Cursor.getString(m_Cursor.getColumnIndex("starttime")));
                Json_row.put("EndTime", m_Cursor.getString(m_Cursor.getColumnIndex("endtime")));
                Json_row.put("Remark", "");
                Json_HDBDMStandbyTimeArray.put(Json_row);
                m_Cursor.moveToNext();
            }
            jsonObject_HDBDMWo.put(ServiceURL.JSON_HDBDM_STATUSTIME_DETAILS, Json_HDBDMStandbyTimeArray);
        }
        // Closed whether or not it had rows.
        m_Cursor.close();
      }
        return jsonObject_HDBDMWo;
    }

    /**
     * Adds the SecondaryEmp array, one row per employee from the final-upload cursor, each
     * carrying the BDM start and end time and EnggApprovalID shared by all rows. Any failure is
     * shown as a toast and rethrown as JSONException, so onHandleIntent reports STATUS_ERROR and
     * skips the upload.
     */
    public JSONObject SecondaryEmpSeclected(JSONObject jsonObject_HDBDMWo) throws JSONException {
        try
        {
            JSONObject jsondetails = new JSONObject();
            JSONArray Json_HDBDMWoEmpArray = new JSONArray();
            Cursor m_Cursor = myDbHelper.hdccmsecemployeefinalupload_new(rmbdmid);
            // Both calls must run before the loop, because each row copies BDMStartTime,
            // BDMEndTime and EnggApprovalID.
            StartEndTime();
            GetTotalSum();
            // A missing preference is sent as an empty string.
            String ContractID = sharedpreferences.getString("ContractID", "");
            String LocalityID = sharedpreferences.getString("LocalityID", "");
            m_Cursor.moveToFirst();

            for (int index = 0; index < m_Cursor.getCount(); index++) {
                JSONObject Json_row = new JSONObject();
                // This local format is not the yyyyMMddHHmmss one of the field it shadows: "yyy"
                // prints the full year and "M" prints the month without padding, so March shows as
                // 3 and November as 11. The CurrentDatetime field used for the file name is left
                // unchanged.
                SimpleDateFormat date = new SimpleDateFormat("yyy-M-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                String CurrentDatetime = date.format(calendar.getTime());

                // The dates must not be SQL NULL, because equals("") is called on them below. Such
                // a NullPointerException would be caught and rethrown as a JSONException.
                String Enddatecome=m_Cursor.getString(m_Cursor.getColumnIndex("enddate"));
                String Startdatecome=m_Cursor.getString(m_Cursor.getColumnIndex("startdate"));

                    // Missing start or end dates fall back to the current time
                    if (Enddatecome.equals("")){
                        Log.i("Come_endbdm", CurrentDatetime);
                        Enddatecome = CurrentDatetime;
                    }
                    if (Startdatecome.equals("")){
                        Startdatecome = CurrentDatetime;
                    }


                Log.i("Count_Emp_date_new",Enddatecome);
                // The row id goes out under the key CCMComplaints.
                Json_row.put("CCMComplaints", m_Cursor.getString(m_Cursor.getColumnIndex("ID")));
                Json_row.put("EmployeeID", m_Cursor.getString(m_Cursor.getColumnIndex("employeeid")));
                Json_row.put("ContractID", ContractID);
                Json_row.put("LocalityID", LocalityID);
                Json_row.put("FromDate", Startdatecome);
                Json_row.put("ToDate", Enddatecome);
                // Each timing value is copied as text straight from its column.
                Json_row.put("TotalHours", m_Cursor.getString(m_Cursor.getColumnIndex("totalminutes")));
                Json_row.put("TargetDuaration", m_Cursor.getString(m_Cursor.getColumnIndex("targetduration")));
                Json_row.put("OverallMin", m_Cursor.getString(m_Cursor.getColumnIndex("OverallMin")));
                Json_row.put("BDMStartTime", BDMStartTime);
                Json_row.put("BDMEndTime", BDMEndTime);
                Json_row.put("EnggApprovalID", EnggApprovalID);
                Json_HDBDMWoEmpArray.put(Json_row);
                m_Cursor.moveToNext();
            }
            // Closed only on the normal path; an exception inside the loop leaves through the
            // catch before this line.
            m_Cursor.close();
            jsonObject_HDBDMWo.put("SecondaryEmp", Json_HDBDMWoEmpArray);
            Log.i("SecondaryEmpSeclected",  jsonObject_HDBDMWo.toString());
        }
        catch (Exception e){
            // Shows the error text, then rethrows it as a JSONException with the same text, which
            // the method's signature declares.
            Toast.makeText(getApplication(), e.toString(), Toast.LENGTH_LONG).show();
            throw new JSONException(e.toString());
        }
        return jsonObject_HDBDMWo;
    }

    /**
     * Sets BDMStartTime from the startdate column and BDMEndTime from the enddate column of two
     * queries. The do/while runs over all rows, so the last row's value wins. With no rows a field
     * keeps whatever it held before.
     */
    private void StartEndTime() {
        Cursor m_Cursor = myDbHelper.hdccmsecemplStartFInalupload(rmbdmid);
        // The count check and moveToFirst both guard the empty case; either one alone would skip
        // the loop.
        if (m_Cursor.getCount() > 0) {
            if (m_Cursor.moveToFirst()) {
                do {
                    BDMStartTime  = m_Cursor.getString(m_Cursor.getColumnIndex("startdate"));
                } while (m_Cursor.moveToNext());
            }
        }
        m_Cursor.close();
        // A second cursor is opened only after the first has been closed.
        Cursor m_Cursors = myDbHelper.hdccmsecemplEndFInalupload(rmbdmid);
        if (m_Cursors.getCount() > 0) {
            if (m_Cursors.moveToFirst()) {
                do {
                    BDMEndTime  = m_Cursors.getString(m_Cursors.getColumnIndex("enddate"));
                } while (m_Cursors.moveToNext());
            }
        }
        m_Cursors.close();
    }

    /**
     * Stores the first row's Total column as text in EnggApprovalID, so an integer total of 5
     * becomes "5". With no rows the field keeps its previous value.
     */
    private void GetTotalSum() {
        Cursor m_Cursor = myDbHelper.Totalsum(rmbdmid);
        if (m_Cursor.getCount() > 0) {
            if (m_Cursor.moveToFirst()) {
                EnggApprovalID = String.valueOf(m_Cursor.getInt(m_Cursor.getColumnIndex("Total")));
            }
        }
        m_Cursor.close();
    }

    /**
     * Builds the header array from the work-order cursor, one JSON object per row, with both
     * signatures attached. The occupant-signature keys are always present, filled with empty
     * strings when no "_hdosign.png" signature exists. It closes the cursor and returns a new
     * object, which the other builders then extend.
     */
    private JSONObject doPrepareHDBDMWo_to_be_upload(Cursor m_Cursor_HDBDMWO) throws JSONException {
        JSONArray Json_HDBDMWoArray = new JSONArray();
        JSONObject jsonObject_HDBDMWo = new JSONObject();

        m_Cursor_HDBDMWO.moveToFirst();
        // Declared outside the row loop, so once an occupant signature is seen it stays true for
        // later rows. Because the signature list is the same for every row, this gives the same
        // result either way.
        boolean hasHdboSign = false;
        for (int index = 0; index < m_Cursor_HDBDMWO.getCount(); index++) {
            JSONObject Json_row = new JSONObject();

            Json_row.put(ServiceURL.JSONHDCCM_WORKORDERNO, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("workorderno")));

            Json_row.put(ServiceURL.JSONHDCCM_COMPLAINTNATURE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("complainnature")));
            Json_row.put(ServiceURL.JSONHDCCM_BUILDINGNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("building")));
            Json_row.put(ServiceURL.JSONHDCCM_PRIORITYNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("periority")));
            Json_row.put(ServiceURL.JSONHDCCM_SPOTNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("spot")));
            Json_row.put(ServiceURL.JSONHDCCM_COMPLAINERNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("complainername")));
            Json_row.put(ServiceURL.JSONHDBDM_CONTACTNUMBER, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("contactnumber")));
            Json_row.put(ServiceURL.JSONHDCCM_BDMWORKORDERID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("bdmid")));
            Json_row.put(ServiceURL.JSONHDCCM_WORKORDERDATE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("workorderdate")));
            Json_row.put(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("currectiveaction")));
            Json_row.put(ServiceURL.JSONHDCCM_ROOTCAUSE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("routecause")));
            Json_row.put(ServiceURL.JSONHDBDM_CARRIEDOUT, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("carriedout")));

            Json_row.put(ServiceURL.JSONHDCCM_STARTTIME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("starttime")));
            Json_row.put(ServiceURL.JSONHDBDM_ENDTIME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("endtime")));
            Json_row.put(ServiceURL.JSONHDCCM_OBSERVATION, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("observation")));
            Json_row.put(ServiceURL.JSONHDCCM_ASSETID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("assetid")));
            Json_row.put(ServiceURL.JSONHDCCM_STATUS, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("status")));

            Json_row.put(ServiceURL.JSONHDCCM_TECHNICIANID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("TechnicianID")));
            Json_row.put(ServiceURL.JSONHDCCM_OCCUPANTREMARK, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccupantRemark")));
            Json_row.put(ServiceURL.JSONHDCCM_ISALERTED, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("IsAlerted")));
            Json_row.put(ServiceURL.JSONHDCCM_LOCALITYID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("LocalityID")));

            Json_row.put(ServiceURL.JSONHDCCM_CONTRACTID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("ContractID")));
            Json_row.put(ServiceURL.JSONHDCCM_OCCUPANTNAME, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccupantName")));
            Json_row.put(ServiceURL.JSONHDCCM_MOBILENO, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccupantMobileNo")));
            Json_row.put(ServiceURL.JSONHDCCM_OCCUPANTEMAILID, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccupantEmailID")));

            Json_row.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETCONDITION_TAG, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("AssetCondition")));
            Json_row.put(ServiceURL.JSONHDBDM_UPLOAD_ASSETSTATUS_TAG, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("AssetStatus")));
            Json_row.put(ServiceURL.JSONHDBDM_OCCUPANTRATING, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("OccRating")));

            Json_row.put(ServiceURL.JSONHDBDM_ISINVOICED, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("IsInvoiced")));
            Json_row.put(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("ReceivedAmount")));
            Json_row.put(ServiceURL.JSONHDCCM_TOTALINVOICEAMT, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("TotalInvoiceAmt")));

            Json_row.put(ServiceURL.JSONHDCCM_LATITUDE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("latitude")));
            Json_row.put(ServiceURL.JSONHDCCM_LONGITUDE, m_Cursor_HDBDMWO.getString(m_Cursor_HDBDMWO.getColumnIndex("longitude")));
            Json_row.put(ServiceURL.JSONHDCCM_UPDATION, "0");

            // Signatures are reloaded for every row but depend only on rmbdmid, so each row gets
            // the same pairs.
            ArrayList<HDBDMSign> singArrayList = doCollectHDBDMWO_TechOccSign();
            if (singArrayList.size() > 0) {
                for (int i = 0; i < singArrayList.size(); i++) {
                    HDBDMSign singDet = singArrayList.get(i);
                    // Suffix "_hdbsign.png" fills the technician pair; "_hdosign.png" fills the
                    // occupant pair and records that it was found.
                    if (singDet.getSignFilename().contains("_hdbsign.png")) {
                        Json_row.put(ServiceURL.JSONHDBDM_TECHSIGNNAME, singDet.getSignFilename());
                        Json_row.put(ServiceURL.JSONHDBDM_TECHSIGNBASE, singDet.getSignbase64());
                    } else if (singDet.getSignFilename().contains("_hdosign.png")) {
                        Json_row.put(ServiceURL.JSONHDBDM_HDBDMOSIGNNAME, singDet.getSignFilename());
                        Json_row.put(ServiceURL.JSONHDBDM_HDBDMOSIGNBASE, singDet.getSignbase64());
                        hasHdboSign = true;
                    }
                }
            }

              // Occupant signature fields are sent empty when no occupant signature exists
              if(!hasHdboSign) {
                  Json_row.put(ServiceURL.JSONHDBDM_HDBDMOSIGNNAME, "");
                  Json_row.put(ServiceURL.JSONHDBDM_HDBDMOSIGNBASE, "");
              }


            Json_HDBDMWoArray.put(Json_row);
            m_Cursor_HDBDMWO.moveToNext();
        }
        // Closed after the loop, before the array is attached.
        m_Cursor_HDBDMWO.close();

        jsonObject_HDBDMWo.put(ServiceURL.JSON_UPLOAD_HDBDMWO_HEADERTAG, Json_HDBDMWoArray);

        return jsonObject_HDBDMWo;
    }

    /**
     * Checked exception that carries a message and, optionally, a chained cause. As a non-static
     * inner class, an instance can only be created through a service instance.
     */
    public class UploadException extends Exception {
        public UploadException(String msg) {
            super(msg);
        }

        public UploadException(String msg, Throwable chainedException) {
            super(msg, chainedException);
        }
    }
    // Keeps a local backup of the upload payload; removed again after a successful upload
    public void writeToFile(String message) throws Exception {
        // Name is id, "_HDBDM_", stamp, "_", user id, plus ".txt". For id 42 and user u7 it
        // becomes "42_HDBDM_<stamp>_u7.txt", the same pattern deleteFile rebuilds.
        String fileName = rmbdmid+"_HDBDM_"+CurrentDatetime+"_"+userid;
        // The folder sits on external storage, so writing needs the storage to be mounted and
        // writable.
        String folderPath=  Environment.getExternalStorageDirectory()+"/SMARTFM//BACKUP/OFFLINEZIP/";
        File yourDir=new File(folderPath);
        if(!yourDir.exists()){
            // Creates any missing parent folders before the file is opened.
            yourDir.mkdirs();
        }
        File file = new File(folderPath, fileName+".txt");
        // createNewFile returns false when the file already exists; FileOutputStream then
        // truncates it anyway.
        file.createNewFile();
        FileOutputStream fOut = new FileOutputStream(file);
        // No charset is given, so the platform default is used.
        OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
        try {
            myOutWriter.append(message);
            // Closing the writer flushes it and closes fOut as well. The finally close then also
            // covers the case where append throws.
            myOutWriter.close();
        } finally {
            fOut.close();
        }
    }
    /**
     * Parameters shadow the fields on purpose, so the name is built from the values captured when
     * the request was queued. A missing file is silently ignored.
     */
    public void deleteFile(String rmbdmid, String CurrentDatetime, String userid){
        String fileName = rmbdmid+"_HDBDM_"+CurrentDatetime+"_"+userid;
        String folderPath=  Environment.getExternalStorageDirectory()+"/SMARTFM//BACKUP/OFFLINEZIP/";
        File file = new File(folderPath, fileName+".txt");
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Result codes sent through the ResultReceiver; the receiving side compares against these
     * constants.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;
}
