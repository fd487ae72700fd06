/*
 * Runs the first step of an asset audit: the user picks a contract, location and optionally a
 * building, floor and spot, and the app downloads the asset tags for that choice into the local
 * database before opening the audit screen. The spinner choices come from a server request whose
 * rows are cached through DBAdapter, and the spinners are then filled from that cache. Each
 * spinner selection looks up its ID in the local database and stores it in a shared field, and
 * PostJson_AssetMapValue later reads those fields. The download button first uploads any locally
 * stored tag results (CheckGetMappedTagDetails, UploadMappedTagList, UploadTagDetails), then
 * requests the tag list (PostJson_AssetMapValue, GetTagIDforMappedData). The local asset_taglist
 * table is replaced with that list, and NewAssetAuditAct is started.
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
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.ellaren.v3.rfidreader.home.MainActivity_RFID;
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

public class AuditTagMapAct extends AppCompatActivity {

    /**
     * Five cascading spinners for contract, location, building, floor and spot, plus the screen's
     * action buttons; all are bound in InitUI.
     */
    Spinner sp_contract_audit, sp_location_audit, sp_building_audit, sp_floor_audit, sp_spot_audit;
    Button bt_download_tag_audit, bt_back_assetaudit, bt_paring_devise_audity, bt_temp_tag;

    String pass, date, time;
    String ppminprogress, timestatus, datestatus, bdm1, ccm1;
    int cnt, bdmstand, ppm1, ppminprog, ccmopen;

    /**
     * Per-row values from the spinner response; GetAssetMappingforSpinner overwrites them for each
     * row, so after parsing they hold the values of the last row only.
     */
    String SpotID;
    String SpotName;
    String FloorID;
    String FloorName;
    String BuildingID;
    String BuildingName;
    String LocalityID;
    String LocalityName;
    String LocalityCode;
    String ContractID;
    String division;
    String user;
    int ppmstand;
    String ppmopen;
    String ppmstandby;
    String ppmcount;
    String bdmopen;
    String bdmstandby;
    String locality, serverid;
    /**
     * Built with the activity before onCreate has run, then replaced by a new instance in
     * onCreate, which is the one that gets opened.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    String userid = "";
    String check = "1";
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Shared by showDlg and dismissDialog; showDlg replaces the reference each time, so
     * dismissDialog only reaches the most recently shown dialog.
     */
    private ProgressDialog pDialog;
    SharedPreferences sharedpreferences, msharedPreferences;
    /**
     * Cleared in GetTagIDforMappedData before a new tag list is stored; the downloaded rows go to
     * the database rather than into this list.
     */
    ArrayList<GetAssertMapList> getAssertMapLists = new ArrayList<GetAssertMapList>();
    /**
     * Buffer of locally stored tag results, filled from the cursor and serialised by
     * UploadMappedTagList; it is cleared before each fill so repeated taps do not send rows twice.
     */
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<GetCheckedTagList>();

    /**
     * Selected names come from the spinners and the IDs from the matching database lookups;
     * contract and locality start empty while building, floor and spot start null, and
     * PostJson_AssetMapValue turns null or empty values in the last three into the text "null".
     */
    String UserID = "", ContractCode = "", ContractName = "",
            SelectedContractName = "",
            SelectedLocationName = "",
            SelectedBuildingName = "",
            SelectedFloorName = "",
            SelectedSpotName = "",
            contractid = "", localityid = "", buildingid = null, floorid = null, spotid = null;

    /**
     * Values of the server tag item currently being written to asset_taglist; the four status
     * fields are reset to "0" for every item.
     */
    String Map_AssetIDPK = "";
    String Map_AssetTagNo = "";
    String Map_EquipmentName = "";
    String Map_Barcode = "";
    String Map_RFID = "";
    String MappedStatus = "";
    String MatchedAsset = "";
    String MisplacedAsset = "";
    String MissingAsset = "";

    /**
     * Values of the current cursor row while local tag results are copied into getCheckedTagLists.
     */
    String TagMap_AssetIDPK = "";
    String TagMap_AssetTagNo = "";
    String TagMap_EquipmentName = "";
    String TagMap_Barcode = "";
    String TagMap_RFID = "";
    String TagMap_MappedStatus = "";
    String TagMap_MatchedAsset = "";
    String TagMap_MisplacedAsset = "";
    String TagMap_MissingAsset = "";

    BaseClass _baseClass;
    private Context context;

    /**
     * Credentials arrive as extras and are passed on unchanged to AssetHomeAct and
     * NewAssetAuditAct; without extras userid stays "" and is still used to build the spinner URL
     * and filter the spinner queries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_tag_map);
        context = this;

        // The screen is kept on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userid = bundle.getString("USERID");
            division = bundle.getString("DIVISION");
            user = bundle.getString("USERNAME");
            pass = bundle.getString("PASSWORD");
        }

        // For open DB
        myDbHelper = new DBAdapter(this);
        // The database is opened before InitUI because InitUI can start the request whose response
        // writes spinner rows into it.
        myDbHelper.open();
        InitUI();

    }

    private void InitUI() {

        // The step bar shows step 1 of 5 and is disabled, so it only displays progress and cannot
        // be used to jump between steps.
        StepBarView mStepBarView = (StepBarView) findViewById(R.id.stepBarView_new);
        mStepBarView.setAllowTouchStepTo(1);
        mStepBarView.setReachedStep(1);

        // The maximum step is 5
        mStepBarView.setMaxCount(5);
        mStepBarView.setEnabled(false);


        bt_download_tag_audit = (Button) findViewById(R.id.bt_download_tag_audit);
        bt_temp_tag = (Button) findViewById(R.id.bt_temp_tag);
        bt_paring_devise_audity = (Button) findViewById(R.id.bt_paring_devise_audity);

        bt_back_assetaudit = (Button) findViewById(R.id.bt_back_assetaudit);
        // Starts the asset home screen with the same credentials; this activity is not finished
        // here, so it stays on the back stack.
        bt_back_assetaudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(AuditTagMapAct.this, AssetHomeAct.class);
                k.putExtra("USERID", userid);
                k.putExtra("DIVISION", division);
                k.putExtra("USERNAME", user);
                k.putExtra("PASSWORD", pass);
                startActivity(k);
            }
        });

        sp_contract_audit = (Spinner) findViewById(R.id.sp_contract_audit);
        sp_location_audit = (Spinner) findViewById(R.id.sp_location_audit);
        sp_building_audit = (Spinner) findViewById(R.id.sp_building_audit);
        sp_floor_audit = (Spinner) findViewById(R.id.sp_floor_audit);
        sp_spot_audit = (Spinner) findViewById(R.id.sp_spot_audit);

        // Without a connection the spinners get no adapter, so no selection listener fires and the
        // selected names stay empty, which makes the download button show the contract prompt.
        if (CheckInternet()) {
            GetAssetMappingforSpinner();
        } else {
            SnackbarManager.show(Snackbar.with(this).text("No Internet Connection ")   // text to display
                    .textColor(Color.parseColor("#ffffff"))
                    .color(Color.parseColor("#323232"))); // change the background color
        }
        // A spinner reports its first item as selected once an adapter is set, so this also runs
        // right after GetContractName fills it, making the first entry's ID the default.
        sp_contract_audit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                SelectedContractName = sp_contract_audit.getSelectedItem().toString();
                GetContractID(SelectedContractName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Sets localityid from the chosen location name; the download button requires a real
        // location, not the placeholder.
        sp_location_audit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                SelectedLocationName = sp_location_audit.getSelectedItem().toString();
                GetLocationID(SelectedLocationName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The building ID found here is used by GetFloorID, so a floor lookup done before any
        // building is chosen passes a null building ID.
        sp_building_audit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                SelectedBuildingName = sp_building_audit.getSelectedItem().toString();
                GetBuildingID(SelectedBuildingName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Floors are resolved by name together with the current buildingid, so the same floor name
        // in different buildings can map to different IDs.
        sp_floor_audit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                SelectedFloorName = sp_floor_audit.getSelectedItem().toString();
                GetFloorID(SelectedFloorName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Spot lookup uses only the spot name; if no row matches, spotid keeps its previous value.
        sp_spot_audit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                SelectedSpotName = sp_spot_audit.getSelectedItem().toString();
                GetSpotID(SelectedSpotName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        bt_download_tag_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only contract and location are required; the placeholder texts "Select Contract"
                // and "Select Location" count as no choice, while building, floor and spot may
                // stay unset and are sent as "null".
                if (SelectedContractName.length() > 0 && !"Select Contract".equals(SelectedContractName)) {
                    if (SelectedLocationName.length() > 0 && !"Select Location".equals(SelectedLocationName)) {
                        CheckGetMappedTagDetails();
                    } else {
                        Toast.makeText(context, " Please select Location Name ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, " Please select Contract Name ", Toast.LENGTH_LONG).show();
                }
            }

        });

        bt_paring_devise_audity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the RFID reader screen in pairing mode for audits; the asset name, tag and
                // RFID extras are empty because no asset is chosen at this point.
                Intent h = new Intent(AuditTagMapAct.this.context, MainActivity_RFID.class);
                h.putExtra("selected_AssetName", "");
                h.putExtra("selected_TAGno", "");
                h.putExtra("selected_RFIDno", "");
                h.putExtra("selected_Type", "ParingRFID_Audit");
                h.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(h);
            }
        });

    }

    /**
     * Fetches every contract, locality, building, floor and spot combination available to userid
     * with a GET request, caches each row through InsertIntoSpinerItem, and then fills all five
     * spinners from that cache.
     */
    private void GetAssetMappingforSpinner() {

        ServiceURL serviceURL = new ServiceURL(this);
        String url = serviceURL.getSpinnerItem_AdminUserCategoryLocalityTable(userid);

        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The response must be a JSON object holding a "ConContractRegistry"
                            // array; a missing key or a non-JSON body ends up in the catch below
                            // as a toast.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response));
                            JSONArray obj = jsonObject.getJSONArray("ConContractRegistry");
                            int cnt = obj.length();
                            if (cnt > 0) {
                                String userIDs[] = new String[cnt];
                                String contractCodes[] = new String[cnt];
                                String contractNames[] = new String[cnt];
                                String localityCodes[] = new String[cnt];

                                // Each array element is one full hierarchy row; for example, two
                                // elements give two InsertIntoSpinerItem calls with all thirteen
                                // columns each.
                                for (int i = 0; i < cnt; i++) {
                                    JSONObject result = obj.getJSONObject(i);
                                    UserID = result.getString("UserID");
                                    ContractCode = result.getString("ContractCode");
                                    ContractName = result.getString("ContractName");
                                    LocalityCode = result.getString("LocalityCode");
                                    LocalityName = result.getString("LocalityName");
                                    ContractID = result.getString("ContractID");
                                    LocalityID = result.getString("LocalityID");
                                    BuildingID = result.getString("BuildingID");
                                    BuildingName = result.getString("BuildingName");
                                    FloorID = result.getString("FloorID");
                                    FloorName = result.getString("FloorName");
                                    SpotID = result.getString("SpotID");
                                    SpotName = result.getString("SpotName");
                                    myDbHelper.InsertIntoSpinerItem(UserID, ContractCode, ContractName, LocalityCode, LocalityName,
                                            ContractID, LocalityID, BuildingID, BuildingName, FloorID, FloorName, SpotID, SpotName);
                                }
                                // The spinners are filled only after all rows are stored, because
                                // each Get*Name method reads its list from the database for
                                // userid.
                                GetContractName();
                                GetLocationName();
                                GetBuildingName();
                                GetFloorName();
                                GetSpotName();

                            } else {
                                Toast.makeText(context, "No record found...", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(context, " Error Message : " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No dialog was shown for this request; dismissDialog does nothing when there is
                // none or it is hidden, so the call has no effect here.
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
        };
        MyVolleySingleton.getMyVolleySingletonInstance(this).addRequestQueue(request);
    }

    /**
     * Entry point of the download button: collects every locally stored tag result, uploads them
     * if there are any, and otherwise goes straight to fetching the tag list for the current
     * selection.
     */
    private void CheckGetMappedTagDetails() {
        try {
            getCheckedTagLists.clear();
            myDbHelper.open();
            Cursor cur = myDbHelper.getMappedTagDetails();

            // An empty cursor skips the upload and fetches the tag list at once.
            if (cur.moveToFirst()) {
                do {
                    TagMap_AssetIDPK = cur.getString(cur.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = cur.getString(cur.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = cur.getString(cur.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = cur.getString(cur.getColumnIndex("Barcode"));
                    TagMap_RFID = cur.getString(cur.getColumnIndex("RFID"));
                    TagMap_MappedStatus = cur.getString(cur.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = cur.getString(cur.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = cur.getString(cur.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = cur.getString(cur.getColumnIndex("MissingAsset"));

                    GetCheckedTagList getCheckedTagList = new GetCheckedTagList();
                    getCheckedTagList.setTagAssetIDPK(TagMap_AssetIDPK);
                    getCheckedTagList.setTagAssetTagNo(TagMap_AssetTagNo);
                    getCheckedTagList.setTagEquipmentName(TagMap_EquipmentName);
                    getCheckedTagList.setTagBarcode(TagMap_Barcode);
                    getCheckedTagList.setTagRFID(TagMap_RFID);
                    getCheckedTagList.setTagMappedStatus(TagMap_MappedStatus);
                    getCheckedTagList.setTagMatchedAsset(TagMap_MatchedAsset);
                    getCheckedTagList.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    getCheckedTagList.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(getCheckedTagList);

                } while (cur.moveToNext());

                // A row was added for each cursor row, so this branch uploads whenever the cursor
                // had at least one row.
                if (getCheckedTagLists.size() > 0){
                    UploadMappedTagList();
                }else {
                    PostJson_AssetMapValue();
                }

            }else {
                PostJson_AssetMapValue();
            }
            // The cursor is closed after the next request is queued; the request runs
            // asynchronously, so closing here does not affect it.
            cur.close();


        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same cursor-to-list copy as CheckGetMappedTagDetails, but with no fallback: when there are
     * no stored rows nothing is uploaded or fetched, and the cursor is left open.
     */
    private void GetMappedTagDetails() {
        try {
            getCheckedTagLists.clear();
            myDbHelper.open();
            Cursor cur = myDbHelper.getMappedTagDetails();

            if (cur.moveToFirst()) {
                do {
                    TagMap_AssetIDPK = cur.getString(cur.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = cur.getString(cur.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = cur.getString(cur.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = cur.getString(cur.getColumnIndex("Barcode"));
                    TagMap_RFID = cur.getString(cur.getColumnIndex("RFID"));
                    TagMap_MappedStatus = cur.getString(cur.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = cur.getString(cur.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = cur.getString(cur.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = cur.getString(cur.getColumnIndex("MissingAsset"));

                    GetCheckedTagList getCheckedTagList = new GetCheckedTagList();
                    getCheckedTagList.setTagAssetIDPK(TagMap_AssetIDPK);
                    getCheckedTagList.setTagAssetTagNo(TagMap_AssetTagNo);
                    getCheckedTagList.setTagEquipmentName(TagMap_EquipmentName);
                    getCheckedTagList.setTagBarcode(TagMap_Barcode);
                    getCheckedTagList.setTagRFID(TagMap_RFID);
                    getCheckedTagList.setTagMappedStatus(TagMap_MappedStatus);
                    getCheckedTagList.setTagMatchedAsset(TagMap_MatchedAsset);
                    getCheckedTagList.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    getCheckedTagList.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(getCheckedTagList);

                } while (cur.moveToNext());

                UploadMappedTagList();
            }


        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns getCheckedTagLists into the upload body and passes it to UploadTagDetails; each list
     * entry becomes one object with the nine tag fields, so three stored rows give an array of
     * three objects.
     */
    private void UploadMappedTagList() {
        try {
            int Cnt = getCheckedTagLists.size();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < Cnt; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AssetIDPK", getCheckedTagLists.get(i).getTagAssetIDPK());
                jsonObject.put("EquipmentName", getCheckedTagLists.get(i).getTagEquipmentName());
                jsonObject.put("AssetTagNo", getCheckedTagLists.get(i).getTagAssetTagNo());
                jsonObject.put("Barcode", getCheckedTagLists.get(i).getTagBarcode());
                jsonObject.put("RFID", getCheckedTagLists.get(i).getTagRFID());
                jsonObject.put("MappedStatus", getCheckedTagLists.get(i).getTagMappedStatus());
                jsonObject.put("MatchedAsset", getCheckedTagLists.get(i).getTagMatchedAsset());
                jsonObject.put("MisplacedAsset", getCheckedTagLists.get(i).getTagMisplacedAsset());
                jsonObject.put("MissingAsset", getCheckedTagLists.get(i).getTagMissingAsset());

                jsonArray.put(jsonObject);
            }
            // The array is wrapped under the key "MappedTagData", giving a body of the form
            // {"MappedTagData":[{...},{...}]}.
            JSONObject mainObj = new JSONObject();
            mainObj.put("MappedTagData", jsonArray);

            String json = mainObj.toString();
            Log.i("JSON", json.toString());

            ServiceURL serviceURL = new ServiceURL(this);
            String url = serviceURL.getUpdateMappedTag_AssetRegistryTable();

            UploadTagDetails(url, json);


        } catch (Exception ex) {
            Toast.makeText(context, " Error in UploadMappedTagList : " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * POSTs the mapped tag JSON with a progress dialog; a successful reply, whatever its body,
     * moves on to requesting the tag list, while an error stops the chain after a toast, so no new
     * tags are downloaded.
     */
    private void UploadTagDetails(String url, final String requestBody) {

        showDlg("Uploading Mapped Tag Please Wait .. ");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The reply body is not read; any success response counts as a completed upload.
                dismissDialog();
                PostJson_AssetMapValue();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the local tag results stay in the database, so the next tap on the
                // download button tries the upload again.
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
                    // The JSON text is sent as UTF-8 bytes to match the content type declared
                    // below; a null body sends no bytes.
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

        MyVolleySingleton.getMyVolleySingletonInstance(AuditTagMapAct.this).addRequestQueue(request);
    }

    /**
     * Builds the filter object from the five selected IDs and sends it to the tag-list service.
     */
    private void PostJson_AssetMapValue() {
        try {
            // Null or empty optional IDs are replaced by the literal text "null" and stored back
            // in the fields; for example, with no floor or spot chosen the body becomes
            // {"contractid":"…","localityid":"…","buildingid":"…","floorid":"null","spotid":"null"}.
            if (buildingid == null || "".equals(buildingid)) {
                buildingid = "null";
            }
            if (floorid == null || "".equals(floorid)) {
                floorid = "null";
            }
            if (spotid == null || "".equals(spotid)) {
                spotid = "null";
            }

            // contractid and localityid are sent as they are, since the download button only
            // allows this path after both were chosen.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contractid", contractid);
            jsonObject.put("localityid", localityid);
            jsonObject.put("buildingid", buildingid);
            jsonObject.put("floorid", floorid);
            jsonObject.put("spotid", spotid);

            String json = jsonObject.toString();
            Log.i("JSON", json.toString());

            ServiceURL serviceURL = new ServiceURL(this);
            String url = serviceURL.getSpinnerItem_AssetRegistryTable();

            GetTagIDforMappedData(url, json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the filter and, on a reply, replaces the contents of the local asset_taglist table
     * with the returned tags, then opens the audit screen if any were found.
     */
    private void GetTagIDforMappedData(String url, final String requestBody) {

        showDlg("Getting Mapped Values Please Wait .. ");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    dismissDialog();
                    // The dialog is dismissed and asset_taglist is emptied before the reply is
                    // parsed, so an empty or malformed reply still leaves the table empty.
                    getAssertMapLists.clear();
                    myDbHelper.commondelete("Delete from asset_taglist ");
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    // The reply must hold a "tagdetails" array; a missing key throws
                    // JSONException, which is only printed.
                    JSONArray obj = jsonObject.getJSONArray("tagdetails");
                    int cnt = obj.length();
                    if (cnt > 0) {

                        for (int i = 0; i < cnt; i++) {
                            JSONObject result = obj.getJSONObject(i);
                            Map_AssetIDPK = result.getString("AssetIDPK");
                            Map_AssetTagNo = result.getString("AssetTagNo");
                            Map_EquipmentName = result.getString("EquipmentName");
                            Map_Barcode = result.getString("Barcode");
                            Map_RFID = result.getString("RFID");
                            // Every downloaded tag starts unmapped and with its matched, misplaced
                            // and missing flags set to "0"; the audit screen works from these
                            // starting values.
                            MappedStatus = "0";
                            MatchedAsset = "0";
                            MisplacedAsset = "0";
                            MissingAsset = "0";
                            myDbHelper.InsertIntoAssetTag(Map_AssetIDPK, Map_AssetTagNo, Map_EquipmentName, Map_Barcode,
                                    Map_RFID, MappedStatus, MatchedAsset, MisplacedAsset, MissingAsset);
                        }

                        // The audit screen opens only when at least one tag was stored, and gets
                        // the same credentials this screen received.
                        Intent k = new Intent(AuditTagMapAct.this, NewAssetAuditAct.class);
                        k.putExtra("USERID", userid);
                        k.putExtra("DIVISION", division);
                        k.putExtra("USERNAME", user);
                        k.putExtra("PASSWORD", pass);
                        startActivity(k);


                    } else {
                        // With an empty tag list the user stays on this screen, and asset_taglist
                        // has already been cleared above.
                        Toast.makeText(context, "No recodes found for selected asset map. ", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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

        MyVolleySingleton.getMyVolleySingletonInstance(AuditTagMapAct.this).addRequestQueue(request);
    }

    /**
     * Loads spot names for userid from the cached spinner rows into the spot spinner; setting a
     * new adapter resets its selection to the first entry.
     */
    private void GetSpotName() {
        try {
            myDbHelper.open();
            String data[] = myDbHelper.getSpinnerSpotName(userid);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_spot_audit.setAdapter(adapter);
        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves a spot name to its ID using the first matching row; when nothing matches, spotid
     * keeps its previous value.
     */
    private void GetSpotID(String selectSpotName) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getSpinnerSpotID(selectSpotName);
            if (cur.moveToFirst()) {
                spotid = cur.getString(cur.getColumnIndex("SpotID"));
            }
            cur.close();

        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads floor names for userid into the floor spinner from the cached rows.
     */
    private void GetFloorName() {
        try {
            myDbHelper.open();
            String data[] = myDbHelper.getSpinnerFloorName(userid);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_floor_audit.setAdapter(adapter);
        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the floor ID by name and the current buildingid; the first matching row wins, and
     * with no match floorid is left unchanged.
     */
    private void GetFloorID(String selectFloorName) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getSpinnerFloorID(selectFloorName,buildingid);
            if (cur.moveToFirst()) {
                floorid = cur.getString(cur.getColumnIndex("FloorID"));
            }
            cur.close();

        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads building names for userid into the building spinner from the cached rows.
     */
    private void GetBuildingName() {
        try {
            myDbHelper.open();
            String data[] = myDbHelper.getSpinnerBuildingName(userid);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_building_audit.setAdapter(adapter);
        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves a building name to its ID from the first matching row; with no match buildingid
     * keeps its earlier value, which may still be null or "null".
     */
    private void GetBuildingID(String selectBuildingName) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getSpinnerBuildingID(selectBuildingName);
            if (cur.moveToFirst()) {
                buildingid = cur.getString(cur.getColumnIndex("BuildingID"));
            }
            cur.close();

        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads location names for userid into the location spinner from the cached rows.
     */
    private void GetLocationName() {
        try {
            myDbHelper.open();
            String data[] = myDbHelper.getSpinnerLocationName(userid);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_location_audit.setAdapter(adapter);
        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves a location name to localityid from the first matching row; with no match the
     * previous ID stays.
     */
    private void GetLocationID(String selectLocationName) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getSpinnerLocationID(selectLocationName);
            if (cur.moveToFirst()) {
                localityid = cur.getString(cur.getColumnIndex("LocalityID"));
            }
            cur.close();

        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads contract names for userid into the contract spinner from the cached rows.
     */
    private void GetContractName() {
        try {
            myDbHelper.open();
            String data[] = myDbHelper.getSpinnerContractName(userid);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_contract_audit.setAdapter(adapter);
        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves a contract name to contractid from the first matching row; with no match the
     * previous ID stays.
     */
    private void GetContractID(String selectContractName) {
        try {
            myDbHelper.open();
            Cursor cur = myDbHelper.getSpinnerContractID(selectContractName);
            if (cur.moveToFirst()) {
                contractid = cur.getString(cur.getColumnIndex("ContractID"));
            }
            cur.close();

        } catch (SQLException e) {

            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns whether the active network is connected or still connecting; a missing
     * ConnectivityManager or no active network gives false.
     */
    public boolean CheckInternet() {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = null;
        if (connec != null)
            nInfo = connec.getActiveNetworkInfo();
        // A network that is only connecting counts as connected, so a request can still be started
        // and then fail in its error listener.
        connected = nInfo != null && nInfo.isConnectedOrConnecting();
        return connected;
    }

    /**
     * Shows a new dialog that the user cannot cancel; it is dismissed only through dismissDialog
     * from the request callbacks.
     */
    private void showDlg(String msg) {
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

    /**
     * Checks for null and visibility so error listeners can call it even when no dialog was shown
     * for their request.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * The back key is passed to the superclass, which leads to onBackPressed, and that method is
     * empty here, so back does nothing; every other key returns false without reaching the
     * superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            super.onKeyDown(keyCode, event);
            return true;
        } else {
            return false;
        }
    }

    // Back press is disabled; the back button is used to leave this screen
    @Override
    public void onBackPressed() {
    }
}
