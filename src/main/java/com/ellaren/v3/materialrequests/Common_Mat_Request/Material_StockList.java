/*
 * Shows where one material is in stock, using data from a web service, and lets the user move on
 * to a request or search screen. onCreate reads the material, request and asset identifiers from
 * the launching intent's extras and opens the local DB adapter. InitUI then binds the views, wires
 * three navigation buttons and calls GetListViewDetailsCS, which queues an asynchronous Volley
 * request. The response's "WBSStockList" array is parsed into MAT_Stocklist rows in the shared
 * mat_stocklists list, and SetRecyclerView hands that list to MAT_StockAdapter. When the service
 * returns no rows, the material request button is shown instead.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HDCCM_CS_Materialrequest;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_RequestMaterial_Quantity;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Material_StockList extends AppCompatActivity {

    private Context context;
    DBAdapter myDbHelper;
    TextView tv_matname_cs,tv_matcode_cs;
    RecyclerView rc_cs_wbs_stocklist;
    private MAT_StockAdapter cswbs_stockAdapter;
    public ProgressDialog pDialog;
    Button bt_request_mat_cs,bt_request_done_cs,bt_stocklist;
    /**
     * Filled from intent extras in onCreate and read later by every button handler, the URL
     * builder and the adapter; Bundle.getString returns null for any key the caller did not
     * supply.
     */
    String ccmid,matcode,materialid,ccmmaterialname,division,assetid,assettagno,userid,username; // DIVISION,TAGNO,ASSETID,USERNAME

    /**
     * Each successful response appends to this list and nothing clears it; it is filled once per
     * screen because only InitUI calls GetListViewDetailsCS.
     */
    ArrayList<MAT_Stocklist> mat_stocklists=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material__stock_list);
        // If the activity was started without extras, getExtras returns null and the exception
        // lands in the empty catch, so InitUI never runs and the screen keeps its unbound layout.
        try {
            context = this;
            myDbHelper = new DBAdapter(this);
            // Opened here and closed in onDestroy, so the adapter stays open for the activity's
            // whole lifetime.
            myDbHelper.open();
            Bundle extras = getIntent().getExtras();
            ccmid= extras.getString("RMCCMID");
            matcode = extras.getString("MaterialCode");
            ccmmaterialname = extras.getString("MaterialName");
            materialid = extras.getString("MaterialID");
            userid = extras.getString("USERID");
            division = extras.getString("DIVISION");
            assettagno = extras.getString("TAGNO");
            assetid = extras.getString("ASSETID");
            username = extras.getString("USERNAME");
            // Must come after the fields above are read, since InitUI shows the name and code and
            // builds the request URL from userid, materialid and ccmid.
            InitUI();
        }catch (Exception ex){

        }


    }

    @Override
    protected void onDestroy() {
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }

    private void InitUI(){

        tv_matname_cs=(TextView)findViewById(R.id.tv_matname_cs);
        tv_matname_cs.setText("MAT Name :"+ccmmaterialname);
        tv_matcode_cs=(TextView)findViewById(R.id.tv_matcode_cs);
        tv_matcode_cs.setText("MAT Code :"+matcode);
        rc_cs_wbs_stocklist=(RecyclerView)findViewById(R.id.rc_cs_wbs_stocklist);
        bt_request_mat_cs=(Button)findViewById(R.id.bt_request_mat_cs);
        // Both request buttons start hidden; bt_request_mat_cs is made visible only when the stock
        // query returns no rows.
        bt_request_mat_cs.setVisibility(View.GONE);
        bt_request_done_cs=(Button)findViewById(R.id.bt_request_done_cs);
        bt_request_done_cs.setVisibility(View.GONE);
        bt_stocklist=(Button)findViewById(R.id.bt_stocklist);
        // Hands the context over to the CS request screen with RequestingType "CS", then finish()
        // removes this screen; because back is disabled, these buttons are the only way out.
        bt_request_done_cs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent markdone = new Intent(context, HDCCM_CS_Materialrequest.class);
                markdone.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                markdone.putExtra("RMCCMMATERIALCODE", matcode);
                markdone.putExtra("USERID", userid);
                markdone.putExtra("RMCCMID", ccmid);
                markdone.putExtra("DIVISION", division);
                markdone.putExtra("TAGNO", assettagno);
                markdone.putExtra("ASSETID", assetid);
                markdone.putExtra("USERNAME", username);
                markdone.putExtra("RequestingType", "CS");
                markdone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(markdone);
                finish();
            }
        });
        // Same extras as the CS path but tagged RequestingType "COMMON_MAT", and it opens the
        // quantity entry screen instead.
        bt_request_mat_cs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent markdone = new Intent(Material_StockList.this, HD_CCM_RequestMaterial_Quantity.class);
                markdone.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                markdone.putExtra("RMCCMMATERIALCODE", matcode);
                markdone.putExtra("USERID", userid);
                markdone.putExtra("RMCCMID", ccmid);
                markdone.putExtra("DIVISION", division);
                markdone.putExtra("TAGNO", assettagno);
                markdone.putExtra("ASSETID", assetid);
                markdone.putExtra("USERNAME", username);
                markdone.putExtra("RequestingType", "COMMON_MAT");
                markdone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(markdone);
                finish();
            }
        });
        // Returns to the item search; here the material name travels under "MaterialName" rather
        // than "RMCCMMATERIALNAME", and MaterialID is not passed on.
        bt_stocklist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent markdone = new Intent(Material_StockList.this, Material_ItemSearch.class);
                markdone.putExtra("RMCCMID", ccmid);
                markdone.putExtra("RMCCMMATERIALCODE", matcode);
                markdone.putExtra("USERID", userid);
                markdone.putExtra("DIVISION", division);
                markdone.putExtra("TAGNO", assettagno);
                markdone.putExtra("ASSETID", assetid);
                markdone.putExtra("USERNAME", username);
                markdone.putExtra("MaterialName", ccmmaterialname);
                startActivity(markdone);
                finish();
            }
        });
        GetListViewDetailsCS();
    }

    /**
     * Builds the stock URL from userid, materialid, the literal scope "ALL" and ccmid, then queues
     * a GET; Volley calls one of the two listeners later on the main thread.
     */
    private void GetListViewDetailsCS(){
        ServiceURL serviceURL = new ServiceURL(this);
        String get_stocklist_url=serviceURL.CSWBS_StockList_URL(userid,materialid,"ALL",ccmid);
        Log.i("StockList",get_stocklist_url+userid+materialid);
        StringRequest request = new StringRequest(get_stocklist_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    // An empty body is handled as "no stock": the request button appears and a
                    // toast is shown.
                    if (!response.equals("") && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response));
                        // Expects a body such as {"WBSStockList":[{...}]}; a missing key or field
                        // throws a JSONException caught below, so rows parsed before the bad
                        // element stay in mat_stocklists but SetRecyclerView is never called.
                        JSONArray jsonArray = jsonObject.getJSONArray("WBSStockList");
                        int lenjsonArr = jsonArray.length();
                        if(lenjsonArr > 0){
                            bt_request_mat_cs.setVisibility(View.GONE);
                            // Every element must carry all nine keys; getString also turns numbers
                            // into text, so a Stock of 12 is stored as "12".
                            for(int i=0;i<lenjsonArr;i++){

                                JSONObject jsonarrobj = jsonArray.getJSONObject(i);
                                String warehouse = jsonarrobj.getString("WareHouse");
                                String store = jsonarrobj.getString("Store");
                                String mi_matid = jsonarrobj.getString("MaterialID");
                                String mi_wareid = jsonarrobj.getString("WareHouseID");
                                String mi_strid = jsonarrobj.getString("StoreID");
                                String mi_stock = jsonarrobj.getString("Stock");
                                String mi_active = jsonarrobj.getString("Active");
                                String mi_Bin = jsonarrobj.getString("BinID");
                                String mi_batch = jsonarrobj.getString("BatchID");

                                Log.i("GetID",mi_Bin+"-"+mi_Bin);
                                MAT_Stocklist mat_stocklist=new MAT_Stocklist();
                                mat_stocklist.setWareHouse(warehouse);
                                mat_stocklist.setStore(store);
                                mat_stocklist.setMaterialID(mi_matid);
                                mat_stocklist.setWareHouseID(mi_wareid);
                                mat_stocklist.setStoreID(mi_strid);
                                mat_stocklist.setStock(mi_stock);
                                mat_stocklist.setIsactive(mi_active);
                                mat_stocklist.setBinID(mi_Bin);
                                mat_stocklist.setBatchID(mi_batch);
                                mat_stocklists.add(mat_stocklist);
                            }

                            // Called once after the loop, so the adapter is built over the
                            // complete list rather than once per row.
                            SetRecyclerView();
                        }else{
                            bt_request_mat_cs.setVisibility(View.VISIBLE);
                            Toast.makeText(context,"No record to display",Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        bt_request_mat_cs.setVisibility(View.VISIBLE);
                        // dismissDialog checks for null and visibility, so this does nothing when
                        // no progress dialog is up.
                        dismissDialog();
                        displayMsg("No Record found");
                    }
                }catch (Exception e){
                    Log.i("Error",e.toString());
                    Toast.makeText(context,"No record to display",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses arrive here, and the toast shows
                // Volley's message text.
                dismissDialog();
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Asks the service for JSON; no authentication header is added.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // Sent through the app-wide singleton queue, so the request outlives this method and can
        // complete after the activity is finished.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(request);

    }
    /**
     * Builds the adapter over the shared list, passing this activity and all request identifiers;
     * reached only after at least one row was added.
     */
    private void SetRecyclerView(){
        if(mat_stocklists.size()>0){

            cswbs_stockAdapter = new MAT_StockAdapter(getApplicationContext(), mat_stocklists,Material_StockList.this,ccmmaterialname,matcode,userid,ccmid,division,assettagno,assetid,username);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rc_cs_wbs_stocklist.setLayoutManager(layoutManager);
            rc_cs_wbs_stocklist.setItemAnimator(new DefaultItemAnimator());
            rc_cs_wbs_stocklist.setAdapter(cswbs_stockAdapter);

        }else{
            Toast.makeText(context,"No Tag record for the mapped asset,please try again",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a non-cancelable horizontal progress bar scaled 0 to 100, matching the percent
     * values givePercentage produces.
     */
    private void showDlg(String message) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }
    /**
     * Back is ignored, so the user can leave only through the three buttons, each of which
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        //do nothing.
    }
    private void displayMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Needs showDlg to have run first; otherwise pDialog is still null and this throws.
     */
    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }
    /**
     * Float division, so 3 of 12 gives 25.0, while a totalValue of 0 yields Infinity (or NaN for 0
     * of 0) rather than throwing.
     */
    private float givePercentage(int valueGot, int totalValue) {
        return ((float) valueGot * 100 / (float) totalValue);
    }

}
