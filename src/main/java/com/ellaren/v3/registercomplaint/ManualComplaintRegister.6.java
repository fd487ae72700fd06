package com.ellaren.v3.registercomplaint;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Common_Class;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for entering a complaint by hand. The user picks division, discipline, service type,
 * priority and work type, and the screen shows asset details and response time. It also handles
 * picture and speech results. Lookup lists are downloaded, stored through DBAdapter and read back
 * from there into the spinners.
 */
public class ManualComplaintRegister extends AppCompatActivity {

    public Context context;
    Common_Class common_class;
    Spinner sp_division_mcrestery, sp_discipline_mcrestery, sp_nature_of_complaint_newsubmit;
    EditText et_description_detail_mcrestery;
    String getDivisionIDPK,getDivisionName,PriorityIDPK,PriorityName,STypeID,STypeName;
    Spinner sp_priority_type_mcrestery;
    Spinner sp_servicetype_mcrestery;
    DBAdapter myDbHelper;

    /**
     * IDs are held as strings. GetPriorityID treats "0" as not selected.
     */
    String SelectedPriorityID,SelectedServiceID,SelectedDivisionID,SelectedWorkID,ContractIDPK,LocalityIDPK,BuildingIDPK,WOID;
    CardView cv_asset_info;

    String GetAssetIDPK,GetAssetTagNo,GetEquipmentName,GetEquipmentRefNo,GetMakeName,GetModelName;
    String GetStatusID,GetStatusName,GetConditionID,GetConditionName;
    TextView tv_assettagno_mcrestery,tv_assetname_mcrestery,tv_eqprefno_mcrestery,tv_model_mcrestery,tv_make_mcrestery;
    TextView tv_condition_mcrestery,tv_status_mcrestery,tv_responcetime_mcrestery;

    /**
     * AudioCode names the field that the next speech result is written to.
     */
    String AudioCode,GetAudioData,GetAudioDescription;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 100 and 102 break out of the switch so the shared picture refresh after it
        // runs. Code 101 runs the same refresh itself and returns, so it runs once. Any other code
        // returns with no refresh at all.
        switch (requestCode) {
        case 100:
            // handled by the picture refresh below
            break;
        case 101:
            try {
                common_class.OnActivityResult(requestCode, resultCode, data, "M_REG", WOID,"M_REG");
                DoInitRecyclerViewData();
                RecyclerImageOnItemClick();
                GetCOmplaintPictureCount();
            } catch (Exception ex) {
                DeleteImageExsisting();
                AlertImageUpadet();
            }
            return;
            case 102: {
                // A cancelled recognition or a missing intent leaves both text targets untouched,
                // but the picture refresh after the switch still runs.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first entry of the recognition results is used.
                    if (result.get(0) != null) {
                        // AudioCode decides which field receives the recognised text. A code
                        // containing neither word drops the result.
                        if (AudioCode.contains("Complaints")) {
                            GetAudioData = result.get(0);
                            // A spinner has no free-text value, so the phrase is shown through its
                            // autofill hints, tooltip and prompt. setAutofillHints and
                            // setTooltipText need API 26, which is why this method is annotated
                            // for O.
                            sp_nature_of_complaint_newsubmit.setAutofillHints(GetAudioData);
                            sp_nature_of_complaint_newsubmit.setTooltipText(GetAudioData);
                            sp_nature_of_complaint_newsubmit.setPrompt(GetAudioData);
                        } else if (AudioCode.contains("Description")) {
                            GetAudioDescription = result.get(0);
                            et_description_detail_mcrestery.setText(GetAudioDescription);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }
            default:
                return;
        }
        // Reached only for codes 100 and 102. If any refresh step throws, the stored image is
        // deleted first and then the alert is shown.
        try {
            common_class.OnActivityResult(requestCode, resultCode, data, "M_REG", WOID,"M_REG");
            DoInitRecyclerViewData();
            RecyclerImageOnItemClick();
            GetCOmplaintPictureCount();
        } catch (Exception ex) {
            DeleteImageExsisting();
            AlertImageUpadet();
        }
    }

    /**
     * getCurrentFocus returns null when no view has focus, and the window token is taken from that
     * view, so the call is skipped then.
     */
    private void HideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void GetPrioritydata() {
        final ProgressDialog pDialogs;
        pDialogs = new ProgressDialog(ManualComplaintRegister.this);
        // The dialog cannot be cancelled by the user, so every path must dismiss it or the screen
        // stays blocked. These paths are success, empty data, a parse failure and a network error.
        pDialogs.setCancelable(false);
        pDialogs.setIndeterminate(false);
        pDialogs.setMessage("Please wait...");
        pDialogs.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialogs.setMax(100);

        pDialogs.show();

        String serviceURL = new ServiceURL(context).Complaint_GetPrioritydata();
        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (pDialogs != null && pDialogs.isShowing()) {
                                pDialogs.dismiss();
                            }

                            JSONArray responseJSONArray = new JSONObject(String.valueOf(response)).getJSONArray("Data");


                            int responseLength = responseJSONArray.length();

                            if (responseLength > 0) {
                                String[] SPINNERLIST = new String[responseLength];
                                for (int i = 0; i < responseLength; i++) {
                                    JSONObject responseJsonObject = responseJSONArray.getJSONObject(i);

                                    PriorityIDPK = responseJsonObject.getString("PriorityIDPK");
                                    PriorityName = responseJsonObject.getString("PriorityName");
                                    SPINNERLIST[i] = PriorityName;
                                    // Rows are added without clearing the priority table first.
                                    // The spinner is built from the whole table, not from
                                    // SPINNERLIST.
                                    myDbHelper.InsertIntoPriorityType(PriorityIDPK,
                                            PriorityName);
                                }
                                // The spinner is filled from the database after all rows of this
                                // response are stored.
                                GetSpinnerPriorityType();

                            } else {
                                pDialogs.dismiss();
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No record found... ") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }
                        } catch (Exception e) {
                            if (pDialogs != null && pDialogs.isShowing()) {
                                pDialogs.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialogs != null && pDialogs.isShowing()) {
                            pDialogs.dismiss();
                        }

                        displayMsg(error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Every listener parses the body with JSONObject, so JSON is requested.
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }


    /**
     * Loads the service types of one division. The stored list is replaced only when a response
     * arrives.
     */
    private void GetServiceTypeDetails(final String divisionID) {
        String serviceURL = new ServiceURL(context).Complaint_ServiceTypedata(divisionID);
        Log.i("serviceURL_Service", serviceURL);
        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("serviceURL_Service", response);
                        try {
                            // The table is emptied before the response is parsed. A malformed
                            // response or an empty Data array leaves no service types stored, and
                            // the spinner keeps its previous adapter.
                            myDbHelper.commondelete("delete from ServiceTypeList ");
                            JSONArray responseJSONArray = new JSONObject(response).getJSONArray("Data");
                            int responseLength = responseJSONArray.length();

                            if (responseLength > 0) {
                                for (int i = 0; i < responseLength; i++) {
                                    JSONObject responseJsonObject = responseJSONArray.getJSONObject(i);
                                    STypeName = responseJsonObject.getString("ServiceTypeName");
                                    STypeID = responseJsonObject.getString("ServiceTypeIDPK");

                                    myDbHelper.InsertIntoServiceType(STypeName, STypeID);
                                }
                                GetSPinnerServiceType();
                            } else {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No record found... ") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }

                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors for service types are ignored, and no message is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }

    /**
     * Entries come from the local table, so they reflect whatever was stored last, not a single
     * response.
     */
    private void GetSPinnerServiceType() {
        try {
            String[] getTypeList = myDbHelper.getSpinnerServiceTypeAsStringArray();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_servicetype_mcrestery.setAdapter(dataAdapter);

        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetDivisionDetails() {
        final ProgressDialog pDialogs;
        pDialogs = new ProgressDialog(ManualComplaintRegister.this);
        pDialogs.setCancelable(false);
        pDialogs.setIndeterminate(false);
        pDialogs.setMessage("Downloading Division details...");
        pDialogs.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialogs.setMax(100);

        pDialogs.show();

        String serviceURL = new ServiceURL(context).GetDivisionDetails();
        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (pDialogs != null && pDialogs.isShowing()) {
                                pDialogs.dismiss();
                            }
                            // The same clear-then-fill order is used as for service types. The
                            // dialog is already dismissed here, so a parse failure only shows a
                            // toast.
                            myDbHelper.commondelete("delete from DivisionDetail ");
                            JSONArray responseJSONArray = new JSONObject(String.valueOf(response)).getJSONArray("Data");


                            int responseLength = responseJSONArray.length();

                            if (responseLength > 0) {
                                String[] SPINNERLIST = new String[responseLength];
                                for (int i = 0; i < responseLength; i++) {
                                    JSONObject responseJsonObject = responseJSONArray.getJSONObject(i);

                                    getDivisionName = responseJsonObject.getString("DivisionName");
                                    getDivisionIDPK = responseJsonObject.getString("DivisionIDPK");
                                    myDbHelper.InsertIntoDivisionDetails(getDivisionIDPK,
                                            getDivisionName);
                                }
                                // The spinner is filled only after the whole Data array has been
                                // written to the table.
                                GetSPinnerDivisionType();

                            } else {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No record found... ") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialogs != null && pDialogs.isShowing()) {
                            pDialogs.dismiss();
                        }
                        displayMsg(error.getMessage());

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }

    private void GetSPinnerDivisionType() {
        try {
            String[] getTypeList = myDbHelper.getSpinnerDivisionDetAsStringArray();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_division_mcrestery.setAdapter(dataAdapter);
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetSPinnerDiciplineType() {
        try {
            String[] getTypeList = myDbHelper.getSpinnerDciplineDetAsStringArray();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_discipline_mcrestery.setAdapter(dataAdapter);
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetSpinnerPriorityType() {
        try {
            String[] getTypeList = myDbHelper.getPriorotyTypeAsStringArray();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getTypeList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_priority_type_mcrestery.setAdapter(dataAdapter);
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetAssetInformation() {
        String serviceURL = new ServiceURL(context).GetAssetInfo(ContractIDPK, LocalityIDPK, BuildingIDPK,SelectedDivisionID);
        Log.i("serviceURL", serviceURL);
        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The service answers a bare "0" when there is no asset. This is
                            // tested before parsing because "0" is not a JSON object and would
                            // otherwise end in the catch with a toast.
                            if (response.trim().equals("0")) {
                                cv_asset_info.setVisibility(View.GONE);
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("No asset information... ") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            } else {
                                // The card is made visible before parsing, so it stays visible
                                // even when Data turns out empty.
                                cv_asset_info.setVisibility(View.VISIBLE);
                                JSONArray responseJSONArray = new JSONObject(String.valueOf(response)).getJSONArray("Data");


                                int responseLength = responseJSONArray.length();

                                if (responseLength > 0) {
                                    // Every row overwrites the same fields, so with several assets
                                    // only the last one is displayed.
                                    for (int i = 0; i < responseLength; i++) {
                                        JSONObject responseJsonObject = responseJSONArray.getJSONObject(i);


                                        GetAssetIDPK = responseJsonObject.getString("AssetIDPK");
                                        GetAssetTagNo = responseJsonObject.getString("AssetTagNo");
                                        GetEquipmentName = responseJsonObject.getString("EquipmentName");
                                        GetEquipmentRefNo = responseJsonObject.getString("EquipmentRefNo");
                                        GetMakeName = responseJsonObject.getString("MakeName");
                                        GetModelName = responseJsonObject.getString("ModelName");
                                        GetStatusID = responseJsonObject.getString("StatusID");
                                        GetStatusName = responseJsonObject.getString("StatusName");
                                        GetConditionID = responseJsonObject.getString("ConditionID");
                                        GetConditionName = responseJsonObject.getString("ConditionName");


                                    }
                                    tv_assettagno_mcrestery.setText(": " + GetAssetTagNo);
                                    tv_assetname_mcrestery.setText(": " + GetEquipmentName);
                                    tv_eqprefno_mcrestery.setText(": " + GetEquipmentRefNo);
                                    tv_model_mcrestery.setText(": " + GetModelName);
                                    tv_make_mcrestery.setText(": " + GetMakeName);
                                    tv_condition_mcrestery.setText(": " + GetConditionName);
                                    tv_status_mcrestery.setText(": " + GetStatusName);


                                } else {
                                    SnackbarManager.show(
                                            Snackbar.with(context)
                                                    .text("No asset information... ") // text to display
                                                    .textColor(Color.parseColor("#ffffff"))
                                                    .color(Color.parseColor("#194BA0")));
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();

                        displayMsg(error.getMessage());

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }


    /**
     * Maps the work-type label to its ID: "Complaint" is 1, "Service Request" is 2 and "Incident"
     * is 3. An unmatched label keeps the previous SelectedWorkID. The nature-of-complaint list is
     * then loaded for the current division.
     */
    private void GetSelectedWorkID(String Selectedwork) {
        try {
            if (Selectedwork.equals("Complaint")) {
                SelectedWorkID = "1";
            } else if (Selectedwork.equals("Service Request")) {
                SelectedWorkID = "2";
            } else if (Selectedwork.equals("Incident")) {
                SelectedWorkID = "3";
            }
            Log.i("Division", SelectedDivisionID);
            // The placeholder entry or an empty ID means no division was chosen, so the nature
            // list is not requested.
            if (SelectedDivisionID.contains("Select Division") || SelectedDivisionID.equals("")) {
                SnackbarManager.show(
                        Snackbar.with(context)
                                .text("Please select division...") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
            } else {
                GetNatureComplaints(SelectedDivisionID, SelectedWorkID);
            }


        } catch (SQLException e) {
        }
    }

    /**
     * Resolves the chosen priority name to its ID. The response time is then fetched only when
     * contract, location, service type and work type are all set.
     */
    private void GetPriorityID(String SelectedPriority) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getPriorityIDPK(SelectedPriority);
            // If the name matches no row, nothing happens and SelectedPriorityID keeps its
            // previous value.
            if (cur.moveToFirst()) {
                SelectedPriorityID = cur.getString(cur.getColumnIndex("PriorityIDPK"));
                // "0" marks an unselected value. The checks run from contract down to work type,
                // and only the first missing one is reported.
                if (!ContractIDPK.equals("0")) {
                    if (!LocalityIDPK.equals("0")) {
                        if (!SelectedServiceID.equals("0")) {
                            if (!SelectedWorkID.equals("0")) {
                                Log.i("ID", SelectedPriorityID);
                                // Clears the old response time so it is not shown against the new
                                // priority while the request runs.
                                tv_responcetime_mcrestery.setText("");
                                GetResponceTime(SelectedPriorityID);
                            } else {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("Please select work type...") // text to display
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }

                        } else {
                            SnackbarManager.show(
                                    Snackbar.with(context)
                                            .text("Please select service type...") // text to display
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0")));
                        }
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("Please select location...") // text to display
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                    }
                } else {
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("Please select contract...") // text to display
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0")));
                }
            }
        } catch (SQLException e) {
            try {
                Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (SQLException e1) {
            }
        }
    }

    /**
     * Resolves the chosen service-type name to its ID. With no matching row, the previous ID is
     * kept.
     */
    private void GetServiceID(String SelectedService) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getServiceType(SelectedService);
            if (cur.moveToFirst()) {
                SelectedServiceID = cur.getString(cur.getColumnIndex("ServiceTypeIDPK"));
                Log.i("ID", SelectedServiceID);
            }
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves the division name and, on a match, loads the disciplines for that division. No
     * match leaves the discipline list as it was.
     */
    private void GetDivisionID(String SelectedDivision) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getDivisionID(SelectedDivision);
            if (cur.moveToFirst()) {
                SelectedDivisionID = cur.getString(cur.getColumnIndex("DivisionIDPK"));
                Log.i("ID", SelectedServiceID);
                GetDisciplineDet(SelectedDivisionID);
            }
        } catch (SQLException e) {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
