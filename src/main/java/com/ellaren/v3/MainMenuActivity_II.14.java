package com.ellaren.v3;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;
import com.ellaren.v3.uploadofflineImplementation.DownloadResultReceiver;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity_II extends AppCompatActivity implements View.OnClickListener, DownloadResultReceiver.Receiver {
    String userid="00";
    DBAdapter myDbHelper;
    String user;
    public ProgressDialog pDialog;

    /**
     * Holds the user id and name from a registration response.
     */
    public static class User_Registeration_response_data {
        String userid;
        String username;

        String tokenstatus;

        String token;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Takes the login JSON as strings[0] and replaces the local master tables with its sections,
     * in a fixed order. It reports progress as (item, total, section).
     */
    private class MyTaskNew extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDialog("Updating ");
            super.onPreExecute();
        }

        // values: [0] current item (1-based), [1] total items, [2] section being synchronized
        @Override
        protected void onProgressUpdate(Integer... values) {
            // The message changes only on the first item of a section. A section with an empty
            // array publishes nothing, so the previous section's message stays on screen. Section
            // 3 is "Status", 4 is "HDStatus", 5 is "RMStatus" and 9 is "DSMStatus".
            if (values[2] == 1 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Staff..");
            }
            if (values[2] == 2 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Material..");
            }
            if (values[2] == 3 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing PM CheckPoint Status..");
            }
            if (values[2] == 4 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing HD CheckPoint Status..");
            }
            if (values[2] == 5 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Facility Auditing CheckPoint Status..");
            }
            if (values[2] == 6 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Inspection Meter..");
            }
            if (values[2] == 7 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Discipline Remarks..");
            }
            if (values[2] == 8 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Incident Type..");
            }
            if (values[2] == 9 && values[0] == 1) {
                dismissDialog();
                showDialog("Synchronizing Inspection Status..");
            }

            // values[0] and values[1] both count within the current section, so the bar starts
            // again for each section.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));

        }

        @Override
        protected String doInBackground(String... strings) {
            String loginjson = strings[0];
            String result = "";

            // All nine tables are emptied before any parsing starts. If parsing fails partway, the
            // sections already inserted stay and every later table is left empty until the next
            // successful sync.
            myDbHelper.insertlocalityid();
            myDbHelper.commondelete("delete from material");
            myDbHelper.commondelete("delete from login");
            myDbHelper.commondelete("delete from status");
            myDbHelper.commondelete("delete from rmstatus");
            myDbHelper.commondelete("delete from hdstatus");
            myDbHelper.commondelete("delete from DSMMeterRegistry");
            myDbHelper.commondelete("delete from DisciplineRemarks");
            myDbHelper.commondelete("delete from IncidentType");
            try {
                JSONObject jObj = new JSONObject(loginjson);
                // getJSONArray throws when a key is missing or is not an array. Each of the nine
                // keys must therefore be present, and a bad key ends the sync at that section with
                // an "Error_" result. An empty array is fine and just inserts nothing.
                JSONArray jsonArray = jObj.getJSONArray("Staff");
                int JsonArrlength = jsonArray.length();
                if (JsonArrlength > 0) {
                    for (int i = 0; i < JsonArrlength; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // When IsPrimary is "1" (case-insensitive), UserName and Password pass
                        // through Decrypt before storing. Any other value stores them exactly as
                        // received.
                        myDbHelper.InsertStaff(jsonObject.getString("UserID"),
                                (jsonObject.getString("IsPrimary")).equalsIgnoreCase("1") ? Decrypt(jsonObject.getString("UserName")) :
                                        jsonObject.getString("UserName"),
                                (jsonObject.getString("IsPrimary")).equalsIgnoreCase("1") ? Decrypt(jsonObject.getString("Password")) :
                                        jsonObject.getString("Password"),
                                jsonObject.getString("IsSupervisor"),
                                jsonObject.getString("IsPrimary"), jsonObject.getString("ContractID"), jsonObject.getString("LocalityID"));
                        // The index is passed 1-based so the first row of a section arrives as 1,
                        // which is what onProgressUpdate waits for before swapping the dialog. The
                        // last argument is the section number, 1 to 9, matching the messages
                        // there.
                        publishProgress(i + 1, jsonArray.length(), 1);
                    }
                }
                // For material
                JSONArray MaterialArray = jObj.getJSONArray("Material");
                int MarArrlength = MaterialArray.length();
                if (MarArrlength > 0) {
                    for (int mar = 0; mar < MarArrlength; mar++) {
                        JSONObject jsonObject = MaterialArray.getJSONObject(mar);
                        // Single quotes are stripped, so a stored material name never contains
                        // one.
                        String materialName = jsonObject.getString("MaterialName").replaceAll("'", "");
                        myDbHelper.InsertMaterial(jsonObject.getString("MaterialID"), jsonObject.getString("MaterialCode"), materialName, jsonObject.getString("IsBOQ"), jsonObject.getString("Stock"));
                        publishProgress(mar + 1, MaterialArray.length(), 2);
                    }
                }
                JSONArray InsStatArray = jObj.getJSONArray("Status");
                int InsStatArrlength = InsStatArray.length();
                if (InsStatArrlength > 0) {
                    for (int ist = 0; ist < InsStatArrlength; ist++) {
                        JSONObject jsonObject = InsStatArray.getJSONObject(ist);

                        myDbHelper.Insert_status(jsonObject.getString("CheckStatusID"), jsonObject.getString("CheckStatusName"), jsonObject.getString("IsRunningStat"));
                        publishProgress(ist + 1, InsStatArray.length(), 3);
                    }
                }
                // for hdStatus
                JSONArray HdStatusArray = jObj.getJSONArray("HDStatus");
                int HdStatusArrlength = HdStatusArray.length();
                if (HdStatusArrlength > 0) {
                    for (int hdst = 0; hdst < HdStatusArrlength; hdst++) {
                        JSONObject jsonObject = HdStatusArray.getJSONObject(hdst);
                        myDbHelper.Insert_hdstatus(jsonObject.getString("CheckStatusID"), jsonObject.getString("CheckStatusName"), jsonObject.getString("IsRunningStat"));
                        publishProgress(hdst + 1, HdStatusArray.length(), 4);
                    }
                }
                // for rmstatus FacilityManagement Audit Status
                JSONArray RmCheckStatus = jObj.getJSONArray("RMStatus");
                int RmCheckStatusarrLen = RmCheckStatus.length();
                if (RmCheckStatusarrLen > 0) {
                    for (int rms = 0; rms < RmCheckStatusarrLen; rms++) {
                        JSONObject jsonObject = RmCheckStatus.getJSONObject(rms);
                        myDbHelper.Insert_rmstatus(jsonObject.getString("CheckStatusID"), jsonObject.getString("CheckStatusName"), jsonObject.getString("IsRunningStat"));
                        publishProgress(rms + 1, RmCheckStatus.length(), 5);
                    }
                }
                // for MeterFormatIDPK, MeterFormatCode and MeterFormatName
                JSONArray MetterFormatCode = jObj.getJSONArray("DSMMeterReg");
                int MCodeArrLen = MetterFormatCode.length();
                if (MCodeArrLen > 0) {
                    for (int mfc = 0; mfc < MCodeArrLen; mfc++) {
                        JSONObject jsonObject = MetterFormatCode.getJSONObject(mfc);
                        myDbHelper.InsertDSMeterRegistry(jsonObject.getString("MeterFormatIDPK"), jsonObject.getString("MeterFormatCode"), jsonObject.getString("MeterFormatName"));
                        publishProgress(mfc + 1, MetterFormatCode.length(), 6);
                    }
                }
                // for Discipline Remarks
                JSONArray DisciplineRemarks = jObj.getJSONArray("DisciplineRemarks");
                int drArrLen = DisciplineRemarks.length();
                if (drArrLen > 0) {
                    for (int dr = 0; dr < drArrLen; dr++) {
                        JSONObject jsonObject = DisciplineRemarks.getJSONObject(dr);
                        myDbHelper.InsertDisciplineRemarks(jsonObject.getString("DisciplineName"),
                                jsonObject.getString("Remarks"));
                        publishProgress(dr + 1, DisciplineRemarks.length(), 7);
                    }
                }
                // for IncidentType
                JSONArray IncidentType = jObj.getJSONArray("IncidentType");
                int itArrLen = IncidentType.length();
                if (itArrLen > 0) {
                    for (int i = 0; i < itArrLen; i++) {
                        JSONObject jsonObject = IncidentType.getJSONObject(i);
                        myDbHelper.Insert_IncidentType(jsonObject.getString("IncidentTypeID"),
                                jsonObject.getString("IncidentTypeName"));
                        publishProgress(i + 1, IncidentType.length(), 8);
                    }
                }
                // for Inspection status
                JSONArray DSMStatusarray = jObj.getJSONArray("DSMStatus");
                int DSMStatusarrayLen = DSMStatusarray.length();
                if (DSMStatusarrayLen > 0) {
                    for (int ds = 0; ds < DSMStatusarrayLen; ds++) {
                        JSONObject jsonObject = DSMStatusarray.getJSONObject(ds);
                        // DSMStatus rows go through the same Insert_status call as the Status
                        // section, with IsRunningStat fixed to "0". Both sections add to what the
                        // single delete above cleared, so these rows are appended after the Status
                        // rows.
                        myDbHelper.Insert_status(jsonObject.getString("CheckStatusID"),
                                jsonObject.getString("CheckStatusName"), "0");
                        publishProgress(ds + 1, DSMStatusarray.length(), 9);
                    }
                }
            } catch (JSONException e) {
                // The "Error_" prefix is the marker onPostExecute looks for. A successful run
                // returns an empty string.
                result = "Error_" + e.getMessage();
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            // A substring check is used, so any result that contains the marker counts as an error
            // and is shown as is.
            if (result.contains("Error_")) {
                displayMsg(result);
            } else {
                displayMsg("Downloaded Completed ..");
            }
        }
    }

    /**
     * Expects params in the order token, user id, user name.
     */
    private class Notification_Registration extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;
        String token;
        String userid;
        String username;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(MainMenuActivity_II.this);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("Please Wait... User Registration for Notification in Process ");
            mProgressDialog.setIndeterminate(false);
            // The dialog cannot be cancelled by the user. It only goes away in onPostExecute.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // Results are matched case-insensitively, and any value not listed here closes the
            // dialog with no message. "Weak Key" shows its toast and then starts a new token
            // generation.
            if (result.equalsIgnoreCase("OK")) {
                Toast.makeText(MainMenuActivity_II.this, "Registered", Toast.LENGTH_LONG).show();


            } else if (result.equalsIgnoreCase("NOT OK")) {
                Toast.makeText(MainMenuActivity_II.this, "Contact Admin!! Token Not Found", Toast.LENGTH_LONG).show();

            } else if (result.equalsIgnoreCase("Weak Key")) {
                Toast.makeText(MainMenuActivity_II.this, " Token Expired", Toast.LENGTH_LONG).show();
                do_new_Token_Generation();
            } else if (result.equalsIgnoreCase("FAILURE")) {
                Toast.makeText(MainMenuActivity_II.this, "Plz Retry", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            token = params[0];
            userid = params[1];
            username = params[2];

            return sendRegistrationToServer(token, userid, user);

        }
    }

    /**
     * Expects the token as params[0].
     */
    private class doLogout_in_Background extends AsyncTask<String, Void, String> {
        String token;
        ProgressDialog nProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            nProgressDialog = new ProgressDialog(MainMenuActivity_II.this);
            nProgressDialog.setMax(100);
            nProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            nProgressDialog.setMessage("Please Wait... ");
            nProgressDialog.setIndeterminate(false);
            nProgressDialog.setCancelable(false);
            nProgressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (nProgressDialog != null && nProgressDialog.isShowing()) {
                nProgressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("OK")) {

                //get session_id from shared preference and do_online entry in Reach plus session table
                SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(MainMenuActivity_II.this);
                // When no SessionID has been saved, an empty string is passed on to build the
                // logout URL.
                String session_id = sharedPreferences.getString("SessionID", "");
                ServiceURL serviceURL=new ServiceURL(MainMenuActivity_II.this);
                String URL = serviceURL.doPostUserInfo_ReachSessionTransTable_logout_online_URL(session_id);
                doPostUserId_in_ReachPlusSessionTrans(URL);




            } else if (result.equalsIgnoreCase("NOT OK")) {
                // "NOT OK" goes straight to do_logout without posting the session logout.
                do_logout();


            } else if (result.equalsIgnoreCase("FAILURE")) {
                Toast.makeText(MainMenuActivity_II.this, "Plz Retry", Toast.LENGTH_LONG).show();
            }


        }

        @Override
        protected String doInBackground(String... params) {

            token = params[0];
            return send_logout_request(token);

        }
    }

}
