/*
 * Shows where stock of one material sits, by warehouse and store, and offers the next step for a
 * PPM request. onCreate copies the material, user and asset details from the launching intent into
 * fields. InitUI then fills the header, wires three buttons and starts a single Volley GET. The
 * response handler parses the stock rows into csWbs_stocklists, and SetRecyclerView hands them,
 * together with the same fields, to Common_StockAdapterPPM. Each button forwards the fields to
 * another screen and finishes this one; the DB helper opened in onCreate is closed in onDestroy.
 */
package com.ellaren.v3.materialrequests.PPM_MatRequest;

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

public class PPM_WBS_StockList extends AppCompatActivity {
    TextView tv_matname_cs, tv_matcode_cs;
    Button bt_request_mat_cs, bt_request_done_cs, bt_stocklist;
    RecyclerView rc_cs_wbs_stocklist;
    private Common_StockAdapterPPM common_stockAdapter;
    private Context context;
    Activity activity;
    public ProgressDialog pDialog;
    /**
     * Rows are only appended, by the response handler, and are never cleared, so the list holds
     * exactly what one fetch parsed; SetRecyclerView gives this same list to the adapter.
     */
    ArrayList<CSWbs_Stocklist> csWbs_stocklists = new ArrayList<>();
    DBAdapter myDbHelper;
    /**
     * These are filled from intent extras; Bundle.getString returns null for any key the caller
     * did not put, so each field may be null.
     */
    String matcode, materialid, ccmmaterialname,
            userid;
    String ppmid, division, assettagno, assetid, username;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m__w_b_s__stock_list);
        // If the intent has no extras, getExtras returns null and the first getString throws; the
        // empty catch swallows this, so InitUI never runs and the screen shows only the bare
        // layout.
        try {
            context = this;
            activity = this;

            // The helper is opened here and closed only in onDestroy, so it stays open for the
            // activity's lifetime.
            myDbHelper = new DBAdapter(this);
            myDbHelper.open();

            Bundle bundle = getIntent().getExtras();
            ppmid = bundle.getString("ID");
            matcode = bundle.getString("MaterialCode");
            ccmmaterialname = bundle.getString("MaterialName");
            materialid = bundle.getString("MaterialID");
            userid = bundle.getString("USERID");
            division = bundle.getString("DIVISION");
            assettagno = bundle.getString("TAGNO");
            assetid = bundle.getString("ASSETID");
            username = bundle.getString("USERNAME");

            // Must run after the fields above are set, because the header text, the button intents
            // and the request URL all read them.
            InitUI();
        } catch (Exception e) {
        }
    }

    private void InitUI() {
        tv_matname_cs = (TextView) findViewById(R.id.tv_matname_cs);
        tv_matname_cs.setText("MAT Name :" + ccmmaterialname);
        tv_matcode_cs = (TextView) findViewById(R.id.tv_matcode_cs);
        tv_matcode_cs.setText("MAT Code :" + matcode);
        rc_cs_wbs_stocklist = (RecyclerView) findViewById(R.id.rc_cs_wbs_stocklist);

        bt_request_mat_cs = (Button) findViewById(R.id.bt_request_mat_cs);
        // Both action buttons start hidden; only the response handler makes the request button
        // visible again, when no stock is returned.
        bt_request_mat_cs.setVisibility(View.GONE);

        bt_request_done_cs = (Button) findViewById(R.id.bt_request_done_cs);
        bt_request_done_cs.setVisibility(View.GONE);

        bt_stocklist = (Button) findViewById(R.id.bt_stocklist);

        // Sends the material name and code plus RequestingType PPM_MAT to the item search, then
        // finishes this screen so it is not kept under the new one.
        bt_request_done_cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mintent = new Intent(context, PPM_Mat_ItemSearch.class);

                mintent.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                mintent.putExtra("RMCCMMATERIALCODE", matcode);
                mintent.putExtra("USERID", userid);
                mintent.putExtra("ID", ppmid);
                mintent.putExtra("DIVISION", division);
                mintent.putExtra("TAGNO", assettagno);
                mintent.putExtra("ASSETID", assetid);
                mintent.putExtra("USERNAME", username);
                mintent.putExtra("RequestingType", "PPM_MAT");
                mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mintent);
                finish();
            }
        });

        // Same extras as the button above, but the PPM id goes under the key RMCCMID instead of
        // ID, and the target is the quantity screen.
        bt_request_mat_cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mintent = new Intent(context, HD_CCM_RequestMaterial_Quantity.class);

                mintent.putExtra("RMCCMMATERIALNAME", ccmmaterialname);
                mintent.putExtra("RMCCMMATERIALCODE", matcode);
                mintent.putExtra("USERID", userid);
                mintent.putExtra("RMCCMID", ppmid);
                mintent.putExtra("DIVISION", division);
                mintent.putExtra("TAGNO", assettagno);
                mintent.putExtra("ASSETID", assetid);
                mintent.putExtra("USERNAME", username);
                mintent.putExtra("RequestingType", "PPM_MAT");
                mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mintent);
                finish();
            }
        });

        // Sends fewer extras than the other two buttons: no material name, no RequestingType and
        // no FLAG_ACTIVITY_NEW_TASK.
        bt_stocklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mintent = new Intent(context, PPM_Mat_ItemSearch.class);

                mintent.putExtra("ID", ppmid);
                mintent.putExtra("RMCCMMATERIALCODE", matcode);
                mintent.putExtra("USERID", userid);
                mintent.putExtra("DIVISION", division);
                mintent.putExtra("TAGNO", assettagno);
                mintent.putExtra("ASSETID", assetid);
                mintent.putExtra("USERNAME", username);
                startActivity(mintent);
                finish();
            }
        });
        // The fetch starts after every view is looked up, because the response handler changes the
        // request button's visibility.
        GetListViewDetailsCS();
    }

    private void GetListViewDetailsCS() {
        ServiceURL serviceURL = new ServiceURL(context);
        // materialid is read only here; the third argument is the fixed string "all".
        String url = serviceURL.CSWBS_StockList_PPM_URL(userid, materialid, "all", ppmid);

        Log.i("Mat_quantity", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty body counts as no stock: reveal the request button and show a
                    // toast.
                    if (response.equals("") || response.isEmpty()) {
                        bt_request_mat_cs.setVisibility(View.VISIBLE);
                        dismissDialog();
                        displayMsg("No stock for the selected material.");
                    } else {
                        // The body must be a JSON object with a WBSStockList array; a missing key
                        // or bad JSON throws and lands in the catch, which shows the toast but
                        // leaves the request button hidden.
                        JSONObject responseobj = new JSONObject(String.valueOf(response));
                        JSONArray itemDetails = responseobj.getJSONArray("WBSStockList");
                        int count = itemDetails.length();
                        if (count > 0) {
                            bt_request_mat_cs.setVisibility(View.GONE);
                            for (int i = 0; i < count; i++) {
                                JSONObject stocklist = itemDetails.getJSONObject(i);

                                // Every field is read with getString, so one missing key in any
                                // row aborts the loop; rows already added stay in the list but are
                                // never bound.
                                String WareHouse = stocklist.getString("WareHouse");
                                String Store = stocklist.getString("Store");
                                String MaterialID = stocklist.getString("MaterialID");
                                String WareHouseID = stocklist.getString("WareHouseID");
                                String StoreID = stocklist.getString("StoreID");
                                String Stock = stocklist.getString("Stock");
                                String Isactive = stocklist.getString("Active");

                                CSWbs_Stocklist stocklist1 = new CSWbs_Stocklist();

                                stocklist1.setWareHouse(WareHouse);
                                stocklist1.setStore(Store);
                                stocklist1.setMaterialID(MaterialID);
                                stocklist1.setWareHouseID(WareHouseID);
                                stocklist1.setStoreID(StoreID);
                                stocklist1.setStock(Stock);
                                stocklist1.setIsactive(Isactive);
                                // The response carries no bin or batch, so every row gets "0" for
                                // both.
                                stocklist1.setBinID("0");
                                stocklist1.setBatchID("0");

                                csWbs_stocklists.add(stocklist1);
                            }
                            // The adapter is built once, after all rows are parsed, not per row.
                            SetRecyclerView();
                        } else {
                            // A JSON reply with an empty array takes this branch, which behaves
                            // like the empty-body case except that it does not call dismissDialog.
                            bt_request_mat_cs.setVisibility(View.VISIBLE);
                            displayMsg("No stock for the selected material.");
                        }
                    }
                } catch (Exception e) {
                    Log.i("Error", e.toString());
                    displayMsg("No stock for the selected material.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures end up here; the toast shows Volley's error message
                // text.
                dismissDialog();
                displayMsg(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> Params = new HashMap<String, String>();
                Params.put("Accept", "application/json");
                return Params;
            }
        };
        // Queued on the shared Volley singleton; Volley calls both listeners on the main thread,
        // so they can touch views directly.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);
    }


    private void SetRecyclerView() {
        // Given the count > 0 check before the call, the else branch is not reached from the
        // response handler.
        if (csWbs_stocklists.size() > 0) {
            common_stockAdapter = new Common_StockAdapterPPM(context, csWbs_stocklists, activity, ccmmaterialname, matcode, userid, ppmid,
                    division, assettagno, assetid, username);

            // A LinearLayoutManager lays the stock rows out as a single list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            rc_cs_wbs_stocklist.setLayoutManager(linearLayoutManager);
            rc_cs_wbs_stocklist.setItemAnimator(new DefaultItemAnimator());
            rc_cs_wbs_stocklist.setAdapter(common_stockAdapter);

        } else {
            Toast.makeText(context, "No Tag record for the mapped asset,please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new, non-cancelable horizontal progress dialog with a range of 0 to 100 each time
     * it is called, replacing the reference held in pDialog.
     */
    private void showDlg(String msg) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }

    /**
     * Float division, so a zero total throws nothing: 3 of 12 gives 25.0, 0 of 0 gives NaN and 5
     * of 0 gives Infinity.
     */
    private float givePercentage(int val, int total) {
        return val * 100.0f / total;
    }


    /**
     * pDialog is created only by showDlg, so it can still be null here.
     */
    private void dismissDialog() {
        if (null != pDialog && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate before the framework tears down the activity.
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }
}
