/*
 * Drives the asset-mapping start screen. It fetches the user's contract, locality, building, floor
 * and spot rows from a web service, stores them in the local database and fills five spinners from
 * that table. Each spinner choice is resolved back to an ID through the same local table, and
 * those IDs form the body of a POST that downloads the asset tags for the chosen place into the
 * local asset_taglist table before NewAssertTagListAct opens. Before that download, any tags
 * already held locally are uploaded, so the chain runs CheckGetMappedTagDetails, then
 * UploadMappedTagList and UploadTagDetails when rows exist, then PostJson_AssetMapValue and
 * GetTagIDforMappedData. A nested AsyncTask and its helpers handle an RFID reader dropping out,
 * retry the reconnection and update the shared connection state held as statics on Application.
 */
package com.ellaren.v3.asset;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.getsetlist.GetAssertMapList;
import com.ellaren.v3.asset.getsetlist.GetCheckedTagList;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.common.ResponseHandlerInterfaces;
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDResults;
import com.zebra.rfid.api3.ReaderDevice;

import ir.neo.stepbarview.StepBarView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields because the Volley callbacks and spinner listeners run later on the
 * main thread and read what earlier steps stored. The selection IDs below are the only link
 * between the spinners and the download request.
 */
public class AssertMappingAct extends AppCompatActivity {

    private Context context;

    /**
     * Replaced by a fresh adapter in onCreate before use, and every query method here calls open()
     * on it again before touching the database.
     */
    DBAdapter myDbHelper = new DBAdapter(this);

    /**
     * Scratch fields, overwritten for each row of the spinner response in
     * GetAssetMappingforSpinner. After the loop they hold only the last row's values.
     */
    String  UserID="", ContractCode="", ContractName="", LocalityCode,LocalityName,ContractID, LocalityID,
            BuildingID, BuildingName,FloorID,FloorName,SpotID,SpotName, bdmopen, bdmstandby, bdm1, ccm1,
             ppmopen,ppmstandby,ppminprogress;
    int  bdmstand, cnt, ccmopen, ppminprog, ppmstand, ppm1;
    /**
     * Display text of the current spinner choices. The action buttons reject an empty value or the
     * placeholder text "Select Contract" / "Select Location", so only contract and location are
     * checked.
     */
    String SelectedContractName = "", SelectedLocationName = "",SelectedBuildingName="",SelectedFloorName="",SelectedSpotName="";
    /**
     * IDs resolved from the selected names by the ID lookup methods. Contract and locality start
     * empty, while building, floor and spot start null. PostJson_AssetMapValue rewrites a null or
     * empty building, floor or spot ID to the string "null" before sending.
     */
    String contractid="", localityid="", buildingid=null,floorid=null ,spotid=null;

    BaseClass _baseClass;
    /**
     * Created anew by each showDlg call, so dismissDialog closes whichever dialog was stored last.
     */
    private ProgressDialog pDialog;
    private AsyncTask<Void, Void, Boolean> DisconnectTask;
    /**
     * Checked by both reconnection loops; while it is true the loops stop retrying.
     */
    private boolean isDeviceDisconnected = false;

    LinearLayout ll_new_assetmapping,ll_paring_devise,ll_replace_mappedasset;

    Button bt_newassetmap, bt_paring_devise, bt_back_assetmapping, bt_download_tag,bt_replacetag,bt_temp_tag;

    String ppmcount;

    Spinner sp_location,sp_contract,sp_building,sp_floor, sp_spot;

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    String serverid, division, user, pass, date, time, locality, datestatus, timestatus;
    /**
     * Set from the USERID extra. It builds the spinner service URL, filters the spinner names read
     * from the local table and is passed back to AssetHomeAct.
     */
    String userid = "", check ="1";
    SharedPreferences msharedPreferences;
    SessionManager manager;
    /**
     * Cleared at the start of each tag download response. Rows from that response go straight into
     * the local database instead of into this list.
     */
    ArrayList<GetAssertMapList> getAssertMapLists = new ArrayList<GetAssertMapList>();
    /**
     * Snapshot of the local mapped-tag table. CheckGetMappedTagDetails refills it and
     * UploadMappedTagList turns it into the upload JSON.
     */
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<GetCheckedTagList>();

    /**
     * Values of the tag row being copied from the download response into asset_taglist. The four
     * status fields are reset to "0" for every row.
     */
    String Map_AssetIDPK="", Map_AssetTagNo="", Map_EquipmentName="", Map_Barcode="", Map_RFID="", MappedStatus="", MatchedAsset="", MisplacedAsset="", MissingAsset="";
    /**
     * Values of the cursor row being copied into a GetCheckedTagList entry.
     */
    String TagMap_AssetIDPK="", TagMap_AssetTagNo="", TagMap_EquipmentName="", TagMap_Barcode="", TagMap_RFID="", TagMap_MappedStatus="", TagMap_MatchedAsset="", TagMap_MisplacedAsset="", TagMap_MissingAsset="";

    /**
     * Set to "NewAsset_Mapping" or "ReplaceAsset_Mapping" by the two mapping buttons, then stored
     * in session preferences and passed to NewAssertTagListAct as the asset_mappingtype extra. The
     * download-all button never sets it, so that path sends whatever type was chosen last on this
     * screen, or an empty one.
     */
    String AssetMappingType="";

    /**
     * Reads the user's identity from the launching intent, opens the local database and builds the
     * screen. When no extras are present, userid stays empty and division, user and pass stay
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assert_mapping);
        context=this;
        manager=new SessionManager(context);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Extras are optional; without them the spinner service is called with an empty userid.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            userid=(bd.getString("USERID"));
            division=(bd.getString("DIVISION"));
            user=(bd.getString("USERNAME"));
            pass=(bd.getString("PASSWORD"));
        }

        myDbHelper = new DBAdapter(this);
        // Opened before InitUI so the database is ready when the spinner response arrives,
        // although the lookup methods reopen it on each call.
        myDbHelper.open();
        InitUI();
    }

    /**
     * Configures the step bar, finds the views and starts the spinner download when a network is
     * available. It then attaches the selection and click listeners that drive the rest of the
     * flow.
     */
    private void InitUI() {
        StepBarView stepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        // Marks this screen as step 1 of 6 and, with setEnabled(false), keeps the user from
        // jumping between steps by touch.
        stepBarView.setAllowTouchStepTo(1);
        stepBarView.setReachedStep(1);
        stepBarView.setMaxCount(6);
        stepBarView.setEnabled(false); //SetDisable in Steper Bar view

        bt_download_tag=(Button) findViewById(R.id.bt_download_tag);
        bt_paring_devise=(Button) findViewById(R.id.bt_paring_devise);
        bt_back_assetmapping=(Button) findViewById(R.id.bt_back_assetmapping);
        bt_newassetmap=(Button) findViewById(R.id.bt_newassetmap);
        bt_replacetag=(Button) findViewById(R.id.bt_replacetag);

        sp_contract=(Spinner)findViewById(R.id.sp_contract);
        sp_location=(Spinner)findViewById(R.id.sp_location);
        sp_building=(Spinner)findViewById(R.id.sp_building);
        sp_floor=(Spinner)findViewById(R.id.sp_floor);
        sp_spot=(Spinner)findViewById(R.id.sp_spot);

        // Webservice call for spinner content
        if (CheckInternet()) {
            GetAssetMappingforSpinner();
        }else {
            // Without a network the spinners get no adapter and the selected names stay empty, so
            // each action button only shows the contract-selection toast.
            SnackbarManager.show(Snackbar.with(AssertMappingAct.this).text("No Internet Connection ")
                    .textColor(Color.parseColor("#ffffff")).color(Color.parseColor("#323232")));
        }

        //Spinner ContractName event item select
        sp_contract.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
                // Each selection at once resolves the shown name to an ID in the local table, so
                // contractid follows the latest choice that has a matching row.
                SelectedContractName = (sp_contract.getSelectedItem().toString());
                GetContractID(SelectedContractName);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //Spinner LocationName event item select
        sp_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
                SelectedLocationName = (sp_location.getSelectedItem().toString());
                GetLocationID(SelectedLocationName);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //Spinner BuildingName event item select
        sp_building.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
                // The building ID must be resolved before a floor is chosen, because GetFloorID
                // looks the floor up by name together with buildingid.
                SelectedBuildingName = (sp_building.getSelectedItem().toString());
                GetBuildingID(SelectedBuildingName);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //Spinner FloorName event item select
        sp_floor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
                SelectedFloorName = (sp_floor.getSelectedItem().toString());
                GetFloorID(SelectedFloorName);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //Spinner SpotName event item select
        sp_spot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
                SelectedSpotName = (sp_spot.getSelectedItem().toString());
                GetSpotID(SelectedSpotName);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        //OnClick listineer for Paring Devise Module
        bt_paring_devise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the pairing request in session preferences, then opens the RFID reader
                // screen with empty asset fields and the ParingRFID_Mapping type. This screen is
                // not finished, so it stays on the back stack.
                manager.setPreferences(context, "ParingRFID_Audit", "ParingRFID_Audit");
                Intent intent_reader_act = new Intent(context, MainActivity_RFID.class);
                intent_reader_act.putExtra("selected_AssetName","");
                intent_reader_act.putExtra("selected_TAGno","");
                intent_reader_act.putExtra("selected_RFIDno","");
                intent_reader_act.putExtra("selected_Type","ParingRFID_Mapping");
                intent_reader_act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_reader_act);
            }
        });


        //OnClick listineer for Download ALL Module
        bt_download_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only contract and location are validated. Building, floor and spot may be left
                // unresolved, and they are then sent as "null".
                if (SelectedContractName.length()>0 && !SelectedContractName.equals("Select Contract")) {
                    if (SelectedLocationName.length()>0 && !SelectedLocationName.equals("Select Location")) {
                        CheckGetMappedTagDetails();
                    } else {
                        Toast.makeText(context, " Please select Location Name ", Toast.LENGTH_LONG).show();
                    }//end Location if Condition
                }else{
                    Toast.makeText(context, " Please select Contract Name ", Toast.LENGTH_LONG).show();
                }//end Contract if Condition
            }
        });


        //OnClick listineer for Map New Asset Module
        bt_newassetmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mapping type is saved before validation, so it is stored even when the
                // selection check then fails.
                AssetMappingType="NewAsset_Mapping";
                manager.setPreferences(context, "AssetMappingType", AssetMappingType);

                if (SelectedContractName.length()>0 && !SelectedContractName.equals("Select Contract")) {
                    if (SelectedLocationName.length()>0 && !SelectedLocationName.equals("Select Location")) {
                        CheckGetMappedTagDetails();
                    } else {
                        Toast.makeText(context, " Please select Location Name ", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(context, " Please select Contract Name ", Toast.LENGTH_LONG).show();
                }

            }
        });


        //OnClick listineer for Map Replace Asset Module
        bt_replacetag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the new-asset button; only the stored mapping type differs.
                AssetMappingType="ReplaceAsset_Mapping";
                manager.setPreferences(context, "AssetMappingType", AssetMappingType);

                if (SelectedContractName.length()>0 && !SelectedContractName.equals("Select Contract")) {
                    if (SelectedLocationName.length()>0 && !SelectedLocationName.equals("Select Location")) {
                        CheckGetMappedTagDetails();
                    } else {
                        Toast.makeText(context, " Please select Location Name ", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(context, " Please select Contract Name ", Toast.LENGTH_LONG).show();
                }
            }
        });


        //OnClick listineer for cancel Module
        bt_back_assetmapping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to AssetHomeAct with the user ID, division and user name. It then
                // finishes this screen so it is not left underneath.
                Intent frmmapping=new Intent(AssertMappingAct.this, AssetHomeAct.class);
                frmmapping.putExtra("USERID", userid);
                frmmapping.putExtra("DIVISION", division);
                frmmapping.putExtra("USERNAME", user);
                startActivity(frmmapping);
                finish();
            }
        });

    }// end of Init UI Function


    //check rfid connection
    private boolean CodeChangedRFID() {
        // Has the same shape as doInBackground in UpdateDisconnectedStatusTask: up to ten passes
        // one second apart while Bluetooth is on. It returns false at once when Bluetooth is off.
        ReaderDevice readerDevice = null;
        boolean isSuccess = false;
        if (MainActivity_RFID.isBluetoothEnabled()) {
            int i = 0;
            while (!isSuccess && i < 10 && !isDeviceDisconnected) {
                try {
                    Thread.sleep(1000);
                    i++;
                    // A pending connection request stops this loop, so the requested connection is
                    // left alone.
                    if (Application.is_connection_requested == true)
                        break;
                    readerDevice.getRFIDReader().reconnect();
                    isSuccess = true;
                    if (Application.mReaderDisappeared != null && Application.mReaderDisappeared.getName().equalsIgnoreCase(readerDevice.getName())) {
                        readerDevice.getRFIDReader().disconnect();
                        return false;
                    }
                    isSuccess = true;
                }catch (InvalidUsageException e) {
                    // retried on the next pass
                }
                catch (OperationFailureException e) {
                    if (e.getResults() == RFIDResults.RFID_BATCHMODE_IN_PROGRESS) {
                        Application.isBatchModeInventoryRunning=true;
                        isSuccess = true;
                    }
                    if (e.getResults() == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED) {
                        try {
                            readerDevice.getRFIDReader().disconnect();
                            return false;
                        } catch (InvalidUsageException e1) {
                            e1.printStackTrace();
                        } catch (OperationFailureException e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        else
            return false;
        return isSuccess;
    }

    /**
     * Resets the shared reader state once a reader drops. It stops the inventory timer and clears
     * settings only when connection notifications are enabled. It also forgets the connected
     * device and reader and clears the disconnection-request flag that doInBackground checks.
     */
    private void readerDisconnected(ReaderDevice device) {
        MainActivity_RFID.stopTimer();
        if (Application.NOTIFY_READER_CONNECTION)
            MainActivity_RFID.clearSettings();
        Application.mConnectedDevice = null;
        Application.mConnectedReader = null;
        Application.is_disconnection_requested = false;
    }

    /**
     * Points the shared reader references at the reconnected device. If a batch-mode inventory was
     * found running, local inventory counts are wiped and the inventory is marked running on
     * memory bank 0 with the timer restarted. Otherwise
     * MainActivity_RFID.UpdateReaderConnection(false) is called.
     */
    private void readerReconnected(ReaderDevice connectedDevice){
        Application.mConnectedDevice = connectedDevice;
        Application.mConnectedReader = Application.mConnectedDevice.getRFIDReader();
        if(Application.isBatchModeInventoryRunning != null && Application.isBatchModeInventoryRunning) {
            clearInventoryData();
            Application.mIsInventoryRunning = true;
            Application.memoryBankId = 0;
            MainActivity_RFID.startTimer();
            // instanceof also yields false when no fragment carries the ContentFragment tag, so a
            // missing fragment is skipped and only a batch-mode handler is notified.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ContentFragment");
            if(fragment instanceof ResponseHandlerInterfaces.BatchModeEventHandler){
                ((ResponseHandlerInterfaces.BatchModeEventHandler) fragment).batchModeEventReceived();
            }

        } else {
            try {
                MainActivity_RFID.UpdateReaderConnection(false);
            } catch (InvalidUsageException e) {
                e.printStackTrace();
            } catch (OperationFailureException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zeroes the tag counters, start time and read rate, then empties the tag collections. tagIDs
     * and inventoryList are null-checked, while tagsReadInventory is expected to exist.
     */
    public void clearInventoryData() {
        Application.TOTAL_TAGS = 0;
        Application.mRRStartedTime = 0;
        Application.UNIQUE_TAGS = 0;
        Application.TAG_READ_RATE = 0;
        if (Application.tagIDs != null) {
            Application.tagIDs.clear();
        }
        if (Application.tagsReadInventory.size() > 0) {
            Application.tagsReadInventory.clear();
        }
        if (Application.tagsReadInventory.size() > 0) {
            Application.tagsReadInventory.clear();
        }
        if ((Application.inventoryList != null) && (Application.inventoryList.size() > 0)) {
            Application.inventoryList.clear();
        }
    }


    /*
    * Get Asset Spinner Default Details From AdminUser/Category and Locality for the user
    */
    private  void GetAssetMappingforSpinner(){
        // Downloads the spinner rows for userid, copies each row into the local spinner table,
        // then rebuilds all five spinners from that table. The spinners therefore show what the
        // database holds after the insert, not the response itself.
        String url_get_spinneritem = new ServiceURL(this).getSpinnerItem_AdminUserCategoryLocalityTable(userid);
        // Without a method argument, Volley's StringRequest sends a GET.
        StringRequest request = new StringRequest(url_get_spinneritem, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The rows are expected under ConContractRegistry. A missing key or field
                    // throws and ends in the catch toast, and rows inserted before the bad one
                    // stay in the table.
                    JSONObject object = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray = object.getJSONArray("ConContractRegistry");
                    int count = jsonArray.length();
                    if(count>0) {
                        String[] contractname = new String[count];
                        String[] categoryname = new String[count];
                        String[] localityname = new String[count];
                        String[] filecount = new String[count];

                        for(int i=0; i<count; i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            UserID = jsonObject.getString("UserID");
                            ContractCode = jsonObject.getString("ContractCode");
                            ContractName = jsonObject.getString("ContractName");
                            LocalityCode = jsonObject.getString("LocalityCode");
                            LocalityName = jsonObject.getString("LocalityName");

                            ContractID = jsonObject.getString("ContractID");
                            LocalityID = jsonObject.getString("LocalityID");
                            BuildingID = jsonObject.getString("BuildingID");
                            BuildingName = jsonObject.getString("BuildingName");
                            FloorID = jsonObject.getString("FloorID");
                            FloorName = jsonObject.getString("FloorName");
                            SpotID = jsonObject.getString("SpotID");
                            SpotName = jsonObject.getString("SpotName");

                            //Inserting
                            myDbHelper.InsertIntoSpinerItem(UserID, ContractCode, ContractName,LocalityCode, LocalityName, ContractID,LocalityID,BuildingID,BuildingName,FloorID,FloorName,SpotID,SpotName);

                        }//end for loop
                        // The five spinners are filled in this fixed order once all rows are
                        // stored, and each reads its names for userid from the database.
                        GetContractName();
                        GetLocationName();
                        GetBuildingName();
                        GetFloorName();
                        GetSpotName();
                    } //end of if
                    else{
                        // An empty ConContractRegistry array ends in a "No record found" toast,
                        // from here or from the catch below, and the spinners get no adapters.
                        String mesg = String.valueOf(object.getString(response));
                        Toast.makeText(AssertMappingAct.this, "No record found...", Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(AssertMappingAct.this, " No record found...", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No dialog was shown for this request. dismissDialog does nothing when no dialog
                // is showing.
                dismissDialog();
                displayMsg(error.getMessage());
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers  = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        // Queued on the shared Volley queue. The listeners run later on the main thread, after
        // onCreate has returned.
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(request);

    }//end of function Get Asset MAP Registry Spinner default Details


    /*
    * Write this code for Check Mapped Asset tag list count is zero or more than zero
    */
    private void CheckGetMappedTagDetails() {
        // Copies the local mapped-tag table into getCheckedTagLists, then chooses the next step.
        // With rows, it uploads them first and lets the upload's success start the download; with
        // none, it goes straight to PostJson_AssetMapValue. Example: two stored tags give a
        // two-entry upload followed by the download, while an empty table skips the upload.
        try {
            getCheckedTagLists.clear();
            myDbHelper.open();
            Cursor c_getTagDetails = myDbHelper.getMappedTagDetails();
            if (c_getTagDetails.moveToFirst()) {
                do {
                    TagMap_AssetIDPK = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("Barcode"));

                    String temp_RFID = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("RFID"));
                    // An empty RFID becomes null. org.json's put with a null value removes the
                    // key, so that tag's upload entry carries no RFID field at all.
                    if ("".equals(temp_RFID)) {
                        TagMap_RFID = null;
                    } else {
                        TagMap_RFID = temp_RFID;
                    }

                    TagMap_MappedStatus = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("MissingAsset"));

                    GetCheckedTagList cTag = new GetCheckedTagList();
                    cTag.setTagAssetIDPK(TagMap_AssetIDPK);
                    cTag.setTagAssetTagNo(TagMap_AssetTagNo);
                    cTag.setTagEquipmentName(TagMap_EquipmentName);
                    cTag.setTagBarcode(TagMap_Barcode);
                    cTag.setTagRFID(TagMap_RFID);
                    cTag.setTagMappedStatus(TagMap_MappedStatus);
                    cTag.setTagMatchedAsset(TagMap_MatchedAsset);
                    cTag.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    cTag.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(cTag);

                } while (c_getTagDetails.moveToNext());
                // The cursor is closed on both branches before the network step starts.
                c_getTagDetails.close();

                if (getCheckedTagLists.size() > 0) {
                    UploadMappedTagList();
                } else {
                    PostJson_AssetMapValue();
                }

            } else {
                c_getTagDetails.close();
                PostJson_AssetMapValue();
            }

        } catch (SQLException is) {
            // A database error stops the flow here, so neither the upload nor the download runs.
            Toast.makeText(context," Error Message : "+is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }



    /*
    * Write This code for GEt Mapped Tag List from list_Table
    */
    private void GetMappedTagDetails() {
        // Fills getCheckedTagLists the same way as CheckGetMappedTagDetails. It keeps an empty
        // RFID as an empty string and starts no upload or download afterward.
        try {
            getCheckedTagLists.clear();
            myDbHelper.open();
            Cursor c_getTagDetails = myDbHelper.getMappedTagDetails();
            if (c_getTagDetails.moveToFirst()) {
                do {
                    TagMap_AssetIDPK = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("Barcode"));
                    TagMap_RFID = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("RFID"));
                    TagMap_MappedStatus = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = c_getTagDetails.getString(c_getTagDetails.getColumnIndex("MissingAsset"));

                    GetCheckedTagList cTag = new GetCheckedTagList();
                    cTag.setTagAssetIDPK(TagMap_AssetIDPK);
                    cTag.setTagAssetTagNo(TagMap_AssetTagNo);
                    cTag.setTagEquipmentName(TagMap_EquipmentName);
                    cTag.setTagBarcode(TagMap_Barcode);
                    cTag.setTagRFID(TagMap_RFID);
                    cTag.setTagMappedStatus(TagMap_MappedStatus);
                    cTag.setTagMatchedAsset(TagMap_MatchedAsset);
                    cTag.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    cTag.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(cTag);

                } while (c_getTagDetails.moveToNext());

            }
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /*
    *Write This code for Upload Mapped Value from tag list table
    * */
    private void UploadMappedTagList() {
        // Builds {"MappedTagData":[...]} with one object per entry of getCheckedTagLists, nine
        // fields each, and sends it to the mapped-tag update service. A failure while building
        // shows a toast and sends nothing, so the download does not run either.
        try {
            JSONObject jsonMainTagObject;
            JSONObject jsonObject;
            JSONArray jsonArray;
            jsonMainTagObject = new JSONObject();
            jsonArray = new JSONArray();
            int totalTagItems = getCheckedTagLists.size();

            for (int x = 0; x < totalTagItems; x++) {
                jsonObject = new JSONObject();
                jsonObject.put("AssetIDPK", getCheckedTagLists.get(x).getTagAssetIDPK());
                jsonObject.put("EquipmentName", getCheckedTagLists.get(x).getTagEquipmentName());
                jsonObject.put("AssetTagNo", getCheckedTagLists.get(x).getTagAssetTagNo());
                jsonObject.put("Barcode", getCheckedTagLists.get(x).getTagBarcode());
                jsonObject.put("RFID", getCheckedTagLists.get(x).getTagRFID());
                jsonObject.put("MappedStatus", getCheckedTagLists.get(x).getTagMappedStatus());
                jsonObject.put("MatchedAsset", getCheckedTagLists.get(x).getTagMatchedAsset());
                jsonObject.put("MisplacedAsset", getCheckedTagLists.get(x).getTagMisplacedAsset());
                jsonObject.put("MissingAsset", getCheckedTagLists.get(x).getTagMissingAsset());
                jsonArray.put(jsonObject);
            }
            jsonMainTagObject.put("MappedTagData", jsonArray);
            String postDT_Tag = jsonMainTagObject.toString();
            Log.i("JSON", postDT_Tag.toString());
            String url_post_TagHeader = new ServiceURL(this).getUpdateMappedTag_AssetRegistryTable();
            UploadTagDetails(url_post_TagHeader, postDT_Tag);

        } catch (Exception je) {
            Toast.makeText(context," Error in UploadMappedTagList : "+je.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /*
    *Write this code for Upload All Mapped tag value into Web Table
   * */
    private void UploadTagDetails(String servicetag, final String requestBody) {
        // Shows a blocking dialog for the upload. The response body is not read: any success
        // response moves on to the tag download. A failure shows the error and stops the chain,
        // leaving the local tags as they were.
        showDlg("Uploading Mapped Tag Please Wait .. ");
        StringRequest request = new StringRequest(Request.Method.POST,servicetag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissDialog();
                PostJson_AssetMapValue();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg(error.getMessage());

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers  = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
            @Override
            public byte[] getBody() {
                try {
                    // The JSON text is sent as UTF-8 bytes, and a null body sends no content.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
            @Override
            public String getBodyContentType() {
                // Matches the UTF-8 JSON bytes returned by getBody.
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(request);
    } //end Function upload Mapped Value




    /*
    * write this code for Get Mapped each Tag List from Asset Registry
     */
    private void PostJson_AssetMapValue() {
        // Builds the download body from the resolved IDs. Missing building, floor or spot IDs are
        // written back to their fields as the four-letter string "null". For example, the server
        // receives
        // {"contractid":"12","localityid":"4","buildingid":"null","floorid":"null","spotid":"null"}
        // when only contract and location were resolved. A later floor lookup then runs with
        // buildingid "null".
        try {
            if (buildingid==null || buildingid.equals("")){
                buildingid="null";
            }
            if (floorid==null || floorid.equals("")){
                floorid="null";
            }
            if (spotid==null || spotid.equals("")){
                spotid="null";
            }

            // Post params to be sent to the server
            JSONObject parameter = new JSONObject();
            parameter.put("contractid",contractid);
            parameter.put("localityid",localityid);
            parameter.put("buildingid",buildingid);
            parameter.put("floorid",floorid);
            parameter.put("spotid",spotid);
            String jsonDT_Summary = parameter.toString();
            Log.i("JSON", jsonDT_Summary.toString());
            String url_post_SummaryHeader = new ServiceURL(this).getSpinnerItem_AssetRegistryTable();
            GetTagIDforMappedData(url_post_SummaryHeader, jsonDT_Summary);

        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    } //end of Function get Mapped each tag List



    /*
    * write this code for Download Tag Details for the selected contract and location
    */
    private void GetTagIDforMappedData(String servicesummary, final String requestBody) {
        // Posts the selection and rebuilds the local asset_taglist table from the returned
        // tagdetails array, then hands over to NewAssertTagListAct.
        showDlg("Getting Mapped Values Please Wait .. ");
        StringRequest request = new StringRequest(Request.Method.POST,servicesummary, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissDialog();
                    getAssertMapLists.clear();
                    // The local tag table is emptied before the response is parsed, so an empty or
                    // unparsable reply still leaves it empty.
                    myDbHelper.commondelete("Delete from asset_taglist ");
                    JSONObject  object = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray = object.getJSONArray("tagdetails");
                    int  countval = jsonArray.length();
                    if (countval>0) {
                        for (int i = 0; i < countval; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Map_AssetIDPK = jsonObject.getString("AssetIDPK");
                            Map_AssetTagNo = jsonObject.getString("AssetTagNo");
                            Map_EquipmentName = jsonObject.getString("EquipmentName");
                            Map_Barcode = jsonObject.getString("Barcode");
                            Map_RFID = jsonObject.getString("RFID");
                            // Every downloaded tag starts unmapped, unmatched, not misplaced and
                            // not missing. Three tags in the reply give three rows with all four
                            // flags "0".
                            MappedStatus = "0";
                            MatchedAsset = "0";
                            MisplacedAsset = "0";
                            MissingAsset = "0";

                            myDbHelper.InsertIntoAssetTag(Map_AssetIDPK, Map_AssetTagNo, Map_EquipmentName, Map_Barcode, Map_RFID, MappedStatus, MatchedAsset, MisplacedAsset, MissingAsset);
                        }//end for loop

                        // Only a non-empty result opens the tag list screen, carrying the mapping
                        // type. finish() removes this screen so back navigation does not return to
                        // it.
                        Intent frmMapping = new Intent(AssertMappingAct.this, NewAssertTagListAct.class);
                        frmMapping.putExtra("asset_mappingtype", AssetMappingType);
                        startActivity(frmMapping);
                        finish();

                    } //end of If Condition
                    else{
                        String  mesg = String.valueOf(object.optString(response));
                        // With no tags the user stays here and can change the selection and try
                        // again.
                        Toast.makeText(AssertMappingAct.this, mesg+"No recodes found for selected asset map. ", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing tagdetails key or field lands here. Rows inserted before the
                    // failure stay in the table and no navigation happens.
                    displayMsg(" Error Message : " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg(error.getMessage());
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers  = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(request);
    } // end of Function Get Tagid for Download




    /**
     * Spot names for userid from the local table become the spinner's adapter. The building,
     * floor, location and contract name methods below follow the same pattern for their spinners.
     */
    private void GetSpotName() {
        try {
            myDbHelper.open();
            String[] spotname = myDbHelper.getSpinnerSpotName(userid);
            ArrayAdapter spotarray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spotname);
            spotarray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_spot.setAdapter(spotarray);
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves a spot name to its ID through the local table, reading only the first matching row.
     * With no matching row, spotid keeps its previous value, so an earlier choice can carry over.
     */
    private void GetSpotID(String SpotName) {
        try {
            myDbHelper.open();
            Cursor c = myDbHelper.getSpinnerSpotID(SpotName);
            if (c.moveToFirst()) {
                spotid = c.getString(c.getColumnIndex("SpotID"));
            }
            c.close();
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetFloorName() {
        try {
            myDbHelper.open();
            String[] floorname = myDbHelper.getSpinnerFloorName(userid);
            ArrayAdapter floorarray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, floorname);
            floorarray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_floor.setAdapter(floorarray);
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The floor is looked up by name together with buildingid, so its ID depends on the building
     * chosen before it. If no building was resolved, the query runs with buildingid still null or
     * "null".
     */
    private void GetFloorID(String FloorName) {
        try {
            myDbHelper.open();
            Cursor c = myDbHelper.getSpinnerFloorID(FloorName, buildingid);
            if (c.moveToFirst()) {
                floorid = c.getString(c.getColumnIndex("FloorID"));
            }
            c.close();
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetBuildingName() {
        try {
            myDbHelper.open();
            String[] buildingname = myDbHelper.getSpinnerBuildingName(userid);
            ArrayAdapter buildingarray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, buildingname);
            buildingarray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_building.setAdapter(buildingarray);
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetBuildingID(String BuildingName) {
        try {
            myDbHelper.open();
            Cursor c = myDbHelper.getSpinnerBuildingID(BuildingName);
            if (c.moveToFirst()) {
                buildingid = c.getString(c.getColumnIndex("BuildingID"));
            }
            c.close();
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetLocationName() {
        try {
            myDbHelper.open();
            String[] locaname = myDbHelper.getSpinnerLocationName(userid);
            ArrayAdapter locaarray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, locaname);
            locaarray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_location.setAdapter(locaarray);
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetLocationID(String LocationName) {
        try {
            myDbHelper.open();
            Cursor c = myDbHelper.getSpinnerLocationID(LocationName);
            if (c.moveToFirst()) {
                localityid = c.getString(c.getColumnIndex("LocalityID"));
            }
            c.close();
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void GetContractName() {
        try {
            myDbHelper.open();
            String[] contraname = myDbHelper.getSpinnerContractName(userid);
            ArrayAdapter contractarray = new ArrayAdapter(this, android.R.layout.simple_spinner_item, contraname);
            contractarray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_contract.setAdapter(contractarray);
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * As with the other ID lookups, a name with no row leaves contractid unchanged, and only the
     * first matching row is read.
     */
    private void GetContractID(String ContractName) {
        try {
            myDbHelper.open();
            Cursor c = myDbHelper.getSpinnerContractID(ContractName);
            if (c.moveToFirst()) {
                contractid = c.getString(c.getColumnIndex("ContractID"));
            }
            c.close();
        } catch (SQLException is) {
            Toast.makeText(context, " Error Message : " + is.getMessage(), Toast.LENGTH_LONG).show();
        }
    }



    /*
     *Gobal Declaration for Dispaly Message and Dismis Message on Progess bar with percentage
     */
    private void showDlg(String msg) {
        // The user cannot cancel the dialog, so it stays until a response or error listener calls
        // dismissDialog. Its horizontal bar is never advanced here and shows 0 of 100.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void dismissDialog() {
        // Covers a dialog that was never created as well as one already dismissed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns true when an active network is connected or still connecting. It returns false when
     * the connectivity service or an active network is unavailable.
     */
    public boolean CheckInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (conMgr != null) {
            activeNetwork = conMgr.getActiveNetworkInfo();
        }
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }


    /**
     * With this empty body, the system back action does not leave the screen; the layout's back
     * button is the way out.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled, and any back navigation it leads to ends in the
        // empty onBackPressed above. Other keys return false without passing through the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }


    /**
     * Runs after a reader disconnects. It marks the reader as gone on the UI thread, then in the
     * background tries to reconnect the same reader. It passes success to readerReconnected and
     * otherwise disconnects the reader.
     */
    protected class UpdateDisconnectedStatusTask extends AsyncTask<Void, Void, Boolean> {
        long disconnectedTime;
        private final String device;
        private final ReaderDevice readerDevice;
        /**
         * Captures the currently connected device and clears mReaderDisappeared, so only a
         * disappearance reported after this point can stop the reconnection.
         */
        public UpdateDisconnectedStatusTask(String device) {
            this.device = device;
            disconnectedTime = System.currentTimeMillis();
            readerDevice = Application.mConnectedDevice;
            Application.mReaderDisappeared = null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // readerDisconnected clears the shared device references. It is given the captured
            // device when its name matches, or otherwise a new ReaderDevice built from the name.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(readerDevice != null && readerDevice.getName().equalsIgnoreCase(device)) {
                        readerDisconnected(readerDevice);
                    } else {
                        readerDisconnected(new ReaderDevice(device,null));
                    }
                }
            });
        }
        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean isSuccess = false;
            // Reconnection is tried only when the disconnect was not requested, auto-reconnect is
            // on, the captured device has the disconnected name and Bluetooth is enabled.
            // Otherwise false is returned.
            if (!Application.is_disconnection_requested && Application.AUTO_RECONNECT_READERS) {
                if(readerDevice != null && device != null && device.equalsIgnoreCase(readerDevice.getName())) {
                    if (MainActivity_RFID.isBluetoothEnabled()) {
                        int i = 0;
                        // Allows at most ten attempts, each after a one-second sleep, so giving up
                        // takes about ten seconds. Cancellation, a pending connection request or
                        // isDeviceDisconnected end it sooner.
                        while (!isSuccess && i < 10 && !isCancelled() && !isDeviceDisconnected) {
                            try {
                                Thread.sleep(1000);
                                i++;
                                if (Application.is_connection_requested == true || isCancelled())
                                    break;
                                readerDevice.getRFIDReader().reconnect();
                                isSuccess = true;
                                // If the reader was reported gone while reconnecting, the fresh
                                // connection is dropped and the task reports failure.
                                if (Application.mReaderDisappeared != null && Application.mReaderDisappeared.getName().equalsIgnoreCase(readerDevice.getName())) {
                                    readerDevice.getRFIDReader().disconnect();
                                    return false;
                                }
                                isSuccess = true;
                            } catch (InvalidUsageException e) {
                                // retried on the next pass
                            } catch (OperationFailureException e) {
                                // A reader busy with a batch-mode inventory counts as reconnected.
                                // The flag makes readerReconnected resume that inventory instead
                                // of refreshing the connection.
                                if (e.getResults() == RFIDResults.RFID_BATCHMODE_IN_PROGRESS) {
                                    Application.isBatchModeInventoryRunning = true;
                                    isSuccess = true;
                                }
                                // An unconfigured region is not retried: the reader is
                                // disconnected and failure is returned. If that disconnect throws,
                                // the loop goes on.
                                if (e.getResults() == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED) {
                                    try {
                                        readerDevice.getRFIDReader().disconnect();
                                        return false;
                                    } catch (InvalidUsageException e1) {
                                        e1.printStackTrace();
                                    } catch (OperationFailureException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return isSuccess;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Nothing happens after cancellation. On failure the reader is disconnected unless a
            // connection request is pending.
            if (!isCancelled()) {
                if (result) {
                    readerReconnected(readerDevice);
                } else {
                    if (!Application.is_connection_requested) {
                        try {
                            readerDevice.getRFIDReader().disconnect();
                        } catch (InvalidUsageException e) {
                            e.printStackTrace();
                        } catch (OperationFailureException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
