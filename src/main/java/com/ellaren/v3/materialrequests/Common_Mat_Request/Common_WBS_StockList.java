/*
 * Shows the stock held for one material across warehouses and stores, fetched from a web service,
 * and lets the user move on to a request or search screen. onCreate reads the material, user and
 * asset details from the intent extras and opens the database helper, which onDestroy closes.
 * InitUI then binds the views, wires three buttons and starts the fetch. The Volley response
 * listener parses WBSStockList into csWbs_stocklists, and SetRecyclerView hands that list to the
 * adapter. An empty reply shows the request button and a toast, a parse failure or request error
 * shows only a toast, and every button forwards the identifiers to the next screen and finishes
 * this one.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

import android.app.Activity;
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
import com.ellaren.v3.materialrequests.CS_Mat_Request.CSWbs_Stocklist;
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_RequestMaterial_Quantity;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Common_WBS_StockList extends AppCompatActivity {
    private Context context;
    public ProgressDialog pDialog;
    /**
     * Copied from the launching intent in onCreate and forwarded unchanged as extras to whichever
     * screen is opened next; matcode, ccmmaterialname and materialid describe the material whose
     * stock is listed.
     */
    String userid ,ccmid, ccmmaterialcode, ccmmaterialname , division,assettagno,assetid,username;
    String matcode,materialid;
    TextView tv_matcode_cs,tv_matname_cs;
    Button bt_request_mat_cs,bt_request_done_cs,bt_stocklist;
    RecyclerView rc_cs_wbs_stocklist;
    private Common_StockAdapter common_stockAdapter;
    Activity activity;
    DBAdapter myDbHelper;
/**
 * Filled only by the response listener, one entry per element of WBSStockList, and handed by
 * reference to the adapter; nothing here clears it, so a second fetch would append to the earlier
 * rows.
 */
ArrayList<CSWbs_Stocklist> csWbs_stocklists = new ArrayList<CSWbs_Stocklist>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common__w_b_s__stock_list);

        try
        {
            // Both fields hold this activity: context serves intents, toasts and the service URL,
            // while activity is passed to the adapter.
            context = this;
            activity = this;

            myDbHelper = new DBAdapter(this);
            // Opened here and closed in onDestroy, so the helper lives as long as the activity.
            myDbHelper.open();
            // Each value is read with getString, so a missing key yields null, which then appears
            // in the labels and is forwarded as is; any exception thrown before InitUI is caught
            // below, leaving the screen without labels or list.
            Bundle b = getIntent().getExtras();
            ccmid = b.getString("RMCCMID");
            matcode = b.getString("MaterialCode");
            ccmmaterialname = b.getString("MaterialName");
            materialid = b.getString("MaterialID");
            userid = b.getString("USERID");
            division = b.getString("DIVISION");
            assettagno = b.getString("TAGNO");
            assetid = b.getString("ASSETID");
            username = b.getString("USERNAME");

            // Must run after the extras are read, because it builds the labels and the request URL
            // from those fields.
            InitUI();
        }catch (Exception e){

        }

    }

    /**
     * Left empty, so the system back button does nothing here; the screen is left only through a
     * button, and each of them calls finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Guarded because onCreate can throw before the helper is assigned.
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }


   private void InitUI()
   {
       tv_matname_cs = (TextView)findViewById(R.id.tv_matname_cs);
       // For example, a material name of Bolt gives "MAT Name :Bolt", and a missing extra gives
       // "MAT Name :null".
       tv_matname_cs.setText(("MAT Name" + " :" + ccmmaterialname));

       tv_matcode_cs = (TextView)findViewById(R.id.tv_matcode_cs);
       tv_matcode_cs.setText(("MAT Code" + " :" + matcode));

       rc_cs_wbs_stocklist = (RecyclerView)findViewById(R.id.rc_cs_wbs_stocklist);

       bt_request_mat_cs = (Button)findViewById(R.id.bt_request_mat_cs);
       // Both action buttons start hidden; the response listener shows bt_request_mat_cs only when
       // no stock rows arrive.
       bt_request_mat_cs.setVisibility(View.GONE);
       bt_request_done_cs = (Button)findViewById(R.id.bt_request_done_cs);
       bt_request_done_cs.setVisibility(View.GONE);
       bt_stocklist = (Button)findViewById(R.id.bt_stocklist);

       // Returns to Material_ItemSearch with the full set of identifiers and the COMMON_MAT
       // request type, then finishes this screen.
       bt_request_done_cs.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               Intent intent = new Intent(context, Material_ItemSearch.class);
               intent.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
               intent.putExtra("RMCCMMATERIALCODE", matcode);
               intent.putExtra("USERID", userid);
               intent.putExtra("RMCCMID", ccmid);
               intent.putExtra("DIVISION", division);
               intent.putExtra("TAGNO", assettagno);
               intent.putExtra("ASSETID", assetid);
               intent.putExtra("USERNAME", username);
               intent.putExtra("RequestingType","COMMON_MAT");
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
               finish();
           }
       });
       // Opens a quantity request for the material directly, reachable once the button is shown
       // for a material with no stock.
       bt_request_mat_cs.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent=new Intent(Common_WBS_StockList.this, HD_CCM_RequestMaterial_Quantity.class);
               intent.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
               intent.putExtra("RMCCMMATERIALCODE", matcode);
               intent.putExtra("USERID", userid);
               intent.putExtra("RMCCMID", ccmid);
               intent.putExtra("DIVISION", division);
               intent.putExtra("TAGNO", assettagno);
               intent.putExtra("ASSETID", assetid);
               intent.putExtra("USERNAME", username);
               intent.putExtra("RequestingType","COMMON_MAT");
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
               finish();
           }
       });

       // Unlike the done button, this sends no material name and no request type, so
       // Material_ItemSearch gets only the identifiers listed here.
       bt_stocklist.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(context, Material_ItemSearch.class );
               intent.putExtra("RMCCMID", ccmid);
               intent.putExtra("RMCCMMATERIALCODE", matcode);
               intent.putExtra("USERID", userid);
               intent.putExtra("DIVISION", division);
               intent.putExtra("TAGNO", assettagno);
               intent.putExtra("ASSETID", assetid);
               intent.putExtra("USERNAME", username);
               startActivity(intent);
               finish();
           }
       });

       // The fetch starts last, after every view its callbacks touch has been looked up.
       GetListViewDetailsCS();
   }

    /**
     * Sends one GET request through the shared Volley queue; Volley delivers both callbacks on the
     * main thread, so they can update views directly.
     */
    private void GetListViewDetailsCS() {
        String Url = new ServiceURL(context).CSWBS_StockList_URL(userid, materialid, "all",ccmid);
        Log.i("Mat_quantity", Url);
        StringRequest postReq = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty body is handled like an empty array: the request button is shown
                    // and the no-stock toast appears.
                    if (!response.equals("") && !response.isEmpty()) {
                        JSONObject jo = new JSONObject(String.valueOf(response));
                        // getJSONArray throws if the key is absent, which lands in the catch and
                        // shows the no-stock toast without revealing the request button.
                        JSONArray jArray = jo.getJSONArray("WBSStockList");
                        int count = jArray.length();
                        if (count > 0) {
                            bt_request_mat_cs.setVisibility(View.GONE);
                            for (int i = 0; i < count; i++) {
                                JSONObject c = jArray.getJSONObject(i);

                                String WareHouse = c.getString("WareHouse");
                                String Store = c.getString("Store");
                                String MaterialID = c.getString("MaterialID");
                                String WareHouseID = c.getString("WareHouseID");
                                String StoreID = c.getString("StoreID");
                                String Stock = c.getString("Stock");
                                String Active = c.getString("Active");

                                CSWbs_Stocklist data = new CSWbs_Stocklist();
                                data.setWareHouse(WareHouse);
                                data.setStore(Store);
                                data.setMaterialID(MaterialID);
                                data.setWareHouseID(WareHouseID);
                                data.setStoreID(StoreID);
                                data.setStock(Stock);
                                data.setIsactive(Active);
                                // No bin or batch is read from the response, so each row gets "0"
                                // for both.
                                data.setBinID("0");
                                data.setBatchID("0");
                                csWbs_stocklists.add(data);
                            }

                            // Called once, after the loop has added every row, so the adapter is
                            // built with the complete list.
                            SetRecyclerView();
                        }else {
                            bt_request_mat_cs.setVisibility(View.VISIBLE);
                            displayMsg("No stock for the selected material.");
                        }

                    }else {
                        bt_request_mat_cs.setVisibility(View.VISIBLE);
                        dismissDialog();
                        displayMsg("No stock for the selected material.");

                    }
                } catch (Exception ex) {
                    Log.i("Error", ex.toString());
                    displayMsg("No stock for the selected material.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // Shows the Volley error message as a toast; the list stays empty.
                displayMsg(error.getMessage());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only an Accept header is sent, asking for a JSON reply.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(postReq);
    }

    private void SetRecyclerView() {

        if (csWbs_stocklists.size() > 0) {
            common_stockAdapter = new Common_StockAdapter(context, csWbs_stocklists, activity,
                    ccmmaterialname,matcode,userid,ccmid,division,assettagno,assetid,username);
            // A vertical linear layout and the default animator are set before the adapter, so
            // rows render as a plain scrolling list.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rc_cs_wbs_stocklist.setLayoutManager(mLayoutManager);
            rc_cs_wbs_stocklist.setItemAnimator(new DefaultItemAnimator());
            rc_cs_wbs_stocklist.setAdapter(common_stockAdapter);
        } else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Builds a non-cancellable horizontal progress dialog scaled from 0 to 100 and shows it at
     * once; dismissDialog closes it.
     */
    private void showDlg(String title) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(title);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void setDialogMsg(String title) {
        pDialog.setMessage(title);
    }

    /**
     * Returns len as a percentage of total in float arithmetic, so len times 100 cannot overflow
     * an int; for example 25 of 200 gives 12.5, and a total of 0 gives infinity or NaN rather than
     * throwing.
     */
    private float givePercentage(int len, int total) {
        float percent;

        percent = (len * 100.0f) / total;
        return percent;
    }

    private void dismissDialog() {
        // The null check covers the case where showDlg was never called, and isShowing avoids
        // dismissing a dialog that is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

}
