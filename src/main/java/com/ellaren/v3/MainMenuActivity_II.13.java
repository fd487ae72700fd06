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

public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener,DownloadResultReceiver.Receiver
{
    public ProgressDialog pDialog;
    /**
     * Used from AsyncTask background threads as well as from the activity.
     */
    DBAdapter myDbHelper;

    /**
     * Replaces the local help desk work order tables with the contents of one JSON response, then
     * continues the download chain.
     */
    private class MyTask_hdccm extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog shows this stage's text
            // before any table is cleared.
            setDialogMsg("Synchronizing Help Desk WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with (rows done, total rows) from publishProgress.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the raw JSON response text for help desk work orders.
            String str = params[0];

            // The tables are cleared before the response is parsed. A parse failure later leaves
            // them empty or holding only the rows inserted before the failure.
            myDbHelper.deletehdccmtabledata_I();

            myDbHelper.commondelete("delete from hdccmsecondaryemp");
            myDbHelper.commondelete("delete from hdccmcheckpointdetails");
            myDbHelper.commondelete("delete from hdccmtargettype");
            myDbHelper.commondelete("delete from hdmaterialrequest");
            myDbHelper.commondelete("delete from hdSupplementaryMaster");
            myDbHelper.commondelete("delete from hdSupplimentaryCostNarrationList");

            String strResult = doParseJSON_tableInsertion(str);

            return strResult;

        }

        /**
         * Returns "" on success or "Error_" followed by the exception message. It never returns
         * null.
         */
        private String doParseJSON_tableInsertion(String strJson) {

            String Python_FreshTask = "";

            try {

                JSONObject jsnobject = new JSONObject(strJson);

                // Every array named here must exist in the response, or getJSONArray throws before
                // any insert and the sync ends as "Error_". Example: 4 work orders, 3 secondary
                // staff and 3 checkpoints give count 10.
                int count = jsnobject.getJSONArray(ServiceURL.JSONHEADER_HDCCM).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_HDCCMSECONDARYEMP).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_CCMCHKPNT).length()
                        ;

                //WORKORDER DETAILS TABLE
                JSONArray jsonArray = jsnobject.getJSONArray(ServiceURL.JSONHEADER_HDCCM);
                // k is 1-based and shared across all the arrays below, so it reaches count on the
                // very last row. In the 10-row example the final call publishes (10, 10).
                int k = 1;
                // The secondary-staff and checkpoint arrays are read only inside this branch, so
                // when the work order array is empty their rows are not inserted, even though
                // their tables were already cleared in doInBackground.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);

                        //INSERT

                        Python_FreshTask = json_data.getString(ServiceURL.JSONHDCCM_COMPLAINTNATURE);

                        // Only the complaint nature has single quotes removed. Every other field
                        // is stored exactly as received.
                        String str = Python_FreshTask.replaceAll("\'", "");


                        myDbHelper.Insert_HDCCM(json_data.getString(ServiceURL.JSONHDCCM_BDMWORKORDERID),
                                json_data.getString(ServiceURL.JSONHDCCM_WORKORDERNO),
                                json_data.getString(ServiceURL.JSONHDCCM_ASSETID),
                                str,
                                json_data.getString(ServiceURL.JSONHDCCM_TECHNICIANID),
                                json_data.getString(ServiceURL.JSONHDCCM_WORKORDERDATE),
                                json_data.getString(ServiceURL.JSONHDCCM_COMPLAINERNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_PRIORITYNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_ROOTCAUSE),
                                json_data.getString(ServiceURL.JSONHDCCM_STATUS),
                                json_data.getString(ServiceURL.JSONHDCCM_SPOTNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_BUILDINGNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_DIVISIONNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_MOBILENO),
                                json_data.getString(ServiceURL.JSONHDCCM_STARTTIME),
                                json_data.getString(ServiceURL.JSONHDCCM_ENDTIME),
                                json_data.getString(ServiceURL.JSONHDCCM_OBSERVATION),
                                json_data.getString(ServiceURL.JSONHDCCM_ISALERTED),
                                json_data.getString(ServiceURL.JSONHDCCM_LOCALITYID),
                                json_data.getString(ServiceURL.JSONHDCCM_SIGN),
                                json_data.getString(ServiceURL.JSONHDCCM_CONTRACTID),
                                json_data.getString(ServiceURL.JSONHDCCM_UPDATION),
                                json_data.getString(ServiceURL.JSONHDCCM_DESCRIPTION),
                                json_data.getString(ServiceURL.JSONHDCCM_ISDEFECTIVE),
                                json_data.getString(ServiceURL.JSONHDCCM_LATITUDE),
                                json_data.getString(ServiceURL.JSONHDCCM_LONGITUDE),
                                json_data.getString(ServiceURL.JSONHDCCM_CONTRACTNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_LOCALITYNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_OCCUPANTNAME),
                                json_data.getString(ServiceURL.JSONHDCCM_OCCUPANTMOBILENO),
                                json_data.getString(ServiceURL.JSONHDCCM_OCCUPANTEMAILID),
                                json_data.getString(ServiceURL.JSONHDCCM_SLATIME),
                                json_data.getString(ServiceURL.JSONHDCCM_SLADateTime),
                                json_data.getString(ServiceURL.JSONHDCCM_FloorName),
                                json_data.getString(ServiceURL.JSONHDCCM_PriorityID),
                                json_data.getString(ServiceURL.JSONHDCCM_CategoryName),
                                json_data.getString(ServiceURL.JSONHDCCM_ATTENDBY),
                                json_data.getString(ServiceURL.JSONHDCCM_CONTAINBY),
                                json_data.getString(ServiceURL.JSONHDCCM_FIXBY),
                                json_data.getString(ServiceURL.JSONHDCCM_PREFERREDTIME),
                                json_data.getString(ServiceURL.JSONHDCCM_OCCRATING)
                        );

                        publishProgress((int) k, (int) count);
                        k = k + 1;
                    }
                    JSONArray jsonArray2 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_HDCCMSECONDARYEMP);
                    if (jsonArray2.length() > 0) {


                        // k advances in the loop header here, unlike the first loop, which
                        // increments it at the end of the body. Both keep one step per row.
                        for (int i = 0; i < jsonArray2.length(); i++, k++) {
                            JSONObject json_data = jsonArray2.getJSONObject(i);
                            // The trailing "0" is a fixed value for every row and does not come
                            // from the response.
                            myDbHelper.hdccmsecondaryemp(
                                    json_data.getString(ServiceURL.JSONHDCCMSECEMP_SECSTAFFID),
                                    json_data.getString(ServiceURL.JSONHDCCMSECEMP_USERNAME),
                                    json_data.getString(ServiceURL.JSONHDCCMSECEMP_ID),
                                    json_data.getString(ServiceURL.JSONHDCCMSECEMP_ISCCM),
                                    "0"
                            );

                            publishProgress((int) k, (int) count);
                        }


                    }
                    JSONArray jsonArray3 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_CCMCHKPNT);
                    if (jsonArray3.length() > 0) {
                        for (int i = 0; i < jsonArray3.length(); i++, k++) {
                            JSONObject json_data = jsonArray3.getJSONObject(i);

                            myDbHelper.InserthdCCMDetails(
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTNO),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKPOINTNAME),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_REMARKS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_VALUE),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_COMPLAINTID),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSID),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_DETAILSTATUS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORSTATUS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_SUPERVISORREMARKS),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_LOCALITYID),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_CHECKSTATUSID),
                                    json_data.getString(ServiceURL.JSONCCMCHKPNTDET_UPDATION)
                            );

                            publishProgress((int) k, (int) count);
                        }
                    }


                    // Python_FreshTask held the last complaint nature text during the loop.
                    // Resetting it makes a successful run return an empty string, so that text can
                    // never reach onPostExecute and be matched against "Error_".
                    Python_FreshTask = "";

                }

            } catch (JSONException e) {
                // A failure anywhere stops the remaining inserts. The "Error_" prefix is the only
                // signal onPostExecute checks, and a null message still yields "Error_null".
                Python_FreshTask = "Error_" + e.getMessage();
            }

            return Python_FreshTask;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only on error. On success it stays open for the next
            // request, which reuses it.
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // Success chains straight into the next download. An error stops the chain here.
                doMakeVolleyJsonRequest_HDBDM();
            }
        }
    }


    /**
     * Replaces the local PPM tables and related work order tables with one JSON response, then
     * continues the download chain.
     */
    private class MyTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog shows this stage's text
            // before any table is cleared.
            setDialogMsg("Synchronizing PM WO(s) Detail");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with (rows done, total rows) from publishProgress.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the raw JSON response text for PPM work orders.
            String str = params[0];

            // REMOVE EXISTING DATA FROM TABLE
            myDbHelper.deleteppmtabledata_I();
            myDbHelper.deleteppmdetailstabledata();

            myDbHelper.commondelete("delete from ppmmaterial");
            myDbHelper.commondelete("delete from secondaryemps");
            myDbHelper.commondelete("delete from ppmtools");
            myDbHelper.commondelete("delete from rmccmsecondaryemp");
            myDbHelper.commondelete("delete from rmccmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmsecondaryemp");
            myDbHelper.commondelete("delete from rmmaterialrequested");
            myDbHelper.commondelete("delete from rmmaterialrequest");
            myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
            myDbHelper.commondelete("delete from rmSupplementaryMaster");
            myDbHelper.commondelete("delete from rmSupplimentaryCostNarrationList");
            myDbHelper.commondelete("delete from PictureCount");
            myDbHelper.commondelete("delete from ppmtechsign");
            myDbHelper.commondelete("delete from incident");
            myDbHelper.commondelete("delete from WorkorderStat");
            myDbHelper.commondelete("delete from WorkorderNavigate");

            String strResult = doParseJSON_tableInsertion(str);
            return strResult;
        }

        /**
         * Returns "" on success or "Error_" followed by the exception message. It never returns
         * null.
         */
        private String doParseJSON_tableInsertion(String strJson) {
            String Python_FreshTask = "";
            try {
                JSONObject jsnobject = new JSONObject(strJson);
                // Every array named here must exist in the response, or parsing fails before any
                // insert. Example: 2 PPM, 6 details, 1 secondary staff, 0 materials and 1 tool
                // give count 10.
                int count = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPM).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMDET).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMSECEMP).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMMATERIAL).length()
                        + jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMTOOLS).length()
                        ;
                // k is 1-based and shared across all five arrays, so it reaches count on the last
                // row of the last non-empty array.
                int k = 1;

                JSONArray jsonArray = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPM);
                // The detail, secondary-staff, material and tools arrays are read only inside this
                // branch, so an empty PPM array leaves all of their tables empty after the
                // deletes.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++, k++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // The staff value goes through Decrypt before it is stored. The empty
                        // strings fill fixed positional arguments of InsertPPM, so keep their
                        // order if its signature changes.
                        myDbHelper.InsertPPM(json_data.getString(ServiceURL.JSONPPM_PPMID), json_data.getString(ServiceURL.JSONPPM_WORKORDERNO), json_data.getString(ServiceURL.JSONPPM_STATUS), json_data.getString(ServiceURL.JSONPPM_NUMBER),
                                Decrypt(json_data.getString(ServiceURL.JSONPPM_STAFF)), json_data.getString(ServiceURL.JSONPPM_BUILDING),
                                json_data.getString(ServiceURL.JSONPPM_STARTTIME),
                                json_data.getString(ServiceURL.JSONPPM_ENDTIME),
                                json_data.getString(ServiceURL.JSONPPM_TODAYDATE),
                                json_data.getString(ServiceURL.JSONPPM_ASSETID),
                                json_data.getString(ServiceURL.JSONPPM_LOCALITYID),
                                json_data.getString(ServiceURL.JSONPPM_FREQUENCY),
                                json_data.getString(ServiceURL.JSONPPM_REMARKS),
                                json_data.getString(ServiceURL.JSONPPM_CONTRACTID),
                                json_data.getString(ServiceURL.JSONPPM_CONTRACTNAME),
                                json_data.getString(ServiceURL.JSONPPM_LOCALITYNAME),

                                json_data.getString(ServiceURL.JSONPPM_UPDATION),
                                "",
                                "",

                                json_data.getString(ServiceURL.JSONPPM_SLATIME),
                                ""
                        );
                        publishProgress((int) k, (int) count);
                    }
                    JSONArray jsonArray2 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMDET);
                    if (jsonArray2.length() > 0) {
                        for (int i = 0; i < jsonArray2.length(); i++, k++) {
                            JSONObject json_data = jsonArray2.getJSONObject(i);

                            String str = json_data.getString(ServiceURL.JSONPPMDET_CHECKPOINTS);

                            // Only the checkpoints text has single quotes removed. The other
                            // detail fields are stored as received.
                            Python_FreshTask = str.replaceAll("\'", "");

                            myDbHelper.InsertPPMDetails(json_data.getString(ServiceURL.JSONPPMDET_WORKORDERNO), Python_FreshTask, json_data.getString(ServiceURL.JSONPPMDET_CHECKSTATUS),
                                    json_data.getString(ServiceURL.JSONPPMDET_POINTNO), json_data.getString(ServiceURL.JSONPPMDET_REMARKS),
                                    json_data.getString(ServiceURL.JSONPPMDET_VALUE), json_data.getString(ServiceURL.JSONPPMDET_PPMID),
                                    json_data.getString(ServiceURL.JSONPPMDET_DETAILSID),
                                    json_data.getString(ServiceURL.JSONPPMDET_DETAILSTATUS),
                                    json_data.getString(ServiceURL.JSONPPMDET_SUPERVISORSTATUS),
                                    json_data.getString(ServiceURL.JSONPPMDET_SUPERVISORREMARK),
                                    json_data.getString(ServiceURL.JSONPPMDET_LOCALITYID),
                                    json_data.getString(ServiceURL.JSONPPMDET_CHECKSTATUSID),
                                    json_data.getString(ServiceURL.JSONPPMDET_ORDERKEY),
                                    json_data.getString(ServiceURL.JSONPPMDET_UPDATION)
                            );

                            publishProgress((int) k, (int) count);
                        }
                    }

                    //SECONDARY EMP
                    JSONArray jsonArray3 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMSECEMP);
                    if (jsonArray3.length() > 0) {
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            JSONObject json_data = jsonArray3.getJSONObject(i);
                            // The trailing "0" is a fixed value for every row and does not come
                            // from the response.
                            myDbHelper.secondaryemp(json_data.getString(ServiceURL.JSONPPMSECEMP_STAFFID), json_data.getString(ServiceURL.JSONPPMSECEMP_SECSTAFFID), json_data.getString(ServiceURL.JSONPPMSECEMP_USERNAME),
                                    json_data.getString(ServiceURL.JSONPPMSECEMP_ID), json_data.getString(ServiceURL.JSONPPMSECEMP_ISPPM), json_data.getString(ServiceURL.JSONPPMSECEMP_LOCALITYID),"0"
                            );

                            publishProgress((int) k, (int) count);
                            // This is the only loop in this task that advances k in its body. It
                            // must stay after publishProgress so each row reports its own
                            // position.
                            k = k + 1;
                        }
                    }

                    //PPM MATERIAL
                    JSONArray jsonArray4 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMMATERIAL);

                    if (jsonArray4.length() > 0) {
                        for (int i = 0; i < jsonArray4.length(); i++, k++) {
                            JSONObject json_data = jsonArray4.getJSONObject(i);

                            myDbHelper.InsertPPMMaterial(

                                    json_data.getString(ServiceURL.JSONPPMMAT_CREATIONASSETID), json_data.getString(ServiceURL.JSONPPMMAT_MATERIALID),
                                    json_data.getString(ServiceURL.JSONPPMMAT_QTY)

                            );

                            publishProgress((int) k, (int) count);
                        }
                    }

                    //PPM TOOLS
                    JSONArray jsonArray7 = jsnobject.getJSONArray(ServiceURL.JSONHEADER_PPMTOOLS);

                    if (jsonArray7.length() > 0) {
                        for (int i = 0; i < jsonArray7.length(); i++, k++) {
                            JSONObject json_data = jsonArray7.getJSONObject(i);

                            myDbHelper.PPM_TOOLS(json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSID), json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSNAME),
                                    json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSQTY), json_data.getString(ServiceURL.JSONPPMTOOLS_PPMID));

                            publishProgress((int) k, (int) count);
                        }
                    }
                    // Python_FreshTask held the last stripped checkpoint text. Resetting it makes
                    // success return an empty string, which onPostExecute reads as no error.
                    Python_FreshTask = "";

                }
            } catch (JSONException e) {
                // The "Error_" prefix is the only signal onPostExecute checks. Rows inserted
                // before the exception are kept.
                Python_FreshTask = "Error_" + e.getMessage();
            }
            return Python_FreshTask;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.contains("Error_")) {
                displayMsg(result);
                dismissDialog();
            } else {
                // Success hands over to the HDCCM download, so PPM sync always finishes before it
                // starts. An error stops the chain.
                doMakeVolleyJsonRequest_HDCCM();
            }
        }
    }
}
