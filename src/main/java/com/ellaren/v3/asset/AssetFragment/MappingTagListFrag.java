/*
 * Lists local asset rows that are waiting for tag mapping, and uploads mapped tag rows to a
 * server. During view creation, GetNewAssetMappingList reads rows from the local database into
 * getAssertMapLists, and SetRecyclerView binds them to the list. GetToatlMappedCount then writes a
 * count label on a button. A tap on the upload button runs GetMappedTagDetails, which fills
 * getCheckedTagLists from a second query. UploadMappedTagList turns that list into one JSON body,
 * and UploadTagDetails posts it with Volley while a progress dialog is shown. Both lists are
 * cleared before they are refilled, so repeated loads do not pile up entries.
 */
package com.ellaren.v3.asset.AssetFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ellaren.v3.asset.Adapter.NewAssetMappingAdapter;
import com.ellaren.v3.asset.getsetlist.GetAssertMapList;
import com.ellaren.v3.asset.getsetlist.GetCheckedTagList;
import com.ellaren.v3.locationupdate.commonClass.SessionManager;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MappingTagListFrag extends Fragment {
    /**
     * Set in onCreate and used by every toast and database helper, so it is null until onCreate
     * has run.
     */
    public Context context;
    Activity activity;
    SessionManager manager;
    Button bt_tagcount_mappeddet,bt_upload_newmapping;
    DBAdapter myDbHelper;
    private ProgressDialog pDialog;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView rc_assetmapping_taglist;
    private NewAssetMappingAdapter newAssetMappingAdapter;

    /**
     * Scratch values for the row GetNewAssetMappingList is reading; each row overwrites them, so
     * afterwards they hold the last row read.
     */
    String Map_AssetIDPK   = "";
    String Map_AssetTagNo   = "";
    String Map_EquipmentName   = "";
    String Map_Barcode = "";
    String Map_RFID   = "";
    String MappedStatus   = "";

    /**
     * Scratch values for the row GetMappedTagDetails is reading; they are overwritten on every row
     * and are not used once the row object is built.
     */
    String TagMap_AssetIDPK   = "";
    String TagMap_AssetTagNo   = "";
    String TagMap_EquipmentName   = "";
    String TagMap_Barcode = "";
    String TagMap_RFID   = "";
    String TagMap_MappedStatus   = "";
    String TagMap_MatchedAsset   = "";
    String TagMap_MisplacedAsset   = "";
    String TagMap_MissingAsset   = "";


    /**
     * Rows shown in the list; the same list object is passed to the adapter in SetRecyclerView,
     * and its size is the total in the count label.
     */
    ArrayList<GetAssertMapList> getAssertMapLists = new ArrayList<>();
    /**
     * Rows to be uploaded, rebuilt from the database on every tap of the upload button.
     */
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<>();



    /**
     * The framework re-creates fragments through this no-argument constructor, so state is set up
     * in onCreate rather than here.
     */
    public MappingTagListFrag() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so context, the session manager and the helper exist
        // before any query below.
        context = getContext();
        activity = getActivity();
        manager = new SessionManager(context);
        myDbHelper = new DBAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mapping_tag_list, container, false);
        // A fresh DBAdapter replaces the one made in onCreate and is opened here; the query
        // methods still call open() again before each read.
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();
        bt_tagcount_mappeddet = v.findViewById(R.id.bt_tagcount_mappeddet);
        bt_upload_newmapping = v.findViewById(R.id.bt_upload_newmapping);
        rc_assetmapping_taglist = v.findViewById(R.id.rc_assetmapping_taglist);
        // This layout manager only holds until data arrives, because SetRecyclerView installs a
        // new one when rows exist.
        mLayoutManager = new LinearLayoutManager(getContext());
        rc_assetmapping_taglist.setLayoutManager(mLayoutManager);
        rc_assetmapping_taglist.setItemAnimator(new DefaultItemAnimator());
        // The upload runs only on this tap, never as part of view creation.
        bt_upload_newmapping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetMappedTagDetails();
            }
        });
         // Runs on the main thread before the view is returned, so the list and the count button
         // are filled when the fragment first appears.
         GetNewAssetMappingList();

        return v;
     }

    /**
     * Copies every row from getMappedTagDetails into getCheckedTagLists, nine columns per row,
     * then uploads them all in one request. With an empty cursor the loop and the upload are both
     * skipped and no message is shown. Only SQLException is caught here; it becomes a toast.
     */
    private void GetMappedTagDetails() {
        try {
            getCheckedTagLists.clear();
            myDbHelper.open();
            Cursor mappedTagCursor = myDbHelper.getMappedTagDetails();
            // moveToFirst returns false for an empty cursor, which is what skips the upload.
            if (mappedTagCursor.moveToFirst()) {
                do {
                     TagMap_AssetIDPK    = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo   = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName  = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("EquipmentName"));
                    TagMap_Barcode     = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("Barcode"));
                    TagMap_RFID        = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("RFID"));
                    TagMap_MappedStatus = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MissingAsset"));

                     // A new object per row keeps each list entry independent, even though the
                     // scratch fields are reused.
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
                while (mappedTagCursor.moveToNext());
                // Called once, after the loop, so the request carries every row read rather than
                // one request per row.
                UploadMappedTagList();
            }
            mappedTagCursor.close();
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a body of the form {"MappedTagData":[...]} with one object of nine keys per row; for
     * example, two mapped rows give an array of two objects. Any exception, from JSON building or
     * from URL lookup, is shown as a toast, and then no request is sent.
     */
    private void UploadMappedTagList() {
        try {

            int tagCountSize = getCheckedTagLists.size();
            JSONArray jArry = new JSONArray();
            for (int i = 0; i < tagCountSize; i++) {
                JSONObject obj = new JSONObject();
                // The keys repeat the column names read from the cursor. org.json drops a key
                // whose value is null, so a null column leaves that key out of its object.
                obj.put("AssetIDPK", getCheckedTagLists.get(i).getTagAssetIDPK());
                obj.put("EquipmentName", getCheckedTagLists.get(i).getTagEquipmentName());
                obj.put("AssetTagNo", getCheckedTagLists.get(i).getTagAssetTagNo());
                obj.put("Barcode", getCheckedTagLists.get(i).getTagBarcode());
                obj.put("RFID", getCheckedTagLists.get(i).getTagRFID());
                obj.put("MappedStatus", getCheckedTagLists.get(i).getTagMappedStatus());
                obj.put("MatchedAsset", getCheckedTagLists.get(i).getTagMatchedAsset());
                obj.put("MisplacedAsset", getCheckedTagLists.get(i).getTagMisplacedAsset());
                obj.put("MissingAsset", getCheckedTagLists.get(i).getTagMissingAsset());
                jArry.put(obj);
            }

            JSONObject jSonMain = new JSONObject();
            jSonMain.put("MappedTagData", jArry);

            String jsonBody = jSonMain.toString();
            Log.i("JSON", jsonBody.toString());
            // The target URL comes from ServiceURL, built with the fragment's context.
            String upload_mapping_URL = new ServiceURL(getContext()).getUpdateMappedTag_AssetRegistryTable();
            UploadTagDetails(upload_mapping_URL,jsonBody);
        } catch (Exception e) {
            Toast.makeText(context, " Error in UploadMappedTagList : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the progress dialog first, then queues a POST and returns at once. Both listeners
     * dismiss the dialog, so it closes on success and on failure alike. The response text is not
     * inspected; any successful response gives the success toast.
     */
    private void UploadTagDetails(String upload_mapping_URL, final String jsonBody) {
            showDlg("Uploading Mapped Tag Please Wait .. ");
            // Volley delivers these callbacks on the main thread, which is why they can touch the
            // dialog and show toasts directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, upload_mapping_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dismissDialog();
                            Toast.makeText(context, " Upload successfully....", Toast.LENGTH_LONG).show();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissDialog();
                            // The error's own message is shown as it is, with no added text.
                            displayMsg(error.getMessage());
                    }

            })
            {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return jsonBody == null ? null : jsonBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    // UTF-8 is always present on Java platforms; this branch exists only because
                    // getBytes declares the checked exception.
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
            // Queued on the app-wide Volley queue; the outcome arrives later through the listeners
            // above.
            MyVolleySingleton.getMyVolleySingletonInstance(getContext()).addRequestQueue(stringRequest);
    }

    /**
     * Reads the rows from getTaglistDataMapping into getAssertMapLists, six columns per row. It
     * binds the list and updates the count only when at least one row exists; an empty cursor
     * leaves the list unbound and shows no message.
     */
    private void GetNewAssetMappingList() {
        try {
            getAssertMapLists.clear();
            myDbHelper.open();
            Cursor mappedTagCursor = myDbHelper.getTaglistDataMapping();
            if (mappedTagCursor.moveToFirst()) {
                do {
                    Map_AssetIDPK    = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("AssetIDPK"));
                    Map_AssetTagNo   = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("AssetTagNo"));
                    Map_EquipmentName  = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("EquipmentName"));
                    Map_Barcode     = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("Barcode"));
                    Map_RFID        = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("RFID"));
                    MappedStatus = mappedTagCursor.getString(mappedTagCursor.getColumnIndex("MappedStatus"));

                    // One new object per row, so the shared scratch fields do not leak between
                    // entries.
                    GetAssertMapList getAssertList = new GetAssertMapList();
                    getAssertList.setAssetIDPK(Map_AssetIDPK);
                    getAssertList.setAssetTagNo(Map_AssetTagNo);
                    getAssertList.setEquipmentName(Map_EquipmentName);
                    getAssertList.setBarcode(Map_Barcode);
                    getAssertList.setRFID(Map_RFID);
                    getAssertList.setMappedStatus(MappedStatus);
                    getAssertMapLists.add(getAssertList);
                }
                while (mappedTagCursor.moveToNext());
                SetRecyclerView();
            }
            mappedTagCursor.close();
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new adapter over getAssertMapLists and a new layout manager on each call, and then
     * refreshes the count label, which uses that list's size.
     */
    private void SetRecyclerView() {
        if (getAssertMapLists.size()>0)
        {
            newAssetMappingAdapter = new NewAssetMappingAdapter(getContext(),getAssertMapLists,getActivity());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            rc_assetmapping_taglist.setLayoutManager(mLayoutManager);
            rc_assetmapping_taglist.setItemAnimator(new DefaultItemAnimator());
            rc_assetmapping_taglist.setAdapter(newAssetMappingAdapter);
            GetToatlMappedCount();
        }
        else
        {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the label to (rows in the getMappedTagCount cursor minus rows in getAssertMapLists) " /
     * " (rows in getAssertMapLists) " Mapped". For example, a cursor of 10 rows and a list of 4
     * gives "6 / 4 Mapped". An empty cursor leaves the button text unchanged.
     */
    private void GetToatlMappedCount() {
        try {
            myDbHelper.open();
            Cursor mappedTagCountCursor = myDbHelper.getMappedTagCount();
            if(mappedTagCountCursor.moveToFirst())
            {
                // The array is never filled; it only supplies a length equal to the cursor's row
                // count.
                String[] UnMappedCount = new String[mappedTagCountCursor.getCount()];
                int Count = (UnMappedCount.length-getAssertMapLists.size());
                int Total = getAssertMapLists.size();
                bt_tagcount_mappeddet.setText(String.valueOf(Count) + " / "+ String.valueOf(Total)+ " Mapped");
            }
            mappedTagCountCursor.close();
        } catch (SQLException mSQLException) {
            Toast.makeText(context, " Error Message : " + mSQLException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new dialog on each call and replaces pDialog. Because it is not cancelable, the
     * back key cannot close it, and it stays up until dismissDialog runs.
     */
    private void showDlg(String bodyString) {
        pDialog = new ProgressDialog(getContext());
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(bodyString);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The null check covers a call made before showDlg ever ran; isShowing avoids dismissing a
     * dialog that is already closed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
