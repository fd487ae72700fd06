/*
 * Lets the user choose a contract, locality, building, floor, spot and date, then fetches the PPM
 * work orders available for assignment at that place and hands them to PPMAssign_WOrderList.
 * Clicking a location field clears it and every level below it, downloads that level's list with
 * Volley, stores it in a local table through Incident_InsertData, and shows it in a searchable
 * picker built by Dialog_Show. The fields hold names only. The matching ID fields, where the
 * string "0" means unresolved, are looked up from the local tables by name when the next level is
 * opened, and again for all five when Next is pressed. Next posts those IDs with the date,
 * replaces the PPMWoListForAssign table with the reply and moves on to the list screen.
 */
package com.ellaren.v3.ppmStaffAssign;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Incident_input_master;
import com.ellaren.v3.commonfiles.RM_supplementary_cost;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is kept in plain fields that the click handlers, the Volley callbacks and the
 * picker dialogs all read and write on the main thread. The name shown in each EditText and the ID
 * held in the matching *IDPK field can drift apart until CheckSelectedDetails resolves every ID
 * again from the visible names.
 */
public class PPMAssign_AssetDetails extends AppCompatActivity {

    Button bt_back, bt_next;
    /**
     * Set to this activity in onCreate. It is the Context for dialogs, snackbars, adapters and
     * Volley, so it must be assigned before InitUI runs.
     */
    public Context context;
    EditText et_contract_complaint, et_location_complaint, et_building_complaint;
    EditText et_floor_complaint, et_spot_complaint;
    EditText et_selectedDate;
    /**
     * Replaced by a fresh opened instance in onCreate, and again each time Dialog_Show builds a
     * picker. Code that runs later uses whichever instance was assigned last.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    /**
     * Copied from the launching Intent and passed unchanged to both screens this activity can
     * open.
     */
    String userid = "", division = "", username = "";
    String WORKORDER_TYPE = "";
    String Current_date = "";
    ProgressDialog pDialog = null;
    /**
     * Hold the name picked in each dialog. They are written when a list row is tapped and copied
     * straight into the matching EditText.
     */
    String inccontract = "",inlocality = "",inbuilding = "",infloor = "",inspot = "";
    /**
     * The string "0" marks a level whose ID is not known yet. Resets to "0" happen whenever a
     * higher level is reopened, and the chain of checks in CheckSelectedDetails relies on this
     * value.
     */
    String ContractIDPK = "0",LocalityIDPK = "0",BuildingIDPK = "0",FloorIDPK = "0",SpotIDPK = "0";
    String setFloorIDPK = "0";
    /**
     * Written only by the date picker in the "year-month-day" form with no zero padding. The date
     * actually sent is always read back from et_selectedDate.
     */
    String SelectedDate = "";
    /**
     * Each *_columns array holds the single cursor column shown by one picker. All five are bound
     * to the one TextView id in contract_to, because every picker uses the same row layout.
     */
    String[] contract_columns = new String[]{"ContractName"};
    int[] contract_to = new int[]{R.id.incidentcustombuilding};
    String[] location_columns = new String[]{"LocalityName"};
    String[] building_columns = new String[]{"BuildingName"};
    String[] floor_columns = new String[]{"FloorName"};
    String[] spot_columns = new String[]{"SpotName"};
    /**
     * Filled with today's date each time the date field is clicked, so the picker always opens on
     * the current day and not on the date already shown.
     */
    int mYear,mMonth,mDay;

    /**
     * Scratch values for one row of the work order reply. They are overwritten on every loop pass
     * and inserted into the local table right away.
     */
    String GetWorkOrder = "" ,GetWoDate = "",GetWoStatus = "" ,GetCreationAssetIDPK;
    /**
     * Names handed over by the previous screen. InitUI shows them in the five fields when the
     * device is online.
     */
    String ContractName = "",LocalityName = "",BuildingName = "",FloorName = "",SpotName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m_assign__asset_details);
        context = this;
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        Bundle extras = getIntent().getExtras();
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        username = extras.getString("USERNAME");
        WORKORDER_TYPE = extras.getString("WORKORDER_TYPE");

        // These names become the starting selection. Their IDs are not passed in, so they are
        // resolved by name from the local tables when Next is pressed.
        ContractName = extras.getString("ContractName");
        LocalityName = extras.getString("LocalityName");
        BuildingName = extras.getString("BuildingName");
        FloorName = extras.getString("FloorName");
        SpotName = extras.getString("SpotName");

        Log.i("GetDetails",ContractName);
        // Views can only be found after setContentView, so InitUI must stay after it.
        InitUI();
    }

    /**
     * Binds the views, sets today's date, makes every field read-only, wires the cascading pickers
     * and the buttons, and finally prefills the location names when online.
     */
    private void InitUI() {
        bt_back = (Button)findViewById(R.id.bt_back);
        bt_next = (Button)findViewById(R.id.bt_next);
        et_contract_complaint = (EditText) findViewById(R.id.et_contract_complaint);
        et_location_complaint = (EditText) findViewById(R.id.et_location_complaint);
        et_building_complaint = (EditText) findViewById(R.id.et_building_complaint);
        et_floor_complaint = (EditText) findViewById(R.id.et_floor_complaint);
        et_spot_complaint = (EditText) findViewById(R.id.et_spot_complaint);
        et_selectedDate = (EditText) findViewById(R.id.et_selectedDate);
        // The starting date text uses the yyyy-MM-dd pattern with zero padding. For example, the
        // seventh day of the third month becomes month "03" and day "07".
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Current_date = sdf.format(c.getTime());
        et_selectedDate.setText(Current_date);
        // A null key listener stops typing but still lets the field take clicks. Each field
        // therefore acts like a button that opens its picker, and the text can only change through
        // code.
        et_contract_complaint.setKeyListener(null);
        et_location_complaint.setKeyListener(null);
        et_building_complaint.setKeyListener(null);
        et_floor_complaint.setKeyListener(null);
        et_spot_complaint.setKeyListener(null);
        et_selectedDate.setKeyListener(null);


        // The on-screen Back button asks for confirmation before leaving. The hardware back key is
        // swallowed further down, so this button is the only way out short of finishing the work
        // order flow.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseAlert_Dialog();
            }
        });

        // Next needs a network connection. The snackbar is shown instead of validation when there
        // is none.
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()){
                    CheckSelectedDetails();
                }else{
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("No Internet Connection ")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0"))
                    );
                }
            }
        });

        // Reopening the contract picker clears every level and resets all five IDs to "0". Any
        // later level must then be picked again, so no stale child ID can go with a new contract.
        et_contract_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet()) {
                    et_contract_complaint.setText("");
                    et_location_complaint.setText("");
                    et_building_complaint.setText("");
                    et_floor_complaint.setText("");
                    et_spot_complaint.setText("");
                    ContractIDPK = "0";
                    LocalityIDPK="0";
                    BuildingIDPK="0";
                    FloorIDPK="0";
                    SpotIDPK="0";

                    // The picker itself opens only after the download is stored, through
                    // Incident_InsertData with code "1".
                    GetContractDetails_();
                }else{
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("No Internet Connection ")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0"))
                    );
                }
            }
        });

        // Opens the locality picker only after a contract name is shown. That name is looked up in
        // the local contract table so the download is filtered by contract ID.
        et_location_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (CheckInternet()) {
                        if(et_contract_complaint.getText().length() > 0) {
                            String selectedcontract = et_contract_complaint.getText().toString();

                            // Clears this level and all lower ones together with their IDs,
                            // because a new locality invalidates any building, floor or spot
                            // chosen before. ContractIDPK is kept.
                            et_location_complaint.setText("");
                            et_building_complaint.setText("");
                            et_floor_complaint.setText("");
                            et_spot_complaint.setText("");
                            LocalityIDPK = "0";
                            BuildingIDPK = "0";
                            FloorIDPK = "0";
                            SpotIDPK = "0";

                            // When several rows carry the same name, the loop keeps the last one.
                            // With matches with IDs 5 then 8, ContractIDPK ends as 8. When no row
                            // matches, ContractIDPK keeps its earlier value.
                            Cursor contractid = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(selectedcontract);
                            if (contractid.moveToFirst()) {
                                do {
                                    ContractIDPK = contractid.getString(contractid.getColumnIndex("ContractID"));
                                } while (contractid.moveToNext());
                            }
                            contractid.close();
                            // The request is sent even when ContractIDPK is still "0".
                            GetLocationDetails_(ContractIDPK);
                        }else{
                            SnackbarManager.show(
                                    Snackbar.with(context)
                                            .text("Select A Contract")
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0"))
                            );
                        }
                    }else{
                       SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("No Internet Connection ")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    }
            }
        });

        // Same cascade as the locality field, one level down. A locality name is required, and the
        // building list is filtered by that locality's ID.
        et_building_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet()) {
                    if (et_location_complaint.getText().length() > 0) {
                        String selectedlocality = et_location_complaint.getText().toString();


                        // Resets building, floor and spot, because their old values belong to the
                        // previous locality.
                        et_building_complaint.setText("");
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");
                        BuildingIDPK = "0";
                        FloorIDPK = "0";
                        SpotIDPK = "0";
                        // Resolves the locality name into LocalityIDPK. On no match, the previous
                        // LocalityIDPK stays, even though it was set to "0" just before only in
                        // the earlier cascade steps.
                        Cursor buildingid = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(selectedlocality);
                        if (buildingid.moveToFirst()) {
                            do {
                                LocalityIDPK = buildingid.getString(buildingid.getColumnIndex("LocalityID"));
                            } while (buildingid.moveToNext());
                        }
                        buildingid.close();
                        // GetBuildingDetails_ receives the ID as an argument, and also sends a
                        // fixed "0" as its second value.
                        GetBuildingDetails_(LocalityIDPK);
                    }else{
                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("Select A Location")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    }
                }else{
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("No Internet Connection ")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0"))
                    );
                }
            }

        });


        // The floor download needs both the locality and the building ID, so both are resolved
        // here from the names currently shown.
        et_floor_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet()) {
                    // A building name must be present. The locality name is not checked here,
                    // because a building can only have been chosen after a locality.
                    if (et_building_complaint.getText().length() > 0) {
                        String selectedbuilding = et_building_complaint.getText().toString();


                        // Only floor and spot are cleared. Locality and building stay, since their
                        // names are the input for the lookups below.
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");

                        FloorIDPK = "0";
                        SpotIDPK = "0";
                        // Re-resolving LocalityIDPK here keeps it in step with the shown locality
                        // name. GetFloorDetails_ reads the field directly, not a parameter.
                        Cursor localityid = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(et_location_complaint.getText().toString());
                        if (localityid.moveToFirst()) {
                            do {
                                LocalityIDPK = localityid.getString(localityid.getColumnIndex("LocalityID"));
                            } while (localityid.moveToNext());
                        }
                        localityid.close();
                        // On no matching row, BuildingIDPK keeps the value it had, which may be
                        // "0" after a higher level was reopened.
                        Cursor floorid = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(selectedbuilding);
                        if (floorid.moveToFirst()) {
                            do {
                                BuildingIDPK = floorid.getString(floorid.getColumnIndex("BuildingID"));
                            } while (floorid.moveToNext());
                        }
                        floorid.close();
                            // The building ID goes in as a parameter. The locality ID is taken
                            // from LocalityIDPK inside GetFloorDetails_.
                            GetFloorDetails_(BuildingIDPK);
                    }else{
                    SnackbarManager.show(
                        Snackbar.with(context)
                        .text("Select A Building")
                        .textColor(Color.parseColor("#ffffff"))
                        .color(Color.parseColor("#194BA0")));
                    }
                }else{
                SnackbarManager.show(
                        Snackbar.with(context)
                          .text("No Internet Connection ")
                          .textColor(Color.parseColor("#ffffff"))
                          .color(Color.parseColor("#194BA0"))
                    );
                }
            }
        });

        // Only the floor name is resolved here. GetSpotDetails_ also uses LocalityIDPK and
        // BuildingIDPK as they were last set, normally by the floor click or by
        // CheckSelectedDetails.
        et_spot_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet()) {
                // A floor name is required before spots can be listed.
                if(et_floor_complaint.getText().length() > 0) {
                    String selectedfloor = et_floor_complaint.getText().toString();
                    et_spot_complaint.setText("");
                    SpotIDPK = "0";
                    // The last matching FloorID wins when names repeat. With no match, FloorIDPK
                    // stays "0", because it was reset just before.
                    Cursor spotid = myDbHelper.getFloorID_from_FloorName_for_SpotDownload_incident_entry(selectedfloor);
                    if (spotid.moveToFirst()) {
                        do {
                         FloorIDPK = spotid.getString(spotid.getColumnIndex("FloorID"));
                        } while (spotid.moveToNext());
                     }
                    spotid.close();
                    // The floor ID is the only value passed in. The other two IDs come from
                    // fields.
                    GetSpotDetails_(FloorIDPK);
                }else{
                    SnackbarManager.show(
                        Snackbar.with(context)
                                .text("Select A Floor")
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0"))
                    );
                    }
                }else{
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("No Internet Connection ")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0"))
                    );
                }
            }
        });

        // Needs no network. It opens a DatePickerDialog set to today and writes the chosen date
        // into the read-only field.
        et_selectedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // A new Calendar on each click means the dialog starts on the current date,
                    // whatever the field shows.
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR); // current year
                    mMonth = c.get(Calendar.MONTH); // current month
                    mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                    DatePickerDialog datePickerDialog;
                    datePickerDialog = new DatePickerDialog(context,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months count from zero, hence the +1: monthOfYear 0
                                // is written as 1. Month and day are not padded, so the ninth day
                                // of month index 2 gives "-3-9", while the text set at start uses
                                // "03" and "09".
                                SelectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                et_selectedDate.setText(SelectedDate);
                             }
                          },
                        mYear, mMonth, mDay);
                   datePickerDialog.show();
            }
        });

        // The names from the previous screen are only shown when online. When offline, every field
        // stays empty and a snackbar explains why.
        if (CheckInternet()) {
            et_contract_complaint.setText(ContractName);
            et_location_complaint.setText(LocalityName);
            et_building_complaint.setText(BuildingName);
            et_floor_complaint.setText(FloorName);
            et_spot_complaint.setText(SpotName);
    }else {
            SnackbarManager.show(
                    Snackbar.with(context)
                            .text("No Internet Connection ")
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0"))
            );
        }
    }

    /**
     * Resolves all five IDs again from the names now shown, in top-down order, then checks them
     * level by level. It calls GetWorkList only when every ID differs from "0" and the date field
     * has text. Any exception is only printed.
     */
    private void CheckSelectedDetails() {
        try {
            Log.i("details",ContractIDPK+"_"+LocalityIDPK+"_"+BuildingIDPK+"_"+FloorIDPK+"_"+SpotIDPK);

            //Contract
            String selectedcontract = et_contract_complaint.getText().toString();
            // Each lookup below overwrites its ID only when at least one row matches. With no
            // match, the earlier value stays, which may be "0" or an ID from an earlier pick. With
            // duplicates, the last row wins.
            Cursor contractid = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(selectedcontract);
            if (contractid.moveToFirst()) {
                do {
                    ContractIDPK = contractid.getString(contractid.getColumnIndex("ContractID"));
                } while (contractid.moveToNext());
            }
            contractid.close();

            //Locality
            String selectedlocality = et_location_complaint.getText().toString();
            // Locality lookup. It uses the same cursor loop as the contract one, keeping the last
            // matching LocalityID.
            Cursor buildingid = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(selectedlocality);
            if (buildingid.moveToFirst()) {
                do {
                    LocalityIDPK = buildingid.getString(buildingid.getColumnIndex("LocalityID"));
                } while (buildingid.moveToNext());
            }
            buildingid.close();

            //Building
            String selectedbuilding = et_building_complaint.getText().toString();
            // Building lookup. BuildingIDPK is replaced only if a row with this name exists
            // locally.
            Cursor floorid = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(selectedbuilding);
            if (floorid.moveToFirst()) {
                do {
                    BuildingIDPK = floorid.getString(floorid.getColumnIndex("BuildingID"));
                } while (floorid.moveToNext());
            }
            floorid.close();

            //Floor
            String selectedfloor = et_floor_complaint.getText().toString();
            // Floor lookup. It follows the same rule: no match leaves FloorIDPK unchanged.
            Cursor spotid = myDbHelper.getFloorID_from_FloorName_for_SpotDownload_incident_entry(selectedfloor);
            if (spotid.moveToFirst()) {
                do {
                    FloorIDPK = spotid.getString(spotid.getColumnIndex("FloorID"));
                } while (spotid.moveToNext());
            }
            spotid.close();

            //Spot
            String selectedspot = et_spot_complaint.getText().toString();
            // Spot lookup. It uses a separate DB method from the one used for the picker list.
            Cursor spotid_from_spotname = myDbHelper.getSpotID_from_SpotName_for_upload_incident_entry(selectedspot);
            if (spotid_from_spotname.moveToFirst()) {
                do {
                    SpotIDPK = spotid_from_spotname.getString(spotid_from_spotname.getColumnIndex("SpotID"));
                } while (spotid_from_spotname.moveToNext());
            }
            spotid_from_spotname.close();

            // The checks run from contract down to date and stop at the first failure. For
            // example, with contract and locality resolved but BuildingIDPK still "0", only
            // "Please select Building..." appears, whatever the floor and spot hold.
            if (!ContractIDPK.equals("0")) {
                if (!LocalityIDPK.equals("0")) {
                    if (!BuildingIDPK.equals("0")) {
                        if (!FloorIDPK.equals("0")) {
                            if (!SpotIDPK.equals("0")){
                                // length() on the EditText is the length of its text, so any
                                // non-empty date string passes.
                                if (et_selectedDate.length()>0){
                                    Log.i("details",ContractIDPK+"_"+LocalityIDPK+"_"+BuildingIDPK+"_"+FloorIDPK+"_"+SpotIDPK);
                                    GetWorkList();
                                }else{
                                    SnackbarManager.show(
                                            Snackbar.with(context)
                                                    .text("Please select date...")
                                                    .textColor(Color.parseColor("#ffffff"))
                                                    .color(Color.parseColor("#194BA0"))
                                    );
                                }
                            }else {
                                SnackbarManager.show(
                                        Snackbar.with(context)
                                                .text("Please select Spot...")
                                                .textColor(Color.parseColor("#ffffff"))
                                                .color(Color.parseColor("#194BA0")));
                            }
                        } else {
                            SnackbarManager.show(
                                    Snackbar.with(context)
                                            .text("Please select Floor...")
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0")));
                        }
                    }else {
                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("Please select Building...")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                    }
                }else{
                    SnackbarManager.show(
                            Snackbar.with(context)
                                    .text("Please select Location...")
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0")));
                }
            }else{
                SnackbarManager.show(
                        Snackbar.with(context)
                                .text("Please select Contract...")
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
            }
        }catch (Exception e){
                e.printStackTrace();
            }
    }

    /**
     * Builds the JSON body from the five resolved IDs and the date text, then hands it to the POST
     * request. The IDs are put as strings, so the body carries, for example, "ContractID_int":"12"
     * rather than a bare number.
     */
    private void GetWorkList() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("LocalityID_int",LocalityIDPK);
            jsonRequest.put("ContractID_int",ContractIDPK);
            jsonRequest.put("BuildingID_int",BuildingIDPK);
            jsonRequest.put("FloorID_int",FloorIDPK);
            jsonRequest.put("SpotID_int",SpotIDPK);
            // The date is sent exactly as shown in the field, either the zero-padded start value
            // or the unpadded picker form.
            jsonRequest.put("WoDate_datetime", et_selectedDate.getText().toString());

            final String mRequestBody = jsonRequest.toString();
            Log.i("details",mRequestBody);

            // ServiceURL builds the endpoint from the context. The request body is final so the
            // anonymous request below can return it from getBody.
            String serviceURL = new ServiceURL(context).PPMWoListForAssign();
            GetPPMWoListForAssign(serviceURL,mRequestBody);
        } catch (JSONException e) {
            displayMsg(e.getMessage());
        }
    }

    /**
     * Posts the filter and shows a blocking spinner until Volley answers. Either callback
     * dismisses the spinner first. On a non-empty list it stores the work orders locally, starts
     * the list screen and finishes this one.
     */
    private void GetPPMWoListForAssign(String serviceURL, final String mRequestBody) {
        showDlg("Getting detail please wait .. ");
        StringRequest strReq = new StringRequest(Request.Method.POST, serviceURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                dismissDialog();
                try {
                    // The server answers with the bare text "0" when nothing matches. trim() lets
                    // it still match with surrounding whitespace, for example "0\n".
                    if (response.trim().equals("0")) {
                        SnackbarManager.show(
                                Snackbar.with(context)
                                        .text("No work order to assign... ")
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0"))
                        );
                    } else {
                        // The old list is deleted before the reply is parsed. If parsing then
                        // fails, the table stays empty and the catch below shows a toast.
                        myDbHelper.commondelete("delete from PPMWoListForAssign ");
                        JSONObject object = new JSONObject(String.valueOf(response));
                        // The reply must be an object holding a PPMWoStaffAssignList array. A
                        // missing key throws and ends in the toast.
                        JSONArray ResponseArray = object.getJSONArray("PPMWoStaffAssignList");
                        int valsize = ResponseArray.length();
                        // An empty array gives "No asset information..." and keeps the user on
                        // this screen with the selection intact.
                        if (valsize > 0) {
                            for (int i = 0; i < valsize; i++) {
                                JSONObject setResponse = ResponseArray.getJSONObject(i);
                                GetWorkOrder = setResponse.getString("WorkOrder");
                                GetWoDate = setResponse.getString("WoDate");
                                GetWoStatus = setResponse.getString("WoStatus");
                                GetCreationAssetIDPK = setResponse.getString("CreationAssetIDPK");

                                // open() is called before every insert. Each row uses the four
                                // values just read from the reply.
                                myDbHelper.open();
                                myDbHelper.InsertIntoPPMWoListForAssign(GetWorkOrder, GetWoDate, GetWoStatus, GetCreationAssetIDPK);
                            }
                            // The next screen gets the resolved IDs for later requests, and the
                            // displayed names and date so it can show the same selection.
                            Intent intent = new Intent(context, PPMAssign_WOrderList.class);
                            intent.putExtra("USERID", userid);
                            intent.putExtra("DIVISION", division);
                            intent.putExtra("USERNAME", username);
                            intent.putExtra("ContractIDPK",ContractIDPK);
                            intent.putExtra("LocalityIDPK",LocalityIDPK);
                            intent.putExtra("BuildingIDPK",BuildingIDPK);
                            intent.putExtra("FloorIDPK",FloorIDPK);
                            intent.putExtra("SpotIDPK",SpotIDPK);
                            intent.putExtra("SelectDate",et_selectedDate.getText().toString());
                            intent.putExtra("ContractName",et_contract_complaint.getText().toString());
                            intent.putExtra("LocalityName",et_location_complaint.getText().toString());
                            intent.putExtra("BuildingName",et_building_complaint.getText().toString());
                            intent.putExtra("FloorName",et_floor_complaint.getText().toString());
                            intent.putExtra("SpotName",et_spot_complaint.getText().toString());
                            startActivity(intent);
                            // This activity finishes, so returning from the list does not land
                            // back here.
                            finish();
                        } else {
                            SnackbarManager.show(
                                    Snackbar.with(context)
                                            .text("No asset information... ")
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0"))
                            );
                        }
                    }
                } catch (Exception e) {
                    // Covers JSON errors and DB errors raised while storing the reply. The message
                    // text comes from the exception and may be empty.
                    Toast toast=Toast.makeText(context," Error Message : "+e.getMessage(),Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures dismiss the spinner and show Volley's message. No
                // retry is made here.
                dismissDialog();
                displayMsg(error.getMessage());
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
                try {
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                String contentType = "application/json; charset=utf-8";
                return contentType;
            }


        };
        // Volley runs the request off the main thread and delivers both callbacks back on it. That
        // is why they can touch views and dialogs directly.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(strReq);
    }


    /**
     * Downloads every contract for the user with a GET request. The two-argument StringRequest
     * constructor uses GET. The reply goes to Incident_InsertData with code "1", which stores it
     * and then opens the contract picker.
     */
    private void GetContractDetails_() {
        showDlg("Downloading Contract details....");
        String Url = new ServiceURL(context).GetContractDetails(userid);
        Log.i("serviceURL_CA",Url);

        // The same shape repeats for the other four levels. Only the URL and the code passed to
        // Incident_InsertData change.
        StringRequest strReq = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    Log.i("serviceURL_CA",response);
                    dismissDialog();
                    // The spinner is dismissed before parsing, so the picker dialog that
                    // Incident_InsertData opens is not hidden behind it.
                    Incident_InsertData("1",response);
                }
                catch (Exception e){
                    dismissDialog();
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(strReq);


    }


    /**
     * Downloads the localities of the given contract for this user. Its reply goes through
     * Incident_InsertData with code "2".
     */
    private void GetLocationDetails_(String conid) {
        showDlg("Downloading Location details....");
        String Url = new ServiceURL(context).GetLocationDetails(userid,conid);
        Log.i("serviceURL_CA",Url);

        StringRequest strReq = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    Log.i("serviceURL_CA",response);
                    dismissDialog();
                    // Code "2" makes Incident_InsertData fill the locality table and open the
                    // locality picker.
                    Incident_InsertData("2",response);
                }
                catch (Exception e){
                    dismissDialog();
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(strReq);


    }


    /**
     * Downloads the buildings of a locality, and its reply is handled with code "3".
     */
    private void GetBuildingDetails_(String loc) {
        showDlg("Downloading Building details....");
        // The second value passed to GetBuildingDetails is always "0" from this screen.
        String Url = new ServiceURL(context).GetBuildingDetails(loc, "0");
        Log.i("serviceURL_CA",Url);

        StringRequest strReq = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    Log.i("serviceURL_CA",response);
                    dismissDialog();
                    Incident_InsertData("3",response);
                }
                catch (Exception e){
                    dismissDialog();
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(strReq);


    }


    /**
     * Downloads the floors of a building. The locality ID comes from LocalityIDPK, not from a
     * parameter. Its reply is handled with code "4".
     */
    private void GetFloorDetails_(String bld) {
        showDlg("Downloading Floor details....");
        // The third value is fixed at "0". The first is whatever LocalityIDPK holds when the click
        // runs.
        String Url = new ServiceURL(context).GetFloorDetails(LocalityIDPK,bld, "0");
        Log.i("serviceURL_CA",Url);

        StringRequest strReq = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    Log.i("serviceURL_CA",response);
                    dismissDialog();
                    Incident_InsertData("4",response);
                }
                catch (Exception e){
                    dismissDialog();
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(strReq);


    }


    /**
     * Downloads the spots of a floor, sending the current LocalityIDPK and BuildingIDPK as well.
     * Its reply is handled with code "5".
     */
    private void GetSpotDetails_(String flr) {
        showDlg("Downloading Spot details....");
        // Gives correct results only if the locality and building IDs still match the names shown.
        // The floor click and CheckSelectedDetails are the places that set them.
        String Url = new ServiceURL(context).GetSpotDetails(LocalityIDPK,BuildingIDPK, flr);
        Log.i("serviceURL_CA",Url);

        StringRequest strReq = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {
                    Log.i("serviceURL_CA",response);
                    dismissDialog();
                    Incident_InsertData("5",response);
                }
                catch (Exception e){
                    dismissDialog();
                    Log.i("Error", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                displayMsg(error.getMessage());
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(strReq);


    }

    /**
     * Code i selects the level: "1" contract, "2" locality, "3" building, "4" floor, "5" spot, "6"
     * wing, "7" division. Each code stores the downloaded list in its local table and then calls
     * Dialog_Show with the same code. Any exception shows a parsing error message, and no picker opens.
     */
    public void Incident_InsertData(String i, String response){

        try {
            // This instance is used for the deletes and inserts. The ID lookups after them use
            // myDbHelper, which is a separate instance.
            DBAdapter db = new DBAdapter(this);
            if (i.equalsIgnoreCase("1")) {
                JSONObject jb = new JSONObject(response);
                JSONArray ja = jb.getJSONArray("ConContractRegistry");

                // Codes "1" to "5" delete the old rows even when the new array is empty. An empty
                // reply therefore gives an empty picker rather than stale entries.
                db.commondelete("delete from incidentContract");
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject jo = ja.getJSONObject(j);
                    // Contract rows reuse RM_supplementary_cost as a carrier: the contract ID,
                    // code and name go into its CCMSupID, SupplimentryCode and SupplimentryName
                    // fields.
                    RM_supplementary_cost input = new RM_supplementary_cost();
                    input.CCMSupID = jo.getString("ContractIDPK");
                    input.SupplimentryCode = jo.getString("ContractCode");
                    input.SupplimentryName = jo.getString("ContractName");
                    db.insert_incidententry_input_contractMaster_insertion(input);
                }

                // After the contract table is refreshed, ContractIDPK is looked up again from
                // whatever text the contract field holds now. Its errors are printed and do not
                // stop the picker from opening.
                try {
                    //Contract
                    String selectedcontract = et_contract_complaint.getText().toString();
                    Cursor contractid = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(selectedcontract);
                    if (contractid.moveToFirst()) {
                        do {
                            ContractIDPK = contractid.getString(contractid.getColumnIndex("ContractID"));
                        } while (contractid.moveToNext());
                    }
                    contractid.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (i.equalsIgnoreCase("2")) {
                JSONObject jb = new JSONObject(response);
                JSONArray ja = jb.getJSONArray("GetLocalityDetails");
                db.commondelete("delete from incidentLocality");
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject jo = ja.getJSONObject(j);
                    Incident_input_master input= new Incident_input_master();
                    input.Mid = "";
                    input.ID = jo.getString("LocalityIDPK");
                    input.Code = jo.getString("LocalityCode");
                    input.Name = jo.getString("LocalityName");
                    db.insert_incidententry_input_locality_Master_insertion(input);
                }

                // Looks up LocalityIDPK again from the locality field text against the newly
                // stored rows. With no match, the current value stays.
                try {
                //Locality
                    String selectedlocality = et_location_complaint.getText().toString();
                    Cursor localityid = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(selectedlocality);
                    if (localityid.moveToFirst()) {
                        do {
                            LocalityIDPK = localityid.getString(localityid.getColumnIndex("LocalityID"));
                        } while (localityid.moveToNext());
                    }
                    localityid.close();
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else if (i.equalsIgnoreCase("3")) {
                JSONObject jb = new JSONObject(response);
                JSONArray ja = jb.getJSONArray("GetBuildingDetails");
                db.commondelete("delete from incidentBuilding");
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject jo = ja.getJSONObject(j);
                    Incident_input_master input= new Incident_input_master();
                    input.Mid = "";
                    input.ID = jo.getString("BuildingIDPK");
                    input.Code = jo.getString("BuildingCode");
                    input.Name = jo.getString("BuildingName");
                    db.insert_incidententry_input_building_Master_insertion(input);
                }

                // The same lookup for the building level. Floors and spots get no lookup here, so
                // their IDs change only in the click handlers and CheckSelectedDetails.
                try {
                    //Building
                    String selectedbuilding = et_building_complaint.getText().toString();
                    Cursor buildingid = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(selectedbuilding);
                    if (buildingid.moveToFirst()) {
                        do {
                            BuildingIDPK = buildingid.getString(buildingid.getColumnIndex("BuildingID"));
                        } while (buildingid.moveToNext());
                    }
                    buildingid.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (i.equalsIgnoreCase("4")) {
                JSONObject jb = new JSONObject(response);
                JSONArray ja = jb.getJSONArray("GetFloorDetails");
                db.commondelete("delete from incidentFloor");
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject jo = ja.getJSONObject(j);
                    Incident_input_master input= new Incident_input_master();
                    input.Mid = "";
                    input.ID = jo.getString("FloorIDPK");
                    input.Code = jo.getString("FloorCode");
                    input.Name = jo.getString("FloorName");
                    db.insert_incidententry_input_floor_Master_insertion(input);
                }
            } else if (i.equalsIgnoreCase("5")) {
                JSONObject jb = new JSONObject(response);
                JSONArray ja = jb.getJSONArray("GetSpotDetails");
                db.commondelete("delete from incidentSpot");
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject jo = ja.getJSONObject(j);
                    Incident_input_master input= new Incident_input_master();
                    input.Mid = "";
                    input.ID = jo.getString("SpotIDPK");
                    input.Code = jo.getString("SpotCode");
                    input.Name = jo.getString("SpotName");
                    db.insert_incidententry_input_spot_Master_insertion(input);
                }
            } else if (i.equalsIgnoreCase("6")) {
                JSONObject jb = new JSONObject(response);
                JSONArray ja = jb.getJSONArray("ContractLocation");
                if (ja.length() > 0) {
                    db.commondelete("delete from incidentWing");
                }

                for (int j = 0; j < ja.length(); j++) {
                    JSONObject jo = ja.getJSONObject(j);
                    Incident_input_master input= new Incident_input_master();
                    input.Mid = "";
                    input.ID = jo.getString("AssWingIDPK");
                    input.Code = jo.getString("AssWingCode");
                    input.Name = jo.getString("AssWingName");
                    db.insert_incidententry_input_wing_Master_insertion(input);
                }
            } else if (i.equalsIgnoreCase("7")) {
                JSONObject jb = new JSONObject(response);
                JSONArray ja = jb.getJSONArray("ContractLocation");
                if (ja.length() > 0) {
                    db.commondelete("delete from incidentDivision");
                }
                for (int j = 0; j < ja.length(); j++) {
                    JSONObject jo = ja.getJSONObject(j);
                    RM_supplementary_cost input = new RM_supplementary_cost();
                    input.CCMSupID = jo.getString("DivisionID");
                    input.SupplimentryCode = jo.getString("DivisionCode");
                    input.SupplimentryName = jo.getString("DivisionName");
                    db.insert_incidententry_input_divisionMaster_insertion(input);
                }
            }
            // Reached only when every step above succeeds. Dialog_Show handles "1" to "5" and
            // "Error", so any other code leaves it without visible action.
            Dialog_Show(i);
        }catch (Exception e){
            // Any parse or DB failure, for example a missing JSON key, ends here. The user sees
            // the parsing snackbar instead of a picker.
            Dialog_Show("Error");
        }
    }

    /**
     * Builds a non-cancelable list dialog for codes "1" to "5" from the matching local table, with
     * a search box that reloads the list on every edit. Choosing a row only copies its name into
     * the field, and the ID is resolved later by name. Failures are logged only.
     */
    public void Dialog_Show(String s){
        try
        {
            Log.i("serviceURL_CA","Insert data result"+s);

            // Contract picker. The blocks that follow share one layout and differ only in the
            // title, hint, query, columns and target field.
            if (s.equalsIgnoreCase("1")) {
                Log.i("serviceURL_CA","Insert datacame"+s);
                final Dialog alertdialog = new Dialog(context);
                alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the back key and taps outside do not close it. Only the close
                // icon or choosing a row dismisses it.
                alertdialog.setCancelable(false);
                alertdialog.setContentView(R.layout.activity_incidentbuilding);
                alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                final ListView contractlist = (ListView) alertdialog.findViewById(R.id.incidentbuildinglist);
                final EditText searchbox = (EditText) alertdialog.findViewById(R.id.txtSearch);
                TextView dialogconti = (TextView) alertdialog.findViewById(R.id.tv_confirmation);
                dialogconti.setText("Select Contract");
                searchbox.setHint("Enter Contract Name");

                // A new opened helper replaces the activity's helper. The search listener and
                // later handlers then query through it.
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();

                alertdialog.setCancelable(false);
                ImageView close_dialog = (ImageView) alertdialog.findViewById(R.id.btn_cancel_dialog);
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertdialog.dismiss();
                    }
                });


                // Runs a search query on each text change. An empty box still triggers a query
                // with the empty string.
                searchbox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Each edit builds a new adapter on the search cursor.
                            // changeCursor(null) releases the old cursor from the current adapter
                            // before the list is switched. Errors in this contract search are
                            // ignored without logging.
                            Cursor srchdata = myDbHelper.get_contract_from_search_for_incident_entry(s.toString());
                            SimpleCursorAdapter searchAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                                    srchdata,
                                    contract_columns,
                                    contract_to);

                            ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                            // Replacing the adapter keeps the item click listener, because the
                            // listener belongs to the ListView and not to the adapter.
                            contractlist.setAdapter(searchAdapter);
                        } catch (Exception e) {

                        }

                    }
                });

                // The first list shows every stored contract, and the search box narrows it from
                // there.
                Cursor c = myDbHelper.get_contract_for_incident_entry();
                SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                        c,
                        contract_columns,
                        contract_to);

                contractlist.setAdapter(simpleCursorAdapter);

                // Reads the name from the tapped row's TextView rather than from the cursor, so it
                // is whatever text the row shows.
                contractlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView contracttv = (TextView) view.findViewById(R.id.incidentcustombuilding);
                        // Only the name is kept. ContractIDPK is resolved from it when the
                        // locality field or Next is clicked.
                        inccontract = contracttv.getText().toString();
                        et_contract_complaint.setText(inccontract);
                        alertdialog.dismiss();

                    }
                });
                // The dialog is shown after its list and listeners are ready.
                alertdialog.show();

            }

            // Locality picker. It has the same structure as the contract one, filling
            // et_location_complaint through inlocality.
            if (s.equalsIgnoreCase("2")) {
                final Dialog alertdialog = new Dialog(context);
                alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertdialog.setCancelable(false);
                alertdialog.setContentView(R.layout.activity_incidentbuilding);
                alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                final ListView contractlist = (ListView) alertdialog.findViewById(R.id.incidentbuildinglist);
                final EditText searchbox = (EditText) alertdialog.findViewById(R.id.txtSearch);
                TextView dialogconti = (TextView) alertdialog.findViewById(R.id.tv_confirmation);
                dialogconti.setText("Select Location");
                searchbox.setHint("Enter Location Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();

                alertdialog.setCancelable(false);
                ImageView close_dialog = (ImageView) alertdialog.findViewById(R.id.btn_cancel_dialog);
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertdialog.dismiss();
                    }
                });


                searchbox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            Cursor srchdata = myDbHelper.get_location_from_search_for_incident_entry(s.toString());
                            SimpleCursorAdapter searchAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                                    srchdata,
                                    location_columns,
                                    contract_to);

                            ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                            contractlist.setAdapter(searchAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                Cursor c = myDbHelper.get_locality_for_incident_entry();
                SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                        c,
                        location_columns,
                        contract_to);

                contractlist.setAdapter(simpleCursorAdapter);

                contractlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView contracttv = (TextView) view.findViewById(R.id.incidentcustombuilding);
                        inlocality = contracttv.getText().toString();
                        et_location_complaint.setText(inlocality);
                        alertdialog.dismiss();
                    }
                });
                alertdialog.show();
            }

            // Building picker. The chosen name goes to et_building_complaint, and the building ID
            // is looked up later by that name.
            if (s.equalsIgnoreCase("3")) {
                final Dialog alertdialog = new Dialog(context);
                alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertdialog.setCancelable(false);
                alertdialog.setContentView(R.layout.activity_incidentbuilding);
                alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                final ListView contractlist = (ListView) alertdialog.findViewById(R.id.incidentbuildinglist);
                final EditText searchbox = (EditText) alertdialog.findViewById(R.id.txtSearch);
                TextView dialogconti = (TextView) alertdialog.findViewById(R.id.tv_confirmation);
                dialogconti.setText("Select Building");
                searchbox.setHint("Enter Building Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();

                alertdialog.setCancelable(false);
                ImageView close_dialog = (ImageView) alertdialog.findViewById(R.id.btn_cancel_dialog);
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertdialog.dismiss();
                    }
                });


                searchbox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            Cursor srchdata = myDbHelper.get_building_from_search_for_incident_entry(s.toString());
                            SimpleCursorAdapter searchAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                                    srchdata,
                                    building_columns,
                                    contract_to);

                            ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                            contractlist.setAdapter(searchAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                Cursor c = myDbHelper.get_building_for_incident_entry();
                SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                        c,
                        building_columns,
                        contract_to);

                contractlist.setAdapter(simpleCursorAdapter);

                contractlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView contracttv = (TextView) view.findViewById(R.id.incidentcustombuilding);
                        inbuilding = contracttv.getText().toString();
                        et_building_complaint.setText(inbuilding);
                        alertdialog.dismiss();
                    }
                });
                alertdialog.show();
            }

            // Floor picker. It has the same structure, with floor_columns and the floor search
            // query.
            if (s.equalsIgnoreCase("4")) {
                final Dialog alertdialog = new Dialog(context);
                alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertdialog.setCancelable(false);
                alertdialog.setContentView(R.layout.activity_incidentbuilding);
                alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                final ListView contractlist = (ListView) alertdialog.findViewById(R.id.incidentbuildinglist);
                final EditText searchbox = (EditText) alertdialog.findViewById(R.id.txtSearch);
                TextView dialogconti = (TextView) alertdialog.findViewById(R.id.tv_confirmation);
                dialogconti.setText("Select Floor");
                searchbox.setHint("Enter Floor Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();

                alertdialog.setCancelable(false);
                ImageView close_dialog = (ImageView) alertdialog.findViewById(R.id.btn_cancel_dialog);
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertdialog.dismiss();
                    }
                });


                searchbox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            Cursor srchdata = myDbHelper.get_floor_from_search_for_incident_entry(s.toString());
                            SimpleCursorAdapter searchAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                                    srchdata,
                                    floor_columns,
                                    contract_to);

                            ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                            contractlist.setAdapter(searchAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                Cursor c = myDbHelper.get_floor_for_incident_entry();
                SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                        c,
                        floor_columns,
                        contract_to);

                contractlist.setAdapter(simpleCursorAdapter);

                contractlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView contracttv = (TextView) view.findViewById(R.id.incidentcustombuilding);
                        infloor = contracttv.getText().toString();
                        et_floor_complaint.setText(infloor);
                        alertdialog.dismiss();
                    }
                });
                alertdialog.show();
            }

            // Spot picker, the last level. After a spot is chosen, Next can resolve all five IDs.
            if (s.equalsIgnoreCase("5")) {
                final Dialog alertdialog = new Dialog(context);
                alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertdialog.setCancelable(false);
                alertdialog.setContentView(R.layout.activity_incidentbuilding);
                alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                final ListView contractlist = (ListView) alertdialog.findViewById(R.id.incidentbuildinglist);
                final EditText searchbox = (EditText) alertdialog.findViewById(R.id.txtSearch);
                TextView dialogconti = (TextView) alertdialog.findViewById(R.id.tv_confirmation);
                dialogconti.setText("Select Spot");
                searchbox.setHint("Enter Spot Name");
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();

                alertdialog.setCancelable(false);
                ImageView close_dialog = (ImageView) alertdialog.findViewById(R.id.btn_cancel_dialog);
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertdialog.dismiss();
                    }
                });


                searchbox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            Cursor srchdata = myDbHelper.get_spot_from_search_for_incident_entry(s.toString());
                            SimpleCursorAdapter searchAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                                    srchdata,
                                    spot_columns,
                                    contract_to);

                            ((SimpleCursorAdapter) contractlist.getAdapter()).changeCursor(null);
                            contractlist.setAdapter(searchAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                Cursor c = myDbHelper.get_spot_for_incident_entry();
                SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(context, R.layout.incidentcustombuildingitem,
                        c,
                        spot_columns,
                        contract_to);

                contractlist.setAdapter(simpleCursorAdapter);

                contractlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView contracttv = (TextView) view.findViewById(R.id.incidentcustombuilding);
                        inspot = contracttv.getText().toString();
                        et_spot_complaint.setText(inspot);
                        alertdialog.dismiss();
                    }
                });
                alertdialog.show();
            }

            // Set by Incident_InsertData when storing a download fails. No picker opens in that
            // case.
            if (s.equalsIgnoreCase("Error")) {
                SnackbarManager.show(
                        Snackbar.with(context)
                                .text("Contact Admin!! JSON Parsing Error")
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0"))
                );
            }
        }
        catch (Exception e){
            Log.i("Error",e.toString());
        }
    }


    /**
     * Asks for confirmation before leaving. Yes goes to the main menu with the user extras and
     * finishes this screen, and No only closes the dialog.
     */
    public void CloseAlert_Dialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customcheckpoint);
        TextView header = (TextView)dialog.findViewById(R.id.tv_confirmation);
        header.setTextColor(getResources().getColor(R.color.white));
        header.setText("Please Confirm");
        TextView textViewtemp = (TextView)dialog.findViewById(R.id.titleofback);
        textViewtemp.setText("Do you want to cancel the Staff assign ?");

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();
        Button buttonyes = (Button) dialog.findViewById(R.id.checkyes);
        Button buttonno = (Button) dialog.findViewById(R.id.checkno);
        // The dialog is dismissed before the new activity starts, so it is not left attached to a
        // finishing activity.
        buttonyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, MainMenuActivity_II.class);
                intent.putExtra("USERID",userid);
                intent.putExtra("DIVISION",division);
                intent.putExtra("USERNAME",username);
                // The main menu receives an empty BarcodeNo together with the three user extras.
                intent.putExtra("BarcodeNo","");
                startActivity(intent);
                finish();
            }
        });
        buttonno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Returns true only when an active network is connected or connecting. It does not prove the
     * server can be reached, so requests can still fail and land in the error listeners.
     */
    public boolean CheckInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (conMgr != null) {
            netInfo = conMgr.getActiveNetworkInfo();
        }
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Creates a new spinner on every call and keeps only the latest in pDialog. dismissDialog
     * closes that latest one only.
     */
    private void showDlg(String msg){
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**
     * Changes the text of the current spinner. It needs showDlg to have run first, since pDialog
     * starts as null.
     */
    private void setDialogMsg(String msg){
        pDialog.setMessage(msg);
    }
    /**
     * Closes the spinner only when one exists and is showing. Errors from dismissing, for example
     * after the window is gone, are printed and ignored.
     */
    private void dismissDialog(){
        try {
            if ((pDialog != null) && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a long toast. The text comes from exceptions or Volley errors and can be empty.
     */
    private void displayMsg(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * For the back key it passes the event to the superclass and reports it as handled. Every
     * other key returns false, so the superclass never sees it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back press is still delivered later to onBackPressed, which does nothing.
                // The hardware key therefore never leaves this screen.
                super.onKeyDown(keyCode, event);
                return true;
        }
        return false;
    }
    /**
     * Left empty so the hardware back key cannot close the screen. Leaving goes through the
     * confirmed Back button, or through the work order list after a successful search.
     */
    @Override
    public void onBackPressed()
    {
    }
}
