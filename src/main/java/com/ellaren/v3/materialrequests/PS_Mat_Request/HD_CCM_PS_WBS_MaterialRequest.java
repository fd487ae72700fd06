/*
 * Screen that shows the PS reservation for one material and, when the item is flagged inactive, a
 * list of configured plant and store pairs. onCreate reads the material, store, warehouse, WBS and
 * user values from the launching intent. InitUI then wires the views and queues a POST of those
 * values to the PS material request service; on the inactive path, a GET for the user's plant and
 * store config is queued first. The PS reply fills the RetReservationNo family of fields and the
 * labels, the config reply fills psWbs_configStocklists, and SetRecyclerView builds an adapter
 * from both. The back and done buttons forward the intent values plus the reservation results to
 * the next screen, then finish this one.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HD_CCM_PS_WBS_MaterialRequest extends Activity {
    /**
     * Holds the most recent dialog from showDlg. dismissDialog acts only on this reference, so any
     * request that calls it closes whichever dialog is current.
     */
    public ProgressDialog pDialog;
    DBAdapter myDbHelper;
    private Context context;
    Button bt_back, bt_done;
    RecyclerView rc_ps_wbs_config_stocklist;
    /**
     * Read from the launching intent in onCreate and passed unchanged to the next screen and to
     * the adapter. A missing extra replaces the empty default with null.
     */
    String GetMaterial = "", GetStoreID = "", GetWhareHouseName = "", GetWBS = "", GetStock = "", GetStoreName = "", GetWhareHouseID = "",GetIsActive="";
    /**
     * Pass-through values from the intent that this screen only displays or forwards. PassUserid
     * also selects the config list fetched in GetGetConfigWareHouseAndStore.
     */
    String PassMaterialName = "", PassMaterialCode = "", PassUserid = "", Passccmid = "", PassDivision = "",PassAssetTagno="",PassAssetID="",PassUsername="";

    TextView tv_wbs_request, tv_resno_request, tv_resitem_request, tv_deptid_request, tv_qty_request, tv_matname_request, tv_matcode_request, tv_whouse_request, tv_store_request, tv_stock_request;
    /**
     * Rows parsed from the config reply. Each new adapter receives this list by reference.
     */
    ArrayList<PSWbs_ConfigStocklist> psWbs_configStocklists = new ArrayList<>();
    private PSWBS_ConfigAdapter pswbs_configAdapter;
    LinearLayout ll_inactive_view;
    Button bt_transfer;


    /**
     * Filled from the PS reply. They stay null until a reply with at least one row arrives; with
     * several rows they keep the last row's values.
     */
    String RetrunWBS, RetReservationNo, RetReservationItem, RetDepartmentID, RetQuantity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccm__ps__wbs__material_request);

        // Any exception here is only logged, such as a missing extras bundle or a null IsActive
        // reaching InitUI. The screen then stays without button listeners.
        try {
            context = this;
            myDbHelper = new DBAdapter(this);
            // Opened once here and closed in onDestroy.
            myDbHelper.open();

            Bundle extras = getIntent().getExtras();
            GetMaterial = extras.getString("materialid");
            GetStoreID = extras.getString("storeid");
            GetWhareHouseID = extras.getString("warehouseid");
            GetWBS = extras.getString("wbs");
            GetStock = extras.getString("Stock");
            GetStoreName = extras.getString("StoreName");
            GetWhareHouseName = extras.getString("WarehouseName");
            GetIsActive = extras.getString("IsActive");

            PassMaterialName = extras.getString("matrailname");
            PassMaterialCode = extras.getString("materialcode");
            PassUserid = extras.getString("userid");
            Passccmid = extras.getString("RMCCMID");
            PassDivision = extras.getString("DIVISION");
            PassAssetTagno=extras.getString("TAGNO");
            PassAssetID=extras.getString("ASSETID");
            PassUsername=extras.getString("USERNAME");


            InitUI();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // myDbHelper stays null if onCreate failed before creating it, so this guard keeps
        // onDestroy from throwing.
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }

    private void InitUI() {
        tv_wbs_request = (TextView) findViewById(R.id.tv_wbs_request);
        tv_resno_request = (TextView) findViewById(R.id.tv_resno_request);
        tv_resitem_request = (TextView) findViewById(R.id.tv_resitem_request);
        tv_deptid_request = (TextView) findViewById(R.id.tv_deptid_request);
        tv_qty_request = (TextView) findViewById(R.id.tv_qty_request);
        tv_matname_request = (TextView) findViewById(R.id.tv_matname_request);
        tv_matname_request.setText("MatName :" + PassMaterialName);
        tv_matcode_request = (TextView) findViewById(R.id.tv_matcode_request);
        tv_matcode_request.setText("MatID   :" + PassMaterialCode);
        tv_whouse_request = (TextView) findViewById(R.id.tv_whouse_request);
        tv_whouse_request.setText("Plant  :" + GetWhareHouseName);
        tv_store_request = (TextView) findViewById(R.id.tv_store_request);
        tv_store_request.setText("Store   :" + GetStoreName);
        tv_stock_request = (TextView) findViewById(R.id.tv_stock_request);

        bt_back = (Button) findViewById(R.id.bt_back);
        bt_done = (Button) findViewById(R.id.bt_done);
        bt_transfer = (Button) findViewById(R.id.bt_transfer);
        // Hidden by default and shown again only on the inactive path below.
        bt_transfer.setVisibility(View.GONE);
        rc_ps_wbs_config_stocklist = (RecyclerView) findViewById(R.id.rc_ps_wbs_config_stocklist);
        ll_inactive_view = (LinearLayout) findViewById(R.id.ll_inactive_view);
        ll_inactive_view.setVisibility(View.GONE);
        // Any IsActive value containing the character 0 takes the inactive path, for example 0 or
        // 10; a value of 1 shows the done button instead. A null value throws here and is caught
        // in onCreate.
        if(GetIsActive.contains("0") || GetIsActive.equals("0")) {
            bt_done.setVisibility(View.GONE);
            bt_transfer.setVisibility(View.VISIBLE);
            tv_stock_request.setText("Stock   :" + GetStock);
            tv_store_request.setTextColor(ContextCompat.getColor(context, R.color.bdmtwice));
            ll_inactive_view.setVisibility(View.VISIBLE);
            // Queued before UploadMappedTagList at the end of InitUI, so on this path two requests
            // are in flight at once.
            GetGetConfigWareHouseAndStore();
        }
        else {
            bt_done.setVisibility(View.VISIBLE);
            bt_transfer.setVisibility(View.GONE);
            tv_stock_request.setText("Stock   :" + GetStock);
            tv_store_request.setTextColor(ContextCompat.getColor(context, R.color.utilization));
        }
        // Returns to the stock list with the same values. The reservation fields are forwarded as
        // they are, so they are null if the PS reply has not come yet. finish keeps this screen
        // off the back stack.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HD_CCM_PS_WBS_MaterialRequest.this, HD_CCM_PS_WBS_StockList.class);
                intent.putExtra("USERID", PassUserid);
                intent.putExtra("MaterialCode", PassMaterialCode);
                intent.putExtra("MaterialName", PassMaterialName);
                intent.putExtra("WBS", GetWBS);
                intent.putExtra("MaterialID", GetMaterial);
                intent.putExtra("StoreID", GetStoreID);
                intent.putExtra("WarehouseName", GetWhareHouseName);
                intent.putExtra("Stock", GetStock);
                intent.putExtra("StoreName", GetStoreName);
                intent.putExtra("WarehouseID", GetWhareHouseID);
                intent.putExtra("ReservationNo", RetReservationNo);
                intent.putExtra("ReservationItem", RetReservationItem);
                intent.putExtra("RMCCMID", Passccmid);
                intent.putExtra("DIVISION", PassDivision);
                intent.putExtra("TAGNO", PassAssetTagno);
                intent.putExtra("ASSETID", PassAssetID);
                intent.putExtra("USERNAME", PassUsername);

                // Quantity and department go back blank rather than taking the values from the PS
                // reply.
                intent.putExtra("MaterialQTY", "");
                intent.putExtra("DepartmentID", "");

                startActivity(intent);
                finish();
            }
        });

        bt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_resno_request gets text only when the PS reply sets it, and RetReservationNo
                // becomes non-null at the same moment. Both checks therefore pass together once a
                // reservation row has arrived.
                if(tv_resno_request.length()>0 & RetReservationNo!=null)
                {
                    Intent intent=new Intent(HD_CCM_PS_WBS_MaterialRequest.this,HDCCM_PS_Materialrequest.class);
                    intent.putExtra("USERID", PassUserid);
                    intent.putExtra("MaterialCode", PassMaterialCode);
                    intent.putExtra("MaterialName", PassMaterialName);
                    intent.putExtra("WBS", GetWBS);
                    intent.putExtra("MaterialID", GetMaterial);
                    intent.putExtra("StoreID", GetStoreID);
                    intent.putExtra("WarehouseName", GetWhareHouseName);
                    intent.putExtra("Stock", GetStock);
                    intent.putExtra("StoreName", GetStoreName);
                    intent.putExtra("WarehouseID", GetWhareHouseID);
                    intent.putExtra("ReservationNo", RetReservationNo);
                    intent.putExtra("ReservationItem", RetReservationItem);
                    intent.putExtra("RMCCMID", Passccmid);
                    intent.putExtra("DIVISION", PassDivision);
                    intent.putExtra("TAGNO", PassAssetTagno);
                    intent.putExtra("ASSETID", PassAssetID);
                    intent.putExtra("USERNAME", PassUsername);

                    intent.putExtra("MaterialQTY", "");
                    intent.putExtra("DepartmentID", "");
                    // Unlike the back path, this one also forwards the reserved quantity and the
                    // active flag.
                    intent.putExtra("RetQuantity", RetQuantity);
                    intent.putExtra("IsActive", GetIsActive);
                    startActivity(intent);
                    finish();

                }
                else
                {
                    // Shown when no reservation row has arrived, either because the reply is still
                    // pending or because it had none.
                    Toast.makeText(context, "Kindly book your reservation number in SAP", Toast.LENGTH_LONG).show();
                }


            }
        });

        bt_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press sends a new plant/store request. Its rows replace those in
                // psWbs_configStocklists.
                ll_inactive_view.setVisibility(View.VISIBLE);
                GetGetConfigWareHouseAndStore();
            }
        });

        // Runs on both paths, after the optional config request has been queued. Its reply sets
        // the reservation fields used by the buttons and the adapter.
        UploadMappedTagList();


    }


    /**
     * Wraps the material, warehouse, store and WBS values in a one-element array under the
     * PSRequest key and posts it. The result has the shape PSRequest: [ {materialid, warehouseid,
     * storeid, WBS} ].
     */
    private void UploadMappedTagList(){
        try{
            JSONArray tagarray = new JSONArray();
            // The loop runs exactly once, so the array always holds a single object.
            for(int i = 0; i < 1; i++)
            {
                JSONObject taglist = new JSONObject();
                taglist.put("materialid", GetMaterial);
                taglist.put("warehouseid", GetWhareHouseID);
                taglist.put("storeid", GetStoreID);
                taglist.put("WBS", GetWBS);
                tagarray.put(taglist);
            }
            JSONObject obj = new JSONObject();
            obj.put("PSRequest",tagarray);

            String sendAssetListStr = obj.toString();
            Log.i("JSON",sendAssetListStr.toString());
            // The endpoint comes from ServiceURL; the JSON text becomes the POST body in
            // UploadTagDetails.
            String url = new ServiceURL(HD_CCM_PS_WBS_MaterialRequest.this).getGetPSMaterialRequest();
            UploadTagDetails(url,sendAssetListStr);
        }catch(Exception ex){
            Toast.makeText(context, " Error in UploadMappedTagList : " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Posts jsonobj to serviceURL behind a progress dialog. On reply it copies the reservation
     * fields and refreshes the stock list.
     */
    private void UploadTagDetails(String serviceURL, final String jsonobj){
        showDlg("Uploading Mapped Tag Please Wait .. ");

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                serviceURL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // Closed first so that every branch below, including the parse-failure
                        // catch, leaves no dialog showing.
                        dismissDialog();
                        try
                        {
                            // An empty body is treated as no reservation, and the transfer button
                            // is hidden so the inactive path offers no further action.
                            if(response.equals("")||response.isEmpty())
                            {
                                dismissDialog();
                                displayMsg("There is no WBS for the selected item");
                                bt_transfer.setVisibility(View.GONE);
                            }
                            else
                            {


                                JSONObject jsonobject = new JSONObject(String.valueOf(response));
                                // A body without a PSMaterialList array, or a row missing any of
                                // the five keys read below, throws and lands in the catch.
                                JSONArray array = jsonobject.getJSONArray("PSMaterialList");
                                int Num_Tag = array.length();
                                if(Num_Tag>0)
                                {
                                    // Each row overwrites the same fields and labels. With rows A
                                    // and B, the screen and buttons end up with B's values.
                                    for(int i=0; i<Num_Tag; i++)
                                    {
                                        JSONObject jsonMainNode = array.getJSONObject(i);
                                        RetrunWBS = jsonMainNode.getString("WBS");
                                        RetReservationNo = jsonMainNode.getString("ReservationNo");
                                        RetReservationItem = jsonMainNode.getString("ReservationItem");
                                        RetDepartmentID = jsonMainNode.getString("DepartmentID");
                                        RetQuantity = jsonMainNode.getString("Quantity");

                                        tv_wbs_request.setText(RetrunWBS);
                                        tv_resno_request.setText("ResNo :" + RetReservationNo + "  Qty :" + RetQuantity);
                                        tv_resitem_request.setText("ResItem :" + RetReservationItem);
                                        tv_deptid_request.setText("DepId :" + RetDepartmentID);
                                        tv_qty_request.setText("Qty :" + RetQuantity);

                                    }
                                    // Rebuilds only when config rows are already loaded, so the
                                    // list picks up the reservation just parsed. On the active
                                    // path the list stays empty and no adapter is built.
                                    if (!psWbs_configStocklists.isEmpty()) {
                                        SetRecyclerView();
                                    }
                                }
                                else
                                {
                                    bt_transfer.setVisibility(View.GONE);
                                    Toast.makeText(context, "There is no WBS for the selected item", Toast.LENGTH_LONG).show();
                                }
                            }
                        }catch(Exception ex){
                            Log.i("Error",ex.toString());
                            Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure, the dialog closes and Volley's message is
                        // shown. The reservation fields keep whatever they held before.
                        dismissDialog();
                        displayMsg(error.getMessage());
                    }
                }
        ) {

            // Replaces Volley's default headers with a single Accept header asking for JSON.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return jsonobj == null ? null : jsonobj.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonobj, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(HD_CCM_PS_WBS_MaterialRequest.this).addRequestQueue(stringRequest);
    }

    /**
     * Fetches, with a GET built from PassUserid, the plant and store pairs configured for the
     * user, and loads them into psWbs_configStocklists. No dialog is opened here, but the empty
     * and error branches call dismissDialog, which closes the PS request's dialog if it is still
     * showing.
     */
    private void GetGetConfigWareHouseAndStore() {
        String JsonURL = new ServiceURL(HD_CCM_PS_WBS_MaterialRequest.this).GetConfigWareHouseAndStore_URL(PassUserid);
        StringRequest stringRequest = new StringRequest(JsonURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            if (response.equals("") || response.isEmpty()) {
                                dismissDialog();
                                displayMsg("No Record found");
                            } else {

                                JSONObject jsonobject = new JSONObject(String.valueOf(response));
                                // getJSONArray throws when UserConfig is missing, and the catch
                                // below turns that into a toast.
                                JSONArray array = jsonobject.getJSONArray("UserConfig");
                                int Num_MachineModel = array.length();
                                if (Num_MachineModel > 0) {
                                    // Cleared only when the reply has rows, so an empty array
                                    // keeps the rows from an earlier press of the transfer button.
                                    psWbs_configStocklists.clear();

                                    for (int i = 0; i < Num_MachineModel; i++) {

                                        JSONObject jsonMainNode = array.getJSONObject(i);

                                        // These locals shadow the fields of the same names, so the
                                        // fields keep the values from the intent.
                                        String GetWareHouseID = jsonMainNode.getString("WareHouseID");
                                        String GetWareHouseName = jsonMainNode.getString("WareHouseName");
                                        String GetStoreID = jsonMainNode.getString("StoreID");
                                        String GetStoreName = jsonMainNode.getString("StoreName");
                                        String GetStoreDisplayName = jsonMainNode.getString("StoreDisplayName");

                                        PSWbs_ConfigStocklist wbsconfigobj = new PSWbs_ConfigStocklist();
                                        wbsconfigobj.setWareHouseID(GetWareHouseID);
                                        wbsconfigobj.setWareHouseName(GetWareHouseName);
                                        wbsconfigobj.setStoreID(GetStoreID);
                                        wbsconfigobj.setStoreName(GetStoreName);
                                        wbsconfigobj.setStoreDisplayName(GetStoreDisplayName);

                                        psWbs_configStocklists.add(wbsconfigobj);

                                    }

                                    // The adapter is built only after all rows are parsed. It
                                    // captures the reservation values as they are at this moment.
                                    // On the inactive path this request is queued first, so if its
                                    // reply arrives before the PS reply, those values are still
                                    // null until the PS reply rebuilds the adapter.
                                    SetRecyclerView();
                                } else {
                                    Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception ex) {
                            Log.i("Error", ex.toString());
                            Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }

    /**
     * Builds a fresh adapter on each call from the current list and field values, so reservation
     * values are fixed at the moment of the call. A later change to them needs another call before
     * it reaches the list.
     */
    private void SetRecyclerView() {
        if (psWbs_configStocklists.size() > 0) {
            pswbs_configAdapter = new PSWBS_ConfigAdapter(getApplicationContext(), psWbs_configStocklists, HD_CCM_PS_WBS_MaterialRequest.this, PassUserid, PassMaterialCode, PassMaterialName, GetWBS, GetMaterial, GetStoreID, GetWhareHouseName, GetStock, GetStoreName, GetWhareHouseID,RetReservationNo, RetReservationItem,Passccmid,PassDivision,PassAssetTagno,PassAssetID,PassUsername,GetIsActive);
            LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
            rc_ps_wbs_config_stocklist.setLayoutManager(lm);
            rc_ps_wbs_config_stocklist.setItemAnimator(new DefaultItemAnimator());
            rc_ps_wbs_config_stocklist.setAdapter(pswbs_configAdapter);
        } else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a body from the material, warehouse, store and WBS values and posts it through
     * RequestmaterialDetails, whose reply is only shown as a toast.
     */
    private void GetMaterialRequestDetails() {
        JSONArray tagarray;
        try {
            tagarray = new JSONArray();
            JSONObject taglist = new JSONObject();
            taglist.put("materialid", GetMaterial);
            taglist.put("warehouseid", GetWhareHouseID);
            taglist.put("storeid", GetStoreID);
            taglist.put("WBS", GetWBS);
            tagarray.put(taglist);
            taglist.put("PSRequest",tagarray);

            String sendAssetListStr = taglist.toString();
            Log.i("JSON",sendAssetListStr.toString());
            new ServiceURL(HD_CCM_PS_WBS_MaterialRequest.this);
            String url = "https://service.example/UVSERVICE/ServiceRest/GetPSMaterialRequest/";
            RequestmaterialDetails(url,sendAssetListStr);
        } catch (Exception ex) {
            // Failures are only printed to the stack trace, and no dialog has opened at this
            // point.
            ex.printStackTrace();
        }
    }

    /**
     * Posts jsonobj behind a progress dialog and shows the raw reply text in a toast. No fields or
     * views are updated.
     */
    private void RequestmaterialDetails(String serviceURL, final String jsonobj){
        showDlg("Please Wait .. ");

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                serviceURL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        dismissDialog();
                        Toast.makeText(context, " Upload Status : " + response, Toast.LENGTH_LONG).show();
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return jsonobj == null ? null : jsonobj.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonobj, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding request to request queue
        MyVolleySingleton.getMyVolleySingletonInstance(HD_CCM_PS_WBS_MaterialRequest.this).addRequestQueue(stringRequest);
    }

    /**
     * Creates a new dialog on each call and stores it in pDialog. It cannot be cancelled by the
     * user, so only dismissDialog closes it. Style 1 is the horizontal bar style.
     */
    private void showDlg(String text) {
        pDialog = new ProgressDialog(HD_CCM_PS_WBS_MaterialRequest.this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(text);
        pDialog.setProgressStyle(1);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(HD_CCM_PS_WBS_MaterialRequest.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Checks for null and for a showing dialog, so calling it before showDlg or twice in a row
     * does nothing.
     */
    private void dismissDialog() {
        if(pDialog != null)
        {
            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
