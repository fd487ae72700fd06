package com.ellaren.v3;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is its own click listener and its own DownloadResultReceiver receiver. The task
 * below runs one step of its data sync.
 */
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener,DownloadResultReceiver.Receiver {

    /**
     * This dialog is shared with the task below, which updates its progress and dismisses it on
     * failure.
     */
    public ProgressDialog pDialog;

    /**
     * This database helper is used from the background thread by the task below to clear and
     * refill the BDM tables.
     */
    DBAdapter myDbHelper;

    /**
     * Replaces the locally stored BDM work order data with the contents of one JSON response. The
     * result is "" on success or a message starting with "Error_".
     */
    private class MyTask_hdbdm extends AsyncTask<String,Integer,String> {

        @Override
        protected void onPreExecute() {
            // This runs on the UI thread before doInBackground, so the label is set before the
            // first progress update.
            setDialogMsg("Synchronizing BDM WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the number of rows inserted so far, and values[1] is the total across
            // all seven arrays. Progress is published only from inside an insert loop, so the
            // total passed here is at least 1.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is read, so execute must be given the response string first.
            String jsonresponse = strings[0];
            // All seven tables are emptied before any parsing. If parsing later fails, the tables
            // keep only the rows inserted before the failure. If the work order array is empty,
            // they stay empty.
            myDbHelper.deletehdbdmtabledata_I();
            myDbHelper.commondelete("delete from hdbdmcheckpointdetails");
            myDbHelper.commondelete("delete from hdbdmsecondaryemp");
            myDbHelper.commondelete("delete from hdmaterialrequested");
            myDbHelper.commondelete("delete from hdccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from hdccmmaterialrequestedforviewinbdm");

            return doParseJSON_tableInsertion(jsonresponse);
        }

        private String doParseJSON_tableInsertion(String jsonresponse){

            try {
                JSONObject json= new JSONObject(jsonresponse);

                // Every one of the seven arrays must be present, because getJSONArray throws a
                // JSONException for a missing key. In that case the task returns an error before
                // inserting anything. Example: 3 work orders, 2 secondary employees and 4
                // checkpoints, with the other arrays empty, give a total of 9.
                int jsonarraylength = json.getJSONArray(ServiceURL.JSONHEADER_HDBDM).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDMDET).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDMSECEMP).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDMMAT).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMHISTORY).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMCHKHISTORY).length()
                        + json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMMATHISTORY).length();

                JSONArray jsonArray=json.getJSONArray(ServiceURL.JSONHEADER_HDBDM);
                // The other six arrays are read only when this one has entries, so an empty work
                // order array leaves every table cleared.
                if (jsonArray.length() > 0) {
                    // Loop counters stay in scope so that progress keeps counting across all arrays
                    int i =0;
                    for(i = 0; i < jsonArray.length(); i++)  {
                        JSONObject object=jsonArray.getJSONObject(i);

                        // getString throws when a field is missing, which stops the whole import
                        // at this row. Rows inserted earlier stay in their tables.
                        myDbHelper.InsertHDBDM(object.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                object.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                object.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                object.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                object.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                object.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                object.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                object.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                object.getString(ServiceURL.JSONHDBDM_CONTACTNUMBER),
                                object.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                object.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                object.getString(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN),
                                object.getString(ServiceURL.JSONHDBDM_CARRIEDOUT),
                                object.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                object.getString(ServiceURL.JSONHDBDM_ENDTIME),
                                object.getString(ServiceURL.JSONHDBDM_OBSERVATION),
                                object.getString(ServiceURL.JSONHDCCM_ASSETID),
                                object.getString(ServiceURL.JSONHDCCM_STATUS),
                                object.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                object.getString(ServiceURL.JSONHDBDM_SGN),
                                object.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                object.getString(ServiceURL.JSONHDBDM_OCCUPANTMOBILENO),
                                object.getString(ServiceURL.JSONHDBDM_OCCUPANTEMAILID),
                                object.getString(ServiceURL.JSONHDCCM_OCCUPANTREMARK),
                                object.getString(ServiceURL.JSONHDCCM_OCCUPANTSIGN),
                                object.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                object.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                object.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                object.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                object.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                object.getString(ServiceURL.JSONHDBDM_ISINVOICED),
                                object.getString(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT),
                                object.getString(ServiceURL.JSONHDCCM_TOTALINVOICEAMT),
                                object.getString(ServiceURL.JSONHDCCM_LATITUDE),
                                object.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                                object.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                object.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                object.getString(ServiceURL.JSONHDBDM_SLATIME),
                                object.getString(ServiceURL.JSONHDBDM_SLADateTime),
                                object.getString(ServiceURL.JSONHDCCM_FloorName),
                                object.getString(ServiceURL.JSONHDCCM_PriorityID),
                                object.getString(ServiceURL.JSONHDBDM_OCCUPANTRATING));

                        publishProgress(i+1,jsonarraylength);
                    }

                    // Secondary employees are inserted before checkpoint details, even though the
                    // total lists them in another order. Only the sum matters for progress.
                    JSONArray jsonArraysecondaryemp=json.getJSONArray(ServiceURL.JSONHEADER_HDBDMSECEMP);
                    // This is declared outside the if, so the sums in later loops see 0 when this
                    // array is empty.
                    int j =0;
                    if (jsonArraysecondaryemp.length() > 0) {

                        for(j = 0; j < jsonArraysecondaryemp.length(); j++)  {
                            JSONObject c=jsonArraysecondaryemp.getJSONObject(j);

                            // Every downloaded row gets the fixed value "0" as the last argument.
                            myDbHelper.hdbdmsecondaryemp(c.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    c.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    c.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    c.getString(ServiceURL.JSONHDBDMSECEMP_ISBDM),
                                    "0");
                            // After the first loop, i equals the number of work orders, so this
                            // continues the running count. With 3 work orders, the first secondary
                            // employee reports 3+0+1 = 4.
                            publishProgress((i+j+1),jsonarraylength);
                        }
                    }

                    JSONArray jsonArraychkpt=json.getJSONArray(ServiceURL.JSONHEADER_HDBDMDET);
                    int k =0;
                    if (jsonArraychkpt.length() > 0) {
                        for(k = 0; k < jsonArraychkpt.length(); k++)  {
                            JSONObject c=jsonArraychkpt.getJSONObject(k);
                            myDbHelper.InsertHDBDMDetails(c.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION));
                            // This continues the running count. With 3 work orders and 2 secondary
                            // employees, the first checkpoint reports 3+2+0+1 = 6 of 9.
                            publishProgress((i+j+k+1),jsonarraylength);
                        }
                    }

                    JSONArray jsonArraymat=json.getJSONArray(ServiceURL.JSONHEADER_HDBDMMAT);
                    int l =0;
                    if (jsonArraymat.length() > 0) {
                        for(l = 0; l < jsonArraymat.length(); l++)  {
                            JSONObject c=jsonArraymat.getJSONObject(l);
                            myDbHelper.InsertHDBDMMaterial(c.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    c.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                    c.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                    c.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY)
                            );
                            publishProgress((i+j+k+l+1),jsonarraylength);
                        }
                    }

                    JSONArray jsonArrayccmhistory=json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMHISTORY);
                    int m=0;
                    if (jsonArrayccmhistory.length() > 0) {
                        for(m = 0; m < jsonArrayccmhistory.length(); m++)  {
                            JSONObject c=jsonArrayccmhistory.getJSONObject(m);
                            myDbHelper.InsertToHDCCMHistory(c.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    c.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                    c.getString(ServiceURL.JSONHDCCM_ASSETID),
                                    c.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                    c.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                    c.getString(ServiceURL.JSONHDBDM_HISTORY_EMPLOYEENAME),
                                    c.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                    c.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                    c.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                    c.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                    c.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                    c.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                    c.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                    c.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                    c.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                    c.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                    c.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                    c.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                    c.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                    c.getString(ServiceURL.JSONHDCCMHISTORY_OCCUPAEMAILID),
                                    c.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                    c.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                    c.getString(ServiceURL.JSONHDCCM_SIGN),
                                    c.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                    c.getString(ServiceURL.JSONHDCCM_UPDATION)
                            );
                            publishProgress((i+j+k+l+m+1),jsonarraylength);

                        }

                    }

                    JSONArray jsonArrayhistorychkpt=json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMCHKHISTORY);
                    int n=0;
                    if (jsonArrayhistorychkpt.length() > 0) {
                        for(n = 0; n < jsonArrayhistorychkpt.length(); n++)  {
                            JSONObject c=jsonArrayhistorychkpt.getJSONObject(n);
                            myDbHelper.InsertToHDCCMCheckpointHistory(c.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    c.getString(ServiceURL.JSONCCMHISTORYCHKPNTDET_CHECKPOINTID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORVALUE),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    c.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );
                            publishProgress((i+j+k+l+m+n+1),jsonarraylength);

                        }

                    }

                    JSONArray jsonArrayhistorymat=json.getJSONArray(ServiceURL.JSONHEADER_HDBDM_CCMMATHISTORY);
                    if (jsonArrayhistorymat.length() > 0) {
                        // This is the last counter, so nothing after the loop needs it and it can
                        // stay inside the if.
                        int y=0;
                        for(y = 0; y < jsonArrayhistorymat.length(); y++)  {
                            JSONObject c=jsonArrayhistorymat.getJSONObject(y);
                            myDbHelper.InsertToHDCCMMatrialHistory(c.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                    c.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                    c.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                    c.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY)
                            );
                            publishProgress((i+j+k+l+m+n+y+1),jsonarraylength);
                        }
                    }
                }
            } catch (JSONException e) {
                // The "Error_" prefix is what onPostExecute checks for, and the exception message
                // follows it.
                return "Error_"+e.getMessage();
            }

            // An empty string marks success. It contains no "Error_", so onPostExecute starts the
            // next request.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // s is never null here, because the parser returns either "" or a message starting
            // with "Error_".
            if(s.contains("Error_")){
                displayMsg(s);
                // The dialog is dismissed only on this branch; this method leaves it open on
                // success.
                dismissDialog();
            }else {
                // The next request starts only after every insert has finished, and it runs from
                // the UI thread.
                doMakeVolleyJsonRequest_WoAsset();
            }
        }
    }

}
