package com.ellaren.v3.registercomplaint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for entering a complaint by hand. Contract, location, building, floor and spot are picked
 * from dialogs backed by local tables, and those tables are filled from web service downloads.
 */
public class ManualComplaintRegister extends AppCompatActivity {

    /**
     * Must be set before Dialog_Show or a download runs. Dialogs, the database adapter, toasts and
     * the request queue are all built from it.
     */
    public Context context;
    /**
     * Sent with every download request. It starts out empty.
     */
    String userid = "";
    EditText et_contract_complaint,et_location_complaint,et_building_complaint,et_floor_complaint,et_spot_complaint;

    DBAdapter myDbHelper;

    /**
     * Hold the most recent picked text for each picker. They stay null until a row is tapped.
     */
    String inccontract,inlocality,inbuilding,infloor,inspot;

    /**
     * Cursor column names for the contract picker. They are matched by index to the view ids in
     * contract_to, which all five pickers share.
     */
    String[] contract_columns;

    int[] contract_to;

    String[] location_columns;
    String[] building_columns;
    String[] floor_columns;
    String[] spot_columns;

    String  UserID,ContractName,ContractCode,LocalityName,LocalityCode;

    /**
     * Opens a searchable picker, selected by code: "1" contract, "2" location, "3" building, "4"
     * floor, "5" spot. The picked text goes into the matching in* field and EditText. "Error"
     * shows a snackbar instead. Codes are compared ignoring case, and any other value does
     * nothing.
     */
    public void Dialog_Show(String checkInsert_dt) {
        try {
            Log.i("serviceURL_CA", "Insert data result" + checkInsert_dt);
            if (checkInsert_dt.equalsIgnoreCase("1")) {
                Log.i("serviceURL_CA", "Insert datacame" + checkInsert_dt);
                final Dialog supervisor = new Dialog(context);
                // A window feature has to be requested before setContentView, or Android throws.
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // With cancel disabled, the back key and taps outside the dialog do not close it.
                // Only the cancel icon or a row tap do.
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id_2.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id_2.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id_2.tv_confirmation);
                tv_confirmation.setText("Select Contract");
                txtsearch.setHint("Enter Contract Name");
                // A new DBAdapter is opened on every call and replaces the shared field. The
                // download callbacks also write through myDbHelper, so they use whichever adapter
                // was opened last.
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id_2.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for contract search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            // This runs after every edit, including when the box is cleared to an
                            // empty string. Each edit builds a new cursor and a new adapter. In
                            // this branch exceptions are dropped silently, while the other
                            // branches print the stack trace.
                            Cursor incidentbuildingCursor = myDbHelper.get_contract_from_search_for_incident_entry(editableText
                                    .toString());

                            // contract_columns and contract_to must already be set and of equal
                            // length. Each column fills the view at the same index.
                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, contract_columns,
                                    contract_to);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_contract_for_incident_entry();
                // This is the unfiltered list shown before anything is typed. The search watcher
                // replaces this adapter on each edit.
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, contract_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for contract
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        // The value is read from the tapped row's displayed text, so inccontract
                        // holds the label as shown in the list, not a code or a key.
                        TextView b = (TextView) arg1.findViewById(R.id_2.incidentcustombuilding);
                        inccontract = b.getText().toString();
                        et_contract_complaint.setText(inccontract);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }
            if (checkInsert_dt.equalsIgnoreCase("2")) {
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id_2.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id_2.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id_2.tv_confirmation);
                tv_confirmation.setText("Select Location");
                txtsearch.setHint("Enter Location Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id_2.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for location search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            Cursor incidentbuildingCursor = myDbHelper.get_location_from_search_for_incident_entry(editableText
                                    .toString());

                            // All five pickers share one row layout and the same target ids in
                            // contract_to. Only the source column array changes, and it is matched
                            // to contract_to by position.
                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, location_columns,
                                    contract_to);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_locality_for_incident_entry();
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, location_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for location
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        TextView b = (TextView) arg1.findViewById(R.id_2.incidentcustombuilding);
                        inlocality = b.getText().toString();
                        et_location_complaint.setText(inlocality);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }
            if (checkInsert_dt.equalsIgnoreCase("3")) {
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id_2.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id_2.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id_2.tv_confirmation);
                tv_confirmation.setText("Select Building");
                txtsearch.setHint("Enter Building Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id_2.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for building search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            Cursor incidentbuildingCursor = myDbHelper.get_building_from_search_for_incident_entry(editableText
                                    .toString());

                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, building_columns,
                                    contract_to);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_building_for_incident_entry();
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, building_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for building
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        TextView b = (TextView) arg1.findViewById(R.id_2.incidentcustombuilding);
                        inbuilding = b.getText().toString();
                        et_building_complaint.setText(inbuilding);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }
            if (checkInsert_dt.equalsIgnoreCase("4")) {
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id_2.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id_2.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id_2.tv_confirmation);
                tv_confirmation.setText("Select Floor");
                txtsearch.setHint("Enter Floor Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id_2.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for floor search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            Cursor incidentbuildingCursor = myDbHelper.get_floor_from_search_for_incident_entry(editableText
                                    .toString());

                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, floor_columns,
                                    contract_to);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_floor_for_incident_entry();
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, floor_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for floor
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        TextView b = (TextView) arg1.findViewById(R.id_2.incidentcustombuilding);
                        infloor = b.getText().toString();
                        et_floor_complaint.setText(infloor);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }
            if (checkInsert_dt.equalsIgnoreCase("5")) {
                final Dialog supervisor = new Dialog(context);
                supervisor.requestWindowFeature(Window.FEATURE_NO_TITLE);
                supervisor.setCancelable(false);
                supervisor.setContentView(R.layout.activity_incidentbuilding);
                supervisor.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                final ListView incidentbuildinglist = (ListView) supervisor.findViewById(R.id_2.incidentbuildinglist);
                final EditText txtsearch = (EditText) supervisor.findViewById(R.id_2.txtSearch);
                TextView tv_confirmation = (TextView) supervisor.findViewById(R.id_2.tv_confirmation);
                tv_confirmation.setText("Select Spot");
                txtsearch.setHint("Enter Spot Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                supervisor.setCancelable(false);
                ImageView btn_cancel_dialog = (ImageView) supervisor.findViewById(R.id_2.btn_cancel_dialog);

                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        supervisor.dismiss();
                    }
                });

                //change listener for spot search
                txtsearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence seq, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable editableText) {
                        try {
                            Cursor incidentbuildingCursor = myDbHelper.get_spot_from_search_for_incident_entry(editableText
                                    .toString());

                            SimpleCursorAdapter amcHticket_Contract = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, incidentbuildingCursor, spot_columns,
                                    contract_to);
                            incidentbuildinglist.setAdapter(amcHticket_Contract);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }
                });

                //fetch data from local db
                Cursor incidentbuildingCursor = myDbHelper.get_spot_for_incident_entry();
                SimpleCursorAdapter spinnerAdapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, incidentbuildingCursor, spot_columns, contract_to);
                incidentbuildinglist.setAdapter(spinnerAdapter);

                //click listener dialog for spot
                incidentbuildinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                        TextView b = (TextView) arg1.findViewById(R.id_2.incidentcustombuilding);
                        inspot = b.getText().toString();
                        et_spot_complaint.setText(inspot);
                        supervisor.dismiss();
                    }
                });
                supervisor.show();
            }


            // This is not a picker code. It reports a failed parse to the user.
            if (checkInsert_dt.equalsIgnoreCase("Error")) {
                SnackbarManager.show(Snackbar.with(context)
                        .text("Contact Admin!! JSON Parsing Error")
                        .textColor(Color.parseColor("#ffffff"))
                        .color(Color.parseColor("#194BA0")));
            }
        } catch (Exception e) {
            // Any exception is only logged, including the one raised at the first comparison when
            // checkInsert_dt is null.
            Log.i("Error", e.toString());
        }

    }

    /**
     * Downloads the contract list for userid, rebuilds the local contract table from it, and
     * clears the dependent picker tables. A progress dialog stays open until either listener runs.
     */
    private void GetContractDetails()
    {
        showDlg("Downloading Contract details....");
        String GetContract_All_Details = new ServiceURL(context).GetContractDetails(userid);
        Log.i("serviceURL_CA", GetContract_All_Details);

        StringRequest stringRequest = new StringRequest(GetContract_All_Details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try
                {
                    Log.i("serviceURL_CA", response);
                    // The progress dialog is closed before any parsing, so it closes whether or
                    // not parsing succeeds. The catch closes it again.
                    dismissDialog();

                    // The contract table is emptied here, and DeleteContractDetails then empties
                    // the location, building, floor and spot tables, all before the response is
                    // parsed. If parsing throws or the array is empty, all five picker tables stay
                    // empty until a later download succeeds.
                    myDbHelper.commondelete("delete from spinner_contract");

                    DeleteContractDetails();

                    // A null response turns into the text "null", which fails to parse and ends in
                    // the catch below.
                    JSONObject jsonobject = new JSONObject(String.valueOf(response));
                    JSONArray jsonarray = jsonobject.getJSONArray("ConContractRegistry");

                    int arrLength = jsonarray.length();
                    // An empty array inserts nothing and skips GetContractName. The tables cleared
                    // above stay empty.
                    if(arrLength>0)
                    {
                        for (int i = 0; i < arrLength; i++)
                        {
                            JSONObject c = jsonarray.getJSONObject(i);
                            // These fields are overwritten on every row, so after the loop they
                            // hold the last row's values. A missing key makes getString throw:
                            // rows inserted before it stay in the table, and GetContractName is
                            // not called.
                            UserID = c.getString("UserID");
                            ContractCode = c.getString("ContractCode");
                            ContractName = c.getString("ContractName");
                            String ContractIDPK = c.getString("ContractIDPK");

                            myDbHelper.InsertIntoSpinerContractDetail(UserID, ContractCode, ContractName, ContractIDPK);
                        }
                        GetContractName();
                    }
                    else
                    {
                        Toast.makeText(context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    dismissDialog();
                    Log.i("Error", e.toString());   } }} , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed here as well, so a failed request does not leave it open.
                displayMsg(error.getMessage());
                dismissDialog();
            }}){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Only the Accept header is sent, asking for JSON. Both parsers expect a JSON
                // object at the top level.
                headers.put("Accept", "application/json");
                return headers;    }};

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }


    /**
     * Clears the location, building, floor and spot picker tables. The contract table is cleared
     * separately by the caller.
     */
    private void DeleteContractDetails(){
        myDbHelper.commondelete("delete from spinner_location");
        myDbHelper.commondelete("delete from spinner_building");
        myDbHelper.commondelete("delete from spinner_floor");
        myDbHelper.commondelete("delete from spinner_spot");
    }


    //Get Locality / Location Details
    private void GetLocationDetails(String ContractCodeUpdated)
    {
        // Downloads localities for userid and the given contract code and rebuilds the location
        // table. No progress dialog is shown, unlike the contract download.
        String GetContract_All_Details = new ServiceURL(context).GetLocationDetails(userid,ContractCodeUpdated);
        Log.i("serviceURL_LO", GetContract_All_Details);

        StringRequest stringRequest = new StringRequest(GetContract_All_Details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    Log.i("serviceURL_CA", response);

                    // Only the location table is cleared here. Building, floor and spot rows from
                    // earlier downloads are kept.
                    myDbHelper.commondelete("delete from spinner_location");

                    JSONObject jsonobject = new JSONObject(String.valueOf(response));
                    JSONArray jsonarray = jsonobject.getJSONArray("GetLocalityDetails");

                    int arrLength = jsonarray.length();
                    if(arrLength>0)
                    {
                        for (int i = 0; i < arrLength; i++)
                        {
                            JSONObject c = jsonarray.getJSONObject(i);
                            // UserID, LocalityCode and LocalityName are overwritten on every row,
                            // so after the loop they hold the last row's values. A missing key
                            // throws, and rows inserted before it stay in the table.
                            UserID = c.getString("UserID");
                            LocalityCode = c.getString("LocalityCode");
                            LocalityName = c.getString("LocalityName");
                            String LocalityIDPK = c.getString("LocalityIDPK");

                            myDbHelper.InsertIntoSpinerLocationDetail(UserID, LocalityCode, LocalityName, LocalityIDPK);
                        }
                        myDbHelper.InsertIntoSpinerContractDetail(UserID, "0", "Select Location", "0");

                        GetLocationName();
                    }
                    else
                    {
                        Toast.makeText(context, "No record found...", Toast.LENGTH_LONG).show();
                    }

                }
                catch (Exception e)
                {
                    // Parse errors are only logged. The user sees no message.
                    Log.i("Error", e.toString());   } }} , new Response.ErrorListener() {
            // Network errors are ignored. No message is shown, and this request opens no progress
            // dialog, so none needs closing.
            @Override
            public void onErrorResponse(VolleyError error) {

            }}){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;    }};

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }


}
