/*
 * Lists assets for tag replacement and uploads the mapped tag rows to a server. When the view is
 * created, GetReplaceAssetList reads getTaglistData into GetAssertMapList items, SetRecyclerView
 * shows them through a NewAssetMappingAdapter, and GetToatlMappedCount writes a count into the
 * header button. Pressing the upload button runs GetMappedTagDetails, which reads
 * getReplaceTagDetails into GetCheckedTagList items. UploadMappedTagList then turns those items
 * into one JSON object, and UploadTagDetails POSTs it through the shared Volley queue while a
 * progress dialog blocks the screen. The two lists and the scratch string fields are shared
 * instance state, and each load clears its own list before refilling it.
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

public class ReplaceTagListFrag extends Fragment {

    /**
     * bt_tagcount_replacedet is used here only as a label for the mapped count;
     * bt_upload_replacetag starts the upload.
     */
    Button bt_tagcount_replacedet,bt_upload_replacetag;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView rc_assetreplace_taglist;
    public Context context;
    Activity activity;
    DBAdapter myDbHelper;
    private NewAssetMappingAdapter newAssetMappingAdapter;
    /**
     * Holds the most recent progress dialog so the Volley callbacks can dismiss it.
     */
    private ProgressDialog pDialog;
    SessionManager manager;


    /**
     * Scratch values for the row being read by GetReplaceAssetList; they are copied into a list
     * item and then overwritten.
     */
    String Map_AssetIDPK = "", Map_AssetTagNo = "", Map_EquipmentName = "", Map_Barcode = "",Map_RFID = "" , MappedStatus = "";
    /**
     * Scratch values for the row being read by GetMappedTagDetails, kept separate from the
     * display-list fields above.
     */
    String TagMap_AssetIDPK = "", TagMap_AssetTagNo = "", TagMap_EquipmentName = "", TagMap_Barcode = "", TagMap_RFID = "", TagMap_MappedStatus = "",
            TagMap_MatchedAsset = "", TagMap_MisplacedAsset = "", TagMap_MissingAsset = "";

    /**
     * Rows shown in the list; its size is also the total in the count label.
     */
    ArrayList<GetAssertMapList> getAssertMapLists = new ArrayList<>();

    /**
     * Rows collected for upload, rebuilt from the database on every press of the upload button.
     */
    ArrayList<GetCheckedTagList> getCheckedTagLists = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        manager = new SessionManager(context);
        myDbHelper = new DBAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_replace_tag_list, container, false);

        // Replaces the helper built in onCreate and opens it before the first query runs.
        myDbHelper = new DBAdapter(context);
        myDbHelper.open();
        bt_tagcount_replacedet = rootview.findViewById(R.id.bt_tagcount_replacedet);
        bt_upload_replacetag = rootview.findViewById(R.id.bt_upload_replacetag);
        rc_assetreplace_taglist = rootview.findViewById(R.id.rc_assetreplace_taglist);

        mLayoutManager = new LinearLayoutManager(getContext());
        rc_assetreplace_taglist.setLayoutManager(mLayoutManager);
        rc_assetreplace_taglist.setItemAnimator(new DefaultItemAnimator());
        // Each tap re-reads the database, so any mapping changes made since the last tap are
        // included in the upload.
        bt_upload_replacetag.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMappedTagDetails();
            }
        });

        // Loads the list and the count synchronously while the view is being built.
        GetReplaceAssetList();
        return rootview;
    }


    /**
     * Reads every row of getReplaceTagDetails into getCheckedTagLists, clearing the list first so
     * repeated taps do not accumulate rows, and then starts the upload.
     */
    private void GetMappedTagDetails(){
        try{
            getCheckedTagLists.clear();
            myDbHelper.open();
            Cursor mappedTagData = myDbHelper.getReplaceTagDetails();

            // With no rows, nothing is uploaded and no message is shown.
            if (mappedTagData.moveToFirst()) {
                do {

                    TagMap_AssetIDPK = mappedTagData.getString(mappedTagData.getColumnIndex("AssetIDPK"));
                    TagMap_AssetTagNo = mappedTagData.getString(mappedTagData.getColumnIndex("AssetTagNo"));
                    TagMap_EquipmentName = mappedTagData.getString(mappedTagData.getColumnIndex("EquipmentName"));
                    TagMap_Barcode = mappedTagData.getString(mappedTagData.getColumnIndex("Barcode"));
                    TagMap_RFID = mappedTagData.getString(mappedTagData.getColumnIndex("RFID"));
                    TagMap_MappedStatus = mappedTagData.getString(mappedTagData.getColumnIndex("MappedStatus"));
                    TagMap_MatchedAsset = mappedTagData.getString(mappedTagData.getColumnIndex("MatchedAsset"));
                    TagMap_MisplacedAsset = mappedTagData.getString(mappedTagData.getColumnIndex("MisplacedAsset"));
                    TagMap_MissingAsset = mappedTagData.getString(mappedTagData.getColumnIndex("MissingAsset"));

                    GetCheckedTagList gct = new GetCheckedTagList();
                    gct.setTagAssetIDPK(TagMap_AssetIDPK);
                    gct.setTagAssetTagNo(TagMap_AssetTagNo);
                    gct.setTagEquipmentName(TagMap_EquipmentName);
                    gct.setTagBarcode(TagMap_Barcode);
                    gct.setTagRFID(TagMap_RFID);
                    gct.setTagMappedStatus(TagMap_MappedStatus);
                    gct.setTagMatchedAsset(TagMap_MatchedAsset);
                    gct.setTagMisplacedAsset(TagMap_MisplacedAsset);
                    gct.setTagMissingAsset(TagMap_MissingAsset);
                    getCheckedTagLists.add(gct);

                } while (mappedTagData.moveToNext());

                // The upload starts only after every row has been collected into the list.
                UploadMappedTagList();

            }
            // Safe to close here because the request body has already been built from the list,
            // not from the cursor.
            mappedTagData.close();
        }catch (SQLException sqle){
            Toast.makeText(context," Error Message : "+sqle.getMessage(),Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Serialises each GetCheckedTagList into a JSON object keyed with the same nine column names
     * as the database, wraps the array as a single MappedTagData field, and sends the text to the
     * URL supplied by ServiceURL. For example, two rows give a body of the form
     * {"MappedTagData":[{...},{...}]}. A JSONException or any other failure ends in a toast
     * instead of a request.
     */
    private void UploadMappedTagList(){
        try{

            int size= getCheckedTagLists.size();
            JSONArray getCmpTypesArray=new JSONArray();

            for(int i=0;i<size;i++)
            {
                JSONObject casteObj=new JSONObject();
                casteObj.put("AssetIDPK",getCheckedTagLists.get(i).getTagAssetIDPK());
                casteObj.put("EquipmentName",getCheckedTagLists.get(i).getTagEquipmentName());
                casteObj.put("AssetTagNo",getCheckedTagLists.get(i).getTagAssetTagNo());
                casteObj.put("Barcode",getCheckedTagLists.get(i).getTagBarcode());
                casteObj.put("RFID",getCheckedTagLists.get(i).getTagRFID());
                casteObj.put("MappedStatus",getCheckedTagLists.get(i).getTagMappedStatus());
                casteObj.put("MatchedAsset",getCheckedTagLists.get(i).getTagMatchedAsset());
                casteObj.put("MisplacedAsset",getCheckedTagLists.get(i).getTagMisplacedAsset());
                casteObj.put("MissingAsset",getCheckedTagLists.get(i).getTagMissingAsset());
                getCmpTypesArray.put(casteObj);
            }
            JSONObject send_mail=new JSONObject();

            send_mail.put("MappedTagData",getCmpTypesArray);
            String mail = send_mail.toString();
            // Logs the whole payload, with one array entry per row.
            Log.i("JSON", mail.toString());

            ServiceURL all_url = new ServiceURL(getContext());
            String url = all_url.getUpdateMappedTag_AssetRegistryTable();
            UploadTagDetails(url,mail);
        }catch (Exception e){
            Toast.makeText(context," Error in UploadMappedTagList : "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Queues a POST whose body is MainString encoded as UTF-8 JSON, with an Accept:
     * application/json header. The dialog is shown before the request is queued, and both the
     * success and the error listener dismiss it, so it stays up until the server answers or Volley
     * reports a failure. The response body is not inspected: any successful response is reported
     * as an upload.
     */
    private void UploadTagDetails(String URL, final String MainString){
        showDlg("Uploading Mapped Tag Please Wait .. ");

        StringRequest strRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        Toast.makeText(context," Upload successfully....",Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        // Shows Volley's message for the failure as a toast.
                        displayMsg(error.getMessage());
                    }
                }
        )

        {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headerMap=new HashMap<String,String>();
                headerMap.put("Accept","application/json");
                return headerMap;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String httpPostBody=MainString;
                try {
                    // A null string gives a request with no body.
                    return httpPostBody == null ? null : httpPostBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", httpPostBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Replaces Volley's default form-encoded content type, so the server receives the
                // body labelled as JSON.
                return "application/json; charset=utf-8";
            }
        };
        // Sent through the app-wide request queue. The call returns at once, and the result
        // arrives later in the listeners above.
        MyVolleySingleton.getMyVolleySingletonInstance(getContext()).addRequestQueue(strRequest);
    }




    /**
     * Reads every row of getTaglistData into getAssertMapLists, clearing the list first, then
     * shows it. The display and the count are refreshed only when at least one row exists; an
     * empty table leaves the view unchanged and shows no message.
     */
    private void GetReplaceAssetList(){
        try{

            getAssertMapLists.clear();
            myDbHelper.open();
            Cursor allTaglist = myDbHelper.getTaglistData();
            if (allTaglist.moveToFirst()) {
                do {


                    Map_AssetIDPK = allTaglist.getString(allTaglist.getColumnIndex("AssetIDPK"));
                    Map_AssetTagNo = allTaglist.getString(allTaglist.getColumnIndex("AssetTagNo"));
                    Map_EquipmentName = allTaglist.getString(allTaglist.getColumnIndex("EquipmentName"));
                    Map_Barcode = allTaglist.getString(allTaglist.getColumnIndex("Barcode"));
                    Map_RFID = allTaglist.getString(allTaglist.getColumnIndex("RFID"));
                    MappedStatus = allTaglist.getString(allTaglist.getColumnIndex("MappedStatus"));


                    GetAssertMapList asl = new GetAssertMapList();
                    asl.setAssetIDPK(Map_AssetIDPK);
                    asl.setAssetTagNo(Map_AssetTagNo);
                    asl.setEquipmentName(Map_EquipmentName);
                    asl.setBarcode(Map_Barcode);
                    asl.setRFID(Map_RFID);
                    asl.setMappedStatus(MappedStatus);
                    getAssertMapLists.add(asl);


                } while (allTaglist.moveToNext());
                // Runs only after the loop has filled the list, because both the adapter and the
                // count use the list's full size.
                SetRecyclerView();

            }
            allTaglist.close();
        }catch (SQLException sqle){
            Toast.makeText(context," Error Message : "+sqle.getMessage(),Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Attaches a new NewAssetMappingAdapter over getAssertMapLists and then refreshes the count
     * label. An empty list gets a toast instead.
     */
    private void SetRecyclerView() {

        if (getAssertMapLists.size() > 0) {
            newAssetMappingAdapter = new NewAssetMappingAdapter(getContext(), getAssertMapLists, getActivity());
            LinearLayoutManager llm = new LinearLayoutManager(context);
            rc_assetreplace_taglist.setLayoutManager(llm);
            rc_assetreplace_taglist.setItemAnimator(new DefaultItemAnimator());
            rc_assetreplace_taglist.setAdapter(newAssetMappingAdapter);
            // The count is refreshed only when the list is non-empty; otherwise the label keeps
            // its layout text.
            GetToatlMappedCount();
        } else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sets the label to "A / T Mapped", where T is the list size. For example, 10 listed assets
     * and 3 rows from getMappedTagCount give "7 / 10 Mapped".
     */
    private void GetToatlMappedCount(){
        try{
            String MappedCount,TotalCount;
            myDbHelper.open();
            Cursor mappedTagCount = myDbHelper.getMappedTagCount();
            // An empty result leaves the label untouched.
            if (mappedTagCount.moveToFirst()) {
                // Only this array's length, which equals the cursor's row count, is used below.
                String[] mappedTagCountData = new String[mappedTagCount.getCount()];
                TotalCount = String.valueOf(getAssertMapLists.size());
                // shown count is the total minus the rows returned by getMappedTagCount
                MappedCount = String.valueOf(getAssertMapLists.size()-mappedTagCountData.length);
                bt_tagcount_replacedet.setText(MappedCount+" / "+TotalCount+" Mapped");
            }
            mappedTagCount.close();
        }catch (SQLException sqle){
            Toast.makeText(context," Error Message : "+sqle.getMessage(),Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each call creates a new dialog and overwrites pDialog. setCancelable(false) stops the back
     * button from closing it, so only dismissDialog can remove it.
     */
    private void showDlg(String dlgString){
        pDialog = new ProgressDialog(getContext());
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(dlgString);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }
    private void displayMsg(String errorString){
        Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
    }
    /**
     * The null and isShowing checks let this run when no dialog was ever created or the dialog is
     * already gone.
     */
    private void dismissDialog(){
        if(pDialog!=null && pDialog.isShowing()){
            pDialog.dismiss();
        }
    }
}
