/*
 * Shows the result of an RFID audit count and uploads it to a server. onCreate reads the selected
 * asset details from the launching intent and opens a DBAdapter. It then builds the screen: a
 * fixed step bar, a three-tab pager for matched, misplaced and missing assets, and an upload
 * button. Next it copies the tags held in Application.tagsReadInventory, shows how many there are,
 * and checks each tag against the local database. Pressing upload reads the overall tag rows back
 * from the database, packs them into a JSON array and posts it to the audit service; any reply
 * other than "0" returns to the main menu.
 */
package com.ellaren.v3.asset;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;
import com.ellaren.v3.asset.AssetFragment.MatchedAuditFrag;
import com.ellaren.v3.asset.AssetFragment.MisplacedAuditFrag;
import com.ellaren.v3.asset.AssetFragment.MissingAuditFrag;
import com.ellaren.v3.asset.getsetlist.InventoryListItemNew;
import com.ellaren.v3.rfidreader.application.Application;
import com.ellaren.v3.rfidreader.inventory.InventoryListItem;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuditCountDetails extends AppCompatActivity {

    private Context context;
    Button bt_upload_all;
    /**
     * Snapshot of the shared reader inventory, filled once in GetTagListID; addAll appends, so a
     * second call would count every tag twice.
     */
    private ArrayList<InventoryListItem> searchItemsList = new ArrayList<InventoryListItem>();
    /**
     * Used twice in sequence: GetTagListID fills it with tag-ID-only items, and UploadAssetTagsNew
     * clears it and refills it with full database rows before upload.
     */
    public ArrayList<InventoryListItemNew> inventoryListItemNews = new ArrayList<>();
    TextView tv_totalreadercount;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;

    /**
     * These and the next line's fields are set from intent extras in onCreate and stay null when
     * the activity is started without extras.
     */
    String selected_RFIDno, selected_OldRFIDno;

    String selected_AssetName, selected_TAGno, selected_Type, AssetMappingType;
    DBAdapter myDbHelper;
    /**
     * Recreated on every showDlg call; dismissDialog only touches the most recent instance.
     */
    public ProgressDialog pDialog;

    /**
     * Scratch holders for the current cursor row in UploadAssetTagsNew; after the loop they keep
     * the values of the last row read.
     */
    String TagMap_AssetIDPK = "", TagMap_AssetTagNo = "", TagMap_EquipmentName = "", TagMap_Barcode = "",
            TagMap_RFID = "", TagMap_MappedStatus = "", TagMap_MatchedAsset = "", TagMap_MisplacedAsset = "",
            TagMap_MissingAsset = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_count_details);
        context = AuditCountDetails.this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selected_RFIDno = extras.getString("selected_RFIDno");
            selected_OldRFIDno = extras.getString("selected_OldRFIDno");
            selected_AssetName = extras.getString("selected_AssetName");
            selected_TAGno = extras.getString("selected_TAGno");
            selected_Type = extras.getString("selected_Type");
            AssetMappingType = extras.getString("asset_mappingtype");
        }

        // The helper must be open before InitUI, because InitUI ends in GetTagListID, which writes
        // to the database straight away.
        myDbHelper = new DBAdapter(AuditCountDetails.this);
        myDbHelper.open();
        InitUI();

    }


    private void InitUI() {

        // Max count, reached step and touchable step are all 5 and the view is disabled, so it
        // shows the final step as reached and ignores touches.
        StepBarView stepBarView_new_count = findViewById(R.id.stepBarView_new);
        stepBarView_new_count.setAllowTouchStepTo(5);
        stepBarView_new_count.setReachedStep(5);
        stepBarView_new_count.setMaxCount(5);
        stepBarView_new_count.setEnabled(false);

        tv_totalreadercount = findViewById(R.id.tv_totalreadercount);

        bt_upload_all = findViewById(R.id.bt_upload_all);

        tabLayout = (TabLayout) findViewById(R.id.taglis_audittab);
        viewPager = (ViewPager) findViewById(R.id.taglis_auditViewpager);
        // The adapter is set before setupWithViewPager so the tabs take their labels from
        // getPageTitle.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        // All three callbacks are empty, so selecting a tab does nothing beyond what the pager
        // itself does.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });


        bt_upload_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadAssetTagsNew();
            }
        });

        // Runs last because it writes to tv_totalreadercount, which must already be found.
        GetTagListID();
    }


    /**
     * Maps pager positions 0, 1 and 2 to the matched, misplaced and missing fragments. Because
     * getCount returns 3, the pager never asks getItem for a position that would return null.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so each tab's fragment is normally built once.
            if (position == 0) {
                return new MatchedAuditFrag();
            }

            if (position == 1) {
                return new MisplacedAuditFrag();
            }

            if (position == 2) {
                return new MissingAuditFrag();
            }

            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 fall through to an empty title.
            String title = new String();
            if (position == 0) {
                title = "Matched";
            } else if (position == 1) {
                title = "Misplaced";
            } else if (position == 2) {
                title = "Missing";
            }
            return title;
        }
    }

    /**
     * Wraps each read tag ID in an InventoryListItemNew, shows the count and hands the list on for
     * checking. Example: three tags read gives the text "3" and three database checks. With no
     * tags it only shows a toast, so store_tagno keeps whatever an earlier run left there.
     */
    private void GetTagListID() {
        String TagID;
        // The size is taken after the copy so the loop covers exactly the tags present at this
        // moment.
        searchItemsList.addAll(Application.tagsReadInventory);
        int size = searchItemsList.size();
        if (searchItemsList.size() > 0) {
            for (int i = 0; i < size; i++) {
                TagID = searchItemsList.get(i).getTagID();
                InventoryListItemNew inventoryListItemNew = new InventoryListItemNew();
                inventoryListItemNew.setTagID(TagID);
                inventoryListItemNews.add(inventoryListItemNew);
            }
            tv_totalreadercount.setText(String.valueOf(inventoryListItemNews.size()));

            UpdateTagChecking(inventoryListItemNews);
        } else {
            Toast.makeText(context, "No RFID Tag fond", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Empties store_tagno first so it holds only this read. For each tag it inserts the ID, then
     * queries it. A non-empty cursor leads to UpdateMatched and Update_MisplacedTag; an empty one
     * leads to UpdateMisplacedAsset.
     */
    private void UpdateTagChecking(ArrayList<InventoryListItemNew> inventoryListItemNews) {

        myDbHelper.commondelete("delete from store_tagno");

        int listCount = inventoryListItemNews.size();
        for (int i = 0; i < listCount; i++) {
            String tagID = inventoryListItemNews.get(i).getTagID();
            // The insert sits outside the try, so an exception here ends the whole loop, while an
            // exception inside the try only skips the current tag.
            myDbHelper.InsertIntoTagno(tagID);
            try {
                // The helper is reopened before every query.
                myDbHelper.open();
                Cursor cursor = myDbHelper.getCheckTagAvilalble(tagID);
                if (cursor.getCount() > 0) {
                    myDbHelper.UpdateMatched(tagID);
                    myDbHelper.Update_MisplacedTag(tagID);
                } else {
                    myDbHelper.UpdateMisplacedAsset(tagID);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Replaces the list contents with the rows from getOverallTagCount and starts the upload when
     * at least one row exists. An empty cursor only shows "No record Found". Only SQLException is
     * caught here; any other exception leaves the method.
     */
    private void UploadAssetTagsNew() {

        try {
            inventoryListItemNews.clear();
            myDbHelper.open();
            Cursor cur = myDbHelper.getOverallTagCount();

            // moveToFirst returns false on an empty result, which leads to the "No record Found"
            // branch.
            if (cur.moveToFirst()) {
                do {

                    // Columns are looked up by name, so the query must return columns with exactly
                    // these names.
                    TagMap_AssetIDPK = cur.getString(cur.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = cur.getString(cur.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = cur.getString(cur.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = cur.getString(cur.getColumnIndex("Barcode"));
                    TagMap_RFID = cur.getString(cur.getColumnIndex("RFID"));
                    TagMap_MappedStatus = cur.getString(cur.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = cur.getString(cur.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = cur.getString(cur.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = cur.getString(cur.getColumnIndex("MissingAsset"));

                    InventoryListItemNew inventoryListItemNew = new InventoryListItemNew();
                    inventoryListItemNew.setTagAssetIDPK(TagMap_AssetIDPK);
                    inventoryListItemNew.setTagAssetTagNo(TagMap_AssetTagNo);
                    inventoryListItemNew.setTagEquipmentName(TagMap_EquipmentName);
                    inventoryListItemNew.setTagBarcode(TagMap_Barcode);
                    inventoryListItemNew.setTagRFID(TagMap_RFID);
                    inventoryListItemNew.setTagMappedStatus(TagMap_MappedStatus);
                    inventoryListItemNew.setTagMatchedAsset(TagMap_MatchedAsset);
                    inventoryListItemNew.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    inventoryListItemNew.setTagMissingAsset(TagMap_MissingAsset);

                    inventoryListItemNews.add(inventoryListItemNew);

                } while (cur.moveToNext());

                if (inventoryListItemNews.size() > 0) {

                    UploadMappedTagList();
                } else {
                    Toast.makeText(context, " No records upload on server.. ", Toast.LENGTH_LONG).show();
                }
            } else {

                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
            cur.close();

        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds {"MappedTagData":[...]} with one object per row. AssetIDPK and the four status fields
     * are parsed to int; the name, tag number, barcode and RFID stay strings. Example:
     * MappedStatus "1", MatchedAsset "1", MisplacedAsset "0" become the JSON numbers 1, 1, 0. A
     * null or non-numeric value makes Integer.parseInt throw, so the catch shows a toast and
     * nothing is sent.
     */
    private void UploadMappedTagList() {
        try {

            int intlistCount = inventoryListItemNews.size();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < intlistCount; i++) {

                JSONObject jsonUploadMappedTag = new JSONObject();
                jsonUploadMappedTag.put("AssetIDPK", Integer.parseInt(inventoryListItemNews.get(i).getTagAssetIDPK()));
                jsonUploadMappedTag.put("EquipmentName", inventoryListItemNews.get(i).getTagEquipmentName());
                jsonUploadMappedTag.put("AssetTagNo", inventoryListItemNews.get(i).getTagAssetTagNo());
                jsonUploadMappedTag.put("Barcode", inventoryListItemNews.get(i).getTagBarcode());
                jsonUploadMappedTag.put("RFID", inventoryListItemNews.get(i).getTagRFID());
                jsonUploadMappedTag.put("MappedStatus", Integer.parseInt(inventoryListItemNews.get(i).getTagMappedStatus()));
                jsonUploadMappedTag.put("MatchedAsset", Integer.parseInt(inventoryListItemNews.get(i).getTagMatchedAsset()));
                jsonUploadMappedTag.put("MisplacedAsset", Integer.parseInt(inventoryListItemNews.get(i).getTagMisplacedAsset()));
                jsonUploadMappedTag.put("MissingAsset", Integer.parseInt(inventoryListItemNews.get(i).getTagMissingAsset()));

                jsonArray.put(jsonUploadMappedTag);
            }

            JSONObject jsonUploadMappedTagObject = new JSONObject();
            jsonUploadMappedTagObject.put("MappedTagData", jsonArray);
            String str = jsonUploadMappedTagObject.toString();
            Log.i("JSON", str.toString());
            // The endpoint comes from ServiceURL, built with this activity as its context.
            String GetUploadTagDetails = new ServiceURL(AuditCountDetails.this).getUpdateAudit_AssetAuditMobDet();
            UploadTagDetails(GetUploadTagDetails, str);

        } catch (Exception e) {
            Toast.makeText(context, " Error in UploadMappedTagList : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the JSON string behind a modal progress dialog. A reply that equals "0" after trimming
     * counts as failure: it shows a message and stays on this screen. Any other reply counts as
     * success: it opens MainMenuActivity_II and finishes this activity. A network error closes the
     * dialog and toasts the error message, which Volley may leave null.
     */
    private void UploadTagDetails(String str_url, final String str) {
        showDlg("Uploading Audit details Please Wait .. ");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, str_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed first so it closes on both the success and the failure
                // path.
                dismissDialog();

                String resp1 = "0";
                if (response.trim().equals(resp1)) {
                    displayMsg(" Data upload failed....");
                    return;
                }
                Toast.makeText(context, " Data upload successfully....", Toast.LENGTH_LONG).show();
                Intent is = new Intent(AuditCountDetails.this, MainMenuActivity_II.class);
                startActivity(is);
                finish();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only an Accept header is added; the content type is supplied separately by
                // getBodyContentType.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the UTF-8 bytes of the JSON text; a null string gives no body.
                    return str == null ? null : str.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", str, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Tells the server the body is JSON, to match the bytes from getBody.
                return "application/json; charset=utf-8";
            }
        };
        // The request goes on the shared Volley queue; Volley delivers both callbacks on the main
        // thread, so they can touch views and start activities.
        MyVolleySingleton.getMyVolleySingletonInstance(AuditCountDetails.this).addRequestQueue(stringRequest);
    }

    //..To .. Show dialog box..
    private void showDlg(String message) {
        // Not cancelable, so the user cannot close it; the dialog stays up until a response or
        // error arrives. The progress value is never updated here, so the max of 100 only sets the
        // bar's scale.
        pDialog = new ProgressDialog(AuditCountDetails.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void dismissDialog() {
        // The null and isShowing checks make the call do nothing when no dialog is up.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Uses a long toast, as all the other messages in this activity do.
     */
    private void displayMsg(String message) {
        Toast.makeText(AuditCountDetails.this, message, Toast.LENGTH_LONG).show();
    }
}
