package com.ellaren.v3;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity_II extends AppCompatActivity implements  View.OnClickListener,DownloadResultReceiver.Receiver {
   ListView  list;
   DBAdapter myDbHelper;

   /**
    * Background task that writes a downloaded RMBDM response into the local database and, once
    * every insert succeeds, reloads this screen.
    */
   private class MyTask_rmbdm extends AsyncTask<String, Integer, String> {
       /**
        * Inserts the seven arrays of the response. Returns "" on success or a message starting
        * with "Error_" on the first JSON failure.
        */
       private String doParseJSON_tableInsertion(String response) {
           try {
               JSONObject rootObject = new JSONObject(response);
               // All seven arrays are read before any insert, so a response missing any one of
               // these keys throws here and nothing is written. The sum is the progress total: 4
               // RMBDM rows, 3 detail rows and 2 material rows give 9.
               int totalSize = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMDET).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMSECEMP).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMMAT).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMHISTORY).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMCHKHISTORY).length() +
                       rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMMATHISTORY).length();

               // One counter runs across all tables, so progress climbs from 1 to totalSize
               // without restarting per table. With the example above it reports 1 to 4 for RMBDM,
               // then 5 to 9 for the rest.
               int currentProgress = 0;
               //Insert RMBDM data
               JSONArray tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM);
               // Every other table is inserted inside this block, so when the RMBDM array is empty
               // none of the six other arrays is written, even if they hold rows and were counted
               // in totalSize.
               if (tempJsonArray.length() > 0) {
                   JSONObject tempjsonObject;
                   for (int i = 0; i < tempJsonArray.length(); i++) {
                       // getString throws on a missing field, which ends this method and skips the
                       // rest of this table and every later table. Rows inserted before the
                       // failure are not undone here.
                       tempjsonObject = tempJsonArray.getJSONObject(i);
                       // Insert RMBDM data to database
                       myDbHelper.InsertRMBDM(
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_CONTACTNUMBER),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_CORRECTIVEACTIONTAKEN),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_CARRIEDOUT),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_STARTTIME),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_ENDTIME),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_OBSERVATION),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_ASSETID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_STATUS),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_SGN),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_OCCUPANTMOBILENO),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_OCCUPANTEMAILID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTREMARK),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTSIGN),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_ISALERTED),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_ISINVOICED),
                               tempjsonObject.getString(ServiceURL.JSONHDBDM_RECEIVEDAMOUNT),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_TOTALINVOICEAMT),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_LATITUDE),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_SLATIME),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_SLADateTime),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_PriorityID),
                               tempjsonObject.getString(ServiceURL.JSONHDCCM_DIVISIONNAME));
                       // Reports (rows done, total rows) after each RMBDM insert. Every later
                       // table uses the same pair.
                       publishProgress(++currentProgress, totalSize);
                   }

                   //Insert RMBDMSECEMP data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMSECEMP);
                   // Secondary employees are inserted before details, which is not the order used
                   // to sum totalSize. Only the shared counter feeds progress, so the order of
                   // these blocks does not change what is reported.
                   if (tempJsonArray.length() > 0) {
                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMBDMSECEMP data to database
                           myDbHelper.rmbdmsecondaryemp(
                                   tempjsonObject.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                   tempjsonObject.getString(ServiceURL.JSONHDBDMSECEMP_ISBDM),
                                   "0");
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMBDM details data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMDET);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMBDM details data to database
                           myDbHelper.InsertRMBDMDetails(
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                   tempjsonObject.getString(ServiceURL.JSONRMCCMCHKPNTDET_CHECKPOINTNAME),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMBDMMAT data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDMMAT);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMBDMMAT data to database
                           myDbHelper.InsertRMBDMMaterial(
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                   tempjsonObject.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                   tempjsonObject.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                   tempjsonObject.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMCCM History data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMHISTORY);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMCCM History data to database
                           myDbHelper.InsertToRMCCMHistory(
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_ASSETID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                   tempjsonObject.getString(ServiceURL.JSONHDBDM_HISTORY_EMPLOYEENAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCMHISTORY_OCCUPAEMAILID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_SIGN),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_UPDATION));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMCCM Checkpoint History data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMCHKHISTORY);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMCCM Checkpoint History data to database
                           myDbHelper.InsertToRMCCMCheckpointHistory(
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMHISTORYCHKPNTDET_CHECKPOINTID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORVALUE),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                   tempjsonObject.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }

                   //Insert RMCCM Material History data
                   tempJsonArray = rootObject.getJSONArray(ServiceURL.JSONHEADER_RMBDM_CCMMATHISTORY);
                   if (tempJsonArray.length() > 0) {

                       for (int i = 0; i < tempJsonArray.length(); i++) {
                           tempjsonObject = tempJsonArray.getJSONObject(i);
                           // Insert RMCCM Material History data to database
                           myDbHelper.InsertToRMCCMMatrialHistory(
                                   tempjsonObject.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                   tempjsonObject.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_MATERIALID),
                                   tempjsonObject.getString(ServiceURL.JSON_HDCCMWO_UPLOAD_HDCCMMATREQ_QTY),
                                   tempjsonObject.getString(ServiceURL.JSONHDBDM_MATERIALREQUESTED_USEDQTY));
                           publishProgress(++currentProgress, totalSize);
                       }
                   }
               }

           } catch (JSONException e) {
               // onPostExecute tells failure from success only by this "Error_" prefix, so the
               // prefix here and the check there must stay the same.
               return "Error_" + e.getMessage();
           }
           return "";
       }

       @Override
       protected void onPostExecute(String out) {
           super.onPostExecute(out);
           // A successful parse returns "", so only the error path contains this marker.
           if (out.contains("Error_")) {
               displayMsg(out);
               // The dialog is dismissed here only on the error path.
               dismissDialog();
           } else {
               // refresh listview
               list = (ListView) findViewById(R.id_2.listMenu);
               // Rebinds the menu list from the database right after the inserts and before the
               // screen reloads.
               list.setAdapter(doBindListView());

               Get_HDCCM_RootCause();
               // finish() and then startActivity(getIntent()) reload this screen with the same
               // intent. The zero transitions around both calls suppress the close and open
               // animations. finish() does not end this method, so the calls below still run on
               // this instance.
               finish();
               overridePendingTransition(0, 0);
               startActivity(getIntent());
               overridePendingTransition(0, 0);
               // The download status update is only sent from the success path, after all inserts
               // have completed.
               doMakeVolleyJsonRequest_DownloadStatusUpdate();

               // refresh listview
               list = (ListView) findViewById(R.id_2.listMenu);
               // Rebinds again on this instance after the reload and the status request have been
               // started.
               list.setAdapter(doBindListView());

               //Update last download time
               doUpdateLastDownloadTime();
               doGetLastDownloadTimeFromShared();

           }
       }
   }

}
