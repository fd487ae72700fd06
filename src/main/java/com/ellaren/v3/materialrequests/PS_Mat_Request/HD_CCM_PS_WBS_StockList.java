/*
 * Shows the stock of one material across PS WBS entries and lets the user move on to a stock
 * search or a quantity request. onCreate reads the material, asset and user identifiers from the
 * launching intent, then InitUI binds the views and starts a Volley GET whose response is parsed
 * into PSWbs_Stocklist rows for the RecyclerView. The request button stays hidden unless the
 * response is empty or its WBSStockList array has no entries. Both buttons pass the identifiers on
 * with RequestingType "PS" and finish this screen. The DBAdapter opened in onCreate is closed in
 * onDestroy.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HD_CCM_PS_WBS_StockList extends Activity {
    DBAdapter myDbHelper;
    public ProgressDialog pDialog;
    TextView tv_matname,tv_matcode;
    RecyclerView rc_ps_wbs_stocklist;
    /**
     * Only RequestingType starts as ""; the other fields stay null until onCreate copies them from
     * the extras.
     */
    String ccmmaterialname,ccmmaterialcode,ccmid,assetid,assettagno,materialid,division,userid,username,matcode,RequestingType="";
    /**
     * Rows are appended here by onResponse, and SetRecyclerView hands this same list to the
     * adapter.
     */
    ArrayList<PSWbs_Stocklist> psWbs_stocklists = new ArrayList<>();
    Button bt_stocklist_ps,bt_request_mat_ps;
    private PSWBS_StockAdapter pswbs_stockAdapter;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccm__ps__wbs__stock_list);
        // If the intent has no extras, b is null and the first getString throws; the empty catch
        // swallows it, so InitUI never runs and no request is sent.
        try {
            context = this;
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();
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
            RequestingType = b.getString("RequestingType");
            InitUI();
        }
        catch (Exception e)
        {

        }

    }

    private void InitUI() {
        tv_matname = (TextView)findViewById(R.id.tv_matname);
        // String concatenation turns a missing extra into the text "null" rather than failing.
        tv_matname.setText("MAT Name :"+ccmmaterialname);
        tv_matcode = (TextView)findViewById(R.id.tv_matcode);
        tv_matcode.setText("MAT Code :"+matcode);
        rc_ps_wbs_stocklist = (RecyclerView)findViewById(R.id.rc_ps_wbs_stocklist);
        bt_stocklist_ps = (Button)findViewById(R.id.bt_stocklist_ps);
        bt_request_mat_ps = (Button)findViewById(R.id.bt_request_mat_ps);
        // Hidden until the stock response shows that there is nothing to list.
        bt_request_mat_ps.setVisibility(View.GONE);
        bt_stocklist_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the same extra keys this screen reads. RequestingType is
                // always "PS", whatever value came in.
                Intent i = new Intent(HD_CCM_PS_WBS_StockList.this, HD_CCM_PS_SerchList.class);
                i.putExtra("RMCCMID", ccmid);
                i.putExtra("MaterialCode", matcode);
                i.putExtra("MaterialName", ccmmaterialname);
                i.putExtra("MaterialID", materialid);
                i.putExtra("USERID", userid);
                i.putExtra("DIVISION", division);
                i.putExtra("TAGNO", assettagno);
                i.putExtra("ASSETID", assetid);
                i.putExtra("USERNAME", username);
                i.putExtra("RequestingType", "PS");
                startActivity(i);
                finish();
            }
        });
        bt_request_mat_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity screen receives the material code and name under RMCCMMATERIALCODE
                // and RMCCMMATERIALNAME, not under the MaterialCode and MaterialName keys.
                Intent i = new Intent(HD_CCM_PS_WBS_StockList.this,HD_CCM_RequestMaterial_Quantity.class);
                i.putExtra("RMCCMID", ccmid);
                i.putExtra("RMCCMMATERIALCODE", matcode);
                i.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                i.putExtra("MaterialID", materialid);
                i.putExtra("USERID",userid);
                i.putExtra("DIVISION",division);
                i.putExtra("TAGNO",assettagno);
                i.putExtra("ASSETID", assetid);
                i.putExtra("USERNAME",username);
                i.putExtra("RequestingType", "PS");
                startActivity(i);
                finish();
            }
        });
        // Started only after both listeners are bound, so the response can toggle
        // bt_request_mat_ps.
        GetListViewDetails();

    }

    private void GetListViewDetails() {
        // The URL is built from userid, materialid and the fixed type "PS".
        String urlresponse =  new ServiceURL(HD_CCM_PS_WBS_StockList.this).PSWBS_StockList_URL(userid,materialid,"PS");
        // Volley's two-argument StringRequest sends a GET and delivers both callbacks on the main
        // thread, so the views are updated directly.
        StringRequest stringRequest = new StringRequest(urlresponse, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty body skips parsing, reveals the request button and shows "No Record
                    // found".
                    if(!(response.equals("")) && !(response.isEmpty()))
                    {
                        // Expects a top-level object holding a "WBSStockList" array. Malformed
                        // JSON or a missing key throws into the catch below, which leaves the
                        // request button hidden.
                        JSONObject xmlData = new JSONObject(String.valueOf(response));
                        JSONArray WBSStockList = xmlData.getJSONArray("WBSStockList");
                        int len = WBSStockList.length();
                        if(len>0)
                        {
                            bt_request_mat_ps.setVisibility(View.GONE);
                            for(int i = 0; i< len ;i++){
                                // Every field is read with getString, so one missing key aborts
                                // the loop. Rows added before it stay in the list, but
                                // SetRecyclerView is not reached.
                                JSONObject jb=WBSStockList.getJSONObject(i);
                                String WBS = jb.getString("WBS");
                                String WareHouse = jb.getString("WareHouse");
                                String Store = jb.getString("Store");
                                String MaterialID = jb.getString("MaterialID");
                                String WareHouseID = jb.getString("WareHouseID");
                                String StoreID = jb.getString("StoreID");
                                String Stock = jb.getString("Stock");
                                String Active = jb.getString("Active");
                                PSWbs_Stocklist p = new PSWbs_Stocklist();
                                p.setWBS(WBS);
                                p.setWareHouse(WareHouse);
                                p.setStore(Store);
                                p.setMaterialID(MaterialID);
                                p.setWareHouseID(WareHouseID);
                                p.setStoreID(StoreID);
                                p.setStock(Stock);
                                p.setIsactive(Active);
                                psWbs_stocklists.add(p);
                            }
                            // For example, an array of three entries adds three rows and then
                            // binds the adapter once.
                            SetRecyclerView();
                        }
                        else {
                            // An empty array means no WBS stock exists, so the user is offered a
                            // direct material request instead.
                            bt_request_mat_ps.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "No record to display",Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        bt_request_mat_ps.setVisibility(View.VISIBLE);
                        dismissDialog();
                        displayMsg("No Record found");
                    }

                } catch (Exception e) {
                    // Parse failures only log and toast; the request button keeps whatever
                    // visibility it had, hidden by default.
                    Log.i("Error", e.toString());
                    Toast.makeText(context, "No record to display",Toast.LENGTH_LONG).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the request button also stays hidden, and only the
                // error message is shown.
                dismissDialog();
                displayMsg(error.getMessage());
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only an Accept header is sent; no authentication header is added here.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        // The request joins the shared singleton queue, and its callbacks arrive after onCreate
        // has already returned.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }



    private void SetRecyclerView(){

        // Checks the accumulated list, not the latest response, before building the adapter.
        if(psWbs_stocklists.size()>0) {
            // The adapter receives the rows together with this activity and the same identifiers
            // that the buttons forward.
            pswbs_stockAdapter = new PSWBS_StockAdapter(getApplicationContext(), psWbs_stocklists,this,ccmmaterialname,matcode,userid,ccmid,division,assettagno,assetid,username);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rc_ps_wbs_stocklist.setLayoutManager(mLayoutManager);
            rc_ps_wbs_stocklist.setItemAnimator(new DefaultItemAnimator());
            rc_ps_wbs_stocklist.setAdapter(pswbs_stockAdapter);
        }
        else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Null-checked because the DBAdapter constructor sits inside onCreate's try and may not
        // have completed.
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }
    /**
     * Builds a horizontal, non-cancelable dialog with a maximum of 100 and replaces any earlier
     * pDialog reference.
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
     * Does nothing when no dialog has been created or it is already hidden.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void setDialogMsg(String msg) {
        // Requires showDlg to have run first; otherwise pDialog is null and this throws.
        pDialog.setMessage(msg);
    }

    /**
     * Float division gives a percentage, so 25 of 200 gives 12.5. A maxValue of 0 yields Infinity,
     * or NaN when lastPercentage is also 0.
     */
    private float givePercentage(int lastPercentage, int maxValue) {
        float perc = lastPercentage * 100.0F / maxValue;
        return perc;
    }
}
