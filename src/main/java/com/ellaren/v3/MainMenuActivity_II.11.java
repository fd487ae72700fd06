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
 * Runs the first part of a chained sync. Each task below parses one JSON response into local
 * tables, then on success starts the next request: assets, then inspection work orders, then
 * facility auditing work orders, then the BDM request. On the first error the chain stops and the
 * dialog is dismissed.
 */
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver {

    DBAdapter myDbHelper;

    public ProgressDialog pDialog;

    /**
     * First step of the chain. It must be executed with the asset response body as its single
     * argument.
     */
    private class MyTask_woasset extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // The dialog text is set here on the UI thread before any rows are processed, so each
            // step shows its own label over the same dialog.
            setDialogMsg("Synchronizing Asset(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values are (rows done, total rows) as passed to publishProgress, so they arrive on
            // the UI thread and pDialog is only touched here.
            float percentage = givePercentage(Integer.parseInt(values[0] + ""), Integer.parseInt(values[1] + ""));
            pDialog.setProgress((int) percentage);
        }

        @Override
        protected String doInBackground(String... params) {
            // With no argument, params[0] throws before anything is deleted.
            String param = params[0];


            // The table is cleared before parsing so it holds only this response. If parsing fails
            // afterwards, the deleted rows are not restored and the table stays empty or partly
            // filled.
            myDbHelper.commondelete("delete from smiasset");
            String ret = doParseJSON_tableInsertion(param);
            return ret;
        }

        /**
         * Returns "" on success or "Error_" plus the exception message. A missing array or key, or
         * malformed JSON, ends the whole step through JSONException.
         */
        private String doParseJSON_tableInsertion(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray peeps = jsonObj.getJSONArray(ServiceURL.JSONHEADER_WOASSDYNDET);

                // An empty array leaves the table empty and still counts as success, so the chain
                // goes on.
                if (peeps.length() > 0) {
                    for (int i = 0; i < peeps.length(); i++) {
                        JSONObject JsonSubList = peeps.getJSONObject(i);
                        // Arguments are positional and must follow the parameter order of
                        // InsertToAssets. Equipment ref no comes before discipline name here, so
                        // do not reorder them to match the key list.
                        myDbHelper.InsertToAssets(JsonSubList.getString(ServiceURL.JSONPPMASSET_ASSEETID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_ASSEETTAGNO),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_ASSEETNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_BARCODE),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_ISBDM),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_LATITUDE),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_LONGITUDE),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_CONTRACTID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_CONTRACTNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_LOCALITYID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_LOCALITYNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_BUILDINGID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_BUILDINGNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_FLOORID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_FLOORNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_SPOTID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_SPOTNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_DIVISIONID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_DIVISIONNAME),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_DISCIPLINEID),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_EquipmentRefNo),
                                JsonSubList.getString(ServiceURL.JSONPPMASSET_DISCIPLINENAME));

                        // With 40 assets, the call after row 10 passes (10, 40).
                        publishProgress(i + 1, peeps.length());
                    }
                }

            } catch (JSONException e) {
                // The prefix is what onPostExecute looks for to tell failure from success.
                return "Error_" + e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Success always returns "", so only a caught JSONException reaches this branch.
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // The dialog stays open on success because the next step reuses it.
                doMakeVolleyJsonRequest_DSM();
            }
        }
    }

    /**
     * Second step. It fills three tables from one response and reports progress across all of
     * them.
     */
    private class MyTask_DSMWorkorder extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing Inspection WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            float percentage = givePercentage(Integer.parseInt(values[0] + ""), Integer.parseInt(values[1] + ""));
            pDialog.setProgress((int) percentage);
        }

        @Override
        protected String doInBackground(String... params) {
            String param = params[0];

            // All three target tables are cleared before any insert, so a partial response cannot
            // mix with older rows.
            myDbHelper.delete_dsmlsos_tabledata_I();

            myDbHelper.commondelete("delete from DSMCreationMeterdetail");
            myDbHelper.commondelete("delete from DSMOperationStatusDetail");

            String ret = doParseJSON_tableInsertion(param);
            return ret;
        }

        private String doParseJSON_tableInsertion(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray peep_DSMCreationAsset = jsonObj.getJSONArray(ServiceURL.JSONHEADER_DSMCREATIONASSET);
                JSONArray peep_DSMMeterDetails = jsonObj.getJSONArray(ServiceURL.JSONHEADER_DSMMETERDETAILS);
                JSONArray peep_DSMOperationalStatusDetail = jsonObj.getJSONArray(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL);

                // Progress runs over the rows of all three arrays together. For example, 10 + 5 +
                // 5 gives 20, so the bar reads 10 of 20 when the first array is done.
                int total_count = peep_DSMCreationAsset.length() + peep_DSMMeterDetails.length() + peep_DSMOperationalStatusDetail.length();

                int current_count = 0;

                if (peep_DSMCreationAsset.length() > 0) {

                    for (int i = 0; i < peep_DSMCreationAsset.length(); i++) {
                        JSONObject JsonSubList = peep_DSMCreationAsset.getJSONObject(i);
                        // The two trailing "0.0" arguments are fixed literals, not read from the
                        // response.
                        myDbHelper.InsertDSMCreationAsset(
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMCREATIONASSETIDPK),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMWOID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMWONO),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DAILYSUBMITTALID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_BUILDINGNAME),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMCREATIONWONO),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_WOSTATUS),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_WODATE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_ALLOCATEDEMPLOYEEID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_ASSETID),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_ORDERNO),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_FREQUENCYNAME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_STARTTIME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_ENDTIME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_REMARKS),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DSMTYPEID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_DIVISIONNAME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_LOCALITYID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_CONTRACTID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_LOCALITYNAME),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_CONTRACTNAME),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_OFFLINE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMCREATIONASSET_FREQUENCYID),
                                "0.0",
                                "0.0"
                        );

                        current_count++;
                        // current_count is shared by the three loops, so it reaches total_count
                        // only after the last array.
                        publishProgress(current_count, total_count);
                    }
                }

                if (peep_DSMMeterDetails.length() > 0) {

                    for (int i = 0; i < peep_DSMMeterDetails.length(); i++) {
                        JSONObject JsonSubList = peep_DSMMeterDetails.getJSONObject(i);
                        myDbHelper.InsertDSMeterDetail(
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERREADINGID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_DSMCREATIONID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID1),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID2),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID3),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID4),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_METERLEVELID5),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_RANGEFROM),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_RANGETO),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_DEFAULTVALUE),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_REMARKS),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_VALUE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_VALUESTRING),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_MANDATORY),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMMETERDETAILS_MeterFormatDetailIDPK)
                        );

                        current_count++;
                        publishProgress(current_count, total_count);
                    }
                }

                if (peep_DSMOperationalStatusDetail.length() > 0) {

                    for (int i = 0; i < peep_DSMOperationalStatusDetail.length(); i++) {
                        JSONObject JsonSubList = peep_DSMOperationalStatusDetail.getJSONObject(i);
                        myDbHelper.Insert_DSMOS(JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGSTATUSDETAILID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_DSMCREATIONID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_RUNNINGCHECKSTATUSID),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_OPERATIONSTATUS),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_REMARKS),

                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_VALUE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_ENDVALUE),
                                JsonSubList.getString(ServiceURL.JSONHEADER_DSMOPERATIONSTATUSDETAIL_ACTIONTAKEN)
                                );

                        current_count++;
                        publishProgress(current_count, total_count);
                    }
                }

            } catch (JSONException e) {
                return "Error_" + e.getMessage();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Same outcome rule as the asset step: "" moves the chain on and "Error_" stops it.
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // Next request in the chain. Its response is expected to start MyTask_rmccm.
                doMakeVolleyJsonRequest_RMCCM();
            }
        }
    }

    /**
     * Third step. Secondary staff and checkpoint rows depend on work orders being present in the
     * same response.
     */
    private class MyTask_rmccm extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            setDialogMsg("Synchronizing Facility Auditing Analysis WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            float percentage = givePercentage(Integer.parseInt(values[0] + ""), Integer.parseInt(values[1] + ""));
            pDialog.setProgress((int) percentage);
        }

        @Override
        protected String doInBackground(String... params) {
            String param = params[0];

            // Every table this step fills is cleared first. Material request and supplementary
            // tables are cleared here but not refilled by this step.
            myDbHelper.deletermccmtabledata_I();

            myDbHelper.commondelete("delete from rmccmsecondaryemp");
            myDbHelper.commondelete("delete from rmccmcheckpointdetails");
            myDbHelper.commondelete("delete from rmmaterialrequest");
            myDbHelper.commondelete("delete from rmSupplementaryMaster");
            myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");

            String ret = doParseJSON_tableInsertion(param);
            return ret;
        }


        private String doParseJSON_tableInsertion(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                JSONArray peep_ccm = jsonObj.getJSONArray(ServiceURL.JSONHEADER_RMCCM);
                JSONArray peep_ccm_secondary = jsonObj.getJSONArray(ServiceURL.JSONHEADER_RMCCMSECONDARYEMP);
                JSONArray peep_ccm_checkpoint_list = jsonObj.getJSONArray(ServiceURL.JSONHEADER_RMCCMCHKPNT);

                // total_count includes all three arrays even though the second and third are
                // skipped when peep_ccm is empty. In that case no progress is published at all.
                // When peep_ccm has rows, the count reaches total_count.
                int total_count = peep_ccm.length() + peep_ccm_secondary.length() + peep_ccm_checkpoint_list.length();
                int current_count = 0;

                // Secondary staff and checkpoints are only stored when work orders were received
                if (peep_ccm.length() > 0) {

                    for (int i = 0; i < peep_ccm.length(); i++) {
                        JSONObject JsonSubList = peep_ccm.getJSONObject(i);

                        // The two "0.0" literals sit between the defective flag and the contract
                        // name. Keep this order in line with the parameters of Insert_RMCCM.
                        myDbHelper.Insert_RMCCM(JsonSubList.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ASSETID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_STATUS),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_SIGN),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_UPDATION),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                "0.0","0.0",
                                JsonSubList.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                JsonSubList.getString(ServiceURL.JSONHDCCM_PriorityID)
                        );

                        current_count++;
                        publishProgress(current_count, total_count);
                    }

                    if (peep_ccm_secondary.length() > 0) {

                        for (int i = 0; i < peep_ccm_secondary.length(); i++) {
                            JSONObject JsonSubList = peep_ccm_secondary.getJSONObject(i);

                            // The trailing "0" is a fixed value, not taken from the response.
                            myDbHelper.rmccmsecondaryemp(JsonSubList.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    JsonSubList.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    JsonSubList.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    JsonSubList.getString(ServiceURL.JSONHDCCMSECEMP_ISCCM),"0"
                            );

                            current_count++;
                            publishProgress(current_count, total_count);
                        }
                    }

                    if (peep_ccm_checkpoint_list.length() > 0) {

                        for (int i = 0; i < peep_ccm_checkpoint_list.length(); i++) {
                            JSONObject JsonSubList = peep_ccm_checkpoint_list.getJSONObject(i);

                            myDbHelper.InsertRMCCMDetails(JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),

                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),

                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    JsonSubList.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );
                            current_count++;
                            publishProgress(current_count, total_count);
                        }
                    }
                }

            } catch (JSONException e) {
                // All three arrays are read before any insert. A missing array key therefore fails
                // before any row of this step is written, though the tables are already cleared.
                return "Error_" + e.getMessage();
            }
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // Last step started here. The dialog is left open for it.
                doMakeVolleyJsonRequest_RMBDM();
            }
        }
    }

}
