/*
 * Android screen in the preventive maintenance generation flow that lists existing work orders for
 * one asset. onCreate reads user and asset extras from the launching intent, and if a network is
 * available it requests the asset's work order list from the server. The response replaces the
 * rows of the local ExistingPPMWo table, and the list is then reloaded from that table into a
 * RecyclerView. Search text re-queries the same table, so search only sees what the last download
 * stored. The back and next buttons open the scan or frequency screen, forward the same extras and
 * finish this screen.
 */
package com.ellaren.v3.ppmGenration;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.Interface.WorkClicked;
import com.ellaren.v3.MyApplication;
import com.ellaren.v3.R;
import com.ellaren.v3.volleyimplementation.MyVolleySingleton;
import com.ellaren.v3.volleyimplementation.ServiceURL;

import ir.neo.stepbarview.StepBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements WorkClicked so it can be handed to the list adapter as its row listener.
 */
public class PPMGen_ExsistingWO extends AppCompatActivity implements WorkClicked {

    /**
     * Log tag shared by the download, the database loaders and the list binding.
     */
    private static final String DEBUG_TAG_EXWO = "return_exwo";

    Button bt_back, bt_next;
    /**
     * onCreate replaces this with a new adapter and opens it before any query runs.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    public Context context;
    SearchView sv_wrkorder;
    RecyclerView rc_openwrk_ppm;
    RecyclerView.LayoutManager mLayoutManager;
    private ExsistingWorkOrdersAdapter exsistingWorkOrdersAdapter;
    /**
     * Set from the launching intent's extras in onCreate and forwarded unchanged by both buttons;
     * AssetIDPK also selects which work orders the server returns.
     */
    String userid = "";
    String division = "";
    String username = "";
    String GetBarcodeNumber = "";
    String AssetIDPK = "";
    /**
     * Created only by showDlg; dismissDialog checks it for null, so dismissing before any dialog
     * exists is harmless.
     */
    private ProgressDialog pDialog;
    String pass = "";

    /**
     * Scratch fields overwritten for every cursor row by both loaders; after a load they hold the
     * last row's values.
     */
    String WorkOrder = "";
    String WoDate = "";
    String WoStatus = "";
    String ContractName = "";
    String LocalityName = "";
    String BuildingName = "";
    String FloorName = "";
    String SpotName = "";

    /**
     * One list instance that both loaders clear and refill and that SetRecyclerView hands to a new
     * adapter.
     */
    public ArrayList<ExsistingWorkOrdersList> exsistingWorkOrdersLists= new ArrayList<ExsistingWorkOrdersList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_p_m_gen__exsisting_w_o);
        context = this;
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // Bundle.getString returns null for a missing key, so an absent extra is stored and
        // forwarded as null.
        Bundle data = getIntent().getExtras();
        userid = data.getString("USERID");
        division = data.getString("DIVISION");
        username = data.getString("USERNAME");
        GetBarcodeNumber = data.getString("BarcodeNo");
        AssetIDPK = data.getString("AssetIDPK");
        InitUI();
    }

    private void InitUI() {

        StepBarView mStepBarViewNew = (StepBarView) findViewById(R.id.stepBarView_new);
        // The step bar is pinned at step 2 and disabled, so it only shows progress and cannot be
        // used to jump between steps.
        mStepBarViewNew.setAllowTouchStepTo(2);
        mStepBarViewNew.setReachedStep(2);
        mStepBarViewNew.setEnabled(false);

        bt_back =findViewById(R.id.bt_back);
        bt_next = findViewById(R.id.bt_next);
        sv_wrkorder = (SearchView) findViewById(R.id.sv_wrkorder);
        rc_openwrk_ppm = (RecyclerView) findViewById(R.id.rc_matchedasset_taglist);
        // Later replaced by SetRecyclerView each time it binds a new list.
        mLayoutManager = new LinearLayoutManager(MyApplication.getContext());
        rc_openwrk_ppm.setLayoutManager(mLayoutManager);
        rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
        // The search view starts expanded and focused so the user can type a filter straight away.
        sv_wrkorder.setFocusable(true);
        sv_wrkorder.setIconified(false);
        sv_wrkorder.requestFocusFromTouch();


           // Only the download needs a network; without one, search still works against rows
           // stored by an earlier download.
           if (CheckInternet())
           {
            GetExistingWODetails();
           }
           else
           {
               SnackbarManager.show(Snackbar.with(this).text("No Internet Connection ")
                       .textColor(Color.parseColor("#ffffff"))
                       .color(Color.parseColor("#194BA0")));
           }


        sv_wrkorder.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the view's default handling; filtering already
                // runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each single quote is doubled, the escape for a quote inside an SQL string
                // literal; for example it's becomes it''s. Non-empty text filters the stored rows,
                // and empty text reloads the full list.
                String queryText = s.toString().replaceAll("'","''");
                if (queryText.length() > 0) {
                    Log.i("DATA",s);
                    GetExsistingWorkOrderFilter(queryText);
                }
                else
                {
                    Log.i("DATA1",s);
                    GetExsistingWorkOrders();
                }
                return false;
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Goes back to the scan screen with the same extras and finishes this screen.
                Intent I_back = new Intent(PPMGen_ExsistingWO.this,PPMGenration_ScanAset.class);
                I_back.putExtra("USERID",userid);
                I_back.putExtra("DIVISION",division);
                I_back.putExtra("USERNAME",username);
                I_back.putExtra("BarcodeNo",GetBarcodeNumber);
                I_back.putExtra("AssetIDPK",AssetIDPK);
                startActivity(I_back);
                finish();
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The user and asset extras are forwarded, because the target screen reads its inputs
                // from them. finish removes this screen from the back stack.
                Intent I_next = new Intent(context,PPMGen_Frequency.class);
                I_next.putExtra("USERID",userid);
                I_next.putExtra("DIVISION",division);
                I_next.putExtra("USERNAME",username);
                I_next.putExtra("BarcodeNo",GetBarcodeNumber);
                I_next.putExtra("AssetIDPK",AssetIDPK);
                // The frequency screen logs and passes on the location names; "0" as the scan step sends.
                I_next.putExtra("ContractName","0");
                I_next.putExtra("LocalityName","0");
                I_next.putExtra("BuildingName","0");
                I_next.putExtra("FloorName","0");
                I_next.putExtra("SpotName","0");
                startActivity(I_next);
                finish();
            }
        });


    }

    /**
     * Fetches the asset's existing work orders with a GET request. The listener stores them in
     * ExistingPPMWo and then shows them through GetExsistingWorkOrders.
     */
    private void GetExistingWODetails()
    {
        ServiceURL serviceURL = new ServiceURL(context);
        String strURL =serviceURL.GetExistingWODetailsURL(AssetIDPK);
        Log.i(DEBUG_TAG_EXWO,strURL);
        StringRequest  stringRequest = new StringRequest(strURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(DEBUG_TAG_EXWO,response);
                 try {

                     // getJSONArray and getString throw if a key is missing, which jumps to the
                     // catch below.
                     JSONObject jsonObject = new JSONObject(String.valueOf(response));
                     JSONArray values_array =jsonObject.getJSONArray("ExistingPPMWoList");
                     int jsonarrylength = values_array.length();
                     Log.i(DEBUG_TAG_EXWO, String.valueOf(jsonarrylength));

                     // Old rows are deleted before any insert, so the table holds only this
                     // response. This also runs for an empty array, which clears rows from an
                     // earlier download.
                     myDbHelper.commondelete("delete from ExistingPPMWo ");
                     // An empty ExistingPPMWoList leaves the ExistingPPMWo table empty and
                     // only shows a toast.
                     if(jsonarrylength > 0)
                     {
                         for(int i = 0 ; i<jsonarrylength; i++) {

                             JSONObject o = values_array.getJSONObject(i);

                             String workOrder = o.getString("WorkOrder");
                             String woDate = o.getString("WoDate");
                             String woStatus = o.getString("WoStatus");
                             String contractName = o.getString("ContractName");
                             String localityName = o.getString("LocalityName");
                             String buildingName = o.getString("BuildingName");
                             String floorName = o.getString("FloorName");
                             String spotName = o.getString("SpotName");

                             Log.i(DEBUG_TAG_EXWO, "insertall"+workOrder);
                             Log.i(DEBUG_TAG_EXWO, "insertall"+woDate);
                             Log.i(DEBUG_TAG_EXWO, "insertall"+woStatus);
                             Log.i(DEBUG_TAG_EXWO, "insertall"+contractName);
                             Log.i(DEBUG_TAG_EXWO, "insertall"+localityName);
                             Log.i(DEBUG_TAG_EXWO, "insertall"+buildingName);
                             Log.i(DEBUG_TAG_EXWO, "insertall"+floorName);
                             Log.i(DEBUG_TAG_EXWO, "insertall"+spotName);

                             myDbHelper.InsertIntoExistingPPMWo(workOrder,woDate,woStatus,contractName,localityName,buildingName,floorName,spotName);

                         }
                         // The list is reloaded from the table rather than from the JSON, so the
                         // display and later searches read the same data.
                         GetExsistingWorkOrders();
                     }
                     else
                     {
                         Toast.makeText(context, "No record found...", Toast.LENGTH_LONG).show();
                     }

                 } catch (Exception e) {
                     // Rows inserted before a parse failure stay in the table, because the delete
                     // and each insert have already run by then.
                     Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                     Log.i(DEBUG_TAG_EXWO, e.toString());
                 }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // dismissDialog does nothing unless a progress dialog is showing.
                dismissDialog();
                String errorMessage = error.getMessage();
                displayMsg(errorMessage);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Asks the server to answer in JSON, the format that onResponse parses.
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        // Volley runs the request in the background and delivers both callbacks on the main
        // thread, so onCreate returns before any data arrives.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(stringRequest);

    }

    /**
     * Rebuilds the shared list from rows matching filtervalue, which arrives with its quotes
     * already doubled by the search listener.
     */
    private void GetExsistingWorkOrderFilter(String filtervalue)
    {
        try
        {
            exsistingWorkOrdersLists.clear();
            // The database is opened again before each query, so this does not depend on the open
            // call in onCreate.
            myDbHelper.open();
            Cursor c = myDbHelper.getExsistingWorkOrdersFilter(filtervalue);
            Log.i(DEBUG_TAG_EXWO,"DBcount:"+ String.valueOf(c.getCount()));
            // moveToFirst is false for an empty result, which selects the no-match branch.
            if (c.moveToFirst())
            {
                do
                {
                    WorkOrder = c.getString(c.getColumnIndex("WorkOrder"));
                    WoDate = c.getString(c.getColumnIndex("WoDate"));
                    WoStatus = c.getString(c.getColumnIndex("WoStatus"));
                    ContractName = c.getString(c.getColumnIndex("ContractName"));
                    LocalityName = c.getString(c.getColumnIndex("LocalityName"));
                    BuildingName = c.getString(c.getColumnIndex("BuildingName"));
                    FloorName = c.getString(c.getColumnIndex("FloorName"));
                    SpotName = c.getString(c.getColumnIndex("SpotName"));

                    ExsistingWorkOrdersList details = new ExsistingWorkOrdersList();
                    details.setWorkOrder(WorkOrder);
                    details.setWoDate(WoDate);
                    details.setWoStatus(WoStatus);
                    details.setContractName(ContractName);
                    details.setLocalityName(LocalityName);
                    details.setBuildingName(BuildingName);
                    details.setFloorName(FloorName);
                    details.setSpotName(SpotName);
                    exsistingWorkOrdersLists.add(details);
                } while(c.moveToNext());

                SetRecyclerView(exsistingWorkOrdersLists);
            }
            else {
                Log.i(DEBUG_TAG_EXWO, "Insert");
                // The adapter is null until a list has been bound once. When it exists, it is
                // notified after the list was cleared, rather than replaced.
                if (exsistingWorkOrdersAdapter != null) {
                    exsistingWorkOrdersAdapter.notifyDataSetChanged();
                }
                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
            // The cursor is closed after either branch; an exception thrown before this line skips
            // the close.
            c.close();
        }
        catch (Exception ex)
        {
            Log.i(DEBUG_TAG_EXWO, ex.toString());

        }

    }

    /**
     * Loads every stored work order into the shared list. The text listener calls it when the
     * search is cleared, and the download listener calls it after inserting rows.
     */
    private void GetExsistingWorkOrders()
    {
        try
        {
            exsistingWorkOrdersLists.clear();
            myDbHelper.open();
            Cursor c = myDbHelper.getExsistingWorkOrders();
            Log.i(DEBUG_TAG_EXWO,"DBcount:"+ String.valueOf(c.getCount()));
            if (c.moveToFirst())
            {
                do
                {
                    WorkOrder = c.getString(c.getColumnIndex("WorkOrder"));
                    WoDate = c.getString(c.getColumnIndex("WoDate"));
                    WoStatus = c.getString(c.getColumnIndex("WoStatus"));
                    ContractName = c.getString(c.getColumnIndex("ContractName"));
                    LocalityName = c.getString(c.getColumnIndex("LocalityName"));
                    BuildingName = c.getString(c.getColumnIndex("BuildingName"));
                    FloorName = c.getString(c.getColumnIndex("FloorName"));
                    SpotName = c.getString(c.getColumnIndex("SpotName"));

                    ExsistingWorkOrdersList details = new ExsistingWorkOrdersList();
                    details.setWorkOrder(WorkOrder);
                    details.setWoDate(WoDate);
                    details.setWoStatus(WoStatus);
                    details.setContractName(ContractName);
                    details.setLocalityName(LocalityName);
                    details.setBuildingName(BuildingName);
                    details.setFloorName(FloorName);
                    details.setSpotName(SpotName);
                    exsistingWorkOrdersLists.add(details);
                } while(c.moveToNext());

                SetRecyclerView(exsistingWorkOrdersLists);
            }
            else {
                Log.i(DEBUG_TAG_EXWO, "Insert");
                Toast.makeText(context, "No record Found  ", Toast.LENGTH_LONG).show();
            }
            c.close();
        }
        catch (Exception ex)
        {
            Log.i(DEBUG_TAG_EXWO, ex.toString());

        }

    }


    /**
     * Builds a new adapter and layout manager on each call instead of updating the current
     * adapter. An empty list only shows a toast and leaves the current adapter in place.
     */
    private void SetRecyclerView(ArrayList<ExsistingWorkOrdersList> exsistingWorkOrdersLists )
    {
        Log.i(DEBUG_TAG_EXWO, String.valueOf(exsistingWorkOrdersLists.size()));

        if (exsistingWorkOrdersLists.size() > 0)
        {
            // The adapter is built with the application context, not the activity context, and
            // with this activity as its WorkClicked listener.
            exsistingWorkOrdersAdapter = new ExsistingWorkOrdersAdapter(MyApplication.getContext(), exsistingWorkOrdersLists,this);
            RecyclerView.LayoutManager HorizontalManager = new LinearLayoutManager(MyApplication.getContext());
            rc_openwrk_ppm.setLayoutManager(HorizontalManager);
            rc_openwrk_ppm.setItemAnimator(new DefaultItemAnimator());
            rc_openwrk_ppm.setAdapter(exsistingWorkOrdersAdapter);
        }
        else {
            Toast.makeText(context, "No work order for selected asset detail", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Row clicks reported through WorkClicked are ignored on this screen.
     */
    @Override
    public void onClick(View view, int position)
    {

    }

    /**
     * Reports whether the system sees an active network.
     */
    public boolean CheckInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // isConnectedOrConnecting also returns true while a connection is still being set up, so
        // the request can still fail and reach the error listener.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();

    }
    /**
     * Shows a non-cancelable horizontal progress dialog scaled from 0 to 100 and keeps it in
     * pDialog so dismissDialog can close it.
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
    /**
     * Shows msg as a long toast; the Volley error listener passes the error's message here.
     */
    private void displayMsg(String msg) {

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * The isShowing check prevents dismissing a dialog that is not on screen.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Left empty, so the system back action does nothing here; the user leaves through the back
     * and next buttons.
     */
    @Override
    public void onBackPressed()
    {

    }

    /**
     * The back key goes to the superclass and is reported as handled. All other keys return false,
     * so they are reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        } else {
            return false;
        }

    }

}
