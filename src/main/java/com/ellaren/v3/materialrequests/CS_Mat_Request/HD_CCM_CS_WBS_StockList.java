/*
 * Shows the per-warehouse stock rows that a web service returns for one material, and lets the
 * user move on to a request screen. onCreate reads the material, request and user identifiers from
 * the launching intent. InitUI then binds the views, wires three navigation buttons and starts the
 * fetch. GetListViewDetailsCS queues a Volley GET whose handler parses the WBSStockList array into
 * CSWbs_Stocklist objects and calls SetRecyclerView, which hands the list and the identifiers to
 * CSWBS_StockAdapter. When the service returns no rows, the handler instead reveals the button
 * that leads to entering a request quantity.
 */
package com.ellaren.v3.materialrequests.CS_Mat_Request;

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
import com.ellaren.v3.materialrequests.PS_Mat_Request.HD_CCM_RequestMaterial_Quantity;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HD_CCM_CS_WBS_StockList extends AppCompatActivity {

    TextView tv_matname_cs,tv_matcode_cs;
    Button bt_request_mat_cs,bt_request_done_cs,bt_stocklist;
    RecyclerView rc_cs_wbs_stocklist;
    /**
     * Filled only by the response handler, one entry per JSON row, and then given to the adapter
     * as the same list object.
     */
    ArrayList<CSWbs_Stocklist> csWbs_stocklists = new ArrayList<>();

    /**
     * All of these come from the launching intent's extras. The buttons pass most of them on to
     * the next screen; materialid is used only to build the service URL.
     */
    String ccmid,matcode,ccmmaterialname,userid,division,assettagno,assetid,username,materialid;

    private CSWBS_StockAdapter cswbs_stockAdapter;
    public ProgressDialog pDialog;
    DBAdapter myDbHelper;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccm__cs__wbs__stock_list);

        try
        {
            context=this;

            // Opened once here and closed in onDestroy, which checks for null because the try
            // block can fail before this assignment.
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();

            // The extras keys must match what the caller put. A missing key yields a null field,
            // which then shows up as "null" in the label text and the URL.
            Bundle bundle=getIntent().getExtras();

            ccmid=bundle.getString("RMCCMID");
            matcode=bundle.getString("MaterialCode");
            ccmmaterialname=bundle.getString("MaterialName");
            materialid=bundle.getString("MaterialID");
            userid=bundle.getString("USERID");
            division=bundle.getString("DIVISION");
            assettagno=bundle.getString("TAGNO");
            assetid=bundle.getString("ASSETID");
            username=bundle.getString("USERNAME");

            // InitUI must run after the fields are read, because it builds labels from them and
            // immediately starts the fetch that uses userid, materialid and ccmid.
            InitUI();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Back presses are swallowed. The user leaves this screen through one of the buttons, and each
     * of them finishes this activity after starting the next.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }

    private void InitUI()
    {
        tv_matname_cs=(TextView)findViewById(R.id.tv_matname_cs);
        tv_matname_cs.setText("MAT Name :"+ccmmaterialname);

        tv_matcode_cs=(TextView)findViewById(R.id.tv_matcode_cs);
        tv_matcode_cs.setText("MAT Code :"+matcode);

        rc_cs_wbs_stocklist=(RecyclerView)findViewById(R.id.rc_cs_wbs_stocklist);

        bt_request_mat_cs=(Button)findViewById(R.id.bt_request_mat_cs);
        // Hidden until the response handler finds no stock rows, so a quantity request is offered
        // only when there is nothing to pick from.
        bt_request_mat_cs.setVisibility(View.GONE);

        bt_request_done_cs=(Button)findViewById(R.id.bt_request_done_cs);
        bt_request_done_cs.setVisibility(View.GONE);

        bt_stocklist=(Button)findViewById(R.id.bt_stocklist);

        // Opens the CS material request screen with the current material and asset context.
        // RequestingType is fixed to "CS" for the next screen.
        bt_request_done_cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context,HDCCM_CS_Materialrequest.class);

                intent.putExtra("RMCCMMATERIALNAME",ccmmaterialname);
                intent.putExtra("RMCCMMATERIALCODE",matcode);
                intent.putExtra("USERID",userid);
                intent.putExtra("RMCCMID",ccmid);
                intent.putExtra("DIVISION",division);
                intent.putExtra("TAGNO",assettagno);
                intent.putExtra("ASSETID",assetid);
                intent.putExtra("USERNAME",username);
                intent.putExtra("RequestingType","CS");

                // After starting the next screen, finish() removes this one, so the stock list is
                // not left on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });

        // Reachable only after the response handler made the button visible, either because the
        // body was empty or because the array had no rows.
        bt_request_mat_cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(HD_CCM_CS_WBS_StockList.this,HD_CCM_RequestMaterial_Quantity.class);

                intent.putExtra("RMCCMMATERIALNAME",ccmmaterialname);
                intent.putExtra("RMCCMMATERIALCODE",matcode);
                intent.putExtra("USERID",userid);
                intent.putExtra("RMCCMID",ccmid);
                intent.putExtra("DIVISION",division);
                intent.putExtra("TAGNO",assettagno);
                intent.putExtra("ASSETID",assetid);
                intent.putExtra("USERNAME",username);

                intent.putExtra("RequestingType","CS");

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });

        // Goes back to item search carrying the request, user and asset context, but neither the
        // material name nor a RequestingType.
        bt_stocklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(HD_CCM_CS_WBS_StockList.this,HD_CCMItemSearch.class);

                intent.putExtra("RMCCMID",ccmid);
                intent.putExtra("RMCCMMATERIALCODE",matcode);
                intent.putExtra("USERID",userid);
                intent.putExtra("DIVISION",division);
                intent.putExtra("TAGNO",assettagno);
                intent.putExtra("ASSETID",assetid);
                intent.putExtra("USERNAME",username);

                startActivity(intent);
                finish();

            }
        });

        GetListViewDetailsCS();
    }

    /**
     * Builds the URL from userid, materialid, the fixed type "CS" and ccmid, then queues a GET.
     * Volley calls the listeners on the main thread, which is why they can touch views and show
     * toasts directly.
     */
    private void GetListViewDetailsCS()
    {
        ServiceURL serviceURL=new ServiceURL(HD_CCM_CS_WBS_StockList.this);

        String GetMatcode=serviceURL.CSWBS_StockList_URL(userid,materialid,"CS",ccmid);

        StringRequest stringRequest=new StringRequest(GetMatcode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try
                {

                    // An empty body counts as no data: the request button appears and a message is
                    // shown instead of parsing.
                    if(!response.equals("") && !response.isEmpty()) {
                        JSONObject jsonobject = new JSONObject(String.valueOf(response));
                        // If the body is not JSON or lacks the WBSStockList key, this throws. The
                        // catch below shows "No record to display" and leaves the request button
                        // hidden.
                        JSONArray jsonarray = jsonobject.getJSONArray("WBSStockList");

                        int responseMsg = jsonarray.length();

                        if (responseMsg > 0)
                        {
                            // At least one row exists, so the quantity-request button stays hidden
                            // and the user picks a stock row instead.
                            bt_request_mat_cs.setVisibility(View.GONE);

                            for (int i = 0; i < responseMsg; i++)
                            {
                                // Each getString throws if a key is absent. If row 3 of 5 lacks
                                // "BatchID", rows 1 and 2 stay in the list, but SetRecyclerView is
                                // never reached and the catch shows a toast.
                                JSONObject jsonObject = jsonarray.getJSONObject(i);

                                final String WareHouse = jsonObject.getString("WareHouse");
                                final String Store = jsonObject.getString("Store");
                                final String MaterialID = jsonObject.getString("MaterialID");
                                final String WareHouseID = jsonObject.getString("WareHouseID");
                                final String StoreID = jsonObject.getString("StoreID");
                                final String Stock = jsonObject.getString("Stock");
                                final String Active = jsonObject.getString("Active");
                                final String BinID = jsonObject.getString("BinID");
                                final String BatchID = jsonObject.getString("BatchID");

                                CSWbs_Stocklist csWbs_stocklist = new CSWbs_Stocklist();

                                csWbs_stocklist.setWareHouse(WareHouse);
                                csWbs_stocklist.setStore(Store);

                                csWbs_stocklist.setMaterialID(MaterialID);

                                csWbs_stocklist.setWareHouseID(WareHouseID);
                                csWbs_stocklist.setStoreID(StoreID);
                                csWbs_stocklist.setStock(Stock);
                                csWbs_stocklist.setIsactive(Active);
                                csWbs_stocklist.setBinID(BinID);
                                csWbs_stocklist.setBatchID(BatchID);

                                csWbs_stocklists.add(csWbs_stocklist);


                            }

                            // The adapter is created once, after every row has been added, rather
                            // than being updated row by row.
                            SetRecyclerView();

                        }
                        else
                        {
                            bt_request_mat_cs.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
                        }

                    }
                    else
                    {
                        bt_request_mat_cs.setVisibility(View.VISIBLE);
                        // dismissDialog does nothing when no progress dialog was created, so this
                        // call is harmless on this path.
                        dismissDialog();
                        displayMsg("No Record found");
                    }

                } catch (Exception e) {
                    Log.i("Error", e.toString());
                    Toast.makeText(context, "No record to display", Toast.LENGTH_LONG).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Network failures and error statuses end here. The error message is shown, but
                // the request button is not revealed.
                dismissDialog();
                displayMsg(error.getMessage());

            }
        })
        {
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError
            {
                Map<String,String> params=new HashMap<>();
                params.put("Accept","application/json");
                return params;
            }
        };

        // The request runs on the app-wide queue held by MyVolleySingleton, so it is not tied to
        // this activity's lifetime.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }

    private void SetRecyclerView()
    {
        if (csWbs_stocklists.size() > 0)
        {

            // The adapter gets the application context for inflation and this activity separately,
            // along with the context strings it forwards when a row is tapped.
            cswbs_stockAdapter = new CSWBS_StockAdapter(getApplicationContext(), csWbs_stocklists, HD_CCM_CS_WBS_StockList.this,ccmmaterialname,matcode,userid,ccmid,division,assettagno,assetid,username);

            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getApplicationContext());

            rc_cs_wbs_stocklist.setLayoutManager(linearlayoutmanager);

            rc_cs_wbs_stocklist.setItemAnimator(new DefaultItemAnimator());

            rc_cs_wbs_stocklist.setAdapter(cswbs_stockAdapter);
        }
        else
        {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }

    private void showDlg(String message)
    {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void dismissDialog()
    {
        // Checks both null and isShowing, so this method can be called on any path without a
        // dialog having been shown.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void setDialogMsg(String msg)
    {
        pDialog.setMessage(msg);
    }

    private float givePercentage(int i, int total)
    {
        float percentage = (i * 100.0f) / total;
        return percentage;
    }

}
