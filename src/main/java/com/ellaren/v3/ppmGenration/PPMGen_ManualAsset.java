/*
 * Lets a user narrow a site down through five cascading levels (contract, locality, building,
 * floor and spot), fetch the assets at that spot, tick some of them, and then move on to the
 * frequency screen. Tapping a level's field clears the levels below it and downloads that level's
 * list over Volley. Incident_InsertData caches the list in a local table, and Dialog_Show opens a
 * searchable picker that writes the chosen name back into the field. The text fields hold the
 * chosen names, while the five IDPK strings hold database IDs resolved from those names, with "0"
 * meaning not yet resolved. Tapping the asset field resolves all five IDs, posts them, stores the
 * returned assets in PPMWoAssetList and lists them for ticking. Next moves on only when that table
 * has at least one row with CheckStatus '1'.
 */
package com.ellaren.v3.ppmGenration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.R;
import com.ellaren.v3.commonfiles.Incident_input_master;
import com.ellaren.v3.commonfiles.RM_supplementary_cost;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getSelectedItem flips an asset row's CheckStatus in the local table, while the WorkClicked
 * onClick callback has no effect on this screen.
 */
public class PPMGen_ManualAsset extends AppCompatActivity implements WorkClicked {
    public Context context;
    /**
     * The instance built here at field initialisation is replaced in onCreate by one that is
     * opened. Dialog_Show replaces it again with a freshly opened instance for each picker, so
     * every later lookup goes through the newest one.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    /**
     * userid, division, username, GetBarcodeNumber and AssetIDPK come from the launching intent,
     * and both the back and Next handlers pass them on unchanged.
     */
    String userid = "", division = "", username = "", GetBarcodeNumber = "", AssetIDPK = "", pass = "";
    /**
     * GetAssetInformation overwrites these for each asset row it parses, so after a download they
     * hold the values of the last row in the response.
     */
    String GetAssetIDPK = "", GetAssetTagNo = "", GetEquipmentName = "", GetEquipmentRefNo = "", GetBarcode = "";
    ProgressDialog pDialog = null;
    /**
     * These six fields accept no keyboard input, so their text changes only through the pickers,
     * the prefill in InitUI and the asset selection.
     */
    EditText et_contract_complaint, et_location_complaint, et_building_complaint, et_floor_complaint, et_spot_complaint, et_asset_details;
    /**
     * These hold the last name picked in each picker dialog. The same name is also written into
     * the matching text field, which is what the rest of the code reads.
     */
    String inccontract = "",inlocality ="",inbuilding ="",infloor ="",inspot ="";
    /**
     * These are the database IDs of the five levels, kept as strings. "0" means unresolved, and
     * the asset-details tap will not post while any of them is "0". A name lookup with no matching
     * row leaves the previous value in place instead of resetting it.
     */
    String ContractIDPK = "0", LocalityIDPK = "0", BuildingIDPK = "0", FloorIDPK = "0",SpotIDPK = "0";
    String setFloorIDPK = "0";
    /**
     * Every picker maps one cursor column onto the single row TextView listed in contract_to, and
     * each level supplies its own column name through one of these arrays.
     */
    String[] contract_columns = new String[] {"ContractName"};
    int[] contract_to = new int[] { R.id.incidentcustombuilding};
    String[] location_columns = new String[] {"LocalityName"};
    String[] building_columns = new String[] {"BuildingName"};
    String[] floor_columns = new String[] {"FloorName"};
    String[] spot_columns = new String[] {"SpotName"};
    /**
     * Holds the assets read back from PPMWoAssetList, in cursor order. getSelectedItem treats its
     * index argument as a position in this list, so the dialog adapter and this list must stay in
     * the same order.
     */
    ArrayList<PPMAssertList> ppmAssertLists = new ArrayList<>();
    private PPMAssetAdapter ppmAssetAdapter;
    Button bt_next, bt_back;
    /**
     * These are the location names received from the previous screen. InitUI copies them into the
     * fields when a connection is available, and they are not read after that.
     */
    String ContractName ="",LocalityName="",BuildingName = "",FloorName = "",SpotName= "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m_gen__manual_asset);
        context = this;

        myDbHelper = new DBAdapter(this);
        // Opening the helper here lets the click handlers query the cached tables as soon as the
        // screen is up.
        myDbHelper.open();

        // getExtras returns null when the starting intent carried no extras, and the reads below
        // would then throw, so this screen must be launched with its extras.
        Bundle extras = getIntent().getExtras();
        userid = extras.getString("USERID");
        division = extras.getString("DIVISION");
        username = extras.getString("USERNAME");
        GetBarcodeNumber = extras.getString("BarcodeNo");
        AssetIDPK = extras.getString("AssetIDPK");

        // The five names from the previous step may be absent. setText with null shows an empty
        // field, so a missing name simply leaves that level blank.
        ContractName = extras.getString("ContractName");
        LocalityName = extras.getString("LocalityName");
        BuildingName = extras.getString("BuildingName");
        FloorName = extras.getString("FloorName");
        SpotName = extras.getString("SpotName");

        Log.i("GetDetails",ContractName);
        InitUI();
    }

    /**
     * Binds the views, makes the six fields tap-only, wires one handler per level plus back, Next
     * and asset details, and finally prefills the location names. Each level handler clears the
     * fields below it and resets their IDs before downloading that level's list.
     */
    private void InitUI() {

        // The step bar here is for display only. It marks step 2 as reached and is disabled, so
        // touching it does not jump between steps.
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        stepBarView.setAllowTouchStepTo(2);
        stepBarView.setReachedStep(2);
        stepBarView.setEnabled(false);

        bt_back = findViewById(R.id.bt_back);
        bt_next = findViewById(R.id.bt_next);
        et_contract_complaint = (EditText) findViewById(R.id.et_contract_complaint);
        et_location_complaint   = (EditText) findViewById(R.id.et_location_complaint);
        et_building_complaint   = (EditText) findViewById(R.id.et_building_complaint);
        et_floor_complaint   = (EditText) findViewById(R.id.et_floor_complaint);
        et_spot_complaint   = (EditText) findViewById(R.id.et_spot_complaint);
        et_asset_details   = findViewById(R.id.et_asset_details);

        // Removing the key listeners stops keyboard entry but leaves the fields clickable, which
        // is how each one opens its picker.
        et_contract_complaint.setKeyListener(null);
        et_location_complaint.setKeyListener(null);
        et_building_complaint.setKeyListener(null);
        et_floor_complaint.setKeyListener(null);
        et_spot_complaint.setKeyListener(null);
        et_asset_details.setKeyListener(null);

        // Returns to the scan screen with only the identity extras. The location names chosen here
        // are not sent back, and finish removes this screen from the back stack.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentfeed = new Intent(context, PPMGenration_ScanAset.class);
                intentfeed.putExtra("USERID", userid);
                intentfeed.putExtra("DIVISION", division);
                intentfeed.putExtra("USERNAME", username);
                intentfeed.putExtra("BarcodeNo", GetBarcodeNumber);
                intentfeed.putExtra("AssetIDPK", AssetIDPK);
                startActivity(intentfeed);
                finish();
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next checks connectivity first, and only then checks that at least one asset is
                // selected.
                if (CheckInternet()) {

                    // The count comes from a query over PPMWoAssetList rows whose CheckStatus is
                    // '1'. Zero means nothing is ticked, so the user stays on this screen and sees
                    // a message.
                    int   i      = myDbHelper.commonCount("Select * from PPMWoAssetList where CheckStatus ='1'");
                    if(i ==0){

                        SnackbarManager.show(Snackbar
                                .with(context) // context
                                .text("Please select asset information") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
                    }else {
                        // The names forwarded are the current field texts rather than the ID
                        // fields, so the next screen receives whatever the pickers or the prefill
                        // last wrote.
                        Intent itFeed = new Intent(context, PPMGen_Frequency.class);
                        itFeed.putExtra("USERID", userid);
                        itFeed.putExtra("DIVISION", division);
                        itFeed.putExtra("USERNAME", username);
                        itFeed.putExtra("BarcodeNo", GetBarcodeNumber);
                        itFeed.putExtra("AssetIDPK", AssetIDPK);
                        itFeed.putExtra("ContractName", et_contract_complaint.getText().toString());
                        itFeed.putExtra("LocalityName", et_location_complaint.getText().toString());
                        itFeed.putExtra("BuildingName", et_building_complaint.getText().toString());
                        itFeed.putExtra("FloorName", et_floor_complaint.getText().toString());
                        itFeed.putExtra("SpotName", et_spot_complaint.getText().toString());
                        startActivity(itFeed);
                        finish();
                    }
                } else {
                    SnackbarManager.show(Snackbar
                            .with(context) // context
                            .text("No Internet Connection ") // text to display
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0")));
                }
            }
        });

        // Picking a new contract invalidates every lower level, so all four lower fields are
        // cleared and their IDs are reset to "0". ContractIDPK itself is not reset here; it is
        // resolved again from the chosen name later.
        et_contract_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet()) {
                    et_contract_complaint.setText("");
                    et_location_complaint.setText("");
                    et_building_complaint.setText("");
                    et_floor_complaint.setText("");
                    et_spot_complaint.setText("");
                    LocalityIDPK = "0";
                    BuildingIDPK = "0";
                    FloorIDPK = "0";
                    SpotIDPK = "0";

                    GetContractDetails_();
                } else {

                    SnackbarManager.show(Snackbar
                            .with(context) // context
                            .text("No Internet Connection ") // text to display
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0")));
                }
            }
        });
        // A locality list is requested only while a contract name is shown. The contract's ID is
        // looked up by that name in the cached contract table and sent with the request.
        et_location_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckInternet()) {
                    if (et_contract_complaint.getText().length() > 0) {

                        String contractname = et_contract_complaint.getText().toString();
                        // The fields below are cleared and FloorIDPK and SpotIDPK are reset.
                        // LocalityIDPK and BuildingIDPK keep their old values here and are looked
                        // up again by name when they are needed.
                        et_location_complaint.setText("");
                        et_building_complaint.setText("");
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");
                        FloorIDPK = "0";
                        SpotIDPK = "0";

                        Cursor cd = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(contractname);
                        // If several cached rows share the name, the loop leaves the ID of the
                        // last one. If none match, ContractIDPK keeps its previous value instead
                        // of becoming "0". Every name lookup in this class follows this same
                        // pattern.
                        if (cd.moveToFirst()) {
                            do {
                                ContractIDPK = cd.getString(cd.getColumnIndex("ContractID"));
                            } while (cd.moveToNext());
                        }
                        cd.close();
                        GetLocationDetails_(ContractIDPK);
                    } else {
                        SnackbarManager.show(Snackbar
                                .with(context) // context
                                .text("Select A Contract") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
                    }
                } else {
                    SnackbarManager.show(Snackbar
                            .with(context) // context
                            .text("No Internet Connection ") // text to display
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0")));
                }
            }
        });
        // Follows the locality handler one level down. It needs a locality name, and the locality
        // ID resolved from that name is the only ID the building request carries.
        et_building_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckInternet()) {
                    if (et_location_complaint.getText().length() > 0) {

                        String locality = et_location_complaint.getText().toString();
                        // Only building, floor and spot are cleared, so the contract and locality
                        // already chosen stay visible and usable for later lookups.
                        et_building_complaint.setText("");
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");
                        FloorIDPK = "0";
                        SpotIDPK = "0";

                        Cursor DL = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(locality);
                        if (DL.moveToFirst()) {
                            do {
                                LocalityIDPK = DL.getString(DL.getColumnIndex("LocalityID"));
                            } while (DL.moveToNext());
                        }
                        DL.close();

                        GetBuildingDetails_(LocalityIDPK);
                    } else {
                        SnackbarManager.show(Snackbar
                                .with(context) // context
                                .text("Select A Location") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
                    }
                } else {
                    SnackbarManager.show(Snackbar
                            .with(context) // context
                            .text("No Internet Connection ") // text to display
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0")));
                }
            }
        });

        // Needs a building name. Resolves LocalityIDPK and BuildingIDPK from the names shown,
        // which GetFloorDetails_ sends.
        et_floor_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckInternet()) {

                    if (et_building_complaint.getText().length() > 0) {

                        String building = et_building_complaint.getText().toString();
                        // Only floor and spot are cleared; the building and locality names stay so
                        // they can be resolved below.
                        et_floor_complaint.setText("");
                        et_spot_complaint.setText("");

                        FloorIDPK = "0";
                        SpotIDPK = "0";

                        Cursor DLs = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(et_location_complaint.getText().toString());
                        if (DLs.moveToFirst()) {
                            do {
                                LocalityIDPK = DLs.getString(DLs.getColumnIndex("LocalityID"));
                            } while (DLs.moveToNext());
                        }
                        DLs.close();

                        Cursor DL = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(building);
                        if (DL.moveToFirst()) {
                            do {
                                BuildingIDPK = DL.getString(DL.getColumnIndex("BuildingID"));
                            } while (DL.moveToNext());
                        }
                        DL.close();

                        GetFloorDetails_(BuildingIDPK);

                    } else {
                        SnackbarManager.show(Snackbar
                                .with(context) // context
                                .text("Select A Building") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
                    }
                } else {
                    SnackbarManager.show(Snackbar
                            .with(context) // context
                            .text("No Internet Connection ") // text to display
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0")));
                }
            }
        });

        // Needs a floor name and refreshes only FloorIDPK. GetSpotDetails_ also reads LocalityIDPK
        // and BuildingIDPK from the fields, so the spot request relies on those having been
        // resolved by earlier taps on the building and floor fields.
        et_spot_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckInternet()) {
                    if (et_floor_complaint.getText().length() > 0) {

                        String floors = et_floor_complaint.getText().toString();
                        et_spot_complaint.setText("");
                        SpotIDPK = "0";

                        Cursor DL = myDbHelper.getFloorID_from_FloorName_for_SpotDownload_incident_entry(floors);
                        if (DL.moveToFirst()) {
                            do {
                                FloorIDPK = DL.getString(DL.getColumnIndex("FloorID"));

                            } while (DL.moveToNext());
                        }
                        DL.close();

                        GetSpotDetails_(FloorIDPK);

                    } else {
                        SnackbarManager.show(Snackbar
                                .with(context) // context
                                .text("Select A Floor") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
                    }
                } else {
                    SnackbarManager.show(Snackbar
                            .with(context) // context
                            .text("No Internet Connection ") // text to display
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0")));
                }
            }
        });
        // Re-resolves all five IDs from the names currently shown, then checks them in order from
        // contract down to spot and stops at the first one still "0", so at most one message
        // appears. When all five are set, it builds and posts the asset query through
        // SetPropertyDetails.
        et_asset_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is logged before the lookups below, so it shows the IDs as the earlier taps
                // left them.
                Log.i("details", ContractIDPK + "_" + LocalityIDPK + "_" + BuildingIDPK + "_" + FloorIDPK + "_" + SpotIDPK);

                // Each lookup here keeps the earlier ID when its name has no cached match, so the
                // checks that follow test whichever value the field ends up holding.
                String contractname = et_contract_complaint.getText().toString();
                Cursor cd = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(contractname);
                if (cd.moveToFirst()) {
                    do {
                        ContractIDPK = cd.getString(cd.getColumnIndex("ContractID"));
                    } while (cd.moveToNext());
                }
                cd.close();

                String locality = et_location_complaint.getText().toString();
                Cursor DLs = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(locality);
                if (DLs.moveToFirst()) {
                    do {
                        LocalityIDPK = DLs.getString(DLs.getColumnIndex("LocalityID"));
                    } while (DLs.moveToNext());
                }
                DLs.close();


                String building = et_building_complaint.getText().toString();
                Cursor DL = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(building);
                if (DL.moveToFirst()) {
                    do {
                        BuildingIDPK = DL.getString(DL.getColumnIndex("BuildingID"));
                    } while (DL.moveToNext());
                }
                DL.close();

                String floors = et_floor_complaint.getText().toString();
                Cursor DLT = myDbHelper.getFloorID_from_FloorName_for_SpotDownload_incident_entry(floors);
                if (DLT.moveToFirst()) {
                    do {
                        FloorIDPK = DLT.getString(DLT.getColumnIndex("FloorID"));

                    } while (DLT.moveToNext());
                }
                DLT.close();

                String spot = et_spot_complaint.getText().toString();
                Cursor DLC = myDbHelper.getSpotID_from_SpotName_for_upload_incident_entry(spot);
                if (DLC.moveToFirst()) {
                    do {
                        SpotIDPK = DLC.getString(DLC.getColumnIndex("SpotID"));

                    } while (DLC.moveToNext());
                }
                DLC.close();

                // Example: a contract and a locality are chosen, but BuildingIDPK is still "0"
                // because the building tap reset nothing and no building row matched. The first
                // two checks pass and the user sees "Please select Building...".
                if (!ContractIDPK.equals("0")) {
                    if (!LocalityIDPK.equals("0")) {
                        if (!BuildingIDPK.equals("0")) {
                            if (!FloorIDPK.equals("0")) {
                                if (!SpotIDPK.equals("0")) {
                                    Log.i("details", ContractIDPK + "_" + LocalityIDPK + "_" + BuildingIDPK + "_" + FloorIDPK + "_" + SpotIDPK);
                                    SetPropertyDetails();
                                } else {
                                    SnackbarManager.show(Snackbar
                                            .with(context) // context
                                            .text("Please select Spot...") // text to display
                                            .textColor(Color.parseColor("#ffffff"))
                                            .color(Color.parseColor("#194BA0")));
                                }
                            } else {
                                SnackbarManager.show(Snackbar
                                        .with(context) // context
                                        .text("Please select Floor...") // text to display
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                            }
                        } else {
                            SnackbarManager.show(Snackbar
                                    .with(context) // context
                                    .text("Please select Building...") // text to display
                                    .textColor(Color.parseColor("#ffffff"))
                                    .color(Color.parseColor("#194BA0")));
                        }
                    } else {
                        SnackbarManager.show(Snackbar
                                .with(context) // context
                                .text("Please select Location...") // text to display
                                .textColor(Color.parseColor("#ffffff"))
                                .color(Color.parseColor("#194BA0")));
                    }
                } else {
                    SnackbarManager.show(Snackbar
                            .with(context) // context
                            .text("Please select Contract...") // text to display
                            .textColor(Color.parseColor("#ffffff"))
                            .color(Color.parseColor("#194BA0")));
                }
            }
        });

        // The prefill happens only when a connection is available. Offline, the fields stay empty
        // and the user sees the no-connection message instead.
        if (CheckInternet()) {
            Log.i("GetDetails--2",ContractName);
            et_contract_complaint.setText(ContractName);
            et_location_complaint.setText(LocalityName);
            et_building_complaint.setText(BuildingName);
            et_floor_complaint.setText(FloorName);
            et_spot_complaint.setText(SpotName);
        } else {
            SnackbarManager.show(Snackbar
                    .with(context) // context
                    .text("No Internet Connection ") // text to display
                    .textColor(Color.parseColor("#ffffff"))
                    .color(Color.parseColor("#194BA0")));

        }
    }

    /**
     * Starts the contract download behind a progress dialog. Incident_InsertData with level "1"
     * caches the response and opens the contract picker. On a network or server error, Volley
     * calls the error listener, which toasts the error message and closes the dialog.
     */
    private void GetContractDetails_() {
        showDlg("Downloading Contract details....");
        ServiceURL sUrl = new ServiceURL(context);
        String serviceURL = sUrl.GetContractDetails(userid);
        Log.i("serviceURL_CA", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("serviceURL_CA", response);
                            // The progress dialog is closed before the response is handled, so the
                            // picker that Incident_InsertData opens is not covered by it.
                            dismissDialog();
                            Incident_InsertData("1", response);

                        } catch (Exception error) {
                            dismissDialog();
                            Log.i("Error", error.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // VolleyError.getMessage can be null for some failures, and that value
                        // goes straight to displayMsg.
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                })
        {
            // Only an Accept header is added; this GET request sends no body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        // The request is queued on the shared queue. Volley delivers both listeners on the main
        // thread, which is why they can touch the views directly.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * Follows the contract download flow for level "2", sending userid and the resolved
     * ContractIDPK. The progress text is the same one every level uses.
     */
    private void GetLocationDetails_(String ContractIDPK) {
        showDlg("Downloading Contract details....");
        ServiceURL sUrl = new ServiceURL(context);
        String serviceURL = sUrl.GetLocationDetails(userid,ContractIDPK);
        Log.i("serviceURL_CA", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("serviceURL_CA", response);
                            dismissDialog();
                            Incident_InsertData("2", response);

                        } catch (Exception error) {
                            dismissDialog();
                            Log.i("Error", error.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    private void GetBuildingDetails_(String LocalityIDPK) {
        showDlg("Downloading Contract details....");
        ServiceURL sUrl = new ServiceURL(context);
        // The building request is keyed by the locality ID passed in, with "0" in the second slot.
        String serviceURL = sUrl.GetBuildingDetails(LocalityIDPK,"0");
        Log.i("serviceURL_CA", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("serviceURL_CA", response);
                            dismissDialog();
                            Incident_InsertData("3", response);

                        } catch (Exception error) {
                            dismissDialog();
                            Log.i("Error", error.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * The parameter hides the BuildingIDPK field, but LocalityIDPK here is the field. The floor
     * request therefore pairs the argument with whatever locality ID the activity currently holds.
     */
    private void GetFloorDetails_(String BuildingIDPK) {
        showDlg("Downloading Contract details....");
        ServiceURL sUrl = new ServiceURL(context);
        String serviceURL = sUrl.GetFloorDetails(LocalityIDPK,BuildingIDPK,"0");
        Log.i("serviceURL_CA", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("serviceURL_CA", response);
                            dismissDialog();
                            Incident_InsertData("4", response);

                        } catch (Exception error) {
                            dismissDialog();
                            Log.i("Error", error.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    private void GetSpotDetails_(String FloorIDPK) {
        showDlg("Downloading Contract details....");
        ServiceURL sUrl = new ServiceURL(context);
        // Only FloorIDPK comes from the argument. The locality and building IDs come from the
        // activity fields as the earlier taps left them.
        String serviceURL = sUrl.GetSpotDetails(LocalityIDPK,BuildingIDPK,FloorIDPK);
        Log.i("serviceURL_CA", serviceURL);

        StringRequest stringRequest = new StringRequest(serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("serviceURL_CA", response);
                            dismissDialog();
                            Incident_InsertData("5", response);

                        } catch (Exception error) {
                            dismissDialog();
                            Log.i("Error", error.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        displayMsg(error.getMessage());
                        dismissDialog();
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * Replaces one cached master table with a server list, then opens the matching picker.
     * CheckSync picks the level: "1" contract, "2" locality, "3" building, "4" floor, "5" spot,
     * "6" wing, "7" division. A missing array or key throws JSONException into the outer catch.
     * That skips the picker and shows the parsing-error message, and rows inserted before the
     * failure stay in the table.
     */
    public void Incident_InsertData(String CheckSync, String result) {
        try {
            // The writes below go through this separate helper instance, while the name lookups
            // after each insert use myDbHelper.
            DBAdapter adapter = new DBAdapter(this);
            if (CheckSync.equalsIgnoreCase("1")) {

                // Each branch parses its own root array. The key names must match the server
                // response exactly, or getJSONArray throws and the whole call falls through to the
                // Error path.
                JSONObject tmpjsonRootObject = new JSONObject(result);
                JSONArray tmpjsonArray = tmpjsonRootObject.getJSONArray("ConContractRegistry");
                final int tmpLength = tmpjsonArray.length();
                // The old cache is wiped only when the new list has rows. Example: a response with
                // an empty ConContractRegistry deletes nothing and inserts nothing, so the picker
                // opened afterwards still lists the previously cached contracts.
                if (tmpLength > 0) {
                    adapter.commondelete("delete from incidentContract");
                }

                for (int i = 0; i < tmpLength; i++) {
                    tmpjsonRootObject = tmpjsonArray.getJSONObject(i);

                    final RM_supplementary_cost rmRef = new RM_supplementary_cost();

                    // Contract rows reuse the RM_supplementary_cost holder, with the ID, code and
                    // name stored in CCMSupID, SupplimentryCode and SupplimentryName.
                    rmRef.CCMSupID = tmpjsonRootObject.getString("ContractIDPK");
                    rmRef.SupplimentryCode = tmpjsonRootObject.getString("ContractCode");
                    rmRef.SupplimentryName = tmpjsonRootObject.getString("ContractName");

                    adapter.insert_incidententry_input_contractMaster_insertion(rmRef);
                }

                // Re-resolves ContractIDPK from the name in the field. The contract click handler
                // emptied that field before downloading, so on that path the lookup uses an empty
                // name and the ID changes only if a cached row matches it. Errors here are printed
                // and do not stop the picker from opening.
                try {
                    String name = et_contract_complaint.getText().toString();
                    Cursor cd = myDbHelper.getContractID_from_contractName_for_localityDownload_incident_entry(name);
                    if (cd.moveToFirst()) {
                        do {
                            ContractIDPK = cd.getString(cd.getColumnIndex("ContractID"));

                        } while (cd.moveToNext());
                    }
                    cd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
            else if (CheckSync.equalsIgnoreCase("2")) {

                JSONObject tmpjsonRootObject = new JSONObject(result);
                JSONArray tmpjsonArray = tmpjsonRootObject.getJSONArray("GetLocalityDetails");
                final int tmpLength = tmpjsonArray.length();
                if (tmpLength > 0) {
                    adapter.commondelete("delete from incidentLocality");
                }

                for (int i = 0; i < tmpLength; i++) {
                    tmpjsonRootObject = tmpjsonArray.getJSONObject(i);

                    final Incident_input_master rmRef = new Incident_input_master();
                    // Mid is set to an empty string for every level stored through
                    // Incident_input_master, while ID, Code and Name carry the server fields.
                    rmRef.Mid = "";
                    rmRef.ID = tmpjsonRootObject.getString("LocalityIDPK");
                    rmRef.Code = tmpjsonRootObject.getString("LocalityCode");
                    rmRef.Name = tmpjsonRootObject.getString("LocalityName");
                    adapter.insert_incidententry_input_locality_Master_insertion(rmRef);
                }

                // Re-resolves LocalityIDPK against the location field in the same way as the
                // contract branch. The location handler also cleared that field before this
                // download.
                try {
                    String name = et_location_complaint.getText().toString();
                    Cursor DL = myDbHelper.getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(name);
                    if (DL.moveToFirst()) {
                        do {
                            LocalityIDPK = DL.getString(DL.getColumnIndex("LocalityID"));

                        } while (DL.moveToNext());
                    }
                    DL.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
            else if (CheckSync.equalsIgnoreCase("3")) {

                JSONObject tmpjsonRootObject = new JSONObject(result);
                JSONArray tmpjsonArray = tmpjsonRootObject.getJSONArray("GetBuildingDetails");
                final int tmpLength = tmpjsonArray.length();
                if (tmpLength > 0) {
                    adapter.commondelete("delete from incidentBuilding");
                }

                for (int i = 0; i < tmpLength; i++) {
                    tmpjsonRootObject = tmpjsonArray.getJSONObject(i);

                    final Incident_input_master rmRef = new Incident_input_master();
                    rmRef.Mid = "";
                    rmRef.ID = tmpjsonRootObject.getString("BuildingIDPK");
                    rmRef.Code = tmpjsonRootObject.getString("BuildingCode");
                    rmRef.Name = tmpjsonRootObject.getString("BuildingName");
                    adapter.insert_incidententry_input_building_Master_insertion(rmRef);
                }

                // Re-resolves BuildingIDPK against the building field, which the building handler
                // cleared before downloading, so an unmatched name leaves the old ID.
                try {
                    String name = et_building_complaint.getText().toString();
                    Cursor DL = myDbHelper.getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(name);
                    if (DL.moveToFirst()) {
                        do {
                            BuildingIDPK = DL.getString(DL.getColumnIndex("BuildingID"));
                        } while (DL.moveToNext());
                    }
                    DL.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
            else if (CheckSync.equalsIgnoreCase("4")) {

                // The floor and spot branches only refresh the cache; their IDs are resolved later
                // from the chosen names by the click handlers.
                JSONObject tmpjsonRootObject = new JSONObject(result);
                JSONArray tmpjsonArray = tmpjsonRootObject.getJSONArray("GetFloorDetails");
                final int tmpLength = tmpjsonArray.length();
                if (tmpLength > 0) {
                    adapter.commondelete("delete from incidentFloor");
                }

                for (int i = 0; i < tmpLength; i++) {
                    tmpjsonRootObject = tmpjsonArray.getJSONObject(i);

                    final Incident_input_master rmRef = new Incident_input_master();
                    rmRef.Mid = "";
                    rmRef.ID = tmpjsonRootObject.getString("FloorIDPK");
                    rmRef.Code = tmpjsonRootObject.getString("FloorCode");
                    rmRef.Name = tmpjsonRootObject.getString("FloorName");
                    adapter.insert_incidententry_input_floor_Master_insertion(rmRef);
                }




            }
            else if (CheckSync.equalsIgnoreCase("5")) {

                JSONObject tmpjsonRootObject = new JSONObject(result);
                JSONArray tmpjsonArray = tmpjsonRootObject.getJSONArray("GetSpotDetails");
                final int tmpLength = tmpjsonArray.length();
                if (tmpLength > 0) {
                    adapter.commondelete("delete from incidentSpot");
                }

                for (int i = 0; i < tmpLength; i++) {
                    tmpjsonRootObject = tmpjsonArray.getJSONObject(i);

                    final Incident_input_master rmRef = new Incident_input_master();
                    rmRef.Mid = "";
                    rmRef.ID = tmpjsonRootObject.getString("SpotIDPK");
                    rmRef.Code = tmpjsonRootObject.getString("SpotCode");
                    rmRef.Name = tmpjsonRootObject.getString("SpotName");
                    adapter.insert_incidententry_input_spot_Master_insertion(rmRef);
                }
            }
            else if (CheckSync.equalsIgnoreCase("6")) {

                // Levels "6" and "7" both read a ContractLocation array but take different keys
                // from each row: wing IDs, codes and names here, and division ones below.
                JSONObject tmpjsonRootObject = new JSONObject(result);
                JSONArray tmpjsonArray = tmpjsonRootObject.getJSONArray("ContractLocation");
                final int tmpLength = tmpjsonArray.length();
                if (tmpLength > 0) {
                    adapter.commondelete("delete from incidentWing");
                }

                for (int i = 0; i < tmpLength; i++) {
                    tmpjsonRootObject = tmpjsonArray.getJSONObject(i);

                    final Incident_input_master rmRef = new Incident_input_master();
                    rmRef.Mid = "";
                    rmRef.ID = tmpjsonRootObject.getString("AssWingIDPK");
                    rmRef.Code = tmpjsonRootObject.getString("AssWingCode");
                    rmRef.Name = tmpjsonRootObject.getString("AssWingName");
                    adapter.insert_incidententry_input_wing_Master_insertion(rmRef);
                }
            }
            else if (CheckSync.equalsIgnoreCase("7")) {

                JSONObject tmpjsonRootObject = new JSONObject(result);
                JSONArray tmpjsonArray = tmpjsonRootObject.getJSONArray("ContractLocation");
                final int tmpLength = tmpjsonArray.length();
                if (tmpLength > 0) {
                    adapter.commondelete("delete from incidentDivision");
                }

                for (int i = 0; i < tmpLength; i++) {
                    tmpjsonRootObject = tmpjsonArray.getJSONObject(i);

                    // Division rows reuse the same holder as contracts, with the ID, code and name
                    // in the same three fields.
                    final RM_supplementary_cost rmRef = new RM_supplementary_cost();

                    rmRef.CCMSupID = tmpjsonRootObject.getString("DivisionID");
                    rmRef.SupplimentryCode = tmpjsonRootObject.getString("DivisionCode");
                    rmRef.SupplimentryName = tmpjsonRootObject.getString("DivisionName");

                    adapter.insert_incidententry_input_divisionMaster_insertion(rmRef);
                }
            }
            // The picker for a level opens only after every row has been parsed and inserted.
            // Dialog_Show has pickers only for "1" to "5", so the wing and division branches, like
            // any unknown code, end without a dialog.
            Dialog_Show(CheckSync);
        }
        catch (Exception ex){
            Dialog_Show("Error");
        }
    }
    /**
     * Builds and shows the picker for one level from its cached table, or shows the parsing-error
     * message for "Error". All five pickers share one layout and one single-TextView row and
     * differ only in title, hint, query methods, column and target field. The codes are distinct,
     * so at most one branch runs per call, and any exception while building a picker is logged and
     * nothing is shown.
     */
    public void Dialog_Show(final String CheckSync){
        try {

            Log.i("serviceURL_CA", "Insert data result" + CheckSync);
            if (CheckSync.equalsIgnoreCase("1")) {
                Log.i("serviceURL_CA", "Insert datacame" + CheckSync);
                final Dialog contract_dialog = new Dialog(context);
                contract_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be cancelled by the back key or an outside touch, so it closes
                // only through the cancel image or a row tap.
                contract_dialog.setCancelable(false);
                contract_dialog.setContentView(R.layout.activity_incidentbuilding);
                contract_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


                final ListView list = (ListView) contract_dialog.findViewById(R.id.incidentbuildinglist);
                final EditText inputSearch = (EditText) contract_dialog.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) contract_dialog.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Contract");
                inputSearch.setHint("Enter Contract Name");

                // The shared helper is replaced by a newly opened instance before this picker's
                // queries run, and the activity keeps using that instance afterwards.
                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                contract_dialog.setCancelable(false);

                ImageView btn_cancel_dialog = (ImageView) contract_dialog.findViewById(R.id.btn_cancel_dialog);
                // Cancelling leaves the contract field as its click handler left it, which is
                // empty.
                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contract_dialog.dismiss();
                    }
                });
                inputSearch.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    // Every edit runs a new filtered query and replaces the adapter.
                    // changeCursor(null) closes the old adapter's cursor first, so cursors do not
                    // pile up while the user types. If the query fails, the exception is swallowed
                    // and the previous list stays.
                    @Override
                    public void afterTextChanged(Editable arg0) {

                        try { // When user changed the Text
                            Cursor contractCursor = myDbHelper.get_contract_from_search_for_incident_entry(arg0.toString());
                            SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, contractCursor,
                                    contract_columns, contract_to);
                            ((SimpleCursorAdapter) list.getAdapter()).changeCursor(null);
                            list.setAdapter(adapter);
                        } catch (Exception f) {

                        }
                    }
                });


                // At first the list shows every cached contract, and typing in the search box
                // narrows it.
                Cursor contractCursor = myDbHelper.get_contract_for_incident_entry();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, contractCursor, contract_columns,
                        contract_to);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // The chosen name is read back from the row's TextView and copied into the
                    // field. No ID is stored here, because IDs are looked up by name when the next
                    // level or the asset details are requested.
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                        TextView item_id =v.findViewById(R.id.incidentcustombuilding);

                        inccontract = item_id.getText().toString();
                        et_contract_complaint.setText(inccontract);

                        contract_dialog.dismiss();
                    }
                });

                contract_dialog.show();
            }
            if (CheckSync.equalsIgnoreCase("2")) {


                // The locality picker is built the same way as the contract picker, bound to the
                // locality table and the location field.
                final Dialog locality_dialog = new Dialog(context);
                locality_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                locality_dialog.setCancelable(false);
                locality_dialog.setContentView(R.layout.activity_incidentbuilding);
                locality_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


                final ListView list_locality = (ListView) locality_dialog.findViewById(R.id.incidentbuildinglist);
                final EditText inputSearch_locality = (EditText) locality_dialog.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) locality_dialog.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Location");
                inputSearch_locality.setHint("Enter Location Name");

                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                locality_dialog.setCancelable(false);

                ImageView btn_cancel_dialog = (ImageView) locality_dialog.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        locality_dialog.dismiss();
                    }
                });
                inputSearch_locality.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                        // Here a failed search query prints its stack trace, and the previously
                        // shown list stays in place.
                        try { // When user changed the Text
                            Cursor localityCursor = myDbHelper.get_location_from_search_for_incident_entry(arg0.toString());
                            SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, localityCursor,
                                    location_columns, contract_to);
                            ((SimpleCursorAdapter) list_locality.getAdapter()).changeCursor(null);
                            list_locality.setAdapter(adapter);
                        } catch (Exception f) {
                            f.printStackTrace();
                        }
                    }
                });


                Cursor localityCursor = myDbHelper.get_locality_for_incident_entry();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, localityCursor, location_columns,
                        contract_to);
                list_locality.setAdapter(adapter);
                list_locality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                        TextView item_id =v.findViewById(R.id.incidentcustombuilding);

                        // Only the name is kept; the building and asset-details handlers later
                        // resolve LocalityIDPK from this text.
                        inlocality = item_id.getText().toString();
                        et_location_complaint.setText(inlocality);

                        locality_dialog.dismiss();
                    }
                });

                locality_dialog.show();
            }
            if (CheckSync.equalsIgnoreCase("3")) {


                // The building picker is built the same way, bound to the building table and the
                // building field.
                final Dialog building_dialog = new Dialog(context);
                building_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                building_dialog.setCancelable(false);
                building_dialog.setContentView(R.layout.activity_incidentbuilding);
                building_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


                final ListView list_building = (ListView) building_dialog.findViewById(R.id.incidentbuildinglist);
                final EditText inputSearch_building = (EditText) building_dialog.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) building_dialog.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Building");
                inputSearch_building.setHint("Enter Building Name");

                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                building_dialog.setCancelable(false);

                ImageView btn_cancel_dialog = (ImageView) building_dialog.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        building_dialog.dismiss();
                    }
                });
                inputSearch_building.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                        try { // When user changed the Text
                            Cursor buildingCursor = myDbHelper.get_building_from_search_for_incident_entry(arg0.toString());
                            SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, buildingCursor,
                                    building_columns, contract_to);
                            ((SimpleCursorAdapter) list_building.getAdapter()).changeCursor(null);
                            list_building.setAdapter(adapter);
                        } catch (Exception f) {
                            f.printStackTrace();
                        }
                    }
                });


                Cursor buildingCursor = myDbHelper.get_building_for_incident_entry();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, buildingCursor, building_columns,
                        contract_to);
                list_building.setAdapter(adapter);
                list_building.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                        TextView item_id =v.findViewById(R.id.incidentcustombuilding);

                        // The floor handler later resolves BuildingIDPK from this text.
                        inbuilding = item_id.getText().toString();
                        et_building_complaint.setText(inbuilding);

                        building_dialog.dismiss();
                    }
                });

                building_dialog.show();
            }
            if (CheckSync.equalsIgnoreCase("4")) {


                // The floor picker is built the same way, bound to the floor table and the floor
                // field.
                final Dialog floor_dialog = new Dialog(context);
                floor_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                floor_dialog.setCancelable(false);
                floor_dialog.setContentView(R.layout.activity_incidentbuilding);
                floor_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


                final ListView list_floor = (ListView) floor_dialog.findViewById(R.id.incidentbuildinglist);
                final EditText inputSearch_floor = (EditText) floor_dialog.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) floor_dialog.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Floor");
                inputSearch_floor.setHint("Enter Floor Name");

                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                floor_dialog.setCancelable(false);

                ImageView btn_cancel_dialog = (ImageView) floor_dialog.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floor_dialog.dismiss();
                    }
                });
                inputSearch_floor.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                        try { // When user changed the Text
                            Cursor floorCursor = myDbHelper.get_floor_from_search_for_incident_entry(arg0.toString());
                            SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, floorCursor,
                                    floor_columns, contract_to);
                            ((SimpleCursorAdapter) list_floor.getAdapter()).changeCursor(null);
                            list_floor.setAdapter(adapter);
                        } catch (Exception f) {
                            f.printStackTrace();
                        }
                    }
                });


                Cursor floorCursor = myDbHelper.get_floor_for_incident_entry();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, floorCursor, floor_columns,
                        contract_to);
                list_floor.setAdapter(adapter);
                list_floor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                        TextView item_id =v.findViewById(R.id.incidentcustombuilding);

                        // The spot handler later resolves FloorIDPK from this text before
                        // requesting the spot list.
                        infloor = item_id.getText().toString();
                        et_floor_complaint.setText(infloor);

                        floor_dialog.dismiss();
                    }
                });

                floor_dialog.show();
            }
            if (CheckSync.equalsIgnoreCase("5")) {


                // The spot picker is built the same way, bound to the spot table and the spot
                // field.
                final Dialog spot_dialog = new Dialog(context);
                spot_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                spot_dialog.setCancelable(false);
                spot_dialog.setContentView(R.layout.activity_incidentbuilding);
                spot_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


                final ListView list_spot = (ListView) spot_dialog.findViewById(R.id.incidentbuildinglist);
                final EditText inputSearch_spot = (EditText) spot_dialog.findViewById(R.id.txtSearch);
                TextView tv_confirmation = (TextView) spot_dialog.findViewById(R.id.tv_confirmation);
                tv_confirmation.setText("Select Spot");
                inputSearch_spot.setHint("Enter Spot Name");

                myDbHelper = new DBAdapter(context);
                myDbHelper.open();
                spot_dialog.setCancelable(false);

                ImageView btn_cancel_dialog = (ImageView) spot_dialog.findViewById(R.id.btn_cancel_dialog);
                btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spot_dialog.dismiss();
                    }
                });
                inputSearch_spot.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                        try { // When user changed the Text
                            Cursor spotCursor = myDbHelper.get_spot_from_search_for_incident_entry(arg0.toString());
                            SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                                    R.layout.incidentcustombuildingitem, spotCursor,
                                    spot_columns, contract_to);
                            ((SimpleCursorAdapter) list_spot.getAdapter()).changeCursor(null);
                            list_spot.setAdapter(adapter);
                        } catch (Exception f) {
                            f.printStackTrace();
                        }
                    }
                });


                Cursor spotCursor = myDbHelper.get_spot_for_incident_entry();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,
                        R.layout.incidentcustombuildingitem, spotCursor, spot_columns,
                        contract_to);
                list_spot.setAdapter(adapter);
                list_spot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                        TextView item_id =v.findViewById(R.id.incidentcustombuilding);

                        inspot = item_id.getText().toString();
                        // With a spot set, all five names needed by the asset-details tap are in
                        // place.
                        et_spot_complaint.setText(inspot);

                        spot_dialog.dismiss();
                    }
                });

                spot_dialog.show();
            }

            // This is reached from the outer catch in Incident_InsertData when a response could
            // not be parsed or stored.
            if (CheckSync.equalsIgnoreCase("Error")) {
                SnackbarManager.show(Snackbar
                        .with(context) // context
                        .text("Contact Admin!! JSON Parsing Error") // text to display
                        .textColor(Color.parseColor("#ffffff"))
                        .color(Color.parseColor("#194BA0")));
            }
        } catch (Exception ex) {
            Log.i("Error", ex.toString());
        }
    }

    /**
     * Packs the five resolved IDs into a JSON body and hands it to GetAssetInformation along with
     * the asset-info URL. The IDs are strings, so although the keys end in _int the body carries
     * JSON strings, for example "ContractID_int":"12".
     */
    private void SetPropertyDetails() {
        try {
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("LocalityID_int", LocalityIDPK);
            jsonBody.put("ContractID_int", ContractIDPK);
            jsonBody.put("BuildingID_int", BuildingIDPK);
            jsonBody.put("FloorID_int", FloorIDPK);
            jsonBody.put("SpotID_int", SpotIDPK);

            final String mRequestBody = jsonBody.toString();
            Log.i("details", mRequestBody);

            ServiceURL sUrl = new ServiceURL(context);
            String serviceURL = sUrl.GetPPMAssetInfo();

            GetAssetInformation(serviceURL, mRequestBody);
        } catch (JSONException e) {
            displayMsg(e.getMessage());
        }
    }
    /**
     * Posts the body and handles three outcomes. A bare "0" means no assets. An AssetList with
     * rows is stored and shown. An empty AssetList gives the same no-assets message. Any parse or
     * storage error in the listener becomes a long toast.
     */
    private void GetAssetInformation(String serviceURL, final String mRequestBody) {
        showDlg("Getting asset detail please wait .. ");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serviceURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final  String response) {
                        dismissDialog();
                        try {
                            // The reply is trimmed first, so a body such as " 0" followed by a
                            // newline still counts as the no-assets marker.
                            if (response.trim().equals("0")) {
                                SnackbarManager.show(Snackbar
                                        .with(context) // context
                                        .text("No asset information... ") // text to display
                                        .textColor(Color.parseColor("#ffffff"))
                                        .color(Color.parseColor("#194BA0")));
                            } else {
                                JSONObject resObj = new JSONObject(String.valueOf(response));
                                JSONArray AssetList = resObj.getJSONArray("AssetList");
                                int assetcnt = AssetList.length();
                                if (assetcnt > 0) {
                                    // Every row is written to PPMWoAssetList, and the list dialog
                                    // is then built from that table rather than directly from this
                                    // array.
                                    for (int j = 0; j < assetcnt; j++) {
                                        resObj = AssetList.getJSONObject(j);

                                        GetAssetIDPK = resObj.getString("AssetIDPK");
                                        GetAssetTagNo = resObj.getString("AssetTagNo");
                                        GetEquipmentName = resObj.getString("EquipmentName");
                                        GetBarcode = resObj.getString("Barcode");

                                        myDbHelper.InsertIntoPPMWoAssetList(GetAssetIDPK, GetAssetTagNo, GetEquipmentName, GetBarcode);
                                    }
                                    GetAssetInfoDetail();
                                } else {
                                    SnackbarManager.show(Snackbar
                                            .with(context) // context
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                //Add any parameters to be sent to restful service here
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the UTF-8 bytes of the JSON text. If UTF-8 were unsupported, the
                    // request would go out without a body.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON so the service reads the posted IDs as JSON.
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }
    /**
     * Rebuilds ppmAssertLists from the table in cursor order and opens the selection dialog only
     * when at least one row comes back; otherwise it shows a toast. Clearing the list first keeps
     * its positions in step with the dialog about to open.
     */
    private void GetAssetInfoDetail() {
        try {
            ppmAssertLists.clear();
            // The helper is re-opened before the query, since it may be the instance a picker
            // dialog opened.
            myDbHelper.open();
            Cursor cur = myDbHelper.getPPMAssetDetails();
            Log.i("return_exwo", "DBcount:" + String.valueOf(cur.getCount()));
            if (cur.moveToFirst()) {
                do {
                    String AssetIDPK = cur.getString(cur.getColumnIndex("AssetIDPK"));
                    String AssetTagNo = cur.getString(cur.getColumnIndex("AssetTagNo"));
                    String EquipmentName  = cur.getString(cur.getColumnIndex("EquipmentName"));
                    String Barcode = cur.getString(cur.getColumnIndex("Barcode"));
                    // CheckStatus is carried into each list item, so the dialog can show which
                    // assets are already ticked.
                    String CheckStatus = cur.getString(cur.getColumnIndex("CheckStatus"));

                    PPMAssertList  assetList = new PPMAssertList();
                    assetList.setAssetIDPK(AssetIDPK);
                    assetList.setAssetTagNo(AssetTagNo);
                    assetList.setEquipmentName(EquipmentName);
                    assetList.setBarcode(Barcode);
                    assetList.setCheckStatus(CheckStatus);

                    ppmAssertLists.add(assetList);

                } while (cur.moveToNext());

                GetPPMAssetList(ppmAssertLists);
            } else {
                Log.i("return_exwo", "Insert");
                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
            // Closing the cursor after the dialog is built does not affect the list, because each
            // item already holds the strings read from it.
            cur.close();
        } catch (Exception exc) {
            Log.i("return_exwo", exc.toString());
        }
    }
    /**
     * Shows the tag list in a dialog with a RecyclerView. Unlike the pickers, this dialog stays
     * cancelable, and the cancel image also closes it. The caller passes ppmAssertLists itself, so
     * an adapter position is also an index into that list.
     */
    private void GetPPMAssetList(final ArrayList<PPMAssertList> ppmList) {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.activity_alertsafety);
        final TextView tvPicItem = (TextView) d.findViewById(R.id.tv_confirmation);
        tvPicItem.setTextColor(getResources().getColor(R.color.white));
        tvPicItem.setText(" Select Tag No ");
        // The dialog is shown before its RecyclerView is set up; the adapter is attached right
        // after, within the same call.
        d.show();
        RecyclerView assetRecyclerView = (RecyclerView) d.findViewById(R.id.rc_safetylist);
        final ImageView img_cancel = (ImageView) d.findViewById(R.id.btn_cancel_dialog);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        if (ppmList.size() > 0) {
            // The activity instance fills both the third and the fourth argument.
            ppmAssetAdapter = new PPMAssetAdapter(context, ppmList, PPMGen_ManualAsset.this, this);
            // A vertical linear layout lists one asset per row.
            RecyclerView.LayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext());
            assetRecyclerView.setLayoutManager(verticalLayoutManager);
            assetRecyclerView.setItemAnimator(new DefaultItemAnimator());
            assetRecyclerView.setAdapter(ppmAssetAdapter);
        } else {
            Toast.makeText(context, "No Asset details found,please try again", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Toggles the stored CheckStatus of the asset at position listitem, using the value read fresh
     * from the table rather than the list item's copy. It then writes that asset's equipment name
     * into the asset field. Only SQLException is caught, so an index outside ppmAssertLists
     * propagates to the caller.
     */
    public void getSelectedItem(int listitem, String actionButtton, String CheckStatus) {
        try {
            String CheckStatus_1 = "";
            myDbHelper.open();
            Cursor cur = myDbHelper.getCheckStatus(ppmAssertLists.get(listitem).getAssetIDPK());
            if (cur.moveToFirst()) {
                CheckStatus_1 = cur.getString(cur.getColumnIndex("CheckStatus"));
            }
            cur.close();
            // Both actions flip between "0" and "1". With save, a stored "1" becomes "0" and a
            // stored "0" becomes "1"; with remove, a stored "0" becomes "1" and a stored "1"
            // becomes "0". A missing row leaves CheckStatus_1 empty, so save writes "1" and remove
            // writes "0".
            if (actionButtton.contains("save")) {
                String AssetIDPK = ppmAssertLists.get(listitem).getAssetIDPK();
            if (CheckStatus_1.contains("1")) {
                    Log.i("Check_1", "Save" + CheckStatus_1);
                    myDbHelper.UpdatePPMWoAssetStatus(AssetIDPK, "0");

                } else {
                    Log.i("Check_1", "Save else" + CheckStatus_1);
                    myDbHelper.UpdatePPMWoAssetStatus(AssetIDPK, "1");
                 }
            } else if (actionButtton.contains("remove")) {
                String AssetIDPK = ppmAssertLists.get(listitem).getAssetIDPK();
                if (CheckStatus_1.contains("0")) {
                    Log.i("Check_1", "remove" + CheckStatus_1);
                    myDbHelper.UpdatePPMWoAssetStatus(AssetIDPK, "1");
                } else {
                    Log.i("Check_1", "remove else" + CheckStatus_1);
                    myDbHelper.UpdatePPMWoAssetStatus(AssetIDPK, "0");
                }
            }
            // The field shows the last asset touched even when that touch unticked it. Next
            // ignores this text and counts the ticked rows instead.
            et_asset_details.setText(ppmAssertLists.get(listitem).getEquipmentName());
        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The system back action does nothing here, so leaving this screen goes through the back
     * button, which rebuilds the previous screen's extras.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reports online when the active network is connected or still connecting, so a connection in
     * progress passes the checks. A missing connectivity service or no active network gives false.
     */
    public boolean CheckInternet() {
        boolean state = false;
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                state = true;
            }
        }
        return state;
    }
    /**
     * Each call creates a new ProgressDialog and overwrites pDialog, so dismissDialog reaches only
     * the most recent one. The user cannot cancel it.
     */
    private void showDlg(String msg) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Requires showDlg to have run at least once, since pDialog starts as null.
     */
    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, and any exception from
     * dismissing is printed instead of thrown.
     */
    private void dismissDialog() {
        try {

            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows Volley and JSON error messages as a long toast.
     */
    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Back key events are passed to the superclass and reported as handled, while every other key
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Taps reported through the WorkClicked callback are not acted on by this screen.
     */
    @Override
    public void onClick(View view, int position) {
        
    }
    private void SetSelectedDetails(){
    }
}
