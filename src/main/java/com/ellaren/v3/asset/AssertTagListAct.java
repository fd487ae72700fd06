/*
 * Shows asset tags read from the local database in a RecyclerView and uploads mapped tag rows to a
 * server as JSON. onCreate opens the DBAdapter, and InitUI then loads the tag list, attaches the
 * adapter and writes a mapped count on bt_tagcount_det. Pressing bt_scanmap_tag reads the mapped
 * rows into getCheckedTagLists, wraps them under a MappedTagData key and posts them through the
 * shared Volley queue. A progress dialog stays up until the response or the error arrives. The
 * system back action does nothing here, and bt_back_tag returns to AssertMappingAct.
 */
package com.ellaren.v3.asset;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.Adapter.AssertMapAdapter;
import com.ellaren.v3.asset.getsetlist.GetAssertMapList;
import com.ellaren.v3.asset.getsetlist.GetCheckedTagList;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssertTagListAct extends AppCompatActivity {

    Button bt_scanmap_tag,bt_back_tag,bt_tagcount_det;
    RecyclerView recycler_asset_taglist;
    /**
     * Built in SetRecyclerView only when rows exist; getSelectedItem calls notifyDataSetChanged on
     * it, so it must be set before that call.
     */
    private AssertMapAdapter assertMapAdapter;
    // Database object
    DBAdapter myDbHelper = new DBAdapter(this);
    /**
     * Rows shown in the RecyclerView, filled by GetAssetTagList and handed to the adapter, so
     * removals here change what is displayed after a notify.
     */
    ArrayList<GetAssertMapList> getAssertMapLists = new ArrayList<>();
    /**
     * Rows to upload; this list is cleared and refilled each time the upload button is pressed.
     */
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<>();
    private ProgressDialog pDialog;
    /**
     * Set to the activity in onCreate; the toasts in this class use it.
     */
    private Context context;
    /**
     * Filled by the "save" branch of getSelectedItem from the chosen row.
     */
    String selected_AssetName = "";
    String selected_TAGno = "";
    String selected_RFIDno = "";
    // TAGlist
    String Map_AssetIDPK = "";
    String Map_AssetTagNo = "";
    String Map_EquipmentName = "";
    String Map_Barcode = "";
    String Map_RFID = "";
    String MappedStatus = "";
    // For Update Mapped Tag Details to Asset Registry
    String TagMap_AssetIDPK = "";
    String TagMap_AssetTagNo = "";
    String TagMap_EquipmentName = "";
    String TagMap_Barcode = "";
    String TagMap_RFID = "";
    String TagMap_MappedStatus = "";
    String TagMap_MatchedAsset = "";
    String TagMap_MisplacedAsset = "";
    String TagMap_MissingAsset = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assert_tag_list);
        context=this;
        // open connection
        myDbHelper = new DBAdapter(this);
        // Opened here for the activity; each query method below calls open again before it
        // queries.
        myDbHelper.open();
        // used to prevent the screen from turning off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // recieve the values from via intent
        Intent recieveData = getIntent();
        InitUI();
    }

    // Intialize UI
    private void InitUI() {
        recycler_asset_taglist = (RecyclerView) findViewById(R.id.recycler_asset_taglist);
        bt_scanmap_tag = (Button) findViewById(R.id.bt_scanmap_tag);
        bt_tagcount_det = (Button) findViewById(R.id.bt_tagcount_det);
        bt_back_tag = (Button) findViewById(R.id.bt_back_tag);

        // The tag list is read on the UI thread before the button listeners are attached.
        GetAssetTagList();
        bt_back_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts AssertMappingAct and finishes this activity; with system back disabled
                // below, this button is the way out.
                Intent intent = new Intent(AssertTagListAct.this, AssertMappingAct.class);
                startActivity(intent);
                AssertTagListAct.this.finish();
            }
        });
        // Upload Selected Mapped TAG Data
        bt_scanmap_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        GetMappedTagDetails();
            }
        });
    }

    // used to get mapped asset list
    private void GetMappedTagDetails() {
        try {
            // Cleared first so pressing the button twice does not send the same rows twice.
            getCheckedTagLists.clear();
            myDbHelper.open();
            Cursor cursorRecords = myDbHelper.getMappedTagDetails();
            try {
            if (cursorRecords.moveToFirst()) {
                // Each cursor row becomes a new GetCheckedTagList, so duplicate rows in the table
                // are uploaded as separate entries.
                do {
                    TagMap_AssetIDPK = cursorRecords.getString(cursorRecords.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = cursorRecords.getString(cursorRecords.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = cursorRecords.getString(cursorRecords.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = cursorRecords.getString(cursorRecords.getColumnIndex("Barcode"));
                    TagMap_RFID = cursorRecords.getString(cursorRecords.getColumnIndex("RFID"));
                    TagMap_MappedStatus = cursorRecords.getString(cursorRecords.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = cursorRecords.getString(cursorRecords.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = cursorRecords.getString(cursorRecords.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = cursorRecords.getString(cursorRecords.getColumnIndex("MissingAsset"));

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
                }
                while (cursorRecords.moveToNext());
                // Runs once after the loop, and only when at least one row was read.
                UploadMappedTagList();
            }
            } finally {
                // Closing in finally releases the cursor even when reading a column throws.
                cursorRecords.close();
            }
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " " + "Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Upload Mappped Array
    private void UploadMappedTagList() {
        // Builds one JSON object per row with the nine fields under their column names; for
        // example, two rows give {"MappedTagData":[{...},{...}]}.
        try {
            int Listsize = getCheckedTagLists.size();
            JSONArray jMappedArray = new JSONArray();
            for (int i = 0; i < Listsize; i++) {
                JSONObject jMapped = new JSONObject();
                jMapped.put("AssetIDPK", getCheckedTagLists.get(i).getTagAssetIDPK());
                jMapped.put("EquipmentName", getCheckedTagLists.get(i).getTagEquipmentName());
                jMapped.put("AssetTagNo", getCheckedTagLists.get(i).getTagAssetTagNo());
                jMapped.put("Barcode", getCheckedTagLists.get(i).getTagBarcode());
                jMapped.put("RFID", getCheckedTagLists.get(i).getTagRFID());
                jMapped.put("MappedStatus", getCheckedTagLists.get(i).getTagMappedStatus());
                jMapped.put("MatchedAsset", getCheckedTagLists.get(i).getTagMatchedAsset());
                jMapped.put("MisplacedAsset", getCheckedTagLists.get(i).getTagMisplacedAsset());
                jMapped.put("MissingAsset", getCheckedTagLists.get(i).getTagMissingAsset());
                jMappedArray.put(jMapped);
            }

            JSONObject jMappedcheck = new JSONObject();
            jMappedcheck.put("MappedTagData", jMappedArray);
            String strUPdateMappedTag = jMappedcheck.toString();
            // Logs the full payload under the tag JSON before sending.
            Log.i("JSON", strUPdateMappedTag.toString());
            ServiceURL serviceURL = new ServiceURL(AssertTagListAct.this);
            // The endpoint comes from ServiceURL, which is built with this activity.
            String UploadMappedTag = serviceURL.getUpdateMappedTag_AssetRegistryTable();
            UploadTagDetails(UploadMappedTag, strUPdateMappedTag);
        } catch (Exception e) {
            Toast.makeText(context, " Error in UploadMappedTagList : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // used to update mapped tag details
    private void UploadTagDetails(String url, final String requestBody) {
        // The dialog is shown before queuing, and both listeners dismiss it, so either outcome
        // closes it.
        showDlg("Uploading Mapped Tag Please Wait .. ");
        StringRequest requestAssetS = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissDialog();
                // Any response counts as success; the response body is not read.
                Toast.makeText(context, " Upload successfully....", Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // The Volley error message is shown as a toast.
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the Accept header is set here; the JSON content type comes from
                // getBodyContentType.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body sends no bytes; otherwise the JSON string is encoded as UTF-8,
                    // matching the charset declared in getBodyContentType.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    // After logging the encoding failure, returning null sends the request without
                    // a body.
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Queued on the app-wide queue held by MyVolleySingleton; Volley sends it off the UI
        // thread and delivers the listeners on the main thread.
        MyVolleySingleton.getMyVolleySingletonInstance(AssertTagListAct.this).addRequestQueue(requestAssetS);
    }

    // used to get the tag list

    private void GetAssetTagList() {
        // Appends each row of getTaglistData to getAssertMapLists and builds the list view only
        // when the cursor has at least one row; the list is not cleared first, and in this class
        // it runs once, from InitUI.
        try {
            myDbHelper.open();
            Cursor cursorS = myDbHelper.getTaglistData();
            try {
            if (cursorS.moveToFirst()) {
                 do {
                    Map_AssetIDPK = cursorS.getString(cursorS.getColumnIndex("AssetIDPK"));
                    Map_AssetTagNo = cursorS.getString(cursorS.getColumnIndex("AssetTagNo"));
                    Map_EquipmentName = cursorS.getString(cursorS.getColumnIndex("EquipmentName"));
                    Map_Barcode = cursorS.getString(cursorS.getColumnIndex("Barcode"));
                    Map_RFID = cursorS.getString(cursorS.getColumnIndex("RFID"));
                    MappedStatus = cursorS.getString(cursorS.getColumnIndex("MappedStatus"));
                    GetAssertMapList getCSCMaps = new GetAssertMapList();
                    getCSCMaps.setAssetIDPK(Map_AssetIDPK);
                    getCSCMaps.setAssetTagNo(Map_AssetTagNo);
                    getCSCMaps.setEquipmentName(Map_EquipmentName);
                    getCSCMaps.setBarcode(Map_Barcode);
                    getCSCMaps.setRFID(Map_RFID);
                    getCSCMaps.setMappedStatus(MappedStatus);
                    getAssertMapLists.add(getCSCMaps);
                }
                while (cursorS.moveToNext());
                SetRecyclerView();
            }
            } finally {
                // Closing in finally releases the cursor even if reading a row fails.
                cursorS.close();
            }
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " " + "Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Set Recyclerview for Asset Map List
    private void SetRecyclerView() {
        // The adapter and count are set up only when the list holds rows.
        if (getAssertMapLists.size() > 0) {
            // The adapter gets the application context, the shared list and this activity; a
            // vertical LinearLayoutManager and a default animator are attached before the adapter.
            assertMapAdapter = new AssertMapAdapter(getApplicationContext(), getAssertMapLists, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_asset_taglist.setLayoutManager(mLayoutManager);
            recycler_asset_taglist.setItemAnimator(new DefaultItemAnimator());
            recycler_asset_taglist.setAdapter(assertMapAdapter);
            // The count is updated only after the adapter is attached.
            GetToatlMappedCount();
        }
        else
        {
            Toast.makeText(context,"No Tag record for the mapped asset,please try again",Toast.LENGTH_LONG).show();
        }
    }

    // Get Total Mapped Count
    private void GetToatlMappedCount() {
        // Shows how many listed rows remain after subtracting the rows returned by
        // getMappedTagCount; with 10 rows in getAssertMapLists and 3 cursor rows, the button reads
        // "7 / 10 Mapped".
        try {
            myDbHelper.open();
            Cursor cursorRecords = myDbHelper.getMappedTagCount();
            try {
            String[] arrayData;
            // With an empty cursor, the button text is left unchanged.
            if (cursorRecords.moveToFirst()) {
                // Only the array's length is used, and it equals the cursor's row count.
                arrayData = new String[cursorRecords.getCount()];
                String rowCount = String.valueOf(getAssertMapLists.size() - arrayData.length);
                String total = String.valueOf(getAssertMapLists.size());
                bt_tagcount_det.setText(rowCount + " / " + total + " Mapped");
            }
            } finally {
                cursorRecords.close();
            }
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " " + "Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private void showDlg(String msg) {
        // Each call creates a new dialog and replaces pDialog, so dismissDialog closes only the
        // latest one.
        pDialog = new ProgressDialog(this);
        // disable cancel on back press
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
        // The checks cover a call before any dialog was shown or after it was already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Handles an action on the row at position, which must be a valid index into
     * getAssertMapLists. "save" copies that row's name, tag number and RFID into the selected_
     * fields; any other action runs the removal loop and refreshes the adapter.
     */
    public void getSelectedItem(int position, String SelectedTAG) {
        GetAssertMapList assertMapLists = getAssertMapLists.get(position);
        String assetrfidNO = assertMapLists.getRFID();
        String assettagnum = assertMapLists.getAssetTagNo();
         // SelectedTAG must not be null, because equals is called on it.
         if (SelectedTAG.equals("save")) {
            selected_AssetName = assertMapLists.getEquipmentName();
            selected_TAGno = assertMapLists.getAssetTagNo();
            selected_RFIDno = assertMapLists.getRFID();
            // save the value
        } else {
             for (int i = 0; i < getAssertMapLists.size(); i++) {
                 String gerdfidNO = getAssertMapLists.get(i).getRFID();
                 if(gerdfidNO.equals(assetrfidNO)){
                     if(gerdfidNO.equals(assettagnum)){
                         getAssertMapLists.remove(i);
                     }
                 }
             }
             // Redraws the whole list after the loop; assertMapAdapter must already exist.
             assertMapAdapter.notifyDataSetChanged();

        }
    }

    // Disable Back Button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the superclass and is reported as handled; because onBackPressed is
        // empty, the activity stays open. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }


    /**
     * Empty so that the system back action does nothing; bt_back_tag is the way to leave.
     */
    @Override
    public void onBackPressed() {

    }
}
