package com.ellaren.v3;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main menu screen. It shows how many completed work orders are still waiting for upload and runs
 * the background tasks that clear or reload local data.
 */
public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver {
    DBAdapter myDbHelper;
    public ProgressDialog pDialog;
    ListView list;
    TextView tv_upload;
    int NotUploaded_totalCount = 0;

    /**
     * Recounts the completed work orders held offline across all modules and updates the upload
     * badge.
     */
    public void NotOfflineTotalWoCount( ) {
        try {
            Cursor cursorlistppmonlineupdate = myDbHelper.getAllPPMWoCompletedOffline_ppmIds( );
            int ppm = cursorlistppmonlineupdate.getCount( );

            Cursor hd_ccm = myDbHelper.getAllHDCCMWoCompleted_CCMWOIds( );
            Cursor hd_bdm = myDbHelper.getAllHDBDMWoCompleted_BDMWOIds( );
            Cursor dsm = myDbHelper.getAllDSMLSWoCompleted_WOIds( );
            Cursor dsm_os = myDbHelper.getAllDSMOSWoCompleted_WOIds( );
            Cursor rm_ccm = myDbHelper.getAllRMCCMWoCompleted_WOIds( );
            Cursor rm_bdm = myDbHelper.getAllRMBDMWoCompleted_BDMWOIds( );

            // The badge total is the sum of the completed-offline PPM, HD CCM, HD BDM, DSM LS, DSM
            // OS, RM CCM and RM BDM work orders.
            NotUploaded_totalCount = ppm + hd_ccm.getCount( ) + hd_bdm.getCount( ) + dsm.getCount( ) +dsm_os.getCount( )+ rm_ccm.getCount( ) + rm_bdm.getCount( );
            if (NotUploaded_totalCount > 0) {

                // String.valueOf is required here, because setText(int) would treat the number as
                // a string resource id.
                tv_upload.setText(String.valueOf(NotUploaded_totalCount));

            } else {
                // A count of zero hides the badge instead of showing "0".
                tv_upload.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace( );
        }
    }


    /**
     * Float division never throws. A total of 0 gives Infinity, or NaN when the count is also 0,
     * and the int casts of those are Integer.MAX_VALUE and 0. For example, 1 of 3 gives 33.33,
     * which the callers truncate to 33.
     */
    private float givePercentage(int noOfDigit, int totalNoOfDigit) {
        return noOfDigit * 100.0F / totalNoOfDigit;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, so the options menu is empty.
        return true;
    }

    /**
     * Runs Clear_data off the main thread with a modal spinner, then acts on its result.
     */
    class Asych_Clear_data extends AsyncTask<String, String, String> {
        /**
         * This field shadows the activity's pDialog, so the activity's dismissDialog does not
         * close the spinner this task shows.
         */
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            return Clear_data( );
        }

        @Override
        protected void onPreExecute( ) {
            pDialog = new ProgressDialog(MainMenuActivity_II.this);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            // The spinner cannot be cancelled, so the user cannot get back to the menu while the
            // clear is still running.
            pDialog.setCancelable(false);
            pDialog.show( );
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before the login screen is started and this activity
            // finishes.
            if (pDialog.isShowing( )) {
                pDialog.dismiss( );
            }
            String results = result.trim( );
            // Only a trimmed result of exactly "1", in any case, signs the user out. Any other
            // text is shown as a toast, and the user stays on this screen.
            if (results.equalsIgnoreCase("1")) {
                GetAllLocNew( );
                Toast.makeText(getApplicationContext( ), "Your session has been taken  in another deivce.", Toast.LENGTH_SHORT).show( );


                Log.i("LoginActivity", "LoginActivity Completed_3");

                Intent intent = new Intent(MainMenuActivity_II.this, LoginActivity_II.class);
                startActivity(intent);
                // Finishing removes the menu from the back stack, so Back from the login screen
                // does not return here.
                finish( );
            } else
                Toast.makeText(getApplicationContext( ), results.toString( ), Toast.LENGTH_SHORT).show( );

        }

    }

    /**
     * Replaces the local PM work-order data with one JSON payload, in six stages: WOs, details,
     * secondary staff, materials, tools and assets. Each stage drives the progress dialog.
     */
    private class MyTaskold extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute( ) {
            // The dialog must exist before the first progress update, because onProgressUpdate
            // writes to pDialog for every value.
            showDialog("Updating");
            super.onPreExecute( );
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values: [current item, total items, stage 1..6]; the dialog is replaced at the start of each stage
            if (values[2] == 1 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO  1/6");
            }
            if (values[2] == 2 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Details 2/6");
            }
            if (values[2] == 3 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Sec Emp 3/6");
            }
            if (values[2] == 4 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Mat Details 4/6");
            }
            if (values[2] == 5 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Tools Details 5/6");
            }
            if (values[2] == 6 && values[0] == 1) {
                dismissDialog( );
                showDialog("Updating PM WO Asset Details 6/6");
            }
            // Never divides by zero here: a stage publishes progress only from inside its loop,
            // where the array length is at least 1. For example, item 3 of 12 gives 25.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonData = params[0];
            String retMesg = "";

            // Every local work-order table is emptied before the payload is parsed, so the inserts
            // replace the data instead of merging with it. If parsing fails later, the tables stay
            // empty or only partly filled.
            myDbHelper.deleteppmtabledata_I( );
            myDbHelper.deleteppmdetailstabledata( );
            myDbHelper.commondelete("delete from ppmmaterial");
            myDbHelper.commondelete("delete from secondaryemps");
            myDbHelper.commondelete("delete from ppmtools");
            myDbHelper.commondelete("delete from smiasset");
            myDbHelper.delete_dsmlsos_tabledata_I( );
            myDbHelper.commondelete("delete from DSMCreationMeterdetail");
            myDbHelper.commondelete("delete from DSMOperationStatusDetail");

            myDbHelper.deletermccmtabledata_I( );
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

            myDbHelper.deletehdccmtabledata_I( );
            myDbHelper.commondelete("delete from hdccmsecondaryemp");
            myDbHelper.commondelete("delete from hdccmcheckpointdetails");

            myDbHelper.deletehdbdmtabledata_I( );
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
            myDbHelper.commondelete("delete from incident");
            try {
                JSONObject jObj = new JSONObject(jsonData);
                // getJSONArray throws if the key is missing, so all six headers are required. A
                // missing one skips the remaining stages, and rows from earlier stages stay
                // inserted.
                JSONArray jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPM);
                JSONObject json_data;
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.InsertPPM(
                                json_data.getString(ServiceURL.JSONPPM_PPMID),
                                json_data.getString(ServiceURL.JSONPPM_WORKORDERNO),
                                json_data.getString(ServiceURL.JSONPPM_STATUS),
                                json_data.getString(ServiceURL.JSONPPM_NUMBER),
                                Decrypt(json_data.getString(ServiceURL.JSONPPM_STAFF)),
                                json_data.getString(ServiceURL.JSONPPM_BUILDING),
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
                                json_data.getString(ServiceURL.JSONPPM_UPDATION), "", "",
                                json_data.getString(ServiceURL.JSONPPM_SLATIME), "");
                        // The current item is 1-based, so the first row of each stage sends 1.
                        // onProgressUpdate depends on that to swap the dialog title.
                        publishProgress((i + 1), jArray.length( ), 1);
                    }
                }

                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMDET);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        // Apostrophes are removed before insertion, so the stored checkpoint text
                        // can differ from the server's. For example, "Don't" is stored as "Dont".
                        String s = json_data.getString(ServiceURL.JSONPPMDET_CHECKPOINTS).replaceAll("'", "");
                        myDbHelper.InsertPPMDetails(
                                json_data.getString(ServiceURL.JSONPPMDET_WORKORDERNO),
                                s,
                                json_data.getString(ServiceURL.JSONPPMDET_CHECKSTATUS),
                                json_data.getString(ServiceURL.JSONPPMDET_POINTNO),
                                json_data.getString(ServiceURL.JSONPPMDET_REMARKS),
                                json_data.getString(ServiceURL.JSONPPMDET_VALUE),
                                json_data.getString(ServiceURL.JSONPPMDET_PPMID),
                                json_data.getString(ServiceURL.JSONPPMDET_DETAILSID),
                                json_data.getString(ServiceURL.JSONPPMDET_DETAILSTATUS),
                                json_data.getString(ServiceURL.JSONPPMDET_SUPERVISORSTATUS),
                                json_data.getString(ServiceURL.JSONPPMDET_SUPERVISORREMARK),
                                json_data.getString(ServiceURL.JSONPPMDET_LOCALITYID),
                                json_data.getString(ServiceURL.JSONPPMDET_CHECKSTATUSID),
                                json_data.getString(ServiceURL.JSONPPMDET_ORDERKEY),
                                json_data.getString(ServiceURL.JSONPPMDET_UPDATION)
                        );
                        publishProgress((i + 1), jArray.length( ), 2);
                    }
                }
                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMSECEMP);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.secondaryemp(
                                json_data.getString(ServiceURL.JSONPPMSECEMP_STAFFID),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_SECSTAFFID),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_USERNAME),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_ID),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_ISPPM),
                                json_data.getString(ServiceURL.JSONPPMSECEMP_LOCALITYID), "0"
                        );
                        publishProgress((i + 1), jArray.length( ), 3);
                    }
                }
                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMMATERIAL);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.InsertPPMMaterial(
                                json_data.getString(ServiceURL.JSONPPMMAT_CREATIONASSETID),
                                json_data.getString(ServiceURL.JSONPPMMAT_MATERIALID),
                                json_data.getString(ServiceURL.JSONPPMMAT_QTY));
                        publishProgress((i + 1), jArray.length( ), 4);
                    }
                }
                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMTOOLS);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.PPM_TOOLS(
                                json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSID),
                                json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSNAME),
                                json_data.getString(ServiceURL.JSONPPMTOOLS_TOOLSQTY),
                                json_data.getString(ServiceURL.JSONPPMTOOLS_PPMID));
                        publishProgress((i + 1), jArray.length( ), 5);
                    }
                }

                jArray = jObj.getJSONArray(ServiceURL.JSONHEADER_PPMASSET);
                if (jArray.length( ) > 0) {
                    for (int i = 0; i < jArray.length( ); i++) {
                        json_data = jArray.getJSONObject(i);
                        myDbHelper.InsertToAssets(
                                json_data.getString(ServiceURL.JSONPPMASSET_ASSEETID),
                                json_data.getString(ServiceURL.JSONPPMASSET_ASSEETTAGNO),
                                json_data.getString(ServiceURL.JSONPPMASSET_ASSEETNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_BARCODE),
                                json_data.getString(ServiceURL.JSONPPMASSET_ISBDM),
                                json_data.getString(ServiceURL.JSONPPMASSET_LATITUDE),
                                json_data.getString(ServiceURL.JSONPPMASSET_LONGITUDE),
                                json_data.getString(ServiceURL.JSONPPMASSET_CONTRACTID),
                                json_data.getString(ServiceURL.JSONPPMASSET_CONTRACTNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_LOCALITYID),
                                json_data.getString(ServiceURL.JSONPPMASSET_LOCALITYNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_BUILDINGID),
                                json_data.getString(ServiceURL.JSONPPMASSET_BUILDINGNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_FLOORID),
                                json_data.getString(ServiceURL.JSONPPMASSET_FLOORNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_SPOTID),
                                json_data.getString(ServiceURL.JSONPPMASSET_SPOTNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_DIVISIONID),
                                json_data.getString(ServiceURL.JSONPPMASSET_DIVISIONNAME),
                                json_data.getString(ServiceURL.JSONPPMASSET_DISCIPLINEID),
                                json_data.getString(ServiceURL.JSONPPMASSET_EquipmentRefNo),
                                json_data.getString(ServiceURL.JSONPPMASSET_DISCIPLINENAME)
                        );
                        publishProgress((i + 1), jArray.length( ), 6);
                    }
                }

            } catch (JSONException e) {
                // onPostExecute detects failure by this prefix. An empty string means success.
                retMesg = "Error_" + e.getMessage( );
            }

            return retMesg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog( );
            // This is contains, not startsWith, so any result with "Error_" anywhere in it is
            // shown as an error.
            if (result.contains("Error_")) {
                displayMsg(result);
            } else {
                // The menu list is rebuilt only after a successful parse. On error, the old list
                // stays bound.
                list = (ListView) findViewById(R.id_2.listMenu);
                list.setAdapter(doBindListView( ));
            }
        }
    }

    /**
     * Reloads the Facility Auditing Execution (RM BDM) work orders. It clears their tables and the
     * RM CCM view-in-BDM tables, then passes the payload to doParseJSON_tableInsertion.
     */
    private class MyTask_rmbdm extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute( ) {
            setDialogMsg("Synchronizing Facility Auditing Execution WO(s) Detail");
            super.onPreExecute( );
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the current item and values[1] the total. There is no stage index here,
            // so the dialog title set in onPreExecute stays for the whole run.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonData = params[0];
            myDbHelper.deletermbdmtabledata_I( );
            myDbHelper.commondelete("delete from rmbdmcheckpointdetails");
            myDbHelper.commondelete("delete from rmbdmsecondaryemp");
            myDbHelper.commondelete("delete from rmmaterialrequested");
            myDbHelper.commondelete("delete from rmccmdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmcheckpointdetailsforviewinbdm");
            myDbHelper.commondelete("delete from rmccmmaterialrequestedforviewinbdm");
            return doParseJSON_tableInsertion(jsonData);
        }
    }
}
