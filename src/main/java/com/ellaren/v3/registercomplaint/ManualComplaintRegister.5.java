package com.ellaren.v3.registercomplaint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ManualComplaintRegister extends AppCompatActivity{

    public Context context;

    DBAdapter myDbHelper;

    private ComplaintRegisterAdapter complaintRegisterAdapter;

    Spinner sp_contract_complaint,sp_location_complaint,sp_building_complaint,sp_floor_complaint,sp_spot_complaint;
    Spinner sp_nature_of_complaint_newsubmit;

    /**
     * Starts empty, so location and contract lookups filter by an empty user until it is assigned.
     */
    String userid = "";
    String SelectedDivisionID;
    String ContractIDPK,LocalityCode,LocalityName,LocalityIDPK,BuildingIDPK,FloorIDPK,SpotIDPK,FloorName,BuildingName,SpotName,setFloorIDPK,SelectedFloorName;
    String ComplaintNatureID;

    /**
     * Fetches the buildings of locality LID, replaces the spinner_building cache with them and
     * refills the building spinner. The call is asynchronous, so fields set in the handler change
     * only after the response arrives.
     */
    private void GetBuildingDetails(String LID) {
        String serviceURL = new ServiceURL(context).GetBuildingDetails(LID, "0");
        Log.i("serviceURL_BL", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("serviceURL_BL", response);
                    // The cache table is emptied before the response is parsed. A malformed body,
                    // or one without "GetBuildingDetails", leaves the table empty instead of
                    // keeping the previous locality's buildings.
                    myDbHelper.commondelete("delete from spinner_building");
                    JSONObject jsonObject_building = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray_building = jsonObject_building.getJSONArray("GetBuildingDetails");
                    int cnt = jsonArray_building.length();
                    if (cnt > 0) {
                        for (int i = 0; i < cnt; i++) {
                            JSONObject object = jsonArray_building.getJSONObject(i);

                            String BCode = object.getString("BuildingCode");
                            // BuildingName, LocalityCode and LocalityName are activity fields, so
                            // after the loop they hold the last row's values, not those of any
                            // selected item.
                            BuildingName = object.getString("BuildingName");
                            String BId = object.getString("BuildingIDPK");
                            LocalityCode = object.getString("LocationCode");
                            LocalityName = object.getString("LocationName");
                            // The building and spot responses name the locality key "LocalityID".
                            // The floor response uses "LocalityIDPK", so the parsing code cannot
                            // be shared across handlers as is.
                            String  LocalityID = object.getString("LocalityID");

                            myDbHelper.InsertIntoSpinerBuildingDetail(BCode,BuildingName,BId,LocalityCode,LocalityName,LocalityID);
                        }
                        // The spinner is rebuilt from the table, filtered by LocalityIDPK, only
                        // when at least one row arrived. On an empty array the old adapter stays,
                        // although the table is already empty.
                        GetBuildingName();
                    } else {
                        Toast.makeText(ManualComplaintRegister.this.context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Any parse or insert failure is only logged. The user gets no message and the
                    // spinner is not rebuilt.
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage() can be null, for example on a Volley timeout, so displayMsg may
                // receive null.
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Asks for JSON, which the handler parses with JSONObject.
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }


    /**
     * Fetches the floors of building BID in locality LID, replaces the spinner_floor cache and
     * refills the floor spinner once the response arrives.
     */
    private void GetFloorDetails(String LID,String BID) {
        String serviceURL = new ServiceURL(context).GetFloorDetails(LID, BID,"0");
        Log.i("serviceURL_Fa", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("serviceURL_Fa", response);
                    // Same order as the building handler: the table is cleared before parsing, so
                    // a failed parse leaves it empty.
                    myDbHelper.commondelete("delete from spinner_floor");
                    JSONObject jsonObject_floor = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray_floor = jsonObject_floor.getJSONArray("GetFloorDetails");
                    int cnt = jsonArray_floor.length();
                    if (cnt > 0) {
                        for (int i = 0; i < cnt; i++) {
                            JSONObject object = jsonArray_floor.getJSONObject(i);

                            String FCode = object.getString("FloorCode");
                            FloorName = object.getString("FloorName");
                            String FId = object.getString("FloorIDPK");
                            String BCode = object.getString("BuildingCode");
                            BuildingName = object.getString("BuildingName");
                            String BId = object.getString("BuildingIDPK");
                            LocalityCode = object.getString("LocationCode");
                            LocalityName = object.getString("LocationName");
                            String LocalityID = object.getString("LocalityIDPK");

                            myDbHelper.InsertIntoSpinerFloorDetail(FCode,FloorName,FId,BCode,BuildingName,BId,LocalityCode,LocalityName,LocalityID);
                        }
                        GetFloorName();
                    } else {
                        Toast.makeText(ManualComplaintRegister.this.context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * Fetches the spots of floor FID, building BID and locality LID, replaces the spinner_spot
     * cache and refills the spot spinner once the response arrives.
     */
    private void GetSpotDetails(String FID,String BID,String LID) {
        String serviceURL = new ServiceURL(context).GetSpotDetails(FID, BID,LID);
        Log.i("serviceURL_Sp", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("serviceURL_Sp", response);
                    // Same order as the building handler: the table is cleared before parsing, so
                    // a failed parse leaves it empty.
                    myDbHelper.commondelete("delete from spinner_spot");
                    JSONObject jsonObject_spot = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray_spot = jsonObject_spot.getJSONArray("GetSpotDetails");
                    int cnt = jsonArray_spot.length();
                    if (cnt > 0) {
                        for (int i = 0; i < cnt; i++) {
                            JSONObject object = jsonArray_spot.getJSONObject(i);

                            String SCode = object.getString("SpotCode");
                            SpotName = object.getString("SpotName");
                            String SId = object.getString("SpotIDPK");
                            String FCode = object.getString("FloorCode");
                            FloorName = object.getString("FloorName");
                            String FId = object.getString("FloorIDPK");
                            String BCode = object.getString("BuildingCode");
                            BuildingName = object.getString("BuildingName");
                            String BId = object.getString("BuildingIDPK");
                            LocalityCode = object.getString("LocationCode");
                            LocalityName = object.getString("LocationName");
                            String LocalityID = object.getString("LocalityID");

                            myDbHelper.InsertIntoSpinerSpotDetail(SCode,SpotName,SId,FCode,FloorName,FId,BCode,BuildingName,BId,LocalityCode,LocalityName,LocalityID);
                        }
                        GetSpotName();
                    } else {
                        Toast.makeText(ManualComplaintRegister.this.context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    private void GetSpotName() {
        try {
            myDbHelper.open();
            Log.i("SpotID","selected"+ setFloorIDPK);
            Log.i("SpotID","selectedlist"+ setFloorIDPK+"-"+BuildingIDPK+"-"+LocalityIDPK);
            // Filters spots by FloorIDPK, BuildingIDPK and LocalityIDPK, which GetFloorID,
            // GetBuildingID and GetLocationID set.
            String[] SpotName = myDbHelper.getSpinnerSpotNameDetail(FloorIDPK,BuildingIDPK,LocalityIDPK);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpotName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_spot_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Refills the spot spinner for the floor named SelectedFloorName. It looks the floor id up
     * locally instead of relying on FloorIDPK.
     */
    private void Clear_GetSpotName() {

        try {
            myDbHelper.open();

            // Resolves the floor id by name, scoped to BuildingIDPK. If no row matches,
            // setFloorIDPK keeps its earlier value.
            Cursor cursor1 = myDbHelper.getSpinnerFloorID(SelectedFloorName,BuildingIDPK);
            Log.i("SpotID","selected"+ SelectedFloorName);
            if (cursor1.moveToFirst()) {
                setFloorIDPK = cursor1.getString(cursor1.getColumnIndex("FloorID"));
            }
            myDbHelper.open();
            Log.i("SpotID","selected"+ setFloorIDPK);
            String[] SpotName = myDbHelper.getSpinnerSpotName_(setFloorIDPK,BuildingIDPK,LocalityIDPK);

            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpotName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_spot_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void GetSpotID(String sp) {
        try {
            myDbHelper.open();

            Cursor cursor1 = myDbHelper.getSpinnerSpotIDDetail(sp);
            if (cursor1.moveToFirst()) {
                // With no match, SpotIDPK keeps its earlier value, which is "0" right after a
                // location change.
                SpotIDPK = cursor1.getString(cursor1.getColumnIndex("SpotIDPK"));
            }
            Log.i("serviceURL_det", ContractIDPK+":"+LocalityIDPK+":"+BuildingIDPK+":"+FloorIDPK+":"+SpotIDPK);
        } catch (SQLException ignored) {

        }
    }

    /**
     * Fills the floor spinner from the cached floors of the current building and locality.
     */
    private void GetFloorName() {
        try {
            myDbHelper.open();
            String[] FloorName = myDbHelper.getSpinnerFloorNameDetail(BuildingIDPK,LocalityIDPK);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, FloorName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_floor_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void Clear_GetFloorName() {
        try {
            myDbHelper.open();
            String[] FloorName = myDbHelper.getSpinnerFloorName_(BuildingIDPK,LocalityIDPK);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, FloorName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_floor_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Fills the building spinner from the cached buildings of LocalityIDPK. The logging call above
     * throws if LocalityIDPK is still null.
     */
    private void GetBuildingName() {
        Log.i("serviceURL_BL",LocalityIDPK);
        try {
            myDbHelper.open();
            String[] BldName = myDbHelper.getSpinnerBuildingNameDetail(LocalityIDPK);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BldName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_building_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void GetFloorID(String Fl_ID) {
        try {
            myDbHelper.open();

            // The floor name lookup is scoped to the current BuildingIDPK.
            Cursor cursor1 = myDbHelper.getSpinnerFloorIDDetail(Fl_ID,BuildingIDPK);
            if (cursor1.moveToFirst()) {
                String FloorID = cursor1.getString(cursor1.getColumnIndex("FloorIDPK"));
                // With no match, FloorIDPK keeps its earlier value, which is "0" right after a
                // location change.
                FloorIDPK = cursor1.getString(cursor1.getColumnIndex("FloorIDPK"));
                Log.i("serviceURL_Floor", FloorID);
            }
            Log.i("serviceURL_det", ContractIDPK+":"+LocalityIDPK+":"+BuildingIDPK+":"+FloorIDPK);
        } catch (SQLException ignored) {

        }
    }

    private void Clear_GetBuildingName() {
        try {
            myDbHelper.open();
            // Called with "0", the same value GetLocationID uses to reset ids.
            String[] BldName = myDbHelper.getSpinnerBuildingName_("0");
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BldName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_building_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void GetBuildingID(String Bld_ID) {
        try {
            myDbHelper.open();

            Cursor cursor1 = myDbHelper.getSpinnerBuildingIDDetail(Bld_ID);
            if (cursor1.moveToFirst()) {
                // With no match, BuildingIDPK keeps its earlier value, which is "0" right after a
                // location change.
                BuildingIDPK = cursor1.getString(cursor1.getColumnIndex("BuildingIDPK"));
            }
            Log.i("serviceURL_det", ContractIDPK+":"+LocalityIDPK+":"+BuildingIDPK);
        } catch (SQLException ignored) {

        }
    }

    /**
     * Fills the location spinner with the locations cached for userid.
     */
    private void GetLocationName() {
        try {
            myDbHelper.open();

            String[] LocName = myDbHelper.getSpinnerLocationNameDetail(userid);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_location_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void Clear_GetLocationName() {
        try {
            myDbHelper.open();

            // Called with "0", the same value GetLocationID uses to reset ids.
            String[] LocName = myDbHelper.getSpinnerLocationName_("0");
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_location_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void GetLocationID(String LN) {
        try {
            myDbHelper.open();
            Cursor cursor1 = myDbHelper.getSpinnerLocationIDPK(LN);
            if (cursor1.moveToFirst()) {
                // With no matching row, LocalityIDPK keeps its previous value.
                LocalityIDPK = cursor1.getString(cursor1.getColumnIndex("LocalityIDPK"));
            }
            // Whenever a location is chosen, the downstream ids are reset, even if no locality row
            // matched. This keeps a building, floor or spot picked under the previous location
            // from carrying over.
            BuildingIDPK = "0";
            FloorIDPK = "0";
            SpotIDPK = "0";
            Log.i("serviceURL_det", ContractIDPK+":"+LocalityIDPK+":"+BuildingIDPK);
        } catch (SQLException ignored) {

        }
    }

    /**
     * Fills the contract spinner with the contracts cached for userid.
     */
    private void GetContractName() {
        try {
            myDbHelper.open();

            String[] ConName = myDbHelper.getSpinnerContractNameDetail(userid);
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ConName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_contract_complaint.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }



    private void ShowContractAlert(ArrayList<ComplaintRegisterlist> complaintRegisterlist) {


        try{
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_alertcomplaint);

            TextView title = (TextView) dialog.findViewById(R.id.tv_confirmation);
            title.setTextColor(getResources().getColor(R.color.white));
            title.setText(" Safety Instructions ");
            dialog.show();
            // The dialog is not cancelable, so back presses and outside taps do not close it. Only
            // the close button dismisses it.
            dialog.setCancelable(false);

            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rc_safetylist);
            ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.btn_cancel_dialog);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // With an empty list the dialog is still shown, empty, together with the toast.
            if( complaintRegisterlist.size() > 0 ) {

                complaintRegisterAdapter = new ComplaintRegisterAdapter(getApplicationContext(),complaintRegisterlist,this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(complaintRegisterAdapter);
            }else {
                Toast.makeText(context, "No safety instructions found,please try again", Toast.LENGTH_LONG).show();
            }



        }catch (Resources.NotFoundException x){
// Only a missing resource is caught here. Other failures propagate to the caller.
x.printStackTrace();
        }


    }

    private void GetContractID(String ContractName) {
        try {
            myDbHelper.open();
            Cursor cursor1 = myDbHelper.getSpinnerContractIDPK(ContractName);
            if (cursor1.moveToFirst()) {
                ContractIDPK = cursor1.getString(cursor1.getColumnIndex("ContractIDPK"));
            }
            // Runs even when no contract row matched. In that case it receives the previous
            // ContractIDPK, or null on first use.
            GetServiceTypeDetails(ContractIDPK);

            Log.i("serviceURL_det", ContractIDPK+""+LocalityIDPK+""+BuildingIDPK);
        } catch (SQLException ignored) {

        }
    }

    private void GetComplaintNatureID(String natureName) {
        try {
            myDbHelper.open();
            Cursor cursor1 = myDbHelper.getSpinnerComplaintNatureID(natureName);
            if (cursor1.moveToFirst()) {
                ComplaintNatureID = cursor1.getString(cursor1.getColumnIndex("ComplaintNatureID"));
            }
        } catch (SQLException ignored) {

        }
    }

    private void AddNatureComplaints() {
        try {
            myDbHelper.open();
            // SelectedDivisionID must be set before this call. A null value throws
            // NullPointerException, which the SQLException handler does not catch.
            if(SelectedDivisionID.equals("0"))
            {
                // For division "0" the table is cleared first, so the spinner below is built from
                // an empty table.
                myDbHelper.commondelete("Delete from NatureOfComplaint");
            }

            String[] NatureOfComplaint = myDbHelper.getSpinnerNatureOfComplaint();
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, NatureOfComplaint);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_nature_of_complaint_newsubmit.setAdapter(adapter);
        } catch (SQLException ignored) {
        }
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // 102: request code of the speech recognition result
            startActivityForResult(intent, 102);
        } catch (ActivityNotFoundException a) {
            // Reached when no installed app handles speech recognition.
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    private void promptSpeechDescription() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt_des));
        try {
            // Shares request code 102 with promptSpeechInput, so the result handler cannot tell
            // from the code which prompt the text answers.
            startActivityForResult(intent, 102);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }
}
